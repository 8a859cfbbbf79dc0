/*
 * Provides the oscilloscope settings panel. Six channel buttons each open a modal trace-variable
 * chooser, and a colored label beside each button shows that channel's variable. Other controls
 * set the trigger, auto setup, single trace, auto-scale lock, trace time and sample rate. User
 * actions go straight to the OScope frame. That frame pushes its state back through the public set
 * and enable methods. While setTraceTime changes the combo box, the m_inhibitGuiEvents flag is
 * raised, so the scope's own update is not reported back to it as a user choice.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Has no model of its own: the only state it keeps is what its controls show, plus the last dialog
 * it opened.
 */
public class OScopeSettingsPanel extends CME2Panel {
  /**
   * Replaced by a new dialog on each Trigger Setup click. Only the latest one is kept.
   */
  private TriggerSettings triggerSettings;
  /**
   * Replaced by a new chooser on each channel-button click, in the same way as triggerSettings.
   */
  private TraceVariableChooser traceVariableChooser;
  private JLabel traceTimeLabel = new JLabel();
  private JCheckBox singleTraceCheckBox = new JCheckBox();
  /**
   * Filled from Oscilloscope.traceTimeStrings, so a selected index is a position in that array,
   * and that index is what goes to the scope.
   */
  private JComboBox traceTimeComboBox;

  private JButton triggerSetupButton = new JButton();
  private JLabel chan1TraceVarValue = new JLabel();
  private JLabel chan2TraceVarValue = new JLabel();
  private JLabel chan3TraceVarValue = new JLabel();
  private JLabel chan4TraceVarValue = new JLabel();
  private JLabel chan5TraceVarValue = new JLabel();
  private JLabel chan6TraceVarValue = new JLabel();
  /**
   * Indexed by 0-based channel number, so channel 1 is at 0. The order must match colorArray and
   * the channel buttons. setTraceVarString uses it, so chan must be 0 to 5.
   */
  private JLabel[] traceVariableNames =
  {chan1TraceVarValue, chan2TraceVarValue, chan3TraceVarValue,
      chan4TraceVarValue, chan5TraceVarValue, chan6TraceVarValue};

  private JButton chan1Button = new JButton();
  private JButton chan2Button = new JButton();
  private JButton chan3Button = new JButton();
  private JButton chan4Button = new JButton();
  private JButton chan5Button = new JButton();
  private JButton chan6Button = new JButton();
  /**
   * Indexed by 0-based channel number, in the same order as traceVariableNames. enableTraceVar
   * uses it, so chan must be 0 to 5.
   */
  private JButton[] traceVarButtons =
  {chan1Button, chan2Button, chan3Button, chan4Button, chan5Button, chan6Button};

  private JLabel sampleRateValue = new JLabel();
  private JLabel sampleRateLabel = new JLabel();

  private JCheckBox autoSetupCheckBox = new JCheckBox();

  /**
   * Receives every user action from this panel, and is also the owner and centering reference for
   * both dialogs.
   */
  private OScope scopeFrame;

