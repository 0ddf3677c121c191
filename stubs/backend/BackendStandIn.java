package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.squareup.wire.ProtoAdapter;
import com.welsato.h.comm_base.proto.PB_Base$BaseError;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;
import com.welsato.h.xtc.proto.*;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import wire.codec.AdapterLookup;

/**
 * Stand-in for the app's backend (no real server can be had): one HTTP server on 127.0.0.1 at a
 * free port. Started by tests and the launcher, it sets the system property {@code backend.url},
 * which the HTTP client stand-in uses to route the app's hosts here. It answers in the app's own
 * encoding: protobuf through the project's messages and codec for the RPC services, JSON or text
 * for settings, device registration, image and log uploads, PNG for image GETs. State lives in memory
 * and comes from the requests: searches recorded from page searches are listed, opened and
 * deleted; answer tickets fall with each one consumed and are never refilled. Recognising the
 * question in a photo is a plain stand-in: the image key picks a question from questions.txt.
 */
public final class BackendStandIn {
    /** Answer tickets a watch account starts with. */
    public static final int INITIAL_TICKETS = 3;

    /** One request as received. */
    public static final class Received {
        public final String method, path, query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Received(HttpExchange ex, byte[] body) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = ex.getRequestURI().getRawQuery();
            headers = new LinkedHashMap<>(ex.getRequestHeaders());
            this.body = body;
        }
    }

    /** The settings it serves, by key (each a JSON object); none: a failed answer. */
    public final Map<String, String> settings = new LinkedHashMap<>(Map.of(
            "h_s_file_manager_settings", "{\"file_manager_short_size\":30,\"file_manager_short_age\":3,\"file_manager_long_size\":80,\"file_manager_long_age\":14}",
            "h_s_upload_settings", "{\"upload_slice_size\":262144,\"upload_slice_retry_count\":3}",
            "s_webview_offline_resource_settings", "{\"gecko_channels\":[\"question_card\",\"mathjax\"]}",
            "test_settings", "{\"first_config\":\"on\"}"));
    public final List<Received> received = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final List<String[]> bank = new ArrayList<>();
    private final Map<Long, Pb_SEARCH_SDK.ImageSearchResult> searches = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Long> devices = new LinkedHashMap<>();
    private int tickets = INITIAL_TICKETS;

    private BackendStandIn() throws IOException {
        for (String line : Files.readAllLines(new File("stubs/backend/questions.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) bank.add(line.split("\\|", -1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn s = new BackendStandIn();
        System.setProperty("backend.url", s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        System.clearProperty("backend.url");
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        received.add(new Received(ex, body));
        String path = ex.getRequestURI().getPath();
        try {
            synchronized (this) {
                if (path.startsWith("/h_cloud/")) {
                    Object rsp = rpc(path, body);
                    if (rsp == null) {
                        reply(ex, 404, "text/plain", "no such method".getBytes(StandardCharsets.UTF_8));
                    } else {
                        reply(ex, 200, "application/x-protobuf", encode(rsp));
                    }
                } else if (path.contains("/service/settings/")) {
                    text(ex, "application/json", settings.isEmpty() ? "{\"message\":\"no settings for this app\"}"
                            : "{\"message\":\"success\",\"data\":{\"settings\":{" + settings.entrySet().stream()
                            .map(e -> "\"" + e.getKey() + "\":" + e.getValue()).collect(Collectors.joining(","))
                            + "},\"vid_info\":{},\"ctx_infos\":\"\"}}");
                } else if (path.contains("/service/2/device_register/")) {
                    // one device id per registering device (its openudid, or else its request body)
                    String query = ex.getRequestURI().getRawQuery();
                    String key = query != null && query.contains("openudid=") ? query.replaceAll(".*openudid=([^&]*).*", "$1")
                            : new String(body, StandardCharsets.ISO_8859_1);
                    long did = devices.computeIfAbsent(key, k -> 7000000000L + 2 * devices.size());
                    text(ex, "application/json", "{\"device_id\":\"" + did + "\",\"install_id\":\"" + (did + 1) + "\",\"new_user\":1}");
                } else if (path.equals("/upload/image") && "POST".equals(ex.getRequestMethod())) {
                    // image upload: the URI names the picture's content, so one picture gives one question
                    text(ex, "application/json", "{\"uri\":\"obj/" + Integer.toHexString(java.util.Arrays.hashCode(body)) + ".jpg\",\"token\":\"upload-" + ids.incrementAndGet() + "\"}");
                } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.startsWith("/obj/") || path.startsWith("/image/")) {
                    reply(ex, 200, "image/png", image(path));
                } else if (path.endsWith("/monitor/appmonitor/v2/crash_config")) {
                    // the crash reporter's config: uploads allowed
                    text(ex, "application/json", "{\"ret\":{\"upload_disabled\":0}}");
                } else if ("POST".equals(ex.getRequestMethod())) {
                    // log, app_log and crash uploads: accepted and kept in received
                    text(ex, "application/json", "{\"message\":\"success\"}");
                } else {
                    reply(ex, 404, "text/plain", new byte[0]);
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object rpc(String path, byte[] body) throws IOException {
        switch (path) {
            case "/h_cloud/image_search/test_impl":
            case "/h_cloud/image_search/auth/upload": {
                Pb_SEARCH_SDK.AuthResp r = new Pb_SEARCH_SDK.AuthResp();
                r.auth = "auth-" + ids.incrementAndGet();
                return r;
            }
            case "/h_cloud/image_search/device_strategy": {
                Pb_SEARCH_SDK.GetDeviceStrategyResp r = new Pb_SEARCH_SDK.GetDeviceStrategyResp();
                r.recommendAlgorithms = new ArrayList<>(Collections.singletonList(1));
                return r;
            }
            case "/h_cloud/image_search/page_search": {
                Pb_SEARCH_SDK.PageSearchReq req = decode(Pb_SEARCH_SDK.PageSearchReq.class, body);
                Pb_SEARCH_SDK.PageSearchResp r = new Pb_SEARCH_SDK.PageSearchResp();
                r.result = search(req.images == null || req.images.isEmpty() ? "" : req.images.get(0));
                return r;
            }
            case "/h_cloud/image_search/item_search": {
                Pb_SEARCH_SDK.ItemSearchReq req = decode(Pb_SEARCH_SDK.ItemSearchReq.class, body);
                Pb_SEARCH_SDK.ItemSearchResp r = new Pb_SEARCH_SDK.ItemSearchResp();
                r.result = search(req.image == null ? "" : req.image);
                return r;
            }
            case "/h_cloud/xtc/new_token": {
                PB_Xtc$NewTokenReq req = decode(PB_Xtc$NewTokenReq.class, body);
                PB_Xtc$NewTokenResp r = new PB_Xtc$NewTokenResp();
                if (req.code == null || req.code.isEmpty()) {
                    r.baseResp = error(2, 1, "login code missing");
                } else {
                    r.openId = "open-" + Integer.toHexString(req.code.hashCode());
                }
                return r;
            }
            case "/h_cloud/xtc/my_page": {
                PB_Xtc$MyPageResp r = new PB_Xtc$MyPageResp();
                r.allowedTimes = tickets;
                r.searchCount = searches.size();
                return r;
            }
            case "/h_cloud/xtc/search_list": {
                PB_Xtc$ScanSearchListReq req = decode(PB_Xtc$ScanSearchListReq.class, body);
                List<Long> newestFirst = new ArrayList<>(searches.keySet());
                Collections.reverse(newestFirst);
                PB_Xtc$ScanSearchListResp r = new PB_Xtc$ScanSearchListResp();
                r.searchSnapshots = new ArrayList<>();
                int limit = req.limit > 0 ? req.limit : 20;
                for (Long id : newestFirst) {
                    if (req.cursor > 0 && id >= req.cursor) continue;
                    if (r.searchSnapshots.size() == limit) {
                        r.hasMore = true;
                        break;
                    }
                    r.searchSnapshots.add(snapshot(searches.get(id)));
                    r.newCursor = id;
                }
                return r;
            }
            case "/h_cloud/xtc/search_detail": {
                PB_Xtc$LoadSearchDetailReq req = decode(PB_Xtc$LoadSearchDetailReq.class, body);
                PB_Xtc$LoadSearchDetailResp r = new PB_Xtc$LoadSearchDetailResp();
                r.result = searches.get(req.searchId);
                if (r.result == null) r.baseResp = error(404, 1, "search record not found");
                return r;
            }
            case "/h_cloud/xtc/delete_search": {
                PB_Xtc$DeleteSearchRecordReq req = decode(PB_Xtc$DeleteSearchRecordReq.class, body);
                PB_Xtc$DeleteSearchRecordResp r = new PB_Xtc$DeleteSearchRecordResp();
                if (searches.remove(req.searchId) == null) r.baseResp = error(404, 1, "search record not found");
                return r;
            }
            case "/h_cloud/xtc/consume_times": {
                PB_Xtc$ConsumeTimesReq req = decode(PB_Xtc$ConsumeTimesReq.class, body);
                int wanted = req.times > 0 ? req.times : (req.questions == null ? 0 : req.questions.size());
                PB_Xtc$ConsumeTimesResp r = new PB_Xtc$ConsumeTimesResp();
                if (wanted > tickets) {
                    r.baseResp = error(3, 1, "no answer tickets left");
                } else {
                    tickets -= wanted;
                }
                r.remains = tickets;
                return r;
            }
            default:
                return null;
        }
    }

    private Pb_SEARCH_SDK.ImageSearchCommResp search(String image) {
        long searchId = ids.incrementAndGet();
        String[] q = bank.get(Math.floorMod(image.hashCode(), bank.size()));
        Pb_SEARCH_SDK.ItemBundler bundler = new Pb_SEARCH_SDK.ItemBundler();
        bundler.content = q[1];
        bundler.answer = q[2];
        bundler.hint = q[3];
        Pb_SEARCH_SDK.Item item = new Pb_SEARCH_SDK.Item();
        item.itemId = bank.indexOf(q) + 1;
        item.subject = q[0];
        item.bundler = bundler;
        Pb_SEARCH_SDK.ImageSearchItem found = new Pb_SEARCH_SDK.ImageSearchItem();
        found.searchId = searchId;
        found.searchItemId = ids.incrementAndGet();
        found.display = true;
        found.items = new ArrayList<>(Collections.singletonList(item));
        Pb_SEARCH_SDK.ImageSearchPage page = new Pb_SEARCH_SDK.ImageSearchPage();
        page.searchId = searchId;
        page.image = image;
        page.items = new ArrayList<>(Collections.singletonList(found));
        Pb_SEARCH_SDK.ImageSearchResult result = new Pb_SEARCH_SDK.ImageSearchResult();
        result.searchId = searchId;
        result.pages = new ArrayList<>(Collections.singletonList(page));
        // the answer tickets the account has left when the search is made
        result.extra = new LinkedHashMap<>(Collections.singletonMap("RemainingTimes", String.valueOf(tickets)));
        searches.put(searchId, result);
        Pb_SEARCH_SDK.ImageSearchCommResp comm = new Pb_SEARCH_SDK.ImageSearchCommResp();
        comm.searchId = searchId;
        comm.result = result;
        comm.msg = "success";
        return comm;
    }

    private static PB_Xtc$ImageSearchSnapshot snapshot(Pb_SEARCH_SDK.ImageSearchResult result) {
        PB_Xtc$ImageSearchSnapshot s = new PB_Xtc$ImageSearchSnapshot();
        Pb_SEARCH_SDK.ImageSearchPage page = result.pages.get(0);
        s.searchId = result.searchId;
        s.coverImage = page.image;
        s.answerCnt = page.items.size();
        s.subjectStr = page.items.get(0).items.get(0).subject;
        s.createTime = System.currentTimeMillis();
        return s;
    }

    private static PB_Base$BaseResp error(int code, int type, String message) {
        PB_Base$BaseError e = new PB_Base$BaseError();
        e.code = code;
        e.type = type;
        e.eMessage = message;
        e.title = "";
        e.nlp = "";
        e.schema = "";
        e.confirmButton = "";
        PB_Base$BaseResp r = new PB_Base$BaseResp();
        r.error = e;
        r.statusCode = code;
        r.statusMessage = message;
        return r;
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(Class<T> type, byte[] body) throws IOException {
        return ((ProtoAdapter<T>) AdapterLookup.lookupAdapter(null, type)).decode(body);
    }

    @SuppressWarnings("unchecked")
    private static byte[] encode(Object message) {
        try {
            return ((ProtoAdapter<Object>) AdapterLookup.lookupAdapter(null, message.getClass())).encode(message);
        } finally {
            AdapterLookup.getSizeCache().clear();
        }
    }

    /** A solid square whose colour comes from the path, so different images look different. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void text(HttpExchange ex, String type, String s) throws IOException {
        reply(ex, 200, type + "; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-H-Server-Time", String.valueOf(System.currentTimeMillis()));
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
