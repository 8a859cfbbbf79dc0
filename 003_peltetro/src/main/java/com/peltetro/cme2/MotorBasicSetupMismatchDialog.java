/*
 * Shows the motor setup values held by the amplifier next to those read from a file, and reveals
 * only the rows where the two differ. The constructor stores two string lists and builds a fixed
 * grid of label pairs through jbInit(). show() copies five entries from each list into those
 * labels by index, hides each row unless the amplifier feature check and a case-insensitive
 * comparison call for it, repacks and then displays. show() adds a key listener to the OK button
 * and dispose() removes it, so the two calls belong together.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class MotorBasicSetupMismatchDialog extends CME2Dialog
{
	/**
	 * Holds a fixed instruction message; it cannot take focus or be edited, and a key listener
	 * swallows Ctrl+V.
	 */
	JTextArea jTextArea = new JTextArea();
	JLabel filePkCurrentUnits = new JLabel();
	/**
	 * Both lists are read only by show(), in a fixed order: 0 motor feedback, 1 halls, 2 position
	 * feedback, 3 position feedback type, 4 passive flag. Each needs at least five String entries,
	 * or LinkedList.get throws.
	 */
	LinkedList fileList = null;
	/**
	 * Amplifier-side values, in the same index order as fileList; show() also checks the position
	 * feedback entry (index 2) for "None".
	 */
	LinkedList ampList = null;
	/**
	 * The brake row is built and placed at grid row 4, but show() always hides it, so its texts
	 * never reach the user.
	 */
	private JLabel BrakeTypeLabel = new JLabel();
	private JLabel ampMotorBrakeType = new JLabel();
	private JLabel fileMotorBrakeType = new JLabel();
	private JLabel hallTypeLabel = new JLabel();
	private JLabel ampHallType = new JLabel();
	private JLabel fileHallType = new JLabel();
	private JLabel motorEncoderLabel = new JLabel();
	private JLabel ampMotorEncoder = new JLabel();
	private JLabel fileMotorEncoder = new JLabel();
	/**
	 * Bold column headers on grid row 1, above the parameter, amplifier and file columns.
	 */
	private JLabel parameterLabel = new JLabel();
	private JLabel ampValueLabel = new JLabel();
	private JLabel newValueLabel = new JLabel();
	private JLabel iconLabel = new JLabel();
	private JLabel positionEncoderLabel = new JLabel();
	private JLabel positionEncoderTypeLabel = new JLabel();
	private JLabel ampPositionEncoderTypeValue = new JLabel();
	private JLabel filePositionEncoderTypeValue = new JLabel();
	private JLabel ampPositionEncoderValue = new JLabel();
	private JLabel filePositionEncoderValue = new JLabel();
	private JLabel positionEncoderPassiveLabel = new JLabel();
	private JLabel ampPositionEncoderPassiveValue = new JLabel();
	private JLabel filePositionEncoderPassiveValue = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Keeps the given list references rather than copies, so the values shown are whatever the
	 * lists hold when show() runs. A failure in jbInit() is only printed, which can leave a partly
	 * built dialog.
	 */
	public MotorBasicSetupMismatchDialog(Frame frame, String title, boolean modal, LinkedList files,
			LinkedList amps)
	{
		super(frame, title, modal);
		fileList = files;
		ampList = amps;
		try
		{
			jbInit();
			pack();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Passes null lists, so show() fails on its first ampList.get unless the lists are set some
	 * other way.
	 */
	public MotorBasicSetupMismatchDialog()
	{
		this(null, "", false, null, null);
	}

	/**
	 * Runs the parent's setup first, then lays out the content pane as a GridBagLayout and sets
	 * the look of every label.
	 */
	protected void jbInit() throws Exception
	{
		super.jbInit();
		getContentPane().setLayout( gridBagLayout1 );
		jTextArea.setPreferredSize(new Dimension(323, 59));
		jTextArea.setFocusable(false);
		jTextArea.setBorder( null );
		jTextArea.setMinimumSize(new Dimension(323, 59));
		jTextArea.setText("The motor's Basic setup values read from file are different \n"
				+ "from amplifier's values. Open Basic Setup and change \n"
				+ "the following settings in order to open this file.\n\n");
		jTextArea.setBackground(SystemColor.control);
		jTextArea.setEditable(false);
		jTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		jTextArea.setMaximumSize(new Dimension(323, 59));
		// Consumes Ctrl+V key presses on the message area.
		jTextArea.addKeyListener( new KeyAdapter()
		{
			public void keyPressed( KeyEvent evt )
			{
				// Only the V key with Control held down is consumed; every other key passes
				// through.
				if ((evt.getKeyCode() == KeyEvent.VK_V) && evt.isControlDown() )
					evt.consume();
			}
		});
		BrakeTypeLabel.setText("Motor Brake");
		ampMotorBrakeType.setBackground(SystemColor.info);
		ampMotorBrakeType.setMaximumSize(new Dimension(135, 17));
		ampMotorBrakeType.setMinimumSize(new Dimension(135, 17));
		ampMotorBrakeType.setOpaque(true);
		ampMotorBrakeType.setPreferredSize(new Dimension(135, 17));
		// The texts set here are only initial values: show() overwrites every amplifier and file
		// label except the two brake labels, which stay hidden.
		ampMotorBrakeType.setText("No Brake"); 
		fileMotorBrakeType.setBackground(SystemColor.info);
		fileMotorBrakeType.setMaximumSize(new Dimension(135, 17));
		fileMotorBrakeType.setMinimumSize(new Dimension(135, 17));
		fileMotorBrakeType.setOpaque(true);
		fileMotorBrakeType.setPreferredSize(new Dimension(135, 17));
		fileMotorBrakeType.setText("No Brake");
		hallTypeLabel.setText("Halls");
		ampHallType.setBackground(SystemColor.info);
		ampHallType.setMaximumSize(new Dimension(135, 17));
		ampHallType.setMinimumSize(new Dimension(135, 17));
		ampHallType.setOpaque(true);
		ampHallType.setPreferredSize(new Dimension(135, 17));
		ampHallType.setText("Digital");
		fileHallType.setBackground(SystemColor.info);
		fileHallType.setMaximumSize(new Dimension(135, 17));
		fileHallType.setMinimumSize(new Dimension(135, 17));
		fileHallType.setOpaque(true);
		fileHallType.setPreferredSize(new Dimension(135, 17));
		fileHallType.setText("Digital");
		motorEncoderLabel.setText("Motor Feedback Type");
		ampMotorEncoder.setBackground(SystemColor.info);
		ampMotorEncoder.setMaximumSize(new Dimension(135, 17));
		ampMotorEncoder.setMinimumSize(new Dimension(135, 17));
		ampMotorEncoder.setOpaque(true);
		ampMotorEncoder.setPreferredSize(new Dimension(135, 17));
		ampMotorEncoder.setText("Secondary Incremental");
		fileMotorEncoder.setBackground(SystemColor.info);
		fileMotorEncoder.setMaximumSize(new Dimension(135, 17));
		fileMotorEncoder.setMinimumSize(new Dimension(135, 17));
		fileMotorEncoder.setOpaque(true);
		fileMotorEncoder.setPreferredSize(new Dimension(135, 17));
		fileMotorEncoder.setText("Secondary Incremental");
		parameterLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		parameterLabel.setText("Parameter");
		ampValueLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		ampValueLabel.setText("Amplifier Value");
		newValueLabel.setFont(new java.awt.Font("Dialog", 1, 12));
		newValueLabel.setText("File Value");
		iconLabel.setMaximumSize(new Dimension(38, 36));
		iconLabel.setMinimumSize(new Dimension(38, 36));
		iconLabel.setPreferredSize(new Dimension(38, 36));
		// The icon comes from the inherited basicPane by index.
		iconLabel.setIcon(basicPane.getIcon(2) );
		positionEncoderLabel.setText("Position Feedback");
		positionEncoderPassiveLabel.setText( "Position Feedback Passive" );
		ampPositionEncoderPassiveValue.setBackground( SystemColor.info );
		ampPositionEncoderPassiveValue.setMaximumSize( new Dimension( 135, 17 ) );
		ampPositionEncoderPassiveValue.setMinimumSize( new Dimension( 135, 17 ) );
		ampPositionEncoderPassiveValue.setOpaque( true );
		ampPositionEncoderPassiveValue.setPreferredSize( new Dimension( 135, 17 ) );
		ampPositionEncoderPassiveValue.setText( "False" );
		filePositionEncoderPassiveValue.setBackground( SystemColor.info );
		filePositionEncoderPassiveValue.setMaximumSize( new Dimension( 135, 17 ) );
		filePositionEncoderPassiveValue.setMinimumSize( new Dimension( 135, 17 ) );
		filePositionEncoderPassiveValue.setOpaque( true );
		filePositionEncoderPassiveValue.setPreferredSize( new Dimension( 135, 17 ) );
		filePositionEncoderPassiveValue.setText( "False" );
		positionEncoderTypeLabel.setText("Position Feedback Type");
		ampPositionEncoderTypeValue.setBackground(SystemColor.info);
		ampPositionEncoderTypeValue.setMaximumSize(new Dimension(135, 17));
		ampPositionEncoderTypeValue.setMinimumSize(new Dimension(135, 17));
		ampPositionEncoderTypeValue.setOpaque(true);
		ampPositionEncoderTypeValue.setPreferredSize(new Dimension(135, 17));
		ampPositionEncoderTypeValue.setText("Rotary");
		filePositionEncoderTypeValue.setBackground(SystemColor.info);
		filePositionEncoderTypeValue.setMaximumSize(new Dimension(135, 17));
		filePositionEncoderTypeValue.setMinimumSize(new Dimension(135, 17));
		filePositionEncoderTypeValue.setOpaque(true);
		filePositionEncoderTypeValue.setPreferredSize(new Dimension(135, 17));
		filePositionEncoderTypeValue.setText("Linear");
		ampPositionEncoderValue.setBackground(SystemColor.info);
		ampPositionEncoderValue.setMaximumSize(new Dimension(135, 17));
		ampPositionEncoderValue.setMinimumSize(new Dimension(135, 17));
		ampPositionEncoderValue.setOpaque(true);
		ampPositionEncoderValue.setText("Secondary Incremental");
		filePositionEncoderValue.setBackground(SystemColor.info);
		filePositionEncoderValue.setMaximumSize(new Dimension(135, 17));
		filePositionEncoderValue.setMinimumSize(new Dimension(135, 17));
		filePositionEncoderValue.setOpaque(true);
		filePositionEncoderValue.setPreferredSize(new Dimension(135, 17));
		filePositionEncoderValue.setText("Secondary Incremental");
		// Grid plan: columns 0–1 hold parameter names, column 2 amplifier values and column 3 file
		// values. Rows are 0 icon and message, 1 headers, 2 motor feedback, 3 halls, 4 brake, 5
		// position feedback, 6 position feedback type, 7 passive and 8 OK button.
		getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 18, 12, 0), 0, 0));
		// The message spans columns 1–3 with weight 1.0 both ways and BOTH fill, so any extra
		// space goes to it.
		getContentPane().add(jTextArea, new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 27, 0, 52), 0, 0));
		getContentPane().add(BrakeTypeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 61), 0, 0));
		getContentPane().add(fileHallType, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 9, 0, 10), 0, 0));
		getContentPane().add(fileMotorBrakeType, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 9, 0, 10), 0, 0));
		getContentPane().add(parameterLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 30, 0, 0), 0, 0));
		getContentPane().add(hallTypeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 0), 0, 0));
		getContentPane().add(ampHallType, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 13, 0, 0), 0, 0));
		getContentPane().add(ampMotorBrakeType, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 13, 0, 0), 0, 0));
		getContentPane().add(ampValueLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 37, 0, 0), 0, 0));
		getContentPane().add(ampMotorEncoder, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		getContentPane().add(newValueLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 49, 0, 0), 0, 0));
		// The OK button sits alone on row 8 under the file column. Its internal padding of 14 by 4
		// pixels widens it beyond its natural size.
		getContentPane().add(okButton, new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 79, 7, 10), 14, 4));
		getContentPane().add(positionEncoderLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 29), 0, 0));
		getContentPane().add(positionEncoderTypeLabel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 30, 0, 0), 0, 0));
		getContentPane().add(motorEncoderLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 30, 0, 0), 0, 0));
		getContentPane().add(ampPositionEncoderTypeValue, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		getContentPane().add(filePositionEncoderValue, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 9, 0, 10), 0, 0));
		getContentPane().add(filePositionEncoderTypeValue, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
		getContentPane().add(fileMotorEncoder, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
		getContentPane().add(ampPositionEncoderValue, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
		getContentPane().add(positionEncoderPassiveLabel, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 30, 0, 0), 0, 0));
		getContentPane().add(ampPositionEncoderPassiveValue, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 13, 0, 0), 0, 0));
		getContentPane().add(filePositionEncoderPassiveValue, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 9, 0, 10), 0, 0));
	}

	/**
	 * Fills the labels, then works out row visibility, then packs, then displays. Packing after
	 * visibility matters because GridBagLayout skips invisible components, so hidden rows take no
	 * space and the window fits only the rows shown.
	 */
	public void show()
	{
		boolean vis = false;
		// Index mapping from both lists to the rows: 0 motor feedback, 1 halls, 2 position
		// feedback, 3 type, 4 passive.
		ampMotorEncoder.setText((String)ampList.get(0));
		ampHallType.setText((String)ampList.get(1));
		ampPositionEncoderValue.setText( (String)ampList.get(2) );
		ampPositionEncoderTypeValue.setText( (String)ampList.get(3) );
		ampPositionEncoderPassiveValue.setText( (String)ampList.get(4) );
		fileMotorEncoder.setText((String)fileList.get(0));
		fileHallType.setText((String)fileList.get(1));
		filePositionEncoderValue.setText( (String)fileList.get(2) );
		filePositionEncoderTypeValue.setText( (String)fileList.get(3) );
		filePositionEncoderPassiveValue.setText( (String)fileList.get(4) );
		// A row is shown only if the amplifier reports the feature, its amplifier text is non-null
		// and the two texts differ ignoring case. For example, "Digital" against "digital" counts
		// as equal and stays hidden.
		if ( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() )
			if ( ampMotorEncoder.getText() != null )
				if ( ampMotorEncoder.getText().compareToIgnoreCase( fileMotorEncoder.getText() ) != 0 )
					vis = true;
		motorEncoderLabel.setVisible( vis );
		ampMotorEncoder.setVisible( vis );
		fileMotorEncoder.setVisible( vis );
		// Reset before each row so one row's result does not carry over into the next.
		vis = false;
		if ( MainApplication.progMgr.ampInUse.features.isAmpHallsCapable() )
			if ( ampHallType.getText() != null  )
				if ( ampHallType.getText().compareToIgnoreCase( fileHallType.getText() ) != 0 )
					vis = true;
		hallTypeLabel.setVisible( vis );
		ampHallType.setVisible( vis );
		fileHallType.setVisible( vis );
		// Hidden in every case, whatever the lists contain.
		BrakeTypeLabel.setVisible( false ); 
		ampMotorBrakeType.setVisible( false );
		fileMotorBrakeType.setVisible( false );
		vis = false;
		// The position feedback row follows the same three checks, using the position feedback
		// capability flag.
		if ( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() )
			if ( ampPositionEncoderValue.getText() != null )
				if ( ampPositionEncoderValue.getText().compareToIgnoreCase( filePositionEncoderValue.getText() ) != 0 )
					vis = true;
		positionEncoderLabel.setVisible( vis );
		ampPositionEncoderValue.setVisible( vis );
		filePositionEncoderValue.setVisible( vis );
		// Counts as having position feedback when the amplifier's text is non-null and not "None"
		// in any case. The capability flag is not consulted here.
		boolean hasPositionEncoder = false;
		if ( ( ampPositionEncoderValue.getText() != null )
				&& ( ampPositionEncoderValue.getText().compareToIgnoreCase( "None" ) != 0 ) )
				hasPositionEncoder = true;
		// Keeps the position feedback row's result. The type and passive rows are compared only
		// when the amplifier has position feedback and that row matched. For example, "Secondary
		// Incremental" on both sides with "Rotary" against "Linear" shows the type row. Differing
		// feedback values hide type and passive even if they also differ.
		boolean hasMismatch = vis;
		vis = false;
		if ( hasPositionEncoder && !hasMismatch )
			if ( ampPositionEncoderTypeValue.getText() != null )
				if ( ampPositionEncoderTypeValue.getText().compareToIgnoreCase( filePositionEncoderTypeValue.getText() ) != 0 )
					vis = true;
		positionEncoderTypeLabel.setVisible( vis );
		ampPositionEncoderTypeValue.setVisible( vis );
		filePositionEncoderTypeValue.setVisible( vis );
		vis = false;
		// The passive row uses the same gate as the type row, then compares texts such as "False"
		// and "True" ignoring case.
		if ( hasPositionEncoder && !hasMismatch )
			if ( ampPositionEncoderPassiveValue.getText() != null )
				if ( ampPositionEncoderPassiveValue.getText().compareToIgnoreCase( filePositionEncoderPassiveValue.getText() ) != 0 )
					vis = true;
		positionEncoderPassiveLabel.setVisible( vis );
		ampPositionEncoderPassiveValue.setVisible( vis );
		filePositionEncoderPassiveValue.setVisible( vis );
		// Resizes the dialog to fit only the rows left visible.
		pack();
		// The dialog itself is registered as the button's key listener; dispose() removes it
		// again.
		okButton.addKeyListener( this );
		super.show();
	}

	/**
	 * Removes the listener that show() added before the parent disposes the window.
	 */
	public void dispose()
	{
		okButton.removeKeyListener( this );
		super.dispose();
	}
}
