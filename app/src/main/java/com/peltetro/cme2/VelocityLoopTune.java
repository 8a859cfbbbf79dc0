package com.peltetro.cme2;


/**
 * Update runs the same six-state sequence as VLoopTune.Update, reading the fields and helpers
 * inherited from AutoTune.
 */
public class VelocityLoopTune extends AutoTune
{

  /**
   *
   * @param traceFreq    frequency (Hz) of trace waveform
   * @param fgenFreq    frequency (Hz) of FGEN waveform
   * @param fgenAmp     FGEN amplitude (counts)
   */
  public VelocityLoopTune(double traceFreq, double fgenFreq, int fgenAmp)
  {
    super(traceFreq, fgenFreq, fgenAmp);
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

    // The state advances on the call after three passing updates. goodCt is not reset when a gain
    // changes.
    if(goodCt >= 3)
    {
      goodCt = 0;
      state++;
    }

    // Each adjustment returns false. Only state 6 or higher returns true.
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
}
