// Stands in for mPaaS bundle's 7z handler interface (the maker's; its native implementation is not
// here).
package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import java.io.File;
import java.io.IOException;

public interface ISevenZHandler {
    boolean is7zFile(File file);

    void unzip(File file, File targetDir) throws RemoteException, IOException;
}
