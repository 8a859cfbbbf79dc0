package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

/**
 * Class used to detect and read various encoder configuration parameters.
 * This thread scans through various number of bits length for BiSS encoders
 * while checking for the error flags.  If no error flags are found, a valid
 * encoder is found.  These errors are monitored in the encoder status parameter.
 * If no error flags are found, BiSS bit length is saved.
 * BiSS encoders have different number of bit length from different resolution
 * encoders.
 */
public class BissReadConfigThread extends CME2Thread implements Runnable
{
    // Instance variables
    protected Thread bissConfigThread = null;  // Thread object for this class

    private MotorEncoderBase motorScreen;

    private short optionsParamId;
    private short statusParamId;
    private String statusCmdName;

    private boolean loadEncoder;

    private int encoderOptions;  // current options parameter
    private int encoderStatus;   // current status parameter
    private boolean found;       // has a BiSS encoder been found

    /**
     * BiSSReadConfigThread - C'tor.
     */
    public BissReadConfigThread( MotorEncoderBase screen )
    {
        motorScreen = screen;
    }

    /**
     * Attempts reading various transaction bit lengths to determine BiSS
     * encoders use
     * @param options int is encoder options value, loadEnc boolean describes encoder as
     * position or motor, true for position encoder, false for motor encoder
     */
    public void start( int options, boolean loadEnc )
    {
        loadEncoder = loadEnc;
        encoderOptions = options;
        found = false;

        // enable command complete observer for drive
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            addObserver( cmdCompleteObsrv );

        // enable comm error popup observer
        MainApplication.progMgr.commErrorNotifier().
            addObserver( commErrorObsrv );


        // set ids and names for get encoder status command
        if (loadEncoder)
        {
            // Position encoder uses parameters 299 and 303, motor encoder uses 298 and 302.
            // handleCommandComplete accepts either status id.
            optionsParamId = 299;
            statusParamId = 303;
            statusCmdName = "Get position encoder status";
        }
        else
        {
            optionsParamId = 298;
            statusParamId = 302;
            statusCmdName = "Get motor encoder status";
        }

        // if thread not running, start it
        if( bissConfigThread == null )
        {
            // A thread is created only while this field is null. Nothing clears it when run()
            // returns, so stop() must be called before a later start() can scan again.
            bissConfigThread = new Thread( this );
            bissConfigThread.start();
        }
    }

    /**
     * Stops the thread.
     */
    public void stop()
    {
        bissConfigThread = null;
    }

    /**
     * Attempts to download BiSS encoder options parameter from appropriate
     * parameter ( motor or position encoder options ) starting with 12 bits
     * stopping at 48 bits.
     */
    public synchronized void run()
    {
        // Tries every bit count from 12 to 48 inclusive, 37 attempts in all. Each try sends the
        // caller's options plus the count, e.g. options 256 with count 20 sends "276". With no
        // early wake-ups one try waits 0.3 + 1 + 1 s, so a full scan with no match takes about 85
        // s.
        for( int i=12; i<=48; i++ )
        {
            // send download options parameter command for bit value
            String options = Integer.toString(encoderOptions+i);
            // The value goes out as a decimal string. encoderOptions itself is left unchanged
            // until a count succeeds.
            sendParameter( optionsParamId, options, (short)0 );

            // go to sleep for up to 0.3 second
            try {wait( 300 );}
            catch (Exception ie) {}

            // mark status as failed until a reply for this bit count arrives
            encoderStatus = -1;

            // first attempt at reading encoder status
            sendGetEncStatus( statusParamId, statusCmdName );

            // wait for the response from drive
            try {wait( 1000 );}
            catch (Exception ie) {}

            // second attempt at reading encoder status
            sendGetEncStatus( statusParamId, statusCmdName );

            // wait for the response from drive
            try {wait( 1000 );}
            catch (Exception ie) {}

            // if no error bits found, break from loop and save
            // the encoder configuration
            if ( checkBissNumberOfBits(i-12) == true )
            {
                // The count is added to the base options only on success. If no count passes, the
                // caller gets its original options back with found false.
                encoderOptions += i;
                break;
            }
        }
        // Reported whether or not an encoder was found.
        motorScreen.setBiSSReadValues( found, encoderOptions );
        // Observers are removed only after the result has been handed to the screen.
        cleanup();
    }

    /**
     * Cleans up observers.
     */
    private void cleanup()
    {
        MainApplication.progMgr.commErrorNotifier().deleteObserver( commErrorObsrv );
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            deleteObserver(cmdCompleteObsrv);
    }

    /**
     * Builds a get encoder status command to send to the servo amplifier.
     */
    private void sendGetEncStatus( short paramId, String cmdName )
    {
        // get node id
        int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
        int axis = MainApplication.progMgr.ampInUse.getAxisNumber();

        CommCommand cmd = new CommCommand();
        byte[] data = AmplifierCmdUtils.formatVarData((byte)0, paramId, axis);
        cmd.buildPacket((byte) nodeId, (byte) 12, data);
        cmd.setParameterID(paramId);
        cmd.setCommandName(cmdName);

        // send it to the device
        sendCommand(cmd);
    }


    /**
     * Returns true and marks the encoder as found if none of the BiSS error
     * flags are set, false otherwise.
     * @param readCount describes number of times loop has been run
     */
    private synchronized boolean checkBissNumberOfBits( int readCount )
    {
        // check if status error bits are set (mask 0x13)
        if ( (encoderStatus & 0x13) == 0 )
        {
            // no error bits set, read fine
            found = true;
            // This is the only place that sets found, which is cleared in start().
            return true; // break out of loop
        }
        else
        {
            // BiSS number of bits not set, read failed
            return false;
        }
    }

    /**
     * Handles complete get encoder status command from the stack, storing the
     * status value and waking the waiting thread.
     */
    protected synchronized void handleCommandComplete( CommCommand cmd )
    {
        short paramId = cmd.getParameterId();

        // Status is stored only from replies to 302 or 303, whichever encoder is being scanned. If
        // no status reply arrives, the check sees all error flags set.
        if( paramId == 302
            || paramId == 303 )
            encoderStatus = Utility.bytesToInt( cmd.getRawRxData() );

        // Every completed command wakes run(), including the options download. A wait can
        // therefore end before its timeout.
        notify();
    }


    /**
     * Handle a failed command.
     */
    protected synchronized void commandFailed( CommCommand cmd )
    {
        // A failed command also wakes run() without changing encoderStatus, so the scan moves on
        // to the next check at once.
        notify();
    }
}
