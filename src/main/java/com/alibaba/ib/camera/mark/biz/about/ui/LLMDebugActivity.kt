/*
 * A debug screen for trying a language-model request by hand. It prefills a sample issue text and
 * an instruction prompt. On a button press it sends both, with a fixed model name, to
 * IBLLMHelper.askLlm off the main thread. The answer is then written into the response field on
 * the main thread.
 */
package com.alibaba.ib.camera.mark.biz.about.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.service.aliyun.llm.IBLLMHelper
import com.alibaba.ib.camera.mark.core.uikit.base.PermActivity
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.databinding.ActivityDebugLlmBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LLMDebugActivity : PermActivity() {
    lateinit var binding: ActivityDebugLlmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityDebugLlmBinding>(this, R.layout.activity_debug_llm)

        binding.inputText.setText("地下一层专业园林性质C类绿化损坏")
        // The prompt asks for normalised numbers and for building, floor, discipline and category
        // values, returned as JSON with those four keys.
        binding.instructionText.setText(
            "指令：" + "请你扮演一位建筑工程专家，你只输出任务中的内容，无效内容不要回答。" + "任务："
                    + "1.将输入内容文本中杠替换成-。将中文数字改为阿拉伯数字，比如：一改为1、二改为2、十改为10。"
                    + "2.提取楼栋相关的文本，楼栋默认为Y区楼栋比如：Y区。"
                    + "提取楼层区域相关的文本，楼层比如：1楼、2楼、一楼、二楼，地下一楼提取为B1，"
                    + "地下二层提取为B2，地下三层提取为B3。"
                    + "提取性质相关的文本，性质比如A类、B类、C类、D类，"
                    + "以'类'结尾，性质的长度两位，超出则截取头两位。"
                    + "3.以 JSON 格式构建结果并输出，包含的 KEY 为：{楼栋,楼层,专业,性质} 。"
        )

        binding.btnRequest.setOnClickListener {
            val issue = binding.inputText.text.toString()
            val instruction = binding.instructionText.text.toString()

            // Only the issue text is checked here; the instruction is sent as typed, even when
            // blank.
            if (issue.isNullOrBlank()) {
                ShowToast.show("issue or instruction is null or empty")
                return@setOnClickListener
            }

            val model = "qwen-turbo"

            // The request runs on the Default dispatcher so the network wait never blocks the UI
            // thread.
            CoroutineScope(Dispatchers.Default).launch {
                val response = IBLLMHelper.askLlm(issue, instruction, model)

                // Views may only be changed on the main thread, so the result is handed back
                // through Dispatchers.Main.
                CoroutineScope(Dispatchers.Main).launch {
                    binding.responseText.setText(response)
                }
            }
        }
    }
}
