package com.peltetro.util;

/**
 * Builds the nine-word filter data array from a filter class, a cutoff and a sample rate, with
 * coefficients in 16-bit fixed point.
 */
public class FilterUtilities
{
  /**
   * Length of the filter data array.
   */
  public static final int FILTER_DATA_ARRAY_LENGTH = 9;

  // Indices into the filter data array.
  public static final short INDEX_FILTER_CLASS = 0;
  /**
   * Class and type share slot 0, so whichever is written there is the single word that selects the
   * filter.
   */
  public static final short INDEX_FILTER_TYPE = 0;
  public static final short INDEX_FILTER_PARAMETER_2 = 1;
  public static final short INDEX_FILTER_PARAMETER_1 = 2;
  public static final short INDEX_FILTER_b2 = 3;
  public static final short INDEX_FILTER_b1 = 4;
  public static final short INDEX_FILTER_b0 = 5;
  public static final short INDEX_FILTER_a2 = 6;
  public static final short INDEX_FILTER_a1 = 7;
  public static final short INDEX_FILTER_SCALE = 8;

  // These are the values that get set in the 16-bit word that tells
  // what kind of filter to implement.
  public static final short CLASS_FW_VALUE_CUSTOM_BIQUAD = 0;
  public static final short CLASS_FW_VALUE_LOW_PASS = 1;

  public static final short TYPE_FW_VALUE_SINGLE_POLE = 0;
  public static final short TYPE_FW_VALUE_2POLE_BUTTR = 1;


  // These are the string which the filter's type and class may be represented
  // by in the UI, as opposed to te FW's concept of what a filter is.
  public static final String CLASS_STRING_DISABLED = "Disabled";
  public static final String CLASS_STRING_CUSTOM_BIQUAD = "Custom Bi-Quad";
  public static final String CLASS_STRING_LOWPASS_SINGLE_POLE =
    "Low-Pass, Single Pole";
  public static final String CLASS_STRING_LOWPASS_2POLE_BUTTER =
    "Low-Pass, 2 Pole Butterworth";

  public static final short MIN_RECOMMENDED_VLOOP_OUTPUT_FREQ = 30;
  public static final short MIN_RECOMMENDED_VLOOP_CMD_FREQ = 30;

  /**
   * Bilinear-transform pre-warp. The cutoff must stay below half the sample rate, where the
   * tangent runs off to infinity. With fc = fs/4, tan(pi/4) = 1 and the result is 2 * fs.
   */
  public static double PreWarpFreq(double cutOffFrequency,
    double sampleFrequency)
  {
    return 2 * sampleFrequency * Math.tan(Math.PI * cutOffFrequency /
      sampleFrequency);
  }

  public static short[] calcSinglePoleLowPass(short typeClass,
    short cutOffFreq, double sampleFrequency)
  {
    short[] coef = new short[FILTER_DATA_ARRAY_LENGTH];
    coef[INDEX_FILTER_CLASS] = typeClass;
    coef[INDEX_FILTER_PARAMETER_2] = cutOffFreq;
    coef[INDEX_FILTER_PARAMETER_1] = 0;

    double Wa = PreWarpFreq(cutOffFreq, sampleFrequency);

    // For fc = fs/4, Wa = 2 * fs, so g = 0.5, a1 = 0 and b0 = b1 = 0.5. The DC gain (b0 + b1) / (1
    // + a1) is then 1.
    double g = 1.0 / (1.0 + 2.0 * sampleFrequency / Wa);

    // Coefficient sets are sized for a bi-quad; unused terms are zero.
    double[] a = new double[3];
    double[] b = new double[3];


    a[0] = 1.0;
    a[1] = g * (1 - 2 * sampleFrequency / Wa);
    a[2] = 0.0;

    b[0] = g;
    b[1] = g;
    b[2] = 0.0;

    double k = FilterUtilities.ScaleCoef(a, b);

    // The casts truncate, so they are only meaningful after ScaleCoef has turned the coefficients
    // into integers. a[0] is always 1 and is never stored.
    coef[INDEX_FILTER_b2] = (short) b[2];
    coef[INDEX_FILTER_b1] = (short) b[1];
    coef[INDEX_FILTER_b0] = (short) b[0];
    coef[INDEX_FILTER_a2] = (short) a[2];
    coef[INDEX_FILTER_a1] = (short) a[1];

    coef[INDEX_FILTER_SCALE] = (short) k;

    return coef;
  }

