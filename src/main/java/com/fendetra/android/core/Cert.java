/*
 * Cert represents one certificate set: a signing certificate and a key-management (KM)
 * certificate, each with its private key material. The set lives either as bytes in memory or as
 * files in one directory. Memory constructors call initCert, which hands the signing certificate
 * bytes to CertToolkitMgr to get a native handle (hCertObj) and then reads each descriptive
 * attribute from that handle. In file mode, the key getters list the files beside filePath, match
 * them by base name and extension from the CertType and EncType tables, and read the match from
 * disk. The filename builders combine the same tables through FileUtil.makeName. The handle is
 * released by finalizeCert, which finalize also calls.
 */
package com.fendetra.android.core;

import com.fendetra.android.util.FileUtil;
import com.fendetra.android.util.ZLog;
import com.fendetra.exception.USToolkitException;

import java.io.File;

public class Cert {

    /**
     * Log tag passed to ZLog; it is the simple name of the runtime class, so a subclass logs under
     * its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Native certificate handle returned by certInit; 0 means no handle. finalizeCert resets it to
     * 0 after release, and equals compares it before anything else.
     */
    private long hCertObj = 0;
    /**
     * Only this signing certificate is parsed by initCert; the KM certificate is stored but never
     * passed to the toolkit here.
     */
    private byte[] bSignCert = null;
    private byte[] bSignPriKey = null;
    private byte[] bKMCert = null;
    private byte[] bKMPriKey = null;
    /**
     * Returned in memory mode by getBSignPriKeyForRecovery, and only while the enc type is
     * FingerPrint.
     */
    private byte[] bSignPriKeyForRecovery = null; // 지문 인증서(보안토큰) 서명용 키 복구용 키
    private byte[] bKMPriKeyForRecovery = null; // 지문 인증서(보안토큰) 암호화용 키 복구용 키

    /* FH/PH private keys (HidingDefaultCert) */
    private byte[] bSignPriKeyFH = null;
    /**
     * This field and bSignPriKeyFH above, plus the two KM fields below, are filled only by the
     * hiding constructor with HidingDefaultCert; their getters return null for every other enc
     * type.
     */
    private byte[] bSignPriKeyPH = null;
    private byte[] bKMPriKeyFH = null;
    private byte[] bKMPriKeyPH = null;

    /* For CCF fingerprint private key */
    private byte[] bSignPriKeyCCFFH = null;
    /**
     * This group and bSignPriKeyCCFFH above are filled only when the hiding constructor receives
     * HidingFingerCert, and their getters return null otherwise.
     */
    private byte[] bSignPriKeyCCFBFH = null;
    private byte[] bSignPriKeyCCFPH = null;
    private byte[] bSignPriKeyCCFBPH = null;
    private byte[] bKMPriKeyCCFFH = null;
    private byte[] bKMPriKeyCCFBFH = null;
    private byte[] bKMPriKeyCCFPH = null;
    private byte[] bKMPriKeyCCFBPH = null;
    /**
     * -1 until a constructor sets it. In memory mode getIndexOfUUID returns it directly, and the
     * CCF filename builders embed it in both modes.
     */
    private int indexOfUUID = -1;

    /**
     * Every constructor overwrites this default, so Unknown only survives when checkEncType
     * returns it for a null path.
     */
    private EncType mEncType = EncType.Unknown;
    private Mode mMode = Mode.Unknown;

    /**
     * Holds one of the CERT_TYPE_* codes, which match the CertType codes 1 to 3.
     */
    private final int certType; // Cert Type(CERT_TYPE_ROOT_CA, CERT_TYPE_CA, CERT_TYPE_USER)
    private String version; // 버전
    private String serial; // 시리얼
    private String signatureAlgorithm; // 서명 알고리즘
    private String issuerDN; // Issuer DN
    private String certValidityNotBefore; // 유효기간From
    private String certValidityNotAfter; // 유효기간To
    private String subjectDN; // Subject DN
    private String publicKeyAlgorithm; // 공개키 알고리즘
    private String publicKeyInfo; // 공개키 정보
    private String subjectAltName; // Subject 대안이름
    private String authorityKeyIdentifier; // 발급자 키 식별자
    private String authorityKeyIdentifierInfo; // 발급자 키 식별자 정보
    private String subjectKeyIdentifier; // Subject 키 식별자
    private String keyUsage; // 키 사용정보
    private String certPolicy; // 인증서 정책
    private String certCPS; // CPS 정보
    private String certUserNotice; // Certificate UserNotice OID
    private String ocspAddress; // OCSP Address
    private String authorityInformationAccess; // 인가 정보
    private String crlDP; //CRL DP
    /**
     * Numeric algorithm codes from the toolkit; each stays 0 if its query in initCert throws.
     */
    private int certPublicKeyAlgorithm;
    private int certSignAlgorithm;

