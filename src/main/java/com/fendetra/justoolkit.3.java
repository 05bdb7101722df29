package com.fendetra;

/**
 * Holds the toolkit's integer result codes and option values as compile-time constants. Because
 * they are static final ints, their values are copied into calling classes when those classes are
 * compiled. Any change to a value here therefore needs every dependent class rebuilt, or callers
 * will keep comparing against the old number.
 */
public class justoolkit {
    /**
     * Zero is the only success value in this class. Every error code below is positive and
     * non-zero, so a simple test against UST_OK separates success from failure.
     */
    public static final int UST_OK = 0;

	/**
	 * Private-key and PBE errors sit in the 31xx range. Numbers within a block are not always
	 * contiguous or in source order, so check the whole class for a clash before adding one.
	 */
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

	/**
	 * File, certificate and PKCS errors mix the 32xx, 33xx and 34xx ranges with a few 10xx codes.
	 * A caller cannot tell the failing area from the leading digits alone.
	 */
	public static final int UST_ERR_READ_CERT = 3200;
	public static final int UST_ERR_READ_PRIKEY = 3201;
	public static final int UST_ERR_READ_FILE = 3202;
	public static final int UST_ERR_SAVE_FILE = 3203;
	public static final int UST_ERR_WRONG_PIN = 3215;
	public static final int UST_ERR_OPEN_FILE = 3216;
	public static final int UST_ERR_STATUS_FILE = 3217;
	public static final int UST_ERR_WRITE_FILE = 3218;
	/**
	 * These values are lower than the lines above them. Order in the source says nothing about
	 * numeric order.
	 */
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
	/**
	 * The 10xx codes are interleaved here with 33xx codes, so grouping in the file does not follow
	 * numeric ranges.
	 */
	public static final int UST_ERR_WRONG_LICENSE = 1010;
	public static final int UST_ERR_SAVE_LICENSE_CACHE = 1013;
	public static final int UST_ERR_SIZE_RANGE = 1007;
	public static final int UST_ERR_SET_CONF_DIR = 1003;
	public static final int UST_ERR_WRONG_RECIPIENT_CERT = 3308;
	public static final int UST_ERR_WRONG_SIGNER_CERT = 3309;
	public static final int UST_ERR_WRONG_ENCRYPTED_DATA = 3316;
	public static final int UST_ERR_WRONG_ALGORITHM_OID = 3327;
	
	/**
	 * Belongs numerically with the 31xx private-key block even though it is declared here.
	 */
	public static final int UST_ERR_UNKNOWN_PRIVATEKEYINFO_LENGTH = 3126;
	
    /**
     * PFX errors use 3500 to 3534. 3525 to 3529 are not assigned in this class.
     */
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

	/**
	 * SCVP errors are 63xx. UST_ERR_SCVP_CONNECT (6301) is declared further down, so search the
	 * file, not just this block, before reusing a number.
	 */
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
    /**
     * Time-stamp errors use 38xx. 3827 to 3831 are not assigned here.
     */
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
    /**
     * Codes from 37xx and 14xx appear in a block of otherwise unrelated codes.
     */
    public static final int UST_ERR_WRONG_URL = 3700;
    public static final int UST_ERR_READ_ENTRY = 3713;

	public static final int UST_ERR_VERIFY_MAC = 3419;
	public static final int UST_ERR_SIGN = 3416;
	public static final int UST_ERR_VERIFY_SIGNATURE = 3417;
	/**
	 * OCSP verification results use 41xx. OCSP response parsing errors below use 60xx and 61xx, so
	 * the two groups never share a value.
	 */
	public static final int UST_ERR_VERIFY_OCSP = 4100;
	public static final int UST_ERR_OCSP_REVOKE = 4101;
	public static final int UST_ERR_OCSP_SERVERCERT_INVALID = 4102;
	public static final int UST_ERR_OCSP_SERVERCERT_INVALID_VALIDATY = 4103;
	/**
	 * Shares the 10xx range with the license and configuration codes declared earlier.
	 */
	public static final int UST_ERR_TIME_OUT	= 1014;

