/*
 * Steps a current-loop gain pair through a fixed sequence of tuning states, one captured current
 * trace per call to Update. Each trace is folded into one averaged cycle, which is then measured
 * for its median, first above-median run, peak, following dip and ringing. The state in effect
 * then scales kp or ki by a fixed ratio or counts a good pass, and after three good passes the
 * next Update moves to the following state. Update returns true once state reaches 6.
 */
package com.peltetro.cme2;

import java.util.Arrays;

class ILoopTune {
	/**
	 * Samples in one generator cycle, traceFreq/fgenFreq; buildAndParseWaveform lowers it to the
	 * trace length when a trace is shorter, and the lower value carries into later calls.
	 */
	protected double sampPerCycle;
	protected int state;
	protected int kp;
	protected int ki;
	protected double[] waveform;
	protected int amplitude;
	/**
	 * Good passes counted in the current state; it is reset only when the state advances, so gain
	 * changes in between do not clear it.
	 */
	protected int goodCt;
	protected double traceFreq;
	protected boolean ringing = false;
	protected double undershoot;
	protected double median;
	protected int p0;
	protected int p1;
	protected double peak;
	protected int pp = p0;
	private int offsetCurrent;

    public ILoopTune(double traceFreq, double fgenFreq, int fgenAmp, int offset) {
        sampPerCycle = traceFreq/fgenFreq;
        offsetCurrent = offset;
        this.traceFreq = traceFreq;
        state = 0;
        goodCt = 0;
        kp = 10;
        ki = 0;
        amplitude = fgenAmp;
    }

    /**
     * 
     * @param trace the captured current trace
     * @return A boolean indicating if the tuning was successful or not; true means the tuning was successful, false means it was not successful yet.
     * @throws AutoTuneException if a gain goes out of range
     */
    public boolean Update(double[] trace) throws AutoTuneException {
        try {
            buildAndParseWaveform(trace);
        } catch(AutoTuneException ae) {
                throw ae;
        }

        detectRinging();
        // The advance is checked before the switch, so the third good pass is acted on by the next
        // call, whose trace is judged by the new state's rule.
        if(goodCt>=3) { goodCt=0; state++; }

        switch(state) {
            //IncKp in steps until the median reaches 10% of the amplitude
            case 0: { if(median < amplitude*.1) { return IncKp(); }
            else { goodCt++; return false; } }
            //IncKp until the first above-median section ends within the first third
            case 1: { if(p1 > waveform.length/3) { return IncKp(); }
            else goodCt++; return false; }
            //until 1st peak ~ nominal
            case 2: { if(peak < 1.4*median && !ringing) { return IncKp(); }
            else { goodCt++; return false; } }
            //DecKp in steps if undershoot or ringing
            case 3: { if( (p1 < waveform.length/3 && peak > 1.1*undershoot && peak-undershoot > 6.0) || ringing || peak > 1.3*median) { return DecKp(); }
            else goodCt++; return false; }
            //IncKi in steps if peak below 125% or median < 95%, unless ringing
            case 4: { if( (peak<1.25*amplitude) || (median<0.95*amplitude) ) {
                        if(ringing) { goodCt++; return false; }
                        else return IncKi(); }
            else goodCt++; return false; }
            //DecKi if ringing or peak 20% above
            case 5: { if(peak > 1.2*amplitude || ringing || ((peak>1.1*amplitude)&&(median>0.95*amplitude))) { return DecKi(); }
            else goodCt++; return false; }
            // Reaching 6 takes six advances of three good passes each; a state past 6 falls out of
            // the switch and also returns true.
            case 6: { return true; }
        }
        return true;
    }

    protected void buildAndParseWaveform(double[] trace) throws AutoTuneException {
        if(sampPerCycle > trace.length)
            sampPerCycle = trace.length;
        waveform = buildWaveform(trace,sampPerCycle);
        median = median(waveform);

        // p0 is the first sample above the median and p1 the first one after it that is not; for
        // [0,0,5,8,6,3,1,2] the median is 2.5, so p0=2 and p1=6.
        p0 = 0; while((p0 < waveform.length-1) && (waveform[p0]<=median)) p0++;

        p1 = p0; while((p1 < waveform.length-1) && (waveform[p1]>median)) p1++;

        // In the example above the peak is 8 at pp=3, and undershoot is the smallest sample from
        // pp+1 up to 3*pp, here min(6,3,1,2)=1; starting from peak keeps it at or below the peak.
        peak = waveform[p0];
        pp = p0;
        for(int i=p0+1; i<=p1; i++)
        {if(waveform[i]>peak) {pp=i; peak = waveform[i];} }

        undershoot = peak;
        for(int i=pp+1; i<(3*pp) && i<waveform.length; i++)
        {if(waveform[i]<undershoot) { undershoot = waveform[i]; } }
    }

