/*
 * Converts between zip archives and directories while keeping per-entry metadata in a
 * ZipFileRecord, so an archive can be rebuilt with the same entries and attributes. unzip wipes
 * and recreates the target directory, then doUnzip extracts every entry and records its name,
 * time, CRC, sizes, method, flag, extra data and comment. doUnzip also classifies each extracted
 * file as ZIP, SEVEN_Z or FILE. zip deletes the target file, then doZip writes entries in record
 * order, reusing stored metadata and filling gaps from disk. Without records, doZip instead zips
 * the listed files at best compression. The optional ISevenZHandler is used only for the SEVEN_Z
 * classification.
 */
package com.alipay.mpaas.bundle.zip;

import android.os.RemoteException;

import com.alipay.mobile.quinox.log.Log;
import com.alipay.mobile.quinox.security.Md5Verifier;
import com.alipay.mobile.quinox.utils.FileUtil;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.StreamUtil;
import com.alipay.mpaas.bundle.record.EntryType;
import com.alipay.mpaas.bundle.record.ZipEntryRecord;
import com.alipay.mpaas.bundle.record.ZipFileRecord;
import com.alipay.mpaas.bundle.util.Crc32;

import app.util.text.TextFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import okio.ByteString;

/**
 * Zip压缩与解压处理
 */
public class ZipHandler implements IZipHandler {
    private static final String TAG = "ZipHandler";
    /**
     * Names ZipEntry's non-public flag field, which is read and written by reflection. If the
     * field is not there, both accesses fail silently and the flag is neither recorded nor
     * restored.
     */
    private static final String FIELD_NAME_FLAG = "flag";
    /**
     * Null when the no-arg constructor is used; 7z files are then recorded as FILE.
     */
    private ISevenZHandler mSevenZHandler;

    public ZipHandler() {
    }

    public ZipHandler(ISevenZHandler sevenZHandler) {
        mSevenZHandler = sevenZHandler;
    }

