/*
 * Edits a programmed position move with two amp parameters: 202 holds the distance or position
 * typed in the text field, and 200 holds the move type (absolute or relative) combined with the
 * profile (trap or S curve). Showing the panel registers observers, loads the unit settings, fills
 * the fields from the values getParameterLocalValue returns, and starts a 500 ms timer that keeps
 * asking the amp for both parameters. Hiding the panel undoes each of those steps. The flag
 * okToSendTimerCmd paces the polling: the timer clears it when it sends a pair of reads, and only
 * a finished or failed read of 200 sets it again. User edits are validated and then pushed to the
 * amp through updateAmp.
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

/**
 * m_positionUnits, m_profileMoveType, m_profileMode, m_inhibitGuiEvents, okToSendTimerCmd and
 * helpers such as sendParameter, getParamFromAmp and the *_actionPerformed methods are inherited
 * and are not declared in this class.
 */
public class ProgPositionConfigPanel
	extends TrajectoryConfigPanel
{

	/**
	 * Default constructor
	 */
	public ProgPositionConfigPanel()
	{
		//---- create the timer -------------------------------------------------------------------
		m_paramMonitorTimer = new Timer(500, new MonitorTimerListener());

		//---- some last-minute GUI initialization ------------------------------------------------

		initComponents();
	}

	/**
	* This method is overridden so that we can display the position units and add observers
	*/
	public void setVisible(boolean b)
	{
		// Observers are registered before readAllParameters and startMonitorTimer so that
		// completion notices for the first requests reach handleCommandComplete.
		if (b)
		{
			//---- register observers --------------------------------------------------------------

			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

			//---- initialize position units fields --------------

			setPositionDecimalPlaces();
			// m_positionUnits must be set before readAllParameters and the timer run, because both
			// request parameter 202 in these units; the units label is updated to match.
			m_positionUnits = Unit.getPositionUnits(false);
			m_positionUnitString = Unit.getPositionUnitsString(false);
			m_trajectoryVelocityUnits = Unit.getVelocityUnits();
			m_accelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
			distPosUnitsLabel.setText(m_positionUnitString );

			//---- enable S Curve type of move if enabled in amp -----

			if(MainApplication.progMgr.ampInUse.features.isAmpScurveCapable())
				sCurveRadioButton.setEnabled(true);
			else
				sCurveRadioButton.setEnabled(false);

			//--- set focus -----------------------------------------

			distPosTextField.requestFocus();

			//---- read all parameters for display --------------------------------------------

			readAllParameters();

			//---- start the timer for reading position --------------------------------------------

			startMonitorTimer();

			//---- add key listeners to the components --------------------

			addKeyListeners(getComponents());
			// jPanel1's children are handled on their own because the distance label, field and
			// units label sit inside jPanel1 rather than directly in this panel.
			addKeyListeners(jPanel1.getComponents());
		}

		else
		{
			//---- remove observers -------------------------------------------------------------------

			if (MainApplication.progMgr.ampInUse != null)
				MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			// The command-complete observer is removed only when ampInUse is non-null, since its
			// notifier is reached through the amp; the comm-error notifier is reached through
			// progMgr directly.
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

			//---- remove key listeners -----------------------------------------------------

			removeKeyListeners(getComponents());
			removeKeyListeners(jPanel1.getComponents());

			//---- stop the timers ------------------------------------------------------------------

			stopMonitorTimer();
		}

		//---- pass the call on to the superclass -----------------------------------------------------

		super.setVisible(b);
	}

	/**
	 * Read all parameter values for display
	 */
	protected void readAllParameters()
	{
		// Parameter 202 is read in the current position units and 200 with units 0; both come from
		// getParameterLocalValue, and only the timer asks the amp for new values.
		updateGUI((short)202,
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short)202, m_positionUnits));
		updateGUI((short)200,
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
			(short)200, (short)0));
	}

	/**
	 * Update amp with move config info
	 */
	private void updateAmp(short paramRef)
	{
		// Parameter 200 is sent as the bitwise OR of move type and mode, so a move type of 0 and a
		// mode of 1 send the string "1"; any other parameter id sends nothing.
		switch (paramRef)
		{
			case 200:
				sendParameter((short)200,
					Integer.toString(m_profileMoveType | m_profileMode), (short)0);
				break;
			// The raw field text is sent together with m_positionUnits, and sendParameter handles
			// the value from there.
			case 202:
				sendParameter((short)202,
					distPosTextField.getText(), m_positionUnits);
				break;
			default:
				break;
		}
	}

	/**
	 * Data handler for the position field
	 */
	protected void updateDistancePosition(String s)
	{
		// The field is rewritten only on the first update or when the text differs ignoring case,
		// so a poll returning the same value leaves the user's field alone; m_distancePosition is
		// also what the focus-lost check compares against.
		if (m_distancePosition == null || s.compareToIgnoreCase(m_distancePosition) != 0)
		{
			m_distancePosition = s;
			distPosTextField.setText(s);
		}
	}

	/**
	 * Data handler for the profile type and mode radio buttons
	 */
	protected void updateTrajectoryConfig(short s)
	{
		// The superclass handler runs first, and the branches below then read m_profileMoveType
		// and m_profileMode.
		super.updateTrajectoryConfig(s);

		// A move type of 0 selects Absolute and its label; any other value selects Relative.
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
			// When the amp reports a non-zero mode but cannot do S curves, Trap is selected and
			// the inherited trap helper runs; unlike the button handler, this path does not call
			// updateAmp, so parameter 200 is not written back here.
			if(!MainApplication.progMgr.ampInUse.features.isAmpScurveCapable())
			{
				//change to trap move if the amp is not S Curve capable
				trapRadioButton.setSelected(true);
				trapRadioButton_actionPerformed();
			}
			else
				sCurveRadioButton.setSelected(true);
		}
	}

	/**
	 * Overridden to handle parameter values from a completed command.
	 */
	protected void handleCommandComplete(final CommCommand cmd)
	{
		// Only variable commands carry a parameter id worth showing; everything else is ignored.
		if (! cmd.isVariableCommand())
			return;

		short pid = cmd.getParameterId();

		// Only a completed read of 200, the second request of each timer pair, lets the timer send
		// again; a set of 200 or any command on 202 does not.
		if(!cmd.isSetCommand() && pid == 200)
			okToSendTimerCmd = true;

		// Every variable command, whether a read or a set, refreshes the display with the value
		// from getParameterLocalValue in the command's units.
		updateGUI(pid, MainApplication.progMgr.ampInUse.getParameterLocalValue(
			pid, cmd.getUnits()));
	}

	protected void commandFailed(final CommCommand cmd)
	{
		// A failed read of 200 also lets the timer send again; without this, polling would stop
		// for good after one failure.
		if(!cmd.isSetCommand() && cmd.getParameterId() == 200)
			okToSendTimerCmd = true;
		super.commandFailed(cmd);
	}

	/**
	 * Listener class for the monitor timer
	 */
	private class MonitorTimerListener
		implements ActionListener
	{
		/**
		 * Fires every 500 ms on the Swing event thread while the monitor timer runs.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			//---- there is no point in waiting for amp responses if we are offline ----------------

			if(MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				// A virtual amp gets no commands; each tick just redisplays the values from
				// getParameterLocalValue, and okToSendTimerCmd is left unchanged.
				readAllParameters();
				return;
			}

			//---- don't send any data collection commands unless the last one completed -----------

			if (!okToSendTimerCmd)
				return;

			// The flag is cleared before sending. If a pair goes out at 0 ms and the reply for 200
			// arrives at 700 ms, the tick at 500 ms is skipped and the next pair goes out at 1000
			// ms.
			okToSendTimerCmd = false;

			// 200 is requested after 202 because only handling of 200 turns the flag back on.
			getParamFromAmp((short)202, m_positionUnits);
			getParamFromAmp((short)200, (short)0);
		}
	}

    /**
     * Builds the widgets and layout; each button group makes its two radio buttons mutually
     * exclusive, and every listener forwards to a handler method further down.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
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

        moveButtonGroup.add(relativeRadioButton);
        relativeRadioButton.setMnemonic('e');
        relativeRadioButton.setText("Relative");
        relativeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        relativeRadioButton.setMargin(new Insets(0, 0, 0, 0));
        relativeRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                relativeRadioButtonActionPerformed(evt);
            }
        });

        moveButtonGroup.add(absoluteRadioButton);
        absoluteRadioButton.setMnemonic('b');
        absoluteRadioButton.setText("Absolute");
        absoluteRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        absoluteRadioButton.setMargin(new Insets(0, 0, 0, 0));
        absoluteRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                absoluteRadioButtonActionPerformed(evt);
            }
        });

        typeLabel.setText("Type:");

        typeButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('t');
        trapRadioButton.setText("Trap");
        trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
        trapRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                trapRadioButtonActionPerformed(evt);
            }
        });

        typeButtonGroup.add(sCurveRadioButton);
        sCurveRadioButton.setMnemonic('u');
        sCurveRadioButton.setText("S Curve");
        sCurveRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sCurveRadioButton.setMargin(new Insets(0, 0, 0, 0));
        sCurveRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                sCurveRadioButtonActionPerformed(evt);
            }
        });

        // setLabelFor makes the label's mnemonic move focus to the distance field.
        distPosLabel.setDisplayedMnemonic('n');
        distPosLabel.setLabelFor(distPosTextField);
        distPosLabel.setText("Distance:");

        distPosTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Pressing Enter and leaving the field both validate the entry, through different handlers
        // with different checks.
        distPosTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                distPosTextFieldActionPerformed(evt);
            }
        });
        distPosTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                distPosTextFieldFocusLost(evt);
            }
        });

        // setVisible replaces this text with the current position unit string.
        distPosUnitsLabel.setText("counts");

        // The distance row holds the label, a field 78 pixels wide and the units label, with a
        // 20-pixel minimum gap on the right.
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

        // The Move and Type columns sit side by side 51 pixels apart with their buttons indented
        // by 10, and the distance panel sits 22 pixels below them.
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
    }//GEN-END:initComponents

	/**
	 * Nothing is sent unless the text differs exactly (case-sensitive) from the last shown value.
	 * An invalid entry puts focus back in the field, and a valid one sends parameter 202.
	 */
	private void distPosTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_distPosTextFieldFocusLost
	{
		//---- Validate user entry before exiting. ---------------------------------------------------------
		//---- Skipped while GUI events are inhibited, so that 'updateAmp' is not called     -----------------
		//---- when the field's value was changed internally.                                -----------------

		if (! m_inhibitGuiEvents)
		{
			if (distPosTextField.getText().compareTo(m_distancePosition) != 0)
			{
				if (! distancePositionTextField_valueChanged(distPosTextField))
					distPosTextField.requestFocus();
				else
					updateAmp((short)202);
			}
		}
	}//GEN-LAST:event_distPosTextFieldFocusLost

	/**
	 * Pressing Enter validates and sends without comparing to the last value or checking
	 * m_inhibitGuiEvents, so an unchanged value is sent again.
	 */
	private void distPosTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_distPosTextFieldActionPerformed
	{
		if (! distancePositionTextField_valueChanged(distPosTextField))
			distPosTextField.requestFocus();
		else
			updateAmp((short)202);
	}//GEN-LAST:event_distPosTextFieldActionPerformed

	/**
	 * Each radio handler runs its inherited helper before updateAmp, which builds parameter 200
	 * from m_profileMoveType and m_profileMode.
	 */
	private void sCurveRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_sCurveRadioButtonActionPerformed
	{
		sCurveRadioButton_actionPerformed();
		updateAmp((short)200);
	}//GEN-LAST:event_sCurveRadioButtonActionPerformed

	private void trapRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_trapRadioButtonActionPerformed
	{
		trapRadioButton_actionPerformed();
		updateAmp((short)200);
	}//GEN-LAST:event_trapRadioButtonActionPerformed

	private void absoluteRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_absoluteRadioButtonActionPerformed
	{
		absoluteRadioButton_actionPerformed();
		updateAmp((short)200);
	}//GEN-LAST:event_absoluteRadioButtonActionPerformed

	private void relativeRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_relativeRadioButtonActionPerformed
	{
		relativeRadioButton_actionPerformed();
		updateAmp((short)200);
	}//GEN-LAST:event_relativeRadioButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton absoluteRadioButton;

    /**
     * Its text switches between ABSOLUTE_MOVE_LABEL and RELATIVE_MOVE_LABEL as the move type
     * changes.
     */
    private JLabel distPosLabel;

    private JTextField distPosTextField;

    private JLabel distPosUnitsLabel;

    /**
     * Holds the distance row; setVisible adds and removes its children's key listeners separately.
     */
    private JPanel jPanel1;

    /**
     * Groups the Relative and Absolute buttons.
     */
    private ButtonGroup moveButtonGroup;

    private JLabel moveLabel;

    private JRadioButton relativeRadioButton;

    private JRadioButton sCurveRadioButton;

    private JRadioButton trapRadioButton;

    /**
     * Groups the Trap and S Curve buttons; S Curve is disabled whenever the panel is shown for an
     * amp without S curve capability.
     */
    private ButtonGroup typeButtonGroup;

    private JLabel typeLabel;
    // End of variables declaration//GEN-END:variables
}
