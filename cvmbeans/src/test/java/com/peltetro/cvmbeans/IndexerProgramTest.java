/*
 * Builds an indexer program from three step classes through the same chooser event the panel
 * receives. It checks that GenerateCVM matches the result of assembling GenerateAsm's listing with
 * CvmAsm, and that DecodeCVM rebuilds the steps using classes found through a bean jar manifest.
 * Further tests cover a step refusing bad input, the Indexer 2 sequence count surviving a round
 * trip, a position typed after a register, and error jumps dropped when the BCD pin count changes.
 * Headless mode and the number format are set once before all tests.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.HeadlessException;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.List;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JTextField;

import com.peltetro.util.MyDouble;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A program made of steps the way the indexer panel makes it, assembled and read back.
 */
public class IndexerProgramTest {

    /**
     * The steps to add, in order; the tests expect them in entry 0 of the index vectors in this
     * same order.
     */
    private static final Class[] STEPS = {SimpleMoveBean.class, WaitMoveDoneBean.class, SetOutputBean.class};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startAsTheProgramDoes() {
        System.setProperty("java.awt.headless", "true");
        MyDouble.initNumberFormat(NumberFormat.getInstance());
    }

    /** Adds the steps through the panel's chooser event, as a choice in BeanChooserDialog does. */
    private static IndexerBean program() {
        IndexerBean indexer = new IndexerBean();
        IndexerGUI gui = (IndexerGUI) indexer.getGuiComponent();
        // As the configuration screen does offline: the hardware type first, then the virtual mode.
        gui.updateGUI(new BeanParamData((short) 173, "0", "0", "", (short) 0));
        gui.setCVMOpMode((short) -1);
        Vector chosen = new Vector();
        for (int i = 0; i < STEPS.length; i++) {
            CvmClassInfo ci = new CvmClassInfo();
            ci.setCvmClass(STEPS[i]);
            chosen.add(ci);
        }
        // The event's source is a plain object; the chosen classes travel in the vector of
        // CvmClassInfo.
        AddNewCvmBeanEvent e = new AddNewCvmBeanEvent(new Object());
        e.setCvmClassInfo(chosen);
        gui.addNewCvmBean(e);
        return indexer;
    }

