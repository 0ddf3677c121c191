/*
 * Draws an image span and then overlays answer regions parsed from its data-answers attribute. The
 * constructor decodes that JSON into AnswerRegion objects through Gson and RegionListType. It also
 * converts each region's string coordinates to pixels once, with sizeConverter. draw lets
 * CustomImageSpan paint the image first, then offsets each region's pixel box by the span's x and
 * top. Depending on the region's data type, it centres text or a drawable in the box, or moves a
 * view from viewMap over it.
 */
package app.latex.render2;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.edu.ev.latex.android.data.AnswerDataType;
import com.edu.ev.latex.android.data.AnswerViewData;
import com.google.gson.Gson;
import com.welsato.android.h.parent.watch.R;

import app.latex.render.ImageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AnswerSpan2 extends CustomImageSpan {
    /**
     * Regions in JSON order; stays empty when the attribute is absent.
     */
    public final ArrayList<AnswerRegion> answers;
    public final kotlin.jvm.functions.Function1<String, Integer> sizeConverter;
    /**
     * Views keyed by region id; draw only reads this map, for regions of type VIEW.
     */
    public final HashMap<String, AnswerViewData> viewMap;

    public AnswerSpan2(SizedBitmapDrawable sizedBitmapDrawable, String imageUrl, List<String> backupUrls, HashMap<String, String> attributes, kotlin.jvm.functions.Function1<String, Integer> sizeConverter, int verticalAlignment, int defaultsMask) {
        // bit 0x20 of the mask selects the default alignment 2
        super(sizedBitmapDrawable, imageUrl, backupUrls, ImageType.TAG, (defaultsMask & 0x20) != 0 ? 2 : verticalAlignment);
        if (sizedBitmapDrawable == null) {
            Intrinsics.checkParameterIsNotNull(sizedBitmapDrawable, "mDrawable");
            throw null;
        }
        if (imageUrl == null) {
            Intrinsics.checkParameterIsNotNull(imageUrl, "imageUrl");
            throw null;
        }
        if (backupUrls == null) {
            Intrinsics.checkParameterIsNotNull(backupUrls, "backupUrls");
            throw null;
        }
        if (attributes == null) {
            Intrinsics.checkParameterIsNotNull(attributes, "attributes");
            throw null;
        }
        if (sizeConverter == null) {
            Intrinsics.checkParameterIsNotNull(sizeConverter, "sizeConverter");
            throw null;
        }
        this.sizeConverter = sizeConverter;
        this.answers = new ArrayList<>();
        this.viewMap = new HashMap<>();
        // Without this attribute no regions are added and draw renders the image alone.
        String answersJson = attributes.get("data-answers");
        if (answersJson != null) {
            ArrayList<AnswerRegion> arrayList = (ArrayList) new Gson().fromJson(answersJson, new RegionListType().getType());
            // Throws when Gson yields null, as it does for the JSON literal null.
            Intrinsics.checkExpressionValueIsNotNull((Object) arrayList, "regions");
            for (AnswerRegion answerRegion : arrayList) {
                Region region = answerRegion.getRegion();
                // Conversion happens here, once, so draw only adds the span's position to the
                // stored pixels.
                region.setXPx(this.sizeConverter.invoke(region.getX()).intValue());
                region.setYPx(this.sizeConverter.invoke(region.getY()).intValue());
                region.setWidthPx(this.sizeConverter.invoke(region.getWidth()).intValue());
                region.setHeightPx(this.sizeConverter.invoke(region.getHeight()).intValue());
            }
            this.answers.addAll(arrayList);
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF0000);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (canvas == null) {
            Intrinsics.checkParameterIsNotNull(canvas, "canvas");
            throw null;
        }
        if (paint == null) {
            Intrinsics.checkParameterIsNotNull(paint, "paint");
            throw null;
        }
        // The image is drawn first so region text and drawables land on top of it.
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        for (AnswerRegion answerRegion : this.answers) {
            // widthPx and heightPx here hold the box's right and bottom edges, not its size:
            // region x 10 and width 40 at span x 0 give left 10 and right 50.
            float xPx = answerRegion.getRegion().getXPx() + x;
            int yPx = answerRegion.getRegion().getYPx() + top;
            float widthPx = answerRegion.getRegion().getWidthPx() + xPx;
            int heightPx = answerRegion.getRegion().getHeightPx() + yPx;
            AnswerDataType dataType = answerRegion.getDataType();
            if (dataType != null) {
                if (dataType != AnswerDataType.VIEW) {
                    if (dataType == AnswerDataType.STRING) {
                        int color = paint.getColor();
                        float textSize = paint.getTextSize();
                        // When getWidth() returns a number it becomes the paint colour, and
                        // getHeight() becomes the text size; both are restored after drawing
                        // because the paint is shared with the rest of the line.
                        Number width = answerRegion.getWidth();
                        if (width != null) {
                            paint.setColor(width.intValue());
                        }
                        Number height = answerRegion.getHeight();
                        if (height != null) {
                            paint.setTextSize(height.floatValue());
                        }
                        String answerText = answerRegion.getText();
                        if (answerText != null) {
                            Rect rect = new Rect();
                            paint.getTextBounds(answerText, 0, answerText.length(), rect);
                            // Centres the text in the box: left 10, right 50 and a 20px wide bound
                            // give x = 20. Vertically, top 0, bottom 40, descent 5 and ascent -15
                            // give a baseline of 25.
                            canvas.drawText(answerText, ((xPx + widthPx) - rect.width()) / 2, ((yPx + heightPx) - paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent) / 2, paint);
                        }
                        paint.setColor(color);
                        paint.setTextSize(textSize);
                    } else if (dataType != AnswerDataType.DRAWABLE) {
                        continue;
                    } else {
                        Drawable drawable = answerRegion.getDrawable();
                        if (drawable != null) {
                            // Bounds centre the drawable at its intrinsic size in the box, using
                            // the same midpoint arithmetic as the text.
                            drawable.setBounds((int) ((xPx + widthPx - drawable.getIntrinsicWidth()) / 2), (yPx + heightPx - drawable.getIntrinsicHeight()) / 2, (int) ((xPx + widthPx + drawable.getIntrinsicWidth()) / 2), (yPx + heightPx + drawable.getIntrinsicHeight()) / 2);
                            drawable.draw(canvas);
                        }
                    }
                } else {
                    // A VIEW region is not painted; its view is reached through a weak reference,
                    // which yields null once the view has been collected, and is moved over the
                    // box by its margins.
                    AnswerViewData answerViewData = this.viewMap.get(answerRegion.getId());
                    if (answerViewData == null) {
                        return;
                    }
                    WeakReference<View> view = answerViewData.getView();
                    if (view == null) {
                        return;
                    }
                    View answerView = view.get();
                    if (answerView == null) {
                        return;
                    }
                    Intrinsics.checkExpressionValueIsNotNull((Object) answerView, "viewMap[it.id]?.view?.get() ?: return");
                    ViewGroup.LayoutParams layoutParams = answerView.getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    // The cast requires layout params that extend MarginLayoutParams; any other
                    // kind throws ClassCastException.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = (int) xPx;
                    // This top margin centres the view's measured height between the box's top and
                    // bottom edges.
                    marginLayoutParams.topMargin = (yPx + heightPx - answerView.getMeasuredHeight()) / 2;
                    // The tag under R.id.tag_is_visible is set to true before requestLayout
                    // applies the new margins.
                    answerView.setTag(R.id.tag_is_visible, true);
                    answerView.requestLayout();
                }
            }
        }
    }
}
