package com.peltetro.cme2;

import java.awt.Frame;
import java.util.Observable;

//The node ID is specified by the two switch values "XY" expressed in hexadecimal

public class NetworkConfigScreen extends CME2Dialog {
    //the observable part of addressChanged observer
    protected CanAddressChangeNotifier canAddressChangeNotifier = new CanAddressChangeNotifier();
    protected final int LINE_STATE_TIMER_RATE = 200;

    public NetworkConfigScreen(Frame Parent, boolean modal) {
        super(Parent, "", modal);
    }

    public class CanAddressChangeNotifier extends Observable
    {
        public void notifyObservers(Object e)
        {
            // Observable ignores notifyObservers unless the changed flag is set, so setting it
            // here means every call reaches the observers.
            setChanged();
            super.notifyObservers(e);
        }
    }

    /**
     * Observable that notifies registered observers of a CAN address change.
     */
    public Observable canAddressChangeObservable() {
        return canAddressChangeNotifier;
    }

    protected static String getSwitch1Value(short switchState)
    { 
        // Takes the upper nibble of the low byte; 0x3A gives "3".
        return Integer.toHexString((switchState & 0xf0) >> 4).toUpperCase();
    }

    protected static String getSwitch2Value(short switchState)
    { 
        // Takes the lower nibble; 0x3A gives "A".
        return Integer.toHexString(switchState & 0x0f).toUpperCase();
    }
    
    
}
