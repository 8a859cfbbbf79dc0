/*
 * addNewCvmBean receives one event whose vector lists every function chosen together.
 */
package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * Told by BeanChooserDialog which functions the user chose to add.
 */
public interface AddNewCvmBeanListener extends EventListener
{
	public void addNewCvmBean (AddNewCvmBeanEvent e);
}
