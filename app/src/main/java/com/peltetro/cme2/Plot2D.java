/*
 * Draws one or more x/y data series as a scope-style 2D plot in a Swing panel: a central data area
 * with a y-axis panel on each side and an x-axis panel above and below. paintComponent places
 * those child panels using sizes derived from the font, and it rescales the axes as it goes.
 * DataPanel renders the series into a cached image, which is rebuilt only after refreshPlot or a
 * resize discards it. Mouse drags on the data area either zoom to a rectangle or move one of two
 * vertical cursors. Cursor moves and analysis requests go to an Observable as DataEvent objects,
 * and zoom changes go to registered Plot2DListener objects.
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

public class Plot2D extends JPanel {
  /**
   * Observable that publishes a DataEvent for each cursor move or analysis request;
   * cursorDataNotifier returns this same object.
   */
  public DataNotifier dataNotifier = new DataNotifier();
  /**
   * Y values that isLevelHi treats as a low logic level, spaced 1.3 apart from 6.5 down to 0; any
   * other y value counts as high.
   */
  public static final double[] logicOffsetValues = { 6.5,5.2,3.9,2.6,1.3,0 };
  /**
   * Replaced by a fresh copy on every add or remove, so the fire methods can loop over the
   * reference they read while other threads change the list.
   */
  private transient Vector plot2DListeners;

  /**
   * Popup menu whose items control line style, grid and anti-aliasing; any selection calls
   * refreshPlot.
   */
  protected OptionMenu option = new OptionMenu();
  /**
   * Series in insertion order; DataPanel draws them in this order, so later series paint over
   * earlier ones.
   */
  protected ArrayList datList  = new ArrayList();
  /**
   * The axes of every added series; both x panels read from this one list, as both y panels do
   * from yList.
   */
  protected AxisList xList  = new AxisList();
  protected AxisList yList  = new AxisList();

  protected DataPanel dataPanel = new DataPanel();
  protected YAxisPanel yLeft = new YAxisPanel( yList, true );
  protected YAxisPanel yRight = new YAxisPanel( yList, false );
  protected XAxisPanel xBottom = new XAxisPanel( xList, true );
  protected XAxisPanel xTop = new XAxisPanel( xList, false );
  /**
   * While holdRepaint is true, refreshPlot only sets repaintDue so that setHoldRepaint(false) can
   * run the refresh it deferred.
   */
  protected boolean holdRepaint = false;
  protected boolean repaintDue = false;
  protected boolean autoScaleEnabled;
  protected boolean cursorsEnabled;
  /**
   * Slot 0 is LEFT_CURSOR and slot 1 is RIGHT_CURSOR; both stay null until setDefaultCursorLoc,
   * and the code tests only slot 0 to decide whether cursors exist.
   */
  protected ScopeCursor[] cursors = new ScopeCursor[2];
  /**
   * Set by checkCursorActive; the one-argument fireCursorEvent and mouseDragged use it to pick
   * which cursor moves.
   */
  protected int activeCursor;   //the active cursor
  /**
   * True from a left-button press on a cursor until the release, so the drag moves the cursor
   * instead of drawing a zoom box.
   */
  protected boolean cursorSelected;
  
  public static int LEFT_CURSOR=0;
  public static int RIGHT_CURSOR=1;
  
  /**
   * Set by zoom while cursors are shown; the next data-panel paint then checks the cursors against
   * the newly scaled points.
   */
  protected boolean cursorZoomEventPending;
/**
 * Screen coordinates of the series drawn last during the latest buffer rebuild; cursor indexes
 * point into this array, so with several series they refer to the last one.
 */
private Point2D.Double[] dataPoints;
private boolean drawInProgress;
/**
 * Set by add so the first paint after new data fires cursor and analyze events, once dataPoints
 * has been filled.
 */
private boolean cursorEventPending;

