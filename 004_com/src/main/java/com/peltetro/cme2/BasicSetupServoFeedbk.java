/*
 * Provides the feedback-options page of a setup wizard. On it the user picks the hall type, the
 * motor feedback, the load feedback, the load's rotary or linear type, passive monitor mode and
 * hall phase correction, and each choice is written into the shared BasicSetupWizard. Showing the
 * page rebuilds every list and selection from the wizard's stored values and the feature set of
 * the amplifier in use. m_inhibitGuiEvents is raised during that rebuild so that programmatic
 * selections do not run the change handlers. A user change in a combo box is validated first. If
 * it is rejected, the box is put back to the wizard's stored value; if it is accepted, the handler
 * sets the encoder option bits and brings the hall and load controls into line. A stored motor
 * encoder type of 6 is always looked up and displayed as type 1.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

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
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;

/**
 * Each combo box handler reads the widgets' new selection, checks it against the other two
 * selections, and only then writes the change through basicSetup.
 */
public class BasicSetupServoFeedbk extends CME2Panel
{
    /**
     * Shared wizard that holds both the current feedback settings and the saved original values
     * that the handlers compare against when restoring encoder options.
     */
    BasicSetupWizard basicSetup;

	/** Creates new form BasicSetupServoFeedbk */
	public BasicSetupServoFeedbk(BasicSetupWizard bs)
    {
        basicSetup = bs;
        initComponents();
    }

    /**
     * Rebuilds the controls from the wizard before super.setVisible, so the page never appears
     * with stale values. Key listeners are added on each show and removed on each hide, which
     * keeps the two calls paired.
     */
    @Override
	public void setVisible(boolean visible)
    {
    	if(visible)
    	{
            initGui();
            this.setPreferredSize(new Dimension (480, 299));
            addKeyListeners(getComponents());
        }
        else
        {
            removeKeyListeners(getComponents());
        }
        super.setVisible(visible);
    }

/**
 * The order of these steps matters. The motor list is built first because it can change the
 * wizard's motor encoder through its fallback rules, and checkForInvalidUvPwmMode later reads that
 * value. initHalls can reset the hall type to 0 before updateHallCorrection reads it. The flag
 * stays raised throughout so that none of the setSelectedItem calls fires a handler.
 */
private void initGui()
{
	m_inhibitGuiEvents = true;

	initMotorEncoderComboBox();

	// The load list is filled and selected only when the wizard reports position encoder
	// capability; otherwise the combo keeps whatever it already holds.
	if (basicSetup.posEncCapable)
	{
	    com.peltetro.util.Utility.setupComboBox(posEncComboBox, MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes());
	    posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(
	    		basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));

	    // The extra radio button is never placed in the layout. Selecting it is how
	    // enablePosEncTypeGui clears both visible radio buttons at once.
	    buttonGroup1.add(fakeRadioButton); 
	}

	initPosEncGui();
	enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()));
	initPassiveGui();
	initHalls();
	updateHallCorrection(basicSetup.getHallType());
	checkForInvalidUvPwmMode();

	m_inhibitGuiEvents = false;
}


/**
 * Repairs a stored combination the amplifier cannot run. Example: hall type 0, motor encoder 1 and
 * motor family 48 on an amplifier without UV PWM support become motor encoder 0, shown as "Primary
 * Incremental".
 */
private void checkForInvalidUvPwmMode()
{
	// Note that if this amp supports UvPwm Hall/Enc combination, then this
	// code should just return
	if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()) return;
	
	if (
		isUvSelected(basicSetup.getHallType(), basicSetup.getMotorEncoder())
		&& basicSetup.getMotorFamily() == 48
		)
	{
		// Without the flag, the selection below would run motorEncComboBoxActionPerformed and
		// validate the forced value as if the user had chosen it.
		m_inhibitGuiEvents = true;
		
		basicSetup.setMotorEncoder((short)0);
		motorEncComboBox.setSelectedItem("Primary Incremental");
		m_inhibitGuiEvents = false;
	}
}


/**
 * If the stored hall type's display string is not offered by the wizard, the hall type is reset to
 * 0 before the combo is filled, so the selection made in updateHallType finds a matching entry.
 */
private void initHalls()
{
	String hallType = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
	if (!isHallTypeAvailable(hallType))
		basicSetup.setHallType((short)0);

	com.peltetro.util.Utility.setupComboBox(hallTypeComboBox, basicSetup.getGuiHallTypes());
	updateHallType();

}


/**
 * Case-insensitive linear search of the wizard's hall type strings; an empty list gives false.
 */
private boolean isHallTypeAvailable(String type)
{
	String[] availableTypes = basicSetup.getGuiHallTypes();
	for (int i=0; i < availableTypes.length; i++)
	{
	    if (availableTypes[i].compareToIgnoreCase(type) == 0)
	    	return true;
	}

	return false;

}


/**
 * Both controls follow the wizard's position encoder enable flag, independently of whether a load
 * encoder is selected.
 */
private void initPosEncGui()
{
    posEncLabel.setEnabled(basicSetup.isPosEncEnabled());
    posEncComboBox.setEnabled(basicSetup.isPosEncEnabled());
}


/**
 * Label and combo box follow the wizard's halls enable flag; called again after every motor
 * encoder change, since that can alter hall type.
 */
private void initHallsGui()
{
    hallTypeComboBox.setEnabled(basicSetup.isHallsEnabled());
    hallTypeLabel.setEnabled(basicSetup.isHallsEnabled());
}


/**
 * The checkbox is enabled only when a load encoder is set and the amplifier supports passive
 * position feedback. Its tick still mirrors the wizard even while it is disabled.
 */
private void initPassiveGui()
{
	boolean passiveEnabled =
		AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()) &&
	    MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();

	passiveModeCheckBox.setEnabled(passiveEnabled);
	passiveModeCheckBox.setSelected(basicSetup.isPassiveMode());
}


/**
 * Builds the motor feedback list by filtering the amplifier's standard encoder names, and may
 * rewrite the wizard's motor encoder so that the final selection has a matching entry. Every
 * removal goes through basicSetup.removeItemFromList, and its return value replaces encTypes.
 */
