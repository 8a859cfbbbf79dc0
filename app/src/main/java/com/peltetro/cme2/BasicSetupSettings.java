package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * Read-only summary page of the basic setup wizard. Each setting is one label/value row in a
 * two-column table, and rows are added only for features the amplifier supports.
 */
@SuppressWarnings("serial")
public class BasicSetupSettings extends CME2Panel{
	BasicSetupWizard basicSetup;
	private String motorFamilyStr;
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
	private JLabel jLabel1;
	private JScrollPane scrollPane;
	private JTable table;
	
	
	//Constructor
	public BasicSetupSettings(BasicSetupWizard bs) {
		super();
		basicSetup = bs;
		initComponents();
		table.getTableHeader().setVisible(false);  //Hide header row
	}
	//------------------------------------------------------------
	//OVERRIDDEN function:  Refreshes the settings table when shown.
    public void setVisible(boolean val){
    	if(val){
    		getSettings();
    		setSettingsText();
    		addKeyListeners(getComponents());
    	}
    	else{
    		removeKeyListeners(getComponents());
    	}
		
    	super.setVisible(val);
    }
   //********************************************************************************************
   //Gets all basic settings, and turns the setting index into a string for display in the table.
   //********************************************************************************************
   private void getSettings() {
	 //Motor Type
	   if(basicSetup.isThreePhaseStepperMode())
		   motorFamilyStr = "3 Phase Stepper Motor";
	   else
		   motorFamilyStr = AmplifierConstants.getMotorFamilyString(basicSetup.getMotorFamily());
	   
	   motorTypeStr = AmplifierConstants.getMotorTypeString(basicSetup.getMotorType());
	   
	   //Operating Mode
	   opModeStr = AmplifierConstants.getDesiredStateString(basicSetup.getFlashDesiredState());
	   //Special case for EtherCAT not supporting covenience layer modes
	   if(AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()) 
			   && (basicSetup.getFlashDesiredState() == 30 || 
				   basicSetup.getFlashDesiredState() == 40))
		   opModeStr = "CANopen over EtherCAT (CoE)";
	   
	   //Junus - no further settings needed
	   if(basicSetup.junusAmp){
		   // For Junus amplifiers the fields below are not refreshed. They keep their values from
		   // an earlier showing, or null.
		   return;
	   }
	   
	   //Multi-mode port - only get if supported
	   if(basicSetup.encOutCapable)
		   encOutCfgStr = AmplifierConstants.getEncOutModeString(basicSetup.getEncOutMode());
	   
	   //Setup Commutation string based on winning mode.
	   commutationStr = getCommutationString(basicSetup.getPhaseMode());
	   
	   //Motor Enc
	   motorEncStr = AmplifierConstants.getEncoderTypeString(basicSetup.getMotorEncoder(), basicSetup.getMotorEncoderOptions());
	 
	   //Check if Feedback Correction is supported.
	   if(AmplifierConstants.isAmpStepper(basicSetup.getHardwareType()) || basicSetup.isThreePhaseStepperMode()){
    		// These two are refreshed only for stepper hardware or three-phase stepper mode.
    		// setSettingsText shows them when the motor family is 32 or in three-phase stepper
    		// mode.
    		encCorrectionStr = getBooleanFeatureString(basicSetup.isEncoderCorrectionSet());
    		servoModeStr = getBooleanFeatureString(basicSetup.isServoMode());
	   }
	   
	    //Halls
	    hallTypeStr = AmplifierConstants.getHallTypeString(basicSetup.getHallType());
	    hallCorrectionStr = getBooleanFeatureString(basicSetup.isHallCorrectionSet());

