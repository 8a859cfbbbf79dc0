/*
 * Shows a read-only table of the bean classes that CvmClassUtils reports, with one row of name and
 * version per bean. The list is read once, when the frame is constructed, so beans added later do
 * not appear. Closing the frame disposes it.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cvmbeans.CvmClassInfo;
import com.peltetro.cvmbeans.CvmClassUtils;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/**
 * Lists the name and version of each CVM bean found in the library.
 */
public class CvmBeanVersionsScreen extends JFrame
{
    public CvmBeanVersionsScreen()
    {
        super("CVM Bean Versions");
        setIconImage(CompanyInfo.getStdIconImage());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        CvmClassInfo[] beans = CvmClassUtils.getBeanClasses();
        Object[][] rows = new Object[beans.length][];
        for (int i = 0; i < beans.length; i++)
        {
            // Column order matches the "Bean" and "Version" headers.
            rows[i] = new Object[] { beans[i].getName(), beans[i].getVersion() };
        }
        JTable table = new JTable(rows, new Object[] { "Bean", "Version" });
        // Disabling the table prevents selection and cell editing.
        table.setEnabled(false);
        getContentPane().add(new JScrollPane(table));
    }
}
