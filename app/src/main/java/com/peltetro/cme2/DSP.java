/*
 * Computes discrete Fourier transforms and a single-frequency amplitude estimate. Each real-input
 * wrapper copies its samples into Complex values, runs the matching complex transform, and returns
 * only the bin magnitudes. dft is the direct quadratic sum, while fft zero-pads to a power of two
 * and runs an in-place radix-2 transform. getSineAmp needs no transform and correlates the samples
 * against one sine and cosine.
 */
package com.peltetro.cme2;

class DSP {

    // return Fourier transform of x[]
    static double[] dft(double[] x) { 
    
		Complex[] a = new Complex[x.length];
    	for (int i=0; i < a.length; i++) {
    		a[i] = new Complex(x[i]);
    	}
    	
    	a = dft(a);
    	
    	double[] b = new double[a.length];
    	for (int i=0; i < b.length; i++) {
    		// Only the magnitude of each bin is kept, so phase is dropped.
    		b[i] = a[i].abs();
    	}
    	
    	return b;
    }   

    // return Fourier transform of x[]
    static Complex[] dft(Complex[] x) { 
    	
    	Complex[] y = new Complex[x.length];
    	for (int i=0; i < y.length; i++) {
    		
    		y[i] = new Complex();
    		
		    // Bin i uses the root at angle -2πi/n, and u steps through its powers, one per input
		    // sample.
		    double theta = 2 * Math.PI * i / x.length;
		    theta *= -1;
		    Complex w = Complex.polar(1.0,theta);
		    Complex u = new Complex(1.0);
		    
		    for (int j = 0; j < x.length; j++) {
		    	y[i].inc(u.mul(x[j]));
		    	u.mpy(w);
		    }
    	}
    	
    	return y;
    }   
    
    // compute Fourier transform of x[]
    static double[] fft(double[] x) { 
    
		Complex[] a = new Complex[x.length];
    	for (int i=0; i < a.length; i++) {
    		a[i] = new Complex(x[i]);
    	}
    	
    	a = fft(a);
    	
    	double[] b = new double[a.length];
    	for (int i=0; i < b.length; i++) {
    		b[i] = a[i].abs();
    	}
    	
    	return b;
    }   

    // compute Fourier transform of x[]
    static Complex[] fft(Complex[] x) {
    
    	// The length is rounded up to a power of two, for example 5 samples gives n = 3 and N = 8,
    	// with three zero points appended below.
    	int n = (int)Math.ceil(Math.log(x.length) / Math.log(2));
    	
    	int N = (int)Math.pow(2, n);

    	Complex[] y = new Complex[N];
    	
    	// Might need to add more zero data points.
    	int i = 0;
    	for (i = 0; i < x.length; i++) {
    		y[i] = new Complex(x[i]);
    	}
    	
    	for (; i < N; i++) {
    		y[i] = new Complex(0.0);
    	}

        // bit reverse
        int j = 0;
        // j holds the bit-reversed value of i, and swapping only when i < j keeps each pair from
        // being swapped back.
        for (i = 0; i < N-1; i++) {
            if (i < j) { 
            	Complex swap = y[i]; 
            	y[i] = y[j]; 
            	y[j] = swap; 
            }
            // This adds one to j counting from the top bit, clearing leading ones before setting
            // the first zero bit.
            int k = N/2;
            while (k <= j) {
            	j -= k;
            	k /= 2;
            }
            j += k;
        } 

        // successive doubling
        for (int step = 1, k = 0; k < n; step *= 2, k++) {
            Complex u = new Complex(1.0);
            // Each stage combines pairs a distance step apart, and u walks the powers of v across
            // a block.
            Complex v = new Complex(Math.cos(Math.PI/step), -Math.sin(Math.PI/step));  // Fourier primitive root
            for (j = 0; j < step; j++) {
                for (i = j; i < N; i += 2*step) {
                    int ip = i + step;
                    Complex t = y[ip].mul(u);
                    // y[ip] must be computed from the old y[i] before y[i] is updated in place.
                    y[ip] = y[i].sub(t);
                    y[i].inc(t);
                }
                u.mpy(v);
            }
        } 

        return y;
    }


    /**
     * Prints the fft and dft results for the ramp 0 to 7 so the two methods can be compared.
     */
    public static void main(String[] args) {
    	
    	Complex[] x = new Complex[8];
    	for (int i = 0; i < x.length; i++) {
    		x[i] = new Complex(i);
    	}
    	
    	Complex[] y = fft(x);
    	
    	for (int i = 0; i < y.length; i++) {
    		System.out.println("" + i + ": " + y[i]);
    	}
    	
    	y = dft(x);

    	System.out.println();
    	
    	for (int i = 0; i < y.length; i++) {
    		System.out.println("" + i + ": " + y[i]);
    	}
    	
    	double[] a = new double[8];
    	for (int i = 0; i < a.length; i++) {
    		a[i] = i;
    	}
    	
    	double[] b = fft(a);
    	
    	for (int i = 0; i < b.length; i++) {
    		System.out.println("" + i + ": " + b[i]);
    	}
    	
    	b = dft(a);

    	System.out.println();
    	
    	for (int i = 0; i < b.length; i++) {
    		System.out.println("" + i + ": " + b[i]);
    	}
    	
    }
    
	/**
	 * Get amplitude of test tone.
	 * 
	 * data = array of doubles
	 * tgtFreqRatio = freq/sampleRate
	 *  
	 * returns peak amplitude of test tone
	 */
	public static double getSineAmp(double[] data, double tgtFreqRatio) {

		double deltaPhase = 0;
		
        double angle = 0;
        double correlationI = 0;
        double correlationQ = 0;
        double amplitude = 0;
        double scale = 0;

        deltaPhase = tgtFreqRatio*Math.PI*2;
        angle = 0.;
        correlationI = 0.;
        correlationQ = 0.;
        scale = 2.;

        for(int i = 0; i < data.length;i++) { 
        
        	correlationI += data[i]*Math.sin(angle);
        
        	correlationQ += data[i]*Math.cos(angle);
        	
        	angle+=deltaPhase;
        }

        // Doubling the correlation magnitude undoes the halving from sine averaging, so A·sin over
        // whole cycles gives I ≈ A·N/2 and returns A. Empty data gives 0/0, which is NaN.
        amplitude  = scale*
            Math.sqrt(correlationI*correlationI + correlationQ*correlationQ);

        return (amplitude/data.length);
    }

}
