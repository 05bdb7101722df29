package com.fensarix.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 정규식 유효성 검사를 위한 관련 메소드를 모아 놓은 클래스
 *
 */
public class CommonRegularExpression {

	public static final int PATTERN_HANGUL = 0;
	// 국내 휴대 전화 번화 체크
	public static final int PATTERN_PHONE_MOBILE = 32;
	// 국내 휴대 전화 번화 체크 " - " 포함
	public static final int PATTERN_PHONE_DASH = 33;
	// 유저 아이디 검사를 위한 패턴
	public static final int PATTERN_ID_SIMPLE = 1;
	// 유저 비밀번호 검사를 위한 패턴
	public static final int PATTERN_PWD_SIMPLE = 10;
	// 유저 기본 패스워드 검사를 위한 패턴
	public static final int PATTERN_PWD_COMPLEX = 11;

	// 이메일 패턴
	public static final int PATTERN_EMAIL = 20;
	// 중복 공백 패턴
	public static final int PATTERN_BLANK = 100;
	// 지역 번호를 포함한 전화번호 패턴
	public static final int PATTERN_PHONE_GLOBAL = 30;
	// 8자리 대표번호 패턴
	public static final int PATTERN_PHONE_GLOBAL_8 = 31;
	// URL 패턴
	public static final int PATTERN_URL = 21;
	// 주민번호 패턴
	public static final int PATTERN_SOCIAL_NUMBER = 40;

	// 정규식 비교를 위한 Matcher 클래스
	private Matcher matcher;
	// 패턴 객체 정보를 가지고 있는 클래스
	private Pattern pattern;

	/**
	 * 이메일 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkEmail( String word ) {
		pattern = Pattern.compile(getRegularExpression(PATTERN_EMAIL));
		matcher = pattern.matcher( word );
		return matcher.matches();
	}

	/**
	 * 1문자 이상의 한글 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkHangul( String word ) {
		// find() matches on any Hangul character anywhere, so one is enough for true.
		pattern = Pattern.compile(getRegularExpression(PATTERN_HANGUL));
		matcher = pattern.matcher( word );
		if(matcher.find()) return true;
		return false;
	}

	/**
	 * 한글이 없고 비밀번호 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkPassword( String word) {
		// Passwords with any Hangul are rejected before the pattern check.
		if(checkHangul(word)) return false;
		pattern = Pattern.compile(getRegularExpression(PATTERN_PWD_SIMPLE));
		matcher = pattern.matcher( word );
		// find() with the trailing $ only requires the last 6 to 16 characters to qualify, so
		// other characters earlier in the string still pass.
		return matcher.find();
	}


	/**
	 * 유저 기본 id 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkID( String word ) {
		this.pattern = Pattern.compile(getRegularExpression(PATTERN_ID_SIMPLE));
		this.matcher = pattern.matcher( word );
		return matcher.find();
	}

	/**
	 * 지정한 번호의 비밀번호 패턴과 일치하는 지 검사한다.
	 * 
	 * @param patIdx : 패턴 번호
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkPassword( int patIdx, String word) {
		pattern = Pattern.compile(getRegularExpression(patIdx));
		matcher = pattern.matcher( word );
		return matcher.find();
	}

	/**
	 * 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @param pattern : 비교를 위한 패턴 번호
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkPattern(String word, int pattern ) {
		this.pattern = Pattern.compile(getRegularExpression(pattern));
		this.matcher = this.pattern.matcher( word );
		if(matcher.find()) return true;
		return false;
	}

	/**
	 * 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @param pattern : 비교를 위한 패턴 혹은 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkPattern(String word, String pattern ) {
		this.pattern = Pattern.compile(pattern);
		this.matcher = this.pattern.matcher( word );
		if(matcher.find()) return true;
		return false;
	}

	/**
	 * 주민번호 패턴과 일치하는 지 검사한다.
	 * 
	 * @param word : 검사하고자 하는 문자열
	 * @return boolean : true : 패턴과 일치
	 * 					 false : 패턴과 일치하지 않음
	 */
	public boolean checkSocialNumber( String word ) {
		pattern = Pattern.compile(getRegularExpression(PATTERN_SOCIAL_NUMBER));
		matcher = pattern.matcher( word );
		return matcher.find();
	}


