package com.peltetro.cme2;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Base dialog for the motor and encoder settings.
 */
public abstract class MotorEncoderBase extends CME2Dialog
{
  // set when new Velocity and Acceleration parameters must be confirmed by the user
  protected boolean newValueSettingsError = false;

  // when set, the dialog stays open after a flash transfer
  protected boolean m_waitToClose = false;

  // used to indicate if we are resetting the amplifier values
  protected boolean m_resettingAmpVal = false;

  // the motor model as it is stored in the amplifier
  protected String m_motorModel = null;

  // the motor manufacturer as it is stored in the amplifier
  protected String m_motorManufacturer = null;

  // units in which the corresponding text fields are displayed
  protected short m_motorInertiaMassUnits;
  protected short m_velocityLimitUnits;
  protected short m_magneticPoleLengthUnits;
  protected short m_encoderResUnits;

  // set when a file transfer has been aborted
  protected boolean abortSave = false;

  // phasing values as they were in the amplifier, used to detect phasing changes
  protected String m_savedMotorWiring;
  protected String m_savedHallWiring;
  protected String m_savedHallOffset;
  protected String m_savedMotorEncoderDirection;
  protected String m_savedPositionEncoderDirection;
  protected Timer m_timer;
  /**
   * Progress and duration are compared on each tick. Progress above the duration ends the transfer
   * even if the in-progress flag is still set.
   */
  protected int m_saveRestoreFlashProgress;
  protected boolean m_saveRestoreFlashInProgress;
  protected ProgressScreen progScreen;
  protected int m_saveRestoreFlashDuration;

  // set when a calculate operation has been performed; after the following save
  // a popup tells that only the motor data has been sent to the amplifier's flash
  protected boolean m_calculatePerformed = false;

  /**
   * Must be assigned before umOptionButton_actionPerformed runs, which reads its text.
   */
  protected JTextField m_resolutionTextField = null;

  //******************************************************************
  // *** GUI Components ***
  JLabel manufacturerLabel = new JLabel();
  JTextField inertiaMassTextField = new JTextField();
  JTextField numPolesTextField = new JTextField();
  JTextField brakeRespTimeTextField = new JTextField();
  JTextField resistanceTextField = new JTextField();
  JTextField inductanceTextField = new JTextField();
  JRadioButton unitsMetricRadioButton = new JRadioButton();
  JRadioButton unitsEnglishRadioButton = new JRadioButton();
  JTextField magPolePairTextField = new JTextField();
  JRadioButton umOptionButton = new JRadioButton();
  JRadioButton mmOptionButton = new JRadioButton();
  JTextField brakeActivationVelocityTextField = new JTextField();
  JTextField PWMDelayTextField = new JTextField();
  protected JComboBox manufacturerComboBox = new JComboBox<>();
  protected JTextField manufacturerTextField = new JTextField();
  protected CMSdata cmsData = null;
  protected JComboBox seriesComboBox = new JComboBox<>();
  protected JComboBox modelComboBox = new JComboBox<>();
  protected JTextField modelNumTextField = new JTextField();
  /**
   * While set, the series handler skips the motor compatibility check.
   */
  protected boolean m_initScreen = false;
  /**
   * While set, isMotorCompatible accepts any model.
   */
  protected boolean m_fromFlashInProg = false;
  protected boolean m_toFlashInProg = false;

  // motor data keys in the CMS database, with the matching parameter ids and units
  public static final String[] CMS_MOTOR_DATA = {"PeakForce", "ContStallForce10x10", "ForceConstantPk", "BackEMF",
          "PhToPhResistance@25c", "PhToPhInductance@25c", "PolePitch", "Velocity Limit", "MovingMass"};
  /**
   * Parallel to CMS_MOTOR_DATA: entry i of each of the three arrays describes the same parameter.
   * The loops index all three by CMS_MOTOR_DATA.length, so the arrays must stay the same length
   * and order.
   */
  public static final short[] CMS_PARAM_IDS = {75, 76, 72, 86, 73, 74, 100, 77, 68};
  public static final short[] CMS_UNITS = {25, 25, 19, 43, 45, 46, 68, 34, 13};
  protected JComboBox linearInterpolationComboBox = new JComboBox<>();
  protected JComboBox hallShiftComboBox = new JComboBox<>();

