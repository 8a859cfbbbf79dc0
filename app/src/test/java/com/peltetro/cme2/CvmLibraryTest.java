/*
 * Looks up the bean classes in ../CvmLib, first for the amplifier type and then for the I/O module
 * type, and compares the names found. CvmClassUtils keeps the result of the last lookup in static
 * state, read through getBeanClasses and CategoryDictionary. Each lookup must therefore be read
 * before the next one runs.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import com.peltetro.cvmbeans.CategoryDictionary;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmClassInfo;
import com.peltetro.cvmbeans.CvmClassUtils;
import com.peltetro.util.MyDouble;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bean library that the build puts in CvmLib/ (the working folder of the README's start, the
 * repository root), looked up as the CVM Control Program screen does for each hardware type.
 */
public class CvmLibraryTest {

    @BeforeClass
    public static void startAsTheProgramDoes() {
        // Runs once before any test, as the program sets the number format at start.
        MyDouble.initNumberFormat(NumberFormat.getInstance());
    }

    private static List<String> beanNames(short hardwareType) {
        CvmClassUtils.lookForCvmBeans("../CvmLib", hardwareType);
        List<String> names = new ArrayList<String>();
        for (CvmClassInfo ci : CvmClassUtils.getBeanClasses())
            names.add(ci.getName().trim());
        return names;
    }

    @Test
    public void amplifierGetsEveryBeanAndAnIOModuleOnlyItsOwn() {
        List<String> amp = beanNames(CvmBean.HARDWARE_CVM_TYPE_AMP);
        assertTrue(amp.contains("Move"));
        assertTrue(amp.contains("Camming"));

        List<String> io = beanNames(CvmBean.HARDWARE_CVM_TYPE_IO);
        assertTrue(io.contains("Get Set Parameter"));
        assertFalse(io.contains("Move"));
        // These run after the I/O lookup, so they check the category dictionary as it stands after
        // that call: one top-level entry, named "Indexer 2".
        assertEquals(1, CategoryDictionary.getTopLevelBeanNames().size());
        assertEquals("Indexer 2", CategoryDictionary.getTopLevelBeanNames().get(0).toString());
    }
}
