/*
 * Shows and edits a drive's digital position mode settings as a Swing panel, with one
 * BeanParamData entry per drive parameter (IDs 4133, 168, 169, 203–205, 4134 and 4135) held in
 * paramData at the slots fixed by the INDEX_ constants. Values from the drive come in through
 * updateGUI, which switches on the parameter ID, refreshes the matching widgets and copies the
 * packet into its slot. User edits go the other way: the text fields, radio buttons and invert box
 * check the input, write it into paramData, and fire that entry in a CvmDataEvent through the
 * CvmBean with a numeric event type. The cached config word and the last input and output scales
 * let the focus-lost handlers skip text that has not changed, and m_inhibitGuiEvents makes the
 * pulse handlers ignore fields that this class is rewriting itself. Changing the axis stamps the
 * new axis on every entry, sends the axis config, and then fires event type 4 for every entry
 * except the last.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.AmplifierConstants;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This class is the Gui interface for the Digital Position Mode interface. This
 * is a JPanel that presents a Gui interface for the Digital Position Mode data
 * values. These values are then displayed and passed to the CvmBean.
 */

public class DigitalPosModeGui extends JPanel
implements CvmGui {

   /**
    * Last config word (parameter 168) received from the drive or built by a radio click. Bits
    * 0x300 pick the input mode: 0 is pulse/direction, 0x100 is up/down and 0x200 is quadrature.
    * Bit 0x1000 picks the falling edge, as pwmConfigUpdate reads them.
    */
   private short m_Config;
   private String m_Scale;
   /**
    * Last input-pulse scale received or accepted, as decimal text. The input handlers compare the
    * field against it and restore the field from it when an entry is rejected. It can hold a
    * packed 32-bit scale, so the focus-lost check masks it with 0xFFFF to get the input half.
    */
   private String m_InputScale;
   /**
    * Raised while this class rewrites the pulse fields or the invert box itself, so that the pulse
    * field handlers return at once instead of treating the change as user input. Each path that
    * raises it clears it again before returning.
    */
   private boolean m_inhibitGuiEvents;
   private CvmBean cvmBean;
   private BeanParamData [] paramData;
   private BeanParamData [] optionalData;
   /**
    * Packed scale with 1 in both 16-bit halves: 65537 = (1 << 16) | 1. Under the split used by
    * convertScaleText and updateScaling, this gives input 1 and output 1.
    */
   protected final static String ONE_TO_ONE_SCALING  = "65537";
   /**
    * Last signed output-pulse scale as decimal text, where a negative value means the command is
    * inverted. The focus-lost and revert paths use its absolute value, because the field only ever
    * shows the magnitude.
    */
   private String m_OutputScale = ONE_TO_ONE_SCALING;
   /**
    * Set once a scaling packet (ID 169) arrives whose units match the unit string checked in
    * updateGUI, ignoring case. It is never cleared here. It picks the unit labels shown when
    * velocity, accel or decel come back as registers.
    */
   private boolean isStepper = false;
   private short numberOfTries = 0;

   /**
    * Slots in paramData. Each must match the order of the entries built in the constructor,
    * because updateGUI, copyBeanData, the getters and the handlers reach entries only through
    * these indexes.
    */
   public final static int INDEX_AXIS_CONFIG           = 0;
   public final static int INDEX_CONFIG                = 1;
   public final static int INDEX_SCALING               = 2;
   public final static int INDEX_Velocity              = 3;
   public final static int INDEX_Accel                 = 4;
   public final static int INDEX_Decel                 = 5;
   public final static int INDEX_SCALING_INPUT_PULSES  = 6;
   public final static int INDEX_SCALING_OUTPUT_PULSES = 7;

   /**
    * As a short this is 0xE000, the top three bits. When setAxisNum widens it to int, it also
    * keeps every higher bit. After the shift by AXIS_NUM_SHIFT, 0x2000 gives 2 and 0x4000 gives 4.
    */
   public static final short PARAM_AXIS_NUM_BIT_MASK = -8192;
   private final static short AXIS_NUM_SHIFT =12;
   /**
    * getAxisNum returns these bits and sendConfig writes them into the axis entry. setAxisNum
    * decodes them again (8192 gives 2, which selects B; 16384 gives 4, which selects C), so a
    * value written from a button reads back to that same button.
    */
   public static final short PARAM_AXIS_B_BIT = 8192;
   private final static short PARAM_AXIS_C_BIT = 16384;

   private ButtonGroup EdgeInputGroup;
   private ButtonGroup InputControlGroup;
   private JRadioButton QuadratureRadioButton;
   private JLabel accelLabel;
   private JTextField accelTextField;
   private JLabel accelUnitsLabel;
   private JRadioButton axisARadioButton;
   private JRadioButton axisBRadioButton;
   private ButtonGroup axisButtonGroup;
   private JRadioButton axisCRadioButton;
   private JLabel axisLabel;
   private ButtonGroup commandSourceGroup;
   private JLabel controlInputLabel;
   private JLabel decelLabel;
   private JTextField decelTextField;
   private JLabel decelUnitsLabel;
   private JRadioButton fallingEdgeRadioButton;
   private JLabel incrementPosLabel;
   private JTextField inputPulsesTextField;
   private JCheckBox invertCheckBox;
   private javax.swing.JPanel jPanel1;
   private JTextField outputPulsesTextField;
   private JLabel outputPulsesUnits;
   private JRadioButton pulseDirRadioButton;
   private JRadioButton pulseUpDwnRadioButton;
   private JRadioButton risingEdgeRadioButton;
   private JLabel steppingResLabel;
   private JLabel steppingResUnits;
   private JLabel velocityLabel;
   private JTextField velocityTextField;
   private JLabel velocityUnitsLabel;

   /**
    * Builds the eight entries in INDEX_ order, then creates the widgets, then hides the axis
    * controls the hardware lacks. initComponents must run before setVisibleAxisComponents, because
    * the latter calls methods on the axis buttons and label it creates.
    */
   public DigitalPosModeGui(CvmBean bean) {


      cvmBean = bean;
      numberOfTries = 0;
      // Initial values before any packet arrives: scaling starts at the 1:1 packed value, input
      // and output pulses start at 1, and the other entries start at 0. updateGUI overwrites them
      // as real data comes in.
      paramData = new BeanParamData[] {
         new BeanParamData((short) 4133, "0", "0", "", (short) 0),
         new BeanParamData((short) 168,"0","0","", (short) 0),
         new BeanParamData((short) 169,ONE_TO_ONE_SCALING,ONE_TO_ONE_SCALING,"", (short) 1),
         new BeanParamData((short) 203, "0","0","",(short) 1),
         new BeanParamData((short) 204, "0","0","",(short) 1),
         new BeanParamData((short) 205, "0","0","",(short) 1),
         new BeanParamData((short) 4134, "1","1","",(short) 0),
         new BeanParamData((short) 4135, "1","1","",(short) 0),
      };

      initComponents();
      setVisibleAxisComponents();
   }

   /**
    * Returns the array field itself, so callers share the same entries this panel reads and edits.
    */
   public BeanParamData[] getParamData(){

      return paramData;

   }

   /**
    * Builds a new array of the seven entries from INDEX_CONFIG through
    * INDEX_SCALING_OUTPUT_PULSES, leaving out the axis config. The array is new, but its elements
    * are the same objects held in paramData.
    */
   public BeanParamData[] getRev2ParamData(){

      BeanParamData getRev2ParamData [] = {paramData[INDEX_CONFIG], paramData[INDEX_SCALING],
            paramData[INDEX_Velocity], paramData[INDEX_Accel], paramData[INDEX_Decel],
            paramData[INDEX_SCALING_INPUT_PULSES], paramData[INDEX_SCALING_OUTPUT_PULSES]};

      return getRev2ParamData;

   }

   /**
    * Builds a new array of the five entries from config through decel. It leaves out the axis
    * config and the separate input and output pulse entries, and again shares the element objects
    * with paramData.
    */
   public BeanParamData[] getSaveParamOldData(){

      BeanParamData saveParamOldData[] = {paramData[INDEX_CONFIG],
                                       paramData[INDEX_SCALING],
                                       paramData[INDEX_Velocity],
                                       paramData[INDEX_Accel],
                                       paramData[INDEX_Decel]};

      return saveParamOldData;
   }

   public BeanParamData[] getOptionalData(){

      return optionalData;

   }

   /**
    * Queries the hardware type on every call. With more than one axis, the A and B buttons and the
    * axis label are shown; with more than two axes, the C button is shown as well. On single-axis
    * hardware every axis control is hidden.
    */
   private void setVisibleAxisComponents(){

      short hw = HardwareInfo.getHardwareType();
      short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

      if(numOFAxis > 1){

         axisARadioButton.setVisible(true);
         axisBRadioButton.setVisible(true);
         axisLabel.setVisible(true);

      }
      else{

         axisARadioButton.setVisible(false);
         axisBRadioButton.setVisible(false);
         axisLabel.setVisible(false);

      }

      if(numOFAxis > 2){

         axisCRadioButton.setVisible(true);
      }
      else{

         axisCRadioButton.setVisible(false);
      }
   }

   /**
    * Overrides the argument by hardware. A and B are forced off on single-axis hardware, and C is
    * forced off on one- or two-axis hardware. For example, passing true with two axes enables A
    * and B but leaves C disabled. Visibility is then re-applied.
    */
   private void setAxisButtons(boolean enabled){

      short hw = HardwareInfo.getHardwareType();
      short numOFAxis = HardwareInfo.getNumberOfAxis(hw);

      if(numOFAxis == 1){

         enabled = false;
      }
      axisARadioButton.setEnabled(enabled);

      axisBRadioButton.setEnabled(enabled);

      if(numOFAxis == 2){

         enabled = false;
      }
      axisCRadioButton.setEnabled(enabled);

      setVisibleAxisComponents();
   }

   /**
    * Enable or disables the Gui components based on the operating mode.
    * @param opMode
    */
   public void setCVMOpMode(short opMode){

      //If opMode is greater than 0, disable all the components. Otherwise, enable the components.
      boolean enabled = true;

      if(opMode > 0) enabled = false;

      controlInputLabel.setEnabled(enabled);
      pulseDirRadioButton.setEnabled(enabled);
      pulseUpDwnRadioButton.setEnabled(enabled);
      QuadratureRadioButton.setEnabled(enabled);
      incrementPosLabel.setEnabled(enabled);
      steppingResLabel.setEnabled(enabled);
      inputPulsesTextField.setEnabled(enabled);
      steppingResUnits.setEnabled(enabled);
      outputPulsesTextField.setEnabled(enabled);

      outputPulsesUnits.setEnabled(enabled);
      velocityLabel.setEnabled(enabled);
      velocityTextField.setEnabled(enabled);
      velocityUnitsLabel.setEnabled(enabled);
      accelLabel.setEnabled(enabled);
      accelTextField.setEnabled(enabled);
      accelUnitsLabel.setEnabled(enabled);

      decelLabel.setEnabled(enabled);
      decelTextField.setEnabled(enabled);
      decelUnitsLabel.setEnabled(enabled);


      // Even when enabled, the invert box stays disabled if the scaling entry is a register, which
      // matches what updateGUI does for a register scale.
      if(enabled){

         if(paramData[INDEX_SCALING].isRegister()){

            invertCheckBox.setEnabled(false);
         }
         else{

            invertCheckBox.setEnabled(true);
         }
      }
      else{

         invertCheckBox.setEnabled(enabled);
      }

      if(enabled){

         // The edge buttons stay disabled in quadrature mode, as pwmConfigUpdate also does. For
         // example, m_Config 0x1200 masks to 0x200 = 512, so they are disabled.
         if((m_Config & 0x300) == 512){

            risingEdgeRadioButton.setEnabled(false);
            fallingEdgeRadioButton.setEnabled(false);
         }
         else{

            risingEdgeRadioButton.setEnabled(true);
            fallingEdgeRadioButton.setEnabled(true);
         }
      }
      else{

         risingEdgeRadioButton.setEnabled(enabled);
         fallingEdgeRadioButton.setEnabled(enabled);
      }
   }

   /**
    * This method handles updating the Gui from a data packet from the
    * amplifier; it unpacks and interprets the data.
    *
    * @param d
    */
   public void updateGUI(BeanParamData d){

      // Dispatches on the parameter ID and ignores IDs not listed. Every handled case except 4133
      // ends by copying the packet into its paramData slot, so the slot always mirrors the last
      // packet shown.
      switch(d.getId()){

         case 168:

            // Short.parseShort throws NumberFormatException for text that is not numeric or lies
            // outside -32768 to 32767. Bits 0xC000 are cleared before the word is used, shown or
            // stored. Example: user value 4608 (0x1200) selects quadrature (0x200) and the falling
            // edge (0x1000).
            m_Config = Short.parseShort(d.getUserValue());
            m_Config &= ~0xc000;
            pwmConfigUpdate();
            // The masked word is written back as the packet's amplifier value before the copy, so
            // the stored entry holds it rather than the raw received value.
            d.setAmplifierValue(m_Config);
            copyBeanData(INDEX_CONFIG, d);
            break;

         case 169:

            // Stepper detection only ever turns the flag on; a later packet with other units
            // leaves it set.
            if(d.getUnits().compareToIgnoreCase("\u03bcSteps") == 0){

               isStepper = true;
            }

            m_Scale = d.getAmplifierValue();
            // A register scale shows the same register in both pulse fields and clears and
            // disables the invert box. A literal scale is split into its two 16-bit halves by
            // convertScaleText, and the output units label takes this packet's units.
            if(d.isRegister()){

               invertCheckBox.setSelected(false);
               invertCheckBox.setEnabled(false);
               inputPulsesTextField.setText("R"+ d.getRegister()) ;
               outputPulsesTextField.setText("R" + d.getRegister());
            }
            else{

               invertCheckBox.setEnabled(true);
               convertScaleText(d.getUserValue());
               outputPulsesUnits.setText("Output " + d.getUnits());

            }

            copyBeanData(INDEX_SCALING, d);

            break;

         // Velocity, accel and decel share one pattern. A register shows as "R" plus its number,
         // with a default unit label chosen by isStepper. Otherwise the field shows the user value
         // and the label shows the packet's own units.
         case 203:

            if(d.isRegister()){

               velocityTextField.setText("R" + d.getRegister());

               if(isStepper){
                  velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS);
               }
               else{
                  velocityUnitsLabel.setText(AmplifierConstants.GUI_STR_DEFAULT_UNIT_VELOCITY);
               }
            }

            else{

               velocityTextField.setText(d.getUserValue());
               velocityUnitsLabel.setText(d.getUnits());
            }

            copyBeanData(INDEX_Velocity, d);

            break;

         case 204:

            if(d.isRegister()){

               accelTextField.setText("R" + d.getRegister());

               if(isStepper){
                  accelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
               }
               else{

                  accelUnitsLabel.setText("10 counts/s\u00b2");
               }
            }

            else{

               accelTextField.setText(d.getUserValue());
               accelUnitsLabel.setText(d.getUnits());

            }

            copyBeanData(INDEX_Accel, d);

            break;

         case 205:

            if(d.isRegister()){

               decelTextField.setText("R" + d.getRegister());
               if(isStepper){
                  decelUnitsLabel.setText("10 \u03bcSteps/s\u00b2");
               }
               else{

                  decelUnitsLabel.setText("10 counts/s\u00b2");
               }
            }
            else{

               decelTextField.setText(d.getUserValue());
               decelUnitsLabel.setText(d.getUnits());
            }

            copyBeanData(INDEX_Decel, d);

            break;

         case 4133:

            // Select the axis radio button from the value returned by the drive.
            setAxisNum(d.getAmpValueInt());

            // Put the axis parameter into paramData[0] to be saved to the drive if changed.
            paramData[0].setAmplifierValue(d.getAmplifierValue());

            break;

         case 4134:

            // The field shows the amplifier value as received, not the user value. m_InputScale
            // takes the same text, so the focus-lost check that follows finds no change and sends
            // nothing.
            m_InputScale = d.getAmplifierValue();
            if(d.isRegister()){

               inputPulsesTextField.setText("R"+ d.getRegister());
            }
            else{

               inputPulsesTextField.setText(d.getAmplifierValue());
            }

            copyBeanData(INDEX_SCALING_INPUT_PULSES, d);

            break;

         case 4135:

            // Read as a 16-bit short, so the sign of that value carries the inversion; for
            // example, -3 shows as 3 with the invert box checked.
            m_OutputScale = d.getAmplifierValue();
            short shortOutScale = d.getAmpValueShort();
            if(d.isRegister()){

               invertCheckBox.setSelected(false);
               invertCheckBox.setEnabled(false);
               outputPulsesTextField.setText("R" + d.getRegister());
            }
            else{

               invertCheckBox.setEnabled(true);

               //A negative value means inverted: set the inversion and display
               //the absolute value in the text field
               outputPulsesTextField.setText(String.valueOf(Math.abs(shortOutScale)));

               // The flag brackets this programmatic change to the box, so the pulse field
               // handlers, which test it, ignore anything raised while it is set.
               m_inhibitGuiEvents = true;
               if(shortOutScale < 0){

                  invertCheckBox.setSelected(true);
               }
               else{

                  invertCheckBox.setSelected(false);
               }
               m_inhibitGuiEvents = false;
            }

            copyBeanData(INDEX_SCALING_OUTPUT_PULSES, d);

            break;

         default:
            break;
      }
   }

   /**
    * Decodes the axis bits. 8192 (0x2000) shifts to 2 and selects B. 16384 shifts to 4 and selects
    * C, as does 24576, which gives 6. Zero, or a negative result such as -8192 giving -2, selects
    * A. Only the button changes; paramData is left alone.
    */
   public void setAxisNum(int val){
      val &= PARAM_AXIS_NUM_BIT_MASK;
      val = (val >> AXIS_NUM_SHIFT);

      if(val > 2){

         axisCRadioButton.setSelected(true);

      }
      else if(val == 2){

         axisBRadioButton.setSelected(true);
      }
      else{

         axisARadioButton.setSelected(true);
      }
   }

   /**
    * Encodes the selected button as the bit written into the axis entry: B gives 8192, C gives
    * 16384, and A (or no selection) gives 0.
    */
   public short getAxisNum(){

      if(axisBRadioButton.isSelected()){

         return PARAM_AXIS_B_BIT;
      }

      if(axisCRadioButton.isSelected()){

         return PARAM_AXIS_C_BIT;
      }

      return 0;

   }

   /**
    * Sets the same axis number on all the parameters.
    */
   public void setParamsAxisNum(){

      // Uses a different numbering from getAxisNum: 0 for A, 1 for B and 2 for C. The number is
      // stamped onto every entry, including the axis config entry itself.
      short axis = 0;

      if(axisBRadioButton.isSelected()){

         axis = 1;
      }

      if(axisCRadioButton.isSelected()){

         axis = 2;
      }

      for(int i=0;i < paramData.length; i++){

         paramData[i].setAxisNum(axis);
      }
   }

   /**
    * Order matters. Every entry is stamped with the new axis first, so the config event and the
    * type-4 events that follow all carry it.
    */
   private void axisButtonActionPerformed(){

      setParamsAxisNum();
      sendConfig();
      readFlashValues();
   }

   /**
    * Writes the encoded axis (0, 8192 or 16384) as both the user and the amplifier value of the
    * axis entry, then fires event type 3. Because the value starts at 0 and only the axis bit is
    * added, no other bit is ever set in it.
    */
   private void sendConfig(){

      short newVal = 0;

      newVal += getAxisNum();
      paramData[INDEX_AXIS_CONFIG].setUserValue(Short.toString(newVal));
      paramData[INDEX_AXIS_CONFIG].setAmplifierValue(Short.toString(newVal));
      guiDataChanged((short) 3,paramData[INDEX_AXIS_CONFIG]);
   }

   private void readFlashValues(){

      // Read the values of all the parameters but the last one.
      for(int i=0;i < paramData.length - 1; i++){

         // Covers indexes 0 through 6, so the output-pulse entry at index 7 gets no type-4 event.
         guiDataChanged((short) 4,paramData[i]);
      }
   }

   /**
    * Copies the four fields a packet carries (user value, amplifier value, units, register) into
    * the slot at index; the slot keeps its own ID. When checkSetIfRegister replays a slot through
    * updateGUI, this copies the slot onto itself.
    */
   private void copyBeanData(int index, BeanParamData d){

      paramData[index].setUserValue(d.getUserValue());
      paramData[index].setAmplifierValue(d.getAmplifierValue());
      paramData[index].setUnits(d.getUnits());
      paramData[index].setRegister(d.getRegister());
   }

   /**
    * Every outgoing change passes through here. The event has the bean as its source and carries
    * the entry itself, not a copy, plus the type code. The codes used in this class are 0 for
    * config and trajectory text, 3 for axis, scale, invert and register changes, and 4 after an
    * axis change.
    */
   private void guiDataChanged(short eventType,BeanParamData d){

      CvmDataEvent evt = new CvmDataEvent(cvmBean);
      evt.setParamData(d);
      evt.setEventType(eventType);
      cvmBean.fireDataEvent(evt);
   }

   private void setInputConfig(short newConfig){

      // Only the user value of the config entry changes here; the amplifier value keeps the word
      // last received. m_Config is set after the event, so the next radio click builds on the new
      // word.
      paramData[INDEX_CONFIG].setUserValue(Integer.toString(newConfig));
      guiDataChanged((short) 0,paramData[INDEX_CONFIG]);
      m_Config = newConfig;
   }

   /**
    * Reflects m_Config in the widgets. Bits 0x300 select one mode button, and the value 0x300
    * selects none. Quadrature disables the edge buttons and relabels the ratio row. Bit 0x1000
    * picks falling edge over rising. It runs only when a config packet (ID 168) passes through
    * updateGUI, so radio clicks do not relabel anything by themselves.
    */
   private void pwmConfigUpdate(){
      int temp;
      boolean isQuadrature = false;

      temp = m_Config&0x300;
      switch(temp)
      {
      case 0:
         pulseDirRadioButton.setSelected(true);
         break;
      case 256:
         pulseUpDwnRadioButton.setSelected(true);
         break;
      case 512:
         isQuadrature = true;
         QuadratureRadioButton.setSelected(true);
         break;
      default:
         break;
      }


      risingEdgeRadioButton.setEnabled(!isQuadrature);
      fallingEdgeRadioButton.setEnabled(!isQuadrature);

      if(isQuadrature){

         steppingResLabel.setText("Ratio");
         steppingResUnits.setText("Input Counts =");
      }
      else{

         steppingResLabel.setText("Stepping Resolution");
         steppingResUnits.setText("Input Pulses =");
      }

      if((m_Config & 0x1000) == 4096){

         fallingEdgeRadioButton.setSelected(true);
      }
      else{

         risingEdgeRadioButton.setSelected(true);
      }
   }

   /**
    * The packed scale holds input pulses in the low 16 bits and the signed output pulses in the
    * high 16 bits. For 131075 (2 << 16 | 3) the input is 3 and the output is 2. For -131069 the
    * input is still 3, and the arithmetic shift gives -2, so the output shows 2 with invert
    * checked. This method sets the invert box from the sign of the output half. If the text fails
    * to parse, the fields and cached scales are left unchanged.
    */
   private void convertScaleText(String newValue){
      int a;
      int b;
      try{

         // Text that is not a decimal number, or lies beyond the int range, fails here and lands
         // in the catch. In that case the invert box is not touched either, because the parse
         // comes first.
         a = Integer.parseInt(newValue);
         a = a&0xFFFF;

         b = Integer.parseInt(newValue); //scale
         b = b >> 16;
         if(b<0){

            b = Math.abs(b);
            invertCheckBox.setSelected(true);
         }
         else{

            invertCheckBox.setSelected(false);
         }
      }
      catch(NumberFormatException e){

         return;
      }

      inputPulsesTextField.setText(Integer.toString(a));
      m_InputScale = Integer.toString(a);
      outputPulsesTextField.setText(Integer.toString(b));
      m_OutputScale = Integer.toString(b);

      // Reselects the text of whichever pulse field has focus, so the next keystroke replaces the
      // value just written. No event is fired from this method.
      if(outputPulsesTextField.hasFocus()){

         outputPulsesTextField.selectAll();
      }
      if(inputPulsesTextField.hasFocus()){

         inputPulsesTextField.selectAll();
      }

   }

   /**
    * JOptionPane.showMessageDialog is modal, so the calling handler waits here until the warning
    * is dismissed. The null parent centres the dialog on the screen rather than on this panel.
    */
   private void showWarningMsg(String msg){

      String Title = "Parameter Error.";
      JOptionPane.showMessageDialog(null,msg,Title,JOptionPane.WARNING_MESSAGE);
   }

   /**
    * When CvmBeanUtils.registerNumber returns -1 for the text, this sets the entry's register to
    * -1 and returns false, so the caller treats the text as a literal. Otherwise it rewrites the
    * field as "R" plus the number, stores that as the user value, fires event type 3, and replays
    * the entry through updateGUI so the labels and cached scales match.
    */
   private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField){

      int register = CvmBeanUtils.registerNumber(registerValTextField.getText());

      if(register == -1){

         paramData[paramIndex].setRegister(-1);
         return false;
      }

      paramData[paramIndex].setRegister(register);
      registerValTextField.setText("R" + register);
      paramData[paramIndex].setUserValue("R"+register);
      guiDataChanged((short) 3,paramData[paramIndex]);
      updateGUI(paramData[paramIndex]);

      return true;
   }

   /**
    * isFocus is true when called from focus loss and false when called from Enter. Only the
    * register path uses it, moving focus to the output field on Enter alone, while a literal entry
    * always moves focus. Accepted values run from 1 to 32767, so for example 0 or 40000 are
    * rejected and the field reverts.
    */
   private void handleInputPulsesTextFieldChange(boolean isFocus){

      if(m_inhibitGuiEvents){

         return;
      }
      if(checkSetIfRegister(INDEX_SCALING_INPUT_PULSES, inputPulsesTextField)){

         if(!isFocus){

            outputPulsesTextField.requestFocus();         }

         return;
      }

      // Raised before any field text or focus changes, so these rewrites are not taken as new
      // input by the pulse handlers.
      m_inhibitGuiEvents = true;
      int a;

      try{
         a = Integer.parseInt(inputPulsesTextField.getText());
      }
      catch(NumberFormatException e){

         // On bad text, the field reverts to the input half of the cached scale; for example, a
         // cached "131075" restores 3.
         a = Integer.parseInt(m_InputScale) & 0xFFFF;
         showWarningMsg("Parameter Input Error.");
         inputPulsesTextField.setText(Integer.toString(a));
         m_inhibitGuiEvents = false;
         return;

      }


      if((a>0)&&(a<=32767)){

         paramData[INDEX_SCALING_INPUT_PULSES].setUserValue(String.valueOf(a));
         paramData[INDEX_SCALING_INPUT_PULSES].setAmplifierValue(a);
         // m_InputScale is updated before focus moves, so the focus-lost check that follows
         // compares equal and does not send a second time.
         m_InputScale = String.valueOf(a);
         outputPulsesTextField.requestFocus();
         guiDataChanged((short) 3, paramData[INDEX_SCALING_INPUT_PULSES]);
         m_inhibitGuiEvents = false;
      }
      else{

         a = Integer.parseInt(m_InputScale);
         showWarningMsg("Value must be greater than 0 and less than 32768");
         inputPulsesTextField.setText(Integer.toString(a));
         m_inhibitGuiEvents = false;
      }
   }

   /**
    * Follows the same flow as the input handler, with focus moving on to velocity. The field holds
    * the magnitude and the sign comes from the invert box, so 5 with invert checked is stored and
    * sent as -5.
    */
   private void handleOutputPulsesTextFieldChange(boolean isFocus){

      if(m_inhibitGuiEvents){

         return;
      }
      if(checkSetIfRegister(INDEX_SCALING_OUTPUT_PULSES, outputPulsesTextField)){

         if(!isFocus){

            velocityTextField.requestFocus();         }

         return;
      }

      m_inhibitGuiEvents = true;
      // A literal entry makes the invert box usable again after a register scale had disabled it.
      invertCheckBox.setEnabled(true);

      int b;
      try{

         b = Integer.parseInt(outputPulsesTextField.getText()); //scale
      }
      catch(NumberFormatException e){

         // On bad text, the field reverts to the magnitude of the cached output scale; for
         // example, "-2" restores 2.
         b = Integer.parseInt(m_OutputScale);
         b = Math.abs(b);
         showWarningMsg("Parameter Input Error.");
         outputPulsesTextField.setText(Integer.toString(b));
         m_inhibitGuiEvents = false;
         return;
      }

      if((b>0)&&(b<=32767)){

         if(invertCheckBox.isSelected()){

            b = b * (-1);
         }

         paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(String.valueOf(b));
         paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(b);
         // Updated before focus moves, so the focus-lost check sees the same magnitude and sends
         // nothing more.
         m_OutputScale =String.valueOf(b);
         velocityTextField.requestFocus();
         m_inhibitGuiEvents = false;
         guiDataChanged((short) 3, paramData[INDEX_SCALING_OUTPUT_PULSES]);
      }

      else{

         b = Integer.parseInt(m_OutputScale);
         b = Math.abs(b);
         showWarningMsg("Value must be greater than 0 and less than 32768");
         outputPulsesTextField.setText(Integer.toString(b));
         m_inhibitGuiEvents = false;
      }
   }

   /**
    * Trajectory text is not range-checked. Anything that is not a register goes out as the user
    * value with event type 0, and focus moves on to the input pulse field.
    */
   private void handleDecelTextFieldChange(boolean isFocus){

      if(checkSetIfRegister(INDEX_Decel, decelTextField)){

         if(!isFocus){

            inputPulsesTextField.requestFocus();         }

         return;
      }

      inputPulsesTextField.requestFocus();
      paramData[INDEX_Decel].setUserValue(decelTextField.getText());
      guiDataChanged((short) 0,paramData[INDEX_Decel]);
   }

   /**
    * Same pattern as decel, with focus moving on to decel. On the register path, only Enter
    * (isFocus false) moves focus.
    */
   private void handleAccelTextFieldChange(boolean isFocus){

      if(checkSetIfRegister(INDEX_Accel, accelTextField)){

         if(!isFocus){

            decelTextField.requestFocus();         }

         return;
      }

      decelTextField.requestFocus();
      paramData[INDEX_Accel].setUserValue(accelTextField.getText());
      guiDataChanged((short) 0,paramData[INDEX_Accel]);

   }

   /**
    * Velocity starts the focus chain velocity, accel, decel, input pulses, output pulses, which
    * then returns to velocity. On the register path, only Enter moves focus.
    */
   private void handleVelTextFieldChange(boolean isFocus){

      if(checkSetIfRegister(INDEX_Velocity, velocityTextField)){

         if(!isFocus){

            accelTextField.requestFocus();
         }

         return;
      }

      accelTextField.requestFocus();
      paramData[INDEX_Velocity].setUserValue(velocityTextField.getText());
      guiDataChanged((short) 0,paramData[INDEX_Velocity]);

   }

   /**
    * Updates the scale factor value.
    */
   public void updateScaling(){

      // Splits the packed scaling entry into the two pulse entries and the cached scales. For
      // 131075, the input (low 16 bits) is 3 and the output (arithmetic shift of the high half) is
      // 2; for -131069, the output is -2. A register scale is first mirrored into both pulse
      // entries and fields. No event is fired.
      int register = paramData[2].getRegister();
      int a;
      int b;

      if(register != -1){

         paramData[INDEX_SCALING_OUTPUT_PULSES].setRegister(register);
         outputPulsesTextField.setText("R" + register) ;
         paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue("R"+ register);
         paramData[INDEX_SCALING_INPUT_PULSES].setRegister(register);
         paramData[INDEX_SCALING_INPUT_PULSES].setUserValue("R"+ register);
         inputPulsesTextField.setText("R" + register);
      }

      // Integer.parseInt throws NumberFormatException if the amplifier value is not decimal int
      // text, and nothing here catches it.
      a = Integer.parseInt(paramData[INDEX_SCALING].getAmplifierValue());

      b = a;
      a &= 0xFFFF;
      b = b >> 16;

      m_InputScale = Integer.toString(a);
      m_OutputScale = Integer.toString(b);
      paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(b);
      paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(Integer.toString(b));
      paramData[INDEX_SCALING_INPUT_PULSES].setAmplifierValue(a);
      paramData[INDEX_SCALING_INPUT_PULSES].setUserValue(Integer.toString(a));
   }

   /**
    * Creates and lays out every widget with GroupLayout and wires each listener to a handler
    * below. Each pulse and trajectory field listens for both Enter (an action event) and focus
    * loss, and both lead to the same handle method with a different isFocus flag.
    */
   private void initComponents() {//GEN-BEGIN:initComponents
      InputControlGroup = new ButtonGroup();
      EdgeInputGroup = new ButtonGroup();
      commandSourceGroup = new ButtonGroup();
      axisButtonGroup = new ButtonGroup();
      controlInputLabel = new JLabel();
      pulseDirRadioButton = new JRadioButton();
      pulseUpDwnRadioButton = new JRadioButton();
      QuadratureRadioButton = new JRadioButton();
      incrementPosLabel = new JLabel();
      risingEdgeRadioButton = new JRadioButton();
      fallingEdgeRadioButton = new JRadioButton();
      steppingResLabel = new JLabel();
      inputPulsesTextField = new JTextField();
      steppingResUnits = new JLabel();
      outputPulsesTextField = new JTextField();
      invertCheckBox = new JCheckBox();
      jPanel1 = new javax.swing.JPanel();
      velocityLabel = new JLabel();
      accelLabel = new JLabel();
      decelLabel = new JLabel();
      velocityTextField = new JTextField();
      accelTextField = new JTextField();
      decelTextField = new JTextField();
      velocityUnitsLabel = new JLabel();
      accelUnitsLabel = new JLabel();
      decelUnitsLabel = new JLabel();
      outputPulsesUnits = new JLabel();
      axisLabel = new JLabel();
      axisARadioButton = new JRadioButton();
      axisBRadioButton = new JRadioButton();
      axisCRadioButton = new JRadioButton();

      controlInputLabel.setText("Control Input:");

      // The group makes the three input modes mutually exclusive; each click rewrites the 0x300
      // bits of the config word.
      InputControlGroup.add(pulseDirRadioButton);
      pulseDirRadioButton.setMnemonic('p');
      pulseDirRadioButton.setText("Pulse and Direction");
      pulseDirRadioButton.setToolTipText("Two wire Step and Direction Input.");
      pulseDirRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      pulseDirRadioButton.setMargin(new Insets(0, 0, 0, 0));
      pulseDirRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            pulseDirRadioButtonActionPerformed(evt);
         }
      });

      InputControlGroup.add(pulseUpDwnRadioButton);
      pulseUpDwnRadioButton.setMnemonic('u');
      pulseUpDwnRadioButton.setText("Pulse Up / Pulse Down");
      pulseUpDwnRadioButton.setToolTipText("Two wire Forward and Reverse Input.");
      pulseUpDwnRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      pulseUpDwnRadioButton.setMargin(new Insets(0, 0, 0, 0));
      pulseUpDwnRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            pulseUpDwnRadioButtonActionPerformed(evt);
         }
      });

      InputControlGroup.add(QuadratureRadioButton);
      QuadratureRadioButton.setMnemonic('e');
      QuadratureRadioButton.setText("Quadrature");
      QuadratureRadioButton.setToolTipText("Incremental, Single Ended or Differential Encoder Input.");
      QuadratureRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      QuadratureRadioButton.setMargin(new Insets(0, 0, 0, 0));
      QuadratureRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            QuadratureRadioButtonActionPerformed(evt);
         }
      });

      incrementPosLabel.setText("Increment Position On:");

      // Rising and falling edge share one group and map to bit 0x1000 of the config word.
      EdgeInputGroup.add(risingEdgeRadioButton);
      risingEdgeRadioButton.setMnemonic('r');
      risingEdgeRadioButton.setText("Rising Edge");
      risingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      risingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
      risingEdgeRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            risingEdgeRadioButtonActionPerformed(evt);
         }
      });

      EdgeInputGroup.add(fallingEdgeRadioButton);
      fallingEdgeRadioButton.setMnemonic('f');
      fallingEdgeRadioButton.setText("Falling Edge");
      fallingEdgeRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      fallingEdgeRadioButton.setMargin(new Insets(0, 0, 0, 0));
      fallingEdgeRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            fallingEdgeRadioButtonActionPerformed(evt);
         }
      });

      steppingResLabel.setText("Stepping Resolution:");

      inputPulsesTextField.setHorizontalAlignment(JTextField.TRAILING);
      inputPulsesTextField.setToolTipText("Entered integer value sets numerator of Input/Output pulse ratio.");
      // Enter always runs the input handler unless the flag is raised. Focus loss runs it only
      // when the text differs from the cached input half.
      inputPulsesTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            inputPulsesTextFieldActionPerformed(evt);
         }
      });
      inputPulsesTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            inputPulsesTextFieldFocusLost(evt);
         }
      });

      steppingResUnits.setDisplayedMnemonic('i');
      steppingResUnits.setLabelFor(inputPulsesTextField);
      steppingResUnits.setText("Input Pulses = ");

      outputPulsesTextField.setHorizontalAlignment(JTextField.TRAILING);
      outputPulsesTextField.setToolTipText("Entered integer value sets denominator of Input/Output pulse ratio.");
      outputPulsesTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            outputPulsesTextFieldActionPerformed(evt);
         }
      });
      outputPulsesTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            outputPulsesTextFieldFocusLost(evt);
         }
      });

      invertCheckBox.setMnemonic('c');
      invertCheckBox.setText("Invert Command");
      invertCheckBox.setToolTipText("Changes direction of motion for given Input command.");
      invertCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      invertCheckBox.setMargin(new Insets(0, 0, 0, 0));
      invertCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            invertCheckBoxActionPerformed(evt);
         }
      });

      // Velocity, accel and decel sit in their own titled sub-panel with its own GroupLayout.
      jPanel1.setBorder(BorderFactory.createTitledBorder("Trajectory Limits"));
      velocityLabel.setDisplayedMnemonic('v');
      velocityLabel.setText("Velocity:");

      accelLabel.setDisplayedMnemonic('a');
      accelLabel.setText("Accel.:");

      decelLabel.setDisplayedMnemonic('d');
      decelLabel.setText("Decel.:");

      velocityTextField.setHorizontalAlignment(JTextField.TRAILING);
      velocityTextField.setToolTipText("Move velocity value.");
      velocityTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            velocityTextFieldActionPerformed(evt);
         }
      });
      velocityTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            velocityTextFieldFocusLost(evt);
         }
      });

      accelTextField.setHorizontalAlignment(JTextField.TRAILING);
      accelTextField.setToolTipText("Move acceleration value.");
      accelTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            accelTextFieldActionPerformed(evt);
         }
      });
      accelTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            accelTextFieldFocusLost(evt);
         }
      });

      decelTextField.setHorizontalAlignment(JTextField.TRAILING);
      decelTextField.setToolTipText("Move deceleration value.");
      decelTextField.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            decelTextFieldActionPerformed(evt);
         }
      });
      decelTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            decelTextFieldFocusLost(evt);
         }
      });


      // This initial unit text stays until updateGUI sets the units from a packet.
      velocityUnitsLabel.setText("jLabel9");

      accelUnitsLabel.setText("jLabel10");

      decelUnitsLabel.setText("jLabel11");


      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
               .add(velocityLabel)
               .add(accelLabel)
               .add(decelLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
               .add(decelTextField)
               .add(velocityTextField, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
               .add(accelTextField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
               .add(velocityUnitsLabel)
               .add(accelUnitsLabel)
               .add(decelUnitsLabel))
            .addContainerGap(56, Short.MAX_VALUE))
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
               .add(velocityLabel)
               .add(velocityTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(velocityUnitsLabel))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
               .add(accelLabel)
               .add(accelUnitsLabel)
               .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
               .add(decelLabel)
               .add(decelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(decelUnitsLabel))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
      outputPulsesUnits.setDisplayedMnemonic('t');
      outputPulsesUnits.setLabelFor(outputPulsesTextField);
      outputPulsesUnits.setText("Output Counts");

      axisLabel.setText("Axis Selection:");

      // Axis A starts selected, so getAxisNum returns 0 until the drive reports another axis or
      // the user picks one.
      axisButtonGroup.add(axisARadioButton);
      axisARadioButton.setSelected(true);
      axisARadioButton.setText("Axis A");
      axisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      axisARadioButton.setMargin(new Insets(0, 0, 0, 0));
      axisARadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            axisARadioButtonActionPerformed(evt);
         }
      });

      axisButtonGroup.add(axisBRadioButton);
      axisBRadioButton.setText("Axis B");
      axisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      axisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
      axisBRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            axisBRadioButtonActionPerformed(evt);
         }
      });

      axisButtonGroup.add(axisCRadioButton);
      axisCRadioButton.setText("Axis C");
      axisCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      axisCRadioButton.setMargin(new Insets(0, 0, 0, 0));
      axisCRadioButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            axisCRadioButtonActionPerformed(evt);
         }
      });


      // The outer layout stacks the axis row, then the mode and edge columns side by side, the
      // pulse ratio row, the invert box and the trajectory sub-panel.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .addContainerGap()
                  .add(layout.createParallelGroup(GroupLayout.LEADING)
                     .add(steppingResLabel)
                     .add(invertCheckBox)
                     .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                           .add(controlInputLabel)
                           .add(layout.createSequentialGroup()
                              .add(10, 10, 10)
                              .add(layout.createParallelGroup(GroupLayout.LEADING)
                                 .add(pulseDirRadioButton)
                                 .add(QuadratureRadioButton)
                                 .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(axisBRadioButton)
                                    .add(pulseUpDwnRadioButton)))))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                           .add(layout.createSequentialGroup()
                              .addPreferredGap(LayoutStyle.RELATED, 54, Short.MAX_VALUE)
                              .add(layout.createParallelGroup(GroupLayout.LEADING)
                                 .add(incrementPosLabel)
                                 .add(layout.createSequentialGroup()
                                    .add(10, 10, 10)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                       .add(fallingEdgeRadioButton)
                                       .add(risingEdgeRadioButton)))))
                           .add(layout.createSequentialGroup()
                              .add(34, 34, 34)
                              .add(axisCRadioButton))))
                     .add(layout.createSequentialGroup()
                        .add(inputPulsesTextField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(steppingResUnits)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(outputPulsesTextField, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(outputPulsesUnits))
                     .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(axisLabel)))
               .add(layout.createSequentialGroup()
                  .add(18, 18, 18)
                  .add(axisARadioButton)))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(axisLabel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(axisARadioButton)
               .add(axisBRadioButton)
               .add(axisCRadioButton))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .add(controlInputLabel)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(pulseDirRadioButton)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(pulseUpDwnRadioButton)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(QuadratureRadioButton)
                  .add(19, 19, 19)
                  .add(steppingResLabel))
               .add(layout.createSequentialGroup()
                  .add(incrementPosLabel)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(risingEdgeRadioButton)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(fallingEdgeRadioButton)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
               .add(inputPulsesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(steppingResUnits)
               .add(outputPulsesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(outputPulsesUnits))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(invertCheckBox)
            .add(14, 14, 14)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
   }//GEN-END:initComponents

   private void invertCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invertCheckBoxActionPerformed

      // Reads the magnitude shown in the output field. Integer.parseInt throws
      // NumberFormatException for any text that is not a decimal integer.
      int b = Integer.parseInt(outputPulsesTextField.getText());

      // Applies the new box state to that magnitude: text 2 becomes -2 when checked and stays 2
      // when cleared. The result is then stored, cached and sent with event type 3.
      if(invertCheckBox.isSelected()){

         b = b * (-1);
      }

      paramData[INDEX_SCALING_OUTPUT_PULSES].setUserValue(String.valueOf(b));
      paramData[INDEX_SCALING_OUTPUT_PULSES].setAmplifierValue(b);
      m_OutputScale = String.valueOf(b);
      guiDataChanged((short) 3, paramData[INDEX_SCALING_OUTPUT_PULSES]);
      m_inhibitGuiEvents = false;

   }//GEN-LAST:event_invertCheckBoxActionPerformed

   private void decelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_decelTextFieldFocusLost

      // Sends again only if the text differs from the stored user value or the entry is a
      // register, so tabbing through an unchanged literal field does nothing.
      if((decelTextField.getText().compareTo(paramData[INDEX_Decel].getUserValue())!=0)
         || paramData[INDEX_Decel].isRegister()){

         handleDecelTextFieldChange(true);
      }
   }//GEN-LAST:event_decelTextFieldFocusLost

   private void accelTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_accelTextFieldFocusLost

      // Same rule for accel: unchanged literal text is not sent again on focus loss.
      if((accelTextField.getText().compareTo(paramData[INDEX_Accel].getUserValue())!=0)
         || paramData[INDEX_Accel].isRegister()){

         handleAccelTextFieldChange(true);
      }
   }//GEN-LAST:event_accelTextFieldFocusLost

   private void velocityTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_velocityTextFieldFocusLost

      // Same rule for velocity: unchanged literal text is not sent again on focus loss.
      if((velocityTextField.getText().compareTo(paramData[INDEX_Velocity].getUserValue())!=0)
         || paramData[INDEX_Velocity].isRegister()){

         handleVelTextFieldChange(true);
      }

   }//GEN-LAST:event_velocityTextFieldFocusLost

   private void decelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_decelTextFieldActionPerformed

      // Enter always runs the handler, even when the text is unchanged, so the value is sent
      // again.
      handleDecelTextFieldChange(false);

   }//GEN-LAST:event_decelTextFieldActionPerformed

   private void accelTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_accelTextFieldActionPerformed

      handleAccelTextFieldChange(false);

   }//GEN-LAST:event_accelTextFieldActionPerformed

   private void velocityTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_velocityTextFieldActionPerformed

      handleVelTextFieldChange(false);

   }//GEN-LAST:event_velocityTextFieldActionPerformed

   private void inputPulsesTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_inputPulsesTextFieldFocusLost

      if(m_inhibitGuiEvents){

         return;
      }

      // Compares against the low 16 bits of the cached scale; for example, a cached "131075"
      // compares with "3". Matching text sends nothing.
      int a = Integer.parseInt(m_InputScale) & 0xFFFF;
      if(inputPulsesTextField.getText().compareTo(Integer.toString(a))==0){

         return;
      }

      handleInputPulsesTextFieldChange(true);
   }//GEN-LAST:event_inputPulsesTextFieldFocusLost

   private void outputPulsesTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_outputPulsesTextFieldFocusLost

      if(m_inhibitGuiEvents){

         return;
      }

      // Compares the field against the magnitude of the last output scale received or sent.
      // Matching text means nothing changed, so nothing is sent.
      int b = Integer.parseInt(m_OutputScale);
      b = Math.abs(b);

      // For example, a cached "-2" makes the text "2" count as unchanged while the invert box
      // stays checked.
      if(outputPulsesTextField.getText().compareTo(Integer.toString(b)) == 0){

         return;
      }
      handleOutputPulsesTextFieldChange(true);

   }//GEN-LAST:event_outputPulsesTextFieldFocusLost

   private void outputPulsesTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputPulsesTextFieldActionPerformed

      // Unlike the trajectory fields, Enter here is ignored while the flag is raised.
      if(m_inhibitGuiEvents){

         return;
      }

      handleOutputPulsesTextFieldChange(false);

   }//GEN-LAST:event_outputPulsesTextFieldActionPerformed

   private void inputPulsesTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputPulsesTextFieldActionPerformed

      if(m_inhibitGuiEvents){

         return;  
      }

      handleInputPulsesTextFieldChange(false);

   }//GEN-LAST:event_inputPulsesTextFieldActionPerformed

   private void fallingEdgeRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fallingEdgeRadioButtonActionPerformed

      // Sets bit 0x1000 and keeps the rest of the word: 0x0200 becomes 0x1200.
      short newConfig = (short) (m_Config | 0x1000);
      setInputConfig(newConfig);

   }//GEN-LAST:event_fallingEdgeRadioButtonActionPerformed

   private void risingEdgeRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_risingEdgeRadioButtonActionPerformed

      // Clears bit 0x1000 and keeps the rest of the word: 0x1200 becomes 0x0200.
      short newConfig = (short) (m_Config & ~0x1000);
      setInputConfig(newConfig);

   }//GEN-LAST:event_risingEdgeRadioButtonActionPerformed

   private void QuadratureRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_QuadratureRadioButtonActionPerformed

      // Replaces the two mode bits with 0x200 and keeps the edge bit: 0x1100 becomes 0x1200.
      short newConfig = (short) (m_Config & ~0x300);
      newConfig |= 0x200;
      setInputConfig(newConfig);

   }//GEN-LAST:event_QuadratureRadioButtonActionPerformed

   private void pulseUpDwnRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pulseUpDwnRadioButtonActionPerformed

      // Replaces the two mode bits with 0x100 and keeps the edge bit: 0x1200 becomes 0x1100.
      short newConfig = (short) (m_Config & ~0x300);
      newConfig |= 0x100;
      setInputConfig(newConfig);

   }//GEN-LAST:event_pulseUpDwnRadioButtonActionPerformed

   private void pulseDirRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pulseDirRadioButtonActionPerformed

      // Clears both mode bits and keeps the edge bit: 0x1200 becomes 0x1000.
      short newConfig = (short) (m_Config & ~0x300);
      setInputConfig(newConfig);

   }//GEN-LAST:event_pulseDirRadioButtonActionPerformed

   private void axisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisARadioButtonActionPerformed

      // All three axis buttons share one handler, which reads the current selection from the
      // buttons themselves.
      axisButtonActionPerformed();

   }//GEN-LAST:event_axisARadioButtonActionPerformed

   private void axisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisBRadioButtonActionPerformed

      axisButtonActionPerformed();

   }//GEN-LAST:event_axisBRadioButtonActionPerformed

   private void axisCRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisCRadioButtonActionPerformed

      axisButtonActionPerformed();

   }//GEN-LAST:event_axisCRadioButtonActionPerformed

}
