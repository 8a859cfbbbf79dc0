/*
 * Shows a frame holding the digital position input configuration panel and a close button. The
 * panel receives this frame's change notifier, so what it publishes reaches outside observers
 * through digitalPositionControlChangeObservable. On first show, show registers the inherited
 * command-complete, refresh-screen and comm-error observers and reads all parameters. dispose
 * removes the same observers and stops the panel's monitor timer. A basic-setup refresh closes the
 * frame when the desired state is camming or no longer digital position input.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

import javax.swing.JLabel;

/**
 * The digital position input form.
 *
 */

public class PositionInput extends CME2Frame
{
    PositionInputConfigPanel positionInputConfigPanel;
    private DigitalPositionControlChangeNotifier digitalPositionControlChanged = new DigitalPositionControlChangeNotifier();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel controlInputLabel = new JLabel();


    /**
     * Constructs the frame.
     */
    public PositionInput()
    {
        // The panel must exist before jbInit, which adds it to the content pane.
        positionInputConfigPanel = new PositionInputConfigPanel(digitalPositionControlChanged);
        screenName = "Digital Input";

        try
        {
			// Layout failures are only printed, so construction still completes.
			jbInit();
        }
        catch(Exception e)
        {
			e.printStackTrace();
        }
    }
  protected void jbInit() throws Exception
  {
    super.jbInit();
    getContentPane().setLayout(gridBagLayout3);
    controlInputLabel.setText("Control Input:");
    closeButton.addActionListener(new ActionListener()
                                   {
                                     public void actionPerformed(ActionEvent e)
                                     {
                                       // Closing goes through dispose so the observers registered
                                       // in show are removed.
                                       PositionInput.this.dispose();
                                     }
                                   });
    getContentPane().add(positionInputConfigPanel,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                new Insets(0, 12, 0, 7), 0, 0));
    // Placed in row 1 below the panel, anchored to the east.
    getContentPane().add(closeButton,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                new Insets(11, 313, 5, 7), 0, 0));

  }
    /**
      * Sets up the panel.
      */
    public void show()
    {
        // An already visible frame is just shown again, skipping observer registration and the
        // parameter read.
        if(isVisible())
        {
            super.show();
            return;
        }
		// Add the observers.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		readAllParameters();

        positionInputConfigPanel.setVisible(true);
        pack();
        addKeyListeners(getContentPane().getComponents());  // context sensitive help by pressing F1
        addKeyListeners(positionInputConfigPanel.getComponents());  // context sensitive help by pressing F1
        super.show();
    }

    /**
     *  Removes the observers and key listeners and stops the monitor timer.
     *
     */

    public void dispose()
    {
    	// Removes exactly the three observers that show registered.
    	MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        removeKeyListeners(getContentPane().getComponents());
        if (positionInputConfigPanel != null)
            removeKeyListeners(positionInputConfigPanel.getComponents());
        positionInputConfigPanel.stopMonitorTimer();
        super.dispose();
    }

	/**
	 * Handles refresh screen messages that deal with changes in the basic setup information.
	 *
	 */
	protected void basicSetupChanged(short changes)
	{
		// Refreshes are ignored while the frame is hidden.
		if (!isVisible()) return;
		short desiredState;

		// Close the form if the desired state is no longer digital position input.
		if ((changes & 1) == 1)
		{
			// Only bit 0 of changes triggers this check, for example changes of 3 does and 2 does
			// not.
			desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));
			// Camming closes the frame even if the state also counts as digital position input.
			if (AmplifierConstants.isDesiredStateCamming(desiredState) || !AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState))
			{
				dispose();
			}
		}
	}


   	public Observable digitalPositionControlChangeObservable()
	{
		return digitalPositionControlChanged;
	}

	private class DigitalPositionControlChangeNotifier extends Observable
	{
		public void notifyObservers(Object e)
		{
			setChanged();
			super.notifyObservers(e);

		}
	}



}
