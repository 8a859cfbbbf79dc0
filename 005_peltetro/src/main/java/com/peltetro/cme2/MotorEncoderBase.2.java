package com.peltetro.cme2;
import com.borland.jbcl.layout.XYLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Abstract base for the motor and encoder dialogs. It only declares shared widgets and layouts;
 * nothing here builds or places them, so that work falls to subclasses.
 */
public abstract class MotorEncoderBase extends CME2Dialog {



	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	protected JPanel motorMfgModelPanel = new JPanel();
	private GridBagLayout gridBagLayout7 = new GridBagLayout();
	private GridBagLayout gridBagLayout8 = new GridBagLayout();
	private GridBagLayout gridBagLayout12 = new GridBagLayout();
	protected JPanel rotaryAnalogEncoderPanel = new JPanel();
	/**
	 * No initializer, so this border stays null until assigned; setting it on a panel before then
	 * leaves the panel without a titled border.
	 */
	protected TitledBorder titledBorder10;
	protected JLabel rotaryAnalogInputLinesLabel = new JLabel();
	protected JTextField rotaryAnalogInputLinesTextField = new JTextField();
	protected JLabel interpolationLabel = new JLabel();
	protected JLabel resultCountsPerRevLabel = new JLabel();
	protected JLabel interpolatedCountsPerRevLabel = new JLabel();
	protected JPanel linearAnalogEncoderPanel = new JPanel();
	protected TitledBorder titledBorder11;
	protected JTextField pitchTextField = new JTextField();
	protected JTextField countPerPoleTextField = new JTextField();
	protected JLabel polePitchLabel = new JLabel();
	protected JLabel linearAnalogPitchLabel = new JLabel();
	protected JLabel pitchUnitLabel = new JLabel();
	protected JButton setDefaultCountsButton = new JButton();
	/**
	 * Both arrays start null. Code that reads them, for example to fill the combo boxes, must run
	 * only after they are assigned.
	 */
	protected String [] m_analogEncoderInterpolationValueArray = null;
	protected String [] m_hallShiftValueArray = null;
	
	protected JComboBox linearInterpolationComboBox = new JComboBox();
	protected JComboBox interpolationComboBox = new JComboBox();
	protected JComboBox hallShiftComboBox = new JComboBox();
	
	protected JLabel linearInterpolationLabel = new JLabel();
	protected JLabel resolutionLabel = new JLabel();
	protected JLabel linearResolutionValueLabel = new JLabel();
	protected JLabel resolutionUnitsLabel = new JLabel();
	private GridBagLayout gridBagLayout9 = new GridBagLayout();
	protected JTextField rotaryAnalogInputCountsTextField = new JTextField();
	private JLabel rotaryAnalogCountsLabel = new JLabel();
	private JLabel jLabel3 = new JLabel();
	protected JLabel jLabel4 = new JLabel();
	protected JTextField linearAnalogFundResTextField = new JTextField();
	protected JLabel lineraAnalogFunResUnitsLabel = new JLabel();
	protected JLabel linearFundResLabel = new JLabel();
	protected JLabel jLabel5 = new JLabel();
	private GridBagLayout gridBagLayout13 = new GridBagLayout();
	private XYLayout xYLayout1 = new XYLayout();
	protected JTextField positionEncoderCountsTextField = new JTextField();
	protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
	protected JLabel positionCountsLabel = new JLabel();
	protected JTextField positionEncoderLinesTextField = new JTextField();
	private Border border15;
	protected TitledBorder titledBorder12;
	private JLabel encoderResLabel1 = new JLabel();
	protected JTextField positionEncoderResTextField = new JTextField();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
	private JLabel jLabel6 = new JLabel();
	protected JLabel positionEncoderLinesLabel = new JLabel();
	private GridBagLayout gridBagLayout11 = new GridBagLayout();
	protected JPanel positionEncoderPanel = new JPanel();
	private GridBagLayout gridBagLayout15 = new GridBagLayout();
	private XYLayout xYLayout2 = new XYLayout();
	protected JLabel magPolePairLabel = new JLabel();
	protected JLabel magPolePairUnits1 = new JLabel();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	/**
	 * From here on the fields have package access only. Subclasses in other packages cannot reach
	 * them, unlike the protected fields above.
	 */
	GridBagLayout gridBagLayout10 = new GridBagLayout();
	JPanel ratioPanel = new JPanel();
	TitledBorder titledBorder13;
	TitledBorder titledBorder14;
	JLabel motorTurnsLabel = new JLabel();
	JLabel positonTurnsLabel = new JLabel();
	JTextField positionTurnsTextField = new JTextField();
	JTextField motorTurnsTextField = new JTextField();
	GridBagLayout gridBagLayout14 = new GridBagLayout();
	GridBagLayout gridBagLayout17 = new GridBagLayout();
	GridBagLayout gridBagLayout16 = new GridBagLayout();
	JLabel linearHsAnalogEncLabel = new JLabel();
	JLabel rotaryHsAnalogEncLabel = new JLabel();
	JPanel hallShiftPanel = new JPanel();

	public MotorEncoderBase(Frame frame, String title, boolean modal) {
		// Field initializers run only after this call returns. Any widget used while the
		// superclass constructor runs is still null.
		super(frame, title, modal);
		// Assigned after super returns, so the superclass constructor never sees this value.
		screenName = title;
	}

	public MotorEncoderBase() {
		// No owner frame, empty title, modeless.
		this(null, "", false);
	}


}
