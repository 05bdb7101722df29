package com.fendetra;
import com.fendetra.exception.CryptoException;
import com.fendetra.exception.CryptoKeyException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.NoSuchAlgorithmException;
import com.fendetra.exception.NoSuchPaddingTypeException;
import com.fendetra.exception.USToolkitException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.SneakyThrows;
import sun.security.util.DerInputStream;
import sun.security.util.DerValue;
import sun.security.util.ObjectIdentifier;

public class justoolkit 
{
	/**
	 * tool 핸들
	 */
	protected long m_context = 0;
	
	/** 서명용 인증서 */
	private byte[] m_byteSignCert = null;
	/** 서명용 개인키 */
	private byte[] m_byteSignEncPrikey = null;
	/** 암호용 인증서 */
	private byte[] m_byteKMCert = null;
	/** 암호용 개인키 */
	private byte[] m_byteKMEncPrikey = null;
	/** R값 */
	private byte[] m_byteRValue = null; 
	/** CAPubs */
	private byte[] m_byteCAPubs = null;
	/** 인증서 필드 정보 */
	private int m_RetCertFlag = 0;
	/** 세션키 대칭 암호화 IV */
	private byte[] m_byteSymmIV = null;
	/** 세션키 대칭 암호화 알고리즘 */
	private int m_nSymmEncAlg = 0;
	/** CMP 처리 후 리턴 값 */
	private int m_RetCmpFlag = 0;
	/** CMP 처리 후 리턴 값 */
	private int m_nCmpData = 0;
	/** CMP 처리 후 리턴 값 */
	private byte[] m_byteCmpData = null;
	
	/**
	 * 파일의 Hash를 생성한다.
	 * 
	 *@param algorithm 해쉬알고리즘
	 *@param filePath 해쉬 대상 원문 경로
	 *@return Hash 값
	 *@throws CryptoException 암호 관련 예외시
	 *@throws InitializeException 도구 초기 관련 예외
	 *@throws NoSuchAlgorithmException 알고리즘 관련 예외
	 */
	public byte[] CRYPT_GenerateHASHFile(int algorithm, String filePath) throws CryptoException, InitializeException,NoSuchAlgorithmException
	{
		// Every native operation needs a nonzero context, so this check runs before argument
		// validation; an uninitialized toolkit reports InitializeException even when the arguments
		// are also bad.
		if (m_context == 0)
			throw new InitializeException();
		
		// SHA1, SHA256, HAS160, HAS256, MD5, SHA384
		if (algorithm != 220 
			&& algorithm != 221 
			&& algorithm != 222 
			&& algorithm != 223 
			&& algorithm != 210
			&& algorithm != 230)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		
		if ( filePath == null )
			throw new NullPointerException ( "FilePath is null - Hash 대상 원문 경로가 null 입니다." );
		
		// The native layer signals failure with null or an empty array, and the reason is then
		// read from the last-error state, so no other native call may run between this call and
		// the error lookup.
		byte[] result = UST_CRYPT_GenerateHASHFile(m_context, algorithm, filePath);

		if (result == null || result.length == 0)
			throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * 대칭키를 생성한다.
	 *
	 *@param algorithm 알고리즘
	 *@param keyLength 키 길이를 넣는다. - key 길이
	 *@return Symmetric Key
	 *@throws CryptoKeyException 키 관련 예외시
	 *@throws InitializeException 도구 초기관련 예외시
	 *@throws NoSuchAlgorithmException 지원하지 않는 알고리즘 관련
	 */
	public long CRYPT_GenerateKey(int algorithm, int keyLength)	 throws CryptoKeyException, InitializeException,NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 대칭키 알고리즘
		if (algorithm != 1011 && algorithm != 1012 && algorithm != 1013 && algorithm != 1014 
			&& algorithm != 1021 && algorithm != 1022 && algorithm != 1023 && algorithm != 1024 
			&& algorithm != 1025 && algorithm != 1035 
			&& algorithm != 1031 && algorithm != 1032 && algorithm != 1033 && algorithm != 1034
			&& algorithm != 1041 && algorithm != 1042 && algorithm != 1043 && algorithm != 1044
			&& algorithm != 1053 
			&& algorithm != 1049 && algorithm != 1050 && algorithm != 1051 && algorithm != 1052
			&& algorithm != 1055)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		// A zero handle is the native failure value, so a valid key handle is always nonzero; the
		// hkey == 0 checks elsewhere rely on this.
		long result = UST_CRYPT_GenerateKey(m_context, algorithm, keyLength);

		if (result == 0)
			throw new CryptoKeyException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * Key Pair 생성
	 *
	 * @param algorithm 알고리즘
	 * @return Key Pair Handle
	 * @throws CryptoKeyException 키 관련 예외시
	 * @throws InitializeException 도구 초기 관련 예외시
	 * @throws NoSuchAlgorithmException 지원하지 않는 알고리즘 예외시
	 */
	public long CRYPT_GenerateKeyPair (int algorithm) throws CryptoKeyException, InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 비대칭키 알고리즘
		if (algorithm != 511 
			&& algorithm != 512 
			&& algorithm != 513 
			&& algorithm != 514 
			&& algorithm != 531
			&& algorithm != 532
			&& algorithm != 533
			&& algorithm != 543
			&& algorithm != 544
			&& algorithm != 546
			&& algorithm != 562
			&& algorithm != 552)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		long result;
		// Key pair generation is serialized across all instances of this class (and of a subclass,
		// since getClass() names its own lock) while other native calls are not. Removing the lock
		// lets concurrent callers enter the native generator at the same time.
		synchronized (getClass())
		{
			result = UST_CRYPT_GenerateKeyPair(m_context, algorithm);
		}

		if (result == 0)
			throw new CryptoKeyException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * 메시지인증 - MAC
	 * 
	 *@param algorithm MAC 알고리즘
	 *@param data 메시지인증 대상 평문
	 *@param key 메시지 인증키	
	 *@return 메시지인증 값
	 *@throws CryptoException Mac 연산관련 예외시 발생
	 *@throws InitializeException 초기화 관련 예외시 발생
	 *@throws NoSuchAlgorithmException  지원하지 않는 알고리즘관련 예외시 발생
	 */
	public byte[] CRYPT_GenerateMAC (int algorithm, byte[] data, byte[] key) throws CryptoException, InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 MAC 알고리즘
		if (algorithm != 300 
			&& algorithm != 311
			&& algorithm != 313
			&& algorithm != 310 
			&& algorithm != 315)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		if (data == null)
			throw new NullPointerException("plain data to MAC is null - MAC 대상 원문 값이 null 입니다.");
		if (key == null)
			throw new NullPointerException("key to MAC is null - MAC 연산에 사용될 key 값이 null 입니다.");

		byte[] result = UST_CRYPT_GenerateMAC(m_context, algorithm, data, key);

		if (result == null || result.length == 0)
			throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
		
		return result;
	}

