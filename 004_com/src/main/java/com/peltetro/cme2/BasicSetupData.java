/*
 * Holds setup values that menus edit outside the main basic setup pages. Its nested BrakeParams
 * class reads brake and motor-check parameters from the amplifier in use when it is built, and
 * keeps a saved copy and a working copy of each. Setters and the fault-brake flag change only the
 * working copies. restoreOriginalValues writes the saved copies back as the amplifier's local
 * parameter values.
 */
package com.peltetro.cme2;

import com.peltetro.util.Unit;

/** this is some additional basic setup data that is needed for various 
 * menus  -eg, data that doesn't display on the main basic setup pages.
 */
public class BasicSetupData
{
    public static class BrakeParams
    {
        /**
         * In each pair, the saved* field keeps the value read at construction for
         * restoreOriginalValues, and the plain field is the working copy that the getters return.
         */
        private String savedBrakeDelayTime, brakeDelayTime;
        private String savedBrakeResponseTime, brakeResponseTime;
        private String savedBrakeActivationVel, brakeActivationVel;
        private String savedMtrCheckDelay, mtrCheckDelay;
        private String savedMtrCheckCurrent, mtrCheckCurrent;
        private int savedAmpOptions, ampOptions;

        public BrakeParams()
        {
            initData();
        }

        private void initData()
        {
            // Both copies come from one read, so the working and saved values start out equal.
            savedBrakeDelayTime = brakeDelayTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 83, (short) 36);
            savedBrakeResponseTime = brakeResponseTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 84, (short) 36);

            savedBrakeActivationVel = brakeActivationVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 85, Unit.getVelocityUnits());

            // Motor check values are read only on amplifiers with this feature; otherwise both the
            // saved and working fields stay null.
            if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable())
            {
                savedMtrCheckDelay = mtrCheckDelay = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 347, (short) 36);
                savedMtrCheckCurrent = mtrCheckCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 413, (short) 37);
            }

            // The options word is held as an int so single bits can be toggled. Integer.parseInt
            // throws NumberFormatException if the stored text is not a decimal integer, which
            // makes construction fail.
            savedAmpOptions = ampOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 175, (short) 0));
        }

        /**
         * Writes every saved value back to the amplifier, undoing menu edits there; the working
         * copies keep their edited values.
         */
        public void restoreOriginalValues()
        {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 83, savedBrakeDelayTime, (short) 36);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 84, savedBrakeResponseTime, (short) 36);

            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 85, savedBrakeActivationVel, Unit.getVelocityUnits());

            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 347, savedMtrCheckDelay, (short) 36);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 413, savedMtrCheckCurrent, (short) 37);

            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 175, Integer.toString(savedAmpOptions), (short) 0);
        }

        public void setBrakeDelayTime(String time)
        {
            brakeDelayTime = time;
        }

        public String getBrakeDelayTime()
        {
            return brakeDelayTime;
        }

        public void setPwmBrakeResponseTime(String time)
        {
            brakeResponseTime = time;
        }

        public String getPwmBrakeResponseTime()
        {
            return brakeResponseTime;
        }

        public void setBrakeActivationVel(String velocity)
        {
            brakeActivationVel = velocity;
        }

        public String getBrakeActivationVel()
        {
            return brakeActivationVel;
        }

        public void setMtrCheckDelay(String time)
        {
            mtrCheckDelay = time;
        }

        public String getMtrCheckDelay()
        {
            return mtrCheckDelay;
        }

        public void setMtrCheckCurrent(String current)
        {
            mtrCheckCurrent = current;
        }

        public String getMtrCheckCurrent()
        {
            return mtrCheckCurrent;
        }

        /**
         * Sets or clears only bit 0x100 of the working options word. For example, options 5
         * becomes 261 (0x105) when true and returns to 5 when false.
         */
        public void setFaultUsesBrake(boolean faultUsesBrake)
        {
            if (faultUsesBrake)
                ampOptions |= 0x100;
            else
                ampOptions &= ~0x100;
        }

        public boolean getFaultUsesBrake()
        {
            return ((ampOptions & 0x100) == 0x100);
        }

        /**
         * Returns the working options word as decimal text, including any change made through
         * setFaultUsesBrake.
         */
        public String getAmpOptions()
        {
            return Integer.toString(ampOptions);
        }
    }


    public BasicSetupData()
    {
    }


}
