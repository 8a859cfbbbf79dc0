/*
 * Shows the live state of the amplifier's digital input and output lines in a small fixed-size
 * window of coloured "Lo"/"Hi" cells. While the frame is shown, a 200 ms Swing timer requests the
 * output-pin parameters and the packed words 166 (inputs) and 171 (outputs). Each completed read
 * comes back through handleCommandComplete to updateGUI, which decodes the word bit by bit into
 * the label arrays. The okToSendTimerCmd flag is cleared when a batch is sent and set again when
 * the 171 read completes or fails, so batches don't pile up. show must run before any decoding,
 * because it loads the parameter-id arrays, the input bit offset and the observers that dispose
 * later removes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * ioLineStates -- shows state of all digital I/O lines.
 */
public class ioLineStates extends CME2Frame {

    /**
     * Delay in milliseconds between polling ticks of m_paramMonitorTimer.
     */
    private static final int STATUS_TIMER_RATE = 200;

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

    /**
     * Cells indexed from zero by input line, so element i shows line i+1; updateInputStates and
     * updateInputStatesDiff write into it by the same index i used for the bit shift, and
     * inputParamIds must not be longer than these 15 entries.
     */
    JLabel[] inputStates = { in1State, in2State, in3State, in4State, in5State, in6State, in7State, in8State, in9State,
            in10State, in11State, in12State, in13State, in14State, in15State };

    Color[] stateColors = { new Color(255, 255, 132), Color.cyan }; // index 0 = LO, 1 = HI

    JLabel out1Label = new JLabel();

    JLabel out2Label = new JLabel();

    JLabel out3Label = new JLabel();

    JLabel out4Label = new JLabel();

    JLabel out5Label = new JLabel();

    JLabel out6Label = new JLabel();

    JLabel out1State = new JLabel();

    JLabel out2State = new JLabel();

    JLabel out3State = new JLabel();

    JLabel out4State = new JLabel();

    JLabel out5State = new JLabel();

    JLabel out6State = new JLabel();

    /**
     * Output cells indexed from zero by output line; updateOutputStates walks outputParamIds over
     * this array, so at most six output parameter ids can be shown.
     */
    JLabel[] outputStates = { out1State, out2State, out3State, out4State, out5State, out6State };

    /**
     * Index into ioStateText and stateColors returned by getSignalIndex for a line at its low
     * level.
     */
    private final int INDX_STATE_LO = 0;

    /**
     * Index into ioStateText and stateColors returned by getSignalIndex for a line at its high
     * level.
     */
    private final int INDX_STATE_HI = 1;

    /**
     * Indexed by the decoded bit value (0 or 1) exactly like stateColors, so text and colour of a
     * cell always change together.
     */
    private final String[] ioStateText = { "Lo", "Hi" };

    /**
     * Loaded in show from the amplifier's features; its length sets how many output cells are
     * refreshed and how many OutputPin values the timer fetches.
     */
    private short[] outputParamIds;

    /**
     * Loaded in show; its length sets how many input cells updateInputStates and the upper loop of
     * updateInputStatesDiff decode.
     */
    private short[] inputParamIds;

    /**
     * Per-output pin settings refreshed on each timer tick; getSignalIndex reads the active level
     * from here, so its length (six) bounds the outputs that can be decoded.
     */
    private OutputPin[] outputConfig = { new OutputPin(), new OutputPin(), new OutputPin(), new OutputPin(),
            new OutputPin(), new OutputPin() };

    JPanel outputsPanel = new JPanel();

    JPanel inputsPanel = new JPanel();

    Border border2;

    javax.swing.border.TitledBorder titledBorder2;

    Border border4;

    javax.swing.border.TitledBorder titledBorder4;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    GridBagLayout gridBagLayout3 = new GridBagLayout();

    private int junusInputCompensation; // shifts input line masks by one for Junus amps

