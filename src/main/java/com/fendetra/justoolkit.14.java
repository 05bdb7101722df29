package com.fendetra;
import java.util.Hashtable;

/**
 * Each native method here binds to a C symbol whose name is built from the package, the class name
 * and the method name. Renaming this class, moving it out of com.fendetra, or renaming any method
 * breaks that binding. The failure shows up as UnsatisfiedLinkError at the first call, not at
 * compile time. The same error appears if the native library was never loaded into the JVM.
 */
public class justoolkit {
    /**
     * None of these methods is overloaded, so each binds by its short JNI name. Adding a second
     * method with the same name forces every overload of that name onto the long,
     * signature-mangled symbol form, and the native library would have to export those symbols
     * instead.
     */
    private native boolean UST_API_SetLicenseConfig(String licenseFilePath);

    /**
     * Sessions and object handles cross the boundary as Java long, which is 64 bits wide. That is
     * enough to carry a native pointer or index on any platform. Narrowing a handle to int
     * anywhere in this file would truncate it.
     */
    private native boolean UST_CERT_Finalize(long hSession, long hHandle);

    private native byte[] UST_CERT_DecryptPrikey(long hSession, byte[] pEncPrikeyValue, byte[] pPasswdValue);

    private native byte[] UST_CERT_EncryptPrikey(long hSession, int nEncMethod, int nPrikeyType, byte[] pPrikeyValue, byte[] pEncPasswdValue, byte[] pIv);

    private native byte[] UST_CERT_ChangePrikeyPassword(long hSession, byte[] pEncPrikeyValue, byte[] pOldEncPasswdValue, byte[] pNewEncPasswdValue);

    private native byte[] UST_CERT_EncPrivateKeyInfo(long hSession, int nEncMethod, byte[] pPrikeyValue, byte[] pEncPasswdValue);

    private native byte[] UST_CERT_PKCS8PrikeyInfo(long hSession, byte[] pEncPKCS8Value, byte[] encPasswdValue);

    private native byte[] UST_CERT_GetVIDRandomWithPKCS8Prikey(long hSession, byte[] pPkcs8Prikey);

    private native byte[] UST_CERT_GetVIDRandomWithPrikey(long hSession, byte[] pPrikeyValue, byte[] pEncPasswdValue);

    private native byte[] UST_CERT_GetSubjectDN(long hSession, long hHandle);

    private native byte[] UST_CERT_GetPublicKey(long hSession, long hHandle);

    private native byte[] UST_CERT_GetSubjectKeyIdentifier(long hSession, long hHandle);

    private native byte[] UST_CERT_GetIssuerDN(long hSession, long hHandle);

    private native int UST_CERT_GetSignatureAlgorithmType(long hSession, long hHandle);

    private native byte[] UST_CERT_GetSubjectAltName(long hSession, long hHandle);

    private native byte[] UST_CERT_GetSubjectAltName_RealName(long hSession, long hHandle);

    private native String UST_CERT_GetAuthorityKeyIdentifier(long hSession, long hHandle);

    private native byte[] UST_CERT_GetAuthorityKeyIdentifierInfo(long hSession, long hHandle);

    private native String UST_CERT_GetKeyUsage(long hSession, long hHandle);

    private native int UST_CERT_GetIsCA(long hSession, long hHandle);

    private native String UST_CERT_GetBasicConstraints(long hSession, long hHandle);

    private native int UST_CERT_GetPathLength(long hSession, long hHandle);

    private native String UST_CERT_GetCRLDP(long hSession, long hHandle);

    private native String UST_CERT_GetOCSPAddr(long hSession, long hHandle);

    private native byte[] UST_CERT_GetAuthorityInformationAccess(long hSession, long hHandle);

    private native byte[] UST_CERT_GetCertCPS(long hSession, long hHandle);

    private native byte[] UST_CERT_GetCertPolicy(long hSession, long hHandle);

