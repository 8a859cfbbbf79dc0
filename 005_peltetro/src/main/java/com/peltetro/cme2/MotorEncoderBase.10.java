package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 * Base dialog holding the position encoder panels and the methods that show,
 * place and configure them, and the handlers for the related check boxes and
 * the output count divide combo box.
 */
public abstract class MotorEncoderBase
    extends CME2Dialog
{
    /**
     * Decimal string. Bits 0 and 1 are kept as they are, and the divide code starts at bit 8.
     */
    protected String m_outputCountDivide;
    /**
     * Decimal string of the encoder option bits. Bit 2 is index loss off, and bits 24 to 27 select
     * the type 14 panel.
     */
    protected String m_posEncoderOptions;
    protected EncoderKawasakiRotaryPanel
        encoderKawasakiRotaryPanel = new EncoderKawasakiRotaryPanel(this);
    protected EncoderYaskawaSigma2RotaryPanel
        encoderYaskawaSigma2RotaryPanel = new EncoderYaskawaSigma2RotaryPanel(
            this);
    protected EncoderHiperfaceRotaryPanel
        encoderHiperfaceRotaryPanel = new EncoderHiperfaceRotaryPanel(this);
    /**
     * 299 is the same parameter number the index loss handler writes m_posEncoderOptions to.
     */
    protected EncoderEndatRotaryPanel
        encoderEndatLoadRotaryPanel = new EncoderEndatRotaryPanel(this,
                                                                  (short) 91,
                                                                  (short) 299);
    protected EncoderEndatLinearPanel
        encoderEndatLoadLinearPanel = new EncoderEndatLinearPanel(this,
                                                                  (short) 91,
                                                                  (short) 299);
    protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel
        = new EncoderNikonAFormatRotaryPanel(this);
    protected EncoderBissRotaryPanel encoderBissLoadRotaryPanel
        = new EncoderBissRotaryPanel(this,
                                     (short) 91,
                                     (short) 299);
    protected EncoderBissLinearPanel encoderBissLoadLinearPanel
        = new EncoderBissLinearPanel(this,
                                     (short) 91,
                                     (short) 299);
    protected EncoderSSIRotaryPanel encoderSSIRotaryPanel
        = new EncoderSSIRotaryPanel(this);
    protected EncoderSSILinearPanel encoderSSILinearPanel
        = new EncoderSSILinearPanel(this);
    protected EncoderPanasonicA4IncRotaryPanel encoderPanasonicIncRotaryPanel
        = new EncoderPanasonicA4IncRotaryPanel(this);
    protected EncoderGurleyRotaryPanel encoderGurleyRotaryPanel
        = new EncoderGurleyRotaryPanel(this);
    /**
     * Copy that m_posEncoderOptions is compared against to detect user changes.
     */
    protected String m_savedPosEncoderOptions;
    protected boolean m_userChangedData = false;
    /**
     * These fields point at whichever controls the current encoder layout uses. They are null
     * until a set...Encoder method assigns them.
     */
    protected JComboBox m_interpolationCombo = null;
    protected JTextField m_positionResolutionTextField = null;
    protected JTextField m_positionLineTextField = null;
    protected JTextField m_positionCountsTextField = null;
    JPanel encoderTab = new JPanel();
    JComboBox outputCountDivideCombo = new JComboBox(divideOptions);
    JCheckBox positionEncoderLossCheckBox = new JCheckBox();
    JCheckBox positionIndexLossCheckBox = new JCheckBox();
    protected JPanel rotaryAnalogEncoderPanel = new JPanel();
    protected TitledBorder titledBorder10;
    protected JTextField rotaryAnalogInputLinesTextField = new JTextField();
    protected JPanel linearAnalogEncoderPanel = new JPanel();
    protected TitledBorder titledBorder11;
    protected JTextField pitchTextField = new JTextField();
    protected JLabel polePitchLabel = new JLabel();
    protected JComboBox linearInterpolationComboBox = new JComboBox();
    protected JLabel linearResolutionValueLabel = new JLabel();
    protected JTextField rotaryAnalogInputCountsTextField = new JTextField();
    protected JTextField linearAnalogFundResTextField = new JTextField();
    protected JTextField positionEncoderCountsTextField = new JTextField();
    protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
    protected JLabel positionCountsLabel = new JLabel();
    protected JTextField positionEncoderLinesTextField = new JTextField();
    protected TitledBorder titledBorder12;
    private JLabel encoderResLabel1 = new JLabel();
    protected JTextField positionEncoderResTextField = new JTextField();
    protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
    private JLabel jLabel6 = new JLabel();
    protected JLabel positionEncoderLinesLabel = new JLabel();

    /**
     * Toggles bit 2 (value 4) of the position encoder options and writes the result to parameter
     * 299. m_posEncoderOptions must hold a decimal integer, or parseInt throws
     * NumberFormatException. m_savedPosEncoderOptions must be non-null for the comparison below.
     */
    protected void posIndexLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_posEncoderOptions);
        // The bit is cleared first so that it ends up reflecting only the current check box state.
        // With options "7", a selected box gives 3 and a cleared box gives 7. Note the inverted
        // sense: bit 2 is set when index loss is NOT selected.
        val &= ~4; // turn off bit

        if (positionIndexLossCheckBox.isSelected() == false)
        {
            val |= 4; // turn on bit
        }

        m_posEncoderOptions = String.valueOf(val);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 299,
            m_posEncoderOptions, (short) 0);

        // The comparison is on decimal text, so only a value different from the saved one marks
        // the data as changed. Returning to the saved value does not reset m_userChangedData.
        if (String.valueOf(val).compareToIgnoreCase(m_savedPosEncoderOptions)
            != 0)
        {
            m_userChangedData = true;
        }
    }

    /**
     * Rotary (0) uses the rotary analog panel and linear uses the linear analog panel.
     * titledBorder10 and titledBorder11 must already exist, or setTitle fails.
     */
    protected void setLoadEncoderAnalog()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            // A negative ipady trims the panel's height below its minimum size.
            encoderTab.add(rotaryAnalogEncoderPanel,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(6, 1, 1, 1), 0,
                                                  -6));

            rotaryAnalogEncoderPanel.setVisible(true);
            m_positionLineTextField = rotaryAnalogInputLinesTextField;
            m_positionCountsTextField = rotaryAnalogInputCountsTextField;
            titledBorder10.setTitle("Load Position Feedback");

            // In the rotary branch, encoder code 17 only makes the Gurley panel visible. It is
            // added to a layout only in the linear branch.
            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder()
                == 17)
            {
                encoderGurleyRotaryPanel.setVisible(true);
            }
        }
        else
        {
            encoderTab.add(linearAnalogEncoderPanel,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(10, 1, 0, 1), -1,
                                                  0));
            linearAnalogEncoderPanel.setVisible(true);
            m_positionLineTextField = rotaryAnalogInputLinesTextField;
            m_positionResolutionTextField = linearAnalogFundResTextField;
            titledBorder11.setTitle("Load Position Feedback");
            pitchTextField.setVisible(true);
            polePitchLabel.setVisible(false);
            m_interpolationCombo = linearInterpolationComboBox;

            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder()
                == 17)
            {
                // Row 5, spanning 8 columns, places the Gurley panel below the linear analog rows.
                linearAnalogEncoderPanel.add(encoderGurleyRotaryPanel,
                                             new GridBagConstraints(0, 5, 8, 1,
                    0.0, 0.0
                    , GridBagConstraints.
                    WEST,
                    GridBagConstraints.
                    NONE,
                    new Insets(2, 2, 0, 0),
                    0, 0));
                encoderGurleyRotaryPanel.setVisible(true);
            }
        }
    }

    /**
     * A passive encoder hides the lines, counts and resolution fields. If the amp also cannot
     * detect encoder loss, the method returns before any panel is shown or the border title is
     * set.
     */
    protected void setPositionEncoderIncremental()
    {
        m_positionLineTextField = positionEncoderLinesTextField;
        m_positionCountsTextField = positionEncoderCountsTextField;
        boolean vis = true;

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            vis = false;

            if (!MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }
        }

        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            m_positionLineTextField.setVisible(vis);
            m_positionCountsTextField.setVisible(vis);
            positionEncoderLinesLabel.setVisible(vis);
            positionCountsLabel.setVisible(vis);
            positionRotaryIncrementalEncoderPanel.setVisible(true);
            // A Swing component has only one parent, so adding the check boxes here moves them out
            // of whichever panel held them before.
            positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox
                , new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 3, 0), 0, 0));

            positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox
                , new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 5, 0), 0, 0));

        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            m_positionResolutionTextField.setVisible(vis);
            encoderResLabel1.setVisible(vis);
            jLabel6.setVisible(vis);
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.add(positionIndexLossCheckBox,
                new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

        }

        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Unlike setPositionEncoderIncremental, this hides fields before the early return. In the
     * passive, non-loss-capable case the fields end up hidden, but the panel is not shown and the
     * title is not set.
     */
    protected void setPositionEncoderSecondaryIncremental()
    {
        boolean vis = true;

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
        {
            vis = false;
        }

        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            m_positionLineTextField = positionEncoderLinesTextField;
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField.setVisible(vis);
            m_positionCountsTextField.setVisible(vis);
            positionEncoderLinesLabel.setVisible(vis);
            positionCountsLabel.setVisible(vis);

            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() &&
                !MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }

            positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox
                , new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 3, 0), 0, 0));

            positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox
                , new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 5, 0), 0, 0));

            // The panel is shown only after the check boxes are in place.
            positionRotaryIncrementalEncoderPanel.setVisible(true);
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            m_positionResolutionTextField.setVisible(vis);
            encoderResLabel1.setVisible(vis);
            jLabel6.setVisible(vis);

            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() &&
                !MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }

            positionLinearIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.add(positionIndexLossCheckBox,
                new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.setVisible(true);
        }

        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Chooses between the Panasonic and Nikon rotary panels from options bits 24 to 27, regardless
     * of the rotary/linear setting.
     */
    protected void setPositionEncoderType14()
    {
        int opt = 0;

        if (m_posEncoderOptions != null)
        {
            opt = Integer.parseInt(m_posEncoderOptions);
        }

        // Keeps bits 24 to 27 as a number from 0 to 15. The masked value is never negative, so the
        // division equals a shift by 24. For example, 0x3000005 gives 3. Null options give 0 and
        // so the Nikon panel.
        opt = (opt & 0xF000000) / 0x1000000;

        if (opt == 3)
        {
            encoderPanasonicIncRotaryPanel.setVisible(true);
            encoderTab.add(encoderPanasonicIncRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

        }
        else
        {
            encoderNikonAFormatRotaryPanel.setVisible(true);
            encoderTab.add(encoderNikonAFormatRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

        }

        m_positionCountsTextField = positionEncoderCountsTextField;
        m_positionLineTextField = positionEncoderLinesTextField;
        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Acts only for rotary encoders. For linear ones nothing is placed and the field bindings stay
     * as they were.
     */
    protected void setPositionEncoderKawasaki()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderKawasakiRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderKawasakiRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            // titledBorder12 is one shared object, so setTitle changes the title on every panel
            // that uses it.
            encoderKawasakiRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    protected void setPositionEncoderYaskawaSigma2()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderYaskawaSigma2RotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderYaskawaSigma2RotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderYaskawaSigma2RotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    protected void setPositionEncoderSSi()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderSSIRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderSSIRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderSSIRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            // Fixed size of 350 by 140 for the SSI linear layout. BiSS uses 420 by 150.
            positionLinearIncrementalEncoderPanel.setPreferredSize(new
                Dimension(350, 140));
            positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(
                350, 140));
            positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(
                350, 140));
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(encoderSSILinearPanel,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 10, 5, 0), 0, 0));

            encoderSSILinearPanel.setVisible(true);
        }
    }

    protected void setPositionEncoderHiperface()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderHiperfaceRotaryPanel.setVisible(true);
            // Counts are read from and written to the Hiperface panel's own field, not the common
            // counts field.
            m_positionCountsTextField = encoderHiperfaceRotaryPanel.
                getIncrementalCountsTextField();
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderHiperfaceRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderHiperfaceRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    protected void setPositionEncoderEndat()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderEndatLoadRotaryPanel.setVisible(true);
            // As with Hiperface, counts go to the EnDat panel's own incremental counts field.
            m_positionCountsTextField = encoderEndatLoadRotaryPanel.
                getIncrementalCountsTextField();
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderEndatLoadRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderEndatLoadRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = encoderEndatLoadLinearPanel.
                getEncoderResTextField();
            // These assignments rebind the shared pitch, fundamental resolution, interpolation and
            // value label fields to the EnDat panel's own controls. Later writes, such as those in
            // setUpSecondaryCounts, then land in the EnDat panel, not in the linear analog panel.
            pitchTextField = encoderEndatLoadLinearPanel.
                getEncoderPitchTextField();
            linearAnalogFundResTextField = encoderEndatLoadLinearPanel.
                getEncoderFundResTextField();
            m_interpolationCombo = encoderEndatLoadLinearPanel.
                getEncoderInterBox();
            linearResolutionValueLabel = encoderEndatLoadLinearPanel.
                getInterValueLabel();
            encoderTab.add(encoderEndatLoadLinearPanel,
                           new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(0, 10, 5, 0), 0, 0));

            encoderEndatLoadLinearPanel.setVisible(true);
            encoderEndatLoadLinearPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    protected void setPositionEncoderBiss()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderBissLoadRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderBissLoadRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderBissLoadRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            positionLinearIncrementalEncoderPanel.setPreferredSize(new
                Dimension(420, 150));
            positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(
                420, 150));
            positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(
                420, 150));
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(encoderBissLoadLinearPanel,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 10, 5, 0), 0, 0));

            encoderBissLoadLinearPanel.setVisible(true);
        }
    }

    /**
     * Fills the position resolution fields (linear encoders) or the counts
     * and lines fields (rotary encoders) from the given value.
     *
     * @param newValue String
     */
    protected void setUpSecondaryCounts(String newValue)
    {
        int intLines;
        // Called ahead of the feature reads below; its return value is not used.
        MainApplication.progMgr.ampInUse.features.
            getPositionEncoderAndSettings();

        // The encoder is treated as linear only when every bit of the rotary/linear mask is set.
        // Otherwise the value is handled as rotary counts.
        if ( (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() &
              MainApplication.progMgr.ampInUse.features.
              getPositionEncoderRotaryLinearMask()) ==
            MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotaryLinearMask())
        {
            double val = MyDouble.parseDouble(newValue);
            m_positionResolutionTextField.setText(MyDouble.toString(val, 4));
            linearAnalogFundResTextField.setText(MyDouble.toString(val, 4));
            // Pitch is four times the fundamental resolution. For example, 0.5 gives a pitch of
            // 2.000. The pitch field is updated only for encoder codes 2, 4, 11, 17 and 20.
            val = val * 4;
            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 4 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 20 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11)
            {
                pitchTextField.setText(MyDouble.toString(val, 3));
            }
        }
        else
        {
            m_positionCountsTextField.setText(newValue);
            // Lines are counts divided by 4 with integer truncation, so 1001 gives 250. newValue
            // must be an integer string, or parseInt throws.
            intLines = Integer.parseInt(newValue) / 4;
            m_positionLineTextField.setText(Integer.toString(intLines));
        }
    }

    /**
     * Packs the combo choice into bit 8 and up of m_outputCountDivide. Index 0 stays 0, and any
     * later index n becomes n + 1, so code 1 is never written. For example, index 2 becomes 3, and
     * with old value 0x102 the result is 0x302 (770).
     */
    void outputCountDivideCombo_actionPerformed()
    {
        int temp;
        int newValue = outputCountDivideCombo.getSelectedIndex();
        if (newValue > 0)
        {
            newValue++;
        }
        temp = Integer.parseInt(m_outputCountDivide);
        // Everything above bit 1 is dropped, including the previous divide code, so the OR below
        // replaces that code rather than merging with it.
        temp &= 3; // keep only bits 0 and 1
        temp |= (newValue << 8);
        m_outputCountDivide = Integer.toString(temp);
    }
}