    /**
     * Construct the frame
     */
    public ioLineStates() {
        super();
        // The timer must exist before show or commErrorOccurred call the inherited start and stop
        // helpers on m_paramMonitorTimer.
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new MonitorTimerListener());
        screenName = "I/O Line States";
        // A failure in layout setup is only printed, so the frame is still built, possibly with an
        // incomplete layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Component initialization
    protected void jbInit() throws Exception {
        super.jbInit();
        // Closing the window disposes it, which runs the dispose override below and so stops
        // polling and removes the observers.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(border2, "Inputs");
        border4 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder4 = new TitledBorder(border4, "Outputs");
        // Content pane holds two panels side by side: inputs in grid column 0, outputs in column
        // 1.
        this.getContentPane().setLayout(gridBagLayout1);
        inputsPanel.setLayout(gridBagLayout3);
        inputsPanel.setBorder(titledBorder2);
        inputsPanel.setMinimumSize(new Dimension(300, 62));
        inputsPanel.setPreferredSize(new Dimension(300, 62));
        in1Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in1Label.setText("1");
        in2Label.setText("2");
        in2Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in3Label.setText("3");
        in3Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in4Label.setText("4");
        in4Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in5Label.setText("5");
        in5Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in6Label.setText("6");
        in6Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in7Label.setText("7");
        in7Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in8Label.setText("8");
        in8Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in9Label.setText("9");
        in9Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in10Label.setText("10");
        in10Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in11Label.setText("11");
        in11Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in12Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in12Label.setText("12");
        in13Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in13Label.setText("13");
        in14Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in14Label.setText("14");
        in15Label.setFont(new java.awt.Font("Dialog", 1, 11));
        in15Label.setText("15");
        // The same 15x15 sizing, opacity and centring is repeated for every state cell; the text
        // set here is only a placeholder, since initStates sets every cell to "X" whenever the
        // frame is first shown.
        in1State.setMaximumSize(new Dimension(15, 15));
        in1State.setMinimumSize(new Dimension(15, 15));
        // A JLabel paints its background only when opaque, so without this the state colours set
        // during decoding would not be visible.
        in1State.setOpaque(true);
        in1State.setPreferredSize(new Dimension(15, 15));
        in1State.setHorizontalAlignment(SwingConstants.CENTER);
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
        outputsPanel.setLayout(gridBagLayout2);
        outputsPanel.setBorder(titledBorder4);
        outputsPanel.setMinimumSize(new Dimension(130, 62));
        outputsPanel.setPreferredSize(new Dimension(130, 62));
        out4Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out4Label.setText("4");
        out5Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out5Label.setText("5");
        out6Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out6Label.setText("6");
        out2Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out2Label.setText("2");
        out2State.setMaximumSize(new Dimension(15, 15));
        out2State.setMinimumSize(new Dimension(15, 15));
        out2State.setOpaque(true);
        out2State.setPreferredSize(new Dimension(15, 15));
        out2State.setHorizontalAlignment(SwingConstants.CENTER);
        out2State.setText("Lo");
        out4State.setMaximumSize(new Dimension(15, 15));
        out4State.setMinimumSize(new Dimension(15, 15));
        out4State.setOpaque(true);
        out4State.setPreferredSize(new Dimension(15, 15));
        out4State.setRequestFocusEnabled(true);
        out4State.setHorizontalAlignment(SwingConstants.CENTER);
        out4State.setText("Lo");
        out5State.setMaximumSize(new Dimension(15, 15));
        out5State.setMinimumSize(new Dimension(15, 15));
        out5State.setOpaque(true);
        out5State.setPreferredSize(new Dimension(15, 15));
        out5State.setRequestFocusEnabled(true);
        out5State.setHorizontalAlignment(SwingConstants.CENTER);
        out5State.setText("Lo");
        out6State.setMaximumSize(new Dimension(15, 15));
        out6State.setMinimumSize(new Dimension(15, 15));
        out6State.setOpaque(true);
        out6State.setPreferredSize(new Dimension(15, 15));
        out6State.setRequestFocusEnabled(true);
        out6State.setHorizontalAlignment(SwingConstants.CENTER);
        out6State.setText("Lo");
        out1Label.setText("1");
        out1Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out3Label.setFont(new java.awt.Font("Dialog", 1, 11));
        out3Label.setText("3");
        // Outputs 1 and 3 start with "Hi" while the rest start with "Lo", but initStates replaces
        // all of them with "X" on show.
        out1State.setText("Hi");
        out1State.setOpaque(true);
        out1State.setPreferredSize(new Dimension(15, 15));
        out1State.setHorizontalAlignment(SwingConstants.CENTER);
        out1State.setMaximumSize(new Dimension(15, 15));
        out1State.setMinimumSize(new Dimension(15, 15));
        out3State.setMaximumSize(new Dimension(15, 15));
        out3State.setMinimumSize(new Dimension(15, 15));
        out3State.setOpaque(true);
        out3State.setPreferredSize(new Dimension(15, 15));
        out3State.setHorizontalAlignment(SwingConstants.CENTER);
        out3State.setText("Hi");
        // The frame is not resizable, and pack in show sizes it from the fixed preferred sizes of
        // the two panels.
        this.setResizable(false);
        // Key presses on the frame are passed on to the superclass keyPressed through
        // this_keyPressed.
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                ioLineStates.this.this_keyPressed(e);
            }
        });
        inputsPanel.add(in9State, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in10Label, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in10State, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in11Label, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in11State, new GridBagConstraints(10, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in12Label, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in12State, new GridBagConstraints(11, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in13Label, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in13State, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in14Label, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in14State, new GridBagConstraints(13, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in15Label, new GridBagConstraints(14, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in15State, new GridBagConstraints(14, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in1State, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in2Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in2State, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in3Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in3State, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in4Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in4State, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in5Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in5State, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in6Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in7Label, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in7State, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in8Label, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in8State, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in9Label, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // The outputs panel takes column 1 with a 5-pixel bottom and right inset; weights of 1.0
        // let both panels share any spare space equally.
        this.getContentPane().add(outputsPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        outputsPanel.add(out2State, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out2Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out3State, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out3Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out4State, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out4Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out5Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out5State, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out6Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out1State, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 2, 3, 0), 0, 0));
        outputsPanel.add(out1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        // The inputs panel takes column 0 with a 5-pixel bottom and left inset, mirroring the
        // outputs panel.
        this.getContentPane().add(inputsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
    }

    public void show() {
        // A second show on an already visible frame skips setup, so observers are not registered
        // twice and the cells are not reset to "X".
        if (this.isVisible()) {
            super.show();
            return;
        }
        // Comm errors, completed commands and screen refresh requests are observed only while the
        // frame is open; dispose removes the same three observers.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        // Polling starts here; the parameter-id arrays read by the timer and by the decoders are
        // filled by the next two statements.
        startMonitorTimer();
        // Both id lists come from the current amplifier each time the frame is opened, so a
        // different amplifier can give a different number of live cells.
        inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();
        outputParamIds = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
        if (MainApplication.progMgr.ampInUse.getAmpType() == 1) {
            junusInputCompensation = 1;
        } else {
            junusInputCompensation = 0;
        }
        // Cells show "X" on a grey control background until the first decoded reply arrives.
        initStates();
        // Pack before showing so the window is sized from the panels' preferred sizes.
        this.pack();
        super.show();
    }

    public void dispose() {
        // Polling stops before the observers are removed.
        stopMonitorTimer();
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        super.dispose();
    }

    /**
     * Marks every input and output cell as unknown with "X" and the default control colour, the
     * state shown before any reply has been decoded.
     */
    private void initStates() {
        for (int i = 0; i < inputStates.length; i++) {
            inputStates[i].setText("X");
            inputStates[i].setBackground(SystemColor.control);
        }
        for (int i = 0; i < outputStates.length; i++) {
            outputStates[i].setText("X");
            outputStates[i].setBackground(SystemColor.control);
        }
    }

    protected void handleCommandComplete(CommCommand cmd) {
        // Only variable reads and writes carry a parameter id and value; every other command
        // completion is ignored here.
        if (!cmd.isVariableCommand()) {
            return;
        }
        short paramId = cmd.getParameterId();

        // Parameter 171 is the last read queued by each timer tick; in this class the flag is set
        // back only by its read completing (here) or failing (commandFailed), so the timer sends
        // no new batch until then.
        if (!cmd.isSetCommand() && paramId == 171) {
            okToSendTimerCmd = true;
        }
        // Every completed variable command, including the output-pin reads, is passed on;
        // updateGUI acts only on 166 and 171 and ignores the rest.
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    protected void commandFailed(CommCommand cmd) {
        // Re-arming the timer on a failed 171 read as well keeps polling going after a failed
        // read.
        if (!cmd.isSetCommand() && cmd.getParameterId() == 171) {
            okToSendTimerCmd = true;
        }
        super.commandFailed(cmd);
    }

    protected void updateGUI(short paramId, String newValue) {
        // The value arrives as text and is parsed as an int; a non-numeric value for 166 or 171
        // throws NumberFormatException from the parse.
        switch (paramId) {
        case 166:
            updateInputStates(Integer.parseInt(newValue));
            break;
        case 171:
            updateOutputStates(Integer.parseInt(newValue));
            break;
        }
    }

    private void updateInputStates(int newState) {
        // Parameters 173, 165 and 168 are read from the local copy held by the amplifier object
        // and parsed as short, so each must hold numeric text; they are passed to the features
        // object to get the pin list used below.
        short hwType = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)173, (short)0));
        short digitalPullUps = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));
        short pwmInputCfg = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));
        short[] pwmDirectionParamIds = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, pwmInputCfg, digitalPullUps);
        int signalIndex = 0;
        // More than two entries returned means a differential input pair is in use, and its two
        // lines are shown as undetermined instead of being decoded.
        if (pwmDirectionParamIds.length > 2) {
            updateInputStatesDiff(newState, pwmDirectionParamIds);
        } else
        {
            for (int i = 0; i < inputParamIds.length; i++) {
                // Masking then shifting by the same position gives 0 or 1 when mask k has only bit
                // k set. Example: i=2, no offset, newState=0b0100 gives (4 & 4) >> 2 = 1, so the
                // cell shows "Hi" in cyan.
                signalIndex = (newState & DiscreteIO.inputLineMasks[i + junusInputCompensation]) >> (i + junusInputCompensation);
                inputStates[i].setText(ioStateText[signalIndex]);
                inputStates[i].setBackground(stateColors[signalIndex]);
            }
       }
    }

    private void updateInputStatesDiff(int newState, short[] pwmDirectionParamIds) {
        // The last two entries of the list are parameter ids of the pair; the loops below replace
        // each with its position in the amplifier's full input id list so it can index
        // inputStates.
        short paramIdLower = pwmDirectionParamIds[pwmDirectionParamIds.length - 1];
        short paramIdHigher = pwmDirectionParamIds[pwmDirectionParamIds.length - 2];
        short [] m_allInputsParamIdsArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();
        // Linear search for the first match; if no id matches, paramIdLower keeps its raw
        // parameter id value.
        for (short i = 0; i < m_allInputsParamIdsArray.length; i++) {
            if (m_allInputsParamIdsArray[i] == paramIdLower) {
                paramIdLower = i;
                break;
            }
        }
        // Same search for the second pair member, again taking the first matching position.
        for (short i = 0; i < m_allInputsParamIdsArray.length; i++) {
            if (m_allInputsParamIdsArray[i] == paramIdHigher) {
                paramIdHigher = i;
                break;
            }
        }

        // the differential input pair is shown as undetermined
        this.inputStates[paramIdHigher].setText("X");
        this.inputStates[paramIdLower].setText("X");
        this.inputStates[paramIdHigher].setBackground(SystemColor.control);
        this.inputStates[paramIdLower].setBackground(SystemColor.control);
        int signalIndex = 0;
        for (short i = 0; i < paramIdLower; i++) {
            // Same mask-and-shift decoding as updateInputStates, including the amp-type bit
            // offset.
            signalIndex = (newState & DiscreteIO.inputLineMasks[i + junusInputCompensation]) >> (i + junusInputCompensation);
            this.inputStates[i].setText(ioStateText[signalIndex]);
            this.inputStates[i].setBackground(stateColors[signalIndex]);
        }
        // Decoding resumes one past the higher member and runs to the end of inputParamIds.
        for (int i = (paramIdHigher + 1 ); i < inputParamIds.length; i++ ) {
            signalIndex = (newState & DiscreteIO.inputLineMasks[i + junusInputCompensation]) >> (i + junusInputCompensation);
            this.inputStates[i].setText(ioStateText[signalIndex]);
            this.inputStates[i].setBackground(stateColors[signalIndex]);
        }
     }

    private void updateOutputStates(int newState) {
        int signalIndex = 0;
        // One cell per output parameter id; unlike inputs, each bit is mapped through the pin's
        // active level in getSignalIndex.
        for (int i = 0; i < outputParamIds.length; i++) {
            signalIndex = getSignalIndex(i, newState);
            outputStates[i].setText(ioStateText[signalIndex]);
            outputStates[i].setBackground(stateColors[signalIndex]);
        }
    }

    /**
     * @param outputNumber the output line we deal with. Packed in zero based manner in newState
     * @param newState integer containing bit-packed values of output states
     * @return INDX_STATE_HI if the line's bit matches its active level (256), INDX_STATE_LO otherwise
     */
    private int getSignalIndex(int outputNumber, int newState) {
        // Bit outputNumber of the state word, 0 or 1 when the mask has only that bit set; no
        // amp-type offset is applied to outputs.
        int outputState = (newState & DiscreteIO.outputLineMasks[outputNumber]) >> outputNumber;
        // Active level 256 maps bit 1 to Hi; any other active level inverts it. Example: bit 1
        // with active 256 gives INDX_STATE_HI, and bit 1 with any other level gives INDX_STATE_LO.
        if (outputConfig[outputNumber].getActive() == 256) {
            return outputState == 1 ? INDX_STATE_HI : INDX_STATE_LO;
        } else {
            return outputState == 1 ? INDX_STATE_LO : INDX_STATE_HI;
        }
    }

    /**
     * Timer callback that queues one polling batch per tick, skipping the tick while the previous
     * batch's 171 read is still pending.
     */
    private class MonitorTimerListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // The flag is cleared before any request is queued, so a tick that fires before the
            // reply arrives returns at once.
            if (!okToSendTimerCmd)
                return;
            okToSendTimerCmd = false;
            // update local parameter values
            for (int i = 0; i < outputParamIds.length; i++) {
                // Requests each output pin parameter from the amplifier.
                getParamFromAmp(outputParamIds[i], (short) 0);
                // Copies the amplifier's current local value of the pin into outputConfig, which
                // getSignalIndex uses for the active level.
                outputConfig[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(outputParamIds[i]);
            }
            // Input states (166) are requested before output states (171), and only the 171 read
            // re-arms the timer.
            getParamFromAmp((short) 166, (short) 0);
            getParamFromAmp((short) 171, (short) 0);
        }
    }

    protected void commErrorOccurred() {
        // Stops polling on a communication error; the timer stays stopped until refreshScreen
        // restarts it.
        if (m_paramMonitorTimer != null) {
            stopMonitorTimer();
        }
        // Drops any commands still queued so they are not sent after the error.
        sendList.clear();
    }

    protected void refreshScreen() {
        // A screen refresh request restarts polling; okToSendTimerCmd is left as it is, so polling
        // resumes only once the flag is set.
        startMonitorTimer();
    }

    void this_keyPressed(KeyEvent e) {
        // Forwards key presses to the inherited CME2Frame key handling.
        super.keyPressed(e);
    }
}
