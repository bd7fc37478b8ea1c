/*
 * Describes one view for auto logging: a weak reference to the view plus its position, original
 * path, content text, type and list flag. There are getters for every field and setters for all
 * except the view. All constructors delegate to the six-argument one.
 */
package com.alibaba.aes.autolog;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ViewNode implements Serializable {
    private static final long serialVersionUID = -1242947408632673572L;
    /**
     * The reference is weak so a node never keeps its View alive; callers must check get() for
     * null once the view is collected.
     */
    private WeakReference<View> view;
    private String viewContent;
    private boolean isListView;
    private String viewOriginalPath;
    private String viewPosition;
    private String viewType;

    /**
     * No view is given, so getView returns a reference whose get() is null. Position and path stay
     * null and isListView is false.
     */
    public ViewNode(String viewContent, String viewType) {
        this(null, null, null, viewContent, viewType, false);
    }

    public WeakReference<View> getView() {
        return this.view;
    }

    public String getViewContent() {
        return this.viewContent;
    }

    public String getViewOriginalPath() {
        return this.viewOriginalPath;
    }

    public String getViewPosition() {
        return this.viewPosition;
    }

    public String getViewType() {
        return this.viewType;
    }

    public boolean isListView() {
        return this.isListView;
    }

    public void setListView(boolean isListView) {
        this.isListView = isListView;
    }

    public void setViewContent(String viewContent) {
        this.viewContent = viewContent;
    }

    public void setViewOriginalPath(String viewOriginalPath) {
        this.viewOriginalPath = viewOriginalPath;
    }

    public void setViewPosition(String viewPosition) {
        this.viewPosition = viewPosition;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * viewType stays null and isListView false until they are set.
     */
    public ViewNode(View view, String viewPosition, String viewOriginalPath, String viewContent) {
        this(view, viewPosition, viewOriginalPath, viewContent, null, false);
    }

    /**
     * The reference is always created, even for a null view, so getView itself never returns null.
     */
    public ViewNode(View view, String viewPosition, String viewOriginalPath, String viewContent, String viewType, boolean isListView) {
        this.view = new WeakReference<>(view);
        this.viewPosition = viewPosition;
        this.viewOriginalPath = viewOriginalPath;
        this.viewContent = viewContent;
        this.viewType = viewType;
        this.isListView = isListView;
    }
}
