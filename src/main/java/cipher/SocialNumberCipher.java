/*
 * Encrypts a character array into the engine's text form, failing with an exception instead of
 * returning empty text.
 */
package cipher;

import com.fensarix.common.CommonEncrypt;

import java.security.GeneralSecurityException;

/**
 * Encrypts what the certificate screens hand to the engine (CERT_PWD_ENC, CERT_IDENTITY_ENC):
 * AES128-CBC with Base64 output, the engine's SE_CIPHER_AES128_CBC and SE_CIPHER_TYPE_BASE64.
 */
public class SocialNumberCipher {
    /**
     * The cipherKey that EspiderEngineFragment passes to Engine.setOptions.
     */
    public static final String KEY = "YOUR_ENGINE_SERIAL";

    /**
     * Declared as throwing Exception, so callers must catch both the failure below and anything
     * getAESEncrypt throws.
     */
    public static String encrypt(char[] plain) throws Exception {
        String encoded = new CommonEncrypt().getAESEncrypt(new String(plain), KEY);
        // getAESEncrypt returns "" when the cipher fails.
        if (encoded.isEmpty())
            throw new GeneralSecurityException("encryption failed");

        return encoded;
    }
}
