/*
 * Designs low-pass digital biquad filters, packs their coefficients into short arrays, and defines
 * the bit fields, codes and names of a filter type word. A calc method first fills the shared
 * static aCoef and bCoef with unnormalized bilinear-transform coefficients from a prewarped
 * cutoff. getShortData or getFloatData then normalizes those same arrays in place and packs them,
 * so the two steps must run back to back, and calls on several threads would overwrite each
 * other's coefficients. The fixed-point form holds values scaled by ScaleCoef plus the scale k;
 * the float form holds float bit patterns turned into shorts by Utility.getShorts.
 */
package com.peltetro.util;

/**
 * This class has utilities for working with custom filters.
 *
 *
 */
public class FilterUtilities {

	public static final int FILTER_DATA_ARRAY_LENGTH = 9;
	public static final int FLOATING_PT_ARRAY_LENGTH = 7;	
	
	public static final int INPUT_SHAPING_ARRAY_LENGTH = 20;
	public static final int ADVANCED_INPUT_SHAPING_ARRAY_LENGTH = 22;
	
	// Filter Class Types	
	public static final short CUSTOM_BIQUAD					= (0<<13);
	public static final short LOW_PASS_SINGLE_POLE 			= (1<<13);     // LPF with Butterworth response and arb freq and sample rate
	public static final short LOW_PASS_2POLE_BUTTR			= (1<<13)|(1<<8);  // LPF with Butterworth response and arb freq and sample rate
		
	
	// Strings
	public static final String CLASS_STRING_DISABLED 					= "Disabled";
	public static final String CLASS_STRING_CUSTOM_BIQUAD 				= "Custom Bi-Quad";
	public static final String CLASS_STRING_LOWPASS_SINGLE_POLE 		= "Low-Pass, Single Pole";
	public static final String CLASS_STRING_LOWPASS_2POLE_BUTTER		= "Low-Pass, 2 Pole Butterworth";
	
	public static final short MIN_RECOMMENDED_VLOOP_OUTPUT_FREQ		= 30;
	public static final short MIN_RECOMMENDED_VLOOP_CMD_FREQ			= 30;
	
	private static double[] aCoef;
	private static double[] bCoef;
	
	
	
	/**
	 * The family sits in bits 0 to 3, a redesign flag in bit 4, a poles flag in bit 8, and a
	 * three-bit type in bits 13 to 15. For example, LOW_PASS_2POLE_BUTTR is (1<<13)|(1<<8) = 8448,
	 * which reads as type 1 (low pass) with the poles bit set (two poles).
	 */
	public static final int floatingFilterFamilyMask = 0xF;
	public static final int floatingFilterRedesignMask = (1<<4);
	public static final int floatingFilterPolesMask = (1<<8);
	public static final int floatingFilterTypeMask = (7<<13);

	public static final int floatingFilterPolesBitShift = 8;
	public static final int floatingFilterTypeBitShift = 8 + 5;


	
	public static final int floatingFilterFamilyCustomBiquad = 0;			
	public static final int floatingFilterFamilyButtterworth = 1;			
	public static final int floatingFilterFamilyChebychev = 2;			
	public static final int floatingFilterFamilyElliptic = 3;			


	public static final int floatingFilterNumberPoleSingle = 0;			
	public static final int floatingFilterNumberPoleTwo = 1;			


	public static final int floatingFilterTypeCustomBiquad = 0; //custom bi-quad
	public static final int floatingFilterTypeLowPass = 1;
	public static final int floatingFilterTypeHighPass = 2;
	public static final int floatingFilterTypeNotch = 3;
	public static final int floatingFilterTypeBandPass = 4;
	public static final int floatingFilterTypeDisable = 7; //disable filter

	
	public static final String floatingFilterFamilyCustomBiquadName = "Custom Biquad";
	public static final String floatingFilterFamilyButtterworthName = "Butterworth";
	public static final String floatingFilterFamilyChebychevName = "Chebychev";
	public static final String floatingFilterFamilyEllipticName = "Elliptic";


	
	public static String getFloatingFilterFamilyName(int familyNum)
	{
		switch(familyNum)
		{
			case floatingFilterFamilyCustomBiquad:
				return floatingFilterFamilyCustomBiquadName;
				
			case floatingFilterFamilyButtterworth:
				return floatingFilterFamilyButtterworthName;

			case floatingFilterFamilyChebychev:
				return floatingFilterFamilyChebychevName;					
				
			case floatingFilterFamilyElliptic:
				return floatingFilterFamilyEllipticName;					

			default:
				return "Reserved";
		}
	}
	
