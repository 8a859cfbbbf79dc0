/*
 * Shows the camming bean's four values and, as a label, the axis the step runs on, and keeps
 * paramData in step with what the bean sends back. Edits to the fields go out as CvmDataEvents.
 * Replies return through updateGUI, which rewrites the field and copies the data into the entry
 * with the same index. The entry with id 173 has no field: its axis number sets the label and is
 * stamped into bits 13 to 15 of the axis word entry. getDocText turns the current fields into one
 * line of documentation.
 */
package com.peltetro.cvmbeans;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel of the camming bean: the camming config, the forward and reverse offsets and the camming
 * velocity that the step sets on its axis.
 */
public class CammingGui extends JPanel implements CvmGui {

	//indices into the paramData array, in the order of the bean's parameter block
	public final static int INDEX_HW_TYPE = 0;
	public final static int INDEX_CONFIG = 1;
	public final static int INDEX_FORWARD = 2;
	public final static int INDEX_REVERSE = 3;
	public final static int INDEX_VELOCITY = 4;
	public final static int INDEX_AXIS = 5;

	/**
	 * Raised only inside showValue while a field is rewritten, so focusLost does not send that
	 * text back.
	 */
	private boolean m_inhibitGuiEvents = false;
	private CvmBean cvmBean;
	private BeanParamData[] paramData;
	private JTextField[] textFields;

	JLabel axisSelectionLabel = new JLabel();
	JLabel configLabel = new JLabel();
	JTextField configTextField = new JTextField();
	JLabel forwardLabel = new JLabel();
	JTextField forwardTextField = new JTextField();
	JLabel reverseLabel = new JLabel();
	JTextField reverseTextField = new JTextField();
	JLabel velocityLabel = new JLabel();
	JTextField velocityTextField = new JTextField();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public CammingGui(CvmBean bean) {
		cvmBean = bean;
		// The last entry is the bean's own word that carries the axis number in bits 13 to 15.
		paramData = new BeanParamData[]{
				new BeanParamData((short) 173, "0", "0", "", (short) 0),
				new BeanParamData((short) 261, "0", "0", "", (short) 0),
				new BeanParamData((short) 262, "0", "0", "", (short) 0),
				new BeanParamData((short) 263, "0", "0", "", (short) 0),
				new BeanParamData((short) 265, "0", "0", "", (short) 1),
				new BeanParamData((short) 4133, "0", "0", "", (short) 0),
		};
		// Indexed like paramData: slot 0 is null because the hardware entry has no field, so the
		// loops start at INDEX_CONFIG.
		textFields = new JTextField[]{null, configTextField, forwardTextField, reverseTextField, velocityTextField};
		jbInit();
		setVisibleAxisComponents();
	}

