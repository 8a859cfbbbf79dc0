/*
 * Wraps a short parameter id as a map key; hashCode and equals use only that id, so keys with
 * equal ids match.
 */
package com.peltetro.cme2;

public class HashMapKey {

	private short keyVal;
	
	  public HashMapKey(short id)
	  {
		  keyVal = id;
	  }
	
	   public int hashCode()
	   {
		   return keyVal;
	   }
	   
	   public boolean equals(Object obj)
	   {
		   return keyVal == ((HashMapKey)obj).keyVal;
	   }

	   public short getParamId()
	   {
		   return keyVal;
	   }
}
