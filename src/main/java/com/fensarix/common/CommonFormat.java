package com.fensarix.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers need no instance, while the date, phone, and split helpers are instance methods.
 */
public class CommonFormat {
	/**
	 * Blank 여부 확인.
	 * @param str
	 * @return
	 */
	public static boolean isNone(String str) {
		// The literal "null" in any case counts as blank, because servers sometimes send it as
		// text.
		return str == null || str.trim().equals("") || str.toLowerCase(Locale.US).equals("null");
	}

	/**
	 * NULL 여부 확인.
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		return str == null || str.toLowerCase(Locale.US).equals("null");
	}

	/**
	 * 가끔 Response Parameter가 NULL로 반환될 때, 쉽게 Blank처리 하기 위해.
	 * @param str
	 * @param blank_value
	 * @return
	 */
	public static String replaceNull(String str, String blank_value) {
		if (isNone(str))     //NULL또는 blank면 blank_value 채운다.
			return blank_value;
		else
			return str;    //아니면 str채운다.
	}

	/**
	 * URL Encoding
	 */
	public static String getURLEncode(String s){
		try {
			// A failure to encode yields an empty string rather than an exception, so callers
			// cannot tell failure apart from empty input.
			return URLEncoder.encode(s,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * URL Encoding
	 */
	public static String getURLEncode(String s, String enc){
		try {
			return URLEncoder.encode(s,enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * URL Decoding
	 */
	public static String getURLDecode(String s){
		try {
			return URLDecoder.decode(s,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * URL Decoding
	 */
	public static String getURLDecode(String s, String enc){
		try {
			return URLDecoder.decode(s,enc);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 01 - 09까지만 두자리수로 나오게
	 * 00 ~ 99까지 대응
	 * @param value
	 * @return
	 */
	public String formatReplicateNumber(int value){
		String result = String.valueOf(value);

		// Only single-digit non-negative values get padded, so 7 gives "07" and 123 stays "123";
		// negatives are padded too, so -3 gives "0-3".
		if (value < 10){
			result = "0" + value;
		}

		return result;
	}

	/**
	 * 문자열 01 - 09까지만 두자리수로 나오게
	 * 00 ~ 99까지 대응
	 * @param value
	 * @return
	 */
	public String formatReplicateNumber(String value){
		String result = value;

		// Pads by length rather than by value, so "" gives "0" and null throws.
		if (value.length() < 2){
			result = "0" + value;
		}

		return result;
	}

	/**
	 * int 3개값과 임의의 구분자로 날짜 설정
	 * @param year
	 * @param month
	 * @param day
	 * @param deli
	 * @return
	 */
	public String formatDate(int year, int month, int day, String deli){
		String year_str = String.valueOf(year);
		String month_str = formatReplicateNumber(month);
		String day_str = formatReplicateNumber(day);

		return year_str + deli + month_str + deli + day_str;
	}

	public String formatDate(long arg_now) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(arg_now);

		// Calendar.MONTH is zero-based, so one is added; with the empty separator the result is
		// like "20240305", the layout formatDateTime(String, int) expects.
		return formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), "");
	}

	@SuppressLint("SimpleDateFormat")
	public String formatDate(long arg_now, String time_pattern) {
		Date nDate = new Date(arg_now);
		SimpleDateFormat dateFormat = new SimpleDateFormat(time_pattern);

		return dateFormat.format(nDate);
	}

	public String formatDate(long arg_now, int format_depth) {
		String default_value =  formatDate(arg_now);

		return formatDateTime(default_value, format_depth);
	}

	/**
	 * Time Parse, Locale.US
	 * @param arg_time
	 * @return
	 */
	public long formatTimeMiles(String arg_time){
	    if (arg_time == null)
	    	return 0L;

	    try {
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        // Returns 0 for null input but -1 for an unparseable string, so callers can tell the
	        // two apart.
	        return sdf.parse(arg_time).getTime();
	    } catch (ParseException e) {
	        e.printStackTrace();

	    } catch (Exception e) {
	        e.printStackTrace();

	    } 

	    return -1L;
	}

	/**
	 * Time Parse, Given Locale
	 * @param arg_time
	 * @return
	 */
	public long formatDateTime(String arg_time, String time_pattern, Locale time_locale){
	    if (arg_time == null)
	    	return 0L;

	    try {
	    	SimpleDateFormat sdf = new SimpleDateFormat(time_pattern, time_locale);
	        return sdf.parse(arg_time).getTime();
	    } catch (ParseException e) {
	        e.printStackTrace();

	    } catch (Exception e) {
	        e.printStackTrace();

	    } 

	    // Unlike formatTimeMiles, a parse failure also returns 0 here, so it cannot be told apart
	    // from null input.
	    return 0L;
	}

	/**
	 * DB에서 조회되는 Date Time String 변환.
	 * @param arg_time  xxxx-xx-xx xx:xx:xx 형태로 이루어진 시간.
	 * @param arg_output_pattern yyyy.mm.dd 형태.
	 * @return 변환된 문자열
	 */
	public String formatDateTime(String arg_time, String arg_output_pattern) {
		String input_pattern = "yyyy-MM-dd HH:mm:ss";
		String result_time = arg_time;

		if (arg_time == null)
			return "";

		try {
			// On a parse failure the input string comes back unchanged instead of an empty value.
			SimpleDateFormat input_formatter = new SimpleDateFormat(input_pattern, Locale.KOREA);
			Date input_date = input_formatter.parse(arg_time);
			SimpleDateFormat out_formatter = new SimpleDateFormat(arg_output_pattern, Locale.KOREA);
			result_time = out_formatter.format(input_date);

		} catch (ParseException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		return result_time;
	}

	/**
	 * DB에서 조회되는 Date Time String 원하는 깊이 형태로 변환.
	 * @param arg_time  xxxx-xx-xx 또는 xxxxxxxx 형태로 이루어진 날짜.
	 * @param format_depth 포맷팅의 결과.
	 * @return 변환된 문자열
	 */
	public String formatDateTime(String arg_time, int format_depth) {
		//우선 String 값 구분자 제거.
		String result_time = arg_time;

		if (arg_time == null)
			return null;

		// Separators are stripped first, so "2024-03-05" and "20240305" both give the same eight
		// digits.
		if (hasDelimiter(arg_time))
			arg_time = removeAllDelimiter(arg_time);

		//연월까지만 표시
		if (format_depth == DATE_FORMAT_YYYY_MM_KRL){
			// Every format needs at least eight characters; shorter input comes back unchanged,
			// still in the form it arrived.
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "년 " + arg_time.substring(4, 6) + "월";

		//가독성 좋게, 연월일 구분자 넣음 (xxxx-xx-xx)
		}else if (format_depth == DATE_FORMAT_YYYY_DSH_MM_DSH_DD){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "-" + arg_time.substring(4, 6) + "-" + arg_time.substring(6, 8);

		//가독성 좋게, 연월일 구분자 넣음 (xxxx.xx.xx)
		}else if (format_depth == DATE_FORMAT_YYYY_DOT_MM_DOT_DD){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "." + arg_time.substring(4, 6) + "." + arg_time.substring(6, 8);

			//가독성 좋게 - 한국형, 연월일 구분자 넣음 (xxxx년 xx월 xx일)
		}else if (format_depth == DATE_FORMAT_YYYY_MM_DD_KRL){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "년 " + arg_time.substring(4, 6) + "월 " + arg_time.substring(6, 8) + "일";

		//가독성 좋게 - 한국형, 월일에서 0을 제거 (xxxx년 x월 x일)
		}else if (format_depth == DATE_FORMAT_YYYY_MM_DD_KRM){
			String temp_time = arg_time;

			if (arg_time.length() >= 8) {
				temp_time = arg_time.substring(0, 4) + "년 ";
                String mMonth = arg_time.substring(4, 5);

                // A leading zero is dropped from the month, e.g. "20240305" gives "2024년 3월 5일 ".
                // The zero-day branch adds a trailing space and the other does not.
                if(mMonth.equals("0"))
					result_time = temp_time += (arg_time.substring(5, 6)) + "월 ";
                else
					result_time = temp_time += (arg_time.substring(4, 6)) + "월 ";

				String mDay = arg_time.substring(6, 7);

				if(mDay.equals("0"))
					result_time = temp_time += (arg_time.substring(7, 8)) + "일 ";
				else
					result_time = temp_time += (arg_time.substring(6, 8)) + "일";
			}
		//가독성 좋게 - 한국형, 월에서 0을 제거 (xxxx년 x월 )
		}else if (format_depth == DATE_FORMAT_YYYY_MM_KRM){
            String temp_time = arg_time;

			if (arg_time.length() >= 8) {
				temp_time = arg_time.substring(0, 4) + "년 ";
                String mMonth = arg_time.substring(4, 5);

				if (mMonth.equals("0"))
					result_time = temp_time += (arg_time.substring(5, 6)) + "월 ";
				else
					result_time = temp_time += (arg_time.substring(4, 6)) + "월 ";
			}

		//가독성 좋게 - 영문형, 연월일 구분자 넣음 (xxxx/xx/xx)
		}else if (format_depth == DATE_FORMAT_YYYY_SLH_MM_DD){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "/" + arg_time.substring(4, 6) + "/" + arg_time.substring(6, 8);

		//가독성 좋게 - 연월 구분자 넣음 (xxxx-xx)
		}else if (format_depth == DATE_FORMAT_YYYY_DSH_MML){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "-" + arg_time.substring(4, 6);

		//가독성 좋게 - 연월 구분자 넣음 (xxxx-x)
		}else if (format_depth == DATE_FORMAT_YYYY_DSH_MMM){
			if (arg_time.length() >= 8){
				String tmp = arg_time.substring(0, 4) + "-";
                String s = arg_time.substring(4, 5);

				if (s.equals("0"))
					result_time = tmp += arg_time.substring(5, 6);
				else
					result_time = tmp += arg_time.substring(4, 6);
			}

		//가독성 좋게 - 연월 구분자 넣음 (xxxx.xx)
		}else if (format_depth == DATE_FORMAT_YYYY_DOT_MML){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "." + arg_time.substring(4, 6);

		//가독성 좋게 - 연월 구분자 넣음 (xxxx.x)
		}else if (format_depth == DATE_FORMAT_YYYY_DOT_MMM){
			if (arg_time.length() >= 8){
				String tmp = arg_time.substring(0, 4) + ".";
                String s = arg_time.substring(4, 5);

				if (s.equals("0"))
					result_time = tmp += arg_time.substring(5, 6);
				else
					result_time = tmp += arg_time.substring(4, 6);
			}

		//가독성 좋게 - 연월 구분자 넣음 (xxxx/xx)
		}else if (format_depth == DATE_FORMAT_YYYY_SLH_MM){
			if (arg_time.length() >= 8)
				result_time = arg_time.substring(0, 4) + "/" + arg_time.substring(4, 6);

		}
		
		return result_time;
	}

	/**
	 * 전화번호에서 원하는 부분 추출.
	 * @param arg_time  전화번호.
	 * @param arg_depth 0 - 앞자리, 1 - 가운데 자리, 2 - 마지막 4자리.
	 * @return 추출된 문자열
	 */
	public String formatPhoneNumber(String arg_time, int arg_depth) {
		//우선 String 값 구분자 제거.
		String result_time = arg_time;

		if (arg_time == null)
			return "";

		arg_time = removeAllDelimiter(arg_time);

		// Numbers shorter than ten digits come back whole whatever the depth is; an unknown depth
		// returns the original string, separators included.
		if (arg_time.length() < 10)
			return arg_time;
		
		if (arg_depth == 0){
			result_time = arg_time.substring(0, 3);

		}else if (arg_depth == 1){
			// The middle part is everything between the first three digits and the last four, so
			// it is 3 digits for 10-digit numbers and 4 for 11-digit ones.
			result_time = arg_time.substring(3, arg_time.length() - 4);

		}else if (arg_depth == 2){
			result_time = arg_time.substring(arg_time.length() - 4, arg_time.length());
		}

		return result_time;
	}

	/**
	 * 전화번호에 구분자 넣기.
	 * @param arg_time  전화번호.
	 * @param arg_delimit 전화번호 구분자.
	 * @return 변환된 문자열
	 */
	public String formatPhoneNumber(String arg_time, String arg_delimit) {
		//우선 String 값 구분자 제거.
		String result_time = arg_time;

		if (arg_time == null)
			return "";

		arg_time = removeAllDelimiter(arg_time);

		// Only 10 or 11 digits are reformatted; "0212345678" gives "02-1234-5678" and
		// "01012345678" gives "010-1234-5678", while other lengths come back unchanged.
		if (arg_time.length() == 10 || arg_time.length() == 11){
			//서울 지역 전화번호
			if (arg_time.substring(0, 2).equals("02")) {
				result_time = arg_time.substring(0, 2) + arg_delimit;
				result_time += arg_time.substring(2, arg_time.length() - 4);
				result_time += arg_delimit;
				result_time += arg_time.substring(arg_time.length() - 4, arg_time.length());
	
			}else{//그 외 전화번호, 앞 3자리
				result_time = arg_time.substring(0, 3) + arg_delimit;
				result_time += arg_time.substring(3, arg_time.length() - 4);
				result_time += arg_delimit;
				result_time += arg_time.substring(arg_time.length() - 4, arg_time.length());
			}
		}

		return result_time;
	}

	/**
	 * String을 Float값으로 변경. 값이 없으면 0.0이 출력
	 * @param arg_str 변경할 값
	 * @return Float값
	 */
	public Float formatFloat(String arg_str) {
		//우선 String 값 숫자 여부 확인하기.
		if (!isNumber(arg_str))
			return 0.0f;
		else
			return Float.valueOf(arg_str);
	}

	/**
	 * String을 int값으로 변경. 값이 없으면 0이 출력
	 * @param arg_str 변경할 값
	 * @return Int값
	 */
	public int formatInt(String arg_str) {
		//우선 String 값 숫자 여부 확인하기.
		if (!isNumber(arg_str))
			return 0;
		else
			return Double.valueOf(arg_str).intValue();
	}

	/**
	 * Float값을 String으로 변경. 정수면 소수점 없이, 아니면 소수점 한자리까지.
	 * @param arg_int 변경할 값
	 * @return 변환된 문자열
	 */
	public static String formatFloatNumber(float arg_int) {
		// A whole number is printed with no decimals, otherwise one rounded decimal, so 3.0 gives
		// "3" and 2.46 gives "2.5".
		if (arg_int == (int) arg_int)
			return String.format(Locale.KOREA, "%.0f", arg_int);

		return String.format(Locale.KOREA, "%.1f", arg_int);
	}

    /**
     * 두 문자 비교
     * @param s1
     * @param s2
     * @return
     */
	public boolean checkSameCharacter(String s1, String s2) {
    	if(s1.equals(s2)) return true;
		else return false;
	}

	/**
	 * 문자열 끝의 줄바꿈을 모두 제거.
	 * @param s
	 * @return
	 */
	public String removeLastLineBreak(String s) {
		String lineBreakString = "<br>";

		if (s == null)
			return "";

		// All line-break forms are normalised to "<br>" so that a single suffix test finds them,
		// and recursion strips every trailing break before they are turned back into "\n".
		s = s.trim().replaceAll("\r\n", lineBreakString).replaceAll("\r", lineBreakString).replaceAll("\n", lineBreakString);

		if (s.length() >= lineBreakString.length()){
			if (s.substring(s.length() - lineBreakString.length(), s.length()).equals(lineBreakString)){
				return removeLastLineBreak(s.substring(0, s.length() - lineBreakString.length()).replaceAll(lineBreakString, "\n"));

			}

			return s.replaceAll(lineBreakString, "\n");
		}

		return s;
	}

	/**
	 * 마지막 글자 제거.
	 * @param s
	 * @return
	 */
	public String removeLastCharacter(String s, String remove_character) {
		if (s == null)
			return "";

		s = s.trim();

		// A one-character string is never shortened, even when it equals remove_character.
		if (s.length() > 1 && s.substring(s.length() - 1, s.length()).equals(remove_character))
			return s.substring(0, s.length() - 1);
		else
			return s;
	}

	/**
	 * 첫글자 제거.
	 * @param s
	 * @param remove_character
	 * @return
	 */
	public String removeFirstCharacter(String s, String remove_character) {
		if (s == null)
			return "";

		s = s.trim();

		if (s.length() > 1 && s.substring(0, 1).equals(remove_character))
			return s.substring(1);
		else
			return s;
	}

	/**
	 * 문자 구분자 제거(/ - . 이름, 날짜, 전화번호. 에서 많이 사용).
	 * @param arg_time
	 */
	public void removeDelimiter(String arg_time) {
		//날짜 구분자 제거
		arg_time = arg_time.replaceAll("/", "");
		// replaceAll takes a regex, and "." matches every character, which is why
		// removeAllDelimiter uses "[.]" instead.
		arg_time = arg_time.replaceAll(".", "");
		arg_time = arg_time.replaceAll("-", "");

		//특수 문자 및 공백 제거
		arg_time = arg_time.replaceAll("_", "");
		arg_time = arg_time.replaceAll(" ", "");
		arg_time = arg_time.trim();
	}

	/**
	 * 영어, 한글 무관한 문자열에서 날짜/시간 구분자 제거.
	 * @param str
	 * @return
	 */	
	public String removeAllDelimiter(String str) {
		//날짜 구분자 제거
		str = str.replaceAll("[/]", "");
		// The dot is bracketed so that it is matched literally and not as the regex wildcard.
		str = str.replaceAll("[.]", "");
		str = str.replaceAll("[-]", "");

		//특수 문자 및 공백 제거
		str = str.replaceAll("[_]", "");
		str = str.replaceAll(" ", "");
		str = str.trim();

		return str;
	}

	/**
	 * 구분자가 포함되어있는지 검사.
	 * @param arg_time
	 * @return
	 */
	public boolean hasDelimiter(String arg_time){
		if (arg_time == null)
			return false;

		if (arg_time.contains("/"))
			return true;

		// Underscores and spaces are not checked here even though removeAllDelimiter strips them.
		if (arg_time.contains("."))
			return true;

		if (arg_time.contains("-"))
			return true;

		return false;
	}

	/**
	 * 문자인지 숫자인지 비교. null, 공백, "null" 문자열이면 false 반환.
	 * @param str
	 * @return
	 */
	public boolean isNumber(String str){
		boolean retval = false;

		if (str == null) return retval;
		
		if (str.trim().equals("")) return retval;
		
		if (str.toLowerCase(Locale.US).equals("null")) return retval;

		try {
			@SuppressWarnings("unused")
			double tmp = Double.valueOf(str);

			retval = true;

		}catch(Exception e){
			retval = false;
		}

		return retval;
	}

    /**
     * 값이 array들 중 하나와 일치하면 true 반환.
     * @param str
     * @param array
     * @return
     */
	public boolean isIn(String str, String... array) {
		boolean retval = false;
		
		if (array == null) return retval;

		for (int i=0; i<array.length; i++){
			// str is dereferenced for each element, so a null str throws once the array has any
			// elements.
			if (str.equals((array[i]))){
				retval = true;
				break;
			}
		}

		return retval;
	}

	/**
	 * 전달 받은 문자열을 split함수를 이용해서 바로 split된 배열을 반환한다.
	 * @param str
	 * @param regex
	 * @return
	 */
	public String[] split(String str, String regex){
		String[] res = new String[0];
		
		if (str == null) return res;
		if (str.trim().equals("")) return res;
		if (str.toLowerCase(Locale.US).equals("null")) return res;

		return str.split(regex);
	}

	/**
	 * 전달 받은 문자열을 split함수를 이용해서 분할한다.
	 * @param str
	 * @param regex
	 * @param index
	 * @return
	 */
	public String split(String str, String regex, int index){
		String res = "";
		
		if (str == null) return res;
		if (str.trim().equals("")) return res;
		if (str.toLowerCase(Locale.US).equals("null")) return res;

		String[] arr = str.split(regex);
		
		// An out-of-range index gives an empty string; a negative index is not checked and throws.
		if (index > arr.length - 1) return res;

		return arr[index].trim();
	}

	/**
	 * 전달 받은 문자열 split된 배열에서 index위치의 값을 반환한다. arr은 split된 배열이고, 
	 * 배열 값이 없어 index가 큰 경우, 에러를 내지 않고 공백값을 반환하도록 한다.
	 * @param arr
	 * @param index
	 * @return
	 */
	public String split(String[] arr, int index){		
		if (index > arr.length - 1) return "";

		return arr[index].trim();
	}

	/**
	 * Asset 텍스트 파일 가져오기
	 */
	public String getAssetText(Context context, String filename) {
		AssetManager assetManager = context.getResources().getAssets();

        // The literal "IOException" is returned when the asset cannot be opened or read.
        String retString = "IOException";
        try {
            InputStream inputStream = assetManager.open(filename);

            //문자열 형태로 파일 통째로 읽어오기.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            retString = new String(buffer);

        } catch(IOException e) {}

		return retString;
	}

	public static final int DATE_FORMAT_YYYY_MM_DD = 1;
	public static final int DATE_FORMAT_001 = 1;

	public static final int DATE_FORMAT_YYYY_MM_KRL = 16;
	public static final int DATE_FORMAT_YYYY_MM_KRM = 17;
	public static final int DATE_FORMAT_YYYY_MM_DD_KRL = 200;
	public static final int DATE_FORMAT_200 = 200;
	public static final int DATE_FORMAT_YYYY_MM_DD_KRM = 201;
	public static final int DATE_FORMAT_201 = 201;

	public static final int DATE_FORMAT_YYYY_DSH_MM_DSH_DD = 23;
	public static final int DATE_FORMAT_023 = 23;

	public static final int DATE_FORMAT_YYYY_DOT_MM_DOT_DD = 102;
	public static final int DATE_FORMAT_102 = 102;

	public static final int DATE_FORMAT_YYYY_DSH_MML = 10;
	public static final int DATE_FORMAT_YYYY_DSH_MMM = 11;
	public static final int DATE_FORMAT_YYYY_DOT_MML = 12;
	public static final int DATE_FORMAT_YYYY_DOT_MMM = 13;
	public static final int DATE_FORMAT_YYYY_SLH_MM = 14;
	public static final int DATE_FORMAT_YYYY_SLH_MM_DD = 111;

    public static Spanned getHtml(String s) {
        return Html.fromHtml(s.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>"));
    }

	@TargetApi(Build.VERSION_CODES.N)
    public static Spanned getHtml24(String s) {
        return Html.fromHtml(s.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY);
    }

    // img 태그의 이미지를 비동기로 받아 TextView에 표시
    public static Spanned getHtml(String s, TextView view) {
        return Html.fromHtml(s.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>"), new ImageGetter(view), null);
    }

	@TargetApi(Build.VERSION_CODES.N)
    public static Spanned getHtml24(String s, TextView view) {
        return Html.fromHtml(s.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY, new ImageGetter(view), null);
    }

    public static class ImageGetter implements Html.ImageGetter {
        private TextView textView;
        public ImageGetter(TextView textView) {
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable drawable = new LevelListDrawable();
            // An empty drawable is returned at once and then filled in after the download, because
            // the interface needs a synchronous result.
            new LoadImage().execute(source, textView, drawable);
            return drawable;
        }
    }
    private static class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;
        private TextView textView;

        @Override
        protected Bitmap doInBackground(Object... params) {
        	Bitmap bitmap;
            String source = (String) params[0];
            textView = (TextView) params[1];
            mDrawable = (LevelListDrawable) params[2];

            try {
                InputStream is = new URL(source).openStream();
                bitmap = BitmapFactory.decodeStream(is);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;

            } catch (IOException e) {
                e.printStackTrace();
                return null;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                @SuppressWarnings("deprecation")
				BitmapDrawable d = new BitmapDrawable(textView.getContext().getResources(), bitmap);
                mDrawable.addLevel(1, 1, d);

                //size조절.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // Level 1 selects the bitmap that was just added; the bounds are set to the
                // bitmap's own pixel size.
                mDrawable.setLevel(1);

                CharSequence t = textView.getText();
                // Resetting the same text forces a relayout, so the drawable's new bounds are
                // shown.
                textView.setText(t);
            }
        }
    }

    public String formatDateTime(String arg_time, String input_pattern, Locale input_locale, String arg_output_pattern, Locale arg_output_locale) {
		String result_time = arg_time;

		if (arg_time == null)
			return "";

		try {
			//생성자에서 Locale값을 지정 해줬으므로 현재 Locale값으로 변경될 일은 없다.
			SimpleDateFormat input_formatter = new SimpleDateFormat(input_pattern, input_locale);
			Date input_date = input_formatter.parse(arg_time);
			SimpleDateFormat out_formatter = new SimpleDateFormat(arg_output_pattern, arg_output_locale);
			result_time = out_formatter.format(input_date);

		} catch (ParseException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return result_time;
	}
	 
}