private void initMotorEncoderComboBox()
{
	String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

	// Hide SSI unless it is already selected or the amplifier fully supports it
	if (isEncoderAvailable(encTypes, (short)12)
		&& basicSetup.getMotorEncoder() != 12
		&& !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
		encTypes = basicSetup.removeItemFromList(encTypes, "SSI");

	// motor family 16 specific encoder settings
	if (basicSetup.getMotorFamily() == 16)
	{
		// Each removal is guarded by an availability check on the type code, so a name is removed
		// only when the list actually contains that type.
		if (isEncoderAvailable(encTypes, (short)9))
			encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Minas-A");

		if (isEncoderAvailable(encTypes, (short)8))
			encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma I");

		if (isEncoderAvailable(encTypes, (short)1))
		{
			// The "None" entry is dropped only when type 1 is in the list and the wizard reports
			// no back-EMF capability.
			if (!basicSetup.backEmfCapable)
				encTypes = basicSetup.removeItemFromList(encTypes, "None");
		}

	}


	// For a linear motor these named entries are removed whether or not they are present.
	if (basicSetup.isMotorLinear())
	{
		encTypes = basicSetup.removeItemFromList(encTypes, "Absolute A");
		encTypes = basicSetup.removeItemFromList(encTypes, "HD Absolute S");
		encTypes = basicSetup.removeItemFromList(encTypes, "Tamagawa Abs. A");
		encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Abs. A Format");
		encTypes = basicSetup.removeItemFromList(encTypes, "Panasonic Inc. A Format");
		encTypes = basicSetup.removeItemFromList(encTypes, "Sanyo Denki Absolute A");
		encTypes = basicSetup.removeItemFromList(encTypes, "Gurley VA Analog Custom");
		encTypes = basicSetup.removeItemFromList(encTypes, "Kawasaki");
		encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Kawasaki");
		encTypes = basicSetup.removeItemFromList(encTypes, "Sankyo");
		encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Sankyo");
      encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Abs.");
      encTypes = basicSetup.removeItemFromList(encTypes, "Yaskawa Sigma II Inc.");
		encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Abs.");
		encTypes = basicSetup.removeItemFromList(encTypes, "Secondary Yaskawa Sigma II Inc.");
	}
		
	// For a linear motor with servo tube enabled for the current hall type and phase mode, the
	// list is replaced by the amplifier's servo tube types minus "Analog", and every filter above
	// is discarded. Only the rotary branch re-checks that the stored encoder is still offered.
	if (basicSetup.isMotorLinear())
	{
		if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled(basicSetup.getHallType(), basicSetup.getPhaseMode()))
			encTypes = basicSetup.removeItemFromList(MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes(), "Analog");
	}
	else
	{
		// From here on, the rotary branch makes sure the stored motor encoder is in the filtered
		// list.
		encTypes = basicSetup.removeItemFromList(encTypes, "Low Frequency Analog");

		// make sure we have a compatible selected encoder
		if (!isEncoderAvailable(encTypes, basicSetup.getMotorEncoder()))
		{
			// if type 1 is available, use it
			if (isEncoderAvailable(encTypes, (short)1))
				basicSetup.setMotorEncoder((short)1);

			// else use the amplifier default
			else
			{
				// Falls back to the amplifier's default for parameter 96. Short.parseShort throws
				// NumberFormatException if that default is not a decimal short.
				String mEnc = MainApplication.progMgr.ampInUse.getParameterDefaultValue((short)96, (short)0);
				basicSetup.setMotorEncoder((short)Short.parseShort(mEnc));
			}
		}
	}

	// "Analog High Speed" is offered only while type 7 is already the stored motor encoder, so it
	// cannot be newly chosen here.
	if (isEncoderAvailable(encTypes, (short)7)
		&& basicSetup.getMotorEncoder() != 7)
		encTypes = basicSetup.removeItemFromList(encTypes, "Analog High Speed");
	
	com.peltetro.util.Utility.setupComboBox(motorEncComboBox, encTypes);
	
	// Type 6 is looked up as type 1, so the combo shows the type-1 entry for either value.
	short mEnc = basicSetup.getMotorEncoder();

	if (mEnc == 6) mEnc = 1;
	motorEncComboBox.setSelectedItem(
		AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
}


/**
 * The display string depends on the motor encoder options as well as the type, so the same list
 * can match or fail to match depending on the wizard's current options. Type 6 is folded to 1
 * first.
 */
private boolean isEncoderAvailable(String[] encOptions, short encType)
{
    if (encType == 6) encType = 1;
    String type = AmplifierConstants.getEncoderTypeString(encType, basicSetup.getMotorEncoderOptions());
    for (int i=0; i < encOptions.length; i++)
	{
	    if (encOptions[i].compareToIgnoreCase(type) == 0)
		{
		    return true;
		}
	}

    return false;
}


/**
 * Resolver hardware always forces rotary and disables the controls, whatever the enabled argument
 * says.
 */
private void enablePosEncTypeGui(boolean enabled)
{
    if (AmplifierConstants.isAmpResolverType(MainApplication.progMgr.ampInUse.getHardwareType()))
    {
        // always use rotary
	posEncRotaryRadioButton.setSelected(true);

	// But disable the gui, to enforce a non changeable state
        posEncTypeLabel.setEnabled(false);
        posEncRotaryRadioButton.setEnabled(false);
        posEncLinearRadioButton.setEnabled(false);
	return;
    }

    posEncTypeLabel.setEnabled(enabled);
    posEncRotaryRadioButton.setEnabled(enabled);
    posEncLinearRadioButton.setEnabled(enabled);

	// Linear is chosen only when every bit of the mask is set. Example: with a mask of 0x10,
	// settings of 0x13 give 0x10, which means linear, while 0x03 gives 0, which means rotary.
	if (enabled)
    {
		short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
		// Check whether we need to enable the linear type
		if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask)
			posEncLinearRadioButton.setSelected(true);
		else
			posEncRotaryRadioButton.setSelected(true);
    }
	else // clear the rotary/linear selection
		fakeRadioButton.setSelected(true);
}


