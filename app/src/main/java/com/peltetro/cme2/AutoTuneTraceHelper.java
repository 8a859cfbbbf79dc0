package com.peltetro.cme2;

/**
 * The Class AutoTuneTraceHelper.
 */
public class AutoTuneTraceHelper {

	/** defines for TRACE MODE byte */
	static final short TRACE_MODE_CUR = (short) 0x0000;
	static final short TRACE_MODE_VEL = (short) 0x0001;
	static final short TRACE_MODE_POS = (short) 0x0002;
	static final short TRACE_MODE_V_ACCEL = (short) 0x0003;


	/** members to store information extracted from trace */

	boolean ringing = false; // :  ringing detected	
	double timeRise = 0.0; // : computed time rise	
	double t45TimeRise = 0.0;	// : the time rise computed by 45% threshold rule
	double t63TimeRise = 0.0;	 // : the time rise computed by 63% threshold rule
	boolean overShoot = false; // : 	flag if is overshoot over threshold allowed
	boolean isLimiting = false; //:  is command limiting
	double maxCmd = 0.0; //:  max value of command out during step	


	/**
	 *
	 * @return time rise computed by trace data
	 *
	 */
	public double getRiseTime() {
		return timeRise;
	}

	/** Gets the acceleration of velocity trace 
	 * @param timeConstant interval between two samples of trace data
	 * @param traceData an array of trace data
	 * @return acceleration
	 * @throws AutoTuneException exception
	 */
	public double getAccel(double timeConstant, double[][] traceData) throws AutoTuneException {
		int maxVelAtSampleNum = -1;
		int p0 = 0;
		int p1 = 0;
		double maxVel = 0.0;

		for (int j = 0; j < traceData[0].length; j++) {
			if (Math.abs(traceData[0][j]) > maxVel) {
				maxVel = Math.abs(traceData[0][j]);
				maxVelAtSampleNum = j;
			}
		}
		// p0 ends as the last index before the peak below 10% of it, p1 as the last below 90%. For
		// example, a peak of 100 at 20, below 10 up to index 4 and below 90 up to 15, gives
		// midpoint 9, window 6 to 12 and accel (|v12| - |v6|) / (6 * timeConstant).
		for (int j = 0; j < maxVelAtSampleNum; j++) {
			if (Math.abs(traceData[0][j]) < maxVel * 0.1) {
				p0 = j;
			}
			if (Math.abs(traceData[0][j]) < maxVel * 0.9) {
				p1 = j;
			}
		}
		if (p0 == p1) {
			return 0;
		}
		int midpoint = p0 + (p1 - p0) / 2;
		int startPoint = midpoint - midpoint / 3;
		int endpoint = midpoint + midpoint / 3;

		// A midpoint below 3 gives an empty window, so this avoids dividing by zero.
		if (startPoint == endpoint) {
			return 0.0;
		}

		double deltaV = (Math.abs(traceData[0][endpoint])) - (Math.abs((traceData[0][startPoint])));

		return deltaV / ((double) (endpoint - startPoint) * timeConstant);
	}

