/*
 * Lists four client kinds as plain enum constants carrying no data.
 */
package com.alibaba.ib.camera.mark.core.model

enum class CLIENTTYPE {
    HERMA(), WORKBENCH(), BASIC(), NO_PERMISSION()
}