	/**
	 * 주어진 문자열을 마스크 처리된 주민번호 문자열로 만들어서 반환한다.
	 * 마스크 처리 규격 : 123456-1*******
	 * 
	 * @param socialNumber : 정보처리를 하고자 하는 string
	 * @return String : 마스크처리된 주민번호
	 */
	public String getPatternSocialNumberSecret(String socialNumber) {
		// Dashes are removed first so input with or without a dash is handled the same.
		String timeNumber = socialNumber.replaceAll("-", "");
		String result = "";
		// Inputs shorter than 7 digits are returned unmasked.
		if ( timeNumber.length() < 7 ) return timeNumber;

		result += timeNumber.substring(0, 6);
		result += "-";
		// One asterisk per character after the sixth: "1234561234567" becomes "123456-*******".
		for ( int i = 0; i < timeNumber.substring(6).length(); i++ ) {
			result += "*";
		}
		return result;
	}

	/**
	 * 주어진 문자열을 주민번호 문자열로 만들어서 반환한다.
	 * 
	 * @param socialNumber : 정보처리를 하고자 하는 string
	 * @return String : 정보처리된 주민번호
	 */
	public String getPatternSocialNumber(String socialNumber) {
		String timeNumber = socialNumber.replaceAll("-", "");
		String result = "";
		if ( timeNumber.length() < 7 ) return timeNumber;

		result += timeNumber.substring(0, 6);
		result += "-";
		result += timeNumber.substring(6);

		return result;
	}

	/**
	 * 주어진 문자열을 전화번호 문자열로 만들어서 반환한다.
	 * 
	 * @param s : 정보처리를 하고자 하는 string
	 * @return String : 정보처리된 전화번호
	 */
	public String getPattenFormatPhone(String s) {
		// 크기가 충분하지 않을 때 substring에 의한 exception을 방지하기 위하여,
		// 4자리 이상의 번호 인지 검사한 뒤 substring을 결과를 얻어옴
		String formatPhoneNumber = (s.length() >= 4) ? s.substring(0, 4) : "";
		// Four-digit prefixes listed below are 8-digit service numbers and get a single dash.
		switch (formatPhoneNumber) {
	    // 특수번호 일 때
		case "1522":case "1544":case "1566":case "1588":case "1599":
		case "1600":case "1644":case "1661":case "1666":case "1670":
		case "1688":case "1800":case "1833":case "1855":case "1877":
			// "15881234" becomes "1588-1234"; input that doesn't match is returned unchanged.
			return Pattern.compile(getRegularExpression(PATTERN_PHONE_GLOBAL_8)).matcher(s).replaceAll("$1-$2");
		}
		// "0212345678" becomes "02-1234-5678"; a dash already present is optional in the pattern.
		return Pattern.compile(getRegularExpression(PATTERN_PHONE_GLOBAL)).matcher(s).replaceAll("$1-$2-$3");
	}

	/**
	 * 주민/외국인 등록번호 생년월일을 체크한다.
	 * 
	 * @param socialNumber : 주민번호
	 * @return boolean : true : 정상적인 주민번호
	 * 					 false : 비정상적인 주민번호
	 */
	public boolean checkSocialNumberDate( String socialNumber ) {
		String time = "";

		// Needs at least 7 characters; the seventh digit selects the century prepended to the
		// six-digit YYMMDD.
		switch ( socialNumber.substring(6, 7) ) {
		case "1":
		case "2":
		case "5":
		case "6":
			time = "19" + socialNumber.substring(0, 6);
			break;
		case "3":
		case "4":
		case "7":
		case "8":
			time = "20" + socialNumber.substring(0, 6);
			break;
		default:
			// Any other seventh digit is treated as 1800s.
			time = "18" + socialNumber.substring(0, 6);
			break;
		}

		return isValidDate(time);

	}

	/**
	 * 주민번호 길이를 체크한다.
	 * 
	 * @param socialNumber : 주민번호
	 * @return boolean : true : 길이 정상
	 * 					 false : 길이 비정상
	 */
	public boolean checkSocialNumberLength( String socialNumber ) {
		// Only length is checked, not that the characters are digits.
		return socialNumber.length() != 13 ? false : true;
	}

