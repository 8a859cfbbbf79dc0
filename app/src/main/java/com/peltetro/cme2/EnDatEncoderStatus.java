package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tracks the alarm and warning state of the encoder chosen by the motor flag. Support masks and
 * active masks are filled from replies to register-read commands, and each mask is a bit set that
 * matches the ALARM_ and WARNING_ constants. An active-state command is built only after the
 * matching support mask has come back positive and while no active value is waiting to be
 * collected. A caller polls by calling a build method, sending any non-null command, and then
 * reading the results with getActiveAlarms or getActiveWarnings, which clear the active mask. A
 * failed read sets its mask to zero, and for a support mask this stops further active queries.
 */
public class EnDatEncoderStatus implements EncoderStatus
{
   private static final short ALARM_LIGHT_SOURCE = 0x1;
   private static final short ALARM_SIGNAL_AMPLITUDE = 0x2;
   private static final short ALARM_POSITION_ERROR = 0x4;
   private static final short ALARM_OVERVOLTAGE = 0x8;
   private static final short ALARM_UNDERVOLTAGE = 0x10;
   private static final short ALARM_OVERCURRENT = 0x20;
   private static final short ALARM_BATTERY_FAILURE = 0x40;

   /**
    * The arrays fix the order of the returned messages, since Map.of gives no iteration order.
    */
   private static final short[] ALL_ALARMS =
   {
      ALARM_LIGHT_SOURCE,
      ALARM_SIGNAL_AMPLITUDE,
      ALARM_POSITION_ERROR,
      ALARM_OVERVOLTAGE,
      ALARM_UNDERVOLTAGE,
      ALARM_OVERCURRENT,
      ALARM_BATTERY_FAILURE
   };

   private static final Map<Short, String> alarmMap = Map.of(
      ALARM_LIGHT_SOURCE, "Light Source Failure",
      ALARM_SIGNAL_AMPLITUDE, "Signal Amplitude Fault",
      ALARM_POSITION_ERROR, "Position Value Fault",
      ALARM_OVERVOLTAGE, "Overvoltage",
      ALARM_UNDERVOLTAGE, "Undervoltage",
      ALARM_OVERCURRENT, "Overvurrent",
      ALARM_BATTERY_FAILURE, "Change the Battery"
   );

   private static final short WARNING_FREQUENCY_EXCEEDED = 0x1;
   private static final short WARNING_TEMPERATURE_EXCEEDED = 0x2;
   private static final short WARNING_LIGHT_CONTROL = 0x4;
   private static final short WARNING_BATTERY_CHARGE = 0x8;
   private static final short WARNING_REFERENCE_POINT = 0x10;

   private static final short[] ALL_WARNINGS =
   {
      WARNING_FREQUENCY_EXCEEDED,
      WARNING_TEMPERATURE_EXCEEDED,
      WARNING_LIGHT_CONTROL,
      WARNING_BATTERY_CHARGE,
      WARNING_REFERENCE_POINT
   };

   private static final Map<Short, String> warningMap = Map.of(
      WARNING_FREQUENCY_EXCEEDED, "Frequency Exceeded",
      WARNING_TEMPERATURE_EXCEEDED, "Temperature Exceeded",
      WARNING_LIGHT_CONTROL, "Limit of Light Control Reserve Reached",
      WARNING_BATTERY_CHARGE, "Battery Charge Insufficient",
      WARNING_REFERENCE_POINT, "Reference Point Not Reached"
   );

   private final boolean motor;
   private short supportedAlarms;
   private short supportedWarnings;

   private short activeAlarms = 0;
   private short activeWarnings = 0;


   protected EnDatEncoderStatus(boolean motor)
   {
      this.motor = motor;
      // -1 means the support mask has not been read yet; it is not above 0, so no active query is
      // built until a support read succeeds.
      supportedAlarms = -1;
      supportedWarnings = -1;
   }

   @Override
   public CommCommand buildGetSupportedAlarmsCommand()
   {
      return EncoderStatus.buildCommand((short)-23293, motor);
   }

   @Override
   public CommCommand buildGetSupportedWarningsCommand()
   {
      return EncoderStatus.buildCommand((short)-23292, motor);
   }

   @Override
   public CommCommand buildGetActiveAlarmsCommand()
   {
      // Returns null while an earlier nonzero result has not yet been collected by
      // getActiveAlarms.
      return supportedAlarms > 0 && activeAlarms == 0
         ? EncoderStatus.buildCommand((short)-18176, motor)
         : null;
   }

   @Override
   public CommCommand buildGetActiveWarningsCommand()
   {
      // Follows the same rule as the alarm query, using the warning masks.
      return supportedWarnings > 0 && activeWarnings == 0
         ? EncoderStatus.buildCommand((short)-18175, motor)
         : null;
   }

   @Override
   public void handleCommandComplete(CommCommand cmd)
   {
      short reg = cmd.getRegisterFromEncoderCommand();
      // The reply is decoded as a short before its register is checked; registers other than the
      // four requested here are ignored.
      short value = Utility.bytesToShort(cmd.getRawRxData());

      switch (reg)
      {
         case -23293:
            supportedAlarms = value;
            break;

         case -23292:
            supportedWarnings = value;
            break;

         case -18176:
            activeAlarms = value;
            break;

         case -18175:
            activeWarnings = value;
            break;

         default:
            break;
      }
   }

   @Override
   public void commandFailed(CommCommand cmd)
   {
      short reg = cmd.getRegisterFromEncoderCommand();

      switch (reg)
      {
         case -23293:
            supportedAlarms = 0;
            break;

         case -23292:
            supportedWarnings = 0;
            break;

         case -18176:
            activeAlarms = 0;
            break;

         case -18175:
            activeWarnings = 0;
            break;

         default:
            break;
      }
   }

   @Override
   public List<String> getActiveAlarms()
   {
      List<String> result = new ArrayList<>();

      if (activeAlarms > 0)
      {
         for (short alarm : ALL_ALARMS)
         {
            // Bits are tested in ALL_ALARMS order, so a mask of 0x28 yields the ALARM_OVERVOLTAGE
            // message and then the ALARM_OVERCURRENT one.
            if ((activeAlarms & alarm) == alarm)
               result.add(alarmMap.get(alarm));
         }
      }

      // Clearing the mask lets buildGetActiveAlarmsCommand build a fresh query.
      activeAlarms = 0;
      return result;
   }

   @Override
   public List<String> getActiveWarnings()
   {
      List<String> result = new ArrayList<>();

      if (activeWarnings > 0)
      {
         for (short warning : ALL_WARNINGS)
         {
            if ((activeWarnings & warning) == warning)
               result.add(warningMap.get(warning));
         }
      }

      activeWarnings = 0;
      return result;
   }
}
