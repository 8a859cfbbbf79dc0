/*
 * Shows the live Lo/Hi level of 14 digital input lines and 4 output lines of the amp in use as
 * small colored boxes, refreshed by polling. show() registers for comm-error, command-complete and
 * screen-refresh notifications, starts a Swing timer and reads the amp's lists of input and output
 * parameter IDs; dispose() undoes each of these steps. On each timer tick that the inherited
 * okToSendTimerCmd flag allows, the frame queues reads of the output configuration parameters and
 * of parameters 166 and 171. As reads complete, updateGUI decodes 166 as a word of input bits and
 * 171 as a word of output bits. The completion or failure of the 171 read reopens the flag for the
 * next tick.
 */
package com.peltetro.cme2;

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

/**
 * Builds on CME2Frame and reuses its monitor timer field, send list, okToSendTimerCmd flag,
 * parameter fetch and the observers passed to the notifiers in show().
 */
public class ioLineStates
    extends CME2Frame
{

	/**
	 * Poll period in milliseconds. At 200 ms a new batch can be queued at most five times per
	 * second, and less often while the previous batch's 171 read is still outstanding.
	 */
	private static final int STATUS_TIMER_RATE = 200;
	
	/**
	 * Column headings for the input boxes; each gets the input number as its text in jbInit.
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
    /**
     * State boxes whose text and background show the decoded level of each input.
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
    /**
     * Index i holds the box for input i+1. The decoders write boxes by index, so this order must
     * follow input numbering, and its length of 14 caps how many input parameter IDs can be shown.
     */
    JLabel [] inputStates =
    {
    		in1State, in2State, in3State, in4State,
    		in5State, in6State, in7State, in8State,
    		in9State, in10State, in11State, in12State,
    		in13State, in14State
    };
    /**
     * Background per state index: entry 0 (light yellow) is used for Lo and entry 1 (cyan) for Hi,
     * in step with ioStateText and INDX_STATE_LO/INDX_STATE_HI.
     */
    Color[] stateColors =
    {
    		new Color( 255, 255, 132 ), Color.cyan
    };
    JLabel out1Label = new JLabel();
    JLabel out2Label = new JLabel();
    JLabel out3Label = new JLabel();
    JLabel out4Label = new JLabel();
    JLabel out1State = new JLabel();
    JLabel out2State = new JLabel();
    JLabel out3State = new JLabel();
    JLabel out4State = new JLabel();
    /**
     * Index i is output i+1 and lines up with outputConfig[i] and DiscreteIO.outputLineMasks[i] in
     * getSignalIndex.
     */
    JLabel[] outputStates =
    {
    		out1State, out2State,
    		out3State, out4State
    };
    
	private final int INDX_STATE_LO = 0;
	private final int INDX_STATE_HI = 1;
	/**
	 * Indexed by the 0 or 1 signal index that the decoders produce; any other index would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] ioStateText = { "Lo", "Hi" };

	/**
	 * Set in show() from the amp's feature set and null before the first show. Their lengths
	 * decide how many boxes are decoded.
	 */
	private short[] outputParamIds;
	private short[] inputParamIds;
	/**
	 * Per-output configuration that is replaced on every tick. getSignalIndex reads its active
	 * value to decide whether a set bit shows as Hi or Lo. It starts with four newly built pins so
	 * decoding has an object to read before the first tick.
	 */
	private OutputPin[]outputConfig = 
				{
					new OutputPin(), 
					new OutputPin(), 
					new OutputPin(), 
					new OutputPin()
				};
	
	private final int INDX_OUT1 = 0;
	private final int INDX_OUT2 = 1;
	private final int INDX_OUT3 = 2;
	private final int INDX_OUT4 = 3;

	JPanel outputsPanel = new JPanel();
	JPanel inputsPanel = new JPanel();
	Border border2;
	TitledBorder titledBorder2;
	Border border4;
	TitledBorder titledBorder4;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Set to 1 when the amp type is 1, otherwise 0. It is added to both the mask index and the
	 * shift, so on that amp type input box i is decoded from line i+1.
	 */
	private int junusInputCompensation;
	
	public ioLineStates()
    {
       	// The timer is built here but not started; show() starts it.
       	m_paramMonitorTimer =
       		new Timer( STATUS_TIMER_RATE, new MonitorTimerListener() );
       	try
    	{
    		// Layout errors are printed and swallowed, so construction still finishes with
    		// whatever layout was built.
    		jbInit();
    	}
    	catch(Exception e)
		{
			e.printStackTrace();
    	}
    }

	protected void jbInit()
		throws Exception
	{
		super.jbInit();
		// Closing the window disposes the frame. That runs the overridden dispose(), which stops
		// polling and unregisters the observers.
		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

        border2 =
        	BorderFactory.createEtchedBorder(
        		Color.white,
        		new Color( 148, 145, 140 ) );
        titledBorder2 =
        	new TitledBorder( border2, "Inputs" );
        border4 =
    		BorderFactory.createEtchedBorder(
    			Color.white,
    			new Color( 148, 145, 140 ) );
        titledBorder4 =
    		new TitledBorder( border4, "Outputs" );

        // The content pane holds two panels side by side, with inputs in grid column 0 and outputs
        // in column 1.
        getContentPane().setLayout(gridBagLayout1);
        inputsPanel.setLayout(gridBagLayout3);
        inputsPanel.setBorder(titledBorder2);
        // Minimum and preferred sizes are pinned, so pack() gives the panel the same size whatever
        // text the boxes hold.
        inputsPanel.setMinimumSize(new Dimension(285, 62));
        inputsPanel.setPreferredSize(new Dimension(285, 62));
        in1Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in1Label.setText("1");
        in2Label.setText("2");
        in2Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in3Label.setText("3");
        in3Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in4Label.setText("4");
        in4Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in5Label.setText("5");
        in5Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in6Label.setText("6");
        in6Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in7Label.setText("7");
        in7Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in8Label.setText("8");
        in8Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in9Label.setText("9");
        in9Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in10Label.setText("10");
        in10Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in11Label.setText("11");
        in11Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in12Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in12Label.setText("12");
        in13Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in13Label.setText("13");
        in14Label.setFont(new Font("Dialog", Font.BOLD, 11));
        in14Label.setText("14");
        // Each state box is pinned to 15x15 and made opaque. A JLabel paints its background only
        // when it is opaque, so without this the Lo/Hi colors would not show. The Lo/Hi texts set
        // here are replaced by initStates() when the frame is shown.
        in1State.setMaximumSize(new Dimension(15, 15));
        in1State.setMinimumSize(new Dimension(15, 15));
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
        outputsPanel.setLayout(gridBagLayout2);
        outputsPanel.setBorder(titledBorder4);
        outputsPanel.setMinimumSize(new Dimension(90, 62));
        outputsPanel.setPreferredSize(new Dimension(90, 62));
        out4Label.setFont(new Font("Dialog", Font.BOLD, 11));
        out4Label.setText("4");
        out2Label.setFont(new Font("Dialog", Font.BOLD, 11));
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
        out1Label.setText("1");
        out1Label.setFont(new Font("Dialog", Font.BOLD, 11));
        out3Label.setFont(new Font("Dialog", Font.BOLD, 11));
        out3Label.setText("3");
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
        // The frame is not resizable, and both panels have fixed sizes.
        setResizable(false);
        setTitle("I/O Line States");
        // Key presses on the frame go through this_keyPressed to the CME2Frame handler.
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                this_keyPressed(e);
            }
        });
        // Inputs grid: row 0 holds the number labels and row 1 the state boxes, and column c
        // belongs to input c+1. Each component carries explicit grid coordinates, so the order of
        // these add calls does not affect placement.
        inputsPanel.add(in9State, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in10Label, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in10State, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in11Label, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in11State, new GridBagConstraints(10, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in12Label, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 4), 0, 0));
        // The last three inputs get a 4-pixel right inset and their boxes are anchored WEST. This
        // widens those three columns compared with the first eleven.
        inputsPanel.add(in12State, new GridBagConstraints(11, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in13Label, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in13State, new GridBagConstraints(12, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in14Label, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 3, 0, 4), 0, 0));
        inputsPanel.add(in14State, new GridBagConstraints(13, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 4), 0, 0));
        inputsPanel.add(in1Label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in1State, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in2Label, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in2State, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in3Label, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in3State, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in4Label, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in4State, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in5Label, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in5State, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in6Label, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in6State, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in7Label, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in7State, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in8Label, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        inputsPanel.add(in8State, new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 3, 0), 0, 0));
        inputsPanel.add(in9Label, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(0, 3, 0, 0), 0, 0));
        // Outputs panel sits in column 1 of the content pane. Both panels have weight 1.0 but fill
        // NONE, so any extra space is spread around them rather than stretching them.
        getContentPane().add(outputsPanel,
                             new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 0, 5, 5), 0, 0));
        outputsPanel.add(out2State,
                         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out2Label,
                         new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 0, 0), 0, 0));
        outputsPanel.add(out3State,
                         new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 3, 0), 0, 0));
        outputsPanel.add(out3Label,
                         new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 0, 0), 0, 0));
        // Output 4's label and box span two grid columns and have a 3-pixel inset on both sides,
        // which closes off the right edge of the outputs panel.
        outputsPanel.add(out4State,
                         new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 3, 3), 0, 0));
        outputsPanel.add(out4Label,
                         new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 0, 3), 0, 0));
        outputsPanel.add(out1State,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 2, 3, 0), 0, 0));
        outputsPanel.add(out1Label,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 3, 0, 0), 0, 0));
        getContentPane().add(inputsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 0), 0, 0));
	}

	/**
	 * Overrides the deprecated Component.show() that is used to display the frame. On the first
	 * display it wires up notifications, polling and the parameter ID lists. Later calls on a
	 * visible frame only bring it forward.
	 */
	public void show()
	{
		//Already showing: just bring it up again without re-registering.
		if( isVisible() )
		{
			super.show();
			return;
		}

		// Registers three observers: comm errors, command completion and screen refresh. dispose()
		// removes the same three, so the two lists must be kept in step.
		MainApplication.progMgr.commErrorNotifier().addObserver(
			commErrorObsrv );
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
			.addObserver( cmdCompleteObsrv );
       	MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
       			refreshScreenObsrv );
		
       	startMonitorTimer();
       	
		// The ID lists are read again on every fresh show, so a change of amp in use between
		// showings is picked up.
		inputParamIds =
			MainApplication.progMgr.ampInUse.features.getInputParamIds();
		outputParamIds =
			MainApplication.progMgr.ampInUse.features.getOutputParamIds();
		// Amp type 1 has its input bits one position higher; see junusInputCompensation.
		if( MainApplication.progMgr.ampInUse.getAmpType() == 1 )
		{
			junusInputCompensation = 1;
			
		}
		else
		{
			junusInputCompensation = 0;
		}
		
		// Every box shows X on the control color until the first 166 and 171 reads complete, so
		// states left from an earlier showing are not displayed.
		initStates();
		pack();
		super.show();
	}

	/**
	 * Stops the timer first so no further batches are queued. It then removes exactly the three
	 * observers added in show() before the frame is released.
	 */
	public void dispose()
	{
		stopMonitorTimer();
		MainApplication.progMgr.commErrorNotifier().deleteObserver(
			commErrorObsrv );
		MainApplication.progMgr.ampInUse.paramUpdater
			.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
		
       	MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(
       			refreshScreenObsrv );
		super.dispose();
	}
	
    /**
     * Resets every input and output box to the unknown marker X on the system control color. It
     * walks the full label arrays, not the parameter ID lists, so it works before those lists are
     * read.
     */
    private void initStates()
    {
        for( int i = 0; i < inputStates.length; ++i )
        {
            inputStates[i].setText( "X" );
            inputStates[i].setBackground( SystemColor.control );
        }
        for( int i = 0; i < outputStates.length; ++i )
        {
            outputStates[i].setText( "X" );
            outputStates[i].setBackground( SystemColor.control );
        }
    }
	
	/**
	 *	Called when a command has completed.
	 *	@param cmd			The command that has completed.
	 */
	protected void handleCommandComplete( CommCommand cmd )
	{
		// Only variable commands are handled; any other completion is ignored and leaves the gate
		// flag unchanged.
		if( cmd.isVariableCommand() == false )
		{
			return;
		}
		
		short paramId = cmd.getParameterId();

		//Unless this is a set operation, make sure that it is ok to queue a
		//new read of the I/O timer params.
		if( cmd.isSetCommand() == false &&
			paramId == 171 )
		{
			// A completed read of 171, the last request queued by each tick, reopens the gate so
			// the next tick can queue a new batch. A completed set of 171 does not reopen it.
			okToSendTimerCmd = true;
		}

		// The value shown is the amp's local copy of the parameter, in the command's units, as a
		// string that updateGUI parses.
		updateGUI(
			paramId,
			MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramId,
				cmd.getUnits() ) );
	}

	/**
	 *	Called when a command fails.
	 *	@param cmd			The command that has failed.
	 */
	protected void commandFailed( CommCommand cmd )
	{
		//Unless the command failed was a set operation, make sure that next
		//time the timer goes off we send a command.
		if( cmd.isSetCommand() == false &&
			cmd.getParameterId() == 171 )
		{
			// Failed reads of any other parameter leave the gate as it is.
			okToSendTimerCmd = true;
		}

		super.commandFailed( cmd );
	}

	/**
	 *	Update the gui based on the parameter that was just updated.
	 *	@param paramId		The parameter ID that has been updated.
	 *	@param newValue		The new value for the parameter.
	 */
	protected void updateGUI( short paramId, String newValue )
	{
		// Only 166 (input word) and 171 (output word) are decoded; other IDs are ignored.
		// Integer.parseInt throws NumberFormatException on a non-numeric value, and it is not
		// caught here.
		switch( paramId )
		{
		case 166:
			updateInputStates( Integer.parseInt( newValue ) );
			break;
		case 171:
			updateOutputStates( Integer.parseInt( newValue ) );
			break;
		}
	}
	
	private void updateInputStates( int newState )
	{
        // When the local value of parameter 173 equals 526, inputs are decoded by
        // updateInputStatesDiff instead. Short.parseShort throws on a non-numeric value or one out
        // of short range.
        if( Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                		(short)173, (short)0 ) )
                == 526 )
        {
            updateInputStatesDiff( newState );
            return;
        }
	    
		int signalIndex = 0;
		// One box is decoded per input parameter ID. inputParamIds.length must not exceed the 14
		// boxes, and i + junusInputCompensation must stay inside DiscreteIO.inputLineMasks.
		for( int i = 0; i < inputParamIds.length; ++i )
		{
		    // The bit is masked and shifted down to bit 0, and the result indexes two-element
		    // arrays, so it has to be 0 or 1. Example: with compensation 1 and newState 2, box 0
		    // uses mask entry 1 and shifts by 1. If that mask is 2, (2 & 2) >> 1 = 1, so the box
		    // shows Hi on cyan.
		    signalIndex =
		    	( newState & DiscreteIO.inputLineMasks[
		    	     i + junusInputCompensation ] )
		    	    >> (i + junusInputCompensation);
			inputStates[i].setText( ioStateText[signalIndex] );
			inputStates[i].setBackground( stateColors[signalIndex] );
		}
	}
	
	/**
	 *	Updates the input states in differential mode, leaving inputs
	 *	7 and 8 untouched.
	 */
	private void updateInputStatesDiff( int newState )
	{
	    int signalIndex = 0;
	    // Boxes 0 to 5 (inputs 1 to 6) are decoded as in normal mode. The second loop starts at
	    // box 8, so boxes 6 and 7 keep whatever they last showed.
	    for( int i = 0; i < 6; ++i )
	    {
	        signalIndex =
		    	( newState & DiscreteIO.inputLineMasks[
		    	     i + junusInputCompensation ] )
		    	    >> (i + junusInputCompensation);
			inputStates[i].setText( ioStateText[signalIndex] );
			inputStates[i].setBackground( stateColors[signalIndex] );
	    }
	    // Bit positions keep the same compensation offset as in normal mode, so box 8 still reads
	    // mask entry and shift 8 + junusInputCompensation.
	    for( int i = 8; i < inputParamIds.length; ++i )
        {
	        signalIndex =
		    	( newState & DiscreteIO.inputLineMasks[
		    	     i + junusInputCompensation ] )
		    	    >> (i + junusInputCompensation);
        	inputStates[i].setText( ioStateText[signalIndex] );
        	inputStates[i].setBackground( stateColors[signalIndex] );
        }
	}
	
	private void updateOutputStates( int newState )
	{
		int signalIndex = 0;
		// One box is decoded per output parameter ID, so outputParamIds.length must not exceed the
		// four entries of outputStates and outputConfig.
		for( int i = 0; i < outputParamIds.length; ++i )
		{
			signalIndex = getSignalIndex( i, newState );
			outputStates[i].setText( ioStateText[signalIndex] );
			outputStates[i].setBackground( stateColors[signalIndex] );
            }
	}

	private int getSignalIndex( int outputNumber, int newState )
	{
		// Isolates this output's bit and shifts it down by the output number. The result is 0 or 1
		// only when mask entry n is bit n.
		int outputState =
		    ( newState & DiscreteIO.outputLineMasks[outputNumber] )
		            >> outputNumber;
		// An active value of 256 keeps the bit's sense, so 1 shows as Hi; any other value inverts
		// it. Example: output 2 (n = 1) with newState 2 and a mask of 2 gives outputState 1, which
		// shows Hi when active is 256 and Lo otherwise. An outputState other than 1 takes the
		// opposite result in each branch.
		if( outputConfig[outputNumber].getActive() == 256 )
		{
			return outputState == 1 ? INDX_STATE_HI : INDX_STATE_LO;
		}
		else
		{
			return outputState == 1 ? INDX_STATE_LO : INDX_STATE_HI;
		}
	}
	
	/**
	 * Runs on each tick of the monitor timer. Through okToSendTimerCmd, the class queues a new
	 * batch only after the previous batch's 171 read has completed or failed; in this class only
	 * those two paths set the flag back to true.
	 */
	private class MonitorTimerListener
		implements ActionListener
	{
		public void actionPerformed( ActionEvent evt )
		{
			if( okToSendTimerCmd == false )
			{
				return;
			}
			// The flag is cleared before anything is queued, so ticks that arrive before the 171
			// reply do not queue duplicate batches.
			okToSendTimerCmd = false;

			for( int i = 0; i < outputParamIds.length; ++i )
			{
				getParamFromAmp( outputParamIds[i], (short)0 );
				// The pin configuration is taken from the local value right after that parameter's
				// read is queued. getSignalIndex uses it when the 171 reply is decoded.
				outputConfig[i] =
					MainApplication.progMgr.ampInUse.getParameterLocalValue(
						outputParamIds[i] );
			}

			// 171 is queued last in the batch, and its completion is what reopens the gate.
			getParamFromAmp( (short)166, (short)0 );
			getParamFromAmp( (short)171, (short)0 );
		}
	}

	/**
	 * After a comm error, the monitor timer is started again if it exists, and the requests
	 * waiting in the inherited sendList are dropped. okToSendTimerCmd is not changed here.
	 */
	protected void commErrorOccurred()
	{
		if( m_paramMonitorTimer != null )
		{
			startMonitorTimer();
		}
		sendList.clear();
	}

	protected void refreshScreen()
	{
		// Polling is restarted on a screen refresh.
		stopMonitorTimer();
		startMonitorTimer();
	}

    /**
     * Forwards key presses on the frame, from the listener added in jbInit, to CME2Frame's
     * keyPressed.
     */
    void this_keyPressed(KeyEvent e) {
        super.keyPressed( e );
    }
}
