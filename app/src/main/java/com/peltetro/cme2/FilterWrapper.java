package com.peltetro.cme2;

//------------------------------------------------------------------------------------------------
//
//  Description
//
//  This class simplifies working with a filter array.
//
//  The filter array has 9 elements, as follows:
//
//      Index Meaning             Bits
//      ----- -------             ----
//        0   Filter Class        upper 3 bits
//            Filter Type         next 5 bits
//        1   Parameter 2         16 bits
//        2   Parameter 1         16 bits
//        3   b2                  16 bits
//        4   b1                  16 bits
//        5   b0                  16 bits
//        6   a2                  16 bits
//        7   a1                  16 bits
//        8   Scale factor        16 bits
//
//------------------------------------------------------------------------------------------------

public class FilterWrapper
{
	// Defines for the Filter Ids
    public static final short ID_FILTER_CLASS       = 0;
    /**
     * IDs are not array indices. IDs 0 and 1 both live in word 0, and IDs 2 to 9 map through
     * filterIndices to words 1 to 8.
     */
    public static final short ID_FILTER_TYPE        = 1;
    public static final short ID_FILTER_PARAMETER_2 = 2;
    public static final short ID_FILTER_PARAMETER_1 = 3;
    public static final short ID_FILTER_b2          = 4;
    public static final short ID_FILTER_b1          = 5;
    public static final short ID_FILTER_b0          = 6;
    public static final short ID_FILTER_a2          = 7;
    public static final short ID_FILTER_a1          = 8;
    public static final short ID_FILTER_SCALE       = 9;

    // Index into the filter data array for each filter id.
    static public final short[] filterIndices = 
    {
    	ID_FILTER_CLASS, ID_FILTER_CLASS, 
        ID_FILTER_TYPE,  ID_FILTER_PARAMETER_2, ID_FILTER_PARAMETER_1, 
        ID_FILTER_b2,    ID_FILTER_b1,          ID_FILTER_b0,
        ID_FILTER_a2,    ID_FILTER_a1
    };    
    
    // The filter data
    short[] filterData = new short[9];
    
    /**
     * Words start at zero, not -1, so isFilterDataInitialized returns true for a new wrapper.
     */
    public FilterWrapper()
    {}
    
    public FilterWrapper(short[] data)
    {
        setFilterArrayData(data);
    }
    
    // Enable or Disable the filter, by disabling or enabling it's filter class
    public void enableFilter(boolean enabled)
    {
        // Disabled means class 7, with all three top bits set. Enabling clears them to class 0 and
        // leaves the type bits.
        if (enabled)
        {
            // clear the class bits
            filterData[ID_FILTER_CLASS] &= 0x1FFF;
        }
        else
        {
            // set all the class bits (filter disabled)
            filterData[ID_FILTER_CLASS] |= 0xE000;
        }        
    }
    
    // Return true if the filter is enabled, or false if it is not.
    public boolean isFilterEnabled()
    {
        // Any class other than 7 counts as enabled.
        if((filterData[ID_FILTER_CLASS] & 0xE000) == 0xE000)
        {
            // The filter is not enabled, so return false
            return false;
        }

        return true;        
    }
    
