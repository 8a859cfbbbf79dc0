/*
 * Lets the user choose the motor feedback, load feedback, hall type, primary or secondary input
 * for each feedback, rotary or linear load type, and passive load mode. Each choice is turned into
 * encoder type codes and option bit fields and stored in the shared wizard object. Showing the
 * panel runs initGui, which rebuilds the lists from the amplifier's feature queries and the stored
 * values while m_inhibitGuiEvents is set, so selections made in code do not fire the handlers.
 * User events go through the combo or radio handlers into handleMotorEncChange, handlePosEncChange
 * or handleHallTypeChange, and then setMotorInputSource or setLoadInputSource brings the radio
 * buttons back in line. isFeedbackSetupValid checks the finished selection for input, analog and
 * hall conflicts.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Dimension;

/**
 * Encoder, hall and option values are read from and written to the wizard passed to the
 * constructor; the widgets only mirror them, and initGui rebuilds them from the wizard each time
 * the panel is shown.
 */
public class BasicSetupServoFeedbk2 extends CME2Panel
{
	/** Creates new form BasicSetupServoFeedbk2 */
	public BasicSetupServoFeedbk2( BasicSetupWizard bs )
	{
		// Stored before initComponents so that every handler wired there can reach the wizard.
		basicSetup = bs;
		initComponents();
		setName( "BasicSetupServoFeedbk2" );
	}


	// Called every time this tab is shown or hidden.
	@Override
	public void setVisible( boolean visible )
	{
		// Listen for all key presses while visible
		if (visible)
		{
			// Runs on every show, so the lists reflect settings changed on other wizard pages
			// since the panel was last visible.
			initGui();
			setPreferredSize( new Dimension( 480, 299 ) );
			// Key listeners are attached only while the panel is shown; the hide branch detaches
			// them from the same set of child components.
			addKeyListeners( this.getComponents() );
		}
		else
		{
			removeKeyListeners( this.getComponents() );
		}

		// The superclass call comes last, so the panel becomes visible only after its widgets have
		// been filled.
		super.setVisible( visible );
	}


	/**
	 * Builds the load feedback list from the amplifier's secondary encoder types and merges the
	 * incremental entries into one "Incremental" label, in the same way the motor list does. It
	 * then clears a load encoder the amplifier lacks and selects the stored load type.
	 */
	private void initLoadEncoderComboBox()
	{
		String[] encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
		// stype is the label of type 0 under the motor options, with the last argument false. If
		// that label is in the list, the "Primary Incremental" entry is shown as "Incremental"
		// instead.
		String stype = AmplifierConstants.getEncoderTypeString( (short) 0, basicSetup.getMotorEncoderOptions(), false );

		for (int i = 0 ; i < encTypes.length ; ++i)
		{
			if (encTypes[ i ].compareToIgnoreCase( stype ) == 0)
			{
				encTypes = basicSetup.changeItemOnList( encTypes, "Primary Incremental", "Incremental" );
				break;
			}
		}

		// secondary
		if (!isEncoderAvailable( encTypes, (short) 3 ))
		{
			// Reached when type 3's GUI label is not in the list. The label of type 3 with the
			// last argument false is looked up, and if it is present, "Secondary Incremental" is
			// renamed to "Incremental". In the other branch, when type 3 is already listed, the
			// "Secondary Incremental" entry is dropped.
			stype = AmplifierConstants.getEncoderTypeString( (short) 3, basicSetup.getMotorEncoderOptions(), false );

			for (int i = 0 ; i < encTypes.length ; ++i)
			{
				if (encTypes[ i ].compareToIgnoreCase( stype ) == 0)
				{
					encTypes = basicSetup.changeItemOnList( encTypes, "Secondary Incremental", "Incremental" );
					break;
				}
			}
		}
		else
			encTypes = basicSetup.removeItemFromList( encTypes, "Secondary Incremental" );

		// The list must be installed before the selection below; otherwise the stored label may
		// not be found among the items.
		Utility.setupEncoderComboBox( posEncComboBox, encTypes );

		// With false, only the stored load type and options are reset. No widget is touched,
		// because the combo's selection is made on the next line.
		adjustLoadEncoder( false );

		// selected after adjustLoadEncoder, which may reset the load encoder
		posEncComboBox.setSelectedItem( AmplifierConstants.getPositionEncoderTypeString( basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true ) );
	}


	/**
	 * Resets the stored load encoder to type 0 with no options when the wizard reports it
	 * unavailable. With updateGui true, it also selects "None" and refreshes, in order: the combo
	 * enable state, the rotary/linear radios, the input radios and the passive checkbox.
	 */
	private void adjustLoadEncoder( boolean updateGui )
	{
		// if the currently selected load encoder type does not exist on the amp, 
		// we set it to none internally.
		if (!basicSetup.isLoadEncoderAvailable())
		{
			// The options are cleared as well, so that bits belonging to the previous load type do
			// not carry over to type 0.
			basicSetup.setPositionEnc( (short) 0 );
			basicSetup.setLoadEncoderOptions( 0 );			// start afresh, set no options

			if (updateGui)							// Set GUI set to none
				posEncComboBox.setSelectedItem( "None" );
		}

		// The refresh order matters: setLoadInputSource and initPassiveGui both read the load type
		// that may have just been reset above.
		if (updateGui)
		{
			initPosEncGui();
			enablePosEncTypeGui( AmplifierConstants.isPositionEncoderSet( basicSetup.getLoadEnc() ) );
			setLoadInputSource();
			initPassiveGui();
		}
	}


	/**
	 * Order matters here. The motor list is built first because changeMotorEncoderIfNotAvailable
	 * can replace the stored motor type, which setMotorInputSource then reads. The load list comes
	 * before the load widgets. Halls come after both. checkForInvalidUvPwmMode runs last because
	 * it reads the hall type that initHalls may have reset.
	 */
	private void initGui()
	{
		// While this flag is set, setSelectedItem on the combos does not reach the handlers, and
		// inputSourceRadioButtonActionPerformed returns at once. During initialisation the radio
		// buttons therefore only display the stored state and never rewrite options.
		m_inhibitGuiEvents = true;

		initMotorEncoderComboBox();
		setMotorInputSource();

		// The load list is rebuilt only when the wizard reports load feedback capability. The load
		// widget updates below still run in both cases.
		if (basicSetup.posEncCapable)
		{
			initLoadEncoderComboBox();
		}

		initPosEncGui();
		enablePosEncTypeGui( AmplifierConstants.isPositionEncoderSet( basicSetup.getLoadEnc() ) );

		setLoadInputSource();
		initPassiveGui();
		initHalls();
		updateHallCorrection( basicSetup.getHallType() );
		checkForInvalidUvPwmMode();

		m_inhibitGuiEvents = false;
	}


