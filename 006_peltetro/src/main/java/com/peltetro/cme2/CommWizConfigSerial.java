/*
 * A wizard step that lists the serial ports chosen earlier and lets the user give each one a baud
 * rate. Each time the panel is shown, it reloads the port entries from the wizard, shows their
 * names, fills the baud combo and selects the first port, which loads that port's rate into the
 * combo. Choosing a rate rewrites the rate part of every highlighted entry. Finish passes the
 * edited entry list to the wizard, while Back and Cancel hand control back to it. The
 * m_inhibitGuiEvents flag stops the list and combo handlers from acting on their own programmatic
 * updates.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;

/**
 * Configure the serial ports to be used in this screen.
 */

public class CommWizConfigSerial extends JPanel {
  public static final String DEFAULT_BAUD_RATE = "115200";
  /**
   * Order matters: index 0 must stay 9600, because baudRateComboBox_actionPerformed shows its
   * slow-speed warning for index 0. The item text is copied as-is after the comma of a port entry,
   * so it must match the rate format those entries use.
   */
  private static String [] baudRates = {
    "9600", "19200", "57600", "115200"};

  JTextPane instructionsTextPane = new JTextPane();
  private String instructions = new String(
    "Select one or more serial ports from the list, then select the baud rate.");

  JComboBox baudRateComboBox = new JComboBox();
  JLabel baudLabel = new JLabel();
  private JButton cancelButton = new JButton();
  private JButton finishButton = new JButton();
  private JButton backButton = new JButton();
  private JLabel stepTitleLabel = new JLabel();
  private JLabel selectedDevicesLabel = new JLabel();
  private JScrollPane selDevScrollPane;
  /**
   * Set by both handlers just before use; setBaudRateComboBox reads element 0, so it must be
   * non-null and non-empty when that method runs.
   */
  private int[] highlightedDevicesIndices;
  private JList selectedDevicesList = new JList();
  /**
   * Port entries in list order, so index i of selectedDevicesList is entry i here; replaced from
   * the wizard in setVisible, edited in place by setBaudRateString, and handed to
   * commWizard.finish.
   */
  private ArrayList selectedPorts = new ArrayList();
  JPanel sequencePanel = new JPanel();
  JPanel baudPanel = new JPanel();

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  CommunicationsWizard commWizard;
  /**
   * While true, both GUI handlers return at once, so list and combo changes made by code are not
   * treated as user edits.
   */
  private boolean m_inhibitGuiEvents;

