/*
 * Swing dialog that shows and edits an amplifier's 18 digital inputs and 7 digital outputs across
 * four tabs. The constructor builds the form, init fills the index, mask and panel arrays that the
 * DigitalIO base class reads, and the per-axis differential/single-ended records are wired last.
 * Parameter updates arrive through updateGUI and user clicks through the button, checkbox and
 * radio handlers. Both paths lead to configurePWMdirectionComboBoxes, which reads each axis's
 * local parameter values and then locks, hands to the base class, or frees input pairs 3/4 and
 * 12/13. The shared m_inhibitGuiEvents flag marks programmatic updates so that the radio handlers
 * skip them.
 */
package com.peltetro.cme2;

import com.peltetro.iopanel.IOBasePanel;

/**
 * Dialog used for configuration and display of Digital IO for BE Amplifiers.
 * It displays 18 digital inputs, 7 digital outputs and a checkbox for holding
 * position when a limit switch is active.
 *
 */
public class IO_BE2 extends DigitalIO {

    /**
     * One row per axis, holding the zero-based panel index of the pulse input followed by the
     * direction input. Axis 0 uses {2, 3}, which are inputs 3 and 4, and axis 1 uses {11, 12},
     * which are inputs 12 and 13. Lookups are pwmDirIndices[axis][0 or 1], so an axis other than 0
     * or 1 throws ArrayIndexOutOfBoundsException.
     */
    private final static int[][] pwmDirIndices = {{2, 3}, {11, 12}};
    /**
     * Indexed as [axis][0]: each axis has exactly one differential/single-ended group, so each
     * inner array holds one record. It is final and assigned only in the constructor, after
     * initComponents has created the buttons and labels the records point to.
     */
    private final DiffSingleInfo[][] diffSingleInfo;

    /**
     * Creates new IO_BE2 dialog.
     */
    public IO_BE2() {
        // initComponents must run first. Both init and the diffSingleInfo records below capture
        // references to the panels, buttons and labels it creates, and until it runs those fields
        // are still null, so the arrays would fill with nulls.
        initComponents();
        init();
        // Set up pointers to components on the form which are used in common code.
        tabbedPane = jTabbedPane1;
        // The same checkbox object is also cleared directly in defaultButton_actionPerformed, so
        // the base class and this class always act on one component.
        holdPositionCheckBox = limitSwHoldCheckBox;
        // Each record ties a radio pair and its label to two short values that are passed in
        // unchanged. The first value (2 for inputs 3 & 4, 11 for inputs 12 & 13) equals that
        // axis's pulse-input index in pwmDirIndices. Row order must follow axis order:
        // updateDiffSingleEnded and setDiffSingleGuiEnabled pick the row by axis number, and the
        // radio handlers use row 0 for inputs 3 & 4 and row 1 for inputs 12 & 13.
        diffSingleInfo = new DiffSingleInfo[][]{
            // Inputs 3 & 4, shown on the first inputs tab.
            {new DiffSingleInfo(in3_4DiffRadioButton,
            in3_4SingleRadioButton,
            input3_4Label,
            (short) 2,
            (short) 1)},
            // Inputs 12 & 13, shown on the second inputs tab.
            {new DiffSingleInfo(in12_13DiffRadioButton,
            in12_13SingleRadioButton,
            input12_13Label,
            (short) 11,
            (short) 2)}};
    }

    /**
     * Initialization of private arrays etc. used by underlying infrastructure.
     * Must be invoked from the constructor.
     */
    @Override
    protected final void init() {

        // Zero-based indices of the eight inputs with programmable pull-ups: inputs 1-4 and 10-13.
        // These are exactly the InputMultiPullupPanel instances built in initComponents. Position
        // k here pairs with position k in m_pullupMasks.
        m_pullupIndices = new int[]{0, 1, 2, 3, 9, 10, 11, 12};
        // One bit per pull-up input, in the same order as m_pullupIndices. Index 0 (input 1) gets
        // 1, index 3 (input 4) gets 8, index 9 (input 10) gets 16 and index 12 (input 13) gets
        // 128, so all eight fit in a single byte. The two arrays must keep the same length and
        // order.
        m_pullupMasks = new int[]{1, 2, 4, 8, 16, 32, 64, 128};
        // Bit-input count read by the base class; it is set independently of the panel arrays
        // below.
        m_maxNumBitInputs = 16;

        // Pulse and direction input indices per axis, with element 0 for axis 0 and element 1 for
        // axis 1. They repeat the pairs in pwmDirIndices (2/3 and 11/12), so moving a
        // pulse/direction input means changing both places.
        m_pulseInputIndex = new int[]{2, 11};
        m_dirInputIndex = new int[]{3, 12};

        // One set of options per axis.
        m_dirOptions = new String[axisCount][];
        // Both option arrays get one row per axis, using the inherited axisCount. The rows
        // themselves are left null here.
        m_pulseOptions = new String[axisCount][];

        // Index is bit number.
        m_inputPanels = new IOBasePanel[]{
            in1panel, in2panel, in3panel, in4panel,
            in5panel, in6panel, in7panel, in8panel, in9panel,
            in10panel, in11panel, in12panel, in13panel,
            in14panel, in15panel, in16panel, in17panel, in18panel
        };
        // Like m_inputPanels above, where position k is input k+1, the outputs go in order 1-7
        // even though 1-4 and 5-7 sit on different tabs. transferDebounceFocus, isBasicInput and
        // pwmDirIndices all depend on the input ordering.
        m_outputPanels = new IOBasePanel[]{
            outputPanel1, outputPanel2, outputPanel3, outputPanel4,
            outputPanel5, outputPanel6, outputPanel7
        };
    }

