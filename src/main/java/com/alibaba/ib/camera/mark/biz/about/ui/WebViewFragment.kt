/*
 * Opens a test page that loads the configured environment web URL into a WebView. onCreateView
 * switches the activity to immersive mode and inflates the layout. It then builds an OkHttp-backed
 * Retrofit instance, keeps the resulting DxPreviewApi in the api field and loads the page.
 * onViewCreated then styles the system bars when the host implements CommonFragmentAction, and
 * otherwise hides the layout's status-bar spacer.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import common.utils.ViewBindingAdapters
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.uikit.base.BaseFragment
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.databinding.FragmentWebviewBinding
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * @description: 本地测试使用页面，release不开启
 */
@Deprecated("本地测试使用页面，release不开启")
class WebViewFragment : BaseFragment() {
    /**
     * Set in onAttach; onViewCreated checks it against CommonFragmentAction.
     */
    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Applied before inflation so the layout is measured against the immersive window.
        ViewBindingAdapters.applyImmersive(requireActivity())
        val dataBinding = DataBindingUtil.inflate<FragmentWebviewBinding>(
            inflater, R.layout.fragment_webview, container, false
        )
        val httpClientBuilder = OkHttpClient().newBuilder()

        // Connect and read each give up after 3 seconds.
        httpClientBuilder.connectTimeout(3000, TimeUnit.MILLISECONDS)
        httpClientBuilder.readTimeout(3000, TimeUnit.MILLISECONDS)
        // Keeps at most 5 idle connections, each evicted after 1 second idle.
        httpClientBuilder.connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS))
        val client = httpClientBuilder.build()
        val builder = Retrofit.Builder()
        builder.client(client)
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        // Retrofit.Builder.build() throws unless a base URL is set.
        builder.baseUrl("http://www.taobao.com")
        api = builder.build().create(DxPreviewApi::class.java)
        val webView = dataBinding.webView
        // A null configured URL falls back to an empty string, so loadUrl never receives null.
        webView.loadUrl(EnvStore.getInstance().webUrl ?: "")
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mContext is CommonFragmentAction) {
            requireActivity().apply {
                ViewBindingAdapters.setStatusBarLightMode(this, true)
                ViewBindingAdapters.setStatusBarColor(this, -1)
                ViewBindingAdapters.changeNavColor(this, true)
            }
        } else {
            this.view!!.findViewById<StatusBarHeightView>(R.id.v_status_bar).visibility = View.GONE
        }
    }

    /**
     * Stays null until onCreateView runs, and is replaced on every view recreation.
     */
    var api: DxPreviewApi? = null

    inner class Event {
        @JvmField val fragment = this@WebViewFragment
    }

    /**
     * Retrofit.create accepts only interface types, so the API is declared as one.
     */
    interface DxPreviewApi {}
}
