package com.fendetra;

import com.fendetra.exception.CMSException;
import com.fendetra.exception.CertPathValidateException;
import com.fendetra.exception.CryptoException;
import com.fendetra.exception.CryptoKeyException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.MalformedDataException;
import com.fendetra.exception.NoSuchAlgorithmException;
import com.fendetra.exception.NoSuchPaddingTypeException;
import com.fendetra.exception.PKCSException;
import com.fendetra.exception.USToolkitException;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.PolicyQualifierInfo;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.security.auth.x500.X500Principal;
import lombok.SneakyThrows;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import sun.security.util.DerInputStream;
import sun.security.util.DerValue;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AccessDescription;
import sun.security.x509.AuthorityInfoAccessExtension;
import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.BasicConstraintsExtension;
import sun.security.x509.CertificatePoliciesExtension;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNameInterface;
import sun.security.x509.GeneralNames;
import sun.security.x509.KeyIdentifier;
import sun.security.x509.OtherName;
import sun.security.x509.PolicyInformation;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.SubjectKeyIdentifierExtension;
import sun.security.x509.URIName;
import sun.security.x509.X509CertImpl;

public class justoolkit {
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//										 Error Code Value Const							     //
	///////////////////////////////////////////////////////////////////////////////////////////////////
	
	/******************************************************************/
	/*			Constants - UST Error Return Values					  */
	/******************************************************************/
	// Common
	public static final int UST_ERR_ALREADY_INITIALIZED = 1000;		/* Library Already Initalized 					*/
	/**
	 * 1001 is also the code that both path-taking initializeAPI overloads pass to
	 * InitializeException when the path is blank after trimming. They pair it with the constant's
	 * own name as the message text, so a caller matching on either the number or the text sees the
	 * same thing.
	 */
	public static final int UST_ERR_API_NOT_INITIALIZED = 1001; 	/* API didn't initialize						*/
	public static final int UST_ERR_BUFFER_TOO_SMALL = 1006;		/* buffer size smaller than required length		*/
	
	// ASN
	public static final int UST_ERR_ASN = 7000;					/* ASN error									*/
	public static final int UST_ERR_ASN_TAG_TYPE = 7001;		/* ASN tag type error							*/
	
	
	/******************************************************************/
	/*			Constants - UST compute value mode					  */
	/******************************************************************/
	public static final int UST_CRYPTO_SYMM_KEY = 81;					/* compute aes key							*/
	/**
	 * With 81 just above, the values 81 to 84 are the only keyType values CRYPT_GetKey accepts.
	 * Any other value throws CryptoKeyException before the native call, so a new export mode needs
	 * both a constant here and an entry in that method's check.
	 */
	public static final int UST_CRYPTO_SYMM_IV = 82;					/* compute aes iv							*/
	public static final int UST_CRYPTO_ASYMM_PRIKEY = 83;				/* Private Key								*/
	public static final int UST_CRYPTO_ASYMM_PUBKEY = 84;				/* Public Key								*/
	
	
	/******************************************************************/
	/*         Constants - UST add CMS ContentInfo mode              */
	/******************************************************************/	
	public static final int UST_CMS_SIGN_CONTENT = 70;				/* content 값으로 enveloping 된 CMS ContentInfo*/
	/**
	 * CMS_SignedData2, CMS_SignedDataWithSign and CMS_SignedDataWithSignNAuthAttributes accept 70,
	 * 71 and 72 as their signedDataType or type argument. CMS_SignedDataWithHash accepts only 71.
	 * Any other value raises MalformedDataException with the number in its message.
	 */
	public static final int UST_CMS_SIGN_NOCONTENT = 71;				/* no-content 값으로 만들어진 CMS ContentInfo */		
	public static final int UST_CMS_SIGN_CERTPATH = 72;				/* certPath 값이 추가된 CMS ContentInfo 	*/
	public static final int UST_CMS_SIGN_SCVP = 73;					/* no-content 값이고 CMP Request 가 추가된 ContentInfo */
	
	
	
	/******************************************************************/
	/*			Constants - UST Certificate Verification Options		  */
	/******************************************************************/
	public static final int UST_CERT_VERIFY_CERTPATH = 1201;			/* certPath verification */
	/**
	 * CERT_SetCertVerifyEnv and CERT_SetCertVerifyEnvOCSP accept only 1201 to 1206, and
	 * CERT_VerifyCertificate accepts those plus the three external values below. The checks
	 * compare literal numbers rather than these names, so changing a value here without changing
	 * those checks makes the constant fail validation.
	 */
	public static final int UST_CERT_VERIFY_CRL = 1202;					/* certPath & crl verification */
	public static final int UST_CERT_VERIFY_OCSP = 1203;				/* certPath & ocsp response verification */
	public static final int UST_CERT_VERIFY_OCSP_CRL = 1204;			/* certPath & ocsp response & crl verification */
	/**
	 * For this scope CERT_SetCertVerifyEnv also keeps the flagData bytes in baCRLPath. The
	 * file-based CRL checks later turn those bytes into a String and use it as the directory that
	 * holds cached CRL files.
	 */
	public static final int UST_CERT_VERIFY_CRL_FILE = 1205;			/* crl pem file */
	public static final int UST_CERT_VERIFY_CERTPOLICY  = 1206;			/* certPath & ocsp response & certPolicy */
	/**
	 * 1212, 1213 and 1215 are the only scopes CERT_SetCertVerifyEnvExternal accepts. They are
	 * listed out of numeric order, which does not matter because every check compares exact
	 * values.
	 */
	public static final int UST_CERT_VERIFY_EXT_OCSP = 1213;			/* external ocsp response */
	public static final int UST_CERT_VERIFY_EXT_CRL = 1212;			/* external crl */
	public static final int UST_CERT_VERIFY_EXT_CRL_FILE = 1215;			/* external crl file */
	
	/******************************************************************/
	/*			Constants - UST signature algorithm type			  */
	/******************************************************************/	
	/////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Signature algorithm ID  //////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////
	/******************************************************************/
	/* 			RSA              								 	  	  */
	/******************************************************************/
	/* md5 WITH RSA set */
	public static final int USC_ALG_SIGN_MD5WithRSA = 601;		/* MD5 with RSA Signature Algorithm           									*/
    /**
     * The signature-id checks in the CMS signing methods, CRYPT_Sign, CRYPT_SignEX, the
     * verification methods and CRYPT_GenSignatureValue test against 1111 to 1115 and 1121 to 1125,
     * plus 702, 704, 707, 732 and 734, and in some of them 1100. The plain 60x ids and the sized
     * 6xx ids in this block fail all of those checks with NoSuchAlgorithmException.
     */
    public static final int USC_ALG_SIGN_MD5WithRSA_PKCS = 1111;	/* MD5 with RSA Signature Algorithm PKCS v1.5									*/
    public static final int USC_ALG_SIGN_MD5WithRSA_PSS = 1121;	/* MD5 with RSA Signature Algorithm PSS v2.1									*/

	/**
	 * Sized RSA ids follow one pattern: 6 in the hundreds place, the key-size band in the tens (2
	 * for 2048, 3 for 3072, 4 for 4096) and the hash in the units (1 MD5, 2 SHA-1, 3 SHA-224, 4
	 * SHA-256, 5 SHA-384, 6 SHA-512). For example, 634 is SHA-256 with RSA 3072 and 641 is MD5
	 * with RSA 4096.
	 */
	public static final int USC_ALG_SIGN_MD5WithRSA2048 = 621;	/* MD5 with RSA 2048 Signature Algorithm           									*/
	public static final int USC_ALG_SIGN_MD5WithRSA3072 = 631;	/* MD5 with RSA 3072 Signature Algorithm              									*/
	public static final int USC_ALG_SIGN_MD5WithRSA4096 = 641;	/* MD5 with RSA 4096 Signature Algorithm           									*/

	
	/* sha1 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA1WithRSA = 602;		/* SHA-1 with RSA Signature Algorithm           									*/
	/**
	 * The 111x and 112x ids share a units digit for the hash: 1 MD5, 2 SHA-1, 3 SHA-256, 4 SHA-384
	 * and 5 SHA-512. 111x means PKCS #1 v1.5 padding and 112x means PSS, so 1123 is SHA-256 with
	 * PSS and 1114 is SHA-384 with v1.5 padding.
	 */
	public static final int USC_ALG_SIGN_SHA1WithRSA_PKCS = 1112;	/* SHA-1 with RSA Signature Algorithm PKCS v1.5            						*/
	public static final int USC_ALG_SIGN_SHA1WithRSA_PSS = 1122;	/* SHA-1 with RSA Signature Algorithm PSS v2.1            						*/

	public static final int USC_ALG_SIGN_SHA1WithRSA2048 = 622;	/* SHA-1 with RSA 2048 Signature Algorithm           									*/
	public static final int USC_ALG_SIGN_SHA1WithRSA3072 = 632;	/* SHA-1 with RSA 3072 Signature Algorithm              								*/
	public static final int USC_ALG_SIGN_SHA1WithRSA4096 = 642;	/* SHA-1 with RSA 4096 Signature Algorithm           									*/

	
	/* HAS160 KCDSA Set */
	public static final int USC_ALG_SIGN_HAS160WithKCDSA = 707;		/* HAS-160 with KCDSA Signature Algorithm           												*/
	/**
	 * KCDSA ids put 7 in the hundreds place, the key band in the tens (0 for none, 1 for 1024, 2
	 * for 2048) and the hash in the units: 1 MD5, 2 SHA-1, 3 SHA-224, 4 SHA-256, 5 SHA-384, 6
	 * SHA-512, 7 HAS-160. So 727 is HAS-160 with 2048-bit KCDSA. Of these, only 702, 704 and 707
	 * pass the signing and verification checks in this class.
	 */
	public static final int USC_ALG_SIGN_HAS160WithKCDSA1024 = 717;		/* HAS-160 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_HAS160WithKCDSA2048 = 727;		/* HAS-160 with KCDSA 2048bit Signature Algorithm           										*/
	
	/* md5 WITH KCDSA set */
	public static final int USC_ALG_SIGN_MD5WithKCDSA = 701;		/* MD5 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_MD5WithKCDSA1024 = 711;		/* MD5 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_MD5WithKCDSA2048 = 721;		/* MD5 with KCDSA 2048bit Signature Algorithm           										*/
	
	/* sha1 WITH KCDSA set */
	public static final int USC_ALG_SIGN_SHA1WithKCDSA = 702;		/* SHA-1 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA1WithKCDSA1024 = 712;		/* SHA-1 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA1WithKCDSA2048 = 722;		/* SHA-1 with KCDSA 2048bit Signature Algorithm           										*/

	/* sha224 WITH KCDSA set */
	public static final int USC_ALG_SIGN_SHA224WithKCDSA = 703;		/* SHA-224 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA224WithKCDSA1024 = 713;		/* SHA-224 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA224WithKCDSA2048 = 723;		/* SHA-224 with KCDSA 2048bit Signature Algorithm           										*/
	
	/* sha256 WITH KCDSA set */
	public static final int USC_ALG_SIGN_SHA256WithKCDSA = 704;		/* SHA-256 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA256WithKCDSA1024 = 714;		/* SHA-256 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA256WithKCDSA2048 = 724;		/* SHA-256 with KCDSA 2048bit Signature Algorithm           										*/
	
	/* sha384 WITH KCDSA set */
	public static final int USC_ALG_SIGN_SHA384WithKCDSA = 705;		/* SHA-384 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA384WithKCDSA1024 = 715;		/* SHA-384 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA384WithKCDSA2048 = 725;		/* SHA-384 with KCDSA 2048bit Signature Algorithm           										*/

	/* sha512 WITH KCDSA set */
	public static final int USC_ALG_SIGN_SHA512WithKCDSA = 706;		/* SHA-512 with KCDSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA512WithKCDSA1024 = 716;		/* SHA-512 with KCDSA 1024bit Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA512WithKCDSA2048 = 726;		/* SHA-512 with KCDSA 2048bit Signature Algorithm           										*/

	/* sha224 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA224WithRSA = 603;		/* SHA-224 with RSA Signature Algorithm           												*/
	/**
	 * SHA-224 has no 111x or 112x id. As a result, no SHA-224 RSA value in this group passes the
	 * signature-id checks used by the CMS and CRYPT signing methods.
	 */
	public static final int USC_ALG_SIGN_SHA224WithRSA2048 = 623;		/* SHA-224 with RSA 2048 Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA224WithRSA3072 = 633;		/* SHA-224 with RSA 3072 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA224WithRSA4096 = 643;		/* SHA-224 with RSA 4096 Signature Algorithm           										*/
	
	/* sha256 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA256WithRSA = 604;		/* SHA-256 with RSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA256WithRSA_PKCS = 1113;	/* SHA-256 with RSA Signature Algorithm PKCS v1.5            										*/
	public static final int USC_ALG_SIGN_SHA256WithRSA_PSS = 1123;	/* SHA-256 with RSA Signature Algorithm PSS v2.1            										*/

	public static final int USC_ALG_SIGN_SHA256WithRSA2048 = 624;	/* SHA-256 with RSA 2048 Signature Algorithm              										*/
	public static final int USC_ALG_SIGN_SHA256WithRSA3072 = 634;	/* SHA-256 with RSA 3072 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA256WithRSA4096 = 644;	/* SHA-256 with RSA 4096 Signature Algorithm           										*/
	
	/* sha384 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA384WithRSA = 605;		/* SHA-384 with RSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA384WithRSA_PKCS = 1114;	/* SHA-384 with RSA Signature Algorithm PKCS v1.5           										*/
	public static final int USC_ALG_SIGN_SHA384WithRSA_PSS = 1124;	/* SHA-384 with RSA Signature Algorithm PSS v2.1           											*/
	
	public static final int USC_ALG_SIGN_SHA384WithRSA2048 = 625;	/* SHA-384 with RSA 2048 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA384WithRSA3072 = 635;	/* SHA-384 with RSA 3072 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA384WithRSA4096 = 645;	/* SHA-384 with RSA 4096 Signature Algorithm           										*/

	/* sha512 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA512WithRSA = 606;		/* SHA-512 with RSA Signature Algorithm           												*/
	public static final int USC_ALG_SIGN_SHA512WithRSA_PKCS = 1115;	/* SHA-512 with RSA Signature Algorithm PKCS v1.5           										*/
	public static final int USC_ALG_SIGN_SHA512WithRSA_PSS = 1125;	/* SHA-512 with RSA Signature Algorithm PSS v2.1           											*/
	
	public static final int USC_ALG_SIGN_SHA512WithRSA2048 = 626;	/* SHA-512 with RSA 2048 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA512WithRSA3072 = 636;	/* SHA-512 with RSA 3072 Signature Algorithm           										*/
	public static final int USC_ALG_SIGN_SHA512WithRSA4096 = 646;	/* SHA-512 with RSA 4096 Signature Algorithm           										*/


	/******************************************************************/
	/* 			ECDSA              								 	  	  */
	/******************************************************************/
	public static final int USC_ALG_SIGN_MD5WithECDSA = 731;		/* MD5 with ECDSA Signature Algorithm */
	/**
	 * The 73x ids carry the hash in the units digit, in the same order as the RSA block (1 MD5
	 * through 6 SHA-512). 732 and 734 are the only ECDSA values the signing and verification
	 * checks accept; the curve-specific ids below pass none of them.
	 */
	public static final int USC_ALG_SIGN_SHA1WithECDSA = 732;		/* SHA-1 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA224WithECDSA = 733;		/* SHA-224 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA = 734;		/* SHA-256 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA = 735;		/* SHA-384 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA = 736;		/* SHA-512 with ECDSA Signature Algorithm */

	/* md5 WITH ECDSA set */
	public static final int USC_ALG_SIGN_MD5WithECDSA_P224 = 811;	/* MD5 with ECDSA p224 Signature Algorithm */
	/**
	 * Curve-specific ECDSA ids come in blocks of five, one block per curve, with the hash order
	 * MD5, SHA-1, SHA-256, SHA-384, SHA-512 inside each block. The blocks are P224 811 to 815,
	 * P160 816 to 820, P192 821 to 825, P256 826 to 830, B163 831 to 835, B233 836 to 840, K163
	 * 846 to 850 and K233 851 to 855. So SHA-384 with P256 is 826 plus 3, which is 829.
	 */
	public static final int USC_ALG_SIGN_MD5WithECDSA_P160 = 816;	/* MD5 with ECDSA p160 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_P192 = 821;	/* MD5 with ECDSA p192 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_P256 = 826;	/* MD5 with ECDSA p256 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_B163 = 831;	/* MD5 with ECDSA b163 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_B233 = 836;	/* MD5 with ECDSA b233 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_K163 = 846;	/* MD5 with ECDSA k163 Signature Algorithm */
	public static final int USC_ALG_SIGN_MD5WithECDSA_K233 = 851;	/* MD5 with ECDSA k233 Signature Algorithm */

	/* sha1 WITH ECDSA set */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_P224 = 812;	/* SHA-1 with ECDSA p224 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_P160 = 817;	/* SHA-1 with ECDSA p160 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_P192 = 822;	/* SHA-1 with ECDSA p192 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_P256 = 827;	/* SHA-1 with ECDSA p256 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_B163 = 832;	/* SHA-1 with ECDSA b163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_B233 = 837;	/* SHA-1 with ECDSA b233 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_K163 = 847;	/* SHA-1 with ECDSA k163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA1WithECDSA_K233 = 852;	/* SHA-1 with ECDSA k233 Signature Algorithm */

	/* sha256 WITH ECDSA set */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_P224 = 813;	/* SHA-256 with ECDSA p224 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_P160 = 818;	/* SHA-256 with ECDSA p160 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_P192 = 823;	/* SHA-256 with ECDSA p192 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_P256 = 828;	/* SHA-256 with ECDSA p256 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_B163 = 833;	/* SHA-256 with ECDSA b163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_B233 = 838;	/* SHA-256 with ECDSA b233 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_K163 = 848;	/* SHA-256 with ECDSA k163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA_K233 = 853;	/* SHA-256 with ECDSA k233 Signature Algorithm */

	/* sha384 WITH ECDSA set */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_P224 = 814;	/* SHA-384 with ECDSA p224 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_P160 = 819;	/* SHA-384 with ECDSA p160 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_P192 = 824;	/* SHA-384 with ECDSA p192 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_P256 = 829;	/* SHA-384 with ECDSA p256 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_B163 = 834;	/* SHA-384 with ECDSA b163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_B233 = 839;	/* SHA-384 with ECDSA b233 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_K163 = 849;	/* SHA-384 with ECDSA k163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA_K233 = 854;	/* SHA-384 with ECDSA k233 Signature Algorithm */

	/* sha512 WITH ECDSA set */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_P224 = 815;	/* SHA-512 with ECDSA p224 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_P160 = 820;	/* SHA-512 with ECDSA p160 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_P192 = 825;	/* SHA-512 with ECDSA p192 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_P256 = 830;	/* SHA-512 with ECDSA p256 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_B163 = 835;	/* SHA-512 with ECDSA b163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_B233 = 840;	/* SHA-512 with ECDSA b233 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_K163 = 850;	/* SHA-512 with ECDSA k163 Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA_K233 = 855;	/* SHA-512 with ECDSA k233 Signature Algorithm */

	/////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Asymmetric algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////
	/******************************************************************/
	/*			ASymm block cipher algorithms						  */
	/******************************************************************/
	public static final int USC_ALG_ASYMM_RSA = 510;			/* RSA family prefix (Don't use it)										*/
	/**
	 * 511 to 514 are accepted by CRYPT_GenerateKeyPair and CRYPT_SetAsymmetricKey, and they are
	 * the only values GetCmpRetunrnInfo returns. CERT_GetPublicKeyAlgorithmType(byte[]) maps 1024,
	 * 2048 and 3072-bit moduli to 511, 512 and 513. Every other modulus, 4096 included, maps to
	 * the family value 510.
	 */
	public static final int USC_ALG_ASYMM_RSA1024 = 511;		/* RSA-1024 															*/
	public static final int USC_ALG_ASYMM_RSA2048 = 512;		/* RSA-2048 															*/
	public static final int USC_ALG_ASYMM_RSA3072 = 513;		/* RSA-3072 															*/
	public static final int USC_ALG_ASYMM_RSA4096 = 514;		/* RSA-4096 															*/
	
	public static final int USC_ALG_ASYMM_KCDSA = 530;			/* KCDSA family prefix (Don't use it)									*/
	/**
	 * 531 to 533 pass the key-pair and asymmetric-key checks.
	 * CERT_GetPublicKeyAlgorithmType(byte[]) returns 533 when a non-RSA public key's value Y is
	 * 2048 bits long.
	 */
	public static final int USC_ALG_ASYMM_KCDSA160 = 531;		/* KCDSA-160														*/
	public static final int USC_ALG_ASYMM_KCDSA224 = 532;		/* KCDSA-224														*/
	public static final int USC_ALG_ASYMM_KCDSA256 = 533;		/* KCDSA-256														*/
	
	public static final int USC_ALG_ASYMM_ECC = 540;			/* ECC																	*/
	/**
	 * Of the ECC values, 543, 544 and 546 are the only curves CRYPT_ECDHKeyAgreement accepts.
	 * CRYPT_GenerateKeyPair and CRYPT_SetAsymmetricKey accept those three plus 552 and 562.
	 * CERT_GetPublicKeyAlgorithmType(byte[]) returns 544 when the public value has 256 bits.
	 */
	public static final int USC_ALG_ASYMM_ECC_P160 = 541;		/* ECDSA p160														*/
	public static final int USC_ALG_ASYMM_ECC_P192 = 542;		/* ECDSA p192														*/
	public static final int USC_ALG_ASYMM_ECC_P224 = 543;		/* ECDSA p224														*/
	public static final int USC_ALG_ASYMM_ECC_P256 = 544;		/* ECDSA p256														*/
	public static final int USC_ALG_ASYMM_ECC_P384 = 546;		/* ECDSA p384														*/
	
	public static final int USC_ALG_ASYMM_ECC_B163 = 551;		/* ECDSA b163														*/
	public static final int USC_ALG_ASYMM_ECC_B233 = 552;		/* ECDSA b233														*/
	public static final int USC_ALG_ASYMM_ECC_C165 = 564;		/* ECDSA c165														*/

	public static final int USC_ALG_ASYMM_ECC_K163 = 561;		/* ECDSA k163														*/
	public static final int USC_ALG_ASYMM_ECC_K233 = 562;		/* ECDSA k233														*/
	
	/******************************************************************/
	/*			Asymm Mode				   							  */
	/******************************************************************/
	public static final int USC_ALG_ASYMM_MODE_PRIVATE = 31;				/* Private Key mode											*/
	/**
	 * CRYPT_AsymmEncrypt and CRYPT_AsymmDecrypt accept 31, 32 and 33 as their mode.
	 * CRYPT_AsymmEncryptWithCert accepts only 32 and 33, and CRYPT_AsymmDecryptWithCert only 31
	 * and 33, so the private mode cannot reach the encrypt-with-certificate path and the public
	 * mode cannot reach the decrypt-with-certificate path.
	 */
	public static final int USC_ALG_ASYMM_MODE_PUBLIC = 32;					/* Public Key mode												*/
	public static final int USC_ALG_ASYMM_MODE_OAEP = 33;					/* OAEP mode													*/
	public static final int USC_ALG_ASYMM_MODE_PSS = 34;						/* PSS mode														*/
	public static final int USC_ALG_ASYMM_MODE_KCDSA = 35;					/* KCDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_P160 = 36;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_P192 = 37;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_P224 = 38;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_P256 = 39;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_P384 = 47;				/* ECDSA mode													*/
	
