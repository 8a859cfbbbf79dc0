package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *
 * <p>Title: RegenScreen</p>
 *
 * <p>Description: Class models the screen where parameters related to the Regen Resistor
 * can be adjusted.</p>
 */
public class RegenScreen extends CME2Dialog
{
    /**
     * Preset values kept as text because they are compared with, and sent as, the strings read
     * from the amplifier. The order in ra03Array follows the *_INDEX constants.
     */
    private static final String RA_03_RESISTANCE = "30"; // Ohm's
    private static final String RA_03_CONT_POWER = "65"; // Watt's
    private static final String RA_03_PEAK_POWER = "5000"; // Watt's
    private static final String RA_03_PEAK_TIME = "1000"; // milliseconds

    /**
     * Presets for XTL-RA-04. Its continuous power, 65, is also part of how isRa04Model()
     * recognises this model.
     */
    private static final String RA_04_RESISTANCE = "15"; // Ohm's
    private static final String RA_04_CONT_POWER = "65"; // Watt's
    private static final String RA_04_PEAK_POWER = "10000"; // Watt's
    private static final String RA_04_PEAK_TIME = "1000"; // milliseconds

    /**
     * Created once in the constructor and reused. Each show() reloads the displayed values from
     * getCurrentSettings().
     */
    RegenSettingsDialog viewSettingsDialog; ///< modal dialog display present regen settings

    private String m_resistance; ///< regen resistor value in ohms
    private String m_continuousPower; ///< regen resistor continuous power in watts
    private String m_peakPower; ///< regen resistor peak power in watts
    private String m_peakTime; ///< regen resistor peak time in ms
    private String m_model; ///< regen model name string

    private double m_turnOnVoltage; ///< regen turn on voltage
    private double m_turnOffVoltage; ///< regen turn off voltage

    /**
     * Values as read in readAllParameters(). Cancel restores the working values from these, and
     * isRegenChanged() compares against them.
     */
    private String m_savedResistance; ///< regen resistor value in ohms
    private String m_savedContinuousPower; ///< regen resistor continuous power in watts
    private String m_savedPeakPower; ///< regen resistor peak power in watts
    private String m_savedPeakTime; ///< regen resistor peak time in ms
    private String m_savedModel; ///< regen model name string

    // capture for read and store functionality.
    String[] currentValueArray;
    /**
     * This is a separate array from currentValueArray, so setupCurrentArray() edits leave the read
     * values intact for comparison and cancel.
     */
    String[] savedValueArray;

    // temporary capture arrays to hold the values to display.
    // for each model.
    String[] ra03Array =
        {RA_03_RESISTANCE, RA_03_CONT_POWER, RA_03_PEAK_POWER, RA_03_PEAK_TIME};
    String[] ra04Array =
        {RA_04_RESISTANCE, RA_04_CONT_POWER, RA_04_PEAK_POWER, RA_04_PEAK_TIME};
    String[] resistorNoneArray =
        // showing the real amp value zero for all parameters
        // not just the resistor this way we will match what
        // the capture comparisons are looking for.
        {"0", "0", "0", "0"};


    // static so other classes may reference it
    public static int RESISTANCE_INDEX = 0;
    public static int CONT_POWER_INDEX = 1;
    public static int PEAK_POWER_INDEX = 2;
    public static int PEAK_TIME_INDEX = 3;

    // amp parameter array's.
    short [] ampParamArray =  // order very important contains parameter numbers
    {216,217,218,219};

    // units array.
    short [] unitsParamArray =
    // order very important, matches the parameter numbers above.
    {76,0,0,36};

    /**
     * Model names are compared case-insensitively with the text of parameter 225 and written back
     * to it on OK.
     */
    private final String RA_03 = "XTL-RA-03";
    private final String RA_04 = "XTL-RA-04";
    private final String NO_RESISTOR = "None";
    public static final String CUSTOM_RES = "Custom"; // static so other classes may reference it.

    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JButton configureButton;
    private JRadioButton customRadioButton;
    private JRadioButton noneRadioButton;
    private JButton okButton;
    private JRadioButton ra03RadioButton;
    private JRadioButton ra04RadioButton;
    private JButton viewSettingsButton;

