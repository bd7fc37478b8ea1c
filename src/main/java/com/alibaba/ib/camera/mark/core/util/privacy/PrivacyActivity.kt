/*
 * Shows a non-cancelable agreement dialog over its own layout, with the agreement and policy names
 * in the text made clickable. Disagreeing finishes the activity and agreeing hands control to
 * PrivacyCheckApp.app.agree. Each link opens a URL from string resources in an ACTION_VIEW intent.
 */
package com.alibaba.ib.camera.mark.core.util.privacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R

class PrivacyActivity : AppCompatActivity() {

    /**
     * Built when the activity object is constructed, so IBApplication.instance must already exist;
     * the span offsets below are computed against this exact text.
     */
    private var privacyText: String = StringBuilder("")
        .append(IBApplication.instance.resources.getString(R.string.app_name))
        .append("!" + "在您使用前，请您认真阅读《用户服务协议》和《隐私政策》。以了解我们的服务内容和我们在收集和使用您相关个人信息时的处理规则!").toString()


    private var userAgreementName: String = "《用户服务协议》"
    private var privacyPolicyName: String = "《隐私政策》"
    private fun specialTextArea(str: String, string: SpannableString, function: () -> Unit) {
        val foregroundSpan: ForegroundColorSpan =
            ForegroundColorSpan(resources.getColor(R.color.blue_valid_code))
        // indexOf takes the first match; if str is absent, start is -1 and setSpan throws, so both
        // names must appear verbatim in privacyText.
        val startIndex: Int = privacyText.indexOf(str)
        val endIndex: Int = startIndex + str.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                function()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links keep the blue colour from the foreground span but lose the default
                // underline.
                ds.isUnderlineText = false
            }
        }
        string.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(foregroundSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // Inflated without a parent because the dialog owns the view; the button listeners are set
        // on this view, not on the activity layout.
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null)
        // 关闭页面
        inflate.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            finish()
        }

        inflate.findViewById<View>(R.id.tv_agree).setOnClickListener {
            // The activity itself is passed along with null as the second argument; this listener
            // does not close the dialog.
            PrivacyCheckApp.app?.agree(this, null)
        }

        // 点击查看用户协议
        val string: SpannableString = SpannableString(privacyText)

        // 用户服务协议
        specialTextArea(userAgreementName, string) {
            val uri = Uri.parse(getString(R.string.login_service_agreement_url))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            startActivity(intent)
        }

        // 隐私政策
        specialTextArea(privacyPolicyName, string) {
            val uri = Uri.parse(getString(R.string.login_privacy_policy_url))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            startActivity(intent)
        }

        // If tv_protocol is missing or not a TextView, the text and links are silently left out.
        inflate.findViewById<View>(R.id.tv_protocol)?.run {
            if (this is TextView) {
                this.text = string
                // Without LinkMovementMethod the ClickableSpan taps would never reach onClick.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        val dialog = AlertDialog.Builder(this)
        dialog.setView(inflate)
        dialog.setCancelable(false) // 不可取消
        dialog.create().apply {
            this.setCanceledOnTouchOutside(false) // 触摸弹框以外的区域，是否可取消，默认可取消
            this.show()
        }
    }
}