public final static int EVENT_TYPE_CURSOR=0;
public final static int EVENT_TYPE_ANALYZE=1;

  /**
   * No layout manager, because paintComponent places every child by hand; the true argument turns
   * on double buffering.
   */
  public Plot2D(){
    super( null, true );
    autoScaleEnabled = true;

    add( dataPanel );
    add( yLeft );
    add( yRight );
    add( xBottom );
    add( xTop  );

  }
  /**
   * Default positions are fractions of the data panel width, so cursors are created here only once
   * that width is known; otherwise DataPanel.paintComponent creates them on its first paint.
   */
  public void showCursors(boolean enabled)
  {
    cursorsEnabled = enabled;
    if (enabled && dataPanel.getWidth() != 0 && cursors[0] == null)
      setDefaultCursorLoc();
    fireDataEvents();
    repaint();
  }
  /**
   * Sends one cursor event per cursor whose x lies between two neighbouring data points, then
   * always an analyze event with index and cursor id 0.
   */
  public void fireDataEvents()
  {
    if (cursors[0] != null)
    {
      dataPanel.fireCursorEvent(cursors[LEFT_CURSOR].getX(), LEFT_CURSOR);
      dataPanel.fireCursorEvent(cursors[RIGHT_CURSOR].getX(), RIGHT_CURSOR);
    }
    dataNotifier.notifyObservers(new DataEvent(0,0, EVENT_TYPE_ANALYZE));
  }
  /**
   * Uses integer division, so a 301-pixel-wide panel gives x=100 and x=200; both lines span the
   * full panel height.
   */
  public void setDefaultCursorLoc()
  {
    cursors[LEFT_CURSOR] = new ScopeCursor(dataPanel.getWidth()/3, dataPanel.getHeight());
    cursors[RIGHT_CURSOR] = new ScopeCursor(dataPanel.getWidth()/3*2, dataPanel.getHeight());
  }
  public void setAutoScaleEnabled( boolean enabled ){ autoScaleEnabled = enabled; }
  public DataPanel getDataPanel(){ return dataPanel; }
  public YAxisPanel getYLeft(){ return yLeft; }
  public YAxisPanel getYRight(){ return yRight; }
  public XAxisPanel getXBottom(){ return xBottom; }
  public XAxisPanel getXTop(){ return xTop; }
  /**
   * Finds the i for which the cursor x lies in [(int)dataPoints[i].x, (int)dataPoints[i+1].x);
   * with points at 10.7 and 20.2 the interval is 10..19. Returns 0 if no interval matches, and any
   * id other than LEFT_CURSOR selects the right cursor.
   */
  public int getCrusorLocation(int id)
  {
    int xLoc =0;
    if (id == LEFT_CURSOR)
      xLoc = cursors[LEFT_CURSOR].getX();
    else
      xLoc = cursors[RIGHT_CURSOR].getX();
    while (drawInProgress){};
    for (int i=0; i<dataPoints.length-1; i++)
      if ((xLoc >=  (int)(dataPoints[i].x)) && (xLoc <  (int)(dataPoints[i+1].x)))
        return i;
    return(0);
  }
  
  /**
   * The JPanel constructor can call this before the child panel fields are assigned, so each child
   * is checked for null.
   */
  public void setBackground( Color bg ){
    super.setBackground( bg );
    if( xTop != null) xTop.setBackground( bg );
    if( xBottom != null) xBottom.setBackground( bg );
    if( yLeft != null) yLeft.setBackground( bg );
    if( yRight != null) yRight.setBackground( bg );
    if( dataPanel != null) dataPanel.setBackground( bg );
  }

  public void setFont( Font f ){
    super.setFont( f );
    if( xTop != null) xTop.setFont( f );
    if( xBottom != null) xBottom.setFont( f );
    if( yLeft != null)yLeft.setFont( f );
    if( yRight != null)yRight.setFont( f );
    if( dataPanel != null)dataPanel.setFont( f );
  }

  /**
   * Keeps the cursor state; clearAll also hides the cursors.
   */
  public synchronized void clear(){
    datList.clear();
    xList.clear();
    yList.clear();
    refreshPlot();
  }
  public synchronized void clearAll()
  {
    cursorsEnabled = false;
    clear();
  }

  /**
   * Holds the plot's lock while painting, so a paint does not interleave with add, clear or zoom,
   * which take the same lock.
   */
  public synchronized void paint( Graphics g ){//painting errors are ignored
	try {
		paintComponent( g );
		paintBorder( g );
		paintChildren( g );
	}
	catch( Exception ex )
	{
	}
  }

  /**
   * Lays out the child panels rather than drawing. x bands take their fixed heights and y bands
   * their fixed widths, then each band grows to at least half a tick label so labels on the edge
   * ticks are not cut off.
   */
  public void paintComponent( Graphics gIn ){
    Graphics2D g = (Graphics2D)gIn;
    super.paintComponent( g );
    if( datList.isEmpty() ) return;//can't paint if nothing to plot

    int xth = xTop.getFixedSize();
    int xbh = xBottom.getFixedSize();

    // The top and bottom bands must be at least half a y tick label high, because those labels are
    // centred on ticks at the very edges.
    int ym = yLeft.getRequiredMargin();
    if( xth < ym ) xth = ym;
    if( xbh < ym ) xbh = ym;
    int yh = getHeight() - xth - xbh;

    // The y axes are rescaled before their widths are read, because the width depends on which
    // tick labels are chosen.
    yRight.rescale( yh );//first, scale them since they affect each other
    yLeft.rescale( yh );
    // Forces every y axis to the smallest tick count so the left and right ticks land on the same
    // rows.
    yLeft.adjustTicks( yh );//make sure ticks line up vertically
    int ylw = yLeft.getFixedSize();
    int yrw = yRight.getFixedSize();

    // A first estimate of the x width; it is computed again below once the side bands have been
    // widened to the x margin.
    int xw = getWidth() - ylw - yrw;
    xTop.rescale( xw );//now rescale x since they affect each other
    xBottom.rescale( xw );

    // Half the widest x tick label, so the first and last labels, centred on the edge ticks, fit
    // within the side bands.
    int xm = xTop.getRequiredMargin();
    if( ylw < xm ) ylw = xm;
    if( yrw < xm ) yrw = xm;

    yLeft.setBounds( 0, xth, ylw, yh );//set all the sizes based on adjustments above
    yRight.setBounds( getWidth()-yrw, xth, yrw, yh );
    xw = getWidth() - ylw - yrw;
    xBottom.setBounds( ylw, yh+xth, xw, xbh );
    xTop.setBounds( ylw, 0, xw, xth );

    // Rescaled again because xw may have shrunk after the side bands were widened.
    xTop.rescale( xw );
    xBottom.rescale( xw );
    xBottom.adjustTicks( xw );//make sure ticks line up horizontally
    // Placed last; if this changes the panel size, componentResized throws away the stale buffer.
    dataPanel.setBounds( ylw, xth, xw, yh );
  }

  /**
   * Registers the series and its two axes, then zoomOut resets every range to the full extent of
   * the data and repaints.
   */
  public synchronized void add( Data d ){
    datList.add( d );
    xList.add( d.getXAxis() );
    yList.add( d.getYAxis() );

    cursorEventPending = true;
    zoomOut();
  }

  /**
   * Same as the single add; the array and each element must be non-null.
   */
  public synchronized void add( Data[] d ){
    for( int i=0; i < d.length; i++ ){
      datList.add( d[ i ] );
      xList.add( d[ i ].getXAxis() );
      yList.add( d[ i ].getYAxis() );
    }
    cursorEventPending = true;
    zoomOut();
  }

  /**
   * killBuff makes the next paint redraw the data image; a plain repaint would reuse the cached
   * image.
   */
  public synchronized void refreshPlot(){
    repaintDue = holdRepaint;
    if( holdRepaint ) return;
    dataPanel.killBuff();
    repaint();
  }

  /**
   * Releasing the hold runs at most one deferred refresh, however many were requested meanwhile.
   */
  public synchronized void setHoldRepaint( boolean hold ){
    holdRepaint = hold;
    if( !hold && repaintDue ) refreshPlot();
  }

  /**
   * Listeners hear of the zoom-out before the ranges reset. Each range becomes the union of the
   * min and max of every series on that axis, while logic axes are fixed at 0..8 whatever their y
   * values.
   */
  public synchronized void zoomOut(){
    fireZoomOutEvent();
    xList.resetRange();
    yList.resetRange();

    // resetRange leaves min at the largest double and max at its negative, so the first
    // updateRange takes the series bounds as they are.
    for( int i=0; i < datList.size(); i++ ){
      Data d = (Data)datList.get( i );
      double[] b = d.xData();
      d.getXAxis().updateRange( Utility.min( b ), Utility.max( b ) );
      b = d.yData();
      if (d.getYAxis().isLogicData())
    	    d.getYAxis().updateRange(0,8);
      else
    	    d.getYAxis().updateRange( Utility.min( b ), Utility.max( b ) );
    }

    refreshPlot();
  }

  /**
   * Pixel points from the data panel go to the axis lists. Equal coordinates are bumped by one
   * pixel so the range is not empty; a click at (50,40) gives 50..51 and 40..41. This changes p2
   * itself.
   */
  public synchronized void zoom( Point p1, Point p2 ){
    boolean hasWidth = (p1.x != p2.x);
    if( p1.x == p2.x ) p2.x++;
    if( p1.y == p2.y ) p2.y++;
    xList.setRange( p1.x, p2.x );
    yList.setRange( p1.y, p2.y );
    if (hasWidth)//only notify listeners if the zoom region has a width
      fireZoomInEvent( xList );
    if (cursorsEnabled)
      cursorZoomEventPending = true;
    refreshPlot();
  }

  /**
   * Caches the drawn series in imageBuffer and draws the cursors and zoom box on top at each
   * paint, without redrawing the data.
   */
  public class DataPanel extends JPanel implements MouseListener,
          MouseMotionListener, ComponentListener{

    /**
     * Start point and latest point of a zoom drag; while both are non-null, a rubber-band box is
     * drawn.
     */
    protected Point mousePress;
    protected Point mousePosition;
    protected BufferedImage imageBuffer;

    DataPanel() {
      super( null );
      addMouseListener( this );
      addMouseMotionListener( this );
      addComponentListener( this );
      // The grid colour defaults to the panel's foreground as it is at construction.
      gridColor = getForeground();
    }

    protected Color gridColor;

    public void setGridColor( Color clr ){ gridColor = clr; }

    /**
     * The buffer is rebuilt only when it is null, that is after killBuff or a resize; the cursor
     * and zoom-box overlay below is drawn on every call.
     */
    public void paintComponent( Graphics gIn ){
      if( imageBuffer == null ){

        imageBuffer = ( BufferedImage )createImage( getWidth(), getHeight() );
        Graphics2D g = imageBuffer.createGraphics();
        super.paintComponent( g );

        // The grid uses the axes of the first non-logic series, or of the last series when all are
        // logic; logic axes get no horizontal grid lines.
        if( option.showGrid() && datList.size() > 0 ){
          Data data = ( Data )datList.get( 0 );
          for( int i=0; i < datList.size(); i++ ){
            data = ( Data )datList.get( i );
            if( !data.getYAxis().isLogicData() ) break;
          }

          g.setColor( gridColor );
          int[] ticks = data.getXAxis().getTickPos();
          for( int i=0; i < ticks.length; i++ )//draw vertical grid lines
          {
            g.drawLine( ticks[ i ], 0, ticks[ i ], getHeight() );
          }
          ticks = data.getYAxis().getTickPos();
          if( !data.getYAxis().isLogicData() )
          {
            for( int i=0; i < ticks.length; i++ )//draw horizontal grid lines
              g.drawLine( 0, ticks[ i ], getWidth(), ticks[ i ] );
          }
        }

        g.setColor( getForeground() );
        g.drawRect( 0, 0, getWidth()-1, getHeight()-1 );

        // The hint is set after the grid and border are drawn, so only the data lines are
        // smoothed.
        if( option.antiAlias() )
          g.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                              RenderingHints.VALUE_ANTIALIAS_ON );

        for( int i=0; i < datList.size(); i++ )
        {
          Data d = ( Data )datList.get( i );
          if (d.getYAxis().isLogicData())
            drawLogicData(d,g);
          else
            drawAnalogData(d,g);
        }
      }

      Graphics2D g = (Graphics2D)gIn;
      // The overlay below is drawn straight onto the screen graphics, so moving a cursor or
      // dragging a box costs no rebuild of the buffer.
      g.drawImage( imageBuffer, 0,0, getBackground(), null );

      if (cursorsEnabled)
      {//draw both cursors
        if (cursors[LEFT_CURSOR] == null)
          setDefaultCursorLoc();
        g.setColor(Color.RED);
        g.drawLine(cursors[LEFT_CURSOR].getX(), cursors[LEFT_CURSOR].getY1(), cursors[LEFT_CURSOR].getX(), cursors[LEFT_CURSOR].getY2());
        g.drawLine(cursors[RIGHT_CURSOR].getX(), cursors[RIGHT_CURSOR].getY1(), cursors[RIGHT_CURSOR].getX(), cursors[RIGHT_CURSOR].getY2());
      }
      // Normalises the box to its top-left corner and positive size: press (80,60) and position
      // (30,90) give a box at (30,60), 50 by 30. XOR mode keeps it visible on any background.
      if( mousePress != null && mousePosition != null )
      {
        int x = mousePress.x < mousePosition.x ? mousePress.x : mousePosition.x;
        int y = mousePress.y < mousePosition.y ? mousePress.y : mousePosition.y;
        int w = mousePress.x - mousePosition.x;
        int h = mousePress.y - mousePosition.y;
        if( w < 0 ) w *= -1;
        if( h < 0 ) h *= -1;
        g.setXORMode( Color.white );
        g.drawRect( x, y, w, h );
      }
      // This runs after the buffer is drawn, so dataPoints already holds the new coordinates that
      // the events index into.
      if (cursorEventPending)//make sure the first screen after clear has the correct cursor event status
      {
        cursorEventPending = false;
        fireDataEvents();
      }
      // Checked here rather than in zoom, because dataPoints shows the new range only after the
      // buffer has been redrawn.
      if (cursorZoomEventPending)
        checkCursorZoomEvent();
    }
    /**
     * Both cursors are marked active so that isValidCursorLocation accepts either of them, which
     * checks that each lies between 0 and the last point and that left stays before right. If
     * either fails, both go back to their defaults, then events are fired.
     */
    private void checkCursorZoomEvent()
    {
      cursors[LEFT_CURSOR].setActive(true);
      cursors[RIGHT_CURSOR].setActive(true);
      if ( 
    		  !(isValidCursorLocation(cursors[0].getX()) &&
    		  isValidCursorLocation(cursors[1].getX())))
      {
        setDefaultCursorLoc();
      }
      cursors[LEFT_CURSOR].setActive(false);
      cursors[RIGHT_CURSOR].setActive(false);
      fireDataEvents();
      cursorZoomEventPending  = false;
    }
    /**
     * Draws each run of equal y values as one segment from the run's first to last sample: solid
     * when high, 5-pixel dashes when low. A solid step then joins it to the next sample. For y =
     * {6.5, 6.5, 8, 8}: samples 0-1 dashed, the step 1→2 solid, 2-3 solid.
     */
    private void drawLogicData(Data data, Graphics2D g) {

      Rectangle2D.Double window =
              new Rectangle2D.Double( 0,0,getWidth(),getHeight() );
      double[] x = data.xData();
      double[] y = data.yData();

      if( x == null || y == null ) return;

      // Only as many samples as the shorter array holds are drawn; an empty series draws nothing.
      int count = 0;//use the shorter of the x and y arrays
      count = x.length < y.length ? x.length : y.length;
      if( count < 1 ) return;
      g.setColor( data.getColor() );

      Axis xAxis = data.getXAxis();
      Axis yAxis = data.getYAxis();

      int j;
      
      // The screen coordinates are filled before any drawing, for cursor placement and events.
      drawInProgress = true;
      dataPoints = new Point2D.Double[count];
      
      for( j=0; j < count; j++ ){//compute the screen coordinates of the data
    	  dataPoints[j] = new Point2D.Double(xAxis.scale( x[ j ] ), yAxis.scale( y[ j ] ));
      }
      drawInProgress = false;//make the data points available for placement of cursors
      
      Point2D.Double old = new Point2D.Double(xAxis.scale( x[ 0 ] ), yAxis.scale( y[ 0 ] ));
      // Assumes the current stroke is a BasicStroke; the dashed stroke copies its width, cap, join
      // and miter limit.
      BasicStroke oldStroke = (BasicStroke)g.getStroke();
      
      j = 0;
      int endIndex = 0;
      while (j < count)
      {
    	  if (isLevelHi(y[j]))
    	  	g.setStroke(new BasicStroke(1.0f));
    	  else
    	  {
    		  float[] dash = new float[1];
    		  dash[0] = 5;
    	  	g.setStroke(new BasicStroke(
    	  			oldStroke.getLineWidth(), oldStroke.getEndCap(), oldStroke.getLineJoin(),
    	  			oldStroke.getMiterLimit(), dash, 0));
    	  }
    	  // advance until level changes   
    	  endIndex = count-1;
    	  // Finds the last index of the current run; endIndex stays at count-1 when the run
    	  // reaches the end of the data.
    	  for (int k=j+1;k<count;k++)
    	  {
    		  if (y[j] != y[k])
    		  {
    			  endIndex = k-1;
    			  break;
    		  }
    	  }
    	  Point2D.Double p = new Point2D.Double(xAxis.scale( x[ endIndex ] ), yAxis.scale( y[ endIndex ] ));
          drawLine(old, p, g, window);
          old = p;

    	  //draw the transition to the next level with a solid stroke
    	  if (endIndex < count -1)
    	  {
        	  g.setStroke(new BasicStroke(1.0f));
        	  p = new Point2D.Double(xAxis.scale( x[ endIndex+1 ] ), yAxis.scale( y[ endIndex+1 ] ));
              drawLine(old, p, g, window);
    	  }
          // The next run starts at the sample the step reached, so runs join without gaps.
          old = p;
    	  j = endIndex+1;
      }
    }

    /**
     * Draws the segment only when myLine.clip against the panel rectangle returns true.
     */
    private void drawLine(Point2D.Double p1, Point2D.Double p2, Graphics2D g, Rectangle2D.Double window)
    {
        myLine line = new myLine( p1, p2);
        if( line.clip( window ) )
        	g.draw( line );
    }
    
    /**
     * Exact equality with logicOffsetValues: 2.6 is low, but 2.61 is high.
     */
    public boolean isLevelHi(double data)
    {
        for (int i=0; i<logicOffsetValues.length; i++)
        {
        	if (data == logicOffsetValues[i])
        		return false;
        }
        return true;
    }
    
    /**
     * Joins each point to the one before it; the first segment runs from point 0 to itself. Plus
     * marks are 5-pixel crosses, drawn only for points inside the panel.
     */
    private void drawAnalogData(Data data, Graphics2D g) {
      g.setStroke(new BasicStroke(1.0f));//reset stroke width

      Rectangle2D.Double window =
              new Rectangle2D.Double( 0,0,getWidth(),getHeight() );
      double[] x = data.xData();
      double[] y = data.yData();

      if( x == null || y == null ) return;

      int count = 0;//use the shorter of the x and y arrays
      count = x.length < y.length ? x.length : y.length;
      if( count < 1 ) return;
      g.setColor( data.getColor() );

      Axis xAxis = data.getXAxis();
      Axis yAxis = data.getYAxis();

      drawInProgress = true;
      dataPoints = new Point2D.Double[count];
      Point2D.Double old = new Point2D.Double(xAxis.scale( x[ 0 ] ), yAxis.scale( y[ 0 ] ));

      for( int j=0; j < count; j++ ){//draw the data
    	  dataPoints[j] = new Point2D.Double(xAxis.scale( x[ j ] ), yAxis.scale( y[ j ] ));
    	  
   
          myLine line = new myLine( old, dataPoints[j]);
          old = dataPoints[j];
          
          // showLines is true for both "line" and "connected plus"; showPlus is true for "plus"
          // and "connected plus".
          if( option.showLines() && line.clip( window ) )
            g.draw( line );
          drawInProgress = false;//make the data points available for placement of cursors

          if( ! yAxis.isLogicData() && option.showPlus() && window.contains( dataPoints[j]) )
          {
            int X = ( int )Math.round( dataPoints[j].x );
            int Y = ( int )Math.round( dataPoints[j].y );
            g.drawLine( X-2, Y, X+2, Y );
            g.drawLine( X, Y-2, X, Y+2 );
          }
      }
    }


    /**
     * The next paintComponent redraws everything into a new buffer at the current size.
     */
    public void killBuff(){
      imageBuffer = null;
    }

    /**
     * A left click zooms out unless it lands within a cursor's grab area; a right click opens the
     * option menu at the click point.
     */
    public void mouseClicked( MouseEvent e ){
      if( (e.getModifiers() & e.BUTTON1_MASK) != 0 ){
        if( cursorSelected || (cursorsEnabled && cursors[0] != null && (cursors[LEFT_CURSOR].isInArea(e.getX())
            || cursors[RIGHT_CURSOR].isInArea(e.getX()))) ) return;//if clicked on a cursor, don't zoom out
        zoomOut();
      }
      else if( (e.getModifiers() & e.BUTTON3_MASK) != 0 )
        option.show( this,e.getX(), e.getY() );
    }

    /**
     * A press can both pick a cursor and record a zoom start; mouseDragged and mouseReleased then
     * give the cursor priority.
     */
    public void mousePressed( MouseEvent e ){
      if( (e.getModifiers() & e.BUTTON1_MASK) != 0 ){
        if (checkCursorActive(e.getX()))
          cursorSelected = true;
        if (isValidZoomLocation(e.getX()))
          mousePress = e.getPoint();
      }
    }

    /**
     * Moves the active cursor only where isValidCursorLocation allows, and sends a cursor event
     * and an analyze event. With no cursor held, it updates the zoom box end, clamped to the
     * data's x extent. Each call repaints from the cached buffer.
     */
    public void mouseDragged(MouseEvent e) {
      if( (e.getModifiers() & e.BUTTON1_MASK) != 0 )
      {
        if (cursorSelected)
        {//check to see if location is valid
          if (isValidCursorLocation(e.getX()))//can't move cursors past eachother
          {
            cursors[activeCursor].setXposition(e.getX());
            fireCursorEvent(e.getX());
            dataNotifier.notifyObservers(new DataEvent(0,0,EVENT_TYPE_ANALYZE));
          }
        }
        else if (isValidZoomLocation(e.getX()))
          mousePosition = e.getPoint();
        repaint();
      }
    }

    /**
     * Ending a cursor drag never zooms. Otherwise it zooms to the box, or to the press and release
     * points when no drag was recorded.
     */
    public void mouseReleased( MouseEvent e ){
      if( (e.getModifiers() & e.BUTTON1_MASK) != 0 ){
        if( cursorSelected )
        {
          cursorSelected = false;//release the cursor for future use
          return;
        }
        if( mousePress == null ) return;
        if( mousePosition != null ) zoom( mousePress, mousePosition );
        else                        zoom( mousePress, e.getPoint() );
        mousePress = null;
        mousePosition = null;
      }
    }

    public void mouseEntered( MouseEvent e ){

    }

    public void mouseExited( MouseEvent e ){
    }

    public void mouseMoved( MouseEvent e ){

    }
    protected void fireCursorEvent(int xLoc)
    {
      fireCursorEvent(xLoc, activeCursor);
    }
    /**
     * Sends an event for each interval [(int)x[i], (int)x[i+1]) that contains xLoc; if the
     * truncated x values rise strictly, at most one matches.
     */
    protected void fireCursorEvent(int xLoc, int cursorId)
    {
      for (int i=0; i<dataPoints.length-1; i++)
        if ((xLoc >=  (int)(dataPoints[i].x)) && (xLoc <  (int)(dataPoints[i+1].x)))
          dataNotifier.notifyObservers(new DataEvent(i, cursorId, EVENT_TYPE_CURSOR));
    }
