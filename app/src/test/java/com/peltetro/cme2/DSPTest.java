/*
 * Checks DSP.fft and DSP.dft against a spectrum worked by hand, and DSP.getSineAmp against a tone
 * of known amplitude.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The tuning screens find the frequency content of a trace with DSP's transforms.
 */
public class DSPTest {

    @Test
    public void cosineOfOneCycleShowsInBinsOneAndSeven() {
        double[] x = new double[8];
        for (int n = 0; n < x.length; n++)
            x[n] = 3.0 + Math.cos(2 * Math.PI * n / 8);

        double[] fft = DSP.fft(x);
        double[] dft = DSP.dft(x);
        // The constant 3 over 8 samples gives 3×8 = 24 in bin 0. A unit cosine of one cycle gives
        // N/2 = 4 in each of bins 1 and 7. All other bins are zero.
        double[] expected = {24, 4, 0, 0, 0, 0, 0, 4};
        for (int k = 0; k < 8; k++) {
            assertEquals(expected[k], fft[k], 1e-9);
            assertEquals(expected[k], dft[k], 1e-9);
        }
    }

    @Test
    public void sineAmplitudeOfTestTone() {
        double[] x = new double[64];
        for (int n = 0; n < x.length; n++)
            x[n] = 2.5 * Math.sin(2 * Math.PI * n / 16);
        // A frequency of 1/16 cycles per sample over 64 samples gives exactly four whole cycles,
        // so the amplitude comes out as 2.5.
        assertEquals(2.5, DSP.getSineAmp(x, 1.0 / 16), 1e-9);
    }
}
