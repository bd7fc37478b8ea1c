// Stands in for mPaaS bundle's zip handler interface (the maker's) that ZipHandler implements.
package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;
import java.io.IOException;

public interface IZipHandler {
    boolean isZipFile(File sourceFile);

    ZipFileRecord unzip(File file, File targetDir) throws RemoteException, IOException;

    void zip(File sourceDir, ZipFileRecord zipFileRecord, File targetFile) throws IOException;
}
