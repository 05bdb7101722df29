/*
 * Keeps the in-memory lists of root CA, intermediate CA and user certificates that the rest of the
 * code reads. It loads them from NPKI folder trees on shared storage or in the app's data
 * directory, and it writes or deletes user certificate files. Loading fills the root and CA lists
 * once, registering each certificate with CertToolkitMgr, then rebuilds the user list, orders it
 * with sortAllUserCert and links each user certificate to its issuer and root by matching key
 * identifiers. Memory-mode certificates live in a separate list that no scan touches. getCertCount
 * must run before getCertificate or getEncPrivateKey, because it stores the type and filter those
 * two read.
 */
package com.fendetra.android.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.fendetra.android.util.FileUtil;
import com.fendetra.android.util.SystemAccess;
import com.fendetra.android.util.ZLog;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The shared instance normally comes from getInstance. The list getters hand out the Vectors
 * themselves, so callers see and change the live contents.
 */
public class CertListMgr {
	/**
	 * Log tag passed to ZLog; it is the runtime simple class name, so a subclass logs under its
	 * own name.
	 */
	private final String TAG = getClass().getSimpleName();
	private static CertListMgr instance;
	/**
	 * Trusted root certificates; filled only while empty, so later init calls keep the first load.
	 */
	private final Vector<Cert> mRootCACertList = new Vector<Cert>();
	/**
	 * Intermediate CA certificates, matched to user certificates by key identifier; like the root
	 * list, loaded only when empty.
	 */
	private final Vector<Cert> mCACertList = new Vector<Cert>();
	/**
	 * File-backed user certificates, cleared and rescanned on each initCertList call and otherwise
	 * changed by the add, delete and prune methods.
	 */
	private final Vector<Cert> mUserCertList = new Vector<Cert>();
	/**
	 * Memory-mode user certificates; only addUserCert(Cert), removeOnList and initCertListOnMemory
	 * change this list, and no disk scan or prune touches it.
	 */
	private final Vector<Cert> mVolatileUserCertList = new Vector<Cert>();
	/**
	 * Certificate type code saved by getCertCount (3 user, 2 CA, 1 root per the switch comments)
	 * and read by getCertificate and getEncPrivateKey.
	 */
	private int mCertType;
	/**
	 * Usage filter saved by getCertCount: 16 selects every user certificate, 2 only those carrying
	 * a KM certificate; with any other value those getters return null for user certificates.
	 */
	private int mCertUsageType;
	/**
	 * Selected certificate; set by setCurCert and reset to null whenever deleteCert removes a user
	 * certificate, whichever certificate that was.
	 */
	private Cert curCert;

	/**
	 * Protected so outside code goes through getInstance while subclasses can still construct.
	 */
	protected CertListMgr() {
	}

	/**
	 * The base folder is dir itself when it already ends with dirKMPath; otherwise
	 * FileUtil.findDirFile locates it, and a missing base throws a bare Exception. Under each CA
	 * folder name it looks for the first User folder name, and in each subfolder there it loads,
	 * through setCert, only the file named from the first User file and extension names; setCert
	 * also picks up a KM certificate beside it.
	 */
	private void addAllUserCert(String dir, String dirKMPath) throws Exception {
		File baseDir = null;
		File userParentDir;
		if (!dir.endsWith(dirKMPath)) {
			baseDir = FileUtil.findDirFile(dir, dirKMPath);
		}
		else {
			baseDir = new File(dir);
		}
		if (baseDir == null || !baseDir.exists()) {
			throw new Exception();
		}
		for (String userDirCA : Cert.CertType.CA.getDirNames()) {
			userParentDir = FileUtil.findDirFile(baseDir.getAbsolutePath(), userDirCA);
			if (userParentDir != null && userParentDir.exists() && userParentDir.isDirectory()) {

				File userDirUser = FileUtil.findDirFile(userParentDir.getAbsolutePath(), Cert.CertType.User.getDirNames()[0]);
				if (userDirUser != null && userDirUser.exists() && userDirUser.isDirectory()) {
					for (String userDirStringName : userDirUser.list()) {
						File userDirName = new File(userDirUser, userDirStringName);
						// Each subfolder stands for one user; plain files at this level are passed
						// over.
						if (userDirName.exists() && userDirName.isDirectory()) {
							for (String certFileString : userDirName.list()) {
								File certFile = new File(userDirName, certFileString);
								if (certFile.exists() && certFile.isFile()) {
									// The expected name is rebuilt for each file, and the
									// comparison ignores case, so a differently cased file name is
									// still loaded.
									String cmpStr = FileUtil.makeName(Cert.CertType.User.getFileNames()[0], Cert.CertType.User.getExtensionNames()[0]);
									if (certFileString.compareToIgnoreCase(cmpStr) == 0) {
										setCert(certFile, Cert.CertType.User.getCode());
									}
								}
							}
						}
					}
				}
			}
		}

	}


	/** Cert Add */

