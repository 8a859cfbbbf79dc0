/*
 * Runs the position loop screen, a window with two tabs. The settings tab shows and edits the loop
 * gains (Pp, Pi, Pd, Pi drain, Aff, Vff and the gains multiplier), the following-error fault and
 * warning limits, and the tracking window and time; the other tab holds a trajectory limits panel.
 * Values arrive from the amplifier's local parameter copy through readAllParameters and, as
 * commands complete, through handleCommandComplete, and both paths end in updateGUI. Edits leave
 * through Enter and focus-lost handlers, which call textField_valueChanged or
 * gainsTextField_valueChanged and then handleTextFieldChange. show attaches observers, primes the
 * caches and starts a 500 ms polling timer, and dispose undoes those steps, while
 * m_inhibitGuiEvents keeps changes made by code from being treated as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PLoopFrame extends CME2Frame
{
    /**
     * Inserted as the first tab by the constructor. Its own monitor timer is stopped in dispose,
     * separately from this frame's timer.
     */
    private TrajectoryLimitPanel limitPanel;

    /**
     * Tab positions after the constructor inserts limitPanel in front of the settings tab that
     * initComponents added at position 0, which pushes the settings tab to position 1.
     * tabbedPaneStateChanged switches on these values, so they must match the insertion order.
     */
    private final int LIMITS_TAB_NDEX = 0;
    private final int SETTINGS_TAB_INDEX = 1;

	/**
	 * Cached strings, one per parameter, holding the value last shown or accepted for each field.
	 * null means unknown, and the next updateGUI call for that parameter then writes the field
	 * unconditionally. The focus-lost handlers compare the field text against these strings to
	 * decide whether anything needs sending.
	 */
	private String m_followingError;
	private String m_followingWarning;
	private String m_Pp;
	private String m_Pi;
	private String m_Pd;
	private String m_piDrain;
	private String m_trackingWindow;
	private String m_trackingTime;
	private String m_Aff;
	private String m_Vff;
	private String m_gainsScaler;
	/**
	 * Loop configuration bit mask, parameter 340. Only the bit with value 2 is read or changed
	 * here: it drives the Enable PID checkbox and whether the Pi, Pd and Pi drain fields are
	 * enabled.
	 */
	private int m_loopConfig;

    /**
     * Both dialogs are built once per frame and reused each time their button is pressed. dispose
     * closes them if they are visible.
     */
    private PositionWrapDialog positionWrapDialog;
    private CrossCouple crossCoupleScreen;

	/** Creates the position loop screen. */
	public PLoopFrame()
	{
		super();  // do common stuff.

		// Ticks every 500 ms into VarMonitorTimerListener. This screen's start and stop calls are
		// in show, refreshScreen and dispose.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());

		screenName = "Position Loop";
		setIconImage(CompanyInfo.getStdIconImage());

		// While set, the change listener and the focus-lost handlers return at once, so events
		// fired while the components are being built are ignored.
		m_inhibitGuiEvents = true;

		initComponents();

		m_inhibitGuiEvents = false;

		positionWrapDialog = new PositionWrapDialog(this, false);
        crossCoupleScreen = new CrossCouple(this, false);

        // The limits panel goes in after initComponents, at position 0. The flag is raised around
        // the insertion because adding the tab can fire the tab pane's change listener, which
        // would otherwise toggle panel visibility and okToSendTimerCmd.
        limitPanel = new TrajectoryLimitPanel();
        m_inhibitGuiEvents = true;
        tabbedPane.add(limitPanel, LIMITS_TAB_NDEX);
        tabbedPane.setTitleAt(LIMITS_TAB_NDEX, "Trajectory Values");
        m_inhibitGuiEvents = false;
	}

	/**
	 * Shown whenever the screen opens. The steps run in this order: clear the caches, pick the
	 * tab, adapt controls to the amplifier's features, attach the observers, load the values,
	 * attach the key listeners and start the timer, with the window made visible last.
	 */
	public void show()
	{
		// Clearing every cache makes the updateGUI calls in readAllParameters rewrite each field,
		// even when the new value matches what the screen showed the last time it was open.
		m_followingError = null;
		m_followingWarning = null;
		m_Pp = null;
		m_Pi = null;
		m_Pd = null;
        m_piDrain = null;
		m_trackingWindow = null;
		m_trackingTime = null;
		m_Aff = null;
		m_Vff = null;
		m_gainsScaler = null;

		// The selection is made with events inhibited, so tabbedPaneStateChanged does not run and
		// okToSendTimerCmd keeps whatever value it already has.
		m_inhibitGuiEvents = true;
		tabbedPane.setSelectedIndex(SETTINGS_TAB_INDEX);
		m_inhibitGuiEvents = false;

		// Amplifiers that report the Plus or ARM type get the PositionLoop diagram; any other type
		// gets the legacy diagram.
		if (MainApplication.progMgr.ampInUse.isAmpTypePlus() || MainApplication.progMgr.ampInUse.isAmpTypeARM())
			loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("PositionLoop.jpg"));
		else
			loopDiagramLabel.setIcon(MainApplication.mainFrame.LoadImage("PositionLegacy.jpg"));

		boolean gainsMultCapable = MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable();
		gainsMultLabel.setEnabled(gainsMultCapable);
		gainsMultiplierTextField.setEnabled(gainsMultCapable);
		// When the amplifier cannot scale the loop output, the multiplier field is disabled and
		// fixed at "1". readAllParameters and the timer both skip parameter 227 in that case, so
		// nothing overwrites it.
		if (!gainsMultCapable)
		{
			gainsMultiplierTextField.setText("1");
		}

        updateCrossCoupling();

		// These three observers are detached in dispose. Adding them here, and not in the
		// constructor, ties notifications to the time the screen is open.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);



		// Loads the fields from the locally held parameter values before the timer begins asking
		// the amplifier.
		readAllParameters();

		ppTextField.requestFocus();
		
		this.pack();
		
		
		// getComponents returns only the direct children of a container, so each nested panel is
		// passed separately to reach the text fields inside it.
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(followingErrorPanel.getComponents());
		addKeyListeners(trackingPanel.getComponents());
		addKeyListeners(settingsPanel.getComponents());
		addKeyListeners(limitPanel.getComponents());
		addKeyListeners(gainsPanel.getComponents());

		startMonitorTimer();

		positionWrapButton.setEnabled(MainApplication.progMgr.ampInUse.features.isAmpPositionWrapCapable());

		super.show();
	}

	/**
	 * Restarts the timer before the inherited refresh runs, so polling resumes after the screen is
	 * refreshed.
	 */
	protected void refreshScreen()
	{
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * Fills every field from the local parameter copy with events inhibited. Only the units
	 * argument differs between parameters. The loop configuration controls are either driven from
	 * parameter 340 or disabled outright, depending on whether the amplifier supports them.
	 */
	protected void readAllParameters()
	{
		m_inhibitGuiEvents = true;

		// Reads parameter 186 in units 0 first, only to detect the disabled sentinel.
		// Integer.parseInt throws NumberFormatException if that local value is not a plain
		// integer.
		int errorLimit = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)186, (short)0));

		// a limit of max int means the following error fault is turned off
		if (errorLimit == Integer.MAX_VALUE)
			updateGUI((short)186, Integer.toString(errorLimit));
		else
			updateGUI((short)186, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)186, (short)3));

		updateGUI((short)187, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)187, (short)3));
		updateGUI((short)48, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)48, (short)0));
		updateGUI((short)52, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)52, (short)0));
		updateGUI((short)51, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)51, (short)0));
		updateGUI((short)188, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)188, (short)3));
		updateGUI((short)189, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)189, (short)0));

		// Parameter 227 is read in units 81, the same units the timer and the gains handlers use
		// for it.
		if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
			updateGUI((short)227, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)227, (short) 81));

        if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable())
        {
            updateGUI((short)341, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)341, (short)0));
            updateGUI((short)342, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)342, (short)0));
            updateGUI((short)344, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)344, (short)0));

			// Parameter 340 must be stored through updateGUI before handleLoopConfigChange runs,
			// because that method reads m_loopConfig to set the checkbox and PID fields.
			updateGUI((short)340, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)340, (short)0));
			handleLoopConfigChange();
        }
        else
        {
            // Without loop configuration support, all three PID fields and the Enable PID checkbox
            // stay disabled. handleLoopConfigChange is the only method here that re-enables them.
            piLabel.setEnabled(false);
            piTextField.setEnabled(false);
            pdLabel.setEnabled(false);
            pdTextField.setEnabled(false);
            piDrainLabel.setEnabled(false);
            piDrainTextField.setEnabled(false);
			enPidCheckBox.setEnabled(false);
        }

        m_inhibitGuiEvents = false;
	}

	/**
	 * Derives the PID controls from bit value 2 of m_loopConfig. For example, 6 (binary 110)
	 * selects the checkbox and enables the Pi, Pd and Pi drain fields, while 4 clears the checkbox
	 * and disables them. The checkbox itself is always enabled here, which undoes the disabling in
	 * readAllParameters.
	 */
	protected void handleLoopConfigChange()
	{
		boolean enabled =  (m_loopConfig & 2) == 2;
		enPidCheckBox.setSelected(enabled);
		enPidCheckBox.setEnabled(true);
		piLabel.setEnabled(enabled);
		piTextField.setEnabled(enabled);
		pdLabel.setEnabled(enabled);
		pdTextField.setEnabled(enabled);
		piDrainLabel.setEnabled(enabled);
		piDrainTextField.setEnabled(enabled);
	}

	/**
	 * Routes one parameter value to its field. Each case compares case-insensitively against the
	 * cache and touches the field only on a difference, so polling the same value again leaves the
	 * user's cursor and text alone. Unknown ids fall through without effect.
	 */
	protected void updateGUI(short paramId, String newValue)
	{
		switch (paramId)
		{
		case 341:
			if ( (null == m_Pi) || (newValue.compareToIgnoreCase(m_Pi) != 0) )
			{
				m_Pi = newValue;
				// Clearing the selection before replacing the text keeps no stale highlighted
				// range over the new value.
				piTextField.select(0, 0);
				piTextField.setText(newValue);
			}
			break;
		case 342:
			if ( (null == m_Pd) || (newValue.compareToIgnoreCase(m_Pd) != 0) )
			{
				m_Pd = newValue;
				pdTextField.select(0, 0);
				pdTextField.setText(newValue);
			}
			break;
        case 344:
            if ( (null == m_piDrain) || (newValue.compareToIgnoreCase(m_piDrain) != 0) )
            {
                m_piDrain = newValue;
                piDrainTextField.select(0, 0);
                piDrainTextField.setText(newValue);
            }
            break;
		case 48:
           if ( (null == m_Pp) || (newValue.compareToIgnoreCase(m_Pp) != 0) )
           {
                m_Pp = newValue;
                ppTextField.select(0, 0);
                ppTextField.setText(newValue);
           }
           break;
		case 52:
			if ( (null == m_Aff) || (newValue.compareToIgnoreCase(m_Aff) != 0) )
			{
				m_Aff = newValue;
				affTextField.select(0, 0);
				affTextField.setText(newValue);
			}
			break;
		case 51:
			if ( (null == m_Vff) || (newValue.compareToIgnoreCase(m_Vff) != 0) )
			{
				m_Vff = newValue;
				vffTextField.select(0, 0);
				vffTextField.setText(newValue);
			}
			break;
		case 186:
			if ( (null == m_followingError) || (newValue.compareToIgnoreCase(m_followingError) != 0) )
			{
				m_followingError = newValue;
				// If the incoming value is the sentinel, the fault is shown as disabled and the
				// field is emptied, while the cache keeps the sentinel string.
				// disableFollowingErrorChkBox_actionPerformed tests the cache for that string.
				if (newValue.compareTo(AmplifierConstants.MAX_INTEGER_STRING) == 0)
				{
					// the fault is turned off on the amp, show it as disabled
					disableFollowingError(true);
					disableFollowingErrorCheckBox.setSelected(true);
					newValue = "";
				}
				else
				{
					// Any other value is reread in units 3, whatever units the caller passed, so
					// the cache and the field always hold the units-3 form. Comparisons on later
					// polls use that form.
					m_followingError = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short)3);
					newValue = m_followingError;
					disableFollowingError(false);
					disableFollowingErrorCheckBox.setSelected(false);
				}
				followingErrorTextField.select(0, 0);
				followingErrorTextField.setText(newValue);
			}
			break;
		case 187:
			if ( (null == m_followingWarning) || (newValue.compareToIgnoreCase(m_followingWarning) != 0) )
			{
				m_followingWarning = newValue;
				followingWarningTextField.setText(newValue);
			}
			break;
		case 189:
			if ( (null == m_trackingTime) || (newValue.compareToIgnoreCase(m_trackingTime) != 0) )
			{
				m_trackingTime = newValue;
				trackingTimeTextField.select(0, 0);
				trackingTimeTextField.setText(newValue);
			}
			break;
		case 188:
			if ( (null == m_trackingWindow) || (newValue.compareToIgnoreCase(m_trackingWindow) != 0) )
			{
				m_trackingWindow = newValue;
				trackingWindowTextField.select(0, 0);
				trackingWindowTextField.setText(newValue);
			}
			break;
		case 227:
			if ( (null == m_gainsScaler) || (newValue.compareToIgnoreCase(m_gainsScaler) != 0) )
			{
				m_gainsScaler = newValue;
				gainsMultiplierTextField.setText(newValue);
			}
			break;
		case 340:
			// Parameter 340 is only stored here, with no cache comparison. The checkbox and PID
			// fields follow the stored value only when handleLoopConfigChange is called. A
			// non-integer value throws NumberFormatException out of this method.
			m_loopConfig = Integer.parseInt(newValue);
			break;
		}
	}

	/**
	 * Observer callback for finished commands. Only variable commands update the screen. Each one
	 * is shown in the units the command carried, taken from the local copy the command has just
	 * refreshed.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		if (!cmd.isVariableCommand())
			return;

		short paramId = cmd.getParameterId();
		// Parameter 189 is the last read the timer queues in each batch. Its completion, and
		// likewise its failure in commandFailed, re-arms okToSendTimerCmd so the next tick can
		// send a new batch. Set commands for 189 do not re-arm it.
		if ( ( !cmd.isSetCommand() ) && ( paramId == 189) )
			okToSendTimerCmd = true;

		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	}

	/**
	 * Without this check, a failed read of 189 would leave okToSendTimerCmd false and stop all
	 * further polling from this screen.
	 */
	protected void commandFailed(CommCommand cmd)
	{
		if ( ( !cmd.isSetCommand() ) && ( cmd.getParameterId() == 189) )
			okToSendTimerCmd = true;

		super.commandFailed(cmd);
	}

	/**
	 * Reacts to setup changes only while the screen is visible. When bit value 1 of changes is
	 * set, parameter 36 is parsed as a short and checked with isDesiredStatePositionOrCAN. If that
	 * check fails, the screen closes itself.
	 */
	protected void basicSetupChanged(short changes)
	{
		if (!isVisible())
			return;

		if ( (changes & 1) == 1)
		{
			// see if we are now in a valid opmode for this page or not
			short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
			if ( !(AmplifierConstants.isDesiredStatePositionOrCAN(opMode) ) )
				dispose();
		}
	}

	/**
	 * Undoes show in reverse: stops the limit panel's timer, closes the child dialogs, detaches
	 * the three observers, removes the key listeners and stops this frame's timer before the
	 * inherited dispose. DISPOSE_ON_CLOSE makes closing the window run this same method.
	 */
	public void dispose()
	{
		limitPanel.stopMonitorTimer();

		if (positionWrapDialog.isVisible())
		{
			positionWrapDialog.dispose();
		}

        if (crossCoupleScreen.isVisible())
        {
            crossCoupleScreen.dispose();
        }

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(followingErrorPanel.getComponents());
		removeKeyListeners(trackingPanel.getComponents());
		removeKeyListeners(limitPanel.getComponents());

		stopMonitorTimer();

		super.dispose();
	}

	/**
	 * Turns the following-error fault off or back on. Turning it off sends the sentinel in units
	 * 0, the same units readAllParameters uses when checking for it. Turning it on sends a real
	 * limit in units 3, with the sentinel given as the previous value.
	 */
	void disableFollowingErrorChkBox_actionPerformed()
	{
		if (disableFollowingErrorCheckBox.isSelected())
		{
			if (handleTextFieldChange((short)186, AmplifierConstants.MAX_INTEGER_STRING, m_followingError, (short)0, followingErrorTextField))
			{
				disableFollowingError(true);
				// The cache takes the sentinel only after handleTextFieldChange reports success.
				// If the send fails, the field stays enabled and the cache keeps the last real
				// limit.
				m_followingError = AmplifierConstants.MAX_INTEGER_STRING;
			}
		}
		else
		{
            // A new limit is invented only when the cache still holds the sentinel. Otherwise the
            // cached real limit is sent again unchanged.
            if (m_followingError.compareTo(AmplifierConstants.MAX_INTEGER_STRING) == 0)
            {
                try
                {
                    // doubling the warning would overflow an int
                    if( Integer.parseInt(m_followingWarning) > 1073741823 )
                        m_followingError = m_followingWarning;
                    else
                        m_followingError = Integer.toString(Integer.parseInt(m_followingWarning) * 2);
                }
                catch(NumberFormatException e)
                { // warning is not a plain integer, use it as is
                    m_followingError = m_followingWarning;
                }


            }

            if (handleTextFieldChange((short)186, m_followingError, AmplifierConstants.MAX_INTEGER_STRING, (short)3, followingErrorTextField))
				disableFollowingError(false);

            // The field is rewritten with the cached value whether or not the send succeeded.
            followingErrorTextField.setText(m_followingError);
		}
	}

	/**
	 * Greys out the fault label, field and units together. The background colour is set by hand so
	 * a disabled field also looks disabled.
	 */
	private void disableFollowingError(boolean disable)
	{
		followingErrorTextField.setEnabled(!disable);
		followingErrorLabel.setEnabled(!disable);
		followingErrorUnits.setEnabled(!disable);

		if (disable)
		{
			followingErrorTextField.setBackground(SystemColor.gray);
		}
		else
		{
			followingErrorTextField.setBackground(SystemColor.white);
		}
	}

	// Focus lost and action performed handler should call this
	private boolean textField_valueChanged(short paramId, JTextField textField, java.lang.String currentValue, short units)
	{
		// While set, the focus-lost handlers ignore the focus change caused by the warning
		// dialogs, so the same bad value is not checked twice. Every return path clears the flag
		// again.
		m_inhibitGuiEvents = true;

		double textFieldValue;
        try
        {
            textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error" );
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

		if (textFieldValue > (double) Integer.MAX_VALUE)
		{
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error" );
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
		{
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Same flow as textField_valueChanged, used for the gains multiplier. The parsed value is only
	 * checked for format and then thrown away; no upper bound is applied.
	 */
	private boolean gainsTextField_valueChanged(short paramId, JTextField textField, java.lang.String currentValue, short units)
	{
		m_inhibitGuiEvents = true;

        try
        {
            MyDouble.parseUserInputDouble(textField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Input Error" );
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }


		if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
		{
			m_inhibitGuiEvents = false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
}

    /**
     * Called from show and on every timer tick, so the button tracks the current amplifier. The
     * button is shown when the amplifier reports cross-coupling support. For axis numbers of 2 or
     * more it is disabled and the cross-coupling dialog is closed.
     */
    private void updateCrossCoupling()
    {
        boolean en = MainApplication.progMgr.ampInUse.features.isCrossCoupleCapable();
        crossCplButton.setVisible(en);
        int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
        if (axis >= 2) // this axis does not support cross-coupling
        {
            crossCplButton.setEnabled(false);
            crossCoupleScreen.dispose();
        }
        else
            crossCplButton.setEnabled(en);
    }
    

	/**
	 * Runs every 500 ms. A virtual amplifier is refreshed from local values on every tick. A real
	 * amplifier gets one batch of reads per tick, and only once the previous batch has finished,
	 * as tracked by okToSendTimerCmd.
	 */
	private class VarMonitorTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			setTitle(getTitle()); // bash the title.

            updateCrossCoupling();

			if (MainApplication.progMgr.ampInUse.isAmpVirtual())
			{
				// No reads are sent to a virtual amplifier, and okToSendTimerCmd is neither
				// checked nor changed on this path.
				readAllParameters();
				return;
			}

			if (!okToSendTimerCmd)
				return;

			// Cleared before queuing, so ticks that arrive while replies are outstanding return
			// early. handleCommandComplete or commandFailed set it again when the read of 189
			// comes back.
			okToSendTimerCmd = false;

			// The units used in each read match those used in readAllParameters, so cache
			// comparisons in updateGUI compare like with like.
			if (MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
			{
				getParamFromAmp((short)227, (short) 81);
			}

			getParamFromAmp((short)186, (short)3);
			getParamFromAmp((short)187, (short)3);
			getParamFromAmp((short)48, (short)0);
            if (MainApplication.progMgr.ampInUse.features.isAmpLoopCfgCapable())
            {
                getParamFromAmp((short)341, (short)0);
                getParamFromAmp((short)342, (short)0);
                getParamFromAmp((short)344, (short)0);
				getParamFromAmp((short)340, (short)0);
            }
			getParamFromAmp((short)52, (short)0);
			getParamFromAmp((short)51, (short)0);
			getParamFromAmp((short)188, (short)3);
			// Must stay the last request in the batch, because the reply to this read is what
			// re-arms the timer.
			getParamFromAmp((short)189, (short)0);

		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        tabbedPane = new JTabbedPane();
        settingsPanel = new JPanel();
        loopDiagramLabel = new JLabel();
        gainsPanel = new JPanel();
        ppLabel = new JLabel();
        ppTextField = new JTextField();
        piLabel = new JLabel();
        piTextField = new JTextField();
        piDrainLabel = new JLabel();
        piDrainTextField = new JTextField();
        pdLabel = new JLabel();
        pdTextField = new JTextField();
        affLabel = new JLabel();
        affTextField = new JTextField();
        vffLabel = new JLabel();
        vffTextField = new JTextField();
        fullVffLabel = new JLabel();
        gainsMultLabel = new JLabel();
        gainsMultiplierTextField = new JTextField();
        crossCplButton = new JButton();
        enPidCheckBox = new JCheckBox();
        followingErrorPanel = new JPanel();
        followingErrorLabel = new JLabel();
        followingErrorTextField = new JTextField();
        followingErrorUnits = new JLabel();
        followingWarningTextField = new JTextField();
        followingWarningUnits = new JLabel();
        followingWarningLabel = new JLabel();
        disableFollowingErrorCheckBox = new JCheckBox();
        trackingPanel = new JPanel();
        trackingWindowLabel = new JLabel();
        trackingWindowTextField = new JTextField();
        trackingWindowUnits = new JLabel();
        trackingTimeLabel = new JLabel();
        trackingTimeTextField = new JTextField();
        trackingTimeUnits = new JLabel();
        positionWrapButton = new JButton();
        closeButton = new JButton();

        // Closing the window calls dispose, so the overridden dispose cleanup runs on close as
        // well.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Every tab change goes through tabbedPaneStateChanged, which decides which panel is
        // visible and whether polling may continue.
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });

        // The diagram label has fixed sizes; its icon is chosen per amplifier type in show.
        loopDiagramLabel.setAutoscrolls(true);
        loopDiagramLabel.setMaximumSize(new Dimension(467, 134));
        loopDiagramLabel.setMinimumSize(new Dimension(467, 134));
        loopDiagramLabel.setPreferredSize(new Dimension(467, 134));

        ppLabel.setDisplayedMnemonic('p');
        ppLabel.setLabelFor(ppTextField);
        ppLabel.setText("Pp:");

        ppTextField.setHorizontalAlignment(JTextField.TRAILING);
        ppTextField.setMaximumSize(new Dimension(50, 21));
        ppTextField.setMinimumSize(new Dimension(50, 21));
        ppTextField.setPreferredSize(new Dimension(50, 21));
        // Each text field has an Enter handler and a focus-lost handler. Both end in
        // textField_valueChanged with the same parameter id and units. Enter always submits, while
        // focus loss submits only when the text differs from the cache.
        ppTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ppTextFieldActionPerformed(evt);
            }
        });
        ppTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ppTextFieldFocusLost(evt);
            }
        });

        piLabel.setDisplayedMnemonic('i');
        piLabel.setLabelFor(piTextField);
        piLabel.setText("Pi:");

        piTextField.setHorizontalAlignment(JTextField.TRAILING);
        piTextField.setMinimumSize(new Dimension(50, 20));
        piTextField.setPreferredSize(new Dimension(50, 20));
        piTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                piTextFieldActionPerformed(evt);
            }
        });
        piTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                piTextFieldFocusLost(evt);
            }
        });

        piDrainLabel.setDisplayedMnemonic('r');
        piDrainLabel.setLabelFor(piDrainTextField);
        piDrainLabel.setText("Pi Drain:");

        piDrainTextField.setHorizontalAlignment(JTextField.TRAILING);
        piDrainTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                piDrainTextFieldActionPerformed(evt);
            }
        });
        piDrainTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                piDrainTextFieldFocusLost(evt);
            }
        });

        pdLabel.setDisplayedMnemonic('d');
        pdLabel.setLabelFor(pdTextField);
        pdLabel.setText("Pd:");

        pdTextField.setHorizontalAlignment(JTextField.TRAILING);
        pdTextField.setMinimumSize(new Dimension(50, 20));
        pdTextField.setPreferredSize(new Dimension(50, 20));
        pdTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdTextFieldActionPerformed(evt);
            }
        });
        pdTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                pdTextFieldFocusLost(evt);
            }
        });

        affLabel.setDisplayedMnemonic('A');
        affLabel.setLabelFor(affTextField);
        affLabel.setText("Aff:");

        affTextField.setHorizontalAlignment(JTextField.TRAILING);
        affTextField.setMaximumSize(new Dimension(50, 21));
        affTextField.setMinimumSize(new Dimension(50, 21));
        affTextField.setPreferredSize(new Dimension(50, 21));
        affTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                affTextFieldActionPerformed(evt);
            }
        });
        affTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                affTextFieldFocusLost(evt);
            }
        });

        vffLabel.setDisplayedMnemonic('V');
        vffLabel.setLabelFor(vffTextField);
        vffLabel.setText("Vff:");

        vffTextField.setHorizontalAlignment(JTextField.TRAILING);
        vffTextField.setMaximumSize(new Dimension(50, 21));
        vffTextField.setMinimumSize(new Dimension(50, 21));
        vffTextField.setPreferredSize(new Dimension(50, 21));
        vffTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                vffTextFieldActionPerformed(evt);
            }
        });
        vffTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                vffTextFieldFocusLost(evt);
            }
        });

        // A fixed reference label beside the Vff field; no code here changes its text.
        fullVffLabel.setText("100% Vff = 16384");
        fullVffLabel.setOpaque(true);

        gainsMultLabel.setDisplayedMnemonic('g');
        gainsMultLabel.setLabelFor(gainsMultiplierTextField);
        gainsMultLabel.setText("Gains Multiplier:");

        gainsMultiplierTextField.setHorizontalAlignment(JTextField.TRAILING);
        gainsMultiplierTextField.setMaximumSize(new Dimension(50, 21));
        gainsMultiplierTextField.setMinimumSize(new Dimension(50, 21));
        gainsMultiplierTextField.setPreferredSize(new Dimension(50, 21));
        gainsMultiplierTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gainsMultiplierTextFieldActionPerformed(evt);
            }
        });
        gainsMultiplierTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                gainsMultiplierTextFieldFocusLost(evt);
            }
        });

        crossCplButton.setMnemonic('o');
        crossCplButton.setText("Cross-coupling");
        crossCplButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                crossCplButtonActionPerformed(evt);
            }
        });

        enPidCheckBox.setMnemonic('e');
        enPidCheckBox.setText("Enable PID");
        // Clicking the checkbox edits m_loopConfig and sends parameter 340 at once, through
        // enPidCheckBoxActionPerformed.
        enPidCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enPidCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout gainsPanelLayout = new GroupLayout(gainsPanel);
        gainsPanel.setLayout(gainsPanelLayout);
        gainsPanelLayout.setHorizontalGroup(
            gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(gainsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(gainsPanelLayout.createSequentialGroup()
                        .add(ppLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(ppTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(crossCplButton))
                .add(48, 48, 48)
                .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(gainsPanelLayout.createSequentialGroup()
                        .add(enPidCheckBox)
                        .addContainerGap())
                    .add(gainsPanelLayout.createSequentialGroup()
                        .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(piDrainLabel)
                            .add(pdLabel)
                            .add(piLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(piTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(piDrainTextField, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                            .add(pdTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                        .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(gainsPanelLayout.createSequentialGroup()
                                .add(affLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(affTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, 89, Short.MAX_VALUE)
                                .add(gainsMultLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(gainsMultiplierTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(44, 44, 44))
                            .add(gainsPanelLayout.createSequentialGroup()
                                .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(fullVffLabel)
                                    .add(gainsPanelLayout.createSequentialGroup()
                                        .add(vffLabel)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(vffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(251, Short.MAX_VALUE))))))
        );
        // Gives the Pi, Pi drain and Pd fields one shared width, since only the Pi drain field
        // lacks fixed sizes.
        gainsPanelLayout.linkSize(new Component[] {pdTextField, piDrainTextField, piTextField}, GroupLayout.HORIZONTAL);

        gainsPanelLayout.setVerticalGroup(
            gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(gainsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(gainsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(gainsPanelLayout.createSequentialGroup()
                        .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(affTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(affLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(vffLabel)
                            .add(vffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(fullVffLabel))
                    .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(gainsMultLabel)
                        .add(gainsMultiplierTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(ppLabel)
                        .add(ppTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(gainsPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                        .add(gainsPanelLayout.createSequentialGroup()
                            .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(piLabel)
                                .add(piTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(17, 17, 17)
                            .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(piDrainLabel)
                                .add(piDrainTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(gainsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(pdTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(pdLabel)))
                        .add(crossCplButton)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(enPidCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        followingErrorPanel.setBorder(BorderFactory.createTitledBorder("Following Error"));
        followingErrorLabel.setDisplayedMnemonic('f');
        followingErrorLabel.setLabelFor(followingErrorTextField);
        followingErrorLabel.setText("Fault:");

        followingErrorTextField.setHorizontalAlignment(JTextField.TRAILING);
        followingErrorTextField.setMaximumSize(new Dimension(81, 21));
        followingErrorTextField.setMinimumSize(new Dimension(81, 21));
        followingErrorTextField.setPreferredSize(new Dimension(81, 21));
        followingErrorTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                followingErrorTextFieldActionPerformed(evt);
            }
        });
        followingErrorTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                followingErrorTextFieldFocusLost(evt);
            }
        });

        followingErrorUnits.setText("counts");

        followingWarningTextField.setHorizontalAlignment(JTextField.TRAILING);
        followingWarningTextField.setMaximumSize(new Dimension(81, 21));
        followingWarningTextField.setMinimumSize(new Dimension(81, 21));
        followingWarningTextField.setPreferredSize(new Dimension(81, 21));
        followingWarningTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                followingWarningTextFieldActionPerformed(evt);
            }
        });
        followingWarningTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                followingWarningTextFieldFocusLost(evt);
            }
        });

        followingWarningUnits.setText("counts");

        followingWarningLabel.setDisplayedMnemonic('w');
        followingWarningLabel.setLabelFor(followingWarningTextField);
        followingWarningLabel.setText("Warning:");

        disableFollowingErrorCheckBox.setMnemonic('b');
        disableFollowingErrorCheckBox.setText("Disable Fault");
        disableFollowingErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        disableFollowingErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // The disable checkbox sends the sentinel or a limit directly; it is not routed through
        // the text field handlers.
        disableFollowingErrorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disableFollowingErrorCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout followingErrorPanelLayout = new GroupLayout(followingErrorPanel);
        followingErrorPanel.setLayout(followingErrorPanelLayout);
        followingErrorPanelLayout.setHorizontalGroup(
            followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(followingErrorPanelLayout.createSequentialGroup()
                .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(followingErrorPanelLayout.createSequentialGroup()
                        .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(followingErrorLabel)
                            .add(followingWarningLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(followingErrorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(followingWarningTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(followingErrorPanelLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(followingWarningUnits))
                            .add(GroupLayout.TRAILING, followingErrorPanelLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(followingErrorUnits))))
                    .add(disableFollowingErrorCheckBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        followingErrorPanelLayout.setVerticalGroup(
            followingErrorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(followingErrorPanelLayout.createSequentialGroup()
                .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(followingErrorUnits)
                    .add(followingErrorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(followingErrorLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(followingErrorPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(followingWarningUnits)
                    .add(followingWarningLabel)
                    .add(followingWarningTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
                .add(disableFollowingErrorCheckBox))
        );

        trackingPanel.setBorder(BorderFactory.createTitledBorder("Tracking"));
        trackingWindowLabel.setDisplayedMnemonic('n');
        trackingWindowLabel.setLabelFor(trackingWindowTextField);
        trackingWindowLabel.setText("Window:");

        trackingWindowTextField.setHorizontalAlignment(JTextField.TRAILING);
        trackingWindowTextField.setMaximumSize(new Dimension(81, 21));
        trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
        trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
        trackingWindowTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trackingWindowTextFieldActionPerformed(evt);
            }
        });
        trackingWindowTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                trackingWindowTextFieldFocusLost(evt);
            }
        });

        trackingWindowUnits.setText("counts");

        trackingTimeLabel.setDisplayedMnemonic('t');
        trackingTimeLabel.setLabelFor(trackingTimeTextField);
        trackingTimeLabel.setText("Time:");

        trackingTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
        trackingTimeTextField.setMaximumSize(new Dimension(55, 21));
        trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
        trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
        trackingTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                trackingTimeTextFieldActionPerformed(evt);
            }
        });
        trackingTimeTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                trackingTimeTextFieldFocusLost(evt);
            }
        });

        trackingTimeUnits.setText("ms");

        GroupLayout trackingPanelLayout = new GroupLayout(trackingPanel);
        trackingPanel.setLayout(trackingPanelLayout);
        trackingPanelLayout.setHorizontalGroup(
            trackingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(trackingPanelLayout.createSequentialGroup()
                .add(trackingPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(trackingWindowLabel)
                    .add(trackingTimeLabel))
                .add(14, 14, 14)
                .add(trackingPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(trackingTimeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(trackingWindowTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(trackingPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(trackingWindowUnits)
                    .add(trackingTimeUnits))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        trackingPanelLayout.setVerticalGroup(
            trackingPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(trackingPanelLayout.createSequentialGroup()
                .add(trackingPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(trackingWindowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(trackingWindowUnits)
                    .add(trackingWindowLabel))
                .add(9, 9, 9)
                .add(trackingPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(trackingTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(trackingTimeLabel)
                    .add(trackingTimeUnits))
                .addContainerGap(27, Short.MAX_VALUE))
        );

        positionWrapButton.setMnemonic('s');
        positionWrapButton.setText("Position Wrap");
        positionWrapButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                positionWrapButtonActionPerformed(evt);
            }
        });

        GroupLayout settingsPanelLayout = new GroupLayout(settingsPanel);
        settingsPanel.setLayout(settingsPanelLayout);
        settingsPanelLayout.setHorizontalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(settingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, gainsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(loopDiagramLabel, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
                    .add(settingsPanelLayout.createSequentialGroup()
                        .add(followingErrorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(50, 50, 50)
                        .add(trackingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(53, 53, 53)
                        .add(positionWrapButton)))
                .addContainerGap())
        );
        settingsPanelLayout.setVerticalGroup(
            settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, settingsPanelLayout.createSequentialGroup()
                .add(loopDiagramLabel, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(gainsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(settingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(followingErrorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(trackingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(positionWrapButton))
                .add(85, 85, 85))
        );

        // Added as the only tab at this point. The constructor then inserts the limits tab in
        // front of it.
        tabbedPane.addTab("Position Loop Values", settingsPanel);

        closeButton.setMnemonic('c');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(closeButton)
                    .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 680, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(tabbedPane, GroupLayout.PREFERRED_SIZE, 647, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(closeButton)
                .add(13, 13, 13))
        );

        // Sized here once. show packs again after the diagram icon and feature-dependent controls
        // are set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Showing the limits tab pauses this screen's polling by clearing okToSendTimerCmd, and
     * showing the settings tab allows it again. Changes made with m_inhibitGuiEvents set are
     * ignored, including the selection made in show.
     */
    private void tabbedPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
        if (m_inhibitGuiEvents)
			return;

        switch (tabbedPane.getSelectedIndex())
		{
        case LIMITS_TAB_NDEX:
            limitPanel.setVisible(true);
            settingsPanel.setVisible(false);
            okToSendTimerCmd = false;
            break;
        case SETTINGS_TAB_INDEX:
            limitPanel.setVisible(false);
            settingsPanel.setVisible(true);
            okToSendTimerCmd = true;
            break;
        }
    }//GEN-LAST:event_tabbedPaneStateChanged

    private void trackingWindowTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_trackingWindowTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        // compareTo is case-sensitive here, while updateGUI compares case-insensitively. A value
        // is sent only when the text differs from the cache, and on failure focus is pulled back
        // so the user must correct it.
        if(trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0)
        {
            // Tracking window uses units 3, the units readAllParameters and the timer use for
            // parameter 188.
            if(textField_valueChanged((short)188, trackingWindowTextField, m_trackingWindow, (short)3))
                m_trackingWindow = trackingWindowTextField.getText();
            else
                trackingWindowTextField.requestFocus();
        }
    }//GEN-LAST:event_trackingWindowTextFieldFocusLost

    private void trackingTimeTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_trackingTimeTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(trackingTimeTextField.getText().compareTo(m_trackingTime) != 0)
        {
            if(textField_valueChanged((short)189, trackingTimeTextField, m_trackingTime, (short)0))
                m_trackingTime = trackingTimeTextField.getText();
            else
                trackingTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_trackingTimeTextFieldFocusLost

    private void followingWarningTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_followingWarningTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(followingWarningTextField.getText().compareTo(m_followingWarning) != 0)
        {
            if(textField_valueChanged((short)187, followingWarningTextField, m_followingWarning, (short)3))
                m_followingWarning = followingWarningTextField.getText();
            else
                followingWarningTextField.requestFocus();
        }
    }//GEN-LAST:event_followingWarningTextFieldFocusLost

    private void followingErrorTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_followingErrorTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(followingErrorTextField.getText().compareTo(m_followingError) != 0)
        {
            // When the fault is disabled the field is disabled too, so it cannot take or lose
            // focus. Its empty text is therefore never compared with the sentinel held in the
            // cache.
            if(textField_valueChanged((short)186, followingErrorTextField, m_followingError, (short)3))
                m_followingError = followingErrorTextField.getText();
            else
                followingErrorTextField.requestFocus();
        }
    }//GEN-LAST:event_followingErrorTextFieldFocusLost

    private void gainsMultiplierTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_gainsMultiplierTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(gainsMultiplierTextField.getText().compareTo(m_gainsScaler) != 0)
        {
            // Goes through gainsTextField_valueChanged in units 81, so non-integer multipliers are
            // not rejected by the range check.
            if(gainsTextField_valueChanged((short)227, gainsMultiplierTextField, m_gainsScaler, (short) 81))
                m_gainsScaler = gainsMultiplierTextField.getText();
            else
                gainsMultiplierTextField.requestFocus();
        }
    }//GEN-LAST:event_gainsMultiplierTextFieldFocusLost

    private void affTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_affTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(affTextField.getText().compareTo(m_Aff) != 0)
        {
            if(textField_valueChanged((short)52, affTextField, m_Aff, (short)0))
                m_Aff = affTextField.getText();
            else
                affTextField.requestFocus();
        }
    }//GEN-LAST:event_affTextFieldFocusLost

    private void vffTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_vffTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(vffTextField.getText().compareTo(m_Vff) != 0)
        {
            if(textField_valueChanged((short)51, vffTextField, m_Vff, (short)0))
                m_Vff = vffTextField.getText();
            else
                vffTextField.requestFocus();
        }
    }//GEN-LAST:event_vffTextFieldFocusLost

    private void ppTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ppTextFieldFocusLost
        if (m_inhibitGuiEvents)
		    return;

        if(ppTextField.getText().compareTo(m_Pp) != 0)
        {
            if(textField_valueChanged((short)48, ppTextField, m_Pp, (short)0))
                m_Pp = ppTextField.getText();
            else
                ppTextField.requestFocus();
        }
    }//GEN-LAST:event_ppTextFieldFocusLost

    /**
     * The dialog is packed first so its size is known before it is centred over this frame.
     */
    private void positionWrapButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_positionWrapButtonActionPerformed
        positionWrapDialog.pack();
        positionWrapDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(), positionWrapDialog.getSize(), this.getLocation()));
        positionWrapDialog.show();
    }//GEN-LAST:event_positionWrapButtonActionPerformed

    /**
     * Enter handlers submit without comparing against the cache, then move focus along a fixed
     * chain: Pp, Pi, Pi drain, Pd, Aff, Vff, gains multiplier, fault, warning, disable checkbox.
     * Tracking window goes to tracking time, and tracking time to the close button. Updating the
     * cache first means the focus-lost event that follows sees no difference and sends nothing
     * more.
     */
    private void trackingTimeTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trackingTimeTextFieldActionPerformed
        if(textField_valueChanged((short)189, trackingTimeTextField, m_trackingTime, (short)0))
        {
            m_trackingTime = trackingTimeTextField.getText();
            closeButton.requestFocus();
        }
        else
            trackingTimeTextField.requestFocus();
    }//GEN-LAST:event_trackingTimeTextFieldActionPerformed

    private void trackingWindowTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trackingWindowTextFieldActionPerformed
        if(textField_valueChanged((short)188, trackingWindowTextField, m_trackingWindow, (short)3))
        {
            m_trackingWindow = trackingWindowTextField.getText();
            trackingTimeTextField.requestFocus();
        }
        else
            trackingWindowTextField.requestFocus();
    }//GEN-LAST:event_trackingWindowTextFieldActionPerformed

    /**
     * Delegates to disableFollowingErrorChkBox_actionPerformed.
     */
    private void disableFollowingErrorCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_disableFollowingErrorCheckBoxActionPerformed
        disableFollowingErrorChkBox_actionPerformed();
    }//GEN-LAST:event_disableFollowingErrorCheckBoxActionPerformed

    private void followingWarningTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_followingWarningTextFieldActionPerformed
        if(textField_valueChanged((short)187, followingWarningTextField, m_followingWarning, (short)3))
        {
            m_followingWarning = followingWarningTextField.getText();
            disableFollowingErrorCheckBox.requestFocus();
        }
        else
            followingWarningTextField.requestFocus();
    }//GEN-LAST:event_followingWarningTextFieldActionPerformed

    private void followingErrorTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_followingErrorTextFieldActionPerformed
        if(textField_valueChanged((short)186, followingErrorTextField, m_followingError, (short)3))
        {
            m_followingError = followingErrorTextField.getText();
            followingWarningTextField.requestFocus();
        }
        else
            followingErrorTextField.requestFocus();
    }//GEN-LAST:event_followingErrorTextFieldActionPerformed

    /**
     * After the multiplier, focus goes to the fault field, or to the warning field when the fault
     * is disabled and its field cannot take focus.
     */
    private void gainsMultiplierTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gainsMultiplierTextFieldActionPerformed
        if(gainsTextField_valueChanged((short)227, gainsMultiplierTextField, m_gainsScaler, (short) 81))
        {
            m_gainsScaler = gainsMultiplierTextField.getText();
            if (followingErrorTextField.isEnabled())
                followingErrorTextField.requestFocus();
            else
                followingWarningTextField.requestFocus();
        }
        else
            gainsMultiplierTextField.requestFocus();
    }//GEN-LAST:event_gainsMultiplierTextFieldActionPerformed

    private void affTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_affTextFieldActionPerformed
        if(textField_valueChanged((short)52, affTextField, m_Aff, (short)0))
        {
            m_Aff = affTextField.getText();
            vffTextField.requestFocus();
        }
        else
            affTextField.requestFocus();
    }//GEN-LAST:event_affTextFieldActionPerformed

    private void vffTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_vffTextFieldActionPerformed
        // Vff skips disabled fields on the way forward. The multiplier is disabled on amplifiers
        // without output scaling, and the fault field is disabled while the fault is off.
        if(textField_valueChanged((short)51, vffTextField, m_Vff, (short)0))
        {
             m_Vff = vffTextField.getText();

             if (gainsMultiplierTextField.isEnabled())
                 gainsMultiplierTextField.requestFocus();
             else
             {
                 if (followingErrorTextField.isEnabled())
                     followingErrorTextField.requestFocus();
                 else
                     followingWarningTextField.requestFocus();
             }
        }
        else
            vffTextField.requestFocus();
    }//GEN-LAST:event_vffTextFieldActionPerformed

    /**
     * Pp moves to Pi only when the PID fields are enabled; otherwise it jumps straight to Aff.
     */
    private void ppTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ppTextFieldActionPerformed
        if(textField_valueChanged((short)48, ppTextField, m_Pp, (short)0))
        {
             m_Pp = ppTextField.getText();
             if (piTextField.isEnabled())
                 piTextField.requestFocus();
             else
                 affTextField.requestFocus();
        }
        else
            ppTextField.requestFocus();
    }//GEN-LAST:event_ppTextFieldActionPerformed

    /**
     * Closing is handled by the inherited close action.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        super.closeButton_actionPerformed();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void pdTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdTextFieldActionPerformed
        // Pd is parameter 342, sent in units 0, after which focus moves on to Aff.
        if(textField_valueChanged((short)342, pdTextField, m_Pd, (short)0))
        {
            m_Pd = pdTextField.getText();
            affTextField.requestFocus();
        }
        else
            pdTextField.requestFocus();
    }//GEN-LAST:event_pdTextFieldActionPerformed

    private void piDrainTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_piDrainTextFieldActionPerformed
        // Pi drain is parameter 344, sent in units 0, after which focus moves on to Pd.
        if(textField_valueChanged((short)344, piDrainTextField, m_piDrain, (short)0))
        {
            m_piDrain = piDrainTextField.getText();
            pdTextField.requestFocus();
        }
        else
            piDrainTextField.requestFocus();
    }//GEN-LAST:event_piDrainTextFieldActionPerformed

    private void piDrainTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_piDrainTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Same compare-then-submit pattern as the other focus-lost handlers; a null cache would
        // throw here, which show avoids by calling readAllParameters before the fields can take
        // focus.
        if(piDrainTextField.getText().compareTo(m_piDrain) != 0)
        {
            if(textField_valueChanged((short)344, piDrainTextField, m_piDrain, (short)0))
                m_piDrain = piDrainTextField.getText();
            else
                piDrainTextField.requestFocus();
        }
}//GEN-LAST:event_piDrainTextFieldFocusLost

    private void piTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_piTextFieldActionPerformed
        // Pi is parameter 341, sent in units 0, after which focus moves on to Pi drain.
        if(textField_valueChanged((short)341, piTextField, m_Pi, (short)0))
            {
                m_Pi = piTextField.getText();
                piDrainTextField.requestFocus();
            }
            else
                piTextField.requestFocus();
    }//GEN-LAST:event_piTextFieldActionPerformed

    private void piTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_piTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Submits the Pi field only when its text differs from m_Pi.
        if(piTextField.getText().compareTo(m_Pi) != 0)
        {
            if(textField_valueChanged((short)341, piTextField, m_Pi, (short)0))
                m_Pi = piTextField.getText();
            else
                piTextField.requestFocus();
        }
    }//GEN-LAST:event_piTextFieldFocusLost

    private void pdTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_pdTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Submits the Pd field only when its text differs from m_Pd.
        if(pdTextField.getText().compareTo(m_Pd) != 0)
        {
            if(textField_valueChanged((short)342, pdTextField, m_Pd, (short)0))
                m_Pd = pdTextField.getText();
            else
                pdTextField.requestFocus();
        }
    }//GEN-LAST:event_pdTextFieldFocusLost

    /**
     * The cross-coupling dialog is reused. updateCrossCoupling disables this button and closes the
     * dialog for axis numbers of 2 or more.
     */
    private void crossCplButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_crossCplButtonActionPerformed
        crossCoupleScreen.pack();
        crossCoupleScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(), crossCoupleScreen.getSize(), this.getLocation()));
        crossCoupleScreen.show();
}//GEN-LAST:event_crossCplButtonActionPerformed

    private void enPidCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_enPidCheckBoxActionPerformed
		// Sets or clears bit value 2 and leaves all other bits alone. For example, 5 becomes 7
		// when checked, and 7 becomes 5 when unchecked.
		if (enPidCheckBox.isSelected())
			m_loopConfig |= 2;
		else
			m_loopConfig &= ~2;

		handleLoopConfigChange(); // keep the UI consistent with the new loop config
		// The whole mask is sent in units 0. Its result is not checked, so the controls keep the
		// new state even if the send fails.
		sendParameter((short)340, Integer.toString(m_loopConfig), (short) 0);

}//GEN-LAST:event_enPidCheckBoxActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel affLabel;
    /**
     * Aff field, parameter 52, units 0.
     */
    private JTextField affTextField;
    private JButton closeButton;
    private JButton crossCplButton;
    private JCheckBox disableFollowingErrorCheckBox;
    private JCheckBox enPidCheckBox;
    private JLabel followingErrorLabel;
    private JPanel followingErrorPanel;
    /**
     * Stays empty and disabled while the cache holds the disabled sentinel.
     */
    private JTextField followingErrorTextField;
    private JLabel followingErrorUnits;
    private JLabel followingWarningLabel;
    private JTextField followingWarningTextField;
    private JLabel followingWarningUnits;
    private JLabel fullVffLabel;
    private JLabel gainsMultLabel;
    /**
     * Fixed at "1" and disabled on amplifiers without output scaling, as set in show.
     */
    private JTextField gainsMultiplierTextField;
    private JPanel gainsPanel;
    /**
     * Its icon is set in show, PositionLoop or PositionLegacy depending on the amplifier type.
     */
    private JLabel loopDiagramLabel;
    private JLabel pdLabel;
    private JTextField pdTextField;
    private JLabel piDrainLabel;
    private JTextField piDrainTextField;
    private JLabel piLabel;
    private JTextField piTextField;
    private JButton positionWrapButton;
    private JLabel ppLabel;
    /**
     * Receives focus when the screen opens.
     */
    private JTextField ppTextField;
    private JPanel settingsPanel;
    /**
     * Holds the limits tab at LIMITS_TAB_NDEX and the settings tab at SETTINGS_TAB_INDEX.
     */
    private JTabbedPane tabbedPane;
    private JPanel trackingPanel;
    private JLabel trackingTimeLabel;
    /**
     * Tracking time, parameter 189. Its read also paces the polling timer.
     */
    private JTextField trackingTimeTextField;
    private JLabel trackingTimeUnits;
    private JLabel trackingWindowLabel;
    /**
     * Tracking window, parameter 188, shown in units 3.
     */
    private JTextField trackingWindowTextField;
    private JLabel trackingWindowUnits;
    private JLabel vffLabel;
    /**
     * Vff field, parameter 51, units 0.
     */
    private JTextField vffTextField;
    // End of variables declaration//GEN-END:variables

}
