package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.util.Observable;

import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Runs the current loop auto tune for quick setup. It reports through stepChangeObservable(): 2
 * for a new status string, 0 on success, 5 on failure or error stop.
 */
public class QuickTuneCurrentLoopFrame
    extends ILoopATScope
{
	private StepChangeNotifier stepChangeNotifier = new StepChangeNotifier();

    private String m_Cp;
    private String m_Ci;

    private String status;

    protected boolean m_traceRunning = false;

    private QuickTuneSavedValues savedValues;
    private CalculateValues calculatedValues;

    /**
     * Creates a new QuickTuneCurrentLoopFrame.
     * @param savedValues QuickTuneSavedValues
     * @param calculatedValues CalculateValues
     */
    public QuickTuneCurrentLoopFrame(
        QuickTuneSavedValues savedValues, CalculateValues calculatedValues )
    {
        this.savedValues = savedValues;
        this.calculatedValues = calculatedValues;

        m_scale = Unit.getConversionFactor( ( short ) 37 );
    }

    /**
     * This method cuts the Cp/Ci values by 40%.
     */
    private void cutBackGains()
    {
        //original gain values
        String cp = MainApplication.progMgr.ampInUse.getParameterLocalValue(( short ) 0,( short ) 0);
        // Short.parseShort throws if either value is not an integer within short range.
        String ci = MainApplication.progMgr.ampInUse.getParameterLocalValue(( short ) 1,( short ) 0);


        //now start cutting back
        cp = MyDouble.toString(Short.parseShort(cp) * .6, 0);
        ci = MyDouble.toString(Short.parseShort(ci) *.6, 0);


        // Each call scales whatever the amp holds now, so repeated calls compound. For example, Cp
        // 500 becomes 300, then 180.
        sendParameter( ( short ) 0, cp, ( short ) 0);
        sendParameter( ( short ) 1, ci, ( short ) 0 );

        //set the gain label
        setStatus("Gains: Cp = " + cp + ", Ci = " + ci + "\n");
    }

    /**
    * This method is called to notify the observer of a step change.
    * @param s text label to append to the StepChange object.
    */
   private void setStatus(String s) {
       // The field is overwritten before notifying, so observers must call getStatus() during the
       // notification. A later setStatus() replaces the text.
       status = s;
       stepChangeNotifier.notifyObservers(new Integer(2));
   }

   /**
    * Retruns the status of the class as a string.
    * @return String
    */
   public String getStatus() {
       return status;
   }

    /**
     * Sets the tune current.
     */
    private void setTuneCurrent()
    {
        //original current value
        double current = 0.0;

        //get the continuous current rating
        double continuousCurrent = MyDouble.parseDouble( MainApplication.progMgr.ampInUse.
            getParameterLocalValue(( short ) 34,
                                                    ( short ) 37) );

        // Example for a stepper motor: a continuous rating of 4.0 gives a tune current of 1.0.
        if( MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor() )
        {
          // use 25% of the continuous current.
          current = continuousCurrent * .25;

        }
        else
        {
          current = MainApplication.progMgr.ampInUse.features.getDefaultAutoTuneCurrent();
        }

        //
        // If the amp is stepper enabled, the commanded current
        // is offset using a factor of 1.2.
        if( MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
        {
          // The stepper-enabled offset is applied on top of the value from either branch above.
          String temp = getOffsetCurrent( current, 1.2 );
          current = MyDouble.parseDouble( temp );
        }

        // set it to the global var, in current units
        m_commandedCurrent = (short)(current / m_scale);
    }

    /**
     * This method resets the amp informs the user that it's going to run the
     * current loop tune and start the test.
     */
    protected void start()
    {
        // Observers and saved values are set up before any parameter below is written.
        addObservers();
        saveValues();

        sendParameter( ( short ) 2, "0", ( short ) 0 );
        MainApplication.progMgr.ampInUse.setWorkingDesiredState( ( short ) 0 );

        // set the tune current
        setTuneCurrent();

        // m_commandedCurrent is set by setTuneCurrent() above, and both stepper flags are set
        // below, before initAutoTune() and startAutoTune() run.
        setRunning(false);
        addKeyListeners(getComponents());

        setPhasing();

        configOutputs();

        m_mode = 0;
        stepperCapableAmp = MainApplication.progMgr.ampInUse.features.
            isAmpDrivingStepperMotor();
        stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
        initAutoTune();
        startAutoTune();
        setStatus( "Measuring Gains\n" );
    }

    /**
     * Sets the local phasing parameters on the amplifier. The autophase should
     * be set if it's a brushless motor.
     */
    private void setPhasing()
    {
        if ( MainApplication.progMgr.ampInUse.features.isBrushlessSelected() )
        {
            sendParameter( ( short ) 96, Short.toString( ( short )1 ),
                           ( short ) 0 );
            sendParameter( ( short ) 178,
                           Short.toString( ( short )6 ), ( short ) 0 );
        }
    }

    /**
     * This method sets the pin setup for the out puts.
     */
    private void configOutputs()
    {
            // outputNumber indexes this array directly, so a pin number outside it throws
            // ArrayIndexOutOfBoundsException.
            short[] outputIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();

            // Get the user-selected brake pin number
            int outputNumber = savedValues.getBrakeOutptuPinNumber();

            // Get the brake pin
            OutputPin outputPin = MainApplication.progMgr.ampInUse.
                getParameterLocalValue( outputIdArray[outputNumber] );

            // Mask the inhibit bit for that input
            outputPin.setMask(0);

            // In this section of code, we are reading the current setting
            // of the pin and just flipping its polarity bit.
            short x = outputPin.getActive();

            // XOR toggles bit 0x100 rather than setting it, so applying this twice restores the
            // original polarity.
            x ^= 0x100;

            // Set the polarity in the plot window's local variable for
            // that pin
            outputPin.setActive(x);

            // Send the output pin details back to the amp
            sendParameter( outputIdArray[outputNumber], outputPin);
    }

    public Plot2D getPlotPanel()
    {
        return plot2D;
    }

    /**
     * Sets the maximum number of samples to be taken in the different modes.
     * In bandwidth mode the gains are cut back first.
     */
    @Override
    protected void setMaxSamples()
    {
        // Gains are cut every time this runs in mode 2, so each extra call compounds the 40% cut.
        if ( m_mode == 2 )
         {

           //CutBackGain Values
           cutBackGains();
           setStatus("Measuring Bandwidth");
         }

        if ( ( m_mode == 2 ) &&
             ( MainApplication.progMgr.ampInUse.isAmpType803() ) )
        {
            // 500 samples only for mode 2 on an 803 amp. Every other case uses 100.
            m_maxSamples = 500;
        }
        else
        {
            m_maxSamples = 100;
        }
    }

    /**
     * Reports the auto tune result and notifies the observers.
     */
    @Override
    protected void displayAutoTuneResults()
    {
        String bandW = "Bandwidth = ";
        int bw = Math.round(bandwidth);
        bandW += Long.toString(bw);


        // A bandwidth of -1 replaces the numeric text. On both paths dispose() runs before the
        // final notification.
        if(autoTunePassed()){
        if(bandwidth == -1)
            bandW="Current loop bandwidth less than 100\n";
        setStatus("\n"+bandW);
        setStatus("\nCurrent Loop Tuning Complete\n");
        dispose();
        stepChangeNotifier.notifyObservers(new Integer(0));
        }
        else
        {
          setStatus("\nCurrent Loop Tuning Failed\n");
          dispose();
          stepChangeNotifier.notifyObservers(new Integer(5));
        }

   }

   @Override
   public void dispose() {
		// stopTrace() runs here only when m_traceRunning is set.
		if (m_traceRunning) {
			stopTrace();
			m_traceRunning = false;
		}
		removeObservers();
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		savedValues.restorePhaseandBrake();
	}

    // /////////////////////////////////////////////////////////////////////////
    //
    // This function checks the registers on the amp to see if any error is
    // present, such as a fault, not ready state etc.
    @Override
    protected boolean checkForErrors()
    {

        short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(( short ) 160,( short ) 0));
        int faultStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(( short ) 164,( short ) 0));

        // A desired state dropped to 0 while running is handled like the stop button.
        if( m_running && ( desiredState == 0) )
		{
            stopMonitorTimer();
            stopButton_actionPerformed();
		}

        // This mask covers more bits than checkStatus() in QuickPositionEncoderPanel, including
        // 0x40, which is reported as a phasing error.
        if( ( ( eventStatus & 0x40070e7f ) != 0 ) || // event status
            ( faultStatus & 0x5f3ff ) != 0 ) // fault status
        {
            m_ampInError = true;
            
            if( ( eventStatus & 0x800 ) == 0x800 )
            {
                statusTextLabel.setText( "Amp Disabled by hardware\n" );
            }
            else if ( ( eventStatus & 0x200 ) == 0x200 )
            {
                statusTextLabel.setText( "Positive Limit Switch Active\n" );
            }
            else if ( ( eventStatus & 0x400 ) == 0x400 )
            {
                statusTextLabel.setText( "Negative Limit Switch Active\n" );
            }
            else if ( ( eventStatus & 0x40) == 0x40 )
            {
                statusTextLabel.setText( "Motor Phasing Error\n" );
            }
            else
            {
                statusTextLabel.setText(
                    "FOne or more faults present. View error log for details\\n" );
             }
            // Returns true while any error bit is set, whether or not the test is running.
            if( m_running )
                stopForError();

            return true;
        }
        else if ( m_ampInError == true )
        {
            m_ampInError = false;
            statusTextLabel.setText( "Ready" );
        }
        return false;
    }

    /**
     * Sets the Cp value and derives the Ci value from it.
     * @param value double
     */
    protected void setNewCpValue(double value)
    {
        // Example: 123.6 gives Cp 124. With a Ci scale of 0.25, Ci is round(124 * 0.25 * 2) = 62.
        value = Math.round(value);
        m_Cp = String.valueOf( (int) value);

        value = value * calculatedValues.getCiScale();
        value *= 2;

        value = Math.round(value);

        m_Ci = String.valueOf( (int) value);

        sendParameter( ( short ) 0, m_Cp, ( short ) 0  );
        sendParameter( ( short ) 1, m_Ci, ( short ) 0 );

    }

    @Override
    protected void stopButton_actionPerformed()
    {

        super.stopButton_actionPerformed();

        // Pressing stop also goes through stopTest(), so it reports an error status and
        // notification 5.
        stopForError();
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Called if there is an Amp error while the tests are running. It
    // stops the test and reports the error.
    @Override
    protected void stopForError()
    {
        stopTest("Current Loop Tune Error.\n");
    }	

	private void stopTest(String statusMsg) {
		stopCommon();
		setStatus(statusMsg);
		stepChangeNotifier.notifyObservers(new Integer(5));
	}
	
	private void stopCommon() 
	{
		// The desired state drops to 0 before timers, threads and the trace are stopped.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(( short ) 0);
		stopMonitorTimer();
		m_userCanceled = true;
		killThreads();
		stopTrace();
		setRunning(false);
		savedValues.restorePhaseandBrake();
	}

	
    /**
     * Unlike stopTest(), this sends no notification 5, only the status update 2.
     */
    public void stop()
    {
    	stopCommon();
        startButton.setEnabled(true);
        setStatus("Test Stopped.\n");
        dispose();
    }

    /**
     * extended observable class
     */
    public class StepChangeNotifier extends Observable
    {

        /**
         * Notifies our observers of a change and sets the changed flag
         */
        @Override
        public void notifyObservers(Object e)
        {
            // Observable.notifyObservers does nothing unless the changed flag is set. The
            // superclass clears it again afterwards.
            setChanged();
            super.notifyObservers(e);
        }
    }

	public Observable stepChangeObservable()
	{
		return stepChangeNotifier;
	}

    /**
     * This method initializes the form.
     */
    private void initComponents()
    {
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );

        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( 0 , 400 , Short.MAX_VALUE )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( 0 , 300 , Short.MAX_VALUE )
        );
        pack();
    }

}