	private void addAllUserCertByDefaultExtDir() throws IOException {
		// Loads user certificates from NPKI/<org>/USER/<user> on the primary external storage
		// only. Within each USER folder, subfolders are ordered newest-modified first before
		// loading, so recent folders enter the list first. A folder is loaded only if it holds
		// signCert.der; kmCert.der is optional. Any exception ends the scan for that storage path
		// and is logged rather than thrown.
		File npkiDir;

		String sStoragePaths[] = {Environment.getExternalStorageDirectory().getCanonicalPath()};

		for (String storagePath : sStoragePaths) {

			npkiDir = new File(storagePath + "/NPKI");

			try {
				// If NPKI is absent, listFiles returns null and this loop throws; the catch below
				// logs it and nothing is loaded.
				for (File mediaChild : npkiDir.listFiles()) {
					File baseDir = new File(mediaChild, "USER");
					if (baseDir.exists()) {
						Vector<File> tempFiles = new Vector<File>();
						for (File userFile : baseDir.listFiles()) {
							// Insertion sort on lastModified, newest first. Times 100, 300, 200
							// arrive as [100]; then 300 goes before 100, giving [300,100]; then
							// 200 goes before 100, giving [300,200,100]. Because the comparison is
							// strict, an equal time lands after the existing entry.
							if (userFile.isFile() == true) continue;
							if (!tempFiles.contains(userFile)) {
								if (tempFiles.size() != 0) {
									boolean isAdd = false;
									for (int i = 0; i < tempFiles.size(); i++) {
										File tempFile = tempFiles.get(i);
										if (userFile.lastModified() > tempFile.lastModified()) {
											tempFiles.add(i, userFile);
											isAdd = true;
											break;
										}
									}
									if (!isAdd) {
										tempFiles.add(tempFiles.size(), userFile);
									}
								} else {
									tempFiles.add(0, userFile);
								}
							}
						}

						for (File userFile : tempFiles) {
							if (userFile.isFile() == true) continue;
							boolean add = true;
							// A folder whose path is already listed is skipped, so a folder is
							// loaded at most once.
							for (Cert userCert : mUserCertList) {
								if (userFile.getAbsolutePath().equals(userCert.getFilePath())) {
									add = false;
									break;
								}
							}
							if (add == true) {
								File signCertFile = new File(userFile, "signCert.der");
								byte signCert[] = null;
								if (signCertFile.exists()) {
									signCert = CertUtil.readFileToByteArray(signCertFile);
								}
								File kmCertFile = new File(userFile, "kmCert.der");
								byte kmCert[] = null;
								if (kmCertFile.exists()) {
									kmCert = CertUtil.readFileToByteArray(kmCertFile);
								}
								Cert cert = null;
								cert = new Cert(userFile.getAbsolutePath(), Cert.CertType.User.getCode());
								// Without a signing certificate the Cert is dropped; kmCert may
								// still be null here and is passed on as it is.
								if (signCert != null) {
									cert.setBSignCert(signCert);
									cert.setBKMCert(kmCert);
									cert.initCert();
									mUserCertList.add(cert);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				ZLog.exception(null, TAG, e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * For each storage path, looks one level into the subfolders of the fixed NPKI subfolder and
	 * loads every .der or .cer file whose name contains "_CA" as a CA certificate, registering it
	 * with CertToolkitMgr before parsing. A failure on one file is swallowed and only skips that
	 * file. A missing folder makes listFiles return null, and the outer catch swallows that.
	 */
	private void addPOSCOCACert() {
		for (String dir : getMedia()) {
			File poscoBaseDir = new File(dir + "/NPKI/POSCO");
			try {
				for (File f : poscoBaseDir.listFiles()) {

					if (f.equals(poscoBaseDir) == false && f.isDirectory()) {
						for (File h : f.listFiles()) {
							if (!h.isDirectory() && (h.getName().endsWith(".der") || h.getName().endsWith(".cer")) && h.getName().contains("_CA")) {
								try {
									byte caCert[] = CertUtil.readFileToByteArray(h);
									CertToolkitMgr.getInstance().certSetCACert(caCert);
									// The Cert records the containing subfolder, not the file, as
									// its path.
									Cert cert = new Cert(f.getAbsolutePath(), Cert.CertType.CA.getCode());
									cert.setBSignCert(caCert);
									cert.initCert();
									try {
										mCACertList.add(cert);

									} catch (Exception e) {
									}
								} catch (Exception e) {
								}

							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Loads as trusted roots the .der or .cer files lying directly in the same fixed NPKI
	 * subfolder whose names contain "_RootCA". Each file is added only after CertToolkitMgr
	 * accepts it. A refusal or any other exception silently ends that folder for this storage
	 * path, so later files in it are not loaded.
	 */
	private void addPOSCORootCACert() {
		for (String dir : getMedia()) {
			File poscoBaseDir = new File(dir + "/NPKI/POSCO");
			try {
				// listFiles is null when the folder is missing, which skips this path without
				// going through the catch.
				if (poscoBaseDir.listFiles() != null) {
					for (File f : poscoBaseDir.listFiles()) {
						if ((f.getName().endsWith(".der") || f.getName().endsWith(".cer")) && f.getName().contains("_RootCA")) {
							byte certData[] = CertUtil.readFileToByteArray(f);
							Cert cert = new Cert(poscoBaseDir.getAbsolutePath(), Cert.CertType.RootCA.getCode());
							cert.setBSignCert(certData);
							cert.initCert();
							if (CertToolkitMgr.getInstance().certSetTrustRootCACert(certData) == false) {
								throw new Exception("Method Failed : certSetTrustRootCACert");
							}
							mRootCACertList.add(cert);

						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * For each storage path, reads the two fixed root folders under NPKI and loads every .der or
	 * .cer file in them as a trusted root. Registration comes before the list add, so a
	 * certificate refused by CertToolkitMgr never enters mRootCACertList. That refusal, or a
	 * missing folder with null listFiles, quietly ends that folder, and the other folder is still
	 * read.
	 */
	private void addRootCACert() {
		for (String dir : getMedia()) {
			String sDirs[] = {
					"/NPKI/KISA",
					"/NPKI/RootCA"
			};
			for (String sDir : sDirs) {
				File kisaDir = new File(dir + sDir);
				try {
					for (File f : kisaDir.listFiles()) {
						if (f.getName().endsWith(".der") || f.getName().endsWith(".cer")) {
							byte certData[] = CertUtil.readFileToByteArray(f);
							// Every root records its folder, so roots from one folder share a file
							// path.
							Cert cert = new Cert(kisaDir.getAbsolutePath(), Cert.CertType.RootCA.getCode());
							cert.setBSignCert(certData);
							cert.initCert();
							if (CertToolkitMgr.getInstance().certSetTrustRootCACert(certData) == false) {
								throw new Exception("메소드 실패 : certSetTrustRootCACert");
							}
							mRootCACertList.add(cert);
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Prepares a user folder for new files. An existing folder gets its modification time set to
	 * now, which puts it first in the scans that order by modification time, and the first listed
	 * certificate with the same path, compared ignoring case, is dropped so the caller's new Cert
	 * replaces it. A missing folder is created. Every path through the method returns true.
	 */
	private boolean checkBeforeAddUserCert(File userDir) {
		if (userDir.exists()) {
			userDir.setLastModified(System.currentTimeMillis());
			for (Cert cert : mUserCertList) {
				if (cert.getFilePath().equalsIgnoreCase(userDir.getAbsolutePath())) {
					// Returning right after the remove keeps the for-each from advancing over the
					// changed Vector, which would throw ConcurrentModificationException.
					mUserCertList.remove(cert);
					return true;
				}
			}
		}
		else {
			userDir.mkdirs();
		}
		return true;
	}

	/** Connect Cert To CA */

	private void connectCertToCA() {
		// Links every user certificate in the list; call after the CA and root lists are loaded,
		// because only entries already present can match.
		Iterator<Cert> certs = mUserCertList.iterator();
		while (certs.hasNext()) {
			Cert userCert = (Cert) certs.next();
			connectUserCertToCA(userCert);
		}
	}

	/**
	 * A CA matches when its subject key identifier equals the user certificate's authority key
	 * identifier. The CA's own authority key identifier then picks the root, which both the user
	 * certificate and the CA receive. A user certificate with no authority key identifier stays
	 * unlinked. The loops do not stop at a match, so when two entries match, the later one in list
	 * order wins.
	 */
	private void connectUserCertToCA(Cert userCert) {
		String userCertAKI = userCert.getAuthorityKeyIdentifier();
		Iterator<Cert> caCertIheirator = mCACertList.iterator();
		while (caCertIheirator.hasNext()) {
			Cert caCert = (Cert) caCertIheirator.next();
			String caCertSKI = caCert.getSubjectKeyIdentifier();
			if (userCertAKI != null && userCertAKI.equals(caCertSKI)) {
				userCert.setCACert(caCert);

				String caCertAKI = caCert.getAuthorityKeyIdentifier();
				Iterator<Cert> rootCACertIterator = mRootCACertList.iterator();
				while (rootCACertIterator.hasNext()) {
					Cert rootCACert = (Cert) rootCACertIterator.next();
					String rootCACertSKI = rootCACert.getSubjectKeyIdentifier();
					if (caCertAKI.equals(rootCACertSKI)) {
						userCert.setRootCACert(rootCACert);
						caCert.setRootCACert(rootCACert);
					}
				}
			}
		}
	}

	/**
	 * Builds the folder for a user certificate's files with FileUtil.toRealPath, from external
	 * storage with NPKI for Default encryption or from the app files directory with NPKI_FP for
	 * FingerPrint, followed by o, the first User folder name and the subject DN. Returns null for
	 * a null or non-user certificate, when the DN or o is not a single path segment, and for any
	 * other encryption type, since the switch has no default.
	 */
	private File getDirectory(Cert cert) {
		File ret = null;
		if (cert == null || Cert.CertType.User.getCode() != cert.getCertType()) return ret;
		String certPathHead;

		String defaultDir = Cert.CertType.User.getDirNames()[0];
		String dirDN = cert.getSubjectDN(); // 사용자계정디렉토리
		String dirO = CertUtil.parseDN(dirDN, "o");
		// Both values become folder names, so this check keeps them from adding extra levels or
		// stepping up with "..".
		if (!isSingleSegment(dirDN) || !isSingleSegment(dirO)) return ret;

		switch (cert.getEncType()) {
			case Default:
				certPathHead = "NPKI";
				ret = FileUtil.toRealPath(Environment.getExternalStorageDirectory(), certPathHead, dirO, defaultDir, dirDN);
				break;
			case FingerPrint:
				certPathHead = "NPKI_FP";
				ret = FileUtil.toRealPath(CertToolkitMgr.getInstance().appFilesDir(), certPathHead, dirO, defaultDir, dirDN);
				break;
		}

		return ret;
	}

	/**
	 * True when the name can serve as one path component. null is accepted; "." and ".." are
	 * rejected, as is any name holding '/', '\\' or the platform separator. So "abc" passes, while
	 * "a/b" and ".." fail.
	 */
	private static boolean isSingleSegment(String name) {
		if (name == null) return true;
		if (name.equals(".") || name.equals("..")) return false;
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static CertListMgr getInstance() {
		if (instance == null) {
			instance = new CertListMgr();
		}

		return instance;
	}

	/**
	 * True only when getDirectory gives a folder that exists and lists at least one entry. An
	 * empty folder counts as absent, so writeToFile calls mkdirs, which leaves an existing folder
	 * as it is.
	 */
	private boolean isExist(Cert cert) {
		File certPath = getDirectory(cert);
		if (certPath != null && certPath.exists() && certPath.listFiles() != null && certPath.listFiles().length > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Drops user certificates whose stored path no longer exists on disk, removing through the
	 * iterator so the Vector can shrink during the walk.
	 */
	private void removeInvalidUserCert() {
		Iterator<Cert> certs = mUserCertList.iterator();
		while (certs.hasNext()) {
			File f = new File(certs.next().getFilePath());
			if (!f.exists()) {
				certs.remove();
			}
		}
	}

	/**
	 * Removes the first stored entry equal to cert: the volatile list for Memory mode, otherwise
	 * the list for its type code. Returns false when nothing matched or the type code is none of
	 * the three. The user branch walks getUserCertList, so entries whose folder is gone are pruned
	 * first.
	 */
	private boolean removeOnList(Cert cert) {
		boolean res = false;
		if (Cert.Mode.Memory == cert.getMode()) {
			for (Cert _cert : getUserCertListOnMemory()) {
				if (_cert.equals(cert)) {
					res = mVolatileUserCertList.removeElement(_cert);
					break;
				}
			}
		}
		else {
			int certType = cert.getCertType();
			if (certType == Cert.CertType.RootCA.getCode()) {
				for (Cert _cert : mRootCACertList) {
					if (_cert.equals(cert)) {
						res = mRootCACertList.removeElement(_cert);
						break;
					}
				}
			}
			else if (certType == Cert.CertType.CA.getCode()) {
				for (Cert _cert : mCACertList) {
					if (_cert.equals(cert)) {
						res = mCACertList.removeElement(_cert);
						break;
					}
				}
			}
			else if (certType == Cert.CertType.User.getCode()) {
				for (Cert _cert : getUserCertList()) {
					if (_cert.equals(cert)) {
						res = mUserCertList.removeElement(_cert);
						break;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Reads one file into a Cert whose path is the file's parent folder, parses it, then stores it
	 * by type code. A user certificate also takes a KM certificate from the sibling path built by
	 * FileUtil.replaceFilenameWithoutExtension with the User file name at index 2, when that file
	 * exists. CA and root certificates are registered with CertToolkitMgr first, and a false
	 * result throws before the list add. Any other code builds the Cert but stores it nowhere.
	 */
	private void setCert(File file, int certType) throws Exception {

		byte certData[] = CertUtil.readFileToByteArray(file);
		Cert cert = new Cert(file.getParent(), certType);
		cert.setBSignCert(certData);
		cert.initCert();
		switch (certType) {
			case 3: // Cert.CertType.User
				String kmPath = FileUtil.replaceFilenameWithoutExtension(file, Cert.CertType.User.getFileNames()[2]);
				File f = new File(kmPath);
				if (f.exists() && f.isFile()) {
					byte kmCert[] = CertUtil.readFileToByteArray(new File(kmPath));
					cert.setBKMCert(kmCert);
				}
				mUserCertList.add(cert);
				break;
			case 2: // Cert.CertType.CA
				if (CertToolkitMgr.getInstance().certSetCACert(certData) == false) {
					throw new Exception("Method Failed : certCACert");
				}
				mCACertList.add(cert);
				break;
			case 1: // Cert.CertType.RootCA :
				if (CertToolkitMgr.getInstance().certSetTrustRootCACert(certData) == false) {
					throw new Exception("Method Failed : certSetTrustRootCACert");
				}
				mRootCACertList.add(cert);
				break;
		}
	}

	/**
	 * Reorders the user list by the o value of each subject DN, following the order of the fixed
	 * name list with case ignored, and keeps list order inside each group. Certificates whose o
	 * matches no name, including a null o, follow in their existing order. Example: o values X,
	 * then the second listed name, then the first listed name come out as first name, second name,
	 * X.
	 */
	private void sortAllUserCert() {

		String[] orgNames = {"FendeTra", "yessign", "KICA", "SignKorea", "TradeSign", "INIPASS", "POSCO"};
		Vector<Cert> sortedUserCerts = new Vector<Cert>();

		for (String orgName : orgNames) {
			for (Cert userCert : mUserCertList) {
				String cmpStrSubjectDN = userCert.getSubjectDN();
				String cmpStrO = CertUtil.parseDN(cmpStrSubjectDN, "o");
				if (orgName.equalsIgnoreCase(cmpStrO)) {
					sortedUserCerts.add(userCert);
				}
			}
		}
		for (Cert userCert : mUserCertList) {
			if (!sortedUserCerts.contains(userCert)) {
				sortedUserCerts.add(userCert);
			}
		}
		// The Vector itself is kept and refilled, so references already handed out by
		// getUserCertList see the new order.
		mUserCertList.removeAllElements();
		mUserCertList.addAll(sortedUserCerts);
	}

	/**
	 * Stores a signing certificate and its encrypted key with strPath as the storage root, through
	 * the five-argument addUserCert with no KM parts. Any exception, such as a bad path or a
	 * failed parse, gives false without logging.
	 */
	public boolean SaveCertAndEncPrikey(String strPath, byte[] bSignCert, byte[] bSignPriKey) {
		boolean ret = false;

		try {
			addUserCert(strPath, bSignCert, bSignPriKey, null, null);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Registers an already parsed CA with CertToolkitMgr, appends it, and links it both ways. It
	 * goes to each root whose subject key identifier equals its authority key identifier, the last
	 * match winning. Each user certificate whose authority key identifier equals its subject key
	 * identifier receives it along with the CA's root. Adding the same CA twice leaves two
	 * entries.
	 */
	public void addCACert(Cert cert) throws InitializeException, CertificateException {
		CertToolkitMgr.getInstance().certSetCACert(cert.getBSignCert());
		this.mCACertList.add(cert);
		String akiStr = cert.getAuthorityKeyIdentifier();
		for (Cert rootCACert : mRootCACertList) {
			String skiStr = rootCACert.getSubjectKeyIdentifier();
			if (akiStr.equals(skiStr)) {
				cert.setRootCACert(rootCACert);
			}
		}
		for (Cert userCert : mUserCertList) {
			String akiStrFromuserCert = userCert.getAuthorityKeyIdentifier();
			String skiStr = cert.getSubjectKeyIdentifier();
			if (akiStrFromuserCert.equals(skiStr)) {
				userCert.setCACert(cert);
				userCert.setRootCACert(cert.getRootCACert());
			}
		}
	}

	public Cert addUserCert(byte[] bSignCert, byte[] bSignPriKey, byte[] bKmCert, byte[] bKmPriKey) throws USToolkitException {
		// the memory constructor keeps the private keys; it only logs a failed init, so initCert
		// runs again to throw that failure to the caller
		Cert ret = new Cert(Cert.CertType.User.getCode(), bSignCert, bSignPriKey, bKmCert, bKmPriKey);
		if (ret.getHCertObj() == 0) ret.initCert();

		return ret;
	}

	/**
	 * Only for FingerPrint certificates; other types return false with nothing changed. Recovery
	 * keys go into the certificate's existing path as FingerPrintRecovery files with number 0, and
	 * any listed entry with the same path is replaced. Then cert is put first and the list is
	 * re-sorted. Once the type check passes, the result is true.
	 */
	public boolean addUserCertRecovery(Cert cert, byte[] signRecovery, byte[] kmRecovery) {
		if (Cert.EncType.FingerPrint != cert.getEncType()) return false;
		File userDir = new File(cert.getFilePath());
		checkBeforeAddUserCert(userDir);
		writeToFile(userDir, null, signRecovery, null, kmRecovery, Cert.EncType.FingerPrintRecovery, 0);
		mUserCertList.add(0, cert);
		sortAllUserCert();
		return true;
	}

	/**
	 * Finds the first user certificate with this handle, removes it, clears the selection, then
	 * deletes every entry of its folder and the folder itself. A failed delete throws IOException
	 * at once, which leaves the rest on disk while the list entry is already gone. A subfolder
	 * that still has content cannot be deleted and ends the same way. An unknown handle does
	 * nothing.
	 */
	public void deleteCert(long hCertObj) throws IOException {
		Iterator<Cert> certs = mUserCertList.iterator();
		while (certs.hasNext()) {
			Cert cert = (Cert) certs.next();
			if (cert.getHCertObj() == hCertObj) {
				// Removing through the Vector rather than the iterator only works because the loop
				// breaks right after; another next() would throw ConcurrentModificationException.
				mUserCertList.remove(cert);
				setCurCert(null);
				String path = cert.getFilePath();
				File certPath = new File(path);
				for (File f : certPath.listFiles()) {
					if (f.delete() == false) {
						throw new IOException("인증서 파일 삭제 오류");
					}
				}
				if (certPath.delete() == false) {
					throw new IOException("인증서 폴더 삭제 오류");
				}
				break;
			}
		}
	}

	/**
	 * Deletes only the files in the certificate's folder whose extension equals the first
	 * FingerPrint extension name, ignoring case. The certificate files and the list entry stay.
	 * Only the first certificate with the handle is handled, and an unknown handle does nothing.
	 */
	public void deleteFPPrikey(long hCertObj) throws IOException {
		Iterator<Cert> certs = mUserCertList.iterator();
		while (certs.hasNext()) {
			Cert cert = (Cert) certs.next();
			if (cert.getHCertObj() == hCertObj) {
				String path = cert.getFilePath();
				File certPath = new File(path);
				for (File f : certPath.listFiles()) {
					if (Cert.EncType.FingerPrint.getExtensionName()[0].compareToIgnoreCase(FileUtil.parseExtension(f.getName())) == 0) {
						if (f.delete() == false) {
							throw new IOException("인증서 파일 삭제 오류");
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Linear search of the file-backed user list by handle, without pruning; returns null when
	 * none matches. The local curCert hides the field, which stays unchanged.
	 */
	public Cert getCert(long hCertObj) {
		Iterator<Cert> certs = mUserCertList.iterator();
		Cert curCert = null;
		while (certs.hasNext()) {
			Cert cert = (Cert) certs.next();
			if (cert.getHCertObj() == hCertObj) {
				curCert = cert;
				break;
			}
		}
		return curCert;
	}

	/**
	 * Besides counting, stores certType and strCertFilter for later getCertificate and
	 * getEncPrivateKey calls. Example: user certificates A with KM, B without and C with KM give 3
	 * for filter 16 and 2 for filter 2. For type 3 any other filter gives 0, and an unknown type
	 * also gives 0. CA and root counts ignore the filter.
	 */
	public int getCertCount(int certType, int strCertFilter) {
		this.mCertType = certType;
		this.mCertUsageType = strCertFilter;
		int count = 0;

		switch (mCertType) {
			case 3: // Cert.CertType.User
				if (mCertUsageType == 16) {
					count = mUserCertList.size();
				}
				else if (mCertUsageType == 2) {
					for (Cert cert : mUserCertList) {
						byte byte_kmCert[] = cert.getBKMCert();
						if (byte_kmCert != null) {
							count++;
						}
					}
				}
				break;
			case 2: // Cert.CertType.CA
				count = mCACertList.size();
				break;
			case 1: // Cert.CertType.RootCA
				count = mRootCACertList.size();
				break;
		}
		return count;
	}

	/**
	 * Returns a new Vector of the pruned user certificates whose subject DN has an o value equal
	 * to the fixed name, ignoring case; the Cert objects themselves are shared with the manager.
	 */
	public Vector<Cert> getCertListFendeTra() {
		Vector<Cert> certs = new Vector<Cert>();
		for(Cert c : getUserCertList()) {
			String cmpStrO = CertUtil.parseDN(c.getSubjectDN(), "o");
			if(cmpStrO.equalsIgnoreCase("FendeTra")) {
				certs.add(c);
			}
		}
		return certs;
	}

	/**
	 * Returns the certificate at index within the view chosen by the last getCertCount call, or
	 * null when the saved type or filter is unknown. For filter 2, index counts only certificates
	 * that have a KM certificate, and the KM certificate is returned: with A(KM), B(none), C(KM),
	 * index 1 yields C's KM bytes. An index past that filtered range gives null, while the direct
	 * Vector lookups throw ArrayIndexOutOfBoundsException.
	 */
	public byte[] getCertificate(int index) {
		byte[] certificate = null;

		switch (mCertType) {
			case 3: // Cert.CertType.User
			{
				if (mCertUsageType == 16) {
					certificate = mUserCertList.get(index).getBSignCert();
				}
				else if (mCertUsageType == 2) {
					for (int i = 0, cnt = 0; i < mUserCertList.size(); i++) {
						Cert cert = mUserCertList.get(i);
						byte byte_kmCert[] = cert.getBKMCert();
						if (byte_kmCert != null) {
							if (index == cnt) {
								certificate = cert.getBKMCert();
								break;
							}
							cnt++;
						}
					}
				}
			}
			break;
			case 2: // Cert.CertType.CA
			{
				certificate = mCACertList.get(index).getBSignCert();
			}
			break;
			case 1: // Cert.CertType.RootCA
			{
				certificate = mRootCACertList.get(index).getBSignCert();
			}
			break;
		}

		return certificate;
	}

	public Cert getCurCert() {
		return curCert;
	}

	/**
	 * Selects the entry exactly as getCertificate does, so one index names the same certificate in
	 * both methods. It returns the signing key for filter 16 and for CA and root entries, and the
	 * KM key for filter 2.
	 */
	public byte[] getEncPrivateKey(int index) {
		byte[] encPrivateKey = null;

		switch (mCertType) {
			case 3: // Cert.CertType.User
			{
				if (mCertUsageType == 16) {
					encPrivateKey = mUserCertList.get(index).getBSignPriKey();
				}
				else if (mCertUsageType == 2) {
					for (int i = 0, cnt = 0; i < mUserCertList.size(); i++) {
						Cert cert = mUserCertList.get(i);
						byte byte_kmCert[] = cert.getBKMCert();
						if (byte_kmCert != null) {
							if (index == cnt) {
								encPrivateKey = cert.getBKMPriKey();
								break;
							}
							cnt++;
						}
					}
				}
			}
			break;
			case 2: // Cert.CertType.CA
			{
				encPrivateKey = mCACertList.get(index).getBSignPriKey();
			}
			break;
			case 1: // Cert.CertType.RootCA
			{
				encPrivateKey = mRootCACertList.get(index).getBSignPriKey();
			}
			break;
		}
		return encPrivateKey;
	}

	/**
	 * Storage roots searched by the scans that take no Activity or directory argument; each NPKI
	 * path is built by appending to these.
	 */
	public String[] getMedia() {
		return SystemAccess.findStoragePaths();
	}

	/**
	 * Reads the file-backed list without pruning, so the index refers to the list as last loaded
	 * or pruned.
	 */
	public Cert getUserCert(int index) {
		return mUserCertList.get(index);
	}

	/**
	 * Prunes entries whose folder is gone, ignoring any error while doing so, then returns the
	 * live list itself, not a copy.
	 */
	public Vector<Cert> getUserCertList() {
		try { removeInvalidUserCert(); } catch (Exception e) {}

		return mUserCertList;
	}

	public Vector<Cert> getUserCertListOnMemory() {
		return this.mVolatileUserCertList;
	}

	public Cert getUserCertOnMemory(int index) {
		return mVolatileUserCertList.get(index);
	}

	/**
	 * Looks for an entry equal to cert in the list removeOnList would use: the volatile list for
	 * Memory mode, otherwise the list for its type code. Unknown type codes give false. Checking a
	 * user certificate first prunes entries whose folder is gone.
	 */
	public boolean hasCert(Cert cert) {
		if (Cert.Mode.Memory == cert.getMode()) {
			for (Cert _cert : getUserCertListOnMemory()) {
				if (_cert.equals(cert)) {
					return true;
				}
			}
		}
		else {
			int certType = cert.getCertType();
			if (certType == Cert.CertType.RootCA.getCode()) {
				for (Cert _cert : mRootCACertList) {
					if (_cert.equals(cert)) {
						return true;
					}
				}
			}
			else if (certType == Cert.CertType.CA.getCode()) {
				for (Cert _cert : mCACertList) {
					if (_cert.equals(cert)) {
						return true;
					}
				}
			}
			else if (certType == Cert.CertType.User.getCode()) {
				for (Cert _cert : getUserCertList()) {
					if (_cert.equals(cert)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Roots load before CAs, each only while its list is empty, so later calls reuse them. The
	 * user list is emptied and rescanned from every storage path, then sorted and linked to its
	 * issuers. Linking depends only on the CA and root lists, so it can follow the sort.
	 */
	public void initCertList() {
		if (mRootCACertList.isEmpty()) {
			addRootCACert();
			addPOSCORootCACert();
		}
		if (mCACertList.isEmpty()) {
			addCACert();
			addPOSCOCACert();
		}

		mUserCertList.removeAllElements();
		addAllUserCert();
		sortAllUserCert();
		connectCertToCA();
	}

	/**
	 * Same sequence as initCertList(), except that user certificates come only from the primary
	 * external storage, newest folder first. The IOException comes from resolving that storage's
	 * canonical path.
	 */
	public void initCertListByDefaultExtDir() throws IOException {
		if (mRootCACertList.isEmpty()) {
			addRootCACert();
			addPOSCORootCACert();
		}
		if (mCACertList.isEmpty()) {
			addCACert();
			addPOSCOCACert();
		}

		mUserCertList.removeAllElements();
		addAllUserCertByDefaultExtDir();
		sortAllUserCert();
		connectCertToCA();
	}

	/**
	 * Empties only the memory-mode list; the file-backed lists and the selection are untouched.
	 */
	public void initCertListOnMemory() {
		mVolatileUserCertList.removeAllElements();
	}

	/**
	 * Reloads the lists, logging and ignoring a load failure, then mirrors each user certificate
	 * into <app data dir>/NPKI/<o>/USER/<DN> under fixed file names. Certificates whose DN or o is
	 * not a single path segment are skipped. One exception inside the loop ends the mirroring for
	 * all remaining certificates and is only logged.
	 */
	public void initCertSync(Activity activity) {

		try {
			CertListMgr.getInstance().initCertList();
		} catch (Exception e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}

		Vector<Cert> userCertList = CertListMgr.getInstance().getUserCertList();
		if (userCertList != null && userCertList.size() > 0) {
			try {
				for (Cert cert : userCertList) {
					String curDN = cert.getSubjectDN();
					String curO = CertUtil.parseDN(curDN, "o");
					if (!isSingleSegment(curDN) || !isSingleSegment(curO)) continue;
					String curUserDir = activity.getApplicationInfo().dataDir;

					File f = new File(curUserDir + "/NPKI/" + curO + "/USER/" + curDN);
					// For a folder that already has entries, a part is rewritten only when the
					// certificate's date is newer than the file's modification time. A missing
					// file reports 0 from lastModified, so it is written whenever that date is
					// above 0. The KM certificate and both keys all compare against
					// getDateOfSignPrikey.
					if (f.exists() && f.list() != null && f.list().length > 0) {
						if (cert.getBSignCert() != null && cert.getBSignCert().length > 0) {
							if (cert.getDateOfSignCert() > new File(f, "signCert.der").lastModified()) {
								CertUtil.writeFile(new File(f, "signCert.der"), cert.getBSignCert());
							}
						}
						if (cert.getBSignPriKey() != null && cert.getBSignPriKey().length > 0) {
							if (cert.getDateOfSignPrikey() > new File(f, "signPri.key").lastModified()) {
								CertUtil.writeFile(new File(f, "signPri.key"), cert.getBSignPriKey());
							}
						}
						if (cert.getBKMCert() != null && cert.getBKMCert().length > 0) {
							if (cert.getDateOfSignPrikey() > new File(f, "kmCert.der").lastModified()) {
								CertUtil.writeFile(new File(f, "kmCert.der"), cert.getBKMCert());
							}
						}
						if (cert.getBKMPriKey() != null && cert.getBKMPriKey().length > 0) {
							if (cert.getDateOfSignPrikey() > new File(f, "kmPri.key").lastModified()) {
								CertUtil.writeFile(new File(f, "kmPri.key"), cert.getBKMPriKey());
							}
						}
					}
					else {
						//쓰기
						f.mkdirs();
						// For an empty or new folder, mkdirs creates it and every non-empty part
						// is written without date checks.
						if (cert.getBSignCert() != null && cert.getBSignCert().length > 0) {
							CertUtil.writeFile(new File(f, "signCert.der"), cert.getBSignCert());
						}
						if (cert.getBSignPriKey() != null && cert.getBSignPriKey().length > 0) {
							CertUtil.writeFile(new File(f, "signPri.key"), cert.getBSignPriKey());
						}
						if (cert.getBKMCert() != null && cert.getBKMCert().length > 0) {
							CertUtil.writeFile(new File(f, "kmCert.der"), cert.getBKMCert());
						}
						if (cert.getBKMPriKey() != null && cert.getBKMPriKey().length > 0) {
							CertUtil.writeFile(new File(f, "kmPri.key"), cert.getBKMPriKey());
						}
					}
				}
			} catch (Exception e) {
				ZLog.exception(null, TAG, e.toString());
				e.printStackTrace();
			}

		}

	}

	public void setCurCert(Cert cert) {
		this.curCert = cert;
	}

	/**
	 * Writes a Default or FingerPrint user certificate into the folder from getDirectory, using
	 * the file names the Cert supplies, and creates the folder when it is missing or empty. Only
	 * non-null parts are written, and FingerPrint certificates also get their recovery keys. An
	 * IOException while writing is logged and gives false. The type and path checks throw instead,
	 * as does any failure other than IOException.
	 */
	public boolean writeToFile(Cert cert) throws Exception {
		if (Cert.EncType.Default != cert.getEncType() && Cert.EncType.FingerPrint != cert.getEncType()) throw new Exception("Not supported type");
		File userPath = getDirectory(cert);
		if (userPath == null) throw new Exception("Invalid certificate path");
		if (!isExist(cert)) {
			userPath.mkdirs();
		}
		try {
			if (cert.getBSignCert() != null) CertUtil.writeFile(new File(userPath, cert.getSignCertFilename()), cert.getBSignCert());
			if (cert.getBKMCert() != null) CertUtil.writeFile(new File(userPath, cert.getKMCertFilename()), cert.getBKMCert());
			if (cert.getBSignPriKey() != null) CertUtil.writeFile(new File(userPath, cert.getSignPrikeyFilename()), cert.getBSignPriKey());
			if (cert.getBKMPriKey() != null) CertUtil.writeFile(new File(userPath, cert.getKMPrikeyFilename()), cert.getBKMPriKey());


			if (Cert.EncType.FingerPrint == cert.getEncType()) {
				if (cert.getBSignPriKeyForRecovery() != null) CertUtil.writeFile(new File(userPath, cert.getSignPrikeyRecoveryFilename()), cert.getBSignPriKeyForRecovery());
				if (cert.getBKMPriKeyForRecovery() != null) CertUtil.writeFile(new File(userPath, cert.getKMPrikeyRecoveryFilename()), cert.getBKMPriKeyForRecovery());
			}
			return true;
		} catch (IOException e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Memory reads the volatile list; every other mode reads the file-backed list. Neither lookup
	 * prunes.
	 */
	public Cert getUserCert(int index, Cert.Mode mode) {
		Cert cert;
		switch (mode) {
			case Memory:
				cert = getUserCertOnMemory(index);
				break;
			default:
				cert = getUserCert(index);
				break;
		}
		return cert;
	}

	/**
	 * Memory gives the volatile list; any other mode gives the pruned file-backed list. Both are
	 * live lists.
	 */
	public Vector<Cert> getUserCertList(Cert.Mode mode) {
		if (mode == Cert.Mode.Memory) {
			return getUserCertListOnMemory();
		}
		else {
			return getUserCertList();
		}
	}

	/**
	 * Parses the signing and KM certificates and derives <storage>/NPKI/<o>/USER/<DN> from the
	 * subject DN; either name failing isSingleSegment throws IOException. Each non-null part is
	 * written under its fixed name. The certificate is then linked to its CA and root, inserted
	 * first, and the list re-sorted, so its final place depends on its o value.
	 */
	public Cert addUserCert(String storage, byte[] signCert, byte[] signPriKey, byte[] kmCert, byte[] kmPriKey) throws USToolkitException, IOException {

		Cert userCert = new Cert(storage, Cert.CertType.User.getCode());
		userCert.setBSignCert(signCert);
		userCert.setBKMCert(kmCert);
		userCert.initCert();

		String dn = userCert.getSubjectDN();
		String o = CertUtil.parseDN(dn, "o");
		if (!isSingleSegment(dn) || !isSingleSegment(o)) {
			throw new IOException("Invalid certificate path");
		}

		File userDir = new File(storage + "/NPKI/" + o + "/USER/" + dn);
		userCert.setFilePath(userDir.getAbsolutePath());

		// Mirrors checkBeforeAddUserCert: an existing folder is touched and its old entry dropped,
		// and the break right after remove keeps the for-each off the changed Vector.
		if (userDir.exists()) {
			userDir.setLastModified(System.currentTimeMillis());
			for (Cert cert : mUserCertList) {
				if (cert.getFilePath().equalsIgnoreCase(userDir.getAbsolutePath())) {
					mUserCertList.remove(cert);
					break;
				}
			}

		}
		else {
			userDir.mkdirs();
		}

		// Files are written before linking, so a write failure throws IOException while the folder
		// may hold some parts and the old entry is already gone from the list.
		if (signPriKey != null) CertUtil.writeFile(new File(userDir, "signPri.key"), signPriKey);
		if (signCert != null) CertUtil.writeFile(new File(userDir, "signCert.der"), signCert);
		if (kmPriKey != null) CertUtil.writeFile(new File(userDir, "kmPri.key"), kmPriKey);
		if (kmCert != null) CertUtil.writeFile(new File(userDir, "kmCert.der"), kmCert);

		// A CA matches when its subject key identifier equals this certificate's authority key
		// identifier; the CA's own authority key identifier then picks the root, which both the
		// certificate and the CA receive. Later matches overwrite earlier ones.
		String akiStrFromuserCert = userCert.getAuthorityKeyIdentifier();
		Iterator<Cert> findCA = mCACertList.iterator();
		while (findCA.hasNext()) {
			Cert cacert = (Cert) findCA.next();
			String skiStr = cacert.getSubjectKeyIdentifier();
			if (akiStrFromuserCert.equals(skiStr)) {
				userCert.setCACert(cacert);

				String kiStr = cacert.getAuthorityKeyIdentifier();
				Iterator<Cert> find = mRootCACertList.iterator();
				while (find.hasNext()) {
					Cert rootcert = (Cert) find.next();
					String sk = rootcert.getSubjectKeyIdentifier();
					if (kiStr.equals(sk)) {
						userCert.setRootCACert(rootcert);
						cacert.setRootCACert(rootcert);
					}
				}
			}
		}
		mUserCertList.add(0, userCert);
		sortAllUserCert();
		return userCert;
	}

	/**
	 * Same sequence as initCertList(), but every folder is read from the app's data directory,
	 * found through PackageManager; a failed package lookup is the declared exception. The user
	 * scan orders folders newest first.
	 */
	public void initCertList(Activity activity) throws PackageManager.NameNotFoundException {
		if (mRootCACertList.isEmpty()) {
			addRootCACert(activity);
			addPOSCORootCACert(activity);
		}
		if (mCACertList.isEmpty()) {
			addCACert(activity);
			addPOSCOCACert(activity);
		}

		mUserCertList.removeAllElements();
		addAllUserCert(activity);
		sortAllUserCert();
		connectCertToCA();
	}

	/**
	 * Drops the first user entry whose path equals the absolute form of filePath, clearing the
	 * selection only if one matched. It then deletes the folder's entries and the folder whether
	 * or not an entry matched. A failed delete throws IOException, and whatever was not yet
	 * deleted stays on disk.
	 */
	public void deleteCert(String filePath) throws IOException {
		File certPath = new File(filePath);
		Iterator<Cert> certs = mUserCertList.iterator();
		while (certs.hasNext()) {
			Cert cert = (Cert) certs.next();
			if (certPath.getAbsolutePath().equals(cert.getFilePath())) {
				certs.remove();
				setCurCert(null);
				break;
			}
		}
		for (File f : certPath.listFiles()) {
			if (f.delete() == false) {
				throw new IOException("인증서 파일 삭제 오류");
			}
		}
		if (certPath.delete() == false) {
			throw new IOException("인증서 폴더 삭제 오류");
		}
	}

	/**
	 * Locates the base folder the same way as addAllUserCert(String, String), throwing a bare
	 * Exception when it is absent. Through setCert it loads every file directly inside any CA
	 * folder name whose extension matches one of the CA extension names, ignoring case. A CA
	 * refused by CertToolkitMgr throws and stops the remaining files.
	 */
	private void addCACert(String dir, String dirCAPath) throws Exception {
		File baseDir = null;
		File caDir;
		if (!dir.endsWith(dirCAPath)) {
			baseDir = FileUtil.findDirFile(dir, dirCAPath);
		}
		else {
			baseDir = new File(dir);
		}
		if (baseDir == null || !baseDir.exists()) {
			throw new Exception();
		}
		for (String key : Cert.CertType.CA.getDirNames()) {
			caDir = FileUtil.findDirFile(baseDir.getAbsolutePath(), key);
			if (caDir != null && caDir.exists() && caDir.isDirectory()) {
				for (File caFile : caDir.listFiles()) {
					if (caFile == null || caFile.exists() == false || caFile.isFile() == false) continue;
					String ext = FileUtil.parseExtension(caFile.getName());
					for (String key2 : Cert.CertType.CA.getExtensionNames()) {
						if (ext.compareToIgnoreCase(key2) == 0) {
							setCert(caFile, Cert.CertType.CA.getCode());
						}
					}
				}
			}
		}
	}

	/**
	 * Same as addPOSCORootCACert() but reads the fixed NPKI subfolder under the app's data
	 * directory. A failed PackageManager lookup propagates, while failures reading or registering
	 * files end the scan silently.
	 */
	private void addPOSCORootCACert(Activity activity) throws PackageManager.NameNotFoundException {

		PackageManager pm = activity.getPackageManager();
		String strPackageName = activity.getPackageName();
		String curUserDir = pm.getPackageInfo(strPackageName, 0).applicationInfo.dataDir;
		File poscoBaseDir = new File(curUserDir + "/NPKI/POSCO");
		try {
			if (poscoBaseDir.listFiles() != null) {
				for (File f : poscoBaseDir.listFiles()) {
					if ((f.getName().endsWith(".der") || f.getName().endsWith(".cer")) && f.getName().contains("_RootCA")) {
						byte certData[] = CertUtil.readFileToByteArray(f);
						Cert cert = new Cert(poscoBaseDir.getAbsolutePath(), Cert.CertType.RootCA.getCode());
						cert.setBSignCert(certData);
						cert.initCert();
						if (CertToolkitMgr.getInstance().certSetTrustRootCACert(certData) == false) {
							throw new Exception("Method Failed : certSetTrustRootCACert");
						}
						mRootCACertList.add(cert);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as addRootCACert() for the two fixed root folders under the app's data directory. Each
	 * folder is read in its own try, so a missing or failing first folder still lets the second
	 * one load.
	 */
	private void addRootCACert(Activity activity) throws PackageManager.NameNotFoundException {

		PackageManager pm = activity.getPackageManager();
		String strPackageName = activity.getPackageName();

		String curUserDir = pm.getPackageInfo(strPackageName, 0).applicationInfo.dataDir;

		String sDirs[] = {
				"/NPKI/KISA",
				"/NPKI/RootCA"
		};
		for (String sDir : sDirs) {
			File kisaDir = new File(curUserDir + sDir);
			try {
				for (File f : kisaDir.listFiles()) {
					if (f.getName().endsWith(".der") || f.getName().endsWith(".cer")) {
						byte certData[] = CertUtil.readFileToByteArray(f);
						Cert cert = new Cert(kisaDir.getAbsolutePath(), Cert.CertType.RootCA.getCode());
						cert.setBSignCert(certData);
						cert.initCert();
						if (CertToolkitMgr.getInstance().certSetTrustRootCACert(certData) == false) {
							throw new Exception("메소드 실패 : certSetTrustRootCACert");
						}
						mRootCACertList.add(cert);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same as addPOSCOCACert() under the app's data directory: subfolder files whose names contain
	 * "_CA" become CA certificates, each file in its own try so a bad file only skips itself.
	 */
	private void addPOSCOCACert(Activity activity) throws PackageManager.NameNotFoundException {

		PackageManager pm = activity.getPackageManager();
		String strPackageName = activity.getPackageName();

		String curUserDir = pm.getPackageInfo(strPackageName, 0).applicationInfo.dataDir;
		File poscoBaseDir = new File(curUserDir + "/NPKI/POSCO");
		try {
			for (File f : poscoBaseDir.listFiles()) {

				if (f.equals(poscoBaseDir) == false && f.isDirectory()) {
					for (File h : f.listFiles()) {
						if (!h.isDirectory() && (h.getName().endsWith(".der") || h.getName().endsWith(".cer")) && h.getName().contains("_CA")) {
							try {
								byte caCert[] = CertUtil.readFileToByteArray(h);
								CertToolkitMgr.getInstance().certSetCACert(caCert);
								Cert cert = new Cert(f.getAbsolutePath(), Cert.CertType.CA.getCode());
								cert.setBSignCert(caCert);
								cert.initCert();
								mCACertList.add(cert);
							} catch (Exception e) {
							}

						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same newest-folder-first user scan as addAllUserCertByDefaultExtDir, rooted at <app data
	 * dir>/NPKI, and it returns quietly when that folder is missing. The whole scan sits in one
	 * try, so a failure in one folder stops all later ones; the exception is logged.
	 */
	private void addAllUserCert(Activity activity) throws PackageManager.NameNotFoundException {

		PackageManager pm = activity.getPackageManager();
		String strPackageName = activity.getPackageName();
		String curUserDir = pm.getPackageInfo(strPackageName, 0).applicationInfo.dataDir;

		File baseDir = new File(curUserDir + "/NPKI");

		if (!baseDir.exists()) {
			return;
		}

		try {
			for (File mediaChild : baseDir.listFiles()) {
				File userDir = new File(mediaChild, "USER");
				if (userDir.exists()) {
					Vector<File> tempFiles = new Vector<File>();
					for (File userFile : userDir.listFiles()) {
						if (userFile.isFile() == true) continue;
						if (!tempFiles.contains(userFile)) {
							if (tempFiles.size() != 0) {
								boolean isAdd = false;
								for (int i = 0; i < tempFiles.size(); i++) {
									File tempFile = tempFiles.get(i);
									if (userFile.lastModified() > tempFile.lastModified()) {
										tempFiles.add(i, userFile);
										isAdd = true;
										break;
									}
								}
								if (!isAdd) {
									tempFiles.add(tempFiles.size(), userFile);
								}
							} else {
								tempFiles.add(0, userFile);
							}
						}
					}

					for (File userFile : tempFiles) {
						if (userFile.isFile() == true) continue;
						boolean add = true;
						for (Cert userCert : mUserCertList) {
							if (userFile.getAbsolutePath().equals(userCert.getFilePath())) {
								add = false;
								break;
							}
						}
						if (add == true) {
							File signCertFile = new File(userFile, "signCert.der");
							byte signCert[] = null;
							if (signCertFile.exists()) {
								signCert = CertUtil.readFileToByteArray(signCertFile);
							}
							File kmCertFile = new File(userFile, "kmCert.der");
							byte kmCert[] = null;
							if (kmCertFile.exists()) {
								kmCert = CertUtil.readFileToByteArray(kmCertFile);
							}
							Cert cert = null;
							cert = new Cert(userFile.getAbsolutePath(), Cert.CertType.User.getCode());
							if (signCert != null) {
								cert.setBSignCert(signCert);
								cert.setBKMCert(kmCert);
								cert.initCert();
								mUserCertList.add(cert);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ZLog.exception(null, TAG, e.toString());
			e.printStackTrace();
		}
	}


	/**
	 * Reads roots, CAs and users from the caller's tree through the String-argument loaders, and
	 * adds the fixed NPKI subfolder from every storage path. Unlike the other variants it throws:
	 * a missing base folder, or a CA or root refused by CertToolkitMgr, ends the call with only
	 * what was loaded so far.
	 */
	public void initCertList(String dir, String dirKMPath) throws Exception {
		if (mRootCACertList.isEmpty()) {
			addRootCACert(dir, dirKMPath);
			addPOSCORootCACert();
		}
		if (mCACertList.isEmpty()) {
			addCACert(dir, dirKMPath);
			addPOSCOCACert();
		}

		mUserCertList.removeAllElements();
		addAllUserCert(dir, dirKMPath);
		sortAllUserCert();
		connectCertToCA();
	}

	/**
	 * File mode deletes files and folder by handle through deleteCert(long); Memory mode only
	 * drops the entry from the volatile list.
	 */
	public void deleteCert(Cert cert) throws IOException {
		if (Cert.Mode.File == cert.getMode()) {
			deleteCert(cert.getHCertObj());
		}
		if (Cert.Mode.Memory == cert.getMode()) {
			removeOnList(cert);
		}
	}

	/**
	 * Writes the signing and KM certificates under the User file names at index 0 and 2 with the
	 * first User extension. The keys go under the names at index 1 and 3 with the first extension
	 * of encType. Only FingerPrint adds num to the key names through makeName. A negative num for
	 * either FingerPrint type, any other encType, or any exception gives false, and certificate
	 * files written before the switch stay on disk.
	 */
	private boolean writeToFile(File userPath, byte[] signCert, byte[] signPriKey, byte[] kmCert, byte[] kmPriKey, Cert.EncType encType, int num) {
		try {
			String certFilename = Cert.CertType.User.getFileNames()[0];
			String certExt = Cert.CertType.User.getExtensionNames()[0];
			certFilename = FileUtil.makeName(certFilename, certExt);

			String kmCertFilename = Cert.CertType.User.getFileNames()[2];
			String kmCertExt = Cert.CertType.User.getExtensionNames()[0];
			kmCertFilename = FileUtil.makeName(kmCertFilename, kmCertExt);

			if (signCert != null) CertUtil.writeFile(new File(userPath, certFilename), signCert);
			if (kmCert != null) CertUtil.writeFile(new File(userPath, kmCertFilename), kmCert);
			switch (encType) {
				case Default:
					if (signPriKey != null) {
						certFilename = Cert.CertType.User.getFileNames()[1];
						certExt = encType.getExtensionName()[0];
						certFilename = FileUtil.makeName(certFilename, certExt);
						CertUtil.writeFile(new File(userPath, certFilename), signPriKey);
					}
					if (kmPriKey != null) {
						kmCertFilename = Cert.CertType.User.getFileNames()[3];
						kmCertExt = encType.getExtensionName()[0];
						kmCertFilename = FileUtil.makeName(kmCertFilename, kmCertExt);
						CertUtil.writeFile(new File(userPath, kmCertFilename), kmPriKey);
					}
					break;
				case FingerPrint:
					if (num >= 0) {
						if (signPriKey != null) {
							certFilename = Cert.CertType.User.getFileNames()[1];
							certExt = encType.getExtensionName()[0];
							certFilename = FileUtil.makeName(certFilename, num, certExt);
							CertUtil.writeFile(new File(userPath, certFilename), signPriKey);
						}
						if (kmPriKey != null) {
							kmCertFilename = Cert.CertType.User.getFileNames()[3];
							kmCertExt = encType.getExtensionName()[0];
							kmCertFilename = FileUtil.makeName(kmCertFilename, num, kmCertExt);
							CertUtil.writeFile(new File(userPath, kmCertFilename), kmPriKey);
						}
					}
					else {
						return false;
					}
					break;
				case FingerPrintRecovery:
					if (num >= 0) {
						if (signPriKey != null) {
							certFilename = Cert.CertType.User.getFileNames()[1];
							certExt = encType.getExtensionName()[0];
							certFilename = FileUtil.makeName(certFilename, certExt);
							CertUtil.writeFile(new File(userPath, certFilename), signPriKey);
						}
						if (kmPriKey != null) {
							kmCertFilename = Cert.CertType.User.getFileNames()[3];
							kmCertExt = encType.getExtensionName()[0];
							kmCertFilename = FileUtil.makeName(kmCertFilename, kmCertExt);
							CertUtil.writeFile(new File(userPath, kmCertFilename), kmPriKey);
						}
					}
					else {
						return false;
					}
					break;
				default:
					return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** Internal Methods */

	private void addRootCACert(String dir, String dirKMPath) throws Exception {
		// Locates the base folder as the other String-argument loaders do and throws a bare
		// Exception when it is absent. Through setCert it then loads every file in each RootCA
		// folder name whose extension matches a RootCA extension, ignoring case. A root refused by
		// CertToolkitMgr throws and stops the scan.
		File baseDir = null;
		if (!dir.endsWith(dirKMPath)) {
			baseDir = FileUtil.findDirFile(dir, dirKMPath);
		}
		else {
			baseDir = new File(dir);
		}
		if (baseDir == null || !baseDir.exists()) {
			throw new Exception();
		}
		for (String key : Cert.CertType.RootCA.getDirNames()) {
			File caDir = FileUtil.findDirFile(baseDir.getAbsolutePath(), key);
			if (caDir != null && caDir.exists() && caDir.isDirectory()) {
				for (File caFile : caDir.listFiles()) {
					if (caFile == null || caFile.exists() == false || caFile.isFile() == false) continue;
					String ext = FileUtil.parseExtension(caFile.getName());
					for (String key2 : Cert.CertType.RootCA.getExtensionNames()) {
						if (ext.compareToIgnoreCase(key2) == 0) {
							setCert(caFile, Cert.CertType.RootCA.getCode());
						}
					}
				}
			}
		}
	}

	/**
	 * For each storage path, treats every subfolder of NPKI other than the two root folders as an
	 * issuer folder. Each .der or .cer file lying directly inside it loads as a CA certificate,
	 * registered with CertToolkitMgr before parsing. Deeper levels, such as the USER folders, are
	 * passed over by the isDirectory check. A bad file only skips itself, and the outer catch
	 * swallows a missing NPKI folder.
	 */
	private void addCACert() {
		for (String dir : getMedia()) {
			File kisaDir = new File(dir + "/NPKI/KISA");
			File rootCaDir = new File(dir + "/NPKI/RootCA");
			File npkiDir = new File(dir + "/NPKI");
			try {
				for (File f : npkiDir.listFiles()) {

					if (f.equals(kisaDir) == false && f.equals(rootCaDir) == false && f.isDirectory()) {
						for (File h : f.listFiles()) {
							if (!h.isDirectory() && (h.getName().endsWith(".der") || h.getName().endsWith(".cer"))) {
								try {
									byte caCert[] = CertUtil.readFileToByteArray(h);
									CertToolkitMgr.getInstance().certSetCACert(caCert);
									Cert cert = new Cert(f.getAbsolutePath(), Cert.CertType.CA.getCode());
									cert.setBSignCert(caCert);
									cert.initCert();

									try {
										mCACertList.add(cert);

									} catch (Exception e) {
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Works like the five-argument addUserCert, but the Cert carries encType and FileUtil.makePath
	 * roots the folder at NPKI for Default or NPKI_FP for FingerPrint. Preparation runs through
	 * checkBeforeAddUserCert, and writing through writeToFile with num. Names failing
	 * isSingleSegment throw IllegalArgumentException, and a false write result throws
	 * IllegalStateException, after the old entry for that folder may already be gone. Linking
	 * through connectUserCertToCA leaves a certificate without an authority key identifier
	 * unlinked.
	 */
	public Cert addUserCert(String storage, byte[] signCert, byte[] signPriKey, byte[] kmCert, byte[] kmPriKey, Cert.EncType encType, int num) throws USToolkitException {
		Cert userCert = new Cert(storage, Cert.CertType.User.getCode(), encType);
		userCert.setBSignCert(signCert);
		userCert.setBKMCert(kmCert);
		userCert.initCert();
		String dn = userCert.getSubjectDN();
		String o = CertUtil.parseDN(dn, "o");
		if (!isSingleSegment(dn) || !isSingleSegment(o)) {
			throw new IllegalArgumentException("Invalid certificate path");
		}
		File userPath = null;
		switch (encType) {
			case Default:
				userPath = FileUtil.makePath(storage, "NPKI", o, Cert.CertType.User.getDirNames()[0], dn);
				break;
			case FingerPrint:
				userPath = FileUtil.makePath(storage, "NPKI_FP", o, Cert.CertType.User.getDirNames()[0], dn);
				break;
		}
		checkBeforeAddUserCert(userPath);
		userCert.setFilePath(userPath.getAbsolutePath());
		if (!writeToFile(userPath, signCert, signPriKey, kmCert, kmPriKey, encType, num)) {
			throw new IllegalStateException("Failed to write certificate files");
		}
		connectUserCertToCA(userCert);
		mUserCertList.add(0, userCert);
		sortAllUserCert();
		return userCert;
	}

	/**
	 * Same as addCACert() under the app's data directory, with a failed package lookup
	 * propagating.
	 */
	private void addCACert(Activity activity) throws PackageManager.NameNotFoundException {
		PackageManager pm = activity.getPackageManager();
		String strPackageName = activity.getPackageName();
		String curUserDir = pm.getPackageInfo(strPackageName, 0).applicationInfo.dataDir;

		File kisaDir = new File(curUserDir + "/NPKI/KISA");
		File rootCaDir = new File(curUserDir + "/NPKI/RootCA");
		File npkiDir = new File(curUserDir + "/NPKI");
		try {
			for (File f : npkiDir.listFiles()) {

				if (f.equals(kisaDir) == false && f.equals(rootCaDir) == false && f.isDirectory()) {
					for (File h : f.listFiles()) {
						if (!h.isDirectory() && (h.getName().endsWith(".der") || h.getName().endsWith(".cer"))) {
							try {
								byte caCert[] = CertUtil.readFileToByteArray(h);
								CertToolkitMgr.getInstance().certSetCACert(caCert);
								Cert cert = new Cert(f.getAbsolutePath(), Cert.CertType.CA.getCode());
								cert.setBSignCert(caCert);
								cert.initCert();
								mCACertList.add(cert);
							} catch (Exception e) {
							}

						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * File mode replaces an equal entry and appends the certificate at the end without sorting or
	 * linking; Memory mode appends to the volatile list even when an equal entry exists. Both
	 * return the Vector add result.
	 */
	public boolean addUserCert(Cert cert) {
		switch (cert.getMode()) {
			case File:
				if (hasCert(cert)) {
					removeOnList(cert);
				}
				return mUserCertList.add(cert);
			case Memory:
				return mVolatileUserCertList.add(cert);
		}
		return false;
	}

	/**
	 * Scans NPKI/<org>/USER/<user> on every storage path and loads each user folder holding
	 * signCert.der, plus kmCert.der when present. Unlike the other user scans it keeps listFiles
	 * order instead of sorting by modification time. A path already listed is skipped. Each
	 * storage path has its own try, so a failure is logged and the next path still runs.
	 */
	private void addAllUserCert() {
		for (String dir : getMedia()) {
			File baseDir = new File(dir + "/NPKI");
			if (!baseDir.exists()) {
				continue;
			}
			try {
				for (File mediaChild : baseDir.listFiles()) {
					File userDir = new File(mediaChild, "USER");
					if (userDir.exists()) {
						Vector<File> tempFiles = new Vector<File>();
						for (File userFile : userDir.listFiles()) {
							if (userFile.isFile() == true) continue;
							if (!tempFiles.contains(userFile)) {
								tempFiles.add(tempFiles.size(), userFile);
							}
						}

						for (File userFile : tempFiles) {
							if (userFile.isFile() == true) continue;
							boolean add = true;
							for (Cert userCert : mUserCertList) {
								if (userFile.getAbsolutePath().equals(userCert.getFilePath())) {
									add = false;
									break;
								}
							}
							if (add == true) {
								File signCertFile = new File(userFile, "signCert.der");
								byte signCert[] = null;
								if (signCertFile.exists()) {
									signCert = CertUtil.readFileToByteArray(signCertFile);
								}
								File kmCertFile = new File(userFile, "kmCert.der");
								byte kmCert[] = null;
								if (kmCertFile.exists()) {
									kmCert = CertUtil.readFileToByteArray(kmCertFile);
								}
								Cert cert = null;
								cert = new Cert(userFile.getAbsolutePath(), Cert.CertType.User.getCode());
								if (signCert != null) {
									cert.setBSignCert(signCert);
									cert.setBKMCert(kmCert);
									cert.initCert();
									mUserCertList.add(cert);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				ZLog.exception(null, TAG, e.toString());
				e.printStackTrace();
			}
		}
	}
}
