/*
 * Shows and edits the amplifier's programmed command, which is either a current with its ramp or a
 * velocity, depending on the desired state read when the screen is shown. show() registers the
 * observers, picks the parameter ids and units, fills the fields from values already held locally
 * and starts a 500 ms timer that polls the amplifier. Replies come back through
 * handleCommandComplete and are written to the fields by updateGUI. Edits made with Enter or by
 * leaving a field are checked and sent through programmedValueChanged or currentSlopeChanged, with
 * m_inhibitGuiEvents set while they run. The cached strings programmedValue and currentSlope hold
 * the last value shown or accepted, and edits are compared against them and restored to them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ProgramVelCurScreen extends CME2Frame
{
	/**
	 * Read from parameter 36 in show; the switch in initRuntimeDependencies maps state 1 to
	 * parameter 2 and state 11 to parameter 47.
	 */
	private short desiredState;
	/**
	 * True for a current desired state; it shows the ramp row and adds the parameter 106 get to
	 * each timer round.
	 */
	private boolean currentMode;
	/**
	 * Parameter polled and edited in the first row, 2 or 47; it also picks the edit path in
	 * programmedValueChanged.
	 */
	private short progValParamId;
	/**
	 * Unit code passed with every read, check and send of the programmed value.
	 */
	private short progValueUnits;
	private String progValueUnitsText;
	/**
	 * Last value shown or accepted for each field; null until the first update, which makes
	 * updateGUI write it.
	 */
	private String programmedValue, currentSlope;
	private final String currentText = "Programmed Current";
	private final String velText="Programmed Velocity";

	public ProgramVelCurScreen() 
	{
		initComponents();
		
		// Ticks every 500 ms once show starts it; each tick sends at most one round of gets, gated
		// by okToSendTimerCmd.
		m_paramMonitorTimer = new Timer(500,new VarMonitorTimerListener());
		
		screenName = "Programmed Command";

		try
		{
			jbInit ();
		} 
		
		catch (Exception ex) 
		{
			ex.printStackTrace ();
		}
	}
	
	/**
	 * Registers the three observers before anything is read, so replies to the timer's commands
	 * reach this screen.
	 */
	public void show ()
	{
		(MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier).addObserver(cmdCompleteObsrv);
		(MainApplication.progMgr.ampInUse.refreshScreenObservable ()).addObserver(refreshScreenObsrv);
		(MainApplication.progMgr.commErrorNotifier()).addObserver(commErrorObsrv);
		
		// Must run before readAllParameters and the timer, because it sets progValParamId and
		// progValueUnits, which both use.
		initRuntimeDependencies ();
		
		// Fills the fields from locally held values without waiting for the amplifier.
		readAllParameters ();
		
		addKeyListeners (getContentPane ().getComponents ());
		
		startMonitorTimer ();
		
		super.show ();
	}
	
	/**
	 * Undoes what show did, so a closed screen gets no more notifications, key events or timer
	 * ticks.
	 */
	public void dispose () 
	{
		(MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier).deleteObserver(cmdCompleteObsrv);
		(MainApplication.progMgr.ampInUse.refreshScreenObservable ()).deleteObserver(refreshScreenObsrv);
		(MainApplication.progMgr.commErrorNotifier()).deleteObserver(commErrorObsrv);
		
		removeKeyListeners (getContentPane ().getComponents ());
		if (m_paramMonitorTimer != null)
			stopMonitorTimer ();
				
		super.dispose ();
	}
	
	protected void commandFailed (CommCommand cmd)
	{
		// A failed get of the programmed value re-opens polling. Without this the timer would stay
		// blocked.
		if (!cmd.isSetCommand () && cmd.getParameterId () == progValParamId)
			okToSendTimerCmd = true;
		
		super.commandFailed (cmd);
	}
	
	///////////////////////////////
	private void initRuntimeDependencies ()
	{
		// Parses the locally held desired state as a short; the layout chosen from it stays fixed
		// while the screen is open.
		desiredState = Short.parseShort (MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		
		currentMode = AmplifierConstants.isDesiredStateCurrent (desiredState);
		
		// The ramp row appears only in current mode; in velocity mode its three widgets are
		// hidden.
		currentSlopeLabel.setVisible (currentMode);
		currentSlopeTextField.setVisible (currentMode);
		currentSlopeUnitsLabel.setVisible (currentMode);
		
		// Example: state 11 gives parameter 47 with the configured velocity unit code and string,
		// and the label "Programmed Velocity:".
		switch (desiredState)
		{
			case 1:
				progValParamId = 2;
				progValueUnits = 37;
				progValueUnitsText = "A";
				progValueLabel.setText (currentText + ":");
				break;
			case 11:
				progValParamId = 47;
				progValueUnits = Unit.getVelocityUnits ();
				progValueUnitsText = Unit.getVelocityUnitsString ();
				progValueLabel.setText (velText + ":");
				break;
		}
		
		progValueUnitsLabel.setText (progValueUnitsText);
	}
	
	/**
	 * Works from local values, so it fills the fields before any poll reply; parameter 106 in unit
	 * 83 is read only in current mode, matching what the timer polls.
	 */
	protected void readAllParameters ()
	{		
		updateGUI (progValParamId, MainApplication.progMgr.ampInUse.getParameterLocalValue (progValParamId, progValueUnits));
		
		if (currentMode)
			updateGUI ((short) 106, MainApplication.progMgr.ampInUse.getParameterLocalValue ((short) 106, (short) 83));
	}
	
	/**
	 * Non-variable commands are ignored; any variable reply goes to updateGUI, which drops the ids
	 * it doesn't show.
	 */
	protected void handleCommandComplete (CommCommand cmd)
	{
		if (!cmd.isVariableCommand ())
			return;

		short paramId = cmd.getParameterId ();
		
		// Only a get of the programmed value reopens the timer, since it is the last get of each
		// round; a set of the same id does not count.
		if (!cmd.isSetCommand () && paramId == progValParamId)
			okToSendTimerCmd = true;
		
		// Reads the freshly stored local value in the reply's own units.
		updateGUI (paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue (paramId, cmd.getUnits ()));
	}
	
	/**
	 * Both programmed-value ids go to the first field and 106 goes to the ramp field; any other id
	 * is ignored.
	 */
	protected void updateGUI (short paramId, String newValue)
	{
		switch (paramId)
		{
			case 2:
			case 47:
				// Writes only on a change, compared ignoring case, so a poll that returns the same
				// text leaves the field untouched.
				if (programmedValue == null || (newValue.compareToIgnoreCase (programmedValue) != 0))
				{
					programmedValue = newValue;
					progValueTextField.setText (newValue);
				}
				break;
			case 106:
				if (currentSlope == null || (newValue.compareToIgnoreCase (currentSlope) != 0))
				{
					currentSlope = newValue;
					currentSlopeTextField.setText (newValue);
				}
				break;
		}
	}
	
	/**
	 * Parameter 2 means current mode and takes the limit-checking path; any other id takes the
	 * velocity path.
	 */
	private boolean programmedValueChanged ()
	{
		if (progValParamId == 2)
			return handleCurrentValueChanged ();
		
		return handleVelocityValueChanged ();
	}
	
	private boolean handleVelocityValueChanged ()
	{
		// Set while validating and sending, so focus moves and dialogs raised here don't re-enter
		// through the focus-lost handlers, which return early while it is set; every return path
		// clears it.
		m_inhibitGuiEvents = true;
		
		// On failure of this boolean form of isValid, the field reverts to the last accepted value
		// and keeps focus.
		if (!MainApplication.progMgr.ampInUse.isValid (progValParamId, progValueTextField.getText (), progValueUnits, true, true))
		{
			progValueTextField.setText (programmedValue);
			progValueTextField.requestFocus ();
			m_inhibitGuiEvents = false;
			return false;
		}
		
		// handleTextFieldChange decides the outcome; the cache takes the new text only when it
		// returns true.
		if (handleTextFieldChange (progValParamId, progValueTextField.getText (), programmedValue, progValueUnits, progValueTextField))
		{
			programmedValue = progValueTextField.getText ();
			m_inhibitGuiEvents = false;
			return true;
		}
		
		m_inhibitGuiEvents = false;
		return false;
	}
	
	/**
	 * Runs the format check, then the limit check, then the window check, and sends the resulting
	 * text last.
	 */
	private boolean handleCurrentValueChanged ()
	{
		final short nonContinuousUnit = 37;
		m_inhibitGuiEvents = true;
		
		// This form of isValid returns an error message, or null when the text is acceptable; the
		// message is shown in a dialog.
		String result = MainApplication.progMgr.ampInUse.isValid (progValParamId, progValueTextField.getText (), progValueUnits, true);
		if (result != null)
		{
			CmeMsgBox.displayWarningDialog (currentText + ": \n" + result, "Parameter Error");
			m_inhibitGuiEvents = false;
			return false;
		}
		
		//check limit
		String peakVal = MainApplication.progMgr.ampInUse.getParameterLocalValue ((short) 33, nonContinuousUnit);
		// The limit and window checks use unit 37 whatever progValueUnits is; the parameter 33
		// value read just above is ready to replace the text.
		result = LimitChecking.checkLimit (progValParamId, progValueTextField.getText (), nonContinuousUnit);
		
		if (result != null) // limit exceeded
		{
			CmeMsgBox.displayWarningDialog (currentText + ": \n" + result + "\n Setting to " + 
					MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText () + ".","Limit Warning");
			
			// Example: when checkLimit returns a message, the field becomes the parameter 33
			// value, the window check below is skipped, and that value is what gets sent.
			progValueTextField.setText(peakVal);
		}
		
		if (result == null)																// if no limit exceeded, check for window
		{
			result = LimitChecking.checkWindow (progValParamId, progValueTextField.getText (), nonContinuousUnit);
			
			// Exceeding the window only warns: the typed value is kept and still sent, and the
			// message shows parameter 34's value for reference.
			if (result != null)
			{
				String currentContValue = 															// get continuous current
					MainApplication.progMgr.ampInUse.getParameterLocalValue ((short) 34, nonContinuousUnit);
				
				CmeMsgBox.displayWarningDialog (currentText + " exceeds the " + 
						MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText () + ": " + currentContValue + " A","Limit Warning"); 
			}
		}
		
		if (handleTextFieldChange (progValParamId, progValueTextField.getText (), programmedValue, progValueUnits, progValueTextField))
		{
			programmedValue = progValueTextField.getText ();
			m_inhibitGuiEvents = false;
			return true;
		}	
		
		m_inhibitGuiEvents = false;
		return false;
	}
	
	/**
	 * Same flow as the velocity path, for parameter 106 in unit 83; on a rejected value the field
	 * is restored and the caller decides where focus goes.
	 */
	private boolean currentSlopeChanged ()
	{
		m_inhibitGuiEvents = true;
		
		if (!MainApplication.progMgr.ampInUse.isValid ((short) 106, currentSlopeTextField.getText (), (short) 83, true, true))
		{
			currentSlopeTextField.setText (currentSlope);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		if (handleTextFieldChange ((short) 106, currentSlopeTextField.getText (), currentSlope, (short) 83, currentSlopeTextField))
		{
			currentSlope = currentSlopeTextField.getText ();
			m_inhibitGuiEvents = false;
			return true;
		}
		
		m_inhibitGuiEvents = false;
		return false;
	}
	
	 ///////////////////////////////
	private class VarMonitorTimerListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			// Stays false while a round is outstanding, so a slow amplifier gets no extra gets; it
			// is set again when the programmed value's get completes or fails.
			if (!okToSendTimerCmd)
				return;
			
			okToSendTimerCmd = false;
			
			// In current mode the ramp is requested first and the programmed value last, so the
			// flag reopens only after the final get of the round returns.
			if (currentMode)
				getParamFromAmp ((short) 106, (short) 83);
			
			getParamFromAmp (progValParamId, progValueUnits);
		}
	}

	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		progValueLabel = new JLabel();
		progValueTextField = new JTextField();
		progValueUnitsLabel = new JLabel();
		currentSlopeLabel = new JLabel();
		currentSlopeTextField = new JTextField();
		currentSlopeUnitsLabel = new JLabel();
		closeButton = new JButton();
		
		// Closing the window disposes it, which runs the cleanup in dispose.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Together with setLabelFor, the mnemonic moves focus into the text field.
		progValueLabel.setDisplayedMnemonic('p');
		progValueLabel.setLabelFor(progValueTextField);
		// Placeholder; initRuntimeDependencies replaces this label and the units text when the
		// screen is shown.
		progValueLabel.setText("Programmed Current:");
		
		progValueTextField.setHorizontalAlignment(JTextField.RIGHT);
		progValueTextField.setMinimumSize(new Dimension(60, 19));
		progValueTextField.setPreferredSize(new Dimension(60, 19));
		progValueTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				progValueTextFieldActionPerformed(evt);
			}
			
		});
		progValueTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				progValueTextFieldFocusLost(evt);
			}
			
		});
		
		progValueUnitsLabel.setText("A");
		currentSlopeLabel.setDisplayedMnemonic('r');
		currentSlopeLabel.setLabelFor(currentSlopeTextField);
		currentSlopeLabel.setText("Current Ramp:");
		
		currentSlopeTextField.setHorizontalAlignment(JTextField.RIGHT);
		currentSlopeTextField.setMinimumSize(new Dimension(60, 19));
		currentSlopeTextField.setPreferredSize(new Dimension(60, 19));
		currentSlopeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				currentSlopeTextFieldActionPerformed(evt);
			}
			
		});
		currentSlopeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				currentSlopeTextFieldFocusLost(evt);
			}
			
		});
		
		currentSlopeUnitsLabel.setText("mA/s");
		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
			
		});
		
		// Places labels, fields and unit labels in three columns, with Close alone on a
		// right-aligned row below.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(progValueLabel)
								.add(currentSlopeLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING, false)
										.add(currentSlopeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(progValueTextField, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(currentSlopeUnitsLabel)
												.add(progValueUnitsLabel))
												.add(32, 32, 32))
												.add(GroupLayout.TRAILING, layout.createSequentialGroup()
														.addContainerGap(252, Short.MAX_VALUE)
														.add(closeButton)
														.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(progValueLabel)
								.add(progValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(progValueUnitsLabel))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(currentSlopeLabel)
										.add(currentSlopeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(currentSlopeUnitsLabel))
										.addPreferredGap(LayoutStyle.RELATED, 17, Short.MAX_VALUE)
										.add(closeButton)
										.addContainerGap())
				);
		pack();
		}

	/**
	 * Skips when an edit is already being handled or the text exactly matches the cached value; a
	 * rejected edit pulls focus back, so the user must correct it before leaving.
	 */
	private void currentSlopeTextFieldFocusLost (FocusEvent evt)
	{
		if (m_inhibitGuiEvents || currentSlopeTextField.getText ().compareTo (currentSlope) == 0)
			return;

		if (!currentSlopeChanged ())
			currentSlopeTextField.requestFocus ();
	}
	
	/**
	 * On Enter, an accepted ramp keeps focus in its field; a rejected one moves focus to the Close
	 * button.
	 */
	private void currentSlopeTextFieldActionPerformed (ActionEvent evt)
	{
		if (currentSlopeChanged ())
			currentSlopeTextField.requestFocus ();
		else
			closeButton.requestFocus ();
	}

	private void progValueTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents || progValueTextField.getText ().compareTo (programmedValue) == 0)
			return;
		
		if (!programmedValueChanged ())
			progValueTextField.requestFocus ();
	}

	/**
	 * On Enter, an accepted value moves focus to the ramp field; a rejected one keeps it here.
	 */
	private void progValueTextFieldActionPerformed(ActionEvent evt)
	{
		if (programmedValueChanged ())
			currentSlopeTextField.requestFocus ();
		else
			progValueTextField.requestFocus ();
	}

	private void closeButtonActionPerformed(ActionEvent evt)
	{
		dispose ();
	}

	/**
	 * Mode, ids and units are fixed in show, so after a basic setup change a visible screen closes
	 * instead of keeping them.
	 */
	protected void basicSetupChanged (short changes)
	{
		if (!isVisible ())
			return;
		
		dispose ();
	}
	
	/**
	* @param args the command line arguments
	*/
	public static void main (String args[])
	{
		// Standalone launch on the Swing event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() 
			{
				new ProgramVelCurScreen().setVisible(true);
			}
		});
	}
	
	private JButton closeButton;
	private JLabel currentSlopeLabel;
	private JTextField currentSlopeTextField;
	private JLabel currentSlopeUnitsLabel;
	private JLabel progValueLabel;
	private JTextField progValueTextField;
	private JLabel progValueUnitsLabel;
	
}
