/*
 * A wizard page that lets the user pick a communication device type (serial, CAN, EtherCAT or UDP)
 * with radio buttons. Each time the panel is shown, it reads the wizard's stored type and selects
 * the matching button. Clicking a radio button records its code in deviceType. Pressing Next
 * writes that code back to the wizard and asks it to advance. Cancel goes straight to the wizard,
 * and the UDP choice is shown only when the program manager reports UDP as enabled.
 */
package com.peltetro.cme2;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

public class CommWizSelectDevicePanel extends JPanel {
	
	/**
	 * The owning wizard. It supplies the starting device type when the panel is shown, and it
	 * receives the chosen type, the request to advance and any cancellation.
	 */
	private CommunicationsWizard commWizard;

	/**
	 * Current selection code, using the same 0–3 numbering as setDeviceType. It is written by
	 * setDeviceType and by each radio handler, and it is read only when Next is pressed.
	 */
	private int deviceType;
	
	private ButtonGroup buttonGroup1;
    private JRadioButton canRadioButton;
    private JButton cancelButton;
    private JRadioButton ecatRadioButton;
    private JButton nextButton;
    private JRadioButton serialRadioButton;
    private JLabel titleLabel;
    private JRadioButton udpRadioButton;

	public CommWizSelectDevicePanel(CommunicationsWizard wiz) {
		commWizard = wiz;		
		initComponents();
	}

	/**
	 * The UDP button's visibility is refreshed on every call, hiding or showing, so it follows the
	 * program manager's current setting. On show, the selection is re-seeded from the wizard, so
	 * an uncommitted click from an earlier visit is replaced by the last type passed on with Next.
	 * Focus then goes to Next.
	 */
	public void setVisible(boolean visible) {
		udpRadioButton.setVisible(MainApplication.progMgr.isUdpEnabled());
		if (visible) {
			setDeviceType(commWizard.getDeviceType());
	    	nextButton.requestFocus();
		}
		super.setVisible(visible);
	}
	
	
	// 0 = serial, 1 = CAN, 2 = EtherCAT, 3 = UDP
	public void setDeviceType(int type) {
		// The field is set here directly because setSelected on a radio button does not fire its
		// ActionListener, so the handlers below would not update it. For example, setDeviceType(2)
		// stores 2 and selects EtherCAT.
		deviceType = type;
		
		switch (deviceType) {
			case 0:
				serialRadioButton.setSelected(true);
				break;
			case 1:
				canRadioButton.setSelected(true);
				break;
			case 2:
				ecatRadioButton.setSelected(true);
				break;
			case 3:
				udpRadioButton.setSelected(true);
				break;
			// Any other value, such as -1 or 4, falls back to selecting the serial button.
			default:
				serialRadioButton.setSelected(true);
				break;				
		}
	}

	private void initComponents() {                      
        buttonGroup1 = new ButtonGroup();
        titleLabel = new JLabel();
        serialRadioButton = new JRadioButton();
        canRadioButton = new JRadioButton();
        ecatRadioButton = new JRadioButton();
        udpRadioButton = new JRadioButton();
        nextButton = new JButton();
        cancelButton = new JButton();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
        titleLabel.setText("Select Device:");

        // Adding all four buttons to one group means that selecting any of them deselects the
        // rest.
        buttonGroup1.add(serialRadioButton);
        serialRadioButton.setMnemonic('s');
        serialRadioButton.setText("Serial Ports");
        serialRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                serialRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(canRadioButton);
        // The mnemonics across the panel are all distinct: 's', 'a', 't', 'd', 'n' and 'c'.
        canRadioButton.setMnemonic('a');
        canRadioButton.setText("CAN Network");
        canRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                canRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(ecatRadioButton);
        ecatRadioButton.setMnemonic('t');
        ecatRadioButton.setText("EtherCAT");
        ecatRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ecatRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(udpRadioButton);
        udpRadioButton.setMnemonic('d');
        udpRadioButton.setText("UDP");
        udpRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                udpRadioButtonActionPerformed(evt);
            }
        });

        nextButton.setMnemonic('n');
        nextButton.setText("Next >");
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the radio buttons sit 10 pixels right of the title. The button row starts
        // 61 pixels in, with 18 pixels between Next and Cancel, and the trailing gap can grow to
        // Short.MAX_VALUE to take any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(titleLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(canRadioButton)
                                    .addComponent(serialRadioButton)
                                    .addComponent(ecatRadioButton)
                                    .addComponent(udpRadioButton)))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(61, 61, 61)
                        .addComponent(nextButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the title and radio buttons are separated by unrelated-component gaps. An
        // 18-pixel gap comes before the Next/Cancel row, which aligns on the text baseline, and
        // the trailing gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(serialRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(canRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ecatRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(udpRadioButton)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nextButton)
                    .addComponent(cancelButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }  
	
    private void nextButtonActionPerformed(ActionEvent evt) {                                           
    	// The type is written to the wizard before setNextStep, so the following step sees the
    	// selection just made.
    	commWizard.setDeviceType(deviceType);
    	commWizard.setNextStep();
    }                                          

    private void cancelButtonActionPerformed(ActionEvent evt) {                                             
    	commWizard.cancel();    	
    }                                            

    /**
     * Each radio handler only records its code. Nothing reaches the wizard until Next is pressed.
     */
    private void serialRadioButtonActionPerformed(ActionEvent evt) {                                                  
    	deviceType = 0;
    }                                                 

    private void canRadioButtonActionPerformed(ActionEvent evt) {                                               
    	deviceType = 1;
    }                                              

    private void ecatRadioButtonActionPerformed(ActionEvent evt) {                       
    	deviceType = 2;
    }                       

    private void udpRadioButtonActionPerformed(ActionEvent evt) {                       
    	deviceType = 3;
    }                       
}
