/*
 * Builds and drives a Swing dialog, on top of DigitalIO, that configures an amplifier's digital
 * inputs and outputs across four tabs: inputs 1-10, inputs 11-22, outputs 1-4 and outputs 5-7. The
 * constructor creates the widgets and gives them to the base class through m_inputPanels,
 * m_outputPanels and the pull-up tables. It then groups each axis's differential/single-ended
 * radio pairs in diffSingleInfo. configurePWMdirectionComboBoxes is the hub; parameter updates,
 * radio clicks and Restore Defaults all call it. It reads the axis's local parameters and sets the
 * option lists and enabled state of the four panels named in pwmDirIndices. The pairOptions fields
 * carry the chosen lists from the type-specific setters to updatePwmOptions.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;
import com.peltetro.iopanel.InputMultiPanel;

/**
 * Panel index k in m_inputPanels is input k+1, so indices 0-9 sit on the first tab and 10-21 on
 * the second. The index tables, focus wrapping and basic-input test below all rely on that
 * numbering, so reordering the panel array in init would break every one of them.
 */
public class IO_XE2 extends DigitalIO {
    /**
     * Indexed [axis][pair]. Row 0 holds the pairs for inputs 2&3 and 4&5 on the first tab, and row
     * 1 the pairs for 12&13 and 14&15 on the second. It is final, so only the constructor can
     * assign it, and the constructor must do so after initComponents has created the radio buttons
     * and labels it wraps.
     */
    private final DiffSingleInfo[][] diffSingleInfo;

    /**
     * One row per axis, listing the four m_inputPanels indices that carry command-source signals:
     * {1,2,3,4} are inputs 2-5 and {11,12,13,14} are inputs 12-15. Positions 0 and 1 form the
     * first differential pair and positions 2 and 3 the second, matching the two diffSingleInfo
     * entries of the same axis row.
     */
    private final int[][] pwmDirIndices = new int[][]{{1, 2, 3, 4}, {11, 12, 13, 14}};

    /**
     * Option lists chosen for the four slots of whichever axis is being configured, in
     * pwmDirIndices order. Both axes share these fields and every pass overwrites them. A setter
     * must therefore fill them, and updatePwmOptions must push them, before the other axis is
     * handled.
     */
    private String[] pairOptions1Plus;
    private String[] pairOptions1Minus;
    private String[] pairOptions2Plus;
    private String[] pairOptions2Minus;



    /**
     * One group per differential/single-ended radio pair, so selecting one button of a pair clears
     * the other; initComponents decides which buttons join which group.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.JLabel canId1Label;
    private javax.swing.JLabel canId2Label;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JRadioButton in1213DiffRadioButton;
    private javax.swing.JRadioButton in1213singleRadioButton;
    private javax.swing.JRadioButton in1415DiffRadioButton;
    private javax.swing.JRadioButton in1415singleRadioButton;
    private javax.swing.JRadioButton in23DiffRadioButton;
    private javax.swing.JRadioButton in23singleRadioButton;
    private javax.swing.JRadioButton in45DiffRadioButton;
    private javax.swing.JRadioButton in45singleRadioButton;
    private javax.swing.JLabel input12_13Label;
    private javax.swing.JLabel input14_15Label;
    private javax.swing.JLabel input2_3Label;
    private javax.swing.JLabel input4_5Label;
    /**
     * Inputs 1-4 and 11-14 are built as the pull-up capable panel type; these are exactly the
     * panels whose indices appear in m_pullupIndices in init.
     */
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel1;
    private com.peltetro.iopanel.InputMultiPanel inputPanel10;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel11;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel12;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel13;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel14;
    private com.peltetro.iopanel.InputMultiPanel inputPanel15;
    private com.peltetro.iopanel.InputMultiPanel inputPanel16;
    private com.peltetro.iopanel.InputMultiPanel inputPanel17;
    private com.peltetro.iopanel.InputMultiPanel inputPanel18;
    private com.peltetro.iopanel.InputMultiPanel inputPanel19;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel2;
    private com.peltetro.iopanel.InputMultiPanel inputPanel20;
    private com.peltetro.iopanel.InputMultiPanel inputPanel21;
    private com.peltetro.iopanel.InputMultiPanel inputPanel22;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel3;
    private com.peltetro.iopanel.InputMultiPullupPanel inputPanel4;
    private com.peltetro.iopanel.InputMultiPanel inputPanel5;
    private com.peltetro.iopanel.InputMultiPanel inputPanel6;
    private com.peltetro.iopanel.InputMultiPanel inputPanel7;
    private com.peltetro.iopanel.InputMultiPanel inputPanel8;
    private com.peltetro.iopanel.InputMultiPanel inputPanel9;
    protected javax.swing.JPanel inputsPanel;
    private javax.swing.JPanel inputsPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Given to the base class as tabbedPane at the end of the constructor, after initComponents
     * has added all four tabs to it.
     */
    protected javax.swing.JTabbedPane jTabbedPane1;
    /**
     * The constructor also stores this checkbox in the base class's holdPositionCheckBox, so both
     * names refer to the same widget.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    /**
     * Seven output panels, 1-4 on the third tab and 5-7 on the fourth. m_outputPanels holds them
     * in that order, so output n is index n-1; disable8001782Gui depends on this when it reaches
     * outputs 4 and 5.
     */
    private com.peltetro.iopanel.OutputPanel outputPanel1;
    private com.peltetro.iopanel.OutputPanel outputPanel2;
    private com.peltetro.iopanel.OutputPanel outputPanel3;
    private com.peltetro.iopanel.OutputPanel outputPanel4;
    private com.peltetro.iopanel.OutputPanel outputPanel5;
    private com.peltetro.iopanel.OutputPanel outputPanel6;
    private com.peltetro.iopanel.OutputPanel outputPanel7;
    private javax.swing.JPanel outputsPanel;
    private javax.swing.JPanel outputsPanel1;

