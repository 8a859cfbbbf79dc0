/*
 * Searches a table of test frequencies for one at which a measured trace shows enough
 * displacement, and reports that displacement and the matching acceleration. Each Update folds the
 * trace into one period by taking medians across cycles. It measures the peak-to-peak span and
 * derives displacement and acceleration at the current frequency. The search starts at 100.0 and
 * steps down after every miss until three calls in a row exceed TARGET_DISPLACEMENT or the table
 * runs out.
 */
package com.peltetro.cme2;

import java.util.Arrays;

public class VLoopMass {

  /**
   * number of samples per period
   */
  protected int     m_sampPerPeriod;

  /**
   * Waveform merged from the cycles of the scope trace
   */
  protected double[] waveform;


  /**
   * Index of the frequency under test. It starts at the last entry and only decreases.
   */
  int    m_frequencyIndex;

  double m_displacement;


  protected final double  TARGET_DISPLACEMENT = .1;

  double m_acceleration = 0.0;

  /**
   * Number of consecutive Update calls whose displacement exceeded the target; it is reset on any
   * miss.
   */
  int m_goodCount = 0;

  /**
   * Ascending table; the search walks it from the end toward 1.0.
   */
  double[]   m_frequencyChoices = { 1.0,
  2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0,
  10.0, 12.0, 14.0, 16.0, 18.0, 20.0,
  24.0, 26.0, 32.0, 36.0, 40.0, 44.0,
  52.0, 60.0, 68.0, 76.0, 84.0, 92.0, 100.0  };


  public VLoopMass(short samplesPerPeriod) {
    m_sampPerPeriod = samplesPerPeriod;
    m_goodCount = 0;
    m_frequencyIndex = m_frequencyChoices.length - 1;
  }

  /**
   * Returns true when finished: on the third consecutive hit (counts 1, 2, 3), or on a miss at the
   * lowest frequency, which clamps the index to 0 and zeroes m_acceleration. A hit keeps the
   * frequency; a miss moves to the next lower one for the caller's next trace.
   */
  public boolean Update(double[] trace) throws AutoTuneException {
    try {
      buildAndParseWaveform(trace);
    } catch (AutoTuneException ae) {
      throw ae;
    }
    if (m_displacement > TARGET_DISPLACEMENT) {
      if (++m_goodCount > 2)
        return true;
    }
    else {
      m_goodCount = 0;
      if (--m_frequencyIndex < 0) {
        m_frequencyIndex = 0;
        m_acceleration = 0.0;
        return true;
      }
    }
    return false;
  }

  public double getFreq() {
    return m_frequencyChoices[m_frequencyIndex];
  }

  public double getAcceleration() {
    return m_acceleration;
  }

  public double getDisplacement() {
    return m_displacement;
  }

  protected void buildAndParseWaveform(double[] trace) throws
      AutoTuneException {
    waveform = buildWaveform(trace);
    int minIndex = min(waveform);
    int maxIndex = max(waveform);

    // Example: a span of 6000 at 100.0 gives dV 1.0, vAverage 0.25 and time 0.01 s. That yields
    // displacement 0.0025 and acceleration 100.0.
    double dV = (waveform[maxIndex] - waveform[minIndex]) / 6000;
    double vAverage =  dV / 4.0;
    double time = 1.0 / m_frequencyChoices[m_frequencyIndex]; //seconds
    m_displacement =  vAverage * time;
    m_acceleration = dV / time;
  }

  public double[] getWaveform() {
    return waveform;
  }

  /**
   * Each output sample is the median of the same phase across all whole periods, with every second
   * period negated. With 4 samples per period and 10 inputs, cycles is 2, out[i] = median(in[i],
   * -in[i+4]), and the last 2 inputs are unused. A trace shorter than one period is copied and
   * zero-padded.
   */
  double[] buildWaveform(double[] in) {
  double[] out = new double[m_sampPerPeriod];
    int cycles = in.length / m_sampPerPeriod;
    if (cycles == 0) {
      for(int i = 0; i < in.length; ++i)
        out[i] = in[i];
      return out;
    }
    double[] work = new double[cycles];
    for (int i = 0; i < out.length; ++i) {
      double sign = 1.0;
      for (int j = 0; j < cycles; ++j) {
        work[j] = in[i + j * m_sampPerPeriod] * sign;
        sign *= -1.0;
      }
      out[i] = median(work);
    }
    return out;
  }

  double median(double[] in) {
    // Sorts a copy so the caller's array keeps its order. Example: {3,1,2} gives 2, and {4,1,3,2}
    // gives (3+2)/2 = 2.5.
    double[] temp = new double[in.length];
    for(int i = 0; i < temp.length; ++i)
      temp[i] = in[i];
    Arrays.sort(temp);
    int l = temp.length;
    if ( (l & 0x01) == 0)
      return (temp[l/2]+temp[l/2 - 1])/2.0;
    else
      return temp[l/2];
  }
  double mean(double[] in) {
    double  sum = 0;
    for(int i = 0; i < in.length; ++i)
      sum += in[i];
    return sum / in.length;
  }
  /**
   * Returns the first index of the largest value; the input must not be empty. min does the same
   * for the smallest.
   */
  int max(double[] in) {
    double    m = in[0];
    int       rval = 0;
    for (int i = 1; i < in.length; ++i) {
      if (in[i] > m) {
        m = in[i];
        rval = i;
      }
    }
    return rval;
  }
  int min(double[] in) {
    double    m = in[0];
    int       rval = 0;
    for (int i = 1; i < in.length; ++i) {
      if (in[i] < m) {
        m = in[i];
        rval = i;
      }
    }
    return rval;
  }
}
