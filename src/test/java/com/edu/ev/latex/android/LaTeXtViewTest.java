/*
 * Renders marked-up question text in LaTeXtView and checks the resulting spans, drawn pixels and
 * the retry of a failed image. renderedView installs FailingDownloader as the image downloader,
 * which tearDown clears. It sets width, colours and text size, sets the text, and lays the view
 * out. It then polls the main looper until spans appear and lays the view out again at its new
 * height. The decoration test also draws the view to a bitmap and looks for the double line under
 * its word.
 */
package com.edu.ev.latex.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welsato.android.h.parent.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.latex.render.QuestionSpanRendererTest.FailingDownloader;
import app.latex.render.decor.CircleDecoration;
import app.latex.render.decor.LineDecorationBackground;
import app.latex.render2.AnswerSpan;
import app.latex.render2.CustomImageSpan;
import app.latex.render2.TexSpan;
import text.format.template.config.RenderConfig;

@RunWith(RobolectricTestRunner.class)
public class LaTeXtViewTest {
    /**
     * The downloader records every URL asked for, so a retry shows up as one more entry in urls.
     */
    private final FailingDownloader downloader = new FailingDownloader();

    @After
    public void tearDown() {
        // The downloader sits in a static holder, so it is cleared to keep it out of other tests.
        RenderConfig.ConfigHolder.setImageDownloader(null);
    }

    private LaTeXtView renderedView(String html) throws InterruptedException {
        RenderConfig.ConfigHolder.setImageDownloader(downloader);
        LaTeXtView view = new LaTeXtView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.upointColor, "#ff0000").build());
        view.setLayoutParams(new ViewGroup.LayoutParams(480, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is 32 pixels.
        view.setTextSize(0, 32f);
        view.setLaTeXText(html);
        // Width is exactly 480, while an unspecified height lets the text decide.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        // the renderer runs on an io thread and hands the spans to the main looper
        for (int i = 0; i < 500 && !(view.getText() instanceof Spanned && ((Spanned) view.getText()).getSpans(0, 1, Object.class).length > 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The spans change the line heights, so the view is measured and laid out again before it
        // is returned.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void setLaTeXTextShowsFormulasBlankAndDecorations() throws Exception {
        LaTeXtView view = renderedView("<uuline>Double line</uuline> and a <upoint>dot</upoint><br/>"
                + "Work out <tex>\\frac{3}{4}+x^2</tex> and <tex>\\sqrt{16}</tex> = <answer id=\"1\" type=\"2\"></answer>");
        Spanned text = (Spanned) view.getText();
        // At least two spans, because the text has two tex tags and more than one span per formula
        // is allowed.
        assertTrue(text.getSpans(0, text.length(), TexSpan.class).length >= 2);
        assertEquals(1, text.getSpans(0, text.length(), AnswerSpan.class).length);
        LineDecorationBackground[] backgrounds = text.getSpans(0, text.length(), LineDecorationBackground.class);
        assertEquals(1, backgrounds.length);
        // The double underline and the dot share one background span, hence two decorations in it.
        assertEquals(2, backgrounds[0].decorations.size());
        CircleDecoration circle = text.getSpans(0, text.length(), CircleDecoration.class)[0];
        assertEquals(Color.RED, circle.colorSpan.getForegroundColor());

        Bitmap bitmap = Bitmap.createBitmap(480, view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The image is written to target so the rendering can be inspected by eye.
        File png = new File("target/latextview.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the double line lies under "Double line", below its baseline
        Layout layout = view.getLayout();
        int start = text.toString().indexOf("Double");
        int line = layout.getLineForOffset(start);
        // Two characters into "Double" keeps the sampled column inside the underlined word.
        int x = (int) layout.getPrimaryHorizontal(start + 2);
        int dark = 0;
        // Scans from just below the baseline to 6 pixels past the line bottom, clipped to the
        // bitmap. On the white background a red channel under 128 counts as dark, and at least 2
        // dark pixels are needed.
        for (int y = layout.getLineBaseline(line) + 1; y < layout.getLineBottom(line) + 6 && y < bitmap.getHeight(); y++) {
            if (Color.red(bitmap.getPixel(x, y)) < 128) dark++;
        }
        assertTrue("no line under the text", dark >= 2);
    }

    @Test
    public void tapOnFailedImageRetriesIt() throws Exception {
        LaTeXtView view = renderedView("<img src=\"http://127.0.0.1/q.png\" width=\"40\" height=\"40\"> picture");
        Spanned text = (Spanned) view.getText();
        CustomImageSpan image = text.getSpans(0, text.length(), CustomImageSpan.class)[0];
        assertTrue(image.loadFailed);
        assertNotNull(image.placeholder);
        // Counting before the tap means only the tap's own request is measured.
        int before = downloader.urls.size();
        long now = SystemClock.uptimeMillis();
        // A down event at (5, 5) lands on the 40 by 40 image at the start of the text.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        assertEquals(before + 1, downloader.urls.size());
    }
}
