/*
 * Builds the lite drive's digital I/O window on top of DiscreteIO and keeps it in step with
 * amplifier parameters. The constructor fixes the input parameter list from the drive features and
 * the four output parameters. jbInit then creates one row per entry, with array indexes matching
 * those lists. readAllParameters requests each input, each output and the line-state word 166.
 * updateGUI routes each id to the enable-input combo, a basic-input combo, an output row or the
 * Hi/Lo labels. m_comboBoxInit is raised whenever code sets a combo, so its listener does not send
 * the value back.
 */
package com.peltetro.cmelite;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Digital I/O screen of the lite amplifier: one row per programmable input (IN1 is the enable
 * input) with its function, LED and Hi/Lo state, and the four programmable outputs with their
 * function, custom configuration button, LED and state.
 */
public class IOLed extends DiscreteIO
{
	private short[] inputParamIds;
	private JComboBox[] inputComboBoxArray;

	public IOLed( MainFrame mf )
	{
		super( mf );
		// At most one input per line mask.
		short[] ids = mainFrame.amplifierInUse.features.getInputParamIds();
		inputParamIds = new short[ Math.min( ids.length, inputLineMasks.length ) ];
		// Feature ids beyond the mask count are dropped, so every row has a mask for its Hi/Lo
		// state; for example, 8 ids and 6 masks give 6 rows.
		System.arraycopy( ids, 0, inputParamIds, 0, inputParamIds.length );
		// These four ids set the output row count and index the four fixed custom buttons in
		// jbInit.
		outputPinParamIds = new short[] { 112, 113, 114, 115 };
		try
		{
			jbInit();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{
		super.jbInit();
		setTitle( "Digital I/O" );
		getContentPane().setLayout( new GridBagLayout() );
		digitalInputsPanel.setLayout( new GridBagLayout() );
		digitalOutputPanel.setLayout( new GridBagLayout() );

		// The four input arrays share the length and index of inputParamIds.
		inputComboBoxArray  = new JComboBox[ inputParamIds.length ];
		allInputLEDArray    = new JLabel[ inputParamIds.length ];
		allInputsStateArray = new JLabel[ inputParamIds.length ];
		inputLabelArray     = new JLabel[ inputParamIds.length ];
		for( int i = 0; i < inputParamIds.length; i++ )
		{
			final int input = i;
			inputLabelArray[i] = new JLabel( "IN" + ( i + 1 ) + ":" );
			inputComboBoxArray[i] = new JComboBox();
			inputComboBoxArray[i].addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					inputComboBox_actionPerformed( input );
				}
			});
			allInputLEDArray[i] = new JLabel( offLed );
			allInputsStateArray[i] = new JLabel();
			allInputsStateArray[i].setToolTipText( stateToolTipText );
			// Inputs pass null for the button, leaving column 2 empty.
			addRow( digitalInputsPanel, i, inputLabelArray[i], inputComboBoxArray[i], null, allInputLEDArray[i], allInputsStateArray[i] );
		}

