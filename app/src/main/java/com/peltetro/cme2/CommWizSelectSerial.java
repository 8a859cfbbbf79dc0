/*
 * Lets the user move serial ports between a list of available port names and a list of selected
 * port entries, then hands the selection to the CommunicationsWizard. Showing the panel loads both
 * lists from the wizard. Add turns each highlighted name into an entry name,115200,16, and Remove
 * strips an entry back to its name; both rebuild the two JLists from the two ArrayLists. The
 * selected JList shows names from the wizard's getSelectedPortNames, yet its highlighted indices
 * are used directly against selectedPorts. Next is enabled only while at least one port is
 * selected, and pressing it stores the list in the wizard before advancing.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;

/**
 *****************************************************************************************
 * <p>
 * This class is a step in the Communications Wizard. The user selects the desired
 * serial ports for communications.
 * <p>
 *****************************************************************************************
 ******/
public class CommWizSelectSerial extends JPanel
{
    /**
     * Read-only instructions of fixed 467 by 48 size; the key listener added in jbInit also blocks
     * Ctrl+V on it.
     */
    private JTextArea instructionsTextArea = new JTextArea();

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
     * Indices read on the latest Add or Remove press, in ascending order as JList returns them;
     * overwritten on each press.
     */
    private int[] highlightedDevicesIndices;
    /**
     * Port entries of the form name,baud,count, reloaded from the wizard whenever the panel is
     * shown.
     */
    private ArrayList selectedPorts;
    /**
     * Plain port names such as COM3; ports removed from the selection are appended at the end.
     */
    private ArrayList availablePorts;

    private String instructions = new String(
        "To add serial ports, select them " + "from the Available Ports list, then press Add." +
            "\n\n" + "To remove serial ports, select them "
            + "from the Selected Ports list, then press Remove.");

    JPanel editPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel sequencePanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    CommunicationsWizard commWizard;
    JButton backButton = new JButton();