	/**
	 * Random 생성
	 *
	 *@param length 생성할 난수의 길이
	 *@return 생성된 난수
	 *@throws CryptoException 암호관련 예외시
	 *@throws InitializeException 초기화 관련 예외시
	 *@throws MalformedDataException 길이가 0일 때
	 */
	public byte[] CRYPT_GenerateRandom (int length) throws CryptoException, InitializeException, MalformedDataException
	{
		if (m_context == 0)
			throw new InitializeException();

		// Only zero is rejected here; a negative length is passed through to the native call.
		if (length == 0)
			throw new MalformedDataException(String.valueOf(length));

		byte[] result = UST_CRYPT_GenerateRandom(m_context, length);

		if (result == null || result.length == 0)
			throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * 자신이 생성한 키의 바이트 데이터를 얻는다.
	 *
	 *@param hkey 키핸들
	 *@param keyType 키 타입
	 *@return 생성된 키의 바이트 배열
	 *@throws USToolkitException USTkit 관련 예외처리시
	 */
	public byte[] CRYPT_GetKey(long hkey, int keyType) throws USToolkitException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (hkey == 0)
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		
		// 지원하는 키 타입
		if (keyType != 81 
			&& keyType != 82
			&& keyType != 83
			&& keyType != 84)
			throw new CryptoKeyException("Invalid key type - 잘못된 keyType 입니다.");
		
		// Unlike the other wrappers, the result is not checked, so a native failure comes back as
		// null or empty rather than as an exception.
		byte[] result = UST_CRYPT_GetKey(m_context, hkey, keyType);
		
		return result;
	}
	
