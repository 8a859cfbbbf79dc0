/*
 * Holds brake and motor wire check settings for the basic setup. Each setting has a working value
 * plus a saved copy read once from the amplifier in use. Setters change only the working values,
 * and restoreOriginalValues writes the saved copies back into the amplifier's local parameter
 * values. Whether wire check and amp option values are read and restored depends on the
 * amplifier's feature flags. Wire check working values also depend on the motor being brushless.
 */
package com.peltetro.cme2;

import com.peltetro.util.Unit;

/**
 * This class holds basic setup data.
 */
public class BasicSetupData {

/**
 * This inner class holds the brake parameters, keeping the values read from the
 * amplifier so they can be restored.
 */
    public static class BrakeParams {
        /**
         * Each saved field keeps the value read in initData and is read afterwards only by
         * restoreOriginalValues; the unprefixed twin is the editable working value.
         */
        private String savedBrakeDelayTime;
        private String brakeDelayTime;
        private String savedBrakeResponseTime;
        private String brakeResponseTime;
        private String savedBrakeActivationVel;
        private String brakeActivationVel;
        
        private String savedMtrCheckDelay = "0";
        private String mtrCheckDelay = "0";
        private String savedMtrCheckCurrent = "0";
        private String mtrCheckCurrent = "0";
        
        /**
         * Stays 0 unless the amplifier supports amp options, since initData only reads it then.
         */
        private int savedAmpOptions;
        private int ampOptions;
        private boolean brushlessMotor;
        
        public BrakeParams(boolean brushlessMotor) {
            // brushless motors will initialize motor wire check parameters from device (if supported by amp)
            this.brushlessMotor = brushlessMotor;
            // Reads from MainApplication.progMgr.ampInUse, so an amplifier must be in use when
            // this object is made.
            initData() ;
        }                
        
        private void initData() {
            
            // Chained assignment gives the saved and working copies the same string at the start.
            savedBrakeDelayTime = brakeDelayTime
                  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 83, (short) 36);
            savedBrakeResponseTime = brakeResponseTime
                  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 84, (short) 36);
            savedBrakeActivationVel = brakeActivationVel
                  = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 85,
                  Unit.getVelocityUnits());
            
        	// Saved wire check values are read regardless of motor type; the working copies below
        	// take them only for a brushless motor on a capable amplifier.
        	savedMtrCheckDelay = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x015B, (short)0x24); 
        	savedMtrCheckCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x019D, (short)0x25);

        	// wire check values are only used if the motor is brushless
        	if (brushlessMotor && MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
        		mtrCheckDelay = savedMtrCheckDelay;
        		mtrCheckCurrent = savedMtrCheckCurrent;
        	}
        	else {
        		mtrCheckDelay = "0";
        		mtrCheckCurrent = "0";
        	}
        	
        	if (MainApplication.progMgr.ampInUse.features.isAmpOptionsCapable()) {
                // Integer.parseInt throws NumberFormatException if the stored text is not a plain
                // decimal integer.
                savedAmpOptions = ampOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.
                        getParameterLocalValue((short) 175, (short) 0));
        		
        	}
        }
        
        /**
         * Writes only the saved copies back to the amplifier's local values; the working values in
         * this object are left as they are. Wire check values are restored whenever the amplifier
         * supports them, whatever the motor type.
         */
        public void restoreOriginalValues() {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 83,
                  savedBrakeDelayTime, (short) 36);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 84,
                  savedBrakeResponseTime, (short) 36);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 85,
                  savedBrakeActivationVel, Unit.getVelocityUnits());
            
            if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
	            MainApplication.progMgr.ampInUse.setParameterLocalValue((short)0x015B,
	            		savedMtrCheckDelay, (short)0x24); 
	            MainApplication.progMgr.ampInUse.setParameterLocalValue((short)0x019D,
	            		savedMtrCheckCurrent, (short)0x25);
            }
            
            if (MainApplication.progMgr.ampInUse.features.isAmpOptionsCapable()) {
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 175,
                        Integer.toString(savedAmpOptions), (short)0);
            }
        }

        /**
         * Setters below change only the working copy; in this class only restoreOriginalValues
         * writes to the amplifier.
         */
        public void setBrakeDelayTime(String t) {
            brakeDelayTime = t;
        }
        
        public String getBrakeDelayTime()  {
            return brakeDelayTime;
        }
        
        public void setPwmBrakeResponseTime(String t) {
            brakeResponseTime = t;
        }
        
        public String getPwmBrakeResponseTime()  {
            return brakeResponseTime;
        }
        
        public void setBrakeActivationVel(String v) {
            brakeActivationVel = v;
        }

        public String getBrakeActivationVel()  {
            return brakeActivationVel;
        }


        public void setMtrCheckDelay(String t) {
            mtrCheckDelay = t;
        }

        public String getMtrCheckDelay() {
            return mtrCheckDelay;
        }

        public void setMtrCheckCurrent(String c) {
            mtrCheckCurrent = c;
        }
        
        public String getMtrCheckCurrent() {
            return mtrCheckCurrent;
        }
        
        /**
         * Uses bit 0x100 (bit 8) of ampOptions and keeps the other bits. Example: ampOptions 0x105
         * reads as true, and clearing the bit gives 0x005.
         */
        public void setFaultUsesBrake(boolean faultUsesBrake) {
            if (faultUsesBrake)
                ampOptions |= 0x100;
            else
                ampOptions &= ~0x100;
        }
        
        public boolean getFaultUsesBrake() {
            return (ampOptions & 0x100) == 0x100;
        }
        
        /**
         * Decimal text of the working options; for example, 0x105 gives "261".
         */
        public String getAmpOptions() {
            return Integer.toString(ampOptions);
        }

        public boolean isBrushlessMotor() {
            return brushlessMotor;
        }

        /**
         * A change to a brushed motor zeros the working wire check values. A change to brushless
         * leaves them as they are and does not reload the saved ones.
         */
        protected void motorFamilyChanged(boolean brushlessMotor) {
            this.brushlessMotor = brushlessMotor;
            if (!brushlessMotor) {
                mtrCheckDelay = "0";
                mtrCheckCurrent = "0";
            }
        }
   }
    
}
