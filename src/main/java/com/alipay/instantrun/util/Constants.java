/*
 * Holds shared names and numeric codes for patch handling: file suffixes, directory names,
 * preference keys, status codes for the rollback, check, add, install and timing steps, and the
 * sizes used when computing MD5 digests.
 */
package com.alipay.instantrun.util;

public class Constants {

    public static final String PATCH_SUFFIX = ".jar";
    public static final String DEX_SUFFIX = ".dex";
    public static final String ODEX_SUFFIX = ".odex";

    public static final String LIB_DIR = "lib";
    public static final String OPT_DIR = "opt";

    public static final String SP_NAME = "instant_run";
    public static final String SP_MD5 = "-md5";
    public static final String SP_VERSION = "version";

    /**
     * In this group and in the check, add-patch, install and timing groups below, each non-zero
     * code is a distinct single bit (0x1, 0x10 or 0x100).
     */
    public static final int ROLLBACK_PATCH_NONE = 0x00000000;
    public static final int ROLLBACK_PATCH_SUCCESS = 0x00000010;
    public static final int ROLLBACK_PATCH_FAILED = 0x00000001;

    public static final int CHECK_STATUS_NONE = 0x00000000;
    public static final int CHECK_STATUS_NEW = 0x00000001;
    public static final int CHECK_STATUS_COVER = 0x00000100;
    public static final int CHECK_STATUS_REMOVE = 0x00000010;

    public static final int ADD_NEW_PATCH_NONE = 0x00000000;
    public static final int ADD_NEW_PATCH_SUCCESS = 0x00000010;
    public static final int ADD_NEW_PATCH_FAILED = 0x00000001;
    public static final int ADD_NEW_PATCH_NEED_RESTART = 0x00000100;

    public static final int INSTALL_PATCH_NONE = 0x00000000;
    public static final int INSTALL_PATCH_SUCCESS = 0x00000010;
    public static final int INSTALL_PATCH_FAILED = 0x00000001;
    public static final int INSTALL_PATCH_MODIFIED = 0x00000100;


    public static final int TIMING_COLD = 0x00000000;
    public static final int TIMING_NEW = 0x00000001;
    public static final int TIMING_TRIG = 0x00000010;

    public static final String PATCH_DIR = "instant_run";

    /**
     * Length of an MD5 digest written as lowercase hex, 16 bytes at two characters each. FileUtil
     * uses it as the builder capacity.
     */
    public static final int MD5_LENGTH = 32;
    /**
     * Read buffer size in bytes for the MD5 loop in FileUtil; 0x19000 is 102400.
     */
    public static final int MD5_FILE_BUF_LENGTH = 0x19000; //100K

}
