package aes.pagetrack;

import java.lang.ref.WeakReference;

/**
 * Per-page tracking state. The page is held only weakly, so a PageInfo does not keep an Activity
 * alive.
 */
public class PageInfo {

    public boolean isTop = true;
    public boolean isVisible = true;

    public final String pageName;//如果当前Activity实在IUTPageTrack里面自定义了一个字符串那么等于这个，否则是ActivityName。

    public int hitCount = 0;

    /**
     * Whether auto-logging tracks and reports this page; the settings screen turns both off for
     * itself.
     */
    public boolean trackEnabled = true;
    public boolean reportEnabled = true;
    /**
     * pageRef may be null, and the referenced page may already have been collected
     */
    public WeakReference<Object> pageRef;

    public String pageId;

    public PageInfo(String pageName, String pageId ) {
        this.pageName = pageName;
        this.pageId = pageId;
    }



} // end class
