/*
 * Edits a programmed position move on the drive: a distance field for parameter 202 and two
 * radio-button groups whose choices are merged into parameter 200. Showing the panel registers
 * observers for command completion and communication errors, loads units, reads both parameters
 * and starts a 500 ms poll, and hiding it undoes each of those steps. User edits go out through
 * updateAmp. Completed commands come back through handleCommandComplete, which passes each value
 * to updateGUI. The poll starts its next pair of reads only after the read of parameter 200 from
 * the previous pair has completed or failed, which is tracked in okToSendTimerCmd.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Unit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This panel is for configuring a programmed position move.
 *
 */
public class ProgPositionConfigPanel extends TrajectoryConfigPanel {

    
    public ProgPositionConfigPanel() {
        super();
        // A new Swing Timer is not running after construction; setVisible(true) calls
        // startMonitorTimer, and its listener reads the shared okToSendTimerCmd flag on each tick.
        m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
        initComponents();
    }

    /**
     * @see javax.swing.JComponent#setVisible(boolean)
     */
    public void setVisible(boolean isVisible) {
        // Each show registers both observers and each hide deletes them, so completion and error
        // callbacks are attached between a show and the following hide.
        if (isVisible) {          
            // Register for notification of communication errors
            // and the completion of commands
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

            // set the display format for the position ...
            setPositionDecimalPlaces();
            // get the local position units ..
            m_positionUnits = Unit.getPositionUnits(false);
            // Units are loaded before readAllParameters and the poll, because both pass
            // m_positionUnits when reading parameter 202.
            m_positionUnitString = Unit.getPositionUnitsString(false);
            // get the local trajectory velocity units ..
            m_trajectoryVelocityUnits = Unit.getVelocityUnits();
            // get the local accel decel units
            m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
            // get the local units label ..
            distPosUnitsLabel.setText(m_positionUnitString);
            
            // Disable the buttons for s-curve if not available
            if (MainApplication.progMgr.ampInUse.features.isAmpScurveCapable()) {
                // S-curve availability is checked each time the panel is shown rather than once at
                // construction.
                sCurveRadioButton.setEnabled(true);
            } else {
                sCurveRadioButton.setEnabled(false);
            }   

            // the most common action will be to enter a 
            // new distance/position, so put the focus
            // on that parameter.
            distPosTextField.requestFocus();

            //
            // read all parameters from the amp ...
            //
            readAllParameters();
            // The timer starts after the initial read, and a Swing Timer built with a 500 ms delay
            // also waits 500 ms before its first tick.
            startMonitorTimer();
            // getComponents returns only direct children, so the widgets nested in jPanel1 need a
            // separate call to get listeners.
            addKeyListeners(this.getComponents());
            addKeyListeners(jPanel1.getComponents());
        } else {
            // ampInUse is null-checked only on hide; the show branch dereferences it directly, so
            // showing requires an amp in use.
            if (MainApplication.progMgr.ampInUse != null) {
                MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            }
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            removeKeyListeners(this.getComponents());
            removeKeyListeners(jPanel1.getComponents());
            stopMonitorTimer();
        }
        // super.setVisible runs last: on show, after registration and the first read; on hide,
        // after teardown.
        super.setVisible(isVisible);

    }

