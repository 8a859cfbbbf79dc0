package com.peltetro.util;

/**
 * Firmware-version lookups and encoder, option, and capability checks keyed
 * on the amplifier hardware type or motor encoder type. A returned
 * Float.MAX_VALUE means that no firmware version supports the feature.
 */
public class AmplifierConstants {

    // Minimum Plus firmware for BiSS-C, by hardware type code.
    public static float getPlusBissCMinVersion(short ampType) {
        // Versions are float literals, so callers must compare them as floats. Widened to double,
        // 1.15f is not equal to 1.15, and a version equal to the minimum could compare as lower.
        switch (ampType) {
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4128:
            case 4136:
                return 0.09f;
            case 4112:
            case 4120:
                return 0.11f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return 1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static float getMinFwForEncoderDownShift(short ampType) {
        // Each getter that tests several family predicates returns on the first one that accepts
        // the type, so reordering the checks changes the result for any type more than one of them
        // accepts.
        if (isAmpTypePlus(ampType)) return 2.43f;
        return Float.MAX_VALUE;
    }

    public static float getMinFwForBiSS_C_ENCODER(short ampType) {
        // 0.00 for ARM means every firmware version qualifies, while Float.MAX_VALUE means none
        // does.
        if (isAmpType807(ampType)) return Float.MAX_VALUE;
        if (isAmpType8367(ampType)) return 1.89f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        // A Plus type missing from getPlusBissCMinVersion gets Float.MAX_VALUE, so a new Plus
        // hardware code has to be added to that table or BiSS-C reads as unsupported.
        if (isAmpTypePlus(ampType)) return getPlusBissCMinVersion(ampType);
        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForEndatZeroCapable(short ampType) {
        // EnDat zero needs 3.24 on 8367 and 1.44 on Plus, and is never available on 807.
        if (isAmpType807(ampType)) return Float.MAX_VALUE;
        if (isAmpType8367(ampType)) return 3.24f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        if (isAmpTypePlus(ampType)) return 1.44f;
        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForPhaseInitIgnoreLimitSwitch(short ampType) {
        // This is the only getter shown where the 807 family has a finite minimum for a phase-init
        // option.
        if (isAmpType807(ampType)) return 5.72f;
        if (isAmpType8367(ampType)) return 3.42f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        if (isAmpTypePlus(ampType)) return 2.17f;
        return Float.MAX_VALUE;

    }

    /**
    * @param encRes - Encoder Resolver choice
    * @return - true if it is a smart serial encoder type.
    */
    public static boolean isMotorEncoderSmartSerial(short encRes){
        // Smart serial codes are 11–15, 17–23 and 26–28.
        // motorOptionsChangeRequiresHostConfigChange uses this set, so it must stay equal to
        // isLoadEncoderSmartSerial.
        switch (encRes){
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 26:
        case 27:
        case 28:
            return true;
        default:
            return false;
        }
    }

    /**
    * @param encRes - Encoder Resolver choice
    * @return - true if it is a smart serial encoder type.
    */
    public static boolean isLoadEncoderSmartSerial(short encRes){
        // Same fifteen codes as isMotorEncoderSmartSerial, with 16, 24 and 25 excluded. The two
        // lists are kept separately, so a new smart serial code must be added to both.
        if(encRes == 11 ||
           encRes == 12 ||
           encRes == 13 ||
           encRes == 14 ||
           encRes == 15 ||
           encRes == 17 ||
           encRes == 18 ||
           encRes == 19 ||
           encRes == 20 ||
           encRes == 21 ||
           encRes == 22 ||
           encRes == 23 ||
           encRes == 26 ||
           encRes == 27 ||
           encRes == 28 ){
            return true;
        }
        return false;
    }

    public static float getMinFwForBrakeEnableDelayTime(short ampType){
        if(isAmpTypePlus(ampType)) return 1.01f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForMitsubishiHGEncoder(short ampType){
        if(isAmpTypePlus(ampType)) return 2.37f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForKawasakiCustomEncoder(short ampType) {
        if(isAmpTypePlus(ampType)) return 1.28f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForYaskawaSigma2CustomEncoder(short ampType) {
        if(isAmpTypePlus(ampType)) return 1.28f;

        return Float.MAX_VALUE;
    }

    public static float getPlusGurleyVACustomMinVersion(short ampType){
        switch(ampType){
            // The first group differs from getPlusBissCMinVersion: it needs 0.41, and 4104, 4105,
            // 4120 and 4136 are absent, so those four report Gurley VA motor feedback as
            // unsupported.
            case 4096:
            case 4097:
            case 4112:
            case 4128:
                return 0.41f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.41f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return  1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static float getLoadPlusGurleyVACustomMinVersion(short ampType){
        switch(ampType){
            // Unlike the motor table, the early codes through 4352 all share 1.24, and 4224, 4640
            // and 4656 are absent, so those three report Gurley VA load feedback as unsupported.
            case 4096:
            case 4097:
            case 4112:
            case 4128:
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
            case 4208:
            case 4240:
            case 4256:
            case 4336:
            case 4352:
                return 1.24f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return  1.65f;
            case 4328:
                return 1.69f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    /**
    * Gurley VA custom encoder used for motor feedback.
    */
    public static float getMinFwForGurleyVACustomEncoder(short ampType){
        // Motor feedback uses the motor table, which differs from the load table in its early
        // codes and its missing entries.
        if(isAmpTypePlus(ampType)) return getPlusGurleyVACustomMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    /**
    * Gurley VA custom encoder used as load encoder.
    */
    public static float getMinFwForGurleyVACustomLoadEncoder(short ampType){
        // Load feedback has its own table, so the motor and load answers can differ for the same
        // type.
        if(isAmpTypePlus(ampType)) return getLoadPlusGurleyVACustomMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    public static float getMinFwForAdvancedFilters(short ampType) {
        if(isAmpTypePlus(ampType)) return 0.37f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForSafetyCircuit(short ampType) {
        // The safety circuit minimum is per hardware code, so a Plus type missing from the table
        // reads as unsupported.
        if(isAmpTypePlus(ampType)) return getPlusSafetyCircuitMinVersion(ampType);
        return Float.MAX_VALUE;
    }

    public static float getPlusSafetyCircuitMinVersion(short ampType){
        switch(ampType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
            case 4272:
            case 4280:
            case 4281:
            case 4304:
            case 4312:
                return 0.20f;
            case 4282:
                return 1.69f;
            case 4464:
                return 2.15f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            // Through getMinFwForSafetyCircuit these two entries are reached only when
            // isAmpTypePlus accepts the type. A direct call returns 1.85 for them regardless.
            case 8304:
                return 1.85f;
            case 8320:
                return 1.85f;
            default:
                return Float.MAX_VALUE;
        }

    }

    public static boolean isXenusDualSafety(short ampType){
        switch(ampType){
            // Every code here also has an entry in getPlusSafetyCircuitMinVersion, so a type
            // reported as dual safety always has a finite safety-circuit minimum. A new code added
            // here needs a row there as well.
            case 4272:
            case 4280:
            case 4281:
            case 4282:
            case 4304:
            case 4312:
            case 4464:
                return true;
            default:
                return false;
        }
    }

    public static float getPlusAnalogOutMinVersion(short ampType) {
        switch (ampType) {
            // Same eight codes as ampHasDtoAConverter. Keep the two sets equal so a type with a
            // converter also gets a finite analog-out minimum.
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return 0.10f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static boolean ampHasDtoAConverter(short ampType) {
        switch(ampType) {
            // Same eight codes as getPlusAnalogOutMinVersion.
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return true;
            default:
                return false;
        }
    }

    public static float getMinFwForAdvCanParams(short ampType){
       if(isAmpType807(ampType)) return 5.34f;
       // The 8367 family never supports advanced CAN parameters, while the 807 family does from
       // 5.34.
       if(isAmpType8367(ampType)) return Float.MAX_VALUE;
       if(isAmpTypeARM(ampType)) return 0.00f;
       if(isAmpTypePlus(ampType)) return 0.00f;
       return Float.MAX_VALUE;
    }

    public static float getMinFwForGainSched(short ampType){
        // The 807 family never gets gain scheduling, and ARM accepts any version (0.00).
        if(isAmpType807(ampType)) return Float.MAX_VALUE;
        if(isAmpType8367(ampType)) return 1.09f;
        if(isAmpTypeARM(ampType)) return 0.00f;
        if(isAmpTypePlus(ampType)) return 1.35f;
        return Float.MAX_VALUE;
    }

    public static boolean is32BitAddressing(short typeID){
        // typeID is a small code, not one of the hardware codes above 4096 that the other lookups
        // take, so an ampType passed here returns false.
        switch(typeID){
            case 3:
            case 16:
            case 17:
            case 32:
            case 35:
                return true;
            default:
                return false;
        }
    }

    public static float getMinVersionForDriveCfgV2(short ampType) {
        // Plus is tested before ARM, so a type accepted by both gets 2.38.
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 2.38f;
        }

        if(AmplifierConstants.isAmpTypeARM(ampType)){
            return 1.08f;
        }
        return Float.MAX_VALUE;
    }

    public static float getMinFwForTrajectoryUpdateInput(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }
        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 1.74f;
        }
        if(AmplifierConstants.isAmpTypeARM(ampType) ) {
            return 0.00f;
        }
        if(AmplifierConstants.isAmpTypePlus(ampType)){
            return 0.22f;
        }
        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version that supports the hardware options.
    */
    public static float getMinFwVerForhwOptions(short ampType){
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 2.00f;
        }

        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version for SSI Encoder with more than 1 error bit.
    */
    public static float getMinFwSsiEncoderErrorBitsSupported(short ampType){
        // More than one SSI error bit needs 1.78 on ARM but 2.9 on Plus.
        if(isAmpTypeARM(ampType)) return 1.78f;
        if(isAmpTypePlus(ampType)) return 2.9f;

        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version for SSI Encoder extra status bits.
    */
    public static float getMinFwSsiEncoderExtraStatusBitsSupported(short ampType){
        if(isAmpTypeARM(ampType)) return 1.78f;
        // On Plus any firmware qualifies for extra status bits, while ARM needs 1.78.
        if(isAmpTypePlus(ampType)) return 0.00f;

        return Float.MAX_VALUE;
    }

    public static boolean motorOptionsChangeRequiresHostConfigChange(short encType) {
        // Code 5 is the only non-smart-serial encoder that forces a host configuration change.
        // Every other answer comes from the smart serial set.
        if( encType == 5 ){
            return true;
        }
        //Smart Serial
        return isMotorEncoderSmartSerial(encType);
    }

    public static boolean encoderRequiresMotorOptionsForConfig(short encType) {
        switch ( encType ) {
            // Adds 0 and 3 to the smart serial codes 11–23, but leaves out 26–28, so those smart
            // serial encoders do not require motor options here.
            case 0:
            case 3:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return true;
            default:
                return false;
        }
    }

    /*
    * @param motorEnc - motor encoder selection
    * @return (boolean) True if resolver phase angle is supported for given encoder.
    */
    public static boolean getResolverPhaseAngle(short motorEnc) {
        switch (motorEnc) {
            // Adds 5 and 10 to the smart serial codes but leaves out 21, so encoder 21 reports no
            // resolver phase angle.
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 26:
            case 27:
            case 28:
            return true;
        }
        return false;
    }

    public static float getPositionOutputSelectable(short ampType) {
        // The 807 family needs 5.15 and the 8367 family 0.56. ARM and Plus accept any version.
        if (AmplifierConstants.isAmpType807(ampType)) {
            return 5.15f;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 0.56f;
        }

        if(AmplifierConstants.isAmpTypeARM(ampType)) {
            return 0.00f;
        }

        if(AmplifierConstants.isAmpTypePlus(ampType)) {
            return 0.00f;
        }

        return Float.MAX_VALUE;
    }

    public static float getMinFwForDisableWithAcRemoved(short ampType){
        // Disable with AC removed needs 1.41 on 8367 and 1.72 on Plus, and is never available on
        // 807.
        if (AmplifierConstants.isAmpType807(ampType)) return Float.MAX_VALUE;
        if (AmplifierConstants.isAmpType8367(ampType)) return 1.41f;
        if (AmplifierConstants.isAmpTypeARM(ampType)) return 0.00f;
        if (AmplifierConstants.isAmpTypePlus(ampType))  return 1.72f;
        return Float.MAX_VALUE;

    }

    public static float getMinFwVerForResolverWithHalls(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 1.04f;
        }

        if(isAmpTypeARM(ampType)) {
            return 0.00f;
        }

        // Plus returns Float.MAX_VALUE explicitly, the same as the fallback, so no Plus firmware
        // supports resolver with Halls.
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return Float.MAX_VALUE;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that support SSI Gray Code encoder.
     *
     * @param ampType - Short Amplifier Type
     * @return - Min FW ver that supports the gray code option.
     */
    public static float getMinFwVerForSSIGrayOption(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            // Only 897, 913 and 914 return here. Any other type that passes isAmpType8367 falls
            // through to the ARM and Plus checks below and gets Float.MAX_VALUE unless one of them
            // accepts it.
            switch (ampType) {
                case 897:
                case 913:
                case 914:
                    return 2.09f;
            }
        }

        if( isAmpTypeARM(ampType) ) {
            return 1.80f;
        }

        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 0.34f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that support SSI LSB First encoder.
     *
     * @param ampType - Short Amplifier Type
     * @return - Min FW ver that supports the LSB First option.
     */
    public static float getMinFwVerForSSILsbFirstOption(short ampType) {

        // ARM is tested before Plus. A type accepted by both reads as unsupported.
        if(isAmpTypeARM(ampType)) {
            return Float.MAX_VALUE;
        }

        if (isAmpTypePlus(ampType)) {
            return 0.00f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that allows ctrlLoopCfg
     * @param ampType
     * @return Min FW
     */
    public static float getMinFwVerForCtrlLoopCfg(short ampType){
        if (isAmpTypePlus(ampType)){
            return 0.37f;
        }

        if(isAmpTypeARM(ampType)) {
            return 1.07f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW with which the specified amplifier type can use
     * PID gain scheduling.
     *
     * @return - Min FW ver, or Float.MAX_VALUE if not supported.
     */
    public static float getMinFwVerForGainSchedPidCapable(short ampType){
        // PID gain scheduling needs 1.74 on Plus, while phase-advance gain scheduling below needs
        // 2.80. ARM needs 1.53 for both.
        if(isAmpTypePlus(ampType)){
            return 1.74f;
        }

        if(isAmpTypeARM(ampType)){
            return 1.53f;
        }

        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForGainSchedPhaseAdvCapable(short ampType){
        if(isAmpTypePlus(ampType)) return 2.80f;

        if(isAmpTypeARM(ampType) ) return 1.53f;

        return Float.MAX_VALUE;
    }

    /**
     * Indicates whether specified amplifier type and FW can use encoder status.
     * @param ampType
     * @return  lowest ver for encoder status
     */
    public static float getMinFwVerForEncoderStatus(short ampType){
        if (AmplifierConstants.isAmpType807(ampType)) return Float.MAX_VALUE;

        if (AmplifierConstants.isAmpType8367(ampType)) return 1.50f;

        if(isAmpTypeARM(ampType)) return 0.00f;

        // Plus minimums are per hardware code. Codes absent from getPlusEncStatusMinVersion get
        // Float.MAX_VALUE.
        if (AmplifierConstants.isAmpTypePlus(ampType)) return getPlusEncStatusMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    public static float getPlusEncStatusMinVersion(short ampType){
        switch(ampType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return 0.02f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            // 4282, 4560 and 4576 appear here but not in the BiSS-C or Gurley tables, so those
            // types report encoder status while reporting those encoders as unsupported.
            case 4282:
                return 1.69f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return 1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4560:
                return 2.78f;
            case 4576:
                return 2.78f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }

    }
}
