/*
 * Shows a read-only window that lists identity and rating values of the amplifier in use. The
 * constructor builds the layout once through jbInit and then packs it. Each time the window goes
 * from hidden to shown, show() reads fresh values from mainFrame.amplifierInUse, formats them,
 * assembles the text in updateProperties and attaches key listeners. dispose() detaches those
 * listeners again.
 */
package com.peltetro.cmelite;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AmplifierProperties extends CME2Frame {
  
  JPanel panel1 = new JPanel();

  // strings
  private String m_propertiesText;
  private String m_serialNumber;
  private String m_dateCode;
  private String m_firmwareVersion;
  private String m_peakCurrent;
  private String m_HVRef;
  private String m_modelNumber;
  private String m_hwType;
  private String m_text;

  JTextArea propertiesTextArea = new JTextArea();
  JScrollPane scrollPane;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  public AmplifierProperties(MainFrame mf) {
    super(mf);
    
    try {
      jbInit();
      // Sizing happens only after jbInit has added every component, so the packed window fits the
      // fixed-size scroll pane plus the button insets.
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  protected void jbInit() throws Exception {
    super.jbInit();
    this.setTitle("Amplifier Properties");
    propertiesTextArea.setFocusable(false);
    propertiesTextArea.setText(m_text);
    propertiesTextArea.setEditable(false);
    propertiesTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    propertiesTextArea.addKeyListener(new KeyAdapter() {

      public void keyPressed(KeyEvent e) {
        // consume ctrl-v so that it does not paste
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
          e.consume();
      }
    });

    scrollPane = new JScrollPane(propertiesTextArea,
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    panel1.setLayout(gridBagLayout1);
    this.getContentPane().setLayout(gridBagLayout2);
    // Giving the same maximum, minimum and preferred size keeps the text area's viewport at
    // 318x171 regardless of text length; longer text scrolls instead.
    scrollPane.setMaximumSize(new Dimension(318, 171));
    scrollPane.setMinimumSize(new Dimension(318, 171));
    scrollPane.setPreferredSize(new Dimension(318, 171));
    this.getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,
            0, 1, 0), 0, 0));
    panel1.add(closeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 275,
            11, 28), 0, 0));
    panel1.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 24,
            0, 28), 0, 0));
  }

  public void show() {
    // An already visible window is only raised, so its values are not reread and its key listeners
    // are not added a second time.
    if (isVisible())
      super.show();
    else {
      m_modelNumber = mainFrame.amplifierInUse.getParameterLocalValue(
          (short) 128, (short) 0);
      // parseInt throws NumberFormatException if the stored value is not a plain integer, which
      // stops show() before the window appears.
      int serialNumber = Integer.parseInt(mainFrame.amplifierInUse
          .getParameterLocalValue((short) 129,
              (short) 0));
      // The pattern zero-pads to at least eight digits, e.g. 12345 becomes "00012345".
      NumberFormat numberFormat = new DecimalFormat("00000000");
      m_serialNumber = numberFormat.format(serialNumber);
      m_dateCode = mainFrame.amplifierInUse.getParameterLocalValue(
          (short) 141, (short) 0);
      m_firmwareVersion = mainFrame.amplifierInUse.getFirmwareVersionString();
      m_peakCurrent = mainFrame.amplifierInUse
          .getParameterLocalValue(
              (short) 130, 
              (short) 0x55);
      m_HVRef = mainFrame.amplifierInUse.getParameterLocalValue(
          (short) 137, (short) 5);

      // toHexString gives lowercase digits with no prefix, e.g. 26 becomes "1a"; updateProperties
      // adds the "0x".
      m_hwType = Integer.toHexString(mainFrame.amplifierInUse.getHardwareType());
      updateProperties();
      propertiesTextArea.setText(m_propertiesText);
      closeButton.requestFocus();
      // These listeners are added on every hidden-to-shown transition and removed in dispose(), so
      // each show must be paired with a dispose.
      addKeyListeners(getContentPane().getComponents());
      addKeyListeners(panel1.getComponents());
      super.show();
    }
  }

  public void dispose() {
    removeKeyListeners(getContentPane().getComponents());
    removeKeyListeners(panel1.getComponents());
    super.dispose();
  }

  private void updateProperties() {
    // Tabs align the values in a column and each line ends with CRLF. The peak current label comes
    // from the amplifier's features rather than being fixed, and the "A" and "V" unit suffixes are
    // appended after the raw values.
    m_propertiesText = (new StringBuffer()).append("Model Number:\t\t")
        .append(m_modelNumber).append("\r\n").append("Firmware Version:")
        .append("\t").append(m_firmwareVersion).append("\r\n")
        .append("Hardware Type:").append("\t").append("\t").append("0x")
        .append(m_hwType).append("\r\n").append("PCB Serial Number:")
        .append("\t").append(m_serialNumber).append("\r\n")
        .append("Manufacturing Date:").append("\t").append(m_dateCode)
        .append("\r\n")
        .append(mainFrame.amplifierInUse.features.getPeakCurrentLabelText())
        .append(":").append("\t").append(m_peakCurrent).append("A").append(
            "\r\n").append("Maximum Voltage:").append("\t").append(m_HVRef)
        .append("V").append("\r\n").toString();
  }
}