    /**
     * Takes each value from getParameterLocalValue and hands it to updateGUI: parameter 202 in the
     * current position units, and parameter 200 with units 0.
     */
    protected void readAllParameters() {
        //
        // read all parameters from the amp ...
        //
        // distance/position
        updateGUI(
            (short) 202,
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 202,
                m_positionUnits));
        //
        // profiler move/type configuration
        //
        updateGUI(
            (short) 200,
            MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 200,
                (short) 0));

    }

    /**
     * Sends one parameter to the drive. For 202 it sends the field text in position units. For 200
     * it sends the OR of m_profileMoveType and m_profileMode with units 0. Any other id does
     * nothing. For example, move type 0 and mode 0 send "0", which updateTrajectoryConfig later
     * shows as Absolute and Trap.
     */
    private void updateAmp(short paramId) {
        switch (paramId) {
            case 202 :
                sendParameter((short) 202, distPosTextField.getText(), m_positionUnits);
                break;
            case 200 :
                // put the profile move and profile mode back in the form that
                // will be acceptable to the drive.
                sendParameter(
                    (short) 200,
                    Integer.toString(m_profileMoveType | m_profileMode),
                    (short) 0);
                break;
        }

    }
    /**
     * Writes to the field only when pos differs from the stored value, ignoring case; when
     * m_distancePosition is null the text is always written.
     */
    protected void updateDistancePosition(String pos) {
        if (m_distancePosition == null ||        
              pos.compareToIgnoreCase(m_distancePosition) !=0)  {
            m_distancePosition = pos;
            distPosTextField.setText(pos);
        } 
    }
    /**
     * After the superclass call, move type 0 shows the absolute label and selects Absolute, and
     * any other value selects Relative; mode 0 selects Trap.
     */
    protected void updateTrajectoryConfig(short val) {
        super.updateTrajectoryConfig(val);
        if (m_profileMoveType == 0) {
            distPosLabel.setText(ABSOLUTE_MOVE_LABEL);
            absoluteRadioButton.setSelected(true);
        } else {
            distPosLabel.setText(RELATIVE_MOVE_LABEL);
            relativeRadioButton.setSelected(true);
        }
        if (m_profileMode == 0) {
            trapRadioButton.setSelected(true);
        } else {
            // A nonzero mode on an amp without s-curve support forces Trap and runs the superclass
            // trap handler, but without the updateAmp call that the click handler adds.
            if (!MainApplication.progMgr.ampInUse.features.isAmpScurveCapable()) {
               trapRadioButton.setSelected(true); 
               trapRadioButton_actionPerformed();
            } else {
              sCurveRadioButton.setSelected(true);
            }
        }

    }

    /**
     * Ignores commands that are not variable commands. For any other command it re-reads the
     * parameter's local value in the units the command carried and passes it to updateGUI, so
     * completed sets and completed reads both reach updateGUI.
     */
    protected void handleCommandComplete(CommCommand command) {
        // make sure this is a command type we are interested in..
        if (command.isVariableCommand() == false) {
            return;
        }
        short paramId = command.getParameterId();

        // the monitor timer may poll again once the last polled read is done
        if (command.isSetCommand() == false && paramId == 200) {
            okToSendTimerCmd = true;
        }
        updateGUI(paramId,
            MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, command.getUnits()));

    }
    /**
     * Mirrors the flag reset in handleCommandComplete so that a failed poll read of 200 does not
     * stop polling, then defers to the superclass.
     */
    protected void commandFailed(CommCommand command) {
        // the monitor timer may poll again once the last polled read is done
        if (command.isSetCommand() == false && command.getParameterId() == 200) {
            okToSendTimerCmd = true;
        }
        super.commandFailed(command);
    }

    //
    // Polls the drive for the trajectory parameters
    //
    private class MonitorTimerListener implements ActionListener {
        /**
         * Each tick clears the flag and reads 202, then 200. Ticks that arrive while the flag is
         * false are dropped, so at most one poll pair is started per completed or failed read of
         * 200.
         */
        public void actionPerformed(ActionEvent e) {
            if (okToSendTimerCmd == false) return;
            okToSendTimerCmd = false;
            getParamFromAmp((short) 202, m_positionUnits);
            getParamFromAmp((short) 200, (short) 0);
        }
    }

    //
    // GUI GOO
    //
    private ButtonGroup typeButtonGroup;
    private ButtonGroup moveButtonGroup;
    private JLabel moveLabel;
    private JRadioButton relativeRadioButton;
    private JRadioButton absoluteRadioButton;
    private JLabel typeLabel;
    private JRadioButton trapRadioButton;
    private JRadioButton sCurveRadioButton;
    private JPanel jPanel1;
    private JLabel distPosLabel;
    /**
     * Shared by the Enter and focus-lost handlers; the focus-lost path compares its text against
     * m_distancePosition to skip unchanged values.
     */
    private JTextField distPosTextField;

    /**
     * Starts as "counts"; setVisible(true) replaces it with the local position unit string.
     */
    private JLabel distPosUnitsLabel;

    /**
     * Builds the widgets, wires each radio button and the text field to its handler, and lays them
     * out with GroupLayout. The Move and Type labels sit side by side 51 pixels apart, each with
     * its two radio buttons indented 10 pixels beneath. jPanel1 sits below and holds the distance
     * label, a 78-pixel field and the units label.
     */
    private void initComponents() {
        typeButtonGroup = new ButtonGroup();
        moveButtonGroup = new ButtonGroup();
        moveLabel = new JLabel();
        relativeRadioButton = new JRadioButton();
        absoluteRadioButton = new JRadioButton();
        typeLabel = new JLabel();
        trapRadioButton = new JRadioButton();
        sCurveRadioButton = new JRadioButton();
        jPanel1 = new JPanel();
        distPosLabel = new JLabel();
        distPosTextField = new JTextField();
        distPosUnitsLabel = new JLabel();

        moveLabel.setText("Move:");
        // Relative/Absolute and Trap/S Curve are in separate ButtonGroups, so one choice from each
        // pair is selected at a time.
        moveButtonGroup.add(relativeRadioButton);
        relativeRadioButton.setMnemonic('e');
        relativeRadioButton.setText("Relative");
        relativeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        relativeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        relativeRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                relativeRadioButtonActionPerformed(evt);
            }
        });

        moveButtonGroup.add(absoluteRadioButton);
        absoluteRadioButton.setMnemonic('b');
        absoluteRadioButton.setText("Absolute");
        absoluteRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        absoluteRadioButton.setMargin(new Insets(0, 0, 0, 0));
        absoluteRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                absoluteRadioButtonActionPerformed(evt);
            }
        });

        typeLabel.setText("Type:");
        typeButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('t');
        trapRadioButton.setText("Trap");
        trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
        trapRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        });

        typeButtonGroup.add(sCurveRadioButton);
        sCurveRadioButton.setMnemonic('u');
        sCurveRadioButton.setText("S Curve");
        sCurveRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sCurveRadioButton.setMargin(new Insets(0, 0, 0, 0));
        sCurveRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sCurveRadioButtonActionPerformed(evt);
            }
        });

        distPosLabel.setDisplayedMnemonic('n');
        // setLabelFor makes the label's 'n' mnemonic move focus to the distance field.
        distPosLabel.setLabelFor(distPosTextField);
        distPosLabel.setText("Distance:");
        distPosTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        distPosTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                distPosTextFieldActionPerformed(evt);
            }
        });
        // Losing focus submits the distance just as Enter does.
        distPosTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                distPosTextFieldFocusLost(evt);
            }
        });

        distPosUnitsLabel.setText("counts");
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
        	jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        		.add(jPanel1Layout.createSequentialGroup()
        			.add(distPosLabel)
        			.addPreferredGap(LayoutStyle.RELATED)
        			.add(distPosTextField, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.RELATED)
        			.add(distPosUnitsLabel)
        			.addContainerGap(20, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
        	jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        		.add(jPanel1Layout.createSequentialGroup()
        			.addContainerGap()
        			.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
        				.add(distPosLabel)
        				.add(distPosTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.add(distPosUnitsLabel))
        			.addContainerGap(16, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.LEADING)
        		.add(layout.createSequentialGroup()
        			.addContainerGap()
        			.add(layout.createParallelGroup(GroupLayout.LEADING)
        				.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.add(layout.createSequentialGroup()
        					.add(layout.createParallelGroup(GroupLayout.LEADING)
        						.add(moveLabel)
        						.add(layout.createSequentialGroup()
        							.add(10, 10, 10)
        							.add(layout.createParallelGroup(GroupLayout.LEADING)
        								.add(absoluteRadioButton)
        								.add(relativeRadioButton))))
        					.add(51, 51, 51)
        					.add(layout.createParallelGroup(GroupLayout.LEADING)
        						.add(typeLabel)
        						.add(layout.createSequentialGroup()
        							.add(10, 10, 10)
        							.add(layout.createParallelGroup(GroupLayout.LEADING)
        								.add(sCurveRadioButton)
        								.add(trapRadioButton))))))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
        	layout.createParallelGroup(GroupLayout.LEADING)
        		.add(layout.createSequentialGroup()
        			.addContainerGap()
        			.add(layout.createParallelGroup(GroupLayout.BASELINE)
        				.add(moveLabel)
        				.add(typeLabel))
        			.addPreferredGap(LayoutStyle.RELATED)
        			.add(layout.createParallelGroup(GroupLayout.BASELINE)
        				.add(relativeRadioButton)
        				.add(trapRadioButton))
        			.addPreferredGap(LayoutStyle.RELATED)
        			.add(layout.createParallelGroup(GroupLayout.BASELINE)
        				.add(absoluteRadioButton)
        				.add(sCurveRadioButton))
        			.add(22, 22, 22)
        			.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap())
        );
    }

    /**
     * Skipped while m_inhibitGuiEvents is set, and when the text equals the last value stored, so
     * tabbing through the field sends nothing. If distancePositionTextField_valueChanged rejects
     * the text, focus is pulled back to the field; otherwise parameter 202 is sent.
     */
    private void distPosTextFieldFocusLost(FocusEvent evt) {
        // If focus is lost, we want to make sure the text is up
        // to date with the actual value.  If the set wasn't made,
        // then handling the textfield focus lost event will set
        // it to the correct value.
        if (m_inhibitGuiEvents) return;
        if (distPosTextField.getText().compareTo(m_distancePosition)==0) return;
        if (distancePositionTextField_valueChanged(distPosTextField) == false) {
            distPosTextField.requestFocus();
        } else {
           updateAmp((short) 202);
        }
    }

    /**
     * Enter submits without the inhibit and unchanged-text checks of the focus-lost path, so
     * pressing Enter resends even an unchanged value.
     */
    private void distPosTextFieldActionPerformed(ActionEvent evt) {
        if (distancePositionTextField_valueChanged(distPosTextField) == false) {
            distPosTextField.requestFocus();
        } else {
           updateAmp((short) 202);
        }
    }

    /**
     * Each radio handler runs the matching superclass handler first, then sends parameter 200
     * built from m_profileMoveType and m_profileMode.
     */
    private void sCurveRadioButtonActionPerformed(ActionEvent evt) {
        sCurveRadioButton_actionPerformed();
        updateAmp((short) 200);
    }

    private void trapRadioButtonActionPerformed(ActionEvent evt) {
        trapRadioButton_actionPerformed();
        updateAmp((short) 200);

    }

    private void absoluteRadioButtonActionPerformed(ActionEvent evt) {
        absoluteRadioButton_actionPerformed();
        updateAmp((short) 200);
    }

    private void relativeRadioButtonActionPerformed(ActionEvent evt) {
        relativeRadioButton_actionPerformed();
        updateAmp((short) 200);
    }
    /** END OF GUI GOO */
}
