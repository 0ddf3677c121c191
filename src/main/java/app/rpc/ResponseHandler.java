/*
 * Routes the outcome of one HTTP call back to an RpcSession. Transport errors become RpcExceptions
 * tagged with the request id. A response that arrives on the main thread is posted to the
 * session's send handler; on any other thread it is decoded at once and the result is posted to
 * the receive handler.
 */
package app.rpc;

import android.os.Looper;

import app.http.Response;
import app.http.ResultHandler;

public class ResponseHandler implements ResultHandler {
    public final RpcSession handler;
    public final CallRecord call;
    public final int requestId;

    public ResponseHandler(RpcSession handler, CallRecord call, int requestId) {
        this.handler = handler;
        this.call = call;
        this.requestId = requestId;
    }

    public void onError(Throwable throwable) {
        RpcSession session = handler;
        RpcException.RpcExceptionBuilder builder = RpcException.fromThrowable(throwable);
        builder.requestId = requestId;
        session.failCall(builder.build(), false, true);
    }

    public void onResponse(Response rsp) {
        call.releaseResource();
        call.connectTime = System.currentTimeMillis();
        // On the main thread the response is not decoded here; it goes to sendHandler as message
        // 4, carrying requestId.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            RpcSession session = handler;
            session.sendHandler.obtainMessage(4, requestId, 0, rsp).sendToTarget();
        } else {
            RpcRequest request = call.request;
            Object ret = null;
            try {
                ret = handler.decodeResponse(request, rsp);
                RpcSession session = handler;
                session.receiveHandler.obtainMessage(5, request.id, 0, ret).sendToTarget();
            } catch (Exception e) {
                RpcSession session = handler;
                RpcException.RpcExceptionBuilder builder = RpcException.fromThrowable(e);
                builder.requestId = request.id;
                builder.source = "deserialize";
                // The raw Response is kept in the tags under Response.class, so it travels with
                // the exception.
                builder.tags.put(Response.class, rsp);
                session.failCall(builder.build(), true, true);
            }
        }
    }
}
