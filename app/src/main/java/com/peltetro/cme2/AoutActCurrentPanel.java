/*
 * Shows an analog output voltage in mV and an "Actual Current" in A computed from it. After
 * construction, setActualCurrent is the only way values change: it displays the given voltage
 * text, reads an integer parameter from the amplifier in use and scales the voltage by it.
 * initComponents builds a two-row GroupLayout with captions on the left and fixed-width value
 * fields with unit labels on the right.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.SystemColor;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class AoutActCurrentPanel extends JPanel {
    private JLabel analogOutputValueLabel;
    private JLabel currentLabel;
    private JLabel voltageUnitsLabel;
    private JLabel voltageValueLabel;
    private JLabel calculateCurrentValueLabel;
    private JLabel currentUnitsLabel1;

    public AoutActCurrentPanel() {
        initComponents();
    }
    
    public void setVisible(boolean b) {
    }
    
    public void setActualCurrent(String voltage) {
        double d;

        // The raw text is shown before any parsing, so it stays visible even if a parse below
        // throws.
        voltageValueLabel.setText(voltage);
        // Parameter 132, index 0, of the amplifier in use must be integer text. Otherwise
        // Integer.parseInt throws NumberFormatException and the current label keeps its old value.
        int ichans = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 132,
                        (short) 0));        
        d = MyDouble.parseDouble(voltage);
        // Example: voltage "1000" and ichans 4 give 1000 / 500000 = 0.002, times 4 = 0.008. That
        // value is then passed to MyDouble.toString with 2 as its second argument.
        d /= 500000;
        d *= ichans;
        calculateCurrentValueLabel.setText(MyDouble.toString(d,2));
    }
    

    private void initComponents() {
        currentLabel = new JLabel();
        voltageValueLabel = new JLabel();
        voltageUnitsLabel = new JLabel();
        calculateCurrentValueLabel = new JLabel();
        analogOutputValueLabel = new JLabel();
        currentUnitsLabel1 = new JLabel();

        currentLabel.setText("Actual Current:");

        // A single space instead of empty text gives the label a nonzero preferred height before
        // any value arrives, and the opaque info background makes it paint as a filled box.
        voltageValueLabel.setBackground(SystemColor.info);
        voltageValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        voltageValueLabel.setText(" ");
        voltageValueLabel.setOpaque(true);

        voltageUnitsLabel.setText("mV");

        calculateCurrentValueLabel.setBackground(SystemColor.info);
        calculateCurrentValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        calculateCurrentValueLabel.setText(" ");
        calculateCurrentValueLabel.setOpaque(true);

        analogOutputValueLabel.setText("Analog Output Value:");

        currentUnitsLabel1.setText("A");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(currentLabel)
                        .addComponent(analogOutputValueLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(calculateCurrentValueLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(currentUnitsLabel1))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(voltageValueLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(voltageUnitsLabel)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row aligns its components on the text baseline, with the voltage row above the
        // current row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(voltageValueLabel)
                        .addComponent(voltageUnitsLabel)
                        .addComponent(analogOutputValueLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(calculateCurrentValueLabel)
                        .addComponent(currentLabel)
                        .addComponent(currentUnitsLabel1))
                    .addContainerGap(18, Short.MAX_VALUE))
        );
    }
}
