/*
 * Base for the wizard panels that edit motor and load encoder resolution. It provides unit
 * selection, resolution checking against the amplifier's parameter limits, and an interpolation
 * combo box. The motorEncoder flag chosen at construction decides whether an accepted resolution
 * goes to the wizard as the motor value or as the linear load value. handleResolutionChange sets
 * m_inhibitGuiEvents while it runs, and handleUnitsChange returns at once while that flag is set.
 * Accepted values make the amplifier's unit conversion recompute through SetNewUnits.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.GridBagLayout;
import java.util.Observable;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * In BasicSetup wizard, motor and load encoder panels are same.
 * This class holds block of common definitions and methods used by
 * both panels.
 */
public abstract class BasicSetupEncResPanel extends CME2Panel {  

    public final static int OBSRV_DATA_CHANGED = 0;
    public final static int OBSRV_UPDATE_VELOCITY = 1;
    protected Amplifier ampInUse = null;
    protected int options;
    protected boolean motorEncoder;
    protected BasicSetupWizard basicSetup;
    /**
     * Public so outside panels can observe it; feedbackChangedObservable returns this same object.
     */
    public FeedbackChangedNotifier feedbackDataChanged = new FeedbackChangedNotifier();
    /**
     * Set by subclasses; handleResolutionChange validates against this id and reads its range.
     */
    protected short resolutionParamId;
    protected short encUnits;
    /**
     * Unit code for the resolution parameter. It is chosen from encUnits in handleUnitsChange and
     * passed to every range and validity lookup here.
     */
    protected short encResolutionUnits;
    protected short elecDistUnits;
    /**
     * Last accepted resolution text; handleResolutionChange(JTextField) writes it back to the
     * field whether or not the new value was accepted.
     */
    protected String encResolution;
    
    public BasicSetupEncResPanel(BasicSetupWizard b, boolean m) {
        setName();
        motorEncoder = m;
        basicSetup = b;
        initComponents();
    }

    /**
     * Leaves motorEncoder false, basicSetup null and the layout unset.
     */
    public BasicSetupEncResPanel() {
        setName();
    }

    final protected void setName() {
        setName("BasicSetupEncResPanel");
    }
    
    public Observable feedbackChangedObservable() {
        return feedbackDataChanged;
    }

    public class FeedbackChangedNotifier extends Observable {
        /**
         * Observable notifies only after being marked changed, so setting the flag first makes
         * every call reach the observers.
         */
        public void notifyObservers(Object e) {
            setChanged();
            super.notifyObservers(e);
        }
    }
    
    protected final void setupInterpolationComboBox(JComboBox interpolationComboBox, short maxVal) {
        // Index i holds 2 to the power i, so maxVal 3 gives "1", "2", "4", "8" and the index
        // equals the shift value.
        String[] values = new String[maxVal + 1];

        for (short i = 0; i <= maxVal; ++i)
            values[i] = Integer.toString( (int)Math.pow(2.0, i) );
        Utility.setupComboBox(interpolationComboBox, values);
        
        // The wizard's shift is capped at maxVal so the index stays in range; with a shift of 5
        // and maxVal 3, "8" is selected. Integer.parseInt throws if the shift text is not a
        // decimal int.
        int currentVal = Math.min(Integer.parseInt(
                basicSetup.getAnalogEncShift()), maxVal);
        interpolationComboBox.setSelectedIndex(currentVal);
    }

    protected final void setupInterpolationComboBox(JComboBox interpolationComboBox) {
        setupInterpolationComboBox(interpolationComboBox,
                MainApplication.progMgr.ampInUse.features.getMaxAnalogEncoderInterpolationValue());
    }

    /**
     * Adjusts given resolution to allowed range.
     */
    protected String adjustResolution(String resVal) {
        // Clamps to parameter 99's limits in the current resolution units and returns the limit
        // text itself; the max is fetched only when the value is not below the min.
        double val = MyDouble.parseDouble(resVal);
        String minVal = MainApplication.progMgr.ampInUse.getParameterMinValue(
                (short) 99, encResolutionUnits);
        if (val < MyDouble.parseDouble(minVal))
            resVal = minVal;
        else {
            String maxVal = MainApplication.progMgr.ampInUse.getParameterMaxValue(
                    (short) 99, encResolutionUnits);
            if (val > MyDouble.parseDouble(maxVal))
                resVal = maxVal;
        }
        return resVal;
    }

