/*
 * Works like the id-keyed diff, but matches children by the auto id of their source widget and
 * pairs repeated ids in order. Each new id maps to a list of positions, and each matching old
 * child takes the first unused one. So the n-th old child of an id reuses into the n-th new child
 * of that id. Old children with no source widget, or with no match left, have their views removed.
 */
package com.taobao.android.dinamicx.render.diff;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DXSimplePipelineDiff extends DXAbsDiff {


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
        } else if (oldChildrenCount == 0) {
            return;
        } else if (newChildrenCount == 0) {
            WeakReference<View> viewWeakReference = oldTree.getWRView();
            if (viewWeakReference != null) {
                View parentView = viewWeakReference.get();
                if (parentView instanceof ViewGroup) {
                    ((ViewGroup) parentView).removeAllViews();
                }
            }
            return;
        }

        // Children without a source widget get no entry and are never matched.
        SparseArray<List<Integer>> newValueToIndexMap = new SparseArray<>();
        for (int i = 0; i < newTree.getChildrenCount(); i++) {
            DXWidgetNode item = newTree.getChildAt(i).getSourceWidget();
            if (item == null) {
                continue;
            }
            int id = item.getAutoId();
            List<Integer> indexList = newValueToIndexMap.get(id);
            if(indexList == null) {
                indexList = new ArrayList<>();
                indexList.add(i);
                newValueToIndexMap.put(id, indexList);
            } else {
                indexList.add(i);
            }
        }
        // -1 marks a new position with no old child to reuse.
        int[] focusIndexArray = new int[newChildrenCount];
        for (int i = 0; i < newChildrenCount; i++) {
            focusIndexArray[i] = -1;
        }

        for (int i = 0; i < oldTree.getChildrenCount(); i++) {
            DXWidgetNode oldChild = oldTree.getChildAt(i);
            if(oldChild.getSourceWidget() == null) {
                removeView(oldChild.getWRView());
                continue;
            }

            // An empty map means no new child has a source widget, so every old child is dropped.
            if (newValueToIndexMap.size() == 0) {
                removeView(oldChild.getWRView());
                continue;
            }
            // Example: new source ids [X,Y,X] give X:[0,2] and Y:[1]. Old children [X,X,Z] map old
            // 0 to new 0 and old 1 to new 2, remove Z's view and leave [0,-1,1].
            int oldChildId = oldChild.getSourceWidget().getAutoId();
            List<Integer> indexList = newValueToIndexMap.get(oldChildId);
            if (indexList == null || indexList.isEmpty()) {
                removeView(oldChild.getWRView());
                continue;
            }
            //填充对应位置，重用上一个视图
            focusIndexArray[indexList.get(0)] = i;
            // Removing the used position makes the next old child with the same id take the
            // following slot.
            indexList.remove(0);
        }

        for (int i = 0; i < newChildrenCount; i++) {
            int mappingIndex = focusIndexArray[i];
            DXWidgetNode newChild = newTree.getChildAt(i);
            if (mappingIndex == -1) continue;
            DXWidgetNode mappingTree = oldTree.getChildAt(mappingIndex);
            // 复用
            newChild.setWRView(mappingTree.getWRView());
            // Retagging points the reused view at its new node; a collected view is left as is.
            if (newChild.getWRView() != null && newChild.getWRView().get() != null)
                newChild.getWRView().get().setTag(DXWidgetNode.TAG_WIDGET_NODE, newChild);
            // 递归diff
            if (newChild.getChildrenCount() > 0 || mappingTree.getChildrenCount() > 0) {
                // A new node with no children under an old one that had some lands in the
                // empty-new branch, which clears the reused view.
                diffChildren(newChild, mappingTree);
            }
        }
    }
}