	// On amps without UV/PWM capability, a brushless motor without halls and
	// without motor feedback is not allowed, so the motor feedback is reset.
	private void checkForInvalidUvPwmMode()
	{
		if (MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
			return;

		// Example: motor family 48, hall type 0 and motor type 1 on an amplifier without UV/PWM
		// support. The stored motor type becomes 0, and the combo is moved to type 0's label.
		if (isUvSelected( basicSetup.getHallType(), basicSetup.getMotorEncoder() ) && basicSetup.getMotorFamily() == 48)
		{
			// Set again here so the selection below does not run handleMotorEncChange. The method
			// clears the flag on exit, even when it is called from inside initGui.
			m_inhibitGuiEvents = true;

			basicSetup.setMotorEncoder( (short) 0 );
			motorEncComboBox.setSelectedItem( AmplifierConstants.getEncoderTypeString( basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions(), true ) );

			m_inhibitGuiEvents = false;
		}
	}


	/**
	 * If the stored hall type's label is not among the wizard's GUI hall types, the hall type is
	 * reset to 0 before the combo is filled. The selection made afterwards therefore always
	 * matches an item in the list.
	 */
	private void initHalls()
	{
		String hallType = AmplifierConstants.getHallTypeString( basicSetup.getHallType() );

		if (!isHallTypeAvailable( hallType ))
			basicSetup.setHallType( (short) 0 );

		Utility.setupComboBox( hallTypeComboBox, basicSetup.getGuiHallTypes() );
		updateHallType();
	}


	/**
	 * The comparison ignores case. An empty list gives false, and the caller then resets the hall
	 * type to 0.
	 */
	private boolean isHallTypeAvailable( String type )
	{
		String[] availableTypes = basicSetup.getGuiHallTypes();

		for (int i = 0 ; i < availableTypes.length ; ++i)
			if (availableTypes[ i ].compareToIgnoreCase( type ) == 0)
				return true;

		return false;
	}


	// Set initial enabled status of Position Encoder GUI
	private void initPosEncGui()
	{
		// The label and the combo follow the same wizard query, so they are enabled or disabled
		// together.
		posEncLabel.setEnabled( basicSetup.isLoadEncoderAvailable() );
		posEncComboBox.setEnabled( basicSetup.isLoadEncoderAvailable() );
	}


	private void initHallsGui()
	{
		// The hall label and combo are enabled only when the wizard reports halls as enabled.
		hallTypeComboBox.setEnabled( basicSetup.isHallsEnabled() );
		hallTypeLabel.setEnabled( basicSetup.isHallsEnabled() );
	}


	private void initPassiveGui()
	{
		// The checkbox can be changed only when a load encoder is set and the amplifier supports
		// passive load feedback. Its checked state still mirrors the stored value even when
		// disabled.
		boolean passiveEnabled = AmplifierConstants.isPositionEncoderSet( basicSetup.getLoadEnc() ) && MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable();

		passiveModeCheckBox.setEnabled( passiveEnabled );

		// Set initial selected status of passive mode GUI
		passiveModeCheckBox.setSelected( basicSetup.isPassiveMode() );
	}


	/**
	 * Types 2, 4, 7 and 16 always count as analog. Type 5 counts only when bit 0x1000000 is clear
	 * in the matching options word. Example: load options 0x1000000 gives false, and 0 gives true.
	 * The motor and load branches differ only in which options word they read.
	 */
	private boolean isEncPureAnalog( short encType, boolean isMotor )
	{
		if (isMotor)
		{
			switch (encType) 
			{
			case 2:
			case 4:
			case 7:
			case 16:
				return true;
			case 5:
				// analog unless it is the Copley Serial Resolver
				return ((basicSetup.getMotorEncoderOptions() & 0x1000000) != 0x1000000);
			default:
				break;
			}
		}
		else
		{
			switch (encType) 
			{
			case 2:
			case 4:
			case 7:
			case 16:
				return true;
			case 5:
				// analog unless it is the Copley Serial Resolver
				return ((basicSetup.getLoadEncoderOptions() & 0x1000000) != 0x1000000);
			default:
				break;
			}
		}

		return false;
	}


	/**
	 * Sets the two load input radios from the stored load type and from what the amplifier allows.
	 * It calls inputSourceRadioButtonActionPerformed where one input is forced, and that call
	 * writes options only when events are not inhibited.
	 */
	private void setLoadInputSource()
	{
		short lEnc = basicSetup.getLoadEnc();

		// Types 0, 6 and 29, and pure analog types, have no input choice. Both radios are disabled
		// and the group is cleared, so neither appears selected.
		if (lEnc == 0 ||
				lEnc == 6 ||
				lEnc == 29 ||
				isEncPureAnalog( lEnc, false ))
		{
			loadPriRadioButton.setEnabled( false );
			loadSecRadioButton.setEnabled( false );
			loadOptionsButtonGroup.clearSelection();

			return;
		}

		// special case, check Copley Serial Resolver encoder
		short encType = lEnc;
		// Type 5 with bit 0x1000000 set is checked for the primary input as type 12. The secondary
		// check on the next lines still uses the stored type.
		if (lEnc == 5)
		{
			if ((basicSetup.getLoadEncoderOptions() & 0x1000000) == 0x1000000)
				encType = 12;
		}

		boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canLoadEncoderBeOnPrimaryInput( encType );
		boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput( lEnc );

		// When only the secondary input is possible, the secondary radio is forced on and the
		// matching options are written at once.
		if (!canBeOnPrimary && canBeOnSecondary)
		{
			loadPriRadioButton.setEnabled( false );
			loadPriRadioButton.setSelected( false );

			loadSecRadioButton.setEnabled( true );
			loadSecRadioButton.setSelected( true );

			inputSourceRadioButtonActionPerformed( true, true );
			return;
		}

		// From here on the primary input is allowed, so the primary radio is always enabled.
		loadPriRadioButton.setEnabled( true );

		if (canBeOnSecondary)
		{
			loadSecRadioButton.setEnabled( true );

			// When both inputs are allowed, type 1 always shows on primary and type 3 on
			// secondary, because these two types themselves encode the input.
			if (lEnc == 1)
			{
				loadPriRadioButton.setSelected( true );
				inputSourceRadioButtonActionPerformed( true, false );
				return;
			}

			if (lEnc == 3)
			{
				loadSecRadioButton.setSelected( true );
				inputSourceRadioButtonActionPerformed( true, true );
				return;
			}

			// For other types, the input is read back from that type's secondary bit in the
			// options. No action call is made here, so the stored options are left as they are.
			if (isSecondaryOptionsSelected( basicSetup.getLoadEncoderOptions(), lEnc ))
				loadSecRadioButton.setSelected( true );
			else
				loadPriRadioButton.setSelected( true );

			return;
		}

		// Only the primary input is allowed: the secondary radio is disabled and primary is
		// selected and written.
		loadSecRadioButton.setEnabled( false );
		loadPriRadioButton.setSelected( true );

		inputSourceRadioButtonActionPerformed( true, false ); // Set primary input
	}


	/**
	 * Returns whether the secondary-input bit for the given type is set in options. Each type
	 * tests its own bit, and unlisted types give false. Example: type 19 with options 0x300 gives
	 * true because 0x200 is set; 0x100 gives false.
	 */
	private boolean isSecondaryOptionsSelected( int options, short enc )
	{
		boolean isSec = false;
		switch (enc)
		{
		case 5:
			isSec = ((options & 0x2000000) == 0x2000000);
			break;
		case 11:
			isSec = ((options & 0x20000) == 0x20000);
			break;
		case 12:
			isSec = ((options & 0x2000000) == 0x2000000);
			break;
		case 13:
			isSec = ((options & 0x10000000) == 0x10000000);
			break;
		case 14:
			isSec = ((options & 0x20000000) == 0x20000000);
			break;
		case 18:
			isSec = ((options & 0x10000000) == 0x10000000);
			break;
		case 19:
			isSec = ((options & 0x200) == 0x200);
			break;
		case 21:
			isSec = ((options & 0x10) == 0x10);
			break;
		case 22:
			isSec = ((options & 0x2) == 0x2);
			break;
		case 23:
			isSec = ((options & 0x1) == 0x1);
			break;
		case 26:
			isSec = ((options & 0x1) == 0x1);
			break;
		case 27:
			isSec = ((options & 0x10000) == 0x10000);
			break;
		case 28:
			isSec = ((options & 0x1) == 0x1);
			break;
		default:
			break;
		}

		return isSec;
	}


	/**
	 * This is the motor-side counterpart of setLoadInputSource. Types 1, 6, 24, 25 and 29, and
	 * pure analog types, get no input choice. When both inputs are allowed, type 0 sits on primary
	 * and type 3 on secondary.
	 */
	private void setMotorInputSource()
	{
		short mEnc = basicSetup.getMotorEncoder();

		if (mEnc == 1 ||
				mEnc == 6 ||
				mEnc == 24 ||
				mEnc == 25 ||
				mEnc == 29 ||
				isEncPureAnalog( mEnc, true ))
		{
			mtrPriRadioButton.setEnabled( false );
			mtrSecRadioButton.setEnabled( false );
			mtrOptionsButtonGroup.clearSelection();

			return;
		}

		// special case, check Copley Serial Resolver encoder
		short encType = mEnc;
		if (mEnc == 5)
		{
			if ((basicSetup.getMotorEncoderOptions() & 0x1000000) == 0x1000000)
				encType = 12;
		}

		boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canMtrEncoderBeOnPrimaryInput( encType );
		// Unlike the load side, both feature queries here use the substituted type, so an options
		// word with 0x1000000 set is checked as type 12 on both inputs.
		boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput( encType );

		if (!canBeOnPrimary && canBeOnSecondary)
		{
			mtrPriRadioButton.setEnabled( false );
			mtrPriRadioButton.setSelected( false );

			mtrSecRadioButton.setEnabled( true );
			mtrSecRadioButton.setSelected( true );

			inputSourceRadioButtonActionPerformed( false, true );
			return;
		}

		mtrPriRadioButton.setEnabled( true );

		if (canBeOnSecondary)
		{
			mtrSecRadioButton.setEnabled( true );

			if (mEnc == 0)
			{
				mtrPriRadioButton.setSelected( true );
				inputSourceRadioButtonActionPerformed( false, false );
				return;
			}

			if (mEnc == 3)
			{
				mtrSecRadioButton.setSelected( true );
				inputSourceRadioButtonActionPerformed( false, true );
				return;
			}

			if (isSecondaryOptionsSelected( basicSetup.getMotorEncoderOptions(), mEnc ))
				mtrSecRadioButton.setSelected( true );
			else
				mtrPriRadioButton.setSelected( true );

			return;
		}

		mtrSecRadioButton.setEnabled( false );
		mtrPriRadioButton.setSelected( true );

		inputSourceRadioButtonActionPerformed( false, false ); // Set primary input
	}


	/**
	 * Moves the motor or load feedback between the primary and secondary input.
	 */
	private void inputSourceRadioButtonActionPerformed( boolean isLoad, boolean isSecondary )
	{
		// Returning early while events are inhibited keeps initGui and the set*InputSource calls
		// made during it from rewriting stored types or options.
		if (m_inhibitGuiEvents)
			return;

		short encType = isLoad ? basicSetup.getLoadEnc() : basicSetup.getMotorEncoder();
		if (isLoad)
		{
			// For load feedback, types 1 and 3 encode the input themselves, so switching input
			// swaps the type and leaves the options alone.
			if (encType == 1 && isSecondary)
			{
				basicSetup.setPositionEnc( (short) 3 );
				return;
			}

			if (encType == 3 && !isSecondary)
			{
				basicSetup.setPositionEnc( (short) 1 );
				return;
			}

			// For the serial resolver label, the options are replaced as a whole. Secondary stores
			// 0x3000000, which is the 0x1000000 marker plus the 0x2000000 bit tested in
			// isSecondaryOptionsSelected. Primary stores 0x1000000 alone. Any other bits are
			// dropped.
			if (encType == 5 && posEncComboBox.getSelectedItem().equals( "Copley Serial Resolver" ))
			{
				basicSetup.setLoadEncoderOptions( isSecondary ? 0x3000000
						: 0x1000000 );
				return;
			}
		}
		else
		{
			// Type 24 is stored again unchanged and the method returns, so no secondary bit is
			// ever added to its options here.
			if (encType == 24)
			{
				basicSetup.setMotorEncoder( (short) 24 );
				return;
			}

			// For the motor, types 0 and 3 swap in the same way as load types 1 and 3.
			if (encType == 0 && isSecondary)
			{
				basicSetup.setMotorEncoder( (short) 3 );
				return;
			}

			if (encType == 3 && !isSecondary)
			{
				basicSetup.setMotorEncoder( (short) 0 );
				return;
			}

			if (encType == 5 && motorEncComboBox.getSelectedItem().equals( "Copley Serial Resolver" ))
			{
				basicSetup.setMotorEncoderOptions( isSecondary ? 0x3000000
						: 0x1000000 );
				return;
			}
		}

		// For other types, only that type's input bit is changed and every other option bit is
		// kept. Example: if the mask were 0x10 and the options 0x5, secondary gives 0x15 and
		// primary gives 0x5.
		int mask = AmplifierConstants.getPrimarySecondryBitMask( encType );
		int options = isLoad ? basicSetup.getLoadEncoderOptions() : basicSetup.getMotorEncoderOptions();

		if (isSecondary)
		{
			options &= (~mask);
			// set to secondary
			options |= mask;
		}
		else
			// make sure secondary bit for the encoder is not set - we use primary
			options &= (~mask);

		if (isLoad)
			basicSetup.setLoadEncoderOptions( options );
		else
			basicSetup.setMotorEncoderOptions( options );
	}


	// Event Handler for Position Encoder Linear vs Rotary type selection 
	private void loadFeedbackTypeActionPerformed( boolean isRotary )
	{
		// Skipped while events are inhibited, which keeps the focus and action events fired during
		// setup from writing a value.
		if (m_inhibitGuiEvents)
			return;

		// Rotary stores 0. Linear stores the rotary/linear mask, whose value depends on whether
		// the stored packed position-encoder value uses the extended encoding.
		short mask = isRotary ? 0 // clear linear mask
				: AmplifierConstants.getPositionEncoderRotaryLinearMask( AmplifierConstants.isPosEncoderUsingExtendedEncoding( basicSetup.getPositionEncAndSettings() ) );

		basicSetup.setPositionEncRotaryLinear( mask );
	}


	/**
	 * Chooses the base list: the servo-tube list when the motor is linear and the amplifier
	 * enables servo-tube for the current hall type and phase mode, and the standard list
	 * otherwise. The incremental entries are then merged and entries unsuited to the motor are
	 * removed. The stored motor type is replaced if its label is gone, and only then is it
	 * selected.
	 */
	private void initMotorEncoderComboBox()
	{
		boolean isMotorLinear = basicSetup.isMotorLinear();
		String[] encTypes;

		if (isMotorLinear && MainApplication.progMgr.ampInUse.features.isServoTubeEnabled( basicSetup.getHallType(), basicSetup.getPhaseMode() ))
		{
			encTypes = MainApplication.progMgr.ampInUse.features.getServoTubeEncTypes();
			// Analog Sin/Cos is not offered here
			encTypes = basicSetup.removeItemFromList( encTypes, "Analog Sin/Cos" );
		}
		else		// standard encoders
			encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();

		// Example: the list holds "Primary Incremental" and "Secondary Incremental" but no
		// "Incremental". The first is renamed to "Incremental" and the flag becomes true, so the
		// second is then removed, leaving a single entry.
		boolean isIncrementalAvailable = isEncoderAvailable( encTypes, "Incremental" );

		// show primary and secondary incremental as a single "Incremental" entry
		if (isEncoderAvailable( encTypes, "Primary Incremental" ))
		{
			encTypes = isIncrementalAvailable ? basicSetup.removeItemFromList( encTypes, "Primary Incremental" ) :
				basicSetup.changeItemOnList( encTypes, "Primary Incremental", "Incremental" );

			isIncrementalAvailable = true;
		}

		if (isEncoderAvailable( encTypes, "Secondary Incremental" ))
		{
			encTypes = isIncrementalAvailable ? basicSetup.removeItemFromList( encTypes, "Secondary Incremental" ) :
				basicSetup.changeItemOnList( encTypes, "Secondary Incremental", "Incremental" );
		}

		// The SSI entry (type 12) stays when it is the current motor encoder or when the amplifier
		// supports full SSI. Otherwise it is removed, so it is not offered as a new choice.
		if (isEncoderAvailable( encTypes, (short) 12 ) && basicSetup.getMotorEncoder() != 12 && !MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported())
			encTypes = basicSetup.removeItemFromList( encTypes, "SSI" );

		// Motor family 16 loses the labels for types 9 and 8, each only when present in the list.
		boolean isBrushMotor = basicSetup.getMotorFamily() == 16;
		if (isBrushMotor)
		{
			if (isEncoderAvailable( encTypes, (short) 9 ))
				encTypes = basicSetup.removeItemFromList( encTypes, "Panasonic Minas-A" );

			if (isEncoderAvailable( encTypes, (short) 8 ))
				encTypes = basicSetup.removeItemFromList( encTypes, "Yaskawa Sigma I" );
		}

		// A linear motor removes a fixed set of labels, while a rotary motor removes only "Low
		// Frequency Analog". Add a label here to keep it out of the linear motor list.
		if (isMotorLinear)
		{
			encTypes = basicSetup.removeItemFromList( encTypes, "Sanyo Denki Wire Saving Incr." );
			encTypes = basicSetup.removeItemFromList( encTypes, "HIWIN Wire Saving Incr." );
			encTypes = basicSetup.removeItemFromList( encTypes, "Hiperface" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Copley Serial DSL" );

			encTypes = basicSetup.removeItemFromList( encTypes, "Absolute A" );
			encTypes = basicSetup.removeItemFromList( encTypes, "HD Absolute S" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Tamagawa Abs. A" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Panasonic Abs. A Format" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Panasonic Inc. A Format" );
			
			encTypes = basicSetup.removeItemFromList( encTypes, "Sanyo Denki Absolute A" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Gurley VA Analog Custom" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Kawasaki" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Secondary Kawasaki" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Sankyo" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Secondary Sankyo" );
			
			encTypes = basicSetup.removeItemFromList( encTypes, "Yaskawa Sigma II, V, 7 Abs." );
			encTypes = basicSetup.removeItemFromList( encTypes, "Yaskawa Sigma II Inc." );
			encTypes = basicSetup.removeItemFromList( encTypes, "Secondary Yaskawa Sigma II, V, 7 Abs." );
			encTypes = basicSetup.removeItemFromList( encTypes, "Secondary Yaskawa Sigma II Inc." );
			encTypes = basicSetup.removeItemFromList( encTypes, "Panasonic Minas-A" );
			
			encTypes = basicSetup.removeItemFromList( encTypes, "Tamagawa Abs. TS5643" ); 
			encTypes = basicSetup.removeItemFromList( encTypes, "Incremental E" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Copley Serial Resolver" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Resolver" );
			encTypes = basicSetup.removeItemFromList( encTypes, "Mitsubishi Absolute" );
			encTypes = basicSetup.removeItemFromList( encTypes, "S Type" );
		}
		else
			encTypes = basicSetup.removeItemFromList( encTypes, "Low Frequency Analog" );

		// The "Analog High Speed" label (type 7) is kept only while it is the current motor
		// encoder.
		if (isEncoderAvailable( encTypes, (short) 7 ) && basicSetup.getMotorEncoder() != 7)
			encTypes = basicSetup.removeItemFromList( encTypes, "Analog High Speed" );

		// The tachometer stays only when the motor family is 16 and the motor is not linear.
		if (!isBrushMotor || isMotorLinear)	// tach only for rotary brush
			encTypes = basicSetup.removeItemFromList( encTypes, "Analog Tachometer" );

		Utility.setupEncoderComboBox( motorEncComboBox, encTypes );
		// This runs after the list is built but before the selection below, so that the combo
		// selects the replacement type when the stored one is no longer listed.
		changeMotorEncoderIfNotAvailable( encTypes );

		motorEncComboBox.setSelectedItem( AmplifierConstants.getEncoderTypeString( basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions(), true ) );
	}


	// If the currently selected motor encoder is not available 
	// (can be removed depending on other selections) we need to change 
	// the actual selected motor type to one which is presented on the
	// drop down menu.
	private void changeMotorEncoderIfNotAvailable( String[] encTypes )
	{
		// Falls back to type 1 if its label is listed. Type 1 has no input choice, so both radios
		// are disabled. Otherwise it falls back to type 0 on the primary input. In both cases the
		// options are cleared and the downshift text is reset to "0".
		if (!isEncoderAvailable( encTypes, basicSetup.getMotorEncoder() ))
		{
			if (isEncoderAvailable( encTypes, (short) 1 ))
			{
				basicSetup.setMotorEncoder( (short) 1 );
				mtrPriRadioButton.setEnabled( false );
				mtrSecRadioButton.setEnabled( false );
				mtrOptionsButtonGroup.clearSelection();
			}
			else
			{
				basicSetup.setMotorEncoder( (short) 0 );
				mtrPriRadioButton.setEnabled( true );
				mtrSecRadioButton.setEnabled( true );
				mtrPriRadioButton.setSelected( true );
			}
			basicSetup.setMotorEncoderOptions( 0 );					// start afresh
			basicSetup.m_motorEncoderDownShift = "0";
		}
	}


	/**
	 * Compares labels ignoring case. It returns false for an empty list.
	 */
	private boolean isEncoderAvailable( String[] encOptions, String encString )
	{
		for (String encOption : encOptions)
		{
			if (encOption.compareToIgnoreCase( encString ) == 0)
				return true;
		}

		return false;
	}


	/**
	 * Turns the type into its GUI label using the motor options. The load list checks in
	 * initLoadEncoderComboBox also go through this conversion.
	 */
	private boolean isEncoderAvailable( String[] encOptions, short encType )
	{
		// type 6 is listed under the same text as type 1
		if (encType == 6)
			encType = 1;

		return isEncoderAvailable( encOptions, AmplifierConstants.getEncoderTypeString( encType, basicSetup.getMotorEncoderOptions(), true ) );
	}


	// Enable or disable Position Encoder type GUI
	private void enablePosEncTypeGui( boolean enabled )
	{
		// When disabled, the load type label and both radios are greyed out, and the group is
		// cleared without changing the stored rotary/linear value.
		posEncTypeLabel.setEnabled( enabled );
		posEncRotaryRadioButton.setEnabled( enabled );
		posEncLinearRadioButton.setEnabled( enabled );

		if (!enabled)
		{
			loadFeedbackTypeButtonGroup.clearSelection();
			return;
		}

		// Linear is offered only when the stored load encoder supports it. If it does not, rotary
		// is forced and 0 is stored so the two agree.
		posEncLinearRadioButton.setEnabled( AmplifierConstants.doesEncoderSupportLinear( basicSetup.getLoadEnc() ) );
		if (!posEncLinearRadioButton.isEnabled())
		{
			posEncRotaryRadioButton.setSelected( true );
			basicSetup.setPositionEncRotaryLinear( (short) 0 );

			return;
		}

		// The mask depends on whether the stored packed value uses the extended encoding. Linear
		// is shown only when every bit of the mask is set.
		short linMask = AmplifierConstants.getPositionEncoderRotaryLinearMask( AmplifierConstants.isPosEncoderUsingExtendedEncoding( basicSetup.getPositionEncAndSettings() ) );
		if ((basicSetup.getPositionEncAndSettings() & linMask) == linMask)	// check rotary/linear bit
			posEncLinearRadioButton.setSelected( true );
		else
			posEncRotaryRadioButton.setSelected( true );
	}


	/**
	 * Checks the selections shown on screen, not the stored values. Load feedback counts as 0 when
	 * the wizard reports it disabled. The pairs rejected are motor 0 with load 2 or hall 2, motor
	 * 2 with load 1 or hall 2, load 1 with hall 2, and load 2 with hall 2. The first match shows a
	 * warning and returns true.
	 */
	private boolean checkPrimaryIncAndAnalog()
	{
		// Only a concern when primary incremental and analog share the same pins
		if (!MainApplication.progMgr.ampInUse.features.isPrimaryAndAnalogEncoderOnSamePins())
			return false;

		short motorEnc = AmplifierConstants.convertMotorEncString((String) motorEncComboBox.getSelectedItem(), mtrSecRadioButton.isSelected() );
		short posEnc = basicSetup.isPosEncEnabled() ? AmplifierConstants.convertPosEncString( (String) posEncComboBox.getSelectedItem(), loadSecRadioButton.isSelected() ) : 0;
		short hallType = AmplifierConstants.convertHallTypeString( (String) hallTypeComboBox.getSelectedItem() );

		if (motorEnc == 0)
		{
			if (posEnc == 2)
			{
				String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}

			if (hallType == 2)
			{
				String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Hall Type Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}
		}

		if (motorEnc == 2)
		{
			if (posEnc == 1)
			{
				String msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}

			if (hallType == 2)
			{
				String msg = "You are not allowed to select Motor Feedback Analog\nand Hall Type Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}
		}

		if (posEnc == 1)
		{
			if (motorEnc == 2)
			{
				String msg = "You are not allowed to select Motor Feedback Analog\nand Load Feedback Primary Incremental on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}

			if (hallType == 2)
			{
				String msg = "You are not allowed to select Load Feedback\nIncremental and Hall Type Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}
		}

		if (posEnc == 2)
		{
			if (motorEnc == 0)
			{
				String msg = "You are not allowed to select Motor Feedback Primary\nIncremental and Load Feedback Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}

			if (hallType == 2)
			{
				String msg = "You are not allowed to select Load Feedback Analog\nand Hall Type Analog on this Amplifier.";
				displayConflictingInputMsg( msg );
				return true;
			}
		}

		return false;
	}


	private void displayConflictingInputMsg( String msg )
	{
		// All conflict warnings from this path share this dialog title.
		CmeMsgBox.displayWarningDialog( basicSetup, msg, "Feedback Selection Conflict" );
	}


	// Halls are used as velocity estimate only for a brushless motor with
	// digital halls, when the amp supports it, and either there is no back EMF
	// capability or the desired state is position or CAN.
	private boolean useHallForVelocityEstimate( short encType, short hallType )
	{
		// Example: motor type 1, hall type 1, hall velocity capable, family 48 and no back-EMF
		// capability gives true. With back-EMF capability, it also needs the flash desired state
		// to be position or CAN.
		return (encType == 1 && hallType == 1 && basicSetup.hallVelCapable &&
				basicSetup.getMotorFamily() == 48 &&
				(!basicSetup.backEmfCapable || (AmplifierConstants.isDesiredStatePositionOrCAN( basicSetup.getFlashDesiredState() ))));
	}


	/**
	 * Applies a new motor feedback label. The type may be substituted with 6 or 3, and default
	 * option bits are set when the label changed. Saved options are restored when the label
	 * matches the saved encoder. The hall type is then forced where the encoder needs it, and the
	 * load feedback and hall widgets are refreshed.
	 */
	private void handleMotorEncChange( short encType )
	{
		String encString = (String) motorEncComboBox.getSelectedItem();
		short hallType = basicSetup.getHallType();

		// The substitution happens before the feature queries, so the amplifier is asked about
		// type 6 and not type 1.
		if (useHallForVelocityEstimate( encType, hallType ))
			encType = 6;

		boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canMotorFeedbackBeOnSecondaryInput( encType );
		boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canMtrEncoderBeOnPrimaryInput( encType );

		// Incremental that can be on neither input: use secondary incremental if it is offered
		if (!canBeOnPrimary && !canBeOnSecondary && encType == 0)
		{
			String[] encTypes = MainApplication.progMgr.ampInUse.features.getStdMotorEncTypes();
			// The loop does not stop at a match; type 3 is chosen if "Secondary Incremental"
			// appears anywhere in the standard list.
			for (int i = 0 ; i < encTypes.length ; ++i)
				if (encTypes[ i ].compareToIgnoreCase( "Secondary Incremental" ) == 0)
				{
					encType = 3;
				}
		}

		// type 6 is listed under the same text as type 1
		short mEnc = basicSetup.getMotorEncoder();
		if (mEnc == 6)
			mEnc = 1;

		// The previous label is taken before the new type is stored, so the comparison below
		// detects a real change of entry.
		String previousStringType = AmplifierConstants.getEncoderTypeString( mEnc, basicSetup.getMotorEncoderOptions(), true );

		// Default options are written only when the label changed (case-sensitive). Choosing the
		// same entry again keeps the current options and downshift.
		if (encString.compareTo( previousStringType ) != 0)
		{
			int options = 0;
			switch (encType)
			{
			case 0:
				// Example: an amplifier with both encoder loss detection and index error ignore
				// gives options 1 | 4 = 5; with only the second it gives 4.
				if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
					options = 1;
				if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
					options |= 4;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 3:
				if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable())
					options = 1;
				if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable())
					options |= 4;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 5:
				// Type 5 covers several labels, each with its own fixed option value. A label not
				// matched here stores 0.
				if (encString.compareToIgnoreCase( "NSK Absolute/Incr VR" ) == 0)
				{
					basicSetup.setMotorEncoderOptions( 0x20000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Incremental VR" ) == 0)
				{
					basicSetup.setMotorEncoderOptions( 0x10000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Absolute/Incr PM" ) == 0)
				{
					basicSetup.setMotorEncoderOptions( 0x60000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Incremental PM" ) == 0)
				{
					basicSetup.setMotorEncoderOptions( 0x50000 );
					break;
				}
				if (encString.compareToIgnoreCase( "Copley Serial Resolver" ) == 0)
				{
					// On the secondary input this gives 0x3000000, the same value
					// inputSourceRadioButtonActionPerformed writes for this label.
					options = 0x1000000;
					if (mtrSecRadioButton.isSelected())
						options |= 0x2000000;
					basicSetup.setMotorEncoderOptions( options );
					break;
				}
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 11:
				if (mtrSecRadioButton.isSelected())
					options = 0x20000;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 12:
				if (mtrSecRadioButton.isSelected())
					options = 0x2000000;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 13:
				if (mtrSecRadioButton.isSelected())
					options = 0x10000000;
				// Bit 0x20000 is always set for type 13, so the secondary input gives 0x10020000
				// and primary gives 0x20000.
				options |= 0x20000;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 14:
				setNikonMtrEncoderOptions( encString );
				break;
			case 15:
				setHdSystemsEncoderOptions( encString );
				break;
			case 17:
				// Bit 8 is set only when the hardware type has no D/A converter according to
				// ampHasDtoAConverter.
				if (!AmplifierConstants.ampHasDtoAConverter( MainApplication.progMgr.ampInUse.features.getHardwareType() ))
					options |= 8;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 18:
				setKawasakiEncoderOptions( encString, false );
				break;
			case 19:
				setYaskawaSigmaEncoderOptions( encString, false );
				break;
			case 21:
				if (mtrSecRadioButton.isSelected())
					options = 0x10;

				if (encString.equals( "HIWIN Wire Saving Incr." ))
					options |= 0x30000;

				basicSetup.setMotorEncoderOptions( options );
				break;
			case 22:
				setSankyoEncoderOptions( encString, false );
				break;
			case 23:
				setMitsubishiHGEncoderOptions( false );
				break;
			case 24:
				// clear the PWM input cfg bits, then set 0x0200
				short cfg = basicSetup.getPwmInputCfg();
				// Example: cfg 0x13A5 becomes 0x1300 after the low byte is cleared, then 0x1200,
				// then 0x0200, and setting 0x0200 leaves 0x0200.
				cfg &= (~0x00FF);
				cfg &= (~0x0100);
				cfg &= (~0x1000);

				cfg |= 0x0200;
				basicSetup.setPwmInputCfg( cfg );
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 25:
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 26:
				if (mtrSecRadioButton.isSelected())
					options |= 1;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 27:
				if (mtrSecRadioButton.isSelected())
					options |= 0x10000;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 28:
				if (mtrSecRadioButton.isSelected())
					options = 1;
				basicSetup.setMotorEncoderOptions( options );
				break;
			case 29:
				// The first axis the wizard reports as available for copying is ORed into the
				// options.
				options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
				basicSetup.setMotorEncoderOptions( options );
				break;
			default:
				basicSetup.setMotorEncoderOptions( options );
				break;
			}

			// The downshift resets only together with the options, so reselecting the same entry
			// keeps it.
			basicSetup.m_motorEncoderDownShift = "0";
		}

		// The stored type may be the substituted 6 or 3 rather than the type decoded from the
		// label.
		basicSetup.setMotorEncoder( encType );

		// Leaving tertiary incremental: clear bit 0x0200 of the PWM input cfg
		if (previousStringType.equals( "Tertiary Incremental" ))
			if (encType != 24)
				basicSetup.setPwmInputCfg( (short) (basicSetup.getPwmInputCfg() & 0xFDFF) );

		// now check to see if this is the same encoder that was saved
		short savedEnc = basicSetup.savedMotorEnc;
		// Type 6 is mapped to 1 so the saved label compares equal to the label shown in the combo.
		if (savedEnc == 6)
			savedEnc = 1;

		String savedMotorEncoderStringType = AmplifierConstants.getEncoderTypeString( savedEnc, basicSetup.savedMotorEncoderOptions, true );

		// Switching away and back to the saved encoder's label restores its saved options, which
		// overrides the defaults written above.
		if (encString.compareTo( savedMotorEncoderStringType ) == 0)
			// help out a little by restoring options
			basicSetup.setMotorEncoderOptions( basicSetup.savedMotorEncoderOptions );

		boolean isSigmaIncremental = false;
		// Both labels of the incremental variant of type 19 count; the other type 19 labels do
		// not.
		if (encType == 19 &&
				encString.equalsIgnoreCase( "Yaskawa Sigma II Inc." ))
			isSigmaIncremental = true;
		if (encType == 19 &&
				encString.equalsIgnoreCase( "Secondary Yaskawa Sigma II Inc." ))
			isSigmaIncremental = true;

		// Types 8 and 9 and the incremental variant of type 19 force digital halls.
		if ((encType == 8) ||
				(encType == 9) ||
				isSigmaIncremental)
		{
			setDigitalHalls();
			updateHallCorrection( basicSetup.getHallType() );
		}

		// Hall type is set to 'no feedback' for encoder types used without halls
		switch (encType)
		{
		case 5:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 17:
		case 18:
		case 20:
		case 22:
		case 23:
		case 25:
		case 26:
		case 27:
		case 28:
			setNoHallTypeEncoder();
			break;
		case 19:
			// Yaskawa Sigma absolute means no Hall type, but incremental has halls
			if (!isSigmaIncremental)
				setNoHallTypeEncoder();
			break;
		default:
			break;
		}

		if (encType == 21)
		{
			setDigitalHalls();
		}

		// This reads the options after the restore step, so the hall choices below follow the
		// restored values as well.
		int opt = basicSetup.getMotorEncoderOptions();
		// Type 15 forces digital halls only when the options equal exactly 1, which the helper
		// sets for "Incremental E". Any other value clears the hall type.
		if (encType == 15)
			if (opt == 1)
				setDigitalHalls();
			else
				setNoHallTypeEncoder();

		// Bits 24 to 27 are extracted. Example: options 0x3000005 give 3, which with type 14
		// selects digital halls.
		opt = (opt & 0xF000000) >> 24;
		if ((encType == 14) && (opt == 3))
			setDigitalHalls();

		// Events are not inhibited at this point, so selecting "None" runs the load combo handler
		// and clears the load feedback through handlePosEncChange.
		if (encType == 4 && basicSetup.getLoadEnc() != 0)
			posEncComboBox.setSelectedItem( "None" );

		// The halls must be settled first, because the load encoder is re-checked afterwards and
		// its widgets are refreshed against the new motor choice.
		initHallsGui();
		updateHallCorrection( basicSetup.getHallType() );
		adjustLoadEncoder( true );
	}


	/**
	 * The options word is replaced as a whole with 1 on secondary or 0 on primary, matching bit
	 * 0x1 for type 23 in isSecondaryOptionsSelected.
	 */
	private void setMitsubishiHGEncoderOptions( boolean isLoad )
	{
		int options = 0;

		if (isLoad)
		{
			if (loadSecRadioButton.isSelected())
				options |= 1;

			basicSetup.setLoadEncoderOptions( options );
		}
		else
		{
			if (mtrSecRadioButton.isSelected())
				options |= 1;

			basicSetup.setMotorEncoderOptions( options );
		}
	}


	/**
	 * Only the one exact label compared here sets 0x100. Secondary adds 0x200, so that label on
	 * the secondary input gives 0x300, which isSecondaryOptionsSelected reads back as secondary.
	 */
	private void setYaskawaSigmaEncoderOptions( String encString, boolean isLoad )
	{
		int options = 0;

		if (encString.equalsIgnoreCase( "Yaskawa Sigma II Inc." ))
			options = 0x100;

		if (isLoad)
		{
			if (loadSecRadioButton.isSelected())
				options |= 0x200;

			basicSetup.setLoadEncoderOptions( options );
		}
		else
		{
			if (mtrSecRadioButton.isSelected())
				options |= 0x200;

			basicSetup.setMotorEncoderOptions( options );
		}
	}


	/**
	 * Stores 0x10000000 on secondary and 0 on primary; the options word is replaced as a whole.
	 */
	private void setKawasakiEncoderOptions( String encString, boolean isLoad )
	{
		int options = 0;

		if (isLoad)
		{
			if (loadSecRadioButton.isSelected())
				options |= 0x10000000;

			basicSetup.setLoadEncoderOptions( options );
		}
		else
		{
			if (mtrSecRadioButton.isSelected())
				options |= 0x10000000;

			basicSetup.setMotorEncoderOptions( options );
		}
	}


	/**
	 * Stores 2 on secondary and 0 on primary, the bit that type 22 tests in
	 * isSecondaryOptionsSelected.
	 */
	private void setSankyoEncoderOptions( String encString, boolean isLoad )
	{
		int options = 0;

		if (isLoad)
		{
			if (loadSecRadioButton.isSelected())
				options |= 2;
			basicSetup.setLoadEncoderOptions( options );
		}
		else
		{
			if (mtrSecRadioButton.isSelected())
				options |= 2;
			basicSetup.setMotorEncoderOptions( options );
		}
	}


	/**
	 * Stores 1 only for "Incremental E". handleMotorEncChange later reads that exact value to
	 * choose digital halls for type 15.
	 */
	private void setHdSystemsEncoderOptions( String encString )
	{
		int options = 0;

		if (encString.compareToIgnoreCase( "Incremental E" ) == 0)
			options = 1;

		basicSetup.setMotorEncoderOptions( options );
	}


	private void setNikonMtrEncoderOptions( String encString )
	{
		// The sub-type comes from the label. On the secondary input 0x20000000 is added, the bit
		// type 14 tests in isSecondaryOptionsSelected.
		int options = AmplifierConstants.getNikonAsubType( encString );

		if (mtrSecRadioButton.isSelected())
			options |= 0x20000000;

		basicSetup.setMotorEncoderOptions( options );
	}


	// Some encoders are used without Halls, thus this routine will make sure this is 
	// recorded on hall type.
	private void setNoHallTypeEncoder()
	{
		// The combo and the stored hall type both go to 0, so the hall correction checkbox is
		// hidden afterwards.
		m_inhibitGuiEvents = true;

		// will NOT trigger hallTypeComboBoxActionPerformed()
		hallTypeComboBox.setSelectedItem( AmplifierConstants.MotorHallTypeStrings[ 0 ] ); // no feedback
		basicSetup.setHallType( (short) 0 );

		m_inhibitGuiEvents = false;

		updateHallCorrection( basicSetup.getHallType() );
	}


	private void setDigitalHalls()
	{
		// Inhibits events and sets both the combo and the stored hall type to 1. It does not
		// refresh hall correction; callers do that.
		m_inhibitGuiEvents = true;
		// will NOT trigger hallTypeComboBoxActionPerformed()
		hallTypeComboBox.setSelectedItem( AmplifierConstants.MotorHallTypeStrings[ 1 ] ); // digital
		basicSetup.setHallType( (short) 1 );
		m_inhibitGuiEvents = false;
	}


	// Make sure the Motor and Load Feedback are set up without conflicts
	public boolean isFeedbackSetupValid()
	{
		// The checks run in order, and the first failure shows a dialog and returns false.
		// Duplicate choices come first, then a shared input, then primary incremental against
		// analog, then a brushless motor with no feedback.
		if (isDuplicateEncoderChoice())
			return false;

		// Rejects the case where the motor feedback (smart serial or type 0) and the load feedback
		// (smart serial or type 1) are both on the primary input.
		if (((basicSetup.isEncoderSmartSerial( true ) || basicSetup.getMotorEncoder() == 0) &&
		// notice mtrPriRadioButton==selected means on primary
				mtrPriRadioButton.isSelected()) &&
				((basicSetup.isEncoderSmartSerial( false ) || basicSetup.getLoadEnc() == 1) &&
				// notice loadPriRadioButton==selected means on primary
						loadPriRadioButton.isSelected()))
		{
			String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";
			displayConflictingInputMsg( msg );
			return false;
		}

		// Motor type 3 already occupies the secondary input, so a smart serial load encoder on
		// secondary is rejected.
		if (basicSetup.getMotorEncoder() == 3 && basicSetup.isEncoderSmartSerial( false ) && loadSecRadioButton.isSelected())
		{
			String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";
			displayConflictingInputMsg( msg );
			return false;
		}

		if (checkPrimaryIncAndAnalog())
			return false;

		// Decodes the motor label from the combo, so the check uses what is shown even if the
		// stored type is the substitute 6.
		short encType = AmplifierConstants.convertMotorEncString( (String) motorEncComboBox.getSelectedItem() );

		if (isUvSelected( basicSetup.getHallType(), encType ))
		{
			if (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
			{
				CmeMsgBox.displayInformationDialog( basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection" );
				return false;
			}
		}

		return true;
	}


	// Applies a new load feedback selection
	private void handlePosEncChange()
	{
		// Applies a new load feedback label. The type may be substituted, the extended encoding
		// switched, and default options set on a label change. Saved options are restored when the
		// label matches the saved load encoder, and the type, passive and PWM input settings are
		// then brought into line.
		String encString = (String) posEncComboBox.getSelectedItem();
		// The secondary radio state is passed in because one label can decode to different types
		// depending on the input.
		short enc = AmplifierConstants.convertPosEncString( encString, loadSecRadioButton.isSelected() );

		boolean canBeOnSecondary = MainApplication.progMgr.ampInUse.features.canLoadFeedbackBeOnSecondaryInput( enc );
		boolean canBeOnPrimary = MainApplication.progMgr.ampInUse.features.canLoadEncoderBeOnPrimaryInput( enc );

		// Incremental that can be on neither input: use secondary incremental if it is offered
		if (!canBeOnPrimary && !canBeOnSecondary && enc == 1)
		{
			String[] encTypes = MainApplication.progMgr.ampInUse.features.getGuiSecondaryEncoderTypes();
			// The loop does not stop at a match; type 3 is chosen if "Secondary Incremental"
			// appears anywhere in the list.
			for (int i = 0 ; i < encTypes.length ; ++i)
				if (encTypes[ i ].compareToIgnoreCase( "Secondary Incremental" ) == 0)
					enc = 3;
		}

		// The rotary/linear value and passive flag are captured first and written back after the
		// extended flag changes, so they are kept across the switch.
		short linRot = basicSetup.getPositionEncRotaryLinear();
		boolean passive = basicSetup.isPassiveMode();

		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderExtendedCapable())
		{
			if (enc >= 16)
			{
				basicSetup.setPositionEncoderExtendedOption( true );
				basicSetup.setPositionEncRotaryLinear( linRot );
				basicSetup.setPassiveMode( passive );
			}
		}
		else
		{
			// Without extended support, a stored load type of 16 or more is replaced by type 1,
			// and the extended flag is turned off.
			if (basicSetup.getLoadEnc() >= 16)
			{
				enc = 1;
				basicSetup.setPositionEnc( enc );
				basicSetup.setPositionEncoderExtendedOption( false );
				basicSetup.setPositionEncRotaryLinear( linRot );
				basicSetup.setPassiveMode( passive );
			}
		}

		// Get the string before we change encoder type
		String previousStringType = AmplifierConstants.getPositionEncoderTypeString( (short) basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true );

		// As on the motor side, default options are written only when the label differs from the
		// current load label.
		if (encString.compareTo( previousStringType ) != 0)
		{
			int options = 0;
			switch (enc)
			{
			case 1:
				if (MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable())
					options = 1;
				if (MainApplication.progMgr.ampInUse.features.isAmpQuadEncIndexErrIgnoreCapable())
					options |= 4;

				basicSetup.setLoadEncoderOptions( options );
				break;
			case 3:
				if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable())
					options = 1;
				if (MainApplication.progMgr.ampInUse.features.isAmpSecondaryQuadEncIndexErrIgnoreCapable())
					options |= 4;

				basicSetup.setLoadEncoderOptions( options );
				break;
			case 5:
				if (encString.compareToIgnoreCase( "NSK Absolute/Incr VR" ) == 0)
				{
					basicSetup.setLoadEncoderOptions( 0x20000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Incremental VR" ) == 0)
				{
					basicSetup.setLoadEncoderOptions( 0x10000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Absolute/Incr PM" ) == 0)
				{
					basicSetup.setLoadEncoderOptions( 0x60000 );
					break;
				}
				if (encString.compareToIgnoreCase( "NSK Incremental PM" ) == 0)
				{
					basicSetup.setLoadEncoderOptions( 0x50000 );
					break;
				}
				if (encString.compareToIgnoreCase( "Copley Serial Resolver" ) == 0)
				{
					options = 0x1000000;

					if (loadSecRadioButton.isSelected())
						options |= 0x2000000;

					basicSetup.setLoadEncoderOptions( options );
					break;
				}
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 11:
				if (loadSecRadioButton.isSelected())
					options = 0x20000;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 12:
				if (loadSecRadioButton.isSelected())
					options = 0x2000000;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 13:
				if (loadSecRadioButton.isSelected())
					options = 0x10000000;
				options |= 0x20000;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 14:
				options = AmplifierConstants.getNikonAsubType( encString );

				if (loadSecRadioButton.isSelected())
					options |= 0x20000000;

				basicSetup.setLoadEncoderOptions( options );
				break;
			case 15:
				options = 0;

				if (encString.compareToIgnoreCase( "Incremental E" ) == 0)
					options = 1;

				basicSetup.setLoadEncoderOptions( options );
				break;
			case 18:
				setKawasakiEncoderOptions( encString, true );
				break;
			case 19:
				setYaskawaSigmaEncoderOptions( encString, true );
				break;
			case 22:
				setSankyoEncoderOptions( encString, true );
				break;
			case 23:
				setMitsubishiHGEncoderOptions( true );
				break;
			case 26:
				if (loadSecRadioButton.isSelected())
					options |= 1;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 27:
				if (loadSecRadioButton.isSelected())
					options |= 0x10000;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 28:
				if (loadSecRadioButton.isSelected())
					options = 1;
				basicSetup.setLoadEncoderOptions( options );
				break;
			case 29:
				// Besides the copied axis, type 29 on the load side also sets 0x10.
				options |= basicSetup.getFirstAvailableAxisForCopyAxisEncoder();
				options |= 0x10;
				basicSetup.setLoadEncoderOptions( options );
				break;
			default:
				basicSetup.setLoadEncoderOptions( options );
				break;
			}

			basicSetup.m_loadEncoderDownShift = "0";
		}

		// The type is stored after its options, then the rotary/linear radios are refreshed for
		// the new type.
		basicSetup.setPositionEnc( enc );

		enablePosEncTypeGui( AmplifierConstants.isPositionEncoderSet( enc ) );

		// The wizard checks the PWM input configuration for a conflict with the new load type.
		basicSetup.checkPwmInputCFGConflict();

		// Passive mode needs a load feedback
		if (!AmplifierConstants.isPositionEncoderSet( basicSetup.getLoadEnc() ))
			basicSetup.setPassiveMode( false );

		initPassiveGui();

		// now check to see if this is the same encoder that was saved
		short mask = AmplifierConstants.getPositionEncoderMask( AmplifierConstants.isPosEncoderUsingExtendedEncoding( basicSetup.savedLoadEncAndSettings ) );

		short savedPosEnc = (short) (basicSetup.savedLoadEncAndSettings & mask);

		// get string of saved position encoder
		String savedEncoderStringType = AmplifierConstants.getEncoderTypeString( savedPosEnc, basicSetup.savedPositionEncoderOptions, true );

		// help out a little by restoring options
		if (encString.compareTo( savedEncoderStringType ) == 0)
			basicSetup.setLoadEncoderOptions( basicSetup.savedPositionEncoderOptions );
	}


	// Get selected hall type from screen, check to see if selected 
	// Motor and Position encoders are in conflict.
	protected boolean isHallInConflict( boolean showMessage )
	{
		// Only hall type 2 can conflict; every other hall type returns false immediately.
		short hallType = AmplifierConstants.convertHallTypeString( (String) hallTypeComboBox.getSelectedItem() );

		if (hallType != 2)
			return false;

		String motorEncString = (String) motorEncComboBox.getSelectedItem();
		short mtrEnc = AmplifierConstants.convertMotorEncString( motorEncString, mtrSecRadioButton.isSelected() );

		// Motor types 2, 16 and 7, and type 5 other than the serial resolver label, conflict with
		// hall type 2.
		if (mtrEnc == 2 || mtrEnc == 16 || mtrEnc == 7 ||
				(mtrEnc == 5 && !motorEncString.equals( "Copley Serial Resolver" )))
		{
			if (showMessage)
				displayDuplicateEncMsg( "You are not allowed to select Analog Hall\nand Motor Feedback Analog" );

			return true;
		}

		String posEnc = (String) posEncComboBox.getSelectedItem();

		// A null selection means the load combo holds no entry, so there is nothing for the hall
		// type to conflict with.
		if (posEnc == null)
			return false;

		if (isAnalogFeedbackType(
				// type of feedback
				AmplifierConstants.convertPosEncString( posEnc, loadSecRadioButton.isSelected() ),
				// not motor
				false))
		{
			if (showMessage)
				displayDuplicateEncMsg( "You are not allowed to select Analog Hall\nand Load Feedback Analog" );

			return true;
		}

		return false;
	}


	protected boolean isDuplicateEncoderChoice()
	{
		// Hall conflicts are reported first, with their message shown.
		if (isHallInConflict( true ))
			return true;

		if (!basicSetup.posEncCapable)
			return false;

		String posEnc = (String) posEncComboBox.getSelectedItem();

		// A load type of 0 is never a duplicate.
		if (AmplifierConstants.convertPosEncString( posEnc, loadSecRadioButton.isSelected() ) == 0)
			return false;

		String mtrEnc = (String) motorEncComboBox.getSelectedItem();

		String msg = "You are not allowed to select the same Input Source\nfor both the Motor and Load Feedback";

		// Both feedbacks on the same input conflict; the radios are read, not the stored types.
		if (loadSecRadioButton.isSelected() && mtrSecRadioButton.isSelected())
		{
			displayDuplicateEncMsg( msg );
			return true;
		}

		if (loadPriRadioButton.isSelected() && mtrPriRadioButton.isSelected())
		{
			displayDuplicateEncMsg( msg );
			return true;
		}

		// When the drive cannot run two smart encoders, a smart serial or serial resolver device
		// on both feedbacks is rejected.
		if (!MainApplication.progMgr.ampInUse.features.isDriveDualSmartEncodersCapable())
		{
			boolean motorEncSmartSerial = mtrEnc.equals( "Copley Serial Resolver" ) ||
					AmplifierConstants.isMotorEncoderSmartSerial( AmplifierConstants.convertMotorEncString( mtrEnc, mtrSecRadioButton.isSelected() ) );
			boolean loadEncSmartSerial = posEnc.equals( "Copley Serial Resolver" ) ||
					AmplifierConstants.isLoadEncoderSmartSerial( AmplifierConstants.convertPosEncString( posEnc, loadSecRadioButton.isSelected() ) );

			if (motorEncSmartSerial && loadEncSmartSerial)
			{
				msg = "You are not allowed to select " + posEnc + " Load Feedback\nwith an " + mtrEnc + " Motor Feedback.";
				CmeMsgBox.displayWarningDialog( basicSetup, msg, "Conflicting Feedback Selection" );
				return true;
			}
		}

		// The motor side decodes its label without the input flag, while the load side passes the
		// secondary radio state.
		if (isAnalogFeedbackType(
				// type of feedback
				AmplifierConstants.convertMotorEncString( mtrEnc ),
				// is this motor
				true) &&
				isAnalogFeedbackType( AmplifierConstants.convertPosEncString( posEnc, loadSecRadioButton.isSelected() ), false ))
		{
			msg = "You are not allowed to select " + posEnc + " Load Feedback\nwith an " + mtrEnc + " Motor Feedback.";
			displayDuplicateEncMsg( msg );
			return true;
		}

		return false;
	}


	private boolean isAnalogFeedbackType( short encType, boolean isMotor )
	{
		// Same as isEncPureAnalog, except that types 17 and 20 also count as analog here.
		if (isMotor)
			switch (encType)
			{
			case 2:
			case 4:
			case 7:
			case 16:
			case 17:
			case 20:
				return true;
			case 5:
				// analog unless it is the Copley Serial Resolver
				return ((basicSetup.getMotorEncoderOptions() & 0x1000000) != 0x1000000);
			default:
				break;
			}
		else
			switch (encType)
			{
			case 2:
			case 4:
			case 7:
			case 16:
			case 17:
			case 20:
				return true;
			case 5:
				// analog unless it is the Copley Serial Resolver
				return ((basicSetup.getLoadEncoderOptions() & 0x1000000) != 0x1000000);
			default:
				break;
			}

		return false;
	}


	private void displayDuplicateEncMsg( String msg )
	{
		// All duplicate warnings share this dialog title.
		CmeMsgBox.displayWarningDialog( basicSetup, msg, "Duplicate Feedback Selection" );
	}


	private void updateHallType()
	{
		// The enable state is refreshed before the selection, so the combo shows the stored type
		// in its current enabled state.
		initHallsGui();
		hallTypeComboBox.setSelectedItem( AmplifierConstants.getHallTypeString( basicSetup.getHallType() ) );
	}


	private void updateHallCorrection( short hallType )
	{
		// Example: hall type 1 with a motor encoder set shows the checkbox, while hall type 2 or 0
		// hides it. Its checked state always mirrors the stored flag.
		if (hallType != 0 && !basicSetup.isMotorEncoderNone() && hallType != 2)
			hallPhaseCorrectionCheckBox.setVisible( true );
		else
			hallPhaseCorrectionCheckBox.setVisible( false );

		hallPhaseCorrectionCheckBox.setSelected( basicSetup.isHallCorrectionSet() );
	}


	// Applies a new hall type selection
	private void handleHallTypeChange()
	{
		short hallType = AmplifierConstants.convertHallTypeString( (String) hallTypeComboBox.getSelectedItem() );
		// The hall type is stored before the motor list is rebuilt, because the servo-tube list
		// choice reads it.
		basicSetup.setHallType( hallType );

		updateHallCorrection( hallType );

		// Rebuilding both lists under the inhibit flag keeps their selection changes from running
		// the motor and load handlers.
		m_inhibitGuiEvents = true;
		// the motor feedback list depends on the hall type
		initMotorEncoderComboBox();
		// the load feedback may now conflict with the hall type
		checkSetPosEncoderComboBox();
		m_inhibitGuiEvents = false;

		// Type 6 shares its label with type 1, so storing it leaves the combo text unchanged.
		if (useHallForVelocityEstimate( basicSetup.getMotorEncoder(), hallType ))
		{
			basicSetup.setMotorEncoder( (short) 6 );
		}
	}


	private void checkSetPosEncoderComboBox()
	{
		// on a hall conflict the load feedback is set to none
		if (isHallInConflict( false ))
		{
			basicSetup.setPositionEnc( (short) 0 );
			posEncComboBox.setSelectedItem( AmplifierConstants.getPositionEncoderTypeString( basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions(), true ) );
			enablePosEncTypeGui( false );
		}
	}


	private boolean isUvSelected( short hallType, short mtrEncType )
	{
		// Brushless motor without halls and without motor feedback
		if (hallType == 0 && mtrEncType == 1 && basicSetup.getMotorFamily() == 48)
			return true;

		return false;
	}


	private void initComponents()//GEN-BEGIN:initComponents
	{
		// Creates the widgets, wires each one to its handler, and lays them out in a fixed group
		// layout.
		loadFeedbackTypeButtonGroup = new javax.swing.ButtonGroup();
		mtrOptionsButtonGroup = new javax.swing.ButtonGroup();
		loadOptionsButtonGroup = new javax.swing.ButtonGroup();
		hallTypeLabel = new javax.swing.JLabel();
		hallTypeComboBox = new javax.swing.JComboBox();
		hallPhaseCorrectionCheckBox = new javax.swing.JCheckBox();
		motorEncLabel = new javax.swing.JLabel();
		motorEncComboBox = new javax.swing.JComboBox();
		posEncLabel = new javax.swing.JLabel();
		posEncComboBox = new javax.swing.JComboBox();
		posEncTypeLabel = new javax.swing.JLabel();
		posEncRotaryRadioButton = new javax.swing.JRadioButton();
		posEncLinearRadioButton = new javax.swing.JRadioButton();
		passiveModeCheckBox = new javax.swing.JCheckBox();
		jLabel1 = new javax.swing.JLabel();
		mtrPriRadioButton = new javax.swing.JRadioButton();
		mtrSecRadioButton = new javax.swing.JRadioButton();
		loadPriRadioButton = new javax.swing.JRadioButton();
		loadSecRadioButton = new javax.swing.JRadioButton();
		jLabel3 = new javax.swing.JLabel();

		// The panel never gets narrower than 480 pixels, and its preferred size matches the one
		// set on each show.
		setMinimumSize(new java.awt.Dimension(
				480,
				0));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(
				480,
				299));
		hallTypeLabel.setDisplayedMnemonic('h');
		hallTypeLabel.setLabelFor(hallTypeComboBox);
		hallTypeLabel.setText("Hall Type:");

		hallTypeComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				hallTypeComboBoxActionPerformed(evt);
			}
		});

		hallPhaseCorrectionCheckBox.setMnemonic('c');
		hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
		hallPhaseCorrectionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
				0,
				0,
				0));
		hallPhaseCorrectionCheckBox.setMargin(new java.awt.Insets(0,
				0,
				0,
				0));
		hallPhaseCorrectionCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				hallPhaseCorrectionCheckBoxActionPerformed(evt);
			}
		});

		motorEncLabel.setDisplayedMnemonic('m');
		motorEncLabel.setLabelFor(motorEncComboBox);
		motorEncLabel.setText("Motor Feedback:");

		motorEncComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				motorEncComboBoxActionPerformed(evt);
			}
		});

		posEncLabel.setDisplayedMnemonic('p');
		posEncLabel.setLabelFor(posEncComboBox);
		posEncLabel.setText("Load Feedback:");

		posEncComboBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				posEncComboBoxActionPerformed(evt);
			}
		});

		posEncTypeLabel.setText("Load Feedback Type:");

		// The rotary and linear radios share a group, so selecting one clears the other and
		// clearSelection can leave both off.
		loadFeedbackTypeButtonGroup.add(posEncRotaryRadioButton);
		posEncRotaryRadioButton.setMnemonic('r');
		posEncRotaryRadioButton.setText("Rotary");
		posEncRotaryRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
				0,
				0,
				0));
		posEncRotaryRadioButton.setMargin(new java.awt.Insets(0,
				0,
				0,
				0));
		// Focus listeners fire the same handlers as clicks, so tabbing onto a radio button also
		// commits its choice.
		posEncRotaryRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				posEncRotaryRadioButtonFocusGained(evt);
			}
		});

		posEncRotaryRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				posEncRotaryRadioButtonActionPerformed(evt);
			}
		});

		loadFeedbackTypeButtonGroup.add(posEncLinearRadioButton);
		posEncLinearRadioButton.setMnemonic('l');
		posEncLinearRadioButton.setText("Linear");
		posEncLinearRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
				0,
				0,
				0));
		posEncLinearRadioButton.setMargin(new java.awt.Insets(0,
				0,
				0,
				0));
		posEncLinearRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				posEncLinearRadioButtonFocusGained(evt);
			}
		});

		posEncLinearRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				posEncLinearRadioButtonActionPerformed(evt);
			}
		});

		passiveModeCheckBox.setMnemonic('s');
		passiveModeCheckBox.setText("Use Load Feedback In Passive (Monitor) Mode ");
		passiveModeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,
				0,
				0,
				0));
		passiveModeCheckBox.setMargin(new java.awt.Insets(0,
				0,
				0,
				0));
		passiveModeCheckBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				passiveModeCheckBoxActionPerformed(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("Dialog",
				java.awt.Font.BOLD,
				16));
		jLabel1.setText("Feedback Options");

		// Each input pair (motor and load) has its own group, so the motor and load radios are
		// independent of each other.
		mtrOptionsButtonGroup.add(mtrPriRadioButton);
		mtrPriRadioButton.setText("Primary");
		mtrPriRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				mtrPriRadioButtonFocusGained(evt);
			}
		});

		mtrPriRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				mtrPriRadioButtonActionPerformed(evt);
			}
		});

		mtrOptionsButtonGroup.add(mtrSecRadioButton);
		mtrSecRadioButton.setText("Secondary");
		mtrSecRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				mtrSecRadioButtonFocusGained(evt);
			}
		});

		mtrSecRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				mtrSecRadioButtonActionPerformed(evt);
			}
		});

		loadOptionsButtonGroup.add(loadPriRadioButton);
		loadPriRadioButton.setText("Primary");
		loadPriRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				loadPriRadioButtonFocusGained(evt);
			}
		});

		loadPriRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				loadPriRadioButtonActionPerformed(evt);
			}
		});

		loadOptionsButtonGroup.add(loadSecRadioButton);
		loadSecRadioButton.setText("Secondary");
		loadSecRadioButton.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(java.awt.event.FocusEvent evt)
			{
				loadSecRadioButtonFocusGained(evt);
			}
		});

		loadSecRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				loadSecRadioButtonActionPerformed(evt);
			}
		});

		jLabel3.setText("Input Source:");

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.addContainerGap()
										.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(org.jdesktop.layout.GroupLayout.LEADING,layout.createSequentialGroup()
														.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																.add(jLabel1)
																.add(layout.createSequentialGroup()
																		.add(motorEncLabel)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(motorEncComboBox,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,202,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																.add(layout.createSequentialGroup()
																		.add(hallTypeLabel)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(hallTypeComboBox,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,81,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																.add(hallPhaseCorrectionCheckBox)
																.add(layout.createSequentialGroup()
																		.add(posEncLabel)
																		.add(11,11,11)
																		.add(posEncComboBox,0,202,Short.MAX_VALUE))
																.add(posEncTypeLabel)
																.add(passiveModeCheckBox))
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																.add(loadPriRadioButton)
																.add(mtrPriRadioButton)))
												.add(jLabel3))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(loadSecRadioButton)
												.add(mtrSecRadioButton)))
								.add(layout.createSequentialGroup()
										.add(22,22,22)
										.add(posEncRotaryRadioButton)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(posEncLinearRadioButton)))
						.addContainerGap(41,Short.MAX_VALUE))
				);
		// Linking the sizes keeps the motor and load combos the same width.
		layout.linkSize(new java.awt.Component[] {motorEncComboBox,posEncComboBox},org.jdesktop.layout.GroupLayout.HORIZONTAL);

		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(hallTypeLabel)
								.add(hallTypeComboBox,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(hallPhaseCorrectionCheckBox)
						.add(11,11,11)
						.add(jLabel3)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
								.add(motorEncLabel)
								.add(motorEncComboBox,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(mtrSecRadioButton)
								.add(mtrPriRadioButton))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
								.add(posEncLabel)
								.add(posEncComboBox,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(loadPriRadioButton)
								.add(loadSecRadioButton))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,27,Short.MAX_VALUE)
						.add(posEncTypeLabel)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(posEncRotaryRadioButton)
								.add(posEncLinearRadioButton))
						.add(17,17,17)
						.add(passiveModeCheckBox)
						.add(22,22,22))
				);
	}//GEN-END:initComponents
	private void passiveModeCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{//GEN-FIRST:event_passiveModeCheckBoxActionPerformed
		if (passiveModeCheckBox.isSelected())
		{
			// A response of 1 reverts the checkbox without storing anything. Any other response
			// stores passive mode as on. Clearing the checkbox is stored at once without asking.
			int response = CmeMsgBox.displayYesNoDialog( basicSetup, "When Passive Mode is selected, the Load Feedback will not be used to control position loop.\nThe Motor Feedback will control the position loop and the Load Feedback can be monitored externally.\nDo you want to continue?", "Passive Load Feedback", 1 );

			if (response == 1)			//  No
				passiveModeCheckBox.setSelected( false );		// GUI Refresh
			else
				basicSetup.setPassiveMode( passiveModeCheckBox.isSelected() );
		}
		else
			basicSetup.setPassiveMode( passiveModeCheckBox.isSelected() );
	}//GEN-LAST:event_passiveModeCheckBoxActionPerformed

	private void hallPhaseCorrectionCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_hallPhaseCorrectionCheckBoxActionPerformed
	{//GEN-HEADEREND:event_hallPhaseCorrectionCheckBoxActionPerformed
		// The stored hall correction flag follows the checkbox directly.
		basicSetup.setHallCorrection( hallPhaseCorrectionCheckBox.isSelected() );
	}//GEN-LAST:event_hallPhaseCorrectionCheckBoxActionPerformed

	private void posEncLinearRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_posEncLinearRadioButtonActionPerformed
	{//GEN-HEADEREND:event_posEncLinearRadioButtonActionPerformed
		loadFeedbackTypeActionPerformed( false );
	}//GEN-LAST:event_posEncLinearRadioButtonActionPerformed

	private void posEncRotaryRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_posEncRotaryRadioButtonActionPerformed
	{//GEN-HEADEREND:event_posEncRotaryRadioButtonActionPerformed
		loadFeedbackTypeActionPerformed( true );
	}//GEN-LAST:event_posEncRotaryRadioButtonActionPerformed

	private void posEncComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_posEncComboBoxActionPerformed
	{//GEN-HEADEREND:event_posEncComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		// Before the change is applied, the load input is set to the one the motor is not using,
		// because handlePosEncChange decodes the label using the load secondary radio.
		if (mtrPriRadioButton.isSelected())
			loadSecRadioButton.setSelected( true );
		else if (mtrSecRadioButton.isSelected())
			loadPriRadioButton.setSelected( true );

		handlePosEncChange();
		// The radios are rechecked afterwards, because the new load type may allow only one input.
		setLoadInputSource();
	}//GEN-LAST:event_posEncComboBoxActionPerformed

	private void motorEncComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_motorEncComboBoxActionPerformed
	{//GEN-HEADEREND:event_motorEncComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		// The motor label is decoded here without the input flag. setMotorInputSource then fixes
		// the radios for the stored type, which may be a substitute.
		handleMotorEncChange( AmplifierConstants.convertMotorEncString( (String) motorEncComboBox.getSelectedItem() ) );
		setMotorInputSource();
	}//GEN-LAST:event_motorEncComboBoxActionPerformed

	private void hallTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_hallTypeComboBoxActionPerformed
	{//GEN-HEADEREND:event_hallTypeComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short halls = AmplifierConstants.convertHallTypeString( (String) hallTypeComboBox.getSelectedItem() );

		// A UV selection on an amplifier without UV/PWM support is refused: the combo is put back
		// to the stored hall type under the inhibit flag, and nothing is stored.
		if (isUvSelected( halls, basicSetup.getMotorEncoder() ))
		{
			if (!MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable())
			{
				CmeMsgBox.displayInformationDialog( basicSetup, "This amplifier requires a brushless motor to have at least one feedback device.", "Invalid Selection" );

				m_inhibitGuiEvents = true;
				hallTypeComboBox.setSelectedItem( AmplifierConstants.getHallTypeString( basicSetup.getHallType() ) );
				m_inhibitGuiEvents = false;

				return;
			}
		}

		handleHallTypeChange();
	}//GEN-LAST:event_hallTypeComboBoxActionPerformed

	private void mtrPriRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mtrPriRadioButtonActionPerformed
	{//GEN-HEADEREND:event_mtrPriRadioButtonActionPerformed
		/* Motor is on primary input */
		inputSourceRadioButtonActionPerformed( false, false );
	}//GEN-LAST:event_mtrPriRadioButtonActionPerformed

	private void loadPriRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_loadPriRadioButtonActionPerformed
	{//GEN-HEADEREND:event_loadPriRadioButtonActionPerformed
		/* Load is on primary input */
		inputSourceRadioButtonActionPerformed( true, false );
	}//GEN-LAST:event_loadPriRadioButtonActionPerformed

	private void mtrSecRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_mtrSecRadioButtonActionPerformed
	{//GEN-HEADEREND:event_mtrSecRadioButtonActionPerformed
		/* Motor is on secondary input */
		inputSourceRadioButtonActionPerformed( false, true );
	}//GEN-LAST:event_mtrSecRadioButtonActionPerformed

	private void loadSecRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_loadSecRadioButtonActionPerformed
	{//GEN-HEADEREND:event_loadSecRadioButtonActionPerformed
		/* Load is on secondary input */
		inputSourceRadioButtonActionPerformed( true, true );
	}//GEN-LAST:event_loadSecRadioButtonActionPerformed

	/**
	 * Focus alone commits the motor primary input, in the same way a click does.
	 */
	private void mtrPriRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_mtrPriRadioButtonFocusGained
	{//GEN-HEADEREND:event_mtrPriRadioButtonFocusGained
		/* Motor is on primary input */
		inputSourceRadioButtonActionPerformed( false, false );
	}//GEN-LAST:event_mtrPriRadioButtonFocusGained

	private void mtrSecRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_mtrSecRadioButtonFocusGained
	{//GEN-HEADEREND:event_mtrSecRadioButtonFocusGained
		/* Motor is on secondary input */
		inputSourceRadioButtonActionPerformed( false, true );
	}//GEN-LAST:event_mtrSecRadioButtonFocusGained

	private void loadPriRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_loadPriRadioButtonFocusGained
	{//GEN-HEADEREND:event_loadPriRadioButtonFocusGained
		/* Load is on primary input */
		inputSourceRadioButtonActionPerformed( true, false );
	}//GEN-LAST:event_loadPriRadioButtonFocusGained

	/**
	 * Focus alone commits the load secondary input, in the same way a click does.
	 */
	private void loadSecRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_loadSecRadioButtonFocusGained
	{//GEN-HEADEREND:event_loadSecRadioButtonFocusGained
		/* Load is on secondary input */
		inputSourceRadioButtonActionPerformed( true, true );
	}//GEN-LAST:event_loadSecRadioButtonFocusGained

	/**
	 * Focus alone stores the rotary load type, in the same way a click does.
	 */
	private void posEncRotaryRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_posEncRotaryRadioButtonFocusGained
	{//GEN-HEADEREND:event_posEncRotaryRadioButtonFocusGained
		/* Load is rotary type */
		loadFeedbackTypeActionPerformed( true );
	}//GEN-LAST:event_posEncRotaryRadioButtonFocusGained

	private void posEncLinearRadioButtonFocusGained(java.awt.event.FocusEvent evt)//GEN-FIRST:event_posEncLinearRadioButtonFocusGained
	{//GEN-HEADEREND:event_posEncLinearRadioButtonFocusGained
		/* Load is linear type */
		loadFeedbackTypeActionPerformed( false );
	}//GEN-LAST:event_posEncLinearRadioButtonFocusGained

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JCheckBox hallPhaseCorrectionCheckBox;
	/**
	 * These widget fields are only mirrors; the stored values they reflect live in the wizard.
	 */
	private javax.swing.JComboBox hallTypeComboBox;
	private javax.swing.JLabel hallTypeLabel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel3;
	private javax.swing.ButtonGroup loadFeedbackTypeButtonGroup;
	private javax.swing.ButtonGroup loadOptionsButtonGroup;
	private javax.swing.JRadioButton loadPriRadioButton;
	private javax.swing.JRadioButton loadSecRadioButton;
	private javax.swing.JComboBox motorEncComboBox;
	private javax.swing.JLabel motorEncLabel;
	private javax.swing.ButtonGroup mtrOptionsButtonGroup;
	private javax.swing.JRadioButton mtrPriRadioButton;
	private javax.swing.JRadioButton mtrSecRadioButton;
	private javax.swing.JCheckBox passiveModeCheckBox;
	private javax.swing.JComboBox posEncComboBox;
	private javax.swing.JLabel posEncLabel;
	private javax.swing.JRadioButton posEncLinearRadioButton;
	private javax.swing.JRadioButton posEncRotaryRadioButton;
	private javax.swing.JLabel posEncTypeLabel;
	// End of variables declaration//GEN-END:variables
	BasicSetupWizard	basicSetup;
}