	/**
	 * Custom biquad is left out, so index i holds the name of family number i + 1.
	 */
	public static String[] floatingFilterFamilyArrray = new String[] {
			floatingFilterFamilyButtterworthName,
			floatingFilterFamilyChebychevName,
			floatingFilterFamilyEllipticName, };

	public static final String floatingFilterTypeCustomBiquadName = "Custom Biquad";
	public static final String floatingFilterTypeLowPassName = "Low Pass";
	public static final String floatingFilterTypeHighPassName = "High Pass";
	public static final String floatingFilterTypeNotchName = "Notch";
	public static final String floatingFilterTypeBandPassName = "Band Pass";
	public static final String floatingFilterTypeDisableName = "Disabled";
		
	/**
	 * Indexes 0 to 4 match type numbers 0 to 4, but Disabled sits at index 5 while its type number
	 * is 7.
	 */
	public static String[] floatingFilterTypesArrray = new String[] 
			{
				floatingFilterTypeCustomBiquadName,				 
				floatingFilterTypeLowPassName,		
				floatingFilterTypeHighPassName,
				floatingFilterTypeNotchName,
				floatingFilterTypeBandPassName,
				floatingFilterTypeDisableName, };

	public static String getFloatingFilterTypeName(int typeNum)
	{				
		switch(typeNum)
		{								
			case floatingFilterTypeLowPass:
				return floatingFilterTypeLowPassName;					

			case floatingFilterTypeHighPass:
				return floatingFilterTypeHighPassName;					

			case floatingFilterTypeCustomBiquad: //custom bi-quad
				return floatingFilterTypeCustomBiquadName;				

			case floatingFilterTypeNotch:
				return floatingFilterTypeNotchName;				

			case floatingFilterTypeBandPass:
				return floatingFilterTypeBandPassName;				

			case floatingFilterTypeDisable:					
				return floatingFilterTypeDisableName;

			// Type numbers 5 and 6, and any number above 7, land here.
			default:				
				return "Reserved";
		}	
	}
	
	public static double PreWarpFreq(double cutOffFrequency, double sampleFrequency)
	{
		// A cutoff of 100 at a sample rate of 10000 gives 2 * 10000 * tan(0.0314159) ≈ 628.5, just
		// above 2π * 100 ≈ 628.3; the gap grows as the cutoff nears half the sample rate.
		return 2 * sampleFrequency * Math.tan( Math.PI * cutOffFrequency / sampleFrequency);
	}
	
	// Fixed point coefficients; typeClass is not used.
	public static short[] calcSinglePoleLowPass(short typeClass,short cutOffFreq, double sampleFrequency)
	{
		return calcSinglePoleLowPass(cutOffFreq, sampleFrequency, false);
	}
	
	public static short[] calcSinglePoleLowPass(short cutOffFreq, double sampleFrequency, boolean isFloatingPt)
	{		
		// Results go only into the static arrays, which the packing call below reads and rewrites,
		// so this pair must stay together.
		calcSinglePoleLowPassCoef(cutOffFreq, sampleFrequency);
		if(isFloatingPt)
			return getFloatData(LOW_PASS_SINGLE_POLE, cutOffFreq);
		else
			return getShortData(LOW_PASS_SINGLE_POLE, cutOffFreq);
	}
	
