/*
 * encrypt must not return the plain text, which is compared trimmed. CommonEncrypt's AES
 * decryption with SocialNumberCipher.KEY must give back the original characters.
 */
package cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fensarix.common.CommonEncrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialNumberCipherTest {

    @Test
    public void encryptHidesThePasswordAndDecryptsWithItsKey() throws Exception {
        String encoded = SocialNumberCipher.encrypt("pass!1234".toCharArray());

        assertNotEquals("pass!1234", encoded.trim());
        assertEquals("pass!1234", new CommonEncrypt().getAESDecrypt(encoded, SocialNumberCipher.KEY));
    }
}