    /**
     * Returns false for any name containing "..", "/", "\\" or "%", so only names forming a single
     * path component pass. For example, "a.txt" passes, while "dir/a.txt" and "a..b" fail.
     */
    public static boolean pathSecurityCheck(String s) {
        if(s.contains("..")
                || s.contains("/")
                || s.contains("\\")
                || s.contains("%")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isZipFile(File sourceFile) {
        // Tests by opening the file with ZipFile and closing it at once. Any exception, including
        // one for a missing file, yields false.
        try {
            ZipFile zipFile = new ZipFile(sourceFile);
            zipFile.close();
            return true;
        } catch (Exception e) {
            // do nothing.
        }
        return false;
    }

    /**
     * Entries are recorded in ZipFile.entries() order, which doZip later reproduces. If a name
     * fails pathSecurityCheck, an IOException is thrown and entries extracted before it stay on
     * disk.
     */
    public ZipFileRecord doUnzip(File sourceFile, File targetDir) throws IOException {
        ZipFileRecord record = new ZipFileRecord();
        ZipFile zipFile = new ZipFile(sourceFile);
        try {
            record.records = new ArrayList<ZipEntryRecord>();
            // On runtimes without ZipFile.getComment the resulting error is caught, comment stays
            // null, and extraction goes on.
            try {
                record.comment = zipFile.getComment();
            } catch (Throwable e) {
                Log.w(TAG, "java.lang.NoSuchMethodError: java.util.zip.ZipFile.getComment().");
            }
            // The md5 of the whole source archive, computed before any entry is read.
            record.md5 = Md5Verifier.genFileMd5sum(sourceFile);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!pathSecurityCheck(name)) {
                    throw new IOException(TextFormatter.concatTwoStrings("pathSecurityCheck fail: ", name));
                }
                ZipEntryRecord info = new ZipEntryRecord();
                if (entry.isDirectory()) {
                    // 是文件夹。
                    info.entryType = EntryType.DIRECTORY;
                    File dstFile = new File(targetDir, name);
                    Log.d(TAG, "ExtractEntry: " + dstFile);
                    if (!dstFile.exists()) {
                        if (!dstFile.mkdirs()) {
                            throw new IOException("Failed to mkdir: " + dstFile);
                        }
                    }
                } else {
                    // 是文件。
                    File dstFile = new File(targetDir, name);
                    File dstDir = dstFile.getParentFile();
                    if (!dstDir.exists()) {
                        if (!dstDir.mkdirs()) {
                            throw new IOException("Failed to mkdir: " + dstDir);
                        }
                    }
                    // The bytes are written out first because both the md5 and the type checks
                    // below read the extracted file from disk.
                    InputStream inputStream = zipFile.getInputStream(entry);
                    OutputStream outputStream = new FileOutputStream(dstFile);
                    StreamUtil.streamToStream(inputStream, outputStream);

                    Log.d(TAG, "ExtractEntry: " + dstFile);
                    info.md5 = Md5Verifier.genFileMd5sum(dstFile);
                    // The checks run in a fixed order: a file that opens as a zip is ZIP even if
                    // the 7z handler would also accept it, and the 7z check runs only when a
                    // handler was given.
                    if (isZipFile(dstFile)) {
                        info.entryType = EntryType.ZIP;
                    } else if (mSevenZHandler != null && mSevenZHandler.is7zFile(dstFile)) {
                        info.entryType = EntryType.SEVEN_Z;
                    } else {
                        info.entryType = EntryType.FILE;
                    }
                }
                info.name = name;
                info.mtime = entry.getTime();
                // These are copied as ZipEntry reports them, which is -1 for a CRC or size that
                // the entry does not know.
                info.crc = entry.getCrc();
                info.size = entry.getSize();
                info.csize = entry.getCompressedSize();
                info.method = entry.getMethod();
                try {
                    // If reflection fails, the exception is swallowed and info.flag stays null,
                    // which makes doZip skip restoring the flag.
                    info.flag = (Integer) ReflectUtil.getFieldValue(ZipEntry.class, entry, FIELD_NAME_FLAG);
                } catch (Throwable e) {
                    // do nothing.
                }
                byte[] extraBytes = entry.getExtra();
                if (extraBytes != null) {
                    info.extra = ByteString.of(extraBytes);
                }
                info.comment = entry.getComment();

                record.records.add(info);
            }
            return record;
        } finally {
            zipFile.close();
        }
    }

