/*
 * Lets the user review the ports chosen in the port-selection step and set how many multi-drop
 * nodes to scan on them before finishing the wizard. Each port entry is a comma-separated string:
 * the first field is the port name, the second the baud rate and the third the node count, as
 * CommWizSelectSerial builds it. Showing the panel loads the entries from the CommunicationsWizard
 * and reads the node count from the first entry to set the check box. The check box then switches
 * one shared count between 127 and 16. Finish rewrites every entry with that count and hands the
 * list to the wizard, while Back and Cancel only delegate to it.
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;

/**
 *****************************************************************************************
 * <p>
 * This class is a step in the Communications Wizard. The user configures the selected
 * serial ports for communications.
 * <p>
 *****************************************************************************************
 ******/
public class CommWizConfigSerial extends JPanel
{
    /**
     * Text placed in the baud label whenever a port row is selected, and the baud field
     * CommWizSelectSerial writes into every new entry; this panel never shows any other rate.
     */
    public final static String DEFAULT_BAUD_RATE = "115200";

    JTextPane instructionsTextPane = new JTextPane();
    private String instructions =
        new String("Select one or more serial ports from the list, " + "then select the baud rate.");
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
     * Port entries of the form name,baud,count, replaced by the wizard's list each time the panel
     * is shown and rebuilt by updateSelectedPorts before Finish.
     */
    private ArrayList selectedPorts = new ArrayList();
    JPanel sequencePanel = new JPanel();
    JPanel baudPanel = new JPanel();
    JPanel mutliDropPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JCheckBox multiDropCheckBox = new JCheckBox();
    CommunicationsWizard commWizard;
    /**
     * setVisible sets it around setListData and clears it just before setSelectedIndex(0), so only
     * that final selection reaches the baud label.
     */
    private boolean m_inhibitGuiEvents; // init GUI without causing events
    /**
     * Node count as a decimal string, one value for all ports: set from the first entry when the
     * panel is shown and from the check box on each click, then copied into every entry at Finish.
     */
    private String maxMultiDrop;

