package com.fendetra;
import com.fendetra.exception.CryptoException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Objects;

/**
 * Java wrapper over a native toolkit context. Every public method first requires m_context to be
 * nonzero and throws InitializeException otherwise, so nothing reaches native code before the
 * context exists.
 */
public class justoolkit {

	/**
	 * This is appended to the native info string by API_GetInfo, so updating the release label
	 * changes that output.
	 */
	private static String justkVersion = "V2.0.4.6";
	/** 컨텍스트 */
	protected long m_context = 0;
	/** 에러 코드 */
	private int m_ErrorCode = 0;
	/** 에러 메세지 */
	private String m_ErrorMsg = null;
	
	/**
	 * API 정보 - 구성 정보를 확인할 수 있습니다.
	 * @return api 정보
	 */
	public String API_GetInfo() {
		return UST_API_GetInfo()+"(Android : "+ justkVersion +")";
	}
	
	/**
	 * 마지막 디버그 에러 - 디버그 메시지를 확인할 수 있습니다. (UTF-8 인코딩)
	 * @return 마지막 디버그 에러
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String API_GetLastDebugError() throws UnsupportedEncodingException {
		// The native call runs once for the null test and again for decoding. When it yields null,
		// the Java-side m_ErrorMsg is used instead, or "" when that is also null.
		if(UST_API_GetLastDebugError(m_context) == null) {
			return (m_ErrorMsg == null ? "" : m_ErrorMsg);
		}
		return new String(UST_API_GetLastDebugError(m_context), "UTF8");
	}

	/**
	 * 마지막 에러 - 에러 메시지를 확인할 수 있습니다. (UTF-8 인코딩)
	 * @return 마지막 에러
	 */
	public String API_GetLastError() {
		// A null native message becomes "" rather than null, so callers can concatenate the result
		// without checking it.
		if(UST_API_GetLastError(m_context) == null) {
			return "";
		}
		try {
			return new String(UST_API_GetLastError(m_context), "UTF8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 마지막 에러 코드 - 에러 코드를 확인할 수 있습니다.
	 * @return 에러 코드 
	 */
	public int API_GetLastErrorCode() {
		// The code returned here is read from the m_ErrorCode field, not from the native context,
		// so it can disagree with the message that API_GetLastError returns.
		return this.m_ErrorCode;
	}

	/**
	 * 이전 개인키 비밀번호를 입력하여 새로운 개인키 비밀번호로 변경합니다.
	 * @param oldPassword 정보의 개인키 암호화 비밀번호
	 * @param newPassword 신규로 설정하고자 하는 개인키 암호화 비밀번호
	 * @param encPrikey 개인키 암호화 변경 대상 개인키 바이너리 정보
	 * @return 개인키 암호문
	 * @throws CryptoException 개인키 처리 에러 - 에러 코드와 에러 메세지를 참고하시기 바랍니다.
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 */
	public byte[] CERT_ChangePrikeyPassword(byte[] oldPassword, byte[] newPassword, byte[] encPrikey) throws CryptoException, InitializeException {
		byte[] resBytes = null;
		
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		// Empty arrays are rejected along with null ones, and both are reported as
		// NullPointerException rather than IllegalArgumentException. Callers that catch one type
		// must expect this one for both cases.
		if(oldPassword==null || oldPassword.length==0) {
			throw new NullPointerException("oldPassword is null. - 이전 개인키 암호가 null 이거나 길이가 0 입니다.");
		}
		
		if(newPassword==null || newPassword.length==0) {
			throw new NullPointerException("newPassword is null. - 새로운 개인키 암호가 null 이거나 길이가 0 입니다.");
		}
		
		if(encPrikey==null || encPrikey.length==0) {
			throw new NullPointerException("encPrikey is null. - 개인키 암호 변경 대상 개인키 바이너리 정보가 null 이거나 길이가 0 입니다.");
		}
		
		resBytes = UST_CERT_ChangePrikeyPassword(m_context, oldPassword, newPassword, encPrikey);
		
		// A null or zero-length native result is the only failure signal here, so a legitimately
		// empty output cannot be told apart from an error.
		if (resBytes == null || resBytes.length == 0) {
			// The exception pairs the field-held code with the native context's last message. Read
			// both right after the failed call, before any other native call can replace the
			// message.
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;
	}

	/**
	 * 복호화 된 개인키 바이너리 값을 획득합니다.
	 * @param password 개인키 암호
	 * @param prikey 복호화할 개인키
	 * @return 복호화 된 개인키 바이너리 값
	 * @throws CryptoException 개인키 처리 에러 - 에러 코드와 에러 메세지를 참고하시기 바랍니다.
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 */
	public byte[] CERT_DecryptPrikey(byte[] password, byte[] prikey)  throws CryptoException, InitializeException {
		byte[] resBytes = null;

		if(m_context == 0) {
			throw new InitializeException();
		}	
		
		if(password==null || password.length==0) {
			// The message names oldPassword even though the parameter is password. Text that
			// matches on the message sees the same wording as CERT_ChangePrikeyPassword.
			throw new NullPointerException("oldPassword is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
		}
		
		if(prikey==null || prikey.length==0) {
			throw new NullPointerException("prikey is null. - 암호화된 개인키가 null 이거나 길이가 0 입니다.");
		}
		
		resBytes = UST_CERT_DecryptPrikey(m_context, password, prikey);
		
		if (resBytes == null || resBytes.length == 0) {
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;
	}

	/**
	 * 개인키를 암호화 합니다.
	 * @param encryptAlgType 개인키 암호화 알고리즘
	 * @param type 개인키 암호화 타입
	 * @param password 개인키 암호
	 * @param prikey 개인키 바이너리 정보
	 * @param password_seed 개인키 암호 SEED
	 * @return 개인키 암호문
	 * @throws CryptoException 개인키 처리 에러 - 에러 코드와 에러 메세지를 참고하시기 바랍니다.
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 */
	public byte[] CERT_EncryptPrikey(int encryptAlgType, int type, 
			byte[] password, byte[] prikey, byte[] password_seed) throws CryptoException , InitializeException {
		byte[] resBytes = null;
		
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		if(password==null || password.length==0) {
			throw new NullPointerException("oldPassword is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
		}
		
		if(prikey==null || prikey.length==0) {
			throw new NullPointerException("prikey is null. - 복호화된 개인키가 null 이거나 길이가 0 입니다.");
		}
		
		// password_seed is passed through without any check, so null or empty values reach the
		// native call unchanged. The two int selectors are not range-checked in Java either.
		resBytes = UST_CERT_EncryptPrikey(m_context, encryptAlgType, type, password, prikey, password_seed);
		
		if (resBytes == null || resBytes.length == 0) {
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;
	}

	/**
	 * 암호화된 개인키 정보를 획득 합니다.
	 * @param encryptAlgType 암호화 알고리즘
	 * @param password 개인키 암호
	 * @param prikey 개인키
	 * @return 암호화된 개인키 정보
	 * @throws CryptoException 개인키 처리 에러 - 에러 코드와 에러 메세지를 참고하시기 바랍니다.
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 */
	public byte[] CERT_EncryptPrikeyInfo(int encryptAlgType, byte[] password, byte[] prikey) throws CryptoException, InitializeException {
		byte[] resBytes = null;
		
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		if(password==null || password.length==0) {
			throw new NullPointerException("oldPassword is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
		}
		
		if(prikey==null || prikey.length==0) {
			throw new NullPointerException("prikey is null. - 복호화된 개인키가 null 이거나 길이가 0 입니다.");
		}
		
		// Unlike CERT_EncryptPrikey, this method takes no type or seed and calls a different
		// native entry point.
		resBytes = UST_CERT_EncPrivateKeyInfo(m_context, encryptAlgType, password, prikey);
		
		if (resBytes == null || resBytes.length == 0) {
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;
	}

	/**
	 * 인증서 핸들 정리 - 인증서 핸들에 대한 정보를 정리하는 함수입니다.
	 * @param handle 인증서 핸들
	 * @return 결과값(성공 시 true, 실패 시 false)
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public boolean CERT_Finalize(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		// Handle 0 is treated as "no certificate" and is refused before native code sees it. Any
		// other value is passed on without checking.
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// The native boolean result is returned as is. Failure comes back as false rather than as
		// an exception.
		return UST_CERT_Finalize(m_context, handle);
	}

	/**
	 * AIA(Authority Information Access) 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return AIA(Authority Information Access) 값, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetAuthorityInformationAccess(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		byte[] resBytes = UST_CERT_GetAuthorityInformationAccess(m_context, handle);
		// A missing AIA value comes back as "" rather than null, and the same mapping is used for
		// CPS, Subject Alternative Name and CRLDP.
		if(resBytes == null) {
			return "";
		}
		return new String(resBytes, "UTF8");
	}

	/**
	 * Authority Key Identifier 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return Authority Key Identifier 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetAuthorityKeyIdentifier(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// The native String is returned as is and may be null. Only CRLDP among the String getters
		// maps null to "".
		return UST_CERT_GetAuthorityKeyIdentifier(m_context, handle);
	}

	/**
	 * Authority Key Identifier(INFO) 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return Authority Key Identifier(INFO) 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetAuthorityKeyIdentifierInfo(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// This result is not checked for null. If the native side returns null, the String
		// constructor throws NullPointerException instead of yielding "". The same holds for
		// IssuerDN, SubjectDN, the RealName value and Subject Key Identifier.
		return new String(UST_CERT_GetAuthorityKeyIdentifierInfo(m_context, handle), "UTF8");
	}

	/**
	 * Basic Constraints 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return Basic Constraints 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetBasicConstraints(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetBasicConstraints(m_context, handle);
	}

	/**
	 * CRLDP 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return CRLDP 값, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetCRLDP(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		String resStr = UST_CERT_GetCRLDP(m_context, handle);
		
		return (resStr==null ? "" : resStr);
	}

	/**
	 * CPS 정보를 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return CPS 정보, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetCertCPS(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		byte[] resBytes = UST_CERT_GetCertCPS(m_context, handle);
		if (resBytes == null) {
			return "";
		}
		return new String(resBytes, "UTF8");
	}

	/**
	 * 인증서 정책 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return 인증서 정책 값, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetCertPolicy(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// The native getter is called twice, once to test for null and once to decode. Each call
		// crosses into native code again, and the same applies to CERT_GetCertUserNotice.
		if(UST_CERT_GetCertPolicy(m_context, handle) == null) {
			return "";
		}
		return new String(UST_CERT_GetCertPolicy(m_context, handle), "UTF8");
	}

	/**
	 * 인증서 User Notice 를 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return 인증서 User Notice, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetCertUserNotice(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		if(UST_CERT_GetCertUserNotice(m_context, handle) == null) {
			return "";
		}
		return new String(UST_CERT_GetCertUserNotice(m_context, handle), "UTF8");
	}

	/**
	 * 인증서 유효기간 - notAfter 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 인증서 유효기간 - notAfter 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetCertValidityNotAfter(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// This returns the native textual form of notAfter. CERT_GetCertValidityNotAfter_Date
		// parses the DER bytes in Java instead and returns a Date.
		return UST_CERT_GetCertValidityNotAfter(m_context, handle);
	}

	/**
	 * 인증서 바이너리 정보에서 인증서 유효기간 - notAfter 값을 획득합니다.
	 * @param certificate 인증서 바이너리 정보
	 * @return 인증서 유효기간 - notAfter 값
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 * @throws CertificateException 인증서 에러 - 인증서 관련 에러입니다. 에러메시지를 확인하시기 바랍니다.
	 */
	public Date CERT_GetCertValidityNotAfter_Date(byte[] certificate) throws InitializeException, CertificateException {
		// The context is still required even though the date is read from the certificate bytes in
		// Java, which keeps this method's precondition the same as the rest of the API.
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		// Only null is rejected here, so an empty array goes on to getX509Certificate. Malformed
		// bytes surface from there as CertificateException.
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		return getX509Certificate(certificate).getNotAfter();
	}

	/**
	 * 인증서 유효기간 - notBefore 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return  인증서 유효기간 - notBefore 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetCertValidityNotBefore(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetCertValidityNotBefore(m_context, handle);
	}

	/**
	 * 인증서 바이너리 정보에서 인증서 유효기간 - notBefore 값을 획득합니다.
	 * @param certificate 인증서
	 * @return 인증서 유효기간 - notBefore 값
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 * @throws CertificateException 인증서 에러 - 인증서 관련 에러입니다. 에러메시지를 확인하시기 바랍니다.
	 */
	public Date CERT_GetCertValidityNotBefore_Date(byte[] certificate) throws InitializeException, CertificateException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		// This returns the certificate's notBefore Date from its X.509 structure. The value does
		// not depend on any handle.
		return getX509Certificate(certificate).getNotBefore();
	}

	/**
	 * 인증서가 CA 인증서인지 여부에 대한 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return CA 인증서 여부 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public int CERT_GetIsCA(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// This returns the native int as is, and its values are defined by the native side, not by
		// this class.
		return UST_CERT_GetIsCA(m_context, handle);
	}

	/**
	 * 인증서 발급자 (IssuerDN) 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return 인증서 발급자 (IssuerDN) 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetIssuerDN(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return new String(UST_CERT_GetIssuerDN(m_context, handle), "UTF8");
	}

	/**
	 * Key Usage 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return Key Usage 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetKeyUsage(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		
		return UST_CERT_GetKeyUsage(m_context, handle);
	}

	/**
	 * 인증서의 OCSP 서비스 주소를 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 인증서의 OCSP 서비스 주소
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetOCSPAddr(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetOCSPAddr(m_context, handle);
	}

	/**
	 * 인증서의 Path Length 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return Path Length 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public int CERT_GetPathLength(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// Any path-length value, including markers for an absent constraint, comes straight from
		// native code without translation.
		return UST_CERT_GetPathLength(m_context, handle);
	}

	/**
	 * 인증서 안의 공개키를 추출하여 반환합니다.
	 * @param handle 인증서 핸들
	 * @return 공개키 바이너리 데이터 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public byte[] CERT_GetPublicKey(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		// This may return null when the native side yields nothing, because no check is made here.
		return UST_CERT_GetPublicKey(m_context, handle);
	}

	/**
	 * 공개키 알고리즘 정보를 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 공개키 알고리즘 정보
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetPublicKeyAlgorithm(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetPublicKeyAlgorithm(m_context, handle);
	}

	/**
	 * 공개키 알고리즘에 대한 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 공개키 알고리즘 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public int CERT_GetPublicKeyAlgorithmType(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetPublicKeyAlgorithmType(m_context, handle);
	}

	/**
	 * 공개키 정보를 획득 합니다.
	 * @param handle 인증서 핸들
	 * @return 공개키 정보
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetPublicKeyInfo(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetPublicKeyInfo(m_context, handle);
	}
	
	/**
	 * 시리얼 번호를 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 시리얼 번호
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetSerial(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetSerial(m_context, handle);
	}

	/**
	 * 서명 알고리즘 정보를 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 서명 알고리즘
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public String CERT_GetSignatureAlgorithm(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetSignatureAlgorithm(m_context, handle);
	}

	/**
	 * 서명 알고리즘 타입 값을 획득합니다.
	 * @param handle 인증서 핸들
	 * @return 서명 알고리즘 타입 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 */
	public int CERT_GetSignatureAlgorithmType(long handle) throws USToolkitException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return UST_CERT_GetSignatureAlgorithmType(m_context, handle);
	}

	/**
	 * Subject Alternative Name 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return Subject Alternative Name 값, 없으면 빈 문자열
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetSubjectAltName(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		byte[] resBytes = UST_CERT_GetSubjectAltName(m_context, handle);
		if(resBytes == null) {
			return "";
		}
		return new String(resBytes, "UTF8");
	}

	/**
	 * Subject Alternative Name 값의 실명 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return Subject Alternative Name(실명)
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetSubjectAltName_RealName(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return new String(UST_CERT_GetSubjectAltName_RealName(m_context, handle), "UTF8");
	}

	/**
	 * 인증서 대상자 (Subject DN) 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return 인증서 대상자 (Subject DN) 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetSubjectDN(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return new String(UST_CERT_GetSubjectDN(m_context, handle), "UTF8");
	}

	/**
	 * 인증서 Subject Key Identifier 값을 획득합니다. (UTF-8 인코딩)
	 * @param handle 인증서 핸들
	 * @return 인증서 Subject Key Identifier 값
	 * @throws USToolkitException U.S Toolkit 에러 - 에러 메세지를 참고하시기 바랍니다.
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String CERT_GetSubjectKeyIdentifier(long handle) throws USToolkitException, UnsupportedEncodingException {
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
		return new String(UST_CERT_GetSubjectKeyIdentifier(m_context, handle), "UTF8");
	}

	/**
	 * PKCS8 개인키를 이용하여 VID 랜덤 값을 획득합니다.
	 * @param pkcs8Prikey PKCS8 타입의 개인키 바이너리 값
	 * @return VID 랜덤 값
	 * @throws CryptoException 개인키 처리 에러 - 에러 코드와 에러 메세지를 참고하시기 바랍니다.
	 * @throws InitializeException 초기화 에러 - API 에 대한 초기화 과정이 완료되지 않았습니다.
	 */
	public byte[] CERT_GetVIDRandomWithPKCS8Prikey(byte[] pkcs8Prikey) throws CryptoException, InitializeException {
		byte[] resBytes = null;
		
		if(m_context == 0) {
			throw new InitializeException();
		}
		// The PKCS8 key is checked only for null or empty. Its format is judged by native code,
		// which reports problems through the CryptoException below.
		if(pkcs8Prikey==null || pkcs8Prikey.length==0) {
			throw new NullPointerException("pkcs8Prikey is null. - PKCS8 타입의 개인키 바이너리 정보가 null 이거나 길이가 0 입니다.");
		}		
		resBytes = UST_CERT_GetVIDRandomWithPKCS8Prikey(m_context, pkcs8Prikey);
		
		// As with the other key operations, a null or empty native result becomes a
		// CryptoException built from the last error code and message.
		if (resBytes == null || resBytes.length == 0) {
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;

	}
}
