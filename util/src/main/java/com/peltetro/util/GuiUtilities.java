/*
 * Swing helpers for laying out windows and filling combo boxes, plus fixed per-screen int tables
 * and axis labels. Both window-placement methods read the current screen size from the default
 * Toolkit and return a top-left Point; they do not move any window. The combo-box overloads empty
 * the box before adding, so repeated calls replace the items rather than append to them.
 * getGridInsets picks its table by the SCREEN_ID constants or by bare ids 4 to 10.
 */
package com.peltetro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComboBox;

public class GuiUtilities 
{
	
	/**
	 * These ids select tables in getGridInsets; ids 4 to 10 there have no named constant.
	 */
	public static final short SCREEN_ID_ILOOP = 1;
	public static final short SCREEN_ID_SERVO_MOTOR = 2;
	public static final short SCREEN_ID_SCOPE_GAINS = 3;

	/**
	 * Public and not final, so any code may reassign these shared texts at run time.
	 */
	public static String PROGRAM_TITLE = "Control Program";
	public static String CVM_ACRONYM = "CVM";

	//a utility for getting a position window over another window
	public static Point getCenterofParentScreen(Dimension parentWindowDimension, 
					Dimension childWindowDimension, Point parentWindowPoint)
	{
		// get width and height of child
		int width = (int)childWindowDimension.getWidth();
		int height = (int)childWindowDimension.getHeight();
		
		// Integer halving drops odd pixels, so a 201-wide child has halfWidth 100.
		int halfWidth = width/2;
		int halfHeight = height/2;
				
		int parentWidth = (int)parentWindowDimension.getWidth();
		int parentHeight = (int)parentWindowDimension.getHeight();

		int parentPositionX = (int)parentWindowPoint.getX();
		int parentPositionY = (int)parentWindowPoint.getY();
		
		// Centre of the parent in screen coordinates. Example: a parent at (1700,100) sized
		// 400x300 has its centre at (1900,250).
		int parentCenterX = (int)(parentPositionX + parentWidth/2.0);
		int parentCenterY = (int)(parentPositionY + parentHeight/2.0);

				
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = (int)d.getWidth();
		int screenHeight = (int)d.getHeight();

		// Each axis falls through the checks in order: a centre off the screen pins the child to
		// that edge; a child that would overrun the far edge is pushed back; one that would start
		// before zero is set to zero; otherwise it is centred. Example: on a 1920x1080 screen, a
		// 200x100 child and centre (1900,250) give 1900+100 > 1920, so x = 1720; y = 250-50 = 200.
		int x, y;
		
		//determine the best x screen position
		//check for negative position (screen icons), or over screen width
		if(parentCenterX < 0)
			x = 0;
		else if(parentCenterX > screenWidth)
			x = (int)(d.width - childWindowDimension.getWidth());
		
		//check for new size + size of new screen
		else if((parentCenterX + halfWidth) > screenWidth)
			x = screenWidth - width;
		
		//check for position < 0
		else if((parentCenterX - halfWidth) < 0)
			x = 0;

		else
			x = parentCenterX - halfWidth;
		
		//determine the best y screen position
		//check for negative position (screen icons), or over screen height
		if(parentCenterY < 0)
			y = 0;
		else if(parentCenterY > d.height)
			y = d.height - (int)childWindowDimension.getHeight();
		
		//check for new size + size of new screen
		else if((parentCenterY + halfHeight) > screenHeight)
			y = screenHeight - height;
		
		//check for position < 0
		else if((parentCenterY - halfHeight) < 0)
			y = 0;

		else
			y = parentCenterY - halfHeight;
							
		
		// The result can still be negative when the child is larger than the screen, because
		// screenWidth - width is then below zero.
		return new Point(x,y);
		
	}
	
	//a utility for getting a centered window on the screen
	public static Point getCenterOfScreen(Dimension windowDimension)
	{
		//clamp the window to the screen size
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// The caller's Dimension is changed in place. Example: a 2000x500 window on a 1920x1080
		// screen becomes 1920 wide and gets Point (0,290).
		if(windowDimension.height >  d.height)
			windowDimension.height = d.height;
		
		if(windowDimension.width >  d.width)
			windowDimension.width = d.width;
		
		return new Point((d.width - windowDimension.width) / 2, (d.height - windowDimension.height) / 2);
		
	}
	
	//a utility for programming a combo box
	public static void setupComboBox(JComboBox comboBox, String[] comboBoxArray)
	{
		// Clearing first makes the box hold exactly the array's entries after each call.
		comboBox.removeAllItems();
		
		for(int x = 0; x < comboBoxArray.length; x++)
			comboBox.addItem(comboBoxArray[x]);
	}
	

