/*
 * A wizard step that lets the user give each chosen serial port its own baud rate. Each time it is
 * shown, it loads the wizard's port entries ("name,rate" strings) into a list. Choosing ports in
 * the list moves the combo box to the first chosen port's rate. Choosing a rate writes it into
 * every chosen entry. Finish hands the edited Vector back to the wizard, and Back and Cancel hand
 * control back to it. The m_inhibitGuiEvents flag stops both listeners while the panel refills its
 * widgets.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;

public class CommWizConfigSerial extends JPanel
{

    /**
     * Builds every widget before jbInit runs, because jbInit sets them up and lays them out. Any
     * exception from jbInit is only printed, so the panel can still come up with part of its setup
     * done.
     */
    public CommWizConfigSerial(CommunicationsWizard cw)
    {
        instructionsTextPane = new JTextPane();
        instructions = new String("Select one or more serial ports from the list, then select the baud rate.");
        baudRateComboBox = new JComboBox();
        baudLabel = new JLabel();
        cancelButton = new JButton();
        finishButton = new JButton();
        backButton = new JButton();
        stepTitleLabel = new JLabel();
        selectedDevicesLabel = new JLabel();
        selectedDevicesList = new JList();
        selectedPorts = new Vector();
        sequencePanel = new JPanel();
        baudPanel = new JPanel();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        gridBagLayout3 = new GridBagLayout();
        commWizard = cw;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects each widget to its handler and places it on a GridBagLayout grid. Row 0 holds the
     * title. Row 1 holds the instructions across three columns. Row 2 holds the list label. Row 3
     * holds the port list in columns 0–1 and the baud panel in column 2. Row 4 holds the
     * Back/Finish/Cancel strip in columns 1–2. In the constraints, anchor 17 is WEST and 10 is
     * CENTER, and fill 0 is NONE, 1 is BOTH and 2 is HORIZONTAL. Font style 1 is bold and 0 is
     * plain.
     */
    private void jbInit() throws Exception
    {
        selectedDevicesLabel.setDisplayedMnemonic('S');
        selectedDevicesLabel.setLabelFor(selDevScrollPane);
        selectedDevicesLabel.setText("Selected Ports:");
        stepTitleLabel.setFont(new Font("Dialog", 1, 13));
        instructionsTextPane.setEditable(false);
        setLayout(gridBagLayout3);
        baudRateComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                baudRateComboBox_actionPerformed();
            }

        }
);
        backButton.setFont(new Font("Dialog", 0, 12));
        backButton.setMaximumSize(new Dimension(78, 25));
        backButton.setMinimumSize(new Dimension(78, 25));
        backButton.setPreferredSize(new Dimension(78, 25));
        backButton.setText("< Back");
        backButton.setMargin(new Insets(2, 5, 2, 5));
        backButton.setMnemonic('b');
        backButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }

        }
);
        finishButton.setFont(new Font("Dialog", 0, 12));
        finishButton.setMaximumSize(new Dimension(78, 25));
        finishButton.setMinimumSize(new Dimension(78, 25));
        finishButton.setPreferredSize(new Dimension(78, 25));
        finishButton.setText("Finish");
        finishButton.setMargin(new Insets(2, 5, 2, 5));
        finishButton.setMnemonic('f');
        finishButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                finishButton_actionPerformed();
            }

        }
);
        cancelButton.setFont(new Font("Dialog", 0, 12));
        cancelButton.setMaximumSize(new Dimension(78, 25));
        cancelButton.setMinimumSize(new Dimension(78, 25));
        cancelButton.setPreferredSize(new Dimension(78, 25));
        cancelButton.setText("Cancel");
        cancelButton.setMargin(new Insets(2, 5, 2, 5));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }

        }
);
        instructionsTextPane.setForeground(SystemColor.windowText);
        instructionsTextPane.setFont(new Font("Dialog", 0, 12));
        instructionsTextPane.setBackground(SystemColor.control);
        instructionsTextPane.setText(instructions);
        baudLabel.setDisplayedMnemonic('R');
        baudLabel.setLabelFor(baudRateComboBox);
        baudLabel.setText("Baud Rate:");
        stepTitleLabel.setText("Configure Serial Ports");
        // Policies 20 and 30 show the vertical and horizontal scroll bars only when needed.
        selDevScrollPane = new JScrollPane(selectedDevicesList, 20, 30);
        selDevScrollPane.setMinimumSize(new Dimension(148, 131));
        selDevScrollPane.setPreferredSize(new Dimension(148, 131));
        selectedDevicesList.setToolTipText("Serial ports that will be used by " + CompanyInfo.getApplicationName());
        selectedDevicesList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e)
            {
                selectedDevicesList_valueChanged();
            }

        }
);
        sequencePanel.setLayout(gridBagLayout1);
        sequencePanel.setBorder(null);
        sequencePanel.setMinimumSize(new Dimension(269, 35));
        sequencePanel.setOpaque(true);
        sequencePanel.setPreferredSize(new Dimension(269, 35));
        baudPanel.setLayout(gridBagLayout2);
        baudPanel.setBorder(null);
        baudPanel.setMinimumSize(new Dimension(161, 39));
        baudPanel.setPreferredSize(new Dimension(161, 39));
        add(stepTitleLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 17, 0, 
                new Insets(9, 10, 0, 0), 0, 0));
        sequencePanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 0, 
                new Insets(4, 12, 6, 7), 0, 0));
        sequencePanel.add(backButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 
                3, 6, 0), 0, 0));
        sequencePanel.add(finishButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(4, 
                13, 6, 0), 0, 0));
        baudPanel.add(baudRateComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(5, 
                8, 10, 15), 0, 0));
        baudPanel.add(baudLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 
                5, 10, 0), 0, 0));
        add(selectedDevicesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(21, 
                35, 0, 0), 0, 0));
        add(instructionsTextPane, new GridBagConstraints(0, 1, 3, 1, 1.0D, 1.0D, 10, 1, new Insets(17, 
                10, 0, 16), 3, 11));
        add(sequencePanel, new GridBagConstraints(1, 4, 2, 1, 1.0D, 1.0D, 10, 0, new Insets(18, 
                9, 11, 16), 0, 0));
        add(selDevScrollPane, new GridBagConstraints(0, 3, 2, 1, 1.0D, 1.0D, 17, 0, new Insets(0, 
                20, 0, 0), 0, 0));
        add(baudPanel, new GridBagConstraints(2, 3, 1, 1, 1.0D, 1.0D, 10, 0, new Insets(24, 
                0, 73, 33), 0, 0));
        baudRateComboBox.setToolTipText("Baud rates supported by the amplifier");
    }

    /**
     * The list and combo are refilled from the wizard on every show, so changes made since the
     * last visit are picked up.
     */
    public void setVisible(boolean show)
    {
        if(show)
        {
            // Refilling the list and combo can fire their listeners. The flag makes those handlers
            // return early, so no entry is rewritten from a half-filled combo.
            m_inhibitGuiEvents = true;
            selectedPorts = commWizard.getSelectedDevices();
            selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts));
            Utility.setupComboBox(baudRateComboBox, baudRates);
            m_inhibitGuiEvents = false;
            // Runs after the flag is cleared so the selection handler fires and sets the combo to
            // the first port's rate.
            selectedDevicesList.setSelectedIndex(0);
            finishButton.requestFocus();
        }

        super.setVisible(show);
    }

    /**
     * Applies the chosen rate to every highlighted port. The selected indices are read again here
     * rather than taken from the list handler's copy. If no port is highlighted, nothing changes.
     */
    private void baudRateComboBox_actionPerformed()
    {
        if(m_inhibitGuiEvents)
            return;
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
        if(highlightedDevicesIndices.length == 0)
            return;
        int baudRateIndex = baudRateComboBox.getSelectedIndex();
        // The first combo item brings up the slow-link warning before the rate is stored. The rate
        // is still applied afterwards.
        if(baudRateIndex == 0)
            CmeMsgBox.displayInformationDialog((new StringBuilder()).append("Using 9600 baud will result in very slow performance of ").append(CompanyInfo.getApplicationName()).append(",\n").append("especially when using the Oscilloscope.\n").append("Automatic screen updating, which shows parameter changes\n").append("from an external source (like CAN), will not be available at\n").append("this baud rate.").toString(), "");
        for(int i = 0; i < highlightedDevicesIndices.length; i++)
            setBaudRateString(highlightedDevicesIndices[i], baudRateIndex);

    }

    /**
     * Keeps highlightedDevicesIndices current for setBaudRateComboBox. An empty selection leaves
     * the combo as it was.
     */
    private void selectedDevicesList_valueChanged()
    {
        if(m_inhibitGuiEvents)
            return;
        
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
        if(highlightedDevicesIndices.length == 0)
            return;
        setBaudRateComboBox();
    }

    /**
     * Shows only the first highlighted port's rate, even when several ports with different rates
     * are highlighted. It needs highlightedDevicesIndices to be non-null and non-empty. The list
     * handler makes sure of this before calling it.
     */
    public void setBaudRateComboBox()
    {
        String baudRate = getBaudRateString(highlightedDevicesIndices[0]);
        baudRateComboBox.setSelectedItem(baudRate);
    }

    // Port entries hold the port name and the baud rate, separated by a comma.
    private String getBaudRateString(int vectorIndex)
    {
        String s = (String)selectedPorts.get(vectorIndex);
        // For "COM1,19200" the comma is at 4, so the result is "19200". If there is no comma,
        // indexOf gives -1 and the whole entry is returned.
        int startIndex = s.indexOf(',') + 1;
        return s.substring(startIndex, s.length());
    }

    /**
     * Keeps everything up to and including the first comma and puts the combo item at
     * baudRateIndex after it. For example, "COM1,115200" with "57600" becomes "COM1,57600". The
     * change is made in place in the shared Vector that Finish hands over.
     */
    private void setBaudRateString(int vectorIndex, int baudRateIndex)
    {
        String s = (String)selectedPorts.get(vectorIndex);
        int endIndex = s.indexOf(',');
        String newDeviceString = s.substring(0, endIndex + 1);
        newDeviceString = newDeviceString + (String)baudRateComboBox.getItemAt(baudRateIndex);
        selectedPorts.setElementAt(newDeviceString, vectorIndex);
    }

    private void backButton_actionPerformed()
    {
        commWizard.setPrevStep();
    }

    /**
     * Hands over the Vector as edited on this page, so each port carries the rate last given to
     * it.
     */
    private void finishButton_actionPerformed()
    {
        commWizard.finish(selectedPorts);
    }

    private void cancelButton_actionPerformed()
    {
        commWizard.cancel();
    }

    JTextPane instructionsTextPane;
    private String instructions;
    public static final String DEFAULT_BAUD_RATE = "115200";
    /**
     * The combo's choices. The warning is shown when the item at index 0 is chosen.
     */
    private static String baudRates[] = {
        "9600", "19200", "57600", "115200"
    };
    JComboBox baudRateComboBox;
    JLabel baudLabel;
    private JButton cancelButton;
    private JButton finishButton;
    private JButton backButton;
    private JLabel stepTitleLabel;
    private JLabel selectedDevicesLabel;
    private JScrollPane selDevScrollPane;
    /**
     * Indices into selectedPorts, which line up with the list rows because the list is filled from
     * the same Vector on each show.
     */
    private int highlightedDevicesIndices[];
    private JList selectedDevicesList;
    private Vector selectedPorts;
    JPanel sequencePanel;
    JPanel baudPanel;
    GridBagLayout gridBagLayout1;
    GridBagLayout gridBagLayout2;
    GridBagLayout gridBagLayout3;
    CommunicationsWizard commWizard;
    /**
     * True only while setVisible refills the widgets.
     */
    private boolean m_inhibitGuiEvents;
}
