package com.fendetra;

import com.fendetra.exception.CMSException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.NoSuchAlgorithmException;
import com.fendetra.exception.USToolkitException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Objects;

/**
 * Wrapper over native UST_* calls bound to one native context. Every public method first requires
 * m_context to be nonzero, then checks codes and nulls, calls native code, and turns an empty or
 * null result into a CMSException built from API_GetLastErrorCode and API_GetLastError.
 */
public class justoolkit {
	/**
	 * Zero means not initialized; every method below throws InitializeException while it stays
	 * zero.
	 */
	protected long m_context = 0L;

	/**
	 * Decrypts and opens signed-and-enveloped data with the recipient's km certificate and its
	 * encrypted private key, which password unlocks. A null or empty native result is reported as
	 * a CMSException.
	 */
	public byte[] CMS_DecSignedAndEnvelopedData(byte[] signedAndEnvelopedData, byte[] password, byte[] kmCert, byte[] kmEncPrikey) throws CMSException, InitializeException
    {
         byte[] result = null;

         // The context check comes before any argument check, so an uninitialized toolkit reports
         // InitializeException even when arguments are also null.
         if(m_context == 0)
         {
             throw new InitializeException();
         }

         Objects.requireNonNull(kmCert, "kmCert is null. - 암호용 인증서 값이 null 입니다.");
         Objects.requireNonNull(kmEncPrikey, "kmEncPrikey is null. - 암호용 개인키 값이 null 입니다.");
         Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
         Objects.requireNonNull(signedAndEnvelopedData, "signedAndEnvelopedData is null. - signedAndEnvelopedData 값이 null 입니다.");

         result = UST_CMS_DecSignedAndEnvelopedData(m_context, signedAndEnvelopedData, password, kmCert, kmEncPrikey);

         // An empty array counts as failure as well as null, so valid output can never be
         // zero-length.
         if (result == null || result.length == 0) {
             throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }

    /**
     * Builds detached signed data. isHashed is passed through to native code unchanged; the hash
     * algorithm code is validated either way.
     */
    public byte[] CMS_DetachedSignedDataWithHash(int dataType, int keyType, byte[] password, byte[] signCert, byte[] signPrikey, int hashAlgorithm, byte[] inputData, boolean isHashed) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
         byte[] result = null;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

         // Only these sign data type codes are accepted; any other value raises
         // NoSuchAlgorithmException with the number as its message. The same list guards
         // CMS_SignedAndEnvelopedData and CMS_SignedData2, so keep all three in step.
         if(dataType != 1111 &&
                 dataType != 1100 &&
                 dataType != 1112 &&
                 dataType != 1113 &&
                 dataType != 1114 &&
                 dataType != 1115 &&
                 dataType != 1121 &&
                 dataType != 1122 &&
                 dataType != 1123 &&
                 dataType != 1124 &&
                 dataType != 1125 &&
                 dataType != 707 &&
                 dataType != 702 &&
                 dataType != 704 &&
                 dataType != 732 &&
                 dataType != 734)
         {
             throw new NoSuchAlgorithmException(String.valueOf(dataType));
         }


         // keyType accepts 0, 2 or 3 here; CMS_EnvelopedData2 alone also accepts 4.
         if (keyType != 0 &&
                 keyType != 2 &&
                 keyType != 3) {
             throw new NoSuchAlgorithmException(String.valueOf(keyType));
         }

         Objects.requireNonNull(password, "password is null. - password 가 null 입니다.");
         Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
         Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키가 null 입니다.");

         // The hash algorithm check runs after the password and key null checks, so a null
         // password is reported before a bad hash code.
         if (hashAlgorithm != 220 &&
                 hashAlgorithm != 221 &&
                 hashAlgorithm != 222 &&
                 hashAlgorithm != 223 &&
                 hashAlgorithm != 210 &&
                 hashAlgorithm != 230) {

             throw new NoSuchAlgorithmException(String.valueOf(hashAlgorithm));
         }

         Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

         result = UST_CMS_DetachedSignedDataWithHash(m_context, dataType, keyType, password, signCert, signPrikey, hashAlgorithm, inputData, isHashed);
         if (result == null || result.length == 0) {
              throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
     }

    /**
     * Password-based symmetric encryption of plainData.
     */
    public byte[] CMS_EncryptedData(int encAlgorithm, byte[] password, byte[] plainData) throws CMSException, InitializeException, NoSuchAlgorithmException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        // The same sixteen encryption codes are repeated in every encrypting method of this class;
        // a code added here must be added to each of them.
        if (encAlgorithm != 1011 &&
                encAlgorithm != 1012 &&
                encAlgorithm != 1013 &&
                encAlgorithm != 1014 &&
                encAlgorithm != 1021 &&
                encAlgorithm != 1022 &&
                encAlgorithm != 1023 &&
                encAlgorithm != 1024 &&
                encAlgorithm != 1031 &&
                encAlgorithm != 1032 &&
                encAlgorithm != 1033 &&
                encAlgorithm != 1034 &&
                encAlgorithm != 1041 &&
                encAlgorithm != 1042 &&
                encAlgorithm != 1043 &&
                encAlgorithm != 1044) {
         throw new NoSuchAlgorithmException(String.valueOf(encAlgorithm));
        }

        Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
        Objects.requireNonNull(plainData, "plaindata is null. - 원문이 null 입니다.");

        result = UST_CMS_EncryptedData(m_context, encAlgorithm, password, plainData);
         if (result == null || result.length == 0) {
              throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }

    /**
     * Encrypts with a caller-supplied symmetric key and IV instead of a password. Key and IV
     * lengths are not checked here, so they are left to native code.
     */
    public byte[] CMS_EncryptedDataWithEncryptKey(int encAlgorithm, int keyType, byte[] symmKeyData, byte[] symmIVData, byte[] plainData) throws CMSException, InitializeException, NoSuchAlgorithmException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        if (encAlgorithm != 1011 &&
                encAlgorithm != 1012 &&
                encAlgorithm != 1013 &&
                encAlgorithm != 1014 &&
                encAlgorithm != 1021 &&
                encAlgorithm != 1022 &&
                encAlgorithm != 1023 &&
                encAlgorithm != 1024 &&
                encAlgorithm != 1031 &&
                encAlgorithm != 1032 &&
                encAlgorithm != 1033 &&
                encAlgorithm != 1034 &&
                encAlgorithm != 1041 &&
                encAlgorithm != 1042 &&
                encAlgorithm != 1043 &&
                encAlgorithm != 1044){
        throw new NoSuchAlgorithmException(String.valueOf(encAlgorithm));
        }

        if (keyType != 0 &&
                keyType != 2 &&
                keyType != 3) {
         throw new NoSuchAlgorithmException(String.valueOf(keyType));
        }

        Objects.requireNonNull(symmKeyData, "symmKeyData is null. - 대칭키 값이 null 입니다.");
        Objects.requireNonNull(symmIVData, "symmIVData is null. - 대칭키 iv  값이 null 입니다.");
        Objects.requireNonNull(plainData, "plaindata is null. - 원문이 null 입니다.");

        result = UST_CMS_EncryptedDataWithEncryptKey(m_context, encAlgorithm, keyType, symmKeyData, symmIVData, plainData);
         if (result == null || result.length == 0) {
              throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }

    /**
     * Shorthand for CMS_EnvelopedData2 with keyType 0.
     */
    public byte[] CMS_EnvelopedData(int encAlgorithm, byte[] kmCert, byte[] inputData) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
          return CMS_EnvelopedData2(encAlgorithm, 0, kmCert, inputData);
     }

