package com.peltetro.cme2;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This class handles the I/O for AccelNet Isolated Drives, which have
 * 9 inputs.
 */
public class IOAccelnetIsolated
    extends IOAccelnet
{
  /**
   * Create a new IOAccelnetIsolated.
   */
  public IOAccelnetIsolated()
  {
    super();
    try
    {
      // Nine entries, so loops over this array never touch input 10.
      addressBitLabelArray = new JLabel[]{input1BitLabel, input2BitLabel,
          input3BitLabel, input4BitLabel, input5BitLabel, input6BitLabel,
          input7BitLabel, input8BitLabel, input9BitLabel};
    }
    catch (Exception e)
    {
      e.printStackTrace();

    }
  }

  /**
   * Initialize the GUI display.
   *
   * @throws Exception
   */
  protected void jbInit() throws Exception
  {
    super.jbInit();
    // Assigned after super.jbInit() so the nine-entry arrays replace whatever the parent set up.
    // The tenth input is left out of every array.
    allInputLEDArray = new JLabel[]{input1LED, input2LED, input3LED, input4LED,
        input5LED, input6LED, input7LED, input8LED, input9LED};
    allInputsStateArray = new JLabel[]{input1State, input2State, input3State,
        input4State, input5State, input6State, input7State, input8State,
        input9State};
    inputLabelArray = new JLabel[]{input1Label, input2Label, input3Label,
        input4Label, input5Label, input6Label, input7Label, input8Label,
        input9Label};
    m_allInputsComboBoxArray = new JComboBox[]{input1ComboBox,
        input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox,
        input6ComboBox, input7ComboBox, input8ComboBox, input9ComboBox};
  }

  /**
   * Cause the GUI to be visible.
   * Eliminate the 10th inputs graphics elements.
   */
  public void show()
  {
    // Input 10's controls are hidden before super.show() so the panel never appears with them.
    input10Label.setVisible(false);
    input10ComboBox.setVisible(false);
    in10DebounceTimeTextField.setVisible(false);
    input10State.setVisible(false);
    input10LED.setVisible(false);
    timeLabel10.setVisible(false);

    super.show();
  }

}