	/**
	 * 비대칭 키 내용을 가져와 핸들을 생성한다.(검증용 키)
	 *
	 *@param algorithm 비대칭키 알고리즘
	 *@param publicKey 공개키 값
	 *@param privateKey 개인키
	 *@return 생성된 핸들
	 *@throws CryptoKeyException 암호관련 예외시
	 *@throws InitializeException 초기화 관련 예외시
	 *@throws NoSuchAlgorithmException 지원하지않는 알고리즘 관련 예외시
	 */
	public long CRYPT_SetAsymmetricKey (int algorithm, byte[] publicKey, byte[] privateKey)	throws CryptoKeyException, InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 비대칭키 알고리즘
		if (algorithm != 511 
			&& algorithm != 512
			&& algorithm != 513
			&& algorithm != 514
			&& algorithm != 531
			&& algorithm != 532
			&& algorithm != 533
			&& algorithm != 543
			&& algorithm != 544
			&& algorithm != 546
			&& algorithm != 562
			&& algorithm != 552)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		
		// publicKey and privateKey are not null-checked, so either may be passed as null (for
		// example a public-only key used for verification); how null is handled is left to the
		// native call.
		long result = UST_CRYPT_SetAsymmetricKey(m_context, algorithm, publicKey, privateKey);

		if (result == 0)
			throw new CryptoKeyException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * 대칭키를 구성 및 핸들을 생성한다.
	 *
	 *@param algorithm 대칭키 알고리즘
	 *@param padding padding 종류
	 *@param key 키 값
	 *@param iv iv 값 
	 *@return 생성된 핸들
	 *@throws CryptoKeyException 암호관련 예외시
	 *@throws InitializeException 초기화 관련 예외시
	 *@throws NoSuchAlgorithmException 지원하지 않는 알고리즘 관련 예외시
	 *@throws NoSuchPaddingTypeException 지원하지 않는 패딩 관련 예외시
	 */
	public long CRYPT_SetSymmetricKey (int algorithm, int padding, byte[] key, byte[] iv)
		throws CryptoKeyException, InitializeException, NoSuchAlgorithmException, NoSuchPaddingTypeException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 대칭키 알고리즘
		if (algorithm != 1011 && algorithm != 1012 && algorithm != 1013 && algorithm != 1014 
			&& algorithm != 1021 && algorithm != 1022 && algorithm != 1023 && algorithm != 1024 
			&& algorithm != 1025 && algorithm != 1035 
			&& algorithm != 1031 && algorithm != 1032 && algorithm != 1033 && algorithm != 1034
			&& algorithm != 1041 && algorithm != 1042 && algorithm != 1043 && algorithm != 1044
			&& algorithm != 1053 && algorithm != 1055
			&& algorithm != 1049 && algorithm != 1050 && algorithm != 1051 && algorithm != 1052)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		
		// 지원하는 패딩 종류
		if (padding != 21 
			&& padding != 23 
			&& padding != 24 
			&& padding != 26 
			&& padding != 22)
			throw new NoSuchPaddingTypeException(String.valueOf(padding));
		
		if (key == null)
			throw new NullPointerException("key is null - 키 값이 null 입니다.");
		// The IV is required even for modes that might not use one; pass a non-null array in that
		// case.
		if (iv == null)
			throw new NullPointerException("iv is null - 초기 벡터 값이 null 입니다.");

		long result = UST_CRYPT_SetSymmetricKey(m_context, algorithm, padding, key, iv);

