/*
 * Loads, checks and converts drive configuration files whose contents are XML. getRootNodes first
 * trims anything after the closing root tag, then parses the file. The version 1 layout (root
 * CopleyDriveConfig) and the version 2/3 layout (root DeviceConfig) are both flattened into
 * paramList entries of the form "hexId,axis,value". For version 2/3 files, the little-endian hex
 * values are reordered into big-endian text. validate and checkAvailabilityOfProrietaryEncoders
 * then inspect paramList against the drive in use, so parseXML must run before either of them.
 * write and read move raw bytes through dataFile, which is opened by openFile.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DriveConfigFile extends ConfigDataFile {

	/**
	 * Sets the extension, filter and directory key before delegating, so the inherited dialog uses
	 * the drive-config values.
	 */
	@Override
	public boolean openFile(JFrame frame, byte type, String title) {

		fileExtension = ".ccd";
		fileFilter = new CopleyFileFilter("ccd", "Drive Configuration Files (*.ccd)");
		directoryId = "DriveCfg";

		return super.openFile(frame, type, title);
	}

	@Override
	public short getFileVersion() {
		return 1;
	}

	/**
	 * Skips the first two bytes and writes each following pair with its bytes swapped. For
	 * example, {a,b,c,d,e,f} is written as d,c,f,e. A trailing unpaired byte is not written.
	 * Returns false on the first IOException.
	 */
	@Override
	public boolean write(byte[] data) {
		boolean result;

		try {

			for (int x = 2; x < data.length; x += 2) {
				if (x + 1 < data.length) {
					dataFile.write(data[x + 1]);
					dataFile.write(data[x]);
				}
			}

			result = true;
		} catch (IOException ioException) {
			result = false;
		}

		return result;
	}

	/**
	 * Reads the whole file into an array sized from dataFile.length(). If reading fails, a warning
	 * is shown and the array is returned as filled so far. The result is null only if the length
	 * call itself fails.
	 */
	public byte[] read() {
		byte[] fileData = null;

		try {

			int length = (int) dataFile.length();
			fileData = new byte[length];

			for (int i = 0; i < length; i++) {
				fileData[i] = dataFile.readByte();
			}
		} catch (IOException e) {
			CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
		}

		return fileData;
	}

	/**
	 * These are fields rather than locals because the forEach lambdas in validate and
	 * checkAvailabilityOfProrietaryEncoders must assign them. Each of those methods resets the
	 * fields before its loop.
	 */
	private boolean allParametersValid;
	/**
	 * Holds the stepper decision from parameter 0x24 so that a later 0x40 entry can test it. The
	 * result therefore depends on 0x24 appearing earlier in paramList than 0x40.
	 */
	private boolean stepperDesiredState;

	//******************************************************************************************************************************

	private NodeList getRootNodes() {

		// Returns the document's top-level nodes, or null if the file cannot be read or parsed.
		try {

			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or external DTDs
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docFactory.setXIncludeAware(false);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// Trims any text after the closing root tag before parsing, so trailing bytes do not
			// make the parser fail.
			checkForExtraChars();
			Document doc = docBuilder.parse(new File(m_filePath));
			doc.getDocumentElement().normalize();

			return doc.getChildNodes();
		} catch (IOException | ParserConfigurationException | SAXException e) {
			DebugUtilities.printDebugMessage(String.format("Error %s parsing %s", e.getMessage(), m_filePath));
			return null;
		}
	}

	//******************************************************************************************************************************

	public boolean isVersionOneFile() {

		NodeList root = getRootNodes();
		// A version 1 file is recognised only by a top-level CopleyDriveConfig node.
		return (root == null) ? false : getNode("CopleyDriveConfig", root) != null;
	}

	//******************************************************************************************************************************

	protected boolean validate() {

		// Stops at the first failing stage, in order: XML parse, hardware type, parameter
		// conversion, then a check of every parameter. All parameter problems are reported before
		// the final summary dialog.
		NodeList root = getRootNodes();

		if (root == null) {
			DebugUtilities.printDebugMessage(String.format("Drive Configuration File %s is corrupted.", m_filePath));
			CmeMsgBox.displayWarningDialog(String.format("Error parsing the drive config file %s", m_filePath), "File Error");
			return false;
		}

		Amplifier amp = MainApplication.progMgr.ampInUse;
		short driveHwType = amp.getHardwareType();
		Node deviceConfig = getNode("DeviceConfig", root);
		short fileHwType = getHardwareType(deviceConfig);

		// The drive type has its low four bits cleared before comparison, so any drive variant
		// within the same group of 16 matches. For example, drive 0x1234 matches file type 0x1230.
		if (fileHwType != (driveHwType & 0xfff0)) {
			DebugUtilities.printDebugMessage(String.format("Hardware type 0x%s in the file %s does not match drive hardware type 0x%s.", Integer.toHexString(fileHwType), m_filePath, Integer.toHexString(driveHwType)));
			CmeMsgBox.displayWarningDialog("The drive config file (.ccd) will not be opened due to a hardware type mismatch.\n\n" +
					"File hardware type: " + fileHwType + "\n" +
					"Drive hardware type: " + driveHwType, "Hardware Type Mismatch");
			return false;
		}

		// parseXML returns null on success and also rebuilds paramList. The checks below rely on
		// this freshly built list.
		if (parseXML(root, false) != null) {
			DebugUtilities.printDebugMessage(String.format("Drive Configuration File %s is corrupted.", m_filePath));
			CmeMsgBox.displayWarningDialog(String.format("Cannot parse file %s ", m_filePath), "Corrupted Drive Config File");
			return false;
		}

		allParametersValid = true;
		stepperDesiredState = false;

		// Each entry was built as "hexId,axis,value" by processV1Params or processV2Params. Here
		// the id is parsed as hex and the axis as decimal.
		paramList.forEach(p -> {
			String[] tokens = ((String) p).split(",");
			short paramId = Short.parseShort(tokens[0], 16);
			short axis = Short.parseShort(tokens[1]);

			switch (paramId) {
			case 0x21: case 0x22:
				// Reject current limits above the value of the corresponding drive parameter.
				double maxVal = MyDouble.parseDouble(
						amp.getParameterLocalValue(paramId == 0x21 ? (short) 0x82 : (short) 0x83, (short) 0x25));
				// The raw file value is a hex count, scaled by the axis conversion factor for unit
				// 0x25 so that it can be compared with the drive's own limit in the same units.
				double value = Short.parseShort(tokens[2], 16) 
						* Unit.getConversionFactor((short) 0x25, axis);
				if (value > maxVal) {
					DebugUtilities.printDebugMessage(String.format("Value %s of parameter 0x%s for axis %s is not acceptable.", value, Integer.toHexString(paramId), axis));
					CmeMsgBox.displayWarningDialog(String.format("Value %s of parameter %s\nfor %s is too high.",
							value, (paramId == 0x21 ? "Peak Current Limit" : "Continuous Current Limit"),
							amp.features.getAxisStrings()[axis]), "Incompatible Parameter Value");
					allParametersValid = false;
				}
				break;
			case 0x24:
				stepperDesiredState = AmplifierConstants.isDesiredStateStepperMode(Short.parseShort(tokens[2], 16));
				// Validate 3-phase stepper state for drives that are not stepper drives
				if (stepperDesiredState
						&& !AmplifierConstants.isAmpStepper(amp.getHardwareType())
						&& !amp.features.isAmp3PhaseStepperCapable()) {

					CmeMsgBox.displayWarningDialog(amp.get3PhaseStepperNotAvailableMessage(true, axis),
							"3 Phase Stepper Mode Not Supported");
					allParametersValid = false;
				}
				break;
			case 0x40:
				// The motor counts as a stepper only when bit 5 is set and bit 4 is clear. For
				// example, 0x20 passes the test, but 0x30 and 0x10 do not.
				boolean stepperMotor = ((Short.parseShort(tokens[2], 16) & 0b110_000) == 0b100_000);
				// Validate 3-phase stepper state for M series drives
				if (!stepperMotor
						&& stepperDesiredState
						&& AmplifierConstants.isAmpMseries(amp.getHardwareType())
						&& !amp.features.isAmp3PhaseStepperCapable()) {

					CmeMsgBox.displayWarningDialog(amp.get3PhaseStepperNotAvailableMessage(true, axis),
							"3 Phase Stepper Mode Not Supported");
					allParametersValid = false;
				}
				break;
			case 0x5d:
				short encTypeParamValue = Short.parseShort(tokens[2], 16);
				short posEncType = AmplifierConstants.getPositionEncoderTypeFromParamValue(encTypeParamValue);
				if (!Features.isPasswordProtectedEncoderAvailable(posEncType)) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Position Encoder of type %s for %s is proprietary.\n" +
									"You need to be logged in to use it.",
									posEncType, amp.features.getAxisStrings()[axis]),
							"Proprietary Position Encoder");
					allParametersValid = false;
				} else if (!amp.features.isPositionEncoderFromParameterSupported(Short.toString(encTypeParamValue))) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Position Encoder of type %s for %s is not supported by this drive.\n" +
							"Please check if you need to upgrade firmware.",
							posEncType, amp.features.getAxisStrings()[axis]),
							"Position Encoder Not Supported");
					allParametersValid = false;
				}
				break;
			case 0x60:
				short encType = Short.parseShort(tokens[2], 16);
				if (!Features.isPasswordProtectedEncoderAvailable(encType)) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Motor Encoder of type %s for %s is proprietary.\n" +
									"You need to be logged in to use it.",
									encType, amp.features.getAxisStrings()[axis]),
							"Proprietary Motor Encoder");
					allParametersValid = false;
				} else if (!amp.features.isMotorEncoderSupported(Short.toString(encType))) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Motor Encoder of type %s for %s is not supported by this drive.\n" +
							"Please check if you need to upgrade firmware.",
							encType, amp.features.getAxisStrings()[axis]),
							"Motor Encoder Not Supported");
					allParametersValid = false;
				}
				break;
			case 0x121:
				if (amp.differentFirmwareBetweenCanOpenAndDeviceNet()) {
					// Bit 0 of the value selects DeviceNet when set and CANopen when clear. The
					// file is rejected when this disagrees with the drive's network capability.
					boolean devNet = (Short.parseShort(tokens[2], 16) & 0x1) == 1;
					if (amp.features.isCanCapable() && devNet || amp.features.isAmpDeviceNetCapable() && !devNet) {
						CmeMsgBox.displayWarningDialog(String.format("Amplifier is set for %s network " +
								"and drive config file was saved for %s network.",
								amp.features.isCanCapable() ? "CANOpen" : "DeviceNet",
										devNet ? "DeviceNet" : "CANOpen"), "Incompatible Network Options");
						allParametersValid = false;
					}
				}
				break;
			case 0x184:
				// Drives of the plus type running firmware 4.82 or newer allow one more shaping
				// pair.
				boolean advancedInputShaping = AmplifierConstants.isAmpTypePlus(amp.getHardwareType()) && (amp.features.getFwVersion() >= 4.82F);
				int maxNumPairs = advancedInputShaping ? 9 : 8;
				// The value holds colon-separated words, and half their count (rounded down) must
				// not exceed maxNumPairs + 2. With 8 pairs allowed, the limit is 10, so 22 words
				// (11) are rejected and 21 words (10) are accepted.
				if (tokens[2].split(":").length/2 > maxNumPairs + 2) {
					CmeMsgBox.displayWarningDialog(String.format("Value\n%s\n" +
							"of parameter Input Shaping Filter\n" +
							"for %s is not valid for this drive.", 
							tokens[2], amp.features.getAxisStrings()[axis]), "Incompatible Parameter Value");
					allParametersValid = false;
				}
				break;
			}
		});

		// Only one summary dialog is shown, after every entry has been checked. The individual
		// warnings appear first.
		if (!allParametersValid) CmeMsgBox.displayWarningDialog(String.format("Values of some parameters are incompatible with the drive.\n" +
				"The drive config file %s will not be opened.", m_filePath), "Incompatible Parameters");

		return allParametersValid;
	}

	//******************************************************************************************************************************

	protected boolean checkAvailabilityOfProrietaryEncoders() {

		// Repeats only the encoder-type checks from validate. It needs no connected drive, and it
		// uses letter axis labels instead of drive axis strings.
		allParametersValid = true;

		paramList.forEach(p -> {
			String[] tokens = ((String) p).split(",");
			short paramId = Short.parseShort(tokens[0], 16);
			// Adds the axis index to 65 ('A'), so axis 0 is shown as "Axis A" and axis 1 as "Axis
			// B".
			String axis = String.format("Axis %s", (char) (65 + Short.parseShort(tokens[1])));

			switch (paramId) {
			case 0x5d:
				short posEncType = AmplifierConstants.getPositionEncoderTypeFromParamValue(
						Short.parseShort(tokens[2], 16));
				if (!Features.isPasswordProtectedEncoderAvailable(posEncType)) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Position Encoder of type %s for %s is proprietary.",
							posEncType, axis),
							"Proprietary Position Encoder");
					allParametersValid = false;
				}
				break;
			case 0x60:
				short encType = Short.parseShort(tokens[2], 16);
				if (!Features.isPasswordProtectedEncoderAvailable(encType)) {
					CmeMsgBox.displayWarningDialog(String.format(
							"Motor Encoder of type %s for %s is proprietary.",
							encType, axis),
							"Proprietary Motor Encoder");
					allParametersValid = false;
				}
				break;
			}
		});

		if (!allParametersValid) CmeMsgBox.displayWarningDialog(String.format("You need to be logged in to use proprietary encoders.\n" +
				"The drive config file %s will not be opened.", m_filePath), "Proprietary Encoder(s)");

		return allParametersValid;
	}

	//******************************************************************************************************************************

	@Override
	public short getHardwareType() {

		NodeList root = getRootNodes();
		// Returns -1 when the file cannot be parsed.
		return root == null ? -1 : getHardwareType(getNode("DeviceConfig", root));
	}

	//******************************************************************************************************************************

	public String parseXML() {

		// The public entry point treats the file as virtual: the axis count and drive data come
		// from the matching virtual amplifier file, not from the drive in use.
		NodeList root = getRootNodes();
		return root == null ? "Error parsing file" : parseXML(root, true);
	}

	//******************************************************************************************************************************

	private String parseXML(NodeList root, boolean isVirtual) {
		String result = null;

		Node DrvCfgNode = null;

		if (getNode("CopleyDriveConfig", root) != null)
			result = parseV1Files(root);
		else {

			DrvCfgNode = getNode("DeviceConfig", root);
			result = checkFileVersion(DrvCfgNode);
			if (result != null) return result;

			// m_hardwareType must be set before openCCVfile, which uses it to choose the virtual
			// file.
			m_hardwareType = getHardwareType(DrvCfgNode);

			if (isVirtual) {
				// Open associated virtual file
				if (!openCCVfile()) return "Virtual file does not exist.";
			}
			else 
				m_axisCount = MainApplication.progMgr.ampInUse.features.getAxisCount();

			// Sized from m_axisCount, which the branch above has just set. An axis number at or
			// beyond this count causes an out-of-range store when an ARRAY parameter is converted.
			m_hostConfigArrayString = new String[m_axisCount];

			paramList = new ArrayList<>();

			Node PListNode = getNode("ParameterList", DrvCfgNode.getChildNodes());

			//get a nodelist of the parameter elements
			NodeList p = PListNode.getChildNodes();

			for (int x = 0; x < p.getLength(); x++)
			{
				Node node = p.item(x);
				if (node.getNodeType() == Node.ELEMENT_NODE) 
				{
					String axisStr = getNodeAttr("N", node);

					// The N attribute is 1-based and is converted to a 0-based axis. A value of 0
					// stays 0. A missing attribute gives an empty string, which Integer.parseInt
					// rejects with NumberFormatException.
					int axisNum = Integer.parseInt(axisStr);

					if (axisNum > 0) 
						axisNum--;

					processV2Params(node.getChildNodes(), axisNum);
				}
			}
		}

		return result;
	}

	//******************************************************************************************************************************

	private String parseV1Files(NodeList root) {

		try {
			Node DrvCfgNode = getNode("CopleyDriveConfig", root);

			// Uses whatever m_axisCount already holds, because this path does not set it.
			m_hostConfigArrayString = new String[m_axisCount];

			Node PListNode = getNode("ParameterList", DrvCfgNode.getChildNodes());

			paramList = new ArrayList<>();

			//get a nodelist of the parameter elements
			NodeList p = PListNode.getChildNodes();

			for (int x = 0; x < p.getLength(); x++)
			{
				Node node = p.item(x);
				if (node.getNodeType() == Node.ELEMENT_NODE) 
				{
					// Unlike the version 2/3 path, a missing N attribute defaults to axis 0 here.
					int axisNum = 0;
					String axisStr = getNodeAttr("N", node);
					if (!axisStr.isEmpty())
					{
						axisNum = Integer.parseInt(axisStr);
						if (axisNum > 0)
							axisNum--;
					}

					processV1Params(node.getChildNodes(), axisNum);
				}
			}
			return null;
		}
		catch (Exception e)
		{
			return "Error parsing file";
		}
	}

	//******************************************************************************************************************************

	protected void checkForExtraChars() {
		// Opens the file for writing and truncates it just after the first line containing a
		// closing DeviceConfig or CopleyDriveConfig tag. This changes the file on disk. If no such
		// line exists, readLine eventually returns null, and the resulting exception ends the loop
		// and is only logged.
		RandomAccessFile f = null;
		try
		{
			f = new RandomAccessFile(m_filePath, "rw");
			boolean done = false;
			while (!done)
			{
				String line = f.readLine();
				if ((line.contains("/DeviceConfig")) || (line.contains("/CopleyDriveConfig")))
				{
					long fp = f.getFilePointer();
					if  (fp < f.length())
						f.setLength(fp);
					done = true;
				}     
			}
		}
		catch(Exception e) 
		{
			DebugUtilities.printDebugMessage(String.format("Exception: %s", e.getMessage()));
		}
		finally {
			try 
			{
				if (f != null)
					f.close();
			} catch (IOException e1) {
				DebugUtilities.printDebugMessage(String.format("Exception: %s", e1.getMessage()));
			}
		}
	}

	//******************************************************************************************************************************

	protected boolean openCCVfile () {

		// Builds the virtual amplifier file path from the hardware type using a backslash
		// separator. It then copies current limits, model, scales, axis count and hardware options
		// into the inherited fields.
		String filePath = MainApplication.VirtualPath;
		
		filePath += ("\\" + AmplifierConstants.getVirtualFilePath(m_hardwareType));
		
		if (!new File (filePath).isFile() || !new File (filePath).exists())
			{
			DebugUtilities.printDebugMessage(String.format("File %s either does not exist or is a directory", filePath));
			return false;
			}

		VirtualAmpFile virtualAmpFile = new VirtualAmpFile();

		virtualAmpFile.openFile(filePath);

		m_Icont = virtualAmpFile.getIcont();
		m_Ipeak = virtualAmpFile.getIpeak();

		m_ampModel = virtualAmpFile.getAmpModel();

		// Missing string values default to "0", so later users of these fields never receive null.
		m_ampRefScale = virtualAmpFile.getAmpRefScale();
		if (m_ampRefScale == null)
			m_ampRefScale = "0";

		m_analogEncScale = virtualAmpFile.getAnalogEncScale();
		if (m_analogEncScale == null)
			m_analogEncScale = "0";

		// This axis count sizes m_hostConfigArrayString in parseXML, so it must be read before
		// that allocation.
		m_axisCount = virtualAmpFile.getAxisCount();

		m_hwOptions = virtualAmpFile.getHwOptions();
		if (m_hwOptions == null)
			m_hwOptions = "0";

		virtualAmpFile.closeFile();
		return true;			
	}

	//******************************************************************************************************************************

	protected short getHardwareType(Node DrvCfgNode)
	{
		// Drops the first two characters of the ProductCode text and parses the rest as hex. For
		// example, "0x1230" gives 0x1230. Missing nodes throw NullPointerException.
		Node fileInfo = getNode("IdentityInfo", DrvCfgNode.getChildNodes());

		Node verNode = getNode("ProductCode", fileInfo.getChildNodes());

		String hwType = verNode.getFirstChild().getNodeValue();

		return Short.parseShort(hwType.substring(2), 16);
	}

	//******************************************************************************************************************************

	protected String checkFileVersion (Node DrvCfgNode) {

		// Check that this is version 2 or v3 file
		Node fileInfo = getNode("FileInfo", DrvCfgNode.getChildNodes());

		Node verNode = getNode("FileVersion", fileInfo.getChildNodes());

		String ver = verNode.getFirstChild().getNodeValue();

		// Returns null when the version is 3.0 or lower. A higher version returns an error message
		// that parseXML passes back to its caller.
		if (Double.parseDouble(ver) > 3.0) {
			return "Only versions 2.0 and 3.0 ccd files are supported by this version of " 
					+ Utility.getInsets(GuiUtilities.getGridInsets(1));
		}

		return null;
	}

	//******************************************************************************************************************************

	private void processV1Params(NodeList nList, int axis) {

		for (int i = 0; i < nList.getLength(); i++) 
		{
			Node n = nList.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) 
			{
				Element eElement = (Element) n;

				String paramId = eElement.getElementsByTagName("VarID").item(0).getTextContent();

				// Keeps only the low 9 bits of the id. For example, 0x2121 becomes 0x121, stored
				// as "121" in lowercase without leading zeros, which is the form validate parses
				// back.
				short id = (short) (Short.parseShort(paramId.substring(2), 16) & 0x1ff);

				String type = eElement.getElementsByTagName("Type").item(0).getTextContent();

				String value = eElement.getElementsByTagName("Value").item(0).getTextContent();

				value = getV1ParamValue(value, type, axis);

				paramList.add(Integer.toHexString(id) + "," + Integer.toString(axis) + "," + value);
			}
		}
	}

	//******************************************************************************************************************************

	protected String getV1ParamValue(String value, String type, int axis) {

		if (type.compareToIgnoreCase("STRING") == 0)
		{
			return value;
		}

		if (type.compareToIgnoreCase("OUTCFG") == 0)
		{
			return getV1OutCfg(value);
		}

		if (type.compareToIgnoreCase("FILTER") == 0)
		{
			return getV1Filter(value);
		}

		if (type.compareToIgnoreCase("ARRAY") == 0)
		{
			m_hostConfigArrayString[axis] = getV1CommaSeparated(value);
			return m_hostConfigArrayString[axis];
		}

		if (type.compareToIgnoreCase("INSHAPE") == 0)
		{
			return getV1CommaSeparated(value);
		}

		return value;
	}

	//******************************************************************************************************************************

	protected void processV2Params(NodeList nList, int axis) {

		for (int i = 0; i < nList.getLength(); i++) 
		{
			Node n = nList.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) 
			{
				Element eElement = (Element) n;

				String paramId = eElement.getElementsByTagName("VarID").item(0).getTextContent();

				// The id is masked exactly as in processV1Params, so entries from both file
				// versions share one id space.
				short id = (short) (Short.parseShort(paramId.substring(2), 16) & 0x1ff);

				String type = eElement.getElementsByTagName("Type").item(0).getTextContent();

				int size = Integer.parseInt(eElement.getElementsByTagName("Size").item(0).getTextContent());

				String value = eElement.getElementsByTagName("Value").item(0).getTextContent();

				value = byteSwap(value, type, size, axis);

				paramList.add(Integer.toHexString(id) + "," + Integer.toString(axis) + "," + value);
			}
		}
	}

	//******************************************************************************************************************************

	protected String byteSwap(String value, String type, int size, int axis) {

		String retVal = "0";

		if (type.compareToIgnoreCase("STRING") == 0)
			return convertString(value);

		if (type.compareToIgnoreCase("OUTCFG") == 0)
			return byteSwapOutCfg(value);

		if (type.compareToIgnoreCase("FILTER") == 0)
			return byteSwapFilter(value);

		if (type.compareToIgnoreCase("ARRAY") == 0)
		{
			// ARRAY values are only regrouped, not reordered, and are also kept per axis for later
			// use.
			m_hostConfigArrayString[axis] = formatArray(value);
			return m_hostConfigArrayString[axis];
		}

		if (type.compareToIgnoreCase("INSHAPE") == 0)
			return byteSwapInshape(value);

		switch (size)
		{
		case 4:	
			return byteSwapInt(value);

		case 2:	
			return byteSwapShort(value);

		case 1:
			return value;

		default:
			return retVal;
		}
	}

	//******************************************************************************************************************************

	protected String convertString(String value) {

		// Each pair of hex digits becomes one byte. The text is decoded with the platform default
		// charset and cut at the first NUL.
		byte[] bytes = new byte[value.length()/2];
		int y = 0;

		for (int x = 0; x < value.length(); x += 2) {
			bytes[y] = Byte.parseByte(value.substring(x, x + 2), 16);
			y++;
		}

		String retVal = new String(bytes);

		int index = retVal.indexOf("\0");

		if (index != -1)
			retVal = retVal.substring(0, index);

		return retVal;	
	}

	//******************************************************************************************************************************

	protected String byteSwapInshape(String value2) {

		// Reverses the bytes within each 8-digit (4-byte) word and joins the words with ":". For
		// example, "0102030405060708" becomes "04030201:08070605". The last word is handled after
		// the loop.
		String retVal = value2.substring(6,8) + value2.substring(4,6) + value2.substring(2,4) + value2.substring(0,2); 

		int end = value2.length() - 8;

		for (int i = 8; i < end; i += 8) {

			retVal += ":";

			retVal += value2.substring(i+6,i+8) + value2.substring(i+4,i+6) + value2.substring(i+2,i+4) + value2.substring(i,i+2);
		}

		retVal += ":";

		retVal += value2.substring(end+6) + value2.substring(end+4,end+6) + value2.substring(end+2,end+4) + value2.substring(end,end+2);

		return retVal;
	}

	//******************************************************************************************************************************

	protected String getV1CommaSeparated(String value) {

		// Drops the first two characters of each comma-separated part and joins the parts with
		// ":". For example, "0x0A,0x0B" becomes "0A:0B".
		String[] parts = value.split(",");

		String retVal = "";

		for (int i = 0; i < parts.length; i++ )
		{
			retVal += parts[i].substring(2);
			if (i < parts.length - 1)
				retVal += ":";
		}

		return retVal;
	}

	//******************************************************************************************************************************

	protected String formatArray(String value) {

		// Splits the value into 4-digit groups without reordering them. For example, "00010002"
		// becomes "0001:0002". The length must be a multiple of 4, or substring throws.
		String retVal = value.substring(0,4);

		for (int i = 4; i < value.length(); i += 4) {

			retVal += ":";

			retVal += value.substring(i,i+4);
		}

		return retVal;
	}

	//******************************************************************************************************************************

	protected String byteSwapShort(String value) {

		// Swaps the two bytes of a 4-digit value. For example, "3412" becomes "1234".
		return value.substring(2) + value.substring(0,2); 
	}

	//******************************************************************************************************************************

	protected String byteSwapInt(String value) {

		// Reverses the four bytes of an 8-digit value. For example, "78563412" becomes "12345678".
		return value.substring(6) + value.substring(4,6) + value.substring(2,4) + value.substring(0,2); 
	}

	//******************************************************************************************************************************

	protected String byteSwapOutCfg(String value) {

		// Expects 20 hex digits: one 2-byte field followed by two 4-byte fields, each reversed
		// separately. For example, "3412785634127856AABB" becomes "1234:12345678:BBAA5634".
		return value.substring(2,4) + value.substring(0,2) + ":" +
				value.substring(10,12) + value.substring(8,10) + value.substring(6,8) + value.substring(4,6) + ":" +
				value.substring(18) + value.substring(16,18) + value.substring(14,16) + value.substring(12,14);
	}

	//******************************************************************************************************************************

	protected String getV1OutCfg(String value) {

		String[] tokens = value.split(",");

		String retVal = "";

		for (int i = 0; i < tokens.length; i++ )
		{
			retVal += tokens[i].substring(2);
			if (i < tokens.length - 1)
				retVal += ":";
		}

		return retVal;
	}

	//******************************************************************************************************************************

	protected String byteSwapFilter(String value) {

		// 56 digits are seven 4-byte words, and 36 digits are four 4-byte words plus one 2-byte
		// word. Any other length is logged and returns an empty string.
		if (value.length() == 56) {
			return (value.substring(6,8) + value.substring(4,6) + value.substring(2,4) + value.substring(0,2) + ":" +
					value.substring(14,16) + value.substring(12,14) + value.substring(10,12) + value.substring(8,10) + ":" +
					value.substring(22,24) + value.substring(20,22) + value.substring(18,20) + value.substring(16,18) + ":" +
					value.substring(30,32) + value.substring(28,30) + value.substring(26,28) + value.substring(24,26) + ":" +

					value.substring(38,40) + value.substring(36,38) + value.substring(34,36) + value.substring(32,34) + ":" +
					value.substring(46,48) + value.substring(44,46) + value.substring(42,44) + value.substring(40,42) + ":" +
					value.substring(54) + value.substring(52,54) + value.substring(50,52) + value.substring(48,50));
		}

		if (value.length() == 36) {
			return (value.substring(6,8) + value.substring(4,6) + value.substring(2,4) + value.substring(0,2) + ":" +
					value.substring(14,16) + value.substring(12,14) + value.substring(10,12) + value.substring(8,10) + ":" +
					value.substring(22,24) + value.substring(20,22) + value.substring(18,20) + value.substring(16,18) + ":" +
					value.substring(30,32) + value.substring(28,30) + value.substring(26,28) + value.substring(24,26) + ":" +

					value.substring(34) + value.substring(32,34)) ;
		}

		DebugUtilities.printDebugMessage(String.format("Incorrect size of filter parameter %s", value.length()));

		return "";
	}

	//******************************************************************************************************************************

	protected String getV1Filter(String value) {

		// Uses the same prefix-stripping and colon-joining as getV1CommaSeparated.
		String[] parts = value.split(",");

		String retVal = "";

		for (int i = 0; i < parts.length; i++)
		{
			retVal += parts[i].substring(2);
			if (i < parts.length - 1)
				retVal += ":";
		}

		return retVal;
	}

	//******************************************************************************************************************************

	protected String getNodeAttr(String attrName, Node node) {

		// Matches the attribute name without regard to case and returns an empty string when it is
		// absent.
		NamedNodeMap attrs = node.getAttributes();

		for (int y = 0; y < attrs.getLength(); y++ ) 
		{
			Node attr = attrs.item(y);
			if (attr.getNodeName().equalsIgnoreCase(attrName)) 
				return attr.getNodeValue();
		}

		return "";
	}

	//******************************************************************************************************************************

	protected Node getNode(String tagName, NodeList nodes ) {

		// Searches only the given list, not deeper descendants, and returns the first node whose
		// name matches without regard to case, or null if none does.
		for ( int x = 0; x < nodes.getLength(); x++ ) {
			Node node = nodes.item(x);
			if (node.getNodeName().equalsIgnoreCase(tagName ) ) 
				return node;
		}

		return null;
	}

	//******************************************************************************************************************************
}
