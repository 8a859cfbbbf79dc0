/*
 * Saves the amplifier's scope settings into a fresh temp directory, then writes a separate scope
 * settings file and corrupts it by one bit. It loads the corrupt file and checks that the
 * amplifier's .cfg file is byte for byte unchanged.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Loading a scope settings file (OScope's Load Settings) that fails its checksum leaves the
 * amplifier's own settings file as it was.
 */
public class StickySettingsTest {

    @Test
    public void corruptScopeSettingsFileLeavesAmplifierSettingsAlone() throws Exception {
        File dir = Files.createTempDirectory("settings").toFile();
        // A fresh directory makes the saved .cfg the only one there, so the filter below finds
        // exactly it.
        MainApplication.AppSettingsPath = dir.getPath() + File.separator;
        MainApplication.progMgr = new ProgramManager();
        MainApplication.progMgr.ampInUse = new VirtualAmplifier();

        // The amplifier's settings, as the program saves them when the scope closes.
        StickySettings.setTriggerType((short) 3);
        StickySettings.writeSetupToFile();
        File[] cfg = dir.listFiles((d, name) -> name.endsWith(".cfg"));
        assertEquals(1, cfg.length);
        byte[] saved = Files.readAllBytes(cfg[0].toPath());

        // A scope settings file changed outside the program, so its checksum no longer matches.
        File scope = new File(dir, "bench.css");
        StickySettings.writeSetupToFile(scope.getPath());
        byte[] changed = Files.readAllBytes(scope.toPath());
        // Flipping the lowest bit of the last byte changes the contents by one bit, enough for the
        // checksum to fail.
        changed[changed.length - 1] ^= 1;
        Files.write(scope.toPath(), changed);

        StickySettings.readSetupFromFile(scope.getPath());

        assertArrayEquals(saved, Files.readAllBytes(cfg[0].toPath()));
    }
}
