package com.peltetro.cme2;

import java.util.Arrays;

/*
 Base class for auto tuners that inject a sinusoidal excitation and adjust
 the gains from the measured response.

 Each received trace is folded into a single cycle waveform, which is then
 parsed for its peak, undershoot and median. Subclasses implement the state
 machine in Update(), raising or lowering the gains until the response
 begins to ring.
 */


public abstract class AutoTune {

    //------------------------------------------------------------
    // Gains start at P=10, I=0
    //------------------------------------------------------------

    protected int sampPerCycle;             //   # samples in a signal cycle, waveforms
    protected int state;
    protected int kp;      //   proportional gain
    protected int ki;      //   integral gain

    //   measured waveform

    protected double[] waveform;    //   one cycle, built from the trace
    protected int amplitude;     //   of the excitation
    protected int goodCt;        //   number of good waveforms past
    protected double traceFreq;    //   trace samp rate

    protected boolean ringing = false;
    protected double undershoot;
    protected double median;

    protected int p0;    // first sample above the median
    protected int p1;    // first sample at or below the median after p0

    protected double peak;

    protected int pp = p0; // peak index

    public AutoTune( double traceFreq, // sample/sec
                     double fgenFreq, // cycle/sec
                     int fgenAmp) // ma

    {
        // Rounded to the nearest sample. For example, 10000 samples/s at 300 cycles/s gives 33.33
        // + 0.5, which casts to 33.
        sampPerCycle = (int)(traceFreq / fgenFreq + 0.5);
        this.traceFreq = traceFreq;
        state = 0;
        goodCt = 0;
        kp = 10;
        ki = 0;
        amplitude = fgenAmp;
    }

    //-------------------------------------------------
    // build the wave form and parse it
    //-------------------------------------------------
    protected void   buildAndParseWaveform(double[] trace)
            throws
            AutoTuneException {
        //--------------------------------------
        // build a single cycle waveform
        // no longer than the trace
        //-------------------------------------
        if (sampPerCycle > trace.length) {
            // This writes the field, so a later, longer trace keeps the shorter cycle. An empty
            // trace sets it to 0, and buildWaveform then throws ArithmeticException on the integer
            // division.
            sampPerCycle = trace.length;
        }

        waveform = buildWaveform(trace, sampPerCycle);  // build a cycle 'waveform' (actually a median)

        //----------------------------------------------------------
        // parse the waveform
        //----------------------------------------------------------

        median = median(waveform);

        //----------------------------------------
        // move forward to find 1st  aboveMedian
        //----------------------------------------
        p0 = 0;

        // Both scans stop at the last index so they never read past the array. If no sample
        // exceeds the median, p0 and p1 both end at the last index.
        while (p0 < waveform.length - 1
                && waveform[p0] <= median) {
            p0++;
        }

        aboveEnd:
        p1 = p0;

        //----------------------------------------
        // move forward to find 1st sample at or below the median
        //----------------------------------------

        while (p1 < waveform.length - 1
                && waveform[p1] > median) {
            p1++;
        }

        // Find peak inside p0, p1
        peak = waveform[p0];
        pp = p0;

        // The upper bound is inclusive, so the sample at p1 is also considered.
        for (int i = p0 + 1; i <= p1; i++) {
            if (waveform[i] > peak) {
                pp = i;
                peak = waveform[i];
            }
        }

        //-------------------------------------------
        // look for most negative value once the
        // peak has been found
        //------------------------------------------

        undershoot = peak;

        // Searches from just after the peak up to, but not including, 3 * pp. For example, pp = 5
        // scans 6 to 14. With pp = 0 the range is empty and undershoot stays equal to peak.
        for (int i = pp + 1;
             i < 3 * pp && i < waveform.length;
             i++) {
            if (waveform[i] < undershoot) {
                undershoot = waveform[i];
            }
        }

    }

    // is the system ringing ?

    protected void detectRinging() throws AutoTuneException {

        // For example, with a 40-sample waveform any p1 above 10 means no ringing.
        if (p1 > waveform.length / 4) { // first half cycle too long
            ringing = false;
        } else if ((peak - median) < 5) { // null waveform
            ringing = false;
        } else {
            //---------------------------------------
            // look for oscillatory signs in the
            // spectrum of the waveform
            //---------------------------------------
            double[] dft = DSP.dft(waveform);

            double max = max(dft);

            for (int i = 0; i < dft.length; i++) {
                dft[i] /= max; // normalize output
            }

            ringing = false;

            // Bins from 1500 * n / 20000 up to 5000 * n / 20000 are scanned; n = 200 gives 15 to
            // 49. The loop reads i - 2, so it starts at 2 at the least.
            double low = dft[1500 * dft.length / 20000];

            //-------------------------------------------
            // look for a local peak that rises more than
            // 10% above the preceding local minimum
            //-------------------------------------------

            for (int i = Math.max(2, 1500 * dft.length / 20000);
                 i < (5000 * dft.length / 20000);
                 i++) {
                if (dft[i] < dft[i - 1] && dft[i] < dft[i - 2]) {
                    low = dft[i];
                }
                // low is the latest local minimum. A local maximum above 1.1 * low (above 0.22
                // when low is 0.2) marks ringing, and once set it stays true for the rest of the
                // scan.
                if (dft[i] > dft[i - 1] && dft[i] > dft[i - 2]) {
                    if (dft[i] > low * 1.1) {
                        ringing = true;
                    }
                }
            }
        }
        System.out.println("state: " + state +
                " kp: " + kp +
                " ki: " + ki +
                " peak: " + peak +
                " median: " + median +
                " p0: " + p0 +
                " p1: " + p1 +
                " ring: " + ringing +
                " len: " + waveform.length);

    }

