/*
 * Extends the inherited input-configuration window with a tab for six more digital inputs, IN19 to
 * IN24, each with a function combo box, an Axis A/B radio pair, a debounce time field in ms and a
 * state label. The constructor builds these controls in inputs2Panel, moves that panel into the
 * inherited jTabbedPane1 at index 2, and then registers every input's controls in shared inherited
 * arrays, where position k belongs to input k+1. Each event handler passes a zero-based input
 * number (18 for IN19 up to 23 for IN24) to inherited methods that act on the device value. In the
 * other direction, updateGUI sends six parameter ids to the axis and high-speed refresh path and
 * gives every other id to the superclass, while updateInputPinStatus walks the combo arrays to
 * refresh pin status.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Adds no state of its own beyond Swing components and arrays over them. All reading and writing
 * of input settings happens through superclass methods such as inputComboBox_actionPerformed,
 * debounceTextFieldValueChanged, setSelectedAxisNum and updateHighSpeedInput.
 */
public class IO_TE2 extends IO_BE2 {
    
    /**
     * The call order matters. super() builds the inherited controls, such as in1ComboBox and
     * jTabbedPane1. initComponents then creates the IN19-IN24 controls. myInit runs last because
     * its arrays read both sets, and run any earlier they would hold null entries.
     */
    public IO_TE2 () {
        
        super();
        
//Initialize the IN 19-24 dialog box 
        initComponents();
        // A Swing component has only one parent, so inserting inputs2Panel as a tab removes it
        // from this window's own content pane. insertTab throws IndexOutOfBoundsException unless
        // the tabbed pane already holds at least two tabs. The null icon and empty tooltip leave a
        // text-only tab.
        jTabbedPane1.insertTab( "Digital Inputs 19-24", null, inputs2Panel, "", 2); 
        myInit();
        
    }
    
