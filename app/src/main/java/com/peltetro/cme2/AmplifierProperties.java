/*
 * Shows read-only text about the amplifier in use, such as model, firmware and FPGA versions,
 * hardware type, serial number, date code and current and voltage ratings. show reads the local
 * parameter values of ampInUse into string fields, then updateProperties joins them into
 * tab-aligned text for the text area. Virtual amplifiers show "N/A" for identity fields. Key
 * listeners are added when the frame opens and removed in dispose.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Frame showing the properties of the amplifier in use.
 */
public class AmplifierProperties extends CME2Frame {
	JPanel panel1 = new JPanel();
	private String m_propertiesText, m_serialNumber, m_dateCode, m_firmwareVersion, m_peakCurrent, m_continuousCurrent,
			m_peakCurrentTime, m_HVRef, m_modelNumber, m_hwType, m_fpgaVersion, m_text;
	JTextArea propertiesTextArea = new JTextArea();
	JScrollPane scrollPane;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Constructor for the AmplifierProperties object
	 */
	public AmplifierProperties() {
	  // The title is set before the frame is built so getTitle already returns it.
	  screenName = "Amplifier Properties";
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
  public String getTitle() {
    return screenName;
  }

	protected void jbInit() throws Exception {
	  super.jbInit();
		
		propertiesTextArea.setFocusable(false);
		propertiesTextArea.setText(m_text);
		propertiesTextArea.setEditable(false);
		propertiesTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		propertiesTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			  /*
			   * prevent CTRL-V paste from the keyboard.
			   */
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}
		});
		
		scrollPane = new JScrollPane(propertiesTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
    		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		panel1.setLayout(gridBagLayout1);
		getContentPane().setLayout(gridBagLayout2);
		
		// Giving the same minimum, preferred and maximum size pins the scroll pane at 318x180.
		scrollPane.setMaximumSize(new Dimension(318, 180));
		scrollPane.setMinimumSize(new Dimension(318, 180));
		scrollPane.setPreferredSize(new Dimension(318, 180));
		getContentPane().add(panel1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 1, 0), 0, 0));
		panel1.add(this.closeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(16, 275, 11, 28), 0, 0));
		panel1.add(scrollPane,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(21, 24, 0, 28), 0, 0));
	}

	/**
	 * Reads the amplifier properties and shows the frame
	 */
	public void show() {
		// An already visible frame is only brought forward: values are not re-read, and key
		// listeners are not added a second time.
		if(isVisible()){
			super.show();
			return;
		}
			
		// The model number is read first and then overwritten with "N/A" if the amplifier is
		// virtual.
		m_modelNumber = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 128, (short) 0);
		
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			m_serialNumber = "N/A";
			m_dateCode = "N/A";
			m_firmwareVersion = "N/A";
			m_hwType = "N/A";
			m_modelNumber = "N/A";
		}
		else {
			/* format the serial number with left zeros so it's 8 digits */
			int serialNumber = Integer.parseInt(
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 129, (short) 0));
			// Pads to eight digits, so serial 12345 shows as "00012345"; a non-numeric parameter
			// value makes parseInt throw.
			NumberFormat numberFormat = new DecimalFormat("00000000");
			m_serialNumber = numberFormat.format(serialNumber);
			m_dateCode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 141, (short) 0);
			m_firmwareVersion =getFirmwareVersion();
			
			if(MainApplication.progMgr.ampInUse.features.isAmpFpgaVersionCapable()){
				// Parameter 294 holds a raw FPGA version that is turned into text by the same
				// formatter used for firmware versions.
				int rawValue = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 294, (short)0));
				m_fpgaVersion = MainApplication.progMgr.ampInUse.getFwStrFromRawValue(rawValue);
			}
			else{
				m_fpgaVersion="";
			}

		}
		
		// The second argument is a unit code. Codes 37 and 5 are the ones setCurrentRatings gives
		// the current and voltage scaling factors, so these values follow that scaling.
		m_peakCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 130, (short) 37);
		m_continuousCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 131, (short) 37);
		m_peakCurrentTime = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 136, (short) 36);
		m_HVRef = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 137, (short) 5);
		// The hex text has no prefix, so 0x1A2 gives "1a2"; updateProperties adds the "0x".
		m_hwType = Integer.toHexString(MainApplication.progMgr.ampInUse.getHardwareType());
		updateProperties();
		propertiesTextArea.setText(m_propertiesText);
		closeButton.requestFocus();
		this.addKeyListeners(this.getContentPane().getComponents());
		this.addKeyListeners(panel1.getComponents());
		super.show();
	}
	
  private String getFirmwareVersion(){
    String version="";
    // Drives that support the extended form get the packed decode from getExtendedFwVersion; all
    // others use the plain firmware version string.
    if(MainApplication.progMgr.ampInUse.features.isAmpExtendedFwVersionCapable()){
      version=getExtendedFwVersion();
    }
    else{
      version=MainApplication.progMgr.ampInUse.getFirmwareVersionString();
    }

    // The " DeviceNet" suffix is added only when the amplifier type is 2 and the network type is
    // 1.
    if (MainApplication.progMgr.ampInUse.getAmpType() == 2 && 
      MainApplication.progMgr.ampInUse.features.getNetworkType() == 1) {
        version +=" DeviceNet";
    }

    return version;
}

