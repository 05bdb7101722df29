package com.fendetra.android.util;

import android.util.Log;

/**
 * Static logcat wrapper. Debug, info, verbose, warn and separator output depend on isShowLog;
 * e(...) always prints, and error/exception always print their body but print separator lines only
 * when logging is enabled.
 */
public class ZLog {
	private static String TAG = "ZLog";
	private static long currentTime;

	private static boolean isShowLog = false;
	private static boolean isShowTime = true;

	/**
	 * Adds the time since the previous timed call in milliseconds, not since start: calls at 1000
	 * and 1250 ms give Elapsed 250. The first call gives 0. The shared state is not synchronized.
	 */
	private static String checkTime(String msg) {
		long curTime = System.currentTimeMillis();

		if (currentTime == 0) {
			currentTime = curTime;
		}

		long elapsedTime = curTime - currentTime;

		msg += String.format(" - [Elapsed: %d]", elapsedTime);

		currentTime = curTime;

		return msg;
	}

	/**
	 * 디버깅을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void d(String tag, String message) {
		if (isShowLog) {
			// A null tag falls back to the current default TAG, which init or setTag can change.
			println(Log.DEBUG, tag == null ? TAG : tag, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 치명적인 에러 관련 출력을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void e(String tag, String message) {
		// Not gated by isShowLog, so errors reach logcat even when logging is turned off.
		println(Log.ERROR, tag == null ? TAG : tag, isShowTime ? checkTime(message) : message);
	}

	/**
	 * 구분선으로 감싼 error log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 */
	public static void error(String tag, String funcName, String message) {
		tag = (tag == null ? TAG : tag);
		// Elapsed time is computed before the gate in line, so it advances even when logging is
		// hidden.
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		println(Log.ERROR, tag, funcName, message);
		line(tag);
	}

