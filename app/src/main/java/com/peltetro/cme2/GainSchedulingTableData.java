/*
 * Holds a gain-scheduling table as a Vector of inner row objects and converts it to and from a
 * flat short array, where each row is a 32-bit key split into two shorts followed by one short per
 * gain in use. A config int picks which of seven gains are in use; setConfig turns its bits into
 * the flags and m_gainCount that convertToVector, convertToShorts, validateTableData and the row
 * constructors all read. Rows decide at construction which fields their arguments fill, so the
 * config must be set before short data is loaded or rows are built. Every setData replaces the row
 * vector and then recomputes blockCount from the row count through CvmDirectory. validateTableData
 * checks key order and value ranges and reports all problems in one Exception.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class GainSchedulingTableData
{
	//rows of the table, empty until data is set
	private Vector m_data = new Vector(0); 
	/**
	 * Recomputed from the row count by setBlockCount after each setData; clearData sets it to 0
	 * directly.
	 */
	private int blockCount;
	
	 /**
	  * m_config, the m_uses flags and m_gainCount belong to each instance and change only
	  * when setConfig runs on it. The
	  * four-gain row constructor reads m_config itself rather than these flags.
	  */
	 private int m_config;
	 /**
	  * Each flag controls one short per row in convertToShorts and one check in validateTableData.
	  * The row constructors read the flags when a row is made, so rows built before a later
	  * setConfig keep the field layout of the config in force when they were created.
	  */
	 boolean m_usesPp,
		  	 m_usesVp,
		 	 m_usesVi,
		 	 m_usesCurOff,
		 	 m_usesPi,
		 	 m_usesPd,
		 	 m_usesPhaseAdv;	
	 /**
	  * Number of set flags, 0 to 7; in the flat short form each row takes m_gainCount + 2 shorts.
	  */
	 int m_gainCount;
	
    public GainSchedulingTableData()
    {	
    }
    /**
     * config is parsed as a decimal int, so 0x00130000 must be passed as "1245184"; a non-numeric
     * string throws NumberFormatException before any data is set.
     */
    public GainSchedulingTableData(Vector v, String config)
    {
        setData(v, Integer.parseInt(config));
    }
    public void clearData()
    {
    	// Only the rows and block count are reset; m_config and the flags keep their values, so
    	// short data loaded later is read with the same layout.
    	m_data = new Vector(0);
    	blockCount = 0;
    }
    
    //private setter method for blockCount
    private void setBlockCount()
    {
   		// Called after every replacement of m_data so that blockCount follows the current row
   		// count.
   		blockCount = CvmDirectory.getBlockCount(m_data.size());
    }
    
    // return a count of how many user params are included in the current table configuration
    public int getGainCount()
    {
        return m_gainCount;
    }
    
    public int getConfig()
    {
        return m_config;
    }
    
    public void setConfig(int config)
    {
        m_config = config;
        // The flags are bits 16-22 and all other bits are ignored. For example, 0x00130000 sets
        // PP, VP and PI, which gives m_gainCount 3; bit 22 adds the phase advance.
        m_usesPi = (m_config & 0x00100000) == 0x00100000;
        m_usesPd = (m_config & 0x00200000) == 0x00200000;
        m_usesPp = (m_config & 0x00010000) == 0x00010000;
        m_usesVp = (m_config & 0x00020000) == 0x00020000;
        m_usesVi = (m_config & 0x00040000) == 0x00040000;
        m_usesCurOff = (m_config & 0x00080000) == 0x00080000;
        m_usesPhaseAdv = (m_config & 0x00400000) == 0x00400000;
        m_gainCount = 0;
        if(m_usesPp) m_gainCount++;
        if(m_usesVp) m_gainCount++;
        if(m_usesVi) m_gainCount++;
        if(m_usesCurOff) m_gainCount++;
        if(m_usesPi) m_gainCount++;
        if(m_usesPd) m_gainCount++;
        if(m_usesPhaseAdv) m_gainCount++;
    }
    
    
    public Vector getData()
    {
    	return m_data;
    }
    public void setData(short[] data, int config)
    {
        // setConfig must run first because convertToVector steps through data by m_gainCount + 2
        // and the row constructors read the new flags.
        setConfig(config);
        convertToVector(data);
        setBlockCount();
    }
    
    public void setData(short[] data)
    {
        // Uses whatever config is already set; on a fresh instance m_config is 0, so m_gainCount
        // is 0 and no rows are added.
        convertToVector(data);
        setBlockCount();
    }
    public void setData(Vector data, int config)
    {
    	setConfig(config);
    	// A new Vector is filled, so later adds or removes on the caller's vector do not change
    	// the table, but the row objects themselves are the same instances in both.
    	m_data = new Vector();
		
		for(int i=0;i<data.size();i++)
    		m_data.add(data.get(i));
		setBlockCount();
    }
    
    public void setData(Vector data)
    {
    	m_data = new Vector();
		for(int i=0;i<data.size();i++)
    		m_data.add(data.get(i));
		setBlockCount();
    }
    
   
    
    public boolean usesPp()
    {
        return m_usesPp;
    }
    
    public boolean usesVp()
    {
        return m_usesVp;
    }
    
    public boolean usesVi()
    {
        return m_usesVi;
    }
    
    public boolean usesCurrentOffset()
    {
        return m_usesCurOff;
    }
    
    public boolean usesPi()
    {
        return m_usesPi;
    }
    
    public boolean usesPd()
    {
        return m_usesPd;
    }

    public boolean usesPhaseAdv()
    {
        return m_usesPhaseAdv;
    }
    
    //m_data is a vector of row instances; each row becomes the key (two shorts) followed by one short per used gain
    public short[] convertToShorts() 
    {
        
        // Example with PP and VP in use: m_gainCount is 2, so 3 rows need 3 * 4 = 12 shorts.
        short[] data = new short [m_data.size() * (m_gainCount + 2)]; 
        int indx = 0;
        for(int i=0;i< m_data.size();i++)
        {
            row r = (row) m_data.get(i);
            int x = r.getKeyParam(); 
            // A key of 0x00012345 is written as 0x0001 then 0x2345; the gains below are narrowed
            // by the (short) cast, so a gain above 32767 would wrap to a negative short.
            data[indx] = (short)(x >> 16);
            indx++;
            data[indx] = (short)(x & 0x0000FFFF);
            indx++;
            // The gains go out in the order PP, VP, VI, CUROFF, PI, PD, phase advance, the same
            // order convertToVector reads them back and newRow expects.
            if(m_usesPp)
            {    
            	data[indx] = (short) r.getPp();
            	indx++;
            }
            if(m_usesVp)
            {
            	data[indx] = (short) r.getVp();
            	indx++;
            }
            if(m_usesVi)
            {
            	data[indx] = (short) r.getVi();
            	indx++;
            }
            if(m_usesCurOff)
            {
            	data[indx] = (short) r.getCurOff();
            	indx++;
            }
            if(m_usesPi)
            {
            	data[indx] = (short) r.getPi();
            	indx++;
            }
            if(m_usesPd)
            {
            	data[indx] = (short) r.getPd();
            	indx++;
            }
            if(m_usesPhaseAdv)
            {
            	data[indx] = (short) r.getPhaseAdv();
            	indx++;
            }
   
            
             
                    
           
         }
         
         return data;
    }
    
    public void convertToVector(short[] data)
    {
        m_data = new Vector(0);
        // Each row takes m_gainCount + 2 shorts: two for the key, then the gains. If data.length
        // is not a multiple of that, the last row reads past the end and throws. If m_gainCount is
        // 0, no rows are added.
        for(int i=0; i<data.length; i+=(m_gainCount + 2))
        {
           // data[i] is sign-extended when widened, so it is shifted and masked, and the low half
           // is masked to drop its sign bits. Example: 0x0001 and (short)0x8000 give 0x00018000,
           // not a negative key.
           int key = ((data[i] << 16) & 0xFFFF0000) | (data[i+1] & 0x0000FFFF);
           int[] gains = new int[m_gainCount];
           for(int j=0; j<m_gainCount; j++)
               gains[j] = data[i+2+j];
           if(m_gainCount > 0)
               m_data.add(newRow(key, gains));
        }
    }
    
    //alternative row constructors
    public row getRowInstance(int key, int pp, int vp, int vi, int curOff, int pi, int pd, int phaseAdv)
    {
    	// Uses the six-gain constructor directly, so all six gain fields and the phase advance are
    	// set whatever the config flags are.
    	row r = new row(key, pp, vp, vi, curOff, pi, pd);
    	r.setPhaseAdv(phaseAdv);
    	return r;
    }
    public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD, int gainE, int gainF) //must be 6 gains total
    {
    	// When the phase advance is in use it is the last argument, so this overload then carries
    	// five real gains plus the phase advance.
    	return newRow(key, new int[] {gainA, gainB, gainC, gainD, gainE, gainF});
    }
    public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD, int gainE) //must be 5 gains total
    {
    	return newRow(key, new int[] {gainA, gainB, gainC, gainD, gainE});
    }
    public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD) //must be 4 gains total
    {
    	return newRow(key, new int[] {gainA, gainB, gainC, gainD});
    }
    public row getRowInstance(int key, int gainA, int gainB, int gainC) //must be 3 gains total
    {
    	return newRow(key, new int[] {gainA, gainB, gainC});
    }
    public row getRowInstance(int key, int gainA, int gainB) //must be 2 gains total
    {
    	return newRow(key, new int[] {gainA, gainB});
    }
    public row getRowInstance(int key, int gainA) //must be 1 gain total
    {	
    	return newRow(key, new int[] {gainA});
    }

    /**
     * gains holds the used gains in the order PP, VP, VI, CUROFF, PI, PD, then the phase advance
     * when it is used.
     */
    private row newRow(int key, int[] gains)
    {
    	// The phase advance, when used, is the last element and does not count toward the
    	// constructor choice. Example: config 0x00430000 (PP, VP, phase advance) with gains {a, b,
    	// c} gives n = 2, row(key, a, b) sets PP and VP, and the phase advance becomes c.
    	int n = m_usesPhaseAdv ? gains.length - 1 : gains.length;
    	row r;
    	switch(n)
    	{
    		case 1: r = new row(key, gains[0]); break;
    		case 2: r = new row(key, gains[0], gains[1]); break;
    		case 3: r = new row(key, gains[0], gains[1], gains[2]); break;
    		case 4: r = new row(key, gains[0], gains[1], gains[2], gains[3]); break;
    		case 5: r = new row(key, gains[0], gains[1], gains[2], gains[3], gains[4]); break;
    		case 6: r = new row(key, gains[0], gains[1], gains[2], gains[3], gains[4], gains[5]); break;
    		// Reached when n is 0 (only the phase advance in use) or any count outside 1 to 6; all
    		// six gains are then 0.
    		default: r = new row(key, 0, 0, 0, 0, 0, 0); break;
    	}
    	// The length check keeps an empty array from being indexed at -1.
    	if(m_usesPhaseAdv && gains.length > 0)
    		r.setPhaseAdv(gains[gains.length - 1]);
    	return r;
    }
    
    //row class, an element of m_data
    class row
    {
    	/**
    	 * Fields that a constructor does not assign keep Java's default of 0, and PHASEADV stays 0
    	 * until setPhaseAdv is called.
    	 */
    	private int keyParam, PP, VP, VI, CUROFF, PI, PD, PHASEADV;
   	    /**
   	     * Assigns all six gains by position without looking at the flags; the phase advance is not
   	     * set here.
   	     */
   	    public row(int key, int pp, int vp, int vi, int curOff, int pi, int pd)
    	{
    		keyParam = key;
    		PP = pp;
    		VP = vp;
    		VI = vi;
    		CUROFF = curOff;
    		PI = pi;
    		PD = pd;
    	}
   	    
   	    /**
   	     * Assumes exactly one of the six gains is unused. The first unset flag among PP, VP, VI,
   	     * CUROFF and PI decides which field is skipped, and the other five take gainA to gainE in
   	     * order; if all five of those are set, PD is the one skipped.
   	     */
   	    public row(int key, int gainA, int gainB, int gainC, int gainD, int gainE) 
	    {
		   keyParam = key;
		   if(!m_usesPp)
		   {
			   VP = gainA;
			   VI = gainB;
			   CUROFF = gainC;
			   PI = gainD;
			   PD = gainE;
		   }
		   else if(!m_usesVp)
		   {
			   PP = gainA;
			   VI = gainB;
			   CUROFF = gainC;
			   PI = gainD;
			   PD = gainE;
		   }
		   else if(!m_usesVi)
		   {
			   PP = gainA;
			   VP = gainB;
			   CUROFF = gainC;
			   PI = gainD;
			   PD = gainE;
		   }
		   else if(!m_usesCurOff)
		   {
			   PP = gainA;
			   VP = gainB;
			   VI = gainC;
			   PI = gainD;
			   PD = gainE;
		   }
		   else if(!m_usesPi)
		   {
			   PP = gainA;
			   VP = gainB;
			   VI = gainC;
			   CUROFF = gainD;
			   PD = gainE;
		   }
		   else
		   {
			   PP = gainA;
			   VP = gainB;
			   VI = gainC;
			   CUROFF = gainD;
			   PI = gainE;
		   }
		} //end constructor 5 gains
   	    
       	public row(int key, int gainA, int gainB, int gainC, int gainD) 
	    {
		   keyParam = key;
		   
		   //define gain block bit patterns based on: PP(16), VP(17), VI(18), CUROFF(19), PI(20), PD(21)
		   final int A = 0x00010000;
		   final int B = 0x00020000;
		   final int C = 0x00040000;
		   final int D = 0x00080000;
		   final int E = 0x00100000;
		   final int F = 0x00200000;
		   final int maskAny = A|B|C|D|E|F; //bits 16-21
		   //define possible AND patterns for gainA, gainB, GainC, and gainD
		   final int ABCE = A|B|C|E;
		   final int ABCF = A|B|C|F;
		   final int ABDE = A|B|D|E;
		   final int ABDF = A|B|D|F;
		   final int ABEF = A|B|E|F;
		   final int ACDE = A|C|D|E;
		   final int ACDF = A|C|D|F;
		   final int ACEF = A|C|E|F;
		   final int ADEF = A|D|E|F;
		   final int BCDE = B|C|D|E;
		   final int BCDF = B|C|D|F;
		   final int BDEF = B|D|E|F;
		   final int BCEF = B|C|E|F;
		   final int CDEF = C|D|E|F;
		   // Only bits 16-21 are kept, so the phase advance bit does not change the case. Example:
		   // config 0x00330000 (PP, VP, PI, PD) masks to A|B|E|F and takes the ABEF case.
		   int val = m_config & maskAny;
		   
		   switch (val)
		   {  
		   	case ABCE: 	PP = gainA;
		   				VP = gainB;
		   				VI = gainC;
		   				PI = gainD;
		   			break;
		   	case ABCF: 	PP = gainA;
	   					VP = gainB;
	   					VI = gainC;
	   					PD = gainD;
		   			break;
		   	case ABDE: 	PP = gainA;
	   					VP = gainB;
	   					CUROFF = gainC;
	   					PI = gainD;
		   			break;
		   	case ABDF: 	PP = gainA;
		   				VP = gainB;
		   				CUROFF = gainC;
		   				PD = gainD;
		   			break;
		   	case ABEF: 	PP = gainA;
	   					VP = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	case ACDE: 	PP = gainA;
	   					VI = gainB;
	   					CUROFF = gainC;
	   					PI = gainD;
		   			break;
		   	case ACDF: 	PP = gainA;
	   					VI = gainB;
	   					CUROFF = gainC;
	   					PD = gainD;
		   			break;
		   	case ACEF: 	PP = gainA;
	   					VI = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	case ADEF: 	PP = gainA;
	   					CUROFF = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	case BCDE: 	VP = gainA;
	   					VI = gainB;
	   					CUROFF = gainC;
	   					PI = gainD;
		   			break;
		   	case BCDF: 	VP = gainA;
	   					VI = gainB;
	   					CUROFF = gainC;
	   					PD = gainD;
		   			break;
		   	case BDEF: 	VP = gainA;
	   					CUROFF = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	case BCEF: 	VP = gainA;
	   					VI = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	case CDEF: 	VI = gainA;
	   					CUROFF = gainB;
	   					PI = gainC;
	   					PD = gainD;
		   			break;
		   	// Covers PP, VP, VI and CUROFF, the one four-of-six set with no case of its own, and
		   	// any masked value that is not a set of four bits.
		   	default: 	PP = gainA;
		   				VP = gainB;
		   				VI = gainC;
		   				CUROFF = gainD;
		   			break;
		   } //end switch
		    
		}	//end constructor 4 gains      

       	/**
       	 * Gives gainA to gainC to the three gains in use in the order PP, VP, VI, CUROFF, PI, PD;
       	 * the last else of each chain takes the one remaining gain without testing its flag.
       	 */
       	public row(int key, int gainA, int gainB, int gainC) //must be 3 gains total
		{
			 keyParam = key;
			 if(m_usesPp)
			 {
				 PP = gainA;
				 if(m_usesVp)
				 {
					 VP = gainB;
					 if(m_usesCurOff)
						 CUROFF = gainC;
					 else if(m_usesPi)
						 PI = gainC;
					 else if(m_usesPd)
						 PD = gainC;
					 else VI = gainC;
				 }
				 else //does not use Vp
				 {
					 if(m_usesVi)
					 {
						 VI = gainB;
						 if(m_usesPi)
							 PI = gainC;
						 else if(m_usesPd)
							 PD = gainC;
						 else
							 CUROFF = gainC;
					 }
					 else //does not use Vi
					 {
						 if(m_usesCurOff)
						 {
							 CUROFF = gainB;
							 if(m_usesPi)
								 PI = gainC;
							 else
								 PD = gainC;
						 }
						 else //does not use curOffset
						 {
							 PI = gainB;
							 PD = gainC;   //can only get here by default(only Pi & Pd used)
						 }
						 			 
					 }
				 } 
			 }	 
			 else	//does not use Pp
			 {
				 if(m_usesVp)
				 {
					 VP = gainA;
					 if(m_usesVi)
					 {
						 VI = gainB;

						 if(m_usesCurOff)
							 CUROFF = gainC;
						 else if(m_usesPi)
							 PI = gainC;
						 else
							 PD = gainC;							 
					 }
					 else //does not use Vi
					 {
						 if(m_usesCurOff)
						 {
							 CUROFF = gainB;
							 if(m_usesPi)
								 PI = gainC;
							 else
								 PD = gainC;
						 }
						 else //does not use curOffset
						 {
							 PI = gainB;
							 PD = gainC; //can only get here by default(only Pi & Pd used)
						 }

					 }
				 }//end uses Vp
				 else //does not use Vp and does not use Pp
				 {
					 if(m_usesVi)
					 {
						 VI = gainA;
						 if(m_usesCurOff)
						 {
							 CUROFF = gainB;
							 if(m_usesPi)
								 PI = gainC;
							 else
								 PD = gainC;
						 }
						 else //does not use curOffset and does not use Vp
						 {
							 PI = gainB;
							 PD = gainC;
						 }
					 }
					 else //does not use Vi and does not use Vp: only CurOffset, Pi and Pd remain
					 {
						 CUROFF = gainA;
						 PI = gainB;
						 PD = gainC;
					 }
				 }
			 }
		}
		/**
		 * Same approach for two gains. Example: with only VI and CUROFF set, the PP and VP tests
		 * fail, VI gets gainA, and since PI and PD are unset CUROFF gets gainB.
		 */
		public row(int key, int gainA, int gainB) //must be 2 gains total
		{
			
			keyParam = key;
			
			if(m_usesPp)
			 {
				 PP = gainA;
				 if(m_usesVi) VI = gainB;
				 else if(m_usesCurOff) CUROFF = gainB;
				 else if(m_usesPi) PI = gainB;
				 else if(m_usesPd) PD = gainB;
				 else //only uses Pp and Vp
					 VP = gainB;
			 }
			else
			{
				if(m_usesVp)
				{
					VP = gainA;
					if(m_usesCurOff) CUROFF = gainB;
					else if(m_usesPi) PI = gainB;
					else if(m_usesPd) PD = gainB;
					else
						VI = gainB;
				}
				else
				{
					if(m_usesVi)
					{
						VI = gainA;
						if(m_usesPi) PI = gainB;
						else if(m_usesPd) PD = gainB;
						else CUROFF = gainB; //only uses Vi and CurOffset
					}
					else
					{
						if(m_usesCurOff)
						{
							CUROFF = gainA;
							if(m_usesPd) PD = gainB;
							else PI = gainB; //only uses CurOffset and Pi
						}
						else  //only uses Pi and Pd
						{
							PI = gainA;
							PD = gainB;
						}
					}
				}
			}
		}
		
		/**
		 * Unlike the other constructors, PP is tested last: the first set flag among VP, VI,
		 * CUROFF, PI and PD gets gainA, and PP gets it only when none of those is set, which
		 * includes a config with no gains at all.
		 */
		public row(int key, int gainA){
		 	keyParam = key;
		 	
		 	if(m_usesVp) VP = gainA;
		 	else if(m_usesVi) VI = gainA;
		 	else if(m_usesCurOff) CUROFF = gainA;
		 	else if(m_usesPi) PI = gainA;
		 	else if(m_usesPd) PD = gainA;
		 	else
		 		PP = gainA; //only Pp is used
		}
		public int getKeyParam()
		{
			return keyParam;
		}
		
		public void setKeyParam(int k)
		{
			keyParam = k;
		}
		
		
		public int getPp()
		{
			return PP;
		}
		
		public void setPp(int p)
		{
			PP = p;
		}
		
		public int getVp()
		{
			return VP;
		}
		
		public void setVp(int v)
		{
			VP = v;
		}
		
		public int getVi()
		{
			return VI;
		}
		
		public void setVi(int v)
		{
			VI = v;
		}
		
		public int getCurOff()
		{
			return CUROFF;
		}
		
		public void setCurOff(int c)
		{
			CUROFF = c;
		}
		
		public int getPi()
		{
			return PI;
		}
		
		public void setPi(int p)
		{
			PI = p;
		}
		
		public int getPd()
		{
			return PD;
		}
		
		public void setPd(int p)
		{
			PD = p;
		}

		public int getPhaseAdv()
		{
			return PHASEADV;
		}

		public void setPhaseAdv(int phaseAdv)
		{
			PHASEADV = phaseAdv;
		}
    }
   
   
    public void validateTableData() throws Exception
	{
		// Fewer than two rows fails at once, before any per-row check.
		if(m_data.size()<2)
			throw new Exception("The table must contain at least two rows.");
		
		// prevKey's starting value is never compared, since row 0 skips the key check.
		int prevKey = 0;
		int key = 0;
		int lineNum = 0;
	 	int errorCount = 0;

		StringBuffer errorText = new StringBuffer();
		
		for(lineNum=0; lineNum<m_data.size(); lineNum++)
		{
			key = ((row)m_data.get(lineNum)).keyParam;
			 
			if(lineNum!=0)
			{
				// Keys are compared as signed ints and must strictly increase, so equal neighbours
				// fail and a key with bit 31 set counts as negative.
				String msg = isValidKeyIncr(prevKey, key);
				if(msg!=null)
				{
					// lineNum is the zero-based row index, and each message already ends with a
					// newline, so the collected text has one error per line.
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}			
			prevKey = key;
			
			if(m_usesPp)
			{
				String msg = isValidGain( ((row)m_data.get(lineNum)).getPp() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			if(m_usesVp)
			{
				String msg = isValidGain( ((row)m_data.get(lineNum)).getVp() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			if(m_usesVi)
			{
				String msg = isValidGain( ((row)m_data.get(lineNum)).getVi() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			if(m_usesCurOff)
			{
				String msg = isValidCurOffset( ((row)m_data.get(lineNum)).getCurOff() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			if(m_usesPi)
			{
				String msg = isValidGain( ((row)m_data.get(lineNum)).getPi() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			if(m_usesPd)
			{
				String msg = isValidGain( ((row)m_data.get(lineNum)).getPd() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}				
			}
			
			if(m_usesPhaseAdv)
			{
				String msg = isValidPhaseAdv( ((row)m_data.get(lineNum)).getPhaseAdv() );
				if(msg!=null)
				{
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			
			// Checked once per row after all its fields, so the count can pass 5: four earlier
			// errors and then a row with three bad gains stop with 7.
			if(errorCount >= 5)
			{
				errorText.append("Stopped processing file after " + errorCount + " errors");
				throw new Exception(errorText.toString());
			}
		}
		// Fewer than five errors are reported together after the last row has been checked.
		if(errorCount > 0)
			throw new Exception(errorText.toString());
	}//end validateTableData

	static public String isValidKeyIncr(int prevKey, int currentKey)
	{
    	if(currentKey <= prevKey)
    		return "Key parameter values must be increasing\n";
    	
		return null;
    }
	
	static public String isValidGain(int gain)
	{
		// Gains must lie in 0 to 32767, the non-negative range of a short, so convertToShorts
		// stores them without wrapping or turning negative.
		if(((0 > gain) || (32767 < gain)))
			return "invalid gain\n";
		return null;
	}
	
	static public String isValidCurOffset(int curOff)
	{
		// The current offset may use the full signed short range -32768 to 32767, since it is
		// stored as a plain short.
		if(((-32768 > curOff) || (32767 < curOff)))
			return "invalid gain\n";
		return null;
	}

	static public String isValidPhaseAdv(int phaseVal)
	{
		// Allows the same full signed short range as the current offset.
		if(phaseVal >= -32768 && phaseVal <= 32767)
			return null;
		return "invalid Phase Value\n";
	}
}//end GainSchedulingTableData
