package com.fendetra;

import com.fendetra.asn1.ASN1EncodableVector;
import com.fendetra.asn1.DERBitString;
import com.fendetra.asn1.DERInteger;
import com.fendetra.asn1.DEROctetString;
import com.fendetra.asn1.DERSequence;
import com.fendetra.asn1.DERTaggedObject;
import com.fendetra.asn1.DERUTF8String;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.NoSuchAlgorithmException;
import com.fendetra.exception.PKCSException;
import com.fendetra.exception.USToolkitException;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.security.auth.x500.X500Principal;

import sun.security.util.DerInputStream;
import sun.security.util.DerValue;

public class justoolkit {
	
	/* Toolkit 초기화를 위한 변수 */
	protected long m_context = 0;
	private byte[] m_byteSignCert = null;
	private byte[] m_byteSignEncPrikey = null;
	private byte[] m_byteKMCert = null;
	private byte[] m_byteKMEncPrikey = null;
	
	private int m_nTSAFlag = 0;
	
	public String GetTSAName(byte[] TSAInfo) {
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerInputStream derInStream_sub = null;
		DerValue[] derValues_TSAInfo = null;
		DerValue derVal = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
        //check length
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(10);

		//read by sequence order
		for (int i = 5; i < derValues_TSAInfo.length; i++) {
			// The cast is needed because getTag() returns a byte and 0xa0 does not fit in a signed
			// byte without it. 0xa0 is the context-specific constructed tag [0].
			if (derValues_TSAInfo[i].getTag() == (byte) 0xa0) {
				// The [0] wrapper's content is parsed again, so derVal is the value nested inside
				// the tag, not the tag itself.
				derInStream_sub = new DerInputStream(derValues_TSAInfo[i].getDataBytes());
				derVal = derInStream_sub.getDerValue();
				
				// The content bytes of the nested value are passed to X500Principal, and the
				// resulting name string is reformatted by changeDN.
				return changeDN(new X500Principal(derVal.getDataBytes()).getName());
			}
		}
		// An empty string means no [0] element was found at index 5 or later; null is never
		// returned.
		return "";
	}
	
	public String GetTSANonce(byte[] TSAInfo) {
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerValue[] derValues_TSAInfo = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(10);
		
		for (int i = 5; i < derValues_TSAInfo.length; i++) {
			// 0x02 is the DER INTEGER tag, and the first INTEGER at index 5 or later is taken. The
			// value comes out as lowercase hex without leading zeros, so 255 becomes "ff".
			if (derValues_TSAInfo[i].getTag() == 0x02) {
				return derValues_TSAInfo[i].getBigInteger().toString(16);
			}
		}
		return "";
	}
	
	public String GetTSASerialNumber(byte[] TSAInfo) {
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerValue[] derValues_TSAInfo = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(7);
		
		// Element 3 must be an INTEGER, or getBigInteger throws. Its hex text is turned back into
		// bytes, and those bytes are then read as a String using the platform default charset.
		String SerialNumber = derValues_TSAInfo[3].getBigInteger().toString(16);
		String SerialNumberResult = new String(UTIL_HexStringToBin(SerialNumber));
		return SerialNumberResult;
	}
	
	public byte[] GetTSAHashValue(byte[] TSAInfo) 
	{
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerInputStream derInStream_sub = null;
		DerValue[] derValues_TSAInfo = null;
		DerValue[] derValues_sub = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(7);
		
		// Element 2 is re-encoded whole and parsed as a sequence of two. Its second member must be
		// an OCTET STRING, which is returned as-is.
		derInStream_sub = new DerInputStream(derValues_TSAInfo[2].toByteArray());
		derValues_sub = derInStream_sub.getSequence(2);
		
		return derValues_sub[1].getOctetString();
	}
	
	public String GetTSAPolicyOid(byte[] TSAInfo) 
	{
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerValue[] derValues_TSAInfo = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(7);
		
		return derValues_TSAInfo[1].getOID().toString();
	}
	
