/*
 * Serializable filter entry holding a name, an id and a checked flag, built either empty or with
 * all three at once.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import java.io.Serializable

/**
 * 滤镜model
 *
 */
class FilterModel : Serializable {
    var name: String? = null
    var id: String? = null
    var checked = false

    constructor(name: String?, id: String?, checked: Boolean) {
        this.name = name
        this.id = id
        this.checked = checked
    }

    constructor() {}
}