    /**
     * Overrides default implementation in order to show/hide Differential /
     * Single ended controls.
     */
    @Override
    public void show() {
        // Both strips follow the same firmware check, so below firmware 4.56 neither inputs 3 & 4
        // nor inputs 12 & 13 offer the differential choice.
        diffSingleEndedPanel.setVisible(isDifferentialInputAvailable()); // show first diff/single control (inputs 3 & 4)
        diffSingleEndedPanel1.setVisible(isDifferentialInputAvailable()); // show second diff/single control (inputs 12 & 13)
        // Visibility is set before the base show so that the dialog appears already in the right
        // state rather than changing after it is on screen.
        super.show();
    }

    /**
     * Returns true if differential input setting is available for the currently
     * selected amplifier, as determined by firmware version.
     *
     * @return boolean
     */
    @Override
    protected final boolean isDifferentialInputAvailable() {
        // Reads the global amplifier-in-use state at each call, so the answer follows whichever
        // amplifier is current. The comparison is a float comparison: 4.55 gives false, while 4.56
        // and 4.60 give true. show, updateDiffSingleEnded and setDiffSingleGuiEnabled each
        // re-query it instead of caching the result.
        return MainApplication.progMgr.ampInUse.features.getFwVersion() >= 4.56f;
    }

    /**
     * Update the GUI from parameter set/get's.
     *
     * @param paramId Parameter ID of the parameter being updated.
     * @param newValue the new adjusted value.
     */
    @Override
    protected void updateGUI(short paramId, String newValue) {
        // Parameter 346 is the ID that singleDiffRadioButton_actionPerformed sends with the
        // m_ioOptions mask, so an incoming update refreshes that cached mask. Parameter 168 is one
        // of the per-axis values configurePWMdirectionComboBoxes reads. Every other ID goes to the
        // base class.
        switch (paramId) {
            case 346:
                // Integer.parseInt throws NumberFormatException on a non-numeric value;
                // m_ioOptions then keeps its old value and the reconfiguration below does not run.
                m_ioOptions = Integer.parseInt(newValue);
                // falls through to reconfigure the PWM/direction inputs
            case 168:
                // Both IDs rebuild both axes, because no axis number arrives with the update here.
                configurePWMdirectionComboBoxes();
                break;
            default:
                super.updateGUI(paramId, newValue);
                break;
        }
    }

    /**
     * Transfer debounce focus from specified input panel number. Note that
     * inputs are numbered starting at 0.
     *
     * @param inputNumber
     */
    @Override
    protected void transferDebounceFocus(int inputNumber) {

        // Moves debounce focus to the next input on the same tab, wrapping within each tab of
        // nine. Index 8 (input 9) goes back to 0 (input 1), index 17 (input 18) goes back to 9
        // (input 10), and any other index steps forward, e.g. 3 becomes 4. An index of 18 or more
        // would step past the end of m_inputPanels and throw.
        switch (inputNumber) {
            case 8:
                inputNumber = 0;
                break;   // transfer DB focus from I9 to I1
            case 17:
                inputNumber = 9;
                break; // transfer DB focus from I18 to I10
            default:
                inputNumber++;
        }

        m_inputPanels[inputNumber].setDebounceFocus();
    }