/**
 * Applies only to amplifiers where primary incremental and analog inputs share pins. It reads the
 * combo boxes rather than the wizard because it runs before a change is stored. Motor code 0 and
 * load code 1 are both primary incremental, and code 2 is analog in all three lists. The first
 * conflict found shows its warning and returns true.
 */
private boolean checkPrimaryIncAndAnalog()
{
	if (!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins())
		return false;

    short motorEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());

    // The load feedback counts as none (0) when position encoding is disabled, so only motor
    // versus hall pairs can conflict.
    short posEnc = 0;
    if (basicSetup.isPosEncEnabled())
    	posEnc = AmplifierConstants.convertPosEncString((String)posEncComboBox.getSelectedItem());

    short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());

   String msg = null;

   // Example: motor 0 with load 2 gives the primary-incremental/analog-load warning, and nothing
   // after it is checked.
   if (motorEnc == 0)
   {
   	if (posEnc == 2)
   	{
      		msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";
      		displayConflictingInputMsg(msg);
      		return true;
   	}

   	if (hallType == 2)
   	{
      		msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Hall Type Analog on this Amplifier.";
      		displayConflictingInputMsg(msg);
      		return true;
   	}
   }

	if (motorEnc == 2)
	{
	   if (posEnc == 1)
	   {
	   	msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }

	   if (hallType == 2)
	   {
	   	msg = "You are not allowed to select Motor Feedback Analog\nand Hall Type Analog on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }
	}

	// The load-side checks repeat the pairings from the load's point of view. Only load 1 against
	// analog halls adds a case not covered above.
	if (posEnc == 1)
	{
	   if (motorEnc == 2)
	   {
	   	msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }

	   if (hallType == 2)
	   {
	   	msg = "You are not allowed to select Load Feedback\nIncremental and Hall Type Analog on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }
	}

	if (posEnc == 2)
	{
	   if (motorEnc == 0)
	   {
	   	msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }

	   if (hallType == 2)
	   {
	   	msg = "You are not allowed to select Load Feedback Analog\nand Hall Type Analog on this Amplifier.";
	   	displayConflictingInputMsg(msg);
        return true;
	   }

	}

	return false;
}


/**
 * Runs on every amplifier. It rejects pairing an incremental input with a serial encoder that uses
 * the same channel: primary incremental (motor 0 or load 1) with BiSS, EnDat or SSI, and secondary
 * incremental (code 3) with Secondary BiSS or Secondary EnDat. Serial encoders are matched by
 * display name rather than code.
 */
private boolean checkSmartAndPrimaryInc()
{
   short motorEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());

   short posEnc = 0;
   // A disabled load counts as code 0 and name "None", so no load-side name comparison can match.
   String posEncString = "None";
   if (basicSetup.isPosEncEnabled())
   {
   	posEnc = AmplifierConstants.convertPosEncString((String)posEncComboBox.getSelectedItem());
      posEncString = (String)posEncComboBox.getSelectedItem();
   }
   
   String motorEncString = (String)motorEncComboBox.getSelectedItem();

   String msg = null;

   if (motorEnc == 0
	&& posEncString.compareToIgnoreCase("BiSS") == 0)
   {
	    msg = "You are not allowed to select Motor Feedback Primary Incremental\nand Load Feedback BiSS on this Amplifier.";
	    displayConflictingInputMsg(msg);
        return true;
   }
   if (motorEncString.compareToIgnoreCase("BiSS") == 0
	&& posEnc == 1)
   {
	    msg = "You are not allowed to select Motor Feedback BiSS\nand Load Feedback Primary Incremental on this Amplifier.";
	    displayConflictingInputMsg(msg);
        return true;
   }



	if (motorEnc == 3
	&& posEncString.compareToIgnoreCase("Secondary BiSS") == 0)
	{
		msg = "You are not allowed to select Motor Feedback Secondary Incremental\nand Load Feedback Secondary BiSS on this Amplifier.";
		displayConflictingInputMsg(msg);
        return true;
	}
	if (motorEncString.compareToIgnoreCase("Secondary BiSS") == 0
		&& posEnc == 3)
	{
			msg = "You are not allowed to select Motor Feedback Secondary BiSS\nand Load Feedback Secondary Incremental on this Amplifier.";
			displayConflictingInputMsg(msg);
        return true;
	}




 	if (motorEnc == 0
	&& posEncString.compareToIgnoreCase("EnDat") == 0)
 	{
		msg = "You are not allowed to select Motor Feedback Primary Incremental\nand Load Feedback EnDat on this Amplifier.";
		displayConflictingInputMsg(msg);
        	return true;
 	}
	if (motorEncString.compareToIgnoreCase("EnDat") == 0
		&& posEnc == 1)
 	{
		msg = "You are not allowed to select Motor Feedback EnDat\nand Load Feedback Primary Incremental on this Amplifier.";
		displayConflictingInputMsg(msg);
        	return true;
	}




	if (motorEnc == 3
	&& posEncString.compareToIgnoreCase("Secondary EnDat") == 0)
	{
		msg = "You are not allowed to select Motor Feedback Secondary Incremental\nand Load Feedback Secondary EnDat on this Amplifier.";
		displayConflictingInputMsg(msg);
        	return true;
	}
	if (motorEncString.compareToIgnoreCase("Secondary EnDat") == 0
		&& posEnc == 3)
	{
		msg = "You are not allowed to select Motor Feedback Secondary EnDat\nand Load Feedback Secondary Incremental on this Amplifier.";
		displayConflictingInputMsg(msg);
        	return true;
	}






 	if (motorEnc == 0
	&& posEncString.compareToIgnoreCase("SSI") == 0)
 	{
		msg = "You are not allowed to select Motor Feedback Primary Incremental\nand Load Feedback SSI on this Amplifier.";
		displayConflictingInputMsg(msg);
        return true;
 	}

	if (motorEncString.compareToIgnoreCase("SSI") == 0
		&& posEnc == 1)
	{
			msg = "You are not allowed to select Motor Feedback SSI\nand Load Feedback Primary Incremental on this Amplifier.";
			displayConflictingInputMsg(msg);
        	return true;
	}

	return false;
}


/**
 * Both checks run in turn, and short-circuiting means that at most one conflict dialog is shown
 * for a single change.
 */
