/*
 * Shows the message screen by inflating the activity_message layout on top of the PermActivity
 * setup.
 */
package com.alibaba.ib.camera.mark.biz.message

import android.os.Bundle

import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity

class MessageActivity: PermActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
    }

}
