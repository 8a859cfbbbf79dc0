/*
 * Builds and drives one page of a setup wizard where the user picks the motor feedback, load
 * feedback, hall type, primary or secondary input per feedback, rotary or linear load type,
 * passive load mode and hall phase correction. The chosen values are not kept in this panel: they
 * live on the BasicSetupWizard passed in. When the page is shown, initGui refills every control
 * from the wizard and the amplifier's feature set. The combo and radio handlers then turn each
 * user choice into an encoder code and an options bitmask through AmplifierConstants and write
 * them back to the wizard. The inherited m_inhibitGuiEvents flag is raised whenever code changes a
 * control itself, so the action listeners ignore those programmatic selections.
 * isFeedbackSetupValid runs the cross-checks that reject conflicting choices, and each rejection
 * shows its own dialog.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;

/**
 * The panel holds only widgets and three hidden radio buttons. Every setting read or written here
 * goes through basicSetup, so two panels on the same wizard would see each other's changes.
 */
public class BasicSetupServoFeedbk2 extends CME2Panel {

	/**
	 * Wizard model shared with the other setup pages. It supplies the current encoder codes,
	 * options words, hall type, motor family and the saved values used for restoring options. The
	 * listeners dereference it, so it must be set before the page can be shown.
	 */
	BasicSetupWizard  basicSetup;
	
    /**
     * The wizard is stored before initComponents so that it is in place by the time any listener
     * can fire. fakeMtrButton and fakePosButton are never added to the layout, and they are hidden
     * here as well.
     */
    public BasicSetupServoFeedbk2(BasicSetupWizard bs) {
    	basicSetup = bs;
        initComponents();
        setName("BasicSetupServoFeedbk2");
        fakeMtrButton.setVisible(false);
        fakePosButton.setVisible(false);
    }

    /**
     * Each time the page becomes visible, it is rebuilt from the wizard's current state, so
     * changes made on other pages show up here. The key listeners added on show are removed on
     * hide, which keeps them in step with the page's visibility.
     */
    @Override
	public void setVisible(boolean visible) {
        if (visible) {
        	initGui();
            setPreferredSize(new Dimension(480,299));
        	addKeyListeners(getComponents());
        }else{
        	removeKeyListeners(getComponents());
        }
        // The superclass call comes last, so the controls are already filled and sized by the time
        // the panel actually appears.
        super.setVisible(visible);
	}
    