private boolean isSharedPins()
{

	if (checkPrimaryIncAndAnalog()) return true;
    if (checkSmartAndPrimaryInc()) return true;

    return false;
}


private void displayConflictingInputMsg(String msg)
{
	CmeMsgBox.displayWarningDialog(basicSetup, msg, "Feedback Selection Conflict");
}


/**
 * Applies an accepted motor feedback choice. It remaps the type, resets the option bits when the
 * entry changed, restores the saved options when the choice matches the original, and then sets
 * the hall and load controls that the encoder requires.
 */
private void handleMotorEncChange(short encType)
{
	String encString = (String)motorEncComboBox.getSelectedItem();

	// For motor family 48 with hall velocity capability, type 1 is stored as 6 when there is no
	// back-EMF capability or when the desired state is position or CAN. Example: family 48,
	// hallVel true, backEmf false, encType 1 gives encType 6.
	if ((encType == 1)
		&& !basicSetup.backEmfCapable
		&& basicSetup.hallVelCapable
		&& basicSetup.getMotorFamily() == 48)
			encType = 6;

	if ((encType == 1)
		&& basicSetup.hallVelCapable
		&& AmplifierConstants.isDesiredStatePositionOrCAN(basicSetup.getFlashDesiredState())
		&& basicSetup.getMotorFamily() == 48)
			encType = 6;

	// Options are rebuilt only when the chosen display string differs from the one for the stored
	// encoder, so picking the current entry again keeps its options.
	short mEnc = basicSetup.getMotorEncoder();

	if (mEnc == 6) mEnc = 1;

	String previousStringType = AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions());

	if (encString.compareTo(previousStringType) != 0)
	{
		int options = 0;
		
		// The type code selects which option bits to build; every branch writes the motor encoder
		// options before the encoder itself is stored.
		switch(encType)
		{
			// For incremental types 0 and 3, bit 1 is encoder loss detection and bit 4 is ignoring
			// index errors; with both capabilities the options are 5.
			case 0:
			case 3:
				if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
					options |= 1;
				
				if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
					options |= 4;

				basicSetup.setMotorEncoderOptions(options);
				break;

        	// NSK variants share type 5, so the entry's name picks fixed option values. An
        	// unlisted name gets 0.
        	case 5:
				// NSK types get fixed options
				if (encString.compareToIgnoreCase("NSK Absolute/Incr VR") == 0)
					basicSetup.setMotorEncoderOptions(131072);

				else if (encString.compareToIgnoreCase("NSK Incremental VR") == 0)
					basicSetup.setMotorEncoderOptions(65536);

				else if (encString.compareToIgnoreCase("NSK Absolute/Incr PM") == 0)
					basicSetup.setMotorEncoderOptions(393216);

				else if (encString.compareToIgnoreCase("NSK Incremental PM") == 0)
					basicSetup.setMotorEncoderOptions(327680);

				else
					basicSetup.setMotorEncoderOptions(options);
	
				break;

            // Secondary BiSS sets 0x10000000 and then ORs in 0x20000, giving 0x10020000; any other
            // type-13 entry gets 0x20000 alone.
            case 13:
                if (encString.compareToIgnoreCase("Secondary BiSS") == 0)
                     options = 268435456;

                options |= 0x20000;
                basicSetup.setMotorEncoderOptions(options);
                break;

            // Secondary EnDat gets 0x20000 (131072); any other type-11 entry gets 0.
            case 11:
                if (encString.compareToIgnoreCase("Secondary EnDat") == 0)
                     options = 131072;

                basicSetup.setMotorEncoderOptions(options);
                break;

            case 15:
				setHdSystemsEncoderOptions(encString);
				break;

			case 14:
				setMtrEncoderOptions(encString);
				break;
			
			case 22:
				setSankyoEncoderOptions(encString);
				break;

			case 19:
				setYaskawaSigmaEncoderOptions(encString);
				break;

			case 18:
				setKawasakiEncoderOptions(encString);
				break;

			case 23:
				setMitsubishiHGEncoderOptions(encString);
				break;

			default:
				basicSetup.setMotorEncoderOptions(options);
		}
	}

	// The encoder is stored after its options, so the options read back below belong to the new
	// choice.
	basicSetup.setMotorEncoder(encType);

	// If the new entry matches the encoder saved when the wizard started, the saved options
	// replace the defaults just built, which preserves the original settings on a round trip. A
	// saved 6 is looked up as 1.
	short savedEnc = basicSetup.savedMotorEnc;
	if (savedEnc == 6)
		savedEnc = 1;

	String savedMotorEncoderStringType =
		AmplifierConstants.getEncoderTypeString(savedEnc, basicSetup.savedMotorEncoderOptions);

	if (encString.compareTo(savedMotorEncoderStringType) == 0)
	{
		basicSetup.setMotorEncoderOptions(basicSetup.savedMotorEncoderOptions);
	}

	// Only the incremental Sigma II entries, primary or secondary, are marked; the absolute
	// entries of type 19 stay false.
	boolean isSigmaIncremental = false;
	if ((encType == 19)
                && encString.equalsIgnoreCase("Yaskawa Sigma II Inc."))
        {
                isSigmaIncremental = true;
        }
        if ((encType == 19)
                && encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc."))
        {
                isSigmaIncremental = true;
        }

	// Yaskawa Sigma I, Panasonic Minas-A and Yaskawa Sigma II incremental
	// feedback switch the hall type to digital halls.
	if (encType == 8
		|| encType == 9
                || isSigmaIncremental)
	{
		// setDigitalHalls does not refresh the correction checkbox itself, so it is refreshed
		// here.
		setDigitalHalls();
		updateHallCorrection(basicSetup.getHallType());
	}

	// These types get their hall type forced to 0; Sigma II absolute does too, while Sigma II
	// incremental keeps the digital halls set above.
	switch (encType)
	{
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 17:
		case 18:
		case 22:
		case 23:
			setNoHallTypeEncoder();
			break;

		case 19:
			if (!isSigmaIncremental)
			{
				setNoHallTypeEncoder();
			}
			break;
	}
	

	// The options read here are the final ones, after any saved-option restore.
	int opt = basicSetup.getMotorEncoderOptions();

	// For HD type 15, option 1 (HD Incremental E) means digital halls; any other value means no
	// halls.
	if (encType == 15)
	{
		if (opt == 1)
		{
			setDigitalHalls();
		}
		else
		{
			setNoHallTypeEncoder();
		}
	}

	// Bits 24 to 27 hold a subtype. Example: options of 0x03000000 give 3, and with type 14 that
	// selects digital halls.
	opt = (opt & 0xf000000) >> 24;
	if (encType == 14
		&& opt == 3)
		setDigitalHalls();

	// This selection is not wrapped in the inhibit flag, so its action event runs the load change
	// handler, which records the load as none in the wizard.
	if (encType == 4
                && basicSetup.getLoadEnc() != 0)
		posEncComboBox.setSelectedItem("None");

	// Refreshes the hall and load controls last, because the steps above may have changed hall
	// type and encoder.
	initHallsGui();
	updateHallCorrection(basicSetup.getHallType());
	initPosEncGui();
}

