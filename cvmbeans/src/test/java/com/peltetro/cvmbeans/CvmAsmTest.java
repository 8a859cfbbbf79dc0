/*
 * Tests the assembler two ways: through its command-line entry point, which reads a source file
 * and writes the assembled words to an output file, and through Assemble called directly on lists
 * of source lines. The file tests check that the written words match what Assemble returns for the
 * same source with a second argument of 0, and that a bad instruction is reported by its line
 * number with no output file written.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The assembler run from the command line: {@code CvmAsm <input file> <output file>}.
 */
public class CvmAsmTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the source lines to a temporary file, runs main on it and returns everything main
     * printed.
     */
    private String run(List<String> source, File out) throws Exception {
        File src = tmp.newFile();
        Files.write(src.toPath(), source);
        PrintStream old = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the test can read the assembler's messages;
        // the finally block puts the old stream back even if main throws.
        System.setOut(new PrintStream(text, true));
        try {
            CvmAsm.main(new String[] {src.getPath(), out.getPath()});
        } finally {
            System.setOut(old);
        }
        return text.toString();
    }

    @Test
    public void writesTheProgramOfASourceFile() throws Exception {
        List<String> source = Arrays.asList(
            "# count L1 up to 5",
            "\tmove 0, L1",
            "loop:",
            "\tmove 1, H1",
            "\tadd H1, L1",
            "\tmove 5, H1",
            "\tcmp H1, L1",
            "\tjump loop, lt",
            "\tret");
        File out = new File(tmp.getRoot(), "out.bin");

        // A successful run prints nothing.
        assertEquals("", run(source, out));

        // Each word takes two bytes, so the word count is half the file length; DataInputStream
        // reads them high byte first.
        short[] words = new short[(int) (out.length() / 2)];
        try (DataInputStream in = new DataInputStream(new FileInputStream(out))) {
            for (int i = 0; i < words.length; i++)
                words[i] = in.readShort();
        }
        assertTrue(words.length > 0);
        assertArrayEquals(new CvmAsm().Assemble(source, 0), words);
    }

    @Test
    public void namesTheLineOfABadInstruction() throws Exception {
        File out = new File(tmp.getRoot(), "bad.bin");
        String text = run(Arrays.asList("\tmove 0, L1", "loop:", "\tfrob L1", "\tjump loop"), out);

        assertTrue(text, text.contains("Line 3: Unknown instruction frob"));
        assertFalse(out.exists());
    }

    @Test
    public void constantExpressionsKeepTheirGrouping() throws Exception {
        short[] words = new CvmAsm().Assemble(Arrays.asList(
            "\t.word 10-3-2",
            "\t.word 100/10/5",
            "\t.word (6)-(2)",
            "\t.word 12*2/3"), 0);

        // Operators of equal rank apply left to right: 10-3-2 is 5, 100/10/5 is 2 and 12*2/3 is 8.
        assertArrayEquals(new short[] {5, 2, 4, 8}, words);
    }

    @Test
    public void twoCharacterOperatorsAreNotSplitAtTheirFirstCharacter() throws Exception {
        short[] words = new CvmAsm().Assemble(Arrays.asList(
            "\t.word 1<=2", "\t.word 2>=3", "\t.word 1<<3", "\t.word 16>>2"), 0);

        // Comparisons give 1 or 0, 1<<3 is 8 and 16>>2 is 4.
        assertArrayEquals(new short[] {1, 0, 8, 4}, words);
    }

    @Test
    public void trajectoryUpdateOf255TakesTheLongForm() throws Exception {
        short[] words = new CvmAsm().Assemble(Arrays.asList("\ttrjupdt 254", "\ttrjupdt 255"), 0);

        // 254 fits inside the single word 0xeefe, but 255 takes 0xeeff followed by a separate word
        // holding 255.
        assertArrayEquals(new short[] {(short) 0xeefe, (short) 0xeeff, 255}, words);
    }
}
