/*
 * Provides a setup-wizard panel that sets a serial DSL encoder's single-turn bits, multi-turn bits
 * and position down-shift, and keeps the wizard's stored counts, options and down-shift in step
 * with them. When the panel is shown, init loads the stored motor or load encoder values. For a
 * virtual amplifier it derives the bit counts from those values and lets the user edit them.
 * Otherwise it writes the DSL encoder type to the amplifier, requests three encoder registers and
 * waits for completion callbacks. handleCommandComplete and commandFailed fill a shared
 * EncoderData and strike each register from sentCommands, and once none remain
 * handleEncoderDataRead restores the encoder type and fills the fields, or offers a retry or a
 * manual setup. Field edits are range-checked and then recompute resolution as 2^(single bits -
 * down-shift) and pack single+multi bits into the low six bits of options, while
 * m_inhibitGuiEvents mutes the field listeners whenever code, not the user, is driving the GUI.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * options, encResolution, motorEncoder, basicSetup and m_inhibitGuiEvents are inherited fields
 * that this class both reads and rewrites, so changes here flow back into the wizard's stored
 * setup.
 */
public class EncoderCopleySerialDslPanel extends BasicSetupEncResPanel {
	/**
	 * Registers requested from the encoder board: 1024 gives the encoder type ordinal, 1025 the
	 * resolution and 1026 the measurement range, as decoded in handleCommandComplete.
	 */
	private static final short[] ALL_ENCODER_REGISTERS = { 1024, 1025, 1026 };
	private static final int MIN_BITS_VALUE = 2;
	private static final int MAX_BITS_VALUE = 30;
	/**
	 * Down-shift may be at most single-turn bits minus this, so at least 2 bits survive the shift
	 * and resolution is never below 2^2 = 4.
	 */
	private static final int MIN_SINGLE_BITS_DOWNSHIFT_DIFF = 2;
	private static final int DEFAULT_SINGLE_TURN_BITS = 18;
	private static final int DEFAULT_MULTI_TURN_BITS = 12;
	/**
	 * Milliseconds passed to Thread.sleep after each encoder-type write.
	 */
	private static final int SET_ENCODER_TYPE_TO_FLASH_DELAY = 500;
	private EncoderData encoderData;
	private int singleTurnBits, multiTurnBits;
	private int resolution;
	/**
	 * The ordinal order matters: register 1024's value is used directly as an index into values(),
	 * so reordering the constants changes how every reply is decoded.
	 */
	private static enum DslEncoderType{
	   ROTARY_BIPOLAR, LINEAR_BIPOLAR, ROTARY_UNIPOLAR, LINEAR_UNIPOLAR, UNKNOWN;
	   
	   static boolean isLinear(DslEncoderType type){
		   return (type == DslEncoderType.LINEAR_BIPOLAR) || (type == DslEncoderType.LINEAR_UNIPOLAR);
	   }
	   
	   static boolean isUnipolar(DslEncoderType type){
		   return (type == DslEncoderType.LINEAR_UNIPOLAR) || (type == DslEncoderType.ROTARY_UNIPOLAR);
	   } 
	}
	
	/**
	 * Results of one register read cycle. The -1 values mean "not yet read", and failed becomes
	 * true if any one of the three registers fails.
	 */
	private class EncoderData{
		public int resolution, measurementRange;
		public EncoderCopleySerialDslPanel.DslEncoderType type;
		public boolean failed;
		/**
		 * Maps a failed register number to the error code its command returned.
		 */
		public Map<Short, Byte> errCodeMap;
		
		EncoderData(){
			resolution = -1;
			measurementRange = -1; 
			type = EncoderCopleySerialDslPanel.DslEncoderType.UNKNOWN;
			failed = false;
			errCodeMap = new HashMap<Short, Byte>();
		}
	}
	
