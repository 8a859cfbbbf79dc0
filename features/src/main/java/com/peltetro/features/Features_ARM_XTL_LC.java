/*
 * Narrows the XTL amplifier features by turning off CAN, and for hardware type 0x2060 calls
 * setupOutputData after the XTL constructor has run. It replaces the desired state list and the
 * position loop input options with fixed, smaller sets.
 */
package com.peltetro.features;

import java.util.ArrayList;
import java.util.Vector;

public class Features_ARM_XTL_LC extends Features_ARM_XTL {

	public Features_ARM_XTL_LC(float ampFwVersion, short ampType,
			short hardwareType, int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);
		
		m_CanCapable = false;
		
        if(m_hardwareType == 0x2060) {
        	
            //Set up the output data
            setupOutputData();
        }				
	}
	
    /*
     * Builds the array of valid desired states for the current amplifier.
     */
	@Override
	public void setValidDesiredStates()
    {
    	// Twelve fixed states; camming adds 25 and a nonzero reference scale adds 22, 2 and 12, so
    	// at most 16.
    	Vector<Short> states = new Vector<Short>();
    	states.add((short) 0);
    	states.add((short) 1);
    	states.add((short) 3);
    	states.add((short) 4);
    	states.add((short) 5);
    	states.add((short) 11);
    	states.add((short) 13);
    	
		states.add((short) 14);
    	states.add((short) 21);
    	states.add((short) 23);
    	states.add((short) 24);
    	states.add((short) 42);
    	    	
    	
		if (m_cammingCapable)
		{	
			states.add((short) 25);
		}
		if (m_ampRefScale!=0)
		{	
			states.add((short) 22);
			states.add((short) 2);
			states.add((short) 12);
		}
        // Replaces any earlier array with a new one, in insertion order.
        m_validDesiredStates=new short[states.size()];
        for(int i=0;i<states.size();i++)
        	m_validDesiredStates[i]=states.get(i);
    }
     
    
    /*
     * Returns the string options to set for position loop input
     */
    @Override
    public String[] getGuiPositionLoopInputs()
    {
    	// Returns five fixed options and reads no capability flag or superclass list.
    	ArrayList<String> inputs = new ArrayList<String>();
    			
    	
    	inputs.add("Analog Command");
    	inputs.add("Digital Input");
    	inputs.add("Function Generator");
    	inputs.add("Software Programmed");
    	inputs.add("Camming");
    	return inputs.toArray(new String[0]);
    }	
}
