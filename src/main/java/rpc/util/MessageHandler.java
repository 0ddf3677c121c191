/*
 * Moves each call record through a chain of numbered messages on the session's two handlers. On
 * the send handler, code 2 serializes the request and posts code 3, code 3 builds the HTTP request
 * and enqueues it with a ResponseHandler, and code 4 decodes the Response in msg.obj and posts
 * code 5. On the receive handler, code 5 completes the call and code 1 times it out. arg1 is
 * always read as the index into session.callRecords, and a failure in steps 2 to 4 or a timeout
 * becomes an RpcException, tagged with its source and request id, that is passed to failCall.
 */
package rpc.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.rpc.CallRecord;
import app.rpc.ResponseHandler;
import app.rpc.RpcException;
import app.rpc.RpcRequest;
import app.rpc.RpcSession;
import app.http.HttpClient;
import app.http.Request;
import app.http.Response;
import app.http.retrofit.RetrofitClient;

import java.lang.ref.WeakReference;

/**
 * 调用类记录处理handler
 */
public class MessageHandler extends Handler {
    /**
     * Held weakly so that queued messages do not keep the session alive; once the host is
     * collected, every message is dropped.
     */
    public WeakReference<Host> hostRef;

    /**
     * Marker type with no methods; handleMessage casts the host to RpcSession, so the host must be
     * an RpcSession.
     */
    public interface Host {
    }

    public MessageHandler(Looper looper, Host host) {
        super(looper);
        this.hostRef = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message msg) {
        Host host = hostRef.get();
        if (host == null || msg == null) return;

        RpcSession session = (RpcSession) host;
        //简单规定，请求编号,  callRecords的索引, 直接跳转
        int what = msg.what, recordIndex = msg.arg1;
        Handler messageHandler = msg.getTarget();
        CallRecord callRecord = session.callRecords.get(recordIndex);
        // Messages for an index that has no record, or that have no target, are dropped silently.
        if (callRecord == null || messageHandler == null) return;

        RpcException.RpcExceptionBuilder builder;
        // getTarget returns the handler the message was posted to, so whether this instance is the
        // session's send or receive handler decides which codes it handles; send-side codes are
        // skipped once the record is idle.
        if (session.sendHandler == messageHandler && !callRecord.isIdle()) {
            if (2 == what) {//请求序列化
                RpcRequest request = callRecord.request;
                try {
                    byte[] requestDoc = session.encodeRequest(request);
                    callRecord.setRequestBody(requestDoc);
                    // Transport runs as a separate queued step; request.id is passed as arg1, so
                    // it must equal the record's index in callRecords.
                    session.sendHandler.obtainMessage(3, request.id, 0)
                            .sendToTarget();
                } catch (Exception e) {
                    //序列化异常
                    builder = RpcException.fromThrowable(e);
                    builder.requestId = request.id;
                    builder.source = "serialize";
                    session.failCall(builder.build(), true, true);
                }
            } else if (3 == what) {//发送请求
                HttpClient client = session.clientProvider.clientFor(callRecord);
                int reqId = callRecord.request.id;
                Request httpRequest = null;
                ResponseHandler myCallback = null;
                // error collects a failure from building the request or from enqueueing it, so
                // both paths share the single failure report below.
                Exception error = null;
                try {
                    httpRequest = session.buildHttpRequest(callRecord);
                    myCallback = new ResponseHandler(session, callRecord, reqId);
                } catch (Exception e) {
                    error = e;
                }
                if (error == null) {
                    // clientFor must return a RetrofitClient here, because the cast sits outside
                    // the try.
                    RetrofitClient transporter = (RetrofitClient) client;
                    try {
                        transporter.enqueue(httpRequest, myCallback);
                        // After a successful enqueue the outcome is left to myCallback, so
                        // reaching the code below means building or enqueueing threw.
                        return;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                builder = RpcException.fromThrowable(error);
                builder.requestId = reqId;
                builder.source = "transport";
                // Transport failures pass false as the second failCall flag, while serialize,
                // deserialize and timeout failures pass true.
                session.failCall(builder.build(), false, true);
            } else if (4 == what) {//响应解析
                // msg.obj must be the Response. On failure it is attached to the exception
                // under Response.class.
                Response response = (Response) msg.obj;
                RpcRequest request = callRecord.request;
                try {
                    Object responseObj = session.decodeResponse(request, response);
                    // The decoded object travels as msg.obj to the receive handler, where the code
                    // 5 branch hands it to completeCall.
                    session.receiveHandler.obtainMessage(5,
                            request.id, 0, responseObj).sendToTarget();
                } catch (Exception e) {
                    //解析异常
                    builder = RpcException.fromThrowable(e);
                    builder.requestId = request.id;
                    builder.source = "deserialize";
                    builder.tags.put(Response.class, response);
                    session.failCall(builder.build(), true, true);
                }
            }
        } else if (session.receiveHandler == messageHandler) {
            if (1 == what) {//超时
                // A timeout acts only while the record still holds a request and is not idle, so a
                // call that already finished is left alone.
                CallRecord curCallRecord = session.callRecords.get(recordIndex);
                //请求还在
                if (curCallRecord != null && curCallRecord.request != null && !curCallRecord.isIdle()) {
                    curCallRecord = session.callRecords.get(recordIndex);
                    RetrofitClient transporter = (RetrofitClient) session.clientProvider.clientFor(curCallRecord);
                    //取消call缓存
                    WeakReference<e.a.r.b<e.a.r.e0.g>> call = transporter.callCache.get(recordIndex);
                    if (call != null && call.get() != null && !call.get().isFinished())
                        call.get().cancel();
                    transporter.callCache.remove(Integer.valueOf(recordIndex));

                    // hasCallbackParam is read before the resource is released, and its result
                    // becomes the last failCall flag.
                    boolean useFallback = curCallRecord.request.hasCallbackParam();
                    curCallRecord.releaseResource();
                    curCallRecord.resource = null;
                    //失败回调: 请求超时
                    builder = RpcException.withCodeNoHttp(987654324, "\u8bf7\u6c42\u8d85\u65f6");
                    builder.source = "cancel";
                    // The timeout reports recordIndex as its request id, which relies on the same
                    // rule that a request id equals its record index.
                    builder.requestId = recordIndex;
                    session.failCall(builder.build(), true, useFallback);
                }
            } else if (5 == what) {//回调响应
                session.completeCall(callRecord, msg.obj);
            }
        }
    }
}
