/*
 * Shows a window of live input and output line states for the amp in use, with one small coloured
 * cell per line under its number. Opening the window registers observers, starts a 200 ms Swing
 * timer and blanks every cell to "X". On each tick, if no earlier poll is pending, the timer
 * requests the output pin configurations, the IO line state parameter and parameter 171. Completed
 * reads reach handleCommandComplete, which sends parameter 166 or 348 to the input cells and 171
 * to the output cells, decoding one bit per line through the DiscreteIO mask tables. The
 * okToSendTimerCmd flag, shared by the timer and the completion and failure handlers, lets a new
 * round start only after the read of 171 finishes, and closing the window stops the timer and
 * removes the observers.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ioLineStates extends CME2Frame 
{
    /**
     * The timer ticks five times a second, but a tick only sends requests once the previous
     * round's read of parameter 171 has completed or failed, so the real poll rate can be lower.
     */
    private static final int STATUS_TIMER_RATE = 200; // in milliseconds
    
    /**
     * Number captions for the 26 input columns; jbInit sets their text and font once and nothing
     * changes them afterwards.
     */
    JLabel in1Label = new JLabel();
    JLabel in2Label = new JLabel();
    JLabel in3Label = new JLabel();
    JLabel in4Label = new JLabel();
    JLabel in5Label = new JLabel();
    JLabel in6Label = new JLabel();
    JLabel in7Label = new JLabel();
    JLabel in8Label = new JLabel();
    JLabel in9Label = new JLabel();
    JLabel in10Label = new JLabel();
    JLabel in11Label = new JLabel();
    JLabel in12Label = new JLabel();
    JLabel in13Label = new JLabel();
    JLabel in14Label = new JLabel();
    JLabel in15Label = new JLabel();
    JLabel in16Label = new JLabel();
    JLabel in17Label = new JLabel();
    JLabel in18Label = new JLabel();
    JLabel in19Label = new JLabel();
    JLabel in20Label = new JLabel();
    JLabel in21Label = new JLabel();
    JLabel in22Label = new JLabel();
    JLabel in23Label = new JLabel();
    JLabel in24Label = new JLabel();
    JLabel in25Label = new JLabel();
    JLabel in26Label = new JLabel();
    /**
     * Cells that show each input's decoded level. The inputStates array lists them in line order,
     * so index ii is input ii+1, and the update methods write to them only through that array.
     */
    JLabel in1State = new JLabel();             
    JLabel in2State = new JLabel();
    JLabel in3State = new JLabel();          
    JLabel in4State = new JLabel();          
    JLabel in5State = new JLabel();
    JLabel in6State = new JLabel();           
    JLabel in7State = new JLabel();
    JLabel in8State = new JLabel();           
    JLabel in9State = new JLabel();
    JLabel in10State = new JLabel();
    JLabel in11State = new JLabel();
    JLabel in12State = new JLabel();
    JLabel in13State = new JLabel();
    JLabel in14State = new JLabel();
    JLabel in15State = new JLabel();
    JLabel in16State = new JLabel();
    JLabel in17State = new JLabel();
    JLabel in18State = new JLabel();
    JLabel in19State = new JLabel();
    JLabel in20State = new JLabel();
    JLabel in21State = new JLabel();
    JLabel in22State = new JLabel();
    JLabel in23State = new JLabel();
    JLabel in24State = new JLabel();
    JLabel in25State = new JLabel();
    JLabel in26State = new JLabel();
    
    // Used in updating input states
    JLabel []inputStates = {
                            in1State   ,in2State     ,in3State   , in4State, 
                            in5State   ,in6State     ,in7State   , in8State,
                            in9State   ,in10State    ,in11State  , in12State,
                            in13State  ,in14State    ,in15State  , in16State,
                            in17State  ,in18State    ,in19State  , in20State,
                            in21State  ,in22State    ,in23State  , in24State,
                            in25State  ,in26State
                            };
    
    /**
     * Index 0 is the colour for "Lo", a light yellow given as RGB, and index 1 is cyan for "Hi".
     * The decoded signal value is used as the index here, the same index used for ioStateText.
     */
    Color[] stateColors = {new Color(0xFF,0xFF,0x84),Color.cyan};
    /**
     * The same two colours in swapped order. It is used with ioInvertedHiLOStateText so cyan still
     * goes with the text "Hi" and yellow with "Lo": signal index 0 shows "Hi" on cyan.
     */
    Color[] invetedStateColors = {Color.cyan,new Color(0xFF,0xFF,0x84)};
    
    /**
     * Number captions for the 12 output columns.
     */
    JLabel out1Label = new JLabel();
    JLabel out2Label = new JLabel();
    JLabel out3Label = new JLabel();
    JLabel out4Label = new JLabel();
    JLabel out5Label = new JLabel();
    JLabel out6Label = new JLabel();
    JLabel out7Label = new JLabel();
    JLabel out8Label = new JLabel();
    JLabel out9Label = new JLabel();
    JLabel out10Label = new JLabel();
    JLabel out11Label = new JLabel();
    JLabel out12Label = new JLabel();
    /**
     * Output cells. outputStates lists them in line order and has the same length, 12, as
     * outputConfig, so outputParamIds may have at most 12 entries.
     */
    JLabel out1State = new JLabel();    
    JLabel out2State = new JLabel();
    JLabel out3State = new JLabel();
    JLabel out4State = new JLabel();
    JLabel out5State = new JLabel();
    JLabel out6State = new JLabel();
    JLabel out7State = new JLabel();
    JLabel out8State = new JLabel();
    JLabel out9State = new JLabel();
    JLabel out10State = new JLabel();
    JLabel out11State = new JLabel();
    JLabel out12State = new JLabel();
    
    /**
     * Index ii is output ii+1. updateOutputStates walks this array only up to
     * outputParamIds.length, so any extra cells keep the "X" set by initStates.
     */
    JLabel []outputStates = {out1State,out2State,out3State,out4State,out5State,out6State,
    				    out7State,out8State,out9State,out10State,out11State,out12State};
   
    /**
     * These are the two values getSignalIndex returns. They also index the two-entry text and
     * colour arrays, so they must stay 0 and 1.
     */
    private final int INDX_STATE_LO = 0;
    private final int INDX_STATE_HI = 1;
    
    /**
     * Indexed by signal value: 0 gives "Lo" and 1 gives "Hi". It is used for plain outputs and for
     * every input cell.
     */
    private final String[] ioStateText = { "Lo", "Hi" };
    /**
     * Used for outputs that the features object reports as Hi/Lo inverted: value 0 shows "Hi" and
     * value 1 shows "Lo".
     */
    private final String[] ioInvertedHiLOStateText = { "Hi", "Lo" };
    /**
     * Used for opto outputs: value 0 shows "On" and value 1 shows "Off", both painted with
     * stateColors.
     */
    private final String[] ioOptoText  = { "On" , "Off"};
    
    /**
     * Filled in show from the amp's features. The timer loop and updateOutputStates both walk this
     * array, so it must be set before the first tick runs.
     */
    private short[] outputParamIds;
    /**
     * Also filled in show. Its length sets how many input cells the updates write, and it must not
     * be longer than the 26 cells in inputStates.
     */
    private short[] inputParamIds;
    /**
     * Holds one pin configuration per output cell. Each entry starts as a default OutputPin until
     * the timer replaces entry ii with the locally held value of outputParamIds[ii].
     * getSignalIndex reads getActive() from these entries to decide active-high or active-low.
     */
    private OutputPin[] outputConfig = { new OutputPin() , new OutputPin(), new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() , new OutputPin() };

    /**
     * Holds the output caption and state grid, in column 1 of the content pane to the right of
     * inputsPanel.
     */
    JPanel outputsPanel = new JPanel();
    JPanel inputsPanel = new JPanel();

    Border border2;
    TitledBorder titledBorder2;
    Border border4;
    TitledBorder titledBorder4;

    /**
     * gridBagLayout1 lays out the content pane, gridBagLayout2 the outputs panel and
     * gridBagLayout3 the inputs panel.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    
    /**
     * Set in show to 0 or 1 from the amp type. It is added to each input cell index before that
     * index picks a mask from DiscreteIO.inputLineMasks and a shift count, so with 1, cell 0 reads
     * mask and shift position 1.
     */
    private int junusInputCompensation;

    //Construct the frame
    public ioLineStates() {
    // Created here and left idle. Polling is switched on and off later through startMonitorTimer
    // and stopMonitorTimer in show, dispose, commErrorOccurred and refreshScreen.
    m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE , new MonitorTimerListener());
	// getTitle also returns this text.
	screenName = "I/O Line States";
	try {
	    jbInit();
	}
	catch(Exception e) {
	    // Any exception while building the components is only printed, so construction still
	    // returns a frame, possibly with its layout partly built.
	    e.printStackTrace();
	}
    }
    
    //Component initialization
    protected void jbInit() throws Exception  
    {
        // The base-class set-up runs first, so the settings below are applied on top of it.
        super.jbInit();
        // Closing the window calls the dispose override, which stops the monitor timer and removes
        // the observers that show registered.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Two separate etched borders with the same colours, one titled "Inputs" and one titled
        // "Outputs".
        border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border2,"Inputs");
        border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder4 = new TitledBorder(border4,"Outputs");
        getContentPane().setLayout(gridBagLayout1);
        inputsPanel.setLayout(gridBagLayout3);
        inputsPanel.setBorder(titledBorder2);
        // Minimum and preferred size are the same, so the panel is laid out at 420 by 62 whichever
        // of the two GridBagLayout uses.
        inputsPanel.setMinimumSize(new Dimension(420, 62));
        inputsPanel.setPreferredSize(new Dimension(420, 62));
        // Every caption uses bold 11-point Dialog and shows the 1-based line number.
        in1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in1Label.setText("1");
        in2Label.setText("2");
        in2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in3Label.setText("3");
        in3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in4Label.setText("4");
        in4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in5Label.setText("5");
        in5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in6Label.setText("6");
        in6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in7Label.setText("7");
        in7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in8Label.setText("8");
        in8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in9Label.setText("9");
        in9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in10Label.setText("10");
        in10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in11Label.setText("11");
        in11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in12Label.setText("12");
        in13Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in13Label.setText("13");
        in14Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in14Label.setText("14");
        in15Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in15Label.setText("15");
        in16Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in16Label.setText("16");
        in17Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in17Label.setText("17");
        in18Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in18Label.setText("18");
        in19Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in19Label.setText("19");
        in20Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in20Label.setText("20");
        in21Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in21Label.setText("21");
        in22Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in22Label.setText("22");
        in23Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in23Label.setText("23");
        in24Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in24Label.setText("24");
        in25Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in25Label.setText("25");
        in26Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        in26Label.setText("26");

        // Each input cell is a fixed 15 by 15 label. It is opaque because a JLabel only paints its
        // background, the state colour, when opaque.
        in1State.setMaximumSize(new Dimension(15, 15));
        in1State.setMinimumSize(new Dimension(15, 15));
        in1State.setOpaque(true);
        in1State.setPreferredSize(new Dimension(15, 15));
        in1State.setHorizontalAlignment(SwingConstants.CENTER);
        // The "Lo" text set here is replaced by "X" in initStates when show opens the window, and
        // by a decoded state once readings arrive.
        in1State.setText("Lo");
        in2State.setText("Lo");
        in2State.setOpaque(true);
        in2State.setPreferredSize(new Dimension(15, 15));
        in2State.setHorizontalAlignment(SwingConstants.CENTER);
        in2State.setMaximumSize(new Dimension(15, 15));
        in2State.setMinimumSize(new Dimension(15, 15));
        in3State.setText("Lo");
        in3State.setOpaque(true);
        in3State.setPreferredSize(new Dimension(15, 15));
        in3State.setHorizontalAlignment(SwingConstants.CENTER);
        in3State.setMaximumSize(new Dimension(15, 15));
        in3State.setMinimumSize(new Dimension(15, 15));
        in4State.setText("Lo");
        in4State.setOpaque(true);
        in4State.setPreferredSize(new Dimension(15, 15));
        in4State.setHorizontalAlignment(SwingConstants.CENTER);
        in4State.setMaximumSize(new Dimension(15, 15));
        in4State.setMinimumSize(new Dimension(15, 15));
        in5State.setText("Lo");
        in5State.setOpaque(true);
        in5State.setPreferredSize(new Dimension(15, 15));
        in5State.setHorizontalAlignment(SwingConstants.CENTER);
        in5State.setMaximumSize(new Dimension(15, 15));
        in5State.setMinimumSize(new Dimension(15, 15));
        in6State.setText("Lo");
        in6State.setOpaque(true);
        in6State.setPreferredSize(new Dimension(15, 15));
        in6State.setHorizontalAlignment(SwingConstants.CENTER);
        in6State.setMaximumSize(new Dimension(15, 15));
        in6State.setMinimumSize(new Dimension(15, 15));
        in7State.setText("Lo");
        in7State.setOpaque(true);
        in7State.setPreferredSize(new Dimension(15, 15));
        in7State.setHorizontalAlignment(SwingConstants.CENTER);
        in7State.setMaximumSize(new Dimension(15, 15));
        in7State.setMinimumSize(new Dimension(15, 15));
        in8State.setText("Lo");
        in8State.setOpaque(true);
        in8State.setPreferredSize(new Dimension(15, 15));
        in8State.setHorizontalAlignment(SwingConstants.CENTER);
        in8State.setMaximumSize(new Dimension(15, 15));
        in8State.setMinimumSize(new Dimension(15, 15));
        in9State.setText("Lo");
        in9State.setOpaque(true);
        in9State.setPreferredSize(new Dimension(15, 15));
        in9State.setHorizontalAlignment(SwingConstants.CENTER);
        in9State.setMaximumSize(new Dimension(15, 15));
        in9State.setMinimumSize(new Dimension(15, 15));
        in10State.setText("Lo");
        in10State.setOpaque(true);
        in10State.setPreferredSize(new Dimension(15, 15));
        in10State.setHorizontalAlignment(SwingConstants.CENTER);
        in10State.setMaximumSize(new Dimension(15, 15));
        in10State.setMinimumSize(new Dimension(15, 15));
        in11State.setText("Lo");
        in11State.setOpaque(true);
        in11State.setPreferredSize(new Dimension(15, 15));
        in11State.setHorizontalAlignment(SwingConstants.CENTER);
        in11State.setMaximumSize(new Dimension(15, 15));
        in11State.setMinimumSize(new Dimension(15, 15));
        in12State.setText("Lo");
        in12State.setOpaque(true);
        in12State.setPreferredSize(new Dimension(15, 15));
        in12State.setHorizontalAlignment(SwingConstants.CENTER);
        in12State.setMaximumSize(new Dimension(15, 15));
        in12State.setMinimumSize(new Dimension(15, 15));
        in13State.setText("Lo");
        in13State.setOpaque(true);
        in13State.setPreferredSize(new Dimension(15, 15));
        in13State.setHorizontalAlignment(SwingConstants.CENTER);
        in13State.setMaximumSize(new Dimension(15, 15));
        in13State.setMinimumSize(new Dimension(15, 15));
        in14State.setText("Lo");
        in14State.setOpaque(true);
        in14State.setPreferredSize(new Dimension(15, 15));
        in14State.setHorizontalAlignment(SwingConstants.CENTER);
        in14State.setMaximumSize(new Dimension(15, 15));
        in14State.setMinimumSize(new Dimension(15, 15));
        in15State.setText("Lo");
        in15State.setOpaque(true);
        in15State.setPreferredSize(new Dimension(15, 15));
        in15State.setHorizontalAlignment(SwingConstants.CENTER);
        in15State.setMaximumSize(new Dimension(15, 15));
        in15State.setMinimumSize(new Dimension(15, 15));
        in16State.setText("Lo");
        in16State.setOpaque(true);
        in16State.setPreferredSize(new Dimension(15, 15));
        in16State.setHorizontalAlignment(SwingConstants.CENTER);
        in16State.setMaximumSize(new Dimension(15, 15));
        in16State.setMinimumSize(new Dimension(15, 15));
        in17State.setText("Lo");
        in17State.setOpaque(true);
        in17State.setPreferredSize(new Dimension(15, 15));
        in17State.setHorizontalAlignment(SwingConstants.CENTER);
        in17State.setMaximumSize(new Dimension(15, 15));
        in17State.setMinimumSize(new Dimension(15, 15));
        in18State.setText("Lo");
        in18State.setOpaque(true);
        in18State.setPreferredSize(new Dimension(15, 15));
        in18State.setHorizontalAlignment(SwingConstants.CENTER);
        in18State.setMaximumSize(new Dimension(15, 15));
        in18State.setMinimumSize(new Dimension(15, 15));
        in19State.setText("Lo");
        in19State.setOpaque(true);
        in19State.setPreferredSize(new Dimension(15, 15));
        in19State.setHorizontalAlignment(SwingConstants.CENTER);
        in19State.setMaximumSize(new Dimension(15, 15));
        in19State.setMinimumSize(new Dimension(15, 15));
        in20State.setText("Lo");
        in20State.setOpaque(true);
        in20State.setPreferredSize(new Dimension(15, 15));
        in20State.setHorizontalAlignment(SwingConstants.CENTER);
        in20State.setMaximumSize(new Dimension(15, 15));
        in20State.setMinimumSize(new Dimension(15, 15));
        in21State.setText("Lo");
        in21State.setOpaque(true);
        in21State.setPreferredSize(new Dimension(15, 15));
        in21State.setHorizontalAlignment(SwingConstants.CENTER);
        in21State.setMaximumSize(new Dimension(15, 15));
        in21State.setMinimumSize(new Dimension(15, 15));
        in22State.setText("Lo");
        in22State.setOpaque(true);
        in22State.setPreferredSize(new Dimension(15, 15));
        in22State.setHorizontalAlignment(SwingConstants.CENTER);
        in22State.setMaximumSize(new Dimension(15, 15));
        in22State.setMinimumSize(new Dimension(15, 15));
        in23State.setText("Lo");
        in23State.setOpaque(true);
        in23State.setPreferredSize(new Dimension(15, 15));
        in23State.setHorizontalAlignment(SwingConstants.CENTER);
        in23State.setMaximumSize(new Dimension(15, 15));
        in23State.setMinimumSize(new Dimension(15, 15));
        in24State.setText("Lo");
        in24State.setOpaque(true);
        in24State.setPreferredSize(new Dimension(15, 15));
        in24State.setHorizontalAlignment(SwingConstants.CENTER);
        in24State.setMaximumSize(new Dimension(15, 15));
        in24State.setMinimumSize(new Dimension(15, 15));
        in25State.setText("Lo");
        in25State.setOpaque(true);
        in25State.setPreferredSize(new Dimension(15, 15));
        in25State.setHorizontalAlignment(SwingConstants.CENTER);
        in25State.setMaximumSize(new Dimension(15, 15));
        in25State.setMinimumSize(new Dimension(15, 15));
        in26State.setText("Lo");
        in26State.setOpaque(true);
        in26State.setPreferredSize(new Dimension(15, 15));
        in26State.setHorizontalAlignment(SwingConstants.CENTER);
        in26State.setMaximumSize(new Dimension(15, 15));
        in26State.setMinimumSize(new Dimension(15, 15));

        // The outputs panel is fixed at 280 by 62 in the same way as the inputs panel.
        outputsPanel.setLayout(gridBagLayout2);
        outputsPanel.setBorder(titledBorder4);
        outputsPanel.setMinimumSize(new Dimension(280, 62));
        outputsPanel.setPreferredSize(new Dimension(280, 62));

        out4Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out4Label.setText("4");
        out5Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out5Label.setText("5");
        out6Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out6Label.setText("6");
        out7Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out7Label.setText("7");
        out8Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out8Label.setText("8");
        out9Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out9Label.setText("9");
        out10Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out10Label.setText("10");
        out11Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out11Label.setText("11");
        out12Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out12Label.setText("12");
        // Output cells are 20 by 15, wider than the 15 by 15 input cells. Besides "Lo" and "Hi"
        // they can show "On" or "Off".
        out8State.setMaximumSize(new Dimension(20, 15));
        out8State.setMinimumSize(new Dimension(20, 15));
        out8State.setOpaque(true);
        out8State.setPreferredSize(new Dimension(20, 15));
        out8State.setRequestFocusEnabled(true);
        out8State.setHorizontalAlignment(SwingConstants.CENTER);
        out8State.setText("Lo");
        out9State.setMaximumSize(new Dimension(20, 15));
        out9State.setMinimumSize(new Dimension(20, 15));
        out9State.setOpaque(true);
        out9State.setPreferredSize(new Dimension(20, 15));
        out9State.setRequestFocusEnabled(true);
        out9State.setHorizontalAlignment(SwingConstants.CENTER);
        out9State.setText("Lo");
        out10State.setMaximumSize(new Dimension(20, 15));
        out10State.setMinimumSize(new Dimension(20, 15));
        out10State.setOpaque(true);
        out10State.setPreferredSize(new Dimension(20, 15));
        out10State.setRequestFocusEnabled(true);
        out10State.setHorizontalAlignment(SwingConstants.CENTER);
        out10State.setText("Lo");
        out11State.setMaximumSize(new Dimension(20, 15));
        out11State.setMinimumSize(new Dimension(20, 15));
        out11State.setOpaque(true);
        out11State.setPreferredSize(new Dimension(20, 15));
        out11State.setRequestFocusEnabled(true);
        out11State.setHorizontalAlignment(SwingConstants.CENTER);
        out11State.setText("Lo");
        out12State.setMaximumSize(new Dimension(20, 15));
        out12State.setMinimumSize(new Dimension(20, 15));
        out12State.setOpaque(true);
        out12State.setPreferredSize(new Dimension(20, 15));
        out12State.setRequestFocusEnabled(true);
        out12State.setHorizontalAlignment(SwingConstants.CENTER);
        out12State.setText("Lo");
        out2Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out2Label.setText("2");
        out2State.setMaximumSize(new Dimension(20, 15));
        out2State.setMinimumSize(new Dimension(20, 15));
        out2State.setOpaque(true);
        out2State.setPreferredSize(new Dimension(20, 15));
        out2State.setHorizontalAlignment(SwingConstants.CENTER);
        out2State.setText("Lo");
        out4State.setMaximumSize(new Dimension(20, 15));
        out4State.setMinimumSize(new Dimension(20, 15));
        out4State.setOpaque(true);
        out4State.setPreferredSize(new Dimension(20, 15));
        out4State.setRequestFocusEnabled(true);
        out4State.setHorizontalAlignment(SwingConstants.CENTER);
        out4State.setText("Lo");
        out5State.setMaximumSize(new Dimension(20, 15));
        out5State.setMinimumSize(new Dimension(20, 15));
        out5State.setOpaque(true);
        out5State.setPreferredSize(new Dimension(20, 15));
        out5State.setRequestFocusEnabled(true);
        out5State.setHorizontalAlignment(SwingConstants.CENTER);
        out5State.setText("Lo");
        out6State.setMaximumSize(new Dimension(20, 15));
        out6State.setMinimumSize(new Dimension(20, 15));
        out6State.setOpaque(true);
        out6State.setPreferredSize(new Dimension(20, 15));
        out6State.setRequestFocusEnabled(true);
        out6State.setHorizontalAlignment(SwingConstants.CENTER);
        out6State.setText("Lo");
        out7State.setMaximumSize(new Dimension(20, 15));
        out7State.setMinimumSize(new Dimension(20, 15));
        out7State.setOpaque(true);
        out7State.setPreferredSize(new Dimension(20, 15));
        out7State.setRequestFocusEnabled(true);
        out7State.setHorizontalAlignment(SwingConstants.CENTER);
        out7State.setText("Lo");
        out1Label.setText("1");
        out1Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out3Label.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        out3Label.setText("3");
        // Outputs 1 and 3 start as "Hi" rather than "Lo", but initStates overwrites every cell
        // before the window is shown.
        out1State.setText("Hi");
        out1State.setOpaque(true);
        out1State.setPreferredSize(new Dimension(20, 15));
        out1State.setHorizontalAlignment(SwingConstants.CENTER);
        out1State.setMaximumSize(new Dimension(20, 15));
        out1State.setMinimumSize(new Dimension(20, 15));
        
        out3State.setMaximumSize(new Dimension(20, 15));
        out3State.setMinimumSize(new Dimension(20, 15));
        out3State.setOpaque(true);
        out3State.setPreferredSize(new Dimension(20, 15));
        out3State.setHorizontalAlignment(SwingConstants.CENTER);
        out3State.setText("Hi");
        // The window size is fixed, matching the fixed panel sizes.
        this.setResizable(false);
        // Key presses on the frame go through this_keyPressed to the base-class keyPressed.
        this.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent e)
            {
                this_keyPressed(e);
            }});

        // Each input takes one grid column, with its caption in row 0 and its state cell in row 1.
        // Cells have a 3-pixel left gap and 3 pixels below. The add calls are not in column order,
        // but GridBagLayout places each component by its gridx and gridy, not by the order it was
        // added.
        inputsPanel.add(in9State, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in10Label, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in10State, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in11Label, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in11State, new GridBagConstraints(10, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in12Label, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in12State, new GridBagConstraints(11, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in13Label, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in13State, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in14Label, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in14State, new GridBagConstraints(13, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        // From input 15 onward, captions and cells also get a 4-pixel right inset, which widens
        // those columns.
        inputsPanel.add(in15Label, new GridBagConstraints(14, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in15State, new GridBagConstraints(14, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in16Label, new GridBagConstraints(15, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in16State, new GridBagConstraints(15, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in17Label, new GridBagConstraints(16, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in17State, new GridBagConstraints(16, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in18Label, new GridBagConstraints(17, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in18State, new GridBagConstraints(17, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in19Label, new GridBagConstraints(18, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in19State, new GridBagConstraints(18, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        
        inputsPanel.add(in20Label, new GridBagConstraints(19, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in20State, new GridBagConstraints(19, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in20Label, new GridBagConstraints(20, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in20State, new GridBagConstraints(20, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
              
        inputsPanel.add(in21Label, new GridBagConstraints(21, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in21State, new GridBagConstraints(21, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in22Label, new GridBagConstraints(22, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in22State, new GridBagConstraints(22, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in23Label, new GridBagConstraints(23, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in23State, new GridBagConstraints(23, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in24Label, new GridBagConstraints(24, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in24State, new GridBagConstraints(24, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in25Label, new GridBagConstraints(25, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in25State, new GridBagConstraints(25, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in26Label, new GridBagConstraints(26, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in26State, new GridBagConstraints(26, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        
     
        // Input 1 goes in column 0, the leftmost column of the panel.
        inputsPanel.add(in1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in1State, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in2Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in2State, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in3Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in3State, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in4Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in4State, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in5Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in5State, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in6Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in7Label, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in7State, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in8Label, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in8State, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in9Label, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        
        
        
        
        // The outputs panel takes column 1 of the content pane, with 25 pixels of internal
        // horizontal padding. Its weights of 1.0 give it a share of any extra space, but with fill
        // NONE and anchor CENTER it keeps its size and stays centred.
        this.getContentPane().add(outputsPanel, new GridBagConstraints(1, 0, 1, 
                1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 25, 0));
        outputsPanel.add(out2State, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out2Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out3State, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out3Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out4State, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out4Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out5Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out5State, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        // Outputs 6 to 12 add a 3-pixel right inset to both caption and cell.
        outputsPanel.add(out6Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out7Label, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out7State, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out8Label, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out8State, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out9Label, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out9State, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out10Label, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out10State, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out11Label, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out11State, new GridBagConstraints(10, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out12Label, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out12State, new GridBagConstraints(11, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        // Output 1 uses a 2-pixel left inset rather than the 3 used by the other cells.
        outputsPanel.add(out1State, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 2, 3, 0), 0, 0));
        outputsPanel.add(out1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // The inputs panel takes column 0, to the left of the outputs, with 100 pixels of
        // horizontal padding and a 5-pixel left margin.
        this.getContentPane().add(inputsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 100, 0));

    }

 /**
  * Opens the window and starts polling. If the window is already visible, it only calls super.show
  * and returns, so observers are not added twice and the timer is not started again. On first
  * opening it subscribes to comm errors, command completion and screen refresh, starts the timer,
  * loads the input and output id lists, picks the input offset, blanks the cells and packs. The id
  * lists are loaded after startMonitorTimer, and the timer listener reads outputParamIds, so they
  * must be set before its first tick.
  */
 public void show()
 {
    if(isVisible()){
	super.show();
	return;
    }

    // Each addObserver here has a matching deleteObserver in dispose.
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
    MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
    startMonitorTimer();
    inputParamIds=MainApplication.progMgr.ampInUse.features.getInputParamIds();
    outputParamIds=MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    // amp type 1 numbers its input lines from 1, so the masks are offset by one
    if(MainApplication.progMgr.ampInUse.getAmpType() == 1){
        junusInputCompensation = 1;
    }
    else{
        junusInputCompensation = 0;
    }
    // Blanks every cell to "X" so the placeholder "Lo"/"Hi" text from jbInit is never shown as if
    // it were a reading.
    initStates();
    // pack sizes the frame from the fixed panel sizes and insets set in jbInit.
    pack();
    super.show();
 }
 /**
  * Returns screenName, "I/O Line States", instead of the frame's own title.
  */
 public String getTitle(){
     return screenName;
 }
    /**
     * Stops polling and removes the three observers added in show before the base class disposes
     * the frame. After this, completions and errors no longer reach this window through those
     * observers.
     */
    public void dispose()
    {
        stopMonitorTimer();
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
	MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
	super.dispose();
    }
    /**
     * Initialize the state icons
     */
    private void initStates() {
       
        // Input and output cells get "X" on the system control colour, the same look
        // updateInputStatesDiff gives the two lines it skips.
        for (int i = 0; i < inputStates.length; i++)
        {
            inputStates[i].setText("X");
            inputStates[i].setBackground(SystemColor.control);
        }
        
        for (int ii = 0; ii < outputStates.length; ii++)
        {
            outputStates[ii].setText("X");
            outputStates[ii].setBackground(SystemColor.control);
        }
    }
    /**
      * Handles completed variable commands; a completed read of parameter 171
      * allows the monitor timer to poll again.
      */
    protected void handleCommandComplete(CommCommand cmd)
    {
	// Only variable commands are handled. Any other command returns here without touching the
	// cells or the polling flag.
	if(!cmd.isVariableCommand())
	    return;
	short paramId = cmd.getParameterId();
	
	// Only a completed read of 171 reopens polling; a completed set of 171 leaves okToSendTimerCmd
	// as it is. For example, the timer clears the flag and requests 171; that read completes and
	// sets the flag true, and the next 200 ms tick sends a new round.
	if(!cmd.isSetCommand() && paramId == 171)
	    okToSendTimerCmd = true;
	
	// Every variable command reaches this line, set or read, whatever its parameter. updateGUI
	// ignores ids other than 166, 348 and 171. The value is the locally held copy in the command's
	// units, not a field of the command.
	updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
	
    }
    /**
     * A failed read of 171 also sets okToSendTimerCmd, so one lost reply does not keep the timer
     * from sending later rounds. The failure is then passed on to the base-class handler.
     */
    protected void commandFailed(CommCommand cmd)
    {
        if(!cmd.isSetCommand() && cmd.getParameterId() == 171)
            okToSendTimerCmd = true;
        super.commandFailed(cmd);
    }
    /**
     * Routes a parameter value to the cells: 166 and 348 are both decoded as input line bits, and
     * 171 as output line bits. Integer.parseInt throws NumberFormatException unless the string is
     * a decimal integer. Other ids are dropped.
     */
    protected void updateGUI(short paramId, String newValue)
    {
	switch(paramId){
	case 166:
	case 348:
	    updateInputStates(Integer.parseInt(newValue));
	    break;
	case 171:
	    updateOutputStates(Integer.parseInt(newValue));
	    break;
	default:
	    break;
	}
    }
    
    /**
     * Use to update the input line states
     * @param newState
     */
    private void updateInputStates(int newState)
    {
        // hwType, digitalPullUps and pwmInputCfg come from the locally held values of parameters
        // 173, 165 and 168 in units 0, and Short.parseShort throws if any of them is not a number.
        // Together with the axis number, they select which input pins the features object reports
        // in pwmDirectionParamIds.
        short hwType = 
            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)173, (short)0));
        
        short digitalPullUps = 
            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        
        short pwmInputCfg      = 
            Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));
      
        short [] pwmDirectionParamIds = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, pwmInputCfg,digitalPullUps,
                                                                                                                MainApplication.progMgr.ampInUse.getAxisNumber());
                                                                                                                
        // More than two ids sends the update to updateInputStatesDiff, which uses only the last
        // two and leaves those lines as "X". With two ids or fewer, every input line is decoded
        // here.
        if(pwmDirectionParamIds.length > 2)
        {
            updateInputStatesDiff(newState,pwmDirectionParamIds);
            return;
        }
 
        int signalIndex = 0;
        // Writes one cell for each entry of inputParamIds; more than 26 entries would index past
        // the end of inputStates.
        for (int ii = 0; ii < inputParamIds.length; ii++)
        {
            // Masks the line's bit and shifts it down to give the index into ioStateText and
            // stateColors, which must come out as 0 or 1. Example with offset 1 and ii = 2:
            // position 3 is used, so a mask of 0x8 and newState 0xC give (0xC & 0x8) >> 3 = 1, and
            // input 3 shows "Hi" on cyan.
            signalIndex = (newState & DiscreteIO.inputLineMasks[ii + junusInputCompensation]) >> (ii + junusInputCompensation);
            inputStates[ii].setText(ioStateText[signalIndex]);
            inputStates[ii].setBackground(stateColors[signalIndex]);
        }
    }
    /**
     * Decodes inputs as updateInputStates does but skips a pair of lines. The last id in
     * pwmDirectionParamIds is taken as the lower line and the one before it as the higher line.
     * Both ids are turned into positions in the amp's full input id list and shown as "X". Lines
     * below the lower position and above the higher one are decoded, and any lines strictly
     * between them keep their previous contents.
     */
    private void updateInputStatesDiff(int newState,short [] pwmDirectionParamIds)
    {
        short paramIdLower = pwmDirectionParamIds[pwmDirectionParamIds.length - 1];
        short paramIdHigher = pwmDirectionParamIds[pwmDirectionParamIds.length - 2];
        
        // The full input id list is fetched again here instead of using inputParamIds. Positions
        // found in it index inputStates and the mask table directly.
        short []m_allInputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();
 
        
        // A linear search replaces paramIdLower with its position in the full list. The loop stops
        // at the first match, so if an id appears twice its earliest position is used.
        for (short ii = 0; ii < m_allInputsParamIdsArray.length; ii++)
        {
            if(m_allInputsParamIdsArray[ii] == paramIdLower)
            {
                paramIdLower = ii;
                break;
                
            }
        }
        // The same search turns paramIdHigher into its position in the full list.
        for (short ii = 0; ii < m_allInputsParamIdsArray.length; ii++)
        {
            if(m_allInputsParamIdsArray[ii] == paramIdHigher)
            {
                paramIdHigher = ii;
                break;
                
            }
        }
        
        // These two cells are blanked first. The loops below do not touch them as long as the
        // lower position is below the higher one; if not, the two ranges overlap and repaint them.
        inputStates[paramIdHigher].setText("X");
        inputStates[paramIdLower].setText("X");
        inputStates[paramIdHigher].setBackground(SystemColor.control);
        inputStates[paramIdLower].setBackground(SystemColor.control);
        int signalIndex = 0;
        // Example: if the last id sits at position 4 of the full list and the one before it at
        // position 5, paramIdLower becomes 4 and paramIdHigher 5. Cells 0 to 3 are decoded here,
        // cells 6 onward in the next loop, and cells 4 and 5 stay "X".
        for (short ii = 0; ii < paramIdLower ; ii++)
        {
            // Uses the same offset, mask and shift rule as updateInputStates, so a line decodes
            // the same way on either path.
            signalIndex = (newState & DiscreteIO.inputLineMasks[ii + junusInputCompensation]) >> (ii + junusInputCompensation);
            inputStates[ii].setText(ioStateText[signalIndex]);
            inputStates[ii].setBackground(stateColors[signalIndex]);
        }
        // The upper range runs to the end of inputParamIds, the same bound updateInputStates uses.
        for (int ii = paramIdHigher + 1; ii < inputParamIds.length; ii++)
        {
            signalIndex = (newState & DiscreteIO.inputLineMasks[ii + junusInputCompensation]) >> (ii + junusInputCompensation);
            inputStates[ii].setText(ioStateText[signalIndex]);
            inputStates[ii].setBackground(stateColors[signalIndex]);
        }
    }
    
    /**
     * Use to update the output line states
     * @param newState
     */
    private void updateOutputStates(int newState)
    {
        int signalIndex = 0;
        // Writes one cell per entry of outputParamIds, at most 12 because outputStates and
        // outputConfig both have 12 entries.
        for(int ii = 0; ii < outputParamIds.length; ii++)
        {
            // getSignalIndex applies the pin's active level from outputConfig, so the index is the
            // active or inactive state, not the raw bit. Example: output 3 (ii = 2) with a mask of
            // 0x4 and newState 0x4 gives a raw bit of 1; with getActive() equal to 256 that
            // returns INDX_STATE_HI, and with any other value INDX_STATE_LO.
            signalIndex = getSignalIndex(ii, newState);
	    // The opto check comes before the inverted check, so an output that is both shows "On" for
	    // index 0 and "Off" for index 1 on the normal colours.
	    if(MainApplication.progMgr.ampInUse.features.isOutputOpto((short)ii))
            {
		outputStates[ii].setText(ioOptoText[signalIndex]);
                outputStates[ii].setBackground(stateColors[signalIndex]);
            }
	    else if(MainApplication.progMgr.ampInUse.features.isOutputHiLOInverted(ii))
	    { 		
		// Inverted outputs swap both text and colour: index 1 shows "Lo" on yellow and index 0
		// shows "Hi" on cyan.
		outputStates[ii].setText(ioInvertedHiLOStateText[signalIndex]);
                outputStates[ii].setBackground(invetedStateColors[signalIndex]);
	    }
            else
	    {
		// Plain outputs show index 0 as "Lo" on yellow and index 1 as "Hi" on cyan.
		outputStates[ii].setText(ioStateText[signalIndex]);
                outputStates[ii].setBackground(stateColors[signalIndex]);
            }
        }
    }
    
    /**
     * Use to determine the signal state of an output
     * @param outputNumber
     * @param newState
     * @return the index of the signal state (INDX_STATE_LO or INDX_STATE_HI)
     */
    private int getSignalIndex(int outputNumber, int newState)
    {
        // grab the output state
        int outputState = (newState & DiscreteIO.outputLineMasks[outputNumber]) >> outputNumber;
        // get the output configuration to determine of the signal is active lo or active hi
        if(outputConfig[outputNumber].getActive() == 256)
        {
            // if the output line is hi and the pin is active hi, the signal state is hi.
            return (outputState == 1) ? INDX_STATE_HI : INDX_STATE_LO;    
        }
        else    
        {
            // if the output line is lo and the pin is active lo, the signal state is hi
            return (outputState == 1) ? INDX_STATE_LO : INDX_STATE_HI;
        }
    }
    
    /**
     * Listener class for our little monitor timer.
     */
  
    private class MonitorTimerListener implements ActionListener
      {
	/**
	 * Runs on each timer tick. If the previous round's read of 171 has not yet completed or
	 * failed, it returns at once; otherwise it clears okToSendTimerCmd and requests one round.
	 * Parameter 171 is requested last, and only its completion or failure sets the flag again, so
	 * new rounds are not sent while that read is still pending.
	 */
	public void actionPerformed(ActionEvent evt)
	{
	// we wait for the timer command to be complete and read again
	    if(!okToSendTimerCmd)
		return;
	    // The flag is cleared before any request goes out, so a tick that fires while this round
	    // is pending does nothing.
	    okToSendTimerCmd = false;
            // For each output, its configuration parameter is requested, and outputConfig[ii] is
            // set from the locally held value as it stands right after the request. getSignalIndex
            // reads that entry when the reply for 171 is handled.
            for(int ii = 0; ii < outputParamIds.length; ii++)
            {
                getParamFromAmp(outputParamIds[ii], (short)0);
                outputConfig[ii] = MainApplication.progMgr.ampInUse.getParameterLocalValue(outputParamIds[ii]);
            }
            // The IO line state parameter id comes from the features object. Its reply changes
            // cells only if that id is 166 or 348, the two ids updateGUI decodes as inputs.
            getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(),
                            (short)0);
            // Output states are requested last; the completion or failure of this read reopens
            // polling.
            getParamFromAmp((short)171, (short)0);
            
	}	
    }
      /**
       * On a communication error, polling stops and the inherited sendList is cleared.
       */
      protected void commErrorOccurred()
      {
        stopMonitorTimer();
        sendList.clear();
      }
      /**
       * A screen refresh restarts the monitor timer, resuming polling after commErrorOccurred
       * stopped it.
       */
      protected void refreshScreen()
      {
	startMonitorTimer();
      }

    /**
     * Forwards key presses from the frame's KeyAdapter to the base-class keyPressed handler.
     */
    void this_keyPressed(KeyEvent e)
    {
        super.keyPressed(e);
    }
   
}
