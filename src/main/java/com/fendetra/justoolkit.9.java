package com.fendetra;
import com.fendetra.exception.CMSException;
import com.fendetra.exception.CryptoException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.NoSuchAlgorithmException;
import com.fendetra.exception.USToolkitException;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

// Public wrappers for CMS signing and verification and for encryption, decryption, key agreement
// and hashing, which check their arguments and call the native toolkit methods.
public class justoolkit {
	/**
	 * Zero means no native context; every public method throws InitializeException while it is
	 * still zero.
	 */
	protected long m_context = 0;

		/**
		 * Builds CMS SignedData from a precomputed digest. Algorithm and type checks run before
		 * the null checks, so an unsupported id is reported even when arguments are null.
		 */
		public byte[] CMS_SignedDataWithHash(int signAlgId, int type, int hashAlgId, byte[] signCert,
				byte[] signPrivateKey, byte[] signPrivateKeyPassword, byte[] hashData)
				throws CMSException, InitializeException, MalformedDataException, NoSuchAlgorithmException {
			byte[] signedData;
			byte[] signValue;

			if (m_context == 0)
				throw new InitializeException();

			// The same sixteen signature algorithm ids are accepted by every signing method in
			// this class; add a new id to each switch together.
			switch (signAlgId) {
			case 1111:
			case 1100:
			case 1112:
			case 1113:
			case 1114:
			case 1115:
			case 1121:
			case 1122:
			case 1123:
			case 1124:
			case 1125:
			case 707:
			case 702:
			case 704:
			case 732:
			case 734:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(signAlgId));

			}

			// Only type 71 is accepted here, unlike the other SignedData builders, which take 70,
			// 71 and 72.
			if (type != 71)
				throw new MalformedDataException("unknown signedDatatype - " + type);

