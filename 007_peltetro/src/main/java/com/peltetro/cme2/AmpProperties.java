/*
 * Shows a read-only two-column table of an amplifier's identity, ratings and network type each
 * time the window is made visible. setVisible takes the amplifier currently in use, and
 * displayProperties reads its local parameter values into string fields, adding a solenoid and
 * temperature group when the drive flag is set. updateProperties then rebuilds the table rows from
 * those fields. The static network-type and firmware-version helpers take an Amplifier argument,
 * so they can be called without an instance. Closing through the button or the window frame goes
 * through dispose, which removes the key listeners added on show.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The {@code AmpProperties} class is a class that displays the amplifier properties.
 * When this window is opened, it displays the parameters set in the firmware of the amplifier. 
 * This will include the continuous current, the manufacture date, serial number,
 * firmware version, and boot loader version.
 */
public class AmpProperties extends CME2Frame{
    public static final String NETWORK_CAN_STRING = "CANopen";
    public static final String NETWORK_DEVICENET_STRING = "DeviceNet";
    public static final String NETWORK_MACRO_STRING = "MACRO";
    public static final String NETWORK_ETHERCAT_STRING = "EtherCAT";
    public static final String NETWORK_ETHERNET_STRING = "Ethernet";
    /**
     * Reassigned on every show, so each read uses the amplifier in use at that moment; the methods
     * below dereference it without a null check.
     */
    private Amplifier ampInUse;
    private String m_serialNumber;
    private String m_dateCode;
    private String m_firmwareVersion;
    private String m_peakCurrent;
    private String m_continuousCurrent;
    private String m_peakCurrentTime;
    private String m_HVRef;   
    private String m_modelNumber;
    private String m_hwType;
    private String m_fpgaVersion;
    private String m_bootVersion;
    private String m_gearTemp;
    private String m_motorTemp;
    private String m_solenoidFreq;
    private String m_solenoidDwell;
    /**
     * These keep "N/A" when the drive lacks solenoid parameters, because readKollmorgenSettings
     * overwrites them only inside its capability check; they are assigned only at construction.
     */
    private String m_solenoidContVoltage = "N/A";
    private String m_solenoidInitVoltage = "N/A";
    
    /**
     * An empty string means updateProperties adds no network row.
     */
    private String networkType;
    private boolean kollmorgenDrive;

	private JButton closeButton;
	private JScrollPane scrollPane;
	private JTable table;

    /**
     * Creates an instance of {@code AmpProperties}
     */
    public AmpProperties() {
    	screenName = "Amplifier Properties";
        Image icon = CompanyInfo.getStdIconImage();
        setIconImage(icon);
        
        initComponents();
        
        // The white viewport fills the area below the last row, so with its header hidden the
        // table reads as a plain list.
        scrollPane.getViewport().setBackground(new Color(255,255,255));
        table.getTableHeader().setVisible(false);
    }

	@Override
	public String getTitle() {
		return screenName;
	}

    /**
     * Reads and displays the properties of the amplifier in use when shown.
     *
     * @param visible whether the window is shown
     */
    @Override
    public void setVisible(boolean visible) {
    	if(visible) {
    		ampInUse = MainApplication.progMgr.ampInUse;
    		// The table is filled before super.setVisible, so the window never appears with the
    		// placeholder rows.
    		displayProperties();
    		
    		// Listeners are added on every show and removed again in dispose.
    		addKeyListeners(getContentPane().getComponents());
    		addKeyListeners(scrollPane.getComponents());
    		
    		setColumnWidths();
    	}
        super.setVisible(visible);
    }
    
    private void setColumnWidths() {
        int tableWidth = table.getWidth();
		
		// There is one factor per column; the model built in initComponents has exactly two
		// columns, so the loop stays inside this array.
		float[] columnWidths = {65f, 35f};
        
		TableColumnModel columnModel = table.getColumnModel();
		for(int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			
			// Each preferred width is its factor times the current table width, rounded to an int,
			// which keeps the label and value columns in a 65 to 35 ratio.
			int width = Math.round(columnWidths[i] * tableWidth);
			column.setPreferredWidth(width);
		}
    }
    
