/*
 * Scrolls the given RecyclerView to a fixed adapter position whenever it is run.
 */
package ui.recycler

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionRunnable(private val recycler: RecyclerView, private val position: Int) :
    Runnable {
    override fun run() {
        recycler.scrollToPosition(position)
    }
}
