/*
 * Swing panel that edits a rotary EnDat encoder's settings, which live in three amplifier
 * parameters: the counts parameter, the options word and parameter 103, the interpolation index.
 * updateEndateEncoderOptions loads the stored options word into every field. Each edit handler
 * checks its field, merges the value into the options word through updateMotorEncoderOptions, and
 * then recomputes the derived counts. Counts per rev are 2^(bits − ignored bits), or 4·2^index of
 * the line-count combo when incremental sin/cos is on. The inherited m_inhibitGuiEvents flag is
 * raised during programmatic updates and warning dialogs so the listeners skip those events.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class EncoderEndatRotaryPanel extends CME2Panel
{
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Defaults only; the constructor always replaces both parameter ids with the ones passed in.
	 */
	private short m_paramEncoderCounts = 98;
	private short m_paramEncoderOptions = 298;
	/**
	 * Entry i is 2^i, so a combo index converts straight to a line count; incremental counts are
	 * four times the line count.
	 */
	protected String[] m_analogValues = { "1", "2", "4", "8", "16", "32", "64", "128", "256", "512", "1024", "2048",
			"4096", "8192", "16384" };
	private JComboBox analogBitsComboBox;
	private JTextField bitCountTextField;
	private JLabel bitsLabel;
	private JTextField countsTextField;
	private JLabel countsToIgnoreLabel;
	private JTextField countsToIgnoreTextField;
	private JCheckBox endatAnalogCheckBox;
	private JLabel incrementalCountsLabel;
	private JTextField incrementalCountsTextField;
	private JLabel interpolaationLabel;
	private JTextField interpolateResultsTextField;
	private JComboBox interpolationComboBox;
	private JLabel interpolationCountsLabel;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JLabel jLabel7;
	private JLabel lineCountLabel;
	private JLabel numberOfRevsLabel;
	private JTextField turnsTextField;

	public EncoderEndatRotaryPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId)
	{
		motorEncoderBase = mBase;
		m_paramEncoderCounts = countsParamId;
		m_paramEncoderOptions = optionsParamId;
		initComponents();
		// Listeners return early while the flag is set, so filling the combos below does not write
		// parameters.
		m_inhibitGuiEvents = true;
		Utility.setupComboBox(interpolationComboBox, MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
		Utility.setupComboBox(analogBitsComboBox, m_analogValues);
		m_inhibitGuiEvents = false;
		// Runs after initComponents, because it hides components that initComponents creates.
		myInit();
	}

	/**
	 * Shows the ignore-bits label and field only when the amplifier features report EnDat
	 * ignore-bit support; otherwise they stay hidden.
	 */
	private void myInit()
	{
		boolean vis = false;
		if (MainApplication.progMgr.ampInUse.features.doesEndatSupportIgnoreBits())
		{
			vis = true;
		}
		countsToIgnoreLabel.setVisible(vis);
		countsToIgnoreTextField.setVisible(vis);
	}

	/**
	 * Shows or hides the line-count, interpolation and incremental-count controls together, which
	 * are used only when options bit 16 (incremental sin/cos) is set.
	 */
	protected void enableAnalogEndatComponents(boolean isVisible)
	{
		lineCountLabel.setVisible(isVisible);
		analogBitsComboBox.setVisible(isVisible);
		jLabel7.setVisible(isVisible);
		interpolaationLabel.setVisible(isVisible);
		interpolationCountsLabel.setVisible(isVisible);
		incrementalCountsLabel.setVisible(isVisible);
		interpolationComboBox.setVisible(isVisible);
		incrementalCountsTextField.setVisible(isVisible);
		incrementalCountsLabel.setVisible(isVisible);
		interpolateResultsTextField.setVisible(isVisible);
	}

	/**
	 * Refreshes the whole panel from an options word given as a decimal string. It is called with
	 * the stored value after a rejected write so the fields match the amplifier again. Example:
	 * "65560" (0x10018) gives 24 bits and sets the analog check box.
	 */
	protected void updateEndateEncoderOptions(String newValue)
	{
		m_inhibitGuiEvents = true;
		// The low six bits are the EnDat bit count, 0 to 63.
		String endatBits = String.valueOf(Integer.parseInt(newValue) & 0x3F);
		long bits = Long.parseLong(endatBits);
		// Out-of-range counts only change what is displayed here: the field shows 8, but nothing
		// is written back.
		if ((bits < 2) || (bits > 46))
		{
			bits = 8;
			endatBits = "8";
		}
		bitCountTextField.setText(endatBits);
		// The ignore count is read from the stored options word, not from newValue. Example: 24
		// bits with 4 ignored gives 2^20 = 1048576 counts per rev.
		bits -= getIgnoreCounts();
		if (bits < 0)
		{
			bits = 0;
		}
		// Math.pow is exact for these integer powers of two, so the round does not alter the
		// value.
		bits = Math.round(Math.pow(2, bits));
		// Clamps to Integer.MAX_VALUE because the counts parameter is later parsed as an int; 40
		// bits with none ignored gives 2^40, which is shown as 2147483647.
		if (bits > 2147483647L)
		{
			bits = 2147483647L;
		}
		countsTextField.setText(String.valueOf(bits));
		turnsTextField.setText(getTurnsParam());
		// Without analog support the check box is cleared and disabled, so the branch below always
		// takes the EnDat counts path.
		if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported())
		{
			endatAnalogCheckBox.setEnabled(true);
			hasAnalog(newValue);
		}
		else
		{
			endatAnalogCheckBox.setEnabled(false);
			endatAnalogCheckBox.setSelected(false);
			enableAnalogEndatComponents(false);
		}
		// Picks which value is written to the counts parameter: the sin/cos incremental counts or
		// the EnDat counts per rev.
		if (endatAnalogCheckBox.isSelected())
		{
			setAnalogMotorCounts();
		}
		else
		{
			setEndatMotorCounts();
		}
		countsToIgnoreTextField.setText(getIgnoreCountsParam());
		m_inhibitGuiEvents = false;
	}

	/**
	 * Syncs the check box, the analog controls and the interpolation combo from options bit 16 and
	 * parameter 103. It only runs inside updateEndateEncoderOptions, so the flag is set and the
	 * combo listener ignores setSelectedIndex.
	 */
	private void hasAnalog(String newValue)
	{
		endatAnalogCheckBox.setSelected((Integer.parseInt(newValue) & 0x10000) == 65536);
		enableAnalogEndatComponents((Integer.parseInt(newValue) & 0x10000) == 65536);
		int val = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0));
		// A stored index beyond the combo's list falls back to the first entry.
		if (val >= interpolationComboBox.getItemCount())
		{
			val = 0;
		}
		interpolationComboBox.setSelectedIndex(val);
	}

	/**
	 * Used when sin/cos is first enabled; incremental counts above 8192 from the EnDat path are
	 * reset to 1024 before they are written.
	 */
	private void setAnalogMotorCountsDefault()
	{
		if (Long.parseLong(incrementalCountsTextField.getText()) > 8192)
		{
			incrementalCountsTextField.setText("1024");
		}
		setAnalogMotorCounts();
	}

	/**
	 * Derives the line-count combo index from the incremental counts and then writes those counts.
	 * Example: 1024 / 4 = 256, log2 gives 8, and entry 8 of m_analogValues is "256". Counts must
	 * be powers of two from 4 to 65536 so the index lands on one of the 15 entries.
	 */
	private void setAnalogMotorCounts()
	{
		int counts = Integer.parseInt(incrementalCountsTextField.getText());
		counts /= 4;
		counts = (int) Math.round(Math.log(counts) / Math.log(2));
		analogBitsComboBox.setSelectedIndex(counts);
		if (updateMotorParam(incrementalCountsTextField))
		{
			// Only refreshes the interpolated result when the amplifier accepted the counts.
			setInterpolatedCounts();
		}
	}

	/**
	 * In EnDat mode the incremental field just mirrors counts per rev, so the interpolated result
	 * follows the EnDat resolution.
	 */
	private void setEndatMotorCounts()
	{
		incrementalCountsTextField.setText(countsTextField.getText());
		updateMotorParam(countsTextField);
		setInterpolatedCounts();
	}

	/**
	 * Writes the field's text to the counts parameter. On success it marks the data changed and
	 * refreshes unit conversion and the local velocity, because both depend on counts. On
	 * rejection it puts the stored value back and shows the amplifier's error text.
	 */
	private boolean updateMotorParam(JTextField textField)
	{
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(this.m_paramEncoderCounts, textField.getText(), (short) 0);
		if (errorMsg == null)
		{
			this.motorEncoderBase.dataChanged(true);
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			this.motorEncoderBase.updateLocalVelocity();
			return true;
		}
		textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		return false;
	}

	/**
	 * Returns the stored bit count as text. The focus-lost handler compares it with the field so
	 * an unchanged value is not written again.
	 */
	private String getEndatBitsParam()
	{
		return String.valueOf(Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(this.m_paramEncoderOptions, (short) 0)) & 0x3F);
	}

	/**
	 * Validates the bit field, 2 to 46, and on any failure restores the stored value and returns
	 * false so the caller keeps focus on the field.
	 */
	protected boolean bitCountTextFieldActionPerformed()
	{
		String endatBits = getEndatBitsParam();

		int cyc;
		try
		{
			cyc = Integer.parseInt(bitCountTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			// The flag is raised around the modal warning so the focus loss it causes does not run
			// the focus-lost validation again.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(endatBits);
			return false;
		}
		if (cyc < 2)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(endatBits);
			return false;
		}
		if (cyc > 46)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than 47.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(endatBits);
			return false;
		}
		int value = options();
		// An options word of -1 is treated as empty before bits are merged in.
		if (value == -1)
		{
			value = 0;
		}
		// Clears bits 0-5 and ORs in the new count; the other fields of the word keep their
		// values.
		value &= 0xFFFFFFC0;
		value |= cyc;
		// Keeps ignore bits below bits − 1. Example: 4 ignored with a new count of 5 gives 4 ≥ 4,
		// so bits 20-23 are cleared and the field shows 0.
		if (getIgnoreCounts() >= cyc - 1)
		{
			value &= 0xFF0FFFFF;
			m_inhibitGuiEvents = true;
			countsToIgnoreTextField.setText("0");
			m_inhibitGuiEvents = false;
		}
		if (!updateMotorEncoderOptions(value))
		{
			return false;
		}
		// Reads back the stored word instead of using cyc, so the display shows what the amplifier
		// holds.
		value = options();
		value &= 0x3F;
		updateLineCount(value);
		return true;
	}

	/**
	 * Writes a whole options word. On success it marks data changed, records an UndoCommand with
	 * the new value and calls updateGUI. On rejection it warns and reloads every field from the
	 * stored word.
	 */
	private boolean updateMotorEncoderOptions(int value)
	{
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(this.m_paramEncoderOptions, String.valueOf(value), (short) 0);
		if (errorMsg == null)
		{
			this.motorEncoderBase.dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), this.m_paramEncoderOptions, String.valueOf(value), (short) 0));

			updateGUI(this.m_paramEncoderOptions, String.valueOf(value));
			return true;
		}
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		updateEndateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(this.m_paramEncoderOptions, (short) 0));
		return false;
	}

	/**
	 * Recomputes counts per rev from a bit count minus the stored ignore bits, with the same
	 * clamping as updateEndateEncoderOptions. It writes the counts parameter only in EnDat mode;
	 * in sin/cos mode the incremental counts stay in charge.
	 */
	private void updateLineCount(int bitVal)
	{
		bitVal -= getIgnoreCounts();
		if (bitVal < 0)
		{
			bitVal = 0;
		}
		long lVal = Math.round(Math.pow(2, bitVal));
		if (lVal > 2147483647L)
		{
			lVal = 2147483647L;
		}
		countsTextField.setText(String.valueOf(lVal));
		if (!endatAnalogCheckBox.isSelected())
		{
			setEndatMotorCounts();
		}
	}

	/**
	 * Interpolated counts = incremental counts · 2^interpolation index. Example: 1024 at index 3
	 * gives 8192. Text that is not an integer shows 0.
	 */
	protected void setInterpolatedCounts()
	{
		long newCounts = 0;
		try
		{
			newCounts = Integer.parseInt(incrementalCountsTextField.getText());
			int i = interpolationComboBox.getSelectedIndex();

			newCounts = (long) (Math.pow(2, i) * newCounts);
		}
		catch (NumberFormatException ee)
		{
		}
		interpolateResultsTextField.setText(Long.toString(newCounts));
	}

	/**
	 * Writes the interpolation combo index to parameter 103. On success it refreshes units and
	 * velocity, as a counts change does. On rejection it reselects the previously stored index.
	 */
	protected boolean interpolationComboBox_actionPerformed()
	{
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, Integer.toString(interpolationComboBox.getSelectedIndex()), (short) 0);
		if (errorMsg == null)
		{
			motorEncoderBase.dataChanged(true);

			String newData = Integer.toString(interpolationComboBox.getSelectedIndex());
			updateGUI((short) 103, newData);
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			return true;
		}

		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		interpolationComboBox.setSelectedIndex(Integer.parseInt(presentValue));
		return false;
	}

	public JTextField getIncrementalCountsTextField()
	{
		return incrementalCountsTextField;
	}

	/**
	 * Bits 8-12 hold log2 of the turns. Example: 0x0C00 masks to 12 after dividing by 256, giving
	 * 4096 turns.
	 */
	private String getTurnsParam()
	{
		int turns = options();
		turns &= 0x1F00;
		turns /= 256;
		turns = (int) Math.pow(2, turns);
		return String.valueOf(turns);
	}

	/**
	 * Accepts only powers of two from 1 to 65536 and stores the exponent in bits 8-12. Example:
	 * 4096 → log2 12 → 12·256 = 0x0C00.
	 */
	private boolean turnsTextAction()
	{
		String sTurns = getTurnsParam();
		int turns = Integer.parseInt(sTurns);
		try
		{
			turns = Integer.parseInt(turnsTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}
		if ((turns >= 1) && (turns <= 65536))
		{
			// Non-powers are caught by the remainder: for 3, log2 is 1.585, it rounds to 2, and
			// IEEEremainder gives −0.415, which is rejected. For 1 the remainder of 0 by 0 is NaN,
			// which fails both comparisons, so exponent 0 is accepted.
			double dTurns = Math.log(turns) / Math.log(2);
			turns = (int) Math.round(dTurns);
			dTurns = Math.IEEEremainder(dTurns, turns);
			if ((dTurns > 0.0D) || (dTurns < 0.0D))
			{
				m_inhibitGuiEvents = true;
				CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
				m_inhibitGuiEvents = false;
				turnsTextField.setText(sTurns);
				return false;
			}
			int value = options();
			if (value == -1)
			{
				value = 0;
			}
			turns *= 256;
			// Clears bits 8-12 before ORing in the exponent; 65536 gives 16·256 = 0x1000, which
			// still fits the mask.
			value &= 0xFFFFE0FF;
			value |= turns;
			if (!updateMotorEncoderOptions(value))
			{
				return false;
			}
			this.motorEncoderBase.dataChanged(true);

			return true;
		}
		m_inhibitGuiEvents = true;
		CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 65536.", "Parameter Error");
		m_inhibitGuiEvents = false;
		turnsTextField.setText(sTurns);
		return false;
	}

	/**
	 * Encoder options word: bits 0-5 hold the EnDat bit count, bits 8-12 the
	 * log2 of the turns, bit 16 enables incremental sin/cos and bits 20-23 hold
	 * the number of bits to ignore.
	 */
	private int options()
	{
		// Any other bits of the word are carried through unchanged by the handlers that rewrite
		// one field.
		return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(this.m_paramEncoderOptions, (short) 0));
	}

	/**
	 * Masks bits 20-23 and divides by 2^20, giving 0 to 15.
	 */
	private int getIgnoreCounts()
	{
		int ignoreCounts = options();
		ignoreCounts &= 0xF00000;
		ignoreCounts /= 1048576;
		return ignoreCounts;
	}

	private String getIgnoreCountsParam()
	{
		return Integer.toString(getIgnoreCounts());
	}

	/**
	 * Validates the ignore-bit field and stores it in bits 20-23, then recomputes counts per rev
	 * with the new shift.
	 */
	private boolean countsToIgnoreActionPeromed()
	{
		String sIgnoreCounts = getIgnoreCountsParam();
		long ignoreCounts = Long.parseLong(sIgnoreCounts);
		try
		{
			ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(sIgnoreCounts);
			return false;
		}
		// The limit of 15 matches the four bits the field occupies.
		if ((ignoreCounts < 0L) || (ignoreCounts > 15L))
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(sIgnoreCounts);
			return false;
		}
		int numBits = options();
		numBits &= 0x3F;
		// Needs ignore + 1 < bits. Example: with 8 bits the most that can be ignored is 6, leaving
		// 2^2 = 4 counts per rev.
		if (ignoreCounts + 1L >= numBits)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText(sIgnoreCounts);
			return false;
		}
		// Multiplying by 2^20 shifts the count into bits 20-23, and the mask clears that field
		// first.
		ignoreCounts *= 1048576L;
		int newEncoderOptions = options() & 0xFF0FFFFF;
		newEncoderOptions = (int) (newEncoderOptions | ignoreCounts);
		if (!updateMotorEncoderOptions(newEncoderOptions))
		{
			return false;
		}
		int value = options();
		value &= 0x3F;
		updateLineCount(value);
		this.motorEncoderBase.dataChanged(true);
		return true;
	}

	/**
	 * Creates the controls, wires each listener to a handler method and arranges them with
	 * GroupLayout. The "jTextField1" and "Item" texts are placeholders that the constructor and
	 * updateEndateEncoderOptions replace.
	 */
	private void initComponents()
	{
		this.bitsLabel = new JLabel();
		this.jLabel2 = new JLabel();
		this.countsTextField = new JTextField();
		this.interpolationComboBox = new JComboBox<Object>();
		this.incrementalCountsTextField = new JTextField();
		this.jLabel3 = new JLabel();
		this.bitCountTextField = new JTextField();
		this.numberOfRevsLabel = new JLabel();
		this.turnsTextField = new JTextField();
		this.jLabel5 = new JLabel();
		this.endatAnalogCheckBox = new JCheckBox();
		this.lineCountLabel = new JLabel();
		this.analogBitsComboBox = new JComboBox<Object>();
		this.jLabel7 = new JLabel();
		this.incrementalCountsLabel = new JLabel();
		this.interpolaationLabel = new JLabel();
		this.interpolationCountsLabel = new JLabel();
		this.interpolateResultsTextField = new JTextField();
		this.countsToIgnoreLabel = new JLabel();
		this.countsToIgnoreTextField = new JTextField();

		this.bitsLabel.setDisplayedMnemonic('b');
		this.bitsLabel.setText("Bits:");

		this.jLabel2.setText("counts per rev");

		this.countsTextField.setBackground(SystemColor.info);

		this.countsTextField.setEditable(false);
		// 11 is SwingConstants.TRAILING, so numbers line up on the trailing edge.
		this.countsTextField.setHorizontalAlignment(11);
		this.countsTextField.setText("jTextField1");
		this.countsTextField.setBorder(null);
		this.countsTextField.setFocusable(false);
		this.countsTextField.setMaximumSize(new Dimension(64, 19));
		this.countsTextField.setMinimumSize(new Dimension(64, 19));
		this.countsTextField.setPreferredSize(new Dimension(53, 19));
		this.countsTextField.setRequestFocusEnabled(false);

		this.interpolationComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		this.interpolationComboBox.setMaximumSize(new Dimension(64, 19));
		this.interpolationComboBox.setMinimumSize(new Dimension(64, 19));
		this.interpolationComboBox.setPreferredSize(new Dimension(64, 19));
		this.interpolationComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.interpolationComboBoxActionPerformed(evt);
			}
		});
		this.incrementalCountsTextField.setBackground(SystemColor.info);

		this.incrementalCountsTextField.setEditable(false);
		this.incrementalCountsTextField.setHorizontalAlignment(11);
		this.incrementalCountsTextField.setText("jTextField1");
		this.incrementalCountsTextField.setBorder(null);
		this.incrementalCountsTextField.setFocusable(false);
		this.incrementalCountsTextField.setMaximumSize(new Dimension(64, 19));
		this.incrementalCountsTextField.setMinimumSize(new Dimension(64, 19));
		this.incrementalCountsTextField.setPreferredSize(new Dimension(53, 19));

		this.jLabel3.setText("=");

		this.bitCountTextField.setHorizontalAlignment(11);
		this.bitCountTextField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.bitCountTextFieldActionPerformed(evt);
			}
		});
		this.bitCountTextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				EncoderEndatRotaryPanel.this.bitCountTextFieldFocusLost(evt);
			}
		});
		this.numberOfRevsLabel.setDisplayedMnemonic('n');
		this.numberOfRevsLabel.setText("Number of Revolutions:");

		this.turnsTextField.setHorizontalAlignment(11);
		this.turnsTextField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.turnsTextFieldActionPerformed(evt);
			}
		});
		this.turnsTextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				EncoderEndatRotaryPanel.this.turnsTextFieldFocusLost(evt);
			}
		});
		this.jLabel5.setText("turns");

		this.endatAnalogCheckBox.setMnemonic('e');
		this.endatAnalogCheckBox.setText("Enable Incremental 1Vpp sin/cos");
		this.endatAnalogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.endatAnalogCheckBox.setMargin(new Insets(0, 0, 0, 0));
		this.endatAnalogCheckBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.endatAnalogCheckBoxActionPerformed(evt);
			}
		});
		this.lineCountLabel.setDisplayedMnemonic('C');
		this.lineCountLabel.setText("Line Count:");

		this.analogBitsComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		this.analogBitsComboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.analogBitsComboBoxActionPerformed(evt);
			}
		});
		this.jLabel7.setText("=");

		this.incrementalCountsLabel.setText("counts per rev");
		this.incrementalCountsLabel.setMaximumSize(new Dimension(80, 14));
		this.incrementalCountsLabel.setMinimumSize(new Dimension(80, 14));
		this.incrementalCountsLabel.setPreferredSize(new Dimension(80, 14));

		this.interpolaationLabel.setDisplayedMnemonic('i');
		this.interpolaationLabel.setText("Interpolation:");

		this.interpolationCountsLabel.setText("Interpolated Counts:");

		this.interpolateResultsTextField.setBackground(SystemColor.info);

		this.interpolateResultsTextField.setEditable(false);
		this.interpolateResultsTextField.setHorizontalAlignment(11);
		this.interpolateResultsTextField.setText("jTextField1");
		this.interpolateResultsTextField.setBorder(null);
		this.interpolateResultsTextField.setFocusable(false);
		this.interpolateResultsTextField.setMaximumSize(new Dimension(64, 19));
		this.interpolateResultsTextField.setMinimumSize(new Dimension(64, 19));
		this.interpolateResultsTextField.setPreferredSize(new Dimension(53, 19));

		this.countsToIgnoreLabel.setDisplayedMnemonic('c');
		this.countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

		this.countsToIgnoreTextField.setHorizontalAlignment(11);
		this.countsToIgnoreTextField.setText("0");
		this.countsToIgnoreTextField.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				EncoderEndatRotaryPanel.this.countsToIgnoreTextFieldActionPerformed(evt);
			}
		});
		this.countsToIgnoreTextField.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent evt)
			{
				EncoderEndatRotaryPanel.this.countsToIgnoreTextFieldFocusLost(evt);
			}

		});
		// In this GroupLayout the alignment constants are 1 leading, 2 trailing and 3 baseline.
		// Size -2 means preferred, -1 means default, 32767 means unbounded, and addPreferredGap(0)
		// is a related gap.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Rows: bits and turns with their counts, then ignore bits, then the sin/cos check box,
		// then the line-count, interpolation and interpolated-count controls.
		layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(layout.createParallelGroup(1)

		.add(layout.createSequentialGroup().add(this.bitsLabel).addPreferredGap(0, 13, 32767).add(this.bitCountTextField, -2, 81, -2)
				.addPreferredGap(0).add(this.jLabel3)).add(this.numberOfRevsLabel))

				.add(5, 5, 5).add(layout.createParallelGroup(2, false).add(this.turnsTextField).add(this.countsTextField, -2, 79, -2))

				.addPreferredGap(0).add(layout.createParallelGroup(1).add(this.jLabel5).add(this.jLabel2)).addContainerGap(40, 32767))

				.add(layout.createSequentialGroup().add(this.countsToIgnoreLabel).addPreferredGap(1).add(this.countsToIgnoreTextField, -2, 37, -2)
						.add(78, 78, 78))

				.add(layout.createSequentialGroup().add(layout.createParallelGroup(1, false).add(this.interpolationCountsLabel).add(this.interpolaationLabel)
						.add(layout.createSequentialGroup().add(this.lineCountLabel).addPreferredGap(0).add(this.analogBitsComboBox, -2, -1, -2)
								.addPreferredGap(0).add(this.jLabel7)))
						.addPreferredGap(0)

						.add(layout.createParallelGroup(2, false).add(this.interpolateResultsTextField, -1, -1, 32767).add(this.interpolationComboBox, 0, -1, 32767)
								.add(this.incrementalCountsTextField, -2, 80, -2))
						.addPreferredGap(0).add(this.incrementalCountsLabel, -2, 90, -2).addContainerGap())

				.add(layout.createSequentialGroup().add(this.endatAnalogCheckBox).addContainerGap()));

		layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap()

				.add(layout.createParallelGroup(1)

						.add(layout.createSequentialGroup().add(25, 25, 25).add(layout.createParallelGroup(3).add(this.turnsTextField, -2, -1, -2)
								.add(this.numberOfRevsLabel).add(this.jLabel5)))

						.add(layout.createParallelGroup(3).add(this.jLabel2).add(this.countsTextField, -2, -1, -2).add(this.jLabel3).add(this.bitsLabel)
								.add(this.bitCountTextField, -2, -1, -2)))
				.addPreferredGap(0).add(layout.createParallelGroup(3).add(this.countsToIgnoreLabel).add(this.countsToIgnoreTextField, -2, -1, -2))
				.addPreferredGap(0).add(this.endatAnalogCheckBox).add(11, 11, 11)

				.add(layout.createParallelGroup(3).add(this.incrementalCountsLabel, -2, -1, -2).add(this.incrementalCountsTextField, -2, -1, -2)
						.add(this.lineCountLabel)
						.add(this.analogBitsComboBox, -2, -1, -2).add(this.jLabel7))
				.addPreferredGap(0).add(layout.createParallelGroup(3).add(this.interpolationComboBox, -2, -1, -2).add(this.interpolaationLabel))
				.addPreferredGap(0).add(layout.createParallelGroup(3).add(this.interpolateResultsTextField, -2, -1, -2).add(this.interpolationCountsLabel))
				.addContainerGap(-1, 32767)));
	}

	/**
	 * Focus-lost handlers skip programmatic changes and unchanged text. A rejected value pulls
	 * focus back to the field, so the user must correct it before leaving.
	 */
	private void turnsTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		if (getTurnsParam().compareToIgnoreCase(turnsTextField.getText()) == 0)
		{
			return;
		}
		if (!turnsTextAction())
		{
			turnsTextField.requestFocus();
		}
	}

	/**
	 * Enter moves focus on only after a successful write; the focus-lost handler then sees
	 * matching text and does nothing.
	 */
	private void turnsTextFieldActionPerformed(ActionEvent evt)
	{
		if (turnsTextAction())
		{
			turnsTextField.transferFocus();
		}
	}

	private void bitCountTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		if (getEndatBitsParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
		{
			return;
		}
		if (!bitCountTextFieldActionPerformed())
		{
			bitCountTextField.requestFocus();
		}
	}

	/**
	 * Line-count combo index i gives 4·2^i incremental counts; index 8 gives 1024. Those counts
	 * are written to the counts parameter.
	 */
	private void analogBitsComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		int newCounts = 0;
		try
		{
			int i = analogBitsComboBox.getSelectedIndex();

			newCounts = (int) (Math.pow(2, i) * 4);
		}
		catch (NumberFormatException ee)
		{
		}
		incrementalCountsTextField.setText(Integer.toString(newCounts));
		updateMotorParam(incrementalCountsTextField);
		setInterpolatedCounts();
	}

	private void bitCountTextFieldActionPerformed(ActionEvent evt)
	{
		if (bitCountTextFieldActionPerformed())
		{
			bitCountTextField.transferFocus();
		}
	}

	/**
	 * Sets or clears options bit 16. The visible controls and the counts source change only after
	 * the amplifier accepts the new word.
	 */
	private void endatAnalogCheckBoxActionPerformed(ActionEvent evt)
	{
		int value = options();
		// An options word of -1 is treated as empty before bit 16 is set or cleared.
		if (value == -1)
		{
			value = 0;
		}
		if (endatAnalogCheckBox.isSelected())
		{
			value |= 0x10000;
			if (!updateMotorEncoderOptions(value))
			{
				return;
			}
			enableAnalogEndatComponents(true);
			setAnalogMotorCountsDefault();
		}
		else
		{
			value &= 0xFFFEFFFF;
			if (!updateMotorEncoderOptions(value))
			{
				return;
			}
			enableAnalogEndatComponents(false);
			setEndatMotorCounts();
		}
		this.motorEncoderBase.dataChanged(true);
	}

	/**
	 * Recomputes the interpolated result only after parameter 103 was accepted.
	 */
	private void interpolationComboBoxActionPerformed(ActionEvent evt)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		if (!interpolationComboBox_actionPerformed())
		{
			return;
		}
		setInterpolatedCounts();
	}

	/**
	 * Enter moves focus on only when the ignore-bit value was stored.
	 */
	private void countsToIgnoreTextFieldActionPerformed(ActionEvent evt)
	{
		if (countsToIgnoreActionPeromed())
		{
			countsToIgnoreTextField.transferFocus();
		}
	}

	/**
	 * Same guard as the other focus-lost handlers: no write for programmatic changes or text equal
	 * to the stored ignore count.
	 */
	private void countsToIgnoreTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		if (getIgnoreCountsParam().compareToIgnoreCase(countsToIgnoreTextField.getText()) == 0)
		{
			return;
		}
		if (!countsToIgnoreActionPeromed())
		{
			countsToIgnoreTextField.requestFocus();
		}
	}
}
