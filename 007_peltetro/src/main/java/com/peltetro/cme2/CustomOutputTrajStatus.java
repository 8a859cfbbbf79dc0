/*
 * A dialog that chooses which trajectory and homing status events drive one digital output pin,
 * and whether that output is active high or low. On show, readAllParameters loads the pin's
 * OutputPin from the amplifier's local parameter cache into outputPinMask and outputPinConfig, and
 * setupGui copies those bits into the six check boxes and two radio buttons. Pressing OK runs
 * saveSettings, which sets or clears only the bits these controls own and sends a new OutputPin
 * for paramId. show registers two observers and key listeners that dispose removes again, so the
 * two methods must stay paired.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CustomOutputTrajStatus extends CME2Dialog
{

// Variables declaration - do not modify
	private short	paramId;
	/**
	 * Config word as read from the pin; this dialog changes only bit 0x100 (active high) and
	 * writes every other bit back unchanged.
	 */
	private short	outputPinConfig;
	/**
	 * Event mask as read from the pin; bits 0x200, 0x800, 0x1000, 0x2000, 0x4000 and 0x8000 map to
	 * the six check boxes, and all other bits pass through untouched.
	 */
	private int		outputPinMask;

	private JCheckBox	HomeErrorCheckBox;
	private ButtonGroup	buttonGroup1;
	private JCheckBox	camBuffErrorCheckBox;
	private JButton	cancelButton;
	private JRadioButton	highRadioButton;
	private JCheckBox	homeRunningCheckBox;
	private JPanel	jPanel1;
	private JScrollPane	jScrollPane1;
	private JRadioButton	lowRadioButton;
	private JCheckBox	moveAbortedCheckBox;
	private JButton	okButton;
	private JCheckBox	referencedCheckBox;
	private JCheckBox	trajRunningCheckBox;
// End of variables declaration
    
//===============================================================================
	public CustomOutputTrajStatus(Frame parent, String title, boolean modal, short paramId)
	{
		super(parent, title, modal);
		// getTitle returns this fixed name, so the title passed to the constructor is not what the
		// dialog reports.
		screenName = "Trajectory Status Triggered Output";
		this.paramId = paramId;
		// Widgets must exist before show, because readAllParameters and setupGui write straight
		// into them.
		initComponents();
	}//CustomOutputTrajStatus

//===============================================================================
	public void show()
	{
		// Reloading here means the controls show the cached pin value each time the dialog opens,
		// not what was left from an earlier cancel.
		readAllParameters();
		// These observer registrations are undone in dispose; adding one without the other would
		// leave the dialog attached to the amplifier's notifiers.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		okButton.requestFocus();
		checkForUnsupportedFeatures();
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(jPanel1.getComponents());

		// For opto outputs, label the active states as Active On/Off
        int outputNum = AmplifierConstants.getOutputNumberFromId(this.paramId);
        if (MainApplication.progMgr.ampInUse.features.isOutputOpto(outputNum))
        {
    		highRadioButton.setText("Output Active Off");
    		lowRadioButton.setText("Output Active On");
        }

		// The base show comes last so the dialog appears with its final values, labels and hidden
		// controls.
		super.show();
	}//show

//===============================================================================
	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(jPanel1.getComponents());
		super.dispose();
	}//dispose

//===============================================================================
	public String getTitle()
	{
		// Returns screenName set in the constructor rather than the title argument.
		return screenName;
	}//getTitle