/**
 * 0x100 marks incremental and 0x200 marks secondary. Example: "Secondary Yaskawa Sigma II Inc."
 * gives 0x300, and "Yaskawa Sigma II Abs." gives 0.
 */
private void setYaskawaSigmaEncoderOptions(String encString)
{
	int options = 0x00;

	if (   encString.equalsIgnoreCase("Yaskawa Sigma II Inc.")
		|| encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc."))
	{
        options |= 0x100;
	}

        if (   encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Inc.")
            || encString.equalsIgnoreCase("Secondary Yaskawa Sigma II Abs."))
        {
                options |= 0x200;
        }

	basicSetup.setMotorEncoderOptions(options);
}

/**
 * Only the secondary entry sets bit 1; the primary entry gets 0.
 */
private void setMitsubishiHGEncoderOptions(String encString)
{
	int options = 0x00;

	if (encString.equalsIgnoreCase("Secondary Mitsubishi HG"))
	{
       options |= 1;
	}

	basicSetup.setMotorEncoderOptions(options);
}

/**
 * Only the secondary entry sets bit 2; the primary entry gets 0.
 */
private void setSankyoEncoderOptions(String encString)
{
	int options = 0x00;

	if (encString.equalsIgnoreCase("Secondary Sankyo"))
	{
       options |= 2;
	}

	basicSetup.setMotorEncoderOptions(options);
}

/**
 * Only the secondary entry sets 0x10000000; the primary entry gets 0.
 */
private void setKawasakiEncoderOptions(String encString)
{
	int options = 0x00;

	if (encString.equalsIgnoreCase("Secondary Kawasaki"))
	{
       options |= 0x10000000;
	}

	basicSetup.setMotorEncoderOptions(options);
}


/**
 * Option 1 marks the incremental E variant. handleMotorEncChange later reads this value back to
 * choose digital halls or none.
 */
private void setHdSystemsEncoderOptions(String encString)
{
	int options = 0;

	if (encString.compareToIgnoreCase("HD Incremental E") == 0)
		options = 1;
	
	basicSetup.setMotorEncoderOptions(options);
}


/**
 * The subtype comes from AmplifierConstants by entry name and is stored unchanged as the options.
 */
private void setMtrEncoderOptions(String encString)
{
	int options = AmplifierConstants.getNikonAsubType(encString);
	basicSetup.setMotorEncoderOptions(options);
}


/**
 * Forces hall type 0 in both the combo and the wizard, with the flag raised so the hall handler
 * does not re-validate the change, and then updates the correction checkbox.
 */
private void setNoHallTypeEncoder()
{
	m_inhibitGuiEvents = true;
	hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[0]);
	basicSetup.setHallType((short)0);
	m_inhibitGuiEvents = false;

	updateHallCorrection(basicSetup.getHallType());
}


/**
 * Forces hall type 1 in the same way as setNoHallTypeEncoder but leaves the correction checkbox to
 * the caller.
 */
private void setDigitalHalls()
{
	m_inhibitGuiEvents = true;
	hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
   	basicSetup.setHallType((short)1);
	m_inhibitGuiEvents = false;
}


/**
 * Applies a load feedback choice. A rejected choice restores the combo to the wizard's stored load
 * encoder; an accepted one handles the switch into or out of the extended encodings 16 and 17,
 * builds option bits, and refreshes the rotary/linear and passive controls.
 */
