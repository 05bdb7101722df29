/*
 * Converts ints to and from four-byte arrays, joins and halves byte arrays, and reads a stream
 * into memory. makeToLengthValue frames data with a big-endian length using intToByte and
 * concatenate, and parseLengthValue undoes that framing with byteToInt.
 */
package com.fendetra.android.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class ByteUtil {
	private static final String TAG = "ByteUtil";
	
	/**
	 * value must hold exactly four bytes: with fewer, getInt runs short and throws, and with more,
	 * put overflows the buffer.
	 */
	public static int byteToInt(byte[] value, final ByteOrder byteOrder) {
		ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		buffer.order(byteOrder);
		buffer.put(value);
		// flip moves the position back to zero so getInt reads the bytes just put.
		buffer.flip();//need flip 
		return buffer.getInt();
	}
	
	/**
	 * Null or empty pieces are skipped, so passing only empty pieces gives an empty array, not
	 * null.
	 */
	public static byte[] concatenate(byte[]... datas) {
		if(datas == null || datas.length == 0) {
			return null;
		}
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for(byte[] data:datas) {
			if(data == null || data.length <= 0) {
				continue;
			}
			try {
				os.write(data);
			} catch (IOException e) {
				ZLog.exception(null, TAG, e.toString());
				e.printStackTrace();
				return null;
			}
		}
		return os.toByteArray();
	}
	
	/**
	 * For odd lengths the last byte is dropped: length 5 gives halfIndex 2 and copies bytes 2 and
	 * 3.
	 */
	public static byte[] endHalf(byte[] data) {
		if(data == null || data.length <= 0) {
			return null;
		}
		int halfIndex = data.length / 2;
		
		byte[] half = new byte[data.length / 2];
		System.arraycopy(data, halfIndex, half, 0, half.length);
		
		return half;
	}
	
	/**
	 * Reads until end of stream; after a read error the bytes gathered so far are returned, and
	 * the stream is left open.
	 */
	public static byte[] getBytes(InputStream is) {
		if(is == null) {
			return null;
		}
		
		int len;
		int size = 1024;
		byte[] buf = null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		buf = new byte[size];
		try {
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} catch (IOException e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}
		byte[] data = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}

		return data;
	}
	
	public static byte[] intToByte(int value, final ByteOrder byteOrder) {
		ByteBuffer b = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		b.order(byteOrder);
		b.putInt(value);
		return b.array();
	}
	
	public static byte[] makeToLengthValue(byte[] data) {
		if(data == null || data.length == 0) {
			return null;
		}
		
		byte[] length = intToByte(data.length, 
				ByteOrder.BIG_ENDIAN);
		
		return concatenate(length, data);
	}
	
	/**
	 * {0,0,0,2,'a','b'} reads length 2 and then "ab", which gives one item.
	 */
	public static Vector<byte[]> parseLengthValue(byte[] data) {
		if(data == null || data.length == 0) {
			return null;
		}
		
		int dataLength = data.length;
		
		Vector<byte[]> out = new Vector<byte[]>();
		byte[] length = new byte[Integer.SIZE / Byte.SIZE];
		ByteArrayInputStream is = new ByteArrayInputStream(data);
		try {
			while (is.read(length) > 0) {
				int len = ByteUtil.byteToInt(length, 
						ByteOrder.BIG_ENDIAN);
				// A length that is negative or not smaller than the whole input cannot fit, so
				// parsing stops.
				if(len < 0 || dataLength <= len) {
					break;
				}
				byte[] item = new byte[len];
				// A zero-length record reads 0 bytes and is not added.
				if(is.read(item) > 0) {
					out.add(item);
				}
			}
		} catch (IOException e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}
		
		return out;
	}
	
	/**
	 * Length 5 copies bytes 0 and 1, and length 1 gives an empty array.
	 */
	public static byte[] startHalf(byte[] data) {
		if(data == null || data.length <= 0) {
			return null;
		}
		
		byte[] half = new byte[data.length / 2];
		System.arraycopy(data, 0, half, 0, half.length);
		
		return half;
	}
	
}