    protected void detectRinging() throws AutoTuneException {
        // A spectrum is only taken when the first above-median run ends within the first quarter
        // of the cycle and the peak stands at least 5 above the median.
        if(p1>waveform.length/4) { ringing = false; }
        else if((peak-median)<5.0) { ringing = false; }
        else {
            double[] dft = DSP.dft(waveform);
            double max = max(dft);

            // Scaling by the largest bin makes the 10% rise test below independent of signal size.
            for(int i=0; i<dft.length; i++)
                dft[i] /= max;

            ringing = false;
            double low = dft[1500*dft.length/20000];
            // For 400 bins this scans 30 to 99, starting no lower than 2 so i-2 stays in range; a
            // bin above both predecessors and over 1.1 times the last local dip marks ringing.
            for(int i=Math.max(2, 1500*dft.length/20000); i < 5000*dft.length/20000; i++) {
                if( (dft[i]<dft[i-1]) && (dft[i]<dft[i-2]) ) { low = dft[i]; }
                if( (dft[i]>dft[i-1]) && (dft[i]>dft[i-2]) ) {
                    if(dft[i]>(low*1.1)) {
                        ringing = true;
                    }
                }
            }
        }
    }

    public short getKP() { return (short)kp; }
    public short getKI() { return (short)ki; }

    protected boolean IncKp() throws AutoTuneException {
        // Truncation to int: 10 goes to 14, then 19.
        if(kp<100) kp = (int)(kp*1.4);
        else kp = (int)(kp*1.1);
        // The gain is reported as a short, so past 32767 this throws, with kp already holding the
        // overflowed value.
        if(kp>32767) {
            throw new AutoTuneException(0);
        }
        return false;
    }

    protected boolean DecKp() throws AutoTuneException {
        // Truncation makes each step drop a positive kp by at least 1, e.g. 10 gives 9, so
        // repeated calls reach 0 and throw rather than stall.
        kp = (int)(kp*.97);
        if(kp==0) {
            throw new AutoTuneException(1);
        }
        return false;
    }

    protected boolean IncKi() throws AutoTuneException {
        // The first step lifts ki from 0 straight to 10, since scaling 0 would never move it.
        if(ki<10) ki = 10;
        else if(ki<100) ki = (int)(ki*1.4);
        else ki = (int)(ki*1.1);
        if(ki>32767) {
            throw new AutoTuneException(2);
        }
        return false;
    }

    protected boolean DecKi() throws AutoTuneException {
        ki = (int)(ki*.97);
        if(ki==0) {
            throw new AutoTuneException(3);
        }
        return false;
    }

    public double[] getWaveform() {
        return waveform;
    }


double[] buildWaveform(double[] in, double l) {
    double[] out = new double[(int)l];
    // A trace no longer than one cycle is copied as is, without removing offsetCurrent, and the
    // rest of out stays 0.
    if(in.length<=l) {
        for(int i=0; i<in.length; i++)
            out[i] = in[i];
        return out;
    }

    // Each output sample i is the median of the samples at i, i+l, i+2l and so on, rounded to the
    // nearest index, with offsetCurrent removed and every other cycle negated; for l=2.5 and 10
    // inputs, i=0 takes indices 0, 3, 5 and 8.
    int maxPoints = in.length/((int)l);
    double[] work = new double[maxPoints];

    for(int i=0; i<out.length; i++)
    {   double sign = 1.0;
        int j;
        for(j=0; j<maxPoints; j++) {
            int index = (int)(i+j*l + .5);
            // maxPoints counts cycles of (int)l, which can exceed what fits at the fractional
            // spacing, so the loop stops at the trace end and j tells median how many slots were
            // filled.
            if(index>=in.length) break;
            work[j] = (in[index]-offsetCurrent)*sign;
            sign *= -1.0;
        }
        out[i] = median(work,j);
    }
    return out;
}

double median(double[] in) {
    return median(in,in.length);
}
/**
 * Sorts a copy of the first ct values, leaving the caller's array untouched; an even count
 * averages the two middle values, e.g. [3,1,2,4] gives 2.5, and ct must be at least 1.
 */
double median(double[] in, int ct) {
    double[] temp = new double[ct];
    for(int i=0; i<temp.length; i++)
        temp[i] = in[i];
    Arrays.sort(temp);
    int l = temp.length;
    if((l&1)==0) return (temp[l/2]+temp[l/2-1])/2;

    return temp[l/2];
}
double mean(double[] in) {
    double sum = 0;
    for(int i=0; i<in.length; i++)
        sum += in[i];
    return sum/in.length;
}
double max(double[] in) {
    // The array must hold at least one element.
    double m = in[0];
    for(int i=1; i<in.length; i++)
    { if(in[i]>m) m = in[i]; }
    return m;
}
double min(double[] in) {
    double m = in[0];
    for(int i=1; i<in.length; i++)
    { if(in[i]<m) m = in[i]; }
    return m;
}

}
