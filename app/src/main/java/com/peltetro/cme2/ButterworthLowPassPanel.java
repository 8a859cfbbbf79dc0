/*
 * Shows a second-order Butterworth low-pass filter by reusing the single-pole low-pass panel and
 * replacing its name, picture, titled border and help text. Coefficients come from
 * FilterUtilities, with the floating-point flag taken from the amplifier in use.
 */
package com.peltetro.cme2;

import com.peltetro.util.FilterUtilities;

import javax.swing.border.TitledBorder;

public class ButterworthLowPassPanel extends SinglePoleLowPassPanel
{
    public ButterworthLowPassPanel(FilterConfigScreen cf, double sampleFreq)
    {
        super(cf, sampleFreq);
        m_name = "Butterworth Low Pass Filter";
        // This must follow super, which sets up pictureLabel and border2; the border is rebuilt so
        // that its title shows this filter's name.
        pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("ButterworthTwoPoleLowPass.gif"));
        filterNametitledBorder2 = new TitledBorder (border2, m_name);
        setBorder(filterNametitledBorder2);
        m_helpText = "" +
                "The Butterworth filter is a maximum flat low pass filter. This second order\n" +
                "two-pole filter has a damping ratio of 0.707 and produces no peaking in the Bode\n" +
                "plot. The -3db point is specified by entering the cut-off frequency. The filter\n" +
                "will attenuate at -40db/decade past the cut-off frequency, further reducing the\n" +
                "excitation of any high frequency resonance. The phase-lag at lower frequencies\n" +
                "will be more than other second order filters with more peaking.";
    }
    @Override
    public short[] calc(short freq)
    {
        //check whether the amp supports floating point filters
        boolean floatingPt = MainApplication.progMgr.ampInUse.features.isAmpFloatingPtFilterCapable();
        return FilterUtilities.calcButterworthLowPass(freq, m_sampleFrequency, floatingPt);
    }
    @Override
    public String toString()
    {
        // Returns the display name set in the constructor.
        return m_name;
    }


}
