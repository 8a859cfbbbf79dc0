/*
 * Base panel for the amplifier configuration screen, holding the buttons that each open a setup
 * window and the network address readout. The constructor fills the network label and tooltip
 * strings from the amplifier's network type. jbInit, which must run after construction because it
 * reads those strings, styles every button and wires each one to a window from the main frame;
 * windows are sized and centered over the main frame by setScreenVisible. Subclasses supply
 * setHostConfigState and use the enable helpers, whose results depend on m_ampDesiredState, while
 * setVisible attaches and detaches key listeners and the refresh observer as the panel is shown or
 * hidden.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public abstract class ConfigPanel extends CME2Panel
{
  protected JLabel CMELockedLabel = new JLabel();
  protected short presentHostState = -1;
  protected XYLayout xYLayout1 = new XYLayout();
  protected JButton encoderCorrectionButton = new JButton();
  protected JButton dampingDetentButton = new JButton();
  protected JButton iLoopButton = new JButton();
  protected JButton motorEncButton = new JButton();
  protected JButton ioButton = new JButton();
  protected JButton configureFaultsButton = new JButton();
  protected JButton regenButton = new JButton();
  protected JButton pLoopButton = new JButton();
  protected JButton vLoopButton = new JButton();
  protected JButton canConfigButton = new JButton();
  protected JButton commandedSignalButton = new JButton();
  protected JButton digitalPosInputButton = new JButton();
  protected JButton stepperPositionButton = new JButton();
  protected JButton cvmButton = new JButton();
  protected JButton homeButton = new JButton();
  /**
   * m_ampDesiredState is read when a button is clicked, not when it is wired, so the digital
   * position and stepper buttons always act on the current value; it also decides whether
   * enableCamButton honours its argument.
   */
  protected short m_hostConfigState,
      m_ampDesiredState;
  protected Color CONFIG_BUTTON_BACKGROUND = new Color(130, 150, 164);

  protected JLabel networkLabel = new JLabel();
  protected JLabel networkAddressValue = new JLabel();
  protected JLabel networkAddressLabel = new JLabel();
  /**
   * These strings stay null unless setupNetworkStrings recognises the network type, in which case
   * networkLabel gets null text in jbInit.
   */
  protected String networkName;
  protected String networkToolTip;
  protected JLabel networkStateLabel = new JLabel();
  protected JLabel networkStateValue = new JLabel();
  protected String networkStateTooltip;

  /**
   * Not assigned in this class; commandedSignalButton passes it straight to setScreenVisible,
   * which calls pack on it, so a subclass must set it before that button can be clicked.
   */
  protected JFrame commandedSignalFrame;

  /**
   * Reads MainApplication.progMgr.ampInUse, so an amplifier must already be selected when any
   * subclass is built.
   */
  public ConfigPanel()
  {
    setupNetworkStrings();
  }

  /**
   * Network type 0 gives the CAN strings and 1 the DeviceNet strings; any other value falls
   * through the switch and leaves the three fields as they were, which is null on a new panel.
   */
  protected void setupNetworkStrings()
  {
    switch (MainApplication.progMgr.ampInUse.features.getNetworkType())
    {
      case 0: // CAN
        networkName = "CAN Network:";
        networkToolTip = "The CAN address that the amplifier is currently using.";
        networkStateTooltip = "The status of the CANopen network state machine.";
        break;

      case 1: // DeviceNet
        networkName = "DeviceNet:";
        networkToolTip = "The DeviceNet address that the amplifier is currently using.";
        networkStateTooltip = "The status of the DeviceNet state machine.";
        break;
    }
  }

  public abstract void setHostConfigState(short state);
  public void disableFollowingErrorFault(boolean disable) {} // only override as needed

  /**
   * Styles and wires every button, but adds only the three network components to this panel; the
   * buttons are configured here and must be placed by other code. Layout size is fixed at 450 by
   * 325 for the XY layout.
   */
  protected void jbInit() throws Exception
  {
    CMELockedLabel.setVisible(false);
    CMELockedLabel.setText("CME Locked");
    CMELockedLabel.setForeground(Color.red);
    CMELockedLabel.setFont(new java.awt.Font("Dialog", 0, 20));
    CMELockedLabel.setMaximumSize(new Dimension(93, 17));
    CMELockedLabel.setMinimumSize(new Dimension(93, 17));
    xYLayout1.setWidth(450);
    xYLayout1.setHeight(325);
    this.setLayout(xYLayout1);

    // Uses the string chosen in setupNetworkStrings, which the constructor has already run.
    networkLabel.setText(networkName);

    networkAddressValue.setBackground(SystemColor.info);
    networkAddressValue.setOpaque(true);
    networkAddressValue.setToolTipText(networkToolTip);
    networkAddressValue.setHorizontalAlignment(SwingConstants.TRAILING);
    networkAddressLabel.setToolTipText(networkToolTip);
    networkAddressLabel.setText("Address:");

    stepperPositionButton.setFont(new java.awt.Font("Dialog", 0, 10));
    stepperPositionButton.setHorizontalTextPosition(SwingConstants.CENTER);
    stepperPositionButton.setMargin(new Insets(2, 5, 2, 5));
    stepperPositionButton.setPreferredSize(new Dimension(85, 30));
    stepperPositionButton.setMaximumSize(new Dimension(85, 30));
    stepperPositionButton.setMinimumSize(new Dimension(85, 30));
    stepperPositionButton.setMnemonic('P');
    stepperPositionButton.setText("Position Limits");
    stepperPositionButton.setToolTipText("Set up position limits (encoder is required).");

    encoderCorrectionButton.setFont(new java.awt.Font("Dialog", 0, 10));
    encoderCorrectionButton.setMargin(new Insets(2, 3, 2, 3));
    encoderCorrectionButton.setText("Encoder Correction");
    encoderCorrectionButton.setToolTipText("Adjust encoder correction parameters.");
    encoderCorrectionButton.setMnemonic('R');

    dampingDetentButton.setFont(new java.awt.Font("Dialog", 0, 10));
    dampingDetentButton.setMargin(new Insets(2, 5, 2, 5));
    dampingDetentButton.setText("Detent");
    dampingDetentButton.setToolTipText("Adjust the detent gain.");
    dampingDetentButton.setMnemonic('E');

    commandedSignalButton.setFont(new java.awt.Font("Dialog", 0, 10));
    commandedSignalButton.setHorizontalTextPosition(SwingConstants.CENTER);
    commandedSignalButton.setMargin(new Insets(2, 5, 2, 5));
    commandedSignalButton.setMnemonic('C');
    commandedSignalButton.setToolTipText("Adjust command scale and function.");
    commandedSignalButton.setText("Analog Command");
    commandedSignalButton.setPreferredSize(new Dimension(120, 30));
    commandedSignalButton.setMaximumSize(new Dimension(120, 30));
    commandedSignalButton.setMinimumSize(new Dimension(120, 30));

    configureFaultsButton.setFont(new java.awt.Font("Dialog", 0, 10));
    configureFaultsButton.setMargin(new Insets(2, 5, 2, 5));
    configureFaultsButton.setToolTipText("Configure faults to be latched or non-latched.");
    configureFaultsButton.setMnemonic('G');
    configureFaultsButton.setText("Configure Faults");

    regenButton.setFont(new java.awt.Font("Dialog", 0, 10));
    regenButton.setMaximumSize(new Dimension(118, 25));
    regenButton.setMinimumSize(new Dimension(118, 25));
    regenButton.setPreferredSize(new Dimension(116, 25));
    regenButton.setMargin(new Insets(2, 2, 2, 2));
    regenButton.setMnemonic('R');
    regenButton.setText("Configure Regen");
    regenButton.setToolTipText("Configure the regen resistor values.");

    digitalPosInputButton.setFont(new java.awt.Font("Dialog", 0, 10));
    digitalPosInputButton.setHorizontalTextPosition(SwingConstants.CENTER);
    digitalPosInputButton.setMargin(new Insets(2, 2, 2, 2));
    digitalPosInputButton.setPreferredSize(new Dimension(120, 30));
    digitalPosInputButton.setMaximumSize(new Dimension(120, 30));
    digitalPosInputButton.setMinimumSize(new Dimension(120, 30));
    digitalPosInputButton.setMnemonic('D');
    digitalPosInputButton.setText("Digital Position Input");
    digitalPosInputButton.setToolTipText("Adjust digital position input function.");

    pLoopButton.setFont(new java.awt.Font("Dialog", 0, 10));
    pLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pLoopButton.setMargin(new Insets(2, 5, 2, 5));
    pLoopButton.setMnemonic('P');
    pLoopButton.setText("P Loop");
    pLoopButton.setToolTipText("Adjust position loop tuning or limits.");

    vLoopButton.setFont(new java.awt.Font("Dialog", 0, 10));
    vLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    vLoopButton.setMargin(new Insets(2, 5, 2, 5));
    vLoopButton.setMnemonic('V');
    vLoopButton.setText("V Loop");
    vLoopButton.setToolTipText("Adjust velocity loop tuning or limits.");

    iLoopButton.setFont(new java.awt.Font("Dialog", 0, 10));
    iLoopButton.setMaximumSize(new Dimension(51, 25));
    iLoopButton.setMinimumSize(new Dimension(51, 25));
    iLoopButton.setPreferredSize(new Dimension(51, 25));
    iLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    iLoopButton.setMargin(new Insets(2, 5, 2, 5));
    iLoopButton.setMnemonic('I');
    iLoopButton.setText("I Loop");
    iLoopButton.setToolTipText("Adjust current loop tuning or limits.");

    motorEncButton.setFont(new java.awt.Font("Dialog", 0, 10));
    motorEncButton.setHorizontalTextPosition(SwingConstants.CENTER);
    motorEncButton.setMargin(new Insets(2, 5, 2, 5));
    motorEncButton.setMnemonic('M');
    motorEncButton.setText("Motor/Feedback");
    motorEncButton.setToolTipText("Enter motor parameters and calculate initial tuning values.");

    ioButton.setFont(new java.awt.Font("Dialog", 0, 10));
    ioButton.setHorizontalTextPosition(SwingConstants.CENTER);
    ioButton.setMargin(new Insets(2, 5, 2, 5));
    ioButton.setMnemonic('N');
    ioButton.setText("Input / Output");
    ioButton.setToolTipText("Configure digital inputs and outputs.");
    ioButton.setPreferredSize(new Dimension(120, 30));
    ioButton.setMaximumSize(new Dimension(120, 30));
    ioButton.setMinimumSize(new Dimension(120, 30));

    cvmButton.setMargin(new Insets(2, 2, 2, 2));
    cvmButton.setFont(new java.awt.Font("Dialog", 0, 10));
    cvmButton.setText("CVM Control Program");
    cvmButton.setPreferredSize(new Dimension(120, 30));
    cvmButton.setMaximumSize(new Dimension(120, 30));
    cvmButton.setMinimumSize(new Dimension(120, 30));
    cvmButton.setMnemonic('L');
    cvmButton.setToolTipText("Program and Run "+ GuiUtilities.CVM_TITLE +".");

    homeButton.setText("Home");
    homeButton.setMargin(new Insets(2, 5, 2, 5));
    homeButton.setMnemonic('O');
    homeButton.setPreferredSize(new Dimension(85, 30));
    homeButton.setMaximumSize(new Dimension(85, 30));
    homeButton.setMinimumSize(new Dimension(85, 30));
    homeButton.setToolTipText("Configure and Test Homing.");
    homeButton.setFont(new java.awt.Font("Dialog", 0, 10));

    canConfigButton.setFont(new java.awt.Font("Dialog", 0, 10));
    canConfigButton.setHorizontalTextPosition(SwingConstants.CENTER);
    canConfigButton.setMargin(new Insets(2, 5, 2, 5));
    canConfigButton.setMnemonic('C');
    canConfigButton.setText("CAN Configuration");
    canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
    canConfigButton.setPreferredSize(new Dimension(120, 30));
    canConfigButton.setMaximumSize(new Dimension(120, 30));
    canConfigButton.setMinimumSize(new Dimension(120, 30));

    // Chooses the screen from the desired amplifier state: each pair such as 21 and 31, or 23 and
    // 33, opens the same window, 24 alone opens the function generator, and any state not listed
    // does nothing on click. For example, a state of 33 opens positionInputScreen.
    digitalPosInputButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        switch (m_ampDesiredState)
        {
          case 21:
          case 31:
            setScreenVisible(MainApplication.mainFrame.progPositionScreen);
            break;

          case 22:
          case 32:
            setScreenVisible(MainApplication.mainFrame.analogCmdScreen);
            break;

          case 23:
          case 33:
            setScreenVisible(MainApplication.mainFrame.positionInputScreen);
            break;

          case 24:
            setScreenVisible(MainApplication.mainFrame.fGenScreen);
            break;

          case 25:
          case 35:
            // The wait cursor is set before the camming screen is shown and is not reset in this
            // handler.
            MainApplication.mainFrame.setCursor(Cursor.WAIT_CURSOR);
            setScreenVisible(MainApplication.mainFrame.cammingScreen);
            break;
        }
      }
    });

    // Desired state 34 sends this button to the function generator screen; every other state opens
    // the stepper position limits screen.
    stepperPositionButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_ampDesiredState == 34)
          setScreenVisible(MainApplication.mainFrame.fGenScreen);
        else
          setScreenVisible(MainApplication.mainFrame.stepperPositionScreen);
      }
    });

    commandedSignalButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(commandedSignalFrame);
      }
    });

    // The CVM window is opened through the main frame's own method rather than through
    // setScreenVisible, so it is not packed or centered here.
    cvmButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        MainApplication.mainFrame.setCvmScreenVisible();
      }
    });
    homeButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.homeScreen);
      }
    });
    regenButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.regenScreen);
      }
    });
    configureFaultsButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible( MainApplication.mainFrame.faultScreen);
      }
    });

    encoderCorrectionButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.encoderCorrectionsScreen);
      }
    });

    dampingDetentButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.stepnetTuningScreen);
      }
    });
    canConfigButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.networkConfigScreen);
      }
    });

    pLoopButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible( MainApplication.mainFrame.pLoopScreen);
      }
    });
    vLoopButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible( MainApplication.mainFrame.vLoopScreen);
      }
    });
    iLoopButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible( MainApplication.mainFrame.iLoopScreen);
      }
    });
    motorEncButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible( MainApplication.mainFrame.motorScreen);
      }
    });
    ioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setScreenVisible(MainApplication.mainFrame.ioScreen);
      }
    });

    // Only CAN-capable amplifiers get the network readout; the address shown is the locally cached
    // value of parameter 192, subindex 0, read once here and updated later by refreshScreen.
    if (MainApplication.progMgr.ampInUse.features.isCanCapable())
    {
      add(networkLabel, new XYConstraints(8, 4, -1, -1));
      add(networkAddressLabel, new XYConstraints(94, 4, -1, -1));
      add(networkAddressValue, new XYConstraints(147, 3, 24, 18));
      // parameter 192: network address
      networkAddressValue.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)192, (short)0));
    }

  }

  /**
   * Rereads the same cached parameter 192 value so the address label follows changes; for
   * amplifiers that are not CAN capable the label was never added and nothing is done.
   */
  protected void refreshScreen()
  {
    if (MainApplication.progMgr.ampInUse.features.isCanCapable())
    {
      networkAddressValue.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)192, (short)0));
    }
  }

  /**
   * Toggles just the motor, I/O and CVM buttons; the other buttons keep whatever state other
   * helpers or subclasses gave them.
   */
  protected void enableAll(boolean state)
  {
    motorEncButton.setEnabled(state);
    ioButton.setEnabled(state);
    cvmButton.setEnabled(state);
  }

  protected void enableIndexerButton(boolean state)
  {
    cvmButton.setEnabled(state);
  }

  /**
   * The argument is honoured only in the camming states 25 and 35; in any other state both buttons
   * are enabled first. The stepper button then also needs the motor encoder check to pass. For
   * example, state 21 with false still enables the digital position button, and enables the
   * stepper button only if the encoder check is true; state 25 with false disables both.
   */
  protected void enableCamButton(boolean state)
  {
    // Outside camming the caller's value is replaced by true, so disabling only takes effect while
    // camming.
    if ((m_ampDesiredState != 25) &&
        (m_ampDesiredState != 35))
      state = true; // not in camming state so enable the button
    digitalPosInputButton.setEnabled(state);
    // When disabled the stepper button stays disabled without checking the encoder type.
    if (state)  // if enabled, remove extra qualification
      state = MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected();
    stepperPositionButton.setEnabled(state);
  }

  /**
   * Home and motor buttons follow the argument directly, but regen is enabled only when the
   * argument is true, the hardware type is not XSJ and the amplifier is not virtual; every other
   * combination disables it.
   */
  protected void enableIndexerButtons(boolean state)
  {
    homeButton.setEnabled(state);
    motorEncButton.setEnabled(state);
    if (state)
    {
      if (AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType()))
        regenButton.setEnabled(false);
      else
        regenButton.setEnabled( !MainApplication.progMgr.ampInUse.isAmpVirtual() );
    }
    else
      regenButton.setEnabled(false);
  }

  protected void stepNetEnableAll(boolean state)
  {

  }


  /**
   * Listeners and the refresh observer are added on show and removed on hide, so each show should
   * be paired with a hide to keep registrations balanced.
   */
  public void setVisible(boolean show)
  {
    if (show)
    {
      addKeyListeners(this.getComponents());
      MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    }
    else
    {
      removeKeyListeners(this.getComponents());
      MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    }

    // For a virtual amplifier the network address readout is hidden on every call, shown or
    // hidden, and this method never makes it visible again.
    if (MainApplication.progMgr.ampInUse != null && MainApplication.progMgr.ampInUse.isAmpVirtual())
      setCANaddrComponentsVisible(false);
    // The superclass call comes last so listeners and observer are already in place when the panel
    // becomes visible.
    super.setVisible(show);
  }

  protected void setCANaddrComponentsVisible(boolean state)
  {
      networkAddressValue.setVisible(state);
      networkAddressLabel.setVisible(state);
      networkLabel.setVisible(state);
  }

  /**
   * A lock forces host config state 0 through the subclass, while unlocking restores the given
   * amplifier state. The motor button is set after setHostConfigState so the lock decides its
   * state even if the subclass changed it.
   */
  public void setCMELocked(boolean locked, short ampConfigState)
  {
    if (locked)
      setHostConfigState((short)0);
    else
      setHostConfigState(ampConfigState);
    motorEncButton.setEnabled(!locked);
    CMELockedLabel.setVisible(locked);
  }

  /**
   * Shows or hides only the locked label; neither the host config state nor any button is changed.
   */
  public void setCustomLock(boolean locked, short ampConfigState)
  {
    CMELockedLabel.setVisible(locked);
  }

  /**
   * pack runs first so getSize returns the packed size used to center the window; the main frame's
   * size and location give the area to center over. Window.show is the older form of
   * setVisible(true).
   */
  protected void setScreenVisible(Window window)
  {
    window.pack();
    window.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                    window.getSize(), MainApplication.mainFrame.getLocation()));
    window.show();
  }

  /**
   * The superclass handles the key first; only B with all three modifiers does anything here, and
   * other keys pass through the switch unchanged.
   */
  public void keyPressed(KeyEvent e)
  {
    super.keyPressed(e);
    switch (e.getKeyCode()) {
      case KeyEvent.VK_B:
        // Ctrl+Shift+Alt+B opens the boot download screen
        if (e.isShiftDown() && e.isControlDown() && e.isAltDown())
          MainApplication.mainFrame.showDownloadBootScreen();
        break;
    }

  }
}
