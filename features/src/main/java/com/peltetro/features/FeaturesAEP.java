/*
 * Describes the capabilities of an EtherCAT-capable amplifier derived from Features8367, with CAN
 * switched off. The constructor enables features by comparing the firmware version against fixed
 * numbers or per-hardware thresholds from AmplifierConstants. It also fixes the I/O, trace and
 * input-mapping tables, and it rebuilds output and scope data only for EtherCAT hardware.
 * setupFeedbackTypes builds encoder lists that grow with firmware version and depend on the
 * configured company name, and it sets a shared label in AmplifierConstants. buildHashMap adds a
 * CANopen limit mask parameter, plus an FPGA version parameter when the constructor enabled it.
 */
package com.peltetro.features;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesAEP extends Features8367
{
    public FeaturesAEP(float fwVersion, short ampType, short hardwareType, int networkType)
	{
        super(fwVersion, ampType, hardwareType, networkType);

    	// These gates only ever set a flag to true, so a flag the parent already enabled stays on
    	// whatever the firmware version is.
    	if(m_fwVersion >= AmplifierConstants.getMinFwVerForType14EncoderBatteryErrToWarn(m_hardwareType))
        	m_Type14EncoderBatteryErrToWarnCapable = true;
        
    	if(m_fwVersion >= AmplifierConstants.getMinFwVerForEndatZeroCapable(m_hardwareType))
    		m_isAmpEndateZeroCapable = true;

    	if(fwVersion >= AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType))
            m_isBissCEncoderSupported = true;

    	if(m_fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption(m_hardwareType))
            m_isSSIGrayOptionSupported = true;
    	
        // Reads m_hardwareType, so it relies on super() having already run.
        setMinFwVersion();

        m_smartAndIncrementalQuadEncoderOnSamePins = true;

        m_encoderLossDetectionCapable = true;
        m_secondaryEncoderLossDetectionCapable = false;
        m_pwmSyncCapable = false;
        m_cammingCapable = false;
        // Cleared first so that the 2.03 check below is the only way it ends up true. Firmware
        // 2.00 leaves it false; 2.03 or later turns it on.
        m_MultiModeEmulatedEncoderOutputCapable = false;
       	
       	if(fwVersion >= 2.03f)
       		m_MultiModeEmulatedEncoderOutputCapable = true;
       	
       	if(m_fwVersion >= 3.18f)
       		m_doesEndatSupportIgnoreBits = true;

        if(fwVersion >= AmplifierConstants.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType))
        	m_serialEncoderEmulationSupported = true;
        
        m_isFullSSIEncoderSupported = true;

       	fpgaCapable = true;
        m_fpgaFamily = 1;

        m_defaultDesiredState = 30;

        m_ethercatCapable = true;

        m_CanCapable = false;
        m_motorTempInputNumber = 127;

        DEFAULT_PROGRAMMABLE_IN_5 = 0;

        // Eight input ids and three output ids, matching the eight input labels and three output
        // labels set below.
        m_inputParamIds = new short[]{120, 121,
                                    122, 123,
                                    124, 125,
                                    126, 127};

        m_outputParamIds = new short[]{112, 113,
                114};

        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
        // The bit positions are index-aligned with the labels, so "Output 3" reads bit 2.
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3,
                4, 5, 6, 7};
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4",
                "Input 5", "Input 6", "Input 7", "Input 8"};
        // Holds the same inputs as availableInputMappingStrings with a leading "None", so combo
        // index 0 is None and index 3 selects IN3.
        inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6",
                "IN7", "IN8"};
   		availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"};
		// Lists the same eight inputs in descending order, the reverse of
		// availableInputMappingStrings.
		standardInputMappingStrings = new String[] {"IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

        m_defaultOutput_1 = 1073742080L;
        m_defaultOutput_3 = 0;

        // Adds the 0x20 bit to the inherited event-status mask.
        m_supportedEventStatus |= 0x20;
        
        if(m_fwVersion >= 0.54f)
    		m_fpgaVersionCapable = true;

        // set up voltage trace variable
        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input",
        		"Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        m_voltageTraceVariableIds = new short[]
            {
                5,
                6,
                46,
                47,
                19,
                20,
            };

        if(fwVersion >= AmplifierConstants.getMinFwForSmartEncCmds(hardwareType))
            m_smartEncoderCapable = true;

        m_pwmSyncOutputMasks = m_basicOutputMasks;
        m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
        
        // Output and scope data are rebuilt only for hardware that AmplifierConstants reports as
        // EtherCAT; other hardware keeps the inherited setup.
        if(AmplifierConstants.isAmpEthercat(m_hardwareType))
        {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
        
        m_pwmSyncOutputMasks = m_basicOutputMasks;
        m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
    }

    /**
     * Only hardware types 896 and 897 get their own minimum firmware; any other type keeps the
     * value set by the parent constructor.
     */
    private void setMinFwVersion()
    {
    	switch(m_hardwareType)
    	{
    	case 896:
            m_minimumFwVersion = 1.08f;
            break;
        case 897:
            m_minimumFwVersion = 1.37f;
            break;
            
        }
    }

    /**
     * Builds a fresh array on each call, so a caller may change it freely. Only the position loop
     * offers the CoE source.
     */
    @Override
    public String[] getGuiPositionLoopInputs()
	{
		Vector v = new Vector();
		v.add("Analog Command");
		v.add("CANopen over EtherCAT (CoE)");
		v.add("Function Generator");
		v.add("Software Programmed");
		return (String[])v.toArray(new String[0]);
	}
	/**
	 * Offers the same sources as the position loop, minus the CoE entry.
	 */
	@Override
	public String[] getGuiVelLoopInputs()
	{
		Vector v = new Vector();
		v.add("Analog Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return (String[])v.toArray(new String[0]);
	}
	@Override
	public String[] getGuiCurrLoopInputs()
	{
		Vector v = new Vector();
		v.add("Analog Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return (String[])v.toArray(new String[0]);
	}
	
    /**
     * Builds parallel code and label vectors for the standard motor and position encoder lists,
     * then copies them into arrays. Entries are appended in fixed code order, and that order
     * becomes the GUI index. Each firmware threshold is checked on its own, so EnDat (1.03) still
     * comes after SSI (1.05).
     */
    @Override
    public void setupFeedbackTypes()
    {
        Vector stdMtrEncTypes = new Vector();
        Vector stdMtrEncStrings = new Vector();
        Vector posMtrEncTypes = new Vector();
        Vector posMtrEncStrings = new Vector();

        stdMtrEncTypes.add(Short.valueOf((short)1));
        stdMtrEncStrings.add("None");
        posMtrEncTypes.add(Short.valueOf((short)0));
        posMtrEncStrings.add("None");

        // Primary Incremental is code 0 in the standard list but 1 in the position list, the
        // reverse of None.
        stdMtrEncTypes.add(Short.valueOf((short)0));
        stdMtrEncStrings.add("Primary Incremental");
        posMtrEncTypes.add(Short.valueOf((short)1));
        posMtrEncStrings.add("Primary Incremental");
        stdMtrEncTypes.add(Short.valueOf((short)3));
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add(Short.valueOf((short)3));
        posMtrEncStrings.add("Secondary Incremental");
        if (m_fwVersion >= 1.05f)
        {
            stdMtrEncTypes.add(Short.valueOf((short)12));
            stdMtrEncStrings.add("SSI");            
        }
        if (m_fwVersion >= 1.03f)
        {
            stdMtrEncTypes.add(Short.valueOf((short)11));
            stdMtrEncStrings.add("EnDat");
        }
        // SSI joins the position list only from 2.09, much later than it joins the standard list.
        if (m_fwVersion >= 2.09f)
        {
        	posMtrEncTypes.add(Short.valueOf((short)12));
            posMtrEncStrings.add("SSI");
        }
        // Harmonic Drive branded builds use their own names for these encoders
        if (CompanyInfo.getCompanyName().compareToIgnoreCase("Harmonic Drive LLC") == 0)
        {
            // Sets a static label in AmplifierConstants, so the company check also affects code
            // outside this method.
            AmplifierConstants.setNikonAString("HD Absolute A");
            if (m_fwVersion >= 1.33f)
            {
                stdMtrEncTypes.add(Short.valueOf((short)14));
                stdMtrEncStrings.add("HD Absolute A");
            }
            if (m_fwVersion >= 1.61f)
            {
                stdMtrEncTypes.add(Short.valueOf((short)15));
                stdMtrEncStrings.add("HD Absolute S");
            }
            if (m_fwVersion >= 1.81f)
            {
            	stdMtrEncTypes.add(Short.valueOf((short)15));
            	stdMtrEncStrings.add("HD Incremental E");
            }
        }
        else
        {
            AmplifierConstants.setNikonAString("Absolute A");
            if (m_fwVersion >= 1.33f)
            {
                stdMtrEncTypes.add(Short.valueOf((short)14));
                stdMtrEncStrings.add("Absolute A");
            }
        }
        // Several entries share code 14, so only the index tells these labels apart. For example,
        // at firmware 1.40 outside the special company branch, the standard list reads None,
        // Primary Incremental, Secondary Incremental, SSI, EnDat, Absolute A, then four more
        // code-14 entries, then BiSS and the three analog entries.
        if (m_fwVersion >= 1.33f)
        {
            stdMtrEncTypes.add(Short.valueOf((short)14));
            stdMtrEncStrings.add("Tamagawa Abs. A");
            stdMtrEncTypes.add(Short.valueOf((short)14));
            stdMtrEncStrings.add("Panasonic Abs. A Format");
            stdMtrEncTypes.add(Short.valueOf((short)14));
            stdMtrEncStrings.add("Panasonic Inc. A Format");
            stdMtrEncTypes.add(Short.valueOf((short)14));
            stdMtrEncStrings.add("Sanyo Denki Absolute A");

            stdMtrEncTypes.add(Short.valueOf((short)13));
            stdMtrEncStrings.add("BiSS");
        }

        // From 3.13, BiSS also enters the position list, and a secondary BiSS entry is added to
        // both lists.
        if(m_fwVersion >= 3.13f)
        {
            stdMtrEncTypes.add(Short.valueOf((short)13));
            stdMtrEncStrings.add("Secondary BiSS");
            posMtrEncTypes.add(Short.valueOf((short)13));
            posMtrEncStrings.add("BiSS");
            posMtrEncTypes.add(Short.valueOf((short)13));
            posMtrEncStrings.add("Secondary BiSS");
        }
        
        // Added unconditionally at the end, so their indexes move whenever firmware-gated entries
        // are added before them.
        stdMtrEncTypes.add(Short.valueOf((short)2));
        stdMtrEncStrings.add("Analog");
        posMtrEncTypes.add(Short.valueOf((short)2));
        posMtrEncStrings.add("Analog");

        stdMtrEncTypes.add(Short.valueOf((short)4));
        stdMtrEncStrings.add("Low Frequency Analog");

        stdMtrEncTypes.add(Short.valueOf((short)7));
        stdMtrEncStrings.add("Analog High Speed");

        m_standardGuiMotorEncoderStrings = (String[])stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = (String[])posMtrEncStrings.toArray(new String[0]);
        // The casts require every element to be a Short or a String; the arrays keep the vectors'
        // order.
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];
        for(int i = 0; i < stdMtrEncTypes.size(); i++)
            m_standardMotorEncodersSupported[i] = ((Short)stdMtrEncTypes.get(i)).shortValue();
        for(int i = 0; i < posMtrEncTypes.size(); i++)
            m_positionEncodersSupported[i] = ((Short)posMtrEncTypes.get(i)).shortValue();

        // Three hall types, where the label at index i names code i in m_supportedHallTypes.
        m_hallsSupported = 3;
        m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
        m_supportedHallTypes = new short[]{0, 1, 2};        
        setupScopeCategories();
	}

    @Override
    public void buildHashMap()
    {
        // The base map is built first, and the entries below are added to it.
        super.buildHashMap();

        addParamToMap(new HashMapKey((short)256),
                new ParamInteger((short)256, (byte)0, "CANopen limit mask",
                "Set CANopen limit mask",
                "Get CANopen limit mask",
                "Copy CANopen limit mask to Flash", "Copy CANopen limit mask from Flash",
                0, Integer.MAX_VALUE, 25364352, 1), false, true, true);

		// Registered only when the constructor saw firmware 0.54 or later.
		if(m_fpgaVersionCapable)
		{
			addParamToMap(new HashMapKey((short)294),
					new ParamShort((short)294, (byte)0, "FPGA Version",
					"", "Get FPGA Version", "", "", (short)0, Short.MAX_VALUE, (short)0, m_axisCount), 
					false, false, false);
		}
    }
}
