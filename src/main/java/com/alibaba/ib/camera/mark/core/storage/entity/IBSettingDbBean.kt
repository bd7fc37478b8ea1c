/*
 * Row type for the __SETTING__ table: each row stores nullable key, value and memberId strings
 * under an id the database assigns.
 */
package com.alibaba.ib.camera.mark.core.storage.entity

import com.alibaba.j256.ormlite.field.DatabaseField
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@DatabaseTable(tableName = "__SETTING__")
class IBSettingDbBean {
  @DatabaseField(generatedId = true)
  var id = 0

  @DatabaseField
  var key: String? = null

  @DatabaseField
  var value: String? = null

  @DatabaseField
  var memberId: String? = null
}
