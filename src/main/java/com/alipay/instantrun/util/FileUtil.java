/*
 * Small file helpers used by the patch code: MD5 checks over a file's bytes, a test for a readable
 * non-empty regular file, a channel-based copy that removes a partial target on error, quiet
 * closing, and recursive delete.
 */
package com.alipay.instantrun.util;

import android.annotation.SuppressLint;

import com.alipay.instantrun.log.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public class FileUtil {

    private static final String TAG = "IR.FileUtil";

    /**
     * A null expected value never matches. A missing or unreadable file gives a null digest, which
     * never equals a non-null string. The digest is lowercase hex and equals is case-sensitive, so
     * an uppercase expected value fails.
     */
    public static boolean verifyMD5(File file, String rightMD5) {
        if (rightMD5 == null) {
            return false;
        }

        String curMD5 = getMD5(file);
        return rightMD5.equals(curMD5);
    }

    /**
     * Returns null instead of throwing when the file is null, missing or cannot be read, and
     * closes the stream it opened.
     */
    public static String getMD5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return getMD5(fis);
        } catch (Throwable thr) {
            return null;
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * Streams the input through the MD5 digest in 102400-byte reads and returns 32 lowercase hex
     * characters. The stream is left for the caller to close.
     */
    private static String getMD5(InputStream is) {
        if (is == null) {
            return null;
        }

        try {
            BufferedInputStream bis = new BufferedInputStream(is);

            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(Constants.MD5_LENGTH);
            byte[] buffer = new byte[Constants.MD5_FILE_BUF_LENGTH];
            int numRead;

            while ((numRead = bis.read(buffer)) != -1) {
                md.update(buffer, 0, numRead);
            }

            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i] & 0xff;
                // Adding 0x100 makes every byte print as three hex digits, and dropping the first
                // keeps a leading zero: 0x0a becomes "10a", then "0a".
                sb.append(Integer.toString(b + 0x100, 16).substring(1));
            }

            return sb.toString();
        } catch (Throwable thr) {
            return null;
        }

    }

    /**
     * False for null, missing, unreadable, non-regular or zero-length files.
     */
    public static boolean isLegalFile(File file) {
        return file != null
                && file.exists()
                && file.canRead()
                && file.isFile()
                && file.length() > 0;
    }

    public static void copyFile(File src, File dest) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            // Opening the output stream truncates an existing target, so the copy replaces its
            // contents.
            if (!dest.exists()) {
                dest.createNewFile();
            }
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // A single transferTo call, starting at position 0 and covering the source's size at
            // open time.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            Log.i(TAG, "copyFile(src=" + src + ", dest="
                    + dest + ")");
        } catch (IOException ioe) {
            // On any failure the partly written target is deleted. IOExceptions are rethrown as
            // is, and other Throwables are wrapped with both paths.
            dest.delete();
            Log.e(TAG, ioe);
            throw ioe;
        } catch (Throwable thr) {
            dest.delete();
            Log.e(TAG, thr);
            throw new IOException("Failed to copy file[src=" + src.getAbsolutePath()
                    + ", dest=" + dest.getAbsolutePath() + ']', thr);
        } finally {
            // Channels are closed here even on failure, and an IOException from close escapes the
            // method.
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Null is ignored. Closeable, AutoCloseable and ZipFile are tried in that order, with close
     * errors swallowed, and any other type throws IllegalArgumentException.
     */
    @SuppressLint("NewApi")
    public static void closeQuietly(Object obj) {
        if (null == obj) {
            return;
        }

        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Throwable thr) {
            }
        } else if (obj instanceof AutoCloseable) {
            try {
                ((AutoCloseable) obj).close();
            } catch (Throwable thr) {
            }
        } else if (obj instanceof ZipFile) {
            try {
                ((ZipFile) obj).close();
            } catch (Throwable thr) {
            }
        } else {
            throw new IllegalArgumentException("obj: " + obj + " cannot be closed.");
        }
    }

    /**
     * A missing file counts as deleted. Directories are emptied depth-first and the children's
     * results are ignored. The return value reflects only whether the file or directory itself was
     * removed, which fails for a directory that still has entries.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
        return file.delete();
    }

}
