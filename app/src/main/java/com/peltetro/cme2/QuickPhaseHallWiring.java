/*
 * A quick phasing panel that checks the hall wiring while the motor is microstepped. start sets
 * the test current and increment rate, sends a setup parameter to the amplifier, clears the
 * per-line change flags and starts a new HallWiringThread that gets this panel. stop and stopTest
 * both send a zero value for parameter 177; stop also halts the thread and clears the desired
 * state. Each hall reading passed to updateGuiHallState lights the U, V and W indicators and marks
 * a line as changed once it reads Lo after having read Hi. It also lights one of six dots placed
 * every 60 degrees round the gauge. Status text goes both to the text area and to the phasing step
 * observers.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.RadialConstraint;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 *                 This is the Quick dialog  hall window.  
 *                 It microsteps the motor and updates the hall state gauge.
 *                 It also takes care of toggling the hall status dots.
 */
public class QuickPhaseHallWiring extends AutoPhaseHallWiring{

		/**
		 * Field initializers run in textual order, so these six labels exist before the lookup
		 * array below refers to them. They also exist before the constructor body runs, which
		 * initGauge relies on.
		 */
		JLabel hall0dgrLED = new javax.swing.JLabel();
		JLabel hall60dgrLED = new javax.swing.JLabel();
		JLabel hall120dgrLED = new javax.swing.JLabel();
		JLabel hall180dgrLED = new javax.swing.JLabel();
		JLabel hall240dgrLED = new javax.swing.JLabel();
		JLabel hall300dgrLED = new javax.swing.JLabel();
		// indexed by hall state - 1
		JLabel[] hallGaugeLED ={hall0dgrLED,hall240dgrLED,hall300dgrLED,hall120dgrLED,hall60dgrLED,hall180dgrLED};
		
		
	    /**
	     * Created in initComponents and laid out there; they are not assigned anywhere else.
	     */
	    private javax.swing.JLabel gaugeTitleLabel;
	    private javax.swing.JPanel hallStatePanel;
	    private javax.swing.JPanel jPanel1;
	    private javax.swing.JLabel uLED;
	    private javax.swing.JLabel uLabel;
	    private javax.swing.JLabel uState;
	    private javax.swing.JLabel vLED;
	    private javax.swing.JLabel vLabel;
	    private javax.swing.JLabel vState;
	    private javax.swing.JLabel wLED;
	    private javax.swing.JLabel wLabel;
	    private javax.swing.JLabel wState;

		
		/**
		 *                 Constructor for the QuickPhaseHallWiring dialog. 
		 *                 Needs to initialize the AutoPhaseDialog.
		 */
	public QuickPhaseHallWiring() {	 
		//instantiate the dialog.
			this.autoPhaseDialog = new   AutoPhaseDialog();
			// Must run before initGauge, which adds the gauge to jPanel1. jPanel1 is still null
			// until initComponents creates it.
			this.initComponents();
			initGauge();

		}
		
		 /**
		 * 				Called when the Quick Hall Panel is selected.  
		 * 			   Sets the microstep current and increment rate, resets the hall
		 * 			   state tracking and starts the hall wiring thread.
		 *                
		 */
		@Override
		public void start() {

		    // The base start runs first; the fields below then overwrite values for this quick
		    // test.
		    super.start();
		    m_microstepCurrent = testCurrent;
		    m_incrementRate = "90";            

		    // Runs only after the microstep current and the increment rate have both been set just
		    // above.
		    calculateClockCycles();
		    m_currentClockCycles = 0;
		    sendParameter((short) 164, Integer.toString(256), (short) 0);
		    // Integer.parseInt throws NumberFormatException if m_motorPhaseAngle is not
		    // whole-number text.
		    m_prevAngle = Integer.parseInt(m_motorPhaseAngle);
		    m_prevPosition = MyDouble.parseDouble(m_position);
		    // All six flags are cleared so that a change from a previous run is not counted again.
		    // A line must read Hi again before a Lo reading marks it changed.
		    m_uStateChanged = false;
		    m_vStateChanged = false;
		    m_wStateChanged = false;
		    m_uStateInitialized = false;
		    m_vStateInitialized = false;
		    m_wStateInitialized = false;
		
		    // Each setStatusTextArea call notifies the observers with 1, so start sends two
		    // notifications before the thread begins.
		    setStatusTextArea("\n\nStarting Hall Wiring Test\n");
		
		    setStatusTextArea("Microstepping\n");
		
		    stopButton.requestFocus();
		
		    // Any thread left from an earlier start is stopped first, so only one HallWiringThread
		    // is driving this panel.
		    if(hallWiringThread != null)
		        hallWiringThread.stop();
		    
		    // m_state is reset before the new thread is created, so the thread begins from state
		    // 0.
		    m_state = 0;
		    hallWiringThread = new HallWiringThread(this);
		    hallWiringThread.start();
		}

