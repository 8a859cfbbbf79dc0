/*
 * Shows one bank of eight digital I/O lines of the amplifier in use as a Swing panel: a 0/1 cell
 * per line, the bank value in hex, the current mode, and a row of toggle buttons. Another caller
 * pushes the bank value in through updateStatus, and the mode through setDioMode or setIsInput.
 * Those two mode setters also decide whether the toggle buttons are enabled. A toggle click flips
 * one bit of parameter 37 for this bank. On a virtual amplifier the new value is stored locally
 * and shown at once; otherwise it is sent with sendParameter. The Configure button opens
 * ConfigDIOScreen, and canIoScreen.newDesign picks which constructor is used.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Panel;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DIOBank extends CME2Panel 
{
	/**
	 * Mode codes accepted by setDioMode. Input and output are 0 and 1, while the two special modes
	 * sit apart at 0x200 and 0x201; setDioMode turns any other code into DIO_MODE_INPUT.
	 */
	protected static final short DIO_MODE_INPUT = 0, DIO_MODE_OUTPUT = 1;
	protected static final short DIO_MODE_PWM_OUTPUT = 0x200;
	protected static final short DIO_MODE_QUAD_ENCODER_INPUT = 0x201;
	/**
	 * Map.of builds an immutable map with Short keys. A short argument autoboxes to Short and
	 * finds its entry, but an int argument would box to Integer and never match.
	 */
	protected static final Map<Short,String> dioModeToName = Map.of(
			 DIO_MODE_INPUT,              "Input",
			 DIO_MODE_OUTPUT,             "Output",
			 DIO_MODE_PWM_OUTPUT,         "PWM Output",
			 DIO_MODE_QUAD_ENCODER_INPUT, "Quad Enc. Input"
			 );
	
	/**
	 * Indexed by a line's bit value, so 0 shows "0" and 1 shows "1".
	 */
	private static final String[] ioStateText = {"0", "1"};
    /**
     * Paired with ioStateText by the same index: pale yellow for a 0 line, cyan for a 1 line.
     */
    private static final Color[] stateColors = {new Color(255, 255, 132), Color.cyan};

    /**
     * Owning screen. Its newDesign flag selects the configuration dialog, and it is passed to that
     * dialog.
     */
    private final CanIoScreen canIoScreen;
    /**
     * Bit i of the bank value is shown in element i, so status1 holds bit 0 and status8 holds bit
     * 7.
     */
    private final JLabel[] inputStates;
    private final short m_bankNum;
    /**
     * Mode flag for the older configuration path. It is set only by setIsInput and read only when
     * opening the older dialog.
     */
    private boolean m_isInput = true;
 	/**
 	 * Always one of the four mode codes after setDioMode, because unknown or unavailable modes are
 	 * replaced by DIO_MODE_INPUT.
 	 */
 	private short dioMode;  // digital io mode
	// mode as it was when the configuration dialog was opened
 	protected short savedDioMode;

	/**
	 * Returns the display name for a code, or "Unknown" for codes outside the map; for example, 2
	 * gives "Unknown".
	 */
	protected static String getModeName(short mode)
	{
		return dioModeToName.containsKey(mode) ? dioModeToName.get(mode) : "Unknown";
	}
    
    /**
     * initComponents must run first, because the inputStates array and the bank border refer to
     * components it creates and would otherwise hold nulls. The generic "Bank" title set there is
     * replaced by the name for this bank number.
     */
    public DIOBank(CanIoScreen ioScreen, short bankNumber) {
        initComponents();
        canIoScreen = ioScreen;
        inputStates = new JLabel[] {status1, status2, status3, status4, status5, status6, status7, status8};
        m_bankNum = bankNumber;
        bankPanel.setBorder (BorderFactory.createTitledBorder (IoModuleConstants.getBankName(m_bankNum)));
    }

    public void updateStatus(int statusVal) {    	
        for (int i = 0; i < inputStates.length; i++) 
        {
            int signalIndex = (statusVal & IoModuleConstants.inputLineMasks[i]) >> i;
            inputStates[i].setText(ioStateText[signalIndex]);
            inputStates[i].setBackground(stateColors[signalIndex]);
        }
        hexValLabel.setText(String.format("0x%s",Integer.toHexString(statusVal)));
    }

	/**
	 * The requested mode is stored first, then checked against what this bank supports. Only plain
	 * output enables the toggle buttons; PWM output leaves them disabled. The label is then taken
	 * from dioModeToName, which always has an entry because the switch leaves dioMode on a known
	 * code.
	 */
	protected void setDioMode (short mode)
	{
		dioMode = mode;
		
		// fall back to input when the mode is unknown or not available on this bank
		switch(dioMode)
		{
		// Input and output are kept without asking the amplifier about bank support.
		case DIO_MODE_INPUT:
		case DIO_MODE_OUTPUT:
			break;
		
		case DIO_MODE_PWM_OUTPUT:
			// Support is asked per bank of the amplifier currently in use. If PWM output is
			// unsupported on this bank, input is used instead.
			if (!MainApplication.progMgr.ampInUse.features.isPwmOutputModeAvailable(m_bankNum))
			{
				dioMode = DIO_MODE_INPUT;
			}
			break;
			
		case DIO_MODE_QUAD_ENCODER_INPUT:
			// Same per-bank check as for PWM output, here for quadrature encoder input.
			if (!MainApplication.progMgr.ampInUse.features.isQuadEncoderInputModeAvailable(m_bankNum))
			{
				dioMode = DIO_MODE_INPUT;
			}
			break;
			
		// Any other code falls back to input; for example, 5 or 0x202 both end up as
		// DIO_MODE_INPUT.
		default:
			dioMode = DIO_MODE_INPUT;
			break;
		}
		
		enableToggleButtons(dioMode == DIO_MODE_OUTPUT);
		
		inputOutputLabel.setText(dioModeToName.get(dioMode));
	}
    
    /**
     * Older mode path. It records a plain input/output choice in m_isInput and leaves dioMode
     * untouched. The two label strings match the names dioModeToName uses for codes 0 and 1.
     */
    public void setIsInput(boolean isInput) {
        m_isInput = isInput;
        enableToggleButtons(!isInput);
        inputOutputLabel.setText(isInput ? "Input" : "Output");
    }
    
    /**
     * The "Toggle" caption is greyed along with the eight buttons, so the whole row reads as
     * unavailable together.
     */
    private void enableToggleButtons(boolean enabled) {
        toggleButton1.setEnabled(enabled);
        toggleButton2.setEnabled(enabled);
        toggleButton3.setEnabled(enabled);
        toggleButton4.setEnabled(enabled);
        toggleButton5.setEnabled(enabled);
        toggleButton6.setEnabled(enabled);
        toggleButton7.setEnabled(enabled);
        toggleButton8.setEnabled(enabled);
        toggleLabel.setEnabled(enabled);
    }
    
    /**
     * Reads this bank's local value of parameter 37 as a decimal string and flips one bit with
     * XOR. For example, "5" with bit 1 gives 5 ^ 2 = 7, and with bit 0 it gives 4.
     * Integer.parseInt throws NumberFormatException if the stored text is not a decimal integer.
     * Only the virtual-amplifier path refreshes the display here.
     */
    private void toggleActionPerformed(int bitNumber) {
        Amplifier amp = MainApplication.progMgr.ampInUse;

        int val =  Integer.parseInt(amp.getParameterLocalValue((short) 37, (int) m_bankNum, (short)0)) ^ (1 << bitNumber);
        String sVal = Integer.toString(val);

        // A virtual amplifier keeps the value locally, so updateStatus is called directly to show
        // the new bits; a real one gets the value through sendParameter.
        if (amp.isAmpVirtual()) {
            amp.setParameterLocalValue((short) 37, sVal, (int) m_bankNum);
            updateStatus(val);
        } else {
            sendParameter((short) 37, sVal, (short) 0, m_bankNum);
        }
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Builds all widgets and nests three GroupLayouts: the state grid inside bank1StatePanel,
		// that grid plus the hex readout and Configure button inside bankPanel, and bankPanel
		// filling this panel.
		IObuttonGroup = new ButtonGroup();
		bankPanel = new JPanel();
		hexLabel = new JLabel();
		bank1StatePanel = new JPanel();
			Status1Label = new JLabel();
			status2Label = new JLabel();
			status3Label = new JLabel();
			status4Label = new JLabel();
			status5Label = new JLabel();
			status6Label = new JLabel();
			status7Label = new JLabel();
			status8Label = new JLabel();
			status1 = new JLabel();
			status2 = new JLabel();
			status3 = new JLabel();
			status4 = new JLabel();
			status5 = new JLabel();
			status6 = new JLabel();
			status7 = new JLabel();
			status8 = new JLabel();
			stateLabel = new JLabel();
			toggleLabel = new JLabel();
			toggleButton1 = new JButton();
			toggleButton2 = new JButton();
			toggleButton3 = new JButton();
			toggleButton4 = new JButton();
			toggleButton5 = new JButton();
			toggleButton6 = new JButton();
			toggleButton7 = new JButton();
			toggleButton8 = new JButton();
			inputOutputLabel = new JLabel();
		configButton = new JButton();
		hexValLabel = new JLabel();

		// Placeholder title; the constructor replaces it with the bank name.
		bankPanel.setBorder(BorderFactory.createTitledBorder("Bank"));

		hexLabel.setText("Hex Value");

		bank1StatePanel.setBorder(BorderFactory.createEtchedBorder());
		Status1Label.setHorizontalAlignment(SwingConstants.CENTER);
		// The header row labels the columns with bit numbers 0 to 7, one above each state cell.
		Status1Label.setText("0");

		status2Label.setHorizontalAlignment(SwingConstants.CENTER);
		status2Label.setText("1");
		status2Label.setHorizontalTextPosition(SwingConstants.CENTER);

		status3Label.setHorizontalAlignment(SwingConstants.CENTER);
		status3Label.setText("2");

		status4Label.setHorizontalAlignment(SwingConstants.CENTER);
		status4Label.setText("3");

		status5Label.setHorizontalAlignment(SwingConstants.CENTER);
		status5Label.setText("4");

		status6Label.setHorizontalAlignment(SwingConstants.CENTER);
		status6Label.setText("5");

		status7Label.setHorizontalAlignment(SwingConstants.CENTER);
		status7Label.setText("6");

		status8Label.setHorizontalAlignment(SwingConstants.CENTER);
		status8Label.setText("7");

		// "X" marks a cell that updateStatus has not yet filled. setOpaque(true) is needed so the
		// background colours chosen there are actually painted.
		status1.setHorizontalAlignment(SwingConstants.CENTER);
		status1.setText("X");
		// Only the first three cells set fixed 14x14 sizes here; the horizontal layout below gives
		// every cell a width of 14.
		status1.setMaximumSize(new Dimension(14, 14));
		status1.setMinimumSize(new Dimension(14, 14));
		status1.setOpaque(true);
		status1.setPreferredSize(new Dimension(14, 14));

		status2.setHorizontalAlignment(SwingConstants.CENTER);
		status2.setText("X");
		status2.setMaximumSize(new Dimension(14, 14));
		status2.setMinimumSize(new Dimension(14, 14));
		status2.setOpaque(true);
		status2.setPreferredSize(new Dimension(14, 14));

		status3.setHorizontalAlignment(SwingConstants.CENTER);
		status3.setText("X");
		status3.setMaximumSize(new Dimension(14, 14));
		status3.setMinimumSize(new Dimension(14, 14));
		status3.setOpaque(true);
		status3.setPreferredSize(new Dimension(14, 14));

		status4.setHorizontalAlignment(SwingConstants.CENTER);
		status4.setText("X");
		status4.setOpaque(true);

		status5.setHorizontalAlignment(SwingConstants.CENTER);
		status5.setText("X");
		status5.setOpaque(true);

		status6.setHorizontalAlignment(SwingConstants.CENTER);
		status6.setText("X");
		status6.setOpaque(true);

		status7.setHorizontalAlignment(SwingConstants.CENTER);
		status7.setText("X");
		status7.setOpaque(true);

		status8.setHorizontalAlignment(SwingConstants.CENTER);
		status8.setText("X");
		status8.setHorizontalTextPosition(SwingConstants.CENTER);
		status8.setOpaque(true);

		stateLabel.setText("State");

		toggleLabel.setText("Toggle");

		toggleButton1.setMaximumSize(new Dimension(15, 15));
		toggleButton1.setMinimumSize(new Dimension(15, 15));
		toggleButton1.setPreferredSize(new Dimension(15, 15));
		// Each button forwards to its own handler, which passes a bit index one less than the
		// button number, so toggleButton1 flips bit 0.
		toggleButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton1ActionPerformed(evt);
			}
		});

		toggleButton2.setMaximumSize(new Dimension(15, 15));
		toggleButton2.setMinimumSize(new Dimension(15, 15));
		toggleButton2.setPreferredSize(new Dimension(15, 15));
		toggleButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton2ActionPerformed(evt);
			}
		});

		toggleButton3.setMaximumSize(new Dimension(15, 15));
		toggleButton3.setMinimumSize(new Dimension(15, 15));
		toggleButton3.setPreferredSize(new Dimension(15, 15));
		toggleButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton3ActionPerformed(evt);
			}
		});

		toggleButton4.setMaximumSize(new Dimension(15, 15));
		toggleButton4.setMinimumSize(new Dimension(15, 15));
		toggleButton4.setPreferredSize(new Dimension(15, 15));
		toggleButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton4ActionPerformed(evt);
			}
		});

		toggleButton5.setMaximumSize(new Dimension(15, 15));
		toggleButton5.setMinimumSize(new Dimension(15, 15));
		toggleButton5.setPreferredSize(new Dimension(15, 15));
		toggleButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton5ActionPerformed(evt);
			}
		});

		toggleButton6.setMaximumSize(new Dimension(15, 15));
		toggleButton6.setMinimumSize(new Dimension(15, 15));
		toggleButton6.setPreferredSize(new Dimension(15, 15));
		toggleButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton6ActionPerformed(evt);
			}
		});

		toggleButton7.setMaximumSize(new Dimension(15, 15));
		toggleButton7.setMinimumSize(new Dimension(15, 15));
		toggleButton7.setPreferredSize(new Dimension(15, 15));
		toggleButton7.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton7ActionPerformed(evt);
			}
		});

		toggleButton8.setMaximumSize(new Dimension(15, 15));
		toggleButton8.setMinimumSize(new Dimension(15, 15));
		toggleButton8.setPreferredSize(new Dimension(15, 15));
		toggleButton8.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				toggleButton8ActionPerformed(evt);
			}
		});

		// The "Output" text here is only the initial text; setDioMode or setIsInput overwrites it.
		inputOutputLabel.setBackground(Color.white);
		inputOutputLabel.setHorizontalAlignment(SwingConstants.LEFT);
		inputOutputLabel.setText("Output");
		inputOutputLabel.setMaximumSize(new Dimension(44, 16));
		inputOutputLabel.setMinimumSize(new Dimension(44, 16));
		inputOutputLabel.setOpaque(true);
		inputOutputLabel.setPreferredSize(new Dimension(44, 16));

		GroupLayout bank1StatePanelLayout = new GroupLayout(bank1StatePanel);
		bank1StatePanel.setLayout(bank1StatePanelLayout);
		// Columns are added from bit 7 down to bit 0, so the most significant bit sits leftmost
		// and the row reads in the same order as the hex value.
		bank1StatePanelLayout.setHorizontalGroup(
			bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(bank1StatePanelLayout.createSequentialGroup()
				.addContainerGap()
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(stateLabel)
					.add(toggleLabel)
					.add(inputOutputLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status8Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status8, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status7Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status7, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status6Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(toggleButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(status5, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status5Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status4Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status3Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(status2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status2Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(8, 8, 8)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(Status1Label, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(status1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
					.add(toggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		// Vertically, the grid stacks three rows: bit numbers, state cells, and toggle buttons.
		// The mode label and the "State" and "Toggle" captions form a parallel column on the left.
		bank1StatePanelLayout.setVerticalGroup(
			bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(bank1StatePanelLayout.createSequentialGroup()
				.add(4, 4, 4)
				.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
					.add(bank1StatePanelLayout.createSequentialGroup()
						.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
							.add(status8Label)
							.add(status7Label)
							.add(status6Label)
							.add(status5Label)
							.add(status4Label)
							.add(status3Label)
							.add(status2Label)
							.add(Status1Label))
						.add(2, 2, 2)
						.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
							.add(status8)
							.add(status7)
							.add(status6)
							.add(status5)
							.add(status4)
							.add(status3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(status2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(status1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(4, 4, 4)
						.add(bank1StatePanelLayout.createParallelGroup(GroupLayout.LEADING)
							.add(toggleButton8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.add(toggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.add(bank1StatePanelLayout.createSequentialGroup()
						.add(inputOutputLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(1, 1, 1)
						.add(stateLabel)
						.add(4, 4, 4)
						.add(toggleLabel)))
				.add(10, 10, 10))
		);

		// Alt plus '0' activates the Configure button.
		configButton.setMnemonic('0');
		configButton.setText("Configure");
		configButton.setToolTipText("Set bank input output configurations.");
		configButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				configButtonActionPerformed(evt);
			}
		});

		hexValLabel.setBackground(new Color(0, 0, 0));
		hexValLabel.setForeground(new Color(0, 204, 0));
		hexValLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Placeholder text until the first updateStatus call.
		hexValLabel.setText("0XFF");
		hexValLabel.setOpaque(true);

		// The state grid takes the stretchable width, and the hex readout and Configure button
		// stack on the right.
		GroupLayout bankPanelLayout = new GroupLayout(bankPanel);
		bankPanel.setLayout(bankPanelLayout);
		bankPanelLayout.setHorizontalGroup(
			bankPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(bankPanelLayout.createSequentialGroup()
				.add(2, 2, 2)
				.add(bank1StatePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(18, 18, 18)
				.add(bankPanelLayout.createParallelGroup(GroupLayout.TRAILING)
					.add(bankPanelLayout.createSequentialGroup()
						.add(bankPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
							.add(GroupLayout.LEADING, hexValLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, hexLabel))
						.add(17, 17, 17))
					.add(configButton))
				.addContainerGap())
		);
		bankPanelLayout.setVerticalGroup(
			bankPanelLayout.createParallelGroup(GroupLayout.LEADING)
			.add(bank1StatePanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.add(bankPanelLayout.createSequentialGroup()
				.add(hexLabel)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(hexValLabel)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(configButton))
		);

		// The outer layout lets bankPanel fill this component, with a container gap on the right
		// only.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(bankPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(bankPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

    /**
     * In the new design, the current mode is copied to savedDioMode and also passed to the dialog.
     * The older design passes m_isInput and a fixed true instead. Both paths open the dialog with
     * show().
     */
    private void configButtonActionPerformed(ActionEvent evt) {        
     	// new dialog for the new design
        if(canIoScreen.newDesign)
        {
        	savedDioMode = dioMode;
            new ConfigDIOScreen(canIoScreen, m_bankNum, dioMode).show();
        }
        else
        {
            ConfigDIOScreen configDIO = new ConfigDIOScreen(canIoScreen, true, m_bankNum, m_isInput);
            configDIO.show();
        }
    }

    /**
     * Button 8 controls bit 7, the leftmost column; the handlers below step down to button 1 and
     * bit 0.
     */
    private void toggleButton8ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(7);
    }

    private void toggleButton7ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(6);
    }

    private void toggleButton6ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(5);
    }

    private void toggleButton5ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(4);
    }

    private void toggleButton4ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(3);
    }

    private void toggleButton3ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(2);
    }

    private void toggleButton2ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(1);
    }

    private void toggleButton1ActionPerformed(ActionEvent evt) {
        toggleActionPerformed(0);
    }


// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
	private ButtonGroup IObuttonGroup;
	private JLabel Status1Label;
	private JPanel bank1StatePanel;
	private JPanel bankPanel;
	private JButton configButton;
	private JLabel hexLabel;
	private JLabel hexValLabel;
	private JLabel inputOutputLabel;
	private JLabel stateLabel;
	/**
	 * State cells status1 to status8 show bits 0 to 7 in order, as collected into inputStates. The
	 * matching StatusNLabel and statusNLabel fields hold the bit-number headers.
	 */
	private JLabel status1;
	private JLabel status2;
	private JLabel status2Label;
	private JLabel status3;
	private JLabel status3Label;
	private JLabel status4;
	private JLabel status4Label;
	private JLabel status5;
	private JLabel status5Label;
	private JLabel status6;
	private JLabel status6Label;
	private JLabel status7;
	private JLabel status7Label;
	private JLabel status8;
	private JLabel status8Label;
	private JButton toggleButton1;
	private JButton toggleButton2;
	private JButton toggleButton3;
	private JButton toggleButton4;
	private JButton toggleButton5;
	private JButton toggleButton6;
	private JButton toggleButton7;
	private JButton toggleButton8;
	private JLabel toggleLabel;
	// End of variables declaration//GEN-END:variables
}
