/*
 * Collects headers, query parameters, form parts, form fields and files for one request in mutable
 * public collections, then wraps them by reference in a SerializerData. putHeader is the only
 * guarded mutator; the other collections are edited directly.
 */
package app.rpc;

import app.rpc.codec.FormPart;
import rpc.util.StreamUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestBuilder {
    public Map<String, String> headers = new HashMap<>(4);
    public Map<String, String> queries = new HashMap<>(4);
    public List<FormPart> data = new ArrayList<>(2);
    public Map<String, String> fields = new HashMap<>(4);
    public Map<String, File> files = new HashMap<>(4);

    /**
     * A null or blank key is ignored, and a null value removes the header instead of storing null.
     * The builder is returned for chaining.
     */
    public RequestBuilder putHeader(String key, String value) {
        if (headers != null && key != null && !StreamUtils.isBlank(key)) {
            if (value == null) {
                headers.remove(key);
            }else{
                headers.put(key, value);
            }
        }
        return this;
    }

    public SerializerData build() {
        return new SerializerData(this);
    }

    public static class SerializerData {
        public Map<String, String> headers;
        public Map<String, String> queries;
        public List<FormPart> data;
        public Map<String, String> fields;
        public Map<String, File> files;

        /**
         * The collections are shared rather than copied, so changes made to the builder after
         * build() are visible in the SerializerData.
         */
        SerializerData(RequestBuilder b) {
            headers = b.headers;
            queries = b.queries;
            data = b.data;
            fields = b.fields;
            files = b.files;
        }

        @Override
        public String toString() {
            return new StringBuilder("SerializerData{")
                    .append("mHeaders=").append(headers)
                    .append(", mQueries=").append(queries)
                    .append(", mData=").append(data)
                    .append(", mFields=").append(fields)
                    .append(", mFiles=").append(files)
                    .append('}')
                    .toString();
        }
    }
}
