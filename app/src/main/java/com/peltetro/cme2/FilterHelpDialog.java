/*
 * Shows a fixed piece of help text in a read-only box above an OK button. The text is stored
 * before jbInit builds the layout. Key listeners are added to the panel's components on show and
 * removed on dispose. Focus that lands in the text area is passed straight to the OK button.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextArea;

// Dialog showing help text on configuring filters.
public class FilterHelpDialog extends CME2Dialog
{
	String m_helpText = null;
	private JTextArea helpTextArea = new JTextArea();
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	public FilterHelpDialog(Dialog dialog, String title, boolean modal, String text, MainFrame mf)
	{
		super(dialog, title, modal);

		// Must be set before jbInit, which copies it into the text area.
		m_helpText = text;
		mainFrame = mf;
		// If building fails, the trace is printed, pack is skipped and the title is still set.
		try
		{
			this.jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		this.setTitle(title);
	}

	public FilterHelpDialog()
	{
		this(null, "", false, null, null);
	}

	protected void jbInit() throws Exception
	{		
		super.jbInit();
		
		helpTextArea.setBackground(SystemColor.info);
		helpTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Setting the same maximum, minimum and preferred size keeps the box at 444 by 117
		// whatever the layout offers.
		helpTextArea.setMaximumSize(new Dimension(444, 117));
		helpTextArea.setMinimumSize(new Dimension(444, 117));
		helpTextArea.setPreferredSize(new Dimension(444, 117));
		helpTextArea.setFocusable(false);
		helpTextArea.setEditable(false);
		helpTextArea.setText(m_helpText);
		helpTextArea.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) 
			{
				helpTextArea_focusGained(e);
			}
		} );
		helpTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				// consume CTRL+V (paste) from this window
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
				{
					e.consume();
				}
			}
		});
		
		this.getContentPane().setLayout( gridBagLayout2);
		
		jPanel1.setBackground( SystemColor.info );
		jPanel1.setLayout( gridBagLayout1 );		
		this.getContentPane().add( jPanel1, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 5));
		
		// The 383-pixel left inset pushes the OK button toward the right edge under the text.
		jPanel1.add( okButton, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,383,10,7), 0, 0));
		jPanel1.add( helpTextArea, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,6,0,7), 0, 0) );
	}

	// when we get focus we send it to Ok button to prevent from being constrained in the text area
	void helpTextArea_focusGained(FocusEvent e)
	{
		okButton.requestFocus();		
	}

	@Override
	public void show()
	{
	    // Listeners are added each time the dialog is shown and removed in dispose, so the two
	    // calls stay paired.
	    addKeyListeners(jPanel1.getComponents());
		super.show();
	}

	@Override
	public void dispose()
	{
		removeKeyListeners(jPanel1.getComponents());
		super.dispose();
	}
}
