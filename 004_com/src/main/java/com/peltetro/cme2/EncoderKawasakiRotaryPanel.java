/*
 * Swing wizard panel for a rotary encoder whose resolution is fixed: it shows 13 bits and 8192
 * counts per rev in read-only fields and has no editing handlers. On construction, init reads the
 * motor or load count from basicSetup, chosen by motorEncoder. If that count is not 8192, init
 * writes 8192 back and has the units recomputed.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * GUI for configuring a Kawasaki encoder
 */
public class EncoderKawasakiRotaryPanel extends BasicSetupEncResPanel
{

    /**
     * Counts per revolution read from basicSetup; init leaves it at 8192 whichever path it takes.
     */
    private int countsValue;

    private JTextField bitCountTextField;
    private JLabel bitsLabel;
    private ButtonGroup buttonGroup1;
    private JTextField countsTextField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel titleLabel;

    // constructor
    public EncoderKawasakiRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
    {
        super(wizard, motorEnc);

        // init runs once, here after initComponents; with no setVisible override, the stored count
        // is checked only when the panel is built.
        initComponents();
        init();
    }

    @Override
	public void setTitle(String title)
    {
        titleLabel.setText(title);
    }

    private void init()
    {

        if (motorEncoder)
        {
            countsValue = basicSetup.getMotorEncCounts();
        }
        else
        {
            countsValue = basicSetup.getLoadEncResolution();
        }
        // A stored 8192 already matches, so returning here avoids a repeat write and unit
        // recalculation.
        if (countsValue == 8192)
        {
            return;
        }

        countsValue = 8192; // default to the only value possible.
        // Any other stored value, e.g. 4096, is replaced: 8192 is written to the motor or load
        // count, then SetNewUnits redoes the conversions from it.
        if (motorEncoder)
        {
            basicSetup.setMotorEncCounts(countsValue);
        }
        else
        {
            basicSetup.setLoadEncResolution(countsValue);
        }
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    }

    // initialize components
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        jLabel5 = new JLabel();
        titleLabel = new JLabel();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        // The counts field cannot be edited or focused; 8192 is 2^13, matching the 13 bits shown
        // beside it.
        countsTextField.setEditable(false);
        countsTextField.setHorizontalAlignment(JTextField.TRAILING);
        countsTextField.setText("8192");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.setRequestFocusEnabled(false);

        jLabel3.setText("=");

        // The bits field is read-only and has no listener, so the 13 is for display and never
        // enters an options word.
        bitCountTextField.setEditable(false);
        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        bitCountTextField.setText("13");

        titleLabel.setFont(new Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        // One row below the title: bits field, "=", the counts field and the "counts per rev"
        // label.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
            layout.createSequentialGroup().addContainerGap().add(
                layout.createParallelGroup(GroupLayout.LEADING).add(
                    layout.createSequentialGroup().add(bitsLabel).addPreferredGap(LayoutStyle.UNRELATED).add(bitCountTextField,
                        GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).add(
                        layout.createParallelGroup(GroupLayout.LEADING).add(
                            layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE).add(jLabel5).add(94, 94, 94)).add(
                            layout.createSequentialGroup().addPreferredGap(LayoutStyle.UNRELATED).add(jLabel3).addPreferredGap(
                                LayoutStyle.UNRELATED).add(countsTextField, GroupLayout.PREFERRED_SIZE, 92,
                                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(jLabel2).addContainerGap(
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))).add(
                    layout.createSequentialGroup().add(titleLabel).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
            layout.createSequentialGroup().addContainerGap().add(
                layout.createParallelGroup(GroupLayout.LEADING).add(
                    layout.createSequentialGroup().add(0, 81, Short.MAX_VALUE).add(jLabel5)).add(
                    layout.createSequentialGroup().add(titleLabel).add(18, 18, 18).add(
                        layout.createParallelGroup(GroupLayout.BASELINE).add(bitsLabel).add(bitCountTextField,
                            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2).add(
                            jLabel3).add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE))))));
    }
}
