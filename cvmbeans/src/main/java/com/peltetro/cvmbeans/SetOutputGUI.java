/*
 * Provides the Swing panel that edits a set-output bean and keeps its settings in a four-entry
 * BeanParamData array indexed by the INDEX_ constants. User actions on the combo box and radio
 * buttons write the array and report the changed entry to the owning bean as a type 3 data event.
 * updateGUI works the other way, applying incoming data by ID to both the controls and the array.
 * SetOutputBean reads and writes the settings through the package-private getters and setters when
 * generating or decoding code. Button texts change with the hardware kind of the selected pin, and
 * getDocText reuses those texts.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SetOutputGUI extends JPanel implements CvmGui
{
 /**
  * Positions in paramData; updateGUI matches each entry by its ID, 173, 4100, 4101 and 4131 in
  * this order.
  */
 public final static int INDEX_HW_TYPE = 0;
  public final static int INDEX_OUTPUT_NUMBER = 1;
  public final static int INDEX_STATE = 2;
  public final static int INDEX_ACTIVE_LEVEL = 3;

  /**
   * Set only while updateGUI handles a hardware-type change, so that selecting the combo box index
   * from code is not reported back to the bean.
   */
  private boolean m_inhibitGuiEvents = false; // Set to true to prevent  the GUI from sending event

  JLabel outputLabel = new JLabel();
  JLabel stateLabel = new JLabel();
  JLabel activeLabel = new JLabel();
  JRadioButton hiRadioButton = new JRadioButton();
  JRadioButton loRadioButton = new JRadioButton();
  JRadioButton activeHiRadioButton = new JRadioButton();
  JRadioButton activeLoRadioButton = new JRadioButton();
  ButtonGroup stateButtonGroup = new ButtonGroup();
  ButtonGroup activeButtonGroup = new ButtonGroup();

  private CvmBean cvmBean;
  private BeanParamData[] paramData;
  JComboBox outputComboBox = new JComboBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public SetOutputGUI(CvmBean bean)
  {
    cvmBean = bean;
    
    // Defaults are pin "1" with state and active level "false"; jbInit selects the radio buttons
    // that match the two false values.
    paramData = new BeanParamData[]
    {
      /**
       * Add the hardware type to the bean data
       */
      new BeanParamData((short)173, "0", "0","",(short)0), 

      /**
       * Output pin # to set / clear
       */
      new BeanParamData((short)4100, "1", "1", "",(short)0), 

      /**
       * Output pin state
       */
      new BeanParamData((short)4101, "false", "false", "",(short)5), 

      /**
       * Output active hi / lo state
       */
      new BeanParamData((short)4131, "false", "false", "",(short)5)
    };
    
    // A failure while building the controls is only printed, and the constructor still returns.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    this.setMaximumSize(new Dimension(32768, 32768));
    this.setMinimumSize(new Dimension(150, 150));
    this.setPreferredSize(new Dimension(150, 150));
    this.setRequestFocusEnabled(true);
    hiRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        hiRadioButton_actionPerformed(e);
      }
    });
    loRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        loRadioButton_actionPerformed(e);
      }
    });
    activeHiRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        activeHiRadioButton_actionPerformed(e);
      }
    });
    activeLoRadioButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        activeLoRadioButton_actionPerformed(e);
      }
    });
    outputComboBox.setMaximumSize(new Dimension(32768, 32768));
    outputComboBox.setMinimumSize(new Dimension(60, 21));
    outputComboBox.setPreferredSize(new Dimension(60, 21));
    outputComboBox.setToolTipText("Select desired output.");
    outputComboBox.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        outputComboBox_actionPerformed(e);
      }
    });
    outputLabel.setMaximumSize(new Dimension(32768, 32768));
    outputLabel.setLabelFor(outputComboBox);
    stateLabel.setMaximumSize(new Dimension(32768, 32768));
    activeLabel.setMaximumSize(new Dimension(32768, 32768));
    hiRadioButton.setMaximumSize(new Dimension(32768, 32768));
    hiRadioButton.setToolTipText("Set actual state of output hi.");
    loRadioButton.setToolTipText("Set actual state of output on.");
    stateButtonGroup.add(hiRadioButton);
    stateButtonGroup.add(loRadioButton);
    activeButtonGroup.add(activeHiRadioButton);
    activeButtonGroup.add(activeLoRadioButton);
    outputLabel.setDisplayedMnemonic('U');
    outputLabel.setText("Output:");
    this.setLayout(gridBagLayout1);
    stateLabel.setText("State:");
    hiRadioButton.setText("Hi");
    loRadioButton.setText("Lo");
    activeLabel.setText("Active:");
    activeLoRadioButton.setText("Lo");
    activeHiRadioButton.setText("Hi");
    activeLoRadioButton.setToolTipText("Set lo active configuration.");
    activeHiRadioButton.setToolTipText("Set hi active configuration.");
    // Rows from top: output label and combo box, active label, active buttons, state label, state
    // buttons; only the combo box column has a weightx of 1.0 and so takes extra width.
    this.add(outputLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 0, 11), 0, 0));
    this.add(outputComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    this.add(activeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 18), 0, 0));
    this.add(activeHiRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 8, 0), 0, 0));
    this.add(activeLoRadioButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
    this.add(stateLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 10, 0, 18), 0, 0));
    this.add(hiRadioButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 8, 0), 0, 0));
    this.add(loRadioButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
    // State false pairs with hiRadioButton and active false with activeLoRadioButton, matching the
    // paramData defaults.
    activeLoRadioButton.setSelected(true);
    hiRadioButton.setSelected(true);
    GuiUtilities.setupComboBox(outputComboBox, CvmBean.getListOfOutputs());
  }

  public BeanParamData[] getParamData()
  {
    return paramData;
  }

  public BeanParamData[] getOptionalData()
  {
    return null;
  }

  /**
   * When the CVM is running, then disable the GUI
   */
  
  public void setCVMOpMode(short opMode)
  {
    // Any positive mode disables every control; zero or a negative mode enables them.
    boolean enabled = true;
    if(opMode > 0)
    {
      enabled = false;
    }
    outputLabel.setEnabled(enabled);
    outputComboBox.setEnabled(enabled);
    stateLabel.setEnabled(enabled);
    activeLabel.setEnabled(enabled);
    hiRadioButton.setEnabled(enabled);
    loRadioButton.setEnabled(enabled);
    activeHiRadioButton.setEnabled(enabled);
    activeLoRadioButton.setEnabled(enabled);
  }  
    
  public void updateGUI(BeanParamData d)
  {
    switch (d.getId())
    {
      /**
       * hw type
       */
      case 173:
      {
        // A hardware-type change rechecks the stored pin against the combo box size; for example
        // pin 5 with four items resets the value to "0" and selects pin 0. The flag makes
        // outputComboBox_actionPerformed return early for these selections.
        m_inhibitGuiEvents = true;
        int  pin = Integer.parseInt(paramData[INDEX_OUTPUT_NUMBER].getUserValue());
        if(pin < outputComboBox.getItemCount())
        {
          outputComboBox.setSelectedIndex(pin);
          setOutputLabels((short)pin);
        }
        else
        {
          // The pin value is out of range.  Change it to pin 0
          paramData[INDEX_OUTPUT_NUMBER].setUserValue("0");
          outputComboBox.setSelectedIndex(0);
          setOutputLabels((short)0);
        }
        m_inhibitGuiEvents = false;
        copyBeanData(INDEX_HW_TYPE, d);
        break;
      }
      /**
       * User input changed for output pin %
       */
      case 4100:
      {
        // The user value must be a valid combo index, since setSelectedIndex rejects an index
        // outside the list.
        short x = Short.parseShort(d.getUserValue());
        outputComboBox.setSelectedIndex(x);
        setOutputLabels(x);
        copyBeanData(INDEX_OUTPUT_NUMBER, d);
        break;
      }
      case 4101:
      {
        // The Boolean(String) constructor gives true only for "true", ignoring case. True selects
        // loRadioButton, the same pairing hiRadioButton_actionPerformed stores. Calling
        // setSelected does not fire the action listeners, so the change is not echoed back to the
        // bean.
        Boolean b = new Boolean(d.getUserValue());
        hiRadioButton.setSelected(!b);
        loRadioButton.setSelected(b);
        copyBeanData(INDEX_STATE, d);
        break;
      }
      case 4131:
      {
        Boolean b = new Boolean(d.getUserValue());
        activeLoRadioButton.setSelected(!b);
        activeHiRadioButton.setSelected(b);
        copyBeanData(INDEX_ACTIVE_LEVEL, d);
        break;
      }
      default:
      {
        break;
      }
    }
  }

  /**
   * Helper method that sets the outputs to proper labels based upon the
   * output pin selected.
   * 
   * @param pinNum short
   */
  private void setOutputLabels(short pinNum)
  {
    // Labels follow the hardware type reported by HardwareInfo, not the stored parameter. The opto
    // check comes first, so a pin that is both opto and inverted gets On and Off texts.
    short hw = HardwareInfo.getHardwareType();
    boolean isOptoOutput = HardwareInfo.isOutPutPinOpto(hw, pinNum);
    boolean isOutputHILoInverted = HardwareInfo.isOutPutHILOInverted(hw, pinNum);

    // Only texts and tooltips change, never which stored value a button stands for: on an opto pin
    // the Hi buttons read Off and the Lo buttons On, and an inverted pin swaps the Hi and Lo
    // texts.
    if(isOptoOutput)
    {
      hiRadioButton.setToolTipText("Set actual state of output off.");
      loRadioButton.setToolTipText("Set actual state of output on.");
      hiRadioButton.setText("Off");
      loRadioButton.setText("On");
      activeLoRadioButton.setToolTipText("Set on active configuration.");
      activeHiRadioButton.setToolTipText("Set off active configuration.");
      activeLoRadioButton.setText("On");
      activeHiRadioButton.setText("Off");
    }
    else if (isOutputHILoInverted)
    {
      hiRadioButton.setToolTipText("Set actual state of output lo.");
      loRadioButton.setToolTipText("Set actual state of output hio.");
      hiRadioButton.setText("Lo");
      loRadioButton.setText("Hi");
      activeLoRadioButton.setToolTipText("Set hi active configuration.");
      activeHiRadioButton.setToolTipText("Set lo active configuration.");
      activeLoRadioButton.setText("Hi");
      activeHiRadioButton.setText("Lo");
    }
    else
    {
      hiRadioButton.setToolTipText("Set actual state of output hi.");
      loRadioButton.setToolTipText("Set actual state of output lo.");
      hiRadioButton.setText("Hi");
      loRadioButton.setText("Lo");
      activeLoRadioButton.setToolTipText("Set lo active configuration.");
      activeHiRadioButton.setToolTipText("Set hi active configuration.");
      activeLoRadioButton.setText("Lo");
      activeHiRadioButton.setText("Hi");
    }
  }
  
  /**
   * Copies the user value, amplifier value and units of d; the ID of the slot's entry is not
   * touched.
   */
  private void copyBeanData(int index, BeanParamData d)
  {
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
  }

  void hiRadioButton_actionPerformed(ActionEvent e)
  {
    // Stores false when Hi is selected, so state "true" means the Lo button; isHigh returns this
    // same value.
    paramData[INDEX_STATE].setUserValue(Boolean.toString(!hiRadioButton.isSelected()));
    guiDataChanged((short)3, paramData[INDEX_STATE]);
  }

  void loRadioButton_actionPerformed(ActionEvent e)
  {
    paramData[INDEX_STATE].setUserValue(Boolean.toString(loRadioButton.isSelected()));
    guiDataChanged((short)3, paramData[INDEX_STATE]);
  }

  void activeHiRadioButton_actionPerformed(ActionEvent e)
  {
    // Active "true" means the Hi button, the opposite pairing from the state buttons.
    paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(activeHiRadioButton.isSelected()));
    guiDataChanged((short)3, paramData[INDEX_ACTIVE_LEVEL]);
  }

  void activeLoRadioButton_actionPerformed(ActionEvent e)
  {
    paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(!activeLoRadioButton.isSelected()));
    guiDataChanged((short)3, paramData[INDEX_ACTIVE_LEVEL]);
  }

  int getOutputPin()
  {
    // Integer.parseInt throws NumberFormatException if the stored value is not a number.
    return Integer.parseInt(paramData[INDEX_OUTPUT_NUMBER].getUserValue());
  }

  void setOutputPin(int p)
  {
    // Unlike copyBeanData, sets the user and amplifier values to the same string. DecodeCVM passes
    // 0 to 15 here, and p must lie within the combo list or setSelectedIndex throws
    // IllegalArgumentException.
    paramData[INDEX_OUTPUT_NUMBER].setUserValue(Integer.toString(p));
    paramData[INDEX_OUTPUT_NUMBER].setAmplifierValue(Integer.toString(p));
    outputComboBox.setSelectedIndex(p);
    setOutputLabels((short)p);
  }

  boolean isHigh()
  {
    // Returns the stored state unchanged; true corresponds to the Lo button being selected.
    Boolean b = new Boolean(paramData[INDEX_STATE].getUserValue());
    return (b.booleanValue());
  }
  
  boolean isActiveHigh()
  {
    Boolean b = new Boolean(paramData[INDEX_ACTIVE_LEVEL].getUserValue());
    return (b.booleanValue());
  }
  
  void setHigh(boolean h)
  {
    paramData[INDEX_STATE].setUserValue(Boolean.toString(h));
    paramData[INDEX_STATE].setAmplifierValue(Boolean.toString(h));
    hiRadioButton.setSelected(!h);
    loRadioButton.setSelected(h);
  }

  void setActiveHigh(boolean h)
  {
    paramData[INDEX_ACTIVE_LEVEL].setUserValue(Boolean.toString(h));
    paramData[INDEX_ACTIVE_LEVEL].setAmplifierValue(Boolean.toString(h));
    activeLoRadioButton.setSelected(!h);
    activeHiRadioButton.setSelected(h);
  }

  void outputComboBox_actionPerformed(ActionEvent e)
  {
    // Skips the whole update while updateGUI is changing the selection from code.
    if(m_inhibitGuiEvents)
    {
      return;
    }

    // The selected index itself is stored as the pin number, so item i in the combo list stands
    // for pin i.
    String s = Integer.toString(outputComboBox.getSelectedIndex());
    setOutputLabels((short)outputComboBox.getSelectedIndex());
    paramData[1].setUserValue(s);
    paramData[1].setAmplifierValue(s);
    guiDataChanged((short)3, paramData[1]);
  }

  
  /**
   * A Gui data change has takne place.  Inform the bean
   * @param eventType short
   * @param d BeanParamData
   */
  private void guiDataChanged(short eventType, BeanParamData d)
  {
    // Each GUI change goes out through the bean's fireDataEvent, with the bean as the event source
    // and the changed entry attached.
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }
 
  /**
   * Get the leading padding so that the text will align
   * with the rest of the beans in the document file 
   * @param i int
   * @return String
   */
  private String pad(int i)
  {
    return HardwareInfo.pad(i);
  }
  
  public ArrayList getDocText()
  {
    ArrayList docTxt = new ArrayList(); 
    // Builds one line from the current button texts, so it follows setOutputLabels; for example an
    // opto pin with the default selections gives "Active On, State Off". The line ends in a
    // carriage return only.
    String str = pad(4) + "Output " + outputComboBox.getSelectedItem() + ", ";
    str += "Active ";
    if(activeHiRadioButton.isSelected())
    {
      str += activeHiRadioButton.getText();
    }
    else
    {
      str += activeLoRadioButton.getText();
    }
    str += ", State ";
    if(hiRadioButton.isSelected())
    {
      str += hiRadioButton.getText();
    }
    else
    {
      str += loRadioButton.getText();
    }
    str += "\r";
    docTxt.add(str);
    return(docTxt);
  }  
}
