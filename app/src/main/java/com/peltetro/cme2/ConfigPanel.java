/*
 * Defines the abstract base for an amplifier configuration panel: a fixed-position (XYLayout)
 * panel of buttons, each of which opens a configuration window centred over the main frame. Which
 * buttons are enabled depends on the amplifier's features, the CPL connection, the lock state and
 * the desired state, held in m_ampDesiredState, m_cplConnected and m_cvmEnabled. The constructor
 * must fill the network strings before jbInit reads them. jbInit styles and wires the buttons but
 * places only the network address labels. setVisible adds and removes the key listeners and the
 * refresh observer as a pair, so show and hide should alternate.
 */
package com.peltetro.cme2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Subclasses supply setHostConfigState and may override the empty hooks
 * (disableFollowingErrorFault, enableCmdSrcButton, stepNetEnableAll) to match their own button
 * set.
 */
abstract public class ConfigPanel extends CME2Panel {
  protected JLabel CMELockedLabel = new JLabel();
  protected JLabel CplConnectedLabel = new JLabel();
  protected short presentHostState = -1;
  protected XYLayout xYLayout1 = new XYLayout();
  protected JButton encoderCorrectionButton = new JButton();
  protected JButton detentButton = new JButton();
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
  protected JButton filterConfigButton = new JButton();
  /**
   * The digital input listener and enableCamButton read m_ampDesiredState. Nothing in this class
   * assigns it, so it stays at 0 until it is set, and at 0 the digital input button opens no
   * screen.
   */
  protected short m_hostConfigState;
  protected short m_ampDesiredState;
  protected Color CONFIG_BUTTON_BACKGROUND = new Color(130, 150, 164);

  protected JLabel networkLabel = new JLabel();
  protected JLabel networkAddressValue = new JLabel();
  protected JLabel networkAddressLabel = new JLabel();
  /**
   * Stays null when the network type is neither 0 nor 1, because setupNetworkStrings leaves it
   * untouched. In that case jbInit sets a null label text and null tooltips.
   */
  protected String networkName;
  protected String networkToolTip;

  protected JLabel networkStateLabel = new JLabel();
  protected JLabel networkStateValue = new JLabel();
  protected String networkStateTooltip;

  /**
   * True while a CPL connection is reported through setCplConnected. While it is true the cvm
   * button stays disabled, whatever enable is requested.
   */
  protected boolean m_cplConnected;
  /**
   * Holds the last enable state that was requested and allowed for the cvm button. setCplConnected
   * uses it to restore the button when the CPL connection drops.
   */
  protected boolean m_cvmEnabled;

  /**
   * This class never assigns commandedSignalFrame. It must hold a window before
   * commandedSignalButton is pressed, because setScreenVisible calls pack() on it.
   */
  protected JFrame commandedSignalFrame;

  /**
   * Computed once, in the constructor, from the hardware type of the amplifier in use. It decides
   * whether addIObutton places the I/O button and whether the motor button is subject to the
   * protected feature check.
   */
  protected boolean kollmorgenDrive;

  /**
   * MainApplication.progMgr.ampInUse must already be set when the panel is built, because both
   * steps read it. setupNetworkStrings runs here so that networkName and the tooltips exist before
   * jbInit uses them.
   */
  public ConfigPanel() {
    super();
    setupNetworkStrings();

    kollmorgenDrive = AmplifierConstants.isAmpTypeKollmorgen(MainApplication.progMgr.ampInUse.
        m_hardwareType);
  }

  /**
   * Adds the I/O button at the given constraints only when the drive-type flag is false. For the
   * other drive type the button is never placed, although jbInit still configures it and attaches
   * its listener.
   */
  protected void addIObutton(XYConstraints xyc) {
    if ( !kollmorgenDrive) {
      add(ioButton, xyc);
    }
  }

  /**
   * Chooses the label and tooltips from the network type: 0 gives the CAN wording and 1 the
   * DeviceNet wording. Any other value leaves all three strings unchanged.
   */
  protected void setupNetworkStrings() {
    switch (MainApplication.progMgr.ampInUse.features.getNetworkType()) {
      case 0:
        networkName = "CAN Network:";
        networkToolTip = "The CAN address that the amplifier is currently using.";
        networkStateTooltip = "The status of the CANopen network state " +
            "machine.";
        break;
      case 1:
        networkName = "DeviceNet:";
        networkToolTip =
            "The DeviceNet address that the amplifier is currently using.";
        networkStateTooltip = "The status of the DeviceNet state machine.";
        break;
      default:
        break;
    }
  }

