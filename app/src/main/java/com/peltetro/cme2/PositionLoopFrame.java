/*
 * Swing screen for viewing and editing an amplifier's position-loop settings: the Pp, Vff and Aff
 * gains, the following-error fault and warning limits, the tracking window and time, and, when the
 * amplifier reports the capability, a gains multiplier. On a fresh show, values are read from
 * MainApplication.progMgr.ampInUse into the fields through updateGUI, three observers are
 * registered, and a 500 ms timer starts requesting the same parameters again; read replies reach
 * handleCommandComplete, which feeds updateGUI. User edits arrive by Enter, focus loss, arrow and
 * page keys or the three scroll bars. They are checked in textField_valueChanged or
 * gainsTextField_valueChanged and written through the inherited handleTextFieldChange. The m_
 * string fields cache what is shown, and the shared m_inhibitGuiEvents flag keeps programmatic
 * updates from being treated as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * show and dispose must stay paired: everything show registers (three observers, key listeners on
 * three containers, the monitor timer) is removed again by dispose.
 */
public class PositionLoopFrame extends CME2Frame
{
		//store the currently displayed parameter values
	private String m_followingError = null;
	/**
	 * Each of these caches holds the text last shown or accepted for one parameter. null means
	 * nothing is known yet, which makes the next updateGUI for that parameter apply
	 * unconditionally. The focus-loss handlers compare field text against these caches to decide
	 * whether the user edited anything.
	 */
	private String m_followingWarning= null;
	private String m_Pp= null;
	private String m_trackingWindow= null;
	private String m_trackingTime= null;
	private String m_Aff= null;
	private String m_Vff= null;	
	/**
	 * Stays null while the amplifier lacks the output-scaler capability, because readAllParameters
	 * and the timer then never deliver parameter 227.
	 */
	private String m_gainsScaler= null;	

		// components that are initialized in jbInit
	JLabel followingErrorLabel = new JLabel();
	JLabel followingWarningLabel = new JLabel();
	JTextField followingErrorTextField = new JTextField();
	JTextField followingWarningTextField = new JTextField();
	JLabel followingWarningUnits = new JLabel();
	JLabel ppLabel = new JLabel();
	JLabel followingErrorUnits = new JLabel();
	JLabel vffLabel = new JLabel();
	/**
	 * Ticking it writes Constants.MAX_INTEGER_STRING to parameter 186 and greys out the fault
	 * field; see disableFollowingErrorChkBox_actionPerformed.
	 */
	JCheckBox disableFollowingErrorCheckBox = new JCheckBox();
	JTextField ppTextField = new JTextField();
	/**
	 * Each of the three vertical bars ranges from 0 to 32767 (set in jbInit). Its value mirrors
	 * the text of the matching field, and moving it writes the parameter.
	 */
	JScrollBar ppScrollBar = new JScrollBar();
	JTextField vffTextField = new JTextField();
	JScrollBar vffScrollBar = new JScrollBar();
	JLabel affLabel = new JLabel();
	JTextField affTextField = new JTextField();
	JScrollBar affScrollBar = new JScrollBar();
	JLabel trackingTimeLabel = new JLabel();
	JTextField trackingTimeTextField = new JTextField();
	JLabel trackingTimeUnits = new JLabel();
	Border border1;
	TitledBorder titledBorder1;
	JPanel followingErrorPanel = new JPanel();
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	TitledBorder titledBorder3;
	Border border4;
	TitledBorder titledBorder4;
	Border border5;
	TitledBorder titledBorder5;
	JTextField trackingWindowTextField = new JTextField();
	JLabel trackingWindowUnits = new JLabel();
	JLabel trackingWindowLabel = new JLabel();
	JPanel trackingPanel = new JPanel();
	Border border6;
	TitledBorder titledBorder6;
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JTextField gainsMultiplierTextField = new JTextField();
	private JLabel gainsMultLabel = new JLabel();
	JLabel loopDiagramLabel = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	/**
	 * Shows fixed text only; no code changes it after jbInit.
	 */
	JLabel fullVffLabel = new JLabel();

    /**
     * Any exception from jbInit is only printed, so a failed setup still yields a frame, possibly
     * with components not laid out.
     */
    public PositionLoopFrame(MainFrame mf)
    {
        super();
        // mainFrame is used later by handleCommandComplete, which forwards written values to
        // mainFrame.oscopeScreen.
        mainFrame = mf;
        
            //initialize the components
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }       
    }