    /**
     * The order of steps matters. initComponents must run first, because init and the
     * diffSingleInfo table both read widget fields that are null until it has run.
     */
    public IO_XE2() {
        initComponents();
        //we are using super class GUI

        holdPositionCheckBox = limitSwHoldCheckBox;

        // init copies the widget fields into arrays; calling it before initComponents would store
        // nulls in m_inputPanels and m_outputPanels.
        init();

        // built after initComponents so the radio buttons and labels exist
        diffSingleInfo = new DiffSingleInfo[][]{{
                new DiffSingleInfo(in23DiffRadioButton, in23singleRadioButton, input2_3Label, (short) 1, (short) 1),
                new DiffSingleInfo(in45DiffRadioButton, in45singleRadioButton, input4_5Label, (short) 3, (short) 2)},
                {new DiffSingleInfo(in1213DiffRadioButton, in1213singleRadioButton, input12_13Label, (short) 11,
                    (short) 4),
                new DiffSingleInfo(in1415DiffRadioButton, in1415singleRadioButton, input14_15Label, (short) 13,
                    (short) 8)}};

        // Set last, after initComponents has added every tab, so the base class receives a fully
        // populated tab container.
        tabbedPane = jTabbedPane1;
    }

    /**
     * Tells the base class how this dialog is laid out: which inputs have programmable pull-ups
     * and their bit masks, the bit-input count, and the input and output panel arrays. It is
     * final, so subclasses cannot change the panel order that every index table in this class
     * assumes.
     */
    @Override
    protected final void init() {
        // Indices 0-3 and 10-13 are inputs 1-4 and 11-14, the pull-up panels. The mask array below
        // has the same eight entries, one bit each from 1 to 128, so position k of one lines up
        // with position k of the other: index 10 (input 11) sits beside mask 16.
        m_pullupIndices = new int[]{0, 1, 2, 3, 10, 11, 12, 13};
        m_pullupMasks = new int[]{1, 2, 4, 8, 16, 32, 64, 128};

        // Bit-input count given to the base class; it is set on its own here and is not derived
        // from the length of the panel array built below.
        m_maxNumBitInputs = 16;

        //form-specific setups
        m_inputPanels = new IOBasePanel[]{inputPanel1, inputPanel2, inputPanel3, inputPanel4, inputPanel5, inputPanel6,
            inputPanel7, inputPanel8, inputPanel9, inputPanel10, inputPanel11, inputPanel12, inputPanel13, inputPanel14,
            inputPanel15, inputPanel16, inputPanel17, inputPanel18, inputPanel19, inputPanel20, inputPanel21,
            inputPanel22};

        // Outputs 1 to 7 in order, so an output number minus one gives its index;
        // disable8001782Gui uses exactly that conversion.
        m_outputPanels = new IOBasePanel[]{outputPanel1, outputPanel2, outputPanel3, outputPanel4,
            outputPanel5, outputPanel6, outputPanel7};

    }

    /**
     * Rebuilds axis 0 and then axis 1. Each call resets and refills the shared pairOptions fields,
     * so afterwards those fields hold axis 1's lists.
     */
    private void configurePWMdirectionComboBoxes() {
        configurePWMdirectionComboBoxes(0);
        configurePWMdirectionComboBoxes(1);
    }

    /**
     * Receives a parameter id and its new value as text. Id 346 is parsed into m_ioOptions, and a
     * non-numeric value throws NumberFormatException. It then falls through, with no break, into
     * the 168 case, so either id rebuilds the command-source panels of both axes. Neither of these
     * two ids is passed on to super.updateGUI; every other id goes to the base class unchanged.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {
        switch (paramId) {
            case 346:
                m_ioOptions = Integer.parseInt(newValue);
            case 168:
                configurePWMdirectionComboBoxes();
                break;
            default:
                super.updateGUI(paramId, newValue);
        }
    }

    /**
     * Starts at inputNumber and moves forward to the next panel with debounce enabled, then gives
     * that panel debounce focus. Indices wrap inside their own tab, 9 back to 0 and 21 back to 10,
     * so focus never jumps between the two input tabs. Example: from 8, with only panel 2 enabled,
     * it tries 9, 0, 1, 2 and stops at 2.
     */
    @Override
    protected void transferDebounceFocus(int inputNumber) {
        // move debounce focus to the next panel with debounce enabled, wrapping within the tab
        int next = inputNumber;
        do {
            if (next == 9) {
                next = 0;
            } else if (next == 21) {
                next = 10;
            } else {
                ++next;
            }
            // The test runs before the loop condition, so after a full lap inputNumber itself is
            // checked last and may get the focus back. If no panel on the tab has debounce
            // enabled, nothing is focused and the loop ends where it started.
            if (m_inputPanels[next].isDebounceEnabled()) {
                m_inputPanels[next].setDebounceFocus();
                break;
            }
        } while (next != inputNumber);
    }

