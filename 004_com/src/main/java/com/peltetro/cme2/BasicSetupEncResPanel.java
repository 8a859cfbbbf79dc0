/*
 * Base encoder/resolver setup panel that keeps a link to the setup wizard, a motor-encoder flag,
 * and an Observable through which feedback changes are announced to registered observers.
 */
package com.peltetro.cme2;

import java.awt.GridBagLayout;
import java.util.Observable;

/** this class is used by encoder/resolver setup panel
 *
 */
public class BasicSetupEncResPanel extends CME2Panel
{
    public static final int OBSRV_DATA_CHANGED = 0;
    public static final int OBSRV_UPDATE_VELOCITY = 1;
    protected int options;
    protected boolean motorEncoder;
    protected BasicSetupWizard basicSetup;
    public FeedbackChangedNotifier feedbackDataChanged = new FeedbackChangedNotifier();

    /** Creates new form BasicSetupEncResPanel */
    public BasicSetupEncResPanel(BasicSetupWizard setup, boolean motor)
    {
        setName("BasicSetupEncResPanel");
        motorEncoder = motor;
        basicSetup = setup;
        initComponents();
    }

    /**
     * Sets only the name: basicSetup stays null and initComponents is not called, so no layout is
     * installed.
     */
    public BasicSetupEncResPanel()
    {
        setName("BasicSetupEncResPanel");
    }

    public Observable feedbackChangedObservable()
    {
        return feedbackDataChanged;
    }

    /**
     * Observable.notifyObservers notifies nobody unless the changed flag is set, so this override
     * sets the flag first and every call reaches the registered observers.
     */
    public class FeedbackChangedNotifier extends Observable
    {
         public void notifyObservers( Object arg )
         {
             this.setChanged();
             super.notifyObservers(arg);
         }
    }

    private void initComponents()
    {
        this.setLayout(new GridBagLayout());
    }
}
