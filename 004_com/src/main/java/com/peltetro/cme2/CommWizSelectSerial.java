/*
 * Implements the port selection step of the communications wizard as a panel with two lists: ports
 * still available and ports chosen. Showing the panel copies both lists from the shared
 * CommunicationsWizard. Add moves highlighted available names into the chosen list as "name,rate"
 * strings using CommWizConfigSerial.DEFAULT_BAUD_RATE, and Remove strips the rate off and moves
 * them back. Rows of the chosen list are looked up by index in selectedPorts, so the displayed
 * names must stay in the same order as that list. Next is enabled only while at least one port is
 * chosen, and it hands the list to the wizard before advancing.
 */
package com.peltetro.cme2;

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
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;

public class CommWizSelectSerial extends JPanel {
    private JTextArea instructionsTextArea = new JTextArea();   //user instructions
    private JButton removeButton = new JButton();
    private JButton addButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton nextButton = new JButton();
    private JLabel stepTitleLabel = new JLabel();
    private JScrollPane availDevScrollPane;
    private JLabel selectedDevicesLabel = new JLabel();
    private JLabel availDevicesLabel = new JLabel();
    private JScrollPane selDevScrollPane;
    private JList availableDevicesList = new JList();
    private JList selectedDevicesList = new JList();
    /**
     * Scratch copy of the last indices read from one of the two lists. Add and Remove each reload
     * it before use, so it carries no meaning between events.
     */
    private int[] highlightedDevicesIndices;
    /**
     * Entries are port strings with the rate appended after a comma, as built by
     * addButton_actionPerformed; getDeviceName depends on that comma.
     */
    private ArrayList selectedPorts;
    /**
     * Plain port names with no rate. Index i here is row i of the available list, because the list
     * is always redrawn straight from this collection.
     */
    private ArrayList availablePorts;
    private String instructions = new String("To add serial ports, select them from the Available Ports list, then press Add.\n\nTo remove serial ports, select them from the Selected Ports list, then press Remove.");
    JPanel editPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel sequencePanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    //this attribute gives the dialog access to various back-end functions and data:
    CommunicationsWizard commWizard;
    JButton backButton = new JButton();

