/*
 * Holds the state behind a trajectory settings panel: profile mode (trap 0 or S-curve 1), move
 * type (absolute 0 or relative 256) and the distance or position text. Values arrive from the
 * drive through updateGUI, keyed by parameter id, and from radio-button and text-field callbacks,
 * which overwrite the same fields. No GUI components are created here. Position input is parsed,
 * range-checked and validated against the amplifier in use before it replaces the stored text.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.ParseException;

import javax.swing.JTextField;

/**
 * <**p>Description: Superclass per trajectoryConfigPanel da dove vengono settati
 * i parametri relativi al tipo di trajectory mode (trapezio o s curve) e
 * se la posizione e' relativa o assoluta.
 * </p>
 **/

public class TrajectoryConfigPanel extends CME2Panel {
    //********************************************************************
    //****************                              **********************
    //****************     COSTANTI                 **********************
    //****************                              **********************
    //********************************************************************

    /** tipo di posizione ASSOLUTA */
    protected static String ABSOLUTE_MOVE_LABEL = "Position:";
    /** tipo di posizione RELATIVA */
    protected static String RELATIVE_MOVE_LABEL = "Distance:";

    //**********************************************************************
    //***************                                  *********************
    //***************     VARIABILI SOLO NON-GUI       *********************
    //***************                                  *********************
    //**********************************************************************
    /* profile units */
    protected short m_trajectoryVelocityUnits;
    protected short m_accelDecelUnits;

    /* profile command value */
    protected String m_distancePosition;
    protected double m_actualPosition;

    /* save data */
    protected int m_profileMode;
    /**
     * Holds the raw value of bit 8, either 0 or 256, not a shifted flag; the radio-button handlers
     * set the same two values.
     */
    protected int m_profileMoveType;

    /* numeric variables */
    protected String  m_positionUnitString;
    protected short     m_positionUnits;
    /**
     * Set by setPositionDecimalPlaces according to whether the motor is rotary.
     */
    protected int       m_numPositionDecimalPlaces;

    //**********************************************************
    //**************                           *****************
    //**************     METODI                *****************
    //**************                           *****************
    //**********************************************************

    protected void updateTrajectoryConfig(short trajectoryConfig) {
        // bit 0: trajectory mode, bit 8: relative/absolute move type
        m_profileMode = (short) (trajectoryConfig & 1);
        // The masks keep the bits in place. For example, config 0x101 (257) gives mode 1 and move
        // type 256, while 0x100 gives mode 0 and move type 256. All other bits are dropped.
        m_profileMoveType = (short) (trajectoryConfig & 0x100);
    }

    protected void updateDistancePosition(String distPos) {
        // Stores the text as given; this is also the value restored into the text field when an
        // edit is rejected.
        m_distancePosition = distPos;
    }

    /**
     * Method that determines the number of decimal places of displayed output
     * depending on the units that are being used for position.
     */
    protected void setPositionDecimalPlaces() {
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
            m_numPositionDecimalPlaces = Unit.decimalPlacesForCounts;
        }else{
            m_numPositionDecimalPlaces = Unit.decimalPlacesForMM;
        }
    }
    //******************************************************************
    //**********                              **************************
    //**********     CALLBACK LISTENER GUI    **************************
    //**********                              **************************
    //******************************************************************
    /** Move Type Selection LISTENERS **************************************************************/
    protected void relativeRadioButton_actionPerformed() {
        // 256 matches bit 8 as extracted in updateTrajectoryConfig.
        m_profileMoveType = 256;
    }
    
    protected void absoluteRadioButton_actionPerformed(){
        m_profileMoveType = 0;
    }

    /** Trajectory Mode Selection LISTENERS **************************************************************/
    protected void trapRadioButton_actionPerformed() {
        m_profileMode = 0;
    }
    
    protected void sCurveRadioButton_actionPerformed() {
        m_profileMode = 1;
    }
    
    
    //***************************************************************************
    //*************                                                   ***********
    //*************     CALLBACK LISTENER UPLOAD                      ***********
    //*************                                                   ***********
    //***************************************************************************

    protected void updateGUI( short paramId, String newValue ) {
        // Parameter ids other than the two handled here are ignored.
        switch ( paramId ) {
            case 200: { // trajectory config
                // Short.parseShort throws NumberFormatException for text that is not an integer
                // from -32768 to 32767, and it is not caught here.
                updateTrajectoryConfig( Short.parseShort(newValue) );
                break;
            }
            case 202: { // trajectory position
                updateDistancePosition( newValue );
                break;
            }
            default: {
                // nothing to do
                break;
            }
            
        }
    }

    //***************************************************************
    //***************                                  **************
    //***************     EVENTI GRAFICI di LISTENER    **************
    //***************                                  **************
    //***************************************************************    

    protected boolean distancePositionTextField_valueChanged( JTextField textField ) {
        // Returns true only when the text parses, is not above Integer.MAX_VALUE and passes the
        // amplifier's check for parameter 202. On success the raw text, not the parsed number,
        // becomes m_distancePosition.
        double distancePosition;
        // Held true while the field may be rewritten by setText, and cleared on every return path,
        // so handlers that test the flag ignore the rewrite.
        m_inhibitGuiEvents = true;
        
        try{
            distancePosition = MyDouble.parseUserInputDouble(textField.getText());
        }
        catch(ParseException e){
            // Unparsable text is replaced with the last accepted value.
            CmeMsgBox.displayWarningDialog("Parameter Input Error", "Parameter Error");
            textField.setText(m_distancePosition);
            m_inhibitGuiEvents = false;
            return false;
        }
        
        // Only the upper bound is checked here: for example, 3000000000 is rejected, while
        // negative values go on to isValid.
        if(distancePosition > Integer.MAX_VALUE){
            CmeMsgBox.displayWarningDialog("Value is over valid range.", "Parameter Input Error");
            textField.setText(m_distancePosition);
            m_inhibitGuiEvents = false;
            return false;
        }
        if( MainApplication.progMgr.ampInUse.isValid( (short) 202, textField.getText(), m_positionUnits, true, true ) ) {
            m_distancePosition = textField.getText();
            m_inhibitGuiEvents = false;
            return true;
        }else{
            // Here the field keeps the rejected text; only the stored value stays unchanged.
            m_inhibitGuiEvents = false;
            return false;
        }
    }
}/**  END of CLASS  **/