    /**
     * Filled only through the package-private setters at the end of the class, not by initCert.
     */
    private Cert mCACert; // CA 인증서
    private Cert mRootCACert; // RootCA 인증서

    private int tag; // 임의로 사용할 수 있는 변수
    /**
     * May name a file or a directory; initCert replaces a non-directory path with its parent, so
     * later lookups treat it as the folder.
     */
    private String filePath;


    /**
     * These values equal the CertType codes, so CertType.find(getCertType()) maps them back, for
     * example 3 to User.
     */
    public static final int CERT_TYPE_ROOT_CA = 1;
    public static final int CERT_TYPE_CA = 2;
    public static final int CERT_TYPE_USER = 3;

    /**
     * filePath is still null on the next line, so checkEncType returns Unknown. No initCert runs
     * here, so the handle stays 0 and every attribute stays null.
     */
    public Cert(int certType) {
        this.certType = certType;
        mEncType = checkEncType(filePath);
        mMode = Mode.File;
    }

    /**
     * Infers the enc type from the files beside the path. initCert is not called here and reads
     * bSignCert, which this constructor leaves unset, so a setter must supply it first.
     */
    public Cert(String filePath, int certType) {
        this.filePath = filePath;
        this.certType = certType;
        mEncType = checkEncType(filePath);
        mMode = Mode.File;
    }

    /**
     * Takes the enc type as given, skipping the directory scan done by the two-argument
     * constructor.
     */
    public Cert(String filePath, int certType, EncType encType) {
        this.filePath = filePath;
        this.certType = certType;
        this.mEncType = encType;
        mMode = Mode.File;
    }