	/**
	 * 구분선으로 감싼 exception log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 */
	public static void exception(String tag, String funcName, String message) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		println(Log.ERROR, tag, funcName, message);
		line(tag);
	}

	/**
	 * 기본 정보를 출력하기 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void i(String tag, String message) {
		if (isShowLog) {
			println(Log.INFO, tag == null ? TAG : tag, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 초기 설정을 하기 위한 메소드.
	 * 
	 * @param tag
	 *            TAG 명.
	 * @param isShow
	 *            로그 출력 여부.
	 * @param isTime
	 *            시간을 보여줄 것인지 여부.
	 */
	public static void init(String tag, boolean isShow, boolean isTime) {
		// Overwrites all three settings at once; a null tag here makes every default-tag call log
		// with a null tag.
		ZLog.TAG = tag;
		ZLog.isShowLog = isShow;
		ZLog.isShowTime = isTime;
	}

	/**
	 * 구분선을 출력하는 로그 메소드.
	 * 
	 * @param tag
	 *            TAG 명.
	 */
	public static void line(String tag) {
		if (isShowLog) {
			// Separator lines go out at ERROR level so they sort with the error body.
			println(Log.ERROR, tag == null ? TAG : tag, "===================================================");
		}
	}

	private static String makeFilterMsg(String funcName, String message) {
		StringBuilder sb = new StringBuilder();
		// Output format: "[funcName] : message".
		sb.append("[").append(funcName).append("] : ");
		sb.append(message);
		return sb.toString();
	}

	private static int println(int loglevel, String tag, String funcName, String message) {
		return println(loglevel, tag, makeFilterMsg(funcName, message));
	}

	public static void setTag(String tag) {
		ZLog.TAG = tag;
	}

	public static void setTimeVisible(boolean isShow) {
		ZLog.isShowTime = isShow;
	}

	public static void setVisible(boolean isShow) {
		ZLog.isShowLog = isShow;
	}

	/**
	 * 상세 정보 출력을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void v(String tag, String message) {
		if (isShowLog) {
			println(Log.VERBOSE, tag == null ? TAG : tag, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 경고 출력을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void w(String tag, String message) {
		if (isShowLog) {
			println(Log.WARN, tag == null ? TAG : tag, isShowTime ? checkTime(message) : message);
		}
	}

	private static int println(int priority, String tag, String msg) {
		return Log.println(priority, tag, msg);
	}

	public static void e(String tag, String funcName, String message) {
		println(Log.ERROR, tag == null ? TAG : tag, funcName, isShowTime ? checkTime(message) : message);
	}

	public static void d(String tag, String funcName, String message) {
		if (isShowLog) {
			println(Log.DEBUG, tag == null ? TAG : tag, funcName, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 기본 정보를 출력하기 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void i(String tag, String funcName, String message) {
		if (isShowLog) {
			println(Log.INFO, tag == null ? TAG : tag, funcName, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 상세 정보 출력을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void v(String tag, String funcName, String message) {
		if (isShowLog) {
			println(Log.VERBOSE, tag == null ? TAG : tag, funcName, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 경고 출력을 위한 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void w(String tag, String funcName, String message) {
		if (isShowLog) {
			println(Log.WARN, tag == null ? TAG : tag, funcName, isShowTime ? checkTime(message) : message);
		}
	}

	/**
	 * 클래스명, 메소드명, 위치를 포함한 error log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 * @param method
	 *            에러 발생 메소드.
	 */
	public static void error(String tag, String funcName, String message, StackTraceElement method) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		if (method != null) {
			String fullPath = method.getClassName();
			// Keeps only the simple class name: "a.b.Foo" becomes "Foo"; without a dot lastIndexOf
			// is -1, so the full name is kept.
			String shortPath = fullPath.substring(fullPath.lastIndexOf(".") + 1);
			String methodName = method.getMethodName();
			int lineNum = method.getLineNumber();
			println(Log.ERROR, tag, funcName, shortPath + "." + methodName + "() : " + lineNum);
		}
		println(Log.ERROR, tag, funcName, message);
		line(tag);
	}

	/**
	 * 클래스명, 메소드명, 위치를 포함한 exception log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 * @param method
	 *            에러 발생 메소드.
	 */
	public static void exception(String tag, String funcName, String message, StackTraceElement method) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		if (method != null) {
			String fullPath = method.getClassName();
			String shortPath = fullPath.substring(fullPath.lastIndexOf(".") + 1);
			String methodName = method.getMethodName();
			int lineNum = method.getLineNumber();
			println(Log.ERROR, tag, funcName, shortPath + "." + methodName + "() : " + lineNum);
		}
		println(Log.ERROR, tag, funcName, message);
		line(tag);
	}

	/**
	 * 예외를 포함한 에러 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void e(String tag, String message, Exception ex) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);
		// Only the exception's toString is logged, not its stack trace.
		println(Log.ERROR, tag, message + "\n" + ex);
	}

	/**
	 * 예외를 포함한 에러 로그 메소드.
	 * 
	 * @param message
	 *            출력할 메세지.
	 */
	public static void e(String tag, String funcName, String message, Exception ex) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);
		println(Log.ERROR, tag, funcName, message + "\n" + ex);
	}

	/**
	 * 구분선으로 감싼 error log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 */
	public static void error(String tag, String funcName, String message, Error err) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		println(Log.ERROR, tag, funcName, message + "\n" + err);
		line(tag);
	}

	/**
	 * 구분선으로 감싼 exception log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 */
	public static void exception(String tag, String funcName, String message, Exception ex) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		println(Log.ERROR, tag, funcName, message + "\n" + ex);
		line(tag);
	}

	/**
	 * 클래스명, 메소드명, 위치를 포함한 error log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 * @param method
	 *            에러 발생 메소드.
	 */
	public static void error(String tag, String funcName, String message, Error ex, StackTraceElement method) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		if (method != null) {
			String fullPath = method.getClassName();
			String shortPath = fullPath.substring(fullPath.lastIndexOf(".") + 1);
			String methodName = method.getMethodName();
			int lineNum = method.getLineNumber();
			println(Log.ERROR, tag, funcName, shortPath + "." + methodName + "() : " + lineNum);
		}
		println(Log.ERROR, tag, funcName, message + "\n" + ex);
		line(tag);
	}

	/**
	 * 클래스명, 메소드명, 위치를 포함한 exception log.
	 * 
	 * @param funcName
	 *            에러가 발생한 위치 이름.
	 * @param message
	 *            에러 메시지.
	 * @param method
	 *            에러 발생 메소드.
	 */
	public static void exception(String tag, String funcName, String message, Exception ex, StackTraceElement method) {
		tag = (tag == null ? TAG : tag);
		message = (isShowTime ? checkTime(message) : message);

		line(tag);
		if (method != null) {
			String fullPath = method.getClassName();
			String shortPath = fullPath.substring(fullPath.lastIndexOf(".") + 1);
			String methodName = method.getMethodName();
			int lineNum = method.getLineNumber();
			println(Log.ERROR, tag, funcName, shortPath + "." + methodName + "() : " + lineNum);
		}
		println(Log.ERROR, tag, funcName, message + "\n" + ex);
		line(tag);
	}
}
