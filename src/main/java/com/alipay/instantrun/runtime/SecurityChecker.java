/*
 * Checks patch archives against the app's own signing key and stores per-file MD5 fingerprints in
 * the "instant_run" SharedPreferences. The constructor either marks debug mode, in which verifyApk
 * accepts every file, or reads the public key of the app's first signature once. verifyApk then
 * requires every non-directory entry outside META-INF to carry a certificate that verifies with
 * that key, plus at least one .dex or .sodiff entry. The MD5 of each accepted archive is cached in
 * memory. The fingerprint methods pair a name with a stored MD5 string; PatchRuntimeManager uses
 * them to remember prepared libraries, and saveOptSig/verifyOpt use them to detect a changed file.
 */
package com.alipay.instantrun.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Verify the patch file.
 */
public class SecurityChecker {
    /**
     * Suffix appended to every name to form its preferences key.
     */
    public static final String SP_MD5 = "-md5";

    private final Context       mContext;
    private PublicKey           mPublicKey;
    /**
     * Held only in memory for this instance, so every archive is checked again after a restart.
     */
    private Set<String>         mVerifiedSet;             // md5 set of patch file which has been verified by verifyApk(File fi)
    private boolean mDebuggable;

    private static final String SP_NAME           = "instant_run";
    private static final String TAG               = "IR.SecurityChecker";

    public SecurityChecker(Context context, boolean debuggable) {
        mContext = context;
        mVerifiedSet = new HashSet<String>();

        init(context, debuggable);
    }

    /**
     * Tries certificates from last to first and returns true at the first one that verifies with
     * mPublicKey; each failure is logged before the next is tried. An empty array returns false.
     */
    private boolean check(File file, Certificate[] certs) {
        if (certs.length > 0) {
            // accept as soon as any certificate verifies against the app's public key
            for (int i = certs.length - 1; i >= 0; --i) {
                try {
                    certs[i].verify(mPublicKey);
                    return true;
                } catch (Throwable t) {
                    Log.e(TAG, file.getAbsolutePath(), t);
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a non-file or on a read error. The digest bytes are read as a signed
     * BigInteger and printed in decimal, so a digest whose first byte is 0xFF yields a negative
     * number. saveOptSig and verifyOpt both use this form, so their comparisons match.
     */
    private String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream fis = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Throwable t) {
            Log.e(TAG, "getFileMD5", t);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    Log.e(TAG, "getFileMD5", e);
                }
            }
        }
        BigInteger bi = new BigInteger(digest.digest());
        return bi.toString();
    }

    /**
     * Only the first signature is used. If the package lookup or certificate parsing fails,
     * mPublicKey stays null while mDebuggable stays false.
     */
    private void init(Context context, boolean debuggable) {
        if (debuggable) {
            // skip verifying when run in debug mode
            mDebuggable = true;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                // 获取应用签名证书的公钥
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(pi.signatures[ 0 ].toByteArray()));
                mPublicKey = x509Cert.getPublicKey();
            } catch (PackageManager.NameNotFoundException pnnfe) {
                Log.e(TAG, "init", pnnfe);
            } catch (CertificateException ce) {
                Log.e(TAG, "init", ce);
            }
        }
    }

    /**
     * Data is read to the end and discarded, and an IOException propagates to verifyApk, which
     * returns false.
     */
    private void loadDigests(JarFile jarFile, JarEntry je) throws IOException {
        InputStream is = null;
        byte[] buffer = new byte[8192];
        try {
            is = jarFile.getInputStream(je);
            // the entry must be read completely before its certificates are available
            while (is.read(buffer) > 0) {
                // do nothing
            }
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Returns null when nothing was saved under the name plus "-md5".
     */
    public String getFingerprint(String apkFileName) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(apkFileName + SP_MD5, null);
    }

    public boolean isDebug() {
        return mDebuggable;
    }

    /**
     * commit writes synchronously, so the fingerprint is on disk before this returns.
     */
    public void saveFingerprint(String apkFileName, String md5) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(apkFileName + SP_MD5, md5);
        editor.commit();
    }

    /**
     * A null MD5 from an unreadable file is passed to putString, which removes the key.
     */
    public void saveOptSig(File file) {
        String md5 = getFileMD5(file);
        saveFingerprint(file.getName(), md5);
    }

    /**
     * Synchronized because the HashSet cache is read and written here. A cache hit needs a
     * non-empty MD5. Example: an archive whose signed entries include classes.dex is accepted and
     * its MD5 cached, while one with only signed resources returns false.
     */
    public synchronized boolean verifyApk(File apkFile) {
        if (mDebuggable) {
            Log.i(TAG, "mDebuggable = true");
            return true;
        }
        boolean ret = false;
        JarFile jarFile = null;
        JarEntry foundAnyJarEntry = null;
        String md5 = getFileMD5(apkFile);
        if (!TextUtils.isEmpty(md5) && mVerifiedSet.contains(md5)) {
            // 已经校验过，不进行重复校验
            Log.i(TAG, "verifyApk: hit mVerifiedSet, return true");
            return true;
        }
        try {
            // 遍历所有jarEntry，逐一进行证书校验
            jarFile = new JarFile(apkFile);
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry je = entries.nextElement();
                String entryName = je.getName();
                // META-INF holds the signature files themselves, which are not signed entries.
                if (je.isDirectory() || entryName.startsWith("META-INF/")) {
                    continue;
                }

                loadDigests(jarFile, je);

                Certificate[] certs = je.getCertificates();
                if (certs == null || !check(apkFile, certs)) {
                    Log.i(TAG, "verifyApk: certificate check failed for " + entryName);
                    return false;
                }

                // Tracks whether the archive carries code or a native diff; the last such entry is
                // kept.
                if (entryName.endsWith(".dex") || entryName.endsWith(".sodiff")) {
                    foundAnyJarEntry = je;
                }
            }

            if (foundAnyJarEntry == null) {
                return false;
            }

            ret = true;
            if (!TextUtils.isEmpty(md5)) {
                // cache the checked apk
                mVerifiedSet.add(md5);
            }
        } catch (Throwable t) {
            Log.e(TAG, apkFile.getAbsolutePath(), t);
            return false;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Throwable t) {
                    Log.e(TAG, apkFile.getAbsolutePath(), t);
                }
            }
        }
        return ret;
    }

    /**
     * Returns true only when the current MD5 is non-null and equals the string stored under the
     * same file name. A renamed or modified file returns false.
     */
    public boolean verifyOpt(File optFile) {
        String md5 = getFileMD5(optFile);
        String sp = getFingerprint(optFile.getName());
        if (md5 != null && TextUtils.equals(md5, sp)) {
            return true;
        } else {
            return false;
        }
    }
}
