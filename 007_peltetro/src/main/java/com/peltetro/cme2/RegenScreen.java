/*
 * Lets the user pick a regen resistor for the amplifier in use (none, one of two presets, a
 * factory option or custom values) and sends that choice to it. Five ParamInfo records, one model
 * name and four numeric values, each keep a saved copy read from the amplifier and a current copy
 * that the radio buttons edit. show() attaches observers, sets value limits and button visibility,
 * reads every record and selects the radio button that matches. OK writes the current copies
 * locally and sends them only when something differs from the saved copy, while Cancel writes the
 * saved copies back locally. dispose() detaches the observers that show() attached, so the two
 * calls must be paired.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.jdesktop.layout.GroupLayout;

/**
 * The Regen Resistor Screen
 */
public class RegenScreen extends CME2Dialog
{
	/**
	 * Captured in show() and null until then, so ParamInfo reads and writes and dispose() all
	 * depend on show() having run first.
	 */
	private Amplifier ampInUse;

	// RA03 parameters
	private static final String RA_03_RESISTANCE = "30";

	private static final String RA_03_CONT_POWER = "65";

	private static final String RA_03_PEAK_POWER = "5000";

	private static final String RA_03_PEAK_TIME = "1000";

	// RA04 parameters
	private static final String RA_04_RESISTANCE = "15";

	private static final String RA_04_CONT_POWER = "65";

	private static final String RA_04_PEAK_POWER = "10000";

	private static final String RA_04_PEAK_TIME = "1000";

	/**
	 * Tracks one amplifier parameter by id and unit code: savedValue is the last value read or
	 * successfully sent, and currentValue is the value the dialog is editing.
	 */
	private class ParamInfo
	{
		public short id;
		public short unit;
		public String savedValue;
		public String currentValue;
		
		/** is the value to be written to flash as well */
		private final boolean flashOnly;
		
		/** Constructor */
		public ParamInfo(short id, short unit, boolean flashOnly)
		{
			this.id = id;
			this.unit = unit;
			this.flashOnly = flashOnly;
		}
		
		/** has the parameter been changed */
		public boolean isChanged()
		{
			// Compares ignoring case, so "custom" and "Custom" count as unchanged; both values
			// must already be set, which readAllParameters() does when the screen is shown.
			return !currentValue.equalsIgnoreCase(savedValue);
		}

		/** was the parameter set to zero */
		public boolean isZeroValue()
		{
			// Parses through MyDouble, so "0", "0.0" and "0.00" all count as zero.
			return  MyDouble.parseDouble(currentValue) == 0.0;
		}

		/** restore the parameter values */
		public void restore()
		{
			currentValue = savedValue;
		}
		
		/** try to send a parameter */
		public boolean send()
		{
			// savedValue moves to currentValue only when every step succeeds, so a failed send
			// leaves the record reported as changed and a later OK sends it again.
			boolean result = sendParameter(id, currentValue, unit);
			if (result && flashOnly)
				result = writeParamToFlash(id);
			
			if (result)
				savedValue = currentValue;
			return result;
		}

		/** read the parameter locally into the saved and current values */
		public void get()
		{
			// Sets both copies to the same local value, so isChanged() is false right after this
			// call.
			savedValue = currentValue = ampInUse.getParameterLocalValue(id, unit);
		}

		/** try to set the parameter locally */
		public void set()
		{
			// Writes only the amplifier's local copy; nothing reaches the drive until send().
			ampInUse.setParameterLocalValue(id, currentValue, unit);
		}
		
		/** set the current parameter value to the local amplifier value */
		public void updateCurrent()
		{
			currentValue = ampInUse.getParameterLocalValue(id, unit);
		}

	}

	/**
	 * Preset rows in the order of the *_INDEX constants below (resistance, continuous power, peak
	 * power, peak time); setRegenCurrentValues copies them by position.
	 */
	private static final String[] ra03Array = { RA_03_RESISTANCE,
			RA_03_CONT_POWER, RA_03_PEAK_POWER, RA_03_PEAK_TIME };

	private static final String[] ra04Array = { RA_04_RESISTANCE,
			RA_04_CONT_POWER, RA_04_PEAK_POWER, RA_04_PEAK_TIME };

