/*
 * Presents the outcome of a current-loop auto tune run held by the owning ILoopATScope frame and
 * applies the user's choice back to it. The constructor builds and lays out the widgets once
 * through jbInit(). Each show() then pulls the original gains, tuned gains and bandwidth from the
 * scope, derives medium and low gains from the tuned ones, and picks a default tuning option and
 * status message. OK sends the chosen Cp/Ci pair to the scope with setTuneValues and then asks it
 * to save to flash or keep in RAM. Cancel and the window close button instead restore the scope's
 * original values and keep them in RAM.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Shows the results screen of the auto tune current loop feature, gives user
 * choice on how to continue.
 */

public class ILoopATResultsDialog extends CME2Dialog {
 	/**
 	 * Scale factors applied to the tuned (High) gains in show(). The CURRENT pair scales Cp and
 	 * the VELOCITY pair scales Ci, so for both gains Medium is 60% and Low is 40% of High.
 	 */
 	private static final double CURRENT_MEDIUM_TUNE = .6;
   	private static final double CURRENT_LOW_TUNE = .4;
   	private static final double VELOCITY_MEDIUM_TUNE = .6;
	private static final double VELOCITY_LOW_TUNE = .4;

   	/**
   	 * The Cp and Ci strings chosen in okButton_actionPerformed(). They start as null and keep
   	 * their last values between OK presses.
   	 */
   	private String m_desiredKp = null;
	private String m_desiredKi = null;

	/**
	 * Chooses where the gains go after OK. It sits in saveButtonGroup with keepInRamRadioButton,
	 * and jbInit() selects flash as the default.
	 */
	JRadioButton saveToFlashRadioButton = new JRadioButton();
	JRadioButton keepInRamRadioButton = new JRadioButton();
	/**
	 * This button is in the tuning group with High, Medium and Low, not in the save group.
	 * Selecting it picks the original gains, while flash or RAM is still chosen separately.
	 */
	JRadioButton restoreOriginalRadioButton = new JRadioButton();
	ButtonGroup saveButtonGroup = new ButtonGroup();
	/**
	 * Makes Original, High, Medium and Low mutually exclusive. jbInit() selects none of them; each
	 * show() selects one.
	 */
	ButtonGroup tuneDuttonGroup = new ButtonGroup();
	JLabel kpLabel = new JLabel();
	JLabel kiLabel = new JLabel();
	/**
	 * Read-only cells for the tuned High gains. show() fills them from the scope and parses their
	 * text to derive the Medium and Low cells, so the scope must supply integer text here.
	 */
	JLabel kpValueHigh = new JLabel();
	JLabel kiValueHigh = new JLabel();
	JLabel bandwidthLabel = new JLabel();
	JLabel bandwidthValue = new JLabel();
	JLabel jLabel7 = new JLabel();
	/**
	 * The owning frame cast to ILoopATScope. Every gain, bandwidth and result message shown comes
	 * from it, and every user choice is sent back to it.
	 */
	ILoopATScope autoTuneScope = null;
	JRadioButton HiRadioButton = new JRadioButton();
	JRadioButton MedRadioButton = new JRadioButton();
	JRadioButton LowRadioButton = new JRadioButton();
	JLabel kpValueMed = new JLabel();
	JLabel kpValueLo = new JLabel();
	JLabel kiValueMed = new JLabel();
	JLabel kiValueLo = new JLabel();
	JLabel kpLabel1 = new JLabel();
	JLabel kpLabel2 = new JLabel();
	JLabel kiLabel1 = new JLabel();
	JLabel kiLabel2 = new JLabel();
	JLabel kpValueOriginal = new JLabel();
	JLabel kiValueOriginal = new JLabel();
	JLabel kiLabel3 = new JLabel();
	JLabel kpLabel3 = new JLabel();
	/**
	 * Display names of the two gains, built into every gain label and radio button caption.
	 */
	private String strKp;
	private String strKi;

