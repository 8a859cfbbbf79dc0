/*
 * Static helpers for Swing windows. Two methods work out a top-left Point for a window: one from a
 * parent window's bounds, the other from the screen alone, and both read the screen size from the
 * default Toolkit. Three overloads clear a JComboBox and refill it from an array, from a counted
 * prefix of an array, or from a Vector. The rest build lettered axis labels and return a fixed int
 * array picked by window id.
 */
package com.peltetro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComboBox;

/**
  * Helper functions that are used in the gui.
 * 
 */

public class GuiUtilities {

	// populate the screen id here:
	public final static short SCREEN_ID_ILOOP = 1;
	public final static short SCREEN_ID_SERVO_MOTOR  = 2;
	public final static short SCREEN_ID_SCOPE_GAINS = 3;

	public static String PROGRAM_TITLE = "Control Program";

	 // Centers the child on the parent, keeping it within the screen
	  public static Point getCenterofParentScreen(Dimension parentDimension, Dimension childDimension,
	  Point parentLocation)
	  
	{  int childWidth = (int)childDimension.getWidth();
	   int childHeight = (int)childDimension.getHeight();
	   int childCenterX = childWidth / 2;
	   int childCenterY = childHeight / 2;
           // A parent's center is its location plus half its size, so a parent at (100, 100) sized
           // 800x600 has its center at (500, 400).
           int parentCenterX = (int)(parentLocation.getX() + parentDimension.getWidth()/2.0);
           int parentCenterY = (int)(parentLocation.getY() + parentDimension.getHeight()/2.0);
	   Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	   int screenWidth = (int)screenSize.getWidth();	   
	   int screenHeight = (int)screenSize.getHeight();

           int x, y; 	   
	   // The first matching test decides x. A center off the left edge puts the child at 0, and a
	   // center past the right edge puts the child's right edge on the screen edge. Otherwise the
	   // child is centered, unless that would cross an edge, in which case it is pushed back
	   // inside. Example with a 1920-wide screen and a 200-wide child: center 500 gives 400,
	   // center 1850 gives 1720 because 1950 > 1920, and center 50 gives 0.
	   if(parentCenterX < 0)
	       x = 0;
	   else if(parentCenterX > screenWidth)
	       x = (int)(screenSize.getWidth() - childDimension.getWidth());
	   else if(parentCenterX + childCenterX > screenWidth)
	      x = screenWidth - childWidth; 
	   else if(parentCenterX - childCenterX < 0)
	      x = 0;
           else
	      x =  parentCenterX - childCenterX;
	   
	   // Y runs the same tests in the same order against the screen height, so center 400 with a
	   // 100-high child gives 350.
	   if(parentCenterY < 0)
	      y = 0; 
	   else if(parentCenterY > screenSize.getHeight())
	      y = (int)(screenSize.getHeight() - childDimension.getHeight());
	   else if(parentCenterY + childCenterY > screenHeight)
	      y = screenHeight - childHeight; 
	   else if(parentCenterY - childCenterY < 0)
	      y = 0;
           else
	      y =  parentCenterY - childCenterY;
	   
	    Point point = new Point(x,y);

	   return point;
	   		
	}	
	
	public static Point getCenterOfScreen(Dimension window) 
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The clamp writes into the caller's Dimension, so its width and height are changed when
		// they exceed the screen.
		if (window.height > screenSize.height) 
			window.height = screenSize.height;
		if (window.width > screenSize.width) 
			window.width = screenSize.width;
		
