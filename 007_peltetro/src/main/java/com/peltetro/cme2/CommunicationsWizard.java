/*
 * Guides the user through choosing a communications device type and its ports, then saves that
 * choice to a settings file. show() resets the dialog to the device-type panel. On the first
 * advance, setNextStep builds the step panels and a Communications object for the chosen type,
 * then swaps panels in and out of one grid cell; setPrevStep swaps them back and restores the type
 * panel when it steps past the first step. Available devices come from that Communications object,
 * and for serial ports any port already in the saved selection is removed from the list. finish or
 * finishEcat empties and rewrites the file, then closes the dialog.
 */
package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class CommunicationsWizard extends CME2Dialog {
  /**
   * Step panels for the current device type, built by initSteps and indexed by currentStep.
   */
  private JPanel wizardSteps[];

  public static final String commConfigFileName = "comm.cwf";
  private RandomAccessFile configFile;

  /**
   * Port names found for the current type; for EtherCAT and UDP the whole list object is replaced
   * by the one from communications.
   */
  private ArrayList availableDevices = new ArrayList();
  private ArrayList selectedDevices = new ArrayList();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * -1 while the device-type panel is shown, otherwise an index into wizardSteps.
   */
  private int currentStep;
  private CommWizSelectDevicePanel mainPanel;
  /**
   * 0 is serial, 1 CAN, 2 EtherCAT and 3 UDP, as mapped in initSteps.
   */
  private int currentDeviceType = 0;
  /**
   * Captured in show() so that initSteps can tell whether the user picked a different type.
   */
  private int originalDeviceType;
  private Communications communications;
  private String commName;

  public CommunicationsWizard(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    screenName = title;
    mainPanel = new CommWizSelectDevicePanel(this);
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public CommunicationsWizard() {
    this(null, "", false);
  }

  public void jbInit() throws Exception {
    super.jbInit();
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(gridBagLayout1);
    getContentPane().add(mainPanel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
  }

  public void show() {
    // Resetting to -1 makes the next advance rebuild the steps for whatever type is then selected.
    currentStep = -1;
    originalDeviceType = currentDeviceType;
    mainPanel.setDeviceType(currentDeviceType);
    mainPanel.setVisible(true);
    super.show();
  }

  public void setNextStep() {
    if(currentStep == -1)
    {
      // When no devices are found the dialog stays on the type panel and currentStep remains -1.
      if(!initSteps())
        return;
      getContentPane().remove(mainPanel);
      mainPanel.setVisible(false);
    }
    else
    {
      getContentPane().remove(wizardSteps[currentStep]);
      wizardSteps[currentStep].setVisible(false);
    }
    // For serial, the first call moves from -1 to 0 (port selection) and the second from 0 to 1
    // (port configuration); the other types have a single step.
    currentStep++;
    getContentPane().add(wizardSteps[currentStep],   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
    pack();
    wizardSteps[currentStep].setVisible(true);
  }

  private boolean initSteps()
  {
    // The saved selection is reloaded only if the type is unchanged since show(); after a type
    // change the selection starts empty.
    selectedDevices.clear();
    if(!isDeviceTypeChanged())
      selectedDevices = MainApplication.progMgr.readCommConfigData(false);
    switch(currentDeviceType)
    {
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
    }

    if(setupAvailableDevices() == false)
    {
      CmeMsgBox.displayWarningDialog("There were no " + commName + " devices found.  Verify that the devices are\n" +
              "installed and not being used by another program.", "No Comm Devices Found");
      return false;
    }
    return true;
  }

  private void setupEcat()
  {
    wizardSteps = new JPanel[1];
    wizardSteps[0] = new CommWizConfigEcat(this);
    communications = new EcatCommunications();
    commName = "EtherCAT";
  }

  private void setupUdp()
  {
    wizardSteps = new JPanel[1];
    // UDP reuses the EtherCAT configuration panel and differs only in its Communications object
    // and name.
    wizardSteps[0] = new CommWizConfigEcat(this);
    communications = new UdpCommunications();
    commName = "UDP";
  }

  private void setupCan()
  {
    wizardSteps = new JPanel[1];
    wizardSteps[0] = new CommWizardCANconfig(this);
    communications = new CanCommunications();
    commName = "CAN Devices";
  }

  private void setupSerial()
  {
    wizardSteps = new JPanel[2];
    wizardSteps[0] = new CommWizSelectSerial(this);
    wizardSteps[1] = new CommWizConfigSerial(this);
    communications = new DirectSerial();
    commName = "Serial Ports";
  }

  public Communications getCommInstance()
  {
    return communications;
  }

  private boolean setupAvailableDevices()
  {
    // EtherCAT (2) and UDP (3) use the network port list
    if((communications.getCommDeviceType() == 2) ||
        (communications.getCommDeviceType() == 3))
    {
      return SetupEcatDevices();
    }

    availableDevices.clear();
    // getAvailablePorts fills up to 128 slots and returns a count; unused slots stay null and are
    // skipped below.
    String devs[] = new String[128];
    if(communications.getAvailablePorts(devs) == 0)  // no devices found
      return false;

    for (int i = 0; i < devs.length; i++)
      if (devs[i] != null)
        availableDevices.add(devs[i]);

    // Only serial ports drop the ports that are already selected, so they are not offered twice.
    if(currentDeviceType == 0)
      setUpSerialPortData();
    return true;
  }

  private boolean SetupEcatDevices()
  {
    // network devices use a different port list
    if(communications.getPortCount() == 0)
      return false;
    availableDevices = communications.getAvailablePorts();

    return true;
  }

  public void setPrevStep() {
    wizardSteps[currentStep].setVisible(false);
    getContentPane().remove(wizardSteps[currentStep]);
    currentStep--;
    // Stepping back past the first step puts the device-type panel back in the grid cell.
    if(currentStep == -1)
    {
     setMainPanel();
      return;
    }
    getContentPane().add(wizardSteps[currentStep],   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
    wizardSteps[currentStep].setVisible(true);
    pack();
  }

  private void setMainPanel() {
    getContentPane().add(mainPanel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
            0, 0, 0), 0, 0));
    mainPanel.setVisible(true);
    pack();
  }

  public void cancel() {
    dispose();
  }

  public void finish(ArrayList ports)
  {
    // The file is made writable, emptied with setLength(0), rewritten, and then made read-only
    // again.
    String fileName = MainApplication.AppSettingsPath + commConfigFileName;
    (new File(fileName)).setWritable(true);
    try
    {
      configFile = new RandomAccessFile(fileName, "rw");
      configFile.setLength(0);
      // Only CAN writes a header line; for the other types the file holds just the port strings,
      // one per line.
      switch(currentDeviceType)
      {
        case 1: // CAN
          configFile.writeBytes("CAN\n");
          break;
      }
      for(int i=0; i < ports.size(); i++)
        configFile.writeBytes((String)ports.get(i) + "\n");
      configFile.close();
      (new File(fileName)).setWritable(false);
    }
    catch (IOException ex1) {
      CmeMsgBox.displayWarningDialog("The communications settings could not be saved to\n" +
              fileName + "\n" + ex1.getMessage(), "Save Failed");
    }
    // The dialog closes even after a save failure, once the warning has been shown.
    dispose();
  }

  public void finishEcat(NetworkInterface netIf)
  {
    // write the network interface settings
    String deviceName = (communications.getCommDeviceType() == 3) ? "UDP" : "ECAT";
    String fileName = MainApplication.AppSettingsPath +
            commConfigFileName;
    (new File(fileName)).setWritable(true);
    try
    {
      configFile = new RandomAccessFile(fileName, "rw");
      configFile.setLength(0);
      // The file gets four lines: "UDP" or "ECAT" joined by a comma to the interface display name,
      // then the IPv4, broadcast and subnet mask addresses.
      configFile.writeBytes(deviceName + "," + netIf.getDisplayName() + "\n");
      configFile.writeBytes(communications.getIp4Addr(netIf) + "\n");
      configFile.writeBytes(communications.getBroadcastAddr() + "\n");
      configFile.writeBytes(communications.getSubnetMask() + "\n");
      configFile.close();
      (new File(fileName)).setWritable(false);
    }
    catch (IOException ex)
    {
      CmeMsgBox.displayWarningDialog("The network interface settings could not be saved to\n" +
              fileName + "\n" + ex.getMessage(), "Save Failed");
    }
    dispose();
  }


  private void setUpSerialPortData()
  {
    for(int i=0; i < selectedDevices.size(); i++)
      availableDevices.remove(getDeviceName((String)selectedDevices.get(i)));
  }

  public void dispose()
  {
    // close the file
    try
    {
      // finish and finishEcat have already closed the file; calling close again on a closed
      // RandomAccessFile does nothing.
      if(configFile != null)
        configFile.close();
    }
    catch (IOException ex)
    {
    }
    super.dispose();
  }

  private String getDeviceName(String deviceString)
  {
    int endIndex = 0;
    // The string must contain a comma; with none, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException.
    endIndex = deviceString.indexOf(',');
    return deviceString.substring(0, endIndex);
  }

  public ArrayList getSelectedPortNames(ArrayList ports)
  {
    // Returns a new list of bare port names, in the same order as the input port strings.
    ArrayList v = new ArrayList();
    for(int i=0; i < ports.size(); i++)
      v.add(getDeviceName((String)ports.get(i)));
    return v;
  }

  public void setSelectedPorts(ArrayList v)
  {
    // Keeps the caller's list object itself, so later changes to that list show up here.
    selectedDevices = v;
  }

  public ArrayList getSelectedDevices()
  {
    return selectedDevices;
  }

  public ArrayList getAvailableDevices()
  {
    return availableDevices;
  }

  public int getDeviceType()
  {
    return currentDeviceType;
  }

  public void setDeviceType(int type)
  {
    // Clearing the list makes the next initSteps gather the devices again for the new type.
    availableDevices.clear();
    currentDeviceType = type;
  }

  private boolean isDeviceTypeChanged()
  {
    if(currentDeviceType != originalDeviceType)
      return true;
    else
      return false;
  }
}
