/*
 * Starts microphone recording into a new AAC file for the web page. Without RECORD_AUDIO it either
 * fires the system permission request or opens Permissions.startPermissions, and answers -1. With
 * the permission it makes sure the audio directory exists under the app's external files, creates
 * a timestamped file, configures the shared IBAudioHelper.mediaRecorder, points it at the new file
 * and starts it. IBAudioHelper.filePath is set to the new path before starting, and scheduleStop
 * runs whether the start succeeded or threw, so StopAudioRecord and the timed stop both work on
 * this recorder and path.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.service.audio.IBAudioHelper
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.util.permission.Permissions
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.io.IOException

/**
 * 开始录音
 */
class StartAudioRecord : ICommand() {
    @RequiresApi(Build.VERSION_CODES.M)
    override suspend fun execute(
        context: H5BridgeContext,
        params: JSONObject
    ): JSResponse<Boolean> {
        val recordAudioPermission = ContextCompat.checkSelfPermission(
            context.activity,
            Manifest.permission.RECORD_AUDIO
        )

        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            // The private "ibCamera" preferences are opened lazily here, so the flag read below
            // never hits a null cache.
            if (StorageOperate.envSpCache == null) {
                StorageOperate.envSpCache = StorageOperate.context.getSharedPreferences(
                    "ibCamera",
                    Context.MODE_PRIVATE
                )
            }

            // Whether the system prompt was already requested; it defaults to false.
            val isRequestAudio = StorageOperate.envSpCache!!.getBoolean("isRequestAudio", false)

            context.activity?.run {
                // Only an H5Activity host shows any prompt; other hosts just get the -1 response.
                if (context.activity is H5Activity) {
                    when {
                        // The system dialog is used when a rationale should be shown or no request
                        // was made yet; after an earlier request with no rationale, the user is
                        // sent to Permissions.startPermissions instead.
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) || !isRequestAudio -> {
                            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 999)
                            if (StorageOperate.envSpCache == null) {
                                StorageOperate.envSpCache = StorageOperate.context.getSharedPreferences(
                                    "ibCamera",
                                    Context.MODE_PRIVATE
                                )

                            }
                            // commit writes the flag synchronously, so the next denied call uses
                            // the other branch unless a rationale is due.
                            StorageOperate.envSpCache!!.edit()
                                .putBoolean("isRequestAudio", true).commit()
                        }
                        else -> {
                            Permissions.startPermissions("录音权限", context.activity as H5Activity)
                        }
                    }
                }
            }

            // This returns at once; granting the permission later does not start recording, so the
            // page must call again.
            return JSResponse(-1, "录音权限禁止")
        }

        val audioDir = IBApplication.instance.getExternalFilesDir("audio")?.absolutePath
        val dir = File(audioDir)
        if (!dir.exists()) {
            dir.mkdirs()
        } else if (!dir.isDirectory) {
            dir.delete()
            dir.mkdirs()
        }

        // Milliseconds since boot name the file, e.g. /ibAudio-123456.aac, so calls made in
        // different milliseconds get different files.
        val audioFilePath = "/ibAudio-${SystemClock.elapsedRealtime()}.aac"
        val audioFile = File(audioDir + audioFilePath)
        if (!audioFile.exists()) {
            try {
                audioFile.createNewFile()
            } catch (err: IOException) {
                err.printStackTrace()
            }
        }

        // Source, format, encoder, mono channel, 16 kHz rate and maximum duration are set only
        // when no recorder exists yet; an existing recorder only gets the new output file.
        if (IBAudioHelper.mediaRecorder == null) {
            IBAudioHelper.mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
            }
            IBAudioHelper.mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            IBAudioHelper.mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            IBAudioHelper.mediaRecorder?.setAudioChannels(1)
            IBAudioHelper.mediaRecorder?.setAudioSamplingRate(16000)
            IBAudioHelper.mediaRecorder?.setMaxDuration(IBAudioHelper.lengthOfTime)
        }
        IBAudioHelper.mediaRecorder?.setOutputFile(audioDir + audioFilePath)
        IBAudioHelper.filePath = audioDir + audioFilePath

        // startResult pairs a message with a success flag: the file path on success, the
        // exception's localized message on failure.
        val startResult = try {
            IBAudioHelper.mediaRecorder?.prepare()
            IBAudioHelper.mediaRecorder?.start()
            MPLogger.info(IBAudioHelper.TAG, "$audioFilePath 开始录音。。。")
            IBAudioHelper.filePath to true
        } catch (err: Exception) {
            err.printStackTrace()
            MPLogger.info(IBAudioHelper.TAG, "$audioFilePath 录音出现问题 ${err.localizedMessage}")
            err.localizedMessage to false
        } finally {
            // finally schedules the stop even when prepare or start threw.
            IBAudioHelper.scheduleStop()
        }

        val (msg, isOk) = startResult
        return when {
            isOk -> JSResponse(0, "成功", true)
            else -> JSResponse(-1, msg, false)
        }
    }

    override fun getName(): String {
        return "audio.recorder.start"
    }
}
