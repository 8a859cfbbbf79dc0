/*
 * Builds the parameter catalog for a CAN IO module. The constructor passes its four arguments to
 * the Features constructor, sets m_cvmCapable for newer firmware and stores the eight debounce
 * parameter ids. buildHashMap then discards any earlier catalog and calls addParamToMap once per
 * parameter. Each call pairs a HashMapKey with a typed parameter object (integer, short, unsigned
 * short, string, or banked IO short or int) and three boolean flags. The method reads the
 * inherited m_fwVersion and m_axisCount and the shared IoModuleConstants bank counts when it runs.
 * Those values decide which entries exist and how many copies each one is given.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamBankedIOInt;
import com.peltetro.cmebase.ParamBankedIOShort;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.ParamUnsignedShort;
import com.peltetro.util.IoModuleConstants;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Feature set for the CAN IO module. Besides the identity and network parameters, it registers
 * banked digital and analog IO parameters, and which of them appear depends on the firmware
 * version passed in.
 */
public class FeaturesCanIO extends Features{
  //For CAN_IO
  private final static short IO_MAX_DEBOUNCE_TIME = 1000;


  
  /**
   * The debounce id array is assigned only after the superclass constructor has run, so nothing in
   * that constructor can rely on it.
   */
  public FeaturesCanIO(float fwVersion, short ampType, short hardwareType, int networkType){
    // The version check below tests the inherited m_fwVersion, not the fwVersion argument. It
    // therefore sees whatever value the Features constructor leaves in that field, and it can only
    // run after this call returns.
    super(fwVersion, ampType, hardwareType, networkType);
    // CVM support is switched on from firmware 0.17 onward. For older firmware this constructor
    // leaves m_cvmCapable untouched.
    if(m_fwVersion >= (float)0.17){
      // The constant is cast to float, so both sides of the comparison are floats. A version of
      // 0.2 sets the flag and 0.16 does not. The 0.17 threshold is separate from the 0.06 gates in
      // buildHashMap, so firmware between 0.06 and 0.17 gets the full parameter set without this
      // flag.
      m_cvmCapable = true;
    }
    // parameter ids of the input bit 0..7 debounce times
    CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY = new short[] {
        (short)48,
        (short)49,
        (short)50,
        (short)51,
        (short)52,
        (short)53,
        (short)54,
        (short)55,
                
    };
  }
  
/**
 * Registers every parameter this module exposes, and the set depends on m_fwVersion. Ids 27, 28,
 * 30, 31, 39, 40, 41 and 68 to 83 exist only from firmware 0.06. Ids 20, 26, 29, 43 to 47, 56 to
 * 63 and 75 to 79 are never registered here.
 */
@Override
public void buildHashMap(){
  
  // Each call starts from fresh containers and a zero count. Calling buildHashMap again rebuilds
  // the whole set for the current m_fwVersion rather than adding to the old one.
  paramHashMap = new HashMap();
  // The three key lists hold HashMapKey objects, the same key type each addParamToMap call below
  // builds. They are created in the same step as paramHashMap, so none of them can still hold keys
  // from a build made under another firmware version.
  m_fullKeyList = new LinkedList<HashMapKey>();
  // After creating these lists, this method never touches them directly. Any keys that reach them
  // arrive through addParamToMap.
  m_flashKeyList = new LinkedList<HashMapKey>();
  m_toCCXKeyList = new LinkedList<HashMapKey>();
  // m_axisCount is passed as a value into each parameter constructor below. A later change to that
  // field does not reach entries that were already built, and only a fresh buildHashMap call picks
  // it up.
  m_paramCount = 0;
  // Every entry passes its id twice, in the HashMapKey and in the parameter itself. The two must
  // match, or a lookup by key returns a parameter that reports a different id.
  addParamToMap(
      new HashMapKey((short)0),
      new ParamInteger(
            (short)0, 
            (byte)16,
            "Serial Number", 
            "Set Serial Number", 
            "Get Serial Number", 
            "Copy Serial Number to Flash", 
            "Copy Serial Number from flash", 
            Integer.MIN_VALUE, 
            Integer.MAX_VALUE, 
            0,
            1),
      false,
      false,
      false
  );
  // Model Number and Date Code are both ParamString entries with the same 40 and the same set, get
  // and flash string pattern. Even so, this entry passes true as its third flag, while Date Code
  // at id 2 passes false.
  addParamToMap(
      new HashMapKey((short)1), 
      new ParamString(
            (short)1, 
            (byte)16,
            "Model Number", 
            "Set Model Number", 
            "Get Model Number", 
            "Copy Model Number to Flash", 
            "Copy Model Number from flash", 
            40,
            1),
      false,
      false,
      true
  );
  // Date Code is one of the entries that carry set and flash command strings yet pass false for
  // all three flags. Serial Number at id 0 and Baud Rate at id 17 follow the same pattern.
  addParamToMap(
      new HashMapKey((short)2),
      new ParamString(
            (short)2,
            (byte)16, 
            "Date Code", 
            "Set Date Code", 
            "Get Date Code", 
            "Copy Date Code to Flash", 
            "Copy Date Code from flash", 
            40,
            1),
      false,
      false,
      false
  );
  // Hardware Type has no set string and no copy-to-flash string, and its fifth string is just
  // "Copy Hardware Type". Its range, 0x0000 to 0x7fff, is 0 to 32767, the non-negative half of a
  // short. Like id 1, it passes true only as its third flag.
  addParamToMap(
      new HashMapKey((short)3),
      new ParamShort(
            (short)3,
            (byte)16,  
            "Hardware Type", 
            "", 
            "Get Hardware Type", 
            "", 
            "Copy Hardware Type", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000, 
            1),
      false,
      false,
      true
  );
  // The ids jump from 3 to 16, so ids 4 to 15 are never registered. Firmware Version is get-only,
  // with every other command string empty. Unlike ids 0 to 3, its second argument is 0 rather than
  // 16. Only ids 0, 1, 2, 3, 19, 21 and 22 pass 16 there.
  addParamToMap(
      new HashMapKey((short)16), 
      new ParamShort(
            (short)16,
            (byte)0, 
            "Firmware Version", 
            "", 
            "Get Firmware Version", 
            "", 
            "", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000, 
            1),
      false,
      false,
      false
  );  
  // Baud rate accepts 9600 to 115200 and defaults to 9600, the lowest allowed value.
  addParamToMap(
      new HashMapKey((short)17),
      new ParamInteger(
            (short)17, 
            (byte)0, 
            "Baud Rate", 
            "Set Baud Rate", 
            "Get Baud Rate", 
            "Copy Baud Rate to Flash",
            "Copy Baud Rate from flash", 
            9600, 
            115200, 
            9600,
            1),
      false,
      false,
      false
  );
    
  // Max Data Words follows the same read-only pattern as Firmware Version: only a get string, a
  // range of 0 to 32767, a default of 0 and three false flags.
  addParamToMap(
      new HashMapKey((short)18), 
      new ParamShort(
            (short)18,
            (byte)0, 
            "Max Data Words", 
            "", 
            "Get Max Data Words",
            "", 
            "", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000, 
            1),
      false,
      false,
      false
  );
  // From here on the last argument is m_axisCount. Ids 0 to 18 above pass 1.
  addParamToMap(
      new HashMapKey((short)19), 
      new ParamString(
            (short)19, 
            (byte)16, 
            "Name", 
            "Set Name", 
            "Get Name",
            "Copy Name to Flash", 
            "Copy Name from flash", 
            40, 
            m_axisCount),
      false,
      false,
      true
  );
  // ParamUnsignedShort is given a single 16-bit value before the count, where ParamShort takes a
  // minimum, a maximum and a default. So this entry and id 22 pass two fewer arguments than a
  // ParamShort entry. Here that value is CAN_NODE_ID_CONFIG rather than a literal.
  addParamToMap(
      new HashMapKey((short)21), 
      new ParamUnsignedShort(
            (short)21, 
            (byte)16,
            "Network configuration", 
            "Set network configuration",
            "Get network configuration", 
            "Copy network configuration to Flash",
            "Copy network configuration from flash", 
            CAN_NODE_ID_CONFIG, 
            m_axisCount),
      false,
      false,
      true
  );

  // As a Java short, (short)0x8000 is -32768. Read as unsigned, the same bits are 32768.
  addParamToMap(
      new HashMapKey((short)22), 
      new ParamUnsignedShort(
            (short)22, 
            (byte)16,
            "Network Bit Rate configuration", 
            "Set network bit rate configuration",
            "Get network bit rate configuration", 
            "Copy network bit rate configuration to Flash",
            "Copy network bit rate configuration from flash", 
            (short)0x8000, 
            m_axisCount),
      false,
      false,
      true
  );
  
  
  // Node ID has a from-flash command but no set or copy-to-flash string. Like ids 24 and 25, it is
  // given m_axisCount as its count.
  addParamToMap(
      new HashMapKey((short)23), 
      new ParamShort(
            (short)23,
            (byte)0,
            "Network node ID", 
            "", 
            "Get network node ID", 
            "", 
            "Copy network node ID from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000,
            m_axisCount),
      false,
      false,
      false
  );
  
  // As shorts, 0x8000 to 0x7fff is -32768 to 32767, the full signed 16-bit range. This status and
  // the bit rate at id 25 therefore accept any 16-bit value.
  addParamToMap(
      new HashMapKey((short)24), 
      new ParamShort(
            (short)24,
            (byte)0,
            "Network status", 
            "", 
            "Get network status", 
            "",
            "Copy network status from flash", 
            (short)0x8000, 
            (short)0x7fff, 
            (short)0x0000,
            m_axisCount),
      false,
      false,
      false
  );
  
  // Bit Rate has only a get string. The set and flash commands for the network bit rate sit on the
  // unsigned entry at id 22, so a change to how the bit rate is written belongs there, not here.
  addParamToMap(
      new HashMapKey((short)25), 
      new ParamShort(
            (short)25,
            (byte)0, 
            "Bit Rate", 
            "", 
            "Get Bit Rate", 
            "", 
            "", 
            (short)0x8000, 
            (short)0x7fff, 
            (short)0x0000,
            m_axisCount),
      false,
      false,
      false
  );
  
  // Ids 27, 28, 30 and 31 are registered only for firmware 0.06 or later, so older firmware has no
  // global interrupt or PWM period entries in the map.
  if(m_fwVersion >= (float)0.06){
    // The four gated entries pass m_axisCount like ids 19 to 25, not a bank count, even though the
    // two PWM periods name banks A and B. Each of them passes false, true, true as its flags, the
    // pattern of the writable settings further down.
    addParamToMap(
        new HashMapKey((short)27), 
        new ParamShort(
            (short)27,
            (byte)0,  
            "Analog Input Global Interrupt",
            "Set Analog Input Global Interrupt", 
            "Get Analog Input Global Interrupt", 
            "Copy Analog Input Global Interrupt to Flash", 
            "Copy Analog Input Global Interrupt from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000,
            m_axisCount),
        false,
        true,
        true
    );

    // Unlike the analog global interrupt at id 27, which defaults to 0, this one defaults to 1.
    addParamToMap(
        new HashMapKey((short)28), 
        new ParamShort(
            (short)28,
            (byte)0,  
            "Digital IO Global Interrupt",
            "Set Digital IO Global Interrupt", 
            "Get Digital IO Global Interrupt", 
            "Copy Digital IO Global Interrupt to Flash", 
            "Copy Digital IO Global Interrupt from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0001,
            m_axisCount),
        false,
        true,
        true
    );
    // The period accepts 1000 to 4000000 and defaults to 100000. Bank B at id 31 uses the same
    // limits.
    addParamToMap(
        new HashMapKey((short)30), 
        new ParamInteger(
            (short)30,
            (byte)0,  
            "PWM Bank A Period",
            "Set PWM Bank A Period", 
            "Get PWM Bank A Period", 
            "Copy PWM Bank A Period to Flash", 
            "Copy PWM Bank A Period from flash", 
            1000, 
            4000000, 
            100000,
            m_axisCount),
        false,
        true,
        true
    );
    // The upper limit 4000000 is far above 32767, the largest short, and so is the default 100000.
    // For that reason both PWM periods need ParamInteger, and a ParamShort could not hold them.
    addParamToMap(
          new HashMapKey((short)31), 
          new ParamInteger(
                (short)31,
                (byte)0,  
                "PWM Bank B Period",
                "Set PWM Bank B Period", 
                "Get PWM Bank B Period", 
                "Copy PWM Bank B Period to Flash", 
                "Copy PWM Bank B Period from flash", 
                1000, 
                4000000, 
                100000,
                m_axisCount),
          false,
          true,
          true
    );
  }
  
  
  
  
  // Digital bank parameters pass digitalIoBankCount with a trailing 0. The analog ones from id 64
  // pass analogIoBankCount with a trailing 1. A new entry should copy the values of its group.
  addParamToMap(
        new HashMapKey((short)32), 
        new ParamBankedIOShort(
              (short)32,
              (byte)0,  
              "Digital IO Bank mode",
              "Set Digital IO Bank mode", 
              "Get Digital IO Bank mode", 
              "Copy Digital IO Bank mode to Flash", 
              "Copy Digital IO Bank mode from flash", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0x0000,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        true,
        true
  );

  // Pullup at id 33 and pulldown at id 42 share the same range, default, count and flags. Id 42 is
  // registered after id 38 and before the gated ids 39 to 41, so the order of registration differs
  // from the order of the ids.
  addParamToMap(
        new HashMapKey((short)33), 
        new ParamBankedIOShort(
              (short)33,
              (byte)0,  
              "Digital Input Pullup",
              "Set Digital Input Pullup", 
              "Get Digital Input Pullup", 
              "Copy Digital Input Pullup to Flash", 
              "Copy Digital Input Pullup from flash", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0x0000,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        true,
        true
  );
  
  // From here to id 38, only the strings and, for id 37, the default change. Each entry repeats
  // the range 0 to 32767, a default of 0, digitalIoBankCount, a trailing 0 and the flags false,
  // true, true.
  addParamToMap(
      new HashMapKey((short)34), 
      new ParamBankedIOShort(
            (short)34,
            (byte)0,  
            "Digital Output Mode",
            "Set Digital Output Mode", 
            "Get Digital Output Mode", 
            "Copy Digital Output Mode to Flash", 
            "Copy Digital Output Mode from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000,
            IoModuleConstants.digitalIoBankCount,
            0),
      false,
      true,
      true
  );
  // Every digital banked entry in this method takes IoModuleConstants.digitalIoBankCount from the
  // shared constants class. Changing that constant changes the count for ids 32 to 42 and 48 to 55
  // together.
  addParamToMap(
      new HashMapKey((short)35), 
      new ParamBankedIOShort(
            (short)35,
            (byte)0,  
            "Digital Output Fault State",
            "Set Digital Output Fault State", 
            "Get Digital Output Fault State", 
            "Copy Digital Output Fault State to Flash", 
            "Copy Digital Output Fault State from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000,
            IoModuleConstants.digitalIoBankCount,
            0),
      false,
      true,
      true
  );
  // The default is written as (short)0 here and as (short)0x0000 in the neighbouring entries. Both
  // are the same value, 0.
  addParamToMap(
      new HashMapKey((short)36), 
      new ParamBankedIOShort(
            (short)36,
            (byte)0,  
            "Digital IO Invert",
            "Set Digital IO Invert", 
            "Get Digital IO Invert", 
            "Copy Digital IO Invert to Flash", 
            "Copy Digital IO Invert from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0,
            IoModuleConstants.digitalIoBankCount,
            0),
      false,
      true,
      true
  );
  // The default 0xff is 255, with all of the low eight bits set. The debounce parameters below
  // likewise cover input bits 0 to 7.
  addParamToMap(
      new HashMapKey((short)37), 
      new ParamBankedIOShort(
            (short)37,
            (byte)0,  
            "Digital IO Read Write",
            "Set Digital IO Read Write", 
            "Get Digital IO Read Write", 
            "Copy Digital IO Read Write to Flash", 
            "Copy Digital IO Read Write from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0xff,
            IoModuleConstants.digitalIoBankCount,
            0),
      false,
      true,
      true
  );
  // Output Enable Fault closes the ungated run of digital entries that starts at id 32. Id 42 is
  // the only digital entry added after it and before the version check.
  addParamToMap(
      new HashMapKey((short)38), 
      new ParamBankedIOShort(
            (short)38,
            (byte)0,  
            "Digital Output Enable Fault",
            "Set Digital Output Enable Fault", 
            "Get Digital Output Enable Fault", 
            "Copy Digital Output Enable Fault to Flash", 
            "Copy Digital IOutput Enable Fault from flash", 
            (short)0x0000, 
            (short)0x7fff, 
            (short)0x0000,
            IoModuleConstants.digitalIoBankCount,
            0),
      false,
      true,
      true
  );
  // Id 42 sits outside the 0.06 gate. Moving it inside that block would drop pulldown from the
  // catalog whenever the firmware is older than 0.06.
  addParamToMap(
        new HashMapKey((short)42), 
        new ParamBankedIOShort(
              (short)42,
              (byte)0,  
              "Digital Input Pulldown",
              "Set Digital Input Pulldown", 
              "Get Digital Input Pulldown", 
              "Copy Digital Input Pulldown to Flash", 
              "Copy Digital Input Pulldown from flash", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0x0000,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        true,
        true
  );

  // The raw value and the two interrupt masks exist only from firmware 0.06. The bank mode,
  // pullup, pulldown, output and invert entries before them are registered for every version.
  if(m_fwVersion >= (float)0.06){
    // Raw Value is get-only and passes three false flags, like the other read-only entries. Its
    // default, however, is 0xff, which is 255, the same as the read-write default at id 37.
    addParamToMap(
        new HashMapKey((short)39), 
        new ParamBankedIOShort(
              (short)39,
              (byte)0,  
              "Digital IO Raw Value",
              "", 
              "Get Digital IO Raw Value", 
              "", 
              "Copy Digital IO Raw Value", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0xff,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        false,
        false
    );
    // Both interrupt masks are writable bank words with a range of 0 to 32767. This one defaults
    // to 0xff, binary 11111111, so a fresh entry starts with bits 0 to 7 set.
    addParamToMap(
        new HashMapKey((short)40), 
        new ParamBankedIOShort(
              (short)40,
              (byte)0,  
              "Digital IO Low To High Interrupt Mask",
              "Set Digital IO Low To High Interrupt Mask", 
              "Get Digital IO Low To High Interrupt Mask", 
              "Copy Digital IO Low To High Interrupt Mask to Flash", 
              "Copy Digital IO Low To High Interrupt Mask from flash", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0xff,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        true,
        true
    );
    
    // This mask defaults to 0, while the low-to-high mask at id 40 defaults to 0xff.
    addParamToMap(
        new HashMapKey((short)41), 
        new ParamBankedIOShort(
              (short)41,
              (byte)0,  
              "Digital IO High To Low Interrupt Mask",
              "Set Digital IO High To Low Interrupt Mask", 
              "Get Digital IO High To Low Interrupt Mask", 
              "Copy Digital IO High To Lowh Interrupt Mask to Flash", 
              "Copy Digital IO High To Low Interrupt Mask from flash", 
              (short)0x0000, 
              (short)0x7fff, 
              (short)0x0000,
              IoModuleConstants.digitalIoBankCount,
              0),
        false,
        true,
        true
    );
    
  }
  
  // Ids 48 to 55 must stay the same as the ids the constructor lists in
  // CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY, in bit order 0 to 7. Their upper bound is
  // IO_MAX_DEBOUNCE_TIME, so each accepts 0 to 1000.
  addParamToMap(
        new HashMapKey((short)48), 
        new ParamBankedIOShort(
            (short)48,
            (byte)0,  
            "Input Bit 0 Debounce Time",
            "Set Input Bit 0 Debounce Time", 
            "Get Input Bit 0 Debounce Time", 
            "Copy Input Bit 0 Debounce Time to Flash", 
            "Copy Input Bit 0 Debounce Time from flash", 
            (short)0x0000, 
            IO_MAX_DEBOUNCE_TIME, 
            (short)0x0000,
            IoModuleConstants.digitalIoBankCount,
            0),
        false,
        true,
        true
    );
  // Index 1 of CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY is 49, so input bit n maps to id 48 + n. For
  // bit 1 that gives 49.
  addParamToMap(
      new HashMapKey((short)49), 
      new ParamBankedIOShort(
          (short)49,
          (byte)0,  
          "Input Bit 1 Debounce Time",
          "Set Input Bit 1 Debounce Time", 
          "Get Input Bit 1 Debounce Time", 
          "Copy Input Bit 1 Debounce Time to Flash", 
          "Copy Input Bit 1 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // For bit 2, 48 + 2 = 50, which is index 2 in the constructor's array. Renumbering any debounce
  // entry means changing that array at the same position.
  addParamToMap(
      new HashMapKey((short)50), 
      new ParamBankedIOShort(
          (short)50,
          (byte)0,  
          "Input Bit 2 Debounce Time",
          "Set Input Bit 2 Debounce Time", 
          "Get Input Bit 2 Debounce Time", 
          "Copy Input Bit 2 Debounce Time to Flash", 
          "Copy Input Bit 2 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // All eight debounce entries are registered whatever the firmware version. The interrupt masks
  // at ids 40 and 41 are gated instead.
  addParamToMap(
      new HashMapKey((short)51), 
      new ParamBankedIOShort(
          (short)51,
          (byte)0,  
          "Input Bit 3 Debounce Time",
          "Set Input Bit 3 Debounce Time", 
          "Get Input Bit 3 Debounce Time", 
          "Copy Input Bit 3 Debounce Time to Flash", 
          "Copy Input Bit 3 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // The default of 0 is also the lower bound. The range passed here tops out at 1000, so 1001 lies
  // outside it.
  addParamToMap(
      new HashMapKey((short)52), 
      new ParamBankedIOShort(
          (short)52,
          (byte)0,  
          "Input Bit 4 Debounce Time",
          "Set Input Bit 4 Debounce Time", 
          "Get Input Bit 4 Debounce Time", 
          "Copy Input Bit 4 Debounce Time to Flash", 
          "Copy Input Bit 4 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // IO_MAX_DEBOUNCE_TIME is a short constant, so it fits straight into the short maximum slot,
  // where most other entries write (short)0x7fff. 1000 is well inside the 16-bit limit of 32767.
  addParamToMap(
      new HashMapKey((short)53), 
      new ParamBankedIOShort(
          (short)53,
          (byte)0,  
          "Input Bit 5 Debounce Time",
          "Set Input Bit 5 Debounce Time", 
          "Get Input Bit 5 Debounce Time", 
          "Copy Input Bit 5 Debounce Time to Flash", 
          "Copy Input Bit 5 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // Raising IO_MAX_DEBOUNCE_TIME changes the upper limit of all eight debounce ids at once,
  // because each of them passes the same constant.
  addParamToMap(
      new HashMapKey((short)54), 
      new ParamBankedIOShort(
          (short)54,
          (byte)0,  
          "Input Bit 6 Debounce Time",
          "Set Input Bit 6 Debounce Time", 
          "Get Input Bit 6 Debounce Time", 
          "Copy Input Bit 6 Debounce Time to Flash", 
          "Copy Input Bit 6 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  // Bit 7, id 55, is the last of the eight and matches index 7, the final element of the
  // constructor's array. A ninth debounce input would need both a new entry here and a new array
  // element.
  addParamToMap(
      new HashMapKey((short)55), 
      new ParamBankedIOShort(
          (short)55,
          (byte)0,  
          "Input Bit 7 Debounce Time",
          "Set Input Bit 7 Debounce Time", 
          "Get Input Bit 7 Debounce Time", 
          "Copy Input Bit 7 Debounce Time to Flash", 
          "Copy Input Bit 7 Debounce Time from flash", 
          (short)0x0000, 
          IO_MAX_DEBOUNCE_TIME, 
          (short)0x0000,
          IoModuleConstants.digitalIoBankCount,
          0),
      false,
      true,
      true
  );
  
  
  
  // Analog entries start at id 64. The raw input is a read-only 16-bit value, while the scaled
  // value at id 65 spans the full 32-bit int range.
  addParamToMap(
      new HashMapKey((short)64), 
      new ParamBankedIOShort(
          (short)64,
          (byte)0,  
          "Raw Analog Input",
          "", 
          "Get Raw Analog Input", 
          "", 
          "", 
          (short)0x0000, 
          (short)0x7fff, 
          (short)0x0000,
          IoModuleConstants.analogIoBankCount,
          1),
      false,
      false,
      false
  );
    // Ids 65 to 72 and 81 to 83 use ParamBankedIOInt, because their limits are Integer.MIN_VALUE
    // and Integer.MAX_VALUE or their defaults, such as 65536, lie outside a short. Ids 64, 73, 74
    // and 80 stay ParamBankedIOShort with a range of 0 to 32767.
    addParamToMap(
        new HashMapKey((short)65), 
        new ParamBankedIOInt(
              (short)65,
              (byte)0,  
              "Scaled Analog Input",
              "", 
              "Get Scaled Analog Input", 
              "", 
              "", 
              Integer.MIN_VALUE,
              Integer.MAX_VALUE, 
              0,
              IoModuleConstants.analogIoBankCount,
              1),
        false,
        false,
        false
    );
    // The default scale is 65536, which is 2^16. The PWM output scale at id 82 uses the same
    // default.
    addParamToMap(
        new HashMapKey((short)66), 
        new ParamBankedIOInt(
              (short)66,
              (byte)0,  
              "Analog Input Scale",
              "Set Analog Input Scale", 
              "Get Analog Input Scale", 
              "Copy Analog Input Scale to Flash", 
              "Copy Analog Input Scale from Flash", 
              Integer.MIN_VALUE,
              Integer.MAX_VALUE, 
              65536,
              IoModuleConstants.analogIoBankCount,
              1),
        false,
        true,
        true
    );
    // The offset also defaults to 65536, not 0. The PWM output offset at id 83 does the same.
    addParamToMap(
        new HashMapKey((short)67), 
        new ParamBankedIOInt(
              (short)67,
              (byte)0,  
              "Analog Input Offset",
              "Set Analog Input Offset", 
              "Get Analog Input Offset", 
              "Copy Analog Input Offset to Flash", 
              "Copy Analog Input Offset from Flash", 
              Integer.MIN_VALUE,
              Integer.MAX_VALUE, 
              65536,
              IoModuleConstants.analogIoBankCount,
              1),
        false,
        true,
        true
    );
    // Despite the indentation, everything from id 68 through id 83 sits inside this version check,
    // including the PWM duty cycle, scaled value, scale and offset. Firmware below 0.06 gets only
    // ids 64 to 67 in the analog range.
    if(m_fwVersion >= (float)0.06){
      // The upper and lower limits both default to 0, so a newly built pair starts with equal
      // bounds.
      addParamToMap(
          new HashMapKey((short)68), 
          new ParamBankedIOInt(
                (short)68,
                (byte)0,  
                "Analog Input Upper Limit",
                "Set Analog Input Upper Limit", 
                "Get Analog Input Upper Limit", 
                "Copy Analog Input Upper Limit to Flash", 
                "Copy Analog Input Upper Limit from Flash", 
                Integer.MIN_VALUE,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // Id 69 mirrors id 68 in every argument except its id and its strings.
      addParamToMap(
          new HashMapKey((short)69), 
          new ParamBankedIOInt(
                (short)69,
                (byte)0,  
                "Analog Input Lower Limit",
                "Set Analog Input Lower Limit", 
                "Get Analog Input Lower Limit", 
                "Copy Analog Input Lower Limit to Flash", 
                "Copy Analog Input Lower Limit from Flash", 
                Integer.MIN_VALUE,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // The three delta limits, ids 70 to 72, have a minimum of 0. The upper and lower limits at
      // ids 68 and 69 accept negative values.
      addParamToMap(
          new HashMapKey((short)70), 
          new ParamBankedIOInt(
                (short)70,
                (byte)0,  
                "Analog Input Absolute Delta Limit",
                "Set Analog Input Absolute Delta Limit", 
                "Get Analog Input Absolute Delta Limit", 
                "Copy Analog Input Absolute Delta Limit to Flash", 
                "Copy Analog Input Absolute Delta Limit from Flash", 
                0,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // Ids 70, 71 and 72 differ only in their id and strings. All three share the range 0 to
      // Integer.MAX_VALUE, a default of 0 and the flags false, true, true.
      addParamToMap(
          new HashMapKey((short)71), 
          new ParamBankedIOInt(
                (short)71,
                (byte)0,  
                "Analog Input Positive Delta Limit",
                "Set Analog Input Positive Delta Limit", 
                "Get Analog Input Positive Delta Limit", 
                "Copy Analog Input Positive Delta Limit to Flash", 
                "Copy Analog Input Positive Delta Limit from Flash", 
                0,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // Id 72 ends the run of analog int entries. Ids 73 and 74 return to ParamBankedIOShort.
      addParamToMap(
          new HashMapKey((short)72), 
          new ParamBankedIOInt(
                (short)72,
                (byte)0,  
                "Analog Input Negative Delta Limit",
                "Set Analog Input Negative Delta Limit", 
                "Get Analog Input Negative Delta Limit", 
                "Copy Analog Input Negative Delta Limit to Flash", 
                "Copy Analog Input Negative Delta Limit from Flash", 
                0,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // Interrupt Flags is get-only with three false flags. The mask at id 74 beside it is
      // writable and passes false, true, true.
      addParamToMap(
          new HashMapKey((short)73), 
          new ParamBankedIOShort(
                (short)73,
                (byte)0,  
                "Analog Input Interrupt Flags",
                "", 
                "Get Analog Input Interrupt Flags", 
                "", 
                "Copy Analog Input Interrupt Flags From Flash", 
                (short)0x0000, 
                (short)0x7fff, 
                (short)0x0000,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          false,
          false
      );
      // This mask keeps a default of 0. The digital low-to-high mask at id 40 defaults to 0xff
      // instead.
      addParamToMap(
          new HashMapKey((short)74), 
          new ParamBankedIOShort(
                (short)74,
                (byte)0,  
                "Analog Input Interrupt Mask",
                "Set Analog Input Interrupt Mask", 
                "Get Analog Input Interrupt Mask", 
                "Copy Analog Input Interrupt Mask To Flash", 
                "Copy Analog Input Interrupt Flags From Flash", 
                (short)0x0000, 
                (short)0x7fff, 
                (short)0x0000,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // The duty cycle is a read-only short with a from-flash string. Its scaled value, scale and
      // offset at ids 81 to 83 are writable ints.
      addParamToMap(
          new HashMapKey((short)80), 
          new ParamBankedIOShort(
                (short)80,
                (byte)0,  
                "PWM Duty Cycle",
                "", 
                "Get PWM Duty Cycle", 
                "", 
                "Copy PWM Duty Cycle from flash", 
                (short)0x0000, 
                (short)0x7fff, 
                (short)0x0000,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          false,
          false
      );
      // Unlike the read-only Scaled Analog Input at id 65, the PWM scaled value has set and flash
      // strings and passes false, true, true.
      addParamToMap(
          new HashMapKey((short)81), 
          new ParamBankedIOInt(
                (short)81,
                (byte)0,  
                "PWM Output Scaled Value",
                "Set PWM Output Scaled Value", 
                "Get PWM Output Scaled Value", 
                "Copy PWM Output Scaled Value to Flash", 
                "Copy PWM Output Scaled Value from Flash", 
                Integer.MIN_VALUE,
                Integer.MAX_VALUE, 
                0,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // Scale and offset at ids 82 and 83 copy ids 66 and 67 argument for argument, apart from the
      // id and the strings.
      addParamToMap(
          new HashMapKey((short)82), 
          new ParamBankedIOInt(
                (short)82,
                (byte)0,  
                "PWM Output Scale",
                "Set PWM Output Scale", 
                "Get PWM Output Scale", 
                "Copy PWM Output Scale to Flash", 
                "Copy PWM Output Scale from Flash", 
                Integer.MIN_VALUE,
                Integer.MAX_VALUE, 
                65536,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      // This is the last registration. Counting calls, firmware 0.06 or later gets 51 entries and
      // older firmware gets 33, because the gates drop 18 calls: ids 27, 28, 30 and 31, ids 39 to
      // 41, ids 68 to 74 and ids 80 to 83. No id is registered twice in one build.
      addParamToMap(
          new HashMapKey((short)83), 
          new ParamBankedIOInt(
                (short)83,
                (byte)0,  
                "PWM Output Offset",
                "Set PWM Output Offset", 
                "Get PWM Output Offset", 
                "Copy PWM Output Offset to Flash", 
                "Copy PWM Output Offset from Flash", 
                Integer.MIN_VALUE,
                Integer.MAX_VALUE, 
                65536,
                IoModuleConstants.analogIoBankCount,
                1),
          false,
          true,
          true
      );
      
    }

  
}

}