    //-----------------------------------------------
    // update
    //-----------------------------------------------
    abstract public boolean Update(double[] trace)
            throws
            AutoTuneException;

    //-----------------------------------------------
    // get Kp
    //----------------------------------------------
    public short getKP() {
        // The short cast is exact because IncKp throws before kp exceeds 32767.
        return (short) kp;
    }

    //-----------------------------------------------
    // Get Ki
    //----------------------------------------------
    public short getKI() {
        return (short) ki;
    }

    //-----------------------------------------------
    // gain adjustment
    //-----------------------------------------------
    protected boolean IncKp()
            throws
            AutoTuneException {
        // kp = 1 or 2 never grows, because 1.4 times it truncates back to itself. From 10 it goes
        // 14, then 19. At 100 and above the step is 10%.
        if (kp < 100) {
            kp = (int) (kp * 1.4);
        } else {
            kp = (int) (kp * 1.1);
        }
        if (kp > 32767) {
            throw new AutoTuneException(0);
        }
        return false;
    }

    protected boolean DecKp()
            throws
            AutoTuneException {
        // Truncation drops kp by at least 1 on every call (10 becomes 9), so repeated calls reach
        // 0 and throw.
        kp = (int) (kp * .97);
        if (kp == 0) {
            throw new AutoTuneException( 1);
        }
        return false;
    }

    protected boolean IncKi()
            throws
            AutoTuneException {
        // ki below 10 jumps straight to 10, since 0 times 1.4 would stay 0.
        if (ki < 10) {
            ki = 10;
        } else if (ki < 100) {
            ki = (int) (ki * 1.4);
        }
        else {
            ki = (int) (ki * 1.1);
        }
        if (ki > 32767) {
            throw new AutoTuneException(2);
        }
        return false;
    }

    protected boolean DecKi()
            throws
            AutoTuneException {
        ki = (int) (ki * .97);
        if (ki == 0) {
            throw new AutoTuneException(3);
        }
        return false;
    }

    public double[] getWaveform() {
        return waveform;
    }

    /**
     * build a single cycle waveform from the trace,
     * each point being the median of that point
     * over all cycles, with alternate cycles negated
     */
    double[] buildWaveform(double[] in, int l) {
        // Samples after the last whole cycle are ignored; for example, 100 samples with l = 33 use
        // 3 cycles and drop sample 99. When l exceeds in.length, the slots past the input stay
        // zero.
        double[] out = new double[l];
        int cycles = in.length / l;

        if (cycles == 0) {
            for (int i = 0; i < in.length; i++) {
                out[i] = in[i];
            }
            return out;
        }

        //----------------------------------------
        // flip the sign of every other cycle
        //
        // take the median of the rest
        //----------------------------------------

        double[] work = new double[cycles];
        double sign;

        for (int i = 0; i < out.length; i++) {
            sign = 1.0;
            for (int j = 0; j < cycles; j++) {
                // Cycle j starts at index j * l, and odd-numbered cycles enter negated.
                work[j] = in[i + j * l] * sign;
                sign *= -1.0;
            }
            out[i] = median(work);
        }

        return out;
    }

    //--------------------------------------------
    // median, average of the middle two elements
    // for an even count
    //
    // used by build waveform
    //--------------------------------------------

    double median(double[] in) {

        // Sorts a copy so the caller's array keeps its order. Example: {3, 1, 2, 4} sorts to 1, 2,
        // 3, 4 and gives (2 + 3) / 2 = 2.5. An empty array throws on temp[0].
        double[] temp = new double[in.length];

        for (int i = 0; i < temp.length; i++) {
            temp[i] = in[i];
        }

        Arrays.sort(temp);

        int l = temp.length;

        // current definition of median if n is odd, n/2, if its even, ((n/2) + (n/2-1))/2

        if ((l & 1) == 0) {
            return (temp[l / 2] +
                    temp[l / 2 - 1]) /
                    (double) 2;
        } else {
            return temp[l / 2]; // odd case


        }
    }

    //-----------------------------------------
    // utility
    //----------------------------------------

    double mean(double[] in) {
        double sum = 0.0;
        for (int i = 0; i < in.length; i++) {
            sum += in[i];
        }
        // An empty array gives 0.0 / 0, which is NaN.
        return sum / in.length;
    }

    //-------------------------------------------
    //  max
    //------------------------------------------

    double max(double[] in) {
        // An empty array throws on in[0]; the same applies to min.
        double m = in[0];

        for (int i = 1; i < in.length; i++) {
            if (in[i] > m) {
                m = in[i];
            }
        }
        return m;
    }

    //-------------------------------------------
    //  min
    //------------------------------------------
    double min(double[] in) {
        double m = in[0];

        for (int i = 1; i < in.length; i++) {
            if (in[i] < m) {
                m = in[i];
            }
        }
        return m;
    }

}