    /**
     * Memory mode with Default encoding. An initCert failure is logged and swallowed, so the
     * object still exists with a 0 handle and null attributes.
     */
    public Cert(int certType, byte[] signCert, byte[] signPriKey, byte[] kmCert, byte[] kmPriKey) {
        this.certType = certType;
        this.mEncType = EncType.Default;
        mMode = Mode.Memory;
        this.bSignCert = signCert;
        this.bSignPriKey = signPriKey;
        this.bKMCert = kmCert;
        this.bKMPriKey = kmPriKey;

        try {
            initCert();
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The UUID index is passed in because memory mode has no key file to parse it from;
     * getIndexOfUUID returns it unchanged.
     */
    public Cert(byte[] signCert, byte[] signPriKey, byte[] signPriKeyForRecovery, byte[] kmCert, byte[] kmPriKey, byte[] kmPriKeyForRecovery, int indexOfUUID) {
        this.certType = CERT_TYPE_USER;
        this.mEncType = EncType.FingerPrint;
        mMode = Mode.Memory;
        this.bSignCert = signCert;
        this.bKMCert = kmCert;
        this.bSignPriKey = signPriKey;
        this.bSignPriKeyForRecovery = signPriKeyForRecovery;
        this.bKMPriKey = kmPriKey;
        this.bKMPriKeyForRecovery = kmPriKeyForRecovery;

        this.indexOfUUID = indexOfUUID;

        try {
            initCert();
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Any enc type other than the two hiding ones throws before a key field is set; certType is
     * already assigned at that point.
     */
    public Cert(EncType encType, byte[] signCert, byte[] signPriKeyCCFFH, byte[] signPriKeyCCFBFH, byte[] signPriKeyCCFPH, byte[] signPriKeyCCFBPH, byte[] kmCert, byte[] kmPriKeyCCFFH, byte[] kmPriKeyCCFBFH, byte[] kmPriKeyCCFPH, byte[] kmPriKeyCCFBPH, int indexOfUUID)throws Exception{

        this.certType = CERT_TYPE_USER;
        if(EncType.HidingDefaultCert != encType && EncType.HidingFingerCert != encType){
            throw new Exception("Not supported type.");
        }

        this.mEncType = encType;

        mMode = Mode.Memory;
        this.bSignCert = signCert;
        this.bKMCert = kmCert;
        // For HidingDefaultCert only the CCFFH and CCFPH arguments are kept, and the two CCFB
        // arguments are dropped. For example, a non-null signPriKeyCCFBFH is ignored, while
        // signPriKeyCCFFH becomes bSignPriKeyFH.
        switch(encType){
            case HidingDefaultCert:
                // HidingDefaultCert 는 CCF 키가 아닌 FH/PH 키로 보관
                this.bSignPriKeyFH = signPriKeyCCFFH;
                this.bSignPriKeyPH = signPriKeyCCFPH;
                this.bKMPriKeyFH = kmPriKeyCCFFH;
                this.bKMPriKeyPH = kmPriKeyCCFPH;
                break;
            case HidingFingerCert:
                this.bSignPriKeyCCFFH = signPriKeyCCFFH;
                this.bSignPriKeyCCFBFH = signPriKeyCCFBFH;
                this.bSignPriKeyCCFPH = signPriKeyCCFPH;
                this.bSignPriKeyCCFBPH = signPriKeyCCFBPH;
                this.bKMPriKeyCCFFH = kmPriKeyCCFFH;
                this.bKMPriKeyCCFBFH = kmPriKeyCCFBFH;
                this.bKMPriKeyCCFPH = kmPriKeyCCFPH;
                this.bKMPriKeyCCFBPH = kmPriKeyCCFBPH;
                break;
        }
        this.indexOfUUID = indexOfUUID;

        try {
            initCert();
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Memory means the key getters return stored byte arrays; File means they read sibling files
     * of filePath.
     */
    public enum Mode {
        Memory, File, Unknown
    }

    /**
     * Array positions used across the class: file names [0] signCert, [1] signPri, [2] kmCert, [3]
     * kmPri; User extensions [0] der, [2] key, [3] ccf, [4] ccfb.
     */
    public enum CertType {
        //@formatter:off
        RootCA(1, new String[]{"RootCA", "KISA"}, null, new String[]{"cer", "der"}),
        CA(2, new String[]{"FendeTra", "KICA", "SignKorea", "TradeSign", "yessign", "INIPASS", "POSCO"}, null, new String[]{"der", "cer"}),
        User(3, new String[]{"USER"}, new String[]{"signCert", "signPri", "kmCert", "kmPri"}, new String[]{"der", "cer", "key", "ccf", "ccfb"}),
        /**
         * Built by the no-argument constructor, so its code is 0 and all three name arrays are
         * null.
         */
        Unknown;
        //@formatter:on

        private int mCode = 0;
        private String[] mDirectoryName = null;
        private String[] mFileName = null;
        private String[] mExtensionName = null;

        CertType() {
        }

        CertType(int code, String[] dirName, String[] fileName, String[] extName) {
            mCode = code;
            mDirectoryName = dirName;
            mFileName = fileName;
            mExtensionName = extName;
        }

        public int getCode() {
            return mCode;
        }

        public String[] getDirNames() {
            return mDirectoryName;
        }

        public String[] getFileNames() {
            return mFileName;
        }

        public String[] getExtensionNames() {
            return mExtensionName;
        }

        public boolean isEqual(CertType type) {
            return this == type;
        }

        /**
         * Linear scan in declaration order; find(2) returns CA, and a code with no match returns
         * Unknown. Unknown's own code is 0, so find(0) also yields Unknown.
         */
        public static CertType find(int code) {
            for (int i = 0; i < values().length; i++) {
                if (code == values()[i].getCode())
                    return values()[i];
            }
            return CertType.Unknown;
        }
    }

    /**
     * Each constant lists the key-file extensions for that encoding; callers take element [0], so
     * Default maps to key and FingerPrint to ccf.
     */
    public enum EncType {
        //@formatter:off
        Default(new String[]{"key"}),
        FingerPrint(new String[]{"ccf", "ccfb"}),
        FingerPrintRecovery(new String[]{"ccfb"}),
        HidingDefaultCert(new String[]{"fh", "ph"}),
        HidingFingerCert(new String[]{"fh", "ph"}),
        HidingWithFingerPrint(new String[]{"fh"}),
        HidingWithPin(new String[]{"ph"}),
        /**
         * Its extension array is null, so getExtensionName returns null for Unknown.
         */
        Unknown;
        //@formatter:on

        private String[] _extensionName = null;

        EncType() {
        }

        EncType(String[] extName) {
            _extensionName = extName;
        }

        public String[] getExtensionName() {
            return _extensionName;
        }

        public boolean isEqual(EncType type) {
            return this == type;
        }
    }

    /**
     * 같은 폴더에 지문(ccf/ccfb) 키 파일이 있으면 FingerPrint, 없으면 Default, 경로가 없으면 Unknown
     */
    private EncType checkEncType(String _filePath) {
        // A null path gives Unknown without touching the file system.
        if (_filePath == null)
            return EncType.Unknown;

        // Returns at the first sibling whose extension equals ccf or ccfb, ignoring case. A folder
        // holding signPri.ccf yields FingerPrint; one holding only .key and .der files yields
        // Default.
        File[] files = FileUtil.siblingFiles(_filePath);
        for (File f : files) {
            for (String ext : EncType.FingerPrint.getExtensionName()) {
                String _ext = FileUtil.parseExtension(f.getName());
                if (_ext != null && _ext.compareToIgnoreCase(ext) == 0) {
                    return EncType.FingerPrint;
                }
            }
        }
        return EncType.Default;
    }

    private int getIndexOfUUID(String key, String _ext) {
        // Only the FingerPrint and the two hiding enc types carry an index; for any other type the
        // result is -1.
        if (EncType.FingerPrint != mEncType && EncType.HidingDefaultCert != mEncType && EncType.HidingFingerCert != mEncType) {
            return -1;
        }

        if (Mode.Memory == getMode()) {
            return indexOfUUID;
        }

        // In file mode, the index comes from the first sibling whose base name and extension both
        // match, ignoring case, parsed by FileUtil.parseIndex; -1 when no file matches.
        File[] files = FileUtil.siblingFiles(this.filePath);
        for (File f : files) {
            String _name = FileUtil.parseName(f.getName()); //Case Insensitive
            String ext = FileUtil.parseExtension(f.getName()); //Case Insensitive
            if (key.compareToIgnoreCase(_name) == 0 && _ext.compareToIgnoreCase(ext) == 0) { //644192_opUSER_idx0.fh
                return FileUtil.parseIndex(f.getName());
            }
        }
        return -1;
    }

    /**
     * This overloads rather than overrides Object.equals, so collections and Object-typed calls
     * still use identity. It matches on the same handle, or on equal subject DN together with
     * equal enc type.
     */
    public boolean equals(Cert comparedCert) {
        if (this.hCertObj == comparedCert.hCertObj)
            return true;
        else if ((this.getSubjectDN().compareTo(comparedCert.getSubjectDN()) == 0) && (this.getEncType() == comparedCert.getEncType()))
            return true;
        else
            return false;
    }

    /**
     * Releases the native handle when the object is collected, through the same path as an
     * explicit finalizeCert call.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        finalizeCert();
    }

    /**
     * Idempotent: the handle is reset to 0 after release, so a second call, or the later finalize,
     * returns at the first check.
     */
    public void finalizeCert() throws USToolkitException {
        if (hCertObj == 0)
            return;
        CertToolkitMgr.getInstance().certFinalize(hCertObj);
        hCertObj = 0;
    }

    public String getAuthorityInformationAccess() {
        return authorityInformationAccess;
    }

    public String getAuthorityKeyIdentifier() {
        return authorityKeyIdentifier;
    }

    public String getAuthorityKeyIdentifierInfo() {
        return authorityKeyIdentifierInfo;
    }

    public byte[] getBKMCert() {
        return bKMCert;
    }

    /**
     * 사용자 암호화용 비밀키 반환
     */
    public byte[] getBKMPriKey() {
        // Memory mode returns the stored array. In file mode, the loop keeps the last sibling
        // named kmPri whose extension equals the enc type's first extension (key for Default, ccf
        // for FingerPrint).
        if (Mode.Memory == getMode())
            return bKMPriKey;

        File[] files = FileUtil.siblingFiles(this.filePath);
        byte[] derKey = null;

        File kmKeyFile = null;
        for (File f : files) {
            String key = FileUtil.parseName(f.getName());
            String ext = FileUtil.parseExtension(f.getName());

            if (CertType.User.getFileNames()[3].compareToIgnoreCase(key) == 0 && mEncType.getExtensionName()[0].compareToIgnoreCase(ext) == 0) {
                kmKeyFile = f;
            }
        }

        // Any read exception turns into a null result, so callers cannot tell a failed read from
        // an absent key.
        try {
            if (kmKeyFile.exists()) {
                derKey = CertUtil.readFileToByteArray(kmKeyFile);
            }
        } catch (Exception e) {
            return null;
        }
        return derKey;
    }

    /**
     * Each CCF getter returns its field only for HidingFingerCert, and null for any other enc
     * type, even one with the field set.
     */
    public byte[] getBKMPriKeyCCFBFH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bKMPriKeyCCFBFH;
        } else {
            return null;
        }
    }

    public byte[] getBKMPriKeyCCFBPH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bKMPriKeyCCFBPH;
        } else {
            return null;
        }
    }

    public byte[] getBKMPriKeyCCFFH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bKMPriKeyCCFFH;
        } else {
            return null;
        }
    }