		/**
		 *                 Stops the thread and the motor microstepping.
		 */		
	   @Override
	   public void stop()
	    {
	        if(hallWiringThread != null)
	            hallWiringThread.stop();

		    // The same parameter value that stopTest sends; stop also clears the working desired
		    // state, which stopTest does not.
		    sendParameter((short) 177, "0", (short) 0);
		    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
	        setStatusTextArea("Test stopped.\n");
	    }
	   
	    
		 /**
		 * 				Overridden to do nothing.                 
		 */
		@Override
		protected void initCurrentAndIncrRate() {
	
		}	

	     
	     /**							                 
		 * 				Stops the  microstep                
		 */    
		 
		 @Override
		 protected void stopTest(String statusMsg)
		{
		    // The hall wiring thread and the desired state are left as they are. Observers receive
		    // 1 from setStatusTextArea and then 5.
		    sendParameter((short) 177, "0", (short) 0);
		    setStatusTextArea(statusMsg);
		    this.phasingStepChangeNotifier.notifyObservers(new Integer(5));
		    
		}
	
    	/**
		 *                 Creates the hall state gauge and all the LED Labels.
		 */
		private void initGauge() {
		    // The scale runs from 0 to 359.9, with ticks every 60 degrees up to 360, matching the
		    // six dots added below.
		    phaseHallStateGauge.setNeedleStyle(4);
		    phaseHallStateGauge.setAutoTickGeneration(false);
		    phaseHallStateGauge.setCenterRadius(0.03);
		    phaseHallStateGauge.setDrawTickMarks(false);
		    phaseHallStateGauge.setNeedleWidth(10.0D);
		    phaseHallStateGauge.setScaleMax(359.9D);
		    phaseHallStateGauge.setTickIncrement(60);
		    phaseHallStateGauge.setTickStopValue(360);
		    phaseHallStateGauge.setTickLabelExtent(0.5D);
		    phaseHallStateGauge.setTickWidth(0.01D);
		    phaseHallStateGauge.setTickStyle(5);
		
		    // Keeps the gauge's first needle in the inherited needle field and shortens it to 0.4
		    // of the radius.
		    needle = phaseHallStateGauge.getNeedles().elementAt(0);
		    needle.setLength(0.4D);
		
		    // This 240 by 175 size matches the sizes that initComponents gives jPanel1 in its two
		    // layout groups.
		    phaseHallStateGauge.setPreferredSize(new java.awt.Dimension(240, 175));
		    hall0dgrLED.setOpaque(true);
		    hall0dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		    hall60dgrLED.setOpaque(true);
		    hall60dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		    hall120dgrLED.setOpaque(true);
		    hall120dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		    hall180dgrLED.setOpaque(true);
		    hall180dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		    hall240dgrLED.setOpaque(true);
		    hall240dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		    hall300dgrLED.setOpaque(true);
		    hall300dgrLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
		
		    // The dots sit at radius 0.8 at 0, 60, 120, 180, 240 and 300 degrees, the same angles
		    // as the label names.
		    phaseHallStateGauge.addLabel(hall0dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 0D));
		    phaseHallStateGauge.addLabel(hall60dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 60D));
		    phaseHallStateGauge.addLabel(hall120dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 120D));
		    phaseHallStateGauge.addLabel(hall180dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 180D));
		    phaseHallStateGauge.addLabel(hall240dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 240D));
		    phaseHallStateGauge.addLabel(hall300dgrLED, new RadialConstraint(phaseHallStateGauge, 0.8, 300D));
		    // The gauge is the only component in jPanel1, centred with no fill and weight 1.0 in
		    // both directions.
		    jPanel1.add(phaseHallStateGauge, new GridBagConstraints(0, 0, 0, 0, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		
	    
	    /**
		 *                 Overridden method. 
		 *                 Handles the gauge and hall status LED's.
		 */		
	   @Override
	   protected void updateGuiHallState(String value) 
	    {
	        // Short.parseShort throws NumberFormatException on text that is not a number. The
	        // masks then test each of the three hall bits in the parsed value.
	        m_actualHallState = Short.parseShort(value);
	
	        // Hall Status display in GUI    		           
	        if((m_actualHallState & U_MASK) == 0)
	        {
	            uLED.setEnabled(false);
	            uState.setText("Lo");
	
	            // A Lo reading counts as a change only after this line has been seen Hi at least
	            // once, so a line that starts Lo is not reported as changed.
	            if(m_uStateInitialized)
	                m_uStateChanged = true;
	        }
	        else
	        {
	            uLED.setEnabled(true);
	            uState.setText("Hi");
	            m_uStateInitialized = true;
	        }
	        if((m_actualHallState & V_MASK) == 0)
	        {
	            vLED.setEnabled(false);
	            vState.setText("Lo");
	
	            if(m_vStateInitialized)
	                m_vStateChanged = true;
	        }
	        else 
	        {
	            vLED.setEnabled(true);
	            vState.setText("Hi");
	            m_vStateInitialized = true;
	        }
	        if((m_actualHallState & W_MASK) == 0)
	        {
	            wLED.setEnabled(false);
	            wState.setText("Lo");
	
	            if(m_wStateInitialized)
	                m_wStateChanged = true;
	        }
	        else 
	        {
	            wLED.setEnabled(true);
	            wState.setText("Hi");
	            m_wStateInitialized = true;
	        }
	
	        // ensure that no hall is lit before lighting the appropriate one.
	        for(int i=0; i<hallGaugeLED.length; i++)
	        {
	            // Every dot is cleared first, so that at most one dot is lit after each reading.
	            hallGaugeLED[i].setEnabled(false);
	        }
	
	        // Readings 0 and 7 fall outside 1 to 6 and leave every dot dark. For example, state 5
	        // gives index 4, which lights hall60dgrLED, and state 1 lights hall0dgrLED.
	        if (m_actualHallState >= 1 && m_actualHallState <= 6)
	        {
	            hallGaugeLED[m_actualHallState-1].setEnabled(true);
	        }      	
	    }
	    
	   
	    
	   /**
		*                 Overidden method. Notifies the observer ands updates the status text area.
		* @param 		  text The text being passed in.                
		 */
		@Override
		public void setStatusTextArea(String text) {
			// Stores the latest text in status before notifying, so observers that read status
			// during the notification see this text.
			this.status = text;
			this.phasingStepChangeNotifier.notifyObservers(new Integer(1));
			statusTextArea.append(text);
		}
	
	    /**
	     * This method is called from within the constructor to
	     * initialize the form.
	     */
	    private void initComponents() {
	        jPanel1 = new javax.swing.JPanel();
	    
	        hallStatePanel = new javax.swing.JPanel();
	        uLED = new javax.swing.JLabel();
	        vLED = new javax.swing.JLabel();
	        wLED = new javax.swing.JLabel();
	        uLabel = new javax.swing.JLabel();
	        vLabel = new javax.swing.JLabel();
	        wLabel = new javax.swing.JLabel();
	        uState = new javax.swing.JLabel();
	        vState = new javax.swing.JLabel();
	        wState = new javax.swing.JLabel();
	        gaugeTitleLabel = new javax.swing.JLabel();
	
	        jPanel1.setLayout(new GridBagLayout());
	
	        hallStatePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Hall States"));
	        uLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
	
	        vLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
	
	        wLED.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/redDotM.gif")));
	
	        uLabel.setText("U");
	
	        vLabel.setText("V");
	
	        wLabel.setText("W");
	
	        // All three lines show Lo until the first reading arrives in updateGuiHallState.
	        uState.setText("Lo");
	
	
	        vState.setText("Lo");
	
	        wState.setText("Lo");
	
	
	        GroupLayout hallStatePanelLayout = new GroupLayout(hallStatePanel);
	        hallStatePanel.setLayout(hallStatePanelLayout);
	        hallStatePanelLayout.setHorizontalGroup(
	            hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(hallStatePanelLayout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
	                    .addComponent(uLabel)
	                    .addComponent(uLED)
	                    .addComponent(uState, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
	                .addGap(18, 18, 18)
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
	                    .addComponent(vLabel)
	                    .addComponent(vLED)
	                    .addComponent(vState, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
	                .addGap(18, 18, 18)
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
	                    .addComponent(wLabel)
	                    .addComponent(wLED)
	                    .addComponent(wState, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
	                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	        );
	        hallStatePanelLayout.setVerticalGroup(
	            hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(hallStatePanelLayout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(uLabel)
	                    .addComponent(vLabel)
	                    .addComponent(wLabel))
	                .addGap(12, 12, 12)
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
	                    .addComponent(wLED)
	                    .addComponent(vLED)
	                    .addComponent(uLED))
	                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
	                .addGroup(hallStatePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                    .addComponent(uState)
	                    .addComponent(vState)
	                    .addComponent(wState))
	                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	        );
	
	        gaugeTitleLabel.setText("Commanded Motor Phase Angle & Hall States");
	
	        // The panel itself puts the titled gauge column on the left and the Hall States box on
	        // the right, with an 18-pixel gap between them.
	        GroupLayout layout = new GroupLayout(this);
	        this.setLayout(layout);
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
	                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(gaugeTitleLabel))
	                .addGap(18, 18, 18)
	                .addComponent(hallStatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	        );
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(layout.createSequentialGroup()
	                .addContainerGap()
	                .addComponent(gaugeTitleLabel)
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
	                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
	                    .addComponent(hallStatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                .addContainerGap())
	        );
	    }
	
	}
