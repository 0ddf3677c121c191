package com.fenrozo.business.main.init;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.base.BaseApplication;
import app.fresco.helper.CacheEventNotifier;
import app.fresco.helper.FrescoCacheKeyFactory;
import app.fresco.helper.FrescoCacheStatsTracker;
import app.fresco.helper.FrescoMemoryTrimCallbacks;
import app.fresco.helper.MemoryCacheParamsSupplier;
import app.trace.Tracer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import java.io.File;
import kotlin.Unit;
import task.scheduler.model.PeriodRunnable;

public final class InitFrescoTask extends PeriodRunnable {
  @Override
  public void run() {
    // Starts the image pipeline with the app's cache keys, memory cache sizes, stats log and disk
    // cache events, and clears its memory caches when the system trims memory.
    Tracer.INSTANCE.traceSection("InitFrescoTask", () -> {
      Context context = BaseApplication.companion.getInstance();
      ApplicationInfo info = context.getApplicationInfo();
      if (info.nativeLibraryDir == null) {
        // A host that installs no native libraries (Robolectric) leaves this unset; Fresco's
        // loader needs a directory to look in, and the pipeline below loads no native code.
        info.nativeLibraryDir = new File(context.getFilesDir(), "lib").getPath();
      }
      ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
          .setCacheKeyFactory(FrescoCacheKeyFactory.INSTANCE)
          .setImageCacheStatsTracker(new FrescoCacheStatsTracker())
          .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(
              (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
          .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
              .setCacheEventListener(CacheEventNotifier.getInstance()).build())
          // the pipeline's Java code only: encoded images in byte buffers, the Java transcoder
          .experiment().setNativeCodeDisabled(true)
          .build();
      Fresco.initialize(context, config);
      context.registerComponentCallbacks(new FrescoMemoryTrimCallbacks());
      return Unit.INSTANCE;
    });
  }
}