  /**
   * If jbInit throws, the exception is only printed. The panel is then left partly built, with no
   * error reaching the caller.
   */
  public OScopeSettingsPanel(MainFrame mf, OScope scope) {
    mainFrame = mf;
    scopeFrame = scope;
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Inner grid for the channel controls: buttons in column 0, name labels in column 1, one row per
   * channel.
   */
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Has no listener of its own. Its state is read only through isAutoScaleEnabled when a channel
   * button is pressed.
   */
  JCheckBox autoScaleLockCheckBox = new JCheckBox();
  /**
   * Layout of the outer panel. gridBagLayout1 is used for jPanel1.
   */
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  private void jbInit() throws Exception {
    setLayout(gridBagLayout2);
    // Built here instead of at the field so that it picks up the trace-time strings. The listener
    // added below reads this same instance.
    traceTimeComboBox = new JComboBox(Oscilloscope.traceTimeStrings);
    traceTimeComboBox.setMinimumSize(new Dimension(69, 24));
    traceTimeComboBox.setPreferredSize(new Dimension(69, 24));
    traceTimeComboBox.setToolTipText("The total sample time that the waveforms are to be measured");
    traceTimeLabel.setDisplayedMnemonic('M');
    traceTimeLabel.setLabelFor(traceTimeComboBox);
    traceTimeLabel.setText("Trace Time:");
    triggerSetupButton.setToolTipText("Change the trigger settings");
    triggerSetupButton.setMnemonic('G');
    triggerSetupButton.setText("Trigger Setup");
    triggerSetupButton.setMargin(new Insets(4, 4, 4, 4));
    singleTraceCheckBox.setToolTipText("When selected, trace data is only collected once");
    singleTraceCheckBox.setMargin(new Insets(1, 1, 2, 2));
    singleTraceCheckBox.setText("Single Trace");
    singleTraceCheckBox.setMnemonic('L');
    sampleRateLabel.setText("Sample Rate:");
    // Each name label is opaque so that the trace background color is painted. Its text color is
    // colorArray[n] for channel n+1, so the name matches that channel's trace color.
    chan1TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan1TraceVarValue.setForeground(Oscilloscope.colorArray[0]);
    chan1TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan1TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan1TraceVarValue.setOpaque(true);
    chan2TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan2TraceVarValue.setForeground(Oscilloscope.colorArray[1]);
    chan2TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan2TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan2TraceVarValue.setOpaque(true);
    chan3TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan3TraceVarValue.setForeground(Oscilloscope.colorArray[2]);
    chan3TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan3TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan3TraceVarValue.setOpaque(true);
    chan4TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan4TraceVarValue.setForeground(Oscilloscope.colorArray[3]);
    chan4TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan4TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan4TraceVarValue.setOpaque(true);
    chan5TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan5TraceVarValue.setForeground(Oscilloscope.colorArray[4]);
    chan5TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan5TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan5TraceVarValue.setOpaque(true);
    chan6TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
    chan6TraceVarValue.setForeground(Oscilloscope.colorArray[5]);
    chan6TraceVarValue.setMinimumSize(new Dimension(200, 18));
    chan6TraceVarValue.setPreferredSize(new Dimension(200, 18));
    chan6TraceVarValue.setOpaque(true);
    chan1Button.setMargin(new Insets(0, 0, 0, 0));
    chan1Button.setMnemonic('1');
    chan1Button.setText("Ch 1");
    chan1Button.setToolTipText("Change the trace variable for channel 1");
    chan2Button.setMargin(new Insets(0, 0, 0, 0));
    chan2Button.setMnemonic('2');
    chan2Button.setText("Ch 2");
    chan2Button.setToolTipText("Change the trace variable for channel 2");
    chan3Button.setMargin(new Insets(0, 0, 0, 0));
    chan3Button.setMnemonic('3');
    chan3Button.setText("Ch 3");
    chan3Button.setToolTipText("Change the trace variable for channel 3");
    chan4Button.setMargin(new Insets(0, 0, 0, 0));
    chan4Button.setMnemonic('4');
    chan4Button.setText("Ch 4");
    chan4Button.setToolTipText("Change the trace variable for channel 4");
    chan5Button.setMargin(new Insets(0, 0, 0, 0));
    chan5Button.setMnemonic('5');
    chan5Button.setText("Ch 5");
    chan5Button.setToolTipText("Change the trace variable for channel 5");
    chan6Button.setMargin(new Insets(0, 0, 0, 0));
    chan6Button.setMnemonic('6');
    chan6Button.setText("Ch 6");
    chan6Button.setToolTipText("Change the trace variable for channel 6");
    autoSetupCheckBox.setText("Auto Setup");
    autoSetupCheckBox.setMnemonic('P');
    autoSetupCheckBox.setToolTipText("Scope will setup defaults.");
    autoSetupCheckBox.setMargin(new Insets(1, 1, 2, 2));
    // JComboBox fires an action event even when the selection is changed in code. The flag check
    // therefore drops events caused by setTraceTime. A real user change leaves auto setup mode
    // first, then reports the new index.
    traceTimeComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return;
        scopeFrame.cancelAutoSetupMode();
        scopeFrame.traceTimeValueChanged(traceTimeComboBox.getSelectedIndex());
      }
    });
    triggerSetupButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        triggerSetupButton_actionPerformed(e);
      }
    });
    // No inhibit check is needed here. setSingleTrace uses setSelected, which does not fire action
    // events, so only user clicks reach the scope.
    singleTraceCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        scopeFrame.setSingleTraceMode(singleTraceCheckBox.isSelected());
      }
    });
    // Like single trace, this only fires on user clicks. setAutoSetup changes the box without
    // notifying the scope.
    autoSetupCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        scopeFrame.setAutoSetupMode(autoSetupCheckBox.isSelected());
      }
    });
    // Each button passes its 0-based channel, so "Ch 1" sends 0 and "Ch 6" sends 5.
    chan1Button.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         showTraceVariableChooser((short) 0);
       }
     });
    chan2Button.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         showTraceVariableChooser((short) 1);
       }
     });
    chan3Button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showTraceVariableChooser((short) 2);
      }
    });
    chan4Button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showTraceVariableChooser((short) 3);
      }
    });
    chan5Button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showTraceVariableChooser((short) 4);
      }
    });
    chan6Button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showTraceVariableChooser((short) 5);
      }
    });
    // In this grid, the row equals the channel index. Channel 6's label spans two columns and is
    // anchored east, unlike the other labels, which are anchored west.
    jPanel1.setLayout(gridBagLayout1);
    autoScaleLockCheckBox.setMargin(new Insets(1, 1, 2, 2));
    autoScaleLockCheckBox.setMnemonic('K');
    autoScaleLockCheckBox.setText("Auto Scale Lock");
    // The same maximum, minimum and preferred size keep the sample-rate value at 50 by 18,
    // whatever text it shows.
    sampleRateValue.setMaximumSize(new Dimension(50, 18));
    sampleRateValue.setMinimumSize(new Dimension(50, 18));
    sampleRateValue.setPreferredSize(new Dimension(50, 18));
    jPanel1.add(chan3TraceVarValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
    jPanel1.add(chan4TraceVarValue, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
    jPanel1.add(chan5TraceVarValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
    jPanel1.add(chan6TraceVarValue, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
    jPanel1.add(chan2TraceVarValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
    jPanel1.add(chan4Button, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
    jPanel1.add(chan1Button, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));
    jPanel1.add(chan2Button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
    jPanel1.add(chan3Button, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));
    jPanel1.add(chan5Button, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
    jPanel1.add(chan6Button, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
    jPanel1.add(chan1TraceVarValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 4, 0, 2), 0, 0));

    // The channel grid spans outer rows 0 to 5 in column 0. With weights of 1.0, it takes all
    // extra space. The other controls sit in columns 1 to 3 to its right.
    add(jPanel1, new GridBagConstraints(0, 0, 1, 6, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 10, 4, 0), 0, 0));
    add(triggerSetupButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
    // Negative top insets pull the checkboxes up toward the row above, which tightens the stack of
    // options.
    add(autoSetupCheckBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 12, 0, 0), 0, 0));
    add(singleTraceCheckBox, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 62), 0, 0));
    add(autoScaleLockCheckBox, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 0), 0, 0));
    add(sampleRateLabel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 12, 2, 12), 0, 0));
    // The combo box sits in column 2 on row 4, beside its label in column 1. Sample rate uses row
    // 5, with its value in column 3.
    add(traceTimeComboBox, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(traceTimeLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    add(sampleRateValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 18), 0, 0));
  }

  /**
   * Makes a new modal dialog on each click. It is packed before it is placed, so getSize returns
   * its real size for centering over the scope frame. show() on a modal dialog blocks until it is
   * closed.
   */
  void triggerSetupButton_actionPerformed(ActionEvent e) {
    triggerSettings = new TriggerSettings(scopeFrame, "Trigger Settings", true);
    triggerSettings.pack();
    triggerSettings.setLocation(
        com.peltetro.util.Utility.getCenterScreenLoc(
            scopeFrame.getSize(), triggerSettings.getSize(),
            scopeFrame.getLocation()));
    triggerSettings.show();
  }

  /**
   * If Auto Scale Lock is checked, isAutoScaleEnabled returns false. The scope's lock is then
   * turned off and the box is cleared before the chooser opens. For example, with the lock checked
   * and Ch 3 clicked, the lock is released, then the chooser opens for channel 2.
   */
  private void showTraceVariableChooser(short channel) {
    if(isAutoScaleEnabled()==false) {
      scopeFrame.enableAutoScaleLock(false);
      autoScaleLockCheckBox.setSelected(false);
    }
    // The chooser gets both the scope frame and mainFrame, and the 0-based channel it is editing.
    traceVariableChooser = new TraceVariableChooser(scopeFrame, "Trace Variables",
                                 true, mainFrame, channel);
    traceVariableChooser.pack();
    traceVariableChooser.setLocation(
        com.peltetro.util.Utility.getCenterScreenLoc(
            scopeFrame.getSize(), traceVariableChooser.getSize(),
            scopeFrame.getLocation()));
    traceVariableChooser.show();
  }

    /**
     * Changes only the check mark. setSelected fires no action event, so this does not call back
     * into the scope.
     */
    public void setAutoSetup(boolean selected) {
        autoSetupCheckBox.setSelected(selected);
    }

  public void setSingleTrace(boolean selected) {
    singleTraceCheckBox.setSelected(selected);
  }

  /**
   * Sets the name shown beside channel chan, where 0 is Ch 1, drawn in that channel's color.
   */
  public void setTraceVarString(int chan, String name) {
    traceVariableNames[chan].setText(name);
  }

  /**
   * Raises the flag around the selection change so that the combo listener ignores the event it
   * causes. Without it, every scope-driven update would cancel auto setup and send the index back.
   * The index must be a valid position in traceTimeStrings.
   */
  public void setTraceTime(int index) {
    m_inhibitGuiEvents = true;
    traceTimeComboBox.setSelectedIndex(index);
    m_inhibitGuiEvents = false;
  }

  /**
   * Shows the given text as is. Any formatting is up to the caller.
   */
  public void setSampleRate(String text) {
    sampleRateValue.setText(text);
  }

  /**
   * Greys out or enables the single trace box. Its checked state stays as it is.
   */
  public void enableSingleTace(boolean enabled) {
    singleTraceCheckBox.setEnabled(enabled);
  }

  public void enableTriggerSettings(boolean enabled) {
    triggerSetupButton.setEnabled(enabled);
  }

  public void enableTraceTime(boolean enabled) {
    traceTimeComboBox.setEnabled(enabled);
  }

  /**
   * Enables or disables the button for 0-based channel chan. The label beside it is left
   * unchanged.
   */
  public void enableTraceVar(int chan, boolean enabled) {
    traceVarButtons[chan].setEnabled(enabled);
  }

  public void enableAutoSetup(boolean enabled) {
    autoSetupCheckBox.setEnabled(enabled);
  }

  /**
   * Inverted on purpose: returns true when the Auto Scale Lock box is unchecked, so a checked lock
   * means auto-scaling is off.
   */
  public boolean isAutoScaleEnabled() {
    return !autoScaleLockCheckBox.isSelected();
  }
}
