/*
 * Drives a window that shows and edits an amplifier's discrete inputs and outputs, using tables of
 * strings, firmware values and masks that show() loads from the amplifier's feature set. show()
 * registers observers, fills the combo boxes, reads every parameter with GUI events inhibited,
 * then starts two 500 ms Swing timers. The line-state timer calls getParamFromAmp for the line,
 * event and output-state ids and each output pin id. The events timer parses the locally held
 * values and repaints the LEDs and Hi/Lo labels. Combo-box and button handlers rebuild OutputPin
 * values or option bits and pass them to sendParameter; dispose() removes what show() registered.
 */
package com.peltetro.cmelite;

import com.peltetro.cme2.CanAddressConfiguration;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;
import com.peltetro.cme2.CustomOutputConfiguration;
import com.peltetro.cme2.CmeMsgBox;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.WindowConstants;

public abstract class DiscreteIO extends CME2Frame
{
	/**
	 * Field for the CAN address configuration; it starts null and nothing shown here assigns it.
	 */
	protected CanAddressConfiguration canAddressConfiguration = null;
	/**
	 * Created anew on each first show(); stopped by dispose(), commErrorOccurred() and
	 * ResetAmpObsrv, and restarted by refreshScreen().
	 */
	protected Timer m_lineStateTimer;
	protected static final int LINE_STATE_TIMER_RATE = 500;

	/**
	 * Empty default hooks: show() calls initComboBoxes() and the events timer calls
	 * updateInputPinStatus() on every tick.
	 */
	protected void updateInputPinStatus()	{ return; }
	protected void defaultButton_actionPerformed() { return; }
	protected void setInputLineStates( String lineStates ) { return; }
	protected void initComboBoxes() { return; }

	protected static final String[] addressBit =
	{ 
		"Address Bit"
	};

	protected JPanel digitalInputsPanel  = new JPanel();
	protected JPanel digitalOutputPanel  = new JPanel();
	protected JTabbedPane jTabbedPane1 = new JTabbedPane();

    protected final Color ACTIVE       = Color.yellow;
    protected final Color NOT_ACTIVE   = Color.black;
    protected final Color UNCONFIGURED = Color.getColor("Control");

	/**
	 * Set by checkIfEnableInput() for the whole time it rebuilds an enable combo box and cleared
	 * before it returns.
	 */
	protected boolean m_comboBoxInit      = false;
	/**
	 * Cleared by checkIfEnableInput() when the value matches an enable firmware value; no shown
	 * code sets it.
	 */
	protected boolean enableIsNotConfigured = false;

	/**
	 * Decimal string of the pull-up/pull-down option bits for parameter 165; the radio-button
	 * handlers parse it, change one line's bits and store the sent result back here.
	 */
	protected String m_ampOptionConfig = null;

    protected String m_in1DebounceTime    = null;
    protected String m_in2DebounceTime    = null;
    protected String m_in3DebounceTime    = null;
    protected String m_in4DebounceTime    = null;
    protected String m_in5DebounceTime    = null;
    protected String m_in6DebounceTime    = null;
    protected String m_in7DebounceTime    = null;
    protected String m_in8DebounceTime    = null;
    protected String m_in9DebounceTime    = null;
    protected String m_in10DebounceTime   = null;
    protected String m_in11DebounceTime   = null;
    protected String m_in12DebounceTime   = null;

	/**
	 * Reads all parameters again when the CAN address changes; registered in show() and removed in
	 * dispose().
	 */
	protected CanAddressChangeObsrv canAddressChangeObsrv = new CanAddressChangeObsrv();

	/**
	 * Placeholders; the constructor replaces both with images loaded through mainFrame.LoadImage.
	 */
	protected static ImageIcon redLed = new ImageIcon("ledred.gif");
	protected static ImageIcon offLed = new ImageIcon("ledoff.gif");

	protected static final String stateToolTipText = "Indicates the actual voltage state (Hi/Lo) of the input pin.";
	protected static final String ledOffToolTipText = "";	

	/**
	 * Per-line label arrays, indexed by input or output line; show() walks allInputsStateArray and
	 * outputStateArray right after initComboBoxes(), so by then they must be non-null.
	 */
	protected JLabel[] allInputLEDArray    = null;
	protected JLabel[] allInputsStateArray = null;
	protected JLabel[] inputLabelArray     = null;
	protected JLabel[] outputStateArray    = null;
	protected JLabel[] outputLEDArray      = null;

