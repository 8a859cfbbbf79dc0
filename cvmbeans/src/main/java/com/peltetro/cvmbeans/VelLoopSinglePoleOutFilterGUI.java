/*
 * Swing panel with one text field for a low-pass filter cut-off frequency. A valid integer entry
 * is turned into nine filter words by FilterUtilities.calcSinglePoleLowPass and stored in
 * filterParamData[0], which the bean reads when it generates assembly. The sample frequency used
 * for that calculation and for the range check comes from the PWM and servo periods passed in
 * through updateGUI; range checks fall back to 3000 while it is below 1. Changes leave as
 * CvmDataEvent objects through the bean's fireDataEvent. isFromMem marks data loaded from a
 * program image, and m_inhibitGuiEvents keeps the focus handler from re-entering validation.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.FilterUtilities;
import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VelLoopSinglePoleOutFilterGUI extends JPanel implements CvmGui {

    /**
     * Source and target of every CvmDataEvent built in this panel.
     */
    private CvmBean            cvmBean;
    /**
     * Indexed by INDEX_FILTER, INDEX_SERVO_PERIOD and INDEX_PWM_PERIOD; the entry ids 0x5f, 0x86
     * and 0x85 match the cases in updateGUI(BeanParamData).
     */
    private BeanParamData      paramData     [];
    private FilterBeanParamData filterParamData[];
    /**
     * The servo and PWM period entries again, sent as the parameter list when updateGuiData asks
     * for the periods.
     */
    private BeanParamData      optionalData    [];

    /**
     * Once I bring back the filter data, I don't want it send out again.
     */
    private boolean isFromMem = false;

    /**
     * This is used to inhibit the GUI code from generating events while
     * it's changing data sent in from. If it's not true, then any changes made within this GUI
     * will cause a guiDataChanged(...) event to be generated and sent up the food chain.
     */
    private boolean m_inhibitGuiEvents;

    /**
     * Used to store the last frequency set by the user.
     */
    private short   m_cutOffFrequency = 0;
    /**
     * Used to store the sample frequency.
     */
    private short   m_sampleFrequency = 0;
    /**
     * Servo loop update period.
     */
    private double  m_servoPeriod     = 0;
    /**
     * PWM period.
     */
    private double  m_PWMPeriod       = 0;

    /**
     * Default filter data.
     */
    private short vLoopOutputFilterSinglePoleDefaults [] = {
        8192,
        200,
        0,
        0,
        8845,
        8845,
        0,
        32767,
        2660
    };

    /**
     * The index of the filter parameters inside the paramData Array.
     */
    public static final int INDEX_FILTER            = 0;
    /**
     * The index of the servo period inside the paramData Array.
     */
    public static final int INDEX_SERVO_PERIOD      = 1;
    /**
     * The index of the PWM period inside the paramData Array.
     */
    public static final int INDEX_PWM_PERIOD        = 2;

    JLabel         cutOffFreqUnits     = new JLabel();
    JLabel         cutOffFreqLabel     = new JLabel();
    JTextField     cutOffFreqTextField = new JTextField();
    JLabel         singlePoleLabel    = new JLabel();

    GridBagLayout  gridBagLayout1      = new GridBagLayout();

    public VelLoopSinglePoleOutFilterGUI( CvmBean b ) {

        cvmBean = b;

        filterParamData = new FilterBeanParamData [ 1 ];
        // The filter entry starts with the default words, whose word 1 (200) matches the "200"
        // cut-off in paramData. Both periods start at 0, so the sample frequency is unknown until
        // updateGUI delivers them.
        filterParamData[ INDEX_FILTER ] = new FilterBeanParamData( ( short ) ( 0x5f ),
            vLoopOutputFilterSinglePoleDefaults );
        paramData =   new BeanParamData   [ 3 ];
        paramData[ INDEX_FILTER ]  = new BeanParamData(  (short) ( 0x5f ), "200", "200", "", ( short ) ( 4 ) );
        paramData[ INDEX_SERVO_PERIOD ] = new BeanParamData(  (short) ( 0x86 ), "0", "0", "", ( short ) ( 0 ) );
        paramData[ INDEX_PWM_PERIOD ] = new BeanParamData(  (short) ( 0x85 ), "0", "0", "", ( short ) ( 0 ) );

        optionalData = new BeanParamData [ 2 ];
        optionalData[ 0 ] = new BeanParamData( (short) ( 0x86 ) , "0", "0", "", ( short ) ( 0 ) );
        optionalData[ 1 ] = new BeanParamData( (short) ( 0x85 ), "0", "0", "", ( short ) ( 0 ) );

        // An exception from jbInit is only printed, leaving the panel without the controls that
        // had not yet been added.
        try {
            jbInit();
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Pressing Enter validates at once; on rejection focus returns to the field.
        cutOffFreqTextField.addActionListener(new ActionListener() {

            public void actionPerformed( ActionEvent e ) {
                if ( !cutOffFreqTextField_valueChanged() )
                    cutOffFreqTextField.requestFocus();
            }
        });

        cutOffFreqTextField.addFocusListener(new FocusAdapter() {
            public void focusLost( FocusEvent e ) {

                // Skipped while validation runs, since a warning dialog raised by it takes focus
                // from the field and would otherwise start a second validation.
                if ( !m_inhibitGuiEvents ) {

                    // Only text that differs from the stored cut-off is validated, so leaving an
                    // unchanged field fires no event.
                    if(  cutOffFreqTextField.getText().compareTo( Short.toString( m_cutOffFrequency ) ) != 0 ) {
                        if ( !cutOffFreqTextField_valueChanged() ) {
                            cutOffFreqTextField.requestFocus();
                        }
                    }
                }
            }
        });

        cutOffFreqTextField.setHorizontalAlignment( JTextField.TRAILING );
        cutOffFreqTextField.setPreferredSize( new Dimension( 43, 20 ) );
        cutOffFreqTextField.setToolTipText( "Filter cut off frequency." );
        cutOffFreqTextField.setMinimumSize( new Dimension( 43, 20 ) );
        cutOffFreqTextField.setMaximumSize( new Dimension( 43, 20 ) );

        cutOffFreqLabel.setText( "Cut Off Frequency:" );
        cutOffFreqLabel.setLabelFor( cutOffFreqTextField );
        cutOffFreqLabel.setDisplayedMnemonic( 'U' );

        cutOffFreqUnits.setText( "Hz" );
        setLayout(gridBagLayout1);
        singlePoleLabel.setText("Low-Pass, Single Pole");

        add( cutOffFreqUnits,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(19, 4, 21, 10), 0, 0));

        add( cutOffFreqLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(19, 20, 21, 0), 0, 0));

        add( cutOffFreqTextField,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(19, 7, 21, 0), 0, 0));

        add( singlePoleLabel,
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(6, 20, 0, 0), 0, 0));
    }

    public BeanParamData[] getParamData() {
        return paramData;
    }

    public FilterBeanParamData[] getFilterParamData() {
        return filterParamData;
    }

    public BeanParamData[] getOptionalData() {
        return null;
    }

    /**
     * Any mode above 0 disables all four controls; 0 or below enables them.
     */
    public void setCVMOpMode( short mode ) {

        boolean state = true;
        if ( mode > 0 )
            state = false;

        singlePoleLabel.setEnabled( state );
        cutOffFreqLabel.setEnabled( state );
        cutOffFreqTextField.setEnabled( state );
        cutOffFreqUnits.setEnabled( state );

    }

    /**
     * Builds an event of type 8 with opcode 0x0c and a one-word payload. It is called only from
     * the PWM-period case, when both periods are at least 1 and the data did not come from memory.
     */
    private void sendCommPacket() {

        CvmDataEvent evt = new CvmDataEvent( cvmBean );
        short temp [] = { 0x105f };

        evt.setCommData( temp );
        evt.setEventType( ( short ) ( 8 ) );
        evt.setCommOpcode( ( short )( 0x0c ) );

        cvmBean.fireDataEvent( evt );

    }
    public void setFilterData(short rxData[]) {

        /*
         * Only to be called by the bean when data is returned from memory.
         */
        isFromMem = true;

         // Word 1 of rxData is taken as the cut-off. The words are stored as received, without the
         // recalculation that an edit in the text field triggers.
         m_cutOffFrequency  = rxData [ 1 ];
         cutOffFreqTextField.setText( Short.toString( m_cutOffFrequency ) );

         paramData[ INDEX_FILTER ].setUserValue(      Short.toString( rxData [ 1 ] ) );
         paramData[ INDEX_FILTER ].setAmplifierValue( Short.toString( rxData [ 1 ] ) );

         filterParamData[ INDEX_FILTER ].setAmplifierValueArray( rxData );

    }
    /**
     * Returns the array held by the filter entry, which the bean indexes 0 to 8.
     */
    public short[] getFilterArray() {

        return filterParamData[ INDEX_FILTER ].getAmplifierValueArray();

    }

    /**
     * The axis word as the bean stores it in the program: 0, 8192 or 16384 for axis A, B or C.
     */
    private short axisNum = 0;

    public short getAxisNum() {
        return axisNum;
    }

    public void setAxisNum(short axis) {
        axisNum = axis;
    }

    public void updateGUI( FilterBeanParamData d ) {

        switch ( d.getId() ) {

                case 0x5f:

                    m_cutOffFrequency  = d.getAmplifierValueArray() [ 1 ];
                    cutOffFreqTextField.setText( Short.toString( m_cutOffFrequency ) );

                    filterParamData[ INDEX_FILTER ].setAmplifierValueArray( filterParamData[ INDEX_FILTER ].getAmplifierValueArray() );

                    // Validation recalculates the words and fires a type 3 event. copyBeanData
                    // then replaces the filter entry's array with the received one, so the
                    // received words are what stay stored.
                    cutOffFreqTextField_valueChanged();
                    copyBeanData( INDEX_FILTER, d );

          break;
          default:
        }
    }

    public void updateGUI( BeanParamData d ){

        switch ( d.getId() ) {

            case ( 0x5f ):
                cutOffFreqTextField.setText( d.getUserValue() );

                // Only a non-null user value updates m_cutOffFrequency; text that is not a short
                // makes parseShort throw NumberFormatException.
                if ( d.getUserValue() != null )
                    m_cutOffFrequency = Short.parseShort( d.getUserValue() );

                filterParamData[ INDEX_FILTER ].setAmplifierValueArray( filterParamData[ INDEX_FILTER ].getAmplifierValueArray() );

                copyBeanData( INDEX_FILTER, d );

                break;

            case ( 0x85 ):
                    m_PWMPeriod = MyDouble.parseDouble( d.getUserValue() );

                    // Only this case recomputes the sample frequency, so the servo period must
                    // already be set. For example, PWM 2000 and servo 5 give 1 / (10000 * 1e-8) =
                    // 10000. With the servo period still 0 the quotient is Infinity, the cast
                    // yields -1, and range checks then use the 3000 fallback.
                    m_sampleFrequency = ( short ) ( Math.ceil( ( 1.0 / ( m_PWMPeriod * m_servoPeriod * 1e-8 ) ) ) );
                    copyBeanData( INDEX_PWM_PERIOD, d );

                    // Nothing is sent until both periods are at least 1.
                    if ( ( m_PWMPeriod < 1.0 ) || ( m_servoPeriod < 1.0 ) ) {
                    }
                    else {
                        if (!isFromMem)
                           sendCommPacket();
                    }

                    break;
            case ( 0x86 ):
                    m_servoPeriod = MyDouble.parseDouble( d.getUserValue() );

                    copyBeanData( INDEX_SERVO_PERIOD, d );

                    // Data came from memory without a valid servo period: request the periods again.
                    if ( isFromMem && ( m_servoPeriod < 1.0 ) ) {
                        isFromMem = false;
                        updateGuiData();
                        isFromMem = true;
                    }

                    break;
            default:
        }
    }

    /**
     * Fires a type 4 event carrying optionalData.
     */
    private void updateGuiData() {

        CvmDataEvent evt = new CvmDataEvent( cvmBean);

        evt.setParamData( optionalData );
        evt.setEventType( ( short ) ( 4 ) );

        cvmBean.fireDataEvent( evt );
    }

    private void copyBeanData( int index, FilterBeanParamData b ) {
        filterParamData[ index ].setAmplifierValueArray( b.getAmplifierValueArray() );
    }
    /**
     * Copies user value, amplifier value and units but not the id, so each entry keeps its own id.
     */
    private void copyBeanData( int index, BeanParamData b ) {

            paramData[ index ].setUserValue(      b.getUserValue() );
            paramData[ index ].setAmplifierValue( b.getAmplifierValue()  );
            paramData[ index ].setUnits(          b.getUnits() );
    }

    /**
     * Returns false when the text is not a short or the value is out of range; in both cases the
     * field is reset to the last accepted cut-off and no event is fired. m_inhibitGuiEvents stays
     * true for the whole call and is cleared on every exit path.
     */
    private boolean cutOffFreqTextField_valueChanged() {

        short tempFreq;
        boolean retVal = true;
        m_inhibitGuiEvents = true;


        try {
            tempFreq = Short.parseShort( cutOffFreqTextField.getText() );
        }

        catch( NumberFormatException e ){
            handleInvalidEntry();
            retVal = false;
            m_inhibitGuiEvents = false;
            return retVal;
        }

        // With a sample frequency of 10000, 250 is accepted without a message and 20 is accepted
        // after a warning. 6000 is rejected, since the limit is 10000 / 2 = 5000.
        if( checkCutoffRange( tempFreq )) {
            m_cutOffFrequency = tempFreq;

            short    typeClass    = ( short ) ( 8192  );
            short [] temp = FilterUtilities.calcSinglePoleLowPass( typeClass, m_cutOffFrequency, m_sampleFrequency );
            filterParamData[ INDEX_FILTER ].setAmplifierValueArray( temp );

            paramData[INDEX_FILTER].setUserValue(      Short.toString( m_cutOffFrequency ) );
            paramData[INDEX_FILTER].setAmplifierValue( Short.toString( m_cutOffFrequency ) );

            // Fired only after both the filter words and paramData hold the new cut-off, so the
            // type 3 event carries the updated entry.
            guiDataChanged( ( short ) ( 3 ), paramData[INDEX_FILTER] );
        }
        else {
            cutOffFreqTextField.setText( Short.toString( m_cutOffFrequency ) );
            retVal = false;
        }
        m_inhibitGuiEvents = false;
        return retVal;
    }

    private void guiDataChanged( short eventType, BeanParamData b ) {

        CvmDataEvent evt = new CvmDataEvent(cvmBean);

        evt.setParamData( b );
        evt.setEventType( eventType );
        cvmBean.fireDataEvent( evt );
    }

    /**
     * The upper limit is half the sample frequency with integer division, or 3000 / 2 = 1500 while
     * the sample frequency is below 1. Values from 1 to 29 pass but show a warning, and 0 or
     * negatives are rejected.
     */
    private boolean checkCutoffRange( short frequency ) {

        boolean retVal = true;
        short minFreq = 30;
        int tempFreq =m_sampleFrequency;

        if ( m_sampleFrequency < 1 )
            tempFreq = 3000;

        if( frequency < 1 || frequency > tempFreq/2 ) {
            handleInvalidEntry();
            retVal = false;
            m_inhibitGuiEvents = false;
        }
        else if ( frequency < minFreq ) {
            showWarningMsg("A cut off frequency below " + minFreq + "Hz may\n" + "result in unstable motor operation.");
        }

        return retVal;
    }

    /**
     * Uses the same 3000 fallback as checkCutoffRange, so the limit shown matches the one
     * enforced.
     */
    private void handleInvalidEntry( ) {

        int tempFreq =m_sampleFrequency;

        if ( m_sampleFrequency < 1 )
            tempFreq = 3000;

        showWarningMsg( "Only integer values between\n1 and " + tempFreq/2 + " are allowed.");
        cutOffFreqTextField.setText( Short.toString( m_cutOffFrequency ) );
    }

    /**
     * Modal dialog with no parent component; the call blocks until the user dismisses it.
     */
    private void showWarningMsg(String msg)
    {
        String Title="Parameter Error.";
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }
}
