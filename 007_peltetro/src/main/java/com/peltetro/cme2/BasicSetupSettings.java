/*
 * Fills a read-only, two-column table of label and value rows that sums up the choices made in the
 * basic setup wizard. Each time the panel is shown, getSettings reads the wizard's values and
 * turns them into display text in the string fields. setSettingsText then blanks the table and
 * writes one row per setting, skipping rows that do not apply to the amplifier or motor. Because
 * the string fields carry data between these two steps, getSettings must run first. Key listeners
 * are added to the child components on show and removed on hide.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

/**
 * An object of this class gets displayed in the Basic Setup Wizard to show the settings
 * that the user selected.
 */
public class BasicSetupSettings extends CME2Panel
{
    /**
     * Wizard that supplies every value shown; it is set once in the constructor and read on each
     * showing.
     */
    BasicSetupWizard basicSetup;

    //Strings representing the various settings
    private String motorFamilyStr;
    /**
     * Some of these are assigned only when a capability or stepper condition holds, so otherwise
     * they keep the text from an earlier showing or stay null. setSettingsText reads each one
     * under its own condition.
     */
    private String motorTypeStr;
    private String commutationStr;
    private String hallTypeStr;
    private String hallCorrectionStr;
    private String hallVelPosModeStr;
    private String backEmfVelStr;
    private String motorEncStr;
    private String posEncStr;
    private String posEncTypeStr;
    private String encOutCfgStr;
    private String opModeStr;
    private String servoModeStr;
    private String encCorrectionStr;

    /**
     * initComponents must run before the header line, because it creates the table whose header is
     * hidden so that only label and value rows appear.
     */
    public BasicSetupSettings(BasicSetupWizard bs)
    {
        basicSetup = bs;
        initComponents();

        table.getTableHeader().setVisible(false);
    }

    @Override
    public void setVisible(boolean visible)
    {
        // Settings are reread on every show, so changes made in earlier wizard pages appear here.
        // The fields must be filled before setSettingsText reads them.
        if (visible)
        {
            getSettings();
            setSettingsText();
            addKeyListeners(getComponents());
        }
        else
        {
            removeKeyListeners(getComponents());
        }
        
        // The superclass call comes last, so the table is already filled when the panel appears.
        super.setVisible(visible);
    }

    /**
     * Retrieve the values of the various settings.
     */
    private void getSettings()
    {
        // The motor family text comes ready-made from the wizard; the other values are numeric
        // codes turned into text by AmplifierConstants or the helpers below.
        motorFamilyStr = basicSetup.getMotorFamilyString();
        
        motorTypeStr = AmplifierConstants.getMotorTypeString(
                basicSetup.getMotorType());

        opModeStr = AmplifierConstants.getDesiredStateString(basicSetup.getFlashDesiredState());

        //Rename operating mode string for EtherCAT amp CoE states
        if(AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()) &&
                (basicSetup.getFlashDesiredState() == 30 ||
                 basicSetup.getFlashDesiredState() == 40))
        {
            // On EtherCAT hardware, desired states 30 and 40 both show this one label in place of
            // the text from getDesiredStateString.
            opModeStr = "CANopen over EtherCAT (CoE)";
        }
        
        //Don't get the following settings if the Junus amp is selected
        if (basicSetup.junusAmp)
        {
            // For a Junus amp only the family, type and operating mode text is refreshed, which
            // matches the three rows setSettingsText writes on its Junus path.
            return;
        }

        if (basicSetup.encOutCapable)
        {
            encOutCfgStr = AmplifierConstants.getEncOutModeString(
                    basicSetup.getEncOutMode());
        }

        // Desired state 5 overrides the phase mode here; see getCommutationString.
        commutationStr = getCommutationString(basicSetup.getPhaseMode());

        motorEncStr = AmplifierConstants.getEncoderTypeString(
                basicSetup.getMotorEncoder(),
                basicSetup.getMotorEncoderOptions());

        // Encoder correction and servo mode text is built only for stepper hardware or three-phase
        // stepper mode.
        if (AmplifierConstants.isAmpStepper(basicSetup.getHardwareType()) || 
            basicSetup.isThreePhaseStepperMode())
        {
            encCorrectionStr = getBooleanFeatureString(basicSetup.isEncoderCorrectionSet());
            servoModeStr = getBooleanFeatureString(basicSetup.isServoMode());
        }

