/*
 * Sends a typed command line to the drive as an ASCII packet and shows the reply. show registers
 * cmdCompleteObsrv on the amplifier's parameter updater, and dispose removes it; between those two
 * calls, handleCommandComplete receives each finished command. Before sending, the text is
 * lowercased and trimmed, and any set-baud-rate command is refused with a dialog. Error replies
 * starting with "e" get a tooltip text looked up from Communications.errorCodeText.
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

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Screen used to send ASCII commands and show the response.
 */
public class AsciiCmdScreen extends CME2Frame {
	JLabel commandLabel = new JLabel();
	JLabel responseLabel = new JLabel();
	JTextField cmdTextField = new JTextField(40);
	JScrollPane responseScrollPane = new JScrollPane();
	JTextArea responseTextArea = new JTextArea(1, 40);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Constructor for the AsciiCmdScreen object
	 */
	public AsciiCmdScreen() {
		// If layout setup throws, the trace is printed and the frame is still constructed,
		// possibly only partly laid out.
		try {
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	protected void jbInit() throws Exception {
	  super.jbInit();
		getContentPane().setLayout(gridBagLayout1);
		commandLabel.setText("Command:");
		
		commandLabel.setLabelFor(cmdTextField);
		commandLabel.setDisplayedMnemonic('M');
		cmdTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cmdTextField_actionPerformed();
			}
		});
		cmdTextField.setFont(new java.awt.Font("Monospaced", 0, 12));
		responseTextArea.setFont(new java.awt.Font("Monospaced", 0, 12));
		// The response area can be read but not typed into or focused by a click, and the key
		// listener also swallows Ctrl-V.
		responseTextArea.setRequestFocusEnabled(false);
		responseTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			  /*
			   * prevent CTRL-V paste from the keyboard.
			   */
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}
		});
		responseTextArea.setEditable(false);
		responseScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		responseScrollPane.setEnabled(false);
		responseScrollPane.setMinimumSize(new Dimension(290, 44));
		responseScrollPane.setPreferredSize(new Dimension(290, 44));
		responseScrollPane.setRequestFocusEnabled(false);
		responseScrollPane.getViewport().add(responseTextArea);
		responseLabel.setText("Response:");
		getContentPane().add(closeButton,
				new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(20, 10, 15, 12), 0, 0));
		getContentPane().add(responseScrollPane,
				new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(20, 12, 0, 12), 0, 0));
		getContentPane().add(commandLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(33, 19, 0, 0), 0, 0));
		getContentPane().add(cmdTextField,
				new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(33, 12, 0, 12), 0, 0));
		getContentPane().add(responseLabel, new GridBagConstraints(0, 1, 1, 3, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(26, 19, 81, 0), 0, 0));
	}

	/**
	 * Registers for command completion, clears the fields and shows the screen
	 */
	public void show() {
	  screenName = "ASCII Command Line";
		// Registering here, before any command can be sent, ensures replies reach
		// handleCommandComplete; dispose must remove the same observer, or a closed screen would
		// keep getting notified.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
		.addObserver(cmdCompleteObsrv);
		addKeyListeners(this.getContentPane().getComponents());
		cmdTextField.setText("");
		responseTextArea.setText("");
		super.show();
	}
	
	public void dispose() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
		.deleteObserver(cmdCompleteObsrv);
		removeKeyListeners(this.getContentPane().getComponents());
		super.dispose();
	}	
	
	public void cmdTextField_actionPerformed() {
		// Lowercasing lets the baud check match "S R0X90 ..." as well as "s r0x90 ...". The
		// normalized text is written back to the field and is what gets sent.
		String userText = cmdTextField.getText().toLowerCase().trim();
		/*
		 * check for baud rate command.
		 */
		if (isSetBaudCmd(userText)) {
			CmeMsgBox.displayInformationDialog(this,
					"The Set Baud Rate command is not allowed from the\n"
					+ "ASCII Command Line screen.\n\n"
					+ "To change the baud rate, run the Communications Wizard from\n"
					+ "the Tools menu.", "Invalid Command");
			return;
		}
		cmdTextField.setText(userText);
		responseTextArea.setText("");
		CommCommand cmd = new CommCommand();
		cmd.buildAsciiPacket(userText.getBytes());
		sendCommand(cmd);
	}
	
	private boolean isSetBaudCmd(String text) {
		// Matches a set command whose register appears as hex or decimal after a space; for
		// example "s r0x90 9600" and "s r144 9600" both return true, while "g r0x90" does not.
		if (text.startsWith("s ")
				&& (text.indexOf(" r0x90") != -1 || text
						.indexOf(" r144") != -1)) {
			return true;
		}
		return false;
	}
	
	protected void handleCommandComplete(CommCommand cmd) {
		// The raw reply bytes are decoded with the platform default charset.
		String rsp = new String(cmd.getRawRxData());
		String errorText = "";
		/* check if response is an error */
		if (rsp.startsWith("e")) {
			errorText = getErrorText(rsp);
		}
		// A non-error reply sets an empty tooltip, which clears any error text left from an
		// earlier command.
		responseTextArea.setToolTipText(errorText);
		responseScrollPane.setToolTipText(errorText);
		/*
		 * terminate the string at the first null character
		 */
		int index = rsp.indexOf(0);
		if (index != -1) {
			rsp = rsp.substring(0, index);
		}
		responseTextArea.setText(rsp);
	}
	
	private String getErrorText(String rsp) {
		String errorText = "";
		try {
			//skip the leading "e " of the error response
			int errorCode = Integer.parseInt(rsp.substring(2,rsp.length()));
			// Only codes below the table length minus one are looked up; larger codes, and any
			// parse or substring exception, give an empty string.
			if (errorCode < Communications.errorCodeText.length - 1) {
				errorText = Communications.errorCodeText[errorCode];
			}
			return errorText;
		}
		catch (Exception ex) {
			return "";
		}
	}
	
	public String getTitle(){
      return screenName;
	}
}
