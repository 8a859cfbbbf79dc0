/*
 * Swing panel that shows and edits a motor's standard data for the amplifier in
 * MainApplication.progMgr.ampInUse: manufacturer, model, units, poles or electrical cycle length,
 * inertia or mass, torque or force, velocity limit, constants, resistance and inductance. Each
 * edit goes through setParameter into the amplifier's local parameter values, and updateGUI keeps
 * the cached strings and the text fields in step. Showing the panel reloads every value and
 * snapshots the originals. A flash save sends each motor parameter and counts command completions
 * in handleCommandComplete while a Swing timer drives a progress screen. When the save ends,
 * observers of saveToFlashDoneNotifier are notified.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.LinkedList;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

/**
 * Uses m_inhibitGuiEvents, undoCmdList, uniqueId, sendParameter, writeParamToFlash,
 * cmdCompleteObsrv and commErrorObsrv without declaring them, so they come from CME2Panel or
 * above. m_inhibitGuiEvents is raised around every programmatic text or combo change, and each
 * widget handler returns early while it is set.
 */
public class MotorStandardDataPanel extends CME2Panel
{
	/**
	 * True when the amplifier features report motor type 0. It picks the rotary or linear labels
	 * and velocity units, and whether the pole field edits the parameter with id 69 (rotary) or
	 * 100 (linear).
	 */
	protected boolean rotary;
	/**
	 * True when the motor units parameter 67 parses to 0. It is changed later only through
	 * handleMotorUnitsChange, and together with rotary it chooses which unit lists initUnitsGui
	 * loads.
	 */
	protected boolean metric;
	
	/**
	 * Unit codes in which each field is read and written. initUnitsGui resets the first five to
	 * entry 0 of their lists, and the combo-box handlers change them, so every get or set of the
	 * matching parameter uses the unit the combo currently shows.
	 */
	protected short inertiaMassUnits;
	protected short peakTorqueForceUnits;
	protected short contTorqueForceUnits;
	protected short torqueForceConstUnits;
	protected short backEmfUnits;
	/**
	 * Set to 32 by initRotary or 34 by initLinear, in step with the rpm or mm/s label set there.
	 */
	protected short velocityUnits;
    protected short magPolePairUnits; //magnetic pole pair units - only set in linear configuration
	/**
	 * Parallel arrays: combo entry i displays the i-th string of the *Str array and selects the
	 * i-th code of the *List array. initUnitsGui refills both arrays of each pair at the same
	 * time, which keeps their lengths equal.
	 */
	protected short[] inertiaMassUnitsList;
	protected short[] torqueForceUnitsList;
	protected short[] torqueForceConstUnitsList;
	protected short[] backEmfUnitsList;
	protected String[] inertiaMassUnitsStr;
	protected String[] torqueForceUnitsStr;
	protected String[] torqueForceConstUnitsStr;
	protected String[] backEmfUnitsStr;

	/**
	 * Values captured by initSavedParameters each time the panel initializes.
	 * restoreOriginalValues writes them back to the amplifier's local parameters.
	 */
	protected String savedPoles;
    protected String savedMagPolePairLen;
	protected String savedInertiaMass;
	protected String savedPeakTorqueForce;
	protected String savedContTorqueForce;
	protected String savedVelLimit;
	protected String savedTorqueForceConst;
	protected String savedBackEmf;
	protected String savedResistance;
	protected String savedInductance;
	protected String savedMotorUnits;
	protected String savedManufacturer;
	protected String savedModel;
	/**
	 * Unit-dependent amplifier settings captured by saveSettingsParams in the units returned by
	 * the Unit getters at that moment. resetUnitDependentValues sends them back after a flash save
	 * that was not started from the calculate dialog.
	 */
	protected String savedVelLoopVel;
	protected String savedVelLoopAccel;
	protected String savedVelLoopDecel;
	protected String savedVelLoopStop;
	protected String savedTrajVel;
	protected String savedTrajAccel;
	protected String savedTrajDecel;
	protected String savedTrajAbortDecel;
	protected String savedJerk;
	protected String savedAbortJerk;
	protected String savedVelTrackWindow;
	protected String savedHomeVelFast;
	protected String savedHomeVelSlow;
	protected String savedHomeAccelDecel;
	protected String savedHomeOffset;
	protected String savedStepperEncCorrectionVel;
	protected String savedBrakeActivationVel;
	
	/**
	 * Last value shown in each field, written only through updateGUI. The focus-lost handlers
	 * compare the field text with these strings and skip the write when the text is unchanged.
	 */
	protected String poles;
	protected String magPolePairLen;
	protected String inertiaMass;
    protected String peakTorqueForce;
	protected String contTorqueForce;
	protected String velLimit;
	protected String torqueForceConst;
	protected String backEmf;
	protected String resistance;
	protected String inductance;
	protected String motorUnits;
	protected String manufacturer;
	protected String model;
	
	/**
	 * Fires every 200 ms during a flash save. Its listener either pushes the progress count to
	 * progScreen or, once the save is finished, closes the progress screen.
	 */
	protected Timer m_timer;
    /**
     * Starts at 1 in saveDataToFlash. It is incremented once for each command completion while a
     * save runs and once more for each parameter whose send failed. The save counts as done once
     * it exceeds m_saveRestoreFlashDuration, the number of motor parameter keys.
     */
    protected int m_saveRestoreFlashProgress;
    protected int m_saveRestoreFlashDuration;
    /**
     * True from the start of saveDataToFlash until updateSaveRestoreFlashProgress sees the counter
     * pass the duration. While it is true, command completions advance the progress and do not
     * refresh fields.
     */
    protected boolean m_saveRestoreFlashInProgress;
    /**
     * Set in saveDataToFlash when sendParameter reports that a motor parameter could not be sent.
     */
    protected boolean abortSave;
    /**
     * True only from an accepted calculate dialog until the timer listener finishes the save. It
     * makes the save skip resetUnitDependentValues and close the motor screen at the end.
     * setVisible(true) clears it.
     */
    protected boolean calculatePerformed;
    /**
     * When set as a save finishes, updateSaveRestoreFlashProgress reloads all fields and clears
     * the flag.
     */
    protected boolean fromFlashInProg;
    /**
     * True only while handleFromDiskAction is running restoreMotorFromDisk.
     */
    protected boolean fromDiskInProgress;
    protected String m_saveRestoreFlashDoneMsg;
	protected ProgressScreen progScreen;
	
	protected boolean brushMotor;   //false if any non brush (slot) type motor

    /**
     * Set by successful field edits, unit radio buttons and the restore-from-disk button. Cleared
     * by the to-flash button, and read through isDataChanged.
     */
    protected boolean dataChanged;
    
    /**
     * Notified by the timer listener when a flash save completes. Other classes reach it through
     * saveToFlashDoneNotifier().
     */
    public SaveToFlashDoneNotifier saveToFlashDoneNotifier = new SaveToFlashDoneNotifier();

	/** Creates new form MotorStandardDataPanel */
	public MotorStandardDataPanel()
	{
		// Only builds the widgets. Parameter values, labels and unit lists are loaded later by
		// initialize, which setVisible(true) and axisNumberChanged run.
		initComponents();
	}

