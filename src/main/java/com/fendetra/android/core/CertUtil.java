/*
 * Utility methods that turn certificate data into Korean display text and check new certificate
 * passwords. Policy OIDs and numeric error codes are looked up in two static maps, which the
 * static block fills once. Validity dates are read with one shared formatter into three shared
 * Calendar fields; compareWithCurrent and getExpiredType both overwrite those fields on each call.
 * verifyPass runs the private checks in a fixed order and returns the first failure message, or
 * null when every check passes. Two helpers read a whole file into a byte array and write one
 * back.
 */
package com.fendetra.android.core;

import com.fendetra.android.util.ZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CertUtil {

    private static final String TAG = "CertUtil";
    /**
     * The order of these characters sets what counts as a special-character run in
     * verifyPassConsecutiveChar: "!@#$" sits at indices 0 to 3 and is rejected. The space is also
     * treated as a special character.
     */
    public static final String SPECIAL_CHARS = "!@#$%^&*()`~ []{}/?<>-_=+,.:;";

    /**
     * Used both to parse notBefore/notAfter strings and to format epoch millis, so both sides use
     * the same "yyyy-MM-dd HH:mm:ss" layout.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
    /**
     * Scratch calendars shared by every call; their values from one call do not carry meaning into
     * the next.
     */
    private static final Calendar before = Calendar.getInstance();
    private static final Calendar after = Calendar.getInstance();
    private static final Calendar current = Calendar.getInstance();

    /**
     * Result codes of getExpiredType.
     */
    public final static int EXPIRED_NOT = 1;
    public final static int EXPIRED_NEARLY = 2;
    public final static int EXPIRED_ALREADY = 3;

    /**
     * Maps a certificate policy OID to its display label; getCertPolicyString supplies a fallback
     * label for OIDs not listed.
     */
    private static HashMap<String, String> certPolicyMap = new HashMap<String, String>();
    /**
     * Maps a numeric verification error code to a user message that ends with the code in
     * parentheses.
     */
    private static HashMap<Integer, String> errorMsgMap = new HashMap<Integer, String>();

    static {
        certPolicyMap = new HashMap<String, String>();
        certPolicyMap.put("1.2.410.200004.2.1", "공인");
        certPolicyMap.put("1.2.410.200004.5.4.1.1", "범용(개인)");
        certPolicyMap.put("1.2.410.200004.5.4.1.2", "범용(법인)");
        certPolicyMap.put("1.2.410.200004.5.4.1.3", "범용(서버)");
        certPolicyMap.put("1.2.410.200004.5.4.1.4", "특수목적용(개인)");
        certPolicyMap.put("1.2.410.200004.5.4.1.5", "특수목적용(법인)");
        certPolicyMap.put("1.2.410.200004.5.4.1.101", "은행개인");
        certPolicyMap.put("1.2.410.200004.5.4.1.102", "증권거래용");
        certPolicyMap.put("1.2.410.200004.5.4.1.103", "신용카드용");
        certPolicyMap.put("1.2.410.200004.5.4.1.104", "전자민원용");
        certPolicyMap.put("1.2.410.200004.5.4.1.74", "국세청용(개인)");
        certPolicyMap.put("1.2.410.200004.5.4.2.52", "국세청용");
        certPolicyMap.put("1.2.410.200012.1.1.1", "전자거래서명용(개인)");
        certPolicyMap.put("1.2.410.200012.1.1.2", "전자거래암호용(개인)");
        certPolicyMap.put("1.2.410.200012.1.1.3", "전자거래서명용(법인)");
        certPolicyMap.put("1.2.410.200012.1.1.4", "전자거래암호용(법인)");
        certPolicyMap.put("1.2.410.200012.1.1.5", "전자거래서명용(서버)");
        certPolicyMap.put("1.2.410.200012.1.1.6", "전자거래암호용(서버)");
        certPolicyMap.put("1.2.410.200012.1.1.7", "전자무역서명용(개인)");
        certPolicyMap.put("1.2.410.200012.1.1.8", "전자무역암호용(개인)");
        certPolicyMap.put("1.2.410.200012.1.1.9", "전자무역서명용(법인)");
        certPolicyMap.put("1.2.410.200012.1.1.10", "전자무역암호용(법인)");
        certPolicyMap.put("1.2.410.200012.1.1.11", "전자무역서명용(서버)");
        certPolicyMap.put("1.2.410.200012.1.1.12", "전자무역암호용(서버)");

        certPolicyMap.put("1.2.410.200012.1.1.101", "은행/보험용");
        certPolicyMap.put("1.2.410.200012.1.1.103", "증권/보험용");
        certPolicyMap.put("1.2.410.200012.1.1.105", "신용카드용");

        certPolicyMap.put("1.2.410.200005.1.1.1", "범용(개인)");
        certPolicyMap.put("1.2.410.200005.1.1.2", "은행/신용카드/보험용(법인/단체)");
        certPolicyMap.put("1.2.410.200005.1.1.3", "서버용(법인/단체)");
        certPolicyMap.put("1.2.410.200005.1.1.4", "은행/신용카드/보험용(개인)");
        certPolicyMap.put("1.2.410.200005.1.1.5", "범용(법인/단체)");
        certPolicyMap.put("1.2.410.200005.1.1.6", "용도제한용");
        certPolicyMap.put("1.2.410.200005.1.1.6.1", "기업뱅킹용");
        certPolicyMap.put("1.2.410.200005.1.1.6.2", "신용카드용");
        certPolicyMap.put("1.2.410.200005.1.1.6.3", "조달청 원클릭용(법인/단체)");
        certPolicyMap.put("1.2.410.200005.1.1.6.4", "퇴직연금");
        certPolicyMap.put("1.2.410.200005.1.1.6.5", "재정경제부 CTR용(법인/단체)");

        certPolicyMap.put("1.2.410.200004.5.1.1.1", "스페셜개인");
        certPolicyMap.put("1.2.410.200004.5.1.1.2", "스페셜개인서버");
        certPolicyMap.put("1.2.410.200004.5.1.1.3", "스페셜법인");
        certPolicyMap.put("1.2.410.200004.5.1.1.4", "스페셜서버");
        certPolicyMap.put("1.2.410.200004.5.1.1.5", "범용개인");
        certPolicyMap.put("1.2.410.200004.5.1.1.6", "범용개인서버");
        certPolicyMap.put("1.2.410.200004.5.1.1.7", "범용법인");
        certPolicyMap.put("1.2.410.200004.5.1.1.8", "범용서버");
        certPolicyMap.put("1.2.410.200004.5.1.1.9", "증권/보험용");
        certPolicyMap.put("1.2.410.200004.5.1.1.9.2", "신용카드용");
        certPolicyMap.put("1.2.410.200004.5.1.1.10", "골드개인서버");
        certPolicyMap.put("1.2.410.200004.5.1.1.11", "국세청용(개인)");
        certPolicyMap.put("1.2.410.200004.5.1.1.12", "국세청용(법인)");

        certPolicyMap.put("1.2.410.200004.5.2.1.1", "범용기업");
        certPolicyMap.put("1.2.410.200004.5.2.1.2", "범용개인");
        certPolicyMap.put("1.2.410.200004.5.2.1.3", "특별등급(전자입찰)");
        certPolicyMap.put("1.2.410.200004.5.2.1.4", "1등급인증서(서버)");
        certPolicyMap.put("1.2.410.200004.5.2.1.5", "특별등급법인");
        certPolicyMap.put("1.2.410.200004.5.2.1.5.140", "용도제한(NEIS)");
        certPolicyMap.put("1.2.410.200004.5.2.1.6", "용도제한(법인)");
        certPolicyMap.put("1.2.410.200004.5.2.1.7.1", "은행개인");
        certPolicyMap.put("1.2.410.200004.5.2.1.7.2", "증권/보험용");
        certPolicyMap.put("1.2.410.200004.5.2.1.7.3", "신용카드용");
        certPolicyMap.put("1.2.410.200004.5.2.1.5001", "국세청용(개인,법인)");

        //에러
        errorMsgMap = new HashMap<Integer, String>();
        errorMsgMap.put(3601, "CA 서버 접속에 실패하였습니다. 네트워크 설정을 확인하시기 바랍니다. (3601)");
        errorMsgMap.put(3603, "CA 서버와의 통신이 실패하였습니다. 네트워크 접속이 원활한지 확인하시기 바랍니다. (3603)");
        errorMsgMap.put(3602, "CA 서버와의 통신이 실패하였습니다. 네트워크 접속이 원활한지 확인하시기 바랍니다. (3602)");

        errorMsgMap.put(3005, "인증서가 만료 되었습니다(3005)");
        errorMsgMap.put(3900, "인증서가 폐지되었습니다.(3900, unspecified)");

        errorMsgMap.put(3901, "인증서가 폐지되었습니다.(3901, keyCompromise)");
        errorMsgMap.put(3902, "인증서가 폐지되었습니다.(3902, cACompromise)");
        errorMsgMap.put(3903, "인증서가 폐지되었습니다.(3903, affiliationChanged)");
        errorMsgMap.put(3904, "인증서가 폐지되었습니다.(3904, superseded)");
        errorMsgMap.put(3905, "인증서가 폐지되었습니다.(3905, cessationOfOperation)");
        errorMsgMap.put(3906, "인증서가 폐지되었습니다.(3906, cetificateHold)");
        errorMsgMap.put(3907, "인증서가 폐지되었습니다.(3907, removeFromCRL)");
        errorMsgMap.put(3908, "인증서가 폐지되었습니다.(3908, privilegeWithdrawn)");
        errorMsgMap.put(3909, "인증서가 폐지되었습니다.(3909, aACompromise)"); 
        errorMsgMap.put(3702, "디렉토리 서버 접속에 실패하였습니다. 네트워크 설정을 확인하시기 바랍니다. (3702)");
        errorMsgMap.put(3704, "디렉토리 서버 접속에 실패하였습니다. 네트워크 설정을 확인하시기 바랍니다. (3704)");
        errorMsgMap.put(3705, "디렉토리 서버 접속에 실패하였습니다. 네트워크 설정을 확인하시기 바랍니다. (3705)");
        errorMsgMap.put(3707, "디렉토리 서버 접속에서 데이터 획득에 실패하였습니다. (3707)");
        errorMsgMap.put(3708, "디렉토리 서버 접속에서 데이터 획득에 실패하였습니다. (3708)");

        errorMsgMap.put(3714, "웹서버 접속에 실패했습니다. (3714)");

        errorMsgMap.put(3101, "인증서 개인키의 비밀번호가 다릅니다. (3101)");

        errorMsgMap.put(3062, "CA 인증서 획득에 실패하였습니다. (3062)");
        errorMsgMap.put(3063, "신뢰된 ROOT CA 인증서 검증에 실패하였습니다. (3063)");
    }

    /**
     * Adds six months to the given time and returns true while now is still before that point. For
     * example, a time in January gives true until July of the same year.
     */
    public static boolean compareWithCurrent(long expireInMillis) {
        before.setTimeInMillis(expireInMillis);
        before.add(Calendar.MONTH, 6);
        current.setTimeInMillis(System.currentTimeMillis());
        return current.before(before);
    }

    /**
     * Returns the label for an exact OID match, or the generic special-purpose label when the OID
     * is unknown, null, or mapped to an empty string.
     */
    public static String getCertPolicyString(String policyOID) {
        String temp = certPolicyMap.get(policyOID);
        if (temp == null || "".equals(temp)) {
            return "특수목적용";
        }
        return temp;
    }

    /**
     * Keeps the first ten characters, the "yyyy-MM-dd" part of a string in df's layout. substring
     * throws when the input is shorter than ten characters.
     */
    public static String getDate(String expireDate) {
        return expireDate.substring(0, 10);
    }

    public static String getDateString(long time) {
        Date temp = new Date(time);
        return df.format(temp);
    }

    /**
     * Unknown codes still produce a message, which carries the raw code, e.g. 1234 gives a generic
     * failure text ending in "(1234)".
     */
    public static String getErrorMsg(int errorCode) {
        String temp = errorMsgMap.get(errorCode);
        if (temp == null || "".equals(temp)) {
            return "인증서 검증에 실패하였습니다.  (" + errorCode + ")";
        }
        return temp;
    }

    /**
     * Returns EXPIRED_ALREADY when now is before notBefore or after notAfter, so a certificate
     * that is not yet valid is reported the same way. EXPIRED_NEARLY covers the last 30 days
     * before notAfter, and EXPIRED_NOT covers everything else.
     */
    public static int getExpiredType(String notBefore, String notAfter) {
        try {
            before.setTimeInMillis(df.parse(notBefore).getTime());
            after.setTimeInMillis(df.parse(notAfter).getTime());
            current.setTimeInMillis(System.currentTimeMillis());
            // The window check must run first, because the next step reuses the before calendar
            // and overwrites its notBefore value.
            if (current.before(before) == true || current.after(after) == true) {
                return CertUtil.EXPIRED_ALREADY;
            }
            // before now holds notAfter minus 30 days. With notAfter 2030-03-31 00:00:00, any
            // moment after 2030-03-01 00:00:00 and before notAfter gives EXPIRED_NEARLY.
            before.setTimeInMillis(df.parse(notAfter).getTime());
            before.add(Calendar.DATE, -30);
            if (current.after(before) == true && current.before(after) == true) {
                return CertUtil.EXPIRED_NEARLY;
            }
        } catch (ParseException e) {
            //날자 비교 오류는 그냥 넘어감
        }
        // Also reached when either date fails to parse, so unreadable dates count as not expired.
        return CertUtil.EXPIRED_NOT;
    }

    /**
     * Replaces each known English key-usage name inside the string with its Korean label and
     * leaves other text, such as separators, unchanged.
     */
    public static String getKeyUsageString(String keyUsage) {
        String result = keyUsage;
        result = result.replace("digitalSignature", "전자서명");
        result = result.replace("nonRepudiation", "부인봉쇄");
        result = result.replace("keyEncipherment", "키암호화");
        return result;
    }

    /**
     * Splits the DN on commas and returns the text after "key=" in the first segment that contains
     * it. The match can fall anywhere in a segment, so "cn=A, ou=B" with key "ou" gives "B".
     * Returns "" when no segment matches. Values that contain commas are cut at the first comma.
     */
    public static String parseDN(String dnString, String key) {

        String temp = key + "=";
        String[] values = dnString.split(",");
        for (String value : values) {

            if (value == null || "".equals(value)) {
                continue;
            }
            int pos = value.indexOf(temp);
            if (pos >= 0) {
                temp = value.substring(pos + temp.length());
                return temp;
            }
        }
        return "";
    }

    /**
     * File 을 읽어 byte[]로 반환합니다.
     *
     * @param file 읽을 File
     * @return File을 읽은 byte[], 잘못된 file 지정 시 null
     */
    public static byte[] readFileToByteArray(File file) {
        // A null, missing or empty file yields null rather than an empty array.
        if (file == null || file.length() <= 0) {
            return null;
        }

        // The int cast assumes the file is under 2 GB.
        int size = (int) file.length();
        byte[] buf = new byte[size];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fis.read(buf, 0, size);
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
            }
        }
        return buf;
    }

    /**
     * The checks run in this order and the first failure decides the message. The length check
     * also enforces the three character classes, which is why its message names both rules.
     */
    public static String verifyPass(String pass) {
        if (!verifyPassMinLength(pass)) {
            // verifyPassMinLength also rejects passwords longer than 40, so that case returns this
            // message and never reaches the max-length message.
            return "비밀번호는 문자, 숫자, 특수문자등 3종류 이상 문자로 10자리 이상 입력하십시오";
        }
        if (!verifyPassMaxLength(pass)) {
            return "비밀번호는 최대 40자리 이하로 입력하십시오";
        }
        // Runs only after the length check has passed, so pass has at least ten characters and
        // charAt(0) in verifyPassSameChar cannot fail.
        if (!verifyPassSameChar(pass)) {
            return "동일문자 반복 제한\n예) 11111(x), 11113(o)";
        }
        if (!verifyPassConsecutiveChar(pass)) {
            return "연속된 문자열(4자 이상)이 사용되었습니다";
        }
        if (!verifyPassSamePattern(pass)) {
            return "동일문자패턴 반복 제한\n예) 123412(x) : 12가 2번 포함";
        }
        return null;
    }

    /**
     * 연속된 패턴 (문자 코드 또는 특수문자 순서로 4자 이상)
     *
     * @return 연속된 문자열이 있으면 false 아니면 true
     */
    private static boolean verifyPassConsecutiveChar(String pass) {
        // Slides a four-character window over the password. Each window is checked twice: once by
        // char code ("abcd", "4321") and once by position in SPECIAL_CHARS ("!@#$"). Either run
        // rejects the password.
        for (int i = 3; i < pass.length(); i++) {
            char first = pass.charAt(i - 3);
            char second = pass.charAt(i - 2);
            char third = pass.charAt(i - 1);
            char fourth = pass.charAt(i);

            boolean a = verifyPassIsValidSequence(first, second, third, fourth);
            boolean b = verifyPassIsValidSequence(
                    SPECIAL_CHARS.indexOf(String.valueOf(first)),
                    SPECIAL_CHARS.indexOf(String.valueOf(second)),
                    SPECIAL_CHARS.indexOf(String.valueOf(third)),
                    SPECIAL_CHARS.indexOf(String.valueOf(fourth)));
            if (!a || !b) {
                return false;
            }
        }
        return true;
    }

    private static boolean verifyPassMaxLength(String pass) {
        if (pass.length() <= 40) {
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as an ASCII letter, a digit and a SPECIAL_CHARS character have all been
     * seen and the length is at least 10. "abcdefgh1!" passes; "abcdefghij" fails because it has
     * no digit or special character.
     */
    private static boolean verifyPassMinLength(String pass) {
        int count = pass.length();
        if (count > 40) {
            return false;
        }
        boolean a = false;
        boolean b = false;
        boolean c = false;

        for (int i = 0; i < count; i++) {
            char word = pass.charAt(i);
            if (a == false) {
                if (word >= 'A' && word <= 'Z' || word >= 'a' && word <= 'z') {
                    a = true;
                }
            }
            if (b == false) {
                if (word >= '0' && word <= '9') {
                    b = true;
                }
            }
            if (c == false) {
                if (SPECIAL_CHARS.indexOf(String.valueOf(word)) > -1) {
                    c = true;
                }
            }
            if ((a ? 1 : 0) + (b ? 1 : 0) + (c ? 1 : 0) == 3) {
                if (pass.length() >= 10) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false only when every character equals the first, e.g. "1111111111". A single
     * different character, as in "1111111113", is enough to pass.
     */
    private static boolean verifyPassSameChar(String pass) {
        boolean result = false;
        char first = pass.charAt(0);
        for (char temp : pass.toCharArray()) {
            if (first != temp) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Each two-character slice must appear only once in the password. In "123412", "12" is found
     * at index 0 and again at index 4, so the check fails. Overlapping repeats also count: "aaa"
     * contains "aa" at index 0 and index 1.
     */
    private static boolean verifyPassSamePattern(String pass) {
        boolean result = true;
        for (int i = 2; i < pass.length(); i++) {
            String item = pass.substring(i - 2, i);
            int pos1 = pass.indexOf(item);
            int pos2 = pass.lastIndexOf(item);
            if (pos1 != pos2) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns false when the four values rise or fall by exactly one at each step, such as 5,6,7,8
     * or 8,7,6,5. Any other spacing is accepted.
     */
    private static boolean verifyPassIsValidSequence(int first, int second, int third, int fourth) {
        if (fourth - first == 3 && fourth - second == 2 && fourth - third == 1) {
            return false;
        }
        if (fourth - first == -3 && fourth - second == -2 && fourth - third == -1) {
            return false;
        }
        return true;
    }

    /**
     * byte[] 를 File 로 파일을 생성합니다.
     *
     * @param file 생성할 File
     * @param data 파일에 쓸 내용
     * @throws IOException
     */
    public static void writeFile(File file, byte[] data) throws IOException {
        // Creates the file or truncates an existing one. I/O errors propagate to the caller
        // instead of being logged.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(data);
        fos.flush();
        fos.close();
    }
}
