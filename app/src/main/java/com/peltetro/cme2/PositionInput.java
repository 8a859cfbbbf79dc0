/*
 * Shows a "Digital Position Input" frame with two tabs, a configuration panel and a trajectory
 * limits panel, plus a close button beneath them. The constructor creates both panels and then
 * lays out the frame. The configuration panel is given a shared notifier that outside code reaches
 * through digitalPositionControlChangeObservable. show() registers observers on the amplifier in
 * use and on the communication error notifier, then adds key listeners. dispose() removes the same
 * observers and key listeners. Tab changes swap which panel is visible, and basicSetupChanged
 * closes the frame when the amplifier's desired state stops being digital position input.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PositionInput extends CME2Frame {

    TrajectoryLimitPanel trajectoryLimitPanel;
    PositionInputConfigPanel positionInputConfigPanel;
    /**
     * Constant.  The title for the right tab of this dialog.
     */
    private final String LIMITS_TAB_TITLE = "Trajectory Limits";
    /**
     * Constant.  The title for the left tab of this dialog.
     */
    private final String CONFIG_TAB_TITLE = "Configuration";

    /**
     * Constant.  The index of the left tab of this dialog.
     */
    private final int CFG_TAB_INDEX = 0;
    /**
     * Constant.  The index of the right tab of this dialog.
     */
    private final int LIMITS_TAB_NDEX = 1;

    /**
     * Passed to the configuration panel at construction and returned by
     * digitalPositionControlChangeObservable, so observers registered here receive whatever that
     * panel notifies.
     */
    private DigitalPositionControlChangeNotifier digitalPositionControlChanged =
            new DigitalPositionControlChangeNotifier();

    /**
     * Holds the user panels.
     */
    JTabbedPane tabbedPane = new JTabbedPane();

    /**
     * The overall Layout of this Frame.
     */
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * "Control Input:"
     */
    JLabel controlInputLabel = new JLabel();

    /**
     * PositionInput constructor.
     */
    public PositionInput() {
        // Both panels must exist before jbInit, because jbInit adds them as tabs.
        positionInputConfigPanel =
                new PositionInputConfigPanel(digitalPositionControlChanged);
        trajectoryLimitPanel = new TrajectoryLimitPanel();
        try {
            // Layout errors are only printed, so construction still completes even if the frame is
            // laid out partly.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        // Runs the base frame's setup before this frame adds its own components to the content
        // pane.
        super.jbInit();

        this.getContentPane().setLayout(gridBagLayout3);
        this.setTitle("Digital Position Input");

        // Equal maximum, minimum and preferred sizes pin the tab pane at 440 by 312.
        tabbedPane.setMaximumSize(new Dimension(440, 312));
        tabbedPane.setMinimumSize(new Dimension(440, 312));
        tabbedPane.setPreferredSize(new Dimension(440, 312));

        controlInputLabel.setText("Control Input:");

        // The order of adding sets the tab indices: configuration becomes 0 and limits becomes 1,
        // matching CFG_TAB_INDEX and LIMITS_TAB_NDEX.
        tabbedPane.add(positionInputConfigPanel, CONFIG_TAB_TITLE);
        tabbedPane.add(trajectoryLimitPanel, LIMITS_TAB_TITLE);

        // Closing goes through the overridden dispose, so observers and key listeners are removed
        // as well.
        closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });

        tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    settingsGainsTabbedPane_stateChanged();
                }
            });


        // Row 0 has weight 1 in both directions and fills both ways, so the tab pane takes any
        // extra space; the negative internal padding shrinks the size the layout requests for it.
        this.getContentPane().add(tabbedPane,
                                  new GridBagConstraints(0, 0, 1, 1, 1d, 1d,
                                                         GridBagConstraints.
                                                         CENTER,
                                                         GridBagConstraints.
                                                         BOTH,
                                                         new Insets(3, 1, 0, 7),
                                                         -15, -52));
        // Row 1 does not stretch the button; it is anchored east, and the 313 pixel left inset
        // pushes it toward the right edge.
        this.getContentPane().add(closeButton,
                                  new GridBagConstraints(0, 1, 1, 1, 0d, 0d,
                                                         GridBagConstraints.
                                                         EAST,
                                                         GridBagConstraints.
                                                         NONE,
                                                         new Insets(11, 313, 5,
                                7), 0, -1));


    }

    public void show() {
        // A frame that is already showing is only shown again, so observers and key listeners are
        // not registered twice.
        if (isVisible()) {
            super.show();
            return;
        }
        // Each registration here has a matching deleteObserver call in dispose.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
                addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        readAllParameters();
        // Selecting a new index fires the change listener, but re-selecting index 0 does not, so
        // the configuration panel is also made visible explicitly.
        tabbedPane.setSelectedIndex(CFG_TAB_INDEX);
        positionInputConfigPanel.setVisible(true);
        addKeyListeners(this.getContentPane().getComponents());
        addKeyListeners(positionInputConfigPanel.getComponents());
        addKeyListeners(trajectoryLimitPanel.getComponents());
        super.show();
    }

    public void dispose() {

        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
                deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        // Mirrors the three addKeyListeners calls in show.
        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(positionInputConfigPanel.getComponents());
        removeKeyListeners(trajectoryLimitPanel.getComponents());
        super.dispose();

        // hide all child panels
        if (trajectoryLimitPanel != null) {
            trajectoryLimitPanel.setVisible(false);
        }

        if (positionInputConfigPanel != null) {
            positionInputConfigPanel.setVisible(false);
        }
    }

    /**
     * Event handler for the tab selection changing.
     * Shows the panel of the selected tab and hides the other one.
     */
    private void settingsGainsTabbedPane_stateChanged() {
        // While the base class inhibits GUI events, tab changes leave panel visibility as it is.
        if (m_inhibitGuiEvents) {
            return;
        }
        int selTab = tabbedPane.getSelectedIndex();

        // Any index other than the two tab constants changes nothing.
        switch (selTab) {
        case CFG_TAB_INDEX: {
            trajectoryLimitPanel.setVisible(false);
            positionInputConfigPanel.setVisible(true);
            break;
        }
        case LIMITS_TAB_NDEX: {
            trajectoryLimitPanel.setVisible(true);
            positionInputConfigPanel.setVisible(false);
            break;
        }
        }
    }

    protected void basicSetupChanged(short changes) {
        // A hidden frame ignores setup changes.
        if (!isVisible()) {
            return;
        }

        // Only bit 0 of the mask is tested; for example, changes = 3 gives 3 & 1 = 1 and the state
        // is checked, while changes = 2 gives 0 and nothing happens.
        if ((changes & 1) == 1) {

            // The local value of parameter 36, index 0, is parsed as text, so a non-numeric value
            // throws NumberFormatException.
            short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.
                                                  getParameterLocalValue((short) 36, (short) 0));
            // The frame stays open only when the state is digital position input and not camming.
            if (AmplifierConstants.isDesiredStateCamming(desiredState) ||
                (!AmplifierConstants.isDesiredStateDigitalPositionInput(
                    desiredState))) {
                dispose();
            }
        }
    }

    public Observable digitalPositionControlChangeObservable() {
        return digitalPositionControlChanged;
    }

    private class DigitalPositionControlChangeNotifier extends Observable {
        public void notifyObservers(Object e) {
            // Observable notifies no one unless the changed flag is set, so setting it first means
            // every call reaches the observers.
            setChanged();
            super.notifyObservers(e);
        }
    }

}
