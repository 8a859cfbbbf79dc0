package com.peltetro.cme2;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

class myLineBode extends Line2D.Double {
	
   myLineBode(Point2D.Double p1, Point2D.Double p2) {
		super(p1,p2);
	}
   
   /**
    * Moves the ends of this segment in place so both lie on or inside rect. Returns false, leaving
    * it unchanged, when the segment misses rect, and true otherwise.
    */
   boolean clip(Rectangle2D.Double rect) 
   {
	  
   	// the math below assumes the line intersects the rectangle, but
   	// we need to make sure.
   	if (rect.contains(x1,y1)&&rect.contains(x2,y2)) return true; //both are in
   	if (!intersects(rect)) return false;  // the line misses the rectangle

   	// the end points outside the rectangle are moved onto its edges

   	double m = (y2-y1)/(x2-x1); // the slope of the line
   	double b = y1 - m*x1;       // the line is y=mx+b

   	double mi = 1/m;			// the change in x for a unit increase in y
   	// it is 0.0 for a vertical line, where m is infinite

   	boolean p1ok = rect.contains(x1,y1);
   	boolean p2ok = rect.contains(x2,y2);

   	// The x bounds are checked first and the y bounds second, on the already moved point, so an
   	// end beyond a corner can be moved twice.
   	if(!p1ok) 
   	{
   		if (x1<rect.x) 
   		{
   			x1=rect.x;
   			y1=x1*m+b;
   		}
   		if (x1>rect.x+rect.width) 
   		{
   			x1 = rect.x+rect.width;
   			y1 = x1*m+b;
   		}
   		if (y1<rect.y) 
   		{
   			x1+=(rect.y-y1)*mi;
   			y1=rect.y;
   		}
   		if (y1>rect.y+rect.height) 
   		{
   			x1+=(rect.y+rect.height-y1)*mi;
   			y1=rect.y+rect.height;
   		}

   	}

   	if(!p2ok) 
   	{
   		if (x2<rect.x) 
   		{
   			x2=rect.x;
   			y2=x2*m+b;
   		}
   		if (x2>rect.x+rect.width) 
   		{
   			x2 = rect.x+rect.width;
   			y2 = x2*m+b;
   		}
   		if (y2<rect.y) 
   		{
   			x2+=(rect.y-y2)*mi;
   			y2=rect.y;
   		}
   		if (y2>rect.y+rect.height) 
   		{
   			x2+=(rect.y+rect.height-y2)*mi;
   			y2=rect.y+rect.height;
   		}

   	}


   	return true;
   }
   
   public String toString() 
   {
   return new String("line ("+this.x1+","+this.y1+") to ("+x2+","+y2+")");
   }

}
