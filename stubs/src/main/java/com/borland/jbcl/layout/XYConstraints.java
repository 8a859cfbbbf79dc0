/*
 * Stand-in for the outside class com.borland.jbcl.layout.XYConstraints, a layout library that no
 * registry serves. Written from the project's callers only (they build it with four ints and hand
 * it to Container.add); it is not the library's code.
 */
package com.borland.jbcl.layout;

/**
 * Where XYLayout puts one component: x and y from the parent's top left corner (inside its
 * insets), and a width and height in pixels. A width or height of 0 or less means the
 * component's preferred width or height.
 */
public class XYConstraints {
    final int x;
    final int y;
    final int width;
    final int height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "XYConstraints[" + x + "," + y + "," + width + "," + height + "]";
    }
}
