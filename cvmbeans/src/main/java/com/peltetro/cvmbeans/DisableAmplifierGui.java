/*
 * Holds the two parameter records for a disable-amplifier step and shows a small Swing panel for
 * it. The first record's amplifier value carries the axis number in its top three bits (mask
 * 0xE000). updateGUI rewrites those bits when record 173 arrives, setAxisNumber reads them back
 * from a decoded word, and getBigAxisNumber returns them unshifted for the assembly text.
 * getDocText depends on the axis label's visibility, which the constructor sets once from the
 * hardware's axis count.
 */
package com.peltetro.cvmbeans;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class DisableAmplifierGui extends JPanel implements CvmGui {

	public final static int INDEX_IN_1 = 0;
	public final static int INDEX_HARDWARE_TYPE = 1;
	private final BeanParamData[] paramData;
	private final CvmBean cvmBean;

	public DisableAmplifierGui(CvmBean bean) {
		cvmBean = bean;
		paramData = new BeanParamData[]{
					new BeanParamData((short) 4133, "0", "0", "", (short) 0),
					new BeanParamData((short) 173, "0", "0", "", (short) 0),
				};
		// The labels are null until initComponents creates them, so it has to run before
		// setVisibleAxisComponents touches the axis label.
		initComponents();
		setVisibleAxisComponents();
	}

	public BeanParamData[] getParamData() {
		return paramData;
	}

	public BeanParamData[] getOptionalData() {
		return null;
	}

	private void setVisibleAxisComponents() {
		axisSelectionLabel.setVisible(HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType()) > 1);
	}

	public void setCVMOpMode(short opMode) {
		// A mode of zero or below enables both labels; any positive mode greys them out.
		boolean enabled = (opMode <= 0);
		axisSelectionLabel.setEnabled(enabled);
		disableLabel.setEnabled(enabled);
	}

	public void updateGUI(BeanParamData data) {
		switch (data.getId()) {
			case 173:
				short axNum = paramData[0].getAxisNum();
				// An axis number outside the hardware's range falls back to 0, which keeps the
				// axisNamesArray lookup in bounds.
				if (axNum < 0 ||
						axNum >= HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType())) {
					axNum = 0;
				}

				axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
				//update upper three bits of register, where axis number
				// is stored
				int val = paramData[0].getAmpValueInt();
				//zero upper three bits of short part
				val = val & 0x1FFF;
				//and set new axis number
				val = val | (axNum << 13);
				// Example: an old value of 0x2005 with axis 2 becomes 0x2005 & 0x1FFF = 0x0005,
				// then 0x0005 | 0x4000 = 0x4005.
				paramData[0].setAmplifierValue(val);
				data.setAxisNum(axNum);
				//done
				copyBeanData(INDEX_HARDWARE_TYPE, data);
				break;
			case 4133:
				copyBeanData(INDEX_IN_1, data);
				break;
		}
	}

	/**
	 * @param val - value that includes axis number
	 **/
	protected void setAxisNumber(int val) {
		// The cast keeps only the low 16 bits, and the mask then clears everything except the
		// three axis bits.
		short axNum = (short) val;
		//keep only the axis bits
		axNum = (short) (axNum & 0xE000);
		//convert value to number 0,1,2...
		axNum = HardwareInfo.getAxisNumber(axNum);

		paramData[0].setAxisNum(axNum);

		// The whole word is stored, so the low 13 bits survive alongside the axis bits.
		paramData[0].setAmplifierValue(val);
	}

	protected short getBigAxisNumber() {
		short ax = paramData[0].getAmpValueShort();
		// The bits stay in place rather than being shifted down, so 0x4005 gives 0x4000, not 2.
		ax = (short) (ax & 0xE000);
		return ax;
	}

	/**
	 * Copies the fields one by one into the existing record instead of replacing the array slot.
	 */
	private void copyBeanData(int index, BeanParamData data) {
		paramData[index].setUserValue(data.getUserValue());
		paramData[index].setAmplifierValue(data.getAmplifierValue());
		paramData[index].setUnits(data.getUnits());
		paramData[index].setRegister(data.getRegister());
		paramData[index].setAxisNum(data.getAxisNum());
	}

	private String pad(int width) {
		return HardwareInfo.pad(width);
	}

	public ArrayList getDocText() {
		ArrayList docTxt = new ArrayList();
		// The label is visible only when the hardware reports more than one axis.
		if (axisSelectionLabel.isVisible()) {
			docTxt.add(pad(4) + "Disable " + axisSelectionLabel.getText());
		} else {
			docTxt.add(pad(4) + "Disable Amplifier");
		}
		docTxt.add("\r");
		return docTxt;
	}

	private void initComponents() {
		axisButtonGroup1 = new ButtonGroup();
		disableLabel = new JLabel();
		axisSelectionLabel = new JLabel();

		disableLabel.setText("This step will disable the amplifier.");

		axisSelectionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		axisSelectionLabel.setText("Axis Selection:");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(disableLabel)
					.add(axisSelectionLabel))
				.addContainerGap(33, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(disableLabel)
				.add(21, 21, 21)
				.add(axisSelectionLabel)
				.addContainerGap(32, Short.MAX_VALUE))
		);
	}

	// Variables declaration
	private ButtonGroup axisButtonGroup1;
	private JLabel axisSelectionLabel;
	private JLabel disableLabel;
	// End of variables declaration
}
