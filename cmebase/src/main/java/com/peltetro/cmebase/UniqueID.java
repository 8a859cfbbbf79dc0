/*
 * Hands out ids from one shared counter, starting at 1. getNext is synchronized, so concurrent
 * callers each get a distinct value.
 */
package com.peltetro.cmebase;

/**
 * The one source of the ids that pair each command sent with its reply.
 */
public class UniqueID {

	private static final UniqueID reference = new UniqueID();

	private long next;

	private UniqueID() {
	}

	public static UniqueID getReference() {
		return reference;
	}

	public synchronized long getNext() {
		return ++next;
	}
}