     public byte[] CMS_EnvelopedData2(int encAlgorithm, int keyType, byte[] kmCert, byte[] inputData) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
          byte[] result = null;

          if(m_context == 0)
          {
               throw new InitializeException();
          }

          if (encAlgorithm != 1011 &&
                         encAlgorithm != 1012 &&
                         encAlgorithm != 1013 &&
                         encAlgorithm != 1014 &&
                         encAlgorithm != 1021 &&
                         encAlgorithm != 1022 &&
                         encAlgorithm != 1023 &&
                         encAlgorithm != 1024 &&
                         encAlgorithm != 1031 &&
                         encAlgorithm != 1032 &&
                         encAlgorithm != 1033 &&
                         encAlgorithm != 1034 &&
                         encAlgorithm != 1041 &&
                         encAlgorithm != 1042 &&
                         encAlgorithm != 1043 &&
                         encAlgorithm != 1044){
               throw new NoSuchAlgorithmException(String.valueOf(encAlgorithm));
          }

          // Only this method accepts keyType 4; the other keyType checks stop at 3.
          if (keyType != 0 &&
                  keyType != 2 &&
                  keyType != 3 &&
                  keyType != 4) {
              throw new NoSuchAlgorithmException(String.valueOf(keyType));
          }

          Objects.requireNonNull(kmCert, "kmCert is null. - 수신자 측 암호용 인증서 값이 null 입니다.");
          Objects.requireNonNull(inputData, "inputdata is null. - 원문 데이터  값이 null 입니다.");

