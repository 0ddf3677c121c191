package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.squareup.wire.ProtoAdapter;
import com.welsato.h.comm_base.proto.PB_Base$BaseError;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;
import com.welsato.h.xtc.proto.*;
import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
 * for settings, device registration, image and log uploads, the pictures themselves for image GETs
 * (uploaded photos and the bank's figures). State lives in memory and comes from the requests:
 * searches recorded from page searches are listed, opened and deleted, each with its own time and
 * its photo as cover; answer tickets fall with each one consumed and are never refilled.
 * Recognising the question in a photo is a plain stand-in: the uploaded picture is compared pixel
 * by pixel, as a small grey copy of its ink, with the reference picture of each page of
 * questions.txt; the nearest page is the answer, a picture with no ink gets err_code 101 (no
 * handwriting) and one far from every page err_code 100 (no answer).
 */
public final class BackendStandIn {
    /** Answer tickets a watch account starts with. */
    public static final int INITIAL_TICKETS = 3;
    /** Greatest mean grey difference (0-255) at which a photo still shows a page of the bank. */
    private static final int NEAREST_PAGE = 30;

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
    /** The grey copy of each page's reference picture, by its path. */
    private final Map<String, int[]> pages = new LinkedHashMap<>();
    /** The uploaded pictures, by their URI. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<Long, Pb_SEARCH_SDK.ImageSearchResult> searches = new LinkedHashMap<>();
    private final Map<Long, PB_Xtc$ImageSearchSnapshot> history = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Long> devices = new LinkedHashMap<>();
    private int tickets = INITIAL_TICKETS;

    private BackendStandIn() throws IOException {
        for (String line : Files.readAllLines(new File("stubs/backend/questions.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) bank.add(line.split("\\|", -1));
        }
        for (String[] q : bank) {
            if (!pages.containsKey(q[0])) pages.put(q[0], grey(ImageIO.read(new File(q[0]))));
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
                    // image upload: kept under a URI that names the picture's content
                    String uri = "obj/" + Integer.toHexString(Arrays.hashCode(body)) + ".jpg";
                    uploads.put(uri, body);
                    text(ex, "application/json", "{\"uri\":\"" + uri + "\",\"token\":\"upload-" + ids.incrementAndGet() + "\"}");
                } else if (path.startsWith("/obj/") || path.startsWith("/image/")) {
                    // an uploaded picture, or a figure of the bank
                    File figure = new File("stubs/backend/pictures", path.substring(path.indexOf('/', 1) + 1));
                    byte[] picture = path.startsWith("/obj/") ? uploads.get(path.substring(1))
                            : figure.isFile() ? Files.readAllBytes(figure.toPath()) : null;
                    if (picture == null) reply(ex, 404, "text/plain", new byte[0]);
                    else reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", picture);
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
                    r.searchSnapshots.add(history.get(id));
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
                history.remove(req.searchId);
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

    private Pb_SEARCH_SDK.ImageSearchCommResp search(String image) throws IOException {
        long searchId = ids.incrementAndGet();
        Pb_SEARCH_SDK.ImageSearchResult result = new Pb_SEARCH_SDK.ImageSearchResult();
        result.searchId = searchId;
        result.pages = new ArrayList<>();
        // the answer tickets the account has left when the search is made
        result.extra = new LinkedHashMap<>(Collections.singletonMap("RemainingTimes", String.valueOf(tickets)));
        byte[] picture = uploads.get(image);
        int[] photo = picture == null ? null : grey(ImageIO.read(new ByteArrayInputStream(picture)));
        // the page whose picture is nearest, by the mean grey difference of their copies
        String nearest = null;
        long nearestDistance = NEAREST_PAGE + 1;
        for (Map.Entry<String, int[]> reference : pages.entrySet()) {
            long distance = 0;
            for (int i = 0; photo != null && i < photo.length; i++) distance += Math.abs(photo[i] - reference.getValue()[i]);
            if (photo != null && distance / photo.length < nearestDistance) {
                nearestDistance = distance / photo.length;
                nearest = reference.getKey();
            }
        }
        if (picture != null && photo == null) {
            result.extra.put("err_code", "101");
        } else if (nearest == null) {
            result.extra.put("err_code", "100");
        } else {
            Pb_SEARCH_SDK.ImageSearchPage page = new Pb_SEARCH_SDK.ImageSearchPage();
            page.searchId = searchId;
            page.image = image;
            page.items = new ArrayList<>();
            for (String[] q : bank) {
                if (q[0].equals(nearest)) page.items.add(item(searchId, q));
            }
            result.pages.add(page);
            searches.put(searchId, result);
            history.put(searchId, snapshot(result));
        }
        Pb_SEARCH_SDK.ImageSearchCommResp comm = new Pb_SEARCH_SDK.ImageSearchCommResp();
        comm.searchId = searchId;
        comm.result = result;
        comm.msg = "success";
        return comm;
    }

    /** A question of the bank as found on a page: its card, its OCR text and how it was judged. */
    private Pb_SEARCH_SDK.ImageSearchItem item(long searchId, String[] q) {
        Pb_SEARCH_SDK.ItemBundler bundler = new Pb_SEARCH_SDK.ItemBundler();
        bundler.content = q[4].replace("src=\"/", "src=\"" + url());
        bundler.answer = q[5];
        bundler.hint = q[6];
        Pb_SEARCH_SDK.Item item = new Pb_SEARCH_SDK.Item();
        item.itemId = bank.indexOf(q) + 1;
        item.subject = q[1];
        item.bundler = bundler;
        Pb_SEARCH_SDK.ImageSearchItem found = new Pb_SEARCH_SDK.ImageSearchItem();
        found.searchId = searchId;
        found.searchItemId = ids.incrementAndGet();
        found.display = true;
        found.correctResult = Integer.parseInt(q[2]);
        found.extra = new LinkedHashMap<>();
        if (!q[3].isEmpty()) found.extra.put("SeachItemOcr", q[3]);
        found.items = new ArrayList<>(Collections.singletonList(item));
        return found;
    }

    /** The history entry of a search, made when it is searched; its cover is the photo. */
    private PB_Xtc$ImageSearchSnapshot snapshot(Pb_SEARCH_SDK.ImageSearchResult result) {
        PB_Xtc$ImageSearchSnapshot s = new PB_Xtc$ImageSearchSnapshot();
        Pb_SEARCH_SDK.ImageSearchPage page = result.pages.get(0);
        s.searchId = result.searchId;
        s.coverImage = url() + page.image;
        s.answerCnt = page.items.size();
        s.subjectStr = page.items.get(0).items.get(0).subject;
        s.createTime = System.currentTimeMillis();
        return s;
    }

    /**
     * A 32x24 grey copy of the picture's ink (the box of its pixels darker than the middle of its
     * grey range), stretched to the full grey range; null when it has no ink.
     */
    private static int[] grey(BufferedImage picture) {
        if (picture == null) return null;
        int w = picture.getWidth(), h = picture.getHeight();
        BufferedImage full = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        full.createGraphics().drawImage(picture, 0, 0, null);
        int[] px = full.getRaster().getPixels(0, 0, w, h, (int[]) null);
        int lo = Arrays.stream(px).min().getAsInt(), hi = Arrays.stream(px).max().getAsInt();
        if (hi - lo < 40) return null;
        int x0 = w, y0 = h, x1 = 0, y1 = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (px[y * w + x] < (lo + hi) / 2) {
                    x0 = Math.min(x0, x);
                    y0 = Math.min(y0, y);
                    x1 = Math.max(x1, x);
                    y1 = Math.max(y1, y);
                }
            }
        }
        BufferedImage small = new BufferedImage(32, 24, BufferedImage.TYPE_BYTE_GRAY);
        small.createGraphics().drawImage(full.getSubimage(x0, y0, x1 - x0 + 1, y1 - y0 + 1)
                .getScaledInstance(32, 24, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        int[] copy = small.getRaster().getPixels(0, 0, 32, 24, (int[]) null);
        int min = Arrays.stream(copy).min().getAsInt(), range = Math.max(1, Arrays.stream(copy).max().getAsInt() - min);
        for (int i = 0; i < copy.length; i++) copy[i] = (copy[i] - min) * 255 / range;
        return copy;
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
