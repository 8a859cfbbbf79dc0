/*
 * Shows a frame with two tabs of limit panels, trajectory values and position-loop values, above a
 * Close button. Each time it is shown from hidden, show() reinitializes the trajectory panel and
 * selects the first tab. It enables the position-loop tab only when the amplifier reports a motor
 * encoder, or a position encoder that is not passive. Closing by the button or by the window both
 * go through dispose(), which cleans up both panels before the frame is released.
 */
package com.peltetro.cme2;

public class StepperPositionScreen extends CME2Frame 
{
	/**
	 * Both panels are created with the frame and live as long as it does; dispose() cleans them
	 * up.
	 */
	StepperPosLimitsPanel 	stepperLimits = new StepperPosLimitsPanel();
	TrajectoryLimitPanel 	trajLimits = new TrajectoryLimitPanel();
	
	// Variables declaration - do not modify                     
    private javax.swing.JButton closeButton;
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration       
	
	public StepperPositionScreen()
	{
		super();
		screenName = "Position Limits";
		
		initComponents();
        try {
			// An exception here is only printed, and the frame is still constructed, possibly
			// without its tabs.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void jbInit() throws Exception 
	{
		m_inhibitGuiEvents = true;
		tabbedPane.add("Trajectory Values", trajLimits);
		tabbedPane.add("Position Loop Values", stepperLimits);
		m_inhibitGuiEvents = false;
		
		super.jbInit();
		
	}
	
    public void show()
    {
    	// When the frame is already visible, the call is only forwarded, so showing it again keeps
    	// the panels and tab selection as they are.
    	if (this.isVisible())
    	{
    		super.show();
    		return;
    	}
    	
    	trajLimits.initialize();
    	boolean ena = MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() ||
    				MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive();
    	// Index 1 is the "Position Loop Values" tab, the second one added in jbInit.
    	tabbedPane.setEnabledAt(1, ena);
    	
    	// As in jbInit, the tab is selected with m_inhibitGuiEvents set, so code that checks the
    	// flag can tell this change from a user action.
    	m_inhibitGuiEvents = true;
    	tabbedPane.setSelectedIndex(0);
		m_inhibitGuiEvents = false;    	

    	super.show();
    }
    
	public void dispose()
	{
		trajLimits.cleanUp();
		stepperLimits.cleanUp();
		super.dispose();
	}
	
	private void initComponents() {
        tabbedPane = new javax.swing.JTabbedPane();
        closeButton = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE, the window's close box calls the overridden dispose(), so panel
        // cleanup runs on that path too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The Close button sits against the right edge, while the tabbed pane keeps a fixed width
        // of 497 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(448, Short.MAX_VALUE)
                .add(closeButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tabbedPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 497, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the tabbed pane starts at 402 pixels and takes any extra height, with the
        // button below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(tabbedPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(closeButton)
                .addContainerGap())
        );
        pack();
    }                       
        
                                      
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	dispose();
    }
    
    /**
    * @param args the command line arguments
    */
   public static void main(String args[]) {
       // The frame is built and shown on the AWT event thread.
       java.awt.EventQueue.invokeLater(new Runnable() {
           public void run() {
               new StepperPositionScreen().setVisible(true);
           }
       });
   }
}
