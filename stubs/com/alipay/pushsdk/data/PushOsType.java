// Stands in for mPaaS push's PushOsType: the phone makers' push channels.
package com.alipay.pushsdk.data;

public enum PushOsType {
    HUAWEI, XIAOMI, OPPO, VIVO, FCM
}