    /**
     * Constructor
     * @param parent Frame class
     * @param modal boolean
     */
    public RegenScreen(Frame parent, boolean modal)
    {
        // The settings dialog built next takes this screen as its parent and casts it to
        // RegenScreen, so it must be passed this.
        super(parent, "", modal);

        // Ensure the title exactly matches that of the screen type in the tree
        viewSettingsDialog = new RegenSettingsDialog(this, "Regen Settings", true);

        screenName = "Regen Resistor";
        initComponents();
    }

    public void show() // override show to provide a refresh of parameter values
    {
        // add update message listener to ampInUse object to get notified when
        // screen parameters need to be refreshed
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(
        cmdCompleteObsrv);

        // Both observers are removed again in dispose(), which keeps repeated show and dispose
        // cycles paired.
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
            refreshScreenObsrv);

        // when editing these set the min now for this screen.
        MainApplication.progMgr.ampInUse.setParamMinValue( (short) 216, "0");

        // set the max for editing regen continuous power.
        MainApplication.progMgr.ampInUse.setParamMaxValue( (short) 217, "10000");

        // Must come before setupRegenControls(), which picks a radio button from the values read
        // here.
        readAllParameters(); // read all parameter values needed for this screen

        setupRegenControls();

        // Runs after setupRegenControls(), so its enable state is applied on top of whichever
        // button was already selected.
        enableRA04();

        // Add key listeners to every component in the dialog box
        addKeyListeners(this.getContentPane().getComponents());

