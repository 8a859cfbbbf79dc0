package com.peltetro.cvmbeans;

import java.text.DecimalFormat;

/**
 * Holds the information describing a CVM class: the bean class it maps to,
 * its category, id, version, friendly name, generation and destination axis.
 */
public class CvmClassInfo {
	private Class beanClass;
	private int category;		//category of the class
	private int id;				//id of the class
	private String version;		//version of the class
	private String name;		//friendly name of the class
	private boolean isGen2 = false; 	//false=gen1, true=gen2
        private short toAxisNum = 0; // destination axis

	// Constructor
	public CvmClassInfo() {}

	/**
	 * used for matching a given class to it's object
	 * @param cvmClass Class to be matched
	 */
	public void setCvmClass(Class cvmClass) {
		beanClass = cvmClass;
	}

	public Class getCvmClass() {
		return beanClass;
	}

	/**
	 * Used to set the object category
	 * @param newCategory Category to be set. This is the object category type.
	 */

	public void setCategory(int newCategory) {
		category = newCategory;
	}

	/**
	 * Used to get the objects category
	 * @return The specific object category
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * Used to set the class ID
	 * @param newId the object's new id
	 */
	public void setId(int newId) {
		id = newId;
	}
	/**
	 * Used to get the class id
	 * @return the current class id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Used to set the class version
	 * @param versionValue the version in hundredths, stored formatted as "#0.00"
	 */
	public void setVersion(int versionValue) {
		 // The value is in hundredths, so 123 becomes "1.23" and 5 becomes "0.05". The pattern
		 // always keeps two decimals. DecimalFormat uses the default locale's separator, so some
		 // locales give "1,23".
		 double val = (double)versionValue;
		 DecimalFormat df = new DecimalFormat("#0.00");
		 version = df.format(val / 100.0);
	}

	/**
	 * used to get the class version
	 * @return The class version
	 */
	public String getVersion() {
		// Null until setVersion has been called.
		return version;
	}

	/**
	 * Used to set the class name
	 * @param newName The new class name
	 */
	public void setName(String newName) {
		name = newName;
	}

	/**
	 * Used to get the class name
	 * @return The current class name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the class name
	 * @return The java.lang.String represention of the object.
	 */
	public String toString() {
		// Returns null until setName is called, so anything that prints this object must allow for
		// that.
		return name;
	}

	public void setIsGen2(boolean gen2) {
		isGen2 = gen2;
	}	

	public boolean getIsGen2() {
		return isGen2;
	}

        public void setToAxisNum(short axisNum) {
            toAxisNum = axisNum;
        }

        /**
         * Widens the stored short to int. The value is 0 until setToAxisNum is called.
         */
        public int getToAxisNum() {
            return toAxisNum;
        }

}
