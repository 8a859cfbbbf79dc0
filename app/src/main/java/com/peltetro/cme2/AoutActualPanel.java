/*
 * Shows a millivolt reading from the analog output and converts it to an actual current or
 * velocity, as chosen by setMode. The reading arrives through setDtoAreading, which always
 * displays the raw text and then, depending on the mode, converts it using an amplifier parameter.
 * Conversions read the parameter from the amplifier in use each time they run, so they follow the
 * latest local setting. Mode 1 means current and mode 2 means velocity. With any other mode the
 * labels and the calculated value are left as they were.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.SystemColor;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Displays the analog output reading and the actual value calculated from it.
 */
public class AoutActualPanel extends JPanel
{
    /**
     * Defaults to 0 until setMode is called, and while it is 0 setDtoAreading updates only the
     * voltage label.
     */
    int m_mode;

    public AoutActualPanel()
    {
        initComponents();
    }

    /**
     * The default label texts set in initComponents match mode 1, so only mode 2 changes what is
     * shown right away.
     */
    public void setMode( int mode )
    {
        m_mode = mode;
        switch ( m_mode )
        {
            case 1: // current
                actualValueLabel.setText( "Actual Current:" );
                calculatedUnitsLabel.setText( "A" );
                break;

            case 2: // velocity
                actualValueLabel.setText( "Actual Velocity:" );
                // The units string is read when the mode is set, so a later change of velocity
                // units is not reflected until setMode is called again.
                calculatedUnitsLabel.setText( Unit.getVelocityUnitsString() );
                break;
        }
    }

    public void setDtoAreading( String voltage )
    {
        voltageValueLabel.setText( voltage );
        switch ( m_mode )
        {
            case 1: // current
                setActualCurrent( voltage );
                break;

            case 2: // velocity
                setActualVelocity( voltage );
                break;
        }
    }

    /**
     * Scales the millivolt reading by parameter 132, as in value = (mV / 500000) * scale. With
     * "2500" mV and scale 1000 this gives 0.005 * 1000, shown as "5.00". A parameter value that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    public void setActualCurrent( String voltage )
    {
        // convert the reading to amps using the scale parameter
        int scale = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 132, (short) 0)
        );
        double val = MyDouble.parseDouble( voltage );
        // Division happens in double arithmetic, so small readings do not truncate to zero.
        val = (val / 500000) * scale;
        calculatedValueLabel.setText( MyDouble.toString( val, 2 ) );
    }

    public void setActualVelocity( String voltage )
    {
        // Turns millivolts into volts. For example, "2500" becomes 2.5.
        double temp = MyDouble.parseDouble( voltage ) / 1000;
        int maxV = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, Unit.getVelocityUnits() )
        );
        // Maps the range 0 to 5 V linearly onto 0 to maxV. With 2.5 V and maxV 3000 this gives 0.5
        // * 3000 = 1500, shown with no decimals.
        temp = (temp / 5.0) * maxV;
        calculatedValueLabel.setText( MyDouble.toString( temp, 0 ) );
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        actualValueLabel = new JLabel();
        voltageValueLabel = new JLabel();
        voltageUnitsLabel = new JLabel();
        calculatedValueLabel = new JLabel();
        analogOutputValueLabel = new JLabel();
        calculatedUnitsLabel = new JLabel();

        actualValueLabel.setText("Actual Current:"); // NOI18N

        // The value labels are made opaque with the tooltip background colour so they look like
        // read-only fields. Their text is a space rather than empty so they keep their height
        // before the first reading arrives.
        voltageValueLabel.setBackground(SystemColor.info);
        voltageValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        voltageValueLabel.setText(" "); // NOI18N
        voltageValueLabel.setOpaque(true);

        voltageUnitsLabel.setText("mV"); // NOI18N

        calculatedValueLabel.setBackground(SystemColor.info);
        calculatedValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        calculatedValueLabel.setText(" "); // NOI18N
        calculatedValueLabel.setOpaque(true);

        analogOutputValueLabel.setText("Analog Output Value:"); // NOI18N

        calculatedUnitsLabel.setText("A"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Two columns: captions on the left, and fixed 37-pixel value boxes followed by their
        // units labels on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(actualValueLabel)
                    .addComponent(analogOutputValueLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(calculatedValueLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(calculatedUnitsLabel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(voltageValueLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(voltageUnitsLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The voltage row is placed above the calculated-value row, and each row is
        // baseline-aligned.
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
                    .addComponent(calculatedValueLabel)
                    .addComponent(actualValueLabel)
                    .addComponent(calculatedUnitsLabel))
                .addContainerGap(18, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel actualValueLabel;
    private JLabel analogOutputValueLabel;
    private JLabel calculatedUnitsLabel;
    private JLabel calculatedValueLabel;
    private JLabel voltageUnitsLabel;
    private JLabel voltageValueLabel;
    // End of variables declaration//GEN-END:variables

}
