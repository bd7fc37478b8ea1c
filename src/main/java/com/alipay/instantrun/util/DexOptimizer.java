/*
 * Compiles patch dex files ahead of time, one at a time and largest first, stopping at the first
 * failure. Each OptimizeWorker checks its input. On older platform levels it asks DexFile.loadDex
 * to write the optimized file. On newer ones it loads the dex in a PathClassLoader and, from API
 * 29 up, drives the package manager service to compile it as a secondary dex. That service is
 * reached by reflection through ServiceManager, and its binder is cached in static one-element
 * arrays that also serve as locks. Shell commands go to it as raw Parcel transactions, and
 * progress goes to an optional ResultCallback.
 */
package com.alipay.instantrun.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.runtime.PatchHelper;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 该类用于dex的优化
 */
public class DexOptimizer {

    private static final String TAG = "IR.DexOptimizer";

    /**
     * optimize dex files to oat files, largest first
     */
    public static boolean optimizeAll(final Context context, Collection<File> dexFiles, final File optimizedDir, ResultCallback callback) {
        // Sorts a copy, so the caller's collection is left in its order. The comparator returns 1
        // when the first file is smaller, giving descending length: files of 5 MB, 1 MB and 3 MB
        // run in the order 5, 3, 1. An empty collection returns true without doing anything.
        ArrayList<File> dexFileList = new ArrayList<>(dexFiles);
        Collections.sort(dexFileList, new Comparator<File>() {
            @Override
            public final int compare(File file1, File file2) {
                long size1 = file1.length();
                long size2 = file2.length();
                if (size1 < size2) {
                    return 1;
                } else if (size1 == size2) {
                    return 0;
                }
                return -1;
            }
        });
        // Each file gets a fresh worker. The first false result returns immediately, so the later,
        // smaller files are not attempted.
        for (File file : dexFileList) {
            boolean isSucc = new OptimizeWorker(context, file, optimizedDir, callback).run();
            if (!isSucc) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hooks called by a worker. onStart comes after the input check passes, then onSuccess
     * follows, or onFailed if any step throws. A file that fails the input check gets onFailed
     * with no onStart.
     */
    public interface ResultCallback {

        void onStart(File dexFile, File optimizedDir);

        void onSuccess(File dexFile, File optimizedDir, File oat);

        void onFailed(File dexFile, File optimizedDir, Throwable thr);
    }

    public static class OptimizeWorker {

        /**
         * Transaction code packing the four characters '_', 'C', 'M', 'D' into one int, one per
         * byte from the top. executePMSShellCommand sends it to run a shell command in the package
         * service.
         */
        private static final int SHELL_COMMAND_TRANSACTION = ('_' << 24) | ('C' << 16) | ('M' << 8) | 'D';

        /**
         * One-element arrays give mutable static slots that are also the lock objects. This one
         * caches the package service binder, and the next caches the package manager built on it.
         */
        private static final IBinder[] sPMSBinderProxy = {null};

        private static final PackageManager[] sSynchronizedPMCache = {null};

        private static final Handler sHandler = new Handler(Looper.getMainLooper());

        /**
         * The receiver is bound to the main thread's handler and overrides nothing, so any result
         * the service reports is delivered there and dropped.
         */
        private static final ResultReceiver sEmptyResultReceiver = new ResultReceiver(sHandler);


        private final Context context;
        private final File dexFile;
        private final File optimizedDir;
        private final ResultCallback callback;

        /**
         * Holds the PathClassLoader created in run for as long as this worker is reachable.
         */
        private ClassLoader patchClassLoaderStrongRef = null;

        public OptimizeWorker(Context context, File dexFile, File optimizedDir, ResultCallback callback) {
            this.context = context;
            this.dexFile = dexFile;
            this.optimizedDir = optimizedDir;
            this.callback = callback;
        }

        /**
         * Returns true on success and false on any Throwable, after logging it and calling
         * onFailed. Nothing propagates to the caller.
         */
        public boolean run() {
            try {
                if (!FileUtil.isLegalFile(dexFile)) {
                    if (callback != null) {
                        callback.onFailed(dexFile, optimizedDir, new IOException("dex file " + dexFile.getAbsolutePath() + " is not exist!"));
                    }
                    return false;
                }
                if (callback != null) {
                    callback.onStart(dexFile, optimizedDir);
                }
                String optimizedPath = PatchHelper.getOptimizedPathFor(dexFile, optimizedDir);
                final int apiLevel = Build.VERSION.SDK_INT;
                // Picks loadDex below API 26, except on an API 25 preview build. Trace: API 24
                // takes loadDex, and API 25 with PREVIEW_SDK_INT 0 takes loadDex. An API 25
                // preview build, and API 26 and above, create a PathClassLoader instead and then
                // call the service trigger, which does nothing below API 29.
                if (apiLevel < Build.VERSION_CODES.O && (apiLevel < Build.VERSION_CODES.N_MR1 || Build.VERSION.PREVIEW_SDK_INT == 0)) {
                    Log.i(TAG, "DexFile.loadDex for: " + dexFile.getAbsolutePath());
                    DexFile.loadDex(dexFile.getAbsolutePath(), optimizedPath, 0);
                } else {
                    Log.i(TAG, "new PathClassLoader for: " + dexFile.getAbsolutePath());
                    // The new loader's parent is the loader that defined Context.
                    patchClassLoaderStrongRef = new PathClassLoader(dexFile.getAbsolutePath(), Context.class.getClassLoader());
                    triggerPMDexOptOnDemand(context, dexFile.getAbsolutePath(), optimizedPath);
                }
                if (callback != null) {
                    // Reached whenever triggerPMDexOptOnDemand returns, and that method catches
                    // all its own failures, so onSuccess does not by itself mean the oat file
                    // exists.
                    callback.onSuccess(dexFile, optimizedDir, new File(optimizedPath));
                }
                return true;
            } catch (Throwable thr) {
                Log.w(TAG, "Failed to optimize dex: " + dexFile.getAbsolutePath(), thr);
                if (callback != null) {
                    callback.onFailed(dexFile, optimizedDir, thr);
                }
                return false;
            }
        }

        /**
         * Same checks as FileUtil.isLegalFile minus the null test, plus a log line naming the step
         * just tried. The length test means the empty file pre-created by the retry loop does not
         * count.
         */
        private static boolean checkIfOatExistsAndNotEmpty(File oat, String afterWhat) {
            if (oat.exists() && oat.canRead() && oat.isFile() && oat.length() > 0L) {
                Log.i(TAG, "[+] Oat file " + oat.getPath() + " is found after " + afterWhat);
                return true;
            } else {
                Log.e(TAG, "[-] Oat file " + oat.getPath() + " does not exist after " + afterWhat + '.');
                return false;
            }
        }

        /**
         * Asks the service to force-compile this package's secondary dex files. The filter is
         * "verify" when SystemUtil.isNewerOrEqualThanVersion(31, true) holds and "speed-profile"
         * otherwise.
         */
        private static void performDexOptSecondary(Context context) {
            String[] args = new String[]{
                    "compile",
                    "-f",
                    "--secondary-dex",
                    "-m",
                    SystemUtil.isNewerOrEqualThanVersion(31, true) ? "verify" : "speed-profile",
                    context.getPackageName()
            };
            executePMSShellCommand(context, args);
        }

        /**
         * Sends reconcile-secondary-dex-files for this package; this runs at the start of every
         * retry pass.
         */
        private static void reconcileSecondaryDexFiles(Context context) {
            String[] args = new String[]{"reconcile-secondary-dex-files", context.getPackageName()};
            executePMSShellCommand(context, args);
        }

        /**
         * Any failure, including one the service reports back, is rethrown as
         * IllegalStateException.
         */
        private static void executePMSShellCommand(Context context, String[] args) {
            IBinder binder = getPMSBinderProxy(context);
            Parcel result = null;
            Parcel request = null;
            // Calling identity is cleared for the transaction and restored in the finally block,
            // so it is put back on every path.
            long identity = Binder.clearCallingIdentity();
            try {
                Log.i(TAG, "[+] Execute shell cmd, args: " + Arrays.toString(args));
                request = Parcel.obtain();
                result = Parcel.obtain();
                // The request is filled in a fixed order: the stdin, stdout and stderr descriptors
                // of this process, the argument array, a null shell callback, then the result
                // receiver.
                request.writeFileDescriptor(FileDescriptor.in);
                request.writeFileDescriptor(FileDescriptor.out);
                request.writeFileDescriptor(FileDescriptor.err);
                request.writeStringArray(args);
                // shellCallback
                request.writeStrongBinder(null);
                // resultReceiver
                sEmptyResultReceiver.writeToParcel(request, 0);
                binder.transact(SHELL_COMMAND_TRANSACTION, request, result, 0);
                // Turns an exception the service wrote into the reply into a local exception,
                // which the catch then wraps.
                result.readException();
                Log.i(TAG, "[+] Execute shell cmd done.");
            } catch (Throwable thr) {
                throw new IllegalStateException("Failure on executing shell cmd.", thr);
            } finally {
                // Both parcels go back to the pool on every path; either may still be null if
                // obtain was not reached.
                if (result != null) {
                    result.recycle();
                }
                if (request != null) {
                    request.recycle();
                }
                Binder.restoreCallingIdentity(identity);
            }
        }

        private static IBinder getPMSBinderProxy(Context context) {
            synchronized (sPMSBinderProxy) {
                // A fresh lookup happens when nothing is cached or the cached binder has died.
                // getService is called by reflection with the name "package".
                if (sPMSBinderProxy[0] == null || !sPMSBinderProxy[0].isBinderAlive()) {
                    try {
                        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
                        Method getService = ReflectUtil.findMethod(serviceManager, "getService", String.class);
                        sPMSBinderProxy[0] = (IBinder) getService.invoke(null, "package");
                    } catch (Throwable thr) {
                        // Exceptions are unwrapped from InvocationTargetException so that the
                        // IllegalStateException's cause is the real error.
                        throw thr instanceof InvocationTargetException
                                ? new IllegalStateException(((InvocationTargetException) thr).getTargetException())
                                : new IllegalStateException(thr);
                    }
                }
                return sPMSBinderProxy[0];
            }
        }

        /**
         * Calls PackageManager.registerDexModule by reflection on the synchronous manager, with a
         * null callback. An exception from getSynchronizedPackageManager passes through unchanged.
         */
        private static void registerDexModule(Context context, String dexFile) {
            PackageManager pm = getSynchronizedPackageManager(context);
            try {
                Class<?> dexModuleRegisterCallbackClass = Class.forName("android.content.pm.PackageManager$DexModuleRegisterCallback");
                Method registerDexModule = ReflectUtil.findMethod(pm, "registerDexModule", String.class, dexModuleRegisterCallbackClass);
                registerDexModule.invoke(pm, dexFile, null);
            } catch (Throwable thr) {
                // Target exceptions are unwrapped, and an existing IllegalStateException is
                // rethrown as is. Anything else is wrapped.
                throw thr instanceof InvocationTargetException
                        ? new IllegalStateException(((InvocationTargetException) thr).getTargetException())
                        : thr instanceof IllegalStateException
                        ? (IllegalStateException) thr : new IllegalStateException(thr);
            }
        }

        /**
         * Builds and caches an ApplicationPackageManager whose service calls go through a proxy
         * binder. The lock order is the cache array, then the binder array. getPMSBinderProxy
         * takes the binder lock again, which works because Java monitors are reentrant.
         */
        private static final PackageManager getSynchronizedPackageManager(Context context) {
            synchronized (sSynchronizedPMCache) {
                try {
                    // The cached manager is reused only while the cached binder is present and
                    // alive. Otherwise a binder is fetched and the manager is rebuilt on it.
                    if (sSynchronizedPMCache[0] != null) {
                        synchronized (sPMSBinderProxy) {
                            if (sPMSBinderProxy[0] != null && sPMSBinderProxy[0].isBinderAlive()) {
                                return sSynchronizedPMCache[0];
                            }
                        }
                    }
                    final IBinder binder = getPMSBinderProxy(context);
                    // forces every transact call on the binder to be synchronous (flags = 0)
                    IBinder pmsBinderProxy = (IBinder) Proxy.newProxyInstance(
                            context.getClassLoader(), binder.getClass().getInterfaces(), new InvocationHandler() {
                                @Override
                                public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                                    if ("transact".equals(method.getName())) {
                                        // transact takes (code, data, reply, flags), so index 3 is
                                        // the flags argument.
                                        args[3] = 0;
                                    }
                                    return method.invoke(binder, args);
                                }
                            });

                    Class<?> iPackageManagerStubClass = Class.forName("android.content.pm.IPackageManager$Stub");
                    Method asInterface = ReflectUtil.findMethod(iPackageManagerStubClass, "asInterface", IBinder.class);
                    // asInterface wraps the proxy binder in an IPackageManager client object.
                    Object proxy = asInterface.invoke(null, pmsBinderProxy);
                    Class<?> applicationPackageManagerClass = Class.forName("android.app.ApplicationPackageManager");
                    // The constructor is looked up by the context's exact class, so a wrapper is
                    // replaced with its base context first.
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    Class<?> baseContextClass = context.getClass();
                    Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
                    Constructor<?> applicationPackageManagerConstructor = ReflectUtil.findConstructor(applicationPackageManagerClass, baseContextClass, iPackageManagerClass);
                    sSynchronizedPMCache[0] = (PackageManager) applicationPackageManagerConstructor.newInstance(context, proxy);
                    return sSynchronizedPMCache[0];
                } catch (Throwable thr) {
                    throw thr instanceof InvocationTargetException
                            ? new IllegalStateException(((InvocationTargetException) thr).getTargetException())
                            : thr instanceof IllegalStateException
                            ? (IllegalStateException) thr : new IllegalStateException(thr);
                }
            }
        }

        /**
         * Runs only from API 29 up, and returns at once if a usable oat file is already at
         * odexFile. Each pass reconciles, pre-creates an empty oat file, then tries up to three
         * compile requests, leaving the loop as soon as the oat file is non-empty. All failures,
         * including the final one, are logged here and never reach run.
         */
        private void triggerPMDexOptOnDemand(Context context, String dexFile, String odexFile) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Log.w(TAG, "[+] Not API 29, 30, 31 device, skip fixing.");
                return;
            }
            Log.i(TAG, "[+] Hit target device, do fix logic now.");
            try {
                File oat = new File(odexFile);
                if (FileUtil.isLegalFile(oat)) {
                    Log.i(TAG, "[+] Success already had oatFile."+oat.getAbsolutePath());
                    return;
                }
                int retryCount = 0;
                while (true) {
                    try {
                        reconcileSecondaryDexFiles(context);
                    } catch (Throwable thr) {
                        Log.w(TAG, "[-] Fail to call reconcileSecondaryDexFiles.", thr);
                    }
                    try {
                        // Creates the parent directory and an empty target file before asking the
                        // service to compile. Errors here are logged and the pass continues.
                        File oatDir = oat.getParentFile();
                        if (!oatDir.exists()) {
                            oatDir.mkdirs();
                        }
                        oat.createNewFile();
                    } catch (Throwable thr) {
                        Log.w(TAG, "[-] Fail to pre-create oat file.", thr);
                    }
                    //only for api >=31
                    if (SystemUtil.isNewerOrEqualThanVersion(31, true)) {
                        // When SystemUtil.isNewerOrEqualThanVersion(31, true) holds, registering
                        // the dex module is tried first. A failure only logs and falls through to
                        // the compile command.
                        try {
                            registerDexModule(context, dexFile);
                            if (checkIfOatExistsAndNotEmpty(oat, "registerDexModule")) {
                                break;
                            }
                        } catch (Throwable thr) {
                            Log.w(TAG, "[-] Fail to call registerDexModule.", thr);
                        }
                    }
                    //all device type
                    try {
                        performDexOptSecondary(context);
                        if (checkIfOatExistsAndNotEmpty(oat, "performDexOptSecondary")) {
                            break;
                        }
                    } catch (Throwable thr) {
                        Log.w(TAG, "[-] Fail to call performDexOptSecondary.", thr);
                    }
                    //only for huawei ,honor device
                    String manufacturer = Build.MANUFACTURER;
                    // Two manufacturers, compared case-insensitively, get one more
                    // registerDexModule attempt after the compile command.
                    if ("huawei".equalsIgnoreCase(manufacturer) || "honor".equalsIgnoreCase(manufacturer)) {
                        try {
                            registerDexModule(context, dexFile);
                            if (checkIfOatExistsAndNotEmpty(oat, "registerDexModule for hw dev")) {
                                break;
                            }
                        } catch (Throwable thr) {
                            Log.w(TAG, "[-] Fail to call registerDexModule.", thr);
                        }
                    }
                    //trigger fail
                    if (retryCount++ < 3) {
                        Log.w(TAG, "[!] No odex file was generated, wait for retry.");
                    } else {
                        throw new IllegalStateException("Dexopt was triggered, but no odex file was generated.");
                    }
                }
            } catch (Throwable thr) {
                Log.w(TAG, "[-] triggerPMDexOptOnDemand Fail to call triggerPMDexOptOnDemand.", thr);
            }
        }

    }

}