  /**
   * Called by setCMELocked with 0 while the panel is locked, and with the caller's state once it
   * is unlocked.
   */
  abstract public void setHostConfigState(short state);

  public void disableFollowingErrorFault(boolean disable) {}

  /**
   * Styles each button, attaches one listener per button, and adds only the network address
   * components to the panel. Each call attaches a fresh set of listeners, so calling it twice
   * makes every button open its screen twice.
   */
  protected void jbInit() throws Exception {
    // The text returned by Utility.getInsets for grid index 1 becomes the prefix of the "Locked"
    // label text.
    String axis = Utility.getInsets(GuiUtilities.getGridInsets(1));

    CMELockedLabel.setVisible(false);
    CMELockedLabel.setText(axis + " Locked");
    CMELockedLabel.setForeground(Color.red);
    CMELockedLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 20));
    CMELockedLabel.setMaximumSize(new Dimension(93, 17));
    CMELockedLabel.setMinimumSize(new Dimension(93, 17));
    CplConnectedLabel.setVisible(false);
    CplConnectedLabel.setText("CPL Connected");
    CplConnectedLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
    CplConnectedLabel.setMaximumSize(new Dimension(93, 17));
    CplConnectedLabel.setMinimumSize(new Dimension(93, 17));
    // Sets the design size of the absolute layout. Components placed with XYConstraints use pixel
    // offsets inside this area.
    xYLayout1.setWidth(450);
    xYLayout1.setHeight(325);
    this.setLayout(xYLayout1);

    networkLabel.setText(networkName);
    networkAddressValue.setBackground(SystemColor.white);
    networkAddressValue.setOpaque(true);
    networkAddressValue.setToolTipText(networkToolTip);
    networkAddressValue.setHorizontalAlignment(SwingConstants.TRAILING);
    networkAddressLabel.setToolTipText(networkToolTip);
    networkAddressLabel.setText("Address:");

    stepperPositionButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    stepperPositionButton.setHorizontalTextPosition(SwingConstants.CENTER);
    stepperPositionButton.setMargin(new Insets(2, 5, 2, 5));
    stepperPositionButton.setMnemonic('P');
    stepperPositionButton.setText("Pos Limits");
    stepperPositionButton.setToolTipText("Set up position limits (encoder is required).");
    encoderCorrectionButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    encoderCorrectionButton.setMargin(new Insets(2, 3, 2, 3));
    encoderCorrectionButton.setText("Enc Correction");
    encoderCorrectionButton.setToolTipText("Adjust encoder correction parameters.");
    encoderCorrectionButton.setMnemonic('R');
    detentButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    detentButton.setMargin(new Insets(2, 5, 2, 5));
    detentButton.setText("Detent");
    detentButton.setToolTipText("Adjust the detent gain.");
    detentButton.setMnemonic('E');
    commandedSignalButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    commandedSignalButton.setHorizontalTextPosition(SwingConstants.CENTER);
    commandedSignalButton.setMargin(new Insets(2, 5, 2, 5));
    commandedSignalButton.setMnemonic('C');
    commandedSignalButton.setToolTipText("Adjust command scale and function.");
    commandedSignalButton.setText("Analog Command");
    commandedSignalButton.setPreferredSize(new Dimension(120, 30));
    commandedSignalButton.setMaximumSize(new Dimension(120, 30));
    commandedSignalButton.setMinimumSize(new Dimension(120, 30));
    configureFaultsButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    configureFaultsButton.setMargin(new Insets(2, 5, 2, 5));
    configureFaultsButton.setToolTipText(
        "Configure faults to be latched or non-latched.");
    configureFaultsButton.setMnemonic('G');
    configureFaultsButton.setText("Configure Faults");
    regenButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    regenButton.setMaximumSize(new Dimension(118, 25));
    regenButton.setMinimumSize(new Dimension(118, 25));
    regenButton.setPreferredSize(new Dimension(116, 25));
    regenButton.setMargin(new Insets(2, 2, 2, 2));
    regenButton.setMnemonic('R');
    regenButton.setText("Configure Regen");
    regenButton.setToolTipText("Configure the regen resistor values.");
    digitalPosInputButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    digitalPosInputButton.setHorizontalTextPosition(SwingConstants.CENTER);
    digitalPosInputButton.setMargin(new Insets(2, 2, 2, 2));
    digitalPosInputButton.setPreferredSize(new Dimension(120, 30));
    digitalPosInputButton.setMaximumSize(new Dimension(120, 30));
    digitalPosInputButton.setMinimumSize(new Dimension(120, 30));
    digitalPosInputButton.setMnemonic('D');
    digitalPosInputButton.setText("Digital Input");
    digitalPosInputButton.setToolTipText("Adjust digital position input function.");
    pLoopButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    pLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pLoopButton.setMargin(new Insets(2, 5, 2, 5));
    pLoopButton.setMnemonic('P');
    pLoopButton.setText("P Loop");
    pLoopButton.setToolTipText("Adjust position loop tuning or limits.");
    vLoopButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    vLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    vLoopButton.setMargin(new Insets(2, 5, 2, 5));
    vLoopButton.setMnemonic('V');
    vLoopButton.setText("V Loop");
    vLoopButton.setToolTipText("Adjust velocity loop tuning or limits.");
    iLoopButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    iLoopButton.setMaximumSize(new Dimension(51, 25));
    iLoopButton.setMinimumSize(new Dimension(51, 25));
    iLoopButton.setPreferredSize(new Dimension(51, 25));
    iLoopButton.setHorizontalTextPosition(SwingConstants.CENTER);
    iLoopButton.setMargin(new Insets(2, 5, 2, 5));
    iLoopButton.setMnemonic('I');
    iLoopButton.setText("I Loop");
    iLoopButton.setToolTipText("Adjust current loop tuning or limits.");
    motorEncButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    motorEncButton.setHorizontalTextPosition(SwingConstants.CENTER);
    motorEncButton.setMargin(new Insets(2, 5, 2, 5));
    motorEncButton.setMnemonic('M');
    motorEncButton.setText("Motor");
    motorEncButton.setToolTipText(
        "Enter motor parameters and calculate initial tuning values.");
    ioButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    ioButton.setHorizontalTextPosition(SwingConstants.CENTER);
    ioButton.setMargin(new Insets(2, 5, 2, 5));
    ioButton.setMnemonic('N');
    ioButton.setText("Input / Output");
    ioButton.setToolTipText("Configure digital inputs and outputs.");
    ioButton.setPreferredSize(new Dimension(120, 30));
    ioButton.setMaximumSize(new Dimension(120, 30));
    ioButton.setMinimumSize(new Dimension(120, 30));
    cvmButton.setMargin(new Insets(2, 2, 2, 2));
    cvmButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    // The cvm button's text and tooltip are built from the same kind of helper string, here for
    // grid index 9.
    String cvm = Utility.getInsets(GuiUtilities.getGridInsets(9));
    cvmButton.setText(cvm + " Control Program");
    cvmButton.setPreferredSize(new Dimension(120, 30));
    cvmButton.setMaximumSize(new Dimension(120, 30));
    cvmButton.setMinimumSize(new Dimension(120, 30));
    cvmButton.setMnemonic('L');
    cvmButton.setToolTipText("Program and Run " + cvm + ".");
    homeButton.setText("Home");
    homeButton.setMargin(new Insets(2, 5, 2, 5));
    homeButton.setMnemonic('O');
    homeButton.setPreferredSize(new Dimension(100, 30));
    homeButton.setMaximumSize(new Dimension(100, 30));
    homeButton.setMinimumSize(new Dimension(100, 30));
    homeButton.setToolTipText("Configure and Test Homing.");
    homeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    filterConfigButton.setText("Configure Filters");
    filterConfigButton.setMargin(new Insets(2, 5, 2, 5));
    filterConfigButton.setMnemonic('S');
    filterConfigButton.setPreferredSize(new Dimension(100, 30));
    filterConfigButton.setMaximumSize(new Dimension(100, 30));
    filterConfigButton.setMinimumSize(new Dimension(100, 30));
    filterConfigButton.setToolTipText("Configure Filters.");
    filterConfigButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    canConfigButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
    canConfigButton.setHorizontalTextPosition(SwingConstants.CENTER);
    canConfigButton.setMargin(new Insets(2, 5, 2, 5));
    canConfigButton.setMnemonic('C');
    canConfigButton.setText("CAN Configuration");
    canConfigButton.setToolTipText("Configure the CAN address and Baud Rate.");
    canConfigButton.setPreferredSize(new Dimension(120, 30));
    canConfigButton.setMaximumSize(new Dimension(120, 30));
    canConfigButton.setMinimumSize(new Dimension(120, 30));
    digitalPosInputButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The screen opened depends on the desired amplifier state.
        switch (m_ampDesiredState) {
          // States come in pairs that open the same screen, for example 21 and 31 both open the
          // program position screen, and 26 and 36 both open the analog command screen. Any value
          // not listed, including 0, falls to default and nothing opens.
          case 21:
          case 31:
            setScreenVisible(MainApplication.mainFrame.progPositionScreen);
            break;
          case 22:
          case 26:
          case 32:
          case 36:
            setScreenVisible(MainApplication.mainFrame.analogCmdScreen);
            break;
          case 23:
          case 33:
            setScreenVisible(MainApplication.mainFrame.positionInputScreen);
            break;
          case 24:
          case 34:
            setScreenVisible(MainApplication.mainFrame.fGenScreen);
            break;
          case 25:
          case 35:
            // The wait cursor is set on the main frame before the camming screen is shown. This
            // listener does not reset it.
            MainApplication.mainFrame.setCursor(
                java.awt.Cursor.
                getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
            setScreenVisible(MainApplication.mainFrame.cammingScreen);
            break;
          default:
            break;
        }
      }

    });
    stepperPositionButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.stepperPositionScreen);
      }
    });
    commandedSignalButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(commandedSignalFrame);
      }
    });
    cvmButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This button delegates to the main frame rather than to setScreenVisible, so the packing
        // and centering done there do not apply here.
        MainApplication.mainFrame.setCvmScreenVisible();
      }
    });
    homeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.homeScreen);
      }
    });
    filterConfigButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.filterConfigScreen);
      }
    });
    regenButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // A virtual amplifier gets a settings dialog filled from locally held parameter values,
        // while a real one opens the regen configuration screen. setVisible changes the button
        // label to match the same test.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
          displayRegenSettings();
        }
        else {
          setScreenVisible(MainApplication.mainFrame.regenScreen);
        }
      }
    });
    configureFaultsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.faultScreen);
      }
    });
    encoderCorrectionButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.encoderCorrectionsScreen);
      }
    });
    detentButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.stepnetTuningScreen);
      }
    });
    canConfigButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.networkConfigScreen);
      }

    });
    pLoopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.pLoopScreen);
      }
    });
    vLoopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.vLoopScreen);
      }
    });
    iLoopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.iLoopScreen);
      }
    });
    motorEncButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.motorScreen);
      }
    });
    ioButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setScreenVisible(MainApplication.mainFrame.ioScreen);
      }
    });

    // The address label and value are placed only for CAN-capable amplifiers. The value is the
    // local value of parameter 192 (second argument 0), the same value refreshScreen reloads.
    if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
      this.add(networkLabel, new XYConstraints(8, 4, -1, -1));
      this.add(networkAddressLabel, new XYConstraints(94, 4, -1, -1));
      this.add(networkAddressValue, new XYConstraints(147, 3, 24, 18));
      networkAddressValue.setText(
          MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 192, (short) 0));
    }
  }

  /**
   * Reads the local values of parameters 216 to 219 into array slots 0 to 3, in that order, and
   * passes the array to the dialog. The dialog is centred on the main frame using its size before
   * setData, so it is placed before its contents are filled.
   */
  protected void displayRegenSettings() {
    String [] regenValues = new String[4];
    regenValues[0] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 216, (short) 76);
    regenValues[1] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 217, (short) 0);
    regenValues[2] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 218, (short) 0);
    regenValues[3] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 219, (short) 36);
    RegenSettingsDialog settingsScreen = new RegenSettingsDialog(MainApplication.mainFrame, "Regen Settings", true);
    settingsScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                                                          settingsScreen.getSize(),
                                                          MainApplication.mainFrame.getLocation()));
    settingsScreen.setData(regenValues);
    settingsScreen.show();
  }

  /**
   * Refreshes only the network address value, and only when the amplifier is CAN capable; no other
   * component is updated here.
   */
  protected void refreshScreen() {
    if (MainApplication.progMgr.ampInUse.features.isCanCapable()) {
      networkAddressValue.setText(
          MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 192, (short) 0));
    }
  }

  /**
   * Applies one enable flag to six buttons. The motor and cvm buttons go through their own
   * helpers, so the protected feature rule and the CPL rule still win; for example,
   * enableAll(true) leaves the cvm button disabled while CPL is connected.
   */
  protected void enableAll(boolean enable) {
    enableMotorButton(enable);
    ioButton.setEnabled(enable);
    setCvmButtonEnabled(enable);
    iLoopButton.setEnabled(enable);
    configureFaultsButton.setEnabled(enable);
    filterConfigButton.setEnabled(enable);
  }

  protected void enableCmdSrcButton(boolean enable) {}

  /**
   * For the flagged drive type the request goes to handleRgmMotorButton, which can override it.
   * Otherwise the motor button simply follows enable.
   */
  public void enableMotorButton(boolean enable){
    if (kollmorgenDrive) {
      handleRgmMotorButton(enable);
    }
    else {
      motorEncButton.setEnabled(enable);
    }
  }
  /**
   * When protected feature 3 reports false, the motor button is disabled even for enable == true.
   * Only when the feature reports true does the button follow enable.
   */
  public void handleRgmMotorButton(boolean enable){
    boolean rgmUnlock = MainApplication.progMgr.ampInUse.features.getProtectedFeatureType(3);
    if(rgmUnlock == false){
      motorEncButton.setEnabled(false);
    }else{
      motorEncButton.setEnabled(enable);
    }
  }

  /**
   * The requested value is stored first, so setCplConnected can restore it later. For a Plus
   * amplifier the feature check narrows it: enable = true on an amplifier that is not cvm capable
   * stores false and disables the button.
   */
  protected void setCvmButtonEnabled(boolean enable) {
    m_cvmEnabled = enable;
    if (m_cplConnected) {
      // While CPL is connected the button is disabled at once, and the Plus-amplifier capability
      // check is skipped.
      cvmButton.setEnabled(false);
      return;
    }

    if (MainApplication.progMgr.ampInUse.isAmpTypePlus()) {
      m_cvmEnabled = MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() && enable;
      cvmButton.setEnabled(m_cvmEnabled);
    }
    else {
      cvmButton.setEnabled(m_cvmEnabled);
    }
  }

  protected void setRegenButtonEnabled(boolean enable) {
    regenButton.setEnabled(enable);
  }

  /**
   * Only desired states 25 and 35 let the caller's flag through. For example, state 25 with enable
   * = false disables the button, whereas state 21 with enable = false still enables it.
   */
  protected void enableCamButton(boolean enable) {
    if (m_ampDesiredState != 25 &&
        m_ampDesiredState != 35) {
      enable = true; // only the camming states follow the requested state
    }
    digitalPosInputButton.setEnabled(enable);
  }

  /**
   * Opening enables the home button, applies the motor button rules and enables regen unless the
   * hardware is XSJ. Closing disables all three (the motor button subject to its own rule).
   */
  protected void setCvmScreenOpen(boolean open) {
    homeButton.setEnabled(open);
    enableMotorButton(open);
    if (open) {
      if (AmplifierConstants.isAmpXSJ(MainApplication.progMgr.ampInUse.getHardwareType())) {
        setRegenButtonEnabled(false);
      }
      else {
        setRegenButtonEnabled(true);
      }
    }
    else {
      setRegenButtonEnabled(false);
    }
  }

  protected void stepNetEnableAll(boolean enable) {}

  /**
   * Showing adds the key listeners and the refresh observer, and relabels the regen button for
   * virtual or real amplifiers. Hiding removes the same listeners and observer. The CAN address
   * components are hidden for a virtual amplifier on every call and are never made visible again
   * here.
   */
  public void setVisible(boolean b) {
    if (b) {
      addKeyListeners(this.getComponents());
      MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
      if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
        regenButton.setText("Regen Settings");
      }
      else {
        regenButton.setText("Configure Regen");
      }
    }
    else {
      removeKeyListeners(this.getComponents());
      MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    }

    if (MainApplication.progMgr.ampInUse != null &&
        MainApplication.progMgr.ampInUse.isAmpVirtual()) {
      setCANaddrComponentsVisible(false);
    }
    super.setVisible(b);
  }

  protected void setCANaddrComponentsVisible(boolean visible) {
    networkAddressValue.setVisible(visible);
    networkAddressLabel.setVisible(visible);
    networkLabel.setVisible(visible);
  }

  /**
   * The cvm button is enabled only when CPL is not connected and the last allowed enable was true.
   * For example, disconnecting after setCvmButtonEnabled(true) re-enables it.
   */
  public void setCplConnected(boolean cplConnected) {
    CplConnectedLabel.setVisible(cplConnected);
    m_cplConnected = cplConnected;
    cvmButton.setEnabled(!m_cplConnected && m_cvmEnabled);
  }

  /**
   * A lock forces host configuration state 0 and disables the motor button. Unlocking passes the
   * given state through and lets the motor button rules apply again.
   */
  public void setCMELocked(boolean locked, short state) {
    if (locked) {
      setHostConfigState((short) 0);
    }
    else {
      setHostConfigState(state);
    }
    enableMotorButton(!locked);

    CMELockedLabel.setVisible(locked);
  }

  /**
   * Only toggles the locked label; the state argument is ignored and no buttons change.
   */
  public void setCustomLock(boolean locked, short state) {
    CMELockedLabel.setVisible(locked);
  }

  /**
   * pack() runs first so that getSize() returns the laid-out size, which the centering calculation
   * uses.
   */
  protected void setScreenVisible(Window screen) {
    screen.pack();
    screen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
        screen.getSize(),
        MainApplication.mainFrame.getLocation()));

    screen.show();
  }

  /** Whether the window is a frame shown as an icon. */
  public static boolean isWindowMinimized(Window w) {
    // The test checks the ICONIFIED bit of the extended state, so a frame that is both iconified
    // and maximized still counts as minimized. Any window that is not a Frame returns false.
    return w instanceof Frame && (((Frame) w).getExtendedState() & Frame.ICONIFIED) != 0;
  }

  /** Shows a minimized frame again at its old size and place. */
  public static void restoreWindow(Window w) {
    Frame f = (Frame) w;
    // Only the ICONIFIED bit is cleared, so maximized bits survive and the frame returns to its
    // previous state. The caller must pass a Frame, or the cast throws ClassCastException.
    f.setExtendedState(f.getExtendedState() & ~Frame.ICONIFIED);
  }

  public void keyPressed(KeyEvent event) {
    // The superclass handles the event first. The boot download shortcut is checked only
    // afterwards, so the base key handling always runs as well.
    super.keyPressed(event);
    int key = event.getKeyCode();
    // Ctrl+Shift+Alt+B opens the boot download screen.
    switch (key) {
      case KeyEvent.VK_B:
        if (event.isShiftDown() &&
            event.isControlDown() &&
            event.isAltDown()) {
          MainApplication.mainFrame.showDownloadBootScreen();
        }
      break;

      default:
    }

  }

  /**
   * Axis number 0 selects the last name within the axis count; for example, count 2 gives
   * axisNames[1]. Any other axis number n gives axisNames[n - 1], so axis 3 gives axisNames[2].
   */
  protected String getMasterAxis() {
    int count = MainApplication.progMgr.ampInUse.features.getAxisCount();
    int axisNumber = MainApplication.progMgr.ampInUse.getAxisNumber();

    if (axisNumber == 0) {
      return (CopleyTreeNode.axisNames[count - 1]);
    }
    else {
      return (CopleyTreeNode.axisNames[axisNumber - 1]);
    }

  }

}
