/*
 * Extends the IO_AE2 window with one more tab holding the rows for digital inputs 21 to 26. It
 * also widens the inherited per-input arrays from 20 to 26 entries, so inherited code can reach
 * the new rows by input number the same way it reaches the old ones. The constructor runs the
 * superclass setup, builds the new panel in initComponents, inserts it as the third tab, and then
 * lets myInit copy the component references into arrays indexed by zero-based input number (input
 * 21 is index 20, input 26 is index 25). Each row's combo box, axis radio buttons and debounce
 * field forward their events to inherited handlers with that index. In the other direction,
 * updateGUI and updateInputPinStatus carry device values back onto the matching row. Components
 * must exist before the arrays are filled, so the call order in the constructor matters.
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
import javax.swing.ImageIcon;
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
 * Everything shared between rows, such as the handler methods, the arrays, jTabbedPane1 and
 * basicInputComboBoxArray, is inherited. This class adds six rows of components and overrides two
 * methods so that their index arithmetic reaches inputs 21 to 26.
 */
public class IO_SE2 extends com.peltetro.cme2.IO_AE2 {

    /** Creates new form IO_SE2 */
    public IO_SE2() {
        // Whatever state the superclass constructor sets up, including the jTabbedPane1 used two
        // lines down and the in1 to in20 components that myInit copies into arrays, is in place
        // before this class creates any of its own components.
        super();
        // initComponents creates every in21 to in26 component and inputs2Panel. It must run before
        // insertTab, which needs the panel, and before myInit, which copies component references
        // into arrays; running myInit first would fill those arrays with nulls.
        initComponents();

        // Position 2 makes the new panel the third tab and shifts any tab already at index 2 or
        // later one place right. Swing throws IndexOutOfBoundsException if the pane holds fewer
        // than two tabs at this point, so the superclass must already have added at least two. A
        // component can have only one parent, so adding inputs2Panel here takes it out of the
        // content pane that initComponents laid it into.
        jTabbedPane1.insertTab("Digital Inputs 21-26", null, inputs2Panel, "",2   );

        // Runs last because every array it builds refers both to inherited components (inputs 1 to
        // 20) and to the components initComponents has just created (inputs 21 to 26).
        myInit();

    }

