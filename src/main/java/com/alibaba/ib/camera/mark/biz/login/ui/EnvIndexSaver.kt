package com.alibaba.ib.camera.mark.biz.login.ui

import com.alibaba.ib.camera.mark.core.service.env.EnvStore

// Stores the selected environment index in the preferences
internal object EnvIndexSaver : (Int) -> Unit {
    override fun invoke(index: Int) {
        val editor = EnvStore.getInstance().prefs.edit()
        editor?.putInt("env", index)
        // commit writes synchronously, so the index is stored before invoke returns.
        editor.commit()
    }
}
