/*
 * Runs a four-step wizard dialog that collects a custom regen resistor's resistance, continuous
 * power, peak power and time at peak power, checks each value against per-model and amplifier
 * limits, and sends them to the amplifier in use. show() picks the model row from parameter 130,
 * loads the current values into the fields and starts at step 0. Next validates the current step
 * through validateUserEntry before moving on, and Prev steps back without checking anything. Each
 * accepted value sets limits for a later step: the resistance gives a suggested minimum continuous
 * power, and the continuous power gives the peak power's minimum and suggested maximum. Finish
 * sends parameters 216 to 219, each also written to flash, then parameter 225; the dialog closes
 * when that last command completes, or at once on a virtual amplifier.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Regen extends CME2Dialog
{
  // Data members.
  private JTextField resistanceTextField = new JTextField();
  private JTextField continuousPowerTextField = new JTextField();
  private JLabel resistanceUnitsLabel = new JLabel();
  private JLabel continuousPowerUnitsLabel = new JLabel();
  private JLabel resistanceLabel = new JLabel();
  private JLabel continuousPowerLabel = new JLabel();
  private JLabel peakPowerLabel = new JLabel();
  private JLabel peakTimeLabel = new JLabel();
  private JTextField peakPowerTextField = new JTextField();
  private JTextField peakTimeTextField = new JTextField();
  private JLabel peakPowerUnitsLabelLabel = new JLabel();
  private JLabel peakTimeUnitsLabelLabel = new JLabel();
  /**
   * Last accepted text for each parameter. A failed validation puts this text back into its field,
   * and sendRegenValues sends these strings rather than whatever the fields currently show.
   */
  private String m_resistance;
  private String m_continuousPower;
  private String m_peakPower;
  private String m_peakTime;
  /**
   * Read in readAllParameters. The turn-on voltage feeds calculateMinContPower; the turn-off
   * voltage is read but not used by any method here.
   */
  private double m_turnOnVoltage;
  private double m_turnOffVoltage;
  private JLabel headingLabel = new JLabel();
  private JTextArea instructionsTextArea = new JTextArea();
  private JButton prevButton = new JButton();
  private JButton nextButton = new JButton();
  /**
   * Rebuilt from scratch on every call to setupInstructions.
   */
  private StringBuffer instructions;

  /**
   * These three arrays are indexed by m_xenusModelArrayIndex, so each must keep one entry per
   * XENUS_ constant, in the same order.
   */
  private int[] minResistanceArray =
      {30,   // 18A
       15,   // 36A
       15};  // 40A
  private int[] maxResistanceArray =
      {6000,
       3000,
       3000};
  /**
   * Hard minimum continuous power in watts for each model row. Values below it are rejected
   * outright, unlike the softer computed minimum, which only asks for confirmation.
   */
  private int[] minContPowerArray ={25,
                                     50,
                                     50};
  /**
   * Minimum time at peak power in milliseconds, shown in the step 3 instructions and enforced in
   * peakTimeTextField_valueChanged.
   */
  private final short MIN_TIME = 50;

  /**
   * Row into the per-model limit arrays, set in show() from parameter 130. It falls back to
   * XENUS_18A for any unrecognised value.
   */
  private int m_xenusModelArrayIndex = 0;
  private final int XENUS_18A = 0;
  private final int XENUS_36A = 1;
  private final int XENUS_40A = 2;

  /**
   * Multiplier shared by both limit calculations. It divides into the computed minimum continuous
   * power and multiplies the continuous power to get the suggested peak power.
   */
  private final int m_maxPeakPowerFactor = 50;

  /**
   * Wizard position from FIRST_STEP (0) to FINAL_STEP (4). Steps 0 to 3 index the four component
   * arrays below and stepTitleArray; step 4 is the summary page with no entry field.
   */
  private int m_wizardCurrentStep;
  /**
   * Java runs instance initializers in textual order, so these arrays capture the components
   * created above. Moving them above the component fields would fill them with nulls. Their order
   * must match the step order used in validateUserEntry and setupInstructions.
   */
  private final JTextField[] m_textFieldArray = {resistanceTextField,
                                                  continuousPowerTextField,
                                                  peakPowerTextField,
                                                  peakTimeTextField};
  private final JLabel[] m_labelArray = {resistanceLabel,
                                          continuousPowerLabel,
                                          peakPowerLabel,
                                          peakTimeLabel};
  private final JLabel[] m_unitLabelArray = {resistanceUnitsLabel,
                                              continuousPowerUnitsLabel,
                                              peakPowerUnitsLabelLabel,
                                              peakTimeUnitsLabelLabel};

  /**
   * Only four titles, so setupInstructions must not index this with FINAL_STEP.
   */
  private final String[] stepTitleArray =
      {"Enter the resistance in Ohms.\n",
       "Enter the continuous power rating in Watts.\n",
       "Enter the peak power rating in Watts.\n",
       "Enter the peak power duration in milliseconds.\n"};

  /**
   * Five entries, one per step including the final summary, so setupHeaderText can index it at
   * every step.
   */
  private final String[] m_headerTextArray =
      {"Step 1", "Step 2", "Step 3", "Step 4", "Step 5"};
  private final int FINAL_STEP = 4;
  private final int FIRST_STEP = 0;
  private final int FIRST_PREV_BUTTON_ENABLED_STEP = 1;
  private final int LAST_PARAM_STEP = 3;

  /**
   * Limits computed from earlier answers. They stay 0 until the step that fills them has been
   * validated; the forward-only path through Next makes sure that happens before they are read.
   */
  private int m_calcualtedMinContPower;
  private int m_suggestedPeakPower;
  private int m_minPeakPower;

  private JButton finishButton = new JButton();
  /**
   * Parent screen taken from the constructor's owner dialog. It is refreshed when the final
   * command completes.
   */
  RegenScreen regenScreen;
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  // Constructor.
  public Regen(Dialog d, String title, boolean modal)
  {
    super(d, title, modal);
    // The owner passed in must be a RegenScreen, or this cast throws ClassCastException.
    regenScreen = (RegenScreen)d;
    screenName = "Custom Regen Resistor Configuration";
    // Initialize.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  // Initialize GUI.
  protected void jbInit() throws Exception
  {
    super.jbInit();
    // The instructions area cannot take focus and also drops Ctrl+V key presses, so it works only
    // as a display.
    instructionsTextArea.setFocusable(false);
    instructionsTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
        {
          e.consume();
        }
      }
    });
    // The four entry fields get the same fixed 62x21 size and right-aligned text.
    resistanceTextField.setMaximumSize(new Dimension(62, 21));
    resistanceTextField.setMinimumSize(new Dimension(62, 21));
    resistanceTextField.setPreferredSize(new Dimension(62, 21));
    resistanceTextField.setHorizontalAlignment(JTextField.TRAILING);
    continuousPowerTextField.setMaximumSize(new Dimension(62, 21));
    continuousPowerTextField.setMinimumSize(new Dimension(62, 21));
    continuousPowerTextField.setPreferredSize(new Dimension(62, 21));
    continuousPowerTextField.setHorizontalAlignment(JTextField.TRAILING);
    resistanceUnitsLabel.setText("\u03A9");
    continuousPowerUnitsLabel.setText("W");
    getContentPane().setLayout(gridBagLayout1);
    resistanceLabel.setDisplayedMnemonic('0');
    resistanceLabel.setText("Resistance:");
    continuousPowerLabel.setDisplayedMnemonic('0');
    continuousPowerLabel.setText("Continuous Power:");
    peakPowerLabel.setDisplayedMnemonic('0');
    peakPowerLabel.setText("Peak Power:");
    peakTimeLabel.setDisplayedMnemonic('0');
    peakTimeLabel.setLabelFor(peakTimeTextField);
    peakTimeLabel.setText("Time at Peak Power:");
    peakPowerUnitsLabelLabel.setText("W");
    peakTimeUnitsLabelLabel.setText("ms");
    peakPowerTextField.setMaximumSize(new Dimension(62, 21));
    peakPowerTextField.setMinimumSize(new Dimension(62, 21));
    peakPowerTextField.setPreferredSize(new Dimension(62, 21));
    peakPowerTextField.setHorizontalAlignment(JTextField.TRAILING);
    peakTimeTextField.setMaximumSize(new Dimension(62, 21));
    peakTimeTextField.setMinimumSize(new Dimension(62, 21));
    peakTimeTextField.setPreferredSize(new Dimension(62, 21));
    peakTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
    // Pressing Enter in any entry field acts like clicking Next, so it validates and advances the
    // same way.
    peakTimeTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    peakPowerTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    resistanceTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    continuousPowerTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    headingLabel.setBackground(SystemColor.info);
    headingLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    headingLabel.setMaximumSize(new Dimension(264, 22));
    headingLabel.setMinimumSize(new Dimension(264, 22));
    headingLabel.setOpaque(true);
    headingLabel.setPreferredSize(new Dimension(264, 22));
    instructionsTextArea.setBackground(SystemColor.info);
    instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    instructionsTextArea.setMaximumSize(new Dimension(264, 133));
    instructionsTextArea.setMinimumSize(new Dimension(264, 133));
    instructionsTextArea.setPreferredSize(new Dimension(264, 133));
    instructionsTextArea.setEditable(false);
    prevButton.setMnemonic('P');
    prevButton.setText("< Prev");
    prevButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        prevButton_actionPerformed();
      }
    });
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    finishButton.setMnemonic('F');
    finishButton.setText("Finish");
    finishButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        finishButton_actionPerformed();
      }
    });
    // Grid columns are 0 for labels, 1 for fields, 2 for units and 3 for the heading and
    // instructions. The resistance row spans grid rows 0-1 so that it lines up beside the heading.
    getContentPane().add(resistanceTextField, new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 6, 0, 0), 0, 0));
    getContentPane().add(headingLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 15, 0, 9), 0, 0));
    getContentPane().add(instructionsTextArea, new GridBagConstraints(3, 1, 1, 4, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 14, 0, 9), 0, 0));
    getContentPane().add(resistanceLabel, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 9, 0, 47), 0, 0));
    getContentPane().add(resistanceUnitsLabel, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 5, 0, 10), 0, 0));
    getContentPane().add(peakTimeTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 6, 19, 0), 0, 0));
    getContentPane().add(peakTimeUnitsLabelLabel, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 22, 0), 0, 0));
    getContentPane().add(continuousPowerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 8), 0, 0));
    getContentPane().add(continuousPowerTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 6, 0, 0), 0, 0));
    getContentPane().add(continuousPowerUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 8), 0, 0));
    getContentPane().add(peakPowerLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 0, 44), 0, 0));
    getContentPane().add(peakPowerTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 6, 0, 0), 0, 0));
    getContentPane().add(peakPowerUnitsLabelLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 8), 0, 0));
    getContentPane().add(peakTimeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 9, 20, 0), 0, 0));
    // Next and Finish share the same cell; the step handlers keep exactly one of them visible.
    getContentPane().add(nextButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
    getContentPane().add(prevButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 31, 9, 22), 0, 0));
    getContentPane().add(finishButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 9, 0), 0, 0));
    getContentPane().add(cancelButton, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 205, 9, 9), 0, 0));
    }

  // Intercept show().
  public void show()
  {
    // Observers added here are removed again in dispose(), so each show() must be matched by a
    // dispose().
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
      refreshScreenObsrv);

    // The value of parameter 130 must parse as an integer. For example, 36 selects row 1, so the
    // minimum resistance becomes 15 and the minimum continuous power 50.
    switch(Integer.parseInt(MainApplication.progMgr.ampInUse.
                            getParameterLocalValue( (short) 130, (short) 37)))
    {
      case 18:
        m_xenusModelArrayIndex = XENUS_18A;
        break;

      case 36:
        m_xenusModelArrayIndex = XENUS_36A;
        break;

      case 40:
        m_xenusModelArrayIndex = XENUS_40A;
        break;

      default:
        m_xenusModelArrayIndex = XENUS_18A;
    }
    // Resets the wizard on every show, so reopening the dialog always starts again at the
    // resistance step.
    m_wizardCurrentStep = FIRST_STEP; // Set to first part.
    setupGuiControls();     // Enable/disable controls.
    resistanceTextField.requestFocus();
    headingLabel.setText(m_headerTextArray[m_wizardCurrentStep]);
    setupInstructions();
    prevButton.setEnabled(false);
    nextButton.setEnabled(true);
    finishButton.setVisible(false);
    nextButton.setVisible(true);
    // Loads stored values after the controls are set up. The fields therefore show the amplifier's
    // current settings, and the m_ strings become the fallback for rejected entries.
    readAllParameters(); // Read values.
    // Key listeners are added to all content-pane components just before display, and removed
    // again in dispose().
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  private void setupGuiControls()
  {
    // At FINAL_STEP the index would be 4, outside the four-element arrays, so this branch returns
    // early. It only needs to disable the last field, because the earlier ones were already
    // disabled at step 3.
    if(m_wizardCurrentStep == FINAL_STEP) // Final step?
    {
      m_textFieldArray[LAST_PARAM_STEP].setEnabled(false);  // Disable last control.
      m_labelArray[LAST_PARAM_STEP].setEnabled(false);
      m_unitLabelArray[LAST_PARAM_STEP].setEnabled(false);
      return;
    }
    // Set selected GUI element to enabled.
    m_textFieldArray[m_wizardCurrentStep].setEnabled(true);
    m_textFieldArray[m_wizardCurrentStep].requestFocus();
    m_labelArray[m_wizardCurrentStep].setEnabled(true);
    m_unitLabelArray[m_wizardCurrentStep].setEnabled(true);
    // Disables every field except the current one, so only one value can be edited at a time.
    for(int i=0; i < m_textFieldArray.length; i++) // Disable remaining GUI elements.
    {
      if(i != m_wizardCurrentStep)
      {
        m_textFieldArray[i].setEnabled(false);
        m_labelArray[i].setEnabled(false);
        m_unitLabelArray[i].setEnabled(false);
      }
    }
  }

  // Intercept dispose.
  public void dispose()
  {
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
      deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
      refreshScreenObsrv);
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }

  // Read all parameter values.
  protected void readAllParameters()
  {

    // Each value is read with the same parameter id and units code that sendRegenValues later uses
    // to send it.
    m_resistance =
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 216,
        (short) 76);
    m_continuousPower =
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 217,
        (short) 0);
    m_peakPower =
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 218,
        (short) 0);
    m_peakTime =
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 219,
        (short) 36);

    // The voltages are parsed to doubles here, while the four entry values stay as strings until
    // they are validated.
    m_turnOnVoltage = MyDouble.parseDouble(
        MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 220,
        (short) 5)); // Volts

    m_turnOffVoltage = MyDouble.parseDouble(
      MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 221,
      (short) 5)); // Volts

    updateGUI( (short) 216, m_resistance);
    updateGUI( (short) 217, m_continuousPower);
    updateGUI( (short) 218, m_peakPower);
    updateGUI( (short) 219, m_peakTime);
  }

  // Update specified GUI parameter.
  protected void updateGUI(short paramId, String newValue)
  {
    // Ids other than 216 to 219 are ignored.
    switch(paramId)
    {
      case 216: // Resistance.
        resistanceTextField.setText(newValue);
        break;

      case 217: // Continuous Power.
        continuousPowerTextField.setText(newValue);
        break;

      case 218: // Peak power.
        peakPowerTextField.setText(newValue);
        break;

      case 219:  // Peak time.
        peakTimeTextField.setText(newValue);
        break;
    }
  }

  /**
   * Returns true and stores the value only if it parses, is at least the model minimum and is at
   * most the amplifier's maximum for parameter 216. Any failure shows a warning and puts back the
   * last accepted text.
   */
  private boolean resistanceTextField_valueChanged()
  {
    double temp;

    try
    {
      temp = MyDouble.parseUserInputDouble(resistanceTextField.getText());
    }
    catch(Exception e)
    {
      CmeMsgBox.displayWarningDialog(this, "Invalid Entry.", "Parameter Input Error");
      resistanceTextField.setText(m_resistance);
      return false;
    }
    if(temp < minResistanceArray[m_xenusModelArrayIndex])
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum resistance.",
                               "Parameter Input Error");
      resistanceTextField.setText(m_resistance);
      return false;
    }
    String max = MainApplication.progMgr.ampInUse.getParameterMaxValue(
      (short) 216, (short) 76); // value is in ohms
    if(temp > MyDouble.parseDouble(max))
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum resistance " + max + " \u03A9.",
                               "Parameter Input Error");
      resistanceTextField.setText(m_resistance);
      return false;
    }
    // Stores the amplifier-normalised text rather than the raw entry, so m_resistance matches what
    // is shown and later sent.
    resistanceTextField.setText(MainApplication.progMgr.ampInUse.
                                convertValidData( (short) 0, (short) 216, String.valueOf(temp),(short) 76));
    m_resistance = resistanceTextField.getText();
    // Must run after m_resistance is updated, because calculateMinContPower parses that field.
    calculateMinContPower();
    return true;
  }

  /**
   * Accepts integers only. Values below the model minimum or above the amplifier maximum are
   * rejected, and on success this sets the peak-power limits used in step 2.
   */
  private boolean continuousPowerTextField_valueChanged()
  {
    int temp; // To be compared with limits.

    try
    {
      temp = Integer.parseInt(continuousPowerTextField.getText());
    }
    catch(Exception e)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer values only.", "Parameter Input Error");
      continuousPowerTextField.setText(m_continuousPower);
      return false;
    }
    // Check for < minimum value.
    if(temp < minContPowerArray[m_xenusModelArrayIndex])
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum continuous power.",
                               "Parameter Input Error");
      continuousPowerTextField.setText(m_continuousPower);
      return false;
    }
    // Check for > maximum value.
    String max = MainApplication.progMgr.ampInUse.getParameterMaxValue(
        (short) 217, (short) 0); // value is in watts
    if(temp > Integer.parseInt(max))
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum continuous power " + max + " W.",
                               "Parameter Input Error");
      continuousPowerTextField.setText(m_continuousPower);
      return false;
    }
    // Check for too small value.
    if( (temp >= minContPowerArray[m_xenusModelArrayIndex]) &&
      (temp < m_calcualtedMinContPower))
    {
      int response = CmeMsgBox.displayYesNoDialog(this,
          "The value entered is low considering the value of resistance.\n" +
                                            "Accept this value?",
                                            "Low Continuous Power",
                                            JOptionPane.WARNING_MESSAGE);
      if(response != JOptionPane.YES_OPTION)
      {
        return false;
      }
    }
    continuousPowerTextField.setText(MainApplication.progMgr.ampInUse.
                                     convertValidData( (short) 0, (short) 217, String.valueOf(temp),(short) 0));
    m_continuousPower = continuousPowerTextField.getText();
    // Updates m_minPeakPower and m_suggestedPeakPower from the value just stored, before step 2
    // shows or checks them.
    calculateMinMaxPeakPower();
    return true;
  }

  /**
   * Accepts integers from MIN_TIME up to the amplifier's maximum for parameter 219. On success it
   * moves focus to Finish, since this is the last value entered.
   */
  private boolean peakTimeTextField_valueChanged()
  {
    int temp; // To be compared with limits.

    try
    {
      temp = Integer.parseInt(peakTimeTextField.getText());
    }
    catch(Exception e)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer values only.", "Parameter Input Error");
      peakTimeTextField.setText(m_peakTime);
      return false;
    }
    // Check for < minimum value.
    if(temp < MIN_TIME)
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum time at peak power.",
                               "Parameter Input Error");
      peakTimeTextField.setText(m_peakTime);
      return false;
    }
    // Check for > maximum value.
    String max = MainApplication.progMgr.ampInUse.getParameterMaxValue(
        (short) 219, (short) 36); // string has mS units.
    if(temp > Integer.parseInt(max))  // Check mS.
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum time " + max + " ms.",
                               "Parameter Input Error");
      peakTimeTextField.setText(m_peakTime);
      return false;
    }
    peakTimeTextField.setText(MainApplication.progMgr.ampInUse.
                              convertValidData( (short) 0, (short) 219, String.valueOf(temp), (short) 36));
    m_peakTime = peakTimeTextField.getText();
    finishButton.requestFocus();
    return true;
  }

  /**
   * The minimum is the accepted continuous power and the hard maximum comes from the amplifier.
   * Entries above m_suggestedPeakPower (continuous power times 50) need confirmation; for example,
   * with 100 W continuous, 6000 W asks and 4000 W does not.
   */
  private boolean peakPowerTextField_valueChanged()
  {
    int temp;

    try
    {
      temp = Integer.parseInt(peakPowerTextField.getText());
    }
    catch(Exception e)
    {
      CmeMsgBox.displayWarningDialog(this, "Integer values only.", "Parameter Input Error");
      peakPowerTextField.setText(m_peakPower);
      return false;
    }
    int contPower = Integer.parseInt(m_continuousPower);
    if(temp < m_minPeakPower)
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is less than minimum peak power.",
                               "Parameter Input Error");
      peakPowerTextField.setText(m_peakPower);
      return false;
    }
    String max = MainApplication.progMgr.ampInUse.getParameterMaxValue(
        (short) 218, (short) 0);
    if(temp > Integer.parseInt(max))
    {
      CmeMsgBox.displayWarningDialog(this, "Value entered is greater than maximum peak power " + max + " W.",
                               "Parameter Input Error");
      peakPowerTextField.setText(m_peakPower);
      return false;
    }
    if(temp > m_suggestedPeakPower)
    {
      int response = CmeMsgBox.displayYesNoDialog(this,
          "The value entered is high compared to the resistor continuous power rating.\n" +
                                            "Accept this value?",
                                            "High Peak Power",
                                            JOptionPane.WARNING_MESSAGE);
      // Declining keeps the wizard on this step, and the entered text stays in the field.
      if(response != JOptionPane.YES_OPTION) // not YES returned by user.
      {
        return false;
      }
    }
    if( (temp >= minContPowerArray[m_xenusModelArrayIndex]) && (temp < m_calcualtedMinContPower))
    {
    }
    peakPowerTextField.setText(MainApplication.progMgr.ampInUse.
                               convertValidData( (short) 0, (short) 218, String.valueOf(temp), (short) 0));
    m_peakPower = peakPowerTextField.getText();
    return true;
  }

  /**
   * Sends the values in a fixed order and stops at the first failure, so later parameters are not
   * sent. Parameter 225 goes last because its completion is what handleCommandComplete waits for
   * before closing.
   */
  private boolean sendRegenValues()
  {
    if(!sendParameter( (short) 216, m_resistance, (short) 76))
    {
      return false;
    }

    if(!sendParameter( (short) 217, m_continuousPower, (short) 0))
    {
      return false;
    }

    if(!sendParameter( (short) 218, m_peakPower, (short) 0))
    {
      return false;
    }
    if(!sendParameter( (short) 219, m_peakTime, (short) 36))
    {
      return false;
    }
    // Send the regen type last.
    if(!sendParameter( (short) 225, "Custom", (short) 0))
    {
      return false;
    }
    return true;
  }

  /**
   * Runs the base handling first. Only the completion of parameter 225 refreshes the parent screen
   * and closes this dialog; the earlier parameters' completions do neither.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    super.handleCommandComplete(cmd);

    if(cmd.getParameterId() == 225) // Final one sent?
    {
      regenScreen.readAllParameters(); // Display changed values on regen screen.
      dispose(); // Exit this dialog.
    }
  }

  // Send the parameter and, except for parameter 225, write it to flash.
  // @return true if all commands were issued successfully
  protected boolean sendParameter(short paramId, String newValue, short units)
  {
    // The flash write happens only after the value has been sent, and a failed send skips it.
    if(!super.sendParameter(paramId, newValue, units))
    {
      return false;
    }

    if(paramId != 225)
    {
      return writeParamToFlash(paramId);
    }
    else
    {
      return true;
    }
  }

// Event handler for "Prev" button.
  void prevButton_actionPerformed()
  {
    // Prev is disabled at FIRST_STEP, so this never goes below 0. No validation runs on the way
    // back.
    m_wizardCurrentStep--;

    if(m_wizardCurrentStep == FIRST_STEP)
    {
      prevButton.setEnabled(false);
    }
    // After stepping back from the summary page, Finish is hidden and Next shown again.
    if(m_wizardCurrentStep < FINAL_STEP)
    {
      nextButton.setVisible(true);
      finishButton.setVisible(false);
    }
    setWizardStep();
  }

//  Event handler for "Next" button.
  void nextButton_actionPerformed()
  {
    // The current step's value must pass validation before the step counter moves, because later
    // steps rely on limits computed from earlier ones.
    if(!validateUserEntry())
    {
      return;
    }
    m_wizardCurrentStep++;

    // Reaching FINAL_STEP swaps Next for Finish in their shared cell.
    if(m_wizardCurrentStep == FINAL_STEP)
    {
      nextButton.setVisible(false);
      finishButton.setVisible(true);
    }
    if(m_wizardCurrentStep == FIRST_PREV_BUTTON_ENABLED_STEP)
    {
      prevButton.setEnabled(true);
    }
    setWizardStep();
  }

  /**
   * Validates the entry for the current step. On failure, focus goes back to that field so the
   * user can correct it; on success, focus moves to Finish after the last parameter step and to
   * Next otherwise. Step 4 has no case and always passes.
   */
  private boolean validateUserEntry()
  {
    // Validate and store user entry.
    switch(m_wizardCurrentStep)
    {
      case 0:
        if(!resistanceTextField_valueChanged())
        {
          resistanceTextField.requestFocus();
          return false;
        }
        break;

      case 1:
        if(!continuousPowerTextField_valueChanged())
        {
          continuousPowerTextField.requestFocus();
          return false;
        }
        break;

      case 2:
        if(!peakPowerTextField_valueChanged())
        {
          peakPowerTextField.requestFocus();
          return false;
        }
        break;

      case 3:
        if(!peakTimeTextField_valueChanged())
        {
          peakTimeTextField.requestFocus();
          return false;
        }
        break;
    }
    if(m_wizardCurrentStep == LAST_PARAM_STEP) // Final param step?
    {
      finishButton.requestFocus();
    }
    else
    {
      nextButton.requestFocus();
    }
    return true;
  }

  /**
   * Shared by Prev and Next so that the enabled controls, heading and instructions always follow
   * m_wizardCurrentStep.
   */
  private void setWizardStep()
  {
    setupGuiControls();
    setupHeaderText();
    setupInstructions();
  }
  private void setupInstructions()
  {
    instructions = new StringBuffer();

    instructions.append("\n");
    // The guard keeps FINAL_STEP from indexing past the end of the four titles.
    if(m_wizardCurrentStep != FINAL_STEP)
    {
      instructions.append(stepTitleArray[m_wizardCurrentStep]);
    }
    switch(m_wizardCurrentStep)
    {
      case 0:
        instructions.append("\nThe minimum value is: ");
        instructions.append(Integer.toString(minResistanceArray[m_xenusModelArrayIndex]));
        instructions.append(" \u03A9\n\n");

        break;

      case 1:
        instructions.append("\nThe minimum value is: ");
        instructions.append(minContPowerArray[m_xenusModelArrayIndex]);
        instructions.append("W\n\n");
        break;

      case 2:
        instructions.append("\nThe minimum value is: ");
        // Shows the minimum peak power computed in step 1, which equals the accepted continuous
        // power.
        instructions.append(Integer.toString(m_minPeakPower));
        instructions.append("W\n\n");
        break;

      case 3:
        instructions.append("\nThe minimum value is: ");
        instructions.append(Integer.toString(MIN_TIME));
        instructions.append(" mS\n\n");
        break;

      case 4:
        instructions.append("Custom regen resistor configuration is\n");
        instructions.append("complete.\n\n");
        instructions.append("Press Finish to accept the values entered and\n");
        instructions.append("save them to the amplifier's RAM and flash.\n\n");
        instructions.append("To change any of the values press Prev");
        break;
    }
    instructionsTextArea.setText(instructions.toString());
  }

  // Set Header Text
  private void setupHeaderText()
  {
    headingLabel.setText(m_headerTextArray[m_wizardCurrentStep]);
  }

  /**
   * Stops before sending anything if the amplifier is not software-disabled first. A virtual
   * amplifier closes the dialog here; otherwise closing is left to handleCommandComplete once
   * parameter 225 completes.
   */
  void finishButton_actionPerformed()
  {
    if(!MainApplication.progMgr.softwareDisableAmplifier(
           "Regen changes are saved to flash", true, false))
    {
      return;
    }
    if(!sendRegenValues()) // Send all values.
    {
      return;
    }
    if(MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
        dispose();
    }
  }

  // Rounded to a multiple of 25 W.
  private void calculateMinContPower()
  {
    double calcMin = Math.pow(m_turnOnVoltage, 2) /
        (m_maxPeakPowerFactor * MyDouble.parseDouble(m_resistance));
    m_calcualtedMinContPower = (int) (25 * Math.round(calcMin / 25));
  }

  /**
   * Uses the continuous power just accepted. For example, 100 W gives a minimum peak of 100 W and
   * a suggested peak of 5000 W.
   */
  private void calculateMinMaxPeakPower()
  {
    m_suggestedPeakPower = Integer.parseInt(m_continuousPower) * m_maxPeakPowerFactor;
    m_minPeakPower = Integer.parseInt(m_continuousPower);
  }

}
