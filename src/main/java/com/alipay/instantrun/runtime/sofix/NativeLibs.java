/*
 * Changes where a class loader searches for native libraries by reaching into the runtime's
 * BaseDexClassLoader path list through reflection. Both public methods read the path list's
 * nativeLibraryDirectories field and branch on the SDK level. Before Android M that field is a
 * File array, which is rebuilt and written back. From M on it is a list edited in place, after
 * which the combined search path elements are rebuilt with makePathElements and stored in
 * nativeLibraryPathElements. Any thrown error is logged and turned into a false result.
 */
package com.alipay.instantrun.runtime.sofix;

import android.os.Build;

import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.ReflectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeLibs {

  public static final String TAG = "NativeLibs";
  public static final String CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER = "dalvik.system.BaseDexClassLoader";

  /**
   * Names of fields and methods looked up by reflection on BaseDexClassLoader and its path list
   * object.
   */
  public static final String FIELD_PATH_LIST = "pathList";
  public static final String FIELD_LIBRARY_PATH_ELEMENTS = "libraryPathElements";
  public static final String FIELD_NATIVE_LIBRARY_DIRECTORIES = "nativeLibraryDirectories";
  public static final String FIELD_NATIVE_LIBRARY_PATH_ELEMENTS = "nativeLibraryPathElements";
  public static final String METHOD_MAKE_PATH_ELEMENTS = "makePathElements";
  public static final String METHOD_SPLIT_PATHS = "splitPaths";

  /**
   * Puts the given directories ahead of the existing native search path so libraries in them are
   * found first. Returns true once the new path is stored, and false on any reflection failure or
   * when building path elements reported IOExceptions.
   */
  public static boolean addExtraNativeLibraryDirectories(final ClassLoader classLoader,
      final List<String> nativeLibrarRel) {
    try {
      final int sdkVersion = Build.VERSION.SDK_INT;
      //获取系统classLoader对应的pathList
      final Class<?> classBaseDexClassLoader = Class.forName(CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER);
      // The field is looked up through BaseDexClassLoader, where pathList is declared, instead of
      // through the loader's own subclass.
      final Object dexPathList = ReflectUtil.getFieldValue(classBaseDexClassLoader, classLoader,
          FIELD_PATH_LIST);
      final Class<?> dexPathListClass = dexPathList.getClass();

      final Object oldNativeDirectories = ReflectUtil.getFieldValue(dexPathListClass, dexPathList,
          FIELD_NATIVE_LIBRARY_DIRECTORIES);

      if (sdkVersion < Build.VERSION_CODES.M) {
            File[] oldNativeLibraryDirs = (File[]) oldNativeDirectories;

            Log.d(TAG, StringUtil.array2String(oldNativeLibraryDirs));

            // Extras take the first slots and the old entries follow; for example old [a, b] with
            // extras [x, y] becomes [x, y, a, b].
            File[] newNativeDirs = new File[oldNativeLibraryDirs.length + nativeLibrarRel.size()];

            for (int index = 0; index < nativeLibrarRel.size(); index++) {
                newNativeDirs[index] = new File(nativeLibrarRel.get(index));
            }

            System.arraycopy(oldNativeLibraryDirs, 0, newNativeDirs, nativeLibrarRel.size(),
                    oldNativeLibraryDirs.length);

            ReflectUtil.setFieldValue(dexPathListClass, dexPathList, FIELD_NATIVE_LIBRARY_DIRECTORIES,
                    newNativeDirs);

            Log.d(TAG, StringUtil.array2String(newNativeDirs));
        } else {
            List<File> oldNativeLibraryDirs = (List<File>) oldNativeDirectories;

          Log.d(TAG, StringUtil.collection2String(oldNativeLibraryDirs));
          // Each extra is inserted at index 0, so the extras end up in reverse order ahead of the
          // old ones: extras [x, y] with old [a] give [y, x, a]. The list is changed in place and
          // is not written back with setFieldValue.
          for (String extraPath : nativeLibrarRel) {
            oldNativeLibraryDirs.add(0, new File(extraPath));
          }
            Log.d(TAG, StringUtil.collection2String(oldNativeLibraryDirs));

            // splitPaths with true gives the system directories from java.library.path; the app
            // directories are then put ahead of them in one combined list.
            List<File> allNativeLibraryDirs = (List<File>)ReflectUtil.invokeMethod(dexPathListClass, METHOD_SPLIT_PATHS,
                    new Class[] {String.class,Boolean.TYPE}, new Object[] {System.getProperty("java.library.path"), true});

            // Add back the previous native library directories.
            allNativeLibraryDirs.addAll(0, oldNativeLibraryDirs);

            List<IOException> suppressedExceptions = new ArrayList<>();

            Object nativeLibraryPathElements = null;

            // From Android O the one-argument makePathElements is tried first. If it throws, the
            // error is swallowed and nativeLibraryPathElements stays null, so the three-argument
            // form below runs.
            if (sdkVersion >= Build.VERSION_CODES.O) {
                try {
                    nativeLibraryPathElements = ReflectUtil.invokeMethod(dexPathListClass, METHOD_MAKE_PATH_ELEMENTS,
                            new Class[] {List.class}, new Object[] {allNativeLibraryDirs});
                } catch (Throwable e) {
                    e.getStackTrace();
                }
            }
            if (nativeLibraryPathElements == null) {
                // The three-argument form gets a null File and the suppressedExceptions list,
                // which the check below reads.
                nativeLibraryPathElements = ReflectUtil.invokeMethod(dexPathListClass, METHOD_MAKE_PATH_ELEMENTS,
                        new Class[] {List.class, File.class, List.class}, new Object[]{allNativeLibraryDirs, null, suppressedExceptions});
            }

            // If building the elements reported any IOException, they are not installed. The
            // method then returns false, although the directory list was already changed.
            if (!suppressedExceptions.isEmpty()) {
                for (IOException ioException : suppressedExceptions) {
                    Log.w(TAG, ioException);
                }
                return false;
            } else {
                // The rebuilt elements replace the path list's nativeLibraryPathElements only
                // here, after no IOException was reported.
                ReflectUtil.setFieldValue(dexPathListClass, dexPathList, FIELD_NATIVE_LIBRARY_PATH_ELEMENTS,
                        nativeLibraryPathElements);

                // The cast relies on makePathElements having returned an Object array.
                Log.d(TAG, StringUtil.array2String((Object[])nativeLibraryPathElements));
            }
        }
        return true;

    } catch (Throwable throwable) {
        // Any Throwable ends here and gives false, including a missing field or method or a failed
        // cast when the runtime's path list has another shape.
        Log.w(TAG, throwable);
        return false;
    }
  }
    /**
     * Removes the given directories from the class loader's native library search path.
     * @param classLoader the dex class loader where we load the nativeLibraryDirs
     * @param nativeLibrarRel the native lib dirs to remove
     *
     * @return whether the directories were removed without error
     */
  public static boolean reduceExtraNativeLibraryDirectories(final ClassLoader classLoader,
                                                           final List<String> nativeLibrarRel) {
      try {
          final int sdkVersion = Build.VERSION.SDK_INT;
          final Class<?> BaseDexClassLoaderClass = Class.forName(CLASS_DALVIK_SYSTEM_BASE_DEX_CLASS_LOADER);
          final Object pathList = ReflectUtil.getFieldValue(BaseDexClassLoaderClass, classLoader,
                  FIELD_PATH_LIST);
          final Class<?> pathListClass = pathList.getClass();

          final Object oldNativeDirectories =
                  ReflectUtil.getFieldValue(pathListClass, pathList,
                          FIELD_NATIVE_LIBRARY_DIRECTORIES);

          if (sdkVersion < Build.VERSION_CODES.M) {
              File[] oldNativeLibraryDirs = (File[]) oldNativeDirectories;

              // The array is copied into an ArrayList because the fixed-size list from
              // Arrays.asList does not support remove.
              List<File> tempNativeDirs = new ArrayList<File>(Arrays.asList(oldNativeLibraryDirs));

              for (String extraPath : nativeLibrarRel) {
                  // File.equals compares pathnames, so a directory is removed only if its string
                  // names it the same way it was added. remove drops at most one occurrence per
                  // string and ignores paths that are absent.
                  tempNativeDirs.remove(new File(extraPath));
              }

              File[] newNativeDirs = tempNativeDirs.toArray(new File[0]);

              ReflectUtil.setFieldValue(pathListClass, pathList, FIELD_NATIVE_LIBRARY_DIRECTORIES,
                      newNativeDirs);

              Log.d(TAG, StringUtil.array2String(newNativeDirs));
          } else {
              List<File> oldNativeLibraryDirs = (List<File>) oldNativeDirectories;

              Log.d(TAG, StringUtil.collection2String(oldNativeLibraryDirs));
              for (String extraPath : nativeLibrarRel) {
                  // Same matching rule as in the branch before M, applied to the list in place.
                  oldNativeLibraryDirs.remove(new File(extraPath));
              }
              Log.d(TAG, StringUtil.collection2String(oldNativeLibraryDirs));

              List<File> allNativeLibraryDirs =
                      (List<File>) ReflectUtil.invokeMethod(pathListClass, METHOD_SPLIT_PATHS,
                              new Class[]{String.class, Boolean.TYPE}, new Object[]{System.getProperty("java.library.path"), true});

              // Add back the previous native library directories.
              allNativeLibraryDirs.addAll(0, oldNativeLibraryDirs);

              // Remove extralib
              for (String extraPath : nativeLibrarRel) {
                  // This second pass on the combined list drops one more occurrence of each path,
                  // for example a copy that also came from java.library.path.
                  allNativeLibraryDirs.remove(new File(extraPath));
              }

              List<IOException> suppressedExceptions = new ArrayList<>();

              Object nativeLibraryPathElements = null;

              // Same O-first attempt with a three-argument fallback as when adding directories.
              if (sdkVersion >= Build.VERSION_CODES.O) {
                  try {
                      nativeLibraryPathElements = ReflectUtil.invokeMethod(pathListClass, METHOD_MAKE_PATH_ELEMENTS,
                              new Class[] {List.class}, new Object[] {allNativeLibraryDirs});
                  } catch (Throwable e) {
                      //ignore
                      e.getStackTrace();
                  }
              }

              if (nativeLibraryPathElements == null) {
                  nativeLibraryPathElements = ReflectUtil.invokeMethod(pathListClass, METHOD_MAKE_PATH_ELEMENTS,
                          new Class[] {List.class, File.class, List.class}, new Object[] {allNativeLibraryDirs, null, suppressedExceptions});
              }

              // As when adding, any suppressed IOException leaves the old path elements in place
              // and returns false.
              if (!suppressedExceptions.isEmpty()) {
                  for (IOException ioException : suppressedExceptions) {
                      Log.w(TAG, ioException);
                  }
                  return false;
              } else {
                  ReflectUtil.setFieldValue(pathListClass, pathList, FIELD_NATIVE_LIBRARY_PATH_ELEMENTS,
                          nativeLibraryPathElements);

                  Log.d(TAG, StringUtil.array2String((Object[])nativeLibraryPathElements));
              }
          }

          return true;
      } catch (Throwable throwable) {
          Log.w(TAG, throwable);
          return false;
      }
  }
}