        super.show();
    }

    public void dispose() // override dispose to remove property listeners
    {
        // Delete observer of command complete notifier belonging to the updater
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            deleteObserver(cmdCompleteObsrv);

        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
            refreshScreenObsrv);

        // Remove key listeners from every component in the dialog box
        removeKeyListeners(this.getContentPane().getComponents());

        super.dispose();
    }

    /**
     * Units passed here match unitsParamArray: 76 for 216, 0 for 217 and 218, 36 for 219. Working
     * values start equal to the read ones, so a freshly shown screen counts as unchanged.
     */
    protected void readAllParameters() // read parameters that apply to this screen
    {
        // Prevent GUI events
        m_inhibitGuiEvents = true;

        m_savedModel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 225, (short) 0);
        m_savedResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 216, (short) 76);
        m_savedContinuousPower = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 217, (short) 0);
        m_savedPeakPower = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 218, (short) 0);
        m_savedPeakTime = MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short) 219, (short) 36);

        // holds the possible read and store changes in the user interface.
        m_model = m_savedModel;
        m_resistance = m_savedResistance;
        m_continuousPower = m_savedContinuousPower;
        m_peakPower = m_savedPeakPower;
        m_peakTime = m_savedPeakTime;

        // Strings are immutable, so both arrays can start with the same references. They only
        // diverge when setupCurrentArray() replaces entries.
        currentValueArray = new String[]
            {
            m_resistance, m_continuousPower, m_peakPower, m_peakTime};
        savedValueArray = new String[]
            {
            m_savedResistance, m_savedContinuousPower, m_savedPeakPower,
            m_savedPeakTime};

        // Read the regen turn on and turn off voltages
        m_turnOnVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short) 220, (short) 5));
        m_turnOffVoltage = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
            getParameterLocalValue((short) 221, (short) 5));

        // allow GUI events
        m_inhibitGuiEvents = false;
    }

    // send the regen parameter values and the model
    private boolean sendRegenValues() {
      // Writes 216 to 219 in index order, then the model to 225. The first failed send returns
      // false at once, and parameters already sent stay written.
      for (int index = 0; index < ampParamArray.length; index++)
      {
        if (!sendParameter(ampParamArray[index] ,
                          currentValueArray[index],
                          unitsParamArray[index]))
        {
          return false;
        }
      }
      if (!sendParameter((short) 225,
                        m_model,
                        (short) 0))
      {
        return false;
      }

      return true;
    }

    private boolean isRegenChanged() {

      // This is a textual, case-insensitive comparison: "30" against "30.0" counts as a change
      // even though the numbers are equal.
      for (int index = 0; index < currentValueArray.length; index++)
      {
        if (currentValueArray[index].compareToIgnoreCase(savedValueArray[index]) != 0)
          return true;
      }
      if (m_model.compareToIgnoreCase(m_savedModel) != 0) {
        return true;
      }
      return false;
    }

    /**
     * Order matters: any zero value selects None before the model name is checked, so XTL-RA-03
     * with a peak time of 0 shows None. Custom is the fallback when no preset matches, and only it
     * enables Configure.
     */
    private void setupRegenControls() {
      configureButton.setEnabled(false);
      viewSettingsButton.setEnabled(true);
      if (isAnyParamZero()) {
        setupNone();
      } else if (isRa03Model()) {
        ra03RadioButton.setSelected(true);
        setupCurrentArray(ra03Array);
      } else if (isRa04Model()) {
        ra04RadioButton.setSelected(true);
        setupCurrentArray(ra04Array);
      } else if (isNone()) {
        setupNone();
      } else
      {
        // Custom keeps the values read from the amplifier in currentValueArray.
        configureButton.setEnabled(true);
        customRadioButton.setSelected(true);
      }
    }

    private void setupNone() {
      noneRadioButton.setSelected(true);
      setupCurrentArray(resistorNoneArray);
      viewSettingsButton.setEnabled(false);
    }

    private boolean isNone() {
      if ((m_model.compareToIgnoreCase(NO_RESISTOR) == 0) &&
          isAnyParamZero())
      {
        return true;
      }
      return false;
    }

    /**
     * True when any of the four values is zero. Resistance is parsed as a double, so "0.0" counts
     * as zero. The other three go through Integer.parseInt and must be whole-number text,
     * otherwise NumberFormatException is thrown.
     */
    private boolean isAnyParamZero() {
      if (MyDouble.parseDouble(m_resistance) != 0.00 &&
          Integer.parseInt(m_continuousPower) != 0 &&
          Integer.parseInt(m_peakPower)!= 0 &&
          Integer.parseInt(m_peakTime) !=0)
        return false;
      return true;
    }

    private boolean isRa03Model()
    {
      if (m_model.compareToIgnoreCase(RA_03) == 0)
        return true;
      return false;
    }

    private boolean isRa04Model()
    {
      // RA-04 also needs a continuous power of exactly "65". Model XTL-RA-04 with "70" and no zero
      // values falls through to Custom.
      if ((m_model.compareToIgnoreCase(RA_04) == 0) &&
          (m_continuousPower.compareToIgnoreCase(RA_04_CONT_POWER) == 0))
        return true;
      return false;
    }

    // model and ra03/ra04 specific
    private void setupCurrentArray(String [] newData) {
      // Copies element by element into the existing array instead of reassigning it. The reference
      // given out by getCurrentSettings() stays current, and the preset arrays are never modified.
      // newData needs at least 4 entries.
      for (int i = 0; i < currentValueArray.length; i++)
        currentValueArray[i] = newData[i];
    }

    // this function will control when you can set the xtl-ra to ra04.
    private void enableRA04()
    {
      // Read with units 37. RA-04 is disabled only when the value is exactly 18; with an exact
      // double comparison 18.0 matches but 17.99 does not.
      double ampPeakCurrent = MyDouble.parseDouble(
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 130, (short) 37));

      if (ampPeakCurrent == 18)
        ra04RadioButton.setEnabled(false);
      else
        ra04RadioButton.setEnabled(true);
    }

    ///
    ///
    /// get values for view settings
    ///
    public String [] getCurrentSettings() {
      // Returns the live array, not a copy. The caller sees later radio-button changes, and any
      // write into it changes what OK would send.
      return currentValueArray;
    }

    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        noneRadioButton = new JRadioButton();
        ra03RadioButton = new JRadioButton();
        ra04RadioButton = new JRadioButton();
        customRadioButton = new JRadioButton();
        configureButton = new JButton();
        viewSettingsButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        buttonGroup1.add(noneRadioButton);
        noneRadioButton.setMnemonic('n');
        noneRadioButton.setText("None");
        noneRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        noneRadioButton.setMargin(new Insets(0, 0, 0, 0));
        noneRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                noneRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(ra03RadioButton);
        ra03RadioButton.setMnemonic('3');
        ra03RadioButton.setText("XTL-RA-03");
        ra03RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ra03RadioButton.setMargin(new Insets(0, 0, 0, 0));
        ra03RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ra03RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(ra04RadioButton);
        ra04RadioButton.setMnemonic('4');
        ra04RadioButton.setText("XTL-RA-04");
        ra04RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ra04RadioButton.setMargin(new Insets(0, 0, 0, 0));
        ra04RadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ra04RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(customRadioButton);
        customRadioButton.setMnemonic('c');
        customRadioButton.setText("Custom Resistor");
        customRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        customRadioButton.setMargin(new Insets(0, 0, 0, 0));
        customRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                customRadioButtonActionPerformed(evt);
            }
        });

        configureButton.setMnemonic('g');
        configureButton.setText("Configure");
        configureButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                configureButtonActionPerformed(evt);
            }
        });

        viewSettingsButton.setMnemonic('v');
        viewSettingsButton.setText("View Settings");
        viewSettingsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                viewSettingsButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(customRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(configureButton))
                    .add(noneRadioButton)
                    .add(ra03RadioButton)
                    .add(ra04RadioButton)
                    .add(layout.createSequentialGroup()
                        .add(viewSettingsButton)
                        .add(21, 21, 21)
                        .add(okButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButton)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(noneRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ra03RadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(ra04RadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(customRadioButton)
                    .add(configureButton))
                .add(15, 15, 15)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(viewSettingsButton)
                    .add(cancelButton)
                    .add(okButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        // reset parameter array values before exit.
        for (int index = 0; index < currentValueArray.length; index++)
        {
            // Restores the working values so the shared array again holds what was read.
            currentValueArray[index] = savedValueArray[index];
        }
        super.cancelButton_actionPerformed();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
      // If a parameter of the amplifier has changed (i.e. anything typed,
      // changed, etc...), ask the user if he/she wishes to disable the amplifier.
      if (isRegenChanged())
      {
        // Nothing is disabled or sent when the working values match the read ones. If the user
        // declines the disable, or any send fails, okButton_actionPerformed is skipped.
        if (!MainApplication.progMgr.softwareDisableAmplifier(
          "Regen changes are saved to flash",
          true, false))
        {
          return;
        }
        if (!sendRegenValues())
        {
            return;
        }
      }

      super.okButton_actionPerformed();
    }

    private void viewSettingsButtonActionPerformed(ActionEvent evt)
    {
      viewSettingsDialog.pack();

      viewSettingsDialog.setLocation(Utility.getCenterScreenLoc(getSize(),
        viewSettingsDialog.getSize(), getLocation()));

      viewSettingsDialog.show();
    }

    private void configureButtonActionPerformed(ActionEvent evt)
    {
        CmeMsgBox.displayInformationDialog(this,"Regen resistors are subject to potentially " +
            "high power dissipation depending on\n" +
            "the resistor value and the amount of energy being regenerated from the motor and\n" +
            "load. To ensure safety and reliable operation, it is important to select a regen\n" +
            "resistor that is appropriate for your application.",
            "Custom Regen Resistor");

        Regen custRegen = new Regen(this, "", true);

        custRegen.pack();

        custRegen.setLocation(Utility.getCenterScreenLoc(getSize(),
            custRegen.getSize(), getLocation()));

        custRegen.show();
    }

    private void customRadioButtonActionPerformed(ActionEvent evt)
    {
        // Choosing Custom changes neither m_model nor the working values.
        configureButton.setEnabled(true);
        viewSettingsButton.setEnabled(true);
    }

    private void ra04RadioButtonActionPerformed(ActionEvent evt)
    {
      // Setting m_model and the preset values is what lets isRegenChanged() report a change on OK
      // when they differ from the read ones.
      m_model = RA_04;
      setupCurrentArray(ra04Array);
      configureButton.setEnabled(false);
    }

    private void ra03RadioButtonActionPerformed(ActionEvent evt)
    {
      m_model = RA_03;
      setupCurrentArray(ra03Array);
      configureButton.setEnabled(false);
    }

    private void noneRadioButtonActionPerformed(ActionEvent evt)
    {
       // Model "None" with all-zero values is what setupRegenControls() maps back to None on the
       // next read.
       m_model = NO_RESISTOR;
       setupCurrentArray(resistorNoneArray);
       viewSettingsButton.setEnabled(false);
       configureButton.setEnabled(false);
    }

   /**
    * main method used for testing
    * @param args String[]
    */
  public static void main(String[] args) {
    // Built on the event dispatch thread, as Swing components expect.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new RegenScreen(new JFrame(), true).setVisible(true);
      }
    });
  }
}