    protected void handleUnitsChange(JTextField resolutionTextField, short unit) {
        if (m_inhibitGuiEvents)
            return;

        encUnits = unit;
        // Units 0, 1 and 2 each set a resolution unit code and an electrical distance unit code;
        // any other value keeps the previous codes.
        if ( encUnits == 2 ) {
            encResolutionUnits = 63;
            elecDistUnits = 68;
        }
        else if ( encUnits == 0 ) {
            encResolutionUnits = 64;
            elecDistUnits = 67;
        }
        else if ( encUnits == 1 ) {
            encResolutionUnits = 65;
            elecDistUnits = 66;
        }
        // Units must change before adjustResolution, because clamping reads the limits in the new
        // encResolutionUnits.
        basicSetup.setEncoderUnits(encUnits);
        String resVal = adjustResolution(resolutionTextField.getText());
        resolutionTextField.setText(resVal);
        encResolution = resVal;
        // The clamped value is sent as the motor resolution for both the motor and the load panel.
        basicSetup.setMotorEncResolution(MyDouble.parseDouble(resVal));
        basicSetup.setElecDistUnits(elecDistUnits);

        // Runs last, after the wizard holds the new units, resolution and distance units.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    private void initComponents() {
        setLayout(new GridBagLayout());
    }

    /**
     * Shows the tab of tabbedPane that holds field, so a rejected value is in view.
     */
    protected void changeTab(JTabbedPane tabbedPane, JTextField field) {
        // Selects the first tab whose component contains field; if none does, the selection stays
        // as it is.
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (SwingUtilities.isDescendingFrom(field, tabbedPane.getComponentAt(i))) {
                tabbedPane.setSelectedIndex(i);
                return;
            }
        }
    }

    protected boolean handleResolutionChange(String resolutionValue, boolean showMsg) {
        // Set during the check so handleUnitsChange ignores events raised meanwhile; it is cleared
        // on both outcomes.
        m_inhibitGuiEvents = true;
        double dVal = MyDouble.parseDouble(resolutionValue);
        // Unparsable text is rejected without asking the amplifier; otherwise the amplifier's own
        // isValid decides.
        boolean result = Double.isNaN(dVal) ? false : MainApplication.progMgr.ampInUse.isValid(
                resolutionParamId, resolutionValue, encResolutionUnits);

        if( result ) {
            // Reformats the accepted value, using the decimal places for the encoder units on the
            // motor panel and 4 on the load panel.
            encResolution = MyDouble.toString(dVal, motorEncoder ?
                    (int)Unit.getDecimalPlacesForUnits(Unit.getEncResUnits(encUnits)) : 4);
            if( motorEncoder )
                basicSetup.setMotorEncResolution( MyDouble.parseDouble(encResolution) );
            else
                basicSetup.setLoadEncResolutionLinear(encResolution);

            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        } else if (showMsg) {
            // On rejection encResolution keeps the last accepted value, and the range dialog
            // appears only when showMsg is true.
            String minVal = MainApplication.progMgr.ampInUse.getParameterMinValue(
                resolutionParamId, encResolutionUnits);
            String maxVal = MainApplication.progMgr.ampInUse.getParameterMaxValue(
                        resolutionParamId, encResolutionUnits);
            CmeMsgBox.displayWarningDialog(String.format("Value should be in range %s to %s.",
                    minVal, maxVal), "Parameter Error");
        }
        m_inhibitGuiEvents = false;
        return result;
    }

    protected boolean handleResolutionChange(JTextField resolutionTextField) {
        boolean result = handleResolutionChange(resolutionTextField.getText(), true);
        // Writes back the reformatted value when accepted, or the previous one when rejected, so
        // rejected text does not stay in the field.
        resolutionTextField.setText(encResolution);
        return result;
    }
}