  static public short[] calcButterworthLowPass(short typeClass,
    short cutOffFreq, double sampleFrequency)
  {
    //The filter data array is nine elements long.
    short[] coef = new short[FILTER_DATA_ARRAY_LENGTH];
    coef[INDEX_FILTER_CLASS] = typeClass;
    coef[INDEX_FILTER_PARAMETER_2] = cutOffFreq;
    coef[INDEX_FILTER_PARAMETER_1] = 0;

    double Wa = PreWarpFreq(cutOffFreq, sampleFrequency);

    // After dividing by the sample rate, Wa = 2 * tan(pi * fc / fs), so the coefficients below
    // depend only on the ratio fc / fs.
    Wa = Wa / sampleFrequency;

    double[] a = new double[3];
    double[] b = new double[3];


    b[0] = Wa * Wa;
    b[1] = 2 * b[0];
    b[2] = b[0];

    // For fc = fs/4, Wa = 2: a0 = 8 + 4*sqrt(2), a1 = 0, a2 = 8 - 4*sqrt(2), and b = 4, 8, 4.
    // After normalizing, b sums to 1 + a1 + a2, which gives unity DC gain.
    a[0] = 4 + 2 * Math.sqrt(2) * Wa + Wa * Wa;
    a[1] = 2 * Wa * Wa - 8;
    a[2] = 4 - 2 * Math.sqrt(2) * Wa + Wa * Wa;

    // Normalize so that a0 is 1.
    double inva0 = 1 / a[0];

    a[0] = 1.0;
    a[1] = a[1] * inva0;
    a[2] = a[2] * inva0;

    b[0] = b[0] * inva0;
    b[1] = b[1] * inva0;
    b[2] = b[2] * inva0;

    double k = FilterUtilities.ScaleCoef(a, b);

    coef[INDEX_FILTER_b2] = (short) b[2];
    coef[INDEX_FILTER_b1] = (short) b[1];
    coef[INDEX_FILTER_b0] = (short) b[0];
    coef[INDEX_FILTER_a2] = (short) a[2];
    coef[INDEX_FILTER_a1] = (short) a[1];

    coef[INDEX_FILTER_SCALE] = (short) k;

    return coef;
  }

  /**
   * Only a[1], a[2] and b[] are rewritten in place; a[0] is left as is.
   */
  static double ScaleCoef(double[] a, double[] b)
  // Take 2 coefiicent sets and determine the largest coef.,
  // then scale each coef to be withing 16 bits.
  // K is the scale factor that will turn
  //  the filter output into a normal gain 1 filter
  // (assuming no clipping occurs )
  {
    double[] d = new double[5];
    double k, scale, biggest;
    int Bits = 16; // number of bits to fit coefs into
    int n = 12; // number of bits to scale coefs before oversize check
    int i;
    int MaxNum = 0x7fff;  // Magnitude of largest signed int16

    // The feedback terms are stored negated.
    d[0] = -a[1];
    d[1] = -a[2];
    d[2] = b[0];
    d[3] = b[1];
    d[4] = b[2];

    biggest = 0.0;
    for (i = 0; i < d.length; i++)
    {
      biggest = Math.max(biggest, Math.abs(d[i]));  // find the biggest coef.
    }
    //scale so largest coef is 2^n (then will scale to 2^(bits-1)
    k = Math.ceil(((1 << n) * biggest));
    if (k > MaxNum)
    {
      k = MaxNum;
    }
    scale = (1 << (Bits - 1 + n)) / k;

    // Rounding can land exactly on 2^15, one past the int16 maximum. For example, biggest = 0.5
    // gives k = 2048 and scale = 65536, and 0.5 * 65536 = 32768, which is clipped to 32767.
    for (i = 0; i < d.length; i++)
    {
      d[i] = Math.rint(d[i] * scale);  // round and scale to 16 bit
      // integer value
      if (d[i] > MaxNum)
      {  // check for oversize and clip
        d[i] = MaxNum;
      }
      if (d[i] < (-1 - MaxNum))
      {
        d[i] = (-1 - MaxNum);
      }
    }
    a[1] = d[0];
    a[2] = d[1];
    b[0] = d[2];
    b[1] = d[3];
    b[2] = d[4];

    return k;  // final scale factor
  }
}
