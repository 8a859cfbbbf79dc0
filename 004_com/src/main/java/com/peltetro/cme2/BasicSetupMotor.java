/*
 * Shows and edits the motor options page of the basic setup wizard: motor family, rotary or linear
 * type, and the vertical and brake flags. Each time the panel is made visible it reads the drive's
 * capabilities, hides family choices the hardware cannot use, and loads the current selections
 * from the shared BasicSetupWizard. Each button or checkbox handler then writes its choice
 * straight back to that same wizard object. The family buttons share one ButtonGroup and the type
 * buttons another, so at most one of each set is selected.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Motor options include:
 *  Motor Family (Brushless, Brush, Three Phase Stepper or Stepper)
 *  Motor Type   (Rotary or Linear)
 *  Vertical and Brake
 */
public class BasicSetupMotor extends CME2Panel {
	/**
	 * Shared wizard state: initGui loads the panel from it, and every action handler writes into
	 * it.
	 */
	BasicSetupWizard  basicSetup;
	 /**
	  * Cached on each show, before initGui runs, because it decides whether the Three Phase
	  * Stepper button appears.
	  */
	 private boolean amp3PhaseCapable; 
	 private JCheckBox brakeCheckBox;
	 private JRadioButton brushRadioButton;
	 private JRadioButton brushlessRadioButton;
	 private ButtonGroup buttonGroup1;
	 private ButtonGroup buttonGroup2;
	 private JLabel jLabel1;
	 private JRadioButton linearRadioButton;
	 private JLabel motorTypeLabel;
	 private JLabel mtrFamilyLabel;
	 private JRadioButton rotaryRadioButton;
	 private JRadioButton stepperRadioButton;
	 private JRadioButton threePhaseStepperRadioButton;
	private JCheckBox verticalCheckBox;
	
	
	/**
	 * Components are built once here; their visibility and selection are set later, on every show.
	 */
	public BasicSetupMotor(BasicSetupWizard bs) {
		basicSetup = bs;
		initComponents();
	}

	@Override
	public void setVisible(boolean visible)
	{
		if(visible)
		{
			// Must be read before initGui, which uses it for the three-phase button's visibility.
			amp3PhaseCapable = MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable(); 
			initGui();
			this.setPreferredSize(new Dimension(480, 299));
			// Key listeners are added on show and removed on hide.
			addKeyListeners(getComponents());
		}
		else
			removeKeyListeners(getComponents());
		super.setVisible(visible);
	}
	
