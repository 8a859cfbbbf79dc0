/*
 * Builds the final serial step of the communications wizard: a panel that lists the ports chosen
 * in the earlier step and shows the baud rate they will use. Each time the panel is made visible,
 * it reloads the chosen ports from the shared CommunicationsWizard, fills the list with their
 * display names and selects the first row. That selection event writes the baud rate into the
 * label. Back, Finish and Cancel only forward to the wizard, and Finish hands over the port list
 * loaded at the last showing. A flag set around the list refill keeps selection events fired by
 * that refill from touching the label.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Communications Wizard serial configuration dialog.  Shows the selected serial ports and the baud rate they will use.
 */
public class CommWizConfigSerial extends JPanel {
    /**
     * Every port gets this rate. The select step appends it to each port string it adds, and the
     * list selection handler here writes it into the baud rate label, so changing it changes both.
     */
    public static final String DEFAULT_BAUD_RATE = "115200"; //should match the initial setting in the CommWizSelectSerial class.
    JTextPane instructionsTextPane = new JTextPane();
    private String instructions = new String("Select one or more serial ports from the list, then select the baud rate.");
    JLabel baudRateLabel = new JLabel();
    JLabel baudLabel = new JLabel();
    private JButton cancelButton = new JButton();
    private JButton finishButton = new JButton();
    private JButton backButton = new JButton();
    private JLabel stepTitleLabel = new JLabel();
    private JLabel selectedDevicesLabel = new JLabel();
    private JScrollPane selDevScrollPane;
    private JList selectedDevicesList = new JList();
    /**
     * Holds whatever the wizard returned from getSelectedDevices at the last showing. Finish
     * passes this same list back, so setVisible(true) must have run before Finish can carry any
     * ports.
     */
    private ArrayList selectedPorts = new ArrayList();
    JPanel sequencePanel = new JPanel();
    JPanel baudPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    CommunicationsWizard commWizard;
    /**
     * True only while setVisible refills the list, so selectedDevicesList_valueChanged ignores the
     * selection events raised by setListData.
     */
    private boolean m_inhibitGuiEvents;

    /**
     * Keeps the wizard reference before building the components, because setVisible and every
     * button handler call through it. A failure while building is printed, and the panel is left
     * as far as it got.
     */
    public CommWizConfigSerial(CommunicationsWizard wiz) {
        commWizard = wiz;

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets fonts, fixed 78 by 25 button sizes, mnemonics and listeners, then places everything on
     * a grid. The title is in row 0, the instructions span row 1, the list caption is in row 2,
     * the port list and baud panel sit side by side in row 3, and the Back, Finish, Cancel strip
     * is in row 4.
     */
    private void jbInit() throws Exception {
        selectedDevicesLabel.setDisplayedMnemonic('S');
        selectedDevicesLabel.setLabelFor(selDevScrollPane);
        selectedDevicesLabel.setText("Selected Ports:");
        stepTitleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        instructionsTextPane.setEditable(false);
        setLayout(gridBagLayout3);
        backButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        backButton.setMaximumSize(new Dimension(78, 25));
        backButton.setMinimumSize(new Dimension(78, 25));
        backButton.setPreferredSize(new Dimension(78, 25));
        backButton.setText("< Back");
        backButton.setMargin(new Insets(2, 5, 2, 5));
        backButton.setMnemonic('b');
        backButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                backButton_actionPerformed();
            }
        });
        finishButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        finishButton.setMaximumSize(new Dimension(78, 25));
        finishButton.setMinimumSize(new Dimension(78, 25));
        finishButton.setPreferredSize(new Dimension(78, 25));
        finishButton.setText("Finish");
        finishButton.setMargin(new Insets(2, 5, 2, 5));
        finishButton.setMnemonic('f');
        finishButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                finishButton_actionPerformed();
            }
        });
        cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        cancelButton.setMaximumSize(new Dimension(78, 25));
        cancelButton.setMinimumSize(new Dimension(78, 25));
        cancelButton.setPreferredSize(new Dimension(78, 25));
        cancelButton.setText("Cancel");
        cancelButton.setMargin(new Insets(2, 5, 2, 5));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        instructionsTextPane.setForeground(SystemColor.windowText);
        instructionsTextPane.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        instructionsTextPane.setBackground(SystemColor.control);
        instructionsTextPane.setText(instructions);
        baudLabel.setDisplayedMnemonic('R');
        baudLabel.setText("Baud Rate:");
        stepTitleLabel.setText("Configure Serial Ports");
        selDevScrollPane = new JScrollPane(selectedDevicesList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selDevScrollPane.setMinimumSize(new Dimension(148, 131));
        selDevScrollPane.setPreferredSize(new Dimension(148, 131));
        String insetsText = Utility.getInsets(GuiUtilities.getGridInsets(1));
        selectedDevicesList.setToolTipText("Serial ports that will be used by " + insetsText);
        selectedDevicesList.addListSelectionListener(new ListSelectionListener() {
            @Override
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
        this.add(stepTitleLabel,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(9, 10, 0, 0), 0, 0));

        sequencePanel.add(cancelButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 12, 6, 7), 0, 0));
        sequencePanel.add(backButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 3, 6, 0), 0, 0));
        sequencePanel.add(finishButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 13, 6, 0), 0, 0));
        // Inside baudPanel the caption sits in column 0. The value label in column 1 takes all the
        // extra width (weightx 1.0) and fills horizontally.
        baudPanel.add(baudRateLabel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 10, 15), 0, 0));
        baudPanel.add(baudLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
        this.add(selectedDevicesLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 35, 0, 0), 0, 0));
        this.add(instructionsTextPane,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(17, 10, 0, 16), 3, 11));
        this.add(sequencePanel,
                new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 9, 11, 16), 0, 0));
        this.add(selDevScrollPane,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        this.add(baudPanel,
                new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 0, 73, 33), 0, 0));
    }

    /**
     * The refresh happens on every showing, not only the first, so ports added or removed in the
     * previous step appear here whenever the user moves forward again.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            m_inhibitGuiEvents = true;
            selectedPorts = commWizard.getSelectedDevices();
            //fill the list box with the names of the selected ports:
            selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts).toArray());
            m_inhibitGuiEvents = false;
            // Selecting row 0 after the flag is cleared is what fills the baud label. If it were
            // done while the flag was still set, the event would be ignored and the label would
            // keep its old text.
            selectedDevicesList.setSelectedIndex(0);    //select listbox entry, at which time the baud rate label will be filled with the value of the selected port.
            finishButton.requestFocus();
        }
        super.setVisible(visible);
    }

    /**
     * Ignores which row is selected: whatever port is picked, the label shows the single shared
     * DEFAULT_BAUD_RATE value, for example 115200.
     */
    private void selectedDevicesList_valueChanged() {
        if (m_inhibitGuiEvents)
            return;

        //currently we only allow one speed regardless of how many serial ports are
        //selected - so just set the baud rate.
        baudRateLabel.setText(DEFAULT_BAUD_RATE);
    }

    /**
     * Moves the wizard to the previous step without passing this panel's port list back to it.
     */
    private void backButton_actionPerformed() {
        commWizard.setPrevStep();
    }

    /**
     * Hands over the list loaded at the last showing; this panel never changes its contents.
     */
    private void finishButton_actionPerformed() {
        commWizard.finish(selectedPorts);
    }

    /**
     * Cancellation is left entirely to the wizard; this panel holds nothing that needs undoing.
     */
    private void cancelButton_actionPerformed() {
        commWizard.cancel();
    }
}
