/*
 * Feeds a hand-built step and response trace to VLoopStepDataTune and checks the rise time it
 * derives.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Step response analysis of the velocity loop auto tune.
 */
public class AutoTuneTraceHelperTest {

    /**
     * A response that levels off at 70% of a 100 step never reaches 90%: the rise time is then the
     * 45% rule estimate, twice the time from the 10% point (sample 3) to the 45% point (sample 5).
     */
    @Test
    public void riseTimeOfAResponseBelowNinetyPercentIsTheFortyFivePercentEstimate() throws Exception {
        double[][] trace = new double[3][40];
        double[] rising = { 5, 20, 40, 50, 60 };
        for (int j = 0; j < 40; j++) {
            // Row 0 is the 100 step over samples 2 to 21. Row 1 rises through 5, 20, 40, 50 and 60
            // over samples 2 to 6, holds 70 to sample 21, then falls by 5 per sample from 65 at
            // sample 22 to 0 at sample 35. Row 2 stays zero.
            trace[0][j] = (j >= 2 && j < 22) ? 100 : 0;
            if (j >= 2 && j < 7) trace[1][j] = rising[j - 2];
            else if (j >= 7 && j < 22) trace[1][j] = 70;
            else if (j >= 22) trace[1][j] = Math.max(0, 70 - 5 * (j - 21));
        }
        AutoTuneTraceHelper helper = new AutoTuneTraceHelper();
        assertEquals(4.0, helper.VLoopStepDataTune(1.0, trace, AutoTuneTraceHelper.TRACE_MODE_VEL, 0), 1e-9);
    }
}
