/*
 * Serves an 8x6 blue PNG from a local JDK HTTP server and checks that an image span built around a
 * 16x12 drawable loads it through the downloader that the app's start registers in the render
 * config. loadSpan polls until the span reports failure or its centre pixel is no longer
 * transparent, idling the main looper between short sleeps. A served path fills the span's bitmap
 * with blue; a path the server lacks leaves it transparent and marks the span failed.
 */
package app.question.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.latex.render.ImageType;
import app.latex.render2.CustomImageSpan;
import app.latex.render2.SizedBitmapDrawable;
import text.format.template.config.RenderConfig;

/** The image spans of a question load their pictures through the downloader the start registers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionImageDownloaderTest {
    private HttpServer server;
    private String base;

    @Before
    public void serveAPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only paths under /q/ get the picture; any other path gets the JDK server's default 404.
        server.createContext("/q/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private CustomImageSpan loadSpan(String url) throws InterruptedException {
        SizedBitmapDrawable drawable = new SizedBitmapDrawable(
                RuntimeEnvironment.getApplication().getResources(), 16, 12, 0, Bitmap.Config.ARGB_8888);
        CustomImageSpan span = new CustomImageSpan(drawable, url, new ArrayList<>(), ImageType.COMMON, 0);
        // Pixel (8, 6) is the centre of the 16x12 bitmap. The loop gives up after 500 rounds of 10
        // ms, about five seconds.
        for (int i = 0; i < 500 && !span.loadFailed
                && span.imageDrawable.getBitmap().getPixel(8, 6) == 0; i++) {
            // Idling runs work posted to the main thread, and the sleep gives the network side
            // time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return span;
    }

    @Test
    public void aQuestionPictureIsFetchedAndDrawnIntoItsSpan() throws Exception {
        assertTrue(RenderConfig.ConfigHolder.getImageDownloader() instanceof QuestionImageDownloader);
        CustomImageSpan span = loadSpan(base + "/q/1.png");
        assertFalse(span.loadFailed);
        Bitmap shown = span.imageDrawable.getBitmap();
        // the 8x6 picture is scaled over the whole 16x12 span
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
        assertEquals(Color.BLUE, shown.getPixel(14, 10));
    }

    @Test
    public void aPictureTheServerDoesNotHaveMarksTheSpanFailed() throws Exception {
        // No context handles /missing.png, so the request ends in a 404.
        CustomImageSpan span = loadSpan(base + "/missing.png");
        assertTrue(span.loadFailed);
        // The centre pixel is still transparent, so nothing was drawn into the span.
        assertEquals(0, span.imageDrawable.getBitmap().getPixel(8, 6));
    }
}
