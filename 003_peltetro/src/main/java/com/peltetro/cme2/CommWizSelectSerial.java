/*
 * Builds a wizard page with two lists for moving serial ports between an "available" set and a
 * "selected" set, plus Back, Next and Cancel buttons that hand control back to the owning wizard.
 * Each time the page is shown, it reloads both sets from the wizard. The Add and Remove handlers
 * then edit those two vectors in place and redraw both lists from them. Available entries are bare
 * port names, while selected entries carry a ",115200" suffix that is added on Add and stripped on
 * Remove. Next passes the selected vector back to the wizard and asks it to advance.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;

/**
 * <p>
 * Description: UI for selecting which serial ports are managed by the application.
 * </p>
 */
public class CommWizSelectSerial extends JPanel 
{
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
     * Indices of the rows highlighted in one list, overwritten by whichever handler ran last; the
     * add and remove handlers re-read it from their own list before using it.
     */
    private int[] highlightedDevicesIndices;
    /**
     * Entries have the form "name,115200", as built by the add handler; the selected list shows
     * the names the wizard derives from these entries, not the raw strings.
     */
    private Vector selectedPorts;
    /**
     * Bare port names, without the speed suffix.
     */
    private Vector availablePorts;
    private String instructions =
        new String("To add serial ports, select them from the Available Ports list, " +
                   "then press Add.\n\nTo remove serial ports, select them from the " +
                   "Selected Ports list, then press Remove.");
    JPanel editPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel sequencePanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    CommunicationsWizard commWizard;
    JButton backButton = new JButton();

    /**
     * If jbInit throws, the stack trace is printed and the panel is left only partly built rather
     * than failing construction.
     */
    public CommWizSelectSerial(CommunicationsWizard wiz) 
    {
        commWizard = wiz;
        try 
        {
            jbInit();            
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the scroll panes partway through, then places everything in a grid. Row 0 holds the
     * title, row 1 the instructions across three columns, row 2 the two list labels, row 3 the
     * available list, add/remove column and selected list, and row 4 the navigation buttons in
     * columns 1 and 2.
     */
    private void jbInit() throws Exception 
    {
        selectedDevicesLabel.setDisplayedMnemonic('S');
        selectedDevicesLabel.setLabelFor(selDevScrollPane);
        selectedDevicesLabel.setText("Selected Ports:");
        availDevicesLabel.setDisplayedMnemonic('P');
        availDevicesLabel.setLabelFor(availableDevicesList);
        availDevicesLabel.setText("Available Ports:");
        stepTitleLabel.setFont(new java.awt.Font("Dialog", 1, 13));
        instructionsTextArea.setEditable(false);
        this.setLayout(gridBagLayout3);
        instructionsTextArea.setForeground(SystemColor.windowText);        
        instructionsTextArea.setMinimumSize(new Dimension(467, 48));
        instructionsTextArea.setPreferredSize(new Dimension(467, 48));
        instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setText(instructions);
        
        // Swallows Ctrl+V key presses before the text area handles them; other keys pass through
        // to the read-only area.
        instructionsTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e) 
            {
                if ((e.getKeyCode() == KeyEvent.VK_V) &&
                    (e.isControlDown())) e.consume();
            }
        });
        
