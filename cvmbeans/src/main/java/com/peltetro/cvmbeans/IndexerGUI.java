/*
 * Swing panel that edits and monitors an indexer program: a set of sequence slots, each an ordered
 * list of CvmBean steps, plus the digital inputs or register that choose and start them. The
 * Program tab shows the slot list, the steps of the chosen slot with cut, copy, paste and move
 * tools, and the chosen step's own GUI; the Setup tab holds the BCD, Go and Priority input
 * settings; the Debug tab shows step debug GUIs and follows the running location given to
 * UpdateCurrentLocation. Edits are reported as CvmDataEvents fired through the owning indexer
 * bean, and drive values come back in through updateGUI. The arrays beanInstances, indexNames,
 * errorHandlers and errorSequenceNumbers are all indexed by slot, with slot 0 for Priority. The
 * flag m_inhibitGuiEvents is set whenever the code itself changes a selection or list, so the
 * listeners that test it ignore those changes.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as the chooser's listener for newly chosen steps through addNewCvmBean, as the bean's GUI
 * through CvmGui, and as the document listener on the slot name field.
 */
public class IndexerGUI extends JPanel implements AddNewCvmBeanListener,
                                                  CvmGui,
                                                  DocumentListener
{
  /**
   * The program split pane holds the slot list on the left and the step editor panel on the right;
   * the debug split pane does the same on the Debug tab.
   */
  private JSplitPane programSplitPane = new JSplitPane();
  private JSplitPane debugSplitPane = new JSplitPane();
  
  /**
   * Status poll period in milliseconds, so the timer sends four I/O status requests per second
   * while the panel is visible.
   */
  private static final int STATUS_TIMER_RATE = 250;
  private Timer statusTimer = new Timer(STATUS_TIMER_RATE,
                                        new MonitorTimerListener());
  /**
   * Parameter with id 166 that each status poll sends; it is built once in initializeData and
   * reused for every tick.
   */
  private BeanParamData ioStatusData;
  
  
  /**
   * Last mode given to setCVMOpMode; zero and negative modes leave editing enabled and positive
   * ones lock it. Step GUIs shown later receive this mode as well.
   */
  private short m_opMode = 0;
  /**
   * Drive firmware revision from parameter 148; addNewCvmBean reads it as high byte times 100 plus
   * low byte, so a raw 0x0203 (515) counts as 203.
   */
  private short m_firmwareRev;
  
  
  /**
   * Upper bound on slots, used only for the initial length of the error arrays;
   * resizeErrorHandlers later trims them to indexCount entries.
   */
  public static final int MAX_INDEX_COUNT = 1 << 5;   //32
  public static final int DEFAULT_INDEX_COUNT = 1 << 3;  //8
  
  /**
   * Signs handed to validateMoveSteps so it knows which end of the list to test.
   */
  private static final int DIRECTION_UP = -1;
  private static final int DIRECTION_DOWN = 1;
  
  /**
   * Starting width of the list pane in both split panes; displayBeanGuiComponent also adds it into
   * the width it needs.
   */
  private final int DEFAULT_DIVIDER_LOCATION = 110;
  
  /**
   * Largest preferred size reached so far; displayBeanGuiComponent only raises these values and
   * this_componentResized uses them as the fallback size of the tabs.
   */
  private int preferredWidth;
  private int preferredHeight;
  /**
   * Register shared by the sequence and Go register fields; setting or entering it rewrites both
   * fields as R followed by the number.
   */
  private int m_registerNumber;
  
  private CvmClassUtils cvmClassUtils;
  
  /**
   * Steps of slot currentIndex, filled from beanInstances by fillStepsListData; the debug list
   * shows the steps of debugCurrentIndex in the same way.
   */
  private JList stepsList;
  private JList debugStepsList;
  /**
   * One row per slot with row 0 for Priority, so the selected row index is used directly as
   * currentIndex.
   */
  private JList indexList = new JList();
  /**
   * Row 0 is Indexer Main, so row r stands for slot r-1.
   */
  private JList debugIndexList = new JList(); //selects the sequence to be debugged
  
  /**
   * GUI components taken from the shown step bean, or from the indexer for the debug view; each is
   * removed from its panel before a replacement is added.
   */
  private JComponent beanDebugGuiComponent;
  private JComponent beanGuiComponent;
  
  private JScrollPane indexListScrollPane;
  private JScrollPane debugIndexListScrollPane;
  
  /**
   * Created on the first Add press and reused afterwards; it is disposed when the panel hides or
   * when editing is locked.
   */
  private BeanChooserDialog beanChooser;
  /**
   * One Vector of CvmBean steps per slot: slot 0 is the Priority sequence and slot k+1 is Sequence
   * k. Its length follows indexCount through initBeanInstances and resizeBeanInstances.
   */
  private Vector[] beanInstances;
  /**
   * Steps held after copy or cut; paste inserts fresh copy() results, so the same clipboard can be
   * pasted many times. Moving a step also goes through it and replaces its contents.
   */
  private Vector clipboardBeans;
  /**
   * Selected slot and step in it; currentStep is -1 when the slot has no steps, and
   * adjustCurrentStep pulls it back inside the list after removals.
   */
  private int currentIndex;
  private int currentStep;
  
  /**
   * Slot and step shown on the Debug tab; a slot of -1 means the indexer's own entry.
   */
  private int debugCurrentIndex;
  private int debugCurrentStep;
  
  /**
   * Number of slots, 2 to the power of the BCD pin count plus one for Priority; the constructor
   * raises this default of 8 to 9 so it matches the default 3 pins.
   */
  private int indexCount = DEFAULT_INDEX_COUNT;
  /**
   * Name of each slot, brought to exactly indexCount entries by setupIndexList.
   */
  private Vector indexNames = new Vector(0);
  /**
   * Set on each accepted edit of the name field and cleared once updateIndexNames has redrawn the
   * lists and reported the change.
   */
  private boolean nameChangePending;
  /**
   * After the constructor it holds 33 entries, Priority and then Sequence 0 to Sequence 31, enough
   * for the 33 slots that five BCD pins give.
   */
  private Vector defaultIndexNames = new Vector(0);  //first default name is always Priority
  /**
   * The BCD pin count is the selected index of numBcdComboBox, so its choices 0 to 5 give 2 to 33
   * slots; the starting pin is likewise a 0-based combo index.
   */
  private final int DEFAULT_NUM_BCD_PINS = 3;
  private final int MAX_NUM_BCD_PINS = 5;
  private final int DEFAULT_STARTING_BCD = 1;
  private final short MAX_NUM_BCD_PINS_MASK = 0x1F;
  private final String[] numBcdChoices = {"0", "1", "2", "3", "4", "5"};  //support down to 0 bcd inputs.
  /**
   * Tab positions, looked up by title in setVisible(true); until then all three are 0, so
   * setCVMOpMode and the tab listener act on the right tabs only after the panel has been shown
   * once.
   */
  private int indexerTabIndex;   //index of program gui panel
  private int inputTabIndex;
  private int debugTabIndex;
  private final String INDEXER_CFG_TAB_TITLE = "Program";
  private final int INDEXER_CFG_INDEX = 0;
  private final String INPUT_CFG_TAB_TITLE = "Setup";
  private final int INPUT_CFG_INDEX = 1;
  private final int DEBUG_TAB_INDEX = 2;
  private final String DEBUG_TAB_TITLE = "Debug";
  
  //Make sure these are kept in sync with the bean param data array.
  private final int INDEX_IN1 = 0;
  /**
   * Slots 0 to 13 of paramData hold the state of inputs IN1 to IN14 and slot 14 the hardware type,
   * so a 0-based input pin number indexes paramData directly.
   */
  private final int INDEX_IN2 = 1;
  private final int INDEX_IN3 = 2;
  private final int INDEX_IN4 = 3;
  private final int INDEX_IN5 = 4;
  private final int INDEX_IN6 = 5;
  private final int INDEX_IN7 = 6;
  private final int INDEX_IN8 = 7;
  private final int INDEX_IN9 = 8;
  private final int INDEX_IN10 = 9;
  private final int INDEX_IN11 = 10;
  private final int INDEX_IN12 = 11;
  private final int INDEX_IN13 = 12;
  private final int INDEX_IN14 = 13;
  private final int INDEX_HARDWARE_TYPE = 14;
  /**
   * Input settings as 0-based pin numbers equal to the combo box indexes; goCmdPin -1 means no pin
   * has been set, and setupInputConfigGui then takes the hardware default.
   */
  private int numBcdPins = DEFAULT_NUM_BCD_PINS;
  private int startingBcdPin = DEFAULT_STARTING_BCD;
  private int goCmdPin = -1;
  private int priorityCmdPin = 0;
  /**
   * Input count of the current hardware type; it bounds the input combo boxes and the BCD range
   * check in validateInputCfg.
   */
  private short inputCount;
  /**
   * Trigger mode and polarity of the Go and Priority inputs; setupInputConfigGui selects the radio
   * buttons and labels from them.
   */
  private boolean edgeTriggered = true;
  private boolean priorityEdgeTriggered = true;
  private boolean activeHigh = true;
  private boolean priorityActiveHigh = true;
  /**
   * Labels placed on the active-state buttons: edge triggering shows Rising and Falling, level
   * triggering shows Hi and Lo.
   */
  private final String RISING_EDGE = "Rising";
  private final String FALLING_EDGE = "Falling";
  private final String HI_LEVEL = "Hi";
  private final String LO_LEVEL = "Lo";
  Border border3;
  private CvmBean indexerBean;
  private BeanParamData[] paramData;
  /**
   * Re-entry guard: while true, the listeners that test it ignore events caused by code changing
   * selections, list data or text.
   */
  private boolean m_inhibitGuiEvents;
  Border border1;
  JTabbedPane jTabbedPane = new JTabbedPane();
  JLabel indexNameLabel = new JLabel();
  JLabel detailsLabel = new JLabel();
  JButton pasteButton = new JButton();
  JScrollPane stepsScrollPane;
  JButton deleteButton = new JButton();
  JLabel stepsLabel = new JLabel();
  JTextField indexNameTextField = new JTextField();
  JPanel jPanel1 = new JPanel();
  JButton moveDownButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton copyButton = new JButton();
  JToolBar stepsToolbar = new JToolBar(JToolBar.VERTICAL);
  JButton moveUpButton = new JButton();
  JButton addButton = new JButton();
  JPanel indexerConfigPanel = new JPanel();
  JButton cutButton = new JButton();
  JPanel inputConfigPanel = new JPanel();
  JPanel debugPanel = new JPanel();
  JLabel numBcdLabel = new JLabel();
  JComboBox numBcdComboBox = new JComboBox(numBcdChoices);
  JLabel startingBcdLabel = new JLabel();
  JComboBox startingBcdComboBox = new JComboBox();
  JPanel goCmdPanel = new JPanel();
  Border border2;
  TitledBorder titledBorder1;
  JLabel goPinLabel = new JLabel();
  JComboBox goPinComboBox = new JComboBox();
  JRadioButton edgeRadioButton = new JRadioButton();
  JRadioButton levelRadioButton = new JRadioButton();
  JLabel triggerLabel = new JLabel();
  JLabel activeLabel = new JLabel();
  JRadioButton hiRisingRadioButton = new JRadioButton();
  JRadioButton lowFallingRadioButton = new JRadioButton();
  ButtonGroup triggerButtonGroup = new ButtonGroup();
  ButtonGroup activeButtonGroup = new ButtonGroup();
  ButtonGroup priorityTriggerButtonGroup = new ButtonGroup();
  ButtonGroup priorityActiveButtonGroup = new ButtonGroup();
  ButtonGroup goCommandButtonGroup = new ButtonGroup();
  ButtonGroup sequenceCommandButtonGroup = new ButtonGroup();
  /**
   * Per slot, the chosen handler (an index into errorHandlingOptions) and the jump target
   * sequence; both start with MAX_INDEX_COUNT entries and are resized to indexCount.
   */
  private int[] errorSequenceNumbers = new int[MAX_INDEX_COUNT];
  private int[] errorHandlers = new int[MAX_INDEX_COUNT];
  /**
   * Handler values stored in errorHandlers; they equal the item positions of errorHandlerComboBox.
   */
  private final int ERROR_HANDLER_ABORT_SEQ = 0;
  private final int ERROR_HANDLER_JUMP_SEQ = 1;
  private String[] errorHandlingOptions = {"Abort Sequence", "Jump to Sequence"};
  JPanel errorHandlingPanel = new JPanel();
  JComboBox errorHandlerComboBox = new JComboBox(errorHandlingOptions);
  JLabel errorHandlerLabel = new JLabel();
  JLabel errorSequenceLabel = new JLabel();
  JComboBox errorSequenceComboBox = new JComboBox();
  Border border4;
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();
  JScrollPane debugScrollPane;
  JLabel stepsLabel1 = new JLabel();
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JRadioButton edgeRadioButton1 = new JRadioButton();
  JLabel goPinLabel1 = new JLabel();
  JRadioButton levelRadioButton1 = new JRadioButton();
  JPanel priorityCmdPanel = new JPanel();
  JLabel activeLabel1 = new JLabel();
  JLabel triggerLabel1 = new JLabel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  JRadioButton lowFallingRadioButton1 = new JRadioButton();
  JRadioButton hiRisingRadioButton1 = new JRadioButton();
  TitledBorder titledBorder3;
  JCheckBox usePriorityCheckBox = new JCheckBox();
  JPanel priorityPanel = new JPanel();
  TitledBorder titledBorder4;
  JLabel seqRegisterNumLabel = new JLabel();
  JTextField seqRegisterNumTextField = new JTextField();
  JLabel priorityActiveLabel = new JLabel();
  JRadioButton priorityEdgeRadioButton = new JRadioButton();
  JPanel sequenceSelectionPanel = new JPanel();
  TitledBorder titledBorder5;
  JLabel priorityInputLabel = new JLabel();
  JComboBox priorityInputComboBox = new JComboBox();
  JRadioButton useGoRegRadioButton = new JRadioButton();
  JRadioButton useDigitalGoInputRadioButton = new JRadioButton();
  JRadioButton priorityLevelRadioButton = new JRadioButton();
  JLabel triggerLabel2 = new JLabel();
  JRadioButton priorityHiRisingRadioButton = new JRadioButton();
  JRadioButton priorityLowFallingRadioButton = new JRadioButton();
  JRadioButton useDigitalSequenceInputRadioButton = new JRadioButton();
  JRadioButton useSeqRegRadioButton = new JRadioButton();
  GridBagLayout gridBagLayout8 = new GridBagLayout();
  GridBagLayout gridBagLayout9 = new GridBagLayout();
  JLabel goRegisterNumLabel = new JLabel();
  JTextField goRegisterNumTextField = new JTextField();
  GridBagLayout gridBagLayout10 = new GridBagLayout();  //Gridbag of Go Cmd panel
  GridBagLayout gridBagLayout11 = new GridBagLayout();


  /**
   * Takes the indexer bean that every event fired by this panel goes through.
   */
  public IndexerGUI(CvmBean bean)
  {
    indexerBean = bean;
    /*
     * This vector assumes one added for priority sequence
     */
    defaultIndexNames.add("Priority");
    // The increment adds the Priority slot to the default 8, giving 9 slots, which is what
    // calculateIndexCount yields for 3 BCD pins (2^3 + 1).
    indexCount++;
    for (int i = 0; i < MAX_INDEX_COUNT; i++)
      defaultIndexNames.add("Sequence " + i);
      
    // initializeData must come first because jbInit fills the steps list from
    // beanInstances[currentIndex], which initializeData creates.
    initializeData();
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // A failure while building components is only printed, and construction carries on with
      // whatever was built.
      e.printStackTrace();
    }
  }
  
  /**
   * Sets up every component of the three tabs, wires the listeners and lays the panels out with
   * grid bags; the components themselves are created with the fields.
   */
  protected void jbInit() throws Exception
  { 
    useGoRegRadioButton.setMnemonic('T');
    useDigitalGoInputRadioButton.setMnemonic('S');
    useDigitalGoInputRadioButton.setSelected(true);
    useSeqRegRadioButton.setToolTipText("");
    useSeqRegRadioButton.setMnemonic('U');
    usePriorityCheckBox.setMnemonic('Y');
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Error Handling");
    titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Priority");
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Priority Input Command");
    titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Sequence Selection");
    // Enter in the name field applies a pending rename only when the text has at most 16
    // characters.
    indexNameTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (!validateIndexName(indexNameTextField.getText()))
          return;
        updateIndexNames();
      }
    });
    // Losing focus also applies a pending rename, unless the focus change happens while the guard
    // is set.
    indexNameTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        updateIndexNames();
      }
    });
    jTabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e)
      {
        jTabbedPane_stateChanged();
      }
    });
    // Each edit of the name text also reaches the DocumentListener methods, which store the text
    // into indexNames and mark a rename pending.
    indexNameTextField.getDocument().addDocumentListener(this);
    
    goPinComboBox.setRequestFocusEnabled(true);
    goPinComboBox.setPopupVisible(false);
    numBcdLabel.setMaximumSize(new Dimension(32768, 32768));
    numBcdLabel.setDisplayedMnemonic('B');
    numBcdLabel.setLabelFor(numBcdComboBox);
    
    startingBcdLabel.setDoubleBuffered(false);
    startingBcdLabel.setMaximumSize(new Dimension(32768, 32768));
    startingBcdLabel.setDisplayedMnemonic('C');
    startingBcdLabel.setLabelFor(startingBcdComboBox);
    goPinLabel.setMaximumSize(new Dimension(32768, 32768));
    goPinLabel.setDisplayedMnemonic('P');
    goPinLabel.setLabelFor(goPinComboBox);
    triggerLabel.setMaximumSize(new Dimension(32768, 32768));
    edgeRadioButton.setMaximumSize(new Dimension(32768, 32768));
    edgeRadioButton.setMinimumSize(new Dimension(55, 24));
    edgeRadioButton.setPreferredSize(new Dimension(55, 24));
    edgeRadioButton.setMnemonic('D');
    levelRadioButton.setMaximumSize(new Dimension(32768, 32768));
    levelRadioButton.setMinimumSize(new Dimension(55, 24));
    levelRadioButton.setPreferredSize(new Dimension(55, 24));
    levelRadioButton.setMnemonic('E');
    activeLabel.setMaximumSize(new Dimension(32768, 32768));
    hiRisingRadioButton.setMaximumSize(new Dimension(32768, 32768));
    hiRisingRadioButton.setMinimumSize(new Dimension(61, 24));
    hiRisingRadioButton.setPreferredSize(new Dimension(61, 24));
    hiRisingRadioButton.setMnemonic('R');
    lowFallingRadioButton.setMaximumSize(new Dimension(32768, 32768));
    lowFallingRadioButton.setMnemonic('F');
    jPanel1.setBorder(null);
    indexerConfigPanel.setBorder(null);
    errorHandlingPanel.setLayout(gridBagLayout3);
    errorHandlingPanel.setBorder(titledBorder2);
    errorHandlingPanel.setMinimumSize(new Dimension(220, 87));
    errorHandlingPanel.setOpaque(true);
    errorHandlingPanel.setPreferredSize(new Dimension(220, 87));
    errorHandlerComboBox.setMinimumSize(new Dimension(134, 21));
    errorHandlerComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        errorHandlerComboBox_actionPerformed();
      }
    });
    errorHandlerLabel.setDisplayedMnemonic('O');
    errorHandlerLabel.setLabelFor(errorHandlerComboBox);
    errorHandlerLabel.setText("Action:");
    errorSequenceLabel.setDisplayedMnemonic('Q');
    errorSequenceLabel.setLabelFor(errorSequenceComboBox);
    errorSequenceLabel.setText("Sequence:");
    errorSequenceComboBox.setMinimumSize(new Dimension(46, 21));
    errorSequenceComboBox.setPreferredSize(new Dimension(46, 21));
    errorSequenceComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        errorSequenceComboBox_actionPerformed(e);
      }
    });
    jTabbedPane.setMinimumSize(new Dimension(650, 389));
    jTabbedPane.setPreferredSize(new Dimension(650, 389));
    debugPanel.setLayout(gridBagLayout7);
    jPanel2.setMaximumSize(new Dimension(32768, 32768));
    jPanel2.setMinimumSize(new Dimension(200, 360));
    jPanel2.setPreferredSize(new Dimension(200, 360));
    jPanel2.setLayout(gridBagLayout6);
    stepsLabel1.setText("Steps");
    stepsLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    programSplitPane.setAlignmentY(1.5F);
    programSplitPane.setBorder(null);
    debugSplitPane.setAlignmentX(0.0F);
    debugSplitPane.setAlignmentY(1.5F);
    debugSplitPane.setBorder(null);
    addComponentListener(new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        this_componentResized(e);
      }
    });
    goCmdPanel.setLayout(gridBagLayout10);
    usePriorityCheckBox.setText("Use Priority input:");
    // Updates which priority controls are enabled, then reports the change as parameter 4116 with
    // event type 3.
    usePriorityCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        usePriorityCheckBox_actionPerformed();
        BeanParamData p = new BeanParamData((short)4116, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    priorityPanel.setBorder(titledBorder4);
    priorityPanel.setMinimumSize(new Dimension(252, 173));
    priorityPanel.setPreferredSize(new Dimension(252, 173));
    priorityPanel.setLayout(gridBagLayout9);
    useSeqRegRadioButton.setText("Use register to select sequence:");
    useSeqRegRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        useSeqRegRadioButton_actionPerformed();
      }
    });
    seqRegisterNumLabel.setEnabled(false);
    seqRegisterNumLabel.setText("Register number:");
    seqRegisterNumTextField.setEnabled(false);
    seqRegisterNumTextField.setBackground(SystemColor.control);
    seqRegisterNumTextField.setMaximumSize(new Dimension(26, 21));
    seqRegisterNumTextField.setMinimumSize(new Dimension(26, 21));
    seqRegisterNumTextField.setPreferredSize(new Dimension(26, 21));
    seqRegisterNumTextField.setText("");
    seqRegisterNumTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Losing focus only checks the entry and mirrors it into both register fields; Enter also
    // reports parameter 4119 and moves focus on to the priority check box.
    seqRegisterNumTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        seqRegisterNumTextField_actionPerformed();
      }
    });
    seqRegisterNumTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        seqRegisterNumTextField_actionPerformed();
        BeanParamData p = new BeanParamData((short)4119, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
        usePriorityCheckBox.requestFocus();
      }
    });
    priorityActiveLabel.setText("Active:");
    priorityActiveLabel.setMaximumSize(new Dimension(32768, 32768));
    // Radio button action events come from user clicks; setSelected calls from code do not fire
    // them, which is why setupInputConfigGui can select buttons outside the guard.
    priorityEdgeRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        priorityEdgeRadioButton_actionPerformed();
        BeanParamData p = new BeanParamData((short)4108, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    priorityEdgeRadioButton.setText("Edge");
    priorityEdgeRadioButton.setMnemonic('G');
    priorityEdgeRadioButton.setMaximumSize(new Dimension(32768, 32768));
    priorityEdgeRadioButton.setMinimumSize(new Dimension(55, 24));
    priorityEdgeRadioButton.setPreferredSize(new Dimension(55, 24));
    sequenceSelectionPanel.setBorder(titledBorder5);
    sequenceSelectionPanel.setMinimumSize(new Dimension(252, 170));
    sequenceSelectionPanel.setPreferredSize(new Dimension(252, 170));
    sequenceSelectionPanel.setLayout(gridBagLayout8);
    priorityInputLabel.setText("Input number:");
    priorityInputLabel.setLabelFor(priorityInputComboBox); 
    priorityInputLabel.setDisplayedMnemonic('M');
    priorityInputLabel.setMaximumSize(new Dimension(32768, 32768));
    priorityInputComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        priorityInputComboBox_actionPerformed();
      }
    });
    priorityInputComboBox.setPreferredSize(new Dimension(52, 21));
    priorityInputComboBox.setMinimumSize(new Dimension(52, 21));
    priorityInputComboBox.setPopupVisible(false);
    priorityInputComboBox.setRequestFocusEnabled(true);
    useGoRegRadioButton.setText("Use register to initiate Go:");
    useGoRegRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        useGoRegRadioButton_actionPerformed();
        BeanParamData p = new BeanParamData((short)4120, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    useDigitalGoInputRadioButton.setText("Use digital input:");
    useDigitalGoInputRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        useDigitalGoInputRadioButton_actionPerformed(e);
        BeanParamData p = new BeanParamData((short)4120, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    priorityLevelRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        priorityLevelRadioButton_actionPerformed();
      }
    });
    priorityLevelRadioButton.setText("Level");
    priorityLevelRadioButton.setMnemonic('V');
    priorityLevelRadioButton.setMaximumSize(new Dimension(32768, 32768));
    priorityLevelRadioButton.setMinimumSize(new Dimension(55, 24));
    priorityLevelRadioButton.setPreferredSize(new Dimension(55, 24));
    triggerLabel2.setText("Trigger:");
    triggerLabel2.setMaximumSize(new Dimension(32768, 32768));
    priorityHiRisingRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        priorityHiRisingRadioButton_actionPerformed();
      }
    });
    priorityHiRisingRadioButton.setText("Rising");
    priorityHiRisingRadioButton.setMnemonic('I');
    priorityHiRisingRadioButton.setMaximumSize(new Dimension(32768, 32768));
    priorityHiRisingRadioButton.setMinimumSize(new Dimension(61, 24));
    priorityHiRisingRadioButton.setPreferredSize(new Dimension(61, 24));
    
    priorityLowFallingRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        priorityLowFallingRadioButton_actionPerformed();
      }
    });
    priorityLowFallingRadioButton.setText("Falling");
    priorityLowFallingRadioButton.setMnemonic('A');
    priorityLowFallingRadioButton.setMaximumSize(new Dimension(32768, 32768));
    
    priorityLowFallingRadioButton.setMinimumSize(new Dimension(63, 24));
    priorityLowFallingRadioButton.setPreferredSize(new Dimension(63, 24));
    useDigitalSequenceInputRadioButton.setText("Use digital input:");
    useDigitalSequenceInputRadioButton.setToolTipText("");
    useDigitalSequenceInputRadioButton.setMnemonic('N');
    useDigitalSequenceInputRadioButton.setSelected(true);
    useDigitalSequenceInputRadioButton.setText("Use digital input:");
    useDigitalSequenceInputRadioButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        useDigitalSequenceInputRadioButton_actionPerformed(e);
        BeanParamData p = new BeanParamData((short)4119, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    goRegisterNumLabel.setDisplayedMnemonic('E');
    goRegisterNumLabel.setLabelFor(goRegisterNumTextField);
    goRegisterNumLabel.setText("Register number:");
    goRegisterNumLabel.setEnabled(false);
    goRegisterNumTextField.setText("");
    goRegisterNumTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    goRegisterNumTextField.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        goRegisterNumTextField_actionPerformed();
      }
    });
    // Enter in the Go register field checks and mirrors the register, reports parameter 4120 and
    // moves focus to the sequence register option.
    goRegisterNumTextField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(m_inhibitGuiEvents)
          return;
        goRegisterNumTextField_actionPerformed();
        BeanParamData p = new BeanParamData((short)4120, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
        useSeqRegRadioButton.requestFocus();
      }
    });
    goRegisterNumTextField.setPreferredSize(new Dimension(30, 21));
    goRegisterNumTextField.setMinimumSize(new Dimension(30, 21));
    goRegisterNumTextField.setMaximumSize(new Dimension(30, 21));
    goRegisterNumTextField.setEnabled(false);
    goRegisterNumTextField.setBackground(SystemColor.control);
    // Mouse clicks on these toolbar buttons do not take focus, so focus stays where it was, such
    // as on the steps list; the focus listeners grey a button only while keyboard focus is on it.
    addButton.setRequestFocusEnabled(false);
    addButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        addButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        addButton.setBackground(SystemColor.control);
      }
    });
    copyButton.setRequestFocusEnabled(false);
    copyButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        copyButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        copyButton.setBackground(SystemColor.control);
      }
    });
    pasteButton.setRequestFocusEnabled(false);
    pasteButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        pasteButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        pasteButton.setBackground(SystemColor.control);
      }
    });
    cutButton.setRolloverEnabled(false);
    cutButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        cutButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        cutButton.setBackground(SystemColor.control);
      }
    });
    deleteButton.setRequestFocusEnabled(false);
    deleteButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        deleteButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        deleteButton.setBackground(SystemColor.control);
      }
    });
    moveUpButton.setRequestFocusEnabled(false);
    moveUpButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        moveUpButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        moveUpButton.setBackground(SystemColor.control);
      }
    });
    moveDownButton.setRequestFocusEnabled(false);
    moveDownButton.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        moveDownButton.setBackground(Color.lightGray);
      }
      public void focusLost(FocusEvent e)
      {
        moveDownButton.setBackground(SystemColor.control);
      }
    });
    // Each pair of radio buttons shares a group, so selecting one clears its partner.
    triggerButtonGroup.add(edgeRadioButton);
    triggerButtonGroup.add(levelRadioButton);
    activeButtonGroup.add(hiRisingRadioButton);
    activeButtonGroup.add(lowFallingRadioButton);
    priorityTriggerButtonGroup.add(priorityEdgeRadioButton);
    priorityTriggerButtonGroup.add(priorityLevelRadioButton);
    priorityActiveButtonGroup.add(priorityHiRisingRadioButton);
    priorityActiveButtonGroup.add(priorityLowFallingRadioButton);
    goCommandButtonGroup.add(useDigitalGoInputRadioButton);
    goCommandButtonGroup.add(useGoRegRadioButton);
    sequenceCommandButtonGroup.add(useSeqRegRadioButton);
    sequenceCommandButtonGroup.add(useDigitalSequenceInputRadioButton);
    
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Go Command");
    // Single selection is used because the selected row becomes currentIndex.
    indexList.setCellRenderer(new IndexListCellRenderer());
    indexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    indexListScrollPane = new JScrollPane(indexList);
    
    indexList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        handleIndexListEvent();
      }
    });
    // Both debug lists are disabled, so the user cannot pick rows in them; UpdateCurrentLocation
    // moves their selection instead.
    debugIndexList.setEnabled(false);
    debugIndexList.setCellRenderer(new DebugIndexListCellRenderer());
    debugIndexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    debugIndexListScrollPane = new JScrollPane(debugIndexList);
    debugIndexList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        handleDebugIndexListEvent();
      }
    });
    // The steps list is created and filled before its scroll pane; fillStepsListData reads
    // beanInstances[currentIndex], which initializeData has already built.
    stepsList = new JList();
    fillStepsListData();
    stepsScrollPane = new JScrollPane(stepsList);
    debugStepsList = new JList();
    fillDebugStepsListData();
    debugStepsList.setEnabled(false);
    
    
    debugStepsList.setCellRenderer(new StepsListCellRenderer());
    debugScrollPane = new JScrollPane(debugStepsList);
    debugScrollPane.setPreferredSize(new Dimension(150, 260));
    debugScrollPane.setMinimumSize(new Dimension(150, 260));
    debugScrollPane.setMaximumSize(new Dimension(32768, 32768));
    
    stepsList.setCellRenderer(new StepsListCellRenderer());
    stepsList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        handleStepsListEvent();                                           
      }
    });
    // Debug step selection ignores intermediate adjusting events and acts only once the selection
    // has settled.
    debugStepsList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if (e.getValueIsAdjusting())
          return;
        handleDebugListEvent();
      }
    });
    indexListScrollPane.setMinimumSize(new Dimension(100, 290));
    indexListScrollPane.setPreferredSize(new Dimension(110, 290));
    indexListScrollPane.setMaximumSize(new Dimension(150, 290));
    debugIndexListScrollPane.setMinimumSize(new Dimension(100, 290));
    debugIndexListScrollPane.setPreferredSize(new Dimension(110, 290));
    debugIndexListScrollPane.setMaximumSize(new Dimension(150, 290));
    setBorder(border3);
    detailsLabel.setText("Debug Details");
    detailsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    detailsLabel.setMaximumSize(new Dimension(80, 26));
    detailsLabel.setMinimumSize(new Dimension(80, 26));
    detailsLabel.setPreferredSize(new Dimension(80, 26));
    indexNameLabel.setDisplayedMnemonic('N');
    indexNameLabel.setLabelFor(indexNameTextField);
    indexNameLabel.setMaximumSize(new Dimension(32768, 32768));
    indexNameLabel.setMinimumSize(new Dimension(40, 15));
    indexNameLabel.setPreferredSize(new Dimension(40, 15));
    indexNameLabel.setText("Name:");
    pasteButton.setPreferredSize(new Dimension(30, 26));
    pasteButton.setToolTipText("Paste step");                                  
    pasteButton.setIcon(LoadImage("Paste24.gif"));
    pasteButton.addActionListener(new ActionListener() {              
      public void actionPerformed(ActionEvent e) {
        pasteButton_actionPerformed();
      }
    });
    pasteButton.setMinimumSize(new Dimension(30, 26));
    pasteButton.setMaximumSize(new Dimension(30, 26));
    stepsScrollPane.setMaximumSize(new Dimension(32768, 32768));
    stepsScrollPane.setMinimumSize(new Dimension(150, 190));
    stepsScrollPane.setPreferredSize(new Dimension(150, 190));
    deleteButton.setPreferredSize(new Dimension(30, 26));
    deleteButton.setToolTipText("Delete step");
    deleteButton.setIcon(LoadImage("Delete24.gif"));
    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteButton_actionPerformed();
      }
    });
    deleteButton.setMinimumSize(new Dimension(30, 26));
    deleteButton.setMaximumSize(new Dimension(30, 26));
    stepsLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    stepsLabel.setText("Steps");
    indexNameTextField.setMaximumSize(new Dimension(32768, 32768));
    indexNameTextField.setMinimumSize(new Dimension(128, 21));
    indexNameTextField.setPreferredSize(new Dimension(128, 21));
    
    jPanel1.setMaximumSize(new Dimension(500, 32768));
    jPanel1.setMinimumSize(new Dimension(240, 360));
    jPanel1.setPreferredSize(new Dimension(240, 360));
    jPanel1.setLayout(gridBagLayout5);
    moveDownButton.setMaximumSize(new Dimension(30, 26));
    moveDownButton.setMinimumSize(new Dimension(30, 26));
    moveDownButton.setPreferredSize(new Dimension(30, 26));
    moveDownButton.setToolTipText("Move step down one position");
    moveDownButton.setIcon(LoadImage("Down24.gif"));
    moveDownButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveDownButton_actionPerformed();
      }
    });
    copyButton.setPreferredSize(new Dimension(30, 26));
    copyButton.setToolTipText("Copy step");
    copyButton.setIcon(LoadImage("Copy24.gif"));              
    copyButton.addActionListener(new ActionListener() {                  
      public void actionPerformed(ActionEvent e) {
        copyButton_actionPerformed();
      }
    });
    copyButton.setMinimumSize(new Dimension(30, 26));
    copyButton.setMaximumSize(new Dimension(30, 26));
    stepsToolbar.setBorderPainted(false);
    stepsToolbar.setFloatable(false);
    moveUpButton.setMaximumSize(new Dimension(26, 26));
    moveUpButton.setMinimumSize(new Dimension(26, 26));
    moveUpButton.setPreferredSize(new Dimension(30, 26));
    moveUpButton.setToolTipText("Move step up one position");
    moveUpButton.setIcon(LoadImage("Up24.gif"));
    moveUpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        moveUpButton_actionPerformed();
      }
    });
    moveUpButton.setMaximumSize(new Dimension(30, 26));
    moveUpButton.setMinimumSize(new Dimension(30, 26));
    addButton.setMaximumSize(new Dimension(30, 26));
    addButton.setMinimumSize(new Dimension(30, 26));
    addButton.setPreferredSize(new Dimension(30, 26));
    addButton.setToolTipText("Add new step");
    addButton.setIcon(LoadImage("Add24.gif"));
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addButton_actionPerformed();
      }
    });
    indexerConfigPanel.setMinimumSize(new Dimension(595, 400));
    indexerConfigPanel.setPreferredSize(new Dimension(595, 400));
    indexerConfigPanel.setLayout(gridBagLayout1);
    cutButton.setPreferredSize(new Dimension(30, 26));
    
    cutButton.setToolTipText("Cut step");
    cutButton.setIcon(LoadImage("Cut24.gif"));
    cutButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cutButton_actionPerformed();
      }
    });
    cutButton.setMinimumSize(new Dimension(30, 26));
    cutButton.setMaximumSize(new Dimension(30, 26));
    inputConfigPanel.setLayout(gridBagLayout11);
    numBcdLabel.setText("Number of BCD inputs:");
    numBcdComboBox.setMinimumSize(new Dimension(52, 21));
    numBcdComboBox.setPreferredSize(new Dimension(52, 21));
    numBcdComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return;  
        numBcdComboBox_actionPerformed();
      }
    });
    startingBcdLabel.setText("Starting BCD input (LSB):");
    startingBcdComboBox.setMinimumSize(new Dimension(52, 21));
    startingBcdComboBox.setPreferredSize(new Dimension(52, 21));
    startingBcdComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        startingBcdComboBox_actionPerformed();
      }
    });
    goCmdPanel.setBorder(titledBorder1);
    goCmdPanel.setMinimumSize(new Dimension(280, 240));
    goCmdPanel.setPreferredSize(new Dimension(280, 240));
    goPinLabel.setText("Input number:");
    goPinComboBox.setMinimumSize(new Dimension(58, 21));
    goPinComboBox.setPreferredSize(new Dimension(58, 21));
    goPinComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        goPinComboBox_actionPerformed();
      }
    });
    edgeRadioButton.setText("Edge");
    edgeRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        edgeRadioButton_actionPerformed();
        BeanParamData p = new BeanParamData((short)4108, "0", "0", "", (short)0);
        guiDataChanged((short)3, p);
      }
    });
    levelRadioButton.setText("Level");
    levelRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        levelRadioButton_actionPerformed();
      }
    });
    triggerLabel.setText("Trigger:");
    activeLabel.setText("Active:");
    hiRisingRadioButton.setText("Rising");
    hiRisingRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        hiRisingRadioButton_actionPerformed();
      }
    });
    lowFallingRadioButton.setText("Falling");
    lowFallingRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(m_inhibitGuiEvents)
          return; 
        lowFallingRadioButton_actionPerformed();
      }
    });
    inputConfigPanel.setMinimumSize(new Dimension(300, 290));
    inputConfigPanel.setPreferredSize(new Dimension(300, 290));
    // Adding the first tab selects it and fires a change event; the guard keeps
    // jTabbedPane_stateChanged from refreshing the debug list while the tabs are being assembled.
    m_inhibitGuiEvents = true;
    jTabbedPane.add(indexerConfigPanel, INDEXER_CFG_TAB_TITLE);
    jTabbedPane.add(inputConfigPanel, INPUT_CFG_TAB_TITLE);
    jTabbedPane.add(debugPanel, DEBUG_TAB_TITLE);
    debugPanel.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 3, 11, 0), 0, 1));
    jPanel2.add(stepsLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 75, 0, 0), 0, 0));
    jPanel2.add(debugScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 20, 20, 20), 0, 0));
    m_inhibitGuiEvents = false;
    indexerConfigPanel.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 10));
    stepsToolbar.add(addButton);
    stepsToolbar.add(copyButton);
    stepsToolbar.add(pasteButton);
    stepsToolbar.add(cutButton);
    stepsToolbar.add(deleteButton);
    stepsToolbar.add(moveUpButton);
    stepsToolbar.add(moveDownButton);
    jPanel1.add(errorHandlingPanel, new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 5), 0, 0));
    errorHandlingPanel.add(errorHandlerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 2, 0, 21), 0, 0));
    errorHandlingPanel.add(errorSequenceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 2, 6, 0), 0, 0));
    errorHandlingPanel.add(errorHandlerComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 10), 0, 0));
    errorHandlingPanel.add(errorSequenceComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 7, 0), 0, 0));
    jPanel1.add(stepsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(30, 69, 0, 0), 0, 0));
    jPanel1.add(indexNameTextField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 8, 0, 0), 0, 0));
    jPanel1.add(indexNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 4, 0, 0), 0, 0));
    jPanel1.add(stepsScrollPane, new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(8, 10, 0, 5), 0, 0));
    jPanel1.add(stepsToolbar, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 0));
    indexListScrollPane.getViewport().add(indexList);
    debugIndexListScrollPane.getViewport().add(debugIndexList);
    goCmdPanel.add(useDigitalGoInputRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 28), 0, 0));
    goCmdPanel.add(useGoRegRadioButton, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    goCmdPanel.add(triggerLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 10, 0, 33), 0, 0));
    goCmdPanel.add(edgeRadioButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 6), 0, 0));
    goCmdPanel.add(levelRadioButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    goCmdPanel.add(activeLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 37), 0, 0));
    goCmdPanel.add(hiRisingRadioButton, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 9, 0), 0, 0));
    goCmdPanel.add(lowFallingRadioButton, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 9, 0), 0, 0));
    goCmdPanel.add(goPinLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 45, 0, 0), 0, 0));
    goCmdPanel.add(goPinComboBox, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 3, 0));
    goCmdPanel.add(goRegisterNumLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 45, 0, 0), 15, 0));
    goCmdPanel.add(goRegisterNumTextField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 29, 0));
    inputConfigPanel.add(sequenceSelectionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(8, 31, 0, 0), 0, 0));

    sequenceSelectionPanel.add(numBcdLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 7, 0, 16), 0, 0));
    sequenceSelectionPanel.add(numBcdComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 9, 0, 0), 3, 0));
    sequenceSelectionPanel.add(startingBcdLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 7, 5, 0), 0, 0));
    sequenceSelectionPanel.add(startingBcdComboBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 9, 5, 0), 3, 0));
    sequenceSelectionPanel.add(seqRegisterNumTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 30, 0));
    sequenceSelectionPanel.add(seqRegisterNumLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 21, 0, 23), 15, 0));
    sequenceSelectionPanel.add(useDigitalSequenceInputRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
    sequenceSelectionPanel.add(useSeqRegRadioButton, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));

    inputConfigPanel.add(priorityPanel, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(-70, 31, 2, 0), 0, 0));
    // Each split pane holds a list pane on the left and its editor panel on the right, and is then
    // placed in its tab's panel.
    programSplitPane.setLeftComponent(indexListScrollPane);
    programSplitPane.setRightComponent(jPanel1);
    debugSplitPane.setLeftComponent(debugIndexListScrollPane);
    debugSplitPane.setRightComponent(jPanel2);
    indexerConfigPanel.add(programSplitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(1, 1, 0, 0), 0, 10));
    debugPanel.add(debugSplitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(1, 1, 0, 0), 0, 10));
    add(jTabbedPane);   
    priorityPanel.add(usePriorityCheckBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), 0, 0));
    priorityPanel.add(priorityInputLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 28, 0, 0), 0, 0));
    priorityPanel.add(priorityInputComboBox, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 3, 0));
    priorityPanel.add(priorityLowFallingRadioButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 1, 0), 0, 0));
    priorityPanel.add(triggerLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
    priorityPanel.add(priorityEdgeRadioButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 0, 0), 0, 0));
    priorityPanel.add(priorityLevelRadioButton, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
    priorityPanel.add(priorityActiveLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    priorityPanel.add(priorityHiRisingRadioButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 1, 0), 0, 0));
    inputConfigPanel.add(goCmdPanel, new GridBagConstraints(1, 0, 2, 2, 1.0, 1.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(8, 47, -50, 32), 0, 0));
    
    // Both split panes start with a 110-pixel list pane.
    programSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
    debugSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
    setMinimumSize(new Dimension(650, 400));
    setPreferredSize(new Dimension(650, 400));
    programSplitPane.setContinuousLayout(true);
    // A resize weight of 1.0 gives any extra width to the left list pane, and a 5-pixel divider
    // separates the two sides.
    programSplitPane.setResizeWeight(1.0D);
    programSplitPane.setDividerSize(5);
    programSplitPane.setLastDividerLocation(DEFAULT_DIVIDER_LOCATION);
    debugSplitPane.setContinuousLayout(true);
    debugSplitPane.setResizeWeight(1.0D);
    debugSplitPane.setDividerSize(5);
    debugSplitPane.setLastDividerLocation(DEFAULT_DIVIDER_LOCATION);
    
    // The preferred size set just above becomes the starting floor for displayBeanGuiComponent and
    // this_componentResized.
    preferredWidth = (int)getPreferredSize().getWidth();
    preferredHeight = (int)getPreferredSize().getHeight();
    seqRegisterNumLabel.setLabelFor(seqRegisterNumTextField);
    seqRegisterNumLabel.setDisplayedMnemonic('B');
  }//jbInit
  
  /**
   * Loads an icon from the Images folder next to this class on the class path, using the class's
   * resource lookup.
   */
  private ImageIcon LoadImage(String name)
  {
    URL location = getClass().getResource("Images/" + name);
    return new ImageIcon(location);
  }
  
  /**
   * getParamData method comment.
   */
  public BeanParamData[] getParamData()
  {
    // Returns the array itself, whose entries updateGUI overwrites in place, so callers see later
    // drive updates.
    return paramData;
  }
  
  /**
   * Return an array of optional BeanParamData objects that are associated with the function block (optional).
   * @return a array of BeanParamData
   */
  public com.peltetro.cvmbeans.BeanParamData[] getOptionalData()
  {
    // The panel has no optional parameters, so null is returned.
    return null;
  }
  

  
  public void setCVMOpMode(short opMode)
  {
    m_opMode = opMode;
    
    // Any positive mode locks editing; zero and negative modes, including -1, keep it enabled.
    boolean enabled = true;
    if(opMode > 0)
      enabled = false;
    addButton.setEnabled(enabled);
    copyButton.setEnabled(enabled);
    pasteButton.setEnabled(enabled);
    cutButton.setEnabled(enabled);
    deleteButton.setEnabled(enabled);
    moveUpButton.setEnabled(enabled);
    moveDownButton.setEnabled(enabled);
    indexNameLabel.setEnabled(enabled);
    indexNameTextField.setEnabled(enabled);
    errorHandlerComboBox.setEnabled(enabled);
    errorHandlerLabel.setEnabled(enabled);
    errorSequenceLabel.setEnabled(enabled);
    errorHandlingPanel.setEnabled(enabled);
   
    // With editing enabled the register fields follow their radio buttons: with
    // useGoRegRadioButton selected the Go register field is enabled and white, otherwise disabled
    // and grey. With editing locked both register fields are disabled and grey.
    if(enabled)
    {
      goRegisterNumTextField.setEnabled(useGoRegRadioButton.isSelected());
      goRegisterNumLabel.setEnabled(useGoRegRadioButton.isSelected());
      if (useGoRegRadioButton.isSelected())
        goRegisterNumTextField.setBackground(SystemColor.white);
      else
        goRegisterNumTextField.setBackground(SystemColor.control);
    }
    else
    {
      goRegisterNumTextField.setEnabled(enabled);
      goRegisterNumLabel.setEnabled(enabled);
      if (enabled)
        goRegisterNumTextField.setBackground(SystemColor.white);
      else
        goRegisterNumTextField.setBackground(SystemColor.control);
    }
    
    // The sequence register field follows useSeqRegRadioButton in the same way when editing is
    // enabled, and is disabled when locked.
    if(enabled)
    {
      seqRegisterNumLabel.setEnabled(useSeqRegRadioButton.isSelected());
      seqRegisterNumTextField.setEnabled(useSeqRegRadioButton.isSelected());
      if (useSeqRegRadioButton.isSelected())
        seqRegisterNumTextField.setBackground(SystemColor.white);
      else
        seqRegisterNumTextField.setBackground(SystemColor.control);
    }
    else
    {
      seqRegisterNumLabel.setEnabled(enabled);
      seqRegisterNumTextField.setEnabled(enabled);
      if (enabled)
        seqRegisterNumTextField.setBackground(SystemColor.white);
      else
        seqRegisterNumTextField.setBackground(SystemColor.control);
    }
    
    // Re-enabling restores the error target box through setupErrorHandlerGui, which leaves it
    // disabled when the slot aborts on error; locking disables it and disposes any open chooser.
    if (enabled)
      setupErrorHandlerGui();
    else
    {
      errorSequenceComboBox.setEnabled(enabled);
      //make sure the chooser dialog is disposed
      if(beanChooser != null)
        beanChooser.dispose(); 
    }
    switch(opMode)
    {
     // Mode -1 opens Program and Setup but disables Debug, and sets the firmware revision to
     // 32767, which the add check reads as 127*100 + 255 = 12955.
     case -1: 
      jTabbedPane.setEnabledAt(indexerTabIndex,true);
      jTabbedPane.setEnabledAt(inputTabIndex,true);
      jTabbedPane.setEnabledAt(debugTabIndex,false);
      
      m_firmwareRev = 32767;
      break;
      
     // Mode 1 selects Program and leaves it as the only enabled tab.
     case 1:
      jTabbedPane.setSelectedIndex(indexerTabIndex);
      jTabbedPane.setEnabledAt(indexerTabIndex,true);
      jTabbedPane.setEnabledAt(inputTabIndex,false);
      jTabbedPane.setEnabledAt(debugTabIndex,false);
      break;

     // Mode 2 selects Debug and leaves it as the only enabled tab.
     case 2:
      jTabbedPane.setSelectedIndex(debugTabIndex);
      jTabbedPane.setEnabledAt(debugTabIndex,true);
      jTabbedPane.setEnabledAt(inputTabIndex,false);
      jTabbedPane.setEnabledAt(indexerTabIndex,false);
      break;
      
     // Any other mode enables all three tabs when editing is allowed (mode 0) and disables them
     // all for positive modes.
     default:
      jTabbedPane.setEnabledAt(indexerTabIndex,enabled);
      jTabbedPane.setEnabledAt(inputTabIndex,enabled);
      jTabbedPane.setEnabledAt(debugTabIndex,enabled);
      break;
    }
    // The current step's GUI is rebuilt so it also receives the new mode.
    displayBeanGuiComponent(opMode);
  } //setMode
  
  public void updateGUI(BeanParamData d)
  {
    // Copies incoming drive values into the matching paramData slot: ids 120 to 127 go to inputs 0
    // to 7 and ids 208 to 213 to inputs 8 to 13. Ids not listed are ignored.
    switch (d.getId()) {
    case 120: 
      copyBeanData(0,d); 
      break;
    case 121: 
      copyBeanData(1,d); 
      break;
    case 122: 
      copyBeanData(2,d); 
      break;
    case 123: 
      copyBeanData(3,d); 
      break;
    case 124: 
      copyBeanData(4,d); 
      break;
    case 125: 
      copyBeanData(5,d); 
      break;
    case 126: 
      copyBeanData(6,d); 
      break;
    case 127: 
      copyBeanData(7,d); 
      break;
    case 208: 
      copyBeanData(8,d); 
      break;
    case 209: 
      copyBeanData(9,d); 
      break;
    case 210: 
      copyBeanData(10,d); 
      break;
    case 211: 
      copyBeanData(11,d); 
      break;
    case 212: 
      copyBeanData(12,d); 
      break;
    case 213: 
      copyBeanData(13,d); 
      break;
    // Only the hardware type triggers a rebuild: the input choices and slot count are recomputed,
    // the slot lists redrawn and the first slot selected.
    case 173: 
      copyBeanData(INDEX_HARDWARE_TYPE,d);
      setupInputConfigGui();
      setupIndexList();
      indexList.setSelectedIndex(0);
      break;
    // The firmware revision is kept as the raw amplifier value for the check in addNewCvmBean.
    case 148:
      m_firmwareRev = d.getAmpValueShort();
      break;
    }
  }//updateGUI
  
  private void copyBeanData(int index, BeanParamData d)
  {
    // Writes into the existing entry, which keeps its id, so the array handed out by getParamData
    // sees the new values.
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
  }//copyBeanData
  
  /**  Calls super method, needed to construct the proper GUI */
  public void setVisible(boolean visible)
  {
    if(visible)
    {
      // Runs only when showing; hiding skips straight to stopping the poll.
      CvmBean.setIsGen1();  //force architecture flag
      
      // The error arrays are resized to indexCount with events suppressed, keeping the caller's
      // guard state: if the guard was already set it stays set.
      if(m_inhibitGuiEvents)
        resizeErrorHandlers();
      else
      {
        m_inhibitGuiEvents = true;
        resizeErrorHandlers();
        m_inhibitGuiEvents = false;
      }
      
      // Fires the whole paramData array through the indexer bean as event type 4, the same type
      // used when a new step is added.
      CvmDataEvent evt = new CvmDataEvent(indexerBean);
      evt.setParamData(paramData);
      evt.setEventType((short)4);
      indexerBean.fireDataEvent(evt);
      
      //request the firmware revision
      BeanParamData p = new BeanParamData((short)148, "0", "0", "", (short)0);
      // The firmware reply is handled by updateGUI under id 148, which stores it in m_firmwareRev.
      guiDataChanged((short)7, p);
      //look up tab positions by title
      inputTabIndex = jTabbedPane.indexOfTab(INPUT_CFG_TAB_TITLE);
      // These positions must be known before setCVMOpMode enables or selects tabs, since all three
      // start at 0.
      debugTabIndex = jTabbedPane.indexOfTab(DEBUG_TAB_TITLE);
      indexerTabIndex = jTabbedPane.indexOfTab(INDEXER_CFG_TAB_TITLE);
      fillDebugStepsListData();
     
      // Polling runs only while the panel is visible; hiding stops it and disposes the chooser
      // dialog.
      statusTimer.start();
    }
    else
    {
      statusTimer.stop();
      if(beanChooser != null)  //make sure the chooser dialog is disposed
        beanChooser.dispose();
    }
    
    super.setVisible(visible);
  }
 
  /**
   * The GUI is defaulted to 3 bcd pins and a starting input of 1 before the data is downloaded.
   * This method should be called anytime after that status data is available to redraw the GUI with
   * the current status.
   */
  private void setupInputConfigGui()
  {
    // Runs guarded because setSelectedIndex on a combo box fires action events, which would
    // otherwise validate and report each value as it is restored.
    m_inhibitGuiEvents = true;
    // The hardware type is parsed from the user value; a non-numeric value throws
    // NumberFormatException.
    short hwType = Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getUserValue());
    if(goCmdPin == -1)
      goCmdPin = HardwareInfo.getDefaultGoInput(hwType);
    inputCount = HardwareInfo.getInputPinCount(hwType);
    GuiUtilities.setupComboBox(startingBcdComboBox, AmplifierConstants.inputNumberChoices, inputCount);
    GuiUtilities.setupComboBox(goPinComboBox, AmplifierConstants.inputNumberChoices, inputCount);
    GuiUtilities.setupComboBox(priorityInputComboBox, AmplifierConstants.inputNumberChoices, inputCount);
    
    // indexCount is recomputed from numBcdPins here, e.g. 3 pins give 9 slots; updateGUI redraws
    // the slot lists right after.
    calculateIndexCount();
    
    // Combo indexes equal the stored values: the BCD count list runs from 0 to 5, and the stored
    // pins are 0-based input positions.
    numBcdComboBox.setSelectedIndex(numBcdPins);
    startingBcdComboBox.setSelectedIndex(startingBcdPin);
    // The packed BCD value is sent on each pass, so the drive receives it after every
    // hardware-type update.
    decodeBCDDataChanged();
    goPinComboBox.setSelectedIndex(goCmdPin);
    priorityInputComboBox.setSelectedIndex(priorityCmdPin);
    
    m_inhibitGuiEvents = false;

    // Radio buttons are selected after the guard is lifted; setSelected fires no action events, so
    // no dialogs or reports result.
    if (edgeTriggered)
    {
      edgeRadioButton.setSelected(true);
      setActiveEdgeText(false);
    }
    else
    {
      levelRadioButton.setSelected(true);
      setActiveLevelText(false);
    }
    
    if (priorityEdgeTriggered)
    {
      priorityEdgeRadioButton.setSelected(true);
      setActiveEdgeText(true);
    }
    else
    {
      priorityLevelRadioButton.setSelected(true);
      setActiveLevelText(true);
    }
    
    if (activeHigh)
      hiRisingRadioButton.setSelected(true);
    else
      lowFallingRadioButton.setSelected(true);
    
    if (priorityActiveHigh)
      priorityHiRisingRadioButton.setSelected(true);
    else
      priorityLowFallingRadioButton.setSelected(true);
    
    //initialize disabled state
    m_inhibitGuiEvents = true;
    // Called with the guard set so the priority controls are greyed or enabled without running the
    // pin check that enabling them would trigger.
    usePriorityCheckBox_actionPerformed();
    m_inhibitGuiEvents = false;
    
    // With zero BCD pins there is no starting input to pick, so that control is disabled; when
    // register selection is chosen it stays as setSequenceRegisterSelected left it.
    if (numBcdPins == 0)
    {
      startingBcdComboBox.setEnabled(false);
      startingBcdLabel.setEnabled(false);
    }
    else
     if(!useSeqRegRadioButton.isSelected())
     {
      startingBcdComboBox.setEnabled(true);
      startingBcdLabel.setEnabled(true);
     }
  }
  
  public int [] getErrorHandlers()
  {
    // The error arrays are handed out and taken in by reference; resizeErrorHandlers later copies
    // them into new arrays of indexCount entries.
    return errorHandlers;
  }
  
  public void setErrorHandlers(int []e)
  {
    errorHandlers = e;
  }
  
  public int [] getErrorSequenceNumber()
  {
   return errorSequenceNumbers;
  }
  
  public void setErrorSequenceNumber(int [] s)
  {
    errorSequenceNumbers = s;
  }
  
  public int getNumBcdPins()
  {
    // BCD count and first pin are stored only; the combo boxes show them after setupInputConfigGui
    // runs.
    return numBcdPins;
  }
  
  public void setNumBcdPins(int i)
  {
    numBcdPins = i;
  }
  
  public int getFirstBcdPin()
  {
   return startingBcdPin;
  }
  
  public void setFirstBcdPin(int i)
  {
    startingBcdPin = i;
  }
  
  
  public int getStartPin()
  {
    // Go pin as a 0-based input number, or -1 until it is set or defaulted from the hardware type.
    return goCmdPin;
  }
  
  public void setStartPin(int n)
  {
    goCmdPin = n;
  }
  
  public boolean isStartEdgeTriggered()
  {
     return edgeTriggered;
  }
  
  public void setEdgeTriggered(boolean yes)
  {
   edgeTriggered = yes;
  }
  
  public boolean isStartActiveHigh()
  {
    return activeHigh;
  }
  
  public void setActiveHigh(boolean yes)
  {
    activeHigh = yes;
  }
  
  public Vector[] getIndexVectors()
  {
    return beanInstances;
  }
  
  public void setIndexVectors(Vector []v)
  {
    // The slot count follows the array length, so later calls to setupIndexList and
    // resizeErrorHandlers size the names and error arrays to match.
    beanInstances = v;

    //Make sure index count is in sync
    indexCount = v.length;
  }
  
  
  public String[] getIndexNames()
  {
   // Returns a new array holding the current names.
   return (String[])indexNames.toArray(new String[0]);
  }
  
  public void setIndexNames(String[] names)
  {
    // Each name is cut at its first NUL character, so a name followed by NUL padding keeps only
    // the text before the padding; names without NUL are kept whole.
    indexNames.clear();
    for (int i = 0; i < names.length; i++)
    {
      //truncate at the first null character
      int x = names[i].indexOf("\0");
      if (x != -1)
      {
        indexNames.add(names[i].substring(0, x));
      }
      else
      {
        indexNames.add(names[i]);
      }
    }
  }
  
  public int getRegisterNumber()
  {
   return m_registerNumber;
  }
  
  public void setRegisterNumber(int reg)
  {
   // Shows the register in both fields, e.g. 4 as R4, because Go and sequence selection share one
   // register number.
   m_registerNumber = reg;
   seqRegisterNumTextField.setText("R" + reg);
   goRegisterNumTextField.setText("R" + reg);
  }
  
  public void setUseSeqReg(boolean b)
  {
    // Selects the register option and enables the register field and greys the BCD controls to
    // match, all under the guard.
    m_inhibitGuiEvents = true;
    useSeqRegRadioButton.setSelected(b);
    setSequenceRegisterSelected(b);
    m_inhibitGuiEvents = false;
  }
  
  public void setUseGoReg(boolean b)
  {
    // setGoCommandsEnabled gets the opposite flag because it enables the digital Go controls;
    // choosing the register disables them and enables the register field.
    m_inhibitGuiEvents = true;
    useGoRegRadioButton.setSelected(b);
    setGoCommandsEnabled(!b);    // sets opposite
    m_inhibitGuiEvents = false;
  }
  
  public boolean isPriorityInputInUse()
  {
    return usePriorityCheckBox.isSelected();
  }
  
  public void setPriorityInputInUse(boolean b)
  {
   // Only the check box is set; setupInputConfigGui later enables or greys the priority controls
   // to match.
   usePriorityCheckBox.setSelected(b);
  }
  
  public int getPriorityInput()
  {
    return priorityCmdPin;
  }
  
  public void setPriorityInput(int p)
  {
   priorityCmdPin = p;
  }
  
  public boolean isPriorityEdgeTriggered()
  {
     return priorityEdgeTriggered;
  }
  
  public void setPriorityEdgeTriggered(boolean yes)
  {
    priorityEdgeTriggered = yes;
  }
  
  public boolean isPriorityInputActiveHigh()
  {
    return priorityActiveHigh;
  }
  
  public void setPriorityInputActiveHigh(boolean yes)
  {
   priorityActiveHigh = yes;
  }
  
  public void setDemoActiveHigh(boolean yes)
  {
  }
  
  public int getDemoPin()
  {
    return 3;
  }
  
  public void setDemoPin(int p)
  {
  }
  
  public boolean isDemoActiveHigh()
  {
    return false;
  }
  
 private void initializeData()
 {
   // Fifteen parameters in INDEX_* order: the fourteen input ids 120 to 127 and 208 to 213, then
   // hardware type 173, each holding the text 0 until updateGUI fills it.
   paramData =  new BeanParamData[] {new BeanParamData((short)120, "0", "0", "", (short)0),
                                      new BeanParamData((short)121, "0", "0", "", (short)0),
                                      new BeanParamData((short)122, "0", "0", "", (short)0),
                                      new BeanParamData((short)123, "0", "0", "", (short)0),
                                      new BeanParamData((short)124, "0", "0", "", (short)0),
                                      new BeanParamData((short)125, "0", "0", "", (short)0),
                                      new BeanParamData((short)126, "0", "0", "", (short)0),
                                      new BeanParamData((short)127, "0", "0", "", (short)0),
                                      new BeanParamData((short)208, "0", "0", "", (short)0),
                                      new BeanParamData((short)209, "0", "0", "", (short)0),
                                      new BeanParamData((short)210, "0", "0", "", (short)0),
                                      new BeanParamData((short)211, "0", "0", "", (short)0),
                                      new BeanParamData((short)212, "0", "0", "", (short)0),
                                      new BeanParamData((short)213, "0", "0", "", (short)0),
                                      new BeanParamData((short)173, "0", "0", "", (short)0),
   };
   
   ioStatusData = new BeanParamData((short)166, "0", "0", "", (short)0);
    
   //build the array of sequences
   initBeanInstances();
    
   // Fills the jump target list with indexCount-1 entries under the guard, since adding the first
   // item to an empty combo box selects it and fires an action event.
   m_inhibitGuiEvents = true;
   setupErrorSequenceComboBox();
   m_inhibitGuiEvents = false;
    
   // The clipboard starts empty, so paste does nothing until a copy or cut.
   clipboardBeans = new Vector(0);
 }
  
  private void initBeanInstances()
  {
    // Replaces beanInstances with indexCount empty slots; callers that keep steps hold the old
    // array first, as resizeBeanInstances does.
    beanInstances = new Vector[indexCount]; //array of sequences
    for(int i = 0; i < indexCount; i++)     //each sequence starts with no steps
      beanInstances[i] = new Vector(0);
    
  }
  
  private void updateConfigPanel()
  {
    // Rebuilds the steps list and editor after steps change, reselects currentStep and gives the
    // list focus so its selection is drawn in the focused colour.
    fillStepsListData();
    displayBeanGuiComponent(m_opMode);
    if(isCurrentIndexConfigured())
      stepsList.setSelectedIndex(currentStep);
    stepsList.requestFocusInWindow();
  }
  
  private boolean isCurrentIndexConfigured()
  {
   // True when the current slot has at least one step; currentIndex must be a valid slot.
   if(beanInstances[currentIndex].size() > 0)
     return true;
   return false;
  }
  
  private void handleStepsListEvent()
  {
    // Each user selection sets currentStep (-1 when nothing is selected) and swaps in that step's
    // editor; refills done by code are ignored through the guard.
    if(m_inhibitGuiEvents)
      return;
   
    currentStep = stepsList.getSelectedIndex();
    displayBeanGuiComponent(m_opMode);
  }
  
  private void handleDebugListEvent()
  {
    if(m_inhibitGuiEvents)
      return;
    
    debugCurrentStep = debugStepsList.getSelectedIndex();
    displayDebugBeanGuiComponent();
  }
  
  private void handleIndexListEvent()
  {
   if(m_inhibitGuiEvents)
      return;
   // Switching slot removes the old editor, refills the steps, shows the slot's error handling,
   // selects its first step or sets currentStep to -1, and copies its name into the name field.
   removeBeanGuiComponent();
   currentIndex = indexList.getSelectedIndex();
   
   fillStepsListData();
   
   m_inhibitGuiEvents = true;
   setupErrorHandlerGui();
   m_inhibitGuiEvents = false;
   if(isCurrentIndexConfigured())
     stepsList.setSelectedIndex(0);
   else
     currentStep = -1;
   // Setting the text fires the document listener, which writes the same name back into indexNames
   // and marks a rename pending.
   indexNameTextField.setText((String)indexList.getSelectedValue());

  }

  private void handleDebugIndexListEvent()
  {
   if(m_inhibitGuiEvents)
      return;
   removeDebugBeanGuiComponent();
   debugCurrentIndex = debugIndexList.getSelectedIndex();
   
   debugCurrentIndex--;  //first entry is the indexer itself (-1)
   
   // Cell bounds use the list row, one more than the slot, e.g. slot 2 is row 3.
   Rectangle r = debugIndexList.getCellBounds(debugCurrentIndex+1,debugCurrentIndex+1);
     
   if(r != null)
     debugIndexList.scrollRectToVisible(r);
   fillDebugStepsListData();
  }
  
  private void fillStepsListData()
  {
   // setListData changes the list selection, and the guard keeps those events from reaching
   // handleStepsListEvent.
   m_inhibitGuiEvents = true;

   stepsList.setListData(beanInstances[currentIndex]);

   m_inhibitGuiEvents = false;
  }
  
  private void displayBeanGuiComponent(short opMode)
  { 
    removeBeanGuiComponent();
    // Nothing is shown when no step is selected or the slot is empty.
    if(currentStep < 0 || !isCurrentIndexConfigured())
      return;

    CvmBean bean = (CvmBean)beanInstances[currentIndex].get(currentStep);
    if(isCurrentIndexConfigured())
    {
      bean.setCVMOpMode(opMode);
      beanGuiComponent = bean.getGuiComponent();
      // The step GUI goes in column 1 of the Program panel, to the right of the split pane.
      indexerConfigPanel.add(beanGuiComponent, new GridBagConstraints(1, 0, 1, 1, 5.0, 5.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    }
 
    // The width needed is the step GUI plus the step panel plus the list pane width; e.g. a
    // 400-wide GUI with the 240-wide panel needs 750, more than the initial 650, so the panel
    // grows. Height is the step GUI's alone.
    Dimension beanDimension = beanGuiComponent.getPreferredSize();
    Dimension configDimension = jPanel1.getPreferredSize();
    Dimension currentDimension = getPreferredSize();
    int newWidth = (int) (beanDimension.getWidth() + configDimension.getWidth() + DEFAULT_DIVIDER_LOCATION);
    int newHeight = (int) (beanDimension.getHeight());
    boolean sizeChanged = false;
    
    // Sizes only grow; a smaller step GUI leaves the larger size in place.
    if(newWidth > (int)currentDimension.getWidth())
    {
      preferredWidth = newWidth;
      sizeChanged = true;
    }
    if(newHeight > (int)currentDimension.getHeight())
    {
      preferredHeight = newHeight;
      sizeChanged = true;
    }

    
    if(sizeChanged)
    {//set new minimum size
      
      setSize(preferredWidth,preferredHeight);

      setPreferredSize(new Dimension(preferredWidth,preferredHeight));


      jTabbedPane.setSize(preferredWidth,preferredHeight);
      jTabbedPane.setPreferredSize(new Dimension(preferredWidth,preferredHeight));

      
      // The growth is announced with a type 6 event whose source and parameters are those of the
      // shown step.
      CvmDataEvent evt = new CvmDataEvent(bean);
      evt.setParamData(bean.getParamData());
      evt.setEventType((short)6);
      indexerBean.fireDataEvent(evt);
    }
    repaint();
  }
  
  private void displayDebugBeanGuiComponent()
  { 
    removeDebugBeanGuiComponent();
    CvmBean bean;
    // Slot -1 shows the indexer bean's own debug GUI; otherwise the selected step of
    // debugCurrentIndex is shown, and nothing when no step is selected.
    if (debugCurrentIndex == -1) //indexer main entry selected
    {
      bean = indexerBean;
    }
    else
    {
      if(debugCurrentStep == -1)
        return;
      bean = (CvmBean)beanInstances[debugCurrentIndex].get(debugCurrentStep);
      if(beanInstances[debugCurrentIndex].size() < 1)
      {
        return;
      }
    } 
    
    beanDebugGuiComponent = bean.getDebugGuiComponent();
    // The details label and the debug GUI share grid cell (1,0); the debug GUI's top inset of 35
    // leaves room for the label above it.
    debugPanel.add(detailsLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
    debugPanel.add(beanDebugGuiComponent, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(35, 5, 20, 5), 0, 0));
    repaint();
  }
  
  private void removeBeanGuiComponent()
  {
    // Removing before each add keeps only one step GUI in the Program panel.
    if(beanGuiComponent != null)
      indexerConfigPanel.remove(beanGuiComponent);
    repaint();
  }
  
  private void removeDebugBeanGuiComponent()
  {
    if(beanDebugGuiComponent != null)
      debugPanel.remove(beanDebugGuiComponent);
    repaint();
  }
  
  private void addButton_actionPerformed()
  {
    // The chooser reports chosen functions back through addNewCvmBean; it is centred for this
    // panel's size each time it is shown.
    if(beanChooser == null)
    {
     beanChooser = new BeanChooserDialog(indexerBean.getName(),false);
     beanChooser.addAddNewCvmBeanListener(this);
    } 
    
    beanChooser.pack();
    beanChooser.setLocation(GuiUtilities.getCenterOfScreen(getSize()));
    beanChooser.show();
  }
  
  /**
   * Copies the currently selected steps to the clipboard.
   */
  private void copyButton_actionPerformed()
  {
    // A copy replaces the previous clipboard, storing the copy() result of each selected step in
    // selection order.
    clipboardBeans.clear();
    int []selectedIndices = stepsList.getSelectedIndices();
    for(int i = 0; i < selectedIndices.length; i++)
    {
      clipboardBeans.add(((CvmBean)beanInstances[currentIndex].get(selectedIndices[i])).copy());
    }
  }
  
  /**
   * Pastes (inserts) the currently selected steps that are currently in the clipboard.
   */
  private void pasteButton_actionPerformed()
  {
    // An empty clipboard leaves the steps unchanged.
    if(clipboardBeans.size() == 0)
      return;
    
    if(isCurrentIndexConfigured ())
    {
      // Pasted steps go after currentStep in clipboard order: with currentStep 2 and clipboard A,
      // B, A lands at 3 and B at 4, leaving currentStep at 4. Each pasted step is registered to
      // send its data to the indexer bean.
      for(int i = 0; i < clipboardBeans.size(); i++)
      {
       beanInstances[currentIndex].insertElementAt(((CvmBean)clipboardBeans.get(i)).copy(), currentStep+1);
       ((CvmBean)beanInstances[currentIndex].get(currentStep+1)).addIndexerDataListener((CvmDataListener)indexerBean);
       currentStep++;
      }
    }
    else
    {
      // An empty slot gets the steps appended and the first one made current.
      currentStep = 0;
      for(int i = 0; i < clipboardBeans.size(); i++)
      {
        beanInstances[currentIndex].add(((CvmBean)clipboardBeans.get(i)).copy());
        ((CvmBean)beanInstances[currentIndex].lastElement()).addIndexerDataListener((CvmDataListener)indexerBean);
      }
    }
    // The refresh then reselects currentStep and the memory event reports the larger program.
    adjustCurrentStep();
    updateConfigPanel();
    memoryUsageChanged();
  }
  
  
  /**
   * cuts (removes) the currently selected steps and places them in the clipboard.
   */
  private void cutButton_actionPerformed()
  {
    // Cut replaces the clipboard. For selected rows 1 and 3 holding A and C, C is removed first
    // and then A, and the reversal below stores A, C.
    clipboardBeans.clear();
    int []selectedIndices = stepsList.getSelectedIndices();
    Vector tempClipboardBeans = new Vector(0);
    for(int i = selectedIndices.length-1; i >= 0; i--)  //Backwards, so indices stay valid
    {
      tempClipboardBeans.add(beanInstances[currentIndex].remove(selectedIndices[i]));
    }
    for(int i = tempClipboardBeans.size()-1; i >= 0; i--)    //restore original order
    {
      clipboardBeans.add(tempClipboardBeans.get(i));
    }
    // adjustCurrentStep pulls currentStep back inside the shorter list, to -1 when the slot is now
    // empty.
    adjustCurrentStep();
    updateConfigPanel();
    memoryUsageChanged();
  }
  
  /**
   * deletes the currently selected steps.
   */
  private void deleteButton_actionPerformed()
  {
    // Deleted steps are also unregistered from the indexer bean; removal runs from the highest
    // index so the lower indexes still point at the right steps.
    int []selectedIndices = stepsList.getSelectedIndices();
      for(int i = selectedIndices.length-1; i >= 0; i--)  //Backwards
      {
       ((CvmBean)beanInstances[currentIndex].remove(selectedIndices[i])).removeIndexerDataListener((CvmDataListener)indexerBean);
      }
    adjustCurrentStep();
    updateConfigPanel();
    memoryUsageChanged();
  }
  
  /**
   * Makes sure currentStep is a valid step.
   */
  private void adjustCurrentStep()
  {
    // e.g. currentStep 4 in a list left with 3 steps becomes 2, and in an empty list -1.
    int size = beanInstances[currentIndex].size();
    if(currentStep >= size)
      currentStep = size-1;
  }
  
  /**
   * Move a step up one slot.
   */
  private void moveUpButton_actionPerformed()
  {
    // Moving up is cut then insert, so the clipboard ends up holding the moved step. Selecting the
    // row above sets currentStep through the list listener, and a registered copy is inserted
    // there; e.g. moving step 3 up selects row 2 and inserts at 2.
    int []selectedIndices = stepsList.getSelectedIndices();
    if(!validateMoveSteps(selectedIndices, "Move Up", DIRECTION_UP))
      return;
    cutButton_actionPerformed();
    stepsList.setSelectedIndex(selectedIndices[0]-1);
    for(int i = 0; i < clipboardBeans.size(); i++)
    {
      beanInstances[currentIndex].insertElementAt(((CvmBean)clipboardBeans.get(i)).copy(), currentStep);
      ((CvmBean)beanInstances[currentIndex].get(currentStep)).addIndexerDataListener((CvmDataListener)indexerBean);
      currentStep++;
    }
    adjustCurrentStep();
    updateConfigPanel();
    // Reselects the moved step, because updateConfigPanel selected currentStep, which the loop
    // advanced one past it.
    stepsList.setSelectedIndex(selectedIndices[0]-1);
  }
  
  /**
   * Move a step down one slot.
   */
  private void moveDownButton_actionPerformed()
  { 
    // Cut the step, then put a copy one place lower: for A, B, C, D, moving B (index 1) leaves A,
    // C, D and inserts at 2, giving A, C, B, D; moving C leaves A, B, D with D last, so the copy
    // is appended, giving A, B, D, C.
    int []selectedIndices = stepsList.getSelectedIndices();
    if(!validateMoveSteps(selectedIndices, "Move Down", DIRECTION_DOWN))
      return;
    int index = selectedIndices[0];
    cutButton_actionPerformed();
    stepsList.setSelectedIndex(index);
    
    if(index == beanInstances[currentIndex].size()-1)
      beanInstances[currentIndex].add(((CvmBean)clipboardBeans.get(0)).copy());
    else
      beanInstances[currentIndex].insertElementAt(((CvmBean)clipboardBeans.get(0)).copy(), index+1);
      
    // Selecting index+1 sets currentStep through the list listener, so the registration below
    // applies to the moved step.
    stepsList.setSelectedIndex(index+1);
    ((CvmBean)beanInstances[currentIndex].get(currentStep)).addIndexerDataListener((CvmDataListener)indexerBean);
    adjustCurrentStep();
    updateConfigPanel();
  }
  
  private boolean validateMoveSteps(int []selections, String title, int direction )
  {
    // Allows exactly one selected step that is not already at the end it would move past; each
    // refusal explains itself in a dialog and returns false.
    if(selections.length == 0)
    {
      JOptionPane.showMessageDialog(this,
                                    "At Least one step must be selected for the\n" + title + " function.",
                                    title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    
    if(selections.length > 1)
    {
      JOptionPane.showMessageDialog(this,
                                    "Multiple steps can not be selected for the\n" + title + " function.",
                                     title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    
    if(direction == DIRECTION_UP && selections[0] == 0)
    {
      JOptionPane.showMessageDialog(this,
                                    "The selected step is already at the top of the list.",
                                    title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    
    if(direction == DIRECTION_DOWN && selections[0] == beanInstances[currentIndex].size()-1)
    {
      JOptionPane.showMessageDialog(this,
                                   "The selected step is already at the bottom of the list.",
                                   title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  }
  
  /**
   * Small 14 by 12 badge drawn before each slot name: green when the slot has steps, light grey
   * when empty, with a short label centred on it.
   */
  class IndexIcon implements Icon
  {
    int id;
    boolean config;
    final static int H = 12;
    final static int W = 14;
    
    public IndexIcon(int i, boolean c)
    {
      id = i;
      config = c;
    }
    
    public int getIconHeight()
    {
      return H;
    }
    
    public int getIconWidth()
    {
      return W;
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      g.setColor(config ? Color.green : Color.lightGray);
      g.fillRect(x, y, W, H);
      Font old = g.getFont();
      g.setFont(new Font("SansSerif",Font.PLAIN,11));
      g.setColor(Color.black);
      // The label is the stored id less one; renderers build a fresh icon per cell, so an id of 0
      // draws P for the Priority slot, -1 draws C for the indexer entry, and k+1 draws k.
      id--;
      String label = "" + id;
      if (id == -1)
        label = "P";
      else
        if (id == -2)
          label = "C";
      FontMetrics fm = g.getFontMetrics();
      int w = fm.stringWidth(label);
      int h = fm.getAscent();
      // Centres the label: x is half the spare width, and y puts the ascent half-way down the
      // 12-pixel box, one pixel higher.
      g.drawString(label, (W-w)/2, (H+h)/2 - 1);
      g.setFont(old);
    }
  }
  
  class IndexListCellRenderer extends JLabel implements ListCellRenderer
  {
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
        // The row index equals the slot, so that slot's steps decide the icon colour; row 0 shows
        // P and row k+1 shows k.
        String s = value.toString();
        setText(s);
        boolean configured = beanInstances[index].size() > 0;
        setIcon(new IndexIcon(index, configured));
        // Selected rows use the list's selection colours while the list has focus and grey
        // otherwise, so the chosen slot stays visible while editing elsewhere.
        if (isSelected)
        {
          if(list.hasFocus())
          {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
          }
          else
          {
            setBackground(SystemColor.gray);             //grey when selected without focus
            setForeground(list.getSelectionForeground());
          }
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setEnabled(list.isEnabled());
        setFont(list.getFont());
        setOpaque(true);
        return this;
    }
  }


  /**
   * Renders the entries of the debug index list; the first entry is the indexer itself.
   */
  class DebugIndexListCellRenderer extends JLabel implements ListCellRenderer
  {
    public Component getListCellRendererComponent(
        JList list,
        Object value,       // value to display
        int index,          // cell index
        boolean isSelected, // is the cell selected
        boolean cellHasFocus)  // the list and the cell have the focus
    {
        String s = value.toString();
        setText(s);
        // Row 0 is the indexer itself and is always drawn as configured; row r reflects slot r-1.
        // The icon gets r-1, so row 0 shows C, row 1 shows P and row k+2 shows k.
        boolean configured = true;
        if (index > 0) //sequences
          configured = beanInstances[index - 1].size() > 0;
        setIcon(new IndexIcon(index-1, configured));
        if (isSelected)
        {
          if(list.hasFocus())
          {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
          }
          else
          {
            setBackground(SystemColor.gray);             //grey when selected without focus
            setForeground(list.getSelectionForeground());
          }
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setEnabled(true);
        list.setEnabled(false);
        setFont(list.getFont());
        setOpaque(true);
        return this;
    }
  }
  
  class StepsListCellRenderer extends JLabel implements ListCellRenderer
  {
    public Component getListCellRendererComponent(
        JList list,
        Object value,            // value to display
        int index,               // cell index
        boolean isSelected,      // is the cell selected
        boolean cellHasFocus)    // the list and the cell have the focus
    {
        String s = value.toString();
        // Numbers steps from 1 ahead of the step's toString text, e.g. 1. followed by the first
        // step's name.
        setText(Integer.toString(index+1) + ". " + s);
        if (isSelected)
        {
          if(list.hasFocus())
          {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
          }
          else
          {
            setBackground(SystemColor.gray);             //grey when selected without focus
            setForeground(list.getSelectionForeground());
          }
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setEnabled(true);
        setFont(list.getFont());
        setOpaque(true);
        return this;
    }
  }

  /**
   * Adds the chosen functions as new steps after the current step.
   */
  public void addNewCvmBean(AddNewCvmBeanEvent e)
  {
    // The guard keeps the slot selection and steps refill below from re-running their handlers
    // while steps are added.
    m_inhibitGuiEvents = true;
    Vector functions = e.getCvmClassInfo();
    
    for(int i = 0; i < functions.size(); i++)
    {
      CvmBean b = null;
      try
      {
        // A class that fails to instantiate leaves b null and is skipped without a message.
        b = (CvmBean)((CvmClassInfo)functions.get(i)).getCvmClass().newInstance();
      }
      catch(Exception ex)
      {
      }
      if(b != null)
      {
        // The axis picked in the chooser goes on each of the step's parameters.
        BeanParamData[] pd = b.getParamData();
        for(int j = 0; j < pd.length; j++)
          pd[j].setAxisNum((short)((CvmClassInfo)functions.get(i)).getToAxisNum());
        //first check firmware versions
        int ampFw = ((m_firmwareRev >> 8) * 100) + (m_firmwareRev % 256);
        int minFw = b.getMinFirmwareVersion(Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getUserValue()));
        // Integer.MAX_VALUE from getMinFirmwareVersion marks a function this hardware type cannot
        // run.
        if(minFw == Integer.MAX_VALUE)
          JOptionPane.showMessageDialog(this,
                                        "The function: " + b.getName() + " is not supported on this drive.",
                                        "Unsupported Function",
                                        JOptionPane.WARNING_MESSAGE);
        else
          if(ampFw < minFw)
          {
            // The minimum is shown as a decimal, e.g. 203 as 2.03.
            double d = minFw / 100.0;
            JOptionPane.showMessageDialog(this,
                                          "The function: " + b.getName() + "\n" +
                                          "requires a minimum firmware version of: " + d,
                                          "Incorrect Firmware Version",
                                          JOptionPane.WARNING_MESSAGE);
          }
          else
          {
            if(doesBeanMeetMinIndexerVersion(b))
            {
              // currentStep is advanced before insertion, so each new step goes right after the
              // previous one, and an empty slot with currentStep -1 starts at 0. Each added step
              // is registered with the indexer bean and announced with a type 4 event carrying its
              // parameters.
              currentStep++;
              beanInstances[currentIndex].add(currentStep,b);
              indexList.setSelectedIndex(currentIndex);
              b.addIndexerDataListener((CvmDataListener)indexerBean);
              CvmDataEvent evt = new CvmDataEvent(b);
              evt.setParamData(b.getParamData());
              evt.setEventType((short)4);
              indexerBean.fireDataEvent(evt);
              updateConfigPanel();
              memoryUsageChanged();
              programSplitPane.setDividerLocation(DEFAULT_DIVIDER_LOCATION);
            }
          }
        
      }
    }
    m_inhibitGuiEvents = false;
  }
  
  protected boolean doesBeanMeetMinIndexerVersion(CvmBean b)
  {
    // Compares the function's minimum indexer version with the indexer bean's version, both in
    // hundredths as the message shows (150 displays 1.5); a higher requirement is refused with a
    // warning and false.
    int minIndexerVer = b.getMinIndexerVersion();
    indexerBean.getVersion();
    if(minIndexerVer > indexerBean.getVersion())
    {
      double d = minIndexerVer / 100.0;
      JOptionPane.showMessageDialog(this,
                                    "The function: " + b.getName() + "\n" +
                                    "requires a minimum Indexer version of: " + d,
                                    "Incorrect Indexer Version",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }
  
  /**
   * This method is used to notify the beans should convert their data after data is downloaded.
   */
  public void convertDownloadedData()
  {
    // Walks every step of every slot, registers it with the indexer bean and fires an event
    // carrying its parameters, with the event type chosen by the step itself.
    for(int i = 0; i < beanInstances.length; i++)
    {
      for(int x = 0; x < beanInstances[i].size(); x++)
      {
        CvmBean b = (CvmBean)beanInstances[i].get(x);
        b.addIndexerDataListener((CvmDataListener)indexerBean);
        CvmDataEvent evt = new CvmDataEvent(b);
        evt.setParamData(b.getParamData()); 
        evt.setEventType(b.getDownloadedDataEventType());             //Tells event what kind of data is in paramdata
        indexerBean.fireDataEvent(evt);
      }
    }
  }
  
  private void setupNewCount()
  {
    // The slot count follows the BCD pin count, e.g. 4 pins give 17 slots.
    calculateIndexCount();
    // Existing sequences keep their slot positions; growing adds empty slots and shrinking drops
    // the highest slots with their steps.
    resizeBeanInstances();
    setupIndexList();
    // Reports the new layout as parameter 4105, the same id decodeBCDDataChanged sends the packed
    // value with.
    BeanParamData p = new BeanParamData((short)4105, "0", "0", "", (short)0);
    guiDataChanged((short)3, p); 
    
    currentIndex = 0;
    // This selection is not guarded, so handleIndexListEvent refills the steps, error handling and
    // name for slot 0.
    indexList.setSelectedIndex(currentIndex);
    m_inhibitGuiEvents = true;
    // Handlers are resized after the count changes so every entry has one, and a stored target of
    // indexCount-1 or more is reset.
    resizeErrorHandlers();
    m_inhibitGuiEvents = false;
    
    // The starting BCD input is enabled only when there are BCD pins and digital inputs choose the
    // sequence.
    if(numBcdPins != 0 && !useSeqRegRadioButton.isSelected())
    {
      startingBcdComboBox.setEnabled(true);
      startingBcdLabel.setEnabled(true);
    }
    else
    {
      startingBcdComboBox.setEnabled(false);
      startingBcdLabel.setEnabled(false);
    }
  }
  
  void numBcdComboBox_actionPerformed()
  {
   int temp = numBcdPins;
   numBcdPins = numBcdComboBox.getSelectedIndex();
   // The guarded path is reached only when useSeqRegRadioButton_actionPerformed calls this
   // directly, since the combo's own listener returns under the guard; validation is then skipped.
   if(m_inhibitGuiEvents)
     setupNewCount();
   else
    if(validateInputCfg(false, false))
      setupNewCount();
    else
    {
      // A rejected count is put back with events suppressed, so restoring the combo does not
      // re-enter this handler.
      m_inhibitGuiEvents = true;
      numBcdPins = temp;
      numBcdComboBox.setSelectedIndex(numBcdPins);
      m_inhibitGuiEvents = false;
    }
    // The packed BCD value and the memory event are sent whether the count was accepted or
    // restored.
    decodeBCDDataChanged();
    memoryUsageChanged();
  }
  
  void startingBcdComboBox_actionPerformed()
  {
    int temp = startingBcdPin;
    startingBcdPin = startingBcdComboBox.getSelectedIndex();
   
    // A starting pin that fails the checks is restored under the guard; an accepted one is
    // reported as parameter 4106.
    if(!validateInputCfg(false, false))
    {
      m_inhibitGuiEvents = true;
      startingBcdPin = temp;
      startingBcdComboBox.setSelectedIndex(startingBcdPin);
      m_inhibitGuiEvents = false;
    }
    else
    {
      BeanParamData p = new BeanParamData((short)4106, "0", "0", "", (short)0);
      guiDataChanged((short)3, p);
    }
    decodeBCDDataChanged();
  }
  
  void goPinComboBox_actionPerformed()
  {
    int temp = goCmdPin;
    goCmdPin = goPinComboBox.getSelectedIndex();
    // Only the Go pin itself is checked against I/O flash here; a rejected pin is restored, an
    // accepted one reported as parameter 4107.
    if(!validateInputCfg(false, true))
    {
      m_inhibitGuiEvents = true;
      goCmdPin = temp;
      goPinComboBox.setSelectedIndex(goCmdPin);
      m_inhibitGuiEvents = false;
    }
    else
    {
      BeanParamData p = new BeanParamData((short)4107, "0", "0", "", (short)0);
      guiDataChanged((short)3, p);
    }
  }
  
  void priorityInputComboBox_actionPerformed()
  {
    int temp = priorityCmdPin;
    priorityCmdPin = priorityInputComboBox.getSelectedIndex();
    // Only the priority pin itself is checked against I/O flash; an accepted pin is reported as
    // parameter 4115.
    if(!validateInputCfg(true, false))
    {
      m_inhibitGuiEvents = true;
      priorityCmdPin = temp;
      priorityInputComboBox.setSelectedIndex(priorityCmdPin);
      m_inhibitGuiEvents = false;
    }
    else
    {
      BeanParamData p = new BeanParamData((short)4115, "0", "0", "", (short)0);
      guiDataChanged((short)3, p);
    }
  }
  
  private void calculateIndexCount()
  {
    // e.g. 0 pins give 2 slots, 3 give 9 and 5 give 33; the extra slot is Priority.
    indexCount = (int)Math.pow(2, numBcdPins) + 1;
  }
  
  private void resizeBeanInstances()
  {
    // The old array is held before initBeanInstances replaces the field, and its slots are placed
    // back by position.
    Vector[] v = beanInstances;
    initBeanInstances();
    //Copy references only
    int x = Math.min(v.length, beanInstances.length);
    for(int i = 0; i < x; i++)
    {
      beanInstances[i] = v[i];
    }
  }
  
  private boolean validateInputCfg(boolean isPriority, boolean isGoInput)
  {
    // The BCD checks apply only when digital inputs select the sequence.
    if(useDigitalSequenceInputRadioButton.isSelected())
    {
      // The BCD pins must fit within the hardware's inputs: starting pin 6 with 3 pins needs pins
      // 6 to 8, so 9 > 8 fails on an 8-input unit.
      if((startingBcdPin + numBcdPins) > inputCount)
      {
        JOptionPane.showMessageDialog(null,
                                      "The starting BCD input number is too high for the\n" +
                                      "number of BCD pins chosen.",
                                      "Invalid Input Configuration",
                                      JOptionPane.WARNING_MESSAGE);
        return false;
      }
      
      if(useDigitalGoInputRadioButton.isSelected())
      {
        // The Go pin conflicts when it lies in [start, start+count), e.g. pin 2 with start 1 and 3
        // pins.
        if((goCmdPin >= startingBcdPin) && (goCmdPin < startingBcdPin + numBcdPins))
        {
          if(useDigitalGoInputRadioButton.isSelected())
          {
            JOptionPane.showMessageDialog(null,
                                          "The go command input number conflicts with the\n" +
                                          "chosen BCD pins.",
                                          "Invalid Input Configuration",
                                          JOptionPane.WARNING_MESSAGE);
            return false;
          }
        }
      }
      
      // The priority pin is tested against the same BCD range when the priority input is in use.
      if(usePriorityCheckBox.isSelected())
      {
        if((priorityCmdPin >= startingBcdPin) && (priorityCmdPin < startingBcdPin + numBcdPins))
        {
          JOptionPane.showMessageDialog(null,
                                        "The priority command input number conflicts with the\n" +
                                        "chosen BCD pins.",
                                        "Invalid Input Configuration",
                                        JOptionPane.WARNING_MESSAGE);
          return false;
        }
      }
    }
    
    // Go and Priority must use different pins when both are digital inputs, whatever selects the
    // sequence.
    if(usePriorityCheckBox.isSelected())
      if(useDigitalGoInputRadioButton.isSelected())
        if (goCmdPin == priorityCmdPin)
        {
          JOptionPane.showMessageDialog(null,
                                        "The go command input number conflicts with the\n" +
                                        "priority command input number.",
                                        "Invalid Input Configuration",
                                        JOptionPane.WARNING_MESSAGE);
          return false;
        }

    // Chooses which pins to check against I/O flash: the BCD range by default, or just the
    // priority or Go pin; isGoInput wins when both flags are set.
    int start = startingBcdPin;
    int stop = startingBcdPin + numBcdPins;
    if(isPriority)
    {
      start = priorityCmdPin;
      stop = start + 1;
    }
    if(isGoInput)
    {
      start = goCmdPin;
      stop = start + 1;
    }
    
    //IN7 and IN8 are not available on hardware type 526
    if (Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getAmplifierValue()) == 526) 
    {
       if ((startingBcdPin == 6) || (goCmdPin == 6) || (priorityCmdPin == 6) ||
          (startingBcdPin == 7) || (goCmdPin == 7) || (priorityCmdPin == 7))
      {
        JOptionPane.showMessageDialog(null,
                                          "IN7 and IN8 are not available\n on this amplifier.",
                                          "Input Unavailable Warning",
                                          JOptionPane.WARNING_MESSAGE);
          return false;
      }
    }
    
    // Each pin in the range is tested on hardware type 526 and then against its amplifier value.
    for(int i = start; i < stop; i++)
    {
      int x = Integer.parseInt(paramData[i].getAmplifierValue());
      
      if (Short.parseShort(paramData[INDEX_HARDWARE_TYPE].getAmplifierValue()) == 526)
      {
        if ((i == 6) || (i ==7) )
        {
          JOptionPane.showMessageDialog(null,
                                            "IN7 and IN8 are not available\n on this amplifier.",
                                            "Input Unavailable Warning",
                                            JOptionPane.WARNING_MESSAGE);
          return false;
        }
      }

      // A non-zero amplifier value marks the pin as configured in I/O Flash; the first such pin
      // gives a warning only, and the configuration is still accepted.
      if(x != 0)
      {
        JOptionPane.showMessageDialog(null,
                                          "Input number " + (i+1) + " is configured in I/O Flash.",
                                          "Input Conflict Warning",
                                          JOptionPane.WARNING_MESSAGE);
        break;
      }
    }
    
    return true;
  }
  
  void setActiveEdgeText(boolean isPriority)
  {
    // Relabels the active-state pair for edge triggering, with mnemonics changed so each falls on
    // a letter of its new label.
    if(isPriority)
    {
      priorityHiRisingRadioButton.setText(RISING_EDGE);
      priorityLowFallingRadioButton.setText(FALLING_EDGE);
      priorityHiRisingRadioButton.setMnemonic('I');
      priorityLowFallingRadioButton.setMnemonic('A');
    }
    else
    {
      hiRisingRadioButton.setText(RISING_EDGE);
      lowFallingRadioButton.setText(FALLING_EDGE);
      hiRisingRadioButton.setMnemonic('R');
      lowFallingRadioButton.setMnemonic('F');
    }
  }
  
  void setActiveLevelText(boolean isPriority)
  {
    if(isPriority)
    {
      priorityHiRisingRadioButton.setText(HI_LEVEL);
      priorityLowFallingRadioButton.setText(LO_LEVEL);
      priorityHiRisingRadioButton.setMnemonic('I');
      priorityLowFallingRadioButton.setMnemonic('O');
    }
    else
    {
      hiRisingRadioButton.setText(HI_LEVEL);
      lowFallingRadioButton.setText(LO_LEVEL);
      hiRisingRadioButton.setMnemonic('H');
      lowFallingRadioButton.setMnemonic('L');
    }
  }
  
  void edgeRadioButton_actionPerformed()
  {
    // Edge mode switches the labels to Rising and Falling and reports the trigger setting as
    // parameter 4108.
    edgeTriggered = true;
    setActiveEdgeText(false);
    BeanParamData p = new BeanParamData((short)4108, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);
  }
  
  void levelRadioButton_actionPerformed()
  {
    String[] options = {"Yes", "No"};
    // Level mode asks first because a level Go repeats the sequence; answering No puts the
    // selection back on Edge and leaves edgeTriggered unchanged.
    int answer = JOptionPane.showConfirmDialog(
        this,
        "A level triggered Go command will cause the sequence\n" +
        "to repeat until the level becomes inactive.\n\n" +
        "Do you wish to continue?",
        "Level Triggered Go Command",
        JOptionPane.YES_NO_OPTION);

    if(answer == JOptionPane.NO_OPTION)
    {
      edgeRadioButton.setSelected(true);
      return;
    }
    
    edgeTriggered = false;
    setActiveLevelText(false);
    BeanParamData p = new BeanParamData((short)4108, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);
  }
  
  void priorityEdgeRadioButton_actionPerformed()
  {
    // The priority trigger setting is reported as parameter 4117.
    priorityEdgeTriggered = true;
    setActiveEdgeText(true);
    BeanParamData p = new BeanParamData((short)4117, "0", "0", "", (short)0);
    guiDataChanged((short)3, p); 
  }
  
  void priorityLevelRadioButton_actionPerformed()
  {
    String[] options = {"Yes", "No"};
    int answer = JOptionPane.showConfirmDialog(
        this,
        "A level triggered Priority command will cause the sequence\n" +
        "to repeat until the level becomes inactive.\n\n" +
        "Do you wish to continue?",
        "Level Triggered Go Command",
        JOptionPane.YES_NO_OPTION);

    if(answer == JOptionPane.NO_OPTION)
    {
      priorityEdgeRadioButton.setSelected(true);
      return;
    }
 
    priorityEdgeTriggered = false;
    setActiveLevelText(true);
    BeanParamData p = new BeanParamData((short)4117, "0", "0", "", (short)0);
    guiDataChanged((short)3, p); 
  }
  
  void hiRisingRadioButton_actionPerformed()
  {
    // The Go polarity is reported as parameter 4110 in both directions.
    activeHigh = true;
    BeanParamData p = new BeanParamData((short)4110, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);    
  }
  
  void lowFallingRadioButton_actionPerformed()
  {
    activeHigh = false;
    BeanParamData p = new BeanParamData((short)4110, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);
  }
  
  void priorityHiRisingRadioButton_actionPerformed()
  {
    // The priority polarity is reported as parameter 4116 in both directions.
    priorityActiveHigh = true;
    BeanParamData p = new BeanParamData((short)4116, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);
  }
  
  void priorityLowFallingRadioButton_actionPerformed()
  {
    priorityActiveHigh = false;
    BeanParamData p = new BeanParamData((short)4116, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);    
  }
  
  private void memoryUsageChanged()
  {
    // A type 1 event with this panel as source and no parameters, sent after steps are added,
    // pasted, cut or deleted and after the BCD count changes.
    CvmDataEvent evt = new CvmDataEvent(this);
    evt.setEventType((short)1);
    indexerBean.fireDataEvent(evt);
  }
 
  public static void main(String[] agrs) 
  {
   // Stand-alone harness that puts a new IndexerBean's panel in a frame; setVisible(true) then
   // starts the status poll and firmware request.
   IndexerBean i = new IndexerBean();
   IndexerGUI ig = new IndexerGUI(i);
   JFrame f = new JFrame();
   f.getContentPane().add(ig);                       
   f.pack();
   f.show();
   ig.setVisible(true);
  }
  
  private void updateIndexNames()
  {
    // Does nothing unless the name was edited; then it redraws both lists, restores the slot
    // selection and reports parameter 4111.
    if(!nameChangePending)
      return;
    setupIndexList();
    indexList.setSelectedIndex(currentIndex);
    BeanParamData p = new BeanParamData((short)4111, "0", "0", "", (short)0);
    guiDataChanged((short)3, p);
    nameChangePending = false;
  }
  
  private boolean validateIndexName(String s)
  {
    // Names of up to 16 characters pass; 17 or more show a warning and return false.
    if(s.length() > 16)
    {
      JOptionPane.showMessageDialog(null,
                                    "The maximum number of characters for the index name is 16.",
                                    "Invalid Index Name",
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }
  
  private void setupIndexList()
  {
    m_inhibitGuiEvents = true;
    // Brings indexNames to exactly indexCount entries: with 3 names and 9 slots it appends default
    // entries 3 to 8 (Sequence 2 to Sequence 7); with more names than slots it truncates.
    if(indexNames.size() == 0)
    {
      appendDefaultNames(0,indexCount);
    }
    else
    {
      indexList.removeAll();
      debugIndexList.removeAll();
      
      if(indexNames.size() < indexCount)
        appendDefaultNames(indexNames.size(), indexCount);
      else
        indexNames.setSize(indexCount);
    }
  
    indexList.setListData(indexNames);
    // A new renderer is set each time; it reads beanInstances by row, so that array needs at least
    // indexCount entries.
    indexList.setCellRenderer(new IndexListCellRenderer());
    
    // The debug list is the same names behind an Indexer Main row, so each debug row is one above
    // its slot.
    Vector debugIndexNames = new Vector(0);
    debugIndexNames.add("Indexer Main");
    for(int i = 0; i < indexCount; i++)
      debugIndexNames.add(indexNames.get(i));
    
    debugIndexList.setListData(debugIndexNames); 
    
    debugIndexList.setCellRenderer(new DebugIndexListCellRenderer());
     
    m_inhibitGuiEvents = false;
  }
  
    
  private void appendDefaultNames(int startIndex, int count)
  {
    // Copies defaults by slot position, so slot 0 gets Priority and slot i gets Sequence i-1.
    for(int i = startIndex; i < count; i++)
      indexNames.add(defaultIndexNames.get(i));
  }
  
  private void guiDataChanged(short eventType, BeanParamData d)
  {
    // Setup changes, requests and the packed BCD value go out through here as an event from the
    // indexer bean carrying one parameter, with types 3, 7 and 9 respectively.
    CvmDataEvent evt = new CvmDataEvent(indexerBean);
    evt.setParamData(d); 
    evt.setEventType(eventType);
    indexerBean.fireDataEvent(evt);
  }
  
  /**
   * Handle "update" on indexName text field.
   */
  public void insertUpdate(DocumentEvent e)
  {
    // Inserts, removals and attribute changes all reach nameTextFieldChanged.
    nameTextFieldChanged();
  }

  public void removeUpdate(DocumentEvent e)
  {
    nameTextFieldChanged();
  }

  public void changedUpdate(DocumentEvent e)
  {
    nameTextFieldChanged();
  }
  
  private void nameTextFieldChanged()
  {
    // Stores the field text as the name of currentIndex as the user types; an over-long text warns
    // on each edit and is not stored. The lists show the new name only after Enter or focus loss.
    m_inhibitGuiEvents = true;
    
    if(!validateIndexName(indexNameTextField.getText()))
    {
      m_inhibitGuiEvents = false;
      return;
    }
    
    nameChangePending = true;
    indexNames.set(currentIndex, indexNameTextField.getText());
    m_inhibitGuiEvents = false;
  }

  
  private void errorHandlerComboBox_actionPerformed()
  {
    // setupErrorHandlerGui changes both combo selections, so it runs guarded to keep their
    // listeners from writing back into the arrays.
    if(m_inhibitGuiEvents)
      return;
    errorHandlers[currentIndex] = errorHandlerComboBox.getSelectedIndex();
    m_inhibitGuiEvents = true;
    setupErrorHandlerGui();
    m_inhibitGuiEvents = false;
  }
  
  private void errorSequenceComboBox_actionPerformed(ActionEvent e)
  {
    if(m_inhibitGuiEvents)
      return;
    // Item i is the text of i, so the selected index is the target sequence number.
    errorSequenceNumbers[currentIndex] = errorSequenceComboBox.getSelectedIndex();
  }
  
  private void setupErrorHandlerGui()
  {
    // Shows the stored handler and target of currentIndex. Abort clears the target to 0 and
    // disables and blanks the target box; Jump enables it only while errorSequenceLabel is
    // enabled, so locked modes keep it disabled.
    errorSequenceComboBox.setSelectedItem(Integer.toString(errorSequenceNumbers[currentIndex]));
    errorHandlerComboBox.setSelectedIndex(errorHandlers[currentIndex]);
    
    //disable or enable sequence combo box
    if(errorHandlers[currentIndex] == ERROR_HANDLER_ABORT_SEQ)
    {
      errorSequenceNumbers[currentIndex] = 0;
      errorSequenceComboBox.setEnabled(false);
      errorSequenceComboBox.setSelectedIndex(-1);
      errorHandlerComboBox.setToolTipText("On error, abort the current sequence and wait for the Go Command.");
    }
    else
      if(errorSequenceLabel.isEnabled())
      {
        errorSequenceComboBox.setEnabled(true);
        errorHandlerComboBox.setToolTipText("On error, jump to the specified sequence number.");
      }
      
  }
  
  private void resizeErrorHandlers()
  {
    // Copies handlers and targets into arrays of indexCount entries; e.g. going from 9 slots
    // (targets 0 to 7) to 5 slots (targets 0 to 3), an entry jumping to 6 becomes abort with
    // target 0.
    int []tempHandler = errorHandlers;
    int []tempSeqNum = errorSequenceNumbers;
    errorHandlers = new int[indexCount];
    errorSequenceNumbers = new int[indexCount];
    
    int x = Math.min(indexCount, tempHandler.length);
    for(int i = 0; i < x; i++)
    {
      errorHandlers[i] = tempHandler[i];
      errorSequenceNumbers[i] = tempSeqNum[i];
      // A stored target of indexCount-1 or more resets the entry to abort with target 0. Entries
      // added by growing start at 0, which is abort.
      if(errorSequenceNumbers[i] >= indexCount - 1)
      {
        errorSequenceNumbers[i] = 0;
        errorHandlers[i] = 0;
      }
    }
    // The target box is refilled for the new count before the current slot's handling is shown.
    setupErrorSequenceComboBox();
    setupErrorHandlerGui();
  }
  
  private void setupErrorSequenceComboBox()
  {
    errorSequenceComboBox.removeAllItems();
    // Targets run from 0 to indexCount-2, one per non-Priority slot; e.g. 9 slots list 0 to 7.
    for(int i = 0; i < (indexCount-1); i++)
    {
      errorSequenceComboBox.addItem(Integer.toString(i));
    }
  }
  
  private class MonitorTimerListener implements ActionListener
    {
      /**
       * Each tick sends the I/O status parameter as a type 7 event; the timer runs between
       * setVisible(true) and setVisible(false).
       */
      public void actionPerformed(ActionEvent e)
      {
        CvmDataEvent evt = new CvmDataEvent(indexerBean);
        evt.setParamData(ioStatusData);
        evt.setEventType((short)7);
        indexerBean.fireDataEvent(evt);
      }
    }
  
  private void jTabbedPane_stateChanged()
  {
    // Refreshes the debug steps when the Debug tab is chosen, comparing with the position found by
    // title in setVisible.
    if(m_inhibitGuiEvents)
      return;
    if (jTabbedPane.getSelectedIndex() == debugTabIndex)
      fillDebugStepsListData();
  }
  
  private void fillDebugStepsListData()
  {
    // Saves and restores the guard instead of clearing it, so it can run inside other guarded
    // code; the indexer entry (-1) has no steps and gets an empty list.
    boolean val=m_inhibitGuiEvents;
    m_inhibitGuiEvents=true;
                   
    if (debugCurrentIndex==-1)   //indexer main entry has no steps
    {
      debugStepsList.removeAll();
      Vector v = new Vector(0);
      debugStepsList.setListData(v);
      m_inhibitGuiEvents=val;
      return;
    }
    debugStepsList.setListData(beanInstances[debugCurrentIndex]);
            
    m_inhibitGuiEvents=val;
  }
  
  public void UpdateCurrentLocation(int ndx, int step)
  {
    // Moves the Debug tab to a running location: ndx -1 is row 0 for the indexer, ndx k is row
    // k+1. Selecting the row runs handleDebugIndexListEvent, which sets the slot again and refills
    // the steps; the step is then selected under the guard and its debug GUI shown directly.
    debugCurrentIndex=ndx;
    debugCurrentStep=step;
    
    debugIndexList.setSelectedIndex(debugCurrentIndex+1 );
    
    m_inhibitGuiEvents=true;
    debugStepsList.setSelectedIndex(debugCurrentStep);
    m_inhibitGuiEvents=false;
    displayDebugBeanGuiComponent();
  }
 
  /**
   * Resizes the tabbed pane to follow the panel, never below the preferred size.
   * @param e
   */
  void this_componentResized(ComponentEvent e)
  {
   // Once either side exceeds the preferred size both current dimensions are used, e.g. preferred
   // 650x400 and a panel of 800x380 give tabs of 790x370; otherwise the tabs get the preferred
   // size less 10.
   boolean sizeChanged = false;
   int mainWidth = this.getWidth();
   int mainHeight = this.getHeight();
    
    if(mainWidth > preferredWidth)
    {
      sizeChanged = true;
    }
    if(mainHeight > preferredHeight)
    {
      sizeChanged = true;
    }
    if(sizeChanged)
    {
      jTabbedPane.setSize(mainWidth - 10, mainHeight - 10);
      jTabbedPane.setPreferredSize(new Dimension(mainWidth - 10, mainHeight - 10));
      jTabbedPane.setLocation(0,0);
    }
    else
    {
      jTabbedPane.setSize(preferredWidth - 10, preferredHeight - 10);
      jTabbedPane.setPreferredSize(new Dimension(preferredWidth - 10, preferredHeight - 10));
      jTabbedPane.setLocation(0,0);
    }
  }
  
    
  /**
   * Enables or disables the priority command controls to match the check box.
   */
  void usePriorityCheckBox_actionPerformed()
  {
    boolean isEnabled = false;
    if (usePriorityCheckBox.isSelected())
     isEnabled = true;
    
    // Greys or enables the input, trigger and active controls of the Priority panel together.
    priorityInputLabel.setEnabled(isEnabled);
    priorityInputComboBox.setEnabled(isEnabled);
    priorityEdgeRadioButton.setEnabled(isEnabled);
    priorityActiveLabel.setEnabled(isEnabled);
    priorityLevelRadioButton.setEnabled(isEnabled);
    triggerLabel2.setEnabled(isEnabled);
    priorityHiRisingRadioButton.setEnabled(isEnabled);
    priorityLowFallingRadioButton.setEnabled(isEnabled);
    
    // Enabling outside guarded code checks the priority pin as if it had just been chosen, showing
    // any conflict.
    if (isEnabled && !m_inhibitGuiEvents)
      validateInputCfg(true, false); //uses same routine as setting the input #
  }
  
  
  /**
   * useSeqRegRadioButton_actionPerformed method comment.
   */
  void useSeqRegRadioButton_actionPerformed()
  {
    // Register selection enables the register field and greys the BCD controls.
    setSequenceRegisterSelected(true);
    m_inhibitGuiEvents = true;
    // Register selection forces five BCD pins, the largest count, giving 33 slots;
    // numBcdComboBox_actionPerformed is called directly because the guard stops the combo's own
    // listener, and under the guard it skips validation.
    numBcdComboBox.setSelectedIndex(5);
    numBcdComboBox_actionPerformed();
    m_inhibitGuiEvents = false;
    // Rewrites both register fields from the stored number.
    setRegisterNumber(m_registerNumber);
  }
  
  
  /**
   * useDigitalSequenceInputRadioButton_actionPerformed method comment.
   */
  void useDigitalSequenceInputRadioButton_actionPerformed(ActionEvent e)
  {
    // Re-enables the BCD controls and checks the present pins, showing any conflict.
    setSequenceRegisterSelected(false);
    validateInputCfg(false, false);
  }
  
  private void setSequenceRegisterSelected(boolean isRegisterSelected)
  {
    // Register and BCD controls switch together: one group is enabled while the other is greyed,
    // and the register field is white only when usable.
    seqRegisterNumLabel.setEnabled(isRegisterSelected);
    seqRegisterNumTextField.setEnabled(isRegisterSelected);
    
    if (isRegisterSelected)
      seqRegisterNumTextField.setBackground(SystemColor.white);
    else
      seqRegisterNumTextField.setBackground(SystemColor.control);
    
    numBcdLabel.setEnabled(!isRegisterSelected);
    numBcdComboBox.setEnabled(!isRegisterSelected);
    startingBcdLabel.setEnabled(!isRegisterSelected);
    startingBcdComboBox.setEnabled(!isRegisterSelected);
   
  }
  
  /**
   * useDigitalGoInputRadioButton_actionPerformed method comment.
   */
  void useDigitalGoInputRadioButton_actionPerformed(ActionEvent e)
  {
   // Enables the digital Go controls and checks the Go pin for conflicts.
   setGoCommandsEnabled(true);
   validateInputCfg(false, true);
  }
  
  /**
   * useGoRegRadioButton_actionPerformed method comment.
   */
  void useGoRegRadioButton_actionPerformed()
  {
    // Greys the digital Go controls and enables the Go register field.
    setGoCommandsEnabled(false);
  }
  
  private void setGoCommandsEnabled(boolean isEnabled)
  {
    // True enables the pin, trigger and active controls and disables the register field; false
    // does the reverse.
    goPinLabel.setEnabled(isEnabled);
    goPinComboBox.setEnabled(isEnabled);
    activeLabel.setEnabled(isEnabled);
    edgeRadioButton.setEnabled(isEnabled);
    levelRadioButton.setEnabled(isEnabled);
    triggerLabel.setEnabled(isEnabled);
    hiRisingRadioButton.setEnabled(isEnabled);
    lowFallingRadioButton.setEnabled(isEnabled);
    goRegisterNumLabel.setEnabled(!isEnabled);
    goRegisterNumTextField.setEnabled(!isEnabled);
    if (!isEnabled)
      goRegisterNumTextField.setBackground(SystemColor.white);
    else
      goRegisterNumTextField.setBackground(SystemColor.control);
  }
  
  /**
   * Validates the entered register number and mirrors it to both register fields.
   */
  void seqRegisterNumTextField_actionPerformed()
  {
    // registerNumber returns -1 for text it rejects. The guard covers the dialog because showing
    // it moves focus and fires focusLost, which would run this check again; the field is then
    // reset to the stored register, e.g. R3.
    int register = CvmBeanUtils.registerNumber(seqRegisterNumTextField.getText());
    if(register == -1)  //invalid register: restore the last value
    {
      m_inhibitGuiEvents = true;
      JOptionPane.showMessageDialog(this,
                                    "Register values from R0 to R31 are valid.",
                                    "Incorrect Register Value",
                                    JOptionPane.WARNING_MESSAGE);
      seqRegisterNumTextField.setText(String.valueOf("R" + m_registerNumber));
      m_inhibitGuiEvents = false;       
      return;
    }
    // A valid entry is stored and shown in both fields, since Go and sequence selection use one
    // register.
    m_registerNumber = register;
    seqRegisterNumTextField.setText("R" + register);
    goRegisterNumTextField.setText("R" + register);
  }
  
  void goRegisterNumTextField_actionPerformed()
  {
    // Same check as the sequence field: a rejected entry restores the stored register, and a valid
    // one updates both fields.
    int register = CvmBeanUtils.registerNumber(goRegisterNumTextField.getText());
    if(register == -1)  //invalid register: restore the last value
    {
      m_inhibitGuiEvents = true;
      JOptionPane.showMessageDialog(this,
                                    "Register values from R0 to R31 are valid.",
                                    "Incorrect Register Value",
                                    JOptionPane.WARNING_MESSAGE);
      goRegisterNumTextField.setText(String.valueOf("R" + m_registerNumber));
      m_inhibitGuiEvents = false;          
      return;
    }
    m_registerNumber = register;
    seqRegisterNumTextField.setText("R" + register);
    goRegisterNumTextField.setText("R" + register);
  }
  
  //packs the first BCD input (bits 4-7) and the BCD input count (bits 8-10) and sends them to the amplifier
  private void decodeBCDDataChanged()
  {
    // e.g. first pin 1 and 3 pins: (1 << 4) | (3 << 8) = 16 + 768 = 784, sent as both user and
    // amplifier value of parameter 4105 with event type 9. The masks limit the first pin to 0-15
    // and the count to 0-7.
    int firstBCD = 0x0F & getFirstBcdPin();
    int totalBCD = 0x07 & getNumBcdPins();
    int val = 0;
    val  = (val | firstBCD << 4);
    val = (val |  totalBCD << 8);
    
    String sval = String.valueOf(val);
    BeanParamData p = new BeanParamData((short)4105, sval, sval, "", (short)0);
    guiDataChanged((short)9, p);
  }
}
