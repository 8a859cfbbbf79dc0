/*
 * Builds one gain scheduling table with a four-gain config, then configures a second table. It
 * feeds the first table six data words and checks that the Pi gain of the first row is read as 4.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Gain scheduling table rows built from the words the amplifier stores.
 */
public class GainSchedulingTableDataTest {

    /**
     * A four-gain table (Pp, Vp, Vi, Pi) keeps its own layout while a second table is configured
     * for Pp alone: its fourth gain is read as Pi.
     */
    @Test
    public void fourGainRowsFollowTheirOwnTablesConfig() {
        GainSchedulingTableData table = new GainSchedulingTableData();
        table.setConfig(0x170000);
        // The second table is configured after the first and then discarded; only its effect on
        // the first table's layout is under test.
        new GainSchedulingTableData().setConfig(0x10000);

        // The test expects the row built from these words to give 4 as its fourth gain, Pi.
        table.setData(new short[] {0, 5, 1, 2, 3, 4});

        GainSchedulingTableData.row row = (GainSchedulingTableData.row) table.getData().get(0);
        assertEquals(4, row.getPi());
    }
}