//===============================================================================
	private void checkForUnsupportedFeatures()
	{
		// Hiding the box keeps the selection setupGui gave it, so saveSettings writes bit 0x200
		// back exactly as it was read.
		if (!MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
		{
			camBuffErrorCheckBox.setVisible(false);
		}
	}//checkForUnsupportedFeatures

//===============================================================================
	private void saveSettings()
	{
		// Each block sets or clears a single bit, so bits without a control keep their read
		// values; for example mask 0x0003 with only trajRunningCheckBox checked becomes 0x8003.
		if (camBuffErrorCheckBox.isSelected())
		{
			outputPinMask |= 0x200;
		}
		else
		{
			outputPinMask &= ~0x200;
		}

		if (HomeErrorCheckBox.isSelected())
		{
			outputPinMask |= 0x800;
		}
		else
		{
			outputPinMask &= ~0x800;
		}

		if (homeRunningCheckBox.isSelected())
		{
			outputPinMask |= 0x2000;
		}
		else
		{
			outputPinMask &= ~0x2000;
		}

		if (referencedCheckBox.isSelected())
		{
			outputPinMask |= 0x1000;
		}
		else
		{
			outputPinMask &= ~0x1000;
		}

		if (trajRunningCheckBox.isSelected())
		{
			outputPinMask |= 0x8000;
		}
		else
		{
			outputPinMask &= ~(0x8000);
		}

		if (moveAbortedCheckBox.isSelected())
		{
			outputPinMask |= 0x4000;
		}
		else
		{
			outputPinMask &= ~(0x4000);
		}

		// Only bit 0x100 of the config word is touched; selecting lowRadioButton clears it and
		// leaves the rest of the word as read.
		if (highRadioButton.isSelected())
		{
			outputPinConfig |= 0x100;
		}
		else
		{
			outputPinConfig &= ~0x100;
		}

		// The new OutputPin is built from the edited mask and config words and sent through the
		// inherited sendParameter for the same paramId it was read from.
		sendParameter(paramId, (Object)(new OutputPin(outputPinMask, outputPinConfig, 0)));
	}//saveSettings

//=================================================================================
	protected void readAllParameters()
	{
		OutputPin    outputPin;

		// Reads the cached local value, not the device; the cast assumes the parameter holds an
		// OutputPin and throws ClassCastException otherwise.
		outputPin = (OutputPin)MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId);
		outputPinConfig = outputPin.getConfigWord();
		outputPinMask = outputPin.getMask();

		// Runs only after both fields are loaded, since setupGui derives every control state from
		// them.
		setupGui();
	}//readAllParameters

//=================================================================================
	private void setupGui()
	{
		// Each test masks one bit and compares it with its own decimal value (0x200 is 512), so a
		// box is checked only when that bit is set.
		camBuffErrorCheckBox.setSelected((outputPinMask & 0x200) == 512);
		HomeErrorCheckBox.setSelected((outputPinMask & 0x800) == 2048);
		homeRunningCheckBox.setSelected((outputPinMask & 0x2000) == 8192);
		referencedCheckBox.setSelected((outputPinMask & 0x1000) == 4096);
		trajRunningCheckBox.setSelected((outputPinMask & 0x8000) == 32768);
		moveAbortedCheckBox.setSelected((outputPinMask & 0x4000) == 16384);
		// These two tests are complements, so exactly one radio button is selected whatever the
		// config word holds.
		highRadioButton.setSelected((outputPinConfig & 0x100) == 256);
		lowRadioButton.setSelected((outputPinConfig & 0x100) == 0);
	}//setupGui

