/*
 * Swing panel that edits a motor encoder's settings, which are held in amplifier parameters 298,
 * 98 and 103 reached through MainApplication.progMgr.ampInUse. Parameter 298 is used as a packed
 * word: the low five bits give the bit count (counts per rev = 2^bits), bits 8 to 12 give a turns
 * exponent, and bit 16 switches on the incremental sin/cos section. updateEndateEncoderOptions
 * fills the controls from a 298 value. The field, checkbox and combo handlers check the input,
 * write the parameter back, then recompute parameter 98 and the interpolated count derived from
 * it. m_inhibitGuiEvents is raised around programmatic updates and dialogs so that handlers which
 * test it return early.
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
import org.jdesktop.layout.LayoutStyle;

public class EncoderEndatRotaryPanel extends CME2Panel {
	/**
	 * Receives dataChanged and velocity-refresh calls after each successful parameter write.
	 */
	private MotorEncoderBase	motorEncoderBase;
	/**
	 * Labels for analogBitsComboBox in index order. For index k above 0 the counts written are
	 * 2^(k+7)*4, so label "256" at index 1 gives 1024 counts. Index 0 gives 2^0*4 = 4.
	 */
	protected String[] m_analogValues = {"1", "256", "512", "1024", "2048", "4096", "8192"};

	public EncoderEndatRotaryPanel( MotorEncoderBase mBase) {
		motorEncoderBase = mBase;
		initComponents();
		// Raised while the combo boxes are filled so any action event this raises returns early in
		// the handlers instead of writing parameters.
		m_inhibitGuiEvents = true;
		Utility.setupComboBox( interpolationComboBox,
				MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
		Utility.setupComboBox(analogBitsComboBox, m_analogValues);
		m_inhibitGuiEvents = false;
		// Hidden here and only exposed through getLinesTextField.
		linesTextField.setVisible(false);
	}
	
	/**
	 * Shows or hides the whole incremental/interpolation group together with the checkbox state.
	 */
	protected void enableAnalogEndatComponents( boolean isVisible) {
		lineCountLabel.setVisible( isVisible);
		analogBitsComboBox.setVisible( isVisible);
		jLabel7.setVisible( isVisible);
		interpolaationLabel.setVisible( isVisible);
		interpolationCountsLabel.setVisible( isVisible);
		incrementalCountsLabel.setVisible( isVisible);
		interpolationComboBox.setVisible( isVisible);
		incrementalCountsTextField.setVisible( isVisible);
		incrementalCountsLabel.setVisible( isVisible);
		interpolateResultsTextField.setVisible( isVisible);
	}
	
	/**
	 * Expects a parameter 298 value. A bit count outside 2..30 is shown as 8, so a field of 1
	 * displays 8 bits and 256 counts. Bits 13 gives 8192 counts per rev. Events stay inhibited
	 * throughout so setSelected and setSelectedIndex do not re-trigger writes.
	 */
	protected void updateEndateEncoderOptions( String newValue) {
		m_inhibitGuiEvents = true;
		String endatBits = String.valueOf(Integer.parseInt(newValue)&0x1F);
		long bits = Long.parseLong(endatBits);
		if( (bits < 2) || (bits > 30))
		{
			bits = 8;
			endatBits = "8";
		}
		bitCountTextField.setText(endatBits);
		bits = Math.round( Math.pow( 2, bits));
		countsTextField.setText(String.valueOf(bits));
		turnsTextField.setText( getTurnsParam());
		// Bit 16 (0x10000) of the packed word drives both the checkbox and the visibility of the
		// incremental controls.
		endatAnalogCheckBox.setSelected((Integer.parseInt(newValue)&0x0010000) == 0x10000);
		enableAnalogEndatComponents( (Integer.parseInt(newValue)&0x0010000) == 0x10000);
		
		// Parameter 103 holds the interpolation combo index directly.
		int val = Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue( 
				(short) 103, (short) 0));
		interpolationComboBox.setSelectedIndex( val);
		// Parameter 98 comes from the incremental count in analog mode, and from the 2^bits count
		// otherwise.
		if( endatAnalogCheckBox.isSelected())
		{
			setAnalogMotorCounts();
		}
		else
		{
			setEndatMotorCounts();
		}
			
		m_inhibitGuiEvents = false;
	}
	/**
	 * When switching to analog mode, a carried-over count above 8192 (for example 2^20 from the
	 * bit count) is replaced by 1024 before being written.
	 */
	private void setAnalogMotorCountsDefault() {
		if( Long.parseLong( incrementalCountsTextField.getText()) > 8192)
		{
			incrementalCountsTextField.setText( "1024");
		}
		setAnalogMotorCounts();
	}

	/**
	 * Maps the incremental count back to a combo index: 2048/4 = 512, log2 = 9, index 9-7 = 2
	 * ("512"). Results outside 7..13, such as 256 counts giving 6, fall back to index 0. The
	 * interpolated result is refreshed only when parameter 98 accepts the value.
	 */
	private void setAnalogMotorCounts() {
		int counts = Integer.parseInt( incrementalCountsTextField.getText());
		counts = counts/4;
		counts = (int) Math.round((Math.log(counts) / Math.log(2)));
		if( (counts >= 7) && (counts <= 13))
		{
			counts -= 7;
		}
		else
		{
			counts = 0;
		}
		analogBitsComboBox.setSelectedIndex( counts);
		if(updateMotorParam( incrementalCountsTextField))
			setInterpolatedCounts();
	}

	/**
	 * Copies counts per rev into the incremental field so parameter 98 and the interpolated result
	 * follow the bit count. The write result is not checked here.
	 */
	private void setEndatMotorCounts() {
		incrementalCountsTextField.setText( countsTextField.getText());
		updateMotorParam( countsTextField);
		setInterpolatedCounts();
	}
	
	/**
	 * Writes the field's text to parameter 98. On success it marks data changed and refreshes unit
	 * conversion and local velocity. On rejection it puts the stored value back into the field and
	 * shows the error. Returns whether the write was accepted.
	 */
	private boolean updateMotorParam( JTextField textField) {
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue( 
				(short) 98, 
				textField.getText(), 
				(short) 0);
		if(errorMsg == null)
		{
				motorEncoderBase.dataChanged( true);
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
				motorEncoderBase.updateLocalVelocity();
				return true;
		}
		else
		{
			textField.setText( MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 98, 
					(short) 0));
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			return false;
		}
	}

	/**
	 * Returns only the low five bits of parameter 298 as text, the form shown in
	 * bitCountTextField.
	 */
	private String getEndatBitsParam(){
		return String.valueOf(Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0))&0x1F);
	}

	/**
	 * Accepts only integers 2..30. On any rejection the field is reset to the stored bit count and
	 * false is returned. An accepted value replaces only the low five bits of 298: for example
	 * 0x10100 with 13 becomes 0x1010D. Counts per rev are then rebuilt from the value read back.
	 */
	protected boolean bitCountTextFieldActionPerformed() {
		String endatBits = getEndatBitsParam();
		int cyc;
		try
		{
			cyc = Integer.parseInt( bitCountTextField.getText());
		}
		catch( NumberFormatException ex)
		{
			// Events stay inhibited while the dialog is open so a focus-lost event it causes does
			// not re-validate the field.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", 
			"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( endatBits);
			return false;
		}
		if( cyc < 2)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 2.", 
			"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( endatBits);
			return false;
		}
		if( cyc > 30)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than 31.", 
			"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( endatBits);
			return false;
		}
		int value = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0));
		// A stored value of -1 is treated as an empty word before the bit fields are merged in.
		if( value == -1)
			value = 0;
		value &= ~0x1F;
		value |= cyc;
		if(!updateMotorEncoderOptions( value))
			return false;
		// Reads the value back rather than reusing cyc so the display matches what the amplifier
		// stored.
		value = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0));
		value &= 0x1F;
		updateLineCount( value);
		return true;
	}

	/**
	 * Writes a whole 298 word. On success it marks data changed, records an undo entry and calls
	 * updateGUI. On rejection it reloads every control from the stored 298 value so the panel
	 * shows what is actually set.
	 */
	private boolean updateMotorEncoderOptions( int value) {
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
				(short) 298, 
				String.valueOf(value),
				(short) 0);
		if(errorMsg == null)
		{
			motorEncoderBase.dataChanged( true);
			undoCmdList.add( new UndoCommand( uniqueId.getNext(), 
											(short) 298, 
											String.valueOf(value), (short) 0));
			updateGUI( (short) 298, String.valueOf(value));
			return true;
		}
		else
		{
			CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
			updateEndateEncoderOptions(MainApplication.progMgr.ampInUse.
					getParameterLocalValue((short) 298, (short) 0));
			return false;
		}
	}

	/**
	 * Shows 2^bitVal as counts per rev. Parameter 98 is only rewritten from it when the
	 * incremental mode is off, because in that mode 98 is driven by the line count combo instead.
	 */
	private void updateLineCount( int bitVal) {
		long lVal = Math.round( Math.pow( 2, (double) bitVal));
		countsTextField.setText( String.valueOf( lVal));
		if(!endatAnalogCheckBox.isSelected())
		{
			setEndatMotorCounts();
		}
	}
	
	/**
	 * Interpolated counts are the incremental count times 2^index: 2048 with index 3 gives 16384.
	 * If the field text is not a number, 0 is shown.
	 */
	protected void setInterpolatedCounts() {
		long newCounts = 0;
		try{
			newCounts = Integer.parseInt( incrementalCountsTextField.getText());
			int i = interpolationComboBox.getSelectedIndex();
			newCounts = (long) (Math.pow( 2, i) * newCounts);
		}
		catch( NumberFormatException ee){}
		interpolateResultsTextField.setText( Long.toString( newCounts));
	}
	
	/**
	 * The current value is read first so the combo can be put back if the amplifier rejects the
	 * new index. On success the new index is stored in parameter 103 and units and velocity are
	 * refreshed.
	 */
	protected boolean interpolationComboBox_actionPerformed() {
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 103, (short) 0);
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
        		(short) 103, 
        		Integer.toString( interpolationComboBox.getSelectedIndex()), (short) 0);
        if(errorMsg == null)
        {
        	motorEncoderBase.dataChanged( true);
        	String newData = Integer.toString( interpolationComboBox.getSelectedIndex());
        	updateGUI( (short) 103, newData);
        	MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        	motorEncoderBase.updateLocalVelocity();
        	return true;
        }
        else
        {
        	CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
        	interpolationComboBox.setSelectedIndex( Integer.parseInt( presentValue));
        	return false;
        }
	}

	/**
	 * Exposes the incremental count field to other classes.
	 */
	public JTextField getIncrementalCountsTextField() {
		return incrementalCountsTextField;
	}

	public JTextField getLinesTextField() {
		return linesTextField;
	}


	/**
	 * Extracts bits 8 to 12 of parameter 298 as an exponent and returns 2^exponent as text: a
	 * field of 0x0C00 gives 12, so "4096".
	 */
	private String getTurnsParam()
	{
		String sTurns = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0);
		int turns = Integer.parseInt( sTurns);
		turns &= 0x1F00;
		turns /= 256;
		turns = (int) Math.pow( 2, turns);
		sTurns = String.valueOf( turns);
		return sTurns;
	}
	
	/**
	 * Accepts 1..4096 and only powers of two. log2 of the input is rounded and IEEEremainder
	 * measures how far it was off: 6 gives 2.585, rounded to 3, remainder -0.415, so it is
	 * rejected; 8 gives 3.0 and passes. For 1 the remainder of 0 by 0 is NaN, which fails both
	 * comparisons, so 1 is accepted with exponent 0.
	 */
	private boolean turnsTextAction()
	{
		String sTurns = getTurnsParam();
		int turns = Integer.parseInt( sTurns);
		try{
			turns = Integer.parseInt( turnsTextField.getText());
		}
		catch( NumberFormatException ex) { 
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", 
			"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns);
			return false;
		}
		if((turns < 1) || (turns > 4096))
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 4096.", 
					"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns);
			return false;
		}
		double dTurns = (Math.log(turns) / Math.log(2));
		turns = (int) Math.round( dTurns);
		dTurns = Math.IEEEremainder(dTurns, turns);
		if((dTurns > 0)||(dTurns < 0))
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", 
					"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns);
			return false;
		}
		int value = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0));
		if( value == -1)
			value = 0;
		// The exponent (at most 12 for 4096) is shifted into bits 8 to 12 while the other bits of
		// the word are kept.
		turns *= 256;
		value &= ~0x1F00;
		value |= turns;
		if(!updateMotorEncoderOptions( value))
			return false;
		motorEncoderBase.dataChanged( true);
		return true;
	}

	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated by the form designer. It creates the controls, wires each listener to its
        // handler below, and lays out the panel with GroupLayout.
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        linesTextField = new JTextField();
        interpolationComboBox = new JComboBox<>();
        incrementalCountsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        endatAnalogCheckBox = new JCheckBox();
        lineCountLabel = new JLabel();
        analogBitsComboBox = new JComboBox<>();
        jLabel7 = new JLabel();
        incrementalCountsLabel = new JLabel();
        interpolaationLabel = new JLabel();
        interpolationCountsLabel = new JLabel();
        interpolateResultsTextField = new JTextField();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        // countsTextField, incrementalCountsTextField and interpolateResultsTextField are styled
        // as read-only, unfocusable display fields. Their placeholder text is overwritten once the
        // panel is loaded.
        countsTextField.setBackground(SystemColor.info);
        countsTextField.setEditable(false);
        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsTextField.setText("jTextField1");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(64, 19));
        countsTextField.setMinimumSize(new Dimension(64, 19));
        countsTextField.setPreferredSize(new Dimension(53, 19));
        countsTextField.setRequestFocusEnabled(false);

        linesTextField.setText("jTextField1");

        // Placeholder items are replaced in the constructor by Utility.setupComboBox.
        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        incrementalCountsTextField.setBackground(SystemColor.info);
        incrementalCountsTextField.setEditable(false);
        incrementalCountsTextField.setHorizontalAlignment(JTextField.TRAILING);
        incrementalCountsTextField.setText("jTextField1");
        incrementalCountsTextField.setBorder(null);
        incrementalCountsTextField.setFocusable(false);
        incrementalCountsTextField.setMaximumSize(new Dimension(64, 19));
        incrementalCountsTextField.setMinimumSize(new Dimension(64, 19));
        incrementalCountsTextField.setPreferredSize(new Dimension(53, 19));

        jLabel3.setText("=");

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Both Enter and focus loss route through the same validation in
        // bitCountTextFieldActionPerformed.
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Enter and focus loss both route to turnsTextAction.
        turnsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });
        turnsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });

        jLabel5.setText("turns");

        endatAnalogCheckBox.setMnemonic('e');
        endatAnalogCheckBox.setText("Enable Incremental 1Vpp sin/cos");
        endatAnalogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        endatAnalogCheckBox.setMargin(new Insets(0, 0, 0, 0));
        endatAnalogCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endatAnalogCheckBoxActionPerformed(evt);
            }
        });

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        analogBitsComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogBitsComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogBitsComboBoxActionPerformed(evt);
            }
        });

        jLabel7.setText("=");

        incrementalCountsLabel.setText("counts per rev");
        incrementalCountsLabel.setMaximumSize(new Dimension(80, 14));
        incrementalCountsLabel.setMinimumSize(new Dimension(80, 14));
        incrementalCountsLabel.setPreferredSize(new Dimension(80, 14));

        interpolaationLabel.setDisplayedMnemonic('i');
        interpolaationLabel.setText("Interpolation:");

        interpolationCountsLabel.setText("Interpolated Counts:");

        interpolateResultsTextField.setBackground(SystemColor.info);
        interpolateResultsTextField.setEditable(false);
        interpolateResultsTextField.setHorizontalAlignment(JTextField.TRAILING);
        interpolateResultsTextField.setText("jTextField1");
        interpolateResultsTextField.setBorder(null);
        interpolateResultsTextField.setFocusable(false);
        interpolateResultsTextField.setMaximumSize(new Dimension(64, 19));
        interpolateResultsTextField.setMinimumSize(new Dimension(64, 19));
        interpolateResultsTextField.setPreferredSize(new Dimension(53, 19));

        // Horizontal and vertical groups place the checkbox, the turns and bit rows, and below
        // them the line count, interpolation and result rows. linesTextField sits at the bottom.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(endatAnalogCheckBox)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                            .add(bitsLabel)
                            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel3))
                        .add(interpolationCountsLabel)
                        .add(interpolaationLabel)
                        .add(layout.createSequentialGroup()
                            .add(lineCountLabel)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jLabel7)))
                    .add(numberOfRevsLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(interpolateResultsTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(interpolationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(turnsTextField)
                            .add(countsTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jLabel2)
                    .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(48, 48, 48)
                        .add(endatAnalogCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(25, 25, 25)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(numberOfRevsLabel)
                                    .add(jLabel5)))
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel2)
                                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel3)
                                .add(bitsLabel)
                                .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(46, 46, 46)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(incrementalCountsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(incrementalCountsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lineCountLabel)
                            .add(analogBitsComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(interpolaationLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(interpolateResultsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(interpolationCountsLabel))))
                .addPreferredGap(LayoutStyle.RELATED, 19, Short.MAX_VALUE)
                .add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(19, 19, 19))
        );
    }// </editor-fold>//GEN-END:initComponents


	/**
	 * Skips the write when the text already equals the stored turns. Otherwise, when the input is
	 * rejected, it keeps focus on the field.
	 */
	private void turnsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_turnsTextFieldFocusLost
		if( m_inhibitGuiEvents)
			return;
		if( getTurnsParam().compareToIgnoreCase( turnsTextField.getText()) == 0)
			return;
		if(!turnsTextAction())
			turnsTextField.requestFocus();
	}//GEN-LAST:event_turnsTextFieldFocusLost

	/**
	 * Focus moves on only after the turns value is accepted.
	 */
	private void turnsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_turnsTextFieldActionPerformed
		if( turnsTextAction())
			turnsTextField.transferFocus();
	}//GEN-LAST:event_turnsTextFieldActionPerformed
	
	/**
	 * Same pattern as the turns field: no write if the text matches the stored bit count, and
	 * focus is kept on rejection.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_bitCountTextFieldFocusLost
		if( m_inhibitGuiEvents)
			return;
		if( getEndatBitsParam().compareToIgnoreCase( bitCountTextField.getText()) == 0)
			return;
		if(!bitCountTextFieldActionPerformed())
			bitCountTextField.requestFocus();
	}//GEN-LAST:event_bitCountTextFieldFocusLost

	/**
	 * Turns the chosen line count index into incremental counts (index 1 gives 2^8*4 = 1024),
	 * writes parameter 98 and refreshes the interpolated result.
	 */
	private void analogBitsComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analogBitsComboBoxActionPerformed
		if( m_inhibitGuiEvents)
			return;
		int newCounts = 0;
		try{
			int i = analogBitsComboBox.getSelectedIndex();
			if( i > 0)
				i += 7;
			newCounts = (int) (Math.pow( 2, i) * 4);
		}
		catch( NumberFormatException ee){}
		incrementalCountsTextField.setText( Integer.toString( newCounts));
		updateMotorParam( incrementalCountsTextField);
		setInterpolatedCounts();
	}//GEN-LAST:event_analogBitsComboBoxActionPerformed

	/**
	 * On Enter the field is validated and written, and focus advances only on success.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bitCountTextFieldActionPerformed
		if( bitCountTextFieldActionPerformed())
			bitCountTextField.transferFocus();
	}//GEN-LAST:event_bitCountTextFieldActionPerformed

	/**
	 * Sets or clears bit 16 of the 298 word, shows or hides the incremental group to match, and
	 * then recomputes parameter 98 for the new mode.
	 */
	private void endatAnalogCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endatAnalogCheckBoxActionPerformed
		int	value = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 298, (short) 0));
		if( value == -1)
			value = 0;
		if( endatAnalogCheckBox.isSelected())
		{
			value |= 0x00010000;
			updateMotorEncoderOptions( value);
			enableAnalogEndatComponents( true);
			setAnalogMotorCountsDefault();
		}
		else
		{
			value &= ~(0x00010000);
			updateMotorEncoderOptions( value);
			enableAnalogEndatComponents( false);
			setEndatMotorCounts();
		}
		motorEncoderBase.dataChanged( true);
	}//GEN-LAST:event_endatAnalogCheckBoxActionPerformed

	/**
	 * The interpolated result is recomputed only after parameter 103 accepts the new index.
	 */
	private void interpolationComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interpolationComboBoxActionPerformed
		if( m_inhibitGuiEvents)
			return;
		if(!interpolationComboBox_actionPerformed())
			return;
		setInterpolatedCounts();
	}//GEN-LAST:event_interpolationComboBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> analogBitsComboBox;
    /**
     * Editable low-five-bit field of parameter 298.
     */
    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    /**
     * Read-only display of 2^bits counts per rev.
     */
    private JTextField countsTextField;
    private JCheckBox endatAnalogCheckBox;
    private JLabel incrementalCountsLabel;
    /**
     * Read-only source of the value written to parameter 98 and the base of the interpolated
     * count.
     */
    private JTextField incrementalCountsTextField;
    private JLabel interpolaationLabel;
    private JTextField interpolateResultsTextField;
    /**
     * Its selected index is the value stored in parameter 103 and the power of two used for
     * interpolation.
     */
    private JComboBox<String> interpolationComboBox;
    private JLabel interpolationCountsLabel;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel lineCountLabel;
    /**
     * Hidden field exposed only through its getter.
     */
    private JTextField linesTextField;
    private JLabel numberOfRevsLabel;
    /**
     * Editable turns count, stored as a power-of-two exponent in bits 8 to 12 of parameter 298.
     */
    private JTextField turnsTextField;
    // End of variables declaration//GEN-END:variables

}