	/**
	 * Slot indexes into outputPins and the per-output arrays; updateGUIOutputPin maps parameter
	 * ids 112 to 115 onto slots 0 to 3.
	 */
	protected int OUT_1_COMBO_BOX = 0;
	protected int OUT_2_COMBO_BOX = 1;
	protected int OUT_3_COMBO_BOX = 2;
	protected int OUT_4_COMBO_BOX = 3;

	protected JComboBox[] outputComboBoxArray = null;
	/**
	 * One OutputPin per output, replaced on each read through updateGUIOutputPin and changed in
	 * place by outputComboBoxChanged before it is sent.
	 */
	protected OutputPin[] outputPins = null;

	/**
	 * Bit of m_outputState for each output; displayOutputStatus ANDs the two to decide whether the
	 * LED is lit.
	 */
	protected short[] outputStateMaskArray = null;

	protected JButton[] customConfigButtons = null;

	protected JButton customConfig1Button = new JButton();
	protected JButton customConfig4Button = new JButton();
	protected JButton customConfig3Button = new JButton();
	protected JButton customConfig2Button = new JButton();
		
	// FW variables
	protected String[] enableInput = null;

//* START of feature-specific Strings
	protected String[] basicOutputs        = null;
	protected String[] basicOutputToolTips = null;
	/**
	 * Masks and active-signal words parallel to basicOutputs: a combo box's selected index picks
	 * the entry copied into the OutputPin.
	 */
	protected int   [] basicOutputMasks        = null;
	protected short [] basicOutputActiveSignals = null;
	/**
	 * Parameter id of each output pin, polled on every line-state tick and used as the send id
	 * when an output combo box changes.
	 */
	protected short [] outputPinParamIds; 	
	protected String[] basicInputs         = null;
	protected String[] basicInputToolTip   = null;
	protected String[] highSpeedInputs     = null;
	protected String[] highSpeedInputsToolTips = null;
	/**
	 * Firmware codes parallel to the matching string arrays: index i of a combo box's items stands
	 * for value i here.
	 */
	protected short [] firmwareBasicInputValues = null;
	protected short [] firmwareHighSpeedInputValues = null;
	protected short [] firmwareEnableInputValues = null;
	protected String[] enableInputToolTip = null;
//* END of feature-specific Strings

	public static final short[] inputLineMasks = 
	{ 
		(short) 0x0001, 
		(short) 0x0002, 
		(short) 0x0004, 
		(short) 0x0008,					
		(short) 0x0010, 
		(short) 0x0020, 
		(short) 0x0040, 
		(short) 0x0080,					
		(short) 0x0100, 
		(short) 0x0200, 
		(short) 0x0400, 
		(short) 0x0800,					
	
	};

	/**
	 * One bit per output line for the four outputs, the same bit layout as inputLineMasks.
	 */
	public static final short[] outputLineMasks = 
	{
		(short) 0x0001,
		(short) 0x0002,
		(short) 0x0004,
		(short) 0x0008
	};

	/**
	 * Firmware codes for input functions; isLedUsed treats only FW_INPUT_NOT_CONFIGURED as having
	 * no LED.
	 */
	public static final short FW_INPUT_NOT_CONFIGURED           =        0;
	public static final short FW_INPUT_RESET_RISING_EDGE        =        2;
	public static final short FW_INPUT_RESET_ON_FALLING_EDGE    =        3;
	public static final short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS  =       10;
	public static final short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS =       11;
	public static final short FW_INPUT_ENABLE_LOW_WITH_RESET    =       12;
	public static final short FW_INPUT_ENABLE_HIGH_WITH_RESET   =       13;
	public static final short FW_INPUT_ENABLE_LOW               =       16;
	public static final short FW_INPUT_ENABLE_HIGH              =       17;

	public static final String INPUT_NOT_CONFIGURED             = "Not Configured"; 
	public static final String INPUT_ENABLE_LO_CLEAR_FAULTS     = "Amp Enable-LO Enables With Clear Faults";
	public static final String INPUT_ENABLE_HI_CLEAR_FAULTS     = "Amp Enable-HI Enables With Clear Faults";
	public static final String INPUT_ENABLE_LO_RESET            = "Amp Enable-LO Enables With Reset";
	public static final String INPUT_ENABLE_HI_RESET            = "Amp Enable-HI Enables With Reset";
	public static final String INPUT_AMP_ENABLE_LO              = "Amp Enable-LO Enables";
	public static final String INPUT_AMP_ENABLE_HI              = "Amp Enable-HI Enables";
	public static final String INPUT_RESET_LO_TO_HI             = "Reset on LO-HI Transition";
	public static final String INPUT_RESET_HI_TO_LO             = "Reset on HI-LO Transition";
	public static final String TOOLTIP_INPUT_NOT_CONFIGURED     = "Not Configured";
	public static final String TOOLTIP_INPUT_ENABLE             = "Amplifier enable signal is";
	public static final String TOOLTIP_INPUT_RESET              = "Amplifier reset signal is";
	protected static final String TOOLTIP_INPUT_ACTIVE          = " ACTIVE";
	protected static final String TOOLTIP_INPUT_NOT_ACTIVE      = " NOT ACTIVE";