	/**
	 * 주민번호 체크섬 사용하여 유요성 검사를 한다.
	 * 
	 * @param socialNumber : 주민번호
	 * @return boolean : true : 체크섬 정상
	 * 					 false : 체크섬 비정상
	 */
	public boolean checkSocialNumberSum( String socialNumber ) {
		try {
			CommonFormat format = new CommonFormat();
			Integer[] number = new Integer[13];
			for ( int i = 0; i < 13; i++ ) {
				// Any non-digit or a string under 13 characters ends up in the catch and returns
				// false.
				number[i] = format.formatInt(String.valueOf(socialNumber.charAt(i)));
			}

			// Weights 2 to 9 then 2 to 5 apply to the first 12 digits; the 13th is the check
			// digit.
			Integer[] secondNumber = {2,3,4,5,6,7,8,9,2,3,4,5};
			int chck = 0;
			for ( int i = 0; i < 12; i++ ) {
				number[i] *= secondNumber[i];
				chck += number[i];
			}
			// Check digit is (11 - sum mod 11) mod 10; a sum of 121 gives 11 - 0 = 11, then 1.
			chck = (11 - (chck % 11)) % 10;
			return chck == number[12] ? true : false;
		}catch(Exception e) {
			return false;
		}
	}

	/**
	 * 유효한 날짜인지 체크한다.
	 * 
	 * @param time : yyyyMMdd 시간 문자열
	 * @return boolean : true : 날짜로 유요한 상태
	 * 					 false유요하지 않은 상태
	 * 
	 * 이 메소드는 보다 정밀한 날짜 계산이 필요할 때 사용할 수 있다. 팔월 삼십일이나 2000년 2월 30일 과 같이 그 본의미가 없는 날짜의 체크가 필요할 때 사용하면 된다.
	 */
	public boolean isValidDate (String time) {

		if(time == null) return false;
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd", Locale.KOREAN);
		String strInput = time.trim();

		// The length check rejects inputs like "2000101", which a lenient parse of shorter strings
		// could otherwise accept.
		if(strInput.length()!=formatter.toPattern().length()) return false;

		// Non-lenient parsing rejects dates such as Feb 30 instead of rolling them over.
		formatter.setLenient(false);
		try {
			formatter.parse(strInput.trim());
			return true;
		} catch (ParseException ex) {
			return false;
		}
	}

	/**
	 * 중복 빈공백 문자를 제거한다.
	 * 
	 * @param blankString : 정보처리를 하고자 하는 string
	 * @return String : 정보처리된 blankString
	 */
	public String spaceDuplicationRemove(String blankString) {

		Pattern pattern = null;
		Matcher matcher = null;
		if(blankString == null) return "";

		pattern = Pattern.compile(getRegularExpression(PATTERN_BLANK));
		matcher = pattern.matcher(blankString);
		// Runs of two or more whitespace characters, including tabs and newlines, become a single
		// space.
		blankString = matcher.replaceAll(" ");

		return blankString ;
	}

	/**
	 * 주민/외국인 등록번호 생년월일을 체크한다.
	 * 
	 * @param number : 주민번호
	 * @return boolean : true : 정상적인 주민번호
	 * 					 false : 비정상적인 주민번호
	 */
	public boolean checkSocialNumberDate( char[] number ) {
		String time = "";

		// Needs at least 7 elements; chars are concatenated as characters because the string
		// literal comes first.
		switch ( number[6] ) {
		case '1':
		case '2':
		case '5':
		case '6':
			time = "19" + number[0] + number[1] + number[2] + number[3] + number[4] + number[5];
			break;
		case '3':
		case '4':
		case '7':
		case '8':
			time = "20" + number[0] + number[1] + number[2] + number[3] + number[4] + number[5];
			break;
		default:
			time = "18" + number[0] + number[1] + number[2] + number[3] + number[4] + number[5];
			break;
		}

		return isValidDate(time);

	}

