/*
 * Swing panel that edits a BiSS encoder's options parameter, which it holds as one packed integer:
 * the low six bits hold the bit count, bits 24 to 27 hold the alignment bits, and bits 0x10000 and
 * 0x100000 mark BiSS C. updateBissEncoderOptions loads a drive value into m_encoderOptions and the
 * widgets. Each edit handler checks its field, patches only its own bit range in that mask, and
 * passes the whole mask to updateMotorEncoderOptions. That method writes the mask to the
 * amplifier, records an undo command, and reloads the drive's value if the write is refused.
 * m_inhibitGuiEvents is raised while warnings are shown or widgets are set from code, so the
 * focus-lost handlers ignore those events.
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

public class EncoderBissLinearPanel extends CME2Panel {

	/**
	 * Owner panel; it is told when data changes and supplies the size and position used to centre
	 * the advanced dialog.
	 */
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Local copy of the packed options word; every edit patches this copy before writing it to the
	 * drive.
	 */
	private int m_encoderOptions;
	/**
	 * The constructor always replaces this initial id and the options id below with the ids it is
	 * given.
	 */
	private short m_paramEncoderCounts = 98; // 0x62
	private short m_paramEncoderOptions = 298; // 0x12A
	BissAdvancedSettingsDialog bissAdvancedDialog;

	/** Creates new form BISS Linear Panel */
	public EncoderBissLinearPanel(MotorEncoderBase mBase, short countsParamId,
			short optionsParamId) {
		this.motorEncoderBase = mBase;
		this.m_paramEncoderCounts = countsParamId;
		this.m_paramEncoderOptions = optionsParamId;
		initComponents();
		// Built after initComponents and reused by every Advanced click; it gets a reference to
		// this panel.
		bissAdvancedDialog = new BissAdvancedSettingsDialog(motorEncoderBase,
				"Advanced BiSS Settings", true, this);
	}

	/**
	 * Replaces the whole mask at once, not a single field, then pushes it to the drive; on
	 * rejection the drive value has already been reloaded, so it returns early.
	 */
	protected void updateAdvancedOptions(int newVal) {
		m_encoderOptions = newVal;
		if (!updateMotorEncoderOptions(m_encoderOptions))
			return;
		this.motorEncoderBase.dataChanged(true);
	}

	/**
	 * newValue must be a decimal integer string. The flag stays raised until the end, so setText
	 * and setSelected calls here are not treated as user edits.
	 */
	protected void updateBissEncoderOptions(String newValue) {
		m_inhibitGuiEvents = true;
		m_encoderOptions = Integer.parseInt(newValue);

		// extract the position bits per revolution
		int bits = m_encoderOptions & 0x3F;
		bitCountTextField.setText(String.valueOf(bits));

		// extract the alignment bits
		alignmentBitsTextField.setText(getAlignmentBitsParam());

		// extract the BiSS C flag
		boolean bissCOption = (m_encoderOptions & 0x10000) == 0x10000;
		// are we a BiSS C and is it supported
		if (bissCOption
				& MainApplication.progMgr.ampInUse.features
						.isBissCEncoderSupported()) {
			bissCRadioButton.setSelected(true);
		} else {
			bissBRadioButton.setSelected(true);
		}

		// The C button is greyed out whenever the amplifier lacks support, whatever the stored
		// flag says.
		bissCRadioButton
				.setEnabled(MainApplication.progMgr.ampInUse.features
						.isBissCEncoderSupported());
		
		m_inhibitGuiEvents = false;
	}

	private String getBitsPerRevParam() {
		return Integer.toString(m_encoderOptions & 0x3F);
	}

	/**
	 * Returns true only if the text parses, lies in 2..63, and the drive accepts the new mask. On
	 * any failure the field is reset to the count held in the mask.
	 */
	protected boolean bitCountTextFieldActionPerformed() {
		String bitsPerRev = getBitsPerRevParam();

		int cyc;
		try {
			cyc = Integer.parseInt(this.bitCountTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			this.bitCountTextField.setText(bitsPerRev);
			return false;
		}

		// check range
		if (cyc < 2) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values greater than 2.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			this.bitCountTextField.setText(bitsPerRev);
			return false;

		}
		if (cyc > 63) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values less than 64.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			this.bitCountTextField.setText(bitsPerRev);
			return false;
		}

		// set this value in the option mask
		m_encoderOptions &= ~0x3F;
		m_encoderOptions |= cyc;

		if (!updateMotorEncoderOptions(m_encoderOptions))
			return false;

		return true;
	}

	/**
	 * A null reply from setParameterLocalValue means the drive took the value, so that path marks
	 * data changed, stores an undo entry and refreshes the GUI. Any other reply is shown as the
	 * warning text, and the drive's current value is read back so the widgets and m_encoderOptions
	 * match it again.
	 */
	private boolean updateMotorEncoderOptions(int value) {
		String errorMsg;
		// reflect the change in the drive
		errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
				m_paramEncoderOptions, String.valueOf(value), (short) 0);
		if (errorMsg == null) {
			motorEncoderBase.dataChanged(true);
			// add an undo command
			undoCmdList.add(new UndoCommand(uniqueId.getNext(),
					m_paramEncoderOptions, String.valueOf(value), (short) 0));
			updateGUI(m_paramEncoderOptions, String.valueOf(value));
		} else {
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			// get current value from drive and set on the GUI
			updateBissEncoderOptions(MainApplication.progMgr.ampInUse
					.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
			return false;
		}
		return true;
	}

	/**
	 * Bits 8 to 12 hold a power of two. Example: options 0x0300 gives field 3, so this returns
	 * "8".
	 */
	private String getTurnsParam() {
		int turns = m_encoderOptions & 0x1f00;
		turns /= (1 << 8);
		turns = (int) Math.pow(2, turns);
		return Integer.toString(turns);
	}

	/**
	 * Both C bits are set or cleared together; the drive write runs whichever button fired.
	 */
	private void bissTypeActionPerformed() {
		if (bissCRadioButton.isSelected()) {
			this.m_encoderOptions |= 0x10000;
			// BiSS C also sets bit 0x100000
			this.m_encoderOptions |= 0x100000;
		} else {
			this.m_encoderOptions &= ~0x10000;
			this.m_encoderOptions &= ~0x100000;
		}

		updateMotorEncoderOptions(this.m_encoderOptions);
	}

	/**
	 * Dividing by 2^24 moves bits 24 to 27 down. Example: 0x05000000 becomes 5. The mask keeps the
	 * value non-negative, so the division acts as a shift.
	 */
	private String getAlignmentBitsParam() {
		int alignmentCounts = m_encoderOptions & 0xF000000;
		alignmentCounts /= (1 << 24);
		return Integer.toString(alignmentCounts);
	}

	/**
	 * Same contract as the bit-count handler, but for the alignment field in bits 24 to 27 and the
	 * range 0..15.
	 */
	private boolean alignmentBitsActionPerformed() {
		String sAlignmentCounts = getAlignmentBitsParam();
		long alignmentCounts = Long.parseLong(sAlignmentCounts);
		try {
			alignmentCounts = Long.parseLong(this.alignmentBitsTextField
					.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			// set the value back
			this.alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}
		// check range
		if (alignmentCounts >= 0 && alignmentCounts <= 0xF) {
			// 15 << 24 is 0x0F000000, so after the range check the value fits the int mask when
			// the compound OR narrows it.
			alignmentCounts <<= 24;
			// set the value in the option params
			this.m_encoderOptions &= 0xF0FFFFFF;
			this.m_encoderOptions |= alignmentCounts;

			if (!updateMotorEncoderOptions(this.m_encoderOptions))
				return false;

			motorEncoderBase.dataChanged(true);
			return true;
		} else {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			// set the value back
			this.alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}
	}

	private void initComponents() {
		this.bissButtonGroup = new ButtonGroup();
		this.bitsLabel = new JLabel();
		this.bitCountTextField = new JTextField();
		this.bissBRadioButton = new JRadioButton();
		this.bissCRadioButton = new JRadioButton();
		this.advancedButton = new JButton();
		this.alignmentBitsLabel = new JLabel();
		this.alignmentBitsTextField = new JTextField();

		// Minimum and preferred size are both fixed at 260x70.
		setMinimumSize(new Dimension(260, 70));
		setPreferredSize(new Dimension(260, 70));

		this.bitsLabel.setDisplayedMnemonic('b');
		this.bitsLabel.setText("Bits:");

		this.bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		this.bitCountTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bitCountTextFieldActionPerformed(evt);
			}
		});
		this.bitCountTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				bitCountTextFieldFocusLost(evt);
			}
		});

		this.bissButtonGroup.add(this.bissBRadioButton);
		this.bissBRadioButton.setText("BiSS B");
		this.bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0,
				0, 0));
		this.bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		this.bissBRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bissBRadioButtonActionPerformed(evt);
			}
		});

		this.bissButtonGroup.add(this.bissCRadioButton);
		this.bissCRadioButton.setText("BiSS C");
		this.bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0,
				0, 0));
		this.bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
		this.bissCRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bissCRadioButtonActionPerformed(evt);
			}
		});

		this.advancedButton.setText("Advanced");
		this.advancedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				advancedButtonActionPerformed(evt);
			}
		});

		this.alignmentBitsLabel.setDisplayedMnemonic('c');
		this.alignmentBitsLabel.setText("Number of Alignment Bits:");

		this.alignmentBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Starts at "0" until updateBissEncoderOptions loads the drive value.
		this.alignmentBitsTextField.setText("0");
		this.alignmentBitsTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				alignmentBitsTextFieldActionPerformed(evt);
			}
		});
		this.alignmentBitsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				alignmentBitsTextFieldFocusLost(evt);
			}
		});

		// Two rows: the bit and alignment fields on top, and the B/C radio buttons with the
		// Advanced button below. A stretchable gap between the rows takes up any extra height.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout
								.createSequentialGroup()
								.add(layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(layout
												.createSequentialGroup()
												.add(bitsLabel)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(bitCountTextField,
														GroupLayout.PREFERRED_SIZE,
														38,
														GroupLayout.PREFERRED_SIZE)
												.add(18, 18, 18)
												.add(alignmentBitsLabel)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
										.add(layout
												.createSequentialGroup()
												.add(bissBRadioButton)
												.add(29, 29, 29)
												.add(bissCRadioButton)
												.add(30, 30, 30)
												.add(advancedButton)))
								.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(bitsLabel)
								.add(bitCountTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.add(alignmentBitsLabel)
								.add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout
								.createParallelGroup(GroupLayout.BASELINE)
								.add(bissBRadioButton)
								.add(bissCRadioButton)
								.add(advancedButton)).addContainerGap()));
	}

	private void bissCRadioButtonActionPerformed(ActionEvent evt) {
		bissTypeActionPerformed();
	}

	private void bissBRadioButtonActionPerformed(ActionEvent evt) {
		bissTypeActionPerformed();
	}

	/**
	 * Skips the write when text matches the value in the mask, so tabbing through or leaving after
	 * Enter does not write again. A failed edit pulls focus back so the user has to correct it.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;

		if (getBitsPerRevParam().compareToIgnoreCase(
				this.bitCountTextField.getText()) == 0)
			return;

		if (!bitCountTextFieldActionPerformed()) {
			this.bitCountTextField.requestFocus();
		}
	}

	/**
	 * Enter validates and writes; focus moves on only if the edit succeeded.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt) {
		if (bitCountTextFieldActionPerformed())
			this.bitCountTextField.transferFocus();
	}

	private void advancedButtonActionPerformed(ActionEvent evt) {
		// Packed before positioning, so getSize gives the laid-out size that is used for centring.
		bissAdvancedDialog.pack();
		bissAdvancedDialog.setLocation(Utility.getCenterScreenLoc(
				this.motorEncoderBase.getSize(),
				this.bissAdvancedDialog.getSize(),
				this.motorEncoderBase.getLocation()));
		// Passes the current mask, plus 0L as the second value, each time the dialog opens, so it
		// shows the latest edits.
		bissAdvancedDialog.setCurrentOptions(this.m_encoderOptions, 0L);
		bissAdvancedDialog.show();
	}

	private void alignmentBitsTextFieldActionPerformed(ActionEvent evt) {
		if (alignmentBitsActionPerformed())
			this.alignmentBitsTextField.transferFocus();
	}

	/**
	 * Same guards as the bit-count focus handler: ignore events raised from code, skip unchanged
	 * text, and keep focus after a failed edit.
	 */
	private void alignmentBitsTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;

		if (getAlignmentBitsParam().compareToIgnoreCase(
				this.alignmentBitsTextField.getText()) == 0)
			return;

		if (!alignmentBitsActionPerformed()) {
			this.alignmentBitsTextField.requestFocus();
		}
	}

	// Variables declaration - do not modify
	private JButton advancedButton;
	private JLabel alignmentBitsLabel;
	private JTextField alignmentBitsTextField;
	private JRadioButton bissBRadioButton;
	private ButtonGroup bissButtonGroup;
	private JRadioButton bissCRadioButton;
	private JTextField bitCountTextField;
	private JLabel bitsLabel;

}
