/*
 * Builds the oscilloscope settings panel: six channel buttons, each with a coloured label showing
 * that channel's trace variable, plus trigger, auto setup, single trace, auto scale lock, trace
 * time and sample rate controls. User actions go to the owning OScope frame, or open a
 * TriggerSettings or TraceVariableChooser dialog centred over that frame. The frame sends state
 * back through the public setters and enable methods, which only update widgets. setTraceTime
 * raises the inherited m_inhibitGuiEvents flag so that a selection made in code is not reported
 * back to the frame as a user change.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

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
 * <p>Title: Oscilloscope Settings Panel</p>
 * <p>Description: This panel contains all the controls that change various
 * settings with in the oscilloscope.</p>
 **/

public class OScopeSettingsPanel extends CME2Panel {
    /**
     * A new dialog is built on every Trigger Setup press, and only the newest one is kept here.
     */
    private TriggerSettings triggerSettings; //trigger settings dialog
    /**
     * A new chooser is built on every channel button press.
     */
    private TraceVariableChooser traceVariableChooser; //trace variable selection dialog

    private JLabel traceTimeLabel = new JLabel();
    private JCheckBox singleTraceCheckBox = new JCheckBox();
    /**
     * Filled from Oscilloscope.traceTimeStrings in jbInit, so its indices are the ones sent to
     * traceTimeValueChanged and accepted by setTraceTime.
     */
    private JComboBox<String> traceTimeComboBox;
    private JButton triggerSetupButton = new JButton();
    private JLabel chan1TraceVarValue = new JLabel();
    private JLabel chan2TraceVarValue = new JLabel();
    private JLabel chan3TraceVarValue = new JLabel();
    private JLabel chan4TraceVarValue = new JLabel();
    private JLabel chan5TraceVarValue = new JLabel();
    private JLabel chan6TraceVarValue = new JLabel();

    /**
     * Field initializers run in textual order, so this array must come after the six labels or it
     * would hold nulls. Index 0 is Ch 1, and an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private JLabel[] traceVariableNames = {
            chan1TraceVarValue,
            chan2TraceVarValue,
            chan3TraceVarValue,
            chan4TraceVarValue,
            chan5TraceVarValue,
            chan6TraceVarValue
    };

    private JButton chan1Button = new JButton();
    private JButton chan2Button = new JButton();
    private JButton chan3Button = new JButton();
    private JButton chan4Button = new JButton();
    private JButton chan5Button = new JButton();
    private JButton chan6Button = new JButton();

    /**
     * Uses the same order and zero-based index as traceVariableNames, and enableTraceVar reads it
     * by that index.
     */
    private JButton[] traceVarButtons = {
            chan1Button,
            chan2Button,
            chan3Button,
            chan4Button,
            chan5Button,
            chan6Button
    };

