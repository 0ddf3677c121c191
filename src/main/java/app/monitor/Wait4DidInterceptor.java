/*
 * Intercepts outgoing requests and makes sure those whose URL passes a filter carry a device_id
 * query parameter before the chain proceeds. Each filter in urlFilters is tried on the URL. When
 * one matches and the parameter is missing or empty, the id is taken from AccountManager if it is
 * already known. Otherwise the calling thread blocks on a shared lock and condition until
 * DidReadyCallback, registered with DeviceIdHelper in the static initialiser, signals that an id
 * arrived. rebuildUrlWithDid then puts device_id and iid first in the URL, and a final check
 * reports to ExceptionReporter any filtered request that still lacks the id.
 */
package app.monitor;

import android.net.Uri;

import app.executor.DeviceIdHelper;
import app.executor.DidListener;

import e.q.a.b.event.AccountManager;
import deviceregister.core.DeviceRegisterManager;

import com.bytedance.common.utility.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.timing.ExceptionReporter;
import e.a.r.y;
import e.a.r.b0.c;
import e.a.r.d0.a;
import e.a.r.d0.b;

import common.text.Strings;

// Holds back matching requests without a device id until one is known, then adds device_id and iid.
public final class Wait4DidInterceptor implements a {
    /**
     * The single listener instance, registered in the static block; every waiter and the signaller
     * share its condition.
     */
    public static final DidReadyCallback callback = new DidReadyCallback(null);
    /**
     * Guards waiting and signalling on didCondition, since Condition.await and signalAll both
     * require holding it.
     */
    public static final ReentrantLock lock;
    public static final Condition didCondition;
    /**
     * Predicates tried in order on the request URL; one returning true is enough to require a
     * device id. Only NeedDidUrlPredicate is added.
     */
    public static final List<Function1<String, Boolean>> urlFilters;

    public static final class DidReadyCallback implements DidListener {

        public DidReadyCallback(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override
        public void onDidReady(String deviceId) {
            // An empty id is ignored, so waiters are not woken without a usable value; a non-empty
            // one wakes every thread blocked in a(), not just one.
            if (deviceId == null) {
                Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
                throw null;
            } else if (deviceId.length() == 0) {
            } else {
                Wait4DidInterceptor.lock.lock();
                try {
                    // signalAll must run while the lock is held, hence the lock/unlock pair around
                    // it with the unlock in finally.
                    getCondition().signalAll();
                    Unit unit = Unit.INSTANCE;
                } finally {
                    Wait4DidInterceptor.lock.unlock();
                }
            }
        }

        public final Condition getCondition() {
            return Wait4DidInterceptor.didCondition;
        }
    }

    public static final class NeedDidUrlPredicate extends Lambda implements Function1 {
        public static final NeedDidUrlPredicate instance = new NeedDidUrlPredicate();

        public NeedDidUrlPredicate() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            String url = (String) value;
            if (url == null) {
                Intrinsics.checkParameterIsNotNull(url, "url");
                throw null;
            } else if (!StringsKt.contains((CharSequence) url, (CharSequence) "app-host.example", false)) {
                return Boolean.valueOf(false);
            } else {
                return Boolean.valueOf(!StringsKt.contains((CharSequence) url, (CharSequence) "/service/2/device_register/", false) && !StringsKt.contains((CharSequence) url, (CharSequence) "/service/2/app_log/", false) && !StringsKt.contains((CharSequence) url, (CharSequence) "/service/2/log_settings/", false));
            }
        }
    }

    /**
     * Null and empty values both count as absent: "?device_id=" returns false and "?device_id=123"
     * returns true.
     */
    public final boolean isDeviceIdPresent(c request) {
        CharSequence queryParameter = Uri.parse(request.url).getQueryParameter("device_id");
        return !(queryParameter == null || queryParameter.length() == 0);
    }

    static {
        // Runs once, when the class is first loaded: it registers the callback and builds the
        // lock, its condition and the filter list that all calls share.
        DeviceIdHelper.INSTANCE.addDidListener(callback);
        lock = new ReentrantLock();
        didCondition = lock.newCondition();
        List<Function1<String, Boolean>> list = new ArrayList<>();
        list.add(NeedDidUrlPredicate.instance);
        urlFilters = list;
    }

