/*
 * Manages hot-patch jar files for the app process. Patch jars are copied into an "instant_run"
 * directory under the app's files dir, parsed into Patch objects kept in a sorted concurrent set,
 * and installed into class loaders through PatchRuntimeManager. getInstance(Context) creates the
 * singleton. init then enables support, creates the patch, opt and lib directories, and compares
 * the stored app version with the current one to either wipe old patches or reload them. loadPatch
 * records a class loader for each patch name in mLoaders, and addNewPatch and triggerPatch reuse
 * it later. Results are int bit flags (1, 0x10, 0x100) combined with OR.
 */
package com.alipay.instantrun;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.InstantRunException;
import com.alipay.instantrun.runtime.PatchHelper;
import com.alipay.instantrun.runtime.PatchRuntimeManager;
import com.alipay.instantrun.runtime.SecurityChecker;
import com.alipay.instantrun.util.DexOptimizer;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.SystemUtil;
import com.alipay.instantrun.util.ThreadUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class InstantRunManager {

    /**
     * Root directory for copied patch jars. The opt and lib directories are its children, so they
     * show up when cleanPatches lists this directory.
     */
    private final File                           mPatchDir;
    /**
     * Patches parsed from jars, kept in Patch's natural order. It is a concurrent set so the name
     * getters can iterate while patches are being added.
     */
    private final SortedSet<Patch>               mPatches;
    /**
     * Class loader recorded for each patch name by loadPatch and loadNewPatch. A "*" key makes
     * addNewPatch use the context's class loader for every patch name.
     */
    private final Map<String, ClassLoader>       mLoaders;
    private final Context                        mContext;
    private final File                           mOptDir;
    private final File                           mLibDir;
    private final String                         mProcessName;

    private String                               mAppVersion;
    private static InstantRunManager             sInstance     = null;
    private boolean                              mDebuggable;
    private IRContext                            mIRContext;
    /**
     * Copied from IRContext.isPureProcess(). When true, addNewPatch and cleanPatches return at
     * once, and init neither cleans patches nor rewrites the stored version.
     */
    private boolean                              mIsPureProcess = false;
    /**
     * Set by init only after all three directories exist as directories. While it is false,
     * addPatch, hasPatchFile, initPatches and trigDexOptForPatchFile do nothing.
     */
    private boolean                            mSupport      = false;
    private static final String                  TAG           = "IR.InstantRunManager";
    private SecurityChecker                      mSecurityChecker;

    /**
     * Only computes paths and process name; no directory is created until init runs.
     */
    private InstantRunManager(Context context) {
        mContext = context;
        mProcessName = SystemUtil.getProcessName();
        mPatchDir = new File(mContext.getFilesDir(), "instant_run");
        mOptDir = new File(mPatchDir, "opt");
        mLibDir = new File(mPatchDir, "lib");
        mPatches = new ConcurrentSkipListSet<Patch>();
        mLoaders = new ConcurrentHashMap<String, ClassLoader>();
    }

    /**
     * Parses a .jar into a Patch and adds it to mPatches. Any other entry, such as the opt or lib
     * directory, yields null. An IOException is rethrown as the unchecked InstantRunException, so
     * callers need no checked handling.
     */
    private Patch addPatch(File path) {
        if (!mSupport) {
            return null;
        }
        Log.i(TAG, "addPatch(file=" + path + ")");
        Patch patch = null;
        if (path.getName().endsWith(".jar")) {
            try {
                patch = PatchFactory.getPatch(path);
                mPatches.add(patch);
            } catch (IOException e) {
                throw new InstantRunException("Failed to addPath(File=" + path + ")", e);
            }
        }
        return patch;
    }

    /**
     * Returns whether the jar has a top-level "classes.dex" entry; only that exact name is
     * checked.
     */
    private boolean containDexInPatch(File path) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(path);
            JarEntry jarEntry = jarFile.getJarEntry("classes.dex");
            return jarEntry != null;
        } catch (Throwable t) {
           // on failure, assume the patch contains a dex
            return true;
        } finally{
            // The jar is closed in finally so that both return paths release it; a close failure
            // is only logged and does not change the returned value.
            if(jarFile != null){
                try {
                    jarFile.close();
                } catch (Throwable e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    /**
     * Returns null until getInstance(Context) has been called with a non-null context.
     */
    public static synchronized InstantRunManager getInstance() {
        return sInstance;
    }

    /**
     * The first non-null context creates the instance and later contexts are ignored; a null
     * context before creation returns null.
     */
    public static synchronized InstantRunManager getInstance(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new InstantRunManager(context);
        }

        return sInstance;
    }

    /**
     * True as soon as one entry directly in the patch dir has a name ending in ".jar";
     * subdirectories are not searched.
     */
    private boolean hasPatchFile() {
        if (!mSupport) {
            return false;
        }
        File[] files = mPatchDir.listFiles();
        boolean hasPatchFile = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".jar")) {
                    hasPatchFile = true;
                    break;
                }
            }
        }
        return hasPatchFile;
    }

    /**
     * Parses every entry in the patch dir and prepares it against the lib dir. init calls it only
     * when the stored version matches, so patches from an earlier build are never loaded here.
     */
    private void initPatches() {
        if (!mSupport) {
            return;
        }
        File[] files = mPatchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Patch patch = addPatch(file);
                PatchRuntimeManager.preparePatch(patch, mLibDir);
            }
        }
    }
    
    /**
     * Records the loader first, then installs only if the patch declares this name as instant run
     * and the name runs in this process. Example: a load-on-trigger name gives 0x10 and waits for
     * triggerPatch; otherwise the installPatch result (mode 1) is ORed in.
     */
    private int loadNewPatch(Patch patch, String patchName,ClassLoader classLoader) {
        mLoaders.put(patchName, classLoader);
        int result = 0;
        if (patch.getPatchNames().contains(patchName)
            && patch.isInstantRun(patchName)) {
            if (patch.shouldRunOnProcess(patchName, mProcessName)) {
                Log.i(TAG, "loadPatch(cl)."
                           + "installPatch(patchName=" + patchName
                           + ", patch=" + patch.getFile()
                           + ", classLoader=" + classLoader
                           + ")");
                if(patch.hasLoadOnTrigger(patchName)){
                    result |= 0x10;
                    Log.i(TAG, "loadPatch(cl) wait for trigger:" + patchName);
                }else{
                    int ret = PatchRuntimeManager.installPatch(patch, patchName, classLoader, mLibDir, 1);
                    result |= ret;
                }
            } else {
                Log.i(TAG, "loadPatch(cl) but patch not run on process:" + mProcessName);
            }
        }
        
        // No bit set (name not in patch, wrong process, or install returned 0) is reported as 1,
        // which addNewPatch reads as needing a restart.
        if (result == 0) {
            result |= 1;
        }
        return result;
    }
    
    /**
     * Verifies the jar's signature, skips jars without classes.dex, and skips jars whose optimized
     * output is already a legal file. Only then does it queue dex optimization. Exceptions are
     * logged, never thrown.
     */
    private synchronized void trigDexOptForPatchFile(final File patchFile) {
        if (!mSupport) {
            return;
        }
        //verifing apk
        SecurityChecker sc = getSecurityChecker();
        boolean verifyApk = sc.verifyApk(patchFile);
        if(!verifyApk){
            Log.e(TAG, "AndFixManager.preDexOptForPatchFile()"
                   + " verifyApk: failed, return.");
            return;
        }
        
        //check if contain dex in patch
        if(!containDexInPatch(patchFile)){
            return;
        }
        
        //optimize the patch dex in the background
        try {
            final String optPath = PatchHelper.getOptimizedPathFor(patchFile, mOptDir);
            final File optFile = new File(optPath);
            //if already has optimized file, just return to save time.
            if(FileUtil.isLegalFile(optFile)){
                Log.e(TAG, "AndFixManager.preDexOptForPatchFile() already has optFile."
                        + optFile.getAbsolutePath());
                return;
            }
            // Optimization runs on the patch executor, so this method returns before the optimized
            // file exists.
            ThreadUtil.getPatchExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    ArrayList<File> files = new ArrayList<File>();
                    files.add(patchFile);
                    DexOptimizer.optimizeAll(getContext(), files,
                            mOptDir, null);               
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "Failed to preDexOptForPatchFile (patchFile=" + patchFile + ")", e);
        }
    }

    /**
     * Checks in order: pure process, source exists, a copy with the same name already saved,
     * contains an instant-run patch, signature verification. Each early exit returns 1, except an
     * existing copy, which returns 0x10. After these checks the jar is copied and, if asked,
     * loaded at once.
     */
    public int addNewPatch(String path, boolean immediately) throws IOException {
        Log.i(TAG, "addNewPatch(path=" + path + ", immediately=" + immediately + ")");
        if (mIsPureProcess) {
            Log.i(TAG, "addNewPatch: mIsPureProcess, just return.");
            return 1;
        }
        File patchFile = new File(path);
        // The saved copy keeps the source file name, so a later jar with the same name is reported
        // as already added without comparing contents.
        File savedPatchFile = new File(mPatchDir, patchFile.getName());
        if (!patchFile.exists()) {
            Log.w(TAG, new FileNotFoundException(path));
            Log.i(TAG, "patch [" + path + "] not found.");
            return 1;
        }
        
        if(savedPatchFile.exists()){
            Log.i(TAG, "patch [" + path + "] is already added.");
            return 0x10;
        }
        
        if(!containInstantRunPatch(path)){
            Log.i(TAG, "patch [" + path + "] contain no instant run patch");
            return 1; 
        }
        
        SecurityChecker sc = getSecurityChecker();
        boolean verifyApk = sc.verifyApk(patchFile);
        if(!verifyApk){
            Log.i(TAG, "patch [" + path + "] verifyApk: failed");
            return 1; 
        }
        
        // The copy is made before any loading, so even a jar that cannot load now stays in the
        // patch dir for initPatches on the next start with the same version.
        FileUtil.copyFile(patchFile, savedPatchFile);
        
        if(immediately){
            Patch patch = addPatch(savedPatchFile);
            if (patch != null) {
                Log.i(TAG, "loadPatch(patch=" + patch + ")");
                PatchRuntimeManager.preparePatch(patch, mLibDir);
                boolean hasLoadOne = false;
                boolean needRestart = false;
                // Java patch names must allow loadOnAdd and canLoadOnAddOn5_0; names marked noJava
                // skip these checks. Names with a .so part must allow soLoadOnAdd. Any name
                // failing a check sets needRestart and is skipped.
                for (String patchName : patch.getPatchNames()) {
                    if (patch.isInstantRun(patchName)) {
                        if(!patch.getNoJava(patchName)){
                            if(!patch.getLoadOnAdd(patchName)){
                                Log.i(TAG, "loadPatch immediately but patch not loadOnAdd");
                                needRestart = true;
                                continue;
                            }else{
                                if(!patch.canLoadOnAddOn5_0(patchName)){
                                    Log.i(TAG, "loadPatch immediately but patch not canLoadOnAddOn5_0");
                                    needRestart = true;
                                    continue;
                                }
                            }
                        }

                        if (patch.hasSoPatch(patchName)) {
                            if (!patch.getSoLoadOnAdd(patchName)) {
                                Log.i(TAG, "loadPatch immediately but patch not soLoadOnAdd");
                                needRestart = true;
                                continue;
                            }
                        }
                        if (patch.shouldRunOnProcess(patchName, mProcessName)) {
                            ClassLoader cl = null;
                            // Loader choice: the context class loader if "*" was registered, else
                            // the loader recorded for this name. If neither exists, IRContext may
                            // allow the default loader.
                            if (mLoaders.containsKey("*")) {
                                cl = mContext.getClassLoader();
                            } else {
                                cl = mLoaders.get(patchName);
                            }
                            if (cl == null && mIRContext != null) {
                                boolean bl = mIRContext.loadByDefaultClassLoader(patchName);
                                Log.i(TAG, "loadPatch immediately loadByDefaultClassLoader=" + bl);
                                if(bl){
                                    cl = mContext.getClassLoader();
                                }
                            }
                            if (cl != null) {
                                // loadNewPatch installs with mode 1; bit 1 or 0x100 in its result
                                // marks that a restart is still needed.
                                int ret = loadNewPatch(patch, patchName, cl);
                                if ((ret & 1) > 0
                                    || (ret & 0x100) > 0) {
                                    needRestart = true;
                                }
                                hasLoadOne = true;

                            } else {
                                Log.i(TAG,
                                    "loadPatch immediately but patch not found any fitable classloader");
                            }
                        } else {
                            Log.i(
                                TAG,
                                "loadPatch immediately but patch not run on process:" + mProcessName);
                        }
                    }
                }
                
                // Dex optimization is queued whether or not any name was loaded.
                trigDexOptForPatchFile(savedPatchFile);
                
                // Trace: one name loaded and another skipped for lacking loadOnAdd gives 0x110.
                // All names loaded cleanly gives 0x10. Nothing loaded also gives 0x110.
                if (hasLoadOne && needRestart) {
                    return 0x100 | 0x10;
                } else {
                    return hasLoadOne ? 0x10
                        : 0x100 | 0x10;
                }
            } else {
                // addPatch returned null because support is off or the saved name does not end in
                // ".jar".
                return 0x100 | 0x10;
            }
        }else{
            // Deferred mode parses and prepares the patch but does not add it to mPatches.
            // hasPatch and the name getters see it only after a later init reloads the patch dir.
            // The result is always 0x110.
            Patch patch = PatchFactory.getPatch(savedPatchFile);
            PatchRuntimeManager.preparePatch(patch, mLibDir);
            trigDexOptForPatchFile(savedPatchFile);
            return 0x100 | 0x10;
        }
    }

    /**
     * Collects the jar's instant-run names and delegates the status check to PatchRuntimeManager.
     * Any failure, including a missing or unreadable jar, is logged and 0 is returned.
     */
    public int checkPatchStatus(String path) {
        Log.i(TAG, "checkPatchStatus(path=" + path + ")");
        int status = 0;
        try {
            Patch patch = PatchFactory.getPatch(new File(path));
            List<String> runnablePatchNames = new ArrayList<String>();
            for (String patchName : patch.getPatchNames()) {
                if (patch.isInstantRun(patchName)) {
                    runnablePatchNames.add(patchName);
                }
            }
            status = PatchRuntimeManager.checkPatchStatus(runnablePatchNames);
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return status;
    }

    /**
     * remove all patchs can be loaded
     */
    public void cleanPatches(boolean quickMode){
        // Delegates with cleanLibraryPatchsAlso false, so entries under the lib dir are kept.
        cleanPatches(quickMode, false);
    }

    /*通过文件判断是否对应的包含instant run dex*/
    public synchronized boolean containInstantRunPatch(String path) {
        // A missing file or any parse failure yields false instead of an exception.
        try {
            Log.i(TAG, "containInstantRunPatch(path=" + path);
            File patchFile = new File(path);
            if(!patchFile.exists()){
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "containInstantRunPatch: false");
                return false;
            }
            Patch patch = PatchFactory.getPatch(patchFile);
            boolean b = patch.hasInstantRunPatch();
            if(b){
                Log.i(TAG, "containInstantRunPatch: true");
                return true;
            }
        } catch (Throwable e) {
            //if failed, ignore
            Log.w(TAG, "containInstantRunPatch: failed ", e);
        }
        Log.i(TAG, "containInstantRunPatch: false");
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Collects names that are both preload and host-flagged across all loaded patches; a name
     * shared by several patches appears once.
     */
    public Set<String> getHostFlagPreLoadPatchNames() {
        Set<String> patchNames = new HashSet<String>();
        Set<Patch> patches = mPatches;
        for (Patch patch : patches) {
            if (patch != null) {
                Set<String> pns = patch.getPatchNames();
                if (pns != null) {
                    for (String pn : pns) {
                        if (patch.getPreLoad(pn) && patch.isPatchWithHostFlag(pn)) {
                            patchNames.add(pn);
                        }
                    }
                }
            }
        }
        return patchNames;
    }

    public IRContext getIRContext() {
        return mIRContext;
    }

    public File getOptDir() {
        return mOptDir;
    }

    /**
     * Returns the patch's getFromFile() value. A missing file or any parse failure returns null.
     */
    public synchronized String getPatchFromFile(String path) {
        try {
            Log.i(TAG, "getPatchFromFile(path=" + path);
            File patchFile = new File(path);
            if (!patchFile.exists()) {
                Log.w(TAG, new FileNotFoundException(path));
                Log.i(TAG, "getPatchFromFile: patch file not exists");
                return null;
            }
            Patch patch = PatchFactory.getPatch(patchFile);
            String f = patch.getFromFile();
            Log.i(TAG, "getPatchFromFile: " + f);
            return f;
        } catch (Throwable e) {
            //if failed, ignore
            Log.w(TAG, "getPatchFromFile: failed ", e);
        }
        return null;
    }

    /**
     * Union of all patch names in mPatches, whether or not they are instant run.
     */
    public Set<String> getPatchNames() {
        Set<String> patchNames = new HashSet<String>();
        Set<Patch> patches = mPatches;
        for (Patch patch : patches) {
            if (patch != null) {
                Set<String> pns = patch.getPatchNames();
                if (pns != null) {
                    patchNames.addAll(pns);
                }
            }
        }
        return patchNames;
    }

    /**
     * Same walk as getPatchNames, keeping only names whose preload flag is set.
     */
    public Set<String> getPreLoadPatchNames() {
        Set<String> patchNames = new HashSet<String>();
        Set<Patch> patches = mPatches;
        for (Patch patch : patches) {
            if (patch != null) {
                Set<String> pns = patch.getPatchNames();
                if (pns != null) {
                    for (String pn : pns) {
                        if (patch.getPreLoad(pn)) {
                            patchNames.add(pn);
                        }
                    }
                }
            }
        }
        return patchNames;
    }

    /**
     * Lazily creates one checker with a double check under the instance lock. It captures
     * mDebuggable at creation, so a checker created before init keeps false.
     */
    public SecurityChecker getSecurityChecker() {
        if (null == mSecurityChecker) {
            synchronized (this) {
                if (null == mSecurityChecker) {
                    mSecurityChecker = new SecurityChecker(mContext, mDebuggable);
                }
            }
        }
        return mSecurityChecker;
    }

    /**
     * Parses the jar at path instead of reading mPatches. A name qualifies when it is instant run
     * and loadOnAdd and either has not been triggered at runtime, or the runtime holds a different
     * patch for it and the name forces instant run; the first match returns true.
     */
    public boolean hasInstantPatch(String path) {
        Log.i(TAG, "hasInstantPatch(path=" + path + ")");
        try {
            Patch patch = PatchFactory.getPatch(new File(path));
            for (String patchName : patch.getPatchNames()) {
                if (patch.isInstantRun(patchName)
                        && patch.getLoadOnAdd(patchName)) {
                    if (!PatchRuntimeManager.isPatchTriggered(patchName)
                            || !PatchRuntimeManager.isSamePatch(patch, patchName)
                            && patch.forceInstantRun(patchName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, e);
        }
        return false;
    }

    /**
     * Looks only at patches already in mPatches and requires the name to be instant run in one of
     * them.
     */
    public boolean hasPatch(String patchName) {
        Set<Patch> patches = mPatches;
        for (Patch patch : patches) {
            if (patch.getPatchNames().contains(patchName)
                    && patch.isInstantRun(patchName)) {
                Log.i(TAG, "hasPatch(patchName=" + patchName + ", patch=" + patch.getFile());
                return true;
            }
        }
        return false;
    }

    /**
     * Each directory must exist or be creatable and must be a directory. A file in its place is
     * deleted and support stays off until init is called again. init reads mIsPureProcess, so
     * setIRContext affects it only when called first.
     */
    public synchronized void init(String appVer, boolean debuggable) {
        mAppVersion = appVer;
        mDebuggable = debuggable;
        mSupport = true;
        if (!mPatchDir.exists() && !mPatchDir.mkdirs()) {// make directory fail
            Log.e(TAG, "patch dir create error.");
            mSupport = false;
            return;
        } else if (!mPatchDir.isDirectory()) {// not directory
            mPatchDir.delete();
            Log.e(TAG, "patch dir not directory.");
            mSupport = false;
            return;
        }

        if (!mOptDir.exists() && !mOptDir.mkdirs()) {
            mSupport = false;
            Log.e(TAG, "opt dir create error.");
            return;
        } else if (!mOptDir.isDirectory()) {
            mOptDir.delete();
            mSupport = false;
            Log.e(TAG, "opt dir not directory.");
            return;
        }
        
        if (!mLibDir.exists() && !mLibDir.mkdirs()) {
            mSupport = false;
            Log.e(TAG, "lib dir create error.");
            return;
        } else if (!mLibDir.isDirectory()) {
            mLibDir.delete();
            mSupport = false;
            Log.e(TAG, "lib dir not directory.");
            return;
        }

        // The stored version is compared case-insensitively, and a missing value on first run
        // counts as a change. On a change, every patch file, the lib dir and all preferences are
        // cleared. The new version is written after cleanPatches so its editor.clear does not
        // remove it.
        final SharedPreferences sp = mContext.getSharedPreferences("instant_run",
            Context.MODE_PRIVATE);
        final String ver = sp.getString("version", null);
        Log.i(TAG, "InstantRunManager.init(ver=" + ver + ")");
        // not the same build, clear patch.
        if (null == ver || !ver.equalsIgnoreCase(mAppVersion)) {
            if(!mIsPureProcess){
                // remove patchs
                if (hasPatchFile()) {
                    cleanPatches(false, true);
                }
                sp.edit().putString("version", mAppVersion).apply();
            }
        } else {
            if (hasPatchFile()) { // If already has patch, add and loaded it.
                initPatches();
            }
        }
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    /**
     * Registers the loader and installs the name from every loaded patch that declares it, using
     * mode 0. A trigger-waiting patch sets result to exactly 0x10, replacing bits from patches
     * earlier in order. A result of 0 becomes 1.
     */
    public int loadPatch(String patchName, ClassLoader classLoader) {
        int result = 0;
        mLoaders.put(patchName, classLoader);
        for (Patch patch : mPatches) {
            if (patch.getPatchNames().contains(patchName)
                    && patch.isInstantRun(patchName)) {
                if (patch.shouldRunOnProcess(patchName, mProcessName)) {
                    Log.i(TAG, "loadPatch()."
                            + "installPatch(patchName=" + patchName
                            + ", patch=" + patch.getFile()
                            + ", classLoader=" + classLoader
                            + ")");
                    if(patch.hasLoadOnTrigger(patchName)){
                        result = 0x10;
                        Log.i(TAG, "loadPatch(cl) wait for trigger:" + patchName);
                    }else{
                        int ret = PatchRuntimeManager.installPatch(patch, patchName, classLoader, mLibDir, 0);
                        result |= ret;
                    }
                } else {
                    Log.i(TAG, "loadPatch() but patch not run on process:" + mProcessName);
                }
            }
        }
        if (result == 0) {
            result |= 1;
        }
        return result;
    }

    /**
     * Delegates to PatchRuntimeManager to clean runtime patch state; files in the patch dir are
     * not touched.
     */
    public void rollback() {
        PatchRuntimeManager.cleanRuntimePatch();
    }

    /**
     * Dereferences context at once, so a null context throws NullPointerException.
     */
    public void setIRContext(IRContext context) {
        mIRContext = context;
        mIsPureProcess = context.isPureProcess();
    }

    /**
     * Installs, with mode 0x10, each instant-run name that runs in this process and whose trigger
     * info matches. Names with no loader recorded by loadPatch are skipped. Results are only
     * logged.
     */
    public void triggerPatch(String triggerInfo) {
        if (mPatches.size() <= 0) {
            return;
        }
        Set<Patch> patches = mPatches;
        for (Patch patch : patches) {
            Set<String> patchNames = patch.getPatchNames();
            for (String patchName : patchNames) {
                if (patch.isInstantRun(patchName)
                        && patch.shouldRunOnProcess(patchName, mProcessName)
                        && patch.containLoadOnTriggerInfo(patchName, triggerInfo)) {
                    ClassLoader cl = mLoaders.get(patchName);
                    if (cl == null) {
                        Log.i(TAG, "triggerPatch() but patchName has no classLoader:" + patchName);
                        continue;
                    }
                    Log.i(TAG, "triggerPatch()."
                            + "installPatch(patchName=" + patchName
                            + ", patch=" + patch.getFile()
                            + ", classLoader=" + cl
                            + ", triggerInfo=" + triggerInfo
                            + ")");
                    int result = PatchRuntimeManager.installPatch(patch, patchName, cl, mLibDir,
                        0x10);
                    Log.i(TAG, "triggerPatch().result" + result);
                }
            }
        }
    }
    
    /**
     * remove all patchs can be loaded
     */
    public void cleanPatches(boolean quickMode, boolean cleanLibraryPatchsAlso){
        // Deletes every entry in the patch dir, opt dir included, and removes each entry's
        // "<name>-md5" preference. Lib-dir entries are deleted only when cleanLibraryPatchsAlso is
        // true.
        Log.w(TAG, "cleanPatches(force=" + quickMode + ")");
        if (mIsPureProcess) {
            Log.i(TAG, "cleanPatches: mIsPureProcess, just return.");
            return;
        }
        final SharedPreferences sp = mContext.getSharedPreferences("instant_run",
            Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        File[] files = mPatchDir.listFiles();
        if (files != null&&files.length>0) {
            for (File file : files) {
                // The match is by absolute-path substring, so the lib dir and anything whose path
                // contains it are kept.
                if (!cleanLibraryPatchsAlso && file.getAbsolutePath().contains(mLibDir.getAbsolutePath())) {
                    continue;
                }
                //delete opt file and reset pre config
                if(file.getName().endsWith(".jar")){
                    // Optimized output is removed before the jar so it can be located from the jar
                    // file.
                    PatchHelper.removeOptFile(mOptDir, file);
                }
                
                String fileName = file.getName();
                String message;
                
                if(FileUtil.deleteFile(file)){
                    message = fileName + " delete success.";
                    Log.e(TAG, new RuntimeException(message));
                }
                else{
                    message = "File delete failed";
                    // Throwing stops the loop, leaving later files in place and the editor
                    // uncommitted.
                    throw new InstantRunException(message);
                }
                
                editor.remove(fileName + "-md5");
            }
        }
        // Recreates opt and lib, since deleting entries of the patch dir can remove them.
        mOptDir.mkdirs();
        mLibDir.mkdirs();
        
        if(cleanLibraryPatchsAlso){
            editor.clear();
        }
        // quickMode writes synchronously with commit; otherwise apply writes in the background.
        if(quickMode){
            editor.commit();
        }else{
            editor.apply();
        }
    }
    
}
