package com.peltetro.cme2;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.ImageIcon;

// Class to hold user data.  The data comes from a customization file
// delivered with the program.  The file is called ci.ini.  If ci.ini
// can't be found, defaults are used.
public class CompanyInfo
{
	// Used for customization
	private static Image stdIconImage = null;
	private static ImageIcon helpIcon = null;
	private static ImageIcon splashScreenIcon = null;
	private static String myMainWindowTitle = new String("CME 2 ");
	private static String myRootNodeName = new String("Acme Neighborhood");
	private static String myBrowserTitle = new String("Acme Online Help - ");
	private static String myHomePage = new String("www.acme.example");
	private static String myAssistantName = new String("Acme Assistant");
	private static boolean isResourcesAvailable = false;
	private static boolean initializationComplete = false;

	// This method checks if data files are available.  If so set the flag.
	public static boolean areResourcesAvailable()
	{
		// The flag is set only when all three files exist and is never cleared; until this has
		// returned true, the getters return the defaults.
		File stdIconFile = new File("stdicon.gif");
		File helpIconFile = new File("helpicon.gif");
		File splashFile = new File("splash.jpg");
		if (stdIconFile.exists() && helpIconFile.exists() &&
			splashFile.exists())
		{
			isResourcesAvailable = true;
		}
		return isResourcesAvailable;
	}

	/**
	 * Loaded once and cached; unlike the text settings, this does not depend on
	 * areResourcesAvailable.
	 */
	public static Image getStdIconImage()
	{
		if (stdIconImage == null)
		{
			stdIconImage = Toolkit.getDefaultToolkit().createImage("stdicon.gif");
		}

		return stdIconImage;
	}

	public static ImageIcon getHelpIcon()
	{
		if (helpIcon == null)
		{
			helpIcon = new ImageIcon("helpicon.gif");
		}

		return helpIcon;
	}

	public static ImageIcon getSplashScreenIcon()
	{
		if (splashScreenIcon == null)
		{
			splashScreenIcon = new ImageIcon("splash.jpg");
		}

		return splashScreenIcon;
	}

	public static String getMainWindowTitle()
	{
		// Initialize static data if not already done
		initializeStaticData();

		return myMainWindowTitle;
	}

	public static String getRootNodeName()
	{
		// Initialize static data if not already done
		initializeStaticData();
		return myRootNodeName;
	}

	public static String getBrowserTitle()
	{
		// Initialize static data if not already done
		initializeStaticData();
		return myBrowserTitle;
	}

	public static String getHomePage()
	{
		// Initialize static data if not already done
		initializeStaticData();
		return myHomePage;
	}

	public static String getAssistantName()
	{
		// Initialize static data if not already done
		initializeStaticData();
		return myAssistantName;
	}

	// This method is responsible for initalizing all of the class' static data
	// from the ci.ini file.
	private static void initializeStaticData()
	{
		RandomAccessFile ciFile = null;
		String line = new String();

		// The flag is set before reading, so a failed or partial read is not retried and the
		// defaults plus any values already read stay in effect.
		if (!initializationComplete && isResourcesAvailable)
		{
			// Only do this once.
			initializationComplete = true;

			try
			{
				ciFile = new RandomAccessFile("ci.ini", "r");
				// An empty ci.ini leaves every default in place.
				if (ciFile.length() != 0)
				{
					// RandomAccessFile.readLine turns each byte into one char, so the file is read
					// as single-byte text.
					line = ciFile.readLine();
					while (line != null)
					{
						int startIndex, endIndex;

						// A line without a pair of double quotes holds no value, so skip it
						startIndex = line.indexOf('\"');
						endIndex = line.lastIndexOf('\"');
						if (startIndex == endIndex)
						{
							line = ciFile.readLine();
							continue;
						}

						// Main window title
						if (line.startsWith("MainWindowTitle"))
						{
							// The value is the text between the first and last double quote, so
							// inner quotes are kept; e.g. MainWindowTitle = "My "Drive"" gives My
							// "Drive".
							startIndex = line.indexOf('\"');
							endIndex = line.lastIndexOf('\"');
							myMainWindowTitle = line.substring(startIndex + 1, endIndex);
						}
						// Root node name
						else if (line.startsWith("RootNodeName"))
						{
							startIndex = line.indexOf('\"');
							endIndex = line.lastIndexOf('\"');
							myRootNodeName = line.substring(startIndex + 1, endIndex);
						}
						// Browser window title
						else if (line.startsWith("BrowserTitle"))
						{
							startIndex = line.indexOf('\"');
							endIndex = line.lastIndexOf('\"');
							myBrowserTitle = line.substring(startIndex + 1, endIndex);
						}
						// Home page address
						else if (line.startsWith("HomePage"))
						{
							startIndex = line.indexOf('\"');
							endIndex = line.lastIndexOf('\"');
							myHomePage = line.substring(startIndex + 1, endIndex);
						}
						// Assistant name
						else if (line.startsWith("AssistantName"))
						{
							startIndex = line.indexOf('\"');
							endIndex = line.lastIndexOf('\"');
							myAssistantName = line.substring(startIndex + 1, endIndex);
						}

						// Read the next line
						line = ciFile.readLine();
					}
				}
			}
			catch (IOException e)
			{
				// If there's an error or there's no file just go with defaults!
			}
		}
	}


}
