package com.peltetro.cvmbeans;

/**
 * This class is used as a container between the bean on the tree and the
 * parameters GUI within the the bean object.  This allows certain settings within
 * parameters to be changed and the change to be saved without synch problems.
 * For example ABS/INC positions which have parameters edited in a configuration panel.
 * The numerical/string properties of the field affect the GUI the way it is
 * displayed and the functionality behind with the units. One example is having
 * a current bean that when set to torque mode requires in the indexer to
 * have an analog command data range associated with it. If that data range box closes,
 * You can still reference the value you type there to dynamically save it. It can
 * also be retyped in a new dialog box when re opened without affecting the User or Amplifier
 * values of the bean.
 */

public class BeanParamData {
   
 /**
  * Both values are held as text; the numeric getters parse amplifierValue each time they are
  * called, so the user value can change without touching the amplifier value.
  */
 private String  userValue, amplifierValue;
 protected short id;
 private String units;
 private short  dataType;
 /**
  * Neither constructor sets this, so it stays 0 until setDesiredState is called.
  */
 private short desiredState;

	/**
	 * Constructor used to fill in all parameter fields
	 * @param id
	 * @param userValue
	 * @param ampValue
	 * @param units
	 * @param dataType
	 */
	public BeanParamData(short id, String userValue, String ampValue, String units, short dataType){
		this.id            = id;
		this.userValue     = userValue;
		this.amplifierValue  = ampValue;
		this.units         = units;
		this.dataType      = dataType;
	}


	/**
	 * Leaves all strings null and id, dataType and desiredState at 0; the register still starts at
	 * -1 from its field initializer.
	 */
	public BeanParamData(){}

	/**
	 * @param desiredState the desiredState to set
	 */
	public void setDesiredState(short desiredState) {
		this.desiredState = desiredState;
	}
	
	/**
	 * @return the desiredState
	 */
	public short getDesiredState() {
		return desiredState;
	}
	
	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(short dataType) {
		this.dataType = dataType;
	}
	/**
	 * @return the dataType
	 */
	public short getDataType() {
		return dataType;
	}

	/**
	 * Sets the user value
	 * @param userValue
	 */
	public void setUserValue(String userValue) {
		this.userValue = userValue;
	}

	/**
	 * gets the user value
	 * @return
	 */
	public String getUserValue() {
		return userValue;
	}

	/**
	 * Sets the current value in a String format
	 * @param i
	 */
	public void setAmplifierValue( String i ){
		amplifierValue = i;
	}
	/**
	 * Sets the current value and stores it in a String format
	 * @param i
	 */
	public void setAmplifierValue( int i ){
		// Stores decimal text, e.g. 42 becomes "42", so getAmpValueInt gives back the same number.
		amplifierValue = i + "";
	}

	/**
	 * Gets the current or hardware value of the parameter object
	 * returns a String format of the current value of the amplifier
	 */
	public String getAmplifierValue() {
		return amplifierValue;
	}

	/**
	 * Sets the Id to the parameter for sending update commands
	 * @param short id
	 */
	public void setId(short newId) {
		this.id = newId;
	}
	/**
	 * Gets the Id of the parameter for sending update commands
	 * @return the id
	 */
	public short getId() {
		return id;
	}

	/**
	 * Sets the units or Id description to the parameter for sending update commands
	 * @param String units
	 */
	public void setUnits( String u ) {
		units = u;
	}
	/**
	 * Gets the units or Id description to the parameter for sending update commands
	 * @return the unit representation
	 */
	public String getUnits() {
		return units;
	}
	/**
	 * Gets the current Amplifier value parsed as a short
	 */
	public short getAmpValueShort(){
		// Throws NumberFormatException when the value is null, empty, not numeric or outside
		// -32768..32767 (e.g. "40000").
		return Short.parseShort(amplifierValue);
	}
	/**
	 * Gets the current Amplifier value parsed as an integer
	 */
	public int getAmpValueInt(){
		// Throws NumberFormatException for null, empty, non-numeric or out-of-int-range text.
		return Integer.parseInt(amplifierValue);
	}

	/**
	 * If the parameter is associated with an indexed CVM register, the following
	 *  data represents the parameter's position in the applicable register.
	 * 
	 */
	private int reg = -1;
	
	/**
	 * Returns if this BeanParamData object is assigned to a CVM program register.
	 * 
	 * @return Returns true if this parameter has been assigned to a CVM program register.
	 */
	public boolean isRegister() {
		// Any negative number counts as unassigned, not just -1; register 0 is a valid assignment.
		return reg >= 0;
	}
	/**
	 * Assigns this BeanParamData class to a CVM register
	 * 
	 * @param register The CVM register number.
	 */
	public void setRegister(int register) {
		// No range check; passing -1 clears the assignment again.
		reg = register;
	}
	
	/**
	 * Returns the CVM register that this bean's parmater has been assigned
	 * @return The CVM register number or -1 if not assigned
	 */
	public int getRegister() {
		return reg;
	}
	
	private String paramName;
	private short axisNum;
	
	public void setParamName(String name)  {
		paramName = name;
	}
	
	public String getParamName() {
		return paramName;
	} 
	
	public void setAxisNum(short axis) {
		axisNum = axis;
	}
	
	public short getAxisNum() {
		return axisNum;
	}
}// end of class
