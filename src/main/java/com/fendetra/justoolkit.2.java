package com.fendetra;

/**
 * Holds the toolkit's integer result codes. Each group sits in its own numeric band (1000, 3000 to
 * 3900, 5000, 6000), so the band shows which area failed. Values are compared by number, so
 * changing one changes what callers see. New codes must not reuse a value that is already taken.
 */
public class justoolkit {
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
     * Unlike the rest of the license group, this and the next code are single digits outside the
     * 1000 band. Callers that sort codes by range must treat 4 and 5 separately.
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
    /**
     * Each code is 3900 plus a CRL reason value only up to CERTIFICATIONHOLD (3906). From
     * REMOVEFROMCRL on, the numbers run one lower than that offset would give. Map reasons through
     * these named constants, not by adding to 3900.
     */
    public static final int UST_ERR_CERT_REVOKED_KEYCOMPROMISE                  = 3901;
    public static final int UST_ERR_CERT_REVOKED_CACOMPROMISE                   = 3902;
    public static final int UST_ERR_CERT_REVOKED_AFFILIATIONCHANGED             = 3903;
    public static final int UST_ERR_CERT_REVOKED_SUPERSEDED                     = 3904;
    public static final int UST_ERR_CERT_REVOKED_CESSATIONOFOPERATION           = 3905;
    public static final int UST_ERR_CERT_REVOKED_CERTIFICATIONHOLD              = 3906;
    public static final int UST_ERR_CERT_REVOKED_REMOVEFROMCRL                  = 3907;
    public static final int UST_ERR_CERT_REVOKED_PRIVILEGEWITHDRAWN             = 3908;
    public static final int UST_ERR_CERT_REVOKED_AACOMPROMISE                   = 3909;
    /**
     * The catch-all for a reason that is not listed, kept at the end of the band so it can't clash
     * with new reason codes.
     */
    public static final int UST_ERR_CERT_REVOKED_UNKNOWN                        = 3999;

    /* Private key 3100 */
    public static final int UST_ERR_ENCRYPT_PRIKEY                              = 3102;
    public static final int UST_ERR_NOT_MATCHED_KEY_PAIR                        = 3103;
    public static final int UST_ERR_DECRYPT_PRIKEY                              = 3110;
    public static final int UST_ERR_NOT_ENC_PRIKEY                              = 3106;
    public static final int UST_ERR_NOT_PRIKEY                                  = 3105;
    public static final int UST_ERR_DECODE_PRIKEY                               = 3111;

    public static final int UST_ERR_GEN_KEY_PAIR                                = 3115;
    /**
     * The name is used as it stands. Any code that refers to this constant must use the same
     * spelling.
     */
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
	 * Derived as 3625 + 1 = 3626, the next slot after POPSIGNING. Renumbering POPSIGNING moves
	 * this code with it.
	 */
	public static final int UST_ERR_CMP_SAVE_DEVICE_ERROR=UST_ERR_CMP_POPSIGNING_ERROR+1;
	
	
	/**
	 * OCSP Error
	 */
	public static final int UST_ERR_OCSP				=	6000;
	public static final int UST_ERR_OCSP_INIT			=	6001;
	public static final int UST_ERR_OCSP_REQUEST		=	6083;
	public static final int UST_ERR_OCSP_REQUEST_OCSPREQ	=	6084;
	public static final int UST_ERR_OCSP_REQUEST_CERTID	=	6091;
	public static final int UST_ERR_OCSP_REQUEST_PORT_CONNECT		=	6085;
	public static final int UST_ERR_OCSP_REQUEST_READ_CONNECT		=	6089;
	public static final int UST_ERR_OCSP_REQUEST_NONCE			=	6092;
	public static final int UST_ERR_OCSP_REQUEST_CA_CERTIFICATE	=	6094;
	/**
	 * This chain counts up from CA_CERTIFICATE at 6094: SERVER_CERTIFICATE is 6095,
	 * SERVER_PRIVATE_KEY is 6096 and MAKE_REQUESTOR is 6097. Changing 6094 shifts all of them and
	 * the codes further down that depend on them.
	 */
	public static final int UST_ERR_OCSP_REQUEST_SERVER_CERTIFICATE=UST_ERR_OCSP_REQUEST_CA_CERTIFICATE+1;
	public static final int UST_ERR_OCSP_REQUEST_SERVER_PRIVATE_KEY=UST_ERR_OCSP_REQUEST_SERVER_CERTIFICATE+1;
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR=UST_ERR_OCSP_REQUEST_SERVER_PRIVATE_KEY+1;
	/**
	 * This step adds 2, so the value is 6099 and 6098 is left unassigned. Filling 6098 with a new
	 * code won't clash with this one.
	 */
	public static final int UST_ERR_OCSP_REQUEST_MAKE_OPTIONALSIGNATURE=UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR+2;
	//Decoding error
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNPRINTABLESTRING=6013;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNUTF8STRING=6012;
	/**
	 * Counts up from PRINTABLESTRING: IA5STRING is 6014 and T61STRING is 6015. Declaration order
	 * does not matter because Java resolves these static final constants at compile time.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNIA5STRING=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNPRINTABLESTRING+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNT61STRING=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNIA5STRING+1;
	/**
	 * The fixed base of this block is TYPEVALUE at 6011. The +1 chain that follows then continues
	 * from T61STRING, not from here.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_DIRECTORYSTRTOSTR_ASNTYPEVALUE=6011;
	/**
	 * 6016. From here on each code is the previous one + 1: GETNAME_NAME is 6017, REQUESTMSG is
	 * 6020, CERTID is 6024, and so on up to HASH_COMPARE at 6031. Inserting a code in the middle
	 * shifts every later value, including the +n group below.
	 */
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
	/**
	 * At 6031, this is the base for the DIVIDE codes that follow, which are HASH_COMPARE + 1 to +
	 * 12, giving 6032 to 6043.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_CRYPTOASSYMMETRIC+1;
	/**
	 * The offsets are not written in order. +1 is GENERALNAMES (6032), +2 SIGNATURE (6033), +3
	 * CERTIFICATE (6034), +4 SUBJECTDN (6035), +5 to +8 run 6036 to 6039, +9 CRL (6040), +10
	 * HASHALGORITHM (6041), +11 SIGNATUREALGORITHM (6042) and +12 CERTID (6043). Check the whole
	 * set before picking a new offset.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SUBJECTDN=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+4;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_ISSUERNAMEHASH=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+5;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_ISSUERKEYHASH=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+6;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SERIALNUMBER=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+7;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_NONCEEXTNID=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+8;
	/**
	 * CERTID is +12 (6043), the highest offset in this group, even though it is declared before
	 * +9, +10 and +11.
	 */
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CERTID=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+12;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CRL=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+9;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_HASHALGORITHM=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+10;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SIGNATUREALGORITHM=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+11;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_CERTIFICATE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+3;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_GENERALNAMES=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+1;
	public static final int UST_ERR_OCSP_REQUEST_DIVIDE_SIGNATURE=UST_ERR_OCSP_REQUEST_DIVIDE_DECODING_HASH_COMPARE+2;
	
	/**
	 * Derived from MAKE_OPTIONALSIGNATURE (6099), so DIGEST is 6100 and RANDOM is 6101. These stay
	 * clear of both the 6083 to 6094 request codes and the 6011 to 6043 decoding block.
	 */
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_DIGEST=UST_ERR_OCSP_REQUEST_MAKE_OPTIONALSIGNATURE+1;
	public static final int UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_RANDOM=UST_ERR_OCSP_REQUEST_MAKE_REQUESTOR_DIGEST+1;
	    
}