    /**
     * Fills the inherited lookup arrays that other methods index by zero-based input number. Each
     * array must therefore keep 24 entries in IN1..IN24 order. For example, position 18 must hold
     * the IN19 control, matching the 18 that IN19's handlers pass.
     */
    private void myInit() {
    
        // Putting each A/B pair in its own group means selecting one axis clears the other for
        // that input only. It leaves every other input's choice alone.
        in19AxisButtonGroup.add( in19AxisARadioButton);
        in19AxisButtonGroup.add( in19AxisBRadioButton);
        in20AxisButtonGroup.add( in20AxisARadioButton);
        in20AxisButtonGroup.add( in20AxisBRadioButton);
        in21AxisButtonGroup.add( in21AxisARadioButton);
        in21AxisButtonGroup.add( in21AxisBRadioButton);
        in22AxisButtonGroup.add( in22AxisARadioButton);
        in22AxisButtonGroup.add( in22AxisBRadioButton);
        in23AxisButtonGroup.add( in23AxisARadioButton);
        in23AxisButtonGroup.add( in23AxisBRadioButton);
        in24AxisButtonGroup.add( in24AxisARadioButton);
        in24AxisButtonGroup.add( in24AxisBRadioButton);
        
        // The same 24 combo boxes also go into m_allInputsComboBoxArray. updateInputPinStatus
        // walks this array and hands each position on as the input number.
        highSpeedInputComboBoxArray = new JComboBox[] { in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox,
                                                        in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox,in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox,
                                                        in20ComboBox, in21ComboBox, in22ComboBox, in23ComboBox, in24ComboBox };
        
        // Has zero length, so any loop over allInputLEDArray runs no iterations.
        allInputLEDArray = new JLabel[0];
        
        // State labels by input number: index 0 is in1State and index 23 is in24State, which
        // starts with the text Hi.
        allInputsStateArray = new JLabel[] { in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State,
                    in9State, in10State, in11State, in12State, in13State, in14State, in15State, in16State, in17State, in18State, in19State, in20State, 
                    in21State, in22State, in23State, in24State
        };
    
        // Row title labels in the same order; index 18 is in19Label, whose text is [IN19].
        inputLabelArray = new JLabel[] { in1Label, in2Label, in3Label, in4Label, in5Label, in6Label, in7Label, in8Label,
                    in9Label, in10Label, in11Label, in12Label, in13Label, in14Label, in15Label, in16Label, in17Label, in18Label, in19Label, in20Label, 
                    in21Label, in22Label, in23Label, in24Label
        };
    
        m_allInputsComboBoxArray = new JComboBox[] {in1ComboBox, in2ComboBox, in3ComboBox, in4ComboBox, in5ComboBox, in6ComboBox, in7ComboBox, in8ComboBox, in9ComboBox, in10ComboBox,
                                                    in11ComboBox, in12ComboBox, in13ComboBox, in14ComboBox, in15ComboBox,in16ComboBox, in17ComboBox, in18ComboBox, in19ComboBox,
                                                    in20ComboBox, in21ComboBox, in22ComboBox, in23ComboBox, in24ComboBox };
        
        // The number each debounce handler below passes equals that field's position in this
        // array. For example, debounceTime19TextField sits at 18 and its handlers pass 18.
        m_debounceTimeTextFieldArray = new JTextField[] { debounceTime1TextField, debounceTime2TextField, debounceTime3TextField, debounceTime4TextField, debounceTime5TextField,
                                                          debounceTime6TextField, debounceTime7TextField, debounceTime8TextField, debounceTime9TextField, debounceTime10TextField,
                                                          debounceTime11TextField, debounceTime12TextField, debounceTime13TextField, debounceTime14TextField, debounceTime15TextField,
                                                          debounceTime16TextField, debounceTime17TextField, debounceTime18TextField, debounceTime19TextField, debounceTime20TextField,
                                                          debounceTime21TextField, debounceTime22TextField, debounceTime23TextField, debounceTime24TextField 
        };
        
        // Each pair keeps Axis A at index 0 and Axis B at index 1. This matches the order of the 0
        // and 4096 values sent by the A and B handlers.
        in19AxisArray = new JRadioButton[] { in19AxisARadioButton, in19AxisBRadioButton };
        in20AxisArray = new JRadioButton[] { in20AxisARadioButton, in20AxisBRadioButton };
        in21AxisArray = new JRadioButton[] { in21AxisARadioButton, in21AxisBRadioButton };
        in22AxisArray = new JRadioButton[] { in22AxisARadioButton, in22AxisBRadioButton };
        in23AxisArray = new JRadioButton[] { in23AxisARadioButton, in23AxisBRadioButton };
        in24AxisArray = new JRadioButton[] { in24AxisARadioButton, in24AxisBRadioButton };
        
        // updateGUI reads allInputAxisArrayArray[inputNum], so entry 18 must be in19AxisArray and
        // entry 23 must be in24AxisArray. The first eighteen pairs come from the superclass and
        // must already be assigned when this line runs, or their slots hold null.
        allInputAxisArrayArray = new JRadioButton[][] { in1AxisArray, in2AxisArray, in3AxisArray, in4AxisArray, in5AxisArray, in6AxisArray, in7AxisArray, in8AxisArray, in9AxisArray, in10AxisArray,
                                                        in11AxisArray, in12AxisArray, in13AxisArray, in14AxisArray, in15AxisArray, in16AxisArray, in17AxisArray, in18AxisArray,
                                                        in19AxisArray, in20AxisArray, in21AxisArray, in22AxisArray, in23AxisArray, in24AxisArray
        }; 

    } // END private void myInit() {}
    
    
// Update the status of all input pins
    protected void updateInputPinStatus() {
        
        // The same variable is reused for every row. getSelectedIndex returns -1 when a box has no
        // selection, and that -1 is passed on unchanged.
        int index = 0;
        
        //Update HighSpeed Inputs status
        for (int i = 0; i < highSpeedInputComboBoxArray.length; i++) {
           
            // Reads the chosen function by its position in the combo model, not by its text, so a
            // selection at position n reaches the handler as n.
            index = highSpeedInputComboBoxArray[i].getSelectedIndex();
            // Position i is input i, so IN19-IN24 (positions 18-23) are inputs 18-23.
            handleHighSpeedInputs( i, index);
        }
        //Update Basic Inputs status
        for (int i = 0; i < basicInputComboBoxArray.length; i++) {

            // Position i of the inherited basicInputComboBoxArray is passed as input i + 18.
            // Position 0 goes in as 18, and position 5 goes in as 23.
            index = basicInputComboBoxArray[i].getSelectedIndex();
            handleBasicInputs(i + 18, index);            
        }
    } // END protected void updateInputPinStatus() {}
    