	   //Load Enc and settings
	   if(basicSetup.posEncCapable){
		   // Load feedback strings are refreshed under the same posEncCapable test that
		   // setSettingsText uses to show them.
		   posEncStr = AmplifierConstants.getPositionEncoderTypeString(basicSetup.getLoadEnc(), basicSetup.getLoadEncoderOptions());
		   posEncTypeStr = AmplifierConstants.getPositionEncRotaryLinearString(basicSetup.getPositionEncAndSettings(), 
				   AmplifierConstants.isPosEncoderUsingExtendedEncoding(basicSetup.getPositionEncAndSettings() ));
	   }
	   backEmfVelStr = getBooleanFeatureString(basicSetup.isBackEmfVelSelected());
	   hallVelPosModeStr = getBooleanFeatureString(basicSetup.isHallVelocitySelected());
   }
   //-----------------------------------------------------------------//
   //Function determines if commutation should be displayed or not.
   //-----------------------------------------------------------------//
   private boolean isCommutationDisplayable(){
	   // These must stay the same cases that getCommutationString names. Any other phase mode gets
	   // no Commutation row at all.
	   switch(basicSetup.getPhaseMode()){
	   	   case 0:    //Sinusoidal
	   	   case 1:    //Trapezoidal
	   	   case 7:    //Estimated Sine
		   		return true;
	   	   default:
		   		return false;
	   }
   }
   //-----------------------------------------------------------------//
   //This function turns the commutation mode index into a string.
   //-----------------------------------------------------------------//
    private String getCommutationString(short commutationMode){
    	// Desired state 5 takes priority over the phase mode. The row is still shown only when
    	// isCommutationDisplayable passes.
    	if(basicSetup.getFlashDesiredState() == 5){	
			  return "External Commutation";
		}
    	switch(commutationMode){
	   	   case 0:    //Sinusoidal
		   		return "Sinusoidal";
	   	   case 1:    //Trapezoidal
		   		return "Trapezoidal";
	   	   case 7:    //Estimated Sine
		   		return "Estimated Sinusoidal";
	   	   default:
		   		return "";
	   }
    }
  //*****************************************************************************************
  //Returns expected string
  //*****************************************************************************************
   private String getBooleanFeatureString(boolean val)
    {
    	if(val)
    		return "On";
    	else
    		return "Off";
    }
    
    //*****************************************************************************************
    //Called when the panel is shown - puts the settings strings in the table for display in
    //the settings panel.  Only supported commutation modes, halls, and feedback is shown.
    //*****************************************************************************************
    private void setSettingsText(){
    	// Rows are filled top-down with no gaps, so each optional row moves the ones after it. The
    	// worst case is a family other than 32 in three-phase stepper mode: 2 motor rows, 5
    	// commutation/hall rows, motor feedback, 2 correction rows, 2 load rows, the multi-mode
    	// port and the operating mode, which makes 14 of the 15 model rows. Writing past row 14
    	// throws from DefaultTableModel.
    	int row = 0; //Used to keep track of current row
    	
    	// Rows from an earlier, longer listing are blanked before writing.
    	for(int i = 0; i < table.getModel().getRowCount(); i++){
    		table.getModel().setValueAt(null, i, 0);
    		table.getModel().setValueAt(null, i, 1);
    	}
    	
    	//Motor Family
     	table.getModel().setValueAt("Motor Family:", row, 0);
    	table.getModel().setValueAt(motorFamilyStr, row, 1);
    	row++;
    	//Motor Type
    	table.getModel().setValueAt("Motor Type:", row, 0);
    	table.getModel().setValueAt(motorTypeStr, row, 1);
    	row++;
    	//Junus uses operating mode instead of commutation and halls
    	if(AmplifierConstants.isAmpJunus(basicSetup.getHardwareType())){
        	//Operating Mode
        	table.getModel().setValueAt("Operating Mode:", row, 0);
        	table.getModel().setValueAt(opModeStr, row, 1);
        	// A Junus amplifier shows only family, type and operating mode.
        	return;
    	}
    	
    	//For motor family 32 we hide - commutation mode, halls, use halls for velocity, and use backemf for velocity
    	if(basicSetup.getMotorFamily() != 32){
    		//Commutation - displayed if supported.
			if(isCommutationDisplayable()){
		    	table.getModel().setValueAt("Commutation:", row, 0);
		    	table.getModel().setValueAt(commutationStr, row, 1);
		    	row++;
			}
	    	//Hall type
	    	table.getModel().setValueAt("Hall Type:", row, 0);
	    	table.getModel().setValueAt(hallTypeStr, row, 1);
	    	row++;
			//Correction - if halls are supported.
			if(basicSetup.getHallType() != 0){
		    	table.getModel().setValueAt("Hall Phase Correction:", row, 0);
		    	table.getModel().setValueAt(hallCorrectionStr, row, 1);
		    	row++;
			}
			//Use halls for velocity and position
			if(basicSetup.hallPosCapable || basicSetup.hallVelCapable){
		    	table.getModel().setValueAt("Use Halls for Velocity/Position:", row, 0);
		    	table.getModel().setValueAt(hallVelPosModeStr, row, 1);
		    	row++;
			}
			//Use back emf for velocity - shown if supported
			if(basicSetup.backEmfCapable){
		    	table.getModel().setValueAt("Use Back EMF for Velocity:", row, 0);
		    	table.getModel().setValueAt(backEmfVelStr, row, 1);
		    	row++;
			}
    	}

    	//Motor Enc
    	table.getModel().setValueAt("Motor Feedback:", row, 0);
    	table.getModel().setValueAt(motorEncStr, row, 1);
    	row++;
    	
    	// The Junus path returned above, so these rows appear only on non-Junus amplifiers.
    	if(basicSetup.getMotorFamily() == 32 || basicSetup.isThreePhaseStepperMode()){
    		table.getModel().setValueAt("Feedback Correction:", row, 0);
    		table.getModel().setValueAt(encCorrectionStr, row, 1);
    		row++;
    		table.getModel().setValueAt("Run in Servo Mode:", row, 0);
    		table.getModel().setValueAt(servoModeStr, row, 1);
    		row++;
    	}
    	
    	if(basicSetup.posEncCapable){
    		String loadSt = "Load";
    		if(basicSetup.isPassiveMode())
    			loadSt = "Passive Load";
    	
    		//Load Enc
    		table.getModel().setValueAt(loadSt + " Feedback:", row, 0);
    		table.getModel().setValueAt(posEncStr, row, 1);
    		row++;

    		//Load Enc Type - only if it is supported.
    		if(basicSetup.getLoadEnc() != 0){
	    		table.getModel().setValueAt(loadSt + " Feedback Type:", row, 0);
	    		table.getModel().setValueAt(posEncTypeStr, row, 1);
	    		row++;
    		}
    	}
    	
    	//Multi-mode port - only displayed if supported
    	if(basicSetup.encOutCapable){
        	table.getModel().setValueAt("Multi-mode Port:", row, 0);
        	table.getModel().setValueAt(encOutCfgStr, row, 1);
        	row++;
    	}

    	//Operating Mode is always displayed.
    	table.getModel().setValueAt("Operating Mode:", row, 0);
    	table.getModel().setValueAt(opModeStr, row, 1);
    	row++;

    }
    
    //###################################################################################
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable();

        setFocusable(false);

        jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
        jLabel1.setText("Settings");
        jLabel1.setFocusable(false);

        table.setBackground(SystemColor.control);
        table.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The model has a fixed 15 rows and 2 columns. The empty column names go with the header
        // that the constructor hides.
        table.setModel(new DefaultTableModel(
            new Object [][] {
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
            new String [] {
                "", ""
            }
        ));
        // Disabling the table keeps the summary from being edited or selected.
        table.setEnabled(false);
        table.setFocusable(false);
        table.setRequestFocusEnabled(false);
        table.setRowSelectionAllowed(false);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setUpdateSelectionOnSort(false);
        scrollPane.setViewportView(table);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(scrollPane, GroupLayout.PREFERRED_SIZE, 390, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(scrollPane, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//</editor-fold>//GEN-END:initComponents

}
