/*
 * Extracts the entries of a jar into a destination directory, recreating its folder layout. Each
 * entry's canonical path is checked against the destination before anything is written. Files are
 * copied through the private write helper, which closes the entry stream. The jar itself is closed
 * in a finally block even when an entry fails.
 */
package com.alipay.instantrun.runtime.sofix;

import com.alipay.instantrun.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 解压jar包
 */
public class JarUtil {

    private static final String TAG = "IR.JarUtil";

    /**
     *
     * @param jar 待解压的jar
     * @param destDir 解压目标目录
     *
     */
    public static void unPackageJar(File jar, File destDir) throws IOException {
        // A missing jar is only logged; the method returns normally without creating or touching
        // destDir.
        if(!jar.exists()) {
            Log.i(TAG, "file" + jar.getAbsolutePath() + "not exist");
            return;
        }

        final String destPath = destDir.getCanonicalPath();
        // The prefix ends in exactly one separator so that a sibling such as /data/out2 cannot
        // pass the startsWith test for /data/out; for example /data/out gives /data/out/.
        final String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;

        JarFile jarFile = new JarFile(jar);
        try {
            Enumeration e = jarFile.entries();
            while (e.hasMoreElements()) {
                JarEntry entry = (JarEntry) e.nextElement();
                String name = entry.getName();
                File fileUnPackage = new File(destDir.getAbsolutePath() + File.separatorChar + name);
                // Canonical form resolves .. segments, so a name like ../x lands outside destPath
                // and the whole extraction stops with an IOException; an entry that resolves to
                // the destination itself is allowed.
                final String entryPath = fileUnPackage.getCanonicalPath();
                if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
                    throw new IOException("entry " + name + " is outside of " + destPath);
                }
                //判断是否是目录
                if(!entry.isDirectory()) {
                    //说明是文件
                    Log.i(TAG, "读取文件：" + name);
                    InputStream inputStream = jarFile.getInputStream(entry);
                    FileOutputStream fos = null;
                    try{
                        // Parent directories are created on demand because a file entry can come
                        // before, or without, an entry for its directory.
                        final File parent = fileUnPackage.getParentFile();
                        if(!parent.exists() && !parent.mkdirs()) {
                            Log.i(TAG, "创建路径失败：" + parent.getAbsolutePath());
                            return;
                        }

                        fos = new FileOutputStream(fileUnPackage);
                        // write closes inputStream itself and hands back the same stream; fos is
                        // still owned here and closed in the finally below.
                        fos = (FileOutputStream) write(inputStream, fos);
                        Log.i(TAG, "拷贝文件成功：" + fileUnPackage.getAbsolutePath());
                    } catch (Exception ex) {
                        Log.i(TAG, "拷贝文件失败：" + fileUnPackage.getAbsolutePath());
                        // Any copy failure is rethrown as IOException, which ends the loop; the
                        // outer finally still closes the jar.
                        throw new IOException("拷贝文件失败：" + fileUnPackage.getAbsolutePath(), ex);
                    } finally {
                        if(fos != null) {
                            fos.close();
                        }
                    }
                } else {
                    //说明是文件夹
                    if(fileUnPackage.exists()) {
                        Log.i(TAG, "路径已存在：" + fileUnPackage.getAbsolutePath());
                        continue;
                    } else {
                        if(!fileUnPackage.mkdirs()) {
                            Log.i(TAG, "创建路径失败：" + fileUnPackage.getAbsolutePath());
                            return;
                        }
                    }
                }
            }
        } finally {
            jarFile.close();
        }
    }

    private static OutputStream write(InputStream is, OutputStream os) throws IOException{
        try{
            byte[] buffer = new byte[1024];
            int length;

            // Copies in 1 KB chunks until read signals the end of the stream.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } finally {
            if(is != null) {
                is.close();
            }
        }
        // Returns the stream it was given, unclosed, so the caller keeps ownership.
        return os;
    }
}
