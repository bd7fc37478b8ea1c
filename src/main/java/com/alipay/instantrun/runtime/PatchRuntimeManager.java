/*
 * Keeps a process-wide registry of patch runtimes keyed by identifier, and runs install, status
 * checks, rollback and native-library preparation through it. installPatch creates and registers
 * one PatchRuntime per identifier. A repeat call returns the stored result. An existing runtime is
 * replaced only when the new patch forces instant run and rollback reports bit 0x10.
 * checkPatchStatus folds a comparison between a requested name list and the registry into a
 * bitmask, and cleanRuntimePatch rolls back entries and drops them. preparePatch rebuilds changed
 * .so files from binary diffs in the patch archive, using findOldSo for the base library and
 * security-checker fingerprints to skip libraries already prepared.
 */
package com.alipay.instantrun.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.Patch;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.sofix.BSPatch;
import com.alipay.instantrun.runtime.sofix.JarUtil;
import com.alipay.instantrun.runtime.sofix.SoHelper;
import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manage all installed patches
 * 
 */
public class PatchRuntimeManager {
    private static final String                   TAG             = "IR.PatchRuntimeManager";

    /**
     * A ConcurrentHashMap lets the unsynchronized readers look up and iterate while the
     * synchronized methods add and remove entries.
     */
    private static final Map<String, PatchRuntime> sPatchRuntimeMap = new ConcurrentHashMap<String, PatchRuntime>();

    /**
     * Returns an OR of flags: 0x1 if any requested name has no runtime, 0x10 if any registered
     * runtime is no longer requested, 0x100 if any name is in both. Example: requested [a, b] with
     * registry {b, c} gives 0x1 | 0x100 | 0x10 = 0x111. An empty list and an empty registry give
     * 0. Any throwable, for example from a null list, also returns 0.
     */
    public static int checkPatchStatus(List<String> patchNameList) {
        try {
            int result = 0;
            for (String name : patchNameList) {
                if (!sPatchRuntimeMap.containsKey(name)) {
                    // requested but not triggered
                    result |= 0x1;
                } else {
                    // requested and online
                    result |= 0x100;
                }
            }
            // This second pass adds 0x10, and ORing 0x100 again for shared names changes nothing.
            for (String name : sPatchRuntimeMap.keySet()) {
                if (!patchNameList.contains(name)) {
                    // triggered but no longer requested
                    result |= 0x10;
                } else {
                    result |= 0x100;
                }
            }
            return result;
        } catch (Throwable t) {
            Log.e(TAG, t);
            return 0;
        }
    }

    /**
     * Rolls back every registered runtime, keeping entries whose rollback result has bit 0x1 set
     * and removing the others. Keys are collected first and removed in a second loop, so the map
     * is not changed inside the iteration. Entries with an empty key are neither rolled back nor
     * removed.
     */
    public static synchronized void cleanRuntimePatch() {
        ArrayList<String> needCleanList = new ArrayList<String>();
        for (Map.Entry<String, PatchRuntime> entry : sPatchRuntimeMap.entrySet()) {
            String path = entry.getKey();
            PatchRuntime patchRuntime = entry.getValue();
            if (!TextUtils.isEmpty(path) && patchRuntime != null) {
                int rollbackResult = patchRuntime.rollback();
                if ((rollbackResult & 0x1) > 0) {
                    continue;
                }
                needCleanList.add(path);
            }
        }
        for (String path : needCleanList) {
            sPatchRuntimeMap.remove(path);
        }
    }

