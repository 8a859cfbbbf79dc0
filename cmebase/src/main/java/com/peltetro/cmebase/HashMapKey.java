/*
 * Wraps a short id as a map key; hash and equality use only that value.
 */
package com.peltetro.cmebase;

public class HashMapKey {
	private short keyVal;
	
	public HashMapKey( short id){ keyVal = id; }
	
	public int hashCode() { return keyVal; }
	
	public boolean equals( Object obj ) { return (keyVal == ((HashMapKey) obj).keyVal ); }
	
	public short getKeyValue() { return keyVal; }
}