    /**
     * Fills the inherited arrays that shared code walks or indexes by input number. In every array
     * except the high-speed one, position k holds the component for input k+1: the first twenty
     * entries are inherited fields and the last six are created in this class. The arrays keep
     * references to the current component objects, so if a component field is later replaced, its
     * array slot still points at the old one.
     */
    private void myInit()
    {
        //Link the radio box group for inputs 21-26
        in21AxisButtonGroup.add(in21AxisARadioButton);
        // A ButtonGroup lets only one of its buttons be selected, so choosing Axis B for input 21
        // deselects Axis A and the reverse; each of the six inputs gets its own group so that the
        // rows do not interfere with each other.
        in21AxisButtonGroup.add(in21AxisBRadioButton);

        in22AxisButtonGroup.add(in22AxisARadioButton);
        in22AxisButtonGroup.add(in22AxisBRadioButton);

        in23AxisButtonGroup.add(in23AxisARadioButton);
        in23AxisButtonGroup.add(in23AxisBRadioButton);

        in24AxisButtonGroup.add(in24AxisARadioButton);
        in24AxisButtonGroup.add(in24AxisBRadioButton);

        in25AxisButtonGroup.add(in25AxisARadioButton);
        in25AxisButtonGroup.add(in25AxisBRadioButton);

        in26AxisButtonGroup.add(in26AxisARadioButton);
        in26AxisButtonGroup.add(in26AxisBRadioButton);


        //Assign all  the high speed inputs
        highSpeedInputComboBoxArray = new JComboBox[] {in1ComboBox, in2ComboBox , in3ComboBox , in4ComboBox ,
                                                       in5ComboBox , in6ComboBox , in7ComboBox, in8ComboBox ,
                                                       in9ComboBox , in10ComboBox , in11ComboBox, in12ComboBox ,
                                                       in13ComboBox , in14ComboBox , in15ComboBox, in16ComboBox ,
                                                       in17ComboBox , in18ComboBox , /*21 and up*/ in21ComboBox, 
                                                       in22ComboBox , in23ComboBox, in24ComboBox ,
                                                       in25ComboBox , in26ComboBox};
        // The high-speed array assigned just above has 24 entries: inputs 1 to 18 and then 21 to
        // 26, without 19 and 20, so its position 18 is in21ComboBox, not input 19. The LED array
        // below lists all 26 inputs in order, so position 20 is in21LED and position 25 is
        // in26LED.
        allInputLEDArray = new JLabel[]    {in1LED, in2LED , in3LED , in4LED , in5LED , in6LED , in7LED, in8LED ,
                                             in9LED , in10LED , in11LED, in12LED , in13LED , in14LED , in15LED, in16LED ,
                                             in17LED , in18LED , in19LED ,
                                             in20LED, /*21 and up*/ in21LED, in22LED, in23LED, in24LED , in25LED, in26LED };

        // Uses the same 26-entry order as the LED array, so allInputsStateArray[k] and
        // allInputLEDArray[k] always belong to the same input; code that receives one input number
        // can update the state text and the LED of the same row.
        allInputsStateArray =  new JLabel[] {in1State, in2State , in3State , in4State , in5State , in6State , in7State, in8State ,
                                             in9State , in10State , in11State, in12State , in13State , in14State , in15State, in16State ,
                                             in17State , in18State , in19State ,
                                             in20State, /*21 and up*/ in21State, in22State, in23State, in24State , in25State, in26State };

        // Row labels in the same 1-to-26 order; the bracketed texts such as "[IN21]" set in
        // initComponents are the starting content of entries 20 to 25.
        inputLabelArray = new JLabel [] {in1Label, in2Label , in3Label , in4Label , in5Label , in6Label , in7Label, in8Label ,
                                         in9Label, in10Label , in11Label, in12Label , in13Label , in14Label , in15Label, in16Label ,
                                         in17Label , in18Label , in19Label , in20Label, 
                                         // 21 and up
                                         in21Label, in22Label, in23Label, in24Label , in25Label, in26Label };
        
        
        //Initialize the input LED and output state arrays
        initAllInputLEDArray( allInputLEDArray );

        // initAllInputLEDArray, called just before, receives the LED array built a few lines up,
        // so that call has to follow the assignment. outputStateArray is not rebuilt in this
        // class, so initOutputStateArray works on whatever array the inherited code put in that
        // field.
        this.initOutputStateArray(outputStateArray);


        // Unlike highSpeedInputComboBoxArray, this array holds all 26 combo boxes with inputs 19
        // and 20 in place, so from position 18 on the two arrays differ by two. For example,
        // position 18 here is in19ComboBox, while in the high-speed array it is in21ComboBox. Only
        // this one may be indexed directly by zero-based input number.
        m_allInputsComboBoxArray =   new JComboBox[] {in1ComboBox, in2ComboBox , in3ComboBox , in4ComboBox ,
                                                      in5ComboBox , in6ComboBox , in7ComboBox, in8ComboBox ,
                                                      in9ComboBox , in10ComboBox , in11ComboBox, in12ComboBox ,
                                                      in13ComboBox , in14ComboBox , in15ComboBox, in16ComboBox ,
                                                      in17ComboBox , in18ComboBox , in19ComboBox , in20ComboBox , 
                                                      in21ComboBox, in22ComboBox, in23ComboBox, in24ComboBox , 
                                                      in25ComboBox, in26ComboBox};


        // All 26 debounce fields in input order. The handlers below pass 20 for
        // debounceTime21TextField up to 25 for debounceTime26TextField, which matches each field's
        // position here. Because the fields themselves are private to this class, inherited code
        // can reach them only through this array.
        m_debounceTimeTextFieldArray =  new JTextField[] {debounceTime1TextField, debounceTime2TextField , debounceTime3TextField ,
                                                          debounceTime4TextField , debounceTime5TextField ,
                                                          debounceTime6TextField , debounceTime7TextField , debounceTime8TextField ,
                                                          debounceTime9TextField , debounceTime10TextField ,
                                                          debounceTime11TextField , debounceTime12TextField ,
                                                          debounceTime13TextField , debounceTime14TextField ,
                                                          debounceTime15TextField , debounceTime16TextField ,
                                                          debounceTime17TextField , debounceTime18TextField ,
                                                          debounceTime19TextField , debounceTime20TextField ,
                                                          debounceTime21TextField , debounceTime22TextField ,
                                                          debounceTime23TextField , debounceTime24TextField ,
                                                          debounceTime25TextField , debounceTime26TextField};

        //Initialize the ArrayArrays  for 
        //digital inputs 21 thru 26  axis A/B

        in21AxisArray = new JRadioButton[] {in21AxisARadioButton, in21AxisBRadioButton};
        // Each pair holds Axis A at position 0 and Axis B at position 1, in the same layout as
        // in1AxisArray to in20AxisArray. All 26 pairs are handed to the same setSelectedAxisNum in
        // updateGUI, so swapping the order for one input would treat that row differently from the
        // rest.
        in22AxisArray = new JRadioButton[] {in22AxisARadioButton, in22AxisBRadioButton};
        in23AxisArray = new JRadioButton[] {in23AxisARadioButton, in23AxisBRadioButton};
        in24AxisArray = new JRadioButton[] {in24AxisARadioButton, in24AxisBRadioButton};
        in25AxisArray = new JRadioButton[] {in25AxisARadioButton, in25AxisBRadioButton};
        in26AxisArray = new JRadioButton[] {in26AxisARadioButton, in26AxisBRadioButton};

        // Position k is the axis pair for input k+1: 0 to 19 are inherited pairs and 20 to 25 are
        // the pairs built just above. updateGUI indexes this array directly with the input number
        // it derives from a parameter id, so the length of 26 sets the upper bound on that number.
        allInputAxisArrayArray = new JRadioButton[][] { in1AxisArray, in2AxisArray , in3AxisArray,
                                                        in4AxisArray, in5AxisArray, in6AxisArray,
                                                        in7AxisArray, in8AxisArray, in9AxisArray,
                                                        in10AxisArray, in11AxisArray , in12AxisArray ,
                                                        in13AxisArray, in14AxisArray, in15AxisArray,
                                                        in16AxisArray, in17AxisArray, in18AxisArray,
                                                        in19AxisArray, in20AxisArray ,
                                                        // 21 and up
                                                        in21AxisArray, in22AxisArray,
                                                        in23AxisArray, in24AxisArray,
                                                        in25AxisArray, in26AxisArray};



    }

    /**
     * Walks every input combo box and hands its current selection to the matching inherited
     * handler. Array positions are turned back into zero-based input numbers, because the
     * high-speed array skips inputs 19 and 20 and the basic array holds only those two.
     */
    protected void updateInputPinStatus()
    {
        // Reused for each combo box; getSelectedIndex returns -1 when a combo box has no
        // selection, and that -1 is passed on unchanged to the handler.
        int index = 0;

        //High speed inputs
        for (int i = 0;i < highSpeedInputComboBoxArray.length;i++)
        {
            // The loop bound comes from the array length, 24 as built in myInit, so adding or
            // removing entries there changes how many inputs are reported here.
            index = highSpeedInputComboBoxArray[i].getSelectedIndex();

            // Positions 0 to 17 are inputs 1 to 18 and map straight through. Positions 18 to 23
            // must skip the two basic inputs: i=18 is in21ComboBox and becomes 20, and i=23 is
            // in26ComboBox and becomes 25. Without the +2, inputs 21 to 26 would be reported as 19
            // to 24.
            if (i>17)
              handleHighSpeedInputs(i+2,index);
            else
              handleHighSpeedInputs(i,index);
        }

        // 19 and 20
        for (int i = 0;i < basicInputComboBoxArray.length;i++)
        {
            // basicInputComboBoxArray is inherited, and the offset of 18 assumes its first entry
            // belongs to zero-based input 18. With two entries this gives 18 and 19; any further
            // entry would land on 20 and collide with in21ComboBox from the loop above.
            index = basicInputComboBoxArray[i].getSelectedIndex();
            handleBasicInputs(i+18,index);
        }

    }

