/*
 * Carries no fields. It stands for a JSON object whose contents are ignored.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EmptyModel
