/*
 * Resolves, downloads and builds DinamicX templates for one business type, which the methods read
 * from the inherited bizType and config. Lookups go through the shared DXTemplateInfoManager
 * tables. isTemplateExist caches, per template, whether it is missing, downloaded or preset.
 * getTemplate (reached through fetchTemplate) picks a version from the engine-version table, and
 * downgrade removes a failed version from that table and raises the per-name error count that
 * getTemplate checks. buildWidgetNode turns an existing template into a widget tree, first from a
 * shared LruCache, else by reading and parsing its main binary file, and caches what it builds.
 * The constructor starts database setup on a background executor, prepares the template root
 * folder and loads the preset index once per business type.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.log.DXLog;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.monitor.DXAppMonitor;
import com.taobao.android.dinamicx.monitor.DXUmbrellaUtil;
import com.taobao.android.dinamicx.notification.DXNotificationCenter;
import com.taobao.android.dinamicx.template.DXTemplateDBManager;
import com.taobao.android.dinamicx.template.DXTemplateDowngradeManager;
import com.taobao.android.dinamicx.template.DXTemplateInfoManager;
import com.taobao.android.dinamicx.template.DXWidgetNodeCacheManager;
import com.taobao.android.dinamicx.template.download.DXDownloadManager;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.template.download.DXTemplatePackageInfo;
import com.taobao.android.dinamicx.template.download.IDXUnzipCallback;
import com.taobao.android.dinamicx.template.loader.DXFileManager;
import com.taobao.android.dinamicx.template.loader.DXPackageManager;
import com.taobao.android.dinamicx.thread.DXDownLoadRunnable;
import com.taobao.android.dinamicx.thread.DXRunnableManager;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import app.template.download.TemplateDownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DXTemplateManager extends DXBaseClass {
    /**
     * Built with a null first argument and the engine's notification center; downloadTemplates
     * hands it to each TemplateDownloadTask.
     */
    public DXDownloadManager downloadManager;

    /**
     * Holds the file cache, the binary loader and the sub-file loaders keyed by sub-file name, all
     * used by buildWidgetNode.
     */
    public DXPackageManager packageManager;

    /**
     * Application context passed to the binary loader when a widget tree is parsed.
     */
    public Context context;

    /**
     * Engine version copied from config at construction; getTemplate and downgrade use it to pick
     * the version table in DXTemplateInfoManager, so a later change to config does not reach this
     * manager.
     */
    public long version;

    /**
     * Tracks failures per template name against maxDowngradeCount; getTemplate reads the counts
     * and downgrade writes them.
     */
    public DXTemplateDowngradeManager downgradeManager;

    public DXTemplateManager(final DXEngineContext context, final Context appContext) {
        super(context);
        this.context = appContext;
        this.version = this.config.version;
        this.packageManager = new DXPackageManager();
        this.downgradeManager = new DXTemplateDowngradeManager(this.config.maxDowngradeCount);
        DXLongSparseArray<IDXDataParser> dataParsers = DXGlobalCenter.dataParsers;
        DXNotificationCenter notificationCenter = context.getEngine().notificationCenter;
        this.downloadManager = new DXDownloadManager(null, notificationCenter);
        final Runnable r =
            new Runnable() {
                @Override
                public void run() {
                    DXTemplateDBManager.Holder.INSTANCE.init(appContext, "dinamicx");
                }
            };
        // The database init runs on dbExecutor, so the constructor returns without waiting for it
        // to finish.
        DXRunnableManager.Holder.INSTANCE.dbExecutor.execute(r);

        // prepare the root directory for template files
        if (appContext == null) {
            Log.e("DinamicX_File", "DXFileManager: context is null");
        }
        // DXFileManager.rootDir is static, so the "dinamicx/" folder under the app files folder is
        // set only when the shared value is null or the folder no longer exists; otherwise every
        // manager reuses it.
        File rootDir = DXFileManager.rootDir;
        if (rootDir == null || !rootDir.exists()) {
            File filesDir = appContext.getFilesDir();
            if (!(DXFileManager.rootDir = new File(filesDir, "dinamicx/")).exists() && !DXFileManager.rootDir.mkdirs()) {
                DXFileManager.rootDir.mkdirs();
            }
        }

        // load the preset template index of this biz type once
        DXTemplateInfoManager templateInfoManager = DXTemplateInfoManager.Holder.INSTANCE;
        String bizType = this.bizType;
        // The index is read only when this business type has no entry yet; a missing or unreadable
        // file leaves no entry, so the next manager of the same type tries the read again.
        if (!TextUtils.isEmpty(bizType) && templateInfoManager.presetTemplateInfos.get(bizType) == null) {
            String path = "template/" + bizType + "/presetTemplateInfos.json";
            JSONObject presetInfos = null;
            byte[] bytes;
            try {
                bytes = DXUmbrellaUtil.readBytes(path);
            } catch (Throwable e) {
                if (DinamicXEngine.isDebug) {
                    DXLog.e("DXTemplateInfoManager", bizType + "未使用内置模板索引文件");
                }
                bytes = null;
            }
            // An empty file or a parse failure leaves presetInfos null, and the check below keeps
            // null out of the map.
            if (bytes != null && bytes.length != 0) {
                try {
                    presetInfos = JSON.parseObject(new String(bytes));
                } catch (Throwable e) {
                    if (DinamicXEngine.isDebug) {
                        Log.e("DXTemplateInfoManager", DXLog.format(bizType + "内置模板索引文件格式错误"), e);
                    }
                }
            }
            if (!TextUtils.isEmpty(bizType) && presetInfos != null) {
                templateInfoManager.presetTemplateInfos.put(bizType, presetInfos);
            }
        }
    }

    /**
     * Removes the entry matching templateItem's version from the engine-version list for its name
     * and records the failure for getTemplate. Removing a downloaded version adds one to the
     * name's error count; removing a preset version sets the count to maxDowngradeCount, so
     * getTemplate stops walking the table and falls back to findTemplate. If isValid rejects the
     * item or no entry matches, nothing changes.
     */
    public void downgrade(final DXTemplateItem templateItem) {
        DXTemplateDowngradeManager dxTemplateDowngradeManager = this.downgradeManager;
        String str = this.bizType;
        long j = this.version;
        Integer count = dxTemplateDowngradeManager.downgradeCounts.get(templateItem.name);
        // 0: nothing removed, 1: a downloaded version was removed, 2: a preset version was removed
        int result = 0;
        // A name with no recorded failures counts as zero.
        int errorCount = count == null ? 0 : count;
        DXTemplateInfoManager dxTemplateInfoManager = DXTemplateInfoManager.Holder.INSTANCE;

        synchronized (dxTemplateInfoManager.versionTemplates) {
            if (dxTemplateInfoManager.isValid(str, j, templateItem)) {
                // ensureVersionLoaded runs inside the lock here, so the list fetched next is
                // loaded and changed within one locked section.
                dxTemplateInfoManager.ensureVersionLoaded(str, j, templateItem);
                LinkedList<DXTemplateItem> downgradeList =
                    dxTemplateInfoManager.versionTemplates.get(j, null).templates.get(templateItem.name);
                int i = downgradeList.size();
                // Walking from the tail finds the last matching entry first, and the break means
                // at most one entry is removed per call.
                Iterator<DXTemplateItem> iterator = downgradeList.descendingIterator();
                while (iterator.hasNext()) {
                    DXTemplateItem downgradeTmpItem = iterator.next();
                    if (templateItem.version != downgradeTmpItem.version) continue;

                    if (downgradeTmpItem.isPreset) {
                        if (DinamicXEngine.isDebug) {
                            DXLog.print("DXTemplateInfoManager", new StringBuilder(str).append('|').append(templateItem.name).append("内置被降级，无法再降级").toString());
                        }
                        iterator.remove();
                        result = 2;
                    } else {
                        // i is the list size before removal; a size of one means the downloaded
                        // version was the only entry, so the list is left empty, which only a
                        // debug message notes.
                        if (i == 1) {
                            if (DinamicXEngine.isDebug) {
                                DXLog.print("DXTemplateInfoManager", new StringBuilder(str).append('|').append(templateItem.name).append("无内置情况，无法再降级").toString());
                            }
                        }
                        iterator.remove();
                        result = 1;
                    }
                    break;
                }
            }
        }
        // The count is updated after the lock is released; only the list removal is done under the
        // version table's lock.
        if (result == 1) {
            dxTemplateDowngradeManager.downgradeCounts.put(templateItem.name, errorCount + 1);
        } else if (result == 2) {
            // Example: with maxDowngradeCount 3 and a stored count of 1, removing a downloaded
            // version stores 2, while removing a preset stores 3 at once.
            dxTemplateDowngradeManager.downgradeCounts.put(templateItem.name, dxTemplateDowngradeManager.maxDowngradeCount);
        }
    }

    /**
     * Starts a background download of the given templates that are valid and not yet present for
     * this business type; null or empty input, or a list where every item already exists, starts
     * nothing.
     */
    public void downloadTemplates(List<DXTemplateItem> templates) {
        final List<DXTemplateItem> toDownload = new ArrayList<DXTemplateItem>();
        // 过滤已存在的模板
        if (templates != null && !templates.isEmpty()) {
            // The HashSet drops duplicates as DXTemplateItem's equals and hashCode judge them, so
            // the download order follows the set's iteration, not the input list.
            Set<DXTemplateItem> set = new HashSet<DXTemplateItem>(templates);
            if (set.size() > 0) {
                Iterator<DXTemplateItem> it = set.iterator();
                while (it.hasNext()) {
                    DXTemplateItem tpl = it.next();
                    if (DXUmbrellaUtil.isValidTemplateItem(tpl)
                            && !isTemplateExist(tpl)) {
                        toDownload.add(tpl);
                    }
                }
            }
        }
        DXDownloadManager dxDownloadManager = this.downloadManager;
        String str = this.bizType;
        // The callback adds no behaviour of its own to IDXUnzipCallback.
        IDXUnzipCallback iTaoItemUnzipCallback = new IDXUnzipCallback() {
        };
        if (toDownload.size() > 0) {
            final String bizType = str;
            final TemplateDownloadTask templateDownloadTask = new TemplateDownloadTask(dxDownloadManager, toDownload, bizType, iTaoItemUnzipCallback);
            // One task carries the whole filtered list and runs on downloadExecutor, so this
            // method returns before any download ends.
            final DXDownLoadRunnable r = new DXDownLoadRunnable(0, templateDownloadTask);
            DXRunnableManager.Holder.INSTANCE.downloadExecutor.execute(r);
        }
    }

    /**
     * Wraps getTemplate with a timing report; the returned item is null when no version fits.
     */
    public DXTemplateItem fetchTemplate(DXTemplateItem dxTemplateItem) {
        long startNs = System.nanoTime();
        DXTemplateItem tpl = getTemplate(dxTemplateItem);
        DXAppMonitor.reportPerformance(2, this.bizType, "Template", "Template_Fetch",
            dxTemplateItem, null, System.nanoTime() - startNs, true);
        return tpl;
    }

    /**
     * Builds the widget tree for the context's template, or returns null for a null context, a
     * template that isTemplateExist rejects, missing package info, or a failed read or parse. Work
     * is done on a copy of the context with its own DXError, whose entries are merged into the
     * caller's error only at the end.
     */
    public DXWidgetNode buildWidgetNode(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext == null) {
            return null;
        } else {
            // The copy keeps the caller's context unchanged; the tree built here is returned, not
            // stored on dxRuntimeContext.
            DXRuntimeContext runtimeContext = dxRuntimeContext.copy(null);
            runtimeContext.dxError = new DXError(this.config.bizType);
            runtimeContext.dxError.templateItem = dxRuntimeContext.templateItem;
            runtimeContext.widgetNode = null;

            DXWidgetNode rootWidget = null;

            DXTemplateItem item = runtimeContext.templateItem;
            // isTemplateExist also sets item.isPreset; a template it rejects ends here with null
            // and no error info.
            if (isTemplateExist(item)) {
                DXTemplatePackageInfo packageInfo = item.packageInfo;
                // Package info is looked up again when absent or when its main file path is empty;
                // the last entry in the list whose version matches wins, and item.packageInfo is
                // overwritten even when nothing matches.
                if (packageInfo == null || TextUtils.isEmpty(packageInfo.mainFilePath)) {
                    // look up the package info of the matching version
                    DXTemplateInfoManager templateInfoManager = DXTemplateInfoManager.Holder.INSTANCE;
                    String bizType = this.bizType;
                    DXTemplatePackageInfo foundInfo = null;
                    if (DXUmbrellaUtil.isValidParams(bizType, item)) {
                        synchronized (templateInfoManager.bizTemplates) {
                            Map<String, LinkedList<DXTemplateItem>> templatesByName = templateInfoManager.bizTemplates.get(bizType);
                            if (templatesByName == null || templatesByName.get(item.name) == null) {
                                templateInfoManager.loadTemplates(bizType, item);
                            }
                            templatesByName = templateInfoManager.bizTemplates.get(bizType);
                            if (templatesByName != null) {
                                LinkedList<DXTemplateItem> list = templatesByName.get(item.name);
                                if (list != null && list.size() != 0) {
                                    Iterator<DXTemplateItem> iterator = list.descendingIterator();
                                    while (iterator.hasNext()) {
                                        DXTemplateItem candidate = iterator.next();
                                        if (candidate.version == item.version) {
                                            foundInfo = candidate.packageInfo;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    item.packageInfo = foundInfo;
                }
                // Returning here skips the error hand-over below, so the caller receives no error
                // entry for missing package info.
                if (item.packageInfo == null) {
                    return null;
                }

                // 取缓存的Node树
                DXWidgetNodeCacheManager cacheManager = DXWidgetNodeCacheManager.Holder.INSTANCE;
                String cacheBizType = this.bizType;
                if (DXUmbrellaUtil.isValidParams(cacheBizType, item)) {
                    synchronized (cacheManager.caches) {
                        Map<String, LruCache<String, DXWidgetNode>> caches = cacheManager.caches;
                        // Falls back to the shared "public_cache" cache when this business type
                        // has no cache of its own; for example, with no "home" entry, a "home"
                        // template is looked up in, and later stored to, "public_cache". If
                        // neither exists, nothing is cached.
                        LruCache<String, DXWidgetNode> cache = caches.get(caches.get(cacheBizType) != null ? cacheBizType : "public_cache");
                        if (cache != null) {
                            rootWidget = cache.get(cacheManager.getCacheKey(cacheBizType, item));
                        }
                    }
                }

                if (rootWidget == null) {
                    long startNs = System.nanoTime();
                    DXPackageManager packageManager = this.packageManager;
                    DXTemplatePackageInfo loadInfo = item.packageInfo;
                    String mainFilePath = loadInfo.mainFilePath;
                    Map<String, String> subFilePaths = loadInfo.subFilePaths;
                    if (!TextUtils.isEmpty(mainFilePath)) {
                        DXFileManager fileManager = packageManager.fileManager;
                        long readStartNs = System.nanoTime();
                        byte[] bytes = null;
                        if (!TextUtils.isEmpty(mainFilePath)) {
                            try {
                                // The file cache stays locked across the disk read, so a
                                // concurrent build of the same file finds the bytes cached; empty
                                // reads are not cached and are tried again next time.
                                synchronized (fileManager.fileCache) {
                                    bytes = fileManager.fileCache.get(mainFilePath);
                                    if (bytes == null || bytes.length == 0) {
                                        bytes = DXUmbrellaUtil.readBytes(mainFilePath);
                                        if (bytes != null && bytes.length > 0) {
                                            fileManager.fileCache.put(mainFilePath, bytes);
                                        }
                                    }
                                    // Read time is reported only when no exception occurs, since a
                                    // throw skips this line.
                                    DXAppMonitor.reportPerformance(2, "DinamicX_File", "Template", "Template_Read", null, null,
                                        System.nanoTime() - readStartNs, true);
                                }
                            } catch (IOException ioException) {
                                // Error 60020 records the read failure, with a short reason for a
                                // missing file and the full stack trace otherwise; bytes stays
                                // null, so the 60022 branch below also runs and the failure is
                                // reported to the info manager.
                                bytes = null;
                                DXError dxError = runtimeContext.dxError;
                                if (dxError != null) {
                                    List<DXError.DXErrorInfo> errorInfos = dxError.errorInfos;
                                    if (errorInfos != null) {
                                        DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Template", "Template_Read", 60020);
                                        if (ioException instanceof FileNotFoundException) {
                                            errorInfo.reason = "fileNotFound " + mainFilePath;
                                        } else {
                                            errorInfo.reason = Log.getStackTraceString(ioException);
                                        }
                                        errorInfos.add(errorInfo);
                                    }
                                }
                            }
                        }
                        if (bytes != null && bytes.length != 0) {
                            // The main binary builds the tree; each sub file is then handed to the
                            // loader registered under its key, sub files without a loader are
                            // skipped, and this runs even when the binary loader returns null.
                            rootWidget = packageManager.binaryLoader.load(bytes, runtimeContext, this.context);
                            if (subFilePaths != null) {
                                for (Map.Entry<String, String> entry : subFilePaths.entrySet()) {
                                    if (packageManager.subFileLoaders.containsKey(entry.getKey())) {
                                        packageManager.subFileLoaders.get(entry.getKey()).load(item, packageManager.fileManager, entry.getValue());
                                    }
                                }
                            }
                        } else {
                            DXError dxError = runtimeContext.dxError;
                            if (dxError != null) {
                                List<DXError.DXErrorInfo> errorInfos = dxError.errorInfos;
                                if (errorInfos != null) {
                                    DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Template", "Template_Read", 60022);
                                    if (bytes == null) {
                                        errorInfo.reason = "DXPackageManager load  bytes == null";
                                    } else {
                                        errorInfo.reason = "DXPackageManager load  bytes.len == 0";
                                    }
                                    errorInfos.add(errorInfo);
                                }
                            }
                            // Passes the failed template to DXTemplateInfoManager under the copy's
                            // bizType; what follows from it is decided there.
                            DXTemplateInfoManager.Holder.INSTANCE.onTemplateLoadFailed(runtimeContext.bizType, item);
                            rootWidget = null;
                        }
                    } else {
                        rootWidget = null;
                    }
                    // The measured time covers the read and parse and is reported even when the
                    // result is null.
                    DXAppMonitor.reportPerformance(3, this.bizType, "Template", "Pipeline_Stage_Load_Binary",
                        item, null, System.nanoTime() - startNs, true);
                    if (rootWidget != null) {
                        // Only a built tree is flagged and cached; failures are not cached, so the
                        // next call reads the file again.
                        rootWidget.setStatFlag(1);
                        // 缓存Node树
                        DXWidgetNodeCacheManager putCacheManager = DXWidgetNodeCacheManager.Holder.INSTANCE;
                        String putBizType = this.bizType;
                        if (DXUmbrellaUtil.isValidParams(putBizType, item)) {
                            synchronized (putCacheManager.caches) {
                                Map<String, LruCache<String, DXWidgetNode>> caches = putCacheManager.caches;
                                LruCache<String, DXWidgetNode> cache = caches.get(caches.get(putBizType) != null ? putBizType : "public_cache");
                                if (cache != null) {
                                    cache.put(putCacheManager.getCacheKey(putBizType, item), rootWidget);
                                }
                            }
                        }
                    }
                }
                // hand the errors of the build over to the caller's context
                if (rootWidget == null && dxRuntimeContext.dxError != null && dxRuntimeContext.dxError.errorInfos != null &&
                    runtimeContext.dxError != null && runtimeContext.dxError.errorInfos != null) {
                    // Errors reach the caller only when the result is null, so a successful build
                    // leaves the caller's error list as it was.
                    dxRuntimeContext.dxError.errorInfos.addAll(
                        runtimeContext.dxError.errorInfos);
                }
            }
            return rootWidget;
        }
    }

    /**
     * @return 模版是否存在
     */
    public boolean isTemplateExist(DXTemplateItem clickItem) {
        // Timing starts before the validity check, so a report is sent even for invalid
        // parameters, which return false.
        long startNs = System.nanoTime();
        DXTemplateInfoManager dxTemplateInfoManager = DXTemplateInfoManager.Holder.INSTANCE;
        String bizType = this.bizType;
        boolean tplExist = false;
        if (DXUmbrellaUtil.isValidParams(bizType, clickItem)) {
            // The key joins bizType and the item's identifier, so the same template in two
            // business types is tracked separately.
            String key = bizType + clickItem.getIdentifier();
            synchronized (dxTemplateInfoManager.existCache) {
                // cached state: -1 missing, 0 unknown, 1 downloaded, 2 preset
                int cacheType = dxTemplateInfoManager.existCache.get(key) == null ? 0 : dxTemplateInfoManager.existCache.get(key);
                // A cached -1 returns false at once without reloading, so a template marked
                // missing stays missing for this key until its existCache entry changes.
                if (cacheType != -1) {
                    switch (cacheType) {
                        case 0: {
                            // Only state 0 consults the template table, loading this name's
                            // templates first when absent; the first entry with the requested
                            // version decides, and its preset flag is copied onto clickItem and
                            // cached as 1 or 2. Example: if the list holds versions 3 and 5 and
                            // clickItem asks for 4, nothing matches and -1 is stored.
                            Map<String, LinkedList<DXTemplateItem>> templatesByName = dxTemplateInfoManager.bizTemplates.get(bizType);
                            if (templatesByName == null || templatesByName.get(clickItem.name) == null) {
                                dxTemplateInfoManager.loadTemplates(bizType, clickItem);
                            }
                            templatesByName = dxTemplateInfoManager.bizTemplates.get(bizType);
                            if (templatesByName != null) {
                                LinkedList<DXTemplateItem> linkedList = templatesByName.get(clickItem.name);
                                if (linkedList != null && !linkedList.isEmpty()) {
                                    for (DXTemplateItem item : linkedList) {
                                        if (item.version == clickItem.version) {
                                            if (!item.isPreset) {
                                                clickItem.isPreset = false;
                                                dxTemplateInfoManager.existCache.put(key, 1);
                                            } else {
                                                clickItem.isPreset = true;
                                                dxTemplateInfoManager.existCache.put(key, 2);
                                            }
                                            tplExist = true;
                                            break;
                                        }
                                    }
                                    if (!tplExist) {
                                        dxTemplateInfoManager.existCache.put(key, -1);
                                    }
                                } else {
                                    dxTemplateInfoManager.existCache.put(key, -1);
                                }
                            } else {
                                dxTemplateInfoManager.existCache.put(key, -1);
                            }
                            break;
                        }
                        case 1: {
                            // Cached hits skip the table but still set isPreset on the caller's
                            // item, so every true result leaves that flag set.
                            tplExist = true;
                            clickItem.isPreset = false;
                            break;
                        }
                        case 2: {
                            tplExist = true;
                            clickItem.isPreset = true;
                            break;
                        }
                        default:;
                    }
                }
            }
        }
        DXAppMonitor.reportPerformance(2, this.bizType, "Template", "Template_Exist", clickItem,
            null, System.nanoTime() - startNs, true);
        return tplExist;
    }

    /**
     * Picks the version to render for clickItem. With maxDowngradeCount 1, or once the name's
     * error count reaches the maximum, the lookup is left to findTemplate; otherwise the
     * engine-version list is walked, and the result is null when isValid fails or no version fits.
     */
    private DXTemplateItem getTemplate(DXTemplateItem clickItem) {
        DXTemplateDowngradeManager downgradeManager = this.downgradeManager;
        String bizType = this.bizType;
        long downgradeVersion = this.version;
        DXTemplateInfoManager templateResolver = DXTemplateInfoManager.Holder.INSTANCE;
        DXTemplateItem tpl = null;
        if (downgradeManager.maxDowngradeCount == 1) { // downgrade retry is NO
            tpl = templateResolver.findTemplate(bizType, downgradeVersion, clickItem);
        } else { // check template error count
            Integer count = downgradeManager.downgradeCounts.get(clickItem.name);
            int errorCount = count == null ? 0 : count;
            if (errorCount < downgradeManager.maxDowngradeCount) { // downgrade retry
                if (templateResolver.isValid(bizType, downgradeVersion, clickItem)) {
                    templateResolver.ensureVersionLoaded(bizType, downgradeVersion, clickItem);
                    synchronized (templateResolver.versionTemplates) {
                        LinkedList<DXTemplateItem> list =
                            templateResolver.versionTemplates.get(downgradeVersion, null).templates.get(clickItem.name);
                        if (list != null && list.size() != 0) {
                            // newest first: take the requested version, else the next lower one
                            // that is not older than a preset version already passed
                            long presetVersion = -1L;
                            // Example: with versions 1 (preset), 3 and 5 and target 4, version 5
                            // is skipped as newer, then 3 is lower with no preset passed, so 3 is
                            // returned. With versions 2 and 5 (preset) and target 4, version 5
                            // sets presetVersion to 5 and is skipped, then 2 is below 5, so the
                            // loop breaks and null is returned.
                            Iterator<DXTemplateItem> iterator = list.descendingIterator();
                            while (iterator.hasNext()) {
                                DXTemplateItem candidate = iterator.next();
                                long candidateVersion = candidate.version;
                                long targetVersion = clickItem.version;
                                if (candidateVersion != targetVersion) {
                                    if (candidate.isPreset) {
                                        presetVersion = candidateVersion;
                                    }
                                    if (candidateVersion >= targetVersion) {
                                        continue;
                                    }
                                    // When the preset is itself the first lower candidate,
                                    // presetVersion equals its version, so it is not below itself
                                    // and is taken.
                                    if (candidateVersion < presetVersion) {
                                        break;
                                    }
                                }
                                tpl = candidate;
                                break;
                            }
                        }
                    }
                }
            } else {
                tpl = templateResolver.findTemplate(bizType, downgradeVersion, clickItem);
            }
        }
        return tpl;
    }

}
