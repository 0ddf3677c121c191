/*
 * Sets up crash reporting at startup. Npth is initialized with the application and an
 * AppInfoProvider, and two crash callbacks are registered for every crash type. Native memory
 * monitoring is wired up when enabled, and ExceptionGuard is then started for exception
 * registration. That last step requires ExceptionGuard's manager to exist beforehand and throws
 * otherwise.
 */
package com.fenrozo.business.main.init;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.monitor.AppInfoProvider;
import app.monitor.CommonParamsProvider;
import app.monitor.CrashReportListener;
import app.monitor.DelayedWaiter;
import app.monitor.NoOpListener;
import common.device.DeviceIdStore;
import crash.CrashCallbacks;
import app.crash.CrashType;
import crash.Npth;
import crash.dump.DumpConfig;
import crash.dump.DumpListener;
import guard.ExceptionGuard;
import guard.model.StartType;
import memory.monitor.NativeMonitor;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NpthAction extends Lambda implements Function0 {
  public static final NpthAction INSTANCE = new NpthAction();

  @Override
  public Object invoke() {
    Npth.init(BaseApplication.companion.getInstance(), new AppInfoProvider(), true, true, true);
    CrashCallbacks.instance.register(new CrashReportListener(), CrashType.ALL);
    CrashCallbacks.instance.register(new CommonParamsProvider(), CrashType.ALL);
    if (NativeMonitor.enabled) {
      String str = NativeMonitor.options.dumpDir;
      DelayedWaiter waiter = new DelayedWaiter();
      DumpListener listener = new DumpListener();
      // The dump config is filled in only when NativeMonitor has a non-empty dump directory that
      // exists on disk; otherwise dumping stays unconfigured, but the device-id check below still
      // runs.
      if (!TextUtils.isEmpty(str)) {
        File file = new File(str);
        if (file.exists()) {
          DumpConfig config = DumpConfig.getInstance();
          config.path = str;
          config.waiter = waiter;
          config.listener = listener;
          if (!config.started) {
            config.started = true;
          }
        }
      }
      // With a device id of 0, monitoring is not started here and a NoOpListener is queued on
      // readyCallbacks instead; any other id starts monitoring and reporting at once.
      if (DeviceIdStore.getDeviceId() == 0L) {
        NoOpListener noOp = new NoOpListener();
        NativeMonitor.readyCallbacks.add(noOp);
      } else {
        NativeMonitor.startMonitor();
        NativeMonitor.startReport();
      }
    }
    // This throws when ExceptionGuard.manager is null, after the Npth and native monitor setup
    // above has already run.
    if (ExceptionGuard.manager == null) {
      throw new RuntimeException("Godzilla.init() method must be called first");
    }
    ExceptionGuard.manager.start(StartType.REGISTER_EXCEPTION);
    return Unit.INSTANCE;
  }

  public NpthAction() {
    super(0);
  }
}
