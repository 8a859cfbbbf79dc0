/*
 * JUnit tests that pass a hall choice to setHallTypeFromGui on an XPL features object (firmware
 * 1.56, hardware type 4128). Each test checks the hall string, phase mode, motor encoder and the
 * brush, halls or rotary flags that the choice leaves behind.
 */
package com.peltetro.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.text.NumberFormat;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The hall type chosen in the basic setup dialog, as its combo box hands it to the features.
 */
public class FeaturesHallChoiceTest {

    @BeforeClass
    public static void initNumberFormat() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
    }

    private static Features servoAmp() {
        return new Features_XPL(1.56f, (short) 0, (short) 4128, 0);
    }

    @Test
    public void noHallsWithEncoder1SelectsBrushMotor() {
        Features f = servoAmp();
        // Encoder 1 is set before the choice. With it, "None" gives phase mode 4 with brush
        // selected and halls off.
        f.setMotorEncoder((short) 1);
        f.setHallTypeFromGui("None");

        assertEquals("None", f.getHallTypeString());
        assertEquals(4, f.getPhaseMode());
        assertTrue(f.isBrushSelected());
        assertFalse(f.isHallsEnabled());
    }

    @Test
    public void analogHallsForceLinearMotorAndEncoder4() {
        Features f = servoAmp();
        // No encoder is set first. "Analog" alone must leave encoder 4, phase mode 6 and a motor
        // that is not rotary.
        f.setHallTypeFromGui("Analog");

        assertEquals(4, f.getMotorEncoder());
        assertEquals(6, f.getPhaseMode());
        assertFalse(f.isMotorRotary());
    }
}
