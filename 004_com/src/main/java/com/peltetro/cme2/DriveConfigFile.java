/*
 * Reads and writes drive configuration files, either as raw bytes moved to and from a drive or as
 * XML parsed into a list of "id,axis,value" parameter strings. parseXML takes the version 1 path
 * when the version 1 root tag is present. Otherwise it checks the file version, loads amplifier
 * data from a virtual amplifier file chosen by hardware type, and converts each parameter's
 * little-endian hex value into host byte order or a colon-separated form. Results go into
 * inherited state (paramList, m_hostConfigArrayString, m_hardwareType and the amplifier fields).
 * On the version 2 path, openCCVfile runs before m_hostConfigArrayString is sized by m_axisCount.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DriveConfigFile extends ConfigDataFile
{
	private byte[] fileData;
	/**
	 * Text from Utility that is appended to the unsupported-version message in checkFileVersion.
	 */
	String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
	boolean versionOneFile = false;
	
	/**
	 * Sets the inherited extension, filter and folder fields for .ccd files, then delegates to the
	 * superclass with the frame, direction and label unchanged.
	 */
	public boolean openFile(JFrame f, byte direction, String labelText)
	{
		fileExtension = ".ccd";
		fileFilter = new CopleyFileFilter("ccd", "Drive Configuration Files (*.ccd)");
		folderPath = MainApplication.DriveCfgPath;
		
		return super.openFile(f, direction, labelText);
	}
	
	@Override
	public short getFileVersion()
	{
		// Each call re-parses the whole file through isVersionOneFile.
		if (isVersionOneFile())
			return 1;
		else
			return 2;
	}

	@Override
	public boolean write(byte[] b)
	{
		try
		{
			// Skips the first two bytes of each block and writes the rest as swapped pairs, so
			// {h0,h1,a0,a1,b0,b1} is written as a1,a0,b1,b0. An odd trailing byte is never written
			// because x+1 must be inside the array. On the first IOException it returns false, and
			// the bytes already written stay in the file.
			for(int x=2; x<b.length; x+=2)
			{
				if(x+1 < b.length)
				{
					dataFile.write(b[x+1]);
					dataFile.write(b[x]);
				}
			}
		}
		catch (IOException ioException)
		{
			return false;
		}

		return true;
	}

	public byte[] read()
	{
		try
		{
			// Reads the whole file one byte at a time. If an exception occurs, a warning dialog is
			// shown and fileData is returned as it stands: partly filled, or still the earlier
			// array or null if the failure came before allocation.
			int length = (int)dataFile.length();
			
			fileData = new byte[length];
			
			for(int i=0; i<length;  i++)
			{
				fileData[i] = dataFile.readByte();
			}
		}
		catch (Exception e)
		{
			CmeMsgBox.displayWarningDialog(e.getMessage(), "File Error");
		}
		
		return fileData;
	}
	
	public boolean isVersionOneFile()
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			
			// Check for characters after document
			checkForExtraChars();
			
			Document doc = dBuilder.parse(new File(m_filePath));
			doc.getDocumentElement().normalize();
			
			NodeList doclist = doc.getChildNodes();
			
			// Check for version 1 files
			Node fileInfo = getNode("FileVersion", doclist);
			Node driveConfigInfo = getNode("CopleyDriveConfig", doclist);
			
			// Returns true only when the version 1 root tag is a top-level node. Any parse
			// exception also yields false, so an unreadable file is treated as version 2.
			if (driveConfigInfo == null)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	public short getHardwareType()
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new File(m_filePath));
			doc.getDocumentElement().normalize();
			NodeList doclist = doc.getChildNodes();
			// If DeviceConfig or any nested node is missing, the helper throws and the caller
			// receives -1.
			Node drvCfgNode = getNode("DeviceConfig", doclist);
			
			return getHardwareType(drvCfgNode);
		}
		catch(Exception e)
		{
			return -1;
		}
		
	}
	
	public String parseXML()
	{
		try
		{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			
			// Check for characters after document
			checkForExtraChars();
			
			Document doc = dBuilder.parse(new File(m_filePath));
			doc.getDocumentElement().normalize();
			
			NodeList doclist = doc.getChildNodes();
			Node drvCfgNode;
			
			// Check to see if the file is a version 1 drive config file and call the
			// appropriate method
			drvCfgNode = getNode("CopleyDriveConfig", doclist);
			
			if (drvCfgNode != null)
			{
				return parseV1Files(doclist);
			}
			
			// Generate error if version later than 2
			drvCfgNode = getNode("DeviceConfig", doclist);
			// Returns null when the file version is 2.0 or lower, or a message that parseXML
			// passes straight back to its caller.
			String errorMsg = checkFileVersion(drvCfgNode);
			
			if (errorMsg != null)
			{
	        	return errorMsg;
			}
				
			// Get hardware type
			m_hardwareType = getHardwareType(drvCfgNode);
			
			// Must follow the m_hardwareType assignment, because the virtual file is chosen by
			// hardware type. Must precede the array allocation, because it sets m_axisCount.
			openCCVfile();
				
			m_hostConfigArrayString = new String[m_axisCount];
		
			// Get parameter list
			Node PListNode = getNode("ParameterList", drvCfgNode.getChildNodes());

			paramList = new ArrayList<String>();
			
			NodeList p = PListNode.getChildNodes();
			for (int x=0; x<p.getLength(); x++)
			{
				Node node = p.item(x);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					// The N attribute is 1-based in the file and becomes a 0-based index; "3"
					// gives axis 2, and "0" stays 0. A missing N makes parseInt("") throw, which
					// ends the whole parse with the error message.
					int axisNum = 0;
					String axisStr = getNodeAttr("N", node);
					axisNum = Integer.parseInt(axisStr);
					if (axisNum > 0)
					{
						axisNum--;
					}
					processV2Params(node.getChildNodes(), axisNum);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including a NullPointerException from a missing section, becomes this
			// generic message. paramList keeps whatever entries were added before the failure.
			return "Error parsing file";
		}
		
		return null;
	}
	
	private String parseV1Files(NodeList doclist)
	{
		int w=0;
		try
		{
			Node drvCfgNode = getNode("CopleyDriveConfig", doclist);
			
			m_hostConfigArrayString = new String[m_axisCount];
		
			// Get parameter list
			Node PListNode = getNode("ParameterList", drvCfgNode.getChildNodes());

			paramList = new ArrayList<String>();
			
			NodeList p = PListNode.getChildNodes();
			
			for (int x=0; x<p.getLength(); x++)
			{
				w =  x;
				Node node = p.item(x);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					// When getNodeAttr returns its empty result for a missing N attribute, the
					// axis stays 0.
					int axisNum = 0;
					String axisStr = getNodeAttr("N", node);
					if (axisStr != "")
					{
						axisNum = Integer.parseInt(axisStr);
						if (axisNum > 0)
						{
							axisNum--;
						}
					}
					processV1Params(node.getChildNodes(), axisNum);
				}
			}
		}
		catch (Exception e)
		{
			return "Error parsing file";
		}
		
		return null;
	}
	
	protected void checkForExtraChars()
	{
		// Reads lines until one contains a closing root tag, then truncates the file at the
		// pointer just past that line. If neither tag is found, readLine returns null at end of
		// file and the resulting exception is swallowed, leaving the file unchanged.
		try (RandomAccessFile f = new RandomAccessFile(m_filePath, "rw"))
		{
			boolean done = false;
			
			while (!done)
			{
				String s = f.readLine();
				if ((s.contains("/DeviceConfig")) ||
					(s.contains("/CopleyDriveConfig")))
				{
					// file pointer contains current location
					// This should be end of "/DeviceConfig"
					// delete all extra chars
					long fp = f.getFilePointer();
					if (fp <= f.length())
					{
						f.setLength(fp);
	   					
					}
					done = true;
				}
			}
		}
		catch (Exception e)
		{
			
		}
		
	}
	
	protected void openCCVfile()
	{
		VirtualAmpFile	virtualAmpFile = new VirtualAmpFile();
		// Builds the path with a backslash separator. Null values for the reference scale, analog
		// encoder scale and hardware options are replaced by "0" below.
		String filePath = 	MainApplication.VirtualPath + "\\" + AmplifierConstants.getVirtualFilePath(m_hardwareType);
		virtualAmpFile.openFile(filePath);
		m_Icont = virtualAmpFile.getIcont();
		m_Ipeak = virtualAmpFile.getIpeak();
		m_ampModel = virtualAmpFile.getAmpModel();
		m_ampRefScale = virtualAmpFile.getAmpRefScale();
		if (m_ampRefScale == null)
		{
			m_ampRefScale = "0";
		}
		m_analogEncScale = virtualAmpFile.getAnalogEncScale();
		if (m_analogEncScale == null)
		{
			m_analogEncScale = "0";
		}
		m_axisCount = virtualAmpFile.getAxisCount();
		m_hwOptions = virtualAmpFile.getHwOptions();
		if (m_hwOptions == null)
		{
			m_hwOptions = "0";
		}
		
		virtualAmpFile.closeFile();
	}
	
	protected short getHardwareType(Node drvCfgNode)
	{
		Node fileInfo = getNode("IdentityInfo", drvCfgNode.getChildNodes());
		Node verNode = getNode("ProductCode", fileInfo.getChildNodes());
		
		// Get Hardware type
		String hwType = verNode.getFirstChild().getNodeValue();
		// Skips the two-character prefix of the product code and parses the rest as hex, so
		// "0x1A2" gives 418. Values above 7FFF make parseShort throw.
		return Short.parseShort(hwType.substring(2), 16);
	}
	
	protected String checkFileVersion(Node drvCfgNode)
	{
		// Get File Info section
		Node fileInfo = getNode("FileInfo", drvCfgNode.getChildNodes());
		Node verNode = getNode("FileVersion", fileInfo.getChildNodes());
		String ver = verNode.getFirstChild().getNodeValue();
		
		// Compared as a decimal number, so "1.5" and "2.0" are accepted and "2.1" is rejected.
		if (Double.parseDouble(ver) > 2.0)
		{
			return "Only version 2.0 ccd files are supported by this version of " + s;
		}
		
		return null;
	}
	
	private void processV1Params(NodeList nList, int axis)
	{
		for (int i=0; i<nList.getLength(); i++)
		{
			Node n = nList.item(i);
			
			if (n.getNodeType() == Node.ELEMENT_NODE)
			{
				Element eElement = (Element) n;
				
				// Get VarID from file
				String paramId = eElement.getElementsByTagName("VarID").item(0).getTextContent();
				// Drops the two-character prefix, parses the rest as hex and keeps the low 9 bits,
				// so "0x2A5" gives 0xA5.
				short id = (short) (Short.parseShort(paramId.substring(2), 16) & 0x1FF);

				if (id == 0x95)
				{
					int i1 = 1;
				}
				
				// Get Type from file
				String type = eElement.getElementsByTagName("Type").item(0).getTextContent();
				String value = eElement.getElementsByTagName("Value").item(0).getTextContent();
				
				if (id == 0x95)
				{
					int i1 = 1;
				}
				
				value = getV1ParamValue(value, type, axis);
				// The id is written as lowercase hex without a prefix, for example "a5,0,1234".
				paramList.add(Integer.toHexString(id) + "," + Integer.toString(axis) + "," + value);
			}
		}
		
	}
	
	/**
	 * Version 1 values are already in host order, so only compound types change: their
	 * comma-separated, prefixed hex items become colon-separated. An ARRAY value is also cached
	 * per axis, and the axis must be below m_axisCount or the store throws.
	 */
	protected String getV1ParamValue(String value, String type, int axis)
	{
		String retVal = "0";
		
		if (type.compareToIgnoreCase("STRING") == 0)
		{
			// No changes needed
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

	protected void processV2Params(NodeList nList, int axis)
	{
		for (int i=0; i<nList.getLength(); i++)
		{
			Node n = nList.item(i);
			
			if (n.getNodeType() == Node.ELEMENT_NODE)
			{
				Element eElement = (Element) n;
				
				// Get VarID from file
				String paramId = eElement.getElementsByTagName("VarID").item(0).getTextContent();
				short id = (short) (Short.parseShort(paramId.substring(2), 16) & 0x1FF);

				if (id == 0x95)
				{
					int i1 = 1;
				}
				
				// Get Type from file
				String type = eElement.getElementsByTagName("Type").item(0).getTextContent();
				// Get Size from file
				int size = Integer.parseInt(eElement.getElementsByTagName("Size").item(0).getTextContent());
				String value = eElement.getElementsByTagName("Value").item(0).getTextContent();
				
				value = byteSwap(value, type, size, axis);
				paramList.add(Integer.toHexString(id) + "," + Integer.toString(axis) + "," + value);
			}
		}
	}
	

	/**
	 * Version 2 values are little-endian hex strings; compound types are dispatched by name, and
	 * scalars are swapped by their byte size.
	 */
	protected String byteSwap(String value, String type, int size, int axis)
	{
		String retVal = "0";
		
		if (type.compareToIgnoreCase("STRING") == 0)
		{
			return convertString(value);
		}
		
		if (type.compareToIgnoreCase("OUTCFG") == 0)
		{
			return byteSwapOutCfg(value);
		}

		if (type.compareToIgnoreCase("FILTER") == 0)
		{
			return byteSwapFilter(value);
		}

		if (type.compareToIgnoreCase("ARRAY") == 0)
		{
			m_hostConfigArrayString[axis] = formatArray(value);
			return m_hostConfigArrayString[axis];
		}
		
		if (type.compareToIgnoreCase("INSHAPE") == 0)
		{
			return byteSwapInshape(value);
		}

		// Size 1 is returned unchanged, size 2 turns "3412" into "1234", and size 4 turns
		// "78563412" into "12345678". Any other size yields "0".
		switch (size)
		{
			case 1:
				retVal = value;
				break;
			case 2:
				retVal = byteSwapShort(value);
				break;
			case 4:
				retVal = byteSwapInt(value);
				break;
		}
		return retVal;
	}
	
	protected String convertString(String value)
	{
		String retVal ="";
		// Turns hex pairs into bytes, decodes them with the platform default charset and cuts the
		// result at the first NUL, so "41420000" becomes "AB". Byte.parseByte rejects pairs above
		// 7F, and an odd-length value makes substring throw.
		byte[] b = new byte[value.length()/2];
		int y=0;
		
		for (int x=0; x<value.length(); x+=2)
		{
			b[y] = Byte.parseByte(value.substring(x, x+2), 16);
			y++;
		}
		retVal = new String(b);
		int index = retVal.indexOf("\0");
		
		if (index != -1)
		{
			retVal = retVal.substring(0, index);
		}
		
		return retVal;
	}
	
	protected String byteSwapInshape(String value)
	{
		// Reverses the bytes of each 8-digit group and joins the groups with colons; the first and
		// last groups are handled outside the loop. For example, "0100000002000000" becomes
		// "00000001:00000002". The value is expected to hold at least two groups.
		String retVal = value.substring(6, 8) + value.substring(4, 6) + value.substring(2, 4) +
				value.substring(0, 2);
		
		int end= value.length()-8;
		for (int i=8; i<end; i+=8)
		{
			retVal += ":";
			retVal += value.substring(i+6, i+8) + value.substring(i+4, i+6) + value.substring(i+2, i+4) +value.substring(i, i+2);
		}
		
		retVal += ":";
		retVal += value.substring(end+6) + value.substring(end+4, end+6) + value.substring(end+2, end+4) + value.substring(end, end+2);
		return retVal;
	}
	
	protected String getV1CommaSeparated(String value)
	{
		// Removes the two-character prefix from each item, so "0x12,0x34" becomes "12:34".
		String[] s = value.split(",");
		String retVal = "";
		
		for (int i=0; i<s.length; i++)
		{
			retVal += s[i].substring(2);
			if (i < s.length-1)
			{
				retVal += ":";
			}
			
		}
		
		return retVal;
	}
	
	protected String formatArray(String value)
	{
		// Splits the value into 4-digit groups without swapping, so "00010002" becomes
		// "0001:0002". The length must be a multiple of 4 or the last substring throws.
		String retVal = value.substring(0, 4);
		for (int i=4; i<value.length(); i+=4)
		{
			retVal += ":";
			retVal += value.substring(i, i+4);
		}
		
		return retVal;
	}

	protected String byteSwapShort(String value)
	{
		String retVal = value.substring(2) + value.substring(0, 2);
		return retVal;
	}
	
	protected String byteSwapInt(String value)
	{
		String retVal = value.substring(6) + value.substring(4, 6) + value.substring(2,4) +
				value.substring(0, 2);
		return retVal;
	}

	/**
	 * Splits 20 hex digits into one 2-byte and two 4-byte fields, each byte-reversed: "0100" +
	 * "02000000" + "03000000" becomes "0001:00000002:00000003".
	 */
	protected String byteSwapOutCfg(String value)
	{
		// We need to format into a "colon separated" form
    	String retVal = value.substring(2,4) + value.substring(0, 2) + ":" +
    	        value.substring(10, 12) + value.substring(8, 10) + value.substring(6, 8) + value.substring(4, 6) + ":" +
    	        value.substring(18) + value.substring(16,18) + value.substring(14,16) + value.substring(12, 14);
		
		return retVal;	
	}
	
	protected String getV1OutCfg(String value)
	{
		// Same conversion as getV1CommaSeparated: each item loses its prefix and the items are
		// joined with colons.
		String[] s = value.split(",");
		String retVal = "";
		
		for (int i=0; i<s.length; i++)
		{
			retVal += s[i].substring(2);
			if (i < s.length-1)
			{
				retVal += ":";
			}
			
		}
		
		return retVal;	
	}
	
	protected String byteSwapFilter(String value)
	{			
		// Expects 56 hex digits forming seven 4-byte fields. Each field is byte-reversed as in
		// byteSwapInt and joined with colons.
		String retVal = value.substring(6, 8) + value.substring(4, 6) + value.substring(2, 4) +
				value.substring(0, 2) + ":" +
				value.substring(14, 16) + value.substring(12, 14) + value.substring(10, 12) + value.substring(8, 10) + ":" +
				value.substring(22, 24) + value.substring(20, 22) + value.substring(18, 20) + value.substring(16, 18) + ":" +
				value.substring(30, 32) + value.substring(28, 30) + value.substring(26, 28) + value.substring(24, 26) + ":" +
				value.substring(38, 40) + value.substring(36, 38) + value.substring(34, 36) + value.substring(32, 34) + ":" +
				value.substring(46, 48) + value.substring(44, 46) + value.substring(42, 44) + value.substring(40, 42) + ":" +
				value.substring(54) + value.substring(52, 54) + value.substring(50, 52) + value.substring(48, 50);
		
		return retVal;	
	}
	
	protected String getV1Filter(String value)
	{
		// Same prefix-stripping, colon-joining conversion as getV1CommaSeparated.
		String[] s = value.split(",");
		String retVal = "";
		
		for (int i=0; i<s.length; i++)
		{
			retVal += s[i].substring(2);
			if (i < s.length-1)
			{
				retVal += ":";
			}
			
		}
		
		return retVal;	
	}
	
	protected String getNodeAttr(String attrName, Node node )
	{
		// Matches the attribute name case-insensitively and returns "" when it is absent. Callers
		// pass only element nodes, whose attribute map is non-null.
		NamedNodeMap attrs = node.getAttributes();
		for (int y=0; y<attrs.getLength(); y++ )
		{
			Node attr = attrs.item(y);
			if (attr.getNodeName().equalsIgnoreCase(attrName))
			{
				return attr.getNodeValue();
			}
		}
		return "";
	}
	
	protected Node getNode(String tagName, NodeList nodes)
	{
		// Searches only the direct children and returns the first case-insensitive match, or null.
		// Callers dereference the result, so a missing section throws inside their exception
		// handlers.
		for (int x=0; x<nodes.getLength(); x++ )
		{
			Node node = nodes.item(x);
			if (node.getNodeName().equalsIgnoreCase(tagName))
			{
				return node;
			}
		}
		return null;
	}
}
