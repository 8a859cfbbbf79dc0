/*
 * Swing panel with two tabs for viewing and editing the brake/stop and motor-wiring settings held
 * in a BasicSetupData.BrakeParams object, pushing each edit into MainApplication.progMgr.ampInUse.
 * Each time the panel is made visible, initGui copies the stored strings into the text fields and
 * shows, hides or disables controls according to the amplifier's feature flags. Pressing Enter in
 * a field, or moving focus out of a changed field, calls one handleX method per field. That method
 * raises m_inhibitGuiEvents, asks setParameter to set the amplifier's local value, and writes the
 * text into brakeParams only if the value was accepted. On a rejected value a warning with the
 * allowed range is shown, the field gets focus back and its text is restored from brakeParams, so
 * a rejected entry never reaches brakeParams through these handlers.
 */
package com.peltetro.cme2;

import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * BasicSetupBrake is main panel GUI for Brake Setup
 */
public class BasicSetupBrake extends CME2Panel {
    
    /**
     * Source and store of the values shown on both tabs, kept as strings. The handlers overwrite
     * an entry only after setParameter accepts it, and initGui and the focus-lost handlers read it
     * back to refill fields and to detect whether the user changed anything.
     */
    BasicSetupData.BrakeParams brakeParams = null;

    /**
     * Creates new form BasicSetupBrake
     * @param bp brake parameters shown and edited by this panel
     */
    public BasicSetupBrake(BasicSetupData.BrakeParams bp) {
        setName("BrakeStop");
        brakeParams = bp;
        // initComponents only builds widgets and listeners and reads nothing from brakeParams, so
        // the fields stay empty until setVisible(true) runs initGui.
        initComponents();
    }    
    
    /**
     * Reloads every field before the panel is shown, so values changed in brakeParams or in the
     * amplifier features since the last showing appear. Hiding does no reload and does not commit
     * text still being edited.
     */
    @Override
    public void setVisible(boolean visible){
        if(visible){
            initGui();
        }
        super.setVisible(visible);
    }

    /**
     * 
     * @return BrakeParams
     */
    public BasicSetupData.BrakeParams getBrakeParams(){
        return brakeParams;
    }
    
    /**
     * Needs initComponents to have run and MainApplication.progMgr.ampInUse to be set, since its
     * features are read here. setText raises no action event, so filling the fields does not run
     * the handlers. Index 1 of the tabbed pane is the Motor Wiring Detection tab, the second one
     * added in initComponents.
     */
    protected void initGui(){
        jLabel8.setText(Unit.getVelocityUnitsString()); // the unit the velocity is sent in
        delayTimeTextField.setText(brakeParams.getBrakeDelayTime());
        velocityTextField.setText(brakeParams.getBrakeActivationVel());
        pwmDelayTextField.setText(brakeParams.getPwmBrakeResponseTime());
        mtrCheckDelayTextField.setText(brakeParams.getMtrCheckDelay());
        mtrCheckCurrentTextField.setText(brakeParams.getMtrCheckCurrent());
        // When the amplifier lacks this feature the checkbox is only hidden. Its selection is left
        // as it was and the fault flag in brakeParams is not touched.
        if (MainApplication.progMgr.ampInUse.features.isBrakeForFaultsAvailable()){
            faultCheckBox.setVisible(true);
            faultCheckBox.setSelected(brakeParams.getFaultUsesBrake());
        }else{
            faultCheckBox.setVisible(false);
        }
        // need to enable/disable the gui
        jTabbedPane1.setEnabledAt(1, MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable());
    }
    
