// Stand-in for the DingTalk SDK's image message (the maker's).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public byte[] mImageData;
}