	public static final int USC_ALG_ASYMM_MODE_ECC_B163 = 40;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_B233 = 41;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_C165 = 46;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_K163 = 43;				/* ECDSA mode													*/
	public static final int USC_ALG_ASYMM_MODE_ECC_K233 = 44;				/* ECDSA mode													*/
	

	/**
	 * 1101 and 1102 are the only option values CRYPT_SignEX and CRYPT_VerifySignEX accept. Any
	 * other option is rejected with NoSuchAlgorithmException, the same exception used for a bad
	 * algorithm id, so the message number is the only way to tell the two apart.
	 */
	public static final int USC_ALG_SIGN_TYPE_RAW = 1101;			/* Raw Signature */
	public static final int USC_ALG_SIGN_TYPE_DER	= 1102;			/* DER Signature */
	
	/**
	 * 1100 passes the signature checks of the CMS signing methods, CRYPT_GenSignatureValue and
	 * CRYPT_VerifySignatureValue. It does not pass those of CRYPT_Sign, CRYPT_SignEX,
	 * CRYPT_VerifySign or CRYPT_VerifySignEX, whose lists start at 1111.
	 */
	public static final int USC_ALG_SIGN_CERTSIGN	= 1100;			/* Certificate signature Algorithm for CA */
	

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Hash algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int USC_ALG_HASH_MD5 = 210;				/* Hash MD5 algorithm */
	/**
	 * Every hash check in this class accepts exactly 210, 220, 221, 222, 223 and 230. SHA-224
	 * (231) is not among them, so passing it to CRYPT_GenerateHASH, the TSA request, the PKCS #9
	 * or the CMS hash methods raises NoSuchAlgorithmException.
	 */
	public static final int USC_ALG_HASH_SHA1 = 220;			/* Hash SHA-1 algorithm */
	public static final int USC_ALG_HASH_SHA256 = 221;			/* Hash SHA-256 algorithm */
	public static final int USC_ALG_HASH_SHA384 = 222;			/* Hash SHA-384 algorithm */
	public static final int USC_ALG_HASH_SHA512 = 223;			/* Hash SHA-512 algorithm */
	public static final int USC_ALG_HASH_HAS160 = 230;			/* Hash HAS-160 algorithm */
	public static final int USC_ALG_HASH_SHA224 = 231;			/* Hash SHA-224 algorithm */

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// MAC algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* MAC algorithm */
	public static final int USC_ALG_MAC_DES_CBC_MAC = 300;		/* DES - CBC_MAC 																   */
	/**
	 * CRYPT_GenerateMAC and CRYPT_VerifyMAC accept 300, 310, 311, 313 and 315. The SHA-224,
	 * SHA-384 and HAS-160 HMAC ids in this group are rejected by both checks.
	 */
	public static final int USC_ALG_MAC_MD5_HMAC = 310;			/* HMAC Signature Algorithm with MD5            								   */
	public static final int USC_ALG_MAC_SHA1_HMAC = 311;		/* HMAC Signature Algorithm with SHA-1            								   */
	public static final int USC_ALG_MAC_SHA224_HMAC = 312;		/* HMAC Signature Algorithm with SHA-224            							   */	
	public static final int USC_ALG_MAC_SHA256_HMAC = 313;		/* HMAC Signature Algorithm with SHA-256            							   */
	public static final int USC_ALG_MAC_SHA384_HMAC = 314;		/* HMAC Signature Algorithm with SHA-384            							   */
	public static final int USC_ALG_MAC_SHA512_HMAC = 315;		/* HMAC Signature Algorithm with SHA-512            							   */
	public static final int USC_ALG_MAC_HAS160_HMAC = 316;		/* HMAC Signature Algorithm with HAS-160            							   */

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Random algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int USC_ALG_RANDOM_X9_62 = 103;		/* ANSI X9.62 RNG algorithm */

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Symmetric algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/* Symmetric block cipher algorithms */
	public static final int USC_ALG_SYMM_DES = 420;				/* DES algorithm */
	/**
	 * 430, 440, 460 and 461 are the algorithm values that CMP_IssueCertificate,
	 * CMP_IssueCertificate_NoConf and the three PKCS12_MakePFX methods accept. The AES, DES, LEA
	 * and RC ids are refused there with NoSuchAlgorithmException.
	 */
	public static final int USC_ALG_SYMM_3DES = 430;			/* 3DES algorithm */	
	public static final int USC_ALG_SYMM_SEED = 440;				/* SEED algorithm */
	public static final int USC_ALG_SYMM_AES128 = 450;				/* AES-128 encryption */
	public static final int USC_ALG_SYMM_AES256 = 451;				/* AES-256 encryption */
	public static final int USC_ALG_SYMM_ARIA128 = 460;			/* ARIA-128 encryption */
	public static final int USC_ALG_SYMM_ARIA256 = 461;			/* ARIA-256 encryption */
	public static final int USC_ALG_SYMM_LEA128 = 470;				/* LEA-128 */
	public static final int USC_ALG_SYMM_LEA192 = 471;				/* LEA-192 */
	public static final int USC_ALG_SYMM_LEA256 = 472;				/* LEA-256 */
	
	/* other algorithm */
	public static final int USC_ALG_SYMM_RC2 = 410;				/* RC2 algorithm */
    public static final int USC_ALG_SYMM_RC5 = 411;				/* RC5 algorithm */

	/******************************************************************/
	/*			Padding Mode					  					  */
	/******************************************************************/
	public static final int USC_ALG_PADDING_MODE_NONE = 21;					/* No padding					*/
	/**
	 * CRYPT_SetSymmetricKey accepts padding 21, 22, 23, 24 and 26. PKCS #7, alternate and 0xFF
	 * padding are rejected with NoSuchPaddingTypeException before any key handle is made.
	 */
	public static final int USC_ALG_PADDING_MODE_ZERO = 22;					/* Padding with all zeros		*/
	public static final int USC_ALG_PADDING_MODE_SIZE = 23;					/* Padding with number			*/
	public static final int USC_ALG_PADDING_MODE_PKCS5 = 24;					/* PKCS #5						*/
	public static final int USC_ALG_PADDING_MODE_PKCS7 = 25;					/* PKCS #7						*/
	public static final int USC_ALG_PADDING_MODE_SSL = 26;					/* SSL3 spec 					*/
	public static final int USC_ALG_PADDING_MODE_ALTERNATE = 27;				/* IEC 7816						*/
	public static final int USC_ALG_PADDING_MODE_FF	= 28;					/* Padding with 0xFF bytes		*/
	
	
	/******************************************************************/
	/*			SYmm Block Cipher Mode					 	 		  */
	/******************************************************************/
	public static final int USC_ALG_SYMM_MODE_NONE = 11;					/* No mode			*/
	public static final int USC_ALG_SYMM_MODE_CUSTOM = 12;					/* Custom mode */
	public static final int USC_ALG_SYMM_MODE_ECB = 13;						/* ECB mode */	
	public static final int USC_ALG_SYMM_MODE_CBC = 14;						/* CBC mode */
	public static final int USC_ALG_SYMM_MODE_OFB = 15;						/* OFB mode */
	public static final int USC_ALG_SYMM_MODE_CFB = 16;						/* CFB mode */
	public static final int USC_ALG_SYMM_MODE_CTR = 17;						/* CTR mode */
	
	/******************************************************************/
	/*			SYmm Block Cipher Algorithm					 	 	  */
	/******************************************************************/	
	/* SEED encryption */
	public static final int USC_ALG_SYMMENC_SEED_ECB      = 1021;						/* SEED-ECB mode 										*/
	/**
	 * Cipher-and-mode ids start at 1000, with the tens digit for the cipher and the units digit
	 * for the mode: 1 ECB, 2 CBC, 3 OFB, 4 CFB, 5 CTR. 3DES is 101x, SEED 102x, AES-128 103x, ARIA
	 * 1041 to 1044, ARIA-256 1045 to 1048, and LEA-128, 192 and 256 are 106x, 107x and 108x.
	 * AES-256 and the ARIA CTR ids break the pattern, so read their values rather than computing
	 * them. For example, LEA-192 CFB is 1074.
	 */
	public static final int USC_ALG_SYMMENC_SEED_CBC      = 1022;						/* SEED-CBC mode 										*/
	public static final int USC_ALG_SYMMENC_SEED_OFB      = 1023;						/* SEED-OFB mode */
	public static final int USC_ALG_SYMMENC_SEED_CFB     = 1024;						/* SEED-CFB mode */
	public static final int USC_ALG_SYMMENC_SEED_CTR     = 1025;						/* SEED-CTR mode */
	
	/* AES128 encryption */
	public static final int USC_ALG_SYMMENC_AES128_ECB    = 1031;						/* AES128-ECB mode 										*/
	/**
	 * The CMS encryption and enveloping methods accept only 1011 to 1014, 1021 to 1024, 1031 to
	 * 1034 and 1041 to 1044. CRYPT_GenerateKey and CRYPT_SetSymmetricKey accept those plus 1025,
	 * 1035, 1049 to 1053 and 1055.
	 */
	public static final int USC_ALG_SYMMENC_AES128_CBC    = 1032;						/* AES128-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_AES128_OFB    = 1033;						/* AES128-OFB mode */
	public static final int USC_ALG_SYMMENC_AES128_CFB   = 1034;						/* AES128-CFB mode */
	public static final int USC_ALG_SYMMENC_AES128_CTR    = 1035;						/* AES128-CTR mode */
	
	/* AES256 encryption */
	public static final int USC_ALG_SYMMENC_AES256_ECB    = 1049;						/* AES256-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_AES256_CBC    = 1050;						/* AES256-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_AES256_OFB    = 1051;						/* AES256-OFB mode */
	public static final int USC_ALG_SYMMENC_AES256_CFB    = 1052;						/* AES256-CFB mode */
	public static final int USC_ALG_SYMMENC_AES256_CTR    = 1055;						/* AES256-CTR mode */
	
	/* ARIA encryption */
	public static final int USC_ALG_SYMMENC_ARIA_ECB      = 1041;						/* ARIA-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_ARIA_CBC      = 1042;						/* ARIA-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_ARIA_OFB      = 1043;						/* ARIA-OFB mode */
	public static final int USC_ALG_SYMMENC_ARIA_CFB     = 1044;						/* ARIA-CFB mode */
	public static final int USC_ALG_SYMMENC_ARIA_CTR     = 1053;						/* ARIA-CTR mode */
	
	/* ARIA256 encryption */
	public static final int USC_ALG_SYMMENC_ARIA256_ECB    = 1045;						/* ARIA256-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_ARIA256_CBC    = 1046;						/* ARIA256-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_ARIA256_OFB    = 1047;						/* ARIA256-OFB mode */
	public static final int USC_ALG_SYMMENC_ARIA256_CFB   = 1048;						/* ARIA256-CFB mode */
	public static final int USC_ALG_SYMMENC_ARIA256_CTR   = 1054;						/* ARIA256-CTR mode */

	/* LEA encryption */
	public static final int USC_ALG_SYMMENC_LEA128_ECB    = 1061;						/* LEA128-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_LEA128_CBC    = 1062;						/* LEA128-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_LEA128_OFB    = 1063;						/* LEA128-OFB mode */
	public static final int USC_ALG_SYMMENC_LEA128_CFB    = 1064;						/* LEA128-CFB mode */
	public static final int USC_ALG_SYMMENC_LEA128_CTR    = 1065;						/* LEA128-CTR mode */

	public static final int USC_ALG_SYMMENC_LEA192_ECB    = 1071;						/* LEA192-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_LEA192_CBC    = 1072;						/* LEA192-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_LEA192_OFB    = 1073;						/* LEA192-OFB mode */
	public static final int USC_ALG_SYMMENC_LEA192_CFB    = 1074;						/* LEA192-CFB mode */
	public static final int USC_ALG_SYMMENC_LEA192_CTR    = 1075;						/* LEA192-CTR mode */

	public static final int USC_ALG_SYMMENC_LEA256_ECB    = 1081;						/* LEA256-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_LEA256_CBC    = 1082;						/* LEA256-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_LEA256_OFB    = 1083;						/* LEA256-OFB mode */
	public static final int USC_ALG_SYMMENC_LEA256_CFB    = 1084;						/* LEA256-CFB mode */
	public static final int USC_ALG_SYMMENC_LEA256_CTR    = 1085;						/* LEA256-CTR mode */
	
	/* 3DES encryption */
	public static final int USC_ALG_SYMMENC_3DES_ECB      = 1011;										/* 3DES ECB mode */
	public static final int USC_ALG_SYMMENC_3DES_CBC      = 1012;										/* 3DES CBC mode */
	public static final int USC_ALG_SYMMENC_3DES_OFB      = 1013;  									/* 3DES OFB mode */
	public static final int USC_ALG_SYMMENC_3DES_CFB      = 1014;  									/* 3DES CFB mode */


	public static final int UST_ERR_ALREADY_LOADED = 3207;			/* Resource already loaded */	
	public static final int UST_ERR_BASE64_ENCODE = 3427;			/* base64 encoding error	*/
	public static final int UST_ERR_BASE64_DECODE = 3428;			/* base64 decoding error	*/
	
	public static final int UST_ERR_CANNOT_DECRYPT_DATA = 3307;		/* Cannot decrypt|encrypt data */
	
	/* Constants ASN error Values */
	public static final int UST_ERR_ASN_DECODING = 3107; 			/* decoding process error 발생으로 인한 error 발생 */
	/**
	 * The ASN codes 3107, 3108 and 3112 to 3114 sit among private-key codes in the 3100 band (3110
	 * and 3111 are private-key codes), so the band alone does not tell ASN errors apart from key
	 * errors.
	 */
	public static final int UST_ERR_ASN_ENCODING = 3108;			/* encoding process error 발생으로 인한 error 발생 */
	public static final int UST_ERR_ASN_COMPARE_LENGTH  = 3112;		/* Compare 대상 ASN의 length 길이 검증 error */
	public static final int UST_ERR_ASN_COMPARE_TYPE  = 3113;		/* Compare 대상 ASN의 type 검증 error */
	public static final int UST_ERR_ASN_SEQ_COUNT = 3114; 			/* 대상 ASN의 재귀 갯수 error */
	
	/* Constants for Certificate related verification along with CRL,OCSP and several CRL Ditribution Point */
	public static final int UST_ERR_CERT_CERTS_INCLUDE_WRONG_CERT = 3008; 			/* Error while Validating Certs in Certificates by Issuer or SubjectDN */
	public static final int UST_ERR_CERT_CERTPATH_CA	= 3062;		/* validate Certpath issuer and subject is same but reason issuer process fail occur. */
	public static final int UST_ERR_CERT_CERTPATH_ROOTCA	= 3063;		/* validate Certpath Rootca setup fail during certpath issuer and subject is same process */
	/**
	 * verifyCertChain stores this value, 3060, in m_ErrorCode in three cases: when no trust anchor
	 * exists, when PKIX path building throws anything, and when validation throws
	 * CertPathValidatorException.
	 */
	public static final int UST_ERR_CERT_CHECK_ISSUER	 = 3060;		/* check certificate Issuer field error */
	public static final int UST_ERR_CERT_EXCEED_INDEX = 3007;			/* Exceeding index value of Certs contained in Certificates */
	public static final int UST_ERR_CERT_DECODE  = 3056;					/* Certificate or CRL Decoding error occurs */
	/**
	 * verifyCertChain sets m_ErrorCode to this value both for an expired certificate and for one
	 * not yet valid. The message it stores quotes both validity bounds, so the two cases are told
	 * apart only by comparing those dates.
	 */
	public static final int UST_ERR_CERT_EXPIRED_CERT = 3005;				/* Expired Certificate in ASN1_Cert */
	public static final int UST_ERR_CERT_EXPIRED_CRL = 3014;				/* Expired CRL */
	public static final int UST_ERR_CERT_EXPIRED_CTL = 3051;				/* Expired CTL */
	public static final int UST_ERR_CERT_COMPOSE_OCSP_REQ_MSG = 3021;		/* for receiving OCSP response, fail compose OCSP Request message */
	public static final int UST_ERR_CERT_CONNECT_OCSP	= 3018; 		/* Fail to connect dedicated OCSP Responder */
	public static final int UST_ERR_CERT_EXTEND_NOTSUPPORT	= 3055; 		/* Error in extension Type */
	public static final int UST_ERR_CERT_EXTEND_WRONG	= 3054; 		/* Error while verifying Certificate Extension */
	public static final int UST_ERR_CERT_BASICCONSTRAINT_LENGTH	= 3067; 	/* Fail in verifying path length constraint */
	public static final int UST_ERR_CERT_FAIL_CONSTRUCT_PATH	= 3026;		/* Fail to create certificate path */
	public static final int UST_ERR_CERT_FAIL_GET_CRL_FROM_LDAP	= 3059; 	/* Fail to get CRL from LDAP */
	public static final int UST_ERR_CERT_FAIL_GET_CTL_FROM_LDAP	= 3030; 	/* Fail to get CTL from LDAP */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CERT_PATH = 3045;		/* can't obtain certificatePath from customer program */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CRL = 3053;			/* can't obtain CRL from customer program */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CTL = 3046;			/* can't obtain CTL from customer program */	

/*
 * Holds the toolkit's integer result codes. Each group sits in its own numeric band (1000, 3000 to
 * 3900, 5000, 6000), so the band shows which area failed. Values are compared by number, so
 * changing one changes what callers see. New codes must not reuse a value that is already taken.
 */
	// Error codes
    public static final int UST_ERR_FAIL                                  = -1;
    
    public static final int UST_ERR_INVALID_OCSPOBJECT                          = 1017;
    public static final int UST_ERR_INVALID_CERTOBJECT                          = 1016;
    public static final int UST_ERR_INVALID_KEYOBJECT                           = 1015;
    public static final int UST_ERR_DOMAIN_PARSE                                = 1018;
    public static final int UST_ERR_CHANGESTATE_ERROR                           = 1019;
    /* Internal errors 1000 */
    public static final int UST_ERR_NOT_SUPPORTED_FUNCTION                      = 1002;
    public static final int UST_ERR_INSUFFICIENT_ALLOC_SIZE                     = 1005;
    public static final int UST_ERR_MEM_ALLOC                                   = 1004;
    public static final int UST_ERR_INVALID_INPUT                               = 1008;
    public static final int UST_ERR_NO_DATA													= 1020;
    /* License errors */
    public static final int UST_ERR_LOAD_LICENSE                                = 1009;
    /**
     * UST_ERR_LICENSE and UST_ERR_NOT_SUPPORT use single-digit values that fall outside every
     * numbered band, unlike the other license codes, which sit in the 1000 band.
     */
    public static final int UST_ERR_LICENSE                                     = 5;
    public static final int UST_ERR_NOT_SUPPORT                                    = 4;
    public static final int UST_ERR_LICENSE_AUTHORITY                           = 1011;
    public static final int UST_ERR_LICENSE_EXPIRED                             = 1012;

    /* Certificate errors 3000 */
    public static final int UST_ERR_CERT_NOT_INITIALIZED                        = 3001;
    public static final int UST_ERR_CERT_WRONG                                  = 3002;
    public static final int UST_ERR_CERT_LOAD                                   = 3003;
    public static final int UST_ERR_CERT_NOT_EXIST_FIELD                        = 3004;
    public static final int UST_ERR_CERT_WRONG_CERTS                            = 3006;

    public static final int UST_ERR_CERT_NOT_CRL                                = 3011;
    public static final int UST_ERR_CERT_NOT_EXIST_CRL_DP                       = 3009;
    public static final int UST_ERR_CERT_WRONG_CRLDP                            = 3010;
    
    public static final int UST_ERR_CERT_NOT_EXIST_CTL_SIGNER_CERT              = 3012;
    public static final int UST_ERR_CERT_WRONG_CRL                              = 3013;
    public static final int UST_ERR_CERT_WRONG_CRL_VALIDITY                     = 3015;
    public static final int UST_ERR_CERT_HOLDED_CERT                            = 3016;
    public static final int UST_ERR_CERT_REVOKED_CERT                           = 3017;
    public static final int UST_ERR_CERT_OCSP_REQ_SEND	  				        = 3019;
    public static final int UST_ERR_CERT_OCSP_MSG_REC	 				 	    = 3020;
    public static final int UST_ERR_CERT_WRONG_OCSP_RES_MSG 		            = 3022;
    public static final int UST_ERR_CERT_OCSP_REQ_NOT_GRANTED                   = 3023;
    public static final int UST_ERR_CERT_UNKNOWN_CERT                           = 3024;
    public static final int UST_ERR_CERT_SAVE_CERT_PATH                         = 3025;
    public static final int UST_ERR_CERT_SET_TRUST_ROOT_CERT                    = 3027;
    public static final int UST_ERR_CERT_FAIL_READ_CONF_FILE                    = 3028;
    public static final int UST_ERR_CERT_FAIL_READ_CTL_URL_FROM_CONF_FILE       = 3029;
    public static final int UST_ERR_CERT_SAVE_CTL                               = 3031;
    public static final int UST_ERR_CERT_WRONG_CTL                              = 3032;
    public static final int UST_ERR_CERT_NOT_TRUST_CTL_ISSUER                   = 3033;
    public static final int UST_ERR_CERT_NOT_TRUST_ROOT_CERT                    = 3034;
    public static final int UST_ERR_CERT_PATH_VALIDATION                        = 3035;
    public static final int UST_ERR_CERT_PATH_VALIDATION_VALIDITY               = 3036;
    public static final int UST_ERR_CERT_PATH_VALIDATION_KEY_USAGE              = 3037;
    public static final int UST_ERR_CERT_PATH_VALIDATION_BASIC_CONSTS           = 3038;
    public static final int UST_ERR_CERT_PATH_VALIDATION_NAME_CONSTS            = 3039;
    public static final int UST_ERR_CERT_PATH_VALIDATION_CERT_POLICIES          = 3040;
    public static final int UST_ERR_CERT_NEED_OCSP_INFO                         = 3041;
    public static final int UST_ERR_CERT_SAVE_CRL                               = 3042;
    public static final int UST_ERR_CERT_NOT_EXIST_OCSP_CERT                    = 3043;
    public static final int UST_ERR_CERT_WRONG_TIME                             = 3044;
    public static final int UST_ERR_CERT_NOT_CERT                               = 3047;
    public static final int UST_ERR_CERT_NOT_CTL                                = 3048;
    public static final int UST_ERR_CERT_NOT_CERTS                              = 3049;
    public static final int UST_ERR_CERT_UPDATE_CERT                            = 3050;
    public static final int UST_ERR_CERT_WRONG_CTL_VALIDITY                     = 3052;
    public static final int UST_ERR_CERT_INIT_CERTPATH                          = 3058;
    public static final int UST_ERR_CERT_WRONG_AKI                              = 3057;
    public static final int UST_ERR_CERT_INVALID_VID                            = 3061;
    public static final int UST_ERR_CERT_VERSION                                = 3064;
    public static final int UST_ERR_CERT_WRONG_SKI                              = 3065;
    public static final int UST_ERR_CERT_KEYUSAGE_TYPE                          = 3066;
    public static final int UST_ERR_FOUND_REASON_CODE                           = 3068;
    public static final int UST_ERR_CERT_INVALID_USER_DN                        = 3069;
    public static final int UST_ERR_CERT_NOT_CPS                                = 3070;
    public static final int UST_ERR_CERT_NOT_USER_NOTICE                        = 3071;
    public static final int UST_ERR_CERT_INVALID_KEYUSAGE                       = 3072;
    public static final int UST_ERR_CERT_INVALID_EXTKEYUSAGE                    = 3073;
    public static final int UST_ERR_CERT_NOT_MATCH_CPSET                        = 3074;
    public static final int UST_ERR_CERT_NOT_POLICY                             = 3075;

