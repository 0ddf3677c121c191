package logupload;

import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logupload.consumer.LogFileConsumer;
import logupload.result.ConsumerResult;
import net.http.HttpClient;

import org.json.JSONObject;

/**
 * Stand-in for the log upload SDK's entry: the app registers its log file sources by log type;
 * the server's upload command for a time span (no such server here: a run calls onUploadCommand
 * as the command would) asks each source for its files of that span and posts each file through
 * the SDKs' HttpClient to uploadUrl.
 */
public final class LogUploader {
    public static final Map<String, LogFileConsumer> consumers = new ConcurrentHashMap<>();
    public static volatile String uploadUrl = "https://log.apphost.example/monitor/collect/c/logfile";

    public static void registerConsumer(String logType, LogFileConsumer consumer) {
        consumers.put(logType, consumer);
    }

    /** Times are in seconds. Returns how many files were posted. */
    public static int onUploadCommand(long startTime, long endTime, JSONObject extra) {
        int posted = 0;
        for (Map.Entry<String, LogFileConsumer> entry : consumers.entrySet()) {
            List<String> paths = entry.getValue().fetchLogFiles(startTime, endTime, extra);
            ConsumerResult result = entry.getValue().buildConsumerResult();
            if (!result.success) {
                Log.w("LogUploader", entry.getKey() + ": " + result.message);
                continue;
            }
            for (String path : paths) {
                File file = new File(path);
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/octet-stream");
                try {
                    HttpClient.sInstance.post(uploadUrl + "?log_type=" + entry.getKey() + "&file=" + file.getName(),
                            Files.readAllBytes(file.toPath()), headers, new HttpClient.Options());
                    posted++;
                } catch (Exception e) {
                    Log.w("LogUploader", "upload of " + file + " failed", e);
                }
            }
        }
        Log.i("LogUploader", "posted " + posted + " log files of " + startTime + ".." + endTime);
        return posted;
    }
}
