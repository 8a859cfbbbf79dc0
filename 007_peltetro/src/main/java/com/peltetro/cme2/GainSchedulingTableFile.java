/*
 * Reads and writes gain scheduling table files made of a revision header line, a decimal config
 * bitmask line, and then one row of integers per line. openFile sets the extension, filter and
 * directory before handing off to the base class, and Load and Save then read and write through
 * the inherited dataFile's descriptor. Load checks the header, works out the column count from the
 * config bits, rejects gains the amplifier cannot support and builds row objects. Save writes the
 * same layout under revision 4, and close releases whichever stream was opened.
 */
package com.peltetro.cme2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;

public class GainSchedulingTableFile extends ConfigDataFile
{
	private static final String FILE_REV_PREFIX = "CopleyGainScheduling V";

	/**
	 * Counts the lines consumed so far and is used in parse errors, so the first data line is
	 * reported as 2 (zero-based).
	 */
	private int lineNum = 0;
	/**
	 * Both streams are kept in fields so that close() can release them after Load or Save.
	 */
	private DataOutputStream fout;
	private BufferedReader fin;

	@Override
	public boolean openFile(JFrame screen, byte mode, String defalutNameBase)
	{
		fileExtension = ".ccg";
		fileFilter = new CopleyFileFilter("ccg", "Gain Scheduling Table Files (*.ccg)");
		directoryId = "GainsTables";

		return super.openFile(screen, mode, defalutNameBase);
	}

