package com.fendetra;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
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
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.SneakyThrows;
import sun.security.util.DerInputStream;
import sun.security.util.DerValue;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AccessDescription;
import sun.security.x509.AuthorityInfoAccessExtension;
import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.BasicConstraintsExtension;
import sun.security.x509.GeneralName;
import sun.security.x509.KeyIdentifier;
import sun.security.x509.URIName;
import sun.security.x509.X509CertImpl;

public class justoolkit {
	protected long m_context					= 0L;
	private int m_ErrorCode						= 0;
	private String m_ErrorMsg					= null;
	private List<X509Certificate> oRootCA		= new ArrayList<X509Certificate>();
	private List<X509Certificate> oCA	 		= new ArrayList<X509Certificate>();
	private List oVerifiedCertPath 				= null;
	private boolean bIBM;

	public static justoolkit oJustoolkit;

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
			} catch (USToolkitException e) {
				e.printStackTrace();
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
	public boolean verifyCertChain(byte[] aCert) throws InitializeException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, CertificateException {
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

}
