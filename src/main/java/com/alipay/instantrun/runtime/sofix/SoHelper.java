/*
 * Parses one descriptor of the form abi/soName>oldMd5>newMd5 into four parts and exposes them
 * through getters, plus a derived diff name.
 */
package com.alipay.instantrun.runtime.sofix;

import app.util.text.TextFormatter;

public class SoHelper {
    private final String mAbiSoNameMd5Md5;

    public SoHelper(final String abiSoNameMd5Md5) {
        mAbiSoNameMd5Md5 = abiSoNameMd5Md5;
        // For example armeabi/libx.so>m1>m2 gives abi armeabi, name libx.so, old m1 and new m2.
        // Fewer than three >-parts, or no / in the first part, throws
        // ArrayIndexOutOfBoundsException.
        mAbi = abiSoNameMd5Md5.split(">")[0].split("/")[0];
        mSoName = abiSoNameMd5Md5.split(">")[0].split("/")[1];
        mOldMD5 = abiSoNameMd5Md5.split(">")[1];
        mNewMD5 = abiSoNameMd5Md5.split(">")[2];
    }

    private final String mAbi;
    private final String mSoName;
    private final String mOldMD5;
    private final String mNewMD5;

    public String getAbi() {
        return mAbi;
    }

    public String getAbiSoNameMd5Md5() {
        return mAbiSoNameMd5Md5;
    }

    public String getNewMD5() {
        return mNewMD5;
    }

    public String getOldMD5() {
        return mOldMD5;
    }

    public String getSoDiffName() {
        return TextFormatter.appendStringAndString(new StringBuilder(), mSoName, "diff");
    }

    public String getSoName() {

        return mSoName;
    }
}
