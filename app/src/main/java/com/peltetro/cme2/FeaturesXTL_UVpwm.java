/*
 * Builds the feature profile for an amplifier model that runs only in current mode from a UV PWM
 * command. The constructor calls the parent constructor, turns off most capability flags, and
 * reduces halls, encoders, desired states and I/O parameter lists to minimal sets.
 * setupFeedbackTypes sets the default of parameter 0x60 and reapplies the single "None" hall and
 * encoder choices. setFwVersionFeatures runs the parent's version logic first, then replaces the
 * trace-variable tables, digital I/O menus and output masks. Each method assigns after its super
 * call, so for the same fields this class's values replace the parent's.
 */
package com.peltetro.cme2;

/**
 * Many fields here are parallel arrays: a GUI string list and a value list that are matched by
 * index. Any edit to one array must keep the other the same length and in the same order.
 */
public class FeaturesXTL_UVpwm extends FeaturesXTL
{
   /**
    * @param fwVersion estimated firmware version, i.e ampFirmwareVersion
    * @param ampType the amplifier's type
    * @param hardwareType the amplifier's hardware type
    * @param networkType type of network configured on the device
    */
   public FeaturesXTL_UVpwm(float fwVersion, short ampType, short hardwareType, int networkType)
   {
      // The parent constructor must run first. Every flag below then overwrites what it set, which
      // turns this model's features on or off.
      super(fwVersion, ampType, hardwareType, networkType);

      m_uvPWMCurrentCapable = true;
      // The operating mode list has one entry. It goes with the UV PWM current flag set just
      // above, so the GUI can offer only current mode.
      m_guiOperatingModeStrings =
      new String[] { "Current" };

      m_multiDropDevnetCapable = false;
      m_isAmpViDrainCapable = false;
      pldCapable = false;
      fpgaCapable = false;
      m_multiDropCapable = false;
      m_secondaryEncoderRequireIOLines = false;
      m_encoderOutputCapable = false;
      m_positionCapable = false;
      m_improvedVelocityUnitsCapable = true;
      m_trajectoryCapable = false;
      m_positionTrackingWindowAvailable = false;
      m_sCurveCapable = false;
      m_CanCapable = false;
      m_ampServoTubeCapable = false;
      m_FirmwareHomingCapable = false;
      m_pLoopOutputScalerCapable = false;
      m_ampHallVelocityCapable = false;
      m_hallVelocityShiftCapable = false;
      m_negativeVelocityGainsScalorCapable = false;
      m_isGearRatioCapable = false;
      m_isAMpBackEMFCapable = false;
      m_isNumberOfResolverCyclesCapable = false;
      m_firmwareAdvancedPhaseInitCapable = false;
      m_firmwareForcePhaseInitCapable = false;
      m_isAdvancedOutputCapable = false;
      m_velocitySupported = 2;
      m_cvmCapable = false;
      m_cammingCapable = false;
      m_firmwareNeedsVLoopAccDec = false;
      m_motorEncoderCapable = false;
      m_analogEncoderSupported = false;
      m_analogEncoderExtendedRange = false;
      m_ampEncoderPhaseModeCapable = false;
      m_3PhaseStepperCapable = false;
      m_servoTubeEnabled = false;
      m_velocityOutputFilterSupported = false;
      m_velocityCommandFilterSupported = false;
      m_multiModePortCapable = false;
      m_differentialDigitalControlCapable = false;
      m_motionAbortCapable = false;
      canBusCfgCapable = false;
      diffInputCapable = false;
      diffInputRequiresPullUp = false;
      passivePositionEncCapable = false;
      m_positionTriggeredOutputSelectableCapable = false;
      m_advancedAutoTuneCapable = false;
      m_motorFamiliesSupported = 1;
      
      
      
      // These lists of input and output parameter IDs (twelve inputs, four outputs) replace the
      // parent's lists for this model.
      m_inputParamIds = new short[]
         { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211
         };

      m_outputParamIds = new short[]
         { 112, 113, 114, 115
         };

      //Halls
      m_rotaryHallTypeStrings =
      new String[] { "None"
      };

      m_linearHallTypeStrings =
      new String[] { "None"
      };

      // This code list is matched by index with the hall strings above. Its single code 0 labels
      // the only hall choice, "None".
      m_supportedHallTypes =
      new short[]
         { 0
         };

      //External Encoders
      m_positionEncodersSupported = new short[]
         { 0
         };  //Default - no external encoders

      m_guiPositionEncoderStrings = new String[]
      { "None" };

      //m_positionEncodersSupported is used by the older encoder panels while
      //m_standardMotorEncodersSupported is used by the newer ones, so both are kept up to date.
      m_standardMotorEncodersSupported = new short[]
         { 1
         };  //Default - none is allowed

      m_standardGuiMotorEncoderStrings = new String[]
      { "None" };
      
      // The desired-state list is assigned together with m_minimumDesiredState further down. The
      // minimum, 5, is one of the two listed values.
      m_validDesiredStates =
         (new short[]
         { 0, 5
         });

      m_guiCurrLoopInputStrings =
      new String[] { "UV PWM Command"
      };

      m_minimumDesiredState = 5;
      m_supportedFaults = 1148;
   }


