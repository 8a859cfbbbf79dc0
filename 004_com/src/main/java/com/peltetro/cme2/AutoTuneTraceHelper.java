package com.peltetro.cme2;

/**
 * Analyzes trace data captured during auto tuning.
 */
public class AutoTuneTraceHelper {

	boolean ringing = false;
	double timeRise = 0;
	double t45TimeRise = 0;
	double t63TimeRise = 0;
	boolean overShoot = false;
    boolean isLimiting = false;
	double maxCmd = 0;

	static final short TRACE_MODE_CUR = 0;
	static final short TRACE_MODE_VEL = 1;
	static final short TRACE_MODE_POS = 2;
	static final short TRACE_MODE_V_ACCEL = 3;

    /**
     * 	Get the time the motor takes to complete a low amplitude move.
     *	@return the timeRise variable
     */	
	public double getRiseTime() {return timeRise;}
	
	/**
	 * Function to get the motor inertia
	 * @param timeConstant trace sampling interval, secs per sample
	 * @param traceData the actual data from the trace
	 * @return always 0
	 * @throws AutoTuneException Auto tune failed
	 */
	public double getInertia(double timeConstant, double[][] traceData)
		throws AutoTuneException {

		double maxVel = 0;
		int maxVelAtSampleNum = 0;

		for (int j = 0; j < traceData[0].length; j++) {
			if (Math.abs(traceData[0][j]) > maxVel) {
				maxVel = Math.abs(traceData[0][j]);
				maxVelAtSampleNum = j;
			}
		}

		int startIndex = 0;
		int endIndex = 0;

		// in veltrace, the latest 0 is initial, then max vel
		for (int j = 0; j < maxVelAtSampleNum; j++) {
			if (Math.abs(traceData[0][j]) < maxVel * 0.010) {
				startIndex = j;
			}
			if (Math.abs(traceData[0][j]) < maxVel * 0.63) {
				endIndex = j;
			}
		}

		if (startIndex == endIndex) {
			return 0;
		}

		return 0;
	}

	/**
	 * Function to get the motor acceleration
	 * @param timeConstant trace sampling interval, secs per sample
	 * @param traceData the actual data from the trace
	 * @return the motor acceleration
	 * @throws AutoTuneException Auto tune failed
	 */
	public double getAccel(double timeConstant, double[][] traceData)
		throws AutoTuneException {

		double maxVel = 0;
		int maxVelAtSampleNum = 0;

		for (int j = 0; j < traceData[0].length; j++) {
			if (Math.abs(traceData[0][j]) > maxVel) {
				maxVel = Math.abs(traceData[0][j]);
				maxVelAtSampleNum = j;
			}
		}

		int startIndex = 0;
		int endIndex = 0;

		// in veltrace, the latest 0 is initial, then max vel
		for (int j = 0; j < maxVelAtSampleNum; j++) {
			// After the loop these hold the last sample before the peak below 10% and below 90% of
			// the peak.
			if (Math.abs(traceData[0][j]) < maxVel * 0.10) {
				startIndex = j;
			}
			if (Math.abs(traceData[0][j]) < maxVel * 0.90) {
				endIndex = j;
			}
		}

		if (startIndex == endIndex) {
			return 0;
		}

		// Example: startIndex 10, endIndex 40 gives midpoint 25, length 30 and a window from 15 to
		// 35, the middle two thirds of the rise.
		int midpoint = startIndex + (endIndex - startIndex) / 2;
		int length = endIndex - startIndex;
		int startPoint = midpoint - (length / 3);
		int endpoint = midpoint + (length / 3);

		// A span under 3 samples makes length / 3 zero, so both ends equal the midpoint; returning
		// 0 here keeps the divide below from dividing by zero.
		if (startPoint == endpoint) {
			return 0;
		}

		double deltaV = Math.abs(traceData[0][endpoint]) - Math.abs(traceData[0][startPoint]);

		// Velocity change over the window divided by its duration, which is the sample count times
		// seconds per sample.
		return deltaV / ((endpoint - startPoint) * timeConstant);
	}

