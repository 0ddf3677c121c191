/*
 * Tracks files by absolute path in a named SharedPreferences file, storing one Long time per path.
 * It lists the files oldest first, or filtered by the caller's overtimeFilter.
 */
package app.filecache

import android.content.Context
import android.content.SharedPreferences
import app.base.BaseApplication
import java.io.File

class SpFileCache(
        sp: String,
        private val overtimeFilter: (Long) -> Boolean
) {

    private val spName = sp

    /**
     * Orders entries by their Long value, ascending; a non-Long value counts as 0, though files
     * drops such entries afterwards.
     */
    private object ValueComparator : Comparator<Map.Entry<String, *>> {
        override fun compare(
                o1: Map.Entry<String, *>,
                o2: Map.Entry<String, *>
        ): Int {
            val time1 = o1.value as? Long ?: 0L
            val time2 = o2.value as? Long ?: 0L
            return time1.compareTo(time2)
        }
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val sp: SharedPreferences
        get() = BaseApplication.instance.getSharedPreferences(spName, Context.MODE_PRIVATE)

    val files
        get() = sp.all
                .entries
                .sortedWith(ValueComparator)
                .mapNotNull { entry -> (entry.value as? Long)?.let { File(entry.key) } }

    val overtimeFiles
        get() = files.filter {
            val key = it.absolutePath
            val prefs = sp
            // A missing key reads as 0L before overtimeFilter decides.
            val fileTime = (if (prefs.contains(key)) prefs.getLong(key, 0L) else null) ?: 0L
            overtimeFilter(fileTime)
        }

    fun removeFile(file: File) {
        sp.edit().remove(file.absolutePath).apply()
    }


    fun setFileTime(file: File, time: Long) {
        sp.edit().putLong(file.absolutePath, time).apply()
    }

}