	private void jbInit() {
		setLayout(gridBagLayout1);
		axisSelectionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		axisSelectionLabel.setText("Axis Selection:");
		configLabel.setText("Camming Config:");
		forwardLabel.setText("Forward Offset:");
		reverseLabel.setText("Reverse Offset:");
		velocityLabel.setText("Camming Velocity:");
		add(axisSelectionLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 6, 0), 0, 0));
		JLabel[] labels = {null, configLabel, forwardLabel, reverseLabel, velocityLabel};
		// Row i holds the label and field of index i, so the fields fill rows 1 to 4 below the
		// axis label in row 0.
		for (int i = INDEX_CONFIG; i <= INDEX_VELOCITY; i++) {
			final int index = i;
			final JTextField tf = textFields[i];
			tf.setText("0");
			tf.setColumns(8);
			tf.setHorizontalAlignment(SwingConstants.TRAILING);
			labels[i].setLabelFor(tf);
			tf.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textField_actionPerformed(index);
				}
			});
			tf.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					// Sent again only when the text differs from the stored value or names a register.
					if (!m_inhibitGuiEvents && ((tf.getText().compareTo(paramData[index].getUserValue()) != 0)
							|| paramData[index].isRegister()))
						textField_actionPerformed(index);
				}
			});
			add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 10), 0, 0));
			add(tf, new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
		}
	}

	public BeanParamData[] getParamData() {
		return paramData;
	}

	/**
	 * This bean has no optional data.
	 */
	public BeanParamData[] getOptionalData() {
		return null;
	}

	private void setVisibleAxisComponents() {
		// The axis label shows only when the hardware has more than one axis.
		axisSelectionLabel.setVisible(HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType()) > 1);
	}

	public void setCVMOpMode(short opMode) {
		// Controls are editable only when opMode is zero or negative.
		boolean enabled = (opMode <= 0);
		axisSelectionLabel.setEnabled(enabled);
		for (int i = INDEX_CONFIG; i <= INDEX_VELOCITY; i++)
			textFields[i].setEnabled(enabled);
	}

	public void updateGUI(BeanParamData d) {
		switch (d.getId()) {
		case 173:
			short axNum = d.getAxisNum();
			// axNum indexes axisNamesArray directly, so it must be a valid index of that array.
			axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
			// place the axis number into the axis bits of the bean's axis word
			int val = paramData[INDEX_AXIS].getAmpValueInt();
			// Keeps the low 13 bits and replaces only bits 13 to 15; for example, the word 0x2005
			// keeps 0x0005 and takes the new axis bits.
			val &= 0x1FFF;
			val |= HardwareInfo.getShiftedAxisNumber(axNum) & 0xE000;
			paramData[INDEX_AXIS].setAmplifierValue(val);
			// The hardware entry is copied last, so it also takes the incoming axis number.
			copyBeanData(INDEX_HW_TYPE, d);
			break;
		case 261:
			showValue(INDEX_CONFIG, d);
			break;
		case 262:
			showValue(INDEX_FORWARD, d);
			break;
		case 263:
			showValue(INDEX_REVERSE, d);
			break;
		case 265:
			showValue(INDEX_VELOCITY, d);
			break;
		}
	}

	private void showValue(int index, BeanParamData d) {
		// The flag stops focusLost from resending while the text is set; the copy afterwards makes
		// the stored user value equal the field.
		m_inhibitGuiEvents = true;
		if (d.isRegister())
			textFields[index].setText("R" + d.getRegister());
		else
			textFields[index].setText(d.getUserValue());
		m_inhibitGuiEvents = false;
		copyBeanData(index, d);
	}

	/**
	 * Called with the bean's axis word when a program is decoded; stamps its axis number, 0 to 3,
	 * on every entry.
	 */
	protected void setAxisNumber(int val) {
		// Unlike updateGUI, this stores the whole word as given and then stamps its axis on every
		// entry, including the hardware entry.
		short axNum = HardwareInfo.getAxisNumber(val);
		paramData[INDEX_AXIS].setAmplifierValue(val);
		for (int i = 0; i < paramData.length; i++)
			paramData[i].setAxisNum(axNum);
		axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
	}

	/**
	 * Copies the fields into the existing entry, so the array from getParamData stays current.
	 */
	private void copyBeanData(int index, BeanParamData d) {
		paramData[index].setUserValue(d.getUserValue());
		paramData[index].setAmplifierValue(d.getAmplifierValue());
		paramData[index].setUnits(d.getUnits());
		paramData[index].setRegister(d.getRegister());
		paramData[index].setAxisNum(d.getAxisNum());
	}

	private void guiDataChanged(short eventType, BeanParamData d) {
		CvmDataEvent evt = new CvmDataEvent(cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
	}

	/**
	 * A register ("R0" to "R31") is kept as is; any other text goes out to be validated and comes
	 * back through updateGUI.
	 */
	void textField_actionPerformed(int index) {
		JTextField tf = textFields[index];
		// registerNumber gives -1 for text that is not a register. A register is sent with event
		// type 3, and plain text is sent with type 0 after the register is cleared.
		int register = CvmBeanUtils.registerNumber(tf.getText());
		if (register != -1) {
			paramData[index].setRegister(register);
			tf.setText("R" + register);
			guiDataChanged((short) 3, paramData[index]);
			return;
		}
		paramData[index].setRegister(-1);
		paramData[index].setUserValue(tf.getText());
		guiDataChanged((short) 0, paramData[index]);
	}

	private String pad(int i) {
		return HardwareInfo.pad(i);
	}

	public ArrayList getDocText() {
		ArrayList docTxt = new ArrayList();
		// The line starts with the indent from HardwareInfo.pad, and the axis name is left out
		// while the label is hidden, which is the case on one-axis hardware.
		String str = pad(4);
		if (axisSelectionLabel.isVisible())
			str += axisSelectionLabel.getText() + ", ";
		str += "Camming Config " + configTextField.getText()
				+ ", Forward Offset " + forwardTextField.getText()
				+ ", Reverse Offset " + reverseTextField.getText()
				+ ", Camming Velocity " + velocityTextField.getText();
		docTxt.add(str);
		// Each call returns two items: the line, then a lone "\r" entry.
		docTxt.add("\r");
		return docTxt;
	}
}
