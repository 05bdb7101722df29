package com.fendetra;
import com.fendetra.exception.CMSException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRLException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.PolicyQualifierInfo;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import javax.naming.NamingException;

import lombok.SneakyThrows;
import sun.security.util.DerInputStream;
import sun.security.util.DerValue;
import sun.security.x509.AccessDescription;
import sun.security.x509.AuthorityInfoAccessExtension;
import sun.security.x509.CertificatePoliciesExtension;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNameInterface;
import sun.security.x509.GeneralNames;
import sun.security.x509.KeyIdentifier;
import sun.security.x509.OtherName;
import sun.security.x509.PolicyInformation;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.SubjectKeyIdentifierExtension;
import sun.security.x509.URIName;
import sun.security.x509.X509CertImpl;

public class justoolkit {

	public int CERT_GetPublicKeyAlgorithmType (byte[] pbCert)
		throws InitializeException, CertificateException 	
	{
		X509Certificate x509;
		// A zero m_context means the toolkit has not been initialized, so every public method
		// checks it before touching the certificate.
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
				
		// RSA keys are classified by modulus bit length. Any non-RSA key is cast to DSAPublicKey
		// and classified by the bit length of Y, with 0 returned for other sizes.
		if(x509.getPublicKey().getAlgorithm().trim().equals("RSA")){
			RSAPublicKey rSA = (RSAPublicKey)x509.getPublicKey();
			
			if(rSA.getModulus().bitLength() == 2048){
				return 512;
			}else if(rSA.getModulus().bitLength() == 1024){
				return 511;			
			}else if(rSA.getModulus().bitLength() == 3072){
				return 513;			
			}else{
				return 510;
			}
		}else{
			DSAPublicKey dSA = (DSAPublicKey)x509.getPublicKey();
			if(dSA.getY().bitLength() == 2048){
				return 533;			
			}else if(dSA.getY().bitLength() == 256){
				return 544;			
			}else{
				return 0;
			}
		}
	}
	
	
	
	@SneakyThrows
	public String CERT_GetPublicKeyInfo (byte[] pbCert)
	{
		X509Certificate x509;
		byte[] baPublickey = null;
		
		// Parsing here relies on sun.security.util DER classes, which is why IBM VMs are refused.
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		// The encoded public key is a SubjectPublicKeyInfo SEQUENCE of AlgorithmIdentifier and BIT
		// STRING, so the key bytes are taken from the element tagged 0x03.
		DerInputStream dis = new DerInputStream(x509.getPublicKey().getEncoded());
		DerValue[] derValues = dis.getSequence(2);
		
		// the BIT STRING holds the key; skip its leading unused-bits byte
		for(int i=0; i<derValues.length; i++){
			if(derValues[i].getTag() == 0x03){
				byte[] tmpData = derValues[i].getDataBytes();
				baPublickey = new byte[tmpData.length-1];
				System.arraycopy(tmpData, 1, baPublickey, 0, baPublickey.length);
			}
		}		
		
		return UST_UTIL_BinToHexString(baPublickey);
	}
	
