/*
 * Shows read-only amplifier properties in a two-column table of 20 rows, with labels on the left
 * and values on the right. Each time the frame is shown, displayProperties reads values for the
 * amplifier in use into the m_ string fields, decoding serial, firmware, FPGA and boot versions.
 * updateProperties then copies them into rows 0 to 10, plus rows 11 to 16 for Kollmorgen drives.
 * Key listeners added on show are removed in dispose, which both the Close button and the window
 * close action reach.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.MyDouble;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Sets the inherited screenName, which getTitle returns as the window title.
 */
public class AmpProperties extends CME2Frame
{
    /**
     * Display text for the value column, filled by displayProperties and written to the table by
     * updateProperties.
     */
    private String m_serialNumber;
    /// m_dateCode is the manufacturers date code shown in
    /// the Amplifier Properties dialog.
    private String m_dateCode;

    private String m_firmwareVersion;
    private String m_peakCurrent;
    private String m_continuousCurrent;
    private String m_peakCurrentTime;
    private String m_HVRef;
    private String m_modelNumber;
    /// m_hwType is the hardware type string shown in
    /// the Amplifier Properties dialog.
    private String m_hwType;
    private String m_fpgaVersion;
    private String m_bootVersion;
    private String m_gearTemp;
    private String m_motorTemp;
    private String m_solenoidFreq;
    private String m_solenoidDwell;
    /**
     * These stay "N/A" unless the drive reports solenoid parameters as available.
     */
    private String m_solenoidContVoltage = "N/A";
    private String m_solenoidInitVoltage = "N/A";
    /**
     * Set on every display; it decides whether rows 11 to 16 are filled.
     */
    private boolean kollmorgenDrive;

    public AmpProperties()
    {
        screenName = "Amplifier Properties";
        setIconImage(CompanyInfo.getStdIconImage());

        initComponents();
        // The header is hidden because both column names are empty strings.
        table.getTableHeader().setVisible(false);
    }

    @Override
    public String getTitle() {
        return screenName;
    }

