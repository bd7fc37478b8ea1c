/*
 * On Android 9 and 10 only, puts the activity's class loader on the restored state bundle before
 * super.onCreate reads it. It also does this for each nested bundle under the saved-state registry
 * key, so restored Parcelables resolve app classes. allowedModels "all" applies this to every
 * device; otherwise it is a comma list matched exactly against Build.MODEL.
 */
package com.alibaba.ib.camera.mark.core.uikit.base

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity(){

    val allowedModels: String  = "all"

    companion object{
        var baseHeight = 0f
        var baseWidth = 0f
    }

    override fun onCreate(savedInstanceState: Bundle?){
        if (savedInstanceState!=null && shouldFixSavedState()){
            savedInstanceState.classLoader = javaClass.classLoader
            val registryState = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            registryState?.keySet()?.forEach{key->
                (registryState.get(key) as? Bundle)?.classLoader = javaClass.classLoader
            }
        }
        // This must come after the class loaders are set, because super.onCreate is where the
        // bundle is read.
        super.onCreate(savedInstanceState)
    }

    fun shouldFixSavedState(): Boolean{
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.Q && Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return false
        return if (allowedModels == "all") true else allowedModels.split(",").any{it == Build.MODEL}
    }
}
