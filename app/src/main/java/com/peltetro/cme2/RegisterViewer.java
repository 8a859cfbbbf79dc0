/*
 * Shows thirty-two amplifier register values, R0 to R31, in a scrollable two-column window and
 * keeps them current by polling. When the window goes from hidden to visible, show() registers it
 * with the program's comm-error, command-complete and screen-refresh notifiers and starts a 500 ms
 * timer. On each tick, if the previous round has finished, the timer queues one CVM sub-command 15
 * read per register. As each read completes, handleCommandComplete() turns the address in the
 * request back into a register index and writes the reply value into the matching label through
 * registerArray. The shared okToSendTimerCmd flag stops rounds from overlapping: the timer clears
 * it, and either the reply for R31 or a failed CVM command sets it again.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;


/**
 * Several members used here are not declared in this class and so come from CME2Frame or its
 * ancestors: screenName, the monitor timer and its start and stop methods, sendList, sendCommand,
 * the okToSendTimerCmd flag and the three observers. This class decides what to poll and how to
 * show the replies, and passes completion and failure handling on to the superclass.
 */
public class RegisterViewer extends CME2Frame
{
  CvmCommand cvmCmd;
  short lastVal = 0;
  /**
   * Name label for the first row. The other thirty-one name labels are declared after the value
   * labels, and each name and value pair shares one grid row in itemPanel.
   */
  JLabel LabelR0 = new JLabel();
  /**
   * Value labels: valueLabelRn shows register n in decimal. Each starts as "0" and is rewritten
   * only through registerArray in updateGUI().
   */
  JLabel valueLabelR0 = new JLabel();
  JLabel valueLabelR1 = new JLabel();
  JLabel valueLabelR2 = new JLabel();
  JLabel valueLabelR3 = new JLabel();
  JLabel valueLabelR4 = new JLabel();
  JLabel valueLabelR5 = new JLabel();
  JLabel valueLabelR6 = new JLabel();
  JLabel valueLabelR7 = new JLabel();
  JLabel valueLabelR8 = new JLabel();
  JLabel valueLabelR9 = new JLabel();
  JLabel valueLabelR10 = new JLabel();
  JLabel valueLabelR11 = new JLabel();
  JLabel valueLabelR12 = new JLabel();
  JLabel valueLabelR13 = new JLabel();
  JLabel valueLabelR14 = new JLabel();
  JLabel valueLabelR15 = new JLabel();
  JLabel valueLabelR16 = new JLabel();
  JLabel valueLabelR17 = new JLabel();
  JLabel valueLabelR18 = new JLabel();
  JLabel valueLabelR19 = new JLabel();
  JLabel valueLabelR20 = new JLabel();
  JLabel valueLabelR21 = new JLabel();
  JLabel valueLabelR22 = new JLabel();
  JLabel valueLabelR23 = new JLabel();
  JLabel valueLabelR24 = new JLabel();
  JLabel valueLabelR25 = new JLabel();
  JLabel valueLabelR26 = new JLabel();
  JLabel valueLabelR27 = new JLabel();
  JLabel valueLabelR28 = new JLabel();
  JLabel valueLabelR29 = new JLabel();
  JLabel valueLabelR30 = new JLabel();
  JLabel valueLabelR31 = new JLabel();
  JLabel LabelR1 = new JLabel();
  JLabel LabelR2 = new JLabel();
  JLabel LabelR3 = new JLabel();
  JLabel LabelR4 = new JLabel();
  JLabel LabelR5 = new JLabel();
  JLabel LabelR6 = new JLabel();
  JLabel LabelR7 = new JLabel();
  JLabel LabelR8 = new JLabel();
  JLabel LabelR9 = new JLabel();
  JLabel LabelR10 = new JLabel();
  JLabel LabelR11 = new JLabel();
  JLabel LabelR12 = new JLabel();
  JLabel LabelR13 = new JLabel();
  JLabel LabelR14 = new JLabel();
  JLabel LabelR15 = new JLabel();
  JLabel LabelR16 = new JLabel();
  JLabel LabelR17 = new JLabel();
  JLabel LabelR18 = new JLabel();
  JLabel LabelR19 = new JLabel();
  JLabel LabelR20 = new JLabel();
  JLabel LabelR21 = new JLabel();
  JLabel LabelR22 = new JLabel();
  JLabel LabelR23 = new JLabel();
  JLabel LabelR24 = new JLabel();
  JLabel LabelR25 = new JLabel();
  JLabel LabelR26 = new JLabel();
  JLabel LabelR27 = new JLabel();
  JLabel LabelR28 = new JLabel();
  JLabel LabelR29 = new JLabel();
  JLabel LabelR30 = new JLabel();
  JLabel LabelR31 = new JLabel();
  /**
   * Wraps itemPanel so that all 32 rows can be scrolled inside the resizable frame.
   */
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Holds all 64 labels in gridBagLayout1. Column 0 holds the names, column 1 the values, and
   * register n sits on row n.
   */
  JPanel itemPanel = new JPanel();

