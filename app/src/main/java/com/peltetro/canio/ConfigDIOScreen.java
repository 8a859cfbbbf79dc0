/*
 * Dialog that configures one bank of eight digital IO channels on the amplifier in use. It has two
 * forms: one with only input and output modes, and one used when the parent screen's newDesign
 * flag is set, which adds PWM output and quadrature encoder input modes. Each constructor builds
 * the widgets, fills the mode maps, selects the starting mode and appends the channel rows. The
 * selected radio button is the shared state, and every mode switch, plus the show override, goes
 * through setupInputOutputPanel to toggle headings and panels. OK and Apply gather per-channel
 * values, mostly packed into bit masks, and write them as banked parameters: stored locally for a
 * virtual amplifier, sent otherwise.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Dialog;
import com.peltetro.cme2.MainApplication;
import com.peltetro.features.Features;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form choice is read from canIoScreen.newDesign at run time, not from which constructor ran, so
 * the new-design constructor must be paired with that flag set; only it creates the PWM and quad
 * encoder panels that myInit, dispose and cancel then use.
 */
public class ConfigDIOScreen extends CME2Dialog {
  private static final int NUM_IO_PANELS = 8; // how many IO panels we need.

  protected final CanIoScreen canIoScreen; // dialog from which this is instantiated
  private final short m_bank; //  the bank this is configuring.

  /**
   * One row panel per channel; the array index is both the channel number passed to the panel and
   * the bit position each packing method uses.
   */
  private final ConfigDIOPanel[] dioBitArray = new ConfigDIOPanel[NUM_IO_PANELS];
  /**
   * Gates both the Pull Down heading and setPullDown; when false the pull-down parameter is never
   * written.
   */
  protected final boolean pullDownAvailable;
  
  //hold new designs
  private ConfigPWMOutputPanel configPWMOutput = null;
  private ConfigQuadEncoderInputPanel configQuadEncoderInput = null;
  
  /**
   * The button treated as chosen; it is a key into radioButtonToMode, so it must be one of the
   * mapped buttons whenever a lookup runs.
   */
  private JRadioButton selectedMode;
  /**
   * Holds two entries in the input/output-only form and four in the new form; getDioMode and
   * saveDioMode() unbox its lookup to short.
   */
  private Map<JRadioButton, Short> radioButtonToMode = new HashMap<>();
  /**
   * Filled only by the new-design constructor; setupInputOutputPanel shows exactly the entry whose
   * key equals the current mode code.
   */
  private Map<Short, JPanel> modeToPanel = new HashMap<>();

  /** Creates dialog ConfigDIOScreen. for old design only*/
  public ConfigDIOScreen(CanIoScreen canIoScreen, boolean modal, short bank, boolean isInput) {
    super(canIoScreen, "Digital IO Configuration", modal);
    this.canIoScreen = canIoScreen;
    m_bank = bank;
    // Pull-down support is taken from whether parameter 42, the one setPullDown writes, exists on
    // the amplifier in use.
    pullDownAvailable = MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 42);
    // Channel panels are created before initComponents, but myInit attaches them to bankPanel only
    // after the layout exists.
    for (short i = 0; i < dioBitArray.length; i++) {
    	dioBitArray[i] = new ConfigDIOPanel(this, m_bank, i);
    }

    initComponents();
    
    // Only these two codes are mapped here, which matches the two buttons this form leaves
    // visible.
    radioButtonToMode.put(inputRadioButton, (short) 0);
    radioButtonToMode.put(outputRadioButton, (short) 1);

    pullDownLabel.setVisible(pullDownAvailable);
    // Replaces the placeholder border title set in initComponents with this bank's name.
    bankPanel.setBorder(BorderFactory.createTitledBorder(IoModuleConstants.getBankName(m_bank)));
    // bank 9 is fixed and cannot switch mode
    if (m_bank == 9) {
      inputRadioButton.setEnabled(false);
      outputRadioButton.setEnabled(false);
      // Overrides the caller's choice so the fixed bank always opens in input mode, matching its
      // disabled buttons.
      isInput = true;
    }
    if(isInput) {
    	inputRadioButton.setSelected(true);
    	selectedMode = inputRadioButton;
    }
    else {
    	outputRadioButton.setSelected(true);
    	selectedMode = outputRadioButton;
    }
    
    //Don't show pwm output and Quad Encoder Input
    pwmOutputRadioButton.setVisible(false);
    quadEncoderInputRadioButton.setVisible(false);
    myInit();