private void handlePosEncChange()
{
	if (isDuplicateEncoderChoice())
	 {
	 	m_inhibitGuiEvents = true;
	 	posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
	 	m_inhibitGuiEvents = false;
	 	return;
	 }

	if (isSharedPins())
	{
	 	m_inhibitGuiEvents = true;
	 	posEncComboBox.setSelectedItem(AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
	 	m_inhibitGuiEvents = false;
	 	return;
   }

	String encString = (String)posEncComboBox.getSelectedItem();
	short enc = AmplifierConstants.convertPosEncString(encString);

	// The rotary/linear setting and passive mode are captured before the extended option is
	// switched and written back afterwards, so both carry across the switch.
	short linRot = basicSetup.getPositionEncRotaryLinear();
	boolean passive = basicSetup.isPassiveMode();

       // Types 16 and 17 turn on extended encoding only where the amplifier supports it.
       if (
		(  enc == 16
	  	|| enc == 17)
	   && MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable()
	   )
	{
		basicSetup.setPositionEncoderExtendedOption(true);
		basicSetup.setPositionEncRotaryLinear(linRot);
		basicSetup.setPassiveMode(passive);
	}
	else if (
		basicSetup.getLoadEnc() == 16
        || basicSetup.getLoadEnc() == 17)
	{
		basicSetup.setPositionEnc((short)1);
		basicSetup.setPositionEncoderExtendedOption(false);

		basicSetup.setPositionEncRotaryLinear(linRot);
		basicSetup.setPassiveMode(passive);
	}

	String previousStringType = AmplifierConstants.getEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());

	// As with the motor, options are rebuilt only when the display string changed.
	if (encString.compareTo(previousStringType) != 0)
	{
		int options = 0;
		
		switch(enc)
		{
			// Load codes 1 and 3 get the same loss-detection (1) and index-error-ignore (4) bits
			// that motor codes 0 and 3 get.
			case 1:
			case 3:
				if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
					options = 1;
				
				if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
					options |= 4;
				
				basicSetup.setLoadEncoderOptions(options);
				break;


			// Each NSK name maps to fixed options; an unmatched name leaves 0.
			case 5:
					if (encString.compareToIgnoreCase("NSK Absolute/Incr VR") == 0)
						options = 131072;

                    if (encString.compareToIgnoreCase("NSK Incremental VR") == 0)
                        options = 65536;

                    if (encString.compareToIgnoreCase("NSK Absolute/Incr PM") == 0)
                        options = 393216;

                    if (encString.compareToIgnoreCase("NSK Incremental PM") == 0)
                        options = 327680;

				basicSetup.setLoadEncoderOptions(options);
				break;
				
	
					
			case 14:
				options = AmplifierConstants.getNikonAsubType(encString);
				basicSetup.setLoadEncoderOptions(options);
				break;
					
			case 15:
				options=0;
				if (encString.compareToIgnoreCase("HD Incremental E") == 0)
					options = 1;
				basicSetup.setLoadEncoderOptions(options);
				break;

	        // Secondary BiSS gives 0x10020000, and any other type-13 entry gives 0x20000.
	        case 13:
				if (encString.compareToIgnoreCase("Secondary BiSS") == 0)
					options = 268435456;

                options |= 0x20000;
                basicSetup.setLoadEncoderOptions(options);
        		break;

            // Secondary EnDat gives 0x20000; any other type-11 entry gives 0.
            case 11:
		        if (encString.compareToIgnoreCase("Secondary EnDat") == 0)
		     		options = 131072;

		        basicSetup.setLoadEncoderOptions(options);
                break;

			default:
				basicSetup.setLoadEncoderOptions(options);
		}

	}

	// The rotary/linear controls are enabled only when the new type counts as a set position
	// encoder.
	basicSetup.setPositionEnc(enc);
	enablePosEncTypeGui(AmplifierConstants.isPositionEncoderSet(enc));

	// Enabling certain feedback may be in conflict with the PWM Reference
	basicSetup.checkPwmInputCFGConflict();
	
	// Passive mode is meaningless without load feedback, so it is cleared before the checkbox is
	// refreshed.
	if (!AmplifierConstants.isPositionEncoderSet(basicSetup.getLoadEnc()))
		basicSetup.setPassiveMode(false);

	initPassiveGui();

	// Which mask extracts the saved type depends on whether the saved settings use extended
	// encoding. If the new entry matches that saved type, the saved load options are restored.
	short mask = AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.savedLoadEncAndSettings));

	short savedPosEnc = (short)(basicSetup.savedLoadEncAndSettings & mask);
	String savedMotorEncoderStringType =
		AmplifierConstants.getEncoderTypeString(savedPosEnc, basicSetup.savedPositionEncoderOptions);

	if (encString.compareTo(savedMotorEncoderStringType) == 0)
	{
		basicSetup.setLoadEncoderOptions(basicSetup.savedPositionEncoderOptions);
	}
}


/**
 * Reports a conflict only when the hall selection is analog (code 2): with analog-type motor
 * feedback (2, 7 or 5), or with any load type that isAnalogFeedbackType accepts. A missing load
 * selection counts as no conflict. Pass false for a silent check.
 */
protected boolean isHallInConflict(boolean showMessage)
{
        short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());

	if (hallType != 2) return false;

        Short mtrEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());

	String msg = "You are not allowed to select Analog Hall\nand Motor Feedback Analog ";

        if (   (mtrEnc.shortValue() == 2)
	    || (mtrEnc.shortValue() == 7)
	    || (mtrEnc.shortValue() == 5)
	   )
	{
                if (showMessage) displayDuplicateEncMsg(msg);
                return true;
	}

    String posEnc = (String) posEncComboBox.getSelectedItem();
    if (posEnc == null) return false;

    msg = "You are not allowed to select Analog Hall\nand Load Feedback Analog";
    if (isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc)))
    {
        if (showMessage) displayDuplicateEncMsg(msg);
        return true;
    }

    return false;    
}

/**
 * Runs the hall check first, with messages shown. Load checks apply only when the wizard is
 * capable and the load is enabled and not none: identical entry names, motor types 11, 15, 12 or
 * 14 with any load other than 3, smart serial on both sides, and analog on both sides.
 */
protected boolean isDuplicateEncoderChoice()
{
	if (isHallInConflict(true))
		return true;

	if (!basicSetup.posEncCapable)
		return false;

	String posEnc = "None";
	if (basicSetup.isPosEncEnabled())
    	posEnc = (String)posEncComboBox.getSelectedItem();

	if (AmplifierConstants.convertPosEncString(posEnc) == 0)
		return false;
	
	String mtrEnc = (String) motorEncComboBox.getSelectedItem();

	String msg = "You are not allowed to select the same feedback inputs\nfor both the Motor and Load Feedback";

	// Identical names are compared case-insensitively, so the same input chosen in both lists is
	// caught before any code-based rule.
	if (posEnc.compareToIgnoreCase(mtrEnc) == 0)
	{
		displayDuplicateEncMsg(msg);
		return true;
	}
	
	if (   (AmplifierConstants.convertMotorEncString(mtrEnc) == 11)||
 	    (AmplifierConstants.convertMotorEncString(mtrEnc) == 15)||
 	    (AmplifierConstants.convertMotorEncString(mtrEnc) == 12)||
 	    (AmplifierConstants.convertMotorEncString(mtrEnc) == 14))
 	{
 		if ((AmplifierConstants.convertPosEncString(posEnc) != 0) &&
 	        (AmplifierConstants.convertPosEncString(posEnc) != 3))
 		{
 			msg = "You are not allowed to select " + posEnc + " Load Feedback\nwith " + mtrEnc + " Motor Feedback.";
 			CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
 			return true;
 		}
 	}
 	
	// smart serial feedback cannot be used for both motor and load

	if (AmplifierConstants.isMotorEncoderSmartSerial(AmplifierConstants.convertMotorEncString(mtrEnc))
	  &&AmplifierConstants.isLoadEncoderSmartSerial(AmplifierConstants.convertPosEncString(posEnc)))
	{
		msg = "You are not allowed to select " + posEnc + " Load Feedback\nwith an " + mtrEnc + " Motor Feedback.";
		CmeMsgBox.displayWarningDialog(basicSetup, msg, "Conflicting Feedback Selection");
		return true;
	}

	if (isAnalogFeedbackType(AmplifierConstants.convertMotorEncString(mtrEnc))
		&& isAnalogFeedbackType(AmplifierConstants.convertPosEncString(posEnc)))
	{
		displayDuplicateEncMsg(msg);
		return true;
	}

	return false;
}