			// The same six hash ids are accepted wherever a digest algorithm is taken; keep these
			// lists in step.
			switch (hashAlgId) {
			case 220:
			case 221:
			case 222:
			case 223:
			case 210:
			case 230:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(hashAlgId));
			}
			Objects.requireNonNull(signPrivateKeyPassword,"password is null - 서명용 인증서 비밀번호 값이 null 입니다.");
			Objects.requireNonNull(signCert,"signCert is null - 서명용 인증서 값이 null 입니다.");
			Objects.requireNonNull(signPrivateKey,"signPrikey is null - 서명용 개인키 값이 null 입니다.");
			Objects.requireNonNull(hashData, "hash data to sign is null - 서명 대상 해쉬 값이 null 입니다.");
			
			// The signature value is computed over the caller's digest first and then wrapped into
			// SignedData, so a wrong password, key or digest surfaces here before any CMS
			// structure is built.
			signValue = UST_CRYPT_GenSignatureValueWithDigest(m_context, signPrivateKeyPassword,signCert,signPrivateKey,hashAlgId,hashData);
			// The native toolkit signals failure by returning null or an empty array rather than
			// throwing, so the last error code and message are read straight after the call,
			// before any other toolkit call can replace them.
			signedData = UST_CMS_SignedDataWithSign(m_context, signAlgId, type, signCert, signValue, hashData);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

		/**
		 * Builds CMS SignedData for content types 70, 71 or 72 from input that is already
		 * prepared.
		 */
		public byte[] CMS_SignedDataWithSign(int signAlgId, int type, byte[] signCert, byte[] signPrivateKey, byte[] inputData)
				throws USToolkitException {
			byte[] signedData;

			if (m_context == 0)
				throw new InitializeException();

			switch (signAlgId) {
			case 1111:
			case 1100:
			case 1112:
			case 1113:
			case 1114:
			case 1115:
			case 1121:
			case 1122:
			case 1123:
			case 1124:
			case 1125:
			case 707:
			case 702:
			case 704:
			case 732:
			case 734:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(signAlgId));

			}

			switch (type) {
			case 70:
			case 71:
			case 72:
				break;

			default:
				throw new MalformedDataException("unknown signedDatatype - " + type);

			}

			// Despite the parameter name, the message describes this argument as data already
			// signed outside the toolkit, and it is passed in the native call's signature
			// position.
			Objects.requireNonNull(signPrivateKey, "pubkeysign is null. - 외부에서 서명된 데이터가 null 입니다.");
			Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
			Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

			signedData = UST_CMS_SignedDataWithSign(m_context, signAlgId, type, signCert,signPrivateKey, inputData);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

		/**
		 * Like CMS_SignedDataWithSign, but can also attach authenticated attributes.
		 */
		public byte[] CMS_SignedDataWithSignNAuthAttributes(int signAlgId, int type, boolean withAuthAttributes,
				byte[] signCert, byte[] signPrivateKey, byte[] inputData, byte[] authAttribute)
				throws CMSException, InitializeException, MalformedDataException, NoSuchAlgorithmException {
			byte[] signedData;

			if (m_context == 0)
				throw new InitializeException();

			switch (signAlgId) {
			case 1111:
			case 1100:
			case 1112:
			case 1113:
			case 1114:
			case 1115:
			case 1121:
			case 1122:
			case 1123:
			case 1124:
			case 1125:
			case 707:
			case 702:
			case 704:
			case 732:
			case 734:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(signAlgId));

			}

			switch (type) {
			case 70:
			case 71:
			case 72:
				break;

			default:
				throw new MalformedDataException("unknown signedDatatype - " + type);

			}

			Objects.requireNonNull(signPrivateKey, "pubkeysign is null. - 외부에서 서명된 데이터가 null 입니다.");
			Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");

			// The original content is required only when type is 70; for the other types inputData
			// may be null and is passed through unchanged.
			if (type == 70)
				Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

			// authAttribute is checked only when withAuthAttributes is true; otherwise a null
			// value is passed through to the native call.
			if (withAuthAttributes)
				Objects.requireNonNull(authAttribute, "authAttribute is null. - authAttribute 값이 null 입니다.");

			signedData = UST_CMS_SignedDataWithSignNAuthAttributes(m_context, signAlgId, type, withAuthAttributes,
					signCert, signPrivateKey, inputData, authAttribute);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

		/**
		 * Returns the content from verified SignedData; an empty result counts as a failure.
		 */
		public byte[] CMS_VerifySignedData(byte[] signedData)
				throws CMSException, InitializeException, UnsupportedEncodingException {
			byte[] content;
			if (m_context == 0)
				throw new InitializeException();
			Objects.requireNonNull(signedData,
					"signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");
			// Verification is serialized on the class lock.
			synchronized (justoolkit.class) {
				content = UST_CMS_VerifySignedData(m_context, signedData);
			}
			// Failure is reported with the debug error text, not the plain last error used by the
			// other wrappers. The error is read outside the synchronized block, so another
			// thread's verification may overwrite it first.
			if (content == null || content.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastDebugError());
			return content;
		}

		public boolean CMS_VerifySignedDataWithContent(byte[] inputData, byte[] signedData) throws InitializeException {

			if (m_context == 0)
				throw new InitializeException();
			Objects.requireNonNull(inputData, "inputdata is null. - 검증을 위한 원문 값이 null 입니다.");
			Objects.requireNonNull(signedData, "signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");
			
			// The boolean comes straight from the native call, and no error details are read when
			// it returns false.
			return UST_CMS_VerifySignedDataWithContent(m_context, inputData, signedData);
		}

		public boolean CMS_VerifySignedDataWithHash(int hashAlgId, byte[] hashData, byte[] signedData)
				throws InitializeException, NoSuchAlgorithmException {

			if (m_context == 0)
				throw new InitializeException();
			switch (hashAlgId) {
			case 220:
			case 221:
			case 222:
			case 223:
			case 210:
			case 230:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(hashAlgId));
			}
			Objects.requireNonNull(hashData, "inputdata is null. - 검증을 위한 원문 값이 null 입니다.");
			Objects.requireNonNull(signedData,"signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");
			
			// A false result means verification failed, and it is returned without raising a
			// CMSException.
			return UST_CMS_VerifySignedDataWithHash(m_context, hashAlgId, hashData, signedData);
		}

		/**
		 * The handle must be non-zero; its validity beyond that is left to the native layer.
		 */
		public byte[] CRYPT_AsymmDecrypt(long hkey, int alg,byte [] encData) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

			// Decryption by handle accepts 31, 32 and 33, while decryption with a certificate
			// accepts only 31 and 33.
			switch(alg)
			{
			case 31:
			case 33:
			case 32:
				break;

			default:
				throw new NoSuchAlgorithmException(String.valueOf(alg));

			}
			Objects.requireNonNull(encData,"encrypted data to decrypt is null - 암호화 대상 원문 값이 null 입니다.");
			
			output =UST_CRYPT_AsymmDecrypt(m_context,hkey,alg,encData);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		/**
		 * Unlocks the key-management private key with the password and decrypts using it.
		 */
		public byte[] CRYPT_AsymmDecryptWithCert(int cipherAlg, byte[] ciphertextPwd, byte[] kmCert, byte[] kmPriKey,byte[] encData) throws CryptoException, InitializeException, NoSuchAlgorithmException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			switch(cipherAlg)
			{
			case 31:
			case 33:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(cipherAlg));
			}
			
			Objects.requireNonNull(ciphertextPwd,"password is null - 암호화용 인증서 비밀번호 값이 null 입니다.");
			Objects.requireNonNull(kmCert,"kmCert is null - 암호화용 인증서 값이 null 입니다.");
			Objects.requireNonNull(kmPriKey,"kmPrikey is null - 암호화용 개인키 값이 null 입니다.");
			Objects.requireNonNull(encData,"encrypted data to decrypt is null - 암호화 대상 원문 값이 null 입니다.");
			
			output =UST_CRYPT_AsymmDecryptWithCert(m_context,cipherAlg,ciphertextPwd,kmCert,kmPriKey,encData); 
			
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		public byte[] CRYPT_AsymmEncrypt(long hkey, int alg,byte []encData) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			switch(alg)
			{
			case 32:
			case 33:
			case 31:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(alg));

			}
			Objects.requireNonNull(encData,"plain data to encrypt is null - 암호화 대상 원문 값이 null 입니다.");
			
			output = UST_CRYPT_AsymmEncrypt(m_context,hkey, alg, encData);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		public byte[] CRYPT_AsymmEncryptWithCert(int encAlg, byte[] kmCert,byte[] encData) throws CryptoException, InitializeException, NoSuchAlgorithmException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			// Encryption with a certificate accepts 32 and 33, a different set from decryption
			// with a certificate (31 and 33).
			switch(encAlg)
			{
			case 32:
			case 33:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(encAlg));

			}
			Objects.requireNonNull(encData,"plain data to encrypt is null - 암호화 대상 원문 값이 null 입니다.");
			Objects.requireNonNull(kmCert,"kmCert is null - 암호화용 인증서 값이 null 입니다.");
			
			output= UST_CRYPT_AsymmEncryptWithCert(m_context,encAlg,kmCert,encData);
			if (output == null || output.length == 0)
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		public byte[] CRYPT_Decrypt(long hkey,byte [] encData) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			
			Objects.requireNonNull(encData,"encrypted data to decrypt is null -  암호문 값이 null 입니다.");
			
			output = UST_CRYPT_Decrypt(m_context,hkey,encData);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}
		
		/**
		 * The native boolean is returned as it is, with no error lookup on false.
		 */
		public boolean CRYPT_DestroyKey(long hkey) throws USToolkitException {
			boolean res;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			
			res=UST_CRYPT_DestroyKey(m_context, hkey);
			
			return res;
		}

		
		/**
		 * Only ids 543, 544 and 546 are accepted. A null or empty agreed secret is raised as a
		 * CryptoException.
		 */
		public byte[] CRYPT_ECDHKeyAgreement(long hkey, int alg) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			
			switch(alg)
			{
			case 543:
			case 544:
			case 546:
				break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(alg));
			}
			
			output= UST_CRYPT_ECDHKeyAgreement(m_context,hkey,alg);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		public byte[] CRYPT_Encrypt(long hkey,byte [] encData) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			
			Objects.requireNonNull(encData, "plain data to encrypt is null - 암호회 대상 원문 값이 null 입니다.");
			
			output = UST_CRYPT_Encrypt(m_context,hkey,encData);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}

		
		/**
		 * Signs raw data and returns only the signature value, with no CMS wrapping.
		 */
		public byte[] CRYPT_GenSignatureValue(int alg_sign, byte[] password,
				byte[] signCert, byte[] signKey, byte[] plain)
				throws CryptoException, InitializeException,
				NoSuchAlgorithmException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			switch(alg_sign)
			{
			case 1100:
			case 1111:
			case 1112:
			case 1113:
			case 1114:
			case 1115:
			case 1121:
			case 1122:
			case 1123:
			case 1124:
			case 1125:
			case 707:
			case 702:
			case 704:
			case 732:
			case 734:
				break;
                	
			default:
				throw new NoSuchAlgorithmException(String.valueOf(alg_sign));

			}
			Objects.requireNonNull(password,"password is null - 서명용 인증서 비밀번호 값이 null 입니다.");
			Objects.requireNonNull(signCert,"signCert is null - 서명용 인증서 값이 null 입니다.");
			Objects.requireNonNull(signKey,"signPrikey is null - 서명용 개인키 값이 null 입니다.");
			Objects.requireNonNull(plain, "plain data to sign is null - 서명 대상 원문 값이 null 입니다.");
			
			output= UST_CRYPT_GenSignatureValue(m_context,alg_sign,password,signCert,signKey,plain); 
			if (output == null || output.length == 0)
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}


		 /**
		  * Uses the same native call as the first step of CMS_SignedDataWithHash, but returns the
		  * bare signature value.
		  */
		 public byte[] CRYPT_GenSignatureValueWithDigest(byte[] password, byte[] signCert, byte[] signKey, int hashAlgId,byte[] hashData) throws USToolkitException {
		               byte[] output;
		                
		               if (m_context == 0)
		                       throw new InitializeException();

		               switch(hashAlgId)
		               {
		               	case 220:
		               	case 221:
		               	case 222:
		               	case 223:
		               	case 210:
		               	case 230:
		               	 	break;
		               	default:
		               	 	throw new NoSuchAlgorithmException(String.valueOf(hashAlgId));
		               }

		               Objects.requireNonNull(password,"password is null - 서명용 인증서 비밀번호 값이 null 입니다.");
		               Objects.requireNonNull(signCert,"signCert is null - 서명용 인증서 값이 null 입니다.");
		               Objects.requireNonNull(signKey,"signPrikey is null - 서명용 개인키 값이 null 입니다.");
		               Objects.requireNonNull(hashData,"hash data to sign is null - 서명 대상 해쉬 값이 null 입니다.");
					  
		               output= UST_CRYPT_GenSignatureValueWithDigest(m_context,password,signCert,signKey,hashAlgId,hashData);

					  if (output == null || output.length == 0)
		                       throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
		 
		               return output;
		 }

		/**
		 * A null or empty digest from the native call is raised as a CryptoException.
		 */
		public byte[] CRYPT_GenerateHASH(int alg,byte[] plain)
				throws CryptoException, InitializeException,
				NoSuchAlgorithmException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			switch(alg)
			{
			case 220:
			case 221:
			case 222:
                	case 223:
                	case 210:
                	case 230:
                			break;
			default:
				throw new NoSuchAlgorithmException(String.valueOf(alg));

			}
			Objects.requireNonNull(plain, "plain data to Hash is null - Hash 대상 원문 값이 null 입니다.");
			
			output = UST_CRYPT_GenerateHASH(m_context,alg,plain);
			if (output == null || output.length == 0) 
				throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
			
			return output;
		}		
	}
