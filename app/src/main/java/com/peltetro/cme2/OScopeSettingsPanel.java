/*
 * Builds the oscilloscope settings panel: six channel buttons, each beside a colored label naming
 * that channel's trace variable, plus a trigger setup button, auto setup, single trace and auto
 * scale lock check boxes, a trace time combo box and a sample rate readout. User actions on these
 * controls are forwarded to the OScope frame given to the constructor, and two of them open modal
 * dialogs centered over that frame. The frame pushes its state back through the public setters and
 * enable methods, which only change the controls. setTraceTime sets the inherited
 * m_inhibitGuiEvents flag around its selection change so the combo box listener does not echo a
 * programmatic change back to the frame.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel whose controls mirror and edit one OScope's settings; channels are addressed by a
 * zero-based index from 0 to 5 throughout.
 */
public class OScopeSettingsPanel extends CME2Panel
{
  // Trigger settings dialog.
  private TriggerSettings triggerSettings;
  
  // Trace variable chooser dialog.  Used to choose the variable for the Oscilloscope
  private TraceVariableChooser traceVariableChooser;

  private JLabel traceTimeLabel = new JLabel();
  private JCheckBox singleTraceCheckBox = new JCheckBox();

  // Trace time combo box holds the selectable trace times
  private JComboBox traceTimeComboBox;

  private JButton triggerSetupButton = new JButton();
  private JLabel chan1TraceVarValue = new JLabel();
  private JLabel chan2TraceVarValue = new JLabel();
  private JLabel chan3TraceVarValue = new JLabel();
  private JLabel chan4TraceVarValue = new JLabel();
  private JLabel chan5TraceVarValue = new JLabel();
  private JLabel chan6TraceVarValue = new JLabel();

  /**
   * Indexed by channel, so index 0 is the "Ch 1" label; setTraceVarString looks labels up here,
   * and an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
   */
  private JLabel[] traceVariableNames = {chan1TraceVarValue, chan2TraceVarValue, chan3TraceVarValue,
                                         chan4TraceVarValue, chan5TraceVarValue, chan6TraceVarValue};

  private JButton chan1Button = new JButton();
  private JButton chan2Button = new JButton();
  private JButton chan3Button = new JButton();
  private JButton chan4Button = new JButton();
  private JButton chan5Button = new JButton();
  private JButton chan6Button = new JButton();

  /**
   * Indexed by channel like traceVariableNames; enableTraceVar relies on this order, so both
   * arrays must keep the same channel order as the colors in Oscilloscope.colorArray.
   */
  private JButton[] traceVarButtons = {chan1Button, chan2Button, chan3Button,
                                       chan4Button, chan5Button, chan6Button};
  private JLabel sampleRateValue = new JLabel();
  private JLabel sampleRateLabel = new JLabel();
  private JCheckBox autoSetupCheckBox = new JCheckBox();

  /**
   * Receives every user action from this panel and is the owner and centering reference for both
   * dialogs; it is set once in the constructor.
   */
  private OScope scopeFrame;
  /**
   * Inner grid that holds the channel buttons and their variable labels; it is laid out with
   * gridBagLayout1, while the panel itself uses gridBagLayout2.
   */
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * No listener is attached to this box; its state is only read through isAutoScaleEnabled and
   * cleared in showTraceVariableChooser.
   */
  JCheckBox autoScaleLockCheckBox = new JCheckBox();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Any exception from jbInit is printed and swallowed, so the panel is still constructed,
   * possibly with only part of its controls set up or placed.
   */
  public OScopeSettingsPanel(OScope scope)
  {
    scopeFrame = scope;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Configures every control, attaches the listeners and then places everything in two nested
   * GridBagLayouts.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout2);
    // Entries come from Oscilloscope.traceTimeStrings, so the selected index passed to
    // traceTimeValueChanged is a position in that array.
    traceTimeComboBox = new JComboBox(Oscilloscope.traceTimeStrings);

    traceTimeComboBox.setMinimumSize(new Dimension(69, 24));
    traceTimeComboBox.setPreferredSize(new Dimension(69, 24));
    traceTimeComboBox.setToolTipText("The total sample time that the waveforms are to be measured");

    // Because of setLabelFor, the M mnemonic on the label moves focus to the combo box.
    traceTimeLabel.setDisplayedMnemonic('M');
    traceTimeLabel.setLabelFor(traceTimeComboBox);
    traceTimeLabel.setText("Trace Time:");

    triggerSetupButton.setToolTipText("Change the trigger settings");
    triggerSetupButton.setMnemonic('G');
    triggerSetupButton.setText("Trigger Setup");
    triggerSetupButton.setMargin(new Insets(2, 10, 2, 10));

    singleTraceCheckBox.setToolTipText("When selected, trace data is only collected once");
    singleTraceCheckBox.setMargin(new Insets(1, 1, 2, 2));
    singleTraceCheckBox.setText("Single Trace");
    singleTraceCheckBox.setMnemonic('L');

    sampleRateLabel.setText("Sample Rate:");

    // Each label is opaque so the trace background color is painted, and its text color is the
    // channel's entry in colorArray, matching the waveform color for that channel.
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
    // Fires both on user choice and on setSelectedIndex; the flag check lets setTraceTime update
    // the box without notifying the frame.
    traceTimeComboBox.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
	  if(m_inhibitGuiEvents)
	    return;
	    
