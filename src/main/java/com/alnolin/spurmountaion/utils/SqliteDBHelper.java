/*
 * Copies the bundled citydatabase.db raw resource to a citydb folder on external storage, and
 * reports the path of that file. getSqLiteData must run before anything opens the path from
 * sqlitePath, because sqlitePath only builds the string and never checks that the file exists. The
 * Context lives in a static field that the constructor overwrites, so every instance uses the most
 * recently passed context.
 */
package com.alnolin.spurmountaion.utils;

import android.content.Context;
import android.os.Environment;

import com.alnolin.spurmountaion.activitys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SqliteDBHelper {
    private static Context context = null;

    public SqliteDBHelper(Context context1) {
        context = context1;
    }

    public void getSqLiteData() {
        try {
            // 数据库所在文件夹全路径
            String DATABASE_PATH = Environment
                    .getExternalStorageDirectory().getAbsolutePath()
                    + "/citydb";
            // 数据库文件名
            String DATABASE_FILENAME = "citydatabase.db";

            //把数据库copy到本地存储卡里面
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                // mkdir creates only the last folder and its result is ignored. A failure here
                // surfaces as an exception from FileOutputStream, which the outer catch handles.
                dir.mkdir();
            }

            // The copy runs only when no file exists at the path, so an existing file is never
            // replaced by a newer bundled copy.
            if (!(new File(databaseFilename)).exists()) {
                // 获得封装citydatabase.db文件的InputStream对象
                InputStream is = context.getResources().openRawResource(
                        R.raw.citydatabase);
                // A copy that fails part way is deleted, so the next start copies it again.
                boolean copied = false;
                try {
                    OutputStream fos = new FileOutputStream(databaseFilename);
                    try {
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                    copied = true;
                } finally {
                    is.close();
                    if (!copied) {
                        new File(databaseFilename).delete();
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only printed, and getSqLiteData returns normally either way.
            e.printStackTrace();
        }
    }

    /**
     * 返回数据库文件（String)字符串
     *
     * @return
     */
    public String sqlitePath() {
        // This must build the same path as getSqLiteData, which repeats these values instead of
        // calling this method.
        String DATABASE_PATH = Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/citydb";
        String DATABASE_FILENAME = "citydatabase.db";
        String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
        return databaseFilename;
    }


}