	/** This function procceed step response data during Position loop autotune and checks the overshoot
	 * @param traceData : an array of step response trace data
	 * @param deltaPos : step distance, its sign gives the direction of the step
	 * @return overshoot value 
	 * @throws AutoTuneException exception
	 */
	public double PLoopStepData(double[][] traceData, int deltaPos) throws AutoTuneException {
		int convFactor = 0; // convertion offset
		int multiplier = 1;
		double maxValOfStep = 0; // max value of step excitation
		double maxValOfOvershoot = 0;//max value of overshoot 

		int size = traceData[0].length;
		double[][] yData = new double[2][size];

		for (int i = 0; i < size; i++) {
			int val = (int) Math.round(traceData[2][i]);
			// Only bits 0x0180 of the third row are tested. Any sample with one set marks
			// limiting, and the flag is never cleared here.
			val &= 0x0180;
			if (val != 0) {
				isLimiting = true;
				break;
			}
		}
		convFactor = (int) Math.round(traceData[0][0]);

		if (convFactor < 0) {
			convFactor *= -1;
		}
		// if movement is in negative direction multiply by -1
		if (deltaPos < 0) {
			multiplier = -1;
		}
		for (int j = 0; j < yData[0].length; j++) {
			yData[0][j] = multiplier * traceData[0][j] + convFactor;
			if (yData[0][j] > maxValOfStep)maxValOfStep = yData[0][j];
		}
		// Only the first third of the response row is searched for overshoot.
		for (int j = 0; j < yData[0].length / 3; j++) {
			yData[1][j] = multiplier * traceData[1][j] + convFactor;
			if (yData[1][j] > maxValOfOvershoot) maxValOfOvershoot = yData[1][j];
		}
		// check if overshoot is not exceeding allowed margin
		if (maxValOfOvershoot > maxValOfStep) {
			overShoot = true;
		}
		// The result is zero or negative when the response peak does not pass the step maximum.
		maxValOfOvershoot -= maxValOfStep;

		return maxValOfOvershoot;
	}
	/** This function procceeds step response data from velocity controller autotune and records the time rise and ringing
	 * @param timeConstant trace sampling period
	 * @param traceData an array of trace data
	 * @param mode TRACE MODE
	 * @param deltaPos step distance, its sign gives the direction of the step
	 * @return time rise value in units of timeConstant, or -1 if it could not be determined
	 * @throws AutoTuneException exception
	 */
	public double VLoopStepDataTune(double timeConstant, double[][] traceData, short mode, int deltaPos) throws AutoTuneException {
		int multiplier = 1;
		double convFactor = 0.0; // convertion offset
		int P0 = 0; // 99% of the step time (End of the rising time)
		int P1 = 0; // 0 crossing after first cycle of oscillation
		double t0 = 0.0; // start time (first non-zero pt)
		double t10 = 0.0; // first 10% pt (10% rise time)
		double t90 = 0.0; // first 90% pt (90% rise time)
		double t45 = 0.0; // first 45% pt (45% rise time)
		double val10 = 0.0;
		double val90 = 0.0;
		double val45 = 0.0; // actual data values of measured 10%, 45% and 90%
		int tRiseStop = 0; // index of 100% command step
		double[] vData;

		double maxValOfStep = 0; // max value of step excitation
		double maxValOfOvershoot = 0;//max value of overshoot 
		int size = traceData[0].length;
		double[][] yData = new double[2][size];

		// if movement is in negative direction multiply by -1
		if (deltaPos < 0) {
			multiplier = -1;
		}
		if ((mode == TRACE_MODE_POS) || (mode == TRACE_MODE_CUR)) {
			convFactor = traceData[0][0];
			convFactor *= -1.0;
		}
		//Adjust the data based on convert factor
		for (int j = 0; j < yData[0].length; j++) {
			yData[0][j] = multiplier * traceData[0][j] + convFactor;
			if (yData[0][j] > maxValOfStep) maxValOfStep = yData[0][j];
		}

		for (int j = 0; j < yData[0].length; j++) {
			yData[1][j] = multiplier * traceData[1][j] + convFactor;
			if (yData[1][j] > maxValOfOvershoot) maxValOfOvershoot = yData[1][j];
		}

		double thresHoldVal = 0.99;
		//Find index of the command 100% value in second array
		for (int j = 0; j < yData[0].length; j++) {
			// Exact equality holds because maxValOfStep was taken from these same values. The
			// first occurrence is used.
			if (yData[0][j] == maxValOfStep) {
				tRiseStop = j;
				break;
			}
		}
		//check when the responce cross the 99% of step value
		for (int j = tRiseStop + 1; j < yData[0].length; j++) {
			// P0 stays 0 if the command never drops below 99% after its peak. The clamp below then
			// makes the window empty.
			if (yData[0][j] < maxValOfStep * thresHoldVal) {
				P0 = j;
				break;
			}
		}
		// for a position loop step response use the data up to the end of the array
		if ((mode == TRACE_MODE_POS)) P0 = size;

		//find the P1 - index of the 1st 0 value of the command from tRiseStop on
		for (int j = tRiseStop; j < yData[0].length; j++) {
			if (yData[0][j] == 0) {
				P1 = j;
				break;
			}
		}


		for (int j = 0; j < yData[1].length; j++) {
			// A value of 0 doubles as not found, so a crossing at sample 0 is recorded again at
			// the next sample above the threshold.
			if ((t0 == 0) && (yData[0][j] > 0.0)) t0 = (j * timeConstant) - timeConstant;

			if ((t10 == 0) && (yData[1][j] > (maxValOfStep * 0.1))) {
				t10 = j * timeConstant;
				val10 = yData[1][j];
			}
			if ((t45 == 0) && (yData[1][j] > (maxValOfStep * 0.45))) {
				t45 = j * timeConstant;
				val45 = yData[1][j];
			}
			// t63TimeRise is a field, so once it is set it keeps that value on later calls.
			if ((t63TimeRise == 0) && (yData[1][j] > (maxValOfStep * 0.63))) {
				t63TimeRise = j * timeConstant;
			}
			if ((t90 == 0) && (yData[1][j] > (maxValOfStep * 0.9))) {
				t90 = j * timeConstant;
				val90 = yData[1][j];
			}
		}
		if (mode == TRACE_MODE_CUR) {
			// for current loop interpolate the time rise points to the exact threshold values
			if ((t10 != 0) && (t45 != 0) && (t90 != 0)) {
				//first adjust t10 to reach 10% of step value
				if (t10 == t0)t10 = t0 + timeConstant;
				// This interpolates linearly from t0, where the response is taken as zero. With t0
				// = 0, t10 = 2, val10 = 15 and a step maximum of 100, t10 becomes 1.33.
				t10 = ((t10 - t0) / val10 * (maxValOfStep * 0.1)) + t0;
				// adjust t45 to reach 45% of the step value
				if (t45 == t10)t45 = t10 + timeConstant;
				if (val10 < val45) {
					t45 = ((t45 - t10) / (val45 - val10) * ((maxValOfStep * 0.45) - val10)) + t10;
				}
				//adjust t90 to reach 90% of the step value
				if (t90 == t45)t90 = t45 + timeConstant;
				if (val45 < val90) {
					t90 = ((t90 - t45) / (val90 - val45) * ((maxValOfStep * 0.90) - val45)) + t45;
				}
			}
		}
		// take cross section of the rising edge according to measurement interval

		int p0Size = P0 - tRiseStop;
		if (p0Size < 0) p0Size = 0;
		// Check is this not a position loop trace (bandwidth estimation) then cuts more range
		if (mode != TRACE_MODE_POS) {
			// The window ends at P0. For example, a gap of 40 samples keeps the last 30 in
			// non-position modes. The extra last slot of vData stays 0.
			p0Size = (int) ((double) p0Size * 0.75);
		}
		vData = new double[p0Size + 1];
		for (int j = (P0 - p0Size); j < P0; j++) {
			vData[j - (P0 - p0Size)] = yData[1][j] - maxValOfStep;
		}
		//detect ringing
		if (mode != TRACE_MODE_CUR) detectRinging(vData, false, mode);

		// take the data after the zero command point, skipping the first quarter of that part
		P1 = ((size - P1) / 4) + P1;
		vData = new double[size - P1 + 1];
		for (int j = P1; j < yData[1].length; j++) { 

			vData[j - P1] = yData[1][j];
		}

		// detect noise or ringing 
		if ((mode == TRACE_MODE_VEL) || (mode == TRACE_MODE_V_ACCEL)) {
			detectRinging(vData, true, mode);
		}

		/** check is command limiter activated*/
		if (mode != TRACE_MODE_CUR) {
			for (int i = 0; i < size; i++) {
				int val = (int) Math.round(traceData[2][i]);
				val &= 0x0180;
				if (val != 0) {
					isLimiting = true;
					break;
				}
			}
		}
		// time rise by the 45% rule is twice the time between 10% and 45% points
		t45TimeRise = ((t45 - t10) * 2);
		// When the 90% point was never reached, the 45% rule estimate counted from t10 stands in for t90.
		if (t90 == 0) t90 = t10 + t45TimeRise;

		// check if max overshoot exceeded specified limit

		double overShootLimit = 1.2;
		if (mode == TRACE_MODE_POS) overShootLimit = 1.2;

		// The overshoot limit is 1.2 of the step maximum in every mode.
		if ((maxValOfStep * overShootLimit) < maxValOfOvershoot) overShoot = true;
		// maxCmd holds the peak of the second row after the offset and sign are applied.
		maxCmd = maxValOfOvershoot;

		if ((t10 != 0) && (t90 != 0)) {
			timeRise = t90 - t10;
			return timeRise;
		}
		else return -1;

	}

