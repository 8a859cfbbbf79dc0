/*
 * Provides a window where the user types ASCII command text, sends it to the amplifier and sees
 * the raw reply. Pressing Enter in the command field lower-cases and trims the text, rejects the
 * forms the code treats as a baud-rate change, wraps the rest in a CommCommand and passes it to
 * sendCommand. The reply comes back through handleCommandComplete, which shows the text up to the
 * first NUL character and puts an error description in the tooltip when the reply starts with "e".
 * show() and dispose() must stay paired: show registers cmdCompleteObsrv with the amplifier's
 * command-complete notifier and adds key listeners, and dispose removes both.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * This screen is for testing ASCII commands sent to the amp.
 */
@SuppressWarnings( "serial" )
public class AsciiCmdScreen extends CME2Frame
{
    JLabel commandLabel = new JLabel();
    JLabel responseLabel = new JLabel();
    JTextField cmdTextField = new JTextField( 40 );
    JScrollPane responseScrollPane = new JScrollPane();
    JTextArea responseTextArea = new JTextArea( 1, 40 );
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public AsciiCmdScreen()
    {
        try
        {
            // Any exception during component setup is printed and swallowed, so the frame can
            // still open with a partial layout.
            jbInit();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void jbInit() throws Exception
    {
        // The base setup runs first because closeButton, which is placed in the grid below, is
        // used from it.
        super.jbInit();
        this.getContentPane().setLayout( gridBagLayout1 );
        commandLabel.setText( "Command:" );
        commandLabel.setLabelFor( cmdTextField );
        commandLabel.setDisplayedMnemonic( 'M' );
        cmdTextField.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                cmdTextField_actionPerformed();
            }

        } );
        cmdTextField.setFont( new java.awt.Font( "Monospaced", 0, 12 ) );
        responseTextArea.setFont( new java.awt.Font( "Monospaced", 0, 12 ) );
        responseTextArea.setRequestFocusEnabled( false );
        responseTextArea.addKeyListener( new java.awt.event.KeyAdapter()
        {
            @Override
            public void keyPressed( KeyEvent e )
            {
                // Swallows Ctrl+V key presses in the read-only response area.
                if ( e.getKeyCode() == KeyEvent.VK_V && e.isControlDown() )
                {
                    e.consume();
                }
            }

        } );
        responseTextArea.setEditable( false );
        responseScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
        responseScrollPane.setEnabled( false );
        responseScrollPane.setMinimumSize( new Dimension( 290, 44 ) );
        responseScrollPane.setPreferredSize( new Dimension( 290, 44 ) );
        responseScrollPane.setRequestFocusEnabled( false );
        responseScrollPane.getViewport().add( responseTextArea );
        responseLabel.setText( "Response:" );
        // Grid: row 0 holds the command label and field, row 1 the response label and scroll pane,
        // and row 3 the close button at the right.
        this.getContentPane().add( closeButton, new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 20, 10, 15, 12 ), 0, 0 ) );
        this.getContentPane().add( responseScrollPane, new GridBagConstraints( 1, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 20, 12, 0, 12 ), 0, 0 ) );
        this.getContentPane().add( commandLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 33, 19, 0, 0 ), 0, 0 ) );
        this.getContentPane().add( cmdTextField, new GridBagConstraints( 1, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets( 33, 12, 0, 12 ), 0, 0 ) );
        // The response label spans rows 1 to 3, and its 81-pixel bottom inset keeps it beside the
        // response box instead of the close button.
        this.getContentPane().add( responseLabel, new GridBagConstraints( 0, 1, 1, 3, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 26, 19, 81, 0 ), 0, 0 ) );
    }

    public void show()
    {
        screenName = "ASCII Command Line";
        // Must be balanced by the deleteObserver call in dispose, or the notifier keeps a
        // reference to this closed screen.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        addKeyListeners( this.getContentPane().getComponents() );
        // Clears text left over from an earlier showing of this frame.
        cmdTextField.setText( "" );
        responseTextArea.setText( "" );
        super.show();
    }

    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver( cmdCompleteObsrv );
        removeKeyListeners( this.getContentPane().getComponents() );
        super.dispose();
    }

    public void cmdTextField_actionPerformed()
    {
        // Lower-casing before the check means "S R0X90" is caught the same as "s r0x90".
        String userText = cmdTextField.getText().toLowerCase().trim();
        if ( isSetBaudCmd( userText ) )
        {
            CmeMsgBox.displayInformationDialog( this,
                    "The Set Baud Rate command is not allowed from the\n"
                    + "ASCII Command Line screen.\n\n"
                    + "To change the baud rate, run the Communications Wizard from\n"
                    + "the Tools menu.",
                    "Invalid Command" );
            return;
        }

        // correct user text before sending
        cmdTextField.setText( userText );

        // clear response data
        responseTextArea.setText( "" );

        CommCommand cmd = new CommCommand();
        // getBytes uses the platform default charset.
        cmd.buildAsciiPacket( userText.getBytes() );

        sendCommand( cmd );
    }

    private boolean isSetBaudCmd( String text )
    {
        // Needs a leading "s " and either " r0x90" or " r144", which are the same register in hex
        // and decimal. "s r0x90 9600" gives true, while "g r0x90" and "s r0x91 1" give false.
        if ( text.startsWith( "s " ) && ( ( text.indexOf( " r0x90" ) != -1 ) || ( text.indexOf( " r144" ) != -1 ) ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    protected void handleCommandComplete( CommCommand cmd )
    {
        // The received bytes are decoded with the default charset. Any trailing bytes after a NUL
        // terminator are cut off further down.
        String rsp = new String( cmd.getRawRxData() );
        String errorText = "";
        if ( rsp.startsWith( "e" ) )
        {
            errorText = getErrorText( rsp );
        }
        // setup tool tips for error responses
        responseTextArea.setToolTipText( errorText );
        responseScrollPane.setToolTipText( errorText );

        int index = rsp.indexOf( 0 );
        if ( index != -1 )
        {
            rsp = rsp.substring( 0, index );
        }
        responseTextArea.setText( rsp );
    }

    private String getErrorText( String rsp )
    {
        String errorText = "";
        try
        {
            // Skips the first two characters, the "e" and its separator, so "e 12" gives code 12.
            // Text that does not parse, or a reply shorter than two characters, lands in the catch
            // and yields "".
            int errorCode = Integer.parseInt( rsp.substring( 2, rsp.length() ) );
            // Codes from length - 1 upward give an empty string. A negative code throws an index
            // exception, which the catch turns into "".
            if ( errorCode < Communications.errorCodeText.length - 1 )
            {
                errorText = Communications.errorCodeText[ errorCode ];
            }

            return errorText;
        }
        catch ( Exception ex )
        {
            return "";
        }
    }

    public String getTitle()
    {
        return screenName;
    }
}
