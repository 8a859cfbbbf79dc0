package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Ranges as the assembler's Resolve builds them from the operators of an expression.
 */
public class RangeTest {

    @Test
    public void shiftsOfConstantsShiftTheWayTheyPoint() {
        assertEquals(16, new Range(1).Lshift(new Range(4)).getMin());
        assertEquals(16, new Range(256).Rshift(new Range(4)).getMin());
    }
}
