/*
 * Edits a programmed-position move on the drive through two parameters: 202, which holds the value
 * in the distance/position field, and 200, a move word that combines the absolute/relative choice
 * with the trap/S-curve profile choice. Showing the panel attaches completion and error observers,
 * loads the current units, fills the controls from locally held values and starts a 500 ms timer
 * that re-reads both parameters from the drive. Hiding the panel undoes each of these steps. User
 * edits go out through updateAmp, and each completed variable command comes back through
 * handleCommandComplete into updateGUI. The okToSendTimerCmd flag stops the timer from issuing a
 * new pair of reads until the previous read of 200 has completed or failed.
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
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ProgPositionConfigPanel extends TrajectoryConfigPanel
	{
	public ProgPositionConfigPanel()
		{
		// The timer is created here but runs only while the panel is visible; each tick goes to
		// MonitorTimerListener, which issues the polling reads.
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());
        initComponents();
		}
	
	@Override 
	public void setVisible(boolean state)
		{           
        if (state)
        	{
			// Observers are attached before the initial read and before the timer starts, so
			// replies to those commands are seen by this panel.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			
			// Units are fetched before readAllParameters runs, because that method and the units
			// label both use m_positionUnits.
			setPositionDecimalPlaces();
			m_positionUnits = Unit.getPositionUnits(false);
			m_positionUnitString = Unit.getPositionUnitsString(false);
			m_trajectoryVelocityUnits = Unit.getVelocityUnits();
			m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
			// This replaces the placeholder "counts" text set in initComponents with the current
			// position unit name.
			distPosUnitsLabel.setText(m_positionUnitString);

				// allow selection of S Curve profile mode if the drive supports this option
			if (MainApplication.progMgr.ampInUse.features.isAmpScurveCapable()) sCurveRadioButton.setEnabled(true);
			else sCurveRadioButton.setEnabled(false);
			
			distPosTextField.requestFocus();
				
			// The controls are filled from local values first, and polling of the drive starts
			// only after that.
			readAllParameters();
			startMonitorTimer();
			// getComponents returns only direct children, so the distance row nested in jPanel1
			// needs its own call to get key listeners.
			addKeyListeners(getComponents());
			addKeyListeners(jPanel1.getComponents());
			}
		else 
			{
				// ampInUse may be null here, so avoid dereferencing it.
			if (MainApplication.progMgr.ampInUse != null)
				MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			
			// The hide branch reverses the show branch: observers, key listeners and the polling
			// timer are all removed or stopped.
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			removeKeyListeners(getComponents());
			removeKeyListeners(jPanel1.getComponents());

			if (m_paramMonitorTimer != null)
				stopMonitorTimer();
			}
		
		super.setVisible(state);
		}
		
    
    @Override
    protected void readAllParameters()
    	{
		// Values come from the locally held copies, so no drive traffic is issued here; 202 is
		// converted to the current position units and 200 is read with unit 0.
		updateGUI((short) 202, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202, m_positionUnits));
		updateGUI((short) 200, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0));
    	}
    
    private void updateAmp(short paramId)
    	{
		// Only ids 202 and 200 are handled, and any other id sends nothing.
		switch (paramId)
			{
			case 202:
				// The field text is sent exactly as typed, with m_positionUnits as its unit
				// argument.
				sendParameter((short) 202, distPosTextField.getText(), m_positionUnits);
				break;
			case 200:
				// The two choices are merged with bitwise OR and sent as a decimal string: move
				// type 0 with mode 0 sends "0", and if one field held 1 and the other 2 the string
				// would be "3".
				sendParameter((short) 200, Integer.toString(m_profileMoveType | m_profileMode), (short) 0);
				break;	
			}
    	}	
    
    @Override
    protected void updateDistancePosition(String distPos)
    	{
		// m_distancePosition caches the last value shown, and null on the first call forces the
		// update. Polls that return the same text (ignoring case) leave the field alone, so an
		// edit in progress is not overwritten. Focus-loss handling compares against this cached
		// value to detect user edits.
		if (m_distancePosition==null || distPos.compareToIgnoreCase(m_distancePosition)!=0)
			{
			m_distancePosition = distPos;
			distPosTextField.setText(distPos);
			}        
    	}
    
    @Override
	protected void updateTrajectoryConfig(short trajectoryConfig)
		{
		// The base call runs first, and m_profileMoveType and m_profileMode are read only after it
		// returns.
		super.updateTrajectoryConfig(trajectoryConfig);
						
		// Move type 0 is shown as absolute and any nonzero value as relative, and the field label
		// switches to match.
		if (m_profileMoveType == 0)
			{
			distPosLabel.setText(ABSOLUTE_MOVE_LABEL);
			absoluteRadioButton.setSelected(true);
			}
		else
			{
			distPosLabel.setText(RELATIVE_MOVE_LABEL);
			relativeRadioButton.setSelected(true);
			}
		
		if (m_profileMode == 0)
			trapRadioButton.setSelected(true);
		else
			{
			// A nonzero mode on a drive without S-curve support is forced back to trap.
			// setSelected does not fire the button's ActionListener, so the base trap handler is
			// called directly here, and updateAmp is not called, so nothing is written to the
			// drive on this path.
			if (!MainApplication.progMgr.ampInUse.features.isAmpScurveCapable())
				{
				trapRadioButton.setSelected(true);
				trapRadioButton_actionPerformed();
				}
			else sCurveRadioButton.setSelected(true);
			}
		}
	
	@Override
	protected void handleCommandComplete(CommCommand cmd)
		{
		// Both set and get replies refresh the GUI from the local value, converted with the
		// command's own units; commands that are not variable commands are ignored.
		if (cmd.isVariableCommand())
			{
			short paramId = cmd.getParameterId();
			// Only a completed read of 200 re-arms polling, because it is the second of the two
			// reads sent per tick.
			if (!cmd.isSetCommand() && paramId==200)
				okToSendTimerCmd = true;	// allow the timer to send more commands
			
			updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
			}
		}
	
	@Override
	protected void commandFailed(CommCommand cmd)
		{
		// The failure path applies the same rule, so a failed read of 200 does not stop polling
		// for good.
		if (!cmd.isSetCommand() && cmd.getParameterId()==200)
			okToSendTimerCmd = true;	// allow the timer to send more commands
		
		super.commandFailed(cmd);
		}
    
    private class MonitorTimerListener implements ActionListener
    	{
		@Override
		public void actionPerformed(ActionEvent evt)
			{
			// Ticks are skipped while a pair of reads is outstanding. For example, if reads sent
			// on the 0.5 s tick complete at 1.7 s, the ticks at 1.0 s and 1.5 s do nothing and the
			// next pair goes out at 2.0 s.
			if (!okToSendTimerCmd) return;
		
			// The flag is cleared before sending, so the next tick is blocked until a reply or
			// failure for 200 re-arms it.
			okToSendTimerCmd = false;
			
			getParamFromAmp((short) 202, m_positionUnits);
			// Parameter 200 is read last; its completion or failure is the event that re-arms the
			// timer.
			getParamFromAmp((short) 200, (short) 0);
			}	
    	}
	
        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {//GEN-BEGIN:initComponents
                // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
                typeButtonGroup = new ButtonGroup();
                // The two button groups make the move choice and the type choice each mutually
                // exclusive.
                moveButtonGroup = new ButtonGroup();
                moveLabel = new JLabel();
                relativeRadioButton = new JRadioButton();
                absoluteRadioButton = new JRadioButton();
                typeLabel = new JLabel();
                trapRadioButton = new JRadioButton();
                sCurveRadioButton = new JRadioButton();
                // jPanel1 holds the label, field and units label as one row, so the three stay
                // aligned on their baseline.
                jPanel1 = new JPanel();
                distPosLabel = new JLabel();
                distPosTextField = new JTextField();
                distPosUnitsLabel = new JLabel();

                moveLabel.setText("Move:"); // NOI18N

                moveButtonGroup.add(relativeRadioButton);
                relativeRadioButton.setMnemonic('e');
                relativeRadioButton.setText("Relative"); // NOI18N
                relativeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                relativeRadioButton.setMargin(new Insets(0, 0, 0, 0));
                relativeRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        relativeRadioButtonActionPerformed(evt);
                    }
                });

                moveButtonGroup.add(absoluteRadioButton);
                absoluteRadioButton.setMnemonic('b');
                absoluteRadioButton.setText("Absolute"); // NOI18N
                absoluteRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                absoluteRadioButton.setMargin(new Insets(0, 0, 0, 0));
                absoluteRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        absoluteRadioButtonActionPerformed(evt);
                    }
                });

                typeLabel.setText("Type:"); // NOI18N

                typeButtonGroup.add(trapRadioButton);
                trapRadioButton.setMnemonic('t');
                trapRadioButton.setText("Trap"); // NOI18N
                trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
                trapRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        trapRadioButtonActionPerformed(evt);
                    }
                });

                typeButtonGroup.add(sCurveRadioButton);
                sCurveRadioButton.setMnemonic('u');
                sCurveRadioButton.setText("S Curve"); // NOI18N
                sCurveRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                sCurveRadioButton.setMargin(new Insets(0, 0, 0, 0));
                sCurveRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        sCurveRadioButtonActionPerformed(evt);
                    }
                });

                distPosLabel.setDisplayedMnemonic('n');
                // With setLabelFor, the label's 'n' mnemonic moves focus into the text field.
                distPosLabel.setLabelFor(distPosTextField);
                distPosLabel.setText("Distance:"); // NOI18N

                // 11 is SwingConstants.TRAILING, so values are right-aligned in a left-to-right
                // layout.
                distPosTextField.setHorizontalAlignment(11);
                distPosTextField.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        distPosTextFieldActionPerformed(evt);
                    }
                });
                // Both Enter (the action listener) and leaving the field commit the distance
                // value.
                distPosTextField.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent evt) {
                        distPosTextFieldFocusLost(evt);
                    }
                });

                distPosUnitsLabel.setText("counts");

                // In this row the text field is fixed at 78 pixels wide, and the trailing gap
                // absorbs any extra width.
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

                // The radio buttons form two columns 51 pixels apart, each indented 10 pixels
                // under its label, with the distance row placed 22 pixels below them.
                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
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
                        .add(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                );
            }// </editor-fold>//GEN-END:initComponents

        private void distPosTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_distPosTextFieldFocusLost
        	// Focus loss does nothing while m_inhibitGuiEvents is set, or when the text exactly
        	// matches the last displayed value (a case-sensitive compare), so tabbing through the
        	// field without editing sends nothing.
        	if (!m_inhibitGuiEvents && distPosTextField.getText().compareTo(m_distancePosition)!=0)
				{
				// If validation fails, focus returns to the field so the user must correct it
				// before moving on; if it succeeds, 202 is written to the drive.
				if (!distancePositionTextField_valueChanged(distPosTextField)) distPosTextField.requestFocus();
				else updateAmp((short) 202);
				}
        }//GEN-LAST:event_distPosTextFieldFocusLost

        private void distPosTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_distPosTextFieldActionPerformed
			// Unlike focus loss, the Enter path has no inhibit check and no comparison, so
			// pressing Enter validates and sends even an unchanged value.
			if (!distancePositionTextField_valueChanged(distPosTextField)) distPosTextField.requestFocus();
        	else updateAmp((short) 202);
        }//GEN-LAST:event_distPosTextFieldActionPerformed

        private void sCurveRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sCurveRadioButtonActionPerformed
        	// The base handler runs before updateAmp, so any change it makes to the move type or
        	// mode fields is included in the value sent for 200.
        	sCurveRadioButton_actionPerformed();
			updateAmp((short) 200);
        }//GEN-LAST:event_sCurveRadioButtonActionPerformed

        private void trapRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trapRadioButtonActionPerformed
        	trapRadioButton_actionPerformed();
			// Trap selection uses the same order: the base handler runs first, then the merged
			// move word is written.
			updateAmp((short) 200);
        }//GEN-LAST:event_trapRadioButtonActionPerformed

        private void absoluteRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_absoluteRadioButtonActionPerformed
        	absoluteRadioButton_actionPerformed();
			// Absolute selection follows the same pattern and writes the merged move word to
			// parameter 200.
			updateAmp((short) 200);
        }//GEN-LAST:event_absoluteRadioButtonActionPerformed

        private void relativeRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_relativeRadioButtonActionPerformed
        	relativeRadioButton_actionPerformed();
			// Relative selection follows the same pattern and writes the merged move word to
			// parameter 200.
			updateAmp((short) 200);
        }//GEN-LAST:event_relativeRadioButtonActionPerformed
        
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private JRadioButton absoluteRadioButton;
        private JLabel distPosLabel;
        private JTextField distPosTextField;
        private JLabel distPosUnitsLabel;
        private JPanel jPanel1;
        private ButtonGroup moveButtonGroup;
        private JLabel moveLabel;
        private JRadioButton relativeRadioButton;
        private JRadioButton sCurveRadioButton;
        private JRadioButton trapRadioButton;
        private ButtonGroup typeButtonGroup;
        private JLabel typeLabel;
        // End of variables declaration//GEN-END:variables
	}
