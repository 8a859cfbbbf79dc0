/*
 * Provides a Swing panel for editing an SSI rotary encoder's settings, working on either the motor
 * or the load feedback parameters of the amplifier in use. The settings live in one packed int:
 * the low six bits hold the bit count and bit 0x2000 picks Gray or binary code. A second parameter
 * holds the counts per rev. Each edit is checked and then written with setParameterLocalValue. On
 * success the owning MotorEncoderBase is told the data changed; on failure a warning is shown and
 * the field is reloaded from the amp. m_inhibitGuiEvents is raised around updates made by the code
 * itself, so the focus-lost handlers skip them.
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
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderSSIRotaryPanel extends CME2Panel {

    /**
     * Owning editor. It is notified through dataChanged(true) and updateLocalVelocity(), and its
     * size and location are used to centre the advanced dialog.
     */
    private MotorEncoderBase motorEncoderBase = null;
    /**
     * Local copy of the packed encoder options word. Bits 0-5 hold the bit count (0..63), bits
     * 8-12 hold a turns exponent, bit 13 (0x2000) is the Gray flag, and bits 24-27 hold an
     * alignment value.
     */
    private int m_encoderOptions;
    //We have to track wich object this is being used for. Load or Motor.
    private short m_paramEncoderCounts = 98;
    /**
     * These defaults are the motor parameter ids; myInit() picks the pair that is really used.
     */
    private short m_paramEncoderOptions = 298;

    /**
     * Created once in the constructor and reused for each press of Advanced; it is given the
     * current options word just before it is shown.
     */
    SSIAdvancedSettingsDialog ssiAdvancedDialog;

    /**
     * Creates new form EncoderSSIRotaryPanel
     *
     */
    public EncoderSSIRotaryPanel(MotorEncoderBase mBase)
    {
        super();
        
        this.motorEncoderBase = mBase;
        

        // Must run before myInit(), because myInit() sets the visibility of the components created
        // here.
        initComponents();

        ssiAdvancedDialog = new SSIAdvancedSettingsDialog(motorEncoderBase,  "Advanced SSi Settings", true, this);

        myInit();
    }

    /**
     * Chooses the parameter pair and the border title, then shows or hides the optional controls
     * based on the feature flags of the amp in use.
     */
    private void myInit()
    {

        // show load feedback specific stuff
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 12){
            // Position encoder feature 12 switches the panel to the load ids 91/299; any other
            // value keeps the motor ids 98/298.
            m_paramEncoderCounts = 91;
            m_paramEncoderOptions = 299;
            this.setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        }else{
        	m_paramEncoderCounts = 98;
            m_paramEncoderOptions = 298;            
            this.setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }

        
        //If this amp supports the Advanced SSI feature, enable the button.
        boolean isVis = false;
        if( MainApplication.progMgr.ampInUse.features.isAmpSSIAdvancedEncoderSupported() ){
            isVis = true;
        }
        advancedButton.setVisible(isVis);

        // isVis is reused here. The bit-count field and its label are shown only when full SSI is
        // supported. The radio buttons are hidden or shown only inside this branch, so without
        // full SSI they keep the visibility set in initComponents().
        if(MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()) {
        	// show            
            isVis = true;
        	boolean optVis = false;
        	if(MainApplication.progMgr.ampInUse.features.isSsiGrayOptionSupported())
        		optVis = true;
           
        	grayRadioButton.setVisible(optVis);
           	binaryRadioButton.setVisible(optVis);
           	
        } else {
        	isVis = false;
        }
        
        bitCountTextField.setVisible(isVis);
        ssiBitsLabel.setVisible(isVis);

    }

    /**
     * Takes a whole new options word and writes it. The extra dataChanged(true) call runs only if
     * the write succeeded, because on failure updateMotorEncoderOptions() has already reloaded the
     * word from the amp.
     */
    protected void updateAdvancedOptions(int newVal)
    {
        m_encoderOptions = newVal;

        if( updateMotorEncoderOptions(m_encoderOptions) == false ) {
            return;
        }
        motorEncoderBase.dataChanged(true);
    }

    /**
     * Refreshes the fields from a decimal options string, for example one read back from the amp.
     * A non-numeric val makes Integer.parseInt throw before the inhibit flag is cleared. Example:
     * "8205" is 0x200D, which gives 13 bits and Gray selected.
     */
    protected void updateSSIEncoderOptions(String val)
    {
        m_inhibitGuiEvents = true;

    	//stores in m_encoderOptions and sets the dialog.
    	m_encoderOptions = Integer.parseInt(val);

    	//Calculate the encoder line count.
		//Line Counts is the same as counts.
    	countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts,(short)0));

		//Number of bits.
        int bits = m_encoderOptions  & 0x3F;

        // Only the low six bits are shown, so the Gray flag and the other fields never appear in
        // the bit-count text.
        bitCountTextField.setText( String.valueOf( bits ) );

        boolean isGray = (( Integer.parseInt(val)  & 0x2000 ) == 0x2000);
        grayRadioButton.setSelected( isGray );
        binaryRadioButton.setSelected( !isGray );

        m_inhibitGuiEvents = false;
    }

    //***********************************
    //All the commands from the binary gui
    //***********************************
    
    //write the counts text field into the encoder counts parameter
    private boolean updateMotorParam() {
    	
    	String val = countsTextField.getText();
    	
		// need to compare with 2^31-1
		if (Long.parseLong(val) > Integer.MAX_VALUE) {
			val = String.valueOf(Integer.MAX_VALUE);
		}
		
		// setParameterLocalValue returns null on success and an error message otherwise; both
		// branches depend on that.
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short)0);
		m_inhibitGuiEvents = true;
		   if (errorMsg == null)
           { 
            // update local velocity display units
			motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
           }else
           {
            // Restores the amp's current value so the field never shows a rejected number.
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            
            m_inhibitGuiEvents = false;
            return false;
           

           }
    }

    /**
     * Returns the stored bit count as text. It is used to put back the last good value after bad
     * input.
     */
    private String getBitsPerRevParam()
    {
        int bitsPerRev = m_encoderOptions  & 0x3F;
        return( Integer.toString( bitsPerRev ) );
    }

    /**
     * Variant that accepts 2..63 bits and then derives the counts per rev from the new bit count
     * through updateLineCount(). Parse errors and out-of-range values restore the old text and
     * return false without writing anything.
     */
    protected boolean bitCountTextFieldActionPerformed()
    {
        //get the bit count from the gui text
        String bitsPerRev = getBitsPerRevParam();

        int bitCount;
            try {
                bitCount = Integer.parseInt( bitCountTextField.getText() );
            }
            catch (NumberFormatException ex) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            }
            if( bitCount < 2 ) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values greater than 2.", 
                                                "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            }
            if( bitCount > 63 ) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values less than 64.", 
                                                "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            } // end if
            // Clears only the bit-count field before inserting the new value, so the other fields
            // survive. Example: 0x200D with 17 bits becomes 0x2000 | 0x11 = 0x2011.
            m_encoderOptions &= ~0x3F;
            m_encoderOptions |= bitCount;
        
        // The counts are only recomputed after the options write succeeds, so a rejected bit count
        // leaves the counts parameter alone.
        if( updateMotorEncoderOptions( m_encoderOptions ) == false ) {
            return false;
        } // end if

        //Update the line count once new bit value update is set.
        updateLineCount();
        return(true);
    }

    /**
     * Writes value to the options parameter. On success it notifies the owner, pushes an undo
     * entry and refreshes the GUI. On failure it warns and reloads the whole panel from the amp's
     * stored value, so m_encoderOptions matches the amp again.
     */
    private boolean updateMotorEncoderOptions( int value )
    {
    	//write the encoder options into the motor encoder options parameter 
    	String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                                        m_paramEncoderOptions, String.valueOf(value), (short)0);
        if( errorMsg == null ) {

            // reload GUI
            motorEncoderBase.dataChanged(true);
            undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
            updateGUI(m_paramEncoderOptions, String.valueOf(value));
            return( true );
        } else {
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");

            // reload from amp if there is a problem
            updateSSIEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                        m_paramEncoderOptions,(short)0 ));
            return( false );
        } // end if
    }

    /**
     * Sets counts per rev to 2^bits, for example 12 bits gives 4096. Math.round returns a long, so
     * up to 62 bits the result is exact, and 63 bits saturates at Long.MAX_VALUE.
     * updateMotorParam() then clamps it to the int range.
     */
    private void updateLineCount()
    {
        //Get internal bit value
        int bits = m_encoderOptions & 0x3F;

        //Calculate the line count.
        //Line counts is the same as counts.
        long lineCount = Math.round( Math.pow( 2.0, bits ) );

        //The Line count parameter is a long, need to be very careful with casting. Use strings.
        m_inhibitGuiEvents = true;
        // The text is written under the inhibit flag so the counts field's focus handler does not
        // also submit this value.
        countsTextField.setText( String.valueOf( lineCount ) );
        m_inhibitGuiEvents = false;

        updateMotorParam();
    }

    /**
     * Pulls out bits 24-27. Masking first keeps the value non-negative, so the divide acts as a
     * right shift: 0x3000000 gives 3.
     */
    private String getAlignmentBitsParam()
    {
        int alignmentCounts = m_encoderOptions & 0xF000000;
        alignmentCounts /= 0x1000000;    // divides by 2^24
        return( Integer.toString( alignmentCounts ) );
    }

    /**
     * Reads the 5-bit turns exponent from bits 8-12 and returns 2 to that power as text, for
     * example 0x0500 gives exponent 5 and so 32 turns.
     */
    private String getTurnsParam()
    {
        // keep only the turns bits
        int turns = m_encoderOptions & 0x1F00;

        turns /= 0x100; // dvide out the bits

        // take two to this power
        turns = (int)Math.pow( 2.0, turns );

        return( Integer.toString( turns ) );
    }

    /**
     * Shared handler for both radio buttons. It sets or clears only the Gray bit from the current
     * selection, then writes the word.
     */
    protected void binaryGrayButton_actionPerformed()
    {
        if( grayRadioButton.isSelected() == true )
            m_encoderOptions |= 0x2000;
        else
            m_encoderOptions &= ~0x2000;

        updateMotorEncoderOptions( m_encoderOptions );
    }

    /**
     * Handler used by the bit-count field. It accepts 1..32 bits and writes only the options word.
     * It does not recompute counts per rev, so the counts field can still be edited separately.
     */
    protected boolean bitCountTextField_ActionPerformed()
    {
        //get the bit count from the gui text
        String bitsPerRev = getBitsPerRevParam();

        int bitCount;

            try {
                bitCount = Integer.parseInt( bitCountTextField.getText() );
            }
            catch (NumberFormatException ex) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            }
            if( bitCount < 1 ) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values greater than 0.", 
                                                "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            }
            if( bitCount > 32 ) {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer values less than or equal to 32",
                                                "Parameter Error");
                m_inhibitGuiEvents = false;
                bitCountTextField.setText( bitsPerRev );
                return(false);
            } // end if

            // Same masking as above: the other option fields are kept and only bits 0-5 are
            // replaced.
            m_encoderOptions &= ~0x3F;
            m_encoderOptions |= bitCount;

        if( updateMotorEncoderOptions( m_encoderOptions ) == false ) {
            return( false );
        }

        //Allow user the ability to edit the counts per rev text field
        return(true);
    }

    /**
     * Commits the counts text. Non-numeric text restores the amp's value and warns before anything
     * is written. Values above 2^31-1 are clamped before sending, for example "3000000000" is sent
     * as "2147483647". Success also updates the unit conversion and the local velocity display.
     */
    private boolean countsTextFiled_ActionPerformed()
    {
    	String val = countsTextField.getText();
    	try {	

			// need to compare with 2^31-1
			if (Long.parseLong(val) > Integer.MAX_VALUE) {
				val = String.valueOf(Integer.MAX_VALUE);
			}
	
    	} catch (NumberFormatException ex) {
			countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
			CmeMsgBox.displayWarningDialog("Integer values only", "Parameter Error");
			return( false );
		}
    	
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short)0);
		// The inhibit flag is raised before either branch changes the field, so focus handlers do
		// not fire a second submit.
		m_inhibitGuiEvents = true;
		   if (errorMsg == null)
           { 
            // update local velocity display units
			motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
           }else
           {
            countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short)0));
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            
            m_inhibitGuiEvents = false;
            return false;
           

           }
    
    }
    
    //***********************************
    //End commands From binary gui
    //**********************************
    
    //GUI display
    
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Builds the widgets and wires the listeners. Both text fields commit on Enter and on
        // focus loss, and both radio buttons go through binaryGrayButton_actionPerformed().
        buttonGroup1 = new ButtonGroup();
        jLabel2 = new JLabel();
        bitCountTextField = new JTextField();
        ssiBitsLabel = new JLabel();
        binaryRadioButton = new JRadioButton();
        grayRadioButton = new JRadioButton();
        advancedButton = new JButton();
        countsTextField = new JTextField();

        // This title is a placeholder; myInit() replaces it with the motor or load title.
        setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        jLabel2.setText("counts per rev");

        bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        bitCountTextField.setMaximumSize(new Dimension(80, 19));
        bitCountTextField.setMinimumSize(new Dimension(80, 19));
        bitCountTextField.setPreferredSize(new Dimension(80, 19));
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        ssiBitsLabel.setText("Number of Encoder Bits");

        // The radios share a ButtonGroup, so exactly one is selected. Binary is selected first,
        // until updateSSIEncoderOptions() sets the stored state.
        buttonGroup1.add(binaryRadioButton);
        binaryRadioButton.setSelected(true);
        binaryRadioButton.setText("Binary");
        binaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        binaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        binaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                binaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(grayRadioButton);
        grayRadioButton.setText("Gray");
        grayRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        grayRadioButton.setMargin(new Insets(0, 0, 0, 0));
        grayRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                grayRadioButtonActionPerformed(evt);
            }
        });

        advancedButton.setText("Advanced");
        advancedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                advancedButtonActionPerformed(evt);
            }
        });

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });

        // Vertical order is counts row, bit-count row, then the radio and Advanced row. The two
        // text fields share one column so their widths line up.
        GroupLayout layout = new GroupLayout(this);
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
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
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
    }//GEN-END:initComponents

	private void grayRadioButtonActionPerformed(ActionEvent evt) {    	
		//Update the variable 
		binaryGrayButton_actionPerformed();
	} 

	private void binaryRadioButtonActionPerformed(ActionEvent evt) { 
		//Update the variable
		binaryGrayButton_actionPerformed();
	}

	/**
	 * Commits the bit count when focus leaves the field. It returns early while updates are
	 * inhibited, or when the text already equals the stored bit count, which avoids rewriting an
	 * unchanged value. If the commit fails, focus goes to the counts field.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt) { 
		
		//Ignore focus events while the fields are being updated programmatically.
        if( m_inhibitGuiEvents )
            return;
		
        //Only change the bit count on Lost focus.
        // Get bit count
        if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
            return;

        //If the above did not return, go update the bit count.
        if ( !bitCountTextField_ActionPerformed() )
    		countsTextField.requestFocus(); // move focus back to counts text field
    
	}

	/**
	 * After a successful Enter, focus moves on. The focus-lost event that follows finds the text
	 * equal to the stored bit count and returns without writing again.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt) { 
		
		if (bitCountTextField_ActionPerformed())
            bitCountTextField.transferFocus();
	} 

	/**
	 * pack() runs first so the dialog has its final size before it is centred over the owner.
	 */
	private void advancedButtonActionPerformed(ActionEvent evt) {
		
		ssiAdvancedDialog.pack();
		ssiAdvancedDialog.setLocation(Utility.getCenterScreenLoc(motorEncoderBase.getSize(), ssiAdvancedDialog.getSize(),motorEncoderBase.getLocation()));
       
        //After pack (and dialog is sized), update it and show it modally.
        ssiAdvancedDialog.setCurrentOptions(m_encoderOptions);
        ssiAdvancedDialog.show();
	}

	private void countsTextFieldActionPerformed(ActionEvent evt) { 
		
		// Focus only leaves the field when the value was accepted, so a rejected entry keeps the
		// cursor there.
		if (countsTextFiled_ActionPerformed())
        	countsTextField.transferFocus();
	} 

	/**
	 * Same pattern as the bit-count handler: inhibited events are ignored, and a failed commit
	 * sends focus back to the counts field.
	 */
	private void countsTextFieldFocusLost(FocusEvent evt) { 
		
		if (m_inhibitGuiEvents)
            return;
		
		if (getBitsPerRevParam().compareToIgnoreCase(countsTextField.getText()) == 0)
            return;
				
		//If the above did not return, go update Encoder Line Counts
        if ( !countsTextFiled_ActionPerformed() )
    		countsTextField.requestFocus(); // move focus back to counts text field
    	
	} 
   

  //GEN-BEGIN:variables
  private JButton advancedButton;
  private JRadioButton binaryRadioButton;
  private JTextField bitCountTextField;
  private ButtonGroup buttonGroup1;
  private JTextField countsTextField;
  private JRadioButton grayRadioButton;
  private JLabel jLabel2;
  private JLabel ssiBitsLabel;
  //GEN-END:variables

}