	private short downShiftBits = 0;
	private boolean downShiftCapable;
	private boolean isCSDslOriginalFeedback;
	private short encTypeParamId;
	private final Amplifier amp;
	/**
	 * Registers still awaiting a reply in the current read cycle; the cycle finishes when this
	 * becomes empty.
	 */
	private final Set<Short> sentCommands = new HashSet<Short>();
	private JLabel countsPerRevUnitsLabel;
	private JLabel countsPerRevValueLabel;
	private JLabel downShiftLabel;
	private JTextField downShiftTextField;
	private JLabel multiTurnBitsLabel;
	private JTextField multiTurnBitsTextField;
	private JLabel multiTurnEqualSignLabel;
	private JLabel multiTurnLabel;
	private JButton readEncoderDataButton;
	private JLabel revolutionsUnitsLabel;
	private JLabel revolutionsValueLabel;
	private JLabel singleTurnBitsLabel;
	private JTextField singleTurnBitsTextField;
	private JLabel singleTurnEqualSignLabel;
	private JLabel singleTurnLabel;
	private JLabel titleLabel;


	
	public EncoderCopleySerialDslPanel(BasicSetupWizard basicSetup, boolean motorEnc) {
        super(basicSetup, motorEnc);
        this.amp = MainApplication.progMgr.ampInUse;
        initComponents();
    }
	
    /**
     * The observer is attached before init so that the register reads init may send are already
     * observed, and it is removed on hide so that this panel stops reacting to completions.
     */
    public void setVisible(boolean state){
		if(state){
			amp.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			init();
		}else{
			amp.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}
		super.setVisible(state);
	}

    public void setTitle(String title){
    	titleLabel.setText(title);
    }
    
    private void init(){
    	downShiftCapable = amp.features.isAmpEncoderDownShiftCapable(); 
    	if(motorEncoder){
			// True when the saved feedback code already equals the value
			// changeEncoderTypeInFlash(true) would write; the temporary type swap and its restore
			// are then both skipped.
			isCSDslOriginalFeedback = basicSetup.savedMotorEnc == 27; 
			encTypeParamId = 96;
			options = basicSetup.getMotorEncoderOptions();
			resolution = basicSetup.getMotorEncCounts();
			if(downShiftCapable){
				// parseShort throws NumberFormatException if the stored down-shift string is not a
				// number.
				downShiftBits = Short.parseShort(basicSetup.getMotorEncDownshift());
			}
		}else{
			isCSDslOriginalFeedback = basicSetup.savedLoadEncAndSettings == 4123;
			encTypeParamId = 93;
			options = basicSetup.getLoadEncoderOptions();
			resolution = basicSetup.getLoadEncResolution();
			if(downShiftCapable){
				downShiftBits = Short.parseShort(basicSetup.getLoadEncDownshift());
			} 
		}
    	encResolution = Integer.toString(resolution);
    	// Without down-shift support the controls are hidden, and the current downShiftBits (0
    	// unless set earlier) is still pushed to the setup so that the stored value matches.
    	if(!downShiftCapable){
    		downShiftLabel.setVisible(false);
    		downShiftTextField.setVisible(false);
    		updateDownshift();
    	}
    	if(amp.isAmpVirtual()){
    		singleTurnBitsTextField.setEditable(true);
    		multiTurnBitsTextField.setEditable(true);
    		readEncoderDataButton.setVisible(false);
    		// Listeners are muted while initGui fills the fields, so programmatic updates are not
    		// validated as user edits.
    		m_inhibitGuiEvents = true;
    		initGui();
    		m_inhibitGuiEvents = false;
    	}else{
    		singleTurnBitsTextField.setEditable(false);
    		multiTurnBitsTextField.setEditable(false);
    		readEncoderDataButton.setVisible(true);
    		readDataFromEncoder();
    	}
    }
	
