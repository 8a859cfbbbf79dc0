/*
 * Static helpers that join, convert, search and edit arrays and lists, mostly by wrapping an array
 * in an ArrayList, working on the list and turning it back into an array. Only
 * replaceElementInArray writes into the caller's array. removeElementFromArray hands back the
 * source array itself when nothing was removed. Misses in replaceInArray and reorderArray are
 * reported through DebugUtilities.
 */
package com.peltetro.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * This class contains application code that doesn't require a 3rd party
 * external library. Helper functions used by different, non-related classes.
 * For example, code to convert lists to arrays, arrays to lists, etc.
 *
 */

public class ArrayUtilities {

	// Appends toAdd to original. Returns a single list.
	public static <T> List<T> expandArray(T[] original, T [] toAdd)
	{
		List<T> result = new ArrayList<T>();		
		result.addAll(Arrays.asList(original));
		result.addAll(Arrays.asList(toAdd));
	    
		return result;
	}	
	public static short[] expandArray(short[] original, short[] toAdd)
	{
		short [] result = new short[original.length + toAdd.length];
		System.arraycopy(original, 0, result, 0, original.length);
		System.arraycopy(toAdd, 0, result, original.length, toAdd.length);
		return result;
	}
	
	public static int[] intArrayFromList(List<Integer> list) {
	int[] array = new int[list.size()];
	for(int i = 0; i < list.size(); i++) {
	    // Unboxing throws NullPointerException if the list holds a null.
	    array[i] = list.get(i);
	}
		return array;
	}
	public static short[] shortArrayFromList(List<Short> list) {
	short[] array = new short[list.size()];
	for(int i = 0; i < list.size(); i++) {
	    array[i] = list.get(i);
	    }
		return array;
	}
	
	// Removes toRemove element from source without affecting the order of other elements. 
	public static String [] removeElementFromArray(String [] source, String toRemove) {
		List<String> list = new ArrayList<String>(Arrays.asList(source));
		// List.remove drops only the first equal element; when nothing matched, the same source
		// array comes back rather than a copy.
		if(list.remove(toRemove))
			return list.toArray(new String[0]);
		else
			return source;
	}
	
	public static String [] removeFromArray(String [] source, List<String> toRemove) {
		List<String> list = new ArrayList<String>(Arrays.asList(source));
		// Each entry in toRemove takes out one occurrence, so a value present twice in source must
		// appear twice in toRemove to disappear.
		toRemove.forEach(o -> list.remove(o));
		return list.toArray(new String[0]);
	}

	
	
	public static void replaceElementInArray(String [] source, String toReplace, String with) {
		for(int i = 0; i < source.length; i++)
		{
			{
				// Only the first match is replaced, and in place; a null element in source makes
				// equals throw.
				if(source[i].equals(toReplace))
				{
					source[i] = with;
					return;
				}
			}
		}
	}
	
	
	public static String [] replaceInArray(String [] source, String toRemove, String toAdd) {

		List<String> list = new ArrayList<String>(Arrays.asList(source));
		
		// The new value goes in at the first match's index; with no match, the returned copy holds
		// the same strings as source.
		int index = list.indexOf(toRemove);
		if(index != -1)
		{
			list.remove(index);
			list.add(index, toAdd);
		}
		else
		{
			DebugUtilities.printDebugMessage(String.format("Cannot replace %s. It's not in array.", toRemove));
		}
		
		return list.toArray(new String[0]);
	}
	public static String [] getPow2Strings(short from, short to) {
		
		// Exponents run from from to to, inclusive. A reversed range, a negative start or an end
		// past 31 gives an empty array. Example: from 3 to 5 gives {"8", "16", "32"}.
		if((from > to) || (from < 0) || (to > 31))
			return new String[0];
		
		String [] result = new String[to - from + 1];

		for(short i = 0; i <= to - from; i++)
		{
			result[i] = Integer.toString((int)Math.pow(2, from + i));
		}

		
		return result;
	}
	
	public static String [] getPow2Strings(short to) {		
		return getPow2Strings((short)0, to);
	}


	// Place elements of arrayToReorder, in orderedArray order
	public static <T> List<T> reorderArray(T [] arrayToReorder, T [] orderedArray) {

		List<T> myCopy = new ArrayList<T>();
		myCopy.addAll(Arrays.asList(arrayToReorder));
		List<T> result = new ArrayList<T>();
		
		// Each ordered element claims at most one equal element and removes it from the copy, so
		// duplicates pair off one for one, and ordered elements with no match are skipped.
		// Example: {c, a, b, d} ordered by {a, b, x, c} gives [a, b, c] here, and d is appended
		// below.
		for(T elem : orderedArray)
		{
			for(int i = 0; i < myCopy.size(); i++) {
				if(myCopy.get(i).equals(elem)) {
					result.add((elem));
					myCopy.remove(i);						
					break;
				}				
			}
		}
		
		for(T elem : myCopy)
		{
			DebugUtilities.printDebugMessage(String.format("Missing element %s",elem));
			result.add(elem);
		}
		
		return result;
	}
	
	
	public static <T> boolean isInArray(T [] array, T toFind) {
		return java.util.Arrays.asList(array).indexOf(toFind) != -1;
	}
	
  public static int indexOf(short[] array, short valueToFind) {
        // Both the array values and valueToFind are boxed to Short, so equals compares values and
        // the first matching index comes back; a null array gives -1.
        return array == null ? -1 :
        IntStream.range(0, array.length).mapToObj(s -> array[s])
        .collect(Collectors.toList())
        .indexOf(valueToFind);
    }
	
	public static boolean isInArray(short[] array, short toFind) {
		return indexOf(array, toFind) != -1;
	}
}
