package com.alibaba.ib.camera.mark.core.uikit.widget.filepicker.model

import java.io.Serializable

/**
 * What LFilePickerActivity is asked to show and let pick, handed over as the intent's "param".
 */
class ParamEntity : Serializable {
    /** Title over the list; the start folder's name when null. */
    var title: String? = null
    /** Theme of the picker screen; 0 keeps the app's. */
    var theme: Int = 0
    var titleColor: String? = null
    /** Text appearance of the title; 0 keeps the theme's. */
    var titleStyle: Int = 0
    var backgroundColor: String? = null
    var backIcon: Int = 0
    /** Several files may be checked and confirmed with the add button; otherwise a tap picks one. */
    var mutilyMode: Boolean = true
    /** Text of the add button; "选中" when null. */
    var addText: String? = null
    var iconStyle: Int = 0
    /** Endings of the files shown (".pdf"); all files when null. */
    var fileTypes: Array<String>? = null
    /** Shown when a folder has nothing to pick. */
    var notFoundFiles: String? = null
    /** Most files one pick may hold; 0 for no limit. */
    var maxNum: Int = 0
    /** Files are picked; otherwise the folder shown is. */
    var chooseMode: Boolean = true
    /** Folder the picker opens in. */
    var path: String? = null
    /** Size bound in bytes for the files shown, with greater telling which side of it. */
    var fileSize: Long = 0
    var greater: Boolean = true
}
