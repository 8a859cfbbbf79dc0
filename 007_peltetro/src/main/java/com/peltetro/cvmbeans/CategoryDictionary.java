/*
 * Maps integer bean category codes to display names, and derives category views from the array
 * returned by CvmClassUtils.getBeanClasses, which each method fetches again on every call.
 * Top-level beans (code 0) are returned on their own. All other beans are returned as a flat list,
 * or as their distinct category names. A tab-aligned text report of each bean's name, id and
 * version is also built here.
 */
package com.peltetro.cvmbeans;

import java.util.Vector;

public class CategoryDictionary
{

	/**
	 * Code 0 has no case in getCategoryString, so it would map to "Unknown CVM Category". The
	 * listing methods filter it out by code instead.
	 */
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

	
	public static Vector getTopLevelBeanNames()
	{
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector v = new Vector(0);
		for(int i = 0; i < beans.length; i++)
		{
			if(beans[i].getCategory() == CATEGORY_TOP_LEVEL)
				v.add(beans[i]);
		}
		return v;
	}
	
	/**
	 * Names come out in the order first seen, and duplicates are dropped by String equality. Every
	 * unmapped code falls into the single "Unknown CVM Category" entry.
	 */
	public static Vector getAvailableCategories()
	{
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector v = new Vector(0);
		String categoryString;
		for(int i = 0; i < beans.length; i++)
		{
			categoryString = getCategoryString(beans[i].getCategory());
			if((beans[i].getCategory() != CATEGORY_TOP_LEVEL)&&(!v.contains(categoryString)))
				v.add(categoryString);
		}
		return v;
	}
	public static String getCategoryString(int category)
	{
		String catString;
		switch(category)
		{
			case CATEGORY_MOTION:
				catString = CATEGORY_NAME_MOTION;
				break;
			case CATEGORY_WAIT:
				catString = CATEGORY_NAME_WAIT;
				break;
			case CATEGORY_SETTINGS:
				catString = CATEGORY_NAME_SETTINGS;
				break;
			case CATEGORY_IO:
				catString = CATEGORY_NAME_IO;
				break;
			case CATEGORY_MODE:
				catString = CATEGORY_NAME_MODE;
				break;
			case CATEGORY_FILTERS:
				catString = CATEGORY_NAME_FILTERS;
				break;
			case CATEGORY_CUSTOM:
				catString = CATEGORY_NAME_CUSTOM;
				break;
			case CATEGORY_TOOLS:
				catString = CATEGORY_NAME_TOOLS;
				break;
			default: 
				catString = "Unknown CVM Category";
		}
		return catString;
	}

	public static Vector getFunctionClassInfo()
	{
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		Vector v = new Vector(0);
		for(int i = 0; i < beans.length; i++)
		{
			if(beans[i].getCategory() != CATEGORY_TOP_LEVEL)
				v.add(beans[i]);
		}
		return v;
	}
	
	/**
	 * The number of tabs after each name depends on its length so that the id column lines up. For
	 * example, a 12-character name gets four tabs, and a name longer than 30 gets none, so its id
	 * follows it directly. Each line ends with CRLF.
	 */
	public static StringBuffer saveBeanRevisions() 
	{
		CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
		StringBuffer s = new StringBuffer("Bean Name\t\t\t\tBean Id\t Version\r\n");
		s.append("---------\t\t\t\t-------\t -------\r\n");
		for(int i = 0; i < beans.length; i++)
		{
			s.append(beans[i].getName());
			int x = beans[i].getName().length();
			if (x < 9)
				s.append("\t\t\t\t\t");
			else if (x <= 16)
				s.append("\t\t\t\t");
			else if (x <= 21)
				s.append("\t\t\t");
			else if (x <= 26)
				s.append("\t\t");
			else if (x <= 30)
				s.append("\t");
			
			s.append(beans[i].getId() + "\t ");
			s.append(beans[i].getVersion() + "\r\n");
		}
		return s;
	}
}
