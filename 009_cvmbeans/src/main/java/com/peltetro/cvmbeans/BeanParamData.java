package com.peltetro.cvmbeans;

/**
 * BeanParamData is a data structure used to pass data between the bean 
 * GUI and code that uses the GUI.
 *<p>
 * The bean's GUI component should have a method called <code>getParamData()</code>
 * that returns an array of BeanParamData objects, one element for each
 * piece of data in the gui. The user interface code should call the 
 * method getParamData and compare the user values to the values 
 * downloaded to the amplifier. If the user values are different from 
 * the downloaded values, the desired state should be set to ON; if they 
 * are the same the desired state should be set to OFF.
 *<p>
 * It is common for the user values and the amplifier values to be 
 * identical, except possibly for user units vs. hex values.
 *
 */
public class BeanParamData {

	/**
	 * The ON, OFF and NO_CHANGE states named in the method comments are not defined here;
	 * setDesiredState stores whatever short it is given.
	 */
	private String userValue;
	private String amplifierValue;
	protected short id;
	private String units;
	private short dataType;	
	/**
	 * Never set by either constructor, so it stays 0 until setDesiredState is called.
	 */
	private short desiredState;
	private String paramName;
	private short axisNum;
	

/**
 * BeanParamData constructor method.  Nothing special here.
 *
 * @param    id					identifier of the data item
 * @param    userValue  		user entered value for the data 
 * @param    amplifierValue  	value read from the drive
 * @param    units  			units of the value
 * @param    dataType  			data type for this feature 
 */
	
	public BeanParamData(short id, String userValue, String amplifierValue, String units, short dataType) {
		this.id = id;
		this.userValue = userValue;
		this.amplifierValue = amplifierValue;
		this.units = units;
		this.dataType = dataType;
	}
	
	/**
	 * Leaves every string null and every short 0, so getAmpValueShort and getAmpValueInt throw
	 * NumberFormatException until an amplifier value is set.
	 */
	public BeanParamData () {
	}
	
/**
 * Set the desired state for the data, ON, OFF or NO_CHANGE.  If ON then
 * code that uses the gui should download the new data value.  If OFF or
 * NO_CHANGE, the code using the gui should not download the data because
 * the value in the drive did not change.
 * @param    state  ON, OFF or NO_CHANGE
 */
		
	public void setDesiredState(short state) {
		desiredState = state; 
	}
	
	
	public short getDesiredState() {
		return desiredState; 
	}
	
/**
 * Set the data type.  This field doesn't do anything except return the
 * same data type when the get method is invoked later.
 * @param    type  data type
 */
	public void setDataType(short type) {
		dataType = type;
	}
	
	public short getDataType() {
		return dataType; 
	}
	
	public void setUserValue(String value) {
		userValue = value;  
	}
	
	public String getUserValue() {
		return userValue; 
	}
	
	public void setAmplifierValue(String value) {
		amplifierValue = value;  
	}
	
	public void setAmplifierValue(int value) {
		// Stored as a decimal string so getAmpValueInt returns the same number; 255 becomes "255",
		// not hex.
		amplifierValue = "" + value;  
	}
	
	public String getAmplifierValue() {
		return amplifierValue; 
	}
	
	
	public void setId(short newId) {
		this.id = newId;
	}

	public short getId() {
		return id;
	}
	
	public void setUnits(String value) {
		units = value;  
	}
	
	public String getUnits() {
		return units; 
	}
	
	public short getAmpValueShort() {
		// The value must be a decimal integer within the short range; "40000" or a hex string
		// throws NumberFormatException.
		return Short.parseShort(amplifierValue);
	}
	
	public int getAmpValueInt() {
		return Integer.parseInt(amplifierValue);
	}	
	
	
	/**
	 * -1 means no register; any value from 0 up, including 0, makes isRegister true.
	 */
	private int reg = -1;
	public boolean isRegister() {
		return (reg >= 0);
	}
	public void setRegister(int r) {
		reg = r;
	}
	public int getRegister() {
		return reg;
	}
	
	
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
}