	public void setVisible(boolean enable)
	{
		// Every showing reloads the panel from the amplifier, so values changed elsewhere while it
		// was hidden appear, and the original-value snapshots are taken again.
		if(enable)
		{
			initialize();
            calculatePerformed = false;
			// Observers are added on show and removed on hide. A hidden panel therefore neither
			// counts save progress nor refreshes fields from command completions or comm errors.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		}
		else
		{
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		}
		super.setVisible(enable);
	}

	public void axisNumberChanged()
	{
		// The amplifier axis in use may have another motor type, family and unit setting, so the
		// whole initialize sequence runs again.
		initialize();
	}
	
	protected void initialize()
	{
        // Keeps the combo boxes and fields, whose contents are rewritten below, from firing edit
        // handlers that would write back to the amplifier.
        m_inhibitGuiEvents = true;
		// Must come first. initRotary and initLinear set velocityUnits and magPolePairUnits, which
		// initSavedParameters and updateGuiFromAllParams use later.
		rotary = (MainApplication.progMgr.ampInUse.features.getMotorType() == 0);
		if(rotary)
		{
			initRotary();
		}
		else
		{
			initLinear();
		}
		// A motor family of 16 hides the pole row entirely. The mm units label beside it is shown
		// only for a linear, non-brush motor.
		brushMotor = MainApplication.progMgr.ampInUse.features.getMotorFamily() == 16;
		poleLabel.setVisible(!brushMotor);
		poleTextField.setVisible(!brushMotor);
		poleUnitsLabel.setVisible(!brushMotor && !rotary);
		// initUnits must run before initUnitsGui because it sets metric, which selects the unit
		// lists. initUnitsGui must run before the values are read, because it resets the unit
		// codes to entry 0 of each list.
		initUnits();
		initUnitsGui();
		initSavedParameters();
		updateGuiFromAllParams();
        m_inhibitGuiEvents = false;                                 
	}
	
	/**
	 * Re-reads every field from the amplifier's local values in the units currently selected and
	 * pushes each one through updateGUI, refreshing both the cache fields and the text fields.
	 */
	protected void updateGuiFromAllParams()
	{
        // Both branches fill the same pole text field: rotary shows parameter 69 in unit 57,
        // linear shows parameter 100 in magPolePairUnits.
        if (rotary) updateGUI((short)69, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57)));
        else updateGUI((short)100, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, magPolePairUnits)));
		updateGUI((short)68, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)68, inertiaMassUnits)));
		updateGUI((short)75, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, peakTorqueForceUnits)));
		updateGUI((short)76, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, contTorqueForceUnits)));
		updateGUI((short)77, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, velocityUnits)));
		updateGUI((short)72, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, torqueForceConstUnits)));
		updateGUI((short)86, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)86, backEmfUnits)));
		// Resistance and inductance always use the fixed units 45 and 46, the same ones their edit
		// handlers pass to setParameter. Manufacturer, model and motor units use unit 0.
		updateGUI((short)73, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45)));
		updateGUI((short)74, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46)));
		updateGUI((short)67, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0)));
		updateGUI((short)65, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0)));
		updateGUI((short)66, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0)));
		
	}

	/**
	 * Refreshes only the velocity limit field in the current velocity units, for callers that
	 * change that parameter from outside this panel.
	 */
	public void updateVelocityLimit()
	{
		updateGUI((short)77, (MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, velocityUnits)));
	}
	
	protected void initSavedParameters()
	{
		// just track the numbers that are adjusted by the user or the calc button
        savedPoles = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57);
        // savedMagPolePairLen is read with magPolePairUnits, whatever the motor type, and
        // restoreOriginalValues writes it back in the same unit.
        savedMagPolePairLen = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, magPolePairUnits);
		savedInertiaMass = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)68, (short)0);
		savedPeakTorqueForce = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, (short)0);
		savedContTorqueForce = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, (short)0);
		savedVelLimit = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, (short)0);
		savedTorqueForceConst = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, (short)0);
		savedBackEmf = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)86, (short)0);
		savedResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45);
		savedInductance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46);
		savedMotorUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0);
		savedManufacturer = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0);
		savedModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0);

		// The unit-dependent settings are captured in the same pass, so both snapshots reflect the
		// amplifier state at initialize time.
		saveSettingsParams();
	}
	
	/**
	 * Writes the initialize-time snapshot back to the amplifier's local parameter values. Velocity
	 * limit and poles are written last.
	 */
	protected void restoreOriginalValues()
	{
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)76, savedContTorqueForce, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)75, savedPeakTorqueForce, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)72, savedTorqueForceConst, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)68, savedInertiaMass, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)86, savedBackEmf, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)67, savedMotorUnits, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)65, savedManufacturer, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)66, savedModel, (short)0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)73, savedResistance, (short)45);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)74, savedInductance, (short)46);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, savedVelLimit, (short)0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)100, savedMagPolePairLen, magPolePairUnits);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)69, savedPoles, (short)0);
		
		// Run after all writes so the amplifier's unit conversion is recomputed from the restored
		// motor values.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	}

	/**
	 * Only path that changes the cache fields. Each case stores the string and shows it in the
	 * matching text field, so the two stay equal after every refresh or accepted edit.
	 */
	public void updateGUI(short paramId, String newValue)
	{
		switch(paramId)
		{
			case 65:
			{
				manufacturer = newValue;
				manufacturerTextField.setText(newValue);
				break;
			}
			case 66:
			{
				model = newValue;
				modelTextField.setText(newValue);
				break;
			}
			// The motor units parameter has no text field. Only the cache is kept, and the radio
			// buttons show this setting instead.
			case 67:
			{
				motorUnits = newValue;
				break;
			}
			case 68:
			{
				inertiaMass = newValue;
				inertiaMassTextField.setText(newValue);
				break;
			}
			case 69:
			{
				poles = newValue;
				poleTextField.setText(newValue);
				break;
			}
			case 72:
			{
				torqueForceConst = newValue;
				torqueForceConstTextField.setText(newValue);
				break;
			}
			case 73:
			{
				resistance = newValue;
				resistanceTextField.setText(newValue);
				break;
			}
			case 74:
			{
				inductance = newValue;
				inductanceTextField.setText(newValue);
				break;
			}
			case 75:
			{
				peakTorqueForce = newValue;
				peakTorqueForceTextField.setText(newValue);
				break;
			}
            case 76:
            {
                contTorqueForce = newValue;
                contTorqueForceTextField.setText(newValue);
                break;
            }
			case 77:
			{
				velLimit = newValue;
				velLimitTextField.setText(newValue);
				break;
			}
            // Linear motors share the pole text field. Which of poles or magPolePairLen the
            // focus-lost handler compares with depends on rotary.
            case 100:
            {
                magPolePairLen = newValue;
                poleTextField.setText(newValue);
                break;
            }
			case 86:
			{
				backEmf = newValue;
				backEmfTextField.setText(newValue);
				break;
			}
			// Ids that this panel does not show are ignored. This lets handleCommandComplete pass
			// any completed parameter id here.
			default:
			{
				break;
			}
		}
	}
	
	/**
	 * Writes the text of textField to parameter paramID in the given units. Returns true on
	 * success; callers then move focus on, and on false they keep focus in the field.
	 */
	protected boolean setParameter(short paramID, short units, JTextField textField)
	{
        m_inhibitGuiEvents = true;
        // The value before the write, kept for the undo entry on success.
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramID, textField.getText(), units);
        // The field is rewritten with the amplifier's own value whether or not the write
        // succeeded. After a success the user sees the stored, formatted value rather than the raw
        // input.
        textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));
        if(errorMsg == null)
        {
        	// Each accepted edit queues one undo entry that holds the previous value and unit.
        	undoCmdList.add(new UndoCommand(uniqueId.getNext(), paramID, presentValue, units));
            String newData = textField.getText();
            // Updating the cache from the rewritten field text makes a later focus-lost on this
            // field find no change and return early. Without this, the focus transfer after Enter
            // would write the value a second time.
            updateGUI(paramID, newData);
            dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
        	// The rejection message is extended with the parameter's maximum and minimum in the
        	// same units before the warning dialog appears.
        	String value = MainApplication.progMgr.ampInUse.getParameterMaxValue(paramID, units);
        	errorMsg = errorMsg + "\nMax Value is: " + value;
        	value = MainApplication.progMgr.ampInUse.getParameterMinValue(paramID, units);
        	errorMsg = errorMsg + "\nMin Value is: " + value;
            CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
            textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));
        }
        m_inhibitGuiEvents = false;
        return false;
	}
	
	protected void initUnits()
	{
		// Short.parseShort throws NumberFormatException if parameter 67 is not a whole number in
		// short range. Only a value of 0 counts as metric.
		short temp = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0));
		metric = (temp == 0);
		if (metric)
		{
			// setSelected does not fire ActionEvents, so selecting the button here does not run
			// the radio-button handlers.
			metricRadioButton.setSelected(true);
		}
		else
		{
			englishRadioButton.setSelected(true);
		}
	}
	
	protected void initRotary()
	{
		// Only the labels, velocityUnits and the velocity units label change here. Field contents
		// are loaded later in initialize.
		poleLabel.setText("Number of Poles:");
		inertiaMassLabel.setText("Inertia:");
		peakTorqueForceLabel.setText("Peak Torque:");
		contTorqueForceLabel.setText("Continuous Torque:");
		torqueForceConstLabel.setText("Torque Constant:");
		velocityUnits = 32;
		velLimitUnitsLabel.setText("rpm");
	}
	
	protected void initLinear()
	{
		poleLabel.setText("Electrical Cycle Length:");
		inertiaMassLabel.setText("Mass:");
        peakTorqueForceLabel.setText("Peak Force:");
		contTorqueForceLabel.setText("Continuous Force:");
		torqueForceConstLabel.setText("Force Constant:");
		velocityUnits = 34;
		velLimitUnitsLabel.setText("mm/s");
		// magPolePairUnits is derived from parameter 97 only when the amplifier is motor-encoder
		// capable. Otherwise it keeps whatever value it had before.
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
		{
			magPolePairUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0)));
		}
	}
	
	/**
	 * Loads the unit codes and display strings for the current metric/rotary combination, fills
	 * each combo box, and resets every unit field to the first code of its list. This is why a
	 * unit-system change always starts from the first unit in each list.
	 */
	protected void initUnitsGui()
	{
		inertiaMassUnitsList = AmplifierConstants.getInertiaMassUnits(metric, rotary);
		inertiaMassUnitsStr = AmplifierConstants.getInertiaMassUnitsStr(metric, rotary);
		Utility.setupComboBox(inertiaMassComboBox, inertiaMassUnitsStr);
        inertiaMassUnits = inertiaMassUnitsList[0];
        
		torqueForceUnitsList = AmplifierConstants.getTorqueForceUnits(metric, rotary);
		torqueForceUnitsStr = AmplifierConstants.getTorqueForceUnitsStr(metric, rotary);
		Utility.setupComboBox(peakTorqueForceComboBox, torqueForceUnitsStr);
		// Peak and continuous torque/force share the same unit list and string array but keep
		// separate selected units, so each combo can be changed on its own.
		peakTorqueForceUnits = torqueForceUnitsList[0];
        contTorqueForceUnits = torqueForceUnitsList[0];
		Utility.setupComboBox(contTorqueForceComboBox, torqueForceUnitsStr);
        
		torqueForceConstUnitsList = AmplifierConstants.getTorqueForceConstUnits(metric, rotary);
		torqueForceConstUnitsStr = AmplifierConstants.getTorqueForceConstUnitsStr(metric, rotary);
		Utility.setupComboBox(torqueForceConstComboBox, torqueForceConstUnitsStr);
		torqueForceConstUnits = torqueForceConstUnitsList[0];
        
		backEmfUnitsList = AmplifierConstants.getBackEmfUnits(metric, rotary);
		backEmfUnitsStr = AmplifierConstants.getBackEmfUnitsStr(metric, rotary);
		Utility.setupComboBox(backEmfComboBox, backEmfUnitsStr);
		backEmfUnits = backEmfUnitsList[0];
	}
	
	/**
	 * Switches unit system: reloads the unit lists and then re-reads the five unit-dependent
	 * values in the new first units, so the fields show the same quantities converted. The new
	 * system is recorded in parameter 67 last.
	 */
	protected void handleMotorUnitsChange(boolean isMetric)
	{
        m_inhibitGuiEvents = true;
		metric = isMetric;
		initUnitsGui();
		// The values are re-read and not rewritten. Only the displayed units change, and the
		// stored quantities stay the same.
		handleParamUnitsChange((short)68, inertiaMassUnits);
		handleParamUnitsChange((short)75, peakTorqueForceUnits);
		handleParamUnitsChange((short)76, contTorqueForceUnits);
		handleParamUnitsChange((short)72, torqueForceConstUnits);
		handleParamUnitsChange((short)86, backEmfUnits);
		// index 1 is English, index 0 is metric
		String newUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
		if (metric)
		{
			newUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
		}
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)67, newUnits, (short)0);
		m_inhibitGuiEvents = false;
	}
	
	/**
	 * Changes only how the value is shown: the parameter is read again in the new unit and pushed
	 * through updateGUI. Nothing is written, so a combo change creates no undo entry and does not
	 * set dataChanged.
	 */
	protected void handleParamUnitsChange(short paramId, short units)
	{
		String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, units);
		updateGUI(paramId, newValue);
	}
	
	/**
	 * Rotary pole edit: checkPoles validates the text, then setParameter writes parameter 69 in
	 * unit 57. Returns false when either step rejects the value.
	 */
	protected boolean handlePolesChange()
	{
		if(!checkPoles())
			return false;
		
		if(setParameter((short)69, (short)57, poleTextField))
		{
			// When the motor encoder code is 6, the unit conversion's velocity counts per
			// revolution is queried again after the pole change.
			if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
			{
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev();
			}
			return true;
		}
		return false;
	}
	
	protected boolean handleMagPolePairLenChange()
	{
		// Linear edit of parameter 100 in magPolePairUnits. It is not checked by checkPoles, so
		// the even and resolver rules do not apply to it.
		if(setParameter((short)100, magPolePairUnits, poleTextField))
        {
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityResolution();
			return true;
        }
        return false;
	}
	
	/**
	 * Each rejection shows a warning and puts the stored pole value back in the field, with GUI
	 * events inhibited while the text is reset.
	 */
	private boolean checkPoles()
	{
		// check the value in the poles text field fits in a short
		short localPoles = 0;
		try
		{
			// Text that is not a whole number in short range, such as "8.0" or "40000", fails
			// here.
			localPoles = Short.parseShort(poleTextField.getText());
		}
		catch (NumberFormatException ee)
		{
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Format Error.", "Parameter Error");
			poleTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57));
            m_inhibitGuiEvents = false;
			return false;
		}
		
		// make sure the number of poles are even
		if (localPoles % 2 != 0)
		{
            // Reached for an odd count: 7 gives 7 % 2 == 1 and is rejected. -3 gives -1 and is
            // also rejected, while -4 passes this check.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Number of Poles must be an even number.", "Parameter Error");
			poleTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57));
            m_inhibitGuiEvents = false;
			return false;
		}
		
		// check mod of resolver cycles
		if ( (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5 || 
			MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 5) && 
			MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable())
		{
			// The resolver cycle count is read from parameter 110 only when one of the two encoder
			// codes is 5 and the amplifier allows the cycle count to be configured.
			int resCycles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0));
			if( !isValidResolverPoles(localPoles, resCycles) )
			{
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Number of Poles must be an Integer Multiple of Resolver Cycles.", "Parameter Error");
				poleTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57));
                m_inhibitGuiEvents = false;
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Accepts the pole count when dividing it by the cycle count gives a whole number. For
	 * example, 8 poles with 4 cycles gives 2.0 and is valid, while 6 with 4 gives 1.5 and is not.
	 */
	private boolean isValidResolverPoles(short motorPoles, int resCycles)
	{
		double strCyc;
		try
		{
			strCyc = (double)motorPoles/(double)resCycles;
		}
		catch (Exception e)
		{
			return false;
		}
		
		// With 0 cycles, 8/0.0 is infinite and is rejected by isInfinite. 0/0.0 is NaN, which
		// never equals its floor, so that case is rejected too.
		if(strCyc != Math.floor(strCyc) || Double.isInfinite(strCyc))
			return false;
		return true;
	}
	
	protected void updateLocalVelocity()
	{
		// Pushes the velocity field text into parameter 77 again, after the caller has recomputed
		// unit conversions. A null result means the value was accepted.
		String result = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, velLimitTextField.getText(), velocityUnits);
		if(result != null)
		{
			fixVelocityLimit(result);	
		}
	}
	
	/* clamps the velocity limit to the minimum or maximum depending on the error message */
	protected void fixVelocityLimit(String errorMsg)
	{
		String min;
		String max;
		// The error text decides the direction: a message containing "under valid range" selects
		// the minimum, and any other message the adjusted maximum from getVelMaxVal. The warning
		// quotes the previous accepted value from velLimit.
		if(errorMsg.contains("under valid range"))
		{
			min = MainApplication.progMgr.ampInUse.getParameterMinValue((short)77, velocityUnits);
			CmeMsgBox.displayWarningDialog("The Motor Velocity Limit: " + velLimit
					+ " " + Unit.getUnitsString(velocityUnits) +  "is under the valid range for the encoder resolution entered.\n" +
					"The minimum value will be set: " + min + " " + Unit.getUnitsString(velocityUnits), "Parameter Error");
			velLimit = min;
		}
		else // its over valid range
		{
			max = getVelMaxVal();
			CmeMsgBox.displayWarningDialog("The Motor Velocity Limit: " + velLimit
					+ " " + Unit.getUnitsString(velocityUnits) +  "is over the valid range for the encoder resolution entered.\n" +
					"The maximum value will be set: " + max + " " + Unit.getUnitsString(velocityUnits), "Parameter Error");
			velLimit = max;
		}
		// The clamped value is shown, cached in velLimit and written to the parameter in
		// velocityUnits.
		velLimitTextField.setText(velLimit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, velLimit, velocityUnits);
	}
	
	protected String getVelMaxVal()
	{
		String maxVel = MainApplication.progMgr.ampInUse.getParameterMaxValue((short)77, velocityUnits);			
		// shift down before formatting to zero or one decimal place so the result stays within the maximum
		double maxVelDouble = MyDouble.parseDouble(maxVel);
		// Maximums above 100 lose 0.5 and are formatted with no decimals. Others lose 0.05 and
		// keep one decimal. For example, a maximum of 1500.3 becomes 1499.8 before formatting, and
		// 50.27 becomes 50.22.
		if(maxVelDouble > 100)
		{
			maxVelDouble -= .5;
			maxVel = MyDouble.toString(maxVelDouble, 0);
		}
		else
		{
			maxVelDouble -= .05;
			maxVel = MyDouble.toString(maxVelDouble, 1);
		}
		return maxVel;
	}
	
	protected void handleCalculateAction()
	{
		// A peak below continuous aborts before anything is converted or sent.
		if(!checkInterdependentData())
			return;
		// Conversions are recomputed from the edited motor data before the velocity limit is
		// re-applied, because the valid velocity range depends on them.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		// The dialog is modal, so show() returns only after it closes, and isCalcValuesAccepted
		// can then be read.
		CalculateDialog calcScreen = new CalculateDialog(MainApplication.mainFrame,"Calculated Amplifier Settings",true);
		calcScreen.pack();
		calcScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getWindowInFocus().getSize(), calcScreen.getSize(), MainApplication.mainFrame.getWindowInFocus().getLocation()));
		calcScreen.show();
		if(calcScreen.isCalcValuesAccepted())
		{
		    // Set before saving so saveDataToFlash skips resetting the unit-dependent settings,
		    // and the timer listener later shows the notice and closes the motor screen.
		    calculatePerformed = true;
			saveDataToFlash();
		}
	}
	
	/**
	 * Parses the cached continuous and peak strings, not the current field text. The check uses
	 * the last accepted values in their shown units. Equal values pass; for example, continuous
	 * 5.0 with peak 4.0 fails and the warning names Torque, or Force when the motor is linear.
	 */
	public boolean checkInterdependentData()
	{
		float contT, pkT;
        String name = "Torque";
        if(!rotary)
            name = "Force";
		contT = MyFloat.parseFloat(contTorqueForce);
		pkT = MyFloat.parseFloat(peakTorqueForce);
		if(contT > pkT)
		{
			CmeMsgBox.displayWarningDialog("Peak " + name + " must be greater than or equal to Continuous " + name, "Parameter Error");
			return false;
		}
		return true;
	}
	
	/**
	 * Same order as the calculate path: check, recompute conversions, re-apply the velocity limit,
	 * then save.
	 */
	public void handleToFlashAction()
	{
		if(!checkInterdependentData())
			return;
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		saveDataToFlash();
	}
	
	protected void saveDataToFlash()
	{
        // A virtual amplifier sends nothing: the focused window is closed and no progress screen
        // or timer is created.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            MainApplication.mainFrame.getWindowInFocus().dispose();
            return;
        }
        
        LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();

        // With three motor keys the duration is 3 and the counter starts at 1. After three command
        // completions it reaches 4, exceeds 3, and the save is marked done.
        m_saveRestoreFlashDuration = motorKeyList.size();
        m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
        m_saveRestoreFlashProgress = 1;
        m_saveRestoreFlashInProgress = true;
        m_saveRestoreFlashDoneMsg = "Save motor data to flash complete";

        progScreen = new ProgressScreen("Save motor data to flash", m_saveRestoreFlashDuration);
        progScreen.pack();
        progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getWindowInFocus().getSize(), progScreen.getSize(), MainApplication.mainFrame.getWindowInFocus().getLocation()));
        progScreen.setMessage("Writing motor data to flash");
        progScreen.show();
        
        short paramId = 0;
        // The timer starts before any parameter is sent, so progress updates begin as completions
        // arrive.
        m_timer.start();
        
        // Every motor key is sent with its local value in unit 0.
        for (short i = 0; i < motorKeyList.size(); i++)
        {
            HashMapKey key = (HashMapKey)motorKeyList.get(i);
            paramId = key.getKeyValue();          
            String paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short)0);
            boolean result = (sendParameter(paramId, paramValue, (short)0));
            // A failed send produces no completion, so the counter is advanced here instead.
            // Without this the counter could not pass the duration.
            if(!result)
            {
                m_saveRestoreFlashProgress++;   // this parameter will never be set
                abortSave = true;
            }
        }

        // Unless the hardware is the type checked by isAmpJunus or a stepper is enabled, parameter
        // 178 is sent and also written to flash.
        if(!AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()) &&
        		!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
	        String phaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)178, (short)0);
	        sendParameter((short)178, phaseMode, (short)0);
	        writeParamToFlash((short)178);
        }
        
        // After a plain save, the unit-dependent settings captured at initialize are sent back.
        if(!calculatePerformed)
        	resetUnitDependentValues();
        
        MainApplication.progMgr.ampInUse.updateFeatureParameters();
	}
	
	/**
	 * Captures velocity loop, trajectory, homing, brake and tracking-window settings in the units
	 * the Unit getters return now. The stepper correction velocity is captured only when the
	 * amplifier supports it, matching the condition under which it is sent back.
	 */
	protected void saveSettingsParams()
	{
		savedBrakeActivationVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)85, Unit.getVelocityUnits());
		savedVelLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58, Unit.getVelocityUnits());
		savedVelLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)54, Unit.getAccelDecelUnits());
		savedVelLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)55, Unit.getAccelDecelUnits());
		savedVelLoopStop = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)57, Unit.getAccelDecelUnits());
		savedVelTrackWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)62, Unit.getVelocityUnits());
		savedTrajVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203, Unit.getTrajectoryVelocityUnits());
		savedTrajAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)204, Unit.getTrajectoryAccelDecelUnits());
		savedTrajDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)205, Unit.getTrajectoryAccelDecelUnits());
		savedTrajAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)207, Unit.getTrajectoryAccelDecelUnits());
		savedJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)206, Unit.getTrajectoryJerkUnits());
		savedAbortJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)405, Unit.getTrajectoryJerkUnits());
        if(MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
        	savedStepperEncCorrectionVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)230, Unit.getTrajectoryVelocityUnits());
		savedHomeVelFast = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)195, Unit.getTrajectoryVelocityUnits());
		savedHomeVelSlow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)196, Unit.getTrajectoryVelocityUnits());
		savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)197, Unit.getTrajectoryAccelDecelUnits());
		savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)198, Unit.getPositionUnits(true));
	}
	
	/**
	 * Resends the captured settings, each group only when the amplifier supports it. Velocity loop
	 * values are skipped when a stepper is enabled. Every value passes through
	 * checkAndSendParamValue, so any value that isValid rejects is skipped.
	 */
	private void resetUnitDependentValues()
	{
		checkAndSendParamValue((short)85, savedBrakeActivationVel, Unit.getVelocityUnits());
    	if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() == false)
    	{
			checkAndSendParamValue((short)58, savedVelLoopVel, Unit.getVelocityUnits());
			checkAndSendParamValue((short)54, savedVelLoopAccel, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short)55, savedVelLoopDecel, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short)57, savedVelLoopStop, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short)62, savedVelTrackWindow, Unit.getVelocityUnits());
    	}
		if(MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			checkAndSendParamValue((short)203, savedTrajVel, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)204, savedTrajAccel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)205, savedTrajDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)207, savedTrajAbortDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)206, savedJerk, Unit.getTrajectoryJerkUnits());
			checkAndSendParamValue((short)405, savedAbortJerk, Unit.getTrajectoryJerkUnits());
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
		{
			checkAndSendParamValue((short)230, savedStepperEncCorrectionVel, Unit.getTrajectoryVelocityUnits());
		}
		if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
		{		
			checkAndSendParamValue((short)195, savedHomeVelFast, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)196, savedHomeVelSlow, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)197, savedHomeAccelDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)198, savedHomeOffset, Unit.getPositionUnits(true));
		}
	}
	
	// sends the value only if it is valid
	protected void checkAndSendParamValue(short paramId, String value, short units)
	{
		if(MainApplication.progMgr.ampInUse.isValid(paramId, value, units))
			sendParameter(paramId, value, units);
	}
	
    protected class SaveRestoreFlashTimerListener implements ActionListener
    {    
        public synchronized void actionPerformed(ActionEvent evt)
        {
            // While the save runs, each tick shows the current counter. The first tick after the
            // save is marked done stops the timer and finishes up.
            if (m_saveRestoreFlashInProgress) progScreen.setProgress(m_saveRestoreFlashProgress);
            else
            {
                m_timer.stop();
                // The finished progress screen, already showing the done message, stays up for 1.5
                // seconds before it is closed.
                try{Thread.sleep(1500);}catch(InterruptedException e){}
                progScreen.dispose();
                // After a calculate-and-save, the user is told that only motor data was saved and
                // the motor screen is closed.
                if(calculatePerformed) 
                {
                	CmeMsgBox.displayInformationDialog("Only motor data has been saved to flash.\nAmplifier settings must be saved to\nflash after verification.", "Save Amplifier Data");
                }           
                if(calculatePerformed) 
                {
                	MainApplication.mainFrame.motorScreen.dispose();
                }
                // Cleared before observers are notified, so a save started by an observer begins
                // with the flag off.
                calculatePerformed = false;
                // Observable.notifyObservers() forwards to notifyObservers(null), which reaches
                // the override below and marks the notifier changed, so observers are actually
                // called.
                saveToFlashDoneNotifier.notifyObservers();
            }
        }
    }
    
    /**
     * Called for each completed command while this panel observes the updater.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd)
    {
        // During a save, every completion advances progress, failed commands included, before the
        // success check.
        if(m_saveRestoreFlashInProgress)
        {
            updateSaveRestoreFlashProgress();
        }
        if(!cmd.isCommandSuccess())
        	return;
        
        // Outside a save, a successful command refreshes the matching field from the amplifier's
        // local value in the command's units. updateGUI ignores ids this panel does not show.
        if(!m_saveRestoreFlashInProgress)
		{
            updateGUI(cmd.getParameterId(), MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
		}
    }

    protected void updateSaveRestoreFlashProgress()  // DO NOT OVERRIDE
    {
        // The counter is advanced before the comparison. The completion that pushes it past the
        // duration sets the final progress, swaps in the done message and ends the save.
        m_saveRestoreFlashProgress++;
        if(m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
        {
        	progScreen.setProgress(m_saveRestoreFlashProgress);
        	progScreen.setMessage(m_saveRestoreFlashDoneMsg);
            m_saveRestoreFlashInProgress = false;
            // When set, every field is reloaded from the amplifier's values once the save
            // completes, and the flag is cleared.
            if(fromFlashInProg)
            {
            	updateGuiFromAllParams();
            	fromFlashInProg = false;
            }
        }
    }
	
	protected void handleToDiskAction()
	{
		// The same peak/continuous check as the flash path guards the write to disk.
		if(!checkInterdependentData())
			return;
		MainApplication.progMgr.ampInUse.saveMotorToDisk();
	}
	
	protected void handleFromDiskAction()
	{
		fromDiskInProgress = true;
		// Fields are reloaded only when the restore reports success. The flag is cleared on both
		// paths.
		if(MainApplication.progMgr.ampInUse.restoreMotorFromDisk())
		{
			updateGuiFromAllParams();
		}
		fromDiskInProgress = false;
	}
    
    /* Lets other classes know whether this data has been changed */
    public boolean isDataChanged()
    {
        return dataChanged;
    }
    
	/* Allows other classes to listen for when */
	/* this class is done writing to amplifier */
	public Observable saveToFlashDoneNotifier()
	{
		return saveToFlashDoneNotifier;
	}
		
	/* Observable that marks itself changed before every notification */
	public class SaveToFlashDoneNotifier extends Observable
	{
    	/**
    	 * setChanged before every call, so each notification reaches all observers without the
    	 * caller marking the notifier itself.
    	 */
    	public void notifyObservers( Object e )
    	{
    		setChanged();
    		super.notifyObservers(e);
    	}
	}

	/**
	 * Builds and lays out all widgets and routes each event to a named handler. Text fields get
	 * both an action listener, for Enter, and a focus-lost listener, so a value is committed
	 * either way.
	 */
	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		manufacturerLabel = new JLabel();
		modelLabel = new JLabel();
		manufacturerTextField = new JTextField();
		modelTextField = new JTextField();
		unitsPanel = new JPanel();
		metricRadioButton = new JRadioButton();
		englishRadioButton = new JRadioButton();
		jPanel1 = new JPanel();
		inertiaMassLabel = new JLabel();
		inertiaMassTextField = new JTextField();
		inertiaMassComboBox = new JComboBox<>();
		peakTorqueForceLabel = new JLabel();
		peakTorqueForceTextField = new JTextField();
		peakTorqueForceComboBox = new JComboBox<>();
		contTorqueForceLabel = new JLabel();
		contTorqueForceTextField = new JTextField();
		contTorqueForceComboBox = new JComboBox<>();
		velLimitLabel = new JLabel();
		velLimitTextField = new JTextField();
		velLimitUnitsLabel = new JLabel();
		poleLabel = new JLabel();
		poleTextField = new JTextField();
		poleUnitsLabel = new JLabel();
		jPanel3 = new JPanel();
		torqueForceConstLabel = new JLabel();
		torqueForceConstTextField = new JTextField();
		torqueForceConstComboBox = new JComboBox<>();
		backEmfLabel = new JLabel();
		backEmfTextField = new JTextField();
		backEmfComboBox = new JComboBox<>();
		resistanceLabel = new JLabel();
		resistanceTextField = new JTextField();
		resistanceUnitsLabel = new JLabel();
		inductanceLabel = new JLabel();
		inductanceTextField = new JTextField();
		inductanceUnitsLabel = new JLabel();
		jToolBar1 = new JToolBar();
		fromDiskButton = new JButton();
		toDiskButton = new JButton();
		toFlashButton = new JButton();
		jToolBar2 = new JToolBar();
		calculateButton = new JButton();

		// Mnemonic letters let Alt plus that letter move focus to the labelled field.
		manufacturerLabel.setDisplayedMnemonic('m');
		manufacturerLabel.setLabelFor(manufacturerTextField);
		manufacturerLabel.setText("Manufacturer:");

		modelLabel.setDisplayedMnemonic('d');
		modelLabel.setLabelFor(modelTextField);
		modelLabel.setText("Model:");

		manufacturerTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				manufacturerTextFieldFocusLost(evt);
			}
		});
		manufacturerTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				manufacturerTextFieldActionPerformed(evt);
			}
		});

		modelTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				modelTextFieldFocusLost(evt);
			}
		});
		modelTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				modelTextFieldActionPerformed(evt);
			}
		});

		unitsPanel.setBorder(BorderFactory.createTitledBorder("Units"));

		// The button group keeps the Metric and English buttons mutually exclusive.
		buttonGroup1.add(metricRadioButton);
		metricRadioButton.setMnemonic('t');
		metricRadioButton.setText("Metric");
		metricRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				metricRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(englishRadioButton);
		englishRadioButton.setMnemonic('g');
		englishRadioButton.setText("English");
		englishRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				englishRadioButtonActionPerformed(evt);
			}
		});

		GroupLayout unitsPanelLayout = new GroupLayout(unitsPanel);
		unitsPanel.setLayout(unitsPanelLayout);
		// In GroupLayout, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is Short.MAX_VALUE.
		// The trailing container gaps can grow without limit.
		unitsPanelLayout.setHorizontalGroup(
			unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(unitsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(metricRadioButton)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(englishRadioButton)
				.addContainerGap(-1, 32767))
		);
		unitsPanelLayout.setVerticalGroup(
			unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(unitsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(metricRadioButton)
					.addComponent(englishRadioButton))
				.addContainerGap(-1, 32767))
		);

		inertiaMassLabel.setDisplayedMnemonic('n');
		inertiaMassLabel.setLabelFor(inertiaMassTextField);
		inertiaMassLabel.setText("Inertia:");

		// Alignment 11 is SwingConstants.TRAILING, so numbers line up on the trailing edge of the
		// field.
		inertiaMassTextField.setHorizontalAlignment(11);
		inertiaMassTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				inertiaMassTextFieldFocusLost(evt);
			}
		});
		inertiaMassTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				inertiaMassTextFieldActionPerformed(evt);
			}
		});

		inertiaMassComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				inertiaMassComboBoxActionPerformed(evt);
			}
		});

		peakTorqueForceLabel.setDisplayedMnemonic('k');
		peakTorqueForceLabel.setLabelFor(peakTorqueForceTextField);
		peakTorqueForceLabel.setText("Peak Torque:");

		peakTorqueForceTextField.setHorizontalAlignment(11);
		peakTorqueForceTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				peakTorqueForceTextFieldFocusLost(evt);
			}
		});
		peakTorqueForceTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				peakTorqueForceTextFieldActionPerformed(evt);
			}
		});

		peakTorqueForceComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				peakTorqueForceComboBoxActionPerformed(evt);
			}
		});

		contTorqueForceLabel.setDisplayedMnemonic('s');
		contTorqueForceLabel.setLabelFor(contTorqueForceTextField);
		contTorqueForceLabel.setText("Continuous Torque:");

		contTorqueForceTextField.setHorizontalAlignment(11);
		contTorqueForceTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				contTorqueForceTextFieldFocusLost(evt);
			}
		});
		contTorqueForceTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				contTorqueForceTextFieldActionPerformed(evt);
			}
		});

		contTorqueForceComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				contTorqueForceComboBoxActionPerformed(evt);
			}
		});

		velLimitLabel.setDisplayedMnemonic('v');
		velLimitLabel.setLabelFor(velLimitTextField);
		velLimitLabel.setText("Velocity Limit:");

		velLimitTextField.setHorizontalAlignment(11);
		velLimitTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				velLimitTextFieldFocusLost(evt);
			}
		});
		velLimitTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				velLimitTextFieldActionPerformed(evt);
			}
		});

		// The initial linear texts here are replaced by initRotary or initLinear during
		// initialize.
		velLimitUnitsLabel.setText("mm/s");

		poleLabel.setDisplayedMnemonic('p');
		poleLabel.setLabelFor(poleTextField);
		poleLabel.setText("Electrical Cycle Length:");

		poleTextField.setHorizontalAlignment(11);
		poleTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				poleTextFieldFocusLost(evt);
			}
		});
		poleTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				poleTextFieldActionPerformed(evt);
			}
		});

		poleUnitsLabel.setText("mm");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Field widths are fixed at their preferred sizes (77, 87, 68 or 40 pixels). The
		// continuous torque combo may stretch, and the peak combo sits in the same parallel group.
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(peakTorqueForceTextField, -2, 77, -2)
							.addComponent(contTorqueForceTextField, -2, 77, -2)
							.addComponent(inertiaMassTextField, -2, 87, -2))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
								.addComponent(contTorqueForceComboBox, GroupLayout.Alignment.LEADING, 0, 57, 32767)
								.addComponent(peakTorqueForceComboBox, GroupLayout.Alignment.LEADING, 0, -1, 32767))
							.addComponent(inertiaMassComboBox, -2, 95, -2)))
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(poleLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(poleTextField, -2, 40, -2)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(poleUnitsLabel))
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(inertiaMassLabel))
					.addGroup(jPanel1Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(peakTorqueForceLabel)
							.addComponent(contTorqueForceLabel)
							.addGroup(jPanel1Layout.createSequentialGroup()
								.addComponent(velLimitLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(velLimitTextField, -2, 68, -2)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(velLimitUnitsLabel)))
				.addContainerGap(-1, 32767))
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(poleLabel)
					.addComponent(poleTextField, -2, -1, -2)
					.addComponent(poleUnitsLabel))
				.addGap(18, 18, 18)
				.addComponent(inertiaMassLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(inertiaMassTextField, -2, -1, -2)
					.addComponent(inertiaMassComboBox, -2, -1, -2))
				.addGap(18, 18, 18)
				.addComponent(peakTorqueForceLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(peakTorqueForceTextField, -2, -1, -2)
					.addComponent(peakTorqueForceComboBox, -2, -1, -2))
				.addGap(18, 18, 18)
				.addComponent(contTorqueForceLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(contTorqueForceTextField, -2, -1, -2)
					.addComponent(contTorqueForceComboBox, -2, -1, -2))
				.addGap(18, 18, 18)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(velLimitLabel)
					.addComponent(velLimitTextField, -2, -1, -2)
					.addComponent(velLimitUnitsLabel))
				.addContainerGap(-1, 32767))
		);

		torqueForceConstLabel.setDisplayedMnemonic('q');
		torqueForceConstLabel.setText("Torque Constant:");

		torqueForceConstTextField.setHorizontalAlignment(11);
		torqueForceConstTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				torqueForceConstTextFieldFocusLost(evt);
			}
		});
		torqueForceConstTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				torqueForceConstTextFieldActionPerformed(evt);
			}
		});

		torqueForceConstComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				torqueForceConstComboBoxActionPerformed(evt);
			}
		});

		backEmfLabel.setDisplayedMnemonic('f');
		backEmfLabel.setLabelFor(backEmfTextField);
		backEmfLabel.setText("Back emf Constant:");

		backEmfTextField.setHorizontalAlignment(11);
		backEmfTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				backEmfTextFieldFocusLost(evt);
			}
		});
		backEmfTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				backEmfTextFieldActionPerformed(evt);
			}
		});

		backEmfComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				backEmfComboBoxActionPerformed(evt);
			}
		});

		resistanceLabel.setDisplayedMnemonic('r');
		resistanceLabel.setLabelFor(resistanceTextField);
		resistanceLabel.setText("Resistance:");

		resistanceTextField.setHorizontalAlignment(11);
		resistanceTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				resistanceTextFieldFocusLost(evt);
			}
		});
		resistanceTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				resistanceTextFieldActionPerformed(evt);
			}
		});

		resistanceUnitsLabel.setText("ohms");

		inductanceLabel.setDisplayedMnemonic('i');
		inductanceLabel.setLabelFor(inductanceTextField);
		inductanceLabel.setText("Inductance:");

		inductanceTextField.setHorizontalAlignment(11);
		inductanceTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				inductanceTextFieldFocusLost(evt);
			}
		});
		inductanceTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				inductanceTextFieldActionPerformed(evt);
			}
		});

		inductanceUnitsLabel.setText("mH");

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel3Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(resistanceLabel)
							.addComponent(inductanceLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(resistanceTextField, -2, 47, -2)
							.addComponent(inductanceTextField, -2, 47, -2))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(resistanceUnitsLabel)
							.addComponent(inductanceUnitsLabel)))
					.addGroup(jPanel3Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(backEmfLabel))
					.addGroup(jPanel3Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addComponent(torqueForceConstLabel))
					.addGroup(jPanel3Layout.createSequentialGroup()
						.addGap(10, 10, 10)
						.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
							.addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
								.addComponent(torqueForceConstTextField, -2, 77, -2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(torqueForceConstComboBox, 0, -1, 32767))
							.addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
								.addComponent(backEmfTextField, -2, 77, -2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(backEmfComboBox, -2, 74, -2)))))
				.addContainerGap(-1, 32767))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(torqueForceConstLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(torqueForceConstTextField, -2, -1, -2)
					.addComponent(torqueForceConstComboBox, -2, -1, -2))
				.addGap(18, 18, 18)
				.addComponent(backEmfLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(backEmfTextField, -2, -1, -2)
					.addComponent(backEmfComboBox, -2, -1, -2))
				.addGap(18, 18, 18)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(resistanceLabel)
					.addComponent(resistanceTextField, -2, -1, -2)
					.addComponent(resistanceUnitsLabel))
				.addGap(18, 18, 18)
				.addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(inductanceLabel)
					.addComponent(inductanceTextField, -2, -1, -2)
					.addComponent(inductanceUnitsLabel))
				.addContainerGap(-1, 32767))
		);

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);

		// Icons are loaded from classpath resources under /com/peltetro/cme2/Images.
		fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/OpenSmall.png")));
		fromDiskButton.setToolTipText("Restore motor data from disk");
		fromDiskButton.setBorder(null);
		fromDiskButton.setPreferredSize(new Dimension(32, 32));
		fromDiskButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fromDiskButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(fromDiskButton);

		toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png")));
		toDiskButton.setToolTipText("Save motor data to disk");
		toDiskButton.setBorder(null);
		toDiskButton.setBorderPainted(false);
		toDiskButton.setMaximumSize(new Dimension(32, 32));
		toDiskButton.setPreferredSize(new Dimension(32, 32));
		toDiskButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				toDiskButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(toDiskButton);

		toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash.jpg")));
		toFlashButton.setToolTipText("Save motor data to amplifier flash");
		toFlashButton.setFocusable(false);
		// Text position 0 is CENTER horizontally, and 3 is BOTTOM vertically.
		toFlashButton.setHorizontalTextPosition(0);
		toFlashButton.setVerticalTextPosition(3);
		toFlashButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				toFlashButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(toFlashButton);

		jToolBar2.setFloatable(false);
		jToolBar2.setRollover(true);

		calculateButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/calculatorSmall.png")));
		calculateButton.setToolTipText("Calculate initial tuning values from motor data.");
		calculateButton.setFocusable(false);
		calculateButton.setHorizontalTextPosition(0);
		calculateButton.setPreferredSize(new Dimension(32, 32));
		calculateButton.setVerticalTextPosition(3);
		calculateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				calculateButtonActionPerformed(evt);
			}
		});
		jToolBar2.add(calculateButton);

		// Root layout: name fields and the units panel on top, the two data panels in the middle,
		// and the toolbars at the bottom.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jToolBar1, -2, -1, -2)
						.addGap(22, 22, 22)
						.addComponent(jToolBar2, -2, 94, -2))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(manufacturerLabel)
							.addComponent(modelLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(modelTextField, -2, 177, -2)
							.addComponent(manufacturerTextField, -2, 177, -2))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(unitsPanel, -2, -1, -2))
					.addGroup(layout.createSequentialGroup()
						.addComponent(jPanel1, -2, -1, -2)
						.addGap(18, 18, 18)
						.addComponent(jPanel3, -2, -1, -2)))
				.addContainerGap(-1, 32767))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(manufacturerLabel)
							.addComponent(manufacturerTextField, -2, -1, -2))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(modelLabel)
							.addComponent(modelTextField, -2, -1, -2)))
					.addComponent(unitsPanel, -2, -1, -2))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jPanel1, -2, -1, -2)
					.addComponent(jPanel3, -2, -1, -2))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(jToolBar1, -2, 32, -2)
					.addComponent(jToolBar2, -2, -1, -2))
				.addContainerGap())
		);

		// give both tool bars the same height
		layout.linkSize(1, new Component[] {jToolBar1, jToolBar2});
	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox backEmfComboBox;
    private javax.swing.JLabel backEmfLabel;
    private javax.swing.JTextField backEmfTextField;
    private javax.swing.JButton calculateButton;
    private javax.swing.JComboBox contTorqueForceComboBox;
    private javax.swing.JLabel contTorqueForceLabel;
    private javax.swing.JTextField contTorqueForceTextField;
    private javax.swing.JRadioButton englishRadioButton;
    private javax.swing.JButton fromDiskButton;
    private javax.swing.JLabel inductanceLabel;
    private javax.swing.JTextField inductanceTextField;
    private javax.swing.JLabel inductanceUnitsLabel;
    private javax.swing.JComboBox inertiaMassComboBox;
    private javax.swing.JLabel inertiaMassLabel;
    private javax.swing.JTextField inertiaMassTextField;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel manufacturerLabel;
    private javax.swing.JTextField manufacturerTextField;
    private javax.swing.JRadioButton metricRadioButton;
    private javax.swing.JLabel modelLabel;
    private javax.swing.JTextField modelTextField;
    private javax.swing.JComboBox peakTorqueForceComboBox;
    private javax.swing.JLabel peakTorqueForceLabel;
    private javax.swing.JTextField peakTorqueForceTextField;
    private javax.swing.JLabel poleLabel;
    private javax.swing.JTextField poleTextField;
    private javax.swing.JLabel poleUnitsLabel;
    private javax.swing.JLabel resistanceLabel;
    private javax.swing.JTextField resistanceTextField;
    private javax.swing.JLabel resistanceUnitsLabel;
    private javax.swing.JButton toDiskButton;
    private javax.swing.JButton toFlashButton;
    private javax.swing.JComboBox torqueForceConstComboBox;
    private javax.swing.JLabel torqueForceConstLabel;
    private javax.swing.JTextField torqueForceConstTextField;
    private javax.swing.JPanel unitsPanel;
    private javax.swing.JLabel velLimitLabel;
    private javax.swing.JTextField velLimitTextField;
    private javax.swing.JLabel velLimitUnitsLabel;
    // End of variables declaration//GEN-END:variables

	private void metricRadioButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// The radio handlers do not check m_inhibitGuiEvents. They fire only on user clicks,
		// because initUnits uses setSelected, which sends no ActionEvent.
		handleMotorUnitsChange(true);
        dataChanged = true;
	}

	private void modelTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// Pressing Enter commits the model name. Names that contain a comma are refused and the
		// stored name is put back.
		if(m_inhibitGuiEvents)
		{return;}
		if(modelTextField.getText().contains(","))
		{
		    m_inhibitGuiEvents = true;
		    CmeMsgBox.displayWarningDialog("Model name can not have commas.", "Parameter Error");
			modelTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0));
			m_inhibitGuiEvents = false;
			return;
		}
		// On success the cache already matches the text, so the focus-lost event caused by
		// transferFocus returns early.
		if(setParameter((short)66, (short)0, modelTextField))
			inertiaMassTextField.transferFocus();
	}

	private void manufacturerTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(manufacturerTextField.getText().contains(","))
		{
		    m_inhibitGuiEvents = true;
		    CmeMsgBox.displayWarningDialog("Manufacturer name can not have commas.", "Parameter Error");
			manufacturerTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0));
			m_inhibitGuiEvents = false;
			return;
		}
		// Same flow as the model field, for parameter 65.
		if(setParameter((short)65, (short)0, manufacturerTextField))
			manufacturerTextField.transferFocus();
	}

	private void englishRadioButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		handleMotorUnitsChange(false);
        dataChanged = true;
	}

	private void poleTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		// Enter on the pole field runs the rotary or linear path. Focus moves on only when the
		// value was accepted.
		if(rotary)
		{
			if(!handlePolesChange())
				return;
		}
		else if(!handleMagPolePairLenChange())
			return;
		poleTextField.transferFocus();
	}

	private void inertiaMassTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		// Commits the inertia or mass in the unit chosen in its combo box.
		if(setParameter((short)68, inertiaMassUnits, inertiaMassTextField))
			inertiaMassTextField.transferFocus();
	}

	private void inertiaMassComboBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		// The selected combo index picks the unit code from the parallel list, and the value is
		// then shown again in that unit.
		inertiaMassUnits = inertiaMassUnitsList[inertiaMassComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)68, inertiaMassUnits);
	}

	private void peakTorqueForceTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)75, peakTorqueForceUnits, peakTorqueForceTextField))
			peakTorqueForceTextField.transferFocus();
	}

	private void peakTorqueForceComboBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		peakTorqueForceUnits = torqueForceUnitsList[peakTorqueForceComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)75, peakTorqueForceUnits);
	}

	private void contTorqueForceTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)76, contTorqueForceUnits, contTorqueForceTextField))
			contTorqueForceTextField.transferFocus();
	}

	private void contTorqueForceComboBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		contTorqueForceUnits = torqueForceUnitsList[contTorqueForceComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)76, contTorqueForceUnits);
	}

	private void velLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		// Typed velocity limits go through setParameter. An out-of-range value is refused with a
		// warning and is not clamped here; fixVelocityLimit clamps only on the save and calculate
		// paths.
		if(setParameter((short)77, velocityUnits, velLimitTextField))
			velLimitTextField.transferFocus();
	}

	private void torqueForceConstTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)72, torqueForceConstUnits, torqueForceConstTextField))
			torqueForceConstTextField.transferFocus();
	}

	private void torqueForceConstComboBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		torqueForceConstUnits = torqueForceConstUnitsList[torqueForceConstComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)72, torqueForceConstUnits);
	}

	private void backEmfTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)86, backEmfUnits, backEmfTextField))
			backEmfTextField.transferFocus();
	}

	private void backEmfComboBoxActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		backEmfUnits = backEmfUnitsList[backEmfComboBox.getSelectedIndex()];
		handleParamUnitsChange((short)86, backEmfUnits);
	}

	private void resistanceTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)73, (short)45, resistanceTextField))
			resistanceTextField.transferFocus();
	}

	private void inductanceTextFieldActionPerformed(java.awt.event.ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
		{return;}
		if(setParameter((short)74, (short)46, inductanceTextField))
			inductanceTextField.transferFocus();
	}

	private void inertiaMassTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		// Leaving the field with its text unchanged from the cache writes nothing, so tabbing
		// through fields creates no undo entries.
		if( m_inhibitGuiEvents || (inertiaMassTextField.getText().compareTo(inertiaMass) == 0))
		{return;}
		// A refused value pulls focus back to the field, which now shows the stored value again.
		if(!setParameter((short)68, inertiaMassUnits, inertiaMassTextField))
			inertiaMassTextField.requestFocus();
	}

	private void peakTorqueForceTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (peakTorqueForceTextField.getText().compareTo(peakTorqueForce) == 0))
		{return;}
		if(!setParameter((short)75, peakTorqueForceUnits, peakTorqueForceTextField))
			peakTorqueForceTextField.requestFocus();
	}

	private void contTorqueForceTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (contTorqueForceTextField.getText().compareTo(contTorqueForce) == 0))
		{return;}
		if(!setParameter((short)76, contTorqueForceUnits, contTorqueForceTextField))
			contTorqueForceTextField.requestFocus();
	}

	private void velLimitTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (velLimitTextField.getText().compareTo(velLimit) == 0))
		{return;}
		if(!setParameter((short)77, velocityUnits, velLimitTextField))
			velLimitTextField.requestFocus();
	}

	private void torqueForceConstTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (torqueForceConstTextField.getText().compareTo(torqueForceConst) == 0))
		{return;}
		if(!setParameter((short)72, torqueForceConstUnits, torqueForceConstTextField))
			torqueForceConstTextField.requestFocus();
	}

	private void backEmfTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (backEmfTextField.getText().compareTo(backEmf) == 0))
		{return;}
		if(!setParameter((short)86, backEmfUnits, backEmfTextField))
			backEmfTextField.requestFocus();
	}

	private void resistanceTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (resistanceTextField.getText().compareTo(resistance) == 0))
		{return;}
		if(!setParameter((short)73, (short)45, resistanceTextField))
			resistanceTextField.requestFocus();
	}

	private void inductanceTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (inductanceTextField.getText().compareTo(inductance) == 0))
		{return;}
		if(!setParameter((short)74, (short)46, inductanceTextField))
			inductanceTextField.requestFocus();
	}

	private void poleTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		// The cache used for the comparison depends on the motor type: poles for rotary,
		// magPolePairLen for linear.
		if(m_inhibitGuiEvents){return;}
		if(rotary)
		{
			if( (poleTextField.getText().compareTo(poles) == 0))
			{return;}
			if(!handlePolesChange())
				poleTextField.requestFocus();
		}
		else
		{
			if( (poleTextField.getText().compareTo(magPolePairLen) == 0))
			{return;}
			if(!handleMagPolePairLenChange())
				poleTextField.requestFocus();
		}
	}

	private void modelTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (modelTextField.getText().compareTo(model) == 0))
		{return;}
		// The comma rule is applied on focus loss too, so a name with a comma cannot be committed
		// by tabbing away.
		if(modelTextField.getText().contains(","))
		{
			m_inhibitGuiEvents = true;
		    CmeMsgBox.displayWarningDialog("Model name can not have commas.", "Parameter Error");
			modelTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0));
			modelTextField.requestFocus();
			m_inhibitGuiEvents = false;
			return;
		}
		if(!setParameter((short)66, (short)0, modelTextField))
			modelTextField.requestFocus();
	}

	private void manufacturerTextFieldFocusLost(java.awt.event.FocusEvent evt) 
	{
		if( m_inhibitGuiEvents || (manufacturerTextField.getText().compareTo(manufacturer) == 0))
		{return;}
		if(manufacturerTextField.getText().contains(","))
		{
			m_inhibitGuiEvents = true;
		    CmeMsgBox.displayWarningDialog("Manufacturer name can not have commas.", "Parameter Error");
		    manufacturerTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0));
		    manufacturerTextField.requestFocus();
		    m_inhibitGuiEvents = false;
			return;
		}
		if(!setParameter((short)65, (short)0, manufacturerTextField))
			manufacturerTextField.requestFocus();
	}

	private void calculateButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		handleCalculateAction();
	}

	private void toDiskButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		handleToDiskAction();
	}

	private void fromDiskButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		handleFromDiskAction();
        // dataChanged is set after any restore attempt, successful or not.
        dataChanged = true;
	}

	private void toFlashButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		handleToFlashAction();
        // dataChanged is cleared after the flash save has been started, whatever its outcome.
        dataChanged = false;
	}

}
