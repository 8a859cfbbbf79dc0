/*
 * Builds and drives an oscilloscope settings panel in Swing. It has six channel rows, each with a
 * button that opens a trace-variable chooser and two coloured labels for the chosen variable and
 * its axis, plus a right-hand column of trigger, auto-setup, single-trace, auto-scale-lock,
 * trace-time and sample-rate controls. User actions go out to the owning OScope frame through its
 * setter and notification methods, and the frame pushes state back in through the public set and
 * enable methods. The inherited m_inhibitGuiEvents flag is raised whenever code changes the
 * trace-time combo, so its handler can tell those changes from the user's. The constructor must
 * build the components before initScreen collects the per-channel labels into arrays and reads the
 * axis count and axis strings from MainApplication.progMgr.ampInUse.features.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class OscopeSettingsPanel2 extends CME2Panel 
{
    /**
     * Holds the most recent trigger dialog; each press of Trigger Setup builds a new one and
     * replaces this reference.
     */
    private TriggerSettings         triggerSettings;
    /**
     * Holds the most recent chooser dialog, either a TraceVariableChooser or a
     * TraceVariableChooser2 depending on axisCount.
     */
    private TraceVariableChooser    traceVariableChooser;
    /**
     * The owning frame: it is the parent of both dialogs and receives every change the user makes
     * in this panel.
     */
    private OScope                  scopeFrame;
    /**
     * Index i holds the trace-variable label of channel i+1, so setTraceVarString can address a
     * row by zero-based chIdx; the array is filled in initScreen.
     */
    private JLabel []               traceVariableLabels;
    /**
     * Parallel to traceVariableLabels: index i is the axis label drawn to the right of channel
     * i+1's trace label.
     */
    private JLabel []               axisLabels;
    /**
     * Read once in initScreen; when it is above one, choosers use the multi-axis dialog and the
     * axis labels get text.
     */
    private int                     axisCount;
    /**
     * Indexed by the axis argument of setTraceVarString.
     */
    private String[]                axisStrings;
    
    public OscopeSettingsPanel2(OScope oscopeFrame) 
    {
        scopeFrame=oscopeFrame;
        // initComponents has to run before initScreen, because initScreen copies the component
        // references into the label arrays; in the reverse order both arrays would hold nulls and
        // setTraceVarString would throw a NullPointerException.
        initComponents();
        initScreen();
    }
    
    
    private void initScreen() 
    {
        // Raised so that any action event fired while the trace-time combo is being filled is
        // dropped by traceTimeComboBoxActionPerformed, instead of cancelling auto setup and
        // reporting a trace-time change to the frame.
        m_inhibitGuiEvents=true;
        
  		// Axis data is read only here, and nothing else in this class reads it again, so the panel
  		// keeps the axis count and names it had at construction.
  		axisCount=MainApplication.progMgr.ampInUse.features.getAxisCount();
  		axisStrings=MainApplication.progMgr.ampInUse.features.getAxisStrings();
        
        Utility.setupComboBox(traceTimeComboBox,Oscilloscope.traceTimeStrings);
        // The order in both arrays must match channel numbering: index 0 is Ch 1 and index 5 is Ch
        // 6, the same zero-based index each channel button passes.
        traceVariableLabels = new JLabel[] {chan1TraceVarValue,chan2TraceVarValue,chan3TraceVarValue,chan4TraceVarValue,chan5TraceVarValue,chan6TraceVarValue};
        axisLabels = new JLabel[] {ch1AxisLabel,ch2AxisLabel,ch3AxisLabel,ch4AxisLabel,ch5AxisLabel,ch6AxisLabel};
  		// Lowered only after the combo has been set up, so user-driven trace-time events are
  		// handled again from here on.
  		m_inhibitGuiEvents=false;
    }
    
    /**
     * Runs when Trigger Setup is pressed and builds a new dialog each time rather than reusing the
     * previous instance.
     */
    void triggerSetupButton_actionPerformed() 
    {
        triggerSettings =  new TriggerSettings(scopeFrame,"Trigger Settings",true);
        // pack must come before the position is computed, because it gives the dialog its laid-out
        // size; getCenterScreenLoc uses that size with the frame's size and location to centre the
        // dialog over the frame.
        triggerSettings.pack();
        triggerSettings.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(),triggerSettings.getSize(),scopeFrame.getLocation()));
        triggerSettings.show();
        // execution will not return until the modal dialog is dismissed by the user.
    }
    
    /**
     * chan is the zero-based channel index, 0 to 5, sent by the Ch 1 to Ch 6 buttons.
     */
    private void showTraceVariableChooser(short chan)
    {
       
        // isAutoScaleEnabled is false while the Auto Scale Lock box is ticked, so this branch runs
        // only when the lock is on. Opening a chooser then releases the lock both in the frame and
        // on the checkbox, which keeps the two in step.
        if (!isAutoScaleEnabled())
        {
        
            scopeFrame.enableAutoScaleLock(false);
            autoScaleLockCheckBox.setSelected(false);
        }
    
    	// With axisCount 2 or more the TraceVariableChooser2 dialog is built; with 1 or less the
    	// plain chooser is used. Both are stored in the same field, so TraceVariableChooser2 must
    	// be a subtype of TraceVariableChooser.
    	if (axisCount>1)
    	{
    	    traceVariableChooser = new TraceVariableChooser2(scopeFrame,true,chan);
    	}
    		else
    	{
    	    traceVariableChooser = new TraceVariableChooser(scopeFrame,true,chan);
    	}
    
        // Uses the same pack-then-centre sequence as the trigger dialog, so the chooser appears
        // over the middle of the frame.
        traceVariableChooser.pack();
        traceVariableChooser.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(),traceVariableChooser.getSize(),scopeFrame.getLocation()));
        traceVariableChooser.show();
    }
    
    /**
     * setSelected on a JCheckBox does not fire an ActionEvent, so ticking the box from code only
     * changes the display and is not sent back to the frame through
     * autoSetupCheckBoxActionPerformed.
     */
    public void setAutoSetup(boolean b) 
    {
        autoSetupCheckBox.setSelected(b);
    }
    /**
     * Like setAutoSetup, this changes the tick mark without calling scopeFrame.setSingleTraceMode.
     */
    public void setSingleTrace(boolean b) 
    {
        singleTraceCheckBox.setSelected(b);
    }
    
    /**
     * chIdx must be 0 to 5, or the array access throws ArrayIndexOutOfBoundsException; s is shown
     * in the trace label unchanged.
     */
    public void setTraceVarString(int chIdx,int fwId, String s,int axis) 
    {
        traceVariableLabels[chIdx].setText(s);
        
        // The axis label is blanked when fwId is zero or only one axis exists. Otherwise axis
        // picks the name: with axisCount 2, fwId 12 and axis 1, the label shows axisStrings[1]. In
        // that case axis must be a valid index into axisStrings.
        if ((fwId==0) || (axisCount==1))
        {
              axisLabels[chIdx].setText("");
        }
        else
        {
              axisLabels[chIdx].setText(axisStrings[axis]);
        }
    }
    
    
    /**
     * Called by program logic, so the inhibit flag is raised around the selection.
     * setSelectedIndex fires an ActionEvent, and without the flag the handler would cancel auto
     * setup mode and echo the index back through traceTimeValueChanged.
     */
    public void setTraceTime(int idx) 
    {
        m_inhibitGuiEvents=true;
        // idx must be -1 or within the combo's item range; otherwise setSelectedIndex throws
        // IllegalArgumentException.
        traceTimeComboBox.setSelectedIndex(idx);
        m_inhibitGuiEvents=false;
    }
    
    /**
     * The text is shown as given, right-aligned next to the Sample Rate label; this method is the
     * only way it changes after initComponents.
     */
    public void setSampleRate(String s) 
    {
        sampleRateValue.setText(s);
    }
    /**
     * The button is the only way this class opens trigger dialogs, so disabling it stops new ones
     * from being opened from this panel.
     */
    public void enableTriggerSettings(boolean b) 
    {
        triggerSetupButton.setEnabled(b);
    }
    /**
     * While the combo is disabled the user cannot make trace-time events, but setTraceTime can
     * still change the selection.
     */
    public void enableTraceTime(boolean b) 
    {
        traceTimeComboBox.setEnabled(b);
    }
    public void enableTraceVar(int chIdx,boolean b) 
    {
        chan1Button.setEnabled(b);
        chan2Button.setEnabled(b);
        chan3Button.setEnabled(b);
        chan4Button.setEnabled(b);
        chan5Button.setEnabled(b);
        chan6Button.setEnabled(b);
    }
    
    /**
     * While the box is disabled, setAutoSetup can still change its tick mark.
     */
    public void enableAutoSetup(boolean b) 
    {
        autoSetupCheckBox.setEnabled(b);
    }
    
    
    /**
     * Inverted: returns true when the Auto Scale Lock box is clear. showTraceVariableChooser
     * relies on this to detect an active lock, and because the checkbox has no listener, the frame
     * learns its state only by calling this method.
     */
    public boolean isAutoScaleEnabled() 
    {
        return !autoScaleLockCheckBox.isSelected();
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Every component is created before any of them is configured or added to the layout; the
        // fields are declared at the bottom of the class.
        chan1Button = new javax.swing.JButton();
        chan2Button = new javax.swing.JButton();
        chan3Button = new javax.swing.JButton();
        chan4Button = new javax.swing.JButton();
        chan5Button = new javax.swing.JButton();
        chan6Button = new javax.swing.JButton();
        chan1TraceVarValue = new javax.swing.JLabel();
        chan2TraceVarValue = new javax.swing.JLabel();
        chan3TraceVarValue = new javax.swing.JLabel();
        chan4TraceVarValue = new javax.swing.JLabel();
        chan5TraceVarValue = new javax.swing.JLabel();
        chan6TraceVarValue = new javax.swing.JLabel();
        triggerSetupButton = new javax.swing.JButton();
        autoSetupCheckBox = new javax.swing.JCheckBox();
        singleTraceCheckBox = new javax.swing.JCheckBox();
        autoScaleLockCheckBox = new javax.swing.JCheckBox();
        traceTimeLabel = new javax.swing.JLabel();
        traceTimeComboBox = new javax.swing.JComboBox();
        sampleRateLabel = new javax.swing.JLabel();
        sampleRateValue = new javax.swing.JLabel();
        ch1AxisLabel = new javax.swing.JLabel();
        ch2AxisLabel = new javax.swing.JLabel();
        ch3AxisLabel = new javax.swing.JLabel();
        ch4AxisLabel = new javax.swing.JLabel();
        ch5AxisLabel = new javax.swing.JLabel();
        ch6AxisLabel = new javax.swing.JLabel();

        // Each channel button gets a one-pixel horizontal margin so its short label stays compact.
        // Each listener forwards to a handler that passes that button's own zero-based channel
        // index.
        chan1Button.setLabel("Ch 1");
        chan1Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan1Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan1ButtonActionPerformed(evt);
            }
        });

        chan2Button.setText("Ch 2");
        chan2Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan2Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan2ButtonActionPerformed(evt);
            }
        });

        chan3Button.setText("Ch 3");
        chan3Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan3Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan3ButtonActionPerformed(evt);
            }
        });

        chan4Button.setText("Ch 4");
        chan4Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan4Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan4ButtonActionPerformed(evt);
            }
        });

        chan5Button.setText("Ch 5");
        chan5Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan5Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan5ButtonActionPerformed(evt);
            }
        });

        chan6Button.setText("Ch 6");
        chan6Button.setMargin(new java.awt.Insets(0, 1, 0, 1));
        chan6Button.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                chan6ButtonActionPerformed(evt);
            }
        });

        // Each trace label takes its channel's colour from Oscilloscope.colorArray by the same
        // zero-based index, shown on the trace background. setOpaque(true) is needed because a
        // JLabel is transparent by default and would not paint its background colour.
        chan1TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan1TraceVarValue.setForeground(Oscilloscope.colorArray[0]);
        chan1TraceVarValue.setOpaque(true);
        chan1TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        chan2TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan2TraceVarValue.setForeground(Oscilloscope.colorArray[1]);
        chan2TraceVarValue.setOpaque(true);
        chan2TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        chan3TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan3TraceVarValue.setForeground(Oscilloscope.colorArray[2]);
        chan3TraceVarValue.setOpaque(true);
        chan3TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        chan4TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan4TraceVarValue.setForeground(Oscilloscope.colorArray[3]);
        chan4TraceVarValue.setOpaque(true);
        chan4TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        chan5TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan5TraceVarValue.setForeground(Oscilloscope.colorArray[4]);
        chan5TraceVarValue.setOpaque(true);
        chan5TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        chan6TraceVarValue.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        chan6TraceVarValue.setForeground(Oscilloscope.colorArray[5]);
        chan6TraceVarValue.setOpaque(true);
        chan6TraceVarValue.setPreferredSize(new java.awt.Dimension(34, 18));
        triggerSetupButton.setText("Trigger Setup");
        triggerSetupButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                triggerSetupButtonActionPerformed(evt);
            }
        });

        autoSetupCheckBox.setText("AutoSetup");
        autoSetupCheckBox.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                autoSetupCheckBoxActionPerformed(evt);
            }
        });

        singleTraceCheckBox.setText("Single Trace");
        singleTraceCheckBox.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                singleTraceCheckBoxActionPerformed(evt);
            }
        });

        // Auto Scale Lock gets no listener; its state is read on demand through isAutoScaleEnabled
        // and cleared by showTraceVariableChooser.
        autoScaleLockCheckBox.setText("Auto Scale Lock");
        traceTimeLabel.setText("Trace Time:");
        // initScreen later passes this combo to Utility.setupComboBox along with
        // Oscilloscope.traceTimeStrings, while GUI events are inhibited.
        traceTimeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Item 1","Item 2","Item 3","Item 4"}));
        traceTimeComboBox.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                traceTimeComboBoxActionPerformed(evt);
            }
        });

        sampleRateLabel.setText("Sample Rate:");
        sampleRateValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        sampleRateValue.setText("625 ms");
        // Each axis label copies the colours of the trace label in its row, and the zero gap
        // between them in the layout makes each row look like one coloured strip.
        ch1AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch1AxisLabel.setForeground(Oscilloscope.colorArray[0]);
        ch1AxisLabel.setOpaque(true);
        ch1AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        ch2AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch2AxisLabel.setForeground(Oscilloscope.colorArray[1]);
        ch2AxisLabel.setOpaque(true);
        ch2AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        ch3AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch3AxisLabel.setForeground(Oscilloscope.colorArray[2]);
        ch3AxisLabel.setOpaque(true);
        ch3AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        ch4AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch4AxisLabel.setForeground(Oscilloscope.colorArray[3]);
        ch4AxisLabel.setOpaque(true);
        ch4AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        ch5AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch5AxisLabel.setForeground(Oscilloscope.colorArray[4]);
        ch5AxisLabel.setOpaque(true);
        ch5AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        ch6AxisLabel.setBackground(Oscilloscope.TRACE_BACKGROUND_COLOR);
        ch6AxisLabel.setForeground(Oscilloscope.colorArray[5]);
        ch6AxisLabel.setOpaque(true);
        ch6AxisLabel.setPreferredSize(new java.awt.Dimension(34, 18));
        // Horizontally there are two columns. On the left, each of six rows holds a button, a
        // trace label fixed at 200 pixels wide, then the axis label with no gap. A gap of at least
        // 86 pixels, which can stretch, separates the right column of controls, and that column
        // ends 46 pixels from the edge.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Rows Ch 1 to Ch 3 share one non-resizable group in which the Ch 2 row's gap may stretch,
        // so its trace label stays aligned with the rows above and below even if the button widths
        // differ.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(chan5Button)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(chan5TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(ch5AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(chan4Button)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(chan4TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(ch4AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(chan2Button)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(chan2TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(ch2AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(chan3Button)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chan3TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(ch3AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(chan1Button)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chan1TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(ch1AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(chan6Button)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(chan6TraceVarValue, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, 0)
                            .addComponent(ch6AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(sampleRateLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(sampleRateValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(singleTraceCheckBox)
                        .addComponent(autoSetupCheckBox)
                        .addComponent(triggerSetupButton)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(traceTimeLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(traceTimeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(autoScaleLockCheckBox))
                    .addGap(46, 46, 46))
        );
        // Vertically, the six rows stack from 19 pixels below the top with related gaps between
        // them. The right column runs on its own from the top container gap, with its trace-time
        // and sample-rate pairs aligned on their text baselines, and at least 37 pixels are left
        // at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(19, 19, 19)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(ch1AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(chan1Button)
                                .addComponent(chan1TraceVarValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(chan2Button)
                                .addComponent(chan2TraceVarValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ch2AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(chan3Button)
                                .addComponent(chan3TraceVarValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ch3AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(chan4Button)
                                .addComponent(chan4TraceVarValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ch4AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(chan5Button, GroupLayout.Alignment.TRAILING)
                                .addComponent(chan5TraceVarValue, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ch5AxisLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(chan6Button)
                                .addComponent(chan6TraceVarValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(ch6AxisLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(triggerSetupButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(autoSetupCheckBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(singleTraceCheckBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(autoScaleLockCheckBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(traceTimeLabel)
                                .addComponent(traceTimeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(sampleRateLabel)
                                .addComponent(sampleRateValue))))
                    .addContainerGap(37, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Delegates to triggerSetupButton_actionPerformed, which holds the dialog code and can also be
     * called without an event.
     */
    private void triggerSetupButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_triggerSetupButtonActionPerformed
    {//GEN-HEADEREND:event_triggerSetupButtonActionPerformed
        triggerSetupButton_actionPerformed();
    }//GEN-LAST:event_triggerSetupButtonActionPerformed

    private void autoSetupCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_autoSetupCheckBoxActionPerformed
    {//GEN-HEADEREND:event_autoSetupCheckBoxActionPerformed
            // Sends the new tick state to the frame on every user click; calls to setAutoSetup do
            // not reach this handler.
            scopeFrame.setAutoSetupMode(autoSetupCheckBox.isSelected());
    }//GEN-LAST:event_autoSetupCheckBoxActionPerformed

    private void singleTraceCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_singleTraceCheckBoxActionPerformed
    {//GEN-HEADEREND:event_singleTraceCheckBoxActionPerformed
        // Sends the new single-trace state to the frame on every user click; calls to
        // setSingleTrace do not reach this handler.
        scopeFrame.setSingleTraceMode(singleTraceCheckBox.isSelected());
    }//GEN-LAST:event_singleTraceCheckBoxActionPerformed

    private void traceTimeComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_traceTimeComboBoxActionPerformed
    {//GEN-HEADEREND:event_traceTimeComboBoxActionPerformed
            // Returns while the flag is raised by setTraceTime or initScreen, so only user
            // selections go any further.
            if (m_inhibitGuiEvents) return;  // ignore events from program logic
			// A user's trace-time choice first cancels auto setup mode in the frame, then reports
			// the newly selected zero-based index.
			scopeFrame.cancelAutoSetupMode();	 
            scopeFrame.traceTimeValueChanged(traceTimeComboBox.getSelectedIndex());
    }//GEN-LAST:event_traceTimeComboBoxActionPerformed

    /**
     * Each ChN handler passes N-1 as a short, which matches the index order of traceVariableLabels
     * and axisLabels.
     */
    private void chan1ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan1ButtonActionPerformed
    {
        showTraceVariableChooser((short)0);
    }//GEN-LAST:event_chan1ButtonActionPerformed

    private void chan2ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan2ButtonActionPerformed
    {
        showTraceVariableChooser((short)1);
    }//GEN-LAST:event_chan2ButtonActionPerformed

    private void chan3ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan3ButtonActionPerformed
    {
        showTraceVariableChooser((short)2);
    }//GEN-LAST:event_chan3ButtonActionPerformed

    private void chan4ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan4ButtonActionPerformed
    {
        showTraceVariableChooser((short)3);
    }//GEN-LAST:event_chan4ButtonActionPerformed

    private void chan5ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan5ButtonActionPerformed
    {
        showTraceVariableChooser((short)4);
    }//GEN-LAST:event_chan5ButtonActionPerformed

    private void chan6ButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_chan6ButtonActionPerformed
    {
        showTraceVariableChooser((short)5);
    }//GEN-LAST:event_chan6ButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox autoScaleLockCheckBox;
    private javax.swing.JCheckBox autoSetupCheckBox;
    private javax.swing.JLabel ch1AxisLabel;
    private javax.swing.JLabel ch2AxisLabel;
    private javax.swing.JLabel ch3AxisLabel;
    private javax.swing.JLabel ch4AxisLabel;
    private javax.swing.JLabel ch5AxisLabel;
    private javax.swing.JLabel ch6AxisLabel;
    private javax.swing.JButton chan1Button;
    private javax.swing.JLabel chan1TraceVarValue;
    private javax.swing.JButton chan2Button;
    private javax.swing.JLabel chan2TraceVarValue;
    private javax.swing.JButton chan3Button;
    private javax.swing.JLabel chan3TraceVarValue;
    private javax.swing.JButton chan4Button;
    private javax.swing.JLabel chan4TraceVarValue;
    private javax.swing.JButton chan5Button;
    private javax.swing.JLabel chan5TraceVarValue;
    private javax.swing.JButton chan6Button;
    private javax.swing.JLabel chan6TraceVarValue;
    private javax.swing.JLabel sampleRateLabel;
    private javax.swing.JLabel sampleRateValue;
    private javax.swing.JCheckBox singleTraceCheckBox;
    /**
     * Its selected index is the value sent to scopeFrame.traceTimeValueChanged and the value
     * setTraceTime sets.
     */
    private javax.swing.JComboBox traceTimeComboBox;
    private javax.swing.JLabel traceTimeLabel;
    private javax.swing.JButton triggerSetupButton;
    // End of variables declaration//GEN-END:variables
    
}
