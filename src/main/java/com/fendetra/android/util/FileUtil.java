package com.fendetra.android.util;

import android.os.StatFs;

import java.io.File;

/**
 * File name and path helpers; name lookups here compare without regard to case.
 */
public class FileUtil {

	/**
	 * 경로 안에서 대소문자 구분 없이 이름이 같은 파일을 검색한다.
	 * 
	 * @param where
	 *            파일이 있는 경로
	 * @param without
	 *            찾을 파일명
	 * @return where경로 안에서 이름이 without과 같은 파일, 없거나 where가 없거나, 접근이 거부되면
	 *         null을 반환함.
	 */
	public static File findDirFile(final String where,
		final String without) {
		// hasSubDirFile already checked that the directory is readable and writable and lists, so
		// listFiles is expected non-null here.
		if (false == hasSubDirFile(where, without))
			return null;

		File[] files;

		files = new File(where).listFiles();
		for (File file : files) {
			if (0 == file.getName().compareToIgnoreCase(without))
				return file;
		}

		return null;
	}

	/**
	 * Returns an exact-case match if one exists, else the last case-insensitive match, else a new
	 * File that may not exist yet.
	 */
	private static File getSubPath(final File parent, String subpath) {
		if (null == parent || null == subpath)
			return null;

		File out = new File(parent, subpath);

		File[] datasList = null;

		datasList = parent.listFiles();

		// An unlistable parent falls back to the name as given.
		if (null == datasList)
			return out;

		for (File file : datasList) {
			if (0 == subpath.compareToIgnoreCase(file.getName()))
				out = file;
			else if (0 == subpath.compareTo(file.getName()))
				return file;
		}

		return out;
	}

	/**
	 * 경로 안에 대소문자 구분 없이 이름이 같은 파일이 있는지 검사한다.
	 * 
	 * @param where
	 *            파일이 있는 경로
	 * @param without
	 *            찾을 파일명
	 * @return where경로 안에 이름이 without과 같은 파일 존재 여부, where가 없거나, 접근이 거부되면
	 *         false를 반환함.
	 */
	public static boolean hasSubDirFile(final String where,
		final String without) {
		if (false == isAvailable(where))
			return false;

		File[] files = subDirsFilesList(where);

		if (null == files)
			return false;

		for (File file : files) {
			if (0 == file.getName().compareToIgnoreCase(without))
				return true;
		}
		return false;
	}

	/**
	 * 경로 사용 가능한지 체크한다.
	 * 
	 * @param path
	 *            에 접근한다.
	 * @return 접근 가능하면 true, 접근할 수 없을 경우 false를 반환한다.
	 */
	public static boolean isAvailable(final String path) {
		if (false == isExist(path)) {
			return false;
		}
		File file = new File(path);
		// Both read and write access are required; a read-only path counts as unavailable.
		return file.canRead() && file.canWrite();
	}

