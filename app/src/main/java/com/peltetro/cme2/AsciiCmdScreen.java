/*
 * A Swing screen lets the user type an ASCII command, sends it to the amplifier in use, and shows
 * the reply. jbInit lays out the command field, a read-only response area and the buttons, and
 * pressing Enter in the field runs cmdTextField_actionPerformed. That method normalizes the text,
 * refuses baud-rate set commands, and sends the rest as a CommCommand. show registers the
 * inherited cmdCompleteObsrv with the amp's command-complete notifier and dispose removes it, so
 * the two calls must stay paired.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *  Handles sending general Ascii commands to the amp.
 */
public class AsciiCmdScreen extends CME2Frame
{
    JLabel          commandLabel = new JLabel();
    JLabel          responseLabel = new JLabel();
    JTextField      cmdTextField = new JTextField(40);
    JScrollPane     responseScrollPane = new JScrollPane();
    JTextArea       responseTextArea = new JTextArea(1,40);
    GridBagLayout   gridBagLayout1 = new GridBagLayout();
    JButton helpButton = new JButton();
    
    public AsciiCmdScreen()
    {
        updateAxisTitle = false;
        try
        {
            jbInit();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    
    protected void jbInit() throws Exception
    {
        // The base setup runs first; closeButton, placed in the grid below, is an inherited field.
        super.jbInit();
        this.getContentPane().setLayout( gridBagLayout1 );
        commandLabel.setText( "Command:" );
        commandLabel.setLabelFor( cmdTextField );
        commandLabel.setDisplayedMnemonic( 'M' );
        cmdTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cmdTextField_actionPerformed();
            }
        });
        
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                helpButton_actionPerformed();
            }
        });
        cmdTextField.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        responseTextArea.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
        
        // Ctrl+V key presses are consumed here as well as making the area non-editable, so the
        // user cannot paste into the response.
        responseTextArea.setRequestFocusEnabled(false);
        responseTextArea.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    // disable paste
                    if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    {
                        e.consume();
                    }
                    
                }
            });
        responseTextArea.setEditable(false);
        responseScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        responseScrollPane.setEnabled(false);
        responseScrollPane.setMinimumSize(new Dimension(290, 44));
        responseScrollPane.setPreferredSize(new Dimension(290, 44));
        responseScrollPane.setRequestFocusEnabled(false);
        helpButton.setText("Help");
        responseScrollPane.getViewport().add(responseTextArea);
        responseLabel.setText("Response:");
        // Grid rows: row 0 holds the command label and field, row 1 the response area, and row 3
        // the close button in column 2.
        this.getContentPane().add(closeButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 10, 15, 12), 0, 0));
        this.getContentPane().add(responseScrollPane, new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 12, 0, 12), 0, 0));
        this.getContentPane().add(commandLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(33, 19, 0, 0), 0, 0));
        this.getContentPane().add(cmdTextField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(33, 12, 0, 12), 0, 0));
        this.getContentPane().add(responseLabel, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(26, 19, 81, 0), 0, 0));
        helpButton.setEnabled(false);
    }
    
    public void show()
    {
        setTitle("ASCII Command Line");
        // Registration happens on every show and is undone in dispose, so the observer is not
        // added twice when the screen is reopened after closing.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            addObserver( cmdCompleteObsrv );
        addKeyListeners( this.getContentPane().getComponents() );
        // Both fields are cleared so a reopened screen does not show the previous command or
        // reply.
        cmdTextField.setText("");
        responseTextArea.setText("");
        super.show();
    }
    
    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
            deleteObserver( cmdCompleteObsrv );
        removeKeyListeners( this.getContentPane().getComponents() );
        super.dispose();        
    }
    
    public void cmdTextField_actionPerformed()
    {
        // The text is lowercased and trimmed before checking and sending, so " S R0x90 5" becomes
        // "s r0x90 5".
        String userText = cmdTextField.getText().toLowerCase().trim();
                
        if( isSetBaudCmd(userText) == true )
        {
            CmeMsgBox.displayInformationDialog(this, "The Set Baud Rate command is not allowed from the CME 2\n" +
                "ASCII Command Line screen.\n\n" +
                "To change the baud rate, run the Communications Wizard from\n" + 
                "the Tools menu on the main CME 2 screen." , "Invalid Command" );
            
            return;
        }
        
        // The field is rewritten with the normalized text so that it matches exactly what is sent.
        cmdTextField.setText( userText );
        responseTextArea.setText("");
        CommCommand cmd = new CommCommand();
        // getBytes uses the platform default charset to encode the command.
        cmd.buildAsciiPacket( userText.getBytes() );
        sendCommand(cmd);
    }
    
    /**
     *  This function looks for (s) set commands (r?) that set the baud rate.
     */
    private boolean isSetBaudCmd( String text)
    {        
            // Only commands starting with "s " that mention parameter r0x90 or r144 are matched;
            // for example "s r0x90 9600" returns true, while "g r0x90" returns false.
            if( text.startsWith("s ") == true &&
                ( text.indexOf(" r0x90") != -1 || text.indexOf(" r144" ) != -1) )
            {
                return(true);
            }
            else
            {
                return(false);
            }        
    }
    
    
    protected void handleCommandComplete(CommCommand cmd)
    {
        // The raw reply bytes are decoded with the default charset.
        String rsp = new String( cmd.getRawRxData() );
        String errorText = "";
        if( rsp.startsWith("e") == true)
        {
            // Then an error code was returned.
            errorText = getErrorText( rsp );
        }

        // The tooltips are set on every reply, so a non-error reply replaces an earlier error
        // description with an empty string.
        responseTextArea.setToolTipText(errorText);
        responseScrollPane.setToolTipText(errorText);
        
        // The reply is cut at the first NUL character; for example "v 5\0\0" is shown as "v 5".
        int index = rsp.indexOf( 0x00);
        
        if( index != -1 )
        {
            rsp = rsp.substring(0, index);
        }
        
        responseTextArea.setText( rsp );
    }
    
    private String getErrorText( String rsp )
    {
        String errorText = "";
        
        try
        {
            // Parsing starts after the leading "e" and the separator character, so "e 12" gives
            // 12; non-numeric or too-short text throws and the catch returns an empty string.
            int errorCode = Integer.parseInt( rsp.substring(2, rsp.length() ) );
            // Only codes from 0 up to length minus 2 are looked up; larger codes leave the text
            // empty, and a negative code throws and is caught.
            if( errorCode < Communications.errorCodeText.length - 1 )
            {
                errorText = Communications.errorCodeText[ errorCode ];
            }
            return( errorText );
        }
        catch( Exception ex )
        {
            return("");
        }
        
    }
    
    
    private void helpButton_actionPerformed()
    {
    
    }
}
