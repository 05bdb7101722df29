/*
 * Converts certificate private keys between their plain form and forms encrypted under keys
 * derived from a fingerprint password, a recovery secret or a PIN. Each key is built by chaining
 * three SHA-256 hashes over the app id, the model id, a salt for that purpose and the secret,
 * which gives 32 bytes. encrypt and decrypt split those 32 bytes into a SEED key and an IV for
 * CertToolkitMgr. Plaintexts are wrapped as length-value records before encryption, and the record
 * count is checked after decryption. The convert, hide and unHide methods pick a path from the
 * Cert's EncType and build a new Cert from the results.
 */
package com.fendetra.android.core;

import com.fendetra.android.util.ByteUtil;
import com.fendetra.android.util.ZLog;

import java.io.IOException;
import java.util.Vector;

public class FPUtil {
    private final static String TAG = "FPUtil";
    /**
     * Required length of a derived key. It equals the SHA-256 output size, so every
     * generateKeyFor* result fits, and it splits into two 16-byte halves.
     */
    private final static int keySizeForSeed = 32;

    /**
     * Selects the derivation that generateKey runs. Default shares the PrivateKey path, and
     * Unknown falls through to null.
     */
    public enum Type {
        Default, PrivateKey, RecoveryKey, HidingWithFP, HidingWithPin, Unknown
    }

