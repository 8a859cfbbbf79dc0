/*
 * A dialog lets the user pick a communications device type, walk through that type's configuration
 * panels, and save the result to comm.cwf under the application settings path. show() puts the
 * dialog on the type-selection panel, which is step -1. The first setNextStep call runs initSteps,
 * which builds the step panels, the Communications instance and the device lists for the chosen
 * type. setNextStep and setPrevStep then swap one panel at a time into the same grid cell. finish
 * or finishEcat truncates and rewrites the file and then disposes the dialog.
 */
package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.ArrayList;

import javax.swing.JPanel;

public class CommunicationsWizard extends CME2Dialog {
    private JPanel [] wizardSteps;
    public static final String commConfigFileName = "comm.cwf";
    private RandomAccessFile configFile;
    /**
     * Holds port-name strings found by the scan, except for EtherCAT and UDP, where
     * SetupEcatDevices replaces the whole list with whatever getAvailablePorts() returns.
     */
    private ArrayList availableDevices = new ArrayList();
    /**
     * Entries are strings whose device name is the text before the first comma, as split by
     * getDeviceName.
     */
    private ArrayList selectedDevices = new ArrayList();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * -1 means the type-selection panel is showing; otherwise this is an index into wizardSteps.
     */
    private int currentStep;
    private CommWizSelectDevicePanel mainPanel;
    // 0 = serial, 1 = CAN, 2 = EtherCAT, 3 = UDP
    private int currentDeviceType = 0;
    /**
     * Snapshot taken in show() so isDeviceTypeChanged can tell whether the user picked a different
     * type since opening.
     */
    private int originalDeviceType;
    private Communications communications;
    private String commName;