/**
   * create the extended fw version format
   */
  private String getExtendedFwVersion(){
      // Tracing rawVer 0x00020300: stdVer is 2 and extVer is 3, so the result is the formatted
      // version for 2 followed by ".3". When extVer is 0, no suffix is added.
      int rawVer = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 267, (short)0));
      
      //the std fw version is located in the high order 16 bits
      int stdVer = rawVer >> 16;
      
      //the extended version is in bits 8-15 of the low order 16 bits
      
      StringBuffer verString = new StringBuffer();
      verString.append(MainApplication.progMgr.ampInUse.getFwStrFromRawValue(stdVer));
      int extVer = (rawVer & 0xFFFF) >> 8;
      if(extVer !=0){
        verString.append(".");
        verString.append(Integer.toString(extVer));
      }
      return verString.toString();
    }

	public void dispose() {
		// Removes the listeners that show added to both the content pane and panel1.
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(panel1.getComponents());
		super.dispose();
	}

	/**
	 * Builds the properties text shown in the text area
	 */
	private void updateProperties() {
		String peakBoostSpacing = null;
		String continuousRunSpacing = null;
		String peakBoostTimeSpacing = null;
		
		/*align the columns */
		if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
			peakBoostSpacing = "\t\t";
			continuousRunSpacing="\t\t";
			peakBoostTimeSpacing="\t";
		}
		else{
			peakBoostSpacing = "\t";
			continuousRunSpacing="\t";
			peakBoostTimeSpacing="\t\t";
		}
		
		String fpgaText="";
		// The FPGA line is included only on drives that report an FPGA version, which matches when
		// show fills m_fpgaVersion.
		if(MainApplication.progMgr.ampInUse.features.isAmpFpgaVersionCapable()){
			fpgaText = "FPGA Version:\t\t" + m_fpgaVersion + "\r\n";
		}
		
		// Each line ends with CRLF, and units are appended to the ratings: "A" for the currents,
		// "ms" for the peak time and "V" for the voltage.
		m_propertiesText = 
		new StringBuilder()
		.append("Model Number:" + "\t\t" ).append(m_modelNumber + "\r\n")
		.append("Firmware Version:" + "\t" ).append(m_firmwareVersion + "\r\n")
		.append(fpgaText)
		.append("Hardware Type:" + "\t" + "\t" ).append("0x" + m_hwType + "\r\n")
		.append("PCB Serial Number:" + "\t" ).append(m_serialNumber + "\r\n")
		.append("Manufacturing Date:" + "\t" ).append(m_dateCode + "\r\n")
		.append(MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText() + ":" + peakBoostSpacing).append(m_peakCurrent + "A" + "\r\n")
		.append(MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText()+":"+continuousRunSpacing).append(m_continuousCurrent + "A" + "\r\n") 
		.append(MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText()+":"+ peakBoostTimeSpacing).append(m_peakCurrentTime + "ms" + "\r\n")  
		.append("Maximum Voltage:" + "\t" ).append(m_HVRef + "V").append("\r\n")
		.toString(); 
	
	}

}
