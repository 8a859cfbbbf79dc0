/*
 * Swing panel for editing an SSI rotary encoder's counts-per-revolution parameter and its option
 * word on the amplifier in use. The option word's low six bits hold the encoder bit count, and bit
 * 0x2000 selects Gray rather than binary coding. myInit picks which pair of parameter ids to use
 * and which controls to show. updateSSIEncoderOptions loads the stored values into
 * m_encoderOptions and the fields. Each edit handler validates input, patches the cached word or
 * counts, writes it with setParameterLocalValue, and on success marks data changed and records
 * undo. The advanced dialog receives the cached word and can hand a new one back through
 * updateAdvancedOptions.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

//=============================================================================================
//						        Definition of the EncoderSSIRotaryPanel
//=============================================================================================

public class EncoderSSIRotaryPanel extends CME2Panel 
{
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Local copy of the option word; handlers modify it bitwise, so it must be loaded by
	 * updateSSIEncoderOptions before any edit.
	 */
	private int m_encoderOptions;
	/**
	 * Default parameter ids for counts and options; myInit may replace both.
	 */
	private short m_paramEncoderCounts    = 98;
	private short m_paramEncoderOptions   = 298;
	SSIAdvancedSettingsDialog ssiAdvancedDialog;

	public EncoderSSIRotaryPanel(MotorEncoderBase mBase) 
	{
		motorEncoderBase = mBase;
		initComponents();
		// Built after initComponents so the panel's controls exist; the dialog receives this panel
		// along with the encoder base.
		ssiAdvancedDialog = new SSIAdvancedSettingsDialog(motorEncoderBase, "Advanced SSi Settings", true, this);
		myInit();
	}

	private void myInit() {
        // Feature code 12 switches to the other parameter pair and the "Load Feedback" title; any
        // other code keeps the defaults and "Motor Feedback".
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 12) {
    		m_paramEncoderCounts  = 91;
    		m_paramEncoderOptions = 299;
    		this.setBorder(BorderFactory.createTitledBorder("Load Feedback"));
       	} else {
       		m_paramEncoderCounts  = 98;
       		m_paramEncoderOptions = 298;
       		this.setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
       	}
        
        boolean isVis = false;
        if(MainApplication.progMgr.ampInUse.features.isAmpSSIAdvancedEncoderSupported()){
        	isVis = true;
        }
        // Advanced button appears only when the amplifier reports advanced SSI support.
        advancedButton.setVisible(isVis);
		
    	isVis = false;
        if(MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()){
        	isVis = true;
        	boolean optVis = false;
            if(MainApplication.progMgr.ampInUse.features.isSSiGrayOptionSupported()){
            	optVis = true;
            }
        	// When full SSI is unsupported this block is skipped, so the radio buttons keep
        	// whatever visibility they had.
        	grayRadioButton.setVisible(optVis);
        	binaryRadioButton.setVisible(optVis);            
        }
        bitCountTextField.setVisible(isVis);
        ssiBitsLabel.setVisible(isVis);        
        
	}
	
	/**
	 * Called with a whole option word; it replaces the cached copy before being written.
	 */
	protected void updateAdvancedOptions(int newVal){
		m_encoderOptions = newVal;
		if(! updateMotorEncoderOptions(m_encoderOptions)) return;
		motorEncoderBase.dataChanged(true);
	}
	
	private int options() {
		// Throws NumberFormatException if the stored options value is not an integer string.
		return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
	}
	protected void updateSSIEncoderOptions() {
		// Raised while fields are refilled so the focus-lost handlers ignore any events this
		// triggers.
		m_inhibitGuiEvents = true;
		m_encoderOptions = options();
		
		countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
		
		// Set the bit count component.
		int bits = (m_encoderOptions & 0x3f);
		bitCountTextField.setText(String.valueOf(bits));	
		// With 0x2010 bit 0x2000 is set, so Gray is selected; with 0x0010 Binary is.
		boolean temp=((m_encoderOptions & 0x2000) == 0x2000);
		grayRadioButton.setSelected(temp);
		binaryRadioButton.setSelected(!temp);	
		
		m_inhibitGuiEvents = false;
	}


	private boolean updateMotorParam() {
		String val = countsTextField.getText();
		
		// Example: "5000000000" exceeds Integer.MAX_VALUE and is sent as "2147483647".
		if (Long.parseLong(val) > Integer.MAX_VALUE)
           	val = String.valueOf(Integer.MAX_VALUE);
		// A null result means the write was accepted; otherwise it is the message to show.
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, 
				val, (short) 0);       

		m_inhibitGuiEvents = true;
		if (errorMsg == null ){
			motorEncoderBase.dataChanged(true);
			// Units and local velocity are recomputed after counts change because they depend on
			// counts per revolution.
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			m_inhibitGuiEvents = false;
			return true;
		}
		else{
			// On rejection the field is reset to the stored value before the warning appears.
			countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		}
		m_inhibitGuiEvents = false;
		return false;
	}
	
	private String getBitsPerRevParam() {
		return (Integer.toString(m_encoderOptions & 0x3f));
	}
	
	protected boolean bitCountTextFieldActionPerformed() {
		// get the bit count from bit count textfield
		// (overwrite the bits in options)
		String bitsPerRev = getBitsPerRevParam();
		int cyc;
		try {
			cyc = Integer.parseInt(bitCountTextField.getText());
		}
		catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;			
		}
		
		if (cyc < 2) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;			
		}
		
		if (cyc > 63) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		
		// now we can write to the options
		m_encoderOptions &= 0xffffffc0;
		m_encoderOptions |= (cyc & 0x3f);
		if(! updateMotorEncoderOptions(m_encoderOptions))
			return false;
		updateLineCount();
		return true;
	}
	
	/**
	 * Writes the option word; on success marks data changed, queues an undo command and refreshes
	 * the GUI, in that order.
	 */
	private boolean updateMotorEncoderOptions(int value) {
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, 
				String.valueOf(value), (short) 0);
		
		if(errorMsg == null){  
       		motorEncoderBase.dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, 
					String.valueOf(value), (short) 0));
			updateGUI(m_paramEncoderOptions, String.valueOf(value));
		}else {
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			// After a rejected write the cached word and fields are reloaded from the stored
			// value, discarding the local edit.
			updateSSIEncoderOptions();
		}
		return true;
	}
	
	/**
	 * Sets counts per revolution to two to the power of the bit count, then writes it through
	 * updateMotorParam.
	 */
	private void updateLineCount() {
		int bitVal = (m_encoderOptions & 0x3f);
		// Example: 12 bits give 4096; the result is a long, and updateMotorParam caps it at
		// Integer.MAX_VALUE.
		long lVal = Math.round(Math.pow(2, bitVal));
		
		// Flag is raised while setting text so the counts focus-lost handler does not also write
		// the value.
		m_inhibitGuiEvents = true;
		countsTextField.setText(String.valueOf(lVal));
		m_inhibitGuiEvents = false;
		updateMotorParam();
	}
	private String getAlignmentBitsParam() {
		int alignmentCounts = (m_encoderOptions & 0x0f000000);
		alignmentCounts /= 0x1000000;
		return(Integer.toString(alignmentCounts));
	}
	
	private String getTurnsParam() {
		int turns = (m_encoderOptions & 0x00001f00);
		turns /= 0x100;
		turns = (int) Math.pow(2, turns);
		return(Integer.toString(turns));

	}

	 protected void binaryGrayButton_actionPerformed() {
			
		         
				// The button group lets only one of the two buttons be selected, so this reads the
				// new choice after a click on either.
				if(grayRadioButton.isSelected())
				{
					// Example: 0x0010 becomes 0x2010, setting the Gray flag.
					m_encoderOptions |= 0x2000;
				}
				else // this means binaryRadioButton is selected
				{
					// Clears only bit 0x2000: 0x2010 becomes 0x0010, with the bit count kept.
					m_encoderOptions &= 0xFFFFDFFF;
				}
				updateMotorEncoderOptions(m_encoderOptions);
			}
	
	/**
	 * Handler wired to the bit count field; accepts 1 to 32 bits and writes them into the option
	 * word.
	 */
	protected boolean bitCountTextField_ActionPerformed() {
		// get the bit count from bit count textfield
		// (overwrite the bits in options)
		String bitsPerRev = getBitsPerRevParam();
		int cyc;
		try {
			cyc = Integer.parseInt(bitCountTextField.getText());
		}
		catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;			
		}
		
		// Zero and negatives are refused and the field is restored.
		if (cyc < 1) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 0.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;			
		}
		
		// Values above 32 are refused here even though the six-bit field could store up to 63.
		if (cyc > 32) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than or equal to 32", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		
		// now we can write to the options
		m_encoderOptions &= 0xffffffc0;
		m_encoderOptions |= (cyc & 0x3f);
		if(! updateMotorEncoderOptions(m_encoderOptions))
			return false;
		return true;
	}	
	
	/**
	 * Parsing as a long lets values above Integer.MAX_VALUE be clamped rather than rejected; text
	 * outside long range or non-numeric text fails parsing.
	 */
	private boolean countsTextFiled_ActionPerformed() {
		String val = countsTextField.getText();
		
        try 
        {
    		if (Long.parseLong(val) > Integer.MAX_VALUE)
            	val = String.valueOf(Integer.MAX_VALUE);
        }
        catch (NumberFormatException ex)
        {
        	// On bad text the field reverts to the stored counts before the warning.
        	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
			CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
        	return false;
        }
 		
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, 
				(short) 0);
		// Guards the focus-lost handler while the field may be reset and a warning dialog shown.
		m_inhibitGuiEvents = true;		
		if (errorMsg == null) {
			motorEncoderBase.dataChanged(true);
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			m_inhibitGuiEvents = false;
			return true;
		}
		else {
			countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, 
					(short) 0));
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		}
		m_inhibitGuiEvents = false;
		return false;
		
	}