	protected static final String SIGNAL_LEVEL_HI       = "Hi";
	protected static final String SIGNAL_LEVEL_LO       = "Lo";  

	/**
	 * Ordered so that index 0 gives Lo and index 1 gives Hi.
	 */
	public static final String[] inputStates = 
	{
		SIGNAL_LEVEL_LO,
		SIGNAL_LEVEL_HI
	};

	/**
	 * Output combo box item texts; outputComboBoxChanged and updateGUIOutputPin compare the
	 * selected item against these, ignoring case.
	 */
	public static final String OUTPUT_NOT_CONFIGURED            = "Not Configured";
	public static final String OUTPUT_FAULT_ACTIVE_HI           = "Fault-Active High";
	public static final String OUTPUT_FAULT_ACTIVE_LO           = "Fault-Active Low";
	public static final String OUTPUT_CUSTOM_ACTIVE_HI          = "Custom-Active High";
	public static final String OUTPUT_CUSTOM_ACTIVE_LO          = "Custom-Active Low";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI = "Program Control Active High";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO = "Program Control Active Low";
	public static final String OUTPUT_CUSTOM                    = "Custom";
	public static final String TOOLTIP_OUTPUT_NOT_CONFIGURED    = "Not Configured";
	public static final String TOOLTIP_OUTPUT_FAULT             = "Fault signal is";
	public static final String TOOLTIP_OUTPUT_CUSTOM            = "Custom output signal is";
	public static final String TOOLTIP_OUTPUT_PROGRAM_CONTROL   = "The Program Control signal is";

	protected JButton defaultButton = new JButton();

	protected Timer m_eventsTimer;
	protected static final int EVENTS_TIMER_RATE = 500;
	protected int m_latchedEventStatus;
	protected int m_eventStatus;
	protected short m_outputState;

	/**
	 * Creates the events timer without starting it; show() starts it after the first parameter
	 * read.
	 */
	public DiscreteIO( MainFrame mf )	
	{
		super( mf );
		redLed    = mainFrame.LoadImage( "ledred.gif" );
		offLed    = mainFrame.LoadImage( "ledoff.gif" );

		m_eventsTimer = new Timer( EVENTS_TIMER_RATE,	new EventsTimerListener() );
	}

	/**
	 * Sets DISPOSE_ON_CLOSE after the base setup, so closing the window runs dispose() and its
	 * observer cleanup.
	 */
	protected void jbInit() throws Exception 
	{
		super.jbInit();

		// Override default window close setting
		setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

	} // end of jbInit

