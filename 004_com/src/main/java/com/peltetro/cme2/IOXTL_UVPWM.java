package com.peltetro.cme2;

/**
 * XTL IO panel with inputs 7 and 8 and outputs 2 and 3 disabled.
 */
public class IOXTL_UVPWM extends IOXTL
{
  /**
   * Initializes the panel.
   */

  @Override
  protected void jbInit() throws Exception
  {
    // The superclass builds and lays out the components before they are disabled here.
    super.jbInit();

    // Disable inputs 7 and 8.
    input7Label.setEnabled(false);
    input8Label.setEnabled(false);
    timeLabel7.setEnabled(false);
    timeLabel8.setEnabled(false);
    input7State.setVisible(false);
    input8State.setVisible(false);
    input7LED.setVisible(false);
    input8LED.setVisible(false);
    input7ComboBox.setEnabled(false);
    input8ComboBox.setEnabled(false);
    in7DebounceTimeTextField.setEnabled(false);
    in8DebounceTimeTextField.setEnabled(false);

    // Disable outputs 2 and 3 and hide the CAN address labels.
    output2ComboBox.setEnabled(false);
    output2LED.setVisible(false);
    output2Label.setEnabled(false);
    output2State.setVisible(false);
    customConfig2Button.setEnabled(false);
    output3ComboBox.setEnabled(false);
    output3LED.setVisible(false);
    output3Label.setEnabled(false);
    output3State.setVisible(false);
    customConfig3Button.setEnabled(false);
    canAddressLabel.setVisible(false);
    canAddressLabel2.setVisible(false);
  }

  @Override
  protected void configurePWMdirectionComboBoxes()
  {
    // The superclass may enable inputs 7 and 8, so they are disabled again after every
    // reconfiguration.
    super.configurePWMdirectionComboBoxes();

    input8ComboBox.setEnabled(false);
    input7ComboBox.setEnabled(false);
  }

  /**
   * Updates the status of the input indicators.
   */
  @Override
  protected void updateInputPinStatus()
  {
    // The superclass may show these states again, so they are hidden after each update.
    super.updateInputPinStatus();
    input7State.setVisible(false);
    input8State.setVisible(false);
  }

  /**
   * Updates the status of the output indicators.
   */
  @Override
  protected void updateOutputPinStatus()
  {
    // Outputs 2 and 3 are hidden again after every superclass update.
    super.updateOutputPinStatus();
    output2State.setVisible(false);
    output3State.setVisible(false);
    output2LED.setVisible(false);
    output3LED.setVisible(false);
  }
}
