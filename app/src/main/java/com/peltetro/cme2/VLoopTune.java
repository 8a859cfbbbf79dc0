package com.peltetro.cme2;

import java.util.Arrays;

/**
 * Perform tuning of the velocity loop.
 */


public class VLoopTune 
{
  protected int sampPerCycle;
  protected int state;
  protected int kp;
  protected int ki;
  protected double[] waveform;
  protected int amplitude;
  protected int goodCt;
  protected double traceFreq;
  protected boolean ringing = false;
  protected double undershoot;
  protected double median;
  protected int p0;
  protected int p1;
  protected double peak;
  /**
   * Field initializers run before the constructor, when p0 is still 0, so pp starts at 0.
   */
  protected int pp = p0;

  /**
   *
   * @param traceFreq    frequency (Hz) of trace waveform
   * @param fgenFreq    frequency (Hz) of FGEN waveform
   * @param fgenAmp     FGEN amplitude (counts)
   */
  public VLoopTune(double traceFreq, double fgenFreq, int fgenAmp)
  {
    // Rounds to the nearest whole sample count, e.g. 10000 / 30 = 333.3, plus 0.5 truncates to
    // 333.
    sampPerCycle = (int) (traceFreq / fgenFreq + 0.5);
    this.traceFreq = traceFreq;
    state = 0;
    goodCt = 0;
    kp = 10;
    ki = 0;
    amplitude = fgenAmp;
  }

  /**
   * Update the auto-tuning algorithm
   *
   * @param trace    amp trace data
   *
   * @return true if a good condition has been acheived, false otherwise
   *
   * @throws AutoTuneException if kp or ki is exceeded or saturated to zero
   */
  public boolean Update(double[] trace) throws AutoTuneException
  {
    try
    {
      buildAndParseWaveform(trace);
    }
    catch(AutoTuneException ae)
    {
      throw ae;
    }

    detectRinging();

    // goodCt counts passing updates in the current state and is not cleared when a gain changes.
    // The state advances on the call after the third pass.
    if(goodCt >= 3)
    {
      goodCt = 0;
      state++;
    }

    // Every gain change returns false. Only state 6 or higher returns true, so callers keep
    // calling until then.
    switch(state)
    {
      case 0:    //check for significant amount of signal present in trace data
    	 if(median < amplitude * 0.1)
    	     return IncKp();
        goodCt++;
    	return false;
      case 1:    //if average output lags input, trying increasing kp
    	 if(p1 > waveform.length/3)
    	     return IncKp();
        goodCt++;
    	return false;
      case 2:    //if peak stays below 110% of median and command without ringing, try increasing kp more
        if((peak < 1.1 * median) && (peak < 1.1 * amplitude) && !ringing)
    	     return IncKp();
        goodCt++;
        return false;
      case 3:    //if significant overshoot, try decreasing kp
        // Ringing alone is enough to lower kp.
        if(((p1 < waveform.length/3) && (peak > 1.1 * undershoot) && (peak - undershoot > 6))
           || ringing)
    	     return DecKp();
        goodCt++;
        return false;
      case 4:    //if peak is under 110% of command or average output is under 95%, try increasing
                 //ki
        if(((peak < 1.1 * amplitude) || (median < 0.95 * amplitude)) && !ringing)
    	     return IncKi();
        goodCt++;
        return false;
      case 5:    //if more than 110% of command or ringing, reduce ki
        if(((peak > 1.1 * amplitude) || ringing))
    	     return DecKi();
        goodCt++;
        return false;
      case 6:    //done, no individual variable tuning left
        return true;
      default:
        return true;
    }
 }

 /**
   * @param trace    amp trace
   *
   * @throws AutoTuneException
   */
  protected void buildAndParseWaveform(double[] trace) throws AutoTuneException
  {
    // This shortens sampPerCycle for all later updates, not just this trace.
    if(sampPerCycle > trace.length)
      sampPerCycle = trace.length;

    waveform = buildWaveform(trace, sampPerCycle);

    //analyze resulting waveform for peak (overshoot or undershoot), extent of flat bottom
    median = median(waveform);

    // p0 is the first sample above the median and p1 the first sample at or below it after p0.
    // Both stop at the last index, so neither runs past the array.
    for(p0 = 0; (p0 < (waveform.length - 1)) && (waveform[p0] <= median); ++p0);
    for(p1 = p0; (p1 < (waveform.length - 1)) && (waveform[p1] > median); ++p1);

    peak = waveform[p0];
    pp = p0;
    for(int i = p0 + 1; i <= p1; i++)
      if(waveform[i] > peak)
      {
        pp = i;
        peak = waveform[i];
      }

    //look for undershoot up to 3 times the peak index
    undershoot = peak;
    // If the peak is at index 0, 3*pp is 0 and undershoot stays equal to peak.
    for(int i = pp + 1; ((i < 3*pp) && (i < waveform.length)); i++)
      if(waveform[i] < undershoot)
        undershoot = waveform[i];
  }