	public void show()
	{
		// A second show() while visible skips the registration and timer setup, which would
		// otherwise register observers again and create another line-state timer.
		if( isVisible() )
		{
			// If screen already active, don't read parameters again just show screen.
			super.show();
			return;
		}

		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
		mainFrame.amplifierInUse.refreshScreenObservable().addObserver( refreshScreenObsrv );				
		mainFrame.configPanelFrame.addCanAddressChangeObserver( canAddressChangeObsrv );

		// The feature tables must be loaded before initComboBoxes(), which fills the combo boxes
		// from them.
		firmwareBasicInputValues    = mainFrame.amplifierInUse.features.getBasicInputsFWvalues();
		firmwareHighSpeedInputValues = mainFrame.amplifierInUse.features.getHighSpeedInputsFWvalues(); 
		firmwareEnableInputValues   = mainFrame.amplifierInUse.features.getEnableInputsFWvalues();

// * START of feature specific Strings
		basicInputs        		= mainFrame.amplifierInUse.features.getGuiDiscreteIOBasicInputStrings();
		enableInput			    = mainFrame.amplifierInUse.features.getGuiDiscreteIOEnableInputStrings(); 
		highSpeedInputs         = mainFrame.amplifierInUse.features.getGuiDiscreteIOHighSpeedInputStrings();
		basicOutputs            = mainFrame.amplifierInUse.features.getGuiDiscreteIOBasicOutputStrings();
		basicOutputMasks        = mainFrame.amplifierInUse.features.getBasicOutputMasks();
		basicOutputActiveSignals = mainFrame.amplifierInUse.features.getBasicOutputActiveSignals();
		basicInputToolTip		= mainFrame.amplifierInUse.features.getGuiDisceteIOBasicInputToolTipStrings();
		basicOutputToolTips     = mainFrame.amplifierInUse.features.getGuiDiscreteIOBasicOutputToolTipStrings();
		highSpeedInputsToolTips = mainFrame.amplifierInUse.features.getGuiDiscreteIOHighSpeedToolTipsStrings();
		enableInputToolTip      = mainFrame.amplifierInUse.features.getGuiDisceteIOEnableToolTipStrings();
// * END of feature specific Strings

		initComboBoxes();

//
// Setup status labels
//
		for( int i=0; i<allInputsStateArray.length; i++ )
		{
			allInputsStateArray[i].setVisible( true );
		}

		for( int i=0; i<outputStateArray.length; i++ )
		{
			outputStateArray[i].setVisible( true );
		}

		// GUI events are inhibited while values are read so that combo boxes and radio buttons
		// moved by the read do not send values back; the radio-button handlers return early while
		// the flag is set.
		m_inhibitGuiEvents = true;
	
		readAllParameters();

		m_inhibitGuiEvents = false;

		// The comm error observer is added after the first read, unlike the other observers added
		// at the top.
		mainFrame.programMgr.commErrorNotifier().addObserver( commErrorObsrv );

		// Start a timer to refresh the GUI with the State line changes
		m_lineStateTimer = new Timer( LINE_STATE_TIMER_RATE, new LineStateTimerListener() );
		m_lineStateTimer.start();
		m_eventsTimer.start();

		// Key listeners go on the components of both panels and of the content pane; dispose()
		// removes them from the same three sets.
		addKeyListeners( digitalInputsPanel.getComponents() );
		addKeyListeners( digitalOutputPanel.getComponents() );
		addKeyListeners( this.getContentPane().getComponents() );

		super.show();
	}

	/**
	 * Returns whatever sendParameter reports for newData with sub-index 0; the old value and label
	 * arguments play no part here.
	 */
	protected boolean handleComboBoxChange( short paramId, String newData, String oldData, JLabel stateLabel, JLabel LED )
	{
		if( ! sendParameter( paramId, newData, (short) 0 ) )
		{
			return false;	
		}

		return true;
	}

	/**
	 * Sends the whole OutputPin for paramId and returns whether sendParameter succeeded.
	 */
	protected boolean handleComboBoxChange( short paramId, OutputPin newOutputPin, OutputPin oldOutputPin )
	{
		if( ! sendParameter( paramId, newOutputPin ) )
		{
			return false;	
		}

		return true;
	}

	protected class LineStateTimerListener implements ActionListener
	{
		/**
		 * Each tick polls the line, event and output-state ids, then every output pin id; the
		 * events timer reads the local copies later.
		 */
		public void actionPerformed( ActionEvent evt )
		{
			getParamFromAmp((short) 166, (short)0 );
			getParamFromAmp((short) 172, (short)0 );
			getParamFromAmp((short) 171, (short) 0); // output state
			
			for( int i=0; i < outputPinParamIds.length; i++ )
			{
				getParamFromAmp( outputPinParamIds[i], (short)0 );
			}
		}
	}

	protected class EventsTimerListener implements ActionListener
	{
		public void actionPerformed( ActionEvent evt )
		{
			// Parses the local values of ids 161, 172 and 171 as decimal text, then repaints
			// inputs and outputs from them.
			m_latchedEventStatus = Integer.parseInt( mainFrame.amplifierInUse.getParameterLocalValue( (short) 161, (short) 0 ) );
			m_eventStatus = Integer.parseInt( mainFrame.amplifierInUse.getParameterLocalValue( (short) 172, (short) 0 ) );

			m_outputState = Short.parseShort( mainFrame.amplifierInUse.getParameterLocalValue( (short) 171, (short) 0 ) );
			
			updateInputPinStatus();
			updateOutputPinStatus();
		}
	}

	private void updateOutputPinStatus()
	{
		// Uses outputLEDArray's length as the output count; outputPins and outputComboBoxArray
		// must be at least as long.
		for( int outputLed = 0; outputLed < outputLEDArray.length; outputLed++ )
		{
			displayOutputStatus( outputLed, outputPins[outputLed]);
		}
	}

