/*
 * Lets the user pick a serial port and baud rate and writes the pair to the comm config file. Each
 * time the dialog is shown, show() first rebuilds the port list from DirectSerial. It then
 * preselects either the saved settings read through the program manager or, when nothing is saved,
 * the first port and the highest baud rate. showCurrentSettings parses the saved line back into
 * the two combo boxes, and okButton_actionPerformed writes the selections before passing control
 * to the base dialog.
 */
package com.peltetro.cmelite;

import com.peltetro.cme2.CommunicationsWizard;
import com.peltetro.cme2.DirectSerial;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Dialog for choosing the comm port and baud rate. On OK the choice is saved to CONFIG_FILE_NAME,
 * the file the program manager opens the link from, as one line in the form "port,baud", for
 * example "COM1,115200".
 */
public class CommConfigScreen extends CME2Dialog
{
    public static final String CONFIG_FILE_NAME = CommunicationsWizard.commConfigFileName;
    JLabel availablePortsLabel = new JLabel();
    JComboBox availablePortsComboBox = new JComboBox();
    JLabel baudRateLabel = new JLabel();
    /**
     * Baud choices in ascending order; DEFAULT_BAUD_RATE reads index 3 of this array, so
     * reordering it changes the default and shortening it below four entries makes construction
     * throw.
     */
    private String baudRates[] = {"9600", "19200", "57600", "115200"};
    JComboBox baudRateComboBox = new JComboBox(baudRates);
    private final String DEFAULT_BAUD_RATE = baudRates[3];
    private RandomAccessFile configFile = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public CommConfigScreen(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // The frame is cast to MainFrame, or stays null as the no-argument constructor passes;
        // show() later reaches the program manager through this field.
        mainFrame = (MainFrame)frame;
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

    public CommConfigScreen()
    {
        this(null, "", false);
    }

    protected void jbInit() throws Exception
    {
        super.jbInit();
        setResizable(false);
        availablePortsLabel.setDisplayedMnemonic('V');
        availablePortsLabel.setLabelFor(availablePortsComboBox);
        availablePortsLabel.setText("Comm Port:");
        getContentPane().setLayout(gridBagLayout1);
        baudRateLabel.setDisplayedMnemonic('B');
        baudRateLabel.setLabelFor(baudRateComboBox);
        baudRateLabel.setText("Baud Rate:");
        availablePortsComboBox.setMinimumSize(new Dimension(97, 24));
        availablePortsComboBox.setPreferredSize(new Dimension(97, 24));
        baudRateComboBox.setMinimumSize(new Dimension(71, 24));
        baudRateComboBox.setPreferredSize(new Dimension(71, 24));
        getContentPane().add(baudRateLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                                                                   0.0
                                                                   , GridBagConstraints.WEST
                                                                   , GridBagConstraints.NONE,
                                                                   new Insets(26, 13, 0, 0), 0,
                                                                   0));
        getContentPane().add(baudRateComboBox, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 10, 0, 0), 0, 0));
        getContentPane().add(availablePortsComboBox,
                             new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(23, 10, 0, 0), 0, 0));
        getContentPane().add(availablePortsLabel,
                             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    , GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(23, 13, 0, 0), 0, 0));
        getContentPane().add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(46, 16, 14, 11), 0
                , 0));
        getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(46, 0, 14, 0), 0,
                                                              0));
    }

    public void show()
    {
        // The port list is rebuilt before any selection is made, because setSelectedItem on this
        // non-editable JComboBox only selects an item already in its list.
        setupAvailablePorts();
        ArrayList configData = mainFrame.programMgr.readCommConfigData(false);
        // Only the first entry of the returned list is used; an empty list is handled the same as
        // having no saved setting.
        String deviceInfo = configData.isEmpty() ? null : (String)configData.get(0);
        if (deviceInfo == null)
        {
            // Selects the first listed port, if any port is listed.
            if (availablePortsComboBox.getItemCount() > 0)
            {
                availablePortsComboBox.setSelectedIndex(0);
            }
            baudRateComboBox.setSelectedItem(DEFAULT_BAUD_RATE);
        }
        else
        {
            showCurrentSettings(deviceInfo);
        }
        super.show();
    }

    private void setupAvailablePorts()
    {
        // getAvailablePorts writes into this fixed 128-slot array; slots left null are skipped
        // below, so the combo box receives the found ports in array order with the gaps removed.
        String[] portList = new String[128];
        new DirectSerial().getAvailablePorts(portList);
        ArrayList ports = new ArrayList();
        for (int i = 0; i < portList.length; i++)
        {
            if (portList[i] != null)
            {
                ports.add(portList[i]);
            }
        }
        Utility.setupComboBox(availablePortsComboBox, ports);
    }

    private void showCurrentSettings(String deviceInfo)
    {
        // Splits at the first comma (0x2C): for "COM1,115200" endIndex is 4, giving port "COM1"
        // and baud "115200". A saved value that is not in a combo box's list leaves that box's
        // current selection unchanged.
        int endIndex = deviceInfo.indexOf(0x2C);
        availablePortsComboBox.setSelectedItem(deviceInfo.substring(0, endIndex));
        baudRateComboBox.setSelectedItem(deviceInfo.substring(endIndex + 1));
    }

    protected void okButton_actionPerformed()
    {
        try
        {
            configFile = new RandomAccessFile(CONFIG_FILE_NAME, "rw");
            // Truncating first matters because writeBytes overwrites from offset 0: replacing
            // "COM10,115200" with "COM1,9600" would otherwise leave the old trailing "200" behind,
            // producing "COM1,9600200".
            configFile.setLength(0);
            configFile.writeBytes((String)availablePortsComboBox.getSelectedItem()
                                  + ",");
            configFile.writeBytes((String)baudRateComboBox.getSelectedItem());
            configFile.close();
        }
        catch (IOException ioException)
        {
        }
        // Reached even when the write threw IOException, so the base OK handling still runs after
        // a failed write.
        super.okButton_actionPerformed();
    }
}
