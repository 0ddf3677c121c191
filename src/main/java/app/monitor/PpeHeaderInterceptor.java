/*
 * Adds environment-routing and debug headers to each request that passes through the interceptor
 * chain. The debug-service values are read once, when the interceptor is built, and the
 * constructor also settles the process-wide debug-channel flag in AppFlags if it is not yet set.
 * Each call to a copies the request headers, appends the PPE headers when usePpe is set and
 * Accept: application/json when both debug and return-JSON are on, then passes the rebuilt request
 * to chain.a.
 */
package app.monitor;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.lifecycle.PropertiesHelper;
import com.bytedance.common.utility.Logger;
import com.fenrozo.commonbusiness.service.debug.IDebugService;
import service.locator.ServiceLocator;
import e.a.r.b0.c;
import e.a.r.d0.a;
import e.a.r.d0.b;
import e.a.r.y;

import java.util.ArrayList;
import java.util.List;

public final class PpeHeaderInterceptor implements a {
    /**
     * Field initializers run before the constructor body, so these three service lookups happen
     * before the channel check.
     */
    public final String ppeDebugHeader = ServiceLocator.getService(IDebugService.class).getPPEXtcDebugHeader();
    public final String ppeOnlineHeader = ServiceLocator.getService(IDebugService.class).getPPEXtcOnLineHeader();
    public final boolean returnJsonEnabled = ServiceLocator.getService(IDebugService.class).isEnableReturnJson();
    public final boolean debugEnabled;
    public final boolean usePpe;

    public PpeHeaderInterceptor() {
        BaseApplication context = BaseApplication.companion.getInstance();
        // Whichever runs first, this constructor or TaskGraph.init, reads the channel; the flag is
        // true only for the channels local_test and automation, and channelChecked stops a second
        // read.
        if (!AppFlags.channelChecked) {
            Object channel = PropertiesHelper.getInstance(context).getValue("meta_umeng_channel");
            Logger.i("ChannelUtil", "current channel: " + channel);
            AppFlags.debugEnabled = "local_test".equals(channel) || "automation".equals(channel);
            AppFlags.channelChecked = true;
        }
        Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
        this.debugEnabled = AppFlags.debugEnabled;
        this.usePpe = ServiceLocator.getService(IDebugService.class).usePPE();
    }

    @Override
    public y<?> a(b chain) {
        c request = chain.c;
        c.Builder newBuilder = request.newBuilder();
        List<e.a.r.b0.b> headers = request.headers;
        String url = request.url;
        // Copies the headers so the original request's list is not modified; a request without a
        // header list starts from an empty one.
        List<e.a.r.b0.b> list = headers != null ? new ArrayList<>(headers) : new ArrayList<>();
        // When both the online and the debug value are set, both are added, giving two X-TT-ENV
        // headers.
        if (usePpe) {
            list.add(new e.a.r.b0.b("X-USE-PPE", "1"));
            String onlineHeader = ppeOnlineHeader;
            if (onlineHeader != null) {
                list.add(new e.a.r.b0.b("X-TT-ENV", onlineHeader));
            }
            String debugHeader = ppeDebugHeader;
            if (debugHeader != null) {
                list.add(new e.a.r.b0.b("X-TT-ENV", debugHeader));
            }
        }
        if (debugEnabled && returnJsonEnabled) {
            list.add(new e.a.r.b0.b("Accept", "application/json"));
        }
        url.contains(".backend.example");
        newBuilder.headers = list;
        c build = newBuilder.build();
        return chain.a(build);
    }
}
