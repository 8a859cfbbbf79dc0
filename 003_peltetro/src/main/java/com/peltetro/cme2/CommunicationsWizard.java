package com.peltetro.cme2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Wizard dialog that configures the serial or CAN communication devices.
 */
public class CommunicationsWizard extends JDialog {
	
	/**
	 * Rebuilt by initSteps each time the wizard leaves the main panel, so its length depends on
	 * the device type chosen then.
	 */
	private JPanel wizardSteps[];
	public static final String commConfigFileName="comm.cwf";
	private RandomAccessFile configFile;
	private Vector<String> availableDevices = new Vector<String>();
	private Vector<String> selectedDevices = new Vector<String>();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * -1 means the main panel is showing; otherwise it indexes wizardSteps.
	 */
	private int currentStep;
	private CommWizMainPanel mainPanel;
	/**
	 * Zero is treated as serial and any other value as CAN, but finish writes the CAN header line
	 * only for 1.
	 */
	private int currentDeviceType = 0;
	
	private int originalDeviceType;
	
	public CommunicationsWizard(Frame owner, 
						   		String title, 
						   		boolean modal ) {
	    super(owner, title, modal);
	    mainPanel = new CommWizMainPanel(this);
	    try {
	      jbInit();
	      pack();
	    }catch(Exception ex) {
	      ex.printStackTrace();
	    }
	  }

	  public CommunicationsWizard() {
	    this(null, "", false);
	  }
	