		// There are exactly four buttons and the output loop indexes them by output, so
		// outputPinParamIds can't grow past four.
		customConfigButtons = new JButton[] { customConfig1Button, customConfig2Button, customConfig3Button, customConfig4Button };
		outputComboBoxArray = new JComboBox[ outputPinParamIds.length ];
		outputLEDArray      = new JLabel[ outputPinParamIds.length ];
		outputStateArray    = new JLabel[ outputPinParamIds.length ];
		outputPins          = new OutputPin[ outputPinParamIds.length ];
		outputStateMaskArray = outputLineMasks;
		for( int i = 0; i < outputPinParamIds.length; i++ )
		{
			final int output = i;
			outputComboBoxArray[i] = new JComboBox();
			outputComboBoxArray[i].addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// Changes made by code are skipped, whether during list filling or while
					// updateGUI shows a value.
					if( ! m_inhibitGuiEvents && ! m_comboBoxInit )
					{
						outputComboBoxChanged( outputComboBoxArray[ output ].getSelectedIndex(), output );
					}
				}
			});
			customConfigButtons[i].setText( "Custom" );
			customConfigButtons[i].setEnabled( false );
			customConfigButtons[i].addActionListener( new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					// Passes the output's parameter id, its combo and its index; all four outputs
					// use the basic active-signal list.
					customConfigButton_actionPerformed( outputPinParamIds[ output ], outputComboBoxArray[ output ], output, basicOutputActiveSignals );
				}
			});
			outputLEDArray[i] = new JLabel( offLed );
			outputStateArray[i] = new JLabel();
			addRow( digitalOutputPanel, i, new JLabel( "OUT" + ( i + 1 ) + ":" ), outputComboBoxArray[i], customConfigButtons[i], outputLEDArray[i], outputStateArray[i] );
		}

		jTabbedPane1.add( digitalInputsPanel, "Inputs" );
		jTabbedPane1.add( digitalOutputPanel, "Outputs" );
		getContentPane().add( jTabbedPane1, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 5, 0, 5 ), 0, 0 ) );
		getContentPane().add( closeButton, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 8, 5, 8, 5 ), 0, 0 ) );
	}

	/**
	 * Only column 1 has horizontal weight and fill, so the function combos stretch with the window
	 * and the other columns keep their natural width.
	 */
	private void addRow( JPanel panel, int row, JLabel label, JComboBox comboBox, JButton button, JLabel led, JLabel state )
	{
		panel.add( label, new GridBagConstraints( 0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 8, 0, 0 ), 0, 0 ) );
		panel.add( comboBox, new GridBagConstraints( 1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 4, 8, 0, 0 ), 0, 0 ) );
		if( button != null )
		{
			panel.add( button, new GridBagConstraints( 2, row, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 8, 0, 0 ), 0, 0 ) );
		}
		panel.add( led, new GridBagConstraints( 3, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 4, 8, 0, 0 ), 0, 0 ) );
		panel.add( state, new GridBagConstraints( 4, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 4, 8, 0, 8 ), 0, 0 ) );
	}

	/**
	 * IN1 lists the enable functions, the other inputs the basic functions.
	 */
	protected void initComboBoxes()
	{
		// The flag keeps both listeners quiet while items are removed and added, since that can
		// change the selection and fire action events.
		m_comboBoxInit = true;
		for( int i = 0; i < inputComboBoxArray.length; i++ )
		{
			// Clearing first means a repeated call starts from empty lists.
			inputComboBoxArray[i].removeAllItems();
			Utility.setupComboBox( inputComboBoxArray[i], i == 0 ? enableInput : basicInputs );
		}
		for( int i = 0; i < outputComboBoxArray.length; i++ )
		{
			outputComboBoxArray[i].removeAllItems();
			Utility.setupComboBox( outputComboBoxArray[i], basicOutputs );
		}
		m_comboBoxInit = false;
	}

	protected void readAllParameters()
	{
		for( int i = 0; i < inputParamIds.length; i++ )
		{
			getParamFromAmp( inputParamIds[i], (short) 0 );
		}
		for( int i = 0; i < outputPinParamIds.length; i++ )
		{
			getParamFromAmp( outputPinParamIds[i], (short) 0 );
		}
		// 166 is the line-state word that updateGUI shows as Hi/Lo.
		getParamFromAmp( (short) 166, (short) 0 );
	}

	protected void updateGUI( short paramId, String newVal )
	{
		// The line-state word is checked before the parameter lists, so it is never taken for one
		// of them.
		if( paramId == 166 )
		{
			setInputLineStates( newVal );
			return;
		}
		for( int i = 0; i < inputParamIds.length; i++ )
		{
			if( inputParamIds[i] != paramId )
			{
				continue;
			}
			// The flag is raised for the update so the new selection isn't treated as a user edit.
			// Ids found in neither list are ignored.
			m_comboBoxInit = true;
			if( i == 0 )
			{
				checkIfEnableInput( paramId, newVal, inputComboBoxArray[i] );
			}
			else
			{
				setBasicInputComboBox( firmwareBasicInputValues, paramId, newVal, inputComboBoxArray[i] );
			}
			m_comboBoxInit = false;
			// Returns on the first match, so if an id were listed twice only its first row would
			// update.
			return;
		}
		for( int i = 0; i < outputPinParamIds.length; i++ )
		{
			if( outputPinParamIds[i] == paramId )
			{
				m_comboBoxInit = true;
				// The pin comes from the local value; newVal is not used for outputs.
				updateGUIOutputPin( paramId, mainFrame.amplifierInUse.getParameterLocalValue( paramId ),
						outputComboBoxArray[i], outputStateArray[i] );
				m_comboBoxInit = false;
				return;
			}
		}
	}

	private void inputComboBox_actionPerformed( int input )
	{
		if( m_inhibitGuiEvents || m_comboBoxInit )
		{
			return;
		}
		// The table matches the row, enable values for IN1 and basic values for the others, and
		// the combo index is a position in that table.
		short[] fwValues = input == 0 ? firmwareEnableInputValues : firmwareBasicInputValues;
		int index = inputComboBoxArray[ input ].getSelectedIndex();
		// An extra entry that checkIfEnableInput appended to the IN1 list has no enable value.
		if( index < 0 || index >= fwValues.length )
		{
			return;
		}
		// The firmware value at that index is sent as its decimal string, along with the row's
		// state label and LED.
		handleComboBoxChange( inputParamIds[ input ], Short.toString( fwValues[ index ] ), null,
				allInputsStateArray[ input ], allInputLEDArray[ input ] );
	}

	/**
	 * Bit i of parameter 166 is the level of input i+1.
	 */
	protected void setInputLineStates( String lineStates )
	{
		// A string outside the short range, or one that is not a number, makes parseShort throw
		// NumberFormatException.
		short inputLineStates = Short.parseShort( lineStates );
		for( int i = 0; i < allInputsStateArray.length; i++ )
		{
			// A row reads Lo when none of its mask bits are set in the word.
			allInputsStateArray[i].setText( ( inputLineStates & inputLineMasks[i] ) == 0 ? SIGNAL_LEVEL_LO : SIGNAL_LEVEL_HI );
		}
	}

	/**
	 * A function with an even firmware value is active while its line is low, one with an odd
	 * value while it is high. The enable input shows the red LED while it is not active.
	 */
	protected void updateInputPinStatus()
	{
		// Uses the local copy of 166, so the LEDs follow the last line-state word received.
		short inputLineStates = Short.parseShort( mainFrame.amplifierInUse.getParameterLocalValue( (short) 166, (short) 0 ) );
		for( int i = 0; i < inputComboBoxArray.length; i++ )
		{
			short[] fwValues = i == 0 ? firmwareEnableInputValues : firmwareBasicInputValues;
			String[] toolTips = i == 0 ? enableInputToolTip : basicInputToolTip;
			int index = inputComboBoxArray[i].getSelectedIndex();
			// The LED is blanked when nothing is selected, when the index is past the value table,
			// or when isLedUsed rejects the function.
			if( index < 0 || index >= fwValues.length || ! isLedUsed( fwValues[ index ] ) )
			{
				allInputLEDArray[i].setIcon( null );
				allInputLEDArray[i].setToolTipText( ledOffToolTipText );
				continue;
			}
			boolean lineHigh = ( inputLineStates & inputLineMasks[i] ) != 0;
			// For example, value 3 (odd) with the line high is active, while value 2 (even) with
			// the line high is not.
			boolean active = lineHigh == ( fwValues[ index ] % 2 != 0 );
			// IN1 swaps the icons: it shows red when not active and dark when active, the reverse
			// of the other inputs.
			ImageIcon activeLed = i == 0 ? offLed : redLed;
			ImageIcon inactiveLed = i == 0 ? redLed : offLed;
			allInputLEDArray[i].setIcon( active ? activeLed : inactiveLed );
			// The tooltip joins the function's own tip, indexed like the value table, with the
			// active or not-active suffix.
			allInputLEDArray[i].setToolTipText( toolTips[ index ] + ( active ? TOOLTIP_INPUT_ACTIVE : TOOLTIP_INPUT_NOT_ACTIVE ) );
		}
	}
}
