/*
 * Shows and edits the position-loop parameters of the amplifier in use: the gains (48, 51, 52, and
 * 227 when the amp supports it), the following-error fault and warning limits (186, 187) and the
 * tracking window and time (188, 189). show() clears the per-field caches, subscribes to the
 * command-complete, screen-refresh and comm-error notifiers, fills the fields from the amplifier's
 * local values and starts a 500 ms polling timer; dispose() undoes each of those steps. Values
 * come in through updateGUI, fed by the first read and by each completed command. They go out when
 * the user presses Enter or leaves a field, passing through validation and the inherited
 * handleTextFieldChange. The m_ strings cache the value last shown per field and are shared by
 * both directions, while m_inhibitGuiEvents keeps focus handlers quiet while the code itself
 * changes fields or shows dialogs.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PLoopFrame
    extends CME2Frame {
  /**
   * One cache per parameter field. updateGUI skips a field whose new value equals its cache,
   * ignoring case, and the focus-lost handlers skip sending when the text still equals it exactly.
   * null means nothing has been shown yet, which lets the next update through.
   */
  private String m_followingError = null;
  private String m_followingWarning = null;
  private String m_Pp = null;
  private String m_trackingWindow = null;
  private String m_trackingTime = null;
  private String m_Aff = null;
  private String m_Vff = null;
  private String m_gainsScaler = null;
  /**
   * Created once in the constructor and reused on every button press; dispose closes it if it is
   * still showing so it does not outlive this frame.
   */
  private PositionWrapDialog positionWrapDialog = null;

  public PLoopFrame() {
    // Fires VarMonitorTimerListener every 500 ms once started by show or refreshScreen, and is
    // stopped in dispose. It is created before the GUI so dispose always finds it.
    m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());

    screenName = "Position Loop";
    // Any exception from jbInit is only printed, so construction still goes on to build the fields
    // in initComponents.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    initComponents();
    // Must come after initComponents, because loopDiagramLabel is null until that method creates
    // it.
    loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("PositionLoop.gif"));
    positionWrapDialog = new PositionWrapDialog(this, true);
  }

  public void show() {
    // Clearing every cache on each opening makes sure no value left from an earlier opening can
    // make updateGUI skip the fresh values that readAllParameters pushes in.
    m_followingError = null;
    m_followingWarning = null;
    m_Pp = null;
    m_trackingWindow = null;
    m_trackingTime = null;
    m_Aff = null;
    m_Vff = null;
    m_gainsScaler = null;
    // check gains multiplier capable flag
    boolean gainsMultCapable = MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable();
    gainsMultLabel.setEnabled(gainsMultCapable);
    gainsMultiplierTextField.setEnabled(gainsMultCapable);
    // if not capable, set output scaler to 1
    if (!gainsMultCapable) {
      gainsMultiplierTextField.setText("1");
    }

    // These three subscriptions are removed again in dispose; show and dispose must stay paired,
    // or notifications would keep arriving at a closed frame.
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
        refreshScreenObsrv);
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

    // Fills the fields from the values already held locally for the amp; the timer later asks the
    // amplifier itself for fresh ones.
    readAllParameters();
    ppTextField.requestFocus();
    pack();

    // add listeners for keys, so that the apps hotkeys will work
    // even when a textfield has the focus.
    addKeyListeners(this.getContentPane().getComponents());
    // getComponents returns only direct children, so the two titled panels are walked separately
    // to reach the text fields nested inside them.
    addKeyListeners(followingErrorPanel.getComponents());
    addKeyListeners(trackingPanel.getComponents());
    startMonitorTimer();
    //check if amp supports position wrap
    positionWrapButton.setEnabled(MainApplication.progMgr.ampInUse.
                                  features.isAmpPositionWrapCapable());
    // Called last, after the fields are filled, the window is packed and the timer is running.
    super.show();
  }

  protected void refreshScreen() {
    // A screen refresh restarts polling before the base class does its own refresh.
    startMonitorTimer();
    super.refreshScreen();
  }

  protected void readAllParameters() {
    // While this flag is set, the focus-lost handlers return at once, so the setText calls made by
    // updateGUI are not taken for user edits; it is cleared at the end.
    m_inhibitGuiEvents = true;
    // Parameter 186 is first read in units 0 to spot the raw sentinel. If the raw value is
    // Integer.MAX_VALUE, its string form goes to updateGUI, which disables the fault field. Any
    // other raw value, for example 4000, is replaced by the units-3 form of the parameter for
    // display.
    int error = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                 getParameterLocalValue( (short) 186, (short)
        0));
    if (error == Integer.MAX_VALUE) {
      updateGUI( (short) 186, Integer.toString(error));
    }
    else {
      updateGUI( (short) 186,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                         (short) 186,
                                                                         (short) 3));
    }
    updateGUI( (short) 187,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 187,
        (short) 3));

    updateGUI( (short) 48,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 48,
        (short) 0));
    updateGUI( (short) 52,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 52,
        (short) 0));
    updateGUI( (short) 51,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 51,
        (short) 0));

    updateGUI( (short) 188,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 188,
        (short) 3));
    updateGUI( (short) 189,
              MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 189,
        (short) 0));
    // When the amp is not capable, 227 is not read and the field keeps the "1" that show wrote.
    if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable()) {
      updateGUI( (short) 227,
                MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 227,
          (short) 81));
    }
    m_inhibitGuiEvents = false;
  }

  /**
   * Maps a parameter id to its field and updates that field only when the value differs from the
   * cache, ignoring case. For example, if the cache holds "500" and the poll brings "500", the
   * field and any caret position in it are left alone. Ids not listed here are ignored.
   */
  protected void updateGUI(short paramId, String newValue) {
    switch (paramId) {
      case 48: {
        if (m_Pp != null && newValue.compareToIgnoreCase(m_Pp) == 0) {
          break;
        }
        m_Pp = newValue;
        // Clearing the selection first means no highlighted range is left over the replaced text;
        // the warning and gains fields skip this step.
        ppTextField.select(0, 0);
        ppTextField.setText(newValue);
        break;
      }
      case 51: {
        if (m_Vff != null && newValue.compareToIgnoreCase(m_Vff) == 0) {
          break;
        }
        m_Vff = newValue;
        vffTextField.select(0, 0);
        vffTextField.setText(newValue);
        break;
      }
      case 52: {
        if (m_Aff != null && newValue.compareToIgnoreCase(m_Aff) == 0) {
          break;
        }
        m_Aff = newValue;
        affTextField.select(0, 0);
        affTextField.setText(newValue);
        break;
      }
      // Handles the fault limit, which has two display states: disabled when the value is the
      // sentinel, editable otherwise.
      case 186: {
        if (m_followingError != null &&
            newValue.compareToIgnoreCase(m_followingError) == 0) {
          break;
        }
        m_followingError = newValue;
        // An exact comparison here, while the cache check above ignores case.
        if (newValue.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
          disableFollowingError(true);
          disableFollowingErrorCheckBox.setSelected(true);
          // When disabled, the box is checked, the field is greyed and blanked, and the cache
          // keeps the sentinel, so the re-enable path in the check-box handler can recognise it.
          newValue = "";
        }
        else {
          // Whatever units newValue came in, the field and the cache always get the units-3 form
          // of 186.
          m_followingError = MainApplication.progMgr.ampInUse.
              getParameterLocalValue(paramId, (short) 3);
          newValue = m_followingError;
          disableFollowingError(false);
          disableFollowingErrorCheckBox.setSelected(false);
        }
        followingErrorTextField.select(0, 0);
        followingErrorTextField.setText(newValue);
        break;
      }
      case 187: {
        if (m_followingWarning != null &&
            newValue.compareToIgnoreCase(m_followingWarning) == 0) {
          break;
        }
        m_followingWarning = newValue;
        followingWarningTextField.setText(newValue);
        break;
      }
      case 188: {
        if (m_trackingWindow != null &&
            newValue.compareToIgnoreCase(m_trackingWindow) == 0) {
          break;
        }
        m_trackingWindow = newValue;
        trackingWindowTextField.select(0, 0);
        trackingWindowTextField.setText(newValue);
        break;
      }
      case 189: {
        if (m_trackingTime != null &&
            newValue.compareToIgnoreCase(m_trackingTime) == 0) {
          break;
        }
        m_trackingTime = newValue;
        trackingTimeTextField.select(0, 0);
        trackingTimeTextField.setText(newValue);
        break;
      }
      case 227: {
        if (m_gainsScaler != null &&
            newValue.compareToIgnoreCase(m_gainsScaler) == 0) {
          break;
        }
        m_gainsScaler = newValue;
        gainsMultiplierTextField.setText(newValue);
        break;
      }
    }
  }

  /**
   * Only variable commands are handled. A completed read of 189, the last one in each polling
   * batch, reopens the timer gate. Every completed command, including set commands, then pushes
   * the local value in that command's units into updateGUI, so the field shows what the amp now
   * holds.
   */
  protected void handleCommandComplete(CommCommand cmd) {
    if (!cmd.isVariableCommand()) {
      return;
    }
    short paramId = cmd.getParameterId();
    if (!cmd.isSetCommand() &&
        paramId == 189) {
      okToSendTimerCmd = true;
    }
    updateGUI(paramId,
              MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,
        cmd.getUnits()));
  }

  /**
   * A failed read of 189 also reopens the gate, so one failed batch does not stop polling for
   * good.
   */
  protected void commandFailed(CommCommand cmd) {
    if (!cmd.isSetCommand() &&
        cmd.getParameterId() == 189) {
      okToSendTimerCmd = true;
    }
    super.commandFailed(cmd);
  }

  /**
   * Ignored while hidden. Only bit 0 of changes is tested: for example changes = 3 gives 3 & 1 = 1
   * and the mode is checked, while changes = 2 gives 0 and nothing happens.
   */
  protected void basicSetupChanged(short changes) {
    if (!this.isVisible()) {
      return;
    }
    // if the amplifier setup changed and it is no longer in a position mode,
    // exit the screen.
    if ( (changes & 1) == 1) {
      // Parameter 36 is read in units 0 as a short; if AmplifierConstants does not count it as a
      // position or CAN state, the screen closes itself through dispose.
      short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue( (short) 36,
          (short) 0));
      if (!AmplifierConstants.isDesiredStatePositionOrCAN(opMode)) {
        dispose();
      }
    }
  }

  /**
   * Reverses show: closes the wrap dialog, drops the three observers, removes key listeners from
   * the same three component lists and stops the timer before the base dispose.
   */
  public void dispose() {
    // close the position wrap dialog if it is still open
    if (positionWrapDialog.isVisible()) {
      positionWrapDialog.dispose();
    }
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
        refreshScreenObsrv);
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    // remove listeners from keys
    removeKeyListeners(this.getContentPane().getComponents());
    removeKeyListeners(followingErrorPanel.getComponents());
    removeKeyListeners(trackingPanel.getComponents());

    // stop the timer
    if (m_paramMonitorTimer != null) {
      stopMonitorTimer();
    }
    super.dispose();
  }

  /**
   * Checking the box sends the sentinel; unchecking it sends a real fault value worked out from
   * the cache or the warning limit.
   */
  void disableFollowingErrorChkBox_actionPerformed() {

    if (disableFollowingErrorCheckBox.isSelected()) {
      // The sentinel goes out in units 0, the same units readAllParameters uses to detect it, with
      // the previous value passed as the old value.
      if (handleTextFieldChange((short) 186,
                                Constants.MAX_INTEGER_STRING,
                                m_followingError,
                                (short) 0,
                                followingErrorTextField)) {
        // Only when the change is accepted are the field greyed and the cache set to the sentinel;
        // otherwise both stay as they were.
        disableFollowingError(true);

        // if user selected disable afterwards, set edit box value the same as disable support
        m_followingError = Constants.MAX_INTEGER_STRING;
      }
    }
    else {
      // A cache holding the sentinel means there is no real fault value to restore, so one is made
      // from the warning limit.
      if (m_followingError.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
        // the edit box was disabled due to disable following error.
        // replace with warning point * 2
        // but check for int_max
        try {
          // 1073741823 is the largest int whose double still fits in an int: 1073741823 * 2 =
          // 2147483646, but 1073741824 * 2 would overflow to a negative number. For example, a
          // warning of 5000 gives a fault of 10000, while a warning of 2000000000 is used as it
          // is.
          if (Integer.parseInt(m_followingWarning) > 1073741823) {
            m_followingError = m_followingWarning; //use warning instead
          }
          else {
            m_followingError = Integer.toString(Integer.parseInt(
                m_followingWarning) * 2);
          }
        }
        catch (NumberFormatException e) {
          // Integer.parseInt throws NumberFormatException for non-numeric text and for null, so
          // either case falls back to the warning string unchanged.
          m_followingError = m_followingWarning; //use warning instead
        }
      }

      // The re-enable value goes out in units 3, the units the fault field displays, with the
      // sentinel as the old value.
      if (handleTextFieldChange((short) 186,
                                m_followingError,
                                Constants.MAX_INTEGER_STRING,
                                (short) 3, followingErrorTextField)) {
        // The field is re-enabled only if the change is accepted; either way its text is then
        // reset to the cached value.
        disableFollowingError(false);
      }
      // this is here in case user provides value to large, and dialog catches,
      // fill back with the old string.
      followingErrorTextField.setText(m_followingError);
    }
  }

  /**
   * true greys out and disables the fault field, its label and its units; false restores them. The
   * background is set by hand to gray or white so the state stays visible.
   */
  private void disableFollowingError(boolean b) {
    followingErrorTextField.setEnabled(!b);
    followingErrorLabel.setEnabled(!b);
    followingErrorUnits.setEnabled(!b);

    if (b) {
      followingErrorTextField.setBackground(SystemColor.gray);
    }
    else {
      followingErrorTextField.setBackground(SystemColor.white);
    }
  }

  /**
   * called when something has changed in any of the text fields.
   * @param paramId the parameter id
   * @param field the text field to be set with a new value if dialog for new
   * value is canceled.
   * @param currentValue the current gui textfield value
   * @param units the units for sending parameter command
   * @return OK(true) if the the checking passed, canceled(false) if change
   * was not accepted
   */
  private boolean textField_valueChanged(short paramId, JTextField field,
                                         String currentValue, short units) {
    // Set for the whole check, so a warning dialog that takes focus does not make a focus-lost
    // handler start a second check on the same field. Each return path clears the flag again.
    m_inhibitGuiEvents = true;

    double textFieldValue;
    try {
      // Any text that MyDouble.parseUserInputDouble cannot parse gets this warning; the field is
      // then restored to currentValue.
      textFieldValue = MyDouble.parseUserInputDouble(field.getText());
    }
    catch (ParseException e) {
      CmeMsgBox.displayWarningDialog(this, "Integer Values Only.",
                                     "Parameter Input Error");
      //set back the old value
      field.setText(currentValue);
      m_inhibitGuiEvents = false;
      return false;
    }

    // Only the upper bound is checked here. For example, 3000000000 is rejected, while -5 passes
    // on to handleTextFieldChange.
    if (textFieldValue > Integer.MAX_VALUE) {
      CmeMsgBox.displayWarningDialog(this, "Value is over valid range.",
                                     "Parameter Input Error");
      field.setText(currentValue);
      m_inhibitGuiEvents = false;
      return false;
    }

    // The inherited handleTextFieldChange gets the field text as the new value and currentValue as
    // the old one; its result decides whether the caller updates its cache.
    if (handleTextFieldChange(paramId, field.getText(), currentValue, units,
                              field)) {
      m_inhibitGuiEvents = false;
      return true;
    }
    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * called when something has changed in any of the text fields.
   * @param paramId the parameter id
   * @param field the text field to be set with a new value if dialog for new
   * value is canceled.
   * @param currentValue the current gui textfield value
   * @param units the units for sending parameter command
   * @return OK(true) if the the checking passed, canceled(false) if change
   * was not accepted
   */
  private boolean gainsTextField_valueChanged(short paramId, JTextField field,
                                              String currentValue, short units) {
    // Like textField_valueChanged, but with no range check, and the parsed number is thrown away;
    // only the format is tested before handing the text to handleTextFieldChange.
    m_inhibitGuiEvents = true;
    try {
      MyDouble.parseUserInputDouble(field.getText());
    }
    catch (ParseException e) {
      CmeMsgBox.displayWarningDialog(this, "Format error",
                                     "Parameter Input Error");
      //set back the old value
      field.setText(currentValue);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (handleTextFieldChange(paramId, field.getText(), currentValue, units,
                              field)) {
      m_inhibitGuiEvents = false;
      return true;
    }
    m_inhibitGuiEvents = false;
    return false;
  }

  /**
   * timer listener that sends commands to the amp to read variables only.
   */
  private class VarMonitorTimerListener
      implements ActionListener {
    /**
     * Queues one read per parameter. okToSendTimerCmd works as a gate, so a new batch starts only
     * after the previous one has finished.
     */
    public void actionPerformed(ActionEvent evt) {
      // if this send variable mode not enabled, do not send command just return
      if (!okToSendTimerCmd) {
        return;
      }
      // The gate is closed before queuing; handleCommandComplete or commandFailed reopens it when
      // the read of 189 ends.
      okToSendTimerCmd = false;
      // The gains scaler is polled only on capable amps, matching readAllParameters.
      if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable()) {
        getParamFromAmp((short) 227, (short) 81);
      }
      getParamFromAmp((short) 186, (short) 3);
      getParamFromAmp((short) 187, (short) 3);
      getParamFromAmp((short) 48, (short) 0);
      getParamFromAmp((short) 52, (short) 0);
      getParamFromAmp((short) 51, (short) 0);
      getParamFromAmp((short) 188, (short) 3);
      // 189 must stay last in the batch, because its reply is the one that reopens the gate.
      getParamFromAmp((short) 189, (short) 0);
    }
  }

  /**********************************************************************************************
   *
   * GUI Code
   *
   *********************************************************************************************/
  private JLabel loopDiagramLabel;
  /**
   * Widgets built in initComponents; their event handlers follow that method.
   */
  private JLabel ppLabel;
  private JTextField ppTextField;
  private JLabel vffLabel;
  private JTextField vffTextField;
  private JLabel affLabel;
  private JTextField affTextField;
  private JLabel gainsMultLabel;
  private JTextField gainsMultiplierTextField;
  private JLabel fullVffLabel;
  private JPanel followingErrorPanel;
  private JLabel followingErrorLabel;
  private JTextField followingErrorTextField;
  private JLabel followingErrorUnits;
  private JTextField followingWarningTextField;
  private JLabel followingWarningUnits;
  private JLabel followingWarningLabel;
  private JCheckBox disableFollowingErrorCheckBox;
  private JPanel trackingPanel;
  private JLabel trackingWindowLabel;
  private JTextField trackingWindowTextField;
  private JLabel trackingWindowUnits;
  private JLabel trackingTimeLabel;
  private JTextField trackingTimeTextField;
  private JLabel trackingTimeUnits;
  private JButton closeButton;
  private JButton positionWrapButton;

  /**
   * Creates every widget and wires each parameter field to two handlers: Enter runs an
   * ActionPerformed method that validates and moves focus on, and losing focus runs a FocusLost
   * method that validates only when the text has changed. The three GroupLayouts come from the
   * swing-layout library.
   */
  private void initComponents() {
    loopDiagramLabel = new JLabel();
    ppLabel = new JLabel();
    ppTextField = new JTextField();
    vffLabel = new JLabel();
    vffTextField = new JTextField();
    affLabel = new JLabel();
    affTextField = new JTextField();
    gainsMultLabel = new JLabel();
    gainsMultiplierTextField = new JTextField();
    fullVffLabel = new JLabel();
    followingErrorPanel = new JPanel();
    followingErrorLabel = new JLabel();
    followingErrorTextField = new JTextField();
    followingErrorUnits = new JLabel();
    followingWarningTextField = new JTextField();
    followingWarningUnits = new JLabel();
    followingWarningLabel = new JLabel();
    disableFollowingErrorCheckBox = new JCheckBox();
    trackingPanel = new JPanel();
    trackingWindowLabel = new JLabel();
    trackingWindowTextField = new JTextField();
    trackingWindowUnits = new JLabel();
    trackingTimeLabel = new JLabel();
    trackingTimeTextField = new JTextField();
    trackingTimeUnits = new JLabel();
    closeButton = new JButton();
    positionWrapButton = new JButton();

    // Closing the window through its frame runs the dispose override above, so observers and the
    // timer are cleaned up the same way as with the Close button.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    loopDiagramLabel.setAutoscrolls(true);
    // The diagram label's minimum, preferred and maximum sizes are all set to 467 x 134.
    loopDiagramLabel.setMaximumSize(new Dimension(467, 134));
    loopDiagramLabel.setMinimumSize(new Dimension(467, 134));
    loopDiagramLabel.setPreferredSize(new Dimension(467, 134));

    // setLabelFor together with the mnemonic lets Alt+P move focus straight into the field; the
    // other labels follow the same pattern.
    ppLabel.setDisplayedMnemonic('p');
    ppLabel.setLabelFor(ppTextField);
    ppLabel.setText("Pp:");
    ppTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    ppTextField.setMaximumSize(new Dimension(50, 21));
    ppTextField.setMinimumSize(new Dimension(50, 21));
    ppTextField.setPreferredSize(new Dimension(50, 21));
    // The Enter path; it also moves focus to the next field on success.
    ppTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ppTextFieldActionPerformed(evt);
      }
    });
    // The leave-field path; it does nothing while m_inhibitGuiEvents is set or when the text is
    // unchanged.
    ppTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        ppTextFieldFocusLost(evt);
      }
    });

    vffLabel.setDisplayedMnemonic('V');
    vffLabel.setLabelFor(vffTextField);
    vffLabel.setText("Vff:");
    vffTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    vffTextField.setMaximumSize(new Dimension(50, 21));
    vffTextField.setMinimumSize(new Dimension(50, 21));
    vffTextField.setPreferredSize(new Dimension(50, 21));
    vffTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        vffTextFieldActionPerformed(evt);
      }
    });
    vffTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        vffTextFieldFocusLost(evt);
      }
    });

    affLabel.setDisplayedMnemonic('A');
    affLabel.setLabelFor(affTextField);
    affLabel.setText("Aff:");
    affTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    affTextField.setMaximumSize(new Dimension(50, 21));
    affTextField.setMinimumSize(new Dimension(50, 21));
    affTextField.setPreferredSize(new Dimension(50, 21));
    affTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        affTextFieldActionPerformed(evt);
      }
    });
    affTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        affTextFieldFocusLost(evt);
      }
    });

    gainsMultLabel.setDisplayedMnemonic('g');
    gainsMultLabel.setLabelFor(gainsMultiplierTextField);
    gainsMultLabel.setText("Gains Multiplier:");
    gainsMultiplierTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    gainsMultiplierTextField.setMaximumSize(new Dimension(50, 21));
    gainsMultiplierTextField.setMinimumSize(new Dimension(50, 21));
    gainsMultiplierTextField.setPreferredSize(new Dimension(50, 21));
    gainsMultiplierTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        gainsMultiplierTextFieldActionPerformed(evt);
      }
    });
    gainsMultiplierTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        gainsMultiplierTextFieldFocusLost(evt);
      }
    });

    // Fixed text; no code updates it.
    fullVffLabel.setText("100% Vff = 16384");
    fullVffLabel.setOpaque(true);
    followingErrorPanel.setBorder(BorderFactory.createTitledBorder(
        "Following Error"));

    followingErrorLabel.setDisplayedMnemonic('f');
    followingErrorLabel.setLabelFor(followingErrorTextField);
    followingErrorLabel.setText("Fault:");
    followingErrorTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    followingErrorTextField.setMaximumSize(new Dimension(81, 21));
    followingErrorTextField.setMinimumSize(new Dimension(81, 21));
    followingErrorTextField.setPreferredSize(new Dimension(81, 21));
    followingErrorTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        followingErrorTextFieldActionPerformed(evt);
      }
    });
    followingErrorTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        followingErrorTextFieldFocusLost(evt);
      }
    });

    followingErrorUnits.setText("counts");
    followingWarningTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    followingWarningTextField.setMaximumSize(new Dimension(81, 21));
    followingWarningTextField.setMinimumSize(new Dimension(81, 21));
    followingWarningTextField.setPreferredSize(new Dimension(81, 21));
    followingWarningTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        followingWarningTextFieldActionPerformed(evt);
      }
    });
    followingWarningTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        followingWarningTextFieldFocusLost(evt);
      }
    });

    followingWarningUnits.setText("counts");
    followingWarningLabel.setDisplayedMnemonic('w');
    followingWarningLabel.setLabelFor(followingWarningTextField);
    followingWarningLabel.setText("Warning:");
    // The zero border and margin keep the check box to the size of its box and text.
    disableFollowingErrorCheckBox.setMnemonic('d');
    disableFollowingErrorCheckBox.setText("Disable Fault");
    disableFollowingErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0,
        0, 0, 0));
    disableFollowingErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
    disableFollowingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        disableFollowingErrorCheckBoxActionPerformed(evt);
      }
    });

    // Lays out the labels, fields and units of the following-error panel in three columns, with
    // the check box on its own row below.
    GroupLayout followingErrorPanelLayout = new GroupLayout(
        followingErrorPanel);
    followingErrorPanel.setLayout(followingErrorPanelLayout);
    followingErrorPanelLayout.setHorizontalGroup(followingErrorPanelLayout.
        createParallelGroup(GroupLayout.LEADING).add(followingErrorPanelLayout.
        createSequentialGroup().
        add(followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING).
            add(followingErrorPanelLayout.createSequentialGroup().
                add(followingErrorPanelLayout.createParallelGroup(
                    GroupLayout.LEADING).add(followingErrorLabel).
                    add(followingWarningLabel)).
                addPreferredGap(LayoutStyle.RELATED).
                add(followingErrorPanelLayout.createParallelGroup(
                    GroupLayout.LEADING).
                    add(followingErrorTextField, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                    add(followingWarningTextField, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                add(followingErrorPanelLayout.createParallelGroup(
                    GroupLayout.LEADING).
                    add(followingErrorPanelLayout.createSequentialGroup().
                        addPreferredGap(LayoutStyle.RELATED).
                        add(followingWarningUnits)).
                    add(GroupLayout.TRAILING,
                        followingErrorPanelLayout.createSequentialGroup().
                        addPreferredGap(LayoutStyle.RELATED).
                        add(followingErrorUnits)))).
            add(disableFollowingErrorCheckBox)).
        addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    // Uses baseline rows so each label, field and unit text line up, with a gap of at least 15
    // that can stretch above the check box.
    followingErrorPanelLayout.setVerticalGroup(followingErrorPanelLayout.
        createParallelGroup(GroupLayout.LEADING).add(followingErrorPanelLayout.
        createSequentialGroup().
        add(followingErrorPanelLayout.createParallelGroup(GroupLayout.BASELINE).
            add(followingErrorUnits).
            add(followingErrorTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
            add(followingErrorLabel)).
        addPreferredGap(LayoutStyle.RELATED).
        add(followingErrorPanelLayout.createParallelGroup(GroupLayout.BASELINE).
            add(followingWarningUnits).
            add(followingWarningLabel).
            add(followingWarningTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
        addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE).
        add(disableFollowingErrorCheckBox)));
    // Laid out like the following-error panel, but with fixed 14- and 9-pixel gaps between the
    // columns and rows.
    trackingPanel.setBorder(BorderFactory.createTitledBorder("Tracking"));
    trackingWindowLabel.setDisplayedMnemonic('i');
    trackingWindowLabel.setLabelFor(trackingWindowTextField);
    trackingWindowLabel.setText("Window:");
    trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    trackingWindowTextField.setMaximumSize(new Dimension(81, 21));
    trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
    trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
    trackingWindowTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        trackingWindowTextFieldActionPerformed(evt);
      }
    });
    trackingWindowTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        trackingWindowTextFieldFocusLost(evt);
      }
    });

    trackingWindowUnits.setText("counts");
    trackingTimeLabel.setDisplayedMnemonic('t');
    trackingTimeLabel.setLabelFor(trackingTimeTextField);
    trackingTimeLabel.setText("Time:");
    trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    trackingTimeTextField.setMaximumSize(new Dimension(55, 21));
    trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
    trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
    trackingTimeTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        trackingTimeTextFieldActionPerformed(evt);
      }
    });
    trackingTimeTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        trackingTimeTextFieldFocusLost(evt);
      }
    });

    trackingTimeUnits.setText("ms");
    GroupLayout trackingPanelLayout = new GroupLayout(trackingPanel);
    trackingPanel.setLayout(trackingPanelLayout);
    trackingPanelLayout.setHorizontalGroup(trackingPanelLayout.
        createParallelGroup(GroupLayout.LEADING).add(trackingPanelLayout.
        createSequentialGroup().
        add(trackingPanelLayout.createParallelGroup(GroupLayout.LEADING).
            add(trackingWindowLabel).add(trackingTimeLabel)).
        add(14, 14, 14).
        add(trackingPanelLayout.createParallelGroup(GroupLayout.LEADING, false).
            add(trackingPanelLayout.createSequentialGroup().
                add(trackingTimeTextField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).
                add(trackingTimeUnits)).
            add(trackingWindowTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
        addPreferredGap(LayoutStyle.RELATED).add(trackingWindowUnits).
        addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    trackingPanelLayout.setVerticalGroup(trackingPanelLayout.
        createParallelGroup(GroupLayout.LEADING).add(trackingPanelLayout.
        createSequentialGroup().
        add(trackingPanelLayout.createParallelGroup(GroupLayout.BASELINE).
            add(trackingWindowTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
            add(trackingWindowUnits).add(trackingWindowLabel)).
        add(9, 9, 9).
        add(trackingPanelLayout.createParallelGroup(GroupLayout.BASELINE).
            add(trackingTimeTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
            add(trackingTimeUnits).add(trackingTimeLabel)).
        addContainerGap(27, Short.MAX_VALUE)));
    closeButton.setMnemonic('c');
    closeButton.setText("Close");
    closeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        closeButtonActionPerformed(evt);
      }
    });

    positionWrapButton.setMnemonic('s');
    positionWrapButton.setText("Position Wrap");
    positionWrapButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        positionWrapButtonActionPerformed(evt);
      }
    });

    // Main layout: the diagram across the top, the gains row under it, then the two panels with
    // the wrap button, and the Close button at the bottom.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).
        add(layout.createSequentialGroup().
        add(layout.createParallelGroup(GroupLayout.LEADING).
            add(loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE).
            add(layout.createSequentialGroup().addContainerGap().
                add(layout.createParallelGroup(GroupLayout.LEADING).
                    add(layout.createSequentialGroup().
                        add(followingErrorPanel, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(trackingPanel, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                        addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE).
                        add(positionWrapButton)).
                    add(layout.createSequentialGroup().add(ppLabel).
                        addPreferredGap(LayoutStyle.RELATED).
                        add(ppTextField, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                        add(50, 50, 50).
                        add(layout.createParallelGroup(GroupLayout.LEADING).
                            add(fullVffLabel).
                            add(GroupLayout.TRAILING, closeButton).
                            add(GroupLayout.TRAILING,
                                layout.createSequentialGroup().add(vffLabel).
                                addPreferredGap(LayoutStyle.RELATED).
                                add(vffTextField, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE).
                                add(58, 58, 58).add(affLabel).
                                addPreferredGap(LayoutStyle.RELATED).
                                add(affTextField, GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE).
                                addPreferredGap(LayoutStyle.RELATED, 59,
                                                Short.MAX_VALUE).
                                add(gainsMultLabel).add(4, 4, 4).
                                add(gainsMultiplierTextField,
                                    GroupLayout.PREFERRED_SIZE,
                                    GroupLayout.DEFAULT_SIZE,
                                    GroupLayout.PREFERRED_SIZE))))))).
        addContainerGap()));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).
        add(layout.createSequentialGroup().
        add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 198,
            GroupLayout.PREFERRED_SIZE).
        addPreferredGap(LayoutStyle.RELATED).
        add(layout.createParallelGroup(GroupLayout.LEADING).
            add(layout.createParallelGroup(GroupLayout.BASELINE).add(ppLabel).
                add(ppTextField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
            add(layout.createParallelGroup(GroupLayout.BASELINE).add(vffLabel).
                add(vffTextField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
            add(layout.createParallelGroup(GroupLayout.BASELINE).
                add(gainsMultLabel).
                add(gainsMultiplierTextField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                add(affLabel).
                add(affTextField, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).
        addPreferredGap(LayoutStyle.RELATED).add(fullVffLabel).add(9, 9, 9).
        add(layout.createParallelGroup(GroupLayout.LEADING).
            add(layout.createSequentialGroup().add(6, 6, 6).
                add(layout.createParallelGroup(GroupLayout.LEADING, false).
                    add(trackingPanel, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                    add(followingErrorPanel, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).
            add(layout.createSequentialGroup().add(15, 15, 15).
                add(positionWrapButton))).
        addPreferredGap(LayoutStyle.RELATED).add(closeButton).
        addContainerGap()));
    // Sizes the window to its laid-out contents; show packs again after the values are filled in.
    pack();
  }

  /**
   * The inhibit check and the exact equality with the cache keep a focus change from resending a
   * value the user did not edit. After an Enter press has already stored the new value, the
   * focus-lost that follows finds it equal to the cache and returns.
   */
  private void trackingWindowTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (trackingWindowTextField.getText().compareTo(m_trackingWindow) == 0) {
      return;
    }
    if (textField_valueChanged((short) 188,
                               trackingWindowTextField, m_trackingWindow,
                               (short) 3)) {
      // Store user's new adjusted value
      m_trackingWindow = trackingWindowTextField.getText();
    }
    else {
      // On rejection, focus is pulled back so the user stays in the field until the value is fixed
      // or restored.
      trackingWindowTextField.requestFocus();
    }
  }

  /**
   * Same pattern for the tracking time, parameter 189, sent in units 0.
   */
  private void trackingTimeTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (trackingTimeTextField.getText().compareTo(m_trackingTime) == 0) {
      return;
    }
    if (textField_valueChanged((short) 189,
                               trackingTimeTextField, m_trackingTime,
                               (short) 0)) {
      // Store user's new adjusted value
      m_trackingTime = trackingTimeTextField.getText();
    }
    else {
      trackingTimeTextField.requestFocus();
    }
  }

  /**
   * Same pattern for the warning limit, parameter 187, in units 3.
   */
  private void followingWarningTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (followingWarningTextField.getText().compareTo(m_followingWarning) == 0) {
      return;
    }
    if (textField_valueChanged((short) 187,
                               followingWarningTextField, m_followingWarning,
                               (short) 3)) {
      // Store user's new adjusted value
      m_followingWarning = followingWarningTextField.getText();
    }
    else {
      followingWarningTextField.requestFocus();
    }
  }

  /**
   * Same pattern for the fault limit, 186, in units 3. While the fault is disabled the field is
   * not enabled, so it should not get the focus this handler needs.
   */
  private void followingErrorTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (followingErrorTextField.getText().compareTo(m_followingError) == 0) {
      return;
    }
    if (textField_valueChanged((short) 186,
                               followingErrorTextField, m_followingError,
                               (short) 3)) {
      // Store user's new adjusted value
      m_followingError = followingErrorTextField.getText();
    }
    else {
      followingErrorTextField.requestFocus();
    }
  }

  /**
   * Same pattern, but through the format-only check used for the gains scaler, 227 in units 81.
   */
  private void gainsMultiplierTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (gainsMultiplierTextField.getText().compareTo(m_gainsScaler) == 0) {
      return;
    }
    if (gainsTextField_valueChanged((short) 227,
                                    gainsMultiplierTextField, m_gainsScaler,
                                    (short) 81)) {
      // Store user's new adjusted value
      m_gainsScaler = gainsMultiplierTextField.getText();
    }
    else {
      gainsMultiplierTextField.requestFocus();
    }
  }

  /**
   * Same pattern for parameter 52, units 0.
   */
  private void affTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (affTextField.getText().compareTo(m_Aff) == 0) {
      return;
    }
    if (textField_valueChanged((short) 52,
                               affTextField, m_Aff, (short) 0)) {
      // Store user's new adjusted value
      m_Aff = affTextField.getText();
    }
    else {
      affTextField.requestFocus();
    }
  }

  /**
   * Same pattern for parameter 51, units 0.
   */
  private void vffTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (vffTextField.getText().compareTo(m_Vff) == 0) {
      return;
    }
    if (textField_valueChanged((short) 51,
                               vffTextField, m_Vff, (short) 0)) {
      // Store user's new adjusted value
      m_Vff = vffTextField.getText();
    }
    else {
      vffTextField.requestFocus();
    }
  }

  /**
   * Same pattern for parameter 48, units 0.
   */
  private void ppTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (ppTextField.getText().compareTo(m_Pp) == 0) {
      return;
    }
    if (textField_valueChanged((short) 48,
                               ppTextField, m_Pp, (short) 0)) {
      // Store user's new adjusted value
      m_Pp = ppTextField.getText();
    }
    else {
      ppTextField.requestFocus();
    }
  }

  /**
   * pack is called before the size is read, so the centering uses the dialog's real size;
   * Utility.getCenterScreenLoc places it over this frame.
   */
  private void positionWrapButtonActionPerformed(ActionEvent evt) {
    positionWrapDialog.pack();
    positionWrapDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
        positionWrapDialog.getSize(), this.getLocation()));
    positionWrapDialog.show();
  }

  /**
   * Unlike the focus-lost path, there is no inhibit or equality check, so Enter always validates
   * and calls handleTextFieldChange. The cache is updated before focus moves, so the focus-lost
   * that follows sees no change. Time is the last field, so focus goes to Close.
   */
  private void trackingTimeTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 189,
                               trackingTimeTextField, m_trackingTime,
                               (short) 0)) {
      // Store user's new adjusted value
      m_trackingTime = trackingTimeTextField.getText();
      closeButton.requestFocus();
    }
    else {
      trackingTimeTextField.requestFocus();
    }
  }

  /**
   * Tracking window to tracking time.
   */
  private void trackingWindowTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 188,
                               trackingWindowTextField, m_trackingWindow,
                               (short) 3)) {
      // Store user's new adjusted value
      m_trackingWindow = trackingWindowTextField.getText();
      trackingTimeTextField.requestFocus();
    }
    else {
      trackingWindowTextField.requestFocus();
    }
  }

  /**
   * The box's action event just forwards to the handler above.
   */
  private void disableFollowingErrorCheckBoxActionPerformed(ActionEvent evt) {
    disableFollowingErrorChkBox_actionPerformed();
  }

  /**
   * Warning to the Disable Fault check box.
   */
  private void followingWarningTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 187,
                               followingWarningTextField, m_followingWarning,
                               (short) 3)) {
      // Store user's new adjusted value
      m_followingWarning = followingWarningTextField.getText();
      disableFollowingErrorCheckBox.requestFocus();
    }
    else {
      followingWarningTextField.requestFocus();
    }
  }

  /**
   * Fault to warning.
   */
  private void followingErrorTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 186,
                               followingErrorTextField, m_followingError,
                               (short) 3)) {
      // Store user's new adjusted value
      m_followingError = followingErrorTextField.getText();
      followingWarningTextField.requestFocus();
    }
    else {
      followingErrorTextField.requestFocus();
    }
  }

  /**
   * Skips the fault field when it is disabled, because a disabled field cannot take focus.
   */
  private void gainsMultiplierTextFieldActionPerformed(ActionEvent evt) {
    if (gainsTextField_valueChanged((short) 227,
                                    gainsMultiplierTextField, m_gainsScaler,
                                    (short) 81)) {
      // Store user's new adjusted value
      m_gainsScaler = gainsMultiplierTextField.getText();
      if (followingErrorTextField.isEnabled()) {
        followingErrorTextField.requestFocus();
      }
      else {
        followingWarningTextField.requestFocus();
      }
    }
    else {
      gainsMultiplierTextField.requestFocus();
    }
  }

  /**
   * Goes to the next enabled field: the gains scaler when the amp supports it, then the fault
   * field, then the warning field.
   */
  private void affTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 52,
                               affTextField, m_Aff, (short) 0)) {
      // Store user's new adjusted value
      m_Aff = affTextField.getText();
      if (gainsMultiplierTextField.isEnabled()) {
        gainsMultiplierTextField.requestFocus();
      }
      else {
        if (followingErrorTextField.isEnabled()) {
          followingErrorTextField.requestFocus();
        }
        else {
          followingWarningTextField.requestFocus();
        }
      }
    }
    else {
      affTextField.requestFocus();
    }
  }

  /**
   * Vff to Aff.
   */
  private void vffTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 51,
                               vffTextField, m_Vff, (short) 0)) {
      // Store user's new adjusted value
      m_Vff = vffTextField.getText();
      affTextField.requestFocus();
    }
    else {
      vffTextField.requestFocus();
    }
  }

  /**
   * Pp to Vff, the start of the Enter chain.
   */
  private void ppTextFieldActionPerformed(ActionEvent evt) {
    if (textField_valueChanged((short) 48,
                               ppTextField, m_Pp, (short) 0)) {
      // Store user's new adjusted value
      m_Pp = ppTextField.getText();
      vffTextField.requestFocus();
    }
    else {
      ppTextField.requestFocus();
    }
  }

  /**
   * Closing is left to the inherited handler.
   */
  private void closeButtonActionPerformed(ActionEvent evt) {
    super.closeButton_actionPerformed();
  }
}
