package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This is the CAN configuration Panel for the communications wizard.
 */
public class CommWizConfigCAN extends JPanel
{
    /**
     * Wizard panel for choosing the CAN card, channel and bit rate. Its result is a single
     * "card,channel,bitrate" string passed to the wizard.
     */
    JLabel bitRateLabel = new JLabel();
    JComboBox bitRateComboBox = new JComboBox();
    JLabel canCardLabel = new JLabel();
    JComboBox canCardComboBox = new JComboBox();
    JLabel channelLabel = new JLabel();
    JTextField chanTextField = new JTextField();
    JButton finishButton = new JButton();
    JButton cancelButton = new JButton();
    JButton backButton = new JButton();
    private CommunicationsWizard commWizard;
    private ArrayList deviceInfo = new ArrayList();  // vector to hold chosen configuration
    JLabel titleLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    private ArrayList availableCanCards;   // list of found CAN cards
    /**
     * Row i holds the display names for the card at index i of availableCanCards. Its entries line
     * up with availableBitRates[i].
     */
    private String availableBitRateStrings[][]; // stores the available bit rates as strings for each available CAN card
    private int availableBitRates[][];  // stores the available bit rates as integers for each available card
    private String currentBitRateStrings[];     // this holds the bit rate strings for the currently selected CAN card
    private int currentBitRates[];      // this holds the bit rates for the currently selected CAN card
    private ArrayList selectedCanConfig;   // This holds the CAN configuration string read from
                                        // a config file.

    // Since the user can switch CAN cards in the config wizard we don't know if
    // the entries in the file are for the newly selected card.  So we save
    // the cfg file data for the chosen card and supply the bit rates
    // that are valid for that card in the GUI.
    private String cfgFileCard;
    private String cfgFileChan;
    private String cfgFileBitRate;

    // if something is wrong with the file cme2.scc
    // then use these default values for bit rates
    public final static int defaultBitRates[] = {1000000, 500000, 250000, 125000};
    private final String defaultBitRateNames[] = {"1Mbit/s", "500kbit/s",
                                                  "250kbit/s", "125kbit/s"};

    /**
     * Set while initGui() fills the combos, so the resulting action events don't rerun
     * canCardComboBox_actionPerformed().
     */
    private boolean m_inhibitGuiEvents; // used when the GUI is being setup by software

