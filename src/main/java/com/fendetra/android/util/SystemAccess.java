/*
 * Finds writable storage mount points and runs a command to capture its output. findStoragePaths
 * reads /proc/mounts through readSystemFile and keeps paths from rw vfat lines through
 * parseMountInfo and getPath. It drops an asec entry and adds the primary external storage when it
 * is mounted; findExternalStoragePath then picks an entry other than the primary.
 */
package com.fendetra.android.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class SystemAccess {
	/**
	 * Each constant is a distinct bit, so several can be combined with | in one int.
	 */
	public static final int SA_PERMISSION_READ = 1;
	public static final int SA_PERMISSION_WRITE = 1 << 1;
	public static final int SA_PERMISSION_EXCUTE = 1 << 2;
	public static final int SA_PERMISSION_DELETE = 1 << 3;
	
	/**
	 * 목록에서 내부에서 선택된것을 First 로 다시 넘겨 준다.
	 * 
	 * @return 기본으로 지정한 외부스토리지 경로가 아닌 외부에 마운팅된 첫번째 외부스토리지 경로를 넘겨준다.
	 * 	null이면 0개.
	 */
	public static String findExternalStoragePath() {
		HashSet<String> storages = new HashSet<String>();
		String[] out = findStoragePaths();
		
		// This is an exact string match against the primary path.
		for(int i = 0; i < out.length; ++i) {
			if(0 != out[i].compareTo(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				storages.add(out[i]);
			}
		}
		
		if(storages.isEmpty())
			return null;
		
		Object[] obj = storages.toArray();
		
		// HashSet order is unspecified, so which of several candidates comes back is not fixed.
		return (String)obj[0];
	}
	
	/**
	 * @return 들어가는 시점부터 시스템에 마운팅된 모든 스토리지 경로를 얻어 온다.
	 */
	public static String[] findStoragePaths() {
		HashSet<String> storages = new HashSet<String>();
		
		try {
			String mounts = new String(readSystemFile("/proc/mounts"));
			
			storages.addAll(parseMountInfo(mounts));
		} catch (Exception e) {
			ZLog.exception(null, "SystemAccess", e.toString());
			e.printStackTrace();
		}
		
		// getPath returns null for unusable lines, and parseMountInfo adds it.
		storages.remove(null);
		
		String asec = null;
		// If several entries contain asec, only the last one seen is removed.
		for(String storage:storages) {
			if(storage != null && storage.contains("asec")) {
				asec = storage;
			}
		}
		
		if(asec != null) {
			storages.remove(asec);
		}
		
		if(0 == Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED)) {
			storages.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		
		return storages.toArray(new String[0]);
	}
	
	/**
	 * @param mount
	 *            마운트 정보 한 줄.
	 * @return
	 * 유효하면 경로 문자열, 아니면 null.
	 */
	private static String getPath(String mount) {
		// In "/dev/block/x /mnt/sdcard vfat rw 0 0" the mount point is field 1, and in "x on
		// /mnt/sdcard type vfat" it is field 2. split[2] is read first, so a line needs three
		// fields.
		String split[] = mount.split(" ");
		if(split[2].startsWith("/") && 0 == split[1].compareToIgnoreCase("on")) {
			File dir = new File(split[2]);

			if(dir.exists() && dir.canRead() && dir.canWrite()) {
				return split[2];
			}
		}
		if(split[1].startsWith("/")) {
			File dir = new File(split[1]);

			if(dir.exists() && dir.canRead() && dir.canWrite()) {
				return split[1];
			}
		}
		
		return null;
	}
	
	/**
	 * rw, vfat 만.
	 */
	@Deprecated
	private static HashSet<String> parseMountInfo(String data) {
		HashSet<String> out = new HashSet<String>();
		String split[] = data.split("\n");
		for(String item:split) {
			// "rw" may match anywhere in the line, but " vfat " must be a whole field.
			if(item.contains("rw") && item.contains(" vfat ")) {
				out.add(getPath(item));
			}
		}
		return out;
	}
	
	private static byte[] readSystemFile(final String absolutePath) throws IOException {
		File file = new File(absolutePath);
		if(file.exists() && file.canRead()) {
			DataInputStream is = new DataInputStream(new FileInputStream(file));
			final int BUFFER_SIZE = 1024;
			
			byte[] buf = new byte[BUFFER_SIZE];
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int read;
			while((read = is.read(buf)) > -1) {
				os.write(buf, 0, read);
			}
			
			return os.toByteArray();
		}
		return null;
	}
	
	public static byte[] runSystemCommand(String shellCommand) throws IOException, InterruptedException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// With one argument, the whole string is the program to run and is not split into
		// arguments.
		Process process = new ProcessBuilder(shellCommand).start();
		
		// stdout is drained before the wait, so output larger than the pipe buffer cannot block
		// the child.
		InputStream is = process.getInputStream();
		byte[] buffer = new byte[1024];
		int read;
		while ((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
		// Exit status is not checked, and stdout is returned either way.
		process.waitFor();
		process.destroy();
		is.close();
		os.close();
		
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the bytes.
		return os.toByteArray();
	}
}