    /* Reason code 3900 */
    public static final int UST_ERR_CERT_REVOKED_UNSPECIFIED                    = 3900;
    public static final int UST_ERR_CERT_REVOKED_KEYCOMPROMISE                  = 3901;
    public static final int UST_ERR_CERT_REVOKED_CACOMPROMISE                   = 3902;
    public static final int UST_ERR_CERT_REVOKED_AFFILIATIONCHANGED             = 3903;
    public static final int UST_ERR_CERT_REVOKED_SUPERSEDED                     = 3904;
    public static final int UST_ERR_CERT_REVOKED_CESSATIONOFOPERATION           = 3905;
    public static final int UST_ERR_CERT_REVOKED_CERTIFICATIONHOLD              = 3906;
    public static final int UST_ERR_CERT_REVOKED_REMOVEFROMCRL                  = 3907;
    public static final int UST_ERR_CERT_REVOKED_PRIVILEGEWITHDRAWN             = 3908;
    public static final int UST_ERR_CERT_REVOKED_AACOMPROMISE                   = 3909;
    public static final int UST_ERR_CERT_REVOKED_UNKNOWN                        = 3999;

    /* Private key 3100 */
    public static final int UST_ERR_ENCRYPT_PRIKEY                              = 3102;
    /**
     * Codes from 3100 to 3132 hold private-key and password-based encryption errors. They are
     * declared in several places in this class, with more after UST_OK, so search the whole class
     * for a value before adding a new one.
     */
    public static final int UST_ERR_NOT_MATCHED_KEY_PAIR                        = 3103;
    public static final int UST_ERR_DECRYPT_PRIKEY                              = 3110;
    public static final int UST_ERR_NOT_ENC_PRIKEY                              = 3106;
    public static final int UST_ERR_NOT_PRIKEY                                  = 3105;
    public static final int UST_ERR_DECODE_PRIKEY                               = 3111;

    public static final int UST_ERR_GEN_KEY_PAIR                                = 3115;
    public static final int UST_ERR_INVALID_SALT_VALAaUE                        = 3120;
    public static final int UST_ERR_INVALID_PASSWORD_LENGTH                     = 3119;

    public static final int UST_ERR_DCTPRIKEY_GETPRIVATEKEY                     = 3128;
    public static final int UST_ERR_ENCPRIKEY_SETPASSWORD                       = 3127;
    public static final int UST_ERR_ENCPRIKEY_SETPARAMETER                      = 3129;
    public static final int UST_ERR_ENCPRIKEY_SETPBEALGORITHMOID                = 3130;

    /* CMS 3300 */
    public static final int UST_ERR_COMPOSE_SIGNED_DATA                         = 3301;
    public static final int UST_ERR_COMPOSE_ENVELOPED_DATA                      = 3303;
    public static final int UST_ERR_COMPOSE_SIGNED_AND_ENVELOPED_DATA           = 3305;
    public static final int UST_ERR_COMPOSE_WAP_ENV_DATA						= 3322;
    public static final int UST_ERR_COMPOSE_SIGNED_CONTENET 					= 3320;
    public static final int UST_ERR_COMPOSE_ENCRYPTED_DATA 					    = 3317;
    public static final int UST_ERR_NOT_EXIST_SIGNER_CERT                       = 3306;
    public static final int UST_ERR_INVALID_SIGN_ALGORITHM                      = 3326;
    public static final int UST_ERR_NOT_SUPPORTED_SIGNER_INFO				    = 3323;
    public static final int UST_ERR_INVALID_CONTENTENCRYPTION_OID  	            = 3332;
    public static final int UST_ERR_INVALID_CONTENTTYPE				            = 3333;
    public static final int UST_ERR_GENERATE_KEY			                    = 3335;

    public static final int UST_ERR_NOT_KM_CERT                                 = 3311;
    public static final int UST_ERR_NOT_SIGN_CERT                               = 3310;
    public static final int UST_ERR_NOT_SIGNED_DATA                             = 3312;
    public static final int UST_ERR_NOT_ENVELOPED_DATA                          = 3313;
    public static final int UST_ERR_NOT_SIGNED_AND_ENVELOPED_DATA               = 3314;
    public static final int UST_ERR_NOT_ENCRYPTED_DATA						    = 3315;
    
    /* Algorithm 3400 */
    public static final int UST_ERR_INVALID_SIGN_ALG                            = 3403;
    /**
     * Algorithm codes run from 3401 to 3431 across this group and later declarations, such as 3416
     * and 3419 for signing and MAC checks, 3425 to 3428 for keys and Base64, and 3430 to 3431 for
     * PKCS.
     */
    public static final int UST_ERR_INVALID_SYMM_ALG                            = 3402;
    public static final int UST_ERR_INVALID_ASYMM_ALG                           = 3401;
    public static final int UST_ERR_INVALID_KEY_LEN                             = 3404;
    public static final int UST_ERR_INVALID_IV_LEN                              = 3405;
    public static final int UST_ERR_INVALID_HASH_ALG                            = 3406;
    public static final int UST_ERR_INVALID_MAC_ALG                             = 3407;
    public static final int UST_ERR_NOT_SUPPORT_ASYMM_ALG                       = 3408;
    public static final int UST_ERR_NOT_SUPPORT_SIGN_ALG                        = 3409;
    public static final int UST_ERR_NOT_SUPPORT_MAC_ALG                         = 3412;
    public static final int UST_ERR_NOT_SUPPORT_HASH_ALG                        = 3411;
    public static final int UST_ERR_NOT_SUPPORT_SYMM_ALG                        = 3410;

    public static final int UST_ERR_ENCRYPT_DATA                                = 3413;
    public static final int UST_ERR_DECRYPT_DATA                                = 3414;

    public static final int UST_ERR_KCDSA_SIGN_NEED_CERT                        = 3415;

    public static final int UST_ERR_DIGEST_DATA                                 = 3418;
    public static final int UST_ERR_GEN_MAC                                     = 3420;

    public static final int UST_ERR_CHECK_KEY_PAIR                              = 3421;
    public static final int UST_ERR_GEN_RANDOM                                  = 3422;
    public static final int UST_ERR_NOT_SUPPORTED_ALG		                    = 3423;
    public static final int UST_ERR_INVALID_KEY_TYPE                            = 3424;

    public static final int UST_ERR_HASH_PROCESS                                = 3429;

    /* Storage and library 3200 */
    public static final int UST_ERR_CHECK_CONNECTION                            = 3214;
    public static final int UST_ERR_DELETE_FILE                                 = 3211;
    public static final int UST_ERR_EMPTY_FILE                                  = 3204;
    public static final int UST_ERR_INVALID_STORAGE                             = 3205;
    public static final int UST_ERR_LOAD_LIBRARY                                = 3206;
    public static final int UST_ERR_FAIL_LOAD_LIBRARY                           = 3208;
    public static final int UST_ERR_FAIL_LOAD_FUNCTION                          = 3210;
    public static final int UST_ERR_FAIL_FREE_LIBRARY                           = 3209;
    /* CERTMNG 3700 */
    public static final int UST_ERR_INVALID_PROTOCOL                            = 3701;
    public static final int UST_ERR_LDAP_NO_DATA                                = 3702;
    public static final int UST_ERR_INVALID_DATA_TYPE                           = 3703;
    public static final int UST_ERR_LDAP_INIT                                   = 3704;
    public static final int UST_ERR_LDAP_SIMPLE_BIND_S                          = 3705;
    public static final int UST_ERR_LDAP_SET_OPTION                             = 3706;
    public static final int UST_ERR_LDAP_SEARCH_S                               = 3707;
    public static final int UST_ERR_LDAP_FIRST_ENTRY                            = 3708;
    public static final int UST_ERR_LDAP_GET_VALUES_LEN                         = 3709;
    public static final int UST_ERR_GET_CRL_FROM_CERT                           = 3710;
    public static final int UST_ERR_NOT_EXIST_LDAP_INFO                         = 3711;
    public static final int UST_ERR_NOT_EXIST_ISSUER_CERT                       = 3712;
    public static final int UST_ERR_HTTP_CONNECT                                = 3714;

    public static final int UST_ERR_HTTP_NOT_SEND_DATA                          = 3715;
    public static final int UST_ERR_HTTP_NOT_RECV_DATA                          = 3716;
    public static final int UST_ERR_HTTP_NOT_FOUND_DATA_CERT                    = 3717;
    public static final int UST_ERR_HTTP_NOT_FOUND_DATA_CRL                     = 3718;

    /**
     * 5000 to 5003 are comparison and length codes. 5000 itself is UST_ERR_TYPE_COMPARE_ERROR,
     * declared later in the class.
     */
    public static final int UST_ERR_LENGTH_COMPARE_ERROR                        = 5001;
    public static final int UST_ERR_DATA_IS_INVALID_ERROR                       = 5002;
    public static final int UST_ERR_LENGTH_ZERO_ERROR                           = 5003;

    /* IOException */
    // java 상의 network error 를 별도로 정의한 것으로, define 값과 실제 java 값이 다르다.
    public static final int UST_ERR_NET_UNKNOWN_HOST = -(0x44d); 
    public static final int UST_ERR_NET_SOCKET_FAILED = -(0x44e);
    public static final int UST_ERR_NET_CONNECT_FAILED = -(0x44f);
    public static final int UST_ERR_NET_BIND_FAILED = -(0x450);
    public static final int UST_ERR_NET_LISTEN_FAILED = -(0x451);
    public static final int UST_ERR_NET_ACCEPT_FAILED = -(0x452);
    public static final int UST_ERR_NET_RECV_FAILED = -(0x453);
    public static final int UST_ERR_NET_SEND_FAILED = -(0x454);
    public static final int UST_ERR_NET_CONN_RESET = -(0x455);
    public static final int UST_ERR_NET_TRY_AGAIN = -(0x456);
    public static final int UST_ERR_NET_ASNRECV = -(0x457); 
    public static final int UST_ERR_NET_ASNSEND = -(0x458); 
    
    /**
     * CMP Error
     */

	//CMP 에러
    public static final int UST_ERR_CMP_ERROR		=	3600;
    /**
     * 3600 to 3626 hold CMP errors in protocol-step order: first socket and server errors, then
     * general messages, initial registration, key update and revocation, and finally header, body,
     * nonce, certificate and protection failures.
     */
    public static final int UST_ERR_CMP_SOCKET_OPEN_ERROR		=	3601;
    public static final int UST_ERR_CMP_SOCKET_WRITE_ERROR	   =	3602;
    public static final int UST_ERR_CMP_SOCKET_READ_ERROR		=	3603;
    public static final int UST_ERR_CMP_CA_SERVER_ERROR	=	3604;
    //CMP GEN 에러
    public static final int UST_ERR_CMP_GENM_ERROR	=	3605;
    public static final int UST_ERR_CMP_GENP_ERROR	=	3606;
    public static final int UST_ERR_CMP_FREETEXT_ERROR	=	3607;
    //CMP IR 에러
	public static final int UST_ERR_CMP_IR_ERROR =	3608;
	public static final int UST_ERR_CMP_IP_ERROR =	3609;
	public static final int UST_ERR_CMP_PRIVATE_INFO_ENCODIGN_ERROR =	3610;
	public static final int UST_ERR_CMP_CONF_ERROR =	3611;
	public static final int UST_ERR_CMP_ENCRYPTED_PRIVATEKEY_INFO_ERROR =	3612;
	public static final int UST_ERR_CMP_PRIVATEKEY_INFO_DECODING_ERROR =	3613;
	//CMP KU 에러
	public static final int UST_ERR_CMP_KUR_ERROR	=	3614;
	public static final int UST_ERR_CMP_KUP_ERROR	=	3615;
	public static final int UST_ERR_CMP_RR_ERROR	=	3616;
	public static final int UST_ERR_CMP_RP_ERROR	=	3617;
	//CMP ETC 에러
	public static final int UST_ERR_CMP_HEADER_ENCODING_ERROR	=	3618;
	public static final int UST_ERR_CMP_HEADER_DECODING_ERROR	=	3619;
	public static final int UST_ERR_CMP_BODY_ENCODING_ERROR	=	3620;
	public static final int UST_ERR_CMP_BODY_DENCODING_ERROR	=	3621;
	public static final int UST_ERR_CMP_DIFF_NONCE_ERROR	=	3622;						  
	public static final int UST_ERR_CMP_GET_CERT_ERROR	=	3623;
	public static final int UST_ERR_CMP_VERIFY_PROTECTION_ERROR			=	3624;
	public static final int UST_ERR_CMP_POPSIGNING_ERROR		=	3625;
	/**
	 * Derived value: 3625 plus 1 gives 3626, so moving UST_ERR_CMP_POPSIGNING_ERROR moves this
	 * code too.
	 */
	public static final int UST_ERR_CMP_SAVE_DEVICE_ERROR=UST_ERR_CMP_POPSIGNING_ERROR+1;
	
	
	/**
	 * OCSP Error
	 */
	public static final int UST_ERR_OCSP				=	6000;
	/**
	 * OCSP request and response codes occupy 6000 to 6126. 6002 to 6010 are response-building
	 * codes declared near the end of the class, and 6011 to 6043 are the request decoding codes
	 * below.
	 */
	public static final int UST_ERR_OCSP_INIT			=	6001;
	public static final int UST_ERR_OCSP_REQUEST		=	6083;
	public static final int UST_ERR_OCSP_REQUEST_OCSPREQ	=	6084;
	public static final int UST_ERR_OCSP_REQUEST_CERTID	=	6091;
	public static final int UST_ERR_OCSP_REQUEST_PORT_CONNECT		=	6085;
	public static final int UST_ERR_OCSP_REQUEST_READ_CONNECT		=	6089;
	public static final int UST_ERR_OCSP_REQUEST_NONCE			=	6092;
	public static final int UST_ERR_OCSP_REQUEST_CA_CERTIFICATE	=	6094;
	/**
	 * These request codes chain from 6094: the server certificate is 6095, the server private key
	 * 6096 and the requestor 6097. The optional-signature code adds 2, giving 6099, which skips
	 * 6098, the value of UST_ERR_OCSP_REQUEST_TBSREQUEST declared later.
	 */
	public static final int UST_ERR_OCSP_REQUEST_SERVER_CERTIFICATE=UST_ERR_OCSP_REQUEST_CA_CERTIFICATE+1;
	public static final int UST_ERR_OCSP_REQUEST_SERVER_PRIVATE_KEY=UST_ERR_OCSP_REQUEST_SERVER_CERTIFICATE+1;
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR=UST_ERR_OCSP_REQUEST_SERVER_PRIVATE_KEY+1;
	public static final int UST_ERR_OCSP_REQUEST_MAKE_OPTIONALSIGNATURE=UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR+2;
	//Decoding error
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNPRINTABLESTRING=6013;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNUTF8STRING=6012;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNIA5STRING=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNPRINTABLESTRING+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNT61STRING=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNIA5STRING+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNTYPEVALUE=6011;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNT61STRING+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_NAME=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_RELATIVEDISTINGUISHEDNAME=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_NAME+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_ATTRIBUTETYPEANDVALUE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_RELATIVEDISTINGUISHEDNAME+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_REQUESTMSG=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GETNAME_ATTRIBUTETYPEANDVALUE+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_STTBSREQUEST=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_REQUESTMSG+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GENERALNAME=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_STTBSREQUEST+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_REQUEST=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GENERALNAME+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CERTID=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_REQUEST+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_EXTENSIONS=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CERTID+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_EXTENSION=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_EXTENSIONS+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_OPTIONAL_SIGNATURE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_EXTENSION+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CERTIFICATE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_OPTIONAL_SIGNATURE+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_ASNBITSTRING=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CERTIFICATE+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CRYPTOASSYMMETRIC=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_ASNBITSTRING+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CRYPTOASSYMMETRIC+1;
	/**
	 * The values after the chain are offsets from the hash compare code, 6031: general names 6032,
	 * signature 6033, certificate 6034, subject DN 6035, issuer name hash 6036, issuer key hash
	 * 6037, serial number 6038, nonce 6039, CRL 6040, hash algorithm 6041, signature algorithm
	 * 6042 and cert ID 6043. The block ends right before UST_ERR_OCSP_RESPONSE at 6044.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SUBJECTDN=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+4;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_ISSUERNAMEHASH=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+5;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_ISSUERKEYHASH=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+6;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SERIALNUMBER=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+7;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_NONCEEXTNID=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+8;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CERTID=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+12;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CRL=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+9;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_HASHALGORITHM=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+10;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SIGNATUREALGORITHM=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+11;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CERTIFICATE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+3;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GENERALNAMES=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SIGNATURE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+2;
	
	/**
	 * Continuing the chain, the requestor digest is 6100 and the requestor random is 6101.
	 * Changing UST_ERR_OCSP_REQUEST_CA_CERTIFICATE therefore shifts all six derived request
	 * values.
	 */
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_DIGEST=UST_ERR_OCSP_REQUEST_MAKE_OPTIONALSIGNATURE+1;
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_RANDOM=UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_DIGEST+1;
	    

    /**
     * UST_OK is the success value. Every error code in this class is nonzero, with UST_ERR_FAIL at
     * -1 and the network codes also negative.
     */
    public static final int UST_OK = 0;

	public static final int UST_ERR_WRONG_PRIKEY = 3100;
	public static final int UST_ERR_WRONG_PASSWORD = 3101;
	public static final int UST_ERR_WRONG_ENC_PRIKEY = 3104;
	public static final int UST_ERR_WRONG_OID = 3109;
	public static final int UST_ERR_PRIVATEKET_GET_ERR = 3116;
	public static final int UST_ERR_PRIVATEKEY_ENCRYPTEDPRIVATEKEYINFO = 3117;
	public static final int UST_ERR_PRIVATEKEY_ENCRYPTEDPRIVATEKEYINFO_SET = 3118;
	public static final int UST_ERR_UNKNOWN_PBES_OID = 3121;
	public static final int UST_ERR_UNKNOWN_PBKDF_OID = 3122;
	public static final int UST_ERR_UNKNOWN_PBKDF_ENCRYPTIONSCHEME_OID = 3123;
    public static final int UST_ERR_PBES2_KEY_GENERATION_FAILED = 3124;
    public static final int UST_ERR_UNKNOWN_PBKDF2_PARAMS_KEYLENGTH = 3125;
    public static final int UST_ERR_PRIKEY_NOT_EXIST_VIDATTRIBUTE = 3131;
    public static final int UST_ERR_PRIKEY_NOT_EXIST_VID = 3132;

	public static final int UST_ERR_READ_CERT = 3200;
	public static final int UST_ERR_READ_PRIKEY = 3201;
	public static final int UST_ERR_READ_FILE = 3202;
	public static final int UST_ERR_SAVE_FILE = 3203;
	public static final int UST_ERR_WRONG_PIN = 3215;
	public static final int UST_ERR_OPEN_FILE = 3216;
	public static final int UST_ERR_STATUS_FILE = 3217;
	public static final int UST_ERR_WRITE_FILE = 3218;
	public static final int UST_ERR_SAVE_CERT = 3212;
	public static final int UST_ERR_SAVE_PRIKEY = 3213;
	public static final int UST_ERR_WRONG_ENVELOPED_DATA = 3302;
	public static final int UST_ERR_WRONG_SIGNED_DATA = 3300;
	public static final int UST_ERR_WRONG_PKCS_TYPE = 3431;
	public static final int UST_ERR_WRONG_PKCS_VERSION = 3430;
	public static final int UST_ERR_WRONG_PRIKEY_KDF = 3426;
	public static final int UST_ERR_WRONG_PUBKEY = 3425;
	public static final int UST_ERR_WRONG_SIGNED_AND_ENVELOPED_DATA = 3304;
	public static final int UST_ERR_WRONG_SIGNED_CONTENET = 3319;
	public static final int UST_ERR_WRONG_SIGNER_CERTS = 3318;
	public static final int UST_ERR_WRONG_SIGNED_NO_CONTENET = 3336;
	public static final int UST_ERR_WRONG_WAP_ENV_DATA = 3321;
	public static final int UST_ERR_WRONG_SINERINFO = 3330;
	public static final int UST_ERR_WRONG_SINER_COUNT = 3331;
	public static final int UST_ERR_SET_RECIPIENTINFO = 3334;
	public static final int UST_ERR_WRONG_RECIPIENTINFO_COUNT = 3328;
	public static final int UST_ERR_WRONG_RECIPIENTINFO = 3329;
	public static final int UST_ERR_WRONG_LICENSE = 1010;
	public static final int UST_ERR_SAVE_LICENSE_CACHE = 1013;
	public static final int UST_ERR_SIZE_RANGE = 1007;
	public static final int UST_ERR_SET_CONF_DIR = 1003;
	public static final int UST_ERR_WRONG_RECIPIENT_CERT = 3308;
	public static final int UST_ERR_WRONG_SIGNER_CERT = 3309;
	public static final int UST_ERR_WRONG_ENCRYPTED_DATA = 3316;
	public static final int UST_ERR_WRONG_ALGORITHM_OID = 3327;
	
	public static final int UST_ERR_UNKNOWN_PRIVATEKEYINFO_LENGTH = 3126;
	
    public static final int UST_ERR_PFX_MAKE_FAILED = 3500;
    public static final int UST_ERR_PFX_VERSION = 3501;
    public static final int UST_ERR_PFX_AUTHENTICATESAFE_VALUE = 3502;
    public static final int UST_ERR_PFX_SAFEBAG = 3503;
    public static final int UST_ERR_PFX_KCS12Attribute_AttrId = 3504;
    public static final int UST_ERR_PFX_SALTLENGTH = 3505;
    public static final int UST_ERR_PFX_AUTHENTICATESAFE_COUNT = 3506;
    public static final int UST_ERR_PFX_SAFEBAG_ATTRIBUTE = 3507;
    public static final int UST_ERR_PFX_NOT_EXIST_lOCALKEYID_OID = 3508;
    public static final int UST_ERR_PFX_DECRYPT_SAFEBAG_VALUE = 3509;
    public static final int UST_ERR_PFX_CERTBAG_DECODING = 3510;
    public static final int UST_ERR_PFX_SAFEBAAG_COUNT_ENCRYPTEDDATA_SAFECONTENTS = 3511;
    public static final int UST_ERR_PFX_HAVE_NOT_MACDATA = 3512;
    public static final int UST_ERR_PFX_CAPUBS = 3513;
    public static final int UST_ERR_PFX_MAKE_ENCRPTEDPRIVATEKEYINFO = 3514;
    public static final int UST_ERR_PFX_SAFEBAG_COUNTS_OF_PRIVATEKEY = 3515;
    public static final int UST_ERR_PFX_NPKI_CERTIFICATE_TYPE = 3516;
    public static final int UST_ERR_PFX_SALT_AND_ITERATIONCOUNT_VALUE = 3517;
    public static final int UST_ERR_PFX_MUST_APPEND_PFX_PASSWORD_AND_AUTHENTICATEDSAFE_COUNT_1 = 3518;
    public static final int UST_ERR_PFX_MAKE_KEYBAG_FAILED = 3519;
    public static final int UST_ERR_PFX_PKCS12_KEY_GENERATE_FAILED = 3520;
    public static final int UST_ERR_PFX_OPENSRC_PASSWORD_CONSTRUCT = 3521;
    public static final int UST_ERR_PFX_OPENSRC_PASSWORD_IS_NULL = 3522;
    public static final int UST_ERR_PFX_OPENSRC_VARIABLE_INVALID = 3523;
    public static final int UST_ERR_PFX_ENCRYPT_SAFEBAG_VALUE = 3524;
    public static final int UST_ERR_PFX_OPEN_SYSTEM_STORE = 3530;
    public static final int UST_ERR_PFX_FIND_SYSTEM_STORE = 3531;
    public static final int UST_ERR_PFX_EXPORT_SYSTEM_STORE = 3532;
    public static final int UST_ERR_PFX_BLOBIMAGE_SYSTEM_STORE = 3533;
    public static final int UST_ERR_PFX_OPEN_MEMORY_STORE = 3534;