    /**
     * Receives a parameter id and its new value as text. Six ids are handled here and every other
     * id goes to the superclass version, so this override only has to cover what the inherited
     * code does not.
     */
    protected void updateGUI(short paramId, String newValue) {

        // Computed before the switch for every id, including those passed to the superclass, where
        // it is not used here. For the six ids below it indexes the 26-entry
        // allInputAxisArrayArray, so getInputNumberByInputParamId must return 0 to 25 for them;
        // otherwise the lookup throws ArrayIndexOutOfBoundsException.
        short inputNum = AmplifierConstants.getInputNumberByInputParamId( paramId );

        switch (paramId) {
            // The six ids fall through to one shared branch. Another id that needs the same axis
            // handling only needs its own case label here, along with an input number from
            // AmplifierConstants that fits the axis array.
            case 356 :
            case 357 :
            case 358 :
            case 359 :
            case 360 :
            case 361 :
                // The same inputNum and newValue drive two updates: first the axis radio pair for
                // that input is set from the value, and then updateHighSpeedInput updates the rest
                // of the row.
                setSelectedAxisNum( allInputAxisArrayArray[inputNum], newValue );
                updateHighSpeedInput(inputNum, newValue);
                break;
            default :
                // Every id not listed above reaches the superclass unchanged.
                super.updateGUI(paramId, newValue);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // One ButtonGroup per input, created before the radio buttons are added to them further
        // down, where A and B of the same input are grouped.
        in21AxisButtonGroup = new ButtonGroup( );
        in22AxisButtonGroup = new ButtonGroup( );
        in23AxisButtonGroup = new ButtonGroup( );
        in24AxisButtonGroup = new ButtonGroup( );
        in25AxisButtonGroup = new ButtonGroup( );
        in26AxisButtonGroup = new ButtonGroup( );
        // inputs2Panel is the container for all six rows; the constructor later moves it into
        // jTabbedPane1.
        inputs2Panel = new JPanel( );
        in21Label = new JLabel( );
        in21ComboBox = new JComboBox<>();
        debounceTimeLabel = new JLabel( );
        debounceTime21TextField = new JTextField( );
        debounceTime21UnitsLabel = new JLabel( );
        in21LED = new JLabel( );
        in21State = new JLabel( );
        in22Label = new JLabel( );
        in22ComboBox = new JComboBox<>();
        debounceTime22TextField = new JTextField( );
        debounceTime22UnitsLabel = new JLabel( );
        in22State = new JLabel( );
        in22LED = new JLabel( );
        axisALabel = new JLabel( );
        axisBLabel = new JLabel( );
        in21AxisARadioButton = new JRadioButton( );
        in21AxisBRadioButton = new JRadioButton( );
        in22AxisARadioButton = new JRadioButton( );
        in22AxisBRadioButton = new JRadioButton( );
        in23Label = new JLabel( );
        in23ComboBox = new JComboBox<>();
        in23AxisARadioButton = new JRadioButton( );
        in23AxisBRadioButton = new JRadioButton( );
        debounceTime23TextField = new JTextField( );
        debounceTime23UnitsLabel = new JLabel( );
        in23State = new JLabel( );
        in23LED = new JLabel( );
        in24Label = new JLabel( );
        in24ComboBox = new JComboBox<>();
        in24AxisARadioButton = new JRadioButton( );
        in24AxisBRadioButton = new JRadioButton( );
        debounceTime24TextField = new JTextField( );
        debounceTime24UnitsLabel = new JLabel( );
        in24State = new JLabel( );
        in24LED = new JLabel( );
        in25Label = new JLabel( );
        in25ComboBox = new JComboBox<>();
        in25AxisARadioButton = new JRadioButton( );
        in25AxisBRadioButton = new JRadioButton( );
        debounceTime25TextField = new JTextField( );
        debounceTime25UnitsLabel = new JLabel( );
        in25State = new JLabel( );
        in25LED = new JLabel( );
        in26Label = new JLabel( );
        in26ComboBox = new JComboBox<>();
        in26AxisARadioButton = new JRadioButton( );
        in26AxisBRadioButton = new JRadioButton( );
        debounceTime26TextField = new JTextField( );
        debounceTime26UnitsLabel = new JLabel( );
        in26State = new JLabel( );
        in26LED = new JLabel( );
        jLabel1 = new JLabel( );

        // Closing releases the window instead of only hiding it, and a fixed size keeps the pixel
        // sizes set below from being stretched.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // windowClosing runs when the user asks to close the window; the adapter forwards to
        // windowClosingEvent, which calls dispose().
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                windowClosingEvent(evt);
            }
        }
        );

        // Bold 13-point Dialog font, repeated for each of the six row labels so that they match.
        in21Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in21Label.setText("[IN21]");

        // Each combo box starts with the same four-entry model. JComboBox fires this
        // ActionListener when the selection changes from code as well as from the user, so
        // selecting an item programmatically also runs in21ComboBoxActionPerformed.
        in21ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Minimum, maximum and preferred sizes are all 336 by 22, and the layout adds the combo
        // boxes at preferred size, so they keep that width however the panel is sized.
        in21ComboBox.setMaximumSize(new Dimension(336, 22));
        in21ComboBox.setMinimumSize(new Dimension(336, 22));
        in21ComboBox.setPreferredSize(new Dimension(336, 22));
        in21ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21ComboBoxActionPerformed(evt);
            }
        }
        );

        debounceTimeLabel.setText("Debounce time ");

        debounceTime21TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Row 21's field starts with a trailing space, unlike rows 22 to 26. Setting both
        // selection ends to 5 leaves no text selected and puts the caret after the fifth
        // character. The 36-pixel preferred width set next does not decide the width shown,
        // because the layout adds every debounce field with an explicit preferred width of 59.
        debounceTime21TextField.setText("10000 ");
        debounceTime21TextField.setPreferredSize(new Dimension(36, 20));
        debounceTime21TextField.setSelectionEnd(5);
        debounceTime21TextField.setSelectionStart(5);
        // An ActionListener on a JTextField fires when Enter is pressed in the field; the focus
        // listener below covers leaving the field without Enter.
        debounceTime21TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The handlers pass zero-based input 20.
                debounceTime21TextFieldActionPerformed(evt);
            }
        }
        );
        // Losing focus takes a second route to the same debounce update, with the flag set to
        // false instead of true, so edits count whether the user presses Enter or simply clicks
        // elsewhere.
        debounceTime21TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime21TextFieldFocusLost(evt);
            }
        }
        );

        // Units label for row 21; the header label "Debounce time " above the column is shared by
        // all six rows.
        debounceTime21UnitsLabel.setText("ms");

        // The red LED image is loaded from the classpath at this path, so it must be packaged
        // there. A 10 by 10 size is fixed through the minimum, maximum and preferred sizes, and
        // rows 22 to 26 repeat the same setup.
        in21LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in21LED.setText(" ");
        in21LED.setMaximumSize(new Dimension(10, 10));
        in21LED.setMinimumSize(new Dimension(10, 10));
        in21LED.setPreferredSize(new Dimension(10, 10));
        in21LED.setRequestFocusEnabled(false);
        // Each state label starts as "Hi" and is fixed at 18 by 16 so that changing text does not
        // shift the LED beside it.
        in21State.setText("Hi");
        in21State.setMaximumSize(new Dimension(18, 16));
        in21State.setMinimumSize(new Dimension(18, 16));
        in21State.setPreferredSize(new Dimension(18, 16));
        in22Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in22Label.setText("[IN22]");

        in22ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in22ComboBox.setMaximumSize(new Dimension(336, 22));
        in22ComboBox.setMinimumSize(new Dimension(336, 22));
        in22ComboBox.setPreferredSize(new Dimension(336, 22));
        in22ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22ComboBoxActionPerformed(evt);
            }
        }
        );

        debounceTime22TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime22TextField.setText("10000");
        debounceTime22TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime22TextFieldActionPerformed(evt);
            }
        }
        );
        debounceTime22TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime22TextFieldFocusLost(evt);
            }
        }
        );

        debounceTime22UnitsLabel.setText("ms");

        in22State.setText("Hi");
        in22State.setMaximumSize(new Dimension(18, 16));
        in22State.setMinimumSize(new Dimension(18, 16));
        in22State.setPreferredSize(new Dimension(18, 16));
        // With this off, moving focus to the label does not consult the InputVerifier of the
        // component that currently has focus; rows 23 to 26 set the same on their state labels.
        in22State.setVerifyInputWhenFocusTarget(false);
        in22LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in22LED.setText(" ");
        in22LED.setMaximumSize(new Dimension(10, 10));
        in22LED.setMinimumSize(new Dimension(10, 10));
        in22LED.setPreferredSize(new Dimension(10, 10));
        // Column headers shared by all six rows; the vertical layout puts them on one baseline
        // with the debounce header.
        axisALabel.setText("Axis A");

        axisBLabel.setText("Axis B");

        in21AxisButtonGroup.add(in21AxisARadioButton);
        // Inputs 21, 22 and 23 start with Axis A selected; inputs 24, 25 and 26 instead start with
        // Axis B.
        in21AxisARadioButton.setSelected(true);
        in21AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in21AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in21AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        // Zero borders and margins make the radio button no larger than its indicator, which keeps
        // the A and B columns narrow.
        in21AxisButtonGroup.add(in21AxisBRadioButton);
        in21AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in21AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in21AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in21AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        in22AxisButtonGroup.add(in22AxisARadioButton);
        in22AxisARadioButton.setSelected(true);
        in22AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in22AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in22AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        in22AxisButtonGroup.add(in22AxisBRadioButton);
        in22AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in22AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in22AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in22AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        in23Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in23Label.setText("[IN23]");

        in23ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in23ComboBox.setMaximumSize(new Dimension(336, 22));
        in23ComboBox.setMinimumSize(new Dimension(336, 22));
        in23ComboBox.setPreferredSize(new Dimension(336, 22));
        in23ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23ComboBoxActionPerformed(evt);
            }
        }
        );

        in23AxisButtonGroup.add(in23AxisARadioButton);
        in23AxisARadioButton.setSelected(true);
        in23AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in23AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in23AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        in23AxisButtonGroup.add(in23AxisBRadioButton);
        in23AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in23AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in23AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in23AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        debounceTime23TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime23TextField.setText("10000");
        debounceTime23TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime23TextFieldActionPerformed(evt);
            }
        }
        );
        debounceTime23TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime23TextFieldFocusLost(evt);
            }
        }
        );

        debounceTime23UnitsLabel.setText("ms");

        in23State.setText("Hi");
        in23State.setMaximumSize(new Dimension(18, 16));
        in23State.setMinimumSize(new Dimension(18, 16));
        in23State.setPreferredSize(new Dimension(18, 16));
        in23State.setVerifyInputWhenFocusTarget(false);
        in23LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in23LED.setText(" ");
        in23LED.setMaximumSize(new Dimension(10, 10));
        in23LED.setMinimumSize(new Dimension(10, 10));
        in23LED.setPreferredSize(new Dimension(10, 10));
        in24Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in24Label.setText("[IN24]");

        in24ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in24ComboBox.setMaximumSize(new Dimension(336, 22));
        in24ComboBox.setMinimumSize(new Dimension(336, 22));
        in24ComboBox.setPreferredSize(new Dimension(336, 22));
        in24ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24ComboBoxActionPerformed(evt);
            }
        }
        );

        in24AxisButtonGroup.add(in24AxisARadioButton);
        in24AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in24AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in24AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        in24AxisButtonGroup.add(in24AxisBRadioButton);
        // From input 24 on, the default is Axis B instead of Axis A.
        in24AxisBRadioButton.setSelected(true);
        in24AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in24AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in24AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in24AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        debounceTime24TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime24TextField.setText("10000");
        debounceTime24TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime24TextFieldActionPerformed(evt);
            }
        }
        );
        debounceTime24TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime24TextFieldFocusLost(evt);
            }
        }
        );

        debounceTime24UnitsLabel.setText("ms");

        in24State.setText("Hi");
        in24State.setMaximumSize(new Dimension(18, 16));
        in24State.setMinimumSize(new Dimension(18, 16));
        in24State.setPreferredSize(new Dimension(18, 16));
        in24State.setVerifyInputWhenFocusTarget(false);
        in24LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in24LED.setMaximumSize(new Dimension(10, 10));
        in24LED.setMinimumSize(new Dimension(10, 10));
        in24LED.setPreferredSize(new Dimension(10, 10));
        in25Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in25Label.setText("[IN25]");

        in25ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in25ComboBox.setMaximumSize(new Dimension(336, 22));
        in25ComboBox.setMinimumSize(new Dimension(336, 22));
        in25ComboBox.setPreferredSize(new Dimension(336, 22));
        in25ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in25ComboBoxActionPerformed(evt);
            }
        }
        );

        in25AxisButtonGroup.add(in25AxisARadioButton);
        in25AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in25AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in25AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in25AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        in25AxisButtonGroup.add(in25AxisBRadioButton);
        in25AxisBRadioButton.setSelected(true);
        in25AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in25AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in25AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in25AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        debounceTime25TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime25TextField.setText("10000");
        debounceTime25TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime25TextFieldActionPerformed(evt);
            }
        }
        );
        debounceTime25TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime25TextFieldFocusLost(evt);
            }
        }
        );

        debounceTime25UnitsLabel.setText("ms");

        in25State.setText("Hi");
        in25State.setMaximumSize(new Dimension(18, 16));
        in25State.setMinimumSize(new Dimension(18, 16));
        in25State.setPreferredSize(new Dimension(18, 16));
        in25State.setVerifyInputWhenFocusTarget(false);
        in25LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in25LED.setMaximumSize(new Dimension(10, 10));
        in25LED.setMinimumSize(new Dimension(10, 10));
        in25LED.setPreferredSize(new Dimension(10, 10));
        in26Label.setFont(new Font("Dialog", Font.BOLD, 13));
        in26Label.setText("[IN26]");

        in26ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        in26ComboBox.setMaximumSize(new Dimension(336, 22));
        in26ComboBox.setMinimumSize(new Dimension(336, 22));
        in26ComboBox.setPreferredSize(new Dimension(336, 22));
        in26ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in26ComboBoxActionPerformed(evt);
            }
        }
        );

        in26AxisButtonGroup.add(in26AxisARadioButton);
        in26AxisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in26AxisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        in26AxisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in26AxisARadioButtonActionPerformed(evt);
            }
        }
        );

        in26AxisButtonGroup.add(in26AxisBRadioButton);
        in26AxisBRadioButton.setSelected(true);
        in26AxisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        in26AxisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        in26AxisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                in26AxisBRadioButtonActionPerformed(evt);
            }
        }
        );

        debounceTime26TextField.setHorizontalAlignment(SwingConstants.TRAILING);
        debounceTime26TextField.setText("10000");
        debounceTime26TextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                debounceTime26TextFieldActionPerformed(evt);
            }
        }
        );
        debounceTime26TextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                debounceTime26TextFieldFocusLost(evt);
            }
        }
        );

        debounceTime26UnitsLabel.setText("ms");

        in26State.setText("Hi");
        in26State.setMaximumSize(new Dimension(18, 16));
        in26State.setMinimumSize(new Dimension(18, 16));
        in26State.setPreferredSize(new Dimension(18, 16));
        in26State.setVerifyInputWhenFocusTarget(false);
        in26LED.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/ledred.gif")));
        in26LED.setMaximumSize(new Dimension(10, 10));
        in26LED.setMinimumSize(new Dimension(10, 10));
        in26LED.setPreferredSize(new Dimension(10, 10));
        // Holds only spaces; the layout gives it a fixed width of 102 pixels at the right end of
        // the panel and places it in row 21's vertical group, so it reserves blank space there.
        jLabel1.setText("                         ");

        // Horizontally the panel reads left to right: row labels, an 11-pixel gap, combo boxes, an
        // 18-pixel gap, the Axis A column, the Axis B column centred under its header, then the
        // debounce fields at 59 pixels, their units, and finally each state label with its LED 10
        // pixels to the right.
        GroupLayout inputs2PanelLayout = new GroupLayout(inputs2Panel);
        inputs2Panel.setLayout(inputs2PanelLayout);
        // The first trailing parallel group aligns the label, combo and Axis A columns with the
        // axisALabel header. Because the header sits in a sequential group with an unrelated gap
        // after it, the Axis B column starts after whichever of the two is wider.
        inputs2PanelLayout.setHorizontalGroup(
                inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inputs2PanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(in26Label)
                                                        .add(in25Label)
                                                        .add(in24Label)
                                                        .add(in23Label)
                                                        .add(in22Label)
                                                        .add(in21Label))
                                                .add(11, 11, 11)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(in22ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in23ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in24ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in25ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in26ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in21ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .add(18, 18, 18)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(in22AxisARadioButton)
                                                        .add(in21AxisARadioButton)
                                                        .add(in23AxisARadioButton)
                                                        .add(in24AxisARadioButton)
                                                        .add(in25AxisARadioButton)
                                                        .add(in26AxisARadioButton))
                                                .add(16, 16, 16))
                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                .add(axisALabel)
                                                .addPreferredGap(LayoutStyle.UNRELATED)))
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(axisBLabel)
                                        .add(in21AxisBRadioButton)
                                        .add(in22AxisBRadioButton)
                                        .add(in23AxisBRadioButton)
                                        .add(in24AxisBRadioButton)
                                        .add(in25AxisBRadioButton)
                                        .add(in26AxisBRadioButton))
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                                .add(18, 18, 18)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(GroupLayout.CENTER, debounceTime21TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                        .add(GroupLayout.CENTER, debounceTime23TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                        .add(GroupLayout.CENTER, debounceTime24TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                        .add(GroupLayout.CENTER, debounceTime25TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                        .add(GroupLayout.CENTER, debounceTime26TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                        .add(debounceTime22TextField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(debounceTime21UnitsLabel)
                                                        .add(debounceTime24UnitsLabel)
                                                        .add(debounceTime23UnitsLabel)
                                                        .add(debounceTime25UnitsLabel)
                                                        .add(debounceTime26UnitsLabel)
                                                        .add(debounceTime22UnitsLabel))
                                                .add(18, 18, 18)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                                .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .add(10, 10, 10)
                                                                .add(in24LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                                                .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .add(10, 10, 10)
                                                                .add(in23LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                                                .add(in25State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .add(10, 10, 10)
                                                                .add(in25LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .add(10, 10, 10)
                                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(GroupLayout.TRAILING, in22LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .add(GroupLayout.TRAILING, in21LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                        .add(GroupLayout.TRAILING, inputs2PanelLayout.createSequentialGroup()
                                                                .add(in26State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .add(10, 10, 10)
                                                                .add(in26LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                .add(16, 16, 16)
                                                .add(debounceTimeLabel)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically the header labels share a baseline at the top, row 21 starts 25 pixels down,
        // and each later row follows 18 pixels below the previous one. Row 21's debounce field,
        // units label, state label and jLabel1 sit in the header's sequential group, after an
        // unrelated gap, rather than in row 21's own group.
        inputs2PanelLayout.setVerticalGroup(
                inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(inputs2PanelLayout.createSequentialGroup()
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                .add(25, 25, 25)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                                        .add(in21Label)
                                                        .add(in21ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in21AxisBRadioButton)
                                                        .add(in21LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in21AxisARadioButton))
                                                .add(18, 18, 18)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                                        .add(in22ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in22Label)
                                                        .add(in22AxisBRadioButton)
                                                        .add(in22LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(in22AxisARadioButton)
                                                        .add(debounceTime22TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(debounceTime22UnitsLabel)
                                                        .add(in22State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .add(inputs2PanelLayout.createSequentialGroup()
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.BASELINE)
                                                        .add(axisBLabel)
                                                        .add(debounceTimeLabel)
                                                        .add(axisALabel))
                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                                        .add(debounceTime21TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(debounceTime21UnitsLabel)
                                                        .add(in21State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(jLabel1))))
                                .add(18, 18, 18)
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(in23ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in23Label)
                                        .add(in23AxisARadioButton)
                                        .add(in23AxisBRadioButton)
                                        .add(debounceTime23TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(debounceTime23UnitsLabel)
                                        .add(in23LED, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                        .add(in23State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(18, 18, 18)
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(in24ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in24Label)
                                        .add(in24AxisARadioButton)
                                        .add(in24AxisBRadioButton)
                                        .add(debounceTime24TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(debounceTime24UnitsLabel)
                                        .add(in24State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in24LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(18, 18, 18)
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(in25ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in25Label)
                                        .add(in25AxisARadioButton)
                                        .add(in25AxisBRadioButton)
                                        .add(debounceTime25TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(debounceTime25UnitsLabel)
                                        .add(in25State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in25LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(18, 18, 18)
                                .add(inputs2PanelLayout.createParallelGroup(GroupLayout.CENTER)
                                        .add(in26Label)
                                        .add(in26ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in26AxisARadioButton)
                                        .add(in26AxisBRadioButton)
                                        .add(debounceTime26TextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(debounceTime26UnitsLabel)
                                        .add(in26State, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(in26LED, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(80, Short.MAX_VALUE))
        );

        // Lays inputs2Panel into the window's content pane. Once the constructor moves the panel
        // into the tab pane, this layout's sizes matter only for the pack() below, which runs
        // while the panel is still here.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A horizontal minimum of 788 pixels, with the panel at a default width of 764 between
        // container gaps.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(0, 788, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(inputs2Panel, GroupLayout.DEFAULT_SIZE, 764, Short.MAX_VALUE)
                                        .addContainerGap()))
        );
        // The panel is placed 58 pixels from the top at its preferred height, with a bottom gap of
        // at least 23 pixels that can grow; the parallel 408-pixel entry sets the minimum height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(0, 408, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                        .add(58, 58, 58)
                                        .add(inputs2Panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(23, Short.MAX_VALUE)))
        );

        // pack() sizes the window to the preferred sizes the layouts above produce; since the
        // window is not resizable, that size stays unless code changes it.
        pack();
    }//GEN-END:initComponents

    /**
     * Called from the windowClosing adapter; dispose() frees the window's native resources instead
     * of only hiding it.
     */
    private void windowClosingEvent(WindowEvent evt)//GEN-FIRST:event_windowClosingEvent
    {//GEN-HEADEREND:event_windowClosingEvent
        // Don't Close, but _DISPOSE_
        dispose();
    }//GEN-LAST:event_windowClosingEvent

    /**
     * Input 26 uses zero-based index 25. If noFocusChange reports true for that index, the handler
     * returns before any debounce update, so losing focus without that condition does nothing
     * here.
     */
    private void debounceTime26TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime26TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime26TextFieldFocusLost
        if (noFocusChange( (short) 25) )
            return;
        // The false flag marks the focus-loss route, while the Enter handler below passes true for
        // the same field.
        debounceTextFieldValueChanged( (short)25, false );

    }//GEN-LAST:event_debounceTime26TextFieldFocusLost

    /**
     * Enter in the input 26 field goes straight to the update with index 25, without the
     * noFocusChange check used on focus loss.
     */
    private void debounceTime26TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime26TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime26TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 25,true);
    }//GEN-LAST:event_debounceTime26TextFieldActionPerformed

    /**
     * Both axis buttons of input 26 go through the same inputComboBox_actionPerformed as its combo
     * box, with index 25. They differ only in the third argument: 0x1000 for Axis B here and 0x0
     * for Axis A below.
     */
    private void in26AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in26AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in26AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 25, true, (short)0x1000);

    }//GEN-LAST:event_in26AxisBRadioButtonActionPerformed

    private void in26AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in26AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in26AxisARadioButtonActionPerformed
        // Axis A always passes 0x0 as the third argument, whatever the combo box currently shows.
        inputComboBox_actionPerformed( (short) 25, true, (short)0x0);

    }//GEN-LAST:event_in26AxisARadioButtonActionPerformed

    /**
     * Unlike the radio handlers, which pass fixed constants, the combo box passes the value that
     * getAxNum derives from the Axis B button of the same row. A row's combo box and its radio
     * buttons therefore feed one method with one index.
     */
    private void in26ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in26ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in26ComboBoxActionPerformed
        inputComboBox_actionPerformed( (short) 25, true, getAxNum(in26AxisBRadioButton));
    }//GEN-LAST:event_in26ComboBoxActionPerformed

    /**
     * Input 25 maps to index 24, and the shape is the same as for input 26: it returns early when
     * noFocusChange(24) is true and otherwise updates with the flag false.
     */
    private void debounceTime25TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime25TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime25TextFieldFocusLost
        if (noFocusChange( (short) 24) )
            return;
        debounceTextFieldValueChanged( (short)24, false );

    }//GEN-LAST:event_debounceTime25TextFieldFocusLost

    /**
     * Enter in the input 25 field; index 24 with the flag true.
     */
    private void debounceTime25TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime25TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime25TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 24,true);
    }//GEN-LAST:event_debounceTime25TextFieldActionPerformed

    /**
     * Axis B of input 25: index 24 with 0x1000. The radio button's own ButtonGroup has already
     * deselected Axis A by the time this runs.
     */
    private void in25AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in25AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in25AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 24, true, (short)0x1000);

    }//GEN-LAST:event_in25AxisBRadioButtonActionPerformed

    private void in25AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in25AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in25AxisARadioButtonActionPerformed
        // Axis A of input 25: index 24 with 0x0.
        inputComboBox_actionPerformed( (short) 24, true, (short)0x0);

    }//GEN-LAST:event_in25AxisARadioButtonActionPerformed

    /**
     * The input 25 combo box reads its axis argument from in25AxisBRadioButton, the button in its
     * own row; pointing this at another row's button would mix the axes of two inputs.
     */
    private void in25ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in25ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in25ComboBoxActionPerformed
        inputComboBox_actionPerformed( (short) 24, true, getAxNum(in25AxisBRadioButton));
    }//GEN-LAST:event_in25ComboBoxActionPerformed

    /**
     * Input 24 maps to index 23. A wrong index in any of these handlers would update a different
     * row, because the same number picks the field from m_debounceTimeTextFieldArray.
     */
    private void debounceTime24TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime24TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime24TextFieldFocusLost
        if (noFocusChange( (short) 23))
            return;
        debounceTextFieldValueChanged( (short)23, false );

    }//GEN-LAST:event_debounceTime24TextFieldFocusLost

    /**
     * Enter in the input 24 field sends index 23 with the flag true.
     */
    private void debounceTime24TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime24TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime24TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 23,true);
    }//GEN-LAST:event_debounceTime24TextFieldActionPerformed

    /**
     * Axis B of input 24, which is selected at startup, sends index 23 with 0x1000 once clicked.
     */
    private void in24AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in24AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in24AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 23, true, (short)0x1000);

    }//GEN-LAST:event_in24AxisBRadioButtonActionPerformed

    private void in24AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in24AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in24AxisARadioButtonActionPerformed
        // Axis A of input 24: index 23 with 0x0.
        inputComboBox_actionPerformed( (short) 23, true, (short)0x0);

    }//GEN-LAST:event_in24AxisARadioButtonActionPerformed

    private void in24ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in24ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in24ComboBoxActionPerformed
        // The input 24 combo box sends index 23 with the axis value derived from
        // in24AxisBRadioButton.
        inputComboBox_actionPerformed( (short) 23, true, getAxNum(in24AxisBRadioButton));
    }//GEN-LAST:event_in24ComboBoxActionPerformed

    /**
     * Input 23 maps to index 22, following the input number minus one rule used by every handler
     * in this class.
     */
    private void debounceTime23TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime23TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime23TextFieldFocusLost
        if (noFocusChange( (short) 22) )
            return;
        debounceTextFieldValueChanged( (short)22, false );

    }//GEN-LAST:event_debounceTime23TextFieldFocusLost

    /**
     * Enter in the input 23 field sends index 22 with the flag true.
     */
    private void debounceTime23TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime23TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime23TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 22,true);
    }//GEN-LAST:event_debounceTime23TextFieldActionPerformed

    /**
     * Axis B of input 23: index 22 with 0x1000.
     */
    private void in23AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in23AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in23AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 22, true, (short)0x1000);

    }//GEN-LAST:event_in23AxisBRadioButtonActionPerformed

    private void in23AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in23AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in23AxisARadioButtonActionPerformed
        // Axis A of input 23, which is the startup selection for this row, sends index 22 with
        // 0x0.
        inputComboBox_actionPerformed( (short) 22, true, (short)0x0);

    }//GEN-LAST:event_in23AxisARadioButtonActionPerformed

    private void in23ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in23ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in23ComboBoxActionPerformed
        // The input 23 combo box sends index 22 with the value from in23AxisBRadioButton.
        inputComboBox_actionPerformed( (short) 22, true, getAxNum(in23AxisBRadioButton));
    }//GEN-LAST:event_in23ComboBoxActionPerformed

    /**
     * Input 22 maps to index 21; Axis B sends 0x1000.
     */
    private void in22AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in22AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in22AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 21, true, (short)0x1000);

    }//GEN-LAST:event_in22AxisBRadioButtonActionPerformed

    private void in22AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in22AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in22AxisARadioButtonActionPerformed
        // Axis A of input 22: index 21 with 0x0.
        inputComboBox_actionPerformed( (short) 21, true, (short)0x0);

    }//GEN-LAST:event_in22AxisARadioButtonActionPerformed

    /**
     * Input 21 is the first row of this tab and maps to index 20, the first position after the
     * twenty inherited inputs in every 26-entry array.
     */
    private void in21AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in21AxisBRadioButtonActionPerformed
    {//GEN-HEADEREND:event_in21AxisBRadioButtonActionPerformed
        inputComboBox_actionPerformed( (short) 20, true, (short)0x1000);

    }//GEN-LAST:event_in21AxisBRadioButtonActionPerformed

    private void in21AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in21AxisARadioButtonActionPerformed
    {//GEN-HEADEREND:event_in21AxisARadioButtonActionPerformed
        // Axis A of input 21: index 20 with 0x0.
        inputComboBox_actionPerformed( (short) 20, true, (short)0x0);

    }//GEN-LAST:event_in21AxisARadioButtonActionPerformed

    /**
     * Input 22's field: early return when noFocusChange(21) is true, otherwise the update with the
     * flag false.
     */
    private void debounceTime22TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime22TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime22TextFieldFocusLost
        if (noFocusChange( (short) 21) )
            return;
        debounceTextFieldValueChanged( (short)21, false );

    }//GEN-LAST:event_debounceTime22TextFieldFocusLost

    private void debounceTime22TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime22TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime22TextFieldActionPerformed
        // Enter in the input 22 field sends index 21 with the flag true.
        debounceTextFieldValueChanged((short) 21,true);
    }//GEN-LAST:event_debounceTime22TextFieldActionPerformed

    private void in22ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in22ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in22ComboBoxActionPerformed
        // The input 22 combo box sends index 21 with the value from in22AxisBRadioButton.
        inputComboBox_actionPerformed( (short) 21, true, getAxNum(in22AxisBRadioButton));
    }//GEN-LAST:event_in22ComboBoxActionPerformed

    /**
     * Input 21's field uses index 20 for both the focus check and the update; the two numbers must
     * match, or the check would consult one input and update another.
     */
    private void debounceTime21TextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_debounceTime21TextFieldFocusLost
    {//GEN-HEADEREND:event_debounceTime21TextFieldFocusLost
        if (noFocusChange( (short) 20) )
            return;
        debounceTextFieldValueChanged( (short)20, false );
    }//GEN-LAST:event_debounceTime21TextFieldFocusLost

    private void debounceTime21TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime21TextFieldActionPerformed
    {//GEN-HEADEREND:event_debounceTime21TextFieldActionPerformed
        // Enter in the input 21 field sends index 20 with the flag true.
        debounceTextFieldValueChanged((short)20,true);
    }//GEN-LAST:event_debounceTime21TextFieldActionPerformed

    private void in21ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in21ComboBoxActionPerformed
    {//GEN-HEADEREND:event_in21ComboBoxActionPerformed
        // The input 21 combo box sends index 20 with the value from in21AxisBRadioButton. Because
        // a selection change made from code also fires this, updating the combo box
        // programmatically runs this call as well.
        inputComboBox_actionPerformed( (short) 20, true, getAxNum(in21AxisBRadioButton));
    }//GEN-LAST:event_in21ComboBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected JRadioButton[] in21AxisArray;
    /**
     * These six pair arrays, starting with in21AxisArray just above, are protected so that
     * inherited and derived code can read them. They are assigned in myInit rather than in
     * initComponents, so they stay null until the constructor has finished myInit.
     */
    protected JRadioButton[] in22AxisArray;
    protected JRadioButton[] in23AxisArray;
    protected JRadioButton[] in24AxisArray;
    protected JRadioButton[] in25AxisArray;
    protected JRadioButton[] in26AxisArray;
    /**
     * Header labels for the two axis columns; no code here reads or changes them after
     * initComponents sets their text.
     */
    private JLabel axisALabel;
    private JLabel axisBLabel;
    /**
     * The row components are private, so code outside this class reaches them only through the
     * arrays that myInit fills; a component left out of those arrays is visible only to the
     * handlers in this file.
     */
    private JTextField debounceTime21TextField;
    private JLabel debounceTime21UnitsLabel;
    private JTextField debounceTime22TextField;
    private JLabel debounceTime22UnitsLabel;
    private JTextField debounceTime23TextField;
    private JLabel debounceTime23UnitsLabel;
    private JTextField debounceTime24TextField;
    private JLabel debounceTime24UnitsLabel;
    private JTextField debounceTime25TextField;
    private JLabel debounceTime25UnitsLabel;
    private JTextField debounceTime26TextField;
    private JLabel debounceTime26UnitsLabel;
    private JLabel debounceTimeLabel;
    private JRadioButton in21AxisARadioButton;
    private JRadioButton in21AxisBRadioButton;
    /**
     * One group per input, holding that input's A and B buttons; the groups are not in any array,
     * because the radio buttons themselves are reached through in21AxisArray and its siblings.
     */
    private ButtonGroup in21AxisButtonGroup;
    /**
     * Each combo box sits in two arrays, highSpeedInputComboBoxArray and m_allInputsComboBoxArray,
     * at positions that differ by two for inputs 21 to 26.
     */
    private JComboBox in21ComboBox;
    /**
     * The LED is a JLabel showing an image icon, so changing the LED means changing the icon on
     * this label.
     */
    private JLabel in21LED;
    private JLabel in21Label;
    private JLabel in21State;
    private JRadioButton in22AxisARadioButton;
    private JRadioButton in22AxisBRadioButton;
    private ButtonGroup in22AxisButtonGroup;
    private JComboBox in22ComboBox;
    private JLabel in22LED;
    private JLabel in22Label;
    private JLabel in22State;
    private JRadioButton in23AxisARadioButton;
    private JRadioButton in23AxisBRadioButton;
    private ButtonGroup in23AxisButtonGroup;
    private JComboBox in23ComboBox;
    private JLabel in23LED;
    private JLabel in23Label;
    private JLabel in23State;
    private JRadioButton in24AxisARadioButton;
    private JRadioButton in24AxisBRadioButton;
    private ButtonGroup in24AxisButtonGroup;
    private JComboBox in24ComboBox;
    private JLabel in24LED;
    private JLabel in24Label;
    private JLabel in24State;
    private JRadioButton in25AxisARadioButton;
    private JRadioButton in25AxisBRadioButton;
    private ButtonGroup in25AxisButtonGroup;
    private JComboBox in25ComboBox;
    private JLabel in25LED;
    private JLabel in25Label;
    private JLabel in25State;
    private JRadioButton in26AxisARadioButton;
    private JRadioButton in26AxisBRadioButton;
    private ButtonGroup in26AxisButtonGroup;
    private JComboBox in26ComboBox;
    private JLabel in26LED;
    private JLabel in26Label;
    private JLabel in26State;
    /**
     * Built here, but shown to the user as the third tab of jTabbedPane1 after the constructor
     * inserts it.
     */
    private JPanel inputs2Panel;
    /**
     * A spacer label holding only spaces, with a fixed 102-pixel width in the panel layout.
     */
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

}