    /**
     * Matches by exact file name, first in the app's native library directory and then in the
     * private "plugins_lib" directory. It returns the first hit. It returns null when neither
     * holds the name or when any throwable is caught, and a null listFiles result just skips that
     * directory.
     */
    public static File findOldSo(String soName, Context context) {
        try {
            // check system lib dir
            String libPath = context.getApplicationInfo().nativeLibraryDir;
            File libDir = new File(libPath);
            File[] libs = libDir.listFiles();
            if (libs != null) {
                for (File lib : libs) {
                    if (lib.getName().equals(soName)) {
                        return lib;
                    }
                }
            }
            // for plugin lib
            libDir = context.getDir("plugins_lib", Context.MODE_PRIVATE);

            libs = libDir.listFiles();
            if (libs != null) {
                for (File lib : libs) {
                    if (lib.getName().equals(soName)) {
                        return lib;
                    }
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return null;
    }

    /**
     * Returns 1 for missing arguments, 256 when a different patch already holds the identifier and
     * is not replaced, and otherwise the result of PatchRuntime.installPatch. Synchronization
     * keeps the lookup and the put atomic against other installs and against cleanup.
     */
    public static synchronized int installPatch(Patch patch, String identifier, ClassLoader classLoader, File cacheDir, int installMode) {
        Log.i(TAG, "installPatch: enter");
        if (patch == null || TextUtils.isEmpty(identifier) || classLoader == null) {
            Log.i(TAG, "installPatch: got invalid params");
            return 1;
        }
        PatchRuntime patchRuntime = sPatchRuntimeMap.get(identifier);
        if (patchRuntime != null) {
            // The same patch asked for again is not reinstalled; the caller gets the result
            // recorded by the first install.
            if (patchRuntime.isMyself(patch, identifier, classLoader) || patchRuntime.isSamePatch(patch, identifier)) {
                Log.i(TAG, "installPatch: triggered before, old result");
                return patchRuntime.getInstallResult();
            } else {
                // different patch: if the new patch forces instant run, roll back the old one and install the new one
                if (!patchRuntime.isSamePatch(patch, identifier) && patch.forceInstantRun(identifier)) {
                    int rollbackResult = patchRuntime.rollback();
                    Log.i(TAG, "forceInstantRun rollbackResult:" + rollbackResult);
                    if ((rollbackResult & 0x10) > 0) {
                        sPatchRuntimeMap.remove(identifier);
                        // The new runtime is registered before it installs, so a failed install
                        // still holds the identifier and later calls for that patch get its stored
                        // result.
                        PatchRuntime newPatchRuntime = new PatchRuntime(patch, identifier, classLoader, cacheDir);
                        sPatchRuntimeMap.put(identifier, newPatchRuntime);
                        int patchResult = newPatchRuntime.installPatch(installMode);
                        Log.i(TAG, "forceInstantRun installPatch: patchResult:" + patchResult);
                        return patchResult;
                    }
                }
                Log.i(TAG, "installPatch: triggered before, new patch installed failed");
                return 256;
            }
        }
        // Same register-then-install order as the forced path, for an identifier seen for the
        // first time.
        PatchRuntime newPatchRuntime = new PatchRuntime(patch, identifier, classLoader, cacheDir);
        sPatchRuntimeMap.put(identifier, newPatchRuntime);
        int patchResult = newPatchRuntime.installPatch(installMode);
        Log.i(TAG, "installPatch: patchResult:" + patchResult);
        return patchResult;
    }

    /**
     * Reports registry membership only, whether or not the install succeeded.
     */
    public static boolean isPatchTriggered(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        }
        boolean result = sPatchRuntimeMap.containsKey(identifier);
        Log.i(TAG, identifier + "isPatchTriggered=" + result);
        return result;
    }

    /**
     * Returns false when nothing is registered under the identifier.
     */
    public static boolean isSamePatch(Patch patch, String identifier) {
        if (patch == null || TextUtils.isEmpty(identifier)) {
            return false;
        }
        boolean result = false;
        PatchRuntime patchRuntime = sPatchRuntimeMap.get(identifier);
        if (patchRuntime != null) {
            result = patchRuntime.isSamePatch(patch, identifier);
        }
        Log.i(TAG, identifier + "isSamePatch=" + result);
        return result;
    }

    /**
     * Works in two phases. First it checks each .so of each patch name that has a so patch: one
     * needs work if no fingerprint is stored for its list entry, or if
     * <cacheDir>/<abi>/<newMD5>/<soName> is not a legal file. Only when something needs work does
     * it unpack the patch and rebuild the listed libraries. Pure processes, a null patch or cache
     * dir, and an empty name set return at once.
     */
    public static synchronized void preparePatch(Patch patch, File cacheDir) {

        if (InstantRunManager.getInstance().getIRContext().isPureProcess()) {
            return ;
        }

        if (patch == null || cacheDir == null) {
            return;
        }

        Set<String> nameList = patch.getPatchNames();
        if (nameList == null || nameList.isEmpty()) {
            return;
        }
        try {
            boolean needPrepareFile = false;

            ArrayList<SoHelper> needPrepareList = new ArrayList<SoHelper>();

            for (String name : nameList) {
                if (!patch.hasSoPatch(name)) {
                    continue;
                }

                List<String> soNameList = patch.getSoList(name);
                for (String s : soNameList) {
                    SoHelper helper = new SoHelper(s);
                    String fingerPrint = InstantRunManager.getInstance().getSecurityChecker()
                            .getFingerprint(s);
                    if (fingerPrint == null) {
                        Log.i(TAG, "preparePatch: check so is not prepared " + s);
                        needPrepareFile = true;
                        needPrepareList.add(helper);
                    } else {
                        // 区分不同的abi
                        String soName = helper.getSoName();
                        String newMD5 = helper.getNewMD5();
                        File targetPath = new File(cacheDir, (patch.getRuntimeAbi()
                                + File.separator + newMD5 + File.separator + soName));

                        if (!FileUtil.isLegalFile(targetPath)) {
                            Log.i(TAG, "preparePatch: check so is not prepared " + s);
                            needPrepareFile = true;
                            needPrepareList.add(helper);
                        } else {
                            Log.i(TAG, "preparePatch: check so is prepared " + s);
                        }
                    }
                }
            }

            if (!needPrepareFile) {
                return;
            }

            // The temporary unpack directory is named after the patch time in milliseconds and is
            // deleted in the finally block whatever happens below.
            File patchCacheDir = new File(cacheDir, String.valueOf(patch.getTime().getTime()));
            try {
                JarUtil.unPackageJar(patch.getFile(), patchCacheDir);

                Context context = InstantRunManager.getInstance().getContext();
                for (SoHelper helper : needPrepareList) {
                    String soName = helper.getSoName();
                    // find old so
                    File oldSoFile = findOldSo(soName, context);
                    // The diff only rebuilds from the exact base library, so a missing old .so or
                    // an MD5 mismatch skips just this library.
                    if (oldSoFile == null || !FileUtil.verifyMD5(oldSoFile, helper.getOldMD5())) {
                        Log.i(TAG, "preparePatch: oldSoFile md5 mismatch for " + helper.getAbiSoNameMd5Md5());
                        continue;
                    }

                    // 区分不同的abi
                    File newSoFile = new File(cacheDir, (patch.getRuntimeAbi()
                            + File.separator + helper.getNewMD5() + File.separator + soName));
                    // Parent directories and an empty target file are created first so patchFast
                    // has a file to write.
                    if (!newSoFile.exists()) {
                        newSoFile.getParentFile().mkdirs();
                        newSoFile.createNewFile();
                    }
                    // diff file inside the unpacked patch
                    File diffFile = new File(patchCacheDir, "libDiff" + File.separator + patch.getRuntimeAbi() + File.separator + helper.getSoDiffName());
                    // apply the binary diff to the old so
                    int result = BSPatch.patchFast(oldSoFile, newSoFile,
                            diffFile, 0);
                    // The code treats only 1 as success. Any other value skips this library
                    // without saving a fingerprint, so the next preparePatch call tries it again.
                    if (result != 1) {
                        Log.i(TAG, "preparePatch: BSPatch.patchFast failed for " + helper.getAbiSoNameMd5Md5());
                        continue;
                    }

                    // On a hash mismatch the whole <abi>/<newMD5> directory is deleted, so the
                    // next check finds no legal file and rebuilds it.
                    if (!FileUtil.verifyMD5(newSoFile, helper.getNewMD5())) {
                        File deleteDir = new File(cacheDir, patch.getRuntimeAbi() + File.separator + helper.getNewMD5());
                        FileUtil.deleteFile(deleteDir);
                        Log.i(TAG, "preparePatch: newSoFile md5 mismatch for " + helper.getAbiSoNameMd5Md5());
                        continue;
                    }
                    // save signature
                    InstantRunManager.getInstance().getSecurityChecker().saveFingerprint(
                            helper.getAbiSoNameMd5Md5(), helper.getNewMD5());
                    Log.i(TAG, "preparePatch: prepare success for " + helper.getAbiSoNameMd5Md5());
                }
            } finally {
                // 清除解压出来的临时目录
                FileUtil.deleteFile(patchCacheDir);
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed, and libraries already finished keep their saved
            // fingerprints.
            Log.w(TAG, t);
        }
    }
}
