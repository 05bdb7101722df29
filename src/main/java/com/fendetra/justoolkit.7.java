package com.fendetra;

import com.fendetra.exception.CMSException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.USToolkitException;
import java.util.Objects;

/**
 * Wrapper over a native context: every public method first refuses to run until m_context is
 * non-zero, then rejects missing arguments, and only then calls the matching UST_ native method
 * with m_context as its first argument.
 */
public class justoolkit {

	// USTK context
	protected long m_context = 0L;
	
	public boolean CMP_Issue_Result(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		// A CMP handle of 0 is treated as absent and rejected before reaching native code.
		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}

		return UST_CMP_IssueCertificate_SendConf(m_context, cmpHandle);
	}
	
	public boolean CMP_RevokeCertificate(String caIp, int caPort, byte[] password, byte[] signCert, byte[] signEncPrikey, byte[] extra, int revokeReason) throws InitializeException, MalformedDataException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		// Port 0 is rejected with NullPointerException even though it is a primitive; other port
		// values, including negatives, reach the native call unchecked.
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(password, "password is null. - 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(signEncPrikey, "signEncPrikey is null. - 서명용 개인키 값이 null 입니다.");
		// Only codes 1301 through 1308 are accepted; any other value, including 0, fails here with
		// MalformedDataException before the native call is made.
		switch (revokeReason) {
			case 1301:
			case 1302:
			case 1303:
			case 1304:
			case 1305:
			case 1306:
			case 1307:
			case 1308:
				// valid reason code
				break;
			default:
				throw new MalformedDataException("unknown revokeReason - " + revokeReason);
		}

		// extra is not null-checked and may be passed through as null.
		return UST_CMP_RevokeCertificate(m_context, caIp, caPort, password, signCert, signEncPrikey, extra, revokeReason);
	}
	
	public long CMP_Revoke_MakeRrContent(byte[] signCert, byte[] extra, int revokeReason) throws InitializeException, MalformedDataException {
		if (m_context == 0) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
		// Same accepted range as the revoke request, 1301 through 1308, checked before the native
		// call.
		switch (revokeReason) {
			case 1301:
			case 1302:
			case 1303:
			case 1304:
			case 1305:
			case 1306:
			case 1307:
			case 1308:
				// valid reason code
				break;
			default:
				throw new MalformedDataException("unknown revokeReason - " + revokeReason);
		}

		return UST_CMP_Revoke_MakeRrContent(m_context, signCert, extra, revokeReason);
	}
	
	/**
	 * protectionSigned is required here, and the handle is checked before the CA address and the
	 * reason code.
	 */
	public boolean CMP_Revoke_Rp(long cmpHandle, String caIp, int caPort, byte[] signCert, byte[] extra, int revokeReason, byte[] protectionSigned) throws InitializeException, MalformedDataException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(protectionSigned, "protectionSigned is null. - 서명값이 null 입니다.");
		// Same accepted range, 1301 through 1308, checked only after the handle, CA address,
		// certificate and signature checks.
		switch (revokeReason) {
			case 1301:
			case 1302:
			case 1303:
			case 1304:
			case 1305:
			case 1306:
			case 1307:
			case 1308:
				// valid reason code
				break;
			default:
				throw new MalformedDataException("unknown revokeReason - " + revokeReason);
		}
		
		return UST_CMP_Revoke_Rp(m_context, cmpHandle, caIp, caPort, signCert, extra, revokeReason, protectionSigned);
	}
	
	public long CMP_Revoke_Rr(byte[] signCert, byte[] extra, int revokeReason) throws InitializeException, MalformedDataException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
		// Same accepted range, 1301 through 1308.
		switch (revokeReason) {
			case 1301:
			case 1302:
			case 1303:
			case 1304:
			case 1305:
			case 1306:
			case 1307:
			case 1308:
				// valid reason code
				break;
			default:
				throw new MalformedDataException("unknown revokeReason - " + revokeReason);
		}

		return UST_CMP_Revoke_Rr(m_context, signCert, extra, revokeReason);
	}
	
	public boolean CMP_UpdateCertificate(String caIp, int caPort, byte[] password, byte[] oldSignCert, byte[] oldSignEncPrikey) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(password, "password is null. - 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(oldSignEncPrikey, "oldSignEncPrikey is null. - 갱신 대상 서명용 개인키 값이 null 입니다.");
		
		return UST_CMP_UpdateCertificate(m_context, caIp, caPort, password, oldSignCert, oldSignEncPrikey);
	}
	
	/**
	 * Requires a non-zero handle; the result of the native close is returned unchanged.
	 */
	public boolean CMP_UpdateCertificate_Close(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}

		return UST_CMP_Update_Close(m_context, cmpHandle);
	}
	
	/**
	 * Returns a long from the native update call; password and both old signing items are
	 * required.
	 */
	public long CMP_UpdateCertificate_NoConf(String caIp, int caPort, boolean ksmReq, byte[] password, byte[] oldSignCert, byte[] oldSignEncPrikey) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(password, "password is null. - 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(oldSignEncPrikey, "oldSignEncPrikey is null. - 갱신 대상 서명용 개인키 값이 null 입니다.");

		// ksmReq is not passed as a boolean; it becomes a flag word, 0x01 << 10 = 1024 when true
		// and 0 when false, so the native side sees bit 10 set or clear.
		return UST_CMP_UpdateCertificate_NoConf(m_context, caIp, caPort, (ksmReq) ? (0x01 << 10) : 0, password, oldSignCert, oldSignEncPrikey);
	}
	
	public boolean CMP_UpdateCertificate_SendConf(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}

		return UST_CMP_UpdateCertificate_SendConf(m_context, cmpHandle);
	}
	
	/**
	 * oldSignCert and newSignPubkey are required; no password is taken.
	 */
	public long CMP_Update_GenmGenp(String caIp, int caPort, boolean ksmReq, byte[] oldSignCert, byte[] newSignPubkey) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(newSignPubkey, "newSignPubkey is null. - 갱신할 서명용 공개키 값이 null 입니다.");

		// Same ksmReq encoding as the update request: 1024 when true, 0 when false.
		return UST_CMP_Update_GenmGenp(m_context, caIp, caPort, (ksmReq) ? (0x01 << 10) : 0, oldSignCert, newSignPubkey);
	}
	
	public long CMP_Update_GenmGenpNPOPOSigningKeyInput(String caIp, int caPort, boolean ksmReq, byte[] oldSignCert, byte[] newSignPubkey) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(caIp, "CAIP is null. - CA IP 값이 null 입니다.");
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(newSignPubkey, "newSignPubkey is null. - 갱신할 서명용 공개키 값이 null 입니다.");

		// Same ksmReq encoding: 1024 when true, 0 when false.
		return UST_CMP_Update_GenmGenpNPOPOSigningKeyInput(m_context, caIp, caPort, (ksmReq) ? (0x01 << 10) : 0, oldSignCert, newSignPubkey);
	}
	
	/**
	 * protectionSigned must be non-null in addition to a non-zero handle.
	 */
	public boolean CMP_Update_Kup(long cmpHandle, byte[] protectionSigned) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}
		Objects.requireNonNull(protectionSigned, "protectionSigned is null. - 서명값이 null 입니다.");

		return UST_CMP_Update_Kup(m_context, cmpHandle, protectionSigned);
	}
	
	/**
	 * All three byte arrays must be non-null; the handle must be non-zero.
	 */
	public byte[] CMP_Update_Kur(long cmpHandle, byte[] oldSignCert, byte[] newSignPubkey, byte[] popSigned) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(newSignPubkey, "newSignPubkey is null. - 갱신할 서명용 공개키 값이 null 입니다.");
		Objects.requireNonNull(popSigned, "popSigned is null. - 서명값이 null 입니다.");

		return UST_CMP_Update_Kur(m_context, cmpHandle, oldSignCert, newSignPubkey, popSigned);
	}
	
	public byte[] CMP_Update_MakeTbsKurProtection(long cmpHandle, byte[] oldSignCert, byte[] newSignPubkey, byte[] popSigned) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(newSignPubkey, "newSignPubkey is null. - 갱신할 서명용 공개키 값이 null 입니다.");
		Objects.requireNonNull(popSigned, "popSigned is null. - 서명값이 null 입니다.");

		return UST_CMP_Update_MakeTbsKurProtection(m_context, cmpHandle, oldSignCert, newSignPubkey, popSigned);
	}
	
	/**
	 * Same checks as CMP_Update_MakeTbsKurProtection, plus a required vidRandom.
	 */
	public byte[] CMP_Update_MakeTbsKurProtectionWithVIDR(long cmpHandle, byte[] oldSignCert, byte[] newSignPubkey, byte[] popSigned, byte[] vidRandom) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}
		Objects.requireNonNull(oldSignCert, "oldSignCert is null. - 갱신 대상 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(newSignPubkey, "newSignPubkey is null. - 갱신할 서명용 공개키 값이 null 입니다.");
		Objects.requireNonNull(popSigned, "popSigned is null. - 서명값이 null 입니다.");
		Objects.requireNonNull(vidRandom, "VID Random is null. - VID Random 값이 null 입니다.");

		return UST_CMP_Update_MakeTbsKurProtectionWithVIDR(m_context, cmpHandle, oldSignCert, newSignPubkey, popSigned, vidRandom);
	}
	
	public boolean CMP_Update_Result(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		

		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}

		return UST_CMP_Update_Result(m_context, cmpHandle);
	}

	/**
	 * The certificate is checked before the password, so a call missing both reports the
	 * certificate.
	 */
	public byte[] CMS_AddSigner(byte[] signedData, byte[] password, byte[] signCert, byte[] signPrikey) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		

		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
		Objects.requireNonNull(password, "password is null. - 서명용 개인키 암호 값이 null 입니다.");
		Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키 값이 null 입니다.");

		// signedData is not null-checked and goes to the native call as given.
		byte[] result = UST_CMS_AddSigner(m_context, signedData, password, signCert, signPrikey);
		// An empty array counts as failure just like null, so callers never receive a zero-length
		// result; the exception carries the last native error code and message.
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	/**
	 * Both password and encryptedData are required before decryption.
	 */
	public byte[] CMS_DecEncryptedData(byte[] password, byte[] encryptedData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		

		Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
		Objects.requireNonNull(encryptedData, "encryptedData is null. - encryptedData 가  null 입니다.");
		
		byte[] result = UST_CMS_DecEncryptedData(m_context, password, encryptedData);
		// Null or empty output is reported as a CMSException built from the last native error.
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	/**
	 * The password, recipient certificate, private key and enveloped data are all required.
	 */
	public byte[] CMS_DecEnvelopedData(byte[] password, byte[] kmCert, byte[] kmPrikey, byte[] envelopedData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		Objects.requireNonNull(password, "password is null. - 암호용 인증서 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(kmCert, "kmCert is null. - 수신자 측 암호용 인증서 값이 null 입니다.");
		Objects.requireNonNull(kmPrikey, "kmPrikey is null. - 수신자 측 암호용 인증서 개인키 값이 null 입니다.");
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedData(m_context, password, kmCert, kmPrikey, envelopedData);
		// Null or empty output is reported as a CMSException built from the last native error.
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	/**
	 * Declares only USToolkitException; InitializeException and CMSException are still thrown from
	 * here.
	 */
	public byte[] CMS_DecEnvelopedDataWithEncryptKey(byte[] envelopedData, long encryptKeyHandle) throws USToolkitException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		// A zero key handle is reported as USToolkitException rather than NullPointerException,
		// unlike the zero CMP handle checks elsewhere.
		if (encryptKeyHandle == 0L) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedDataWithEncryptKey(m_context, envelopedData, encryptKeyHandle);
		// Null or empty output is reported as a CMSException built from the last native error.
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	/**
	 * Uses raw symmetric key bytes instead of a key handle; both arrays must be non-null.
	 */
	public byte[] CMS_DecEnvelopedDataWithEncryptKey2(byte[] envelopedData, byte[] symmKeyData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		Objects.requireNonNull(symmKeyData, "symmKeyData is null. - 대칭키 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedDataWithEncryptKey2(m_context, envelopedData, symmKeyData);
		// Null or empty output is reported as a CMSException built from the last native error.
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
}