    @Override
    public y<?> a(b chain) {
        String installIdExpression = "TeaAgent.getInstallId()";
        if (chain != null) {
            b realChain = chain;
            c request = realChain.c;
            Intrinsics.checkExpressionValueIsNotNull(request, "chain.request()");
            // A null URL is matched as an empty string, which the host check in
            // NeedDidUrlPredicate rejects.
            String url = request.url;
            if (url == null) {
                url = "";
            }
            boolean needsDid = false;
            for (Function1<String, Boolean> filter : urlFilters) {
                if (filter.invoke(url).booleanValue()) {
                    needsDid = true;
                    break;
                }
            }
            if (needsDid) {
                c chainRequest = realChain.c;
                Intrinsics.checkExpressionValueIsNotNull(chainRequest, "chain.request()");
                // Requests that already carry an id skip the whole lookup and go straight to the
                // final check.
                if (!isDeviceIdPresent(chainRequest)) {
                    StringBuilder noDidLog = Strings.newBuilder("url no did!!!! url = ");
                    c noDidRequest = realChain.c;
                    Intrinsics.checkExpressionValueIsNotNull(noDidRequest, "chain.request()");
                    noDidLog.append(noDidRequest.url);
                    Logger.w("Wait4DidInterceptor", noDidLog.toString());
                    // Fast path without the lock: an id already known to AccountManager is used at
                    // once, and an empty one counts as unknown.
                    String appLogDid = AccountManager.getDeviceId();
                    String knownDid = (appLogDid == null || appLogDid.length() <= 0) ? null : appLogDid;
                    if (knownDid != null) {
                        StringBuilder fillLog = Strings.newBuilder("url no did,but Applog has did,fill it, url = ");
                        c fillRequest = realChain.c;
                        Intrinsics.checkExpressionValueIsNotNull(fillRequest, "chain.request()");
                        fillLog.append(fillRequest.url);
                        Logger.w("Wait4DidInterceptor", fillLog.toString());
                        request = realChain.c;
                        Intrinsics.checkExpressionValueIsNotNull(request, "chain.request()");
                        String installId = null;
                        // The install id is read only when AccountManager.instance exists; a null
                        // install id fails the check below, and that exception leaves this method
                        // instead of proceeding.
                        if (AccountManager.instance != null) {
                            installId = DeviceRegisterManager.getInstallId();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(installId, installIdExpression);
                        request = rebuildUrlWithDid(request, knownDid, installId);
                    } else {
                        // Slow path: the id is looked up again while holding the lock, so a thread
                        // does not start waiting for an id that became available in the meantime.
                        lock.lock();
                        try {
                            String lockedDid = AccountManager.getDeviceId();
                            String didUnderLock = (lockedDid == null || lockedDid.length() <= 0) ? null : lockedDid;
                            if (didUnderLock != null) {
                                StringBuilder lockedFillLog = Strings.newBuilder("url no did,but Applog has did,fill it, url = ");
                                c lockedFillRequest = realChain.c;
                                Intrinsics.checkExpressionValueIsNotNull(lockedFillRequest, "chain.request()");
                                lockedFillLog.append(lockedFillRequest.url);
                                Logger.w("Wait4DidInterceptor", lockedFillLog.toString());
                                request = realChain.c;
                                Intrinsics.checkExpressionValueIsNotNull(request, "chain.request()");
                                String lockedInstallId = null;
                                if (AccountManager.instance != null) {
                                    lockedInstallId = DeviceRegisterManager.getInstallId();
                                }
                                Intrinsics.checkExpressionValueIsNotNull(lockedInstallId, installIdExpression);
                                request = rebuildUrlWithDid(request, didUnderLock, lockedInstallId);
                            } else {
                                StringBuilder waitLog = Strings.newBuilder("must wait for did synchronized, url = ");
                                c waitRequest = realChain.c;
                                Intrinsics.checkExpressionValueIsNotNull(waitRequest, "chain.request()");
                                waitLog.append(waitRequest.url);
                                Logger.w("Wait4DidInterceptor", waitLog.toString());
                                // blocks until DidReadyCallback signals a device id
                                try {
                                    // await releases the lock while blocked and re-acquires it
                                    // before returning. It has no timeout, so the thread stays
                                    // here until it is signalled or interrupted.
                                    callback.getCondition().await();
                                    Logger.w("Wait4DidInterceptor", "got did, resume request");
                                    boolean didMissing = true;
                                    String did = AccountManager.getDeviceId();
                                    if (did != null) {
                                        if (did.length() != 0) {
                                            didMissing = false;
                                        }
                                    }
                                    // A wake-up without a usable id is reported against the URL,
                                    // but rebuilding is still attempted.
                                    if (didMissing) {
                                        RuntimeException noDidAfterCallback = new RuntimeException("TeaAgent no did after callback");
                                        Intrinsics.checkExpressionValueIsNotNull(request, "request");
                                        ExceptionReporter.trace.report(noDidAfterCallback, request.url);
                                    }
                                    Intrinsics.checkExpressionValueIsNotNull(request, "request");
                                    // A null did fails this check. That throw, like an interrupted
                                    // await, lands in the catch below and leaves request
                                    // unchanged.
                                    Intrinsics.checkExpressionValueIsNotNull(did, "did");
                                    // This branch reads the install id from AccountManager rather
                                    // than DeviceRegisterManager.
                                    String installId = AccountManager.getInstallId();
                                    Intrinsics.checkExpressionValueIsNotNull(installId, installIdExpression);
                                    request = rebuildUrlWithDid(request, did, installId);
                                    Unit unit = Unit.INSTANCE;
                                } catch (Throwable exception) {
                                    Function1 onError = null;
                                    if (onError != null) {
                                        Unit unit = (Unit) onError.invoke(exception);
                                    }
                                }
                            }
                        } finally {
                            // Released in finally, so an exception in the slow path never leaves
                            // other requests blocked on lock().
                            lock.unlock();
                        }
                    }
                }
            }
            StringBuilder finalLog = Strings.newBuilder("final url = ");
            Intrinsics.checkExpressionValueIsNotNull(request, "request");
            finalLog.append((Object) request.url);
            Logger.w("Wait4DidInterceptor", finalLog.toString());
            // Any filtered request still without an id, for example after an interrupted wait, is
            // reported but still sent.
            if (needsDid) {
                Intrinsics.checkExpressionValueIsNotNull(request, "request");
                if (!isDeviceIdPresent(request)) {
                    RuntimeException noDid = new RuntimeException("url no did");
                    c reportedRequest = request;
                    Intrinsics.checkExpressionValueIsNotNull(reportedRequest, "request");
                    ExceptionReporter.trace.report(noDid, reportedRequest.url);
                }
            }
            // Proceeds with the rebuilt request when one was made, otherwise with the original.
            y response = realChain.a(request);
            Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(request)");
            return response;
        }
        // Reached only when chain is null.
        throw new NullPointerException("chain");
    }

    // Puts device_id and iid first in the query and keeps the other parameters.
    public final c rebuildUrlWithDid(c request, String did, String installId) {
        c original = request;
        Uri uri = Uri.parse(original.url);
        Intrinsics.checkExpressionValueIsNotNull(uri, "uri");

        CharSequence queryParameter = uri.getQueryParameter("device_id");
        boolean missingDid = true;
        if (!(queryParameter == null || queryParameter.length() == 0)) {
            missingDid = false;
        }
        // An existing non-empty device_id wins: the request is returned as is, and the given did
        // and installId are not used.
        if (!missingDid) {
            return original;
        }
        Map<String, String> otherParams = new HashMap<>();
        Iterable queryParameterNames = uri.getQueryParameterNames();
        Intrinsics.checkExpressionValueIsNotNull(queryParameterNames, "uri.getQueryParameterNames()");
        Iterator it = queryParameterNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            // Old device_id and iid entries are dropped so the new ones are not duplicated;
            // getQueryParameter keeps only the first value of a repeated name.
            if (!(Intrinsics.areEqual(name, (Object) "device_id") || Intrinsics.areEqual(name, (Object) "iid"))) {
                otherParams.put(name, uri.getQueryParameter(name));
            }
        }
        Uri.Builder uriBuilder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).fragment(uri.getFragment()).appendQueryParameter("device_id", did).appendQueryParameter("iid", installId);

        for (Map.Entry<String, String> entry : otherParams.entrySet()) {
            uriBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        String newUri = uriBuilder.build().toString();
        // Only the URL is set on this builder, which is made from the original request.
        c.Builder requestBuilder = new c.Builder(original);
        requestBuilder.url(newUri);
        c rebuilt = requestBuilder.build();
        Intrinsics.checkExpressionValueIsNotNull(rebuilt, "request.newBuilder().url\u2026ewUri.toString()).build()");
        return rebuilt;
    }
}