    /**
     * Sets a parameter's local value; on error shows a warning with the allowed range
     * @param paramId short
     * @param units short
     * @param newValue String
     * @return boolean
     */
    protected boolean setParameter(short paramId, short units, String newValue){
        String value;    
        // Validation and conversion are left to the amplifier object: a null result means
        // accepted, any other string is the error text. Nothing here touches brakeParams or the
        // text field; callers decide what to do with the result.
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, newValue, units);
        if (errorMsg != null){
            // Example: an error text E becomes E, then a line "Max Value is: " with the maximum,
            // then a line "Min Value is: " with the minimum, both fetched in the same units the
            // value was entered in.
            value = MainApplication.progMgr.ampInUse.getParameterMaxValue(paramId, units);
            errorMsg += "\nMax Value is: " + value;

            value = MainApplication.progMgr.ampInUse.getParameterMinValue(paramId, units);
            errorMsg += "\nMin Value is: " + value;

            // The dialog is shown before false is returned, so a failing caller has already told
            // the user and only needs to restore its field.
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            return false;
        }
        return true;
    }

    /**
     * Validates and commits the Brake/Stop delay text. The flag stays raised for the whole call
     * and is cleared on both exits, so a focus-lost or action event dispatched while the modal
     * warning dialog is open is ignored instead of checking the same text again.
     */
    private boolean handleBrakeDelayTime(){
        m_inhibitGuiEvents = true;
        if (!setParameter((short)83, (short)36, delayTimeTextField.getText())){
            // On rejection the bad text is dropped: focus is pulled back and the field shows the
            // last accepted value from brakeParams again.
            delayTimeTextField.requestFocus();
            delayTimeTextField.setText(brakeParams.getBrakeDelayTime());
            m_inhibitGuiEvents = false;
            return false;
        }
        // Reached only when the amplifier accepted the text, so brakeParams receives exactly the
        // string the user typed.
        brakeParams.setBrakeDelayTime(delayTimeTextField.getText());
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Same pattern as handleBrakeDelayTime, but the units come from Unit.getVelocityUnits() at
     * call time, so the number is read in whatever velocity units are current, matching the label
     * set by initGui.
     */
    private boolean handleBrakeActivationVelocity(){
        m_inhibitGuiEvents = true;
        if (!setParameter((short)85, Unit.getVelocityUnits(), velocityTextField.getText())){
            velocityTextField.requestFocus();
            velocityTextField.setText(brakeParams.getBrakeActivationVel());
            m_inhibitGuiEvents = false;
            return false;
        }
        brakeParams.setBrakeActivationVel(velocityTextField.getText());
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Same pattern for the PWM response time, with the same unit code as the brake delay time but
     * its own parameter id.
     */
    private boolean handlePwmDelayTime(){
        m_inhibitGuiEvents = true;
        if (!setParameter((short)84, (short)36, pwmDelayTextField.getText())){
            pwmDelayTextField.requestFocus();
            pwmDelayTextField.setText(brakeParams.getPwmBrakeResponseTime());
            m_inhibitGuiEvents = false;
            return false;
        }
        brakeParams.setPwmBrakeResponseTime(pwmDelayTextField.getText());
        m_inhibitGuiEvents = false;
        return true;
    }

    private void handleDefaultButton(){
        CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

        brakeParams.setBrakeDelayTime(calculateValues.getBrakeActivatonVelocity());
        setParameter((short)83, (short)36, brakeParams.getBrakeDelayTime());

        brakeParams.setBrakeActivationVel(calculateValues.getBrakeDelayTime());
        setParameter((short)85, Unit.getVelocityUnits(), brakeParams.getBrakeActivationVel());

        brakeParams.setPwmBrakeResponseTime(calculateValues.getBrakePWMDelayTime());
        setParameter((short)84, (short)36, brakeParams.getPwmBrakeResponseTime());

        initGui();
    }

    /**
     * Same pattern for the hold time on the Motor Wiring Detection tab, which shares the unit code
     * of the two brake times.
     */
    private boolean handleMtrCheckDelayTime(){
        m_inhibitGuiEvents = true;
        if (!setParameter((short)347, (short)36, mtrCheckDelayTextField.getText())){
            mtrCheckDelayTextField.requestFocus();
            mtrCheckDelayTextField.setText(brakeParams.getMtrCheckDelay());
            m_inhibitGuiEvents = false;
            return false;
        }
        brakeParams.setMtrCheckDelay(mtrCheckDelayTextField.getText());
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Same pattern for the motor check current, the only field in this panel sent with its own
     * unit code.
     */
    private boolean handleMtrCheckCurrent(){
        m_inhibitGuiEvents = true;
        if (!setParameter((short)413, (short)37, mtrCheckCurrentTextField.getText())){
            mtrCheckCurrentTextField.requestFocus();
            mtrCheckCurrentTextField.setText(brakeParams.getMtrCheckCurrent());
            m_inhibitGuiEvents = false;
            return false;
        }
        brakeParams.setMtrCheckCurrent(mtrCheckCurrentTextField.getText());
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Applied without any amplifier call or validation: the checkbox state goes straight into
     * brakeParams.
     */
    private void handleFaultUsesBrake (){
         brakeParams.setFaultUsesBrake(faultCheckBox.isSelected());
    }

    private void mtrCheckDefault (){
        // set to defaults
        brakeParams.setMtrCheckDelay("0");
        brakeParams.setMtrCheckCurrent("0");
        initGui();
    }
    /** This method is called from within the constructor to 
     * initialize the form.
     */
    private void initComponents() {
        // Builds the two tabs. The first holds the brake image, the three brake fields with their
        // unit labels, and the fault checkbox. The second holds the wiring diagram and the
        // hold-time and current fields. Each text field gets a focus listener and an action
        // listener that forward to the matching handler below.
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        delayTimeTextField = new JTextField();
        jLabel6 = new JLabel();
        jLabel4 = new JLabel();
        velocityTextField = new JTextField();
        jLabel8 = new JLabel();
        jLabel5 = new JLabel();
        pwmDelayTextField = new JTextField();
        jLabel7 = new JLabel();
        faultCheckBox = new JCheckBox();
        jPanel3 = new JPanel();
        diagramLabel = new JLabel();
        delayLabel = new JLabel();
        mtrCheckDelayTextField = new JTextField();
        delayUnitsLabel = new JLabel();
        currentLabel = new JLabel();
        mtrCheckCurrentTextField = new JTextField();
        currentUnitsLabel = new JLabel();

        // The image is loaded from the classpath under this path and must be present for the panel
        // to be built.
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/brake.gif"))); // NOI18N

        // The mnemonic plus setLabelFor moves keyboard focus into the delay field; the same letter
        // is used by delayLabel on the other tab.
        jLabel3.setDisplayedMnemonic('b');
        jLabel3.setLabelFor(delayTimeTextField);
        jLabel3.setText("Brake/Stop Delay Time:");

        delayTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
        delayTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                delayTimeTextFieldFocusLost(evt);
            }
        });
        delayTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delayTimeTextFieldActionPerformed(evt);
            }
        });

        jLabel6.setText("ms");

        jLabel4.setDisplayedMnemonic('s');
        jLabel4.setLabelFor(velocityTextField);
        jLabel4.setText("Brake/Stop Activation Velocity:");

        velocityTextField.setHorizontalAlignment(JTextField.TRAILING);
        velocityTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velocityTextFieldFocusLost(evt);
            }
        });
        velocityTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityTextFieldActionPerformed(evt);
            }
        });

        // Placeholder only: initGui replaces it with the current velocity units each time the
        // panel is shown.
        jLabel8.setText("rpm");

        jLabel5.setDisplayedMnemonic('p');
        jLabel5.setLabelFor(pwmDelayTextField);
        jLabel5.setText("PWM Delay Brake/Stop Response Time:");

        pwmDelayTextField.setHorizontalAlignment(JTextField.TRAILING);
        pwmDelayTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                pwmDelayTextFieldFocusLost(evt);
            }
        });
        pwmDelayTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pwmDelayTextFieldActionPerformed(evt);
            }
        });

        jLabel7.setText("ms");

        faultCheckBox.setText("Fault Activated Controlled Stop");
        faultCheckBox.setToolTipText("Brake activation will be used on a fault condition instead of disable");
        // Only an action listener is attached: toggling the checkbox commits at once, with no
        // focus-lost path like the text fields have.
        faultCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                faultCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontal layout: a label column, then a column of text fields that does not stretch
        // with the panel, with the velocity field fixed at 47 wide, then the unit labels. The
        // image and the checkbox sit on the left edge above and below.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel2).addGroup(jPanel2Layout.createSequentialGroup().addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel5).addComponent(jLabel4).addComponent(jLabel3)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false).addComponent(pwmDelayTextField).addComponent(delayTimeTextField).addComponent(velocityTextField, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel8).addComponent(jLabel6, Alignment.TRAILING)).addComponent(jLabel7, Alignment.TRAILING))).addComponent(faultCheckBox)).addContainerGap(23, Short.MAX_VALUE)));
        // Vertical layout: image, an 18-pixel gap, three baseline-aligned rows of label, field and
        // units, another 18-pixel gap, then the checkbox.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(jLabel2).addGap(18, 18, 18).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel3).addComponent(delayTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel4).addComponent(velocityTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel8)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel5).addComponent(pwmDelayTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel7)).addGap(18, 18, 18).addComponent(faultCheckBox).addContainerGap(16, Short.MAX_VALUE)));

        // Added first, so this is tab index 0 and the wiring tab added below becomes index 1, the
        // index initGui enables or disables.
        jTabbedPane1.addTab("Brake/Stop", jPanel2);

        diagramLabel.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/MtrWireCheck.jpg"))); // NOI18N

        delayLabel.setDisplayedMnemonic('b');
        delayLabel.setLabelFor(mtrCheckDelayTextField);
        delayLabel.setText("Brake Hold Time On Enable:");
        delayLabel.setToolTipText("");

        mtrCheckDelayTextField.setHorizontalAlignment(JTextField.TRAILING);
        mtrCheckDelayTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mtrCheckDelayTextFieldFocusLost(evt);
            }
        });
        mtrCheckDelayTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrCheckDelayTextFieldActionPerformed(evt);
            }
        });

        delayUnitsLabel.setText("ms");

        currentLabel.setDisplayedMnemonic('m');
        currentLabel.setLabelFor(mtrCheckCurrentTextField);
        currentLabel.setText("Motor Check Current:");

        mtrCheckCurrentTextField.setHorizontalAlignment(JTextField.TRAILING);
        mtrCheckCurrentTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                mtrCheckCurrentTextFieldFocusLost(evt);
            }
        });
        mtrCheckCurrentTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mtrCheckCurrentTextFieldActionPerformed(evt);
            }
        });

        currentUnitsLabel.setText("A");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Same scheme as the first tab: the diagram above a label column, a field column at least
        // 47 wide, and a units column.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(diagramLabel).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(delayLabel).addComponent(currentLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING, false).addComponent(mtrCheckDelayTextField, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE).addComponent(mtrCheckCurrentTextField)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(delayUnitsLabel).addComponent(currentUnitsLabel)))).addContainerGap(21, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(diagramLabel).addGap(18, 18, 18).addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE).addComponent(delayLabel).addComponent(mtrCheckDelayTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(delayUnitsLabel)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE).addComponent(currentLabel).addComponent(mtrCheckCurrentTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(currentUnitsLabel)).addContainerGap(69, Short.MAX_VALUE)));

        jTabbedPane1.addTab("Motor Wiring Detection", jPanel3);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        // The tabbed pane keeps its preferred width and a fixed preferred height of 440.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 440, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Enter in the delay field validates and commits, and moves focus to the next component only
     * on success.
     */
    private void delayTimeTextFieldActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        // transferFocus later triggers delayTimeTextFieldFocusLost. By then the text equals the
        // value just stored, so that handler returns without a second check.
        if(handleBrakeDelayTime())
            delayTimeTextField.transferFocus();
        
    }

    private void velocityTextFieldActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        if (handleBrakeActivationVelocity())
            velocityTextField.transferFocus();

    }

    private void pwmDelayTextFieldActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        if (handlePwmDelayTime())
            pwmDelayTextField.transferFocus();
    }

    /**
     * Leaving the field validates only when its text differs from the stored value. Example:
     * stored "10", the user types "10" and tabs away, compareTo returns 0 and nothing is sent;
     * typing "12" instead goes through handleBrakeDelayTime.
     */
    private void delayTimeTextFieldFocusLost(FocusEvent evt) {

        // ignore if we are setting GUI or processing an action event
        if(m_inhibitGuiEvents)
            return;

        // if not modified just return
        if (delayTimeTextField.getText().compareTo(brakeParams.getBrakeDelayTime()) == 0)
            return;

        // After a failure the field text has already been restored from brakeParams, so leaving it
        // again at once finds no change and passes.
        if (!handleBrakeDelayTime())
            // reget focus if there was an error and abort
            delayTimeTextField.requestFocus();
    }

    /**
     * Same check-then-commit flow as the delay field; the comparison is against the stored
     * velocity string, so a number typed in other units but spelled the same is seen as unchanged.
     */
    private void velocityTextFieldFocusLost(FocusEvent evt) {
        // ignore if we are setting GUI or processing an action event
        if(m_inhibitGuiEvents)
            return;

        // if not modified just return
        if (velocityTextField.getText().compareTo(brakeParams.getBrakeActivationVel()) == 0)
            return;

        if (!handleBrakeActivationVelocity())
            // reget focus if there was an error and abort
             velocityTextField.requestFocus();
    }

    /**
     * Same flow as the delay field, for the PWM response time.
     */
    private void pwmDelayTextFieldFocusLost(FocusEvent evt) {
        // ignore if we are setting GUI or processing an action event
        if(m_inhibitGuiEvents)
            return;

        // if not modified just return
        if (pwmDelayTextField.getText().compareTo(brakeParams.getPwmBrakeResponseTime()) == 0)
            return;

        if (!handlePwmDelayTime())
            // reget focus if there was an error and abort
            pwmDelayTextField.requestFocus();
    }

    /**
     * Same flow as the delay field, for the hold time on the wiring tab.
     */
    private void mtrCheckDelayTextFieldFocusLost(FocusEvent evt) {
        // ignore if we are setting GUI or processing an action event
        if(m_inhibitGuiEvents)
            return;

        // if not modified just return
        if (mtrCheckDelayTextField.getText().compareTo(brakeParams.getMtrCheckDelay()) == 0)
            return;

        if (!handleMtrCheckDelayTime())
            mtrCheckDelayTextField.requestFocus();
    }

    /**
     * Enter in the hold-time field validates and commits, then moves focus on; the focus-lost
     * handler that follows sees no change.
     */
    private void mtrCheckDelayTextFieldActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        if(handleMtrCheckDelayTime())
            mtrCheckDelayTextField.transferFocus();
    }

    /**
     * Same flow as the delay field, for the motor check current.
     */
    private void mtrCheckCurrentTextFieldFocusLost(FocusEvent evt) {
        // ignore if we are setting GUI or processing an action event
        if(m_inhibitGuiEvents)
            return;

        // if not modified just return
        if (mtrCheckCurrentTextField.getText().compareTo(brakeParams.getMtrCheckCurrent()) == 0)
            return;

        if (!handleMtrCheckCurrent())
            mtrCheckCurrentTextField.requestFocus();
    }

    /**
     * Enter in the current field validates and commits, then moves focus on only if the value was
     * accepted.
     */
    private void mtrCheckCurrentTextFieldActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        if(handleMtrCheckCurrent())
            mtrCheckCurrentTextField.transferFocus();
    }

    /**
     * Checks the flag like the text-field handlers do. initGui's setSelected raises no action
     * event, so filling the checkbox does not come through here.
     */
    private void faultCheckBoxActionPerformed(ActionEvent evt) {
        // ignore if we are setting GUI or processing a focus change
        if(m_inhibitGuiEvents)
            return;

        handleFaultUsesBrake();
    }

    private JLabel currentLabel;
    private JLabel currentUnitsLabel;
    private JLabel delayLabel;
    private JTextField delayTimeTextField;
    private JLabel delayUnitsLabel;
    private JLabel diagramLabel;
    private JCheckBox faultCheckBox;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * The velocity unit label, the only label whose text changes after construction.
     */
    private JLabel jLabel8;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTabbedPane jTabbedPane1;
    private JTextField mtrCheckCurrentTextField;
    private JTextField mtrCheckDelayTextField;
    private JTextField pwmDelayTextField;
    private JTextField velocityTextField;

}
