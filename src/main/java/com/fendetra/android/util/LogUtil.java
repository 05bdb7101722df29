/*
 * Sends debug text to logcat in pieces and appends tagged, time-stamped lines to a file in a
 * folder on external storage. logToFile gets the file from createLogFile, builds the line with
 * formalMessage, and then appends it, opening and closing the file on each call.
 */
package com.fendetra.android.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 로그 출력에 필요한 메서드 모음.
 * 
 */
public class LogUtil {
	private static final String LogTag = "CertVendor";
	private static final String logFilename = "certvendor.log";
	private static final String logFilepath = "CertVendor";
	
	/**
	 * Line prefix: year.month.day-hour:minute:second.millis.
	 */
	private static final SimpleDateFormat LogTimeFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss.SSS", Locale.KOREA);

	/**
	 * mkdir creates only the last folder level, and the method returns null unless the folder and
	 * the file are both readable and writable.
	 */
	private static File createLogFile(final String filename) {
		File path = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), logFilepath);
		if (!path.exists()) {
			if (!path.mkdir())
				return null;
		}
		if (path.isDirectory() && path.canRead() && path.canWrite()) {
		} else {
			return null;
		}
		File out = new File(path, filename);
		if (!out.exists()) {
			boolean created;
			try {
				created = out.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			if (false == created) {
				return null;
			}
		}
		if (out.isFile() && out.canRead() && out.canWrite()) {
			return out;
		}
		return null;
	}

	private static String formalMessage(final String tag, final String text) {
		StringBuilder sb = new StringBuilder();
		Date date = new Date();
		sb.append(LogTimeFormat.format(date)).append("\t");
		sb.append("[").append(tag).append("]").append("\t");
		sb.append(text).append("");
		return sb.toString();
	}

	/**
	 * Splits text into 4000-character pieces, so 9000 characters print as 4000, 4000 and 1000.
	 * Null or empty text prints nothing.
	 */
	public static void log(final String tag, String text) {
		boolean handled = false;
		while(true) {
			if(handled != false) 
				break;
			if(null == text)
				break;
			if(text.isEmpty())
				break;
			
			if(text.length() > 4000) {
				// Commas get their newline after the cut, so the added newlines don't count toward
				// 4000.
				Log.d(tag, "[DEBUG] " + text.substring(0, 4000).replace(",", ",\n"));
				text = text.substring(4000);
			} else {
				Log.d(tag, "[DEBUG] " + text.replace(",", ",\n"));
				handled = true;
			}
		}
	}
	
	public static boolean logToFile(final String filename, final String text) {
		return logToFile(filename, LogTag, text);
	}

	public static boolean logToFile(final String filename, String tag,
			String text) {
		File out = createLogFile(filename);
		if (out == null)
			return false;

		FileOutputStream fis;

		try {
			// true opens the file in append mode, which keeps earlier lines.
			fis = new FileOutputStream(out, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		try {
			String formal = formalMessage(tag, text);

			// If formatting throws, the raw text is written without timestamp or tag.
			if (null != formal)
				text = formal;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// getBytes uses the platform default charset.
			fis.write(text.getBytes());
			fis.write((int) '\n');
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		try {
			fis.flush();
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
