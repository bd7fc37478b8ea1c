/*
 * Installs and rolls back one patch entry, given a Patch, the entry name inside it, a parent class
 * loader and a native library directory. installPatch runs once and caches its result code in
 * mInstallResult: 0 means not yet installed, 1 means failed and 16 means succeeded. When the patch
 * carries native libraries, it pauses library loading, checks the libraries and adds their
 * directories first. Then patchJava loads PatchesInfoImpl from the patch class loader. For each
 * patched class it either registers MethodInterceptor listeners for runtime AOP or stores a
 * ChangeQuickRedirect instance in the class's static field. rollback undoes the Java side, and the
 * volatile mAOPWorking flag gates every interceptor.
 */
package com.alipay.instantrun.runtime;

import android.text.TextUtils;

import com.alipay.instantrun.ChangeQuickRedirect;
import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.Patch;
import com.alipay.instantrun.PatchProxy;
import com.alipay.instantrun.PatchedClassInfo;
import com.alipay.instantrun.PatchesInfo;
import com.alipay.instantrun.aop.IMethodAOPListener;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.sofix.NativeLibs;
import com.alipay.instantrun.runtime.sofix.SoHelper;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.ReflectUtil;
import com.alipay.instantrun.utils.ToolsUtil;

import dalvik.system.DexClassLoader;

import app.util.text.TextFormatter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wrapper class for one patch runtime instance.
 */
public class PatchRuntime {
    private static final String TAG = "IR.PatchRuntime";
    private final Patch mPatch;
    private final String mPatchName;
    private final ClassLoader mClassLoader;
    /**
     * Created lazily by patchJava or rollback from mPatch with mClassLoader, then reused by later
     * calls.
     */
    private DexClassLoader mPatchClassLoader;
    /**
     * Null when the patch has no package name, in which case both patchJava and rollback fail at
     * once.
     */
    private final String mPatchesInfoImplClassFullName;
    private final File mLibDir;
    private final IRContext mIRContext;
    /**
     * Once set to 1 or 16, installPatch returns this value without doing any work again.
     */
    private int mInstallResult = 0;
    /**
     * Read by every interceptor, possibly on other threads. While false, each intercept returns an
     * empty InterceptResult and dispatches nothing.
     */
    private volatile boolean mAOPWorking = false;
    /**
     * Keyed by the target member. Registering the same member again replaces the entry, and
     * rollback walks this map to unregister listeners.
     */
    private Map<Member, MethodInterceptor> mMethodInterceptorMap = new ConcurrentHashMap<Member, MethodInterceptor>();
    /**
     * Holds the library directories added by the last successful patchSo; rollbackSo removes them
     * again if the Java patch fails.
     */
    private final List<String> mFixedSoPathList;

    /**
     * Bound to one ChangeQuickRedirect instance and one method id. Every member described by the
     * same patched class entry shares that instance.
     */
    public class MethodInterceptor implements IMethodAOPListener {

        private ChangeQuickRedirect changeQuickRedirect;
        private String methodId;

        public MethodInterceptor(ChangeQuickRedirect changeQuickRedirect, String methodId) {
            this.changeQuickRedirect = changeQuickRedirect;
            this.methodId = methodId;
        }

        /**
         * A fresh InterceptResult is returned with its defaults when AOP is off, the member is
         * null, the redirect or id is missing, or PatchProxy.isSupport rejects the call. Only when
         * all checks pass is isSupported set and the dispatched value stored as result.
         */
        @Override
        public InterceptResult intercept(Member method, Object[] args, Object invokeObject,
                                         boolean isMethod, Class<?>[] parameterClasses, Class<?> returnTypeClass) {
            InterceptResult ret = new InterceptResult();
            if (!mAOPWorking) {
                return ret;
            }
            if (method == null) {
                return ret;
            }
            if (changeQuickRedirect != null && !TextUtils.isEmpty(methodId)) {
                if (PatchProxy.isSupport(args, invokeObject, changeQuickRedirect,
                        isMethod, methodId, parameterClasses, returnTypeClass)) {
                    ret.isSupported = true;
                    ret.result = PatchProxy.accessDispatch(args, invokeObject, changeQuickRedirect,
                            isMethod, methodId, parameterClasses, returnTypeClass);
                }
            }

            return ret;
        }
    }

