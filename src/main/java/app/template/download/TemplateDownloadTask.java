/*
 * Works through a list of template items one at a time. For each item it fetches bytes through the
 * download manager and unpacks the zip in memory under a per-item directory. It records the
 * main.dx path and the other entry paths on the item, queues one ZipEntryTask per file, and
 * updates the template info manager's maps. Finally it posts a DXDownloadResult to the
 * notification center and reports the elapsed time. Errors collect in one DXError per item, and
 * any recorded error or a missing main.dx makes that item fail. isInside guards both the item
 * directory and each entry path.
 */
package app.template.download;

import android.util.Log;

import android.text.TextUtils;

import com.taobao.android.dinamicx.DXError;
import com.taobao.android.dinamicx.DXTemplateManager;
import com.taobao.android.dinamicx.DXTemplateManager$b;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.notification.DXNotificationCenter;
import com.taobao.android.dinamicx.template.DXTemplateInfoManager;
import com.taobao.android.dinamicx.template.download.DXDownloadManager;
import com.taobao.android.dinamicx.template.download.DXDownloadResult;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.template.download.DXTemplatePackageInfo;
import com.taobao.android.dinamicx.template.download.IDXUnzipCallback;
import com.taobao.android.dinamicx.template.loader.DXFileManager;
import com.taobao.android.dinamicx.thread.DXDownLoadRunnable;
import com.taobao.android.dinamicx.thread.DXRunnableManager;

