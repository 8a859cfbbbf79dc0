package com.peltetro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Window placement and combo-box helpers for Swing screens.
 */
public class GuiUtilities
{

  public static String PROGRAM_TITLE = "Control Program";
  public static String CVM_ACRONYM = "CVM";
  public static String CVM_TITLE = "Copley Virtual Machine";




  /**
   *
   * @param parentDimension Dimension of the current window display
   * @param childDimension Dimension of the child window display
   * @param parentLocation Location of the current window.
   * @return Where the child window should be located
   */
  public static Point getCenterofParentScreen(Dimension parentDimension,
    Dimension childDimension,
    Point parentLocation)
  {

    // Centers the child on the parent's center, then pulls it back inside the primary screen size
    // reported by Toolkit.
    int x = 0;
    int y = 0;
    int childWidth = (int) childDimension.getWidth();
    int childHeight = (int) childDimension.getHeight();
    int childCenterX = (int) (childWidth / 2);
    int childCenterY = (int) (childHeight / 2);
    // Center of parent
    int parentCenterX = (int) ((parentLocation.getX()) +
      (parentDimension.getWidth() / 2.00));
    int parentCenterY = (int) ((parentLocation.getY()) +
      (parentDimension.getHeight() / 2.00));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = (int) screenSize.getWidth();
    int screenHeight = (int) screenSize.getHeight();

    // The checks run in this order. A parent center off the left edge pins the child to x = 0, and
    // one off the right edge right-aligns it. Only then is the child's own overflow tested.
    // Example: screen 1920 wide, parent center 1800, child 400 wide: 1800 + 200 > 1920, so x =
    // 1520.
    if (parentCenterX < 0)
    {
      x = 0;
    }
    else if (parentCenterX > screenWidth)
    {
      x = screenSize.width - childWidth;
    }
    else if ((parentCenterX + childCenterX) > screenWidth)
    {
      x = screenWidth - childWidth;
    }
    else if ((parentCenterX - childCenterX) < 0)
    {
      x = 0;
    }
    else
    {
      x = parentCenterX - childCenterX;

    }

    // The vertical axis follows the same rules as the horizontal one.
    if (parentCenterY < 0)
    {
      y = 0;
    }
    else if (parentCenterY > screenSize.height)
    {
      y = screenSize.height - (int) childDimension.getHeight();
    }
    else if ((parentCenterY + childCenterY) > screenHeight)
    {
      y = screenHeight - childHeight;
    }
    else if ((parentCenterY - childCenterY) < 0)
    {
      y = 0;
    }
    else
    {
      y = parentCenterY - childCenterY;
    }

    Point point = new Point(x, y);
    return point;
  } // END getCenterofParentScreen

  /**
   * The caller's Dimension is shrunk in place to fit the screen, so it is changed even though only
   * a Point is returned.
   */
  public static Point getCenterOfScreen(Dimension window)
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    if (window.height > screenSize.height)
    {
      window.height = screenSize.height;
    }
    if (window.width > screenSize.width)
    {
      window.width = screenSize.width;
    }

    return new Point((screenSize.width - window.width) / 2,
      (screenSize.height - window.height) / 2);
  } // END getCenterOfScreen


  /**********************************************************************
   * This method sets up a combo box given a string array.
   * @param comboBox JComboBox The combo box whose items are to be set.
   * @param comboBoxArray String[] The combo box items array.
   ***********************************************************************/
  public static void setupComboBox(JComboBox comboBox, String[] comboBoxArray)
  {
    // Clearing first makes repeated calls replace the list instead of appending to it.
    comboBox.removeAllItems();
    for (int i = 0; i < comboBoxArray.length; i++)
    {
      comboBox.addItem(comboBoxArray[i]);
    }
  } // END setupComboBox

  /**********************************************************************
   * This method sets up a combo box given a string array.
   * @param comboBox JComboBox The combo box whose items are to be set.
   * @param comboBoxArray String[] The combo box items array.
   * @param items The number of elements in this array one want's to add.
   ***********************************************************************/
  public static void setupComboBox(JComboBox comboBox, String[]
                                   comboBoxArray,
                                   int items)
  {
    comboBox.removeAllItems();
    // items must not exceed the array length; only the first items entries are added.
    for (int i = 0; i < items; i++)
    {
      comboBox.addItem(comboBoxArray[i]);
    }
  } // END setupComboBox

  /**********************************************************************
   * This method sets up a combo box given a vector.
   * @param comboBox JComboBox The combo box whose items are to be set.
   * @param comboBoxItems Vector The combo box items.
   ***********************************************************************/
  public static void setupComboBox(JComboBox comboBox,
                                   Vector comboBoxItems)
  {
    // Items are added as the Vector's objects, and the combo box shows their toString text.
    comboBox.removeAllItems();
    for (int i = 0; i < comboBoxItems.size(); i++)
    {
      comboBox.addItem(comboBoxItems.get(i));
    }
  } // END setupComboBox
}
