/*
 * Tests QuestionSpanRenderer under Robolectric. Each test renders an HTML fragment or a spanned
 * string into a SpannableStringBuilder, then checks the spans it carries: formula spans, image
 * spans, answer blanks, decorations and styles. Several tests draw a span onto a bitmap and count
 * the inked pixels to prove something was painted. setUp starts the static render config with the
 * test application and installs a FailingDownloader, so each image request is recorded and fails
 * at once; tearDown removes it. Render errors reach the shared errors list through the callback
 * given to the renderer, so a test can assert whether any were reported.
 */
package app.latex.render;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.edu.ev.latex.android.data.AnswerDataType;
import com.edu.ev.latex.android.data.AnswerUnderlineType;
import com.edu.ev.latex.android.data.AnswerViewData;
import com.welsato.android.h.parent.watch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.latex.render.decor.CircleDecoration;
import app.latex.render.decor.DashedLine;
import app.latex.render.decor.Decoration;
import app.latex.render.decor.DottedLine;
import app.latex.render.decor.DoubleLineDecoration;
import app.latex.render.decor.EmphasisDots;
import app.latex.render.decor.RubyDecoration;
import app.latex.render2.AnswerSpan;
import app.latex.render2.AnswerSpan2;
import app.latex.render2.CustomImageSpan;
import app.latex.render2.TexSpan;
import render.callback.ImageLoadCallback;
import render.callback.Marker;
import text.format.template.config.RenderConfig;

@RunWith(RobolectricTestRunner.class)
public class QuestionSpanRendererTest {
    /** Records each request and answers it as failed (no image server in these tests). */
    public static final class FailingDownloader implements Marker {
        /**
         * Each requested URL in call order. A retry adds a second entry, so tests count download
         * attempts by the list's size.
         */
        public final List<String> urls = new ArrayList<>();

        @Override
        public void download(String url, int width, int height, List<String> backups, ImageLoadCallback callback) {
            urls.add(url);
            // The failure comes back synchronously inside download, which is why a test can read
            // an image span's loadFailed right after renderHtml returns.
            callback.onFailure(new java.io.IOException("no image server"));
        }
    }

    /**
     * Filled through errors::add by every renderer this class builds. JUnit makes a new test
     * object per method, so the list starts empty in each test.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private final FailingDownloader downloader = new FailingDownloader();

    @Before
    public void setUp() {
        // The config holder is static and shared by every test in the JVM, so it is set up again
        // before each test.
        RenderConfig.ConfigHolder.init(RuntimeEnvironment.getApplication());
        RenderConfig.ConfigHolder.setImageDownloader(downloader);
    }

    @After
    public void tearDown() {
        // Clearing the downloader keeps this recording one from serving later test classes that
        // use the same static holder.
        RenderConfig.ConfigHolder.setImageDownloader(null);
    }

    /**
     * Builds a renderer with text size 40 and the given maximum width, passing 0, 0 and null for
     * the other arguments. Any render error goes into errors.
     */
    private SpannableStringBuilder render(String html, int maxWidth) {
        return new QuestionSpanRenderer(RuntimeEnvironment.getApplication(), 40f, 0, maxWidth, 0, errors::add, null).renderHtml(html);
    }