	/**
	 * All-zero row; any zero value makes isAnyParamZero() true, which the screen treats as having
	 * no resistor.
	 */
	private static final String[] resistorNoneArray = { "0", "0", "0", "0" };

	// Regen models
	private static final String RA_03 = "XTL-RA-03";

	private static final String RA_04 = "XTL-RA-04";

	/**
	 * Model names stored in modelParam; the RA_03 and RA_04 checks in setupRegenControls match by
	 * substring on upper-cased text, while FACTORY_MODEL and CUSTOM_RES are compared ignoring
	 * case.
	 */
	private static final String FACTORY_MODEL = "Factory Installed";

	private static final String NO_RESISTOR = "None";

	private static final String CUSTOM_RES = "Custom";

	/**
	 * Created once with the screen and reused by every View Settings click; setData refreshes its
	 * values before each show.
	 */
	private final RegenSettingsDialog viewSettingsDialog = new RegenSettingsDialog(
			this, "Regen Settings", true);

	/**
	 * Filled in show() only on internally regen-capable amplifiers and may be null; in that case
	 * the factory button stays hidden, so it can never pass null to setRegenCurrentValues.
	 */
	private String[] factoryResData;

	// Array indices
	protected static final int RESISTANCE_INDEX = 0;

	protected static final int CONT_POWER_INDEX = 1;

	protected static final int PEAK_POWER_INDEX = 2;

	protected static final int PEAK_TIME_INDEX = 3;

	/**
	 * Model-name record; it is sent after the four values and is the only one written to flash.
	 */
	private final ParamInfo modelParam;
	private final ParamInfo[] regenParams;
	

	// Variables declaration

	private ButtonGroup buttonGroup1;

	private JButton cancelButton;

	private JButton configureButton;

	private JRadioButton customRadioButton;

	private JRadioButton factoryRadioButton;

	private JRadioButton noneRadioButton;

	private JButton okButton;

	private JRadioButton ra03RadioButton;

	private JRadioButton ra04RadioButton;

	private JButton viewSettingsButton;

	// End of variables declaration

	// Constructors
	public RegenScreen(Frame parent, boolean modal)
	{
		super(parent, "", modal);
		screenName = "Regen Resistor";

		initComponents();

		// Built after initComponents(); the ids and unit codes are passed straight to the
		// amplifier calls.
		modelParam = new ParamInfo((short) 225, (short) 0, true);
		regenParams= new ParamInfo[]
			{
					new ParamInfo((short) 216, (short) 76, false),	// RESISTANCE_INDEX
					new ParamInfo((short) 217, (short) 0, false),	// CONT_POWER_INDEX
					new ParamInfo((short) 218, (short) 0, false),	// PEAK_POWER_INDEX
					new ParamInfo((short) 219, (short) 36, false)	// PEAK_TIME_INDEX
			};
	}

	public String getTitle()
	{
		return screenName;
	}

	public void show()
	{
		// Refreshed on every show, so the screen follows whichever amplifier the program manager
		// holds at that moment.
		ampInUse = MainApplication.progMgr.ampInUse;

		// add obervers
		ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);
		ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

		// set the max values of the regen parameters
		ampInUse.setParamMaxValue((short) 217, Short
				.toString(ampInUse.features.getRegenContinuousPowerMaxValue()));
		ampInUse.setParamMaxValue((short) 218, Short
				.toString(ampInUse.features.getRegenPeakPowerMaxValue()));
		ampInUse.setParamMaxValue((short) 216, Short
				.toString(ampInUse.features.getRegenResistanceMaxValue()));

		// set visiblity of internal regen resistor buttons and factory RA data
		if (ampInUse.features.isInternalRegenCapable())
		{
			ra03RadioButton.setVisible(true);
			ra04RadioButton.setVisible(true);

			// is the factory regen resistor installed
			int hwOptions = (ampInUse.features.isAmpHwOptionsCapable()) ? Integer
							.parseInt(ampInUse.getParameterLocalValue(
									(short) 297, (short) 0))
							: 0;

			factoryResData = MainApplication.progMgr.ampInUse.features
					.getFactoryRegenSettings();

			// if the factory regen resistor is installed show the button
			factoryRadioButton.setVisible((hwOptions
					& 8) == 8
					&& factoryResData != null);
		}
		else
		{
			ra03RadioButton.setVisible(false);
			ra04RadioButton.setVisible(false);
			factoryRadioButton.setVisible(false);
		}
		// Repacks after the visibility changes so the dialog fits the buttons now shown.
		pack();

