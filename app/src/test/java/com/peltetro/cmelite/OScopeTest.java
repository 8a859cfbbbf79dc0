/*
 * Checks that writing the scope's CSV over an existing, longer file leaves no old rows past the
 * new data. A four-row file is written first and the scope gets one trace of two samples. The
 * non-public writeCsvFile is then called by reflection with a .sci name. The test reads the .csv
 * file with the same base name and expects two lines, fewer than the four old ones.
 */
package com.peltetro.cmelite;

import static org.junit.Assert.assertEquals;

import com.peltetro.cme2.ProgramManager;
import com.peltetro.util.MyDouble;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.NumberFormat;

import org.junit.Test;

/**
 * The lite scope, without an amplifier.
 */
public class OScopeTest {

    @Test
    public void csvSavedOverALongerFileHoldsOnlyTheNewRows() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        com.peltetro.cme2.MainApplication.AppSettingsPath = "target/";
        com.peltetro.cme2.MainApplication.progMgr = new ProgramManager();
        OScope scope = new OScope(new MainFrame(com.peltetro.cme2.MainApplication.progMgr));
        File csv = new File("target/oscope-test.csv");
        Files.write(csv.toPath(), "old row 1\r\nold row 2\r\nold row 3\r\nold row 4\r\n".getBytes());
        scope.m_previousYdata = new double[][] {{1, 2}};
        scope.m_fundamentalPeriod = 1;
        scope.m_samplePeriod = 1;
        Method write = OScope.class.getDeclaredMethod("writeCsvFile", String.class);
        write.setAccessible(true);
        write.invoke(scope, "target/oscope-test.sci");
        assertEquals(2, Files.readAllLines(csv.toPath()).size());
    }
}