	void jbInit() throws Exception {
	    // Closing the window must go through closeWindow so the user is asked to confirm first.
	    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	    getContentPane().setLayout(gridBagLayout1);
	    addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	          CommunicationsWizard.this.closeWindow();
	        }
	      });
	    this.getContentPane().add(mainPanel, 		  
	    						  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	public void show() {
		currentStep = -1;
		// Snapshot of the type at opening time, which isDeviceTypeChanged compares against.
		originalDeviceType = currentDeviceType;
	    mainPanel.setDeviceType(currentDeviceType);
	    mainPanel.setVisible(true);
	    super.show();
	}
	
	/**
	 * Called by the current step to get to the next wizard step.
	 */
	public void setNextStep() {
		if(currentStep == -1) {
			// If no devices are found, currentStep stays -1 and the main panel remains shown.
			if(initSteps() == false)
				return;
			
			this.getContentPane().remove(mainPanel);
			mainPanel.setVisible(false);
		}
		else {
			this.getContentPane().remove(wizardSteps[currentStep]);
			wizardSteps[currentStep].setVisible(false);
		}
		
		// Callers must not advance past the last step, because the index is not bounds-checked.
		currentStep++;
		this.getContentPane().add(wizardSteps[currentStep], 		  
									 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
									 new Insets(0, 0, 0, 0), 0, 0));
		wizardSteps[currentStep].setVisible(true);
	    pack();
	}
	
	private boolean initSteps() {
		String commName;
		Communications comm;
		// selectedDevices may be the vector passed to setSelectedPorts, so this also empties the
		// caller's copy.
		selectedDevices.clear();
		
		if(currentDeviceType == 0) {
			// Saved selections are reloaded only when the type is unchanged since show, so another
			// type's data is never offered.
			if(!isDeviceTypeChanged())
				selectedDevices = MainApplication.progMgr.readCommConfigData( false);
			
			wizardSteps = new JPanel[] {new CommWizSelectSerial(this), new CommWizConfigSerial(this)};
			
			comm = new DirectSerial();			
			commName = "Serial Ports";
		}
		else {
			if(!isDeviceTypeChanged())
				selectedDevices = MainApplication.progMgr.readCommConfigData( false);
			
			wizardSteps = new JPanel[] {new CommWizConfigCAN(this)};
			comm = new CanCommunications();
			commName = "CAN Devices";
		}

		if(setupAvailableDevices(comm) == false) {
			CmeMsgBox.displayWarningDialog( "There were no " +
								  commName + 
								  " found.  Verify that the devices are\n" + 
								  "installed and not being used by another program.",
								  "No Comm Devices Found");
			return false;
		}
		
		return true;
	}
	
	private boolean setupAvailableDevices(Communications comm) {
		
		availableDevices.removeAllElements();
		
		// At most 128 ports are collected, and unfilled slots stay null and are skipped.
		String[] portList = new String[128];
		// A zero return is taken to mean no devices were found.
		if(comm.getAvailablePorts(portList) != 0){
				
			for(int i = 0; i < portList.length; i++) {
				if(portList[i] != null)
					availableDevices.add(portList[i]);
			}
		}
		else
			return false;
		
		// Only serial entries are removed from the available list, since they hold "name,config"
		// strings.
		if(currentDeviceType == 0)
			setUpSerialPortData();
		
		return true;
	}
	
	/**
	 * Called by the current step to get to the previous wizard step.
	 */
	public void setPrevStep() {
		// Requires currentStep >= 0, meaning a step panel is showing.
		wizardSteps[currentStep].setVisible(false);
		this.getContentPane().remove(wizardSteps[currentStep]);
		currentStep--;
		
		// Returning to the main panel means the next forward move runs initSteps again and
		// rebuilds the steps.
		if(currentStep == -1) {	
			setMainPanel();
			return;
		}
		
		this.getContentPane().add(wizardSteps[currentStep], 		  
									 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
									 new Insets(0, 0, 0, 0), 0, 0));
		wizardSteps[currentStep].setVisible(true);
		pack();
	}
	
	/**
	 * Puts the main panel back on when starting the wizard over again.
	 */
	private void setMainPanel() {
		this.getContentPane().add(mainPanel, 		  
									 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
									 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
									 new Insets(0, 0, 0, 0), 0, 0));
		mainPanel.setVisible( true);
		pack();
	}
	
	public void cancel() {
		closeWindow();
	}

	/**
	 * Writes the selected ports to the configuration file.
	 * 
	 * @param ports A vector of the ports selected by the user.
	 */
	public void finish(Vector ports) {
		try {
			configFile = new RandomAccessFile(MainApplication.AppSettingsPath + commConfigFileName, "rw");
			// Mode "rw" does not truncate, so the old contents would otherwise remain past the new
			// data.
			configFile.setLength( 0);

			// File layout is an optional "CAN" line, then one entry per line.
			if(currentDeviceType == 1)
				configFile.writeBytes("CAN\n");

			for(int i =0; i < ports.size(); i++)
				configFile.writeBytes((String)ports.get(i)+"\n");

			configFile.close();
		}
		catch(IOException e){
			try {
				if(configFile != null)
					configFile.close();
			}
			catch(IOException ex) {}
			CmeMsgBox.displayWarningDialog( "The communications configuration could not be saved.\n" +
								  e.getMessage(),
								  "Configuration Not Saved");
			return;
		}

		// On an IOException the user is warned and the dialog stays open; otherwise it is disposed.
		dispose();
	}
	
	/**
	 * Removes the port names of the already selected devices from the
	 * list of available devices.
	 */
	private void setUpSerialPortData() {
		for(int i=0; i< selectedDevices.size(); i++) {
			availableDevices.remove(getDeviceName((String)selectedDevices.get(i)));
		}
	}

	void closeWindow() {

		try {
			// Answering No leaves the wizard open on its current panel.
			if(displayConfirmExitMsg() == false)
				return;

			if(configFile != null)
				configFile.close();

			dispose();
		}
		catch(IOException e) {}
	}

	private boolean displayConfirmExitMsg() {
		String message = "Do you want to exit without configuring the communications?";
		
		JOptionPane confirmDlg = new JOptionPane();
		int retVal = confirmDlg.showConfirmDialog(this, message, "Exit Communications Wizard", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		
		if(retVal == JOptionPane.YES_OPTION)
			return true;
		
		return false;
	}

	/**
	 * Gets the device name from the configuration data.
	 * @param deviceString The configuration string.
	 *
	 * @return The port name.
	 */
	private String getDeviceName(String deviceString) {
		int endIndex=0;

		// For "COM1,9600" the result is "COM1". With no comma, indexOf gives -1 and substring
		// throws StringIndexOutOfBoundsException.
		endIndex = deviceString.indexOf(',');

		return deviceString.substring(0, endIndex);
	}

	/**
	 * Takes a vector of ports with the configuration added and returns a
	 * list with only the port names.
	 *  
	 * @param ports A vector of ports.
	 * @return A vector of port names.
	 */
	public Vector getSelectedPortNames(Vector ports) {
		Vector v = new Vector();
		
		for( int i = 0; i < ports.size(); i++)
			v.add( getDeviceName( (String) ports.get( i)));
		
		return v;
	}
	
	/**
	 * Sets the list of the devices selected by the user.
	 * @param v The selected devices.
	 */
	public void setSelectedPorts(Vector v) {
		 // The reference is stored as-is, not copied.
		 selectedDevices = v;
	}
	
	public Vector getSelectedDevices() {
		return selectedDevices;
	}
	
	/**
	 * 
	 * @return A vector of the devices currently available.
	 */
	public Vector getAvailableDevices() {
		return availableDevices;
	}
	
	/**
	 * 
	 * @return The type of devices being configured (RS232 or CAN)
	 */
	public int getDeviceType() {
		return currentDeviceType;
	}
	
	/**
	 * Sets the type of device and clears the list of the available devices.
	 * 
	 * @param type The device type.
	 */
	public void setDeviceType(int type) {
		// Clearing here keeps the previous type's ports out of the list.
		availableDevices.removeAllElements();
		currentDeviceType = type;
	}
	
	/**
	 * Determines if the device type has been changed from what was previously selected.
	 * @return True if the device type has changed.
	 */
	private boolean isDeviceTypeChanged() {
		if(currentDeviceType != originalDeviceType)
			return true;
		
		return false;
	}
}
