/*
 * Builds the picker's screen in code from the ParamEntity in the intent and keeps one folder,
 * current, on show at a time. show() lists a folder into entries, the adapter's labels and the
 * ListView's checks together, so a list position always indexes entries; onEntryClick and confirm
 * read entries by that position. Moving between folders happens only through show(), from taps on
 * folders or "..", and from back. The ".." row and back go up only while current is not root.
 * Every pick leaves through finishWith.
 */
package com.alibaba.ib.camera.mark.core.uikit.widget.filepicker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import com.alibaba.ib.camera.mark.core.uikit.widget.filepicker.model.ParamEntity
import java.io.File

/**
 * A file browser that starts in the param's folder: folders open on a tap ("..", when there is one,
 * goes up), and files of the accepted endings and size are picked, one by a tap or several by
 * checking and the add button. The picked absolute paths go back as the "paths" string list with
 * RESULT_OK; leaving without a pick gives RESULT_CANCELED.
 */
class LFilePickerActivity : AppCompatActivity() {

    /**
     * Read once in onCreate. A missing or wrong-typed extra gives a default ParamEntity, which
     * picks several files starting in external storage.
     */
    private lateinit var param: ParamEntity
    private lateinit var root: File
    private lateinit var current: File
    private lateinit var titleView: TextView
    private lateinit var listView: ListView
    private lateinit var emptyView: TextView
    private var entries: List<File?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        param = intent.getSerializableExtra("param") as? ParamEntity ?: ParamEntity()
        // The theme has to be set before super.onCreate so the window and views are created with
        // it.
        if (param.theme != 0) {
            setTheme(param.theme)
        }
        super.onCreate(savedInstanceState)
        // Without a path the picker opens in the external storage root. This folder is the upper
        // bound for ".." and back.
        root = File(param.path ?: Environment.getExternalStorageDirectory().path)
        current = root

        // 16 dp in pixels, e.g. 32 on a density of 2.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView = TextView(this).apply { setPadding(pad, pad, pad, pad) }
        if (param.titleStyle != 0) {
            TextViewCompat.setTextAppearance(titleView, param.titleStyle)
        }
        listView = ListView(this)
        emptyView = TextView(this).apply {
            setPadding(pad, pad, pad, pad)
            text = param.notFoundFiles ?: "没有可选择的文件"
        }
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(emptyView)
            addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // The ListView shows emptyView itself when the adapter has no rows and hides it otherwise.
        listView.emptyView = emptyView
        // The button exists for a several-file pick or a folder pick. A single-file pick has no
        // button and ends on a tap. A folder pick uses no checks at all.
        if (param.mutilyMode || !param.chooseMode) {
            listView.choiceMode = if (param.chooseMode) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_NONE
            layout.addView(Button(this).apply {
                text = param.addText ?: "选中"
                setOnClickListener { confirm() }
            })
        }
        setContentView(layout)
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> onEntryClick(position) }
        show(root)
    }

    private fun show(dir: File) {
        current = dir
        titleView.text = param.title ?: dir.name
        // listFiles gives null for a folder that cannot be read, which then shows as empty.
        val children = dir.listFiles()?.filter { !it.isHidden }.orEmpty()
        val folders = children.filter { it.isDirectory }.sortedBy { it.name.lowercase() }
        // A folder pick lists folders only, so confirm returns the folder being shown.
        val files = if (param.chooseMode) children.filter { it.isFile && accepts(it) }.sortedBy { it.name.lowercase() } else emptyList()
        // null stands for the way up
        entries = (if (dir != root && dir.parentFile != null) listOf<File?>(null) else emptyList()) + folders + files
        // Check boxes appear only in the several-file mode, since choiceMode is fixed once in
        // onCreate.
        val layout = if (listView.choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
            android.R.layout.simple_list_item_multiple_choice
        } else {
            android.R.layout.simple_list_item_1
        }
        // Checks are kept by position, so without clearing them the new folder's rows would show
        // the old folder's checks.
        listView.clearChoices()
        listView.adapter = ArrayAdapter(this, layout, entries.map { it?.let { f -> if (f.isDirectory) f.name + "/" else f.name } ?: ".." })
    }

    private fun accepts(file: File): Boolean {
        val types = param.fileTypes
        // Endings match case-insensitively, so "a.PDF" passes ".pdf". An empty or null list lets
        // any name through.
        if (!types.isNullOrEmpty() && types.none { file.name.endsWith(it, ignoreCase = true) }) {
            return false
        }
        // The bound is inclusive on both sides. With the default fileSize 0 and greater true,
        // every file passes. With 1024 and greater false, only files of at most 1024 bytes do.
        return if (param.greater) file.length() >= param.fileSize else file.length() <= param.fileSize
    }

    /**
     * Folders open in every mode. A file is picked at once only when the list has no checks, that
     * is, in the single-file mode.
     */
    private fun onEntryClick(position: Int) {
        val entry = entries[position]
        when {
            // The ".." row exists only when current has a parent, so root is only a fallback.
            entry == null -> show(current.parentFile ?: root)
            entry.isDirectory -> show(entry)
            // ListView has already toggled the row's check before this listener runs. So with
            // maxNum 3, checking a fourth file makes the count 4 and that check is taken back.
            listView.choiceMode == ListView.CHOICE_MODE_MULTIPLE -> {
                val maxNum = param.maxNum
                if (maxNum > 0 && listView.checkedItemCount > maxNum) {
                    listView.setItemChecked(position, false)
                    Toast.makeText(this, "最多可选择${maxNum}个文件", Toast.LENGTH_SHORT).show()
                }
            }
            else -> finishWith(arrayListOf(entry.absolutePath))
        }
    }

    private fun confirm() {
        if (!param.chooseMode) {
            finishWith(arrayListOf(current.absolutePath))
            return
        }
        // Only file rows count, so a checked ".." row or folder is skipped. An empty pick shows a
        // hint and leaves the screen open.
        val checked = listView.checkedItemPositions
        val paths = ArrayList<String>()
        for (i in entries.indices) {
            val entry = entries[i]
            if (checked.get(i) && entry != null && entry.isFile) {
                paths.add(entry.absolutePath)
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show()
            return
        }
        finishWith(paths)
    }

    private fun finishWith(paths: ArrayList<String>) {
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("paths", paths))
        finish()
    }

    /**
     * Back climbs one folder at a time toward root and only then leaves the screen, with no result
     * set.
     */
    override fun onBackPressed() {
        if (current != root && current.parentFile != null) {
            show(current.parentFile!!)
        } else {
            super.onBackPressed()
        }
    }
}
