/*
 * Asks FeaturesFactory for the feature set of hardware type 912 and checks that it lists eight
 * input parameter ids.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import com.peltetro.features.Features;
import com.peltetro.util.MyDouble;

import java.text.NumberFormat;

import org.junit.Test;

/**
 * The feature set that the factory hands out for a hardware type.
 */
public class FeaturesFactoryTest {

    /**
     * Hardware type 912 gets its own AMP set with eight inputs, not the eleven-input set of 913
     * and 914.
     */
    @Test
    public void hardwareType912HasTheEightInputsOfItsOwnSet() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        // The length of the input id array is taken as the number of inputs the set describes.
        Features features = FeaturesFactory.getFeaturesReference(3.0F, (short) 912, 0);
        assertEquals(8, features.getInputParamIds().length);
    }
}
