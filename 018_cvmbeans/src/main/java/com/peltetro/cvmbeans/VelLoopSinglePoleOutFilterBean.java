/*
 * Emits assembly for a velocity-loop output low-pass filter. Each instance writes the nine filter
 * words from its GUI, then the bean ID, as data. It then writes an entry label that loads the
 * program counter into L1. Only the first instance also emits the shared class routine, which
 * copies those words through a buffer at 0xc000 after parameter id 95 and issues a system call;
 * later instances just jump to it. DecodeCVM reads the nine words back from a program image into
 * the GUI, and commDataReceived pushes words from the amplifier into it.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VelLoopSinglePoleOutFilterBean extends CvmBean {

    private VelLoopSinglePoleOutFilterGUI gui;
    /**
     * Object must have a unique version id.
     */
    public static final short ID_VERSION_001 = 20;

    public VelLoopSinglePoleOutFilterBean() {

        super(ID_VERSION_001 );

        guiName = "Velocity Loop Single Pole Output Filter ";
        category = 6;

        gui = new VelLoopSinglePoleOutFilterGUI( this );
        guiComponent = gui;

    }
    /**
     * Returns 101, a value separate from the ID_VERSION_001 constant given to the superclass.
     */
    public int getVersion(){
    	return 101;
    }
    /**
     * The nine filter words and the bean ID are emitted just before the entry point,
     * so the class code reads them back relative to L1.
     */
    public java.util.List GenerateAsm() {

        // The array is indexed 0 to 8 below, so the GUI must hold at least nine words or an
        // ArrayIndexOutOfBoundsException is thrown.
        short filterParams[] = gui.getFilterArray();
        String objectLabel   = GetObjectEntry();

        java.util.List asmList = new ArrayList();
        String asmTxt [] = {
            "\t#-----------------------------------------------",
            "\t# Velocity loop output Low pass Single pole filter bean ",
            "\t# Set the velocity loop output filter params .",
            "\t# based on user input cut off frequency from GUI",
            "\t#",
            "\t# The bean ID value comes just before the",
            "\t# main entry point.",
            "\t#",
            "\t#-----------------------------------------------",
            "\t.word " + filterParams[ 0 ],
            "\t.word " + filterParams[ 1 ],
            "\t.word " + filterParams[ 2 ],
            "\t.word " + filterParams[ 3 ],
            "\t.word " + filterParams[ 4 ],
            "\t.word " + filterParams[ 5 ],
            "\t.word " + filterParams[ 6 ],
            "\t.word " + filterParams[ 7 ],
            "\t.word " + filterParams[ 8 ],
            "\t.word " + getID(),
            "",
            DebugMsg( "Start of Velocity loop output Low pass Single pole filter bean" ),
            objectLabel + ":",
            "\t# Point L1 to the program counter",
            "\tmove PC, L1",
            ""
        };

        asmList.addAll( Arrays.asList( asmTxt ) );

        // Every instance has its own data words and entry label, but the class routine is emitted
        // once. Because it reads data through L1, which each entry point sets, one copy serves all
        // instances.
        if ( !isFirstInstance() ) {
            asmList.add("\tjump " + GetClassLabel() );
        }
        else {

            String classLabel   = GetClassLabel();
            // Appended after each buffer write and after the system call, so a less-than result at
            // any step branches to the error exit.
            String errorJmp     = "\tjump " + classLabel+ "_Error, lt" ;

            // The routine stores parameter id 95 (0x5f, the id the GUI uses for its filter entry).
            // It then stores ten consecutive words read from L1(-10) through L1(-1), in the order
            // they were emitted, and passes 10 in H0 to sys 13. The error exit sets FL to 2 before
            // returning.
            String asmTxt2 [] = {
                classLabel + ":",
                DebugClass("Setting filter parameters"),
                "\t#-----------------------------------------------",
                "\t# First, set the output mode to manual control.",
                "\t# I need to use a SYS call here filer config",
                "\t# takes more then two words of data.",
                "\t#-----------------------------------------------",
                "\tmove 0xc000, L0",
                "\t#-----------------------------------------------",
                "\t# Set bank ram.",
                "\t#-----------------------------------------------",
                "\tmove 0, H0",
                "\t#-----------------------------------------------",
                "\t# Set paramId ram.",
                "\t#-----------------------------------------------",
                "\tmove 95, H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\t#-----------------------------------------------",
                "\t# Set filter params.",
                "\t#-----------------------------------------------",
                "\tmove *L1(-10), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-9), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-8), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-7), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-6), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-5), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-4), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-3), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-2), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove *L1(-1), H0",
                "\tmove H0, *L0++",
                errorJmp,
                "\tmove 10, H0",
                "\tsys 13",
                errorJmp,
                DebugClass("Returning success"),
                "\tret",
                classLabel + "_Error:",
                DebugClass("Returning an error"),
                "\tmove 2, FL",
                "\tret"
            };
            asmList.addAll( Arrays.asList( asmTxt2 ) );
        }

        // The trailing blank line separates this bean's output from whatever follows in the
        // listing.
        asmList.add("");
        return asmList;
    }

    public void DecodeCVM(short [] cvm, int loc ) throws CvmBean.DecodeError {

        // The nine filter words sit just before the given location.
        loc = loc - 9;

        // With loc = 100 the words cvm[91] through cvm[99] become filter words 0 to 8; a loc below
        // 9 throws ArrayIndexOutOfBoundsException.
        short filter [] = {
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++],
            cvm[loc++]
        };
        gui.setFilterData( filter );
    }

    /**
     * The received words replace the amplifier array of the GUI's single filter entry. updateGUI
     * then shows word 1 as the cut-off frequency and re-runs the cut-off validation.
     */
    public void commDataReceived(short [] data ) {

        FilterBeanParamData fpd[]= gui.getFilterParamData();
        fpd[ 0 ].setAmplifierValueArray( data );

        gui.updateGUI( fpd[ 0 ] );
    }
}