    public CommunicationsWizard(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        screenName = title;
        mainPanel = new CommWizSelectDevicePanel(this);
        // A layout failure is only printed, so the dialog is still constructed, possibly without
        // its panel.
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public CommunicationsWizard() {
        this(null, "", false);
    }

    @Override
    public void jbInit() throws Exception {
        super.jbInit();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(gridBagLayout1);

        this.getContentPane().add(mainPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    public void show() {
        currentStep = -1;
        // Each opening resets the wizard to the selection panel and records the current type as
        // the baseline.
        originalDeviceType = currentDeviceType;
        mainPanel.setDeviceType(currentDeviceType);
        mainPanel.setVisible(true);
        super.show();
    }

    public void setNextStep() {
        // Leaving the selection panel builds the steps first; if no devices are found the warning
        // shows and the selection panel stays in place.
        if (currentStep == -1) {
            if (!initSteps())
                return;

            this.getContentPane().remove(mainPanel);
            mainPanel.setVisible(false);
        } else {
            this.getContentPane().remove(wizardSteps[currentStep]);
            wizardSteps[currentStep].setVisible(false);
        }
        // The index must stay below wizardSteps.length, for example 0 and 1 for serial's two
        // panels and only 0 for the other types.
        ++currentStep;

        this.getContentPane().add(wizardSteps[currentStep],
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Packing before showing resizes the dialog to fit the newly added panel.
        pack();
        wizardSteps[currentStep].setVisible(true);
    }

    private boolean initSteps() {
        selectedDevices.clear();
        // Saved settings are reloaded only when the type is unchanged, so switching type starts
        // with an empty selection.
        if (!isDeviceTypeChanged())
            selectedDevices = MainApplication.progMgr.readCommConfigData(false);

        // Each pass rebuilds the panels and the Communications object, so going back to the
        // selection panel and forward again discards the previous instances.
        switch(currentDeviceType) {
        case 0:
            setupSerial();
            break;
        case 1:
            setupCan();
            break;
        case 2:
            setupEcat();
            break;
        case 3:
            setupUdp();
            break;
        }

        // commName, set by the setup method just called, names the device kind in the warning.
        if (!setupAvailableDevices()) {
            CmeMsgBox.displayWarningDialog("There were no " + commName + " devices found.  Verify that the devices are\ninstalled and not being used by another program.",
                                           "No Comm Devices Found");
            return false;
        }
        return true;
    }

    private void setupEcat() {
        wizardSteps = new JPanel [] {
                          new CommWizConfigEcat(this)
                      };
       communications = new EcatCommunications();
       commName = "EtherCAT";
    }

    private void setupUdp() {
        // UDP reuses the EtherCAT configuration panel, and only the Communications class differs.
        wizardSteps = new JPanel [] {
                          new CommWizConfigEcat(this)
                      };

       communications = new UdpCommunications();
       commName = "UDP";
    }

    private void setupCan() {
        wizardSteps = new JPanel [] {
                          new CommWizardCANconfig(this)
                      };
        communications = new CanCommunications();
        commName = "CAN Devices";
    }

    private void setupSerial() {
        wizardSteps = new JPanel [] {
                          new CommWizSelectSerial(this),
                          new CommWizConfigSerial(this)
                      };
        communications = new DirectSerial();
        commName = "Serial Ports";
    }

    public Communications getCommInstance() {
        return communications;
    }

    private boolean setupAvailableDevices() {
        // EtherCAT (2) and UDP (3) enumerate network interfaces instead of ports
        if (this.communications.getCommDeviceType() == 2 ||
            this.communications.getCommDeviceType() == 3)
            return SetupEcatDevices();

        availableDevices.clear();
        // At most 128 port names are collected. A return of 0 means none were found, and unused
        // null slots are skipped.
        String[] s = new String[128];
        if (communications.getAvailablePorts(s) == 0)
           return false;
        for (int i = 0; i < s.length; i++) {
            if (s[i] != null)
                availableDevices.add(s[i]);
        }
        // For serial, ports already in the saved selection are removed by name, so each port
        // appears in only one of the two lists.
        if (currentDeviceType == 0)
            setUpSerialPortData();

        return true;
    }

    private boolean SetupEcatDevices() {
        if (communications.getPortCount() == 0)
            return false;
        else
            availableDevices = communications.getAvailablePorts();

        return true;
    }

    public void setPrevStep() {
        wizardSteps[currentStep].setVisible(false);
        this.getContentPane().remove(wizardSteps[currentStep]);
        --currentStep;
        // Stepping back from the first panel restores the selection panel, so the next setNextStep
        // runs initSteps again.
        if (currentStep == -1) {
            setMainPanel();
            return;
        }

        this.getContentPane().add(wizardSteps[currentStep],
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        wizardSteps[currentStep].setVisible(true);
        pack();
    }

    private void setMainPanel() {
        this.getContentPane().add(mainPanel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.setVisible(true);
        pack();
    }

    public void cancel() {
        dispose();
    }

    public void finish(ArrayList ports) {
        try {
            configFile = new RandomAccessFile(MainApplication.AppSettingsPath + CommunicationsWizard.commConfigFileName, "rw");
            // Truncating first ensures a shorter new configuration leaves no tail of the old file.
            configFile.setLength(0);
            // Only CAN gets a header line; for example, CAN with the port "a,b" writes
            // "CAN\na,b\n", while serial writes only the port lines.
            switch (currentDeviceType) { // Init it according to type
            case 1:
                this.configFile.writeBytes("CAN\n");
                break;
            }
            for (int j = 0; j < ports.size(); j++)
                 configFile.writeBytes((String)ports.get(j) + "\n");
            configFile.close();
        }
        catch(IOException e) {
            CmeMsgBox.displayWarningDialog(this, "The communications settings could not be saved.\n" + e.getMessage(), "Save Failed");
        }
        // The dialog closes even when the save failed, after the warning.
        dispose();
    }

    public void finishEcat(NetworkInterface netIf) {
        String devName = "ECAT";
        if (this.communications.getCommDeviceType() == 3)
            devName = "UDP";

        try {
            configFile = new RandomAccessFile(MainApplication.AppSettingsPath + CommunicationsWizard.commConfigFileName, "rw");
            configFile.setLength(0);
            // The file holds four lines: a tag and display name such as "UDP,<name>", then the
            // IPv4 address, the broadcast address and the subnet mask.
            this.configFile.writeBytes(devName + "," + netIf.getDisplayName() + "\n");
            this.configFile.writeBytes(this.communications.getIp4Addr(netIf) + "\n");
            this.configFile.writeBytes(this.communications.getBroadcastAddr() + "\n");
            this.configFile.writeBytes(this.communications.getSubnetMask() + "\n");
            configFile.close();
        }
        catch(IOException e) {
            CmeMsgBox.displayWarningDialog(this, "The network interface settings could not be saved.\n" + e.getMessage(), "Save Failed");
        }
        dispose();
    }

    private void setUpSerialPortData() {
        for (int i = 0; i < selectedDevices.size(); i++)
             availableDevices.remove(getDeviceName((String)selectedDevices.get(i)));
    }

    public void dispose() {
        try {
            // This closes the file if a write threw before close(); errors while closing are
            // ignored.
            if (configFile != null)
                configFile.close();
        }
        catch(IOException e) {}
        super.dispose();
    }

    private String getDeviceName(String deviceString) {
        // The string must contain a comma: "COM1,9600" gives "COM1", while with no comma indexOf
        // returns -1 and substring throws.
        int endIndex = 0;
        endIndex = deviceString.indexOf(',');
        return deviceString.substring(0, endIndex);
    }

    public ArrayList getSelectedPortNames(ArrayList ports) {
        // Builds a new list of bare names, one for each entry in ports and in the same order.
        ArrayList v = new ArrayList();
        for (int i = 0; i < ports.size(); i++)
            v.add(getDeviceName((String)ports.get(i)));
        return v;
    }

    public void setSelectedPorts(ArrayList v) {
        // Stores the caller's list itself, so later changes to it show up in getSelectedDevices.
        selectedDevices = v;
    }

    public ArrayList getSelectedDevices() {
        return selectedDevices;
    }

    public ArrayList getAvailableDevices() {
        return availableDevices;
    }

    public int getDeviceType() {
       return this.currentDeviceType;
    }

    public void setDeviceType(int type) {
       // Clearing here drops devices found for the previous type before the next scan.
       availableDevices.clear();
       currentDeviceType = type;
    }

    private boolean isDeviceTypeChanged() {
        if (this.currentDeviceType != this.originalDeviceType)
            return true;
        else
            return false;
    }
}