		if (result == 0)
			throw new CryptoKeyException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}
	
	/**
	 * 연산할 핸들, 알고리즘, 데이터를 가지고 전자서명 값을 생성한다.
	 *
	 *@param hkey 키 핸들
	 *@param algorithm 서명 알고리즘
	 *@param data 전자서명 대상 원문
	 *@return 전자서명 값
	 *@throws USToolkitException 초기화되지 않았거나, 핸들 또는 알고리즘이 잘못되었거나, 서명에 실패했을 때
	 *@throws NullPointerException 파라메터가 null 일때
	 */
	public byte[] CRYPT_Sign(long hkey, int algorithm, byte[] data)
		throws USToolkitException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (hkey == 0)
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

		// 지원하는 서명 알고리즘
		if (algorithm != 1111
			&& algorithm != 1112
			&& algorithm != 1113
			&& algorithm != 1114
			&& algorithm != 1115
			&& algorithm != 1121
			&& algorithm != 1122
			&& algorithm != 1123
			&& algorithm != 1124
			&& algorithm != 1125
			&& algorithm != 707
			&& algorithm != 702
			&& algorithm != 704
			&& algorithm != 732
			&& algorithm != 734)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");

		byte[] result = UST_CRYPT_Sign(m_context, hkey, algorithm, data);

		if (result == null || result.length == 0)
			throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}
	
	/**
	 * 연산할 핸들, 알고리즘, 해시 옵션, 데이터를 가지고 전자서명 값을 생성한다.
	 *
	 *@param hkey 키 핸들
	 *@param algorithm 서명 알고리즘
	 *@param option 해시 옵션 (1101 또는 1102)
	 *@param data 전자서명 대상 원문
	 *@return 전자서명 값
	 *@throws USToolkitException 초기화되지 않았거나, 핸들, 알고리즘 또는 옵션이 잘못되었거나, 서명에 실패했을 때
	 */
	public byte[] CRYPT_SignEX(long hkey, int algorithm, int option,byte[] data)
		throws USToolkitException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (hkey == 0)
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

		// 지원하는 서명 알고리즘
		if (algorithm != 1111
			&& algorithm != 1112
			&& algorithm != 1113
			&& algorithm != 1114
			&& algorithm != 1115
			&& algorithm != 1121
			&& algorithm != 1122
			&& algorithm != 1123
			&& algorithm != 1124
			&& algorithm != 1125
			&& algorithm != 707
			&& algorithm != 702
			&& algorithm != 704
			&& algorithm != 732
		    && algorithm != 734)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		// A bad option is reported as NoSuchAlgorithmException carrying the option value, not the
		// algorithm value.
		if (option != 1101
				&& option != 1102)
				throw new NoSuchAlgorithmException(String.valueOf(option));

		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");

		byte[] result = UST_CRYPT_SignEX(m_context, hkey, algorithm,option, data);

		if (result == null || result.length == 0)
			throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());

		return result;
	}

	/**
	 * 연산할 핸들, 알고리즘, 데이터를 가지고 전자서명을 검증한다.
	 *
	 *@param hkey 키 핸들
	 *@param algorithm 서명 알고리즘
	 *@param data 검증 대상 원문
	 *@param sign 검증 대상 서명값
	 *@return 검증성공 여부
	 *@throws USToolkitException 초기화되지 않았거나, 핸들 또는 알고리즘이 잘못되었을 때
	 *@throws NullPointerException 파라메터가 null 일때
	 */
	public boolean CRYPT_VerifySign (long hkey, int algorithm, byte[] data, byte[] sign)
		throws USToolkitException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (hkey == 0)
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

		// 지원하는 서명 알고리즘
		if (algorithm != 1111
			&& algorithm != 1112
			&& algorithm != 1113
			&& algorithm != 1114
			&& algorithm != 1115
			&& algorithm != 1121
			&& algorithm != 1122
			&& algorithm != 1123
			&& algorithm != 1124
			&& algorithm != 1125
			 && algorithm != 707
			 && algorithm != 702
			 && algorithm != 704
			 && algorithm != 732
			 && algorithm != 734)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");
		if (sign == null)
			throw new NullPointerException("sign data is null - 서명 값이 null 입니다.");

		// The boolean is returned directly, so a native error and a signature that does not match
		// both come back as false, without an exception.
		return UST_CRYPT_VerifySign(m_context, hkey, algorithm, data, sign);
	}
	
	/**
	 * 연산할 핸들, 알고리즘, 해시 옵션, 데이터를 가지고 전자서명을 검증한다.
	 *
	 * @param hkey 키 핸들
	 * @param algorithm 서명 알고리즘
	 * @param option 해시 옵션 (1101 또는 1102)
	 * @param data 검증 대상 원문
	 * @param sign 검증 대상 서명값
	 * @return 검증성공 여부
	 * @throws USToolkitException 초기화되지 않았거나, 핸들, 알고리즘 또는 옵션이 잘못되었을 때
	 */
	public boolean CRYPT_VerifySignEX (long hkey, int algorithm, int option,byte[] data, byte[] sign)
		throws USToolkitException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (hkey == 0)
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

		// 지원하는 서명 알고리즘
		if (algorithm != 1111
			&& algorithm != 1112
			&& algorithm != 1113
			&& algorithm != 1114
			&& algorithm != 1115
			&& algorithm != 1121
			&& algorithm != 1122
			&& algorithm != 1123
			&& algorithm != 1124
			&& algorithm != 1125
            && algorithm != 707
            && algorithm != 702
            && algorithm != 704
            && algorithm != 732
             && algorithm != 734)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		
		if (option != 1101 
				&& option != 1102)
				throw new NoSuchAlgorithmException(String.valueOf(option));

		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");
		if (sign == null)
			throw new NullPointerException("sign data is null - 서명 값이 null 입니다.");

		return UST_CRYPT_VerifySignEX(m_context, hkey, algorithm,option, data, sign);
	}
	
	
	/**
	 * 서명용 인증서를 이용해서 전자서명 값을 검증한다.
	 *
	 *@param algorithm 서명 알고리즘
	 *@param signCert 전자서명용 인증서
	 *@param data 전자서명 대상 원문
	 *@param signValue 전자서명 값
	 *@return 검증 성공 여부
	 *@throws InitializeException 객체가 초기화 되지 못했을 때
	 *@throws NoSuchAlgorithmException 지원하지 않는 알고리즘 일때
	 */
	public boolean CRYPT_VerifySignatureValue (int algorithm, byte[] signCert, byte[] data, byte[] signValue)
		throws InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 서명 알고리즘
		if (algorithm != 1100 
			&& algorithm != 1111 
			&& algorithm != 1112 
			&& algorithm != 1113
			&& algorithm != 1114
			&& algorithm != 1115
			&& algorithm != 1121
			&& algorithm != 1122
			&& algorithm != 1123
			&& algorithm != 1124
			&& algorithm != 1125
            && algorithm != 707
			&& algorithm != 702
			&& algorithm != 704
			&& algorithm != 732
			&& algorithm != 734)
		{
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}

		if (signCert == null)
			throw new NullPointerException("signCert is null - 서명용 인증서 값이 null 입니다.");
		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");
		if (signValue == null)
			throw new NullPointerException("sign data is null - 서명 값이 null 입니다.");

		return UST_CRYPT_VerifySignatureValue(m_context, algorithm, signCert, data, signValue);
	}

	/**
	 * 알고리즘 정보 없이 서명용 인증서를 이용해서 전자서명 값을 검증한다.
	 *
	 *@param signCert 전자서명용 인증서
	 *@param data 전자서명 대상 원문
	 *@param signValue 전자서명 값
	 *@return 검증 성공 여부
	 *@throws InitializeException 객체가 초기화 되지 못했을 때
	 */
	public boolean CRYPT_VerifySignatureValue_NoAlgorithmInfo (byte[] signCert, byte[] data, byte[] signValue)
		throws InitializeException
	{
		if (m_context == 0)
			throw new InitializeException();

		if (signCert == null)
			throw new NullPointerException("signCert is null - 서명용 인증서 값이 null 입니다.");
		if (data == null)
			throw new NullPointerException("plain data to sign is null - 서명 대상 원문 값이 null 입니다.");
		if (signValue == null)
			throw new NullPointerException("sign data is null - 서명 값이 null 입니다.");

		// With no algorithm given, the native call works out the algorithm itself; a false result
		// does not say whether the signature or the algorithm lookup failed.
		return UST_CRYPT_VerifySignatureValue_NoAlgorithmInfo(m_context, signCert, data, signValue);
	}
	
	
	/**
	 * 원문의 Hash 값을 검증한다.
	 *
	 *@param algorithm Hash 알고리즘
	 *@param data 검증 대상 원문
	 *@param hash 검증 대상 Hash 값
	 *@return 검증 성공 여부
	 *@throws InitializeException 객체가 초기화 되지 못했을 때
	 *@throws NoSuchAlgorithmException 지원하지 않는 알고리즘 일때
	 */
	public boolean CRYPT_VerifyHASH(int algorithm, byte[] data, byte[] hash)
		throws InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// SHA1, SHA256, HAS160, HAS256, MD5, SHA384
		if (algorithm != 220
			 && algorithm != 221
			 && algorithm != 222
			 && algorithm != 223
			 && algorithm != 210
			 && algorithm != 230)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		
		if (data == null)
			throw new NullPointerException("plain data to Hash is null - Hash 대상 원문 값이 null 입니다.");
		if (hash == null)
			throw new NullPointerException("Hashed data is null - Hash 값이 null 입니다.");

		// As with signature verification, false covers both a mismatch and a native failure.
		return UST_CRYPT_VerifyHASH(m_context, algorithm, data, hash);
	}
	
	/**
	 * MAC 값을 검증한다.
	 *
	 *@param algorithm MAC 알고리즘
	 *@param data 메시지인증 대상 평문
	 *@param key 메시지 인증키
	 *@param mac 메시지 인증 값
	 *@return 검증 성공 여부
	 *@throws InitializeException 객체가 초기화 되지 못했을 때
	 *@throws NoSuchAlgorithmException 지원하지 않는 알고리즘 일때
	 *@throws NullPointerException 파라메터가 null 일때
	 */
	public boolean CRYPT_VerifyMAC(int algorithm, byte[] data, byte[] key, byte[] mac)
		throws InitializeException, NoSuchAlgorithmException
	{
		if (m_context == 0)
			throw new InitializeException();

		// 지원하는 MAC 알고리즘
		if (algorithm != 300 
			&& algorithm != 311
			&& algorithm != 313
			&& algorithm != 310 
			&& algorithm != 315)
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));

		if (data == null)
			throw new NullPointerException("plain data to MAC is null - MAC 대상 원문 값이 null 입니다.");
		if (key == null)
			throw new NullPointerException("key to MAC is null - MAC 연산에 사용될 key 값이 null 입니다.");
		if (mac == null)
			throw new NullPointerException("MAC is null - MAC 값이 null 입니다.");

		return UST_CRYPT_VerifyMAC(m_context, algorithm, data, key, mac);
	}

	/**
	 * 서명용인증서를 반환한다.
	 *
	 *@return signCert
	 *@throws USToolkitException 서명용 인증서 플래그가 설정되지 않았을 때
	 */
	public byte[] GetSignCert() throws USToolkitException
	{
		// m_RetCertFlag is a bit mask: 0x01 sign cert, 0x02 sign private key, 0x04 KM cert, 0x08
		// KM private key. Each getter checks only its own bit, so a flag of 0x05 allows
		// GetSignCert and GetKMCert but makes GetSignPrikey throw.
		if ((m_RetCertFlag&0x01) != 0x01)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");

		return m_byteSignCert;
	}

	/**
	 * 서명용 개인키를 반환한다.
	 *
	 *@return signPrikey
	 *@throws USToolkitException 서명용 개인키 플래그가 설정되지 않았을 때
	 */
	public byte[] GetSignPrikey() throws USToolkitException
	{	
		if ((m_RetCertFlag&0x02) != 0x02)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");
			
		return m_byteSignEncPrikey;
	}
	
	/**
	 * 암호용 인증서를 반환한다.
	 *
	 *@return KMCert
	 *@throws USToolkitException 암호용 인증서 플래그가 설정되지 않았을 때
	 */
	public byte[] GetKMCert() throws USToolkitException
	{	
		if ((m_RetCertFlag&0x04) != 0x04)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");
			
		return m_byteKMCert;
	}

	/**
	 * 암호용 개인키를 반환한다.
	 *
	 *@return KMPrikey
	 *@throws USToolkitException 암호용 개인키 플래그가 설정되지 않았을 때
	 */
	public byte[] GetKMPrikey() throws USToolkitException
	{
		if ((m_RetCertFlag&0x08) != 0x08)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");

		return m_byteKMEncPrikey;
	}

	
	/**
	 * CAPubs 값을 반환한다.
	 *
	 *@return byteCAPubs
	 */
	public byte[] GetCAPubs()
	{
		return m_byteCAPubs;
	}

	/**
	 * R 값을 반환한다.
	 *
	 *@return m_byteRValue
	 */
	public byte[] GetCmpRValue()
	{
		return m_byteRValue;
	}
	
	/**
	 * CMP 처리 후 리턴 값을 반환한다.
	 *
	 *@return m_nCmpData
	 *@throws USToolkitException 플래그가 잘못되었거나 지원되지 않는 값일 때
	 */
	public int GetCmpRetunrnInfo() throws USToolkitException
	{
		// The flag must equal exactly 0x01, not merely have that bit set, so any other value,
		// including one with extra bits, is rejected.
		if(m_RetCmpFlag != 0x01)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");
		
		// Only 511 to 514 are passed back; these are the first four codes accepted by
		// CRYPT_GenerateKeyPair, and any other stored value throws even when the flag is valid.
		switch(m_nCmpData)
		{
			case 511:		break;
			case 512:		break;
			case 513:		break;
			case 514:		break;
			default:		throw new USToolkitException("지원되지 않는 알고리즘입니다.");
		}
		return m_nCmpData;
	}
	 
	/**
	 * CMP 처리 결과 데이터를 반환한다.
	 *
	 *@return m_byteCmpData
	 *@throws USToolkitException 플래그가 잘못되었을 때
	 */
	public byte[] GetCmpRetunrnValue() throws USToolkitException
	{
		if(m_RetCmpFlag != 0x01)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");
		
		return m_byteCmpData;
	}
	
	/**
	 * 암호화 및 복호화 할때 필요한 IV 값을 반환한다.
	 *
	 *@return m_byteSymmIV
	 */
	public byte[] GetSymmIV()
	{
		return m_byteSymmIV;
	}

	/**
	 * 대칭 암호화 및 복호화 알고리즘을 반환한다.
	 *
	 *@return m_nSymmEncAlg
	 */
	public int GetSymmAlgorithm()
	{
		return m_nSymmEncAlg;
	}

	/**
	 * TSA 정보 안에 생성 날짜를 가져온다.
	 *
	 *@param tsaInfo TSA 정보 바이트 배열
	 *@return 타임스탬프 생성 시간
	 */
	 @SneakyThrows
	 public String GetTSAGenTime(byte[] tsaInfo) 
	 {
	      if (tsaInfo == null)
	          throw new NullPointerException("TSAInfo is null - TSA 정보가 null 입니다.");

	      // The 7 is only the initial capacity hint; the element count comes from the encoding.
	      // Index 4 is read as generationTime, so this assumes the TSTInfo field order (version,
	      // policy, messageImprint, serialNumber, genTime); a shorter sequence throws
	      // ArrayIndexOutOfBoundsException, rethrown unchecked by @SneakyThrows.
	      DerValue[] values = new DerInputStream(tsaInfo).getSequence(7); // tsaInfo 의 setContent 리스트
	      // A GeneralizedTime that fails to parse surfaces as an IOException thrown without a
	      // declared throws clause, because of @SneakyThrows.
	      Date generatedTime = values[4].getGeneralizedTime(); // 인덱스 4 가 generationTime
		
	      // The formatter uses the JVM default time zone, so the same token prints different
	      // wall-clock strings on hosts in different zones. A new instance is made per call
	      // because SimpleDateFormat is not thread-safe.
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      String strGenTime = sdf.format(generatedTime);

	      return strGenTime;
	}
	
	/**
	 * TSA 정보 안에 해쉬 알고리즘을 가져온다.
	 *
	 *@param tsaInfo TSA 정보 바이트 배열
	 *@return 해쉬 알고리즘
	 */
	@SneakyThrows
	public String GetTSAHashAlgName(byte[] tsaInfo)
	{
		if (tsaInfo == null)
		   throw new NullPointerException("TSAInfo is null - TSA 정보가 null 입니다.");


		// Same TSTInfo layout as GetTSAGenTime: element 2 is messageImprint, a SEQUENCE of
		// (AlgorithmIdentifier, OCTET STRING hashedMessage).
		DerValue[] values = new DerInputStream(tsaInfo).getSequence(7); // tsaInfo 의 setContent 리스트

		DerValue[] messageDigests = new DerInputStream(values[2].toByteArray()).getSequence(2); // 2번이 messageImprint

		// messageDigests[0] is the AlgorithmIdentifier; its first element is the algorithm OID,
		// and any parameters (such as NULL) are ignored.
		DerValue[] messageDigest0 = new DerInputStream(messageDigests[0].toByteArray()).getSequence(1); // 첫번째 값은 해쉬 알고리즘 식별자

		ObjectIdentifier value = new DerInputStream(messageDigest0[0].toByteArray()).getOID(); // 해쉬 알고리즘의 OID 값을 구한다.

		
		// Only the SHA-256 OID is mapped to a name; every other algorithm is returned as its
		// dotted OID string, so callers comparing names must handle both forms.
		String algName = value.toString();
		if (algName.trim().equals("2.16.840.1.101.3.4.2.1"))
		   algName = "SHA256";
	   
		return algName;
	}
}
