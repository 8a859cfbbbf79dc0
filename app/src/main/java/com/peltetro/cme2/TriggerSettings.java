/*
 * Dialog that edits an oscilloscope's trigger: type, source channel, horizontal position and
 * level. Each time it is shown, initialize copies the settings from the scope window that owns it
 * (full or lite) into working fields and keeps a snapshot of the originals. The combo box and text
 * field handlers change only the working fields, and setType, setUnits and setupLevelGui keep the
 * level, its units and the enabled controls consistent with the chosen type code. On OK, changed
 * settings are validated, written back to the scope in one batch and sent. Nothing reaches the
 * scope before OK unless initLogicTrigger has to correct a bit-set or bit-clear level when the
 * dialog opens.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TriggerSettings extends CME2Dialog {
    Border border1;
    Border border2;
    Border border3;
    JLabel positionLabel = new JLabel();
    JLabel levelLabel = new JLabel();
    JTextField levelTextField = new JTextField();
    JLabel levelUnitsLabel = new JLabel();
    /**
     * The constructor sets one of these two from the parent; every scope access below tests
     * liteScope first and otherwise uses scopeFrame.
     */
    private OScope scopeFrame = null;
    private com.peltetro.cmelite.OScope liteScope = null;    // the lite program's scope, in place of scopeFrame
    /**
     * Units code for m_level; 0 means no units, which setUnits and initLogicTrigger force for
     * types that take no analog level.
     */
    private short m_levelUnits;
    /**
     * Working trigger level as a decimal string; for logic trigger types it holds a one-bit mask,
     * such as "8" for bit 3, rather than a measured value.
     */
    private String m_level;
    private int m_triggerChannel;      // Trigger on this variable
    private short m_triggerType;       // Trigger Type
    private int m_triggerPosition;     // Trigger Position
    /**
     * Id of the trace variable on the trigger channel; 0 means the trace is disabled, and 48 and
     * 34 are treated as digital input and digital output in the checks below.
     */
    private short m_trigVarId;
    /**
     * Event status bit for types 8 and 9; -1 until one is read from the level or picked, and
     * passed to the chooser as its starting selection.
     */
    private int m_eventStatusBitNumber = -1;
    /**
     * Snapshot taken by initialize; isDataChanged compares the working fields against these four
     * values.
     */
    private String m_originalLevel;
    private int m_originalTriggerChannel;
    private short m_originalTriggerType;
    private int m_originalTriggerPosition;
    
    /**
     * The combo index is the zero-based channel number sent to the scope; the lite scope lists
     * only the first four.
     */
    public final static String [] applyTriggerStrings = { "Channel 1", "Channel 2", "Channel 3", "Channel 4", "Channel 5", "Channel 6" };

    public final static String[]positionStrings = { "Left", "Middle", "Right" };
    /**
     * The selected index is stored directly as m_triggerPosition, so the POSITION_ constants must
     * stay in the same order as positionStrings.
     */
    JComboBox positionComboBox = new JComboBox(positionStrings);
    public final static int POSITION_LEFT = 0;
    public final static int POSITION_MIDDLE = 1;
    public final static int POSITION_RIGHT = 2;
    public final static int MAX_POSITION_VALUE = POSITION_RIGHT;
    JComboBox typeComboBox = new JComboBox();
    JLabel typeLabel = new JLabel();
    /**
     * Parallel static arrays taken from the amplifier in use: a typeComboBox index selects the
     * type code in triggerTypes. Each new dialog reloads them, so all instances share the list of
     * the last amplifier loaded.
     */
    private static short [] triggerTypes = null;
    private static String [] triggerTypeStrings = null;
    /**
     * Indexed by trigger type code, matching getTriggerTypeString; code 7 has an empty name.
     */
    public final static String [] triggerConditionStrings = {"Immediate Trigger",
    														 "Above Level",
                                                             "Below Level",
                                                             "Rising Edge",
                                                             "Falling Edge",
                                                             "Input Level Hi",    // trig input active
                                                             "Input Level Lo",    // trig input inactive
                                                             "",
                                                             "Event Status Rising Edge",    // trig evt status rising edge
                                                             "Event Status Falling Edge"  // trig evt status falling edge                                                             
                                                             };
    Border border4;
    Border border5;
    TitledBorder titledBorder1;
    JLabel triggerChanLabel = new JLabel();
    JComboBox triggerChannelComboBox = new JComboBox(applyTriggerStrings);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel evtStatusBitLabel = new JLabel();
    JLabel evtStatusBitNameLabel = new JLabel();
    JButton selectButton = new JButton();
    public TriggerSettings(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // The parent must be an OScope (or the lite program's), since all settings are read from it
        // and written back to it. The lite scope has four channels.
        if (parent instanceof com.peltetro.cmelite.OScope) liteScope = (com.peltetro.cmelite.OScope)parent; else scopeFrame = (OScope)parent;
        // Replaced before jbInit so that the four-entry combo, not the six-entry one, receives the
        // listener and the layout slot.
        if (liteScope != null) triggerChannelComboBox = new JComboBox(java.util.Arrays.copyOf(applyTriggerStrings, 4));
        // The type list depends on the amplifier, so the type combo is also built here, before
        // jbInit wires its listener.
        triggerTypes = MainApplication.progMgr.ampInUse.features.getTriggerTypes();
        triggerTypeStrings = MainApplication.progMgr.ampInUse.features.getTriggerTypeStrings();
        typeComboBox = new JComboBox(triggerTypeStrings);
        screenName = "Trigger Settings";
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public TriggerSettings() {
        // Passes a null parent, so neither scope reference is set.
        this(null, "", false);
    }

    protected void jbInit() throws Exception {
    	super.jbInit();
        // Closing only hides the dialog; show() reloads every working value from the scope each
        // time it opens again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Type");
        border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Type");
        border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        border5 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
        titledBorder1 = new TitledBorder(border5, "Trigger Condition");
        this.getContentPane().setLayout(gridBagLayout1);
        typeComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // initialize raises this flag while it selects the stored type, so loading
                    // does not run setType and reset the level.
                    if (m_inhibitGuiEvents)
                        return;
                    // Maps the combo position to a type code through the parallel triggerTypes
                    // array.
                    setType(triggerTypes[typeComboBox.getSelectedIndex()]);
                }
            });
        levelTextField.setMaximumSize(new Dimension(78, 21));
        levelTextField.setMinimumSize(new Dimension(78, 21));
        levelTextField.setPreferredSize(new Dimension(78, 21));
        levelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        levelTextField.addFocusListener(
        new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                    if (m_inhibitGuiEvents)
                        return;
                    // Leaving the field unchanged skips validation; otherwise an invalid entry is
                    // reverted and focus is pulled back to the field.
                    if (levelTextField.getText().compareTo(m_level) == 0)
                        return;
                    if (!levelTextField_valueChanged())
                        levelTextField.requestFocus();
        }
        });
        selectButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    selectButton_actionPerformed();
                }
            });
        levelTextField.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Enter commits the level: a valid value moves focus to OK, while an invalid
                    // one keeps focus in the field after the warning.
                    if (levelTextField_valueChanged())
                        okButton.requestFocus();
                    else
                        levelTextField.requestFocus();
                }
            });
        triggerChanLabel.setDisplayedMnemonic('O');
        triggerChanLabel.setLabelFor(triggerChannelComboBox);
        triggerChanLabel.setText("Trigger On:");
        typeComboBox.setMaximumSize(new Dimension(180, 21));
        typeComboBox.setMinimumSize(new Dimension(180, 21));
        typeComboBox.setPreferredSize(new Dimension(180, 21));
        triggerChannelComboBox.setMaximumSize(new Dimension(90, 21));
        triggerChannelComboBox.setMinimumSize(new Dimension(90, 21));
        triggerChannelComboBox.setPreferredSize(new Dimension(90, 21));
        triggerChannelComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    triggerChannelComboBox_actionPerformed();
                }
            });
        positionComboBox.setMaximumSize(new Dimension(65, 21));
        positionComboBox.setMinimumSize(new Dimension(65, 21));
        positionComboBox.setPreferredSize(new Dimension(65, 21));
        positionComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    positionComboBox_actionPerformed();
                }
            });
        levelUnitsLabel.setMaximumSize(new Dimension(64, 17));
        levelUnitsLabel.setMinimumSize(new Dimension(64, 17));
        levelUnitsLabel.setPreferredSize(new Dimension(64, 17));

        positionLabel.setDisplayedMnemonic('P');
        positionLabel.setLabelFor(positionComboBox);
        positionLabel.setText("Position:");
        levelLabel.setDisplayedMnemonic('L');
        levelLabel.setLabelFor(levelTextField);
        levelLabel.setText("Level:");
        typeLabel.setDisplayedMnemonic('T');
        typeLabel.setLabelFor(typeComboBox);
        typeLabel.setText("Trigger Type:");
        evtStatusBitLabel.setText("Event Status Bit:");
        evtStatusBitNameLabel.setBackground(SystemColor.info);
        evtStatusBitNameLabel.setMaximumSize(new Dimension(200, 15));
        evtStatusBitNameLabel.setMinimumSize(new Dimension(200, 15));
        evtStatusBitNameLabel.setOpaque(true);
        evtStatusBitNameLabel.setPreferredSize(new Dimension(200, 15));
        selectButton.setMargin(new Insets(2, 4, 2, 4));
        selectButton.setText("Select");
        selectButton.setMnemonic('s');
        // Controls share column 0 with their labels but span two columns and sit 90 pixels in, so
        // each appears to the right of its label; the units label and the event status name use
        // column 1.
        this.getContentPane().add(typeComboBox, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 90, 0, 0), 0, 0));
        this.getContentPane().add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 0));
        this.getContentPane().add(triggerChanLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 11), 0, 0));
        this.getContentPane().add(triggerChannelComboBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 90, 0, 0), 0, 0));
        this.getContentPane().add(positionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 24), 0, 0));
        this.getContentPane().add(positionComboBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 90, 0, 0), 0, 0));
        this.getContentPane().add(levelLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 0), 0, 0));
        this.getContentPane().add(levelTextField, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 90, 0, 0), 0, 0));
        this.getContentPane().add(levelUnitsLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 40, 0, 0), 0, 0));
        // OK and Cancel share row 5; OK is centred in column 1 and Cancel is anchored east across
        // columns 1 and 2.
        this.getContentPane().add(okButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 40, 9, 0), 0, 0));
        this.getContentPane().add(evtStatusBitLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 4), 0, 0));
        this.getContentPane().add(evtStatusBitNameLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
        this.getContentPane().add(selectButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 12, 5, 10), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 9, 10), 0, 0));
    }
    
    /**
     * Settings are loaded before the key listeners are attached and the dialog is shown; dispose
     * removes those listeners.
     */
    public void show() {
        initialize();
        addKeyListeners(getContentPane().getComponents());
        super.show();
    }

    /**
     * Fields are read in this order because the variable id and the units depend on the trigger
     * channel, and initLogicTrigger needs the type, level and channel already loaded.
     */
    private void initialize(){
        // Suppresses the type combo and level focus handlers while the controls are set from the
        // loaded values.
        m_inhibitGuiEvents = true;
        m_originalTriggerChannel = m_triggerChannel = liteScope != null ? liteScope.getTriggerChannel() : scopeFrame.getTriggerChannel();
        m_trigVarId = liteScope != null ? liteScope.getTraceVariableId((short) m_originalTriggerChannel) : scopeFrame.getTraceVariableId((short) m_originalTriggerChannel);
        m_originalLevel = m_level = liteScope != null ? liteScope.getTriggerLevel() : scopeFrame.getTriggerLevel();
        m_levelUnits = liteScope != null ? liteScope.getTriggerLevelUnits(m_originalTriggerChannel) : scopeFrame.getTriggerLevelUnits(m_originalTriggerChannel);
        m_originalTriggerType = m_triggerType = liteScope != null ? liteScope.getTriggerType() : scopeFrame.getTriggerType();
        m_originalTriggerPosition = m_triggerPosition = liteScope != null ? liteScope.getTriggerPosition() : scopeFrame.getTriggerPosition();
        if (isLogicTriggerType()){
            initLogicTrigger();
        }
        // Selects by display string, which for types 5 and 6 depends on the variable id: with id
        // 48 the type shows as Input Level Hi or Lo, otherwise as Output Active or Inactive.
        typeComboBox.setSelectedItem(getTriggerTypeString(m_triggerType, m_level, m_trigVarId));
        triggerChannelComboBox.setSelectedIndex(m_triggerChannel);
        positionComboBox.setSelectedIndex(m_triggerPosition);
        setupLevelGui();
        setGuiControlsEnabled();
        m_inhibitGuiEvents = false;
    }
    
    /**
     * Derives the bit state for logic trigger types from the stored level; units are cleared
     * because these levels are masks, not measurements.
     */
    private void initLogicTrigger(){
        evtStatusBitNameLabel.setText("");
        m_levelUnits = 0;
        if (isTrigTypeBitSetClear()){
            // The lite scope's trace variables carry no logic bit, so its bit is 0.
            int bitNumber = liteScope != null ? 0 : scopeFrame.getTraceVariableLogicBitNumber(m_triggerChannel);
            // Requires m_level to be a decimal integer; a non-numeric level throws
            // NumberFormatException here.
            int level = Integer.parseInt(m_level);
            // Example: trace bit 3 with a stored level of "1" gives bit 0 from the level, so the
            // level is rewritten to "8" and sent to the scope at once.
            if (bitNumber != convertEventLevelToBit(level)){
                int mask = 1 << bitNumber;
                m_level = Integer.toString(mask);
                if (liteScope != null) {
                    liteScope.setTriggerLevel(m_level);
                    liteScope.sendTriggerSettings();
                } else {
                scopeFrame.setTriggerLevel(m_level);
                scopeFrame.sendTriggerSettings();
                }
            }
        }
        else if (isTriggerTypeEvtStatus(m_triggerType)){
            // Example: level "16" gives bit 4, whose name labels the selection; the bit must be a
            // valid index into SCOPE_EVENT_STATUS_STRINGS.
            m_eventStatusBitNumber = convertEventLevelToBit(Integer.parseInt(m_level));
            evtStatusBitNameLabel.setText(AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[m_eventStatusBitNumber]);
        }
        else {
            evtStatusBitNameLabel.setText("");
        }
    }
    /**
     * Returns the index of the highest set bit of a positive level by finding the shift that
     * leaves exactly 1, so 12 (binary 1100) gives 3. Zero, one and any negative level all return
     * 0.
     */
    public static int convertEventLevelToBit(int level){
        int eventBitNumber = 0;
        for (int i = 0; i < 32; i++){
            if ((level >> i) == 1){
                eventBitNumber = i;
                break;
            }
        }
        return eventBitNumber;
    }
    public void dispose(){
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }
    /**
     * Called from the type combo. It clears the level for types that have none, then setUnits and
     * setupLevelGui bring the units and the displayed level in line with the new type.
     */
    private void setType(short type) {
        m_triggerType = type;
        if (!isLevelUsed()){ // this trigger type has no level
            m_level = "0";
        }
        if (!isTriggerTypeEvtStatus(m_triggerType)){
            evtStatusBitNameLabel.setText("");
        }
        setUnits();
        setupLevelGui();
        setGuiControlsEnabled();
    }
    
    /**
     * Types 1 to 4 compare an analog value, so only these carry level units.
     */
    private boolean isUnitsNeeded(){
        switch (m_triggerType){
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
       }
       return false;
    }
    
    /**
     * Only Immediate (0) and Function Generator (10) have no level; logic types keep a bit mask in
     * m_level.
     */
    private boolean isLevelUsed(){
        switch (m_triggerType){
            case 0:
            case 10:
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns the display name used to select the type in the combo; codes not listed, including
     * 7, fall back to Immediate Trigger.
     */
    public static String getTriggerTypeString(int type, String level, short varId){
        switch(type){
        case 0:  //Immediate Trigger
                return "Immediate Trigger";
            case 1:  //Above Level
                return "Above Level";
            case 2:  //Below Level
                return "Below Level";
            case 3:  //Rising Edge
                return "Rising Edge";
            case 4:  //Falling Edge
                return "Falling Edge";
            case 5:  //Input Level High/ Output Active
                if (varId == 48)
                    return "Input Level Hi";  //Input Level High
                else
                    return "Output Active";
            case 6:  //Input Level Low/ Output Inactive
                if (varId == 48)
                    return "Input Level Lo";  //Input Level Low
                else
                    return "Output Inactive";
            case 8:  //Event Status Rising Edge
                return "Event Status Rising Edge";
            case 9:  //Event Status Falling Edge
                return "Event Status Falling Edge";
            case 10:  //Function Generator
            	return "Function Generator";
            default:
            	return "Immediate Trigger";  //Immediate Trigger
        }
    }
    
    /**
     * Every control is enabled from the current m_triggerType alone; the level units label is
     * hidden rather than disabled.
     */
    private void setGuiControlsEnabled(){
        
        levelTextField.setEnabled(isLevelGuiEnabled());
        levelLabel.setEnabled(isLevelGuiEnabled());
        levelUnitsLabel.setVisible(isLevelGuiEnabled());
        positionComboBox.setEnabled(isTrigPositionGuiEnabled());
        positionLabel.setEnabled(isTrigPositionGuiEnabled());
        triggerChannelComboBox.setEnabled(isTrigChanGuiEnabled());
        triggerChanLabel.setEnabled(isTrigChanGuiEnabled());
        evtStatusBitLabel.setEnabled(isTriggerTypeEvtStatus(m_triggerType));
        evtStatusBitNameLabel.setEnabled(isTriggerTypeEvtStatus(m_triggerType));
        selectButton.setEnabled(isTriggerTypeEvtStatus(m_triggerType));
    }
    
    /**
     * The level is not typed in for logic types 5, 6, 8 and 9, because their masks come from the
     * trace bit or from the Select button.
     */
    private boolean isLevelGuiEnabled(){
        
        switch (m_triggerType){
            case 0:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Types 0, 8, 9 and 10 take no trace channel, so the channel selector is disabled for them.
     */
    private boolean isTrigChanGuiEnabled(){
        
        switch (m_triggerType){
            case 0:
            case 8:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Only types 0 and 10 disable the position selector.
     */
    private boolean isTrigPositionGuiEnabled(){
        
        switch (m_triggerType){
            case 0:
            case 10:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Logic and level-free types show an empty field, and the others show m_level with its units.
     * It ends by reapplying the enabled state, so callers see controls that match the type.
     */
    private void setupLevelGui(){
        switch(m_triggerType){
            case 0:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
                levelTextField.setText("");
                break;
            default:
               levelTextField.setText(m_level);
               levelUnitsLabel.setText(Unit.getUnitsString(m_levelUnits));

        }
        setGuiControlsEnabled();
    }
    
    /**
     * Decides between inputs and outputs from the displayed name, because types 5 and 6 use the
     * same codes for digital inputs and outputs.
     */
    private boolean isGuiSelectionInputs(){
        String type = (String)typeComboBox.getSelectedItem();
        if ((type.compareToIgnoreCase("Input Level Hi") == 0) ||
            (type.compareToIgnoreCase("Input Level Lo") == 0)){
            return true;
        }
        else
            return false;
    }
    
    private boolean isGuiSelectionOutputs(){
        String type = (String)typeComboBox.getSelectedItem();
        if ((type.compareToIgnoreCase("Output Active") == 0) ||
            (type.compareToIgnoreCase("Output Inactive") == 0)){
            return true;
        }
        else
            return false;
    }
    /**
     * Nothing is validated or sent unless a compared value changed. An invalid combination shows a
     * warning and returns before the superclass handler runs, so the dialog stays open for
     * correction.
     */
    protected void okButton_actionPerformed() {
        if (isDataChanged()){
            String s = validateSettings();
            if (s != null){
                CmeMsgBox.displayWarningDialog(this, s,"Invalid Trigger Setings");
                return ;
            }
            // For types 5 and 6 the level is rebuilt from the trace variable's logic bit when OK
            // is pressed, so bit 2 gives "4"; the lite scope always uses bit 0, which gives "1".
            if (isTrigTypeBitSetClear()){
                int bitNumber = liteScope != null ? 0 : scopeFrame.getTraceVariableLogicBitNumber(m_triggerChannel);
                int mask = 1 << bitNumber;
                m_level = Integer.toString(mask);
            }
            // All five values are stored on the scope before sendTriggerSettings is called once,
            // and any auto setup mode is then cancelled.
            if (liteScope != null) {
                liteScope.setTriggerChannel((short)m_triggerChannel);
                liteScope.setTriggerPosition(m_triggerPosition);
                liteScope.setTriggerLevel(m_level);
                liteScope.setTriggerLevelUnits(m_levelUnits);
                liteScope.setTriggerType(m_triggerType);
                liteScope.sendTriggerSettings();
                liteScope.cancelAutoSetupMode();
            } else {
            scopeFrame.setTriggerChannel((short)m_triggerChannel);
            scopeFrame.setTriggerPosition(m_triggerPosition);
            scopeFrame.setTriggerLevel(m_level);
            scopeFrame.setTriggerLevelUnits(m_levelUnits);
            scopeFrame.setTriggerType(m_triggerType);
            scopeFrame.sendTriggerSettings();
            scopeFrame.cancelAutoSetupMode();
            }
        }
        super.okButton_actionPerformed();
    }
    
    /**
     * Validates the typed text against amplifier parameter 154 in the current units. On failure
     * the field reverts to the last accepted level and false is returned so that callers keep
     * focus there; on success the text becomes m_level.
     */
    private boolean levelTextField_valueChanged(){
        if (!MainApplication.progMgr.ampInUse.isValid((short)154, levelTextField.getText(), m_levelUnits)){
            CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
            levelTextField.setText(m_level);
            m_inhibitGuiEvents = false;
            return false;
        }
        else {
            m_level = levelTextField.getText();
            return true;
        }
    }
    
    void triggerChannelComboBox_actionPerformed() {
        // Reloads the variable id and units for the new channel. setUnits may then reset the level
        // to "0" if the type needs units but none were set.
        m_triggerChannel = (short)triggerChannelComboBox.getSelectedIndex();
        m_trigVarId = liteScope != null ? liteScope.getTraceVariableId((short)m_triggerChannel) : scopeFrame.getTraceVariableId((short)m_triggerChannel);
        levelUnitsLabel.setText(liteScope != null ? liteScope.getTriggerLevelUnitsString(m_triggerChannel) : scopeFrame.getTriggerLevelUnitsString(m_triggerChannel));
        m_levelUnits = liteScope != null ? liteScope.getTriggerLevelUnits(m_triggerChannel) : scopeFrame.getTriggerLevelUnits(m_triggerChannel);
        setUnits();
        setupLevelGui();
    }
    
    /**
     * For types 1 to 4, zero units mean the previous type had no analog level, so the level
     * restarts at "0" in the channel's units, for example when moving from Input Level Hi to Above
     * Level. All other types clear the units.
     */
    private void setUnits(){
        if (isUnitsNeeded()){
            if (m_levelUnits == 0){
                m_level = "0";
                m_levelUnits = liteScope != null ? liteScope.getTriggerLevelUnits(m_triggerChannel) : scopeFrame.getTriggerLevelUnits(m_triggerChannel);
            }
        }
        else {
            m_levelUnits = 0;
        }
    }
    void positionComboBox_actionPerformed(){
        m_triggerPosition = positionComboBox.getSelectedIndex();
    }
    
    /** Check validity of trigger channel and trigger type combination.
     *  Some channels work only with certain trigger types. Check combination validity.
     *  @return  error message string or null, if valid combination.
     */
    private String validateSettings(){
        // The disabled-channel check runs first and applies only to analog types 1 to 4; the
        // message numbers channels from 1.
        if (isTraceVarNeeded() && isTrigTraceVarDisabled()){
            return "Trace channel "+ (m_triggerChannel+1) + " is disabled. It must be \nconfigured to use the chosen trigger type.";
        }
        switch (m_triggerType){
            case 1:
            case 2:
            case 3:
            case 4:
                // Analog types reject digital variables: id 48 must use Input Level Hi or Lo, and
                // id 34 must use Output Active or Inactive.
                if (m_trigVarId == 48){
                    return "To trigger on a digital input, the Trigger Type must be set to\nInput Level Hi or Input Level Lo.";
                }
                else if (m_trigVarId == 34){
                    return "To trigger on a digital output, the Trigger Type must be set to\nOutput Active or Output Inactive.";
                }
                break;
            case 5:
            case 6:
                // For types 5 and 6, the displayed name decides whether an input variable (48) or
                // an output variable (34) is required.
                if (isGuiSelectionInputs() && (m_trigVarId != 48)){
                    return "Trace channel "+ (m_triggerChannel+1) + " must be set to one of the Digital Inputs\nto use the chosen trigger type.";
                }
                else if (isGuiSelectionOutputs() && (m_trigVarId != 34 )){                    
                    return "Trace channel "+ (m_triggerChannel+1) + " must be set to one of the Digital Outputs\nto use the chosen trigger type.";
                }
                break;
            case 8:
            case 9:
                // A blank bit name means no event status bit was read from the level or picked
                // with Select. setType clears the name when switching to another type, so a bit
                // must be picked again after returning to 8 or 9.
                if (isTriggerTypeEvtStatus(m_triggerType) && (evtStatusBitNameLabel.getText().length() == 0)){
                    return "An Event Status bit must be selected to use the chosen trigger type.";
                }
                break;
        }
        return null;
    }
    
    /**
     * Return true if the trace variable for the chosen trigger
     * channel is disabled.
     */
    private boolean isTrigTraceVarDisabled(){
        // A trace variable id of 0 marks the channel's trace as disabled.
        if (m_trigVarId == 0)
            return true;
        return false;
    }
    
    /**
     * If the user chooses a trigger channel which relies on the trace channel
     * setting, then we must check that the trace channel is neither disabled
     * or set to logic.
     * @return true if trace variable must be set to an analog variable when
     * gui trigger type is selected.
     */
    private boolean isTraceVarNeeded(){
        switch (m_triggerType){
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Types whose level is a one-bit mask rather than an analog value.
     */
    private boolean isLogicTriggerType(){
        switch (m_triggerType){
            case 5:
            case 6:
            case 8:
            case 9:
                return true;
            default:
                return false;
            
        }
    }
    
    private boolean isTriggerTypeEvtStatus(int type){
        switch (type){
            case 8:
            case 9:
                return true;
            default:
                return false;            
        }        
    }
    
    /**
     * Digital input and output trigger types, whose mask bit comes from the trace variable rather
     * than from the user.
     */
    private boolean isTrigTypeBitSetClear(){
        switch (m_triggerType){
            case 5:
            case 6:
                return true;
        }
        return false;
    }
    /**
     * The chooser is modal, so show() returns only after it closes. Its bit then becomes the level
     * mask; for example, bit 5 gives "32".
     */
    private void selectButton_actionPerformed() {
        TriggerEvtStatusChooser chooser = new TriggerEvtStatusChooser(this, "", true, m_eventStatusBitNumber);
        chooser.pack();
        chooser.setLocation(Utility.getCenterScreenLoc(getOwner().getSize(), 
                                                       chooser.getSize(),
                                                       getOwner().getLocation()));
        chooser.show();
        m_eventStatusBitNumber = chooser.getEventStatusBit();
        evtStatusBitNameLabel.setText(chooser.getEventStatusString());
        int mask = 1 << m_eventStatusBitNumber;
        m_level = Integer.toString(mask);
    }
    /**
     * Level units are not compared, so they reach the scope only when the type, channel, position
     * or level also changed. The level comparison handles null.
     */
    private boolean isDataChanged(){
        if (m_triggerType != m_originalTriggerType)
            return true;
        if (m_triggerChannel != m_originalTriggerChannel)
            return true;
        if (m_triggerPosition != m_originalTriggerPosition)
            return true;
        if ((m_level == null) ? (m_originalLevel != null) : !m_level.equals(m_originalLevel))
            return true;
        return false;
    
    }
}