        hallTypeStr = AmplifierConstants.getHallTypeString(
                basicSetup.getHallType());

        hallCorrectionStr = getBooleanFeatureString(basicSetup.isHallCorrectionSet());

        if (basicSetup.posEncCapable)
        {
            posEncStr = AmplifierConstants.getPositionEncoderTypeString(
                    basicSetup.getLoadEnc(),
                    basicSetup.getLoadEncoderOptions());
            // The rotary or linear text is taken from the same packed encoder setting, together
            // with whether that setting uses extended encoding.
            posEncTypeStr = 
                AmplifierConstants.getPositionEncRotaryLinearString(
                    basicSetup.getPositionEncAndSettings(),
                    AmplifierConstants.isPosEncoderUsingExtendedEncoding(
                        basicSetup.getPositionEncAndSettings()));
        }

        backEmfVelStr = getBooleanFeatureString(
                basicSetup.isBackEmfVelSelected());

        hallVelPosModeStr = getBooleanFeatureString(
                basicSetup.isHallVelocitySelected());
    }

    /**
     * Check if the commutation setting can be displayed.
     * Only sinusoidal (0), trapezoidal (1) and estimated sinusoidal (7)
     * phase modes are shown.
     * 
     * @return <code>true</code> if the commutation can be displayed and
     *          <code>false</code> if not.
     */
    private boolean isCommutationDisplayable()
    {
        // This accepts the same phase modes that getCommutationString names. For example, mode 3
        // returns false, so the Commutation row is left out even when desired state 5 would have
        // given "External Commutation".
        switch (basicSetup.getPhaseMode())
        {
            case 0:
            case 1:
            case 7:
                return true;
        }

        return false;
    }
    
    /**
     * Get the commutation setting as a string.
     *
     * @param mode The commutation setting as a short.
     * @return      String
     */
    private String getCommutationString(short mode)
    {
        // Desired state 5 wins over the mode argument. For example, state 5 with mode 1 gives
        // "External Commutation", not "Trapezoidal".
        if (basicSetup.getFlashDesiredState() == 5)
            return "External Commutation";

        switch (mode)
        {
            case 0:
                return "Sinusoidal";
            case 1:
                return "Trapezoidal";
            case 7:
                return "Estimated Sinusoidal";
        }

        // Any other mode maps to an empty string instead of null.
        return "";
    }

    /**
     * Get the feature set as a string.
     * 
     * @param b whether the feature is enabled
     * @return String
     */
    private String getBooleanFeatureString(boolean b)
    {
        return b ? "On" : "Off";
    }

    /**
     * Show all settings.
     */
    private void setSettingsText()
    {
        // index is the next free row. Each label and its value go into the same row, and index++
        // on the value write moves on to the next row.
        int index = 0;

        // Rows from an earlier, longer listing are blanked before writing.
        for (int row = 0; row < table.getModel().getRowCount(); row++)
        {
            table.getModel().setValueAt(null, row, 0);
            table.getModel().setValueAt(null, row, 1);
        }

        // Family and type are always the first two rows.
        table.getModel().setValueAt("Motor Family:", index, 0);
        table.getModel().setValueAt(motorFamilyStr, index++, 1);

        table.getModel().setValueAt("Motor Type:", index, 0);
        table.getModel().setValueAt(motorTypeStr, index++, 1);

        // A Junus amp shows only family, type and operating mode, so the method returns after its
        // third row.
        if (AmplifierConstants.isAmpJunus(basicSetup.getHardwareType()))
        {
            table.getModel().setValueAt("Operating Mode:", index, 0);
            table.getModel().setValueAt(opModeStr, index++, 1);
            return;
        }

        //Motor family 32 is handled like a stepper
        if (basicSetup.getMotorFamily() != 32 &&
            !basicSetup.isThreePhaseStepperMode())
        {

            // The Commutation, Hall and Back EMF rows apply only when the motor is not treated as
            // a stepper.
            if (isCommutationDisplayable() == true)
            {
                table.getModel().setValueAt("Commutation:", index, 0);
                table.getModel().setValueAt(commutationStr, index++, 1);
            }

            table.getModel().setValueAt("Hall Type:", index, 0);
            table.getModel().setValueAt(hallTypeStr, index++, 1);

            // Hall type 0 leaves out the Hall Phase Correction row.
            if (basicSetup.getHallType() != 0)
            {
                table.getModel().setValueAt("Hall Phase Correction:", index, 0);
                table.getModel().setValueAt(hallCorrectionStr, index++, 1);
            }

            if (basicSetup.hallPosCapable || basicSetup.hallVelCapable)
            {
                table.getModel().setValueAt("Use Halls for Velocity/Position:",
                        index, 0);
                table.getModel().setValueAt(hallVelPosModeStr, index++, 1);
            }
            if (basicSetup.backEmfCapable)
            {
                table.getModel().setValueAt("Use Back EMF for Velocity:",
                        index, 0);
                table.getModel().setValueAt(backEmfVelStr, index++, 1);
            }
        }

        table.getModel().setValueAt("Motor Feedback:", index, 0);
        table.getModel().setValueAt(motorEncStr, index++, 1);

        // Stepper-style motors get a Feedback Correction row. Run in Servo Mode is added only for
        // family 32 when three-phase stepper mode is off.
        if (basicSetup.getMotorFamily() == 32 ||
            basicSetup.isThreePhaseStepperMode())
        {
            table.getModel().setValueAt("Feedback Correction:", index, 0);
            table.getModel().setValueAt(encCorrectionStr, index++, 1);
            
            if (!basicSetup.isThreePhaseStepperMode())
            {
                table.getModel().setValueAt("Run in Servo Mode:", index, 0);
                table.getModel().setValueAt(servoModeStr, index++, 1);
            }
        }

        if (basicSetup.posEncCapable)
        {
            // The prefix is used in both load rows, for example "Passive Load Feedback:" and
            // "Passive Load Feedback Type:" in passive mode.
            String s = "Load";

            if (basicSetup.isPassiveMode())
            {
                s = "Passive Load";
            }

            table.getModel().setValueAt(s + " Feedback:", index, 0);
            table.getModel().setValueAt(posEncStr, index++, 1);

            // A load encoder value of 0 leaves out the Feedback Type row.
            if (basicSetup.getLoadEnc() != 0)
            {
                table.getModel().setValueAt(s +
                        " Feedback Type:", index, 0);
                table.getModel().setValueAt(posEncTypeStr, index++, 1);
            }
        }
        if (basicSetup.encOutCapable)
        {
            table.getModel().setValueAt("Multi-mode Port:", index, 0);
            table.getModel().setValueAt(encOutCfgStr, index++, 1);
        }
        // Operating Mode is always the last row written.
        table.getModel().setValueAt("Operating Mode:", index, 0);
        table.getModel().setValueAt(opModeStr, index++, 1);
    }

    /**
     * Builds the title label and the table inside a scroll pane, then lays them out.
     * setSettingsText and the constructor rely on the table created here.
     */
    private void initComponents() // GEN-BEGIN:initComponents
    {
        jLabel1 = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();

        setFocusable(false);
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
        jLabel1.setText("Settings");
        jLabel1.setFocusable(false);
        table.setBackground(java.awt.SystemColor.control);
        table.setFont(new java.awt.Font("Dialog", 0, 12));
        // The model has 15 fixed rows. The longest non-Junus listing is 12 rows: family, type,
        // commutation, hall type, hall correction, hall vel/pos, back EMF, motor feedback, load
        // feedback, load type, multi-mode port and operating mode. Writing past the last row would
        // make DefaultTableModel throw, so more rows must be added here if more settings are
        // added.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String[]
                {
                    "", ""
                }));
        // The table is display-only: it is disabled, cannot take focus and allows no row
        // selection.
        table.setEnabled(false);
        table.setFocusable(false);
        table.setRequestFocusEnabled(false);
        table.setRowSelectionAllowed(false);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setUpdateSelectionOnSort(false);
        scrollPane.setViewportView(table);

        // The scroll pane keeps a fixed preferred width of 471. Its height starts at 302 and can
        // grow, below the title and an 18-pixel gap.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel1)
                .add(scrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 471, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(scrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                .addContainerGap())
                );
    } // GEN-END:initComponents
    // Variables declaration - do not modify

    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    // End of variables declaration
}