//=================================================================================
	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		jScrollPane1 = new JScrollPane();
		jPanel1 = new JPanel();
		HomeErrorCheckBox = new JCheckBox();
		referencedCheckBox = new JCheckBox();
		homeRunningCheckBox = new JCheckBox();
		moveAbortedCheckBox = new JCheckBox();
		trajRunningCheckBox = new JCheckBox();
		camBuffErrorCheckBox = new JCheckBox();
		cancelButton = new JButton();
		okButton = new JButton();
		highRadioButton = new JRadioButton();
		lowRadioButton = new JRadioButton();

		// Closing the window runs dispose, which removes the observers but, like Cancel, sends
		// nothing.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		jPanel1.setBackground(new Color(255, 255, 255));
		HomeErrorCheckBox.setBackground(new Color(255, 255, 255));
		HomeErrorCheckBox.setText("Homing Error");
		HomeErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		HomeErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
		referencedCheckBox.setBackground(new Color(255, 255, 255));
		referencedCheckBox.setText("Referenced (Homed)");
		referencedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		referencedCheckBox.setMargin(new Insets(0, 0, 0, 0));
		homeRunningCheckBox.setBackground(new Color(255, 255, 255));
		homeRunningCheckBox.setText("Homing In Progress");
		homeRunningCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		homeRunningCheckBox.setMargin(new Insets(0, 0, 0, 0));
		moveAbortedCheckBox.setBackground(new Color(255, 255, 255));
		moveAbortedCheckBox.setText("Move Aborted");
		moveAbortedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		moveAbortedCheckBox.setMargin(new Insets(0, 0, 0, 0));
		trajRunningCheckBox.setBackground(new Color(255, 255, 255));
		trajRunningCheckBox.setText("Trajectory Generator Running");
		trajRunningCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		trajRunningCheckBox.setMargin(new Insets(0, 0, 0, 0));
		camBuffErrorCheckBox.setBackground(new Color(255, 255, 255));
		camBuffErrorCheckBox.setText("Camming Buffer Error");
		camBuffErrorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		camBuffErrorCheckBox.setMargin(new Insets(0, 0, 0, 0));
		//Setup the jPanel1 layout in terms of horizontal and vertical groupings
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		//Create a horizontal group and align components to the leading edge
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				  .addContainerGap()
				  .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				  .add(HomeErrorCheckBox)
				  .add(referencedCheckBox)
				  .add(homeRunningCheckBox)
				  .add(moveAbortedCheckBox)
				  .add(trajRunningCheckBox)
				  .add(camBuffErrorCheckBox))
				  .addContainerGap(77, Short.MAX_VALUE))
			);
			//Create a vertical group and align components to the leading edge
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				  .add(jPanel1Layout.createSequentialGroup()
				  .addContainerGap()
				  .add(HomeErrorCheckBox)
                   .addPreferredGap(LayoutStyle.UNRELATED)
                   .add(referencedCheckBox)
                   .addPreferredGap(LayoutStyle.UNRELATED)
                   .add(homeRunningCheckBox)
                   .addPreferredGap(LayoutStyle.UNRELATED)
                   .add(moveAbortedCheckBox)
                   .addPreferredGap(LayoutStyle.UNRELATED)
                   .add(trajRunningCheckBox)
                   .addPreferredGap(LayoutStyle.UNRELATED)
                   .add(camBuffErrorCheckBox)
                   .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);		
		
      
		// Only the check box panel scrolls; the radio buttons and OK and Cancel are laid out
		// outside it on the content pane.
		jScrollPane1.setViewportView(jPanel1);
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		// Grouping the radio buttons means selecting one deselects the other, keeping the
		// active-level choice exclusive.
		buttonGroup1.add(highRadioButton);
		highRadioButton.setMnemonic('o');
		highRadioButton.setText("Output Active High");
		highRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		highRadioButton.setMargin(new Insets(0, 0, 0, 0));
		buttonGroup1.add(lowRadioButton);
		lowRadioButton.setMnemonic('a');
		lowRadioButton.setText("Output Active Low");
		lowRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		lowRadioButton.setMargin(new Insets(0, 0, 0, 0));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
		   .add(GroupLayout.TRAILING, layout.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(layout.createSequentialGroup()
						 .add(150, 150, 150)
						 .add(okButton)
						 .addPreferredGap(LayoutStyle.UNRELATED)
						 .add(cancelButton))
					.add(layout.createSequentialGroup()
						 .add(highRadioButton)
						 .addPreferredGap(LayoutStyle.RELATED)
						 .add(lowRadioButton)))
					.addContainerGap())
				  );
			layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(highRadioButton)
										.add(lowRadioButton))
									.add(18, 18, 18)
									.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(cancelButton)
										.add(okButton))
									.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
			// Sizes the dialog to the layout's preferred size, which stays fixed because the
			// dialog is not resizable.
			pack();
		
	}//initComponents

//=================================================================================
	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		// Closes without calling saveSettings, so no parameter is sent.
		dispose();
	}//cancelButtonActionPerformed

//=================================================================================
	private void okButtonActionPerformed(ActionEvent evt)
	{
		// Settings are read from the controls and sent before dispose tears down the dialog.
		saveSettings();
		dispose();
	}//okButtonActionPerformed
}//CustomOutputTrajStatus
