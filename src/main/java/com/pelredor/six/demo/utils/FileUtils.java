/*
 * Opens a file in whichever app handles its type by building a VIEW intent with a URI and a MIME
 * type taken from the file extension.
 */
package com.pelredor.six.demo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    /**
     * Must equal the authority of a FileProvider declared for this app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.pelredor.six.demo.fileprovider";

    /**
     * 用系统程序打开文件，apk 即安装
     */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        context.startActivity(intent);
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf returns -1, so the whole name is used as the extension.
        // Example: "Setup.APK" gives "apk", which maps to the package-archive type so the
        // installer handles it.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (extension.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }
}
