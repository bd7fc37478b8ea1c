/*
 * Runs each SQL statement in list order on the helper's writable database when called.
 */
package jsbridge.callbacks

import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import java.util.concurrent.Callable

class ExecSqlCallable(
    private val sqlList: List<String>,
    private val dbHelper: OrmLiteSqliteOpenHelper
) : Callable<Unit> {

    override fun call() {
        for (sql in sqlList) {
            // An exception from one statement stops the statements after it.
            dbHelper.writableDatabase.execSQL(sql)
        }
    }
}