	/**
	 * Target 1 always means custom; otherwise any mask other than the three known ones (0x0000,
	 * 0x4000, 0x44007F) counts as custom too.
	 */
	private boolean isCustomOutput( OutputPin outputPin )
	{		
		if( outputPin.getTarget() == 1 ) // 1 is custom output target.
		{
			return true;
		}
		
		int mask = outputPin.getMask();
		switch( mask ) 
		{
			case 0x0000:		/* Not configured */
			case 0x4000:		/* Program control  */
			case 0x44007F:		/* Fault*/
				return false;
			default:
				return true;
		}		
	}

	/**
	 * Lit or dark follows the masked output bit, while the Hi/Lo text also depends on polarity: an
	 * active-high pin shows Lo when inactive, an active-low pin shows Hi.
	 */
	private void displayOutputStatus( int outputComboBoxIndex, OutputPin outputPin )
	{
		outputLEDArray[outputComboBoxIndex].setVisible( true );
		outputStateArray[outputComboBoxIndex].setVisible( true );
		
		int selectedComboBoxIndex = outputComboBoxArray[outputComboBoxIndex].getSelectedIndex();
		
		// Example: m_outputState 0x0005 with mask 0x0002 gives 0, so output 2 shows the off LED;
		// with mask 0x0004 it gives 0x0004 and the red LED.
		short outputState = (short) (m_outputState & outputStateMaskArray[outputComboBoxIndex]);
		if( outputState == 0x0000 )
		{
			outputLEDArray[outputComboBoxIndex].setIcon( offLed );
			// The tooltip text is taken from basicOutputToolTips at the combo box's selected
			// index, so that array must follow the combo box item order.
			outputLEDArray[outputComboBoxIndex].setToolTipText( basicOutputToolTips[selectedComboBoxIndex] +
		
			                                                   TOOLTIP_INPUT_NOT_ACTIVE );
			if( isOutputActiveHi( outputPin ) )
			{
				outputStateArray[outputComboBoxIndex].setText( SIGNAL_LEVEL_LO );
			}
			else
			{
				outputStateArray[outputComboBoxIndex].setText( SIGNAL_LEVEL_HI ); 
			}
		}
		else
		{
			outputLEDArray[outputComboBoxIndex].setIcon( redLed );
			outputLEDArray[outputComboBoxIndex].setToolTipText( basicOutputToolTips[selectedComboBoxIndex] +
			
			                                                   TOOLTIP_INPUT_ACTIVE );
			if( isOutputActiveHi( outputPin ) )
			{
				outputStateArray[outputComboBoxIndex].setText( SIGNAL_LEVEL_HI );
			}
			else
			{
				outputStateArray[outputComboBoxIndex].setText( SIGNAL_LEVEL_LO ); 
			}
		}
	}

	/**
	 * An active word of exactly 0x100 means active high; any other value is treated as active low.
	 */
	private boolean isOutputActiveHi( OutputPin outputPin )
	{
		if( outputPin.getActive() == 0x100 )
		{
			return true;
		}
	 
		return false;
	}

	/**
	 * Inhibits GUI events during the base refresh, then restarts the line-state timer if a comm
	 * error or reset observer stopped it.
	 */
	protected void refreshScreen()
	{
		m_inhibitGuiEvents = true;
		super.refreshScreen();
		m_inhibitGuiEvents = false;

		if( ! m_lineStateTimer.isRunning() )
		{
			m_lineStateTimer.start();
		}
	}

	/**
	 * Wraps readAllParameters in the inhibit flag for the same reason as show().
	 */
	protected class CanAddressChangeObsrv implements Observer
	{
		public void update( Observable ob, Object obj )
		{
			m_inhibitGuiEvents = true;
			readAllParameters();
			m_inhibitGuiEvents = false;
		}
	}

	/**
	 * Only stops line-state polling; the events timer keeps repainting from the local values.
	 */
	protected class ResetAmpObsrv implements Observer
	{
		public void update( Observable ob, Object obj )
		{
			m_lineStateTimer.stop();
		}
	}

	/**
	 * Undoes the registrations made in show(), stops both timers and removes the key listeners
	 * before the base dispose.
	 */
	public void dispose()
	{
		mainFrame.amplifierInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
		mainFrame.amplifierInUse.refreshScreenObservable().deleteObserver( refreshScreenObsrv );
		mainFrame.programMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
		mainFrame.configPanelFrame.removeCanAddressChangeObserver( canAddressChangeObsrv );

		m_lineStateTimer.stop();
		m_eventsTimer.stop();

		Short.parseShort( mainFrame.amplifierInUse.getParameterLocalValue( (short)36, (short)0 ) );

		removeKeyListeners( digitalInputsPanel.getComponents() );
		removeKeyListeners( digitalOutputPanel.getComponents() );
		removeKeyListeners( this.getContentPane().getComponents() );

		super.dispose();
	}

