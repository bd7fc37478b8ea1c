package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

public class ItemMsgInfoBindingImpl extends ItemMsgInfoBinding  {

    // views
    @NonNull
    public final android.widget.TextView iconText;

    public ItemMsgInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven view slots: 0 root layout, 1 icon view, 2 unread indicator, 3 icon text, 4
        // time, 5 title, 6 content. The casts in the super call below must follow this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private ItemMsgInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            );
        this.rootLayout.setTag(null);
        // iconText is used only by this class, so it is declared here and not in the base class.
        this.iconText = (android.widget.TextView) bindings[3];
        this.iconText.setTag(null);
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.unreadIndicator.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            // The cast throws ClassCastException if id 18 carries an object of another type.
            setMessageInfo((com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageInfo(@Nullable com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel MessageInfo) {
        this.mMessageInfo = MessageInfo;
        synchronized(this) {
            // OR-ing keeps a pending full rebind (0x2) while also marking the message as changed
            // (0x1).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during binding still gets a later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageInfoUnread = false;
        com.alibaba.ib.camera.mark.core.network.entity.MessageInfoModel messageInfo = mMessageInfo;
        java.lang.String messageInfoIconTextStr = null;
        java.lang.String messageInfoGmtCreateStr = null;
        java.lang.Boolean messageInfoUnreadBoxed = null;
        java.lang.String messageInfoContentStr = null;
        int parseColorIconBackgroundColor = 0;
        java.lang.String messageInfoIconBackgroundColor = null;
        int parseColorIconTextColor = 0;
        java.lang.String messageInfoTitle = null;
        java.lang.String messageInfoIconTextColor = null;

        // A null message, or a null unread value, unboxes to false. Both
        // color strings are passed to parseColor even when they are null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (messageInfo != null) {
                    // read messageInfo.iconTextStr
                    messageInfoIconTextStr = messageInfo.getIconTextStr();
                    // read messageInfo.gmtCreateStr
                    messageInfoGmtCreateStr = messageInfo.getGmtCreateStr();
                    // read messageInfo.unread
                    messageInfoUnreadBoxed = messageInfo.getUnread();
                    // read messageInfo.contentStr
                    messageInfoContentStr = messageInfo.getContentStr();
                    // read messageInfo.iconBackgroundColor
                    messageInfoIconBackgroundColor = messageInfo.getIconBackgroundColor();
                    // read messageInfo.title
                    messageInfoTitle = messageInfo.getTitle();
                    // read messageInfo.iconTextColor
                    messageInfoIconTextColor = messageInfo.getIconTextColor();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(messageInfo.unread)
                messageInfoUnread = androidx.databinding.ViewDataBinding.safeUnbox(messageInfoUnreadBoxed);
                // read android.graphics.Color.parseColor(messageInfo.iconBackgroundColor)
                parseColorIconBackgroundColor = android.graphics.Color.parseColor(messageInfoIconBackgroundColor);
                // read android.graphics.Color.parseColor(messageInfo.iconTextColor)
                parseColorIconTextColor = android.graphics.Color.parseColor(messageInfoIconTextColor);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.iconText, messageInfoIconTextStr);
            this.iconText.setTextColor(parseColorIconTextColor);
            TextViewBindingAdapter.setText(this.contentText, messageInfoContentStr);
            TextViewBindingAdapter.setText(this.timeText, messageInfoGmtCreateStr);
            TextViewBindingAdapter.setText(this.titleText, messageInfoTitle);
            // A new ColorDrawable is built on every pass, so the icon background always follows
            // the latest parsed color.
            android.graphics.drawable.ColorDrawable iconBackground = new android.graphics.drawable.ColorDrawable(parseColorIconBackgroundColor);
            this.iconView.setBackground(iconBackground);
            ViewBindingAdapters.setVisible(this.unreadIndicator, messageInfoUnread);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
