package com.alibaba.ib.camera.mark.core.network.entity

/**
 * UserRoleModel stores its role as a raw String, not as this enum.
 */
enum class UserRole {
  // 建设方
  PROPRIETOR,
  // 监理方
  SUPERVISION,
  // 施工方
  CONSTRUCTION,
  // 总承包方
  GENERAL_CONTRACTOR,
  // 分包方
  SUBCONTRACT
}