    /**
     * True only for indices 5-9 and 15-19, that is inputs 6-10 and 16-20. The pull-up inputs, the
     * command-source slots in pwmDirIndices, and indices 20 and 21 all fall to the default and
     * return false.
     */
    @Override
    protected boolean isBasicInput(int inputNumber) {
        switch (inputNumber) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                return true;
            default:
                return false;
        }
    }

    /**
     * Restores defaults with m_inhibitGuiEvents held true throughout, so the widget changes made
     * here are not handled as user edits; singleDiffRadioButton_actionPerformed, for one, returns
     * at once while the flag is set. The flag is cleared only at the very end, after the pull-up
     * default has been sent and applied.
     */
    @Override
    protected void defaultButton_actionPerformed() {
        m_inhibitGuiEvents = true;
        // The base-class defaults run first. The rebuild below then re-reads each axis's local
        // parameters and sets the command-source panels from them.
        super.defaultButton_actionPerformed();


        //update pwm dir selection combo boxes
        configurePWMdirectionComboBoxes();

        // The checkbox, the option bit and the base-class handler are all set to "off" together,
        // so the three stay in step after a restore.
        limitSwHoldCheckBox.setSelected(false);
        // Clears only the bit with value 4. Example: 7 (binary 111) becomes 3 (011), while 3 is
        // left as 3 because the bit is already clear.
        m_ampOptions = (m_ampOptions & (~4));
        holdPositionCheckBox_actionPerformed(false);

        // The default pull-up value comes from the amplifier's feature set, so it depends on the
        // connected model. It is sent as parameter 165, and the same string goes to updatePullups
        // so the pull-up panels show the new value as well.
        short defaultPullups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
        sendParameter((short) 165, Short.toString(defaultPullups), (short) 0);
        updatePullups(Short.toString(defaultPullups));

        m_inhibitGuiEvents = false;
    }

    /**
     * Shows or hides the CAN Node ID header on both input tabs at once, keeping the two tabs
     * consistent.
     */
    @Override
    protected void setCanIdLabelsVisible(boolean visible) {
        canId1Label.setVisible(visible);
        canId2Label.setVisible(visible);
    }

    /**
     * Used in place of the normal path when tertiaryEncoder[axis] is set. With a differential
     * source, the four slots get the A+/A-/B+/B- lists and all of their config, debounce and axis
     * controls are disabled. Otherwise slots 0 and 1 are re-enabled with their lists left as they
     * were, while slots 2 and 3 get the single A and B lists and are locked.
     */
    protected void configurePWMDirectionComboBoxesForTertiaryEncoder(int axis){
        if (isDifferentialEndedSrc(axis)) {
            pairOptions1Plus = inputAPos;
            pairOptions1Minus = inputANeg;
            pairOptions2Plus = inputBPos;
            pairOptions2Minus = inputBNeg;
            m_inputPanels[pwmDirIndices[axis][0]].setConfigList(pairOptions1Plus);
            m_inputPanels[pwmDirIndices[axis][1]].setConfigList(pairOptions1Minus);
            m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
            m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);
            for (int i = 0; i < pwmDirIndices[axis].length; i++) {
                m_inputPanels[pwmDirIndices[axis][i]].setConfigEnabled(false);
                m_inputPanels[pwmDirIndices[axis][i]].setDebounceEnabled(false);
                m_inputPanels[pwmDirIndices[axis][i]].setAxisEnabled(false);
            }
        } else {
            m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);
            m_inputPanels[pwmDirIndices[axis][0]].setAxisEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setAxisEnabled(true);
            // Only the second-pair fields are reassigned in this branch. pairOptions1Plus and
            // pairOptions1Minus keep values from an earlier pass, and this method sets the panel
            // lists directly rather than calling updatePwmOptions.
            pairOptions2Plus = inputA;
            pairOptions2Minus = inputB;
            m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
            m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);
            m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(false);
            m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(false);
            m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(false);
            m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(false);
            m_inputPanels[pwmDirIndices[axis][2]].setAxisEnabled(false);
            m_inputPanels[pwmDirIndices[axis][3]].setAxisEnabled(false);
        }

        // Disables the radios in both branches, so the diff/single choice of a tertiary-encoder
        // axis cannot be changed from this dialog.
        setDiffSingleGuiEnabled(false,axis);
    }

    /**
     * Decides, for one axis, what the four slots in pwmDirIndices offer and whether they can be
     * edited. Local parameter 36 gives the desired state and 168 the configuration bits. Parameter
     * 384 is read only when the features report that capability, and is 0 otherwise. Each value is
     * parsed from text, and non-numeric text throws. usesInputsForCmdSrc takes all three values
     * plus the axis and picks between the command-source path and the plain diff/single path.
     */
    @Override
    protected void configurePWMdirectionComboBoxes(int axis) {
        // check for tertiary encoder...
        if(tertiaryEncoder[axis]){
            // Returns early, so none of the parameters below are read for a tertiary-encoder axis.
            configurePWMDirectionComboBoxesForTertiaryEncoder(axis);
            return;
        }

        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0, axis));
        short pwmCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0, axis));

        // Stays 0 on hardware without that capability, so usesInputsForCmdSrc always receives a
        // defined value.
        int uvConfig = 0;
        if(MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable())
            uvConfig = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 384, (short) 0, axis));

        // The steps run in a fixed order. First all four lists are reset to highSpeedInputStrings
        // and every slot is disabled. Then the state-specific setter picks lists and re-enables
        // only the slots it needs, and finally the lists are pushed. Without the reset, a setter
        // that fills only two slots would leave the other two holding lists from the other axis or
        // an earlier pass.
        if (usesInputsForCmdSrc(desiredState,pwmCfg,uvConfig, axis)) {
            //we need to disable differential/single ended inputs
            setDiffSingleGuiEnabled(false,axis);
            setDefaultPwmOptions(axis);

            // disable all pwm set up gui
            enablePwmGui(false, axis);

            // States 3 and 13 use setPWMType, 5 uses setUVPWMType, and 23 and 33 use
            // setPositionOptions. States 25 and 35 use setPositionOptions only when
            // isCamPositionOption holds; otherwise all four slots are re-enabled with the default
            // lists. Any other state leaves all four slots on the default lists and disabled.
            switch (desiredState){
                case 3:
                case 13:
                    setPWMType(axis, pwmCfg);
                    break;
                case 5:
                    setUVPWMType(axis, pwmCfg);
                    break;
                case 23:
                case 33:
                    setPositionOptions(axis, pwmCfg);
                    break;
                case 25:
                case 35:
                    if (isCamPositionOption(axis)){
                        setPositionOptions(axis, pwmCfg);
                    }else{
                        enablePwmGui(true, axis); //encoder option is selected
                        break;
                    }
                    break;
            }
            // Pushes the four chosen lists to the panels. It runs after every state, including
            // states that matched no case, so those panels show the default lists.
            updatePwmOptions(axis);

        } else {
            // When the inputs are not a command source, the dependent panels take lists from the
            // current diff/single setting, and all four slots get their config and debounce
            // controls back.
            updateDiffSingleEnded(axis);
            enablePwmGui(true, axis);
        }
    }

    /**
     * Copies the four pairOptions fields onto the panels in pwmDirIndices order. It only sets
     * lists and leaves every enabled state as it is.
     */
    private void updatePwmOptions(int axis) {
        m_inputPanels[pwmDirIndices[axis][0]].setConfigList(pairOptions1Plus);
        m_inputPanels[pwmDirIndices[axis][1]].setConfigList(pairOptions1Minus);
        m_inputPanels[pwmDirIndices[axis][2]].setConfigList(pairOptions2Plus);
        m_inputPanels[pwmDirIndices[axis][3]].setConfigList(pairOptions2Minus);
    }

    /**
     * Sets config and debounce enable for all four slots of the axis together. Axis-selection
     * enable is not touched here, unlike in the tertiary-encoder path.
     */
    private void enablePwmGui(boolean enabled, int axis) {
        m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(enabled);

        m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(enabled);
        m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(enabled);
    }

    /**
     * The four fields are shared by both axes, so this resets every one of them to
     * highSpeedInputStrings, whatever axis is passed.
     */
    private void setDefaultPwmOptions(int axis) {
        pairOptions1Plus = highSpeedInputStrings;
        pairOptions1Minus = highSpeedInputStrings;
        pairOptions2Plus = highSpeedInputStrings;
        pairOptions2Minus = highSpeedInputStrings;
    }

    /**
     * Only bit 0 of the configuration counts: 0x103 masks to 1 and 0x102 to 0. With bit 0 set, a
     * differential source gets PWM± on the first pair and direction± on the second, and every slot
     * stays locked. A single-ended source re-enables slots 0 and 1 and puts PWM on slot 2 and
     * direction on slot 3.
     */
    @Override
    protected void setPWMType(int axis, int pwmCfg) {
        pwmCfg &= 0x01;

        if (pwmCfg == 1) {
            if (isDifferentialEndedSrc(axis)) {
                pairOptions1Plus = pwmInputPos;
                pairOptions1Minus = pwmInputNeg;
                pairOptions2Plus = directionInputPos;
                pairOptions2Minus = directionInputNeg;
            } else {
                m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
                m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);

                pairOptions2Plus = pwmInput;
                pairOptions2Minus = directionInput;
            }
        } else {
            // With bit 0 clear, a differential source gets PWM± on the first pair and only slot 2
            // is re-opened, keeping the default list. A single-ended source re-opens slots 0, 1
            // and 3, puts PWM on slot 2 and leaves slot 3 on the default list.
            if (isDifferentialEndedSrc(axis)) {
                pairOptions1Plus = pwmInputPos;
                pairOptions1Minus = pwmInputNeg;

                m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(true);

                // Slot 3 is given the differential list of this axis's second diff/single pair
                // instead of a PWM list, while the slot itself stays disabled.
                pairOptions2Minus = diffSingleInfo[axis][1].inDiffOptions;
            } else {
                m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
                m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);

                pairOptions2Plus = pwmInput;

                m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(true);
                m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(true);
            }
        }
    }

    /**
     * Both pairs carry PWM here. A differential source gets PWM± on both pairs with all four slots
     * locked. A single-ended source gets PWM on slots 2 and 3, with slots 0 and 1 re-enabled.
     */
    @Override
    protected void setUVPWMType(int axis, int pwmCfg){
        if (isDifferentialEndedSrc(axis)) {
            pairOptions1Plus = pwmInputPos;
            pairOptions1Minus = pwmInputNeg;
            pairOptions2Plus = pwmInputPos;
            pairOptions2Minus = pwmInputNeg;
        } else {
            pairOptions2Plus = pwmInput;
            pairOptions2Minus = pwmInput;
            m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);
        }
    }

    /**
     * Keeps only bits 8-10 of the configuration, so the masked value is 0, 256, 512 and so on up
     * to 1792; for example 0x205 masks to 512. The case values 0, 256, 512, 768 and 1024 select
     * pulse/direction, pulse up/down, A/B, or PWM lists. 1280, 1536 and 1792 match no case and
     * leave the defaults from setDefaultPwmOptions.
     */
    @Override
    protected void setPositionOptions(int axis, int pwmCfg){
        pwmCfg &= 0x700;

        // enable pwm1 and pwm2 if not members of differential pairs
        if (!isDifferentialEndedSrc(axis)) {
            m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(true);
            m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(true);
            m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(true);
        }

        // In the 0, 256 and 512 cases, a differential source fills all four lists with ± pairs,
        // while a single-ended source fills only slots 2 and 3, so slots 0 and 1 keep the default
        // lists.
        switch (pwmCfg) {
            case 0:
                if (isDifferentialEndedSrc(axis)) {
                    // need to disable all pwm gui
                    pairOptions1Plus = pulseInputPos;
                    pairOptions1Minus = pulseInputNeg;
                    pairOptions2Plus = directionInputPos;
                    pairOptions2Minus = directionInputNeg;
                } else {
                    pairOptions2Plus = pulseInput;
                    pairOptions2Minus = directionInput;
                }
                break;
            case 256:
                if (isDifferentialEndedSrc(axis)) {
                    // need to disable all pwm gui
                    pairOptions1Plus = pulseUpInputPos;
                    pairOptions1Minus = pulseUpInputNeg;
                    pairOptions2Plus = pulseDownInputPos;
                    pairOptions2Minus = pulseDownInputNeg;
                } else {
                    pairOptions2Plus = pulseUpInput;
                    pairOptions2Minus = pulseDownInput;
                }
                break;
            case 512:
                if (isDifferentialEndedSrc(axis)) {
                    pairOptions1Plus = inputAPos;
                    pairOptions1Minus = inputANeg;
                    pairOptions2Plus = inputBPos;
                    pairOptions2Minus = inputBNeg;
                } else {
                    pairOptions2Plus = inputA;
                    pairOptions2Minus = inputB;
                }
                break;
            // 768 and 1024 share one branch. It pushes the lists itself and then opens one slot:
            // for a differential source, slot 2 next to PWM± on the first pair; for a single-ended
            // source, slot 3 next to PWM on slot 2. The caller's later updatePwmOptions writes the
            // same lists again.
            case 768:
            case 1024:
                // need to disable input A & B
                if (isDifferentialEndedSrc(axis)) {
                    pairOptions1Plus = pwmInputPos;
                    pairOptions1Minus = pwmInputNeg;
                    pairOptions2Plus = highSpeedInputStrings;
                    pairOptions2Minus = highSpeedInputStrings;
                    updatePwmOptions(axis);

                    m_inputPanels[pwmDirIndices[axis][2]].setConfigEnabled(true);
                    m_inputPanels[pwmDirIndices[axis][2]].setDebounceEnabled(true);
                } else {
                    pairOptions2Plus = pwmInput;
                    pairOptions2Minus = highSpeedInputStrings;
                    updatePwmOptions(axis);

                    m_inputPanels[pwmDirIndices[axis][3]].setConfigEnabled(true);
                    m_inputPanels[pwmDirIndices[axis][3]].setDebounceEnabled(true);
                }
                break;
        }
    }

    /**
     * For both pairs of the axis, this mirrors each DiffSingleInfo state into the GUI. A
     * differential pair gives its dependent panel the pair's own differential list and selects
     * Differential. Otherwise the panel gets highSpeedInputStrings and Single-ended is selected.
     * setSelected fires no ActionEvent, so the radio handlers and their parameter writes are not
     * triggered here.
     */
    @Override
    protected void updateDiffSingleEnded(int axis) {
        DiffSingleInfo dsInfo;
        for (int i : new int[]{0,1}) {
            dsInfo = diffSingleInfo[axis][i];
            if (dsInfo.isDifferential()) {
                dsInfo.getDependentInputPanel().setConfigList(dsInfo.inDiffOptions);
                dsInfo.diffRadioButton.setSelected(true);
            } else {
                dsInfo.getDependentInputPanel().setConfigList(highSpeedInputStrings);
                dsInfo.singleRadioButton.setSelected(true);
            }
        }

        // Enabled only after the selections are set, so the radios never show as editable with a
        // stale selection.
        setDiffSingleGuiEnabled(true,axis);
    }

    /**
     * Enables or disables the label and both radios of each pair in this axis's row. It leaves the
     * input panels' own controls alone; enablePwmGui and the setters handle those.
     */
    private void setDiffSingleGuiEnabled(boolean enabled, int axis){
        DiffSingleInfo dsInfo;
        for(int i : new int[]{0,1}){
            dsInfo = diffSingleInfo[axis][i];
            dsInfo.inputLabel.setEnabled(enabled);
            dsInfo.diffRadioButton.setEnabled(enabled);
            dsInfo.singleRadioButton.setEnabled(enabled);
        }
    }

    /**
     * Always true for this dialog, and final, so subclasses cannot report otherwise.
     */
    @Override
    protected final boolean isDifferentialInputAvailable() {
        return true;
    }

    /**
     * Sets or clears mask in m_ioOptions, then sends the whole value as parameter 346. Example:
     * m_ioOptions 1 with mask 4 becomes 5 for differential and stays 1 for single-ended; 5 with
     * mask 4 and single-ended becomes 1. It returns at once while m_inhibitGuiEvents is set, so
     * programmatic radio changes are not written back.
     */
    @Override
    protected void singleDiffRadioButton_actionPerformed(short mask, boolean diff) {
        if (m_inhibitGuiEvents) {
            return;
        }
        if (diff) {
            m_ioOptions |= mask;
        } else {
            m_ioOptions &= ~mask;
        }

        sendParameter((short) 346, Integer.toString(m_ioOptions), (short) 0);

        // Only a virtual amplifier triggers the rebuild here, and it is wrapped in the inhibit
        // flag so the rebuild cannot re-enter this handler. updateGUI also rebuilds whenever it is
        // handed parameter 346.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            m_inhibitGuiEvents = true;
            configurePWMdirectionComboBoxes();
            m_inhibitGuiEvents = false;
        }
    }

    /**
     * Runs the base setup first. Then, when the hardware type from the features equals 4282, it
     * disables the extra widgets, so those disabled states override whatever the base setup
     * enabled.
     */
    @Override
    protected void initComboBoxes() {
        super.initComboBoxes();


        if (MainApplication.progMgr.ampInUse.features.getHardwareType() == 4282) {
            disable8001782Gui();
        }
    }

    /**
     * Turns one-based numbers into array indices by subtracting one. Outputs 4 and 5 (indices 3
     * and 4) lose both their config and custom controls, while inputs 16-19 (indices 15-18) lose
     * only their custom controls.
     */
    protected void disable8001782Gui() {
        // disable gui for digital outputs 4 and 5
        m_outputPanels[4 - 1].setConfigEnabled(false);
        m_outputPanels[5 - 1].setConfigEnabled(false);

        m_outputPanels[4 - 1].setCustomEnabled(false);
        m_outputPanels[5 - 1].setCustomEnabled(false);

        // disable gui for digital inputs 16, 17, 18 and 19
        m_inputPanels[16 - 1].setCustomEnabled(false);
        m_inputPanels[17 - 1].setCustomEnabled(false);
        m_inputPanels[18 - 1].setCustomEnabled(false);
        m_inputPanels[19 - 1].setCustomEnabled(false);
    }

    /**
     * Creates every widget, wires its listeners and lays out the four tabs with GroupLayout from
     * org.jdesktop.layout. The constructor, init and the diffSingleInfo table all read fields
     * assigned here, so this must run before any of them.
     */
    private void initComponents() {
        // Four groups, one per radio pair: 1 for inputs 2&3, 2 for 4&5, 3 for 12&13 and 4 for
        // 14&15.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        canId1Label = new javax.swing.JLabel();
        inputPanel1 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel2 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel3 = new com.peltetro.iopanel.InputMultiPullupPanel();
        jPanel3 = new javax.swing.JPanel();
        inputPanel4 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel5 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel6 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel7 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel8 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel9 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel10 = new com.peltetro.iopanel.InputMultiPanel();
        jPanel9 = new javax.swing.JPanel();
        in23DiffRadioButton = new javax.swing.JRadioButton();
        input2_3Label = new javax.swing.JLabel();
        in23singleRadioButton = new javax.swing.JRadioButton();
        input4_5Label = new javax.swing.JLabel();
        in45DiffRadioButton = new javax.swing.JRadioButton();
        in45singleRadioButton = new javax.swing.JRadioButton();
        inputsPanel1 = new javax.swing.JPanel();
        inputPanel11 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel12 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel13 = new com.peltetro.iopanel.InputMultiPullupPanel();
        jPanel6 = new javax.swing.JPanel();
        inputPanel14 = new com.peltetro.iopanel.InputMultiPullupPanel();
        inputPanel15 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel16 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel17 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel18 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel19 = new com.peltetro.iopanel.InputMultiPanel();
        inputPanel20 = new com.peltetro.iopanel.InputMultiPanel();
        jPanel10 = new javax.swing.JPanel();
        in1213DiffRadioButton = new javax.swing.JRadioButton();
        input12_13Label = new javax.swing.JLabel();
        in1213singleRadioButton = new javax.swing.JRadioButton();
        input14_15Label = new javax.swing.JLabel();
        in1415DiffRadioButton = new javax.swing.JRadioButton();
        in1415singleRadioButton = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        canId2Label = new javax.swing.JLabel();
        inputPanel22 = new InputMultiPanel();
        inputPanel21 = new InputMultiPanel();
        outputsPanel = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        outputPanel1 = new com.peltetro.iopanel.OutputPanel();
        outputPanel2 = new com.peltetro.iopanel.OutputPanel();
        outputPanel3 = new com.peltetro.iopanel.OutputPanel();
        outputPanel4 = new com.peltetro.iopanel.OutputPanel();
        outputsPanel1 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        outputPanel5 = new com.peltetro.iopanel.OutputPanel();
        outputPanel6 = new com.peltetro.iopanel.OutputPanel();
        outputPanel7 = new com.peltetro.iopanel.OutputPanel();
        closeButton = new javax.swing.JButton();
        defaultsButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // The window is disposed rather than hidden when closed, and cannot be resized by the
        // user; the listener below also calls dispose explicitly.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        // Minimum and maximum are both fixed at 1262 by 374. The content layout further down gives
        // the tab pane a preferred width of 895, and pack then sizes the dialog around it.
        jTabbedPane1.setMaximumSize(new java.awt.Dimension(1262, 374));
        jTabbedPane1.setMinimumSize(new java.awt.Dimension(1262, 374));

        // Column headers for the first input tab. The fixed gaps in jPanel2's layout (403, 41, 47
        // and 18) spread them across the row above the input panels.
        jLabel1.setText("Pull Up");

        jLabel2.setText("Pull Down");

        jLabel3.setText("Data");

        jLabel4.setText("Axis");

        jLabel5.setText("Debounce");

        jLabel6.setText("State");

        canId1Label.setText("CAN Node ID");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel2)
                .add(403, 403, 403)
                .add(jLabel3)
                .add(41, 41, 41)
                .add(jLabel4)
                .add(47, 47, 47)
                .add(jLabel5)
                .add(18, 18, 18)
                .add(jLabel6)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canId1Label)
                .addContainerGap(30, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel1)
                .add(jLabel2)
                .add(jLabel5)
                .add(jLabel4)
                .add(jLabel3)
                .add(jLabel6)
                .add(canId1Label))
        );

        // Etched box around inputs 4 and 5, which are slots 2 and 3 of axis 0 in pwmDirIndices,
        // the second differential pair of that axis.
        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, inputPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(2, inputPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Row holding the diff/single radios for inputs 2&3 and 4&5, fixed at a preferred 688 by
        // 47.
        jPanel9.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel9.setPreferredSize(new java.awt.Dimension(688, 47));

        // The two buttons for inputs 2&3 share buttonGroup1. Single-ended starts selected until
        // updateDiffSingleEnded applies the real state.
        buttonGroup1.add(in23DiffRadioButton);
        in23DiffRadioButton.setText("Differential");
        in23DiffRadioButton.setFocusable(false);
        // Each radio has its own handler, and the handlers index diffSingleInfo at fixed
        // [axis][pair] positions. Moving a pair to other widgets therefore means updating both the
        // table in the constructor and the handler.
        in23DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in23DiffRadioButtonActionPerformed(evt);
            }
        });

        input2_3Label.setText("Inputs 2 & 3: ");
        input2_3Label.setPreferredSize(new java.awt.Dimension(66, 16));

        buttonGroup1.add(in23singleRadioButton);
        in23singleRadioButton.setSelected(true);
        in23singleRadioButton.setText("Single-ended");
        in23singleRadioButton.setFocusable(false);
        in23singleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in23singleRadioButtonActionPerformed(evt);
            }
        });

        input4_5Label.setText("Inputs 4 & 5: ");
        input4_5Label.setPreferredSize(new java.awt.Dimension(66, 16));

        // The inputs 4&5 buttons share buttonGroup2, again starting on Single-ended.
        buttonGroup2.add(in45DiffRadioButton);
        in45DiffRadioButton.setText("Differential");
        in45DiffRadioButton.setFocusable(false);
        in45DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in45DiffRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(in45singleRadioButton);
        in45singleRadioButton.setSelected(true);
        in45singleRadioButton.setText("Single-ended");
        in45singleRadioButton.setFocusable(false);
        in45singleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in45singleRadioButtonActionPerformed(evt);
            }
        });

        // Both label-and-radio groups sit on one row, separated by a flexible gap of at least 161.
        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(input2_3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in23DiffRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in23singleRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 161, Short.MAX_VALUE)
                .add(input4_5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in45DiffRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in45singleRadioButton)
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(input2_3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in23DiffRadioButton)
                    .add(in23singleRadioButton)
                    .add(in45singleRadioButton)
                    .add(in45DiffRadioButton)
                    .add(input4_5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Stacks the header, inputs 1-3, the boxed inputs 4 and 5, inputs 6-10 and the radio row.
        // A stretchable gap of at least 72 pushes the radio row to the bottom of the tab.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(inputPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(inputPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(inputPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(1, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(inputPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 72, Short.MAX_VALUE)
                .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Tab order here (inputs 1-10, inputs 11-22, outputs 1-4, outputs 5-7) is the order in
        // which the tabs appear.
        jTabbedPane1.addTab("Digital Inputs 1-10", inputsPanel);

        // Etched box around inputs 14 and 15, slots 2 and 3 of axis 1, mirroring the box on the
        // first tab.
        jPanel6.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, inputPanel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(2, inputPanel15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputPanel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Radio row for inputs 12&13 and 14&15, the same size as the first tab's row.
        jPanel10.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel10.setPreferredSize(new java.awt.Dimension(688, 47));

        // The inputs 12&13 buttons share buttonGroup3, and those for 14&15 share buttonGroup4;
        // Single-ended starts selected in both.
        buttonGroup3.add(in1213DiffRadioButton);
        in1213DiffRadioButton.setText("Differential");
        in1213DiffRadioButton.setFocusable(false);
        in1213DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1213DiffRadioButtonActionPerformed(evt);
            }
        });

        input12_13Label.setText("Inputs 12 & 13: ");
        input12_13Label.setPreferredSize(new java.awt.Dimension(78, 16));

        buttonGroup3.add(in1213singleRadioButton);
        in1213singleRadioButton.setSelected(true);
        in1213singleRadioButton.setText("Single-ended");
        in1213singleRadioButton.setFocusable(false);
        in1213singleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1213singleRadioButtonActionPerformed(evt);
            }
        });

        input14_15Label.setText("Inputs 14 & 15: ");
        input14_15Label.setPreferredSize(new java.awt.Dimension(78, 16));

        buttonGroup4.add(in1415DiffRadioButton);
        in1415DiffRadioButton.setText("Differential");
        in1415DiffRadioButton.setFocusable(false);
        in1415DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1415DiffRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup4.add(in1415singleRadioButton);
        in1415singleRadioButton.setSelected(true);
        in1415singleRadioButton.setText("Single-ended");
        in1415singleRadioButton.setFocusable(false);
        in1415singleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in1415singleRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // The row mirrors jPanel9, with a flexible gap of at least 115 and a fixed 18 before the
        // 14&15 Differential button.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(input12_13Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 96, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in1213DiffRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in1213singleRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 115, Short.MAX_VALUE)
                .add(input14_15Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(in1415DiffRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in1415singleRadioButton)
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(input12_13Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in1213DiffRadioButton)
                    .add(in1213singleRadioButton)
                    .add(in1415singleRadioButton)
                    .add(in1415DiffRadioButton)
                    .add(input14_15Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Second-tab headers, repeating the first tab's texts and gaps so the columns line up the
        // same way.
        jLabel7.setText("Pull Up");

        jLabel8.setText("Pull Down");

        jLabel9.setText("Data");

        jLabel10.setText("Axis");

        jLabel11.setText("Debounce");

        jLabel12.setText("State");

        canId2Label.setText("CAN Node ID");

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel8)
                .add(403, 403, 403)
                .add(jLabel9)
                .add(41, 41, 41)
                .add(jLabel10)
                .add(47, 47, 47)
                .add(jLabel11)
                .add(18, 18, 18)
                .add(jLabel12)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canId2Label)
                .addContainerGap(30, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel7)
                .add(jLabel8)
                .add(jLabel11)
                .add(jLabel10)
                .add(jLabel9)
                .add(jLabel12)
                .add(canId2Label))
        );

        // Stacks inputs 11-13, the boxed 14 and 15, inputs 16-22 and the radio row. Panels 21 and
        // 22 are listed in the opposite order horizontally, but the vertical sequence puts 21
        // above 22.
        org.jdesktop.layout.GroupLayout inputsPanel1Layout = new org.jdesktop.layout.GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(inputPanel16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(inputPanel21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(inputPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(inputPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(inputPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(inputPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(inputPanel22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The second tab's title differs from the first in carrying a trailing space.
        jTabbedPane1.addTab("Digital Inputs 11-22 ", inputsPanel1);

        jLabel15.setText("Axis");

        jLabel16.setText("State");

        // Header with Axis and State labels, right-aligned above the output panels on the third
        // tab.
        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jPanel7Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel15)
                .add(35, 35, 35)
                .add(jLabel16)
                .add(20, 20, 20))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel16)
                .add(jLabel15))
        );

        // Outputs 1-4 are stacked with 18-pixel gaps. Trailing gaps of at least 428 to the right
        // and 207 below leave the tab's spare room empty.
        org.jdesktop.layout.GroupLayout outputsPanelLayout = new org.jdesktop.layout.GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(outputPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(428, Short.MAX_VALUE))
        );
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(207, Short.MAX_VALUE))
        );

        // Outputs 1-4 tab; outputs 5-7 go on a separate tab built the same way below.
        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);

        jLabel17.setText("Axis");

        jLabel18.setText("State");

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jPanel8Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel17)
                .add(35, 35, 35)
                .add(jLabel18)
                .add(19, 19, 19))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel18)
                .add(jLabel17))
        );

        // Same arrangement as the first output tab, for outputs 5-7, with a bottom gap of at least
        // 292.
        org.jdesktop.layout.GroupLayout outputsPanel1Layout = new org.jdesktop.layout.GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(outputPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(outputPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(428, Short.MAX_VALUE))
        );
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(292, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);

        // Close has mnemonic c and simply disposes the dialog.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Restore Defaults has mnemonic R and runs the full defaults routine.
        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                retoreDefaultsActionPerformed(evt);
            }
        });

        // Borderless, marginless checkbox aligned to the bottom; its handler passes the selection
        // to the base class.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // The tab pane sits on top at width 895 and a preferred height of 595. Below it, one row
        // holds the checkbox, Restore Defaults and Close, with Close pushed to the right edge.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(51, 51, 51)
                        .add(limitSwHoldCheckBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 221, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(88, 88, 88)
                        .add(defaultsButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(closeButton))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 895, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(limitSwHoldCheckBox)
                    .add(defaultsButton)
                    .add(closeButton))
                .add(23, 23, 23))
        );

        // Sizes the dialog to its preferred layout; together with setResizable(false), this size
        // is then fixed.
        pack();
    }

    /**
     * Closing from the title bar disposes the dialog, the same as pressing Close.
     */
    private void windowClosingEvent(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_windowClosingEvent
        //close dialog
        dispose();
    }//GEN-LAST:event_windowClosingEvent

    /**
     * Restore Defaults does all of its work in defaultButton_actionPerformed, including holding
     * the inhibit flag.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_retoreDefaultsActionPerformed
        defaultButton_actionPerformed();
    }//GEN-LAST:event_retoreDefaultsActionPerformed

    /**
     * Disposes the dialog without sending anything further.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Reads the checkbox state inside the action event, so the value passed is the state after the
     * click.
     */
    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
        holdPositionCheckBox_actionPerformed( limitSwHoldCheckBox.isSelected());
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    /**
     * Axis 0, first pair. The pair object's own handler runs first, then the mask is set in
     * m_ioOptions and sent.
     */
    private void in23DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in23DiffRadioButtonActionPerformed
        DiffSingleInfo dsInfo = diffSingleInfo[0][0];
        dsInfo.diffRadioButtonActionPerformed();
        singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
    }//GEN-LAST:event_in23DiffRadioButtonActionPerformed

    /**
     * Single-ended skips the pair object's handler and only clears the mask for axis 0, first
     * pair.
     */
    private void in23singleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in23singleRadioButtonActionPerformed
        singleDiffRadioButton_actionPerformed(diffSingleInfo[0][0].paramIOoptionsValue, false);
    }//GEN-LAST:event_in23singleRadioButtonActionPerformed

    /**
     * Axis 0, second pair (inputs 4&5): pair handler first, then the mask is set and sent.
     */
    private void in45DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in45DiffRadioButtonActionPerformed
        DiffSingleInfo dsInfo = diffSingleInfo[0][1];
        dsInfo.diffRadioButtonActionPerformed();
        singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
    }//GEN-LAST:event_in45DiffRadioButtonActionPerformed

    /**
     * Clears the mask of axis 0, second pair.
     */
    private void in45singleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in45singleRadioButtonActionPerformed
        singleDiffRadioButton_actionPerformed(diffSingleInfo[0][1].paramIOoptionsValue, false);
    }//GEN-LAST:event_in45singleRadioButtonActionPerformed

    /**
     * Axis 1, first pair (inputs 12&13): pair handler first, then the mask is set and sent.
     */
    private void in1213DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in1213DiffRadioButtonActionPerformed
        DiffSingleInfo dsInfo = diffSingleInfo[1][0];
        dsInfo.diffRadioButtonActionPerformed();
        singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
    }//GEN-LAST:event_in1213DiffRadioButtonActionPerformed

    /**
     * Clears the mask of axis 1, first pair.
     */
    private void in1213singleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in1213singleRadioButtonActionPerformed
        singleDiffRadioButton_actionPerformed(diffSingleInfo[1][0].paramIOoptionsValue, false);
    }//GEN-LAST:event_in1213singleRadioButtonActionPerformed

    /**
     * Axis 1, second pair (inputs 14&15): pair handler first, then the mask is set and sent.
     */
    private void in1415DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in1415DiffRadioButtonActionPerformed
        DiffSingleInfo dsInfo = diffSingleInfo[1][1];
        dsInfo.diffRadioButtonActionPerformed();
        singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
    }//GEN-LAST:event_in1415DiffRadioButtonActionPerformed

    /**
     * Clears the mask of axis 1, second pair; like the other single-ended handlers, it is ignored
     * while m_inhibitGuiEvents is set.
     */
    private void in1415singleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in1415singleRadioButtonActionPerformed
        singleDiffRadioButton_actionPerformed(diffSingleInfo[1][1].paramIOoptionsValue, false);
    }//GEN-LAST:event_in1415singleRadioButtonActionPerformed

}