	private static void calcSinglePoleLowPassCoef(short cutOffFreq, double sampleFrequency)
	{
		aCoef = new double[3];
		bCoef = new double[3];
		double g;
		
		double Wa = PreWarpFreq(cutOffFreq, sampleFrequency);
		
		// With a cutoff of 100 and a sample rate of 10000, 2fs/Wa ≈ 31.82, so g ≈ 0.0305 and a1 ≈
		// -0.9391. Since 1 + a1 works out to 2g, (b0 + b1)/(1 + a1) is exactly 1, giving unity
		// gain at DC.
		g = 1 / (1 + 2 * sampleFrequency / Wa);

		aCoef[0] = 1;
		aCoef[1] = g * (1 - 2 * sampleFrequency / Wa); 	
		aCoef[2] = 0; 	


		bCoef[0] = g; 							
		bCoef[1] = g;					
		bCoef[2] = 0;					
	}
	
	// Fixed point coefficients; typeClass is not used.
	public static short[] calcButterworthLowPass(short typeClass,short cutOffFreq, double sampleFrequency)
	{		
		return calcButterworthLowPass(cutOffFreq, sampleFrequency, false);
	}
	public static short[] calcButterworthLowPass(short cutOffFreq, double sampleFrequency, boolean isFloatingPt)
	{		
		calcButterLowPassCoef(cutOffFreq, sampleFrequency);
		if(isFloatingPt)
			return getFloatData(LOW_PASS_2POLE_BUTTR, cutOffFreq);
		else
			return getShortData(LOW_PASS_2POLE_BUTTR, cutOffFreq);
	}
		
	private static void calcButterLowPassCoef(short cutOffFreq, double sampleFrequency)
	{
		aCoef = new double[3];
		bCoef = new double[3];
		
		double Wa = PreWarpFreq(cutOffFreq, sampleFrequency);			
				
		
		
		
		// Dividing by the sample rate leaves Wa = 2 tan(π fc / fs). a0 is not 1 here, so the
		// packing step must divide by it. The b sum 4Wa² equals the a sum 4Wa², which gives unity
		// gain at DC.
		Wa = Wa / sampleFrequency;		
		bCoef[0] = Wa * Wa;
		bCoef[1] = 2 * bCoef[0];
		bCoef[2] = bCoef[0];
    
		aCoef[0] = 4 + 2 * Math.sqrt(2) * Wa + Wa * Wa; 	
		aCoef[1] = 2 * Wa * Wa - 8; 	
		aCoef[2] = 4 - 2 * Math.sqrt(2) * Wa + Wa * Wa; 	
	}	
		
	private static short[] getShortData(short typeClass, short freq)
	{
		short[] coef = new short[FILTER_DATA_ARRAY_LENGTH];

		// Layout: 0 type class, 1 cutoff, 2 zero, 3 to 5 b2, b1, b0, 6 and 7 a2, a1 (negated by
		// ScaleCoef), 8 the scale k.
		coef[0] = typeClass;
		coef[1] = freq;
		coef[2] = 0; //sample freq
		
		// The inverse is taken before a0 is overwritten with 1.
		double inva0 = 1 / aCoef[0];
		
		aCoef[0] = 1.0;   // make a0 1.0 so it can be "assumed" in the filter
		aCoef[1] *= inva0;
		aCoef[2] *= inva0;
	
		bCoef[0] *= inva0;					
		bCoef[1] *= inva0;					
		bCoef[2] *= inva0;					

		// ScaleCoef writes rounded, clamped values back into the static arrays, so the short casts
		// below only drop an already-empty fraction.
		double k = ScaleCoef(aCoef, bCoef); 

		coef[3] = (short)bCoef[2];					
		coef[4] = (short)bCoef[1];					
		coef[5] = (short)bCoef[0];					
		coef[6] = (short)aCoef[2]; 	
		coef[7] = (short)aCoef[1]; 	
		coef[8] = (short)k;

		return coef;
	}
	
	
	
