// Stands in for mPaaS bundle's bspatch interface (the maker's; its native implementation is not
// here): makes newFile from oldFile and a binary diff, checking both MD5s.
package com.alipay.mpaas.bundle.patch;

import android.os.RemoteException;

import java.io.File;

public interface IBSPatch {
    boolean patch(File oldFile, File newFile, File patchFile, String newMd5, String patchMd5) throws RemoteException;
}