    /**
     * Constructor.
     */
    public PatchRuntime(Patch patch, String patchPath, ClassLoader parent, File libDir) {
        mPatch = patch;
        mPatchName = patchPath;
        mClassLoader = parent;
        String patchPackageName = mPatch.getPatchPackageName(mPatchName);
        if (!TextUtils.isEmpty(patchPackageName)) {
            mPatchesInfoImplClassFullName = TextFormatter.concatTwoStrings(patchPackageName, ".PatchesInfoImpl");
        } else {
            mPatchesInfoImplClassFullName = null;
        }
        mLibDir = libDir;
        mIRContext = InstantRunManager.getInstance().getIRContext();
        mFixedSoPathList = new ArrayList<String>();
    }

    /**
     * patch java.
     */
    private boolean patchJava() {
        if (mPatchClassLoader == null) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }
        if (mPatchClassLoader == null) {
            Log.i(TAG, "patchJava, but mPatchClassLoader is null");
            return false;
        }
        if (mPatchesInfoImplClassFullName == null) {
            Log.i(TAG, "patchJava, but mPatchesInfoImplClassFullName is null");
            return false;
        }
        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchesInfoImpl name:" + mPatchesInfoImplClassFullName);
            Class<?> clazz = mPatchClassLoader.loadClass(mPatchesInfoImplClassFullName);
            // Any failure to load or instantiate the class, including a bad cast, is caught here
            // and shows up as a null patchesInfo below.
            patchesInfo = (PatchesInfo) clazz.newInstance();
            Log.d(TAG, "PatchesInfoImpl ok");

        } catch (Throwable t) {
            Log.e(TAG, "PatchesInfoImpl failed,cause of" + t.toString());
        }
        if (patchesInfo == null) {
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return false;
        }
        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return false;
        }
        for (PatchedClassInfo classInfo : patchedClasses) {
            String patchedClassName = classInfo.patchedClassName;
            String patchClassName = classInfo.patchClassName;
            // Entries with an empty source or target class name are skipped, not treated as a
            // failure.
            if (TextUtils.isEmpty(patchedClassName)
                    || TextUtils.isEmpty(patchClassName)) {
                Log.i(TAG, "patchedClasses or patchClassName is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                continue;
            }
            //isRuntimeAOPPatch = true but no valid MethodDesc, will skip patch
            if (classInfo.isRuntimeAOPPatch) {
                Map<String, String> patchedMethodDescMap = classInfo.patchedMethodDescMap;
                if (patchedMethodDescMap == null || patchedMethodDescMap.size() <= 0) {
                    Log.i(TAG, "isRuntimeAOPPatch but patchedMethodDescMap is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                    continue;
                }
            }


            Log.d(TAG, "current path:" + patchedClassName);
            if (classInfo.isRuntimeAOPPatch) {
                // case runtime AOP
                mAOPWorking = false;
                try {
                    //生成patchClassName的实例instance
                    Log.d(TAG, "current path:" + patchedClassName + " generate ChangeQuickRedirect " + patchClassName);
                    ChangeQuickRedirect cqr = null;
                    try {
                        // One redirect instance is created per class entry and shared by all of
                        // its method ids.
                        cqr = (ChangeQuickRedirect) mPatchClassLoader.loadClass(patchClassName).newInstance();
                        Log.d(TAG, "ChangeQuickRedirect generate success "
                                + patchClassName);
                    } catch (Throwable tr) {
                        Log.e(TAG, "ChangeQuickRedirect generate failed! ", tr);
                        // This continue skips the reset below, so mAOPWorking is set back here
                        // to keep earlier registered interceptors working.
                        mAOPWorking = true;
                        continue;
                    }

                    Map<String, String> patchedMethodDescMap = classInfo.patchedMethodDescMap;
                    // Each key is a JSON method descriptor and each value is the method id later
                    // passed to PatchProxy.
                    for (Map.Entry<String, String> entry : patchedMethodDescMap.entrySet()) {
                        Member targetMethod = null;
                        String methodDesc = entry.getKey();
                        String methodId = entry.getValue();

                        if (TextUtils.isEmpty(methodDesc) || TextUtils.isEmpty(methodId)) {
                            continue;
                        }

                        //parse targetMethod from methodDesc
                        String methodName = null;
                        JSONArray jsonArray = null;
                        String[] paramTypes = null;
                        // A malformed descriptor throws here. The catch below then drops this
                        // entry's remaining methods, but interceptors registered earlier in the
                        // entry stay in place.
                        JSONObject jsonObject = new JSONObject(methodDesc);
                        // Expects {"method":{"name":...,"params":[...]}}. When "params" is missing
                        // or empty, paramTypes stays null, which is what is passed for a member
                        // with no parameters.
                        JSONObject method = jsonObject.optJSONObject("method");
                        if (!TextUtils.isEmpty(patchedClassName)
                                && method != null && method.length() > 0
                                && !TextUtils.isEmpty(methodName = method.optString("name"))) {
                            jsonArray = method.optJSONArray("params");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                paramTypes = new String[jsonArray.length()];
                            }
                            if (paramTypes != null) {
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    paramTypes[index] = jsonArray.optString(index);
                                }
                            }
                            // The member is resolved from the patched class name, the method name
                            // and the parameter type strings. A null result is logged below and
                            // that method is skipped.
                            targetMethod = ReflectUtil.getMember(patchedClassName, methodName, paramTypes);
                        }


                        if (targetMethod != null) {
                            //注册targetMethod的拦截器
                            MethodInterceptor interceptor = new MethodInterceptor(cqr, methodId);
                            // Recorded in the map before registering, so rollback can find and
                            // unregister this listener.
                            mMethodInterceptorMap.put(targetMethod, interceptor);
                            mIRContext.registerMethodAOPListener(targetMethod, interceptor);
                        } else {
                            Log.i(TAG, "runtime patch but methodDesc invalid id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                        }
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "runtimeAOP patch failed! ", t);
                }
                mAOPWorking = true;
                continue;
            }

            // case instance AOP
            try {
                // Instance AOP: the patched class must declare a static ChangeQuickRedirect field,
                // and pointing that field at the patch instance redirects its methods.
                String targetClassName = patchedClassName.trim();
                Class<?> oldClass = mPatchClassLoader.loadClass(targetClassName);
                Field redirectTargetField = null;
                Field[] fields = oldClass.getDeclaredFields();
                Log.d(TAG, "oldClass :" + oldClass + "     fields "
                        + fields.length);
                // Types are compared by canonical name, not by Class identity, and the first
                // matching field wins.
                for (Field field : fields) {
                    if (TextUtils.equals(field.getType().getCanonicalName(),
                            ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass()
                            .getCanonicalName(),
                            oldClass.getCanonicalName())) {
                        redirectTargetField = field;
                        break;
                    }
                }
                if (redirectTargetField == null) {
                    Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                    Log.d(TAG, "current path:" + patchedClassName + " something wrong !! can  not find:ChangeQuickRedirect in" + patchClassName);
                    continue;
                } else {
                    Log.d(TAG, "current path:" + patchedClassName + " find:ChangeQuickRedirect "
                            + patchClassName);
                    Object patchInstance = mPatchClassLoader.loadClass(patchClassName).newInstance();
                    redirectTargetField.setAccessible(true);
                    // The null target means the field must be static; an instance field throws
                    // here, and the outer catch logs and skips this class.
                    redirectTargetField.set(null, patchInstance);
                    Log.d(TAG, "redirectTargetField set success "
                            + patchClassName);
                }
            } catch (Throwable t) {
                Log.e(TAG, "patch failed! ", t);
            }
        }

        Log.d(TAG, "patch java finished ");
        return true;
    }

    /**
     * patch all so delivered.
     */
    private boolean patchSo() {
        try {
            List<String> soPathList = mPatch.getSoList(mPatchName);
            List<String> fixedSoPathList = new ArrayList<String>();
            for (String soPath : soPathList) {
                // Check md5
                if (InstantRunManager.getInstance().getSecurityChecker().getFingerprint(soPath) == null) {
                    Log.i(TAG, "patchSo md5 is empty for " + soPath);
                    return false;
                }
                // Check new so
                SoHelper soHelper = new SoHelper(soPath);
                String soName = soHelper.getSoName();
                String newMD5 = soHelper.getNewMD5();

                File newSo = new File(mLibDir, mPatch.getRuntimeAbi() + File.separator + newMD5 + File.separator + soName);
                if (!FileUtil.isLegalFile(newSo)) {
                    Log.i(TAG, "patchSo newSo is illegal for " + soPath);
                    return false;
                }

                fixedSoPathList.add(new File(mLibDir, mPatch.getRuntimeAbi() + File.separator + newMD5).getAbsolutePath());
            }

            boolean result = false;
            // The same choice is made in rollbackSo: the app context's class loader is extended
            // directly, or the work is handed to the IRContext for a custom loader.
            if (mIRContext.loadByDefaultClassLoader(mPatchName)) {
                result = NativeLibs.addExtraNativeLibraryDirectories(
                        InstantRunManager.getInstance().getContext()
                                .getClassLoader(), fixedSoPathList);
            } else {
                result = mIRContext.customSoPatch(mClassLoader, fixedSoPathList);
            }

            if (result) {
                // Replaced only on success, so a failed attempt leaves the previous list intact
                // for rollbackSo.
                mFixedSoPathList.clear();
                mFixedSoPathList.addAll(fixedSoPathList);
                Log.i(TAG, "patchSo success");
                return true;
            } else {
                Log.i(TAG, "patchSo failed to addExtraNativeLibraryDirectories");
                return false;
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }

        return false;
    }

    /**
     * Mirrors patchSo's choice of target. The custom path passes null rather than the list, and
     * the result is only logged.
     */
    private void rollbackSo(List<String> soPathList) {
        boolean result = false;
        if (mIRContext.loadByDefaultClassLoader(mPatchName)) {
            result = NativeLibs.reduceExtraNativeLibraryDirectories(
                    InstantRunManager.getInstance().getContext()
                            .getClassLoader(),
                    soPathList);
        } else {
            result = mIRContext.customSoPatch(mClassLoader, null);
        }
        Log.i(TAG, "rollbackSo = " + result);
    }


    public int getInstallResult() {
        return mInstallResult;
    }

    /**
     * install patch.
     */
    public int installPatch(int pauseLibLoadType) {
        if (getInstallResult() != 0) {
            return getInstallResult();
        }
        boolean hasJava = !mPatch.getNoJava(mPatchName);
        boolean hasSo = mPatch.hasSoPatch(mPatchName);
        if (!hasJava && !hasSo) {
            /**
             * make result FAIL if no java and no so
             */
            Log.i(TAG, "installPatch, no Java and no so, make result failed and return");
            mInstallResult = 1;
            return getInstallResult();
        }

        try {
            /**
             * patch so firstly while delivered
             */
            if (hasSo) {
                Set<String> soNameSet = mPatch.getSoNameSet(mPatchName);
                if (soNameSet == null || soNameSet.isEmpty()) {
                    Log.i(TAG, "installPatch, hasSo but soNameSet is null");
                    mInstallResult = 1;
                    return getInstallResult();
                }
                // Library loading is paused before checking whether the libraries are already
                // loaded, so a load cannot slip in between the check and the patch.
                mIRContext.pauseLibLoad(mPatch.isSoLoadPauseAll(mPatchName), soNameSet);
                boolean patchSoInvalid = false;
                // When type 1 is requested or the patch asks for the check, isLibLoaded reporting
                // the set as loaded marks the library patch invalid and fails the install.
                if (pauseLibLoadType == 1
                        || mPatch.isSoCheckLoaded(mPatchName)) {
                    patchSoInvalid = mIRContext.isLibLoaded(soNameSet);
                }

                if (patchSoInvalid || !patchSo()) {
                    /**
                     * update result FAIL if patchSo fails
                     */
                    Log.i(TAG, "installPatch, patch so failed");
                    mInstallResult = 1;
                    return getInstallResult();
                }

                // A patch with only native libraries succeeds here, without building any Java
                // class loader.
                if (!hasJava) {
                    /**
                     * if no java should return result SUCCESS
                     */
                    Log.d(TAG, "patch finished with noJava");
                    mInstallResult = 16;
                    return getInstallResult();
                }
            }

            /**
             * patch java
             */
            if (!patchJava()) {
                /*
                 * if java fail, rollback so and update result FAIL
                 */
                if (hasSo) {
                    rollbackSo(mFixedSoPathList);
                }
                /**
                 * update result FAIL
                 */
                mInstallResult = 1;
                return getInstallResult();
            }

            Log.d(TAG, "patch finished");
            /**
             * update result SUCCESS while java success
             */
            mInstallResult = 16;
            return getInstallResult();
        } finally {
            if (hasSo) {
                mIRContext.resumeLibLoad();
            }
        }
    }

    /**
     * Matches by object identity for the patch and class loader and by string equality for the
     * name. Returns false when this runtime's own patch, name or loader is missing.
     */
    public boolean isMyself(Patch patch, String nameInPatch, ClassLoader classLoader) {
        if (mPatch != null && !TextUtils.isEmpty(mPatchName)
                && mClassLoader != null) {
            if (mPatch != patch) {
                return false;
            } else if (!mPatchName.equals(nameInPatch)) {
                return false;
            } else {
                return mClassLoader == classLoader;
            }
        } else {
            return false;
        }
    }

    /**
     * Unlike isMyself, this compares patch ids, so different Patch objects or loaders can match.
     * An empty id on either side never matches.
     */
    public boolean isSamePatch(Patch patch, String nameInPatch) {
        if (mPatch != null && !TextUtils.isEmpty(mPatchName)
                && mClassLoader != null && patch != null && !TextUtils.isEmpty(nameInPatch)) {
            String patchID1 = mPatch.getPatchID(mPatchName);
            String patchID2 = patch.getPatchID(nameInPatch);
            if (!TextUtils.isEmpty(patchID1) && !TextUtils.isEmpty(patchID2)) {
                return TextUtils.equals(patchID1, patchID2);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Patches with native libraries are never rolled back and return 1. Otherwise the patch
     * classes are loaded the same way as in patchJava, returning 1 on the same early failures.
     */
    public int rollback() {
        if (mPatch.hasSoPatch(mPatchName)) {
            return 1;
        }
        if (mPatchClassLoader == null) {
            mPatchClassLoader = mPatch.getPatchClassLoader(mClassLoader);
        }
        if (mPatchClassLoader == null) {
            return 1;
        }
        if (mPatchesInfoImplClassFullName == null) {
            Log.i(TAG, "rollback, but mPatchesInfoImplClassFullName is null");
            return 1;
        }
        PatchesInfo patchesInfo = null;
        try {
            Log.d(TAG, "PatchesInfoImpl name:" + mPatchesInfoImplClassFullName);
            Class<?> clazz = mPatchClassLoader.loadClass(mPatchesInfoImplClassFullName);

            patchesInfo = (PatchesInfo) clazz.newInstance();
            Log.d(TAG, "PatchesInfoImpl ok");

        } catch (Throwable t) {
            Log.e(TAG, "PatchesInfoImpl failed, cause of" + t.toString());
        }
        if (patchesInfo == null) {
            Log.i(TAG, "patchesInfo is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return 1;
        }
        List<PatchedClassInfo> patchedClasses = patchesInfo
                .getPatchedClassesInfo();
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            Log.i(TAG, "patchedClasses is null or empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
            return 1;
        }
        // Never set true again in this method, so every interceptor stops dispatching even if
        // unregistering fails.
        mAOPWorking = false;
        for (PatchedClassInfo classInfo : patchedClasses) {
            String patchedClassName = classInfo.patchedClassName;
            if (TextUtils.isEmpty(patchedClassName)) {
                Log.i(TAG, "patchedClasses is empty, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                continue;
            }
            Log.d(TAG, "current path:" + patchedClassName);

            if (classInfo.isRuntimeAOPPatch) {
                // case runtime AOP
                try {
                    // Walks the whole interceptor map, not just this entry's members, and leaves
                    // the map unchanged.
                    for (Member member : mMethodInterceptorMap.keySet()) {
                        mIRContext.unregisterMethodAOPListener(member, mMethodInterceptorMap.get(member));
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "patch rollback failed! ", t);
                }
                continue;
            }

            try {
                String targetClassName = patchedClassName.trim();
                Class<?> oldClass = mPatchClassLoader
                        .loadClass(targetClassName);
                Field redirectTargetField = null;
                Field[] fields = oldClass.getDeclaredFields();
                Log.d(TAG, "oldClass :" + oldClass + "     fields "
                        + fields.length);
                for (Field field : fields) {
                    if (TextUtils.equals(field.getType().getCanonicalName(),
                            ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass()
                            .getCanonicalName(),
                            oldClass.getCanonicalName())) {
                        redirectTargetField = field;
                        break;
                    }
                }
                if (redirectTargetField == null) {
                    Log.i(TAG, "redirectTargetField  is null, patch info: id = " + mPatchName + " class:PatchRuntime method:patch" + ToolsUtil.getLineInfo());
                    Log.d(TAG, "current path:" + patchedClassName
                            + " something wrong !! can  not find:ChangeQuickRedirect");
                    continue;
                } else {
                    Log.d(TAG, "current path:" + patchedClassName + " find:ChangeQuickRedirect");
                    try {

                        redirectTargetField.setAccessible(true);
                        // Clearing the static redirect field detaches the patch from that class.
                        redirectTargetField
                                .set(null, null);
                        Log.d(TAG, "redirectTargetField set empty success "
                                + patchedClassName);
                    } catch (Throwable t) {
                        Log.e(TAG, "patch rollback failed! ", t);
                    }
                }
            } catch (Throwable t) {
                Log.e(TAG, "patch rollback failed! ", t);
            }
        }
        Log.d(TAG, "rollback finished");
        // Returns 16 even when single entries failed; those failures are only logged.
        return 16;
    }

    @Override
    public Patch clone() {
        // Returns null when super.clone or the cast throws; the Throwable is only logged as a
        // warning.
        Patch ret = null;
        try {
            ret = (Patch) super.clone();
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return ret;
    }

}
