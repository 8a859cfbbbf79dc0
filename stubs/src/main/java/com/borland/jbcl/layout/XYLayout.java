/*
 * Stand-in for the outside class com.borland.jbcl.layout.XYLayout, a layout library that no
 * registry serves. Written from the project's callers only (new XYLayout(), setWidth, setHeight,
 * and use as a container's layout with XYConstraints); it is not the library's code.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Puts each component at the x, y, width and height of its XYConstraints. A width or height of 0
 * or less takes the component's preferred size. A component added without XYConstraints sits at
 * 0, 0 in its preferred size.
 *
 * The preferred and minimum layout size reach the right and bottom edges of the furthest
 * components, and are at least the width and height set on the layout, if any, plus the
 * parent's insets.
 */
public class XYLayout implements LayoutManager2 {
    private static final XYConstraints DEFAULT = new XYConstraints(0, 0, -1, -1);

    private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();
    private int width;
    private int height;

    public XYLayout() {
    }

    /**
     * The least width of the laid out area, without the parent's insets. 0 or less sets none.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The least height of the laid out area, without the parent's insets. 0 or less sets none.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints) {
            constraints.put(comp, (XYConstraints) constraint);
        }
        else {
            constraints.remove(comp);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.remove(comp);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            for (Component comp : parent.getComponents()) {
                XYConstraints c = constraintsFor(comp);
                Dimension size = sizeOf(comp, c);
                comp.setBounds(insets.left + c.x, insets.top + c.y, size.width, size.height);
            }
        }
    }

    private Dimension layoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int right = Math.max(width, 0);
            int bottom = Math.max(height, 0);
            for (Component comp : parent.getComponents()) {
                XYConstraints c = constraintsFor(comp);
                Dimension size = sizeOf(comp, c);
                right = Math.max(right, c.x + size.width);
                bottom = Math.max(bottom, c.y + size.height);
            }
            Insets insets = parent.getInsets();
            return new Dimension(insets.left + right + insets.right, insets.top + bottom + insets.bottom);
        }
    }

    private XYConstraints constraintsFor(Component comp) {
        XYConstraints c = constraints.get(comp);
        return c != null ? c : DEFAULT;
    }

    private static Dimension sizeOf(Component comp, XYConstraints c) {
        if (c.width > 0 && c.height > 0) {
            return new Dimension(c.width, c.height);
        }
        Dimension preferred = comp.getPreferredSize();
        return new Dimension(c.width > 0 ? c.width : preferred.width, c.height > 0 ? c.height : preferred.height);
    }
}
