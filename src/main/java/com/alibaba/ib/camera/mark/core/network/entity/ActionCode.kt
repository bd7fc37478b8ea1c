package com.alibaba.ib.camera.mark.core.network.entity

/**
 * 相册操作按钮的编码
 */
enum class ActionCode { DEL, SHARE, EDIT, USE, ADD_ISSUE, ADD_RECORD }
