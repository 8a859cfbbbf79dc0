/*
 * Edits the BiSS settings an amplifier keeps in one packed integer parameter, whose id the
 * constructor receives. updateBissEncoderOptions loads it into m_encOptions and fills the bit
 * count (bits 0-5), alignment bits (bits 24-27) and BiSS B/C choice (bit 16) into the widgets.
 * Each edit handler validates input, rewrites its bits in m_encOptions and sends the whole word
 * through updateMotorEncoderOptions, which records an undo command on success or warns and reloads
 * on failure. m_inhibitGuiEvents is raised around warnings and programmatic updates so the
 * focus-lost handlers stay quiet.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderBissLinearPanel extends CME2Panel
{
		private MotorEncoderBase motorEncoderBase;
	/**
	 * Working copy of the options parameter; each edit changes some bits here and writes the whole
	 * word, so the other bits come from whatever was last loaded or written.
	 */
	private int m_encOptions;
	private short m_paramEncoderCounts = 98;
	private short m_paramEncoderOptions = 298;
	BissAdvancedSettingsDialog bissAdvancedDialog;


	/** Creates new form EncoderBissLinearPanel */
	public EncoderBissLinearPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId)
	{
		super();
		motorEncoderBase = mBase;
		m_paramEncoderCounts = countsParamId;
		m_paramEncoderOptions = optionsParamId;
		initComponents();
	  // The dialog is built once, after the widgets exist, and reused on each Advanced click; the
	  // Detect Bits button is created and wired but hidden at once.
	  bissAdvancedDialog = new BissAdvancedSettingsDialog(motorEncoderBase, "Advanced BiSS Settings", true, this);
	  readConfigButton.setVisible(false);
	}

	/**
	 * Updates the encoder downshift parameter for the amplifier.
	 */
	private boolean updateDownShiftValue(int value)
	{
		// Picks the downshift parameter matching this panel: 424 by default, 425 when the options
		// parameter id is 299.
		short downShiftParam = 424;
		if( m_paramEncoderOptions == 299 ) {
			downShiftParam = 425; //load encoder
		}
		
		// A null result means the amplifier accepted the value; only then is an undo entry added.
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(downShiftParam, String.valueOf(value), (short)0);
		if (errorMsg == null)
		{
			motorEncoderBase.dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), downShiftParam, String.valueOf(value), (short)0));
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			return false;
		}
	}

	/**
	 * Applies the whole options word from the advanced dialog. The downshift write runs first and
	 * its result is ignored, so a rejected downshift does not stop the options write; a failed
	 * options write has already warned and reloaded the fields.
	 */
	protected void updateAdvancedOptions(int newVal, short downShiftBits )
	{
		m_encOptions = newVal;
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable())
		{
			updateDownShiftValue(downShiftBits);	
		}

		if (!updateMotorEncoderOptions(m_encOptions))
		  return;
		motorEncoderBase.dataChanged(true);
	}

	private int options()
	{
		// A stored value that is not an integer makes Integer.parseInt throw NumberFormatException
		// to the caller.
		return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short)0));
	}

	protected void updateBissEncoderOptions()
	{
		// Raised while fields are set from code, so the focus-lost handlers do not treat these
		// writes as user edits.
		m_inhibitGuiEvents = true;
		m_encOptions = options();
		int bits = (m_encOptions & 0x3F);
		bitCountTextField.setText(String.valueOf(bits));
		alignmentBitsTextField.setText(getAlignmentBitsParam());
		// BiSS C is shown only when bit 16 is set and the amplifier supports it; otherwise BiSS B
		// is selected.
		boolean bissCOption = (m_encOptions & 0x10000) == 0x10000;
		if( bissCOption & (MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported() == true) ) {
			bissCRadioButton.setSelected(true);
		} else {
			bissBRadioButton.setSelected(true);
		}
		bissCRadioButton.setEnabled( MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported() );
		m_inhibitGuiEvents = false;
	}

  private String getBitsPerRevParam()
  {
    return Integer.toString (m_encOptions & 0x3F);
  }


	/**
	 * Validates the typed bit count and merges it into bits 0-5. Example: options 0x01000018 (24
	 * bits) with text "32" clear to 0x01000000 and become 0x01000020. Returns false, with the old
	 * count put back, for non-integers, values below 2 or above 63, or a rejected write.
	 */
	protected boolean bitCountTextFieldActionPerformed()
	{
		// Taken before m_encOptions changes, so the field can be restored on rejection.
		String bitsPerRev = getBitsPerRevParam();

		int cyc;
		try
		{
			cyc = Integer.parseInt(this.bitCountTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			// Raised while the warning is up so the focus change it causes does not rerun
			// validation through bitCountTextFieldFocusLost.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		if (cyc < 2)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			this.bitCountTextField.setText(bitsPerRev);
			return false;
		}
		// Six bits hold at most 63.
		if (cyc > 63)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
			m_inhibitGuiEvents = false;
			this.bitCountTextField.setText(bitsPerRev);
			return false;
		}
		// clear bits 0 - 5
		m_encOptions &= 0xFFFFFFC0;
		//set bits 0 - 5
		m_encOptions |= cyc;
		if (!updateMotorEncoderOptions(m_encOptions))
		  return false;
		return true;
	}

	/**
	 * Writes the full options word. On success marks data changed, records an undo command and
	 * refreshes the GUI for that parameter; on failure warns and reloads every field from the
	 * stored value, which also overwrites the unaccepted m_encOptions.
	 */
	private boolean updateMotorEncoderOptions(int value)
	{
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short)0);
		if (errorMsg == null)
		{
			motorEncoderBase.dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
			//update the bits gui
			updateGUI(m_paramEncoderOptions, String.valueOf(value));
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
    	updateBissEncoderOptions();
			return false;
		}
	}

	/**
	 * Turns are two to the power of bits 8-12: with 0x0300 there, 0x300 / 256 = 3 and 2^3 gives
	 * "8".
	 */
	private String getTurnsParam()
	{
		int turns = m_encOptions & 0x1F00; //bits 8 - 12
		turns /= 256;
		turns = (int)Math.pow(2,turns);
		return Integer.toString(turns);
	}

	/**
	 * BiSS C sets bits 16 and 20 together and BiSS B clears both; a failed write already reloads
	 * the radio buttons from the amplifier.
	 */
	private void bissTypeActionPerformed()
	{
		if (this.bissCRadioButton.isSelected())
	    {
	      m_encOptions |= 0x00010000; //BiSS C
        m_encOptions |= 0x00100000;
	    }

	    else
	    {
	      m_encOptions &= 0xFFFEFFFF; //BiSS B
        m_encOptions &= 0xFFEFFFFF;
	    }

	    updateMotorEncoderOptions(m_encOptions);
	}

	/**
	 * Dividing by 0x01000000 shifts bits 24-27 down, e.g. 0x03000000 gives "3".
	 */
	private String getAlignmentBitsParam()
	{
		int alignmentCounts = m_encOptions & 0x0F000000;
		alignmentCounts = alignmentCounts / 0x01000000;
		return Integer.toString(alignmentCounts);
	}

	private boolean alignmentBitsActionPerformed()
	{
		String sAlignmentCounts = getAlignmentBitsParam();
		long alignmentCounts = Long.parseLong(sAlignmentCounts);

		try
		{
			alignmentCounts = Long.parseLong(alignmentBitsTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}
		if ((alignmentCounts < 0) || (alignmentCounts > 15))
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}

		// Shifts the count into bits 24-27; the compound |= narrows the long to int exactly, since
		// the value is at most 0x0F000000.
		alignmentCounts = alignmentCounts * 0x01000000;
		// clear the alignment counts
		m_encOptions &= 0xF0FFFFFF;
		m_encOptions |= alignmentCounts;
		
		if (!updateMotorEncoderOptions(m_encOptions))
		  return false;
		else
		{
		  motorEncoderBase.dataChanged(true);
		  return true;
		}
	}

	/**
	 * Handles a detection outcome. On failure the panel's own options word is written back and a
	 * warning shown. On success the count in bits 0-5 of the stored parameter is shown, then
	 * pushed through the normal bit-count path, which merges it into m_encOptions rather than the
	 * re-read word; alignment bits are then reset to 0 the same way.
	 */
	protected void updateEncoderReadValues(boolean success)
	{
		if( !success ) {
			updateMotorEncoderOptions( m_encOptions );
			CmeMsgBox.displayWarningDialog("Unable to detect the number of bits\n" +
					"used for this encoder.", "Unable to detect bits");
			return;
		}
		int numOfBits = this.options() & 0x3F;
		String msg = "The total number of bits detected is \n"; 
		msg += numOfBits; 
		msg += ".";
		CmeMsgBox.displayInformationDialog(msg, "Number of bits detected");
		bitCountTextField.setText(String.valueOf( numOfBits ));
		bitCountTextFieldActionPerformed();
	
		alignmentBitsTextField.setText(String.valueOf( 0 ));
		alignmentBitsActionPerformed();
	}

	private void initComponents() {
        bissButtonGroup = new ButtonGroup();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        bissBRadioButton = new JRadioButton();
        bissCRadioButton = new JRadioButton();
        advancedButton = new JButton();
        alignmentBitsLabel = new JLabel();
        alignmentBitsTextField = new JTextField();
        readConfigButton = new JButton();

        setMinimumSize(new Dimension(320, 70));
        setPreferredSize(new Dimension(320, 70));
		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");
		bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		bitCountTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bitCountTextFieldActionPerformed(evt);
			}
		});
		bitCountTextField.addFocusListener(new FocusAdapter() {
		    public void focusLost(FocusEvent evt) {
		    	bitCountTextFieldFocusLost(evt);
		    }
		});
		
		// Sharing one group lets only one be selected; bissTypeActionPerformed reads just the C
		// button.
		bissButtonGroup.add(bissBRadioButton);
		bissBRadioButton.setText("BiSS B");
		bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bissBRadioButtonActionPerformed(evt);
			}
		});
		bissButtonGroup.add(bissCRadioButton);
		bissCRadioButton.setText("BiSS C");
		bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissCRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bissCRadioButtonActionPerformed(evt);
			}
		});

		advancedButton.setText("Advanced");
		advancedButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				advancedButtonActionPerformed(evt);
			}
		});
		alignmentBitsLabel.setDisplayedMnemonic('c');
		alignmentBitsLabel.setText("Number of Alignment Bits:");
    alignmentBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    alignmentBitsTextField.setText("0");

    alignmentBitsTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                alignmentBitsTextFieldActionPerformed(evt);
            }
        });
    alignmentBitsTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent evt) {
            alignmentBitsTextFieldFocusLost(evt);
        }
    });
    readConfigButton.setText("Detect Bits");
    readConfigButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
    readConfigButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	readConfigButtonActionPerformed(evt);
            }
        });

    GroupLayout layout = new GroupLayout( this );
		this.setLayout(layout);
		// Two rows share one leading column: bits and alignment fields (38 and 37 pixels wide) on
		// top, radio buttons with Detect Bits and Advanced below; the trailing gap absorbs extra
		// width.
		layout.setHorizontalGroup (layout.createParallelGroup (GroupLayout.LEADING)
		  .add (layout.createSequentialGroup()
        .add (layout.createParallelGroup (GroupLayout.LEADING)
        .add (layout.createSequentialGroup ()
          .add (bitsLabel)
          .addPreferredGap (LayoutStyle.RELATED)
          .add (bitCountTextField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
          .add (18,18,18)
          .add (alignmentBitsLabel)
          .addPreferredGap (LayoutStyle.RELATED)
          .add (alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
        .add (layout.createSequentialGroup()
          .add (bissBRadioButton)
          .add (6, 6, 6)
          .add (bissCRadioButton)
          .addPreferredGap (LayoutStyle.RELATED)
          .add (readConfigButton)
          .addPreferredGap (LayoutStyle.RELATED)
          .add (advancedButton)))
        .addContainerGap (GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
		// The stretchable gap between the baseline-aligned rows pushes the button row down when
		// the panel is taller than needed.
		layout.setVerticalGroup (layout.createParallelGroup (GroupLayout.LEADING)
		  .add (layout.createSequentialGroup ()
        .addContainerGap()
        .add (layout.createParallelGroup (GroupLayout.BASELINE)
          .add (bitsLabel)
          .add (bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add (alignmentBitsLabel)
          .add (alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap (LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add (layout.createParallelGroup(GroupLayout.BASELINE)
          .add (bissBRadioButton)
          .add (bissCRadioButton)
          .add (advancedButton)
          .add (readConfigButton))
        .addContainerGap())
    );
	}

	private void bissCRadioButtonActionPerformed(ActionEvent evt)
	{
		bissTypeActionPerformed();
	}

	private void bissBRadioButtonActionPerformed(ActionEvent evt)
	{
		bissTypeActionPerformed();
	}

	/**
	 * Skipped while inhibited or when the text equals the current count; the comparison is on
	 * strings, so "08" against 8 still validates. A rejected value pulls focus back.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
		  return;
		if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
		  return;
		if (!bitCountTextFieldActionPerformed())
		  bitCountTextField.requestFocus();
	}

	/**
	 * After a successful Enter, the focus-lost that follows finds the text equal to the stored
	 * count and returns early.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt) {
		if( bitCountTextFieldActionPerformed() )
		  bitCountTextField.transferFocus();
	}

	private JRadioButton bissBRadioButton;
  private JRadioButton bissCRadioButton;
	private ButtonGroup bissButtonGroup;
  private JLabel bitsLabel;
    private JTextField bitCountTextField;
	private JButton advancedButton;
	private JLabel alignmentBitsLabel;
  private JTextField alignmentBitsTextField;
    private JButton readConfigButton;

	/**
	 * Downshift is read only on capable amplifiers, from 425 instead of 424 when the options
	 * parameter id is 299; otherwise 0 is passed with the current options.
	 */
	private void advancedButtonActionPerformed(ActionEvent evt) {
		bissAdvancedDialog.pack();
		bissAdvancedDialog.setLocation(Utility.getCenterScreenLoc(motorEncoderBase.getSize(),bissAdvancedDialog.getSize(), motorEncoderBase.getLocation()));
		short downShiftBits = 0;
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable())
		{
			downShiftBits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 424, (short)0));	
			if( m_paramEncoderOptions == 299 ) {
				downShiftBits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 425, (short)0));
			}
		}
		bissAdvancedDialog.setCurrentOptions(m_encOptions, 0L, downShiftBits);
		bissAdvancedDialog.show();
	}

	private void alignmentBitsTextFieldActionPerformed(ActionEvent evt) {
		if( alignmentBitsActionPerformed() )
		  alignmentBitsTextField.transferFocus();
	}

  private void alignmentBitsTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents)
      return;
    if (getAlignmentBitsParam().compareToIgnoreCase(alignmentBitsTextField.getText()) == 0)
       return;
    if (!alignmentBitsActionPerformed())
      alignmentBitsTextField.requestFocus();
  }

	/**
	 * Reuses the id test that selects downshift parameter 425 to tell motorEncoderBase which
	 * encoder to read.
	 */
	private void readConfigButtonActionPerformed(ActionEvent evt) {
		boolean isLoad = false;
		if( m_paramEncoderOptions == 299 ) {
			isLoad = true;
		}
		this.motorEncoderBase.readBissSettings( isLoad );
	}
}