    /**
     * Writes targetFile from sourceDir in one of two modes, chosen by whether the record lists any
     * entries.
     */
    public void doZip(File sourceDir, ZipFileRecord zipFileRecord, File targetFile) throws IOException {
        FileOutputStream fos = new FileOutputStream(targetFile);
        ZipOutputStream zos = new ZipOutputStream(fos);
        try {
            // True only for a non-null record with a non-empty records list. A null record or
            // empty list falls back to zipping the directory listing.
            final boolean needRecord = (zipFileRecord != null
                    && zipFileRecord.records != null
                    && !zipFileRecord.records.isEmpty());
            if(needRecord) {
                zos.setLevel(zipFileRecord.level);
                if(zipFileRecord.comment != null) {
                    zos.setComment(zipFileRecord.comment);
                }
                for(ZipEntryRecord record : zipFileRecord.records) {
                    File file = new File(sourceDir, record.name);
                    Log.d(TAG, "PutNextEntry: " + file);
                    ZipEntry zipEntry = new ZipEntry(record.name);
                    zipEntry.setTime(record.mtime);
                    // A missing method defaults to DEFLATED, and that default is written back into
                    // the record.
                    if(record.method == null) {
                        record.method = ZipEntry.DEFLATED;
                    }
                    zipEntry.setMethod(record.method);
                    // For SEVEN_Z entries the size is taken from the file on disk rather than from
                    // the record. For STORED, the CRC and compressed size are also computed from
                    // the file, since a STORED entry must carry them before its data is written.
                    if(EntryType.SEVEN_Z == record.entryType) {
                        zipEntry.setSize(file.length());
                        if(record.method == ZipEntry.STORED) {
                            zipEntry.setCrc(Crc32.genCRC32(file));
                            zipEntry.setCompressedSize(file.length());
                        }
                    } else {
                        // Other entries reuse the recorded crc and size, computing them from the
                        // file only when null. ZipOutputStream checks them against the bytes
                        // written when the entry is closed, so they must match the file's content.
                        if(record.crc == null) {
                            record.crc = Crc32.genCRC32(file);
                        }
                        zipEntry.setCrc(record.crc);
                        if(record.size == null) {
                            record.size = file.length();
                        }
                        zipEntry.setSize(record.size);
                        if(record.method == ZipEntry.STORED) {
                            zipEntry.setCompressedSize(record.csize);
                        }
                    }

                    if(record.flag != null) {
                        try {
                            ReflectUtil.setFieldValue(ZipEntry.class, zipEntry, FIELD_NAME_FLAG, record.flag);
                        } catch (Throwable e) {
                            // do nothing.
                        }
                    }
                    if(record.extra != null) {
                        zipEntry.setExtra(record.extra.toByteArray());
                    }
                    if(record.comment != null) {
                        zipEntry.setComment(record.comment);
                    }
                    zos.putNextEntry(zipEntry);
                    // Directories and paths that do not exist get an entry header with no data;
                    // only regular files are copied in.
                    if(file.isFile()) {
                        copyFileInto(file, zos);
                    }
                    zos.closeEntry();
                    zos.flush();
                }
            } else {
                // Entry names are absolute paths with the sourceDir prefix removed; for example,
                // /tmp/d/a.txt becomes "a.txt". Each entry is stamped with the current time.
                zos.setLevel(Deflater.BEST_COMPRESSION);
                File[] sourceFiles = FileUtil.listFiles(sourceDir);
                String parentPath = sourceDir.getAbsolutePath() + File.separator;
                for(File file : sourceFiles) {
                    Log.d(TAG, "PutNextEntry: " + file);
                    ZipEntry zipEntry = new ZipEntry(file.getAbsolutePath().replace(parentPath, ""));
                    zipEntry.setSize(file.length());
                    zipEntry.setMethod(ZipEntry.DEFLATED);
                    zipEntry.setTime(System.currentTimeMillis());
                    zos.putNextEntry(zipEntry);
                    copyFileInto(file, zos);
                    zos.closeEntry();
                    zos.flush();
                }
            }
            // Closing the zip stream writes the central directory; the file stream is closed again
            // in finally, with errors ignored.
            zos.close();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                // do nothing.
            }
        }
    }

    /** Writes the file's bytes into the open entry; the file is closed, the zip stream is not. */
    private static void copyFileInto(File file, ZipOutputStream zos) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            StreamUtil.copyStreamWithoutClosing(fis, zos);
        } finally {
            StreamUtil.closeSafely(fis);
        }
    }

    @Override
    public ZipFileRecord unzip(File file, File targetDir) throws RemoteException, IOException {
        Log.d(TAG, "unzip : " + file + " => " + targetDir);
        // 覆盖重新解压。
        if (targetDir.exists()) {
            if(!FileUtil.deleteFile(targetDir)) {
                throw new IOException("Failed to delete dir: " + targetDir);
            }
        }
        // If the directory cannot be recreated, this throws before extraction starts; otherwise
        // the record built by doUnzip is returned.
        boolean bMkdir = targetDir.mkdirs();
        ZipFileRecord record;
        if (bMkdir) {
            // 解压操作。
            record = doUnzip(file, targetDir);
        } else {
            throw new IOException("Failed to mkdir: " + targetDir);
        }

        return record;
    }

    @Override
    public void zip(File sourceDir, ZipFileRecord zipFileRecord, File targetFile) throws IOException {
        Log.i(TAG, "zip : " + sourceDir + " => " + targetFile);
        // 覆盖重新压缩。
        if (targetFile.exists()) {
            // Failing to delete an existing target throws before any output stream is opened, so
            // doZip never writes over a stale file.
            if(!FileUtil.deleteSingleFileImmediately(targetFile)) {
                throw new IOException("Failed to delete file: " + targetFile);
            }
        }
        doZip(sourceDir, zipFileRecord, targetFile);
    }
}
