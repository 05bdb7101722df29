package com.fendetra;

/**
 * Holds only integer identifiers: error codes, algorithm IDs, mode and option selectors. Being
 * static final int constants, their values are copied into calling classes at compile time, so
 * changing a number here needs those classes recompiled too. Several groups share one int space,
 * so check that a new value does not repeat one in use.
 */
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
	 * Error codes in this class share the int space with algorithm IDs. The 1000s here stay below
	 * the lowest block-cipher ID (1011), so no error code equals an algorithm ID.
	 */
	public static final int UST_ERR_API_NOT_INITIALIZED = 1001; 	/* API didn't initialize						*/
	public static final int UST_ERR_BUFFER_TOO_SMALL = 1006;		/* buffer size smaller than required length		*/
	
	// ASN
	public static final int UST_ERR_ASN = 7000;					/* ASN error									*/
	/**
	 * The 7000 ASN codes sit apart from the 3100 ASN codes further down. Both families are in use,
	 * so a check for ASN failures should cover both ranges.
	 */
	public static final int UST_ERR_ASN_TAG_TYPE = 7001;		/* ASN tag type error							*/
	
	
	/******************************************************************/
	/*			Constants - UST compute value mode					  */
	/******************************************************************/
	public static final int UST_CRYPTO_SYMM_KEY = 81;					/* compute aes key							*/
	/**
	 * Compute modes run 81 to 84, after the CMS modes (70 to 73), so neither group reuses a value
	 * of the other.
	 */
	public static final int UST_CRYPTO_SYMM_IV = 82;					/* compute aes iv							*/
	public static final int UST_CRYPTO_ASYMM_PRIKEY = 83;				/* Private Key								*/
	public static final int UST_CRYPTO_ASYMM_PUBKEY = 84;				/* Public Key								*/
	
	
	/******************************************************************/
	/*         Constants - UST add CMS ContentInfo mode              */
	/******************************************************************/	
	public static final int UST_CMS_SIGN_CONTENT = 70;				/* content 값으로 enveloping 된 CMS ContentInfo*/
	/**
	 * CMS ContentInfo modes are consecutive, 70 to 73, one per kind of ContentInfo listed.
	 */
	public static final int UST_CMS_SIGN_NOCONTENT = 71;				/* no-content 값으로 만들어진 CMS ContentInfo */		
	public static final int UST_CMS_SIGN_CERTPATH = 72;				/* certPath 값이 추가된 CMS ContentInfo 	*/
	public static final int UST_CMS_SIGN_SCVP = 73;					/* no-content 값이고 CMP Request 가 추가된 ContentInfo */
	
	
	
	/******************************************************************/
	/*			Constants - UST Certificate Verification Options		  */
	/******************************************************************/
	public static final int UST_CERT_VERIFY_CERTPATH = 1201;			/* certPath verification */
	/**
	 * Verification options 1201 to 1206 add checks to the cert path step by step; the external
	 * sources are set apart at 1212 and above.
	 */
	public static final int UST_CERT_VERIFY_CRL = 1202;					/* certPath & crl verification */
	public static final int UST_CERT_VERIFY_OCSP = 1203;				/* certPath & ocsp response verification */
	public static final int UST_CERT_VERIFY_OCSP_CRL = 1204;			/* certPath & ocsp response & crl verification */
	public static final int UST_CERT_VERIFY_CRL_FILE = 1205;			/* crl pem file */
	public static final int UST_CERT_VERIFY_CERTPOLICY  = 1206;			/* certPath & ocsp response & certPolicy */
	/**
	 * The external options are not in numeric order: OCSP is 1213, CRL is 1212 and CRL file is
	 * 1215. 1214 is unused, so do not fill a gap by guessing the sequence.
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
     * The PKCS v1.5 (111x) and PSS (112x) families use their own last digit: 1 MD5, 2 SHA-1, 3
     * SHA-256, 4 SHA-384, 5 SHA-512, with no SHA-224. For example, SHA-256 with PSS is 1120 + 3 =
     * 1123, while in the 60x family SHA-256 ends in 4.
     */
    public static final int USC_ALG_SIGN_MD5WithRSA_PKCS = 1111;	/* MD5 with RSA Signature Algorithm PKCS v1.5									*/
    public static final int USC_ALG_SIGN_MD5WithRSA_PSS = 1121;	/* MD5 with RSA Signature Algorithm PSS v2.1									*/

	/**
	 * RSA key size is the tens digit: 60x has no size, 62x is 2048, 63x is 3072 and 64x is 4096.
	 * The last digit is the hash: 1 MD5, 2 SHA-1, 3 SHA-224, 4 SHA-256, 5 SHA-384, 6 SHA-512. For
	 * example, SHA-384 with RSA 3072 is 630 + 5 = 635.
	 */
	public static final int USC_ALG_SIGN_MD5WithRSA2048 = 621;	/* MD5 with RSA 2048 Signature Algorithm           									*/
	public static final int USC_ALG_SIGN_MD5WithRSA3072 = 631;	/* MD5 with RSA 3072 Signature Algorithm              									*/
	public static final int USC_ALG_SIGN_MD5WithRSA4096 = 641;	/* MD5 with RSA 4096 Signature Algorithm           									*/

	
	/* sha1 WITH RSA set */
	public static final int USC_ALG_SIGN_SHA1WithRSA = 602;		/* SHA-1 with RSA Signature Algorithm           									*/
	public static final int USC_ALG_SIGN_SHA1WithRSA_PKCS = 1112;	/* SHA-1 with RSA Signature Algorithm PKCS v1.5            						*/
	public static final int USC_ALG_SIGN_SHA1WithRSA_PSS = 1122;	/* SHA-1 with RSA Signature Algorithm PSS v2.1            						*/

	public static final int USC_ALG_SIGN_SHA1WithRSA2048 = 622;	/* SHA-1 with RSA 2048 Signature Algorithm           									*/
	public static final int USC_ALG_SIGN_SHA1WithRSA3072 = 632;	/* SHA-1 with RSA 3072 Signature Algorithm              								*/
	public static final int USC_ALG_SIGN_SHA1WithRSA4096 = 642;	/* SHA-1 with RSA 4096 Signature Algorithm           									*/

	
	/* HAS160 KCDSA Set */
	public static final int USC_ALG_SIGN_HAS160WithKCDSA = 707;		/* HAS-160 with KCDSA Signature Algorithm           												*/
	/**
	 * KCDSA follows the same scheme in the 700s: 70x has no size, 71x is 1024 and 72x is 2048. The
	 * hash digits match the RSA 60x family, with 7 added for HAS-160, so HAS-160 with KCDSA 2048
	 * is 727.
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
	 * The unsized ECDSA IDs 731 to 736 use the same hash digits as RSA 601 to 606, so SHA-256 with
	 * ECDSA is 734.
	 */
	public static final int USC_ALG_SIGN_SHA1WithECDSA = 732;		/* SHA-1 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA224WithECDSA = 733;		/* SHA-224 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA256WithECDSA = 734;		/* SHA-256 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA384WithECDSA = 735;		/* SHA-384 with ECDSA Signature Algorithm */
	public static final int USC_ALG_SIGN_SHA512WithECDSA = 736;		/* SHA-512 with ECDSA Signature Algorithm */

	/* md5 WITH ECDSA set */
	public static final int USC_ALG_SIGN_MD5WithECDSA_P224 = 811;	/* MD5 with ECDSA p224 Signature Algorithm */
	/**
	 * Curve-specific ECDSA IDs come in blocks of five, one block per curve, in this order inside
	 * each block: MD5, SHA-1, SHA-256, SHA-384, SHA-512 (no SHA-224). The blocks start at P224
	 * 811, P160 816, P192 821, P256 826, B163 831, B233 836, K163 846 and K233 851; 841 to 845 are
	 * unused. For example, SHA-256 with P256 is 826 + 2 = 828.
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
	 * RSA key sizes follow the 510 family value in steps of one; 510 itself is marked as a prefix
	 * that is not for use.
	 */
	public static final int USC_ALG_ASYMM_RSA1024 = 511;		/* RSA-1024 															*/
	public static final int USC_ALG_ASYMM_RSA2048 = 512;		/* RSA-2048 															*/
	public static final int USC_ALG_ASYMM_RSA3072 = 513;		/* RSA-3072 															*/
	public static final int USC_ALG_ASYMM_RSA4096 = 514;		/* RSA-4096 															*/
	
	public static final int USC_ALG_ASYMM_KCDSA = 530;			/* KCDSA family prefix (Don't use it)									*/
	/**
	 * KCDSA sizes follow the 530 prefix the same way, from 531 upward.
	 */
	public static final int USC_ALG_ASYMM_KCDSA160 = 531;		/* KCDSA-160														*/
	public static final int USC_ALG_ASYMM_KCDSA224 = 532;		/* KCDSA-224														*/
	public static final int USC_ALG_ASYMM_KCDSA256 = 533;		/* KCDSA-256														*/
	
	public static final int USC_ALG_ASYMM_ECC = 540;			/* ECC																	*/
	public static final int USC_ALG_ASYMM_ECC_P160 = 541;		/* ECDSA p160														*/
	public static final int USC_ALG_ASYMM_ECC_P192 = 542;		/* ECDSA p192														*/
	public static final int USC_ALG_ASYMM_ECC_P224 = 543;		/* ECDSA p224														*/
	public static final int USC_ALG_ASYMM_ECC_P256 = 544;		/* ECDSA p256														*/
	/**
	 * 545 is skipped, so P384 is 546, not the next number after P256.
	 */
	public static final int USC_ALG_ASYMM_ECC_P384 = 546;		/* ECDSA p384														*/
	
	public static final int USC_ALG_ASYMM_ECC_B163 = 551;		/* ECDSA b163														*/
	public static final int USC_ALG_ASYMM_ECC_B233 = 552;		/* ECDSA b233														*/
	/**
	 * C165 (564) comes after the K curves (561, 562) in value although it is listed before them
	 * here.
	 */
	public static final int USC_ALG_ASYMM_ECC_C165 = 564;		/* ECDSA c165														*/

	public static final int USC_ALG_ASYMM_ECC_K163 = 561;		/* ECDSA k163														*/
	public static final int USC_ALG_ASYMM_ECC_K233 = 562;		/* ECDSA k233														*/
	
	/******************************************************************/
	/*			Asymm Mode				   							  */
	/******************************************************************/
	public static final int USC_ALG_ASYMM_MODE_PRIVATE = 31;				/* Private Key mode											*/
	public static final int USC_ALG_ASYMM_MODE_PUBLIC = 32;					/* Public Key mode												*/
	public static final int USC_ALG_ASYMM_MODE_OAEP = 33;					/* OAEP mode													*/
	public static final int USC_ALG_ASYMM_MODE_PSS = 34;						/* PSS mode														*/
	public static final int USC_ALG_ASYMM_MODE_KCDSA = 35;					/* KCDSA mode													*/
	/**
	 * The ECC mode numbers are not contiguous: P curves 36 to 39, B curves 40 and 41, K curves 43
	 * and 44, C165 46 and P384 47. 42 and 45 are unused, and they lie in a different range from
	 * the 540 to 564 key IDs.
	 */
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
	 * Raw and DER (1101, 1102) name the format of a signature value, not an algorithm, and sit
	 * next to the CA cert-sign value 1100.
	 */
	public static final int USC_ALG_SIGN_TYPE_RAW = 1101;			/* Raw Signature */
	public static final int USC_ALG_SIGN_TYPE_DER	= 1102;			/* DER Signature */
	
	public static final int USC_ALG_SIGN_CERTSIGN	= 1100;			/* Certificate signature Algorithm for CA */
	

	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////// Hash algorithm ID  //////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int USC_ALG_HASH_MD5 = 210;				/* Hash MD5 algorithm */
	/**
	 * SHA-2 hashes are 221 to 223 after SHA-1 220, but SHA-224 is 231, after HAS-160 230. Do not
	 * derive a hash ID from a sequence.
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
	 * HMAC IDs 310 to 316 are ordered MD5, SHA-1, SHA-224, SHA-256, SHA-384, SHA-512, HAS-160.
	 * This order differs from the hash IDs.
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
	 * The block cipher family is the tens digit: DES 42x, 3DES 43x, SEED 44x, AES 45x, ARIA 46x,
	 * LEA 47x, RC 41x. Key size is the last digit inside a family.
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
	 * Padding modes take 21 to 28, apart from the cipher modes (11 to 17) and the asymmetric modes
	 * (31 and up), so each of these small selectors has a value of its own.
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
	 * Combined cipher+mode IDs take the last digit 1 ECB, 2 CBC, 3 OFB, 4 CFB, 5 CTR for 3DES
	 * (101x), SEED (102x), AES128 (103x) and all the LEA sizes. 3DES has no CTR.
	 */
	public static final int USC_ALG_SYMMENC_SEED_CBC      = 1022;						/* SEED-CBC mode 										*/
	public static final int USC_ALG_SYMMENC_SEED_OFB      = 1023;						/* SEED-OFB mode */
	public static final int USC_ALG_SYMMENC_SEED_CFB     = 1024;						/* SEED-CFB mode */
	public static final int USC_ALG_SYMMENC_SEED_CTR     = 1025;						/* SEED-CTR mode */
	
	/* AES128 encryption */
	public static final int USC_ALG_SYMMENC_AES128_ECB    = 1031;						/* AES128-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_AES128_CBC    = 1032;						/* AES128-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_AES128_OFB    = 1033;						/* AES128-OFB mode */
	public static final int USC_ALG_SYMMENC_AES128_CFB   = 1034;						/* AES128-CFB mode */
	public static final int USC_ALG_SYMMENC_AES128_CTR    = 1035;						/* AES128-CTR mode */
	
	/* AES256 encryption */
	public static final int USC_ALG_SYMMENC_AES256_ECB    = 1049;						/* AES256-ECB mode 										*/
	/**
	 * AES256 ECB to CFB take 1049 to 1052, but its CTR is 1055. The 1040 to 1055 block interleaves
	 * ARIA, ARIA256 and AES256, so none of these values can be computed from the mode digit.
	 */
	public static final int USC_ALG_SYMMENC_AES256_CBC    = 1050;						/* AES256-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_AES256_OFB    = 1051;						/* AES256-OFB mode */
	public static final int USC_ALG_SYMMENC_AES256_CFB    = 1052;						/* AES256-CFB mode */
	public static final int USC_ALG_SYMMENC_AES256_CTR    = 1055;						/* AES256-CTR mode */
	
	/* ARIA encryption */
	public static final int USC_ALG_SYMMENC_ARIA_ECB      = 1041;						/* ARIA-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_ARIA_CBC      = 1042;						/* ARIA-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_ARIA_OFB      = 1043;						/* ARIA-OFB mode */
	public static final int USC_ALG_SYMMENC_ARIA_CFB     = 1044;						/* ARIA-CFB mode */
	/**
	 * ARIA CTR is 1053, ARIA256 CTR is 1054 and AES256 CTR is 1055, all placed after the ECB to
	 * CFB runs of the three ciphers.
	 */
	public static final int USC_ALG_SYMMENC_ARIA_CTR     = 1053;						/* ARIA-CTR mode */
	
	/* ARIA256 encryption */
	public static final int USC_ALG_SYMMENC_ARIA256_ECB    = 1045;						/* ARIA256-ECB mode 										*/
	public static final int USC_ALG_SYMMENC_ARIA256_CBC    = 1046;						/* ARIA256-CBC mode 									*/
	public static final int USC_ALG_SYMMENC_ARIA256_OFB    = 1047;						/* ARIA256-OFB mode */
	public static final int USC_ALG_SYMMENC_ARIA256_CFB   = 1048;						/* ARIA256-CFB mode */
	public static final int USC_ALG_SYMMENC_ARIA256_CTR   = 1054;						/* ARIA256-CTR mode */

	/* LEA encryption */
	public static final int USC_ALG_SYMMENC_LEA128_ECB    = 1061;						/* LEA128-ECB mode 										*/
	/**
	 * LEA128, LEA192 and LEA256 use 106x, 107x and 108x with the regular 1 to 5 mode digit. For
	 * example, LEA192 CTR is 1070 + 5 = 1075.
	 */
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


	/**
	 * Error codes resume here in the 3000s. They share the int space with the 1000 to 1215
	 * algorithm and option IDs above but do not overlap them.
	 */
	public static final int UST_ERR_ALREADY_LOADED = 3207;			/* Resource already loaded */	
	public static final int UST_ERR_BASE64_ENCODE = 3427;			/* base64 encoding error	*/
	public static final int UST_ERR_BASE64_DECODE = 3428;			/* base64 decoding error	*/
	
	public static final int UST_ERR_CANNOT_DECRYPT_DATA = 3307;		/* Cannot decrypt|encrypt data */
	
	/* Constants ASN error Values */
	public static final int UST_ERR_ASN_DECODING = 3107; 			/* decoding process error 발생으로 인한 error 발생 */
	public static final int UST_ERR_ASN_ENCODING = 3108;			/* encoding process error 발생으로 인한 error 발생 */
	/**
	 * The 311x codes report ASN comparison and structure checks, set apart from the plain decode
	 * and encode failures 3107 and 3108.
	 */
	public static final int UST_ERR_ASN_COMPARE_LENGTH  = 3112;		/* Compare 대상 ASN의 length 길이 검증 error */
	public static final int UST_ERR_ASN_COMPARE_TYPE  = 3113;		/* Compare 대상 ASN의 type 검증 error */
	public static final int UST_ERR_ASN_SEQ_COUNT = 3114; 			/* 대상 ASN의 재귀 갯수 error */
	
	/* Constants for Certificate related verification along with CRL,OCSP and several CRL Ditribution Point */
	public static final int UST_ERR_CERT_CERTS_INCLUDE_WRONG_CERT = 3008; 			/* Error while Validating Certs in Certificates by Issuer or SubjectDN */
	/**
	 * The certificate error codes are listed out of numeric order, so sort by value when looking
	 * for a free code.
	 */
	public static final int UST_ERR_CERT_CERTPATH_CA	= 3062;		/* validate Certpath issuer and subject is same but reason issuer process fail occur. */
	public static final int UST_ERR_CERT_CERTPATH_ROOTCA	= 3063;		/* validate Certpath Rootca setup fail during certpath issuer and subject is same process */
	public static final int UST_ERR_CERT_CHECK_ISSUER	 = 3060;		/* check certificate Issuer field error */
	public static final int UST_ERR_CERT_EXCEED_INDEX = 3007;			/* Exceeding index value of Certs contained in Certificates */
	public static final int UST_ERR_CERT_DECODE  = 3056;					/* Certificate or CRL Decoding error occurs */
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
	/**
	 * The "customer program" codes (3045, 3046, 3053) cover a path, CTL or CRL that had to come
	 * from the caller and could not be obtained. The LDAP fetch failures are 3030 and 3059.
	 */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CERT_PATH = 3045;		/* can't obtain certificatePath from customer program */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CRL = 3053;			/* can't obtain CRL from customer program */
	public static final int UST_ERR_CERT_FAIL_OPTAIN_CTL = 3046;			/* can't obtain CTL from customer program */	
}
