/*
 * Value type for complex arithmetic, with polar building a number from a magnitude and an angle in
 * radians.
 */
package com.peltetro.cme2;

/**
 * Complex number for DSP's transforms. mul and sub return a new value; inc and mpy change this
 * one in place.
 */
class Complex {

    private double re;
    private double im;

    Complex() {
        this(0.0, 0.0);
    }

    Complex(double re) {
        this(re, 0.0);
    }

    Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    Complex(Complex c) {
        this(c.re, c.im);
    }

    static Complex polar(double r, double theta) {
        return new Complex(r * Math.cos(theta), r * Math.sin(theta));
    }

    double abs() {
        // hypot avoids the overflow or underflow that squaring very large or very small parts
        // would cause.
        return Math.hypot(re, im);
    }

    Complex mul(Complex c) {
        return new Complex(re * c.re - im * c.im, re * c.im + im * c.re);
    }

    Complex sub(Complex c) {
        return new Complex(re - c.re, im - c.im);
    }

    void inc(Complex c) {
        re += c.re;
        im += c.im;
    }

    void mpy(Complex c) {
        // im is computed from the old re, so the new re is held in r until im is done. Example:
        // (1+2i) times (3+4i) gives re -5 and im 10.
        double r = re * c.re - im * c.im;
        im = re * c.im + im * c.re;
        re = r;
    }

    public String toString() {
        // The sign comes from im and its magnitude is printed, so 1 - 2i prints as "1.0 - 2.0i".
        return re + (im < 0 ? " - " : " + ") + Math.abs(im) + "i";
    }
}
