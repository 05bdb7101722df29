/*
 * Creates folders under the external storage root, deletes files or whole folder trees, and
 * classifies files so other apps can open them. After each deletion that reaches the scan
 * broadcast, the delete methods ask the media scanner to rescan the external storage root so
 * MediaStore drops removed entries. getFileType maps a file's extension to a coarse category.
 * getFileMimeType and viewFile turn that category into a MIME type, and viewFile launches a viewer
 * only when an activity can handle it. The class keeps no state, so its methods can be called in
 * any order.
 */
package com.fensarix.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class CommonFile {
    /**
     * Creates strPath relative to the external storage root, along with any missing parents; a
     * null path does nothing, so "app/cache" becomes the folder app/cache under the root.
     */
    public void createFileDirectory(String strPath){
        if(strPath != null && strPath != "") {
            // The path gets a trailing slash, which java.io.File drops when it normalizes the
            // path, so it still names the folder itself.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/" + strPath + "/";
            File file = new File(path);
            // mkdirs runs only when nothing exists at the path yet, and its boolean result is not
            // checked, so a failed creation goes unnoticed.
            if(!file.exists()){    // 원하는 경로에 폴더가 있는지 확인
                file.mkdirs();    // Directory 생성
            }
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete removes a
     * directory only once it is empty.
     */
    public void deleteDirectory(Context context, String strPath){
        File file = new File(strPath);
        // When the path does not exist, nothing is deleted, but the scan broadcast at the end is
        // still sent.
        if(file.exists()){
            for(File childFile : file.listFiles()){
                if(childFile.isDirectory()){
                    // Each recursive call ends with its own scan broadcast, so a tree with nested
                    // folders sends one broadcast per folder.
                    deleteDirectory(context, childFile.getAbsolutePath());
                }else{
                    childFile.delete();
                }
            }
            // By this point every child has been removed, so the now-empty folder itself can be
            // deleted.
            file.delete();
        }

        //폴더 삭제 후 미디어 스토어 스캔하도록 함(MediaStore 파일 정보 갱신)
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    /**
     * Deletes a single file; unlike deleteDirectory, it sends the scan broadcast only when the
     * file existed.
     */
    public void deleteFile(Context context, String strPath){
        File file = new File(strPath);
        if(file.exists()){
            file.delete();

            //방금 삭제한 파일 더이상 MediaStore가 인식하지 못하도록 처리
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz" and "photo." gives "". With no
     * dot, lastIndexOf returns -1, so the start index is 0 and the whole name comes back, meaning
     * a file named just "pdf" is treated as extension "pdf".
     */
    public String getFileExtension(String file_name){
        return file_name.substring(file_name.lastIndexOf(".") + 1, file_name.length());    // 파일 확장자
    }

    /**
     * Maps the category from getFileType to a MIME type; categories with no branch here (ai, psd,
     * default) leave the result as "". getFileType is recomputed for every branch tested, so a zip
     * name is classified eleven times.
     */
    public String getFileMimeType(String file_name){
        String mimeType = "";

        if(getFileType(file_name).equals("music")){        // music type
            mimeType = "audio/*";
        }else if(getFileType(file_name).equals("movie")){    // movie type
            mimeType = "video/*";
        }else if(getFileType(file_name).equals("image")){    // image type
            mimeType = "image/*";
        }else if(getFileType(file_name).equals("txt")){        // txt type
            mimeType = "text/*";
        }else if(getFileType(file_name).equals("doc")){        // doc type
            mimeType = "application/msword";
        }else if(getFileType(file_name).equals("excel")){        // xls type
            mimeType = "application/vnd.ms-excel";
        }else if(getFileType(file_name).equals("ppt")){        // ppt type
            mimeType = "application/vnd.ms-powerpoint";
        }else if(getFileType(file_name).equals("pdf")){        // pdf type
            mimeType = "application/pdf";
        }else if(getFileType(file_name).equals("hwp")){        // hwp type
            mimeType = "application/haansofthwp";
        }else if(getFileType(file_name).equals("apk")){        // apk type
            mimeType = "application/vnd.android.package-archive";
        }else if(getFileType(file_name).equals("zip")){        // zip type
            mimeType = "application/zip";
        }

        return mimeType;
    }

    /**
     * Compares extensions case-insensitively, so "SONG.MP3" is "music". Several extensions share
     * one category: docx goes to "doc", pptx to "ppt", xlsx to "excel".
     */
    public String getFileType(String file_name){
        String file_type = "";

        if (getFileExtension(file_name).equalsIgnoreCase("mp1")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("mp2")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("mp3")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("wav")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("wma")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("ogg")) {        // music type
            file_type = "music";
        }else if (getFileExtension(file_name).equalsIgnoreCase("jpg")) {        // image type
            file_type = "image";
        }else if (getFileExtension(file_name).equalsIgnoreCase("jpeg")) {    // image type
            file_type = "image";
        }else if (getFileExtension(file_name).equalsIgnoreCase("png")) {        // image type
            file_type = "image";
        }else if (getFileExtension(file_name).equalsIgnoreCase("gif")) {        // image type
            file_type = "image";
        }else if (getFileExtension(file_name).equalsIgnoreCase("bmp")) {        // image type
            file_type = "image";
        }else if (getFileExtension(file_name).equalsIgnoreCase("mp4")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("avi")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("swf")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("flv")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("mkv")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("mpeg")) {    // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("wmv")) {        // movie type
            file_type = "movie";
        }else if (getFileExtension(file_name).equalsIgnoreCase("doc")) {        // doc type
            file_type = "doc";
        }else if (getFileExtension(file_name).equalsIgnoreCase("docx")) {    // docx type
            file_type = "doc";
        }else if (getFileExtension(file_name).equalsIgnoreCase("ppt")) {        // ppt type
            file_type = "ppt";
        }else if (getFileExtension(file_name).equalsIgnoreCase("pptx")) {    // pptx type
            file_type = "ppt";
        }else if (getFileExtension(file_name).equalsIgnoreCase("xls")) {        // xls type
            file_type = "excel";
        }else if (getFileExtension(file_name).equalsIgnoreCase("xlsx")) {    // xlsx type
            file_type = "excel";
        }else if (getFileExtension(file_name).equalsIgnoreCase("hwp")) {        // hwp type
            file_type = "hwp";
        }else if (getFileExtension(file_name).equalsIgnoreCase("txt")) {        // txt type
            file_type = "txt";
        }else if (getFileExtension(file_name).equalsIgnoreCase("pdf")) {        // pdf type
            file_type = "pdf";
        }else if (getFileExtension(file_name).equalsIgnoreCase("ai")) {        // ai type
            file_type = "ai";
        }else if (getFileExtension(file_name).equalsIgnoreCase("psd")) {        // psd type
            file_type = "psd";
        }else if (getFileExtension(file_name).equalsIgnoreCase("apk")) {        // apk type
            file_type = "apk";
        }else if (getFileExtension(file_name).equalsIgnoreCase("zip")) {        // zip type
            file_type = "zip";
        }else{
            // Reached for any unlisted extension, including a name with no dot whose whole text
            // matches no entry.
            file_type = "default";
        }

        return file_type;
    }

    /**
     * Builds an ACTION_VIEW intent for path/file_name, typed by the file's category, and starts it
     * only if some activity resolves.
     */
    public void viewFile(Context context, String path, String file_name){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT matches how startActivity resolves implicit intents, so the query below
        // sees the same candidates that the launch would.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        File file = new File(path, file_name);

        // Logs the full path at error level under the "TEST" tag on every call.
        Log.e("TEST", file.getAbsolutePath());

        // The data is a file-scheme URI built from the raw absolute path, so the receiving app is
        // given a direct file path rather than a content URI.
        Uri Uri = android.net.Uri.parse("file:///" + file.getAbsolutePath());

        // Categories without a branch (ai, psd, default) leave the intent with no data or type, so
        // resolution depends on the action and category alone.
        if(getFileType(file.getAbsolutePath()).equals("music")){        // music type
            intent.setDataAndType(Uri, "audio/*");
        }else if(getFileType(file.getAbsolutePath()).equals("movie")){    // movie type
            intent.setDataAndType(Uri, "video/*");
        }else if(getFileType(file.getAbsolutePath()).equals("image")){    // image type
            intent.setDataAndType(Uri, "image/*");
        }else if(getFileType(file.getAbsolutePath()).equals("txt")){        // txt type
            intent.setDataAndType(Uri, "text/*");
        }else if(getFileType(file.getAbsolutePath()).equals("doc")){        // doc type
            intent.setDataAndType(Uri, "application/msword");
        }else if(getFileType(file.getAbsolutePath()).equals("excel")){        // xls type
            intent.setDataAndType(Uri, "application/vnd.ms-excel");
        }else if(getFileType(file.getAbsolutePath()).equals("ppt")){        // ppt type
            intent.setDataAndType(Uri, "application/vnd.ms-powerpoint");
        }else if(getFileType(file.getAbsolutePath()).equals("pdf")){        // pdf type
            intent.setDataAndType(Uri, "application/pdf");
        }else if(getFileType(file.getAbsolutePath()).equals("hwp")){        // hwp type
            intent.setDataAndType(Uri, "application/haansofthwp");
        }else if(getFileType(file.getAbsolutePath()).equals("apk")){        // apk type
            intent.setDataAndType(Uri, "application/vnd.android.package-archive");
            // setFlags replaces any existing flags rather than adding to them; only the apk case
            // gets FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else if(getFileType(file.getAbsolutePath()).equals("zip")){        // zip type
            intent.setDataAndType(Uri, "application/zip");
        }

        PackageManager packageManager = context.getPackageManager(); // PackageManager 객체 얻기
        // Checking for a handler first avoids the ActivityNotFoundException that startActivity
        // throws when no activity matches; GET_META_DATA only changes what each ResolveInfo
        // carries.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);

        //배열에 값이 있으면 어플이 존재한다.
        if (list.size() == 0) {
            // Shown instead of launching when the query returned an empty list.
            Toast.makeText(context, file_name + "Can't find application", Toast.LENGTH_SHORT).show();
        } else {
            // Only reached when at least one activity matched the intent.
            context.startActivity(intent);
        }
    }

}