    /**
     * Reads and displays the amplifier properties
     */
    protected void displayProperties() {
    	// This flag is read first because updateProperties uses it to decide whether to add the
    	// six solenoid rows.
    	kollmorgenDrive = ampInUse.isAmpKollmorgen();
    	if(kollmorgenDrive) {
    		readKollmorgenSettings();
    	}
        
        // This is read before the virtual check and then replaced by "N/A" for a virtual
        // amplifier.
        m_modelNumber = ampInUse.getParameterLocalValue((short) 128, (short) 0);
        
        // A virtual amplifier gets "N/A" for every identity field, but the current, voltage and
        // hardware type below are still read.
        if(ampInUse.isAmpVirtual()) {
			m_serialNumber = "N/A";
			m_dateCode = "N/A";
			m_firmwareVersion = "N/A";
			m_fpgaVersion = "N/A";
			m_bootVersion = "N/A";
			m_modelNumber = "N/A";
		} else {
			// The parameter text is parsed as an int and zero-padded to eight digits, so 12345
			// becomes "00012345"; non-numeric text makes parseInt throw NumberFormatException out
			// of this method.
			m_serialNumber = new DecimalFormat("00000000").format(
                    Integer.parseInt(ampInUse.getParameterLocalValue((short) 129, (short) 0)));
			m_dateCode = ampInUse.getParameterLocalValue((short) 141, (short) 0);
			m_firmwareVersion = getFirmwareVersion();
			// The raw integer goes through the same getFwStrFromRawValue formatting as the
			// firmware version, or becomes "N/A" when the feature check fails.
			m_fpgaVersion = ampInUse.features.isAmpFpgaVersionCapable() ?
					ampInUse.getFwStrFromRawValue(Integer.parseInt(ampInUse.getParameterLocalValue((short) 294, (short) 0))) :
					"N/A";
			m_bootVersion = ampInUse.features.getBootLoaderVersionString();
		}
        m_peakCurrent = ampInUse.getParameterLocalValue((short) 130, (short) 37);
        m_continuousCurrent = ampInUse.getParameterLocalValue((short) 131, (short) 37);
        m_peakCurrentTime = ampInUse.getParameterLocalValue((short) 136, (short) 36);
        m_HVRef = ampInUse.getParameterLocalValue((short) 137, (short) 5);
        // The hex is lowercase and unpadded, so a hardware type of 31 shows as "0x1f".
        m_hwType = "0x" + Integer.toHexString(ampInUse.getHardwareType());
        networkType = getNetworkType(); 
        
		updateProperties();
		
        // The table is made unfocusable in initComponents, so focus goes to the Close button.
        closeButton.requestFocus();
    }

    protected String getNetworkType() {
		return getNetworkType(ampInUse);
	}

	/**
	 * The checks run in a fixed order and the first match wins: CAN or DeviceNet capability, then
	 * MACRO hardware or isAmpTypePlus, then EtherCAT capability. An amplifier that is null,
	 * virtual or matches none of them gets "", which hides the network row.
	 */
	protected static String getNetworkType(Amplifier amp) {
		String networkType;
    	
    	if(amp == null || amp.isAmpVirtual()) {
			return "";
		}
	
		if(amp.features.isCanCapable() || amp.features.isAmpDeviceNetCapable()) {
			// A network type of 1 is reported as DeviceNet, and any other value as CANopen.
			networkType = amp.features.getNetworkType() == 1 ?
				NETWORK_DEVICENET_STRING : NETWORK_CAN_STRING;
		} else if(AmplifierConstants.isAmpMacro(amp.getHardwareType()) || amp.isAmpTypePlus()) {
			networkType = getMacroOrEthercatPlusNetworkType(amp);
		} else if(amp.features.isAmpEtherCatCapable()) {
			networkType = NETWORK_ETHERCAT_STRING;
		} else {
			networkType = "";
		}
		
		return networkType;
	}
    
	/**
	 * MACRO capability takes priority. Otherwise firmware below 4.78 yields "" with no further
	 * checks, and at or above 4.78 the Ethernet and EtherCAT capability flags decide.
	 */
	private static String getMacroOrEthercatPlusNetworkType(Amplifier amp) {
		String networkType = "";
		if(amp.features.isAmpMacroCapable()) {
			networkType = NETWORK_MACRO_STRING;
		} else if(amp.features.getFwVersion() >= 4.78f) {
			if(amp.features.isAmpEtherCatCapable() && amp.features.isAmpEthernetCapable()) {
				// Only a drive with both capabilities reads the configuration parameter; for
				// example, 0x0210 has bit 9 set and gives Ethernet, while 0x0010 gives EtherCAT.
				short networkConfig = Short.parseShort(
						amp.getParameterLocalValue((short) 289, (short) 0));
				// bit 9 of the network configuration selects Ethernet
				boolean isEthernetTypeSet = (networkConfig & 0x0200) == 0x0200;
				networkType = isEthernetTypeSet ? NETWORK_ETHERNET_STRING : NETWORK_ETHERCAT_STRING;
			} else if(amp.features.isAmpEthernetCapable()) {
				networkType = NETWORK_ETHERNET_STRING;
			} else if(amp.features.isAmpEtherCatCapable()) {
				networkType = NETWORK_ETHERCAT_STRING;
			} else {
				// With neither capability, the debug message is printed and "" is returned.
				DebugUtilities.printDebugMessage("Check Supported Networks!");
			}
		}
		return networkType;
	}
	
	private void readKollmorgenSettings() {
    	m_solenoidFreq = ampInUse.getParameterLocalValue((short) 120, (short) 0);
    	// The integer value is divided by 1000 for the KHz row, so 20000 becomes 20.0 before
    	// MyDouble.toString formats it.
    	double freq = Integer.parseInt(m_solenoidFreq) / 1000.0;
    	m_solenoidFreq = MyDouble.toString(freq, 1);
    	m_solenoidDwell = ampInUse.getParameterLocalValue((short) 240, (short) 0);
    	
    	if(ampInUse.features.isSolenoidParamsAvailable()) {
    		// These two values carry their unit and a newline themselves, so updateProperties
    		// appends nothing to them.
    		m_solenoidContVoltage = ampInUse.getParameterLocalValue((short) 123, (short) 5) + " V\n";
        	m_solenoidInitVoltage = ampInUse.getParameterLocalValue((short) 124, (short) 5) + " V\n";	
    	}
    	
    	m_motorTemp = ampInUse.getParameterLocalValue((short) 121, (short) 0);
    	m_gearTemp = ampInUse.getParameterLocalValue((short) 122, (short) 0);
	}