    public CommWizConfigCAN(CommunicationsWizard wiz)
    {
        commWizard = wiz;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void jbInit() throws Exception
    {
        bitRateLabel.setDisplayedMnemonic('R');
        bitRateLabel.setLabelFor(bitRateComboBox);
        bitRateLabel.setText("Bit Rate:");
        this.setLayout(gridBagLayout1);
        canCardLabel.setDisplayedMnemonic('A');
        canCardLabel.setLabelFor(canCardComboBox);
        canCardLabel.setText("CAN Card:");
        channelLabel.setDisplayedMnemonic('H');
        channelLabel.setLabelFor(chanTextField);
        channelLabel.setText("Channel:");
        finishButton.setMnemonic('F');
        finishButton.setText("Finish");
        finishButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                finishButton_actionPerformed();
            }
        });
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }
        });
        chanTextField.setMinimumSize(new Dimension(24, 24));
        chanTextField.setPreferredSize(new Dimension(24, 24));
        chanTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        bitRateComboBox.setMinimumSize(new Dimension(80, 24));
        bitRateComboBox.setPreferredSize(new Dimension(80, 24));
        canCardComboBox.setMinimumSize(new Dimension(145, 24));
        canCardComboBox.setPreferredSize(new Dimension(145, 24));
        canCardComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                canCardComboBox_actionPerformed();
            }
        });
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        titleLabel.setMaximumSize(new Dimension(155, 18));
        titleLabel.setMinimumSize(new Dimension(155, 18));
        titleLabel.setPreferredSize(new Dimension(155, 18));
        titleLabel.setText("Configure CAN Network");
        this.add(bitRateComboBox,         new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 4, 0, 0), 0, 0));
        this.add(canCardLabel,             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(27, 11, 0, 0), 0, 0));
        this.add(channelLabel,            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 11, 0, 11), 0, 0));
        this.add(chanTextField,          new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 4, 0, 0), 0, 0));
        this.add(bitRateLabel,          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 11, 0, 11), 0, 0));
        this.add(titleLabel,        new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 11, 0, 0), 0, 0));
        this.add(cancelButton,          new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 13, 16, 14), 0, 0));
        this.add(backButton,          new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                       ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 11, 16, 12), 0, 0));
        this.add(finishButton,   new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(24, 0, 16, 0), 0, 0));
        this.add(canCardComboBox,          new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 4, 0, 0), 0, 0));

    }
    public void setVisible(boolean visible)
    {
        if(visible)
        {
            // Card list and saved configuration are reloaded on every show. Bit rates must be
            // loaded before initGui(), because setCurrentBitRates() indexes those arrays.
            availableCanCards = commWizard.getAvailableDevices();
            selectedCanConfig = commWizard.getSelectedDevices();

            getSupportedBitRates();
            initGui();
            finishButton.requestFocus();
        }
        super.setVisible(visible);
    }
    /**
     * This initializes the GUI.  If we have a CAN configuration then we parse
     * it and setup the GUI to correspond to it.  The GUI
     * fields are populated based on the available CAN cards in the computer.
     * If there is a valid CAN config given, then we will try to select a CAN card
     * and channel that is in our list of CAN cards.
     *
     */
    private void initGui()
    {
        m_inhibitGuiEvents = true;
        // init the available can cards combo
        Utility.setupComboBox(canCardComboBox, availableCanCards);
        // if there is a configuration then parse it
        if(selectedCanConfig == null || selectedCanConfig.size() == 0)
        {
            // With no saved configuration, the first card, channel 0 and the card's first bit rate
            // are selected.
            canCardComboBox.setSelectedIndex(0);
            chanTextField.setText("0");
            setCurrentBitRates();
            Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
            bitRateComboBox.setSelectedIndex(0);
        }
        else
        {
            parseCfgFileData();
            chanTextField.setText(cfgFileChan);
            // The card is selected before setCurrentBitRates() so the bit rate list belongs to
            // that card. A saved card that isn't in the list leaves the combo selection unchanged.
            canCardComboBox.setSelectedItem(cfgFileCard);
            // the bit rate combo should be setup based on the selected card
            setCurrentBitRates();
            Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
            // The saved rate is stored as a number, for example "500000", and is turned back into
            // its display name to find the combo entry.
            bitRateComboBox.setSelectedItem(CanAddressConfiguration.convertCanBitRateValueToString(
                                            Integer.parseInt(cfgFileBitRate)));
        }
        m_inhibitGuiEvents = false;
    }
    /**
     * This parses the CAN config string from the configuration file into
     * the card, channel and bit rate values
     */
    private void parseCfgFileData()
    {
        Iterator it;
        // Expects the first entry in the form "card,channel,bitrate", the same form that
        // finishButton_actionPerformed() builds.
        it = Utility.DelimitedStringParser.parse((String)selectedCanConfig.get(0), ",");
        if(it.hasNext())
        {
            cfgFileCard = (String)it.next();
            cfgFileChan = (String)it.next();
            cfgFileBitRate = (String)it.next();
        }
        else
            chanTextField.setText("0");
    }
    /**
     * This method searches the configuration file cme2.scc for the bit rates
     * supported by the available CAN cards.  Each line holds a card name
     * followed by pairs of bit rate name and bit rate value.
     */
    public void getSupportedBitRates()
    {
        // One row per available card, in the same order as availableCanCards and the card combo.
        availableBitRateStrings = new String[availableCanCards.size()][];
        availableBitRates = new int[availableCanCards.size()][];
        try
        {
            RandomAccessFile file = new RandomAccessFile("cme2.scc", "r");

            if(file.length() == 0)
                setDefaultBitRates();
            String line = file.readLine();
            if(line == null || line.length() == 0)
                setDefaultBitRates();
            // Each line is compared with every card that has no bit rates yet, so the lines may
            // be in any order. Lines that don't match are skipped.
            do
            {
                for(int i = 0; i < availableCanCards.size(); i++)
                    if(availableBitRates[i] == null || availableBitRates[i].length == 0)
                        getBitRateInfo(Utility.DelimitedStringParser.parse(line, ","), i);
                line = file.readLine();
            }while(line != null);
            // cards without a line in the file get the default bit rates
            for(int i = 0; i < availableCanCards.size(); i++)
            {
                if(availableBitRates[i] == null || availableBitRates[i].length == 0)
                {
                    availableBitRateStrings[i] = defaultBitRateNames;
                    availableBitRates[i] = defaultBitRates;
                }
            }
        }
        catch(Exception e)
        {
            // Any failure, including a missing file or a bad number, gives every card the
            // defaults. Rates already read are overwritten.
            setDefaultBitRates();
        }
    }
    /**
     * Line format: card name, then name/value pairs, for example
     * "card,1Mbit/s,1000000,500kbit/s,500000". Returns true only when the name matches, ignoring
     * case, and at least one pair follows.
     */
    private boolean getBitRateInfo(Iterator it, int index)
    {
        Vector bitRateNames = new Vector();
        Vector bitRateValues = new Vector();
        String n;
        boolean cardInUse = false;
        String cardName = (String)availableCanCards.get(index);

        if(it.hasNext())
        {
            n = (String)it.next();
            if(n.compareToIgnoreCase(cardName) == 0)
            {
                while(it.hasNext())
                {
                    cardInUse = true;
                    bitRateNames.add((String)it.next());
                    bitRateValues.add(new Integer((String)it.next()));
                }
                // fill in the array for the CAN card
                availableBitRateStrings[index] = (String[])bitRateNames.toArray(new String[0]);
                availableBitRates[index] = new int[bitRateValues.size()];
                for (int i = 0; i < bitRateValues.size(); i++)
                    availableBitRates[index][i] = ((Integer)bitRateValues.get(i)).intValue();
            }
        }
        return cardInUse;
    }
    private void setDefaultBitRates()
    {
        for(int i = 0; i < availableCanCards.size(); i++)
        {
            availableBitRateStrings[i] = defaultBitRateNames;
            availableBitRates[i] = defaultBitRates;
        }
    }
    /**
     * return to the previous panel in the wizard
     */
    private void backButton_actionPerformed()
    {
        commWizard.setPrevStep();
    }
    /**
     * pass the chosen configuration to the parent and tell it
     * that we have finished.
     */
    private void finishButton_actionPerformed()
    {
        if(!validateChannel())
            return;
        cfgFileCard = (String)canCardComboBox.getSelectedItem();
        // The combo's index selects the value because the combo was filled from
        // currentBitRateStrings, which lines up with currentBitRates.
        cfgFileBitRate = Integer.toString(currentBitRates[bitRateComboBox.getSelectedIndex()]);
        cfgFileChan = chanTextField.getText();
        String s = cfgFileCard + "," + cfgFileChan + "," + cfgFileBitRate;
        // The vector is reused, so it is cleared to keep exactly one configuration entry.
        deviceInfo.clear();
        deviceInfo.add(s);
        commWizard.finish(deviceInfo);
   }
    /**
     * verify that the value for channel number is a positive integer,
     * if not show a warning and return false.  For channel numbers
     * above 3 the user is asked to confirm the value.
     */
    private boolean validateChannel()
    {
        String s = chanTextField.getText();
        int x;
        try
        {
            // parseShort rejects text that isn't a number and values above 32767, and the catch
            // below handles those. Values 0 to 3 are accepted without a question.
            x = java.lang.Short.parseShort(s);
            if(x < 0)
            {
                CmeMsgBox.displayWarningDialog(commWizard,
                    "Only positive integer values are allowed for channel number.", "Channel Number");
                return false;
            }
            else if(x > 3)
            {
                int resp = CmeMsgBox.displayYesNoDialog(commWizard,
                    "Most CAN cards have a maximum of four channels (0-3).\n" +
                    "Is the value entered for channel number (" + x + ") correct for your CAN card?", "Channel Number", JOptionPane.NO_OPTION);
                // The dialog defaults to No. Any response other than No accepts the value.
                if(resp != JOptionPane.NO_OPTION)
                    return true;
                else
                    return false;
            }
            return true;
        }
        catch(Exception e)
        {
            CmeMsgBox.displayWarningDialog(commWizard, 
                    "Only positive integer values are allowed for channel number", "Channel Number");
        }
        return false;
    }
    /**
     * Inform the parent of a canceled action.
     */
    private void cancelButton_actionPerformed()
    {
        commWizard.cancel();
    }
    /**
     * Set the current bit rates based on the can card selected.
     */
    private void setCurrentBitRates()
    {
        // The card combo's index is used directly as the row index, so the combo order must match
        // availableCanCards.
        currentBitRateStrings = availableBitRateStrings[canCardComboBox.getSelectedIndex()];
        currentBitRates = availableBitRates[canCardComboBox.getSelectedIndex()];
    }
    private void canCardComboBox_actionPerformed()
    {
        if ( m_inhibitGuiEvents ) return;
        setCurrentBitRates();
        String s = (String)bitRateComboBox.getSelectedItem();
        Utility.setupComboBox(bitRateComboBox, currentBitRateStrings);
        // if the previous bit rate was in the list of the new one then keep it.
        bitRateComboBox.setSelectedItem(s);

    }


}
