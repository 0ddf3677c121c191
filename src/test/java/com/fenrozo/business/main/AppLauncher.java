/*
 * Starts the app once for inspection rather than to assert. The backend is started in
 * @BeforeClass, and launch() installs the watch account app, sets the watch model and an opened
 * hall sensor, picks the activity and builds it through Robolectric. It then runs the main looper
 * for twenty short rounds and prints the app's log. It also prints the view tree through dump()
 * and draws the window into a PNG. The backend is stopped in launch's finally block, whether or
 * not the launch succeeds.
 */
package com.fenrozo.business.main;

import backend.BackendStandIn;
import com.xtc.setting.WatchAccountApp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Starts the app as its host would, outside the test suite:
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=<activity class>]
 * Robolectric creates the Application from the manifest; the launcher starts the MAIN/LAUNCHER
 * activity (or the one named), idles the main looper, prints the app's log and the view tree, and
 * writes a PNG of the window under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private static BackendStandIn server;

    /** Before the app starts: the app's hosts go to the backend stand-in (see BackendStandIn). */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendStandIn.start();
    }

    @Test
    public void launch() throws Exception {
        // The watch account app answers the login (see AuthCenterActivity).
        WatchAccountApp.install();
        // What the watch reports: its model and the hall sensor of the back camera (opened).
        ShadowBuild.setModel("Z6");
        ShadowSystemProperties.override("persist.sys.hall.opened", "true");
        // An empty value means no activity was named on the command line, so the manifest's
        // launcher activity is used.
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            // Restricting the query to the app's own package keeps other packages' launcher
            // activities out. If several match, the first is taken.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity:    " + cls.getName());
        // Started as a launcher would start it, so the activity sees ACTION_MAIN and
        // CATEGORY_LAUNCHER.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        // setup() drives the activity through create, start and resume, and the try block closes
        // the controller at the end.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
            // Twenty rounds of idling with a 10 ms sleep, about 200 ms in all, give other threads
            // time to post their results back to the main looper.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("---- log");
            // Each entry prints as "type tag: message", followed by the throwable when one was
            // logged.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(item.type + " " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
            }
            System.out.println("---- views");
            View decor = c.get().getWindow().getDecorView();
            dump(decor, "");
            // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a width
            // or height of zero, so the launch must lay the window out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The app.outDir property overrides the target directory. The file is named after the
            // activity's simple name, so a later run of the same activity overwrites it.
            File png = new File(System.getProperty("app.outDir", "target"), cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        } finally {
            // Stopped here rather than in an @AfterClass method, so the backend goes away even
            // when the launch throws.
            server.stop();
        }
    }

    /**
     * Prints one line per view, indented two spaces per level, in the form "class id/name
     * [left,top widthxheight]". A view that is not visible gets GONE or INVISIBLE, a TextView gets
     * its text in quotes, and an ImageView gets its content description.
     */
    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that have no resource entry, such as
                // generated ones. Those ids are printed as hex instead, for example
                // "id/0x7f0a0012".
                sb.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" id/0x").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof ImageView && v.getContentDescription() != null) sb.append(" (").append(v.getContentDescription()).append(')');
        System.out.println(sb);
        // Recurses depth first, in child order, so the printout follows the order of the view
        // tree.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
