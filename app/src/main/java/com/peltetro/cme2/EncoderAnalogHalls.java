/*
 * Lets the user enter an electrical cycle length and a count per cycle, and shows the resulting
 * interpolated resolution, length divided by counts, to five decimals. The constructor sets
 * defaultResolution to 2 raised to the amplifier's analog input resolution. For a motor encoder it
 * also shows a warning when parameter 98 allows a larger maximum than that. On each showing,
 * setVisible calls init, which loads the motor encoder count and the electrical distance from
 * basicSetup. Each text field has Enter and focus-lost handlers that skip work while
 * m_inhibitGuiEvents is set. They call a handle method that validates the text with the amplifier,
 * puts back the old value on failure, and on success stores the new value and recomputes the
 * resolution.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EncoderAnalogHalls extends BasicSetupEncResPanel
{
	/**
	 * Last accepted values. They are used to restore rejected text, to detect unchanged text on
	 * focus loss, and as the inputs of setResolution.
	 */
	private double elecCycleLength;
	private int countsPerCycle;
	/**
	 * 2 raised to the amplifier's analog input resolution, e.g. 12 bits gives 4096.
	 */
	private final int defaultResolution;

    public EncoderAnalogHalls(BasicSetupWizard wiz, boolean isMotorEncoder)
    {
        super(wiz, isMotorEncoder);

        Amplifier amp = MainApplication.progMgr.ampInUse;
        defaultResolution =
                (int) Math.pow(2, amp.features.getAnalogInputResolution());

        initComponents();

        // For a load encoder the constructor stops here, and warningLabel keeps the text set in
        // initComponents.
        if( ! isMotorEncoder )
            return;

        // The maximum of parameter 98 comes back as a string and is parsed. Example: a maximum of
        // 65536 against a default of 4096 keeps the warning, rewritten with the real default.
        int maxVal = Integer.parseInt(amp.getParameterMaxValue(
            (short)98, (short)0));

        if(maxVal > defaultResolution)
        {
            String warning = String.format(
                    "<html>WARNING. Resolution higher than %s<br>is allowed," +
                    " but this may not increase<br>the system accuracy or repeatability.</html>",
                    defaultResolution);
            warningLabel.setText(warning);
        }
        else
            warningLabel.setVisible(false);
    }

    public void setVisible(boolean aFlag)
    {
        if(aFlag)
            init();
        super.setVisible(aFlag);
    }

    private void init()
    {
        // Held while the fields are filled so the handlers ignore the resulting events.
        m_inhibitGuiEvents = true;

        // Read from the motor encoder count whether or not this panel was built for the motor
        // encoder.
        countsPerCycle = basicSetup.getMotorEncCounts();
        countsPerCycleTextField.setText(Integer.toString(countsPerCycle));
        
        elecCycleLength = basicSetup.getElecDist();
        // Shown with three decimals here; the restore and focus-lost code below format with two.
        elecCycleTextField.setText(MyDouble.toString(elecCycleLength, 3));
        
        setResolution();
        
        m_inhibitGuiEvents = false;
    }

    private void setResolution()
    {
        // The division is done in double, so a zero count yields Infinity (or NaN when the length
        // is also zero) rather than an exception. Example: 2.0 mm / 320 counts = 0.00625 mm.
        double newCounts = elecCycleLength/countsPerCycle;
        resolutionValueLabel.setText(MyDouble.toString(newCounts, 5));
    }

    /**
     * Unlike the rotary panel's handler, this one does not check the inhibit flag itself; both
     * callers check it first. It returns false after a rejected entry so the focus handler can
     * send the user back.
     */
    private boolean handleCountsPerCycleChange()
    {
		m_inhibitGuiEvents = true;
		
        Amplifier amp = MainApplication.progMgr.ampInUse;

        String userValue = countsPerCycleTextField.getText();
		// Validated as parameter 98 with unit argument 0, before any parsing.
		if( !amp.isValid((short)98, userValue, (short)0, false, true))
		{
            //put back the previous value
			countsPerCycleTextField.setText(Integer.toString(countsPerCycle));
			m_inhibitGuiEvents = false;
			return false;
		}
		// The text is parsed only after validation has passed.
		countsPerCycle = Integer.parseInt(userValue);
        setResolution();

        String maxVal = amp.getParameterMaxValue(
            (short)98, (short)0);

        //keep the current max value and restore it after the units are updated
        amp.amplifierUnitConversion.SetNewUnits();
        basicSetup.setMotorEncCounts(countsPerCycle);
        
        // Runs after setMotorEncCounts as well, so whatever those two calls did to the maximum of
        // parameter 98 is replaced by the value read before them.
        amp.setParamMaxValue((short)98, maxVal);
        
        m_inhibitGuiEvents = false;
		return true;
    }

    /**
     * The electrical distance is validated as parameter 100 in basicSetup's current distance
     * units. It is stored only if valid, and the result tells the caller whether focus may leave.
     */
    private boolean handleElecCycleLengthChange()
    {
		m_inhibitGuiEvents = true;

        if( !MainApplication.progMgr.ampInUse.isValid((short)100,
            elecCycleTextField.getText(), basicSetup.getElecDistUnits(), true, true))
        {
            // Put back with two decimals, one fewer than init shows.
            elecCycleTextField.setText(MyDouble.toString(elecCycleLength, 2));
	        m_inhibitGuiEvents = false;
	        return false;
        }

        // If parsing throws after validation, the exception is dropped and the previous length
        // stays. That unchanged value is then stored again below.
        try{
            elecCycleLength =
                MyDouble.parseUserInputDouble(elecCycleTextField.getText());
        }
        catch (ParseException e){}

        // Stored before setResolution, which reads only the field, so the two steps can be swapped
        // without changing the result.
        basicSetup.setElecDist(elecCycleLength);
        setResolution();
        m_inhibitGuiEvents = false;

        return true;
    }

    /**
     * Builds the labels and text fields, attaches the Enter and focus-lost listeners and lays
     * everything out with GroupLayout.
     */
    private void initComponents()
    {
        titleLabel = new JLabel();
        elecCycleLabel = new JLabel();
        elecCycleTextField = new JTextField();
        elecCycleUnitsLabel = new JLabel();
        countsPerRevLabel = new JLabel();
        countsPerCycleTextField = new JTextField();
        interpolatedResLabel = new JLabel();
        resolutionValueLabel = new JLabel();
        interpolatedResUnitsLabel = new JLabel();
        warningLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
        titleLabel.setText("Motor Feedback");

        // setLabelFor ties each mnemonic to its field, so Alt+Y focuses the cycle-length field and
        // Alt+C focuses the counts field.
        elecCycleLabel.setDisplayedMnemonic('y');
        elecCycleLabel.setLabelFor(elecCycleTextField);
        elecCycleLabel.setText("Electrical Cycle Length:");

        elecCycleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        elecCycleTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                elecCycleTextFieldFocusLost(evt);
            }
        });
        elecCycleTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                elecCycleTextFieldActionPerformed(evt);
            }
        });

        elecCycleUnitsLabel.setText("mm");

        countsPerRevLabel.setDisplayedMnemonic('c');
        countsPerRevLabel.setLabelFor(countsPerCycleTextField);
        countsPerRevLabel.setText("Counts/cycle:");

        countsPerCycleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        countsPerCycleTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                countsPerCycleTextFieldFocusLost(evt);
            }
        });
        countsPerCycleTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                countsPerCycleTextFieldActionPerformed(evt);
            }
        });

        interpolatedResLabel.setText("Interpolated Resolution:");

        resolutionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text; init replaces it through setResolution before the panel is shown.
        resolutionValueLabel.setText("0.00625");

        interpolatedResUnitsLabel.setText("mm");

        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text. For a motor encoder the constructor either rewrites it with the real
        // default resolution or hides the label.
        warningLabel.setText("<html>WARNING. Resolution higher than 4096<br>is allowed, but this may not increase <br>the system accuracy or repeatability.</html>");
        warningLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        warningLabel.setPreferredSize(new Dimension(231, 30));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(elecCycleLabel)
                            .addComponent(countsPerRevLabel))
                        .addGap(24, 24, 24)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(elecCycleTextField)
                            .addComponent(countsPerCycleTextField, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(titleLabel)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(interpolatedResLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(resolutionValueLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(elecCycleUnitsLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(interpolatedResUnitsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
                        .addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(titleLabel)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(elecCycleLabel)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(elecCycleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(elecCycleUnitsLabel)))
                        .addGap(18, 18, 18)
                        .addComponent(countsPerRevLabel))
                    .addComponent(countsPerCycleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(interpolatedResLabel)
                    .addComponent(resolutionValueLabel)
                    .addComponent(interpolatedResUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(81, 81, 81)
                .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * Focus moves on only after an accepted entry; after a rejection it stays in the field.
     */
    private void elecCycleTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_elecCycleTextFieldActionPerformed
    {//GEN-HEADEREND:event_elecCycleTextFieldActionPerformed
        if(m_inhibitGuiEvents)
            return;

        if(handleElecCycleLengthChange())
            elecCycleTextField.transferFocus();
    }//GEN-LAST:event_elecCycleTextFieldActionPerformed

    /**
     * After an accepted entry the text matches countsPerCycle, so the focusLost fired by
     * transferFocus returns early.
     */
    private void countsPerCycleTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_countsPerCycleTextFieldActionPerformed
    {//GEN-HEADEREND:event_countsPerCycleTextFieldActionPerformed
        if(m_inhibitGuiEvents)
            return;

        if(handleCountsPerCycleChange())
            countsPerCycleTextField.transferFocus();
    }//GEN-LAST:event_countsPerCycleTextFieldActionPerformed

    private void countsPerCycleTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_countsPerCycleTextFieldFocusLost
    {//GEN-HEADEREND:event_countsPerCycleTextFieldFocusLost
        // The last accepted count, formatted the same way setText used, is what the current text
        // is compared with.
        String prevValue = Integer.toString(countsPerCycle);

        if( m_inhibitGuiEvents ||
            countsPerCycleTextField.getText().compareToIgnoreCase(prevValue) == 0)
            return;

        if( ! handleCountsPerCycleChange())
            countsPerCycleTextField.requestFocus();
    }//GEN-LAST:event_countsPerCycleTextFieldFocusLost

    private void elecCycleTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_elecCycleTextFieldFocusLost
    {//GEN-HEADEREND:event_elecCycleTextFieldFocusLost
        // The comparison uses the two-decimal form of the last accepted length; a mismatch with
        // the typed text triggers validation.
        String prevValue = MyDouble.toString(elecCycleLength, 2);

        if( m_inhibitGuiEvents ||
            elecCycleTextField.getText().compareToIgnoreCase(prevValue) == 0)
            return;

        // A rejected length pulls focus back to the field so the user must correct it.
        if( !handleElecCycleLengthChange())
            elecCycleTextField.requestFocus();
    }//GEN-LAST:event_elecCycleTextFieldFocusLost

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel countsPerRevLabel;
    private JTextField countsPerCycleTextField;
    private JLabel elecCycleLabel;
    private JTextField elecCycleTextField;
    private JLabel elecCycleUnitsLabel;
    private JLabel interpolatedResLabel;
    private JLabel interpolatedResUnitsLabel;
    private JLabel resolutionValueLabel;
    private JLabel titleLabel;
    private JLabel warningLabel;
    // End of variables declaration//GEN-END:variables

}