	public String CERT_GetSerial (byte[] pbCert) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		// BigInteger.toByteArray is two's complement, so a serial whose top bit is set gains a
		// leading zero byte. For example, serial 0x80 gives bytes 00 80.
		return UTIL_BinToHexString(x509.getSerialNumber().toByteArray());
	}
	
	public String CERT_GetSignatureAlgorithm (byte[] certificate) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(certificate);
		
		return x509.getSigAlgName();
	}
	
	public String CERT_GetSubjectDN (byte[] certificate) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		String szDN;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(certificate, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(certificate);
		szDN = x509.getSubjectDN().getName();
		
		szDN = changeDN(szDN);
		
		return szDN;
	}
	
	@SneakyThrows
	public String CERT_GetSubjectKeyIdentifier (byte[] pbCert)
	{
		X509CertImpl x509;
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		if(m_context==0) throw new InitializeException();		
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		// X509CertImpl is used instead of the generic X509Certificate to reach the subject key
		// identifier extension directly.
		x509 = new X509CertImpl(pbCert);
		
		SubjectKeyIdentifierExtension aki = x509.getSubjectKeyIdentifierExtension();
		KeyIdentifier aki2 = (KeyIdentifier)aki.get("key_id");
		byte[] ki = aki2.getIdentifier();
		return UST_UTIL_BinToHexString(ki);
	}
	
	
	public String CERT_GetVersion (byte[] pbCert) throws InitializeException, CertificateException
	{
		X509Certificate x509;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		x509 = getX509Certificate(pbCert);
		
		
		// getVersion is 1-based, so a v3 certificate returns "V3".
		return "V" + Integer.toString(x509.getVersion(), 10);
	}
	
	
	
	@SneakyThrows
	public String CERT_GetAuthorityInformationAccess(byte[] pbCert) 
	{
		String szTmp = "";
		URIName uri;
		Iterator iter;
		AccessDescription ad;
		X509CertImpl x509;
		List descriptions;
		GeneralName gn;
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		try {
			x509 = new X509CertImpl(pbCert);
			
			AuthorityInfoAccessExtension inetd = x509.getAuthorityInfoAccessExtension();	
			descriptions = (List)inetd.get("descriptions");
			iter = 	descriptions.iterator();
			// Only the first access description is reported, and it contains a location only when
			// that location is a URI.
			if(iter.hasNext()){
				ad = (AccessDescription)iter.next();
				
				szTmp = "Access Method = " + ad.getAccessMethod().toString() + "\n";
				gn = ad.getAccessLocation();
				// type 6 is a URI general name
				if(gn.getType() == 6){
					uri = (URIName)gn.getName();
					szTmp = szTmp + "Alternative Name = " + uri.getURI().toString();
				}
				return szTmp;
			}else{
				return szTmp;
			}
			
		} catch (NullPointerException e) {
			// no AIA extension present
			return "";
		}
		
	}
	
	
	@SneakyThrows
	public String CERT_GetCertCPS(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		Set eachPol;
		Iterator iter;
		Iterator iter2;
		PolicyInformation polInfo;
		byte[] bTmp;
		byte[] baTmpData;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		iter = CertPols.iterator();
		while(iter.hasNext()){
			polInfo = (PolicyInformation)iter.next();
			eachPol = polInfo.getPolicyQualifiers();
			iter2 = eachPol.iterator();
			while(iter2.hasNext()){
				PolicyQualifierInfo pInfo = (PolicyQualifierInfo)iter2.next();
				// CPS pointer qualifier; skip the 2-byte DER header
				if(pInfo.getPolicyQualifierId().toString().equals("1.3.6.1.5.5.7.2.1")){
					bTmp = (byte[])pInfo.getPolicyQualifier();
					// Dropping exactly 2 bytes assumes a short-form length, meaning a URI under
					// 128 bytes.
					baTmpData = new byte[bTmp.length-2];
					System.arraycopy(bTmp, 2, baTmpData, 0, baTmpData.length);
					// When several CPS qualifiers exist, the last one read is returned.
					szRtnValue = new String(baTmpData);
				}
			}
		}
		
		
		return szRtnValue;
	}
	
	@SneakyThrows
	public String CERT_GetCertPolicy(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		PolicyInformation polInfo;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		Iterator iter2 = CertPols.iterator();
		while(iter2.hasNext()){
			polInfo = (PolicyInformation)iter2.next();
			// Policy OIDs are joined in certificate order, for example "1.2.3, 1.2.4". A
			// certificate with no policies gives "".
			if(szRtnValue.length() != 0){
				szRtnValue = szRtnValue + ", ";
			}
			szRtnValue = szRtnValue + polInfo.getPolicyIdentifier().getIdentifier().toString();
		}
		
		return szRtnValue;
	}
	
	
	@SneakyThrows
	public String CERT_GetCertUserNotice(byte[] pbCert) 
	{
		X509CertImpl x509;
		List CertPols;
		byte[] baTmpData;
		Set eachPol;
		DerValue dv;
		DerValue retV;
		String szRtnValue = "";
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		byte[] bTmp;
		
		x509 = new X509CertImpl(pbCert);
		
		CertificatePoliciesExtension CertPolExt = x509.getCertificatePoliciesExtension();
		try {
			CertPols = (List)CertPolExt.get("policies");
		} catch (IOException e) {
			throw new CertPathValidatorException("Exception while retrieving policyOIDs", e);
		}
		Iterator iter = CertPols.iterator();
		Iterator iter2 = null;
		PolicyInformation polInfo;
		PolicyQualifierInfo pInfo = null;
		
		while(iter.hasNext()){
			polInfo = (PolicyInformation)iter.next();
			eachPol = polInfo.getPolicyQualifiers();
			iter2 = eachPol.iterator();
			while(iter2.hasNext()){
				pInfo = (PolicyQualifierInfo)iter2.next();
				// user notice qualifier; skip the nested 4-byte DER headers
				if(pInfo.getPolicyQualifierId().toString().equals("1.3.6.1.5.5.7.2.2")){
					bTmp = (byte[])pInfo.getPolicyQualifier();
					// Dropping 4 bytes assumes the notice SEQUENCE holds only the text string and
					// both headers use short-form lengths.
					baTmpData = new byte[bTmp.length-4];
					System.arraycopy(bTmp, 4, baTmpData, 0, baTmpData.length);
						
						
					dv = new DerValue(bTmp);		
					retV = new DerValue(dv.getDataBytes());
					
					// tag 30 is BMPString
					if(retV.getTag() == 30){
						// "UTF16" with no byte-order mark decodes big-endian, which matches
						// BMPString. Other string types are read as UTF-8.
						szRtnValue =  new String(baTmpData, "UTF16");
					}else{
						// When several notices match, the last one read is returned.
						szRtnValue =  new String(baTmpData, "UTF-8");
					}
				}
			}
		}
		
		
		return szRtnValue;
	}
	
	
	
	
	@SneakyThrows
	public String CERT_GetSubjectAltName(byte[] pbCert)
	{
		X509CertImpl x509;
		byte[] baVID = null;
		byte[] bTmpVID;
		GeneralName generalName;
		GeneralNameInterface generalName2;
		GeneralNames names2;
		
		if(bIBM) throw new USToolkitException("Not support in IBM environment");
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbCert, "certificate is null - 인증서 정보가 null 입니다.");
		
		
		x509 = new X509CertImpl(pbCert);
		
		SubjectAlternativeNameExtension other = x509.getSubjectAlternativeNameExtension();
		
		// The subject alternative names are scanned in order, and the last otherName with the
		// matching OID wins.
		names2 = (GeneralNames)other.get("subject_name");
		
		for (int i =0; i< names2.size(); i++){
			generalName = (GeneralName)names2.get(i);
			generalName2 = generalName.getName();
			generalName.getType();
			
			// type 0 is otherName; look for the VID entry
			if( ((GeneralName)names2.get(i)).getType() == 0 ) {
				OtherName name = (OtherName)generalName2;
				if (name.getOID().toString().equals("1.2.410.200004.10.1.1")){
					baVID = name.getNameValue();
				}
			}
		}
		
		// The first 2 bytes of the matched value are dropped before hex encoding. baVID stays null
		// if no otherName matches.
		bTmpVID = new byte[baVID.length-2];
		System.arraycopy(baVID, 2, bTmpVID, 0, bTmpVID.length);					
		return "VID Info: " + UST_UTIL_BinToHexString(bTmpVID);
	}
	
	
	
	
	public byte[] CMS_MakePKCS9AuthAttributes(byte[] pbData, Calendar signTime) throws CMSException, InitializeException{
		byte[] signedAttributes;
		
		if(m_context==0) throw new InitializeException();
		Objects.requireNonNull(pbData, "hash data to sign is null - 서명 대상 해쉬 값이 null 입니다.");
		Objects.requireNonNull(signTime, "Calendar(Sign Time) is null - 서명 시간 값이 null 입니다.");
				 
		// Signing time is formatted as UTCTime digits in UTC regardless of the caller's zone. A
		// 09:30:00 sign time at UTC+9 gives "003000" for the time part.
		TimeZone tz = TimeZone.getTimeZone("UTC");
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
		sdf.setTimeZone(tz);
		String szSTime = sdf.format(signTime.getTime());
		
		signedAttributes = UST_CMS_MakePKCS9AuthAttributesWithSigningTime(m_context, pbData, szSTime.getBytes());
		
		// The native call signals failure with null or an empty array, and the reason is read from
		// the last-error state.
		if (signedAttributes == null || signedAttributes.length == 0)
		{
			throw new CMSException(API_GetLastErrorCode(), API_GetLastError());
		}
		
		return signedAttributes;		
	}
	
	
	
	public static final void initializeAPI (String szPath, int option) throws USToolkitException
	{
		// A blank path is rejected before any object is created. KCMVP mode must be set before
		// init, and failing to set it stops initialization.
		if (szPath.trim().equals("")) throw new InitializeException(1001, "UST_ERR_API_NOT_INITIALIZED");
		// This replaces the shared static instance each time initializeAPI runs.
		oJustoolkit = new justoolkit();
		
		if(!oJustoolkit.setCryptoKCMVPMode(option)) throw new InitializeException("KCMVP 설정에 실패하였습니다.");
		
		oJustoolkit.init(szPath);
		
	}
	
	
	
	public justoolkit ()
	{
		// These CA host names are a static table, rebuilt on every construction.
		oFendetraCA = new Hashtable();
		oFendetraCA.put("testCA", "testca.example");
		oFendetraCA.put("realCA", "ca.example");
		oFendetraCA.put("testDPKICA", "203.0.113.63");
		oFendetraCA.put("testBIOCA", "203.0.113.102");
		
		clear();
		
		// On an IBM VM, the methods that rely on sun.security.x509 classes throw instead of
		// running.
		String sTmpVendor = System.getProperty("java.vm.vendor");
		
		if(sTmpVendor.indexOf("IBM") > -1){
			this.bIBM = true;
		}else{
			this.bIBM = false;
		}
	}

	@SneakyThrows
	public boolean verifyCertCRLFile (byte[] pbCert, byte[] pbCRL, byte[] pbARLPath)
			throws 	USToolkitException, IOException,
		InvalidAlgorithmParameterException, NoSuchAlgorithmException,
		CRLException, CertificateException,	NamingException
	{
		if (pbCert == null)
	    {
	        throw new NullPointerException("Certificate is null.");
	    }
	    
	    if (pbCRL == null)
	    {
	        throw new NullPointerException("CRL is null.");
	    }
	    
	    if(pbARLPath == null)
	    {
	        throw new NullPointerException("ARL Path is null.");
	    }
	    
	    X509Certificate 	userX509	= getX509Certificate(pbCert);
	   
	    // The context is only needed to read the distribution point, so it is released right
	    // after.
	    long	context		= CERT_Init(pbCert);
	    String szCRLDP = CERT_GetCRLDP(context);
	    CERT_Finalize(context);
	    
	    // When the chain does not verify, the issuer is fetched once from LDAP and registered,
	    // then the chain is verified a second time.
	    boolean	bRet	= verifyCertChain(pbCert);
	    
	    if(	!bRet	)
	    {
	    	// fetch the issuer chain from LDAP and register it, then verify again
	    	byte[] caCert = downloadCACertFromLDAP(pbCert);
	    	
	    	userX509 = getX509Certificate(caCert);
	    	
	    	// A self-issued root is trusted directly. An intermediate is registered as a CA and
	    	// its own issuer is fetched and trusted. Anything else ends the check with false.
	    	if(	isRootCA( userX509 ) )
	    	{
	    		CERT_SetTrustRootCACert(caCert);
	    	}
	    	else	if(	isCA( userX509 ) )
	    	{ 
	    		CERT_SetCACert(caCert);
	    		CERT_SetTrustRootCACert(downloadCACertFromLDAP(caCert));
	    	}
	    	else{
	    		return false;
	    	}
	    	
	    	bRet	= verifyCertChain(pbCert);
	    }
	    
	    if(	!bRet	) return false;
	    
	    List certList = getCertPath();
	    
	    boolean crlRet = false;
	    X509Certificate tmpx509 = null;
	    byte[] tempGetByte = null;
	    for(int i=0; i<certList.size(); i++){
	    	tmpx509 = (X509Certificate)certList.get(i);
	    	if(isRootCA(tmpx509)) continue;
	    	
	    	context		= CERT_Init(tmpx509.getEncoded());
	    	szCRLDP = CERT_GetCRLDP(context);
	    	CERT_Finalize(context);
	    
	    	// the cached CRL file is named after the distribution point
	    	File downFile = new File(szCRLDP);
	    	String tmpStr = "";
	    	if(szCRLDP.indexOf("ldap://") > -1){
	    		if(szCRLDP.lastIndexOf("?") > -1){
	    			tmpStr = downFile.getName().substring(0, downFile.getName().lastIndexOf("?")) + ".crl";
	    		}else{
	    			tmpStr = downFile.getName() + ".crl";
	    		}
	    	}else{
	    		tmpStr = downFile.getName();
	    	}
	    	
			downFile.getFreeSpace();

			// Cached CRLs live under baCRLPath, so two distribution points ending in the same
			// segment share one file.
			File dir = new File(new String(baCRLPath)+"/"+tmpStr);
			if(dir.exists()){
				BufferedInputStream bs = null;
				tempGetByte = null;
				
				try {
				  bs= new BufferedInputStream(new FileInputStream(dir));
				  // The buffer is sized from available() when the stream is opened, and the loop
				  // reads until end of stream.
				  tempGetByte = new byte[bs.available()];
				 
				  int off;
				  
				  while( true ){
					  off = bs.read(tempGetByte);
					  if(off == -1) break;
				  }
				 } catch (Exception e){
				  
				  throw new IOException(dir.getAbsolutePath()+"read Fail!", e);
				
				 } finally {
					 try{
						 if( bs != null ){ bs.close(); }
					 }catch( Exception e1 ){
						 new IOException("bs close Fail!");
					 }
				 }
				 
				 

			}else{
				// "ldap" is tested before "http", so any point containing "ldap" anywhere is
				// fetched from LDAP. Anything matching neither is rejected.
				if(szCRLDP.indexOf("ldap") > -1){
					tempGetByte = downloadCRLDataFromLDAP(tmpx509.getEncoded());
				}else if(szCRLDP.indexOf("http") > -1){
					tempGetByte = downloadCRLFromWeb(szCRLDP).getEncoded();
				}else{
					throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + szCRLDP + ")");
				}
				
				// A freshly downloaded CRL is written to the cache so later calls read it from
				// disk instead.
				if(UTIL_WriteFile(dir.getAbsolutePath(), tempGetByte) == false){
					throw new IOException(dir.getAbsolutePath()+" File write fail!.");
				}
				
			}
			
			
			// Each non-root certificate's CRL is checked against the next path entry as its
			// issuer. This relies on the path listing each subject before its issuer, with roots
			// skipped by the check above.
			X509Certificate nextCert = (X509Certificate)certList.get(i+1);
	    	crlRet = CERT_VerifyCRL(tmpx509.getEncoded(), nextCert.getEncoded(), tempGetByte);
	    	
	    	if(crlRet == false){
	    		
	    		// a stale cached CRL is replaced by a fresh download and checked once more
	    		if(API_GetLastError().trim().indexOf("failed to check validity crl") > -1){
	    			if(UTIL_RemoveFile(dir.getAbsolutePath()) == false){
	    				System.out.println("Remove CRL Fail !:"+dir.getAbsolutePath());
	    			}
	    			
	    			
		    		if(szCRLDP.indexOf("ldap") > -1){
						tempGetByte = downloadCRLDataFromLDAP(tmpx509.getEncoded());
					}else if(szCRLDP.indexOf("http") > -1){
						tempGetByte = downloadCRLFromWeb(szCRLDP).getEncoded();
					}else{
						throw new USToolkitException("Not an LDAP or HTTP/HTTPS URL (" + szCRLDP + ")");
					}
					
					if(UTIL_WriteFile(dir.getAbsolutePath(), tempGetByte) == false){
						throw new IOException(dir.getAbsolutePath()+" File write fail!.");
					}
		    	
		    		crlRet = CERT_VerifyCRL(tmpx509.getEncoded(), nextCert.getEncoded(), tempGetByte);
		    		if(crlRet == false){
		    			return crlRet;
		    		} 
	    			
	    		}else{
	    			return crlRet;
	    		}
	    		
	    	}
	    }
	    
	    
		return crlRet;
	}
	
	
	private native long		UST_API_InitAPI 					( String szLicFilePath );
	private native int		UST_API_CheckCryptoState 			();
	private native boolean 	UST_API_SetCryptoKCMVPMode 			(int nMode);
	private native boolean 	UST_API_CheckLicense  				( String szExamDate );
	private native String  	UST_API_GetInfo 					();
	private native String	UST_API_GetLicenseTime 				();
	private native boolean	UST_API_GetLicenseType 				();
	private native byte[]	UST_API_GetLastDebugError 			( long lContext );
	private native byte[]	UST_API_GetLastError 				( long lContext );
	
	/**
	 * This is the shared instance set by initializeAPI, and it is null until that succeeds.
	 */
	public static justoolkit oJustoolkit = null;
	public static Hashtable oFendetraCA = null;

	/**
	 * Zero until init succeeds. The CERT_ and CMS_ methods check it.
	 */
	protected 	long			m_context			= 0;
	private 	byte[]			baCRLPath			= null;
	private	final boolean	bDebug 		= false;
	private	final boolean	bAndroid	= true;
	private		boolean 	bIBM 		= false;
}
