/*
 * Draws x/y data series in a Swing panel with a base-10 logarithmic x axis, a linear y axis, axis
 * panels on all four sides, two draggable vertical cursors and optional dashed horizontal
 * reference lines. Series passed to add go into datList, and their axes into xList and yList.
 * zoomOut recomputes the axis ranges from the data, and refreshPlot drops the data panel's cached
 * image and repaints. Each paint of the outer panel first lays out the axis panels and the data
 * panel; the data panel then redraws its buffered traces and overlays the cursors and reference
 * lines. Cursor moves and analysis requests reach Observers through dataNotifier as DataEventBode
 * objects, while zooms are reported to registered Plot2DListenerBode instances.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

public class Plot2Dbode extends JPanel
{
 /**
  * Observable that carries DataEventBode objects; its notifyObservers override sets the changed
  * flag first, so every call reaches the observers.
  */
 public DataNotifierBode dataNotifier = new DataNotifierBode();
 /**
  * Copy-on-write list: add and remove replace it with a modified clone, so a fire method that
  * holds the old reference keeps iterating an unchanged vector.
  */
 private transient Vector plot2DListeners;

 private final float TRACE_STROKE_SIZE = 2.0f;
 private final float CURSOR_STROKE_SIZE = 1.7f;

 protected OptionMenuBode option = new OptionMenuBode();
 protected ArrayList datList = new ArrayList();
 protected AxisListBode xList = new AxisListBode(), yList = new AxisListBode();
 protected DataPanelBode dataPanel = new DataPanelBode();
 protected YAxisPanelBode yLeft = new YAxisPanelBode(yList, true);
 protected YAxisPanelBode yRight = new YAxisPanelBode(yList, false);
 protected XAxisPanelBode xBottom = new XAxisPanelBode(xList, true);
 protected XAxisPanelBode xTop = new XAxisPanelBode(xList, false);
 /**
  * While holdRepaint is true, refreshPlot only sets repaintDue; setHoldRepaint(false) then
  * performs the deferred refresh.
  */
 protected boolean holdRepaint = false;
 protected boolean repaintDue = false;
 /**
  * When false, YAxisPanelBode.rescale returns at once, so y ticks and y scaling stay as last
  * computed.
  */
 protected boolean autoScaleEnabled;
 protected boolean cursorsEnabled;
 protected boolean show3dbpoint; // indicates that -3db line is to be shown
 protected boolean show0dBpoint; // indicates that 0db line is to be shown
 protected boolean show180point; // indicates that -180 deg. line is to be shown

 /**
  * Both entries stay null until setDefaultCursorLoc runs; the code checks cursors[0] alone to
  * decide whether cursors exist.
  */
 protected ScopeCursorBode[] cursors = new ScopeCursorBode[2];
 /**
  * Index of the cursor chosen by checkCursorActive; mouseDragged moves this one and the
  * one-argument fireCursorEvent reports it.
  */
 protected int activeCursor;
 /**
  * True from a press on a cursor until the matching release; mouseClicked checks it so that ending
  * a drag does not zoom out.
  */
 protected boolean cursorSelected;

 /**
  * Used as indexes into cursors and as the cursor id in cursor events.
  */
 public static int LEFT_CURSOR = 0;
 public static int RIGHT_CURSOR = 1;

 /**
  * Set by zoom when cursors are shown; the next data panel paint then checks that both cursors
  * still lie inside the panel.
  */
 protected boolean cursorZoomEventPending;

 /**
  * Pixel positions of the points in the series drawn last by drawAnalogData, which rebuilds this
  * array for each series in turn; cursor x positions are mapped to data indexes through it.
  */
 private Point2D.Double[] dataPoints;
 private boolean drawInProgress;
 /**
  * Set by add so that cursor events are fired from the next data panel paint, after dataPoints has
  * been rebuilt for the new data.
  */
 private boolean cursorEventPending;
 
 public static final int EVENT_TYPE_CURSOR = 0;
 public static final int EVENT_TYPE_ANALYZE = 1;

 public Plot2Dbode()
 {
  // Null layout with double buffering; the children get explicit bounds in paintComponent instead
  // of from a layout manager.
  super(null, true);
  autoScaleEnabled = true;
  add(dataPanel);
  add(yLeft);
  add(yRight);
  add(xBottom);
  add(xTop);
  
 }
 public void showCursors(boolean enabled)
 {
  cursorsEnabled = enabled;
  // The if governs only the next statement: fireDataEvents and repaint run on every call. Default
  // cursor places are taken from the data panel's width, so they are set only once the panel has a
  // size.
  if(enabled && dataPanel.getWidth() != 0 && cursors[0] == null)
    setDefaultCursorLoc();
    fireDataEvents();
    repaint();
 }
 
 /**
  * Only repaint, not refreshPlot: the reference lines are drawn over the cached image on every
  * paint, so the buffer can be kept.
  */
 public void show3dbpoint(boolean b){
	 show3dbpoint = b;
	 repaint();
 }
 
 public void show0dBpoint(boolean b){
	 show0dBpoint = b;
	 repaint();
 }
 
 public void show180point(boolean b){
	 show180point = b;
	 repaint();
 }
 
 /**
  * When cursors exist, sends one cursor event per cursor with the data index under it, then an
  * analyze event whose index and cursor id are both 0.
  */
 public void fireDataEvents()
 {  
  if(cursors[0] != null)
  {   
   dataPanel.fireCursorEvent(cursors[LEFT_CURSOR].getX(), LEFT_CURSOR);
   dataPanel.fireCursorEvent(cursors[RIGHT_CURSOR].getX(), RIGHT_CURSOR);
  }  
  dataNotifier.notifyObservers(new DataEventBode(0,0,EVENT_TYPE_ANALYZE));
 }
 
 /**
  * Puts the cursors at one third and two thirds of the data panel width, each spanning its full
  * height; for a width of 600 they land at x 200 and 400.
  */
 public void setDefaultCursorLoc()
 {
  cursors[LEFT_CURSOR] = new ScopeCursorBode(dataPanel.getWidth()/3, dataPanel.getHeight());
  cursors[RIGHT_CURSOR] = new ScopeCursorBode((dataPanel.getWidth()/3)*2, dataPanel.getHeight());
 }
 public void setAutoScaleEnabled(boolean enabled)
 {
  autoScaleEnabled = enabled;
 }

 /**
  * Returns the index i where the cursor x lies in [dataPoints[i].x, dataPoints[i+1].x), comparing
  * truncated ints; with points at 0, 10, 20 and a cursor at 15 the result is 1. A cursor left of
  * the first point or at or past the last returns 0. The cursors and dataPoints must already
  * exist.
  */
 public int getCrusorLocation(int id)
 {
  int xLoc = 0;
  
  if(id == LEFT_CURSOR)
   xLoc = cursors[LEFT_CURSOR].getX();   
  else 
   xLoc = cursors[RIGHT_CURSOR].getX();
  
  // Spins until drawAnalogData clears drawInProgress.
  while(drawInProgress == true)
  { /*block */
  }
  
  for(int i=0;i<dataPoints.length-1;i++)
  {
   if(xLoc >= (int)(dataPoints[i].x) && xLoc < (int)(dataPoints[i+1].x))
    return i;
  }
  return 0;
 }

 /**
  * Swing can call this override from the JPanel constructor, before the field initializers have
  * run, so each child may still be null here; the same holds for setFont.
  */
 public void setBackground(Color bg)
 {
  super.setBackground(bg);
  if(xTop != null)
   xTop.setBackground(bg);
  if(xBottom != null)
   xBottom.setBackground(bg);
  if(yLeft != null)
   yLeft.setBackground(bg);
  if(yRight != null)
   yRight.setBackground(bg);
  if(dataPanel != null)
   dataPanel.setBackground(bg);
 }

 public void setFont(Font f)
 {
  super.setFont(f);
  if(xTop != null)
   xTop.setFont(f);
  if(xBottom != null)
   xBottom.setFont(f);
  if(yLeft != null)
   yLeft.setFont(f);
  if(yRight != null)
   yRight.setFont(f);
  if(dataPanel != null)
   dataPanel.setFont(f);
 }

 public DataPanelBode getDataPanel()
 {
  return dataPanel;
 }

 /**
  * Empties the data and both axis lists and then refreshes; with datList empty, paintComponent
  * returns before laying out the children.
  */
 public synchronized void clear()
 {
  datList.clear();
  xList.clear();
  yList.clear();
  refreshPlot();
 }
 
 /**
  * Also turns off the cursors and all three reference lines; the cursor objects and their
  * positions stay in the cursors array.
  */
 public synchronized void clearAll()
 {
  cursorsEnabled = false;
  show3dbpoint = false;
  show0dBpoint = false;
  show180point = false;
  clear();
 }

 /**
  * Paints in the same order as JComponent.paint, but while holding the panel's lock, so the
  * synchronized add, zoom and clear methods cannot change data or axes halfway through a paint.
  */
 public synchronized void paint(Graphics g)
 {
  paintComponent(g);
  paintBorder(g);
  paintChildren(g);
 }

 /**
  * Lays out the children on every paint: axis sizes depend on the current tick labels, which
  * depend on the space available, so the y axes are sized first and the x axes then use the width
  * left over.
  */
 public void paintComponent(Graphics graphics)
 {
  Graphics2D g = (Graphics2D)graphics;
  super.paintComponent(g);
  if(datList.isEmpty())
   return;
  // Top and bottom axis heights are raised to half a font height so the topmost and bottommost y
  // tick labels, which are centered on their ticks, fit.
  int xth = xTop.getFixedSize();
  int xbh = xBottom.getFixedSize(); 
  int ym = yLeft.getRequiredMargin(); // half the font height, so y-axis tick labels won't get cropped
  if(xth < ym)
   xth = ym;
  if(xbh < ym)
   xbh = ym;
  // Height left for the y axes and the data panel; for example 400 minus 30 and 30 gives 340.
  int yh = getHeight() - xth - xbh;
  yRight.rescale(yh);
  yLeft.rescale(yh);
  // Called through yLeft only: AxisPanelBode.adjustTicks works on every axis in the shared map, so
  // the right side gets the same tick count.
  yLeft.adjustTicks(yh);
  
  int ylw = yLeft.getFixedSize();
  int yrw = yRight.getFixedSize();
  int xw = getWidth() - ylw - yrw;
  xTop.rescale(xw);
  xBottom.rescale(xw);
  int xm = xTop.getRequiredMargin(); // extra x-axis at end of each tick...
  // set margins so x-axis tick labels won't get cropped
  if(ylw < xm)
   ylw = xm;
  if(yrw < xm)
   yrw = xm;
  yLeft.setBounds(0, xth, ylw, yh);
  yRight.setBounds(getWidth()-yrw, xth, yrw, yh);
  // The side widths may have just been raised to the x label margin, so the x width is recomputed
  // and the x axes rescaled again below.
  xw = getWidth() - ylw - yrw;
  xBottom.setBounds(ylw, yh+xth, xw, xbh);
  xTop.setBounds(ylw, 0, xw, xth);
  xTop.rescale(xw);
  xBottom.rescale(xw);
  xBottom.adjustTicks(xw);
  dataPanel.setBounds(ylw, xth, xw, yh);
 }

 /**
  * Registers each series and its two axes. cursorEventPending makes the next data panel paint
  * report the cursor indexes for the new data, and zoomOut fits the axes to the data and repaints.
  */
 public synchronized void add(DataBode[] d)
 {
  for(int i = 0; i < d.length; ++i)
  {
   datList.add(d[i]);
   xList.add(d[i].getXAxis());
   yList.add(d[i].getYAxis());
  }
  cursorEventPending = true;
  zoomOut();
 }

 public synchronized void refreshPlot()
 {
  // Clears repaintDue on every refresh that is not held and sets it on every held one.
  repaintDue = holdRepaint;
  if(holdRepaint)
   return;
  // Dropping the buffer makes the data panel redraw the grid, border and traces from the current
  // data instead of reusing the old image.
  dataPanel.killBuff();
  this.repaint();
 }

 public synchronized void setHoldRepaint(boolean hold)
 {
  holdRepaint = hold;
  if(!hold && repaintDue)
   refreshPlot();
 }

 /**
  * Listeners hear the zoom out before the ranges change. Each axis range is first emptied, then
  * widened to the min and max of every series; because series share the static DataBode axes by
  * default, all of them extend the same pair.
  */
 public synchronized void zoomOut()
 {
  fireZoomOutEvent();
  xList.resetRange();
  yList.resetRange();
  for(int i = 0; i < datList.size(); ++i)
  {
   DataBode data = (DataBode)datList.get(i);
   double[] b = data.xData();
   data.getXAxis().updateRange(Utility.min(b), Utility.max(b));
   b = data.yData();
   data.getYAxis().updateRange(Utility.min(b), Utility.max(b));
  }
  refreshPlot();
 }

 /**
  * Takes two corner points and sets them as the ranges of both axis lists. A zero-width or
  * zero-height box is widened by one unit by changing p2, which is the caller's Point object.
  * hasWidth is taken before that change, so zoom-in listeners are told only when the box really
  * had width.
  */
 public synchronized void zoom(Point p1, Point p2)
 {
  // check if zoom rect is width == 0 or height == 0
  boolean hasWidth = (p1.x != p2.x);
  if(p1.x == p2.x)
   p2.x++;
  if(p1.y == p2.y)
   p2.y++;
  xList.setRange(p1.x, p2.x);
  yList.setRange(p1.y, p2.y);
  if(hasWidth)
   fireZoomInEvent(xList);
  // Makes the next data panel paint move the cursors back to default places if the zoom left
  // either one outside the panel.
  if (cursorsEnabled)
  cursorZoomEventPending=true;
  refreshPlot();
 }

 // Panels which show the data, and respond to mouse control
 public class DataPanelBode extends JPanel implements MouseListener, MouseMotionListener,
  ComponentListener
 {
  protected Point mousePress; // Location of mouse when pressed
  protected Point mousePosition; // Location of mouse during drag
  /**
   * Cached picture of background, grid, border and traces; null means it must be rebuilt, which
   * killBuff and componentResized bring about.
   */
  protected BufferedImage imageBuffer; // BufferedImage for faster repaint
  /**
   * Starts as the foreground color at construction; setGridColor changes only later rebuilds of
   * the image.
   */
  protected Color gridColor;


  DataPanelBode()
  {
   super(null);
   addMouseListener(this);
   addMouseMotionListener(this);
   addComponentListener(this);
   gridColor = getForeground();
  }
  public void setGridColor(Color clr)
  {
   gridColor = clr;
  }
  
  /**
   * Two layers: the cached image is rebuilt only when it is null, and the reference lines, cursors
   * and drag box are drawn over it on every paint. Pending events are fired last, after any
   * rebuild has refreshed dataPoints.
   */
  public void paintComponent(Graphics graphics)
  {
	  
	  
   if(imageBuffer == null)
   {
    imageBuffer = (BufferedImage)createImage(getWidth(), getHeight());
    Graphics2D g = imageBuffer.createGraphics();
    super.paintComponent(g);
    if(option.showGrid() && datList.size() > 0)
    {
     // The loop leaves data at the last series, so the grid follows the axes of the last series in
     // datList.
     DataBode data = (DataBode)datList.get(0);
     for(int i = 0; i < datList.size(); ++i)
     { 
      data = (DataBode)datList.get(i);
     }
     g.setColor(gridColor);
     // getTickPos also stores actualDecadeCount and the decade labels on the axis; drawAnalogData
     // reads actualDecadeCount, and only getTickPos sets it, here or in XAxisPanelBode's paint.
     int[] ticks = data.getXAxis().getTickPos(dataPanel.getWidth());
     for(int i = 0; i < ticks.length; ++i)
      g.drawLine(ticks[i], 0, ticks[i], getHeight());
     ticks = data.getYAxis().getYTickPos();
     for(int i = 0; i < ticks.length; ++i)
      g.drawLine(0, ticks[i], getWidth(), ticks[i]);
    }
    g.setColor(getForeground());
    g.drawRect(0, 0, getWidth()-1, getHeight()-1);
    // Set after the grid and border, so anti-aliasing applies only to the traces.
    if(option.antiAlias())
     g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
     RenderingHints.VALUE_ANTIALIAS_ON);
    for(int i = 0; i < datList.size(); ++i)
    {
     DataBode data = (DataBode)datList.get(i);
     drawAnalogData(data, g);
    }
   }
   Graphics2D g = (Graphics2D)graphics;
   g.drawImage(imageBuffer, 0, 0, getBackground(), null);
   showDataLines(datList, g);
   if(cursorsEnabled)
   {  
    // Creates the cursors if they were switched on before the panel had a size.
    if(cursors[0] == null)
     setDefaultCursorLoc();
    g.setColor(Color.RED);
    g.setStroke(new BasicStroke(CURSOR_STROKE_SIZE));    
    g.drawLine(cursors[LEFT_CURSOR].getX(), cursors[LEFT_CURSOR].getY1(),
    cursors[LEFT_CURSOR].getX(), cursors[LEFT_CURSOR].getY2());

    g.drawLine(cursors[RIGHT_CURSOR].getX(), cursors[RIGHT_CURSOR].getY1(),
    cursors[RIGHT_CURSOR].getX(), cursors[RIGHT_CURSOR].getY2());    
   }
   
   // Builds the box from the smaller corner and absolute sizes; press (50,80) with position
   // (20,100) gives x 20, y 80, w 30, h 20. XOR mode keeps the box visible on any background.
   if(mousePress != null && mousePosition != null)
   {
    int x = mousePress.x < mousePosition.x ? mousePress.x : mousePosition.x;
    int y = mousePress.y < mousePosition.y ? mousePress.y : mousePosition.y;
    int w = mousePress.x - mousePosition.x;
    int h = mousePress.y - mousePosition.y;
    if(w < 0)
     w *= -1;
    if(h < 0)
     h *= -1;
    g.setXORMode(Color.white);
    g.drawRect(x, y, w, h);
   }   
   
   // Cleared before firing, so each add yields exactly one round of cursor events.
   if(cursorEventPending == true)
   {
    cursorEventPending = false;
    fireDataEvents();
   }
   
   if(cursorZoomEventPending == true)
    checkCursorZoomEvent();    
    
  }
  
  /**
   * isValidCursorLocation accepts a position only for an active cursor, so both are made active
   * while checking. With both active, each passes when it lies inside the panel and the left one
   * is left of the right one. Both are then made inactive again, and fresh index events are sent.
   */
  private void checkCursorZoomEvent()
  {
   cursors[LEFT_CURSOR].setActive(true);
   cursors[RIGHT_CURSOR].setActive(true);

   if(!isValidCursorLocation(cursors[0].getX()) ||
   !isValidCursorLocation(cursors[1].getX()))
   {
    setDefaultCursorLoc();
   }
   cursors[LEFT_CURSOR].setActive(false);
   cursors[RIGHT_CURSOR].setActive(false);
   fireDataEvents();
   cursorZoomEventPending = false;
  }
  
  private void showDataLines(ArrayList dataList, Graphics2D g)
  {
   // The dB lines use the y axis of the first series, and the -180 line uses the second series'
   // axis, so it needs at least two series. Each line has its own dash pattern.
   if(dataList.isEmpty() || (show3dbpoint == false && show0dBpoint == false && show180point == false)) return;
   
   if(show3dbpoint == true){
	   g.setColor(Color.red);
	   float[] dash = {5};
	   drawDashedLine((DataBode)dataList.get(0), g, -3.0, dash);   
   }
   
   if(show0dBpoint == true){
	   g.setColor(Color.red);
	   float[] dash = {20, 10};
	   drawDashedLine((DataBode)dataList.get(0), g, 0.0, dash);   
   }
   
   if(show180point == true && dataList.size() > 1){
	   g.setColor(Color.red);
	   float[] dash = {12, 20};
	   drawDashedLine((DataBode)dataList.get(1), g, -180.0, dash);   
	   }   
   
   // drawDashedLine leaves its dashed stroke set, so a plain one-pixel stroke is restored for the
   // cursors and the drag box.
   g.setStroke(new BasicStroke(1.0f));
  }

  /**
   * Draws a horizontal line across the full panel width at the pixel height yAxis.scale(d). It
   * uses the trace width and the cap, join and miter of the current stroke, which must be a
   * BasicStroke. The y data is looked at only to skip a series that has none.
   */
  private void drawDashedLine(DataBode data, Graphics2D g, double d, float[] dash) {
	   BasicStroke stroke = (BasicStroke) g.getStroke();
	  g.setStroke(new BasicStroke(TRACE_STROKE_SIZE, stroke.getEndCap(),  
			  				stroke.getLineJoin(), stroke.getMiterLimit(), dash, 0.0f));
	  Rectangle2D.Double window = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
	  double[] y = data.yData();
	  if(y == null) return;
	  AxisBode yAxis = data.getYAxis();		
	  Point2D.Double[] newPoint = new Point2D.Double[1];
	  Point2D.Double oldPoint = new Point2D.Double(0.0, yAxis.scale(d)); // xPt = 0
	  newPoint[0] = new Point2D.Double(window.getMaxX(), yAxis.scale(d));
	  myLineBode line = new myLineBode(oldPoint, newPoint[0]);
	  g.draw(line);
	}
		
  /**
   * Maps x logarithmically from the series' first point: pixel = (log10(x[i]) - log10(x[0])) *
   * pixelCount, where pixelCount = (width-10)/actualDecadeCount, truncated. With width 610 and 3
   * decades pixelCount is 200, so x 100 with x[0] = 10 lands at 200. y goes through yAxis.scale.
   * Only the first min(x.length, y.length) points are used.
   */
  private void drawAnalogData(DataBode data, Graphics2D g)
  {
   g.setStroke(new BasicStroke(TRACE_STROKE_SIZE));
   Rectangle2D.Double window = new Rectangle2D.Double(0, 0, getWidth(),getHeight());
   double[] x = data.xData(), y = data.yData();
   if(x == null || y == null)
    return;										
   int i ,l = 0;
   l = x.length < y.length ? x.length : y.length;
   if(l < 1)
    return;
   g.setColor(data.getColor());
   AxisBode xAxis = data.getXAxis(), yAxis = data.getYAxis();
   myLineBode line;
   drawInProgress = true;
   dataPoints = new Point2D.Double[l];
   double xPt = 0;
   // The first segment starts where the first point ends up, so the first line drawn has zero
   // length.
   Point2D.Double old = new Point2D.Double(xPt, yAxis.scale(y[0]));
   double startLoc = Math.log10(x[0]);
   int pixelCount = (int) ((getWidth()-10)/xAxis.actualDecadeCount);
   for(i = 0; i < l; ++i)
   {  
    xPt = (int) ((Math.log10(x[i])-startLoc)*pixelCount);
    dataPoints[i] = new Point2D.Double(xPt, yAxis.scale(y[i]));
    line = new myLineBode(old, dataPoints[i]);     
    old = dataPoints[i];
    // Segments are drawn only when the style includes lines and clip against the panel rectangle
    // returns true.
    if(option.showLines() && line.clip(window))
     g.draw(line);
    drawInProgress = false;
    // Draws a five-pixel plus centered on the rounded point, only for points inside the panel.
    if(option.showPlus() && window.contains(dataPoints[i]))
    {
     int X = (int)Math.round(dataPoints[i].x);
     int Y = (int)Math.round(dataPoints[i].y);
     g.drawLine(X-2, Y, X+2, Y);
     g.drawLine(X, Y-2, X, Y+2);
    }
   }
  }

  public void killBuff()
  {
   imageBuffer = null;
  }

  /**
   * A left click zooms out and a right click opens the style menu at the click point.
   */
  public void mouseClicked(MouseEvent e)
  {
   if((e.getModifiers()&InputEvent.BUTTON1_MASK) != 0)
   {
    // A left click that ends a cursor drag, or lands on a shown cursor, must not zoom out.
    if(cursorSelected || (cursorsEnabled && cursors[0] != null && (cursors[LEFT_CURSOR].isInArea(e.getX())
     || cursors[RIGHT_CURSOR].isInArea(e.getX()))))
     return;
    zoomOut();
   }
   else if((e.getModifiers()&InputEvent.BUTTON3_MASK) != 0)
   {
    option.show(this, e.getX(), e.getY());
   }
  }
  
  /**
   * A left press within two pixels of a cursor selects it; checkCursorActive sets cursorSelected
   * and activeCursor.
   */
  public void mousePressed(MouseEvent e)
  {
   if((e.getModifiers()&InputEvent.BUTTON1_MASK) != 0)
   {
    if(checkCursorActive(e.getX()))
     cursorSelected = true;
   }
  }
  
  /**
   * Moves the selected cursor only to positions isValidCursorLocation accepts, so it stays inside
   * the panel and on its own side of the other cursor. Each accepted move sends a cursor event and
   * then an analyze event. Any left drag repaints.
   */
  public void mouseDragged(MouseEvent e)
  {
   if((e.getModifiers()&InputEvent.BUTTON1_MASK) != 0)
   {
    if(cursorSelected)
    {
     if(isValidCursorLocation(e.getX()))
     {
      cursors[activeCursor].setXposition(e.getX());
      fireCursorEvent(e.getX());   
      dataNotifier.notifyObservers(new DataEventBode(0,0,EVENT_TYPE_ANALYZE));
     }
    } 
    repaint();
   }
  }
  
  /**
   * A release ends a cursor drag; otherwise it clears the drag box points.
   */
  public void mouseReleased(MouseEvent e)
  {
   if((e.getModifiers()&InputEvent.BUTTON1_MASK) != 0)
   {
    if(cursorSelected)
     cursorSelected = false;
    else
    {
     mousePress = null;
     mousePosition = null;
    }
   }
  }

  public void mouseEntered(MouseEvent e)
  {
  }
  
  public void mouseExited(MouseEvent e)
  {
  }
  
  public void mouseMoved(MouseEvent e)
  {
  }

  protected void fireCursorEvent(int xLoc)
  {
   fireCursorEvent(xLoc, activeCursor);
  }

  /**
   * Reports the index of the point interval that contains xLoc. With points at 0, 100, 200, xLoc
   * 150 reports 1 and xLoc 250 reports 2, since any x at or past the last point reports the last
   * index. An x left of the first point sends nothing, and nothing is sent before any series has
   * been drawn.
   */
  protected void fireCursorEvent(int xLoc, int cursorId)
  {   
   if(dataPoints == null)
    return;
   
   for(int i=0;i<dataPoints.length;++i)
   {
    if(i == dataPoints.length-1 && xLoc >= (int)(dataPoints[i].x))
    {    
     dataNotifier.notifyObservers(new DataEventBode(i, cursorId, EVENT_TYPE_CURSOR));
     return;
    }
    
    if(xLoc >= (int)(dataPoints[i].x) && xLoc < (int)(dataPoints[i+1].x))
    {
     dataNotifier.notifyObservers(new DataEventBode(i, cursorId, EVENT_TYPE_CURSOR));
    }
   }
  }

  protected boolean isValidCursorLocation(int x)
  {
   // Valid x runs from 0 to width-2; for width 500 that is 0 to 498. Inside that, the active
   // cursor must stay on its own side of the other one: the left cursor below the right cursor's
   // x, the right cursor above the left one's.
   int w = getWidth()-1;
   if(x <0 || x >= w)
    return false;
   else if(cursors[LEFT_CURSOR].isActive() && x < cursors[RIGHT_CURSOR].getX())
    return true;
   else if(cursors[RIGHT_CURSOR].isActive() && x > cursors[LEFT_CURSOR].getX())
    return true;
   return false;
  }
  
  /**
   * The left cursor is tested first, so when both lie within two pixels of x the left one is
   * selected. Selecting one marks the other inactive, and isValidCursorLocation relies on this.
   */
  protected boolean checkCursorActive(int x)
  {
   if(cursors[0] == null)
    return false;
   if(cursors[LEFT_CURSOR].isInArea(x))
   {
    cursorSelected = true;
    cursors[LEFT_CURSOR].setActive(true);
    activeCursor = LEFT_CURSOR;
    cursors[RIGHT_CURSOR].setActive(false);
    return true;    
   }
   else if(cursors[RIGHT_CURSOR].isInArea(x))
   {
    cursorSelected = true;   
    cursors[RIGHT_CURSOR].setActive(true);
    activeCursor = RIGHT_CURSOR;
    cursors[LEFT_CURSOR].setActive(false);
    return true;
   }
   return false;
  }

  public void componentResized(ComponentEvent e)
  {
   // Returns before touching the cursors when no image has been built yet, so cursor heights
   // follow a resize only once an image exists.
   if(imageBuffer == null)
    return;
   int height = getHeight();
   // A size change drops the buffer so the next paint builds one at the new size; cursor x
   // positions are kept.
   if(imageBuffer.getWidth() != getWidth() ||
   imageBuffer.getHeight() != height)
    killBuff();   
   if(cursors[LEFT_CURSOR] != null)   
    cursors[LEFT_CURSOR].setHieght(height);
   if(cursors[RIGHT_CURSOR] != null)
    cursors[RIGHT_CURSOR].setHieght(height);
  }
  
  public void componentHidden(ComponentEvent e) { }
  public void componentMoved(ComponentEvent e) { }
  public void componentShown(ComponentEvent e) { }
 }
 
 class AxisPanelBode extends JPanel
 {
  /**
   * The shared axis list for one direction. primary picks which of its axes this panel draws:
   * xBottom and yLeft are built with true, xTop and yRight with false.
   */
  protected AxisListBode map;
  protected boolean primary;

  public AxisPanelBode(AxisListBode map, boolean primary)
  {
   this.map = map;
   this.primary = primary;
  }

  /**
   * Finds the smallest tick count among all axes in the map, on both sides, and forces every axis
   * to it. This keeps ticks on parallel axes at the same count; each axis then recomputes its
   * label width and pixel scaling. An empty map leaves everything unchanged.
   */
  protected void adjustTicks(int size, boolean isY)
  {
   FontMetrics fm = getFontMetrics(getFont());
   int minTicks = Integer.MAX_VALUE;
   ArrayList all = map.list();
   for(int i = 0; i < all.size(); ++i)
   {
    int ct = ((AxisBode)all.get(i)).tickCt;
    if(ct < minTicks)
     minTicks = ct;
   }
   for(int i = 0; i < all.size(); ++i)
   {
    AxisBode a = (AxisBode)all.get(i);
    a.adjustTicks(minTicks);
    a.calcTickLblWidth(fm);
    a.calcScaling(size, isY);
   }
  }

 }

 class XAxisPanelBode extends AxisPanelBode
 {
  public XAxisPanelBode(AxisListBode map, boolean left)
  {
   super(map, left);
  }
  
  public void adjustTicks(int size)
  {
   super.adjustTicks(size, false);
  }
  
  /**
   * Guesses a label width from "000", fits as many ticks as the width allows, measures the real
   * labels, and retries until tickCt labels plus an "M" gap each fit. For example, width 600 with
   * M 10 and "000" 20 asks for 20 ticks; if that gives 15 labels 40 wide, 750 exceeds 600, so the
   * next try asks for 600/50 = 12.
   */
  public void rescale(int size)
  {
   FontMetrics fm = getFontMetrics(getFont());
   ArrayList list = map.list(primary);
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    int space = fm.stringWidth("M");
    int lblWidth = fm.stringWidth("000");
    int maxTicks;
    for(;;)
    {
     maxTicks = size / (lblWidth + space);
     a.calcTicks(maxTicks);
     lblWidth = a.calcTickLblWidth(fm);
     if((lblWidth + space)*a.tickCt <= size)
      break;
    }
    a.calcScaling(size, false);
   }
  }

  /**
   * Half the widest x tick label across every x axis. paintComponent uses it as the least side
   * width, so labels centered on the end ticks are not cut off.
   */
  public int getRequiredMargin()
  {
   ArrayList list = map.list();
   int maxWidth = 0;
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    int w = a.tickLblWidth;
    if(w > maxWidth)
     maxWidth = w;
   }
   return maxWidth/2;
  }  

  /**
   * One font height of tick labels per axis, one more for each axis label, and half a font height
   * of padding when any axis exists. A 16-pixel font and one unlabeled axis give 16 + 8 = 24.
   */
  public int getFixedSize()
  {
   int fontHeight = getFontMetrics(getFont()).getHeight();
   int size = 0;
   ArrayList list = xList.list(primary);
   for(int i = 0; i < list.size(); ++i)
   {

    AxisBode a = (AxisBode)list.get(i);
    size += fontHeight;
    if(a.getLabel() != null)
     size += fontHeight;
   }
   if(size != 0)
    size += (int)(.50*fontHeight+.5);
   return size;
  }

  /**
   * The clip is widened to the parent's full width so decade labels centered near either end can
   * spill into the side margins. The bottom panel stacks downward from its top edge and the top
   * panel upward from its bottom edge. Tick marks, a third of a font height long, are drawn only
   * for the first axis.
   */
  public void paintComponent(Graphics graphics)
  {
   super.paintComponent(graphics);
   Graphics2D g = (Graphics2D)graphics;
   FontMetrics fm = getFontMetrics(getFont());
   int fontHeight = fm.getHeight();

   // Allow labels to be drawn outside this panel, into the padding
   g.setClip(-getX(), 0, getParent().getWidth(), getHeight());
   ArrayList list = xList.list(primary);
   int yStart = primary ? 0 : getHeight()-1;
   int yDir = primary ? 1 : -1;
   int yPos = yStart;
   // drawString takes a baseline, so going downward the bottom panel shifts text down one font
   // height to keep it below the ticks.
   int yOff = primary ? fontHeight : 0;
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    int[] ticks = null;
    // This call also refreshes a.decades and a.decadePositions, which the loop below draws, each
    // label centered on its position.
    ticks = a.getTickPos(dataPanel.getWidth());
    if(yPos == yStart)
    {
     for(int j = 0; j < ticks.length; ++j)
      g.drawLine(ticks[j], yPos, ticks[j], 
       yPos+yDir*fontHeight/3);
     yPos += yDir*fontHeight/2;
    }
    int sw;    
    for(int j=0;j<a.decadePositions.length;++j)
    {
     sw = fm.stringWidth(a.decades[j]);
     g.drawString(a.decades[j],(int)(a.decadePositions[j])-sw/2, yPos + yOff);
    }
    
    yPos += yDir*fontHeight;
    String label = a.getLabel();
    if(label != null)
    {
     sw = fm.stringWidth(label);
     int y = yPos;
     if(primary)
      y += fm.getHeight();
     // Moves the label baseline 10% toward the panel's top edge: a y of 40 becomes 36.
     y = (int)(y - y*0.1);
     g.drawString(label, (getWidth()-sw)/2, y);
     yPos += yDir*fontHeight;
    }
   }
  }
 }

 class YAxisPanelBode extends AxisPanelBode
 {
  public YAxisPanelBode(AxisListBode map, boolean bottom)
  {
   super(map, bottom);
  }
  
  public void adjustTicks(int size)
  {
   super.adjustTicks(size, true);
  } 

  public int getRequiredMargin()
  {
   return getFontMetrics(getFont()).getHeight()/2;
  }

  /**
   * Asks for as many ticks as font heights fit in the height: 340 pixels with a 17-pixel font asks
   * for 20.
   */
  public void rescale(int size)
  {
   if(!autoScaleEnabled)
    return;
   FontMetrics fm = getFontMetrics(getFont());
   ArrayList list = map.list(primary);
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    a.calcTicks(size/fm.getHeight());
    a.calcTickLblWidth(fm);
    a.calcScaling(size, true);
   }
  }

  /**
   * For each axis, its widest tick label plus a dash width, and one font height when it has a
   * label; two more dash widths are added for the tick marks. Labels 30 wide with a 5-pixel dash
   * give 30 + 5 + 10 = 45.
   */
  public int getFixedSize()
  {
   FontMetrics fm = getFontMetrics(getFont());
   int fontHeight = fm.getHeight();
   int tickWidth = fm.charWidth('-');
   int size = 0;
   ArrayList list = yList.list(primary);
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    if(a.getLabel() != null)
     size += fontHeight;
    size += a.tickLblWidth + tickWidth;
   }
   if(size != 0)
    size += 2*tickWidth;
   return size;
  }

  /**
   * The left panel works leftward from its right edge, with ticks pointing left and labels
   * right-aligned; the right panel works rightward from its left edge. The clip is widened
   * vertically so labels at the top and bottom ticks can reach into the axis panels above and
   * below.
   */
  public void paintComponent(Graphics graphics)
  {
   super.paintComponent(graphics);
   Graphics2D g = (Graphics2D)graphics;
   FontMetrics fm = getFontMetrics(getFont());
   // Allow labels to be drawn outside this panel, into the padding
   g.setClip(0, -getY(), getWidth(), getParent().getHeight());
   ArrayList list = yList.list(primary);
   int xStart = primary ? getWidth()-1 : 0;
   int xDir = primary ? -1 : 1;
   int xPos = xStart;
   int tickWidth = xDir*fm.charWidth('-');
   for(int i = 0; i < list.size(); ++i)
   {
    AxisBode a = (AxisBode)list.get(i);
    int[] ticks = a.getYTickPos();
    if(xPos == xStart)
    {
     for(int j = 0; j < ticks.length; ++j)
      g.drawLine(xPos, ticks[j], xPos+tickWidth, ticks[j]);
     xPos += 2*tickWidth;
    }
    String[] tickLbls = a.getTickLabels();
    for(int j = 0; j < ticks.length; ++j)
    {
     int sw = fm.stringWidth(tickLbls[j]);
     int x = primary ? xPos-sw : xPos;
     // Adding half the ascent centers each label vertically on its tick.
     g.drawString(tickLbls[j], x, ticks[j]+fm.getAscent()/2);
    }
    xPos += xDir*a.tickLblWidth + tickWidth;
    String label = a.getLabel();
    if(label != null)
    {
     int sw = fm.stringWidth(label);
     int y;
     double angle;
     if(primary)
     {
      y = (getHeight()+sw)/2;
      angle = Math.PI/2.0;
     }
     else
     {
      y = (getHeight()-sw)/2;
      angle = 3.0*Math.PI/2.0;
     }
     // Scaling by (-1,-1) is a half turn, so the net rotation is three quarters of a turn on the
     // left, where the label reads bottom to top from (height+sw)/2. On the right it is a quarter
     // turn, reading top to bottom from (height-sw)/2. The saved transform is restored afterwards.
     AffineTransform old = g.getTransform();
     g.transform(AffineTransform.getTranslateInstance(xPos, y));
     g.transform(AffineTransform.getScaleInstance(-1, -1));
     g.transform(AffineTransform.getRotateInstance(angle));
     g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
      RenderingHints.VALUE_FRACTIONALMETRICS_ON);
     TextLayout tl = new TextLayout(label, getFont(), g.getFontRenderContext());
     tl.draw(g, 0, 0);
     g.setTransform(old);
     xPos += xDir*fm.getHeight();
    }
   }
  }
 }

 /**
  * Popup with three exclusive draw styles and two preference toggles; any change calls refreshPlot
  * so the cached image is redrawn with the new options. By default it shows lines, the grid and
  * anti-aliasing.
  */
 class OptionMenuBode extends JPopupMenu implements ActionListener
 {
  private JRadioButtonMenuItem lines, plus, pLine; // styles for the data
  private JCheckBoxMenuItem grid, alias; // preferences

  public OptionMenuBode()
  {
   lines = new JRadioButtonMenuItem("line");
   plus = new JRadioButtonMenuItem("plus");
   pLine = new JRadioButtonMenuItem("connected plus");
   grid = new JCheckBoxMenuItem("grid");
   alias = new JCheckBoxMenuItem("anti-aliasing");

   JMenu styles = new JMenu("Line Style");
   JMenu pref = new JMenu("Preferences");
   add(styles);
   styles.add(lines);
   styles.add(plus);
   styles.add(pLine);
   add(pref);
   pref.add(alias);
   pref.add(grid);
   ButtonGroup bg = new ButtonGroup();
   bg.add(lines);
   bg.add(plus);
   bg.add(pLine);
   lines.setSelected(true);
   grid.setSelected(true);
   alias.setSelected(true);

   lines.addActionListener(this);
   plus.addActionListener(this);
   pLine.addActionListener(this);
   grid.addActionListener(this);
   alias.addActionListener(this);
  }
  
  public void actionPerformed(ActionEvent e)
  {
   refreshPlot();
  }

  public boolean showLines()
  {
   // "connected plus" turns on both showLines and showPlus.
   return lines.isSelected() || pLine.isSelected();
  }
  
  public boolean showPlus()
  {
   return plus.isSelected() || pLine.isSelected();
  }
  
  public boolean showGrid()
  {
   return grid.isSelected();
  }
  
  public boolean antiAlias()
  {
   return alias.isSelected();
  }
 }

 // one set of data to display
 static class DataBode
 {
  // By default (for DataBode objects), use only one xAxis and one yAxis
  private static AxisBode xAxis, yAxis;
  /**
   * One x axis and one y axis shared by every DataBode that does not override getXAxis and
   * getYAxis, so all such series are scaled on the same pair.
   */
  static
  {
   xAxis = new AxisBode();
   yAxis = new AxisBode();
  }
  protected double[] x, y; // data (each array is same length)

  public DataBode() { }
  
  /**
   * Stores the array references as given, so later changes to the caller's arrays show up on the
   * next redraw.
   */
  public DataBode(double[] x, double[] y)
  {
   this.x = x;
   this.y = y;
  }
  
  public double[] xData() { return x; }
  public double[] yData() { return y; }

  // Note: Do a lazy allocation of the Axis map contents if you want, too
  // Make sure to have a new AxisMap object for each child class
  public Color getColor() { return Color.black; }
  public AxisBode getYAxis() { return yAxis; }
  public AxisBode getXAxis() { return xAxis; }
 }

 // enables graph of related data from one or two sources
 static class AxisBode
 {
  // This may not be thread safe, but the results (min, max) must be atomic
  // Calculate min and max only on reset, and updateRange
  // (the first time a value is added, force min and max to match it)
  protected double min, max; // values of this axis bounds (real data units)
  protected double offset, mult; // linear mapping: DataPanelBode coord:=real_value*mult+offset
  protected int tickCt; // number of ticks to use (at least 2: min & max)
  protected double actualDecadeCount; // max decades of data for labeling x-axis
  protected String[] decades; // decade labels
  protected double[] decadePositions; // decade positiosn for x-axis
  protected double tickInc; // real data distance between each tick
  protected double tickStart; // real data value of the 0th tick
  protected int tickLblWidth; // max pixel width of the tick labels
  protected DecimalFormat tickLabelFmt; // formatter to create the tick labels
  protected boolean partialDecade; // true if last or first tick does not represent a full tick interval
  protected double[] tickPctTable = {0.301, 0.477, 0.602, 0.699, 0.778, 0.845, 0.903, 0.954, 1.0};
  protected double[] logScaleTicks = {.1, 1, 10, 100, 1000, 10000};

  /**
   * Base step of a decade: the table entry for k from 0 to 5, otherwise 10^(k-1). k = 7 gives
   * 1000000 and k = -1 gives 0.01.
   */
  private double decadeStep(int k)
  {
   if(k >= 0 && k < logScaleTicks.length)
    return logScaleTicks[k];
   return Math.pow(10, k-1);
  }
  
  /**
   * An empty range, so the first updateRange sets both min and max.
   */
  public void resetRange() { min = Double.MAX_VALUE; max = -Double.MAX_VALUE; }
  public void updateRange(double min, double max)
  {
   if(min < this.min)
    this.min = min;
   if(max > this.max)
    this.max = max;
  }
  /**
   * Order-free: setRange(5, 2) and setRange(2, 5) both give min 2 and max 5.
   */
  public void setRange(double a, double b)
  {
   min = a < b ? a : b;
   max = a > b ? a : b;
  }

  // Scale l pixels to cover range [tickStart, tickStart+tickInc*(tickCt-1)],
  // (that is, the actual range of the ticks, and not necessarily the range
  // of the axis) so this routine works for the y axis, too
  // Note: this->tickCt must be set
  public void calcScaling(int l, boolean isY)
  {
   // With tickStart 0, tickInc 10, tickCt 6 and l = 101, tickEnd is 50, so mult is 2 and offset 0.
   // For y, mult becomes -2 and offset 100, mapping 0 to pixel 100 and 50 to pixel 0.
   double tickEnd = tickStart+tickInc*(tickCt-1);
   mult = (l-1)/(tickEnd-tickStart);
   offset = -tickStart*mult;
   if(isY) // y values decrease as DataPanelBode locations increase, so mult < 0
   {
    mult *= -1;
    offset = l-1-offset;
   }
  }

  // Return a DataPanelBode coordinate: the real_value scaled according to this axis
  public double scale(double in)
  {
   return mult*in+offset;
  }

  /**
   * Inverse of scale: turns a pixel coordinate back into a data value.
   */
  public double unscale(double in)
  {
   return (in-offset)/mult;
  }
  
  // End of externally callable methods
  /////////////////////////////////////
  
  protected String getLabel() { return null; } // This axis's label
  protected Color getLabelColor() { return Color.black; }
  /**
   * Rounds the pixel position of each tick from tickStart in steps of tickInc.
   */
  protected int[] getYTickPos() // positions of this axis's ticks
  {
   int[] ret = new int[tickCt];
   for(int i = 0; i < tickCt; ++i)
   {
    double tick = tickStart + i*tickInc;
    ret[i] = (int)Math.round(scale(tick));
   }
   return ret;
  }

  /**
   * Builds x tick pixels on a log scale over width-10 pixels, one tick per step of the current
   * decade's base, and as side effects stores actualDecadeCount = log10(max/min), decade label
   * texts and decade positions. For min 10, max 1000, width 610: 600 usable pixels, 2 decades,
   * pixelCount 300. Ticks fall at 20 → 90 and 90 → 286, and 100 starts a new decade at 300 labeled
   * "100".
   */
  protected int[] getTickPos(int width) // positions of this axis's ticks
  {
  	width = width-10; // compensate image size for the 5 pixel offset we are going to generate for the log axis
	ArrayList tickList = new ArrayList();
	ArrayList decadePosList = new ArrayList();
	ArrayList decadeTxtList = new ArrayList();
	
	actualDecadeCount = Math.log10(max*10/(min*10));
	double startFreqPt = Math.log10(min*10);
	int prevDecade = (int)(startFreqPt);
	int pixelCount = (int) (width/actualDecadeCount);

	decadePosList.add(Double.valueOf(0));	
	decadeTxtList.add(Double.valueOf(min));
	
	double freq = min; // starting freq
	// Above 10 the start is rounded down to a multiple of its decade base: min 250 gives
	// prevDecade 3, step 100 and freq 200, so the first tick is at 300.
	if(min > 10) 
	 freq = (int)(min/decadeStep(prevDecade))*decadeStep(prevDecade);
	
	// Adding one of the tick to the start frequency
	// so that it does not revein the same decade
	freq = freq + decadeStep(prevDecade);
	int tick = 0;
	while(freq <= max)
	{
	 // The table index is floor(log10(freq))+1, and logScaleTicks[k] is 10^(k-1). So the step is
	 // always the base of freq's own decade: 0.1 below 1, 1 in [1,10), 10 in [10,100), and so on.
	 // Outside the six-entry table, below 0.1 or from 100000 up, the step is computed as the
	 // same power of ten.
	 int currentDecade = (int)(Math.log10(freq*10));
	 tick = (int)((Math.log10(freq*10)-startFreqPt)*pixelCount);
	 tickList.add(Integer.valueOf(tick)); 
	 if(currentDecade != prevDecade)
	 {
	 	decadePosList.add(Double.valueOf(tick));
	 	prevDecade = currentDecade;	 	
	 	decadeTxtList.add(Double.valueOf(decadeStep(currentDecade)));
	 }
	 // Adding one of the tick to the current frequency
	 // so that it does not revein the same decade
	 freq = freq+decadeStep(currentDecade);
	 
	 // Following statements keep the freq checking to a limited precision
	 // so that the log(freq*10) will be accurate.
	 freq = freq*100;
	 freq = Math.round(freq);
	 freq = freq/100;
	}

 	// Rounding off the max freq to such precision
 	// so that the log(freq*10) will be accurate.
	decadePosList.add(Double.valueOf(tick));
	// The loop exits one step past max; this steps back once, using the base of the last labeled
	// decade, to get the text of the closing label, which is placed at the last tick position.
	freq = freq - decadeStep(prevDecade) ;
	freq = freq*100;
	freq = Math.round(freq);
	freq = freq/100;
	decadeTxtList.add(Double.valueOf(freq));
	 
	int[] tickPos = new int[tickList.size()];
	 for(int i=0;i<tickList.size();i++){
	  Integer x = (Integer)tickList.get(i);
	 tickPos[i] = x.intValue();
	}
	
	decadePositions = new double[decadePosList.size()];
	decades = new String[decadePosList.size()];
	
	for(int i=0;i<decadePosList.size();i++)
	{
	 Double x = (Double)decadePosList.get(i);
	 decadePositions[i] = x.doubleValue();
	 
	 Double val = (Double)decadeTxtList.get(i);
	 // Values below 1 get one decimal ("0.1"); others get none ("100").
	 DecimalFormat df = new DecimalFormat("#0.0");
	 DecimalFormat nf = new DecimalFormat("#0");
	 String sVal = nf.format(val);
	 if( val < 1.0 ){
	  sVal = df.format(val);
	 }	 
	 decades[i] = sVal;
	}
	
	 return tickPos;
  }

  /**
   * Formats each tick value with the pattern chosen by calcTicks.
   */
  protected String[] getTickLabels()
  {
   String[] ret = new String[tickCt];
   for(int i = 0; i < tickCt; ++i)
   {
    double tick = tickStart + i*tickInc;
    ret[i] = tickLabelFmt.format(tick);
   }
   return ret;
  }

  // Initialize tick parameters:
  //  * make maxTicks tick marks, evenly spread over a usable range of values
  //  * reserve one tick at each end to put (and format) some blank space after the last figure
  // Assumes: the AxisBode object knows its data value range
  // Side effect: changes internal tick data
  protected void calcTicks(int maxTicks)
  {
   boolean noSpread = false;
   if(maxTicks < 2)
   {
    tickCt = 0;
    tickInc = 0;
    tickStart = min;
   }
   // Spreads the range over maxTicks-2 intervals, keeping the end ticks for blank space. min 0,
   // max 100, maxTicks 12 give 10; the mantissa stays 1 and exp 1, tickStart is 0, and tickCt is
   // ceil(100/10) + 2 = 12.
   tickInc = (max - min)/(double)(maxTicks - 2);
   // A zero range uses 1% of |min| as the step, capped at 1, or 0.01 when min is 0. noSpread then
   // centers all maxTicks ticks on the value.
   if(tickInc == 0)
   {
    tickInc = Math.abs(min*.01);  // tick distance is 1% of total value
    if(tickInc == 0)
     tickInc = .01;
    else if (tickInc > 1)
     tickInc = 1;
    noSpread = true;
   }
   double log = Math.log(tickInc)/Math.log(10);
   double exp = Math.floor(log);
   double man = Math.pow(10, log - exp);
   // Rounds the mantissa up to 1, 2, 2.5, 5 or 10. A step of 3.7 becomes 5; a step of 2.3 becomes
   // 25 with exp one lower, which is 2.5.
   if(man <= 1.0)
    man = 1.0;
   else if(man <= 2.0)
    man = 2.0;
   else if(man <= 2.5)
   {
    man = 25.0;
    --exp;
   }
   else if(man <= 5.0)
    man = 5.0;
   else
   {
    man = 1.0;
    ++exp;
   }
   
   // Round tick spacing to nearest (2 1), (25, 1), (5 1), or (1 2) per decade
   tickInc = (man*Math.pow(10, exp));
   tickStart = Math.floor(min/tickInc)*tickInc;
   tickCt = (int)Math.ceil((max-tickStart)/tickInc);
   tickCt += 2;
   if(tickCt > maxTicks)  // May happen at large values, like 9.99x10^99
    tickCt = maxTicks;
   if(noSpread)
   {
    tickCt = maxTicks;
    // Moves the start back by half the ticks: min 50 gives step 0.5, start 50; with maxTicks 10
    // the start becomes 47.5.
    tickStart -= tickInc*(tickCt/2);
   }
   // A negative exponent adds one fraction digit per power of ten, up to 8: exp -2 gives "#0.00".
   if(exp >= 0)  // show minimal decimal digits, no fraction digits
    tickLabelFmt = new DecimalFormat("#0");
   else  // Use "#0.00[0...0]" so we won't use sci. notation
   { /* This will use exponential notation when exp < -8, but
     what a great help (to the user of your program) you are
     if you have ten trillion ticks... */
    String fmt = "#0.";
    for(int i = 0; i < 8 && exp < 0; ++i, ++exp)
     fmt += "0";
    tickLabelFmt = new DecimalFormat(fmt);
   }
  }

  // Note: assumes tickLabelFmt and tickCt is already set for the AxisMap
  public int calcTickLblWidth(FontMetrics fm)
  {
   // Widest formatted tick label in pixels, kept in tickLblWidth for the axis panels' sizing.
   tickLblWidth = 0;
   for(int i = 0; i < tickCt; ++i)
   {
    int sw = fm.stringWidth(tickLabelFmt.format((tickStart + i*tickInc)));
    if(sw > tickLblWidth)
     tickLblWidth = sw;
   }
   return tickLblWidth;
  }

  /* Spread the data range more sparsely, so that the current range will be
     represented by count ticks. Increase both ends of the range equally. */
  // Note: this->tickCt must be set
  public void adjustTicks(int count)
  {
   // Recomputes ticks for count, then pads the range evenly. If calcTicks gives 10 ticks for a
   // count of 12, the start moves down one step and tickCt becomes 12.
   if(count == tickCt)
    return;
   calcTicks(count);
   int i = (count-tickCt)/2;
   tickCt = count;
   tickStart -= i*tickInc;
  }
 }

 public synchronized void removePlot2DListener(Plot2DListenerBode l)
 {
  // Removes from a clone and swaps it in, so a fire loop using the old vector is not disturbed.
  if(plot2DListeners != null && plot2DListeners.contains(l))
  {
   Vector v = (Vector)plot2DListeners.clone();
   v.removeElement(l);
   plot2DListeners = v;
  }
 }

 public synchronized void addPlot2DListener(Plot2DListenerBode l)
 {
  // A duplicate listener is ignored, and the field changes only when something was added.
  Vector v = plot2DListeners == null ? new Vector(2)
  : (Vector)plot2DListeners.clone();
  if(!v.contains(l))
  {
   v.addElement(l);
   plot2DListeners = v;
  }
 }

 public void fireZoomInEvent(com.peltetro.cme2.AxisListBode l)
 {
  if(plot2DListeners != null)
  {
   // Iterates the vector held when firing began; listeners added or removed during the loop change
   // only a new copy.
   Vector listeners = plot2DListeners;
   int count = listeners.size();
   for(int i = 0;  i < count; i++)
   {
    ((Plot2DListenerBode)listeners.elementAt(i)).zoomInEvent(l);
   }
  }
 }

 public void fireZoomOutEvent()
 {
  if(plot2DListeners != null)
  {
   Vector listeners = plot2DListeners;
   int count = listeners.size();
   for(int i = 0;  i < count; i++)
   {
    ((Plot2DListenerBode)listeners.elementAt(i)).zoomOutEvent();
   }
  }
 }
 
 /**
  * A vertical cursor line at X from Y1 (0) to Y2 (the panel height); active marks the one being
  * dragged.
  */
 class ScopeCursorBode
 {
  int clickableWidth, X, Y1, Y2;
  final int widthPadding = 2;
  boolean active;

  ScopeCursorBode(int x, int height)
  {
   clickableWidth = 5;
   X = x;
   Y1 = 0;
   Y2 = height;
  }

  int getX()
  {
   return X;
  }

  int getY1()
  {
   return Y1;
  }

  int getY2()
  {
   return Y2;
  }

  void setActive(boolean a)
  {
   active = a;
  }

  boolean isActive()
  {
   return active;
  }

  /**
   * Hit test within widthPadding of X: for X 100, any x from 98 to 102 counts.
   */
  boolean isInArea(int x)
  {
   if(x >= X-widthPadding && x <= X+widthPadding)
    return true;
   else
    return false;
  }

  void setXposition(int x)
  {
   X = x;
  }

  void setHieght(int y)
  {
   Y2 = y;
  }
 }

 /**
  * The same object as dataNotifier, exposed as a plain Observable for adding observers.
  */
 public Observable cursorDataNotifier()
 {
  return dataNotifier;
 }

 public class DataNotifierBode extends Observable
 {
  /**
   * Observable.notifyObservers does nothing unless the changed flag is set, and it clears the flag
   * afterwards, so it is set again before every notification.
   */
  public void notifyObservers(Object e)
  {
   setChanged();
   super.notifyObservers(e);
  }
 }

 /**
  * Event payload: for cursor events, a point index into the series drawn last and the cursor id;
  * analyze events carry 0 for both.
  */
 class DataEventBode
 {
  private int dataIndex;
  private int cursorId;
  private int eventType;

  public DataEventBode(int indx, int id, int type)
  {
   super();
   dataIndex = indx;
   cursorId = id;
   eventType = type;
  }

  public int getIndex()
  {
   return dataIndex;
  }

  public int getCursorId()
  {
   return cursorId;
  }

  public int getType()
  {
   return eventType;
  }
 }
}
