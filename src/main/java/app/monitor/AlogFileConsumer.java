/*
 * Supplies ALog file paths to a log-upload consumer. fetchLogFiles flushes ALog, pauses one
 * second, asks the shared Alog instance for files in the requested window, and caches their
 * absolute paths in logFilePaths. buildConsumerResult reads that cached list, so its result
 * reflects the most recent fetch.
 */
package app.monitor;

import com.bytedance.android.alog.Alog;

import app.alog.AlogHolder;
import logupload.consumer.LogFileConsumer;
import logupload.result.ConsumerResult;
import sdk.alog.ALogFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AlogFileConsumer implements LogFileConsumer {

    public List<String> logFilePaths;

    public List<String> fetchLogFiles(long startTime, long endTime, JSONObject extra) {
        // When startTime is not below endTime, nothing is fetched and the list from an earlier
        // call is returned, or null if there was none.
        if (startTime < endTime) {
            ALogFacade.flush();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and listing still goes ahead.
                e.printStackTrace();
            }

            List<String> filePathList = new ArrayList<>();

            try {
                // The inputs are treated as seconds and scaled to milliseconds, so 5 becomes 5000.
                long startMills = startTime * 1000L;
                long endMills = endTime * 1000L;
                Alog logger = AlogHolder.instance;
                File[] files;
                if(logger != null){
                    files = logger.a(null, null, startMills, endMills);
                }else {files = new File[0];}


                int length = files.length;

                for(int i = 0; i < length; ++i) {
                    File file = files[i];
                    filePathList.add(file.getAbsolutePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.logFilePaths = filePathList;
        }

        return this.logFilePaths;
    }

    public ConsumerResult buildConsumerResult() {
        boolean bool;
        String msg;
        List<String> paths = this.logFilePaths;
        // Success needs at least one path; a null or empty list yields the failure message.
        if (paths != null && paths.size() > 0) {
            bool = true;
        } else {
            bool = false;
        }

        if (bool) {
            msg = "";
        } else {
            msg = "alog file not get";
        }

        ConsumerResult result = new ConsumerResult(bool, msg, null);
        Intrinsics.checkExpressionValueIsNotNull(result, "ConsumerResult.build(\n  \u2026\", null\n                )");
        return result;
    }
}
