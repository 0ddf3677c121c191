/*
 * Runtime exception carrying an RPC error code, request id, error origin, timestamp and a
 * class-keyed tag map. The constructor is package-private and the static factories return
 * builders. fromThrowable unwraps an existing RpcException into a builder so it can be re-tagged
 * without nesting. Any other throwable is offered to the static listeners, which may fill in the
 * builder.
 */
package app.rpc;

import app.rpc.error.ExceptionFormatter;
import rpc.util.StreamUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RpcException extends RuntimeException implements Serializable {
    public int code;
    public boolean httpProtocolError;
    public int requestId;
    public String source;
    public long errorTime;
    public Map<Class<?>, Object> tags;
    /**
     * Listeners run in registration order, and only for throwables that are not already
     * RpcExceptions.
     */
    public static final List<ExceptionListener> interceptors = new ArrayList<>();

    RpcException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * withCode marks the error as an HTTP protocol error; withCodeNoHttp leaves that flag false.
     */
    public static RpcExceptionBuilder withCode(int code, String msg) {
        return new RpcExceptionBuilder(code, msg, true);
    }

    public static RpcExceptionBuilder withCodeNoHttp(int code, String msg) {
        return new RpcExceptionBuilder(code, msg, false);
    }

    public static RpcExceptionBuilder fromThrowable(Throwable throwable) {
        return new RpcExceptionBuilder(throwable);
    }

    public static class RpcExceptionBuilder {
        public int code;
        public String reason;
        public boolean httpProtocolError;
        public int requestId;
        public long errorTime;
        public Throwable cause;
        public Map<Class<?>, Object> tags;
        public String source;

        public RpcExceptionBuilder(Throwable throwable) {
            cause = throwable;
            // A fixed default code that stays unless the source exception or a listener replaces
            // it.
            code = 987654321;
            if (throwable instanceof RpcException) {
                RpcException exception = (RpcException) throwable;
                code = exception.code;
                this.reason = exception.getMessage();
                httpProtocolError = exception.httpProtocolError;
                requestId = exception.requestId;
                // The wrapped exception itself is dropped and its cause becomes this builder's
                // cause, so wrapping an RpcException again adds no extra layer. Its tag map is
                // shared, not copied.
                this.cause = exception.getCause();
                errorTime = exception.errorTime;
                tags = exception.tags;
                source = exception.source;
            } else {
                tags = new HashMap<>(2);
                for (ExceptionListener listener : RpcException.interceptors) {
                    listener.onException(throwable, this);
                }
            }
        }

        public RpcExceptionBuilder(int code, String msg, boolean httpProtocolError) {
            this.code = code;
            this.reason = msg;
            this.httpProtocolError = httpProtocolError;
            tags = new HashMap<>(2);
        }

        public RpcException build() {
            String msg = reason;
            // A blank reason falls back to the cause's message, or to an empty string when there
            // is no cause.
            if (StreamUtils.isBlank(reason)) {
                msg = cause == null ? "" : cause.getMessage();
            }
            RpcException exception = new RpcException(msg, cause);
            exception.code = code;
            exception.requestId = requestId;
            exception.httpProtocolError = httpProtocolError;
            exception.errorTime = errorTime;
            // Zero means unset, so a fresh exception gets the current time while one rebuilt from
            // an RpcException keeps its earlier time.
            if (exception.errorTime == 0) {
                exception.errorTime = System.currentTimeMillis();
            }
            exception.tags = tags;
            exception.source = source;
            return exception;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("RpcException{")
                .append("code=").append(code)
                .append(", reason=").append(getMessage())
                .append(", httpProtocolError=").append(httpProtocolError)
                .append(", requestId=").append(requestId)
                .append(", errorTime=").append(errorTime)
                .append(", source='").append(source).append('\'')
                .append(", cause=").append(ExceptionFormatter.format(getCause()))
                .append(", tags=").append(tags)
                .append('}')
                .toString();
    }


    public interface ExceptionListener {
        void onException(Throwable throwable, RpcExceptionBuilder exception);
    }
}
