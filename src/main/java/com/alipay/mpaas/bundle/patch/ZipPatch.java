/*
 * Rebuilds a target file from an old file and a patch as described by a ZipEntryRecord.
 * Directories are created, and plain files are binary-patched through the injected IBSPatch,
 * copied, or skipped. A changed ZIP or SEVEN_Z entry is handled differently: the old archive and
 * the patch archive are each unpacked into a sibling directory named after the file without its
 * extension. The patch directory's entry_records.pb then lists the entries, and each one is
 * rebuilt into a fresh output directory by calling patch again. Finally that directory is zipped
 * into newFile. The three handlers are fixed at construction and are used only by patch; the
 * getters just expose them.
 */
package com.alipay.mpaas.bundle.patch;

import android.os.RemoteException;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.OpType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.zip.ISevenZHandler;
import com.alipay.mpaas.bundle.zip.IZipHandler;
import com.squareup.wire.Wire;

import app.util.text.TextFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 * Zip包增量更新
 */
public class ZipPatch {
    public static final String TAG = "ZipPatch";
    /**
     * 解压缩文件后缓存的增量更新的记录，pb格式。
     */
    public static final String ENTRY_RECORDS = "entry_records.pb";
    private final IBSPatch mBSPatch;
    private final ISevenZHandler mSevenZHandler;
    private final IZipHandler mZipHandler;

    public ZipPatch(IZipHandler zipHandler, ISevenZHandler sevenZHandler, IBSPatch BSPatch) {
        mZipHandler = zipHandler;
        mSevenZHandler = sevenZHandler;
        mBSPatch = BSPatch;
    }

    public IBSPatch getBSPatch() {
        return mBSPatch;
    }

    public ISevenZHandler getSevenZHandler() {
        return mSevenZHandler;
    }

    public IZipHandler getZipHandler() {
        return mZipHandler;
    }

