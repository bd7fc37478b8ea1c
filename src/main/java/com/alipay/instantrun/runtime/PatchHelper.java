/*
 * Builds the file paths where optimized dex output is expected for a patch dex and deletes that
 * output. The two getters pick a layout by Android version: from Android O on, paths go under an
 * "oat/<instruction set>" folder; before that, they go under a separate optimized directory.
 * removeOptFile uses getOptimizedPathFor to find the file to delete.
 */
package com.alipay.instantrun.runtime;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.SystemUtil;

import app.util.text.TextFormatter;

import java.io.File;

public class PatchHelper {

    private static final String TAG = "IR.PatchHelper";

    /**
     * Returns null if either directory is null. A failure to read the instruction set is rethrown
     * as InstantRunException, so callers get an exception rather than null in that case.
     */
    public static String getOptimizedDirFor(File basicOptDir, File secondaryFallbackOptDir) {
        if (basicOptDir == null || secondaryFallbackOptDir == null) {
            return null;
        }
        if (SystemUtil.isAfterAndroidO()) {
            // After android O, set oat directory
            String instruction = null;
            try {
                instruction = SystemUtil.getCurrentInstructionSet();
            } catch (Throwable e) {
                throw new InstantRunException("getOptimizedDirFor: getCurrentInstructionSet fail:", e);
            }
            // Example: basicOptDir "/data/p" on an arm64 device gives "/data/p/oat/arm64" (the set
            // name comes from SystemUtil).
            return basicOptDir.getAbsolutePath() + "/oat/" + instruction;
        } else {
            return secondaryFallbackOptDir.getAbsolutePath();
        }
    }

    public static String getOptimizedPathFor(File dexPath, File optimizedDir) {
        if (SystemUtil.isAfterAndroidO()) {
            String instruction = null;
            try {
                instruction = SystemUtil.getCurrentInstructionSet();
            } catch (Exception e) {
                throw new InstantRunException("getOptimizedPathFor: getCurrentInstructionSet fail:", e);
            }
            String parentPath = dexPath.getParentFile().getAbsolutePath();
            String fileName = dexPath.getName();
            // Remove extension
            int lastDot = fileName.lastIndexOf('.');
            // A dot at index 0 is kept, so a name like ".dex" stays whole and becomes ".dex.odex".
            if (lastDot > 0) {
                fileName = fileName.substring(0, lastDot);
            }
            String fileNamePrefix = fileName;
            return TextFormatter.appendStringAndString(new StringBuilder().append(parentPath).append("/oat/")
                    .append(instruction).append("/"), fileNamePrefix, ".odex");
        } else {
            String fileName = dexPath.getName();
            // Before O the output is named after the dex with its extension forced to ".dex".
            // "a.jar" becomes "a.dex", "a" becomes "a.dex" and "a.dex" is unchanged, all placed in
            // optimizedDir.
            if (!fileName.endsWith(".dex")) {
                int lastDot = fileName.lastIndexOf(".");
                if (lastDot < 0) {
                    fileName = TextFormatter.concatTwoStrings(fileName, ".dex");
                } else {
                    StringBuilder sb = new StringBuilder(lastDot + 4);
                    sb.append(fileName, 0, lastDot);
                    sb.append(".dex");
                    fileName = sb.toString();
                }
            }
            return new File(optimizedDir, fileName).getPath();
        }
    }

    /**
     * Synchronized on the class, so concurrent deletions do not interleave. A failed delete is
     * only logged; nothing is thrown or returned.
     */
    public static synchronized void removeOptFile(File optimizedDirectory, File dexFile) {
        String optFilePath = getOptimizedPathFor(dexFile, optimizedDirectory);
        File optFile = new File(optFilePath);
        if (optFile.exists()) {
            if (!optFile.delete()) {
                Log.e(TAG, optFile.getName() + " delete error.");
            }
        }
    }

}
