/*
 * Turns throwables into text and sorts result strings by the exception names they contain.
 * getStackTrace writes a timestamp followed by the traces of a throwable and its causes. The
 * isException overloads scan a string for exception class names; the Context forms also show a
 * matching toast, and one of them can finish an Activity. Every overload returns false on a match
 * and true when the string holds no "Exception" at all.
 */
package com.fensarix.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

public class CommonException {
	public String getStackTrace(Throwable th) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		
		// Each throwable in the cause chain prints its own full trace into the same buffer in
		// turn.
		while( th != null) {
		    th.printStackTrace(pw);
		    th = th.getCause();
		}
		
		// The current time, as Date.toString gives it, goes first, then a newline and the traces.
		String result = Calendar.getInstance().getTime() + "\n" + sw.toString();
		
		pw.close();
		
		return result;
		
	}

	/**
	 * A null result throws NullPointerException from contains.
	 */
	public boolean isException(String result) {
		boolean isException = true;
		
		if (result.contains("Exception")) {
			isException = false;
		}
		
		return isException;
	}
	
	public boolean isException(Context context, String result) {
		boolean isException = true;
		
		// The Toast calls need a thread with a Looper, such as the UI thread. The first match
		// wins, and the bare "Exception" test must stay last because every name above also
		// contains it.
		if (result.contains("HttpHostConnectException")) {
			isException = false;
			Toast.makeText(context, "네트워크 연결이 되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("HttpResponseException")) {
			isException = false;
			Toast.makeText(context, "서버에서 응답을 받던 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("SSLException")) {
			isException = false;
			Toast.makeText(context, "서버에서 데이터를 통신하는 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("SocketTimeoutException") || result.contains("SocketException")) {
			isException = false;
			Toast.makeText(context, "서버에서 데이터를 통신하는 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("UnknownHostException")) {
			isException = false;
			Toast.makeText(context, "서버와 통신이 불안정합니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("SQLiteException")) {
			isException = false;
			Toast.makeText(context, "데이터베이스 연결 중 문제가 발생했습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("SQLException")) {
			isException = false;
			Toast.makeText(context, "데이터베이스 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("FileNotFoundException")) {
			isException = false;
			Toast.makeText(context, "알 수 없는 파일입니다.", Toast.LENGTH_SHORT).show();
		} else if (result.contains("Exception")) {
			isException = false;
			Toast.makeText(context, "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
		}
		
		return isException;
	}
	
	/**
	 * This matches exactly as the two-argument form does. When isFinish is true and the context is
	 * an Activity, the Activity is finished after the toast; a plain Context only gets the toast.
	 */
	public boolean isException(Context context, String result, boolean isFinish) {
		boolean isException = true;
		
		if (result.contains("HttpHostConnectException")) {
			isException = false;
			Toast.makeText(context, "네트워크 연결이 되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("HttpResponseException")) {
			isException = false;
			Toast.makeText(context, "서버에서 응답을 받던 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("SSLException")) {
			isException = false;
			Toast.makeText(context, "서버에서 데이터를 통신하는 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("SocketTimeoutException") || result.contains("SocketException")) {
			isException = false;
			Toast.makeText(context, "서버에서 데이터를 통신하는 중 연결이 끊어졌습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("UnknownHostException")) {
			isException = false;
			Toast.makeText(context, "서버와 통신이 불안정합니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("SQLiteException")) {
			isException = false;
			Toast.makeText(context, "데이터베이스 연결 중 문제가 발생했습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("SQLException")) {
			isException = false;
			Toast.makeText(context, "데이터베이스 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("FileNotFoundException")) {
			isException = false;
			Toast.makeText(context, "알 수 없는 파일입니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (result.contains("Exception")) {
			isException = false;
			Toast.makeText(context, "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
			if (isFinish && context instanceof Activity) {
				((Activity) context).finish();
			}
		}
		
		// True means no exception name was found, and nothing was shown or finished.
		return isException;
	}
	
}