	/**
	 * Pushes resolution to the setup before setBitsValue packs the bit counts, then mirrors every
	 * value into the fields. Only a virtual amplifier recomputes the bits from stored values here;
	 * after an encoder read, handleEncoderDataRead has already set them.
	 */
	protected void initGui(){
		if(amp.isAmpVirtual()){
			initBitsValues();
		}
		updateRotaryMotorCounts();
		setBitsValue();
		singleTurnBitsTextField.setText(Integer.toString(singleTurnBits));
		countsPerRevValueLabel.setText(encResolution);
		multiTurnBitsTextField.setText(Integer.toString(multiTurnBits));
		// Revolutions shown are 2^multiTurnBits, e.g. 12 bits gives 4096.
		revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, multiTurnBits)));
		if(downShiftCapable){
			downShiftTextField.setText(Integer.toString(downShiftBits));
			// The equal sign is shown only when nothing is shifted, because with a down-shift the
			// counts figure is no longer 2^single bits (18 bits with shift 2 shows 65536, not
			// 262144).
			singleTurnEqualSignLabel.setVisible(downShiftBits == 0);
		}
	}
	
	private void initBitsValues(){//a resolution of 0 falls back to the default single turn bits
		// The resolution is scaled up by the down-shift before log2Ceil, so the bit count
		// describes the raw encoder rather than the shifted counts.
		singleTurnBits = resolution == 0 ? DEFAULT_SINGLE_TURN_BITS : (int)MathUtilities.log2Ceil(resolution * Math.pow(2, downShiftBits));
		singleTurnBits = Math.min(singleTurnBits, MAX_BITS_VALUE);
		// Rounds resolution to a power of two consistent with the bits; e.g. 12 single bits with
		// down-shift 2 gives 2^10 = 1024 counts.
		resolution = (int)Math.pow(2, singleTurnBits - downShiftBits);
		encResolution = Integer.toString(resolution);
		// The low six bits of options hold the total bit count (0..63). If they exceed single-turn
		// bits, the excess becomes multi-turn bits: a total of 30 with 18 single bits gives 12.
		// Otherwise the default is capped to keep the total at 30 or less: min(12, 30-18) = 12,
		// but with 25 single bits, min(12, 5) = 5.
		int totalBits = options & 0x3f;
		if(totalBits > singleTurnBits){
			multiTurnBits = totalBits - singleTurnBits;
		}else{
			multiTurnBits = Math.min(DEFAULT_MULTI_TURN_BITS, MAX_BITS_VALUE - singleTurnBits);
		}
	}
	
	private void updateRotaryMotorCounts(){
		if(motorEncoder){
			basicSetup.setMotorEncCounts(resolution);
		}else{
			basicSetup.setLoadEncResolution(resolution);
		}
		amp.amplifierUnitConversion.SetNewUnits();
	}

    private void updateDownshift(){
    	if(motorEncoder){
    		basicSetup.setMotorEncDownshift(Short.toString(downShiftBits));
    	}else{
    		basicSetup.setLoadEncDownshift(Short.toString(downShiftBits));
    	}
    }
	
	/**
	 * Replaces only the low six bits of options with single+multi bits; since + binds tighter than
	 * &, the sum is masked, and the remaining option bits are kept as they were.
	 */
	private void setBitsValue(){
		options &= ~0x3f;
		options |= (singleTurnBits + multiTurnBits & 0x3f);
		if(motorEncoder){
			basicSetup.setMotorEncoderOptions(options);
		}else{
			basicSetup.setLoadEncoderOptions(options);
		}
	}
	
	/**
	 * Runs after a valid single-turn edit. The down-shift is clamped first because setResolution
	 * uses it; e.g. single 10 with shift 9 clamps the shift to 8, giving 2^2 = 4 counts.
	 */
	private void setSingleTurnBits(){
		if(downShiftCapable){
			downShiftBits = (short)Math.min(downShiftBits, (singleTurnBits - MIN_SINGLE_BITS_DOWNSHIFT_DIFF));
			downShiftTextField.setText(Short.toString(downShiftBits));
			singleTurnEqualSignLabel.setVisible(downShiftBits == 0);
		}
		setResolution();
		updateDownshift();
		// Shrinks multi-turn bits so the total stays within 30; e.g. single 20 cuts 12 multi bits
		// to 10.
		multiTurnBits = Math.min(multiTurnBits, MAX_BITS_VALUE - singleTurnBits);
		multiTurnBitsTextField.setText(Integer.toString(multiTurnBits));
		revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, multiTurnBits)));
		setBitsValue();
	}
	
	private void setResolution(){
		resolution = (int)Math.pow(2, singleTurnBits - downShiftBits);
		encResolution = Integer.toString(resolution);
		updateRotaryMotorCounts();
		countsPerRevValueLabel.setText(encResolution);
	}
	
	/**
	 * Listeners are muted while the modal warning is up, so the focus loss the dialog causes does
	 * not re-enter validation and open a second dialog.
	 */
	private void displayParameterErrorDialog(int minVal, int maxVal) {
		m_inhibitGuiEvents = true;
		CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only", minVal, maxVal),
				"Parameter Error");
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Returns false for non-numeric text or values outside 2..30; in that case the field is reset
	 * to the last accepted value and no state changes.
	 */
	private boolean handleSingleTurnBitsChange(){
		boolean result;
		int bits = 0;
		try{
			bits = Integer.parseInt(singleTurnBitsTextField.getText());
			result = (bits >= MIN_BITS_VALUE) && (bits <= MAX_BITS_VALUE);
		}catch(NumberFormatException ex){
			result = false;
		}
		if(result){
			singleTurnBits = bits;
			setSingleTurnBits();
		}else{
			displayParameterErrorDialog(MIN_BITS_VALUE, MAX_BITS_VALUE);
			singleTurnBitsTextField.setText(Integer.toString(singleTurnBits));
		}
		return result;
	}

	private boolean handleMultiTurnBitsChange(){
		boolean result;
		int bits = 0;
		try{
			bits = Integer.parseInt(multiTurnBitsTextField.getText());
			// The upper limit depends on the current single-turn bits; with 18 single bits, 0..12
			// is accepted.
			result = (bits >= 0) && (bits <= (MAX_BITS_VALUE - singleTurnBits));
		}catch(NumberFormatException ex){
			result = false;
		}
		if(result){
			multiTurnBits = bits;
			revolutionsValueLabel.setText(Integer.toString((int)Math.pow(2, multiTurnBits)));
			setBitsValue();
		}else{
			displayParameterErrorDialog(0, MAX_BITS_VALUE - singleTurnBits);
			multiTurnBitsTextField.setText(Integer.toString(multiTurnBits));
		}
		return result;
	}
	
	/**
	 * Accepts 0..(single bits - 2); with 18 single bits, a shift of 0..16 is accepted, and the new
	 * resolution is pushed to both the GUI and the setup.
	 */
	private boolean handleDownShiftChange(){
		boolean result;
		int bits = 0;
		try{
			bits = Integer.parseInt(downShiftTextField.getText());
			result = (bits >= 0) && (bits <= (singleTurnBits - MIN_SINGLE_BITS_DOWNSHIFT_DIFF));
		}catch(NumberFormatException ex){
			result = false;
		}
		if(result){
			downShiftBits = (short)bits;
			singleTurnEqualSignLabel.setVisible(downShiftBits == 0);
			setResolution();
			updateDownshift();
		}else{
			displayParameterErrorDialog(0, singleTurnBits - MIN_SINGLE_BITS_DOWNSHIFT_DIFF);
			downShiftTextField.setText(Integer.toString(downShiftBits));
		}
		return result;
	}
	
	/**
	 * true writes the DSL type code to the encoder-type parameter (96 for motor, 93 for load) and
	 * false writes back the saved original code; both do nothing when the original already was the
	 * DSL type.
	 */
	private void changeEncoderTypeInFlash(boolean setCSDsl){
		short encType = 0;
		if(!isCSDslOriginalFeedback){
			if(motorEncoder){
				encType = setCSDsl ? (short)27 : basicSetup.savedMotorEnc;
				if (MainApplication.isDebug) System.out.println(String.format("Setting motor encoder in flash to %s...", encType));
			}else{
				encType = setCSDsl ? (short)4123 : basicSetup.savedLoadEncAndSettings;
				if (MainApplication.isDebug) System.out.println(String.format("Setting load encoder in flash to %s...", Integer.toHexString(encType)));

			}
			sendParameter(encTypeParamId, Short.toString(encType), (short)0);
			// give the amplifier time to store the new encoder type
			try{
				// Blocks the calling thread for the delay; an interrupt just ends the wait early.
				Thread.sleep(SET_ENCODER_TYPE_TO_FLASH_DELAY);
			}catch(InterruptedException e){
			}
		}
	}

	/**
	 * Starts an asynchronous read cycle: fields stay muted and the button stays disabled until
	 * handleEncoderDataRead processes the last reply. Each call replaces encoderData, so results
	 * from an earlier cycle are dropped.
	 */
	private void readDataFromEncoder(){
		m_inhibitGuiEvents = true;
		changeEncoderTypeInFlash(true);
		encoderData = new EncoderData();
		readEncoderDataButton.setEnabled(false);
		int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
		short subCmd = 0;
		// The axis number goes into bits 12 and up and bit 0 selects the load encoder; e.g. axis 1
		// for a load encoder gives 0x1001.
		subCmd |= ((short)MainApplication.progMgr.ampInUse.getAxisNumber() << 12);
		if(!motorEncoder){
			subCmd |= 0x0001;
		}
		for(short reg : ALL_ENCODER_REGISTERS){
			if (MainApplication.isDebug) {
				CommCommand cmd = AmplifierCmdUtils.buildSubCommand(nodeId, (byte)27, subCmd, "Get Register Data", reg);
				sendCommand(cmd);
				printTxPacket(cmd, "Build command ");
			}else{
				sendCommand(AmplifierCmdUtils.buildSubCommand(nodeId, (byte)27, subCmd, "Get Register Data", reg));
			}
			// The register is recorded so that replies can be matched back by register number in
			// the completion callbacks.
			sentCommands.add(reg);
		}
	}

	private void printTxPacket(CommCommand cmd, String when) {
		if (MainApplication.isDebug) {
			String out = when + ":";
			byte[] packet = cmd.getTxPacket();
			for (int i = 0; i < packet.length ; i++) {
				out += " " + packet[i];
			}
			System.out.println(out);
		}
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd){
		printTxPacket(cmd, "commandComplete");
		short reg = cmd.getRegisterFromEncoderCommand();
		if(sentCommands.contains(reg)){
			if (MainApplication.isDebug) {
				int value;
				// Only affects the debug print: 1024 and 1027 are decoded as shorts, other
				// registers as ints.
				if ((reg == 1024) || (reg == 1027)) {
					value = Utility.bytesToShort(cmd.getRawRxData());
				} else {
					value = Utility.bytesToInt(cmd.getRawRxData());
				}
				System.out.println(String.format("SUCCSESS - Command: %s/%s - 0x%s; Subcommand: %s; Value: %s"
						, cmd.getOpcode(), cmd.getCommandName(), Integer.toHexString(reg), cmd.getSubCommand(), value));
			}
			switch(reg){
				case 1024:
					try{
						// An ordinal beyond the enum (or a negative one) throws and is recorded as
						// UNKNOWN; ordinal 4 also maps to UNKNOWN directly.
						encoderData.type = DslEncoderType.values()[Utility.bytesToShort(cmd.getRawRxData())];
					}catch(IndexOutOfBoundsException e){
						encoderData.type = DslEncoderType.UNKNOWN;
					} 
					break;
				case 1025:
					encoderData.resolution = Utility.bytesToInt(cmd.getRawRxData());
					break;	
				case 1026:
					encoderData.measurementRange = Utility.bytesToInt(cmd.getRawRxData());
					break;
			}
			handleEncoderDataRead(reg);
		}
	}

	@Override
	protected void commandFailed(CommCommand cmd){
		printTxPacket(cmd, "commandFailed ");
		short reg = cmd.getRegisterFromEncoderCommand();
		if(sentCommands.contains(reg)){
			if (MainApplication.isDebug) System.out.println(String.format("FAILED - Command: %s/%s - 0x%s; Subcommand: %s; Error: %s/%s"
					, cmd.getOpcode(), cmd.getCommandName(), Integer.toHexString(reg), cmd.getSubCommand(), cmd.getErrorCode(), cmd.getErrorMessage()));
			encoderData.failed = true;
			encoderData.errCodeMap.put(reg, cmd.getErrorCode());
			handleEncoderDataRead(reg);
		}
	}
    
	private void handleEncoderDataRead(short reg){
		// Returns until all three registers have answered, whether they succeeded or failed, so
		// the code below runs once per cycle.
		sentCommands.remove(reg);
		if(!sentCommands.isEmpty()){
			return;
		}
		if(!encoderData.failed && (encoderData.type == DslEncoderType.UNKNOWN)){
			if (MainApplication.isDebug) System.out.println("A wrong value of encoder type was retrieved from DSL encoder board.");
		}
		// The saved encoder type is restored before any dialog appears, so the amplifier is back
		// on it even when the user chooses Go Back.
		changeEncoderTypeInFlash(false);
		String msg;
		String title;
		String[] userOptions;
		boolean enableReadData = false;
		if(encoderData.failed){
			title = "Communications Error";
			// With the wizard's encoder panel as parent there is no Go Back choice; other parents
			// get a third option.
			msg = "Failed to retrive encoder data from Copley Serial DSL.\nPlease make sure Copley Serial DSL board is attached to the amplifier.\n\n" +
			 		"Select \"Retry\" to try again.\nSelect \"Continue\" to continue with a manual setup.";
			if(basicSetup instanceof SetupEncoderPanel){
				userOptions = new String[] {"Retry", "Continue"};
			}else{
				msg += "\nSelect \"Go Back\" to change the encoder type.";
				userOptions = new String[] {"Retry", "Continue", "Go Back"};
			}
			int response = CmeMsgBox.showMsgBox(basicSetup, msg, title, 
					JOptionPane.OK_CANCEL_OPTION, userOptions);
			// The response is compared with JOptionPane constants NO_OPTION (1) and CANCEL_OPTION
			// (2), which line up with the positions of Continue and Go Back in userOptions; 0 is
			// Retry.
			if(response == JOptionPane.CANCEL_OPTION){
				basicSetup.goBack();
		    	return;
			}
			// After a failure the bits are derived from the stored setup values, as for a virtual
			// amplifier.
			initBitsValues();
			if(response == JOptionPane.NO_OPTION){
				singleTurnBitsTextField.setEditable(true);
				multiTurnBitsTextField.setEditable(true);
			}else{
				// Retry does not re-read by itself; it skips initGui and re-enables the button so
				// the user can start another read.
				enableReadData = true;
			}
		}else{
			if (MainApplication.isDebug){
				if(DslEncoderType.isLinear(encoderData.type) != basicSetup.isMotorLinear()){
					System.out.println("Linear encoder type retrieved from DSL encoder board is not supported.");
				}else if(!DslEncoderType.isUnipolar(encoderData.type)){
					System.out.println("Bipolar encoder type retrieved from DSL encoder board is not supported.");
				}
			}
			// Counts are the raw encoder resolution divided by 2^down-shift in integer arithmetic;
			// e.g. 262144 with shift 2 gives 65536.
			resolution = encoderData.resolution / (int)Math.pow(2, downShiftBits);
			encResolution = Integer.toString(resolution); 
			// Single-turn bits are taken from the unshifted resolution, keeping them consistent
			// with the later setResolution formula.
			singleTurnBits = (int)MathUtilities.log2Floor(encoderData.resolution);
			multiTurnBits = (int)MathUtilities.log2Floor(encoderData.measurementRange);
		}
		if(!enableReadData){
			initGui();
		}
		readEncoderDataButton.setEnabled(enableReadData);
		// Listeners resume only after initGui has written the new values into the fields.
		m_inhibitGuiEvents = false;
	}
    
    /**
     * Builds the widgets and wires each text field's Enter and focus-loss events, and the button,
     * to the handlers at the end of the class.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        singleTurnLabel = new JLabel();
        singleTurnBitsTextField = new JTextField();
        singleTurnBitsLabel = new JLabel();
        singleTurnEqualSignLabel = new JLabel();
        countsPerRevValueLabel = new JLabel();
        countsPerRevUnitsLabel = new JLabel();
        multiTurnLabel = new JLabel();
        multiTurnBitsTextField = new JTextField();
        multiTurnBitsLabel = new JLabel();
        multiTurnEqualSignLabel = new JLabel();
        revolutionsValueLabel = new JLabel();
        revolutionsUnitsLabel = new JLabel();
        downShiftLabel = new JLabel();
        downShiftTextField = new JTextField();
        readEncoderDataButton = new JButton();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16)); 
        titleLabel.setText("Motor Feedback");

        singleTurnLabel.setDisplayedMnemonic('b');
        singleTurnLabel.setText("Single turn:");

        singleTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        singleTurnBitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                singleTurnBitsTextFieldFocusLost(evt);
            }
        });
        singleTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleTurnBitsTextFieldActionPerformed(evt);
            }
        });

        singleTurnBitsLabel.setText("bits");

        singleTurnEqualSignLabel.setText("=");

        countsPerRevValueLabel.setBackground(new Color(204, 204, 204));
        countsPerRevValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        countsPerRevValueLabel.setText("0");
        countsPerRevValueLabel.setFocusable(false);
        countsPerRevValueLabel.setOpaque(true);

        countsPerRevUnitsLabel.setText("counts/rev");
        countsPerRevUnitsLabel.setMaximumSize(new Dimension(80, 14));
        countsPerRevUnitsLabel.setMinimumSize(new Dimension(80, 14));
        countsPerRevUnitsLabel.setPreferredSize(new Dimension(80, 14));

        multiTurnLabel.setDisplayedMnemonic('b');
        multiTurnLabel.setText("Multi turn:");

        multiTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        multiTurnBitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                multiTurnBitsTextFieldFocusLost(evt);
            }
        });
        multiTurnBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multiTurnBitsTextFieldActionPerformed(evt);
            }
        });

        multiTurnBitsLabel.setText("bits");

        multiTurnEqualSignLabel.setText("=");

        revolutionsValueLabel.setBackground(new Color(204, 204, 204));
        revolutionsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        revolutionsValueLabel.setText("0");
        revolutionsValueLabel.setFocusable(false);
        revolutionsValueLabel.setOpaque(true);

        revolutionsUnitsLabel.setText("revolutions");
        revolutionsUnitsLabel.setMaximumSize(new Dimension(80, 14));
        revolutionsUnitsLabel.setMinimumSize(new Dimension(80, 14));
        revolutionsUnitsLabel.setPreferredSize(new Dimension(80, 14));

        downShiftLabel.setDisplayedMnemonic('d');
        downShiftLabel.setText("Encoder Bits Down-Shift");

        downShiftTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        downShiftTextField.setText("0");
        downShiftTextField.setToolTipText("Setting causes the position read from the encoder to be right shifted before being used, effectively cutting the resolution.");
        downShiftTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                downShiftTextFieldFocusLost(evt);
            }
        });
        downShiftTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                downShiftTextFieldActionPerformed(evt);
            }
        });

        readEncoderDataButton.setText("Read Data  From Encoder");
        readEncoderDataButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
        readEncoderDataButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readEncoderDataButtonActionPerformed(evt);
            }
        });

        // Lays out rows top to bottom: title, single-turn line, multi-turn line, down-shift line,
        // then the read button; the single and multi rows share columns so the values and units
        // line up.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(titleLabel)
                    .add(readEncoderDataButton)
                    .add(layout.createSequentialGroup()
                        .add(downShiftLabel)
                        .add(18, 18, 18)
                        .add(downShiftTextField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(layout.createSequentialGroup()
                                .add(multiTurnLabel)
                                .add(18, 18, 18)
                                .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(multiTurnBitsLabel))
                            .add(layout.createSequentialGroup()
                                .add(singleTurnLabel)
                                .add(12, 12, 12)
                                .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(singleTurnBitsLabel)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(layout.createSequentialGroup()
                                .add(multiTurnEqualSignLabel)
                                .add(18, 18, 18)
                                .add(revolutionsValueLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(singleTurnEqualSignLabel)
                                .add(18, 18, 18)
                                .add(countsPerRevValueLabel, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(countsPerRevUnitsLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .add(revolutionsUnitsLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(68, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(singleTurnLabel)
                    .add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(countsPerRevUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(singleTurnEqualSignLabel)
                    .add(countsPerRevValueLabel)
                    .add(singleTurnBitsLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(multiTurnLabel)
                    .add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(multiTurnEqualSignLabel)
                    .add(revolutionsValueLabel)
                    .add(revolutionsUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(multiTurnBitsLabel))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(downShiftLabel)
                    .add(downShiftTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(33, 33, 33)
                .add(readEncoderDataButton)
                .addContainerGap(200, Short.MAX_VALUE))
        );
    }

/**
 * Clicks are ignored while a read or a programmatic update has the GUI muted.
 */