    /**
     * jbInit sets its minimum, preferred and maximum size to the same 50 by 18, so its width does
     * not change with the text it shows.
     */
    private JLabel sampleRateValue = new JLabel();
    private JLabel sampleRateLabel = new JLabel();
    private JCheckBox autoSetupCheckBox = new JCheckBox();
    private OScope scopeFrame; //the scopeFrame that contains this panel
    /**
     * Inner grid with one row per channel: the buttons sit in column 0 and their labels in column
     * 1.
     */
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Checked means the lock is on, and isAutoScaleEnabled returns the inverse.
     * showTraceVariableChooser clears it.
     */
    JCheckBox autoScaleLockCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * This constuctor creates a new OScopeSettingsPanel, saving a reference to the
     * Oscillscope frame this Panel is owned  and initializing the GUI components.
     **/
    public OScopeSettingsPanel(OScope scope) {
        scopeFrame = scope;
        try {
            // Any exception during setup is only printed, so the constructor still returns a panel
            // that may be only partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method initilizes the GUI components of the panel setting the layout,
     * text, Dimensions, mnemonics, and regestering listeners for each component.
     **/
    private void jbInit() throws Exception {
        setLayout(gridBagLayout2);
        traceTimeComboBox = new JComboBox<>(Oscilloscope.traceTimeStrings);

        /***** [traceTimeComboBox] can never be resized less than this size */
        traceTimeComboBox.setMinimumSize(new Dimension(69, 24));
        traceTimeComboBox.setPreferredSize(new Dimension(69, 24));
        traceTimeComboBox.setToolTipText("The total sample time that the waveforms are to be measured");

        /***** [traceTimeLabel]: is linked to [traceTimeComboBox] and will give this as the focus when activated */
        traceTimeLabel.setDisplayedMnemonic('M');
        // With labelFor set, the label's mnemonic moves keyboard focus to the combo box.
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

        /***** [chan1TraceVarLabel]: can never be resized less than this size */
        chan1TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        // Each channel label takes its text colour from colorArray at the channel's zero-based
        // index, from 0 for Ch 1 to 5 for Ch 6, so the array needs at least six entries.
        chan1TraceVarValue.setForeground(Oscilloscope.colorArray[0]);
        chan1TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan1TraceVarValue.setPreferredSize(new Dimension(200, 18));
        // A JLabel is transparent by default, so without setOpaque(true) the background colour set
        // above would not be painted.
        chan1TraceVarValue.setOpaque(true);
        chan2TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan2TraceVarValue.setForeground(Oscilloscope.colorArray[1]);

        /***** [chan2TraceVarLabel]: can never be resized less than this size */
        chan2TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan2TraceVarValue.setPreferredSize(new Dimension(200, 18));
        chan2TraceVarValue.setOpaque(true);
        chan3TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan3TraceVarValue.setForeground(Oscilloscope.colorArray[2]);

        /***** [chan3TraceVarLabel]: can never be resized less than this size */
        chan3TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan3TraceVarValue.setPreferredSize(new Dimension(200, 18));
        chan3TraceVarValue.setOpaque(true);
        chan4TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan4TraceVarValue.setForeground(Oscilloscope.colorArray[3]);

        /***** [chan4TraceVarLabel]: can never be resized less than this size */
        chan4TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan4TraceVarValue.setPreferredSize(new Dimension(200, 18));
        chan4TraceVarValue.setOpaque(true);
        chan5TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan5TraceVarValue.setForeground(Oscilloscope.colorArray[4]);

        /***** [chan5TraceVarLabel]: can never be resized less than this size */
        chan5TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan5TraceVarValue.setPreferredSize(new Dimension(200, 18));
        chan5TraceVarValue.setOpaque(true);
        chan6TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan6TraceVarValue.setForeground(Oscilloscope.colorArray[5]);

        /***** [chan6TraceVarLabel]: can never be resized less than this size */
        chan6TraceVarValue.setMinimumSize(new Dimension(200, 18));
        chan6TraceVarValue.setPreferredSize(new Dimension(200, 18));
        chan6TraceVarValue.setOpaque(true);

        /***** [chanNButton]: should not be resized by its container and fill only
         * the available space it needs.*/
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
        traceTimeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Skips events raised by setTraceTime, which only show a value the frame already
                // holds.
                if (m_inhibitGuiEvents)
                    return;
                // A manual trace time choice ends auto setup before the new index is sent to the
                // frame.
                scopeFrame.cancelAutoSetupMode();
                scopeFrame.traceTimeValueChanged(traceTimeComboBox.getSelectedIndex());
            }
        });
        triggerSetupButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                triggerSetupButton_actionPerformed(e);
            }
        });
        singleTraceCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // isSelected is read after the click, so the frame gets the new check state.
                scopeFrame.setSingleTraceMode(singleTraceCheckBox.isSelected());
            }
        });
        autoSetupCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                scopeFrame.setAutoSetupMode(autoSetupCheckBox.isSelected());
            }
        });
        chan1Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The channel buttons pass zero-based indices 0 to 5 as short for Ch 1 to Ch 6,
                // the same indices used by traceVariableNames and traceVarButtons.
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
        jPanel1.setLayout(gridBagLayout1);
        autoScaleLockCheckBox.setMargin(new Insets(1, 1, 2, 2));
        autoScaleLockCheckBox.setMnemonic('K');
        autoScaleLockCheckBox.setText("Auto Scale Lock");
        sampleRateValue.setMaximumSize(new Dimension(50, 18));
        sampleRateValue.setMinimumSize(new Dimension(50, 18));
        sampleRateValue.setPreferredSize(new Dimension(50, 18));
        // Placement comes from each gridx and gridy, not from the order of the add calls: inner
        // rows 0 to 5 are channels 1 to 6.
        jPanel1.add(chan3TraceVarValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
        jPanel1.add(chan4TraceVarValue, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
        jPanel1.add(chan5TraceVarValue, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
        jPanel1.add(chan6TraceVarValue, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
        jPanel1.add(chan2TraceVarValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 2), 0, 0));
        jPanel1.add(chan4Button, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
        jPanel1.add(chan1Button, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));
        jPanel1.add(chan2Button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
        jPanel1.add(chan3Button, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));
        jPanel1.add(chan5Button, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
        jPanel1.add(chan6Button, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 1, 0, 0), 0, 0));
        jPanel1.add(chan1TraceVarValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 4, 0, 2), 0, 0));
        // The channel grid spans all six outer rows and takes all extra space (weights 1.0, fill
        // BOTH). Every other control sits in columns 1 to 3 to its right.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 6, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 10, 4, 0), 0, 0));
        this.add(triggerSetupButton, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        // The negative top insets on this check box and the next two pull each one closer to the
        // row above.
        this.add(autoSetupCheckBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-1, 12, 0, 0), 0, 0));
        this.add(singleTraceCheckBox, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 62), 0, 0));
        this.add(autoScaleLockCheckBox, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-3, 12, 0, 0), 0, 0));
        this.add(sampleRateLabel, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 12, 2, 12), 0, 0));
        // Row 4 pairs traceTimeLabel in column 1 with this combo in columns 2 to 3. Row 5 puts
        // sampleRateLabel in columns 1 to 2 and sampleRateValue in column 3.
        this.add(traceTimeComboBox, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(traceTimeLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(sampleRateValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 2, 18), 0, 0));
    }

    //called when the triggerSetupButton is pressed.
    void triggerSetupButton_actionPerformed(ActionEvent e) {
        triggerSettings = new TriggerSettings(scopeFrame,
                "Trigger Settings",
                true);
        // pack must run before setLocation, because the centring below uses the packed dialog
        // size.
        triggerSettings.pack();
        triggerSettings.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(),
                triggerSettings.getSize(),
                scopeFrame.getLocation()));
        triggerSettings.show();
    }

    //called when a channel button is pressed. Releases the auto scale lock and shows the TraceVariableChooser.
    private void showTraceVariableChooser(short channelIndex) {
        // When the lock is on, choosing a variable turns it off in both the frame and the check
        // box, so the two stay in step.
        if (!isAutoScaleEnabled()) {
            scopeFrame.enableAutoScaleLock(false);
            autoScaleLockCheckBox.setSelected(false);
        }
        // A new chooser is built for the pressed channel and centred over the frame in the same
        // way as the trigger dialog.
        traceVariableChooser = new TraceVariableChooser(scopeFrame, "Trace Variables", true, channelIndex);
        traceVariableChooser.pack();
        traceVariableChooser.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(),
                traceVariableChooser.getSize(),
                scopeFrame.getLocation()));
        traceVariableChooser.show();
    }

    //checks/unchecks the autoSetupCheckBox
    public void setAutoSetup(boolean b) {
        autoSetupCheckBox.setSelected(b);
    }

    //checks/unchecks the singleTraceCheckBox
    public void setSingleTrace(boolean b) {
        singleTraceCheckBox.setSelected(b);
    }

    //sets the trace variable name shown for one channel
    public void setTraceVarString(int chanIndex, String variableName) {
        // chanIndex is zero-based, so index 0 updates the Ch 1 label.
        traceVariableNames[chanIndex].setText(variableName);
    }

    //selects the trace time in the traceTimeComboBox
    public void setTraceTime(int index) {
        // setSelectedIndex fires an action event
        m_inhibitGuiEvents = true;  // so we inhibit processing of it
        // JComboBox delivers the action event inside setSelectedIndex, so the listener sees the
        // raised flag and returns. An index below -1 or beyond the list size throws
        // IllegalArgumentException.
        traceTimeComboBox.setSelectedIndex(index);
        m_inhibitGuiEvents = false;
    }

    public void setSampleRate(String samplePeriodString) {
        // The text is shown as given; the caller formats it.
        sampleRateValue.setText(samplePeriodString);
    }

    public void enableTriggerSettings(boolean state) {
        triggerSetupButton.setEnabled(state);
    }

    public void enableTraceTime(boolean state) {
        traceTimeComboBox.setEnabled(state);
    }

    public void enableTraceVar(int index, boolean state) {
        // Only the channel's button is enabled or disabled; its label stays as it is.
        traceVarButtons[index].setEnabled(state);
    }

    public void enableAutoSetup(boolean state) {
        autoSetupCheckBox.setEnabled(state);
    }

    public boolean isAutoScaleEnabled() {
        // Returns true when the lock box is unchecked, so "enabled" means auto scaling is not
        // locked.
        return !autoScaleLockCheckBox.isSelected();
    }
}
