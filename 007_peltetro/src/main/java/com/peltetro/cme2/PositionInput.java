package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;

public class PositionInput extends CME2Frame {
    private PositionInputConfigPanel positionInputConfigPanel;
    private DigitalPositionControlChangeNotifier digitalPositionControlChanged = new DigitalPositionControlChangeNotifier();
    private GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * Constructor
     */
    public PositionInput() {
        positionInputConfigPanel = new PositionInputConfigPanel(this, digitalPositionControlChanged);
        screenName = "Digital Input";
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end of PositionInput()

    /**
     * Initialize the GUI.
     */
    protected final void jbInit() throws Exception {
        super.jbInit();

        getContentPane().setLayout(gridBagLayout);

        getContentPane().add(positionInputConfigPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 12, 0, 7), 0, 0));
    } // void jbInit()

    /**
     * Show this frame.
     * Called by <code>setVisible(boolean b)</code> when <code>b</code> is
     * true.
     */
    public void show() {
        // A frame already on screen is only brought up again. Skipping the setup avoids another
        // parameter read and adding the key listeners twice.
        if (isVisible()) {
            super.show();
            return;
        }  // end of if(isVisible())

        // Each observer added here is removed in dispose. Keep both lists matching.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        this.readAllParameters();
        positionInputConfigPanel.setVisible(true);

        pack();

        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(positionInputConfigPanel.getComponents());

        super.show();
    } // end of show()

    /**
     * Stop observing the amplifier and dispose of this frame.
     */
    public void dispose() {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(this.getContentPane().getComponents());
        super.dispose();
    } // end of dispose()

    /**
     * Closes the frame when the desired state no longer is digital position
     * input (or is camming), and re-reads the monitored parameters when the
     * digital position control changed.
     *
     * @param changes bit mask describing what changed in the amplifier.
     */
    protected void basicSetupChanged(short changes) {
        // A hidden frame ignores all changes, so dispose is never triggered here for a frame that
        // is not shown.
        if(!isVisible())return;
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;
        // Bit 0 (mask 1) makes the frame re-check desired state parameter 36 from its local value.
        // The frame closes when that state is camming or is not digital position input.
        if ((changes & 1) == 1) {
            short desiredState = Short.parseShort(ampInUse.getParameterLocalValue(
                    (short) 36, (short) 0));
            if (AmplifierConstants.isDesiredStateCamming(desiredState) ||
                    !AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
                dispose();
            }
        }

        // Bit 10 (0x400 = 1024) means digital position control changed, so the panel re-reads its
        // monitored parameters.
        if ((changes & 0x400) == 1024) {
            positionInputConfigPanel.readMonitoredParameters();
        }

    }

    public Observable digitalPositionControlChangeObservable() {
        return digitalPositionControlChanged;
    }

    /**
     * This is passed to the config panel in the constructor and exposed by
     * digitalPositionControlChangeObservable. Every notifyObservers call reaches the observers,
     * even with no real change.
     */
    private class DigitalPositionControlChangeNotifier extends Observable {
        public void notifyObservers(Object e) {
            setChanged();  // the default behavior of notifyObservers is to not notify (unless this method is invoked)
            super.notifyObservers(e);
        }
    }

} // end of class PositionInput
