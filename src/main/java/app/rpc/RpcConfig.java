/*
 * Holds client settings: timeouts, base URL, default headers and queries, a gzip flag and four
 * opaque component objects. Instances are made from an RpcConfigBuilder. newBuilder copies a
 * config back into a builder with fresh header and query maps, so edits there leave the source
 * alone. Equality compares the timeouts, gzip flag, base URL and both maps.
 */
package app.rpc;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class RpcConfig {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public String baseUrl;
    public Map<String, String> headers;
    public Map<String, String> queries;
    public boolean requestGzip;
    public int changedFlag = 0;
    public Object callAdapterFactory, interceptors, client, converterFactory;

    public boolean isRequestGzip() {
        return requestGzip;
    }

    /**
     * Null-safe comparison: two nulls are equal, a single null is not, and otherwise equals
     * decides.
     */
    public final boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && b != null && a.equals(b));
    }

    /**
     * The config takes the builder's header and query maps as they are, so a builder used after
     * construction still edits this config's maps. changedFlag starts at 0.
     */
    private RpcConfig(RpcConfigBuilder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.baseUrl = builder.baseUrl;
        this.headers = builder.headers;
        this.queries = builder.queries;
        this.requestGzip = builder.requestGzip;
        this.callAdapterFactory = builder.callAdapterFactory;
        this.interceptors = builder.interceptors;
        this.client = builder.client;
        this.converterFactory = builder.converterFactory;
    }

    /**
     * Public route to the private constructor; the marker argument is unused and may be null.
     */
    public RpcConfig(RpcConfigBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public RpcConfigBuilder newBuilder() {
        return new RpcConfigBuilder(this);
    }

    public static class RpcConfigBuilder {
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        public String baseUrl;
        public Map<String, String> headers;
        public Map<String, String> queries;
        public boolean requestGzip;
        public Object callAdapterFactory, interceptors, client, converterFactory;

        RpcConfigBuilder(RpcConfig config) {
            connectTimeout = config.connectTimeout;
            readTimeout = config.readTimeout;
            writeTimeout = config.writeTimeout;
            baseUrl = config.baseUrl;
            requestGzip = config.requestGzip;
            callAdapterFactory = config.callAdapterFactory;
            interceptors = config.interceptors;
            client = config.client;
            converterFactory = config.converterFactory;
            // The HashMap copy constructor throws on null, so the source config must have non-null
            // header and query maps.
            headers = new HashMap<>(config.headers);
            queries = new HashMap<>(config.queries);
        }

        /**
         * A fresh builder has empty maps, zero timeouts, a null base URL and gzip off.
         */
        public RpcConfigBuilder() {
            headers = new HashMap<>();
            queries = new HashMap<>();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Identity is checked first. Otherwise only the listed fields count, so the four component
        // objects and changedFlag do not affect equality.
        boolean eq = super.equals(o);
        if (!eq && o instanceof RpcConfig) {
            RpcConfig that = (RpcConfig) o;
            eq = this.connectTimeout == that.connectTimeout &&
                    this.readTimeout == that.readTimeout &&
                    this.writeTimeout == that.writeTimeout &&
                    this.requestGzip == that.requestGzip &&
                    TextUtils.equals(this.baseUrl, that.baseUrl) &&
                    objectsEqual(this.headers, that.headers) &&
                    objectsEqual(this.queries, that.queries);
        }
        return eq;
    }

    @Override
    public String toString() {
        // The component objects are left out of the text.
        return new StringBuilder("RpcConfig{")
                .append("mBaseUrl='")
                .append(baseUrl)
                .append('\'')
                .append(", mHeaders=")
                .append(headers)
                .append(", mQueries=")
                .append(queries)
                .append(", mConnectTimeout=")
                .append(connectTimeout)
                .append(", mReadTimeout=")
                .append(readTimeout)
                .append(", mWriteTimeout=")
                .append(writeTimeout)
                .append(", mRequestGzip=")
                .append(requestGzip)
                .append(", mChangedFlag=")
                .append(changedFlag)
                .append('}')
                .toString();
    }
}
