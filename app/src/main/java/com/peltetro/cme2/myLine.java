package com.peltetro.cme2;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

//line that takes a rectangle to clip the line
class myLine extends Line2D.Double
{
    myLine(Point2D.Double p1, Point2D.Double p2)
    {
        super(p1, p2);
    }

    /**
     * Moves the endpoints in place onto the rectangle's edges. Returns false, unchanged, when the
     * line misses the rectangle.
     */
    boolean clip(Rectangle2D.Double rect)
    {
        boolean p1OK = rect.contains(x1, y1);
        boolean p2OK = rect.contains(x2, y2);

        if (p1OK && p2OK)
        {
            //we have to draw this line
            return true;
        }
        if (!intersects(rect))
        {
            return false;
        }

        //find slope and y intersection for this line
        double m = (y2 - y1) / (x2 - x1);
        double b = y1 - m * x1;
        double mi = (x2 - x1) / (y2 - y1);
        double bi = x1 - mi * y1;

        if (!p1OK)
        {
            // Edges are checked left, right, top, bottom. Past a corner, the later y check
            // recomputes x. Example: rect 0..10 by 0..10, line (-5,5)-(5,5): m=0, b=5, so x1
            // becomes 0 and y1 stays 5.
            if (x1 < rect.x)
            {
                //handle off the left
                x1 = rect.x;
                y1 = m * x1 + b;
            }

            if (x1 > (rect.x + rect.width))
            {
                //handle off the right
                x1 = rect.x + rect.width;
                y1 = m * x1 + b;
            }

            if (y1 < rect.y)
            {
                //handle off the top
                y1 = rect.y;
                x1 = mi * y1 + bi;
            }

            if (y1 > (rect.y + rect.height))
            {
                //handle off the bottom
                y1 = rect.y + rect.height;
                x1 = mi * y1 + bi;
            }
        }

        if (!p2OK)
        {
            if (x2 < rect.x)
            {
                //handle off the left
                x2 = rect.x;
                y2 = m * x2 + b;
            }

            if (x2 > (rect.x + rect.width))
            {
                //handle off the right
                x2 = rect.x + rect.width;
                y2 = m * x2 + b;
            }

            if (y2 < rect.y)
            {
                //handle off the top
                y2 = rect.y;
                x2 = mi * y2 + bi;
            }

            if (y2 > (rect.y + rect.height))
            {
                //handle off the bottom
                y2 = rect.y + rect.height;
                x2 = mi * y2 + bi;
            }
        }

        return true;
    }

    public String toString()
    {
        return new String("line (" + x1 + "," + y1 + ") to " + "(" + x2 + "," + y2 + ")");
    }
}