	// Status text.
	private JTextArea statusTextArea = new JTextArea();

	/**
	 * Shows an OK or error icon beside the status text; show() chooses which one.
	 */
	private JLabel indicatorLabel = new JLabel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();


	/**
	 * ILoopATResultsDialog constructor.
	 * 
	 * @param frame
	 *            - the parent scope frame.
	 * @param title
	 *            - the dialog name.
	 * @param modal
	 *            - a boolean stating whether the dialog is modal.
	 */

	public ILoopATResultsDialog(Frame frame, String title, boolean modal) 
	{
		super(frame, title, modal);

		// The frame must be an ILoopATScope, or this cast throws ClassCastException. A null frame
		// casts to a null scope.
		autoTuneScope = (ILoopATScope)frame;
		
		screenName = title;
		try 
		{
			// Errors from building the layout are printed rather than thrown, so the dialog is
			// still constructed even if jbInit() stops part way.
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * ILoopATResultsDialog constructor, empty version - used for a default dialog
	 * object that can be passed around but not by which you can actually 
	 * put up a dialog.
	 */

	public ILoopATResultsDialog() 
	{
		// With a null frame the scope reference stays null. show(), the OK and Cancel handlers and
		// the close handler all dereference it, so this object can only be passed around.
		this(null, "", false);
	}

	/**
	 * Initializes the dialog GUI.
	 * 
	 * @exception Exception
	 *                thrown if an error occurs during GUI initialization.
	 */

	@Override
	protected void jbInit() throws Exception 
	{		
		// Set the super class.
		super.jbInit();

        // These must be assigned before the setText calls below, which concatenate them into
        // captions; assigned later, the captions would read "null".
        strKp = "Cp";
        strKi = "Ci";


		getContentPane().setLayout(gridBagLayout1);


		// The status area only displays messages set by show(). It is read-only and made
		// unfocusable, and the listener below also swallows Ctrl+V.
		statusTextArea.setEditable(false);
		// Add a key listener to the status text area to prevent users from using
		// ctrl-v to paste into the fields.
		KeyListener keyListener = new KeyAdapter() 
		{
			@Override
			public void keyPressed(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) 
				{
					// Consuming the event stops the paste keystroke from reaching the text area.
					e.consume();
				}
			}
		};
		statusTextArea.addKeyListener(keyListener);

		statusTextArea.setFocusable(false);
		saveToFlashRadioButton.setText("Save " + strKp + " and " + strKi
				+ " to Flash");
		saveToFlashRadioButton.setMnemonic('S');
		keepInRamRadioButton.setText("Keep " + strKp + " and " + strKi
				+ " in RAM only");
		keepInRamRadioButton.setMnemonic('K');
		restoreOriginalRadioButton.setText("Original");
		restoreOriginalRadioButton.setMnemonic('O');
		// Cancel leaves the original gains in place because cancelButton_actionPerformed() calls
		// restoreData().
		cancelButton
				.setToolTipText("Keep original values.");
		kpLabel.setText(strKp + ":");
		kiLabel.setText(strKi + ":");
		// kpValueHigh
		kpValueHigh.setBackground(SystemColor.info);
		// The fixed 42x21 minimum and preferred sizes give every gain cell the same width, so the
		// columns line up even when a cell is blank.
		kpValueHigh.setMinimumSize(new Dimension(42, 21));
		kpValueHigh.setOpaque(true);
		kpValueHigh.setPreferredSize(new Dimension(42, 21));
		kpValueHigh.setHorizontalAlignment(SwingConstants.TRAILING);
		// kiValueHigh
		kiValueHigh.setBackground(SystemColor.info);
		kiValueHigh.setMinimumSize(new Dimension(42, 21));
		kiValueHigh.setOpaque(true);
		kiValueHigh.setPreferredSize(new Dimension(42, 21));
		kiValueHigh.setHorizontalAlignment(SwingConstants.TRAILING);
		bandwidthLabel.setText("Bandwidth: ");
		bandwidthValue.setBackground(SystemColor.info);
		// The bandwidth cell is slightly wider (48) than the gain cells.
		bandwidthValue.setMinimumSize(new Dimension(48, 21));
		bandwidthValue.setOpaque(true);
		bandwidthValue.setPreferredSize(new Dimension(48, 21));
		bandwidthValue.setHorizontalAlignment(SwingConstants.TRAILING);
		jLabel7.setText("Hz");
		// JRadioButton & Label rows
		HiRadioButton.setText("High");
		HiRadioButton.setMnemonic('H');
		MedRadioButton.setText("Medium");
		MedRadioButton.setMnemonic('M');
		LowRadioButton.setText("Low");
		LowRadioButton.setMnemonic('L');

		kpValueMed.setHorizontalAlignment(SwingConstants.TRAILING);
		kpValueMed.setPreferredSize(new Dimension(42, 21));
		kpValueMed.setOpaque(true);
		kpValueMed.setMinimumSize(new Dimension(42, 21));
		kpValueMed.setBackground(SystemColor.info);

		kpValueLo.setHorizontalAlignment(SwingConstants.TRAILING);
		kpValueLo.setPreferredSize(new Dimension(42, 21));
		kpValueLo.setOpaque(true);
		kpValueLo.setMinimumSize(new Dimension(42, 21));
		kpValueLo.setBackground(SystemColor.info);

		kiValueMed.setHorizontalAlignment(SwingConstants.TRAILING);
		kiValueMed.setPreferredSize(new Dimension(42, 21));
		kiValueMed.setOpaque(true);
		kiValueMed.setMinimumSize(new Dimension(42, 21));
		kiValueMed.setBackground(SystemColor.info);

		kiValueLo.setHorizontalAlignment(SwingConstants.TRAILING);
		kiValueLo.setPreferredSize(new Dimension(42, 21));
		kiValueLo.setOpaque(true);
		kiValueLo.setMinimumSize(new Dimension(42, 21));
		kiValueLo.setBackground(SystemColor.info);

		kpLabel1.setText(strKp + ":");
		kpLabel2.setText(strKp + ":");
		kiLabel1.setText(strKi + ":");
		kiLabel2.setText(strKi + ":");
		kpValueOriginal.setBackground(SystemColor.info);
		kpValueOriginal.setMinimumSize(new Dimension(42, 21));
		kpValueOriginal.setOpaque(true);
		kpValueOriginal.setPreferredSize(new Dimension(42, 21));
		kpValueOriginal.setHorizontalAlignment(SwingConstants.TRAILING);
		// kiValueOriginal
		kiValueOriginal.setBackground(SystemColor.info);
		kiValueOriginal.setMinimumSize(new Dimension(42, 21));
		kiValueOriginal.setOpaque(true);
		kiValueOriginal.setPreferredSize(new Dimension(42, 21));
		kiValueOriginal.setHorizontalAlignment(SwingConstants.TRAILING);
		kiLabel3.setText(strKi + ":");
		kpLabel3.setText(strKp + ":");

		okButton
				.setToolTipText("Apply selected choices.");
		okButton.setMnemonic('0');

		// Set the characteristics of the status text area.
		statusTextArea.setBackground(SystemColor.info);
		statusTextArea.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		statusTextArea.setMaximumSize(new Dimension(347, 51));
		statusTextArea.setMinimumSize(new Dimension(347, 51));
		statusTextArea.setPreferredSize(new Dimension(347, 51));

		indicatorLabel.setMaximumSize(new Dimension(34, 33));
		indicatorLabel.setMinimumSize(new Dimension(34, 33));
		indicatorLabel.setPreferredSize(new Dimension(34, 33));

		// Add the components to the list.


		getContentPane().add(okButton, new GridBagConstraints(7, 7, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(12, 0, 11, 15), 10, 0));
		// Grid plan: row 0 holds the indicator and status text. Rows 1 to 4 are High, Medium, Low
		// and Original, with the radio button in columns 0 to 2, the Cp label and value in columns
		// 3 and 4, and the Ci label and value in 5 and 6. Row 1 also carries the bandwidth in
		// columns 7 to 9, rows 5 and 6 hold the save choices, and row 7 holds OK and Cancel.
		getContentPane().add(kpValueLo, new GridBagConstraints(4, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(18, 0, 0, 0), 0, 0));
		getContentPane().add(LowRadioButton, new GridBagConstraints(0, 3, 2, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 16, 0, 0), 0, 0));
		getContentPane().add(kiValueHigh, new GridBagConstraints(6, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(26, 0, 0, 21), 0, 0));
		getContentPane().add(kiLabel, new GridBagConstraints(5, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(30, 15, 0, 0), 0, 0));
		getContentPane().add(kpValueHigh, new GridBagConstraints(4, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(26, 0, 0, 0), 0, 0));
		getContentPane().add(kpLabel, new GridBagConstraints(3, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(30, 9, 0, 0), 0, 0));
		getContentPane().add(kpValueMed, new GridBagConstraints(4, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(17, 0, 0, 0), 0, 0));
		getContentPane().add(kpLabel3, new GridBagConstraints(3, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(22, 9, 0, 0), 0, 0));
		getContentPane().add(HiRadioButton, new GridBagConstraints(0, 1, 2, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(23, 16, 0, 0), 0, 0));
		getContentPane().add(kiValueMed, new GridBagConstraints(6, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(17, 0, 0, 21), 0, 0));
		getContentPane().add(MedRadioButton, new GridBagConstraints(0, 2, 3, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(14, 16, 0, 0), 0, 0));
		getContentPane().add(kiLabel1, new GridBagConstraints(5, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(21, 15, 0, 0), 0, 0));
		getContentPane().add(kpValueOriginal, new GridBagConstraints(4, 4, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(18, 0, 0, 0), 0, 0));
		getContentPane().add(kiLabel3, new GridBagConstraints(5, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(22, 15, 0, 0), 0, 0));
		getContentPane().add(kiValueOriginal, new GridBagConstraints(6, 4, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(18, 0, 0, 21), 0, 0));
		getContentPane().add(kiValueLo, new GridBagConstraints(6, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(18, 0, 0, 21), 0, 0));
		getContentPane().add(kiLabel2, new GridBagConstraints(5, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(22, 15, 0, 0), 0, 0));
		getContentPane().add(kpLabel2, new GridBagConstraints(3, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(22, 9, 0, 0), 0, 0));
		getContentPane().add(restoreOriginalRadioButton,
				new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(15, 16, 0, 0), 0, 0));
		getContentPane().add(kpLabel1, new GridBagConstraints(3, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(21, 9, 0, 0), 0, 0));
		getContentPane().add(jLabel7, new GridBagConstraints(9, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(28, 3, 0, 0), 0, 0));
		getContentPane().add(indicatorLabel, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(17, 7, 9, 0), 0, 0));
		getContentPane().add(cancelButton, new GridBagConstraints(8, 7, 2, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(12, 0, 11, 5), 0, 0));
		getContentPane().add(bandwidthValue, new GridBagConstraints(8, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(26, 0, 0, 0), 0, 0));
		getContentPane().add(keepInRamRadioButton, new GridBagConstraints(2, 6,
				5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
		getContentPane().add(saveToFlashRadioButton, new GridBagConstraints(2,
				5, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(20, 6, 0, 0), 0, 0));
		// Only the status area has nonzero weights, so any extra dialog space goes to its cell.
		// Fill NONE keeps the area at its fixed 347x51 size.
		getContentPane().add(statusTextArea, new GridBagConstraints(1, 0, 9, 1,
				1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(8, 6, 0, 21), 0, 0));
		getContentPane().add(bandwidthLabel, new GridBagConstraints(7, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(28, 14, 0, 0), 0, 0));
		// Flash is selected only here, once, so a later show() keeps whichever save choice the
		// user last picked.
		saveButtonGroup.add(saveToFlashRadioButton);
		saveButtonGroup.add(keepInRamRadioButton);
		saveToFlashRadioButton.setSelected(true);

		// No tuning button is selected yet; show() picks the default from the tune result.
		tuneDuttonGroup.add(restoreOriginalRadioButton);
		tuneDuttonGroup.add(HiRadioButton);
		tuneDuttonGroup.add(MedRadioButton);
		tuneDuttonGroup.add(LowRadioButton);

	}// End jbInit()

	/*
	 * Before we show the dialog, get the original and tuned proportional and integral
	 * gain values and the bandwidth from the auto tune scope.
	 */
	@Override
	public void show() 
	{
		// The original gains are filled on every show, whatever the tune result, so the Original
		// choice always has values to apply.
		kpValueOriginal
				.setText(autoTuneScope.getProportionalGainOriginal());
		kiValueOriginal.setText(autoTuneScope.getIntegralGainOriginal());

		// Get bandwidth from the scope
		int bandwidthVal = Integer.parseInt(autoTuneScope.getBandwidth());
		// The parse above requires the scope's bandwidth text to be an integer, with -1 meaning no
		// bandwidth was found. Any other text throws NumberFormatException before the dialog
		// appears.
		String bandwidthStr = null;
		
		// Only a passed tune fills the High, Medium and Low cells.
		if (autoTuneScope.autoTunePassed())
		{
			kpValueHigh.setText(autoTuneScope.getProportionalGain());
			kiValueHigh.setText(autoTuneScope.getIntegralGain());
			// Medium and Low are rounded products of the High text. For example, High Cp 1000 and
			// Ci 251 give Medium 600 and round(150.6) = 151, and Low 400 and round(100.4) = 100.
			// Math.round on a double returns a long, hence Long.toString.
			kpValueMed.setText(Long.toString(Math.round(CURRENT_MEDIUM_TUNE
					* Integer.parseInt(kpValueHigh.getText()))));
			kiValueMed.setText(Long.toString(Math.round(VELOCITY_MEDIUM_TUNE
					* Integer.parseInt(kiValueHigh.getText()))));
			kpValueLo.setText(Long.toString(Math.round(CURRENT_LOW_TUNE
					* Integer.parseInt(kpValueHigh.getText()))));
			kiValueLo.setText(Long.toString(Math.round(VELOCITY_LOW_TUNE
					* Integer.parseInt(kiValueHigh.getText()))));

			// If "bandwidth" not found (signified by -1) then select "Original"
			if (bandwidthVal != -1) // Has a value
			{

				// When a bandwidth was found, Medium is preselected as the default choice.
				MedRadioButton.setSelected(true);
				bandwidthStr = Integer.toString(bandwidthVal);
				
				// OK icon
				indicatorLabel.setIcon(basicPane.getIcon(1));
				statusTextArea.setText("Auto Tune has determined new values for "
						+ strKp + " and " + strKi + " along with a\n"
						+ "high bandwidth measurement.  "
						+ "Select desired settings.");
			}

			else 
			{
				// The gains were still computed, but without a bandwidth the default falls back to
				// Original. The scope's own result text replaces the success message.
				restoreOriginalRadioButton.setSelected(true);

				// error icon
				indicatorLabel.setIcon(basicPane.getIcon(2));
				bandwidthStr = "";
				statusTextArea.setText(autoTuneScope.getAutoTuneResultsString());
			}

		} 
		else
		{
			// Set default values
			disableRadioButtonChoices();
			// On a failed tune, High, Medium and Low are disabled above and their cells are
			// blanked here. Only Original can then be chosen, so OK reapplies the original gains.
			clearGainsChoices();
			bandwidthStr = "";
			restoreOriginalRadioButton.setSelected(true);
			
			// error icon
			indicatorLabel.setIcon(basicPane.getIcon(2));
			statusTextArea.setText(autoTuneScope.getAutoTuneResultsString());
		}
		 
        // Set data
		bandwidthValue.setText(bandwidthStr);
		
		// Set focus to the OK button.
		okButton.requestFocus();

		// Add any needed key listeners.
		addKeyListeners(getContentPane().getComponents());
		// The focus request and key listeners are set up before super.show() because, for a modal
		// dialog, super.show() blocks until the dialog closes.
		super.show();
	}

	/**
	 * Removes the key listeners from the dialog components and disposes the dialog.
	 */
	@Override
	public void dispose() 
	{
		// Undoes the addKeyListeners() call made in each show().
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}
	
	/**
	 * Called only for a failed tune; nothing in this class enables these buttons again.
	 */
	private void disableRadioButtonChoices()
	{
		HiRadioButton.setEnabled(false);
		MedRadioButton.setEnabled(false);
		LowRadioButton.setEnabled(false);
	}

	/**
	 * Blanks the tuned cells so that values from an earlier run are neither shown nor applied.
	 */
	private void clearGainsChoices()
	{
		kpValueHigh.setText("");
		kiValueHigh.setText("");
		kpValueMed.setText("");
		kiValueMed.setText(""); 
		kpValueLo.setText(""); 
		kiValueLo.setText("");
	}
	
   /**
    * ok button clicked by user, continue processing.
    */
   @Override
   protected void okButton_actionPerformed()
   {
	// User selected High Radio Button
	   if(HiRadioButton.isSelected())
	   {
		   // show() always selects one of the four tuning buttons, and their group keeps them
		   // exclusive, so exactly one of these branches sets the pair.
		   m_desiredKp = kpValueHigh.getText();
		   m_desiredKi = kiValueHigh.getText();
	   }
	// User selected Medium Radio Button
	   if(MedRadioButton.isSelected())
	   {
		   m_desiredKp = kpValueMed.getText();
		   m_desiredKi = kiValueMed.getText();
	   }
	// User selected Low Radio Button
	   if(LowRadioButton.isSelected())
	   {
		   m_desiredKp = kpValueLo.getText();
		   m_desiredKi = kiValueLo.getText();
	   }
	// User selected Original Radio Button
	   if(restoreOriginalRadioButton.isSelected())
	   {
		   m_desiredKp = kpValueOriginal.getText();
		   m_desiredKi = kiValueOriginal.getText();
	   }

	   // Send new data to the autoTuneScope
	   autoTuneScope.setTuneValues(m_desiredKp,m_desiredKi);   
	   
	   // The scope receives the new values first and is then told how to keep them. Flash and RAM
	   // share one group, so exactly one of the two calls runs.
	   if(saveToFlashRadioButton.isSelected())
	   	autoTuneScope.saveAutoTuneToFlash();
	   
	   if(keepInRamRadioButton.isSelected())
		   autoTuneScope.keepInRam();	   
	   
	   super.okButton_actionPerformed();
   }

   /**
    * Cancel discards the choice: restoreData() runs before the base handler.
    */
   @Override
   protected void cancelButton_actionPerformed()
   {
	   restoreData();
	   super.cancelButton_actionPerformed();
   }

   /**
    * Called when the user selects the dialog close button.
    * 
    * @param e
    *           the window event.
    */

   @Override
   protected void this_windowClosing(WindowEvent e)
   {
	   // Closing the window is treated like Cancel, restoring the originals before the base
	   // handler runs.
	   restoreData();
      super.this_windowClosing(e);
   }
   
   private void restoreData()
   {
	   // Puts the scope back to the original gains and keeps them in RAM only, so nothing is
	   // written to flash when the dialog is left without OK.
	   autoTuneScope.restoreOriginalValues();
	   autoTuneScope.keepInRam();
	   
   }

}// End ILoopATResultsDialog.java