    private native byte[] UST_CERT_GetCertUserNotice(long hSession, long hHandle);

    private native String UST_CERT_GetVersion(long hSession, long hHandle);

    private native String UST_CERT_GetSerial(long hSession, long hHandle);

    private native String UST_CERT_GetCertValidityNotAfter(long hSession, long hHandle);

    private native String UST_CERT_GetCertValidityNotBefore(long hSession, long hHandle);

    private native String UST_CERT_GetPublicKeyInfo(long hSession, long hHandle);

    private native String UST_CERT_GetPublicKeyAlgorithm(long hSession, long hHandle);

    private native int UST_CERT_GetPublicKeyAlgorithmType(long hSession, long hHandle);

    private native String UST_CERT_GetSignatureAlgorithm(long hSession, long hHandle);

    /**
     * This returns a long handle built from the given session and certificate bytes. The
     * UST_CERT_Get* methods below take that same pair of session and handle, so the handle has to
     * stay live until UST_CERT_Finalize is called with it.
     */
    private native long UST_CERT_Init(long hSession, byte[] pCertValue);

    /**
     * The Java parameter types are part of the contract with the native side. The C code reads
     * each argument as the JNI type that matches its declared Java type. Changing int to boolean,
     * or byte[] to String, therefore makes native code misread the argument, even though the
     * symbol still binds.
     */
    private native boolean UST_CERT_VerifyCertificate(long hSession, int nCertVerifyType, byte[] timestamptoken);

    private native boolean UST_CERT_SetCACert(long hSession, byte[] pCaCertBase64Value);
    private native boolean UST_CERT_SetTrustRootCACert(long hSession, byte[] pRootCaCertBase64Value);
    /**
     * bForceOcsp is declared int, not boolean, and the native side reads it as jint. The same
     * holds for every bIsTls and bIsSigData parameter in this file, so keep them int.
     */
    private native boolean UST_CERT_SetCertVerifyEnvOCSP(long hSession, int nOCSPVerifyType, byte[] pOCSPCertBase64Value, byte[] pClientCertBase64Value, byte[] pClientPrikeyBase64Value, String strClientEncPasswd, int bForceOcsp);
    private native boolean UST_CERT_SetCertVerifyEnvExternal(long hSession, int nCRLVerifyType, String strCRLPath, int nExternalType);
    private native boolean UST_CERT_SetCertVerifyEnv(long hSession, int nCRLVerifyType, byte[] pInputData);
    private native boolean UST_CERT_VerifyCRL(long hSession, byte[] pCrlValue, byte[] pCertValue, byte[] pPrevDeltaCrlValue);
    private native boolean UST_CERT_VerifyEnvelopeVID(long hSession, byte[] pClientCertBase64Value, byte[] pClientPrikeyBase64Value, byte[] strClientEncPasswd, byte[] pEnvelopeId, byte[] pRandomValue, String strVidValue);
    private native boolean UST_CERT_VerifyVID(long hSession, byte[] pVidValue, byte[] pRandomValue, String strVidValue);
    private native boolean UST_CMP_IssueCertificate(long hSession, String pszServerIP, int nPort, String pszProtectedPrikey, String pszPasswd, int bIsTls, byte[] pIssueCertInfo);
    private native boolean UST_CMP_UpdateCertificate(long hSession, String pszServerIP, int nPort, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value, byte[] pUpdateCertInfo);
    private native boolean UST_CMP_RevokeCertificate(long hSession, String pszServerIP, int nPort, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value, byte[] pAuthCertBase64Value, byte[] pAuthPrikeyBase64Value, int bIsTls);