	/*This Panel contains Motor Family as well as Motor Type(Linear/Rotary).
	 * 
	 * Stepper is only shown for MSERIES Drives, along with the other options.
	 * 
	 * If the drive is three phase stepper capable then Three Phase Stepper is
	 * shown along with Brush/Brushless
	 * */
	private void initGui() {
		boolean visible = true;
		short   hwType = basicSetup.getHardwareType();
		// && binds tighter than ||, so the family is hidden on stepper or Junus hardware, or when
		// the drive is not brush capable and the wizard is not in three-phase stepper mode; e.g. a
		// drive that is not brush capable but is in three-phase mode keeps the family visible.
		if( AmplifierConstants.isAmpStepper(hwType) || 
			AmplifierConstants.isAmpJunus(hwType) ||
			(!MainApplication.progMgr.ampInUse.features.isAmpBrushCapable()) &&
			( !basicSetup.isThreePhaseStepperMode()) )
		{
			//Motor Family can not be chosen on these drives
			visible = false;
		}
        if(AmplifierConstants.isAmpMseries(hwType))
        {
        	// M-series overrides the test above, so the family buttons and Stepper are shown even
        	// if an earlier condition hid them.
        	visible = true;
        	//Add Stepper to Motor Family
        	stepperRadioButton.setVisible(true);
        }
        else 
        {
        	stepperRadioButton.setVisible(false);
        }
		mtrFamilyLabel.setVisible(visible);
		brushRadioButton.setVisible( (visible));
		brushlessRadioButton.setVisible( (visible ) );
		// Needs both conditions: with visible true but a drive that is not three-phase capable,
		// the button stays hidden.
		threePhaseStepperRadioButton.setVisible( (visible) && amp3PhaseCapable);
		// Linear is disabled, not hidden, when the drive reports linear off; Rotary is always
		// enabled.
		linearRadioButton.setEnabled( MainApplication.progMgr.ampInUse.features.isLinearEnabled() );
		
		/*default selection of radio button ..update gui from basicSetup class*/
		if (basicSetup.isThreePhaseStepperMode())
			threePhaseStepperRadioButton.setSelected(true);
		else 
			setupStandardMotorFamily();
		// setSelected fires no ActionEvent, so loading these selections does not run the handlers
		// or write anything back to the wizard.
		if (!basicSetup.isMotorLinear())
		{
				rotaryRadioButton.setSelected(true);
		}
		else
		{
				linearRadioButton.setSelected(true);
		}
		// The checkboxes mirror the wizard, so reopening the page shows the last choice.
		verticalCheckBox.setSelected(basicSetup.isVertical());
		brakeCheckBox.setSelected(basicSetup.isBrakePresent());
	}
	/*Selects the Motor Family radio button from the saved motor family;
	 * Brush is selected when no other family matches
	 * */
	private void setupStandardMotorFamily() 
	{
		// 48 is the value the Brushless handler writes, and 32 is the value that both Stepper and
		// Three Phase Stepper write; 32 maps back to Stepper only on M-series hardware, so
		// elsewhere it falls through to Brush.
		if (basicSetup.getMotorFamily()== 48)
			brushlessRadioButton.setSelected(true);
		else if((AmplifierConstants.isAmpMseries(basicSetup.getHardwareType())) &&
				(basicSetup.getMotorFamily() == 32))
			stepperRadioButton.setSelected(true);
		else
			brushRadioButton.setSelected(true);
	}
	//CME2__BEGIN_EDITOR_CODE
    private void initComponents() {
        // Group 1 makes the four family buttons exclusive; group 2 does the same for Rotary and
        // Linear.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        mtrFamilyLabel = new JLabel();
        brushlessRadioButton = new JRadioButton();
        brushRadioButton = new JRadioButton();
        motorTypeLabel = new JLabel();
        rotaryRadioButton = new JRadioButton();
        linearRadioButton = new JRadioButton();
        threePhaseStepperRadioButton = new JRadioButton();
        jLabel1 = new JLabel();
        stepperRadioButton = new JRadioButton();
        verticalCheckBox = new JCheckBox();
        brakeCheckBox = new JCheckBox();

        //CME2__GUI_BEGIN
         mtrFamilyLabel.setText("Motor Family:");//NOI18N
        
        
         buttonGroup1.add(brushlessRadioButton);
         // Each mnemonic letter (s, h, r, l, t, p, v, b) is distinct across the panel, so each Alt
         // key reaches one control.
         brushlessRadioButton.setMnemonic('s');//NOI18N
         brushlessRadioButton.setText("Brushless");//NOI18N
         // Zero border and margin strip the button's default padding, so the layout's 10-pixel
         // indent alone sets its position.
         brushlessRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));//NOI18N
         brushlessRadioButton.setMargin(new Insets(0, 0, 0, 0));//NOI18N
         brushlessRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 brushlessRadioButtonActionPerformed(evt);
             }
         });//NOI18N
         buttonGroup1.add(brushRadioButton);
         brushRadioButton.setMnemonic('h');//NOI18N
         brushRadioButton.setText("Brush");//NOI18N
         brushRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));//NOI18N
         brushRadioButton.setMargin(new Insets(0, 0, 0, 0));//NOI18N
         brushRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 brushRadioButtonActionPerformed(evt);
             }
         });//NOI18N
        
        
         motorTypeLabel.setText("Motor Type:");//NOI18N
        
        
         buttonGroup2.add(rotaryRadioButton);
         rotaryRadioButton.setMnemonic('r');//NOI18N
         rotaryRadioButton.setText("Rotary");//NOI18N
         rotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));//NOI18N
         rotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));//NOI18N
         rotaryRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 rotaryRadioButtonActionPerformed(evt);
             }
         });//NOI18N
         buttonGroup2.add(linearRadioButton);
         linearRadioButton.setMnemonic('l');//NOI18N
         linearRadioButton.setText("Linear");//NOI18N
         linearRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));//NOI18N
         linearRadioButton.setMargin(new Insets(0, 0, 0, 0));//NOI18N
         linearRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 linearRadioButtonActionPerformed(evt);
             }
         });//NOI18N
        
        
         buttonGroup1.add(threePhaseStepperRadioButton);
         threePhaseStepperRadioButton.setMnemonic('t');//NOI18N
         threePhaseStepperRadioButton.setText("Three Phase Stepper");//NOI18N
         threePhaseStepperRadioButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));//NOI18N
         threePhaseStepperRadioButton.setMargin(new Insets(0, 0, 0, 0));//NOI18N
         threePhaseStepperRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 threePhaseStepperRadioButtonActionPerformed(evt);
             }
         });//NOI18N
        
        
         jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));//NOI18N
         jLabel1.setText("Motor Options");//NOI18N
         buttonGroup1.add(stepperRadioButton);
         stepperRadioButton.setMnemonic('p');//NOI18N
         stepperRadioButton.setText("Stepper");//NOI18N
         stepperRadioButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));/*NOI18N*/
         stepperRadioButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 stepperRadioButtonActionPerformed(evt);
             }
         });//NOI18N
         verticalCheckBox.setMnemonic('v');//NOI18N
         verticalCheckBox.setText("Vertical");//NOI18N
         verticalCheckBox.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 verticalCheckBoxActionPerformed(evt);
             }
         });//NOI18N
        
        
         brakeCheckBox.setMnemonic('b');//NOI18N
         brakeCheckBox.setText("Brake");//NOI18N
         brakeCheckBox.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 brakeCheckBoxActionPerformed(evt);
             }
         });//NOI18N