  /**
   * Builds the layout once. If jbInit() throws, the stack trace is printed and the constructor
   * still returns, so the frame can exist with only part of its layout in place.
   */
  public RegisterViewer()
  {
    screenName = "Register Values";
    try
    {
      jbInit();
      // pack() sizes the frame from the preferred sizes set in jbInit(), including the scroll
      // pane's reduced height.
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


  /**
   * Calls made while the frame is already visible go straight to super.show() and return. This
   * early exit keeps the observers, the key listener and a new timer from being added a second
   * time.
   */
  public void show()
  {
    if (isVisible())
    {
      super.show();
      return;
    }

    // A new timer is created on every hidden-to-visible showing. MonitorTimerListener receives its
    // ticks every 500 ms once startMonitorTimer() runs.
    m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
    // Each of these three registrations is matched by a deleteObserver call in dispose(). They
    // need progMgr.ampInUse to be set, because its members are used directly with no null check.
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

    // Parameter 145, index 0, is read as text from the amplifier's locally held values. Text that
    // is not a decimal short, such as a number above 32767, makes Short.parseShort throw
    // NumberFormatException out of show() before the timer starts or the frame appears.
    short maxData = Short.parseShort(MainApplication.progMgr.
        ampInUse.getParameterLocalValue((short) 145, (short)0));
    // The CVM commands are sized on each showing from the value parsed just above.
    CvmCommand.setMaxData(maxData);

    // A new key listener is added on each showing. dispose() removes every key listener on the
    // frame, not only this one.
    addMyKeyListener();

    // The timer starts before the frame appears. A tick sends only if okToSendTimerCmd is already
    // true, so the first round depends on the flag's state when show() runs.
    startMonitorTimer();
    // pack() runs again just before the frame becomes visible, so its size reflects the layout at
    // that moment.
    pack();
    super.show();
  }


  /**
   * Adds an anonymous listener to the frame that reacts to F12 presses and ignores every other key
   * and key event.
   */
  private void addMyKeyListener()
  {
    addKeyListener(new KeyListener()
    {
      public void keyPressed(KeyEvent e)
      {
        // The null check is needed because key events can arrive whenever the frame has them, even
        // when no amplifier is in use. If an amplifier is in use, F12 passes 0 to
        // setWorkingDesiredState().
        if (MainApplication.progMgr.ampInUse != null)
        {
          if (e.getKeyCode() == KeyEvent.VK_F12)
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                (short) 0);
        }
      }

      public void keyReleased(KeyEvent e)
      {
      }

      public void keyTyped(KeyEvent e)
      {
      }

    });
  }

  /**
   * Removes every key listener on the given component, whoever added it, by walking the array that
   * getKeyListeners() returns. If the array is empty the loop does nothing.
   */
  private void removeMyKeyListner(Component component)
  {
    KeyListener[] listnerArray = component.getKeyListeners();
    for (int x = 0; x < listnerArray.length; x++)
      component.removeKeyListener(listnerArray[x]);
  }

  /**
   * Builds the fixed layout. Each name label is pinned to 40 x 20 and most value labels to 70 x
   * 18, with the text "0". Every label is then placed with an explicit gridx and gridy, so the
   * order of the add calls does not change where a label appears.
   */
  protected void jbInit() throws Exception
  {
    // The superclass setup runs first, and the content pane's layout is replaced below with
    // gridBagLayout2.
    super.jbInit();

    // Resizing is allowed, and the scroll pane's weights of 1.0 let it take up any space the user
    // adds.
    this.setResizable(true);
    LabelR1.setMaximumSize(new Dimension(40, 20));
    LabelR1.setMinimumSize(new Dimension(40, 20));
    LabelR1.setPreferredSize(new Dimension(40, 20));
    LabelR1.setText("R1");
    LabelR0.setMaximumSize(new Dimension(40, 20));
    LabelR0.setMinimumSize(new Dimension(40, 20));
    LabelR0.setPreferredSize(new Dimension(40, 20));
    LabelR0.setText("R0");
    // gridBagLayout2 is declared further down, but as a field initializer it has already run when
    // the constructor's call to jbInit() reaches this point.
    getContentPane().setLayout(gridBagLayout2);
    valueLabelR0.setMaximumSize(new Dimension(70, 18));
    valueLabelR0.setMinimumSize(new Dimension(70, 18));
    valueLabelR0.setPreferredSize(new Dimension(70, 18));
    // TRAILING pushes each number against the right edge of its 70-pixel box, so values of
    // different lengths end in the same column.
    valueLabelR0.setHorizontalAlignment(SwingConstants.TRAILING);
    // Each value shows "0" until the first reply for its register arrives.
    valueLabelR0.setText("0");
    valueLabelR1.setMinimumSize(new Dimension(70, 18));
    valueLabelR1.setPreferredSize(new Dimension(70, 18));
    valueLabelR1.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR1.setText("0");
    valueLabelR2.setText("0");
    valueLabelR2.setMaximumSize(new Dimension(70, 18));
    valueLabelR2.setMinimumSize(new Dimension(70, 18));
    valueLabelR2.setPreferredSize(new Dimension(70, 18));
    valueLabelR2.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR3.setText("0");
    valueLabelR3.setMaximumSize(new Dimension(70, 18));
    valueLabelR3.setMinimumSize(new Dimension(70, 18));
    valueLabelR3.setPreferredSize(new Dimension(70, 18));
    valueLabelR3.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR4.setMaximumSize(new Dimension(70, 18));
    valueLabelR4.setMinimumSize(new Dimension(70, 18));
    valueLabelR4.setPreferredSize(new Dimension(70, 18));
    valueLabelR4.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR4.setText("0");
    valueLabelR5.setMaximumSize(new Dimension(70, 18));
    valueLabelR5.setMinimumSize(new Dimension(70, 18));
    valueLabelR5.setPreferredSize(new Dimension(70, 18));
    valueLabelR5.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR5.setText("0");
    valueLabelR6.setMaximumSize(new Dimension(70, 18));
    valueLabelR6.setMinimumSize(new Dimension(70, 18));
    valueLabelR6.setPreferredSize(new Dimension(70, 18));
    valueLabelR6.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR6.setText("0");
    valueLabelR7.setMaximumSize(new Dimension(70, 18));
    valueLabelR7.setMinimumSize(new Dimension(70, 18));
    valueLabelR7.setPreferredSize(new Dimension(70, 18));
    valueLabelR7.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR7.setText("0");
    valueLabelR8.setMaximumSize(new Dimension(70, 18));
    valueLabelR8.setMinimumSize(new Dimension(70, 18));
    valueLabelR8.setPreferredSize(new Dimension(70, 18));
    valueLabelR8.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR8.setText("0");
    valueLabelR9.setMaximumSize(new Dimension(70, 18));
    valueLabelR9.setMinimumSize(new Dimension(70, 18));
    valueLabelR9.setPreferredSize(new Dimension(70, 18));
    valueLabelR9.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR9.setText("0");
    valueLabelR10.setMaximumSize(new Dimension(70, 18));
    valueLabelR10.setMinimumSize(new Dimension(70, 18));
    valueLabelR10.setPreferredSize(new Dimension(70, 18));
    valueLabelR10.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR10.setText("0");
    valueLabelR11.setMaximumSize(new Dimension(70, 18));
    valueLabelR11.setMinimumSize(new Dimension(70, 18));
    valueLabelR11.setPreferredSize(new Dimension(70, 18));
    valueLabelR11.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR11.setText("0");
    valueLabelR12.setMinimumSize(new Dimension(70, 18));
    valueLabelR12.setPreferredSize(new Dimension(70, 18));
    valueLabelR12.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR12.setText("0");
    valueLabelR13.setMaximumSize(new Dimension(70, 18));
    valueLabelR13.setMinimumSize(new Dimension(70, 18));
    valueLabelR13.setPreferredSize(new Dimension(70, 18));
    valueLabelR13.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR13.setText("0");
    valueLabelR14.setMaximumSize(new Dimension(70, 18));
    valueLabelR14.setMinimumSize(new Dimension(70, 18));
    valueLabelR14.setPreferredSize(new Dimension(70, 18));
    valueLabelR14.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR14.setText("0");
    valueLabelR15.setMaximumSize(new Dimension(70, 18));
    valueLabelR15.setMinimumSize(new Dimension(70, 18));
    valueLabelR15.setPreferredSize(new Dimension(70, 18));
    valueLabelR15.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR15.setText("0");
    valueLabelR16.setMaximumSize(new Dimension(70, 18));
    valueLabelR16.setMinimumSize(new Dimension(70, 18));
    valueLabelR16.setPreferredSize(new Dimension(70, 18));
    valueLabelR16.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR16.setText("0");
    valueLabelR17.setMaximumSize(new Dimension(70, 18));
    valueLabelR17.setMinimumSize(new Dimension(70, 18));
    valueLabelR17.setPreferredSize(new Dimension(70, 18));
    valueLabelR17.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR17.setText("0");
    valueLabelR18.setMaximumSize(new Dimension(70, 18));
    valueLabelR18.setMinimumSize(new Dimension(70, 18));
    valueLabelR18.setPreferredSize(new Dimension(70, 18));
    valueLabelR18.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR18.setText("0");
    valueLabelR19.setMaximumSize(new Dimension(70, 18));
    valueLabelR19.setMinimumSize(new Dimension(70, 18));
    valueLabelR19.setPreferredSize(new Dimension(70, 18));
    valueLabelR19.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR19.setText("0");
    valueLabelR20.setMaximumSize(new Dimension(70, 18));
    valueLabelR20.setMinimumSize(new Dimension(70, 18));
    valueLabelR20.setPreferredSize(new Dimension(70, 18));
    valueLabelR20.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR20.setText("0");
    valueLabelR21.setMaximumSize(new Dimension(70, 18));
    valueLabelR21.setMinimumSize(new Dimension(70, 18));
    valueLabelR21.setPreferredSize(new Dimension(70, 18));
    valueLabelR21.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR21.setText("0");
    valueLabelR22.setMaximumSize(new Dimension(70, 18));
    valueLabelR22.setMinimumSize(new Dimension(70, 18));
    valueLabelR22.setPreferredSize(new Dimension(70, 18));
    valueLabelR22.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR22.setText("0");
    valueLabelR23.setMaximumSize(new Dimension(70, 18));
    valueLabelR23.setMinimumSize(new Dimension(70, 18));
    valueLabelR23.setPreferredSize(new Dimension(70, 18));
    valueLabelR23.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR23.setText("0");
    valueLabelR24.setMaximumSize(new Dimension(70, 18));
    valueLabelR24.setMinimumSize(new Dimension(70, 18));
    valueLabelR24.setPreferredSize(new Dimension(70, 18));
    valueLabelR24.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR24.setText("0");
    valueLabelR25.setMaximumSize(new Dimension(70, 18));
    valueLabelR25.setMinimumSize(new Dimension(70, 18));
    valueLabelR25.setPreferredSize(new Dimension(70, 18));
    valueLabelR25.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR25.setText("0");
    valueLabelR26.setMaximumSize(new Dimension(70, 18));
    valueLabelR26.setMinimumSize(new Dimension(70, 18));
    valueLabelR26.setPreferredSize(new Dimension(70, 18));
    valueLabelR26.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR26.setText("0");
    valueLabelR27.setMaximumSize(new Dimension(70, 18));
    valueLabelR27.setMinimumSize(new Dimension(70, 18));
    valueLabelR27.setPreferredSize(new Dimension(70, 18));
    valueLabelR27.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR27.setText("0");
    valueLabelR28.setMaximumSize(new Dimension(70, 18));
    valueLabelR28.setMinimumSize(new Dimension(70, 18));
    valueLabelR28.setPreferredSize(new Dimension(70, 18));
    valueLabelR28.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR28.setText("0");
    valueLabelR29.setMaximumSize(new Dimension(70, 18));
    valueLabelR29.setMinimumSize(new Dimension(70, 18));
    valueLabelR29.setPreferredSize(new Dimension(70, 18));
    valueLabelR29.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR29.setText("0");
    valueLabelR30.setMaximumSize(new Dimension(70, 18));
    valueLabelR30.setMinimumSize(new Dimension(70, 18));
    valueLabelR30.setPreferredSize(new Dimension(70, 18));
    valueLabelR30.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR30.setText("0");
    valueLabelR31.setPreferredSize(new Dimension(70, 18));
    valueLabelR31.setHorizontalAlignment(SwingConstants.TRAILING);
    valueLabelR31.setText("0");
    // Name labels R2 to R31 get the same 40 x 20 size and a text of their register name. The order
    // of the setter calls differs from label to label, but these are independent properties, so
    // the order makes no difference.
    LabelR2.setText("R2");
    LabelR2.setPreferredSize(new Dimension(40, 20));
    LabelR2.setMinimumSize(new Dimension(40, 20));
    LabelR2.setMaximumSize(new Dimension(40, 20));
    LabelR3.setText("R3");
    LabelR3.setPreferredSize(new Dimension(40, 20));
    LabelR3.setMinimumSize(new Dimension(40, 20));
    LabelR3.setMaximumSize(new Dimension(40, 20));
    LabelR4.setText("R4");
    LabelR4.setPreferredSize(new Dimension(40, 20));
    LabelR4.setMinimumSize(new Dimension(40, 20));
    LabelR4.setMaximumSize(new Dimension(40, 20));
    LabelR5.setText("R5 ");
    LabelR5.setPreferredSize(new Dimension(40, 20));
    LabelR5.setMinimumSize(new Dimension(40, 20));
    LabelR5.setMaximumSize(new Dimension(40, 20));
    LabelR6.setText("R6");
    LabelR6.setPreferredSize(new Dimension(40, 20));
    LabelR6.setMinimumSize(new Dimension(40, 20));
    LabelR6.setMaximumSize(new Dimension(40, 20));
    LabelR7.setText("R7");
    LabelR7.setPreferredSize(new Dimension(40, 20));
    LabelR7.setMinimumSize(new Dimension(40, 20));
    LabelR7.setMaximumSize(new Dimension(40, 20));
    LabelR8.setText("R8 ");
    LabelR8.setPreferredSize(new Dimension(40, 20));
    LabelR8.setMinimumSize(new Dimension(40, 20));
    LabelR8.setMaximumSize(new Dimension(40, 20));
    LabelR9.setText("R9");
    LabelR9.setPreferredSize(new Dimension(40, 20));
    LabelR9.setMinimumSize(new Dimension(40, 20));
    LabelR9.setMaximumSize(new Dimension(40, 20));
    LabelR10.setText("R10");
    LabelR10.setPreferredSize(new Dimension(40, 20));
    LabelR10.setMinimumSize(new Dimension(40, 20));
    LabelR10.setMaximumSize(new Dimension(40, 20));
    LabelR11.setText("R11");
    LabelR11.setPreferredSize(new Dimension(40, 20));
    LabelR11.setMinimumSize(new Dimension(40, 20));
    LabelR11.setMaximumSize(new Dimension(40, 20));
    LabelR12.setText("R12");
    LabelR12.setPreferredSize(new Dimension(40, 20));
    LabelR12.setMinimumSize(new Dimension(40, 20));
    LabelR12.setMaximumSize(new Dimension(40, 20));
    LabelR13.setText("R13");
    LabelR13.setPreferredSize(new Dimension(40, 20));
    LabelR13.setMinimumSize(new Dimension(40, 20));
    LabelR13.setMaximumSize(new Dimension(40, 20));
    LabelR14.setMaximumSize(new Dimension(40, 20));
    LabelR14.setMinimumSize(new Dimension(40, 20));
    LabelR14.setPreferredSize(new Dimension(40, 20));
    LabelR14.setText("R14");
    LabelR15.setMaximumSize(new Dimension(40, 20));
    LabelR15.setMinimumSize(new Dimension(40, 20));
    LabelR15.setPreferredSize(new Dimension(40, 20));
    LabelR15.setText("R15");
    LabelR16.setMaximumSize(new Dimension(40, 20));
    LabelR16.setMinimumSize(new Dimension(40, 20));
    LabelR16.setPreferredSize(new Dimension(40, 20));
    LabelR16.setText("R16");
    LabelR17.setMaximumSize(new Dimension(40, 20));
    LabelR17.setMinimumSize(new Dimension(40, 20));
    LabelR17.setPreferredSize(new Dimension(40, 20));
    LabelR17.setText("R17");
    LabelR18.setMaximumSize(new Dimension(40, 20));
    LabelR18.setMinimumSize(new Dimension(40, 20));
    LabelR18.setPreferredSize(new Dimension(40, 20));
    LabelR18.setText("R18");
    LabelR19.setMaximumSize(new Dimension(40, 20));
    LabelR19.setMinimumSize(new Dimension(40, 20));
    LabelR19.setPreferredSize(new Dimension(40, 20));
    LabelR19.setText("R19");
    LabelR20.setMaximumSize(new Dimension(40, 20));
    LabelR20.setMinimumSize(new Dimension(40, 20));
    LabelR20.setPreferredSize(new Dimension(40, 20));
    LabelR20.setText("R20");
    LabelR21.setText("R21");
    LabelR21.setPreferredSize(new Dimension(40, 20));
    LabelR21.setMinimumSize(new Dimension(40, 20));
    LabelR21.setMaximumSize(new Dimension(40, 20));
    LabelR22.setText("R22");
    LabelR22.setPreferredSize(new Dimension(40, 20));
    LabelR22.setMinimumSize(new Dimension(40, 20));
    LabelR22.setMaximumSize(new Dimension(40, 20));
    LabelR23.setText("R23");
    LabelR23.setPreferredSize(new Dimension(40, 20));
    LabelR23.setMinimumSize(new Dimension(40, 20));
    LabelR23.setMaximumSize(new Dimension(40, 20));
    LabelR24.setText("R24");
    LabelR24.setPreferredSize(new Dimension(40, 20));
    LabelR24.setMinimumSize(new Dimension(40, 20));
    LabelR24.setMaximumSize(new Dimension(40, 20));
    LabelR25.setText("R25");
    LabelR25.setPreferredSize(new Dimension(40, 20));
    LabelR25.setMinimumSize(new Dimension(40, 20));
    LabelR25.setMaximumSize(new Dimension(40, 20));
    LabelR26.setText("R26");
    LabelR26.setPreferredSize(new Dimension(40, 20));
    LabelR26.setMinimumSize(new Dimension(40, 20));
    LabelR26.setMaximumSize(new Dimension(40, 20));
    LabelR27.setText("R27");
    LabelR27.setPreferredSize(new Dimension(40, 20));
    LabelR27.setMinimumSize(new Dimension(40, 20));
    LabelR27.setMaximumSize(new Dimension(40, 20));
    LabelR28.setText("R28");
    LabelR28.setPreferredSize(new Dimension(40, 20));
    LabelR28.setMinimumSize(new Dimension(40, 20));
    LabelR28.setMaximumSize(new Dimension(40, 20));
    LabelR29.setText("R29");
    LabelR29.setPreferredSize(new Dimension(40, 20));
    LabelR29.setMinimumSize(new Dimension(40, 20));
    LabelR29.setMaximumSize(new Dimension(40, 20));
    LabelR30.setText("R30");
    LabelR30.setPreferredSize(new Dimension(40, 20));
    LabelR30.setMinimumSize(new Dimension(40, 20));
    LabelR30.setMaximumSize(new Dimension(40, 20));
    LabelR31.setText("R31");
    LabelR31.setPreferredSize(new Dimension(40, 20));
    LabelR31.setMinimumSize(new Dimension(40, 20));
    LabelR31.setMaximumSize(new Dimension(40, 20));
    // itemPanel asks for 185 x 654. When the viewport is smaller, jScrollPane1 scrolls the panel
    // instead of shrinking it.
    itemPanel.setLayout(gridBagLayout1);
    itemPanel.setMinimumSize(new Dimension(185, 654));
    itemPanel.setPreferredSize(new Dimension(185, 654));
    // R0's name sits at column 0, row 0 with a 14-pixel top inset. Its value label below uses the
    // same top inset, so both cells of the first row start at the same height.
    itemPanel.add(LabelR0,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(14, 7, 0, 0), 0, 0));
    // Value labels go in column 1 at row n for register n. The left inset of 26 separates them
    // from the names, the right inset of 19 pads the panel edge, and ipadx 9 adds 9 pixels to each
    // value cell's width.
    itemPanel.add(valueLabelR21,
                  new GridBagConstraints(1, 21, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR22,
                  new GridBagConstraints(1, 22, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR23,
                  new GridBagConstraints(1, 23, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR24,
                  new GridBagConstraints(1, 24, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR25,
                  new GridBagConstraints(1, 25, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR26,
                  new GridBagConstraints(1, 26, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR27,
                  new GridBagConstraints(1, 27, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR28,
                  new GridBagConstraints(1, 28, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR29,
                  new GridBagConstraints(1, 29, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR30,
                  new GridBagConstraints(1, 30, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR31,
                  new GridBagConstraints(1, 31, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    // The value rows are added out of order, first 21 to 31, then 12, then 20 down to 13, then 4
    // to 11 and 3 down to 0. Because each gridy fixes the row, any order gives the same layout.
    itemPanel.add(valueLabelR12,
                  new GridBagConstraints(1, 12, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR20,
                  new GridBagConstraints(1, 20, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR19,
                  new GridBagConstraints(1, 19, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR18,
                  new GridBagConstraints(1, 18, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR17,
                  new GridBagConstraints(1, 17, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR16,
                  new GridBagConstraints(1, 16, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR15,
                  new GridBagConstraints(1, 15, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR14,
                  new GridBagConstraints(1, 14, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR13,
                  new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR4,
                  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR5,
                  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR6,
                  new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR7,
                  new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR8,
                  new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR9,
                  new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR10,
                  new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR11,
                  new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR3,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR2,
                  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR1,
                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 26, 0, 19), 9, 0));
    itemPanel.add(valueLabelR0,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(14, 26, 0, 19), 9, 0));
    // Name labels for R1 to R31 use only a 7-pixel left inset. This matches LabelR0 apart from its
    // top inset, which keeps the names in one left-aligned column.
    itemPanel.add(LabelR1,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR2,
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR3,
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR4,
                  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR5,
                  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR6,
                  new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR7,
                  new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR8,
                  new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR9,
                  new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR10,
                  new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR11,
                  new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR12,
                  new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR13,
                  new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR14,
                  new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR15,
                  new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR16,
                  new GridBagConstraints(0, 16, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR17,
                  new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR18,
                  new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR19,
                  new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR20,
                  new GridBagConstraints(0, 20, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR21,
                  new GridBagConstraints(0, 21, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR22,
                  new GridBagConstraints(0, 22, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR23,
                  new GridBagConstraints(0, 23, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR24,
                  new GridBagConstraints(0, 24, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR25,
                  new GridBagConstraints(0, 25, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR26,
                  new GridBagConstraints(0, 26, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR27,
                  new GridBagConstraints(0, 27, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR28,
                  new GridBagConstraints(0, 28, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR29,
                  new GridBagConstraints(0, 29, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR30,
                  new GridBagConstraints(0, 30, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    itemPanel.add(LabelR31,
                  new GridBagConstraints(0, 31, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 0, 0), 0, 0));
    // The scroll pane fills the content pane in both directions. Its negative ipady lowers the
    // height GridBagLayout requests below the scroll pane's own preferred height, so pack() yields
    // a frame shorter than the full list and the rows scroll. ipadx 20 widens it slightly.
    getContentPane().add(jScrollPane1,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                , GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(5, 4, 3, 1), 20,
                                                -451));
    // Adding itemPanel to the viewport makes it the view that the scroll pane moves over.
    jScrollPane1.getViewport().add(itemPanel, null);
  }

  /**
   * Both layouts are field initializers, so they exist before the constructor's call to jbInit()
   * uses them. gridBagLayout1 lays out itemPanel and gridBagLayout2 lays out the content pane.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Maps a register number to its value label. Index n must be valueLabelRn, because updateGUI()
   * uses the register number directly as the index. Field initializers run top to bottom, so this
   * array must stay below the label fields it reads, or they would still be null.
   */
  JLabel[] registerArray = {
      valueLabelR0, valueLabelR1, valueLabelR2, valueLabelR3,
      valueLabelR4, valueLabelR5, valueLabelR6, valueLabelR7,
      valueLabelR8, valueLabelR9, valueLabelR10, valueLabelR11,
      valueLabelR12, valueLabelR13, valueLabelR14, valueLabelR15,
      valueLabelR16, valueLabelR17, valueLabelR18, valueLabelR19,
      valueLabelR20, valueLabelR21, valueLabelR22, valueLabelR23,
      valueLabelR24, valueLabelR25, valueLabelR26, valueLabelR27
      , valueLabelR28, valueLabelR29, valueLabelR30, valueLabelR31};

  /**
   * regNum must be 0 to 31. handleCommandComplete() calls this only with a reg taken from an
   * address inside the polled range, which keeps the index in bounds. The value is shown as a
   * signed decimal int.
   */
  protected void updateGUI(short regNum, int data)
  {
    registerArray[regNum].setText(Integer.toString(data));
  }


  /**
   * Shuts down in the opposite order to show(). The timer stops first so no new round is queued,
   * then all key listeners are removed, then the three observers registered in show() are deleted.
   * ampInUse must still be set, because its notifiers are used directly.
   */
  public void dispose()
  {
    stopMonitorTimer();
    removeMyKeyListner(this);

    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
    // super.dispose() runs last, after this frame has detached itself from the program-wide
    // notifiers.
    super.dispose();
  }

  /**
   * Handles a Tx or Rx error: stops the monitor timer and purges
   * any commands still waiting in the send list.
   */
  protected void commErrorOccurred()
  {
    stopMonitorTimer();
    sendList.clear();
  }

  /**
   * Restarts the monitor timer when the screen is refreshed.
   */
  protected void refreshScreen()
  {
    // Polling resumes with whatever value okToSendTimerCmd holds at that moment, so the next tick
    // sends only if the flag is true.
    startMonitorTimer();
  }

  /**
   * Runs on the Swing event-dispatch thread every 500 ms while the timer is running. A tick does
   * nothing while a round is still outstanding. Otherwise it claims the round by clearing
   * okToSendTimerCmd and queues all 32 reads at once through sendCommand().
   */
  private class MonitorTimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      if (!okToSendTimerCmd)
        return;

      // Clearing the flag before the sends makes later ticks return early until the reply for R31,
      // or a failed CVM command, sets it again.
      okToSendTimerCmd = false;
      //Build a request for the amplifier to send reponse data to us!
      //Registers R0..R31 live at 0x8000 + 2 * n
      for (int i = 0; i <= 31; i++)
      {
        // The int sum is cast to a short. For i = 31, 0x8000 + 62 is 32830, which as a short is
        // -32706. handleCommandComplete() masks with 0xffff to get 32830 back. For i = 0 the short
        // is -32768.
        short x = (short) (0x8000 + i * 2);
        // Each request is CVM sub-command 15, with its text from subCmdStrings[15], sent to the
        // current node with the register address and the short 2 as its last arguments.
        // Sub-command 15 is the one handleCommandComplete() later filters for.
        sendCommand(AmplifierCmdUtils.
                    buildSubCommand(MainApplication.progMgr.ampInUse.
                                    getNodeId(),
                                    (byte) 20,
                                    (short) 15, CvmCommand.subCmdStrings[15], x
                                    , (short) 2));
      }
    }
  }

  /**
   * Called as each queued command finishes. The superclass handling runs first. Only CVM
   * sub-command 15 replies are used here, and every other command is left to the superclass alone.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    super.handleCommandComplete(cmd);

    if (cmd.isCvmCommand() && cmd.getSubCommand() == 15)
    {
      // The request's fourth short is read as the register address. It is taken from the
      // transmitted packet, not the reply, so each reply is matched to the register it was asked
      // for.
      short sdata[] = Utility.getShorts(cmd.getTxPacket());

      // Masking with 0xffff turns the signed short back into 0 to 65535. Addresses from 0x8000 up
      // then compare as positive numbers against the range below.
      int iReg = sdata[3] & 0xffff;
      // The reply's raw bytes are turned into shorts and then into ints. Only the first int,
      // idata[0], is displayed.
      int idata[] = Utility.getInts(Utility.getShorts(cmd.getRawRxData()));

      // 32768 to 32831 covers 0x8000 + 2n for n = 0 to 31. For example, 32778 gives (32778 -
      // 32768) / 2 = 5, so R5's label is updated. Addresses outside this range are ignored, which
      // keeps reg a valid registerArray index.
      if (iReg >= 32768 && iReg <= 32831)
      {
        short reg = (short) ( (iReg - 32768) / 2);

        // the last register of a polling round allows the next round
        if (reg == 31)
          okToSendTimerCmd = true;

        // The label gets the first int of the reply, formatted by updateGUI() as signed decimal.
        updateGUI(reg, idata[0]);
      }

    }
  }


  /**
   * A failed CVM command sets okToSendTimerCmd so the next tick can start a new round without
   * waiting for the R31 reply. The flag is set before the superclass handling runs.
   */
  protected void commandFailed(CommCommand cmd)
  
  {
    if (cmd.isCvmCommand())
      okToSendTimerCmd = true;

    super.commandFailed(cmd);
  }
}