    /**
     * Builds the load-feedback list from the amplifier's secondary encoder types. If the string
     * for code 3 is already in the list, the separate "Secondary Incremental" entry is dropped.
     * Otherwise, an entry matching the short code-3 string causes "Secondary Incremental" to be
     * renamed "Incremental".
     */
    private void initLoadEncoderComboBox() {
   		String[] encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
 		// isEncoderAlreadyAvailable builds its strings from motor encoder names and the motor
 		// options, even though this is the load list.
 		if (isEncoderAlreadyAvailable(encTypes, (short) 3)) {
 			encTypes = basicSetup.removeItemFromList(encTypes,"Secondary Incremental");
 		}
 		else {
 	   		String type = AmplifierConstants.getMotorEncoderTypeString(
 		   	(short) 3, basicSetup.getMotorEncoderOptions(), false);
 	   		// The loop does not stop at the first match, so changeItemOnList is called once for
 	   		// every entry that matches case-insensitively.
 	   		for (int i=0; i<encTypes.length; i++) {
 	   			if (encTypes[i].compareToIgnoreCase(type) == 0) {
 	   				encTypes = basicSetup.changeItemOnList(encTypes,"Secondary Incremental", "Incremental");
 	   			}
 	   		}
 		}
 		
   		Utility.setupComboBox(posEncComboBox,encTypes);
   		// The selection is the verbose string for the wizard's current position encoder. If that
   		// string is not in the list, the combo's selection is left to Utility.setupComboBox.
   		posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(), basicSetup.getPositionEncoderOptions(), true));
   		// fakeRadioButton joins buttonGroup1 only here, and this method runs only when
   		// basicSetup.posEncCapable is true. enablePosEncTypeGui depends on this membership when it
   		// selects fakeRadioButton so that Rotary and Linear both appear cleared.
   		buttonGroup1.add(fakeRadioButton); //hidden button so the visible ones can all be deselected
   }
    
    
    /**
     * The order of steps matters. The motor combo is built first because it may rewrite the motor
     * encoder code, and setMotorInputSource must see the final code. The load combo is built
     * before the position GUI is enabled. Halls come after both. The UV PWM check goes last
     * because it reads the final hall type and motor encoder.
     */
    private void initGui(){
    	// Every setSelectedItem and setSelected call below fires a listener. With the flag raised,
    	// the handlers return at once, so refilling the page does not write back to the wizard.
    	m_inhibitGuiEvents = true;
        initMotorEncoderComboBox();
        setMotorInputSource();

        if (basicSetup.posEncCapable) {
            initLoadEncoderComboBox();
        }
        initPosEncGui();
        // The rotary/linear controls are enabled only when a load encoder is set. For example, a
        // position encoder of 0 leads to enablePosEncTypeGui(false), which clears both visible
        // buttons.
        enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()));
        setLoadInputSource();

        initPassiveGui();
        
    	initHalls();
    	updateHallCorrection(basicSetup.getHallType());
    	checkForInvalidUvPwmMode();
    	m_inhibitGuiEvents = false;
    }
    
	/**
	 * On amplifiers without UV PWM support, a motor of family 48 with no halls and motor encoder
	 * code 1 is invalid. The motor encoder is forced to 0 and the combo shows "Primary
	 * Incremental". On UV-capable amplifiers, nothing is changed.
	 */
	private void checkForInvalidUvPwmMode() {
		//check if the Hall/ Motor Encoder combo is set to UV PWM (Sine-Wave Mode), which this amplifier doesn't support
		if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
			return;
		if (isUvSelected(basicSetup.getHallType(), basicSetup.getMotorEncoder()) && basicSetup.getMotorFamily() == 48) {
			// The flag guards the combo selection. Without it, motorEncComboBoxActionPerformed
			// would run handleMotorEncChange on a value that was just written directly to the
			// wizard.
			m_inhibitGuiEvents = true;
			basicSetup.setMotorEncoder((short) 0);
			motorEncComboBox.setSelectedItem("Primary Incremental");
			m_inhibitGuiEvents = false;
			return;
		}
	}

   	/**
   	 * If the wizard's current hall type has no entry in the GUI list, the hall type is reset to 0
   	 * before the combo is filled. That way updateHallType always selects an entry that exists.
   	 */
   	private void initHalls() {
   		String hallType = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
   		if(!isHallTypeAvailable(hallType)) {
   			basicSetup.setHallType((short) 0);
   		}
   		Utility.setupComboBox(hallTypeComboBox, basicSetup.getGuiHallTypes());
   		updateHallType();
   	}
   	
   	/**
   	 * Case-insensitive linear search of the wizard's GUI hall list. An empty list returns false,
   	 * which makes initHalls reset the hall type to 0.
   	 */
   	private boolean isHallTypeAvailable(String type) {
   		String[] availableTypes = basicSetup.getGuiHallTypes();
   		for(int i=0;i<availableTypes.length;i++) {
   			if(availableTypes[i].compareToIgnoreCase(type)== 0){
   				return true;
   			}
   		}
   		return false;
   	}

   	/**
   	 * The label and combo follow the wizard's isPosEncEnabled flag. The combo keeps its contents
   	 * even while disabled.
   	 */
   	private void initPosEncGui(){
    	posEncLabel.setEnabled(basicSetup.isPosEncEnabled());
    	posEncComboBox.setEnabled(basicSetup.isPosEncEnabled());
    }
    
    //this does not setup the combo, just enables/disables it
    private void initHallsGui(){
    	// This only enables or disables the controls. The selected entry is set elsewhere, by
    	// updateHallType, setNoHallTypeEncoder or setDigitalHalls.
    	hallTypeComboBox.setEnabled(basicSetup.isHallsEnabled());
    	hallTypeLabel.setEnabled((basicSetup.isHallsEnabled()));
    }
    
    /**
     * The passive-mode checkbox is usable only when a load encoder is set and the amplifier
     * reports passive capability. It still shows the wizard's passive flag while disabled.
     */
    private void initPassiveGui() {
    	boolean passiveEnabled;
    	
    	//passive mode enabled if load feedback configured and product supports passive mode
    	passiveEnabled  = AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();
   		passiveModeCheckBox.setEnabled(passiveEnabled);
   		passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
    }
    
      
    /**
     * Codes 2, 4, 5 and 7 return true. These codes get no primary or secondary choice in the two
     * input-source methods. They are a subset of the codes that isAnalogFeedbackType accepts.
     */
    private boolean isEncPureAnalog(short encType) {
    	switch (encType){
    	
    	case 2:
    	case 4:
    	case 5:
    	case 7:
    		return true;
    	default:
    		return false;
    	}  	
    }
    
    /**
     * Sets the load Primary/Secondary radios for the current load code and may rewrite that code.
     * Example: with lEnc 1, no incremental on primary and secondary allowed, Secondary is forced.
     * inputSourceRadioButtonActionPerformed(true,true) then turns the code into 3.
     */
    private void setLoadInputSource() {
    	short lEnc = basicSetup.getPositionEnc();
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput(lEnc);
        boolean canIncrementalBeOnPrimary = MainApplication.progMgr.ampInUse.features.canIncrementalEncoderBeOnPrimaryInput();
  
    	// Codes 6, 0 and the pure analog codes offer no input choice, so both radios are disabled
    	// and fakePosButton is selected instead.
    	if(lEnc == 6 || lEnc == 0 || isEncPureAnalog(lEnc)) {
    		fakePosButton.setSelected(true);
    		loadPriRadioButton.setEnabled(false);
    		loadSecRadioButton.setEnabled(false);
    		return;
    	} else if ((lEnc == 1 || lEnc == 3) && (!canIncrementalBeOnPrimary && canBeOnSecondary)) {
   			loadPriRadioButton.setEnabled(false);
   			loadPriRadioButton.setSelected(false);
   			loadSecRadioButton.setEnabled(true);
   			loadSecRadioButton.setSelected(true);
   			inputSourceRadioButtonActionPerformed(true,true);
   			return;
    	} else {
        	loadPriRadioButton.setEnabled(true);
        }
    	// When secondary is not allowed, Primary is selected but the code and options are left
    	// unchanged. For example, code 3 stays 3 even though Primary is now shown.
    	if(!canBeOnSecondary) {
    		loadSecRadioButton.setEnabled(false);
    		loadPriRadioButton.setSelected(true);
    		return;
    	}
		loadSecRadioButton.setEnabled(true);
		// Code 1 with Primary selected does not match either swap branch in
		// inputSourceRadioButtonActionPerformed. The call therefore falls through and clears the
		// getPrimarySecondryBitMask bits for code 1 in the load options.
		if(lEnc == 1) {
			loadPriRadioButton.setSelected(true);
			inputSourceRadioButtonActionPerformed(true,false);
			return;
		}
		// Code 3 with Secondary selected also falls through the swap branches, so the mask bits
		// for code 3 are set in the load options.
		if(lEnc == 3) {
			loadSecRadioButton.setSelected(true);
			inputSourceRadioButtonActionPerformed(true,true);
			return;
		}
        // For every other code, the radios only reflect the secondary bit that is already stored
        // in the load options. Nothing is written back.
        if(isSecondaryOptionsSelected(basicSetup.getPositionEncoderOptions(), lEnc) == true) {
            loadSecRadioButton.setSelected(true);
        }
        else {
            loadPriRadioButton.setSelected(true);
        }
    }
    
    
    /**
     * Tests the single options bit that this page sets when the Secondary radio is chosen for the
     * given code. Example: options 0x20005 with code 11 gives true (bit 0x20000), while the same
     * options with code 12 give false. Codes 13 and 18 share bit 0x10000000. Unlisted codes always
     * give false.
     */
    private boolean isSecondaryOptionsSelected(int options, short enc) {
    	boolean isSec = false;
    	
		switch(enc) {
		case 11:
			if ((options & 0x20000) == 0x20000)
				isSec = true;
			break;
		case 12:
	    	if ((options & 0x2000000) == 0x2000000)
	    		isSec = true;
		   	break;
		case 13:
	    	if ((options & 0x10000000) == 0x10000000)
	    		isSec = true;
	   		break;
		case 14:
	    	if ((options & 0x20000000) == 0x20000000)
	    		isSec = true;
	     	  break;
		case 18:
	    	if ((options & 0x10000000) == 0x10000000)
	    		isSec = true;
	     	  break;
		case 19:
	    	if ((options & 0x200) == 0x200)
	    		isSec = true;
	   		break;
		case 21:
	    	if ((options & 0x10) == 0x10)
	    		isSec = true;
	 	   	break;
	 	default:
	 		break;
	 	}
		return isSec;
	}  
    
    /**
     * Mirrors setLoadInputSource for the motor side, but the movable incremental pair here is
     * codes 0 and 3. Codes 6, 1 and the pure analog codes get no choice, and fakeMtrButton is
     * selected instead.
     */
    private void setMotorInputSource() {
    	short mEnc = basicSetup.getMotorEncoder();
        boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput(mEnc);
        boolean canIncrementalBeOnPrimary = MainApplication.progMgr.ampInUse.features.canIncrementalEncoderBeOnPrimaryInput();
        
    	if(mEnc == 6 ||
    		mEnc == 1 || isEncPureAnalog(mEnc)) {
    		fakeMtrButton.setSelected(true);
    		mtrPriRadioButton.setEnabled(false);
    		mtrSecRadioButton.setEnabled(false);
    		return;
        } else if ((mEnc == 0 || mEnc == 3) && (!canIncrementalBeOnPrimary && canBeOnSecondary)) {
    		mtrPriRadioButton.setEnabled(false);
    		mtrPriRadioButton.setSelected(false);
    		mtrSecRadioButton.setEnabled(true);
    		mtrSecRadioButton.setSelected(true);
   			inputSourceRadioButtonActionPerformed(false,true);
   			return;
    	} else {
       	    mtrPriRadioButton.setEnabled(true);
        }
    	
    	// As on the load side, Primary is shown without changing the code when the secondary input
    	// is not allowed.
    	if(!canBeOnSecondary) {
    		mtrSecRadioButton.setEnabled(false);
    		mtrPriRadioButton.setSelected(true);
    		return;
    	}
		mtrSecRadioButton.setEnabled(true);

		// Code 0 on Primary passes through the swap checks and clears the code-0 mask bits in the
		// motor options.
		if(mEnc == 0) {
			mtrPriRadioButton.setSelected(true);
			inputSourceRadioButtonActionPerformed(false,false);
			return;
		}
		if(mEnc == 3) {
			mtrSecRadioButton.setSelected(true);
			inputSourceRadioButtonActionPerformed(false,true);
			return;
		}
    	// Any other code only reads its secondary bit from the motor options to choose which radio
    	// is shown.
    	if(isSecondaryOptionsSelected(basicSetup.getMotorEncoderOptions(), mEnc) == true) {
            mtrSecRadioButton.setSelected(true);
        }
        else {
            mtrPriRadioButton.setSelected(true);
        }
	  }
        
  
    /**
     * Applies a Primary/Secondary choice in one of two ways. For the incremental pair, only the
     * encoder code is swapped and the method returns with the options untouched: load 1↔3, motor
     * 0↔3. For any other code, the bits from AmplifierConstants.getPrimarySecondryBitMask are set
     * or cleared in that side's options word.
     */
    private void inputSourceRadioButtonActionPerformed(boolean isLoad, boolean isSecondary) {
    	
    	int mask;
        int options;
    	// The motor code is read first and replaced by the load code when isLoad is set.
    	// Everything after this point works on the chosen side only.
    	short encType = basicSetup.getMotorEncoder();
    	if(isLoad) {
    		 encType = basicSetup.getPositionEnc();
    	}
     	
    	if(isLoad) {
    		if(encType == 1 &&  isSecondary) {
    			basicSetup.setPositionEnc((short) 3);
    			return;
    		}
    		
        	if(encType == 3 &&  !isSecondary) {
        		basicSetup.setPositionEnc((short) 1);
        		return;
        	}
    	}else{
        	// Example: motor code 0 with Secondary becomes code 3 and returns. Selecting Primary
        	// again turns 3 back into 0. The options word keeps whatever bits it had.
        	if(encType == 0 &&  isSecondary) {
        		basicSetup.setMotorEncoder((short) 3);
        		return;
        	}
    	
        	if(encType == 3 &&  !isSecondary) {
        		basicSetup.setMotorEncoder((short) 0);
        		return;
        	}
    	}
    		

    	// The mask comes from the encoder code alone. Both sides use the same mask for a given
    	// code, only applied to their own options word.
    	mask = AmplifierConstants.getPrimarySecondryBitMask(encType);
    	
    	options = basicSetup.getMotorEncoderOptions();
    	if(isLoad) {
    		options = basicSetup.getPositionEncoderOptions();
    	}
    		
    	// Clearing the bits and then setting them leaves all mask bits set and every other bit
    	// unchanged. Choosing Primary leaves them all cleared.
    	if (isSecondary) {
    		options &= ~mask;
    		options |= mask;
    	}
    	else {
    		options &= ~mask;
    	}
    	
    	if(isLoad)
    		basicSetup.setPositionEncoderOption(options);
    	else
    		basicSetup.setMotorEncoderOption(options);
    }
         
  	/**
  	 * Builds the motor-feedback list from the standard motor encoder types. It then applies these
  	 * filters in order: the incremental-entry merge, SSI, family 16, motor type 1, motor type 0 or
  	 * servo tube, and finally high-speed analog. Last, it selects the wizard's current encoder. It
  	 * may also change the wizard's motor encoder code when the current code is no longer offered.
  	 */
  	private void initMotorEncoderComboBox(){
  		
  		String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
  		//if the incremental encoder is already in the list, drop the secondary incremental entry
  		if (isEncoderAlreadyAvailable(encTypes, (short) 3)) {
  			encTypes = basicSetup.removeItemFromList(encTypes,"Secondary Incremental");
  		}
  		//otherwise show the secondary incremental entry as plain incremental
  		else {
    		String type = AmplifierConstants.getMotorEncoderTypeString(
    	   		(short) 3, basicSetup.getMotorEncoderOptions(), false);
    		for (int i=0; i<encTypes.length; i++) {
    			if (encTypes[i].compareToIgnoreCase(type) == 0) {
    				encTypes = basicSetup.changeItemOnList(encTypes,"Secondary Incremental", "Incremental");
    			}
    		}
  		}
        // The SSI entry is dropped unless the amplifier reports full SSI support or the motor is
        // already on code 12. This keeps an existing SSI choice visible.
        if (isEncoderAlreadyAvailable(encTypes, (short) 12) &&
                basicSetup.getMotorEncoder() != 12 &&
                !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported() ) {
            encTypes = basicSetup.removeItemFromList(encTypes,"SSI");
        }
  		
  		// For motor family 16, three entries are removed whenever present. "None" is removed only
  		// when the wizard is not backEmfCapable.
  		if(basicSetup.getMotorFamily() == 16) {
  	  		if (isEncoderAlreadyAvailable(encTypes, (short) 9)) {
  	  			encTypes = basicSetup.removeItemFromList(encTypes,"Panasonic");
  			}
  	  		if(isEncoderAlreadyAvailable(encTypes, (short) 8)) {
  	  			encTypes = basicSetup.removeItemFromList(encTypes,"Yaskawa");
  			}
  	  		// isEncoderAlreadyAvailable maps code 6 to 1 and code 1 is tested here, so this check
  	  		// covers a motor that is currently on code 6 as well.
  	  		if(isEncoderAlreadyAvailable(encTypes, (short) 1) && !basicSetup.backEmfCapable) {
  	  			encTypes = basicSetup.removeItemFromList(encTypes,"None");
  			}
  		}
  		
  	  	// Motor type 1 removes a fixed set of entries by their display names. removeItemFromList
  	  	// is called even for names the list may not contain.
  	  	if(basicSetup.getMotorType() == 1) {
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Sanyo Denki Wire Saving Incr.");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Hiperface");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Absolute A");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"HD Absolute S");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Tamagawa Abs. A");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Panasonic Abs. A Format");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Panasonic Inc. A Format");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Sanyo Denki Absolute A");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Gurley VA Analog Custom");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Kawasaki");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Secondary Kawasaki");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Yaskawa Sigma II Abs.");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Yaskawa Sigma II Inc.");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Secondary Yaskawa Sigma II Abs.");
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Secondary Yaskawa Sigma II Inc.");
  		}

  	  	// For motor type 0, the "Low Frequency Analog" entry is removed. If the current code's
  	  	// string is no longer in the list, the motor encoder falls back to code 1 when it is
  	  	// offered. Otherwise it falls back to the amplifier's default for parameter 96, subindex
  	  	// 0.
  	  	if(basicSetup.getMotorType() == 0 ) {
  	  		encTypes = basicSetup.removeItemFromList(encTypes,"Low Frequency Analog");
  	  		if(!isEncoderAlreadyAvailable(encTypes, basicSetup.getMotorEncoder())){
	  			if(isEncoderAlreadyAvailable(encTypes, (short) 1))  {
	  				basicSetup.setMotorEncoder((short) 1);
	  			}
  				else {
  					String mEnc = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short) 96,(short) 0);
  					// Short.parseShort throws NumberFormatException if the default value returned
  					// is not a decimal short.
  					basicSetup.setMotorEncoder(Short.parseShort(mEnc));
  				}
  	  		} 			
  	  	}else{
  	  		// In the servo tube case, the list built so far is replaced completely. The new list
  	  		// is the amplifier's servo tube list minus "Analog", so the earlier filters do not
  	  		// apply to it.
  	  		if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode()))	{
  	  			encTypes = basicSetup.removeItemFromList(MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(),"Analog");
  	  		}
  		}
  			
  		
  		// The "Analog High Speed" entry is offered only while the motor is already on code 7, so
  		// it cannot be newly chosen from this list.
  		if ((isEncoderAlreadyAvailable(encTypes, (short) 7))&&
  			(basicSetup.getMotorEncoder() != 7)){
  			encTypes = basicSetup.removeItemFromList(encTypes,"Analog High Speed");
  		}
  		
  		Utility.setupComboBox(motorEncComboBox, encTypes);
  		// Code 6 has no display string of its own and is shown as code 1's entry.
  		// handleMotorEncChange may map that entry back to 6.
  		short mEnc = basicSetup.getMotorEncoder();
  		if (mEnc == 6)
  			mEnc = 1;
 		motorEncComboBox.setSelectedItem(AmplifierConstants.getMotorEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions(), true));
  	}
  	
  	/**
  	 * Converts the encoder code to its verbose display string and compares it case-insensitively
  	 * with each entry. The string is always built with the motor options word, whichever list is
  	 * passed. Code 6 is tested as code 1. An empty list returns false.
  	 */
  	private boolean isEncoderAlreadyAvailable(String[] encOptions, short encType) {
  		if (encType == 6)
  			encType = 1;

  		String type = AmplifierConstants.getMotorEncoderTypeString(encType, basicSetup.getMotorEncoderOptions(), true);
  		for (int i=0; i<encOptions.length; i++) {
  			if (encOptions[i].compareToIgnoreCase(type) == 0) {
  				return true;
  			}
  		}
  		return false;
  	}
  	
  	/**
  	 * Sets the Rotary/Linear controls. On resolver hardware with a load encoder set, Rotary is
  	 * forced and all controls are disabled; the wizard's rotary/linear value is not written in
  	 * that case. When the controls are disabled on other hardware, the hidden fakeRadioButton is
  	 * selected so that neither visible button stays checked.
  	 */
  	private void enablePosEncTypeGui(boolean enabled) {
		if (AmplifierConstants.isAmpResolverType(MainApplication.progMgr.ampInUse.getHardwareType()) && enabled == true) {
			posEncRotaryRadioButton.setSelected(true);
			posEncTypeLabel.setEnabled(false);
			posEncRotaryRadioButton.setEnabled(false);
			posEncLinearRadioButton.setEnabled(false);
		}
		else{
			posEncTypeLabel.setEnabled(enabled);
			posEncRotaryRadioButton.setEnabled(enabled);
			posEncLinearRadioButton.setEnabled(enabled);
			
			if(!enabled){
				fakeRadioButton.setSelected(true);
				return;
			}else{
				// Linear is offered only for encoders that AmplifierConstants says support it.
				// Otherwise Rotary is selected and the wizard's rotary/linear field is set to 0.
				posEncLinearRadioButton.setEnabled(AmplifierConstants.doesEncoderSupportLinear(basicSetup.getPositionEnc()));
				if(!posEncLinearRadioButton.isEnabled()){
					posEncRotaryRadioButton.setSelected(true);
					basicSetup.setPositionEncRotaryLinear((short) 0);
					return;
				}
				
				// The linear bit's position depends on whether the settings word uses extended
				// encoding. Linear is shown only when every bit of that mask is set in
				// getPositionEncAndSettings.
				short linMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings()));
				if((basicSetup.getPositionEncAndSettings() & linMask)==linMask ){
					posEncLinearRadioButton.setSelected(true);
				}else{
					posEncRotaryRadioButton.setSelected(true);
				}
				
			}
			
		}
	}
  
  	/**
  	 * Applies only on amplifiers whose primary and analog encoder inputs share pins. It reads the
  	 * proposed choices straight from the widgets and radios, not from the wizard. The load code
  	 * counts as 0 while the load feedback is disabled. The first clashing pair shows one warning
  	 * and returns true.
  	 */
  	private boolean checkPrimaryIncAndAnalog(){
  		if(!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins())
  			return false;
  		short motorEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem(),mtrSecRadioButton.isSelected());
  		short posEnc = 0;
  		if(basicSetup.isPosEncEnabled()){
  			posEnc = AmplifierConstants.convertPosEncString((String)posEncComboBox.getSelectedItem(),loadSecRadioButton.isSelected());  		
  		}
  		short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
  		
  		// Motor code 0 clashes with load code 2 or with hall type 2. The load check is tested
  		// first, so only its message appears when both apply.
  		if(motorEnc == 0){
  			if(posEnc == 2){
  		  		String msg = "You are not allowed to select Motor Feedback Primary\n" +
  		  					"Incremental and Load Feedback Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}else if(hallType == 2){
  		  		String msg = "You are not allowed to select Motor Feedback Primary\n" +
  		  					"Incremental and Hall Type Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}
  		}
  		
  		if(motorEnc == 2){
  			if(posEnc == 1){
  		  		String msg = "You are not allowed to select Motor Feedback Analog\n" +
  		  					"and Load Feedback Primary Incremental on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}else if(hallType == 2){
  		  		String msg = "You are not allowed to select Motor Feedback Analog\n" +
  		  					"and Hall Type Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}
  		}
  		
  		// Load code 1 also clashes with hall type 2. Its pairing with motor code 2 has already
  		// been reported by the motor code 2 block above.
  		if(posEnc == 1){
  			if(motorEnc == 2){
  				String msg = "You are not allowed to select Motor Feedback Analog\n" +
					"and Load Feedback Primary Incremental on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}else if(hallType == 2){
  				String msg = "You are not allowed to select Load Feedback\n" +
					"Incremental and Hall Type Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}
  		}
  		
  		// Load code 2 also clashes with hall type 2. The motor code 0 pairing has already been
  		// reported by the motor code 0 block above.
  		if(posEnc == 2){
  			if(motorEnc == 0){
  		  		String msg = "You are not allowed to select Motor Feedback Primary\n" +
			  					"Incremental and Load Feedback Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}else if(hallType == 2){
  		  		String msg = "You are not allowed to select Load Feedback Analog\n" +
				  				"and Hall Type Analog on this Amplifier.";
  				displayConflictingInputMsg(msg);
  				return true;
  			}
  		}
  		return false;
  	}

  	
  	/**
  	 * Returns true exactly when checkPrimaryIncAndAnalog does. Callers only see the boolean,
  	 * because the dialog has already been shown.
  	 */
  	private boolean isSharedPins(){
  		if(checkPrimaryIncAndAnalog()) return true;
  		return false;
  	}
  	
  	private void displayConflictingInputMsg(String msg){
  		// The dialog is owned by the wizard and is titled as a selection conflict. Duplicate-input
  		// problems use displayDuplicateEncMsg with a different title.
  		CmeMsgBox.displayWarningDialog(basicSetup, msg, "Feedback Selection Conflict");
  	}
  	
 	/**
 	 * Handles a new motor-feedback choice. It maps code 1 to 6 in two cases, loads default options
 	 * when the displayed entry differs from the previous one, and stores the code. It restores the
 	 * saved options if the saved encoder was picked again, then adjusts the hall type for the
 	 * encoder. Last, it refreshes hall and load controls. The hall adjustments read the options
 	 * after any restore.
 	 */
 	private void handleMotorEncChange(short encType) {
  		String encString = (String) (motorEncComboBox.getSelectedItem());
  		
  		// Code 1 becomes 6 for a family-48 motor with hall velocity capability when the wizard is
  		// not backEmfCapable, or when the flash desired state is position or CAN.
  		if( (encType == 1) && (!basicSetup.backEmfCapable) && (basicSetup.hallVelCapable) &&
  		   (basicSetup.getMotorFamily() == 48))
  				encType = 6;
  		
  		if( (encType == 1) && (basicSetup.hallVelCapable) && 
  		    (AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState())) &&
  		    (basicSetup.getMotorFamily() == 48))
  				encType = 6;
  		
  		short mEnc = basicSetup.getMotorEncoder();
  		if (mEnc == 6)
  			mEnc = 1;

   		// string for the previous encoder type
  		String previousStringType = AmplifierConstants.getMotorEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions(), true);
  		
  		// if user selection has changed, then load up the proper default settings for that encoder
  		if (encString.compareTo(previousStringType) != 0) {  // user has selected new type
  			int options = 0;
  			switch (encType) {
  			// Codes 0 and 3 start from feature-dependent bits. Example: an amplifier that supports
  			// both encoder loss detection and ignoring index errors gets 1 | 4 = 5.
  			case 0 :
  			case 3 :
  		   		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
  		   			options |= 1;
	  			if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
	  				options |= 4;
  				basicSetup.setMotorEncoderOption(options);
    			break;
    		case 5 :
    			// For code 5, the options are written only on amplifiers with variable reluctance
    			// capability: 131072 for one named resolver entry, 65536 for any other. On other
    			// amplifiers, the previous options stay in place.
    			if (MainApplication.progMgr.ampInUse.features.isVariableReluctanceCapable()) {
        			if(encString.compareToIgnoreCase("Resolver NSK JSG INC/ABS") == 0)
        			{
        				basicSetup.setMotorEncoderOption(131072);
        			}	
        			else
        			{
        				basicSetup.setMotorEncoderOption(65536);
        			}
    			}
    			break;
    			
    		// For codes 11, 12, 13 and 21, the secondary bit is added when the Secondary radio is
    		// checked. These are the same bits that isSecondaryOptionsSelected reads: 131072 =
    		// 0x20000, 33554432 = 0x2000000, 268435456 = 0x10000000, and 16 = 0x10.
    		case 11 :
    			if(mtrSecRadioButton.isSelected()) {
    				options |= 131072;
    			}
    			basicSetup.setMotorEncoderOption(options);
    			break;
    		case 12:
     			if(mtrSecRadioButton.isSelected()) {
    				options |= 33554432;
    			}
    			basicSetup.setMotorEncoderOption(options);
    			break;
    		case 13:
     			if(mtrSecRadioButton.isSelected()) {
    				options |= 268435456;
    			}
    			basicSetup.setMotorEncoderOption(options);
    			break;
    			
    		case 14 :
    			setMtrEncoderOptions(encString);
    			break;

    		case 15 :
    			setHdSystemsEncoderOptions(encString);
    			break;
    		case 18:
   				setKawasakiEncoderOptions(encString, false);
    			break;
    		case 19:
   				setYaskawaSigmaEncoderOptions(encString, false);
    			break;
    		case 20:
    			basicSetup.setMotorEncoderOption(options);
    			break;
    		case 21:
    			if(mtrSecRadioButton.isSelected()) {
    				options |= 16;
    			}
    			basicSetup.setMotorEncoderOption(options);
    			break;
    		default :
    			basicSetup.setMotorEncoderOption(options);
    			break;
    		}
    	}
  		// The code is stored after the defaults. setMotorEncoderOption therefore always acts on
  		// the options before setMotorEncoder is called.
  		basicSetup.setMotorEncoder(encType);

  		//restore the saved options if the saved encoder type was selected again
  		short savedEnc = basicSetup.savedMotorEnc;
  		if (savedEnc == 6)
  			savedEnc = 1;
  		String savedMotorEncoderStringType = AmplifierConstants.getMotorEncoderTypeString(savedEnc, basicSetup.savedMotorEncoderOptions, true);
  		// The saved options overwrite the defaults chosen above only when the exact saved display
  		// string is selected again. Switching away and back therefore restores the earlier
  		// options.
  		if (encString.compareTo(savedMotorEncoderStringType)==0) {  // user has selected previously saved type
  			basicSetup.setMotorEncoderOption(basicSetup.savedMotorEncoderOptions);
  		}
  		boolean isSigmaIncremental = false;
  		// Two display strings for code 19, the primary and secondary incremental variants, keep
  		// digital halls. Every other code-19 entry gets no halls below.
  		if((encType == 19) && (encString.equalsIgnoreCase("Yaskawa Sigma II Inc.")))
  			isSigmaIncremental = true;
  		if((encType == 19) && (encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")))
  			isSigmaIncremental = true;

  		//Set Hall Type to digital
  		if(encType == 8 || encType == 9 || isSigmaIncremental) {
  			setDigitalHalls();
  			updateHallCorrection(basicSetup.getHallType());
  		}

  		//encoders that need no halls
  		switch(encType) {
  		// These codes force the hall type to none. setNoHallTypeEncoder updates the combo under
  		// the inhibit flag, so the hall handler does not run.
  		case 10:
  		case 11:
  		case 12:
  		case 13:
  		case 14:
  		case 17:
  		case 18:
  		case 20:
  			setNoHallTypeEncoder();
  			break;
  		case 19:
  			if(!isSigmaIncremental) {
  	  			setNoHallTypeEncoder();
  			}
  			break;
  		default:
  			break;
  		}

  		if(encType == 21) {
  			setDigitalHalls();
  		}
 		
 		int opt = basicSetup.getMotorEncoderOptions();
 		
 		// For code 15, options exactly 1 means digital halls, and any other value means none. The
 		// value read here already includes any saved-options restore.
 		if(encType == 15) {
  			if(opt == 1) {
  				setDigitalHalls();
  			}else{
  				setNoHallTypeEncoder();
  			}
  		}

 		// Extracts bits 24 to 27 as a number from 0 to 15. Example: options 0x3000005 give
 		// (0x3000000)/0x1000000 = 3, which selects digital halls for code 14.
 		opt = (opt&0xf000000)/0x1000000;
 		if((encType == 14) && (opt == 3)){
  			setDigitalHalls();
  		}
 		
  		// Code 4 clears any load feedback by selecting "None". The inhibit flag is clear at this
  		// point, so posEncComboBoxActionPerformed runs and stores the new load code.
  		if(encType == 4){ 
  			if(basicSetup.getPositionEnc()!=0)
  		  		posEncComboBox.setSelectedItem("None");
  		}
  		
  		// Done last so the hall controls, the correction checkbox and the load controls all
  		// reflect the hall type and codes written above.
  		initHallsGui();
  		updateHallCorrection(basicSetup.getHallType());
  		initPosEncGui();
  	}
 	
  	/**
  	 * The options are 256 only for the one incremental display string it compares against,
  	 * otherwise 0. Bit 0x200 is added when the given side's Secondary radio is checked. Example:
  	 * that entry on a secondary load gives 0x100 | 0x200 = 0x300, written to the load options.
  	 */
  	private void setYaskawaSigmaEncoderOptions(String encString, boolean isLoad) {
   		int options = 0;
		if(encString.equalsIgnoreCase("Yaskawa Sigma II Inc."))
			options = 256;
		if(isLoad) {
			if(loadSecRadioButton.isSelected()) {
	   			options |= 0x200;
			}
	 		basicSetup.setPositionEncoderOption(options);			
		}else{
			if(mtrSecRadioButton.isSelected()) {
				options |= 0x200;
			}
			basicSetup.setMotorEncoderOption(options);	
		}
  	}

	/**
	 * The result is 0, or 0x10000000 when the chosen side's Secondary radio is checked. The same
	 * bit is what isSecondaryOptionsSelected tests for code 18.
	 */
	private void setKawasakiEncoderOptions(String encString, boolean isLoad) {
   		int options = 0;
		if(isLoad) {
			if(loadSecRadioButton.isSelected()) {
	   			options |= 0x10000000;
			}
	 		basicSetup.setPositionEncoderOption(options);			
		}else{
			if(mtrSecRadioButton.isSelected()) {
				options |= 0x10000000;
			}
			basicSetup.setMotorEncoderOption(options);	
		}
}
  	/**
  	 * Writes 1 for one specific display string and 0 for anything else. It always writes to the
  	 * motor options, while handlePosEncChange applies the same rule to the load side inline.
  	 */
  	private void setHdSystemsEncoderOptions(String encString) {
  		int options = 0;
 		if(encString.compareToIgnoreCase("HD Incremental E") == 0) {
  			options = 1;
 		}
		basicSetup.setMotorEncoderOption(options);
	}

  	/**
  	 * The sub-type bits come from AmplifierConstants.getNikonAsubType for the chosen string.
  	 * 0x20000000 is added on Secondary, which matches the bit that isSecondaryOptionsSelected
  	 * checks for code 14.
  	 */
  	private void setMtrEncoderOptions(String encString) {
  		int options = AmplifierConstants.getNikonAsubType(encString);
  		if(mtrSecRadioButton.isSelected()) {
  			options |= 0x20000000;
  		}
		basicSetup.setMotorEncoderOption(options);
	}
  	
  	/**
  	 * Selects entry 0 of MotorHallTypeStrings and stores hall type 0. The correction refresh
  	 * happens after the flag is cleared; it changes only the checkbox, so no combo event follows.
  	 */
  	private void setNoHallTypeEncoder() {
  		m_inhibitGuiEvents = true; //prevent loop as ActionPerformed() is entered
  		hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[0]);
  		basicSetup.setHallType((short) 0); //no halls
  		m_inhibitGuiEvents = false;
  		updateHallCorrection(basicSetup.getHallType());

  	}
  	
  	/**
  	 * Selects entry 1 and stores hall type 1 without refreshing the correction checkbox. Callers
  	 * either call updateHallCorrection themselves or reach it at the end of handleMotorEncChange.
  	 */
  	private void setDigitalHalls() {
  		m_inhibitGuiEvents = true; //prevent loop as ActionPerformed() is entered
  		hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
  		basicSetup.setHallType((short) 1); //digital halls
  		m_inhibitGuiEvents = false;
    	
  	}
  	
    /**
     * Runs the checks in a fixed order and stops at the first failure. That check shows its own
     * dialog, and the method returns false. The order is: duplicate or hall conflicts, the same
     * primary input used by both feedbacks, shared-pin clashes, and UV mode without amplifier
     * support.
     */
    public boolean isFeedbackSetupValid() {
    	
    	if(isDuplicateEncoderChoice()) {
        	return false;
        }
    	short mEnc = basicSetup.getMotorEncoder();
    	short lEnc = basicSetup.getPositionEnc();
    	// Rejects a motor that is smart serial or code 0 on Primary together with a load that is
    	// smart serial or code 1 on Primary.
    	if( ( (AmplifierConstants.isMotorEncoderSmartSerial(mEnc)) || (mEnc == 0)  ) && (mtrPriRadioButton.isSelected())) {
    		if (((AmplifierConstants.isLoadEncoderSmartSerial(lEnc)) || (lEnc == 1)) && (loadPriRadioButton.isSelected())) {

    			String msg = "You are not allowed to select the same Input Source\n" 
					+ "for both the Motor and Load Feedback";
    			displayConflictingInputMsg(msg);
    			return false;
    		}
    	}
    	if(isSharedPins()) return false;
    	

    	// The motor string is converted here without the Secondary flag. The UV test uses this
    	// code with the wizard's stored hall type.
    	short encType = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());

    	if(isUvSelected(basicSetup.getHallType(), encType)) {//neither halls nor motor feedback selected
    		if(!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {//and device doesn't support UV PWM mode
    			CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
    	  		return false;
    		}
    	}
    	
    	return true;
  	}
    
  	/**
  	 * Handles a new load-feedback choice. It converts the entry using the Secondary radio and sets
  	 * or clears the extended-encoding option, then loads default options when the entry changed.
  	 * After that it stores the code, refreshes rotary/linear and passive controls, runs the
  	 * wizard's PWM-input conflict check, and finally restores the saved options if the saved
  	 * encoder was picked again.
  	 */
  	private void handlePosEncChange() {
  		
  		String encString = (String) (posEncComboBox.getSelectedItem());
		short enc;
		// The rotary/linear value and passive flag are captured before the extended option is
		// toggled and written back afterwards. The toggle therefore leaves both as they were.
		short linRot = basicSetup.getPositionEncRotaryLinear();
		boolean passive = basicSetup.isPassiveMode();
		
		enc = AmplifierConstants.convertPosEncString(encString, loadSecRadioButton.isSelected());
		
		// Codes 16 to 21 turn on extended encoding when the amplifier supports it. If the new code
		// is outside that range but the stored one was inside it, the stored code is first reset
		// to 1 and extended encoding is turned off.
		if((enc == 16 || enc == 17 || enc == 18 || enc == 19 
			|| enc == 20 || enc == 21 )
				&& MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable()){
			basicSetup.setPositionEncoderExtendedOption(true);
			basicSetup.setPositionEncRotaryLinear(linRot);
			basicSetup.setPassiveMode(passive);
		}else if(basicSetup.getPositionEnc() == 16 || basicSetup.getPositionEnc() == 17
			|| basicSetup.getPositionEnc() == 18 || basicSetup.getPositionEnc() == 19
			|| basicSetup.getPositionEnc() == 20 || basicSetup.getPositionEnc() == 21){
			basicSetup.setPositionEnc((short) 1);
			basicSetup.setPositionEncoderExtendedOption(false);
			basicSetup.setPositionEncRotaryLinear(linRot);
			basicSetup.setPassiveMode(passive);
		}
		
  		
   		// string for the previous encoder type
  		String previousStringType = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(), basicSetup.getPositionEncoderOptions(), true);
  		
  		// if user selection has changed, then load up the proper default settings for that encoder
  		if (encString.compareTo(previousStringType) != 0) {  // user has selected new type
  			int options = 0;
  			switch (enc) {
  			// Same feature-based defaults as the motor side, so codes 1 and 3 can get up to 1 | 4
  			// = 5. Code 5 here always uses 65536 when variable reluctance is supported, without
  			// checking for a particular entry.
  			case 1 :
  			case 3 :
  				if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
  					options |= 1;
  	  			if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
  	  				options |= 4;
  				basicSetup.setPositionEncoderOption(options);
    			break;
    		case 5 :
    			if (MainApplication.progMgr.ampInUse.features.isVariableReluctanceCapable()) {
    				basicSetup.setPositionEncoderOption(65536);
    			}
    			break;

    		case 11 :
	   			if(loadSecRadioButton.isSelected()) {
	   				options |= 131072;
	   			}
    			basicSetup.setPositionEncoderOption(options);
    			break;
    		case 12:
    			if(loadSecRadioButton.isSelected()) {
    				options |= 33554432;
    			}
    			basicSetup.setPositionEncoderOption(options);
    			break;
    		case 13:
    			if(loadSecRadioButton.isSelected()) {
    				options |= 268435456;
    			}
    			basicSetup.setPositionEncoderOption(options);
    			break;
    		case 14 :
    			options = AmplifierConstants.getNikonAsubType(encString);
    			if(loadSecRadioButton.isSelected()) {
    				options |= 0x20000000;
    			}
   				basicSetup.setPositionEncoderOption(options);
    			break;
    			
    		case 15 :
    			options = 0;
    			if(encString.compareToIgnoreCase("HD Incremental E") == 0) {
    					options = 1;
    			}
    			basicSetup.setPositionEncoderOption(options);
    			break;
    		case 18:
    			setKawasakiEncoderOptions(encString, true);
    			break;
    		case 19:
    			setYaskawaSigmaEncoderOptions(encString, true);
    			break;
    		case 21:
    			if(loadSecRadioButton.isSelected()) {
    				options |= 16;
   				}
				basicSetup.setPositionEncoderOption(options);
				break;
    		default :
    			basicSetup.setPositionEncoderOption(options);
    			break;
    		}
    	}
		// Storing the code must come before enablePosEncTypeGui and the passive check, because
		// both read the wizard's position encoder.
		basicSetup.setPositionEnc(enc);
		
		enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));
	
		basicSetup.checkPwmInputCFGConflict();
		
		// Passive mode is cleared when no load encoder is set. initPassiveGui then disables and
		// unchecks the box to match.
		if(!AmplifierConstants.isPositionEncoderSet(basicSetup.getPositionEnc()))
			basicSetup.setPassiveMode(false);
		initPassiveGui();
		
  		//restore the saved options if the saved encoder type was selected again
  		short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedPositionEncAndSettings));
  		short savedPosEnc = (short) (basicSetup.savedPositionEncAndSettings & mask); 
  		String savedMotorEncoderStringType = AmplifierConstants.getMotorEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions, true);
  		if (encString.compareTo(savedMotorEncoderStringType)==0) {  // user has selected previously saved type
  			basicSetup.setPositionEncoderOption(basicSetup.savedPositionEncoderOptions);
  		}
    }
    
	
  	/**
	 * verifies if hall conflicts with other encoder settings
	 * @param showMessage if true, displays message
	 * @return true if conflict
	 */
	
	protected boolean isHallInConflict(boolean showMessage){
    	// Only hall type 2 can conflict, so any other hall selection returns false at once.
    	short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
    	String msg;
    	
    	if(hallType != 2) return false;
    	//Halls are Analog
    	Short mtrEnc = AmplifierConstants.convertMotorEncString(((String)motorEncComboBox.getSelectedItem()),mtrSecRadioButton.isSelected());
    	msg = "You are not allowed to select Analog Hall\n" +
		"and Motor Feedback Analog ";
    	// A motor code of 2, 7 or 5 conflicts directly. Otherwise the message is switched to the
    	// load text, and the load entry is converted and tested with isAnalogFeedbackType. A null
    	// load selection counts as no conflict.
    	if(mtrEnc.shortValue() != 2 && mtrEnc.shortValue() != 7 && mtrEnc.shortValue() != 5){
    		String posEnc = (String)posEncComboBox.getSelectedItem();
    		if(posEnc == null) return false;
    		msg = "You are not allowed to select Analog Hall\n" +
			"and Load Feedback Analog";
    		if(!isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc,loadSecRadioButton.isSelected()))) return false;
    	}
    	
    	// With showMessage false, the result is returned without a dialog.
    	// checkSetPosEncoderComboBox relies on that.
    	if(showMessage) displayDuplicateEncMsg(msg);
    	return true;
	}
    
  	
    /**
     * Returns true at the first rule broken: the analog hall conflict, the same incremental input
     * on both feedbacks, two smart serial encoders, or two analog feedbacks. It returns false
     * early when the amplifier has no load input, or when the load converts to code 0. A disabled
     * load feedback is treated as "None".
     */
    protected boolean isDuplicateEncoderChoice() {
    	
    	if(isHallInConflict(true)) return true;

    	//hall is not analog and motor encoder is not analog
    	
    	if(!basicSetup.posEncCapable)
    		return false;
    	//check for dual encoder selections
    	String posEnc = "None";
    	if(basicSetup.isPosEncEnabled())
    		posEnc = (String)posEncComboBox.getSelectedItem();
    	
    	//no load feedback
    	if(AmplifierConstants.convertPosEncString(posEnc,loadSecRadioButton.isSelected()) == 0) {
    		return false;
    	}
    	
    	String mtrEnc = ((String)motorEncComboBox.getSelectedItem());
    	String msg = "You are not allowed to select the same Input Source\n" +
		"for both the Motor and Load Feedback";
    	
    	//Incremental and Incremental
    	if(mtrEnc.compareToIgnoreCase("Incremental") == 0 &&
    	   posEnc.compareToIgnoreCase(mtrEnc) == 0){
	    	if(loadSecRadioButton.isSelected() && mtrSecRadioButton.isSelected()) {
	    		displayDuplicateEncMsg(msg);
	    		return true;
	    	}
	    	if(loadPriRadioButton.isSelected() && mtrPriRadioButton.isSelected()) {
	    		displayDuplicateEncMsg(msg);
	    		return true;
	    	}
	    }
    	
        // Without dual smart-encoder support, any smart serial motor paired with any smart serial
        // load is rejected.
        if(!MainApplication.progMgr.ampInUse.features.isDriveDualSmartEncodersCapable()) {
        	if( (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc,mtrSecRadioButton.isSelected()))
                && (AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc,loadSecRadioButton.isSelected()))))) {

        		msg = "You are not allowed to select " + posEnc +" Load Feedback\n" +
                "with an " + mtrEnc + " Motor Feedback.";
        		CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
        		return true;
        	}

        } else {
        	// two smart serial encoders are only allowed in the Absolute A pairing below
        	if( (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc,mtrSecRadioButton.isSelected()))
                && (AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc,loadSecRadioButton.isSelected()))))) {
        		// The load string is converted here with the motor conversion routine, and the
        		// result is compared against 13 below.
        		int ms = AmplifierConstants.convertMotorEncString(mtrEnc,mtrSecRadioButton.isSelected());
        		int ls = AmplifierConstants.convertMotorEncString(posEnc,loadSecRadioButton.isSelected());
        		
        		boolean isNikonA = false;
        		if (mtrEnc.compareToIgnoreCase("HD Absolute A") == 0
        				|| mtrEnc.compareToIgnoreCase("Absolute A") == 0){
        				isNikonA = true;
        		}
        		
        		// The only allowed smart pair is motor code 14 shown as one of the two named
        		// Absolute A entries, with a load that gives 13. Example: ms 14, ls 13 with
        		// "Absolute A" passes, while ms 14 with ls 12 shows the warning.
        		if((ms != 14) | (ls != 13) || (!isNikonA)) {
	            	msg = "You are not allowed to select " + posEnc +" Load Feedback\n" +
	                "with an " + mtrEnc + " Motor Feedback.";
	            	CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
	            	return true;
        		}
        		
        	}
        }
        
       	
    	// Rejects any pairing in which both feedbacks count as analog by isAnalogFeedbackType. The
    	// motor string is converted without its Secondary flag.
    	if(isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc)) &&
    	   isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc,loadSecRadioButton.isSelected()))) {
    		msg = "You are not allowed to select " + posEnc +" Load Feedback\n" +
    		"with an " + mtrEnc + " Motor Feedback.";
    		displayDuplicateEncMsg(msg);
    		return true;
    	}
    	
      	return false;
  	}
  	
    /**
     * Codes 2, 4, 5, 7, 11, 17 and 20 count as analog. This is wider than isEncPureAnalog, which
     * accepts only 2, 4, 5 and 7.
     */
    private boolean isAnalogFeedbackType(short encType) {
     	switch(encType) {
    	case 2:
    	case 4:
    	case 5:
    	case 7:
    	case 11:
    	case 17:
    	case 20:
    		return true;
    	default:
    		return false;
    	}
     }
    
    
  	private void displayDuplicateEncMsg(String msg){
  		// Uses the "Duplicate Feedback Selection" title. The smart serial rejections above call
  		// CmeMsgBox directly with a different title.
  		CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
  	}
  	
  	private void updateHallType() {
  		initHallsGui();
     	// During initGui, this runs with the inhibit flag raised, so selecting the stored hall
     	// type does not re-enter the hall handler.
     	hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
   	}
  	
  	/**
  	 * The correction checkbox is hidden for hall type 0, analog halls (2), or when the motor has
  	 * no feedback. Its checked state is always synced from the wizard, even when hidden.
  	 */
  	private void updateHallCorrection(short hallType) {
  		if(hallType == 0 || // Disabled 
  				basicSetup.isMotorEncoderNone() ||  // no Motor Feedback
  				hallType == 2) { // Analog
  			hallPhaseCorrectionCheckBox.setVisible(false);
  		}else{
  			hallPhaseCorrectionCheckBox.setVisible(true);
  		}
  		
		hallPhaseCorrectionCheckBox.setSelected(basicSetup.isHallCorrectionSet());
  	}

    /**
     * The new hall type is stored before the motor list is rebuilt, because
     * initMotorEncoderComboBox reads the hall type for its servo tube check. The rebuild and the
     * load check run under the inhibit flag, so their selections do not trigger further handlers.
     */
    private void handleHallTypeChange() {
	   	short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
	   	basicSetup.setHallType(hallType);
	   	updateHallCorrection(hallType);
	   	
	   	m_inhibitGuiEvents = true; //prevent endless loop as ActionPerformed() called again
	   	
	   	initMotorEncoderComboBox();
	   	checkSetPosEncoderComboBox();
	   	
    	m_inhibitGuiEvents = false;
    }
    
    /**
     * If analog halls now clash with the load feedback, the load encoder is cleared to 0 without a
     * dialog. The combo shows code 0's string, and the rotary/linear controls are disabled. The
     * passive flag is left as it is.
     */
    private void checkSetPosEncoderComboBox() {
    	if(isHallInConflict(false)) {
    		basicSetup.setPositionEnc((short) 0);
    		posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getPositionEnc(),basicSetup.getPositionEncoderOptions(), true));
    		enablePosEncTypeGui(false);
    	}
    }
    /**
     * True only when all three hold: hall type 0, motor code 1, and motor family 48. Example:
     * halls 0, code 1, family 16 returns false.
     */
    private boolean isUvSelected(short hallType, short mtrEncType) {
    	if(hallType != 0)
    		return false;
    	if(mtrEncType != 1)
    		return false;
    	if(basicSetup.getMotorFamily() != 48)
    		return false;
    	return true;
    	
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // buttonGroup1 holds the Rotary and Linear buttons, and later fakeRadioButton as well. The
        // two options groups each pair one feedback's Primary and Secondary buttons.
        buttonGroup1 = new ButtonGroup();
        mtrOptionsbuttonGroup = new ButtonGroup();
        loadOptionsbuttonGroup = new ButtonGroup();
        hallTypeLabel = new JLabel();
        hallTypeComboBox = new JComboBox();
        hallPhaseCorrectionCheckBox = new JCheckBox();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox();
        posEncLabel = new JLabel();
        posEncComboBox = new JComboBox();
        posEncTypeLabel = new JLabel();
        posEncRotaryRadioButton = new JRadioButton();
        posEncLinearRadioButton = new JRadioButton();
        passiveModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        mtrPriRadioButton = new JRadioButton();
        mtrSecRadioButton = new JRadioButton();
        loadPriRadioButton = new JRadioButton();
        loadSecRadioButton = new JRadioButton();
        jLabel3 = new JLabel();

        setMinimumSize(new Dimension(480, 0));
        setOpaque(false);
        setPreferredSize(new Dimension(480, 299));
        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        // Each listener forwards to a handler method. Apart from the hall-correction,
        // rotary/linear and passive handlers, every handler returns at once while
        // m_inhibitGuiEvents is set.
        hallTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallTypeComboBoxActionPerformed(evt);
            }
        });

        hallPhaseCorrectionCheckBox.setMnemonic('c');
        hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
        hallPhaseCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hallPhaseCorrectionCheckBoxActionPerformed(evt);
            }
        });

        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        motorEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                motorEncComboBoxActionPerformed(evt);
            }
        });

        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setLabelFor(posEncComboBox);
        posEncLabel.setText("Load Feedback:");

        posEncComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncComboBoxActionPerformed(evt);
            }
        });

        posEncTypeLabel.setText("Load Feedback Type:");

        buttonGroup1.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });

        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
        passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passiveModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Feedback Options");

        mtrOptionsbuttonGroup.add(mtrPriRadioButton);
        mtrPriRadioButton.setText("Primary");
        mtrPriRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrPriRadioButtonActionPerformed(evt);
            }
        });

        mtrOptionsbuttonGroup.add(mtrSecRadioButton);
        mtrSecRadioButton.setText("Secondary");
        mtrSecRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrSecRadioButtonActionPerformed(evt);
            }
        });

        loadOptionsbuttonGroup.add(loadPriRadioButton);
        loadPriRadioButton.setText("Primary");
        loadPriRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadPriRadioButtonActionPerformed(evt);
            }
        });

        loadOptionsbuttonGroup.add(loadSecRadioButton);
        loadSecRadioButton.setText("Secondary");
        loadSecRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadSecRadioButtonActionPerformed(evt);
            }
        });

        jLabel3.setText("Input Source:");

        // In GroupLayout, -2 means preferred size and 32767 lets the load combo stretch. The
        // horizontal group lines up the labels, combos and checkboxes in one column, with the
        // Primary and Secondary radios in the columns after it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(1)
                    .add(layout.createSequentialGroup().addContainerGap()
                        .add(layout.createParallelGroup(2)
                            .add(1, layout.createSequentialGroup()
                                .add(layout.createParallelGroup(1).add(jLabel1)
                                    .add(layout.createSequentialGroup().add(motorEncLabel).addPreferredGap(0)
                                        .add(motorEncComboBox, -2, 202, -2))
                                    .add(layout.createSequentialGroup().add(hallTypeLabel).addPreferredGap(0)
                                        .add(hallTypeComboBox, -2, 81, -2)).add(hallPhaseCorrectionCheckBox)
                                    .add(layout.createSequentialGroup().add(posEncLabel).add(11, 11, 11).add(posEncComboBox, 0, 202, 32767))
                                    .add(posEncTypeLabel).add(passiveModeCheckBox)).addPreferredGap(0)
                                .add(layout.createParallelGroup(1).add(loadPriRadioButton).add(mtrPriRadioButton))).add(jLabel3))
                        .addPreferredGap(0).add(layout.createParallelGroup(1).add(mtrSecRadioButton).add(loadSecRadioButton))
                        .add(79, 79, 79))
                    .add(layout.createSequentialGroup().add(22, 22, 22).add(posEncRotaryRadioButton).addPreferredGap(0)
                        .add(posEncLinearRadioButton))).addContainerGap()));
        // Links the two feedback combos in the horizontal axis so that they always share one
        // width.
        layout.linkSize(new Component[]{motorEncComboBox, posEncComboBox}, 1);
        // The vertical group stacks the rows top to bottom: title, hall type, correction checkbox,
        // input-source label, motor row, load row, load type label and radios, and finally the
        // passive checkbox.
        layout.setVerticalGroup(layout.createParallelGroup(1)
            .add(layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(1)
                .add(layout.createParallelGroup(3).add(hallTypeLabel).add(hallTypeComboBox, -2, -1, -2))
                .addPreferredGap(1).add(hallPhaseCorrectionCheckBox).add(11, 11, 11).add(jLabel3).addPreferredGap(1)
                .add(layout.createParallelGroup(4).add(motorEncLabel).add(motorEncComboBox, -2, -1, -2)
                    .add(mtrSecRadioButton).add(mtrPriRadioButton)).addPreferredGap(1)
                .add(layout.createParallelGroup(4).add(posEncLabel).add(posEncComboBox, -2, -1, -2)
                    .add(loadPriRadioButton).add(loadSecRadioButton)).addPreferredGap(0, 7, 32767).add(posEncTypeLabel)
                .addPreferredGap(0)
                .add(layout.createParallelGroup(3).add(posEncRotaryRadioButton).add(posEncLinearRadioButton))
                .add(17, 17, 17).add(passiveModeCheckBox).add(22, 22, 22)));
    }//GEN-END:initComponents

    /**
     * Checking the box first asks for confirmation. A response of 1 unchecks it again and returns
     * without writing to the wizard. Unchecking is written without asking.
     */
    private void passiveModeCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
    	if(passiveModeCheckBox.isSelected()){
        	int response = CmeMsgBox.displayYesNoDialog(basicSetup, "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n" +
        			"The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n" +
        			"Do you want to continue?", "Passive Load Feedback", 1);
        	if(response == 1){
        		passiveModeCheckBox.setSelected(false);
        		return;        		
        	}
    	}
    	
    	basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }//GEN-LAST:event_passiveModeCheckBoxActionPerformed

    private void hallPhaseCorrectionCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallPhaseCorrectionCheckBoxActionPerformed
    	basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }//GEN-LAST:event_hallPhaseCorrectionCheckBoxActionPerformed

    /**
     * The wizard's rotary/linear field receives the linear mask itself. It therefore holds either
     * that mask or 0, which Rotary writes, and enablePosEncTypeGui tests it against the same mask.
     */
    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
    	short linMask = AmplifierConstants.getPositionEncoderRotaryLinearMask(	AmplifierConstants.isPosEncoderUsingExtendedEncoding(
    			basicSetup.getPositionEncAndSettings())	);
    	basicSetup.setPositionEncRotaryLinear(linMask);
    }//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
    	basicSetup.setPositionEncRotaryLinear((short) 0);
    }//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

 
    /**
     * Before the new entry is converted, the load radio is moved to the input the motor does not
     * use. handlePosEncChange reads loadSecRadioButton, and setLoadInputSource may then override
     * that choice for the new code.
     */
    private void posEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posEncComboBoxActionPerformed
        if(m_inhibitGuiEvents == true) return;
        
        //if the motor feedback uses the primary input
        if(mtrPriRadioButton.isSelected())
        	//move the load feedback to the secondary input
        	loadSecRadioButton.setSelected(true);
        else if(mtrSecRadioButton.isSelected())
        	//load feedback must now use primary pins
        	loadPriRadioButton.setSelected(true);
        
        handlePosEncChange();
        
        //load feedback input source may need to be changed (enabled or disabled)
        setLoadInputSource();
    }//GEN-LAST:event_posEncComboBoxActionPerformed

    
    /**
     * The entry is converted without the Secondary flag. handleMotorEncChange still reads
     * mtrSecRadioButton directly for the secondary option bits, and setMotorInputSource then sets
     * the radios for the stored code.
     */
    private void motorEncComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_motorEncComboBoxActionPerformed
    	if(m_inhibitGuiEvents == true) return;
    	
    	short encType;
    	
    	encType = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
    	handleMotorEncChange(encType);
    	
    	//motor feedback input source may need to be changed (enabled or disabled)
    	setMotorInputSource();
     }//GEN-LAST:event_motorEncComboBoxActionPerformed

    private void hallTypeComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hallTypeComboBoxActionPerformed
    	if(m_inhibitGuiEvents == true) return;
    	
       	// The proposed hall type is checked before anything is stored. On a UV or shared-pin
       	// failure, the combo is set back to the wizard's stored hall type under the inhibit flag,
       	// and the wizard is left unchanged.
       	short halls = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());
    	if(isUvSelected(halls, basicSetup.getMotorEncoder())) {//hall selected UV
    		if(!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) {//and device doesn't support UV PWM mode
    			CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
    			//revert the choice
    			m_inhibitGuiEvents = true;
    			hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
    			m_inhibitGuiEvents = false;
    	  		return;
    		}
    	}
    	
    	// isSharedPins reads the hall combo, which already shows the proposed type. A rejected
    	// choice therefore never reaches handleHallTypeChange.
    	if(isSharedPins()){
    		//revert the choice
			m_inhibitGuiEvents = true;
			hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
			m_inhibitGuiEvents = false;
			return;
    	}
    	
 		handleHallTypeChange();
    }//GEN-LAST:event_hallTypeComboBoxActionPerformed
    
    private void mtrPriRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mtrPriRadioButtonActionPerformed
    	if(m_inhibitGuiEvents == true) return;
    	
    	// Each of the four input-source radios applies its choice directly through
    	// inputSourceRadioButtonActionPerformed. None of them re-runs the setMotorInputSource or
    	// setLoadInputSource enablement.
    	inputSourceRadioButtonActionPerformed(false,false);
    }//GEN-LAST:event_mtrPriRadioButtonActionPerformed

    private void loadPriRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadPriRadioButtonActionPerformed
    	if(m_inhibitGuiEvents == true) return;
    	
    	inputSourceRadioButtonActionPerformed(true,false);
    	
    }//GEN-LAST:event_loadPriRadioButtonActionPerformed

    private void mtrSecRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mtrSecRadioButtonActionPerformed
    	if(m_inhibitGuiEvents == true) return;

    	inputSourceRadioButtonActionPerformed(false,true);
    }//GEN-LAST:event_mtrSecRadioButtonActionPerformed

    private void loadSecRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_loadSecRadioButtonActionPerformed
    	if(m_inhibitGuiEvents == true) return;

    	inputSourceRadioButtonActionPerformed(true,true);
     }//GEN-LAST:event_loadSecRadioButtonActionPerformed

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JCheckBox hallPhaseCorrectionCheckBox;
    private JComboBox hallTypeComboBox;
    private JLabel hallTypeLabel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private ButtonGroup loadOptionsbuttonGroup;
    private JRadioButton loadPriRadioButton;
    private JRadioButton loadSecRadioButton;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private ButtonGroup mtrOptionsbuttonGroup;
    private JRadioButton mtrPriRadioButton;
    private JRadioButton mtrSecRadioButton;
    private JCheckBox passiveModeCheckBox;
    private JComboBox posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    // End of variables declaration//GEN-END:variables
    JRadioButton fakeRadioButton = new JRadioButton();
    /**
     * fakeMtrButton and fakePosButton are selected when a feedback's input choice does not apply.
     * They are not placed in the layout, and neither is added to a ButtonGroup in this class.
     */
    JRadioButton fakeMtrButton = new JRadioButton();
    JRadioButton fakePosButton = new JRadioButton();

}
