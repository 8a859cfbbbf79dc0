/*
 * Wizard page that shows and edits a servo amplifier's commutation mode, its velocity source (back
 * EMF or Halls), its Multi-mode port setting, the encoder output count divide with an optional
 * custom output count, and the reduced maximum output frequency. Each time the page becomes
 * visible, initGui rebuilds every control from the wizard state while m_inhibitGuiEvents is set,
 * so combo listeners ignore the programmatic changes. After that, the action and focus handlers
 * write each user choice straight back to the wizard. The count divide and frequency parts are
 * enabled only while an emulated feedback option is selected in the Multi-mode combo, so a change
 * there refreshes both parts.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Basic setup wizard page for Servo-specific channels.
 * 
 * Depending on the amp features some parts of the page may be invisible.
 * The page is never empty since it always contains at least commutation 
 * selection. Also the Hall and back EMF velocity options always show up 
 * here even if not really selectable by user.
 */
public class BasicSetupServoMisc extends BasicSetupMisc {
    
    /**
     * Stored reduce-frequency codes; each value is also the index of its button in
     * reduceFrequencyRadioButtons, so the order there must match these numbers.
     */
    private static final int REDUCE_FREQUENCY_NO_CHANGE   = 0;
    private static final int REDUCE_FREQUENCY_DIVIDE_BY_2 = 1;
    private static final int REDUCE_FREQUENCY_DIVIDE_BY_4 = 2;
    private static final int REDUCE_FREQUENCY_DIVIDE_BY_8 = 3;    
    
    // This list of string appears for the user;
    private static final String[] DIVIDE_COMBO_BOX_ITEMS = 
        new String[]{"None", "0.5", "2", "4", "8", "16", "32", "64", "128", "256"};
    
    /**
     * Extra last entry, added only on amps that support custom output counts; the wizard stores it
     * as divide code 15 rather than as its index, which is 10.
     */
    private static final String SIMULATED_ENC_OUT_COUNTS = "Custom";
    
    // Mode of operation is the first level of classification applied to the type of feedback used:
    private static enum OpMode {CURRENT, VELOCITY, POSITION}; 
    
    /**
     * Recomputed by setOpMode each time the page is shown; it decides which velocity radio buttons
     * may be enabled.
     */
    private OpMode opMode = OpMode.CURRENT;

    /**
     * Indexed by the REDUCE_FREQUENCY_* codes, so a stored code 0..3 maps directly to its button.
     */
    private final JRadioButton[] reduceFrequencyRadioButtons;
    
    /**
     * Set in initEncCountDivideGui, and only when the amp has both encoder output and divide
     * capability; handleEncOutDivide reads it to decide whether to touch the custom counts line.
     */
    private boolean simulatedEncOutputCapable;   // T/F if available on current amp.
    /**
     * Last accepted simulated output count; the text field is reset to it after every edit, and
     * edits are compared with it to tell whether anything changed.
     */
    private int encOutputCounts;

    /**
     * Creates new form BasicSetupServoMisc.
     */
    public BasicSetupServoMisc(BasicSetupWizard bs) {
        // Stored before initComponents so that later handlers can reach the wizard.
        basicSetup = bs;       
        
        initComponents();

        // Built after initComponents because that method creates the four buttons; the order
        // matches the REDUCE_FREQUENCY_* codes.
        reduceFrequencyRadioButtons = new JRadioButton[] {noChangeRadioButton,
                                                          divideBy2RadioButton,
                                                          divideBy4RadioButton,
                                                          divideBy8RadioButton};
    }
    
    /**
     * Refreshes the whole page from the wizard state each time it is shown, so choices made on
     * other wizard pages appear here.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            initGui(); 
        }
        super.setVisible(visible);
    }     
    
    /**
     * Locks some Gui events to prevent unnecessary reaction of Gui 
     * (and infinite recursive calls too) on a program change.   
     */
    private void initGui() {
        // While true, the combo box listeners skip their handlers, so programmatic selection
        // changes below are not written back as user edits. Radio button setSelected raises no
        // ActionEvent, so those buttons need no guard.
        m_inhibitGuiEvents = true;
        
        // Must run before initVelocityGui, which reads opMode.
        setOpMode();
        
        // Runs before the divide and frequency parts because both read the Multi-mode selection
        // through simulatedEncoderOutputSelected.
        initMultiModeGui();        
        initEncCountDivideGui();
        initCommutationGui();
        initVelocityGui();        
        initReduceMaxOutputFrequencyGui();
        
        m_inhibitGuiEvents = false;     
    }
    
    
    /**              Encoder Counts Divide GUI part 
     ****************************************************/
    
