package app.monitor;

import app.base.BaseApplication;
import lib.host.app.network.ttnet.AppNetworkDepend;

/**
 * The app's dependency handed to the network SDK: the application context and the host suffix.
 */
public final class TTNetDependImpl extends AppNetworkDepend {
    public static final TTNetDependImpl INSTANCE = new TTNetDependImpl();

    private TTNetDependImpl() {
        super(BaseApplication.companion.getInstance(), ".service.example");
    }

    /** The Cronet plugin is not shipped, so there is nothing to check. */
    public void checkCronetPlugin() {
    }
}