private void readEncoderDataButtonActionPerformed(ActionEvent evt) {
	if(!m_inhibitGuiEvents){
		readDataFromEncoder();
	}
}

private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt) {
	// Unchanged text is skipped, so pressing Enter or leaving the field without editing neither
	// re-applies the value nor shows a dialog twice when both events fire.
	if(m_inhibitGuiEvents || singleTurnBitsTextField.getText().equals(Integer.toString(singleTurnBits))){
		return;
	}	
	// On success, focus moves to the next component.
	if(handleSingleTurnBitsChange()){
		singleTurnBitsTextField.transferFocus();
	}
}

private void singleTurnBitsTextFieldFocusLost(FocusEvent evt) {
	if(m_inhibitGuiEvents || singleTurnBitsTextField.getText().equals(Integer.toString(singleTurnBits))){
		return;
	}	
	// On failure, focus is pulled back so the user must correct the value.
	if(!handleSingleTurnBitsChange()){
		singleTurnBitsTextField.requestFocus();
	}
}

/**
 * On success, focus moves on; a rejected value leaves focus where it went.
 */
private void multiTurnBitsTextFieldFocusLost(FocusEvent evt) {
	if(m_inhibitGuiEvents || multiTurnBitsTextField.getText().equals(Integer.toString(multiTurnBits))){
		return;
	}	
	if(handleMultiTurnBitsChange()){
		multiTurnBitsTextField.transferFocus();
	}
}

/**
 * On failure, focus stays in the field.
 */
private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt) {
	if(m_inhibitGuiEvents || multiTurnBitsTextField.getText().equals(Integer.toString(multiTurnBits))){
		return;
	}	
	if(!handleMultiTurnBitsChange()){
		multiTurnBitsTextField.requestFocus();
	}
}

/**
 * A rejected down-shift pulls focus back into the field.
 */
private void downShiftTextFieldFocusLost(FocusEvent evt) {
	if(m_inhibitGuiEvents || downShiftTextField.getText().equals(Short.toString(downShiftBits))){
		return;
	}	
	if(!handleDownShiftChange()){
		downShiftTextField.requestFocus();
	}
}

/**
 * An accepted down-shift moves focus on to the next component.
 */
private void downShiftTextFieldActionPerformed(ActionEvent evt) {
	if(m_inhibitGuiEvents || downShiftTextField.getText().equals(Short.toString(downShiftBits))){
		return;
	}	
	if(handleDownShiftChange()){
		downShiftTextField.transferFocus();
	}
}
}