	/**
	 * Stops polling and clears the pending send list so queued sends are not retried after the
	 * error.
	 */
	protected void commErrorOccurred()
	{
		m_lineStateTimer.stop();

		sendList.clear();
	}

	/**
	 * Rebuilds the OutputPin for one output from the chosen item and sends it; the custom button
	 * is disabled first and re-enabled only for custom items.
	 */
	protected void outputComboBoxChanged( int selectedIndex, int comboBoxArrayIndex )
	{
		OutputPin oldOutputPin = outputPins[ comboBoxArrayIndex ];

    	customConfigButtons[ comboBoxArrayIndex ].setEnabled( false );
    	
    	String selectedItem = (String) outputComboBoxArray[ comboBoxArrayIndex ].getSelectedItem();
    	// Any item containing "Custom" takes this branch, which keeps the pin's mask and only
    	// clears bit 0x0002 and sets the active signal.
    	if( selectedItem.indexOf( OUTPUT_CUSTOM ) != -1 )
    	{
    		clearProgramControlBit( outputPins[ comboBoxArrayIndex ].getConfigWord(), comboBoxArrayIndex );  		
    		
    		customConfigButtons[ comboBoxArrayIndex ].setEnabled( true );
    		outputPins[ comboBoxArrayIndex ].setActive( basicOutputActiveSignals[selectedIndex] );
    		
    	}
    	else if( selectedItem.compareToIgnoreCase( OUTPUT_PROGRAM_CONTROL_ACTIVE_HI ) == 0 ||
    			 selectedItem.compareToIgnoreCase( OUTPUT_PROGRAM_CONTROL_ACTIVE_LO ) == 0    )
    	{
    		// Program control items set bit 0x0002 on top of the active signal; updateGUIOutputPin
    		// checks that bit first when reading a pin back.
    		outputPins[ comboBoxArrayIndex ].setConfigWord( (short) (basicOutputActiveSignals[selectedIndex] | (short) 0x0002 ) );
    		outputPins[ comboBoxArrayIndex ].setMask( basicOutputMasks[selectedIndex] );
    	}
    	else
    	{
    		clearProgramControlBit( outputPins[ comboBoxArrayIndex ].getConfigWord(), comboBoxArrayIndex );
    		// This overwrites the config word just cleared, so the result is the active signal
    		// alone with bit 0x0002 unset.
    		outputPins[ comboBoxArrayIndex ].setConfigWord( (short)(basicOutputActiveSignals[selectedIndex] | 0) );
    		outputPins[ comboBoxArrayIndex ].setMask( basicOutputMasks[selectedIndex] );
    	}
    	
    	// Only updateLED if 'Not Configured' selected.
    	if( selectedItem.compareToIgnoreCase( OUTPUT_NOT_CONFIGURED ) == 0 )
    	{
			// Not Configured leaves the LED blank; the next events tick calls displayOutputStatus,
			// which sets an icon again.
			outputLEDArray[ comboBoxArrayIndex ].setToolTipText( "" );
    		outputLEDArray[ comboBoxArrayIndex ].setIcon( null );
    		outputLEDArray[ comboBoxArrayIndex ].setBackground( UNCONFIGURED );
    	}
    	
    	handleComboBoxChange(outputPinParamIds[ comboBoxArrayIndex ], outputPins[ comboBoxArrayIndex ], oldOutputPin );
	}

	/**
	 * Clears bit 0x0002 of the given word and stores it in the pin; for example 0x0103 becomes
	 * 0x0101.
	 */
	protected void clearProgramControlBit( short configWord, int comboBoxArrayIndex )
	{
		configWord &= (~ (short)0x0002);
		outputPins[ comboBoxArrayIndex ].setConfigWord( configWord );
	}
	
	/**
	 * Selects the first item whose firmware value equals newVal; for example value 3 at index 2
	 * selects item 2. With no match, updateGUI receives the parameter's default value. newVal must
	 * be decimal text.
	 */
	protected void setBasicInputComboBox( short[] inputValueArray, short paramId, String newVal, JComboBox comboBox )
	{
		boolean found = false;
		int x = Integer.parseInt( newVal );
		
		for( int i = 0; i < inputValueArray.length; i++ )	
		{
			if( inputValueArray[i] == x )
			{
				comboBox.setSelectedIndex( i );
				found = true;
				break;
			}
		}
			
		if( ! found )
		{
			updateGUI( paramId, mainFrame.amplifierInUse.getParameterDefaultValue( paramId, (short) 0 ) );
		}
	}