	/**
	 * With extended capability, the 32-bit value packs the standard version in the upper 16 bits
	 * and an extension in bits 8 to 15, and bits 0 to 7 are ignored. Otherwise the amplifier's own
	 * version string is returned.
	 */
	protected static String getFirmwareVerion(Amplifier amp) {
		if(amp.features.isAmpExtendedFwVersionCapable()) {
			int rawVer = Integer.parseInt(amp.getParameterLocalValue((short) 267, (short) 0));
			
			int stdVer = rawVer >> 16;
			String version = amp.getFwStrFromRawValue(stdVer);
			
			// For example, raw 0x00A20300 gives stdVer 0xA2 and extVer 3, so ".03" is appended to
			// the string formatted from 0xA2; an extension of 0 appends nothing.
			int extVer = (rawVer & 0x0000FFFF) >> 8;
			if(extVer != 0) {
				version += String.format(".%s", new DecimalFormat("00").format(extVer));
			}
			
			return version;
		} else {
			return amp.getFirmwareVersionString();
		}
	}
	
  private String getFirmwareVersion() {
    	String version = getFirmwareVerion(ampInUse);

    	// This is the same network-type value 1 that getNetworkType maps to DeviceNet.
    	if(ampInUse.isAmpType807() && ampInUse.features.getNetworkType() == 1) {
    		version += " DeviceNet";
    	}
    	
    	return version;
    }

	@Override
	public void dispose() {
		// Undoes the listeners that setVisible adds on each show.
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(scrollPane.getComponents());
		
		super.dispose();
	}
    
    /**
     * Fills the table with one row per parameter.
     */
    private void updateProperties() {
    	DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Clears the 20 placeholder rows from initComponents, and any rows from an earlier show.
		// The result has 11 fixed rows, plus six solenoid rows and one network row when those
		// apply.
		model.setRowCount(0);
    	
		model.addRow(new String[] {"Model Number:", m_modelNumber});
		model.addRow(new String[] {"Firmware Version:", m_firmwareVersion});
		model.addRow(new String[] {"FPGA Version:", m_fpgaVersion});
		model.addRow(new String[] {"Boot Loader Version:", m_bootVersion});
		model.addRow(new String[] {"Hardware Type:", m_hwType});
		model.addRow(new String[] {"PCB Serial Number:", m_serialNumber});
		model.addRow(new String[] {"Manufacturing Date:", m_dateCode});
		// The three current labels come from the amplifier's feature set, with a colon added to
		// match the fixed labels.
		model.addRow(new String[] {ampInUse.features.getPeakCurrentLabelText() + ":", m_peakCurrent + " A"});
		model.addRow(new String[] {ampInUse.features.getContinuousCurrentLabelText() + ":", m_continuousCurrent + " A"});
		model.addRow(new String[] {ampInUse.features.getPeakCurrentTimeLabelText() + ":", m_peakCurrentTime + " ms"});
		model.addRow(new String[] {"Maximum Voltage:", m_HVRef + " V"});
		
		if(kollmorgenDrive) {
			model.addRow(new String[] {"Solenoid PWM Frequency:", m_solenoidFreq + " KHz"});
			model.addRow(new String[] {"Solenoid Dwell Time:", m_solenoidDwell + " ms"});
			model.addRow(new String[] {"Solenoid Continuous Voltage:", m_solenoidContVoltage});
			model.addRow(new String[] {"Solenoid Initial Voltage:", m_solenoidInitVoltage});
			model.addRow(new String[] {"Motor Temperature Limit:", m_motorTemp + "°C\n"});
			model.addRow(new String[] {"Gear Temperature Limit:", m_gearTemp + "°C\n"});
		}
		
		// An empty network type, as for a virtual amplifier, leaves this row out.
		if (!networkType.isEmpty()) {
			model.addRow(new String[] { "Network Type:", networkType });
		}
    }

    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("serial")
	private void initComponents() {

        closeButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();

        // Closing the frame disposes it, so it runs the same listener cleanup as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        table.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        // Twenty empty rows with blank column names; updateProperties replaces them on each show.
        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "", ""
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // Both entries are false, so no cell is ever editable.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Disabled, unfocusable and without selection, the table is display-only.
        table.setEnabled(false);
        table.setFocusable(false);
        table.setRequestFocusEnabled(false);
        table.setRowSelectionAllowed(false);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setUpdateSelectionOnSort(false);
        scrollPane.setViewportView(table);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane is fixed at 377 wide, and the Close button is right-aligned on its own
        // row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        // The scroll pane is fixed at 314 high, with an 18-pixel gap above the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(closeButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the non-resizable frame to these fixed component sizes.
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

}
