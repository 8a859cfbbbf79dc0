package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog that starts on the main panel, walks through type-specific steps, and saves the chosen
 * devices to comm.cwf.
 */
public class CommunicationsWizard extends JDialog
{
  private javax.swing.JPanel[] wizardSteps;

  public static final String commConfigFileName = "comm.cwf";
  private RandomAccessFile configFile;
  //This will be where we keep the devices available according to currentDeviceType
  private java.util.ArrayList availableDevices = new java.util.ArrayList();
  //Where we keep the CME2 selected devices
  private java.util.ArrayList selectedDevices = new java.util.ArrayList();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private int currentStep;
  private CommWizMainPanel mainPanel;
  private int currentDeviceType = 0;
  private int originalDeviceType;
  private Communications communications;

  private String commName;

  public CommunicationsWizard(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);

    mainPanel = new CommWizMainPanel(this);

    try
    {
      jbInit();
      pack();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  public CommunicationsWizard()
  {
    this(null, "", false);
  }

  void jbInit() throws Exception
  {
    // Closing goes through windowClosing, so closeWindow can close any open config file before
    // disposing.
    this.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);

     this.getContentPane().setLayout(gridBagLayout1);

     this.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         closeWindow();
       }
     });

     this.getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

  }
  @Override
  public void show()
  {

    // A step of -1 means the main panel is showing, and the type is recorded so initSteps can tell
    // whether the user changed it.
    currentStep = -1;
    originalDeviceType = currentDeviceType;
    //Set the current device type to be displayed in the main panel
    mainPanel.setDeviceType(currentDeviceType);

    mainPanel.setVisible(true);
    super.show();
  }
  //Go to the next wizard step
  public void setNextStep()
  {
    //The user clicked on next button
    if(currentStep == -1)
    {
      // Steps are built only when leaving the main panel. If no devices are found, the wizard
      // stays on the main panel.
      if(!initSteps())
        return;
      // Only one panel sits in the content pane at a time, always in cell 0,0.
      this.getContentPane().remove(mainPanel);
      mainPanel.setVisible(false);
    }
    else
    {
      this.getContentPane().remove(wizardSteps[currentStep]);
      wizardSteps[currentStep].setVisible(false);
    }
    currentStep++;
    this.getContentPane().add(wizardSteps[currentStep], new GridBagConstraints(0, 0, 1, 1, 0.0,0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    wizardSteps[currentStep].setVisible(true);
    this.pack();
  }
  private boolean initSteps()
  {
    selectedDevices.clear();
    // Saved selections are loaded only when the device type is unchanged since show(), so entries
    // saved for another type are never offered as selected.
    if(!isDeviceTypeChanged())
    {
      //Populate the selected devices from the config file
      selectedDevices = MainApplication.progMgr.readCommConfigData(false);
    }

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
    }
    //Populate the available devices
    if(!setupAvailableDevices())
    {
      CmeMsgBox.displayWarningDialog("There were no " + commName + " devices found.  Verify that the devices are\n" +
        "installed and not being used by another program.", "No Comm Devices Found");
      return false;
    }
    return true;
  }

  private void setupEcat()
  {
    wizardSteps = new javax.swing.JPanel[]{new CommWizConfigEcat(this)};
    communications = new EcatCommunications();
    commName = "EtherCAT";
  }

  private void setupCan()
  {
    wizardSteps = new javax.swing.JPanel[]{new CommWizConfigCAN(this)};
    communications = new CanCommunications();
    commName = "CAN Devices";
  }

  private void setupSerial()
  {
    wizardSteps = new javax.swing.JPanel[]{new CommWizSelectSerial(this),
          new CommWizConfigSerial(this)};
    communications = new DirectSerial();
    commName = "Serial Ports";
  }

  private boolean setupAvailableDevices()
  {
    // EtherCAT counts ports and returns them as a list, replacing availableDevices instead of
    // filling the buffer.
    if (communications.getCommDeviceType() == 2)
    {
      return SetupEcatDevices();
    }

    availableDevices.clear();

    // Only the first 128 names can be reported, and empty slots stay null and are skipped below.
    String [] s = new String [128];		//Buffer for up to 128 device names
    if(communications.getAvailablePorts(s) == 0)
      return false;
    for(int i = 0; i < s.length; i++)
    {
      if(s[i] != null)
        availableDevices.add(s[i]);
    }

    //Now eliminate the devices already selected by the user from the available devices
    if(currentDeviceType == 0)
      setUpSerialPortData();

    return true;
  }
  private boolean SetupEcatDevices()
  {
    if (communications.getPortCount() == 0)
      return false;

    availableDevices = communications.getAvailablePorts();

    return true;
  }
  public void setPrevStep()
  {
    wizardSteps[currentStep].setVisible(false);
    this.getContentPane().remove(wizardSteps[currentStep]);
    currentStep--;

    // Going back past the first step shows the main panel again. The next "Next" rebuilds the
    // steps through initSteps.
    if(currentStep == -1)
    {
      setMainPanel();
      return;
    }

    this.getContentPane().add(wizardSteps[currentStep], new GridBagConstraints(0, 0, 1, 1, 0.0,0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    wizardSteps[currentStep].setVisible(true);
    this.pack();
  }

  private void setMainPanel()
  {
    this.getContentPane().add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.setVisible(true);
    this.pack();
  }

  public void cancel()
  {
    closeWindow();
  }
  //For serial and can ports
  public void finish(java.util.ArrayList ports)
  {
    //Save to datafile in app settings dir
    try
    {
      configFile = new RandomAccessFile(MainApplication.AppSettingsPath + commConfigFileName , "rw");
      // Truncating first stops a shorter new list from leaving the tail of the old file behind.
      configFile.setLength(0);	//We are rewriting the file

      //write the type of device we are using
      switch(currentDeviceType)
      {
      // Only CAN writes a header line. Serial writes just the port lines.
      case 1:
        configFile.writeBytes("CAN\n");
        break;
      }

      for(int i = 0; i < ports.size(); i++)
      {
        configFile.writeBytes((String)ports.get(i) + "\n");
      }
      configFile.close();
    }
    catch(java.io.IOException e)
    {
      CmeMsgBox.displayWarningDialog("The communication settings could not be saved.\n" + e.getMessage(), "Save Failed");
      return;
    }

    this.dispose();
  }

  /**
  * Writes the EtherCAT master to the comm.cwf file.
  * @param netIf, the network interface to use.
  */
  public void finishEcat(NetworkInterface netIf)
  {
    //Save to datafile in app settings dir
    try
    {
      configFile = new RandomAccessFile(MainApplication.AppSettingsPath + commConfigFileName , "rw");
      configFile.setLength(0);	//We are rewriting the file

      // EtherCAT writes "ECAT,<display name>" on the first line and the interface's IPv4 address
      // on the second.
      configFile.writeBytes("ECAT,"+netIf.getDisplayName()+"\n");
      configFile.writeBytes(communications.getIp4Addr(netIf)+"\n");
      configFile.close();
    }
    catch(java.io.IOException e)
    {
      CmeMsgBox.displayWarningDialog("The communication settings could not be saved.\n" + e.getMessage(), "Save Failed");
      return;
    }

    this.dispose();
  }

  private void setUpSerialPortData()
  {
    //Remove the selected devices from the available devices
    for(int i = 0; i < selectedDevices.size(); i++)
    {
       availableDevices.remove(getDeviceName((String)selectedDevices.get(i)));
    }
  }
  void closeWindow()
  {
    try
    {
      if(configFile != null)
      {
        configFile.close();
      }

      this.dispose();
    }
    catch(java.io.IOException e)
    {
    }
  }

  /**
  * Removes the description from the device string.
  * @param String, the string with the description
  * @return String, The string without the description.
  */
  private String getDeviceName(String deviceString)
  {
    int endIndex = 0;

    //Get the position of the ','
    endIndex = deviceString.indexOf(',');
    // The string must contain a ','; otherwise indexOf gives -1 and substring throws. For example
    // "COM1,Serial port" gives "COM1".
    return deviceString.substring(0, endIndex);
  }
  //Return a list of just the port names
  public java.util.ArrayList getSelectedPortNames(java.util.ArrayList ports)
  {
    ArrayList v = new ArrayList();
    for(int i = 0; i < ports.size(); i++)
     v.add(getDeviceName((String)ports.get(i)));
    return v;
  }
  public void setSelectedPorts(java.util.ArrayList v)
  {
    selectedDevices = v;
  }
  public ArrayList getSelectedDevices()
  {
    return selectedDevices;
  }
  public java.util.ArrayList getAvailableDevices()
  {
    return availableDevices;
  }
  public int getDeviceType()
  {
    return currentDeviceType;
  }
  public void setDeviceType(int type)
  {
    // Clearing stops devices of the previous type from being offered for the new one.
    availableDevices.clear();
    currentDeviceType = type;
  }
  private boolean isDeviceTypeChanged()
  {
    if(currentDeviceType != originalDeviceType)
      return true;
    return false;
  }
}