	/**
	 * Rebuilds the enable combo box from enableInput and selects the entry for newValue, returning
	 * that value as text, or null when it matches neither an enable nor a basic input value.
	 */
	protected String checkIfEnableInput( short paramId,
											    String newValue, JComboBox comboBox )
	{
		m_comboBoxInit = true;
		String rval = null;
		comboBox.removeAllItems();
		Utility.setupComboBox( comboBox, enableInput ); 
		
 		boolean found = false;
		int x = Integer.parseInt( newValue );

		for( int i = 0; i < firmwareEnableInputValues.length; i++ )
		{
			if( firmwareEnableInputValues[i] == x )
			{
				comboBox.setSelectedIndex( i );
				// The selected index equals i here, so this is the matched firmware value.
				rval = Integer.toString( firmwareEnableInputValues[ comboBox.getSelectedIndex() ] );
				found = true;
				break;
			}
		}
	 
		if( found )
		{
			enableIsNotConfigured = false;
		}
		else
		{
			// Not one of the enable values; check whether a basic input
			// value has been set as the enable
			int newParam  = 0;
			String newEnableToolTipString = TOOLTIP_INPUT_NOT_CONFIGURED;

			// A basic input value used as the enable has no enable entry, so its string is
			// appended as an extra item and selected.
			for (int i=0; i < firmwareBasicInputValues.length; i++)
			{
				if( firmwareBasicInputValues[i] == x )
				{
					comboBox.addItem( basicInputs[i] );
					comboBox.setSelectedItem( basicInputs[i] );
					newEnableToolTipString = basicInputToolTip[i];
				    rval = Integer.toString( firmwareBasicInputValues[ i ]);
					break;
				}
			}

			// Rebuild the enable tool tips, the last entry belongs to the basic input found
			enableInputToolTip = new String[]
			{
				TOOLTIP_INPUT_ENABLE,
				TOOLTIP_INPUT_ENABLE,
				TOOLTIP_INPUT_ENABLE,
				TOOLTIP_INPUT_ENABLE,
				TOOLTIP_INPUT_ENABLE,
				TOOLTIP_INPUT_ENABLE,																	
				newEnableToolTipString
			};
		}
		m_comboBoxInit = false;
		return rval;
	}

	/**
	 * Stores a pin read from the amplifier in its slot and selects the matching item; program
	 * control is checked before custom and fault, since those checks look only at target and mask.
	 */
	protected void updateGUIOutputPin( short parameterId, OutputPin outputPin, JComboBox comboBox, JLabel state )
	{
		JButton customButton = null;
		
		switch( parameterId )
		{
			case 112:
				outputPins[ OUT_1_COMBO_BOX ] = outputPin;
				customButton = customConfig1Button;
				break;
			case 113:
				outputPins[ OUT_2_COMBO_BOX ] = outputPin;
				customButton = customConfig2Button;		
				break;
			case 114:
				outputPins[ OUT_3_COMBO_BOX ] = outputPin;
				customButton = customConfig3Button;
				break;
			case 115:
				outputPins[ OUT_4_COMBO_BOX ] = outputPin;
				customButton = customConfig4Button;
				break;
		}

		state.setVisible( true );
		// The custom button stays disabled unless the pin is classed as custom below.
		customButton.setEnabled( false );

		short configWord = outputPin.getConfigWord();
		// Bit 0x0002 marks program control, whatever the mask or target.
		if( (configWord & 0x02) == 0x02 )
		{
			if( outputPin.getActive() == 0x100 )
			{
				comboBox.setSelectedItem( OUTPUT_PROGRAM_CONTROL_ACTIVE_HI );
			}
			else
			{
				comboBox.setSelectedItem( OUTPUT_PROGRAM_CONTROL_ACTIVE_LO );
			}
			return;
		}
		
		if( isCustomOutput( outputPin ) )
		{
			updateGUIcustomOutput( outputPin, comboBox );
			customButton.setEnabled( true );
			return;
		}

		int mask = outputPin.getMask();
		// After the custom check only masks 0x0000, 0x4000 and 0x44007F remain; 0x44007F shows as
		// fault, while 0x0000 and 0x4000 show as Not Configured.
		switch( mask ) 
		{
			case 0x44007F:		/* Fault*/
				if( outputPin.getActive() == 0x100 )
				{
					comboBox.setSelectedItem( OUTPUT_FAULT_ACTIVE_HI );
				}
				else
				{
					comboBox.setSelectedItem( OUTPUT_FAULT_ACTIVE_LO );
				}
				customButton.setEnabled( false );
				break;
			default:
				comboBox.setSelectedItem( OUTPUT_NOT_CONFIGURED );
				break;
		}
	}