    /**
     * For FingerPrint certs, decrypts the sign key blob and the optional KM key blob with the key
     * derived from FPPw. Only the first record of each is kept, which drops the FIDO record that
     * encryptForPrivateKey appended. Default certs are returned as they are, other types give
     * null, and any exception gives null.
     */
    public static Cert convertFromFingerToNPKI(Cert cert, String FPPw) {
        byte[] BSignPrikey, BKMPrikey;
        Cert ret = null;
        Vector<byte[]> vectPrikey;
        Vector<byte[]> vectKMPrikey;

        if (null == cert || null == FPPw)
            return ret;

        switch (cert.getEncType()) {
            case Default:
                ret = cert;
                break;
            case FingerPrint:
                BSignPrikey = cert.getBSignPriKey();
                BKMPrikey = cert.getBKMPriKey();
                try {
                    vectPrikey = decryptForPrivateKey(BSignPrikey, FPPw);
                    // The KM key is optional; when its blob is null, the result carries a null KM
                    // key.
                    vectKMPrikey = (null != BKMPrikey) ? decryptForPrivateKey(BKMPrikey, FPPw) : null;
                    // If decryptForPrivateKey returns null because the record count was not two,
                    // this dereference throws a NullPointerException, and the catch below turns
                    // that into a null result.
                    BSignPrikey = vectPrikey.firstElement();
                    if (null != vectKMPrikey)
                        BKMPrikey = vectKMPrikey.firstElement();
                } catch (Exception e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                    return null;
                }
                // Certificate bytes are reused unchanged; only the private key arrays are replaced
                // by the decrypted ones.
                ret = new Cert(3, cert.getBSignCert(), BSignPrikey, cert.getBKMCert(), BKMPrikey);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Same shape as convertFromFingerToNPKI, but it reads the recovery blobs and derives the key
     * with FPPw as the recovery secret. Each blob must decrypt to exactly one length-value record.
     */
    public static Cert convertFromFingerRecoveryToNPKI(Cert cert, String FPPw) {
        byte[] BSignPrikeyRecovery, BKMPrikeyRecovery;
        Cert ret = null;

        if ((null == cert) || (null == FPPw))
            return ret;

        switch (cert.getEncType()) {
            case Default:
                ret = cert;
                break;
            case FingerPrint:
                BSignPrikeyRecovery = cert.getBSignPriKeyForRecovery();
                BKMPrikeyRecovery = cert.getBKMPriKeyForRecovery();

                try {
                    // decryptForRecoveryKey returns null when the record count is not one, and
                    // that null is passed into the new Cert without raising an error.
                    BSignPrikeyRecovery = decryptForRecoveryKey(BSignPrikeyRecovery, FPPw);
                    if (null != BKMPrikeyRecovery)
                        BKMPrikeyRecovery = decryptForRecoveryKey(BKMPrikeyRecovery, FPPw);
                } catch (Exception e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                    return null;
                }
                ret = new Cert(3, cert.getBSignCert(), BSignPrikeyRecovery, cert.getBKMCert(), BKMPrikeyRecovery);

                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * For Default certs, each private key is encrypted twice: once under the key derived from
     * password, with strFIDO stored alongside, and once under a recovery key derived from strFIDO
     * itself. FingerPrint certs are returned as they are. A null cert, an empty password or a
     * negative index gives null before any work is done.
     */
    public static Cert convertFromNPKItoFinger(Cert cert, String password, int index, String strFIDO) {
        byte[] BSignPriKey = null;
        byte[] BKMPrikey = null;
        byte[] BSignPriKeyForRecovery = null;
        byte[] BKMPriKeyForRecovery = null;
        Cert ret = null;

        if (null == cert)
            return ret;

        if ((null == password) || (0 >= password.length()))
            return ret;

        if (0 > index)
            return ret;

        switch (cert.getEncType()) {
            case Default:
                try {
                    BSignPriKey = encryptForPrivateKey(cert.getBSignPriKey(), password, strFIDO);
                    // The recovery copy is keyed from strFIDO, so recovering it later needs the
                    // same string passed as the secret to convertFromFingerRecoveryToNPKI.
                    BSignPriKeyForRecovery = encryptForRecoveryKey(cert.getBSignPriKey(), strFIDO);
                    if (null != cert.getBKMPriKey()) {
                        // A null strFIDO makes getBytes in encryptForPrivateKey throw, and the
                        // catch below turns that into a null result.
                        BKMPrikey = encryptForPrivateKey(cert.getBKMPriKey(), password, strFIDO);
                        BKMPriKeyForRecovery = encryptForRecoveryKey(cert.getBKMPriKey(), strFIDO);
                    }
                } catch (Exception e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                    return null;
                }
                // Argument order is sign cert, sign key, sign recovery key, KM cert, KM key, KM
                // recovery key, then index.
                ret = new Cert(cert.getBSignCert(), BSignPriKey, BSignPriKeyForRecovery, cert.getBKMCert(), BKMPrikey, BKMPriKeyForRecovery, index);
                break;
            case FingerPrint:
                ret = cert;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Encrypts each private key under both a finger-derived hiding key and a PIN-derived hiding
     * key. For FingerPrint certs it also does this for the recovery copies. A null cert throws at
     * getEncType before any check.
     */
    public static Cert hideCert(Cert cert, String password, String pinNum) throws Exception {
        Cert.EncType encType = cert.getEncType();
        Cert ret = null;
        byte[] BSignPriKeyFH = null;
        byte[] BKMPriKeyFH = null;
        byte[] BSignPriKeyPH = null;
        byte[] BKMPriKeyPH = null;
        byte[] BSignPriKeyCCFFH = null;
        byte[] BKMPriKeyCCFFH = null;
        byte[] BSignPriKeyCCFPH = null;
        byte[] BKMPriKeyCCFPH = null;

        // Only Default and FingerPrint certs can be hidden; any other type returns null before any
        // encryption.
        if (Cert.EncType.Default != encType && Cert.EncType.FingerPrint != encType)
            return ret;

        switch (encType) {
            case Default:
                try {
                    // Default certs have no recovery copy, so their CCF slots stay null in the
                    // hidden Cert.
                    BSignPriKeyFH = encryptForHidingPrivateKeyWithFinger(cert.getBSignPriKey(), password);
                    BSignPriKeyPH = encryptForHidingPrivateKeyWithPin(cert.getBSignPriKey(), pinNum);

                    if (null != cert.getBKMPriKey()) {
                        BKMPriKeyFH = encryptForHidingPrivateKeyWithFinger(cert.getBKMPriKey(), password);
                        BKMPriKeyPH = encryptForHidingPrivateKeyWithPin(cert.getBKMPriKey(), pinNum);
                    }

                } catch (IOException e) {
                    // Only IOException is caught here, so other failures from the helpers reach
                    // the caller. After an IOException, the Cert is still built with whatever
                    // fields were already set.
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                // Argument order is type, sign cert, then the sign FH, CCFFH, PH and CCFPH blobs,
                // then the KM cert and the same four KM blobs, then the index.
                ret = new Cert(Cert.EncType.HidingDefaultCert, cert.getBSignCert(), BSignPriKeyFH, BSignPriKeyCCFFH, BSignPriKeyPH, BSignPriKeyCCFPH, cert.getBKMCert(), BKMPriKeyFH, BKMPriKeyCCFFH, BKMPriKeyPH, BKMPriKeyCCFPH, cert.getSignPriKeyIndexOfUUID());
                break;
            case FingerPrint:
                try {
                    BSignPriKeyFH = encryptForHidingPrivateKeyWithFinger(cert.getBSignPriKey(), password);
                    // The recovery key blobs are hidden with the same finger and PIN keys as the
                    // primary keys, so one secret unlocks both.
                    BSignPriKeyCCFFH = encryptForHidingPrivateKeyWithFinger(cert.getBSignPriKeyForRecovery(), password);
                    BSignPriKeyPH = encryptForHidingPrivateKeyWithPin(cert.getBSignPriKey(), pinNum);
                    BSignPriKeyCCFPH = encryptForHidingPrivateKeyWithPin(cert.getBSignPriKeyForRecovery(), pinNum);
                    if (null != cert.getBKMPriKey()) {
                        BKMPriKeyFH = encryptForHidingPrivateKeyWithFinger(cert.getBKMPriKey(), password);
                        BKMPriKeyCCFFH = encryptForHidingPrivateKeyWithFinger(cert.getBKMPriKeyForRecovery(), password);
                        BKMPriKeyPH = encryptForHidingPrivateKeyWithPin(cert.getBKMPriKey(), pinNum);
                        BKMPriKeyCCFPH = encryptForHidingPrivateKeyWithPin(cert.getBKMPriKeyForRecovery(), pinNum);
                    }

                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                ret = new Cert(Cert.EncType.HidingFingerCert, cert.getBSignCert(), BSignPriKeyFH, BSignPriKeyCCFFH, BSignPriKeyPH, BSignPriKeyCCFPH, cert.getBKMCert(), BKMPriKeyFH, BKMPriKeyCCFFH, BKMPriKeyPH, BKMPriKeyCCFPH, cert.getSignPriKeyIndexOfUUID());
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Reverses hideCert using the finger-derived hiding key. HidingDefaultCert yields a plain Cert
     * built with tag 3. HidingFingerCert decrypts the CCFFH and CCFBFH blobs and rebuilds a Cert
     * in the recovery-capable layout, keeping the index. Any other type returns null.
     */
    public static Cert unHideCertWithFinger(Cert cert, String password) throws Exception {
        byte[] BSignPriKey = null;
        byte[] BKMPriKey = null;
        byte[] BKMPriKeyCCFFH = null;
        byte[] BSignPriKeyCCFBFH = null;

        Cert.EncType encType = cert.getEncType();

        Cert ret = null;

        if (Cert.EncType.HidingDefaultCert != encType && Cert.EncType.HidingFingerCert != encType)
            return ret;

        switch (encType) {
            case HidingDefaultCert:
                try {
                    BSignPriKey = decryptForHidingPrivateKeyWithFinger(cert.getBSignPriKeyFH(), password);
                    // The KM decryption has its own try, so an IOException there leaves the KM key
                    // null but keeps the sign key already recovered.
                    if (null != cert.getBKMPriKeyFH()) {

                        try {
                            BKMPriKey = decryptForHidingPrivateKeyWithFinger(cert.getBKMPriKeyFH(), password);
                        } catch (IOException e) {
                            ZLog.exception(null, TAG, e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                ret = new Cert(3, cert.getBSignCert(), BSignPriKey, cert.getBKMCert(), BKMPriKey);
                break;
            case HidingFingerCert:
                try {
                    BSignPriKey = decryptForHidingPrivateKeyWithFinger(cert.getBSignPriKeyCCFFH(), password);
                    // Both sign blobs are decrypted with the same password-derived key and then
                    // passed to the constructor as the sign key and the sign recovery key.
                    BSignPriKeyCCFBFH = decryptForHidingPrivateKeyWithFinger(cert.getBSignPriKeyCCFBFH(), password);
                    if (null != cert.getBKMPriKeyCCFFH()) {
                        try {
                            BKMPriKeyCCFFH = decryptForHidingPrivateKeyWithFinger(cert.getBKMPriKeyCCFFH(), password);
                            BKMPriKey = decryptForHidingPrivateKeyWithFinger(cert.getBKMPriKeyCCFBFH(), password);
                        } catch (IOException e) {
                            ZLog.exception(null, TAG, e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                // The constructor positions are sign cert, sign key, sign recovery key, KM cert,
                // then the two KM values in the order shown, then the index.
                ret = new Cert(cert.getBSignCert(), BSignPriKey, BSignPriKeyCCFBFH, cert.getBKMCert(), BKMPriKeyCCFFH, BKMPriKey, cert.getSignPriKeyIndexOfUUID());
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Mirror of unHideCertWithFinger using the PIN-derived hiding key. The parameter named
     * password carries the PIN and is given to generateKeyForHidingWithPin.
     */
    public static Cert unHideCertWithPin(Cert cert, String password) throws Exception {
        byte[] BSignPriKey = null;
        byte[] BKMPriKey = null;
        byte[] BKMPriKeyCCFPH = null;
        byte[] BSignPriKeyCCFBPH = null;
        Cert.EncType encType = cert.getEncType();

        Cert ret = null;

        if (Cert.EncType.HidingDefaultCert != encType && Cert.EncType.HidingFingerCert != encType)
            return ret;

        switch (encType) {
            case HidingDefaultCert:
                try {
                    BSignPriKey = decryptForHidingPrivateKeyWithPin(cert.getBSignPriKeyPH(), password);

                    // As in the finger path, the KM key is decrypted only when its PH blob exists,
                    // and an IOException there affects only the KM result.
                    if (null != cert.getBKMPriKeyPH()) {
                        try {
                            BKMPriKey = decryptForHidingPrivateKeyWithPin(cert.getBKMPriKeyPH(), password);
                        } catch (IOException e) {
                            ZLog.exception(null, TAG, e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                ret = new Cert(3, cert.getBSignCert(), BSignPriKey, cert.getBKMCert(), BKMPriKey);
                break;
            case HidingFingerCert:
                try {
                    BSignPriKey = decryptForHidingPrivateKeyWithPin(cert.getBSignPriKeyCCFPH(), password);
                    BSignPriKeyCCFBPH = decryptForHidingPrivateKeyWithPin(cert.getBSignPriKeyCCFBPH(), password);

                    if (null != cert.getBKMPriKeyCCFPH()) {
                        try {
                            BKMPriKeyCCFPH = decryptForHidingPrivateKeyWithPin(cert.getBKMPriKeyCCFPH(), password);
                            BKMPriKey = decryptForHidingPrivateKeyWithPin(cert.getBKMPriKeyCCFBPH(), password);
                        } catch (IOException e) {
                            ZLog.exception(null, TAG, e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    ZLog.exception(null, TAG, e.toString());
                    e.printStackTrace();
                }
                ret = new Cert(cert.getBSignCert(), BSignPriKey, BSignPriKeyCCFBPH, cert.getBKMCert(), BKMPriKeyCCFPH, BKMPriKey, cert.getSignPriKeyIndexOfUUID());
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Returns null instead of throwing when the ciphertext is empty or the key is not exactly 32
     * bytes. A failed key derivation therefore yields null here, not an exception.
     */
    public static byte[] decrypt(byte[] bin, byte[] akey) throws Exception {
        if ((null == bin) || (0 >= bin.length) || (null == akey) || (keySizeForSeed != akey.length))
            return null;

        CertToolkitMgr crtToolkit = CertToolkitMgr.getInstance();
        byte[] sKey = null;
        byte[] iv = null;

        // first half is the SEED key, second half the IV
        sKey = ByteUtil.startHalf(akey);
        iv = ByteUtil.endHalf(akey);

        // With a 32-byte akey, both halves should be 16 bytes. These checks turn any other split
        // into an exception rather than passing bad sizes to SEED.
        if ((null == sKey) || (16 != sKey.length))
            throw new Exception();
        if ((null == iv) || (16 != iv.length))
            throw new Exception();

        // SEED with a 16-byte key and a 16-byte IV; the IV is fixed by the derived key, so the
        // same secret and identity always give the same IV.
        return crtToolkit.decryptSeed(bin, sKey, iv);
    }

    /**
     * Expects exactly one record, as written by encryptForHidingPrivateKeyWithFinger. Any other
     * count returns null, so a wrong password usually shows up as a null result rather than an
     * exception.
     */
    public static byte[] decryptForHidingPrivateKeyWithFinger(byte[] bsrc, String FPPw) throws Exception {
        byte[] bplain = decrypt(bsrc, generateKeyForHidingWithFP(FPPw));
        Vector<byte[]> vectRet = ByteUtil.parseLengthValue(bplain);

        if ((null == vectRet) || (1 != vectRet.size()))
            return null;

        return vectRet.firstElement();
    }

    /**
     * The PIN counterpart of the finger version. It needs the PIN to derive the same key that
     * encryptForHidingPrivateKeyWithPin used.
     */
    public static byte[] decryptForHidingPrivateKeyWithPin(byte[] bsrc, String pinNum) throws Exception {
        byte[] bplain = decrypt(bsrc, generateKeyForHidingWithPin(pinNum));
        Vector<byte[]> vectRet = ByteUtil.parseLengthValue(bplain);

        if ((null == vectRet) || (1 != vectRet.size()))
            return null;

        return vectRet.firstElement();
    }

    /**
     * Expects exactly two records, the private key followed by the FIDO bytes, and returns both.
     * Callers take the first for the key or the last for the FIDO value.
     */
    public static Vector<byte[]> decryptForPrivateKey(byte[] bsrc, String FPPw) throws Exception {
        byte[] bplain = decrypt(bsrc, generateKeyForPrivate(FPPw));
        Vector<byte[]> vectRet = ByteUtil.parseLengthValue(bplain);

        if ((null == vectRet) || (2 != vectRet.size()))
            return null;

        return vectRet;
    }

    /**
     * A single-record payload, matching encryptForRecoveryKey.
     */
    public static byte[] decryptForRecoveryKey(byte[] bsrc, String FPPw) throws Exception {
        byte[] bplain = decrypt(bsrc, generateKeyForRecovery(FPPw));
        Vector<byte[]> vectRet = ByteUtil.parseLengthValue(bplain);

        if ((null == vectRet) || (1 != vectRet.size()))
            return null;

        return vectRet.firstElement();
    }

    /**
     * Mirror of decrypt with the same length rules. A null derived key or an empty plaintext gives
     * null ciphertext rather than an exception.
     */
    public static byte[] encrypt(byte[] bin, byte[] akey) throws Exception {
        if ((null == bin) || (0 >= bin.length) || (null == akey) || (keySizeForSeed != akey.length))
            return null;

        CertToolkitMgr crtToolkit = CertToolkitMgr.getInstance();
        byte[] sKey = null;
        byte[] iv = null;

        // first half is the SEED key, second half the IV
        sKey = ByteUtil.startHalf(akey);
        iv = ByteUtil.endHalf(akey);

        if ((null == sKey) || (16 != sKey.length))
            throw new Exception();
        if ((null == iv) || (16 != iv.length))
            throw new Exception();

        return crtToolkit.cryptSeed(bin, sKey, iv);
    }

    public static byte[] encryptForHidingPrivateKeyWithFinger(byte[] bsrc, String FPPw) throws Exception {
        byte[] key = generateKeyForHidingWithFP(FPPw);
        // Wrapping the key as one length-value record lets the decrypt side check that exactly one
        // record came back.
        byte[] bplain = ByteUtil.makeToLengthValue(bsrc);

        return encrypt(bplain, key);
    }

    public static byte[] encryptForHidingPrivateKeyWithPin(byte[] bsrc, String pinNum) throws Exception {
        byte[] key = generateKeyForHidingWithPin(pinNum);
        byte[] bplain = ByteUtil.makeToLengthValue(bsrc);

        return encrypt(bplain, key);
    }

    public static byte[] encryptForPrivateKey(byte[] bPrikey, String FPPw, String strFIDO) throws Exception {
        byte[] bplain;
        byte[] key = generateKeyForPrivate(FPPw);

        // Records are written as the key first, then the strFIDO bytes in the platform default
        // charset; decryptForPrivateKey and extractNPKIPWFromFinger rely on this order.
        bplain = ByteUtil.concatenate(ByteUtil.makeToLengthValue(bPrikey), ByteUtil.makeToLengthValue(strFIDO.getBytes()));

        return encrypt(bplain, key);
    }

    /**
     * The parameter named pinNum is the recovery secret; convertFromNPKItoFinger passes strFIDO
     * here.
     */
    public static byte[] encryptForRecoveryKey(byte[] bsrc, String pinNum) throws Exception {
        byte[] key = generateKeyForRecovery(pinNum);
        byte[] bplain = ByteUtil.makeToLengthValue(bsrc);

        return encrypt(bplain, key);
    }

    /**
     * Decrypts the sign key blob of a FingerPrint cert and returns its second record, which holds
     * the strFIDO bytes stored by encryptForPrivateKey. It returns null for null arguments, a
     * non-FingerPrint cert, a short record list or any exception.
     */
    public static byte[] extractNPKIPWFromFinger(Cert cert, String FPPw) {
        byte[] ret = null;
        byte[] BSignPrikey;
        Vector<byte[]> vectPrikey;

        if ((null == cert) || (null == FPPw))
            return ret;
        if (Cert.EncType.FingerPrint != cert.getEncType())
            return ret;
        BSignPrikey = cert.getBSignPriKey();

        try {
            vectPrikey = decryptForPrivateKey(BSignPrikey, FPPw);
            if ((null == vectPrikey) || (2 > vectPrikey.size()))
                return ret;
            // lastElement is the FIDO record because encryptForPrivateKey writes it after the key.
            ret = vectPrikey.lastElement();
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Gives each derivation purpose its own salt, so the same secret and identity yield a
     * different key for private, recovery, finger-hiding and PIN-hiding use. getBytes uses the
     * platform default charset.
     */
    private static class SALT {
        private static final String _PriKeySalt = "PRIKEY_SALT_PLACEHOLDER";
        private static final String _PriKeyRecoverySalt = "PRIKEY_RECOVERY_SALT_PLACEHOLDER";
        private static final String _HidingSaltWithPin = "HIDING_PIN_SALT_PLACEHOLDER";
        private static final String _HidingSaltWithFP = "HIDING_FP_SALT_PLACEHOLDER";

        static byte[] forHidingWithFP() {
            return _HidingSaltWithFP.getBytes();
        }

        static byte[] forHidingWithPin() {
            return _HidingSaltWithPin.getBytes();
        }

        static byte[] forPrikey() {
            return _PriKeySalt.getBytes();
        }

        static byte[] forRecovery() {
            return _PriKeyRecoverySalt.getBytes();
        }
    }

    /**
     * Reads the app id and model id from CertToolkitMgr and returns null if either is null or
     * empty. Every derived key is tied to these two values, so data encrypted where they differ
     * derives a different key and will not decrypt.
     */
    private static byte[] generateKey(Type keyType, String FPPW, String UUIDPW) {
        String strUUID = CertToolkitMgr.getInstance().appId();
        String strModelID = CertToolkitMgr.getInstance().getModelId();

        if ((null == strUUID) || (0 >= strUUID.length()) || (null == strModelID) || (0 >= strModelID.length()))
            return null;

        return generateKey(keyType, FPPW, strUUID, strModelID, UUIDPW);
    }

    /**
     * Passes FPPW to the PrivateKey and HidingWithFP derivations and UUIDPW to the RecoveryKey and
     * HidingWithPin ones; the other secret is ignored.
     */
    private static byte[] generateKey(Type keyType, String FPPW, String UUID, String deviceID, String UUIDPW) {
        switch (keyType) {
            case Default:
            case PrivateKey:
                return generateKeyForPrivate(FPPW, UUID, deviceID);
            case RecoveryKey:
                // generateKeyForRecovery's first parameter, named FPPW, receives UUIDPW here.
                return generateKeyForRecovery(UUID, deviceID, UUIDPW);
            case HidingWithFP:
                return generateKeyForHidingWithFP(FPPW, UUID, deviceID);
            case HidingWithPin:
                return generateKeyForHidingWithPin(UUID, deviceID, UUIDPW);
            default:
                break;
        }
        return null;
    }

    public static byte[] generateKeyForHidingWithFP(String FPPW) {
        return generateKey(Type.HidingWithFP, FPPW, null);
    }

    /**
     * Chains h1 = SHA-256(UUID || salt), h2 = SHA-256(deviceID || h1), key = SHA-256(h2 || FPPW),
     * giving 32 bytes. It matches generateKeyForPrivate except for the salt. Any empty input
     * returns null.
     */
    private static byte[] generateKeyForHidingWithFP(String FPPW, String UUID, String deviceID) {
        byte[] bseedForShare = null;
        byte[] bbasekeyForShare = null;
        byte[] bkeyForShare = null;
        if ((null == FPPW) || (0 >= FPPW.length()) || (null == UUID) || (0 >= UUID.length()) || (null == deviceID) || (0 >= deviceID.length()))
            return null;

        byte[] salt = SALT.forHidingWithFP();
        bseedForShare = ByteUtil.concatenate(UUID.getBytes(), salt);
        bbasekeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(deviceID.getBytes(), bbasekeyForShare);
        bkeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(bkeyForShare, FPPW.getBytes());
        bkeyForShare = hashWithSHA256(bseedForShare);

        return bkeyForShare;
    }

    /**
     * Uses the opposite ordering: h1 = SHA-256(salt || UUID), h2 = SHA-256(secret || h1), key =
     * SHA-256(h2 || deviceID). This matches generateKeyForRecovery except for the salt.
     */
    private static byte[] generateKeyForHidingWithPin(String FPPW, String UUID, String deviceID) {
        byte[] bseedForShare = null;
        byte[] bbasekeyForShare = null;
        byte[] bkeyForShare = null;
        if ((null == FPPW) || (0 >= FPPW.length()) || (null == UUID) || (0 >= UUID.length()) || (null == deviceID) || (0 >= deviceID.length()))
            return null;

        byte[] salt = SALT.forHidingWithPin();
        bseedForShare = ByteUtil.concatenate(salt, UUID.getBytes());
        bbasekeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(FPPW.getBytes(), bbasekeyForShare);
        bkeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(bkeyForShare, deviceID.getBytes());
        bkeyForShare = hashWithSHA256(bseedForShare);

        return bkeyForShare;
    }

    /**
     * The PIN goes in as UUIDPW, so it reaches generateKeyForHidingWithPin as its first argument.
     */
    public static byte[] generateKeyForHidingWithPin(String pinNum) {

        return generateKey(Type.HidingWithPin, null, pinNum);
    }

    /**
     * Wraps generateKey with the PrivateKey type; the derived key is null when FPPW is null or
     * empty.
     */
    public static byte[] generateKeyForPrivate(String FPPW) {

        return generateKey(Type.PrivateKey, FPPW, null);
    }

    private static byte[] generateKeyForPrivate(String FPPW, String UUID, String deviceID) {
        byte[] bseedForShare = null;
        byte[] bbasekeyForShare = null;
        byte[] bkeyForShare = null;
        if ((null == FPPW) || (0 >= FPPW.length()) || (null == UUID) || (0 >= UUID.length()) || (null == deviceID) || (0 >= deviceID.length()))
            return null;

        byte[] salt = SALT.forPrikey();
        bseedForShare = ByteUtil.concatenate(UUID.getBytes(), salt);
        bbasekeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(deviceID.getBytes(), bbasekeyForShare);
        bkeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(bkeyForShare, FPPW.getBytes());
        bkeyForShare = hashWithSHA256(bseedForShare);

        return bkeyForShare;
    }

    /**
     * Wraps generateKey with the RecoveryKey type; UUIDPW is the secret used in the recovery
     * chain.
     */
    public static byte[] generateKeyForRecovery(String UUIDPW) {
        return generateKey(Type.RecoveryKey, null, UUIDPW);
    }

    private static byte[] generateKeyForRecovery(String FPPW, String UUID, String deviceID) {
        byte[] bseedForShare = null;
        byte[] bbasekeyForShare = null;
        byte[] bkeyForShare = null;
        if ((null == FPPW) || (0 >= FPPW.length()) || (null == UUID) || (0 >= UUID.length()) || (null == deviceID) || (0 >= deviceID.length()))
            return null;

        byte[] salt = SALT.forRecovery();
        bseedForShare = ByteUtil.concatenate(salt, UUID.getBytes());
        bbasekeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(FPPW.getBytes(), bbasekeyForShare);
        bkeyForShare = hashWithSHA256(bseedForShare);
        bseedForShare = ByteUtil.concatenate(bkeyForShare, deviceID.getBytes());
        bkeyForShare = hashWithSHA256(bseedForShare);

        return bkeyForShare;
    }

    /**
     * Returns null for null or empty input, or when the toolkit hash throws. A null here flows
     * into the next concatenation, and a null final key makes encrypt and decrypt return null
     * through their length check.
     */
    private static byte[] hashWithSHA256(byte[] bsrc) {
        if ((null == bsrc) || (0 >= bsrc.length))
            return null;

        byte[] bHashed = null;
        CertToolkitMgr certToolkit = CertToolkitMgr.getInstance();

        try {
            bHashed = certToolkit.cryptGenerateHASH(bsrc, "SHA-256");
        } catch (Exception e) {
            ZLog.exception(null, TAG, e.toString());
            e.printStackTrace();
        }
        return bHashed;
    }
}