          result = UST_CMS_EnvelopedData2(m_context, encAlgorithm, keyType, kmCert, inputData );
          if (result == null || result.length == 0) {
               throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
          }

          return result;
     }

    /**
     * Envelopes with a key already held in native memory under handle. It declares only
     * USToolkitException, so the InitializeException, NoSuchAlgorithmException and CMSException
     * thrown here must all be subtypes of it for this to compile.
     */
    public byte[] CMS_EnvelopedDataWithEncryptKey(int keyType, byte[] kmCert, byte[] inputData, long handle) throws USToolkitException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        // Handle 0 is rejected before keyType is checked, so a bad handle wins over a bad key
        // type.
        if (handle == 0){
             throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
        }

        if (keyType != 0 &&
                keyType != 2 &&
                keyType != 3) {
         throw new NoSuchAlgorithmException(String.valueOf(keyType));
        }

         Objects.requireNonNull(kmCert, "kmCert is null. - 수신자 측 암호용 인증서 값이 null 입니다.");
         Objects.requireNonNull(inputData, "inputdata is null. - 원문 데이터  값이 null 입니다.");

         result = UST_CMS_EnvelopedDataWithEncryptKey(m_context, keyType, kmCert, inputData, handle);

         if (result == null || result.length == 0) {
              throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }

     /**
      * Envelopes for the km certificate using the caller's symmetric key and IV. Both are checked
      * only for null.
      */
     public byte[] CMS_EnvelopedDataWithEncryptKey2(int encAlgorithm, int keyType, byte[] kmCert, byte[] inputData, byte[] symmKeyData, byte[] symmIVData) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
          byte[] result = null;

          if(m_context == 0)
          {
               throw new InitializeException();
          }

          if (encAlgorithm != 1011 &&
                          encAlgorithm != 1012 &&
                          encAlgorithm != 1013 &&
                          encAlgorithm != 1014 &&
                          encAlgorithm != 1021 &&
                          encAlgorithm != 1022 &&
                          encAlgorithm != 1023 &&
                          encAlgorithm != 1024 &&
                          encAlgorithm != 1031 &&
                          encAlgorithm != 1032 &&
                          encAlgorithm != 1033 &&
                          encAlgorithm != 1034 &&
                          encAlgorithm != 1041 &&
                          encAlgorithm != 1042 &&
                          encAlgorithm != 1043 &&
                          encAlgorithm != 1044){
               throw new NoSuchAlgorithmException(String.valueOf(encAlgorithm));
          }

          if (keyType != 0 &&
                  keyType != 2 &&
                  keyType != 3) {
              throw new NoSuchAlgorithmException(String.valueOf(keyType));
          }

          Objects.requireNonNull(kmCert, "kmCert is null. - 수신자 측 암호용 인증서 값이 null 입니다.");
          Objects.requireNonNull(inputData, "inputdata is null. - 원문 데이터  값이 null 입니다.");
          Objects.requireNonNull(symmKeyData,"symmKeyData is null. - 대칭키 데이터  값이 null 입니다.");
          Objects.requireNonNull(symmIVData,"symmIVData is null. - 대칭키 데이터  값이 null 입니다.");

          result = UST_CMS_EnvelopedDataWithEncryptKey2(m_context, encAlgorithm, keyType, kmCert, inputData, symmKeyData, symmIVData);
          if (result == null || result.length == 0) {
               throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
          }

          return result;
     }

    /**
     * Native code returns 0 on failure, so signed data that holds no certificates is also reported
     * as a CMSException.
     */
    public int CMS_GetCertCountWithSignedData(byte[] signedData) throws CMSException, InitializeException
     {
         int certCount = 0;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

         Objects.requireNonNull(signedData, "signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");

         certCount = UST_CMS_GetCertCountWithSignedData(m_context, signedData);

         if(certCount == 0)
         {
             throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
         }

         return certCount;
     }

    /**
     * index is passed to native code without a range check. An out-of-range index shows up only as
     * an empty result and a CMSException.
     */
    public byte[] CMS_GetCertWithSignedData(int index, byte[] signedData) throws CMSException, InitializeException
    {
        byte[] cert = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        Objects.requireNonNull(signedData, "signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");

        cert = UST_CMS_GetCertWithSignedData(m_context, index, signedData);

        if(cert == null || cert.length == 0)
         {
             throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
         }

        return cert;
    }

    /**
     * Returns the signing time and hash read from the signer at index. The native call returns a
     * table, not an array, so failure is read from its entries rather than from API_GetLastError.
     */
    public Hashtable<String,String> CMS_GetPKCS9AuthAttributesInSignedData(byte[] signedData, int index)
            throws USToolkitException
    {
        Hashtable<String,String> result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        Objects.requireNonNull(signedData, "signedData is null.");

        // Negative indexes are rejected before the native call; the upper bound is left to native
        // code.
        if (index < 0) {
            throw new NullPointerException("index is wrong.");
        }

        // tmp is cast and used without a null check, so a null table from native code would end in
        // NullPointerException.
        Hashtable<String, Object> tmp = UST_CMS_GetPKCS9AuthAttributesInSignedData(m_context, signedData, index);

        // "bRtn" is "FALSE" when the native call failed; error code and message are then in the table
        if (!((String)tmp.get("bRtn")).equals("FALSE")) {
            result = new Hashtable<>();
            // Keys are renamed for callers: SigningTime becomes signingtime and HashValue becomes
            // hash.
            result.put("signingtime", (String) tmp.get("SigningTime"));
            result.put("hash", (String) tmp.get("HashValue"));

        } else {
            String errmsg = "";

            // ErrorMSG arrives as UTF-8 bytes. If decoding fails, the stack trace is printed and
            // the exception is still thrown with an empty message.
            try {
                errmsg = new String((byte[]) tmp.get("ErrorMSG"), "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            throw new USToolkitException((String)tmp.get("ErrorCode"), errmsg);
        }

        return result;
    }

      /**
       * Builds PKCS#9 authenticated attributes around a hash the caller computed. hashData is not
       * checked for length or algorithm here.
       */
      public byte[] CMS_MakePKCS9AuthAttributes(byte[] hashData) throws CMSException, InitializeException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        Objects.requireNonNull(hashData, "hash data to sign is null - 서명 대상 해쉬 값이 null 입니다.");

        result = UST_CMS_MakePKCS9AuthAttributes(m_context, hashData);

        if (result == null || result.length == 0) {
            throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
        }

        return result;
    }

    /**
     * Gets the encrypted content key from enveloped data. Method 2 calls a separate native entry
     * point with the same checks.
     */
    public byte[] CMS_PubEncryptKeyWithEnvelopedData(byte[] envelopedData) throws CMSException, InitializeException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");

        result = UST_CMS_GetPubEncryptKeyWithEnvelopedData(m_context, envelopedData);
        if (result == null || result.length == 0) {
            throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
        }

        return result;
    }

    public byte[] CMS_PubEncryptKeyWithEnvelopedData2(byte[] envelopedData) throws CMSException, InitializeException
    {
        byte[] result = null;

        if(m_context == 0)
        {

             throw new InitializeException();
        }

        Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");

        result = UST_CMS_GetPubEncryptKeyWithEnvelopedData2(m_context, envelopedData);
        if (result == null || result.length == 0) {
            throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
        }

        return result;
    }

    /**
     * Signs and then envelops inputData in one native call. No keyType is taken, so the native
     * default applies.
     */
    public byte[] CMS_SignedAndEnvelopedData(int signDataType, int encAlgorithm, byte[] kmCert, byte[] password, byte[] signCert, byte[] signPrikey, byte[] inputData) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
         byte[] result = null;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

         if(signDataType != 1100 &&
                     signDataType != 1111 &&
                     signDataType != 1112 &&
                     signDataType != 1113 &&
                     signDataType != 1114 &&
                     signDataType != 1115 &&
                     signDataType != 1121 &&
                     signDataType != 1122 &&
                     signDataType != 1123 &&
                     signDataType != 1124 &&
                     signDataType != 1125 &&
                     signDataType != 707 &&
                     signDataType != 702 &&
                     signDataType != 704 &&
                     signDataType != 732 &&
                     signDataType != 734){
              throw new NoSuchAlgorithmException(String.valueOf(signDataType));
         }

         if (encAlgorithm != 1011 &&
                     encAlgorithm != 1012 &&
                     encAlgorithm != 1013 &&
                     encAlgorithm != 1014 &&
                     encAlgorithm != 1021 &&
                     encAlgorithm != 1022 &&
                     encAlgorithm != 1023 &&
                     encAlgorithm != 1024 &&
                     encAlgorithm != 1031 &&
                     encAlgorithm != 1032 &&
                     encAlgorithm != 1033 &&
                     encAlgorithm != 1034 &&
                     encAlgorithm != 1041 &&
                     encAlgorithm != 1042 &&
                     encAlgorithm != 1043 &&
                     encAlgorithm != 1044){
              throw new NoSuchAlgorithmException(String.valueOf(encAlgorithm));
         }

         Objects.requireNonNull(kmCert, "kmCert is null. - 암호용 인증서 값이 null 입니다.");
         Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
         Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
         Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키 값이 null 입니다.");
         Objects.requireNonNull(inputData, "inputdata is null. - 원문 값이 null 입니다.");

         result = UST_CMS_SignedAndEnvelopedData(m_context, signDataType, encAlgorithm, kmCert, password, signCert, signPrikey, inputData);

         if (result == null || result.length == 0) {
              throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
     }

     /**
      * Shorthand for CMS_SignedData2 with keyType 0.
      */
     public byte[] CMS_SignedData(int signDataType, int signedDataType, byte[] password, byte[] signCert, byte[] signPrikey, byte[] inputData)
            throws CMSException, InitializeException, MalformedDataException, NoSuchAlgorithmException
     {
         return CMS_SignedData2(signDataType,signedDataType, 0, password, signCert, signPrikey, inputData);
     }

     public byte[] CMS_SignedData2(int signDataType, int signedDataType, int keyType, byte[] password, byte[] signCert, byte[] signPrikey, byte[] inputData) throws CMSException, InitializeException, MalformedDataException, NoSuchAlgorithmException
     {
         byte[] result = null;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

         if(signDataType != 1111 &&
                     signDataType != 1100 &&
                     signDataType != 1112 &&
                     signDataType != 1113 &&
                     signDataType != 1114 &&
                     signDataType != 1115 &&
                     signDataType != 1121 &&
                     signDataType != 1122 &&
                     signDataType != 1123 &&
                     signDataType != 1124 &&
                     signDataType != 1125 &&
                     signDataType != 707 &&
                     signDataType != 702 &&
                     signDataType != 704 &&
                     signDataType != 732 &&
                     signDataType != 734){

         throw new NoSuchAlgorithmException(String.valueOf(signDataType));
         }

        // The signed data form must be 70, 71 or 72. Any other value raises MalformedDataException
        // rather than NoSuchAlgorithmException, so callers catching only the latter will miss it.
        if (signedDataType != 70 &&
                     signedDataType != 71 &&
                signedDataType != 72 )
        {
         throw new MalformedDataException("unknown signedDatatype - " + signedDataType);
        }

         if (keyType != 0 &&
                 keyType != 2 &&
                 keyType != 3) {
             throw new NoSuchAlgorithmException(String.valueOf(keyType));
         }

         Objects.requireNonNull(password, "password is null. - password 가 null 입니다.");
         Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
         Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키가 null 입니다.");
         Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

         result = UST_CMS_SignedData2(m_context, signDataType, signedDataType, keyType, password, signCert, signPrikey, inputData);

         // Output is returned as native code built it. An empty array is treated as failure, the
         // same as null.
         if (result == null || result.length == 0)
         {
             throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }


}