//Component initialization
    protected void jbInit() throws Exception
    {
        // The base frame's setup runs first. closeButton, which this method places in the layout
        // near its end, is not declared in this class.
        super.jbInit();

		// ImageIcon(String) treats the name as a file path, so the image is looked up relative to
		// the process working directory, not on the classpath.
		loopDiagramLabel.setIcon(new ImageIcon("PositionLoop.gif"));
		
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(border1,"Following Error");
		
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder2 = new TitledBorder(border2,"Following Error");
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder3 = new TitledBorder(border3,"Tracking");
		border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder4 = new TitledBorder(border4,"Tracking");
		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder5 = new TitledBorder(border5,"Tracking");
		border6 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder6 = new TitledBorder(border6,"Tracking");
        // Frame-level components share this GridBagLayout; the two bordered panels each get their
        // own layout below.
        getContentPane().setLayout(gridBagLayout3);
        screenName = "Position Loop";
        followingErrorLabel.setDisplayedMnemonic('F');
        followingErrorLabel.setLabelFor(followingErrorTextField);
        followingErrorLabel.setText("Fault:");
        followingWarningLabel.setDisplayedMnemonic('W');
        followingWarningLabel.setLabelFor(followingWarningTextField);
        followingWarningLabel.setText("Warning:");
        followingWarningUnits.setText("counts");
        ppLabel.setDisplayedMnemonic('P');
        ppLabel.setLabelFor(ppTextField);
        ppLabel.setText("Pp:");
        followingErrorUnits.setText("counts");
        vffLabel.setDisplayedMnemonic('V');
        vffLabel.setLabelFor(vffTextField);
        vffLabel.setText("Vff:");

        followingErrorTextField.setMaximumSize(new Dimension(81, 21));
        followingErrorTextField.setMinimumSize(new Dimension(81, 21));
        followingErrorTextField.setPreferredSize(new Dimension(81, 21));
        followingErrorTextField.setToolTipText("Position error allowed before status reports fault (motion stopped).");
        followingErrorTextField.setHorizontalAlignment(JTextField.TRAILING);

        followingWarningTextField.setMaximumSize(new Dimension(81, 21));
        followingWarningTextField.setMinimumSize(new Dimension(81, 21));
        followingWarningTextField.setPreferredSize(new Dimension(81, 21));
        followingWarningTextField.setToolTipText("Position error allowed before status reports warning (motion continues).");
        followingWarningTextField.setHorizontalAlignment(JTextField.TRAILING);
        
        // Pressing Enter in a field validates and writes it. On success, focus moves along a fixed
        // chain: Pp to the fault or warning field, Aff to Vff, Vff to Pp, fault to warning,
        // warning to the checkbox, window to time, and time to Close. On failure, focus stays so
        // the entry can be corrected.
        ppTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Everywhere in this class, parameter 48 with units code 0 belongs to the Pp
                    // field. If the entry is rejected, textField_valueChanged restores the old
                    // text and returns false.
                    if(textField_valueChanged((short)48, ppTextField, m_Pp, (short)0))
                    {
                        m_Pp = ppTextField.getText();
                        // Moves the thumb to the accepted value. m_inhibitGuiEvents is false again
                        // by now, so if the thumb actually moves, the bar's adjustment listener
                        // runs as well.
                        ppScrollBar.setValue(Integer.parseInt(m_Pp));
                        // A disabled fault field cannot take focus, so while the fault is
                        // disabled, Enter skips straight to the warning field.
                        if(disableFollowingErrorCheckBox.isSelected())
                            followingWarningTextField.requestFocus();
                        else
                            followingErrorTextField.requestFocus();
                    }
                    else
                        ppTextField.requestFocus();
                }
            }
        );
        affTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Aff is parameter 52 with units code 0.
                    if(textField_valueChanged((short)52, affTextField, m_Aff, (short)0))
                    {
                        m_Aff = affTextField.getText();
                        affScrollBar.setValue(Integer.parseInt(m_Aff));
                        vffTextField.requestFocus();
                    }
                    else
                        affTextField.requestFocus();
                }
            }
        );
        vffTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Vff is parameter 51 with units code 0.
                    if(textField_valueChanged((short)51, vffTextField, m_Vff, (short)0))
                    {
                        m_Vff = vffTextField.getText();
                        vffScrollBar.setValue(Integer.parseInt(m_Vff));
                        ppTextField.requestFocus();
                    }
                    else
                        vffTextField.requestFocus();
                }
            }
        );
        followingErrorTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The fault and warning limits (186, 187) and the tracking window (188) use
                    // units code 3; the gains and the tracking time use 0.
                    if(textField_valueChanged((short)186, followingErrorTextField, m_followingError, (short)3))
                    {
                        m_followingError = followingErrorTextField.getText();
                        followingWarningTextField.requestFocus();
                    }
                    else
                        followingErrorTextField.requestFocus();
                }
            }
        );
        gainsMultiplierTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The multiplier goes through gainsTextField_valueChanged, which checks only
                    // the format and applies no upper bound, with units code 81.
                    if(gainsTextField_valueChanged((short)227, gainsMultiplierTextField, m_gainsScaler, (short)81))
                    {
                        m_gainsScaler = gainsMultiplierTextField.getText();
                        // Same reasoning as in the Pp handler: skip the fault field when it is
                        // disabled.
                        if(followingErrorTextField.isEnabled())
                            followingErrorTextField.requestFocus();
                        else
                            followingWarningTextField.requestFocus();
                    }
                    else
                        gainsMultiplierTextField.requestFocus();
                }
            }
        );
        followingWarningTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if(textField_valueChanged((short)187, followingWarningTextField, m_followingWarning, (short)3))
                    {
                        m_followingWarning = followingWarningTextField.getText();
                        disableFollowingErrorCheckBox.requestFocus();
                    }
                    else
                        followingWarningTextField.requestFocus();
                }
            }
        );
        trackingWindowTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The tracking window is parameter 188 with units code 3; the tracking time
                    // below is 189 with units code 0.
                    if(textField_valueChanged((short)188, trackingWindowTextField, m_trackingWindow, (short)3))
                    {
                        m_trackingWindow = trackingWindowTextField.getText();
                        trackingTimeTextField.requestFocus();
                    }
                    else
                        trackingWindowTextField.requestFocus();
                }
            }
        );
        trackingTimeTextField.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if(textField_valueChanged((short)189, trackingTimeTextField, m_trackingTime, (short)0))
                    {
                        m_trackingTime = trackingTimeTextField.getText();
                        closeButton.requestFocus();
                    }
                    else
                        trackingTimeTextField.requestFocus();
                }
            }
        );
        // Only user clicks reach this listener. updateGUI ticks the box with setSelected, which
        // fires no ActionEvent, so reading a disabled fault from the amplifier does not write it
        // back.
        disableFollowingErrorCheckBox.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    disableFollowingErrorChkBox_actionPerformed();
                }
            }
        );
        // On focus loss, the field is written only when its text differs from the cached value, so
        // tabbing through unchanged fields sends nothing.
        ppTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    // These handlers are skipped while m_inhibitGuiEvents is set, for example
                    // while textField_valueChanged runs and its warning dialog takes focus. This
                    // keeps the same entry from being checked a second time.
                    if(!m_inhibitGuiEvents)
                    {
                        // compareTo is an exact, case-sensitive match. Text "100" against cache
                        // "100" sends nothing, while "0100" against "100" counts as an edit and is
                        // written.
                        if(ppTextField.getText().compareTo(m_Pp) != 0)
                        {
                            if(textField_valueChanged((short)48, ppTextField, m_Pp, (short)0))
                            {
                                m_Pp = ppTextField.getText();
                            }
                            else
                                ppTextField.requestFocus();
                        }
                    }
                }
            }
        );
        affTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(affTextField.getText().compareTo(m_Aff) != 0)
                        {
                            if(textField_valueChanged((short)52, affTextField, m_Aff, (short)0))
                            {
                                m_Aff = affTextField.getText();
                            }
                            else
                                affTextField.requestFocus();
                        }
                    }
                }
            }
        );
        vffTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(vffTextField.getText().compareTo(m_Vff) != 0)
                        {
                            if(textField_valueChanged((short)51, vffTextField, m_Vff, (short)0))
                            {
                                m_Vff = vffTextField.getText();
                            }
                            else
                                vffTextField.requestFocus();
                        }
                    }
                }
            }
        );
        followingErrorTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(followingErrorTextField.getText().compareTo(m_followingError) != 0)
                        {
                            if(textField_valueChanged((short)186, followingErrorTextField, m_followingError, (short)3))
                            {
                                m_followingError = followingErrorTextField.getText();
                            }
                            else
                                followingErrorTextField.requestFocus();
                        }
                    }
                }
            }
        );
        gainsMultiplierTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(gainsMultiplierTextField.getText().compareTo(m_gainsScaler) != 0)
                        {
                            // The multiplier keeps its own validator and units code 81 on focus
                            // loss too, matching its Enter handler.
                            if(gainsTextField_valueChanged((short)227, gainsMultiplierTextField, m_gainsScaler, (short)81))
                            {
                                m_gainsScaler = gainsMultiplierTextField.getText();
                            }
                            else
                                gainsMultiplierTextField.requestFocus();
                        }
                    }
                }
            }
        );
        followingWarningTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(followingWarningTextField.getText().compareTo(m_followingWarning) != 0)
                        {
                            if(textField_valueChanged((short)187, followingWarningTextField, m_followingWarning, (short)3))
                            {
                                m_followingWarning = followingWarningTextField.getText();
                            }
                            else
                                followingWarningTextField.requestFocus();
                        }
                    }
                }
            }
        );
        trackingWindowTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0)
                        {
                            if(textField_valueChanged((short)188, trackingWindowTextField, m_trackingWindow, (short)3))
                            {
                                m_trackingWindow = trackingWindowTextField.getText();
                            }
                            else
                                trackingWindowTextField.requestFocus();
                        }
                    }
                }
            }
        );
        trackingTimeTextField.addFocusListener(new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if(!m_inhibitGuiEvents)
                    {
                        if(trackingTimeTextField.getText().compareTo(m_trackingTime) != 0)
                        {
                            if(textField_valueChanged((short)189, trackingTimeTextField, m_trackingTime, (short)0))
                            {
                                m_trackingTime = trackingTimeTextField.getText();
                            }
                            else
                                trackingTimeTextField.requestFocus();
                        }
                    }
                }
            }
        );
        // Arrow keys step the value by 1 and page keys by 10. They move the scroll bar rather than
        // the text, so the write happens in the bar's adjustment listener. The monitor timer is
        // stopped on press so a periodic read cannot overwrite the value mid-step;
        // keyReleasedHandler restarts it.
        ppTextField.addKeyListener(new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    switch(e.getKeyCode())
                    {
                        // Main and keypad arrows share one case by falling through.
                        case KeyEvent.VK_UP:
                        
                        case KeyEvent.VK_KP_UP:
                            m_paramMonitorTimer.stop();
                            // Steps from the cached value, not the field text, so unsaved typing
                            // is replaced. With m_Pp "120", Up sets the bar to 121; its listener
                            // then puts "121" in the field and writes it.
                            ppScrollBar.setValue(Integer.parseInt(m_Pp) + 1);
                            break;
                            
                        case KeyEvent.VK_DOWN:
                        
                        case KeyEvent.VK_KP_DOWN:
                            m_paramMonitorTimer.stop();
                            ppScrollBar.setValue(Integer.parseInt(m_Pp) - 1);
                            break;

                        case KeyEvent.VK_PAGE_UP:
                            m_paramMonitorTimer.stop();
                            ppScrollBar.setValue(Integer.parseInt(m_Pp) + 10);
                            break;

                        case KeyEvent.VK_PAGE_DOWN :
                            m_paramMonitorTimer.stop();
                            // The bar keeps its value within its range. With m_Pp "5", Page Down
                            // asks for -5 and the bar goes to 0; if the bar was already at 0, no
                            // adjustment event fires and nothing is written.
                            ppScrollBar.setValue(Integer.parseInt(m_Pp) - 10);
                            break;
                    }
                }

                // Any key release goes to the shared handler, which restarts the timer only for
                // the six step keys.
                public void keyReleased(KeyEvent e)
                {
                    keyReleasedHandler(e);
                }
            }
        );
        affTextField.addKeyListener(new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    switch(e.getKeyCode())
                    {
                        case KeyEvent.VK_UP:
                        
                        case KeyEvent.VK_KP_UP:
                            m_paramMonitorTimer.stop();
                            affScrollBar.setValue(Integer.parseInt(m_Aff) + 1);
                            break;
                            
                        case KeyEvent.VK_DOWN:
                        
                        case KeyEvent.VK_KP_DOWN:
                            m_paramMonitorTimer.stop();
                            affScrollBar.setValue(Integer.parseInt(m_Aff) - 1);
                            break;

                        case KeyEvent.VK_PAGE_UP:
                            m_paramMonitorTimer.stop();
                            affScrollBar.setValue(Integer.parseInt(m_Aff) + 10);
                            break;

                        case KeyEvent.VK_PAGE_DOWN :
                            m_paramMonitorTimer.stop();
                            affScrollBar.setValue(Integer.parseInt(m_Aff) - 10);
                            break;
                    }
                }

                public void keyReleased(KeyEvent e)
                {
                    keyReleasedHandler(e);
                }
            }
        );
        vffTextField.addKeyListener(new KeyAdapter()
            {

                public void keyPressed(KeyEvent e)
                {
                    switch(e.getKeyCode())
                    {
                        case KeyEvent.VK_UP:
                        
                        case KeyEvent.VK_KP_UP:
                            m_paramMonitorTimer.stop();
                            vffScrollBar.setValue(Integer.parseInt(m_Vff) + 1);
                            break;
                            
                        case KeyEvent.VK_DOWN:
                        
                        case KeyEvent.VK_KP_DOWN:
                            m_paramMonitorTimer.stop();
                            vffScrollBar.setValue(Integer.parseInt(m_Vff) - 1);
                            break;

                        case KeyEvent.VK_PAGE_UP:
                            m_paramMonitorTimer.stop();
                            vffScrollBar.setValue(Integer.parseInt(m_Vff) + 10);
                            break;

                        case KeyEvent.VK_PAGE_DOWN :
                            m_paramMonitorTimer.stop();
                            vffScrollBar.setValue(Integer.parseInt(m_Vff) - 10);
                            break;
                    }
                }

                public void keyReleased(KeyEvent e)
                {
                    keyReleasedHandler(e);
                }
            }
        );
        // Fires for user drags, arrow clicks and the key handlers' setValue calls. updateGUI and
        // jbInit set m_inhibitGuiEvents around their own setValue calls so that they reach the
        // early return instead.
        ppScrollBar.addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    if(m_inhibitGuiEvents)
                        return;
                    ppTextField.requestFocus();
                    // The clamped integer replaces whatever text the field held and is then
                    // validated and written like a typed entry.
                    int scrollBarValue = checkScrollBarRange(ppScrollBar.getValue());
                    ppTextField.setText(Integer.toString(scrollBarValue));
                    // On success the cache takes the new text; otherwise textField_valueChanged
                    // has already restored the old text.
                    if(textField_valueChanged((short)48, ppTextField, m_Pp, (short)0))
                        m_Pp = ppTextField.getText();
                    else
                        ppTextField.requestFocus();
                }
            }
        );
        affScrollBar.addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    if(m_inhibitGuiEvents)
                        return;

                    affTextField.requestFocus();
                    int scrollBarValue = checkScrollBarRange(affScrollBar.getValue());
                    affTextField.setText(Integer.toString(scrollBarValue));
                    if(textField_valueChanged((short)52, affTextField, m_Aff, (short)0))
                        m_Aff = affTextField.getText();
                    else
                        affTextField.requestFocus();
                }
            }
        );
        vffScrollBar.addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                    if(m_inhibitGuiEvents)
                        return;
                    
                    vffTextField.requestFocus();
                    int scrollBarValue = checkScrollBarRange(vffScrollBar.getValue());
                    vffTextField.setText(Integer.toString(scrollBarValue));
                    if(textField_valueChanged((short)51, vffTextField, m_Vff, (short)0))
                        m_Vff = vffTextField.getText();
                    else
                        vffTextField.requestFocus();
                }
            }
        );
        // The flag is held so that setValues below, which changes the bars' models, does not run
        // the adjustment listeners and write 0 to the amplifier.
        m_inhibitGuiEvents = true;
        // The arguments are value 0, extent 0, minimum 0 and maximum 32767. With a zero extent,
        // the thumb can reach 32767 itself.
        ppScrollBar.setValues(0, 0, 0, 32767);
        // Negative increments reverse the arrows of the vertical bar, so the top arrow adds 1 and
        // a block step adds 10, matching the Up and Page Up key handlers.
        ppScrollBar.setUnitIncrement(-1);
        ppScrollBar.setMinimumSize(new Dimension(19, 31));
        ppScrollBar.setBlockIncrement(-10);
        affScrollBar.setValues(0, 0, 0, 32767);
        affScrollBar.setUnitIncrement(-1);
        affScrollBar.setMinimumSize(new Dimension(19, 31));
        affScrollBar.setBlockIncrement(-10);
        vffScrollBar.setValues(0, 0, 0, 32767);
        vffScrollBar.setUnitIncrement(-1);
        vffScrollBar.setMinimumSize(new Dimension(19, 31));
        vffScrollBar.setBlockIncrement(-10);
        m_inhibitGuiEvents = false;
        ppTextField.setMinimumSize(new Dimension(50, 21));
        ppTextField.setPreferredSize(new Dimension(50, 21));
        ppTextField.setToolTipText("Postion loop proportional gain.");
        disableFollowingErrorCheckBox.setText("Disable Fault");
        disableFollowingErrorCheckBox.setToolTipText("Disable the following error fault.");
        disableFollowingErrorCheckBox.setMnemonic('D');
        ppTextField.setHorizontalAlignment(JTextField.RIGHT);
        ppScrollBar.setPreferredSize(new Dimension(18, 29));
        // The scroll bars never keep focus. On gaining it, they pass it on in the direction given
        // by the inherited m_isFocusBackwards flag, so Tab and Shift+Tab skip them.
        ppScrollBar.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    if(m_isFocusBackwards)
                        ppScrollBar.transferFocusBackward();
                    else
                        ppScrollBar.transferFocus();
                }
            }
        );
        affLabel.setDisplayedMnemonic('A');
        affLabel.setLabelFor(affTextField);
        affLabel.setText("Aff:");
        vffTextField.setMinimumSize(new Dimension(50, 21));
        vffTextField.setPreferredSize(new Dimension(50, 21));
        vffTextField.setToolTipText("Velocity Feedforward.");
        vffTextField.setHorizontalAlignment(JTextField.RIGHT);
        affTextField.setMinimumSize(new Dimension(50, 21));
        affTextField.setPreferredSize(new Dimension(50, 21));
        affTextField.setToolTipText("Acceleration Feedforward.");
        affTextField.setHorizontalAlignment(JTextField.RIGHT);
        trackingTimeLabel.setDisplayedMnemonic('T');
        trackingTimeLabel.setLabelFor(trackingTimeTextField);
        trackingTimeLabel.setText("Time:");
        trackingTimeUnits.setText("ms");
        followingErrorPanel.setLayout(gridBagLayout2);
        followingErrorPanel.setBorder(titledBorder2);
        followingErrorPanel.setMaximumSize(new Dimension(205, 109));
        followingErrorPanel.setMinimumSize(new Dimension(205, 109));
        followingErrorPanel.setPreferredSize(new Dimension(205, 109));
        trackingWindowUnits.setText("counts");
        trackingWindowLabel.setDisplayedMnemonic('I');
        trackingWindowLabel.setLabelFor(trackingWindowTextField);
        trackingWindowLabel.setText("Window:");
        trackingPanel.setLayout(gridBagLayout1);
        trackingPanel.setBorder(titledBorder6);
        trackingPanel.setMaximumSize(new Dimension(196, 98));
        trackingPanel.setMinimumSize(new Dimension(206, 98));
        trackingPanel.setPreferredSize(new Dimension(206, 98));
        affScrollBar.setMaximumSize(new Dimension(19, 31));
        affScrollBar.setMinimumSize(new Dimension(19, 31));
        affScrollBar.setPreferredSize(new Dimension(18, 29));
        affScrollBar.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    if(m_isFocusBackwards)
                        affScrollBar.transferFocusBackward();
                    else
                        affScrollBar.transferFocus();
                }
            }
        );
        vffScrollBar.setMinimumSize(new Dimension(19, 31));
        vffScrollBar.setPreferredSize(new Dimension(18, 29));
        vffScrollBar.addFocusListener(new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    if(m_isFocusBackwards)
                        vffScrollBar.transferFocusBackward();
                    else
                        vffScrollBar.transferFocus();
                }
            }
        );
        trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
        trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
        trackingWindowTextField.setToolTipText("If position error exceeds this value, then a position tracking warning is reported.");
        trackingWindowTextField.setHorizontalAlignment(JTextField.TRAILING);
        trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
        trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
        trackingTimeTextField.setToolTipText("Amount of time position value must be in tracking window before warning is cleared.");
        trackingTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
        gainsMultiplierTextField.setMaximumSize(new Dimension(29, 21));
        gainsMultiplierTextField.setMinimumSize(new Dimension(49, 21));
        gainsMultiplierTextField.setPreferredSize(new Dimension(49, 21));
        // The field starts empty; show either fills it with "1" or lets readAllParameters set it.
        gainsMultiplierTextField.setText("");
        gainsMultiplierTextField.setHorizontalAlignment(JTextField.TRAILING);
        gainsMultLabel.setDisplayedMnemonic('G');
        gainsMultiplierTextField.setToolTipText("The output of the position loop is multiplied by this value.");
        gainsMultLabel.setLabelFor(gainsMultiplierTextField);
        gainsMultLabel.setText("Gains Multiplier:");
        fullVffLabel.setOpaque(true);
        fullVffLabel.setText("100% Vff = 16384");

        // Inside the fault panel, labels sit in column 0 and fields in column 1. The units labels
        // share the field's cell with an 85-pixel left inset, which puts them just right of the
        // 81-pixel-wide fields.
        followingErrorPanel.add(followingErrorTextField,             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
		followingErrorPanel.add(followingErrorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 19), 0, 0));
        followingErrorPanel.add(followingWarningLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
        followingErrorPanel.add(disableFollowingErrorCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 3, 23), 10, -6));
        followingErrorPanel.add(followingWarningTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
        followingErrorPanel.add(followingWarningUnits, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 85, 0, 0), 0, 0));
        followingErrorPanel.add(followingErrorUnits, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 85, 0, 0), 0, 0));
		// Frame grid: row 0 holds the loop diagram across 11 columns. Row 1 holds the Pp, Vff and
		// Aff label, field and bar triples in columns 0 to 8 and the gains multiplier in columns 9
		// and 10. Row 2 holds the Vff note and the Close button, which spans rows 2 and 3. Row 3
		// holds the two bordered panels.
		getContentPane().add(loopDiagramLabel, new GridBagConstraints(0, 0, 11, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 1, 0, 12), 0, -4));
		getContentPane().add(followingErrorPanel, new GridBagConstraints(0, 3, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 17, 0), 0, 0));
        // The tracking panel follows the same pattern as the fault panel: labels in column 0,
        // fields in column 1, and units to their right.
        trackingPanel.add(trackingWindowLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        trackingPanel.add(trackingWindowTextField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        trackingPanel.add(trackingTimeTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 9, 0), 0, 0));
        trackingPanel.add(trackingTimeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 6, 9, 18), 0, 0));
        trackingPanel.add(trackingTimeUnits, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 6, 9, 0), 0, 0));
        trackingPanel.add(trackingWindowUnits, new GridBagConstraints(3, 0, 1, 1, 10.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
		getContentPane().add(fullVffLabel, new GridBagConstraints(3, 2, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 10, 12), 0, 0));
		getContentPane().add(closeButton, new GridBagConstraints(10, 2, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(108, 15, 17, 12), 0, 0));
        getContentPane().add(gainsMultiplierTextField, new GridBagConstraints(10, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 39), 0, 0));
        getContentPane().add(gainsMultLabel, new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 41, 0, 0), 0, 0));
        getContentPane().add(affTextField, new GridBagConstraints(7, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(affLabel, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 20, 0, 0), 1, 0));
        getContentPane().add(affScrollBar, new GridBagConstraints(8, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(ppTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(ppLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 16, 0, 0), 0, 0));
        getContentPane().add(vffTextField, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(vffLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 21, 0, 0), 3, 0));
        getContentPane().add(vffScrollBar, new GridBagConstraints(5, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(ppScrollBar, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(trackingPanel, new GridBagConstraints(6, 3, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 20, 28, 12), 0, 0));
    }
    
    /**
     * On a frame that is already visible, show only shows it again. The reset and registration
     * below run only when it was hidden, so observers and the timer are not added twice.
     */
    public void show()
    {
        if(isVisible())
        {
            super.show();
            return;
        }
        
        // Clearing the caches makes every updateGUI call in readAllParameters apply, even when a
        // value equals what was shown last time.
        m_followingError = null;
        m_followingWarning= null;
        m_Pp= null;
        m_trackingWindow= null;
        m_trackingTime= null;
        m_Aff= null;
        m_Vff= null;
        m_gainsScaler= null;
        //check to see if the following components should be enabled or not:
        boolean gainsMultCapable
            = MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable();
        gainsMultLabel.setEnabled(gainsMultCapable);
        gainsMultiplierTextField.setEnabled(gainsMultCapable);
        // Without the capability, the field shows 1 and stays disabled, and parameter 227 is never
        // read or polled.
        if(!gainsMultCapable)
            gainsMultiplierTextField.setText("1");
        // The observers are registered before readAllParameters and before the first timer tick,
        // so no reply arrives while this screen is not listening.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        // The fields are filled from locally held values before polling starts.
        readAllParameters();
        ppTextField.requestFocus();
        pack();
        // Key listeners are added per container because getComponents returns only direct
        // children, not the contents of the two panels.
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(followingErrorPanel.getComponents());
        addKeyListeners(trackingPanel.getComponents());
        // A new 500 ms timer is created on every fresh show. dispose stops it, and the step-key
        // handlers and refreshScreen stop and restart it.
        m_paramMonitorTimer = new Timer(500,new VarMonitorTimerListener());
        m_paramMonitorTimer.start();
        super.show();
    }
    
    /**
     * Restarts polling in case a key press left the timer stopped, then lets the base class
     * refresh. The null check covers calls made before the first show.
     */
    protected void refreshScreen()
    {
        if(m_paramMonitorTimer != null)
            m_paramMonitorTimer.start();
        super.refreshScreen();
    }
    
    protected void readAllParameters()
    {
        // The flag is set so that filling texts and bars is not taken as user input. Note that
        // updateGUI clears it again after each bar update.
        m_inhibitGuiEvents = true;
        // The fault limit is first read with units code 0 to test for Integer.MAX_VALUE. In that
        // case the raw maximum is passed on unconverted, for example "2147483647"; otherwise the
        // value converted with units code 3 is shown.
        int errorLimit = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)186, (short)0));
        if(errorLimit == Integer.MAX_VALUE)
            updateGUI((short)186, Integer.toString(errorLimit));
        else
            updateGUI((short)186, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)186, (short)3));
        updateGUI((short)187, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)187, (short)3));
        updateGUI((short)48, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)48, (short)0));
        updateGUI((short)52, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)52, (short)0));
        updateGUI((short)51, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)51, (short)0));
        updateGUI((short)188, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)188, (short)3));
        updateGUI((short)189, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)189, (short)0));
        // Parameter 227 is only read when the capability is present, matching show and the timer.
        if(MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
            updateGUI((short)227, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)227, (short)81));
        m_inhibitGuiEvents = false;
    }

    /**
     * Applies a value to one parameter's widgets. It does nothing when the value equals the cache
     * ignoring case, so the 500 ms polling does not rewrite unchanged fields or disturb the caret.
     * Unknown IDs reach the default case and are ignored.
     */
    protected void updateGUI(short paramId, String newValue)
    {
        switch(paramId)
        {
            case 48:
                if((m_Pp == null) || (newValue.compareToIgnoreCase(m_Pp) != 0))
                {
                    m_Pp = newValue;
                    ppTextField.select(0,0);
                    ppTextField.setText("");
                    ppTextField.setText(newValue);
                    // The bar update is wrapped in the inhibit flag so its adjustment listener
                    // does not write the value just read back to the amplifier. This sets the
                    // shared flag back to false even when the caller had already set it.
                    m_inhibitGuiEvents = true;
                    ppScrollBar.setValue(Integer.parseInt(m_Pp));
                    m_inhibitGuiEvents = false;
                }
                break;

            case 51:
                if((m_Vff == null) || (newValue.compareToIgnoreCase(m_Vff) != 0))
                {
                    m_Vff = newValue;
                    vffTextField.select(0,0);
                    vffTextField.setText("");
                    vffTextField.setText(newValue);
                    m_inhibitGuiEvents = true;
                    vffScrollBar.setValue(Integer.parseInt(newValue));
                    m_inhibitGuiEvents = false;
                }
                break;

            case 52:
                if((m_Aff == null) || (newValue.compareToIgnoreCase(m_Aff) != 0))
                {
                    m_Aff = newValue;
                    affTextField.select(0,0);
                    affTextField.setText("");
                    affTextField.setText(newValue);
                    m_inhibitGuiEvents = true;
                    affScrollBar.setValue(Integer.parseInt(newValue));
                    m_inhibitGuiEvents = false;
                }
                
                break;

            case 186 :
                if((m_followingError == null) || (newValue.compareToIgnoreCase(m_followingError) != 0))
                {
                    m_followingError = newValue;
                    // The sentinel means the fault is disabled. The field is greyed, the box is
                    // ticked without firing its action listener, and the field is left empty.
                    if(newValue.compareTo(Constants.MAX_INTEGER_STRING) == 0)
                    {
                        disableFollowingError(true);
                        disableFollowingErrorCheckBox.setSelected(true);
                        newValue = "";
                    }
                    else
                    {
                        // Otherwise the value is re-read with units code 3, because callers such
                        // as handleCommandComplete pass it in the command's own units. The cache
                        // then holds the units-3 text.
                        m_followingError = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,(short)3);
                        newValue = m_followingError;
                        disableFollowingError(false);
                        disableFollowingErrorCheckBox.setSelected(false);
                    }
                    followingErrorTextField.select(0,0);
                    followingErrorTextField.setText(newValue);
                }
                break;

            case 187:
                if((m_followingWarning == null) || (newValue.compareToIgnoreCase(m_followingWarning) != 0))
                {
                    m_followingWarning = newValue;
                    // Unlike the other fields, no select(0,0) precedes this setText.
                    followingWarningTextField.setText(newValue);
                }
                break;

            case 188:
                if((m_trackingWindow == null) || (newValue.compareToIgnoreCase(m_trackingWindow) != 0))
                {
                    m_trackingWindow = newValue;
                    trackingWindowTextField.select(0,0);
                    trackingWindowTextField.setText(newValue);
                }
                break;

            case 189:
                if((m_trackingTime == null) || (newValue.compareToIgnoreCase(m_trackingTime) != 0))
                {
                    m_trackingTime = newValue;
                    trackingTimeTextField.select(0,0);
                    trackingTimeTextField.setText(newValue);
                }
                break;
           case 227:
                if((m_gainsScaler == null) || (newValue.compareToIgnoreCase(m_gainsScaler) != 0))
                {
                    m_gainsScaler = newValue;
                    gainsMultiplierTextField.setText(newValue);
                }
                break;
            default:
		break;
        }
    }

    /**
     * Ignores commands that are not variable commands, and parameter 187. After a write, the new
     * local value goes to the oscilloscope screen's updateGUI and this screen is left as it is.
     * After a read, this screen's own updateGUI shows the value read back, in the command's units.
     */
    protected void handleCommandComplete(CommCommand cmd)
    {
        if(!cmd.isVariableCommand())
            return;

        short paramId = cmd.getParameterId();
        // Because of this early return, the warning field changes only through readAllParameters
        // and user edits, not through polling.
        if(paramId == 187)
            return;  //don't handle this locally

		// Written values are shown on the oscilloscope screen in the units of the command that set
		// them.
		if(cmd.isSetCommand())
        {
            mainFrame.oscopeScreen.updateGUI(paramId,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
        }
		
        if(cmd.isSetCommand())
            return;

		//Refresh the display with the value that was read back
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, 
															cmd.getUnits())); 
    }

    /**
     * Hidden frames ignore the call. Only bit 0 of changes is acted on: changes of 1 or 3 re-read
     * parameter 36 with units code 0 as an operating mode, while 2 does not.
     */
    protected void basicSetupChanged(short changes)
    {
        if(!isVisible())
            return;
        if((changes & 1) == 1)
        {
            short opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));
            checkDesiredState(opMode);
        }
    }
    
    /**
     * Modes 21 to 24 and 30 keep the screen open. Any other mode disposes it, which also
     * unregisters its observers and stops polling.
     */
    private void checkDesiredState(short opMode)
    {
        switch(opMode)
        {
            case 21:
            case 22:
            case 23:
            case 24:
            case 30:

            break;
            default:
                dispose();
            break;
        }
    }

    /**
     * Undoes show: the three observers and the key listeners are removed, and the timer is stopped
     * before the base class disposes the window. The null check covers a frame disposed before it
     * was ever shown.
     */
    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        removeKeyListeners(getContentPane().getComponents());
        removeKeyListeners(followingErrorPanel.getComponents());
        removeKeyListeners(trackingPanel.getComponents());
        if(m_paramMonitorTimer != null)
            m_paramMonitorTimer.stop();
        super.dispose();
    }

    /**
     * Handles user clicks on the checkbox, switching the fault limit between the sentinel and a
     * real value.
     */
    void disableFollowingErrorChkBox_actionPerformed()
    {
        if(disableFollowingErrorCheckBox.isSelected())
		{
			// Ticked: the sentinel is written with units code 0, unconverted. Only if
			// handleTextFieldChange succeeds is the field disabled and the cache set to the
			// sentinel.
			if(handleTextFieldChange((short)186, Constants.MAX_INTEGER_STRING, m_followingError, (short)0, followingErrorTextField))
			{
				disableFollowingError(true);
				m_followingError = Constants.MAX_INTEGER_STRING;
			}
		}
        else
        {
            // Unticked after a disable: the fault limit needs a real value again, derived from the
            // warning limit.
            if(m_followingError.compareTo(Constants.MAX_INTEGER_STRING) == 0) //If max integer is currently displayed
            {
                try
                {              
                    // 0x3fffffff is 1073741823; doubling it gives 2147483646, still an int, while
                    // anything larger would overflow. Warning "500" gives a fault limit of "1000";
                    // warning "1500000000" is copied unchanged.
                    if(Integer.parseInt(m_followingWarning) > 0x3fffffff)  //If doubling the following warning would overflow
                        m_followingError = m_followingWarning; //can't default to 2x the warning, so just set the value of FE to the value of FW
                    else
                        m_followingError = Integer.toString(Integer.parseInt(m_followingWarning) * 2); //default to 2 times warn value
                }
                catch(NumberFormatException e)
                {
                    // Reached when the warning text is not a plain integer, for example when it is
                    // empty or has a decimal point.
                    m_followingError = m_followingWarning;  //default to the warning value
                }
            }
            // Written with units code 3 and the sentinel as the previous value. The field shows
            // m_followingError afterwards whether or not the write succeeded.
            if(handleTextFieldChange((short)186, m_followingError, Constants.MAX_INTEGER_STRING, (short)3, followingErrorTextField))
            {
                disableFollowingError(false);
            }
            followingErrorTextField.setText(m_followingError);
        }
    }
    
    /**
     * true disables the fault field, its label and its units and greys the field; false enables
     * them again with a white field background.
     */
    private void disableFollowingError(boolean b)
    {
        followingErrorTextField.setEnabled(!b);
        followingErrorLabel.setEnabled(!b);
        followingErrorUnits.setEnabled(!b);
        if(b)
            followingErrorTextField.setBackground(SystemColor.gray);
        else
            followingErrorTextField.setBackground(SystemColor.white);
    }

    /**
     * Validates a gain or limit entry and writes it. m_inhibitGuiEvents is held for the whole call
     * and cleared on every return path, so focus changes caused by the warning dialog or by
     * setText are not handled as new edits. Returns true only when handleTextFieldChange accepts
     * the value.
     */
    private boolean textField_valueChanged(short paramId, JTextField textField, String currentValue, short units)
    {
        m_inhibitGuiEvents = true;

		double textFieldValue = 0.0;
		
		try
		{
			// Accepts anything MyDouble.parseUserInputDouble can read. A ParseException restores
			// the previous text and returns false.
			textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
		}
		catch(ParseException e)
		{
			CmeMsgBox.displayWarningDialog(this, "Integer Values Only.",
							   "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Only the upper bound is checked here: "3000000000" parses to 3.0e9, which is above
		// 2147483647, so it is rejected and the old text restored.
		if(textFieldValue > (double)Integer.MAX_VALUE) //greater than the largest int
        {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.",
                               "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }

		// The raw field text, not the parsed double, is passed on together with the units code.
		if(handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
        {
			m_inhibitGuiEvents = false;
			return true;
        }
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
    }
    
		//Clamp the value to the scrollbar range
	private int checkScrollBarRange(int scrollBarValue)
	{
		// 40000 gives 32767, -3 gives 0, and 120 is returned unchanged.
		if(scrollBarValue > 32767)
			return 32767;
		else if(scrollBarValue < 0)
			return 0;
		else
			return scrollBarValue;
	}
    
    /**
    * check the format and store the new value in the textField's parameter on the amplifier
    */
    private boolean gainsTextField_valueChanged(short paramId, JTextField textField, String currentValue, short units)
    {
        // Works like textField_valueChanged but has no upper bound. The parsed number is
        // discarded; the call only checks the format.
        m_inhibitGuiEvents = true;

        try
        {
			MyDouble.parseUserInputDouble(textField.getText());
        }
        catch(ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Format error",
                               "Parameter Input Error");
            textField.setText(currentValue);
            m_inhibitGuiEvents = false;
            return false;
        }


        // The unparsed text is handed on unchanged, with the inhibit flag cleared on both
        // outcomes.
        if(handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
        {
            m_inhibitGuiEvents = false;
			return true;
        }
		else
		{
			m_inhibitGuiEvents = false;
			return false;
		}
    }
    
        /**
         * Listens for the parameter monitor timer to expire.
         * When the timer fires, the displayed parameters are read from the amplifier.
         */
    private class VarMonitorTimerListener implements ActionListener
    {
        /**
         * Requests each parameter in the same order and units as readAllParameters, with 227 only
         * when supported. Nothing is displayed here: fields change when read replies reach
         * handleCommandComplete, which skips 187.
         */
        public void actionPerformed(ActionEvent evt)
        {
            getParamFromAmp((short)186, (short)3);
            getParamFromAmp((short)187, (short)3);
            getParamFromAmp((short)48, (short)0);
            getParamFromAmp((short)52, (short)0);
            getParamFromAmp((short)51, (short)0);
            getParamFromAmp((short)188, (short)3);
            getParamFromAmp((short)189, (short)0);
            if(MainApplication.progMgr.ampInUse.features.isPLoopOutputScalerCapable())
                getParamFromAmp((short)227, (short)81);
        }
    }
    
    /**
     * All six step keys fall through to one start call, which restarts the timer their keyPressed
     * handlers stopped. Other keys leave the timer alone.
     */
    private void keyReleasedHandler(KeyEvent e)
    {
        switch(e.getKeyCode())
        {
            case KeyEvent.VK_UP:
            
            case KeyEvent.VK_KP_UP:
                //timer was stopped in the pressed state
            case KeyEvent.VK_DOWN:
            
            case KeyEvent.VK_KP_DOWN:
                //timer was stopped in the pressed state
            case KeyEvent.VK_PAGE_UP:
                //timer was stopped in the pressed state
            case KeyEvent.VK_PAGE_DOWN :
                //timer was stopped in the pressed state
                m_paramMonitorTimer.start();
        }
    }

}
