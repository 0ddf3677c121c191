package com.fenrozo.business.main.init;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.filecache.FileManagerRegistry;
import app.init.PeriodScheduler;
import app.question.image.QuestionImageDownloader;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import text.format.template.config.RenderConfig;

@RunWith(RobolectricTestRunner.class)
public class ImageInitTasksTest {

    private static List<String> ran() {
        List<String> ran = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PeriodScheduler.TAG)) {
            if (item.msg.startsWith("ran ")) {
                ran.add(item.msg.split(" ")[1]);
            }
        }
        return ran;
    }

    @Test
    public void theStartRunsTheImageTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the file manager task runs off the main thread
        for (int i = 0; i < 200 && !ran().contains("init_file_manager_task"); i++) {
            Thread.sleep(10);
        }
        assertTrue(ran().containsAll(List.of("init_fresco_task", "init_file_manager_task", "LatexInitTask")));
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(RenderConfig.ConfigHolder.getImageDownloader() instanceof QuestionImageDownloader);
        assertSame(app, RenderConfig.ConfigHolder.getContext());
        assertSame(app, FileManagerRegistry.context);
    }
}
