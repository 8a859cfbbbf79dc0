/*
 * Record of one parameter's state before a change, keyed by a unique id and a parameter id, so
 * that an undo can restore it. One constructor keeps a string value with its units and the other
 * keeps an output pin; the getter for the form not used returns null.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;

public class UndoCommand {
    private long m_uniqueId;
    private short m_paramId;
    private String m_originalValue = null;
    private short m_units;
    private OutputPin m_outputPin = null;

    public UndoCommand(long uid, short paramId, String originalVal, short units) {
        m_uniqueId = uid;
        m_originalValue = originalVal;
        m_paramId = paramId;
        m_units = units;
    }
    /**
     * Units stay 0 in the output-pin form.
     */
    public UndoCommand(long uid, short paramId, OutputPin outputPin) {
        m_uniqueId = uid;
        m_outputPin = outputPin;
        m_paramId = paramId;
    }
    
    public OutputPin getOriginalOutputPin(){
        return m_outputPin;
    }
    public String getOriginalValue(){
        return m_originalValue;
    }
    public long getUniqueId(){
        return m_uniqueId;
    }
    
    public short getParamId(){
        return m_paramId;
    }
    
    public short getUnits(){
        return m_units;
    }
}
