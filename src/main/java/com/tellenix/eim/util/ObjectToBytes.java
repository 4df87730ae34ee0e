/*
 * Converts objects to bytes and back with Java serialization over in-memory streams; failures
 * print the stack trace and return null.
 */
package com.tellenix.eim.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectToBytes {
	/**
	 * The object graph must be serializable; otherwise the write throws an IOException and null is
	 * returned.
	 */
	public static byte[] objectToBytes(Object obj) {
		byte[] bytes = null;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = null;
		try {
			oo = new ObjectOutputStream(bo);
			oo.writeObject(obj);
			bytes = bo.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oo != null) {
				try {
					oo.close();
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}

	/**
	 * Returns null for corrupt bytes or a class that cannot be found, so callers must check before
	 * casting.
	 */
	public static Object bytesToObject(byte[] bytes) {
		ObjectInputStream oi = null;
		try {
			oi = new ObjectInputStream(new ByteArrayInputStream(bytes));
			return oi.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (oi != null) {
				try {
					oi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
