/*
 * Builds the encoder panels for the motor encoder and the load (position) encoder in a setup
 * wizard step, and writes the chosen encoder settings back to the amplifier. Construction runs
 * init, which runs the base class's feature, unit, motor option, encoder, Hall and family setup
 * calls before the two panel builders choose panel subclasses from the encoder type codes.
 * saveBasicSetupData sends parameters grouped by capability flags, and updateFeatures copies the
 * same selections into the amplifier's feature object, so both read fields set by the base class
 * and the panels. Each panel gets this wizard as owner, with true passed for the motor panel and
 * false for the load panel.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.JDialog;

public class SetupEncoderPanel extends BasicSetupWizard
{
	public SetupEncoderPanel(JDialog dialog, boolean modal)
	{
		super( dialog,  modal);
		init();
	}

	/**
	 * The two panel builders run last because setMotorEncPanel reads motorEnc and hallType, and
	 * setLoadEncPanel reads the load encoder type, after the setup calls above have run.
	 */
	protected  void init()
	{
		initAmpFeatureSet();
		getUnitDependentParams();

		initMotorOptions();

		initEncoderData();
		initHallsData();
		intFamilyType();
		
		//set values for screen
		setMotorEncPanel();
		setLoadEncPanel();
		
	}
	
	
	/**
	 * When motorEnc is 1, setMotorEncPanel returns early and never assigns this field.
	 */
	public CME2Panel getMtrEncPanel()
	{
		return mtrEncPanel;
	}
	
	/**
	 * When the load encoder type is 0, setLoadEncPanel returns early and never assigns this field.
	 */
	public CME2Panel getLoadEncPanel()
	{
		return loadEncPanel;
	}
	
	/**
	 * Incremental types 1, 3, 8 and 9 and type 2 split on isLoadEncLinear, while type 4 always
	 * gets the analog linear panel. For example, type 2 on a rotary load gives
	 * EncoderAnalogRotaryPanel. Unlisted types get EncoderUnsupportedPanel.
	 */
	@Override
	protected void setLoadEncPanel()
	{
		short loadEncType = getLoadEnc();

		// no load encoder
		if (loadEncType == 0)
			return;

		boolean linear = isLoadEncLinear();
		
		switch (loadEncType)
		{
		case  1:
		case  3:
		case  8:
		case  9:
			if (linear)
				loadEncPanel = new EncIncrementalLinearPanel(this, false);
			else
				loadEncPanel = new EncIncrementalRotaryPanel(this, false);
			break;

		case  2:
			if (linear)
				loadEncPanel = new EncoderAnalogLinearPanel(this, false);
			else
				loadEncPanel = new EncoderAnalogRotaryPanel(this, false);
			break;

		case  4:
			loadEncPanel = new EncoderAnalogLinearPanel(this, false);
			break;
		case  5:
			loadEncPanel = new EncoderResolverPanel(this, false);
			break;
		case  11:
			loadEncPanel = new EncoderEndatPanel(this, false);
			break;
		case 12:
			loadEncPanel = new EncoderSSIPanel(this, false);
			break;
		case 13:
			loadEncPanel = new EncoderBissPanel(this, false);
			break;
		case 14:
			loadEncPanel = getType14Panel(false);
			break;
		case  17:
			loadEncPanel = new EncoderGurleyRotaryPanel( this, false );
			break;
		case  18:
			loadEncPanel = new EncoderKawasakiRotaryPanel( this, false );
			break;
		case  19:
			loadEncPanel = new EncoderYaskawaSigma2RotaryPanel( this, false );
			break;
		case  20:
			loadEncPanel = new EncoderHiperfaceRotaryPanel(this, false);
			break;
		case  22:
			loadEncPanel = new EncoderSankyoRotaryPanel( this, false );
			break;
		case  23:
			loadEncPanel = new EncoderMitsubishiRotaryPanel( this, false );
			break;
		default:
			loadEncPanel = new EncoderUnsupportedPanel(this, false);
			break;
		}
		// Every path that reaches this line has assigned a panel, because the default case covers
		// unlisted types; only type 0 skips it.
		loadEncPanel.setTitle("");
	}

	/**
	 * Each block has its own capability flag, so only parameters the amplifier supports are sent.
	 * Values are sent as strings. The third argument is 0 for most, 3 for the encoder counts, and
	 * the matching unit code for the resolution and the electrical distance.
	 */
	@Override
	protected void saveBasicSetupData()
	{
		if (isGearRatioEnabled())
		{
			sendParameter((short) 88, Integer.toString(gearRatio),
					(short) 0);
		}

		if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
		{
			sendParameter((short) 103, m_analogEncoderShift, (short) 0);
		}

		if (motorEncoderOptionsCapable)
		{
			sendParameter((short) 298, Integer.toString(motorEncoderOptions),
					(short) 0);
			sendParameter((short) 299, Integer.toString(positionEncoderOptions),
					(short) 0);
		}

		if (mtrEncCapable)
		{
			sendParameter((short) 96, Short.toString(motorEnc),
					(short) 0);
			sendParameter((short) 98, Integer.toString(motorEncCounts),
					(short) 3);
			// The resolution is formatted with the decimal places for its own unit and sent with
			// that unit; the electrical distance does the same with elecDistUnits.
			short encResUnits = Unit.getEncResUnits(encoderUnits);
			sendParameter((short) 99, MyDouble.toString(mtrEncResolution,
					Unit.getDecimalPlacesForUnits(encResUnits)), encResUnits);
			sendParameter((short) 100, MyDouble.toString(elecDistance,
					Unit.getDecimalPlacesForUnits(elecDistUnits)), elecDistUnits);
			sendParameter((short) 97, Integer.toString(encoderUnits), (short) 0);
		}

		if (posEncCapable)
		{
			sendParameter((short) 93,Short.toString(loadEncAndSettings), (short) 0);
			sendParameter((short) 91,Integer.toString(loadEncResolution), (short) 0);
		}

		// For xenus resolver systems, write to parameter 110 the number
		// of resolver cycles
		if (MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable())
		{
			sendParameter((short) 110, Short.toString(resolverCycles), (short) 0);
		}
	}

	/**
	 * Copies the selections into the in-memory feature object under the same capability flags that
	 * saveBasicSetupData uses, so what was sent and what is recorded stay in step.
	 */
	@Override
	protected void updateFeatures()
	{
		if (posEncCapable)
		{
			MainApplication.progMgr.ampInUse.features.setPositionEncoderAndSettings(Short.toString(loadEncAndSettings));
		}
		if (mtrEncCapable)
		{
			MainApplication.progMgr.ampInUse.features.setMotorEncoder(motorEnc);
		}
		if (motorEncoderOptionsCapable)
		{
			MainApplication.progMgr.ampInUse.features.setMotorEncoderOptions(motorEncoderOptions);
			MainApplication.progMgr.ampInUse.features.setPositionEncoderOptions(positionEncoderOptions);
		}
	}

	/**
	 * The codes differ from the load side: here 0 means incremental, while a load type of 0 means
	 * no encoder. With type 4, a hallType of 2 gives EncoderAnalogHalls for a linear motor and
	 * EncoderResolverPanel for a rotary one; any other hallType gives the analog panels. For
	 * example, motorEnc 4, hallType 2 and a rotary motor give EncoderResolverPanel.
	 */
	@Override
	protected void setMotorEncPanel()
	{
		if (motorEnc == 1)
			return;

		switch (motorEnc)
		{
		case  0:
		case	3:
		case	8:
		case	9:
			if (isMotorLinear())
			{
				mtrEncPanel = new EncIncrementalLinearPanel(this, true);
			}
			else
			{
				mtrEncPanel = new EncIncrementalRotaryPanel(this, true);
			}
			break;

		case  2:
		case 7:

			if (isMotorLinear())
			{
				mtrEncPanel = new EncoderAnalogLinearPanel(this, true);
			}
			else
			{
				mtrEncPanel = new EncoderAnalogRotaryPanel(this, true);
			}
			break;

		case  4:
			if (hallType == 2)
			{
				if (isMotorLinear())
				{
					mtrEncPanel = new EncoderAnalogHalls(this, true);
				}
				else
				{
					mtrEncPanel = new EncoderResolverPanel(this, true);
				}
			}
			else
			{
				if (isMotorLinear())
				{
					mtrEncPanel = new EncoderAnalogLinearPanel(this, true);
				}
				else
				{
					mtrEncPanel = new EncoderAnalogRotaryPanel(this, true);
				}
			}
			break;
		case  5:
			mtrEncPanel = new EncoderResolverPanel(this, true);
			break;
		case  6:
			if (isMotorLinear())
			{
				mtrEncPanel = new EncoderHallVelLinearPanel(this, true);
			}
			else
			{
				mtrEncPanel = new EncoderHallVelRotaryPanel(this, true);
			}
			break;
		case   11:
			mtrEncPanel = new EncoderEndatPanel(this, true);
			break;
		case  12:
			mtrEncPanel = new EncoderSSIPanel(this, true);
			break;
		case  13:
			if (isMotorLinear())
			{
				mtrEncPanel = new EncoderBissPanel(this, true);
			}
			else
			{
				mtrEncPanel = new EncoderBissPanel(this, true);
			}
			break;
		case 14:
			// The base class builds this panel; true selects the motor side, while setLoadEncPanel
			// passes false.
			mtrEncPanel = getType14Panel(true);
			break;
		case 17:
			mtrEncPanel = new EncoderGurleyRotaryPanel( this, true );
			break;
		case 18:
			mtrEncPanel = new EncoderKawasakiRotaryPanel( this, true );
			break;
		case 19:
			mtrEncPanel = new EncoderYaskawaSigma2RotaryPanel( this, true );
			break;
		case 20:
			mtrEncPanel = new EncoderHiperfaceRotaryPanel(this, true);
			break;
		case 22:
			mtrEncPanel = new EncoderSankyoRotaryPanel( this, true );
			break;
		case 23:
			mtrEncPanel = new EncoderMitsubishiRotaryPanel(this, true);
			break;
		default:
			mtrEncPanel = new EncoderUnsupportedPanel(this, true);
			break;
		}

		// Clears the title of every panel built here; motorEnc 1 never reaches this line.
		mtrEncPanel.setTitle("");
	}
}