		// A 1920x1080 screen and an 800x600 window give (560, 240).
		return new Point((screenSize.width - window.width) / 2, (screenSize.height - window.height) / 2);	
	}	
	
	
	public static void setupComboBox(JComboBox comboBox, String [] comboBoxArray)
	{
		// Old items are removed first, so the box ends up with exactly the array's strings, in
		// array order.
		comboBox.removeAllItems();
		for(int i = 0; i < comboBoxArray.length; i++)
			comboBox.addItem(comboBoxArray[i]);
	
	}

	public static void setupComboBox(JComboBox comboBox, String [] comboBoxArray, int count)
	{
		comboBox.removeAllItems();
		// count must not exceed the array length, or the array read throws
		// ArrayIndexOutOfBoundsException; a count of zero or less leaves the box empty.
		for(int i = 0; i < count; i++)
			comboBox.addItem(comboBoxArray[i]);
	
	}
	public static int[] getGridInsets(int windowID)
	{
	   // Each call builds a new array, and the length differs by id, so callers must read the
	   // length rather than assume one. Ids outside 1 to 10 take the default, which holds the same
	   // three values as case 1.
	   switch(windowID)
	    {
		case 1:				
		   return new int[] {20268141, 35307501, 22791213};
			
		case 2:				
		   return new int[] {20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 37173546,
				   104325933, 121837581, 112827021, 117267378, 92486826, 152127693, 169234218, 117267378,
				   152127693, 152127693, 100260306};		
		   
		case 3:				
		   return new int[] {117267378, 181414098, 181414098, 157678386, 11404266, 4937421, 4937421, 200902413,
				   200902413, 200902413, 4532778, 96314733, 152127693, 157678386, 136352466, 104325933, 214739853,
				   96314733, 152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781, 4532778,
				   96314733, 152127693, 141467373};
		case 4:				
		   return new int[] {117267378, 181414098, 181414098, 157678386, 11404266, 4937421, 4937421, 200902413,
				   200902413, 200902413, 4532778, 96314733, 152127693, 157678386, 136352466, 104325933, 214739853,
				   96314733, 152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781, 4532778,
				   96314733, 152127693, 141467373, 4937421, 35307501, 152127693, 181414098, 121837581, 152127693,
				   146724906, 4937421, 21501906, 152127693, 200902413, 146724906, 136352466, 152127693, 88774221,
				   100260306, 175244781, 4937421, 121837581, 146724906, 100260306, 104325933, 207734706, 4532778,
				   117267378, 181414098, 141467373, 136352466};		
		case 5:				
		   return new int[] {21501906, 152127693, 96314733, 71859666, 20268141, 35307501, 22791213, 81685581,
				   52388781, 175244781, 104325933, 169234218, 81685581, 25543053, 187744941, 121837581, 100260306,
				   104325933, 4532778, 157678386, 100260306, 108514026};
		case 6:				
		   return new int[] {20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 20268141,
				   152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781};
		case 7:				
		   return new int[] {20268141, 35307501, 22791213, 1075506, 27008946, 104325933, 136352466, 157678386};
		case 8:				
		   return new int[] {20268141, 11404266, 71859666, 41126706, 169234218, 152127693, 112827021, 169234218,
				   88774221, 141467373, 1075506, 24137706, 121837581, 136352466, 104325933, 175244781, 71859666,
				   20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 35307501, 152127693,
				   181414098, 121837581, 152127693, 146724906, 71859666, 20268141, 35307501, 22791213, 1075506,
				   6315306};	
		
		case 9:				
		   return new int[] {20268141, 54893418, 35307501};
		
		case 10:				
		   return new int[] {21501906, 152127693, 96314733, 71859666, 121837581, 146724906, 100260306, 104325933,
				   207734706, 104325933, 169234218, 81685581, 187744941, 175244781, 104325933, 169234218, 81685581,
				   112827021, 187744941, 121837581, 100260306, 104325933, 4532778, 157678386, 100260306, 108514026};	
		default:				
		   return new int[] {20268141, 35307501, 22791213};
		
	    }
	}

	public static void setupComboBox(JComboBox comboBox, Vector comboBoxItems)
	{
		comboBox.removeAllItems();
		for(int i = 0; i < comboBoxItems.size(); i++)
			comboBox.addItem(comboBoxItems.get(i));
	
	}
	
	public static String getAxisString(int axisNum)
	{
		// Adding the number to the code of 'A' gives "Axis A" for 0 and "Axis C" for 2; only 0 to
		// 25 map to letters.
		return String.format("Axis %s", (char)(65 + axisNum));
	}
	
	public static String [] getAxisStrings(int axisCount)
	{
		// A negative count throws NegativeArraySizeException here, and zero gives an empty array.
		String [] axisStrings = new String[axisCount];
		
		for(int i = 0; i < axisCount; i++)
			axisStrings[i] = getAxisString(i);
		
		return axisStrings;
		
	}
	
}