	public static final int UST_ERR_SCVP = 6300;
	public static final int UST_ERR_SCVP_SEND_REQ = 6302;
	public static final int UST_ERR_SCVP_RECV_MSG = 6303;
	public static final int UST_ERR_SCVP_NOT_RES_MSG = 6304;
	public static final int UST_ERR_SCVP_WRONG_RES_MSG = 6305;
	public static final int UST_ERR_SCVP_WRONG_TOKEN = 6306;
	public static final int UST_ERR_SCVP_REQUEST = 6310;
	public static final int UST_ERR_SCVP_REQUEST_COMPOSE_MSG = 6311;
    public static final int UST_ERR_SCVP_REQUEST_DIVIDE_DECODING = 6312;
    public static final int UST_ERR_SCVP_REQUEST_DIVIDE_DECODING_VERSION = 6313;
    public static final int UST_ERR_SCVP_REQUEST_DIVIDE_DECODING_TAG_INVALID = 6314;
	public static final int UST_ERR_SCVP_RESPONSE = 6350;

    public static final int UST_ERR_SCVP_RESPONSE_DIVIDE_DECODING = 6351;
    public static final int UST_ERR_SCVP_CONNECT = 6301;
    public static final int UST_ERR_TSP_COMPOSE_REQ_MSG = 3800;
    public static final int UST_ERR_TSP_CONNECT = 3801;
    public static final int UST_ERR_TSP_SEND_REQ = 3802;
    public static final int UST_ERR_TSP_RECV_MSG = 3803;
    public static final int UST_ERR_TSP_NOT_RES_MSG = 3804;
    public static final int UST_ERR_TSP_WRONG_RES_MSG = 3805;
    public static final int UST_ERR_TSP_WRONG_TOKEN = 3806;
    public static final int UST_ERR_TSP_REQ_NOT_GRANTED = 3807;
    public static final int UST_ERR_TSP_RES_NOT_SIGN_TOKEN = 3808;
    public static final int UST_ERR_TSP_NOT_TIME_STAMP_TOKEN = 3809;
    public static final int UST_ERR_TSP_REQ_INFO_NOT_EXIST = 3810;
    public static final int UST_ERR_TSP_DIFFERENT_MESSAGE_IMPRINT = 3811;
    public static final int UST_ERR_TSP_DIFFERENT_NONCE = 3812;
    public static final int UST_ERR_TSP_NOT_PERMITTED_POLICY = 3813;
    public static final int UST_ERR_TSP_NOT_TOKEN_FOR_DOCUMENT = 3814;
    public static final int UST_ERR_TSP_NOT_EXIST_VID_IN_CERT = 3815;
    public static final int UST_ERR_TSP_NOT_EXIST_RANDOM_IN_PRIKEY = 3816;
    public static final int UST_ERR_TSP_VERIFY_SIGN_TIME_STAMP_TOKEN = 3817;
    public static final int UST_ERR_TSP_NOT_PKISTATUSINFO = 3818;
    public static final int UST_ERR_TSP_RES_PKISTATUSINFO = 3819;
    public static final int UST_ERR_TSP_RES_PKISTATUS = 3820;
    public static final int UST_ERR_TSP_RES_PKISTATUSSTRING = 3821;
    public static final int UST_ERR_TSP_DECODING_TIME_STAMP_TOKEN = 3822;
    public static final int UST_ERR_TSP_DECODING_MESSAGE_IMPRINT = 3823;
    public static final int UST_ERR_TSP_DECODING_ALGORITHM = 3824;
    public static final int UST_ERR_TSP_DECODING_ALGORITHM_OBJECTIDENTIFIER = 3825;
    public static final int UST_ERR_TSP_DECODING_HASHED_MESSAGE = 3826;
    public static final int UST_ERR_TSP_REQ_ERROR_STATUS_REJECTION = 3832;
    public static final int UST_ERR_TSP_REQ_ERROR_STATUS_WAITING = 3833;
    public static final int UST_ERR_TSP_REQ_ERROR_STATUS_REVOCATIONWARNING = 3834;
    public static final int UST_ERR_TSP_REQ_ERROR_STATUS_REVOCATIONNOTIFICATION = 3835;
    public static final int UST_ERR_WRONG_URL = 3700;
    public static final int UST_ERR_READ_ENTRY = 3713;

	public static final int UST_ERR_VERIFY_MAC = 3419;
	public static final int UST_ERR_SIGN = 3416;
	public static final int UST_ERR_VERIFY_SIGNATURE = 3417;
	public static final int UST_ERR_VERIFY_OCSP = 4100;
	public static final int UST_ERR_OCSP_REVOKE = 4101;
	public static final int UST_ERR_OCSP_SERVERCERT_INVALID = 4102;
	public static final int UST_ERR_OCSP_SERVERCERT_INVALID_VALIDATY = 4103;
	public static final int UST_ERR_TIME_OUT	= 1014;

	/**
	 * Response parsing codes continue from 6044 up to 6082, and status codes run from 6102 to
	 * 6126. 6083 to 6101 belong to the request codes above.
	 */
	public static final int UST_ERR_OCSP_RESPONSE						= 6044;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS				= 6045;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_ERROR			= 6102;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_MALFORMEDREQUEST	= 6103;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_INTERNALERROR	= 6104;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_TRYLATER			= 6105;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_UNUSEDLATER		= 6106;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_SIGREQUIRED		= 6107;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_UNAUTHORIZED		= 6108;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_GETCERTID			= 6109;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_GETNONCE			= 6110;
	public static final int UST_ERR_OCSP_RESPONSE_STATUS_CERTID_COMPARE_ERROR = 6111;
    public static final int UST_ERR_OCSP_RESPONSE_STATUS_NONCE_COMPARE_ERROR = 6112;

    /**
     * 6113 to 6125 report per-certificate status from an OCSP answer. 6114 to 6124 name a
     * revocation reason in the same order as the 3900 band, and 6125 reports an unknown
     * certificate.
     */
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_BYTES_STATUS_ERROR	= 6113;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_UNSPECIFIED = 6114;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_KEYCOMPROMISE = 6115;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_CACOMPROMISE = 6116;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_AFFILIATIONCHANGED = 6117;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_SUPERSEDED = 6118;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_CESSATIONOFOPERATION = 6119;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_CERTIFICATEHOLD = 6120;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_REMOVEFROMCRL = 6121;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_PRIVILEGEWITHDRAWN = 6122;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_AACOMPROMISE = 6123;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_REVOKED_CRLREASON = 6124;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_UNKNOWN = 6125;
	public static final int UST_ERR_OCSP_RESPONSE_BYTES_STATUS_ERROR	= 6126;


	public static final int UST_ERR_OCSP_RESPONSE_BYTES					= 6046;
	public static final int UST_ERR_OCSP_RESPONSE_BASIC_RESPONSE_BYTES	= 6047;
	public static final int UST_ERR_OCSP_RESPONSE_BASIC_RESPONSE_CHECK	= 6048;
	public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE			= 6049;

	public static final int UST_ERR_OCSP_RESPONSE_TBSCERTIFICATE		= 6050;

	public static final int UST_ERR_OCSP_RESPONSE_EXTENSIONS			= 6051;
	public static final int UST_ERR_OCSP_RESPONSE_EXTENSION				= 6052;

	public static final int UST_ERR_OCSP_RESPONSE_SEQUENCE				= 6053;
	public static final int UST_ERR_OCSP_RESPONSE_OBJECTIDENTIFIER		= 6054;
	public static final int UST_ERR_OCSP_RESPONSE_OCSPOID_COMPARE		= 6055;

	public static final int UST_ERR_OCSP_RESPONSE_EXTKEYUSAGE_COMPARE	= 6056;
	public static final int UST_ERR_OCSP_RESPONSE_OCSPCERTIFICATE		= 6057;

	public static final int UST_ERR_OCSP_RESPONSE_DATA					= 6058;

	public static final int UST_ERR_OCSP_RESPONSE_DATA_EXTENSIONS		= 6059;
	public static final int UST_ERR_OCSP_RESPONSE_DATA_EXTENSION		= 6060;
	public static final int UST_ERR_OCSP_RESPONSE_RESPONSES				= 6061;
	public static final int UST_ERR_OCSP_RESPONSE_SINGLERESPONSE		= 6062;
	public static final int UST_ERR_OCSP_RESPONSE_DECODING				= 6063;

	public static final int UST_ERR_OCSP_RESPONSE_GETCERTID_NULL		= 6064;
	public static final int UST_ERR_OCSP_RESPONSE_GETNONCE_NULL			= 6065;
	public static final int UST_ERR_OCSP_RESPONSE_RESPONSEDATA			= 6066;

	public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS			= 6069;
	public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_ASNTYPEVALUE		= 6070;
	public static final int UST_ERR_OCSP_RESPONSE_CERT_STATUS			= 6071;
	public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_UNKNOWN	= 6072;

    public static final int UST_ERR_OCSP_RESPONSE_ALGORITHMIDENTIFIER    = 6073;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_RESPONDERID = 6009;
    public static final int UST_ERR_OCSP_RESPONSE_ASYMMETRIC_DECRYPTDATA	= 6074;
    public static final int UST_ERR_OCSP_RESPONSE_HASH_DIGESTDATA 		= 6075;
    public static final int UST_ERR_OCSP_RESPONSE_ASNSEQUENCE_DECODING	= 6076;
    public static final int UST_ERR_OCSP_RESPONSE_ASNOCTETSTRING_DECODING = 6077;
    public static final int UST_ERR_OCSP_RESPONSE_HASH_COMPARE = 6078;
    public static final int UST_ERR_OCSP_RESPONSE_STRESPONDERID_DECODING = 6079;
    public static final int UST_ERR_OCSP_RESPONSE_STRESPONDERID_ASNOCTETSTRING_DECODING = 6080;
    public static final int UST_ERR_OCSP_RESPONSE_KEYHASH_DIGESTDATA = 6081;
    public static final int UST_ERR_OCSP_RESPONSE_KEYHASH_COMPARE = 6082;


	public static final int UST_ERR_OCSP_REQUEST_TBSREQUEST				= 6098;
	public static final int UST_ERR_OCSP_REQUEST_USER_CERTIFICATE		= 6093;
	public static final int UST_ERR_OCSP_REQUEST_WRITE_CONNECT			= 6090;


	/**
	 * PBE scheme selectors. The PKCS5_PBKDF wrapper passes its mode straight through to native
	 * code and does not compare it with these values.
	 */
	public static final int UST_PKCS5_PBE2				= 2;
	public static final int UST_PKCS5_PBE1				= 1;

	public static final int UST_PKCS5_KDF_2_HMACSHA256	= 63;
	public static final int UST_PKCS5_KDF_2				= 62;
	public static final int UST_PKCS5_KDF_1				= 61;


	/**
	 * PKCS12_MakePFX accepts only these two mode values and throws MalformedDataException for
	 * anything else. PKCS12_MakePFX_WINS passes its mode on without that check.
	 */
	public static final int UST_PFX_MODE_PRIKEY			= 51;
	public static final int UST_PFX_MODE_ENCPRIKEY		= 52;


	public static final int UST_PKCS7_VER_1_5				= 0;
	public static final int UST_PKCS7_VER_CMS				= 2;
	public static final int UST_PKCS7_VER_1_5_MYDATA		= 4;
	public static final int UST_PKCS7_VER_1_5_KSIGN		    = 1;
    public static final int UST_PKCS7_VER_1_5_YESSIGN       = 3;

	/**
	 * Together with UST_REASON_UNSPECIFIED (1301, declared below), these make up the range 1301 to
	 * 1308. Every CMP revoke method checks revokeReason against that range before calling native
	 * code.
	 */
	public static final int UST_REASON_KEYCOMPROMISE = 1302;
	public static final int UST_REASON_CACOMPROMISE = 1303;
	public static final int UST_REASON_AFFILIATIONCHANGED = 1304;
	public static final int UST_REASON_SUPERSEDED = 1305;
	public static final int UST_REASON_CESSATIONOFOPERATION = 1306;
	public static final int UST_REASON_CERTIFICATEHOLD = 1307;
	public static final int UST_REASON_REMOVEFROMCRL = 1308;


	public static final int UST_ERR_TYPE_COMPARE_ERROR = 5000;

	/**
	 * UTIL_GetDataFromLDAP accepts only 91 to 95 as searchType and throws MalformedDataException
	 * otherwise.
	 */
	public static final int UST_LDAP_SIGNCERT	    = 91;
	public static final int UST_LDAP_ENCCERT		= 92;
	public static final int UST_LDAP_CACERT			= 93;
	public static final int UST_LDAP_CRL				= 94;
	public static final int UST_LDAP_ARL				= 95;

	/**
	 * setCryptoKCMVPMode accepts only these two values, and any other number throws
	 * USToolkitException before the native mode switch. That check also makes the license-taking
	 * constructor and the option-taking initializeAPI fail for such a value.
	 */
	public static final int UST_KCMVP_MODULE_DISAPPROVAL = 2;
	public static final int UST_KCMVP_MODULE_APPROVAL = 3;


	public static final int UST_ERR_WRONG_PFX = 3323;
	public static final int UST_ERR_PKCS_COMPARE_ISSUER = 3324;
	public static final int UST_ERR_PKCS_DECODE = 3323;
	public static final int UST_ERR_PKCS_COMPARE_SERIALNUMBER = 3325;

    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET					= 6004;
    public static final int UST_ERR_OCSP_RESPONSE_CERTID_SET						= 6002;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_OCSPCERTIFICATE		= 6005;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_OCSPCERTIFICATE_DECODING 	= 6006;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_TBSCERTIFICATE_DECODING	= 6007;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_CRYPTOHASH					= 6008;
    public static final int UST_ERR_OCSP_RESPONSE_NONCE_EXTENSION_SET			= 6010;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_SET				= 6003;



	// define certificate type

	public static final int UST_TYPE_USERCERT = 2000; // 사용자 인증서
	public static final int UST_TYPE_CACERT = 2001; // CA 인증서

	public static final int UST_TYPE_ROOTCERT = 2002; // ROOT CA 인증서

	public static final int UST_TYPE_CERT = 0;
	public static final int UST_TYPE_CERT_KM = 2003;

	public static final int UST_TYPE_SAVE_DEVICE_HSM = 2004;

	public static final int UST_TYPE_CRL = 1;

	public static final int UST_REASON_UNSPECIFIED = 1301;

	static {
		// Runs once, when the class is initialized. The library name is mapped to a platform file
		// name, such as libUSToolkit.so on Android. If the file cannot be found, class
		// initialization fails with UnsatisfiedLinkError and no method of this class can run.
		System.loadLibrary("USToolkit");
	}

	/**
	 * Java-side error text. verifyCertChain writes it, and API_GetLastDebugError returns it only
	 * when the native library has no debug message. clear() resets it to an empty string.
	 */
	private String m_ErrorMsg = null; // error message

	// define certificate propertys

	private byte[] m_byteSignCert = null; // SignCert

	/**
	 * The sign and KM certificate and key fields are read by GetSignCert, GetSignPrikey, GetKMCert
	 * and GetKMPrikey, each gated by one bit of m_RetCertFlag. The PKCS12_GetCertWithPFX methods
	 * reset all four to null before their native call.
	 */
	private byte[] m_byteSignEncPrikey = null; // SignEncryptPrivatekey(byte[])

	private byte[] m_byteKMCert = null; // 키관리

	private byte[] m_byteKMEncPrikey = null; // KeyManagementPrivatekey(byte[])
	/**
	 * Returned by GetCmpRValue with no flag test; GetCAPubs returns m_byteCAPubs the same way.
	 * Both read null until a value has been stored.
	 */
	private byte[] m_byteRValue = null; // R값(byte[])
	private byte[] m_byteCAPubs = null; // CA공개키(byte[])
	/**
	 * Bit mask of which certificate outputs are valid: 0x01 sign certificate, 0x02 sign key, 0x04
	 * KM certificate, 0x08 KM key. For example, 0x05 lets GetSignCert and GetKMCert return but
	 * makes GetSignPrikey and GetKMPrikey throw.
	 */
	private int m_RetCertFlag = 0;
	/**
	 * GetSymmIV and GetSymmAlgorithm return these as stored. clear() sets them to null and 0.
	 */
	private byte[] m_byteSymmIV = null; // IV값(byte[])
	private int m_nSymmEncAlg = 0;

	// define certificate cmp propertys
	private int m_RetCmpFlag = 0;
	/**
	 * GetCmpRetunrnInfo returns m_nCmpData only when m_RetCmpFlag is exactly 1 and the value is
	 * 511 to 514. GetCmpRetunrnValue needs the same flag to return m_byteCmpData.
	 */
	private int m_nCmpData = 0;
	private byte[] m_byteCmpData = null; // 비교할 인증서(byte[])

	// define tsatoken propertys
	private int m_nTSAFlag = 0;
	/**
	 * Time-stamp token state. TSA_GetTimeStampTokenInfo sets m_nTSAFlag to 1. The GetTSA* parsers
	 * work only on the bytes passed to them and do not read these fields.
	 */
	private byte[] m_byteB64StrTSAToken = null;
	private int m_nTSAToken_SerialNumber = 0;
	private byte[] m_byteTSAToken_PolicyOid = null;
	private byte[] m_byteTSAToken_HashAlgName = null;
	private byte[] m_byteTSAToken_HashValue = null;
	private byte[] m_byteTSAToken_GenTime = null;
	private byte[] m_byteTSAToken_TSAName = null;
	/**
	 * Native session handle from UST_API_InitAPI. Zero means no session: nearly every public
	 * method checks it first and throws InitializeException. init sets it, and finish and clear
	 * set it back to 0. Because it is protected, subclasses can read it as well.
	 */
	protected long m_context = 0L;

	/**
	 * Shared instance used by the static entry points. initializeAPI creates it; getVersion,
	 * getCryptoState and setKCMVPMode delegate to it; finalizeAPI finishes it and drops it. It is
	 * separate from the instance field used by getInstance.
	 */
	public static justoolkit oJustoolkit = null;

	/**
	 * Appended by API_GetInfo after the native version text.
	 */
	private static String justkVersion = "V2.0.4.6";
	/**
	 * License state for getInstance. sLicenseDate holds the expiry date in yyyyMMdd form for a
	 * non-real license; sSLicense holds the license string last accepted; bRealLicense records
	 * whether the native library reported a real license; instance is the singleton.
	 */
	private static String sLicenseDate;
	private static String sSLicense;
	private static boolean bRealLicense;
	private static justoolkit instance;
	/**
	 * API_GetLastErrorCode returns this field. Within this class it is written only by clear() and
	 * by verifyCertChain, and the exceptions built after native failures read it.
	 */
	private int m_ErrorCode = 0;
	private final boolean bDebug = false;
	private final boolean bAndroid = true;

	/**
	 * Java-side copies of the root and intermediate certificates registered through
	 * CERT_SetTrustRootCACert and CERT_SetCACert. verifyCertChain makes every root a PKIX trust
	 * anchor and puts roots and intermediates into the certificate store. The contains() checks
	 * stop a certificate from being registered twice.
	 */
	private List<X509Certificate> oRootCA = new ArrayList<X509Certificate>();
	private List<X509Certificate> oCA = new ArrayList<X509Certificate>();
	/**
	 * Path from the last successful verifyCertChain: the certificates of the built path, target
	 * first, followed by the trust anchor's certificate. The CRL loops rely on entry i+1 being the
	 * issuer of entry i. It is null after a failed validation.
	 */
	private List oVerifiedCertPath = null;

	/**
	 * Set only by CERT_SetCertVerifyEnv with scope 1205. The file-based CRL checks turn these
	 * bytes into a directory path with new String(...), so the value must be set before those
	 * checks run.
	 */
	private byte[] baCRLPath = null;

	public static Hashtable oFendetraCA = null;

	/**
	 * Set from the JVM vendor name by both constructors. When true, the methods that parse with
	 * the internal X509CertImpl and DerInputStream classes throw USToolkitException instead of
	 * parsing.
	 */
	private boolean bIBM = false;

	/**
	 * Builds the instance with a license path and a KCMVP mode. The mode is applied before init,
	 * so a mode other than 2 or 3 throws before any native session exists. init then passes
	 * sSLicense to UST_API_InitAPI and throws InitializeException if that returns 0.
	 */
	public justoolkit(String sSLicense, int cryptoMode) throws USToolkitException {
		oFendetraCA = new Hashtable();
		oFendetraCA.put("testCA", "testca.example");
		oFendetraCA.put("realCA", "ca.example");
		oFendetraCA.put("testDPKICA", "203.0.113.63");
		oFendetraCA.put("testBIOCA", "203.0.113.102");
		// clear() runs before the vendor check and init, so every field starts from its reset
		// value. It sets m_context to 0 without making any native call.
		clear();
		if (System.getProperty("java.vm.vendor").indexOf("IBM") > -1) {
			this.bIBM = true;
		} else {
			this.bIBM = false;
		}
		setCryptoKCMVPMode(cryptoMode);
		init(sSLicense);
	}

	/**
	 * Normalizes a DN string from the Java classes to lower-case attribute keys with no space
	 * after commas. For example, "CN=User, OU=Dev, O=Org, C=KR" becomes
	 * "cn=User,ou=Dev,o=Org,c=KR". The comma-and-space forms are replaced before the bare-comma
	 * forms, so both spellings end up the same. A blank DN throws NullPointerException.
	 */
	private String changeDN(String asDN) {
		String sReturnDN = "";
		if (!(asDN.trim().equals("")))
			sReturnDN = asDN.replaceAll("CN=", "cn=").replaceAll(", OU=", ",ou=").replaceAll(",OU=", ",ou=")
					.replaceAll(", O=", ",o=").replaceAll(",O=", ",o=").replaceAll(", C=", ",c=").replaceAll(",C=",
							",c=")
					.trim();
		else {
			throw new NullPointerException("certificate DN is null - 인증서 DN가 null 입니다.");
		}
		return sReturnDN;
	}

	/**
	 * Resets every Java-side field to its initial value. It does not call UST_API_FinishAPI, so
	 * calling it on a live session loses the handle. finish() calls the native finish first and
	 * clear() afterwards.
	 */
	private void clear() {
		this.m_context = 0L;
		this.m_ErrorCode = 0;

		this.m_nSymmEncAlg = 0;
		this.m_ErrorMsg = "";

		// init cert export propertys
		this.m_RetCertFlag = 0;

		this.m_byteSignCert = null;
		this.m_byteSignEncPrikey = null;
		this.m_byteKMCert = null;
		this.m_byteKMEncPrikey = null;
		this.m_byteRValue = null;
		this.m_byteCAPubs = null;
		this.m_RetCmpFlag = 0;
		this.m_nCmpData = 0;
		this.m_byteSymmIV = null;
		this.m_byteCmpData = null;

		this.m_nTSAFlag = 0;
		this.m_byteB64StrTSAToken = null;
		this.m_nTSAToken_SerialNumber = 0;
		this.m_byteTSAToken_PolicyOid = null;
		this.m_byteTSAToken_HashAlgName = null;
		this.m_byteTSAToken_HashValue = null;
		this.m_byteTSAToken_GenTime = null;
		this.m_byteTSAToken_TSAName = null;
	}