    /**
     * The update calls that take hUpdContext all work on a context returned as a long by
     * UST_CMP_Update_GenmGenp, UST_CMP_UpdateCertificate_NoConf or
     * UST_CMP_Update_GenmGenpNPOPOSigningKeyInput. UST_CMP_Update_Close is the call that takes
     * that context to end it.
     */
    private native boolean UST_CMP_UpdateCertificate_SendConf(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Close(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Result(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Kup(long hSession, long hUpdContext, byte[] pKupInfo);
    private native byte[] UST_CMP_Update_MakeTbsKurProtection(long hSession, long hUpdContext, byte[] pRegCertBase64Value, byte[] pRegPrikeyValue, byte[] pPasswdValue);
    private native byte[] UST_CMP_Update_Kur(long hSession, long hUpdContext, byte[] pRegCertBase64Value, byte[] pRegPrikeyValue, byte[] pPasswdValue);
    private native long UST_CMP_Update_GenmGenp(long hSession, String pszServerIP, int nPort, int bIsTls, byte[] pIssueCertInfo, byte[] pRegCertInfo);
    private native long UST_CMP_UpdateCertificate_NoConf(long hSession, String pszServerIP, int nPort, int bIsTls, byte[] pIssueCertInfo, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value);

    /**
     * The issue calls that take hIssContext work on a long context from UST_CMP_Issue_GenmGenp or
     * UST_CMP_IssueCertificate_NoConf. UST_CMP_Issue_Close receives that context in the same way.
     */
    private native boolean UST_CMP_IssueCertificate_SendConf(long hSession, long hIssContext);
    private native boolean UST_CMP_Issue_Close(long hSession, long hIssContext);
    private native boolean UST_CMP_Issue_Result(long hSession, long hIssContext);
    private native boolean UST_CMP_Issue_IrIp(long hSession, long hIssContext, byte[] pIrIpInfo, byte[] pPopoSig);
    private native byte[] UST_CMP_Issue_MakePOPOTbsMsg(long hSession, long hIssContext, byte[] pIrIpInfo);
    private native boolean UST_CMP_Revoke_Rp(long hSession, long hIssContext, String pszServerIP, int nPort, byte[] pIssueCertInfo, byte[] pPrevRegCert, int bIsTls, byte[] pRevReq);
    private native long UST_CMP_Revoke_MakeRrContent(long hSession, byte[] pIssueCertBase64Value, byte[] pRegCertRegPrikeyBase64Value, int bIsTls);
    private native long UST_CMP_Issue_GenmGenp(long hSession, String pszServerIP, int nPort, String pszProtectedPrikey, String pszPasswd, int bIsTls);
    private native long UST_CMP_Update_GenmGenpNPOPOSigningKeyInput(long hSession, String pszServerIP, int nPort, int bIsTls, byte[] nData, byte[] pData);
    private native long UST_CMP_Revoke_Rr(long hSession, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value, int revReason);
    private native long UST_CMP_IssueCertificate_NoConf(long hSession, String pszServerIP, int nPort, String pszProtectedPrikey, String pszPasswd, int bIsTls, int level,  byte[] pRegCertBase64Value);
    private native boolean UST_CMP_Issue_AdditionalInfo(long hSession, long hIssContext, String pInput);

    private native byte[] UST_CMP_Issue_MakePOPOSigningInputMsg(long hSession, long hIssContext, byte[] pIrIpInfo);

    private native boolean UST_CMP_Issue_IrIpWithVIDR(long hSession, long hIssContext, byte[] pIrIpInfo, byte[] pPopoSig, byte[] vidrValue);

    private native byte[] UST_CMP_Update_MakeTbsKurProtectionWithVIDR(long lSession, long lUpdContext, byte[] regCertBase64Value, byte[] pRegPrikeyValue, byte[] pPasswdValue, byte[] vidrValue);

    private native byte[] UST_CRYPT_GenerateRandom(long hSession, int andomlength);
    /**
     * Key generation and the two Set*Key calls return a long key handle. The AsymmEncrypt, Sign,
     * Encrypt, GetKey and related calls accept that handle, and UST_CRYPT_DestroyKey takes it
     * back.
     */
    private native long UST_CRYPT_GenerateKeyPair(long hSession, int kalgid);
    private native long UST_CRYPT_SetAsymmetricKey(long hSession, int keyType, byte[] kecValue, byte[] ivValue);
    private native long UST_CRYPT_SetSymmetricKey(long hSession, int keyType, int kalgid, byte[] keyValue, byte[] ivValue);
    private native byte[] UST_CRYPT_GetKey(long hSession, long hKeyHandle, int isEncrypt);
    /**
     * Handles are plain longs, so Java cannot tell a destroyed handle from a live one. Passing a
     * handle to any call after DestroyKey has returned for it leaves the outcome to native code.
     */
    private native boolean UST_CRYPT_DestroyKey(long hSession, long hKeyHandle);
    private native byte[] UST_CRYPT_AsymmEncrypt(long hSession, long hKeyHandle, int padding, byte[] data);
    private native byte[] UST_CRYPT_AsymmDecrypt(long hSession, long hKeyHandle, int padding, byte[] data);
    private native byte[] UST_CRYPT_Sign(long hSession, long hKeyHandle, int emsapreprocess, byte[] data);
    private native boolean UST_CRYPT_VerifySign(long hSession, long hKeyHandle, int boolContentHash, byte[] ontent, byte[] signvalue);
    private native byte[] UST_CRYPT_Encrypt(long hSession, long hKeyHandle, byte[] plainvalue);
    private native byte[] UST_CRYPT_Decrypt(long hSession, long hKeyHandle, byte[] encryptvalue);

    private native byte[] UST_CRYPT_ECDHKeyAgreement(long lSession, long lHandle, int lAlgId);
    private native long UST_CRYPT_GenerateKey(long lSession, int algId, int nkeySize);
    private native byte[] UST_CRYPT_GenerateHASH(long lSession, int algId, byte[] nData);
    private native byte[] UST_CRYPT_GenerateHASHFile(long lSession, int algId, String nData);
    private native byte[] UST_CRYPT_GenerateMAC(long lSession, int algId, byte[] nData, byte[] key);
    private native boolean UST_CRYPT_VerifyHASH(long lSession, int algId, byte[] nData, byte[] orgHash);
    private native boolean UST_CRYPT_VerifyMAC(long lSession, int algId, byte[] nData, byte[] signData, byte[] key);
    private native byte[] UST_CRYPT_SignEX(long lSession, long lHandle, int signType, int algID, byte[] nData);
    private native boolean UST_CRYPT_VerifySignEX(long lSession, long lHandle, int signType, int algID, byte[] newOrgData, byte[] nSignature);
    private native byte[] UST_CRYPT_GenSignatureValueWithDigest(long lSession, byte[] nSignalgoritm, byte[] nHashAlgId, byte[] nDigestStr, int signType, byte[] nPrikeyValue);
    private native boolean UST_CRYPT_VerifySignatureValue_NoAlgorithmInfo(long lSession, byte[] nSignalgoritm, byte[] nDigestStr, byte[] nPubkeyValue);
    private native byte[] UST_CRYPT_GenSignatureValue(long hSession, int signType, byte[] nSignalgoritm, byte[] nHashAlgId, byte[] nData, byte[] nPrikeyValue);
    private native boolean UST_CRYPT_VerifySignatureValue(long lSession, int signType, byte[] nPubkey, byte[] nSignature, byte[] nData);
    private native byte[] UST_CRYPT_AsymmEncryptWithCert(long lSession, int eType, byte[] sName, byte[] eType1);
    private native byte[] UST_CRYPT_AsymmDecryptWithCert(long lSession, int eType, byte[] sName, byte[] cert, byte[] eType1, byte[] eValue);

    private native byte[] UST_CMS_SignedData(long hSession, int detachedData, int signerCertSave, byte[] signerCerts, byte[] caCerts, byte[] nData, byte[] nPrikeyValue);
    private native byte[] UST_CMS_SignedData2(long hSession, int detachedData, int signerCertSave, int hashAlgId, byte[] signerCerts, byte[] caCerts, byte[] nData, byte[] nPrikeyValue);
    private native byte[] UST_CMS_SignedDataWithSign(long hSession, int detachedData, int signerCertSave, byte[] caCerts, byte[] signalgId, byte[] signValue);
    /**
     * boolExternSign is the only Java boolean among the CMS parameters and arrives in C as
     * jboolean. The other flags in this group, detachedData and signerCertSave, are int.
     */
    private native byte[] UST_CMS_DetachedSignedDataWithHash(long hSession, int signerCertSave, int hashAlgId, byte[] signercerts, byte[] caCerts, byte[] orgData, int signType, byte[] pPriKey, boolean boolExternSign);
    private native byte[] UST_CMS_VerifySignedData(long lSession, byte[] bSignedData);
    private native boolean UST_CMS_VerifySignedDataWithContent(long lSession, byte[] bSignedData, byte[] bOrgData);
    private native boolean UST_CMS_VerifySignedDataWithHash(long lSession, int signType, byte[] bSignedData, byte[] nHashedData);
    private native byte[] UST_CMS_GetCertWithSignedData(long lSession, int lcertId, byte[] bSignedData);
    private native int UST_CMS_GetCertCountWithSignedData(long lSession, byte[] bSignedData);
    private native byte[]  UST_CMS_SignedAndEnvelopedData(long lSession, int detachedData,  int signerCertSave, byte [] signPrikey , byte [] signRandomPasswd, byte [] encCert, byte [] caCerts, byte [] content);
    private native byte[] UST_CMS_EnvelopedDataWithEncryptKey2(long lSession, int nOption, int keyType, byte[] myCerts, byte[] encValue, byte[] ivValue, byte[] nData);
    private native byte[] UST_CMS_EnvelopedDataWithEncryptKey(long lSession, int nOption, byte[] myCerts, byte[] nData, long keyhandle);
    private native byte[] UST_CMS_EnvelopedData2(long lSession, int nOption, int useObjectId, byte[] myCerts, byte[] nData);
    private native byte[] UST_CMS_EnvelopedData(long lSession, int nOption, byte[] myCerts, byte[] nData);
    private native byte[] UST_CMS_EncryptedDataWithEncryptKey(long lSession, int keyType, int nOption, byte[] encValue, byte[] ivValue, byte[] nData);
    private native byte[] UST_CMS_EncryptedData(long lSession, int nOption, byte[] uPassword, byte[] nData);
    private native byte[] UST_CMS_DecSignedAndEnvelopedData(long lSession, byte[] envelopedData, byte[] nPrikey, byte[] randomPasswd, byte[] envelopedDetachData);
    private native byte[] UST_CMS_DecEnvelopedDataWithEncryptKey2(long lSession, byte[] envelopedData, byte[] keyValue);
    private native byte[] UST_CMS_DecEnvelopedDataWithEncryptKey(long lSession, byte[] envelopedData, long keyHandle);
    private native byte[] UST_CMS_GetPubEncryptKeyWithEnvelopedData2(long lSession, byte[] envelopedData);
    private native byte[] UST_CMS_GetPubEncryptKeyWithEnvelopedData(long lSession, byte[] envelopedData);
    private native byte[] UST_CMS_DecEnvelopedData(long lSession, byte[] envelopedData, byte[] nPrikey, byte[] randomPasswd, byte[] envelopedDetachData);
    private native byte[] UST_CMS_DecEncryptedData(long lSession, byte[] encryptedData, byte[] certValue);
    private native byte[] UST_CMS_MakePKCS9AuthAttributesWithSigningTime(long lSession, byte[] authAttrValue, byte[] signingTime);
    private native byte[] UST_CMS_MakePKCS9AuthAttributes(long lSession, byte[] authAttrValue);
    /**
     * The native side must build and return a java.util.Hashtable. Generic types are erased at run
     * time, so nothing checks that its keys are really Strings. Values come back as Object and
     * need a cast by the caller.
     */
    private native Hashtable<String, Object> UST_CMS_GetPKCS9AuthAttributesInSignedData(long lSession, byte[] signedData, int certId);
    private native byte[] UST_CMS_AddSigner(long lSession, byte[] privateKey, byte[] certValue, byte[] randomPasswd, byte[] caCerts);
    private native byte[] UST_CMS_SignedDataWithSignNAuthAttributes(long lSession, int detachedData, int signerCertSave, boolean mypartOnly, byte[] partercerts, byte[] hases, byte[] attributes, byte[] signValue);


    /**
     * The UST_UTIL methods take no session argument, unlike the CERT, CMP, CRYPT, CMS, PKCS5,
     * PKCS12 and TSA calls.
     */
    private native boolean UST_UTIL_WriteFile(String strFileName, byte[] dataValue);
    private native byte[] UST_UTIL_ReadFile(String strFileName);
    private native byte[] UST_UTIL_HPPTDownloadFile(String strURLPath);
    private native String UST_UTIL_BinToHexString(byte[] inValue);
    private native byte[] UST_UTIL_HexStringToBin(String inValue);
    private native String UST_UTIL_Base64Encode(byte[] inValue);
    private native byte[] UST_UTIL_Base64Decode(String inValue);
    private native byte[] UST_UTIL_GetDataFromLDAP(String path, int port, int dn, String value);
    private native boolean UST_UTIL_RemoveFile(String strFileName);

    /**
     * outKeyLen and iteratorCnt are Java ints, so they are signed 32-bit values. A negative value
     * reaches native code unchanged, because nothing on the Java side rejects it.
     */
    private native byte[] UST_PKCS5_PBKDF(long hSession, int hashAlgoritm, byte[] nData, byte[] nSaltValue, int iteratorCnt, int outKeyLen);

    private native boolean UST_PKCS12_GetCertWithPFX(long lSession, byte[] pfxCertValue, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd);
    private native boolean UST_PKCS12_GetCertWithPFX_ENCPKCS8(long lSession, byte[] nPFXValue, byte[] pfxCertPasswd);
    private native byte[] UST_PKCS12_MakePFX(long lSession, int aesOption, int certlevel, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd, byte[] friendlyName, byte[] iconValue, byte[] gpkiSignValue, byte[] gpkiEncValue);
    private native byte[] UST_PKCS12_MakePFX_ENCPKCS8(long lSession, int aesOption, byte[] prikeyValue, byte[] nCertValue, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd, byte[] friendlyName);
    /**
     * In this overload nPFXValue is an int, not a byte array as in
     * UST_PKCS12_GetCertWithPFX_ENCPKCS8. The native signature must match this exactly.
     */
    private native byte[] UST_PKCS12_MakePFX_WINS(long lSession, int aesOption, int nPFXValue, byte[] pfxPasswd, byte[] iconValue);

    private native byte[] UST_TSA_RequestTimeStamp(long lSession, int bIsSigData,  String  tsaURL, int bIsTLS, byte[] signFile, byte[] pfxValue);
    private native boolean UST_TSA_GetTimeStampTokenInfo(long lSession, byte[] tsaToken);
    private native boolean UST_TSA_VerifyTimeStampToken(long lSession, byte[] timestamptoken,  byte[]  orgData);
    private native boolean UST_TSA_VerifyTimeStampTokenWithHash(long lSession, byte[] timestamptoken,  byte[]  hashedData);
    private native byte[] UST_TSA_RequestTimeStampWithHash(long lSession,  String tsaURL, int bIsTLS, byte[] nData, byte[]  nPfxValue);

    /**
     * This is the only protected native here. Subclasses and classes in com.fendetra can call it
     * directly, while every other method stays reachable only from inside this class.
     */
    protected native boolean UST_API_FinishAPI(long hFinalSession);
}
