/*
 * Holds a chosen media item's access and thumbnail URLs, both before and after signing; all are
 * nullable.
 */
package com.alibaba.ib.camera.mark.core.model.entity

class ChooseMediaModel {

    /**
     * 签名前的原始URL
     */
    var accessUrl: String? = null

    /**
     * 缩略图
     */
    var thumbUrl: String? = null

    /**
     * 签名后的URL
     */
    var signAccessUrl: String? = null

    /**
     * 签名后的缩略图
     */
    var signThumbUrl: String? = null
}
