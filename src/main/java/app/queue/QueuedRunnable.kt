package app.queue

import androidx.lifecycle.DispatchQueue

/**
 * Runnable that hands [task] to [queue] when run.
 */
class QueuedRunnable(val queue: DispatchQueue, val task: Runnable) : Runnable {
	/**
	 * Each call forwards the same task instance, so running this twice passes it twice.
	 */
	override fun run() {
		queue.b(task)
	}
}
