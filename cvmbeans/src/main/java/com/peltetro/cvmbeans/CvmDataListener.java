/*
 * Callback that a listener implements to receive the data events that beans fire.
 */
package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * Receives the data events that a bean fires (see CvmBean.fireDataEvent).
 */
public interface CvmDataListener extends EventListener
{
	public void dataEvent (CvmDataEvent e);
}