	/**
	 * Function to get the overshoot of the position step move.
	 * @param traceData the actual data from the trace
	 * @param deltaPos position step move delta
	 * @return amount by which the second trace exceeds the step maximum
	 * @throws AutoTuneException Auto tune failed
	 */
	public double PLoopStepData(double[][] traceData, int deltaPos)
		throws AutoTuneException {

		double overShootValue = 0;
		int size = traceData[0].length; 
		double[][] yData = new double[2][size];
		int val = 0;
		for (int i = 0; i < size; i++) {
			// Any sample of the third trace with a bit of 0x0180 set marks limiting; the flag is
			// only ever set, never cleared.
			val = (int) Math.round(traceData[2][i]);
			val &= 0x0180;
			if (val != 0) {
				isLimiting = true;
				break;
			}
		}
		int convFactor = (int)Math.round(traceData[0][0]);
		if (convFactor < 0) {
			convFactor = convFactor * -1;
		}
		int multiplier = 1;
		// Negative steps are flipped so the step reads as positive and the maximum searches below
		// work for both directions.
		if(deltaPos < 0)
			multiplier = -1;
		double maxValOfStep = 0;
		for (int j = 0; j < yData[0].length; j++) {
			yData[0][j] = traceData[0][j] * multiplier + convFactor;
			if (yData[0][j] > maxValOfStep)
				maxValOfStep = yData[0][j];
		}

		// Only the first third of the second trace is searched for its peak.
		for (int j = 0; j < yData[0].length / 3; j++) {
			yData[1][j] = traceData[1][j] * multiplier + convFactor;
			if (yData[1][j] > overShootValue)
				overShootValue = yData[1][j];
		}
		

		if (overShootValue > maxValOfStep)
			overShoot = true;

		// Negative when the second trace never exceeds the step maximum.
		overShootValue = overShootValue - maxValOfStep;
		return overShootValue;
	}
	