	/**
	 * Fetches the issuer's CA certificate from the LDAP directory named in the certificate's CRL
	 * distribution point. The native handle is used only to read the CRL DP and the issuer DN, and
	 * it is released before any network work starts.
	 */
	private byte[] downloadCACertFromLDAP(byte[] signCert)
			throws USToolkitException, UnsupportedEncodingException, NamingException {
		long lcertHandle = CERT_Init(signCert);
		String sCRLDPUrl = CERT_GetCRLDP(lcertHandle);
		// An empty CRL DP gives no host to contact, so the method stops here with an exception.
		if (sCRLDPUrl.trim().equals("")) {
			throw new USToolkitException("Can not download CA");
		}

		String[] saPrefix = sCRLDPUrl.substring(7).split("/");
		String sCAUrl = "ldap://" + saPrefix[0] + "/" + CERT_GetIssuerDN(lcertHandle);
		// Spaces in the DN are percent-encoded because the string is used as a provider URL.
		if (sCAUrl.indexOf(" ") > -1)
			sCAUrl = sCAUrl.replaceAll(" ", "%20");

		CERT_Finalize(lcertHandle);
		Hashtable oEnv = new Hashtable();
		oEnv.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		oEnv.put("java.naming.provider.url", sCAUrl);

		// The context is closed before the values are read. The loop below works only on the
		// Attributes object returned by this call.
		DirContext oLDAPContext = new InitialDirContext(oEnv);
		Attributes oAttrs = oLDAPContext.getAttributes("");
		oLDAPContext.close();

		NamingEnumeration ne = oAttrs.getAll();

		String szAttribute;
		// The attribute name depends on whether "MPKI" appears in the URL after its first
		// character. The match below uses indexOf on the attribute id, so an id carrying an option
		// such as ";binary" still matches the plain name.
		if (sCAUrl.indexOf("MPKI") > 0)
			szAttribute = "caCertificate;binary";
		else {
			szAttribute = "cACertificate";
		}

		byte[] byteRet = null;
		// Each value of a matching attribute is parsed. A later valid certificate replaces an
		// earlier one, a value that fails to parse is skipped, and a value that is not a byte
		// array ends the search with an exception. Null is returned when nothing matched.
		while (ne.hasMore()) {
			Attribute attr = (Attribute) ne.next();
			if (attr.getID().indexOf(szAttribute) > -1)
				for (int i = 0; i < attr.size(); ++i) {
					Object szValue = attr.get(i);
					if (szValue instanceof byte[]) {
						try {
							X509Certificate oCACert = getX509Certificate((byte[]) szValue);
							byteRet = oCACert.getEncoded();
						} catch (CertificateException e) {
						}
					} else {
						throw new USToolkitException("Can not download CA from: " + sCAUrl);
					}
				}
		}
		return byteRet;
	}

	/**
	 * Downloads the raw CRL bytes from the LDAP URL in the certificate's CRL DP. CA and root
	 * certificates read the authority revocation list attribute, and other certificates read the
	 * certificate revocation list attribute. No match throws.
	 */
	private byte[] downloadCRLDataFromLDAP(byte[] signCert)
			throws USToolkitException, CertificateException, NamingException {
		long lcertHandle = CERT_Init(signCert);
		String sCRLDPUrl = CERT_GetCRLDP(lcertHandle);
		// The part from "?" on, such as an attribute selector, is cut so the URL names only the
		// directory entry. A "?" at position 0 is left in place by the > 0 test.
		if (sCRLDPUrl.indexOf("?") > 0)
			sCRLDPUrl = sCRLDPUrl.substring(0, sCRLDPUrl.indexOf("?"));
		if (sCRLDPUrl.indexOf(" ") > -1)
			sCRLDPUrl = sCRLDPUrl.replaceAll(" ", "%20");

		CERT_Finalize(lcertHandle);
		Hashtable oEnv = new Hashtable();
		oEnv.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		oEnv.put("java.naming.provider.url", sCRLDPUrl);

		DirContext oLDAPContext = new InitialDirContext(oEnv);
		Attributes oAttrs = oLDAPContext.getAttributes("");
		oLDAPContext.close();

		NamingEnumeration ne = oAttrs.getAll();

		byte[] baRet = null;
		String szAttribute;
		// isCA and isRootCA decide which list is read. The certificate is parsed separately for
		// each of the two calls.
		if ((isCA(getX509Certificate(signCert))) || (isRootCA(getX509Certificate(signCert))))
			szAttribute = "authorityRevocationList";
		else {
			szAttribute = "certificateRevocationList";
		}
		// If several attributes match, the first value of the last one is kept.
		while (ne.hasMore()) {
			Attribute attr = (Attribute) ne.next();
			if (attr.getID().indexOf(szAttribute) > -1) {
				Object szValue = attr.get();
				if (szValue instanceof byte[]) {
					baRet = (byte[]) szValue;
				} else {
					throw new USToolkitException("Can not download CRL from: " + sCRLDPUrl);
				}
			}
		}
		if (baRet == null) {
			throw new USToolkitException("Can not download CRL from: " + sCRLDPUrl);
		}
		return baRet;
	}

	/**
	 * Same lookup as downloadCRLDataFromLDAP, but the value is parsed into an X509CRL. A parse
	 * failure throws CRLException from the certificate factory.
	 */
	private X509CRL downloadCRLFromLDAP(byte[] signCert)
			throws USToolkitException, CRLException, CertificateException, NamingException {
		long lcertHandle = CERT_Init(signCert);
		String sCRLDPUrl = CERT_GetCRLDP(lcertHandle);
		if (sCRLDPUrl.indexOf("?") > -1)
			sCRLDPUrl = sCRLDPUrl.substring(0, sCRLDPUrl.indexOf("?"));
		if (sCRLDPUrl.indexOf(" ") > -1)
			sCRLDPUrl = sCRLDPUrl.replaceAll(" ", "%20");

		CERT_Finalize(lcertHandle);
		Hashtable oEnv = new Hashtable();
		oEnv.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		oEnv.put("java.naming.provider.url", sCRLDPUrl);

		DirContext oLDAPContext = new InitialDirContext(oEnv);
		Attributes oAttrs = oLDAPContext.getAttributes("");
		oLDAPContext.close();

		NamingEnumeration ne = oAttrs.getAll();

		X509CRL oCRL = null;
		String szAttribute;
		if ((isCA(getX509Certificate(signCert))) || (isRootCA(getX509Certificate(signCert))))
			szAttribute = "authorityRevocationList";
		else {
			szAttribute = "certificateRevocationList";
		}
		while (ne.hasMore()) {
			Attribute attr = (Attribute) ne.next();
			if (attr.getID().indexOf(szAttribute) > -1) {
				Object szValue = attr.get();
				if (szValue instanceof byte[]) {
					byte[] crlData = (byte[]) szValue;
					InputStream is = new ByteArrayInputStream(crlData, 0, crlData.length);
					oCRL = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(is);
				} else {
					throw new USToolkitException("Can not download CRL from: " + sCRLDPUrl);
				}
			}
		}
		if (oCRL == null) {
			throw new USToolkitException("Can not download CRL from: " + sCRLDPUrl);
		}
		return oCRL;
	}