    /**
     * Stores the wizard first, because setVisible and every button handler call it. A failure
     * while building the components is printed rather than thrown.
     */
    public CommWizSelectSerial(CommunicationsWizard wiz) {
        commWizard = wiz;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a five-row grid. The title is at row 0, the instructions span row 1 and the list
     * captions are at row 2. Row 3 holds the available list, the Add/Remove panel and the chosen
     * list in columns 0 to 2, and row 4 holds Back, Next and Cancel.
     */
    private void jbInit() throws Exception {
        selectedDevicesLabel.setDisplayedMnemonic('S');
        selectedDevicesLabel.setLabelFor(selDevScrollPane);
        selectedDevicesLabel.setText("Selected Ports:");
        availDevicesLabel.setDisplayedMnemonic('P');
        availDevicesLabel.setLabelFor(availableDevicesList);
        availDevicesLabel.setText("Available Ports:");
        stepTitleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        instructionsTextArea.setEditable(false);
        setLayout(gridBagLayout3);
        instructionsTextArea.setForeground(SystemColor.windowText);
        instructionsTextArea.setMinimumSize(new Dimension(467, 48));
        instructionsTextArea.setPreferredSize(new Dimension(467, 48));
        instructionsTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setText(instructions);
        // Consuming the key event stops the paste key binding from acting on the text area.
        instructionsTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();    //don't allow pasting into this text area
            }
        });
        availableDevicesList.setToolTipText("Serial ports installed on your system and available for use.");
        selectedDevicesList.setToolTipText("Serial ports chosen");
        removeButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        removeButton.setMaximumSize(new Dimension(78, 25));
        removeButton.setMinimumSize(new Dimension(78, 25));
        removeButton.setPreferredSize(new Dimension(78, 25));
        removeButton.setText("< Remove");
        removeButton.setMargin(new Insets(2, 5, 2, 5));
        removeButton.setMnemonic('R');
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeButton_actionPerformed(e);
            }
        });
        addButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        addButton.setMaximumSize(new Dimension(78, 25));
        addButton.setMinimumSize(new Dimension(78, 25));
        addButton.setPreferredSize(new Dimension(78, 25));
        addButton.setText("Add >");
        addButton.setMargin(new Insets(2, 5, 2, 5));
        addButton.setMnemonic('A');
        addButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        nextButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        nextButton.setMaximumSize(new Dimension(78, 25));
        nextButton.setMinimumSize(new Dimension(78, 25));
        nextButton.setPreferredSize(new Dimension(78, 25));
        nextButton.setText("Next >");
        nextButton.setMargin(new Insets(2, 5, 2, 5));
        nextButton.setMnemonic('n');
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                nextButton_actionPerformed();
            }
        });
        cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        cancelButton.setMaximumSize(new Dimension(78, 25));
        cancelButton.setMinimumSize(new Dimension(78, 25));
        cancelButton.setPreferredSize(new Dimension(78, 25));
        cancelButton.setText("Cancel");
        cancelButton.setMargin(new Insets(2, 5, 2, 5));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        stepTitleLabel.setText("Select Ports");
        availDevScrollPane = new JScrollPane(availableDevicesList,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selDevScrollPane = new JScrollPane(selectedDevicesList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selDevScrollPane.setMinimumSize(new Dimension(148, 131));
            selDevScrollPane.setPreferredSize(new Dimension(148, 131));
            availDevScrollPane.setMinimumSize(new Dimension(148, 131));
            availDevScrollPane.setPreferredSize(new Dimension(148, 131));
            editPanel.setLayout(gridBagLayout1);
            editPanel.setBorder(null);
            editPanel.setMinimumSize(new Dimension(90, 112));
            editPanel.setPreferredSize(new Dimension(90, 112));
            sequencePanel.setBorder(null);
            sequencePanel.setMinimumSize(new Dimension(294, 37));
            sequencePanel.setPreferredSize(new java.awt.Dimension(294, 37));
            sequencePanel.setLayout(gridBagLayout2);
            this.setMinimumSize(new java.awt.Dimension(487, 351));
            this.setPreferredSize(new java.awt.Dimension(487, 351));
            backButton.setMnemonic('B');
            backButton.setText("< Back");
            backButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    backButton_actionPerformed();
                }
            });
            this.add(instructionsTextArea,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(18, 9, 0, 9), 0, 0));
            editPanel.add(addButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0));
            editPanel.add(removeButton,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(12, 5, 8, 5), 0, 0));
            this.add(sequencePanel,
                new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(12, 29, 10, 18), -10, 0));
            sequencePanel.add(cancelButton,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(6, 18, 6, 7), 0, 0));
            sequencePanel.add(nextButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(6, 18, 6, 0), 0, 0));
            sequencePanel.add(backButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
            this.add(selDevScrollPane,
                new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 27, 0, 51), 0, 0));
            this.add(availDevicesLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(32, 38, 0, 0), 0, 0));
            this.add(availDevScrollPane,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 9, 0, 0), 0, 0));
            this.add(selectedDevicesLabel,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(32, 53, 0, 0), 0, 0));
            this.add(editPanel,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(28, 25, 25, 0), -5, -30));
            this.add(stepTitleLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(9, 9, 0, 7), 0, 0));
    }

    /**
     * Runs on every showing, so both lists reflect the wizard's current data whenever the user
     * arrives at this step.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            //this section loads the available and selected ports of the commWizard into the lists:
            availablePorts = commWizard.getAvailableDevices();  //these are port names in string format
            selectedPorts = commWizard.getSelectedDevices();

            // The available list shows the strings directly, while the chosen list shows what
            // getSelectedPortNames builds from selectedPorts.
            availableDevicesList.setListData(availablePorts.toArray());
            selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts).toArray());

            // Next starts disabled when nothing is chosen, which stops the wizard moving on with
            // an empty port list. Add and Remove keep it in step after that.
            if (selectedPorts.size() == 0)
                nextButton.setEnabled(false);
            else
                nextButton.setEnabled(true);
            addButton.requestFocus();
        }
        super.setVisible(visible);
    }

    private void removeButton_actionPerformed(ActionEvent e) {
        // Reads from the chosen list. JList returns the indices in increasing order, which the
        // reverse loop below relies on.
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();

        //if there are no highlighted entries to remove, return:
        if (highlightedDevicesIndices.length == 0)
            return;

        //cycle through array, finding selected item in selected list, parsing for just the port designation
        //(without baud rate), and adding the result to the available list:
        for (int i = 0; i < highlightedDevicesIndices.length; i++) {
            // The row index is used directly on selectedPorts, relying on getSelectedPortNames
            // giving one name per entry in the same order. For example, selecting row 1 when the
            // entries are "COM1,115200" and "COM2,115200" takes "COM2,115200" and puts "COM2" back
            // into availablePorts.
            String selDevice = (String) selectedPorts.get(highlightedDevicesIndices[i]);
            availablePorts.add(getDeviceName(selDevice));
        }

        //now go back and remove items from selected list.  Note that it's important to cycle
        //through the selected ports from the highest index to lowest, because if you removed
        //"earlier" ports first the indexes of "later" ports would change dynamically.
        for (int i = highlightedDevicesIndices.length - 1; i >= 0; i--) {
            // The int argument picks ArrayList.remove(int), which removes by position. For rows
            // [1, 3] of [A, B, C, D], removing 3 then 1 leaves [A, C]. In the other order, D would
            // shift to index 2 and remove(3) would throw.
            selectedPorts.remove(highlightedDevicesIndices[i]);
        }

        // Both lists are redrawn from their collections so that rows and indices match again for
        // the next Add or Remove. Returned names are appended to the end of the available list,
        // not put back in their old place.
        availableDevicesList.setListData(availablePorts.toArray());
        selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts).toArray());

        // Next is only turned off here, never on, because a removal cannot make the chosen list
        // non-empty.
        if (selectedPorts.isEmpty())
            nextButton.setEnabled(false);   //disable next button
    }

    /**
     * Mirrors Remove in the other direction, appending each highlighted name to the end of
     * selectedPorts with the default rate attached.
     */
    private void addButton_actionPerformed(ActionEvent e) {
        //only attempt this if there is an available value to add:
        if (availablePorts.isEmpty())
            return;

        highlightedDevicesIndices = availableDevicesList.getSelectedIndices();

        //if there is a list of nothing to add, return:
        if (highlightedDevicesIndices.length == 0)
            return;

        //cycle through array, add selected items to selectedPorts (need to have baud rate with it):
        for (int i = 0; i < highlightedDevicesIndices.length; i++) {
            // For example, highlighting "COM3" adds "COM3,115200", using whatever rate
            // CommWizConfigSerial currently defines.
            selectedPorts.add(availablePorts.get(highlightedDevicesIndices[i]) + "," + CommWizConfigSerial.DEFAULT_BAUD_RATE);
        }
        //now go back and remove items from the available list.  Note that it's important to cycle
        //through the available ports from the highest index to lowest, because if you removed
        //"earlier" ports first the indexes of "later" ports would change dynamically.

        for (int i = highlightedDevicesIndices.length - 1; i >= 0; i--) {
            // Uses the same high-to-low order as Remove, for the same reason. selectedPorts was
            // filled in increasing index order above, so the added ports keep their list order.
            availablePorts.remove(highlightedDevicesIndices[i]);
        }

        availableDevicesList.setListData(availablePorts.toArray());
        selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts).toArray());

        // Enabled unconditionally, because reaching this line means at least one port was just
        // added.
        nextButton.setEnabled(true);   //enable next button
    }

    //takes a device string and splits off the baud rate from the port designation.
    private String getDeviceName(String deviceString) {
        int endIndex = 0;

        //the port designation ends at the comma
        endIndex = deviceString.indexOf(',');
        // Returns everything before the first comma, so "COM3,115200" gives "COM3". The string
        // must contain a comma: with none, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        return deviceString.substring(0, endIndex);
    }

    private void availableDevicesList_valueChanged(ListSelectionEvent e) {
        highlightedDevicesIndices = availableDevicesList.getSelectedIndices();
    }


    private void selectedDevicesList_valueChanged(ListSelectionEvent e) {
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
    }

    /**
     * Stores the chosen list in the wizard before advancing, so the wizard already holds the
     * choice when the next step is shown.
     */
    private void nextButton_actionPerformed() {
        //send back to commWizard the selected devices list.
        commWizard.setSelectedPorts(selectedPorts);

        commWizard.setNextStep();
    }

    /**
     * Leaves cancellation to the wizard; nothing here is rolled back.
     */
    private void cancelButton_actionPerformed() {
        commWizard.cancel();
    }

    /**
     * Goes back without calling setSelectedPorts, so this path does not hand the changes made here
     * to the wizard.
     */
    private void backButton_actionPerformed() {
        commWizard.setPrevStep();
    }
}