    // Set the specified filter parameter to newValue, keeping the other bits of the class/type word unchanged.
    public String setFilterParameter(short filterId, short newValue)
    {
        // Mask off everything else and set the new value
        switch (filterId)
        {
            case ID_FILTER_CLASS:
                if (newValue > 7)
                    return "Value is over valid range";
                if (newValue < 0)
                    return "Value is under valid range";
                // Keeps the type bits and drops the low byte of word 0. For example, class 5 over
                // type 3 gives 0xA000 | 0x0300 = 0xA300. Class 7 yields a negative short.
                filterData[ID_FILTER_CLASS] =
                	(short)((newValue << 13) | (filterData[ID_FILTER_CLASS] & 0x1F00));
                break;

            case ID_FILTER_TYPE:
                if (newValue > 31)
                    return "Value is over valid range";
                if (newValue < 0)
                    return "Value is under valid range";
                // Keeps the class bits and drops the low byte of word 0. Type 31 shifted is
                // 0x1F00.
                filterData[ID_FILTER_CLASS] =
                    (short)((newValue << 8) | (filterData[ID_FILTER_CLASS] & 0xE000));
                break;

            case ID_FILTER_PARAMETER_2:
            case ID_FILTER_PARAMETER_1:
            case ID_FILTER_b2:
            case ID_FILTER_b1:
            case ID_FILTER_b0:
            case ID_FILTER_a2:
            case ID_FILTER_a1:
            case ID_FILTER_SCALE:
            	// For example, ID_FILTER_SCALE (9) writes word 8.
            	filterData[filterIndices[filterId]] = newValue;
                break;
                
            default:
                return "ID out of range";
        }
        // null means success. Any other return is an error message, and the data is left
        // unchanged.
        return null;
    }
    
    // Return the specified filter parameter, masking off extra bits.
    public short getFilterParameter(short filterId)
    {
        // Mask off everything else and return the value
        switch (filterId)
        {
            case ID_FILTER_CLASS:
                return (short)((filterData[ID_FILTER_CLASS] >> 13) & 7);

            case ID_FILTER_TYPE:
                return (short)((filterData[ID_FILTER_CLASS] >> 8) & 31);
                
            case ID_FILTER_PARAMETER_2:
            case ID_FILTER_PARAMETER_1:
            case ID_FILTER_b2:
            case ID_FILTER_b1:
            case ID_FILTER_b0:
            case ID_FILTER_a2:
            case ID_FILTER_a1:
            case ID_FILTER_SCALE:
            default:
                // An ID outside 0 to 9 indexes past filterIndices and throws
                // ArrayIndexOutOfBoundsException.
                return filterData[filterIndices[filterId]];
        }
    }
    
    // Return the entire class and type parameters as a short
    public short getClassAndType()
    {
        return filterData[ID_FILTER_CLASS];
    }
    
    // Returns the entire filterData array as a short array.
    public short[] getFilterArrayData()
    {
        // Returns the live array, so writes by the caller change this filter.
        return filterData;
    }
    
    // Copies the specified new data into the filterData array
    public void setFilterArrayData(short[] data)
    {
        // Copies data.length words. More than 9 throws ArrayIndexOutOfBoundsException, and fewer
        // leaves the remaining words as they were.
        for (int i = 0; i < data.length; i++)
        {
            filterData[i] = data[i];
        }
    }
    
    // Return false if the first 3 entries are all uninitialized (-1),
    // otherwise return true.
    public boolean isFilterDataInitialized()
    {
        int unInitCount = 0;
        
        // -1 in each of the first three words marks uninitialized data. One other value among them
        // is enough to count as initialized.
        for (int i = 0; i < 3; i++)
        {
            // If this entry is uninitialized, bump the counter
            if (filterData[i] == -1)
                unInitCount++;
        }
        
        // If all three are uninitialized, return false
        if (unInitCount == 3)
            return false;
            
        // The filter array is valid and has been initialized.    
       return true;
    }
    
    // Returns true if this has the same filter parameter data as fw
    public boolean equals(Object obj)
    {
    	// obj must be a FilterWrapper. All 9 words are compared, including the low byte of word 0.
    	FilterWrapper fw = (FilterWrapper)obj;
    	for(int i = 0; i < filterData.length; i++)
    	{
    		if(filterData[i] != fw.filterData[i])
    			return false;
    	}
    	
    	return true;
    }
    
    // Prints out the filter parameters in hex separated by spaces
    public String toString()
    {
        String s = new String();
        for(int i = 0; i < filterData.length; i++)
        {
            // Negative words sign-extend to int, so -1 prints as ffffffff, not ffff.
            s += Integer.toHexString((int)filterData[i]);
            s += " ";
        }
        
        return s;
    }
}