        availableDevicesList.setToolTipText("Serial ports installed on your system and available for use.");
        selectedDevicesList.setToolTipText("Serial ports that will be used by " + CompanyInfo.getApplicationName());
        removeButton.setFont(new java.awt.Font("Dialog", 0, 12));
        removeButton.setMaximumSize(new Dimension(78, 25));
        removeButton.setMinimumSize(new Dimension(78, 25));
        removeButton.setPreferredSize(new Dimension(78, 25));
        removeButton.setText("< Remove");
        removeButton.setMargin(new Insets(2, 5, 2, 5));
        removeButton.setMnemonic('R');
        removeButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                removeButton_actionPerformed(e);
            }
        });
        addButton.setFont(new java.awt.Font("Dialog", 0, 12));
        addButton.setMaximumSize(new Dimension(78, 25));
        addButton.setMinimumSize(new Dimension(78, 25));
        addButton.setPreferredSize(new Dimension(78, 25));
        addButton.setText("Add >");
        addButton.setMargin(new Insets(2, 5, 2, 5));
        addButton.setMnemonic('A');
        addButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                addButton_actionPerformed(e);
            }
        });
        nextButton.setFont(new java.awt.Font("Dialog", 0, 12));
        nextButton.setMaximumSize(new Dimension(78, 25));
        nextButton.setMinimumSize(new Dimension(78, 25));
        nextButton.setPreferredSize(new Dimension(78, 25));
        nextButton.setText("Next >");
        nextButton.setMargin(new Insets(2, 5, 2, 5));
        nextButton.setMnemonic('n');
        nextButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                nextButton_actionPerformed();
            }
        });
        cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
        cancelButton.setMaximumSize(new Dimension(78, 25));
        cancelButton.setMinimumSize(new Dimension(78, 25));
        cancelButton.setPreferredSize(new Dimension(78, 25));
        cancelButton.setText("Cancel");
        cancelButton.setMargin(new Insets(2, 5, 2, 5));
        cancelButton.setMnemonic('c');
        cancelButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                cancelButton_actionPerformed();
            }
        });
        stepTitleLabel.setText("Select Ports");
        availDevScrollPane = new JScrollPane(availableDevicesList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        selDevScrollPane = new JScrollPane(selectedDevicesList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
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
        sequencePanel.setPreferredSize(new Dimension(294, 37));
        sequencePanel.setLayout(gridBagLayout2);
        this.setMinimumSize(new Dimension(487, 351));
        this.setPreferredSize(new Dimension(487, 351));
        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                backButton_actionPerformed();
            }
        });
        this.add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 9, 0, 9), 0, 0));
        editPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editPanel.add(removeButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 5, 8, 5), 0, 0));
        this.add(sequencePanel, new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 29, 10, 18), -10, 0));
        sequencePanel.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 18, 6, 7), 0, 0));
        sequencePanel.add(nextButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 18, 6, 0), 0, 0));
        // Back sits in grid column 0 and Next in column 2, leaving column 1 empty, with Cancel in
        // column 3.
        sequencePanel.add(backButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(selDevScrollPane, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 27, 0, 51), 0, 0));
        this.add(availDevicesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(32, 38, 0, 0), 0, 0));
        this.add(availDevScrollPane, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        this.add(selectedDevicesLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(32, 53, 0, 0), 0, 0));
        this.add(editPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(28, 25, 25, 0), -5, -30));
        this.add(stepTitleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 9, 0, 7), 0, 0));
    }
    
    /**
     * On show, it refreshes both vectors and lists from the wizard before the panel becomes
     * visible, so edits made on other steps are picked up. Hiding only delegates to the
     * superclass.
     */
    public void setVisible(boolean flag)
    {
        if(flag)
        {
            availablePorts = commWizard.getAvailableDevices();
            selectedPorts = commWizard.getSelectedDevices();
            availableDevicesList.setListData(availablePorts);
            selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts));
            // Next is usable only when at least one port is already selected, for example when
            // returning to this step.
            if(selectedPorts.size() == 0)
            {
                nextButton.setEnabled(false);
            }
            else
            {
                nextButton.setEnabled(true);
            }
            addButton.requestFocus();
        }

        super.setVisible(flag);
    }

    /**
     * Moves the highlighted selected ports back to the available list. Selected-list rows are used
     * directly as indices into selectedPorts, so the displayed names must line up one-for-one with
     * the vector.
     */
    private void removeButton_actionPerformed(ActionEvent e) 
    {
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
        if(highlightedDevicesIndices.length == 0) return;
        for(int i = 0; i < highlightedDevicesIndices.length; i++)
        {
            String selDevice = (String)selectedPorts.get(highlightedDevicesIndices[i]);
            // Strips the speed suffix so the available list holds bare names again.
            availablePorts.add(getDeviceName(selDevice));
        }

        // Removes in reverse because getSelectedIndices returns ascending indices. With [a,b,c,d]
        // and indices [1,3], removing 3 then 1 leaves [a,c]. Going forward would remove b first
        // and then find index 3 out of range in [a,c,d].
        for(int i = highlightedDevicesIndices.length - 1; i >= 0; i--)
        {
            selectedPorts.remove(highlightedDevicesIndices[i]);
        }
        
        // Resetting the list data is what redraws both lists after the vectors are edited in
        // place.
        availableDevicesList.setListData(availablePorts);
        selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts));
        // Next is only disabled here, never enabled, since removal can only shrink the selection.
        if(selectedPorts.isEmpty())
        {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Moves the highlighted available ports into the selected vector, each tagged with the fixed
     * speed 115200, for example "COM1" becomes "COM1,115200".
     */
    private void addButton_actionPerformed(ActionEvent e) 
    {
        // With nothing available, there is nothing to select, so it returns early.
        if(availablePorts.isEmpty()) return;

        highlightedDevicesIndices = availableDevicesList.getSelectedIndices();
        if(highlightedDevicesIndices.length == 0) return;
        for(int i = 0; i < highlightedDevicesIndices.length; i++)
        {
            selectedPorts.add( 
                availablePorts.get(highlightedDevicesIndices[i]) + "," + "115200");
        }
        // Reverse order keeps the lower indices valid while higher rows are removed, just as in
        // the remove handler.
        for(int i = highlightedDevicesIndices.length - 1; i >= 0; i--)
        {
            availablePorts.remove(highlightedDevicesIndices[i]);
        }
        
        availableDevicesList.setListData(availablePorts);
        selectedDevicesList.setListData(commWizard.getSelectedPortNames(selectedPorts));
        // At least one port was just added here, since empty highlights return earlier, so Next
        // can be enabled without checking the size.
        nextButton.setEnabled(true);
    }

    /**
     * Returns the text before the first comma, so "COM3,115200" gives "COM3". It expects each
     * entry to contain a comma, as every entry built by the add handler does.
     */
    private String getDeviceName(String deviceString)
    {
        int endIndex = 0;
        endIndex = deviceString.indexOf(',');
        return deviceString.substring(0, endIndex);
    }

    /**
     * Copies the available list's current highlight into the shared index field.
     */
    private void availableDevicesList_valueChanged(ListSelectionEvent e) 
    {
        highlightedDevicesIndices = availableDevicesList.getSelectedIndices();
    }

    /**
     * Copies the selected list's current highlight into the same shared field, replacing any
     * highlight recorded from the other list.
     */
    private void selectedDevicesList_valueChanged(ListSelectionEvent e) 
    {
        highlightedDevicesIndices = selectedDevicesList.getSelectedIndices();
    }

    /**
     * The wizard receives the page's selected vector with its "name,speed" entries before it is
     * asked to move to the next step.
     */
    private void nextButton_actionPerformed() 
    {
        commWizard.setSelectedPorts(selectedPorts);
        commWizard.setNextStep();
    }

    /**
     * Hands cancellation to the wizard; this page changes no state of its own.
     */
    private void cancelButton_actionPerformed() 
    {
        commWizard.cancel();
    }

    /**
     * Moves back without saving the selection; the next time this page is shown, setVisible
     * reloads both sets from the wizard.
     */
    private void backButton_actionPerformed() 
    {
        commWizard.setPrevStep();
    }
}
