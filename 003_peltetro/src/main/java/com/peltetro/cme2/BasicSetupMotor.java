/*
 * A wizard page for choosing the motor family (brush, brushless or three-phase stepper) and the
 * motor type (rotary or linear). Each time it is shown, setVisible re-reads the amp's three-phase
 * capability, runs initGui to set visibility and selection from the wizard's values, and adds key
 * listeners; hiding the page removes them. The radio button handlers write codes straight back to
 * the wizard: family 16, 48 or 32, and type 0 or 1. Two button groups keep the family choice and
 * the type choice exclusive, each on its own.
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
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupMotor extends CME2Panel {

  /**
   * Set in the constructor; it is both the source of the values shown and the target of every
   * change.
   */
  BasicSetupWizard basicSetup;
  /**
   * Cached on each show; initGui reads it, so it must be refreshed before initGui runs.
   */
  private boolean amp3PhaseCapable;

  /** Creates new form BasicSetupMotor */
  public BasicSetupMotor(BasicSetupWizard bsw) {
    basicSetup = bsw;
    initComponents();
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      amp3PhaseCapable = MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable();
      initGui();
      setPreferredSize(new Dimension(410, 280));
      // Listeners are added on every show and removed on every hide, so the two must stay paired.
      addKeyListeners(getComponents());
    } else
      removeKeyListeners(getComponents());
    super.setVisible(visible);
  }

  /**
   * Hides the family row for Stepnet and Junus amps, and for amps that cannot drive brush motors
   * unless three-phase stepper mode is on. The stepper button also needs three-phase capability.
   */
  private void initGui() {
    short hwType = basicSetup.getHardwareType();
    boolean visible = true;

    if (AmplifierConstants.isAmpStepnet(hwType)  || AmplifierConstants.isAmpJunus(hwType))
      visible = false;
    else if (!MainApplication.progMgr.ampInUse.features.isAmpBrushCapable() &&
            !basicSetup.isThreePhaseStepperMode())
      visible = false;

    mtrFamilyLabel.setVisible(visible);
    brushRadioButton.setVisible(visible);
    brushlessRadioButton.setVisible(visible);
    threePhaseStepperRadioButton.setVisible(visible && amp3PhaseCapable);

    // Linear is only enabled when the feature allows it, but the selection below can still pick it
    // when the stored motor type is non-zero.
    linearRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isLinearEnabled());
    
    // setSelected does not fire ActionEvents, so loading the selection here never writes back to
    // the wizard through the handlers.
    if (basicSetup.isThreePhaseStepperMode())
      threePhaseStepperRadioButton.setSelected(true);
    else {
      // Handle standard (or default) mode.
      setupStandardMotorFamily();
    }

    // Any motor type other than 0 selects Linear.
    if (basicSetup.getMotorType() == 0)
      rotaryRadioButton.setSelected(true);
    else
      linearRadioButton.setSelected(true);
  }

  /**
   * Only 48 selects Brushless; any other family, 32 included, selects Brush. This runs only
   * outside three-phase stepper mode.
   */
  private void setupStandardMotorFamily() {
    if(basicSetup.getMotorFamily() == 48)
      brushlessRadioButton.setSelected(true);
    else
      brushRadioButton.setSelected(true);
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    // buttonGroup1 holds brushless, brush and three-phase stepper; buttonGroup2 holds rotary and
    // linear.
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

    mtrFamilyLabel.setText("Motor Family:");

    buttonGroup1.add(brushlessRadioButton);
    brushlessRadioButton.setMnemonic('s');
    brushlessRadioButton.setText("Brushless");
    brushlessRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    brushlessRadioButton.setMargin(new Insets(0, 0, 0, 0));
    brushlessRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        brushlessRadioButtonActionPerformed(evt);
      }
    });

    buttonGroup1.add(brushRadioButton);
    brushRadioButton.setMnemonic('h');
    brushRadioButton.setText("Brush");
    brushRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    brushRadioButton.setMargin(new Insets(0, 0, 0, 0));
    brushRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        brushRadioButtonActionPerformed(evt);
      }
    });

    motorTypeLabel.setText("Motor Type:");

    buttonGroup2.add(rotaryRadioButton);
    rotaryRadioButton.setMnemonic('r');
    rotaryRadioButton.setText("Rotary");
    rotaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rotaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
    rotaryRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        rotaryRadioButtonActionPerformed(evt);
      }
    });

    buttonGroup2.add(linearRadioButton);
    linearRadioButton.setMnemonic('l');
    linearRadioButton.setText("Linear");
    linearRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    linearRadioButton.setMargin(new Insets(0, 0, 0, 0));
    linearRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        linearRadioButtonActionPerformed(evt);
      }
    });

    // Putting the stepper button in the same group as brush and brushless makes all three mutually
    // exclusive.
    buttonGroup1.add(threePhaseStepperRadioButton);
    threePhaseStepperRadioButton.setMnemonic('t');
    threePhaseStepperRadioButton.setText("Three Phase Stepper");
    threePhaseStepperRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    threePhaseStepperRadioButton.setMargin(new Insets(0, 0, 0, 0));
    threePhaseStepperRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        threePhaseStepperRadioButtonActionPerformed(evt);
      }
    });

    jLabel1.setFont(new Font("Dialog", Font.BOLD, 16));
    jLabel1.setText("Motor Options");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The labels share one column, and the radio rows are indented 10 px; the trailing container
    // gap is at least 150 px and can grow.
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
      .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(linearRadioButton))
      .add(GroupLayout.LEADING, layout.createSequentialGroup()
      .add(brushlessRadioButton)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(brushRadioButton)))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(threePhaseStepperRadioButton)))
      .addContainerGap(150, Short.MAX_VALUE))
      );
    // The rows are stacked with fixed 25 px and 23 px gaps between sections, and the buttons in
    // each row are baseline-aligned.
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
      .add(threePhaseStepperRadioButton))
      .add(23, 23, 23)
      .add(motorTypeLabel)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(layout.createParallelGroup(GroupLayout.BASELINE)
      .add(rotaryRadioButton)
      .add(linearRadioButton))
      .addContainerGap(126, Short.MAX_VALUE))
      );
  }

  /**
   * Sets family 32 and turns servo mode off. The brush and brushless handlers only set the family
   * and leave servo mode as it is.
   */
  private void threePhaseStepperRadioButtonActionPerformed(ActionEvent evt) {
    basicSetup.setMotorFamily((short) 32);
    basicSetup.setServoMode(false);
  }

  /**
   * Motor type code 1 means linear, and initGui reads any non-zero code back as linear.
   */
  private void linearRadioButtonActionPerformed(ActionEvent evt) {
    basicSetup.setMotorType((short) 1);
  }

  /**
   * Motor type code 0 is the one value initGui shows as rotary.
   */
  private void rotaryRadioButtonActionPerformed(ActionEvent evt) {
    basicSetup.setMotorType((short) 0);
  }

  /**
   * Family code 16; initGui selects Brush for any code other than 48.
   */
  private void brushRadioButtonActionPerformed(ActionEvent evt) {
    basicSetup.setMotorFamily((short) 16);
  }

  /**
   * Family code 48, the only value setupStandardMotorFamily maps to Brushless.
   */
  private void brushlessRadioButtonActionPerformed(ActionEvent evt) {
    basicSetup.setMotorFamily((short) 48);
  }


  /**
   * These components are built in initComponents; initGui and the handlers use them only after
   * construction.
   */
  private ButtonGroup buttonGroup1;
  private ButtonGroup buttonGroup2;
  private JRadioButton brushRadioButton;
  private JRadioButton brushlessRadioButton;
  private JLabel jLabel1;
  private JRadioButton linearRadioButton;
  private JLabel motorTypeLabel;
  private JLabel mtrFamilyLabel;
  private JRadioButton rotaryRadioButton;
  private JRadioButton threePhaseStepperRadioButton;

}
