package com.peltetro.cme2;

//!
//! This class represents a current loop autotuning procedure.
//!

class CrntLoopTune extends AutoTune
{
    /**
     * Update is called with each new trace until it returns true. The state runs from 0 to 6: four
     * Kp steps, then two Ki steps.
     */
    public CrntLoopTune(double traceFreq, double fgenFreq, int fgenAmp)
    {
        super(traceFreq, fgenFreq, fgenAmp);
    }

    //!
    //! Update the autotuning procedure based on the current loop trace data.
    //!
    //! @param trace Trace data representing the current loop.
    //!
    //! @return True if the autotuning procedure is complete, else false.
    //!

    public boolean Update(double[] trace) throws AutoTuneException
    {
        // Build and parse the waveform
        try
        { this.buildAndParseWaveform(trace); }
        catch (AutoTuneException ae)
        { throw ae; }

        // Detect waveform ringing
        this.detectRinging();

        // If far enough along in the autotuning procedure then reset the
        // number of consecutive times that a good waveform was observed and
        // increment the autotuning state variable
        if (this.goodCt >= 3)
        {
            // The check runs before the switch, so a third good result moves the state on the next
            // call. That next trace is then judged by the new state's rule.
            this.goodCt  = 0;
            this.state  += 1;
        }

        // Check state in autotuning procedure
        switch (this.state)
        {
        case 0: // Adjust Kp based on the response amplitude
        {
            // With amplitude 100, a median below 10 raises Kp.
            if (this.median < (this.amplitude * 0.1))
                return this.IncKp();
            else
            {
                this.goodCt++;
                return false;
            }
        }

        case 1: // Adjust Kp based on where the waveform peaks
        {
            // Kp rises until the first peak index falls within the first third of the waveform.
            if (this.p1 > (this.waveform.length/3))
                return this.IncKp();
            else
            {
                this.goodCt++;
                return false;
            }
        }

        case 2: // Adjust Kp based on the ratio of the max of the response to the median
        {
            // A peak of at least 1.4 times the median, or any ringing, counts as enough Kp.
            if ((this.peak < (1.4 * this.median)) && !this.ringing)
                return this.IncKp();
            else
            {
                this.goodCt++;
                return false;
            }
        }

        case 3: // Adjust Kp based on where the waveform peaks and the difference between its max and min
        {
            // Example: peak 20 and undershoot 15 give 20 > 16.5, but the difference 5 is not above
            // 6.0. Without ringing that trace counts as good.
            if ((((this.p1 < (this.waveform.length/3)) && (this.peak > (1.1 * this.undershoot)))
                && (this.peak - this.undershoot > 6.0)) || this.ringing)
                return this.DecKp();
            else
            {
                this.goodCt++;
                return false;
            }
        }

        case 4: // Adjust Ki to keep the median at the amplitude
        {
            if ((this.peak < (1.25 * this.amplitude)) || (this.median < (0.95 * this.amplitude)))
            {
                // While ringing, Ki is not raised and the trace still counts as good.
                if (!this.ringing)
                    return this.IncKi();
            }

            this.goodCt++;
            return false;
        }

        case 5: // Adjust Ki to keep the max of the waveform close to the amplitude
        {
            // With amplitude 100, a peak above 110 lowers Ki.
            if (this.peak > (1.1 * this.amplitude) || this.ringing)
                return this.DecKi();
            else
            {
                this.goodCt++;
                return false;
            }
        }

        case 6: // Done Ki, this is whats left for after Auto Tuning.
        {
            // We are done.
            return true;
        }

        // Any state beyond 6 also ends the procedure.
        default: // If we have got here something is wrong...
        {
            return true;
        }
        }
    }
}