	/**
	 * Function to get time of velocity loop step response,
	 * used to determine parameters of velocity loop.
	 * @param timeConstant trace sampling interval (in seconds)
	 * @param traceData trace data to be analyzed
	 * @return step response time as determined from time
	 * of step response, or -1 if it could not be determined
	 * @throws AutoTuneException Auto tune failed
	 */
	public double VLoopStepDataTune(double timeConstant, double[][] traceData,
		short mode, int deltaPos) throws AutoTuneException {

	int P0 = 0;
	int P1 = 0;
		int size = traceData[0].length;
		double[][] yData = new double[2][size];
		double[] m_xData = new double[size];
		int multiplier = 1;
		if(deltaPos < 0)
			multiplier = -1;
		double convFactor = 0;
		if( mode == TRACE_MODE_POS || mode == TRACE_MODE_CUR )
		{
			convFactor = traceData[0][0];
			convFactor = convFactor * -1;
		}
		double maxValOfStep = 0;
		for (int j = 0; j < yData[0].length; j++) {
			yData[0][j] = traceData[0][j] * multiplier + convFactor;
			if (yData[0][j] > maxValOfStep)
				maxValOfStep = yData[0][j];
		}
		double maxValOfOvershoot = 0;
		for (int j = 0; j < yData[0].length; j++) {
			yData[1][j] = traceData[1][j] * multiplier + convFactor;
			if (yData[1][j] > maxValOfOvershoot)
				maxValOfOvershoot = yData[1][j];
		}
		
		int tRiseStop = 0;
		for( int j = 0; j < yData[0].length; j++ )
		{
			if( yData[0][j] == maxValOfStep )
			{
				tRiseStop = j;
				break;
			}
		}
		for( int j = tRiseStop+1; j < yData[0].length; j++ )
		{
			// P0 stays 0 if the trace never drops below 99% of its peak after reaching it.
			if (yData[0][j] <  maxValOfStep * .99)
			{
				P0 = j;
				break;
			}
		}
		if ( mode == TRACE_MODE_POS )
			P0 = size;
		for ( int j = tRiseStop; j < yData[0].length; j++)
		{
			// P1 is the first exact zero at or after the peak, or 0 if there is none.
			if (yData[0][j] == 0)
			{
				P1 = j ;
				break;
			}
		}
	
		double t0 = 0;
		double t10 = 0;
		double t90 = 0;
		double t45 = 0;
		double val10 = 0;
		double val90 = 0;
		double val45 = 0; 
			
		for (int j = 0; j < yData[1].length; j++) {
			// A crossing found at sample 0 records time 0, so it is taken again at the next sample
			// that crosses.
			if (t0 == 0 && yData[0][j] > 0)
				t0 = j * timeConstant - timeConstant;
			if (t10 == 0 && yData[1][j] > maxValOfStep * .10){
				t10 = j * timeConstant;
				val10 = yData[1][j];
				}
			if (t45 == 0 && yData[1][j] > maxValOfStep * .45){
				t45 = j * timeConstant;
				val45 = yData[1][j];
				}	
			// t63TimeRise is a field set only while still 0, so a later call on the same instance
			// keeps the first value.
			if (t63TimeRise == 0 && yData[1][j] > maxValOfStep * .63){
				t63TimeRise = j * timeConstant;
				}
			if (t90 == 0 && yData[1][j] > maxValOfStep * .90){
				t90 = j * timeConstant;
				val90 = yData[1][j];
				}
		}
	
		// Interpolate t10, t45 and t90 for current loop steps
		if ( mode == TRACE_MODE_CUR && t10 != 0 && t45 != 0  &&  t90 != 0) {
		    if (t10 == t0)
		    	t10 = t0 + timeConstant;
			// Linear interpolation to the exact 10% level: t0 0, t10 0.002, val10 12 and step
			// maximum 100 give 0.002 / 12 * 10, about 0.00167.
			t10 = ((t10 - t0) / val10) * (maxValOfStep * .10) + t0;
			if (t45 == t10)
			    t45 = t10 + timeConstant;
			if (val10 < val45)
				t45 = ((t45 - t10) / (val45 - val10)) * (maxValOfStep * .45 - val10) + t10;
			if (t90 == t45)
				t90 = t45 + timeConstant;
			if (val45 < val90)
				t90 = ((t90 - t45) / (val90 - val45)) * (maxValOfStep * .90 - val45) + t45;
		}	
		int p0Size = P0 - tRiseStop;
		if ( p0Size < 0 )
			p0Size = 0;
		// Example: P0 200 and tRiseStop 100 give 100 samples, cut to 75, copied from indices 125
		// to 199; the extra last element stays 0.
		if( mode != TRACE_MODE_POS )
			p0Size = (int)(p0Size * 0.75 );
		double[] vData = new double[p0Size+1];
		
		for ( int j = P0 - p0Size ; j < P0 ; j++)
		{
			vData[j - (P0-p0Size)] = yData[1][j] - maxValOfStep;
			
		}
		
		if( mode != TRACE_MODE_CUR)
		{
			// check for ringing around the step level
			detectRinging( vData, false, mode );
		}
		// Moves P1 a quarter of the way toward the end: size 400 and P1 200 give 250.
		P1 = ((size - P1)/4) + P1;
		vData = new double[size - P1+1];
		for ( int j = P1; j < yData[1].length ; j++)
		{
			vData[j-P1] = yData[1][j];
		}
		if( mode == TRACE_MODE_VEL || mode == TRACE_MODE_V_ACCEL)
		{
			// check for ringing after the trace returns to zero
			detectRinging( vData, true, mode );
		}
		// if it is not the current loop, need to check limiting too
		if( mode != TRACE_MODE_CUR)
		{
			int val = 0;
			for (int i = 0; i < size; i++) {
				val = (int) Math.round(traceData[2][i]);
				val &= 0x0180;
				if (val != 0) {
					isLimiting = true;
					break;
				}
			}
		}
		
		t45TimeRise = ( t45 - t10 ) * 2;
		if ( t45TimeRise < 0 )
			t45TimeRise = 0;
	    if ( t90 == 0)
			t90 = t45TimeRise * 2;
		double overshoot = 1.2;
		if (mode == TRACE_MODE_POS)
			overshoot = 1.2;
		// Overshoot is flagged when the second trace peaks above 1.2 times the step maximum.
		if( maxValOfStep * overshoot < maxValOfOvershoot )
			overShoot = true;
		maxCmd = maxValOfOvershoot;
		
		if( t10 != 0 && t90 != 0 )
		{
			timeRise = t90 - t10;
			return timeRise;
		}

		return -1;
	}
	/**
	 * Sets ringing when more than 3 rings or more than 10 noise spikes are counted; it never
	 * clears the flag, and traces under 5 samples are not checked.
	 */
	protected void detectRinging( double[] traceData, boolean isZero, short mode ) throws AutoTuneException 
        {
            double mask = 1.15;
            short maxNumberRings = 3;
            int numberOfRings = 0;
            int numberOfNoiseSpikes = 0;

            for( int i = 4; i < traceData.length; i++) // this checks how many jiggles up we have.
            {
                // A ring is a drop from the sample at i-4 to a nonnegative sample at i-3, then a
                // negative one at i-2, with the current sample above 2 in magnitude.
                if ( Math.abs(traceData[i]) > 2 &&
                    traceData[i] < traceData[i-1] * mask&&
                    traceData[i-2] < 0  &&
                    traceData[i-3] >= 0  &&
                    traceData[i-4] > traceData[i-3] * mask )
                {
                    numberOfRings++;
                    // skip past the detected ring
                    i += 5;
                }
                // The skip can run past the end of the data.
                if( i < traceData.length )
                {
                	double absCurrent = Math.abs( traceData[i]); 
                	double absPrev = Math.abs( traceData[i-1]);
                
                	double absPrev2 = Math.abs( traceData[i-2]);
					double absPrev3 = Math.abs( traceData[i-3]);
					// Count sharp isolated peaks as noise spikes
					if ( absCurrent * 1.5 <  absPrev && absPrev < absPrev2 && absPrev2 > absPrev3 * 1.5)
						numberOfNoiseSpikes++;
                    
                }
				// Too many noise spikes is treated as ringing
				if ( numberOfNoiseSpikes > 10)
				{
					ringing = true;
					break;
				}
				if( numberOfRings > maxNumberRings)
				{
					ringing = true;
					break;
				}
            }

	}
}
