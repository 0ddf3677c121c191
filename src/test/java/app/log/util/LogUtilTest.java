/*
 * Uses Robolectric's log capture to check that LogUtil writes at each level under the given tag,
 * joins message parts with no separator, and writes key-value pairs as a JSON object with string
 * values.
 */
package app.log.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void eachLevelReachesLogcatJoined() {
        // Clearing first makes index 0 this test's first line.
        ShadowLog.clear();
        LogUtil.verbose("T", "a", "b");
        LogUtil.error("T", "c");
        LogUtil.logKeyValues("T", "k", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(Log.VERBOSE, logs.get(0).type);
        assertEquals("ab", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("{\"k\":\"1\"}", logs.get(2).msg);
    }
}