/**
 * The same code set is tested for both motor and load codes: 2, 4, 5, 7 and 17.
 */
private boolean isAnalogFeedbackType(short encType)
{
	boolean isAnalog =
		   (encType == 2)
		|| (encType == 4)
		|| (encType == 5)
		|| (encType == 7)
		|| (encType == 17);

	return isAnalog;
}


private void displayDuplicateEncMsg(String msg)
{
	CmeMsgBox.displayWarningDialog(basicSetup, msg, "Duplicate Feedback Selection");
}


/**
 * Enables the hall controls and selects the stored hall type's display string.
 */
private void updateHallType()
{
	initHallsGui();	
	hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
}


/**
 * The correction checkbox is hidden for no halls (0), analog halls (2) or no motor encoder. Its
 * tick is synced to the wizard even while hidden.
 */
private void updateHallCorrection(short hallType)
{
	if (hallType == 0
		|| basicSetup.isMotorEncoderNone()
		|| hallType == 2)
        hallPhaseCorrectionCheckBox.setVisible(false);
    else
		hallPhaseCorrectionCheckBox.setVisible(true);
		
	hallPhaseCorrectionCheckBox.setSelected(basicSetup.isHallCorrectionSet());
}


/**
 * Stores the new hall type, then rebuilds the motor list, because servo tube availability depends
 * on hall type and the rebuild may change the stored motor encoder. Finally the load is cleared if
 * it now conflicts. The flag keeps these programmatic selections from re-entering the handlers.
 */
private void handleHallTypeChange()
{
	short hallType = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());

	basicSetup.setHallType(hallType);
	updateHallCorrection(hallType);

	m_inhibitGuiEvents = true;
	initMotorEncoderComboBox();
	checkSetPosEncoderComboBox();
	m_inhibitGuiEvents = false;
}


/**
 * Clears the load to none only when halls conflict and the stored load is analog. Example: analog
 * halls with load type 4 become load 0 with the type controls disabled; an analog motor with a
 * digital load leaves the load unchanged.
 */
private void checkSetPosEncoderComboBox()
{
	if (isHallInConflict(false) && isAnalogFeedbackType(basicSetup.getLoadEnc()))
	{
		basicSetup.setPositionEnc((short)0);
		posEncComboBox.setSelectedItem(
			AmplifierConstants.getPositionEncoderTypeString(
				basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions()));
		enablePosEncTypeGui(false);
	}
}

/**
 * True only for hall type 0, motor encoder 1 and motor family 48, which is the brushless case with
 * no feedback that needs UV PWM support.
 */
private boolean isUvSelected(short hallType, short mtrEncType)
{
	if (
		(hallType == 0)
		&& (mtrEncType == 1)
		&& (basicSetup.getMotorFamily() == 48)
		)
		return true;
	else
		return false;
}

/**
 * Checks run in order: duplicates, then shared pins, then UV PWM. Each failing check shows its own
 * dialog. The UV test pairs the stored hall type with the newly chosen encoder.
 */
