/*
 * Lets the user set how an amplifier reads its position command input: the control input mode and
 * counting edge, held as bit fields in parameter 168, and an input-to-output pulse ratio packed
 * into parameter 169. Shown values arrive through updateGUI, which is fed by readAllParameters
 * from the local parameter cache and by handleCommandComplete when replies to the 500 ms poll come
 * back. User actions go the other way: the radio buttons rewrite bits of the cached m_Config and
 * pass it to sendParameter, and the two ratio fields are checked, packed into one integer and
 * handed to handleTextFieldChange. setVisible(true) resets the caches, registers the observers and
 * starts polling, and hiding the panel undoes this.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Observable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class PositionInputConfigPanel extends CME2Panel
{
	/**
	 * pwmConfigUpdate rewrites the text of steppingResLabel and steppingResUnits, switching
	 * between pulse wording and quadrature ratio wording.
	 */
	JLabel steppingResLabel = new JLabel();
    JLabel steppingResUnits = new JLabel();
    JLabel outputPulsesUnits = new JLabel();
    JLabel incrementPosLabel = new JLabel();
    private ButtonGroup InputControlGroup = new ButtonGroup();
    private ButtonGroup EdgeInputGroup = new ButtonGroup();
    /**
     * Cached value of parameter 168; Integer.MAX_VALUE marks it as not yet read, so the next
     * updateGUI for 168 always repaints the buttons.
     */
    private int m_Config = Integer.MAX_VALUE;
    /**
     * Last known packed scale for parameter 169, as a decimal string; null until read. The ratio
     * fields are restored from it when an entry is rejected, and the focus listeners compare
     * against it.
     */
    private String m_Scale;

    private JRadioButton pulseDirRadioButton = new JRadioButton();
    private JRadioButton pulseUpDwnRadioButton = new JRadioButton();
    private JRadioButton QuadratureRadioButton = new JRadioButton();
    JTextField inputPulsesTextField = new JTextField();
    JTextField outputPulsesTextField = new JTextField();
    private JRadioButton risingEdgeRadioButton = new JRadioButton();
    private JRadioButton fallingEdgeRadioButton = new JRadioButton();
    private JCheckBox invertCheckBox = new JCheckBox();
    /**
     * Observable supplied by the owner; it is notified when a differing input configuration is
     * shown, or directly after a button click when the amplifier is virtual.
     */
    public Observable controlChanged;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel controlInputLabel = new JLabel();

    /**
     * The poll timer is only created here; setVisible(true) starts it. An exception from jbInit is
     * printed and the panel is still built.
     */
    public PositionInputConfigPanel(Observable obs)
    {
    	controlChanged = obs;
    	m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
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
     * Builds the controls and lays them out on a grid of columns 0 to 3 and rows 0 to 6. The two
     * ButtonGroups keep the three input modes mutually exclusive, and likewise the two edge
     * choices. Both ratio fields start at "1".
     */
    protected void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
        pulseDirRadioButton.setMnemonic('P');
        pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
        pulseUpDwnRadioButton.setMnemonic('U');
        QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
        QuadratureRadioButton.setMnemonic('Q');
        invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
        invertCheckBox.setMnemonic('N');
        inputPulsesTextField.setMaximumSize(new Dimension(61, 21));
        inputPulsesTextField.setMinimumSize(new Dimension(61, 21));
        inputPulsesTextField.setPreferredSize(new Dimension(61, 21));
        inputPulsesTextField.setToolTipText("Entered integer value sets numerator of Input/Output pulse ratio.");
        outputPulsesTextField.setMaximumSize(new Dimension(61, 21));
        outputPulsesTextField.setMinimumSize(new Dimension(61, 21));
        outputPulsesTextField.setPreferredSize(new Dimension(61, 21));
        outputPulsesTextField.setToolTipText("Entered integer value sets denominator of Input/Output pulse ratio");
        pulseDirRadioButton.setText("Pulse and Direction");
        pulseUpDwnRadioButton.setText("Pulse Up / Pulse Down");
        steppingResLabel.setText("Stepping Resolution:");
        steppingResUnits.setMaximumSize(new Dimension(85, 21));
        steppingResUnits.setMinimumSize(new Dimension(85, 21));
        steppingResUnits.setPreferredSize(new Dimension(85, 21));
        steppingResUnits.setDisplayedMnemonic('I');
        steppingResUnits.setLabelFor(inputPulsesTextField);
        steppingResUnits.setText("Input Pulses =");
        risingEdgeRadioButton.setText("Rising Edge");
        risingEdgeRadioButton.setMnemonic('R');
        fallingEdgeRadioButton.setText("Falling Edge");
        risingEdgeRadioButton.setToolTipText("Increment position on rising edge.");
        fallingEdgeRadioButton.setToolTipText("Increment position on falling edge.");
        fallingEdgeRadioButton.setMinimumSize(new Dimension(97, 23));
        fallingEdgeRadioButton.setMnemonic('F');
        outputPulsesUnits.setMaximumSize(new Dimension(89, 21));
        outputPulsesUnits.setMinimumSize(new Dimension(89, 21));
        outputPulsesUnits.setPreferredSize(new Dimension(89, 21));
        outputPulsesUnits.setDisplayedMnemonic('O');
        outputPulsesUnits.setLabelFor(outputPulsesTextField);
        outputPulsesUnits.setText("Output Counts");
        incrementPosLabel.setText("Increment Position on:");
        QuadratureRadioButton.setText("Quadrature");
        invertCheckBox.setText("Invert Command");
        this.setMaximumSize(new Dimension(430, 284));
        this.setMinimumSize(new Dimension(430, 284));
        this.setPreferredSize(new Dimension(430, 284));
        inputPulsesTextField.setText("1");
        inputPulsesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        outputPulsesTextField.setText("1");
        outputPulsesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        controlInputLabel.setText("Control Input:");
        InputControlGroup.add(pulseDirRadioButton);
        InputControlGroup.add(pulseUpDwnRadioButton);
        InputControlGroup.add(QuadratureRadioButton);
        EdgeInputGroup.add(risingEdgeRadioButton);
        EdgeInputGroup.add(fallingEdgeRadioButton);
        pulseDirRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        pulseDirRadioButton_actionPerformed(e);
                    }
                });
        pulseUpDwnRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        pulseUpDwnRadioButton_actionPerformed(e);
                    }
                });
        risingEdgeRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        risingEdgeRadioButton_actionPerformed(e);
                    }
                });
        fallingEdgeRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        fallingEdgeRadioButton_actionPerformed(e);
                    }
                });
        QuadratureRadioButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        QuadratureRadioButton_actionPerformed(e);
                    }
                });
        invertCheckBox.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        invertCheckBox_actionPerformed(e);
                    }
                });
        // Enter in the input field validates and sends the ratio. On success focus moves on to the
        // output field; on failure it stays so the user can correct the entry.
        inputPulsesTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	if (inputPulsesTextField_valueChanged()) {
					outputPulsesTextField.requestFocus();
				} else {
					inputPulsesTextField.requestFocus();
				}
            }
        });
        // Enter in the output field keeps focus there only when validation fails.
        outputPulsesTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
            	if (!outputPulsesTextField_valueChanged()) {
					outputPulsesTextField.requestFocus();
				}
            }
        });
        // On focus loss the input field is checked only if its text differs from the value held in
        // m_Scale and no validation is already running, so leaving an unchanged field sends
        // nothing.
        inputPulsesTextField.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				int inputPulses;
				// The input pulse count is the low 16 bits of the packed scale.
				inputPulses = Integer.parseInt(m_Scale) & 0xffff;
				if(!m_inhibitGuiEvents && inputPulsesTextField.getText().compareTo(Integer.toString(inputPulses)) != 0){
					if(!inputPulsesTextField_valueChanged()){
						inputPulsesTextField.requestFocus();
					}
				}else
					return;
			}
		});
        // Same check for the output field, which is compared against the magnitude of the high
        // half of m_Scale.
        outputPulsesTextField.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent e){
				int outputPulses;
				outputPulses = Integer.parseInt(m_Scale);
				// Arithmetic shift keeps the sign of the high half, and abs drops it, because the
				// sign is shown by the invert box rather than in the field.
				outputPulses >>= 16;
				outputPulses = Math.abs(outputPulses);
				if(!m_inhibitGuiEvents && outputPulsesTextField.getText().compareTo(Integer.toString(outputPulses)) != 0){
					if(!outputPulsesTextField_valueChanged()){
						outputPulsesTextField.requestFocus();
					}
				}else
					return;
			}
		});
        this.add(pulseDirRadioButton,  new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
        this.add(controlInputLabel,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
        this.add(pulseUpDwnRadioButton,  new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
        this.add(QuadratureRadioButton,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
   												, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
        this.add(incrementPosLabel,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
   												, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 0), 0, 0));
        this.add(fallingEdgeRadioButton,   new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(risingEdgeRadioButton,  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        this.add(invertCheckBox,  new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 7, 7, 0), 0, 0));
        this.add(inputPulsesTextField,  new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.add(outputPulsesTextField,  new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.add(outputPulsesUnits,  new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 84), 0, 0));
        this.add(steppingResLabel,  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 7, 0, 0), 0, 0));
        this.add(steppingResUnits,  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.add(controlInputLabel,  new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * With no amplifier in use this only changes visibility. Showing resets both caches so the
     * first read always repaints, picks the units label by whether the stepper feature is on, then
     * subscribes to command completion, screen refresh and comm errors before reading values and
     * starting the poll.
     */
    public void setVisible(boolean visible){
    	if(MainApplication.progMgr.ampInUse == null){
    		super.setVisible(visible);
    		return;
    	}
    	if(visible){
			m_Config = Integer.MAX_VALUE;
	    	m_Scale = null;
			if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
	    		outputPulsesUnits.setText("\u03bcStep");
	    		outputPulsesUnits.setDisplayedMnemonic('S');
	    	}else{
	    		outputPulsesUnits.setText("Output Counts");
	    		outputPulsesUnits.setDisplayedMnemonic('O');
	    	}
    		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    		readAllParameters();
    		addKeyListeners(this.getComponents());
    		startMonitorTimer();
	    	pulseDirRadioButton.requestFocus();
		}else{
    		// Hiding unsubscribes the same observers and stops the poll timer.
    		if(MainApplication.progMgr.ampInUse != null){
				MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
	    		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
	    		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
				removeKeyListeners(this.getComponents());
			}
    		if(m_paramMonitorTimer != null){
				stopMonitorTimer();
			}
		}
    	super.setVisible(visible);
    }

    /**
     * A screen refresh restarts polling before the base class handles the refresh.
     */
    protected void refreshScreen(){
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Pushes the locally cached values of 168 and 169, with units 0, through updateGUI, so the
	 * panel shows something before any poll reply arrives.
	 */
	protected void readAllParameters(){
    	updateGUI((short)168, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0));
    	updateGUI((short)169, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)169,(short)0));
    }

    /**
     * Returns true only when the typed input count is accepted and the packed value is taken by
     * handleTextFieldChange. m_inhibitGuiEvents stays true throughout, so focus loss caused during
     * validation, such as by the warning dialog, does not start a second check. Every path clears
     * it before returning.
     */
    private boolean inputPulsesTextField_valueChanged(){
    	int inputPulses;
    	m_inhibitGuiEvents = true;
    	try{
			inputPulses = Integer.parseInt(inputPulsesTextField.getText());
   		}catch(NumberFormatException e){
   			// A non-numeric entry is replaced by the last known input count taken from m_Scale.
   			inputPulses = Integer.parseInt(m_Scale) & 0xffff;
   			CmeMsgBox.displayWarningDialog("Parameter Input Error", "Parameter Error");
   			inputPulsesTextField.setText(Integer.toString(inputPulses));
   			m_inhibitGuiEvents = false;
    		return false;
    	}
   		// The 1 to 32767 limit keeps the count within the low 16 bits, so OR-ing it into the
   		// packed value cannot touch the output half.
   		if(inputPulses <= 0 || inputPulses > 32767){
   			inputPulses = Integer.parseInt(m_Scale) & 0xffff;
   			CmeMsgBox.displayWarningDialog("Value must be greater than 0 and less than 32768", "Parameter Input Error");
   			inputPulsesTextField.setText(Integer.toString(inputPulses));
   			m_inhibitGuiEvents = false;
    		return false;
   		}
   		if(PulsesTextField_valueChanged()){
   			m_inhibitGuiEvents = false;
   			return true;
   		}else{
   			m_inhibitGuiEvents = false;
   			return false;
   		}
    }

    /**
     * Mirror of the input check for the output count. It has the same guard flag and range, and a
     * rejected entry is restored from the high half of m_Scale.
     */
    private boolean outputPulsesTextField_valueChanged(){
    	int outputPulses;
    	m_inhibitGuiEvents = true;
    	try{
			outputPulses = Integer.parseInt(outputPulsesTextField.getText());
   		}catch(NumberFormatException e){
   			outputPulses = Integer.parseInt(m_Scale);
   			outputPulses >>= 16;
   			outputPulses = Math.abs(outputPulses);
   			CmeMsgBox.displayWarningDialog("Parameter Input Error", "Parameter Error");
   			outputPulsesTextField.setText(Integer.toString(outputPulses));
   			m_inhibitGuiEvents = false;
    		return false;
    	}
   		// Capping at 32767 keeps the shifted value within an int: 32767 << 16 is 0x7FFF0000, and
   		// its negation also fits.
   		if(outputPulses <= 0 || outputPulses > 32767){
   			outputPulses = Integer.parseInt(m_Scale);
   			outputPulses >>= 16;
   			outputPulses = Math.abs(outputPulses);
   			CmeMsgBox.displayWarningDialog("Value must be greater than 0 and less than 32768", "Parameter Input Error");
   			outputPulsesTextField.setText(Integer.toString(outputPulses));
   			m_inhibitGuiEvents = false;
    		return false;
   		}
   		if(PulsesTextField_valueChanged()){
   			m_inhibitGuiEvents = false;
   			return true;
   		}else{
   			m_inhibitGuiEvents = false;
   			return false;
   		}
    }

    /**
     * Packs the (signed) output count into the high 16 bits and the input
     * pulse count into the low 16 bits, then sends the scale parameter.
     */
    private boolean PulsesTextField_valueChanged(){
    	// Example: output 3, input 4, invert checked gives -3 << 16 = -196608, then OR 4 gives
    	// -196604 (0xFFFD0004). convertScaleText recovers 4 from the low half, and -3 from the
    	// high half, which sets the invert box.
    	int outputPulses = Integer.parseInt(outputPulsesTextField.getText());
    	int inputPulses = Integer.parseInt(inputPulsesTextField.getText());
    	if(invertCheckBox.isSelected())
			outputPulses *= -1;
		outputPulses <<= 16;
		outputPulses |= inputPulses;
    	// m_Scale is passed as the previous value. It is replaced with the new packed string only
    	// when handleTextFieldChange accepts the change.
    	if(handleTextFieldChange((short)169,Integer.toString(outputPulses),m_Scale,(short)0,inputPulsesTextField)){
	    	m_Scale = Integer.toString(outputPulses);
	    	return true;
		}
    	return false;
    }

    /**
     * Clears the mode field, bits 0x0300, to select pulse and direction. The other bits of the
     * cached configuration are kept.
     */
    void pulseDirRadioButton_actionPerformed(ActionEvent e)
    {
        int newConfig = (m_Config & (~0x0300));
        setInputConfig(newConfig);
        // A virtual amplifier gives no read-back to trigger the notification in updateGUI, so
        // observers are told here.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            controlChanged.notifyObservers();
    }

    void pulseUpDwnRadioButton_actionPerformed(ActionEvent e)
    {
        // Mode field value 0x0100 selects pulse up and pulse down. Example: m_Config 0x1200
        // becomes (0x1200 & ~0x0300) | 0x0100 = 0x1100.
        int newConfig = (m_Config & (~0x0300))|(0x0100);
        setInputConfig(newConfig);
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            controlChanged.notifyObservers();
    }

    void QuadratureRadioButton_actionPerformed(ActionEvent e)
    {
        // Mode field value 0x0200 selects quadrature.
        int newConfig = (m_Config & (~0x0300))|(0x0200);
        setInputConfig(newConfig);
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            controlChanged.notifyObservers();
    }

    void risingEdgeRadioButton_actionPerformed(ActionEvent e)
    {
        // A clear 0x1000 bit means counting on the rising edge.
        int newConfig = (m_Config & (~0x1000));
        setInputConfig(newConfig);
    }

    void fallingEdgeRadioButton_actionPerformed(ActionEvent e)
    {
        // A set 0x1000 bit means counting on the falling edge.
        int newConfig = (m_Config | 0x1000);
        setInputConfig(newConfig);
    }

    void invertCheckBox_actionPerformed(ActionEvent e)
    {
        // Re-packs the current field texts with the sign set by the new checkbox state and submits
        // them.
        PulsesTextField_valueChanged();
    }

    /**
     * For a virtual amplifier the buttons are updated at once from the value just sent, because no
     * poll reply will do it.
     */
    private void setInputConfig (int newConfig)
    {
        sendParameter((short)168,Integer.toString(newConfig),(short)0);
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
            pwmConfigUpdate(Integer.toString(newConfig));
    }

    /**
     * okToSendTimerCmd lets only one poll round be outstanding at a time. It is cleared before the
     * two requests are sent and set again when the get of 169, the second request, completes or
     * fails.
     */
    private class VarMonitorTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt){
			if(okToSendTimerCmd == false)
				return;
			okToSendTimerCmd = false;
			getParamFromAmp((short)168,(short)0);
			getParamFromAmp((short)169,(short)0);
		}
	}

	/**
	 * Only variable commands are handled. The displayed value is read back from the local
	 * parameter cache using the units of the command, not from the command itself.
	 */
	protected void handleCommandComplete(CommCommand cmd)
    {
        if(!cmd.isVariableCommand())
            return;
        short paramId = cmd.getParameterId();
        if(cmd.isSetCommand() == false && paramId == (short)169)
			okToSendTimerCmd = true;
        updateGUI(paramId,MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    /**
     * Re-enables polling when the read of 169 fails, so a failed request does not stop the timer's
     * requests for good.
     */
    protected void commandFailed(CommCommand cmd)
    {
		if(cmd.isSetCommand() == false && cmd.getParameterId() == (short)169)
			okToSendTimerCmd = true;
        super.commandFailed(cmd);
    }

    /**
     * Repaints a control group only when the value differs from its cache, or the cache is unset.
     * This keeps poll replies from overwriting focus, selection or the observers on every tick.
     */
    public void updateGUI(short paramId, String newValue)
    {
    	switch(paramId)
    	{
    		case (short)168:
    			if((m_Config == Integer.MAX_VALUE) || (m_Config != Integer.parseInt(newValue)))
    			{
    				pwmConfigUpdate(newValue);
    		        controlChanged.notifyObservers();
    		    }
    			break;
			case (short)169:
    			if(m_Scale == null || newValue.compareToIgnoreCase(m_Scale) != 0){
	    			m_Scale = newValue;
	    			convertScaleText(newValue);
    			}
    			break;
    	}
    }

    /**
     * Splits a packed scale into the two fields and the invert box. A non-numeric value returns
     * early and leaves every control unchanged.
     */
    private void convertScaleText(String newValue)
    {
        int inputPulses;
        int outputPulses;
        try
        {
        	inputPulses = Integer.parseInt(newValue);
        	// Example: 0x00050003 (327683) gives input 3 from the low half and output 5 from the
        	// high half, with the invert box cleared.
        	inputPulses &= 0xffff;
        	outputPulses = Integer.parseInt(newValue);
        	outputPulses >>= 16;
        	if (outputPulses < 0)
        	{
        		outputPulses = Math.abs(outputPulses);
        		invertCheckBox.setSelected(true);
        	}
        	else
        		invertCheckBox.setSelected(false);
   		}catch(NumberFormatException e)
        {
    		return;
   		}
   		inputPulsesTextField.setText(Integer.toString(inputPulses));
   		outputPulsesTextField.setText(Integer.toString(outputPulses));
        // A field that has focus gets its text selected, so typing replaces the refreshed value.
        if (outputPulsesTextField.hasFocus())
   		{
   			outputPulsesTextField.selectAll();
   		}
   		if (inputPulsesTextField.hasFocus())
   		{
   			inputPulsesTextField.selectAll();
   		}
    }

    /**
     * Caches newValue as m_Config and selects the mode button that matches bits 0x0300. A field
     * value of 0x0300 matches no case: the previous mode button stays selected and the controls
     * are treated as non-quadrature.
     */
    private void pwmConfigUpdate(String newValue)
    {
        boolean isQuadrature = false;
        m_Config = Integer.parseInt(newValue);
        int temp = m_Config & 0x0300;
        switch(temp){
        	case 0 : pulseDirRadioButton.setSelected(true);
        		break;
        	case 256 : pulseUpDwnRadioButton.setSelected(true);
        		break;
        	case 512 : isQuadrature = true;
        		QuadratureRadioButton.setSelected(true);
        		break;
        }
    	// Edge selection is disabled in quadrature mode, where the labels switch to ratio wording.
    	// The edge buttons still show bit 0x1000.
    	risingEdgeRadioButton.setEnabled(!isQuadrature);
        fallingEdgeRadioButton.setEnabled(!isQuadrature);
        if(isQuadrature){
        	steppingResLabel.setText("Ratio");
        	steppingResUnits.setText("Input Counts =");
        }else{
        	steppingResLabel.setText("Stepping Resolution");
        	steppingResUnits.setText("Input Pulses =");
        }
        if((m_Config & 0x1000) == 0x1000){
			fallingEdgeRadioButton.setSelected(true);
        }else{
			risingEdgeRadioButton.setSelected(true);
        }
    }
}