    /**
     * Values are read and written to the table before the frame becomes visible. Listeners go on
     * the content pane and the scroll pane children, matching the removal in dispose.
     */
    @Override
    public void setVisible(boolean v)
    {
        if (v)
        {
            displayProperties();
            addKeyListeners(getContentPane().getComponents());
            addKeyListeners(jScrollPane2.getComponents());
            setColumnWidths();
        }
        super.setVisible(v);
    }
    /**
     * Each preferred width is its weight times the current table width. With a width of 360, 65 ×
     * 360 = 23400 and 35 × 360 = 12600, keeping a 65:35 split between label and value. cw holds
     * one weight per column, two in all.
     */
    private void setColumnWidths()
    {
        int tW = table.getWidth();
        // Relative widths of the label and value columns
        float[] cw  = { 65,35 };

        //Needed to set the column width
        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0 ; i < columnModel.getColumnCount() ; i++)
        {
            TableColumn column = columnModel.getColumn(i);

            int w = Math.round(cw[i]*tW);
            column.setPreferredWidth(w);
        }
    }

    /**
     * Kollmorgen settings are read first. For a virtual amplifier the per-unit identity fields are
     * set to "N/A" instead of being read. The current, voltage and hardware type readings after
     * the branch run for both kinds.
     */
    protected void displayProperties()
    {
        kollmorgenDrive = MainApplication.progMgr.ampInUse.isAmpKollmorgen();
        if (kollmorgenDrive)
        {
            readKollmorgenSettings();
        }
        // Read for every drive, but replaced by "N/A" for a virtual one.
        m_modelNumber = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 128,
                                                                                (short) 0);
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_serialNumber = "N/A";
            m_dateCode = "N/A";
            m_firmwareVersion = "N/A";
            m_hwType = "N/A";
            m_modelNumber = "N/A";
        }
        else
        {
            int serialNumber;
                serialNumber = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 129,
                                                                                                    (short) 0));
            // Pads the serial number to eight digits, so 12345 becomes "00012345".
            NumberFormat numberFormat = new DecimalFormat ("00000000");
            m_serialNumber = numberFormat.format (serialNumber);
            m_dateCode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 141,
                                                                                 (short) 0);
            m_firmwareVersion = getFirmwareVersion();
            if(MainApplication.progMgr.ampInUse.features.isAmpFpgaVersionCapable())
            {
                // The FPGA raw value is formatted by the same getFwStrFromRawValue used for
                // firmware; drives without the feature show "N/A".
                int rawValue = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 294,
                                                                                                     (short) 0));
                m_fpgaVersion = MainApplication.progMgr.ampInUse.getFwStrFromRawValue(rawValue);
            }
            else
            {
                m_fpgaVersion = "N/A";
            }
            if(MainApplication.progMgr.ampInUse.features.isBootVerCapable())
            {
                int version = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 300,
                                                                                                     (short) 0));
                // 0 and -1 mean no boot version. Otherwise the top byte is the major and the next
                // byte the minor number, so 0x01020000 gives "1.2".
                if(version == -1 || version == 0)
                {
                    m_bootVersion = "N/A";
                }
                else
                {
                    int major = version >> 24;
                    int minor = (version >> 16) & 0xFF;
                    m_bootVersion = Integer.toString(major) + "." + Integer.toString(minor);
                }
            }
            else
            {
                m_bootVersion = "N/A";
            }
        }

        // These are plain numbers as text; updateProperties appends the A, ms and V units.
        m_peakCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 130,
                                                                                (short) 37);
        m_continuousCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 131,
                                                                                      (short) 37);
        m_peakCurrentTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 136,
                                                                                    (short) 36);
        m_HVRef = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 137,
                                                                          (short) 5);
        // Hex digits without a prefix; updateProperties adds "0x".
        m_hwType = Integer.toHexString(MainApplication.progMgr.ampInUse.getHardwareType());

        updateProperties();
        closeButton.requestFocus();
    }

    private void readKollmorgenSettings()
    {
        // The frequency is read as an integer and divided by 1000 to one decimal, so 20000 becomes
        // "20.0", later shown with a KHz unit.
        m_solenoidFreq = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 120, (short) 0);

        double freq = Integer.parseInt(m_solenoidFreq)/1000.0;
        m_solenoidFreq = MyDouble.toString(freq, 1);
        m_solenoidDwell = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 240, (short) 0);

        if (MainApplication.progMgr.ampInUse.features.isSolenoidParamsAvailable())
        {
            m_solenoidContVoltage = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 123, (short) 5) + " V\n";
            m_solenoidInitVoltage = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 124, (short) 5) + " V\n";
        }

        m_motorTemp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 121, (short) 0);
        m_gearTemp = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 122, (short) 0);
    }

    /**
     * Chooses the extended or the standard version string. For an 807 type amplifier whose network
     * type is 1 it appends " DeviceNet".
     */
    private String getFirmwareVersion()
    {
        String version = "";

        // Extended firmware version can contain an extra version field
        if(MainApplication.progMgr.ampInUse.features.isAmpExtendedFwVersionCapable())
        {
            version = getExtendedFwVersion();
        }
        else
        {
            version = MainApplication.progMgr.ampInUse.getFirmwareVersionString();
        }

        if(MainApplication.progMgr.ampInUse.isAmpType807() &&
           MainApplication.progMgr.ampInUse.features.getNetworkType() == 1)
        {
            version += " DeviceNet";
        }

        return version;
    }

    /**
     * The upper 16 bits go to getFwStrFromRawValue as the standard version. Bits 8 to 15 are an
     * extra field appended after a dot when non-zero, and the low 8 bits are not used. Raw
     * 0x01230500 gives the string for 0x0123 followed by ".5".
     */
    private String getExtendedFwVersion()
    {
        int rawVer = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 267,
                                                                                              (short) 0));
        int stdVer = rawVer >> 16;
        StringBuffer
        verString = new StringBuffer();
        verString.append(MainApplication.progMgr.ampInUse.getFwStrFromRawValue(stdVer));

        int extVer = (rawVer & 0x0000ffff) >> 8;
        if(extVer != 0)
        {
            verString.append(".");
            verString.append(Integer.toString(extVer));
        }

        return verString.toString();
    }

    /**
     * Removes the listeners added in setVisible(true) before the frame is released.
     */
    @Override
    public void dispose()
    {
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(jScrollPane2.getComponents());
        super.dispose();
    }

    /**
     * Rows 0 to 10 are always written. The three current labels come from the drive's feature set
     * with a colon appended, so their wording follows the drive.
     */
    private void updateProperties()
    {
        table.getModel().setValueAt("Model Number:", 0, 0);
        table.getModel().setValueAt(m_modelNumber, 0, 1);

        table.getModel().setValueAt("Firmware Version:", 1, 0);
        table.getModel().setValueAt(m_firmwareVersion, 1, 1);

        table.getModel().setValueAt("FPGA Version:", 2, 0);
        table.getModel().setValueAt(m_fpgaVersion, 2, 1);

        table.getModel().setValueAt("Boot Loader Version:", 3, 0);
        table.getModel().setValueAt(m_bootVersion, 3, 1);

        table.getModel().setValueAt("Hardware Type:", 4, 0);
        table.getModel().setValueAt("0x" + m_hwType, 4, 1);

        table.getModel().setValueAt("PCB Serial Number:", 5, 0);
        table.getModel().setValueAt(m_serialNumber, 5, 1);

        table.getModel().setValueAt("Manufacturing Date:", 6, 0);
        table.getModel().setValueAt(m_dateCode, 6, 1);

        String peakCurrentText;
        String contCurrentText;
        String pkTimeCurrentText;

        peakCurrentText = MainApplication.progMgr.ampInUse.features.getPeakCurrentLabelText() + ":";
        contCurrentText = MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText() + ":";
        pkTimeCurrentText = MainApplication.progMgr.ampInUse.features.getPeakCurrentTimeLabelText() + ":";



        table.getModel().setValueAt(peakCurrentText, 7, 0);
        table.getModel().setValueAt(m_peakCurrent + "A", 7, 1);

        table.getModel().setValueAt(contCurrentText, 8, 0);
        table.getModel().setValueAt(m_continuousCurrent + "A", 8, 1);

        table.getModel().setValueAt(pkTimeCurrentText, 9, 0);
        table.getModel().setValueAt(m_peakCurrentTime + "ms", 9, 1);

        table.getModel().setValueAt("Maximum Voltage:", 10, 0);
        table.getModel().setValueAt(m_HVRef + "V", 10, 1);

        // Rows 11 to 16 are only written for Kollmorgen drives. Otherwise they keep whatever they
        // held, like rows 17 to 19, which is null and blank on a new frame.
        if (kollmorgenDrive)
        {
            table.getModel().setValueAt("Solenoid PWM Frequency:", 11, 0);
            table.getModel().setValueAt(m_solenoidFreq + " KHz\n", 11, 1);

            table.getModel().setValueAt("Solenoid Dwell Time:", 12, 0);
            table.getModel().setValueAt(m_solenoidDwell + " ms\n", 12, 1);

            table.getModel().setValueAt("Solenoid Continuous Voltage:", 13, 0);
            table.getModel().setValueAt(m_solenoidContVoltage, 13, 1);

            table.getModel().setValueAt("Solenoid Initial Voltage:", 14, 0);
            table.getModel().setValueAt(m_solenoidInitVoltage, 14, 1);

            table.getModel().setValueAt("Motor Temperature Limit:", 15, 0);
            // Temperatures get a degree Celsius suffix; like the solenoid values, they end with a
            // newline.
            table.getModel().setValueAt(m_motorTemp + "\u00b0C\n", 15, 1);

            table.getModel().setValueAt("Gear Temperature Limit:", 16, 0);
            table.getModel().setValueAt(m_gearTemp + "\u00b0C\n", 16, 1);
        }
    }

    private JButton jButton1;
    private JScrollPane jScrollPane2;
    private JTable table;

    /**
     * Builds a 20-row model of empty cells, enough for the 17 rows updateProperties can fill. The
     * table is made display-only: disabled, unfocusable, no row selection and no grid lines.
     */
    private void initComponents()
    {
        jButton1 = new JButton();
        jScrollPane2 = new JScrollPane();
        table = new JTable();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jButton1.setText("Close");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        table.setFont(new Font("Dialog", Font.PLAIN, 12));
        table.setModel(new DefaultTableModel(
                new Object[][]{
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null},
                        {null, null}, {null, null},
                        {null, null}, {null, null},
                        {null, null}, {null, null},
                        {null, null}, {null, null},
                        {null, null}, {null, null},
                        {null, null}, {null, null},

                },
                new String[]
                        {"", ""}
        )
        {
            // One flag per column, indexed by columnIndex; both are false, so no cell is editable.
            boolean[] canEdit = new boolean[]{
                    false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit[columnIndex];
            }
        });
        table.setEnabled(false);
        table.setFocusable(false);
        table.setRequestFocusEnabled(false);
        table.setRowSelectionAllowed(false);
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        table.setUpdateSelectionOnSort(false);
        jScrollPane2.setViewportView(table);

        // The scroll pane is fixed at 377 by 314 pixels with the Close button right-aligned 18
        // pixels below it; pack then sizes the frame to this layout.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(layout.createSequentialGroup().
                                addContainerGap().
                                addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE).
                                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                        addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().
                                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                                addComponent(jButton1).
                                addContainerGap())
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addGroup(layout.createSequentialGroup().
                                addContainerGap().
                                addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE).
                                addGap(18, 18, 18).
                                addComponent(jButton1).
                                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    /**
     * Goes through the dispose override, so the key listeners are removed as well.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }
}