	public GainSchedulingTableData Load() throws Exception
	{
		fin = new BufferedReader(new FileReader(dataFile.getFD()));
		String line;

		line = fin.readLine();
		checkFileRev(line);
		lineNum++;

		line = fin.readLine();
		int config = getConfig(line);
		lineNum++;

		short numberOfGains = 0;

		// Each config bit from 0x10000 to 0x400000 turns on one gain column, so numberOfGains is
		// the count of set bits, from 0 to 7.
		boolean usePP = ((config & 0x10000) == 0x10000) ? true : false;
		if (usePP)
		{
			numberOfGains++;
		}
		boolean useVP = ((config & 0x20000) == 0x20000) ? true : false;
		if (useVP)
		{
			numberOfGains++;
		}
		boolean useVI = ((config & 0x40000) == 0x40000) ? true : false;
		if (useVI)
		{
			numberOfGains++;
		}
		boolean useCurOff = ((config & 0x80000) == 0x80000) ? true
				: false;
		if (useCurOff)
		{
			numberOfGains++;
		}

		// These feature checks throw before any row is read, so an incompatible file leaves no
		// partial table.
		if (useCurOff)
		{
			if (!MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingRev2())
			{
				throw new IOException("The file Configuration options are not compatible with this Amplifier.");
			}
		}

		boolean usePi = ((config & 0x100000) == 0x100000) ? true : false;
		if (usePi)
		{
			numberOfGains++;
		}
		boolean usePd = ((config & 0x200000) == 0x200000) ? true : false;
		if (usePd)
		{
			numberOfGains++;
		}

		if (usePi && !MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPidCapable())
		{
			throw new IOException("The file Configuration options are not compatible with this Amplifier.");
		}
		if (usePd && !MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPidCapable())
		{
			throw new IOException("The file Configuration options are not compatible with this Amplifier.");
		}

		boolean usePhaseADv = ((config & 0x400000) == 0x400000) ? true
				: false;
		if (usePhaseADv)
		{
			numberOfGains++;
		}
		if (usePhaseADv && !MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingPhaseAdvCapable())
		{
			throw new IOException("The file Configuration options are not compatible with this Amplifier.");
		}

		GainSchedulingTableData tableData = new GainSchedulingTableData();
		tableData.setConfig(config);

		// number accepts runs of digits and minus signs such as -22; separator accepts whitespace,
		// '.', ',' or ':' with optional spaces around it.
		String number = "([\\d-]+)"; // matches -22 or 22
		String separator = "\\s*[\\s\\.,:]\\s*";

		// The key column is followed by one column per gain. For example, with PP and VP set the
		// pattern needs three numbers, so "100, 5 7" gives key 100 and gains 5 and 7.
		String patternText = "^" + number;
		for (int i = 0; i < numberOfGains; i++)
		{
			patternText += separator + number; // one more column per gain
		}
		patternText += "$"; // match to end of line

		Pattern pattern = Pattern.compile(patternText);

		Vector data = new Vector(0);

		while ((line = fin.readLine()) != null)
		{
			// Leading and trailing whitespace is trimmed first, so only the separators between
			// numbers must match.
			Matcher matcher = pattern.matcher(line.trim());
			if (!matcher.matches())
			{
				throw new IOException("Failed to parse line: " + lineNum + ".");
			}

			// Group 1 is the key and groups 2 onward are the enabled gains in bit order. With zero
			// gains no case matches, so lines are checked but no row is added.
			switch (numberOfGains)
			{
			case 1:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2))));
				break;

			case 2:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3))));
				break;

			case 3:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4))));
				break;

			case 4:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(5))));
				break;

			case 5:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(5)),
						Integer.parseInt(matcher.group(6))));
				break;

			case 6:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(5)),
						Integer.parseInt(matcher.group(6)), Integer.parseInt(matcher.group(7))));
				break;

			case 7:
				data.add(tableData.getRowInstance(Integer.parseInt(matcher.group(1)),
						Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)),
						Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(5)),
						Integer.parseInt(matcher.group(6)), Integer.parseInt(matcher.group(7)),
						Integer.parseInt(matcher.group(8))));
				break;
			}

			lineNum++;
			fin.mark(40);
		}

		tableData.setData(data);
		return tableData;
	}

	/**
	 * Parses the config line as a decimal int and turns both a missing line and non-numeric text
	 * into a "corrupt" IOException.
	 */
	private int getConfig(String line) throws IOException
	{
		if (line == null)
		{
			throw new IOException("This file is corrupt");
		}
		else
		{
			try
			{
				return Integer.parseInt(line);
			}
			catch (NumberFormatException ex)
			{
				throw new IOException("This file is corrupt");
			}
		}
	}

	/**
	 * The header must begin with the prefix, and the text after the first 'V' must parse as a
	 * short. For example, "CopleyGainScheduling V3" gives 3, and only versions 1 to 4 are
	 * accepted.
	 */
	private void checkFileRev(String line) throws IOException
	{
		// example "CopleyGainScheduling V1"
		if (line == null || !line.startsWith(FILE_REV_PREFIX))
		{
			throw new IOException("This file is corrupt");
		}
		else
		{
			try
			{
				// parse the number that follows "V"
				m_fileVersion = Short.parseShort(line.substring(line.indexOf("V") + 1));
			}
			catch (NumberFormatException nfe)
			{
				throw new IOException("This file is corrupt");
			}

			if (m_fileVersion < 1)
			{
				throw new IOException(FILE_NOT_COMPATIBLE_MSG);
			}
			else
			{
				if (m_fileVersion > 4)
				{
					throw new IOException(FILE_NEEDS_NEW_SOFTWARE_MSG);
				}
			}
		}
	}

	/**
	 * config is written as-is and also parsed for the same bits Load uses. Each row is written as
	 * the key followed by the enabled gains in the order PP, VP, VI, CurOff, PI, PD, PhaseAdv,
	 * with lines ending in CRLF.
	 */
	public void Save(String config, Vector vectorData) throws IOException
	{

		fout = new DataOutputStream(new FileOutputStream(dataFile.getFD()));

		// Always writes revision 4, the highest version checkFileRev accepts.
		fout.writeBytes(FILE_REV_PREFIX + Short.toString((short) 4));
		fout.writeBytes("\r\n");
		fout.writeBytes(config);
		fout.writeBytes("\r\n");

		boolean usePP = ((Integer.parseInt(config) & 0x10000) == 0x10000) ? true
				: false;
		boolean useVP = ((Integer.parseInt(config) & 0x20000) == 0x20000) ? true
				: false;
		boolean useVI = ((Integer.parseInt(config) & 0x40000) == 0x40000) ? true
				: false;
		boolean useCurOff = ((Integer.parseInt(config) & 0x80000) == 0x80000) ? true
				: false;
		boolean usePI = ((Integer.parseInt(config) & 0x100000) == 0x100000) ? true
				: false;
		boolean usePD = ((Integer.parseInt(config) & 0x200000) == 0x200000) ? true
				: false;
		boolean usePhaseAdv = ((Integer.parseInt(config) & 0x400000) == 0x400000) ? true
				: false;

		// Each value is followed by a space only if a later column is enabled, so no line has a
		// trailing space. For example, config 196608 (0x30000) gives lines like "100 5 7".
		for (int i = 0; i < vectorData.size(); i++)
		{
			// Every element must be a GainSchedulingTableData.row, or the cast throws
			// ClassCastException.
			GainSchedulingTableData.row r = (GainSchedulingTableData.row) vectorData.get(i);
			fout.writeBytes(Integer.toString(r.getKeyParam()));
			fout.writeBytes(" ");

			if (usePP)
			{
				fout.writeBytes(Integer.toString(r.getPp()));
				if (useVP || useVI || useCurOff || usePI || usePD || usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}
			if (useVP)
			{
				fout.writeBytes(Integer.toString(r.getVp()));
				if (useVI || useCurOff || usePI || usePD || usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}
			if (useVI)
			{
				fout.writeBytes(Integer.toString(r.getVi()));
				if (useCurOff || usePI || usePD || usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}
			if (useCurOff)
			{
				fout.writeBytes(Integer.toString(r.getCurOff()));
				if (usePI || usePD || usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}

			if (usePI)
			{
				fout.writeBytes(Integer.toString(r.getPi()));
				if (usePD || usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}
			if (usePD)
			{
				fout.writeBytes(Integer.toString(r.getPd()));
				if (usePhaseAdv)
				{
					fout.writeBytes(" ");
				}
			}
			if (usePhaseAdv)
			{
				fout.writeBytes(Integer.toString(r.getPhaseAdv()));
			}

			fout.writeBytes("\r\n");
		}
	}

	/**
	 * Closes whichever streams were opened; an IOException is printed rather than passed on to the
	 * caller.
	 */
	public void close()
	{
		try
		{
			if (null != fout)
			{
				fout.close();
			}
			if (null != fin)
			{
				fin.close();
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