    /**
     * Determines whether specified input number is of Basic type.
     *
     * @param inputNumber Zero based input index e.g. 0 for input 1.
     * @return Returns true if the input number specified is of type basic
     * otherwise returns false.
     */
    @Override
    protected boolean isBasicInput(int inputNumber) {
        // Basic inputs are indices 4-8 and 13-17 (inputs 5-9 and 14-18), the ones built as
        // InputMultiPanel without pull-ups. Any other index returns false, including the pull-up
        // inputs 0-3 and 9-12 and out-of-range values.
        switch (inputNumber) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles the actions required for when the user clicks the Restore
     * Defaults button. This implementation extends the base class version,
     * providing additional defaulting behavior.
     */
    @Override
    protected void defaultButton_actionPerformed() {

        // Raised for the whole restore so that programmatic changes made below are not treated as
        // user input by handlers that check the flag, such as the radio handlers at the end of
        // this class, which would otherwise send parameter 346.
        m_inhibitGuiEvents = true;

        // Runs before the steps below, so the pull-up value this method sends last is the
        // amplifier's own default.
        super.defaultButton_actionPerformed(); // updates pullups and outputs

        // Rebuilt after the base restore so the pulse/direction panels reflect the parameter
        // values as they stand once it has finished.
        configurePWMdirectionComboBoxes(); // updates all input panels

        // LIMIT SW hold CHECK BOX
        limitSwHoldCheckBox.setSelected(false);
        // Clears only the bit worth 4 in the cached amp options and leaves the rest: 7 (binary
        // 111) becomes 3 (binary 011). This keeps the mask in step with the checkbox just
        // unticked.
        m_ampOptions &= ~4;
        // Called directly because setSelected on a JCheckBox fires no ActionEvent, so
        // limitSwHoldCheckBoxActionPerformed would not run on its own.
        holdPositionCheckBox_actionPerformed(false);

        // PROG PULLUPS
        short defaultPups = MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();
        // The default comes from the amplifier's feature record. It is sent as parameter 165 with
        // a third argument of 0, then passed as the same string to updatePullups so the pull-up
        // controls show what was sent.
        sendParameter((short) 165, Short.toString(defaultPups), (short) 0);
        updatePullups(Short.toString(defaultPups));

        // Lowered only after every step above, so later clicks are again handled as user input.
        m_inhibitGuiEvents = false;
    }

    /**
     * Labels related to CAN Node ID are only used by CAN based amps, so there
     * visibility should be determined by configuration. This method gives
     * parent a handle to use for setting the visibility.
     *
     * @param visible boolean value of true would make the label visible.
     */
    @Override
    protected void setCanIdLabelsVisible(boolean visible) {
        // Each input tab has its own CAN Node ID heading. Both are switched together so the two
        // tabs always match.
        canId1Label.setVisible(visible);
        canId2Label.setVisible(visible);
    }

    /**
     * Refreshes the PWM/direction input GUI for both axes.
     */
    private void configurePWMdirectionComboBoxes() {
        // Covers axis 0 (inputs 3 & 4) and then axis 1 (inputs 12 & 13). Callers use it after
        // changes that may affect either pair: IO-option updates, restore defaults, and radio
        // clicks on a virtual amplifier.
        configurePWMdirectionComboBoxes(0);
        configurePWMdirectionComboBoxes(1);
    }

    /**
     * Sets up a PWM-Dir control that controls the tertiary encoder when one is
     * configured.
     *
     * @param axis the axis to configure.
     */
    protected void configurePWMDirectionComboBoxesForTertiaryEncoder(int axis) {
        // The pulse input gets the inputA list and the direction input the inputB list. Config,
        // axis-select and debounce controls are then disabled on both, so neither input can be
        // edited while the tertiary encoder owns it. Only the GUI changes here; nothing is sent.
        m_inputPanels[pwmDirIndices[axis][0]].setConfigList(DigitalIO.inputA);
        m_inputPanels[pwmDirIndices[axis][1]].setConfigList(DigitalIO.inputB);
        m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(false); // disable config GUI
        m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(false); // disable config GUI
        m_inputPanels[pwmDirIndices[axis][0]].setAxisEnabled(false);  // disable axis-select GUI
        m_inputPanels[pwmDirIndices[axis][1]].setAxisEnabled(false);  // disable axis-select GUI
        m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(false); // disable debounce GUI
        m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(false); // disable debounce GUI
        // On firmware without differential inputs this call changes nothing, because
        // setDiffSingleGuiEnabled checks the firmware first.
        setDiffSingleGuiEnabled(false, axis);
    }

    /**
     * Contains logic that considers PWM inputs and configures the specified
     * axis GUI panels.
     *
     * @param axis axis to configure.
     */
    @Override
    protected void configurePWMdirectionComboBoxes(int axis) {

        // Verify if tertiary encoder is present & enabled.
        // If tertiary encoder, handle this GUI panel and then return.
        if (tertiaryEncoder[axis]) {
            // tertiaryEncoder is an inherited per-axis flag. When it is set, the command-source
            // parameters below are not read at all.
            configurePWMDirectionComboBoxesForTertiaryEncoder(axis);
            // Returning here keeps the branch below from calling enablePwmGui(true) and
            // re-enabling the controls just locked for the encoder.
            return;
        }

        // determine command source
        short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0, axis));
        // The values are this axis's locally held parameter strings for IDs 36, 168 and 384.
        // Short.parseShort and Integer.parseInt throw NumberFormatException if a stored value is
        // not numeric. Parameter 384 is read only when isAmpUVConfigCapable is true; otherwise 0
        // is passed in its place.
        short pwmCfg = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0, axis));
        int uvConfig = MainApplication.progMgr.ampInUse.features.isAmpUVConfigCapable() ? Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 384, (short) 0, axis)) : 0;

        // usesInputsForCmdSrc decides whether the pair feeds the command source. If it does, the
        // base class sets up the panels. If it does not, the pair becomes an ordinary configurable
        // pair: for axis 1 that leaves panels 11 and 12 editable, with the inputs 12 & 13 radio
        // group enabled when the firmware supports it.
        if (usesInputsForCmdSrc(desiredState, pwmCfg, uvConfig, axis)) {
            super.configurePWMdirectionComboBoxes(axis);
            // Greyed out after the base class has configured the panels, since the
            // differential/single-ended choice does not apply while the pair is used as the
            // command source.
            setDiffSingleGuiEnabled(false, axis);
        } else {
            // Picks the dependent panel's option list and radio selection first; enablePwmGui then
            // re-enables config and debounce on both inputs.
            updateDiffSingleEnded(axis);
            enablePwmGui(true, axis);
        }
    }

    /**
     * Enables or disables the Pulse/Dir config and debounce controls for the
     * specified axis.
     *
     * @param enable value of true would enable the controls.
     * @param axis axis # affected.
     */
    private void enablePwmGui(boolean enable, int axis) {
        // Changes only config and debounce, and always on both the pulse and the direction panel
        // of the axis, so the two inputs of a pair never differ in enabled state.
        m_inputPanels[pwmDirIndices[axis][0]].setConfigEnabled(enable); // config GUI
        m_inputPanels[pwmDirIndices[axis][1]].setConfigEnabled(enable); // config GUI
        m_inputPanels[pwmDirIndices[axis][0]].setDebounceEnabled(enable); // debounce GUI
        m_inputPanels[pwmDirIndices[axis][1]].setDebounceEnabled(enable); // debounce GUI
    }

    /**
     * Determines what actions need to occur when the user clicks a single-ended
     * / differential radio button.
     *
     * @param paramIOoptionsValue the bit mask within the IO options parameter.
     * @param isDiffSelected true if the differential option has been selected;
     * false if single-ended.
     */
    @Override
    protected void singleDiffRadioButton_actionPerformed(short paramIOoptionsValue, boolean isDiffSelected) {

        // update bit mask
        if (isDiffSelected) {
            // Sets or clears only the bits in paramIOoptionsValue and leaves the rest. With
            // m_ioOptions at 5 and a value of 2, choosing differential gives 7 and choosing
            // single-ended gives 5 again. Clearing a bit that is already clear leaves the mask
            // unchanged.
            m_ioOptions |= paramIOoptionsValue;
        } else {
            m_ioOptions &= ~paramIOoptionsValue;
        }

        // send parameter
        sendParameter((short) 346, Integer.toString(m_ioOptions), (short) 0);

        // When a virtual amp is in use input selection combo boxes are reconfigured programmatically.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // On a virtual amplifier the combo boxes are rebuilt here straight away. The flag
            // keeps selection changes made during the rebuild from being handled as user input.
            m_inhibitGuiEvents = true; // disable action listeners
            configurePWMdirectionComboBoxes();
            m_inhibitGuiEvents = false; // enable action listeners
        }

    }

    /**
     * Update the GUI for the label and radio buttons when differential and
     * single ended controls become available. Special state logic is required
     * because there are two independent differential/single radio button
     * control pairs - one for inputs 3 & 4 and another pair for inputs 12-13.
     *
     * @param axis focus on this axis.
     */
    @Override
    protected void updateDiffSingleEnded(int axis) {

        // Does nothing below firmware 4.56: the radio buttons and the dependent panel's option
        // list stay as they were.
        if (isDifferentialInputAvailable()) {

            // The row is chosen by axis, so axis 0 edits the inputs 3 & 4 group and axis 1 edits
            // the inputs 12 & 13 group.
            DiffSingleInfo dsInfo = diffSingleInfo[axis][0];

            // If isDifferential reports true, the dependent panel gets the record's differential
            // option list; otherwise it gets the shared highSpeedInputStrings list. The matching
            // radio button is then selected. setSelected fires no ActionEvent, so the click
            // handlers below are not re-entered.
            if (dsInfo.isDifferential()) {
                dsInfo.getDependentInputPanel().setConfigList(dsInfo.inDiffOptions);
                dsInfo.diffRadioButton.setSelected(true);
            } else {
                dsInfo.getDependentInputPanel().setConfigList(DigitalIO.highSpeedInputStrings);
                dsInfo.singleRadioButton.setSelected(true);
            }

            // Enabled only after the selection is set, so the group becomes usable once it already
            // shows the current state.
            setDiffSingleGuiEnabled(true, axis);
        }
    }

    /**
     * Sets the differential/single-ended GUI to a specific enabled state.
     *
     * @param enabled the Enabled state to set the GUI.
     * @param axis the affected axis #.
     */
    private void setDiffSingleGuiEnabled(boolean enabled, int axis) {
        // Uses the same firmware check as updateDiffSingleEnded. Below 4.56, show() hides the
        // strips and they are left alone here. The label and both buttons are switched together so
        // a group is never half enabled.
        if (isDifferentialInputAvailable()) {
            DiffSingleInfo dsInfo = diffSingleInfo[axis][0];
            dsInfo.inputLabel.setEnabled(enabled);
            dsInfo.diffRadioButton.setEnabled(enabled);
            dsInfo.singleRadioButton.setEnabled(enabled);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every component first and configures them afterwards. The two ButtonGroups make
        // each differential/single-ended pair mutually exclusive once the buttons are added to
        // them further down.
        input3_4ButtonGroup = new javax.swing.ButtonGroup();
        input12_13ButtonGroup = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        inputsPanel = new javax.swing.JPanel();
        inputs1HeaderPanel = new javax.swing.JPanel();
        pulldwn1Label = new javax.swing.JLabel();
        pullup1Label1 = new javax.swing.JLabel();
        data3Label2 = new javax.swing.JLabel();
        axis3Label2 = new javax.swing.JLabel();
        debounce3Label2 = new javax.swing.JLabel();
        state3Label2 = new javax.swing.JLabel();
        canId1Label = new javax.swing.JLabel();
        // Inputs 1-4 are pull-up panels and inputs 5-9 are plain multi panels, a split that
        // matches m_pullupIndices and isBasicInput.
        in1panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in2panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in3panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in4panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        basicInputsPanel1 = new javax.swing.JPanel();
        in5panel = new com.peltetro.iopanel.InputMultiPanel();
        in6panel = new com.peltetro.iopanel.InputMultiPanel();
        in7panel = new com.peltetro.iopanel.InputMultiPanel();
        in8panel = new com.peltetro.iopanel.InputMultiPanel();
        in9panel = new com.peltetro.iopanel.InputMultiPanel();
        diffSingleEndedPanel = new javax.swing.JPanel();
        input3_4Label = new javax.swing.JLabel();
        in3_4DiffRadioButton = new javax.swing.JRadioButton();
        in3_4SingleRadioButton = new javax.swing.JRadioButton();
        inputsPanel1 = new javax.swing.JPanel();
        inputs2HeaderPanel = new javax.swing.JPanel();
        pullup1Label2 = new javax.swing.JLabel();
        pulldwn1Label1 = new javax.swing.JLabel();
        data3Label3 = new javax.swing.JLabel();
        axis3Label3 = new javax.swing.JLabel();
        debounce3Label3 = new javax.swing.JLabel();
        state3Label3 = new javax.swing.JLabel();
        canId2Label = new javax.swing.JLabel();
        in10panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in11panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in12panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        in13panel = new com.peltetro.iopanel.InputMultiPullupPanel();
        basicInputsPanel2 = new javax.swing.JPanel();
        in14panel = new com.peltetro.iopanel.InputMultiPanel();
        in15panel = new com.peltetro.iopanel.InputMultiPanel();
        in16panel = new com.peltetro.iopanel.InputMultiPanel();
        in17panel = new com.peltetro.iopanel.InputMultiPanel();
        in18panel = new com.peltetro.iopanel.InputMultiPanel();
        diffSingleEndedPanel1 = new javax.swing.JPanel();
        input12_13Label = new javax.swing.JLabel();
        in12_13DiffRadioButton = new javax.swing.JRadioButton();
        in12_13SingleRadioButton = new javax.swing.JRadioButton();
        outputsPanel = new javax.swing.JPanel();
        axisLabelOutputs1 = new javax.swing.JLabel();
        stateLabelOutputs1 = new javax.swing.JLabel();
        outputPanel1 = new com.peltetro.iopanel.OutputPanel();
        outputPanel2 = new com.peltetro.iopanel.OutputPanel();
        outputPanel3 = new com.peltetro.iopanel.OutputPanel();
        outputPanel4 = new com.peltetro.iopanel.OutputPanel();
        outputsPanel1 = new javax.swing.JPanel();
        axisLabelOutputs2 = new javax.swing.JLabel();
        stateLabelOutputs2 = new javax.swing.JLabel();
        outputPanel5 = new com.peltetro.iopanel.OutputPanel();
        outputPanel6 = new com.peltetro.iopanel.OutputPanel();
        outputPanel7 = new com.peltetro.iopanel.OutputPanel();
        closeButton = new javax.swing.JButton();
        defaultsButton = new javax.swing.JButton();
        limitSwHoldCheckBox = new javax.swing.JCheckBox();

        // DISPOSE_ON_CLOSE already releases the window; the listener added next also calls dispose
        // from windowClosing, so the title-bar close and the Close button end the same way.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog cannot be resized, the fixed pixel gaps and widths in the layouts
        // below are exactly what the user sees.
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        jTabbedPane1.setMaximumSize(new java.awt.Dimension(1262, 374));
        jTabbedPane1.setMinimumSize(new java.awt.Dimension(1262, 374));

        inputs1HeaderPanel.setMinimumSize(new java.awt.Dimension(832, 16));

        pulldwn1Label.setText("Pull Down");

        pullup1Label1.setText("Pull Up");

        data3Label2.setText("Data");

        axis3Label2.setText("Axis");

        debounce3Label2.setText("Debounce");

        state3Label2.setText("State");

        canId1Label.setText("CAN Node ID");

        // The header labels are spaced with fixed pixel gaps (402, 39, 51 and 18) rather than tied
        // to the input panels' columns, so they stay over those columns only while the panel
        // widths stay as they are.
        org.jdesktop.layout.GroupLayout inputs1HeaderPanelLayout = new org.jdesktop.layout.GroupLayout(inputs1HeaderPanel);
        inputs1HeaderPanel.setLayout(inputs1HeaderPanelLayout);
        inputs1HeaderPanelLayout.setHorizontalGroup(
            inputs1HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, inputs1HeaderPanelLayout.createSequentialGroup()
                .add(pullup1Label1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pulldwn1Label)
                .add(402, 402, 402)
                .add(data3Label2)
                .add(39, 39, 39)
                .add(axis3Label2)
                .add(51, 51, 51)
                .add(debounce3Label2)
                .add(18, 18, 18)
                .add(state3Label2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canId1Label)
                .add(0, 48, Short.MAX_VALUE))
        );
        inputs1HeaderPanelLayout.setVerticalGroup(
            inputs1HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs1HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(canId1Label)
                .add(state3Label2)
                .add(debounce3Label2)
                .add(axis3Label2)
                .add(data3Label2)
                .add(pullup1Label1)
                .add(pulldwn1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The five basic inputs are stacked vertically, and each stretches horizontally to the
        // width of the group.
        org.jdesktop.layout.GroupLayout basicInputsPanel1Layout = new org.jdesktop.layout.GroupLayout(basicInputsPanel1);
        basicInputsPanel1.setLayout(basicInputsPanel1Layout);
        basicInputsPanel1Layout.setHorizontalGroup(
            basicInputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(in9panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(in7panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(in6panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(in5panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(in8panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        basicInputsPanel1Layout.setVerticalGroup(
            basicInputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(basicInputsPanel1Layout.createSequentialGroup()
                .add(in5panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in6panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in7panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in8panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in9panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The etched border sets the strip apart. Its 688-pixel preferred width is replaced by the
        // 392 that the tab layout gives it.
        diffSingleEndedPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        diffSingleEndedPanel.setPreferredSize(new java.awt.Dimension(688, 47));

        // The same label object is handed to DiffSingleInfo and greyed out together with the two
        // buttons.
        input3_4Label.setText("Inputs 3 & 4: ");
        input3_4Label.setPreferredSize(new java.awt.Dimension(66, 16));

        input3_4ButtonGroup.add(in3_4DiffRadioButton);
        in3_4DiffRadioButton.setText("Differential");
        in3_4DiffRadioButton.setFocusable(false);
        // The listener forwards to the handlers at the end of the class, which ignore the event
        // while m_inhibitGuiEvents is raised.
        in3_4DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3_4DiffRadioButtonActionPerformed(evt);
            }
        });

        input3_4ButtonGroup.add(in3_4SingleRadioButton);
        // Single-ended starts selected for inputs 3 & 4, whereas the inputs 12 & 13 pair starts
        // with neither button selected. updateDiffSingleEnded sets the actual selection once the
        // firmware supports the choice.
        in3_4SingleRadioButton.setSelected(true);
        in3_4SingleRadioButton.setText("Single-ended");
        in3_4SingleRadioButton.setFocusable(false);
        in3_4SingleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in3_4SingleRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout diffSingleEndedPanelLayout = new org.jdesktop.layout.GroupLayout(diffSingleEndedPanel);
        diffSingleEndedPanel.setLayout(diffSingleEndedPanelLayout);
        diffSingleEndedPanelLayout.setHorizontalGroup(
            diffSingleEndedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(diffSingleEndedPanelLayout.createSequentialGroup()
                .add(23, 23, 23)
                .add(input3_4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(in3_4DiffRadioButton)
                .add(36, 36, 36)
                .add(in3_4SingleRadioButton)
                .addContainerGap(66, Short.MAX_VALUE))
        );
        diffSingleEndedPanelLayout.setVerticalGroup(
            diffSingleEndedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(diffSingleEndedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(diffSingleEndedPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(input3_4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in3_4DiffRadioButton)
                    .add(in3_4SingleRadioButton))
                .add(0, 9, Short.MAX_VALUE))
        );

        // The first input tab stacks, top to bottom, the header, inputs 1-4, the basic-inputs
        // panel, and finally the differential/single-ended strip, as the vertical group shows.
        org.jdesktop.layout.GroupLayout inputsPanelLayout = new org.jdesktop.layout.GroupLayout(inputsPanel);
        inputsPanel.setLayout(inputsPanelLayout);
        inputsPanelLayout.setHorizontalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputs1HeaderPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(96, 96, 96))
                    .add(inputsPanelLayout.createSequentialGroup()
                        .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(in1panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in2panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(in4panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 790, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(in3panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING) // LEADING
                                    .add(diffSingleEndedPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 392, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(basicInputsPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                )
        );
        inputsPanelLayout.setVerticalGroup(
            inputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputs1HeaderPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(in1panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in2panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in3panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in4panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(basicInputsPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 175, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(diffSingleEndedPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // Tabs are added in display order: inputs 1-9, inputs 10-18, outputs 1-4, outputs 5-7. Tab
        // indices follow this order.
        jTabbedPane1.addTab("Digital Inputs 1-9\n", inputsPanel);

        inputsPanel1.setPreferredSize(new java.awt.Dimension(750, 344));

        inputs2HeaderPanel.setMinimumSize(new java.awt.Dimension(832, 16));

        pullup1Label2.setText("Pull Up");

        pulldwn1Label1.setText("Pull Down");

        data3Label3.setText("Data");

        axis3Label3.setText("Axis");

        debounce3Label3.setText("Debounce");

        state3Label3.setText("State");

        canId2Label.setText("CAN Node ID");

        org.jdesktop.layout.GroupLayout inputs2HeaderPanelLayout = new org.jdesktop.layout.GroupLayout(inputs2HeaderPanel);
        inputs2HeaderPanel.setLayout(inputs2HeaderPanelLayout);
        inputs2HeaderPanelLayout.setHorizontalGroup(
            inputs2HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2HeaderPanelLayout.createSequentialGroup()
                .add(pullup1Label2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pulldwn1Label1)
                .add(402, 402, 402)
                .add(data3Label3)
                .add(39, 39, 39)
                .add(axis3Label3)
                .add(51, 51, 51)
                .add(debounce3Label3)
                .add(18, 18, 18)
                .add(state3Label3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(canId2Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE))
        );
        inputs2HeaderPanelLayout.setVerticalGroup(
            inputs2HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputs2HeaderPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(canId2Label)
                .add(state3Label3)
                .add(debounce3Label3)
                .add(axis3Label3)
                .add(data3Label3)
                .add(pullup1Label2)
                .add(pulldwn1Label1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Minimum and preferred are both 737 x 180, matching the 737-pixel width given to
        // in14panel and in15panel below.
        basicInputsPanel2.setMinimumSize(new java.awt.Dimension(737, 180));
        basicInputsPanel2.setPreferredSize(new java.awt.Dimension(737, 180));

        org.jdesktop.layout.GroupLayout basicInputsPanel2Layout = new org.jdesktop.layout.GroupLayout(basicInputsPanel2);
        basicInputsPanel2.setLayout(basicInputsPanel2Layout);
        basicInputsPanel2Layout.setHorizontalGroup(
            basicInputsPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(in14panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 737, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in15panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 737, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in16panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in17panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(in18panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        basicInputsPanel2Layout.setVerticalGroup(
            basicInputsPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(basicInputsPanel2Layout.createSequentialGroup()
                .add(in14panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in15panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in16panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in17panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in18panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The second strip matches the first in border and preferred size; the tab layout gives it
        // 377 pixels of width and a 77-pixel indent.
        diffSingleEndedPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        diffSingleEndedPanel1.setPreferredSize(new java.awt.Dimension(688, 47));

        input12_13Label.setText("Inputs 12 & 13: ");
        input12_13Label.setPreferredSize(new java.awt.Dimension(66, 16));

        // This pair has its own ButtonGroup, so a choice for inputs 12 & 13 never changes the
        // inputs 3 & 4 buttons.
        input12_13ButtonGroup.add(in12_13DiffRadioButton);
        in12_13DiffRadioButton.setText("Differential");
        in12_13DiffRadioButton.setFocusable(false);
        in12_13DiffRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12_13DiffRadioButtonActionPerformed(evt);
            }
        });

        input12_13ButtonGroup.add(in12_13SingleRadioButton);
        in12_13SingleRadioButton.setText("Single-ended");
        in12_13SingleRadioButton.setFocusable(false);
        in12_13SingleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                in12_13SingleRadioButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout diffSingleEndedPanel1Layout = new org.jdesktop.layout.GroupLayout(diffSingleEndedPanel1);
        diffSingleEndedPanel1.setLayout(diffSingleEndedPanel1Layout);
        diffSingleEndedPanel1Layout.setHorizontalGroup(
            diffSingleEndedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(diffSingleEndedPanel1Layout.createSequentialGroup()
                .add(17, 17, 17)
                .add(input12_13Label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in12_13DiffRadioButton)
                .add(29, 29, 29)
                .add(in12_13SingleRadioButton)
                .add(30, 30, 30))
        );
        diffSingleEndedPanel1Layout.setVerticalGroup(
            diffSingleEndedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(diffSingleEndedPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(diffSingleEndedPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(input12_13Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(in12_13DiffRadioButton)
                    .add(in12_13SingleRadioButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Header and inputs 10-12 share one non-resizable parallel group. Input 13, the basic
        // inputs and the differential strip share a trailing group below it.
        org.jdesktop.layout.GroupLayout inputsPanel1Layout = new org.jdesktop.layout.GroupLayout(inputsPanel1);
        inputsPanel1.setLayout(inputsPanel1Layout);
        inputsPanel1Layout.setHorizontalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(inputs2HeaderPanel, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(in10panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 792, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in11panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(in12panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 783, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(in13panel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(basicInputsPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, inputsPanel1Layout.createSequentialGroup()
                            .add(77, 77, 77)
                            .add(diffSingleEndedPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 377, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .add(24, 24, 24))
        );

        // linkSize gives inputs 10-13 one common width, the largest of their preferred widths, so
        // the rows line up even though 792 and 783 are requested separately above.
        inputsPanel1Layout.linkSize(new java.awt.Component[] {in10panel, in11panel, in12panel, in13panel}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        inputsPanel1Layout.setVerticalGroup(
            inputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(inputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(inputs2HeaderPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(in10panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in11panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in12panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(in13panel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(basicInputsPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(diffSingleEndedPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Inputs 10-18 ", inputsPanel1);

        axisLabelOutputs1.setText("Axis");

        stateLabelOutputs1.setText("State");

        // Outputs 1-4 place the Axis and State headings at a fixed 355-pixel indent with a
        // 37-pixel gap; the outputs 5-7 tab uses 356 and 36.
        org.jdesktop.layout.GroupLayout outputsPanelLayout = new org.jdesktop.layout.GroupLayout(outputsPanel);
        outputsPanel.setLayout(outputsPanelLayout);
        outputsPanelLayout.setHorizontalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputsPanelLayout.createSequentialGroup()
                        .add(355, 355, 355)
                        .add(axisLabelOutputs1)
                        .add(37, 37, 37)
                        .add(stateLabelOutputs1))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(outputsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(395, Short.MAX_VALUE))
        );
        outputsPanelLayout.setVerticalGroup(
            outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(stateLabelOutputs1)
                    .add(axisLabelOutputs1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(70, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Digital Outputs 1-4", outputsPanel);

        axisLabelOutputs2.setText("Axis");

        stateLabelOutputs2.setText("State");

        org.jdesktop.layout.GroupLayout outputsPanel1Layout = new org.jdesktop.layout.GroupLayout(outputsPanel1);
        outputsPanel1.setLayout(outputsPanel1Layout);
        outputsPanel1Layout.setHorizontalGroup(
            outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .add(356, 356, 356)
                        .add(axisLabelOutputs2)
                        .add(36, 36, 36)
                        .add(stateLabelOutputs2))
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(outputsPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(outputPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(395, Short.MAX_VALUE))
        );
        outputsPanel1Layout.setVerticalGroup(
            outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(outputsPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(outputsPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(stateLabelOutputs2)
                    .add(axisLabelOutputs2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(outputPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(150, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab(" Digital Outputs 5-7", outputsPanel1);

        // The mnemonics make Alt+C close the dialog and Alt+R restore defaults.
        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        defaultsButton.setMnemonic('R');
        defaultsButton.setText("Restore Defaults");
        defaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The handler only forwards to defaultButton_actionPerformed.
                retoreDefaultsActionPerformed(evt);
            }
        });

        // The empty border and zero margin let the checkbox sit on the same baseline as the two
        // buttons in the bottom row.
        limitSwHoldCheckBox.setText("* Hold position when limit switch is active");
        limitSwHoldCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        limitSwHoldCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        limitSwHoldCheckBox.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        limitSwHoldCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitSwHoldCheckBoxActionPerformed(evt);
            }
        });

        // Bottom row, left to right: the checkbox, Restore Defaults, then Close, pushed right by a
        // stretchable gap of at least 371 pixels. The tabbed pane sits above at a fixed 436-pixel
        // height.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(29, 29, 29)
                        .add(limitSwHoldCheckBox)
                        .add(87, 87, 87)
                        .add(defaultsButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 371, Short.MAX_VALUE)
                        .add(closeButton))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 862, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 436, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(limitSwHoldCheckBox)
                    .add(defaultsButton)
                    .add(closeButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the preferred sizes computed by the layouts above. Since the
        // dialog is not resizable, this is its final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles the event for when the user clicks the Close X button on the title
     * bar of the JFrame.
     *
     * @param evt
     */
    private void windowClosingEvent(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_windowClosingEvent
        // Title-bar close and the Close button both end here in dispose.
        dispose();
    }//GEN-LAST:event_windowClosingEvent

    /**
     * Handles the event for when the Restore Defaults button is clicked.
     *
     * @param evt
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_retoreDefaultsActionPerformed
        // For the order of the restore steps, see defaultButton_actionPerformed.
        defaultButton_actionPerformed();
    }//GEN-LAST:event_retoreDefaultsActionPerformed

    /**
     * Handles the event for when the Close button is clicked.
     *
     * @param evt
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Handles the event for when the Limit Switch Hold Position check box is
     * toggled.
     *
     * @param evt
     */
    private void limitSwHoldCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
        // Passes the checkbox's state as it is after the click; the handler itself is inherited.
        holdPositionCheckBox_actionPerformed(limitSwHoldCheckBox.isSelected());
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    private void in3_4DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in3_4DiffRadioButtonActionPerformed
        // Ignored while programmatic updates hold the flag. For a real click, the record's own
        // handler runs first; the shared method then sets the record's bit in m_ioOptions and
        // sends parameter 346.
        if (!m_inhibitGuiEvents) {
            DiffSingleInfo dsInfo = diffSingleInfo[0][0];
            dsInfo.diffRadioButtonActionPerformed();
            singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
        }
    }//GEN-LAST:event_in3_4DiffRadioButtonActionPerformed

    private void in3_4SingleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in3_4SingleRadioButtonActionPerformed
        // The single-ended path skips the record's diffRadioButtonActionPerformed step and only
        // clears the bit. Row 0 is the inputs 3 & 4 record.
        if (!m_inhibitGuiEvents) {
            singleDiffRadioButton_actionPerformed(diffSingleInfo[0][0].paramIOoptionsValue, false);
        }
    }//GEN-LAST:event_in3_4SingleRadioButtonActionPerformed

    private void in12_13DiffRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in12_13DiffRadioButtonActionPerformed
        // Same steps as the inputs 3 & 4 handler, but on row 1, the inputs 12 & 13 record.
        if (!m_inhibitGuiEvents) {
            DiffSingleInfo dsInfo = diffSingleInfo[1][0];
            dsInfo.diffRadioButtonActionPerformed();
            singleDiffRadioButton_actionPerformed(dsInfo.paramIOoptionsValue, true);
        }
    }//GEN-LAST:event_in12_13DiffRadioButtonActionPerformed

    private void in12_13SingleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_in12_13SingleRadioButtonActionPerformed
        // Clears row 1's bit from m_ioOptions and sends the mask, unless a programmatic update is
        // in progress.
        if (!m_inhibitGuiEvents) {
            singleDiffRadioButton_actionPerformed(diffSingleInfo[1][0].paramIOoptionsValue, false);
        }
    }//GEN-LAST:event_in12_13SingleRadioButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel axis3Label2;
    private javax.swing.JLabel axis3Label3;
    private javax.swing.JLabel axisLabelOutputs1;
    private javax.swing.JLabel axisLabelOutputs2;
    private javax.swing.JPanel basicInputsPanel1;
    private javax.swing.JPanel basicInputsPanel2;
    /**
     * setCanIdLabelsVisible touches only canId1Label and canId2Label.
     */
    private javax.swing.JLabel canId1Label;
    private javax.swing.JLabel canId2Label;
    private javax.swing.JButton closeButton;
    private javax.swing.JLabel data3Label2;
    private javax.swing.JLabel data3Label3;
    private javax.swing.JLabel debounce3Label2;
    private javax.swing.JLabel debounce3Label3;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JPanel diffSingleEndedPanel;
    private javax.swing.JPanel diffSingleEndedPanel1;
    /**
     * Inputs 10-13 use the pull-up panel type, in line with pull-up indices 9-12.
     */
    private com.peltetro.iopanel.InputMultiPullupPanel in10panel;
    private com.peltetro.iopanel.InputMultiPullupPanel in11panel;
    /**
     * After construction, the radio pairs are reached through diffSingleInfo, which enables,
     * disables and selects them.
     */
    private javax.swing.JRadioButton in12_13DiffRadioButton;
    private javax.swing.JRadioButton in12_13SingleRadioButton;
    private com.peltetro.iopanel.InputMultiPullupPanel in12panel;
    private com.peltetro.iopanel.InputMultiPullupPanel in13panel;
    /**
     * Inputs 14-18 use the plain multi panel, matching isBasicInput indices 13-17.
     */
    private com.peltetro.iopanel.InputMultiPanel in14panel;
    private com.peltetro.iopanel.InputMultiPanel in15panel;
    private com.peltetro.iopanel.InputMultiPanel in16panel;
    private com.peltetro.iopanel.InputMultiPanel in17panel;
    private com.peltetro.iopanel.InputMultiPanel in18panel;
    private com.peltetro.iopanel.InputMultiPullupPanel in1panel;
    private com.peltetro.iopanel.InputMultiPullupPanel in2panel;
    private javax.swing.JRadioButton in3_4DiffRadioButton;
    private javax.swing.JRadioButton in3_4SingleRadioButton;
    private com.peltetro.iopanel.InputMultiPullupPanel in3panel;
    private com.peltetro.iopanel.InputMultiPullupPanel in4panel;
    private com.peltetro.iopanel.InputMultiPanel in5panel;
    private com.peltetro.iopanel.InputMultiPanel in6panel;
    private com.peltetro.iopanel.InputMultiPanel in7panel;
    private com.peltetro.iopanel.InputMultiPanel in8panel;
    private com.peltetro.iopanel.InputMultiPanel in9panel;
    /**
     * Each group holds one radio pair, added in initComponents; that membership keeps one button
     * per pair selected at a time.
     */
    private javax.swing.ButtonGroup input12_13ButtonGroup;
    private javax.swing.JLabel input12_13Label;
    private javax.swing.ButtonGroup input3_4ButtonGroup;
    private javax.swing.JLabel input3_4Label;
    private javax.swing.JPanel inputs1HeaderPanel;
    private javax.swing.JPanel inputs2HeaderPanel;
    private javax.swing.JPanel inputsPanel;
    private javax.swing.JPanel inputsPanel1;
    /**
     * Handed to the base class as tabbedPane in the constructor.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Handed to the base class as holdPositionCheckBox and cleared directly during restore
     * defaults.
     */
    private javax.swing.JCheckBox limitSwHoldCheckBox;
    /**
     * outputPanel1 to outputPanel7 appear in m_outputPanels in this same order.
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
    private javax.swing.JLabel pulldwn1Label;
    private javax.swing.JLabel pulldwn1Label1;
    private javax.swing.JLabel pullup1Label1;
    private javax.swing.JLabel pullup1Label2;
    private javax.swing.JLabel state3Label2;
    private javax.swing.JLabel state3Label3;
    private javax.swing.JLabel stateLabelOutputs1;
    private javax.swing.JLabel stateLabelOutputs2;
    // End of variables declaration//GEN-END:variables

}
