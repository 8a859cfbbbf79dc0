/*
 * Shows a Swing panel for one get-or-set parameter step and keeps it in sync with the amplifier
 * data behind a CvmBean. `paramData` holds three slots: the parameter id, the result register or
 * set value, and the entry with id 173. `optionalData[0]` packs the options into one value: bit 0
 * for get or set, bit 12 for RAM or flash, and bits 13 to 15 for the axis. Incoming data arrives
 * through `updateGUI` and updates the fields. User edits are checked, written back into these
 * slots and pushed out as events through `cvmBean.fireDataEvent`. `m_inhibitGuiEvents` stops the
 * focus handlers from running again while a warning dialog is open.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class GetSetParameterGui extends JPanel  implements CvmGui {

	boolean showError;
	/**
	 * Index into `optionalData`, while the other three constants index `paramData`;
	 * `INDEX_OPTION_SET_GET` and `INDEX_PARAM` share the value 0 because they point into different
	 * arrays.
	 */
	public static final int INDEX_OPTION_SET_GET =0;
	public static final int INDEX_PARAM =0;
	public static final int INDEX_RESULT = 1;
	public static final int INDEX_HARDWARE_TYPE =2;

	/**
	 * Desired state taken from the id 173 data in `updateGUI`; `setToolTip` uses it to choose
	 * units when the parameter id changes.
	 */
	private short m_DesiredState = (short)0x0;
	/**
	 * Bit 0 of the option value: set means "Set", clear means "Get".
	 */
	private static final short GET_SET_BIT_MASK = 1;
    /**
     * Same bit as `MEM_BIT_MASK_FLASH_BIT`; `setRamFlash` reads it and `setMemoryType` writes it.
     */
    public static final short MEM_BIT_MASK = 0x1000;
	
    private static final short MEM_SHIFT=1;
    private static final short MEM_BIT_MASK_FLASH_BIT = 0x1000;
    
	private CvmBean cvmBean;
	private BeanParamData[] paramData ;
	private BeanParamData [] optionalData;
	/**
	 * True only while a warning dialog is showing. The modal dialog takes focus from a text field,
	 * and the flag stops the focus-lost handlers from validating again and opening a second
	 * dialog.
	 */
	private boolean m_inhibitGuiEvents = false;

	public GetSetParameterGui(CvmBean cvmBean)
	{
		showError=false;
		this.cvmBean=cvmBean;
		// `updateGUI` matches these ids: 4133 goes to slot 0, 4128 to slot 1 and 173 to slot 2, in
		// the order of the `INDEX_` constants.
		paramData = new BeanParamData[]{
				new BeanParamData((short)4133,"0", "0","",(short)0x0),
				new BeanParamData((short)4128,"0","0","",(short)1)	,
				new BeanParamData((short)173, "0", "0", "",(short)0)
		};
		// One option entry, id 4132, that holds the packed get/set, memory and axis bits described
		// above.
		optionalData = new BeanParamData[]{
				new BeanParamData((short)4132,"0","0","",(short)0x0)
		};

		// The components must exist before the next two lines, which touch the result slot's state
		// and the axis label.
		initComponents();
		// Matches the "R0" text that `initComponents` puts in the result field, so the model and
		// the display start out the same.
		this.paramData[INDEX_RESULT].setRegister(0);
		this.setVisibleAxisComponents();
	}

	public BeanParamData[] getParamData()
	{
		return this.paramData;
	}
	public BeanParamData[] getOptionalData()
	{
		return this.optionalData;
	}
	/**
	 * Shows the axis label only when the current hardware type reports more than one axis; a
	 * single-axis drive keeps it hidden.
	 */
	private void setVisibleAxisComponents()
	{
		short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
		if (numOFAxis>1)
		{
			this.axisSelectionLabel.setVisible(true);
		}
		else
		{
			this.axisSelectionLabel.setVisible(false);
		}
	}
	/**
	 * Any positive mode disables every control. Mode 0 or below re-enables the radio buttons and
	 * the memory and axis labels, then lets `updateRadioButtons` enable only the row that matches
	 * the selected get or set button rather than every field.
	 */
	public void setCVMOpMode(short opMode) 
	{
		boolean enabled =true;
		if(opMode>0)
		{
			enabled = false;
		}
		getRadioButton.setEnabled(enabled);
	    setRadioButton.setEnabled(enabled);
		ramRadioButton.setEnabled(enabled);
		flashRadioButton.setEnabled(enabled);
	     memoryLabel.setEnabled(enabled);
	     this.axisSelectionLabel.setEnabled(enabled);
		if(enabled)
		{
			updateRadioButtons();
		}
		else
		{
			getParamTextField.setEnabled(enabled);
			getResultTextField.setEnabled(enabled);
			setParamTextField.setEnabled(enabled);
			setToTextField.setEnabled(enabled);
			paramLabel.setEnabled(enabled);
		     registerLabel.setEnabled(enabled);
		     saveLabel.setEnabled(enabled);
			paramLabel1.setEnabled(enabled);
		     jLabel1.setEnabled(enabled);
		     valueLabel.setEnabled(enabled);
		    
		}
	}
	
	/**
	 * Formats with a lowercase "0x" prefix, e.g. 100 gives "0x64". A negative int gives eight hex
	 * digits, because `Integer.toHexString` works unsigned.
	 */
	private String hexValFromInt(int intVal)
	{
		String s= Integer.toHexString(intVal);
		s="0x"+s;
		return s;
	}
	
	/**
	 * Builds the tooltip shared by both parameter-id fields, e.g. "Name in Units of X". The units
	 * suffix is left out when `Unit.getUnits` returns 0 or the hardware is an IO module. A null
	 * name, or the text "Null parameter" in any case, becomes an empty name.
	 */
	private void setToolTip(short paramId,short desiredState,String paramName)
	{
		short units = Unit.getUnits(paramId,desiredState);
		String s= "";
		//io modules show no units
		if (AmplifierConstants.isAmpTypeIOModule(HardwareInfo.getHardwareType()))
		{
			units=0;
		}
		if (units!=0)
		{
			s = Unit.getAmplifierUnitsString(units);
			s= " in Units of "+s;
		}
		if (paramName==null)
		{
			paramName= "";
		}
		else
		{
			if (paramName.compareToIgnoreCase("Null parameter")==0)
			{
				paramName = "";
			}
		}
		
		s = paramName + s;
		getParamTextField.setToolTipText(s);
		setParamTextField.setToolTipText(s);
	}
	/**
	 * Sends incoming amplifier data to the matching display and model slot by its id; ids not
	 * listed here are ignored.
	 */
	public void updateGUI(BeanParamData d)
	{
		switch (d.getId())
		{
		case(173):
		{				
			// Stores the desired state first so the tooltip below, and any later tooltip from the
			// 4133 case, uses it.
			m_DesiredState=d.getDesiredState();
			this.setToolTip(paramData[0].getAmpValueShort(),d.getDesiredState(),paramData[0].getParamName());
			// The return value of the next call is ignored. It re-checks the get field's text and,
			// when the text is valid, fires an event with slot 0's data.
			copyBeanData(2,d);
			//now that we have valid hardware info update display
			this.getParamTextField_actionPerformed();
		}			
		break;
		case (4133):
			//show the parameter
			getParamTextField.setText(hexValFromInt(d.getAmpValueInt()));
			setParamTextField.setText(hexValFromInt(d.getAmpValueInt()));
			setToolTip(d.getAmpValueShort(),this.m_DesiredState,d.getParamName());
			// The axis number comes from slot 0, which the 4132 case updates through
			// `setAxisNumber`-style writes to `paramData[0]`.
			short axNum = this.paramData[0].getAxisNum();
			this.axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axNum]);
			int val = this.optionalData[0].getAmpValueShort();
			// Keeps the low 13 bits (get/set and memory) and replaces bits 13 to 15 with the axis.
			// For example, value 0x1001 with axis 2 gives 0x1001 | 0x4000 = 0x5001.
			val = (short)val &(short)0x1fff;
			val |= (axNum<<13);
			this.optionalData[0].setAmplifierValue(val);
			copyBeanData(0,d);
			break;
		case (4132):	
			//show the get/set and memory options
			short axisNum = d.getAmpValueShort();
			axisNum = HardwareInfo.getAxisNumber(axisNum);
			this.axisSelectionLabel.setText(HardwareInfo.axisNamesArray[axisNum]);
			this.paramData[0].setAxisNum(axisNum);
			d.setAxisNum(axisNum);
			// Only updates the radio buttons. `setSelected` calls made from code do not fire
			// action events, so no event goes back to the amplifier from here.
			this.updateLocalValues(d.getAmpValueShort());
			this.optionalData[0].setAmplifierValue(d.getAmpValueShort());
			break;
			
		case	(4128):
			// In register mode both the result field and the value field show "Rn"; otherwise only
			// the set value field shows the plain amplifier value.
			if (d.isRegister())
			{
				setToTextField.setText("R"+d.getRegister());
				getResultTextField.setText("R"+d.getRegister());
			}
			else
			{
				setToTextField.setText(d.getAmplifierValue());
			}
			copyBeanData(1,d);
		break;
		
		}
		
	}
	/**
	 * Bit 0 selects Set or Get, and `setRamFlash` reads the memory bit from the same value.
	 */
	private void updateLocalValues(short val)
	{
		setSetParam( (val & GET_SET_BIT_MASK)==1);
		setRamFlash(val);
	}
	/**
	 * Masks bit 12 and shifts it right by one. For example, 0x1001 becomes 0x1000, then 0x800,
	 * which is above 0, so Flash is selected; 0x0001 becomes 0 and RAM is selected.
	 */
	public void setRamFlash(short val)
	{
		val &=MEM_BIT_MASK;
		val>>=MEM_SHIFT;
		if (val>0)
		{
			flashRadioButton.setSelected(true);
		}
		else
		{
			ramRadioButton.setSelected(true);
		}
	}
	/**
	 * Returns the memory bit value (0x1000 or 0) for the selected button, ready to OR into the
	 * packed option value.
	 */
	public short getRamFlash()
	{
		if (flashRadioButton.isSelected())
		{

			return (short)0x1000;
		}
		return 0;
	}
	/**
	 * Keeps only bits 13 to 15 of `val` and converts them to an axis index. It stores the full
	 * `val` as the option value and copies the axis index into every `paramData` and
	 * `optionalData` slot, so later events carry the same axis.
	 */
	protected void setAxisNumber(int val)
	{
		short axNum = (short)val;
		axNum &= (short)(~0x1fff);
		axNum=HardwareInfo.getAxisNumber(axNum);
		this.optionalData[0].setAxisNum(axNum);
		this.optionalData[0].setAmplifierValue(val);
		for (int i=0;i<this.paramData.length;i++)
		{
			this.paramData[i].setAxisNum(axNum);
		}
		for (int i=0; i<this.optionalData.length;i++)
		{
			this.optionalData[i].setAxisNum(axNum);
		}
	}
	/**
	 * Returns only the raw axis bits 13 to 15 of the option value, e.g. 0x5001 gives 0x4000,
	 * without converting them to an index.
	 */
	protected short getBigAxisNumber()
	{
		short val = this.optionalData[0].getAmpValueShort();
		val &= (short)(~0x1fff);
		return val;
	}
	/**
	 * Copies user value, amplifier value, units and register into slot `index`. The slot's own id
	 * is kept, so the slot still answers to the same id in `updateGUI`.
	 */
	private void copyBeanData(int index,BeanParamData d)
	{
		this.paramData[index].setUserValue(d.getUserValue());
		this.paramData[index].setAmplifierValue(d.getAmplifierValue());
		this.paramData[index].setUnits(d.getUnits());
		this.paramData[index].setRegister(d.getRegister());
	}
	/**
	 * Every call in this panel passes event type 3. The event is built on the bean as its source
	 * and carries the changed slot.
	 */
	private void guiDataChanged(short eventType,BeanParamData d)
	{
		CvmDataEvent evt = new CvmDataEvent(this.cvmBean);
		evt.setParamData(d);
		evt.setEventType(eventType);
		cvmBean.fireDataEvent(evt);
	}
	/**
	 * return true if user input is ok
	 * otherwise show a warning message
	 * @return true if the input is a valid register
	 */
	boolean getResultTextField_actionPerformed() 
	{
		// The old register must be saved before the check, because a failed `checkSetIfRegister`
		// overwrites it with -1. It is restored below together with the text.
		int regVal = this.paramData[INDEX_RESULT].getRegister();
		if (checkSetIfRegister(INDEX_RESULT,getResultTextField))
		{
			return true;
		}
		else
		{
			m_inhibitGuiEvents=true;
			this.showWarningMsg("Value out of range. Valid register are R0 to R31");
			this.getResultTextField.setText("R"+regVal);
			this.paramData[INDEX_RESULT].setRegister(regVal);
			m_inhibitGuiEvents=false;
			return false;
		}
		
	}
	/**
	 * Selects the button from code, which fires no action event, then refreshes which fields are
	 * enabled.
	 */
	public void setSetParam(boolean v)
	{
		if (v)
		{
			setRadioButton.setSelected(true);
		}
		else
		{
			getRadioButton.setSelected(true);
		}
		updateRadioButtons();
	}
	/**
	 * Clears bit 0 of the option value and sends it. It then re-checks the get fields, so their
	 * current parameter id and result register are sent too.
	 */
	void getRadioButton_actionPerformed() {
		updateRadioButtons();
		short val = this.optionalData[0].getAmpValueShort();
		val = (short)(val & (short)~GET_SET_BIT_MASK);
		this.optionalData[0].setAmplifierValue(val);
		//update amplifier						
		this.guiDataChanged((short)3,this.optionalData[0]);
		this.getParamTextField_actionPerformed();	
		getResultTextField_actionPerformed();
	}

	/**
	 * Sets bit 0 of the option value and sends it. It then re-checks the set fields, so the
	 * parameter id and value (or register) are sent for the new mode.
	 */
	void setRadioButton_actionPerformed() {
		updateRadioButtons();
		short val = this.optionalData[0].getAmpValueShort();		
		val |=GET_SET_BIT_MASK;
		this.optionalData[0].setAmplifierValue(val);
		//update amplifier
		this.guiDataChanged((short)3,this.optionalData[0]);
		setParamTextField_actionPerformed();
		setToTextField_actionPerformed();
	}
	/**
	 * Enables the set row only when Set is selected and the get row only when Get is selected; the
	 * two groups are always opposite because both buttons share one `ButtonGroup`.
	 */
	private void  updateRadioButtons()
	{	
		this.setParamTextField.setEnabled(setRadioButton.isSelected());
		this.setToTextField.setEnabled(setRadioButton.isSelected());
		this.paramLabel1.setEnabled(setRadioButton.isSelected());
	     this.jLabel1.setEnabled(setRadioButton.isSelected());
	     this.valueLabel.setEnabled(setRadioButton.isSelected());
	     
	     this.getParamTextField.setEnabled(getRadioButton.isSelected());
	     this.getResultTextField.setEnabled(getRadioButton.isSelected());
	     this.paramLabel.setEnabled(getRadioButton.isSelected());
	     this.saveLabel.setEnabled(getRadioButton.isSelected());		
	     this.registerLabel.setEnabled(getRadioButton.isSelected());		
	    
	}

	/**
	 * Validates the get field as a parameter id. On failure it shows a warning and restores the
	 * last amplifier value, formatted as hex and captured before the check.
	 */
	boolean getParamTextField_actionPerformed() 
	{

		String regVal=hexValFromInt(this.paramData[0].getAmpValueInt());

		if (checkSetParameter(0, getParamTextField))
			return true;
		else
		{
			m_inhibitGuiEvents=true;
			this.showWarningMsg("Value out of range. Valid Parameter range is 0x0 to " +hexValFromInt(0x7fff));
			//revert back to value in amplifier.
			getParamTextField.setText(regVal);
			m_inhibitGuiEvents=false;
			return false;
		}
	}
	/**
	 * Same check as the get field, applied to the set field. Both write to slot 0, so the two
	 * fields share one parameter id.
	 */
	boolean setParamTextField_actionPerformed() 
	{


		String regVal=hexValFromInt(this.paramData[0].getAmpValueInt());
		if (checkSetParameter(0, setParamTextField))
		{
			return true;
		}
		else
		{
			m_inhibitGuiEvents=true;
			this.showWarningMsg("Value out of range. Valid register are 0x0 to " +hexValFromInt(0x7fff));
			//revert back to value in amplifier.
			setParamTextField.setText(regVal);
			m_inhibitGuiEvents=false;
			return false;
		}
	}

	/**
	 * Tries a register such as "R5" first. Otherwise it needs a text that parses as a decimal int,
	 * e.g. "-250", which is stored as both user and amplifier value of slot 1 and sent. A failed
	 * register check has already set slot 1's register to -1, which marks a plain value.
	 */
	boolean setToTextField_actionPerformed()
	{

		if (checkSetIfRegister(INDEX_RESULT, this.setToTextField))
			return true;
		// A bad value is put back from slot 1's stored amplifier value. The warning dialog is
		// shown inside `isValid`.
		if (!isValid(INDEX_RESULT, setToTextField,true))
		{
			//revert back to amplifier value
			this.setToTextField.setText(paramData[1].getAmplifierValue());
			return false;
		}
		else
		{
			this.paramData[INDEX_RESULT].setUserValue(this.setToTextField.getText());
			paramData[INDEX_RESULT].setAmplifierValue(this.setToTextField.getText());
			this.guiDataChanged((short)3, this.paramData[INDEX_RESULT]);
			return true;

		}

	}
	/***************************************************************
	 * check if the data can be parsed as a register.
	 * if so save the number of register else return false
	 ***************************************************************/
	private boolean checkSetIfRegister(int paramIndex,JTextField registerValTextField)
	{
		// `registerNumber` returns -1 when the text is not a register; the range limit lives in
		// that method.
		int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
		if (register==-1)
		{
			this.paramData[paramIndex].setRegister(-1);
			return false;
		}
		else
		{
			this.paramData[paramIndex].setRegister(register);
			// Rewrites the text in the canonical "Rn" form and sends the slot with its register
			// set.
			registerValTextField.setText("R"+register);
			this.guiDataChanged((short)3, this.paramData[paramIndex]);
			return true;
		}
		
		
	}
	/**
	 * check if paramValTextField can be interpreted as a legal parameter value
	 * if yes then return true else return false;
	 */
	private boolean checkSetParameter(int paramIndex,JTextField paramValTextField)
	{
		String paramVal= paramValTextField.getText();
		//try decimal first
		int registerNumber;
		try
		{
			registerNumber=Integer.parseInt(paramVal);
		}
		catch (NumberFormatException ex)
		{
			//maybe it is hex . 
			//check to see if the text starts with 0x
			if (paramVal.length()<2)
			{
				return false;
			}
			String stringR = paramVal.substring(0,2);
			// `compareToIgnoreCase` makes both tests the same. The method returns false unless the
			// first two characters are "0x" in any case.
			if (stringR.compareToIgnoreCase("0x")!=0 || stringR.compareToIgnoreCase("0X")!=0)
			{
				return false;
			}
			else	//expect hex data
			{
				//parse as hex
				try
				{
					registerNumber= Integer.parseInt(paramVal.substring(2),16);
				}
				catch(NumberFormatException ex1)
				{
					return false;
				}
			}
		}
		if (registerNumber >0x7fff|| registerNumber <0)
		{
			return false;
		}
		else
		{
			this.paramData[paramIndex].setRegister(-1);
			paramData[paramIndex].setUserValue(Integer.toString(registerNumber));
			paramData[paramIndex].setAmplifierValue(Integer.toString(registerNumber));
			this.guiDataChanged((short)3, this.paramData[paramIndex]);
			return true;
		}
	}
	public boolean getIsSet()
	{
		return setRadioButton.isSelected();
	}

	/**
	 * Modal dialog with no parent component; the calling code blocks until it is closed, which is
	 * why callers keep `m_inhibitGuiEvents` set around it.
	 */
	private void showWarningMsg(String msg)
	{
		String Title="Parameter Error.";
		JOptionPane.showMessageDialog(null,msg,Title,
				JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * Accepts any text that `Integer.parseInt` can read as decimal. `paramIndex` is not used, and
	 * the warning limits are the full int range.
	 */
	private boolean isValid(int paramIndex, JTextField tf,boolean showWarn)
	{
		try
		{
			Integer.parseInt(tf.getText());
			return true;
		}
		catch (NumberFormatException ex)
		{
			int maxVal = Integer.MAX_VALUE;
			int minVal=Integer.MIN_VALUE;
			if (showWarn)
			{
				m_inhibitGuiEvents=true;
				showWarningMsg("Value out of range. \nMinimum " +minVal + " Maximum "+ maxVal);
				m_inhibitGuiEvents=false;
			}
			return false;
		}
	}
	private String pad(int i)
	{
		return HardwareInfo.pad(i);
	}
	/**
	 * Builds two text lines that describe this step, each ending in "\r". In Get mode with the
	 * axis label visible, they are like pad + axis + ", Get Paramter 0x64(tooltip), From Ram" and
	 * pad + "Save To Register R3". In Set mode the second line is pad + "= " + value.
	 */
	public ArrayList getDocText()
	{
		ArrayList docTxt = new ArrayList();
		String str = pad(4);
		if (this.axisSelectionLabel.isVisible())
		{
			str= pad(4)+axisSelectionLabel.getText()+", ";
		}
		if (this.getRadioButton.isSelected())
		{
			str+="Get Paramter "+getParamTextField.getText()+"("+getParamTextField.getToolTipText()+"), ";
		}
		else
		{
			str+=", Set Parameter "+setParamTextField.getText()+"("+setParamTextField.getToolTipText()+"), ";
		}
		if (this.getRadioButton.isSelected())
		{
			str+="From";
		}
		else
		{
			str+="To";
		}
		if (ramRadioButton.isSelected())
		{
			str+=" Ram";
		}
		else
		{
			str+=" Flash";
		}

		str+="\r";
		docTxt.add(str);
		str = pad(4);
		if (getRadioButton.isSelected())
		{
			str+="Save To Register "+getResultTextField.getText();
		}
		else
		{
			str+="= "+this.setToTextField.getText();
		}
		str+="\r";
		docTxt.add(str);
		return docTxt;
	}

	// Variables declaration - do not modify

	 private ButtonGroup setGetbuttonGroup;
	 /**
	  * Holds the RAM and Flash buttons so exactly one is selected; `setGetbuttonGroup` does the
	  * same for Get and Set.
	  */
	 private ButtonGroup memButtonGroup;
	 private JRadioButton getRadioButton;
     private JLabel paramLabel;
	 private JTextField getParamTextField;
	 private JLabel saveLabel;
	 private JTextField getResultTextField;
	 private JLabel registerLabel;
	 private JLabel paramLabel1;
	 private JTextField setParamTextField;
	 private JRadioButton setRadioButton;
	 private JLabel jLabel1;
	 private JLabel valueLabel;
	 private JTextField setToTextField;
	 private JRadioButton ramRadioButton;
	 private JRadioButton flashRadioButton;
	 private JLabel memoryLabel;
	 private JLabel axisSelectionLabel;
	 // End of variables declaration
	private void initComponents() {//GEN-BEGIN:initComponents
        setGetbuttonGroup = new javax.swing.ButtonGroup();
        memButtonGroup = new javax.swing.ButtonGroup();
        getRadioButton = new javax.swing.JRadioButton();
        paramLabel = new javax.swing.JLabel();
        getParamTextField = new javax.swing.JTextField();
        saveLabel = new javax.swing.JLabel();
        getResultTextField = new javax.swing.JTextField();
        registerLabel = new javax.swing.JLabel();
        paramLabel1 = new javax.swing.JLabel();
        setParamTextField = new javax.swing.JTextField();
        setRadioButton = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        valueLabel = new javax.swing.JLabel();
        setToTextField = new javax.swing.JTextField();
        ramRadioButton = new javax.swing.JRadioButton();
        flashRadioButton = new javax.swing.JRadioButton();
        memoryLabel = new javax.swing.JLabel();
        axisSelectionLabel = new javax.swing.JLabel();

        setGetbuttonGroup.add(getRadioButton);
        getRadioButton.setSelected(true);
        getRadioButton.setText("Get:");
        getRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        getRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                getRadioButtonFocusGained(evt);
            }
        });
        getRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getRadioButtonActionPerformed(evt);
            }
        });

        paramLabel.setText("ASCII ID #:");

        getParamTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        getParamTextField.setText("0");
        getParamTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getParamTextFieldActionPerformed(evt);
            }
        });
        getParamTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                getParamTextFieldFocusLost(evt);
            }
        });

        saveLabel.setText("Save To:");

        getResultTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        getResultTextField.setText("R0");
        getResultTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getResultTextFieldActionPerformed(evt);
            }
        });
        getResultTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                getResultTextFieldFocusLost(evt);
            }
        });

        registerLabel.setText("Register #:");

        paramLabel1.setText("ASCII ID #:");

        setParamTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        setParamTextField.setText("0");
        setParamTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setParamTextFieldActionPerformed(evt);
            }
        });
        setParamTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                setParamTextFieldFocusLost(evt);
            }
        });

        setGetbuttonGroup.add(setRadioButton);
        setRadioButton.setText("Set:");
        setRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        setRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                setRadioButtonFocusGained(evt);
            }
        });
        setRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setRadioButtonActionPerformed(evt);
            }
        });

        jLabel1.setText("=");

        valueLabel.setText("Value:");

        setToTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        setToTextField.setText("R0");
        setToTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setToTextFieldActionPerformed(evt);
            }
        });
        setToTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                setToTextFieldFocusLost(evt);
            }
        });

        memButtonGroup.add(ramRadioButton);
        ramRadioButton.setSelected(true);
        ramRadioButton.setText("Ram");
        ramRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ramRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ramRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ramRadioButtonFocusGained(evt);
            }
        });
        ramRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ramRadioButtonActionPerformed(evt);
            }
        });

        memButtonGroup.add(flashRadioButton);
        flashRadioButton.setText("Flash");
        flashRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        flashRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        flashRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                flashRadioButtonFocusGained(evt);
            }
        });
        flashRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                flashRadioButtonActionPerformed(evt);
            }
        });

        memoryLabel.setText("Memory Option:");

        axisSelectionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        axisSelectionLabel.setText("Axis Selection:");

        // Uses the GroupLayout from `org.jdesktop.layout`, not `javax.swing.GroupLayout`.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(ramRadioButton)
                                .add(17, 17, 17)
                                .add(flashRadioButton))
                            .add(memoryLabel)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(getRadioButton)
                            .add(setRadioButton))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(getParamTextField)
                                .add(paramLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, setParamTextField)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, paramLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .add(14, 14, 14)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(saveLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, registerLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(getResultTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(valueLabel)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, setToTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(axisSelectionLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(axisSelectionLabel)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(paramLabel)
                    .add(registerLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(getParamTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(getResultTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(saveLabel)
                    .add(getRadioButton))
                .add(25, 25, 25)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(paramLabel1)
                    .add(valueLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(setRadioButton)
                    .add(setParamTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1)
                    .add(setToTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(20, 20, 20)
                .add(memoryLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(flashRadioButton)
                    .add(ramRadioButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents
	/**
	 * Sets or clears bit 12 of the option value and sends it; e.g. 0x0001 becomes 0x1001 for
	 * Flash, and 0x1001 becomes 0x0001 for RAM.
	 */
	private void setMemoryType(boolean useFlash)
	{
		short val = this.optionalData[0].getAmpValueShort();
		if (useFlash)
		{
			val = (short)(val | MEM_BIT_MASK_FLASH_BIT);
		}
		else
		{
			val = (short)(val &(~MEM_BIT_MASK_FLASH_BIT));
		}
		optionalData[0].setAmplifierValue(val);
		this.guiDataChanged((short)3, optionalData[0]);
	}
	private void flashRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_flashRadioButtonActionPerformed
		this.setMemoryType(true);
	}//GEN-LAST:event_flashRadioButtonActionPerformed

	private void ramRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ramRadioButtonActionPerformed
		this.setMemoryType(false);
	}//GEN-LAST:event_ramRadioButtonActionPerformed

        /**
         * Runs the same check as Enter when focus leaves the field, unless a warning dialog is
         * open.
         */
        private void setToTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setToTextFieldFocusLost
        	if (this.m_inhibitGuiEvents)
        	{
        		return;
        	}
			this.setToTextField_actionPerformed();
        }//GEN-LAST:event_setToTextFieldFocusLost

        /**
         * On a valid value focus is requested back on the same field; on failure the field text
         * has already been restored.
         */
        private void setToTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setToTextFieldActionPerformed
			if (this.setToTextField_actionPerformed())
			{
				setToTextField.requestFocus();
			}
        }//GEN-LAST:event_setToTextFieldActionPerformed

        private void getResultTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_getResultTextFieldFocusLost
        	if (this.m_inhibitGuiEvents)
        	{
        		return;
        	}
			this.getResultTextField_actionPerformed();
        }//GEN-LAST:event_getResultTextFieldFocusLost

        /**
         * Pressing Enter in the result field re-checks the get parameter id first and then the
         * result register, so both are sent.
         */
        private void getResultTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getResultTextFieldActionPerformed
			//show warning if result value is invalid
			if (this.getParamTextField_actionPerformed())
			{
				getResultTextField.requestFocus();
			}
			this.getResultTextField_actionPerformed();
        }//GEN-LAST:event_getResultTextFieldActionPerformed

        private void setParamTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_setParamTextFieldFocusLost
        	if (this.m_inhibitGuiEvents)
        	{
        		return;
        	}
			this.setParamTextField_actionPerformed();
        }//GEN-LAST:event_setParamTextFieldFocusLost

        private void setParamTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setParamTextFieldActionPerformed
			if (this.setParamTextField_actionPerformed())
			{
				getResultTextField.requestFocus();
			}
        }//GEN-LAST:event_setParamTextFieldActionPerformed

        private void getParamTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_getParamTextFieldFocusLost
        	if (this.m_inhibitGuiEvents)
        	{
        		return;
        	}
			this.getParamTextField_actionPerformed();
        }//GEN-LAST:event_getParamTextFieldFocusLost

        /**
         * Focus moves to the result field only when the parameter id is valid.
         */
        private void getParamTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getParamTextFieldActionPerformed
			if (this.getParamTextField_actionPerformed())
			{
				getResultTextField.requestFocus();
			}
			this.getParamTextField_actionPerformed();
        }//GEN-LAST:event_getParamTextFieldActionPerformed

        private void setRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setRadioButtonActionPerformed
			this.setRadioButton_actionPerformed();
        }//GEN-LAST:event_setRadioButtonActionPerformed

        private void getRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getRadioButtonActionPerformed
			this.getRadioButton_actionPerformed();
        }//GEN-LAST:event_getRadioButtonActionPerformed

        /**
         * Focus alone switches the mode, e.g. tabbing onto Get selects it and sends the cleared
         * bit 0, just as a click would.
         */
        private void getRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_getRadioButtonFocusGained
			getRadioButton.setSelected(true);
			this.getRadioButton_actionPerformed();
        }//GEN-LAST:event_getRadioButtonFocusGained

        private void setRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_setRadioButtonFocusGained
			setRadioButton.setSelected(true);
			this.setRadioButton_actionPerformed();
        }//GEN-LAST:event_setRadioButtonFocusGained

        /**
         * Gaining focus selects RAM and sends the cleared memory bit, the same result as clicking
         * it.
         */
        private void ramRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_ramRadioButtonFocusGained
			ramRadioButton.setSelected(true);
			this.setMemoryType(false);
        }//GEN-LAST:event_ramRadioButtonFocusGained

        /**
         * Gaining focus selects Flash and sends the set memory bit, the same result as clicking
         * it.
         */
        private void flashRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_flashRadioButtonFocusGained
        	flashRadioButton.setSelected(true);
        	this.setMemoryType(true);
        	
        }//GEN-LAST:event_flashRadioButtonFocusGained

}