	public boolean PKCS12_GetCertWithPFX(byte[] pfxPassword, byte[] certPassword, byte[] pfx) throws InitializeException {
		// A context of 0 means the toolkit is not initialized, and every context-bound call
		// rejects it before doing anything else.
		if (m_context == 0) throw new InitializeException();
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (certPassword == null) throw new NullPointerException("certPassword is null." + " - " + "인증서 개인키 패스워드 값이 null 입니다.");
		if (pfx == null) throw new NullPointerException("pfx is null." + " - " + "pfx 값이 null 입니다.");
		
		// The cached certificate and key fields are cleared before the native call, so values from
		// an earlier PFX never survive a new load, even if the load fails.
		m_byteSignCert = null;
		m_byteSignEncPrikey = null;
		m_byteKMCert = null;
		m_byteKMEncPrikey = null;
		
		return UST_PKCS12_GetCertWithPFX(m_context, pfxPassword, certPassword, pfx);
	}
	
	public boolean PKCS12_GetCertWithPFX_ENCPKCS8(byte[] pfxPassword, byte[] pfx) throws InitializeException {
		if (m_context == 0) throw new InitializeException();
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (pfx == null) throw new NullPointerException("pfx is null." + " - " + "pfx 값이 null 입니다.");
		
		m_byteSignCert = null;
		m_byteSignEncPrikey = null;
		m_byteKMCert = null;
		m_byteKMEncPrikey = null;
		
		return UST_PKCS12_GetCertWithPFX_ENCPKCS8(m_context, pfxPassword, pfx);
	}
	
	public byte[] PKCS12_MakePFX(int algorithm, int mode, byte[] pfxPassword, byte[] certPassword, byte[] signCert, byte[] signEncPrikey, byte[] kmCert, byte[] kmEncPrikey) 
			throws InitializeException, MalformedDataException, NoSuchAlgorithmException, PKCSException {
		if (m_context == 0) throw new InitializeException();
		// Only these four algorithm codes are accepted. Any other value is reported with its
		// number as the message.
		if (!(algorithm == 430 || algorithm == 440
				|| algorithm == 460 || algorithm == 461)) {
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}
		// The mode must be one of these two values.
		if (!(mode == 51 || mode == 52)) {
			throw new MalformedDataException("unknown pfxmode - " +mode);
		}
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (certPassword == null) throw new NullPointerException("certPassword is null." + " - " + "인증서 개인키 패스워드 값이 null 입니다.");
		if (signCert == null) throw new NullPointerException("signCert is null." + " - " + "서명용 인증서 값이 null 입니다.");
		if (signEncPrikey == null) throw new NullPointerException("signEncPrikey is null." + " - " + "서명용 암호화된 개인키 값이 null 입니다.");
		
		byte[] result = this.UST_PKCS12_MakePFX(m_context, algorithm, mode, pfxPassword, certPassword, signCert, signEncPrikey, kmCert, kmEncPrikey);
		// The native call signals failure with null or an empty array. Its error code and text are
		// then read back from the last-error state.
		if (result == null || result.length == 0) {
			throw new PKCSException(API_GetLastErrorCode(), API_GetLastError());
		}
		return result;
	}
	
