/*
 * Swing panel that edits one CAN PDO mapping, held as seven packed integer parameters in
 * paramData: a configuration word, a message id, four object-mapping words and an axis slot.
 * Values that arrive from the bean pass through updateGUI. It decodes the bit fields into widgets
 * while m_inhibitGuiEvents is set, so the widgets' listeners do not write back. User edits go the
 * other way: each listener validates its input, rewrites only its own bit field in the matching
 * paramData entry, and calls guiDataChanged, which fires a data event on the owning CvmBean.
 * setCVMOpMode enables or disables the editors, and getDocText and getNumberOfObjects read the
 * current state back out.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The panel keeps its own copy of every edited value in paramData and never reads the bean
 * directly. The bean pushes values in through updateGUI and receives changes as events from
 * guiDataChanged.
 */
public class CANPDOMappingGUI extends javax.swing.JPanel implements CvmGui
{

    /**
     * The owning bean. It is the source of every CvmDataEvent this panel fires, and fireDataEvent
     * is how edits leave the panel.
     */
    private CvmBean cvmBean;
    /**
     * The order of entries is fixed by the constructor and must match the INDEX_ constants below.
     * Every handler reads and writes its bit field through these constants.
     */
    private BeanParamData[] paramData; // contains handles to the cvm variables that this gui object edits.
    /**
     * Read only in updateGUI's axis case. While it is true, a new axis number is also packed into
     * the configuration word; once false, only the axis slot is updated.
     */
    public boolean isNew = true;

    // index values into paramData array
    public final static int INDEX_CONFIG=0;
    /**
     * The message id slot holds the CAN id as a plain integer, shown in hex in
     * canMessageIDTextField.
     */
    public final static int INDEX_MESS_ID=1;
    /**
     * Each object slot packs one mapped object: index in bits 16-31, sub-index in bits 8-15 and
     * size in bits 0-7. For example, 0x12340520 is index 0x1234, sub-index 0x5 and size 32.
     */
    public final static int INDEX_OBJ_1=2;
    public final static int INDEX_OBJ_2=3;
    public final static int INDEX_OBJ_3=4;
    public final static int INDEX_OBJ_4=5;
    /**
     * This slot is filled from parameter id 173. It carries the axis number both as its axis
     * number and as its amplifier value.
     */
    public final static int INDEX_HWTYPE=6; //hardware number

    /**
     * A combo position from 0 to 7 is written directly into config bits 1-3. Label "1" is
     * therefore stored as 0, and "8" as 7.
     */
    private static final String[] pdoNumberArray = {"1", "2", "3", "4", "5", "6", "7", "8"};
    /**
     * Size combo positions 0, 1 and 2 stand for 8, 16 and 32 bits. The size encode and decode
     * code, and getDocText, all rely on this order.
     */
    private static final String[] sizeNumberArray = {"8", "16", "32"};
    /**
     * Loaded into txPDOTypeComboBox while RTR is checked. Position 0 stores type 252 and position
     * 1 stores type 253.
     */
    private static final String[] txPdoTypeRTRArray = {"SYNC + RTR", "EVENT + RTR"};
    /**
     * Loaded when RTR is not checked. Position 0 takes its type from the period field, position 1
     * stores 254, and position 2 stores 0.
     */
    private static final String[] txPdoTypeArray = {"SYNC", "EVENT", "SYNC + EVENT"};
    /**
     * While this is true, every GUI listener returns at once. It is raised around any programmatic
     * widget change so that setSelected, setSelectedIndex, dialogs and focus shifts do not write
     * back into paramData or fire events.
     */
    private boolean m_inhibitGuiEvents = false;

    /**
     * Creates new form CANPDOMappingGUI
     */
    public CANPDOMappingGUI(CvmBean bean)
    {
        // The widgets are built by initComponents below. They must exist before the constructor
        // configures them.
        super();
        cvmBean = bean;

        // The ids here are the same ones updateGUI switches on. Each value the bean pushes
        // therefore lands in the slot named by its INDEX_ constant.
        paramData = new BeanParamData[]
        {
            new BeanParamData((short) 4133, "0", "16", "", (short) 1),
            new BeanParamData((short) 4111, "0", "0", "", (short) 1),
            new BeanParamData((short) 4125, "0", "16", "", (short) 1),
            new BeanParamData((short) 4126, "0", "16", "", (short) 1),
            new BeanParamData((short) 4127, "0", "16", "", (short) 1),
            new BeanParamData((short) 4131, "0", "16", "", (short) 1),
            new BeanParamData((short) 173, "0", "0", "", (short) 0),
        };
        
        // All widget fields are null until this call. Nothing above it may touch them.
        initComponents();
        // Setting combo contents and selections fires action events on JComboBox. With the flag
        // raised, those listeners return early, so no default values are written into paramData or
        // sent to the bean.
        m_inhibitGuiEvents = true;

        GuiUtilities.setupComboBox(PDoNumComboBox, pdoNumberArray);
        GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeArray);
        // Position 2 is "SYNC + EVENT", which the type handlers map to type 0. That agrees with
        // the "0" written into pdoTypeValueLabel1 just below.
        txPDOTypeComboBox.setSelectedIndex(2);
        GuiUtilities.setupComboBox(object1SizeComboBox, sizeNumberArray);
        GuiUtilities.setupComboBox(object2SizeComboBox, sizeNumberArray);
        GuiUtilities.setupComboBox(object3SizeComboBox, sizeNumberArray);
        GuiUtilities.setupComboBox(object4SizeComboBox, sizeNumberArray);
        
        // The Tx panel is shown because TxPDORadioButton starts selected. The Rx and Tx type
        // panels share the layout, and only one is visible at a time.
        txPDOTypePanel.setVisible(true);
        rxPDOTypePanel.setVisible(false);
        
        // Position 1 is 16 bits, which is the size the decoder in updateGUI also uses for any
        // unrecognised size byte.
        object1SizeComboBox.setSelectedIndex(1);
        object2SizeComboBox.setSelectedIndex(1);
        object3SizeComboBox.setSelectedIndex(1);
        object4SizeComboBox.setSelectedIndex(1);

        pdoTypeValueLabel1.setText("0");
        