	/**
	 * Picks the custom item by polarity, with 0x100 meaning active high as elsewhere.
	 */
	private void updateGUIcustomOutput(OutputPin outputPin, JComboBox comboBox) 
	{
		if( outputPin.getActive() == 0x100 )
		{
			comboBox.setSelectedItem( OUTPUT_CUSTOM_ACTIVE_HI );
		}
		else
		{
			comboBox.setSelectedItem( OUTPUT_CUSTOM_ACTIVE_LO );
		}
		
		return;
	}

	protected void debounceTextFieldControl( short paramId, JComboBox inputComboBox, JTextField debounceTextField, boolean highSpeedInput )
	{
		inputComboBox.getSelectedIndex();
		return;		
	}

	private void giveDebounceMessage()
	{
		CmeMsgBox.displayInformationDialog( this, 
													  "Debounce time does not affect encoder\n" +
													   "inputs. A one second settings \n" +
													   "minimizes CAN bus messaging.", "Debounce Time" );
	}

	/**
	 * Only FW_INPUT_NOT_CONFIGURED has no LED; every other firmware code returns true.
	 */
	protected boolean isLedUsed( short fwValue )
	{
		switch( fwValue )
		{
			case FW_INPUT_NOT_CONFIGURED:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Inhibits GUI events while the base handles a completed command, so that value updates it
	 * makes do not trigger sends.
	 */
	protected void handleCommandComplete( CommCommand cmd )
	{
		m_inhibitGuiEvents = true;
		super.handleCommandComplete( cmd );
		m_inhibitGuiEvents = false;
	}

	/**
	 * Accepts only text that parses as an int; otherwise warns, restores currentValue and returns
	 * false. Valid text goes to handleTextFieldChange with related id 36. The inhibit flag is
	 * cleared on every return path.
	 */
	protected boolean debounceTextFieldValueChanged( JTextField debounceTextField, String currentValue, short paramId ) 
	{
		m_inhibitGuiEvents = true;

		try 
		{
			Integer.parseInt( debounceTextField.getText() );
		} 
		catch( NumberFormatException e ) 
		{
			CmeMsgBox.displayWarningDialog( this, "Integer Values Only", "Parameter Error" );
			debounceTextField.setText( currentValue );
			m_inhibitGuiEvents = false;
			return false;
		}

		if( handleTextFieldChange( paramId, debounceTextField.getText(),
					   currentValue, (short) 36, debounceTextField ) ) 
		{
			m_inhibitGuiEvents = false;
			return true;
		} 
		else 
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Once the dialog's show() returns, the pin is reloaded from the amplifier's local copy so the
	 * slot holds what the dialog left there.
	 */
	void customConfigButton_actionPerformed( short paramId, JComboBox comboBox, int outputPinIndex, short[] outPutActiveSignals )
	{
		CustomOutputConfiguration customConfigDialog = new CustomOutputConfiguration( this, "", true, paramId );
		customConfigDialog.pack();
		customConfigDialog.setLocation( Utility.getCenterScreenLoc( mainFrame.getSize(), customConfigDialog.getSize(), mainFrame.getLocation()) );
		customConfigDialog.show();
		outputPins[ outputPinIndex ] = mainFrame.amplifierInUse.getParameterLocalValue( paramId );
    }
	
	void pullUpRadioButton_actionPerformed( short inputLine )
	{
		if( m_inhibitGuiEvents )
		{
			return;
		}
		
		// For each corresponding bit in the mask for the input line, set the bit to high.
  	    String newVal = Integer.toString(inputLine | Short.parseShort( m_ampOptionConfig ));

		sendParameter( (short) 165, newVal, (short)0 );

		m_ampOptionConfig = newVal;
	}
	
	void pullDownRadioButton_actionPerformed( short inputLine )
	{
		if( m_inhibitGuiEvents )
		{
			return;
		}

		String newVal;		
		// For each corresponding bit in the mask for the input line, set the bit to low
	    newVal = Integer.toString( ~inputLine & Short.parseShort( m_ampOptionConfig ));	    		
		
		sendParameter( (short) 165, newVal, (short)0 );
		
		m_ampOptionConfig = newVal;
	}

}