  public CommWizConfigSerial(CommunicationsWizard wiz) {
    commWizard = wiz;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    selectedDevicesLabel.setDisplayedMnemonic('S');
    selectedDevicesLabel.setLabelFor(selDevScrollPane);
    selectedDevicesLabel.setText("Selected Ports:");
    stepTitleLabel.setFont(new java.awt.Font("Dialog", 1, 13));

    instructionsTextPane.setEditable(false);
    this.setLayout(gridBagLayout3);

    baudRateComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        baudRateComboBox_actionPerformed();
      }
    });

    backButton.setFont(new java.awt.Font("Dialog", 0, 12));
    backButton.setMaximumSize(new Dimension(78, 25));
    backButton.setMinimumSize(new Dimension(78, 25));
    backButton.setPreferredSize(new Dimension(78, 25));
    backButton.setText("< Back");
    backButton.setMargin(new Insets(2, 5, 2, 5));
    backButton.setMnemonic('b');
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backButton_actionPerformed();
      }
    });

    finishButton.setFont(new java.awt.Font("Dialog", 0, 12));
    finishButton.setMaximumSize(new Dimension(78, 25));
    finishButton.setMinimumSize(new Dimension(78, 25));
    finishButton.setPreferredSize(new Dimension(78, 25));
    finishButton.setText("Finish");
    finishButton.setMargin(new Insets(2, 5, 2, 5));
    finishButton.setMnemonic('f');
    finishButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        finishButton_actionPerformed();
      }
    });

    cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
    cancelButton.setMaximumSize(new Dimension(78, 25));
    cancelButton.setMinimumSize(new Dimension(78, 25));
    cancelButton.setPreferredSize(new Dimension(78, 25));
    cancelButton.setText("Cancel");
    cancelButton.setMargin(new Insets(2, 5, 2, 5));
    cancelButton.setMnemonic('c');
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed();
      }
    });

    instructionsTextPane.setForeground(SystemColor.windowText);
    instructionsTextPane.setFont(new java.awt.Font("Dialog", 0, 12));
    instructionsTextPane.setBackground(SystemColor.control);
    instructionsTextPane.setText(instructions);
    baudLabel.setDisplayedMnemonic('R');
    baudLabel.setLabelFor(baudRateComboBox);
    baudLabel.setText("Baud Rate:");
    stepTitleLabel.setText("Configure Serial Ports");
    selDevScrollPane = new JScrollPane(selectedDevicesList,
      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    selDevScrollPane.setMinimumSize(new Dimension(148, 131));
    selDevScrollPane.setPreferredSize(new Dimension(148, 131));
    selectedDevicesList.setToolTipText("Serial ports that will be used by "
      + CompanyInfo.getApplicationName());
    selectedDevicesList.addListSelectionListener(
      new javax.swing.event.ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          selectedDevicesList_valueChanged();
        }
      });

    sequencePanel.setLayout(gridBagLayout1);
    sequencePanel.setBorder(null);
    sequencePanel.setMinimumSize(new Dimension(269, 35));
    sequencePanel.setOpaque(true);
    sequencePanel.setPreferredSize(new Dimension(269, 35));
    baudPanel.setLayout(gridBagLayout2);
    baudPanel.setBorder(null);
    baudPanel.setMinimumSize(new Dimension(161, 39));
    baudPanel.setPreferredSize(new Dimension(161, 39));
    // Grid rows: 0 title, 1 instructions across three columns, 2 list label, 3 port list (columns
    // 0-1) beside the baud panel (column 2), 4 the Back/Finish/Cancel row.
    this.add(stepTitleLabel,
      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(9, 10, 0, 0), 0, 0));
    sequencePanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1,
      0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(4, 12, 6, 7), 0, 0));
    sequencePanel.add(backButton, new GridBagConstraints(0, 0, 1, 1,
      0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(4, 3, 6, 0), 0, 0));
    sequencePanel.add(finishButton, new GridBagConstraints(1, 0, 1, 1,
      0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(4, 13, 6, 0), 0, 0));
    baudPanel.add(baudRateComboBox,
      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
      GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 15), 0, 0));
    baudPanel.add(baudLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
    this.add(selectedDevicesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 35, 0, 0), 0, 0));
    this.add(instructionsTextPane,
      new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.BOTH, new Insets(17, 10, 0, 16), 3, 11));
    this.add(sequencePanel,
      new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
      GridBagConstraints.NONE, new Insets(18, 9, 11, 16), 0, 0));
    this.add(selDevScrollPane, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    this.add(baudPanel, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 0, 73, 33), 0, 0));
    baudRateComboBox.setToolTipText("Baud rates supported by the amplifier");
  }

  public void setVisible(boolean visible) {
    if (visible) {
      // Reloading the list and refilling the combo may fire selection and action events; with the
      // flag set they cannot act on half-loaded data.
      m_inhibitGuiEvents = true;
      selectedPorts = commWizard.getSelectedDevices();
      selectedDevicesList.setListData(
        commWizard.getSelectedPortNames(selectedPorts).toArray());
      Utility.setupComboBox(baudRateComboBox, baudRates);
      m_inhibitGuiEvents = false;
      // Runs after the flag is cleared on purpose, so the selection listener fires and loads port
      // 0's rate into the combo. If the list is empty, JList ignores the index and nothing is
      // selected.
      selectedDevicesList.setSelectedIndex(0);
      finishButton.requestFocus();
    }
    super.setVisible(visible);
  }

  /**
   * Applies the combo's choice to every highlighted port. For example, with ports 0 and 2
   * highlighted and index 1 chosen, entries 0 and 2 both end in ",19200". With nothing
   * highlighted, the change is not stored anywhere.
   */
  private void baudRateComboBox_actionPerformed () {
    if (m_inhibitGuiEvents) return;
    highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
    if (highlightedDevicesIndices.length == 0)
      return;
    int baudRateIndex = baudRateComboBox.getSelectedIndex();
    // The warning is shown before the rate is applied and does not block it; 9600 is still written
    // to the entries.
    if (baudRateIndex == 0) {
      CmeMsgBox.displayInformationDialog("Using 9600 baud will result in very slow performance of "
                                         + CompanyInfo.getApplicationName() + ",\n"
                                         + "especially when using the Oscilloscope.\n"
                                         + "Automatic screen updating, which shows parameter changes\n"
                                         + "from an external source (like CAN), will not be available at\n"
                                         + "this baud rate.", "");
                                 }
    for (int i = 0; i < highlightedDevicesIndices.length; i++)
      setBaudRateString (highlightedDevicesIndices[i], baudRateIndex);
}

  /**
   * Syncs the combo to the first highlighted port, so when several ports with different rates are
   * highlighted, the combo shows the rate of the lowest-indexed one.
   */
  private void selectedDevicesList_valueChanged () {
    if (m_inhibitGuiEvents)
      return;
    highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
    if (highlightedDevicesIndices.length == 0)
      return;
    setBaudRateComboBox();
  }

  /**
   * Precondition: highlightedDevicesIndices holds at least one valid index. If the stored rate is
   * not one of the combo's items, the non-editable combo keeps its current selection.
   */
  public void setBaudRateComboBox() {
    String baudRate = getBaudRateString(highlightedDevicesIndices[0]);
    // JComboBox fires its action event on setSelectedItem. Events are inhibited meanwhile, so the
    // combo handler neither rewrites the highlighted ports nor shows the 9600 warning.
    boolean wasInhibited = m_inhibitGuiEvents;
    m_inhibitGuiEvents = true;
    baudRateComboBox.setSelectedItem(baudRate);
    // Restores the previous value instead of clearing it, so a call made while setVisible is
    // reloading stays inhibited.
    m_inhibitGuiEvents = wasInhibited;
  }

  // Port entries have the form "<port>,<baud rate>"
  private String getBaudRateString(int vectorIndex) {
    String s = (String) selectedPorts.get(vectorIndex);
    // For "COM1,115200", indexOf gives 4, so start is 5 and "115200" is returned. An entry with no
    // comma gives start 0, and the whole string is returned.
    int startIndex = s.indexOf(',') + 1;
    return s.substring(startIndex, s.length());
  }

  private void setBaudRateString(int index, int baudRateIndex) {
    String s = (String) selectedPorts.get(index);
    int endIndex = s.indexOf(',');
    // Keeps everything up to and including the comma: "COM1,115200" with index 1 becomes "COM1," +
    // "19200". With no comma, endIndex is -1, so the prefix is empty and the entry becomes just
    // the rate.
    String newDeviceString = s.substring(0, endIndex + 1);
    newDeviceString += (String) baudRateComboBox.getItemAt(baudRateIndex);
    selectedPorts.set(index, newDeviceString);
  }

  private void backButton_actionPerformed() {
    commWizard.setPrevStep();
  }

  private void finishButton_actionPerformed() {
    commWizard.finish(selectedPorts);
  }

  private void cancelButton_actionPerformed() {
    commWizard.cancel();
  }
}
