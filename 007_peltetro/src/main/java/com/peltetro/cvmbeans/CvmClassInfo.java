/*
 * Plain holder for one bean class's registry entry, filled in by the bean scan and read back
 * through getters: the class itself, its category, name, numeric id, Gen2 flag, an axis number and
 * a display version string.
 */
package com.peltetro.cvmbeans;

import java.text.DecimalFormat;

public class CvmClassInfo
	{
	private Class beanClass;
	private int category;
	private String name;
	private int id;
	private String version;
	private boolean isGen2;
	private short toAxisNum;

	public CvmClassInfo()
		{
		}
	public void setCvmClass(Class c)
		{
		beanClass = c;
		}

	public Class getCvmClass()
		{
		return beanClass;
		}

	public void setCategory(int c)
		{
		category=c;
		}
	public int getCategory()
		{
		return category;
		}
	public void setId(int i)
		{
		id = i;
		}
	public int getId()
		{
		return id;
		}
	/**
	 * The integer version is read as hundredths and shown with two decimals, so 404 becomes "4.04"
	 * and 5 becomes "0.05".
	 */
	public void setVersion(int i)
		{
		double val = (double)i;
		DecimalFormat df = new DecimalFormat("#0.00");
		version = df.format(val/100.0);
		}
	public String getVersion()
		{
		return version;
		}
	public void setName(String s)
		{
		name=s;
		}
	public String getName()
		{
		return name;
		}

	public String toString()
		{
		return name;
		}
	public void setIsGen2(boolean gen2)
		{
		isGen2=gen2;
		}
	public boolean getIsGen2()
		{
		return isGen2;
		}

	public void setToAxisNum(short axisNum) {
		this.toAxisNum = axisNum;
	}

	public int getToAxisNum() {
		return toAxisNum;
	}
}
