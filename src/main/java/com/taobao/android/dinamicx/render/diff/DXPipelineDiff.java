/*
 * Reconciles the children of a new widget tree against the old one so that new nodes reuse old
 * views, matching children by auto id. Old children whose id is absent from the new tree have
 * their views removed. Each matched pair passes the weak view reference to the new node, retags
 * the view and recurses when either side has children. Unmatched new children are left as they
 * are.
 */
package com.taobao.android.dinamicx.render.diff;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DXPipelineDiff extends DXAbsDiff {

    @Override
    public void diffChildren(DXWidgetNode newTree, DXWidgetNode oldTree) {
        if (newTree == oldTree) return;
        if (oldTree == null) {
            return;
        }

        int oldChildrenCount = oldTree.getChildrenCount();
        int newChildrenCount = newTree.getChildrenCount();

        if (oldChildrenCount == 0 && newChildrenCount == 0) {
            return;
        }

        // New children with no old counterpart are left untouched; no view is built here.
        if (oldChildrenCount == 0 && newChildrenCount > 0) {
            return;
        }

        // All new children are gone, so clearing the parent view group removes every old child
        // view in one call.
        if (oldChildrenCount > 0 && newChildrenCount == 0) {
            WeakReference<View> viewWeakReference = oldTree.getWRView();
            if (viewWeakReference != null) {
                View parentView = viewWeakReference.get();
                if (parentView instanceof ViewGroup) {
                    ((ViewGroup) parentView).removeAllViews();
                }
            }
            return;
        }

        // (1)遍历新子分支，生成一个Map<ID,Position>
        Map<Integer, Integer> newTreeChildrenPosMap = new HashMap<>(newChildrenCount);
        // If two new children share an auto id, the later index wins.
        for (int i = 0; i < newTree.getChildrenCount(); i++) {
            int id = newTree.getChildAt(i).getAutoId();
            newTreeChildrenPosMap.put(id, i);
        }

        // (2) 遍历老子分支，生成一个新分支索引到老分支索引的映射
        List<Integer> newIndexToOldIndexMap = new ArrayList<>(newChildrenCount);

        for (int i = 0; i < newChildrenCount; i++) {
            newIndexToOldIndexMap.add(-1);
        }

        for (int i = 0, oldIndex = 0; i < oldTree.getChildrenCount(); i++, oldIndex++) {
            DXWidgetNode oldChild = oldTree.getChildAt(i);
            int oldChildId = oldChild.getAutoId();
            // Example: old ids [A,B,C] and new ids [C,A] give the map {C:0, A:1}; B's view is
            // removed and the mapping becomes [2,0].
            if (!newTreeChildrenPosMap.containsKey(oldChildId)) {
                removeView(oldChild.getWRView());
                continue;
            }
            //填充对应位置，重用上一个视图
            newIndexToOldIndexMap.set(newTreeChildrenPosMap.get(oldChildId), oldIndex);
        }

        // (3)检查新分支里面的value
        for (int i = 0; i < newChildrenCount; i++) {
            int mappingIndex = newIndexToOldIndexMap.get(i);
            DXWidgetNode newChild = newTree.getChildAt(i);
            if (mappingIndex == -1) continue;
            DXWidgetNode mappingTree = oldTree.getChildAt(mappingIndex);
            // 复用
            newChild.setWRView(mappingTree.getWRView());
            // The tag lets the view lead back to the node that now owns it; a collected view is
            // skipped.
            if (newChild.getWRView() != null && newChild.getWRView().get() != null)
                newChild.getWRView().get().setTag(DXWidgetNode.TAG_WIDGET_NODE, newChild);
            // 如果还有子组件，递归diff
            if (newChild.getChildrenCount() > 0 || mappingTree.getChildrenCount() > 0) {
                // Recursing when only the old side has children reaches the empty-new branch,
                // which clears the reused view's children.
                diffChildren(newChild, mappingTree);
            }
        }
    }
}