  /**
   * Drives the progress screen of a flash save or restore. Each tick shows the current progress;
   * the first tick after the transfer ends or overruns its duration stops the timer and finishes
   * the dialog.
   */
  protected class SaveRestoreFlashTimerListener implements ActionListener
  {
    public synchronized void actionPerformed(ActionEvent evt)
    {
      if (m_saveRestoreFlashInProgress == true && (m_saveRestoreFlashProgress <= m_saveRestoreFlashDuration))
      {
        progScreen.setProgress(m_saveRestoreFlashProgress);
      }
      else
      {
        // stop the timer
        m_timer.stop();
        //put a little pause here so people can see the 100% mark on the progress bar
        try
        {
          // Holds the full progress bar on screen for 1.5 seconds before the progress screen is
          // disposed.
          Thread.sleep(1500);
        }
        catch (InterruptedException ie)
        {
        }

        // terminate the dialog for the save or restore operation
        progScreen.dispose();

        // if we've actually been saving this motor data, shut down this gui
        if ((m_fromFlashInProg == false) && (m_toFlashInProg == false) && (abortSave == false))
        {
          // Closes only after a save to flash that was not aborted. The transfer flags are cleared
          // further down, so this check must come before that.
          if (m_waitToClose == false)
            dispose();
          else
            m_resettingAmpVal = true;
        }

        // Shown after the progress screen is gone, and the flag is cleared so the warning appears
        // only once.
        if (newValueSettingsError == true)
        {
          String s =
                  "New settings require that all Velocity\nand Acceleration parameters be confirmed.";
          CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, s, "Parameter Warning");
          newValueSettingsError = false;
        }

        // Buttons are re-enabled whatever the outcome of the transfer.
        cancelButton.setEnabled(true);
        okButton.setEnabled(true);
        MainApplication.progMgr.ampInUse.refreshScreens();
        repaint();

        // Cleared only after the close decision above has read them.
        m_fromFlashInProg = false;
        m_toFlashInProg = false;

        if (m_calculatePerformed)
        {
          CmeMsgBox
                  .displayInformationDialog(MainApplication.mainFrame, "Only motor data has been saved to flash.\nAmplifier settings must be saved to\nflash after verification.",
                          "Save Amplifier Data");
          // Cleared so the popup follows only the first save after a calculate.
          m_calculatePerformed = false;
        }
      }
    }
  }

  // place to check for invalid input data.  Returns the id of the first
  // invalid parameter, or -1 if all data is valid
  protected short checkForValidData()
  {
    // Tests run in a fixed order and only the first failing id is returned, so this order decides
    // which parameter is reported.
    if (!MainApplication.progMgr.ampInUse.isValid((short) 65, m_motorManufacturer, (short) 0))
    {
      return 65;
    }
    else if (!MainApplication.progMgr.ampInUse.isValid((short) 66, m_motorModel, (short) 0))
    {
      return 66;
    }
    else if (!MainApplication.progMgr.ampInUse
            .isValid((short) 74, inductanceTextField.getText(), (short) 46))
    {
      return 74;
    }
    else if (!MainApplication.progMgr.ampInUse
            .isValid((short) 83, brakeRespTimeTextField.getText(), (short) 36))
    {
      return 83;
    }
    else if (!MainApplication.progMgr.ampInUse
            .isValid((short) 84, PWMDelayTextField.getText(), (short) 36))
    {
      return 84;
    
    }
    // only check the brake activation velocity if the brake activation is not set to a zero velocity mode
    short actParam = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
    boolean brakeZeroVelActive = false;

    // Modes 1 to 5 count as zero velocity modes. The brake activation velocity is validated only
    // for other modes, for example 0.
    if ((actParam == 2) || (actParam == 3) ||
    		(actParam == 5) ||
    		(actParam == 1) || (actParam == 4))
	{
    	brakeZeroVelActive = true;	
	}
    if (brakeZeroVelActive == false)
    {
      // not set to a zero velocity mode, check the data in the window
      if (!MainApplication.progMgr.ampInUse
              .isValid((short) 85, brakeActivationVelocityTextField.getText(), m_velocityLimitUnits))
      {
        return 85;
      }
    }
    if (!MainApplication.progMgr.ampInUse
            .isValid((short) 73, resistanceTextField.getText(), (short) 45))
    {
      return 73;
    }
    else if (!MainApplication.progMgr.ampInUse
            .isValid((short) 68, inertiaMassTextField.getText(), m_motorInertiaMassUnits))
    {
      return 68;
    }

    // all tests successful return a -1
    return -1;
  }

  // Make sure the pole number is an even number
  // return true if it is, otherwise restore the old value and return false
  private boolean checkPoles()
  {
    // first just make sure its a number
    try
    {
      // The format check comes first so the parse in the parity test below cannot fail. Values
      // outside the short range are also rejected here.
      Short.parseShort(numPolesTextField.getText());
    }
    catch (NumberFormatException ee)
    {
      CmeMsgBox.displayWarningDialog(this, "Number of Poles Format Error.",
              "Parameter Error");
      numPolesTextField.setText(
              MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57));
      return false;
    }

    // check to see if its even
    if ((Short.parseShort(numPolesTextField.getText()) % 2) != 0)
    {
      CmeMsgBox.displayWarningDialog(this, "Number of Poles must be an even number.",
              "Parameter Error");
      numPolesTextField.setText(
              MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57));

      // its not an even number
      return false;
    }
    return true;
  }

  //call this when a timeout happens while this motorEncoder gui is opened
  @Override
  protected void commErrorOccurred()
  {
    // Timer and progress screen exist only once a transfer has started, hence the null checks.
    if (m_timer != null)
    {
      m_timer.stop();
    }

    if (progScreen != null)
    {
      progScreen.dispose();
    }

    cancelButton.setEnabled(true);
    okButton.setEnabled(true);
    repaint();
  }


  void manufacturerComboBox_actionPerformed()
  {
    if (m_inhibitGuiEvents)
      return;

    //first, lets deal with the combo boxes
    String s = null;
    // Index 0 is the non-CMS entry. Any later index switches to the CMS series and model
    // selection.
    if (manufacturerComboBox.getSelectedIndex() <= 0)
    {
      setCmsModelGuiComponentsVisible(false);
      s = (String) manufacturerComboBox.getSelectedItem();
      if (s.compareToIgnoreCase("none") == 0)
      {
        // put up a "none" for the model selected
        setupMotorModel("none");
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, "none", (short) 0);
        setDefaultMotorData();
      }
    }
    else
    {
      // must change to copley cms selection here
      setCmsModelGuiComponentsVisible(true);

      // select either the tb or stb series in seriesComboBox
      setupMotorManufacturer("Copley Motion Systems");
      if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled())
      {
        seriesComboBox.setSelectedItem("STB");
      }
      else
      {
        seriesComboBox.setSelectedItem("TB");
      }
    }

    MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 65, (short) 0);
    // input the new data
    String newVal = (String) manufacturerComboBox.getSelectedItem();
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 65, newVal, (short) 0);
    // was the data acceptable?
    if (errorMsg == null)
    {
      dataChanged(true);
      // Set last, so the combo text replaces the name that setupMotorManufacturer stored in the
      // CMS branch.
      m_motorManufacturer = (String) manufacturerComboBox.getSelectedItem();
    }
    else
    {

      CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
    }
  }

  private void setDefaultMotorData()
  {
    setInitSettingForReadingCMSFile();

    // set the default value of each motor data parameter and show it in the GUI
    String motorData = "";
    for (int i = 0; i < CMS_MOTOR_DATA.length; i++)
    {
      motorData = MainApplication.progMgr.ampInUse.getParameterDefaultValue(CMS_PARAM_IDS[i], CMS_UNITS[i]);
      // Reformats decimal text, for example "2.500" becomes "2.5".
      if (motorData.contains("."))
      {  //trim off trailing zeros
        double d = Double.parseDouble(motorData);
        motorData = NumberFormat.getInstance().format(d);
      }
      // The GUI shows the value read back from the amplifier model, not the raw default text.
      MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);
      updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i],
              CMS_UNITS[i]));
    }

    //ensure the units are translated correctly
    setUpAfterCms();
  }

  // execute the following when the user changes the selected motor series
  // be sure and check this is a compatible motor series
  void seriesComboBox_actionPerformed()
  {
    if (m_inhibitGuiEvents)
      return;

    String series = (String) seriesComboBox.getSelectedItem();

    // The series must list at least one model, because entry 0 is read before the model count is
    // checked below.
    Vector v = cmsData.getModelList(series);

    String completeModel = cmsData.getMotorType(series, (String) v.get(0));
    // An incompatible series reverts the selection to the series of the currently stored model and
    // loads nothing.
    if (!m_initScreen && !isMotorCompatible(completeModel))
    {
      completeModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0);
      series = cmsData.getSeries(completeModel);

      seriesComboBox.setSelectedItem(series);
      return;
    }

    // keep model combo box events from screwing up the GUI
    m_inhibitGuiEvents = true;
    Utility.setupComboBox(modelComboBox, v);
    m_inhibitGuiEvents = false;

    if (!(modelComboBox.getItemCount() > 0))
      return;
    // set to the first model
    modelComboBox.setSelectedIndex(0);
  }

  private void setInitSettingForReadingCMSFile()
  {
    //default to metric
    unitsMetricRadioButton.setSelected(true);

    //metric units options
    unitsMetricRadioButton_actionPerformed();

    // Parameter 99 is stored with one text and displayed with another here, for example "500" and
    // "5".
    if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
    {
      MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "500", (short) 0);
      updateGUI((short) 99, "5");
    }
    else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
    {
      // Resolution is the pole length divided by 3 and rounded, then shown as a double; a pole
      // length of 60 gives "20.0".
      double poleLength = Double.parseDouble(MainApplication.progMgr.ampInUse
              .getParameterLocalValue((short) 100, (short) 2));
      String Resolution = Double.toString((Math.round(poleLength / 3)));
      MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, Resolution, (short) 0);
      updateGUI((short) 99, Resolution);
    }
    else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 4)
    {
      MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "100", (short) 0);
      updateGUI((short) 99, "1");
    }
    //for digital encoders and tachometers this must be reset
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, "0", (short) 0);

    if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()
            && (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4))
    {
      // A servo tube amplifier with encoder type 4 always gets parameter 98 set to 4096.
      MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, "4096", (short) 0);
      updateGUI((short) 98, "4096");
    }

    if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected())
      linearInterpolationComboBox.setSelectedIndex(0);

    // units must be set to micrometers
    umOptionButton.setSelected(true);
    // Micrometres are the starting choice; setUpAfterCms may switch to millimetres afterwards.
    umOptionButton_actionPerformed();
  }

  boolean modelComboBox_actionPerformed()
  {
    // Remembered before setInitSettingForReadingCMSFile forces metric, so English units can be
    // restored once the data is loaded.
    boolean englishUnitsSet = unitsEnglishRadioButton.isSelected();

    // look up the complete model name for the selected series and model
    String completeModel = cmsData.getMotorType((String) seriesComboBox.getSelectedItem(),
            (String) modelComboBox.getSelectedItem());

    // An incompatible model puts the stored model back in the GUI and changes no parameters.
    if (!isMotorCompatible(completeModel))
    {
      restorePreviousModel();
      return false;
    }

    // Resets the units before loading, so the database values below are written in metric units.
    setInitSettingForReadingCMSFile();

    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, completeModel, (short) 0);

    String motorData = "";
    for (int i = 0; i < CMS_MOTOR_DATA.length; i++)
    {
      motorData = cmsData.getMotorData(completeModel, CMS_MOTOR_DATA[i]);
      if (motorData.contains("."))
      {  //trim off trailing zeros
        double d = Double.parseDouble(motorData);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        motorData = nf.format(d);
      }
      MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);
      updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i],
              CMS_UNITS[i]));
    }

    //ensure the units are translated correctly
    setUpAfterCms();
    // Re-applies English units after the metric values are stored, converting what is displayed.
    if (englishUnitsSet){
      unitsMetricRadioButton.setSelected(false);
      unitsEnglishRadioButton.setSelected(true);
      unitsEnglishRadioButton_actionPerformed();
    }
    return true;
  }

  private void setUpAfterCms()
  {
    // select the resolution units that fit the encoder type
    if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()
            && MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4)
    {
      mmOptionButton.setSelected(true);
      mmOptionButton_actionPerformed();
    }
    else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
    {
      mmOptionButton.setSelected(true);
      mmOptionButton_actionPerformed();
    }
    else
    {
      umOptionButton.setSelected(true);
      umOptionButton_actionPerformed();
    }
  }

  protected boolean isMotorCompatible(String completeModel)
  {
    // During a read from flash every model is accepted without checks or dialogs.
    if (m_fromFlashInProg)
      return true;

    if (completeModel.compareToIgnoreCase("none") == 0)
    {
      CmeMsgBox.displayWarningDialog(this, "Configuration Not Supported.", "Not Supported");
      return false;
    }

    // Check the hall-effect setting of the motor against the amp
    short cmsDbHallType;
    short ampHallType;
    String hallTypeString = cmsData.getMotorData(completeModel, "Hall Type");
    // The "Hall Type" entry must parse as a short.
    cmsDbHallType = Short.parseShort(hallTypeString);

    if (cmsDbHallType > AmplifierConstants.MotorHallTypeNumericalStrings.length
            || !MainApplication.progMgr.ampInUse.features
            .isHallTypeSupported(AmplifierConstants.MotorHallTypeNumericalStrings[cmsDbHallType]))
    {
      CmeMsgBox.displayWarningDialog(this,
              "The amplifier does not support the hall type for\nthe motor you have chosen:  "
                      + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType] + " Halls.",
              "Hall Type Not Supported");
      return false;
    }

    ampHallType = MainApplication.progMgr.ampInUse.features.getHallType();

    // The motor's hall type must match the amplifier's configured hall type exactly, not merely be
    // supported.
    if (ampHallType != cmsDbHallType)
    {
      CmeMsgBox.displayWarningDialog(this,
              "The hall type for the motor you have chosen:  " + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType]
                      + " Halls.\n"
                      + "does not match the hall type set in the amplifier:  " + AmplifierConstants.MotorHallTypeStrings[
                      ampHallType] + " Halls.\n\n"
                      + "Open Basic Setup and change the hall type in order to select this motor",
              "Hall Type Mismatch");
      return false;
    }
    return true;
  }

  protected void restorePreviousModel()
  {
    updateGUI((short) 66, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 66, (short) 0));
  }

  // call this method when the units are selected to be micrometers
  private void umOptionButton_actionPerformed()
  {
    // The resolution text is stored in unit 64 first. The pole length is stored only after
    // SetNewUnits has taken the new units into account.
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, Integer
            .toString(0), (short) 0);
    MainApplication.progMgr.ampInUse
            .setParameterLocalValue((short) 99, m_resolutionTextField.getText(), (short) 64);
    m_encoderResUnits = 64;
    m_magneticPoleLengthUnits = 67;
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    MainApplication.progMgr.ampInUse
            .setParameterLocalValue((short) 100, magPolePairTextField.getText(), (short) 67);
    // Velocity values depend on the length units, so they are recomputed after the change.
    updateLocalVelocity();
    dataChanged(true);
  }

  protected void setupMotorModel(String completeModelNumber)
  {
    setCmsModelGuiComponentsVisible(false);

    // The text is left untouched when it matches ignoring case, so its existing case is kept.
    if (modelNumTextField.getText().compareToIgnoreCase(completeModelNumber) != 0)
    {
      modelNumTextField.setText(completeModelNumber);
    }
    m_motorModel = completeModelNumber;
  }

  protected void setupMotorManufacturer(String manufacturer)
  {
    setCmsModelGuiComponentsVisible(false);

    // The manufacturer is now shown in the text field instead of the combo box.
    manufacturerComboBox.setVisible(false);
    manufacturerLabel.setLabelFor(manufacturerTextField);
    if (manufacturerTextField.getText().compareToIgnoreCase(manufacturer) != 0)
    {
      manufacturerTextField.setText(manufacturer);
    }
    m_motorManufacturer = manufacturer;
  }

  /*
   * Compares the motor phasing values with the values saved from the amplifier
   * to see if the motor phasing parameters have been changed.  If so, the user
   * is asked whether to keep the new values, restore the old ones, or cancel.
   * Returns false only when the user cancels.
   */
  protected boolean checkmotorPhasingChangesAcceptable()
  {
    // if the amp is virtual, there is no sense in dealing with this
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      return true;
    }

    // boolean containing the status of whether or not the motor phasing
    // values have changed
    boolean phasingChanged = false;

    boolean encoderHallChanged = false;

    String message = null;

    String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0);
    String m_newHallWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 82, (short) 0);
    String m_newHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 79, (short) 0);
    String m_newEncoderDirection = MainApplication.progMgr.ampInUse
            .getParameterLocalValue((short) 101, (short) 0);
    // Parameter 135 must parse as a short. A value of 1 skips the hall and encoder direction
    // comparisons below.
    short AmpType = Short
            .parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 135, (short) 0));

    // hall wiring or hall offset changed
    if (MainApplication.progMgr.ampInUse.features.getHallType() == 1
            && AmpType != 1 && (m_savedHallWiring.compareTo(m_newHallWiring) != 0
            || m_savedHallOffset.compareTo(m_newHallOffset) != 0))
    {
      phasingChanged = true;
    }

    // motor encoder direction changed
    if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 0
            && AmpType != 1 && m_savedMotorEncoderDirection
            .compareTo(m_newEncoderDirection) != 0)
    {
      phasingChanged = true;
    }

    // motor wiring changed
    if (m_savedMotorWiring.compareTo(m_newMotorWiring) != 0)
    {
      phasingChanged = true;
    }

    if (phasingChanged)
    {

      LinkedList fileList = new LinkedList();
      LinkedList ampList = new LinkedList();

      // Both lists use the same order: hall wiring, hall offset, motor wiring, encoder direction.
      // The dialog pairs entries by position.
      fileList.add(m_newHallWiring);
      fileList.add(m_newHallOffset);
      fileList.add(m_newMotorWiring);
      fileList.add(m_newEncoderDirection);

      ampList.add(m_savedHallWiring);
      ampList.add(m_savedHallOffset);
      ampList.add(m_savedMotorWiring);
      ampList.add(m_savedMotorEncoderDirection);

      MotorPhasingMismatchDialog mismatchDialog =
              new MotorPhasingMismatchDialog(MainApplication.mainFrame, "Phasing Values Mismatch", true, fileList, ampList);
      mismatchDialog.pack();
      mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), mismatchDialog.getSize(),
              MainApplication.mainFrame.getLocation()));
      mismatchDialog.show();

      // 0 keeps the new values, 1 restores the saved ones, 2 cancels. Any other response falls
      // through and returns true.
      switch (mismatchDialog.getUserResponse())
      {
        case 0:
          return true;
        case 1: //restore the original motor data
          restoreOldPhasingValues();
          return true;
        case 2:
          return false;
        default:
          break;
      }
    }
    return true;
  }

  private void restoreOldPhasingValues()
  {
    short param;
    short unit = 0;

    param = 78;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMotorWiring, unit);

    param = 82;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedHallWiring, unit);

    param = 79;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedHallOffset, unit);

    param = 101;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMotorEncoderDirection, unit);

    // The position encoder direction is restored as well, although it is never compared.
    param = 92;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedPositionEncoderDirection, unit);
  }

  protected boolean hallShiftComboBox_actionPerformed()
  {
    // keep a record of what the present value is for this parameter
    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 89, (short) 0);

    // input the new data
    String errorMsg = MainApplication.progMgr.ampInUse
            .setParameterLocalValue((short) 89, Integer.toString(hallShiftComboBox.getSelectedIndex()),
                    (short) 0);
    if (errorMsg == null)
    {
      dataChanged(true);

      // change the value displayed by the GUI to match
      String newData = Integer.toString(hallShiftComboBox.getSelectedIndex());
      updateGUI((short) 89, newData);
      // A new hall shift changes the unit conversion, so units are refreshed before the velocity
      // is recomputed.
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

      // the units have shifted, so a new velocity value must be generated
      updateLocalVelocity();

      return true;
    }
    else
    {
      CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
      hallShiftComboBox.setSelectedIndex(Integer.parseInt(presentValue));

      return false;
    }
  }

}