    public byte[] getBKMPriKeyCCFPH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bKMPriKeyCCFPH;
        } else {
            return null;
        }
    }

    /**
     * The FH and PH getters work only for HidingDefaultCert, matching the constructor branch that
     * fills these fields.
     */
    public byte[] getBKMPriKeyFH() {
        if (EncType.HidingDefaultCert == getEncType()) {
            return bKMPriKeyFH;
        }
        return null;
    }

    /**
     * Recovery keys exist only for FingerPrint. In file mode the lookup is kmPri with the ccfb
     * extension, the only FingerPrintRecovery extension.
     */
    public byte[] getBKMPriKeyForRecovery() {
        if (EncType.FingerPrint != mEncType) {
            return null;
        }

        if (Mode.Memory == getMode())
            return bKMPriKeyForRecovery;

        File[] files = FileUtil.siblingFiles(this.filePath);

        File kmKeyFile = null;
        for (File f : files) {
            String key = FileUtil.parseName(f.getName());
            String ext = FileUtil.parseExtension(f.getName());

            if (CertType.User.getFileNames()[3].compareToIgnoreCase(key) == 0 && EncType.FingerPrintRecovery.getExtensionName()[0].compareToIgnoreCase(ext) == 0) {
                kmKeyFile = f;
            }
        }

        byte[] derKey = null;
        try {
            if (kmKeyFile.exists()) {
                derKey = CertUtil.readFileToByteArray(kmKeyFile);
            }
        } catch (Exception e) {
            return null;
        }
        return derKey;
    }

    public byte[] getBKMPriKeyPH() {
        if (EncType.HidingDefaultCert == getEncType()) {
            return bKMPriKeyPH;
        }
        return null;
    }

    public byte[] getBSignCert() {
        return bSignCert;
    }

    /**
     * 사용자 서명용 비밀키 반환
     */
    public byte[] getBSignPriKey() {
        // Mirrors getBKMPriKey with base name signPri. This version also checks for a missing
        // match and logs read failures before returning null.
        if (Mode.Memory == getMode())
            return bSignPriKey;

        File[] files = FileUtil.siblingFiles(this.filePath);
        byte[] derKey = null;

        File key2 = null;
        for (File f : files) {
            String key = FileUtil.parseName(f.getName());
            String ext = FileUtil.parseExtension(f.getName());

            if (CertType.User.getFileNames()[1].compareToIgnoreCase(key) == 0 && mEncType.getExtensionName()[0].compareToIgnoreCase(ext) == 0) {
                key2 = f;
            }
        }

        try {
            if (key2 != null && key2.exists()) {
                derKey = CertUtil.readFileToByteArray(key2);
            }
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
            return null;
        }
        return derKey;
    }

    public byte[] getBSignPriKeyCCFBFH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bSignPriKeyCCFBFH;
        } else {
            return null;
        }
    }

    public byte[] getBSignPriKeyCCFBPH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bSignPriKeyCCFBPH;
        } else {
            return null;
        }
    }

    public byte[] getBSignPriKeyCCFFH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bSignPriKeyCCFFH;
        } else {
            return null;
        }
    }

    public byte[] getBSignPriKeyCCFPH() {
        if (EncType.HidingFingerCert == getEncType()) {
            return bSignPriKeyCCFPH;
        } else {
            return null;
        }
    }

    public byte[] getBSignPriKeyFH() {
        if (EncType.HidingDefaultCert == getEncType()) {
            return bSignPriKeyFH;
        }
        return null;
    }

    public byte[] getBSignPriKeyForRecovery() {
        if (EncType.FingerPrint != mEncType) {
            return null;
        }

        if (Mode.Memory == getMode())
            return bSignPriKeyForRecovery;

        File[] files = FileUtil.siblingFiles(this.filePath);

        File signKeyFile = null;
        for (File f : files) {
            String key = FileUtil.parseName(f.getName());
            String ext = FileUtil.parseExtension(f.getName());

            if (CertType.User.getFileNames()[1].compareToIgnoreCase(key) == 0 && EncType.FingerPrintRecovery.getExtensionName()[0].compareToIgnoreCase(ext) == 0) {
                signKeyFile = f;
            }
        }

        byte[] derKey = null;
        try {
            if (signKeyFile.exists()) {
                derKey = CertUtil.readFileToByteArray(signKeyFile);
            }
        } catch (Exception e) {
            return null;
        }
        return derKey;
    }

    public byte[] getBSignPriKeyPH() {
        if (EncType.HidingDefaultCert == getEncType()) {
            return bSignPriKeyPH;
        }
        return null;
    }

    public Cert getCACert() {
        return mCACert;
    }

    public String getCRLDP() {
        return crlDP;
    }

    public String getCertCPS() {
        return certCPS;
    }

    public String getCertPolicy() {
        return certPolicy;
    }

    public int getCertType() {
        return certType;
    }

    public String getCertUserNotice() {
        return certUserNotice;
    }

    public String getCertValidityNotAfter() {
        return certValidityNotAfter;
    }

    public String getCertValidityNotBefore() {
        return certValidityNotBefore;
    }

    /**
     * 인증서 폴더 안 파일의 수정 시각 반환, 파일이 없으면 0
     */
    public long getDateOfFile(String s) {
        // Resolves the name inside filePath, which initCert leaves as a directory. Returns 0 for a
        // missing file, otherwise lastModified in milliseconds since the epoch.
        File f = new File(this.filePath, s);
        if (!f.exists())
            return 0;

        return f.lastModified();
    }

    public long getDateOfKMCert() {
        return getDateOfFile(getKMCertFilename());
    }

    /**
     * Uses getKMPrikeyFilename, so the file name, and the index embedded in it, depend on the
     * current enc type.
     */
    public long getDateOfKMPrikey() {
        return getDateOfFile(getKMPrikeyFilename());
    }

    public long getDateOfSignCert() {
        return getDateOfFile(getSignCertFilename());
    }

    public long getDateOfSignPrikey() {
        return getDateOfFile(getSignPrikeyFilename());
    }

    public EncType getEncType() {
        return mEncType;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getHCertObj() {
        return hCertObj;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public String getKMCertFilename() {
        // Combines base name kmCert with extension der.
        return FileUtil.makeName(CertType.User.mFileName[2], CertType.User.mExtensionName[0]);
    }

    /**
     * Searches for the KM key with the ccf extension; the hiding types also pass the enc-type
     * check in getIndexOfUUID.
     */
    public int getKMPriKeyIndexOfUUID() {
        String extensionFH = EncType.FingerPrint.getExtensionName()[0];
        return this.getIndexOfUUID(CertType.User.getFileNames()[3], extensionFH);
    }

    /**
     * The inner makeName builds kmPri with the stored indexOfUUID and ccfb, and the outer call
     * appends fh. The stored field is used even in file mode, where getKMPriKeyIndexOfUUID would
     * read the index from disk.
     */
    public String getKMPrikeyCCFBFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], this.indexOfUUID, EncType.FingerPrintRecovery.getExtensionName()[0]), EncType.HidingWithFingerPrint
            .getExtensionName()[0]);
    }

    public String getKMPrikeyCCFBPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], this.indexOfUUID, EncType.FingerPrintRecovery.getExtensionName()[0]), EncType.HidingWithPin
            .getExtensionName()[0]);
    }

    /**
     * Same nesting with ccf as the inner extension; the PH variants below append ph instead of fh.
     */
    public String getKMPrikeyCCFFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], this.indexOfUUID, EncType.FingerPrint.getExtensionName()[0]), EncType.HidingWithFingerPrint.getExtensionName()[0]);
    }

    public String getKMPrikeyCCFPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], this.indexOfUUID, EncType.FingerPrint.getExtensionName()[0]), EncType.HidingWithPin.getExtensionName()[0]);
    }

    /**
     * The FH and PH variants without an index wrap kmPri plus key, then append fh or ph; these
     * pair with the HidingDefaultCert fields.
     */
    public String getKMPrikeyFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], CertType.User.mExtensionName[2]), EncType.HidingWithFingerPrint.getExtensionName()[0]);
    }

    /*
        Default 는 .key, FingerPrint 는 인덱스가 붙은 .ccf 파일명, 그 외는 null
    */
    public String getKMPrikeyFilename() {
        switch (getEncType()) {
            case Default:
                // Extension index 2 of User is key.
                return FileUtil.makeName(CertType.User.mFileName[3], CertType.User.mExtensionName[2]);
            case FingerPrint:
                // The index comes from the key file in file mode and from the constructor in
                // memory mode.
                return FileUtil.makeName(CertType.User.mFileName[3], getKMPriKeyIndexOfUUID(), CertType.User.mExtensionName[3]);
            default:
                return null;
        }
    }

    public String getKMPrikeyPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[3], CertType.User.mExtensionName[2]), EncType.HidingWithPin.getExtensionName()[0]);
    }

    /**
     * kmPri with ccfb and no index, unlike getKMPrikeyCCFBFHFilename, which inserts indexOfUUID.
     */
    public String getKMPrikeyRecoveryFilename() {
        return FileUtil.makeName(CertType.User.mFileName[3], CertType.User.mExtensionName[4]);
    }

    public String getKeyUsage() {
        return keyUsage;
    }

    public Mode getMode() {
        return mMode;
    }

    public String getOCSPAddress() {
        return ocspAddress;
    }

    public String getPublicKeyAlgorithm() {
        return publicKeyAlgorithm;
    }

    public int getPublicKeyAlgorithmType() {
        return certPublicKeyAlgorithm;
    }

    public String getPublicKeyInfo() {
        return publicKeyInfo;
    }

    public Cert getRootCACert() {
        return mRootCACert;
    }

    public String getSerial() {
        return serial;
    }

    public int getSignAlgType() {
        return certSignAlgorithm;
    }

    /**
     * Combines base name signCert with extension der.
     */
    public String getSignCertFilename() {
        return FileUtil.makeName(CertType.User.mFileName[0], CertType.User.mExtensionName[0]);
    }

    /**
     * Same lookup as getKMPriKeyIndexOfUUID but for base name signPri.
     */
    public int getSignPriKeyIndexOfUUID() {
        String extensionFH = EncType.FingerPrint.getExtensionName()[0];

        return this.getIndexOfUUID(CertType.User.getFileNames()[1], extensionFH);
    }

    /**
     * Sign-key counterpart of the KM CCFB builders: inner signPri, stored index, ccfb, then fh;
     * the methods below swap ccf or ph in the same way.
     */
    public String getSignPrikeyCCFBFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], this.indexOfUUID, EncType.FingerPrintRecovery.getExtensionName()[0]), EncType.HidingWithFingerPrint
            .getExtensionName()[0]);
    }

    public String getSignPrikeyCCFBPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], this.indexOfUUID, EncType.FingerPrintRecovery.getExtensionName()[0]), EncType.HidingWithPin
            .getExtensionName()[0]);
    }

    public String getSignPrikeyCCFFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], this.indexOfUUID, EncType.FingerPrint.getExtensionName()[0]), EncType.HidingWithFingerPrint.getExtensionName()[0]);
    }

    public String getSignPrikeyCCFPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], this.indexOfUUID, EncType.FingerPrint.getExtensionName()[0]), EncType.HidingWithPin.getExtensionName()[0]);
    }

    /**
     * signPri plus key, then fh, for the HidingDefaultCert layout.
     */
    public String getSignPrikeyFHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], CertType.User.mExtensionName[2]), EncType.HidingWithFingerPrint.getExtensionName()[0]);
    }

    /*
        Default 는 .key, FingerPrint 는 인덱스가 붙은 .ccf 파일명, 그 외는 null
    */
    public String getSignPrikeyFilename() {
        switch (getEncType()) {
            case Default:
                return FileUtil.makeName(CertType.User.mFileName[1], CertType.User.mExtensionName[2]);
            case FingerPrint:
                // In file mode the index is read from the matching signPri ccf file; in memory
                // mode it is the constructor value.
                return FileUtil.makeName(CertType.User.mFileName[1], getSignPriKeyIndexOfUUID(), CertType.User.mExtensionName[3]);
            default:
                return null;
        }
    }

    public String getSignPrikeyPHFilename() {
        return FileUtil.makeName(FileUtil.makeName(CertType.User.mFileName[1], CertType.User.mExtensionName[2]), EncType.HidingWithPin.getExtensionName()[0]);
    }

    /**
     * signPri with ccfb and no index.
     */
    public String getSignPrikeyRecoveryFilename() {
        return FileUtil.makeName(CertType.User.mFileName[1], CertType.User.mExtensionName[4]);
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public String getSubjectAltName() {
        return subjectAltName;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    public String getSubjectKeyIdentifier() {
        return subjectKeyIdentifier;
    }

    public int getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    /**
     * If certInit throws, the exception propagates and no attribute is read. Each later query is
     * caught on its own, so one failed attribute leaves only that field null or 0 while the rest
     * are still filled.
     */
    public void initCert() throws USToolkitException {
        hCertObj = CertToolkitMgr.getInstance().certInit(this.bSignCert);
        try {
            version = CertToolkitMgr.getInstance().certGetVersion(hCertObj);
        } catch (Exception e) {
        }
        try {
            serial = CertToolkitMgr.getInstance().certGetSerial(hCertObj);
        } catch (Exception e) {
        }
        try {
            signatureAlgorithm = CertToolkitMgr.getInstance().certGetSignatureAlgorithm(hCertObj);
        } catch (Exception e) {
        }
        try {
            issuerDN = CertToolkitMgr.getInstance().certGetIssuerDN(hCertObj);
        } catch (Exception e) {
        }
        try {
            certValidityNotBefore = CertToolkitMgr.getInstance().certGetCertValidityNotBefore(hCertObj);
        } catch (Exception e) {
        }
        try {
            certValidityNotAfter = CertToolkitMgr.getInstance().certGetCertValidityNotAfter(hCertObj);
        } catch (Exception e) {
        }
        try {
            subjectDN = CertToolkitMgr.getInstance().certGetSubjectDN(hCertObj);
        } catch (Exception e) {
        }
        try {
            publicKeyAlgorithm = CertToolkitMgr.getInstance().certGetPublicKeyAlgorithm(hCertObj);
        } catch (Exception e) {
        }
        try {
            publicKeyInfo = CertToolkitMgr.getInstance().certGetPublicKeyInfo(hCertObj);
        } catch (Exception e) {
        }
        try {
            subjectAltName = CertToolkitMgr.getInstance().certGetSubjectAltName(hCertObj);
        } catch (Exception e) {
        }
        try {
            authorityKeyIdentifier = CertToolkitMgr.getInstance().certGetAuthorityKeyIdentifier(hCertObj);
        } catch (Exception e) {
        }
        try {
            authorityKeyIdentifierInfo = CertToolkitMgr.getInstance().certGetAuthorityKeyIdentifierInfo(hCertObj);
        } catch (Exception e) {
        }
        try {
            subjectKeyIdentifier = CertToolkitMgr.getInstance().certGetSubjectKeyIdentifier(hCertObj);
        } catch (Exception e) {
        }
        try {
            keyUsage = CertToolkitMgr.getInstance().certGetKeyUsage(hCertObj);
        } catch (Exception e) {
        }
        try {
            certPolicy = CertToolkitMgr.getInstance().certGetCertPolicy(hCertObj);
        } catch (Exception e) {
        }
        try {
            certCPS = CertToolkitMgr.getInstance().certGetCertCPS(hCertObj);
        } catch (Exception e) {
        }
        try {
            certUserNotice = CertToolkitMgr.getInstance().certGetCertUserNotice(hCertObj);
        } catch (Exception e) {
        }
        try {
            ocspAddress = CertToolkitMgr.getInstance().certGetOCSPAddress(hCertObj);
        } catch (Exception e) {
        }
        try {
            authorityInformationAccess = CertToolkitMgr.getInstance().certGetAuthorityInformationAccess(hCertObj);
        } catch (Exception e) {
        }
        try {
            crlDP = CertToolkitMgr.getInstance().certGetCRLDP(hCertObj);
        } catch (Exception e) {
        }
        try {
            certPublicKeyAlgorithm = CertToolkitMgr.getInstance().certGetPublicKeyAlgorithmType(hCertObj);
        } catch (Exception e) {
        }
        try {
            certSignAlgorithm = CertToolkitMgr.getInstance().certGetSignAlgType(hCertObj);
        } catch (Exception e) {
        }

        // Makes filePath name the directory, so getDateOfFile and sibling lookups resolve inside
        // it. For example, a path to signCert.der becomes its parent folder.
        if (this.filePath != null) {
            File f = new File(this.filePath);
            if (!f.isDirectory()) {
                this.filePath = f.getParent();
            }
        }
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Package-private setters, like the CA and path setters below, let code in this package fill a
     * file-mode Cert before initCert runs.
     */
    void setBKMCert(byte[] bCert) {
        this.bKMCert = bCert;
    }

    /**
     * Decodes through the toolkit; the result replaces bKMCert as is, with no initCert re-run.
     */
    public void setBKMCertB64(String b64Cert) {
        this.bKMCert = CertToolkitMgr.getInstance().utilBase64Decode(b64Cert);
    }

    void setBSignCert(byte[] bCert) {
        this.bSignCert = bCert;
    }

    /**
     * Replacing the signing certificate does not refresh hCertObj or the parsed attributes until
     * initCert is called again.
     */
    public void setBSignCertB64(String b64Cert) {
        this.bSignCert = CertToolkitMgr.getInstance().utilBase64Decode(b64Cert);
    }

    /**
     * Links this certificate to its issuing CA; getCACert returns whatever was set here, or null.
     */
    void setCACert(Cert caCert) {
        this.mCACert = caCert;
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    void setRootCACert(Cert rootCACert) {
        this.mRootCACert = rootCACert;
    }
}
