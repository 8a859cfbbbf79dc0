/*
 * Writes cam tables to a temp .cct file with CamTableFile.Save under CAM headings, then loads them
 * back into a fixed array of CamTableData.MAX_TABLES slots, where the heading number picks the
 * slot. The tests cover a normal round trip, including the increment rows derived for firmware, an
 * empty table between two others, and a table whose master values do not increase. dataFile is set
 * directly, and each object is closed before the next one opens the file.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import org.junit.Test;

/**
 * Cam tables saved to one .cct file are read back into their table slots, as the camming screen
 * saves and loads them, without the file chooser.
 */
public class CamTableFileTest {

    @Test
    public void savedCamTableIsReadBack() throws Exception {
        File f = File.createTempFile("cam", ".cct");
        f.deleteOnExit();

        // Rows are master and slave pairs, with master rising from row to row.
        Vector rows = new Vector();
        rows.add(new CamTableData.row(0, 0));
        rows.add(new CamTableData.row(100, 50));
        rows.add(new CamTableData.row(250, -20));
        CamTableFile out = new CamTableFile();
        out.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_WRITE_ACCESS);
        out.Save(rows, "CAM 3");
        Vector second = new Vector();
        second.add(new CamTableData.row(0, 0));
        second.add(new CamTableData.row(400, 30));
        // A second Save on the same open file writes a second table after the first.
        out.Save(second, "CAM 5");
        out.close();

        CamTableFile in = new CamTableFile();
        in.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_ONLY_ACCESS);
        CamTableData[] tables = in.LoadCopleyFile();
        in.close();

        assertEquals(CamTableData.MAX_TABLES, tables.length);
        // Slot 3 is the table saved under CAM 3.
        Vector read = tables[3].getUserData();
        assertEquals(3, read.size());
        int[][] expected = {{0, 0}, {100, 50}, {250, -20}};
        for (int i = 0; i < expected.length; i++) {
            CamTableData.row r = (CamTableData.row) read.get(i);
            assertEquals(expected[i][0], r.getMaster());
            assertEquals(expected[i][1], r.getSlave());
        }
        // Firmware rows hold the increments from the previous row.
        CamTableData.row inc = (CamTableData.row) tables[3].getFirmwareData().get(2);
        // The third firmware row is 250 - 100 = 150 for master and -20 - 50 = -70 for slave.
        assertEquals(150, inc.getMaster());
        assertEquals(-70, inc.getSlave());
        assertEquals(400, ((CamTableData.row) tables[5].getUserData().get(1)).getMaster());
        // Slot 0 was never saved, so it may be null or empty.
        assertTrue(tables[0].getUserData() == null || tables[0].getUserData().isEmpty());
    }

    /**
     * The timeout turns a load that never gets past the empty table into a failure after 10 s.
     */
    @Test(timeout = 10000)
    public void tableWithNoRowsBetweenTwoTablesIsReadBack() throws Exception {
        File f = File.createTempFile("cam", ".cct");
        f.deleteOnExit();
        Vector rows = new Vector();
        rows.add(new CamTableData.row(0, 0));
        rows.add(new CamTableData.row(100, 50));
        CamTableFile out = new CamTableFile();
        out.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_WRITE_ACCESS);
        out.Save(rows, "CAM 1");
        out.Save(new Vector(), "CAM 2"); // a heading followed at once by the next heading
        out.Save(rows, "CAM 3");
        out.close();

        CamTableFile in = new CamTableFile();
        in.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_ONLY_ACCESS);
        CamTableData[] tables;
        try {
            tables = in.LoadCopleyFile();
        } finally {
            in.close();
        }
        // CAM 1 keeps both rows, CAM 2 reads as empty, and CAM 3 is still read in full after the
        // empty table.
        assertEquals(2, tables[1].getUserData().size());
        assertTrue(tables[2].getUserData() == null || tables[2].getUserData().isEmpty());
        assertEquals(100, ((CamTableData.row) tables[3].getUserData().get(1)).getMaster());
    }

    @Test(expected = Exception.class)
    public void masterThatDoesNotIncreaseIsRefused() throws Exception {
        File f = File.createTempFile("cam", ".cct");
        f.deleteOnExit();
        Vector rows = new Vector();
        rows.add(new CamTableData.row(0, 0));
        // Both rows have master 0, so master does not increase. The expected exception may come
        // from either the save or the load, since both run inside the test.
        rows.add(new CamTableData.row(0, 10));
        CamTableFile out = new CamTableFile();
        out.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_WRITE_ACCESS);
        out.Save(rows, "CAM 1");
        out.close();

        CamTableFile in = new CamTableFile();
        in.dataFile = new RandomAccessFile(f, ConfigDataFile.READ_ONLY_ACCESS);
        try {
            in.LoadCopleyFile();
        } finally {
            in.close();
        }
    }
}