	/**
	 * @param path_absolute
	 *            절대 경로 값.
	 * @param size
	 *            byte 단위 총 파일 크기.
	 * @return 여유공간이 충분하면 true, 부족하면 false. 충분하다는 말은 사용 가능한 총 크기가 size 보다 큰지 여부를 판단한다.
	 */
	public static boolean isEnoughCapacity(final String path_absolute, final long size) {
		File file = new File(path_absolute);
		
		StatFs stat = new StatFs(file.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long freeBlock = stat.getFreeBlocks();

		// Both the blocks free to the app and all free blocks must exceed size strictly; equal
		// size returns false.
		if (size < availableBlocks * blockSize
				&& size < freeBlock * blockSize) {
			return true;
		}
		return false;
	}
	
	/**
	 * 파일의 존재 여부를 반환한다.
	 * 
	 * @param path_absolute
	 *            절대경로와 확장자를 포함한 파일의 이름.
	 * @return 파일이 존재하면 true, 이상한 경로이거나, 파일이 없거나, 접근할 수 없을 경우 false.
	 */
	public static boolean isExist(final String path_absolute) {
		File file = new File(path_absolute);

		try {
			return file.exists();
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * @param name
	 *            이름.
	 * @param extension
	 *            확장자.
	 * @return name+'.'+extension을 반환한다. name이 null일 경우, ""(문자열 공백)로 처리. extension이
	 *            null일 경우, name을 반환한다. +공백의 경우 작동안함.
	 */
	public static String makeName(String name, String extension) {
		if (null == name)
			name = "";
		if (null == extension)
			extension = "";

		// An empty extension returns name alone, so no trailing dot is added.
		if (0 < extension.length())
			return new StringBuilder(name).append(".").append(extension).toString();

		return name;
	}

	/**
	 * 경로를 설정한다.
	 * 
	 * @param paths
	 *            경로를 순차적으로 입력한다.<br />
	 *            /1/2/3/4와 같은 경로를 설정할 경우,<br />
	 *            makePath("/1","2","3","4");로 설정한다.
	 * @return File.
	 */
	public static File makePath(final String... paths) {
		File to = null;
		if (null == paths || 0 == paths.length)
			return to;
		for (String path : paths) {
			// The first element is used as given, relative or absolute; later ones are appended to
			// the absolute path built so far.
			if (null == to)
				to = new File(path);
			else
				to = new File(to.getAbsolutePath(), path);
		}
		return to;
	}

	private static String[] parse(final String name) {
		// Splits on literal dots; trailing empty pieces are dropped, so "a." yields just "a".
		return name.split("\\.");
	}

	/**
	 * @param file
	 *            에서 확장자를 파싱한다.
	 * @return 확장자명.
	 */
	public static String parseExtension(final String file) {
		String[] parse = parse(file);

		if (null != parse && 0 < parse.length) {
			// A name with no dot returns the whole name as its extension.
			return parse[parse.length - 1];
		}
		return null;
	}

	/**
	 * @param name
	 *            에서 숫자 인덱스 값을 파싱한다.
	 * @return 정수형 숫자 인덱스. 없다면 -1을 반환.
	 */
	public static int parseIndex(final String name) {
		String[] parse = parse(name);

		int index = -1;
		if (null != parse && 2 <= parse.length) {
			try {
				// The index is the part just before the extension: "log.3.txt" gives 3, "log.txt"
				// fails to parse and gives -1.
				index = Integer.parseInt(parse[parse.length - 2]);
			} catch (Exception e) {
				return -1;
			}
		}
		return index;
	}

	/**
	 * 이름을 파싱한다. 첫 '.' 앞의 이름을 반환한다. ex)a.b.txt => a
	 * 
	 * @param name
	 *            에서 첫 '.' 앞의 파일명을 추출한다.
	 * @return 첫 '.' 앞의 파일명.
	 */
	public static String parseName(final String name) {
		String[] parse = parse(name);

		// split never returns null here; an input of only dots gives an empty array and parse[0]
		// throws.
		if (null != parse)
			return parse[0];
		return null;
	}

	/**
	 * file의 이름을 변경한다.
	 * 
	 * @param file
	 *            변경할 파일.
	 * @param replace
	 *            변경할 파일명.
	 * @return '/'가 포함된 변경된 전체 파일명.
	 */
	public static String replaceFilename(final File file, String replace) {
		if (null == file)
			return null;

		if (null != file.getName()) {
			return new File(file.getParent(), replace).getAbsolutePath();
		}

		return null;
	}

	/**
	 * file의 이름을 변경한다. 확장자는 제외한다.
	 * 
	 * @param file
	 *            변경할 파일.
	 * @param replace
	 *            변경할 파일명.
	 * @return '/'가 포함된 변경된 전체 파일명.
	 */
	public static String replaceFilenameWithoutExtension(final File file,
		String replace) {
		if (null == file)
			return null;

		if (null == file.getName())
			return null;

		// Names starting with a dot are refused, since replacing the first piece would replace the
		// empty part before the dot.
		if (file.getName().startsWith(".")) // 숨겨진 파일.
			return null;

		String[] parse = parse(file.getName());

		if (null != parse)
			parse[0] = replace;

		StringBuilder parsed = null;
		for (String str : parse) {
			if (null == parsed)
				parsed = new StringBuilder(str);
			else {
				parsed.append(".");
				parsed.append(str);
			}
		}

		return new File(file.getParent(), parsed.toString())
				.getAbsolutePath();
	}

	/**
	 * @param directory
	 *            경로.
	 * @return directory 경로에서의 모든 파일과 폴더를 반환한다. 만약, directory가 파일일 경우,
	 *         directory가 속해 있는 상위 경로에서의 모든 파일과 폴더를 반환한다.
	 */
	public static File[] siblingFiles(final String directory) {
		if (null == directory || 0 >= directory.length())
			return null;

		File dirFile = new File(directory);

		if (!dirFile.exists())
			return null;

		// For a regular file the listing comes from its parent directory.
		if (dirFile.isDirectory())
			return dirFile.listFiles();
		else if (!dirFile.isDirectory())
			return dirFile.getParentFile().listFiles();
		return null;
	}

	/**
	 * 보조함수.
	 * 
	 * @param path
	 *            내부에 모든 접근할 수있는 파일리스트를 구한다.
	 * @return path안의
	 *         파일들을 배열로 넘겨준다.
	 */
	private static File[] subDirsFilesList(final String path) {
		if (false == isAvailable(path))
			return null;

		File dir = new File(path);
		return dir.listFiles();
	}

	/**
	 * 입력된 조합상태에서의 실제 경로를 반환한다.
	 * 
	 * @param parent
	 *            기준 경로.
	 * @param paths
	 *            parent에서의 하위 폴더명.
	 * @return parent에서의 실제 경로를 반환한다.
	 */
	public static File toRealPath(final File parent, final String... paths) {
		// A null parent gives null, because getSubPath returns null for it and keeps returning
		// null.
		if (null == paths)
			return null;

		File to = parent;
		for (String path : paths) {
			to = getSubPath(to, path);
		}
		return to;
	}

	/**
	 * 이름을 설정한다.
	 * 
	 * @param name
	 *            이름.
	 * @param index
	 *            num의 index를 사용할 경우, 지정된 값은 명명규칙에 따른다.
	 * @param extension
	 *            확장자.
	 * @return name+'.'+extension을 반환한다. 이름이 null일 경우, ""(문자열 공백)로 처리. extension이
	 *         null일 경우, name을 반환한다. +공백의 경우 작동안함.
	 */
	public static String makeName(String name, int index, String extension) {
		// Negative indexes give null; otherwise the result is name.index.extension, e.g. ("log",
		// 2, "txt") gives "log.2.txt".
		if (0 > index)
			return null;

		if (null == name)
			name = "";
		if (null == extension)
			extension = "";

		return makeName(new StringBuilder(name).append(".").append(index).toString(),
				extension);
	}
	
}