    /**
     * Keeps the wizard for navigation and port data, then builds the components; an exception
     * while building is printed, and the panel is left as far as it got.
     */
    public CommWizSelectSerial(CommunicationsWizard wiz)
    {
        this.commWizard = wiz;
        try
        {
            jbInit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     **************************************************************************************
     * Initialize this panel's UI. Defines the GUI layout and appearance.
     **************************************************************************************
     */
    private void jbInit() throws Exception
    {
        this.selectedDevicesLabel.setDisplayedMnemonic('S');
        this.selectedDevicesLabel.setLabelFor(selDevScrollPane);
        this.selectedDevicesLabel.setText("Selected Ports:");
        this.availDevicesLabel.setDisplayedMnemonic('P');
        this.availDevicesLabel.setLabelFor(availableDevicesList);
        this.availDevicesLabel.setText("Available Ports:");
        this.stepTitleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        this.instructionsTextArea.setEditable(false);
        this.setLayout(gridBagLayout3);
        this.instructionsTextArea.setForeground(SystemColor.windowText);
        this.instructionsTextArea.setMinimumSize(new Dimension(467, 48));
        this.instructionsTextArea.setPreferredSize(new Dimension(467, 48));
        this.instructionsTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.instructionsTextArea.setBackground(SystemColor.control);
        this.instructionsTextArea.setText(instructions);
        // Consuming Ctrl+V in a key listener stops the event before Swing's key bindings see it,
        // so paste has no effect in this text area.
        this.instructionsTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e)
            {
                if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        this.availableDevicesList.setToolTipText(
            "Serial ports installed on your system and " + "available for use.");
        this.selectedDevicesList.setToolTipText("Serial ports chosen");
        this.removeButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.removeButton.setMaximumSize(new Dimension(78, 25));
        this.removeButton.setMinimumSize(new Dimension(78, 25));
        this.removeButton.setPreferredSize(new Dimension(78, 25));
        this.removeButton.setText("< Remove");
        this.removeButton.setMargin(new Insets(2, 5, 2, 5));
        this.removeButton.setMnemonic('R');
        this.removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                removeButton_actionPerformed(e);
            }
        });
        this.addButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.addButton.setMaximumSize(new Dimension(78, 25));
        this.addButton.setMinimumSize(new Dimension(78, 25));
        this.addButton.setPreferredSize(new Dimension(78, 25));
        this.addButton.setText("Add >");
        this.addButton.setMargin(new Insets(2, 5, 2, 5));
        this.addButton.setMnemonic('A');
        this.addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                addButton_actionPerformed(e);
            }
        });
        this.nextButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.nextButton.setMaximumSize(new Dimension(78, 25));
        this.nextButton.setMinimumSize(new Dimension(78, 25));
        this.nextButton.setPreferredSize(new Dimension(78, 25));
        this.nextButton.setText("Next >");
        this.nextButton.setMargin(new Insets(2, 5, 2, 5));
        this.nextButton.setMnemonic('n');
        this.nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed();
            }
        });
        this.cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.cancelButton.setMaximumSize(new Dimension(78, 25));
        this.cancelButton.setMinimumSize(new Dimension(78, 25));
        this.cancelButton.setPreferredSize(new Dimension(78, 25));
        this.cancelButton.setText("Cancel");
        this.cancelButton.setMargin(new Insets(2, 5, 2, 5));
        this.cancelButton.setMnemonic('c');
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        this.stepTitleLabel.setText("Select Ports");
        // Both lists get scroll panes that show bars only as needed, sized to the same fixed 148
        // by 131 below.
        this.availDevScrollPane = new JScrollPane(this.availableDevicesList, //
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, //
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.selDevScrollPane = new JScrollPane(selectedDevicesList, //
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, //
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.selDevScrollPane.setMinimumSize(new Dimension(148, 131));
        this.selDevScrollPane.setPreferredSize(new Dimension(148, 131));
        this.availDevScrollPane.setMinimumSize(new Dimension(148, 131));
        this.availDevScrollPane.setPreferredSize(new Dimension(148, 131));
        editPanel.setLayout(gridBagLayout1);
        editPanel.setBorder(null);
        editPanel.setMinimumSize(new Dimension(90, 112));
        editPanel.setPreferredSize(new Dimension(90, 112));
        sequencePanel.setBorder(null);
        sequencePanel.setMinimumSize(new Dimension(294, 37));
        sequencePanel.setPreferredSize(new Dimension(294, 37));
        sequencePanel.setLayout(gridBagLayout2);
        this.setMinimumSize(new Dimension(487, 351));
        this.setPreferredSize(new Dimension(487, 351));
        this.backButton.setMnemonic('B');
        this.backButton.setText("< Back");
        this.backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }
        });
        // Main grid: title in row 0, instructions across three columns in row 1, list labels in
        // row 2, then the available list, the Add/Remove panel and the selected list in columns 0
        // to 2 of row 3, navigation in row 4.
        this.add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(18, 9, 0, 9), 0, 0));
        editPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(5, 5, 0, 5), 0, 0));
        // Remove sits at gridy 2 with row 1 empty, and its insets space it below Add.
        editPanel.add(removeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(12, 5, 8, 5), 0, 0));
        // The negative ipadx lowers the width given to the navigation panel by 10 pixels.
        this.add(sequencePanel, new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0//
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, //
            new Insets(12, 29, 10, 18), -10, 0));
        sequencePanel.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(6, 18, 6, 7), 0, 0));
        sequencePanel.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(6, 18, 6, 0), 0, 0));
        // Back is in column 0 and Next in column 2, leaving column 1 empty, and Cancel is
        // rightmost in column 3.
        sequencePanel.add(backButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(0, 0, 0, 0), 0, 0));
        this.add(selDevScrollPane, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(0, 27, //
                0, 51), 0, 0));
        this.add(availDevicesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0//
            , GridBagConstraints.WEST, GridBagConstraints.NONE, //
            new Insets(32, 38, 0, 0), 0, 0));
        this.add(availDevScrollPane, //
            new GridBagConstraints(0, 3, 1, 1, 1, 1.0//
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
                new Insets(0, 9, 0, 0), 0, 0));
        this.add(selectedDevicesLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0//
            , GridBagConstraints.WEST, GridBagConstraints.NONE, //
            new Insets(32, 53, 0, 0), 0, 0));
        this.add(editPanel, //
            new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0//
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, //
                new Insets(28, 25, 25, 0), -5, -30));
        this.add(stepTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0//
            , GridBagConstraints.WEST, GridBagConstraints.NONE, //
            new Insets(9, 9, 0, 7), 0, 0));
    }

    /**
     **************************************************************************************
     * Override the setVisible method in order to perform some initialization whenever the
     * user moves forward or backward to this page. Call the super class's method after
     * performing the initialization.
     * 
     * @param visible
     *            A flag that indicates whether the panel is visible or not.
     **************************************************************************************
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Both lists are fetched again from the wizard every time the panel is shown.
            availablePorts = commWizard.getAvailableDevices();
            selectedPorts = commWizard.getSelectedDevices();
            this.availableDevicesList.setListData(this.availablePorts.toArray());
            this.selectedDevicesList.setListData(commWizard.getSelectedPortNames(
                selectedPorts).toArray());
            // Next starts disabled when no port is selected; Add and Remove keep it in step from
            // then on.
            if (this.selectedPorts.size() == 0)
                this.nextButton.setEnabled(false);
            else
                this.nextButton.setEnabled(true);
            this.addButton.requestFocus();
        }
        // The superclass call comes last so the panel appears with its lists already filled.
        super.setVisible(visible);
    }

    /***********************************************************************************************
     * When this button is pressed, the highlighted selected ports devices are removed from the list
     * of selected ports and added to the list of available ports.
     **********************************************************************************************/
    private void removeButton_actionPerformed(ActionEvent e)
    {
        // The indices refer to rows of the displayed name list but are used as positions in
        // selectedPorts, so that list must show one name per entry in entry order.
        highlightedDevicesIndices = this.selectedDevicesList.getSelectedIndices();
        // Nothing happens when no row is highlighted.
        if (highlightedDevicesIndices.length == 0)
            return;
        // All entries are copied before any removal so that the indices still point at the right
        // rows.
        for (int i = 0; i < highlightedDevicesIndices.length; i++)
        {
            // Only the name goes back, e.g. "COM3,115200,32" returns as "COM3", so re-adding the
            // port resets baud and count to 115200 and 16. The name is appended at the end of the
            // available list, not at its former place.
            String selDevice = (String) selectedPorts.get(highlightedDevicesIndices[i]);
            availablePorts.add(getDeviceName(selDevice));
        }

        // Removal runs from the highest index down: with rows 1 and 3 highlighted, removing 3
        // first leaves row 1 in place, whereas removing 1 first would shift the old row 3 to index
        // 2.
        for (int i = highlightedDevicesIndices.length - 1; i >= 0; i--)
            selectedPorts.remove(highlightedDevicesIndices[i]);

        // setListData installs a new model, which also clears the highlighting in both lists.
        this.availableDevicesList.setListData(this.availablePorts.toArray());
        this.selectedDevicesList.setListData(commWizard.getSelectedPortNames(
            selectedPorts).toArray());
        // Removing can only disable Next, once the last entry is gone.
        if (selectedPorts.isEmpty())
            nextButton.setEnabled(false);

    }

    /***********************************************************************************************
     * When this button is pressed, the highlighted available ports devices are removed from the
     * list of available ports and added to the list of selected ports.
     **********************************************************************************************/
    private void addButton_actionPerformed(ActionEvent e)
    {
        // An empty available list returns before the selection is even read.
        if (availablePorts.isEmpty())
            return;
        highlightedDevicesIndices = this.availableDevicesList.getSelectedIndices();
        if (highlightedDevicesIndices.length == 0)
            return;
        for (int i = 0; i < highlightedDevicesIndices.length; i++)
        {
            // Each name becomes a three-field entry, e.g. "COM3" gives "COM3,115200,16", the
            // format CommWizConfigSerial splits on commas.
            this.selectedPorts.add(this.availablePorts //
                .get(highlightedDevicesIndices[i]) + "," + //
                CommWizConfigSerial.DEFAULT_BAUD_RATE + //
                ",16");
        }

        // Same high-to-low order as in Remove, so earlier removals do not shift later indices.
        for (int i = highlightedDevicesIndices.length - 1; i >= 0; i--)
            this.availablePorts.remove(highlightedDevicesIndices[i]);

        this.availableDevicesList.setListData(this.availablePorts.toArray());
        this.selectedDevicesList.setListData(commWizard.getSelectedPortNames(
            selectedPorts).toArray());
        // At least one entry was just added, so Next can be enabled without checking.
        nextButton.setEnabled(true);
    }

    /***********************************************************************************************
     * Return device name, e.g. COM3, from comm port string
     **********************************************************************************************/
    private String getDeviceName(String deviceString)
    {
        // The name is everything before the first comma, e.g. "COM3,115200,16" gives "COM3". A
        // string without a comma makes indexOf return -1 and substring throw
        // StringIndexOutOfBoundsException; every entry built by Add has two commas.
        int endIndex = 0;
        endIndex = deviceString.indexOf(',');
        return deviceString.substring(0, endIndex);
    }

    /***********************************************************************************************
     * When the user selects a node(s) from the list, the array of highlighted devices is updated.
     **********************************************************************************************/
    private void availableDevicesList_valueChanged(ListSelectionEvent e)
    {
        highlightedDevicesIndices = this.availableDevicesList.getSelectedIndices();
    }

    /***********************************************************************************************
     * When the user selects a node(s) from the list, the array of highlighted devices is updated.
     **********************************************************************************************/
    private void selectedDevicesList_valueChanged(ListSelectionEvent e)
    {
        highlightedDevicesIndices = this.selectedDevicesList.getSelectedIndices();
    }

    /***********************************************************************************************
     * When the user presses the next button, call the CommunicationsWizard's setNextStep method so
     * that this panel's next sibling panel can be displayed.
     **********************************************************************************************/
    private void nextButton_actionPerformed()
    {
        // The list is stored before setNextStep, so the wizard holds the current selection when it
        // moves on.
        this.commWizard.setSelectedPorts(selectedPorts);
        this.commWizard.setNextStep();
    }

    /***********************************************************************************************
     * When the user presses the cancel button, call the CommunicationsWizard's cancel method to
     * close the dialog box and abort the operation.
     **********************************************************************************************/
    private void cancelButton_actionPerformed()
    {
        // Nothing is stored in the wizard before cancelling.
        commWizard.cancel();
    }

    /***********************************************************************************************
     * When the user presses the back button, call the CommunicationsWizard's setPrevStep method so
     * that the previous panel is displayed.
     **********************************************************************************************/
    private void backButton_actionPerformed()
    {
        // Unlike Next, Back does not store selectedPorts in the wizard first.
        commWizard.setPrevStep();
    }
}