    /**
     * Applies a value received for one parameter to the matching controls. The id is turned into a
     * zero-based input number before the switch, so this lookup runs for every id, including ids
     * that then go to the superclass.
     */
    protected void updateGUI( short paramId, String newValue) {
        
        short inputNum = AmplifierConstants.getInputNumberByInputParamId( paramId);
        
        switch ( paramId){
            
        // These six ids take the axis path. The pair at allInputAxisArrayArray[inputNum] is set
        // from newValue, and then updateHighSpeedInput refreshes that input. If the lookup returns
        // 20, for example, in21AxisArray is the pair changed. A number outside 0..23 throws
        // ArrayIndexOutOfBoundsException on the array access.
        case 354:
        case 355:
        case 356:
        case 357:
        case 358:
        case 359:
            this.setSelectedAxisNum( allInputAxisArrayArray[inputNum], newValue);
            this.updateHighSpeedInput( inputNum, newValue);
            break;
            
        default:
            // Every other id is handled by the superclass version of updateGUI.
            super.updateGUI( paramId, newValue);
            break;
        }

    } // END protected void updateGUI( short paramId, String newValue) {}
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {
        // All IN19-IN24 controls are created before any of them is configured. Later steps, such
        // as the button-group adds and both layouts, refer to controls from several rows at once.
        in19AxisButtonGroup = new ButtonGroup();
        in20AxisButtonGroup = new ButtonGroup();
        in21AxisButtonGroup = new ButtonGroup();
        in22AxisButtonGroup = new ButtonGroup();
        in23AxisButtonGroup = new ButtonGroup();
        in24AxisButtonGroup = new ButtonGroup();
        inputs2Panel = new JPanel();
        in19Label = new JLabel();
        in19ComboBox = new JComboBox<>();
        debounceTimeLabel = new JLabel();
        debounceTime19TextField = new JTextField();
        debounceTime19UnitsLabel = new JLabel();
        in19State = new JLabel();
        in20Label = new JLabel();
        in20ComboBox = new JComboBox<>();
        debounceTime20TextField = new JTextField();
        debounceTime20UnitsLabel = new JLabel();
        in20State = new JLabel();
        axisALabel = new JLabel();
        axisBLabel = new JLabel();
        in19AxisARadioButton = new JRadioButton();
        in19AxisBRadioButton = new JRadioButton();
        in20AxisARadioButton = new JRadioButton();
        in20AxisBRadioButton = new JRadioButton();
        in21Label = new JLabel();
        in21ComboBox = new JComboBox<>();
        in21AxisARadioButton = new JRadioButton();
        in21AxisBRadioButton = new JRadioButton();
        debounceTime21TextField = new JTextField();
        debounceTime21UnitsLabel = new JLabel();
        in21State = new JLabel();
        in22Label = new JLabel();
        in22ComboBox = new JComboBox<>();
        in22AxisARadioButton = new JRadioButton();
        in22AxisBRadioButton = new JRadioButton();
        debounceTime22TextField = new JTextField();
        debounceTime22UnitsLabel = new JLabel();
        in22State = new JLabel();
        in23Label = new JLabel();
        in23ComboBox = new JComboBox<>();
        in23AxisARadioButton = new JRadioButton();
        in23AxisBRadioButton = new JRadioButton();
        debounceTime23TextField = new JTextField();
        debounceTime23UnitsLabel = new JLabel();
        in23State = new JLabel();
        in24Label = new JLabel();
        in24ComboBox = new JComboBox<>();
        in24AxisARadioButton = new JRadioButton();
        in24AxisBRadioButton = new JRadioButton();
        debounceTime24TextField = new JTextField();
        debounceTime24UnitsLabel = new JLabel();
        in24State = new JLabel();
        jLabel1 = new JLabel();

        // Both the close operation and the windowClosing listener lead to dispose, so closing the
        // window releases it rather than only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                windowClosingEvent(evt);
            }
        });

        in19Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in19Label.setText("[IN19]");

        in19ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Equal minimum and maximum sizes pin the box at 290 by 22. However, the explicit 0, 372
        // and Short.MAX_VALUE sizes in the horizontal layout take precedence over them, so the
        // width can still change.
        in19ComboBox.setMaximumSize(new Dimension(290, 22));
        in19ComboBox.setMinimumSize(new Dimension(290, 22));
        // JComboBox fires action events for programmatic selection changes as well as user
        // choices. Code that sets this box's selection therefore also reaches
        // in19ComboBoxActionPerformed.
        in19ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in19ComboBoxActionPerformed(evt);
            }
        });

        debounceTimeLabel.setText("Debounce time ");

        debounceTime19TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // This field starts with 10000 and a trailing space, while the other five fields start
        // with 10000 alone. Setting selection end and start to the same offset, 5, places the
        // caret there with nothing selected.
        debounceTime19TextField.setText("10000 ");
        // The horizontal layout gives this field a preferred width of 59, which replaces the 36
        // set here. Vertically, the layout uses DEFAULT_SIZE, so the 20-pixel preferred height
        // still applies.
        debounceTime19TextField.setPreferredSize(new Dimension(36, 20));
        debounceTime19TextField.setSelectionEnd(5);
        debounceTime19TextField.setSelectionStart(5);
        // This field belongs to IN19, and its handlers pass input number 18.
        debounceTime19TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime19TextFieldActionPerformed(evt);
            }
        });
        // Losing focus and pressing Enter both submit the field's value, differing only in the
        // flag passed to debounceTextFieldValueChanged.
        debounceTime19TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime19TextFieldFocusLost(evt);
            }
        });

        debounceTime19UnitsLabel.setText("ms");

        // Hi is only the starting text. Equal minimum, maximum and preferred sizes fix the label
        // at 18 by 16, so a longer or shorter state text does not shift the row.
        in19State.setText("Hi");
        in19State.setMaximumSize(new Dimension(18, 16));
        in19State.setMinimumSize(new Dimension(18, 16));
        in19State.setPreferredSize(new Dimension(18, 16));

        in20Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in20Label.setText("[IN20]");

        in20ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in20ComboBox.setMaximumSize(new Dimension(290, 22));
        in20ComboBox.setMinimumSize(new Dimension(290, 22));
        in20ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in20ComboBoxActionPerformed(evt);
            }
        });

        // The IN20 to IN24 fields keep their default preferred size; only the layout's 59-pixel
        // width shapes them horizontally.
        debounceTime20TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime20TextField.setText("10000");
        debounceTime20TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime20TextFieldActionPerformed(evt);
            }
        });
        debounceTime20TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime20TextFieldFocusLost(evt);
            }
        });

        debounceTime20UnitsLabel.setText("ms");

        in20State.setText("Hi");
        in20State.setMaximumSize(new Dimension(18, 16));
        in20State.setMinimumSize(new Dimension(18, 16));
        in20State.setPreferredSize(new Dimension(18, 16));
        // With this false, moving focus onto the label skips the InputVerifier of the component
        // losing focus. in19State does not get this call and keeps the default.
        in20State.setVerifyInputWhenFocusTarget(false);

        axisALabel.setText("Axis A");

        axisBLabel.setText("Axis B");

        // Starting selections differ by row: IN19 to IN21 start on Axis A, while IN22 to IN24
        // start on Axis B.
        in19AxisButtonGroup.add(in19AxisARadioButton);
        in19AxisARadioButton.setSelected(true);
        // The empty border and zero margin remove the button's padding, leaving it at the size of
        // its radio icon.
        in19AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        // A radio button fires action events on clicks and doClick, not on setSelected. The
        // setSelected(true) default above therefore sends nothing to the device.
        in19AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in19AxisARadioButtonActionPerformed(evt);
            }
        });

        in19AxisButtonGroup.add(in19AxisBRadioButton);
        in19AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in19AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in19AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in19AxisBRadioButtonActionPerformed(evt);
            }
        });

        in20AxisButtonGroup.add(in20AxisARadioButton);
        in20AxisARadioButton.setSelected(true);
        in20AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in20AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in20AxisARadioButtonActionPerformed(evt);
            }
        });

        in20AxisButtonGroup.add(in20AxisBRadioButton);
        in20AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in20AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in20AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in20AxisBRadioButtonActionPerformed(evt);
            }
        });

        in21Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in21Label.setText("[IN21]");

        in21ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in21ComboBox.setMaximumSize(new Dimension(290, 22));
        in21ComboBox.setMinimumSize(new Dimension(290, 22));
        in21ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21ComboBoxActionPerformed(evt);
            }
        });

        in21AxisButtonGroup.add(in21AxisARadioButton);
        in21AxisARadioButton.setSelected(true);
        in21AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in21AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in21AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21AxisARadioButtonActionPerformed(evt);
            }
        });

        in21AxisButtonGroup.add(in21AxisBRadioButton);
        in21AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in21AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in21AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime21TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime21TextField.setText("10000");
        debounceTime21TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime21TextFieldActionPerformed(evt);
            }
        });
        debounceTime21TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime21TextFieldFocusLost(evt);
            }
        });

        debounceTime21UnitsLabel.setText("ms");

        in21State.setText("Hi");
        in21State.setMaximumSize(new Dimension(18, 16));
        in21State.setMinimumSize(new Dimension(18, 16));
        in21State.setPreferredSize(new Dimension(18, 16));
        in21State.setVerifyInputWhenFocusTarget(false);

        in22Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in22Label.setText("[IN22]");

        in22ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in22ComboBox.setMaximumSize(new Dimension(290, 22));
        in22ComboBox.setMinimumSize(new Dimension(290, 22));
        in22ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22ComboBoxActionPerformed(evt);
            }
        });

        // Here the A button gets no setSelected call. The group selects B once its
        // setSelected(true) runs below.
        in22AxisButtonGroup.add(in22AxisARadioButton);
        in22AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in22AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in22AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22AxisARadioButtonActionPerformed(evt);
            }
        });

        in22AxisButtonGroup.add(in22AxisBRadioButton);
        in22AxisBRadioButton.setSelected(true);
        in22AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in22AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in22AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime22TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime22TextField.setText("10000");
        debounceTime22TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime22TextFieldActionPerformed(evt);
            }
        });
        debounceTime22TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime22TextFieldFocusLost(evt);
            }
        });

        debounceTime22UnitsLabel.setText("ms");

        in22State.setText("Hi");
        in22State.setMaximumSize(new Dimension(18, 16));
        in22State.setMinimumSize(new Dimension(18, 16));
        in22State.setPreferredSize(new Dimension(18, 16));
        in22State.setVerifyInputWhenFocusTarget(false);

        in23Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in23Label.setText("[IN23]");

        in23ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in23ComboBox.setMaximumSize(new Dimension(290, 22));
        in23ComboBox.setMinimumSize(new Dimension(290, 22));
        in23ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23ComboBoxActionPerformed(evt);
            }
        });

        in23AxisButtonGroup.add(in23AxisARadioButton);
        in23AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in23AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in23AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23AxisARadioButtonActionPerformed(evt);
            }
        });

        in23AxisButtonGroup.add(in23AxisBRadioButton);
        in23AxisBRadioButton.setSelected(true);
        in23AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in23AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in23AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime23TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime23TextField.setText("10000");
        debounceTime23TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime23TextFieldActionPerformed(evt);
            }
        });
        debounceTime23TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime23TextFieldFocusLost(evt);
            }
        });

        debounceTime23UnitsLabel.setText("ms");

        in23State.setText("Hi");
        in23State.setMaximumSize(new Dimension(18, 16));
        in23State.setMinimumSize(new Dimension(18, 16));
        in23State.setPreferredSize(new Dimension(18, 16));
        in23State.setVerifyInputWhenFocusTarget(false);

        in24Label.setFont(new Font("Dialog", Font.BOLD, 13)); // NOI18N
        in24Label.setText("[IN24]");

        in24ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in24ComboBox.setMaximumSize(new Dimension(290, 22));
        in24ComboBox.setMinimumSize(new Dimension(290, 22));
        in24ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24ComboBoxActionPerformed(evt);
            }
        });

        in24AxisButtonGroup.add(in24AxisARadioButton);
        in24AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in24AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in24AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24AxisARadioButtonActionPerformed(evt);
            }
        });

        in24AxisButtonGroup.add(in24AxisBRadioButton);
        in24AxisBRadioButton.setSelected(true);
        in24AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in24AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in24AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24AxisBRadioButtonActionPerformed(evt);
            }
        });

        debounceTime24TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime24TextField.setText("10000");
        debounceTime24TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime24TextFieldActionPerformed(evt);
            }
        });
        debounceTime24TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime24TextFieldFocusLost(evt);
            }
        });

        debounceTime24UnitsLabel.setText("ms");

        in24State.setText("Hi");
        in24State.setMaximumSize(new Dimension(18, 16));
        in24State.setMinimumSize(new Dimension(18, 16));
        in24State.setPreferredSize(new Dimension(18, 16));
        in24State.setVerifyInputWhenFocusTarget(false);

        // A text of spaces makes jLabel1 an empty placeholder. Horizontally, the layout gives it
        // 102 pixels after the state column, and vertically it shares the group holding the IN19
        // debounce field.
        jLabel1.setText("                         ");

        GroupLayout inputs2PanelLayout = new GroupLayout(inputs2Panel);
        inputs2Panel.setLayout(inputs2PanelLayout);
        // Columns run left to right: row labels, combo boxes, Axis A buttons, Axis B buttons
        // centred under their heading, debounce fields, ms labels, state labels, then jLabel1. The
        // combo boxes are given 0, 372 and Short.MAX_VALUE, so extra width can widen them beyond
        // their 290 maximum. Fixed gaps of 11, 18 and 16 pixels separate the columns.
        inputs2PanelLayout.setHorizontalGroup(
            inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in24Label)
                            .add(in23Label)
                            .add(in22Label)
                            .add(in21Label)
                            .add(in20Label)
                            .add(in19Label))
                        .add(11, 11, 11)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in19ComboBox, 0, 372, Short.MAX_VALUE)
                            .add(in20ComboBox, 0, 372, Short.MAX_VALUE)
                            .add(in21ComboBox, 0, 372, Short.MAX_VALUE)
                            .add(in22ComboBox, 0, 372, Short.MAX_VALUE)
                            .add(in23ComboBox, 0, 372, Short.MAX_VALUE)
                            .add(in24ComboBox, 0, 372, Short.MAX_VALUE))
                        .add(18, 18, 18)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in20AxisARadioButton)
                            .add(in19AxisARadioButton)
                            .add(in21AxisARadioButton)
                            .add(in22AxisARadioButton)
                            .add(in23AxisARadioButton)
                            .add(in24AxisARadioButton))
                        .add(16, 16, 16))
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(axisALabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)))
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(axisBLabel)
                    .add(in19AxisBRadioButton)
                    .add(in20AxisBRadioButton)
                    .add(in21AxisBRadioButton)
                    .add(in22AxisBRadioButton)
                    .add(in23AxisBRadioButton)
                    .add(in24AxisBRadioButton))
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.CENTER, debounceTime19TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.CENTER, debounceTime21TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.CENTER, debounceTime22TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.CENTER, debounceTime23TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.CENTER, debounceTime24TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime20TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(debounceTime19UnitsLabel)
                            .add(debounceTime22UnitsLabel)
                            .add(debounceTime21UnitsLabel)
                            .add(debounceTime23UnitsLabel)
                            .add(debounceTime24UnitsLabel)
                            .add(debounceTime20UnitsLabel))
                        .add(18, 18, 18)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(20, 20, 20))
                            .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(20, 20, 20))
                            .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(20, 20, 20))))
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(16, 16, 16)
                        .add(debounceTimeLabel)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
        );
        // Each input row is a parallel group so its controls line up. Heights are fixed at
        // preferred size through PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE. The
        // IN19 row is split: its label, combo box and radio buttons sit 25 pixels down, while its
        // debounce field, units label and state label sit in the group under the headings.
        inputs2PanelLayout.setVerticalGroup(
            inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(inputs2PanelLayout.createSequentialGroup()
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(in19Label)
                            .add(in19ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in19AxisBRadioButton)
                            .add(in19AxisARadioButton))
                        .add(18, 18, 18)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(in20ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(in20Label)
                            .add(in20AxisBRadioButton)
                            .add(in20AxisARadioButton)
                            .add(debounceTime20TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime20UnitsLabel)
                            .add(in20State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(inputs2PanelLayout.createSequentialGroup()
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(axisBLabel)
                            .add(debounceTimeLabel)
                            .add(axisALabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                            .add(debounceTime19TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(debounceTime19UnitsLabel)
                            .add(in19State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel1))))
                .add(18, 18, 18)
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in21ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in21Label)
                    .add(in21AxisARadioButton)
                    .add(in21AxisBRadioButton)
                    .add(debounceTime21TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime21UnitsLabel)
                    .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in22ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in22Label)
                    .add(in22AxisARadioButton)
                    .add(in22AxisBRadioButton)
                    .add(debounceTime22TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime22UnitsLabel)
                    .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in23ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in23Label)
                    .add(in23AxisARadioButton)
                    .add(in23AxisBRadioButton)
                    .add(debounceTime23TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime23UnitsLabel)
                    .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(in24Label)
                    .add(in24ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(in24AxisARadioButton)
                    .add(in24AxisBRadioButton)
                    .add(debounceTime24TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(debounceTime24UnitsLabel)
                    .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(80, Short.MAX_VALUE))
        );

        // The content-pane layout sets a preferred area of 776 by 454 through gaps that may shrink
        // to 0. It places inputs2Panel 58 pixels from the top, with container gaps at the sides
        // and at least 81 pixels below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 776, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(inputs2Panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 454, Short.MAX_VALUE)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .add(58, 58, 58)
                    .add(inputs2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(81, Short.MAX_VALUE)))
        );

        // pack must come after both layouts are set, because it sizes the window from the
        // preferred sizes those layouts report.
        pack();
    }

    /** Close and dispose of this window */
    private void windowClosingEvent(WindowEvent evt) {                                    
        dispose();
    }                                   

    /**
     * IN24 maps to zero-based input 23 in all five of its handlers. On focus loss, the handler
     * returns early when noFocusChange(23) is true; otherwise it submits the field with false.
     */
    private void debounceTime24TextFieldFocusLost(FocusEvent evt) {                                                  
        if (noFocusChange( (short) 23))
            return;
        debounceTextFieldValueChanged((short) 23, false);
    }                                                 

    /**
     * Enter skips the noFocusChange check, so each press calls debounceTextFieldValueChanged with
     * true for input 23.
     */
    private void debounceTime24TextFieldActionPerformed(ActionEvent evt) {                                                        
        debounceTextFieldValueChanged((short) 23, true);
    }                                                

    /**
     * Axis B sends 4096 as the third argument and Axis A sends 0. Both radio handlers pass true as
     * the second argument, the same as the combo handler.
     */
    private void in24AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 23, true, (short) 4096);
    }                                                    

    private void in24AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 23, true, (short) 0);
    }                                                    

    /**
     * The radio handlers pass a fixed 0 or 4096. This combo handler instead passes whatever
     * getAxNum returns for the row's B button, so the value sent follows the row's current radio
     * state.
     */
    private void in24ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 23, true, getAxNum(in24AxisBRadioButton));
    }                                            

    /**
     * IN23's handlers use input 22 and follow the same pattern as IN24. On focus loss, the handler
     * returns early when noFocusChange(22) is true.
     */
    private void debounceTime23TextFieldFocusLost(FocusEvent evt) {                                                  
        if (noFocusChange( (short) 22))
            return;
        debounceTextFieldValueChanged((short) 22, false);
    }                                                 

    /**
     * Enter on the IN23 field submits with true and without the focus check.
     */
    private void debounceTime23TextFieldActionPerformed(ActionEvent evt) {                                                        
        debounceTextFieldValueChanged((short) 22, true);
    }                                                

    /**
     * IN23's axis buttons send 4096 for B and 0 for A, each with input number 22.
     */
    private void in23AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 22, true, (short) 4096);
    }                                                    

    private void in23AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 22, true, (short) 0);
    }                                                    

    /**
     * The IN23 combo reads its axis value from in23AxisBRadioButton, the button in its own row.
     */
    private void in23ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 22, true, getAxNum(in23AxisBRadioButton));
    }                                            

    /**
     * IN22 uses input 21 throughout. Its focus-loss handler returns early when noFocusChange(21)
     * is true.
     */
    private void debounceTime22TextFieldFocusLost(FocusEvent evt) {                                                  
        if (noFocusChange( (short) 21))
            return;
        debounceTextFieldValueChanged((short) 21, false);
    }                                                 

    private void debounceTime22TextFieldActionPerformed(ActionEvent evt) {                                                        
        debounceTextFieldValueChanged((short) 21, true);
    }                                                

    /**
     * IN22's B and A buttons send 4096 and 0 for input 21.
     */
    private void in22AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 21, true, (short) 4096);
    }                                                    

    private void in22AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 21, true, (short) 0);
    }                                                    

    /**
     * Passes getAxNum of in22AxisBRadioButton; pointing this at another row's button would send
     * that row's axis for input 21.
     */
    private void in22ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 21, true, getAxNum(in22AxisBRadioButton));
    }                                            

    /**
     * IN21 uses input 20 in each of its handlers, starting with this focus-loss check.
     */
    private void debounceTime21TextFieldFocusLost(FocusEvent evt) {                                                  
        if (noFocusChange( (short) 20))
            return;
        debounceTextFieldValueChanged((short) 20, false);
    }                                                 

    private void debounceTime21TextFieldActionPerformed(ActionEvent evt) {                                                        
        debounceTextFieldValueChanged((short) 20, true);
    }                                                

    /**
     * IN21's axis buttons send 4096 for B and 0 for A, with input number 20.
     */
    private void in21AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 20, true, (short) 4096);
    }                                                    

    private void in21AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 20, true, (short) 0);
    }                                                    

    /**
     * The IN21 combo reads its axis from in21AxisBRadioButton and passes input 20.
     */
    private void in21ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 20, true, getAxNum(in21AxisBRadioButton));
    }                                            

    /**
     * IN20's radio handlers sit apart from its field and combo handlers but use the same input
     * number, 19. A different number in any one of them would update a different input.
     */
    private void in20AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 19, true, (short) 4096);
    }                                                    

    private void in20AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 19, true, (short) 0);
    }                                                    

    /**
     * IN19's axis buttons use input 18, the position of in19AxisArray in allInputAxisArrayArray.
     */
    private void in19AxisBRadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 18, true, (short) 4096);
    }                                                    

    private void in19AxisARadioButtonActionPerformed(ActionEvent evt) {                                                     
        inputComboBox_actionPerformed( (short) 18, true, (short) 0);
    }                                                    

    /**
     * IN20's field returns early on focus loss when noFocusChange(19) is true, and otherwise
     * submits with false.
     */
    private void debounceTime20TextFieldFocusLost(FocusEvent evt) {                                                  
        if (noFocusChange( (short) 19))
            return;
        debounceTextFieldValueChanged((short) 19, false);
    }                                                 

    private void debounceTime20TextFieldActionPerformed(ActionEvent evt) {                                                        
        debounceTextFieldValueChanged((short) 19, true);
    }                                                

    /**
     * The IN20 combo reads its axis from in20AxisBRadioButton and passes input 19.
     */
    private void in20ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 19, true, getAxNum(in20AxisBRadioButton));
    }                                            

    /**
     * IN19's field is the one with a different starting text and caret setup, but its handlers
     * follow the same pattern with input 18.
     */
    private void debounceTime19TextFieldFocusLost(FocusEvent evt) {                                                
        if (noFocusChange( (short) 18))
            return;
        debounceTextFieldValueChanged((short) 18, false);
    }                                               

    private void debounceTime19TextFieldActionPerformed(ActionEvent evt) {                                                      
        debounceTextFieldValueChanged((short) 18, true);
    }                                             

    /**
     * The IN19 combo reads its axis from in19AxisBRadioButton and passes input 18, the same number
     * its radio and debounce handlers use.
     */
    private void in19ComboBoxActionPerformed(ActionEvent evt) {                                             
        inputComboBox_actionPerformed( (short) 18, true, getAxNum(in19AxisBRadioButton));
    }                                            

    // Variables declaration - do not modify                     
    private ButtonGroup in19AxisButtonGroup;
    /**
     * Each input has its own ButtonGroup, so the A/B choice is exclusive within one row and
     * independent across rows.
     */
    private ButtonGroup in20AxisButtonGroup;
    /**
     * Two-element pairs with A at index 0 and B at index 1. They are filled in myInit and read by
     * number through allInputAxisArrayArray, and protected access lets subclasses reach them as
     * well.
     */
    protected JRadioButton[] in19AxisArray;
    protected JRadioButton[] in20AxisArray;
    protected JRadioButton[] in21AxisArray;
    protected JRadioButton[] in22AxisArray;
    protected JRadioButton[] in23AxisArray;
    protected JRadioButton[] in24AxisArray;
    private JLabel axisALabel;
    private JLabel axisBLabel;
    /**
     * Each debounce field holds a time in ms, as its units label shows. It is also reached by
     * position through m_debounceTimeTextFieldArray.
     */
    private JTextField debounceTime19TextField;
    private JLabel debounceTime19UnitsLabel;
    private JTextField debounceTime20TextField;
    private JLabel debounceTime20UnitsLabel;
    private JTextField debounceTime21TextField;
    private JLabel debounceTime21UnitsLabel;
    private JTextField debounceTime22TextField;
    private JLabel debounceTime22UnitsLabel;
    private JTextField debounceTime23TextField;
    private JLabel debounceTime23UnitsLabel;
    private JTextField debounceTime24TextField;
    private JLabel debounceTime24UnitsLabel;
    private JLabel debounceTimeLabel;
    private JRadioButton in19AxisARadioButton;
    private JRadioButton in19AxisBRadioButton;
    /**
     * Declared as a raw JComboBox; initComponents assigns a JComboBox<> built over a String model.
     */
    private JComboBox in19ComboBox;
    private JLabel in19Label;
    /**
     * The state label is reached by input number through allInputsStateArray.
     */
    private JLabel in19State;
    private JRadioButton in20AxisARadioButton;
    private JRadioButton in20AxisBRadioButton;
    private JComboBox in20ComboBox;
    private JLabel in20Label;
    private JLabel in20State;
    private ButtonGroup in21AxisButtonGroup;
    private JRadioButton in21AxisARadioButton;
    private JRadioButton in21AxisBRadioButton;
    private JComboBox in21ComboBox;
    private JLabel in21Label;
    private JLabel in21State;
    private ButtonGroup in22AxisButtonGroup;
    private JRadioButton in22AxisARadioButton;
    private JRadioButton in22AxisBRadioButton;
    private JComboBox in22ComboBox;
    private JLabel in22Label;
    private JLabel in22State;
    private ButtonGroup in23AxisButtonGroup;
    private JRadioButton in23AxisARadioButton;
    private JRadioButton in23AxisBRadioButton;
    private JComboBox in23ComboBox;
    private JLabel in23Label;
    private JLabel in23State;
    private ButtonGroup in24AxisButtonGroup;
    private JRadioButton in24AxisARadioButton;
    private JRadioButton in24AxisBRadioButton;
    private JComboBox in24ComboBox;
    private JLabel in24Label;
    private JLabel in24State;
    /**
     * Created and laid out here, but after the constructor's insertTab it is displayed inside the
     * inherited tabbed pane rather than in this window's content pane.
     */
    private JPanel inputs2Panel;
    /**
     * A spacer label whose text is only spaces; its width of 102 comes from the horizontal layout.
     */
    private JLabel jLabel1;
    // End of variables declaration                   
}
