/*
 * Checks Range arithmetic and Range copying.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ranges as the assembler's Resolve builds them from the operators of an expression.
 */
public class RangeTest {

    @Test
    public void shiftsOfConstantsShiftTheWayTheyPoint() {
        // 1 shifted left by 4 and 256 shifted right by 4 both give 16.
        assertEquals(16, new Range(1).Lshift(new Range(4)).getMin());
        assertEquals(16, new Range(256).Rshift(new Range(4)).getMin());
    }

    @Test
    public void settingABoundOnACopiedUnknownRangeUsesThatBound() {
        Range product = new Range(1, 3).Mul(new Range(2, 4));
        assertEquals(Integer.MIN_VALUE, product.getMin());
        Range r = new Range();

        // Copying an unbounded range and then setting a bound must use that bound, not the copied
        // minimum.
        r.set(product);
        r.set(5);
        assertTrue(r.Simple());
        assertEquals(5, r.getMin());

        r.set(product);
        r.set(2, 7);
        assertEquals(7, r.getMax());
    }
}
