/*
 * Holds a gain scheduling table as a list of rows, each a 32-bit key plus up to seven gains, and
 * converts it to and from a flat array of 16-bit words. A config bitmask given to setConfig
 * decides which gains are present. The flags it derives steer every other step: the array stride,
 * which fields the row constructors fill, which values convertToShorts writes and which ones
 * validateTableData checks. So setConfig must run before convertToVector or before a row is built.
 * In the array, each row is the key high word, the key low word, then the enabled gains in the
 * order Pp, Vp, Vi, CurOff, Pi, Pd, PhaseAdv.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class GainSchedulingTableData {
	private Vector m_data = new Vector(0);
	private int blockCount;
	/**
	 * Static, so it is shared by every instance: getConfig returns the last config set on any
	 * table, while the flags below belong to this instance.
	 */
	private static int m_config;
	
	boolean m_usesPp, m_usesVp, m_usesVi, m_usesCurOff,
			m_usesPi, m_usesPd, m_usesPhaseAdv;
	/**
	 * Number of enabled gains, 0 to 7; each array row is this plus two words for the key.
	 */
	int m_gainCount;
	
	public GainSchedulingTableData(){
		
	}
	/**
	 * config is parsed as a decimal integer; Integer.parseInt throws NumberFormatException for
	 * anything else.
	 */
	public GainSchedulingTableData(Vector d, String config){
		setData(d, Integer.parseInt(config));
	}
	/**
	 * Leaves the config and flags in place, so a later setData without a config reuses them.
	 */
	public void clearData(){
		m_data = new Vector(0);
		blockCount = 0;
	}
	
	private void setBlockCount(){
		blockCount = CvmDirectory.getBlockCount(m_data.size());
	}
	
	public int getGainCount(){
		return m_gainCount;
	}
	
	public int getConfig(){
		return m_config;
	}
	
	/**
	 * Each flag is true when its bit is set; bits below 0x10000 are ignored. Example: 0x430000
	 * sets Pp, Vp and PhaseAdv, giving a gain count of 3 and an array row of 5 words.
	 */
	public void setConfig(int config){
		m_config = config;
		m_usesPhaseAdv = !((m_config & 0x400000) != 0x400000);
		m_usesPi = !((m_config & 0x100000) != 0x100000);
		m_usesPd = !((m_config & 0x200000) != 0x200000);
		m_usesPp = !((m_config & 0x10000) != 0x10000);
		m_usesVp = !((m_config & 0x20000) != 0x20000);
		m_usesVi = !((m_config & 0x40000) != 0x40000);
		m_usesCurOff = !((m_config & 0x80000) != 0x80000);
		m_gainCount = 0;
		if(m_usesPp)
			m_gainCount++;
		if(m_usesVp)
			m_gainCount++;
		if(m_usesVi)
			m_gainCount++;
		if(m_usesCurOff)
			m_gainCount++;
		if(m_usesPi)
			m_gainCount++;
		if(m_usesPd)
			m_gainCount++;
		if(m_usesPhaseAdv)
			m_gainCount++;
		
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this table.
	 */
	public Vector getData(){
		return m_data;
	}
	public void setData(short[] d, int config){
		setConfig(config);
		convertToVector(d);
		setBlockCount();
	}
	/**
	 * Relies on the flags from the last setConfig to know the row stride.
	 */
	public void setData(short[] d){
		convertToVector(d);
		setBlockCount();
	}
	/**
	 * Copies the list but not the rows: the row objects stay shared with v, so editing one shows
	 * in both.
	 */
	public void setData(Vector v, int config) {
		setConfig(config);
		m_data = new Vector();
		for(int i = 0; i < v.size(); i++){
			m_data.add(v.get(i));
		}
		setBlockCount();
	}
	public void setData(Vector v) {
		m_data = new Vector();
		for(int i = 0; i < v.size(); i++){
			m_data.add(v.get(i));
		}
		setBlockCount();
	}
	
	
	public boolean usesPp(){return m_usesPp;};
	public boolean usesVp(){return m_usesVp;};
	public boolean usesVi(){return m_usesVi;};
	public boolean usesCurrentOffset(){return m_usesCurOff;};
	public boolean usesPi(){return m_usesPi;};
	public boolean usesPd(){return m_usesPd;};
	public boolean usesPhaseAdv(){return m_usesPhaseAdv;};
	
	
	/**
	 * The array length assumes every row fits the current gain count; each row is written as two
	 * key words, then one word per enabled gain. Values are cast to short, so anything outside
	 * -32768..32767 wraps; validateTableData checks those ranges.
	 */
	public short[] convertToShorts(){
		int x;
		row r;
		short[] data = new short[m_data.size() * (m_gainCount + 2)];
		int indx = 0;
		for(int i = 0; i < m_data.size(); i++){
			r = (row)m_data.get(i);
			x = r.getKeyParam();
			// Example: key 98304 (0x00018000) is written as 1 and then (short)0x8000, which is
			// -32768.
			data[indx] = (short)(x >> 16);
			indx++;
			data[indx] = (short)(x & 0xffff);
			indx++;
			
			if(m_usesPp){
				data[indx] = (short)r.getPp();
				indx++;
			}
			if(m_usesVp){
				data[indx] = (short)r.getVp();
				indx++;
			}
			if(m_usesVi){
				data[indx] = (short)r.getVi();
				indx++;
			}
			if(m_usesCurOff){
				data[indx] = (short)r.getCurOff();
				indx++;
			}
			if(m_usesPi){
				data[indx] = (short)r.getPi();
				indx++;
			}
			if(m_usesPd){				
				data[indx] = (short)r.getPd();
				indx++;
			}
			if(m_usesPhaseAdv){
				data[indx] = (short)r.getPhaseAdv();
				indx++;
			}
		}
		return data;
	}
	
	
	/**
	 * Walks the array in strides of gainCount + 2 and builds one row per stride with the
	 * constructor whose gain count matches. With a gain count of 0 the stride is 2 and the switch
	 * adds nothing, so the table ends up empty.
	 */
	public void convertToVector(short[] data){
		m_data = new Vector(0);
		for(int i = 0; i < data.length; i+= (m_gainCount + 2)){
			// each row starts with the 32-bit key split into high and low words
			int key = ((data[i] << 16) & 0xffff0000) | (data[i+1] & 0xffff);
			// Case 7 uses the constructor that sets all seven fields directly, which fits because
			// all seven flags are then set.
			switch(m_gainCount){
				case 1:
					m_data.add(new row(key, data[i + 2]));
					break;
				case 2:
					m_data.add(new row(key, data[i + 2], data[i + 3]));
					break;
				case 3:
					m_data.add(new row(key, data[i + 2], data[i + 3], data[i + 4]));
					break;
				case 4:
					m_data.add(new row(key, data[i + 2], data[i + 3], data[i + 4], data[i + 5]));
					break;
				case 5:
					m_data.add(new row(key, data[i + 2], data[i + 3], data[i + 4], data[i + 5], data[i + 6]));
					break;
				case 6:
					m_data.add(new row(key, data[i + 2], data[i + 3], data[i + 4], data[i + 5], data[i + 6], data[i + 7]));
					break;
				case 7:
					m_data.add(new row(key, data[i + 2], data[i + 3], data[i + 4], data[i + 5], data[i + 6], data[i + 7], data[i + 8]));
					break;
					
			}
		}
	}
	/**
	 * Fills every field regardless of the flags.
	 */
	public row getRowInstance(int key, int pp, int vp, int vi, int curOff, int pi, int pd, int phaseAdv){
		return new row(key, pp, vp, vi, curOff, pi, pd, phaseAdv);
	}
	/**
	 * The shorter overloads hand their gains to row constructors that place them by this table's
	 * current flags.
	 */
	public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD, int gainE, int gainF){
		return new row(key, gainA, gainB, gainC, gainD, gainE,gainF);
	}
	public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD, int gainE){
		return new row(key, gainA, gainB, gainC, gainD, gainE);
	}
	public row getRowInstance(int key, int gainA, int gainB, int gainC, int gainD){
		return new row(key, gainA, gainB, gainC, gainD);
	}
	public row getRowInstance(int key, int gainA, int gainB, int gainC){
		return new row(key, gainA, gainB, gainC);
	}
	public row getRowInstance(int key, int gainA, int gainB){
		return new row(key, gainA, gainB);
	}
	public row getRowInstance(int key, int gainA){
		return new row(key, gainA);
	}
	
	/**
	 * Inner class, so its constructors read the enclosing table's flags at build time; fields for
	 * gains that are not placed stay 0.
	 */
	class row {
		private int keyParam;
		private int PP;
		private int VP;
		private int VI;
		private int CUROFF;
		private int PI;
		private int PD;
		private int PHASEADV;
		
		public row(int key, int pp, int vp, int vi, int curOff, int pi, int pd, int phAdv){
			keyParam = key;
			PP = pp;
			VP = vp;
			VI = vi;
			CUROFF = curOff;
			PI = pi;
			PD = pd; 
			PHASEADV = phAdv;
		}
		/**
		 * Gains go, in order, to the enabled fields from Pp to PhaseAdv, skipping disabled ones;
		 * the i < n guards stop once the supplied gains are used up.
		 */
		public row(int key, int gainA, int gainB, int gainC, int gainD, int gainE, int gainF){
			keyParam = key;
			int[] gains = {gainA, gainB, gainC, gainD, gainE, gainF};
			int i = 0;
			if(m_usesPp){
				PP = gainA;
				i++;
			}
			if(m_usesVp){
				VP = gains[i];
				i++;
			}
			if(m_usesVi){
				VI = gains[i];
				i++;
			}
			if(m_usesCurOff){
				CUROFF = gains[i];
				i++;
			}
			if(m_usesPi){
				PI = gains[i];
				i++;
			}
			if(m_usesPd){
				PD = gains[i];
				i++;
			}
			if(m_usesPhaseAdv && i < 6){
				PHASEADV = gains[i];
				i++;
			}
		}
		public row(int key, int gainA, int gainB, int gainC, int gainD, int gainE){
			keyParam = key;
			int[] gains = {gainA, gainB, gainC, gainD, gainE};
			int i = 0;
			if(m_usesPp){
				PP = gainA;
				i++;
			}
			if(m_usesVp){
				VP = gains[i];
				i++;
			}
			if(m_usesVi){
				VI = gains[i];
				i++;
			}
			if(m_usesCurOff){
				CUROFF = gains[i];
				i++;
			}
			if(m_usesPi){
				PI = gains[i];
				i++;
			}
			if(m_usesPd && i < 5){
				PD = gains[i];
				i++;
			}
			if(m_usesPhaseAdv && i < 5){
				PHASEADV = gains[i];
				i++;
			}
		}
		public row(int key, int gainA, int gainB, int gainC, int gainD){
			keyParam = key;
			int[] gains = {gainA, gainB, gainC, gainD};
			int i = 0;
			if(m_usesPp){
				PP = gainA;
				i++;
			}
			if(m_usesVp){
				VP = gains[i];
				i++;
			}
			if(m_usesVi){
				VI = gains[i];
				i++;
			}
			if(m_usesCurOff){
				CUROFF = gains[i];
				i++;
			}
			if(m_usesPi && i < 4){
				PI = gains[i];
				i++;
			}
			if(m_usesPd && i < 4){
				PD = gains[i];
				i++;
			}
			if(m_usesPhaseAdv && i < 4){
				PHASEADV = gains[i];
				i++;
			}
		}
		/**
		 * Example: with Vp, Pi and Pd enabled, gainA goes to VP, gainB to PI and gainC to PD; a
		 * fourth enabled gain would be skipped by the i < 3 guard.
		 */
		public row(int key, int gainA, int gainB, int gainC){
			keyParam = key;
			keyParam = key;
			int[] gains = {gainA, gainB, gainC};
			int i = 0;
			if(m_usesPp){
				PP = gainA;
				i++;
			}
			if(m_usesVp){
				VP = gains[i];
				i++;
			}
			if(m_usesVi){
				VI = gains[i];
				i++;
			}
			if(m_usesCurOff && i < 3){
				CUROFF = gains[i];
				i++;
			}
			if(m_usesPi && i < 3){
				PI = gains[i];
				i++;
			}
			if(m_usesPd && i < 3){
				PD = gains[i];
				i++;
			}
			if(m_usesPhaseAdv && i < 3){
				PHASEADV = gains[i];
				i++;
			}
		}
		public row(int key, int gainA, int gainB){
			keyParam = key;
			int[] gains = {gainA, gainB};
			int i = 0;
			if(m_usesPp){
				PP = gainA;
				i++;
			}
			if(m_usesVp){
				VP = gains[i];
				i++;
			}
			if(m_usesVi && i < 2){
				VI = gains[i];
				i++;
			}
			if(m_usesCurOff && i < 2){
				CUROFF = gains[i];
				i++;
			}
			if(m_usesPi && i < 2){
				PI = gains[i];
				i++;
			}
			if(m_usesPd && i < 2){
				PD = gains[i];
				i++;
			}
			if(m_usesPhaseAdv && i < 2){
				PHASEADV = gains[i];
				i++;
			}
		}
		// a single gain goes to the first enabled gain, with phase advance taking precedence
		public row(int key, int gainA){
			// When called from convertToVector the gain count is 1, so only one flag is set and
			// the order of the checks does not change the result; PP is the fallback branch.
			keyParam = key;
			if(m_usesPhaseAdv){
				PHASEADV = gainA;
			} else if(m_usesVp){
				VP = gainA;
			} else if(m_usesVi){
				VI = gainA;
			} else if(m_usesCurOff){
				CUROFF = gainA;
			} else if(m_usesPi){
				PI = gainA;
			} else if(m_usesPd){
				PD = gainA;
			} else {
				PP = gainA;
			}
		}
		public int getKeyParam() {
			return keyParam;
		}
		public void setKeyParam(int keyParam) {
			this.keyParam = keyParam;
		}
		public int getPp() {
			return PP;
		}
		public void setPp(int pp) {
			PP = pp;
		}
		public int getVp() {
			return VP;
		}
		public void setVp(int vp) {
			VP = vp;
		}
		public int getVi() {
			return VI;
		}
		public void setVi(int vi) {
			VI = vi;
		}
		public int getCurOff() {
			return CUROFF;
		}
		public void setCurOff(int curOff) {
			CUROFF = curOff;
		}
		public int getPi() {
			return PI;
		}
		public void setPi(int pi) {
			PI = pi;
		}
		public int getPd() {
			return PD;
		}
		public void setPd(int pd) {
			PD = pd;
		}
		public int getPhaseAdv() {
			return PHASEADV;
		}
		public void setPhaseAdv(int phaseAdv) {
			PHASEADV = phaseAdv;
		}
	}
	
	/**
	 * Checks the row count, that keys rise strictly, and the range of each enabled value,
	 * collecting messages tagged with zero-based row indexes. The limit of five errors is tested
	 * only after a whole row, so one row can push the count past five, e.g. from 4 to 7. The first
	 * row's key is not compared with anything.
	 */
	public void validateTableData() throws Exception{
		if(m_data.size() < 2)
			throw new Exception("The table must contain at least two rows.");
		
		int prevKey = 0, key = 0;
		int errorCount = 0;
		String msg;
		StringBuffer errorText = new StringBuffer();
		
		for(int lineNum = 0; lineNum < m_data.size(); lineNum++){
			key = ((row)m_data.get(lineNum)).keyParam;
			if(lineNum != 0){
				msg = isValidKeyIncr(prevKey, key);
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;
				}
			}
			// Updated before the gain checks, so the next row is compared with this row's key even
			// when this row had errors.
			prevKey = key;
			if(m_usesPp){
				msg = isValidGain(((row)m_data.get(lineNum)).getPp());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesVp){
				msg = isValidGain(((row)m_data.get(lineNum)).getVp());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesVi){
				msg = isValidGain(((row)m_data.get(lineNum)).getVi());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesCurOff){
				msg = isValidCurOffset(((row)m_data.get(lineNum)).getCurOff());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesPi){
				msg = isValidGain(((row)m_data.get(lineNum)).getPi());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesPd){
				msg = isValidGain(((row)m_data.get(lineNum)).getPd());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(m_usesPhaseAdv){
				msg = isValidPhaseAdv(((row)m_data.get(lineNum)).getPhaseAdv());
				if(msg != null){
					errorText.append("Error at line " + lineNum + ": " + msg);
					errorCount++;					
				}
			}
			if(errorCount >= 5){
				errorText.append("Stopped processing file after " + errorCount + " errors");
				throw new Exception(errorText.toString());
			}
		}
		if(errorCount > 0)
			throw new Exception(errorText.toString());
	}
	
	/**
	 * Returns null when valid, as do the other checks. Equal keys also fail, and the comparison is
	 * on signed ints, so a key with the top bit set counts as negative.
	 */
	public static String isValidKeyIncr(int prevKey, int currentKey){
		if(currentKey <= prevKey)
			return "Key parameter values must be increasing\n";
		return null;		
	}
	
	/**
	 * Gains must fit a non-negative short, 0 to 32767.
	 */
	public static String isValidGain(int gain){
		if(gain >= 0 && gain <= 32767)
			return null;
		return "invalid gain\n";		
	}
	
	/**
	 * Accepts the whole signed 16-bit range, so offsets may be negative.
	 */
	public static String isValidCurOffset(int curOff){
		if(curOff >= -32768 && curOff <= 32767)
			return null;
		return "invalid gain\n";		
	}
	
	/**
	 * Same signed 16-bit range as the current offset check.
	 */
	public static String isValidPhaseAdv(int phaseVal){
		if(phaseVal >= -32768 && phaseVal <= 32767)
			return null;
		return "invalid Phase Value\n";		
	}
}