        // The flag is lowered only after all selections are set, so user actions from here on
        // reach the handlers.
        m_inhibitGuiEvents = false;
        setVisibleAxisComponents();
    }

    /**
     * Any positive op mode disables every editor on the panel; zero or a negative value enables
     * them. The axis label follows the same rule even though it only shows text.
     */
    @Override
    public void setCVMOpMode(short opMode)
    {
        boolean enabled = true;
        
        if (opMode > 0) {
            enabled = false;
        } 
        
        axisLabel.setEnabled(enabled);
        
        if (enabled == true && TxPDORadioButton.isSelected() == true)
        {
            rtrCheckBox.setEnabled(true);
        } else 
        {
            rtrCheckBox.setEnabled(false);
        }
        
        TxPDORadioButton.setEnabled(enabled);
        rxPDORadioButton.setEnabled(enabled);
        PDONumberLabel.setEnabled(enabled);
        PDoNumComboBox.setEnabled(enabled);
        canIDLabel.setEnabled(enabled);
        canMessageIDTextField.setEnabled(enabled);
        bits29RadioButton.setEnabled(enabled);
        bits11RadioButton.setEnabled(enabled);
        
        txPDOTypePanel.setEnabled(enabled);
        rtrCheckBox.setEnabled(enabled);
        pdoTypeLabel1.setEnabled(enabled);
        pdoTypeValueLabel1.setEnabled(enabled);
        txPDOTypeComboBox.setEnabled(enabled);
        
        periodLabel.setEnabled(enabled);
        
        // The period field is enabled only for stored PDO types 1 to 240. That is the same range
        // isValidPeriodTextFieldActionPerformed accepts. Types 0, 252, 253 and 254 leave it
        // disabled.
        if (enabled == true && (getPDOType() >= 1 && getPDOType() <= 240))
        {
            periodTextField.setEnabled(true);
        } else 
        {
            periodTextField.setEnabled(false);
        }
        
        rxPDOTypePanel.setEnabled(enabled);
        pdoTypeLabel.setEnabled(enabled);
        pdoTypeValueLabel.setEnabled(enabled);
        syncRadioButton.setEnabled(enabled);
        asyncRadioButton.setEnabled(enabled);
        
        jLabel6.setEnabled(enabled);
        indexLabel.setEnabled(enabled);
        subIndexLabel.setEnabled(enabled);
        sizeLabel.setEnabled(enabled);
        
        object1Label.setEnabled(enabled);
        object1IndexTextField.setEnabled(enabled);
        object1SubIndexTextField.setEnabled(enabled);
        object1SizeComboBox.setEnabled(enabled);
        
        object2Label.setEnabled(enabled);
        object2IndexTextField.setEnabled(enabled);
        object2SubIndexTextField.setEnabled(enabled);
        object2SizeComboBox.setEnabled(enabled);
        
        object3Label.setEnabled(enabled);
        object3IndexTextField.setEnabled(enabled);
        object3SubIndexTextField.setEnabled(enabled);
        object3SizeComboBox.setEnabled(enabled);
        
        object4Label.setEnabled(enabled);
        object4IndexTextField.setEnabled(enabled);
        object4SubIndexTextField.setEnabled(enabled);
        object4SizeComboBox.setEnabled(enabled);

    }

    /**
     * Reads the type from the stored configuration word, not from the widgets. The result
     * therefore reflects the last value written by a handler or pushed by updateGUI.
     */
    private short getPDOType()
    {
        int curVal = paramData[INDEX_CONFIG].getAmpValueInt();
        short pdoType = (short)(curVal & 0x1FE0); // mask it for bits 5-12 
        // Shifting right by 5 moves bits 5-12 down to 0-7. For example, a config value of 0x1FC0
        // masks to 0x1FC0 and shifts to 254. The mask keeps the result below 256, so the short
        // cast cannot go negative.
        pdoType >>= 5;
        return (pdoType);

    }
    
    /**
     * The label is shown only when HardwareInfo reports more than one axis for the current
     * hardware type. On single-axis hardware it stays hidden.
     */
    private void setVisibleAxisComponents()
    {
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        if (numOFAxis > 1)
        {
            axisLabel.setVisible(true);
        } else 
        {
            axisLabel.setVisible(false);
        }    
    
    }

    /**
     * Each incoming parameter is routed by its id to a decoder for that field. The decoder sets
     * widgets and then copies the value into the matching paramData slot. Ids that match no case
     * are ignored.
     */
    @Override
    public void updateGUI(BeanParamData d)
    {
        // The setSelected and setSelectedIndex calls below would otherwise fire the widgets'
        // action listeners. Those listeners would re-encode the half-updated widgets into
        // paramData and fire events back at the bean.
        m_inhibitGuiEvents = true;

        switch (d.getId())
        {
            case 173:
            {
                // sets the axis number
                short axNum;
                // The axis number indexes HardwareInfo.axisNamesArray directly. It must be a valid
                // index into that array.
                axNum = paramData[INDEX_HWTYPE].getAxisNum();               // get the basic axis number
                axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);      // set the correct axis string
                paramData[INDEX_HWTYPE].setAmplifierValue(axNum);           // save this axis number
                
                // For example, axis 2 becomes 2 << 17 = 0x40000. Clearing with ~0x60000 removes
                // any old axis in bits 17-18 before the new one is ORed in.
                int ival = (int)axNum;                                      // integer cast this value
                ival = ival << 17;                                          // the axis number goes into bits 17 and 18
                int curVal = paramData[INDEX_CONFIG].getAmpValueInt();       // of the CONFIG param
                curVal = curVal & ~0x60000;
                curVal = curVal | ival;
                
                // the config value is only updated while the bean is new
                if (isNew == true)
                    paramData[INDEX_CONFIG].setAmplifierValue(curVal);  // save in temp variable
                
                // update gui with hw number
                d.setAxisNum(axNum);                                        // for generating documentation
                // Both the incoming parameter and the axis slot get the axis number. The incoming
                // one is used for documentation and the slot for other beans.
                paramData[INDEX_HWTYPE].setAxisNum(axNum);                  // used when beans need axis number
                 
            } break;
            // The id is shown in lowercase hex without padding. A stored 0x181 therefore appears
            // as "0x181" rather than the "0x00000000" form the field starts with.
            case 4111:
                {
                    // save the int val.
                    canMessageIDTextField.setText(hexValFromInt(d.getAmpValueInt()));
                    copyBeanData(INDEX_MESS_ID, d);
                }
                break;
            // Object 1 is decoded from its packed word. For 0x12340520, the size byte 0x20 = 32
            // selects combo position 2, the sub-index field shows "0x5" and the index field shows
            // "0x1234".
            case 4125:
                {
                    int ival = d.getAmpValueInt();
                    int index = ival & 0x000000FF;
                                       
                    // Only 8 and 32 are matched explicitly. Any other size byte, including 16 and
                    // 0, selects position 1, so the combo shows 16 bits.
                    if (index == 8)
                        object1SizeComboBox.setSelectedIndex(0);
                    else if (index == 32)
                        object1SizeComboBox.setSelectedIndex(2);
                    else
                        object1SizeComboBox.setSelectedIndex(1);
                    
                    object1SubIndexTextField.setText(hexValFromInt((ival & 0x0000FF00) >> 8));
                    // An unsigned shift is used so that an index of 0x8000 or above comes back as
                    // a positive number instead of a sign-extended negative one.
                    object1IndexTextField.setText(hexValFromInt((ival & 0xFFFF0000) >>> 16));
                    copyBeanData(INDEX_OBJ_1, d);
                }
                break;
            case 4126:
                {
                    // Object 2 uses the same packed layout and decoding as object 1.
                    int ival = d.getAmpValueInt();
                    int index = ival & 0x000000FF;
                    
                    if (index == 8)
                        object2SizeComboBox.setSelectedIndex(0);
                    else if (index == 32)
                        object2SizeComboBox.setSelectedIndex(2);
                    else
                        object2SizeComboBox.setSelectedIndex(1);
                    
                    object2SizeComboBox.setSelectedItem(ival & 0x000000FF);
                    object2SubIndexTextField.setText(hexValFromInt((ival & 0x0000FF00) >> 8));
                    object2IndexTextField.setText(hexValFromInt((ival & 0xFFFF0000) >>> 16));
                    
                    copyBeanData(INDEX_OBJ_2, d);
                }
                break;
            case 4127:
                {
                    // Object 3 uses the same packed layout and decoding as object 1.
                    int ival = d.getAmpValueInt();
                    int index = ival & 0x000000FF;
                    
                    if (index == 8)
                        object3SizeComboBox.setSelectedIndex(0);
                    else if (index == 32)
                        object3SizeComboBox.setSelectedIndex(2);
                    else
                        object3SizeComboBox.setSelectedIndex(1);
                    
                    object3SubIndexTextField.setText(hexValFromInt((ival & 0x0000FF00) >> 8));
                    object3IndexTextField.setText(hexValFromInt((ival & 0xFFFF0000) >>> 16));
                    
                    copyBeanData(INDEX_OBJ_3, d);
                }
                break;
            case 4131:
                {
                    // Object 4 uses the same packed layout and decoding as object 1.
                    int ival = d.getAmpValueInt();
                    int index = ival & 0x000000FF;
                    
                    if (index == 8)
                        object4SizeComboBox.setSelectedIndex(0);
                    else if (index == 32)
                        object4SizeComboBox.setSelectedIndex(2);
                    else
                        object4SizeComboBox.setSelectedIndex(1);
                    
                    object4SubIndexTextField.setText(hexValFromInt((ival & 0x0000FF00) >> 8));
                    object4IndexTextField.setText(hexValFromInt((ival & 0xFFFF0000) >>> 16));
                    
                    copyBeanData(INDEX_OBJ_4, d);
                }
                break;
            case 4133:
                {
                    // The configuration word is decoded field by field. For 0x21FD3: bit 0 is 1,
                    // so Rx. (0x21FD3 & 0xE) >> 1 = 1, so PDO "2". Bit 4 is set, so 29 bits. Bits
                    // 5-12 give 254. Bits 17-18 give axis 1.
                    int val = d.getAmpValueInt();
                    
                    // get rx/tx bit 0, and set according radio button
                    if ((val & 0x00000001) == 1)
                        rxPDORadioButton.setSelected(true);
                    else
                        TxPDORadioButton.setSelected(true);
                    
                    // The three-bit field yields 0 to 7, which is always a valid position in the
                    // eight-entry PDO number list.
                    PDoNumComboBox.setSelectedIndex((short)((val & 0x0000000E) >> 1));
                    
                    if ((val & 0x00000010) == 0x00000010)
                        bits29RadioButton.setSelected(true);
                    else
                        bits11RadioButton.setSelected(true);

                    
                    // set the pdo type value
                    int pdoType = (short)(val & 0x00001FE0); // mask it for bits 5-12 
                    // Both value labels are updated, so whichever of the two type panels is shown
                    // displays the same number.
                    pdoType >>= 5;
                   
                    pdoTypeValueLabel.setText(String.valueOf(pdoType));
                    pdoTypeValueLabel1.setText(String.valueOf(pdoType));
                    
                    // The panel swap follows the radio button just set above. That button was
                    // chosen from bit 0, so the visible panel always matches the stored direction.
                    if (rxPDORadioButton.isSelected())
                    {
                        txPDOTypePanel.setVisible(false);
                        rxPDOTypePanel.setVisible(true);
                        // For Rx, only 254 counts as async. Any other stored type, including
                        // non-zero ones, shows as Sync.
                        if (pdoType == 254)
                            asyncRadioButton.setSelected(true);
                        else
                            syncRadioButton.setSelected(true);
                    } else 
                    {
                        rxPDOTypePanel.setVisible(false);
                        txPDOTypePanel.setVisible(true);
                        
                        // For Tx, the type chooses both the RTR state and which list the combo
                        // holds. 0 is SYNC + EVENT, 252 is SYNC + RTR, 253 is EVENT + RTR and 254
                        // is EVENT. Any other value is SYNC with that value as its period.
                        switch (pdoType)
                        {
                            case 0:
                                rtrCheckBox.setSelected(false);
                                GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeArray);
                                txPDOTypeComboBox.setSelectedIndex(2);
                                break;
                            case 252:
                                rtrCheckBox.setSelected(true);
                                GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeRTRArray);
                                txPDOTypeComboBox.setSelectedIndex(0);
                                break;
                            case 253:
                                rtrCheckBox.setSelected(true);
                                GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeRTRArray);
                                txPDOTypeComboBox.setSelectedIndex(1);
                                break;
                            case 254:
                                rtrCheckBox.setSelected(false);
                                GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeArray);
                                txPDOTypeComboBox.setSelectedIndex(1);
                                break;
                            default:
                                rtrCheckBox.setSelected(false);
                                GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeArray);
                                txPDOTypeComboBox.setSelectedIndex(0);
                                // The period field is written only here. The other cases leave its
                                // previous text, which is ignored while the field is disabled.
                                periodTextField.setText(String.valueOf(pdoType));
                                break;
                        }
                    }
                            
                    // get the axis number and update gui and baseParam axis Num
                    short axNum = (short)((val & 0x00060000) >> 17);
                    // The axis is taken from config bits 17-18. For 0x21FD3, (0x21FD3 & 0x60000)
                    // >> 17 = 1. The axis slot is updated to match, keeping both representations
                    // in step.
                    axisLabel.setText(HardwareInfo.axisNamesArray[axNum]);
                    paramData[INDEX_HWTYPE].setAxisNum(axNum); // set param axis num
                    paramData[INDEX_HWTYPE].setAmplifierValue(axNum);
                    // The configuration word is copied last, after all widgets are set. The stored
                    // word therefore equals the incoming one exactly, not a re-encoding of the
                    // widgets.
                    copyBeanData(INDEX_CONFIG, d); 

                }
                break;
            default:
                break;
        }

        // Listeners resume only after every widget for this parameter has been set.
        m_inhibitGuiEvents = false;
    }

    /**
     * Unlike the axis case in updateGUI, this always writes the axis into config bits 17-18,
     * whatever isNew is. For example, val 3 ORs in 3 << 17 = 0x60000. No data event is fired here.
     */
    protected void setAxisNumber(int val)
    {
        // store the newly selected axis number
        paramData[INDEX_HWTYPE].setAxisNum((short)val);
        paramData[INDEX_HWTYPE].setAmplifierValue(val);
        
        // save the pdo config bit value
        int curVal = paramData[INDEX_CONFIG].getAmpValueInt();
        curVal = curVal & ~0x60000;
        curVal = curVal | (val << 17);
        paramData[INDEX_CONFIG].setAmplifierValue(curVal);
        
    }
    
    /**
     * Copies the raw amplifier value of the incoming parameter into this panel's slot at the given
     * INDEX_ position. Any other data the parameter carries is left behind.
     */
    private void copyBeanData(int index, BeanParamData d)
    {
        // save the int val.
        paramData[index].setAmplifierValue(d.getAmplifierValue());
    }

    /**
     * get array of paramdata objs
     */
    @Override
    public BeanParamData[] getParamData()
    {
        // Returns the panel's own array, so callers see and share the live values the handlers
        // keep updating.
        return paramData;
    }

    /**
     * there are no optional param data for this gui object.
     * @return 
     */
    @Override
    public BeanParamData[] getOptionalData()
    {
        // Callers must be ready for null, because this panel has no optional parameters to offer.
        return null;
    }

    /**
     * Every user edit ends here. It wraps the changed slot in an event of type 3 with this panel's
     * bean as the source and hands it to the bean to dispatch.
     */
    private void guiDataChanged(BeanParamData d)
    {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType((short) 3);
        cvmBean.fireDataEvent(evt);  
    }

    
    private boolean canMessageId_actionPerformed()
    {
        // The current stored id is captured before validating, so a rejected entry can be replaced
        // by the last accepted value.
        String presentCanMessIdVal = hexValFromInt((paramData[INDEX_MESS_ID].getAmpValueInt()));
        // The upper bound follows the 11/29-bit radio buttons. When 11 bits is selected, anything
        // above 2047 (0x7FF) is rejected.
        int intMaxValue = 1073741823;
        String strMaxValue = "0x3FFFFFFF"; // default is 30 bits
        if (bits11RadioButton.isSelected())
        {
            intMaxValue = 2047;
            strMaxValue = "0x7FF"; // use 11 bits
        }
        String msg = "Value out of range. Valid range is 0x0 to " + strMaxValue;
        // The validator accepts plain decimal or a "0x"/"0X" hex prefix. It returns the accepted
        // value as a decimal string, or the literal "invalid".
        String desVal = checkTextFieldForValidVal(canMessageIDTextField, intMaxValue, 0);
        if (desVal.compareTo("invalid") == 0)
        {
            // The modal warning dialog takes focus away from the field. With the flag raised, the
            // focus-lost handler that fires meanwhile returns instead of validating the same bad
            // text again.
            m_inhibitGuiEvents = true;
            showWarningMsg(msg);
            canMessageIDTextField.setText(String.valueOf(presentCanMessIdVal));
            m_inhibitGuiEvents = false;
            return false;
        }

        // The decimal string returned by the validator is stored directly, and the new id is then
        // announced to the bean.
        paramData[INDEX_MESS_ID].setAmplifierValue(desVal);
        guiDataChanged(paramData[INDEX_MESS_ID]);
        return true;
    }
     
    /**
     * Writes a validated object index into bits 16-31 of the object slot given by paramIndex. It
     * leaves sub-index and size untouched. It returns false and restores the old text when the
     * entry is out of range.
     */
    private boolean objectIndexTextField_actionPerformed(JTextField txtField, int paramIndex)
    {
        int presentVal = paramData[paramIndex].getAmpValueInt();
        presentVal = presentVal & 0xFFFF0000;
        // An unsigned shift keeps indices of 0x8000 and above positive. The restored text is then,
        // for example, "0x8000" rather than a sign-extended value.
        presentVal >>>= 16;
        String presentObject1IndexVal = hexValFromInt(presentVal);
        String msg = "Value out of range. Valid range is 0x0 to 0xFFFF.";
        String desVal = checkTextFieldForValidVal(txtField, 65535, 0);
        
        if (desVal.compareTo("invalid") == 0) 
        {
            m_inhibitGuiEvents = true;
            showWarningMsg(msg);
            txtField.setText(String.valueOf(presentObject1IndexVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        // The stored word is re-read and only its low 16 bits are kept. For 0x12340520 with the
        // new index "0x2000" (8192), the result is 0x00000520 | (8192 << 16) = 0x20000520.
        presentVal = paramData[paramIndex].getAmpValueInt();
        presentVal &= 0X0000FFFF;
        // An index of 0x8000 or above sets the sign bit of the int. The bit pattern is still
        // correct, and readers use unsigned shifts to recover it.
        presentVal |= (Integer.parseInt(desVal) << 16);
        paramData[paramIndex].setAmplifierValue(presentVal);
        guiDataChanged(paramData[paramIndex]);
        return true;
    }
    
    /**
     * This works like the index handler, but for bits 8-15. Values from 0 to 255 are accepted, and
     * the index and size bytes of the slot are preserved.
     */
    private boolean objectSubIndexTextField_actionPerformed(JTextField txtField, int index)
    {
        int presentVal = paramData[index].getAmpValueInt();
        presentVal = presentVal & 0x0000FF00;
        presentVal >>= 8;
        String presentObject1SubIndexVal = hexValFromInt(presentVal);
        String msg = "Value out of range. Valid range is 0x0 to 0xFF.";
        String desVal = checkTextFieldForValidVal(txtField, 255, 0);
        
        if (desVal.compareTo("invalid") == 0) 
        {
            m_inhibitGuiEvents = true;
            showWarningMsg(msg);
            txtField.setText(String.valueOf(presentObject1SubIndexVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        presentVal = paramData[index].getAmpValueInt();
        // Clearing with 0xFFFF00FF keeps the index and size. For 0x12340520 with the new sub-index
        // 0x7, the result is 0x12340020 | 0x700 = 0x12340720.
        presentVal &= 0XFFFF00FF;
        presentVal |= (Integer.parseInt(desVal) << 8);
        paramData[index].setAmplifierValue(presentVal);
        guiDataChanged(paramData[index]);
        return true;
    }

    /**
     * Returns the parsed value as a decimal string when it lies within minVal to maxVal, and
     * "invalid" otherwise. Every caller compares the result against that literal. Examples: "100"
     * gives "100", "0x7FF" gives "2047", "7FF" and "" give "invalid".
     */
    private String checkTextFieldForValidVal(JTextField txtField, int maxVal, int minVal)
    {
        int desiredVal;
        
        try 
        {
            // Decimal is tried first. Any text with a hex prefix, or empty text, fails here and
            // falls through to the hex path.
            desiredVal = Integer.parseInt(txtField.getText());
        } catch (NumberFormatException ex)
        {
            // check for string format
            try
            {
                // Text shorter than two characters, including an empty field, cannot carry a
                // prefix and is rejected here.
                txtField.getText().substring(0, 2);
            } catch (StringIndexOutOfBoundsException ex1)
            {
                return "invalid";
            }
           
                String stringR = txtField.getText().substring(0, 2);

                // Both comparisons ignore case, so this rejects any text whose first two
                // characters are not "0x" in either case.
                if ((stringR.compareToIgnoreCase("0x") != 0) || (stringR.compareToIgnoreCase("0X") != 0))
                    return "invalid";
            
            // 0x or 0X is at the beginning of the string strip the first two characters
            // and go looking for a parseble integer
            try 
            {
                // The digits after the prefix are parsed as base 16. A value too large for an int,
                // such as "0x80000000", throws and is rejected, as are stray characters.
                desiredVal = Integer.parseInt(txtField.getText().substring(2), 16);
                
            } catch (NumberFormatException ex2)
            {
                return "invalid";
            }
        } 

        // Range checks apply to both decimal and hex input. A decimal "-5" parses but is rejected
        // when minVal is 0.
        if (desiredVal > maxVal)
        {
            return "invalid";
        }
        else if (desiredVal < minVal)
        {
            return "invalid";
        }
        return String.valueOf(desiredVal);

    }
    
    /**
     * Maps the current combo position and RTR state to a PDO type. It writes that type into config
     * bits 5-12 and notifies the bean. It is also called directly by the Tx radio handler to
     * re-encode the type after a direction switch.
     */
    private void txPDOTypeComboBoxActionPerformed()
    {
        if (m_inhibitGuiEvents == true)
            return;
        
        boolean ena = false;
        short val = 0;
        // While RTR is checked, the combo holds the two-entry RTR list. Position 1 gives 253 and
        // any other position gives 252.
        if (rtrCheckBox.isSelected())
        {
            if (txPDOTypeComboBox.getSelectedIndex() == 1) // event + rtr
            {
                val = 253;
            } else // sync + rtr
            {
                val = 252;
            }
        } else 
        {
            // For the plain list, position 0 (SYNC) uses the period field as its type and is the
            // only choice that enables that field. Position 1 gives 254, and position 2 leaves val
            // at 0.
            if (txPDOTypeComboBox.getSelectedIndex() == 0)
            {
                val = Short.parseShort(checkTextFieldForValidVal(periodTextField, Short.MAX_VALUE, Short.MIN_VALUE));
                ena = true;
            } else if (txPDOTypeComboBox.getSelectedIndex() == 1)
            {
                val = 254;
            }
        }

        periodTextField.setEnabled(ena);
        
        int presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt();
        // Bit 13, which holds the RTR state, is outside this mask and survives the type change.
        presentPDTypeVal = presentPDTypeVal & ~0x9FE0; // mask off bits 5-12 and 15
        pdoTypeValueLabel.setText(String.valueOf(val));
        pdoTypeValueLabel1.setText(String.valueOf(val));
        // For example, SYNC with period 10 stores 10 << 5 = 0x140 in bits 5-12.
        presentPDTypeVal |= val << 5; 
        paramData[INDEX_CONFIG].setAmplifierValue(presentPDTypeVal);
        guiDataChanged(paramData[INDEX_CONFIG]);
    }
    
    /**
     * Used for Rx sync. The type field is cleared to 0 and the bean is notified from inside the
     * helper, so its action wrapper adds no second event.
     */
    private void syncRadioButtonActionPerformed()
    {
        if (m_inhibitGuiEvents == true)
            return;
        
        int presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt();
        presentPDTypeVal = presentPDTypeVal & ~0x9FE0; // mask off bits 5-12 and 15
        pdoTypeValueLabel.setText("0");
        pdoTypeValueLabel1.setText("0");
        paramData[INDEX_CONFIG].setAmplifierValue(presentPDTypeVal);
        guiDataChanged(paramData[INDEX_CONFIG]);
    }
    
    /**
     * Used for Rx async. The type field becomes 254, but no event is fired here. The action
     * wrapper and the Rx radio handler each fire it after calling this.
     */
    private void asyncRadioButtonActionPerformed()
    {
        if (m_inhibitGuiEvents == true)
            return;
        
        int presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt();
        presentPDTypeVal = presentPDTypeVal & ~0x9FE0; // mask off bits 5-12 and 15
        pdoTypeValueLabel.setText("254");
        pdoTypeValueLabel1.setText("254");
        // 254 << 5 = 0x1FC0, which fills bits 6-12 and leaves bit 5 clear.
        presentPDTypeVal |= 254 << 5; // use bits 5-12 for this value
        paramData[INDEX_CONFIG].setAmplifierValue(presentPDTypeVal);
    }
    
    /**
     * Validates the period as 1 to 240 in decimal or hex. It stores the period as the PDO type in
     * config bits 5-12 and returns whether the entry was accepted.
     */
    private boolean isValidPeriodTextFieldActionPerformed()
    {
        String desVal = checkTextFieldForValidVal(periodTextField, 240, 1);
        // The last stored type is extracted for restoring the field. The stored type may be 0 or
        // 254 when the field holds no period, so the restore can show those values.
        int presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt() & 0x00001FE0;
        
        // extract the present period value
        presentPDTypeVal = presentPDTypeVal >> 5;
        String msg = "Value out of range. Valid range is 0x1 to 0xF0, or 1 to 240";
        if (desVal.compareTo("invalid") == 0)
        {
            m_inhibitGuiEvents = true;
            showWarningMsg(msg);
            periodTextField.setText(String.valueOf(presentPDTypeVal));
            m_inhibitGuiEvents = false;
            return false;
        }
        presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt();
        presentPDTypeVal = presentPDTypeVal & ~0x9FE0; // mask off bits 5-12 and 15
        pdoTypeValueLabel.setText(String.valueOf(desVal));
        pdoTypeValueLabel1.setText(String.valueOf(desVal));
        // For example, "0xF0" validates to "240" and stores 240 << 5 = 0x1E00.
        presentPDTypeVal |= (Integer.valueOf(desVal) << 5); //use bits 5-12 for this value
        paramData[INDEX_CONFIG].setAmplifierValue(presentPDTypeVal);
        guiDataChanged(paramData[INDEX_CONFIG]);
        return true;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The three button groups make Tx/Rx, 29/11 bits and Sync/Async each mutually exclusive.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jLabel3 = new javax.swing.JLabel();
        TxPDORadioButton = new javax.swing.JRadioButton();
        rxPDORadioButton = new javax.swing.JRadioButton();
        PDONumberLabel = new javax.swing.JLabel();
        // The "Item" placeholder lists set here and on the other combos are replaced by
        // GuiUtilities.setupComboBox in the constructor.
        PDoNumComboBox = new javax.swing.JComboBox();
        canIDLabel = new javax.swing.JLabel();
        canMessageIDTextField = new javax.swing.JTextField();
        bits29RadioButton = new javax.swing.JRadioButton();
        bits11RadioButton = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        indexLabel = new javax.swing.JLabel();
        subIndexLabel = new javax.swing.JLabel();
        sizeLabel = new javax.swing.JLabel();
        object1Label = new javax.swing.JLabel();
        object1IndexTextField = new javax.swing.JTextField();
        object1SubIndexTextField = new javax.swing.JTextField();
        object1SizeComboBox = new javax.swing.JComboBox();
        object2Label = new javax.swing.JLabel();
        object2IndexTextField = new javax.swing.JTextField();
        object2SubIndexTextField = new javax.swing.JTextField();
        object2SizeComboBox = new javax.swing.JComboBox();
        object3Label = new javax.swing.JLabel();
        object3IndexTextField = new javax.swing.JTextField();
        object3SubIndexTextField = new javax.swing.JTextField();
        object3SizeComboBox = new javax.swing.JComboBox();
        object4SizeComboBox = new javax.swing.JComboBox();
        object4SubIndexTextField = new javax.swing.JTextField();
        object4IndexTextField = new javax.swing.JTextField();
        object4Label = new javax.swing.JLabel();
        axisLabel = new javax.swing.JLabel();
        txPDOTypePanel = new javax.swing.JPanel();
        rtrCheckBox = new javax.swing.JCheckBox();
        txPDOTypeComboBox = new javax.swing.JComboBox();
        periodLabel = new javax.swing.JLabel();
        periodTextField = new javax.swing.JTextField();
        pdoTypeLabel1 = new javax.swing.JLabel();
        pdoTypeValueLabel1 = new javax.swing.JLabel();
        rxPDOTypePanel = new javax.swing.JPanel();
        syncRadioButton = new javax.swing.JRadioButton();
        asyncRadioButton = new javax.swing.JRadioButton();
        pdoTypeLabel = new javax.swing.JLabel();
        pdoTypeValueLabel = new javax.swing.JLabel();

        jLabel3.setText("jLabel3");

        buttonGroup1.add(TxPDORadioButton);
        TxPDORadioButton.setSelected(true);
        TxPDORadioButton.setText("TxPDO From Drive");
        TxPDORadioButton.setToolTipText("Configure as transmit PDO.");
        TxPDORadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TxPDORadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(rxPDORadioButton);
        rxPDORadioButton.setText("RxPDO To Drive");
        rxPDORadioButton.setToolTipText("Configure as receive PDO.");
        rxPDORadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rxPDORadioButtonActionPerformed(evt);
            }
        });

        PDONumberLabel.setText("PDO Number:");

        PDoNumComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        PDoNumComboBox.setMinimumSize(new java.awt.Dimension(70, 20));
        PDoNumComboBox.setPreferredSize(new java.awt.Dimension(70, 20));
        PDoNumComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PDoNumComboBoxActionPerformed(evt);
            }
        });

        canIDLabel.setText("CAN Message ID:");

        canMessageIDTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        canMessageIDTextField.setText("0x00000000");
        canMessageIDTextField.setToolTipText("CAN message ID value, 11 or 29 bits.");
        canMessageIDTextField.setMinimumSize(new java.awt.Dimension(67, 20));
        // Each editable text field has both a focus-lost and an action listener. Values are
        // committed either by pressing Enter or by leaving the field, and both paths run the same
        // validation.
        canMessageIDTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                canMessageIDTextFieldFocusLost(evt);
            }
        });
        canMessageIDTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canMessageIDTextFieldActionPerformed(evt);
            }
        });

        buttonGroup2.add(bits29RadioButton);
        bits29RadioButton.setSelected(true);
        bits29RadioButton.setText("29 Bits");
        bits29RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bits29RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(bits11RadioButton);
        bits11RadioButton.setText("11 Bits");
        bits11RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bits11RadioButtonActionPerformed(evt);
            }
        });

        jLabel6.setText("Objects To Map:");

        indexLabel.setText("Index");

        subIndexLabel.setText("Sub-Index");

        sizeLabel.setText("Size in Bits");

        object1Label.setText("1:");

        object1IndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object1IndexTextField.setText("0x0000");
        object1IndexTextField.setToolTipText("Object Index value of 0 means not in use.");
        object1IndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object1IndexTextFieldFocusLost(evt);
            }
        });
        object1IndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object1IndexTextFieldActionPerformed(evt);
            }
        });

        object1SubIndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object1SubIndexTextField.setText("0x00");
        object1SubIndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object1SubIndexTextFieldFocusLost(evt);
            }
        });
        object1SubIndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object1SubIndexTextFieldActionPerformed(evt);
            }
        });

        object1SizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        object1SizeComboBox.setToolTipText("Total size of bits for all objects in use can not exceed 64.");
        object1SizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object1SizeComboBoxActionPerformed(evt);
            }
        });

        object2Label.setText("2:");

        object2IndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object2IndexTextField.setText("0x0000");
        object2IndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object2IndexTextFieldFocusLost(evt);
            }
        });
        object2IndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object2IndexTextFieldActionPerformed(evt);
            }
        });

        object2SubIndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object2SubIndexTextField.setText("0x00");
        object2SubIndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object2SubIndexTextFieldFocusLost(evt);
            }
        });
        object2SubIndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object2SubIndexTextFieldActionPerformed(evt);
            }
        });

        object2SizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        object2SizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object2SizeComboBoxActionPerformed(evt);
            }
        });

        object3Label.setText("3:");

        object3IndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object3IndexTextField.setText("0x0000");
        object3IndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object3IndexTextFieldFocusLost(evt);
            }
        });
        object3IndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object3IndexTextFieldActionPerformed(evt);
            }
        });

        object3SubIndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object3SubIndexTextField.setText("0x00");
        object3SubIndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object3SubIndexTextFieldFocusLost(evt);
            }
        });
        object3SubIndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object3SubIndexTextFieldActionPerformed(evt);
            }
        });

        object3SizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        object3SizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object3SizeComboBoxActionPerformed(evt);
            }
        });

        object4SizeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        object4SizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object4SizeComboBoxActionPerformed(evt);
            }
        });

        object4SubIndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object4SubIndexTextField.setText("0x00");
        object4SubIndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object4SubIndexTextFieldFocusLost(evt);
            }
        });
        object4SubIndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object4SubIndexTextFieldActionPerformed(evt);
            }
        });

        object4IndexTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        object4IndexTextField.setText("0x0000");
        object4IndexTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                object4IndexTextFieldFocusLost(evt);
            }
        });
        object4IndexTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                object4IndexTextFieldActionPerformed(evt);
            }
        });

        object4Label.setText("4:");

        // The object grid is laid out in columns: row labels, index fields 55 wide, sub-index
        // fields, and size combos that stretch to fill the width.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(102, 102, 102)
                        .add(subIndexLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(107, 107, 107))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(object1Label)
                                    .add(object2Label)
                                    .add(object3Label)
                                    .add(object4Label))
                                .add(14, 14, 14)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(object1IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(object2IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(object3IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(object4IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 55, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(23, 23, 23)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(object1SubIndexTextField)
                                    .add(object3SubIndexTextField)
                                    .add(object4SubIndexTextField)
                                    .add(object2SubIndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(18, 18, 18)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(object1SizeComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(object2SizeComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(object3SizeComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(object4SizeComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .add(jLabel6)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(24, 24, 24)
                                .add(indexLabel))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(170, 170, 170)
                                .add(sizeLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel6)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(indexLabel)
                    .add(subIndexLabel)
                    .add(sizeLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(object1Label)
                    .add(object1IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object1SubIndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object1SizeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(object2Label)
                    .add(object2IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object2SubIndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object2SizeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(object3Label)
                    .add(object3IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object3SubIndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object3SizeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(object4Label)
                    .add(object4IndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object4SubIndexTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(object4SizeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(0, 8, Short.MAX_VALUE))
        );

        axisLabel.setText("Axis Selection:");

        txPDOTypePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("TxPDO Type"));

        rtrCheckBox.setText("RTR");
        rtrCheckBox.setToolTipText("Remote transfer request.");
        rtrCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rtrCheckBoxActionPerformed(evt);
            }
        });

        txPDOTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        txPDOTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txPDOTypeComboBoxActionPerformed(evt);
            }
        });

        periodLabel.setText("Period:");

        periodTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        periodTextField.setText("1");
        periodTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                periodTextFieldFocusLost(evt);
            }
        });
        periodTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periodTextFieldActionPerformed(evt);
            }
        });

        pdoTypeLabel1.setText("PDO Type Value:");

        pdoTypeValueLabel1.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        pdoTypeValueLabel1.setText("000");

        // The Tx type panel shows RTR and the type value on the top row, and the type combo,
        // period label and period field below.
        org.jdesktop.layout.GroupLayout txPDOTypePanelLayout = new org.jdesktop.layout.GroupLayout(txPDOTypePanel);
        txPDOTypePanel.setLayout(txPDOTypePanelLayout);
        txPDOTypePanelLayout.setHorizontalGroup(
            txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(txPDOTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(txPDOTypePanelLayout.createSequentialGroup()
                        .add(rtrCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pdoTypeLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pdoTypeValueLabel1))
                    .add(txPDOTypePanelLayout.createSequentialGroup()
                        .add(txPDOTypeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(periodLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(periodTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        txPDOTypePanelLayout.setVerticalGroup(
            txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(txPDOTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(pdoTypeLabel1)
                        .add(pdoTypeValueLabel1))
                    .add(rtrCheckBox))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txPDOTypeComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(periodLabel)
                        .add(periodTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        rxPDOTypePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("RxPDO Type"));

        buttonGroup3.add(syncRadioButton);
        syncRadioButton.setSelected(true);
        syncRadioButton.setText("Sync");
        syncRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup3.add(asyncRadioButton);
        asyncRadioButton.setText("Async");
        asyncRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                asyncRadioButtonActionPerformed(evt);
            }
        });

        pdoTypeLabel.setText("PDO Type Value:");

        pdoTypeValueLabel.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        pdoTypeValueLabel.setText("000");

        // The Rx type panel shows the Sync and Async radios above the type value label.
        org.jdesktop.layout.GroupLayout rxPDOTypePanelLayout = new org.jdesktop.layout.GroupLayout(rxPDOTypePanel);
        rxPDOTypePanel.setLayout(rxPDOTypePanelLayout);
        rxPDOTypePanelLayout.setHorizontalGroup(
            rxPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rxPDOTypePanelLayout.createSequentialGroup()
                .add(44, 44, 44)
                .add(rxPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(rxPDOTypePanelLayout.createSequentialGroup()
                        .add(pdoTypeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pdoTypeValueLabel))
                    .add(rxPDOTypePanelLayout.createSequentialGroup()
                        .add(syncRadioButton)
                        .add(50, 50, 50)
                        .add(asyncRadioButton)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        rxPDOTypePanelLayout.setVerticalGroup(
            rxPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(rxPDOTypePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(rxPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(syncRadioButton)
                    .add(asyncRadioButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(rxPDOTypePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(pdoTypeLabel)
                    .add(pdoTypeValueLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The main layout stacks the axis label, direction radios, PDO number, CAN id row, Tx
        // panel, Rx panel and object grid. The handlers hide one of the two type panels, so only
        // one of them shows.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(axisLabel)
                            .add(layout.createSequentialGroup()
                                .add(TxPDORadioButton)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(rxPDORadioButton))
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(canIDLabel)
                                    .add(PDONumberLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(canMessageIDTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(bits29RadioButton)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(bits11RadioButton))
                                    .add(layout.createSequentialGroup()
                                        .add(PDoNumComboBox, 0, 1, Short.MAX_VALUE)
                                        .add(120, 120, 120)))))
                        .add(8, 8, 8))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, rxPDOTypePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(txPDOTypePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(6, 6, 6)
                .add(axisLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(TxPDORadioButton)
                    .add(rxPDORadioButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(PDONumberLabel)
                    .add(PDoNumComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(canIDLabel)
                    .add(canMessageIDTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(bits29RadioButton)
                    .add(bits11RadioButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(txPDOTypePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(rxPDOTypePanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(19, 19, 19))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switching to Tx clears config bit 0. It then re-derives the type from the Tx combo, because
     * the stored type may still be an Rx value. The helper fires an event, and this handler fires
     * another with the final word.
     */
    private void TxPDORadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_TxPDORadioButtonActionPerformed
    {//GEN-HEADEREND:event_TxPDORadioButtonActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        val = val & ~1;
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        rxPDOTypePanel.setVisible(false);
        txPDOTypePanel.setVisible(true);
        txPDOTypeComboBoxActionPerformed();
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_TxPDORadioButtonActionPerformed

    /**
     * Switching to Rx sets config bit 0. It then rewrites the type from the Sync/Async radios, 0
     * or 254. Sync notifies the bean inside its helper and async does not, so the event fired at
     * the end ensures the bean sees the final word either way.
     */
    private void rxPDORadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rxPDORadioButtonActionPerformed
    {//GEN-HEADEREND:event_rxPDORadioButtonActionPerformed
        if (m_inhibitGuiEvents == true)
            return;

        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        val = val | 1;
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        txPDOTypePanel.setVisible(false);
        rxPDOTypePanel.setVisible(true);
        
        if (syncRadioButton.isSelected())
            syncRadioButtonActionPerformed();
        else
            asyncRadioButtonActionPerformed();
        
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_rxPDORadioButtonActionPerformed

    private void PDoNumComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_PDoNumComboBoxActionPerformed
    {//GEN-HEADEREND:event_PDoNumComboBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return;

        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        val = val & ~(0xE); // clear bits 1-3
        // For example, combo position 5 (label "6") stores 5 << 1 = 0xA in bits 1-3.
        val |= (PDoNumComboBox.getSelectedIndex() << 1);
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_PDoNumComboBoxActionPerformed

    /**
     * Selecting 29 bits only sets bit 4. The id is not re-validated, since any value within the
     * 11-bit range is also within the 29-bit one.
     */
    private void bits29RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bits29RadioButtonActionPerformed
    {//GEN-HEADEREND:event_bits29RadioButtonActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        // 29 bit can not be rejected
        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        val |= 0x10;
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_bits29RadioButtonActionPerformed

    private void bits11RadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bits11RadioButtonActionPerformed
    {//GEN-HEADEREND:event_bits11RadioButtonActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        // before selecting this option make sure that the present value is not already too large
        // for 11 bits
        if (bits11RadioButton.isSelected())
        {
            // The text in the id field, not the stored id, is checked against 0x7FF before bit 4
            // may be cleared.
            String msg = "Value out of range. CAN Message ID value must be less than or equal to 0x7FF before selectiong this option";
            String desVal = checkTextFieldForValidVal(canMessageIDTextField, 2047, 0);
            if (desVal.compareTo("invalid") == 0)
            {
                m_inhibitGuiEvents = true;
                showWarningMsg(msg);
                // Re-selecting 29 bits under the raised flag undoes the radio change without
                // re-entering the 29-bit handler. Bit 4 in paramData was never cleared.
                bits29RadioButton.setSelected(true);
                m_inhibitGuiEvents = false;
                return;
            }
        }


        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        val = val & ~(0x10);
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_bits11RadioButtonActionPerformed

    private void canMessageIDTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_canMessageIDTextFieldActionPerformed
    {//GEN-HEADEREND:event_canMessageIDTextFieldActionPerformed
        // On Enter, a valid id moves focus out of the field. The focus-lost handler then runs the
        // same validation again on the now-stored text.
        if (canMessageId_actionPerformed() == true)
            canMessageIDTextField.transferFocusUpCycle();
    }//GEN-LAST:event_canMessageIDTextFieldActionPerformed

    private void canMessageIDTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_canMessageIDTextFieldFocusLost
    {//GEN-HEADEREND:event_canMessageIDTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        canMessageId_actionPerformed();
    }//GEN-LAST:event_canMessageIDTextFieldFocusLost

    private void object1IndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object1IndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object1IndexTextFieldActionPerformed
        // On Enter, a valid index moves focus on to the sub-index field of the same row. Losing
        // focus then re-validates it through the focus-lost handler.
        if (objectIndexTextField_actionPerformed(object1IndexTextField, INDEX_OBJ_1) == true)
            object1SubIndexTextField.requestFocus();
    }//GEN-LAST:event_object1IndexTextFieldActionPerformed

    private void object1IndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object1IndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object1IndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        objectIndexTextField_actionPerformed(object1IndexTextField, INDEX_OBJ_1);   
    }//GEN-LAST:event_object1IndexTextFieldFocusLost

    private void object1SubIndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object1SubIndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object1SubIndexTextFieldActionPerformed
        // On Enter, a valid sub-index moves focus on to the size combo of the same row.
        if (objectSubIndexTextField_actionPerformed(object1SubIndexTextField, INDEX_OBJ_1))
            object1SizeComboBox.requestFocus();
    }//GEN-LAST:event_object1SubIndexTextFieldActionPerformed

    private void object1SubIndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object1SubIndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object1SubIndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        objectSubIndexTextField_actionPerformed(object1SubIndexTextField, INDEX_OBJ_1);
    }//GEN-LAST:event_object1SubIndexTextFieldFocusLost

    /**
     * The combo position is re-encoded into the low byte of object 1's word. Index and sub-index
     * are kept. For example, position 2 turns 0x12340510 into 0x12340520.
     */
    private void object1SizeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object1SizeComboBoxActionPerformed
    {//GEN-HEADEREND:event_object1SizeComboBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return;

        int val = paramData[INDEX_OBJ_1].getAmpValueInt();
        val = val & 0xFFFFFF00;
        int numBits = 16;
        switch (object1SizeComboBox.getSelectedIndex())
        {
            case 0: numBits = 8; break;
            case 2: numBits = 32; break;
            default: numBits = 16; break;
        }
        val |= numBits;
        paramData[INDEX_OBJ_1].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_OBJ_1]);
    }//GEN-LAST:event_object1SizeComboBoxActionPerformed

    /**
     * Object 2's handlers follow the same pattern as object 1's, with INDEX_OBJ_2 as the slot.
     */
    private void object2IndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object2IndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object2IndexTextFieldActionPerformed
        if (objectIndexTextField_actionPerformed(object2IndexTextField, INDEX_OBJ_2) == true)
            object2SubIndexTextField.requestFocus();
    }//GEN-LAST:event_object2IndexTextFieldActionPerformed

    private void object2IndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object2IndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object2IndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        objectIndexTextField_actionPerformed(object2IndexTextField, INDEX_OBJ_2);
    }//GEN-LAST:event_object2IndexTextFieldFocusLost

    private void object2SubIndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object2SubIndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object2SubIndexTextFieldActionPerformed
        if (objectSubIndexTextField_actionPerformed(object2SubIndexTextField, INDEX_OBJ_2))
            object2SizeComboBox.requestFocus();
    }//GEN-LAST:event_object2SubIndexTextFieldActionPerformed

    private void object2SubIndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object2SubIndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object2SubIndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;

        objectSubIndexTextField_actionPerformed(object2SubIndexTextField, INDEX_OBJ_2);
    }//GEN-LAST:event_object2SubIndexTextFieldFocusLost

    /**
     * The size byte is rewritten as for object 1, but in the object 2 slot.
     */
    private void object2SizeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object2SizeComboBoxActionPerformed
    {//GEN-HEADEREND:event_object2SizeComboBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        int val = paramData[INDEX_OBJ_2].getAmpValueInt();
        val = val & 0xFFFFFF00;
        
        int numBits = 16;
        switch (object2SizeComboBox.getSelectedIndex())
        {
            case 0: numBits = 8; break;
            case 2: numBits = 32; break;
            default: numBits = 16; break;
        }

        val |= numBits;
        
        paramData[INDEX_OBJ_2].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_OBJ_2]);
    }//GEN-LAST:event_object2SizeComboBoxActionPerformed

    /**
     * Object 3's handlers follow the same pattern as object 1's, with INDEX_OBJ_3 as the slot.
     */
    private void object3IndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object3IndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object3IndexTextFieldActionPerformed

        if (objectIndexTextField_actionPerformed(object3IndexTextField, INDEX_OBJ_3))
            object3SubIndexTextField.requestFocus();
    }//GEN-LAST:event_object3IndexTextFieldActionPerformed

    private void object3SubIndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object3SubIndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object3SubIndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        objectSubIndexTextField_actionPerformed(object3SubIndexTextField, INDEX_OBJ_3);
    }//GEN-LAST:event_object3SubIndexTextFieldFocusLost

    private void object3IndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object3IndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object3IndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;

        objectIndexTextField_actionPerformed(object3IndexTextField, INDEX_OBJ_3);
    }//GEN-LAST:event_object3IndexTextFieldFocusLost

    private void object3SubIndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object3SubIndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object3SubIndexTextFieldActionPerformed
        if (objectSubIndexTextField_actionPerformed(object3SubIndexTextField, INDEX_OBJ_3))
            object3SizeComboBox.requestFocus();
    }//GEN-LAST:event_object3SubIndexTextFieldActionPerformed

    /**
     * The size byte is rewritten as for object 1, but in the object 3 slot.
     */
    private void object3SizeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object3SizeComboBoxActionPerformed
    {//GEN-HEADEREND:event_object3SizeComboBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        int val = paramData[INDEX_OBJ_3].getAmpValueInt();
        val = val & 0xFFFFFF00;
        
        int numBits = 16;
        switch (object3SizeComboBox.getSelectedIndex())
        {
            case 0: numBits = 8; break;
            case 2: numBits = 32; break;
            default: numBits = 16; break;
        }

        val |= numBits;
        
        paramData[INDEX_OBJ_3].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_OBJ_3]);
    }//GEN-LAST:event_object3SizeComboBoxActionPerformed

    /**
     * Object 4's handlers follow the same pattern as object 1's, with INDEX_OBJ_4 as the slot.
     */
    private void object4IndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object4IndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object4IndexTextFieldActionPerformed
        if (objectIndexTextField_actionPerformed(object4IndexTextField, INDEX_OBJ_4))
            object4SubIndexTextField.requestFocus();

    }//GEN-LAST:event_object4IndexTextFieldActionPerformed

    private void object4IndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object4IndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object4IndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        objectIndexTextField_actionPerformed(object4IndexTextField, INDEX_OBJ_4);
    }//GEN-LAST:event_object4IndexTextFieldFocusLost

    private void object4SubIndexTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object4SubIndexTextFieldActionPerformed
    {//GEN-HEADEREND:event_object4SubIndexTextFieldActionPerformed
        if (objectSubIndexTextField_actionPerformed(object4SubIndexTextField, INDEX_OBJ_4))
            object4SizeComboBox.requestFocus();
    }//GEN-LAST:event_object4SubIndexTextFieldActionPerformed

    private void object4SubIndexTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_object4SubIndexTextFieldFocusLost
    {//GEN-HEADEREND:event_object4SubIndexTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        
        objectSubIndexTextField_actionPerformed(object4SubIndexTextField, INDEX_OBJ_4);
    }//GEN-LAST:event_object4SubIndexTextFieldFocusLost

    /**
     * The size byte is rewritten as for object 1, but in the object 4 slot.
     */
    private void object4SizeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_object4SizeComboBoxActionPerformed
    {//GEN-HEADEREND:event_object4SizeComboBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        int val = paramData[INDEX_OBJ_4].getAmpValueInt();
        val = val & 0xFFFFFF00;
        
        int numBits = 16;
        switch (object4SizeComboBox.getSelectedIndex())
        {
            case 0: numBits = 8; break;
            case 2: numBits = 32; break;
            default: numBits = 16; break;
        }

        val |= numBits;
        
        paramData[INDEX_OBJ_4].setAmplifierValue(val);
        guiDataChanged(paramData[INDEX_OBJ_4]);
    }//GEN-LAST:event_object4SizeComboBoxActionPerformed

    /**
     * Toggling RTR updates bit 13, swaps the type combo between the RTR and plain lists, and
     * resets the type to match the new default selection. For example, checking RTR selects EVENT
     * + RTR and stores 253 << 5 = 0x1FA0.
     */
    private void rtrCheckBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rtrCheckBoxActionPerformed
    {//GEN-HEADEREND:event_rtrCheckBoxActionPerformed
        if (m_inhibitGuiEvents == true)
            return; 
        
        // save the state of the RTR bit
        int val = paramData[INDEX_CONFIG].getAmpValueInt();
        // Bit 13 is cleared when RTR is checked and set when it is not.
        if (rtrCheckBox.isSelected())
            val = val & ~(1 << 13);
        else 
            val = val | (1 << 13);
        
        paramData[INDEX_CONFIG].setAmplifierValue(val);
        
        if (m_inhibitGuiEvents == true)
            return; 
        
        if (rtrCheckBox.isSelected())
        {
            // Replacing the list and setting the selection fire the combo's action listener. The
            // raised flag stops txPDOTypeComboBoxActionPerformed from encoding the type before
            // this handler does.
            m_inhibitGuiEvents = true;
            GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeRTRArray);
            txPDOTypeComboBox.setSelectedIndex(1); // assume event + rtr
            periodTextField.setEnabled(false);
            // 253 is the type for EVENT + RTR, matching the position 1 selected just above.
            val = 253;
            m_inhibitGuiEvents = false;
        } else 
        {
            m_inhibitGuiEvents = true;
            GuiUtilities.setupComboBox(txPDOTypeComboBox, txPdoTypeArray);
            txPDOTypeComboBox.setSelectedIndex(2);
            // 0 is the type for SYNC + EVENT, matching the position 2 selected just above. The
            // period field keeps whatever enabled state it had before.
            val = 0;
            m_inhibitGuiEvents = false;
        }
        // The word is re-read after the bit 13 update above, so the RTR change survives when the
        // type bits are replaced.
        int presentPDTypeVal = paramData[INDEX_CONFIG].getAmpValueInt();
        presentPDTypeVal = presentPDTypeVal & ~0x9FE0; // mask off bits 5-12 and 15
        pdoTypeValueLabel.setText(String.valueOf(val));
        pdoTypeValueLabel1.setText(String.valueOf(val));
        presentPDTypeVal |= val << 5;
        paramData[INDEX_CONFIG].setAmplifierValue(presentPDTypeVal);
        guiDataChanged(paramData[INDEX_CONFIG]);       
 
    }//GEN-LAST:event_rtrCheckBoxActionPerformed

    private void syncRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_syncRadioButtonActionPerformed
    {//GEN-HEADEREND:event_syncRadioButtonActionPerformed
        syncRadioButtonActionPerformed();
    }//GEN-LAST:event_syncRadioButtonActionPerformed

    /**
     * The async helper does not notify the bean, so this wrapper fires the event itself.
     */
    private void asyncRadioButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_asyncRadioButtonActionPerformed
    {//GEN-HEADEREND:event_asyncRadioButtonActionPerformed
        asyncRadioButtonActionPerformed();
        guiDataChanged(paramData[INDEX_CONFIG]);
    }//GEN-LAST:event_asyncRadioButtonActionPerformed

    /**
     * The flag check lives inside the helper, so programmatic selections made under the flag are
     * ignored there.
     */
    private void txPDOTypeComboBoxActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txPDOTypeComboBoxActionPerformed
    {//GEN-HEADEREND:event_txPDOTypeComboBoxActionPerformed
        txPDOTypeComboBoxActionPerformed();
    }//GEN-LAST:event_txPDOTypeComboBoxActionPerformed

    private void periodTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_periodTextFieldActionPerformed
    {//GEN-HEADEREND:event_periodTextFieldActionPerformed
        if (m_inhibitGuiEvents == true)
            return;
        
        isValidPeriodTextFieldActionPerformed();

    }//GEN-LAST:event_periodTextFieldActionPerformed

    /**
     * A rejected period pulls focus back into the field, so the user cannot leave it until the
     * value is accepted or corrected.
     */
    private void periodTextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_periodTextFieldFocusLost
    {//GEN-HEADEREND:event_periodTextFieldFocusLost
        if (m_inhibitGuiEvents == true)
            return;
        if (isValidPeriodTextFieldActionPerformed() == false)
            periodTextField.requestFocus();
    }//GEN-LAST:event_periodTextFieldFocusLost

    //utility functions

   private String hexValFromInt(int intVal)
    {
        // Integer.toHexString gives lowercase, unpadded digits, and for negative ints the unsigned
        // 32-bit form. 2047 gives "0x7ff", and -1 gives "0xffffffff".
        String s = Integer.toHexString(intVal);
        s = "0x" + s;
        return s;
    }
           
    private void showWarningMsg(String msg)
    {
        String Title;

        Title = "Parameter Error";

        // The dialog is modal with no parent component, so the calling handler blocks until the
        // user dismisses it.
        JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
    }
    
    private String pad(int i)
    {
        // The padding string comes from HardwareInfo.pad and is used only by getDocText to indent
        // each line.
        return HardwareInfo.pad(i);
    }
 
    
    /**
     * return a count of the number of objects that are being used.
     * @return 
     */
    public short getNumberOfObjects()
    {
        // An object counts as used when its index (bits 16-31) is non-zero, matching the tooltip
        // that index 0 means not in use. Sub-index and size are ignored. Indices 0x2000, 0, 0x8000
        // and 0 give a count of 2.
        short count = 0;
        
        // object 1
        int presentVal = paramData[INDEX_OBJ_1].getAmpValueInt();
        presentVal = presentVal & 0xFFFF0000;
        // An unsigned shift keeps indices of 0x8000 and above positive, so the greater-than-zero
        // test counts them.
        presentVal >>>= 16;
        if (presentVal > 0)
            count++;
        // object 2
        presentVal = paramData[INDEX_OBJ_2].getAmpValueInt();
        presentVal = presentVal & 0xFFFF0000;
        presentVal >>>= 16;
        if (presentVal > 0)
            count++;
        // object 3
        presentVal = paramData[INDEX_OBJ_3].getAmpValueInt();
        presentVal = presentVal & 0xFFFF0000;
        presentVal >>>= 16;
        if (presentVal > 0)
            count++;
        // object 4
        presentVal = paramData[INDEX_OBJ_4].getAmpValueInt();
        presentVal = presentVal & 0xFFFF0000;
        presentVal >>>= 16;
        if (presentVal > 0)
            count++;
        
        return (count);
    }
    
    /**
     * Builds five lines of text from the widgets, not from paramData: one summary line for the
     * PDO, then one line per object. Each line starts with a four-step pad.
     */
    public ArrayList getDocText()
    {
        ArrayList docTxt = new ArrayList();

        String str = pad(4);
        if (TxPDORadioButton.isSelected())
           str = str + "TxPDO From Drive, ";
        else 
            str = str + "RxPDO To Drive, ";
        
        // The PDO number is the combo position plus one, which agrees with the list labels "1" to
        // "8".
        str = str + "PDO Number " + (PDoNumComboBox.getSelectedIndex() + 1) + ", ";
        // The id is written exactly as the field shows it, in whatever hex or decimal form was
        // last typed or set.
        str = str + "CAN Message ID " + canMessageIDTextField.getText()+ ", ";
        if (bits29RadioButton.isSelected())
            str = str + "29 Bits, ";
        else
            str = str + "11 Bits, ";
        
        if (TxPDORadioButton.isSelected())
        {
            if (rtrCheckBox.isSelected())
            {
                str = str + "RTR Selected, ";
                // The selected combo position indexes the same array that was loaded into the
                // combo. That holds only while the RTR checkbox and the combo list are kept in
                // step.
                str = str + "Type " + txPdoTypeRTRArray[txPDOTypeComboBox.getSelectedIndex()] + ", ";
            } else 
            {
               str = str + "RTR not Selected, ";
               str = str + "Type " + txPdoTypeArray[txPDOTypeComboBox.getSelectedIndex()] + ", ";
            } 
            
            // The period appears only while its field is enabled, which happens when the Tx type
            // is SYNC with a period.
            if (periodTextField.isEnabled())
                str = str + "Period " + periodTextField.getText() + ", ";
            
        } else //RxPDO
        {
            if (syncRadioButton.isSelected())
                str = str + "Sync Option, ";
            else
                str = str + "Async Option, ";
        }

        docTxt.add(str);
        
        str = pad(4);
        str = str + "Object 1 Index " + object1IndexTextField.getText() + ", ";
        str = str + "SubIndex " + object1SubIndexTextField.getText() + ", ";
        // The size text comes from the combo position through sizeNumberArray, so it always reads
        // 8, 16 or 32.
        str = str + "Size " + sizeNumberArray[object1SizeComboBox.getSelectedIndex()] + ", ";
        docTxt.add(str);
        
        str = pad(4);
        str = str + "Object 2 Index " + object2IndexTextField.getText() + ", ";
        str = str + "SubIndex " + object2SubIndexTextField.getText() + ", ";
        str = str + "Size " + sizeNumberArray[object2SizeComboBox.getSelectedIndex()] + ", ";
        docTxt.add(str);
        
        str = pad(4);
        str = str + "Object 3 Index " + object3IndexTextField.getText() + ", ";
        str = str + "SubIndex " + object3SubIndexTextField.getText() + ", ";
        str = str + "Size " + sizeNumberArray[object3SizeComboBox.getSelectedIndex()] + ", ";
        docTxt.add(str);
        
        str = pad(4);
        str = str + "Object 4 Index " + object4IndexTextField.getText() + ", ";
        str = str + "SubIndex " + object4SubIndexTextField.getText() + ", ";
        str = str + "Size " + sizeNumberArray[object4SizeComboBox.getSelectedIndex()] + ", ";
        // Only the last object line ends with a carriage return.
        str = str + "\r";
        docTxt.add(str);
        
       
        return docTxt;
    
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel PDONumberLabel;
    private javax.swing.JComboBox PDoNumComboBox;
    private javax.swing.JRadioButton TxPDORadioButton;
    private javax.swing.JRadioButton asyncRadioButton;
    private javax.swing.JLabel axisLabel;
    private javax.swing.JRadioButton bits11RadioButton;
    private javax.swing.JRadioButton bits29RadioButton;
    /**
     * buttonGroup1 holds the Tx/Rx radios, buttonGroup2 holds the 29/11-bit radios, and
     * buttonGroup3 holds the Sync/Async radios.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JLabel canIDLabel;
    private javax.swing.JTextField canMessageIDTextField;
    private javax.swing.JLabel indexLabel;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField object1IndexTextField;
    private javax.swing.JLabel object1Label;
    private javax.swing.JComboBox object1SizeComboBox;
    private javax.swing.JTextField object1SubIndexTextField;
    private javax.swing.JTextField object2IndexTextField;
    private javax.swing.JLabel object2Label;
    private javax.swing.JComboBox object2SizeComboBox;
    private javax.swing.JTextField object2SubIndexTextField;
    private javax.swing.JTextField object3IndexTextField;
    private javax.swing.JLabel object3Label;
    private javax.swing.JComboBox object3SizeComboBox;
    private javax.swing.JTextField object3SubIndexTextField;
    private javax.swing.JTextField object4IndexTextField;
    private javax.swing.JLabel object4Label;
    private javax.swing.JComboBox object4SizeComboBox;
    private javax.swing.JTextField object4SubIndexTextField;
    private javax.swing.JLabel pdoTypeLabel;
    private javax.swing.JLabel pdoTypeLabel1;
    private javax.swing.JLabel pdoTypeValueLabel;
    private javax.swing.JLabel pdoTypeValueLabel1;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JTextField periodTextField;
    private javax.swing.JCheckBox rtrCheckBox;
    private javax.swing.JRadioButton rxPDORadioButton;
    /**
     * The Rx and Tx type panels are swapped by the direction handlers and by updateGUI, and only
     * one of them is visible at a time.
     */
    private javax.swing.JPanel rxPDOTypePanel;
    private javax.swing.JLabel sizeLabel;
    private javax.swing.JLabel subIndexLabel;
    private javax.swing.JRadioButton syncRadioButton;
    /**
     * This combo holds either txPdoTypeArray or txPdoTypeRTRArray, depending on the RTR checkbox.
     * Its positions are interpreted against whichever list is loaded.
     */
    private javax.swing.JComboBox txPDOTypeComboBox;
    private javax.swing.JPanel txPDOTypePanel;
    // End of variables declaration//GEN-END:variables
}
