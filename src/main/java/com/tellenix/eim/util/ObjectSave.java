/*
 * Saves an object to a file and reads it back, with failures turning into false or null rather
 * than exceptions. saveToFile converts the object with the imported ObjectToBytes helper and
 * writes the bytes; objectFromFile reads the whole file through inputStreamToBytes and converts
 * the bytes back.
 */
package com.tellenix.eim.util;

import framework.utils.ObjectToBytes;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ObjectSave {
	
	/**
	 * A null object writes nothing and still returns true.
	 */
	public static boolean saveToFile(Object o, String filename) {
		boolean success = true;
		byte[] bytes = null;
		if (o != null) {
			bytes = ObjectToBytes.objectToBytes(o);
			success = writeToFile(bytes, filename);
		}
		return success;
	}

	/**
	 * 从文件读取对象
	 * @param filepath String
	 * @return
	 */
	public static Object objectFromFile(String filepath) {
		byte[] bytes = null;
		InputStream is = null;
		try {
			is = new FileInputStream(filepath);
			if (is != null) {
				bytes = inputStreamToBytes(is);
				if (bytes != null) {
					return ObjectToBytes.bytesToObject(bytes);
				}
			}
		} catch (FileNotFoundException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Grows the buffer by 300 bytes each time it fills, e.g. a 700-byte stream: reads 300, grows
	 * to 600, reads 300, grows to 900, reads 100, then end of stream gives 700 bytes. A read error
	 * stops quietly with what was read so far; the caller closes the stream.
	 */
	public static byte[] inputStreamToBytes(InputStream is) {
		byte[] buff = new byte[300];
		int count = 0;
		try {
			for (;;) {
				if (buff.length <= count) {
					byte[] tempBuff = buff;
					buff = new byte[count + 300];
					System.arraycopy(tempBuff, 0, buff, 0, count);
				}
				int readCount = is.read(buff, count, buff.length - count);
				if (readCount <= 0) {
					break;
				}
				count += readCount;
			}
		} catch (Exception e) {
		}
		byte[] bytes = new byte[count];
		System.arraycopy(buff, 0, bytes, 0, count);
		return bytes;
	}

	/**
	 * 写入文件
	 * @param bytes byte[]
	 * @param name String
	 * @return
	 */
	public static boolean writeToFile(byte[] bytes, String name) {
		OutputStream os = null;
		try {
			// Overwrites any existing file; any write failure returns false.
			os = new FileOutputStream(name);
			os.write(bytes);
		} catch (Exception e) {
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
}
