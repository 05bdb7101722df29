package com.fensarix.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

/**
 * 로그 메세지 출력을 위한 클래스
 *
 */
public class CommonLog {
	/**
	 * 로그 메세지 출력 여부
	 */
	public static boolean debug;

	/**
	 * 생성자, debug 값은 변경하지 않는다.
	 */
	public CommonLog() {
	}

	/**
	 * 생성자
	 * 
	 * @param debuggable : 로그 출력 모드 
	 */
	public CommonLog(boolean debuggable ){
		// debug is static, so this constructor changes logging for every CommonLog user.
		this.setDebug( debuggable );
	}

	/**
	 * 로그 메세지 출력 모드를 결정한다. 로그는 true 일때 출력되며,
	 * 기본값은 false 이다. 별도로 셋팅 없이 전역으로 사용을 원할 때,
	 * CommonLog를 상속받아 make 하면 된다.
	 * 
	 * @param debug : 로그 메세지 출력 모드
	 */
	public void setDebug(boolean debug) {
		// Writes the shared static flag; the last caller wins for the whole process.
		CommonLog.debug = debug;
	}

	/**
	 * 로그 메세지를 출력한다.
	 * 
	 * > DEBUG < priority is assigned DEBUG. According to Android document,
	 * a particular tag should be used for a long time, and it is
	 * recommended that the tag be used for one activity or class.
	 * This priority makes a debugging message.
	 * 
	 * @param debugTag : 원하는 태그명 입력(subject)
	 * @param debugMsg : 로그 메세지(message)
	 */
	public static void d(String debugTag, Object debugMsg) {
		// Concatenating with "" turns a null message into "null" instead of throwing.
		if(debug) Log.d(debugTag, debugMsg+"");
	}

	/**
	 * 로그 메세지를 출력한다.
	 * 
	 * > ERROR < priority is assigned ERROR. According to Android document,
	 * a particular tag should be used for a long time, and it is
	 * recommended that the tag be used for one activity or class.
	 * This priority makes a debugging message.
	 * 
	 * @param debugTag : 원하는 태그명 입력(subject)
	 * @param debugMsg : 로그 메세지(message)
	 */
	public static void e(String debugTag, Object debugMsg) {
		if(debug) Log.e(debugTag, debugMsg+"");
	}

	/**
	 * 로그 메세지를 출력한다.
	 * 
	 * > INFO < priority is assigned INFO. According to Android document,
	 * a particular tag should be used for a long time, and it is
	 * recommended that the tag be used for one activity or class.
	 * This priority makes a debugging message.
	 * 
	 * @param debugTag : 원하는 태그명 입력(subject)
	 * @param debugMsg : 로그 메세지(message)
	 */
	public static void i(String debugTag, Object debugMsg) {
		if(debug) Log.i(debugTag, debugMsg+"");
	}

	/**
	 * 로그 메세지를 출력한다.
	 * 
	 * > VERBOSE < priority is assigned VERBOSE. According to Android document,
	 * a particular tag should be used for a long time, and it is
	 * recommended that the tag be used for one activity or class.
	 * This priority makes a debugging message.
	 * 
	 * @param debugTag : 원하는 태그명 입력(subject)
	 * @param debugMsg : 로그 메세지(message)
	 */
	public static void v(String debugTag, Object debugMsg) {
		if(debug) Log.v(debugTag, debugMsg+"");
	}

	/**
	 * 로그 메세지를 출력한다.
	 * 
	 * > WARN < priority is assigned WARN. According to Android document,
	 * a particular tag should be used for a long time, and it is
	 * recommended that the tag be used for one activity or class.
	 * This priority makes a debugging message.
	 * 
	 * @param debugTag : 원하는 태그명 입력(subject)
	 * @param debugMsg : 로그 메세지(message)
	 */
	public static void w(String debugTag, Object debugMsg) {
		if(debug) Log.w(debugTag, debugMsg+"");
	}

	/**
	 * 오류의 세부 리포트를 문자열로 만든다.
	 * 
	 * @param t : Throwable
	 */
	public String getStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		// Each cause is printed in turn, so nested causes appear after their wrapper's own trace.
		while(t != null){
			t.printStackTrace(pw);
			t = t.getCause();
		}

		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		// Date.toString uses the default time zone; this line stamps when the report was built.
		String strDate = "" + date;
		strDate = strDate + "\n";

		String msg = strDate + sw.toString();

		pw.close();

		return msg;
	}
}