import app.ZipEntryTask;
import app.util.text.TextFormatter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TemplateDownloadTask implements Runnable {
    public final DXDownloadManager manager;
    /**
     * Raw list whose elements are cast to DXTemplateItem in run, so any other element type throws
     * out of run and stops the remaining items.
     */
    public final List items;
    public final String bizType;
    /**
     * When null, every item fails with 60002 before unzipping. When non-null, it must be a
     * DXTemplateManager$b, because it is cast to that type after the zip is read.
     */
    public final IDXUnzipCallback callback;

    public TemplateDownloadTask(DXDownloadManager downloadManager, List list, String str, IDXUnzipCallback iDXUnzipCallback) {
        this.manager = downloadManager;
        this.items = list;
        this.bizType = str;
        this.callback = iDXUnzipCallback;
    }

    @Override
    public void run() {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            DXTemplateItem tempItem = (DXTemplateItem) it.next();
            // The elapsed time reported at the end covers the unzip and the map updates but not
            // the queued file writes.
            long startTime = System.nanoTime();
            DXDownloadResult downloadResult = new DXDownloadResult();

            DXDownloadManager downloadManager = this.manager;
            String bizType = this.bizType;
            IDXUnzipCallback iDXUnzipCallback = this.callback;
            // One DXError per item gathers every error info, and only an empty list lets isUnZip
            // become true.
            DXError dxError = new DXError(bizType);
            // A null result is the only case that reaches the final else branch with code 60000.
            byte[] data = downloadManager.a.a(tempItem.c);
            if (data != null) {
                File rootDir = DXFileManager.b;
                // If DXFileManager.b is null the root is empty, so the item path starts at '/' and
                // the containment check below compares against the filesystem root.
                String rootPath = rootDir == null ? "" : rootDir.getAbsolutePath();
                // Example: root /r, bizType biz and tempItem.a card put /r/biz/card/ in the
                // builder, which appendStringAndChar then receives together with tempItem.b and
                // '/'.
                String tempFilePath = TextFormatter.appendStringAndChar(new StringBuilder(rootPath).append('/').append(bizType).append('/').append(tempItem.a).append('/'), tempItem.b, '/');

                boolean isUnZip = false;
                // A null callback, an empty path or a path that escapes the root records 60002 and
                // leaves isUnZip false, which sends the item to the failure branch.
                if (iDXUnzipCallback == null || TextUtils.isEmpty(tempFilePath)
                        || !isInside(new File(rootPath + '/'), new File(tempFilePath))) {
                    DXError.DXErrorInfo erroeInfo = new DXError.DXErrorInfo("Downloader", "Downloader_download", 60002);
                    dxError.c.add(erroeInfo);

                } else {

                    // Maps each entry's full target path to its bytes; in this method only parent
                    // directories touch the disk.
                    HashMap<String, byte[]> tmpCacheFileMap = new HashMap<>();

                    ZipInputStream zipInputStream = null;
                    try {
                        // The whole archive is already in memory, so it is read from a byte array
                        // rather than from a file.
                        zipInputStream = new ZipInputStream(new BufferedInputStream(new ByteArrayInputStream(data)));
                        ZipEntry zipEntry;
                        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                            // Per-entry try: one bad entry records 60001 and forces isUnZip false,
                            // but the loop still reads the later entries.
                            try {

                                int size = 8192;
                                byte[] buffer = new byte[size];
                                String zipEntryName = zipEntry.getName();
                                // Entries whose name resolves outside the item directory, such as
                                // ../x, are skipped without recording any error.
                                if (isInside(new File(tempFilePath), new File(tempFilePath + zipEntryName))) {
                                    if (zipEntry.isDirectory()) {
                                        // Directory entries add nothing, because their folders
                                        // come from mkdirs on each file's parent.
                                        continue;
                                    }
                                    // write
                                    int num;
                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    String currentPath = tempFilePath + zipEntryName;
                                    File file = new File(currentPath);
                                    // Only the parent folder is created here; the file itself is
                                    // produced later from the cached bytes.
                                    File parentFile = new File(file.getParent());
                                    if (!parentFile.exists()) {
                                        parentFile.mkdirs();
                                    }
                                    // read returns -1 at the end of the current entry rather than
                                    // the whole archive, so this loop copies exactly one entry's
                                    // data.
                                    while ((num = zipInputStream.read(buffer, 0, size)) != -1) {
                                        byteArrayOutputStream.write(buffer, 0, num);
                                    }
                                    // 得到zip包里面的每一个文件的bytes
                                    byte[] zipData = byteArrayOutputStream.toByteArray();

                                    //每个文件的名字和路径保存在DXTemplatePackageInfo对象中
                                    if (tempItem.f == null) {
                                        tempItem.f = new DXTemplatePackageInfo();
                                    }
                                    // The match is on the full entry name, so only a top-level
                                    // main.dx qualifies, while sub/main.dx goes into the map.
                                    if ("main.dx".equalsIgnoreCase(zipEntryName)) {
                                        //是main.dx文件，路径单独保存
                                        tempItem.f.a = currentPath;
                                    } else {
                                        //其他文件保存到map中

                                        if (tempItem.f.b == null) {
                                            tempItem.f.b = new HashMap<>();
                                        }
                                        tempItem.f.b.put(zipEntryName, currentPath);
                                    }
                                    //每个文件的名字(附带路径)和数据都对应保存到临时的map中
                                    tmpCacheFileMap.put(currentPath, zipData);

                                    byteArrayOutputStream.flush();
                                    // Recomputed after every good entry, so a single earlier 60001
                                    // keeps the item failed even if later entries succeed. An
                                    // archive with no file entries leaves isUnZip false.
                                    isUnZip = dxError.c.isEmpty();
                                }
                            } catch (Throwable e) {
                                // 单个文件出错时记录错误，继续处理后面的文件
                                isUnZip = false;
                                DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Downloader", "Downloader_download", 60001);
                                errorInfo.e = Log.getStackTraceString(e);
                                dxError.c.add(errorInfo);
                            }
                        }
                        //没有异常，下载的文件检查完毕
                        zipInputStream.close();
                    } catch (Throwable e) {
                        // When the stream itself fails, all cached bytes are discarded so no write
                        // tasks are queued, but paths already set on tempItem.f remain.
                        isUnZip = false;
                        tmpCacheFileMap.clear();
                        DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Downloader", "Downloader_download", 60001);
                        errorInfo.e = Log.getStackTraceString(e);
                        dxError.c.add(errorInfo);
                    }

                    if (isUnZip) {
                        // A zip without main.dx fails here even when every entry unpacked.
                        if (tempItem.f == null || TextUtils.isEmpty(tempItem.f.a)) {
                            isUnZip = false;
                            DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Downloader", "Downloader_download", 60001);
                            errorInfo.e = "模板zip中缺少main.dx";
                            dxError.c.add(errorInfo);
                        } else {
                            DXTemplateManager$b unzipCallback = (DXTemplateManager$b) iDXUnzipCallback;

                            // 开启线程把数据写入本地文件
                            if (tmpCacheFileMap.size() > 0) {

                                // fileCount is fixed before anything is queued, so every
                                // ZipEntryTask compares the same shared counter against the same
                                // total.
                                int fileCount = tmpCacheFileMap.size();
                                // 用于统计此zip下载好的文件个数，如果此值等于fileCount则表示此zip中的所有文件下载到本地成功。
                                AtomicInteger downloadSuccessCount = new AtomicInteger();
                                for (Map.Entry<String, byte[]> entry : tmpCacheFileMap.entrySet()) {
                                    final String filePath = entry.getKey();
                                    final byte[] fileData = entry.getValue();

                                    // 先把Data保存到FileManager的缓存中
                                    DXFileManager.a_2.a.a(filePath, fileData);

                                    ZipEntryTask zipEntryTask = new ZipEntryTask(unzipCallback, filePath, fileData, downloadSuccessCount, fileCount, tempItem);

                                    DXDownLoadRunnable runnable = new DXDownLoadRunnable(2, zipEntryTask);
                                    // execute returns without waiting, so run moves on to the info
                                    // manager updates while the files may still be in progress.
                                    DXRunnableManager.b.a.c.execute(runnable);
                                }


                                DXTemplateInfoManager infoManager = ((DXTemplateInfoManager.c) null).a;
                                DXTemplateManager templateManager = unzipCallback.this$0;
                                String templateBizType = templateManager.b_3;

                                // The info maps change only when infoManager.d accepts this biz
                                // type, the template manager's h and the item.
                                if (infoManager.d(templateBizType, templateManager.h, tempItem)) {
                                    boolean itemUpdated = true;
                                    // The monitors on b_3, e, d and c are taken one after another
                                    // and never nested, so each map is updated under its own lock.
                                    synchronized (infoManager.b_3) {
                                        Map<String, LinkedList<DXTemplateItem>> subMap = infoManager.b_3.get(templateBizType);
                                        if (subMap == null || subMap.get(tempItem.a) == null) {
                                            infoManager.f(templateBizType, tempItem);
                                        }

                                        // Read again because f may have added the biz type map. If
                                        // it is still null, itemUpdated stays true and the later
                                        // steps still run.
                                        subMap = infoManager.b_3.get(templateBizType);
                                        if (subMap != null) {
                                            LinkedList<DXTemplateItem> templateList = subMap.get(tempItem.a);
                                            if (templateList == null) {
                                                templateList = new LinkedList<>();
                                                // A new template name gets an empty list, so c
                                                // always receives a non-null list here.
                                                subMap.put(tempItem.a, templateList);
                                            }
                                            itemUpdated = infoManager.c(templateList, tempItem);
                                        }
                                    }

                                    if (itemUpdated) {
                                        synchronized (infoManager.e) {
                                            // The key joins the biz type directly with
                                            // tempItem.a(); for example, biz and card give
                                            // bizcard.
                                            String key = templateBizType + tempItem.a();
                                            infoManager.e.put(key, 1);
                                        }

                                        Set<Long> ids2Update = null;
                                        synchronized (infoManager.d) {
                                            // This key uses the field tempItem.a rather than the
                                            // method used for the e map.
                                            String key = templateBizType + tempItem.a;
                                            Set<Long> ids = infoManager.d.get(key);
                                            if (ids != null && !ids.isEmpty()) {
                                                // The ids are copied under d's lock so they can be
                                                // iterated afterwards without holding it.
                                                ids2Update = new HashSet<>(ids);
                                            }
                                        }


                                        if (ids2Update != null && !ids2Update.isEmpty()) {
                                            synchronized (infoManager.c) {
                                                for (Long id : ids2Update) {
                                                    // Ids that g cannot resolve are skipped.
                                                    DXTemplateInfoManager.b templateInfo = infoManager.c.g(id);
                                                    if (templateInfo != null) {
                                                        List<DXTemplateItem> item2Update = templateInfo.a.get(tempItem.a);
                                                        infoManager.c(item2Update, tempItem);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                }

                // Both outcomes post a result that carries the item and differ only in the b flag.
                // No result is posted when manager.b.get() gives null.
                if (isUnZip) {
                    downloadResult.b = true;
                    downloadResult.a = tempItem;
                    DXNotificationCenter notificationCenter = this.manager.b.get();
                    if (notificationCenter != null) {
                        notificationCenter.b(downloadResult);
                    }

                    long escapedTime = System.nanoTime() - startTime;
                    DXDownloadManager.a(this.manager, "Downloader_download", this.bizType, tempItem, escapedTime);
                } else {
                    downloadResult.b = false;
                    downloadResult.a = tempItem;
                    DXNotificationCenter notificationCenter = this.manager.b.get();
                    if (notificationCenter != null) {
                        notificationCenter.b(downloadResult);
                    }
                    long escapedTime = System.nanoTime() - startTime;
                    DXDownloadManager.a(this.manager, "Downloader_download", this.bizType, downloadResult.a, escapedTime);
                    // Errors are committed only on failure; the success branch reports timing
                    // alone.
                    DXAppMonitor.d(dxError, false);
                }
            } else {
                DXError.DXErrorInfo erroeInfo = new DXError.DXErrorInfo("Downloader", "Downloader_download", 60000);
                // Only this branch sets dxError.b to the item before committing.
                dxError.b = tempItem;
                dxError.c.add(erroeInfo);
                downloadResult.b = false;
                downloadResult.a = tempItem;
                DXNotificationCenter center = this.manager.b.get();
                if (center != null) {
                    center.b(downloadResult);
                }
                long escapedTime = System.nanoTime() - startTime;
                DXDownloadManager.a(this.manager, "Downloader_download", this.bizType, downloadResult.a, escapedTime);
                DXAppMonitor.d(dxError, false);
            }
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. Example: base /r/biz becomes /r/biz/, and target /r/biz/../x becomes /r/x, which
     * fails. The added separator also keeps /r/biz2 from matching /r/biz.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }
}