	/**
	 * Reads one CRL from an HTTP or HTTPS URL with the platform URL handler. The stream is closed
	 * in finally, so it is released even when parsing fails.
	 */
	private X509CRL downloadCRLFromWeb(String sHttpUrl)
			throws IOException, CRLException, CertificateException {
		URL datUp = new URL(sHttpUrl);
		InputStream inStream = datUp.openStream();
		X509CRL crl = null;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			crl = (X509CRL) cf.generateCRL(inStream);
		} finally {
			inStream.close();
		}
		return crl;
	}

	/**
	 * Finishes the shared session and drops the reference. Calling this before initializeAPI, or
	 * twice, dereferences a null oJustoolkit and throws NullPointerException.
	 */
	public static final void finalizeAPI() {
		oJustoolkit.finish();
		oJustoolkit = null;
	}

	/**
	 * Returns the list itself, not a copy. The next verifyCertChain call replaces it.
	 */
	private List getCertPath() {
		return this.oVerifiedCertPath;
	}

	/**
	 * Delegates to the shared instance, so initializeAPI must have run first.
	 */
	public static final int getCryptoState() {
		return oJustoolkit.checkCryptoState();
	}

	/**
	 * Returns the singleton, creating it on first use. Later calls re-check the license only when
	 * it is not a real license and either its stored date has passed or a different license string
	 * is given. A real license is never re-checked, and the cryptoMode argument matters only on
	 * the first call.
	 */
	public static justoolkit getInstance(String sSLicense, int cryptoMode) throws USToolkitException, ParseException {
		synchronized (justoolkit.class) {
			// The whole check-and-create sequence runs under the class lock, so two threads cannot
			// build two instances.
			if (instance == null) {
				instance = new justoolkit(sSLicense, cryptoMode);
				if (instance.UST_API_GetLicenseType())
					bRealLicense = true;
				else {
					bRealLicense = false;
					sLicenseDate = instance.UST_API_GetLicenseTime();
				}
				justoolkit.sSLicense = sSLicense.trim();
			} else if ((!(bRealLicense)) && ((!(isNotAfterDate(sLicenseDate)))
					|| (!(sSLicense.trim().equals(justoolkit.sSLicense))))) {
				// Reached only for a non-real license whose date has passed or whose string
				// differs from the stored one after trimming. The new string is stored before it
				// is checked.
				justoolkit.sSLicense = sSLicense;
				// A failed check clears bRealLicense, replaces the stored date and throws, leaving
				// the existing instance in place.
				if (instance.UST_API_CheckLicense(sSLicense)) {
					if (instance.UST_API_GetLicenseType())
						bRealLicense = true;
					else {
						bRealLicense = false;
						sLicenseDate = instance.UST_API_GetLicenseTime();
					}
				} else {
					sLicenseDate = "00000000";
					bRealLicense = false;
					throw new USToolkitException("USToolkit License is Expired!");
				}
			}
		}
		return instance;
	}

	/**
	 * Formats in the JVM default time zone as "yyyy-MM-dd HH:mm:ss". A formatting failure, such as
	 * a null date, prints the stack trace and returns an empty string instead of throwing.
	 */
	private String getSimpleDate(Date oDate) {
		String date = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = formatter.format(oDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Checks a certificate against a CRL fetched over HTTP, using the text of its CRL distribution
	 * point extension. An expired or not yet valid certificate returns false before any download
	 * happens.
	 */
	private boolean getVeriSignCertVerify(byte[] abUserCert)
			throws IOException, CRLException, CertificateException {
		X509Certificate oUserCert = getX509Certificate(abUserCert);
		if (!(verifyValidity(oUserCert))) {
			return false;
		}
		URL ldapUrl = null;
		String sCRLDPUrl = null;
		byte[] oExtVal = oUserCert.getExtensionValue("2.5.29.31");
		String oExtData = new String(oExtVal);

		sCRLDPUrl = oExtData.substring(oExtData.indexOf("http://"));
		ldapUrl = new URL(sCRLDPUrl);

		// The CRL is written to a temporary file that is deleted when the JVM exits, then read
		// back and parsed. The result true means the certificate is not on that list.
		File tempCRL = File.createTempFile("LatestCRL", ".crl");
		tempCRL.deleteOnExit();
		FileOutputStream fos = new FileOutputStream(tempCRL);

		InputStream crlStream = ldapUrl.openConnection().getInputStream();

		byte[] buffer = new byte[1024];
		int readCnt = 0;

		while ((readCnt = crlStream.read(buffer)) != -1) {
			fos.write(buffer, 0, readCnt);
		}
		fos.flush();
		fos.close();
		crlStream.close();
		FileInputStream fis = new FileInputStream(tempCRL);

		X509CRL oVeriSignCRL = (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(fis);
		fis.close();

		return !(oVeriSignCRL.isRevoked(oUserCert));
	}

	/**
	 * Reads the version text through the shared instance, so initializeAPI must have run first.
	 */
	public static String getVersion() {
		return oJustoolkit.API_GetInfo();
	}

	/**
	 * Creates the shared instance with the no-argument constructor and opens a session with
	 * init(sLicense). No KCMVP mode is set on this path. A blank argument throws before any
	 * instance is made.
	 */
	public static final void initializeAPI(String sLicense) throws InitializeException {
		if (sLicense.trim().equals(""))
			throw new InitializeException(1001, "UST_ERR_API_NOT_INITIALIZED");

		oJustoolkit = new justoolkit();
		oJustoolkit.init(sLicense);
	}

	/**
	 * True while the current instant is before midnight, in the JVM default zone, at the start of
	 * the given yyyyMMdd date. getTime() returns an instant, so the Asia/Seoul calendar does not
	 * change the comparison.
	 */
	private static boolean isNotAfterDate(String userDate) throws ParseException {
		Date inputDate = string2Date(userDate);
		Date currentDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).getTime();

		return currentDate.before(inputDate);
	}

	/**
	 * Delegates to the shared instance and throws USToolkitException for modes other than 2 and 3.
	 */
	public static final boolean setKCMVPMode(int nCryptoMode) throws USToolkitException {
		return oJustoolkit.setCryptoKCMVPMode(nCryptoMode);
	}

	/**
	 * Parses yyyyMMdd with the default lenient SimpleDateFormat, so out-of-range fields roll over
	 * into later months or years instead of failing.
	 */
	private static Date string2Date(String userDate) throws ParseException {
		Date date = new SimpleDateFormat("yyyyMMdd").parse(userDate);
		return date;
	}

	/**
	 * Verifies the certificate path, then checks every non-root certificate in it against a
	 * freshly downloaded CRL. Certificates whose policy text contains the OID prefix below are
	 * handed to getVeriSignCertVerify instead.
	 */
	private boolean verifyCertCRL(byte[] abUserCert)
			throws USToolkitException, IOException, InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException,
			CRLException, CertificateException, NamingException {
		// Parsing first makes malformed bytes fail with CertificateException before a native
		// handle is created.
		getX509Certificate(abUserCert);

		long lcertHandle = CERT_Init(abUserCert);
		String sPolicyOid = CERT_GetCertPolicy(lcertHandle);
		CERT_Finalize(lcertHandle);

		// The policy text from the native handle is matched by substring, so any policy OID
		// containing this prefix takes the other route. That route checks only validity and one
		// HTTP CRL, and builds no path.
		if (sPolicyOid.trim().indexOf("2.16.840.1.113733") > -1) {
			return getVeriSignCertVerify(abUserCert);
		}

		// If the path cannot be built, the issuer is fetched from LDAP and registered. A root is
		// added as a trust anchor. An intermediate is added as a CA, and its own issuer, fetched
		// the same way, is added as a trust anchor. Any other certificate ends the check with
		// false.
		if (!(verifyCertChain(abUserCert))) {
			byte[] baCACert = downloadCACertFromLDAP(abUserCert);
			X509Certificate oCACert = getX509Certificate(baCACert);
			if (isRootCA(oCACert))
				CERT_SetTrustRootCACert(baCACert);
			else if (isCA(oCACert)) {
				CERT_SetCACert(baCACert);
				baCACert = downloadCACertFromLDAP(baCACert);
				CERT_SetTrustRootCACert(baCACert);
			} else {
				return false;
			}
		}
		// The second attempt uses the newly registered certificates. A path that still fails
		// returns false.
		if (!(verifyCertChain(abUserCert)))
			return false;
		List oCertPath = getCertPath();
		boolean bRet = false;
		// Path order is target first and trust anchor last, so entry i+1 is the issuer whose
		// certificate verifies entry i's CRL. Root entries are skipped, and if every entry is a
		// root, bRet stays false.
		for (int i = 0; i < oCertPath.size(); ++i) {
			X509Certificate oSubCert = (X509Certificate) oCertPath.get(i);
			if (!(isRootCA(oSubCert))) {
				long lcert = CERT_Init(oSubCert.getEncoded());
				String sDP = CERT_GetCRLDP(lcert);
				CERT_Finalize(lcert);
				byte[] baX509CRL = null;
				// A CRL DP containing "http" is fetched from the web, and any other is treated as
				// LDAP.
				if (sDP.indexOf("http") > -1)
					baX509CRL = downloadCRLFromWeb(sDP).getEncoded();
				else {
					baX509CRL = downloadCRLDataFromLDAP(oSubCert.getEncoded());
				}
				X509Certificate oNextCert = (X509Certificate) oCertPath.get(i + 1);
				bRet = CERT_VerifyCRL(oSubCert.getEncoded(), oNextCert.getEncoded(), baX509CRL);
				// The first failed CRL check ends the loop with false.
				if (!(bRet)) return bRet;
			}
		}
		return bRet;
	}

	/**
	 * Like verifyCertCRL, but keeps CRLs as files under baCRLPath. It downloads only when the file
	 * is missing, and again when the native check reports a stale CRL. baCRLPath must have been
	 * set through CERT_SetCertVerifyEnv with scope 1205.
	 */
	private boolean verifyCertCRLFile(byte[] abUserCert)
			throws USToolkitException, IOException, InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException,
			CRLException, CertificateException, NamingException {
		Objects.requireNonNull(this.baCRLPath, "CRL Path is null.");
		getX509Certificate(abUserCert);
		long lcertHandle = CERT_Init(abUserCert);
		String sDP = CERT_GetCRLDP(lcertHandle);
		CERT_Finalize(lcertHandle);
		if (!(verifyCertChain(abUserCert))) {
			byte[] baCACert = downloadCACertFromLDAP(abUserCert);
			X509Certificate oCACert = getX509Certificate(baCACert);
			if (isRootCA(oCACert))
				CERT_SetTrustRootCACert(baCACert);
			else if (isCA(oCACert)) {
				CERT_SetCACert(baCACert);
				baCACert = downloadCACertFromLDAP(baCACert);
				CERT_SetTrustRootCACert(baCACert);
			} else {
				return false;
			}
			if (!(verifyCertChain(abUserCert))) {
				return false;
			}
		}
		List oCertPath = getCertPath();
		boolean bRet = false;
		for (int i = 0; i < oCertPath.size(); ++i) {
			X509Certificate oSubCert = (X509Certificate) oCertPath.get(i);
			if (!(isRootCA(oSubCert))) {
				long lcert = CERT_Init(oSubCert.getEncoded());
				sDP = CERT_GetCRLDP(lcert);
				CERT_Finalize(lcert);

				File oCRLFile = new File(sDP);
				String sCRLFile;
				if (sDP.indexOf("ldap://") > -1) {
					if (sDP.lastIndexOf("?") > -1) {
						String sFixedFile = oCRLFile.getName()
								.substring(0, oCRLFile.getName().lastIndexOf("?"));
						sCRLFile = sFixedFile + ".crl";
					} else {
						sCRLFile = oCRLFile.getName() + ".crl";
					}
				} else {
					sCRLFile = oCRLFile.getName();
				}
				oCRLFile = new File(new String(this.baCRLPath) + "/" + sCRLFile);

				byte[] baX509CRL = null;
				if (oCRLFile.exists()) {
					// use the cached CRL file; a read failure is not reported
					BufferedInputStream bs = null;
					try {
						bs = new BufferedInputStream(new FileInputStream(oCRLFile));
						// The buffer is sized from available(), and reads repeat until the end of
						// the stream.
						baX509CRL = new byte[bs.available()];
						int iCnt;
						do {
							iCnt = bs.read(baX509CRL);
						} while (iCnt != -1);
					} catch (Exception e) {
						IOException ioe = new IOException(
								oCRLFile.getAbsolutePath() + "read Fail!");
					} finally {
						try {
							bs.close();
						} catch (Exception e) {
							IOException ioe = new IOException("bs close Fail!");
						}
					}
				} else {
					// When no cached file exists, the CRL is fetched by scheme and written under
					// the cache name. A failed write throws IOException.
					if (sDP.indexOf("ldap") > -1)
						baX509CRL = downloadCRLDataFromLDAP(oSubCert.getEncoded());
					else if (sDP.indexOf("http") > -1)
						baX509CRL = downloadCRLFromWeb(sDP).getEncoded();
					else {
						throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + sDP + ")");
					}
					if (!(UTIL_WriteFile(oCRLFile.getAbsolutePath(), baX509CRL))) {
						throw new IOException(
								oCRLFile.getAbsolutePath() + " File write fail!.");
					}
				}
				X509Certificate oNextCert = (X509Certificate) oCertPath.get(i + 1);
				bRet = CERT_VerifyCRL(oSubCert.getEncoded(), oNextCert.getEncoded(), baX509CRL);

				// A passing check moves straight on to the next certificate.
				if (bRet) continue;
				// Only a failure whose native message contains "failed to check validity crl"
				// triggers a refresh: the cached file is removed, a new CRL is downloaded and
				// saved, and the check runs once more. Any other failure returns false at once.
				if (API_GetLastError().trim().indexOf("failed to check validity crl") <= -1) return bRet;
				// A failed delete is printed but does not stop the refresh, because the write
				// below overwrites the file anyway.
				if (!(UTIL_RemoveFile(oCRLFile.getAbsolutePath()))) {
					System.out.println("Remove CRL Fail !:" + oCRLFile.getAbsolutePath());
				}

				if (sDP.indexOf("ldap") > -1)
					baX509CRL = downloadCRLDataFromLDAP(oSubCert.getEncoded());
				else if (sDP.indexOf("http") > -1)
					baX509CRL = downloadCRLFromWeb(sDP).getEncoded();
				else {
					throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + sDP + ")");
				}
				if (!(UTIL_WriteFile(oCRLFile.getAbsolutePath(), baX509CRL))) {
					throw new IOException(oCRLFile.getAbsolutePath() + " File write fail!.");
				}
				bRet = CERT_VerifyCRL(oSubCert.getEncoded(), oNextCert.getEncoded(), baX509CRL);

				if (!(bRet)) return bRet;
			}
		}
		return bRet;
	}



	
	/**
	 * API 정보 - 구성 정보를 확인할 수 있습니다.
	 * @return api 정보
	 */
	public String API_GetInfo() {
		// Appends justkVersion, with an Android label, to the native version text.
		return UST_API_GetInfo()+"(Android : "+ justkVersion +")";
	}
	
	/**
	 * 마지막 디버그 에러 - 디버그 메시지를 확인할 수 있습니다. (UTF-8 인코딩)
	 * @return 마지막 디버그 에러
	 * @throws UnsupportedEncodingException 인코딩 예외 처리
	 */
	public String API_GetLastDebugError() throws UnsupportedEncodingException {
		// Native debug text wins when present and is decoded as UTF-8. Otherwise the Java-side
		// message from verifyCertChain is returned, or an empty string. When the native call
		// returns a message, it is made twice.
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
		// Returns the native error text as UTF-8, or an empty string when there is none. Most
		// wrappers use this text as the message of the exception they throw after a failed native
		// call.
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
		// Returns the Java field, not a native value, so it shows only what clear() and
		// verifyCertChain stored.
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
		
		// Every private-key method checks the session first, then its inputs. An empty array is
		// reported with the same NullPointerException as null.
		if(m_context == 0) {
			throw new InitializeException();
		}
		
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
		
		// A null or empty native result counts as failure and becomes a CryptoException carrying
		// API_GetLastErrorCode and the native error text. The same check follows every
		// byte-returning private-key call below.
		if (resBytes == null || resBytes.length == 0) {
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
		// Decrypts an encrypted private key with its password and returns the plain key bytes. An
		// empty native result is treated as a failed decryption.
		byte[] resBytes = null;

		if(m_context == 0) {
			throw new InitializeException();
		}	
		
		if(password==null || password.length==0) {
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
		// encryptAlgType and type are passed through unchecked, and password_seed may be null.
		// Only the password and the key are validated here.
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
		
		// encryptAlgType is not compared with the symmetric ids in Java, so an unsupported value
		// is reported by the native side through the error text.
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
		// Releases a handle from CERT_Init. Pair each successful CERT_Init with one call here, as
		// the CRL helpers do right after reading the values they need. 0 is rejected because
		// CERT_Init never returns it.
		if(m_context == 0) {
			throw new InitializeException();
		}
		if(handle == 0) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		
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
		
		// A null native result becomes an empty string here. Several other handle getters wrap the
		// native bytes without that test and throw NullPointerException on null instead.
		byte[] resBytes = UST_CERT_GetAuthorityInformationAccess(m_context, handle);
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
		
		// The native bytes are decoded without a null check, so a missing value surfaces as
		// NullPointerException from the String constructor.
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
		
		// The LDAP and CRL helpers test this text with trim().equals("") or indexOf, so they
		// depend on the empty-string fallback rather than on null.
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
		
		// The native call runs twice, once to test for null and once to decode. verifyCertCRL
		// searches this text for its OID prefix.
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
		
		// Like CERT_GetCertPolicy, this calls the native getter twice.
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
		if(m_context == 0) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		// Parses the bytes in Java rather than through a native handle, so malformed input throws
		// CertificateException.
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
		
		// Returns the native value as is. The byte[] overload instead returns 1 when the basic
		// constraints extension marks a CA and 0 otherwise.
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
		
		// Decoded without a null check. downloadCACertFromLDAP appends this DN to the LDAP URL.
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
		
		// Returns the native text unchanged. The byte[] overload returns an empty string when no
		// OCSP URI is found.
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
		
		// Unlike the byte-returning private-key calls, a null or empty result is returned as is,
		// without an exception.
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
		
		// Native serial text. The byte[] overload returns the hex of the serial's two's-complement
		// bytes, which may carry a leading zero byte.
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
		
		// Decoded without a null check, unlike CERT_GetSubjectAltName, which returns an empty
		// string for null.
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
		if(pkcs8Prikey==null || pkcs8Prikey.length==0) {
			throw new NullPointerException("pkcs8Prikey is null. - PKCS8 타입의 개인키 바이너리 정보가 null 이거나 길이가 0 입니다.");
		}		
		// Only emptiness is checked in Java. Whether the key is really PKCS #8 is left to the
		// native side, which signals failure with an empty result.
		resBytes = UST_CERT_GetVIDRandomWithPKCS8Prikey(m_context, pkcs8Prikey);
		
		if (resBytes == null || resBytes.length == 0) {
			throw new CryptoException(this.API_GetLastErrorCode(), this.API_GetLastError());
		}
		
		return resBytes;

	}



    public byte[] CERT_GetVIDRandomWithPrikey(byte[] password, byte[] encPrikey) throws CryptoException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (password == null || password.length == 0) {
            throw new NullPointerException("password is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
        }

        if (encPrikey == null || encPrikey.length == 0) {
            throw new NullPointerException("encPrikey is null. - 개인키 바이너리 정보가 null 이거나 길이가 0 입니다.");
        }


        // The password and the encrypted key go to native code in that order. An empty result
        // becomes a CryptoException.
        byte[] re = UST_CERT_GetVIDRandomWithPrikey(m_context, password, encPrikey);

        if (re == null || re.length == 0) {
            throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
        }

        return re;
    }

    public String CERT_GetVersion(long hCert) throws USToolkitException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (hCert == 0) {
            throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
        }

        // Returns the native version text unchanged. The byte[] overload builds "V" plus the
        // version number in Java instead.
        String version = UST_CERT_GetVersion(m_context, hCert);

        return version;
    }

    /**
     * Creates a native certificate handle for later CERT_Get* calls. The native call runs under
     * the class lock shared with CERT_SetCertVerifyEnv and CMS_VerifySignedData. A 0 result
     * throws, so callers never hold a 0 handle, and each handle must be released with
     * CERT_Finalize.
     */
    public long CERT_Init(byte[] baCertificate) throws USToolkitException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCertificate, "certificate is null - 인증서 정보가 null 입니다.");

        long re = 0;

        synchronized (justoolkit.class) {
            re = UST_CERT_Init(m_context, baCertificate);
        }

        if (re == 0) {
            throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
        }

        return re;
    }

    public byte[] CERT_PKCS8Prikey(byte[] oldPassword, byte[] prikey) throws CryptoException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (oldPassword == null || oldPassword.length == 0) {
            throw new NullPointerException("oldPassword is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
        }

        if (prikey == null || prikey.length == 0) {
            throw new NullPointerException("prikey is null. - 암호화된 개인키가 null 이거나 길이가 0 입니다.");
        }

        // Password and key are checked for null and emptiness before the native call. An empty
        // result becomes a CryptoException.
        byte[] re = UST_CERT_PKCS8PrikeyInfo(m_context, oldPassword, prikey);

        if (re == null || re.length == 0) {
            throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
        }

        return re;

    }

    /**
     * Registers an intermediate CA in both the Java list and the native library.
     * X509Certificate.equals compares encodings, so the same bytes registered twice return true
     * without a second native call. The first registration returns the native result.
     */
    public boolean CERT_SetCACert(byte[] baCACert) throws InitializeException, CertificateException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCACert, "CACert is null. - CACert 값이 null 입니다.");

        X509Certificate ca = getX509Certificate(baCACert);

        if (!oCA.contains(ca)) {
            // The certificate is parsed again here. The copy in oCA is what verifyCertChain later
            // puts into its certificate store.
            oCA.add(getX509Certificate(baCACert));
            return UST_CERT_SetCACert(m_context, baCACert);
        }

        return true;
    }

    /**
     * Sets the native verification scope. Only the internal scopes 1201 to 1206 pass, and flagData
     * must be non-null even for scopes that use no data.
     */
    public boolean CERT_SetCertVerifyEnv(int nVerifyScope, byte[] flagData) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        // accepted internal path validation scopes
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 ||
                nVerifyScope == 1203 || nVerifyScope == 1204
                || nVerifyScope == 1201 || nVerifyScope == 1206)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }
        Objects.requireNonNull(flagData, "flagData is null. - flagData 값이 null 입니다.");

        // scope 1205 carries the CRL path
        if (nVerifyScope == 1205) {
        	// The array is kept by reference, not copied, so later changes by the caller change
        	// the path the CRL checks read.
        	baCRLPath = flagData;
        }

        // The native call runs under the class lock, like CERT_Init.
        synchronized (justoolkit.class) {
        	return UST_CERT_SetCertVerifyEnv(m_context, nVerifyScope, flagData);
        }
    }

    /**
     * Sets an external verification source for scopes 1212, 1213 and 1215. addr and port are
     * passed on without null or range checks.
     */
    public boolean CERT_SetCertVerifyEnvExternal(int nVerifyScope, String addr, int port) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        // accepted external path validation scopes
        if (!(nVerifyScope == 1212 || nVerifyScope == 1215 
        		|| nVerifyScope == 1213)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        return UST_CERT_SetCertVerifyEnvExternal(m_context, nVerifyScope, addr, port);
    }

    /**
     * Sets up OCSP verification with the requester's certificate, key and password. The scope list
     * matches CERT_SetCertVerifyEnv, and ocspAddr goes to native code with ocspPort without a null
     * check.
     */
    public boolean CERT_SetCertVerifyEnvOCSP(int nVerifyScope, byte[] reqCert, byte[] reqPri, byte[] Password, String ocspAddr, int ocspPort) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 ||
                nVerifyScope == 1203 || nVerifyScope == 1204 
                || nVerifyScope == 1201 || nVerifyScope == 1206)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        Objects.requireNonNull(reqCert, "reqCertPassword is null. - OCSP 요청자 인증서 패스워드 값이 null 입니다.");
        Objects.requireNonNull(reqPri, "ocspSignCert is null. - OCSP 요청자 인증서 값이 null 입니다.");
        Objects.requireNonNull(Password, "ocspSignEncPrikey is null. - OCSP 요청자 인증서개인키 값이 null 입니다.");

        return UST_CERT_SetCertVerifyEnvOCSP(m_context, nVerifyScope, reqCert, reqPri, Password, ocspAddr, ocspPort);

    }

    /**
     * Registers a trust root in the Java list and the native library, and skips both when an equal
     * certificate is already listed. verifyCertChain turns every entry of oRootCA into a PKIX
     * trust anchor.
     */
    public boolean CERT_SetTrustRootCACert(byte[] baTrustRootCACert) throws InitializeException, CertificateException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baTrustRootCACert, "trustRootCACert is null. - trustRootCACert 값이 null 입니다.");

        X509Certificate ca = getX509Certificate(baTrustRootCACert);

        if (!oRootCA.contains(ca)) {
            oRootCA.add(ca);
            return UST_CERT_SetTrustRootCACert(m_context, baTrustRootCACert);
        }

        return true;
    }

    /**
     * Checks one certificate against a CRL with the help of the issuer certificate, and all three
     * arrays must be non-null. The CRL loops call it with the path's next entry as baCACert.
     */
    protected boolean CERT_VerifyCRL(byte[] baCert, byte[] baCACert, byte[] baCRLData) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCert, "certificate is null. - Cert 값이 null 입니다.");
        Objects.requireNonNull(baCACert, "caCertificate is null. - CACert 값이 null 입니다.");
        Objects.requireNonNull(baCRLData, "crlData is null. - crlData 값이 null 입니다.");

        return UST_CERT_VerifyCRL(m_context, baCert, baCACert, baCRLData);
    }

    /**
     * The scope list here is the union of the internal and external lists. The native result is
     * returned as is, so a failed verification gives false and no exception.
     */
    public boolean CERT_VerifyCertificate(int nVerifyScope, byte[] baCert) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        // internal and external path validation scopes
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 
                || nVerifyScope == 1203 || nVerifyScope == 1204
                || nVerifyScope == 1201 || nVerifyScope == 1206
                || nVerifyScope == 1212 || nVerifyScope == 1215 
                || nVerifyScope == 1213)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        Objects.requireNonNull(baCert, "certificate is null. - Cert 값이 null 입니다.");

        return UST_CERT_VerifyCertificate(m_context, nVerifyScope, baCert);
    }

    /**
     * Every argument must be non-null and non-empty, and an empty identity string counts as
     * missing. The native boolean is returned with no exception on failure, so callers read
     * API_GetLastError for the reason.
     */
    public boolean CERT_VerifyEnvelopeVID(byte[] keyTransCert, byte[] keyTransPri, byte[] keyPassword, byte[] baCert,
                                          byte[] baSignedVID, String strUserKey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (keyTransCert == null || keyTransCert.length == 0) {
            throw new NullPointerException("kmCert is null. - 암호화용 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (keyTransPri == null || keyTransPri.length == 0) {
            throw new NullPointerException("kmPrikey is null. - 암호화용 개인키 값이  null 이거나 길이가 0 입니다.");
        }

        if (keyPassword == null || keyPassword.length == 0) {
            throw new NullPointerException("kmPasswd is null. - 암호화용 개인키에 대한 패스워드가  null 이거나 길이가 0 입니다.");
        }

        if (baCert == null || baCert.length == 0) {
            throw new NullPointerException("certificate is null. - 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (baSignedVID == null || baSignedVID.length == 0) {
            throw new NullPointerException("vid random is null. - 개인키 Random 값이  null 이거나 길이가 0 입니다.");
        }

        if (strUserKey == null || strUserKey.length() == 0) {
            throw new NullPointerException("IDNumber random is null. - 개인 신원 확인 값이  null 이거나 길이가 0 입니다.");
        }

        return UST_CERT_VerifyEnvelopeVID(m_context, keyTransCert, keyTransPri, keyPassword, baCert, baSignedVID, strUserKey);
    }

    /**
     * Same checks as CERT_VerifyEnvelopeVID without the key-transport inputs. false from native
     * code is returned as is.
     */
    public boolean CERT_VerifyVID(byte[] baCert, byte[] baSignedVID, String strUserKey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (baCert == null || baCert.length == 0) {
            throw new NullPointerException("certificate is null. - 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (baSignedVID == null || baSignedVID.length == 0) {
            throw new NullPointerException("vid random is null. - 개인키 Random 값이  null 이거나 길이가 0 입니다.");
        }

        if (strUserKey == null || strUserKey.length() == 0) {
            throw new NullPointerException("IDNumber random is null. - 개인 신원 확인 값이  null 이거나 길이가 0 입니다.");
        }

        return UST_CERT_VerifyVID(m_context, baCert, baSignedVID, strUserKey);
    }

    /**
     * Runs a full certificate issue over CMP in one native call. The port must be nonzero, and
     * CMPType must be 430, 440, 460 or 461. Other values throw the toolkit's
     * NoSuchAlgorithmException with the number as message.
     */
    public boolean CMP_IssueCertificate(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, int CMPType, byte[] baPrikeyPW) throws InitializeException, com.fendetra.exception.NoSuchAlgorithmException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        // A zero port is reported with NullPointerException, the same exception used for null
        // arguments.
        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        // supported CMP key algorithm types
        if (!(CMPType == 430 || CMPType == 440 || CMPType == 460 || CMPType == 461)) {
            throw new com.fendetra.exception.NoSuchAlgorithmException(String.valueOf(CMPType));
        }

        Objects.requireNonNull(baPrikeyPW, "password is null. - 개인키 비밀번호 값이 null 입니다.");

        return UST_CMP_IssueCertificate(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, CMPType, baPrikeyPW);
    }


    /**
     * Closes the given CMP handle. 0 is rejected before the native call.
     */
    public boolean CMP_IssueCertificate_Close(long lCMPHandle) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        return UST_CMP_Issue_Close(m_context, lCMPHandle);

    }



    public long CMP_IssueCertificate_NoConf(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, boolean isCertInfoDER, int CMPType, byte[] baPrikeyPW) throws InitializeException, com.fendetra.exception.NoSuchAlgorithmException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        if (!(CMPType == 430 || CMPType == 440 || CMPType == 460 || CMPType == 461)) {
            throw new com.fendetra.exception.NoSuchAlgorithmException(String.valueOf(CMPType));
        }

        Objects.requireNonNull(baPrikeyPW, "password is null. - 개인키 비밀번호 값이 null 입니다.");

        int infotype = 0;

        if (isCertInfoDER) {
            infotype = 1024;
        }

        return UST_CMP_IssueCertificate_NoConf(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, infotype, CMPType, baPrikeyPW);
    }




    public boolean CMP_IssueCertificate_SendConf(long lCMPHandle) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        return UST_CMP_IssueCertificate_SendConf(m_context, lCMPHandle);
    }

    public boolean CMP_Issue_AdditionalInfo(long lCMPHandle, String strCardInfo) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(strCardInfo, "addCardInfo is null. - 값이 null 입니다.");

        return UST_CMP_Issue_AdditionalInfo(m_context, lCMPHandle, strCardInfo);
    }

    public long CMP_Issue_GenmGenp(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, boolean isIPPOldCMPServer) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        int infotype = 0;

        if (isIPPOldCMPServer) {
            infotype = 1024;
        }


        return UST_CMP_Issue_GenmGenp(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, infotype);
    }

    public boolean CMP_Issue_IrIp(long lCMPHandle, byte[] baSignPubkey, byte[] baPrikeyPOPOSignature) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_IrIp(m_context, lCMPHandle, baSignPubkey, baPrikeyPOPOSignature);
    }

    public boolean CMP_Issue_IrIpWithVIDR(long lCMPHandle, byte[] baSignPubkey, byte[] baPrikeyPOPOSignature, byte[] baVIDRand) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");
        Objects.requireNonNull(baPrikeyPOPOSignature, "popoSigned is null. - pop 서명 값이 null 입니다.");
        Objects.requireNonNull(baVIDRand, "VID Random is null. - VID Random 값이 null 입니다.");

        return UST_CMP_Issue_IrIpWithVIDR(m_context, lCMPHandle, baSignPubkey, baPrikeyPOPOSignature, baVIDRand);
    }

    public byte[] CMP_Issue_MakePOPOSigningInputMsg(long lCMPHandle, byte[] baSignPubkey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_MakePOPOSigningInputMsg(m_context, lCMPHandle, baSignPubkey);
    }

    public byte[] CMP_Issue_MakePOPOTbsMsg(long lCMPHandle, byte[] baSignPubkey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_MakePOPOTbsMsg(m_context, lCMPHandle, baSignPubkey);
    }



	
	public boolean CMP_Issue_Result(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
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
		if (caPort == 0) {
			throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
		}
		Objects.requireNonNull(password, "password is null. - 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
		Objects.requireNonNull(signEncPrikey, "signEncPrikey is null. - 서명용 개인키 값이 null 입니다.");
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

		return UST_CMP_RevokeCertificate(m_context, caIp, caPort, password, signCert, signEncPrikey, extra, revokeReason);
	}
	
	public long CMP_Revoke_MakeRrContent(byte[] signCert, byte[] extra, int revokeReason) throws InitializeException, MalformedDataException {
		if (m_context == 0) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서 값이 null 입니다.");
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
	
	public boolean CMP_UpdateCertificate_Close(long cmpHandle) throws InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		
		if (cmpHandle == 0L) {
			throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
		}

		return UST_CMP_Update_Close(m_context, cmpHandle);
	}
	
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

		return UST_CMP_Update_GenmGenpNPOPOSigningKeyInput(m_context, caIp, caPort, (ksmReq) ? (0x01 << 10) : 0, oldSignCert, newSignPubkey);
	}
	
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

	public byte[] CMS_AddSigner(byte[] signedData, byte[] password, byte[] signCert, byte[] signPrikey) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		

		Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
		Objects.requireNonNull(password, "password is null. - 서명용 개인키 암호 값이 null 입니다.");
		Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키 값이 null 입니다.");

		byte[] result = UST_CMS_AddSigner(m_context, signedData, password, signCert, signPrikey);
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	public byte[] CMS_DecEncryptedData(byte[] password, byte[] encryptedData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		

		Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
		Objects.requireNonNull(encryptedData, "encryptedData is null. - encryptedData 가  null 입니다.");
		
		byte[] result = UST_CMS_DecEncryptedData(m_context, password, encryptedData);
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	public byte[] CMS_DecEnvelopedData(byte[] password, byte[] kmCert, byte[] kmPrikey, byte[] envelopedData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}

		Objects.requireNonNull(password, "password is null. - 암호용 인증서 개인키 비밀번호 값이 null 입니다.");
		Objects.requireNonNull(kmCert, "kmCert is null. - 수신자 측 암호용 인증서 값이 null 입니다.");
		Objects.requireNonNull(kmPrikey, "kmPrikey is null. - 수신자 측 암호용 인증서 개인키 값이 null 입니다.");
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedData(m_context, password, kmCert, kmPrikey, envelopedData);
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	public byte[] CMS_DecEnvelopedDataWithEncryptKey(byte[] envelopedData, long encryptKeyHandle) throws USToolkitException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		if (encryptKeyHandle == 0L) {
			throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
		}
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedDataWithEncryptKey(m_context, envelopedData, encryptKeyHandle);
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}
	
	public byte[] CMS_DecEnvelopedDataWithEncryptKey2(byte[] envelopedData, byte[] symmKeyData) throws CMSException, InitializeException {
		if (m_context == 0L) {
			throw new InitializeException();
		}
		Objects.requireNonNull(envelopedData, "envelopedData is null. - EnvelopedData 데이터  값이 null 입니다.");
		Objects.requireNonNull(symmKeyData, "symmKeyData is null. - 대칭키 데이터  값이 null 입니다.");
		
		byte[] result = UST_CMS_DecEnvelopedDataWithEncryptKey2(m_context, envelopedData, symmKeyData);
		if (result == null || result.length == 0) {
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return result;
	}


	public byte[] CMS_DecSignedAndEnvelopedData(byte[] signedAndEnvelopedData, byte[] password, byte[] kmCert, byte[] kmEncPrikey) throws CMSException, InitializeException
    {
         byte[] result = null;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

         Objects.requireNonNull(kmCert, "kmCert is null. - 암호용 인증서 값이 null 입니다.");
         Objects.requireNonNull(kmEncPrikey, "kmEncPrikey is null. - 암호용 개인키 값이 null 입니다.");
         Objects.requireNonNull(password, "password is null. - 개인키 패스워드 값이 null 입니다.");
         Objects.requireNonNull(signedAndEnvelopedData, "signedAndEnvelopedData is null. - signedAndEnvelopedData 값이 null 입니다.");

         result = UST_CMS_DecSignedAndEnvelopedData(m_context, signedAndEnvelopedData, password, kmCert, kmEncPrikey);

         if (result == null || result.length == 0) {
             throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }

    public byte[] CMS_DetachedSignedDataWithHash(int dataType, int keyType, byte[] password, byte[] signCert, byte[] signPrikey, int hashAlgorithm, byte[] inputData, boolean isHashed) throws CMSException, InitializeException, NoSuchAlgorithmException
     {
         byte[] result = null;

         if(m_context == 0)
         {
             throw new InitializeException();
         }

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


         if (keyType != 0 &&
                 keyType != 2 &&
                 keyType != 3) {
             throw new NoSuchAlgorithmException(String.valueOf(keyType));
         }

         Objects.requireNonNull(password, "password is null. - password 가 null 입니다.");
         Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
         Objects.requireNonNull(signPrikey, "signPrikey is null. - 서명용 개인키가 null 입니다.");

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

    public byte[] CMS_EncryptedData(int encAlgorithm, byte[] password, byte[] plainData) throws CMSException, InitializeException, NoSuchAlgorithmException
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

    public byte[] CMS_EnvelopedDataWithEncryptKey(int keyType, byte[] kmCert, byte[] inputData, long handle) throws USToolkitException
    {
        byte[] result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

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

    public Hashtable<String,String> CMS_GetPKCS9AuthAttributesInSignedData(byte[] signedData, int index)
            throws USToolkitException
    {
        Hashtable<String,String> result = null;

        if(m_context == 0)
        {
             throw new InitializeException();
        }

        Objects.requireNonNull(signedData, "signedData is null.");

        if (index < 0) {
            throw new NullPointerException("index is wrong.");
        }

        Hashtable<String, Object> tmp = UST_CMS_GetPKCS9AuthAttributesInSignedData(m_context, signedData, index);

        // "bRtn" is "FALSE" when the native call failed; error code and message are then in the table
        if (!((String)tmp.get("bRtn")).equals("FALSE")) {
            result = new Hashtable<>();
            result.put("signingtime", (String) tmp.get("SigningTime"));
            result.put("hash", (String) tmp.get("HashValue"));

        } else {
            String errmsg = "";

            try {
                errmsg = new String((byte[]) tmp.get("ErrorMSG"), "UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            throw new USToolkitException((String)tmp.get("ErrorCode"), errmsg);
        }

        return result;
    }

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

         if (result == null || result.length == 0)
         {
             throw new CMSException(API_GetLastErrorCode(),API_GetLastError());
         }

         return result;
    }



// Public wrappers for CMS signing and verification and for encryption, decryption, key agreement
// and hashing, which check their arguments and call the native toolkit methods.

		public byte[] CMS_SignedDataWithHash(int signAlgId, int type, int hashAlgId, byte[] signCert,
				byte[] signPrivateKey, byte[] signPrivateKeyPassword, byte[] hashData)
				throws CMSException, InitializeException, MalformedDataException, NoSuchAlgorithmException {
			byte[] signedData;
			byte[] signValue;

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

			if (type != 71)
				throw new MalformedDataException("unknown signedDatatype - " + type);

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
			
			signValue = UST_CRYPT_GenSignatureValueWithDigest(m_context, signPrivateKeyPassword,signCert,signPrivateKey,hashAlgId,hashData);
			signedData = UST_CMS_SignedDataWithSign(m_context, signAlgId, type, signCert, signValue, hashData);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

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

			Objects.requireNonNull(signPrivateKey, "pubkeysign is null. - 외부에서 서명된 데이터가 null 입니다.");
			Objects.requireNonNull(signCert, "signCert is null. - 서명용 인증서가  null 입니다.");
			Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

			signedData = UST_CMS_SignedDataWithSign(m_context, signAlgId, type, signCert,signPrivateKey, inputData);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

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

			if (type == 70)
				Objects.requireNonNull(inputData, "inputdata is null. - 서명 대상 원문 값이 null 입니다.");

			if (withAuthAttributes)
				Objects.requireNonNull(authAttribute, "authAttribute is null. - authAttribute 값이 null 입니다.");

			signedData = UST_CMS_SignedDataWithSignNAuthAttributes(m_context, signAlgId, type, withAuthAttributes,
					signCert, signPrivateKey, inputData, authAttribute);
			if (signedData == null || signedData.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastError());

			return signedData;
		}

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
			if (content == null || content.length == 0)
				throw new CMSException(API_GetLastErrorCode(), API_GetLastDebugError());
			return content;
		}

		public boolean CMS_VerifySignedDataWithContent(byte[] inputData, byte[] signedData) throws InitializeException {

			if (m_context == 0)
				throw new InitializeException();
			Objects.requireNonNull(inputData, "inputdata is null. - 검증을 위한 원문 값이 null 입니다.");
			Objects.requireNonNull(signedData, "signedData is null. - 검증을 위한 SignedData 값이 null 입니다.");
			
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
			
			return UST_CMS_VerifySignedDataWithHash(m_context, hashAlgId, hashData, signedData);
		}

		public byte[] CRYPT_AsymmDecrypt(long hkey, int alg,byte [] encData) throws USToolkitException {
			byte[] output;

			if (m_context == 0)
				throw new InitializeException();

			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");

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
		
		public boolean CRYPT_DestroyKey(long hkey) throws USToolkitException {
			boolean res;

			if (m_context == 0)
				throw new InitializeException();
			if(hkey==0)
				throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
			
			res=UST_CRYPT_DestroyKey(m_context, hkey);
			
			return res;
		}

		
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
		if(m_RetCmpFlag != 0x01)
			throw new USToolkitException("Flag 값이 잘못 되었습니다.");
		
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

	      DerValue[] values = new DerInputStream(tsaInfo).getSequence(7); // tsaInfo 의 setContent 리스트
	      Date generatedTime = values[4].getGeneralizedTime(); // 인덱스 4 가 generationTime
		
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


		DerValue[] values = new DerInputStream(tsaInfo).getSequence(7); // tsaInfo 의 setContent 리스트

		DerValue[] messageDigests = new DerInputStream(values[2].toByteArray()).getSequence(2); // 2번이 messageImprint

		DerValue[] messageDigest0 = new DerInputStream(messageDigests[0].toByteArray()).getSequence(1); // 첫번째 값은 해쉬 알고리즘 식별자

		ObjectIdentifier value = new DerInputStream(messageDigest0[0].toByteArray()).getOID(); // 해쉬 알고리즘의 OID 값을 구한다.

		
		String algName = value.toString();
		if (algName.trim().equals("2.16.840.1.101.3.4.2.1"))
		   algName = "SHA256";
	   
		return algName;
	}

	
	
	
	@SneakyThrows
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
			if (derValues_TSAInfo[i].getTag() == (byte) 0xa0) {
				derInStream_sub = new DerInputStream(derValues_TSAInfo[i].getDataBytes());
				derVal = derInStream_sub.getDerValue();
				
				return changeDN(new X500Principal(derVal.getDataBytes()).getName());
			}
		}
		return "";
	}
	
	@SneakyThrows
	public String GetTSANonce(byte[] TSAInfo) {
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerValue[] derValues_TSAInfo = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(10);
		
		for (int i = 5; i < derValues_TSAInfo.length; i++) {
			if (derValues_TSAInfo[i].getTag() == 0x02) {
				return derValues_TSAInfo[i].getBigInteger().toString(16);
			}
		}
		return "";
	}
	
	@SneakyThrows
	public String GetTSASerialNumber(byte[] TSAInfo) {
		if (TSAInfo == null) 
			throw new NullPointerException("TSAInfo is null" + " - " + "TSA 정보가 null 입니다.");
		
		DerInputStream derInStream_TSAInfo = null;
		DerValue[] derValues_TSAInfo = null;
		
		derInStream_TSAInfo = new DerInputStream(TSAInfo);
		
		derValues_TSAInfo = derInStream_TSAInfo.getSequence(7);
		
		String SerialNumber = derValues_TSAInfo[3].getBigInteger().toString(16);
		String SerialNumberResult = new String(UTIL_HexStringToBin(SerialNumber));
		return SerialNumberResult;
	}
	
	@SneakyThrows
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
		
		derInStream_sub = new DerInputStream(derValues_TSAInfo[2].toByteArray());
		derValues_sub = derInStream_sub.getSequence(2);
		
		return derValues_sub[1].getOctetString();
	}
	
	@SneakyThrows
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
		if (m_context == 0) throw new InitializeException();
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (certPassword == null) throw new NullPointerException("certPassword is null." + " - " + "인증서 개인키 패스워드 값이 null 입니다.");
		if (pfx == null) throw new NullPointerException("pfx is null." + " - " + "pfx 값이 null 입니다.");
		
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
		if (!(algorithm == 430 || algorithm == 440
				|| algorithm == 460 || algorithm == 461)) {
			throw new NoSuchAlgorithmException(String.valueOf(algorithm));
		}
		if (!(mode == 51 || mode == 52)) {
			throw new MalformedDataException("unknown pfxmode - " +mode);
		}
		if (pfxPassword == null) throw new NullPointerException("pfxPassword is null." + " - " + "PFX 패스워드 값이 null 입니다.");
		if (certPassword == null) throw new NullPointerException("certPassword is null." + " - " + "인증서 개인키 패스워드 값이 null 입니다.");
		if (signCert == null) throw new NullPointerException("signCert is null." + " - " + "서명용 인증서 값이 null 입니다.");
		if (signEncPrikey == null) throw new NullPointerException("signEncPrikey is null." + " - " + "서명용 암호화된 개인키 값이 null 입니다.");
		
		byte[] result = this.UST_PKCS12_MakePFX(m_context, algorithm, mode, pfxPassword, certPassword, signCert, signEncPrikey, kmCert, kmEncPrikey);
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
		if (port == 0) throw new NullPointerException("CAPort is null. - " + "CA Port 값이 유효한 값이 아닙니다.");
		if (signCert == null) throw new NullPointerException("signCert is null. - " + "서명용 인증서 값이 null 입니다.");
		if (plaindata == null) throw new NullPointerException("plaindata is null. - " + "요청 원문이 null 입니다.");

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
		COTBitSeq.add(new DERBitString(bitsData, 3));
		venc.add(new DERSequence(COTBitSeq));

		ASN1EncodableVector policyDocInfocSeq = new ASN1EncodableVector();
		policyDocInfocSeq.add(new DERUTF8String(orgName));
		policyDocInfocSeq.add(new DERUTF8String(orgNumber));

		String[] productInfos = divInfo.split("\\.");
		ASN1EncodableVector productVerSeq = new ASN1EncodableVector();
		productVerSeq.add(new DERInteger(Integer.parseInt(productInfos[0], 10)));
		productVerSeq.add(new DERInteger(Integer.parseInt(productInfos[1], 10)));
		
		productVerSeq.add(new DERTaggedObject(true, 0, new DERInteger(Integer.parseInt(productInfos[2], 10))));
		productVerSeq.add(new DERTaggedObject(true, 1, new DERInteger(Integer.parseInt(productInfos[3], 10))));
		

		policyDocInfocSeq.add(new DERSequence(productVerSeq));
		venc.add(new DERSequence(policyDocInfocSeq));

		venc.add(new DERUTF8String(cot_documentName));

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
    		fo = new FileOutputStream(filename);
    		fo.write(writeData,  0, writeData.length);
    		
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



	public void addLibraryPath(String sLibPath) {
		if(sLibPath == null || sLibPath.equals("") ) {
			return;
		}
		
		
		String 			sNewLibPath 		= sLibPath;
		String 			sOriginLibraryPath	= System.getProperty("java.library.path");
		
		if(sOriginLibraryPath.indexOf(sLibPath) == -1) {
			sNewLibPath = sOriginLibraryPath + ";" + sLibPath;
			System.setProperty("java.library.path", sNewLibPath);
		}
	}

	public int checkCryptoState() {
		return UST_API_CheckCryptoState();
	}

	public void finish() {
		if (m_context != 0L) {
			UST_API_FinishAPI(m_context);
			m_context = 0L;
		}
		
		clear();
	}

	public long getContext() throws InitializeException {
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		return m_context;
	}

	public X509Certificate getX509Certificate(byte[] aCert) throws CertificateException {
		CertificateFactory oCF = CertificateFactory.getInstance("X.509");
		X509Certificate oCert = (X509Certificate) oCF.generateCertificate(new ByteArrayInputStream(aCert));
		
		return oCert;
	}

	public void init(String sHomePath) throws InitializeException {
		m_context = UST_API_InitAPI(sHomePath);
		
		if(m_context == 0L) {
			throw new InitializeException(API_GetLastErrorCode(), API_GetLastError());
		}
	}

	public boolean isCA(X509Certificate oCert) {
		boolean bRv = false;
		if(oCert.getExtensionValue("2.5.29.35") != null && 
				oCert.getExtensionValue("2.5.29.35") != oCert.getExtensionValue("2.5.29.14") && 
				oCert.getBasicConstraints() > -1	) {
			bRv = true;
		}
		return bRv;
	}

	@SneakyThrows
	public boolean isRootCA(X509Certificate oCert) {
		
		String sSubjectKeyIdentifer	= "";
		String sExtsension			= "";
		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			Objects.requireNonNull(oCert, "X509Certificate is null - X509Certificate 값이 null 입니다.");
			
			try {
				DerInputStream oDIS		= new DerInputStream(oCert.getExtensionValue("2.5.29.14"));
				sSubjectKeyIdentifer	= UTIL_BinToHexString(new DerInputStream(oDIS.getOctetString()).getOctetString());
				sExtsension				= UTIL_BinToHexString(oCert.getExtensionValue("2.5.29.35"));
			} catch(NullPointerException e) {
				// missing extension: keep the values read so far
			} catch (IOException e) {
				e.printStackTrace();
			}
			return (oCert.getExtensionValue("2.5.29.35") == null || (!sSubjectKeyIdentifer.isEmpty() && sExtsension.indexOf(sSubjectKeyIdentifer) > -1)) && oCert.getBasicConstraints() > -1;
		}
	}
	
	public boolean setCryptoKCMVPMode(int iKcmvp)throws USToolkitException {
		if(iKcmvp != 3 && iKcmvp != 2) {
			throw new USToolkitException("USCrypto의 MODULE 값을 잘못 입력하였습니다.");
		}
		
		return UST_API_SetCryptoKCMVPMode(iKcmvp);
	}
	
	@SuppressWarnings("unchecked")
	public boolean verifyCertChain(byte[] aCert) throws InitializeException, InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException, CertificateException {
		Set<TrustAnchor> oTrustAnchors 		= new HashSet<TrustAnchor>();
        boolean bRV 						= true;
        X509Certificate oRVCert				= getX509Certificate(aCert);
        
        List oListCertificate 				= new ArrayList();
        
        try {
			oRVCert.checkValidity();
		} catch (CertificateExpiredException e) {
			m_ErrorCode 					= 3005;
			m_ErrorMsg 						= "failed to valid time(ValidFrom = " + oRVCert.getNotBefore().toString() +" ~ ValidTo = " + oRVCert.getNotAfter().toString()+")";
			return false;
		} catch (CertificateNotYetValidException e) {
			m_ErrorCode 					= 3005;
			m_ErrorMsg 						= "failed to valid time(ValidFrom = " + oRVCert.getNotBefore().toString() +" ~ ValidTo = " + oRVCert.getNotAfter().toString()+")";
			return false;
		}
        
        /* Add All RootCA to Collection Param */
		for(int i = 0; i < oRootCA.size(); i++) {
			oTrustAnchors.add(new TrustAnchor(oRootCA.get(i), null));
			oListCertificate.add(oRootCA.get(i));
		}
		
		/* Add All CA to Collection Param */
		for(int i = 0; i < oCA.size(); i++) {
			oListCertificate.add(oCA.get(i));
		}
		
		/* Add Certificate CA */
		if(isRootCA(oRVCert)) {
			CERT_SetTrustRootCACert(aCert);
			oTrustAnchors.add(new TrustAnchor(oRVCert, null));
		} else if(isCA(oRVCert)) {
			CERT_SetCACert(aCert);
			oTrustAnchors.add(new TrustAnchor(oRVCert, null));
		}
		
		/* Check TrustAnchor */
		if(oTrustAnchors.size() == 0) {
			oVerifiedCertPath = null;
			bRV = false;
			m_ErrorCode = 3060;
			m_ErrorMsg = "failed to verify cert path";
			return bRV;
		}

		/* Add Certificate */
		oListCertificate.add(oRVCert);
		
        CertStore oCertStore = CertStore.getInstance("Collection", new CollectionCertStoreParameters(oListCertificate));
        
        X509CertSelector oSelector = new X509CertSelector();
        oSelector.setCertificate(oRVCert);
        
        PKIXBuilderParameters oPkixParam = new PKIXBuilderParameters(oTrustAnchors, oSelector);
        oPkixParam.addCertStore(oCertStore);
        oPkixParam.setRevocationEnabled(false);
        oPkixParam.setPolicyQualifiersRejected(false);
        CertPathBuilder oCertPathBuilder     = CertPathBuilder.getInstance("PKIX");
        CertPathBuilderResult oResult;
        
        try {
			oResult = oCertPathBuilder.build(oPkixParam);
		} catch (Exception e) {
			m_ErrorCode = 3060;
			m_ErrorMsg = e.getMessage();
			return false;
		}
        
        PKIXParameters oParam = new PKIXParameters(oTrustAnchors);
        oParam.setRevocationEnabled(false);
        oParam.setPolicyQualifiersRejected(false);
        
        CertPathValidator oCpv = CertPathValidator.getInstance("PKIX");
        
        try{
	        PKIXCertPathValidatorResult oPkr 
	        		= (PKIXCertPathValidatorResult) oCpv.validate(oResult.getCertPath(), oParam);
			
			if(oPkr != null) {
				List oCerts = oResult.getCertPath().getCertificates();
		        oVerifiedCertPath = new ArrayList();
		        
		        for (int idxCerts = 0; idxCerts < oCerts.size(); idxCerts++) {
		        	oVerifiedCertPath.add(oCerts.get(idxCerts));
				} 
		        
		        oVerifiedCertPath.add(oPkr.getTrustAnchor().getTrustedCert());
			} else {
				oVerifiedCertPath = null;
				bRV = false;
			}
        } catch (CertPathValidatorException oCPVE) {
            m_ErrorCode = 3060;
            m_ErrorMsg = oCPVE.getMessage();
            oVerifiedCertPath = null;
            bRV = false;
        }
		
        return bRV;
	}

	public boolean verifyValidity(X509Certificate oCert) {
		try {
			oCert.checkValidity();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	public void init() throws InitializeException {
		m_context = UST_API_InitAPI(".");
		
		if(m_context == 0L) {
			throw new InitializeException(API_GetLastErrorCode(), API_GetLastError());
		}
	}

	public static final void initializeAPI(String sHomePath, Object oCallerInstance) throws InitializeException {
		if(sHomePath.trim().equals("")) {
			throw new InitializeException(1001,"UST_ERR_API_NOT_INITIALIZED");
		}
		
		oJustoolkit = new justoolkit();
		
		String sLicensePackage = oCallerInstance.getClass().getPackage().getName();
		if(!oJustoolkit.UST_API_SetLicenseConfig(sLicensePackage )) {
			throw new InitializeException("라이선스  설정에 실패하였습니다.");
		} else {
			oJustoolkit.init(sHomePath);
		}
	}

	@SneakyThrows
	public String CERT_GetAuthorityKeyIdentifier(byte[] aCertificate) {
		
		String sRV = "";
		KeyIdentifier onKey = null;

		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
			X509CertImpl oCert = new X509CertImpl(aCertificate);
			onKey = (KeyIdentifier) oCert.getAuthorityKeyIdentifierExtension().get("key_id");
			sRV = UST_UTIL_BinToHexString(onKey.getIdentifier());
			return sRV;
		}
	}

	@SneakyThrows
	public String CERT_GetAuthorityKeyIdentifierInfo(byte[] aCertificate) {
		
		String sRV 							= "";
		KeyIdentifier onKey 				= null;
		AuthorityKeyIdentifierExtension oi 	= null;

		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
			X509CertImpl oCert = new X509CertImpl(aCertificate);
			oi = oCert.getAuthorityKeyIdentifierExtension();
			onKey = (KeyIdentifier) oi.get("key_id");
			sRV = "KeyID=" + UST_UTIL_BinToHexString(onKey.getIdentifier()) + "\n";
			sRV += "Certificate Issuer: " + changeDN(oi.get("auth_name").toString()) + "\n";
			sRV += "Certificate " + oi.get("serial_number").toString();

			return sRV;
		}
	}

	public String CERT_GetBasicConstraints(byte[] aCertificate) throws InitializeException, CertificateException {
		String sRV = "";

		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		
		X509Certificate oCert 	= getX509Certificate(aCertificate);
		sRV 					= Integer.toString(oCert.getBasicConstraints(), 10);
		
		return sRV;
	}

	@SneakyThrows
	public String CERT_GetCRLDP(byte[] aCertificate) {
		String sRV 						= "";

		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
			X509CertImpl oCert 			= new X509CertImpl(aCertificate);
			byte[] extensionValue 		= oCert.getExtensionValue("2.5.29.31");
			byte[] octets 				= (new DerValue(extensionValue)).getOctetString();
			DerValue crlDistPoint 		= new DerValue(octets);
			extensionValue 				= (new DerValue((new DerValue((new DerValue((new DerValue(crlDistPoint.getDataBytes())).getDataBytes())).getDataBytes())).getDataBytes())).getDataBytes();
			sRV 						= new String(extensionValue);
			return sRV;
		}
	}

	public String CERT_GetCertValidityNotAfter(byte[] aCertificate) throws InitializeException, CertificateException {
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		
		return getSimpleDate(CERT_GetCertValidityNotAfter_Date(aCertificate));
	}

	public String CERT_GetCertValidityNotBefore(byte[] aCertificate) throws InitializeException, CertificateException {
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		
		return getSimpleDate(CERT_GetCertValidityNotBefore_Date(aCertificate));
	}

	@SneakyThrows
	public int CERT_GetIsCA(byte[] aCertificate) {
		int iRV = 0;
		
		
		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
			X509CertImpl oCert = new X509CertImpl(aCertificate);
			BasicConstraintsExtension oBSE = oCert.getBasicConstraintsExtension();
			if(oBSE == null || (Boolean) oBSE.get("is_ca") != true) {
				iRV = 0;
			} else {
				iRV = 1;
			}
			
			return iRV;
		}
	}

	public String CERT_GetIssuerDN(byte[] aCertificate) throws InitializeException, CertificateException {
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		X509Certificate oCert = getX509Certificate(aCertificate);
		
		return changeDN(oCert.getIssuerDN().getName());
	}

	public String CERT_GetKeyUsage(byte[] aCertificate) throws InitializeException, CertificateException {
		String sRV = "";
		
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		X509Certificate oCert = getX509Certificate(aCertificate);
		
        boolean abKeyUsage[] = oCert.getKeyUsage();

        if(abKeyUsage[0]) {
        	sRV += "digitalSignature";
        }

        if(abKeyUsage[1]) {
        	if(sRV.length() == 0) {
        		sRV += "nonRepudiation";
        	} else {
        		sRV += ", nonRepudiation";
        	}
        }

        if(abKeyUsage[2]) {
        	if(sRV.length() == 0) {
        		sRV += "keyEncipherment";
        	} else {
        		sRV += ", keyEncipherment";
        	}
        }

        if(abKeyUsage[3]) {
        	if(sRV.length() == 0) {
        		sRV += "dataEncipherment";
        	} else {
        		sRV += ", dataEncipherment";
        	}
        }

        if(abKeyUsage[4]) {
        	if(sRV.length() == 0) {
        		sRV += "keyAgreement";
        	} else {
        		sRV += ", keyAgreement";
        	}
        }

        if(abKeyUsage[5]) {
        	if(sRV.length() == 0) {
        		sRV += "keyCertSign";
        	} else {
        		sRV += ", keyCertSign";
        	}
        }

        if(abKeyUsage[6]) {
        	if(sRV.length() == 0) {
        		sRV += "cRLSign";
        	} else {
        		sRV += ", cRLSign";
        	}

        }

        if(abKeyUsage[7]) {
        	if(sRV.length() == 0) {
        		sRV += "encipherOnly";
        	} else {
        		sRV += ", encipherOnly";
        	}
        }

        if(abKeyUsage[8]) {
        	if(sRV.length() == 0) {
        		sRV += "decipherOnly";
        	} else {
        		sRV += ", decipherOnly";
        	}
        }
		
		return sRV;
	}

	@SneakyThrows
	@SuppressWarnings("unchecked")
	public String CERT_GetOCSPAddr(byte[] aCertificate) {
		String sRV = "";
		AuthorityInfoAccessExtension oAuthorityInfoAccessExtension = null; 
		List<AccessDescription> oAccessDescription = null;
		Iterator<AccessDescription> i = null;
		AccessDescription odAccessDescription = null;
		GeneralName name = null;
		URIName uriName;
		ObjectIdentifier oi = AccessDescription.Ad_OCSP_Id;
		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
		    X509CertImpl oCert = new X509CertImpl(aCertificate);
		    oAuthorityInfoAccessExtension = oCert.getAuthorityInfoAccessExtension();
		    oAccessDescription = (List<AccessDescription>) oAuthorityInfoAccessExtension.get("descriptions");
		    i = oAccessDescription.iterator();
			
			while(i.hasNext()) {
				odAccessDescription = i.next();
				if(odAccessDescription.getAccessMethod().equals(oi)) {
					name = odAccessDescription.getAccessLocation();
					// 6 is the URI name type
					if(name.getType() == 6) {
						uriName = (URIName) name.getName();
						sRV = uriName.getURI().toString();
						break;
					}
				}
			}
			
			return sRV;
		}
	}

	@SneakyThrows
	public int CERT_GetPathLength(byte[] aCertificate) {
		int iRV = 0;

		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
            X509CertImpl oCert = new X509CertImpl(aCertificate);
			BasicConstraintsExtension oBSE = oCert.getBasicConstraintsExtension();
			if(oBSE != null) {
				iRV = (Integer) oBSE.get("path_len");
			} else {
				iRV = 0;
			}
	    
			return iRV;
		}
	}

	@SneakyThrows
	public byte[] CERT_GetPublicKey(byte[] aCertificate) {
		byte[] PublicKey = null;
		
		if(bIBM) {
			throw new USToolkitException("Not support in IBM environment");
		} else {
			if(m_context == 0L) {
				throw new InitializeException();
			}
			
			Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
			
			X509Certificate oCert 			= getX509Certificate(aCertificate);
			DerInputStream inputStream 		= new DerInputStream(oCert.getPublicKey().getEncoded());
			DerValue[] oDerValues 			= inputStream.getSequence(2);
			
			for(int i = 0; i < oDerValues.length; i++) {
				if(oDerValues[i].getTag() == 3) {
					byte[] b = oDerValues[i].getDataBytes();
					PublicKey = new byte[b.length - 1];
					System.arraycopy(b, 1, PublicKey, 0, PublicKey.length);
				}
			}
			return PublicKey;
		}
	}

	@SneakyThrows
	public String CERT_GetPublicKeyAlgorithm(byte[] aCertificate) {
		String sRV 						= "";
		
		if(m_context == 0L) {
			throw new InitializeException();
		}
		
		Objects.requireNonNull(aCertificate, "certificate is null - 인증서 정보가 null 입니다.");
		
		X509Certificate oCert;
		oCert = getX509Certificate(aCertificate);
		if(oCert.getPublicKey().getAlgorithm().trim().equals("RSA")) {
			RSAPublicKey oKey = (RSAPublicKey) oCert.getPublicKey();
			sRV = oKey.getAlgorithm() + "(" + oKey.getModulus().bitLength() + "bit)";
		} else {
			DerInputStream inputStream 		= new DerInputStream(oCert.getPublicKey().getEncoded());
			DerValue[] oDerValues 			= inputStream.getSequence(2);
			DerValue[] oAlgorithmParams;
			DerInputStream oSubStream;
			
			for(int i = 0; i < oDerValues.length; i++) {
				if(oDerValues[i].getTag() == 48) {
					oSubStream = new DerInputStream(oDerValues[i].toByteArray());
					oAlgorithmParams = oSubStream.getSequence(2);
					sRV = oAlgorithmParams[0].getOID().toString();
					break;
				}
			}
		}
		return sRV;
	}



	public int CERT_GetPublicKeyAlgorithmType (byte[] pbCert)
		throws InitializeException, CertificateException 	
	{
		X509Certificate x509;
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
				
		if(x509.getPublicKey().getAlgorithm().trim().equals("RSA")){
			RSAPublicKey rSA = (RSAPublicKey)x509.getPublicKey();
			
			if(rSA.getModulus().bitLength() == 2048){
				return 512;
			}else if(rSA.getModulus().bitLength() == 1024){
				return 511;			
			}else if(rSA.getModulus().bitLength() == 3072){
				return 513;			
			}else{
				return 510;
			}
		}else{
			DSAPublicKey dSA = (DSAPublicKey)x509.getPublicKey();
			if(dSA.getY().bitLength() == 2048){
				return 533;			
			}else if(dSA.getY().bitLength() == 256){
				return 544;			
			}else{
				return 0;
			}
		}
	}
	
	
	
	@SneakyThrows
	public String CERT_GetPublicKeyInfo (byte[] pbCert)
	{
		X509Certificate x509;
		byte[] baPublickey = null;
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		DerInputStream dis = new DerInputStream(x509.getPublicKey().getEncoded());
		DerValue[] derValues = dis.getSequence(2);
		
		// the BIT STRING holds the key; skip its leading unused-bits byte
		for(int i=0; i<derValues.length; i++){
			if(derValues[i].getTag() == 0x03){
				byte[] tmpData = derValues[i].getDataBytes();
				baPublickey = new byte[tmpData.length-1];
				System.arraycopy(tmpData, 1, baPublickey, 0, baPublickey.length);
			}
		}		
		
		return UST_UTIL_BinToHexString(baPublickey);
	}
	
	public String CERT_GetSerial (byte[] pbCert) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		return UTIL_BinToHexString(x509.getSerialNumber().toByteArray());
	}
	
	public String CERT_GetSignatureAlgorithm (byte[] certificate) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(certificate);
		
		return x509.getSigAlgName();
	}
	
	public String CERT_GetSubjectDN (byte[] certificate) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		String szDN;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(certificate);
		szDN = x509.getSubjectDN().getName();
		
		szDN = changeDN(szDN);
		
		return szDN;
	}
	
	@SneakyThrows
	public String CERT_GetSubjectKeyIdentifier (byte[] pbCert)
	{
		X509CertImpl x509;
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		if(m_context==0) throw new InitializeException();		
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = new X509CertImpl(pbCert);
		
		SubjectKeyIdentifierExtension aki = x509.getSubjectKeyIdentifierExtension();
		KeyIdentifier aki2 = (KeyIdentifier)aki.get("key_id");
		byte[] ki = aki2.getIdentifier();
		return UST_UTIL_BinToHexString(ki);
	}
	
	
	public String CERT_GetVersion (byte[] pbCert) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		
		return "V" + Integer.toString(x509.getVersion(), 10);
	}
	
	
	
	@SneakyThrows
	public String CERT_GetAuthorityInformationAccess(byte[] pbCert) 
	{
		String szTmp = "";
		URIName uri;
		Iterator iter;
		AccessDescription ad;
		X509CertImpl x509;
		List descriptions;
		GeneralName gn;
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		try {
			x509 = new X509CertImpl(pbCert);
			
			AuthorityInfoAccessExtension inetd = x509.getAuthorityInfoAccessExtension();	
			descriptions = (List)inetd.get("descriptions");
			iter = 	descriptions.iterator();
			if(iter.hasNext()){
				ad = (AccessDescription)iter.next();
				
				szTmp = "Access Method = " + ad.getAccessMethod().toString() + "\n";
				gn = ad.getAccessLocation();
				// type 6 is a URI general name
				if(gn.getType() == 6){
					uri = (URIName)gn.getName();
					szTmp = szTmp + "Alternative Name = " + uri.getURI().toString();
				}
				return szTmp;
			}else{
				return szTmp;
			}
			
		} catch (NullPointerException e) {
			// no AIA extension present
			return "";
		}
		
	}
	
	
	@SneakyThrows
	public String CERT_GetCertCPS(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		Set eachPol;
		Iterator iter;
		Iterator iter2;
		PolicyInformation polInfo;
		byte[] bTmp;
		byte[] baTmpData;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		iter = CertPols.iterator();
		while(iter.hasNext()){
			polInfo = (PolicyInformation)iter.next();
			eachPol = polInfo.getPolicyQualifiers();
			iter2 = eachPol.iterator();
			while(iter2.hasNext()){
				PolicyQualifierInfo pInfo = (PolicyQualifierInfo)iter2.next();
				// CPS pointer qualifier; skip the 2-byte DER header
				if(pInfo.getPolicyQualifierId().toString().equals("1.3.6.1.5.5.7.2.1")){
					bTmp = (byte[])pInfo.getPolicyQualifier();
					baTmpData = new byte[bTmp.length-2];
					System.arraycopy(bTmp, 2, baTmpData, 0, baTmpData.length);
					szRtnValue = new String(baTmpData);
				}
			}
		}
		
		
		return szRtnValue;
	}
	
	@SneakyThrows
	public String CERT_GetCertPolicy(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		PolicyInformation polInfo;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		Iterator iter2 = CertPols.iterator();
		while(iter2.hasNext()){
			polInfo = (PolicyInformation)iter2.next();
			if(szRtnValue.length() != 0){
				szRtnValue = szRtnValue + ", ";
			}
			szRtnValue = szRtnValue + polInfo.getPolicyIdentifier().getIdentifier().toString();
		}
		
		return szRtnValue;
	}
	
	
	@SneakyThrows
	public String CERT_GetCertUserNotice(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		byte[] baTmpData;
		Set eachPol;
		DerValue dv;
		DerValue retV;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		byte[] bTmp;
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		Iterator iter = CertPols.iterator();
		Iterator iter2 = null;
		PolicyInformation polInfo;
		PolicyQualifierInfo pInfo = null;
		
		while(iter.hasNext()){
			polInfo = (PolicyInformation)iter.next();
			eachPol = polInfo.getPolicyQualifiers();
			iter2 = eachPol.iterator();
			while(iter2.hasNext()){
				pInfo = (PolicyQualifierInfo)iter2.next();
				// user notice qualifier; skip the nested 4-byte DER headers
				if(pInfo.getPolicyQualifierId().toString().equals("1.3.6.1.5.5.7.2.2")){
					bTmp = (byte[])pInfo.getPolicyQualifier();
					baTmpData = new byte[bTmp.length-4];
					System.arraycopy(bTmp, 4, baTmpData, 0, baTmpData.length);
						
						
					dv = new DerValue(bTmp);		
					retV = new DerValue(dv.getDataBytes());
					
					// tag 30 is BMPString
					if(retV.getTag() == 30){
						szRtnValue =  new String(baTmpData, "UTF16");
					}else{
						szRtnValue =  new String(baTmpData, "UTF-8");
					}
				}
			}
		}
		
		
		return szRtnValue;
	}
	
	
	
	
	@SneakyThrows
	public String CERT_GetSubjectAltName(byte[] pbCert)
	{
		X509CertImpl x509;
		byte[] baVID = null;
		byte[] bTmpVID;
		GeneralName generalName;
		GeneralNameInterface generalName2;
		GeneralNames names2;
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		
		x509 = new X509CertImpl(pbCert);
		
		SubjectAlternativeNameExtension other = x509.getSubjectAlternativeNameExtension();
		
		names2 = (GeneralNames)other.get("subject_name");
		
		for (int i =0; i< names2.size(); i++){
			generalName = (GeneralName)names2.get(i);
			generalName2 = generalName.getName();
			generalName.getType();
			
			// type 0 is otherName; look for the VID entry
			if( ((GeneralName)names2.get(i)).getType() == 0 ) {
				OtherName name = (OtherName)generalName2;
				if (name.getOID().toString().equals("1.2.410.200004.10.1.1")){
					baVID = name.getNameValue();
				}
			}
		}
		
		bTmpVID = new byte[baVID.length-2];
		System.arraycopy(baVID, 2, bTmpVID, 0, bTmpVID.length);					
		return "VID Info: " + UST_UTIL_BinToHexString(bTmpVID);
	}
	
	
	
	
	public byte[] CMS_MakePKCS9AuthAttributes(byte[] pbData, Calendar signTime) throws CMSException, InitializeException{
		byte[] signedAttributes;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbData, "hash data to sign is null - 서명 대상 해쉬 값이 null 입니다.");
		Objects.requireNonNull(signTime, "Calendar(Sign Time) is null - 서명 시간 값이 null 입니다.");
				 
		TimeZone tz = TimeZone.getTimeZone("UTC");
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		sdf.setTimeZone(tz);
		String szSTime = sdf.format(signTime.getTime());
		
		signedAttributes = UST_CMS_MakePKCS9AuthAttributesWithSigningTime(m_context, pbData, szSTime.getBytes());
		
		if (signedAttributes == null || signedAttributes.length == 0)
		{
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return signedAttributes;		
	}
	
	
	
	public static final void initializeAPI (String szPath, int option) throws USToolkitException
	{
		if (szPath.trim().equals("")) throw new InitializeException(1001, "UST_ERR_API_NOT_INITIALIZED");
		oJustoolkit = new justoolkit();
		
		if(!oJustoolkit.setCryptoKCMVPMode(option)) throw new InitializeException("KCMVP 설정에 실패하였습니다.");
		
		oJustoolkit.init(szPath);
		
	}
	
	
	
	public justoolkit ()
	{
		oFendetraCA = new Hashtable();
		oFendetraCA.put("testCA", "testca.example");
		oFendetraCA.put("realCA", "ca.example");
		oFendetraCA.put("testDPKICA", "203.0.113.63");
		oFendetraCA.put("testBIOCA", "203.0.113.102");
		
		clear();
		
		String sTmpVendor = System.getProperty("java.vm.vendor");
		
		if(sTmpVendor.indexOf("IBM") > -1){
			this.bIBM = true;
		}else{
			this.bIBM = false;
		}
	}

	@SneakyThrows
	public boolean verifyCertCRLFile (byte[] pbCert, byte[] pbCRL, byte[] pbARLPath)
			throws 	USToolkitException, IOException,
		InvalidAlgorithmParameterException, java.security.NoSuchAlgorithmException,
		CRLException, CertificateException,	NamingException
	{
		if (pbCert == null)
	    {
	        throw new NullPointerException("Certificate is null.");
	    }
	    
	    if (pbCRL == null)
	    {
	        throw new NullPointerException("CRL is null.");
	    }
	    
	    if(pbARLPath == null)
	    {
	        throw new NullPointerException("ARL Path is null.");
	    }
	    
	    X509Certificate 	userX509	= getX509Certificate(pbCert);
	   
	    long	context		= CERT_Init(pbCert);
	    String szCRLDP = CERT_GetCRLDP(context);
	    CERT_Finalize(context);
	    
	    boolean	bRet	= verifyCertChain(pbCert);
	    
	    if(	!bRet	)
	    {
	    	// fetch the issuer chain from LDAP and register it, then verify again
	    	byte[] caCert = downloadCACertFromLDAP(pbCert);
	    	
	    	userX509 = getX509Certificate(caCert);
	    	
	    	if(	isRootCA( userX509 ) )
	    	{
	    		CERT_SetTrustRootCACert(caCert);
	    	}
	    	else	if(	isCA( userX509 ) )
	    	{ 
	    		CERT_SetCACert(caCert);
	    		CERT_SetTrustRootCACert(downloadCACertFromLDAP(caCert));
	    	}
	    	else{
	    		return false;
	    	}
	    	
	    	bRet	= verifyCertChain(pbCert);
	    }
	    
	    if(	!bRet	) return false;
	    
	    List certList = getCertPath();
	    
	    boolean crlRet = false;
	    X509Certificate tmpx509 = null;
	    byte[] tempGetByte = null;
	    for(int i=0; i<certList.size(); i++){
	    	tmpx509 = (X509Certificate)certList.get(i);
	    	if(isRootCA(tmpx509)) continue;
	    	
	    	context		= CERT_Init(tmpx509.getEncoded());
	    	szCRLDP = CERT_GetCRLDP(context);
	    	CERT_Finalize(context);
	    
	    	// the cached CRL file is named after the distribution point
	    	File downFile = new File(szCRLDP);
	    	String tmpStr = "";
	    	if(szCRLDP.indexOf("ldap://") > -1){
	    		if(szCRLDP.lastIndexOf("?") > -1){
	    			tmpStr = downFile.getName().substring(0, downFile.getName().lastIndexOf("?")) + ".crl";
	    		}else{
	    			tmpStr = downFile.getName() + ".crl";
	    		}
	    	}else{
	    		tmpStr = downFile.getName();
	    	}
	    	
			downFile.getFreeSpace();

			File dir = new File(new String(baCRLPath)+"/"+tmpStr);
			if(dir.exists()){
				BufferedInputStream bs = null;
				tempGetByte = null;
				
				try {
				  bs= new BufferedInputStream(new FileInputStream(dir));
				  tempGetByte = new byte[bs.available()];
				 
				  int off;
				  
				  while( true ){
					  off = bs.read(tempGetByte);
					  if(off == -1) break;
				  }
				 } catch (Exception e){
				  
				  throw new IOException(dir.getAbsolutePath()+"read Fail!", e);
				
				 } finally {
					 try{
						 if( bs != null ){ bs.close(); }
					 }catch( Exception e1 ){
						 new IOException("bs close Fail!");
					 }
				 }
				 
				 

			}else{
				if(szCRLDP.indexOf("ldap") > -1){
					tempGetByte = downloadCRLDataFromLDAP(tmpx509.getEncoded());
				}else if(szCRLDP.indexOf("http") > -1){
					tempGetByte = downloadCRLFromWeb(szCRLDP).getEncoded();
				}else{
					throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + szCRLDP + ")");
				}
				
				if(UTIL_WriteFile(dir.getAbsolutePath(), tempGetByte) == false){
					throw new IOException(dir.getAbsolutePath()+" File write fail!.");
				}
				
			}
			
			
			X509Certificate nextCert = (X509Certificate)certList.get(i+1);
	    	crlRet = CERT_VerifyCRL(tmpx509.getEncoded(), nextCert.getEncoded(), tempGetByte);
	    	
	    	if(crlRet == false){
	    		
	    		// a stale cached CRL is replaced by a fresh download and checked once more
	    		if(API_GetLastError().trim().indexOf("failed to check validity crl") > -1){
	    			if(UTIL_RemoveFile(dir.getAbsolutePath()) == false){
	    				System.out.println("Remove CRL Fail !:"+dir.getAbsolutePath());
	    			}
	    			
	    			
		    		if(szCRLDP.indexOf("ldap") > -1){
						tempGetByte = downloadCRLDataFromLDAP(tmpx509.getEncoded());
					}else if(szCRLDP.indexOf("http") > -1){
						tempGetByte = downloadCRLFromWeb(szCRLDP).getEncoded();
					}else{
						throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + szCRLDP + ")");
					}
					
					if(UTIL_WriteFile(dir.getAbsolutePath(), tempGetByte) == false){
						throw new IOException(dir.getAbsolutePath()+" File write fail!.");
					}
		    	
		    		crlRet = CERT_VerifyCRL(tmpx509.getEncoded(), nextCert.getEncoded(), tempGetByte);
		    		if(crlRet == false){
		    			return crlRet;
		    		} 
	    			
	    		}else{
	    			return crlRet;
	    		}
	    		
	    	}
	    }
	    
	    
		return crlRet;
	}
	
	
	private native long		UST_API_InitAPI 					( String szLicFilePath );
	private native int		UST_API_CheckCryptoState 			();
	private native boolean 	UST_API_SetCryptoKCMVPMode 			(int nMode);
	private native boolean 	UST_API_CheckLicense  				( String szExamDate );
	private native String  	UST_API_GetInfo 					();
	private native String	UST_API_GetLicenseTime 				();
	private native boolean	UST_API_GetLicenseType 				();
	private native byte[]	UST_API_GetLastDebugError 			( long lContext );
	private native byte[]	UST_API_GetLastError 				( long lContext );
	


