/*
 * Computes frequency spectra of sample arrays. It offers a direct DFT costing O(n²) per transform,
 * an in-place radix-2 FFT that zero-pads its input, wrappers that return only the magnitudes for
 * real input, and an estimate of the amplitude at a single frequency; main prints fft and dft
 * results for the ramp 0..7 so the two can be compared.
 */
package com.peltetro.cme2;

class DSP {
    
    /**
     * Wraps each real sample as a complex number and returns the magnitude of each bin; the output
     * has the same length as the input.
     */
    static double[] dft(double[] in) {
        Complex[] c = new Complex[in.length];
        for (int i = 0; i < c.length; i++)
            c[i] = new Complex(in[i]);

        c = dft(c);
        double[] out = new double[c.length];
        for (int i = 0; i < out.length; i++)
            out[i] = c[i].abs();
        return out;
    }

    static Complex[] dft(Complex[] in) {
        Complex[] out = new Complex[in.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Complex();
            // The negative angle gives the forward kernel; u starts at 1 and is stepped by w for
            // each j, so bin i sums in[j]·w^j.
            double theta = 2*Math.PI * i / in.length;
            theta *= -1;
            Complex w = Complex.polar(1, theta);
            Complex u = new Complex(1);
            for (int j = 0; j < in.length; j++) {
                out[i].inc(u.mul(in[j]));
                u.mpy(w);
            }
        }
        return out;
    }

    /**
     * The output length is the padded power of two, which can be longer than the input.
     */
    static double[] fft(double[] in) {
        Complex[] c = new Complex[in.length];
        for (int i = 0; i < c.length; i++)
            c[i] = new Complex(in[i]);
        c = fft(c);
        double[] out = new double[c.length];
        for (int i = 0; i < out.length; i++)
            out[i] = c[i].abs();
        return out;
    }

    static Complex[] fft(Complex[] in) {
        // Rounds the length up to a power of two; for length 5, log2 is about 2.32, so logN is 3
        // and N is 8, with out[5..7] set to zero.
        int logN = (int) Math.ceil(Math.log(in.length)/Math.log(2));
        int N = (int) Math.pow(2, logN);
        Complex[] out = new Complex[N];
        int i;
        for (i = 0; i < in.length; i++)
            out[i] = new Complex(in[i]);
        for (; i < N; i++)
            out[i] = new Complex(0);

        // Puts the array in bit-reversed order: j carries from its top bit downward, so for N=8
        // the first swap is out[1] with out[4].
        int j = 0;
        for (i = 0; i < N-1; i++) {
            if (i < j) {
                Complex temp = out[i];
                out[i] = out[j];
                out[j] = temp;
            }
            int k = N/2;
            while (k <= j) {
                j -= k;
                k /= 2;
            }
            j += k;
        }

        int m = 1;
        // m is half the butterfly span (1, 2, 4, ...), and the twiddle w is e^(-iπ/m).
        for (int l = 0; l < logN; l++, m *= 2) {
            Complex u = new Complex(1);
            Complex w = new Complex(Math.cos(Math.PI/m), -Math.sin(Math.PI/m));
            for (j = 0; j < m; j++) {
                for (i = j; i < N; i += 2*m) {
                    int ip = i+m;
                    // t is taken before out[i] is updated, so both outputs use the old out[i].
                    Complex t = out[ip].mul(u);
                    out[ip] = out[i].sub(t);
                    out[i].inc(t);
                }
                u.mpy(w);
            }
        }
        return out;
    }

    public static void main(String[] args) {        
        Complex[] in = new Complex[8];
        for (int i = 0; i < 8; i++)
            in[i] = new Complex(i);
        
        Complex[] out = fft(in);
        for (int i = 0; i < out.length; i++)
            System.out.println(i + ": " + out[i]);
        out = dft(in);
        System.out.println();
        for (int i = 0; i < out.length; i++)
            System.out.println(i + ": " + out[i]);

        double[] realIn = new double[8];
        for (int i = 0; i < 8; i++)
            realIn[i] = i;
        double[] realOut = fft(realIn);
        for (int i = 0; i < realOut.length; i++)
            System.out.println(i + ": " + realOut[i]);
        realOut = dft(realIn);
        System.out.println();
        for (int i = 0; i < realOut.length; i++)
            System.out.println(i + ": " + realOut[i]);
    }

    
    public static double getSineAmp(double[] data, double freqRatio)
    {
        double ang = 0;
        // freqRatio is in cycles per sample; for freqRatio 0.25 and data 0,1,0,-1, s is 2 and c is
        // 0, giving 2·2/4 = 1. Empty data gives NaN.
        double inc = 2*Math.PI * freqRatio;
        double s = 0.0;
        double c = 0.0;
        for (int i = 0; i < data.length; i++)
        {
            s += Math.sin(ang) * data[i];
            c += Math.cos(ang) * data[i];
            ang += inc;
        }
        return 2*Math.sqrt(s*s + c*c)/data.length;
    }
}
