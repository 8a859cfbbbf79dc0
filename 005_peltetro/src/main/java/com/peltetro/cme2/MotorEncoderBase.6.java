package com.peltetro.cme2;
import com.peltetro.features.Features;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class MotorEncoderBase extends CME2Dialog
{

    protected JButton      mtrDetectButton           = new JButton ("Motor Wiring Detection");

    // units
    protected short m_velocityLimitUnits;
    protected short m_trajectoryVelocityLimitUnits;
    protected short m_accelerationUnits;
    protected short m_TrajectoryAccelUnits;
    protected short m_jerkUnits;

    // saved values
    protected String m_savedVelLoopVel;
    protected String m_savedVelLoopAccel;
    protected String m_savedVelLoopDecel;
    protected String m_savedVelLoopStop;
    protected String m_savedTrajectoryVel;
    protected String m_savedTrajectoryAccel;
    protected String m_savedTrajectoryDecel;
    protected String m_savedTrajectoryAbortDecel;
    protected String m_savedJerk;
    protected String m_savedAbortJerk;
    protected String m_savedVelocityTrackingWindow;
    protected String m_savedHomeVelocityFast;
    protected String m_savedHomeVelocitySlow;
    protected String m_savedHomeAccelDecel;
    protected String        m_savedGearRatio;
    protected String        m_savedResolverCycles;
    protected String        m_savedEncoderOptions;
    protected String        m_savedPosEncoderOptions;
    protected String        m_savedHomeOffset;
    protected String        m_savedStepperEncCorrectionVel;
    protected String m_savedMotorWiring;
    protected String m_savedHallWiring;
    protected String m_savedHallOffset;
    protected String m_savedMotorEncoderDirection;
    protected String m_savedPositionEncoderDirection;
    protected String m_savedInterpolationValue;
    protected String m_savedHallShiftValue;
    
    // motor params
    String m_savedMotorContinuousTorque = null;
    String m_savedMotorPeakTorque = null;
    String m_savedMotorTorqueConst = null;
    String m_savedMotorInertia = null;
    String m_savedMotorRotaryBackEmfConst = null;
    String m_savedMotorVelocityLimit = null;
    String m_savedMotorUnits = null;
    String m_savedMotorBrake = null;
    short  m_shortsavedMotorBrake;
    String m_savedMotorManufacturer = null;
    String m_savedMotorModelNumber = null;
    String m_savedMotorResistance = null;
    String m_savedMotorInductance = null;
    String m_savedPositionEncoderCounts = null;
    String m_savedMotorBrakeActivationTime = null;
    String m_savedMotorBrakePWMDelayTime = null;
    String m_savedMotorBrakeActivationVelocity = null;
    
    
    String m_savedMotorEncoder = null;
    String m_savedPositionEncoder = null;
    short m_shortSavedMotorEncoder;
    short m_shortSavedPositionEncoder;
    String m_savedHallType = null;
    short m_shortSavedHallType;
     
    // motor wire check
    String m_savedMtrCheckDelay;
    String m_saveMtrCheckCurrent;
    protected String m_savedPhaseMode;

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel unitsPanel = new JPanel();
    JButton fromFlashButton = new JButton();
    JButton toFlashButton = new JButton();
    JPanel rotaryIncrementalEncoderPanel = new JPanel();
    JPanel linearIncrementalEncoderPanel = new JPanel();
    JPanel brakePanel1 = new JPanel();
    protected boolean m_initScreen = false;
    protected JPanel motorMfgModelPanel = new JPanel();
    protected JPanel rotaryAnalogEncoderPanel = new JPanel();
    protected JPanel linearAnalogEncoderPanel = new JPanel();
    protected String[] m_analogEncoderInterpolationValueArray = null;
    protected String[] m_hallShiftValueArray = null;
    protected JComboBox linearInterpolationComboBox = new JComboBox<>();
    protected JComboBox interpolationComboBox = new JComboBox<>();
    protected JComboBox hallShiftComboBox = new JComboBox<>();
    protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
    protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
    JPanel ratioPanel = new JPanel();

    @Override
    public void show()
    {
        // Observers are added on every call; the command-complete and comm-error observers are
        // registered before any parameter is read below.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );
        m_analogEncoderInterpolationValueArray = MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues();
        m_hallShiftValueArray = MainApplication.progMgr.ampInUse.features.getHallShiftValues();
        // inhibit event processing while the combo boxes are filled
        m_inhibitGuiEvents = true;
        // Both interpolation combos share one value list from features, so their indices line up.
        Utility.setupComboBox( linearInterpolationComboBox, m_analogEncoderInterpolationValueArray );
        Utility.setupComboBox( interpolationComboBox, m_analogEncoderInterpolationValueArray );
        Utility.setupComboBox( hallShiftComboBox, m_hallShiftValueArray );
        // end event inhibiting
        m_inhibitGuiEvents = false;
        // Cleared before the snapshot so the dialog opens with no pending edits against the values
        // saved next.
        dataChanged( false );
        setGearRatioPanelVis();  // This monitors the visibility of the gear ratio panel
        // Must run before the GUI refresh so the saved copies match what is first shown.
        saveAllParamsToLocalCopy();
        updateGUIfromAllMotorEncoderParameters();

        // disable motor wire check if not capable
        mtrDetectButton.setEnabled(MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable());

        // disable "toFlash" and "fromFlash" buttons when working
        // with virtual amp
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            toFlashButton.setEnabled(false);
            fromFlashButton.setEnabled(false);
        }
        // Tabs are set up first so the "Motor" lookup sees the final tab set; if no tab has that
        // title, indexOfTab gives -1, which clears the selection.
        showTabs(); 
        jTabbedPane1.setSelectedIndex( jTabbedPane1.indexOfTab( "Motor" ));

        m_initScreen = false;
        // Add key listeners to all the components so user can press Enter key to advance focus
        addKeyListeners( this.getContentPane().getComponents() );
        addKeyListeners( jPanel3.getComponents() );
        addKeyListeners( jPanel1.getComponents() );
        addKeyListeners( jPanel4.getComponents() );
        addKeyListeners( unitsPanel.getComponents() );
        addKeyListeners( rotaryIncrementalEncoderPanel.getComponents() );
        addKeyListeners( linearIncrementalEncoderPanel.getComponents() );
        addKeyListeners( brakePanel1.getComponents() );
        addKeyListeners( motorMfgModelPanel.getComponents() );
        addKeyListeners( rotaryAnalogEncoderPanel.getComponents() );
        addKeyListeners( linearAnalogEncoderPanel.getComponents() );
        addKeyListeners( positionRotaryIncrementalEncoderPanel.getComponents() );
        addKeyListeners( positionLinearIncrementalEncoderPanel.getComponents() );
        // Called last so listeners, values and enabled states are all set before the dialog
        // appears.
        super.show();
    }

    /**
     * Runs the rotary interpolation handler first, then derives the linear counts.
     */
    protected void linearInterpolationComboBox_actionPerformed()
    {
        if( m_inhibitGuiEvents == true )
            return;
        interpolationComboBox_actionPerformed();
        setLinearInterpolatedCounts();
     }
    
    /**
     * The ratio panel is shown only when gear ratio is enabled, a motor encoder is selected, and
     * both the motor and the position encoder are rotary. With a linear motor or a linear encoder,
     * it is hidden.
     */
    protected void setGearRatioPanelVis()
    {
        boolean vis =  MainApplication.progMgr.ampInUse.features.isGearRatioEnabled();
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() && isLinearEncoder() )
        {
            vis = false;
        }
        if( !MainApplication.progMgr.ampInUse.features.isMotorLinear() && isLinearEncoder())
        {
            vis = false;
        }
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() && !isLinearEncoder())
        {
            vis = false;
        }
        if( !MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() )
        {
            vis = false;
        }
        ratioPanel.setVisible( vis );
    }
    /**
     * True whenever the position encoder is not rotary, based only on the features setting.
     */
    protected boolean isLinearEncoder()
    {
    	Features features = MainApplication.progMgr.ampInUse.features;
        return ! Features.isPosEncRotary( MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() );
    }
    
    // Save all motor and encoder related params
    protected void saveAllParamsToLocalCopy()
    {
        // brake params
        m_savedMotorBrakeActivationTime = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 83, (short) 0 );
        m_savedMotorBrakePWMDelayTime = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 84, (short) 0 );
        m_savedMotorBrakeActivationVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 85,(short) 0 );
        //motor check delay and current param saved value
        if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()){
            m_savedMtrCheckDelay = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 347, (short) 36);
            m_saveMtrCheckCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 413, (short) 37);
        }
        
        m_savedMotorContinuousTorque = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 76, (short) 0 );
        m_savedMotorPeakTorque = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 75, (short) 0 );
        m_savedMotorTorqueConst = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 72, (short) 0 );
        m_savedMotorInertia = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 68, (short) 0 );
        m_savedMotorRotaryBackEmfConst = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 86, (short) 0 );
        m_savedMotorUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 67, (short) 0 );
        m_savedMotorBrake = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 70, (short) 0 );
        // The brake is kept both as the parameter string and as the features code.
        m_shortsavedMotorBrake = MainApplication.progMgr.ampInUse.features.getBrake();
        
        m_savedMotorManufacturer = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 65, (short) 0 );
        m_savedMotorModelNumber = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 66, (short) 0 );
        m_savedMotorResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 73, (short) 0 );
        m_savedMotorInductance = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 74, (short) 0 );
        m_savedMotorVelocityLimit = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 77, (short) 0 );

        // velocity loop params
        m_savedVelLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 58, m_velocityLimitUnits );
        m_savedVelLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 54, m_accelerationUnits );
        m_savedVelLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 55, m_accelerationUnits );
        m_savedVelLoopStop = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 57, m_accelerationUnits );

        m_savedMotorEncoder = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 96, (short) 0 );
        // The motor encoder is kept both as the parameter string and as the features code; the
        // hall type is kept the same way below.
        m_shortSavedMotorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        m_savedHallType = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 80, (short) 0 );
        m_shortSavedHallType = MainApplication.progMgr.ampInUse.features.getHallType();

        m_savedVelocityTrackingWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 62, m_velocityLimitUnits );

        m_savedTrajectoryVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 203, m_trajectoryVelocityLimitUnits );
        m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 204, m_TrajectoryAccelUnits );
        m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 205, m_TrajectoryAccelUnits );
        m_savedTrajectoryAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 207, m_TrajectoryAccelUnits );

        m_savedJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 206, m_jerkUnits );
        m_savedAbortJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 405, m_jerkUnits );
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
        {
            // Read only on amps with the stepper encoder outer loop; otherwise this field keeps
            // its earlier value.
            m_savedStepperEncCorrectionVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 230, m_trajectoryVelocityLimitUnits ); 
        }

        m_savedHomeVelocityFast = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 195, m_trajectoryVelocityLimitUnits );
        m_savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 196, m_trajectoryVelocityLimitUnits );
        m_savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 197, m_TrajectoryAccelUnits );
        // Position units are requested directly here instead of through a unit field.
        m_savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 198, Unit.getPositionUnits( true ) );
        
        m_savedMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 78, (short) 0 );
        m_savedHallWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 82, (short) 0 );
        m_savedHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 79, (short) 0 );
        m_savedMotorEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 101, (short) 0 );
        m_savedPhaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0);
        
        m_savedInterpolationValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 103, (short) 0 );  
        // All four position encoder values are read only on position-encoder-capable amps, so on
        // other amps they may be null.
        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())       
        {
             m_savedPositionEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 91, (short) 0 );
             m_savedPositionEncoder = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 93, (short) 0 );
             m_shortSavedPositionEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder() ;  
             m_savedPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 92, (short) 0 );        
        }
        if( MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
        {
             m_savedGearRatio = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 88, (short) 0 );
        }
        if( MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) 
        {
             m_savedResolverCycles = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 110, (short) 0 );
        }    
        if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
        {
             m_savedEncoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 298, (short) 0 );
             m_savedPosEncoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 299, (short) 0 );
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable())
        {
            m_savedHallShiftValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 89, (short) 0 );
        }        
    }

}