	/**
	 * 주민/외국인 등록번호 체크섬 사용하여 유요성 검사를 한다.
	 * 
	 * @param strNumber : 주민번호
	 * @return boolean : true : 체크섬 정상
	 * 					 false : 체크섬 비정상
	 */
	public boolean checkSocialNumberSum( char[] strNumber ) {

		// Length is checked up front here, unlike the String overload.
		if(strNumber.length != 13) return false;
		try {
			Integer[] number = new Integer[13];
			for ( int i = 0; i < 13; i++ ) {
				// A non-digit leaves its slot null, and the later unboxing throws into the catch,
				// returning false.
				switch(strNumber[i]) {
				case '0': number[i] = 0;break;
				case '1': number[i] = 1;break;
				case '2': number[i] = 2;break;
				case '3': number[i] = 3;break;
				case '4': number[i] = 4;break;
				case '5': number[i] = 5;break;
				case '6': number[i] = 6;break;
				case '7': number[i] = 7;break;
				case '8': number[i] = 8;break;
				case '9': number[i] = 9;break;
				}
			}

			Integer[] secondNumber = {2,3,4,5,6,7,8,9,2,3,4,5};
			int chck = 0;
			for ( int i = 0; i < 12; i++ ) {
				number[i] *= secondNumber[i];
				chck += number[i];
			}
			boolean isForeignerNumber = false;
			switch( strNumber[6] ) {
			case '5':case '6':case '7':case '8':
				isForeignerNumber = true;
				break;
			}

			if(isForeignerNumber) {
				// Registration numbers with seventh digit 5 to 8 use the same check digit shifted
				// by 2 mod 10.
				chck = (11 - (chck % 11)) % 10;
				chck += 2;
				chck %= 10;
				return chck == number[12] ? true : false;
			}
			chck = (11 - (chck % 11)) % 10;
			return chck == number[12] ? true : false;
		}catch(Exception e) {
			return false;
		}
	}

	/**
	 * 패턴에 대항하는 정규식 문자열을 반환한다.
	 * 
	 * @param pType : 이 클래스에 정의되어 있는 패턴 변수 중에 정규식 패턴을 필요로 하는 것.
	 * @return String : 정규식 패턴 문자열
	 */
	public String getRegularExpression(int pType) {
		String rStr = "";
		switch(pType) {
		// Covers Hangul jamo and syllables; the '|' characters inside the class also match a
		// literal pipe.
		case PATTERN_HANGUL: rStr = "[\u3131-\u314e|\u314f-\u3163|\uac00-\ud7a3]";break;
		// Total length 7 to 17: one leading letter plus 6 to 16 more.
		case PATTERN_ID_SIMPLE: rStr = "^[a-zA-Z]{1}[a-zA-Z0-9_]{6,16}$";break;
		// 영문, 숫자, 밑줄로 이루어진 패턴
		case PATTERN_PWD_SIMPLE: rStr = "[a-zA-Z0-9_]{6,16}$";break;
		// 특수 문자를 포함한 비밀번호를 요구.
		case PATTERN_PWD_COMPLEX: rStr = "^(?=.*[a-zA-Z0-9])(?=.*[!@#$%^&*?_~])[a-zA-Z0-9!@#$%^&*?_~]{8,16}$";break;
		// The unescaped '.' matches any character, not only a dot.
		case PATTERN_EMAIL: rStr = "^[_a-z0-9-]+(.[_a-z0-9-]+)*@(?:\\w+\\.)+\\w+$";break;
		// URL이 http:// 과 https:// 인경우
		case PATTERN_URL: rStr = "^(https?):\\/\\/([^:\\/\\s]+)(:([^\\/]*))?((\\/[^\\s/\\/]+)*)?\\/?([^#\\s\\?]*)(\\?([^#\\s]*))?(#(\\w*))?$";break;
		// Accepts seventh digits 1 to 4 only; day validity by month is not checked here.
		case PATTERN_SOCIAL_NUMBER: rStr = "\\d\\d(0[1-9]|1[0-2])(0[1-9]|[12][0-9]|3[0-1])[1-4]\\d{6}";break;
		case PATTERN_BLANK: rStr = "\\s{2,}";break;
		// Separators are optional; trailing characters after the last group are matched and
		// dropped on replacement.
		case PATTERN_PHONE_GLOBAL: rStr = "(0505|02|0[0-9]{2})-?([0-9]{3,4})-?([0-9]{4}).*";break;
		// The first four-digit group is optional, so the pattern also matches plain four-digit
		// strings.
		case PATTERN_PHONE_GLOBAL_8: rStr = "([0-9]{4})?-?([0-9]{4}).*";break;
		case PATTERN_PHONE_MOBILE: rStr = "^(01[0|1|6|7|8|9])\\d{3,4}\\d{4}$";break;
		case PATTERN_PHONE_DASH: rStr = "^(01[0|1|6|7|8|9])-\\d{3,4}-\\d{4}$";break;
		}
		return rStr;
	}
}
