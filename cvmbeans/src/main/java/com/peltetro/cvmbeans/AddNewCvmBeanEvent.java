/*
 * Event fired with the chosen functions as a vector of CvmClassInfo entries. The vector is null
 * until setCvmClassInfo is called, and it is handed back as stored.
 */
package com.peltetro.cvmbeans;

import java.util.EventObject;
import java.util.Vector;

/**
 * Carries the CvmClassInfo of each function chosen in BeanChooserDialog.
 */
public class AddNewCvmBeanEvent extends EventObject
{
	private Vector cvmClassInfo;

	public AddNewCvmBeanEvent (final Object source)
	{
		super (source);
	}


	public void setCvmClassInfo (final Vector info)
	{
		cvmClassInfo = info;
	}


	public Vector getCvmClassInfo ()
	{
		return cvmClassInfo;
	}
}
