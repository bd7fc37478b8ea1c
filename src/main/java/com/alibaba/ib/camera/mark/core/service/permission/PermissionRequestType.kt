package com.alibaba.ib.camera.mark.core.service.permission

/**
 * Kind of permission request: Normal is a runtime permission asked through the system dialog.
 */
enum class PermissionRequestType {
    Normal
}
