package com.peltetro.cme2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * class to draw a line with a specified arrow on the end
 */

public class ArrowLine extends Line2D.Float{
  
  /**
   * The constructor sets paint and stroke on this context, so they stay set on it after drawing.
   */
  private Graphics2D m_g2;
  private Rectangle m_rectangle  = new Rectangle();
  private Color m_color;
  private int m_arrowSize;
  private float m_lineWidth;
  /**
   * These are instance constants and are matched against the orientation argument in draw.
   */
  public final int LEFT_ARROW = 0;
  public final int RIGHT_ARROW = 1;
  public final int TOP_ARROW = 2;
  public final int BOTTOM_ARROW = 3;
  
  /**
   * construct a line with an arrow
   * @param g        Graphics context
   * @param c        color for the line and the filled in arrows
   * @param b        BasicStroke (allows width and style of line to be specified)
   */
  public ArrowLine(Graphics g, Color c, BasicStroke b){
    m_g2 = (Graphics2D)g;
    m_color = c;
    m_g2.setPaint(m_color);
    m_lineWidth = b.getLineWidth(); 
    m_g2.setStroke(b);
    // The arrow half-width is the truncated line width plus 3, so a width of 2.5 gives 5.
    m_arrowSize = (int)b.getLineWidth() + 3;
  }
  
  /**
   * draw the arrow
   * orientation specifies the direction that
   * the arrow is pointing 
   * @param x1          starting x coordinate point
   * @param y1          starting y coordinate point
   * @param x2          ending x coordinate point
   * @param y2          ending y coordinate point
   * @param orientation orientation of arrow (0 is facing left, 1 is facing right, 2 facing up, 3 facing down) 
   */ 
  public void draw(int x1, int y1, int x2, int y2, int orientation){
      
        
    /*
     * save the actual line endpoints since the endpoints of the line
     * must be altered to account for the size of the arrow - otherwise the 
     * line pokes through the arrow so the base of the arrow is transparent
     * lineStartX,lineStartY = start of the line
     * lineEndX,lineEndY = end of the line
     */  
    float lineStartX = x1;
    float lineEndX   = x2;
    float lineStartY = y1;
    float lineEndY   = y2;
    
    int[] xPoints = new int[3];
    int[] yPoints = new int[3];
    
    xPoints[0]    = x2;
    yPoints[0]    = y2;
     
    switch(orientation){
      case LEFT_ARROW:
        // The line end is pulled back to the arrow base so the line does not show through the
        // triangle. The start is moved out by half the width, with the cast applied before
        // division, so 3.9 gives 1. With width 4, arrowSize is 7, the start is x1-2 and the end is
        // x2+7.
        xPoints[1] = x2 + m_arrowSize;
        xPoints[2] = x2 + m_arrowSize;
            
        yPoints[1] = y2 + m_arrowSize;
        yPoints[2] = y2 - m_arrowSize;
            
        lineEndX   = x2 + m_arrowSize;
        lineStartX = x1 - (int)m_lineWidth/2 ;
        
        lineStartY = y1;
        lineEndY   = y2;
      break;
      case RIGHT_ARROW:
        xPoints[1] = x2 - m_arrowSize;
        xPoints[2] = x2 - m_arrowSize;
            
        yPoints[1] = yPoints[0] + m_arrowSize;
        yPoints[2] = yPoints[0] - m_arrowSize;
        
        lineEndX   = x2 - m_arrowSize;
        lineStartX = x1 + (int)m_lineWidth/2;
        lineStartY = y1;
        lineEndY   = y2;
      break;
      case TOP_ARROW:
        xPoints[1] = xPoints[0] + m_arrowSize;
        xPoints[2] = xPoints[0] - m_arrowSize;
            
        yPoints[1] = y2 + m_arrowSize;
        yPoints[2] = y2 + m_arrowSize;
        
        lineStartX = x1;
        lineEndX   = x2;
        lineStartY = y1 - (int)m_lineWidth/2;
        lineEndY   = y2 + m_arrowSize; 
      break;
      case BOTTOM_ARROW:
        xPoints[1] = x2 + m_arrowSize;
        xPoints[2] = x2 - m_arrowSize;
            
        yPoints[1] = y2 - m_arrowSize;
        yPoints[2] = y2 - m_arrowSize;
        
        lineStartX = x1;
        lineEndX   = x2;
        lineStartY = y1 + (int)m_lineWidth/2;
        lineEndY   = y2 - m_arrowSize;
         
      break;  
    } 
    
    //draw the actual line
    setLine(lineStartX, lineStartY, lineEndX, lineEndY);
    
    m_g2.draw(this); 
    //draw the arrow
    Polygon polygon = new Polygon(xPoints, yPoints, 3);
    m_g2.fill(polygon);
  }
}