    /**
     * Keeps the wizard for navigation and port data, then builds the components; an exception
     * while building is printed, and the panel is left as far as it got.
     */
    public CommWizConfigSerial(CommunicationsWizard wiz)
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
        multiDropCheckBox.setMnemonic('s');
        multiDropCheckBox.setText("Scan for all 127 nodes");
        multiDropCheckBox
            .setToolTipText("When selected, all 127 nodes will be scanned for serial multi-drop" +
                " which takes about 14 seconds to complete, otherwise only the first" +
                " 16 nodes are scanned");
        // An ActionListener fires on user clicks but not on setSelected, so initMultiDropSettings
        // can set the box without overwriting the count it has just read.
        multiDropCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                multiDropCheckBox_actionPerformed();
            }
        });
        this.selectedDevicesLabel.setDisplayedMnemonic('S');
        this.selectedDevicesLabel.setLabelFor(selDevScrollPane);
        this.selectedDevicesLabel.setText("Selected Ports:");
        this.stepTitleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 13));
        this.instructionsTextPane.setEditable(false);
        this.setLayout(gridBagLayout3);
        this.backButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.backButton.setMaximumSize(new Dimension(78, 25));
        this.backButton.setMinimumSize(new Dimension(78, 25));
        this.backButton.setPreferredSize(new Dimension(78, 25));
        this.backButton.setText("< Back");
        this.backButton.setMargin(new Insets(2, 5, 2, 5));
        this.backButton.setMnemonic('b');
        this.backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }
        });
        this.finishButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.finishButton.setMaximumSize(new Dimension(78, 25));
        this.finishButton.setMinimumSize(new Dimension(78, 25));
        this.finishButton.setPreferredSize(new Dimension(78, 25));
        this.finishButton.setText("Finish");
        this.finishButton.setMargin(new Insets(2, 5, 2, 5));
        this.finishButton.setMnemonic('f');
        this.finishButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                finishButton_actionPerformed();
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
        this.instructionsTextPane.setForeground(SystemColor.windowText);
        this.instructionsTextPane.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        this.instructionsTextPane.setBackground(SystemColor.control);
        this.instructionsTextPane.setText(instructions);
        this.baudLabel.setDisplayedMnemonic('R');
        this.baudLabel.setText("Baud Rate:");
        this.stepTitleLabel.setText("Configure Serial Ports");
        // The list is wrapped here so that scroll bars appear only when the names overflow the
        // fixed 148 by 131 size set next.
        this.selDevScrollPane = new JScrollPane(selectedDevicesList, //
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, //
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.selDevScrollPane.setMinimumSize(new Dimension(148, 131));
        this.selDevScrollPane.setPreferredSize(new Dimension(148, 131));
        String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
        this.selectedDevicesList.setToolTipText("Serial ports that will be used by " + s);
        // Every selection change goes to selectedDevicesList_valueChanged, which honours
        // m_inhibitGuiEvents.
        this.selectedDevicesList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)
            {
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
        mutliDropPanel.setLayout(gridBagLayout4);
        mutliDropPanel.setBorder(null);
        mutliDropPanel.setMinimumSize(new Dimension(161, 60));
        mutliDropPanel.setPreferredSize(new Dimension(161, 60));
        mutliDropPanel.setBorder(BorderFactory.createTitledBorder("Multi-drop Settings"));
        // Main grid: title in row 0, instructions in row 1, list label in row 2, list and the
        // right-hand settings in row 3, navigation buttons in row 4 across columns 1 and 2.
        this.add(stepTitleLabel, //
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0//
                , GridBagConstraints.WEST, GridBagConstraints.NONE, //
                new Insets(9, 10, 0, 0), 0, 0));
        mutliDropPanel.add(multiDropCheckBox, new GridBagConstraints(0, 0, 1, 1,
            0.0, 0.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(0, 6, 0, 7), 0, 0));
        sequencePanel.add(cancelButton, //
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0//
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
                new Insets(4, 12, 6, 7), 0, 0));
        sequencePanel.add(backButton, //
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0//
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
                new Insets(4, 3, 6, 0), 0, 0));
        sequencePanel.add(finishButton, //
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0//
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
                new Insets(4, 13, 6, 0), 0, 0));
        baudPanel.add(baudRateLabel,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0//
                , GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, //
                new Insets(5, 8, 10, 15), 0, 0));
        baudPanel.add(baudLabel, //
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0//
                , GridBagConstraints.WEST, GridBagConstraints.NONE, //
                new Insets(5, 5, 10, 0), 0, 0));
        add(selectedDevicesLabel, //
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0//
                , GridBagConstraints.WEST, GridBagConstraints.NONE, //
                new Insets(21, 35, 0, 0), 0, 0));
        add(instructionsTextPane, //
            new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0//
                , GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, //
                new Insets(17, 10, 0, 16), 3, 11));
        add(sequencePanel, //
            new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0//
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
                new Insets(18, 9, 11, 16), 0, 0));
        add(selDevScrollPane, //
            new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0//
                , GridBagConstraints.WEST, GridBagConstraints.NONE, //
                new Insets(0, 20, 0, 0), 0, 0));
        // baudPanel and mutliDropPanel share cell (2, 3); the 70-pixel bottom inset here lifts the
        // baud panel and the 50-pixel top inset below lowers the multi-drop panel, so they sit one
        // above the other.
        add(baudPanel, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(0, 0, 70, 33), 0, 0));
        add(mutliDropPanel, new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0//
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, //
            new Insets(50, 0, 0, 33), 0, 0));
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
        // Only showing reloads state; hiding just passes through, so a check box change is re-read
        // from the first entry if the user goes Back and returns without Finish.
        if (visible)
        {
            m_inhibitGuiEvents = true;
            // The JList shows the names the wizard derives from these entries, not the raw
            // strings.
            selectedPorts = commWizard.getSelectedDevices();

            selectedDevicesList.setListData(commWizard.getSelectedPortNames(
                selectedPorts).toArray());
            // Must follow the refresh of selectedPorts, because it reads the first entry.
            initMultiDropSettings();
            // The flag is cleared before selecting row 0 so that this selection does reach the
            // handler and fills the baud label with 115200.
            m_inhibitGuiEvents = false;
            selectedDevicesList.setSelectedIndex(0);
            finishButton.requestFocus();
        }
        // The superclass call comes last so the panel appears with its data already loaded.
        super.setVisible(visible);
    }

    /**************************************************************************************
     * Initialize multi-drop settings from the first selected port. If that port has no
     * multi-drop value, default to 16 nodes.
     **************************************************************************************/
    private void initMultiDropSettings()
    {
        // The third comma-separated field of a port entry holds the max multi-drop count
        String line = (String) selectedPorts.get(0);
        // The get(0) just above needs at least one entry; CommWizSelectSerial keeps its Next
        // button disabled while its list is empty. Example: "COM3,115200,32" splits into three
        // fields, so maxMultiDrop becomes "32", while an entry with only a name and baud goes to
        // the else branch.
        String[] lineSegs = line.split(",");
        if (lineSegs.length > 2)
        {
            maxMultiDrop = lineSegs[2];
        } else
        {
            // Yields the string "16", the same default count CommWizSelectSerial writes into new
            // entries.
            maxMultiDrop = Short.toString(Short.valueOf((short) 16));
        }

        // Any count other than 16 checks the box, e.g. "32" as well as "127", and the count is
        // left as read, so Finish writes 32 unless the box is clicked. A field that is not a
        // decimal short makes parseShort throw NumberFormatException.
        if (Short.parseShort(maxMultiDrop) == 16)
        {
            multiDropCheckBox.setSelected(false);
        } else
        {
            multiDropCheckBox.setSelected(true);
        }
    }

    /**
     * Keeps the name and baud of each entry and replaces the third field with maxMultiDrop, e.g.
     * "COM3,115200,16" becomes "COM3,115200,127" after the box is checked; any fourth field is
     * dropped.
     */
    private void updateSelectedPorts()
    {
        // Update the list of selected ports to use the max multiDrop
        // from the checkbox.
        String[] portsList = new String[selectedPorts.size()];
        // The entries are copied out first because the same list is then cleared and refilled in
        // place, in the same order.
        selectedPorts.toArray(portsList);
        selectedPorts.clear();
        for (int i = 0; i < portsList.length; i++)
        {
            String[] lineSegs = portsList[i].split(",");
            // Each entry needs at least two comma-separated fields, or lineSegs[1] throws
            // ArrayIndexOutOfBoundsException.
            String newValue = lineSegs[0] + "," + lineSegs[1] + "," + maxMultiDrop;
            selectedPorts.add(newValue);
        }
    }

    /***********************************************************************************************
     * When the user selects a serial port, set the baud rate label
     **********************************************************************************************/
    private void selectedDevicesList_valueChanged()
    {
        // Skips events raised while setVisible refills the list.
        if (m_inhibitGuiEvents)
            return;
        // Only the label changes; the baud field stored in the entries is untouched, so Finish
        // keeps whatever rate each entry already had.
        baudRateLabel.setText(DEFAULT_BAUD_RATE);
    }

    /***********************************************************************************************
     * When the user presses the back button, call the CommunicationsWizard's setPrevStep method
     * so that this panel's previous sibling panel can be displayed.
     **********************************************************************************************/
    private void backButton_actionPerformed()
    {
        // Nothing is saved back first; selectedPorts and maxMultiDrop are reloaded from the wizard
        // when the panel is shown again.
        this.commWizard.setPrevStep();
    }

    /***********************************************************************************************
     * When the user presses the finish button, call the CommunicationsWizard's finish method to
     * close the dialog box.
     **********************************************************************************************/
    private void finishButton_actionPerformed()
    {
        // Must run before finish so the list handed over carries the chosen node count.
        updateSelectedPorts();
        commWizard.finish(selectedPorts);
    }

    /***********************************************************************************************
     * When the user presses the cancel button, call the CommunicationsWizard's cancel method to
     * close the dialog box.
     **********************************************************************************************/
    private void cancelButton_actionPerformed()
    {
        // Nothing is written back before cancelling.
        commWizard.cancel();
    }

    /***********************************************************************************************
     * When the multi-drop check box changes state, set the appropriate default for max nodes
     **********************************************************************************************/
    private void multiDropCheckBox_actionPerformed()
    {
        // Reads the state after the click: checked means scan all 127 nodes, cleared means only
        // the first 16, matching the check box tool tip.
        if (multiDropCheckBox.isSelected())
        {
            maxMultiDrop = Short.toString(Short.valueOf((short) 127));
        } else
        {
            maxMultiDrop = Short.toString(Short.valueOf((short) 16));
        }
    }
}