	public byte[] PKCS12_MakePFX_ENCPKCS8(int algorithm, byte[] pfxPassword, byte[] signCert, byte[] signEncPrikey, byte[] kmCert, byte[] kmEncPrikey) 
			throws InitializeException, NoSuchAlgorithmException, PKCSException {
		if (m_context == 0) throw new InitializeException();
		if (!(algorithm == 430 || algorithm == 440
				|| algorithm == 460 || algorithm == 461)) {
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (signCert == null) throw new NullPointerException("signCert is null." + " - " + "서명용 인증서 값이 null 입니다.");
		if (signEncPrikey == null) throw new NullPointerException("signEncPrikey is null." + " - " + "서명용 암호화된 개인키 값이 null 입니다.");
		
		byte[] result = this.UST_PKCS12_MakePFX_ENCPKCS8(m_context, algorithm, pfxPassword, signCert, signEncPrikey, kmCert, kmEncPrikey);
		if (result == null || result.length == 0) {
			throw new PKCSException(API_GetLastErrorCode(), API_GetLastError());
		}
		return result;
	}
	
	public byte[] PKCS12_MakePFX_WINS(int algorithm, int mode, byte[] pfxPassword, byte[] winsData) 
			throws InitializeException, NoSuchAlgorithmException, PKCSException {
		if (m_context == 0) throw new InitializeException();
		if (!(algorithm == 430 || algorithm == 440
				|| algorithm == 460 || algorithm == 461)) {
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		
		// Here mode and winsData are passed through without checks.
		byte[] result = this.UST_PKCS12_MakePFX_WINS(m_context, algorithm, mode, pfxPassword, winsData);
		if (result == null || result.length == 0) {
			throw new PKCSException(API_GetLastErrorCode(), API_GetLastError());
		}
		return result;
	}
	
	public byte[] PKCS5_PBKDF(int mode, byte[] password, byte[] salt, int iteratorCount, int kdfLen) 
    		throws InitializeException, MalformedDataException, PKCSException {
    	if (m_context == 0) throw new InitializeException();
    	if (password == null) throw new NullPointerException("password is null. - " + "개인키 패스워드 값이 null 입니다.");
    	if (salt == null) throw new NullPointerException("salt is null. - " + "salt 값이 null 입니다.");
    	// Only zero is rejected here, so negative counts and lengths reach the native call.
    	if (iteratorCount == 0) throw new MalformedDataException("iteratorCount 값은 0 보다 큰 수 이어야 합니다.");
    	if (kdfLen == 0) throw new MalformedDataException("kdfLen 값은 0 보다 큰 수 이어야 합니다.");
    	
    	byte[] result = this.UST_PKCS5_PBKDF(m_context, mode, password, salt, iteratorCount, kdfLen);
    	if (result == null || result.length == 0) {
    		throw new PKCSException(API_GetLastErrorCode(), API_GetLastError());
    	}
    	return result;
    }
	
	public byte[] TSA_GetTimeStampTokenInfo(byte[] TSAToken) throws USToolkitException 
	{
		if (m_context == 0) throw new InitializeException();
		if (TSAToken == null) throw new NullPointerException("TSAToken is null. - " + "TimeStampToken이 null 입니다.");
		
		// The flag is set to 1 before CMS_VerifySignedData runs and is never reset in this method.
		m_nTSAFlag = 1;
		
		byte[] TSAResult = null;
		
		try {
			TSAResult = CMS_VerifySignedData(TSAToken);
		} catch (NullPointerException e) {
			throw new NullPointerException("TSAToken is null. - " + "TimeStampToken이 null 입니다.");
		}
		 catch (Exception e) {
			throw new USToolkitException("TSAToken is wrong. - " + "잘못된 TimeStampToken 입니다.");
		}
		
		return TSAResult;
	}
	
	public byte[] TSA_RequestTimeStamp(int algorithm, String caIP, int port, byte[] signCert, byte[] plaindata)
			throws InitializeException, NoSuchAlgorithmException {
		if (m_context == 0) throw new InitializeException();
		if (caIP == null) throw new NullPointerException("CAIP is null. - " + "CA IP 값이 null 입니다.");
		// A port of 0 is reported as a NullPointerException, which keeps the same exception type
		// as the other argument checks.
		if (port == 0) throw new NullPointerException("CAPort is null. - " + "CA Port 값이 유효한 값이 아닙니다.");
		if (signCert == null) throw new NullPointerException("signCert is null. - " + "서명용 인증서 값이 null 입니다.");
		if (plaindata == null) throw new NullPointerException("plaindata is null. - " + "요청 원문이 null 입니다.");

		// Only these six algorithm codes are accepted for a timestamp request.
		if (!(algorithm == 220 || algorithm == 221
				|| algorithm == 222 || algorithm == 223
				|| algorithm == 210 || algorithm == 230)) {
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}

		return UST_TSA_RequestTimeStamp(m_context, algorithm, caIP, port, signCert, plaindata);
	}

	public byte[] TSA_RequestTimeStampWithHash(String caIP, int port, byte[] signCert, byte[] hashValue)
			throws InitializeException {
		if (m_context == 0)
			throw new InitializeException();
		if (caIP == null)
			throw new NullPointerException("CAIP is null. - " + "CA IP 값이 null 입니다.");
		if (port == 0)
			throw new NullPointerException("CAPort is null. - " + "CA Port 값이 유효한 값이 아닙니다.");
		if (signCert == null)
			throw new NullPointerException("signCert is null. - " + "서명용 인증서 값이 null 입니다.");
		if (hashValue == null)
			throw new NullPointerException("HashValue is null. - " + "요청한 해시값이 null 입니다.");

		return UST_TSA_RequestTimeStampWithHash(m_context, caIP, port, signCert, hashValue);
	}

	public byte[] TSA_RequestTimeStamp_Sign(int algorithm, String caIP, int port, byte[] signCert, byte[] plaindata,
			byte[] signEncPrikey, byte[] kmCert) throws USToolkitException {
		// This method always throws and never contacts a server.
		throw new USToolkitException("UST_TSA_RequestTimeStamp_Sign is not support.");
	}

	public boolean TSA_VerifyTimeStampToken(byte[] plaindata, byte[] TSAToken) throws InitializeException {
		if (m_context == 0)
			throw new InitializeException();
		if (plaindata == null)
			throw new NullPointerException("plaindata is null. - " + "요청 원문이 null 입니다.");
		if (TSAToken == null)
			throw new NullPointerException("TSAToken is null. - " + "TimeStampToken이 null 입니다.");

		return UST_TSA_VerifyTimeStampToken(m_context, plaindata, TSAToken);
	}

	public boolean TSA_VerifyTimeStampTokenWithHash(byte[] hashvalue, byte[] TSAToken) throws InitializeException {
		if (m_context == 0)
			throw new InitializeException();
		if (hashvalue == null)
			throw new NullPointerException("HashValue is null. - " + "요청한 해시값이 null 입니다.");
		if (TSAToken == null)
			throw new NullPointerException("TSAToken is null. - " + "TimeStampToken이 null 입니다.");

		return UST_TSA_VerifyTimeStampTokenWithHash(m_context, hashvalue, TSAToken);
	}

	// Builds the DER-encoded UCPID request info; divInfo holds a dotted version "a.b.c.d"
	public byte[] UCPID_GenRequestInfo(int version, byte[] applNonce, String ctgCode, boolean cot_signYn,
			boolean cot_restrictYn, boolean cot_constrainYn, boolean cot_provideEvidenceYn, boolean TC_TransferYn, String orgName,
			String orgNumber, String divInfo, String cot_documentName) throws InitializeException {

		if (m_context == 0)
			throw new InitializeException();
		if (applNonce == null)
			throw new NullPointerException("Nonce is null.");
		// Checking trim().length() also rejects strings that are only whitespace. A null argument
		// throws a NullPointerException from trim() itself, not with this message.
		if (ctgCode.trim().length() == 0 || ctgCode.trim().equals("")) {
			throw new NullPointerException("InputData is null.");
		}
		if (orgName.trim().length() == 0 || orgName.trim().equals("")) {
			throw new NullPointerException("ProductName is null.");
		}
		if (orgNumber.trim().length() == 0 || orgNumber.trim().equals("")) {
			throw new NullPointerException("VendorName is null.");
		}
		if (divInfo.trim().length() == 0 || divInfo.trim().equals("")) {
			throw new NullPointerException("ProductInfo is null.");
		}
		if (cot_documentName.trim().length() == 0 || cot_documentName.trim().equals("")) {
			throw new NullPointerException("URLInfo is null.");
		}

		ASN1EncodableVector venc = new ASN1EncodableVector();
		venc.add(new DERInteger(version));
		venc.add(new DEROctetString(applNonce));

		// The five flags are packed into one byte from the most significant bit down. With only
		// sign and transfer set, the byte is 0x80 | 0x08 = 0x88.
		byte[] bitsData = new byte[1];
		if (cot_signYn)
			bitsData[0] |= 0x80;
		if (cot_restrictYn)
			bitsData[0] |= 0x40;
		if (cot_constrainYn)
			bitsData[0] |= 0x20;
		if (cot_provideEvidenceYn)
			bitsData[0] |= 0x10;
		if (TC_TransferYn)
			bitsData[0] |= 0x08; 

		ASN1EncodableVector COTBitSeq = new ASN1EncodableVector();
		COTBitSeq.add(new DERUTF8String(ctgCode));
		// An unused-bit count of 3 means only the top five bits of the byte belong to the BIT
		// STRING, which matches the five flags set above.
		COTBitSeq.add(new DERBitString(bitsData, 3));
		venc.add(new DERSequence(COTBitSeq));

		ASN1EncodableVector policyDocInfocSeq = new ASN1EncodableVector();
		policyDocInfocSeq.add(new DERUTF8String(orgName));
		policyDocInfocSeq.add(new DERUTF8String(orgNumber));

		String[] productInfos = divInfo.split("\\.");
		ASN1EncodableVector productVerSeq = new ASN1EncodableVector();
		productVerSeq.add(new DERInteger(Integer.parseInt(productInfos[0], 10)));
		productVerSeq.add(new DERInteger(Integer.parseInt(productInfos[1], 10)));
		
		// The third and fourth numbers are wrapped in explicit context tags [0] and [1], unlike
		// the first two, which are plain INTEGERs.
		productVerSeq.add(new DERTaggedObject(true, 0, new DERInteger(Integer.parseInt(productInfos[2], 10))));
		productVerSeq.add(new DERTaggedObject(true, 1, new DERInteger(Integer.parseInt(productInfos[3], 10))));
		

		policyDocInfocSeq.add(new DERSequence(productVerSeq));
		venc.add(new DERSequence(policyDocInfocSeq));

		venc.add(new DERUTF8String(cot_documentName));

		// The field order is version, nonce, the category sequence, the policy document info, and
		// the document name. Changing this order changes the encoding.
		return new DERSequence(venc).getDEREncoded();
	}
	
	/* Utility */
	public byte[] UTIL_Base64Decode(String B64String) {
		if (B64String == null) throw new NullPointerException("B64String is null.");
    	
    	return UST_UTIL_Base64Decode(B64String);
	}
	
	public String UTIL_Base64Encode(byte[] inputdata) {
		if (inputdata == null) throw new NullPointerException("inputdata is null.");
		
		return UST_UTIL_Base64Encode(inputdata);
	}
	
	public String UTIL_BinToHexString(byte[] inputdata) {
		if (inputdata == null) throw new NullPointerException("inputdata is null.");
		
		return UST_UTIL_BinToHexString(inputdata);
	}
	
	public byte[] UTIL_GetDataFromLDAP(String LDAPIPAddr, int LDAPPORT, int searchType, String searchStr) throws MalformedDataException {
		if (LDAPIPAddr == null) throw new NullPointerException("LDAPIPAddr is null.");
		if (LDAPPORT == 0) throw new MalformedDataException("LDAPPort is invalid.");
		// The search type must be one of the five codes 91 to 95.
		if (!(searchType == 91 || searchType == 92
				|| searchType == 93 || searchType == 94
				|| searchType == 95)) {
			throw new MalformedDataException("unknown searchType - " +searchType);
		}
		if (searchStr == null) throw new NullPointerException("searchStr is null.");
		
		return UST_UTIL_GetDataFromLDAP(LDAPIPAddr, LDAPPORT, searchType, searchStr);
	}
	
	public byte[] UTIL_HPPTDownloadFile(String szURL) {
		if (szURL == null) throw new NullPointerException("szURL is null.");
		
		return UST_UTIL_HPPTDownloadFile(szURL);
	}
	
	public byte[] UTIL_HexStringToBin(String binString) {
		if (binString == null) throw new NullPointerException("binString is null.");
		
		return UST_UTIL_HexStringToBin(binString);
	}
	
	public byte[] UTIL_ReadFile(String filename) throws InitializeException {
		if (m_context == 0) throw new InitializeException();
		if (filename == null) throw new NullPointerException("filename is not null.");
		
		return UST_UTIL_ReadFile(filename);
	}
	
	public boolean UTIL_RemoveFile(String filename) throws InitializeException {
		if (m_context == 0) throw new InitializeException();
		if (filename == null) throw new NullPointerException("filename is null.");
		
		return UST_UTIL_RemoveFile(filename);
	}
	
	public boolean UTIL_WriteFile(String filename, byte[] writeData) throws InitializeException {
    	if (m_context == 0) throw new InitializeException();
    	if (filename == null) throw new NullPointerException("filename is null.");
    	if (writeData == null) throw new NullPointerException("writeData is null.");
    	
    	FileOutputStream fo = null;
    	boolean bResult = false;
    	
    	try {
    		// An existing file is overwritten, not appended to.
    		fo = new FileOutputStream(filename);
    		fo.write(writeData,  0, writeData.length);
    		
    		// The result becomes true only after the whole array has been written. Any exception
    		// is printed and leaves the result false.
    		bResult = true;
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	finally {
    		try {
    			fo.flush();
    			fo.close();
    		}
    		catch (Exception ee) {
    			new IOException("FileOutputStream close Fail!");
    		}
    	}
    	
    	return bResult;
    }
}
