/*
 * Base dialog that holds an observable for CAN address changes; other code registers through
 * canAddressChangeObservable and is told whenever notifyObservers is called on the notifier.
 */
package com.peltetro.cme2;

import java.awt.Frame;
import java.util.Observable;

public class NetworkConfigScreen extends CME2Dialog
{

// Field declarations

	//CAN ADDRESS CHANGE OBSERVABLE
	protected CanAddressChangeNotifier canAddressChangeNotifier =
		new CanAddressChangeNotifier();
	protected final int LINE_STATE_TIMER_RATE = 200;
	
	//-----------------NetworkConfigScreen-----------------------------------------
	public NetworkConfigScreen(Frame Parent,  boolean modal)
	{
		super(Parent,"",modal);
	}

	//----------------CAN ADDRESS CHANGE OBSERVABLE--------------------------------
	public Observable canAddressChangeObservable()
	{
		return canAddressChangeNotifier;
	}

	//-----------------CanAddressChangeNotifier-------------------------------
	public class CanAddressChangeNotifier extends Observable
	{
		@Override
		public void notifyObservers(Object e)
		{
			// Observable skips notification unless setChanged was called first, so marking it here
			// makes every call reach the observers.
			setChanged();
			super.notifyObservers(e);
		}
	}
}