          // A manual trace time choice first takes the scope out of auto setup mode, and only then
          // reports the new index.
          scopeFrame.cancelAutoSetupMode();
          scopeFrame.traceTimeValueChanged(traceTimeComboBox.getSelectedIndex());
        }
      });
    triggerSetupButton.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          triggerSetupButton_actionPerformed(e);
        }
      });
    singleTraceCheckBox.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Sends the box's state after the click, so a checked box turns single trace mode on.
          scopeFrame.setSingleTraceMode(singleTraceCheckBox.isSelected());
        }
      });
    autoSetupCheckBox.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          scopeFrame.setAutoSetupMode(autoSetupCheckBox.isSelected());
        }
      });
    // Button labels count from 1 but the channel passed on is zero-based, so "Ch 1" opens the
    // chooser for channel 0.
    chan1Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)0);
        }
      });
    chan2Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)1);
        }
      });
    chan3Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)2);
        }
      });
    chan4Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)3);
        }
      });
    chan5Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)4);
        }
      });
    chan6Button.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          showTraceVariableChooser((short)5);
        }
      });
    jPanel1.setLayout(gridBagLayout1);
    autoScaleLockCheckBox.setMargin(new Insets(1, 1, 2, 2));
    autoScaleLockCheckBox.setMnemonic('K');
    autoScaleLockCheckBox.setText("Auto Scale Lock");
    sampleRateValue.setMaximumSize(new Dimension(50, 18));
    sampleRateValue.setMinimumSize(new Dimension(50, 18));
    sampleRateValue.setPreferredSize(new Dimension(50, 18));
    // In jPanel1, column 0 holds the buttons and column 1 the labels, and the row number equals
    // the channel index.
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
    // jPanel1 spans rows 0 to 5 of column 0 with weight 1.0 in both directions, so it takes all
    // spare space; the right-hand controls fill rows 0 to 5 in columns 1 to 3, and the negative
    // top insets pull the check boxes closer together.
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 6, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 10, 4, 0), 0, 0));
    this.add(triggerSetupButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
    this.add(autoSetupCheckBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 12, 0, 0), 0, 0));
    this.add(singleTraceCheckBox, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 62), 0, 0));
    this.add(autoScaleLockCheckBox, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 0), 0, 0));
    this.add(sampleRateLabel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 12, 2, 12), 0, 0));
    this.add(traceTimeComboBox, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(traceTimeLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
    this.add(sampleRateValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 18), 0, 0));
  }


  /**
   * Builds a new modal TriggerSettings dialog on each click; pack runs before setLocation so that
   * centering uses the packed size.
   */
  void triggerSetupButton_actionPerformed(ActionEvent e)
  {
    // call the trigger settings dialog with a modal instance
    triggerSettings = new TriggerSettings(scopeFrame, "Trigger Settings", true);
    triggerSettings.pack();
    triggerSettings.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(), triggerSettings.getSize(),
                                                           scopeFrame.getLocation()
                                                          ));
    // Since the dialog is modal, this call blocks until the user closes it.
    triggerSettings.show();
  }

  /**
   * Opens a modal chooser for a channel from 0 to 5, first releasing the auto scale lock if it is
   * set.
   */
  private void showTraceVariableChooser(short channel)
  {
    // If the auto scale lock is checked, release it and uncheck it
    // on the settings panel before choosing a new variable
    if(!isAutoScaleEnabled())
    {
      scopeFrame.enableAutoScaleLock(false);
      autoScaleLockCheckBox.setSelected(false);
    }
    // A new chooser is built on each call, owned by the scope frame and told which channel it
    // edits; the field keeps only the latest one.
    traceVariableChooser = new TraceVariableChooser(scopeFrame, true, channel);
    traceVariableChooser.pack();
    traceVariableChooser.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(), traceVariableChooser.getSize(),
                                                                scopeFrame.getLocation()
                                                                ));
    traceVariableChooser.show();
  }
  

  /**
   * setSelected does not fire an ActionEvent, so this updates the box without calling
   * setAutoSetupMode on the frame.
   */
  public void setAutoSetup(boolean b)
  {
    autoSetupCheckBox.setSelected(b);
  }
  

  /**
   * Like setAutoSetup, this changes only the box and does not call setSingleTraceMode.
   */
  public void setSingleTrace(boolean b)
  {
    singleTraceCheckBox.setSelected(b);
  }
  
  /**
   * Shows a variable name in the label for a channel from 0 to 5, using that channel's color.
   */
  public void setTraceVarString(int chan, String name)
  {
    traceVariableNames[chan].setText(name);
  }
  
  /**
   * The flag is raised before the selection so the combo listener returns at once instead of
   * cancelling auto setup and reporting the index back to the frame; it is lowered afterwards so
   * user choices are handled again.
   */
  public void setTraceTime(int index)
  {
    m_inhibitGuiEvents = true;
    traceTimeComboBox.setSelectedIndex(index);
    m_inhibitGuiEvents = false;
  }
  
  /**
   * The text is shown as given, in a label fixed at 50 by 18 pixels.
   */
  public void setSampleRate(String text)
  {
    sampleRateValue.setText(text);
  }
  
  public void enableTriggerSettings(boolean b)
  {
    triggerSetupButton.setEnabled(b);
  }

  public void enableTraceTime(boolean b)
  {
    traceTimeComboBox.setEnabled(b);
  }

  /**
   * Enables or disables only the channel's button; its variable label stays as it is.
   */
  public void enableTraceVar(int chan, boolean b)
  {
    traceVarButtons[chan].setEnabled(b);
  }

  public void enableAutoSetup(boolean b)
  {
    autoSetupCheckBox.setEnabled(b);
  }
  
  /**
   * Returns true when the auto scale lock box is unchecked, meaning auto scaling is allowed, and
   * false when the lock is checked.
   */
  public boolean isAutoScaleEnabled()
  {
    // if Auto Scale Lock is checked, auto scaling is off
    if(autoScaleLockCheckBox.isSelected())
      return false;
    return true;
  }
}
