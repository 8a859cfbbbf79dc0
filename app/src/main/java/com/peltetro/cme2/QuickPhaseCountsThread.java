/*
 * Runs the quick phase-count sequence on its own thread and reports to the panel given to the
 * constructor. run() sets the test current, enables the amp with desired state 42 and steps
 * parameter 176 back toward zero. It then briefly doubles the current, zeroes the position, drives
 * one electrical cycle with decreasePhaseAngle and calls checkPhaseCounts. That method turns the
 * measured move into a pole count and verifies it, or hands linear motors to handleLinearVersion.
 * Timed pauses are wait(ms) calls inside synchronized methods, and after most pauses the code
 * returns if phaseCountsThread no longer refers to the running thread.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

public class QuickPhaseCountsThread extends PhaseCountsThread
{
    public QuickPhaseCountsThread(QuickPhaseCountPanel ap)
    {
        super(ap);
    }

    public synchronized void run()
    {
        // This local, like m_phaseAngle below, is separate from the panel's field of the same
        // name.
        String m_microstepCurrent = null;
        Thread myThread = Thread.currentThread();

        autoPhasePhaseCountPanel.setStatusTextArea("Configuring initial settings\n");

        m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
        // The angle is truncated to int, so 45.7 starts the ramp at 45.
        int m_phaseAngle = (int)autoPhasePhaseCountPanel.getPhaseAngle();

        setParamValue((short)177, "0", (short)0);
        m_microstepCurrent = autoPhasePhaseCountPanel.getProgrammedCurrent();
        setParamValue((short)2, m_microstepCurrent, (short)37);

        try{wait(200);}catch(InterruptedException e){}

        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)42);


        // Angles above 180 are shifted negative so the ramp heads toward zero. For example, 300
        // becomes -60 and writes -50, -40 through 0 and then 10, while 45 writes 35, 25, 15, 5 and
        // -5. An angle of 0 writes nothing. Each ramp ends one step past zero, and the write of 0
        // after the ramp settles it.
        if (m_phaseAngle > 180)
        {
            m_phaseAngle = m_phaseAngle - 360;
            int i = m_phaseAngle;
            while(i <= 0)
            {
                i += 10;
                setParamValue((short)176, Integer.toString(i), (short)0);
                try{wait(50);}catch(InterruptedException e){}
                // Checked after every step, so a replaced thread stops ramping within about 50 ms.
                if(phaseCountsThread != Thread.currentThread())
                    return;
            }
        }
        else
        {
            int i = m_phaseAngle;
            while(i > 0)
            {
                i -= 10;
                setParamValue((short)176, Integer.toString(i), (short)0);
                try{wait(50);}catch(InterruptedException e){}
                if(phaseCountsThread != Thread.currentThread())
                    return;
            }
        }
        if(phaseCountsThread != Thread.currentThread())
            return;

        // The current is doubled for 1.6 s at angle 0. The position parameter is then set to 0 and
        // the programmed current restored, so later position readings count from this point.
        double cur = MyDouble.parseDouble(autoPhasePhaseCountPanel.getProgrammedCurrent());
        cur *= 2.0;
        setParamValue((short)176, "0", (short)0);
        try{wait(50);}catch(InterruptedException e){}
        setParamValue((short)2, MyDouble.toString(cur, 2),
                    (short)37);
        try{wait(1600);}catch(InterruptedException e){}
        if(phaseCountsThread != Thread.currentThread())
            return;

        MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, Integer.toString(0), (short)3);
        try{wait(50);}catch(InterruptedException e){}
        if(phaseCountsThread != Thread.currentThread())
            return;
        setParamValue((short)2, autoPhasePhaseCountPanel.getProgrammedCurrent(),
                    (short)37);
        if(phaseCountsThread != myThread)
            return;

        autoPhasePhaseCountPanel.setStatusTextArea("MicroStepping\n");
        // Sweeps one electrical cycle; the 2 s wait comes before the first read of getPosition.
        decreasePhaseAngle();
        if(phaseCountsThread != myThread)
            return;
        try{wait(2000);}catch(InterruptedException e){}
        autoPhasePhaseCountPanel.setStatusTextArea("Measuring counts per pole" + autoPhasePhaseCountPanel.getPosition()+"\n");
        if(phaseCountsThread != myThread)
            return;

        // decreasePhaseAngle leaves the current doubled, so the programmed value is written again
        // before measuring.
        setParamValue((short)2, autoPhasePhaseCountPanel.getProgrammedCurrent(),
                (short)37);
        checkPhaseCounts();

        // Now remove the observers used by this test
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.removeReceiveDataObserver(rxDataObsrv);
    }

    protected synchronized void checkPhaseCounts()
    {
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() )
        {
            handleLinearVersion();
            return;
        }
        else
        {
            int countsPerRev = 0;

            String s = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
            countsPerRev = Integer.parseInt(s);

            autoPhasePhaseCountPanel.setStatusTextArea("Counts per rev = "+ s + "\n");
            int motorOptions = 0;
            if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
            {
                motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));
            }
            // For analog-type encoders, counts per rev are scaled by 2 to the power of parameter
            // 103: 1000 with 4 gives 16000.
            if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(), motorOptions))
            {
                int newCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103,(short)0));
                countsPerRev = (int)(Math.pow(2.0 , (double)newCounts) * (double) countsPerRev);
            }
            // The position after one cycle from zero divides counts per rev into cycles per rev.
            // For example, 16000 over 4000 is 4, rounded and made positive, and twice that is
            // reported as the motor pole count.
            double poles = (double)countsPerRev / MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition());
            poles = Math.abs(poles);
            short iPoles = (short)(int)Math.round(poles);
            int polePairs = iPoles * 2;

            autoPhasePhaseCountPanel.setStatusTextArea("Verifying motor poles = "+ polePairs + "\n");
    
            // The angle returns to 0 and the position is zeroed again before the verification
            // move.
            setParamValue((short)176, "0", (short)0);

            if(phaseCountsThread != Thread.currentThread())
                return;

            try{wait(1000);}catch(InterruptedException e){}

            MainApplication.progMgr.ampInUse.buildSetCommand(uniqueId.getNext(), m_positionParamId, Integer.toString(0), (short)3);
            
            // now command motor to move desired number of electrical cycles
            autoPhasePhaseCountPanel.setStatusTextArea("Moving the motor " + iPoles + " electrical cycles\n");
            // Each call sweeps one electrical cycle, so iPoles calls are compared below against
            // countsPerRev times numberOfRevs().
            for (int i = 0; i < iPoles; i++)
            {
                decreasePhaseAngle();
            }
            if(phaseCountsThread != Thread.currentThread())
                return;

            try{wait(1500);}catch(InterruptedException e){}

            // verify that position matches the expected number of revolutions
            if(phaseCountsThread != Thread.currentThread())
                return;
            double dtemp = MyDouble.parseDouble(autoPhasePhaseCountPanel.numberOfRevs());
            autoPhasePhaseCountPanel.setStatusTextArea("Verifying "+ dtemp + " rev = "+
                                             autoPhasePhaseCountPanel.getPosition()+" counts\n");
            try{wait(1500);}catch(InterruptedException e){}

            // The test passes when the absolute position lies strictly within 2% of countsPerRev
            // times numberOfRevs(): with 16000 and 1 rev, the window is 15680 to 16320.
            if ( Math.abs(MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition())) < ((double)countsPerRev * 1.02 * dtemp)
                && Math.abs(MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition())) > ((double)countsPerRev * .98 * dtemp))
            {
                m_phaseCountsFinishedOk = true;
                m_countsPerRevResults = Integer.toString(countsPerRev);
                autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, String.valueOf(polePairs));
                // On a pass, iPoles is written both to the amp and to the local cache for
                // parameter 69.
                setParamValue((short)69, String.valueOf(iPoles), (short)0);
                MainApplication.progMgr.ampInUse.setParameterLocalValue((short)69, String.valueOf(iPoles), (short)0);
            }
            else
            {
                m_phaseCountsFinishedOk = false;

                // The failing position is rounded to the nearest hundred and made positive: -15437
                // becomes 15400.
                double temp = MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition());
                temp /= 100.0;
                temp = Math.round(temp);
                temp *= 100.0;
                m_countsPerRevResults = MyDouble.toString(Math.abs(temp), 0);
                autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
            }
            
        }
    }

    protected void handleLinearVersion()
    {
        // Compute the number of encoder counts for one magnetic pole length and
        // compare it with the measured move. If the move agrees, ask the user to
        // confirm the distance moved; otherwise report the measured counts.
        short unit = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
        // Resolution (99) and pole length (100) are read in units derived from parameter 97.
        double encRes = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, Unit.getEncResUnits(unit)));
        double numCounts = encRes;

        int motorOptions = 0;
        if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
           motorOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));
       
        if(AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder(),motorOptions))
        {
            double interpolatedResolution = (double)Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0));

            // For analog encoders, the resolution is divided by 2 to the power of parameter 103:
            // 0.5 with 3 gives 0.0625.
            numCounts /= Math.pow(2.0, interpolatedResolution);
        }
        short ecoderUnits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
        short m_magneticPoleLengthUnits = Unit.getEncResUnits(ecoderUnits);
        double poleLength = (int) Math.round(MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, m_magneticPoleLengthUnits)));
        // The cast applies to poleLength before dividing, giving counts per pole length: 60 over
        // 0.5 is 120, or 960 with the analog scaling above.
        numCounts = (int) poleLength / numCounts;

        // Within 2%, the user must confirm the distance, and only a yes passes.
        if ( Math.abs(MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition())) < numCounts * 1.02
            && Math.abs(MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition())) > numCounts * .98)
        {
            double length = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, Unit.getMagneticPoleInvUnits(ecoderUnits)));
            boolean inCorrectDirection = CmeMsgBox.displayQuestionDialog(autoPhasePhaseCountPanel.autoPhaseDialog, "Did motor move " + MyDouble.toString(length, 5) + " mm?", "Phase Counts");
            if(inCorrectDirection)
            {
                m_phaseCountsFinishedOk = true;

                // Uses the unscaled resolution, so 60 * 10 / 0.5 gives 1200; the panel's linear
                // messages do not show this value.
                m_countsPerRevResults = Long.toString(Math.round((poleLength * 10)/encRes));

                autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
            }
            else
            {
                m_phaseCountsFinishedOk = false;
                // Rounded to the nearest hundred like the rotary case, but the sign is kept.
                double temp = MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition());
                temp /= 100.0;
                temp = Math.round(temp);
                temp *= 100.0;
                m_countsPerRevResults = MyDouble.toString(temp, 0);
                autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
            }
        }
        else
        {
            m_phaseCountsFinishedOk = false;
            double temp = MyDouble.parseDouble(autoPhasePhaseCountPanel.getPosition());
            temp /= 100.0;
            temp = Math.round(temp);
            temp *= 100.0;
            m_countsPerRevResults = MyDouble.toString(temp, 0);
            autoPhasePhaseCountPanel.setResultPhaseCounts(m_phaseCountsFinishedOk, m_countsPerRevResults);
        }
    }


    protected synchronized void decreasePhaseAngle()
    {
        // The rate must be an integer string. The step is round(rate / 20 - 0.5), negated, so a
        // rate of 200 gives 9.5, which rounds to 10, for a step of -10.
        double deltaRate = Integer.parseInt(autoPhasePhaseCountPanel.getIncrementRate());
        deltaRate = ((deltaRate / 20.0) - 0.5);
        int intDelta = (int)Math.round(deltaRate);
        intDelta *= -1;
        // With a step of -10, i runs from -10 to -360, and values below -180 get 360 added. The
        // angle therefore goes from -10 down to -180, then from 170 down to 0: one full turn in 36
        // writes, 50 ms apart.
        for(int i = intDelta; i>=-360; i+=intDelta)
        {
            int angle = i;
            if(i < -180)
                angle += 360;
            setParamValue((short)176, Integer.toString(angle), (short)0);
            try{wait(50);}catch(InterruptedException e){}
            if(phaseCountsThread != Thread.currentThread())
                return;
        }
        setParamValue((short)176, "0", (short)0);
        try{wait(50);}catch(InterruptedException e){}
        if(phaseCountsThread != Thread.currentThread())
            return;
        // Ends at angle 0 with the current at twice the programmed value; callers that need the
        // programmed current write it again.
        double cur = MyDouble.parseDouble(autoPhasePhaseCountPanel.getProgrammedCurrent());
        cur *= 2.0;
        setParamValue((short)2, MyDouble.toString(cur, 2),
                    (short)37);
        try{wait(50);}catch(InterruptedException e){}
        if(phaseCountsThread != Thread.currentThread())
            return;
    }
}