//CME2__GUI_END
        

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the Brushless/Brush pair and the Rotary/Linear pair share one
        // non-resizable column indented 10 pixels, with Three Phase Stepper and Stepper placed
        // after it; a gap of at least 118 pixels trails the content.
        layout.setHorizontalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel1)
            .add(mtrFamilyLabel)
            .add(motorTypeLabel)
            .add(layout.createSequentialGroup()
            .add(10, 10, 10)
            .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, layout.createSequentialGroup()
            .add(rotaryRadioButton)
            .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
            .add(linearRadioButton))
            .add(GroupLayout.LEADING, layout.createSequentialGroup()
            .add(brushlessRadioButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(brushRadioButton)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(threePhaseStepperRadioButton)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(stepperRadioButton))
            .add(verticalCheckBox)
            .add(brakeCheckBox))
            .addContainerGap(118, Short.MAX_VALUE))
            );
        // Vertically, the four family buttons share one baseline row and the two type buttons
        // another, separated by fixed gaps of 25, 19 and 34 pixels.
        layout.setVerticalGroup(
             layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel1)
            .add(25, 25, 25)
            .add(mtrFamilyLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(brushlessRadioButton)
            .add(brushRadioButton)
            .add(threePhaseStepperRadioButton)
            .add(stepperRadioButton))
            .add(19, 19, 19)
            .add(motorTypeLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(rotaryRadioButton)
            .add(linearRadioButton))
            .add(34, 34, 34)
            .add(verticalCheckBox)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(brakeCheckBox)
            .addContainerGap(45, Short.MAX_VALUE))
            );
//CME2__END_EDITOR_CODE
    }

    /**
     * Writes the same family code, 32, as the Stepper handler and turns servo mode off; on reload,
     * initGui tells the two apart through isThreePhaseStepperMode, not through the family code.
     */
    private void threePhaseStepperRadioButtonActionPerformed(ActionEvent evt) {
    	basicSetup.setMotorFamily((short) 32);
		basicSetup.setServoMode(false);
    }

    private void linearRadioButtonActionPerformed(ActionEvent evt) {
		// The previous type is read before the write, so the check below knows whether this click
		// switches away from rotary.
		short oldType = basicSetup.getMotorType();
		
		basicSetup.setMotorType((short) 1);
		// when switching from a rotary motor, change the encoder
		// to none if it is set to a setting unsupported for a linear
		if (oldType == 0)
		{
			// e.g. rotary (0) with encoder 14 becomes linear (1) with encoder 0; encoder 5, or any
			// click made while the type was already 1, leaves the encoder unchanged.
			switch (basicSetup.getMotorEncoder())
			{
			case 8:
			case 14:
			case 17:
			case 18:
			case 19:
			case 22:
			case 23:
				basicSetup.setMotorEncoder((short) 0);
				break;
			default:
				break;
			}
		}
    }

    private void rotaryRadioButtonActionPerformed(ActionEvent evt) {
    	// No encoder check runs in this direction; any encoder code is kept when switching to
    	// rotary.
    	basicSetup.setMotorType((short) 0);
    }

    private void brushRadioButtonActionPerformed(ActionEvent evt) {
    	// Brush and Brushless both turn servo mode back on, undoing what the two stepper handlers
    	// set.
    	basicSetup.setMotorFamily((short) 16);
		basicSetup.setServoMode(true);
    }

    private void brushlessRadioButtonActionPerformed(ActionEvent evt) {
    	basicSetup.setMotorFamily((short) 48);
		basicSetup.setServoMode(true);
    }

    private void stepperRadioButtonActionPerformed(ActionEvent evt) {
    	basicSetup.setMotorFamily((short) 32);
		basicSetup.setServoMode(false);
    }

    private void verticalCheckBoxActionPerformed(ActionEvent evt) {
		// The box is read after the click has toggled it, so the wizard gets the new checked
		// state.
		basicSetup.setVertical(verticalCheckBox.isSelected());
    }

    private void brakeCheckBoxActionPerformed(ActionEvent evt) {
		basicSetup.setBrake(brakeCheckBox.isSelected());    	
    }


}