/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Creates the controls, wires their listeners and builds the GroupLayout; the listeners
		// only forward to the handler methods below.
		buttonGroup1 = new ButtonGroup();
		jLabel2 = new JLabel();
		bitCountTextField = new JTextField();
		ssiBitsLabel = new JLabel();
		binaryRadioButton = new JRadioButton();
		grayRadioButton = new JRadioButton();
		advancedButton = new JButton();
		countsTextField = new JTextField();

		// Default title; myInit resets it once feature support is known.
		setBorder(BorderFactory.createTitledBorder("Motor Feedback"));

		// ---- jLabel2 ----
		jLabel2.setText("counts per rev");

		// ---- bitCountTextField ----
		bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
		bitCountTextField.setMaximumSize(new Dimension(80, 19));
		bitCountTextField.setMinimumSize(new Dimension(80, 19));
		bitCountTextField.setPreferredSize(new Dimension(80, 19));
		// Pressing Enter validates and writes the bit count, moving focus on success.
		bitCountTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bitCountTextFieldActionPerformed(e);
			}
		});
		// Leaving the field also commits the value, unless it is unchanged or events are
		// inhibited.
		bitCountTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				bitCountTextFieldFocusLost(e);
			}
		});

		// ---- ssiBitsLabel ----
		ssiBitsLabel.setText("Number of Encoder Bits");

		// ---- binaryRadioButton ----
		buttonGroup1.add(binaryRadioButton);
		// Binary is selected by default until updateSSIEncoderOptions reads the stored flag.
		binaryRadioButton.setSelected(true);
		binaryRadioButton.setText("Binary");
		binaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		binaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
		binaryRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				binaryRadioButtonActionPerformed(e);
			}
		});
		
		
		// ---- grayRadioButton ----
		buttonGroup1.add(grayRadioButton);
		grayRadioButton.setText("Gray");
		grayRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		grayRadioButton.setMargin(new Insets(0, 0, 0, 0));
		grayRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				grayRadioButtonActionPerformed(e);
			}
		});
		
		
		// ---- Advanced button ----
		advancedButton.setText("Advanced");
		advancedButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	advancedButtonActionPerformed(e);
		    }
		});
		
		// ---- countsTextField ----
		countsTextField.setHorizontalAlignment(JTextField.TRAILING);
		countsTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				countsTextFieldActionPerformed(e);
			}
		});
		countsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				countsTextFieldFocusLost(e);
			}
		});
		
		// Lays out rows for counts and bit count fields with their labels, then the radio buttons
		// and Advanced button.
		GroupLayout layout = new GroupLayout (this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(binaryRadioButton)
										.add(28, 28, 28)
										.add(grayRadioButton)
										.add(47, 47, 47)
										.add(advancedButton))
										.add(layout.createSequentialGroup()
												.add(layout.createParallelGroup(GroupLayout.LEADING, false)
														.add(countsTextField)
														.add(bitCountTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.UNRELATED)
														.add(layout.createParallelGroup(GroupLayout.LEADING)
																.add(jLabel2)
																.add(ssiBitsLabel))))
																.addContainerGap())
		);

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(jLabel2)
								.add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(ssiBitsLabel))
										.add(18, 18, 18)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(layout.createParallelGroup(GroupLayout.BASELINE)
														.add(binaryRadioButton)
														.add(grayRadioButton))
														.add(advancedButton))
														.add(31, 31, 31))
		);
	}

	/**
	 * Both radio buttons share one handler, which reads the current selection.
	 */
	private void grayRadioButtonActionPerformed(ActionEvent evt) {
		binaryGrayButton_actionPerformed();
	}

	private void binaryRadioButtonActionPerformed(ActionEvent evt) {
		binaryGrayButton_actionPerformed();
	}

	private void bitCountTextFieldFocusLost(FocusEvent evt) {
		// Skips focus events caused by programmatic updates or warning dialogs.
		if (m_inhibitGuiEvents) return;
		// No write when the text still equals the cached bit count, e.g. "16" against options
		// 0x2010.
		if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0) return;
		// If the value is rejected, focus moves to the counts field.
		if(!bitCountTextField_ActionPerformed())
			countsTextField.requestFocus(); 
			}

	
	private void bitCountTextFieldActionPerformed(ActionEvent evt) {
		// Focus moves on only when the value was accepted, so rejected input leaves the cursor in
		// place.
		if(bitCountTextField_ActionPerformed())
			bitCountTextField.transferFocus();
	}

	private void advancedButtonActionPerformed(ActionEvent evt) {
		// Packed first so its size is known when it is centred over the encoder base.
		ssiAdvancedDialog.pack();
		ssiAdvancedDialog.setLocation(
				Utility.getCenterScreenLoc(motorEncoderBase.getSize(),
						ssiAdvancedDialog.getSize(),
						motorEncoderBase.getLocation())
		);
		// Passes the cached option word so the dialog starts from the current settings.
		ssiAdvancedDialog.setCurrentOptions(m_encoderOptions);
		ssiAdvancedDialog.show();
	}

	private void countsTextFieldActionPerformed(ActionEvent evt) {
		if(countsTextFiled_ActionPerformed())
			countsTextField.transferFocus();
	}

	private void countsTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents) return;
		// Commits only when the field text differs from the stored counts value.
		if (MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0)
				.compareToIgnoreCase(countsTextField.getText()) == 0) return;
		// On rejection focus is requested back to the counts field.
		if(!countsTextFiled_ActionPerformed())
			countsTextField.requestFocus();
	}

	// Variables declaration - do not modify
	private JButton		advancedButton;
	/**
	 * Groups the Binary and Gray buttons so selecting one deselects the other.
	 */
	private ButtonGroup	buttonGroup1;
	private JLabel		jLabel2;
	private JLabel 		ssiBitsLabel;
	private JRadioButton binaryRadioButton;
	private JRadioButton grayRadioButton;
	private JTextField	bitCountTextField;
	private JTextField	countsTextField;	
	// End of variables declaration

}