   /** {@inheritDoc} */
   @Override
   public void setupFeedbackTypes()
   {
      // The new default is passed as text through String.valueOf, so parameter 0x60 gets the
      // string "1", not a number.
      changeParameterDefaultValue((short) 0x60, String.valueOf(1));

      //Halls
      m_hallsSupported = 0;
      // Together with m_hallsSupported = 0, this sets the same hall and encoder lists as the
      // constructor. Any lists the parent or other code assigned between construction and this
      // call are replaced.
      m_rotaryHallTypeStrings =
      new String[] { "None"
      };

      m_linearHallTypeStrings =
      new String[] { "None"
      };

      m_supportedHallTypes =
      new short[]
         { 0
         };

      m_standardMotorEncodersSupported = new short[]
         { 1
         };  //Default - none is allowed

      m_standardGuiMotorEncoderStrings = new String[]
      { "None" };
      
      //This preserves the old m_positionEncodersSupported for the older panels.
      m_positionEncodersSupported = new short[]
         { 0
         };  //Default - none is allowed

      m_guiPositionEncoderStrings = new String[]
      { "None" };
   }


   /** {@inheritDoc} */
   @Override
   protected void setFwVersionFeatures()
   {
      // The parent's firmware-version logic runs first, so every assignment below takes precedence
      // for this model.
      super.setFwVersionFeatures();

      // These indexes point into m_traceVariableCategories built below: 4 is "Digital Inputs", 5
      // "Digital Outputs", 6 faults, 7 warnings and 8 misc status. Logic categories start at the
      // inputs row.
      m_logic_category_start_index = 4;
      m_digital_input_trace_var_index = 4;
      m_digital_output_trace_var_index = 5;
      m_fault_trace_var_index = 6;
      m_warning_trace_var_index = 7;
      m_status_trace_var_index = 8;


      //Fill in the trace variable arrays by category first based
      //upon fault, warning, status categories.
      m_voltageTraceVariableStrings =
      new String[]
         { "Bus voltage", "Terminal Voltage Servo" };
      // The IDs are matched by position with the strings, so "Bus voltage" traces ID 6 and
      // "Terminal Voltage Servo" traces ID 20.
      m_voltageTraceVariableIds =
      new short[] { 6, 20 };
      m_miscTraceVarStrings =
      new String[] { "Amplifier Temperature"
      };

      m_miscTraceVarIds =
      new short[]
         { 37
         };

      m_faultsTraceVariableStrings =
      new String[]
         { "Short Circuit", "Amp Over Temperature",
              "Over Voltage", "Under Voltage", "Motor Over Temperature",
                 "Amplifier Fault"
         };

      // Each fault string maps to the event-status bit at the same index. For example, "Short
      // Circuit" is bit 0 and "Amplifier Fault" is bit 22.
      m_faultTraceVariableBits =
      new short[]
         { 0, 1, 2, 3, 4, 22
         };

      m_warningsTraceVariableStrings =
      new String[]
         { "Current Limited", "Voltage Limited",
              "Positive Limit Switch", "Negative Limit Switch"
         };

      m_statusTraceVariableStrings =
      new String[]
         { "Amp Disabled by Hardware", "Amp Disabled by Software",
              "Attempting to Stop Motor", "Motor Brake Active",
                 "PWM Outputs Disabled"
         };

      // The four warnings take bits 7 to 10 in order, so "Negative Limit Switch" is bit 10. The
      // status bits that follow continue at 11 to 15.
      m_warningsTraceVariableBits =
      new short[]
         { 7, 8, 9, 10
         };

      m_statusTraceVariableBits =
      new short[]
         { 11, 12, 13, 14, 15
         };

      // Row 0 is null for the "Disabled" category. The current row uses whatever
      // m_currentTraceVariableStrings holds at this moment, since this method does not assign it.
      // Rows 4 and 5 keep the digital arrays held before they are reassigned further down.
      m_traceVariableStrings =
      new String[][]
         { null, m_currentTraceVariableStrings,
              m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                 m_digitalInputsTraceVariableStrings,
                    m_digitalOutputsTraceVariableStrings,
                       m_faultsTraceVariableStrings,
                          m_warningsTraceVariableStrings,
                             m_statusTraceVariableStrings
         };

      // The ID rows must line up with the string rows above and with the category names below,
      // which all have nine rows.
      m_traceVariableIds =
      new short[][]
         { null, m_currentTraceVariableIds,
              m_voltageTraceVariableIds, m_miscTraceVarIds,
                 m_digitalInputsTraceVariableBits,
                    m_digitalOutputsTraceVariableBits,
                       m_faultTraceVariableBits, m_warningsTraceVariableBits,
                          m_statusTraceVariableBits
         };

      m_traceVariableCategories =
      new String[]
         { "Disabled", "Current", "Voltage", "Miscellaneous",
              "Digital Inputs", "Digital Outputs", "Event Status Faults",
                 "Event Status Warnings", "Event Status Misc."
         };

      //Basic input lists
      m_guiBasicInputStrings =
      new String[]
         { "Not Configured",
              "Amp Enable-LO Enables With Clear Faults",
                 "Amp Enable-HI Enables With Clear Faults",
                    "Amp Enable-LO Enables With Reset",
                       "Amp Enable-HI Enables With Reset",
                          "Amp Enable-LO Enables",
                             "Amp Enable-HI Enables",
                                m_posLimHiString, m_posLimLoString,
                                   m_negLimHiString, m_negLimLoString,
                                      "Reset on LO-HI Transition",
                                         "Reset on HI-LO Transition",
                                            "Motor Temp-HI Disables",
                                               "Motor Temp-LO Disables"
         };

      // The firmware codes are matched by index with m_guiBasicInputStrings (15 entries each, 15
      // tooltips too). For example, "Amp Enable-LO Enables With Clear Faults" at index 1 sends 10,
      // and m_posLimHiString at index 7 sends 4.
      m_firmwareBasicInputValues =
         new short[]
         { 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9
         };

      m_guiBasicInputToolTips =
      new String[] { "Not Configured", "Amplifier enable signal is",
                        "Amplifier enable signal is",
                           "Amplifier enable signal is",
                              "Amplifier enable signal is",
                                 "Amplifier enable signal is",
                                    "Amplifier enable signal is",
                                       "Positive limit signal is",
                                          "Positive limit signal is",
                                             "Negative limit signal is",
                                                "Negative limit signal is",
                                                   "Amplifier reset signal is",
                                                      "Amplifier reset signal is",
                                                         "Motor temperature sensor signal is",
                                                            "Motor temperature sensor signal is"
      };

      //High speed input lists
      m_guiHighSpeedInputStrings =
      new String[]
         { "Not Configured",
              "Amp Enable-LO Enables With Clear Faults",
                 "Amp Enable-HI Enables With Clear Faults",
                    "Amp Enable-LO Enables With Reset",
                       "Amp Enable-HI Enables With Reset",
                          "Amp Enable-LO Enables",
                             "Amp Enable-HI Enables",
                                m_posLimHiString, m_posLimLoString,
                                   m_negLimHiString, m_negLimLoString,
                                      "Reset on LO-HI Transition",
                                         "Reset on HI-LO Transition",
                                            "Motor Temp-HI Disables",
                                               "Motor Temp-LO Disables",
                                                  "PWM Sync Input"
         };

      // This is the basic input mapping plus one entry at the end, "PWM Sync Input", which sends
      // 19. That gives 16 strings, 16 values and 16 tooltips.
      m_firmwareHighSpeedInputValues =
         new short[]
         { 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 19
         };

      m_guiHighSpeedToolTips =
      new String[] { "Not Configured", "Amplifier enable signal is",
                        "Amplifier enable signal is",
                           "Amplifier enable signal is",
                              "Amplifier enable signal is",
                                 "Amplifier enable signal is",
                                    "Amplifier enable signal is",
                                       "Positive limit signal is",
                                          "Positive limit signal is",
                                             "Negative limit signal is",
                                                "Negative limit signal is",
                                                   "Amplifier reset signal is",
                                                      "Amplifier reset signal is",
                                                         "Motor temperature sensor signal is",
                                                            "Motor temperature sensor signal is",
                                                               DiscreteIO.TOOLTIP_INPUT_PWM_SYNC
      };

      // Bit mask of the supported event status faults, warnings and status bits
      m_supportedEventStatus = 5504927;

      // The bit list skips 6 and 7, so the labels jump too. "Input 6" is bit 5 and "Input 9" is
      // bit 8, giving ten inputs in both arrays.
      m_digitalInputsTraceVariableBits =
         new short[]
         { 0, 1, 2, 3, 4, 5, 8, 9, 10, 11
         };

      m_digitalInputsTraceVariableStrings =
      new String[] { "Input 1", "Input 2", "Input 3", "Input 4",
                        "Input 5", "Input 6", "Input 9", "Input 10",
                           "Input 11", "Input 12"
      };

      m_digitalOutputsTraceVariableStrings =
      new String[]
         { "Output 1",
              "Output 4"
         };

      // There are only two outputs. "Output 1" reads bit 0 and "Output 4" reads bit 3.
      m_digitalOutputsTraceVariableBits =
      new short[]
         { 0, 3
         };

      // Point the digital input and output trace rows at this model's arrays.
      m_traceVariableStrings[m_digital_input_trace_var_index] = m_digitalInputsTraceVariableStrings;
      // The trace tables were built before the digital arrays just above were created. Without
      // these four writes, rows 4 and 5 would still point at the previous arrays.
      m_traceVariableIds[m_digital_input_trace_var_index] = m_digitalInputsTraceVariableBits;
      m_traceVariableStrings[m_digital_output_trace_var_index] = m_digitalOutputsTraceVariableStrings;
      m_traceVariableIds[m_digital_output_trace_var_index] = m_digitalOutputsTraceVariableBits;

      m_guiCtrlMonitorStrings = new String[]
      { "Disabled", "Actual Current",
           "Commanded Current", "Bus Voltage",
              "Amplifier Temperature"
      };

      // The parameter IDs are matched by index with the monitor strings. The -1 goes with
      // "Disabled", and "Bus Voltage" reads parameter 0x1e.
      m_guiCtrlMonitorParameterIds = new short[]
         { -1, 0x0c, 0x15, 0x1e, 0x20
         };  // Must match mapping!

      // The combo box list is "None" followed by the eight entries of availableInputMappingStrings
      // in the same order. The standard mapping lists the same eight names in reverse.
      inputMappingComboBoxStrings = new String[]
         // Should correspond to DigitalInputs.properties
         {
            "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN9", "IN10"
         };
      availableInputMappingStrings = new String[]
         {
            "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN9", "IN10"
         };

      // These should be the default input mappings, from high to low
      standardInputMappingStrings = new String[]
         {
            "IN10", "IN9", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"
         };

      //Basic output lists
      m_guiBasicOutputStrings =
      new String[]
         { "Not Configured",
              "Fault-Active High", "Fault-Active Low",
                 "Brake-Active High", "Brake-Active Low",
                    "Custom Event", "Program Control Active High",
                       "Program Control Active Low"
         };

      // The tooltips give only the start of a sentence for each output. They follow
      // m_guiBasicOutputStrings one-for-one across eight entries.
      m_guiBasicOutputToolTips =
      new String[]
         { "Not Configured", "Fault signal is",
              "Fault signal is", "Brake signal is", "Brake signal is",
                 "Custom event output signal is",
                    "The Program Control signal is",
                       "The Program Control signal is"
         };

      // The mask is the same for both polarities of an output type, e.g. 0x44007f for both fault
      // entries. Only m_basicOutputActiveSignals tells active high (0x100) from active low (0x00).
      m_basicOutputMasks =
      new int[] { 0x00, 0x44007f, 0x44007f, 0x4000, 0x4000, 0x00,
                     0x00, 0x00
      };

      // There are eight values, matched by index with the basic output strings. "Program Control
      // Active High" at index 6 gets 0x100, and its Low partner gets 0x00.
      m_basicOutputActiveSignals =
         new short[]
         { 0x00, 0x100, 0x00, 0x100, 0x00, 0x00, 0x100, 0x00
         };
      //omitted 0x200 from CurrentCommand and AmpReset amp events, allowing only active-high/low

      m_guiPWMsyncCapableOutputStrings =
      new String[]
         { "Not Configured", "Fault-Active High",
              "Fault-Active Low", "Brake-Active High",
                 "Brake-Active Low", "PWM Sync Output",
                    "Custom Event", "Program Control Active High",
                       "Program Control Active Low"
         };

      // Unlike the basic output list, "PWM Sync Output" sits at index 5, which moves "Custom
      // Event" and the Program Control entries down by one. The tooltips, masks and active signals
      // below all follow this nine-entry order.
      m_guiPWMsyncCapableOutputToolTips =
      new String[]
         { "Not Configured", "Fault signal is",
              "Fault signal is", "Brake signal is", "Brake signal is",
                 "The PWM sync signal is",
                    "Custom event output signal is",
                       "The Program Control signal is",
                          "The Program Control signal is"
         };

      // From index 5 on, every mask is 0x00. The following m_pwmOutputActiveSignals array repeats
      // the basic values with a 0x00 inserted at index 5 for PWM sync, so "Program Control Active
      // High" becomes index 7 with 0x100.
      m_pwmSyncOutputMasks =
      new int[]
         { 0x00, 0x44007f, 0x44007f,
              0x4000, 0x4000, 0x00, 0x00, 0x00, 0x00
         };
      //omitted 0x200 from CurrentCommand and AmpReset amp events, allowing only active-high/low
      //note the next values do not exactly match the m_basicOutputActiveSignals - the convention
      //for PWM Sync is that the signal is (active low, low duty, high duty) whereas for BO 
      //m_basicOutputActiveSignals is (active-high, output state, active-low)
      m_pwmOutputActiveSignals =
         new short[]
         { 0x00, 0x100, 0x00, 0x100, 0x00, 0x00, 0x00, 0x100, 0x00
         };
   }
}
