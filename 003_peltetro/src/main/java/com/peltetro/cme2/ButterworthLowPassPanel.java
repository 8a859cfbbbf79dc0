/*
 * Reuses the single-pole low pass panel's controls for a two-pole Butterworth low pass filter.
 * After the superclass constructor has built them, it replaces the name, picture, border and help
 * text. calc delegates to FilterUtilities, using the sample frequency kept by the superclass.
 */
package com.peltetro.cme2;

import com.peltetro.util.FilterUtilities;

import javax.swing.border.TitledBorder;

public class ButterworthLowPassPanel extends SinglePoleLowPassPanel
{

  /** Creates new form ButterworthLowPassPanel */
  public ButterworthLowPassPanel(FilterConfigScreen cf, double sampleFreq)
  {
    super(cf, sampleFreq);
    m_name = "Butterworth Low Pass Filter";
    pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("ButterworthTwoPoleLowPass.gif"));
    // A new titled border around border2 shows the Butterworth name in place of the superclass's
    // title.
    filterNametitledBorder2 = new TitledBorder(border2, m_name);
    setBorder(filterNametitledBorder2);
    m_helpText = "The Butterworth filter is a maximum flat low pass filter. This second order\n" +
                "two-pole filter has a damping ratio of 0.707 and produces no peaking in the Bode\n" +
                "plot. The -3db point is specified by entering the cut-off frequency. The filter\n" +
                "will attenuate at -40db/decade past the cut-off frequency, further reducing the\n" +
                "excitation of any high frequency resonance. The phase-lag at lower frequencies\n" +
                "will be more than other second order filters with more peaking.";
  }

    public short[] calc(short typeClass, short freq)
    {
        return FilterUtilities.calcButterworthLowPass(typeClass, freq, m_sampleFrequency);
    }

    public String toString()
    {
       return m_name;
    }

}
