/*
 * Keeps one PageInfo per tracked page object in a map keyed by PageTracker.buildPageKey, which
 * joins the page name with the object's hashCode. getOrCreatePageInfo hands a PageInfo argument
 * back as is, and otherwise looks up or adds an entry; getPageInfo only looks up. The single
 * instance lives in Holder.INSTANCE, because the constructor is private.
 */
package aes.pagetrack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PageInfoRegistry {

    /**
     * Key 是 pageKey.
     * pageKey = pageName + Object.hashCode().
     */
    public final HashMap<String,PageInfo> pageInfos = new HashMap<>();

    public PageInfo getOrCreatePageInfo(Object pageObject) {
        if (pageObject == null) return null;

        if(pageObject instanceof PageInfo){
            PageInfo pageInfo = (PageInfo) pageObject;
            return pageInfo;
        }

        String pageKey = PageTracker.buildPageKey(pageObject);
        String pageId = pageKey;
        String pageName = PageTracker.getPageName(pageObject); // 页面名称

        // Two objects with the same name and hashCode share one entry, and nothing in this class
        // removes entries.
        PageInfo pageInfo = pageInfos.get(pageKey);
        if (pageInfo == null) {
            pageInfo = new PageInfo(pageName, pageId);
            pageInfo.isTop = true;
            pageInfo.isVisible = true;
            // A weak reference, so this map does not keep the page object reachable.
            pageInfo.pageRef = new WeakReference<>(pageObject);

            pageInfos.put(pageKey, pageInfo);
        }
        return pageInfo;
    }

    /**
     * The entry stored for the page object, or null when none is; unlike getOrCreatePageInfo it
     * never creates one.
     */
    public PageInfo getPageInfo(Object pageObject) {
        if (pageObject == null) return null;
        return pageInfos.get(PageTracker.buildPageKey(pageObject));
    }

    private PageInfoRegistry() {

    }

    public static class Holder {
        public static final PageInfoRegistry INSTANCE = new PageInfoRegistry();
    }

} // end class
