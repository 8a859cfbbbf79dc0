package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

// -------------------------------------------------------------------------------------------------------------------
public abstract class FilterDesignerPanel extends CME2Panel {

	protected double m_sampleFrequency;   // sampling frequency
	protected boolean customFilter;
	protected FilterConfigScreen filterConfigFrame;     // parent frame
	protected short m_filterParamId;   // parameter id of the filter
    protected String m_name;		   // name of filter
    protected String m_helpText;       // text to put in help dialog of filter

	
	public FilterDesignerPanel() {
		super();
	}
	
	/**
	 * Calculates the filter data for the given frequency.
	 * The base implementation returns an empty array.
	 * 
	 * @param freq filter frequency parameter
	 */
	public short[] calc(short freq) {
			// An empty array makes setFilterArrayData copy nothing, so the wrapper keeps its data.
			return new short[0];
	}
	

    protected JButton  helpButton = new JButton();
    protected JLabel   pictureLabel = new JLabel();

    /// Builds user interface
    protected void jbInit() throws Exception {
        
    	helpButton.setText("Help");
        pictureLabel.setBackground(SystemColor.info);
        pictureLabel.setBorder(BorderFactory.createEtchedBorder());
        pictureLabel.setMaximumSize(new Dimension(196, 121));
        pictureLabel.setMinimumSize(new Dimension(196, 121));
        pictureLabel.setOpaque(true);
        pictureLabel.setPreferredSize(new Dimension(196, 121));
    }
    

	//---------------------------------------------------------------------------------

    /**
     * Gives the parent frame a new filter wrapper.
     * Used when this panel's layout is hidden by another layout and changes are made in
     * other layouts but not updated in filterConfigFrame.filterWrapper
     * @param fw the new filter wrapper
     */
    public void filterDataChanged(FilterWrapper fw) {
    	// Replaces the parent's reference rather than copying into its wrapper.
    	filterConfigFrame.filterWrapper = fw;
    }

	/**
	 * Pre-warps the analog break frequency (Hz) for the bilinear transform at the specified
	 * sampling rate (samples/sec) 
	 */
	public double PreWarpFreq(double f) {
		// Bilinear pre-warp 2 fs tan(pi f / fs). Example: fs 25000 and f 1000 give 50000 *
		// tan(0.1257), about 6317, a little above 2 pi * 1000 (about 6283). The result grows
		// without bound as f nears fs / 2.
		return (2 * m_sampleFrequency * Math.tan(Math.PI*f/m_sampleFrequency));
	}
	
    
    /**
     * Scales the bi-quad coefficients for sending to amp
     * 
     * @param a denominator coefficients normalized by a[0]
     * @param b numerator coefficients normalized by a[0]
     * @return new filter coefficient scale factor  
     */
    static double ScaleCoef(double []a, double []b) {
        double []d = new double[5];
        double s, max; int i;
        
        // a[1] and a[2] are stored negated; UnscaleCoef negates them back.
        d[0] = -a[1];
        d[1] = -a[2];
        d[2] = b[0];
        d[3] = b[1];
        d[4] = b[2];
        
        for (max=0, i=0; i<d.length; i++)
            max = Math.max(max, Math.abs(d[i])); // find max
        
        // k is at least 4096 * max, so max * s = max * 2^27 / k is at most 32768 and the largest
        // coefficient lands at the top of the 16-bit range. Example: max 1.9 gives k 7783, s about
        // 17245 and 1.9 * s about 32766.
        double k = Math.ceil(4096.0 * max); // round up to next 1/4096
        // Past a magnitude of about 8 the cap makes coefficients saturate at the limits below.
        if (k > 32767)
            k = 32767;
        // If all five values are 0, k is 0, s is infinite and the products come out NaN.
        s = 0x08000000 / k;
        
        for (i=0; i<d.length; i++) {
            d[i] = Math.rint(d[i] * s);
            if (d[i] > 32767)
                d[i] = 32767;
            if (d[i] < -32768)
                d[i] = -32768;
        }
        
        a[1] = d[0];
        a[2] = d[1];
        b[0] = d[2];
        b[1] = d[3];
        b[2] = d[4];
        
        return k;   // return new scale factor
    }
    
    //---------------------------------------------------------------------------------    
    
    /**
     * @param a scaled denominator coefficients
     * @param b scaled numerator coefficients
     * @param k current filter scale factor
     */
    static void UnscaleCoef(double []a, double []b, short k) {
         // Inverse of ScaleCoef: with k 7783, a word of 32766 maps back to about 1.9.
         double K = k / (double)0x08000000;
        
        a[1] *= -K;
        a[2] *= -K;
        b[0] *= K;
        b[1] *= K;
        b[2] *= K;
    }
    
    //---------------------------------------------------------------------------------
    
    protected  void helpButton_actionPerformed() {

        FilterHelpDialog helpDialog = new FilterHelpDialog(filterConfigFrame, 
                m_name, false, m_helpText, MainApplication.mainFrame);
   
        // Packed first so its size is known when centering it on the parent.
        helpDialog.pack();
        helpDialog.setLocation(Utility.getCenterScreenLoc(
                filterConfigFrame.getSize(),helpDialog.getSize(),filterConfigFrame.getLocation()));
        helpDialog.show();
    }
    
    //---------------------------------------------------------------------------------

    public String toString() {
        return m_name;
    }
    
    //---------------------------------------------------------------------------------
    protected void handleCommandComplete(CommCommand cmd) {
    	filterConfigFrame.filterWrapper = MainApplication.progMgr.ampInUse.getFilterParamLocalValue(m_filterParamId);
    }
    
    //---------------------------------------------------------------------------------   
    
    public boolean isCustomFilter() {return customFilter;}
    
    //---------------------------------------------------------------------------------
 
    /**
     * If making visible, adds key listeners, otherwise removes them
     * Override for derived classes!!
     */
    public void setVisible(boolean visible) {
    	
        // Key listeners follow visibility; overriding classes should call this.
        if(visible) addKeyListeners(this.getComponents());
        else removeKeyListeners(this.getComponents());
        super.setVisible(visible);
    }

    //---------------------------------------------------------------------------------
}
