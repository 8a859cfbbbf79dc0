package com.peltetro.cme2;

import java.util.Arrays;

/**
 * ILoopTune is a class used for automatically tuning the current loop.
 */
class ILoopTune
{
  /**
   * Samples per cycle in the waveform.
   */
  protected double sampPerCycle;

  /**
   * Current state, 0 to 6. Roughly speaking -  0,1 - no
   * proportional gain, 2,3 - excessive proportional gain, 4,5 -
   * marginal proportional gain - try to increase it, 6 - done
   */
  protected int state;
  /**
   * Proportional and Integral gain
   */
  protected int kp, ki;

  /**
   * Feedback waveform and related calculations
   */
  protected double[] waveform;
  /**
   * The commanded current.
   */
  protected int amplitude;
  /**
   * Counter for consecutive good dft's.
   */
  protected int goodCt;
  /**
   * The trace is the waveform that the scope is capturing.
   */
  protected double traceFreq;
  /**
   * Ringing is boolean concerning if it is happening.
   */
  protected boolean ringing = false;
  /**
   * p0 - beginning of cycle, p1 - end of 1st valley of cycle, pp - index of
   * peak of waveform
   */

  protected double undershoot, median;
  /**
   * Recomputed by buildAndParseWaveform on every Update.
   */
  protected int p0, p1;
  protected double peak;

  /**
   * p0 is still 0 when this initializer runs, so pp starts at 0.
   */
  protected int pp = p0;

  private int offsetCurrent;

  /**
   * Constructor.
   * @param traceFreq double - the trace frequency
   * @param fgenFreq double - the frequency generator frequency
   * @param fgenAmp int - the frequency generator amplitude
   * @param offset int - the offset current
   */
  public ILoopTune(double traceFreq, double fgenFreq,
                   int fgenAmp, int offset)
  {

    // May be fractional. For example, a 10000 trace frequency and a 200 generator frequency give
    // 50 samples per cycle.
    sampPerCycle = traceFreq / fgenFreq;
    offsetCurrent = offset;

    this.traceFreq = traceFreq;
    state = 0;

    goodCt = 0;

    kp = 10;
    ki = 0;

    amplitude = fgenAmp;
  }