private boolean isValidEncChoice(short encType)
{
        if (isDuplicateEncoderChoice()) return false;
		if (isSharedPins()) return false;

	if (
		isUvSelected(basicSetup.getHallType(), encType)
		&& !MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()
		)
	{
		CmeMsgBox.displayInformationDialog(basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");
		return false;
	}


        return true;
}

    /**
     * Creates the widgets, routes each action event to its handler and lays them out with
     * GroupLayout. The hidden radio button is not created or placed here.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        hallTypeLabel = new JLabel();
        hallTypeComboBox = new JComboBox<>();
        hallPhaseCorrectionCheckBox = new JCheckBox();
        motorEncLabel = new JLabel();
        motorEncComboBox = new JComboBox<>();
        posEncLabel = new JLabel();
        posEncComboBox = new JComboBox<>();
        posEncTypeLabel = new JLabel();
        posEncRotaryRadioButton = new JRadioButton();
        posEncLinearRadioButton = new JRadioButton();
        passiveModeCheckBox = new JCheckBox();
        jLabel1 = new JLabel();

        hallTypeLabel.setDisplayedMnemonic('h');
        hallTypeLabel.setLabelFor(hallTypeComboBox);
        hallTypeLabel.setText("Hall Type:");

        hallTypeComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hallTypeComboBoxActionPerformed(evt);
            }
        });

        hallPhaseCorrectionCheckBox.setMnemonic('c');
        hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
        hallPhaseCorrectionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hallPhaseCorrectionCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                hallPhaseCorrectionCheckBoxActionPerformed(evt);
            }
        });


        motorEncLabel.setDisplayedMnemonic('m');
        motorEncLabel.setLabelFor(motorEncComboBox);
        motorEncLabel.setText("Motor Feedback:");

        motorEncComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                motorEncComboBoxActionPerformed(evt);
            }
        });


        posEncLabel.setDisplayedMnemonic('p');
        posEncLabel.setLabelFor(posEncComboBox);
        posEncLabel.setText("Load Feedback:");

        posEncComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                posEncComboBoxActionPerformed(evt);
            }
        });


        posEncTypeLabel.setText("Load Feedback Type:");


        buttonGroup1.add(posEncRotaryRadioButton);
        posEncRotaryRadioButton.setMnemonic('r');
        posEncRotaryRadioButton.setText("Rotary");
        posEncRotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncRotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncRotaryRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                posEncRotaryRadioButtonActionPerformed(evt);
            }
        });


        buttonGroup1.add(posEncLinearRadioButton);
        posEncLinearRadioButton.setMnemonic('l');
        posEncLinearRadioButton.setText("Linear");
        posEncLinearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posEncLinearRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posEncLinearRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                posEncLinearRadioButtonActionPerformed(evt);
            }
        });


        passiveModeCheckBox.setMnemonic('s');
        passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
        passiveModeCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        passiveModeCheckBox.setMargin(new Insets(0, 0, 0, 0));
        passiveModeCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                passiveModeCheckBoxActionPerformed(evt);
            }
        });


        // Font style 1 is bold, used for the page heading.
        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Feedback Options");

        // The motor combo box prefers a width of 233 and the load combo box in the same group
        // matches it; the hall combo box is fixed at 81.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(posEncLabel)
                            .add(motorEncLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(posEncComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(motorEncComboBox, 0, 233, Short.MAX_VALUE)))
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(hallTypeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                    .add(hallPhaseCorrectionCheckBox)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(posEncRotaryRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(posEncLinearRadioButton))
                    .add(posEncTypeLabel)
                    .add(passiveModeCheckBox))
                .addContainerGap(74, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(hallTypeLabel)
                    .add(hallTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(hallPhaseCorrectionCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(motorEncLabel)
                    .add(motorEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncLabel)
                    .add(posEncComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(23, 23, 23)
                .add(posEncTypeLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posEncRotaryRadioButton)
                    .add(posEncLinearRadioButton))
                .add(17, 17, 17)
                .add(passiveModeCheckBox)
                .add(22, 22, 22))
        );
    }


    /**
     * Ticking asks for confirmation with No as the default, and No unticks the box without
     * touching the wizard. Unticking stores false without a prompt.
     */
    private void passiveModeCheckBoxActionPerformed(ActionEvent evt)
    {
	if (passiveModeCheckBox.isSelected())
	{
	        int response = CmeMsgBox.displayYesNoDialog(basicSetup,
				"When Passive Mode is selected, the Load Feedback will not be used to control position loop.\n" +
				"The Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\n" +
				"Do you want to continue?", "Passive Load Feedback",
				JOptionPane.NO_OPTION);

			if (response == JOptionPane.NO_OPTION)
			{
				passiveModeCheckBox.setSelected(false);
				return;
			}
	}
	basicSetup.setPassiveMode(passiveModeCheckBox.isSelected());
    }


    private void hallPhaseCorrectionCheckBoxActionPerformed(ActionEvent evt)
    {
        basicSetup.setHallCorrection(hallPhaseCorrectionCheckBox.isSelected());
    }


    /**
     * Writes the whole mask, which is exactly the bit pattern that enablePosEncTypeGui tests to
     * show Linear; Rotary writes 0.
     */
    private void posEncLinearRadioButtonActionPerformed(ActionEvent evt)
    {
	short mask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
	basicSetup.setPositionEncRotaryLinear(mask);
    }


    private void posEncRotaryRadioButtonActionPerformed(ActionEvent evt)
    {
	basicSetup.setPositionEncRotaryLinear((short)0);
    }


    /**
     * Ignores events raised while the page itself is setting selections.
     */
    private void posEncComboBoxActionPerformed(ActionEvent evt)
    {
    	if (m_inhibitGuiEvents) return;

    	handlePosEncChange();
    }


    /**
     * On a rejected choice the combo is reset to the stored encoder, with 6 shown as 1, under the
     * flag so that the reset does not re-enter this handler.
     */
    private void motorEncComboBoxActionPerformed(ActionEvent evt)
    {
    	if (m_inhibitGuiEvents) return;

    	short encType = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());

		if (!isValidEncChoice(encType))
		{
			// Set back to current value
			m_inhibitGuiEvents = true;
			
			short mEnc = basicSetup.getMotorEncoder();
			if (mEnc == 6)
				mEnc = 1;

			motorEncComboBox.setSelectedItem(
				AmplifierConstants.getEncoderTypeString(mEnc, basicSetup.getMotorEncoderOptions()));
			
			m_inhibitGuiEvents = false;
			return;
		}

	// Handle this change
        handleMotorEncChange(encType);

    }


    /**
     * Checks the new hall choice for UV PWM, shared pins and analog halls against analog-type
     * motor feedback. Any failure restores the stored hall type under the flag; otherwise
     * handleHallTypeChange applies the change.
     */
    private void hallTypeComboBoxActionPerformed(ActionEvent evt)
    {
    	if (m_inhibitGuiEvents) return;

		short halls = AmplifierConstants.convertHallTypeString((String)hallTypeComboBox.getSelectedItem());

		if (
			isUvSelected(halls,  basicSetup.getMotorEncoder())
			&& !MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable()
			)
		{
			CmeMsgBox.displayInformationDialog(
				basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection");

			m_inhibitGuiEvents = true;
			hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
			m_inhibitGuiEvents = false;
			return;
		}
		

		if( isSharedPins()){
			m_inhibitGuiEvents = true;
			hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
			m_inhibitGuiEvents = false;
			return;
		}

		short mtrEnc = AmplifierConstants.convertMotorEncString((String)motorEncComboBox.getSelectedItem());
		if (halls == 2 && (mtrEnc == 2 || mtrEnc == 7 || mtrEnc == 5))
		{
			displayDuplicateEncMsg("You are not allowed to select Analog Hall\nand Motor Feedback Analog ");
			m_inhibitGuiEvents = true;
			hallTypeComboBox.setSelectedItem(AmplifierConstants.getHallTypeString(basicSetup.getHallType()));
			m_inhibitGuiEvents = false;
			return;
		}

		handleHallTypeChange();
    }

    private ButtonGroup buttonGroup1;
    private JCheckBox hallPhaseCorrectionCheckBox;
    private JComboBox hallTypeComboBox;
    private JLabel hallTypeLabel;
    private JLabel jLabel1;
    private JComboBox motorEncComboBox;
    private JLabel motorEncLabel;
    private JCheckBox passiveModeCheckBox;
    private JComboBox posEncComboBox;
    private JLabel posEncLabel;
    private JRadioButton posEncLinearRadioButton;
    private JRadioButton posEncRotaryRadioButton;
    private JLabel posEncTypeLabel;
    /**
     * Never added to the layout; it only joins the button group so that selecting it clears the
     * Rotary and Linear buttons.
     */
    JRadioButton fakeRadioButton = new JRadioButton();
    
}
