/*
 * Stand-in for the native USToolkit library under Robolectric (the natives of justoolkit that the
 * app's jobs reach). Its licence check always refuses: UST_API_InitAPI gives no context, so every
 * context-bound call of the toolkit throws InitializeException. Behind the gate (a context that a
 * test sets) it keeps certificate handles and reads them through java.security, with the
 * toolkit's own certificate readers.
 */
package kr.eltetec.stubs;

import com.fendetra.justoolkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

@Implements(value = justoolkit.class, isInAndroidSdk = false)
public class ShadowJustoolkit {
    @RealObject
    private justoolkit realToolkit;

    private final Map<Long, byte[]> certs = new HashMap<>();
    private long nextHandle = 1;
    private String lastError;

    @Implementation
    protected long UST_API_InitAPI(String licence) {
        fail(justoolkit.UST_ERR_WRONG_LICENSE, "license invalid");
        return 0;
    }

    @Implementation
    protected byte[] UST_API_GetLastError(long context) {
        return lastError == null ? null : lastError.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected long UST_CERT_Init(long context, byte[] cert) {
        try {
            realToolkit.getX509Certificate(cert);
        } catch (CertificateException e) {
            fail(justoolkit.UST_ERR_INVALID_CERTOBJECT, e.getMessage());
            return 0;
        }
        certs.put(nextHandle, cert);
        return nextHandle++;
    }

    @Implementation
    protected boolean UST_CERT_Finalize(long context, long handle) {
        return certs.remove(handle) != null;
    }

    /** The toolkit keeps the CA lists itself; the library only has to take the certificate. */
    @Implementation
    protected boolean UST_CERT_SetCACert(long context, byte[] cert) {
        return cert.length > 0;
    }

    @Implementation
    protected boolean UST_CERT_SetTrustRootCACert(long context, byte[] cert) {
        return cert.length > 0;
    }

    @Implementation
    protected String UST_UTIL_BinToHexString(byte[] in) {
        StringBuilder hex = new StringBuilder();
        for (byte b : in) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    @Implementation
    protected String UST_UTIL_Base64Encode(byte[] in) {
        return Base64.getEncoder().encodeToString(in);
    }

    @Implementation
    protected byte[] UST_UTIL_Base64Decode(String in) {
        return Base64.getMimeDecoder().decode(in);
    }

    @Implementation
    protected String UST_CERT_GetVersion(long context, long handle) {
        return read(handle, "Version");
    }

    @Implementation
    protected String UST_CERT_GetSerial(long context, long handle) {
        return read(handle, "Serial");
    }

    @Implementation
    protected String UST_CERT_GetSignatureAlgorithm(long context, long handle) {
        return read(handle, "SignatureAlgorithm");
    }

    @Implementation
    protected byte[] UST_CERT_GetIssuerDN(long context, long handle) {
        return utf8(read(handle, "IssuerDN"));
    }

    @Implementation
    protected String UST_CERT_GetCertValidityNotBefore(long context, long handle) {
        return read(handle, "CertValidityNotBefore");
    }

    @Implementation
    protected String UST_CERT_GetCertValidityNotAfter(long context, long handle) {
        return read(handle, "CertValidityNotAfter");
    }

    @Implementation
    protected byte[] UST_CERT_GetSubjectDN(long context, long handle) {
        return utf8(read(handle, "SubjectDN"));
    }

    @Implementation
    protected String UST_CERT_GetPublicKeyAlgorithm(long context, long handle) {
        return read(handle, "PublicKeyAlgorithm");
    }

    @Implementation
    protected String UST_CERT_GetPublicKeyInfo(long context, long handle) {
        return read(handle, "PublicKeyInfo");
    }

    @Implementation
    protected byte[] UST_CERT_GetSubjectAltName(long context, long handle) {
        return utf8(read(handle, "SubjectAltName"));
    }

    @Implementation
    protected String UST_CERT_GetAuthorityKeyIdentifier(long context, long handle) {
        return read(handle, "AuthorityKeyIdentifier");
    }

    @Implementation
    protected byte[] UST_CERT_GetAuthorityKeyIdentifierInfo(long context, long handle) {
        return utf8(read(handle, "AuthorityKeyIdentifierInfo"));
    }

    @Implementation
    protected byte[] UST_CERT_GetSubjectKeyIdentifier(long context, long handle) {
        return utf8(read(handle, "SubjectKeyIdentifier"));
    }

    @Implementation
    protected String UST_CERT_GetKeyUsage(long context, long handle) {
        return read(handle, "KeyUsage");
    }

    @Implementation
    protected byte[] UST_CERT_GetCertPolicy(long context, long handle) {
        return utf8(read(handle, "CertPolicy"));
    }

    @Implementation
    protected byte[] UST_CERT_GetCertCPS(long context, long handle) {
        return utf8(read(handle, "CertCPS"));
    }

    @Implementation
    protected byte[] UST_CERT_GetCertUserNotice(long context, long handle) {
        return utf8(read(handle, "CertUserNotice"));
    }

    @Implementation
    protected String UST_CERT_GetOCSPAddr(long context, long handle) {
        return read(handle, "OCSPAddr");
    }

    @Implementation
    protected byte[] UST_CERT_GetAuthorityInformationAccess(long context, long handle) {
        return utf8(read(handle, "AuthorityInformationAccess"));
    }

    @Implementation
    protected String UST_CERT_GetCRLDP(long context, long handle) {
        return read(handle, "CRLDP");
    }

    @Implementation
    protected int UST_CERT_GetPublicKeyAlgorithmType(long context, long handle) {
        Object type = get(handle, "PublicKeyAlgorithmType");
        return type == null ? 0 : (Integer) type;
    }

    private String read(long handle, String field) {
        return (String) get(handle, field);
    }

    /** Reads one field of a kept certificate with the toolkit's CERT_Get*(byte[]); null when that fails. */
    private Object get(long handle, String field) {
        byte[] cert = certs.get(handle);
        if (cert == null) {
            fail(justoolkit.UST_ERR_INVALID_CERTOBJECT, "invalid certificate handle");
            return null;
        }
        try {
            return justoolkit.class.getMethod("CERT_Get" + field, byte[].class).invoke(realToolkit, (Object) cert);
        } catch (ReflectiveOperationException e) {
            fail(justoolkit.UST_ERR_FAIL, String.valueOf(e.getCause()));
            return null;
        }
    }

    private static byte[] utf8(String value) {
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    /** Leaves the error where the toolkit reads it: m_ErrorCode and the last error message. */
    private void fail(int code, String message) {
        lastError = message;
        try {
            Field errorCode = justoolkit.class.getDeclaredField("m_ErrorCode");
            errorCode.setAccessible(true);
            errorCode.setInt(realToolkit, code);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
