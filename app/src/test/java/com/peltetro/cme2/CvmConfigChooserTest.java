package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cvmbeans.CategoryDictionary;
import com.peltetro.cvmbeans.CvmBean;
import com.peltetro.cvmbeans.CvmClassUtils;
import com.peltetro.util.MyDouble;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The chooser of a new control program that the CVM Control Program screen opens without Cancel,
 * listing the top level beans of the library in CvmLib/.
 */
public class CvmConfigChooserTest {

    @Test(timeout = 60000)
    public void okWithNoEntrySelectedWarnsAndKeepsTheChooserOpen() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        final List<String> shown = new ArrayList<String>();
        // The warning is closed as it opens, as the user would.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && !(e.getSource() instanceof CvmConfigChooser)) {
                shown.add(((JDialog) e.getSource()).getTitle());
                ((JDialog) e.getSource()).dispose();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        CvmClassUtils.lookForCvmBeans("../CvmLib", CvmBean.HARDWARE_CVM_TYPE_AMP);
        final CvmConfigChooser chooser = new CvmConfigChooser(new CvmConfigScreen(), "Choose",
                true, CategoryDictionary.getTopLevelBeanNames(), false);
        SwingUtilities.invokeLater(chooser::show);
        while (!chooser.isShowing())
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            chooser.cvmList.clearSelection(); // the user deselects the entry
            chooser.okButton.doClick();
        });
        assertEquals("[CVM Program Error]", shown.toString());
        assertTrue(chooser.isShowing());
        SwingUtilities.invokeAndWait(chooser::dispose);
    }
}
