/*
 * Runs one current loop tune update over a single short trace and checks that Update returns false
 * and that Kp is 14 afterwards.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Current loop auto tune (ILoopTune, fed by the auto tune scope) on short generator cycles.
 */
public class ILoopTuneTest {

    /**
     * The 200 Hz tuning generator traced at 4 kHz gives 20 samples a cycle. A strong early lobe
     * makes the tuner look for ringing in the spectrum of that short cycle; the step still raises
     * Kp.
     */
    @Test
    public void shortCycleWithEarlyLobeTunesOn() throws Exception {
        // 4000 / 200 = 20, which is why the trace below holds exactly one cycle of 20 samples.
        ILoopTune tune = new ILoopTune(4000, 200, 1000, 0);
        double[] trace = new double[20];
        // Samples 1 to 3 at 100, with all others zero, form the strong early lobe.
        trace[1] = trace[2] = trace[3] = 100;
        assertFalse(tune.Update(trace));
        assertEquals(14, tune.getKP());
    }
}
