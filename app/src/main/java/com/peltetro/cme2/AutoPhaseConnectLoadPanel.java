package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class AutoPhaseConnectLoadPanel extends AutoPhasePanels
{
    /**
     * Set only by the one-argument constructor. setVisible(true) and every button handler call
     * through it.
     */
    AutoPhaseDialog autoPhaseDialog = null;
    private JTextArea instructionsTextArea = new JTextArea();
    private JButton backButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton cancelButton = new JButton();
    private JLabel jLabel1 = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();


    public AutoPhaseConnectLoadPanel()
    {
    }

    public AutoPhaseConnectLoadPanel( AutoPhaseDialog ap )
    {
        autoPhaseDialog = ap;
        try
        {
            jbInit();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }

    }

    public void setVisible( boolean b )
    {
        if ( b )
        {
            // Gains are disabled before communication is suspended, while commands can still reach
            // the amplifier.
            autoPhaseDialog.disableIGains();
            //notify the comm layer that it needs to stand by during power cycling
            MainApplication.progMgr.ampInUse.suspendCommForPwrCycle( true );
            nextButton.requestFocus();
            // The key listeners are added on show and removed on hide, so repeated showings do not
            // stack them.
            addKeyListeners( getComponents() );
        }
        else
        {
            removeKeyListeners( getComponents() );
        }
        super.setVisible( b );
    }

    protected void jbInit() throws Exception
    {
        instructionsTextArea.setFocusable( false );
        instructionsTextArea.setBackground( SystemColor.control );
        instructionsTextArea.setFont( new java.awt.Font( "Dialog", java.awt.Font.PLAIN, 12 ) );
        instructionsTextArea.setMaximumSize( new Dimension( 416, 40 ) );
        instructionsTextArea.setMinimumSize( new Dimension( 416, 40 ) );
        instructionsTextArea.setPreferredSize( new Dimension( 416, 40 ) );
        instructionsTextArea.setEditable( false );
        instructionsTextArea.setText( "If load is not connected, hardware disable\n" +
                                      "amplifier, power down, connect load,\n" +
                                      "then power up amplifier.\n" +
                                      "Press Next when ready." );
        instructionsTextArea.addKeyListener( new java.awt.event.KeyAdapter()
        {
            public void keyPressed( KeyEvent e )
            {
                // Swallows Ctrl+V key presses in the read-only instructions area.
                if ( e.getKeyCode() == KeyEvent.VK_V && e.isControlDown() )
                {
                    e.consume();
                }
            }

        } );
        backButton.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                backButton_actionPerformed();
            }

        } );
        cancelButton.setText( "Cancel" );
        cancelButton.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                cancelButton_actionPerformed();
            }

        } );
        nextButton.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                nextButton_actionPerformed();
            }

        } );
        this.setLayout( gridBagLayout1 );
        backButton.setMnemonic( 'B' );
        backButton.setText( "< Back" );
        nextButton.setMnemonic( 'N' );
        nextButton.setText( "Next >" );
        cancelButton.setText( "Cancel" );
        jLabel1.setFont( new java.awt.Font( "Dialog", java.awt.Font.BOLD, 16 ) );
        jLabel1.setText( "Connect Load" );
        // Back, Next and Cancel share row 2 in columns 0 to 2. The title is in row 0, column 1,
        // and the instructions span all three columns of row 1.
        this.add( backButton, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets( 19, 14, 15, 0 ), 0, 0 ) );
        this.add( nextButton, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets( 19, 22, 15, 22 ), 0, 0 ) );
        this.add( cancelButton, new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets( 19, 0, 15, 12 ), 0, 0 ) );
        this.add( jLabel1, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 9, 0, 0, 0 ), 11, 1 ) );
        this.add( instructionsTextArea, new GridBagConstraints( 0, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets( 7, 36, 0, 36 ), -189, 23 ) );
    }

    void nextButton_actionPerformed()
    {
        // Communication has to be resumed before restoreFlashState, since restoring needs the link
        // that setVisible(true) suspended.
        stopForWindowClosing();
        autoPhaseDialog.restoreFlashState();
        autoPhaseDialog.setNextStep();
        setVisible( false );
    }

    void backButton_actionPerformed()
    {
        stopForWindowClosing();
        //restore flash state and turn off comm standby
        autoPhaseDialog.restoreFlashState();
        // Unlike Next and Cancel, Back does not hide this panel itself.
        autoPhaseDialog.setPreviousStep();
    }

    //turn off the standby comm mode
    protected void stopForWindowClosing()
    {
        //notify the comm layer that communications is resumed
        MainApplication.progMgr.ampInUse.suspendCommForPwrCycle( false );
        // Communication is resumed before the desired state is written, so the write is not held
        // back by the standby mode.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState( (short) 0 );
    }

    void cancelButton_actionPerformed()
    {
        stopForWindowClosing();
        //restore flash state and turn off comm standby
        autoPhaseDialog.restoreFlashState();
        // The dialog is told about the cancel before this panel is hidden and the dialog is
        // disposed.
        autoPhaseDialog.userCancel();
        setVisible( false );
        autoPhaseDialog.dispose();
    }
}
