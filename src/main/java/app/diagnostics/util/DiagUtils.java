/*
 * Collects crash, lag and launch diagnostics and turns them into report payloads: it classifies
 * open file descriptors, merges native thread stacks, rebuilds method call trees from packed trace
 * records, fills crash metadata and formats throwables and stack traces. A packed trace record
 * holds an enter flag in bit 63, a 20-bit method id in bits 43 to 62 and a 43-bit time in the low
 * bits. structuredDataToStack decodes these records through isInMethod and getMethodId and
 * collapses repeats with pushStackFrame; findTopMethodId, appendStacksGetMax and trimStackList
 * then read or shrink the frame list it builds. Outgoing bodies go through sendCompressedData,
 * which may compress them and pass them through EncryptorUtil.a before httpRequest POSTs them.
 * Every member is static; the shared state is a lazily loaded properties cache and a lazily
 * created Random.
 */
package app.diagnostics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import app.lifecycle.ActivityTracker;
import com.bytedance.article.common.impression.api.IImpressionConfig;
import com.bytedance.frameworks.encryptor.EncryptorUtil;

import app.apm.core.AppInfo;
import app.sdk.apm.doctor.data.report.DataDoctorReporter;
import app.launch.analysis.LaunchTraceData;
import app.launch.analysis.LaunchAnalysis;
import app.launch.evil.LockInfo;
import app.log.util.FormattedLog;
import app.sdk.apm.match.Matcher2;
import app.sdk.apm.metric.event.MetricEvent;
import app.sdk.apm.multipart.MultipartBuilder;
import app.monitor.stat.SceneTracker;
import app.sdk.apm.trace.stack.ReflectUtils;
import app.sdk.apm.trace.stack.StackFrame;
import app.sdk.apm.trace.stack.StackFrameComparator;
import app.sdk.apm.trace.stack.StackNode;
import app.sdk.apm.trace.stack.TraceConstants;
import app.sdk.apm.trace.stack.TrimCallback;
import app.sdk.apm.trace.stack.TrimStrategy;
import app.sdk.apm.version.VersionInfo;
import app.crash.AppInfoHolder;
import app.crash.CrashType;
import app.crash.ErrorLogger;
import app.sdk.crash.event.CrashEvent;
import app.sdk.crash.info.CrashInfo;
import app.sdk.crash.reader.CpuInfoReader;
import app.sdk.crash.reader.FileStackSource;
import app.sdk.crash.reader.LogStackSource;
import app.sdk.crash.reader.MemInfoReader;
import app.sdk.crash.reader.StackSource;
import app.sdk.crash.reader.ThreadInfoReader;
import app.crash.AppConfig;
import app.crash.runtime.EventDispatcher;
import app.crash.runtime.EventDispatcherProvider;
import app.sdk.crash.runtime.UptimeHolder;
import app.sdk.crash.sink.CustomDataSink;
import npth.util.NptUtils;
import npth.util.PathUtils;
import app.crash.NetworkType;
import service.locator.ServiceLocator;
import app.sdk.transport.core.http.model.CompressType;
import app.sdk.transport.core.http.model.HttpStatusException;
import app.sdk.upload.http.result.HttpResult;
import app.sdk.url.param.build.UrlParamUtils;
import common.text.Strings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagUtils {

    public static volatile DiagHelper helper;
    public static Runnable pendingTask;
    public static Runnable scheduledTask;
    public static Runnable delayedTask;
    public static String cachedValue;
    public static Runnable deferredTask;
    public static HashMap<String, String> cachedParams;

    /**
     * Count the fd entries of the file by kind and store the most frequent kind as "fd_leak_reason".
     */
    public static void recordFdLeakReason(File file, Map<String, String> reasonMap) {
        // A missing file leaves reasonMap untouched, and so does a file in which no line gets
        // counted, because the reason is only written when the count map is non-empty.
        if (!file.exists()) {
            return;
        }

        Map<String, Integer> reasonCount = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // skip the header line
            String line = reader.readLine();
            // An empty file stops here. A file with only a header line reaches the end with an
            // empty count map, so it writes nothing either.
            if (line == null) {
                return;
            }
            while ((line = reader.readLine()) != null) {
                // Splitting on runs of whitespace gives an empty first token when the line is
                // indented. The next check therefore asks for three tokens in that case and two
                // otherwise, so that at least one column sits before the path.
                String[] parts = line.split("\\s++");
                if (parts.length == 0 || (parts[0].length() == 0 ? parts.length < 3 : parts.length < 2)) {
                    continue;
                }
                String path = parts[parts.length - 1];
                // a trailing remote address is skipped, the path is the token before it
                if (path.startsWith("remote_addr:")) {
                    path = parts[parts.length - 2];
                }
                String reason = classifyFdPath(path);

                // Counts lines per kind, so three socket lines and one pipe line give {socket=3,
                // pipe=1}.
                Integer count = reasonCount.get(reason);
                if (count == null) {
                    count = 1;
                } else {
                    count += 1;
                }
                reasonCount.put(reason, count);
            }
        } catch (Throwable ignored) {
            ErrorLogger.INSTANCE.log("NPTH_CATCH", ignored);
        }
        // The reader is closed after the try, so this also runs after a caught read error; the
        // counts gathered before that error are still used.
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
        }

        if (reasonCount.isEmpty()) {
            return;
        }
        // Picks the kind with the highest count. The comparison is strict, so on a tie the kind
        // met first in HashMap iteration order wins, and that order is unspecified. With
        // {socket=3, pipe=1} the stored reason is socket.
        int maxCount = 0;
        String maxReason = null;
        for (String reason : reasonCount.keySet()) {
            int count = reasonCount.get(reason);
            if (maxCount < count) {
                maxReason = reason;
                maxCount = count;
            }
        }

        reasonMap.put("fd_leak_reason", maxReason);
    }


    /**
     * Compresses the body when asked, optionally passes it through EncryptorUtil.a, and POSTs it
     * through httpRequest, returning the response bytes. A null URL returns null and makes no
     * request; a null body is sent as an empty one. Throws HttpStatusException for any status
     * other than 200, and IOException for transport failures or an unparsable URL.
     */
    public static byte[] sendCompressedData(final String urlWithParams, byte[] data, CompressType compressType,
                                            String contentType, boolean needEncrypt) throws HttpStatusException, IOException {
        String httpContentEncoding = null;
        if (urlWithParams == null) {
            return null;
        }

        if (data == null) {
            data = new byte[0];
        }
        final int dataLen = data.length;
        // Bodies of 128 bytes or less are sent as they are, even when a compress type is given,
        // and no Content-Encoding header is set for them; bodies of 129 bytes or more are
        // compressed.
        if (CompressType.GZIP == compressType && dataLen > 128) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
            try {
                // If writing into the gzip stream fails, the method returns null and no request is
                // made.
                gZIPOutputStream.write(data);
            } catch (Throwable t) {
                gZIPOutputStream.close();
                return null;
            }
            // Closing the gzip stream writes its trailer, so the buffer is only read after close.
            gZIPOutputStream.close();
            data = outputStream.toByteArray();
            httpContentEncoding = "gzip";
        } else if (CompressType.DEFLATER == compressType && dataLen > 128) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
            Deflater deflater = new Deflater();
            deflater.setInput(data);
            deflater.finish();
            byte[] buffer = new byte[8192];
            // Each deflate call fills at most one 8 KB buffer, so the loop keeps draining until
            // finished() reports that all input, marked complete by finish(), has been written
            // out.
            while (!deflater.finished()) {
                int n = deflater.deflate(buffer);
                outputStream.write(buffer, 0, n);
            }
            // end() releases the Deflater's native memory; the Deflater cannot be used after this.
            deflater.end();
            data = outputStream.toByteArray();
            httpContentEncoding = "deflate";
        }

        // encrypt
        if (needEncrypt) {
            byte[] encryptData = data;
            encryptData = EncryptorUtil.a(encryptData, encryptData.length);
            String requestUrl;
            String requestContentType;
            // A non-null result from EncryptorUtil.a is sent with tt_data=a added to the query and
            // an octet-stream content type. A null result falls back to the plain body, compressed
            // or not, and the caller's content type.
            if (encryptData != null) {
                String encryptUrl = urlWithParams;
                // new URL throws MalformedURLException, an IOException, for an unparsable URL.
                // Without a query, '?' is appended unless the URL already ends with it; with a
                // query, '&' is appended unless already there. So a URL without a query ends in
                // ?tt_data=a, and one with a=1 ends in ?a=1&tt_data=a.
                if (TextUtils.isEmpty(new URL(urlWithParams).getQuery())) {
                    if (!urlWithParams.endsWith("?")) {
                        encryptUrl = Strings.appendTwoStrings(new StringBuilder(), encryptUrl, "?");
                    }
                } else {
                    if (!urlWithParams.endsWith("&")) {
                        encryptUrl = Strings.appendTwoStrings(new StringBuilder(), encryptUrl, "&");
                    }
                }
                requestUrl = Strings.concatStrings(encryptUrl, "tt_data=a");
                requestContentType = "application/octet-stream;tt-data=a";
            } else {
                // encryption failed, send the plain data
                requestUrl = urlWithParams;
                requestContentType = contentType;
                encryptData = data;
            }

            // In this branch httpRequest is asked to run the URL through UrlParamUtils.buildUrl;
            // the plain call below is not. Content-Encoding still names the compression, because
            // compression ran before EncryptorUtil.a.
            return httpRequest(requestUrl, encryptData, requestContentType, httpContentEncoding, "POST", true, true);
        }

        return httpRequest(urlWithParams, data, contentType, httpContentEncoding, "POST", true, false);
    }

    /**
     * 将 tid:0 的栈与第二个文件中地址相同的行合并，没有匹配的以 unknown 补齐
     *
     * @param time2StackFile 栈文件
     * @param pkgNameFile    地址文件
     * @return 合并后的栈
     */
    public static JSONArray mergeTraceStacks(File time2StackFile, File pkgNameFile) {
        // Only the source's file field is used here, as the path for the JSON-lines read.
        StackSource stackSource = new FileStackSource(time2StackFile);
        Map<String, List<String>> need2Merges = new HashMap<>();
        try {
            JSONArray stacks = NptUtils.readJsonLinesFromPath(stackSource.file.getAbsolutePath());
            if (stacks != null) {
                for (int i = 0; i < stacks.length(); i++) {
                    String stack = stacks.optString(i);
                    // Only stacks that start with [tid:0 and end with sigstack:0x0] take part;
                    // every other line is ignored and does not appear in the result.
                    if (!TextUtils.isEmpty(stack) && stack.startsWith("[tid:0") && stack.endsWith("sigstack:0x0]")) {

                        int begin;
                        // The key is the text between [routine:0x and the next ']'; 11 is the
                        // length of [routine:0x. For ...[routine:0x7f3a10]... the key is 7f3a10.
                        // begin is never 0 for a kept line, since such a line starts with [tid:0,
                        // so the > 0 test only tells found from not found.
                        begin = stack.indexOf("[routine:0x");
                        String routineAddr;
                        if (begin > 0) {
                            int end = stack.indexOf(']', begin + 11);
                            routineAddr = stack.substring(begin + 11, end);
                        } else {
                            routineAddr = "unknown addr";
                        }

                        // Stacks that share an address are grouped, so one line of the second file
                        // can complete all of them.
                        List<String> ary = need2Merges.get(routineAddr);
                        if (ary == null) {
                            ary = new ArrayList<>();
                            need2Merges.put(routineAddr, ary);
                        }
                        ary.add(stack);
                    }
                }
            }
        } catch (IOException ignored) {
        } catch (Throwable t) {
            ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
        }

        stackSource = new LogStackSource(pkgNameFile);
        JSONArray summary = new JSONArray();
        // With nothing to merge, the second file is not read and an empty array is returned.
        if (!need2Merges.isEmpty()) {
            try {
                JSONArray logLines = NptUtils.readJsonLinesFromPath(stackSource.file.getAbsolutePath());
                // If the second file yields no lines, no stack is returned at all, not even padded
                // ones.
                if (logLines != null) {
                    for (int i = 0; i < logLines.length(); i++) {
                        String line = logLines.optString(i);
                        if (!TextUtils.isEmpty(line)) {
                            // Each line is read as two prefix characters, the address, then ':',
                            // so 0x7f3a10:libfoo.so gives the key 7f3a10. A non-empty line without
                            // ':' makes substring throw; the Throwable handler catches it and the
                            // rest of the merge, including the unknown padding below, is skipped.
                            String addr = line.substring(2, line.indexOf(":"));
                            if (need2Merges.containsKey(addr)) {
                                List<String> replace = need2Merges.get(addr);
                                if (replace != null) {
                                    for (String s : replace) {
                                        summary.put(s + " " + line);
                                    }
                                    // Removing the address after its first match means a later
                                    // line with the same address adds nothing. It also leaves only
                                    // unmatched stacks for the padding loop.
                                    need2Merges.remove(addr);
                                }
                            }
                        }
                    }

                    // Stacks whose address never appeared in the second file are still reported,
                    // each with a placeholder location appended.
                    Collection<List<String>> values = need2Merges.values();
                    for (List<String> value : values) {
                        for (String s : value) {
                            summary.put(s + "  0x000000:unknown");
                        }
                    }
                }
            } catch (IOException ignored) {
            } catch (Throwable t) {
                ErrorLogger.INSTANCE.log("NPTH_CATCH", t);
            }
        }
        return summary;
    }

    /**
     * Build the lag report of a lock block. Returns null when there is no block stack or the
     * lock duration is negative.
     */
    public static JSONObject buildLockInfoJson(LockInfo lockInfo, String originStr) {
        // lockInfo, its blockStack and its blockStackExtra must be non-null, since isEmpty is
        // called on them without checks.
        if (lockInfo.blockStack.isEmpty() || lockInfo.lockDuration < 0) {
            return null;
        }

        JSONObject result = new JSONObject();
        try {

            // timestamp and crash_time both take the lock record's crashTime, not the current
            // clock.
            result.put("timestamp", lockInfo.crashTime);
            result.put("crash_time", lockInfo.crashTime);

            result.put("is_main_process", AppInfo.isMainProcess());
            result.put("process_name", AppInfo.getProcessName());
            result.put("block_duration", lockInfo.lockDuration);

            result.put("raw_dump_info", originStr);

            StringBuilder msg = new StringBuilder();
            msg.append("LockInfo:\n");
            msg.append("-Lock Time ").append(lockInfo.lockDuration).append("ms\n");
            msg.append("-Block Stack \n");
            msg.append("at ").append(lockInfo.blockStack).append("\n");
            if (!lockInfo.blockStackExtra.isEmpty()) {
                String blockExtra = lockInfo.blockStackExtra;
                // Tabs are stripped from the extra block text before it is appended.
                blockExtra = blockExtra.replace("\t", "");
                msg.append(blockExtra).append("\n");
            }
            msg.append("-Owner Thread: ").append(lockInfo.ownerThread).append("\n");
            // A missing owner stack is reported on its own through ensureNotReached with the raw
            // dump, and the message then ends at the owner thread line. The same condition sets
            // is_launch_lock to false below.
            if (lockInfo.ownerStack == null || lockInfo.ownerStack.isEmpty()) {
                String rawMsg = "no_stack: " + originStr;
                NptUtils.ensureNotReached(new RuntimeException(rawMsg), "launch_lock_no_stack");
            } else {
                msg.append("-Owner Stack: \n");
                msg.append("-at ").append(lockInfo.ownerStack).append("\n");
            }

            result.put("stack", msg.toString());
            result.put("event_type", "lag");
            // The filters object is SceneTracker's current state, extended with two lag-specific
            // keys.
            JSONObject filters = SceneTracker.getInstance().toJson();
            filters.put("block_stack_type", "stack");
            filters.put("is_launch_lock", (lockInfo.ownerStack != null && !lockInfo.ownerStack.isEmpty()) ? "true" : "false");
            result.put("filters", filters);

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reports with no extra fields, under the event name core_exception_monitor.
     */
    public static void reportException(final Throwable throwable, final String type, final boolean filterImmediately) {
        reportExceptionWithExtras(throwable, type, filterImmediately, null, "core_exception_monitor");
    }

    public static void reportExceptionWithExtras(final Throwable throwable, final String type,
                                                 final boolean filterImmediately, Map<String, String> extraMap,
                                                 String event) {
        try {
            // The event is posted to the dispatcher with zero delay rather than handled here. Any
            // failure while building or posting it is swallowed, so callers never get an exception
            // from reporting.
            EventDispatcher eventDispatcher = EventDispatcherProvider.getDispatcher();
            eventDispatcher.dispatch(eventDispatcher.createMessage(
                    new CrashEvent(throwable, type, filterImmediately, extraMap, event)
            ), 0L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报数据发送结果
     *
     * @param data       上报数据
     * @param resultCode http 发送结果
     * @param urlTail    上报地址
     */
    public static void reportDataSendResult(JSONObject data, int resultCode, String urlTail) {
        if (data != null) {
            try {
                // Entries are read from both the data and timer arrays; either may be absent.
                JSONArray logTypeJsonArray = data.optJSONArray("data");
                JSONArray monitorJsonArray = data.optJSONArray("timer");
                if (logTypeJsonArray != null) {
                    for (int i = 0; i < logTypeJsonArray.length(); i++) {
                        // getJSONObject throws for an element that is not an object; the outer
                        // handler then stops all remaining entries, including the whole timer
                        // array.
                        JSONObject logJson = logTypeJsonArray.getJSONObject(i);
                        try {
                            // An entry without a DATA_DOCTOR object is still reported, just
                            // without the send result and URL.
                            JSONObject item = logJson.getJSONObject("DATA_DOCTOR");
                            item.put("DATA_SEND_RESULT", resultCode);
                            item.put("DATA_SEND_URL", urlTail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DataDoctorReporter.report("DATA_SEND_END", logJson);
                    }

                }
                if (monitorJsonArray != null) {
                    for (int i = 0; i < monitorJsonArray.length(); i++) {
                        JSONObject logJson = monitorJsonArray.getJSONObject(i);
                        try {
                            JSONObject item = logJson.getJSONObject("DATA_DOCTOR");
                            item.put("DATA_SEND_RESULT", resultCode);
                            item.put("DATA_SEND_URL", urlTail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        DataDoctorReporter.report("DATA_SEND_END", logJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds a call tree from packed trace records and leaves it in result as a depth-first list
     * of StackFrame. Enter records are pushed on a stack and matched to exit records by method id;
     * each match yields a frame whose duration is exit time minus enter time, and pushStackFrame
     * folds it into an identical head frame. Enter records still open at the end are closed at
     * max, which must use the same time scale as the decoded times, TraceConstants.timeBase
     * included.
     */
    public static void structuredDataToStack(int methodId, final long[] rawData, final LinkedList<StackFrame> result, boolean needFindAppMethophd, long max, int top) {
        // Null or empty input leaves result unchanged.
        if (rawData == null || rawData.length == 0) {
            return;
        }

        // baseTime is the last record's time, or no limit when the last slot is 0. Leading records
        // whose time is at or after it are skipped: with times 900, 950, 100, 200 the scan begins
        // at 100.
        final long baseTime = rawData[rawData.length - 1] == 0 ? Long.MAX_VALUE : (rawData[rawData.length - 1] & 0x7ffffffffffL);
        int index = 0;
        while (index < rawData.length && (rawData[index] & 0x7ffffffffffL) >= baseTime) {
            index++;
        }

        // A non-positive id falls back to 1048574, the same id that structuredDataToStackDefault
        // passes.
        if (methodId <= 0) {
            methodId = 1048574;
        }

        final LinkedList<Long> rawStack = new LinkedList<>();
        boolean findMethodId = false;
        int inIndex = 0;
        for (; index < rawData.length; index++) {
            // Zero slots hold no record and are skipped.
            if (0 != rawData[index]) {
                // With needFindAppMethophd set, every record before the first enter record of
                // methodId is ignored; once that record is found, the flag stays set for the rest
                // of the scan.
                if (needFindAppMethophd) {
                    if (isInMethod(rawData[index]) && methodId == (int) getMethodId(rawData[index])) {
                        findMethodId = true;
                    }

                    if (!findMethodId) {
                        // Skipped records with an id above 1048000 are logged.
                        if (getMethodId(rawData[index]) > 1048000) {
                            FormattedLog.info("SceneMethodsInfo", "s2 pass this method[%s], isIn [%b] ", getMethodId(rawData[index]), isInMethod(rawData[index]));
                        }
                        continue;
                    }
                }

                if (isInMethod(rawData[index])) {
                    // 遇到 warmup，或者hit方法，清空堆栈
                    if (getMethodId(rawData[index]) == methodId) {
                        rawStack.clear();
                        inIndex = 0;
                    }

                    // inIndex is the current nesting depth. It rises for each enter record, falls
                    // for each record popped on exit, and becomes the depth stored in each frame.
                    inIndex++;
                    rawStack.push(rawData[index]);
                } else {
                    final int outMethodId = (int) getMethodId(rawData[index]);
                    if (!rawStack.isEmpty()) {
                        // An exit record pops enter records until one with the same id turns up or
                        // the stack runs out. The popped entries go into temp with the last one
                        // popped at its front, so enter A, enter B, exit A pops B then A and
                        // leaves temp as [A, B].
                        long in = rawStack.pop();
                        inIndex--;

                        final LinkedList<Long> temp = new LinkedList<>();
                        int inMethodId;
                        while (true) {
                            temp.push(in);
                            inMethodId = (int) getMethodId(in);
                            if (inMethodId == outMethodId || rawStack.isEmpty()) {
                                break;
                            }
                            if (AppInfo.isDebug()) FormattedLog.warn("TraceDataUtils", "pop inMethodId[%s] to continue match ouMethodId[%s]", inMethodId, outMethodId);
                            in = rawStack.pop();
                            inIndex--;
                        }

                        // If no match was found and the last entry popped is methodId itself, the
                        // exit is dropped and temp is pushed back. Going through temp from the
                        // front re-pushes the outermost entry first, so the original order returns
                        // and the root enter stays open.
                        if (inMethodId != outMethodId) {
                            if (inMethodId == methodId) {
                                if (AppInfo.isDebug()) FormattedLog.error("TraceDataUtils", "SceneMethodsInfo inMethodId[%s] != outMethodId[%s] throw this outMethodId!", inMethodId, outMethodId);
                                for (Long entry : temp) {
                                    rawStack.push(entry);
                                }
                                inIndex += rawStack.size();
                                continue;
                            }
                        }

                        // The exit time and each enter time both carry TraceConstants.timeBase, so
                        // it cancels out in the duration: enter at 100 and exit at 350 give 250.
                        final long outTime = (rawData[index] & 0x7ffffffffffL) + TraceConstants.timeBase;

                        // Every entry in temp, the matched enter and any unmatched ones above it,
                        // gets a frame with the same exit time and the current inIndex as its
                        // depth.
                        while (0 != temp.size()) {
                            in = temp.pop();

                            final long inTime = (in & 0x7ffffffffffL) + TraceConstants.timeBase;
                            long outDuration = outTime - inTime;
                            if (outDuration < 0L) {// 无效情况
                                if (AppInfo.isDebug()) FormattedLog.error("TraceDataUtils", "[structuredDataToStack] trace during invalid:%d", outDuration);
                                // An exit earlier than its enter makes the whole trace unusable,
                                // so both the working stack and the frames built so far are
                                // dropped.
                                rawStack.clear();
                                result.clear();
                                return;
                            }

                            pushStackFrame(result, new StackFrame(outMethodId, (int) outDuration, inTime, inIndex));
                        }
                    } else {
                        // An exit with no open enter is ignored.
                        if (AppInfo.isDebug()) FormattedLog.warn("TraceDataUtils", "[structuredDataToStack] method[%s] not found in! ", outMethodId);
                    }
                }
            }
        }

        FormattedLog.info("SceneMethodsInfo", Strings.newBuilder("structuredDataToStack inner, result.size: ").append(result.size()).append(", ").append(rawStack.size()).toString());

        // 处理残余in方法
        while (!rawStack.isEmpty()) {
            // Enter records still open are closed at max, so an enter at 400 with max 1000 gives a
            // 600 ms frame. The depth is the stack size after the pop: with three open records the
            // innermost gets 2, then 1, then 0.
            final long in = rawStack.pop();
            final int outMethodId = (int) getMethodId(in);
            boolean isIn = isInMethod(in);
            final long inTime = (in & 0x7ffffffffffL) + TraceConstants.timeBase;
            if (AppInfo.isDebug()) FormattedLog.warn("TraceDataUtils", "[structuredDataToStack] has never out method[%s], isIn:%s, inTime:%s, endTime:%s,rawData size:%s", outMethodId, isIn, inTime, max, rawStack.size());
            // Any entry without the enter flag is skipped rather than turned into a frame.
            if (!isIn) {
                if (AppInfo.isDebug()) FormattedLog.error("TraceDataUtils", "[structuredDataToStack] why has out Method[%s]? is wrong! ", outMethodId);
                continue;
            }

            // 排除有问题的堆栈
            boolean check = top > 0;
            // With top > 0, every remaining open entry is dropped when the final nesting depth
            // inIndex exceeds top. inIndex does not change in this loop, so the test gives the
            // same answer for each entry. A top of -1, as passed by structuredDataToStackDefault,
            // turns the check off.
            if (check && inIndex > top) {
                continue;
            }
            pushStackFrame(result, new StackFrame(outMethodId, (int) (max - inTime), inTime, rawStack.size()));
        }

        // 区分父子关系
        StackNode parentNode;
        // 用来自处理堆栈结构
        StackNode current;
        StackFrame child;
        // current is a root node without a frame. Depth-0 frames hang directly under it, so the
        // tree can hold several top-level frames.
        current = new StackNode(null, null);
        parentNode = null;
        int curIndex = 0;
        // result holds frames newest-first, because pushStackFrame adds at the head, and the tree
        // is built in that order.
        ListIterator<StackFrame> iterator = result.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                FormattedLog.info("SceneMethodsInfo", "[stackToTree] count [%d] ", curIndex);
                break;
            }
            child = iterator.next();
            StackNode newChild = new StackNode(child, parentNode);
            curIndex++;
            // The first frame must have depth 0. Otherwise building stops, and since result is
            // cleared below while the root has no children, result ends up empty.
            if (parentNode != null || newChild.getDepth() == 0) {
                int depth = newChild.getDepth();
                if (null != parentNode && depth != 0) {
                    int curNode = parentNode.getDepth();
                    // A frame that is not deeper than the previous one climbs from the previous
                    // node through its parents to the first node at most its depth, then attaches
                    // under that node's parent as a sibling. If the climb runs out of nodes the
                    // frame is skipped, and if that node has no parent it is not attached. A
                    // deeper frame becomes a child of the previous one.
                    if (curNode >= depth) {
                        while (null != parentNode && parentNode.getDepth() > depth) {
                            parentNode = parentNode.parent;
                        }

                        if (null == parentNode) {
                            continue;
                        } else if (null != parentNode.parent) {
                            newChild.parent = parentNode.parent;
                            parentNode = parentNode.parent;
                            parentNode.children.addFirst(newChild);
                        }
                    } else {
                        parentNode.children.addFirst(newChild);
                    }
                } else {
                    current.children.addFirst(newChild);
                }
                parentNode = newChild;
            } else {
                if (AppInfo.isDebug()) FormattedLog.error("TraceDataUtils", "[stackToTree] SceneMethodsInfo begin error! why the first node'depth is not 0!");
                break;
            }
        }
        // result is rebuilt as a preorder walk: each node comes before its children, and children
        // are taken from the front of their list. Children were added at the front, so the one
        // attached last comes out first.
        result.clear();
        LinkedList<StackNode> stack = new LinkedList<>();
        StackNode p = current;
        while (p != null) {
            if (p.frame != null) {
                result.add(p.frame);
            }

            final LinkedList<StackNode> children = p.children;
            if (!children.isEmpty()) {
                for (int t = children.size() - 1; t >= 0; t--) {
                    stack.add(children.get(t));
                }
            }
            p = stack.pollLast();
        }
    }

    /**
     * Overwrites the event's sceneData with SceneTracker's current JSON, passing
     * isWithFilterConfig through.
     */
    public static void setFilters(MetricEvent builder, boolean isWithFilterConfig) {
        builder.sceneData = SceneTracker.getInstance().toJsonWith(isWithFilterConfig);
    }

    /**
     * Cache of slardar.properties, filled by the first getReleaseBuild call and kept for the life
     * of the process.
     */
    public static Properties slardarProperties = null;

    /**
     * 获取当次构建的编号
     */
    public static String getReleaseBuild() {
        Context ctx = AppInfo.context;
        // The asset is read at most once. If reading fails, the empty Properties object stays
        // cached, so later calls do not retry and report no build.
        if (slardarProperties == null) {
            slardarProperties = new Properties();
            try {
                AssetManager am = ctx.getApplicationContext().getAssets();
                InputStream in = am.open("slardar.properties");
                try {
                    slardarProperties.load(in);
                } finally {
                    closeQuietly(in);
                }
            } catch (Throwable e) {
                //do nothing
            }
        }

        Object build = null;

        try {
            if (slardarProperties.containsKey("release_build")) {
                build = slardarProperties.get("release_build");
            }
        } catch (Exception e) {
        }
        // String.valueOf on a null Object gives the text "null", so a missing release_build key
        // returns "null" rather than null.
        return String.valueOf(build);
    }

    /**
     * True only when UptimeHolder holds a start time, not -1, and more than 5000 ms of uptime have
     * passed since then: a start of 10000 counts as stuck at 15001 but not at 15000.
     */
    public static boolean isMainThreadStuck() {
        UptimeHolder holder = UptimeHolder.getInstance();
        return holder.startUptime != -1 && SystemClock.uptimeMillis() - holder.startUptime > 5000;
    }

    /**
     * Reads meminfo.txt from the directory that PathUtils resolves for idName and returns what
     * MemInfoReader parses from it.
     */
    public static int getMemInfoCount(String idName) {
        File file = new File(PathUtils.resolveSubPath(AppInfoHolder.context, idName), "meminfo.txt");
        return new MemInfoReader(file).read();
    }

    /**
     * Same as getMemInfoCount, but for threads.txt through ThreadInfoReader.
     */
    public static int getThreadCount(String idName) {
        File file = new File(PathUtils.resolveSubPath(AppInfoHolder.context, idName), "threads.txt");
        return new ThreadInfoReader(file).read();
    }

    /**
     * For lib foo this gives <filesDir>/npth_lib/libfoo.so; whether the file exists is not
     * checked.
     */
    public static String getNptHLibPath(String lib) {
        return AppInfoHolder.context.getFilesDir() + "/" + "npth_lib" + "/" + "lib" + lib + ".so";
    }

    public static JSONObject buildPerfJson(LaunchTraceData info) {
        // 可能为空。
        if (info == null) {
            return null;
        }

        JSONObject perfJson = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // A field equal to -1 counts as not measured and is left out, so list_data holds only
            // the collected metrics and may be empty. The thread name list is added only when it
            // is non-empty, and any failure is logged and gives null.
            if (info.gcCount != -1) {
                data.put("launch_perf_gc_count", info.gcCount);
            }
            if (info.gcTime != -1) {
                data.put("launch_perf_gc_time", info.gcTime);
            }
            if (info.blockGcCount != -1) {
                data.put("launch_perf_block_gc_count", info.blockGcCount);
            }
            if (info.blockGcTime != -1) {
                data.put("launch_perf_block_gc_time", info.blockGcTime);
            }

            if (info.iowaitTime != -1) {
                data.put("launch_perf_iowait_time", info.iowaitTime);
            }
            if (info.runnableTime != -1) {
                data.put("launch_perf_runnable_time", info.runnableTime);
            }
            if (info.sleepTime != -1) {
                data.put("launch_perf_sleep_time", info.sleepTime);
            }
            if (info.minorFault != -1) {
                data.put("launch_perf_minfor_fault", info.minorFault);
            }
            if (info.majorFault != -1) {
                data.put("launch_perf_major_fault", info.majorFault);
            }
            if (info.cpuTime != -1) {
                data.put("launch_perf_cpu_time", info.cpuTime);
            }
            if (info.voluntarySwitches != -1) {
                data.put("launch_perf_voluntary_switches", info.voluntarySwitches);
            }
            if (info.inVoluntarySwitches != -1) {
                data.put("launch_perf_involuntary_switches", info.inVoluntarySwitches);
            }
            if (info.allThreadCount != -1) {
                data.put("launch_perf_all_thread_count", info.allThreadCount);
            }
            if (info.lockTime != -1) {
                data.put("launch_perf_lock_time", info.lockTime);
            }

            perfJson.put("list_data", data);

            List<String> stringList = info.javaThreadNameList;
            if (stringList != null && !stringList.isEmpty()) {
                JSONArray threadNames = new JSONArray();
                for (String s : stringList) {
                    threadNames.put(s);
                }
                perfJson.put("current_thread_list", threadNames);
            }

            LaunchAnalysis.Holder.instance.logDebug("perf data: " + perfJson);
        } catch (Throwable e) {
            e.printStackTrace();
            LaunchAnalysis.Holder.instance.logError(e.getLocalizedMessage());
            return null;
        }

        return perfJson;
    }

    /**
     * Reports each element of the data and timer arrays under apiTail without changing it; as in
     * reportDataSendResult, a non-object element stops the remaining ones.
     */
    public static void sendDataArray(JSONObject data, String apiTail) {
        if (data != null) {
            try {
                JSONArray logTypeJsonArray = data.optJSONArray("data");
                JSONArray monitorJsonArray = data.optJSONArray("timer");
                if (logTypeJsonArray != null) {
                    for (int i = 0; i < logTypeJsonArray.length(); i++) {
                        JSONObject logJson = logTypeJsonArray.getJSONObject(i);
                        DataDoctorReporter.report(apiTail, logJson);
                    }
                }
                if (monitorJsonArray != null) {
                    for (int i = 0; i < monitorJsonArray.length(); i++) {
                        JSONObject logJson = monitorJsonArray.getJSONObject(i);
                        DataDoctorReporter.report(apiTail, logJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a frame at the head of result, or folds it into the head when both share a method id
     * and a non-zero depth, and returns the resulting duration. A head with id 7, depth 2 and
     * duration 30 plus a new frame with id 7, depth 2 and duration 20 raises the head's count and
     * makes its duration 50, returning 50. Depth-0 frames are never merged.
     */
    public static int pushStackFrame(LinkedList<StackFrame> result, StackFrame curStack) {
        if (AppInfo.isDebug()) Log.v("TraceDataUtils", "method:" + curStack);
        StackFrame peek = null;
        if (!result.isEmpty()) {
            peek = result.peek();
        }
        if (peek != null && peek.methodId == curStack.methodId && peek.depth == curStack.depth && curStack.depth != 0) {
            // fix cost is 5000
            curStack.duration = curStack.duration == 5000 ? peek.duration : curStack.duration;
            long plus = curStack.duration;
            peek.count++;
            peek.duration += plus;
            return peek.duration;
        } else {
            result.push(curStack);
            return curStack.duration;
        }
    }

    /**
     * Returns null when the key is missing, not an array, empty, or unreadable. Otherwise it
     * returns the non-empty strings in order, so ["a", "", "b"] gives [a, b], and an array of only
     * empty strings gives an empty list.
     */
    public static List<String> optStringList(JSONObject object, String key) {
        try {
            JSONArray items = object.optJSONArray(key);
            final boolean isEmpty = items == null || items.length() == 0;
            if (!isEmpty) {
                final int len = items.length();
                final List<String> result = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    String name = items.getString(i);
                    if (!TextUtils.isEmpty(name)) {
                        result.add(name);
                    }
                }
                return result;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public static void checkImpressionConfig(final String key, final String value) {
        final IImpressionConfig impressionConfig = ServiceLocator.getService(IImpressionConfig.class);
        if (impressionConfig != null && impressionConfig.getConfig() != null) {
            impressionConfig.getConfig();
            throw null;
        }
    }

    /**
     * reportTime is always the current clock. For LAUNCH the crash time and title come from the
     * first element of the data array; for other types they come from the top level. With a null
     * payload only reportTime and eventType are set, and typeCode and the header fields stay
     * empty.
     */
    public static CrashInfo buildCrashInfo(final CrashType crashType, final String eventType, final JSONObject data) {
        final CrashInfo info = new CrashInfo();
        info.reportTime = System.currentTimeMillis();
        info.eventType = eventType;
        if (data != null) {
            if (crashType == CrashType.LAUNCH) {
                final JSONArray dataArray = data.optJSONArray("data");
                // An empty or missing data array leaves crashTime and title unset.
                if (dataArray != null && dataArray.length() > 0) {
                    final JSONObject firstData = dataArray.optJSONObject(0);
                    info.crashTime = firstData.optLong("crash_time");
                    info.title = firstData.optString("stack");
                }
            } else {
                info.crashTime = data.optLong("crash_time");
                info.title = data.optString("data");
            }
            if (!TextUtils.isEmpty(info.title)) {
                // The title keeps only its first line and, except for native crashes, drops
                // everything up to the first ": ". For "java.lang.RuntimeException: boom\n\tat
                // ..." the start is 28 and the end 32, giving "boom". A native title "signal
                // 11\nbacktrace" gives "signal 11", while a native title with no newline has end 0
                // and becomes null.
                int tailSubStart = 0;
                if (crashType != CrashType.NATIVE) {
                    final int index1 = info.title.indexOf(": ");
                    tailSubStart = Math.max(tailSubStart, index1 + 2);
                }
                final int index2 = info.title.indexOf("\n");
                final int tailSubEnd = Math.max(tailSubStart, index2);
                info.title = ((tailSubEnd > 0) ? info.title.substring(tailSubStart, tailSubEnd) : null);
            }
            if (crashType != null) {
                info.typeCode = crashType.code;
            }
            final JSONObject headerData = data.optJSONObject("header");
            if (headerData != null) {
                // app_version, update_version_code, sdk_version, mcc_mnc, access and aid keep the
                // payload's values; optString gives an empty string for a missing key.
                info.appVersion = headerData.optString("app_version");
                info.updateVersionCode = headerData.optString("update_version_code");
                info.sdkVersion = headerData.optString("sdk_version");
                info.mccMnc = headerData.optString("mcc_mnc");
                info.access = headerData.optString("access");
                info.aid = headerData.optString("aid");
                info.deviceId = headerData.optString("device_id");
                info.deviceModel = headerData.optString("device_model");
                info.osName = headerData.optString("os");
                info.osVersion = headerData.optString("os_version");
                // local device values take precedence over the header
                info.osVersion = getOsVersion();
                info.deviceId = AppInfoHolder.getDeviceInfo().getDeviceId();
                info.deviceModel = Build.MODEL;
                info.osName = "Android";
            } else {
                // Without a header, the fields come from local configuration through
                // fillHeaderDefaults.
                fillHeaderDefaults(info);
            }
        }
        return info;
    }

    /**
     * The title is the throwable's message, which may be null, and the header fields always come
     * from fillHeaderDefaults, whatever the crash type.
     */
    public static CrashInfo buildCrashInfoFromThrowable(final CrashType crashType, final String eventType, final long crashTime, final Throwable throwable) {
        final CrashInfo info = new CrashInfo();
        info.crashTime = crashTime;
        info.reportTime = System.currentTimeMillis();
        info.eventType = eventType;
        if (throwable != null) {
            info.title = throwable.getMessage();
        }
        if (crashType != null) {
            info.typeCode = crashType.code;
        }
        fillHeaderDefaults(info);
        return info;
    }

    /**
     * Extracts the 20-bit method id from bits 43 to 62; the mask keeps the sign bit out after the
     * arithmetic shift. For (5L << 43) | 100 it returns 5, whether or not bit 63 is set.
     */
    public static int getMethodId(long methodValue) {
        methodValue = (methodValue >> 43 & 0xFFFFFL);
        return (int) methodValue;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // No active network, or one reported as unavailable, gives NONE.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NetworkType.NONE;
            }

            final int type = networkInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == type) {
                return NetworkType.WIFI;
            }

            // Mobile networks are split by radio type: LTE is 4G, the listed EVDO, HSPA, UMTS and
            // eHRPD types are 3G, and every other type, 2G and newer ones included, falls back to
            // MOBILE.
            if (ConnectivityManager.TYPE_MOBILE == type) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetworkType.MOBILE_3G;
                    default:
                        return NetworkType.MOBILE;
                }
            }

            // A connection that is neither Wi-Fi nor mobile is also reported as MOBILE, and so is
            // any exception raised while querying.
            return NetworkType.MOBILE;

        } catch (Throwable ignore) {
        }

        return NetworkType.MOBILE;
    }

    /**
     * The key must exist and hold an integer: a missing key makes the unboxing throw
     * NullPointerException, and another value type throws ClassCastException.
     */
    public static int getMetaDataInt(Context ctx, String key) {
        return (Integer) getMetaData(ctx, key);
    }

    /**
     * 获取二级map中int型。
     *
     * @return 无值返回0，解析错误返回0.
     */
    public static int optNestedInt(final JSONObject jsonObject, final String mainKey, final String subKey, final String key) {
        // For keys a, b and c with {"a":{"b":{"c":3}}} the result is 3; a missing level at any
        // depth gives 0.
        JSONObject mainJson = optNestedObject(jsonObject, mainKey, subKey);
        return mainJson == null ? 0 : mainJson.optInt(key, 0);
    }

    /**
     * Writes each frame's text on its own line and returns the largest duration, or 0 for an empty
     * list.
     */
    public static long appendStacksGetMax(LinkedList<StackFrame> top, StringBuilder sb) {
        long max = 0L;
        for (StackFrame frame : top) {
            sb.append(frame.toString()).append('\n');
            if (max < frame.duration) {
                max = frame.duration;
            }
        }
        return max;
    }

    /**
     * Uploads each existing file under its own name, plus the text fields, then reads error_code
     * (0 when absent) and message from the JSON reply into an HttpResult. Files that do not exist
     * are skipped without notice. Null is returned for an empty reply, a reply that is not JSON,
     * or an IOException.
     */
    public static HttpResult postMultipartFiles(String url, List<File> attachmentList, Map<String, String> paramMap) {
        try {
            MultipartBuilder multipartBuilder = new MultipartBuilder(url, "UTF-8", false);
            if (attachmentList != null && !attachmentList.isEmpty()) {
                for (File file : attachmentList) {
                    if (file.exists()) {
                        Map<String, String> fileHeaderMap = new HashMap<>();
                        multipartBuilder.addFile(file.getName(), file, fileHeaderMap);
                    }
                }
            }

            if (paramMap != null && !paramMap.isEmpty()) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    multipartBuilder.addField(entry.getKey(), entry.getValue());
                }
            }

            String responseStr = multipartBuilder.build();
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    int errorCode = responseJson.optInt("error_code", 0);
                    String message = responseJson.optString("message", "");
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    HttpResult httpResult = new HttpResult(errorCode, message.getBytes());
                    return httpResult;
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        } catch (IOException e) {

        }

        return null;
    }

    /**
     * Lays out the error state with one labelled field per line between a header rule and an end
     * rule; null fields print as null.
     */
    public static String formatProcessErrorState(final ActivityManager.ProcessErrorStateInfo processErrorStateInfo) {
        StringBuilder msg = Strings.newBuilder("|------------- processErrorStateInfo--------------|\n");
        msg.append("condition: ").append(processErrorStateInfo.condition);
        msg.append("\nprocessName: ").append(processErrorStateInfo.processName);
        msg.append("\npid: ").append(processErrorStateInfo.pid);
        msg.append("\nuid: ").append(processErrorStateInfo.uid);
        msg.append("\ntag: ").append(processErrorStateInfo.tag);
        msg.append("\nshortMsg : ").append(processErrorStateInfo.shortMsg);
        msg.append("\nlongMsg : ").append(processErrorStateInfo.longMsg);
        msg.append("\n-----------------------end----------------------------");
        return msg.toString();
    }

    /**
     * Maps an fd target path to a kind, and the first test that matches wins, so the order
     * matters. /storage/emulated/0/a.db is db, not storage, because the file-name tests come
     * first, and a path containing /mmkv/ is mmkv even when it ends in .db.
     */
    public static String classifyFdPath(String path) {
        if (path.startsWith("socket:")) {
            return "socket";
        }
        if (path.startsWith("pipe:")) {
            return "pipe";
        }
        if (path.equals("/dev/ashmem")) {
            return "dev-ashmem";
        }
        // An anon_inode: path that matches none of the listed kinds is not returned here; it goes
        // on to the later tests and normally ends as unknown.
        if (path.startsWith("anon_inode:")) {
            if (path.contains("eventpoll")) {
                return "anon_inode-eventpoll";
            }
            if (path.contains("dmabuf")) {
                return "anon_inode-dmabuf";
            }
            if (path.contains("eventfd")) {
                return "anon_inode-eventfd";
            }
            if (path.contains("inotify")) {
                return "anon_inode-inotify";
            }
            if (path.contains("sync_fence")) {
                return "anon_inode-sync_fence";
            }
            if (path.contains("timerfd")) {
                return "anon_inode-timerfd";
            }
            if (path.contains("malitl")) {
                return "anon_inode-malitl";
            }
        }
        if (path.contains("/mmkv/")) {
            return "mmkv";
        }
        if (path.contains("/dataloader/")) {
            return "dataloader";
        }
        if (path.contains("/app_indicators/")) {
            return "app_indicators";
        }
        // A path such as "/" splits into no segments, hence the length check. The .db test uses
        // contains on the last segment, so a file like x.db-wal also counts as db, while .apk must
        // be the ending.
        String[] pathSegments = path.split("/");
        if (pathSegments.length > 0) {
            String lastSegment = pathSegments[pathSegments.length - 1];
            if (lastSegment.contains(".db")) {
                return "db";
            }
            if (lastSegment.endsWith(".apk")) {
                return "apk";
            }
        }
        if (path.startsWith("/storage")) {
            return "storage";
        }
        return "unknown";
    }

    /**
     * Only logs a warning for a null or empty value; the value is returned unchanged either way.
     */
    public static String checkNotEmpty(final String value, final String msg) {
        if (TextUtils.isEmpty(value)) {
            Log.w("apm", msg + " is empty, please make sure");
        }
        return value;
    }

    /**
     * Adds sdk_version=400 and then each parameter with a non-null value, URL-encoded as UTF-8.
     * With url u and {a=1} the result is u?sdk_version=400&a=1; with u?x=1 it is
     * u?x=1&sdk_version=400&a=1. A digits-only URL, or no parameters, returns url unchanged.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isDigitsOnly(url) || params == null || params.isEmpty()) {
            return url;
        }
        // A '?' is added when none is present, so the first parameter then follows it directly,
        // without '&'.
        if (url.indexOf("?") < 0) {
            url = Strings.concatStrings(url, "?");
        }
        url = (url.endsWith("?") ? Strings.newBuilder(url) : Strings.newBuilderTwo(url, "&"))
                .append(urlEncode("sdk_version", "UTF-8")).append("=").append(urlEncode(String.valueOf(400), "UTF-8"))
                .toString();
        if (params.size() > 0) {
            // Parameters follow the map's iteration order, and entries with a null value are left
            // out.
            for (Map.Entry entry : params.entrySet()) {
                if (params.get(entry.getKey()) != null) {
                    url = (url.endsWith("?") ? Strings.newBuilder(url) : Strings.newBuilderTwo(url, "&")).append(urlEncode(entry.getKey().toString(), "UTF-8")).append("=").append(urlEncode(params.get(entry.getKey()).toString(), "UTF-8"))
                            .toString();
                }
            }
        }
        return url;
    }

    /**
     * The limit is checked after appending, so at most maxColumn + 1 elements are written:
     * maxColumn 2 gives 3 lines.
     */
    public static String stackTraceToString(Throwable e, int maxColumn) {
        StackTraceElement[] elements = e.getStackTrace();
        int i = 0;
        StringBuilder msg = new StringBuilder();
        for (StackTraceElement element : elements) {
            i++;
            StringBuilder append = Strings.newBuilder("\tat ");
            msg.append(append.append(element.getClassName())
                    .toString());
            msg.append(".");
            msg.append(element.getMethodName());
            msg.append("(");
            msg.append(element.getFileName());
            msg.append(":");
            msg.append(element.getLineNumber());
            msg.append(")\n");
            if (i > maxColumn) {
                break;
            }
        }
        return msg.toString();
    }

    /**
     * A null collection gives null, an empty one gives "", and [a, b, c] with ", " gives "a, b,
     * c". A null element throws NullPointerException from toString.
     */
    public static String joinWithSeparator(Collection c, String separator) {
        if (c == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object o : c) {
            if (first) {
                first = false;
            } else {
                sb.append(separator);
            }
            sb.append(o.toString());
        }

        return sb.toString();
    }

    /**
     * Picks one method id that took a large share of max and returns it followed by a newline, or
     * an empty string when list is empty. Frames lasting at least 30% of max are candidates, so
     * max 1000 gives a threshold of 300; the candidates are then ordered by StackFrameComparator.
     */
    public static String findTopMethodId(List<StackFrame> list, long max) {
        StringBuilder top = new StringBuilder();
        long thresholdMs = (long) (max * 0.3f);
        int level = 0;

        LinkedList<StackFrame> candidates = new LinkedList<>();
        for (StackFrame frame : list) {
            if (frame.duration >= thresholdMs) {
                candidates.add(frame);
            }
        }

        Collections.sort(candidates, new StackFrameComparator());

        // When no frame reaches the threshold, the first frame of list is used. When several do
        // and the first sorted one has id 1048574, that one is skipped in favour of the next.
        if (candidates.isEmpty() && !list.isEmpty()) {
            candidates.add(list.get(0));
        } else if (candidates.size() > 1 && candidates.peek().methodId == 1048574) {
            candidates.removeFirst();
        }
        for (StackFrame frame : candidates) {
            // pick the first one
            if (level >= 1) {
                break;
            }
            top.append(frame.methodId + "\n");
            level++;
        }
        return top.toString();
    }

    /**
     * Throws IllegalArgumentException for null or empty input. Writes at most elements 0 to 40, 41
     * in all, and drops a getThreadStackTrace frame at index 0 and a getStackTrace frame at index
     * 1, so the frames of the capture call itself do not show.
     */
    public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null || stackTraceElements.length <= 0) {
            throw new IllegalArgumentException("stackTraceElements must not be null or empty");
        }

        // The buffer is sized at 30 characters per element up front to limit regrowth.
        StringBuilder msg = new StringBuilder(stackTraceElements.length * 30);
        int maxLine = 40;

        for (int i = 0; i < stackTraceElements.length && i <= maxLine; i++) {
            if (i == 0 && "getThreadStackTrace".equals(stackTraceElements[0].getMethodName())) {
                continue;
            } else if (i == 1 && "getStackTrace".equals(stackTraceElements[1].getMethodName())) {
                continue;
            }
            StringBuilder append = Strings.newBuilder("\tat ");
            msg.append(append.append(stackTraceElements[i].getClassName())
                    .toString());
            msg.append(".");
            msg.append(stackTraceElements[i].getMethodName());
            msg.append("(");
            msg.append(stackTraceElements[i].getFileName());
            msg.append(":");
            msg.append(stackTraceElements[i].getLineNumber());
            msg.append(")\n");
        }
        return msg.toString();
    }

    /**
     * Returns null for null or empty input and an empty string when startIndex is at or past the
     * end; a negative startIndex throws ArrayIndexOutOfBoundsException.
     */
    public static String formatStackTraceFrom(StackTraceElement[] stackTraceElements, int startIndex) {
        if (stackTraceElements == null || stackTraceElements.length <= 0) {
            return null;
        }
        StringBuilder msg = new StringBuilder();
        for (int i = startIndex; i < stackTraceElements.length; i++) {
            NptUtils.appendStackElement(stackTraceElements[i], msg);
        }
        return msg.toString();
    }

    public static JSONObject wrapArray(JSONArray array) throws JSONException {
        return new JSONObject().put("wrapper_array_data", array);
    }

    /**
     * Copies only the non-empty version fields into rootJson and returns the same object; a null
     * versionInfo leaves it untouched.
     */
    public static JSONObject putVersionInfo(JSONObject rootJson, VersionInfo versionInfo) throws JSONException {
        if (versionInfo == null) {
            return (rootJson);
        }

        if (!TextUtils.isEmpty(versionInfo.versionCode)) {
            rootJson.put("version_code", versionInfo.versionCode);
        }

        if (!TextUtils.isEmpty(versionInfo.versionName)) {
            rootJson.put("version_name", versionInfo.versionName);
        }

        if (!TextUtils.isEmpty(versionInfo.manifestVersionCode)) {
            rootJson.put("manifest_version_code", versionInfo.manifestVersionCode);
        }

        if (!TextUtils.isEmpty(versionInfo.updateVersionCode)) {
            rootJson.put("update_version_code", versionInfo.updateVersionCode);
        }

        if (!TextUtils.isEmpty(versionInfo.appVersion)) {
            rootJson.put("app_version", versionInfo.appVersion);
        }
        return (rootJson);
    }

    /**
     * Null when the root is null, the key is empty, or the value is not an object.
     */
    public static JSONObject optChildObject(final JSONObject rootJson, final String subKey) {
        if (rootJson != null && !TextUtils.isEmpty(subKey)) {
            return rootJson.optJSONObject(subKey);
        }
        return null;
    }

    /**
     * Null as soon as either level is missing or not an object.
     */
    public static JSONObject optNestedObject(final JSONObject rootJson, final String key, final String subKey) {
        if (rootJson == null) {
            return null;
        }

        JSONObject mainKey = rootJson.optJSONObject(key);
        if (mainKey == null) {
            return null;
        }

        return mainKey.optJSONObject(subKey);
    }

    /**
     * Uses reflection on hidden framework fields to reach the RenderNode of each window's root
     * view and invoke its no-argument output method. The RenderNode class is looked up in
     * android.graphics above API 28 and in android.view otherwise. Any reflection failure is
     * printed and ends the walk, so the roots after it are skipped.
     */
    public static void invalidateRenderNodes() {
        try {
            Class cls = Class.forName("android.view.WindowManagerGlobal");

            // 得到WindowManagerGlobal对象
            Object wmg = cls.getMethod("getInstance").invoke(null);

            // 得到所有的 ViewRootImpl
            Field rootsField = cls.getDeclaredField("mRoots");
            rootsField.setAccessible(true);
            ArrayList mRoots = (ArrayList) rootsField.get(wmg);

            // ViewRootImpl 的 mView 字段
            Class clazz = Class.forName("android.view.ViewRootImpl");
            Field viewField = clazz.getDeclaredField("mView");
            viewField.setAccessible(true);

            Field renderNode = View.class.getDeclaredField("mRenderNode");
            renderNode.setAccessible(true);

            Class renderNodeClass = null;
            if (Build.VERSION.SDK_INT > 28) {
                renderNodeClass = Class.forName("android.graphics.RenderNode");
            } else {
                renderNodeClass = Class.forName("android.view.RenderNode");
            }
            Method outputMethod = ReflectUtils.findMethod(renderNodeClass, "output", new Class[0]);

            for (int i = 0; i < mRoots.size(); i++) {
                // For each root, reads its mView and then that view's mRenderNode, and invokes the
                // method once on that node.
                Object object = renderNode.get(viewField.get(mRoots.get(i)));
                outputMethod.invoke(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillThreadInfo(LaunchTraceData traceInfo) {
        int allThreadCount = 0;
        try {
            // The thread count is the number of entries under /proc/self/task, one per thread of
            // the process, native ones included. If the directory cannot be listed or is empty,
            // traceInfo is left unchanged.
            File file = new File("/proc/self/task/");
            File[] files = file.listFiles();
            allThreadCount = files.length;
        } catch (Throwable e) {
        }

        if (allThreadCount == 0) {
            return;
        }

        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();  // 获取主线程组
        if (mainGroup == null) {
            return;
        }

        ThreadGroup topGroup = mainGroup;

        /* 遍历线程组树，获取根线程组 */
        while (topGroup.getParent() != null) {
            topGroup = topGroup.getParent();
        }
        int activeCount = topGroup.activeCount();
        // activeCount is only an estimate, and enumerate silently drops threads beyond the array's
        // length, so the array gets 50% headroom: 40 active threads give 60 slots.
        int estimatedSize = activeCount / 2 + activeCount;
        Thread[] slackList = new Thread[estimatedSize];

        /* 获取根线程组的所有线程 */
        int actualSize = topGroup.enumerate(slackList);
        /* collect the thread names */
        List<String> mJavaThreadList = new LinkedList<>();
        // Only the first actualSize slots are filled; blank names are skipped.
        for (int i = 0; i < actualSize; i++) {
            String name = slackList[i].getName();
            if (!TextUtils.isEmpty(name)) {
                mJavaThreadList.add(name);
            }
        }

        traceInfo.allThreadCount = allThreadCount;
        traceInfo.javaThreadNameList = mJavaThreadList;
    }

    /**
     * Fills the header from the device and AppConfig, with a fixed sdkVersion of 315; a null
     * argument is ignored.
     */
    public static void fillHeaderDefaults(CrashInfo data) {
        if (data != null) {
            data.osVersion = getOsVersion();
            data.appVersion = AppConfig.getValue("app_version");
            data.updateVersionCode = AppConfig.getValue("update_version_code");
            data.sdkVersion = String.valueOf(315);
            data.aid = AppConfig.getValue("aid");
            data.deviceId = AppInfoHolder.getDeviceInfo().getDeviceId();
            data.deviceModel = Build.MODEL;
            data.osName = "Android";
        }
    }

    /**
     * Only IOException is swallowed; a null closeable is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ignored) {

        }
    }

    public static void printThrowable(final Throwable throwable, final PrintWriter writer) {
        if (throwable == null || writer == null) {
            return;
        }

        // The set compares by identity and is shared with every nested call, so a loop in the
        // cause or suppressed links ends in a CIRCULAR REFERENCE line instead of endless
        // recursion.
        Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        seen.add(throwable);
        writer.println(throwable);
        final StackTraceElement[] elements = throwable.getStackTrace();
        // A stack of more than 384 elements prints its first 257, a skip note and its last 128, so
        // 500 elements give 257 lines, "... skip 115 lines" and 128 lines.
        final boolean isOOM = elements.length > 384;
        int printSkip = 0;
        for (StackTraceElement element : elements) {
            // For very long stacks, skip the middle part.
            if (isOOM && printSkip > 256) {
                writer.println(Strings.newBuilder("\t... skip ").append(elements.length - printSkip - 128).append(" lines").toString());
                break;
            }
            writer.println("\tat " + element);
            ++printSkip;
        }
        if (isOOM) {
            for (int i = elements.length - 128; i < elements.length; i++) {
                writer.println(Strings.newBuilder("\tat ").append(elements[i]).toString());
            }
        }

        int sdk = Build.VERSION.SDK_INT;

        Throwable[] suppressedExceptions = throwable.getSuppressed();
        for (Throwable suppressed : suppressedExceptions) {
            // Suppressed exceptions are indented by one tab and causes are not; both start with a
            // limit of 128, which shrinks at each deeper level.
            printCausedThrowable(suppressed, writer, "Suppressed: ", "\t", seen, 128);
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCausedThrowable(cause, writer, "Caused by: ", "", seen, 128);
        }
    }

    /**
     * Above maxLineNum + 1 + maxLineNum / 2 elements, prints maxLineNum + 1 lines, a skip note and the last maxLineNum
     * / 2 lines. Example: a limit of 128 with 300 elements gives 129 lines, "... skip 107 lines",
     * then 64 lines. Each nested level halves the limit, never below 10. Suppressed entries get
     * one more tab of prefix; causes keep the caller's prefix.
     */
    public static void printCausedThrowable(final Throwable parent, final PrintWriter writer, String caption, String prefix, Set seenList, int maxLineNum) {
        // Because seenList is shared, this also catches a throwable that shows up in two branches,
        // not only a true cycle.
        if (seenList.contains(parent)) {
            writer.println("\t[CIRCULAR REFERENCE:" + parent + "]");
        } else {
            seenList.add(parent);
            final StackTraceElement[] parentStack = parent.getStackTrace();
            final boolean isOOM = parentStack.length > maxLineNum + 1 + maxLineNum / 2;
            writer.println(prefix + caption + parent);
            int printSkip = 0;
            for (StackTraceElement element : parentStack) {
                // For very long stacks, skip the middle part.
                if (isOOM && printSkip > maxLineNum) {
                    writer.println(Strings.newBuilder("\t... skip ").append(parentStack.length - printSkip - maxLineNum / 2).append(" lines").toString());
                    break;
                }
                writer.println("\tat " + element);
                ++printSkip;
            }
            if (isOOM) {
                for (int i = parentStack.length - maxLineNum / 2; i < parentStack.length; i++) {
                    writer.println(Strings.newBuilder("\tat ").append(parentStack[i]).toString());
                }
            }

            int sdk = Build.VERSION.SDK_INT;
            Throwable[] suppressedExceptions = parent.getSuppressed();
            for (Throwable suppressed : suppressedExceptions) {
                // The limit shrinks at each nesting level but never below 10: 128, 64, 32, 16, 10,
                // 10.
                printCausedThrowable(suppressed, writer, "Suppressed: ", Strings.concatStrings(prefix, "\t"), seenList, Math.max(maxLineNum / 2, 10));
            }

            Throwable cause = parent.getCause();
            if (cause != null) {
                printCausedThrowable(cause, writer, "Caused by: ", prefix, seenList, Math.max(maxLineNum / 2, 10));
            }
        }
    }

    /**
     * Shrinks rawStack to newSize in removal rounds decided by removeFilter, which must be a
     * TrimStrategy or the cast throws ClassCastException. A negative newSize clears the list.
     */
    public static void trimStackList(List<StackFrame> rawStack, int newSize, TrimCallback removeFilter) {
        if (newSize < 0) {
            rawStack.clear();
            return;
        }
        int curCount = rawStack.size();
        int traceId = 1;
        // Each round scans from the tail toward the head and removes every frame for which
        // shouldRemove accepts its duration and the round number. It returns as soon as the size
        // reaches newSize, so later frames go before earlier ones.
        while (curCount > newSize) {
            final ListIterator<StackFrame> iterator = rawStack.listIterator(rawStack.size());
            while (iterator.hasPrevious()) {
                final StackFrame frame = iterator.previous();
                if (((TrimStrategy) removeFilter).shouldRemove(frame.duration, traceId)) {
                    iterator.remove();
                    curCount--;
                    if (curCount <= newSize) {
                        return;
                    }
                }
            }
            curCount = rawStack.size();
            // After each round the round number rises and the strategy's nextRound is called; the
            // loop stops after round 60 even if the list is still too long.
            traceId++;
            ((TrimStrategy) removeFilter).nextRound();
            if ((60) < traceId) {
                break;
            }
        }
        final int stackSize = rawStack.size();
        // If the list is still longer than newSize, the strategy gets the list and its size
        // through reportOverflow.
        if (stackSize > newSize) {
            ((TrimStrategy) removeFilter).reportOverflow(rawStack, stackSize);
        }
    }

    /**
     * A null map writes nothing, and any failure, including one from the sink, is swallowed,
     * possibly leaving nothing written.
     */
    public static void putCustomToSink(final Map<String, String> customMap, final CustomDataSink storage) {
        try {
            final JSONObject customData = new JSONObject();
            if (customMap != null) {
                for (final String key : customMap.keySet()) {
                    customData.put(key, customMap.get(key));
                }
                storage.put("custom", customData);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null map, or a failure while copying, leaves rawData without a custom entry; errors are
     * swallowed.
     */
    public static void putCustomData(final Map<String, String> customMap, JSONObject rawData) {
        try {
            final JSONObject customData = new JSONObject();
            if (customMap != null) {
                for (final String key : customMap.keySet()) {
                    customData.put(key, customMap.get(key));
                }
                rawData.put("custom", customData);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Uses method id 1048574 as the root and top -1, which turns off the depth check on frames
     * still open at the end.
     */
    public static void structuredDataToStackDefault(final long[] rawData, final LinkedList<StackFrame> result, boolean needFindAppMethophd, long max) {
        structuredDataToStack(1048574, rawData, result, needFindAppMethophd, max, -1);
    }

    /**
     * Fields are compared as text through String.valueOf, so two null fields count as equal; both
     * arguments must be non-null.
     */
    public static boolean isSameProcessError(final ActivityManager.ProcessErrorStateInfo left, final ActivityManager.ProcessErrorStateInfo right) {
        return String.valueOf(left.condition).equals(String.valueOf(right.condition))
                && String.valueOf(left.processName).equals(String.valueOf(right.processName))
                && String.valueOf(left.pid).equals(String.valueOf(right.pid))
                && String.valueOf(left.uid).equals(String.valueOf(right.uid))
                && String.valueOf(left.tag).equals(String.valueOf(right.tag))
                && String.valueOf(left.shortMsg).equals(String.valueOf(right.shortMsg))
                && String.valueOf(left.longMsg).equals(String.valueOf(right.longMsg));
    }

    /**
     * True when any filter string occurs anywhere in the URL, or when the URL's path matches one
     * of the patterns in full. Because matches needs the whole path, a pattern /api/.* accepts
     * /api/v1 but not /x/api/v1.
     */
    public static boolean isUrlFiltered(String url, List<String> filters, List<Pattern> patterns) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!isListEmpty(filters)) {
            for (String filter : filters) {
                if (url.contains(filter)) {
                    return true;
                }
            }
        }
        // An unparsable URL, or one without a path where matcher(null) throws, is swallowed and
        // gives false.
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if (!isListEmpty(patterns)) {
                for (Pattern pattern : patterns) {
                    if (pattern.matcher(path).matches()) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static <T> boolean isCollectionEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Removes every element the matcher accepts, not only the first, and returns whether any was
     * removed; the collection's iterator must support remove.
     */
    public static <L, O> boolean removeMatching(Collection<L> list, O o, Matcher2<? super L, O> matcher) {
        boolean has = false;
        Iterator<L> iterator = list.iterator();
        while (iterator.hasNext()) {
            L next = iterator.next();
            if (matcher.match(next, o)) {
                iterator.remove();
                has = true;
            }
        }
        return has;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isJsonEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and closes the stream itself, so the caller
     * cannot read from it afterwards.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            int len = inputStream.read(buffer);

            if (-1 != len) {
                baos.write(buffer, 0, len);
            } else {
                break;
            }
        }
        inputStream.close();
        return baos.toByteArray();
    }

    /**
     * Sends one request and returns the whole response body for status 200, gunzipping it when the
     * server marks it as gzip. Any other status throws HttpStatusException with the code and
     * message, and the stream and connection are released in finally.
     */
    public static byte[] httpRequest(String url, byte[] data, String contentType, String httpContentEncoding, String httpMethod, boolean isDownload, boolean shouldAppendUrl) throws HttpStatusException, IOException {
        InputStream iIns = null;
        byte[] result;
        HttpURLConnection conn = null;
        try {
            // With shouldAppendUrl, UrlParamUtils.buildUrl rewrites the URL, and any pairs left in
            // params are sent as request headers. Without it the URL is used as given and no such
            // headers are set.
            List<Pair<String, String>> params = new LinkedList<>();
            URL urlObj;
            if (shouldAppendUrl) {
                String nurl = UrlParamUtils.buildUrl(url, params);
                urlObj = new URL(nurl);
            } else {
                urlObj = new URL(url);
            }
            conn = (HttpURLConnection) urlObj.openConnection();
            if (shouldAppendUrl && !params.isEmpty()) {
                for (Pair pair : params) {
                    if (pair != null) {
                        conn.setRequestProperty((String) pair.first, (String) pair.second);
                    }
                }
            }
            // isDownload only sets doOutput, which must be true for the body write below to work.
            if (isDownload) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (httpContentEncoding != null) {
                conn.setRequestProperty("Content-Encoding", httpContentEncoding);
            }
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Version-Code", String.valueOf(1));
            // The method is set after the headers; a null method throws IllegalArgumentException
            // before anything is sent.
            if (httpMethod != null) {
                conn.setRequestMethod(httpMethod);
            } else {
                throw new IllegalArgumentException("request method is not null");
            }

            // A null or empty body sends no payload at all.
            if (data != null && data.length > 0) {
                DataOutputStream oos = new DataOutputStream(
                        conn.getOutputStream());
                oos.write(data);
                oos.flush();
                oos.close();
            }

            final int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                iIns = conn.getInputStream();
                final String contentEncoding = conn
                        .getContentEncoding();
                // Accept-Encoding gzip was requested above, so a gzip reply is decompressed here.
                // readAllBytes closes the wrapper, and iIns is closed again in finally.
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equalsIgnoreCase("gzip")) {
                    GZIPInputStream gZIPInputStream = new GZIPInputStream(iIns);
                    result = readAllBytes(gZIPInputStream);
                    gZIPInputStream.close();
                } else {
                    result = readAllBytes(iIns);
                }

                return (result);
            } else {
                final String responseMessage = conn.getResponseMessage();

                throw new HttpStatusException(statusCode, responseMessage);
            }
        } finally {
            if (null != iIns) {
                try {
                    iIns.close();
                } catch (Exception e) {
                }
            }
            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The order follows the set's iteration order.
     */
    public static String[] toStringArray(Set<String> set) {
        String[] result = new String[set.size()];
        int i = 0;
        for (String item : set) {
            result[i] = item;
            i++;
        }
        return result;
    }

    /**
     * Null for a null context, a failed package lookup, or an app without meta-data, where the
     * NullPointerException from the null bundle is caught.
     */
    public static Object getMetaData(final Context ctx, final String key) {
        if (ctx == null) {
            return null;
        }

        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.get(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Makes sure the version has a dot: "10" becomes "10.0", while "8.1.0" stays as it is.
     */
    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (version.contains(".")) {
            return version;
        }
        else {
            return Strings.concatStrings(version, ".0");
        }
    }

    /**
     * Tests bit 63, the enter flag of a packed trace record; getMethodId reads the id from the
     * bits below it.
     */
    public static boolean isInMethod(long methodValue) {
        methodValue = (methodValue >> 63 & 1L);
        return methodValue == 1L;
    }

    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Reads the CPU info through CpuInfoReader from the proc path that PathUtils builds for
     * idName.
     */
    public static int getCpuCount(String idName) {
        return new CpuInfoReader(PathUtils.getProcPath(idName)).read();
    }

    /**
     * A null charset means UTF-8, and an unsupported one is rethrown as IllegalArgumentException.
     * URLEncoder turns spaces into '+'.
     */
    public static String urlEncode(String s, String charset) {
        try {
            return URLEncoder.encode(s, charset == null ? "UTF-8" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns the keys whose value reads as 1 through optInt, in the object's key order, or null
     * when the sub-object is missing or empty; the list may be empty when no key is 1.
     */
    public static List<String> optEnabledKeys(JSONObject source, String subKey) {
        try {
            JSONObject items = source.optJSONObject(subKey);
            if (!isJsonEmpty(items)) {
                List<String> list = new ArrayList<>();
                Iterator<String> iterator = items.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    if (items.optInt(name) == 1) {
                        list.add(name);
                    }
                }
                return list;
            }

        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * equal, or both null or empty
     */
    public static boolean isSameOrEmpty(final String str1, final String str2) {
        return (isEmptyString(str1) && isEmptyString(str2))
                || (str1 != null && str1.equals(str2));
    }

    /**
     * Created on first use by randomHexId and seeded with the clock at that moment.
     */
    public static Random random = null;

    public static String randomHexId() {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        // Long.toHexString does not pad: 255 gives "ff", and negative values give 16 digits.
        return Long.toHexString(random.nextLong());
    }

    /**
     * timestamp and crash_time come from two separate clock reads and can differ by a millisecond.
     * scene is the class name of the top activity as ActivityTracker reports it.
     */
    public static void putBaseInfo(JSONObject json, String eventType) throws JSONException {
        json.put("timestamp", System.currentTimeMillis());
        json.put("crash_time", System.currentTimeMillis());
        json.put("is_main_process", AppInfo.isMainProcess());
        json.put("process_name", AppInfo.getProcessName());
        json.put("event_type", eventType);
        json.put("scene", ActivityTracker.getTopActivityClassName());
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null or empty text gives 0 without logging. Text that is not an integer, such as "abc" or
     * "1.5", logs a warning and also gives 0.
     */
    public static int parseIntOrZero(final String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            NptUtils.logWarn(e);
        }
        return value;
    }
}