/**
 * Only x is checked: a zoom may start or end anywhere from 0 to the last data point's x,
 * inclusive.
 */
protected boolean isValidZoomLocation(int x)
{
  if (x < 0 ) return false;
  if (x > dataPoints[dataPoints.length-1].x)
    return false;
  return true;
}

/**
 * The moving cursor must stay in range and may not reach the other one; with the left cursor
 * active and the right at 200, x=199 is accepted and x=200 is refused.
 */
protected boolean isValidCursorLocation(int x)
{
  if (x < 0 || x > dataPoints[dataPoints.length-1].x)
    return false;
  if (cursors[LEFT_CURSOR].isActive() && x < cursors[RIGHT_CURSOR].getX())
    return true;
  else if (cursors[RIGHT_CURSOR].isActive() && x > cursors[LEFT_CURSOR].getX())
    return true;
  return false;
}
    /**
     * The left cursor is tested first, so where the two grab areas overlap the left one is picked.
     */
    protected boolean checkCursorActive(int x)
    {
      if (cursors[0] == null)
        return false;
      if (cursors[LEFT_CURSOR].isInArea(x))
      {
        cursorSelected = true;
        cursors[LEFT_CURSOR].setActive(true);
        activeCursor = LEFT_CURSOR;
        cursors[RIGHT_CURSOR].setActive(false);
        return true;
      }
      else if (cursors[RIGHT_CURSOR].isInArea(x))
      {
        cursorSelected = true;
        cursors[RIGHT_CURSOR].setActive(true);
        activeCursor = RIGHT_CURSOR;
        cursors[LEFT_CURSOR].setActive(false);
        return true;
      }
      return false;
    }
    public void componentHidden( ComponentEvent e ){

    }

    public void componentMoved( ComponentEvent e ){

    }

    /**
     * With no buffer yet there is nothing to resize; otherwise the buffer is dropped when the size
     * changed, and the cursor lines are stretched to the new height.
     */
    public void componentResized( ComponentEvent e ){
      if( imageBuffer == null ) return;

      int height = getHeight();
      if( imageBuffer.getWidth() != getWidth() ||
          imageBuffer.getHeight() != height ) killBuff();
      if (cursors[LEFT_CURSOR] != null)
        cursors[LEFT_CURSOR].setHieght(height);
      if (cursors[RIGHT_CURSOR] != null)
        cursors[RIGHT_CURSOR].setHieght(height);
    }

    public void componentShown( ComponentEvent e ){
      
    }
  }

  /**
   * Base for both kinds of axis panel; primary is passed to map.list to pick which axes of the
   * shared list this panel shows.
   */
  class AxisPanel extends JPanel{
    public AxisPanel( AxisList map, boolean primary ){

      this.map = map;
      this.primary = primary;
    }

    protected AxisList map;
    protected boolean primary;

    /**
     * Gives every axis in the list, not only this panel's, the same tick count, the smallest among
     * them (counts 6 and 8 both become 6). Then label widths and scaling are recomputed.
     */
    protected void adjustTicks( int size, boolean isY ){
      FontMetrics fm = getFontMetrics( getFont() );
      int minTicks = Integer.MAX_VALUE;
      ArrayList all = map.list();

      for( int i=0; i < all.size(); i++ ){
        int ct = ((Axis)all.get( i )).tickCt;
        if( ct < minTicks ) minTicks = ct;
      }

      for( int i=0; i < all.size(); i++ ){
        Axis a = (Axis)all.get( i );
        a.adjustTicks( minTicks );
        a.calcTickLblWidth( fm );
        if (a.isLogicData())
        	a.calcLogicScaling( size, isY );
        else
        	a.calcScaling( size, isY );
      }
    }
  }

  /**
   * Plot2D passes true for the bottom panel, so primary here means the bottom x axis.
   */
  class XAxisPanel extends AxisPanel{
    public XAxisPanel( AxisList map, boolean left ){
      super( map, left );
    }

    public void adjustTicks( int size ){
      super.adjustTicks( size, false );
    }

    /**
     * Starting from the width of "000", fits as many ticks as the size allows, each with one "M"
     * of spacing, and repeats with the real label width until the labels fit. Size 400, label 20
     * and space 10 allow 13 ticks.
     */
    public void rescale( int size ){
      FontMetrics fm = getFontMetrics( getFont() );
      ArrayList list = map.list( primary );

      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        int space = fm.stringWidth( "M" );
        int lblWidth = fm.stringWidth( "000" );
        do{
          int maxTicks = size / (lblWidth+space);
          a.calcTicks( maxTicks );
          lblWidth = a.calcTickLblWidth( fm );
        }while( (lblWidth + space) * a.tickCt > size );

        a.calcScaling( size, false );
      }
    }

    /**
     * Half the widest x tick label across all x axes.
     */
    public int getRequiredMargin(){
      ArrayList list = map.list();
      int maxWidth = 0;
      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        int w = a.tickLblWidth;
        if( w > maxWidth ) maxWidth = w;
      }
      return maxWidth / 2;
    }

    /**
     * One font height per axis for tick labels, one more if it has a label, plus half a font
     * height when any axis exists. With font height 14 and one unlabelled axis, 14 + 7.5 is cast
     * back to 21.
     */
    public int getFixedSize(){
      int fontHeight = getFontMetrics( getFont() ).getHeight();
      int size = 0;
      ArrayList list = xList.list( primary );
      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        size += fontHeight;
        if( a.getLabel() != null ) size += fontHeight;
      }
      if( size != 0 ) size += (0.5 * fontHeight + 0.5);
      return size;
    }

    /**
     * Draws outward from the edge that touches the data: the bottom panel from its top edge down,
     * the top panel from its bottom edge up. Only the first axis gets tick marks. The clip is
     * widened to the parent's width so edge labels can spread into the y bands.
     */
    public void paintComponent( Graphics gIn ){
      super.paintComponent( gIn );
      Graphics2D g = (Graphics2D)gIn;
      FontMetrics fm = getFontMetrics( getFont() );
      int fontHeight = fm.getHeight();

      g.setClip( -getX(), 0, getParent().getWidth(), getHeight() );
      ArrayList list = xList.list( primary );
      int yStart = primary ? 0 : getHeight()-1;
      int yDir = primary ? 1 : -1;
      int yPos = yStart;
      int yOff;

      // drawString's y is the baseline, so text going downward is pushed down one font height in
      // order to sit below yPos.
      yOff = primary ? fontHeight : 0;

      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        int[] ticks = a.getTickPos();
        if( yPos == yStart ){
          for( int j=0; j < ticks.length; j++ )
            g.drawLine( ticks[ j ], yPos, ticks[ j ], yPos + yDir*fontHeight/3 );
          yPos += yDir * fontHeight/2;
        }

        String[] tickLbls = a.getTickLabels();
        for( int j=0; j < ticks.length; j++ ){
          int sw = fm.stringWidth( tickLbls[ j ] );
          g.drawString( tickLbls[ j ], ticks[ j ] - sw/2, yPos + yOff );
        }
        yPos += yDir * fontHeight;

        String label = a.getLabel();
        if( label != null ){
          int sw = fm.stringWidth( label );
          int y = yPos;
          if( primary ) y += fm.getHeight();
          g.drawString( label, (getWidth()-sw)/2, y );
          yPos += yDir * fontHeight;
        }
      }
    }
  }

  /**
   * Plot2D passes true for the left panel, so primary here means the left y axis.
   */
  class YAxisPanel extends AxisPanel{
    public YAxisPanel( AxisList map, boolean bottom ){
      super( map, bottom );
    }

    public void adjustTicks( int size ){
      super.adjustTicks( size, true );
    }

    /**
     * Half the font height, since y tick labels are centred on their ticks.
     */
    public int getRequiredMargin(){
      return getFontMetrics( getFont() ).getHeight() / 2;
    }

    /**
     * With autoscale off, the y axes keep their earlier ticks and scaling. Otherwise each gets one
     * tick per font height: 300 pixels at height 15 allow 20 ticks.
     */
    public void rescale( int size ){
      if( !autoScaleEnabled ) return;
      FontMetrics fm = this.getFontMetrics( getFont() );
      ArrayList list = map.list( primary );

      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        a.calcTicks( size / fm.getHeight() );
        a.calcTickLblWidth( fm );
        if (a.isLogicData())
        	a.calcLogicScaling( size, true );
        else
        	a.calcScaling( size, true );
      }
    }

    /**
     * Per axis: its widest tick label plus one dash width, plus a font height if labelled; two
     * more dash widths hold the tick marks.
     */
    public int getFixedSize(){
      FontMetrics fm = getFontMetrics( getFont() );
      int fontHeight = fm.getHeight();
      int tickWidth = fm.charWidth( '-' );
      int size = 0;
      ArrayList list = yList.list( primary );
      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        if( a.getLabel() != null ) size += fontHeight;
        size += a.tickLblWidth + tickWidth;
      }

      if( size != 0 ) size += 2 * tickWidth;
      return size;
    }

    /**
     * Mirrors the x panel sideways: the left panel draws from its right edge leftward, the right
     * panel from its left edge rightward.
     */
    public void paintComponent( Graphics gIn ){
      super.paintComponent( gIn );
      Graphics2D g = (Graphics2D)gIn;
      FontMetrics fm = getFontMetrics( getFont() );

      g.setClip( 0, -getY(), getWidth(), getParent().getHeight() );

      ArrayList list = yList.list( primary );
      int xStart = primary ? getWidth()-1 : 0;
      int xDir = primary ? -1 : 1;
      int xPos = xStart;
      int tickWidth = xDir * fm.charWidth( '-' );

      for( int i=0; i < list.size(); i++ ){
        Axis a = (Axis)list.get( i );
        int[] ticks = a.getTickPos();

        // Tick marks go only with the first axis and are left out when that panel's only axis is a
        // logic axis; logic axes never draw tick labels.
        if( xPos == xStart && !isOnlyLogic( list ) ){
          for( int j=0; j < ticks.length; j++ )
            g.drawLine( xPos, ticks[ j ], xPos + tickWidth, ticks[ j ] );
          xPos += 2 * tickWidth;
        }

        String[] tickLbls = a.getTickLabels();
        if (!a.isLogicData())
        {
        	   for( int j=0; j < ticks.length; j++ ){
                   int sw = fm.stringWidth( tickLbls[ j ] );
                   int x = primary ? xPos - sw : xPos;
                   g.drawString( tickLbls[ j ], x, ticks[ j ] + fm.getAscent() / 2 );
              }
        }
        // For the left panel both xDir and tickWidth are negative, so xPos moves leftward past the
        // labels and one dash.
        xPos += xDir * a.tickLblWidth + tickWidth;

        String label = a.getLabel();
        if( label != null ){
          int sw = fm.stringWidth( label );
          int y;
          double angle;
          if( primary ){
            y = (getHeight() + sw ) / 2;
            angle = Math.PI / 2;
          }
          else{
            y = (getHeight() - sw ) / 2;
            angle = Math.PI * 3 / 2;
          }

          // The flip and rotation turn the text 90 degrees counterclockwise on the left, reading
          // upward, and 90 degrees clockwise on the right. The y values centre the text
          // vertically; the transform is then restored.
          AffineTransform old = g.getTransform();
          g.transform( AffineTransform.getTranslateInstance( xPos, y ) );
          g.transform( AffineTransform.getScaleInstance( -1, -1 ) );
          g.transform( AffineTransform.getRotateInstance( angle ) );
          g.setRenderingHint( RenderingHints.KEY_FRACTIONALMETRICS,
                              RenderingHints.VALUE_FRACTIONALMETRICS_ON );
          TextLayout tl = new TextLayout( label, getFont(),
                                          g.getFontRenderContext() );
          tl.draw( g, 0,0 );
          g.setTransform( old );
          xPos += xDir * fm.getHeight();
        }
      }
    }

    /**
     * True only when the list holds exactly one axis and it is a logic axis.
     */
    private boolean isOnlyLogic(ArrayList list)
    {
    	if (list.size() == 1)
    	{
    		Axis a = (Axis)list.get(0);
    		if (a.isLogicData())
    			return true;
    	}
    	return false;
    }
    
  }

  /**
   * The three style items share a ButtonGroup, so only one can be selected at a time; grid and
   * anti-aliasing start on. The item fields below are set up before this constructor body runs, as
   * Java field initialisers always are.
   */
  class OptionMenu extends JPopupMenu implements ActionListener{
    public OptionMenu(){
      JMenu styles = new JMenu( "Line Style" );
      JMenu pref = new JMenu( "Preferences" );

      this.add( styles );
      styles.add( lines );
      styles.add( plus );
      styles.add( pLine );

      add( pref );
      pref.add( alias );
      pref.add( grid );

      ButtonGroup bg = new ButtonGroup();
      bg.add( lines );
      bg.add( plus );
      bg.add( pLine );
      lines.setSelected( true );
      grid.setSelected( true );
      alias.setSelected( true );

      lines.addActionListener( this );
      plus.addActionListener( this );
      pLine.addActionListener( this );
      grid.addActionListener( this );
      alias.addActionListener( this );
    }

    /**
     * Any change of item discards the buffer so the new style shows at once.
     */
    public void actionPerformed( ActionEvent e ){
      refreshPlot();
    }

    public boolean showLines(){ return lines.isSelected() || pLine.isSelected(); }
    public boolean showPlus(){ return plus.isSelected() || pLine.isSelected(); }
    public boolean showGrid(){ return grid.isSelected(); }
    public boolean antiAlias(){ return alias.isSelected(); }

    private JRadioButtonMenuItem lines =
            new JRadioButtonMenuItem( "line" );
    private JRadioButtonMenuItem plus =
            new JRadioButtonMenuItem( "plus" );
    private JRadioButtonMenuItem pLine =
            new JRadioButtonMenuItem( "connected plus" );
    private JCheckBoxMenuItem grid =
            new JCheckBoxMenuItem( "grid" );
    private JCheckBoxMenuItem alias =
            new JCheckBoxMenuItem( "anti-aliasing" );
  };

  /**
   * Colour is always black. Because xAxis and yAxis are static, every Data instance returns the
   * same two Axis objects.
   */
  static class Data{
    public Data(){}
    public Data( double[] x, double[] y ){
      this.x = x;
      this.y = y;
    }

    public double[] xData(){ return x; }
    public double[] yData(){ return y; }
    public java.awt.Color getColor() { return java.awt.Color.black; }
    public Axis getYAxis(){ return yAxis; }
    public Axis getXAxis(){ return xAxis; }

    private static Axis xAxis = new Axis();
    private static Axis yAxis = new Axis();
    protected double[] x,y;
  }

  /**
   * Holds a value range, a tick grid and a linear mapping pixel = mult * value + offset.
   */
  static class Axis{

    public boolean isLogicData()
    {
      return logicData;
    }
    /**
     * Sentinels that make the next updateRange take its arguments as they are.
     */
    public void resetRange(){
      min = Double.MAX_VALUE;
      max = -Double.MAX_VALUE;
    }

    public void updateRange( double min, double max ){
      if( min < this.min ) this.min = min;
      if( max > this.max ) this.max = max;
    }

    /**
     * Accepts its ends in either order.
     */
    public void setRange( double lo, double hi ){
      min = lo < hi ? lo : hi;
      max = lo > hi ? lo : hi;
    }

    /**
     * Logic axes always span 0..8. For y with size 401: mult is -50 and offset 400, so 0 maps to
     * pixel 400 and 8 to pixel 0.
     */
    public void calcLogicScaling( int size, boolean isY ){
      
        tickStart = 0;
        double tickEnd = 8;

        mult = (size-1) / (tickEnd - tickStart);
        offset = -tickStart * mult;
        if( isY ){
          mult *= -1;
          offset = size - 1 - offset;
        }
      }
    /**
     * Maps tickStart to pixel 0 and the last tick to size-1, inverted for y. For start 0,
     * increment 1, 11 ticks and size 101, y gets mult -10 and offset 100, so 10 maps to pixel 0.
     */
    public void calcScaling( int size, boolean isY ){
      double tickEnd = tickStart + tickInc * (tickCt-1);

      mult = (size-1) / (tickEnd - tickStart );
      offset = -tickStart * mult;
      if( isY ){
        mult *= -1;
        offset = size - 1 - offset;
      }
    }

    public double scale( double in ){ return mult * in + offset; }
    public double unscale( double in ){ return (in - offset) / mult; }

    protected String getLabel(){ return null; }
    protected Color getLabelColor(){ return Color.black; }

    /**
     * Tick pixels are rounded to the nearest integer.
     */
    protected int[] getTickPos(){
      int[] ret = new int[ tickCt ];
      for( int i=0; i < tickCt; i++ ){
        double tick = tickStart + i*tickInc;
        ret[ i ] = (int)Math.round( scale( tick ) );
      }
      return ret;
    }

    protected String[] getTickLabels(){
      String[] ret = new String[ tickCt ];
      for( int i=0; i < tickCt; i++ ){
        double tick = tickStart + i*tickInc;
        ret[ i ] = tickLabelFmt.format( tick );
      }
      return ret;
    }

    protected void calcTicks( int maxTicks ){
      boolean noSpread = false;

      // The number of ticks to show includes the upper and lower edges
      if (maxTicks < 2)
      {
        tickCt = 0;
        tickInc = 0;
        tickStart = min;
      }
      // The raw increment is rounded up to 1, 2, 2.5 or 5 times a power of ten. For min 0, max 7.3
      // and 10 ticks: raw 0.9125, exp -1, mantissa 9.125 becomes exp 0, increment 1, ticks 0..8, 9
      // of them.
      tickInc = (max - min)/ (maxTicks - 2);
      // With no spread the increment is 1% of |min|, capped at 1, or 0.01 when min is 0; the ticks
      // are then centred on the value by moving tickStart down half the tick count.
      if (tickInc == 0)
      {
        tickInc = Math.abs(min*0.01);   //if there is no spread, then set tickInc at 1% of the signal
        if (tickInc == 0)
          tickInc = 0.01;
        else
        if (tickInc > 1)
          tickInc = 1;
        noSpread = true;
      }
      double log = Math.log( tickInc ) / Math.log( 10 );

      double exp = Math.floor( log );
      double man = Math.pow( 10, log - exp );

      if( man <= 1 ) man = 1;
      else if( man <= 2 ) man = 2;
      else if( man <= 2.5 ){
        // 2.5 is written as 25 times 10^(exp-1), so the label format below shows one more decimal.
        man = 25;
        exp -= 1;
      }
      else if( man <= 5 ) man = 5;
      else{
        man = 1;
        exp += 1;
      }

      tickInc = man * Math.pow( 10, exp );
      tickStart = Math.floor( min / tickInc ) * tickInc;
      tickCt = (int)Math.ceil( (max - tickStart) / tickInc );
      tickCt++;
      if( tickCt > maxTicks ) tickCt = maxTicks;
      if( noSpread )
      {
        tickCt = maxTicks;
        tickStart -= (tickInc * (tickCt/2));
      }
 
      // Decimals shown equal -exp, at most 8; an increment of 0.25 uses "#0.00".
      if( exp >= 0 ) tickLabelFmt = new DecimalFormat( "#0" );
      else{
        String fmt = "#0.";
        int i = 0;
        while( i < 8 && exp < 0 ){
          fmt += "0";
          i++;
          exp++;
        }
        tickLabelFmt = new DecimalFormat( fmt );
      }
    }

    /**
     * Stores and returns the pixel width of the widest current tick label.
     */
    public int calcTickLblWidth( java.awt.FontMetrics fm ){
      tickLblWidth = 0;
      for( int i=0; i < tickCt; i++ ){
        int sw = fm.stringWidth( tickLabelFmt.format( tickStart + i * tickInc ) );
        if( sw > tickLblWidth ) tickLblWidth = sw;
      }
      return tickLblWidth;
    }

    /**
     * Recomputes with count as the maximum, then pads to exactly count ticks by moving the start
     * down half the missing ones: calcTicks giving 6 of 8 shifts the start by one increment. Logic
     * axes are pinned to start at 0.
     */
    public void adjustTicks( int count ){
      if( count == tickCt ) return;
      calcTicks( count );
      int i = (count - tickCt)/2;
      tickCt = count;
      tickStart -= i * tickInc;
     if (isLogicData())
         tickStart=0;
   }

    protected double min;
    protected double max;
    protected double offset;
    protected double mult;
    protected int tickCt;
    protected double tickInc;
    protected double tickStart;
    protected int tickLblWidth;
    protected DecimalFormat tickLabelFmt;
    protected boolean logicData;
  }

  /**
   * Copy-on-write, matching addPlot2DListener.
   */
  public synchronized void removePlot2DListener(Plot2DListener l) {
    if ((plot2DListeners != null) && plot2DListeners.contains(l)) {
      Vector v = (Vector) plot2DListeners.clone();
      v.removeElement(l);
      plot2DListeners = v;
    }
  }

  /**
   * A listener already in the list is not added twice.
   */
  public synchronized void addPlot2DListener(Plot2DListener l) {
    Vector v = (plot2DListeners == null) ? new Vector(2) : (Vector) plot2DListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      plot2DListeners = v;
    }

  }

  /**
   * Every listener gets the x axis list after zoom has set its new range.
   */
  public void fireZoomInEvent(AxisList l){
    if (plot2DListeners != null) {
      Vector listeners = plot2DListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((Plot2DListener) listeners.elementAt(i)).zoomInEvent(l);
    }
  }

  public void fireZoomOutEvent(){
    if (plot2DListeners != null) {
      Vector listeners = plot2DListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((Plot2DListener) listeners.elementAt(i)).zoomOutEvent();
    }
  }
  /**
   * A vertical line at X from Y1 to Y2; isInArea grabs within widthPadding pixels, so X=100
   * accepts 98 through 102.
   */
  class ScopeCursor
  {
    ScopeCursor(int x, int height)
    {
      clickableWidth = 5;
      this.X = x;
      Y1= 0;
      Y2 = height;
    }
    int getX(){return X;}
    int getY1(){return Y1;}
    int getY2(){return Y2;}
    void setActive(boolean a){active = a;}
    boolean isActive(){return active;}
    int clickableWidth;
    final int widthPadding = 2;
    boolean active;
    int X;
    int Y1;
    int Y2;
    boolean isInArea(int x)
    {
      if (x>=X-widthPadding && x<=X+widthPadding)
        return true;
      return false;
    }
    void setXposition(int x)
    {
      X=x;
    }
    void setHieght(int y)
    {
      Y2=y;
    }
  }
  public java.util.Observable cursorDataNotifier()
  {
    return dataNotifier;
  }
  /**
   * Observable only notifies when its changed flag is set, so setChanged is called first, making
   * every call reach the observers.
   */
  public class DataNotifier extends java.util.Observable
  {
    public void notifyObservers(Object e)
    {
      setChanged();
      super.notifyObservers(e);
    }
  }
  /**
   * Carries a dataPoints index, a cursor id and one of the EVENT_TYPE constants; analyze events
   * use 0 for both index and id.
   */
  class DataEvent
  {
    public DataEvent(int indx, int id, int type)
    {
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
    private int dataIndex;
    private int cursorId;
    private int eventType;
  }
}
