/*
 * Collects the settings for one outgoing request: serialize type, three timeouts, base URL and
 * path, and header, query and body parameters. Each parameter group maps key 1 to values to put
 * and key 0 to keys to remove; putParam keeps a key in only one of the two, and mergeParams
 * applies both onto a target map. mergeFrom fills a config from the service's defaultRunner and
 * from the method's parsed annotations.
 */
package app.rpc;

import java.util.HashMap;
import java.util.Map;
import app.rpc.config.SerializeType;
import rpc.util.StreamUtils;

/**
 * 请求配置
 */
public class RequestConfig {
    public SerializeType serializeType;
    public long connectTimeout, readTimeout, writeTimeout; // 请求超时时间，连接，读，写
    public boolean useCommonParams = true;  // 是否使用公共参数
    public boolean logEnabled = true;

    // urlParts 为 baseUrl 与 path；headerParams, queryParams, bodyParams 为各类参数
    public final String[] urlParts = new String[2];       // baseUrl+url
    public final Map<Integer, Map<String, String>> headerParams
            = new HashMap<>(2);     // header params values [0 for remove, 1 for put]
    public final Map<Integer, Map<String, String>> queryParams
            = new HashMap<>(2);    // query param values [0 for remove, 1 for put]
    public final Map<Integer, Map<String, String>> bodyParams
            = new HashMap<>(2);     // body params values [0 for remove, 1 for put]
    /**
     * With a null context or null config the timeouts stay 0, the base URL stays null and both
     * flags keep their true defaults.
     */
    public RequestConfig(RpcContext context) {
        RpcConfig rpcConfig = context == null ? null : context.config;
        if (rpcConfig != null) {
            this.connectTimeout = rpcConfig.connectTimeout;
            this.readTimeout    = rpcConfig.readTimeout;
            this.writeTimeout   = rpcConfig.writeTimeout;
            this.logEnabled     = rpcConfig.isRequestGzip();
            urlParts[0] = rpcConfig.baseUrl;
        }
    }

    /**
     * Overwrites this config's timeouts, base URL and all six parameter maps with those of the
     * service's defaultRunner, so anything set here before is lost; the path, common-params flag
     * and serialize type come from the method instead.
     */
    public RequestConfig mergeFrom(RpcRequest request) {
        RequestConfig config = request.service.defaultRunner;
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;
        this.writeTimeout = config.writeTimeout;
        this.urlParts[0] = config.urlParts[0];
        RpcMethod method = request.methodInfo;
        // The path, common-params flag and serialize type are only filled by the lazy annotation
        // parse, so it must run before they are read; a method with no parsed path leaves
        // urlParts[1] as an empty string.
        if (method.annotations == null) {
            method.getAnnotations();
        }
        this.urlParts[1] = method.path == null ? "" : method.path;
        if (method.annotations == null) {
            method.getAnnotations();
        }
        this.useCommonParams = method.useCommonParams;
        if (method.annotations == null) {
            method.getAnnotations();
        }
        this.serializeType = method.serializeType == null
                ? SerializeType.JSON : method.serializeType;
        this.logEnabled = request.service.context.config.isRequestGzip();
        copyOverrides(config.headerParams, this.headerParams, 0);
        copyOverrides(config.headerParams, this.headerParams, 1);

        copyOverrides(config.queryParams, this.queryParams, 0);
        copyOverrides(config.queryParams, this.queryParams, 1);

        copyOverrides(config.bodyParams, this.bodyParams, 0);
        copyOverrides(config.bodyParams, this.bodyParams, 1);
        return this;
    }

    public Map<String, String> getOrCreateMap(Integer key, Map<Integer, Map<String, String>> map) {
        Map<String, String> result = map.get(key);
        if (result == null) {
            result = new HashMap<>(4);
            map.put(key, result);
        }
        return result;
    }

    /**
     * Puts are applied first and removals after, so a key present in both maps ends up absent; a
     * null target is replaced by a new map, which is returned. Example: target {a=1}, puts {b=2},
     * removals {a} gives {b=2}.
     */
    public final Map<String, String> mergeParams(Map<Integer, Map<String, String>> src,
                                                 Map<String, String> target) {
        if (target == null) target = new HashMap<>();
        Map<String, String> inParams = src.get(1);
        if (inParams != null && !inParams.isEmpty()) {
            target.putAll(inParams);
        }
        Map<String, String> rmParams = src.get(0);
        if (rmParams != null && !rmParams.isEmpty()) {
            for (String k : rmParams.keySet()) {
                target.remove(k);
            }
        }
        return target;
    }

    public void setBaseUrl(String baseUrl) {
        urlParts[0] = baseUrl;
    }

    /**
     * Blank keys are ignored. A null value records the key for removal instead of storing it, so a
     * later mergeParams deletes it from the target rather than sending a null.
     */
    public void putParam(Map<Integer, Map<String, String>> param, String key, String val) {
        if (StreamUtils.isNotBlank(key)) {
            Map<String, String> inParams = getOrCreateMap(1, param);
            Map<String, String> rmParams = getOrCreateMap(0, param);
            if (val == null) {
                // remove key
                inParams.remove(key);
                rmParams.put(key, "");
            } else {
                rmParams.remove(key);
                inParams.put(key, val);
            }
        }
    }

    /**
     * Makes tar's map at idx an exact copy of src's map at idx; when src has no entries there,
     * tar's existing map is emptied instead of being left as it was.
     */
    public final void copyOverrides(Map<Integer, Map<String, String>> src,
                                     Map<Integer, Map<String, String>> tar, int idx) {
        Map<String, String> fromParams = src.get(idx);
        if (fromParams != null && !fromParams.isEmpty()) {
            Map<String, String> toParams = getOrCreateMap(idx, tar);
            toParams.clear();
            toParams.putAll(fromParams);
        } else {
            Map<String, String> toParams = tar.get(idx);
            if (toParams != null) {
                toParams.clear();
            }
        }
    }

    public void setPath(String path) {
        urlParts[1] = path;
    }
}
