package com.peltetro.features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_FPGA extends Features {
   protected void addTamagavaTS5643EncoderIfAvailable(ArrayList encTypes, ArrayList encStrings, boolean isMotor) {
      if (m_fwVersion >= 4.27f) {
         encTypes.add(isMotor ? (short) 26 : (short) 26);
         encStrings.add("Tamagawa Abs. TS5643");
      }
   }

   protected void setupResolverPlusFeedbacks() {
      setupResolverPlusFeedbacks(true);
   }

   /**
    * Each types list and its strings list are parallel and must gain entries in the same order.
    * The arrays built from them are matched by index, so adding a type without its name shifts
    * every later label.
    */
   protected void setupResolverPlusFeedbacks(boolean primaryInputIsAnIncremental) {
      ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
      ArrayList<String> stdMtrEncStrings = new ArrayList<String>();
      ArrayList<Short> posMtrEncTypes = new ArrayList<Short>();
      ArrayList<String> posMtrEncStrings = new ArrayList<String>();
      boolean motorEncSSI = false;
      boolean posEncSSI = false;
      // The two lists use different codes for the same feedback: "None" is 1 for the motor and 0
      // for position, and "Incremental" is the reverse. Do not copy codes between them.
      stdMtrEncTypes.add((short) 1);
      stdMtrEncStrings.add("None");
      posMtrEncTypes.add((short) 0);
      posMtrEncStrings.add("None");

      stdMtrEncTypes.add((short) 5);
      stdMtrEncStrings.add("Resolver");
      posMtrEncTypes.add((short) 5);
      posMtrEncStrings.add("Resolver");

      if (primaryInputIsAnIncremental) {
         stdMtrEncTypes.add((short) 0);
         stdMtrEncStrings.add("Incremental");
         posMtrEncTypes.add((short) 1);
         posMtrEncStrings.add("Incremental");
      }
      stdMtrEncTypes.add((short) 3);
      stdMtrEncStrings.add("Secondary Incremental");
      posMtrEncTypes.add((short) 3);
      posMtrEncStrings.add("Secondary Incremental");

      if (m_fwVersion >= 0.11f) {
         motorEncSSI = true;
         stdMtrEncTypes.add((short) 12);
         stdMtrEncStrings.add("SSI");
         stdMtrEncTypes.add((short) 11);
         stdMtrEncStrings.add("EnDat");
      }
      if (m_fwVersion >= 1.5f) {
         posMtrEncTypes.add((short) 11);
         posMtrEncStrings.add("EnDat");
      }
      if (m_fwVersion >= 0.04f) {
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Absolute A");
      }
      if (m_fwVersion >= 1.52f) {
         // Several names share type 14. The types array therefore holds duplicates, and only the
         // index tells the entries apart.
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Absolute A");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Tamagawa Abs. A");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Panasonic Abs. A Format");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Panasonic Inc. A Format");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Sanyo Denki Absolute A");
      }
      if (m_fwVersion >= 0.11f) {
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Tamagawa Abs. A");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Panasonic Abs. A Format");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Panasonic Inc. A Format");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Sanyo Denki Absolute A");

         stdMtrEncTypes.add((short) 13);
         stdMtrEncStrings.add("BiSS");
      }
      if (m_fwVersion >= 0.29f) {
         posEncSSI = true;
         posMtrEncTypes.add((short) 12);
         posMtrEncStrings.add("SSI");
         posMtrEncTypes.add((short) 13);
         posMtrEncStrings.add("BiSS");
      }
      // Hiperface is left off both lists when the primary input is not incremental, just like
      // "Incremental" above.
      if (primaryInputIsAnIncremental && m_fwVersion >= 1.73f) {
         stdMtrEncTypes.add((short) 20);
         stdMtrEncStrings.add("Hiperface");
         posMtrEncTypes.add((short) 20);
         posMtrEncStrings.add("Hiperface");
      }
      if (m_fwVersion >= 4.52f) {
         stdMtrEncTypes.add((short) 27);
         stdMtrEncStrings.add("Hiperface DSL Adapter");
      }
      if (m_fwVersion >= 2.07f) {
         stdMtrEncTypes.add((short) 21);
         stdMtrEncStrings.add("Sanyo Denki Wire Saving Incr.");
      }

      addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings);

      addTamagavaTS5643EncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings, true);
      addTamagavaTS5643EncoderIfAvailable(posMtrEncTypes, posMtrEncStrings, false);

      // "Copley Serial Resolver" reuses type 5, the same as "Resolver". It is offered on a list
      // only when that list already received SSI, so it needs firmware >= 4.49 plus 0.11 for the
      // motor or 0.29 for position.
      if (m_fwVersion >= 4.49f) {
         if (motorEncSSI) {
            stdMtrEncTypes.add((short) 5);
            stdMtrEncStrings.add("Copley Serial Resolver");
         }
         if (posEncSSI) {
            posMtrEncTypes.add((short) 5);
            posMtrEncStrings.add("Copley Serial Resolver");
         }
      }
      m_standardGuiMotorEncoderStrings = (String[]) stdMtrEncStrings.toArray(new String[0]);

      m_guiPositionEncoderStrings = (String[]) posMtrEncStrings.toArray(new String[0]);

      m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);

      m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

      // the primary input is not an incremental:
      // use list without incremental

      if (!primaryInputIsAnIncremental) {
         List<Short> primaryMtrEncTypes = new ArrayList<Short>();
         primaryMtrEncTypes.add((short) 1);
         primaryMtrEncTypes.add((short) 5);

         m_motorEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(primaryMtrEncTypes);

         List<Short> loadEncodersSupportedOnPrimaryInputTypes = new ArrayList<Short>();

         loadEncodersSupportedOnPrimaryInputTypes.add((short) 0);
         loadEncodersSupportedOnPrimaryInputTypes.add((short) 5);

         m_loadEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(loadEncodersSupportedOnPrimaryInputTypes);
      }
   }

   /**
    * This is shared by servo and stepper setup and depends only on whether the motor is rotary.
    */
   protected void setCommon() {
      if (isMotorRotary()) {
         m_stepperPoleConversion = 90;
      } else {
         m_stepperPoleConversion = 4;
      }
   }
   /**
    * This rebuilds m_validDesiredStates from scratch on every call, so states from a previous mode
    * never carry over.
    */
   protected void setServoDesiredStates() {
      List<Short> desiredStates = new ArrayList<Short>();
      desiredStates.add((short) 0);
      desiredStates.add((short) 1);
      desiredStates.add((short) 3);
      desiredStates.add((short) 4);
      desiredStates.add((short) 5);
      desiredStates.add((short) 11);
      desiredStates.add((short) 13);
      desiredStates.add((short) 14);
      desiredStates.add((short) 21);
      desiredStates.add((short) 23);
      desiredStates.add((short) 24);
      desiredStates.add((short) 31);
      desiredStates.add((short) 33);
      desiredStates.add((short) 34);
      desiredStates.add((short) 42);

      if (m_networkType==0) {
         desiredStates.add((short) 30);
         desiredStates.add((short) 40);
      }
      // Camming states are gated on a per-hardware firmware minimum rather than a fixed version.
      if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
         desiredStates.add((short) 25);
         desiredStates.add((short) 35);
      }
      // States 22, 2 and 12 are offered only when m_ampRefScale is nonzero. The monitor list
      // applies the same test to "Analog Command".
      if (m_ampRefScale != 0) {
         desiredStates.add((short) 22);
         desiredStates.add((short) 2);
         desiredStates.add((short) 12);
      }
      if (m_slaveDesiredStateAvailable) {
         desiredStates.add((short) 7);
         desiredStates.add((short) 17);
         desiredStates.add((short) 27);
      }
      m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates);
   }

   protected void setupGuiCtrlMonitor() {
      // These ids are paired by index with the strings below. Every condition here (passive
      // encoder, stepper mode, m_ampRefScale) must be repeated identically in the strings list, or
      // labels drift onto the wrong parameter.
      List<Short> guiCtrlMonitorParameterIds = new ArrayList<Short>();
      guiCtrlMonitorParameterIds.add((short) -1);
      guiCtrlMonitorParameterIds.add((short) 12);
      guiCtrlMonitorParameterIds.add((short) 24);
      guiCtrlMonitorParameterIds.add((short) 23);
      guiCtrlMonitorParameterIds.add((short) 50);
      guiCtrlMonitorParameterIds.add((short) 44);
      guiCtrlMonitorParameterIds.add((short) 61);
      guiCtrlMonitorParameterIds.add((short) 21);
      guiCtrlMonitorParameterIds.add((short) 45);

      if (isAmpPassivePosEncCapable()) {
         guiCtrlMonitorParameterIds.add((short) 274);
         if (!m_stepperMode) {
            guiCtrlMonitorParameterIds.add((short) 94);
         }
      }
      guiCtrlMonitorParameterIds.add((short) 42);
      guiCtrlMonitorParameterIds.add((short) 53);
      guiCtrlMonitorParameterIds.add((short) 59);
      guiCtrlMonitorParameterIds.add((short) 60);
      if (m_ampRefScale != 0) {
         guiCtrlMonitorParameterIds.add((short) 29);
      }
      guiCtrlMonitorParameterIds.add((short) 30);
      guiCtrlMonitorParameterIds.add((short) 32);

      // display names, in the same order as the parameter ids above
      List<String> guiCtrlMonitorStrings = new ArrayList<String>();
      guiCtrlMonitorStrings.add("Disabled");
      guiCtrlMonitorStrings.add("Actual Current");
      guiCtrlMonitorStrings.add(m_motorVelocityParamName);
      guiCtrlMonitorStrings.add(m_loadActualPositionName);
      guiCtrlMonitorStrings.add("Actual Motor Position");
      guiCtrlMonitorStrings.add("Commanded Velocity");
      guiCtrlMonitorStrings.add("Commanded Position");
      guiCtrlMonitorStrings.add("Commanded Current");
      guiCtrlMonitorStrings.add("Limited Position");
      if (isAmpPassivePosEncCapable()) {
         guiCtrlMonitorStrings.add("Passive Load Position");
         if (!m_stepperMode) {
            guiCtrlMonitorStrings.add("Actual Load Velocity");
         }
      }
      guiCtrlMonitorStrings.add("Velocity Error");
      guiCtrlMonitorStrings.add("Following Error");
      guiCtrlMonitorStrings.add("Profile Velocity");
      guiCtrlMonitorStrings.add("Profile Acceleration");
      if (m_ampRefScale != 0) {
         guiCtrlMonitorStrings.add("Analog Command");
      }
      guiCtrlMonitorStrings.add("Bus Voltage");
      guiCtrlMonitorStrings.add("Amplifier Temperature");

      // This receives both lists before they are converted, so anything it appends to one must
      // also be appended to the other.
      addRMSCurrentToControlPanedData(guiCtrlMonitorStrings, guiCtrlMonitorParameterIds);
      m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(guiCtrlMonitorParameterIds);
      m_guiCtrlMonitorStrings = guiCtrlMonitorStrings.toArray(new String[0]);
   }

   @Override
   public void setStepperMode(boolean bStepperMode) {
      // This is set before the mode setup runs because setupGuiCtrlMonitor reads m_stepperMode to
      // decide whether "Actual Load Velocity" and id 94 are included.
      m_stepperMode = bStepperMode;
      if (m_stepperMode) {
         setStepperMode();
      } else {
         setServoMode();
      }
   }

   protected void setServoMode() {
      setCommon();
      setServoDesiredStates();
      setupGuiCtrlMonitor();

      // Trace setup
      setVelocityTraceVars();
      m_peakCurrentLabelText = "Peak Current Limit";
      m_cotinuousCurrentLabelText = "Continuous Current Limit";
      m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";

      m_currentOffsetHoldLabelText = "Current Loop Offset";
      m_currentOffsetHoldParamId = (short) 0xAE;
      m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";

      m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
      m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
      m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";

      // Function Generator Current mode setup
      m_fGenCurrentSquareWaveDuty = 1000;

      m_fGenCurrentSquareWaveConfig = 8193;
      // This has three rows, one per entry of m_fGenDefaultModes.
      m_fGenDefaultFrequencies = new short[][]{{100,200,100,100, 1000},{5,10,10,10,0}, {2,4,0,0,0}};
      m_defaultFgenTraceVariables = new short[][]{{7,14,0,0,0,0},{25,23,0,0,0,0},{49,28,0,0,0,0}};
      m_defaultProfileTraceVariables = new short[]{44, 30, 0, 0, 0, 0};

      m_desiredStateTrajectoryGen = 21;
      m_desiredStatePositionFgen = 24;
      m_desiredStateDigitalInput = 23;
      // With network type 1 the default is the trajectory-generator state. Otherwise it is 30,
      // which setServoDesiredStates lists as valid only for network type 0.
      if (m_networkType==1) {
         m_defaultDesiredState = 21;
      } else {
         m_defaultDesiredState = 30;
      }
      m_minimumDesiredState = 2;
      // This indexes m_fGenDefaultModes, where {0,1,2}[2] = 2 is the position entry.
      m_fGenIndexOpmodePosition = 2;
      m_fGenDefaultModes = new int[]{0,1,2};
      // This ORs into the existing value instead of replacing it, so bits already set are kept.
      // Stepper mode assigns the value outright.
      m_supportedEventStatus |= 0x3b800000;
      // 892 is 0x37C. The later ORs add 0x400, 0x1000, 0x80 and 0x10000, none of which overlap it.
      m_supportedFaults = 892;

      if (m_fwVersion >= 1.61) {
         m_supportedFaults |= 0x400;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
         m_supportedEventStatus |= 0x40000000;
         m_supportedFaults |= 0x1000;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType)) {
         m_supportedEventStatus |= 0x20;
         m_supportedFaults |= 0x80;
      }
      if (m_fwVersion >= 1.77f) {
         m_supportedFaults |= 0x10000;
      }
      m_guiOperatingModeStrings = new String[]{"Current", "Velocity", "Position"};
      m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
      m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};

      m_guiVelLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};
      m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};
      setupScopeCategories();
   }
   protected void setStepperDesiredStates() {
      List<Short> validDesiredStates = new ArrayList<Short>();
      validDesiredStates.add((short) 0);
      validDesiredStates.add((short) 1);

      validDesiredStates.add((short) 4);

      validDesiredStates.add((short) 31);
      validDesiredStates.add((short) 33);
      validDesiredStates.add((short) 34);
      validDesiredStates.add((short) 42);
      if (m_networkType==0)
         validDesiredStates.add((short) 40);
      if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
         validDesiredStates.add((short) 35);
      }
      // State 36 requires both a nonzero m_ampRefScale and m_analogPosVelStepperCapable.
      if (m_ampRefScale != 0) {
         validDesiredStates.add((short) 32);
         if (m_analogPosVelStepperCapable) {
            validDesiredStates.add((short) 36);
         }
      }
      if (m_slaveDesiredStateAvailable) {
         validDesiredStates.add((short) 37);
      }
      m_validDesiredStates= ArrayUtilities.shortArrayFromList(validDesiredStates);
   }
   protected void setStepperMode() {
      setCommon();
      setStepperDesiredStates();
      setupGuiCtrlMonitor();

      // Trace setup
      setVelocityTraceVars();
      m_peakCurrentLabelText = "Boost Current";
      m_cotinuousCurrentLabelText = "Run Current";
      m_peakCurrentTimeLabelText = "Time at Boost Current";

      m_currentOffsetHoldLabelText = "Hold Current";
      // The offset/hold field uses a different parameter id in each mode: 0xAE in servo and 0xE8
      // here.
      m_currentOffsetHoldParamId = (short) 0xE8;
      m_currentOffsetHoldToolTip = "Current used for holding position.";

      m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
      m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";

      m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";

      // Function Generator Current mode setup
      m_fGenCurrentSquareWaveDuty = 500;
      m_fGenCurrentSquareWaveConfig = 1;
      // This keeps three rows although stepper mode has only two default modes.
      m_fGenDefaultFrequencies = new short[][]{{100,100,100,100,1000},{5,10,10,10,0}, {2,4,0,0,0}};
      m_defaultFgenTraceVariables =  new short[][]{{7,14,0,0,0,0},{25,0,0,0,0,0},{44,14,7,0,0,0}};
      m_defaultProfileTraceVariables = new short[]{44,14,7,0,0,0};

      m_desiredStateTrajectoryGen = 31;
      m_desiredStatePositionFgen = 34;
      m_desiredStateDigitalInput = 33;
      // This is an index into m_fGenDefaultModes, not a mode value: {0,2}[1] = 2. In servo mode,
      // {0,1,2}[2] = 2 as well.
      m_fGenIndexOpmodePosition = 1;
      m_fGenDefaultModes = new int[]{0,2}; //position
      m_supportedEventStatus = 259850143;

      // 636 is 0x27C, which is 0x7C plus 0x200. Only this branch can also gain 0x80 for the
      // feedback fault.
      if (isMotorEncoderSelected() || isPositionEncoderSelectedAndNotPassive()) {
         m_supportedFaults = 636;
         if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType)) {
            m_supportedEventStatus |= 0x20;
            m_supportedFaults |= 0x80;
         }
      } else {
         m_supportedFaults = 0x7C;
      }
      if (m_fwVersion >= 1.61) {
         m_supportedFaults |= 0x400;
      }
      if (m_fwVersion >= 1.77f) {
         m_supportedFaults |= 0x10000;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
         m_supportedEventStatus |= 0x40000000;
         m_supportedFaults |= 0x1000;
      }
      // With network type 1 the default is the trajectory-generator state. Otherwise it is 40,
      // which setStepperDesiredStates lists as valid only for network type 0.
      if (m_networkType==1) {
         m_defaultDesiredState = 31;
      } else {
         m_defaultDesiredState = 40;
      }
      m_minimumDesiredState = 33;

      m_guiOperatingModeStrings = new String[]{"Position"};

      m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "\u03bcSteps"};
      m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "\u03bcSteps"};

      setupScopeCategories();
   }

   @Override
   public boolean isSChannelOutputCapable() {
      // All three conditions must hold: at most two axes, a multi-mode port, and firmware 2.76 or
      // later.
      return (m_axisCount <= 2) && (m_multiModePortCapable) && (m_fwVersion >= 2.76f);
   }
}