    private static short[] readWords(File f) throws Exception {
        // Two bytes per word, read big-endian by DataInputStream.
        short[] w = new short[(int) (f.length() / 2)];
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            for (int i = 0; i < w.length; i++)
                w[i] = in.readShort();
        }
        return w;
    }

    @Test
    public void stepsAddedInTheIndexerAssembleAsTheAssemblerDoes() throws Exception {
        IndexerBean indexer = program();
        // Entry 0 holds the added steps.
        Vector steps = ((IndexerGUI) indexer.getGuiComponent()).getIndexVectors()[0];
        assertEquals(STEPS.length, steps.size());

        short[] code = indexer.GenerateCVM();

        List asm = indexer.GenerateAsm();
        // Each step's object entry appears in the listing as a label.
        for (int i = 0; i < steps.size(); i++)
            assertTrue(asm.contains(((CvmBean) steps.get(i)).GetObjectEntry() + ":"));
        File src = tmp.newFile("program.asm");
        File out = new File(tmp.getRoot(), "program.bin");
        Files.write(src.toPath(), asm);
        CvmAsm.main(new String[] {src.getPath(), out.getPath()});
        // Assembling the listing from the command line must yield exactly the words that
        // GenerateCVM returned.
        assertArrayEquals(code, readWords(out));
    }

    @Test
    public void programReadsBackWithItsStepsFromTheBeanJars() throws Exception {
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The jar holds only a manifest that marks each step class, and IndexerBean, as a Java
        // bean; it contains no class files.
        for (int i = 0; i < STEPS.length; i++) {
            Attributes a = new Attributes();
            a.putValue("Java-Bean", "True");
            mf.getEntries().put(STEPS[i].getName().replace('.', '/') + ".class", a);
        }
        Attributes a = new Attributes();
        a.putValue("Java-Bean", "True");
        mf.getEntries().put("com/peltetro/cvmbeans/IndexerBean.class", a);
        new JarOutputStream(new FileOutputStream(new File(tmp.getRoot(), "steps.jar")), mf).close();
        // Scans the temporary folder for bean jars before decoding, so DecodeCVM can find the step
        // classes.
        CvmClassUtils.lookForCvmBeans(tmp.getRoot().getPath());

        short[] code = program().GenerateCVM();
        CvmBean back = CvmBean.DecodeCVM(code);

        Vector steps = ((IndexerGUI) back.getGuiComponent()).getIndexVectors()[0];
        assertEquals(STEPS.length, steps.size());
        for (int i = 0; i < STEPS.length; i++)
            assertEquals(STEPS[i], steps.get(i).getClass());
    }

    @Test
    public void stepRefusesAValueThatIsNoNumberAndKeepsItsOwn() {
        IfRegisterSetBean step = new IfRegisterSetBean();
        IfRegisterSetGui gui = (IfRegisterSetGui) step.getGuiComponent();
        gui.valueTextField.setText("7");
        gui.valueTextField_actionPerformed();
        step.ResetAsm();
        // ResetAsm comes before each GenerateAsm so both listings start from the same state.
        List before = step.GenerateAsm();

        gui.valueTextField.setText("12x");
        try {
            // In headless mode JOptionPane throws HeadlessException when it tries to show the
            // warning, so reaching the catch marks the value as refused.
            gui.valueTextField_actionPerformed();
            fail("the step took 12x");
        } catch (HeadlessException warningShown) {
        }
        step.ResetAsm();
        // An unchanged listing shows that the step still holds 7.
        assertEquals(before, step.GenerateAsm());
    }

    @Test
    public void indexer2KeepsItsNumberOfSequencesInTheProgram() throws Exception {
        IndexerBean2 indexer = new IndexerBean2();
        short[] code = indexer.GenerateCVM();
        int id = 0;
        // Decoding starts just after the first TOP_LEVEL_BEAN_MAGIC word in the generated code.
        while (code[id] != CvmBean.TOP_LEVEL_BEAN_MAGIC)
            id++;

        IndexerBean2 back = new IndexerBean2();
        ((IndexerGUI2) back.getGuiComponent()).setNumberOfIndexes(2);
        back.DecodeCVM(code, id + 1);

        assertEquals(((IndexerGUI2) indexer.getGuiComponent()).getNumberOfIndexes(),
                     ((IndexerGUI2) back.getGuiComponent()).getNumberOfIndexes());
    }

    @Test
    public void positionTypedAfterARegisterKeepsItsScale() throws Exception {
        WaitForPositionGUI gui = (WaitForPositionGUI) new WaitForPositionBean().getGuiComponent();
        gui.updateGUI(new BeanParamData((short) 202, "100", "100", "counts", (short) 1));
        // Reflection reaches the private field so the test can type into it.
        Field f = WaitForPositionGUI.class.getDeclaredField("positionTextField");
        f.setAccessible(true);
        JTextField position = (JTextField) f.get(gui);

        position.setText("R3");
        // postActionEvent runs the field's action listeners at once, as pressing Enter does.
        position.postActionEvent();
        position.setText("50");
        position.postActionEvent();

        // After R3, typing 50 must store 50 unchanged as the amplifier value of an entry in counts
        // units.
        assertEquals("50", gui.getParamData()[WaitForPositionGUI.INDEX_POSITION].getAmplifierValue());
    }

    @Test
    public void fewerBcdPinsDropAnErrorJumpToASequenceThatIsGone() {
        IndexerGUI gui = (IndexerGUI) program().getGuiComponent();
        // The test writes directly into the arrays the getters return, so it relies on them being
        // the panel's own arrays.
        int[] targets = gui.getErrorSequenceNumber();
        gui.getErrorHandlers()[1] = 1;
        targets[1] = 3;
        targets[2] = 4;

        // Choosing index 2 of the BCD pin count keeps the jump to sequence 3 and resets the jump
        // to sequence 4 to 0.
        gui.numBcdComboBox.setSelectedIndex(2);

        assertEquals(3, gui.getErrorSequenceNumber()[1]);
        assertEquals(0, gui.getErrorSequenceNumber()[2]);
    }
}
