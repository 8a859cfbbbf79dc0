/*
 * Lets the user choose the amplifier's regen resistor as none, one of two fixed models, or custom,
 * and saves the choice to the amplifier. On show it reads parameters 216 to 219 and model
 * parameter 225 into a saved copy and a current copy; radio buttons set the model string and
 * refill the current values from a preset. OK sends the four values and the model only when
 * something differs from the saved copy, and Cancel copies the saved values back. show registers
 * observers that dispose removes, so each show must be paired with a dispose.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

public class RegenOptions extends CME2Dialog {
    /**
     * Preset values for RA_01, listed in the order resistance, continuous power, peak power, peak
     * time to match the *_INDEX constants and ampParamArray.
     */
    private static final String RES_RA01_RESISTANCE = "30";
    private static final String RES_RA01_CONT_POWER = "167";
    private static final String RES_RA01_PEAK_POWER = "5000";
    private static final String RES_RA01_PEAK_TIME = "1000";

    private static final String RES_RA02_RESISTANCE = "15";
    private static final String RES_RA02_CONT_POWER = "200";
    private static final String RES_RA02_PEAK_POWER = "10000";
    private static final String RES_RA02_PEAK_TIME = "1000";

    /**
     * Built once in the constructor and reused on every View Settings click.
     */
    RegenSettingsDialog viewSettingsDialog = null;
    ButtonGroup configGroup = new ButtonGroup();
    private String m_resistance = null;
    private String m_continuousPower = null;
    private String m_peakPower = null;
    private String m_peakTime = null;
    private String m_model = null;
    /**
     * Filled in readAllParameters from parameters 220 and 221, both read with unit code 5.
     */
    private double m_turnOnVoltage = 0;
    private double m_turnOffVoltage = 0;

    /**
     * Snapshot taken by the last readAllParameters; isRegenChanged compares against it and Cancel
     * restores from it.
     */
    private String m_savedResistance = null;
    private String m_savedContinuousPower = null;
    private String m_savedPeakPower = null;
    private String m_savedPeakTime = null;
    private String m_savedModel = null;
    private JRadioButton noneRadioButton = new JRadioButton();
    private JRadioButton resRA01RadioButton = new JRadioButton();
    private JRadioButton resRA02RadioButton = new JRadioButton();

    /**
     * Values OK would send, indexed by the *_INDEX constants. Both arrays are null until show
     * calls readAllParameters, which builds each as a new array, so changing current entries never
     * touches saved ones.
     */
    String [] currentValueArray = null;
    String [] savedValueArray = null;
    String [] RA01Array = {RES_RA01_RESISTANCE, RES_RA01_CONT_POWER, RES_RA01_PEAK_POWER, RES_RA01_PEAK_TIME};
    String [] RA02Array = {RES_RA02_RESISTANCE, RES_RA02_CONT_POWER, RES_RA02_PEAK_POWER, RES_RA02_PEAK_TIME};
    String [] resistorNoneArray = {"0","0","0","0"};
    /**
     * Parallel to currentValueArray and unitsParamArray: element i is sent as parameter
     * ampParamArray[i] with unit code unitsParamArray[i], for example the resistance at index 0
     * goes to 216 with code 76.
     */
    short [] ampParamArray = {216, 217, 218, 219};
    public static int RESISTANCE_INDEX = 0;
    public static int CONT_POWER_INDEX = 1;
    public static int PEAK_POWER_INDEX = 2;
    public static int PEAK_TIME_INDEX = 3;

    /**
     * Matches the unit codes readAllParameters uses for 216 to 219, so each value is sent back in
     * the same units it was read in.
     */
    short [] unitsParamArray = {76, 0, 0, 36};

    private final String RA_01 = "XSL-RA-01";
    private final String RA_02 = "XSL-RA-02";
    private final String NO_RESISTOR = "None";
    /**
     * Any model string other than the three names above is treated as custom by
     * setupRegenControls.
     */
    public static final String CUSTOM_RES = "Custom";


    private JRadioButton customRadioButton = new JRadioButton();
    private JButton configureButton = new JButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JButton viewSettingsButton = new JButton();
    /**
     * The owner is cast to MainFrame, so passing any other Frame throws ClassCastException. The
     * settings dialog exists before jbInit so later clicks can show it.
     */
    public RegenOptions(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        mainFrame = (MainFrame)owner;
        viewSettingsDialog = new RegenSettingsDialog(this, "Regen Settings", true);
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        // Base setup runs first; the inherited okButton and cancelButton are then given tooltips
        // and placed in this grid.
        super.jbInit();
        this.getContentPane().setLayout(gridBagLayout1);
        okButton.setToolTipText("Saves the selected resistor values to amplifier RAM and flash.");
        cancelButton.setToolTipText("Closes this screen without changing the amplifier's regen settings.");
        noneRadioButton.setMaximumSize(new Dimension(62, 26));
        noneRadioButton.setMinimumSize(new Dimension(62, 26));
        noneRadioButton.setPreferredSize(new Dimension(62, 26));
        noneRadioButton.setMnemonic('N');
        noneRadioButton.setText("None");
        resRA01RadioButton.setMaximumSize(new Dimension(107, 27));
        resRA01RadioButton.setMinimumSize(new Dimension(107, 27));
        resRA01RadioButton.setPreferredSize(new Dimension(107, 27));
        resRA01RadioButton.setMnemonic('X');
        resRA01RadioButton.setText("XSL-RA-01");
        resRA02RadioButton.setMaximumSize(new Dimension(93, 25));
        resRA02RadioButton.setMinimumSize(new Dimension(93, 25));
        resRA02RadioButton.setPreferredSize(new Dimension(93, 25));
        resRA02RadioButton.setMnemonic('S');
        resRA02RadioButton.setText("XSL-RA-02");
        customRadioButton.setMnemonic('C');
        customRadioButton.setText("Custom Resistor");
        // The custom button's listener leaves m_model unchanged and only enables buttons; the
        // other three rewrite the model.
        customRadioButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                customRadioButton_actionPerformed();
            }});
        configureButton.setToolTipText("Run the regen custom configuration wizard.");
        configureButton.setMnemonic('O');
        configureButton.setText("Configure");
        configureButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                configureButton_actionPerformed(e);
            }});
        viewSettingsButton.setToolTipText("Displays the resistor values for the currently selected item.");
        viewSettingsButton.setText("View Settings");
        viewSettingsButton.setMnemonic('V');
        viewSettingsButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                viewSettingsButton_actionPerformed(e);
            }});
        // Grouping the four radio buttons makes selecting one clear the others, so
        // setupRegenControls only needs to select the matching button.
        configGroup.add(noneRadioButton);
        configGroup.add(resRA01RadioButton);
        configGroup.add(resRA02RadioButton);
        configGroup.add(customRadioButton);

        noneRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                noneRadioButton_actionPerformed(e);
            }
        });

        resRA01RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                resRA01RadioButton_actionPerformed(e);
            }
        });

        resRA02RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                resRA02RadioButton_actionPerformed(e);
            }
        });

        // Grid layout: the four choices fill rows 0 to 3 of column 0, Configure sits beside Custom
        // in row 3, and View Settings, OK and Cancel share row 4.
        this.getContentPane().add(cancelButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 11, 11, 8), 0, 0));
        this.getContentPane().add(okButton, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 6, 11, 0), 0, 0));
        this.getContentPane().add(resRA02RadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        this.getContentPane().add(customRadioButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        this.getContentPane().add(configureButton, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 9, 0, 25), 0, 0));
        this.getContentPane().add(noneRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 12, 0, 0), 0, 0));
        this.getContentPane().add(resRA01RadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        this.getContentPane().add(viewSettingsButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21, 0, 11, 0), 0, 0));
        this.setTitle("Regen Resistor");
    }

    /**
     * Order matters: limits on 216 and 217 are set, then readAllParameters fills m_model and both
     * arrays, which setupRegenControls needs, and super.show comes last so the dialog appears with
     * its controls already set.
     */
    public void show()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.setParamMinValue((short)216, "0");
        MainApplication.progMgr.ampInUse.setParamMaxValue((short)217, "10000");

        readAllParameters();
        setupRegenControls();
        enableRA02();
        addKeyListeners(getContentPane().getComponents());
        super.show();
    }

  /**
   * Dispose of this dialog, detaching its observers and key listeners.
   */
  public void dispose()
    {
        // Removes the same two observers and key listeners that show added, so the amplifier's
        // notifiers stop calling into a closed dialog.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    protected void readAllParameters() {
        // The inhibit flag is raised for the whole read and cleared only after the last value is
        // parsed.
        m_inhibitGuiEvents = true;

        m_savedModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)225, (short)0);
        m_savedResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)216, (short)76);
        m_savedContinuousPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)217, (short)0);
        m_savedPeakPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)218, (short)0);
        m_savedPeakTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)219, (short)36);

        // Current values start equal to the saved ones, so isRegenChanged reports false until a
        // radio button changes something.
        m_model = m_savedModel;
        m_resistance = m_savedResistance;
        m_continuousPower = m_savedContinuousPower;
        m_peakPower = m_savedPeakPower;
        m_peakTime = m_savedPeakTime;

        currentValueArray = new String[] {m_resistance,
                                            m_continuousPower,
                                            m_peakPower,
                                            m_peakTime};
        savedValueArray = new String[] {m_savedResistance,
                                            m_savedContinuousPower,
                                            m_savedPeakPower,
                                            m_savedPeakTime};

       // Each voltage string from the amplifier is parsed to a double with MyDouble.parseDouble.
       m_turnOnVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)220, (short)5));
       m_turnOffVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)221, (short)5));
       m_inhibitGuiEvents = false;
    }

    protected void okButton_actionPerformed() {
        // If nothing changed, nothing is sent. If a send fails, the method returns before the base
        // OK handling, leaving the dialog open. Example: with saved model None, choosing RA_01
        // makes the current values 30, 167, 5000, 1000, so all five parameters are sent.
        if(isRegenChanged()){
            if(!sendRegenValues()){
                return;
            }
        }
        super.okButton_actionPerformed();
    }

    /**
     * Sends 216 to 219 in array order and the model to 225 last, stopping at the first false
     * result; values sent before a failure stay sent.
     */
    private boolean sendRegenValues(){

        for (int i=0; i<ampParamArray.length; i++){
            if(!sendParameter(ampParamArray[i], currentValueArray[i], unitsParamArray[i]))
                return (false);
        }
        if(!sendParameter((short)225, m_model, (short)0))
            return (false);

        return (true);
    }

    protected void cancelButton_actionPerformed() {
        // Restores each current value from the saved array by position before the base cancel
        // handling runs.
        for(int i=0; i<currentValueArray.length; i++){
            currentValueArray[i] = savedValueArray[i];
        }
        super.cancelButton_actionPerformed();
    }

    /**
     * Comparisons ignore letter case, so a model or value that differs only in case counts as
     * unchanged.
     */
    private boolean isRegenChanged(){
        for(int i=0; i<currentValueArray.length; i++){
            if(currentValueArray[i].compareToIgnoreCase(savedValueArray[i]) != 0)
                return(true);
        }
        if(m_model.compareToIgnoreCase(m_savedModel) != 0)
            return(true);

        return(false);
    }

    /**
     * Configure starts disabled and View Settings enabled. A preset model overwrites the current
     * values and None also disables View Settings; any other model string selects Custom and
     * leaves the current values as read from the amplifier.
     */
    private void setupRegenControls(){
        configureButton.setEnabled(false);
        viewSettingsButton.setEnabled(true);
        if(m_model.compareToIgnoreCase(RA_01) == 0) {
            resRA01RadioButton.setSelected(true);
            setupCurrentArray(RA01Array);
        }
        else
        if(m_model.compareToIgnoreCase(RA_02) == 0) {
            resRA02RadioButton.setSelected(true);
            setupCurrentArray(RA02Array);
        }
        else
        if (m_model.compareToIgnoreCase(NO_RESISTOR) == 0){
            noneRadioButton.setSelected(true);
            setupCurrentArray(resistorNoneArray);
            viewSettingsButton.setEnabled(false);
        }
        else {
            configureButton.setEnabled(true);
            customRadioButton.setSelected(true);
        }
    }

    /**
     * Copies by position over the four current slots; every preset array passed here has exactly
     * four entries.
     */
    private void setupCurrentArray(String[] newData){
        for(int i=0; i<currentValueArray.length; i++){
            currentValueArray[i] = newData[i];
        }
    }


    private void noneRadioButton_actionPerformed(ActionEvent e) {
            // Each preset handler sets the model and then reuses setupRegenControls, so selection
            // and values follow the same path as when the dialog opens.
            m_model = NO_RESISTOR;
            setupRegenControls();
    }

    private void resRA01RadioButton_actionPerformed(ActionEvent e) {
            m_model = RA_01;
            setupRegenControls();
    }

    private void resRA02RadioButton_actionPerformed(ActionEvent e) {
            m_model = RA_02;
            setupRegenControls();
    }

    /**
     * m_model and currentValueArray keep whatever they held before Custom was clicked; only the
     * button states change.
     */
    private void customRadioButton_actionPerformed() {
        configureButton.setEnabled(true);
        viewSettingsButton.setEnabled(true);
    }

    void configureButton_actionPerformed(ActionEvent e) {
        // A new modal Regen dialog is built on each click; pack runs before centering so its size
        // is known when its location is computed over this dialog.
        Regen custRegen = new Regen(this, "",true);
        custRegen.pack();
        custRegen.setLocation(Utility.getCenterScreenLoc(this.getSize(), custRegen.getSize(), this.getLocation()));
        custRegen.show();
    }

    private void enableRA02(){
        // RA-02 is disabled when the amplifier's peak current reads 18.0.
        double ampPeakCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                (short)130, (short)37));
        // The parsed value of parameter 130, read with unit code 37, is compared exactly, so any
        // other reading such as 18.5 leaves RA-02 enabled.
        if(ampPeakCurrent == 18.0)
            resRA02RadioButton.setEnabled(false);
        else
            resRA02RadioButton.setEnabled(true);
    }

    void viewSettingsButton_actionPerformed(ActionEvent e) {
        // Packed before centering so the shared dialog's size is current each time it is shown.
        viewSettingsDialog.pack();
        viewSettingsDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(), viewSettingsDialog.getSize(), this.getLocation()));
        viewSettingsDialog.show();
    }

    public String [] getCurrentSettings(){
        // Returns the live array rather than a copy, so a caller's changes alter what OK would
        // send.
        return (currentValueArray);
    }
}