		// display current settings
		m_inhibitGuiEvents = true;
		readAllParameters();
		enableRA04andRA03();
		setupRegenControls();
		m_inhibitGuiEvents = false;

		// Listeners added here are removed in dispose().
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

	public void dispose()
	{
		ampInUse.paramUpdater.commandCompleteNotifier
				.deleteObserver(cmdCompleteObsrv);
		ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	/**
	 * read the listed parameters from the amplifier
	 */
	protected void readAllParameters()
	{
		// Overwrites both saved and current copies, discarding any unsent edits.
		modelParam.get();
		
		for (ParamInfo p : regenParams)
			p.get();
	}

	/**
	 * set the regen parmaters to custom.
	 * @param regenValues not null, must be the length of the regenParams array
	 */
	protected void updateRegenParametersToCustom(String[] regenValues)
	{
		// regenValues needs at least as many entries as regenParams, since setRegenCurrentValues
		// copies by position.
		modelParam.currentValue = RegenScreen.CUSTOM_RES;
		setRegenCurrentValues(regenValues);
	}
	
	/**
	 * write out set parameters to the drive.
	 * @return true only if all params were sent
	 */
	private boolean sendRegenValues()
	{
		// Values go out in index order before the model; the first failure stops the loop, leaving
		// earlier values already saved and modelParam unsent.
		for (ParamInfo p: regenParams)
			if (!p.send())
				return false;
		
		return modelParam.send();
	}

	/** sets all parameters locally */
	private void saveRegenValueLocally()
	{
		 // If any written value is zero, the model is forced to NO_RESISTOR and None is selected
		 // before the model is written; for example Custom with peak time 0 is stored as "None".
		 for (ParamInfo p: regenParams)
			 p.set();
		 
		if (isAnyParamZero())
		{
			modelParam.currentValue = NO_RESISTOR;
			noneRadioButton.setSelected(true);
		}

		modelParam.set();
	}

	/** 
	 * has the dialog caused parameters to change
	 * 
	 */
	private boolean isRegenChanged()
	{
		// Returns true at the first record whose current copy differs from its saved copy.
		for (ParamInfo p: regenParams)
			if (p.isChanged())
				return true;
		
		return modelParam.isChanged();
	}

	/** sets up the Regen screen after it is shown */
	private void setupRegenControls()
	{
		// A zero value selects None. Otherwise the order is RA03 (button usable, model contains
		// RA_03), RA04 (also needs continuous power equal to the preset), Factory, then Custom. A
		// matching preset overwrites the read values, so an RA_03 model read with resistance "31"
		// becomes "30" and later counts as changed.
		boolean selectNone = isAnyParamZero();
		
		// zero values implies No regen resistor
		if (!selectNone)
		{
			// Is RA03 installed?
			if (ra03RadioButton.isVisible() && ra03RadioButton.isEnabled() && 
					modelParam.currentValue.toUpperCase().contains(RegenScreen.RA_03))
			{
				ra03RadioButton.setSelected(true);
				setRegenCurrentValues(ra03Array);
			}

			// Is RA04 installed?
			else if (ra04RadioButton.isVisible() && ra04RadioButton.isEnabled() && 
					modelParam.currentValue.toUpperCase().contains(RegenScreen.RA_04) &&
					regenParams[1].currentValue.equals(ra04Array[1]))
			{
				ra04RadioButton.setSelected(true);
				setRegenCurrentValues(ra04Array);
			}

			// is the factory RA installed
			else if (isFactoryModel())
			{
				factoryRadioButton.setSelected(true);
				setRegenCurrentValues(factoryResData);
			}

			// is there a current custom resistor with non zero values, or an RA04 whose values
			// differ from the preset
			else if (modelParam.currentValue.equalsIgnoreCase(CUSTOM_RES) ||
					modelParam.currentValue.toUpperCase().contains(RegenScreen.RA_04))
				customRadioButton.setSelected(true);
			
			else
				selectNone = true;
		}
		
		// no known resistor, select none
		if (selectNone)
		{
			// Replaces the current values with zeros while the saved copies still hold what was
			// read, so OK then sees a change whenever the read values were not all zero.
			noneRadioButton.setSelected(true);
			setRegenCurrentValues(resistorNoneArray);
		}
		
		// View Settings stays off only for None; Configure is only for Custom.
		viewSettingsButton.setEnabled(!noneRadioButton.isSelected());
		configureButton.setEnabled(customRadioButton.isSelected());
	}

	/**
	 * @return true if any regen parameter is zero
	 */
	private boolean isAnyParamZero()
	{
		for (ParamInfo p : regenParams)
			if (p.isZeroValue())
				return true;
		
		return false;
	}
	

	/**
	 * return true if the factory regen option is available and is the current model
	 */
	private boolean isFactoryModel()
	{
		// Visibility stands for an available factory option, as decided in show().
		return factoryRadioButton.isVisible()
				&& modelParam.currentValue.equalsIgnoreCase(RegenScreen.FACTORY_MODEL);
	}

	/** set the current values for regen parameters (data fields).
	 *  
	 * @param newData not null and same length as regenParams list
	 * 
	 */
	private void setRegenCurrentValues(String[] newData)
	{
		// Copies by position; newData must have at least regenParams.length entries.
		for (int i = 0; i < regenParams.length; i++)
			 regenParams[i].currentValue = newData[i];
	}

	/** checks the amp features and based on the peak current
	 * determines whether RA03 and/or RA04 is selectable.
	 */
	private void enableRA04andRA03()
	{
		// When the amplifier is not capable, enabled states are left alone; show() has already
		// hidden these buttons.
		if (!ampInUse.features.isInternalRegenCapable())
			return;

		// multi-axis drives can't use the RA-03
		if (ampInUse.features.getAxisCount() > 1)
		{
			// With more than one axis RA03 is disabled and RA04 enabled regardless of the peak
			// current value.
			ra03RadioButton.setEnabled(false);
			ra04RadioButton.setEnabled(true);
		}
		else
		{
			// RA04 can't use 18A drive
			double ampPeakCurrent = MyDouble.parseDouble(ampInUse
					.getParameterLocalValue((short) 130,
							(short) 37));

			ra03RadioButton.setEnabled(true);
			// RA04 is disabled only when the parsed value is exactly 18.0; 18.5 or 17.9 leaves it
			// enabled.
			ra04RadioButton.setEnabled(ampPeakCurrent != 18.0);
		}
	}

	/**
	 * Check if setting the regen model will cause factory resistor to be changed.
	 */
	protected void checkForFactoryInstalled()
	{
		// Callers run this before changing modelParam, since it tests the model that was selected
		// before the click.
		if (isFactoryModel())
			CmeMsgBox.displayWarningDialog(RegenScreen.this,
									"This action will change the regen resistor from the Factory Installed resistor.\n\n" +
									"Make sure the Factory Installed resistor is disconnected from the drive before " +
									"continuing.\n", "Changing Factory Installed Resistor.");
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// All five radio buttons join buttonGroup1, so selecting one, by click or setSelected,
		// deselects the others.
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
		configureButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				configureButtonActionPerformed(evt);
			}
		});

		viewSettingsButton.setMnemonic('v');
		viewSettingsButton.setText("View Settings");
		viewSettingsButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				viewSettingsButtonActionPerformed(evt);
			}
		});

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(noneRadioButton);
		noneRadioButton.setText("None");
		noneRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				noneRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(ra03RadioButton);
		ra03RadioButton.setText("XTL-RA-03");
		ra03RadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ra03RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(ra04RadioButton);
		ra04RadioButton.setText("XTL-RA-04");
		ra04RadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				ra04RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(factoryRadioButton);
		factoryRadioButton.setText("Factory Installed");
		factoryRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				factoryRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(customRadioButton);
		customRadioButton.setText("Custom Resistor");
		customRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				customRadioButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontal: one left column of radio buttons, with Custom beside Configure, then a row
		// of View Settings, a 21-pixel gap, OK and Cancel.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								noneRadioButton).add(ra03RadioButton)
								.add(ra04RadioButton).add(factoryRadioButton)
								.add(
										layout.createSequentialGroup().add(
												customRadioButton)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(configureButton)).add(
										layout
												.createSequentialGroup()
												.add(viewSettingsButton)
												.add(21, 21, 21).add(okButton)
												.addPreferredGap(
														org.jdesktop.layout.LayoutStyle.RELATED)
												.add(cancelButton)))
						.addContainerGap(
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		// Vertical: radio buttons stacked with unrelated-style gaps, the Custom/Configure row, an
		// 18-pixel gap, then the button row aligned on baseline.
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						noneRadioButton).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.UNRELATED).add(
						ra03RadioButton).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.UNRELATED).add(
						ra04RadioButton).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.UNRELATED).add(
						factoryRadioButton).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.UNRELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(
								customRadioButton).add(configureButton)).add(18,
						18, 18).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(
								viewSettingsButton).add(cancelButton).add(
								okButton)).addContainerGap(
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)));
		pack();
	}

	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		// Rewrites the saved copies locally; if they contain a zero, saveRegenValueLocally also
		// sets the model to None before writing it.
		for (ParamInfo p: regenParams)
			p.restore();
		
		modelParam.restore();
		saveRegenValueLocally();

		super.cancelButton_actionPerformed();
	}

	private void okButtonActionPerformed(ActionEvent evt)
	{
		// if the regen was changed
		if (isRegenChanged())
		{
			saveRegenValueLocally();
			if (!sendRegenValues())
				return;
		}

		super.okButton_actionPerformed();
	}

	private void viewSettingsButtonActionPerformed(ActionEvent evt)
	{
		// Packs and centres over this screen; the values shown are the current, possibly unsent,
		// ones.
		viewSettingsDialog.pack();
		viewSettingsDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
				viewSettingsDialog.getSize(), this.getLocation()));

		List<String> currentValues = new ArrayList<String>();
		for (ParamInfo p: regenParams)
			currentValues.add(p.currentValue);

			
		// display the view settings dialog
		viewSettingsDialog.setData(currentValues.toArray(new String[0]));
		viewSettingsDialog.show();
	}

	private void configureButtonActionPerformed(ActionEvent evt)
	{
		// display a warning message
		CmeMsgBox
				.displayInformationDialog(
						this,
						"Regen resistors are subject to potentially high power dissipation depending on\n"
								+ "the resistor value and the amount of energy being regenerated from the motor and\n"
								+ "load. To ensure safety and reliable operation, it is important to select a regen\n"
								+ "resistor that is appropriate for your application.",
						"Custom Regen Resistor");

		// Opens the custom-resistor editor with this screen as owner, centred over it.
		Regen custRegen = new Regen(this, "", true);
		custRegen.pack();
		custRegen.setLocation(Utility.getCenterScreenLoc(this.getSize(), custRegen
				.getSize(), this.getLocation()));

		custRegen.show();
	}

	private void noneRadioButtonActionPerformed(ActionEvent evt)
	{
		checkForFactoryInstalled();
		
		// Sets the None model name and all-zero values.
		modelParam.currentValue = RegenScreen.NO_RESISTOR;
		setRegenCurrentValues(resistorNoneArray);
		
		viewSettingsButton.setEnabled(false);
		configureButton.setEnabled(false);
	}

	private void ra03RadioButtonActionPerformed(ActionEvent evt)
	{
		checkForFactoryInstalled();

		// Applies the RA03 preset row and model name.
		modelParam.currentValue = RegenScreen.RA_03;
		setRegenCurrentValues(ra03Array);

		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}

	private void ra04RadioButtonActionPerformed(ActionEvent evt)
	{
		checkForFactoryInstalled();

		// Applies the RA04 preset row and model name.
		modelParam.currentValue = RegenScreen.RA_04;
		setRegenCurrentValues(ra04Array);
	
		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}

	private void factoryRadioButtonActionPerformed(ActionEvent evt)
	{
		// No factory warning here because this is the factory choice; factoryResData is non-null
		// since the button is only visible then.
		modelParam.currentValue = RegenScreen.FACTORY_MODEL;
		setRegenCurrentValues(factoryResData);

		configureButton.setEnabled(false);
		viewSettingsButton.setEnabled(true);
	}

	private void customRadioButtonActionPerformed(ActionEvent evt)
	{
		checkForFactoryInstalled();
		
		// Only the model name changes; values from the previous selection stay until edited
		// through Configure, so switching from RA04 keeps 15, 65, 10000 and 1000.
		modelParam.currentValue = RegenScreen.CUSTOM_RES;

		configureButton.setEnabled(true);
		viewSettingsButton.setEnabled(true);

	}

}
