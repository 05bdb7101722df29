package com.fendetra;

import com.fendetra.exception.InitializeException;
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
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class justoolkit {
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
		System.loadLibrary("USToolkit");
	}

	private String m_ErrorMsg = null; // error message

	// define certificate propertys

	private byte[] m_byteSignCert = null; // SignCert

	private byte[] m_byteSignEncPrikey = null; // SignEncryptPrivatekey(byte[])

	private byte[] m_byteKMCert = null; // 키관리

	private byte[] m_byteKMEncPrikey = null; // KeyManagementPrivatekey(byte[])
	private byte[] m_byteRValue = null; // R값(byte[])
	private byte[] m_byteCAPubs = null; // CA공개키(byte[])
	private int m_RetCertFlag = 0;
	private byte[] m_byteSymmIV = null; // IV값(byte[])
	private int m_nSymmEncAlg = 0;

	// define certificate cmp propertys
	private int m_RetCmpFlag = 0;
	private int m_nCmpData = 0;
	private byte[] m_byteCmpData = null; // 비교할 인증서(byte[])

	// define tsatoken propertys
	private int m_nTSAFlag = 0;
	private byte[] m_byteB64StrTSAToken = null;
	private int m_nTSAToken_SerialNumber = 0;
	private byte[] m_byteTSAToken_PolicyOid = null;
	private byte[] m_byteTSAToken_HashAlgName = null;
	private byte[] m_byteTSAToken_HashValue = null;
	private byte[] m_byteTSAToken_GenTime = null;
	private byte[] m_byteTSAToken_TSAName = null;
	protected long m_context = 0L;

	public static justoolkit oJustoolkit = null;

	private static String justkVersion = "V2.0.4.6";
	private static String sLicenseDate;
	private static String sSLicense;
	private static boolean bRealLicense;
	private static justoolkit instance;
	private int m_ErrorCode = 0;
	private final boolean bDebug = false;
	private final boolean bAndroid = true;

	private List<X509Certificate> oRootCA = new ArrayList<X509Certificate>();
	private List<X509Certificate> oCA = new ArrayList<X509Certificate>();
	private List oVerifiedCertPath = null;

	private byte[] baCRLPath = null;

	public static Hashtable oFendetraCA = null;

	private boolean bIBM = false;

	public justoolkit(String sSLicense, int cryptoMode) throws USToolkitException {
		oFendetraCA = new Hashtable();
		oFendetraCA.put("testCA", "testca.example");
		oFendetraCA.put("realCA", "ca.example");
		oFendetraCA.put("testDPKICA", "203.0.113.63");
		oFendetraCA.put("testBIOCA", "203.0.113.102");
		clear();
		if (System.getProperty("java.vm.vendor").indexOf("IBM") > -1) {
			this.bIBM = true;
		} else {
			this.bIBM = false;
		}
		setCryptoKCMVPMode(cryptoMode);
		init(sSLicense);
	}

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

	private byte[] downloadCACertFromLDAP(byte[] signCert)
			throws USToolkitException, UnsupportedEncodingException, NamingException {
		long lcertHandle = CERT_Init(signCert);
		String sCRLDPUrl = CERT_GetCRLDP(lcertHandle);
		if (sCRLDPUrl.trim().equals("")) {
			throw new USToolkitException("Can not download CA");
		}

		String[] saPrefix = sCRLDPUrl.substring(7).split("/");
		String sCAUrl = "ldap://" + saPrefix[0] + "/" + CERT_GetIssuerDN(lcertHandle);
		if (sCAUrl.indexOf(" ") > -1)
			sCAUrl = sCAUrl.replaceAll(" ", "%20");

		CERT_Finalize(lcertHandle);
		Hashtable oEnv = new Hashtable();
		oEnv.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		oEnv.put("java.naming.provider.url", sCAUrl);

		DirContext oLDAPContext = new InitialDirContext(oEnv);
		Attributes oAttrs = oLDAPContext.getAttributes("");
		oLDAPContext.close();

		NamingEnumeration ne = oAttrs.getAll();

		String szAttribute;
		if (sCAUrl.indexOf("MPKI") > 0)
			szAttribute = "caCertificate;binary";
		else {
			szAttribute = "cACertificate";
		}

		byte[] byteRet = null;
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

	private byte[] downloadCRLDataFromLDAP(byte[] signCert)
			throws USToolkitException, CertificateException, NamingException {
		long lcertHandle = CERT_Init(signCert);
		String sCRLDPUrl = CERT_GetCRLDP(lcertHandle);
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

	public static final void finalizeAPI() {
		oJustoolkit.finish();
		oJustoolkit = null;
	}

	private List getCertPath() {
		return this.oVerifiedCertPath;
	}

	public static final int getCryptoState() {
		return oJustoolkit.checkCryptoState();
	}

	public static justoolkit getInstance(String sSLicense, int cryptoMode) throws USToolkitException, ParseException {
		synchronized (justoolkit.class) {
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
				justoolkit.sSLicense = sSLicense;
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

	public static String getVersion() {
		return oJustoolkit.API_GetInfo();
	}

	public static final void initializeAPI(String sLicense) throws InitializeException {
		if (sLicense.trim().equals(""))
			throw new InitializeException(1001, "UST_ERR_API_NOT_INITIALIZED");

		oJustoolkit = new justoolkit();
		oJustoolkit.init(sLicense);
	}

	private static boolean isNotAfterDate(String userDate) throws ParseException {
		Date inputDate = string2Date(userDate);
		Date currentDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).getTime();

		return currentDate.before(inputDate);
	}

	public static final boolean setKCMVPMode(int nCryptoMode) throws USToolkitException {
		return oJustoolkit.setCryptoKCMVPMode(nCryptoMode);
	}

	private static Date string2Date(String userDate) throws ParseException {
		Date date = new SimpleDateFormat("yyyyMMdd").parse(userDate);
		return date;
	}

	private boolean verifyCertCRL(byte[] abUserCert)
			throws USToolkitException, IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException,
			CRLException, CertificateException, NamingException {
		getX509Certificate(abUserCert);

		long lcertHandle = CERT_Init(abUserCert);
		String sPolicyOid = CERT_GetCertPolicy(lcertHandle);
		CERT_Finalize(lcertHandle);

		if (sPolicyOid.trim().indexOf("2.16.840.1.113733") > -1) {
			return getVeriSignCertVerify(abUserCert);
		}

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
		if (!(verifyCertChain(abUserCert)))
			return false;
		List oCertPath = getCertPath();
		boolean bRet = false;
		for (int i = 0; i < oCertPath.size(); ++i) {
			X509Certificate oSubCert = (X509Certificate) oCertPath.get(i);
			if (!(isRootCA(oSubCert))) {
				long lcert = CERT_Init(oSubCert.getEncoded());
				String sDP = CERT_GetCRLDP(lcert);
				CERT_Finalize(lcert);
				byte[] baX509CRL = null;
				if (sDP.indexOf("http") > -1)
					baX509CRL = downloadCRLFromWeb(sDP).getEncoded();
				else {
					baX509CRL = downloadCRLDataFromLDAP(oSubCert.getEncoded());
				}
				X509Certificate oNextCert = (X509Certificate) oCertPath.get(i + 1);
				bRet = CERT_VerifyCRL(oSubCert.getEncoded(), oNextCert.getEncoded(), baX509CRL);
				if (!(bRet)) return bRet;
			}
		}
		return bRet;
	}

	private boolean verifyCertCRLFile(byte[] abUserCert)
			throws USToolkitException, IOException, InvalidAlgorithmParameterException, NoSuchAlgorithmException,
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

				if (bRet) continue;
				if (API_GetLastError().trim().indexOf("failed to check validity crl") <= -1) return bRet;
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

}