    /**
     * Joins an entry name onto baseDir and requires the canonical result to lie strictly below
     * canonical baseDir. For example, with base /d the name "../x" canonicalizes to /x, which
     * lacks the "/d/" prefix and throws IOException. A name resolving to baseDir itself, such as
     * ".", also fails because the trailing separator is part of the required prefix.
     */
    private static File resolveEntryFile(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Illegal entry name: " + name);
        }
        return file;
    }

    /**
     * 增量更新。
     *
     * @param record     入口记录（含新文件的MD5、文件类型和操作类型）。
     * @param oldFile    旧文件
     * @param newFile    新文件
     * @param patchFile  增量包。
     * @param patchMd5   patch文件的MD5
     * @return true if successful
     */
    public boolean patch(ZipEntryRecord record, File oldFile, File newFile, File patchFile, String patchMd5) throws RemoteException, IOException {
        // The result is true for directories; otherwise it is the outcome of the chosen operation.
        // When the files an operation needs are present or absent in the wrong way, an
        // IllegalArgumentException is thrown rather than false being returned.
        boolean bRet = false;
        String newMd5 = record.md5;
        EntryType entryType = record.entryType;
        OpType opType = record.opType;

        // Directory entries end here: an existing newFile counts as success, and a failed mkdirs
        // throws instead of returning false.
        if (entryType == EntryType.DIRECTORY) {
            if (!newFile.exists()) {
                // 创建文件夹。
                boolean bMkdir = newFile.mkdirs();
                if (bMkdir) {
                    Log.d(TAG, "mkdirs: " + newFile);
                } else {
                    throw new IOException("Failed to mkdirs: " + newFile);
                }
            }
            return true;
        } else {
            Log.d(TAG, TextFormatter.newBuilderFromString("enter patch. entryType: ")
                    .append(record.entryType)
                    .append(", opType: ")
                    .append(record.opType)
                    .append("\noldFile: ")
                    .append(oldFile)
                    .append(" exists: ")
                    .append(oldFile.exists())
                    .append("\npatchFile: ")
                    .append(patchFile)
                    .append(" exists: ")
                    .append(patchFile.exists())
                    .toString());
        }

        // 处理文件。
        if (entryType == EntryType.FILE) {
            // Records whether the files required by opType are in place. CHANGE needs both the
            // patch and the old file, REMOVE needs the patch to be absent, ADD needs the patch,
            // and NOCHANGE or any other value needs the old file.
            boolean isLegalOperate = true;
            switch (opType) {
                case CHANGE: {
                    isLegalOperate = patchFile.exists() && oldFile.exists();
                    if (isLegalOperate) {
                        // The record's md5 and the caller's patchMd5 are passed along with the
                        // three files, and the IBSPatch boolean becomes this call's result.
                        bRet = mBSPatch.patch(oldFile, newFile, patchFile, newMd5, patchMd5);
                        Log.i(TAG, "bspatch: " + oldFile + " vs " + patchFile + "[" + patchMd5 + "]" + " => " + newFile + "[" + newMd5 + "], bRet=" + bRet);
                    }
                    break;
                }
                case REMOVE: {
                    isLegalOperate = !patchFile.exists();
                    if (isLegalOperate) {
                        // 删除的文件无需生成目标文件。
                        Log.i(TAG, "removeFile: " + oldFile);
                        // REMOVE succeeds without writing anything, so newFile stays absent for
                        // this entry.
                        bRet = true;
                    }
                    break;
                }
                case ADD:
                    isLegalOperate = patchFile.exists();
                    if (isLegalOperate) {
                        // 无旧文件，直接拷贝新增文件至目标文件。
                        bRet = FileUtil.copyFile(patchFile, newFile);
                        Log.i(TAG, "copyFile(add): " + patchFile + " => " + newFile + " because old file not exist.");
                    }
                    break;
                case NOCHANGE:
                default:
                    isLegalOperate = oldFile.exists();
                    if (isLegalOperate) {
                        // 拷贝旧文件至新目标文件。
                        bRet = FileUtil.copyFile(oldFile, newFile);
                        Log.i(TAG, "copyFile(no-change): " + oldFile + " => " + newFile);
                    }
                    break;
            }
            // The error log carries both existence flags, while the thrown message carries only
            // the opType.
            if (!isLegalOperate) {
                Log.e(TAG, TextFormatter.newBuilderFromString("isLegalOperate! FILE OP:")
                        .append(record.opType)
                        .append(" not legal operate! ")
                        .append("\npatchFile ")
                        .append(patchFile)
                        .append(",  exists: ")
                        .append(patchFile.exists())
                        .append("\noldFile ")
                        .append(oldFile)
                        .append(", exists: ")
                        .append(oldFile.exists()).toString());
                throw new IllegalArgumentException(TextFormatter.newBuilderFromString("isLegalOperate: ")
                        .append(record.opType)
                        .toString());
            }
            return bRet;
        } else if (entryType == EntryType.ZIP || entryType == EntryType.SEVEN_Z) {
            boolean isLegalOperate = true;
            switch (opType) {
                case CHANGE: {
                    // 新旧包都存在时，才能执行递归解压式增量更新。
                    isLegalOperate = patchFile.exists() && oldFile.exists();
                    if (isLegalOperate) {
                        // Derives the scratch directory name by cutting at the last dot. For
                        // example, /a/b/lib.zip unpacks into /a/b/lib, and a name without a dot is
                        // kept whole.
                        File zipOldFile = oldFile;
                        String zipOldFileName = zipOldFile.getName();
                        if (zipOldFileName.contains(".")) {
                            zipOldFileName = zipOldFileName.substring(0, zipOldFileName.lastIndexOf("."));
                        }

                        // 1.解压旧的Zip包。
                        File zipOldDir = new File(zipOldFile.getParent(), zipOldFileName);
                        // The record's entryType picks the handler for the old archive: ZIP goes
                        // to mZipHandler and SEVEN_Z goes to mSevenZHandler.
                        if (EntryType.ZIP == record.entryType) {
                            mZipHandler.unzip(zipOldFile, zipOldDir);
                        } else {
                            mSevenZHandler.unzip(zipOldFile, zipOldDir);
                        }
                        File zipPatchFile = patchFile;
                        String zipPatchFileName = zipPatchFile.getName();
                        if (zipPatchFileName.contains(".")) {
                            zipPatchFileName = zipPatchFileName.substring(0, zipPatchFileName.lastIndexOf("."));
                        }

                        // 2.解压patch增量的Zip包。
                        File zipPatchDir = new File(zipPatchFile.getParent(), zipPatchFileName);
                        // The patch archive is unpacked with mZipHandler in both branches, so it
                        // is always read as a zip whatever the entryType.
                        if (EntryType.ZIP == record.entryType) {
                            mZipHandler.unzip(zipPatchFile, zipPatchDir);
                        } else {
                            mZipHandler.unzip(zipPatchFile, zipPatchDir);
                        }

                        // 3.读取patch增量的Zip包内的入口记录。
                        FileInputStream patchRecordInputStream = new FileInputStream(new File(zipPatchDir, ENTRY_RECORDS));
                        ZipFileRecord zipRecord;
                        try {
                            byte[] zipRecordBytes = StreamUtil.streamToBytes(patchRecordInputStream);
                            Wire wire = new Wire();
                            // The decoded record is used twice: its records list drives the merge
                            // loop, and the whole record, including comment, level and per-entry
                            // metadata, is later passed to zip.
                            zipRecord = wire.parseFrom(zipRecordBytes, ZipFileRecord.class);
                            Log.w(TAG, zipPatchFile + "'zipFileRecord => " + zipRecord);
                        } finally {
                            StreamUtil.closeSafely(patchRecordInputStream);
                        }

                        // 4.合并解压后的目录到目标文件。
                        File zipNewFile = newFile;
                        String zipNewFileName = zipNewFile.getName();
                        if (zipNewFileName.contains(".")) {
                            zipNewFileName = zipNewFileName.substring(0, zipNewFileName.lastIndexOf("."));
                        }
                        // The output scratch directory is named the same way from newFile. Any
                        // existing one is deleted first so leftovers from an earlier run cannot
                        // end up in the new archive.
                        File zipNewDir = new File(zipNewFile.getParentFile(), zipNewFileName);
                        if (zipNewDir.exists()) {
                            // 删除已存在的解压目录。
                            FileUtil.deleteFile(zipNewDir);
                        }
                        boolean bZipFinal = true;
                        // 创建目标目录。
                        boolean bMkdir = zipNewDir.mkdirs();
                        if (bMkdir) {
                            // 按patch增量的Zip包内入口记录逐个合并至目标目录；失败后不再合并后续入口。
                            for (ZipEntryRecord info : zipRecord.records) {
                                // Each entry name is resolved under all three scratch directories
                                // and must stay inside each of them. One escaping name throws
                                // IOException, which ends the whole archive and skips the cleanup
                                // below, leaving the scratch directories on disk.
                                File zipEntryNewFile = resolveEntryFile(zipNewDir, info.name);
                                File zipEntryPatchFile = resolveEntryFile(zipPatchDir, info.name);
                                File zipEntryOldFile = resolveEntryFile(zipOldDir, info.name);
                                String infoPatchMd5 = null;
                                // Only FILE entries get a patch MD5, computed from the unpacked
                                // patch entry itself; directories and nested archives pass null.
                                if (info.entryType == EntryType.FILE) {
                                    infoPatchMd5 = Md5Verifier.genFileMd5sum(zipEntryPatchFile);
                                }
                                // Recursion means nested ZIP or SEVEN_Z entries go through this
                                // same unpack-merge-zip path in their own sibling directories.
                                // Because && short-circuits, once one entry returns false the
                                // remaining entries are not patched at all.
                                bZipFinal = bZipFinal && patch(info, zipEntryOldFile, zipEntryNewFile, zipEntryPatchFile, infoPatchMd5);
                            }
                            // newFile is replaced only when every entry succeeded. Otherwise any
                            // earlier newFile is left untouched and false is returned.
                            if (bZipFinal) {
                                // 删除可能之前已经存在的文件。
                                if (newFile.exists()) {
                                    FileUtil.deleteFile(newFile);
                                }
                                // 压缩目标目录，生成新文件。
                                if (EntryType.ZIP == record.entryType) {
                                    mZipHandler.zip(zipNewDir, zipRecord, newFile);
                                } else {
                                    // For SEVEN_Z, the record's compression level is forced to
                                    // Deflater.BEST_COMPRESSION (9) before zipping, while ZIP
                                    // keeps the level decoded from entry_records.pb.
                                    zipRecord.level = Deflater.BEST_COMPRESSION;
                                    mZipHandler.zip(zipNewDir, zipRecord, newFile);
                                }
                            }

                            // 删除创建的目录。
                            FileUtil.deleteFile(zipOldDir);
                            FileUtil.deleteFile(zipNewDir);
                            FileUtil.deleteFile(zipPatchDir);
                        } else {
                            throw new IOException("Failed to mkdirs: " + zipNewDir);
                        }
                        bRet = bZipFinal;
                    }
                    break;
                }
                case REMOVE: {
                    // REMOVE, ADD and NOCHANGE follow the same existence rules as in the FILE
                    // branch, with no unpacking.
                    isLegalOperate = !patchFile.exists();
                    if (isLegalOperate) {
                        // 删除的文件无需生成目标文件。
                        Log.i(TAG, "removeFile: " + oldFile);
                        bRet = true;
                    }
                    break;
                }
                case ADD: {
                    isLegalOperate = patchFile.exists();
                    if (isLegalOperate) {
                        // 无旧文件，直接拷贝新增文件至目标文件。
                        bRet = FileUtil.copyFile(patchFile, newFile);
                        Log.i(TAG, "copyFile(add): " + oldFile + " => " + newFile + " because no patch file!");
                    }
                    break;
                }
                case NOCHANGE:
                default: {
                    isLegalOperate = oldFile.exists();
                    if (isLegalOperate) {
                        // 无patch文件，拷贝旧文件至目标文件。
                        bRet = FileUtil.copyFile(oldFile, newFile);
                        Log.i(TAG, "copyFile(no-change-zip): " + oldFile + " => " + newFile + " because no patch file!");
                    }
                    break;
                }
            }
            // Unlike the FILE branch, nothing is logged before throwing; the message itself
            // carries the opType and both existence flags.
            if (!isLegalOperate) {
                throw new IllegalArgumentException(TextFormatter.newBuilderFromString("ZIP OP:")
                        .append(record.opType)
                        .append(" not legal operate! ")
                        .append("patchFile exists: ")
                        .append(patchFile.exists())
                        .append(" oldFile exists: ")
                        .append(oldFile.exists()).toString());
            }
        }

        // Also reached when entryType matches none of the branches, including null, which returns
        // false without touching any file.
        return bRet;
    }
}
