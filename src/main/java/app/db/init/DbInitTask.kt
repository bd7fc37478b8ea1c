package app.db.init

import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import java.util.concurrent.Callable

/**
 * 使用 dbHelper 执行可选回调
 */
class DbInitTask(val callback: ((OrmLiteSqliteOpenHelper) -> Unit)?, val dbHelper: OrmLiteSqliteOpenHelper) : Callable<Boolean> {

    /**
     * Computes a result, or throws an exception if unable to do so.
     *
     * @return computed result
     * @throws Exception if unable to compute a result
     */
    override fun call(): Boolean? {
        // A null callback is skipped, and the task still reports true, so its result never signals
        // failure.
        callback?.invoke(dbHelper)
        return true
    }
}
