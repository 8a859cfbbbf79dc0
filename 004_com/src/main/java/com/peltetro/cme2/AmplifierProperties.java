/*
 * Builds a read-only dialog that lists properties of the amplifier in use. Each time show is
 * called while the dialog is hidden, it reads parameter and characteristic values from
 * mainFrame.amplifierInUse into string fields. It then calls updateProperties to join them into
 * tab-aligned lines in m_propertiesText, and puts that text in the text area. jbInit must run
 * first, from the constructor, to lay out the scroll pane and close button. Key listeners are
 * added in show and removed in dispose.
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
 * This class encapsulates the 'Amplifier Properties' dialog in CME2.
 *
 * @see CME2Frame
 */
public class AmplifierProperties extends CME2Frame
{
	JPanel panel1 = new JPanel();
	/**
	 * Built by updateProperties and copied into propertiesTextArea by show; null until show first
	 * runs.
	 */
	private String m_propertiesText;
	private String m_serialNumber;
	private String m_dateCode;
	private String m_firmwareVersion;
	private String m_peakCurrent;
	private String m_continuousCurrent;
	private String m_peakCurrentTime;
	private String m_HVRef;
	private String m_modelNumber;
	private String m_hwType;
	private String m_text;

	JTextArea propertiesTextArea = new JTextArea();
	JScrollPane scrollPane;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * pack runs after jbInit so the window takes the preferred sizes set there; an exception in
	 * either is printed and the dialog is still created.
	 */
	public AmplifierProperties(MainFrame mf) {
		super(mf);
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
	protected void jbInit() throws Exception
	{
		super.jbInit();

		setTitle("Amplifier Properties");

		propertiesTextArea.setFocusable(false);
		propertiesTextArea.setText(m_text);
		propertiesTextArea.setEditable(false);
		propertiesTextArea.setFont(new Font("Dialog", 0, 12));

		propertiesTextArea.addKeyListener(
				new KeyAdapter() {
					// Consumes Ctrl+V key presses on the text area so later listeners see them as
					// consumed.
					public void keyPressed(KeyEvent e) {
						if(e.getKeyCode() == KeyEvent.VK_V &&
								e.isControlDown()) {
							e.consume();
						}
					};
				});

			scrollPane = new JScrollPane(propertiesTextArea,
				     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			panel1.setLayout(gridBagLayout1);
			getContentPane().setLayout(gridBagLayout2);
			// Setting minimum, maximum and preferred sizes to 318 by 171 makes the layout size the
			// scroll pane at that size.
			scrollPane.setMaximumSize(new Dimension(318, 171));
			scrollPane.setMinimumSize(new Dimension(318, 171));
			scrollPane.setPreferredSize(new Dimension(318, 171));
			getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 1, 0), 0, 0));
			// Row 1 puts the close button under the scroll pane; the 275-pixel left inset pushes
			// it right, and fill NONE keeps it at its own size.
			panel1.add(closeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 275, 11, 28), 0, 0));
			panel1.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(21, 24, 0, 28), 0, 0));
	}
	public void show() {
		// When already visible, the dialog is only shown again and the values are not reread.
		if(isVisible()) {
			super.show();
			return;
		}

		// Read before the virtual check, so for a virtual amplifier this value is replaced by
		// "N/A".
		m_modelNumber = mainFrame.amplifierInUse.
			getParameterLocalValue((short)128,
					(short)0);

		if(mainFrame.isAmpVirtual()) {
			m_serialNumber = "N/A";
			m_dateCode = "N/A";
			m_firmwareVersion = "N/A";
			m_hwType = "N/A";
			m_modelNumber = "N/A";
		} else {
			// Get values for SN and Manuf Date
			int serialNumber =
				Integer.parseInt(mainFrame.amplifierInUse.getParameterLocalValue((short)129, (short)0));
			// Pads the parsed number to eight digits with leading zeros, e.g. 1234 becomes
			// "00001234"; parseInt throws if the value is not an integer.
			NumberFormat numberFormat = new DecimalFormat("00000000");
			m_serialNumber = numberFormat.format(serialNumber);
			m_dateCode = mainFrame.amplifierInUse.
				getParameterLocalValue((short)141,
					(short)0);
			// Get Firmware Ver
			m_firmwareVersion = mainFrame.amplifierInUse.getFirmwareVersionString();
		}

		// Get amplifier characteristics
		m_peakCurrent = mainFrame.amplifierInUse.
			getAmpCharacteristic((short)130, (short)37);

		m_continuousCurrent = mainFrame.amplifierInUse.
			getAmpCharacteristic((short)131, (short)37);

		m_peakCurrentTime = mainFrame.amplifierInUse.
			getAmpCharacteristic((short)136, (short)36);

		m_HVRef =  mainFrame.amplifierInUse.
			getAmpCharacteristic((short)137, (short)5);

		// Runs after the virtual branch, so it replaces that branch's "N/A". The value is
		// lowercase hex with no prefix, e.g. 255 gives "ff", shown as "0xff".
		m_hwType =
			Integer.toHexString(mainFrame.amplifierInUse.getHardwareType());

		updateProperties();

		propertiesTextArea.setText(m_propertiesText);

		closeButton.requestFocus();
		// Listeners are added on every show, and dispose removes them from the same two component
		// lists.
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(panel1.getComponents());
		super.show();
	}

	public void dispose() {
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(panel1.getComponents());
		super.dispose();
	}

	private void updateProperties()
	{
		String peakBoostSpacing = null;
		String continuousRunSpacing = null;
		String peakBoostTimeSpacing = null;


		// The stepper setting picks the tab counts after the three current labels, whose text also
		// comes from features.
		if(mainFrame.amplifierInUse.features.isAmpStepperEnabled()) {
					peakBoostSpacing = "\t\t";
					continuousRunSpacing = "\t\t";
					peakBoostTimeSpacing = "\t";
			} else {
				peakBoostSpacing = "\t";
				continuousRunSpacing = "\t";
				peakBoostTimeSpacing = "\t\t";
			}

			// Each entry is a label, tabs, the value, an optional unit (A, ms or V) and CRLF, so a
			// null field appears as the text "null".
			m_propertiesText = new StringBuffer().
				append("Model Number:\t\t").
				append(m_modelNumber).
				append("\r\n").

				append("Firmware Version:").
				append("\t").
				append(m_firmwareVersion).
				append("\r\n").

				append("Hardware Type:").
				append("\t").
				append("\t").
				append("0x").
				append(m_hwType).
				append("\r\n").

				append("PCB Serial Number:").
				append("\t").
				append(m_serialNumber).
				append("\r\n").

				append("Manufacturing Date:").
				append("\t").
				append(m_dateCode).
				append("\r\n").

				append(mainFrame.amplifierInUse.features.
						getPeakCurrentLabelText() + ":").
				append(peakBoostSpacing).
				append(m_peakCurrent).
				append("A").
				append("\r\n").


				append(mainFrame.amplifierInUse.features.
						getContinuousCurrentLabelText() + ":").
				append(continuousRunSpacing).
				append(m_continuousCurrent).
				append("A").
				append("\r\n").


				append(mainFrame.amplifierInUse.features.
						getPeakCurrentTimeLabelText() + ":").
				append(peakBoostTimeSpacing).
				append(m_peakCurrentTime).
				append("ms").
				append("\r\n").

				append("Maximum Voltage:").
				append("\t").
				append(m_HVRef).
				append("V").
				append("\r\n").

				toString();

	}


}
