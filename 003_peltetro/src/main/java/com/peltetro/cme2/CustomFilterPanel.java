/*
 * A Swing panel for editing a bi-quadratic filter's coefficients a1, a2, b0, b1 and b2 (a0 is
 * fixed at 1.0) and sending them to the amplifier as fixed-point shorts. Showing the panel through
 * setVisible registers an observer, fetches the filter parameter id and calls readAllParameters,
 * which unscales the stored shorts and fills the text fields. Each field commits its parsed value
 * to the matching double on Enter or on focus loss, with textFieldChanged doing the validation.
 * m_inhibitGuiEvents stops focus handlers from running while that validation runs. Apply scales
 * the doubles, casts them to short, writes them into the filter wrapper and sends them; hiding the
 * panel removes the observer and clears sendList.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 *	A panel used for custom filters.
 **/
public class CustomFilterPanel extends FilterDesignerPanel
{
	//{{{general
	private Border border1;
	/**
	 * Built in jbInit from m_name, so the panel's border title reads "Custom Bi-Quad".
	 */
	private TitledBorder titledBorder1;
	//}}}*/

	//{{{components
	private javax.swing.JLabel a2Label = new JLabel();
	private javax.swing.JLabel b0Label = new JLabel();
	private javax.swing.JLabel b1Label = new JLabel();
	private javax.swing.JLabel b2Label = new JLabel();
	private javax.swing.JTextField a1TextField = new JTextField();
	private javax.swing.JTextField b1TextField = new JTextField();
	private javax.swing.JTextField b2TextField = new JTextField();
	private javax.swing.JTextField a2TextField = new JTextField();
	private javax.swing.JTextField b0TextField = new JTextField();
	private javax.swing.JButton applyButton = new JButton();
	private javax.swing.JLabel a1Label = new JLabel();
	private javax.swing.JLabel sampleRateLabel = new JLabel();
	private javax.swing.JLabel sampleRateValue = new JLabel();
	private javax.swing.JLabel sampleRateUnits = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	//}}}*/

	private double[] arrayACoef = null;
	/**
	 * Scratch arrays passed to the scale and unscale helpers, which leave their converted values
	 * in them.
	 */
	private double[] arrayBCoef = null;
	/**
	 * The doubles hold the last committed value of each field; scale holds ScaleCoef's return
	 * value from the last Apply.
	 */
	private double a1, a2, b0, b1, b2, scale;

	/**
	 * Leading denominator coefficient. It has no text field and is always put first in the A array
	 * for both scaling and unscaling.
	 */
	private double a0 = 1.0;

	/**
	 * The coefficients and scale in the short form the filter wrapper stores and sends.
	 */
	private short
		shorta1, shorta2, shortb0, shortb1, shortb2, shortscale;

	/**
	 * Sample frequency rounded to whole hertz for display, e.g. 2999.6 becomes "3000".
	 */
	private String m_sampleFreqString = null;

	//{{{constructors
	/**
	 * The constructor.
	 **/
	public CustomFilterPanel(FilterConfigScreen cf, double sampleFreq)
	{
		// Both inherited fields are set before jbInit runs.
		filterConfigFrame = cf;
		m_sampleFrequency = sampleFreq;

		// Math.round gives a long, which is narrowed to int before formatting.
		m_sampleFreqString =
			Integer.toString((int) Math.round(m_sampleFrequency));

		sampleRateValue.setText(m_sampleFreqString);

		// Diagram image shown at the right of the grid.
		pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("Bi-Quad.gif"));

		// Must be set before jbInit, because the titled border reads m_name there.
		m_name      = "Custom Bi-Quad";
		m_helpText  = "The Bi-Quadratic filter has two quadratic terms, one in the numerator and one in\n"
		            + "the denominator. The numerator affects the filter's two zeros and the denominator\n"
		            + "effects the filter's two poles. Many other filter classes and types can be expressed\n"
		            + "in the Bi-Quad form by entering the coefficients. The coefficients can be calculated\n"
		            + "on math software and entered as floating point numbers, however due to the\n"
		            + "fixed-point representation, the numbers may be rounded.";


		// Setup failures are only printed, so construction still completes even if the layout is
		// left partial.
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	//}}}*/

