/*
 * Builds a fixed-size Swing panel for four drive parameters (acceleration limit, deceleration
 * limit, velocity tracking window and tracking time) and keeps it in step with the amplifier.
 * Showing the panel clears the cached strings, subscribes to refresh, command-complete and
 * comm-error notifiers, and fills the fields from the amp's local parameter values; hiding it
 * unsubscribes. An edit is committed by Enter or by focus loss, and goes through
 * textField_valueChanged, which parses, range-checks and passes the text to handleTextFieldChange;
 * on success the cached string takes the new text. A 500 ms timer, started from refreshScreen,
 * polls the amp in batches gated by okToSendTimerCmd, which is cleared when a batch goes out and
 * set again when the get for parameter 63 completes or fails.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class VLoopSettingsPanel extends CME2Panel
{
	/**
	 * The timer is created here but not started; refreshScreen starts it through
	 * startMonitorTimer. Any exception from jbInit is printed and swallowed, so the panel can be
	 * left only partly built.
	 */
	public VLoopSettingsPanel(OScope scope)
	{
		super();
		try
		{
			scopeFrame = scope;
			m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Two GridBag grids are laid out. The titled sub-panel holds the window row (row 0) and the
	 * time row (row 1). The outer panel places that sub-panel in column 0 spanning both rows, with
	 * the accel and decel rows in columns 1 to 3. Equal max, min and preferred sizes pin the outer
	 * panel at 402x143.
	 */
	void jbInit() throws Exception
	{
		border1 = BorderFactory.createEmptyBorder();
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Velocity Tracking");
		this.setMaximumSize(new Dimension(402, 143));
		this.setMinimumSize(new Dimension(402, 143));
		this.setPreferredSize(new Dimension(402, 143));
		this.setLayout(gridBagLayout1);
		velocityTrackingPanel.setBorder(titledBorder1);
		velocityTrackingPanel.setMaximumSize(new Dimension(169, 83));
		velocityTrackingPanel.setMinimumSize(new Dimension(169, 83));
		velocityTrackingPanel.setPreferredSize(new Dimension(169, 83));
		velocityTrackingPanel.setLayout(gridBagLayout2);
		trackingWindowLabel.setDisplayedMnemonic('W');
		trackingWindowLabel.setLabelFor(trackingWindowTextField);
		trackingWindowLabel.setText("Window:");
		trackingWindowUnits.setText("rpm");
		trackingTimeLabel.setDisplayedMnemonic('I');
		trackingTimeLabel.setLabelFor(trackingTimeTextField);
		trackingTimeLabel.setText("Time:");
		trackingTimeUnits.setText("ms");
		accelLimitLabel.setDisplayedMnemonic('L');
		accelLimitLabel.setLabelFor(accelLimitTextField);
		accelLimitLabel.setText("Accel Limit:");
		decelLimitLabel.setDisplayedMnemonic('M');
		decelLimitLabel.setLabelFor(decelLimitTextField);
		decelLimitLabel.setText("Decel Limit:");
		accelLimitUnits.setText("mm/s");
		decelLimitUnits.setText("mm/s");
		decelLimitUnits.setPreferredSize(new Dimension(40, 18));
		decelLimitUnits.setMaximumSize(new Dimension(40, 18));
		decelLimitUnits.setMinimumSize(new Dimension(40, 18));
		accelLimitUnits.setPreferredSize(new Dimension(40, 18));
		accelLimitUnits.setMaximumSize(new Dimension(40, 18));
		accelLimitUnits.setMinimumSize(new Dimension(40, 18));
		// Pressing Enter commits the value. On success focus moves accel to decel to window to
		// time and back to accel, a closed cycle; on failure focus stays in the field so the user
		// can correct it.
		accelLimitTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The cached value is passed in so that a rejected entry can be restored to
					// the last accepted text.
					if(textField_valueChanged((short) 54, accelLimitTextField,
							m_maxAccel, m_accelDecelUnits))
					{						
						m_maxAccel = accelLimitTextField.getText();
						decelLimitTextField.requestFocus();
					}
					else
					{
						accelLimitTextField.requestFocus();//leave focus in edit box otherwise
					}
				}
			});
		decelLimitTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(textField_valueChanged((short) 55, decelLimitTextField,
							m_maxDecel, m_accelDecelUnits))
					{
						m_maxDecel = decelLimitTextField.getText();
						trackingWindowTextField.requestFocus();
					}
					else
					{
						decelLimitTextField.requestFocus();//leave focus in edit box otherwise
					}
				}
			});
		trackingTimeTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Tracking time uses unit code 0, the same code readAllParameters uses when
					// reading 63 for display in ms.
					if(textField_valueChanged((short) 63, trackingTimeTextField,
							m_trackingTime, (short) 0))//no units param
					{
						m_trackingTime = trackingTimeTextField.getText();
						accelLimitTextField.requestFocus();
					}
					else
					{
						trackingTimeTextField.requestFocus();//leave focus in edit box otherwise
					}
				}
			});
		trackingWindowTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(textField_valueChanged((short) 62, trackingWindowTextField,
							m_trackingWindow, m_velocityUnits))
					{
						m_trackingWindow = trackingWindowTextField.getText();
						trackingTimeTextField.requestFocus();
					}
					else
					{
						trackingWindowTextField.requestFocus();//leave focus in edit box otherwise
					}
				}
			});
			
		// A focus loss commits only when the text differs from the cache, so tabbing through
		// unchanged fields sends nothing. textField_valueChanged sets m_inhibitGuiEvents while it
		// runs, so a focus loss caused during validation, such as by its warning dialog, returns
		// early instead of validating again.
		accelLimitTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
    			if(m_inhibitGuiEvents) return;
    			if(accelLimitTextField.getText().compareTo(m_maxAccel) != 0)
    			{
					if(textField_valueChanged((short) 54, accelLimitTextField, m_maxAccel,
											m_accelDecelUnits))
						m_maxAccel = accelLimitTextField.getText();
					else
						accelLimitTextField.requestFocus();//leave focus in edit box otherwise
    			}
            }
        });
		
		decelLimitTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
    			if(m_inhibitGuiEvents) return;
    			if(decelLimitTextField.getText().compareTo(m_maxDecel) != 0)
    			{
					if(textField_valueChanged((short) 55, decelLimitTextField, m_maxDecel,
											m_accelDecelUnits))
						m_maxDecel = decelLimitTextField.getText();
					else
						decelLimitTextField.requestFocus();//leave focus in edit box otherwise
    			}
            }
        });
		
		trackingTimeTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
    			if(m_inhibitGuiEvents) return;
    			if(trackingTimeTextField.getText().compareTo(m_trackingTime) != 0)
    			{
					if(textField_valueChanged((short) 63, trackingTimeTextField, m_trackingTime,
											(short) 0))
						m_trackingTime = trackingTimeTextField.getText();
					else
						trackingTimeTextField.requestFocus();//leave focus in edit box otherwise
    			}
            }
        });
		
		trackingWindowTextField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e) {
    			if(m_inhibitGuiEvents) return;
    			if(trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0)
    			{
					if(textField_valueChanged((short) 62, trackingWindowTextField, m_trackingWindow,
											m_velocityUnits))
						m_trackingWindow = trackingWindowTextField.getText();
					else
						trackingWindowTextField.requestFocus();//leave focus in edit box otherwise
    			}
            }
        });
		
		
			
		// Fixed field sizes keep the grid cells from resizing when the text length changes;
		// trailing alignment right-justifies the numbers.
		trackingTimeTextField.setMaximumSize(new Dimension(41, 21));
		trackingTimeTextField.setMinimumSize(new Dimension(41, 21));
		trackingTimeTextField.setPreferredSize(new Dimension(41, 21));
		trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		accelLimitTextField.setMaximumSize(new Dimension(61, 21));
		accelLimitTextField.setMinimumSize(new Dimension(61, 21));
		accelLimitTextField.setPreferredSize(new Dimension(61, 21));
		accelLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		decelLimitTextField.setMaximumSize(new Dimension(61, 21));
		decelLimitTextField.setMinimumSize(new Dimension(61, 21));
		decelLimitTextField.setPreferredSize(new Dimension(61, 21));
		decelLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingWindowTextField.setMaximumSize(new Dimension(62, 21));
		trackingWindowTextField.setMinimumSize(new Dimension(62, 21));
		trackingWindowTextField.setPreferredSize(new Dimension(62, 21));
		trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);

		velocityTrackingPanel.add(trackingTimeTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 4, 0), 0, 0));
		velocityTrackingPanel.add(trackingTimeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 3, 4, 16), 0, 0));
		velocityTrackingPanel.add(trackingWindowLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		// The window field spans columns 1 and 2 with its units in column 3. The time field sits
		// in column 1 alone with its units in column 2, so the wider window field still lines up
		// on its left edge.
		velocityTrackingPanel.add(trackingWindowTextField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		velocityTrackingPanel.add(trackingTimeUnits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 4, 0), 0, 0));
		velocityTrackingPanel.add(trackingWindowUnits, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 7), 0, 0));
		this.add(decelLimitLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 23, 64, 0), 0, 0));
		// weightx of 1.0 on the accel/decel fields and their units hands any extra width to
		// columns 2 and 3, not to the labels or the sub-panel.
		this.add(decelLimitTextField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 0, 62, 0), 0, 0));
		this.add(decelLimitUnits, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 64, 15), 0, 0));
		this.add(accelLimitLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 23, 0, 0), 0, 0));
		this.add(accelLimitTextField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
		this.add(accelLimitUnits, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(28, 0, 0, 0), 0, 0));
		this.add(velocityTrackingPanel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 8, 50, 0), 0, 0));
	}
	public void setVisible(boolean val)
	{
		if(val == true)
		{
			//clear the cached values so they are reread
			m_maxAccel = null;
			// With every cache set to null, updateGUI treats the next value for each field as new
			// and rewrites the field even when the text is unchanged.
			m_maxDecel = null;
			m_trackingWindow = null;
			m_trackingTime = null;
			// The enabled state is worked out again on every show, because it depends on the
			// scope's current function-generator settings.
			enableAccDecGuiComponents();
			// Each observer added here is removed by the hide branch below, so the two branches
			// must stay paired.
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			readAllParameters();//refresh accel, decel & window tracking here
			// getComponents returns only direct children, so the sub-panel's fields need their own
			// call.
			addKeyListeners(this.getComponents());
			addKeyListeners(velocityTrackingPanel.getComponents());
		}
		else
		{
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			removeKeyListeners(this.getComponents());
			removeKeyListeners(velocityTrackingPanel.getComponents());
		}
		// The base class is called last, so the fields are already filled when the panel appears.
		super.setVisible(val);
	}
	protected void refreshScreen()
	{
		// The polling timer starts here, on refresh, not on show.
		startMonitorTimer();
		super.refreshScreen();//also call the base class
	}
	protected void readAllParameters()
	{
    	//read the following params:
    	m_accelDecelUnits = Unit.getAccelDecelUnits();
    	m_velocityUnits = Unit.getVelocityUnits();
    	//setup the units label first:
    	trackingWindowUnits.setText(Unit.getVelocityUnitsString());//rpm or cnts/s
    	accelLimitUnits.setText(Unit.getAccelDecelUnitsString());//rpm/s or mm/s
    	decelLimitUnits.setText(Unit.getAccelDecelUnitsString());//rpm/s or mm/s
    	//then put the value into the appropriate gui component:
		updateGUI((short) 54, MainApplication.progMgr.ampInUse.getParameterLocalValue(
												(short) 54, m_accelDecelUnits));//rpm/s or mm/s
		updateGUI((short) 55, MainApplication.progMgr.ampInUse.getParameterLocalValue(
												(short) 55, m_accelDecelUnits));//rpm/s or mm/s
		updateGUI((short) 62, MainApplication.progMgr.ampInUse.
							getParameterLocalValue((short) 62, m_velocityUnits));
		updateGUI((short) 63, MainApplication.progMgr.ampInUse.
							getParameterLocalValue((short) 63, (short) 0));//ms
	}

	/**
	 * A field is written only when the new value differs, ignoring case, from its cache. For
	 * example, if the cache is "100" and a poll returns "100" while the user is typing "150", the
	 * user's text is left alone. Any other ID, such as the 57 and 58 that the timer requests,
	 * matches no case and has no effect.
	 */
	protected void updateGUI(short varID, String value)
	{
		switch(varID)
		{
			case 54://accel limit
				if(m_maxAccel == null || value.compareToIgnoreCase(m_maxAccel) != 0)
				{
					m_maxAccel = value;
					// Clearing the selection before setText means the new text replaces the whole
					// field, not just a selected part of it.
					accelLimitTextField.select(0, 0);//remove selected text
					accelLimitTextField.setText(value);
				}
				break;
			case 55://decel limit
				if(m_maxDecel == null || value.compareToIgnoreCase(m_maxDecel) != 0)
				{
					m_maxDecel = value;
					decelLimitTextField.select(0, 0);//remove selected text
					decelLimitTextField.setText(value);
				}
				break;
			case 62://tracking window
				if(m_trackingWindow == null || value.compareToIgnoreCase(m_trackingWindow) != 0)
				{
					m_trackingWindow = value;
					trackingWindowTextField.select(0, 0);//remove selected text
					trackingWindowTextField.setText(value);
				}
				break;
			case 63://tracking time
				if(m_trackingTime == null || value.compareToIgnoreCase(m_trackingTime) != 0)
				{
					m_trackingTime = value;//in ms
					trackingTimeTextField.select(0, 0);//remove selected text
					trackingTimeTextField.setText(value);//in ms
				}
				break;
		}
	}
	/**
	 * Changes made while hidden are ignored here; setVisible(true) re-evaluates the state anyway.
	 */
	protected void basicSetupChanged(short changes)
	{
		if(!isVisible()) return;
		enableAccDecGuiComponents();
	}
	/**
	 * Accel and decel controls are enabled when the scope's function generator applies to setting
	 * 1 and motion tab 0 is selected, or when the amp feature flag is set. For example, apply-to 1
	 * with tab 1 selected and the flag off disables them. The window and time controls are never
	 * toggled here.
	 */
	public void enableAccDecGuiComponents()
	{
    	boolean fgenIsVel = false;
    	if(scopeFrame.getFgenApplyTo() == 1)
    		if(scopeFrame.motionTabbedPane.getSelectedIndex() == 0)
    			fgenIsVel = true;
		boolean isEnabled = (fgenIsVel || MainApplication.progMgr.ampInUse.features.
											isVloopAccDeclEnabled());
		accelLimitTextField.setEnabled(isEnabled);
		accelLimitLabel.setEnabled(isEnabled);
		accelLimitUnits.setEnabled(isEnabled);
		decelLimitTextField.setEnabled(isEnabled);
		decelLimitLabel.setEnabled(isEnabled);
		decelLimitUnits.setEnabled(isEnabled);
	}
	/**
	 * Returns true only when handleTextFieldChange accepts the raw text; it is passed the text,
	 * not the parsed double. A parse failure or a value above Integer.MAX_VALUE restores the old
	 * text. For example, "3000000000" exceeds 2147483647 and is rejected. Negative values are not
	 * checked here. Every return path clears m_inhibitGuiEvents.
	 */
	boolean textField_valueChanged(short paramID, JTextField textField, String oldValue, short driveUnits)
	{
		m_inhibitGuiEvents = true;
		double sentValue;
		try{sentValue = MyDouble.parseUserInputDouble(textField.getText());}
		catch(ParseException ex)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame, "Integer Values Only.", "Parameter Input Error");
			textField.setText(oldValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		if(sentValue > Integer.MAX_VALUE)
		{
			CmeMsgBox.displayWarningDialog(scopeFrame, "Value is over valid range.", "Parameter Input Error");
			textField.setText(oldValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		if(handleTextFieldChange(paramID, textField.getText(), oldValue, driveUnits, textField))
		{
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}

    /**
     * Non-variable commands are ignored. For a variable command, the matching field is refreshed
     * from the amp's local copy, using the units the command carried.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
    	if(cmd.isVariableCommand() == false) return;//ignore
    	short varID = cmd.getParameterId();
    	// Only the get for 63 re-arms polling, and 63 is the last request in each timer batch, so
    	// a new batch waits until the previous one has drained.
    	if(cmd.isSetCommand() == false)// was this a get cmd
			if(varID == 63)//get cmd finished, was it tracking time param?
				okToSendTimerCmd = true;//ok to requ another with timer timeout
   		updateGUI(varID, MainApplication.progMgr.ampInUse.getParameterLocalValue(varID, cmd.getUnits()));
    }

    /**
     * A failed get for 63 also re-arms the timer, so one failed read does not stop polling for
     * good.
     */
    protected void commandFailed(CommCommand cmd)
    {
    	if(cmd.isSetCommand() == false)// was this a get cmd
			if(cmd.getParameterId() == 63)//get cmd failed, was it tracking time param?
				okToSendTimerCmd = true;//ok to requ another with timer timeout
		super.commandFailed(cmd);
     }

    /**
     * Each tick sends six gets only if the previous batch's 63 get has finished; if the amp is
     * slow, ticks in between do nothing and do not queue extra requests.
     */
    private class VarMonitorTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
    		if(okToSendTimerCmd == false) return;
    		okToSendTimerCmd = false;//we deal with val when its returned from amp
    		//request the values from the amp
    		getParamFromAmp((short) 58, m_velocityUnits);
    		getParamFromAmp((short) 54, m_accelDecelUnits);
    		getParamFromAmp((short) 55, m_accelDecelUnits);
    		getParamFromAmp((short) 57, m_accelDecelUnits);//rpm/s or mm/s
    		getParamFromAmp((short) 62, m_velocityUnits);//rpm or cnts/s
    		getParamFromAmp((short) 63, (short) 0);//ms
		}
	}
    /**
     * Each string holds the last value shown or accepted for its field; null means it is unknown,
     * so the next value is always written.
     */
    private String m_maxAccel = null, m_maxDecel = null, m_trackingWindow = null,
    				m_trackingTime = null;
	/**
	 * These codes are set in readAllParameters and reused by the edit handlers and the timer;
	 * before the first show they keep the default of 0.
	 */
	private short m_velocityUnits, m_accelDecelUnits;
	private JPanel velocityTrackingPanel = new JPanel();
	private Border border1;
	private TitledBorder titledBorder1;
	private JLabel trackingWindowLabel = new JLabel();
	private JTextField trackingWindowTextField = new JTextField();
	private JLabel trackingWindowUnits = new JLabel();
	private JLabel trackingTimeLabel = new JLabel();
	private JTextField trackingTimeTextField = new JTextField();
	private JLabel trackingTimeUnits = new JLabel();
	private JLabel accelLimitLabel = new JLabel();
	private JTextField accelLimitTextField = new JTextField();
	private JLabel decelLimitLabel = new JLabel();
	private JTextField decelLimitTextField = new JTextField();
	private JLabel accelLimitUnits = new JLabel();
	private JLabel decelLimitUnits = new JLabel();
	/**
	 * Used for the enable rule in enableAccDecGuiComponents and as the parent of the input warning
	 * dialogs.
	 */
	private OScope scopeFrame= null;//owning scope frame
	private GridBagLayout gridBagLayout1 = new GridBagLayout();	
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
}