    // Centering uses getSize, so it must come after initComponents and myInit have built and
    // packed the dialog.
    setLocation(Utility.getCenterScreenLoc(canIoScreen.getSize(), getSize(), canIoScreen.getLocation()));
    // Pushes the fixed string from getTitle to the dialog; the same string was passed to super
    // above.
    super.setTitle(getTitle());
  }//END: ConfigDIOScreen

  /** Creates modal dialog ConfigDIOScreen. for new design.*/
  public ConfigDIOScreen(CanIoScreen canIoScreen, short bank, short dioMode) {
    super(canIoScreen, "Digital IO Configuration", true);
    this.canIoScreen = canIoScreen;
    m_bank = bank;
    // Pull-down is assumed present here, so setPullDown always writes in this form.
    pullDownAvailable = true;//no pulldown parameter for new design, all have it.
    for (short i = 0; i < dioBitArray.length; i++) {
    	dioBitArray[i] = new ConfigDIOPanel(this, m_bank, i);
    }
    // Created before initComponents like the channel rows; myInit adds them to bankPanel
    // afterwards.
    configPWMOutput = new ConfigPWMOutputPanel(this, bank);
    configQuadEncoderInput = new ConfigQuadEncoderInputPanel(this, bank);

    initComponents();
    
    bankPanel.setBorder(BorderFactory.createTitledBorder(IoModuleConstants.getBankName(m_bank)));

    // mode values: 0 input, 1 output, 512 PWM output, 513 quad encoder input
    radioButtonToMode.put(inputRadioButton, (short) 0);
    radioButtonToMode.put(outputRadioButton, (short) 1);
    radioButtonToMode.put(pwmOutputRadioButton, (short) 512);
    radioButtonToMode.put(quadEncoderInputRadioButton, (short) 513);
    
    // The two heading panels double as the visible panels for input and output modes, so switching
    // to 512 or 513 hides both headings.
    modeToPanel.put((short) 0, inputHeadingsPanel);
    modeToPanel.put((short) 1, outputHeadingsPanel);
    modeToPanel.put((short) 512, configPWMOutput);
    modeToPanel.put((short) 513, configQuadEncoderInput);
    
    // For a value outside the four codes the default branch selects no button and leaves
    // selectedMode null, while later code looks it up in radioButtonToMode and unboxes the result.
    switch(dioMode){
    case 0: {
    	inputRadioButton.setSelected(true);
    	selectedMode = inputRadioButton;
    	break;
    }
    case 1: {
    	outputRadioButton.setSelected(true);
    	selectedMode = outputRadioButton;
    	break;
    }
    case 512: {
    	selectedMode = pwmOutputRadioButton;
    	pwmOutputRadioButton.setSelected(true);
    	break;
    }
    case 513: {
    	selectedMode = quadEncoderInputRadioButton;
    	quadEncoderInputRadioButton.setSelected(true);
    	break;
    }
    default: break;
    
    }
    
    // Visibility depends on the bank's feature support; the selection made by the switch above is
    // left as it is.
    pwmOutputRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isPwmOutputModeAvailable(bank));
    quadEncoderInputRadioButton.setVisible(MainApplication.progMgr.ampInUse.features.isQuadEncoderInputModeAvailable(bank));
    
    myInit();

    setLocation(Utility.getCenterScreenLoc(canIoScreen.getSize(), getSize(), canIoScreen.getLocation()));
    super.setTitle(getTitle());
  }//END: ConfigDIOScreen

  /**
   * Returns a constant so the title never changes after construction; it overrides the dialog's
   * own getter.
   */
  public final String getTitle() {
    return "Digital IO Configuration";
  }

  /** Let try to do some initialization prior to show()*/
  private void myInit() {
    for(int i = 0; i<dioBitArray.length; i++) {
      bankPanel.add(dioBitArray[i], new GridBagConstraints(0, i+1, 1, 1, 5.0, 5.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(3, 4, 3, 0), 0, 0));
    }
    if (canIoScreen.newDesign)  {
    	bankPanel.add(configPWMOutput, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(3, 4, 3, 0), 0, 0));
        bankPanel.add(configQuadEncoderInput, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new java.awt.Insets(3, 4, 3, 0), 0, 0));
    }
  }//END: myInit

  @Override
  public void show() {
    setupInputOutputPanel(); // set it up prior to showing it.
    super.show();
  }
  
  @Override
  public void dispose() {
	  if(canIoScreen.newDesign) {
		  configQuadEncoderInput.dispose();
	  }
	  super.dispose();
  }

  /**
   * Used only by the input/output-only form; besides swapping headings it resets selectedMode from
   * the given flag.
   */
  private void setInputorOutputGeneralPanel(boolean isInput) {
    if (isInput) {
      selectedMode = inputRadioButton;
      outputHeadingsPanel.setVisible(false);
      inputHeadingsPanel.setVisible(true);

    } else {
      selectedMode = outputRadioButton;
      inputHeadingsPanel.setVisible(false);
      outputHeadingsPanel.setVisible(true);
    }

  }//END: setInputorOutputGeneralPanel

  
  /** This will display/not display Input Headers or Output Headers depend on inputRadioButton selected.
   *  It also handles each ConfigDIOPanel's visibility*/
  private void setupInputOutputPanel() {
	  if (canIoScreen.newDesign) {
		  short mode = radioButtonToMode.get(selectedMode);
		  modeToPanel.forEach((key, panel) -> {
			  // The boxed key is unboxed before comparing, so equal codes compare by value rather
			  // than by object identity.
			  panel.setVisible((short)key == mode);
		  });
		  
		  for (ConfigDIOPanel panel : dioBitArray) {
			  panel.show(mode);
		  }
		  
		  // Re-layout and pack are needed because the set of visible panels changes size between
		  // modes; the input/output-only branch skips them.
		  validate();
		  pack();
	  }
	  else {
		  // Here the button state rather than selectedMode decides the mode, and
		  // setInputorOutputGeneralPanel brings selectedMode back in line with it.
		  setInputorOutputGeneralPanel(inputRadioButton.isSelected());
		  
		  for(ConfigDIOPanel panel : dioBitArray) {
			  panel.show(inputRadioButton.isSelected());
		  }
	  }
  }//END: setupInputOutputPanel


  /**
   * Shared by OK and Apply; it writes the bank mode first and then only the settings that belong
   * to that mode, so values for other modes stay as they were on the amplifier.
   */
  private void okButton_ActionPerformed() {
	if (canIoScreen.newDesign) {
		saveDioMode();
		
		short mode = radioButtonToMode.get(selectedMode);
		switch(mode) {
			// Input mode writes invert before the input settings, while output mode below writes
			// it after the output settings.
			case 0: {
				setInvert();
			    saveInputMode();
				break;
			}
			case 1: {
				saveOutputMode();
				setInvert();
				break;
			}
			// PWM and quad encoder modes delegate saving to their panels and write no invert or
			// per-channel masks from this dialog.
			case 512: {
				configPWMOutput.save();
				break;
			}
			case 513: {
				configQuadEncoderInput.save();
				break;
			}
			default: break;
		}
	}
	else {
		// The input/output-only form derives the code from the button state directly and writes
		// invert for either mode.
		saveDioMode(inputRadioButton.isSelected() ? (short) 0 : (short) 1);
	    setInvert();
	    if (inputRadioButton.isSelected()) {
	      saveInputMode();
	    } else { // outputRadioButton is Selected.
	      saveOutputMode();
	    }
	}
  }//END: okButton_ActionPerformed()


  
  /**
   * Input settings are pull-up, pull-down (when available) and per-channel debounce, each sent as
   * its own parameter write.
   */
  private void saveInputMode() {
    setPullup();
    setPullDown();
    setDebounceTimes();
  }//END: saveInputMode()

  /**
   * Output settings are four independent bit-mask parameters, one call each.
   */
  private void saveOutputMode() {
    setEnableFault();
    setFaultState();
    setOutputMode();
    setPowerUpState();
  }//END: saveOutputMode()

  /** Common set parameter function utilizes sendParameter or setParameterLocalValue() for virtual CME2*/
  protected void setParameter(short paramId, String value, short register) {
	  canIoScreen.ampInUse.setParameterLocalValue(paramId, value, register, (short)0);
	  if (!canIoScreen.ampInUse.isAmpVirtual()) {
	      sendParameter(paramId, value, (short) 0, register);
	      if ((paramId >= 96) && (paramId <= 105) ) {
		      canIoScreen.ampInUse.writeBankedParameterToFlash(paramId, register);
	      }
	  }
  }
  
  /**
   * Unlike the per-channel setters, this one refreshes the parent screen on a virtual amplifier
   * and writes to flash on a real one; it writes parameter 32 for this bank with the mode code as
   * text, for example "512" for PWM output.
   */
  protected void saveDioMode(short dioMode) {
	 Amplifier amp = MainApplication.progMgr.ampInUse;
	 String mode = Short.toString(dioMode);
	    if (amp.isAmpVirtual()) {
	        amp.setParameterLocalValue((short) 32, mode, (int) m_bank);
	        canIoScreen.updateGUI(m_bank, (short) 32, mode);
	    } else {
	        sendParameter((short) 32, mode, (short) 0, m_bank);
	        amp.writeBankedParameterToFlash((short) 32, m_bank);
	    }
  }//END: saveDioMode
  
  /** save current mode to Digital IO Mode*/
  private void saveDioMode() {
	  saveDioMode(radioButtonToMode.get(selectedMode)); 
  }//END: saveDioMode
  
  /**
   * Same lookup as saveDioMode(), so selectedMode must be one of the mapped buttons.
   */
  protected short getDioMode() {
	  return radioButtonToMode.get(selectedMode);
  }
  
  /** saves Invert parameter*/
  private void setInvert() {
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].getInversion()) {
        iVal = iVal + (1 << i);
      }

    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    // A virtual amplifier only gets its local value updated and the parent screen is not
    // refreshed; a real one gets the value sent, with no flash write here.
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 36, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 36, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Pull Up array*/
  private void setPullup() {
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].getPullUp()) {
        iVal = iVal + (1 << i);
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 33, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 33, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Pull Down array if pullDownAvailable*/
  private void setPullDown() {
    // Returns before building a mask, so with pull-down unavailable parameter 42 keeps its
    // previous value.
    if (!pullDownAvailable) return;
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].getPullDown()) {
        iVal = iVal + (1 << i);
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
        amp.setParameterLocalValue((short) 42, Integer.toString(iVal), (int) m_bank);
    } else {
        sendParameter((short) 42, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Power Up State array*/
  private void setPowerUpState() {
    // Packed into a short; eight channels give at most 255, which fits.
    short iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].isPowerUpStateHi()) {
        iVal = (short) (iVal + (1 << i));
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 37, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 37, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Enable Fault array*/
  private void setEnableFault() {
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].isFaultEnabled()) {
        iVal = iVal + (1 << i);
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 38, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 38, Integer.toString(iVal), (short) 0, m_bank);
    }

  }

  /** saves Fault State array*/
  private void setFaultState() {
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].isFaultStateHi()) {
        iVal = iVal + (1 << i);
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 35, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 35, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Output Mode array*/
  private void setOutputMode() {
    int iVal = 0;
    for (int i = 0; i < dioBitArray.length; i++) {
      if (dioBitArray[i].isOpenDrain()) {
        iVal = iVal + (1 << i);
      }
    }
	Amplifier amp = MainApplication.progMgr.ampInUse;
    if (amp.isAmpVirtual()) {
      amp.setParameterLocalValue((short) 34, Integer.toString(iVal), (int) m_bank);
    } else {
      sendParameter((short) 34, Integer.toString(iVal), (short) 0, m_bank);
    }
  }

  /** saves Debounce Times*/
  private void setDebounceTimes() {
    String time;
	Amplifier amp = MainApplication.progMgr.ampInUse;
    boolean virtual = amp.isAmpVirtual();
    for (int i = 0; i < dioBitArray.length; i++) {
      time = dioBitArray[i].getDebounceTime();
      if (virtual) {
    	amp.setParameterLocalValue(Features.CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY[i], time, (int) m_bank);
      } else {
        sendParameter(Features.CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY[i], time, (short)36, m_bank);
      }
    }

  }
  private ButtonGroup dioModeButtonGroup;
  private JPanel bankPanel;
  private JPanel mainPanel;
  private JPanel generalPanel;
  private JRadioButton inputRadioButton;
  private JRadioButton outputRadioButton;
  private JPanel inputHeadingsPanel;
  private JLabel inverInputLabel;
  private JLabel pullupLabel;
  private JLabel pullDownLabel;
  private JLabel debounceLabel;
  private JPanel outputHeadingsPanel;
  private JLabel jLabel4;
  private JLabel FaultStateLabel;
  private JLabel faultHILoLabel;
  private JLabel openDrainLabel;
  private JLabel enableFaultLabel;
  private JLabel faultLabel;
  private JLabel enableFaultLabel1;
  private JLabel faultLabel1;
  private JLabel openDrainLabel1;
  private JButton cancelButton;
  private JButton okButton;
  private JButton applyButton;
  private JButton helpButton;

  /**
   * Builds every widget and layout; all four mode buttons join dioModeButtonGroup so at most one
   * stays selected, and both heading panels are stacked in mainPanel with visibility later
   * deciding which shows.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    dioModeButtonGroup = new ButtonGroup();
    bankPanel = new JPanel();
    mainPanel = new JPanel();
    generalPanel = new JPanel();
    inputRadioButton = new JRadioButton();
    outputRadioButton = new JRadioButton();
    pwmOutputRadioButton = new JRadioButton();
    quadEncoderInputRadioButton = new JRadioButton();
    inputHeadingsPanel = new JPanel();
    inverInputLabel = new JLabel();
    pullupLabel = new JLabel();
    pullDownLabel = new JLabel();
    debounceLabel = new JLabel();
    outputHeadingsPanel = new JPanel();
    jLabel4 = new JLabel();
    FaultStateLabel = new JLabel();
    faultHILoLabel = new JLabel();
    openDrainLabel = new JLabel();
    enableFaultLabel = new JLabel();
    faultLabel = new JLabel();
    enableFaultLabel1 = new JLabel();
    faultLabel1 = new JLabel();
    openDrainLabel1 = new JLabel();
    cancelButton = new JButton();
    okButton = new JButton();
    applyButton = new JButton();
    helpButton = new JButton();

    // Closing from the window frame disposes the dialog, which goes through the dispose override
    // above.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(false);
    // Placeholder title; both constructors replace it with the real bank name after this method
    // returns.
    bankPanel.setBorder(BorderFactory.createTitledBorder("Bank 1"));
    bankPanel.setLayout(new GridBagLayout());

    generalPanel.setBorder(BorderFactory.createTitledBorder("General"));
    generalPanel.setMinimumSize(new java.awt.Dimension(400, 38));
    generalPanel.setPreferredSize(new java.awt.Dimension(300, 38));
    dioModeButtonGroup.add(inputRadioButton);
    inputRadioButton.setMnemonic('0');
    inputRadioButton.setText("Input");
    inputRadioButton.setToolTipText("Configure bank as input.");
    inputRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    inputRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    // Each mode button reacts to both focus and click with the same guarded switch, so focusing a
    // button by keyboard also changes the shown panels.
    inputRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        inputRadioButtonFocusGained(evt);
      }
    });
    inputRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        inputRadioButtonActionPerformed(evt);
      }
    });

    dioModeButtonGroup.add(outputRadioButton);
    outputRadioButton.setMnemonic('0');
    outputRadioButton.setText("Output");
    outputRadioButton.setToolTipText("Configure bank as output.");
    outputRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    outputRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    outputRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        outputRadioButtonFocusGained(evt);
      }
    });
    outputRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        outputRadioButtonActionPerformed(evt);
      }
    });

    dioModeButtonGroup.add(pwmOutputRadioButton);
    pwmOutputRadioButton.setText("PWM Output");
    pwmOutputRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        pwmOutputRadioButtonFocusGained(evt);
      }
    });
    pwmOutputRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        pwmOutputRadioButtonActionPerformed(evt);
      }
    });

    dioModeButtonGroup.add(quadEncoderInputRadioButton);
    quadEncoderInputRadioButton.setText("Quad Encoder Input");
    quadEncoderInputRadioButton.addFocusListener(new FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        quadEncoderInputRadioButtonFocusGained(evt);
      }
    });
    quadEncoderInputRadioButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        quadEncoderInputRadioButtonActionPerformed(evt);
      }
    });

    GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
    generalPanel.setLayout(generalPanelLayout);
    generalPanelLayout.setHorizontalGroup(
      generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(generalPanelLayout.createSequentialGroup()
        .add(inputRadioButton)
        .add(18, 18, 18)
        .add(outputRadioButton)
        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(pwmOutputRadioButton)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(quadEncoderInputRadioButton)
        .add(54, 54, 54))
    );
    generalPanelLayout.setVerticalGroup(
      generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
        .add(inputRadioButton)
        .add(outputRadioButton)
        .add(pwmOutputRadioButton)
        .add(quadEncoderInputRadioButton))
    );
    inverInputLabel.setText("Invert");

    pullupLabel.setText("Pull Up");

    pullDownLabel.setText("Pull Down");

    debounceLabel.setText("Debounce Time");

    GroupLayout inputHeadingsPanelLayout = new GroupLayout(inputHeadingsPanel);
    inputHeadingsPanel.setLayout(inputHeadingsPanelLayout);
    inputHeadingsPanelLayout.setHorizontalGroup(
      inputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(inputHeadingsPanelLayout.createSequentialGroup()
        .add(65, 65, 65)
        .add(inverInputLabel)
        .add(20, 20, 20)
        .add(pullupLabel)
        .add(18, 18, 18)
        .add(pullDownLabel)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(debounceLabel)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    inputHeadingsPanelLayout.setVerticalGroup(
      inputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(inputHeadingsPanelLayout.createSequentialGroup()
        .add(inputHeadingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
          .add(pullupLabel)
          .add(debounceLabel)
          .add(inverInputLabel)
          .add(pullDownLabel))
        .addContainerGap())
    );
    outputHeadingsPanel.setPreferredSize(new java.awt.Dimension(300, 10));
    jLabel4.setText("Invert");

    FaultStateLabel.setText("Fault State");

    faultHILoLabel.setText("  1      0");

    openDrainLabel.setText("Drain");

    enableFaultLabel.setText("Enable");

    faultLabel.setText("Fault");

    enableFaultLabel1.setText("Power Up");

    faultLabel1.setText("State Hi");

    openDrainLabel1.setText("Open");

    GroupLayout outputHeadingsPanelLayout = new GroupLayout(outputHeadingsPanel);
    outputHeadingsPanel.setLayout(outputHeadingsPanelLayout);
    outputHeadingsPanelLayout.setHorizontalGroup(
      outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(outputHeadingsPanelLayout.createSequentialGroup()
        .add(70, 70, 70)
        .add(jLabel4)
        .add(22, 22, 22)
        .add(outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(faultLabel1)
          .add(enableFaultLabel1))
        .addPreferredGap(LayoutStyle.RELATED, 37, Short.MAX_VALUE)
        .add(outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
          .add(openDrainLabel1)
          .add(openDrainLabel))
        .addPreferredGap(LayoutStyle.RELATED, 40, Short.MAX_VALUE)
        .add(outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(enableFaultLabel)
          .add(faultLabel))
        .addPreferredGap(LayoutStyle.RELATED, 38, Short.MAX_VALUE)
        .add(outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
          .add(FaultStateLabel)
          .add(faultHILoLabel))
        .add(19, 19, 19))
    );
    outputHeadingsPanelLayout.setVerticalGroup(
      outputHeadingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(outputHeadingsPanelLayout.createSequentialGroup()
        .add(enableFaultLabel1)
        .add(4, 4, 4)
        .add(outputHeadingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel4)
          .add(faultLabel1)))
      .add(outputHeadingsPanelLayout.createSequentialGroup()
        .add(openDrainLabel1)
        .add(4, 4, 4)
        .add(openDrainLabel))
      .add(outputHeadingsPanelLayout.createSequentialGroup()
        .add(enableFaultLabel)
        .add(4, 4, 4)
        .add(faultLabel))
      .add(FaultStateLabel)
      .add(outputHeadingsPanelLayout.createSequentialGroup()
        .add(20, 20, 20)
        .add(faultHILoLabel))
    );
    GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
    mainPanel.setLayout(mainPanelLayout);
    mainPanelLayout.setHorizontalGroup(
      mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(mainPanelLayout.createSequentialGroup()
        .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
          .add(mainPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
              .add(outputHeadingsPanel, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
              .add(inputHeadingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .add(mainPanelLayout.createSequentialGroup()
            .add(29, 29, 29)
            .add(generalPanel, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    mainPanelLayout.setVerticalGroup(
      mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
      .add(mainPanelLayout.createSequentialGroup()
        .add(5, 5, 5)
        .add(generalPanel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
        .add(14, 14, 14)
        .add(inputHeadingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(outputHeadingsPanel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // mainPanel takes default grid constraints and, being added first, lands in the top-left cell
    // above the channel rows that myInit adds from row 1.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 10.0;
    gridBagConstraints.weighty = 10.0;
    bankPanel.add(mainPanel, gridBagConstraints);

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    applyButton.setText("Apply");
    applyButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        applyButtonActionPerformed(evt);
      }
    });

    helpButton.setText("Help");
    helpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        helpButtonActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(bankPanel, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(okButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cancelButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(applyButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(helpButton)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(bankPanel, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(helpButton)
          .add(applyButton)
          .add(cancelButton)
          .add(okButton))
        .addContainerGap())
    );
    // Packs with the widgets built so far; channel rows are added later by myInit, and the new
    // form packs again whenever the mode panels change.
    pack();
  }//GEN-END:initComponents

private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
  // Opens the help document through the main frame using a relative path.
  MainApplication.mainFrame.startPdfReader("Doc\\Help\\IOM Digital IO Config.pdf");
}//GEN-LAST:event_helpButtonActionPerformed

private void applyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
  // Apply saves with the same logic as OK but leaves the dialog open.
  okButton_ActionPerformed();
}//GEN-LAST:event_applyButtonActionPerformed

private void inputRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputRadioButtonActionPerformed
  // The guard avoids rebuilding the layout when the already selected mode's button is clicked
  // again.
  if (selectedMode != inputRadioButton) {
    selectedMode = inputRadioButton;
    setupInputOutputPanel();
  }
}//GEN-LAST:event_inputRadioButtonActionPerformed

private void outputRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputRadioButtonActionPerformed
  if (selectedMode != outputRadioButton) {
    selectedMode = outputRadioButton;
    setupInputOutputPanel();
  }
}//GEN-LAST:event_outputRadioButtonActionPerformed

private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
  // Saves before disposing, so the panels are still intact while their values are read.
  okButton_ActionPerformed();
  dispose();
}//GEN-LAST:event_okButtonActionPerformed

private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
//NEED TO TELL THE PANEL TO UNDO THINGS ( CURRENTLY NEW_DESIGN ONLY)
if(canIoScreen.newDesign) {
	// Only the PWM and quad encoder panels get a chance to undo their changes; input and output
	// settings need nothing, because this dialog writes them only on OK or Apply.
	if (selectedMode == pwmOutputRadioButton) {
		configPWMOutput.handleCancel();
	}
	else if (selectedMode == quadEncoderInputRadioButton) {
		configQuadEncoderInput.handleCancel();
	}
}
  dispose();
}//GEN-LAST:event_cancelButtonActionPerformed

private void pwmOutputRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pwmOutputRadioButtonActionPerformed
	if (selectedMode != pwmOutputRadioButton) {
	  selectedMode = pwmOutputRadioButton;
	  setupInputOutputPanel();
	}
}//GEN-LAST:event_pwmOutputRadioButtonActionPerformed

private void pwmOutputRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_pwmOutputRadioButtonFocusGained
	// Focus alone switches to PWM mode, as a click does.
	if (selectedMode != pwmOutputRadioButton) {
	  selectedMode = pwmOutputRadioButton;
	  setupInputOutputPanel();
	}
}//GEN-LAST:event_pwmOutputRadioButtonFocusGained

private void quadEncoderInputRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quadEncoderInputRadioButtonActionPerformed
	if (selectedMode != quadEncoderInputRadioButton) {
		  selectedMode = quadEncoderInputRadioButton;
		  setupInputOutputPanel();
	}
}//GEN-LAST:event_quadEncoderInputRadioButtonActionPerformed

private void quadEncoderInputRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_quadEncoderInputRadioButtonFocusGained
	// Focus alone switches to quad encoder mode, as a click does.
	if (selectedMode != quadEncoderInputRadioButton) {
		  selectedMode = quadEncoderInputRadioButton;
		  setupInputOutputPanel();
	}
}//GEN-LAST:event_quadEncoderInputRadioButtonFocusGained

private void inputRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_inputRadioButtonFocusGained
	if (selectedMode != inputRadioButton) {
	    selectedMode = inputRadioButton;
	    setupInputOutputPanel();
	  }
}//GEN-LAST:event_inputRadioButtonFocusGained

private void outputRadioButtonFocusGained(FocusEvent evt) {//GEN-FIRST:event_outputRadioButtonFocusGained
	if (selectedMode != outputRadioButton) {
	    selectedMode = outputRadioButton;
	    setupInputOutputPanel();
	  }
}//GEN-LAST:event_outputRadioButtonFocusGained
        /**
         * Declared here but created in initComponents like the other widgets; both constructors
         * set their visibility after it runs.
         */
        private JRadioButton pwmOutputRadioButton;
        private JRadioButton quadEncoderInputRadioButton;

}//CLASS END: ConfigDIOScreen