/*
 * Each native method here binds to a C symbol whose name is built from the package, the class name
 * and the method name. Renaming this class, moving it out of com.fendetra, or renaming any method
 * breaks that binding. The failure shows up as UnsatisfiedLinkError at the first call, not at
 * compile time. The same error appears if the native library was never loaded into the JVM.
 */
    private native boolean UST_API_SetLicenseConfig(String licenseFilePath);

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

    private native long UST_CERT_Init(long hSession, byte[] pCertValue);

    private native boolean UST_CERT_VerifyCertificate(long hSession, int nCertVerifyType, byte[] timestamptoken);

    private native boolean UST_CERT_SetCACert(long hSession, byte[] pCaCertBase64Value);
    private native boolean UST_CERT_SetTrustRootCACert(long hSession, byte[] pRootCaCertBase64Value);
    private native boolean UST_CERT_SetCertVerifyEnvOCSP(long hSession, int nOCSPVerifyType, byte[] pOCSPCertBase64Value, byte[] pClientCertBase64Value, byte[] pClientPrikeyBase64Value, String strClientEncPasswd, int bForceOcsp);
    private native boolean UST_CERT_SetCertVerifyEnvExternal(long hSession, int nCRLVerifyType, String strCRLPath, int nExternalType);
    private native boolean UST_CERT_SetCertVerifyEnv(long hSession, int nCRLVerifyType, byte[] pInputData);
    private native boolean UST_CERT_VerifyCRL(long hSession, byte[] pCrlValue, byte[] pCertValue, byte[] pPrevDeltaCrlValue);
    private native boolean UST_CERT_VerifyEnvelopeVID(long hSession, byte[] pClientCertBase64Value, byte[] pClientPrikeyBase64Value, byte[] strClientEncPasswd, byte[] pEnvelopeId, byte[] pRandomValue, String strVidValue);
    private native boolean UST_CERT_VerifyVID(long hSession, byte[] pVidValue, byte[] pRandomValue, String strVidValue);
    private native boolean UST_CMP_IssueCertificate(long hSession, String pszServerIP, int nPort, String pszProtectedPrikey, String pszPasswd, int bIsTls, byte[] pIssueCertInfo);
    private native boolean UST_CMP_UpdateCertificate(long hSession, String pszServerIP, int nPort, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value, byte[] pUpdateCertInfo);
    private native boolean UST_CMP_RevokeCertificate(long hSession, String pszServerIP, int nPort, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value, byte[] pAuthCertBase64Value, byte[] pAuthPrikeyBase64Value, int bIsTls);

    private native boolean UST_CMP_UpdateCertificate_SendConf(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Close(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Result(long hSession, long hUpdContext);
    private native boolean UST_CMP_Update_Kup(long hSession, long hUpdContext, byte[] pKupInfo);
    private native byte[] UST_CMP_Update_MakeTbsKurProtection(long hSession, long hUpdContext, byte[] pRegCertBase64Value, byte[] pRegPrikeyValue, byte[] pPasswdValue);
    private native byte[] UST_CMP_Update_Kur(long hSession, long hUpdContext, byte[] pRegCertBase64Value, byte[] pRegPrikeyValue, byte[] pPasswdValue);
    private native long UST_CMP_Update_GenmGenp(long hSession, String pszServerIP, int nPort, int bIsTls, byte[] pIssueCertInfo, byte[] pRegCertInfo);
    private native long UST_CMP_UpdateCertificate_NoConf(long hSession, String pszServerIP, int nPort, int bIsTls, byte[] pIssueCertInfo, byte[] pRegCertBase64Value, byte[] pRegPrikeyBase64Value);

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
    private native long UST_CRYPT_GenerateKeyPair(long hSession, int kalgid);
    private native long UST_CRYPT_SetAsymmetricKey(long hSession, int keyType, byte[] kecValue, byte[] ivValue);
    private native long UST_CRYPT_SetSymmetricKey(long hSession, int keyType, int kalgid, byte[] keyValue, byte[] ivValue);
    private native byte[] UST_CRYPT_GetKey(long hSession, long hKeyHandle, int isEncrypt);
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
    private native Hashtable<String, Object> UST_CMS_GetPKCS9AuthAttributesInSignedData(long lSession, byte[] signedData, int certId);
    private native byte[] UST_CMS_AddSigner(long lSession, byte[] privateKey, byte[] certValue, byte[] randomPasswd, byte[] caCerts);
    private native byte[] UST_CMS_SignedDataWithSignNAuthAttributes(long lSession, int detachedData, int signerCertSave, boolean mypartOnly, byte[] partercerts, byte[] hases, byte[] attributes, byte[] signValue);


    private native boolean UST_UTIL_WriteFile(String strFileName, byte[] dataValue);
    private native byte[] UST_UTIL_ReadFile(String strFileName);
    private native byte[] UST_UTIL_HPPTDownloadFile(String strURLPath);
    private native String UST_UTIL_BinToHexString(byte[] inValue);
    private native byte[] UST_UTIL_HexStringToBin(String inValue);
    private native String UST_UTIL_Base64Encode(byte[] inValue);
    private native byte[] UST_UTIL_Base64Decode(String inValue);
    private native byte[] UST_UTIL_GetDataFromLDAP(String path, int port, int dn, String value);
    private native boolean UST_UTIL_RemoveFile(String strFileName);

    private native byte[] UST_PKCS5_PBKDF(long hSession, int hashAlgoritm, byte[] nData, byte[] nSaltValue, int iteratorCnt, int outKeyLen);

    private native boolean UST_PKCS12_GetCertWithPFX(long lSession, byte[] pfxCertValue, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd);
    private native boolean UST_PKCS12_GetCertWithPFX_ENCPKCS8(long lSession, byte[] nPFXValue, byte[] pfxCertPasswd);
    private native byte[] UST_PKCS12_MakePFX(long lSession, int aesOption, int certlevel, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd, byte[] friendlyName, byte[] iconValue, byte[] gpkiSignValue, byte[] gpkiEncValue);
    private native byte[] UST_PKCS12_MakePFX_ENCPKCS8(long lSession, int aesOption, byte[] prikeyValue, byte[] nCertValue, byte[] pfxCertPasswd, byte[] pfxCertPrikeyPasswd, byte[] friendlyName);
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