	/**
	 * Checks one trace for ringing or noise spikes and sets the ringing flag.
	 *
	 * @param traceData The array of trace data.
	 * @param isZero true if command is zero
	 * @param mode the mode
	 * @throws AutoTuneException the auto tune exception
	 */
	protected void detectRinging(double[] traceData, boolean isZero, short mode) throws AutoTuneException {

		// parameter used to determine if overshoots are large enough to qualify as a ring
		double mask = 1.15;
		// parameter used to store how many rings are used to determine if we have ringing or not.
		short maxNumberRings = 3;
		int numberOfRings = 0;
		// track how many spikes in the data to determine of ringing is present or not
		int numberOfNoiseSpikes = 0;
		// The scan starts at 4 because the ring pattern reads back to i - 4. After a ring, i += 5
		// plus the loop step moves 6 samples on, so the pattern indexes must stay within that
		// jump.
		for (int i = 4; i < traceData.length; i++) {
			// look if oscillating:
			if ((Math.abs(traceData[i]) > 2.0) && (traceData[i] < (traceData[i - 1] * mask)) && (traceData[i - 2] < 0) &&
				(traceData[i - 3] >= 0) && (traceData[i - 4] > (traceData[i - 3] * mask))) {
				++numberOfRings;
				i += 5; // jump ahead 5 indexes for the next check (change this when you change the the index boundaries above
			}
			// Needed because the jump after a ring can move i past the end of the array.
			if (i < traceData.length) {
				double currentAbs = Math.abs(traceData[i]);
				double previousAbs = Math.abs(traceData[i - 1]);
				double previous2Abs = Math.abs(traceData[i - 2]);
				double previous3Abs = Math.abs(traceData[i - 3]);
				// If the current value is less than 2/3 of the previous value &&
				// the previous value is less than the 2 previous &&
				// 2 previous is > 1.5 times the 3 previous -> then we have a spike, count it.
				if (((currentAbs * 1.5) < (previousAbs)) && (previousAbs < previous2Abs) && (previous2Abs > (previous3Abs * 1.5))) {
					++numberOfNoiseSpikes;
				}
			}
			if (numberOfNoiseSpikes > 10) {
				ringing = true;
				break;
			}

			// if the number of rings detected is greater than the acceptable limit mark as error
			if (numberOfRings > maxNumberRings) {
				ringing = true;
				break;
			}
		}

	}
}
