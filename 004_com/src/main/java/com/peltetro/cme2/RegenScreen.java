/*
 * Lets the user pick the regen resistor setting for the amplifier in use: none, one of two fixed
 * presets, a factory installed resistor, or custom values. On show it reads the model string
 * (parameter 225) and parameters 216 to 219 into saved and current copies, then works out which
 * radio button matches them and loads that preset into currentValueArray. Each radio handler
 * overwrites m_model and currentValueArray. OK writes everything back only when current differs
 * from saved, and Cancel copies the saved values back. The observers and key listeners added in
 * show are removed in dispose, so the two calls must stay paired.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;

public class RegenScreen extends CME2Dialog
{
	// ----------------------------- XTL RA-03 VALUES ------------------------------------------
	private static final String RA_03_RESISTANCE = "30";	// ohms
	/**
	 * Preset values are kept as strings because they are compared as text and sent as text, not
	 * parsed.
	 */
	private static final String RA_03_CONT_POWER = "65";	// watts
	private static final String RA_03_PEAK_POWER = "5000";	// watts
	private static final String RA_03_PEAK_TIME = "1000"; 	// milliseconds

	// ----------------------------- XTL RA-04 VALUES -------------------------------------------
	private static final String RA_04_RESISTANCE = "15";	// ohms
	private static final String RA_04_CONT_POWER = "65";	// watts
	private static final String RA_04_PEAK_POWER = "10000";	// watts
	private static final String RA_04_PEAK_TIME = "1000"; 	// milliseconds
	
	// ----------------------------------- DIALOGS ---------------------------------------------
	RegenSettingsDialog viewSettingsDialog = new RegenSettingsDialog(this, "Regen Settings", true);
	
	// ------------------------------ AMPLIFIER PARAMETERS -------------------------------------
	private String m_resistance;
	/**
	 * Working values shown and sent by this screen; readAllParameters seeds them from the saved
	 * copies.
	 */
	private String m_continuousPower;
	private String m_peakPower;
	private String m_peakTime;
	private String m_model;
	
	/**
	 * Values as read from the amplifier; they are the baseline for isRegenChanged and what Cancel
	 * restores.
	 */
	private String m_savedResistance;
	private String m_savedContinuousPower;
	private String m_savedPeakPower;
	private String m_savedPeakTime;
	private String m_savedModel;

	// ------------------------ ARRAYS OF REGEN PARAMS ----------------------------------------
	private String[] currentValueArray;
	/**
	 * Same order as currentValueArray; rebuilt on each readAllParameters and not changed by the
	 * radio handlers.
	 */
	private String[] savedValueArray;
	/**
	 * Loaded only when the hardware option flag is set; otherwise it stays null, and the factory
	 * button is hidden in that case.
	 */
	private String[] factoryResData;
	/**
	 * Preset rows follow the *_INDEX order; setupCurrentArray copies them entry by entry, so each
	 * row needs at least four entries.
	 */
	private String[] ra03Array = {RA_03_RESISTANCE, RA_03_CONT_POWER, RA_03_PEAK_POWER, RA_03_PEAK_TIME};
	private String[] ra04Array = {RA_04_RESISTANCE, RA_04_CONT_POWER, RA_04_PEAK_POWER, RA_04_PEAK_TIME};
	/**
	 * Used for None; because isAnyParamZero treats any zero as no resistor, a saved None reopens
	 * with the None button selected.
	 */
	private String[] resistorNoneArray = {"0", "0", "0", "0"}; 
	// resistance, continuous power, peak power, peak time parameter ids
	private short[] ampParamArray = {216, 217, 218, 219};
	
	// ------------------------------------------------------------------------------
	// the order of the arrays above determines which index has which value.
	// the following constants help to identify which index (or the order) of the arrays
	// ------------------------------------------------------------------------------
	public static int RESISTANCE_INDEX = 0;
	public static int CONT_POWER_INDEX = 1;
	public static int PEAK_POWER_INDEX = 2;
	public static int PEAK_TIME_INDEX = 3;
	 
	// ----------------------------- PARAMETER UNITS --------------------------------------------
	short[] unitsParamArray = {(short) 76, (short) 0, (short) 0, (short) 36};

	// ----------------------------- REGEN RESISTOR MODELS --------------------------------------
	private final String RA_03 = "XTL-RA-03";
	private final String RA_04 = "XTL-RA-04";
	/**
	 * Matched case-insensitively as a substring by isFactoryModel, and written as the model string
	 * when the factory button is picked.
	 */
	private final String FACTORY_MODEL = "Factory Installed";
	private final String NO_RESISTOR = "None";
	public static final String CUSTOM_RES = "Custom";

	// ----------------------------- FACTORY REGEN STUFF ---------------------------------------
	private boolean factoryResCapable;
	
	// ----------------------------- CONSTRUCTOR ----------------------------------------------
	public RegenScreen(Frame parent, boolean modal)
	{
		super(parent, "", modal);
		// getTitle returns screenName, so this text, not the empty title passed to super, is the
		// title the dialog reports.
		screenName = "Regen Resistor";
		initComponents();
	}
	
	@Override
	public String getTitle() { return screenName; }
	
	@Override
	public void show()
	{
		// add the observers
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		
		// Limits are set before any value can be sent from this screen; the None preset sends 0
		// for parameter 216.
		MainApplication.progMgr.ampInUse.setParamMinValue((short) 216, "0");
		MainApplication.progMgr.ampInUse.setParamMaxValue((short) 217, "10000");
		
		// Stays 0 when the amplifier has no hardware options, which leaves factoryResCapable false
		// below.
		int hwOptions = 0;
		if (MainApplication.progMgr.ampInUse.features.isAmpHwOptionsCapable())
		{
			hwOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 297,
																		   						 (short) 0));
		}
		// hardware option bit 8 marks a factory installed regen resistor
		factoryResCapable = (hwOptions & 8) == 8;
		
		if (factoryResCapable)
		{
			// Treated like the other presets, so it is expected to hold four entries in *_INDEX
			// order.
			factoryResData = MainApplication.progMgr.ampInUse.features.getFactoryRegenSettings();
		}

		// Must come first: setupRegenControls inspects m_model and the values read here.
		readAllParameters();
		setupRegenControls();			

		enableRA04andRA03();
				
		// register key listeners for data entry
		addKeyListeners(getContentPane().getComponents());
		// Called last so the controls are fully set before the dialog appears; for a modal dialog
		// this call blocks until it closes.
		super.show();
	}
	
	@Override
	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());		
		super.dispose();
	}
	
	@Override
	protected void readAllParameters()
	{
		// Set while the fields are reloaded and cleared at the end, for the inherited handlers
		// that check it.
		m_inhibitGuiEvents = true;
		
		// get the saved values.
		m_savedModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 225, (short) 0);
		m_savedResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 216, (short) 76);
		m_savedContinuousPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 217, (short) 0);
		m_savedPeakPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 218, (short) 0);
		m_savedPeakTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 219, (short) 36);
		
		m_model = m_savedModel;
		m_resistance = m_savedResistance;
		m_continuousPower = m_savedContinuousPower;
		m_peakPower = m_savedPeakPower;
		m_peakTime = m_savedPeakTime;
		
		// New arrays on each call; their order must match ampParamArray and unitsParamArray, which
		// share the same index.
		currentValueArray = new String[] {m_resistance, m_continuousPower, m_peakPower, m_peakTime};
		savedValueArray = new String[] {m_savedResistance, m_savedContinuousPower, m_savedPeakPower, m_savedPeakTime};

		m_inhibitGuiEvents = false;
	}
	
	// ---------------------------- SEND REGEN PARAMETER VALUES TO AMPLIFIER --------------------
	private boolean sendRegenValues()
	{
		// Sends each value with the parameter id and units at the same index and stops at the
		// first failure; for RA-04 that is 216='15', 217='65', 218='10000', 219='1000'.
		for (int i=0; i < ampParamArray.length; i++)
		{
			if (!sendParameter(ampParamArray[i], 
					           currentValueArray[i], 
					           unitsParamArray[i]))
			{
				return false;
			}
		}
			
		// The model string goes last, only after all four values were accepted.
		if (!sendParameter((short) 225, m_model, (short) 0)) return false;
			
		return true;
	}
	
	// ----------------------------- HAS ANY TYPE OF REGEN CHANGED? ----------------------------
	private boolean isRegenChanged()
	{
		// Compares text, ignoring case, so '15' and '15.0' count as a change while 'none' and
		// 'None' do not.
		for (int i=0; i < currentValueArray.length; i++)
		{
			if (currentValueArray[i].compareToIgnoreCase(savedValueArray[i]) != 0) return true;
		}
		
		if (m_model.compareToIgnoreCase(m_savedModel) != 0) return true;
		
		return false;
	}

	// ------------------------------ ENABLE / DISABLE CONTROLS --------------------------------
	private void setupRegenControls()
	{
		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
		
		// Hidden unless the factory flag was read in show; pack lays the dialog out again after
		// the visibility change.
		factoryRadioButton.setVisible(factoryResCapable);

		pack();
		
		// if the saved regen is None, then set that selected
		if (isAnyParamZero() || isNone())
		{
			setupNone();
		}
		// else if the saved regen is RA-03, then set that selected
		else if (isRa03Model())
		{
			ra03RadioButton.setSelected(true);
			// Replaces the amplifier's values with the preset, so a saved RA-03 with other values
			// counts as changed on OK.
			setupCurrentArray(ra03Array);
		}
		// else if the saved regen is RA-04, then set that selected
		else if (isRa04Model())
		{
			ra04RadioButton.setSelected(true);
			setupCurrentArray(ra04Array);
		}
		else if (isFactoryModel())
		{
			// Only reachable when factoryResData was loaded, since isFactoryModel alone does not
			// check the hardware flag.
			factoryRadioButton.setSelected(true);
			setupCurrentArray (factoryResData);
		}
		// else set custom resistor
		else
		{
			// Anything unmatched keeps the amplifier's own values in currentValueArray and enables
			// Configure for editing.
			configureButton.setEnabled(true);
			customRadioButton.setSelected(true);
		}
	}
	
	// ----------------------------- SETUP NONE FOR REGEN ----------------------------------------
	private void setupNone()
	{
		// Also used at start-up so that a saved None and a None clicked by the user leave the
		// controls the same way.
		noneRadioButton.setSelected(true);
		setupCurrentArray(resistorNoneArray);
		viewSettingsButton.setEnabled(false);
	}
	
	// ---------------------------------- IS NONE SELECTED ---------------------------------------
	private boolean isNone()
	{
		if (m_model.compareToIgnoreCase(NO_RESISTOR) == 0 && isAnyParamZero())
		{
			return true;
		}
		return false;
	}
	
	// ---------------------------------- IS ANY PARAM = 0 ---------------------------------------
	// usually any param = 0 if None is selected as a model
	private boolean isAnyParamZero()
	{
		// Integer.parseInt on the two power values and peak time throws NumberFormatException for
		// text such as '65.0', and that propagates out of show.
		if (MyDouble.parseDouble(m_resistance) == 0 ||
			Integer.parseInt(m_continuousPower)== 0 ||
			Integer.parseInt(m_peakPower)== 0 ||
			Integer.parseInt(m_peakTime) == 0)
		{
			return true;
		}
		return false;
	}

	// ----------------------------- IS SYSTEM USING RA-03 REGEN RESISTOR ------------------------
	private boolean isRa03Model()
	{
		// Upper-casing matches the upper-case constant in any case; contains also accepts longer
		// names that include it.
		String tempModel = m_model.toUpperCase();
		
		if (tempModel.contains(RA_03))
		{
			return true;
		}
		return false;
	}

	// ----------------------------- IS SYSTEM USING RA-04 REGEN RESISTOR ------------------------
	private boolean isRa04Model()
	{
		String tempModel = m_model.toUpperCase();
		
        // Unlike RA-03, continuous power must also read exactly '65' as text; otherwise the check
        // falls through to factory or custom.
        if (tempModel.contains(RA_04) && m_continuousPower.compareToIgnoreCase(RA_04_CONT_POWER) == 0)
		{
			return true;
		}
		return false;
	}
	
	// ----------------------------- IS SYSTEM USING FACTORY INSTALLED REGEN RESISTOR -------------
	private boolean isFactoryModel()
	{
		String tempModel = m_model.toLowerCase();
		
		if (tempModel.contains(FACTORY_MODEL.toLowerCase()))
		{
			return true;
		}
		return false;
	}

	// ----------------------------- SETUP THE CURRENT ARRAY WITH RA VALUES ----------------------
	private void setupCurrentArray(String[] newData)
	{
		// Copies entry by entry, so the preset arrays are never shared and later writes to
		// currentValueArray leave them intact; newData needs at least four entries.
		for (int i=0; i < currentValueArray.length; i++)
		{
			currentValueArray[i] = newData[i];
		}
	}
	
	// --------------------------------- IS THE RA-04 PART AVAILABLE ----------------------------
	private void enableRA04andRA03()
	{
		// Parameter 130 is compared with exactly 18.0 below, so the parsed value must match it
		// exactly to disable RA-04.
		double ampPeakCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 130, (short) 37));
		
		// Multi-axis drives allow only RA-04; single-axis drives always allow RA-03 and allow
		// RA-04 unless the peak current is 18.0.
		if (MainApplication.progMgr.ampInUse.features.getAxisCount() > 1)
		{
			ra04RadioButton.setEnabled(true);
			ra03RadioButton.setEnabled(false);
		}
		else
		{
			ra03RadioButton.setEnabled(true);
			if (ampPeakCurrent == 18.0)
			{
				ra04RadioButton.setEnabled(false);
			}
			else
			{
				ra04RadioButton.setEnabled(true);
			}
		}
	}

	// ---------------------------- CHANGING A FACTORY INSTALLED RESISTOR -------------------------
	protected void checkForFactoryInstalled()
	{
		// Called before the handler overwrites m_model, so it warns only when leaving the factory
		// setting; the factory handler itself does not call it.
		if (isFactoryModel())
		{
			CmeMsgBox.displayWarningDialog(this,
						   "This action will change the regen resistor from the "+
						   "Factory Installed resistor.\n\n" +
						   "Make sure the Factory Installed resistor is disconnected " +
						   "from the drive before continuing.\n", "Changing Factory Installed Resistor.");
		}
	}

	private void initComponents() 
	{
		// All five radio buttons are added to buttonGroup1 below, so selecting one clears the
		// others.
		buttonGroup1 = new ButtonGroup();
		configureButton = new JButton();
		viewSettingsButton = new JButton();
		okButton = new JButton();
		cancelButton = new JButton();
		noneRadioButton = new JRadioButton();
		ra03RadioButton = new JRadioButton();
		ra04RadioButton = new JRadioButton();
		factoryRadioButton = new JRadioButton();
		customRadioButton = new JRadioButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		configureButton.setMnemonic('g');
		configureButton.setText("Configure");
		configureButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {configureButtonActionPerformed(evt);}
		});

		viewSettingsButton.setMnemonic('v');
		viewSettingsButton.setText("View Settings");
		viewSettingsButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {viewSettingsButtonActionPerformed(evt);}
		});

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {okButtonActionPerformed(evt);}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {cancelButtonActionPerformed(evt);}
		});

		buttonGroup1.add(noneRadioButton);
		noneRadioButton.setText("None");
		noneRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {noneRadioButtonActionPerformed(evt);}
		});

		buttonGroup1.add(ra03RadioButton);
		ra03RadioButton.setText("XTL-RA-03");
		ra03RadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {ra03RadioButtonActionPerformed(evt);}
		});

		buttonGroup1.add(ra04RadioButton);
		ra04RadioButton.setText("XTL-RA-04");
		ra04RadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {ra04RadioButtonActionPerformed(evt);}
		});

		buttonGroup1.add(factoryRadioButton);
		factoryRadioButton.setText("Factory Installed");
		factoryRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {factoryRadioButtonActionPerformed(evt);}
		});

		buttonGroup1.add(customRadioButton);
		customRadioButton.setText("Custom Resistor");
		customRadioButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) {customRadioButtonActionPerformed(evt);}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
			layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(
				noneRadioButton).add(ra03RadioButton).add(ra04RadioButton).add(factoryRadioButton).add(
				layout.createSequentialGroup().add(customRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(configureButton)).add(
				layout.createSequentialGroup().add(viewSettingsButton).add(21, 21, 21).add(okButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(cancelButton))).addContainerGap(
			GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
			layout.createSequentialGroup().addContainerGap().add(noneRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(ra03RadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(ra04RadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(factoryRadioButton).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
				layout.createParallelGroup(GroupLayout.BASELINE).add(customRadioButton).add(configureButton)).add(18,18,18).add(
				layout.createParallelGroup(GroupLayout.BASELINE).add(viewSettingsButton).add(cancelButton).add(okButton)).addContainerGap(
			GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Fixes the initial size; setupRegenControls packs again after it shows or hides the
		// factory button.
		pack();
	}

	private void cancelButtonActionPerformed(ActionEvent evt) 
	{
		// Only the values are restored here; m_model keeps whatever the last radio handler set.
		for (int i=0; i< currentValueArray.length; i++)
		{
			currentValueArray[i] = savedValueArray[i];
		}
		super.cancelButton_actionPerformed();
	}

	private void okButtonActionPerformed(ActionEvent evt) 
	{
		// Unchanged settings close without sending anything; a failed send returns before
		// super.okButton_actionPerformed.
		if (isRegenChanged())
		{
			if (sendRegenValues() == false) return;
		}
		super.okButton_actionPerformed();
	}

	private void viewSettingsButtonActionPerformed(ActionEvent evt) 
	{
		// Packed before centring so that getSize returns its real size; setData passes the values
		// currently selected, not the saved ones.
		viewSettingsDialog.pack();
		viewSettingsDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(), viewSettingsDialog.getSize(), this.getLocation()));
		viewSettingsDialog.setData(currentValueArray);
		viewSettingsDialog.show();
	}

	private void configureButtonActionPerformed(ActionEvent evt) 
	{
		CmeMsgBox.displayInformationDialog(this, "Regen resistors are subject to potentially high power dissipation " +
				                                 "depending on\nthe resistor value and the amount of energy being " +
				                                 "regenerated from the motor and\n" +
				                                 "load. To ensure safety and reliable operation, it is important " +
				                                 "to select a regen\n" +
				                                 "resistor that is appropriate for your application.", "Custom Regen Resistor");

		// A new Regen dialog is created each time, with this screen as its owner.
		Regen custRegen = new Regen(this, "", true);
		custRegen.pack();
		custRegen.setLocation(Utility.getCenterScreenLoc(this.getSize(), custRegen.getSize(), this.getLocation()));
		custRegen.show();
	}

	private void noneRadioButtonActionPerformed(ActionEvent evt) 
	{
		checkForFactoryInstalled();
		m_model = NO_RESISTOR;
		setupCurrentArray(resistorNoneArray);
		// No values are shown for None, matching what setupNone does at start-up.
		viewSettingsButton.setEnabled(false);
		configureButton.setEnabled(false);
	}

	private void ra03RadioButtonActionPerformed(ActionEvent evt) 
	{
		checkForFactoryInstalled();
		m_model = RA_03;
		setupCurrentArray(ra03Array);
		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}

	private void ra04RadioButtonActionPerformed(ActionEvent evt) 
	{
		checkForFactoryInstalled();
		m_model = RA_04;
		setupCurrentArray(ra04Array);
		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}
	
	private void factoryRadioButtonActionPerformed(ActionEvent evt) 
	{
		// No factory warning is needed here because the setting stays factory installed.
		m_model = FACTORY_MODEL;
		setupCurrentArray(factoryResData);
		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}

	private void customRadioButtonActionPerformed(ActionEvent evt) 
	{
		// Leaves m_model and currentValueArray as they are, for example still holding the RA-03
		// preset if that was picked just before.
		checkForFactoryInstalled();
		configureButton.setEnabled(true);
		viewSettingsButton.setEnabled(true);
	}

	public static void main(String args[])
	{
		// setVisible(true) ends up in the overridden show, which reads
		// MainApplication.progMgr.ampInUse, so that must be set up first.
		EventQueue.invokeLater(new Runnable() 
		{
			public void run() 
			{
				new RegenScreen(new JFrame(), true).setVisible(true);
			}
		});
	}

	private JButton configureButton;
	private JRadioButton customRadioButton;
	private JRadioButton factoryRadioButton;
	private JRadioButton noneRadioButton;
	private JButton viewSettingsButton;
	private JButton okButton;
	private ButtonGroup buttonGroup1;
	private JButton cancelButton;
	private JRadioButton ra03RadioButton;
	private JRadioButton ra04RadioButton;
}
