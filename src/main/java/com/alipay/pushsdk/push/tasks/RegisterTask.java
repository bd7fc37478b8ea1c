/*
 * Sends one registration packet over the push manager's connection, but only while the push
 * manager reports it is not registered. The packet is a PacketHdrVer3 with message id and type
 * both 0. Its data is the JSON request object from DataHelper, with a "trigger" field added.
 * Packet listeners are set up on the push manager before the packet is written. The task returns
 * without sending if building the packet throws or the request object is null.
 */
package com.alipay.pushsdk.push.tasks;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.packet.Packet;
import com.alipay.pushsdk.push.packet.PacketHdrVer3;
import com.alipay.pushsdk.util.DataHelper;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask implements Runnable {
    private final PushManager pushManager;

    private static final String TAG = LogUtil.makeLogTag("RegisterTask");

    public RegisterTask(PushManager aPusher) {
        pushManager = aPusher;
    }

    @Override
    public void run() {

        LogUtil.d(TAG, "===== RegisterTask.run()=====");
        // A run after registration has completed only logs and sends nothing.
        if (!pushManager.isRegistered()) {
            LogUtil.d(TAG, "start to send registration");
            Packet regPkt = null;
            try {
                regPkt = new PacketHdrVer3();
                regPkt.setMsgId(0);
                regPkt.setMsgType(0);
            } catch (Exception e) {
                LogUtil.e(e);
                LogUtil.w(TAG, "start to send registration======1");
                return;
            }

            LogUtil.d(TAG, "start to send registration======2");
            DataHelper dataHelper = new DataHelper(pushManager.context);

            LogUtil.d(TAG, "start to send registration======3");
            JSONObject jobj = dataHelper.getRequestObj();

            LogUtil.d(TAG, "start to send registration======4");
            if (jobj != null) {
                try {
                    // The trigger is added to the request object before it is serialized, so it
                    // travels inside the packet data string.
                    jobj.put("trigger", pushManager.getPushTrigger());
                    regPkt.setData(jobj.toString());
                    LogUtil.d(TAG, "RegisterTask() registration will be sent! data:" + regPkt.getData());
                } catch (JSONException e) {
                    LogUtil.e(e);
                    LogUtil.w(TAG, "start to send registration======5");
                }
            } else {
                LogUtil.w(TAG, "RegisterTask() getRequestObj is null!");
                return;
            }

            LogUtil.d("start to send registration======6");
            // Setup listeners for packets coming from the server.
            pushManager.setupPacketListeners();

            // Write the registration packet out on the connection.
            LogUtil.d(TAG, "RegisterTask() registration will be sent! length="+ regPkt.getDataLength());
            pushManager.getConnection().sendPacket(regPkt);
        } else {
            LogUtil.d(TAG, "Account registered already");
        }
    }
}
