package logupload.consumer;

import java.util.List;

import org.json.JSONObject;

import logupload.result.ConsumerResult;

/** Stand-in for the log upload SDK's file source contract (no log upload service here). */
public interface LogFileConsumer {
    List<String> fetchLogFiles(long startTime, long endTime, JSONObject extra);

    ConsumerResult buildConsumerResult();
}
