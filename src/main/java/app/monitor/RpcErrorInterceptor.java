/*
 * Inspects RPC results for a server-side BaseError and turns it into UI feedback, an error report
 * and, for most types, an exception. beforeInvoke reads the result's baseResp field by reflection.
 * When it carries an error, the error type picks a toast, an alert or code-specific callbacks on
 * the UI handler, and reportError sends the details to NptUtils.ensure. nlp is then forwarded, and
 * an RpcException is thrown unless the type is 0 or 4. beforeCall and handleError only check their
 * arguments.
 */
package app.monitor;

import com.bytedance.common.utility.Logger;
import com.bytedance.services.apm.api.IEnsure;
import com.welsato.h.comm_base.proto.PB_Base$BaseError;
import com.welsato.h.comm_base.proto.PB_Base$BaseResp;

import npth.util.NptUtils;
import app.rpc.RequestConfig;
import app.rpc.RpcException;
import rpc.hook.Interceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RpcErrorInterceptor implements Interceptor {
    /**
     * Every use casts this field to UiErrorHandler, so the object passed in must be one, even
     * though the constructor accepts any MarkerInterface.
     */
    public final MarkerInterface errorHandler;

    @Override
    public void handleError(Class<?> serviceClass, Method method, RpcException error, String operationType) {
        if (serviceClass == null) {
            Intrinsics.checkParameterIsNotNull(serviceClass, "serviceClass");
            throw null;
        } else if (method == null) {
            Intrinsics.checkParameterIsNotNull(method, "method");
            throw null;
        } else if (error == null) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            throw null;
        } else if (operationType == null) {
            Intrinsics.checkParameterIsNotNull(operationType, "operationType");
            throw null;
        }
    }

    /**
     * Any exception while building or sending the report is swallowed, so reporting never changes
     * how the call proceeds.
     */
    public final void reportError(String request, String alertType, PB_Base$BaseError error) {
        try {
            Pair[] pairs = new Pair[]{new Pair<>("code", String.valueOf(error.code)), new Pair<>("message", error.eMessage), new Pair<>("type", String.valueOf(error.type)), new Pair<>("schema", error.schema)};
            // A LinkedHashMap sized for the four pairs keeps code, message, type and schema in
            // that order.
            Map argument = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(pairs.length));
            kotlin.collections.MapsKt.putAll(argument, pairs);

            // Logged before request and alertType are added, so the logged map holds only the four
            // error fields.
            Logger.i("ErrorInterceptor", "ErrorInterceptor:request=" + request + ",alertType=" + alertType + ",argument=" + argument);
            argument.put("request", request);
            argument.put("alertType", alertType);
            IEnsure ensure = NptUtils.ensure;
            // Without an ensure instance, the error is only logged.
            if (ensure != null) {
                ensure.ensureNotReachHere("\u670d\u52a1\u5668\u5f02\u5e38\u63d0\u9192", argument);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean beforeInvoke(Class<?> serviceClass, Method method, Object result, ThreadLocal<?> resultReset, Map<String, String> headers, String operationType) {
        try {
            if (serviceClass == null) {
                Intrinsics.checkParameterIsNotNull(serviceClass, "serviceClass");
                throw null;
            } else if (method == null) {
                Intrinsics.checkParameterIsNotNull(method, "method");
                throw null;
            } else if (result == null) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                throw null;
            } else if (resultReset == null) {
                Intrinsics.checkParameterIsNotNull(resultReset, "resultReset");
                throw null;
            } else if (headers == null) {
                Intrinsics.checkParameterIsNotNull(headers, "headers");
                throw null;
            } else if (operationType == null) {
                Intrinsics.checkParameterIsNotNull(operationType, "operationType");
                throw null;
            } else {
                Field baseRespField = null;

                try {
                    // getDeclaredField looks only at fields declared by the result's own class,
                    // not inherited ones. A missing field leaves baseRespField null and the call
                    // goes ahead.
                    baseRespField = result.getClass().getDeclaredField("baseResp");
                } catch (NoSuchFieldException e) {
                }

                Object value = null;
                if (baseRespField != null) {
                    // get is called without setAccessible, so the field must be reachable from
                    // here; an IllegalAccessException is rethrown below.
                    value = baseRespField.get(result);
                }

                // A null value or a value of any other type counts as no error, and the call goes
                // ahead.
                PB_Base$BaseResp baseResp = value instanceof PB_Base$BaseResp ? (PB_Base$BaseResp) value : null;
                if (baseResp == null) {
                    return true;
                }

                PB_Base$BaseError error = baseResp.error;
                if (error == null) {
                    return true;
                } else {
                    // Type 1 shows a toast, 2 an alert with a cancel button, and 3 an alert
                    // without one. Type 5 reports a system error and may call a code callback.
                    // Type 0, 4 or any other value shows nothing here.
                    switch(error.type) {
                        case 1: {
                            this.reportError(operationType, "toast", error);
                            String eMessage = error.eMessage;
                            Intrinsics.checkExpressionValueIsNotNull(eMessage, "eMessage");
                            ((UiErrorHandler) this.errorHandler).showToast(eMessage);
                            break;
                        }
                        // For type 2 the cancel text is passed on even if null, since only the
                        // other four strings are checked.
                        case 2: {
                            this.reportError(operationType, "alert", error);
                            String title = error.title;
                            Intrinsics.checkExpressionValueIsNotNull(title, "title");
                            String eMessage = error.eMessage;
                            Intrinsics.checkExpressionValueIsNotNull(eMessage, "eMessage");
                            String confirmButton = error.confirmButton;
                            Intrinsics.checkExpressionValueIsNotNull(confirmButton, "confirmButton");
                            String schema = error.schema;
                            Intrinsics.checkExpressionValueIsNotNull(schema, "schema");
                            ((UiErrorHandler) this.errorHandler).showAlert(title, eMessage, confirmButton, schema, true, error.cancelButton);
                            break;
                        }
                        case 3: {
                            this.reportError(operationType, "alert", error);
                            String title = error.title;
                            Intrinsics.checkExpressionValueIsNotNull(title, "title");
                            String eMessage = error.eMessage;
                            Intrinsics.checkExpressionValueIsNotNull(eMessage, "eMessage");
                            String confirmButton = error.confirmButton;
                            Intrinsics.checkExpressionValueIsNotNull(confirmButton, "confirmButton");
                            String schema = error.schema;
                            Intrinsics.checkExpressionValueIsNotNull(schema, "schema");
                            ((UiErrorHandler) this.errorHandler).showAlert(title, eMessage, confirmButton, schema, false, null);
                            break;
                        }
                        // Type 5 calls onCodeTwo for code 2 and onCodeFive for code 5; other codes
                        // only get the report.
                        case 5:
                            this.reportError(operationType, "system", error);
                            switch(error.code) {
                                case 2:
                                    ((UiErrorHandler) this.errorHandler).onCodeTwo();
                                    break;
                                case 5:
                                    ((UiErrorHandler) this.errorHandler).onCodeFive();
                            }
                    }

                    // nlp is forwarded for every error, including types 0 and 4, and must be
                    // non-null or the check throws.
                    String nlp = error.nlp;
                    Intrinsics.checkExpressionValueIsNotNull(nlp, "nlp");
                    ((UiErrorHandler) this.errorHandler).reportNlg(nlp);
                    // Every type except 0 and 4 ends in an exception after the UI step. Type 1
                    // shows the toast, then throws with error.code and the message "<method name>
                    // error: <eMessage>". Type 4 returns true with nothing shown.
                    if (error.type != 0 && error.type != 4) {
                        RpcException.RpcExceptionBuilder builder = RpcException.withCodeNoHttp(error.code, method.getName() + " error: " + error.eMessage);
                        // 错误类型：服务端返回非零错误码
                        builder.tags.put(Integer.TYPE, 17);
                        RpcException exception = builder.build();
                        Intrinsics.checkExpressionValueIsNotNull((Object) exception, "RpcException.fromNew(cod\u2026OR_CODE_NON_ZERO).build()");
                        throw exception;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow passes the original throwable on unchanged, checked or not. Writing throw in
            // front of it lets the compiler see that this branch ends.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean beforeCall(Class<?> serviceClass, Method method, Object[] parameters, RequestConfig modifier, String operationType) {
        if (serviceClass == null) {
            Intrinsics.checkParameterIsNotNull(serviceClass, "serviceClass");
            throw null;
        } else if (method == null) {
            Intrinsics.checkParameterIsNotNull(method, "method");
            throw null;
        } else if (parameters == null) {
            Intrinsics.checkParameterIsNotNull(parameters, "parameters");
            throw null;
        } else if (modifier == null) {
            Intrinsics.checkParameterIsNotNull(modifier, "modifier");
            throw null;
        } else if (operationType == null) {
            Intrinsics.checkParameterIsNotNull(operationType, "operationType");
            throw null;
        } else {
            return true;
        }
    }

    public RpcErrorInterceptor(MarkerInterface errorHandler) {

        super();
        if (errorHandler == null) {
            Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
            throw null;
        } else {
            this.errorHandler = errorHandler;
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