    /**
     * @return Whether any simulated mode is selected in the Multi-mode
     * combo box.
     */
    private boolean simulatedEncoderOutputSelected() {
        // False when there is no encoder output port, so the divide and frequency controls stay
        // disabled; otherwise true only for the two emulated feedback entries, matched by their
        // exact text.
        return (basicSetup.encOutCapable &&
                Arrays.asList(new String[]{"Emulated Motor Feedback", 
                                           "Emulated Load Feedback"}).
                                   contains((String) multiModeComboBox.getSelectedItem()));
    }
    
    /**
     * Hides the custom counts line by default and shows it only on amps that support custom
     * counts. Without both encoder output and divide capability, the whole count divide row is
     * hidden instead.
     */
    private void initEncCountDivideGui() {
        simulatedEncOutCountsLabel.setVisible(false);
        simulatedEncOutCountsTextField.setVisible(false);
        simulatedEncOutCountsUnitLabel.setVisible(false);
        if (basicSetup.encOutCapable && basicSetup.encOutDivideCapable){   
            
            simulatedEncOutputCapable = 
                MainApplication.progMgr.ampInUse.features.isSimulatedEncoderOutputCountsCapable();
            if (simulatedEncOutputCapable){   
                // Rebuilds the items each time the page is shown, with "Custom" appended as the
                // last entry.
                Utility.setupComboBox(countDivideComboBox, 
                        ArrayUtilities.expandArray(DIVIDE_COMBO_BOX_ITEMS, 
                                                              new String[]{SIMULATED_ENC_OUT_COUNTS}).
                                                               toArray(new String[]{}));
                simulatedEncOutCountsLabel.setVisible(true);
                simulatedEncOutCountsTextField.setVisible(true);
                simulatedEncOutCountsUnitLabel.setVisible(true);                
                // Loads the stored count into both the field and encOutputCounts, so later edits
                // are compared against the current wizard value.
                encOutputCounts = basicSetup.getEncoderSimulatedOutputCounts();
                simulatedEncOutCountsTextField.setText(Integer.toString(encOutputCounts));
            } else {
                Utility.setupComboBox(countDivideComboBox, DIVIDE_COMBO_BOX_ITEMS);
            }
            // Selects the stored divide and enables the custom counts line to match.
            updateEncCountDivideGui();
        } else {
            countDivideComboBox.setVisible(false);
            countDivideLabel.setVisible(false);
        }            
    }
    
    /**
     * The divide combo is usable only while emulated feedback is selected. If it is not, index 0
     * ("None") is selected, and the call at the end then stores divide 0 in the wizard.
     */
    private void updateEncCountDivideGui() {
        boolean enabled = simulatedEncoderOutputSelected();
        countDivideComboBox.setEnabled(enabled);
        countDivideLabel.setEnabled(enabled);
        if (enabled) {
            // Code 15 is shown by selecting the "Custom" item; any other code is used directly as
            // the combo index.
            int encOutDivide = basicSetup.getEncOutDivide();
            if (encOutDivide == 15){
                countDivideComboBox.setSelectedItem(SIMULATED_ENC_OUT_COUNTS);
            } else {
                countDivideComboBox.setSelectedIndex(encOutDivide);
            }
        } else {
             countDivideComboBox.setSelectedIndex(0);
        }
        // Writes the shown selection back to the wizard, so the stored divide always matches the
        // combo after an update.
        handleEncOutDivide(); // Enables/disables the simulated part of the GUI
    }    

    
    /**              Reduce Output Maximum Frequency GUI part 
     ****************************************************/    
    
