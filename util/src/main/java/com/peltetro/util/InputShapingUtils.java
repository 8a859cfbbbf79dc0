/*
 * Turns a vibration frequency and damping ratio into input-shaper coefficients as strings, for ZV,
 * ZVD and their negative-impulse NZV and NZVD forms. Each public method derives impulse times from
 * the damped period FindTd returns and pairs them with fixed amplitude formulas. MakeCoef then
 * interleaves the two as time, amplitude, time, amplitude.
 */
package com.peltetro.util;

public class InputShapingUtils 
{
	/**
	 * Ten zero strings (the trailing comma adds none), returned shared rather than copied when P
	 * is outside 1 to 3.
	 */
	private static String[] DefautlOffStringArray = {"0", "0","0", "0", "0", "0", "0", "0", "0", "0",};

	/**
	 * Output length is twice times.length, so amplitudes needs at least as many entries; times
	 * pass 4 and amplitudes 5 to MyFloat.toString.
	 */
	private static String[] MakeCoef(float[] times, float[] amplitudes)
	{
		String[] ret = new String[times.length * 2];

		for(int i = 0; i < times.length; i++)
		{
			ret[i * 2] = MyFloat.toString(times[i], 4);
			ret[i * 2 + 1] = MyFloat.toString(amplitudes[i], 5);
		}
		return ret;
	}

	// Internal function
	private static float FindTd(float freq, float damp)
	{
		// Damped period 1/(freq·√(1−damp²)): freq 10 with damp 0 gives 0.1. A damp of exactly 1
		// yields Infinity, and a damp above 1 yields NaN.
		return (float) (1.0 / (freq * Math.sqrt(1 - (damp * damp))));
	}

	public static String[] getNZVValues(float freq, float damp, int P)
	{
		float Td;
		float b;
		float[] times;
		float[] amplitudes;

		times = new float[3];
		// The amplitudes P, −2P and P+1 sum to 1; P = 1 gives 1, −2, 2.
		amplitudes = new float[] { P, -2 * P, P + 1 };

		Td = FindTd(freq, damp);

		b = damp;
		float a = damp * damp;

		times[0] = 0;

		// The undamped closed form runs for any P. With P = 1 and Td = 0.1 it takes acos(0.25) and
		// acos(−0.25), giving times of about 0.0210 and 0.0290, which the damped P = 1 fit also
		// gives at damp 0.
		if (damp == 0)
		{
			times[1] = (float) (Td / (2 * Math.PI) * Math.acos((4.0f * P * P - 2.0f * P - 1) / (4.0f * P * P)));
			times[2] = (float) (Td / (2 * Math.PI) * Math.acos((2.0f * P * P - 2.0f * P - 1) / (2.0f * P * (P + 1.0f))));
		}
		else
		{
			// In the damped case each time is Td times a quadratic in damp, with coefficients
			// given only for P 1 to 3.
			if (P == 1)
			{
				times[1] = (float) (.20963 + (.22433 * b) + (0 * a)) * Td;
				times[2] = (float) (.29027 + (.08865 * b) + (.02646 * a)) * Td;
			}
			else if (P == 2)
			{
				times[1] = (float) (.12929 + (.09393 * b) + (-.06204 * a)) * Td;
				times[2] = (float) (.20975 + (.02418 * b) + (-.07474 * a)) * Td;
			}
			else if(P == 3)
			{
				times[1] = (float) (.10089 + (.05976 * b) + (-.05376 * a)) * Td;
				times[2] = (float) (.1742 + (.01145 * b) + (-.07317 * a)) * Td;				
			}
			else
			{
				return DefautlOffStringArray;
			}
		}
		return MakeCoef(times, amplitudes);
	}

	public static String[] getNZVDValues(float freq, float damp, int P)
	{
		float Td;
		float b;
		float[] times;
		float[] amplitudes;

		times = new float[5];
		// The five amplitudes sum to 1; there is no undamped closed form here, so damp 0 also uses
		// the fitted quadratics.
		amplitudes = new float[] { P, -2 * P, 2 * P, -2 * P, P + 1 };

		Td = FindTd(freq, damp);

		b = damp;
		float a = (damp * damp);

		times[0] = 0;

		if(P == 1)
		{
			times[1] = (float) (.15236 + (.2323 * b) + (.09745 * a)) * Td;
			times[2] = (float) (.2775 + (.10237 * b) + (-.00612 * a)) * Td;
			times[3] = (float) (.63139 + (.33716 * b) + (-.07724 * a)) * Td;
			times[4] = (float) (.67903 + (.18179 * b) + (-.06008 * a)) * Td;
		}
		else if(P == 2)
		{
			times[1] = (float) (.11700 + (.15424 * b) + (.03449 * a)) * Td;
			times[2] = (float) (.26041 + (.11899 * b) + (-.0591 * a)) * Td;
			times[3] = (float) (.49378 + (.15092 * b) + (-.25380 * a)) * Td;
			times[4] = (float) (.56273 + (.04255 * b) + (-.19898 * a)) * Td;
		}
		else if(P == 3)
		{
			times[1] = (float) (.10022 + (.11695 * b) + (.00246 * a)) * Td;
			times[2] = (float) (.24352 + (.10877 * b) + (-.08790 * a)) * Td;
			times[3] = (float) (.44109 + (.11059 * b) + (-.23127 * a)) * Td;
			times[4] = (float) (.51155 + (.02121 * b) + (-.20054 * a)) * Td;
		}
		else
		{
			return DefautlOffStringArray;
		}

		return MakeCoef(times, amplitudes);
	}

	public static String[] getZVValues(float freq, float damp)
	{
		double K;
		float Td;

		Td = FindTd(freq, damp);

		// K = exp(−damp·π/√(1−damp²)); damp 0 gives K = 1, so the amplitudes are 0.5 and 0.5 at
		// times 0 and Td/2.
		K = Math.exp(-damp * Math.PI / Math.sqrt(1 - (damp * damp)));

		float[] times = { 0, Td / 2 };
		float[] amplitudes = { (float) (1 / (1 + K)), (float) (K / (1 + K)) };

		return MakeCoef(times, amplitudes);
	}

	public static String[] getZVDValues(float freq, float damp)
	{
		double a3;
		double K;
		float Td;

		Td = FindTd(freq, damp);

		K = Math.exp(-damp * Math.PI / Math.sqrt(1 - (damp * damp)));

		// a3 = 1/(1+K)² makes a3, 2K·a3 and K²·a3 sum to 1; damp 0 gives 0.25, 0.5 and 0.25 at 0,
		// Td/2 and Td.
		a3 = 1.0 / (float) ((1 + K) * (1 + K));

		float[] times = { 0, (float) (.5 * Td), Td };
		float[] amplitudes = { (float) a3, (float) (2 * K * a3), (float) (K * K * a3) };

		return MakeCoef(times, amplitudes);
	}
}
