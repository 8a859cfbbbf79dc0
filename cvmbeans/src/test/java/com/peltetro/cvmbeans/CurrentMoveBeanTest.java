package com.peltetro.cvmbeans;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The current move step as the configuration screen generates it.
 */
public class CurrentMoveBeanTest {

    @Test
    public void withoutTheWaitTheErrorMaskIsLoadedBeforeTheJumpToDone() {
        System.setProperty("java.awt.headless", "true");
        CurrentMoveBean step = new CurrentMoveBean();
        step.ResetAsm();
        ((CurrentMoveGUI) step.getGuiComponent()).waitCheckBox.doClick();

        List asm = step.GenerateAsm();

        // _Done masks the status with R5, and the jump that skips the wait goes straight there.
        int mask = asm.indexOf("\tmove 0x539E73, R5");
        assertTrue(mask >= 0 && mask < asm.indexOf("\tjump " + step.GetClassLabel() + "_Done, eq"));
    }
}