    private static <T> T[] spans(SpannableStringBuilder s, Class<T> type) {
        return s.getSpans(0, s.length(), type);
    }

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so a count of pixels with non-zero alpha
     * above zero means the span drew onto it.
     */
    private static int inked(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) != 0) n++;
            }
        }
        return n;
    }

    @Test
    public void formulasBecomeTexSpansWithTheEngineSizes() {
        SpannableStringBuilder s = render("A <tex>\\frac{1}{2}</tex> and <tex>x^2</tex>", 600);
        TexSpan[] tex = spans(s, TexSpan.class);
        assertEquals(2, tex.length);
        assertEquals(0, errors.size());
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        for (TexSpan t : tex) {
            assertEquals(1f, t.scale, 0f);
            assertEquals(t.teXIcon.getWidth(), t.getSize(new TextPaint(), s, 0, 1, fm));
            assertEquals(t.teXIcon.getHeight(), t.ascent);
            // The icon's height is split around the baseline. For example, a span with ascent 30
            // and descent 8 must report font-metric ascent -22 and descent 8.
            assertEquals(-(t.ascent - t.descent), fm.ascent);
            assertEquals(t.descent, fm.descent);
            assertTrue(t.width > 0 && t.descent > 0);
        }
        // the fraction stands taller than x squared
        assertTrue(tex[0].ascent > tex[1].ascent);
        // it is drawn: ink lands on a bitmap
        Bitmap bitmap = Bitmap.createBitmap(tex[0].width, tex[0].ascent, Bitmap.Config.ARGB_8888);
        // The baseline y is ascent minus descent and the bottom is ascent, so the whole icon fits
        // the bitmap, which is ascent pixels tall. More than 20 inked pixels counts as drawn.
        tex[0].draw(new Canvas(bitmap), s, 0, 1, 0, 0, tex[0].ascent - tex[0].descent, tex[0].ascent, new TextPaint());
        assertTrue(inked(bitmap) > 20);
    }

    @Test
    public void styledEscapedTextKeepsItsTextWhenTheStyledPartChanges() {
        SpannableStringBuilder in = new SpannableStringBuilder("a &amp; b");
        // Indices 2 to 7 cover exactly "&amp;", so the entity being collapsed to "&" sits inside
        // the styled range; the text must still read "a & b".
        in.setSpan(new UnderlineSpan(), 2, 7, 0);
        SpannableStringBuilder s = new QuestionSpanRenderer(RuntimeEnvironment.getApplication(), 40f, 0, 600, 0, errors::add, null).renderHtml(in);
        assertEquals("a & b", s.toString());
    }

    @Test
    public void longFormulaWrapsByPartsAndShrinksToTheWidth() {
        // The width of 2000 is ample, yet the formula must still come back as several spans. A
        // width of only 20 must scale the fraction below 1 until it fits.
        TexSpan[] parts = spans(render("<tex>\\sqrt{a}+b=c+123+d</tex>", 2000), TexSpan.class);
        assertTrue(parts.length > 1);
        for (TexSpan part : parts) assertTrue(part.width > 0);
        TexSpan narrow = spans(render("<tex>\\frac{1}{2}</tex>", 20), TexSpan.class)[0];
        assertTrue(narrow.scale < 1f);
        assertTrue(narrow.width <= 20);
    }

    @Test
    public void latexImageFallsBackToItsImageOnParseError() {
        // The data-tex value parses, so a formula span replaces the image and no image span is
        // made from src.
        SpannableStringBuilder good = render("<img class=\"latex\" data-tex=\"x%5E2\" src=\"http://127.0.0.1/x2.png\">", 600);
        assertEquals(1, spans(good, TexSpan.class).length);
        assertEquals(0, spans(good, CustomImageSpan.class).length);

        // An unknown command fails to parse. The test expects one image span on the src URL with
        // type 1 (a plain img later gets type 2), and at least one reported error.
        SpannableStringBuilder bad = render("<img class=\"latex\" data-tex=\"%5Cnosuchcommand%7Bx%7D\" src=\"http://127.0.0.1/f.png\""
                + " style=\"width:40px;height:20px\">", 600);
        assertEquals(0, spans(bad, TexSpan.class).length);
        CustomImageSpan[] images = spans(bad, CustomImageSpan.class);
        assertEquals(1, images.length);
        assertEquals("http://127.0.0.1/f.png", images[0].imageUrl);
        assertEquals(1, images[0].type);
        assertFalse(errors.isEmpty());
    }

    @Test
    public void imageAsksTheDownloaderAndRetriesAfterFailure() {
        SpannableStringBuilder s = render("see <img src=\"http://127.0.0.1/a.png\" width=\"30\" height=\"20\">", 600);
        CustomImageSpan image = spans(s, CustomImageSpan.class)[0];
        assertEquals(2, image.type);
        assertTrue(image.loadFailed);
        image.placeholder = new ColorDrawable(Color.RED);
        // The click must ask the downloader again for the same URL, giving a second recorded
        // request.
        image.retrySpan.onClick(null);
        assertEquals(2, downloader.urls.size());
        assertEquals("http://127.0.0.1/a.png", downloader.urls.get(1));
    }

    @Test
    public void customTagBecomesAnImageWithAnswerRegions() {
        // A blank tag drops its inner text and becomes an image span with answer regions. Its size
        // comes from data-imgstyle and its picture is requested from data-img.
        SpannableStringBuilder s = render("<blank data-img=\"http://127.0.0.1/b.png\" data-imgstyle=\"width:100px;height:50px\""
                + " data-answers='[{\"id\":\"a\",\"region\":{\"x\":\"10px\",\"y\":\"5px\",\"width\":\"20px\",\"height\":\"10px\"}}]'>lost</blank>", 600);
        assertFalse(s.toString().contains("lost"));
        AnswerSpan2 span = spans(s, AnswerSpan2.class)[0];
        assertEquals(1, span.answers.size());
        assertEquals("a", span.answers.get(0).getId());
        // The region's x is 10px and its width 20px, so the width in pixels must be twice x. This
        // checks that both go through the same px conversion without fixing its scale.
        assertEquals(span.answers.get(0).getRegion().getXPx() * 2, span.answers.get(0).getRegion().getWidthPx());
        assertEquals(100, span.imageDrawable.width);
        assertTrue(downloader.urls.contains("http://127.0.0.1/b.png"));
    }

    @Test
    public void answerBlankDrawsInEachMode() {
        SpannableStringBuilder s = render("x<answer id=\"7\" uid=\"3\" type=\"1\"></answer>", 600);
        AnswerSpan answer = spans(s, AnswerSpan.class)[0];
        assertEquals("7", answer.answerBean.id);
        assertEquals(3L, answer.answerBean.uId);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        // Four slots: the three data modes, then the NONE mode drawn with a dashed underline.
        int[] inks = new int[4];
        AnswerDataType[] modes = {AnswerDataType.NONE, AnswerDataType.STRING, AnswerDataType.DRAWABLE};
        for (int i = 0; i < modes.length; i++) {
            answer.dataType = modes[i];
            // Text and a 30x30 drawable are set on each pass, so whichever mode is active has
            // something to draw.
            answer.text = "42";
            ShapeDrawable box = new ShapeDrawable();
            box.setIntrinsicWidth(30);
            box.setIntrinsicHeight(30);
            answer.drawable = box;
            inks[i] = drawAnswer(answer, s, paint);
        }
        answer.dataType = AnswerDataType.NONE;
        answer.underlined = true;
        answer.underlineType = AnswerUnderlineType.DASHED_LINE;
        inks[3] = drawAnswer(answer, s, paint);
        for (int ink : inks) assertTrue(ink > 0);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child, new FrameLayout.LayoutParams(10, 10));
        answer.viewData = new AnswerViewData(new WeakReference<>(child), 50, 20);
        answer.dataType = AnswerDataType.VIEW;
        // Drawn at x 15 with baseline y 60 and bottom 100. The view is 50x20, so the expected
        // margins are left 15 and top 60 - 20 = 40, with width 50.
        answer.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)), s, 1, 2, 15f, 0, 60, 100, paint);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        assertEquals(15, lp.leftMargin);
        assertEquals(40, lp.topMargin);
        assertEquals(50, lp.width);
        assertEquals(Boolean.TRUE, child.getTag(R.id.tag_is_visible));
    }

    /**
     * Measures the answer character at index 1, then draws it on a bitmap at least 60 wide and 100
     * high with its baseline at 60, and returns the inked pixel count.
     */
    private static int drawAnswer(AnswerSpan answer, CharSequence s, TextPaint paint) {
        int width = answer.getSize(paint, s, 1, 2, new Paint.FontMetricsInt());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 60), 100, Bitmap.Config.ARGB_8888);
        answer.draw(new Canvas(bitmap), s, 1, 2, 0f, 0, 60, 100, paint);
        return inked(bitmap);
    }

    @Test
    public void tagsBecomeDecorationsAndStyles() {
        // The ruby's rt text "pin" must not reach the output. For each decoration kind, the last
        // span found must cover the expected text; the circle's span covers an empty range.
        SpannableStringBuilder s = render("<uuline>ab</uuline><dotline>cd</dotline><dashline>ef</dashline><emp>gh</emp>"
                + "<upoint>i</upoint>x<sup>2</sup><ruby>an<rt>pin</rt></ruby><div style=\"text-align:center\">mid</div>", 600);
        assertFalse(s.toString().contains("pin"));
        Class<?>[] kinds = {DoubleLineDecoration.class, DottedLine.class, DashedLine.class, EmphasisDots.class,
                CircleDecoration.class, RubyDecoration.class};
        String[] covered = {"a", "c", "e", "g", "", "a"};
        for (int i = 0; i < kinds.length; i++) {
            Object[] found = s.getSpans(0, s.length(), kinds[i]);
            assertTrue(kinds[i].getSimpleName(), found.length >= 1);
            Object d = found[found.length - 1];
            assertEquals(kinds[i].getSimpleName(), covered[i], s.subSequence(s.getSpanStart(d), s.getSpanEnd(d)).toString());
        }
        // The first size span found must be 28, against the renderer's text size of 40.
        assertEquals(28, spans(s, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(Layout.Alignment.ALIGN_CENTER, spans(s, AlignmentSpan.Standard.class)[0].getAlignment());
        assertTrue(spans(s, Decoration.class).length >= 6);
    }
}
