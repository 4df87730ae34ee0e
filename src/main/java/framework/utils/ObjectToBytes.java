/*
 * Round-trips objects through Java serialization. objectToBytes writes one object into an
 * in-memory byte array, and bytesToObject reads it back. Both print the stack trace and return
 * null on failure, such as an object that is not serializable or bytes that are not a
 * serialization stream.
 */
package framework.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectToBytes {

	public static byte[] objectToBytes(Object object) {
		byte[] b = null;
		ByteArrayOutputStream bout = null;
		ObjectOutputStream oos = null;
		try {
			bout = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bout);
			oos.writeObject(object);
			b = bout.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// oos stays null only if its constructor threw. Closing it also closes the underlying
			// bout.
			if (oos != null) {
				try {
					oos.close();
					bout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	public static Object bytesToObject(byte[] b) {
		Object obj = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			bais = new ByteArrayInputStream(b);
			ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return obj;
	}

}