	/**
	 * OCSP response codes are spread over several blocks, including 6002 to 6010 near the end of
	 * the class. Scan all of them before picking a new 60xx value.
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
     * The revocation-reason codes run from 6114 to 6124 in declaration order. Code that maps a
     * reason by offset depends on this order staying unbroken.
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
    /**
     * 6009 belongs numerically with the 600x block declared near the end of the class.
     */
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
	 * From here on the values are option selectors, not result codes. Several reuse small numbers
	 * found in other selector groups, for example 2 in both UST_PKCS5_PBE2 and
	 * UST_KCMVP_MODULE_DISAPPROVAL. A value only has meaning alongside the parameter it is passed
	 * to.
	 */
	public static final int UST_PKCS5_PBE2				= 2;
	public static final int UST_PKCS5_PBE1				= 1;

	/**
	 * The KDF selectors are 61 to 63, a range kept apart from the PBE selectors 1 and 2.
	 */
	public static final int UST_PKCS5_KDF_2_HMACSHA256	= 63;
	public static final int UST_PKCS5_KDF_2				= 62;
	public static final int UST_PKCS5_KDF_1				= 61;


	/**
	 * The PFX mode selectors are 51 and 52.
	 */
	public static final int UST_PFX_MODE_PRIKEY			= 51;
	public static final int UST_PFX_MODE_ENCPRIKEY		= 52;


	/**
	 * These PKCS#7 version selectors are 0 to 4. 0 here does not mean the same thing as UST_OK,
	 * even though the numbers are equal.
	 */
	public static final int UST_PKCS7_VER_1_5				= 0;
	public static final int UST_PKCS7_VER_CMS				= 2;
	public static final int UST_PKCS7_VER_1_5_MYDATA		= 4;
	public static final int UST_PKCS7_VER_1_5_KSIGN		    = 1;
    public static final int UST_PKCS7_VER_1_5_YESSIGN       = 3;

	/**
	 * The reason selectors run from 1302 to 1308. Nothing in this class takes 1301.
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
	 * The LDAP object selectors are 91 to 95.
	 */
	public static final int UST_LDAP_SIGNCERT	    = 91;
	public static final int UST_LDAP_ENCCERT		= 92;
	public static final int UST_LDAP_CACERT			= 93;
	public static final int UST_LDAP_CRL				= 94;
	public static final int UST_LDAP_ARL				= 95;

	public static final int UST_KCMVP_MODULE_DISAPPROVAL = 2;
	public static final int UST_KCMVP_MODULE_APPROVAL = 3;


	/**
	 * UST_ERR_WRONG_PFX and UST_ERR_PKCS_DECODE both equal 3323, so a returned 3323 cannot be told
	 * apart by value. A Java switch cannot list both as separate case labels, because duplicate
	 * case constants do not compile.
	 */
	public static final int UST_ERR_WRONG_PFX = 3323;
	public static final int UST_ERR_PKCS_COMPARE_ISSUER = 3324;
	public static final int UST_ERR_PKCS_DECODE = 3323;
	public static final int UST_ERR_PKCS_COMPARE_SERIALNUMBER = 3325;

    /**
     * This 600x block continues the OCSP response codes declared above. 6001 is not assigned in
     * this class.
     */
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET					= 6004;
    public static final int UST_ERR_OCSP_RESPONSE_CERTID_SET						= 6002;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_OCSPCERTIFICATE		= 6005;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_OCSPCERTIFICATE_DECODING 	= 6006;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_TBSCERTIFICATE_DECODING	= 6007;
    public static final int UST_ERR_OCSP_RESPONSE_CERTSTATUS_SET_CRYPTOHASH					= 6008;
    public static final int UST_ERR_OCSP_RESPONSE_NONCE_EXTENSION_SET			= 6010;
    public static final int UST_ERR_OCSP_RESPONSE_CERTIFICATE_SET				= 6003;


}