    private void initReduceMaxOutputFrequencyGui() {
        // Without frequency-reduce capability the panel is hidden and the wizard value is left
        // untouched.
        if (basicSetup.encOutFrequencyReduceCapable) {
            updateReduceMaxOutputFrequencyGui();
        } else {            
            reduceMaxOutputFrequencyPanel.setVisible(false);
        }
    }
    
    
    /**
     * Enabled only with emulated feedback selected; otherwise no button is selected and the wizard
     * is reset to NO_CHANGE (0).
     */
    private void updateReduceMaxOutputFrequencyGui() {
        boolean enabled = simulatedEncoderOutputSelected();
        reduceMaxOutputFrequencyPanel.setEnabled(enabled);
        for (JRadioButton rb: reduceFrequencyRadioButtons){
            rb.setEnabled(enabled);
        }
        if (enabled) {
            // The stored code is used as an array index, so it must be 0..3 for one of the four
            // buttons to be selected.
            reduceFrequencyRadioButtons[basicSetup.getEncOutReduceFrequency()].setSelected(true);
        } else {
            reduceOutputFrequencyButtonGroup.clearSelection();
            basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_NO_CHANGE);
        }
    }

    
    /**                          Velocity GUI part 
     ****************************************************/   
    
    
    private void setOpMode(){
        // Any op mode string other than "Current" or "Velocity" is treated as POSITION.
        String opModeStr = AmplifierConstants.getOpModeFromDesiredState(basicSetup.getFlashDesiredState());
        if (opModeStr.equals("Current")) {
            opMode = OpMode.CURRENT;
        }else if (opModeStr.equals("Velocity")) {
            opMode = OpMode.VELOCITY; 
        }else{
            opMode = OpMode.POSITION;
        }
    }


    /**
     * Fills the Multi-mode combo from the wizard options and selects the current configuration.
     * The combo stays disabled when the configuration is locked or there is only one option to
     * choose.
     */
    private void initMultiModeGui() {
        if (basicSetup.encOutCapable) {
            GuiUtilities.setupComboBox(multiModeComboBox, basicSetup.getEncOutOptions());
            
            // Called before getEncOutConfigString so that the string read next reflects the
            // prepared configuration.
            basicSetup.setupEncOutConfig();
            multiModeComboBox.setSelectedItem(basicSetup.getEncOutConfigString());

            boolean enabled =  !basicSetup.isEncOutCfgLocked() && 
                                multiModeComboBox.getItemCount() > 1;
            multiModeComboBox.setEnabled(enabled);
            multiModeLabel.setEnabled(enabled);
        } else { // No Multi-mode port
            multiModeComboBox.setVisible(false);   
            multiModeLabel.setVisible(false);            
        }
    }
    
    
    /**
     * Back EMF velocity is offered only when the amp supports it, no motor encoder is set, and the
     * mode is velocity or position.
     */
    private boolean isBackEmfVelocityEnabled(){
        return (basicSetup.backEmfCapable && basicSetup.isMotorEncoderNone() &&
                (opMode == OpMode.VELOCITY || opMode == OpMode.POSITION));
    }
    
    
    /**
     * In current mode Halls are never offered. Velocity mode checks hallVelCapable and position
     * mode checks hallPosCapable, and both modes also need a non-zero Hall type and no motor
     * encoder.
     */
    private boolean isHallVelocityPositionEnabled(){
        if (opMode == OpMode.CURRENT) {
            return false;
        } else {
            return (((opMode == OpMode.VELOCITY) ? basicSetup.hallVelCapable :
                                                   basicSetup.hallPosCapable) && 
                    (basicSetup.getHallType() != 0) && basicSetup.isMotorEncoderNone());
        }
    }
    
    
    /**
     * Sets the enabled state and selection of the two velocity source buttons from the wizard's
     * motor encoder value, where 1 means back EMF and 6 means Halls.
     */
    private void initVelocityGui() {
        hallVelPosRadioButton.setText(basicSetup.getHallVelText());
        

        /** Get checkbox state **/
        boolean backEmfEnabled = isBackEmfVelocityEnabled();
        // A matching encoder value counts as selected only when the option is enabled.
        boolean backEmfSelected = backEmfEnabled?
                                  basicSetup.getMotorEncoder() == 1 : false;
        
        boolean hallVelPosEnabled = isHallVelocityPositionEnabled();
        boolean hallVelPosSelected = hallVelPosEnabled? 
                                     basicSetup.getMotorEncoder() == 6 : false;
        
                                 
        /** update GUI **/
        backEmfRadioButton.setEnabled(backEmfEnabled);
        hallVelPosRadioButton.setEnabled(hallVelPosEnabled); 
        // If no enabled option is selected, the group is cleared so neither button shows a choice.
        if ((backEmfEnabled || hallVelPosEnabled) &&
            (backEmfSelected || hallVelPosSelected)) {
            // With both options enabled the user may switch between them, so the stored choice is
            // selected and both buttons stay enabled.
            if (backEmfEnabled && hallVelPosEnabled) {
                if (backEmfSelected) {           
                    backEmfRadioButton.setSelected(true);
                } else { //Hall
                    hallVelPosRadioButton.setSelected(true);
                }
            } else {
                // With only one option enabled and it already selected, the button shows as
                // selected but is disabled, which locks that choice on this page.
                if (backEmfEnabled) {
                    backEmfRadioButton.setSelected(backEmfSelected);
                    backEmfRadioButton.setEnabled(false);
                } else { //Hall
                    hallVelPosRadioButton.setSelected(hallVelPosSelected);
                    hallVelPosRadioButton.setEnabled(false);
                }
            }
        } else {
            velocityButtonGroup.clearSelection();
        }
    }
    
    
    /**                           Commutation part 
     ****************************************************/

    private void initCommutationGui() {
        // Each button is enabled from wizard capability; the selection is then copied from the
        // wizard, and the group is cleared if none of the three is selected.
        sineRadioButton.setEnabled(basicSetup.isSinusoidalEnabled());
        trapRadioButton.setEnabled(basicSetup.isTrapEnabled()); 
        estSineRadioButton.setEnabled(basicSetup.isEstSineEnabled());
        
        boolean sinSelected   = basicSetup.isSinusoidalSelected();
        boolean trapSelected  = basicSetup.isTrapSelected();        
        boolean estSineSelected = basicSetup.isEstSineSelected();
        if (trapSelected || sinSelected  || estSineSelected) {            
            sineRadioButton.setSelected(sinSelected);
            trapRadioButton.setSelected(trapSelected);
            estSineRadioButton.setSelected(estSineSelected);
        } else {
            commutaionButtonGroup.clearSelection();
        }
    }
    
    
    /**               Components Action Listeners 
     ****************************************************/

    /**
     * Changes Count Divide and enables/disables the line for simulated counts.
     */
    private void handleEncOutDivide() {
        // "Custom" is stored as divide code 15; any other entry is stored as its combo index, so
        // "2" at index 2 stores 2.
        boolean simulatedSelected = countDivideComboBox.getSelectedItem().
                                      equals(SIMULATED_ENC_OUT_COUNTS);
        basicSetup.setEncOutDivide(simulatedSelected ? 15 : 
                                                       countDivideComboBox.getSelectedIndex());
        
        // The simulated counts line is enabled only when the custom divide is selected:
        if (simulatedEncOutputCapable){
            simulatedEncOutCountsLabel.setEnabled(simulatedSelected);
            simulatedEncOutCountsTextField.setEnabled(simulatedSelected);
            simulatedEncOutCountsUnitLabel.setEnabled(simulatedSelected);
        }
    }
    
    /**
     * Changes the Multi-mode port option and updates the Count Divide and
     * Reduce Max Output Frequency parts, which are enabled depending on
     * the current selected Multi-mode/Encoder output configuration.
     */
    private void handleMultiModeComboBox() {
        // Converts the shown option text to the wizard's encoder output mode code before storing
        // it.
        short cfg = AmplifierConstants.convertEncOutModeString(
                                        (String) multiModeComboBox.getSelectedItem());        
        basicSetup.setEncOutMode(cfg);
        // On this path the inhibit flag is off, so the selection changes made in
        // updateEncCountDivideGui also reach handleEncOutDivide through the combo listener.
        updateEncCountDivideGui();    
        updateReduceMaxOutputFrequencyGui();
    }
    
    /**
     * Checks the text field input validity and handles the change.
     * @return Whether the change is valid
     */
    private boolean handleSimulatedEncoderOutCountsChange() {
        // Returns false without doing anything while the GUI is being initialised or when the text
        // equals the last accepted count. A text that differs only in form, such as "0100" against
        // 100, is still processed.
        String userValue = simulatedEncOutCountsTextField.getText();
        if (!m_inhibitGuiEvents && !userValue.equals(Integer.toString(encOutputCounts))){
            // Set while the value is handled, so any nested call made during this time returns
            // false at once.
            m_inhibitGuiEvents = true;            
            int counts;
            boolean valid = false;
            try {
                // For example, "-5" parses but fails the range check, so it is rejected silently.
                // "abc" or "3000000000", which overflows an int, throws and shows the warning.
                // Either way the field is reset to the last accepted count.
                counts = Integer.parseInt(userValue);
                valid = counts >= 0;
                if (valid){
                    encOutputCounts = counts;
                    basicSetup.setEncoderSimulatedOutputCounts(counts);
                }
            } catch (NumberFormatException e) {
                CmeMsgBox.displayWarningDialog(
                        String.format("Interget values in range 0...%s only.", Integer.MAX_VALUE), 
                        "Parameter Error");
            }
            // Restores the text from the last accepted value, which also normalises accepted input
            // such as "0100" to "100".
            simulatedEncOutCountsTextField.setText(Integer.toString(encOutputCounts));
            m_inhibitGuiEvents = false;
            return valid;
        } else {
            return false;
        }
                
    }    
    

    /**
     * Creates all controls, wires each listener to its handler method, and lays out the page with
     * GroupLayout. Top to bottom the page shows the title, commutation panel, the two velocity
     * buttons, Multi-mode row, count divide row, custom counts row and the frequency panel.
     */
    private void initComponents() {
        commutaionButtonGroup = new ButtonGroup();
        velocityButtonGroup = new ButtonGroup();
        reduceOutputFrequencyButtonGroup = new ButtonGroup();
        titleLabel = new JLabel();
        commutationModePanel = new JPanel();
        sineRadioButton = new JRadioButton();
        trapRadioButton = new JRadioButton();
        estSineRadioButton = new JRadioButton();
        backEmfRadioButton = new JRadioButton();
        hallVelPosRadioButton = new JRadioButton();
        multiModeLabel = new JLabel();
        multiModeComboBox = new JComboBox();
        countDivideLabel = new JLabel();
        countDivideComboBox = new JComboBox<>();
        simulatedEncOutCountsLabel = new JLabel();
        simulatedEncOutCountsTextField = new JTextField();
        simulatedEncOutCountsUnitLabel = new JLabel();
        reduceMaxOutputFrequencyPanel = new JPanel();
        noChangeRadioButton = new JRadioButton();
        divideBy2RadioButton = new JRadioButton();
        divideBy4RadioButton = new JRadioButton();
        divideBy8RadioButton = new JRadioButton();

        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Miscellaneous Options");

        commutationModePanel.setBorder(BorderFactory.createTitledBorder("Commutation Mode:"));

        // The three commutation buttons share one group, so only one can be selected;
        // initCommutationGui clears the group when the wizard has none selected.
        commutaionButtonGroup.add(sineRadioButton);
        sineRadioButton.setMnemonic('s');
        sineRadioButton.setText("Sinusoidal");
        sineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sineRadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Each focus handler re-applies the choice when the button gains focus while already
        // selected; each action handler writes it on click.
        sineRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                sineRadioButtonFocusGained(evt);
            }
        });
        sineRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sineRadioButtonActionPerformed(evt);
            }
        });

        commutaionButtonGroup.add(trapRadioButton);
        trapRadioButton.setMnemonic('t');
        trapRadioButton.setText("Trapezoidal");
        trapRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trapRadioButton.setMargin(new Insets(0, 0, 0, 0));
        trapRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                trapRadioButtonFocusGained(evt);
            }
        });
        trapRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                trapRadioButtonActionPerformed(evt);
            }
        });

        commutaionButtonGroup.add(estSineRadioButton);
        estSineRadioButton.setMnemonic('m');
        estSineRadioButton.setText("Estimated Sinusoidal");
        estSineRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        estSineRadioButton.setMargin(new Insets(0, 0, 0, 0));
        estSineRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                estSineRadioButtonFocusGained(evt);
            }
        });
        estSineRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                estSineRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout commutationModePanelLayout = new GroupLayout(commutationModePanel);
        commutationModePanel.setLayout(commutationModePanelLayout);
        commutationModePanelLayout.setHorizontalGroup(commutationModePanelLayout.
                                           createParallelGroup(GroupLayout.LEADING).
                add(commutationModePanelLayout.createSequentialGroup().
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                add(sineRadioButton).
                add(18, 18, 18).
                add(trapRadioButton).
                add(18, 18, 18).
                add(estSineRadioButton))
        );
        commutationModePanelLayout.setVerticalGroup(commutationModePanelLayout.
                                         createParallelGroup(GroupLayout.LEADING).
                add(GroupLayout.TRAILING, 
                commutationModePanelLayout.createSequentialGroup().
                add(0, 0, Short.MAX_VALUE).
                add(commutationModePanelLayout.
                createParallelGroup(GroupLayout.BASELINE).
                add(sineRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).
                add(trapRadioButton).
                add(estSineRadioButton))
            )
        );

        // The back EMF and Hall buttons share one group, so only one velocity source can be
        // chosen.
        velocityButtonGroup.add(backEmfRadioButton);
        backEmfRadioButton.setMnemonic('b');
        backEmfRadioButton.setText("Use Back EMF For Velocity");
        backEmfRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        backEmfRadioButton.setMargin(new Insets(0, 0, 0, 0));
        backEmfRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                backEmfRadioButtonFocusGained(evt);
            }
        });
        backEmfRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                backEmfRadioButtonActionPerformed(evt);
            }
        });

        velocityButtonGroup.add(hallVelPosRadioButton);
        hallVelPosRadioButton.setMnemonic('h');
        hallVelPosRadioButton.setText("Use Halls For Velocity and Position");
        hallVelPosRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hallVelPosRadioButton.setMargin(new Insets(0, 0, 0, 0));
        hallVelPosRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                hallVelPosRadioButtonFocusGained(evt);
            }
        });
        hallVelPosRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hallVelPosRadioButtonActionPerformed(evt);
            }
        });

        multiModeLabel.setDisplayedMnemonic('p');
        multiModeLabel.setLabelFor(multiModeComboBox);
        multiModeLabel.setText("Multi-mode Port:");

        // Every programmatic selection also fires this listener; the handler it calls ignores
        // events while m_inhibitGuiEvents is set.
        multiModeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                multiModeComboBoxActionPerformed(evt);
            }
        });

        countDivideLabel.setText("Count Divide:");

        // Initial items only; initEncCountDivideGui replaces them each time the page is shown.
        countDivideComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "None", "0.5", "2", "4", "8", "16", "32", "64", "128", "256" }));
        countDivideComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                countDivideComboBoxActionPerformed(evt);
            }
        });

        simulatedEncOutCountsLabel.setText("Simulated Encoder Output Counts");

        simulatedEncOutCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        simulatedEncOutCountsTextField.setText("0");
        // A changed value is validated both on focus loss and on Enter, through the two handlers
        // below.
        simulatedEncOutCountsTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                simulatedEncOutCountsTextFieldFocusLost(evt);
            }
        });
        simulatedEncOutCountsTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                simulatedEncOutCountsTextFieldActionPerformed(evt);
            }
        });

        simulatedEncOutCountsUnitLabel.setText("counts/rev");

        reduceMaxOutputFrequencyPanel.setBorder(BorderFactory.createTitledBorder("Reduce Max Output Frequency:"));

        // The four frequency buttons share one group; clearSelection on it leaves none chosen when
        // the panel is disabled.
        reduceOutputFrequencyButtonGroup.add(noChangeRadioButton);
        noChangeRadioButton.setText("Do not  Change");
        noChangeRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                noChangeRadioButtonFocusGained(evt);
            }
        });
        noChangeRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                noChangeRadioButtonActionPerformed(evt);
            }
        });

        reduceOutputFrequencyButtonGroup.add(divideBy2RadioButton);
        divideBy2RadioButton.setText("Divide by 2");
        divideBy2RadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                divideBy2RadioButtonFocusGained(evt);
            }
        });
        divideBy2RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                divideBy2RadioButtonActionPerformed(evt);
            }
        });

        reduceOutputFrequencyButtonGroup.add(divideBy4RadioButton);
        divideBy4RadioButton.setText("Divide by 4");
        divideBy4RadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                divideBy4RadioButtonFocusGained(evt);
            }
        });
        divideBy4RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                divideBy4RadioButtonActionPerformed(evt);
            }
        });

        reduceOutputFrequencyButtonGroup.add(divideBy8RadioButton);
        divideBy8RadioButton.setText("Divide by 8");
        divideBy8RadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                divideBy8RadioButtonFocusGained(evt);
            }
        });
        divideBy8RadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                divideBy8RadioButtonActionPerformed(evt);
            }
        });

        // Places the four frequency buttons in two columns, with "Do not change" and "Divide by 2"
        // on the left and the 4 and 8 buttons on the right.
        GroupLayout reduceMaxOutputFrequencyPanelLayout = new GroupLayout(reduceMaxOutputFrequencyPanel);
        reduceMaxOutputFrequencyPanel.setLayout(reduceMaxOutputFrequencyPanelLayout);
        reduceMaxOutputFrequencyPanelLayout.setHorizontalGroup(reduceMaxOutputFrequencyPanelLayout.
                                                    createParallelGroup(GroupLayout.LEADING).
                add(reduceMaxOutputFrequencyPanelLayout.
                createSequentialGroup().
                addContainerGap().
                add(reduceMaxOutputFrequencyPanelLayout.
                createParallelGroup(GroupLayout.LEADING).
                add(divideBy2RadioButton).
                add(noChangeRadioButton)).addPreferredGap(LayoutStyle.RELATED, 86, Short.MAX_VALUE)
            .add(reduceMaxOutputFrequencyPanelLayout.createParallelGroup(GroupLayout.LEADING).
                add(divideBy8RadioButton).
                add(divideBy4RadioButton)).
                add(16, 16, 16))
        );
        reduceMaxOutputFrequencyPanelLayout.setVerticalGroup(reduceMaxOutputFrequencyPanelLayout.
                                                  createParallelGroup(GroupLayout.LEADING).
                add(reduceMaxOutputFrequencyPanelLayout.
                createSequentialGroup().
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                add(reduceMaxOutputFrequencyPanelLayout.
                createParallelGroup(GroupLayout.BASELINE).
                add(noChangeRadioButton).
                add(divideBy4RadioButton)).
                addPreferredGap(LayoutStyle.RELATED).
                add(reduceMaxOutputFrequencyPanelLayout.
                createParallelGroup(GroupLayout.BASELINE).
                add(divideBy2RadioButton).
                add(divideBy8RadioButton)))
        );

        // Main page layout: in the horizontal group, labels and combos sit side by side and the
        // panels span the width. The vertical group sets the top-to-bottom order.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                add(layout.
                createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().
                addContainerGap().
                add(titleLabel)).
                add(layout.createSequentialGroup().
                add(19, 19, 19).
                add(layout.createParallelGroup(GroupLayout.LEADING).add(hallVelPosRadioButton, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
            .add(backEmfRadioButton, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))).add(layout.createSequentialGroup().
                addContainerGap().
                add(layout.
                createParallelGroup(GroupLayout.LEADING).
                add(multiModeLabel).
                add(countDivideLabel)).addPreferredGap(LayoutStyle.UNRELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING, false).
                add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE).
                add(layout.createSequentialGroup().
                add(countDivideComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                add(101, 101, 101)))).add(layout.createSequentialGroup().
                addContainerGap().
                add(commutationModePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(reduceMaxOutputFrequencyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                add(layout.createSequentialGroup().
                addContainerGap().
                add(simulatedEncOutCountsLabel).
                addPreferredGap(LayoutStyle.UNRELATED).
                add(simulatedEncOutCountsTextField, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE).
                add(18, 18, 18).
                add(simulatedEncOutCountsUnitLabel))).
                add(15, 15, 15))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).
                add(layout.createSequentialGroup().
                addContainerGap().
                add(titleLabel).
                addPreferredGap(LayoutStyle.UNRELATED).
                add(commutationModePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.RELATED).
                add(backEmfRadioButton).
                addPreferredGap(LayoutStyle.RELATED).
                add(hallVelPosRadioButton).
                addPreferredGap(LayoutStyle.UNRELATED).
                add(layout.createParallelGroup(GroupLayout.BASELINE).add(multiModeLabel).
                add(multiModeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.UNRELATED).
                add(layout.createParallelGroup(GroupLayout.BASELINE).
                add(countDivideLabel).
                add(countDivideComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.RELATED).
                add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(simulatedEncOutCountsLabel).
                add(simulatedEncOutCountsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                add(simulatedEncOutCountsUnitLabel)).add(20, 20, 20)
                .add(reduceMaxOutputFrequencyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                add(15, 15, 15))
        );
    }
    
    
    /**
     * Phase mode 7 is written for estimated sinusoidal, 1 for trapezoidal and 0 for sinusoidal,
     * both here and in the focus handlers below.
     */
    private void estSineRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPhaseMode((short) 7);
    }

    /**
     * Click handlers for the velocity buttons hand the choice to the wizard, which updates its
     * motor encoder setting.
     */
    private void hallVelPosRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setHallVelocity();
    }

    private void backEmfRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setBackEmfVelocity();
    }

    /**
     * Skipped during initGui so that filling and selecting the combo does not count as a user
     * change.
     */
    private void multiModeComboBoxActionPerformed(ActionEvent evt) {
        if (!m_inhibitGuiEvents) {
            handleMultiModeComboBox();
        }
    }

    private void trapRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPhaseMode((short) 1);
    }

    private void sineRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setPhaseMode((short) 0);
    }

    /**
     * Skipped during initGui; there, updateEncCountDivideGui calls handleEncOutDivide directly
     * instead.
     */
    private void countDivideComboBoxActionPerformed(ActionEvent evt) {
        if (!m_inhibitGuiEvents) {
            handleEncOutDivide();
        }
    }

    /**
     * Focus handlers write the value again only when the button already shows as selected, so
     * moving focus with the keyboard also keeps the wizard in step.
     */
    private void sineRadioButtonFocusGained(FocusEvent evt) {
        if (sineRadioButton.isSelected()) {
            basicSetup.setPhaseMode((short) 0);
        }
    }

    private void trapRadioButtonFocusGained(FocusEvent evt) {
        if (trapRadioButton.isSelected()) {
            basicSetup.setPhaseMode((short) 1);
        }
    }

    private void estSineRadioButtonFocusGained(FocusEvent evt) {
        if (estSineRadioButton.isSelected()) {
            basicSetup.setPhaseMode((short) 7);
        }
    }

    private void backEmfRadioButtonFocusGained(FocusEvent evt) {
        if (backEmfRadioButton.isSelected()) {
            basicSetup.setBackEmfVelocity();
        }
    }

    private void hallVelPosRadioButtonFocusGained(FocusEvent evt) {
        if (hallVelPosRadioButton.isSelected()) {
            basicSetup.setHallVelocity();
        }
    }

    /**
     * Each frequency button writes its REDUCE_FREQUENCY_* code, which is also its index in
     * reduceFrequencyRadioButtons.
     */
    private void noChangeRadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_NO_CHANGE);
    }

    private void noChangeRadioButtonFocusGained(FocusEvent evt) {
        if (noChangeRadioButton.isSelected()) {
            basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_NO_CHANGE);
        }
    }

    private void divideBy2RadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_2);
    }

    private void divideBy2RadioButtonFocusGained(FocusEvent evt) {
        if (divideBy2RadioButton.isSelected()) {
            basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_2);
        }
    }

    private void divideBy4RadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_4);
    }

    private void divideBy4RadioButtonFocusGained(FocusEvent evt) {
        if (divideBy4RadioButton.isSelected()) {
            basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_4);
        }
    }

    private void divideBy8RadioButtonActionPerformed(ActionEvent evt) {
        basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_8);
    }

    private void divideBy8RadioButtonFocusGained(FocusEvent evt) {
        if (divideBy8RadioButton.isSelected()) {
            basicSetup.setEncOutReduceFrequency(REDUCE_FREQUENCY_DIVIDE_BY_8);
        }
    }

    /**
     * On Enter, focus moves on only when the value was accepted. The focus-lost event that follows
     * sees an unchanged text and does nothing more.
     */
    private void simulatedEncOutCountsTextFieldActionPerformed(ActionEvent evt) {
        if (handleSimulatedEncoderOutCountsChange()){
            simulatedEncOutCountsTextField.transferFocus();
        }
    }

    /**
     * A rejected edit pulls focus back to the field. An unchanged text also makes the handler
     * return false, so that case is excluded.
     */
    private void simulatedEncOutCountsTextFieldFocusLost(FocusEvent evt) {
        // When the handler rejects a changed value, focus is pulled back to the field.
        boolean unchanged = simulatedEncOutCountsTextField.getText().
                                equals(Integer.toString(encOutputCounts));
        if (!handleSimulatedEncoderOutCountsChange() && !unchanged){
            simulatedEncOutCountsTextField.requestFocus();
        }
    }
    
    /**
     * Controls created in initComponents; the three button groups keep each set of radio buttons
     * mutually exclusive.
     */
    private ButtonGroup commutaionButtonGroup;
    private JPanel commutationModePanel;
    private JLabel titleLabel;
    private JRadioButton hallVelPosRadioButton;
    private JComboBox multiModeComboBox;
    private JLabel multiModeLabel;
    private JLabel countDivideLabel;
    /**
     * Holds the divide entries, plus "Custom" on capable amps; its selected index is the stored
     * divide code, except for "Custom".
     */
    private JComboBox<String> countDivideComboBox;
    private JRadioButton trapRadioButton;
    private JRadioButton sineRadioButton;
    private JRadioButton estSineRadioButton;
    private JRadioButton backEmfRadioButton;
    private ButtonGroup velocityButtonGroup;
    private JLabel simulatedEncOutCountsLabel;
    private JTextField simulatedEncOutCountsTextField;
    private JLabel simulatedEncOutCountsUnitLabel;
    private JRadioButton noChangeRadioButton;
    private JRadioButton divideBy2RadioButton;
    private JRadioButton divideBy4RadioButton;
    private JRadioButton divideBy8RadioButton;
    private JPanel reduceMaxOutputFrequencyPanel;
    private ButtonGroup reduceOutputFrequencyButtonGroup;
    
}