	//{{{jbInit()
	/**
	 * Method for setting up the components on the panel.
	 **/
	protected void jbInit() throws Exception
	{
		super.jbInit();
		border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(
			BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),m_name);
		this.setLayout(gridBagLayout1);
		this.setBorder(titledBorder1);
		// Equal minimum, maximum and preferred sizes pin the panel at 395 by 194.
		this.setMaximumSize(new Dimension(395, 194));
		this.setMinimumSize(new Dimension(395, 194));
		this.setPreferredSize(new Dimension(395, 194));
		a2Label.setText("a2:");
		b0Label.setText("b0:");
		b1Label.setText("b1:");
		b2Label.setText("b2:");
		applyButton.setMnemonic('A');
		applyButton.setText("Apply");
		applyButton.setToolTipText("Send the filter settings to the amplifier.");
		// The click delegates to applyButton_actionPerformed, which uses the already committed
		// doubles.
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyButton_actionPerformed();
			}
		});
		// Validation runs only when the text differs from a1 formatted to 9 digits. This lets
		// untouched fields lose focus silently. On a parse error, focus is pulled back so the user
		// has to correct the entry.
		a1TextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Commit to variable if text field value changed
				if (!m_inhibitGuiEvents && a1TextField.getText().compareTo(MyDouble.toString(a1, 9)) != 0)
				{
					if (!textFieldChanged(a1, a1TextField))
						a1TextField.requestFocus();
					else
						a1 = MyDouble.parseDouble(a1TextField.getText());
				}
			}
		});
		// On Enter, a valid entry is committed and focus moves on in the order a1, a2, b0, b1, b2,
		// Apply. An invalid entry keeps focus here. Unlike focusLost, this handler does not check
		// m_inhibitGuiEvents.
		a1TextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textFieldChanged(a1, a1TextField))
				{
					a1 = MyDouble.parseDouble(a1TextField.getText());
					a2TextField.requestFocus();
				}
				else
					a1TextField.requestFocus();
			}
		});
		a2TextField.setMaximumSize(new Dimension(106, 21));
		a2TextField.setMinimumSize(new Dimension(106, 21));
		a2TextField.setPreferredSize(new Dimension(106, 21));
		a2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Same commit-on-focus-loss rule as a1, applied to a2.
		a2TextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Commit to variable if text field value changed
				if (!m_inhibitGuiEvents && a2TextField.getText().compareTo(MyDouble.toString(a2, 9)) != 0)
				{
					if (!textFieldChanged(a2, a2TextField))
						a2TextField.requestFocus();
					else
						a2 = MyDouble.parseDouble(a2TextField.getText());
				}
			}
		});
		// On Enter, a valid a2 is committed and focus moves to b0.
		a2TextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textFieldChanged(a2, a2TextField))
				{
					a2 = MyDouble.parseDouble(a2TextField.getText());
					b0TextField.requestFocus();
				}
				else
					a2TextField.requestFocus();
			}
		});
		// Same focus-loss rule, applied to b0.
		b0TextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Commit to variable if text field value changed
				if (!m_inhibitGuiEvents && b0TextField.getText().compareTo(MyDouble.toString(b0, 9)) != 0)
				{
					if (!textFieldChanged(b0, b0TextField))
						b0TextField.requestFocus();
					else
						b0 = MyDouble.parseDouble(b0TextField.getText());
				}
			}
		});
		// On Enter, a valid b0 is committed and focus moves to b1.
		b0TextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textFieldChanged(b0, b0TextField))
				{
					b0 = MyDouble.parseDouble(b0TextField.getText());
					b1TextField.requestFocus();
				}
				else
					b0TextField.requestFocus();
			}
		});
		b1TextField.setMaximumSize(new Dimension(106, 21));
		b1TextField.setMinimumSize(new Dimension(106, 21));
		b1TextField.setPreferredSize(new Dimension(106, 21));
		b1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Same focus-loss rule, applied to b1.
		b1TextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Commit to variable if text field value changed
				if (!m_inhibitGuiEvents && b1TextField.getText().compareTo(MyDouble.toString(b1, 9)) != 0)
				{
					if (!textFieldChanged(b1, b1TextField))
						b1TextField.requestFocus();
					else
						b1 = MyDouble.parseDouble(b1TextField.getText());
				}
			}
		});
		// On Enter, a valid b1 is committed and focus moves to b2.
		b1TextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textFieldChanged(b1, b1TextField))
				{
					b1 = MyDouble.parseDouble(b1TextField.getText());
					b2TextField.requestFocus();
				}
				else
					b1TextField.requestFocus();
			}
		});
		b2TextField.setMaximumSize(new Dimension(106, 21));
		b2TextField.setMinimumSize(new Dimension(106, 21));
		b2TextField.setPreferredSize(new Dimension(106, 21));
		b2TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Same focus-loss rule, applied to b2.
		b2TextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Commit to variable if text field value changed
				if (!m_inhibitGuiEvents && b2TextField.getText().compareTo(MyDouble.toString(b2, 9)) != 0)
				{
					if (!textFieldChanged(b2, b2TextField))
						b2TextField.requestFocus();
					else
						b2 = MyDouble.parseDouble(b2TextField.getText());
				}
			}
		});
		// b2 ends the chain, so a valid entry sends focus to the Apply button.
		b2TextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textFieldChanged(b2, b2TextField))
				{
					b2 = MyDouble.parseDouble(b2TextField.getText());
					applyButton.requestFocus();
				}
				else
					b2TextField.requestFocus();
			}
		});
		a1Label.setText("a1:");
		a1TextField.setMaximumSize(new Dimension(106, 21));
		a1TextField.setMinimumSize(new Dimension(106, 21));
		a1TextField.setPreferredSize(new Dimension(106, 21));
		a1TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		b0TextField.setMaximumSize(new Dimension(106, 21));
		b0TextField.setMinimumSize(new Dimension(106, 21));
		b0TextField.setPreferredSize(new Dimension(106, 21));
		b0TextField.setHorizontalAlignment(SwingConstants.TRAILING);
		sampleRateLabel.setText("Sample frequency:");
		sampleRateUnits.setText("Hz");
		sampleRateValue.setMaximumSize(new Dimension(45, 18));
		sampleRateValue.setMinimumSize(new Dimension(45, 18));
		sampleRateValue.setPreferredSize(new Dimension(45, 18));
		sampleRateValue.setHorizontalAlignment(SwingConstants.TRAILING);
		// The constructor also sets this text; setting it here covers any reset of the label
		// during setup.
		sampleRateValue.setText(m_sampleFreqString);
		// Grid layout: labels sit in column 0 and fields span columns 1 to 3. The picture covers
		// columns 3 and 4 of rows 0 to 3, Apply sits in column 4 from row 4, and the sample-rate
		// row is row 5. The fields get weightx 1.0 but fill NONE, so they keep their fixed
		// 106-pixel width.
		this.add(pictureLabel, new GridBagConstraints(3, 0, 2, 4, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 0, 20), 0, 0));
		this.add(b0TextField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 15), 2, 0));
		this.add(b1Label, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 11, 0), 0, 0));
		this.add(a1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 7, 0, 0), 0, 0));
		this.add(a2TextField, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 0, 15), 2, 0));
		this.add(b0Label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
		this.add(a1TextField, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 0, 0, 15), 2, 0));
		this.add(b1TextField, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 0, 9, 15), 2, 0));
		this.add(b2Label, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
		this.add(b2TextField, new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 2, 0));
		this.add(a2Label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 0, 0), 0, 0));
		this.add(applyButton, new GridBagConstraints(4, 4, 1, 2, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 19, 14, 20), 0, 0));
		this.add(sampleRateLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 14, 0), 0, 0));
		this.add(sampleRateValue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 14, 0), 0, 0));
		this.add(sampleRateUnits, new GridBagConstraints(3, 5, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 14, 0), 0, 0));
	}
	//}}}*/

	//{{{textFieldChanged()
	/**
	 * Validates the text field input; on a parse error warns the user,
	 * restores the original value and returns false.
	 **/
	private boolean textFieldChanged(double originalValue, JTextField textField)
	{
		// The flag is raised before parsing, so focus-lost events caused by the warning dialog or
		// by setText skip their own validation.
		m_inhibitGuiEvents = true;

		double temp = 0.0;

		try {
			// The parse throws ParseException on characters it rejects; that is the only failure
			// this method handles.
			temp = MyDouble.parseUserInputDouble(textField.getText());
		}
		catch (ParseException pe) {
			// The warning is shown over the owning configuration frame.
			CmeMsgBox.displayWarningDialog(filterConfigFrame,
						"Invalid characters.", "Parameter Input Error");
						// Restores the field to the last committed value in the same 9-digit
						// format the focus handlers compare against. After that, the next focus
						// loss sees no change.
						textField.setText(MyDouble.toString(originalValue, 9));
			// The flag must be cleared on this path too, or every later focus-lost commit would be
			// skipped.
			m_inhibitGuiEvents = false;
			return false;
		}

		originalValue = temp;
		m_inhibitGuiEvents = false;

		// A true result only means the text parsed. The caller parses it again with
		// MyDouble.parseDouble and stores the result.
		return true;
	}

	//}}}

	//{{{readAllParameters()
	/**
	 *  Retrieves all the filter parameters from the store and
 	 *  populates the fields and variables.
	 **/
	protected void readAllParameters()
	{
		//Get the parameters from the store
		shorta1  = filterConfigFrame.filterWrapper.getFilterParameter((short) 8);
		// Parameter ids: 8 is a1, 7 is a2, 6 is b0, 5 is b1, 4 is b2 and 9 is the scale.
		// applyButton_actionPerformed writes with the same mapping.
		shorta2  = filterConfigFrame.filterWrapper.getFilterParameter((short) 7);
		shortb0  = filterConfigFrame.filterWrapper.getFilterParameter((short) 6);
		shortb1  = filterConfigFrame.filterWrapper.getFilterParameter((short) 5);
		shortb2  = filterConfigFrame.filterWrapper.getFilterParameter((short) 4);
		shortscale  = filterConfigFrame.filterWrapper.getFilterParameter((short) 9);

		// unscale to create original a and b coefficients
		arrayACoef = new double[] {a0, (double) shorta1, (double) shorta2};
		// Only the stored shorts go into the arrays; a0 is supplied locally as 1.0.
		arrayBCoef = new double[] {(double) shortb0, (double) shortb1, (double) shortb2};

		// The values are read back from the same arrays, so this relies on UnscaleCoef converting
		// them in place.
		FilterDesignerPanel.UnscaleCoef(arrayACoef, arrayBCoef, (short) shortscale);

		// Each double and its field are set together. The field text then equals the 9-digit form
		// of the double, so a later focus loss does not revalidate an untouched field.
		a1 = arrayACoef[1];
		a1TextField.setText(MyDouble.toString(a1, 9));
		a2 = arrayACoef[2];
		a2TextField.setText(MyDouble.toString(a2, 9));
		b0 = arrayBCoef[0];
		b0TextField.setText(MyDouble.toString(b0, 9));
		b1 = arrayBCoef[1];
		b1TextField.setText(MyDouble.toString(b1, 9));
		b2 = arrayBCoef[2];
		b2TextField.setText(MyDouble.toString(b2, 9));
	}
	//}}}*/

	//{{{applyButton_actionPerformed()
	/**
	 * Scales the coefficients and sends them to the amplifier.
	 **/
	void applyButton_actionPerformed()
	{
		// Get values from fields
		arrayACoef = new double[] { a0, a1, a2};
		// Built from the committed doubles with a0 first, matching the layout used when reading.
		arrayBCoef = new double[] { b0, b1, b2};

		// ScaleCoef returns the scale and leaves the scaled coefficients in the arrays, which the
		// casts below read. a0's scaled slot is not sent.
		scale = FilterDesignerPanel.ScaleCoef(arrayACoef, arrayBCoef);

		//array coef contains the scaled values, now cast to short
		shorta1 = (short) arrayACoef[1];
		shorta2 = (short) arrayACoef[2];
		shortb0 = (short) arrayBCoef[0];
		shortb1 = (short) arrayBCoef[1];
		shortb2 = (short) arrayBCoef[2];

		// Set up the filter parameters to send to the Amp
		filterConfigFrame.filterWrapper.setFilterParameter((short) 8, shorta1);
		// Uses the same id-to-coefficient mapping that readAllParameters reads.
		filterConfigFrame.filterWrapper.setFilterParameter((short) 7, shorta2);
		filterConfigFrame.filterWrapper.setFilterParameter((short) 6, shortb0);
		filterConfigFrame.filterWrapper.setFilterParameter((short) 5, shortb1);
		filterConfigFrame.filterWrapper.setFilterParameter((short) 4, shortb2);
		// The scale is narrowed to short the same way as the coefficients.
		filterConfigFrame.filterWrapper.setFilterParameter((short) 9, (short) scale);

		// m_filterParamId was captured in setVisible when the panel was last shown.
		filterConfigFrame.sendFilterDataToAmp(m_filterParamId, filterConfigFrame.filterWrapper);
	}

	//}}}

	//{{{setVisible()
	public void setVisible(boolean b)
	{
		// Each showing re-reads the store, so the fields reflect the current stored filter rather
		// than earlier edits.
		if (b == true)
		{
			customFilter = true;
			// The observer is registered only while the panel is visible and removed again when it
			// is hidden.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			m_filterParamId = filterConfigFrame.getFilterParamId();
			readAllParameters();
		}
		else
		{
			// Hiding drops the observer and clears sendList.
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			sendList.clear();
		}
		// The base call comes last, so when showing, the fields are already filled before the
		// panel appears.
		super.setVisible(b);
	}

	//}}}

}
