/*
 * Carries the generic HttpClient get and post calls over to ICommonApi. Each call splits the full
 * URL with splitUrl into a base and a path, builds an ICommonApi for that base through d.a, turns
 * the header map into a list with toHeaderList, and forwards the addCommonParams option. The
 * response is returned cast to String.
 */
package app.monitor;

import android.net.Uri;
import android.util.Pair;

import com.fenrozo.business.main.sdk.ICommonApi;
import net.exception.HttpResponseException;
import net.http.HttpClient;
import net.http.HttpException;
import e.a.r.b0.b;
import e.a.r.e0.e_2;
import e.a.w.i.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonApiNetworkClient extends HttpClient {
    @Override
    public String get(String str, Map<String, String> map, HttpClient.Options options) {
        Pair<String, String> splitUrl = splitUrl(str);
        String baseUrl = splitUrl.first;
        String path = splitUrl.second;
        // A null options means no common params; failures here propagate as thrown, without the
        // HttpException wrapping that post applies.
        return (String) d.a(baseUrl, null, null).a(ICommonApi.class).get(-1, path, toHeaderList(map), options != null && options.addCommonParams).p().b;
    }

    public static Pair<String, String> splitUrl(String str) {
        Uri parse = Uri.parse(str);
        StringBuilder sb = new StringBuilder();
        String scheme = parse.getScheme();
        String host = parse.getHost();
        int port = parse.getPort();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append("://");
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }
        String sb2 = sb.toString();
        String path = parse.getPath();
        String query = parse.getQuery();
        if (query != null) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(path);
            sb3.append("?");
            sb3.append(query);
            path = sb3.toString();
        }
        return new Pair<>(sb2, path);
    }

    @Override
    public String post(String str, byte[] bArr, Map<String, String> map, HttpClient.Options options) throws HttpException {
        try {
            Pair<String, String> splitUrl = splitUrl(str);
            String baseUrl = splitUrl.first;
            String path = splitUrl.second;
            ICommonApi api = d.a(baseUrl, null, null).a(ICommonApi.class);
            String contentType = null;
            // Content-Type is removed from the caller's own map and passed with the body bytes to
            // e_2 instead of going into the header list.
            if (map != null) {
                contentType = map.get("Content-Type");
                map.remove("Content-Type");
            }
            List<b> headerList = toHeaderList(map);
            boolean addCommonParams = options != null && options.addCommonParams;
            return (String) api.postData(-1, path, new e_2(contentType, bArr), headerList, addCommonParams).p().b;
        } catch (Exception e2) {
            if (e2 instanceof HttpResponseException) {
                throw new HttpException(((HttpResponseException) e2).statusCode, e2.getMessage());
            }
            throw new HttpException(0, e2.getMessage());
        }
    }

    public static List<b> toHeaderList(Map<String, String> map) {
        // A null map gives a null list, not an empty one; otherwise there is one b per entry, in
        // the map's iteration order.
        if (map == null) {
            return null;
        }
        List<b> arrayList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            arrayList.add(new b(entry.getKey(), entry.getValue()));
        }
        return arrayList;
    }
}