	// Used in floating point calculations.
	private static short[] getFloatData(short type ,short freq)
	{
		int[] coef = new int[FLOATING_PT_ARRAY_LENGTH];

		coef[0] = 0;
		coef[1] = 0; //sample freq

		// Every b and a is divided by a0 before a0 is set to 1, because a0 is the divisor.
		bCoef[2] = bCoef[2] / aCoef[0];					
		bCoef[1] = bCoef[1] / aCoef[0]; 	
		bCoef[0] = bCoef[0] / aCoef[0];					

		//make a0 1, divide by it so it can be "assumed" in the filter
		aCoef[2] = aCoef[2] / aCoef[0]; 	
		aCoef[1] = aCoef[1] / aCoef[0]; 	
		aCoef[0] = 1.0;   
		
		// flip the sign on a1 and a2
		aCoef[1] *= -1.0;
		aCoef[2] *= -1.0;
				
		// From index 2 the order is a1, a2 (both negated above), then b0, b1, b2.
		coef[2] = Float.floatToIntBits((float)aCoef[1]); 	 	
		coef[3] = Float.floatToIntBits((float)aCoef[2]);
		coef[4] = Float.floatToIntBits((float)bCoef[0]); 	 	
		coef[5] = Float.floatToIntBits((float)bCoef[1]);
		coef[6] =  Float.floatToIntBits((float)bCoef[2]); 	

		
		short[] ret = Utility.getShorts(coef);
		// The two leading slots from Utility.getShorts are overwritten with the type and the
		// cutoff.
		ret[0] = type;
		ret[1] = (short)Math.round(freq);
		return ret;
	}

	// a and b coefficients get scaled; the scale value k, derived from the max coefficient, is returned
	public static double ScaleCoef(double[] a, double[] b)
	{
		double max = 0.0;
		double s;
		double k;
		
		double[] d = new double[5];
		
		// a1 and a2 are negated here and written back that way, so the fixed-point array holds -a1
		// and -a2.
		d[0] = -a[1];
		d[1] = -a[2];
		d[2] = b[0];
		d[3] = b[1];
		d[4] = b[2];
		
		for(int i = 0; i < d.length; i++)
		    max = Math.max(max,Math.abs(d[i])); //max without a0
		
		// s = 4096 * 32768 / k maps the largest magnitude to just under 32768. Example: a1 =
		// -0.9391 gives k = 3847 and s ≈ 34889, so it scales to 32763, and b0 = 0.0305 scales to
		// 1063. A maximum of 1.0 gives k = 4096 and s = 32768, and 1.0 is then clamped to 32767.
		k = Math.ceil(4096.0 * max);
		
		if(k > 32767.0)
		    k = 32767.0;
		
		s = 4096.0 * 32768.0 / k;
		
		for (int i = 0; i < d.length; i++)
        {
			 d[i] = Math.rint(d[i] * s);
		    if(d[i] > 32767.0)  d[i] = 32767.0;
			if(d[i] < -32768.0) d[i] = -32768.0;
        }
 
		a[1] =  d[0];
		a[2] =  d[1];
		b[0] =  d[2];
		b[1] =  d[3];
		b[2] =  d[4];
		

		return  k;
	}
	
	public static void UnscaleCoef(double [] a, double [] b, short k)
	{
		// Reverses ScaleCoef: K = k / (4096 * 32768), and a1, a2 take -K to undo the negation.
		// With k = 4096, K = 1/32768, so a stored 16384 becomes 0.5 for a b and -0.5 for a1 or a2.
		double K = k / 4096.0 / 32768.0;

    	a[1] *= -K;					
        a[2] *= -K;
        b[0] *= K;					
        b[1] *= K;					
        b[2] *= K;
	
	}
	
	
	public static double calcVloopSampleFreq(double pwmPeriod, double servoPeriod)
	{
        // pwmPeriod 5000 and servoPeriod 2 give 5000 * 2 * 1e-8 = 1e-4, so the result is 10000;
        // ceil rounds any fraction up.
        return Math.ceil(1.0 / (pwmPeriod * servoPeriod * 1e-8));

	}	
	
	
}