 /**
   * Determine if the waveform is ringing or not.  A rising frequency component that
   * exceeds the preceding low by more than 10% is declared ring.
   *
   * @throws AutoTuneException
   */
  protected void detectRinging() throws AutoTuneException
  {
    // Spectral analysis is done only for short, large peaks.
    if(p1 > waveform.length / 4)        // if the waveform stays above median long enough
      ringing = false;
    else if(peak - median < 5)          //    or the peak is small, assume there is no ringing
      ringing = false;
    else
    {
      double[]  dft = DSP.dft(waveform);//    look for a stepping component
      // Bins are scaled so the largest is 1, which makes the 1.1 test a ratio between bins.
      double max = max(dft);
      for(int i = 0; i < dft.length; i++)
        dft[i] /= max;

      ringing = false;
      // The band scales with the DFT length. For 1000 bins it covers indices 75 through 249.
      double low = dft[1500 * dft.length / 20000];
      for(int i = Math.max(2, 1500 * dft.length / 20000); i < 5000 * dft.length / 20000; i++)
      {
        if((dft[i] < dft[i-1]) && (dft[i] < dft[i-2]))
          low = dft[i];
        if((dft[i] > dft[i-1]) && (dft[i] > dft[i-2]) && (dft[i] > low * 1.1))
          ringing = true;
      }
    }

    System.out.println("state: " + state + " kp: " + kp + " ki: " + ki + " peak: " +
                        peak + " median: " + median + " p0: " + p0 + " p1: " + p1 + " ring: " +
                        ringing + " len: " + waveform.length);
  }

  /**
   *
   * @return the controller's proportional gain
   */
  public short getKP()
  {
    return (short) kp;
  }

  /**
   *
   * @return the controller's integral gain
   */
  public short getKI()
  {
    return (short) ki;
  }

  /**
   * Increase the controller's proportional gain.
   *
   * @return always false
   *
   * @throws AutoTuneException if kp as been saturated
   */
  protected boolean IncKp() throws AutoTuneException
  {
    // The compound assignment truncates back to int, e.g. 10 -> 14 -> 19 -> 26, and 100 -> 110.
    if(kp < 100)
      kp *= 1.4;
    else
      kp *= 1.1;

    // 32767 is the largest value getKP can return as a short.
    if(kp > 32767)
      throw new AutoTuneException(0);

    return false;
  }

  /**
   * Deacrease the controller's proportional gain.
   *
   * @return always false
   *
   * @throws AutoTuneException if kp as been saturated to zero
   */
  protected boolean DecKp() throws AutoTuneException
  {
    // Truncation makes each step at least 1 for small gains, e.g. 9 * 0.97 = 8.73 -> 8. At 1 the
    // gain becomes 0 and the call throws.
    kp *= 0.97;
    if(kp == 0)
      throw new AutoTuneException(1);

    return false;
  }

  /**
   * Increase the controller's integral gain.
   *
   * @return always false
   *
   * @throws AutoTuneException if ki as been saturated
   */
  protected boolean IncKi() throws AutoTuneException
  {
    // Raising ki from 0 by a factor would keep it at 0, so it first jumps to 10.
    if(ki < 10)
      ki = 10;
    else if(ki < 100)
      ki *= 1.4;
    else
      ki *= 1.1;

    if(ki > 32767)
      throw new AutoTuneException(2);

    return false;
  }

  /**
   * Deacrease the controller's integral gain.
   *
   * @return always false
   *
   * @throws AutoTuneException if ki as been saturated to zero
   */
  protected boolean DecKi() throws AutoTuneException
  {
    // If state 4 never raised ki, it is still 0 here and the first decrease throws at once.
    ki *= 0.97;
    if(ki == 0)
      throw new AutoTuneException(3);

    return false;
  }

  /**
   * Fetch the computed waveform (used for plot update)
   *
   * @return the computed waveform
   */
  public double[] getWaveform()
  {
    return waveform;
  }

  /**
   * This method builds sample the traace data and builds a waveform with (platform)
   * length equal to the ratio between the traace and FGEN frequencies.
   *
   * @param in      aplifer traace data
   * @param period  lkength of desired waveform
   *
   * @return the reduces waveform
   */
  double[] buildWaveform(double[] in, int period)
  {
    double[] out = new double[period];

    //separate data into buckets synced to the command frequency
    int cycles = in.length / period;
    // When the trace is shorter than one period, it is copied as is and the rest of out stays 0.
    if(cycles == 0)
    {
      for(int i = 0; i < in.length; i++)
        out[i] = in[i];

      return out;
    } 
    double[] work = new double[cycles];
    for(int i = 0; i < out.length; i++)
    {
      // Alternate cycles are negated before taking the per-sample median. With period 4 and 10
      // samples there are 2 cycles, and samples 8 and 9 are ignored.
      double sign = 1;
      for(int j = 0; j < cycles; j++)
      {
        work[j] = in[i + j * period] * sign;
        sign *= -1;
      }
      out[i] = median(work);
    }

    return out;
  }

  /**
   *
   * @param in      input array
   *
   * @return the median of the input aray
   */
  double median(double[] in)
  {
    // Sorts a copy so the caller's array keeps its order. An even length averages the two middle
    // values.
    double[] temp = new double[in.length];
    for(int i = 0; i < temp.length; i++)
      temp[i] = in[i];
    Arrays.sort(temp);
    int l = temp.length;
    if((l & 1) == 0)
      return (temp[l/2] + temp[l/2 - 1]) / 2.0;

    return temp[l/2];
  }

  /**
   *
   * @param in      input array
   *
   * @return mean of the input array
   */
  double mean(double[] in)
  {
    double sum = 0;

    for(int i = 0; i < in.length; i++)
      sum += in[i];

    return sum / in.length;
  }

  /**
   *
   * @param in      input array
   *
   * @return the maximum element of the input array
   */
  double max(double[] in)
  {
    double m = in[0];
    for(int i = 1; i < in.length; i++)
      if(in[i] > m)
        m = in[i];

    return m;
  }

  /**
   *
   * @param in      input array
   *
   * @return the minimum element of the input array
   */
  double min(double[] in)
  {
    double m = in[0];
    for(int i = 1; i < in.length; i++)
      if(in[i] < m)
        m = in[i];

    return m;
  }
}
