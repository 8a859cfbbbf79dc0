package com.peltetro.cvmbeans;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Category ids 0..8 map to the display names below; top-level beans are kept apart from the
 * function lists.
 */
public class CategoryDictionary {

	public static final int CATEGORY_TOP_LEVEL = 0;
	public static final int CATEGORY_MOTION = 1;
	public static final int CATEGORY_WAIT = 2;
	public static final int CATEGORY_SETTINGS = 3;
	public static final int CATEGORY_IO = 4;
	public static final int CATEGORY_MODE = 5;
	public static final int CATEGORY_FILTERS = 6;
	public static final int CATEGORY_CUSTOM = 7;
	public static final int CATEGORY_TOOLS = 8;
	
	public static final String CATEGORY_NAME_TOP_LEVEL = "Top Level";
	public static final String CATEGORY_NAME_MOTION = "Motion";
	public static final String CATEGORY_NAME_WAIT = "Wait";
	public static final String CATEGORY_NAME_SETTINGS = "Settings";
	public static final String CATEGORY_NAME_IO = "Input/Output";
	public static final String CATEGORY_NAME_MODE = "Mode";
	public static final String CATEGORY_NAME_FILTERS = "Filters";
	public static final String CATEGORY_NAME_CUSTOM = "Custom";
	public static final String CATEGORY_NAME_TOOLS = "Tools";
	
	
	
	// return the class info of all the "top level" beans.
	public static Vector getTopLevelBeanNames() {
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector v;
		
		v = new Vector(0);
		
		// When both the "Indexer" and the "Indexer 2" beans are present,
		// only the "Indexer 2" bean is kept in the list.
		boolean nonOptIndexerEVV = false;
		boolean nonOptIndexer2EVV = false;
		CvmClassInfo sAnoOptIndexerVersion = null;
		
		for(int j = 0; j < beans.length; ++j) {
			if(beans[j].getCategory() == CATEGORY_TOP_LEVEL) {
				v.add(beans[j]);

				// Names are matched exactly but ignoring case, so "Indexer 2" never matches
				// "Indexer". If several beans are named Indexer, only the last one found is
				// remembered and removed.
				if (beans[j].getName().compareToIgnoreCase("Indexer")==0){
					nonOptIndexerEVV=true;
					sAnoOptIndexerVersion = beans[j];
				}
				if (beans[j].getName().compareToIgnoreCase("Indexer 2")==0){
					nonOptIndexer2EVV=true;
				}
			}
		}
		
		if ( nonOptIndexerEVV && nonOptIndexer2EVV  ){
			// removeElement drops only the first equal entry; all other entries keep the order
			// from getBeanClasses.
			v.removeElement(sAnoOptIndexerVersion);
		}
		return v;		
	}

	// return a vector of strings containing all the non top level categories
	// used by the available beans.
	public static Vector getAvailableCategories() {
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector v;
		
		v = new Vector(0);
		
		for(int j = 0; j < beans.length; ++j) {
			// Every unrecognised id maps to the same "Unknown CVM Category" text, so the contains
			// check lists it once. Names appear in order of first use.
			String categoryString = getCategoryString(beans[j].getCategory());			
			if((beans[j].getCategory() != CATEGORY_TOP_LEVEL)
			&& !v.contains(categoryString) )
				v.add(categoryString);
		}
		return v;
	}

	/**
	 * Return a string which describes the function category.
	 * Return "Unknown CVM Category" when asked about the top level or an invalid category.
	 */
	public static String getCategoryString(int category) {
		String categoryString;
		
		switch(category) {
		case CATEGORY_MOTION:
			categoryString = CATEGORY_NAME_MOTION;
			break;
		case CATEGORY_WAIT:
			categoryString = CATEGORY_NAME_WAIT;
			break;
		case CATEGORY_SETTINGS:
			categoryString = CATEGORY_NAME_SETTINGS;
			break;
		case CATEGORY_IO:
			categoryString = CATEGORY_NAME_IO;
			break;
		case CATEGORY_MODE:
			categoryString = CATEGORY_NAME_MODE;
			break;
		case CATEGORY_FILTERS:
			categoryString = CATEGORY_NAME_FILTERS;
			break;
		case CATEGORY_CUSTOM:
			categoryString = CATEGORY_NAME_CUSTOM;
			break;
		case CATEGORY_TOOLS:
			categoryString = CATEGORY_NAME_TOOLS;
			break;
		default:
			categoryString = "Unknown CVM Category";
			break;
		}		
		return categoryString;
	}

	/**
	 * Return a Vector of CvmClassInfo objects for any function that does
	 * not belong to the top level category.
	 */
	public static Vector getFunctionClassInfo() {
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector functionList = new Vector(0);
		
		
		for(int j = 0; j < beans.length; ++j) {
			if(beans[j].getCategory() != CATEGORY_TOP_LEVEL)
				functionList.add(beans[j]);
		}
		return functionList;
	}
	
	/**
	 * Returns a string containing the revisions of all of the beans.
	 */
	public static StringBuffer saveBeanRevisions() {
		// Read the original installer information with the original version info
		RandomAccessFile dataFile;
		String s;
		String originalIdString = null;
		try
		{
			// The relative path is resolved against the working directory; if the file is missing,
			// the header line is simply left out.
			dataFile = new RandomAccessFile("CvmLib//IndexerInstallerIDs.txt", "r");
		}
		catch(FileNotFoundException e1)
		{
			dataFile = null;
		}
		if (dataFile!=null)
		{
			try
			{
				// Only the third line is examined. readLine returns null at end of file, which the
				// check below allows for.
				s = dataFile.readLine();
				s = dataFile.readLine();
				s = dataFile.readLine();
				if(s != null && s.indexOf("Indexer Installer version number") != -1)
					originalIdString = s;
				dataFile.close();
			}
			catch(IOException e)
			{
				// On a read error the file is still closed and no header is written; close
				// failures are ignored.
				try {
					dataFile.close();
				} catch (IOException e1) {
				}
			}
		}
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		StringBuffer beanRevisions = new StringBuffer();
		
		if(originalIdString != null) {
			beanRevisions.append(originalIdString +"\r\n\n");
		}
		beanRevisions.append("Bean Name\t\t\t\tBean Id\t Version\r\n");
		beanRevisions.append("---------\t\t\t\t-------\t -------\r\n");
		for(int j = 0; j < beans.length; ++j) {
			beanRevisions.append(beans[j].getName());
			// Pads so the Id column lines up, e.g. a 12-character name gets four tabs. Names
			// longer than 30 get no tab, so the Id follows the name directly.
			int x = beans[j].getName().length();
			// Add a tab depending on the length of the name
            if(x < 9)
            	beanRevisions.append("\t\t\t\t\t");
			else if(x <= 16)
				beanRevisions.append("\t\t\t\t");
			else if(x <=21)
				beanRevisions.append("\t\t\t");
			else if(x <=26)
				beanRevisions.append("\t\t");
			else if(x <=30)
				beanRevisions.append("\t");
			beanRevisions.append(beans[j].getId() + "\t ");
			beanRevisions.append(beans[j].getVersion() + "\r\n");
		}
		return beanRevisions;
	}
}
