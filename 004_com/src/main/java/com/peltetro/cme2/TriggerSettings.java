/*
 * Edits the trigger of the owning OScope window: trigger type, trigger channel, screen position,
 * level and, for event status types, the chosen event status bit. Each time the dialog is shown,
 * initialize copies the scope's current values into working fields and into matching original
 * fields, with GUI events held off while the controls are filled. Control listeners then change
 * only the working fields, and setType, setUnits, setupLevelGui and setGuiControlsEnabled keep the
 * level text, units and enabled controls in step with the trigger type. On OK, changed settings go
 * through validateSettings; valid ones are written back to the scope and sent, and invalid ones
 * raise a warning and keep the dialog open.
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

public class TriggerSettings extends CME2Dialog
{
  Border border1;
  Border border2;
  Border border3;
  JLabel positionLabel = new JLabel();
  JLabel levelLabel = new JLabel();
  JTextField levelTextField = new JTextField();
  JLabel levelUnitsLabel = new JLabel();
  /**
   * Set from the constructor's frame argument, which must be an OScope; every read and write of
   * trigger state goes through it.
   */
  private OScope scopeFrame = null;

  private short m_levelUnits;    // units code of the trigger level
  /**
   * Trigger level as text; for bit set, bit clear and event status types it holds a decimal bit
   * mask, e.g. "8" for bit 3.
   */
  private String m_level;
  /**
   * Zero-based index into applyTriggerStrings; messages shown to the user add one to it.
   */
  private int  m_triggerChannel;
  private short m_triggerType;
  private int m_triggerPosition;
  /**
   * Id of the trace variable on the trigger channel: 0 counts as a disabled channel, and 34, 48
   * and 66 are matched against the bit set and bit clear selections.
   */
  private short m_trigVarId;
  /**
   * Stays -1 until initLogicTrigger or the chooser sets it; handed to the chooser as its starting
   * selection.
   */
  private int m_eventStatusBitNumber = -1;
  /**
   * Snapshot taken in initialize; isDataChanged compares the working fields against these so that
   * OK with no edits sends nothing to the scope.
   */
  private String  m_originalLevel;
  private int  m_originalTriggerChannel;
  private short m_originalTriggerType;
  private int m_originalTriggerPosition;

  public static final String[] applyTriggerStrings =
  {
    "Channel 1",
    "Channel 2",
    "Channel 3",
    "Channel 4",
    "Channel 5",
    "Channel 6",
  };

  /**
   * Order matches the POSITION_ constants, because the combo index is stored directly as
   * m_triggerPosition.
   */
  public static final String[] positionStrings =
  {
    "Left",
    "Middle",
    "Right"
  };

  JComboBox positionComboBox = new JComboBox(positionStrings);
  public static final int POSITION_LEFT = 0;
  public static final int POSITION_MIDDLE = 1;
  public static final int POSITION_RIGHT = 2;
  public static final int MAX_POSITION_VALUE = 2;

  JComboBox typeComboBox = new JComboBox();
  JLabel typeLabel = new JLabel();

  /**
   * Reassigned by every constructor from the amplifier in use; the type combo listener turns a
   * selected index into a type code through triggerTypes, so both arrays must stay parallel.
   */
  private static short[] triggerTypes = null;
  private static String[] triggerTypeStrings = null;

  Border border4;
  Border border5;
  TitledBorder titledBorder1;
  JLabel triggerChanLabel = new JLabel();
  JComboBox triggerChannelComboBox = new JComboBox(applyTriggerStrings);
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel evtStatusBitLabel = new JLabel();
  JLabel evtStatusBitNameLabel = new JLabel();
  JButton selectButton = new JButton();

  /**
   * typeComboBox is rebuilt here because its items come from the amplifier features, and this has
   * to happen before jbInit attaches its listener and places it in the layout. An exception from
   * jbInit is only printed, so the dialog can be left partly built.
   */
  public TriggerSettings(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    scopeFrame = (OScope)frame;
    triggerTypes = MainApplication.progMgr.ampInUse.features.getTriggerTypes();
    triggerTypeStrings = MainApplication.progMgr.ampInUse.features.getTriggerTypeStrings();
    typeComboBox = new JComboBox(triggerTypeStrings);
    screenName = "Trigger Settings";
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public TriggerSettings()
  {
    this(null, "", false);
  }

  /**
   * Builds a GridBag of six rows: each label sits at column 0 with an 8 pixel left inset, and its
   * control shares that cell with a 90 pixel left inset so all controls line up. The combo
   * listeners return early while m_inhibitGuiEvents is set, so selections made in code do not feed
   * back into the working fields.
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();
    this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Type");
    border2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), "Type");
    border3 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    border4 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    border5 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border5, "Trigger Condition");
    getContentPane().setLayout(gridBagLayout1);
    typeComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        setType(triggerTypes[typeComboBox.getSelectedIndex()]);
      }
    });
    levelTextField.setMaximumSize(new Dimension(78, 21));
    levelTextField.setMinimumSize(new Dimension(78, 21));
    levelTextField.setPreferredSize(new Dimension(78, 21));
    levelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    levelTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        // Validates only when the text differs from m_level, so leaving the field unchanged never
        // triggers a check; invalid input pulls focus back to the field.
        if ((!m_inhibitGuiEvents) && (levelTextField.getText().compareTo(m_level) != 0))
        {
          if (!levelTextField_valueChanged())
          {
            levelTextField.requestFocus();
          }
        }
      }
    });
    selectButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        selectButton_actionPerformed();
      }
    });
    // Enter validates the level; valid input moves focus to OK, invalid input keeps it in the
    // field.
    levelTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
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
    triggerChannelComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        triggerChannelComboBox_actionPerformed();
      }
    });
    positionComboBox.setMaximumSize(new Dimension(65, 21));
    positionComboBox.setMinimumSize(new Dimension(65, 21));
    positionComboBox.setPreferredSize(new Dimension(65, 21));
    positionComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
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
    evtStatusBitNameLabel.setBackground(SystemColor.white);
    evtStatusBitNameLabel.setMaximumSize(new Dimension(200, 15));
    evtStatusBitNameLabel.setMinimumSize(new Dimension(200, 15));
    evtStatusBitNameLabel.setOpaque(true);
    evtStatusBitNameLabel.setPreferredSize(new Dimension(200, 15));
    selectButton.setMargin(new Insets(2, 4, 2, 4));
    selectButton.setText("Select");
    selectButton.setMnemonic('s');
    getContentPane().add(typeComboBox, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 90, 0, 0), 0, 0));
    getContentPane().add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 0, 0), 0, 0));
    getContentPane().add(triggerChanLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 11), 0, 0));
    getContentPane().add(triggerChannelComboBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 90, 0, 0), 0, 0));
    getContentPane().add(positionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 24), 0, 0));
    getContentPane().add(positionComboBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 90, 0, 0), 0, 0));
    getContentPane().add(levelLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 0), 0, 0));
    getContentPane().add(levelTextField, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 90, 0, 0), 0, 0));
    // The units label shares row 3 with the level field, starting 40 pixels into column 1 so that
    // it sits to the right of the field.
    getContentPane().add(levelUnitsLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 40, 0, 0), 0, 0));
    // OK and Cancel share row 5: OK is centred in column 1, and Cancel is right-aligned across
    // columns 1 and 2.
    getContentPane().add(okButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 40, 9, 0), 0, 0));
    getContentPane().add(evtStatusBitLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 4), 0, 0));
    getContentPane().add(evtStatusBitNameLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    getContentPane().add(selectButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 12, 5, 10), 0, 0));
    getContentPane().add(cancelButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 9, 10), 0, 0));
  }

  /**
   * initialize runs on every show, so the dialog always opens with the scope's current settings;
   * the key listeners added here are removed again in dispose.
   */
  public void show()
  {
    initialize();
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  private void initialize()
  {
    // Set before any combo box is changed so that their listeners ignore these programmatic
    // selections.
    m_inhibitGuiEvents = true;

    m_triggerChannel = scopeFrame.getTriggerChannel();
    m_originalTriggerChannel = m_triggerChannel;
    m_trigVarId = scopeFrame.getTraceVariableId((short)m_originalTriggerChannel);
    m_level = scopeFrame.getTriggerLevel();
    m_originalLevel = m_level;
    m_levelUnits = scopeFrame.getTriggerLevelUnits(m_originalTriggerChannel);
    m_triggerType = scopeFrame.getTriggerType();
    m_originalTriggerType = m_triggerType;
    m_triggerPosition = scopeFrame.getTriggerPosition();
    m_originalTriggerPosition = m_triggerPosition;
    // Runs before the type combo is set because it can rewrite m_level and the event status label.
    if (isLogicTriggerType())
    {
      initLogicTrigger();
    }

    // Selected by display text; for bit set and bit clear the text depends on the trace variable,
    // e.g. type 5 with variable 48 selects "Input Level Hi".
    typeComboBox.setSelectedItem(getTriggerTypeString(m_triggerType, m_level, m_trigVarId));
    triggerChannelComboBox.setSelectedIndex(m_triggerChannel);
    positionComboBox.setSelectedIndex(m_triggerPosition);
    setupLevelGui();
    setGuiControlsEnabled();

    m_inhibitGuiEvents = false;
  }

  /**
   * For bit set and bit clear, the level is recomputed from the channel's logic bit and pushed to
   * the scope when it differs: e.g. logic bit 3 with level "1" (bit 0) gives mask 8, so "8" is
   * stored and sent. For event status types, the bit is decoded from the level and its name is
   * shown.
   */
  private void initLogicTrigger()
  {
    evtStatusBitNameLabel.setText("");
    m_levelUnits = 0;    // no units
    if (isTrigTypeBitSetClear())
    {
      // calculate the bit number from the trace channel
      int bitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_triggerChannel);
      // m_level must be decimal integer text here; Integer.parseInt throws NumberFormatException
      // otherwise.
      int level = Integer.parseInt(m_level);
      if (bitNumber != convertEventLevelToBit(level))
      {
        int mask = 1 << bitNumber;
        m_level = Integer.toString(mask);
        scopeFrame.setTriggerLevel(m_level);
        scopeFrame.sendTriggerSettings();
      }
    }
    else if (isTriggerTypeEvtStatus(m_triggerType))
    {
      m_eventStatusBitNumber = convertEventLevelToBit(Integer.parseInt(m_level));
      evtStatusBitNameLabel.setText(AmplifierConstants.SCOPE_EVENT_STATUS_STRINGS[m_eventStatusBitNumber]);
    }
    else
    {
      evtStatusBitNameLabel.setText("");
    }
  }

  /**
   * Returns the first i for which level >> i equals 1, which is the index of the highest set bit
   * for positive levels: 8 gives 3, and 12 also gives 3. Zero, one and negative levels all give 0,
   * because arithmetic shifts of a negative value never reach 1.
   */
  public static int convertEventLevelToBit(int level)
  {
    int eventBitNumber = 0;

    for (int i=0; i<32; i++)
    {
      if ((level >> i) == 1)
      {
        eventBitNumber = i;
        break;
      }
    }
    return eventBitNumber;
  }

  public void dispose()
  {
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }

  /**
   * Called from the type combo. Types without a level get "0"; setUnits runs before setupLevelGui
   * because the latter displays m_levelUnits.
   */
  private void setType(short type)
  {
    m_triggerType = type;

    if (!isLevelUsed())
    {
      m_level = "0";
    }
    if (!isTriggerTypeEvtStatus(m_triggerType))
    {
      evtStatusBitNameLabel.setText("");
    }
    setUnits();
    setupLevelGui();
    setGuiControlsEnabled();
  }

  /**
   * Only the analogue level and edge types 1 to 4 carry units.
   */
  private boolean isUnitsNeeded()
  {
    switch (m_triggerType)
    {
      case 1:    // above level
      case 2:    // below level
      case 3:    // rising edge
      case 4:    // falling edge
        return true;
    }
    return false;
  }

  private boolean isLevelUsed()
  {
    switch (m_triggerType)
    {
      case 0:     // immediate
      case 10:    // function generator
        return false;
    }
    return true;
  }

  /**
   * Type codes 5 and 6 are named after the trace variable and give "" for any other variable id;
   * unlisted codes, 7 among them, fall back to "Immediate Trigger".
   */
  public static String getTriggerTypeString(int type, String level, short varId)
  {
    switch (type)
    {
      case 0:
        return "Immediate Trigger";
      case 1:
        return "Above Level";
      case 2:
        return "Below Level";
      case 3:
        return "Rising Edge";
      case 4:
        return "Falling Edge";
      case 5:
        return getBitSetTrigger(varId);
      case 6:
        return getBitClearTrigger(varId);
      case 8:
        return "Event Status Rising Edge";
      case 9:
        return "Event Status Falling Edge";
      case 10:
        return "Function Generator";
      default:
        return "Immediate Trigger";
    }
  }

  public static String getBitSetTrigger(short varId)
  {
    switch (varId)
    {
      case 34:
        return "Output Active";
      case 48:
        return "Input Level Hi";
      case 66:
        return "Raw Encoder Signal Level Hi";
    }
    return "";
  }

  public static String getBitClearTrigger(short varId)
  {
    switch (varId)
    {
      case 34:
        return "Output Inactive";
      case 48:
        return "Input Level Lo";
      case 66:
        return "Raw Encoder Signal Level Lo";
    }
    return "";
  }

  /**
   * All enable states are derived from m_triggerType alone; the event status label and the Select
   * button are active only for types 8 and 9.
   */
  private void setGuiControlsEnabled()
  {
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
   * The level is typed only for types 1 to 4 and for any code not listed; bit and event status
   * types take their level from a mask instead.
   */
  private boolean isLevelGuiEnabled()
  {
    switch (m_triggerType)
    {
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
   * The channel cannot be chosen for immediate, event status or function generator triggers.
   */
  private boolean isTrigChanGuiEnabled()
  {
    switch (m_triggerType)
    {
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
   * Position is fixed only for immediate and function generator triggers.
   */
  private boolean isTrigPositionGuiEnabled()
  {
    switch (m_triggerType)
    {
      case 0:
      case 10:
        return false;
      default:
        return true;
    }
  }

  /**
   * Types with no typed level show an empty field, and the units label is left unchanged for them;
   * for the other types the field and units show the working values.
   */
  private void setupLevelGui()
  {
    switch (m_triggerType)
    {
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
        break;
    }
    setGuiControlsEnabled();
  }

  /**
   * Compares the combo's displayed text, ignoring case, with the names from getBitSetTrigger and
   * getBitClearTrigger; the two methods that follow work the same way for outputs and raw encoder
   * signals.
   */
  private boolean isGuiSelectionInputs()
  {
    String type = (String)typeComboBox.getSelectedItem();
    if ((type.compareToIgnoreCase("Input Level Hi") == 0) ||
      (type.compareToIgnoreCase("Input Level Lo") == 0))
    {
      return true;
    }
    return false;
  }

  private boolean isGuiSelectionOutputs()
  {
    String type = (String)typeComboBox.getSelectedItem();
    if ((type.compareToIgnoreCase("Output Active") == 0) ||
      (type.compareToIgnoreCase("Output Inactive") == 0))
    {
      return true;
    }
    return false;
  }

  private boolean isGuiSelectionRawEncoder()
  {
    String type = (String)typeComboBox.getSelectedItem();
    if ((type.compareToIgnoreCase("Raw Encoder Signal Level Hi") == 0) ||
      (type.compareToIgnoreCase("Raw Encoder Signal Level Lo") == 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Without changes this only closes the dialog. Otherwise, for bit set and bit clear the level is
   * rebuilt from the channel's logic bit (bit 5 gives "32"), then every field is written back
   * before sendTriggerSettings, and auto setup is cancelled last.
   */
  protected void okButton_actionPerformed()
  {
    if (isDataChanged())
    {
      String s = validateSettings();
      if (s != null)
      {
        CmeMsgBox.displayWarningDialog(this, s, "Invalid Trigger Setings");
        return;
      }
      if (isTrigTypeBitSetClear())
      {
        int bitNumber = scopeFrame.getTraceVariableLogicBitNumber(m_triggerChannel);
        int mask = 1 << bitNumber;
        m_level = Integer.toString(mask);
      }
      scopeFrame.setTriggerChannel((short)m_triggerChannel);
      scopeFrame.setTriggerPosition(m_triggerPosition);
      scopeFrame.setTriggerLevel(m_level);
      scopeFrame.setTriggerLevelUnits(m_levelUnits);
      scopeFrame.setTriggerType(m_triggerType);
      scopeFrame.sendTriggerSettings();
      scopeFrame.cancelAutoSetupMode();
    }
    super.okButton_actionPerformed();
  }

  /**
   * Checks the text against parameter 154 in the current units; on failure the field reverts to
   * the last accepted m_level and false is returned so the caller can keep focus in it.
   */
  private boolean levelTextField_valueChanged()
  {
    // 154 is the trigger level parameter
    if (!MainApplication.progMgr.ampInUse.isValid((short)154, levelTextField.getText(), m_levelUnits))
    {
      CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");
      levelTextField.setText(m_level);
      m_inhibitGuiEvents = false;
      return false;
    }
    m_level = levelTextField.getText();
    return true;
  }

  /**
   * A new channel can carry a different variable and units, so both are fetched again; setUnits
   * may then reset the level to "0".
   */
  void triggerChannelComboBox_actionPerformed()
  {
    m_triggerChannel = (short)triggerChannelComboBox.getSelectedIndex();
    m_trigVarId = scopeFrame.getTraceVariableId((short)m_triggerChannel);
    levelUnitsLabel.setText(scopeFrame.getTriggerLevelUnitsString(m_triggerChannel));
    m_levelUnits = scopeFrame.getTriggerLevelUnits(m_triggerChannel);
    setUnits();
    setupLevelGui();
  }

  /**
   * For example, switching from Immediate (units 0) to Above Level resets the level to "0" and
   * takes the channel's units, while switching to a bit type clears the units to 0. A level that
   * already has units is kept.
   */
  private void setUnits()
  {
    if (isUnitsNeeded())
    {
      if (m_levelUnits == 0)
      {
        m_level = "0";
        m_levelUnits = scopeFrame.getTriggerLevelUnits(m_triggerChannel);
      }
    }
    else
    {
      m_levelUnits = 0;
    }
  }

  void positionComboBox_actionPerformed()
  {
    m_triggerPosition = positionComboBox.getSelectedIndex();
  }

  /**
   * Returns the first problem found as a message, or null when the settings can be applied. A
   * disabled trace channel is checked first, and only for types 1 to 4.
   */
  private String validateSettings()
  {
    if (isTraceVarNeeded() && isTrigTraceVarDisabled())
    {
      return "Trace channel " + (m_triggerChannel + 1) + " is disabled. It must be \nconfigured to use the chosen trigger type.";
    }
    switch (m_triggerType)
    {
      case 1:    // above level
      case 2:    // below level
      case 3:    // rising edge
      case 4:    // falling edge
        if (m_trigVarId == 48)
        {
          return "To trigger on a digital input, the Trigger Type must be set to\nInput Level Hi or Input Level Lo.";
        }
        if (m_trigVarId == 34)
        {
          return "To trigger on a digital output, the Trigger Type must be set to\nOutput Active or Output Inactive.";
        }
        break;
      case 5:    // bit set
      case 6:    // bit clear
        if (isGuiSelectionInputs() && (m_trigVarId != 48))
        {
          return "Trace channel " + (m_triggerChannel + 1) + " must be set to one of the Digital Inputs\nto use the chosen trigger type.";
        }
        if (isGuiSelectionOutputs() && (m_trigVarId != 34))
        {
          return "Trace channel " + (m_triggerChannel + 1) + " must be set to one of the Digital Outputs\nto use the chosen trigger type.";
        }
        if (isGuiSelectionRawEncoder() && (m_trigVarId != 66))
        {
          return "Trace channel " + (m_triggerChannel + 1) + " must be set to one of the Raw Encoder Signals\nto use the chosen trigger type.";
        }
        break;
      case 8:    // event status rising edge
      case 9:    // event status falling edge
        // An empty bit name label means no event status bit has been chosen yet.
        if (isTriggerTypeEvtStatus(m_triggerType) && (evtStatusBitNameLabel.getText().length() == 0))
        {
          return "An Event Status bit must be selected to use the chosen trigger type.";
        }
    }
    return null;
  }

  private boolean isTrigTraceVarDisabled()
  {
    if (m_trigVarId == 0)
    {
      return true;
    }
    return false;
  }

  private boolean isTraceVarNeeded()
  {
    switch (m_triggerType)
    {
      case 1:    // above level
      case 2:    // below level
      case 3:    // rising edge
      case 4:    // falling edge
        return true;
      default:
        return false;
    }
  }

  private boolean isLogicTriggerType()
  {
    switch (m_triggerType)
    {
      case 5:    // bit set
      case 6:    // bit clear
      case 8:    // event status rising edge
      case 9:    // event status falling edge
        return true;
      default:
        return false;
    }
  }

  private boolean isTriggerTypeEvtStatus(int type)
  {
    switch (type)
    {
      case 8:    // event status rising edge
      case 9:    // event status falling edge
        return true;
      default:
        return false;
    }
  }

  private boolean isTrigTypeBitSetClear()
  {
    switch (m_triggerType)
    {
      case 5:    // bit set
      case 6:    // bit clear
        return true;
      default:
        return false;
    }
  }

  /**
   * The chooser is modal, so show blocks until it closes; its bit and name are then read back, and
   * the level becomes that bit's mask, e.g. bit 4 gives "16".
   */
  private void selectButton_actionPerformed()
  {
    TriggerEvtStatusChooser chooser = new TriggerEvtStatusChooser(this, "", true, m_eventStatusBitNumber);
    chooser.pack();
    chooser.setLocation(Utility.getCenterScreenLoc(scopeFrame.getSize(), chooser.getSize(), scopeFrame.getLocation()));
    chooser.show();
    m_eventStatusBitNumber = chooser.getEventStatusBit();
    evtStatusBitNameLabel.setText(chooser.getEventStatusString());
    int mask = 1 << m_eventStatusBitNumber;
    m_level = Integer.toString(mask);
  }

  /**
   * Returns true on the first difference from the original values, comparing the level in a
   * null-safe way. For bit set and bit clear it also returns true when the selected name does not
   * match the channel's variable, so that validateSettings still runs and can reject that mismatch
   * even when nothing else was edited.
   */
  private boolean isDataChanged()
  {
    if (m_triggerType != m_originalTriggerType)
    {
      return true;
    }
    if (m_triggerChannel != m_originalTriggerChannel)
    {
      return true;
    }
    if (m_triggerPosition != m_originalTriggerPosition)
    {
      return true;
    }
    if ((m_level == null) ? (m_originalLevel != null) : !m_level.equals(m_originalLevel))
    {
      return true;
    }
    if ((m_triggerType == 5) ||
      (m_triggerType == 6))
    {
      if (isGuiSelectionInputs() && (m_trigVarId != 48))
      {
        return true;
      }
      if (isGuiSelectionOutputs() && (m_trigVarId != 34))
      {
        return true;
      }
      if (isGuiSelectionRawEncoder() && (m_trigVarId != 66))
      {
        return true;
      }
    }
    return false;
  }
}