  /**
   * Update the waveform of the tuning process.
   * @param trace double[] - the trace data
   * @return boolean - true when tuning is done
   * @throws AutoTuneException
   */
  public boolean Update(double[] trace) throws AutoTuneException
  {

    // build the current waveform out the array of vaues being read in
    try
    {
      // IncKp, DecKp, IncKi and DecKi return false or throw, so Update returns true only once
      // state reaches 6 or beyond.
      buildAndParseWaveform(trace);
    }
    catch (AutoTuneException ae)
    {
      throw ae;
    }

    detectRinging();

    //  if we see 3 good DFT's in a row we consider ourself to be in
    //  a particular state - so increment the state counter.

    if (goodCt >= 3)
    {
      // Each state needs three consecutive passing checks, and the count restarts at zero for the
      // next state.
      goodCt = 0;
      state++;
    }

    //  use a finite state machine to step through the tuning process
    switch (state)
    {
      //  state 0: turn up pgain until the median reaches 10% of the
      //  amplitude
      case 0:
        if (median < (amplitude * 0.10))
        {
          return (IncKp());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 1: check for kp rising too fast
      case 1:
        // p1 past a third of the cycle means the waveform stays above the median for too long.
        if (p1 > (waveform.length / 3))
        {
          return (IncKp());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 2: turn up pgain until the peak reaches 140% of the median
        //  or ringing appears
      case 2:
        if (peak < 1.4 * median && !ringing)
        {
          return (IncKp());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 3: turn down kp until the peak settles below 130% of the
        //  median, with little undershoot and no ringing
      case 3:
       if ( ( (p1 < (waveform.length / 3)) &&
            (peak > (1.1 * undershoot)) &&
            ((peak-undershoot)>6) )
            || ringing ||
            (peak > (1.3*median)) )
        {
          return (DecKp());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 4: turn up ki until we see peak at 125% and
        //  median at 95% of the amplitude
      case 4:
        if ( ( (peak < (1.25 * amplitude)) || (median < (.95 * amplitude))) &&
            !ringing)
        {
          return (IncKi());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 5: turn down ki until the peak settles below 120%
        //  (110% when the median is above 95%) and there is no ringing
      case 5:
        if ((peak > (1.2 * amplitude)) ||
            ringing ||
            ((peak > (1.1 * amplitude)) && (median > (.95 * amplitude))))
        {
          return (DecKi());
        }
        else
        {
          //  increment number of good checks of 3 we need for this stage
          //  before we move on
          goodCt++;
          return (false);
        }

        //  state 6: done tuning!
      case 6:
        return (true);

      default:
        return (true);
    }

  }


  /**
   * Generate waveform by combining phases of trace, determine where
   * rise and fall of cycle occur.
   */
  protected void buildAndParseWaveform(double[] trace) throws AutoTuneException
  {

    // The clamp is stored in the field, so it also applies to every later Update.
    if ( sampPerCycle > trace.length )
      sampPerCycle = trace.length;

    //  build the actual waveform by taking the median of all of the cycles
    //  we measured into one cycle
    waveform = buildWaveform(trace, sampPerCycle);

    //  find out where the sign change occurs in the waveform
    median = median(waveform);

    //  find i where v[i]> median, find j where v[j]< median,
    //  v[i-1<median
    p0 = 0;
    // p0 is the first sample above the median and p1 the first sample after it that is not above.
    // Both stop at the last index, so a flat waveform gives p0 = p1 = length - 1.
    while (p0 < (waveform.length - 1) && waveform[p0] <= median)
      p0++;
    p1 = p0;
    while (p1 < (waveform.length - 1) && waveform[p1] > median)
      p1++;

    peak = waveform[p0];
    pp = p0;
    for ( int i = p0+1; i <= p1; i++ )
      if ( waveform[i] > peak )
      {
        pp = i;
        peak = waveform[i];
      }

    undershoot = peak;
    // The undershoot is searched from just after the peak up to index 3*pp, exclusive. When pp is
    // 0 the loop does not run and undershoot equals peak.
    for (int i = pp + 1; (i < 3 * pp) && (i < waveform.length); i++)
    {
      if (waveform[i] < undershoot)
        undershoot = waveform[i];
    }

  }


  /**
   * See if there is ringing in the current loop.
   * @throws AutoTuneException
   */
  protected void detectRinging() throws AutoTuneException
  {

    // look for field period to fit in better than 1/4 wave form..
    if (p1 > (waveform.length / 4))
    {
      ringing = false;
    }
    //  look to see if waveform excurses down below median
    else if ( (peak - median) < 5)
    {
      ringing = false;
    }
    else
    {
      //  get the fourier transform
      double[] dft = DSP.dft(waveform);

      //  find out how large it is (max frequency present)
      double max = max(dft);
      //  normalize to that
      for (int i = 0; i < dft.length; i++)
        dft[i] /= max;

      ringing = false;

      //  cycle through all values to exclude current and looking for a large
      //  local maxima
      double low = dft[1500 * dft.length / 20000];
      for (int i = Math.max(2, 1500 * dft.length / 20000); i < 5000 * dft.length / 20000; i++)
      {
        // low holds the most recent dip. A bin that rises above both earlier bins and is more than
        // 10% above that dip marks ringing.
        if ( (dft[i] < dft[i - 1]) && (dft[i] < dft[i - 2]))
          low = dft[i];
        if ( (dft[i] > dft[i - 1]) && (dft[i] > dft[i - 2]) &&
            (dft[i] > 1.1 * low))
          ringing = true;
      }

    }

    // Prints the tuning state to standard output on every Update.
    System.out.println("state: " + state + " kp: " + kp + " ki: " + ki +
                       " peak: " + peak + " median: " + median + " p0: " +
                       p0 + " p1: " + p1 + " ring: " + ringing +
                       " len: " + waveform.length + " undershoot: " +
                       undershoot + " goodCt: " + goodCt);

  }

  /**
   * Get the proportional gain.
   * @return short - the proportional gain
   */
  public short getKP()
  {
    return ( (short) kp);
  }

  /**
   * Get the integral gain.
   * @return short - the integral gain
   */
  public short getKI()
  {
    return ( (short) ki);
  }

  /**
   * Increase the proportional gain.
   * @return boolean -
   * @throws AutoTuneException
   */
  protected boolean IncKp() throws AutoTuneException
  {
    if (kp < 100)
    {
      // Truncation to int. From 10, the gain goes 14, 19, 26, 36.
      kp = (int) (kp * 1.4);
    }
    else
    {
      kp = (int) (kp * 1.1);
    }
    // The limit matches the short cast in getKP, and exceeding it throws code 0.
    if (kp > 32767)
      throw new AutoTuneException(0);
    else
      return (false);

  }

  /**
   * Decrease the proportional gain.
   * @return boolean
   * @throws AutoTuneException
   */
  protected boolean DecKp() throws AutoTuneException
  {
    // Truncation to int, so 10 becomes 9. Reaching 0 throws code 1.
    kp = (int) (kp * .97);
    if (kp == 0)
      throw new AutoTuneException(1);
    else
      return (false);

  }

  /**
   * Increase the integral gain.
   * @return boolean
   * @throws AutoTuneException
   */
  protected boolean IncKi() throws AutoTuneException
  {
    if (ki < 10)
    {
      // Integral gain jumps from anything below 10 straight to 10, then grows by a factor of 1.4
      // or 1.1.
      ki = 10;
    }
    else if (ki < 100)
    {
      ki = (int) (ki * 1.4);
    }
    else
    {
      ki = (int) (ki * 1.1);
    }
    // The limit matches the short cast in getKI, and exceeding it throws code 2.
    if (ki > 32767)
      throw new AutoTuneException(2);
    else
      return (false);

  }

  /**
   * Decrease the integral gain.
   * @return boolean
   * @throws AutoTuneException
   */
  protected boolean DecKi() throws AutoTuneException
  {
    ki = (int) (ki * .97);
    // A gain reduced to 0 throws code 3.
    if (ki == 0)
      throw new AutoTuneException(3);
    else
      return (false);

  }

  /**
   * Get the waveform data.
   * @return double[]
   */
  public double[] getWaveform()
  {
    return (waveform);
  }

  /**
   * Build the waveform data based on the trace.
   * @param in double[] - the trace data
   * @param l double
   * @return double[] - the waveform
   */
  double[] buildWaveform(double[] in, double l)
  {
    // The length is the truncated cycle length, so 50.7 samples per cycle gives 50 entries.
    double[] out = new double[(int) l];

    // A trace no longer than one cycle is copied unchanged, without removing the offset. Any
    // remaining entries stay 0.
    if (in.length <= l)
    {
      for (int i = 0; i < in.length; i++)
      {
        out[i] = in[i];
      }
      return (out);
    }

    // Counts only whole cycles in the trace.
    int maxPoints = in.length / (int)l;

    double[] work = new double[maxPoints];

    for (int i = 0; i < out.length; i++)
    {
      double sign = 1.0;
      int j;

      for (j = 0; j < maxPoints; j++)
      {
        // Rounds to the nearest sample. Successive cycles are negated alternately after the offset
        // is removed, and the median of those values forms each output point.
        int index = (int)(i + j*l + 0.5);
        if( index >= in.length )
          break;
        work[j] = sign * (in[index] - offsetCurrent);
        sign *= -1.0;
      }

      // Only the j entries filled on this pass are used.
      out[i] = median(work, j);
    }
    return (out);
  }

  /**
   * Calculate the median of the input array.
   * @param in double[] - the input data
   * @return double - the median value
   */
  double median(double[] in)
  {
    return  median(in, in.length);
  }

  /**
   * Calculate the median of the input array.
   * @param in double[] - the input array
   * @param ct int - the number of items to include in the calculation
   * @return - the median value
   */
  double median(double[] in, int ct)
  {

    // Sorts a copy so the caller's array keeps its order.
    double[] temp = new double[ct];
    for (int i = 0; i < temp.length; i++)
    {
      temp[i] = in[i];
    }

    Arrays.sort(temp);
    int l = temp.length;
    if ( (l & 1) == 0)
    {
      // An even count averages the middle two values, so {1, 3, 5, 7} gives 4.
      return ( (temp[l / 2] + temp[l / 2 - 1]) / 2.0);
    }

    return (temp[l / 2]);
  }

  /**
   * Calculate the mean value of the data in the input array.
   * @param in double[] - the input data
   * @return double - the mean
   */
  double mean(double[] in)
  {
    double sum = 0;

    for (int i = 0; i < in.length; i++)
      sum += in[i];

    // An empty array gives 0.0 / 0, which is NaN.
    return (sum / in.length);
  }
  /**
   * Get the maximum value in the array.
   * @param in double[] - the data to examine
   * @return double - the maximum value in the data array
   */
  double max(double[] in)
  {
    // An empty array throws ArrayIndexOutOfBoundsException.
    double m = in[0];

    for (int i = 1; i < in.length; i++)
      if (in[i] > m)
        m = in[i];

    return (m);
  }

  /**
   * Get the minimum value of the data input.
   * @param in double[] - the data to examine
   * @return double - the minimum value in the data array
   */
  double min(double[] in)
  {
    // An empty array throws ArrayIndexOutOfBoundsException.
    double m = in[0];

    for (int i = 1; i < in.length; i++)
      if (in[i] < m)
        m = in[i];

    return (m);
  }

}