	//a utility for programming a combo box
	//sizing an array if larger than needed
	public static void setupComboBox(JComboBox comboBox, String[] comboBoxArray, int size)
	{
		comboBox.removeAllItems();
		
		// size must not exceed the array length, or an ArrayIndexOutOfBoundsException is thrown
		// after earlier items were already added; a size of zero or less leaves the box empty.
		for(int x = 0; x < size; x++)
			comboBox.addItem(comboBoxArray[x]);
	}
	
	
	// utility that returns an array of grid bag insets
	public static int[] getGridInsets(int gridId)
	{
		// Returned for any id without a case; its contents match the SCREEN_ID_ILOOP table.
		int[] gridInsets = {20268141, 35307501, 22791213};
	    
	    // Each case builds a new array, so a caller may change the returned array without
	    // affecting later calls; lengths differ per id, so callers must read length.
	    switch (gridId)
	    {
		    case SCREEN_ID_SERVO_MOTOR:
		    {
		    	int pads[] = { 
		    			20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 37173546,
		    			104325933, 121837581, 112827021, 117267378, 92486826, 152127693, 169234218, 117267378,
		    			152127693, 152127693, 100260306
		    	};    
		    	return pads;	    		
		    }

		    case SCREEN_ID_SCOPE_GAINS:
		    {
		    	int pads[] = { 
		    			117267378, 181414098, 181414098, 157678386, 11404266, 4937421, 4937421, 200902413,
		    			200902413, 200902413, 4532778, 96314733, 152127693, 157678386, 136352466, 104325933, 214739853,
		    			96314733, 152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781, 4532778,
		    			96314733, 152127693, 141467373
		    	};    
		    	return pads;	    	    		
		    }
		    
		    
		    case SCREEN_ID_ILOOP:
		    {
		    	int pads[] = { 
		    			20268141, 35307501, 22791213
		    	};    
		    	return pads;	    		
		    }

		    // Ids 4 to 10 are matched by literal value, so they must not clash with a new
		    // SCREEN_ID constant.
		    case 4:
		    {
		    	int pads[] = { 
		    			117267378, 181414098, 181414098, 157678386, 11404266, 4937421, 4937421, 200902413,
		    			200902413, 200902413, 4532778, 96314733, 152127693, 157678386, 136352466, 104325933, 214739853,
		    			96314733, 152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781, 4532778,
		    			96314733, 152127693, 141467373, 4937421, 35307501, 152127693, 181414098, 121837581, 152127693,
		    			146724906, 4937421, 21501906, 152127693, 200902413, 146724906, 136352466, 152127693, 88774221,
		    			100260306, 175244781, 4937421, 121837581, 146724906, 100260306, 104325933, 207734706, 4532778,
		    			117267378, 181414098, 141467373, 136352466
		    	};    
		    	return pads;	    		
		    }

		    case 5:
		    {
		    	int pads[] = { 
		    			21501906, 152127693, 96314733, 71859666, 20268141, 35307501, 22791213, 81685581,
		    			52388781, 175244781, 104325933, 169234218, 81685581, 25543053, 187744941, 121837581, 100260306,
		    			104325933, 4532778, 157678386, 100260306, 108514026
		    	};    
		    	return pads;	    		
		    }

		    case 6:
		    {
		    	int pads[] = { 
		    			20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 20268141,
		    			152127693, 146724906, 181414098, 169234218, 152127693, 136352466, 175244781
		    	};    
		    	return pads;	    		
		    }

		    case 7:
		    {
		    	int pads[] = { 
		    			20268141, 35307501, 22791213, 1075506, 27008946, 104325933, 136352466, 157678386
		    	};    
		    	return pads;	    		
		    }

		    case 8:
		    {
		    	int pads[] = { 
		    			20268141, 11404266, 71859666, 41126706, 169234218, 152127693, 112827021, 169234218,
		    			88774221, 141467373, 1075506, 24137706, 121837581, 136352466, 104325933, 175244781, 71859666,
		    			20268141, 152127693, 157678386, 136352466, 104325933, 214739853, 1075506, 35307501, 152127693,
		    			181414098, 121837581, 152127693, 146724906, 71859666, 20268141, 35307501, 22791213, 1075506,
		    			6315306
		    	};    
		    	return pads;	    		
		    }

		    case 9:
		    {
		    	int pads[] = { 
		    			20268141, 54893418, 35307501
		    	};    
		    	return pads;	    		
		    }

		    case 10:
		    {
		    	int pads[] = { 
		    			21501906, 152127693, 96314733, 71859666, 121837581, 146724906, 100260306, 104325933,
		    			207734706, 104325933, 169234218, 81685581, 187744941, 175244781, 104325933, 169234218, 81685581,
		    			112827021, 187744941, 121837581, 100260306, 104325933, 4532778, 157678386, 100260306, 108514026
		    	};    
		    	return pads;	    		
		    }
		    

	    }
	    
	    // Reached only when no case matched, e.g. for 0 or any negative id.
	    return gridInsets;
	}
	

	//a utility for programming a combo box
	public static void setupComboBox(JComboBox comboBox, Vector comboBoxItems)
	{
		// Items are added as the Vector holds them, so the box shows each element's toString text.
		comboBox.removeAllItems();
		
		for(int x = 0; x < comboBoxItems.size(); x++)
			comboBox.addItem(comboBoxItems.get(x));
	}
	
	public static String getAxisString(int axisNum)
	{
		// 65 is 'A', so 0 gives "Axis A" and 1 gives "Axis B"; 26 continues past 'Z' to "Axis [".
		return String.format("Axis %s", (char)(65 + axisNum));
	}
	
	public static String [] getAxisStrings(int axisCount)
	{
		// A negative axisCount throws NegativeArraySizeException.
		String [] axisStrings = new String[axisCount];
		
		// An axisCount of zero gives an empty array.
		for(int i = 0; i < axisCount; i++)
			axisStrings[i] = getAxisString(i);
		
		return axisStrings;
		
	}
	
}
