/*
 * A blank-filling answer area is drawn inline as a ReplacementSpan. getSize works out the span
 * width and sets the line's font metrics from dataType, alignment and padding, and stores the
 * result in width and height. draw then branches on the same dataType: it draws a text run, a
 * drawable, or a blank marker, or it positions an external view through its margin layout params.
 * The mutable fields are shared between the two calls, so they must be set before layout.
 * Underlines go through drawUnderline, which picks a solid or dashed line.
 */
package app.latex.render2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import com.edu.ev.latex.android.data.AnswerDataType;
import com.edu.ev.latex.android.data.AnswerUnderlineType;
import com.edu.ev.latex.android.data.AnswerViewData;
import com.welsato.android.h.parent.watch.R;

import app.latex.render.BlankMarkers;

/**
 * 用于绘制填空题作答区的span，可以自定义高度、宽度，支持自定义的drawable、文字和view进行展示
 */
public final class AnswerSpan extends ReplacementSpan {

  /**
   * Only the type is read here; it selects the blank marker text.
   */
  public final AnswerBean answerBean;

  /**
   * Queried during measuring; a value of 0 turns off width clamping for view content.
   */
  public final kotlin.jvm.functions.Function0<Integer> maxWidthProvider;

  public final float verticalPadding;

  public final float horizontalPadding;

  public final int defaultWidth;

  public Drawable drawable;

  public AnswerViewData viewData;

  /**
   * Only matters for NONE: it chooses between measuring and drawing the marker, or using
   * defaultWidth with nothing drawn.
   */
  public boolean showText;

  public AnswerUnderlineType underlineType;

  /**
   * Gap below a drawable's bottom edge to its underline; the other branches underline at baseline
   * plus descent.
   */
  public int underlineOffset;

  /**
   * The last width from getSize; draw also uses it as the underline length.
   */
  public int width;

  /**
   * When 0, getSize replaces it with the paint's text height (bottom minus top).
   */
  public int height;

  /**
   * Chooses both the size path in getSize and the branch in draw.
   */
  public AnswerDataType dataType;

  /**
   * Used only for DASHED_LINE underlines; its color is overwritten with the text color on each
   * use.
   */
  public Paint underlinePaint;

  public Path dashPath;

  public Float textSize;

  public Integer textColor;

  public String text;

  public VerticalAlign alignment;

  public boolean underlined;

  /**
   * When positive, getSize returns it directly and leaves fm untouched.
   */
  public int fixedHeight;

  /**
   * @param defaultsMask 第8位置位时verticalPadding取0，第16位置位时horizontalPadding取0
   */
  public AnswerSpan(AnswerBean answerBean, int defaultWidth, kotlin.jvm.functions.Function0<Integer> maxWidthProvider,
      float verticalPadding, float horizontalPadding, int defaultsMask) {
    if ((defaultsMask & 8) != 0) {
      verticalPadding = 0.0f;
    }
    if ((defaultsMask & 16) != 0) {
      horizontalPadding = 0.0f;
    }
    this.answerBean = answerBean;
    this.defaultWidth = defaultWidth;
    this.maxWidthProvider = maxWidthProvider;
    this.verticalPadding = verticalPadding;
    this.horizontalPadding = horizontalPadding;
    this.showText = true;
    this.underlineType = AnswerUnderlineType.LINE;
    this.width = this.defaultWidth;
    this.dataType = AnswerDataType.NONE;
    this.underlineOffset = 6;
    Paint paint = new Paint();
    paint.setColor(0xFFFF0000);
    paint.setStyle(Paint.Style.STROKE);
    // A dash of 6 px followed by a gap of 4 px, starting at phase 0.
    paint.setPathEffect(new DashPathEffect(new float[] {6.0f, 4.0f}, 0.0f));
    this.underlinePaint = paint;
    this.dashPath = new Path();
    this.alignment = VerticalAlign.CENTER;
    if (this.viewData != null) {
      this.dataType = AnswerDataType.VIEW;
    }
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    // This short-circuit skips both the metrics update and the width bookkeeping below.
    if (fixedHeight > 0) {
      return fixedHeight;
    }
    int spanWidth = width;
    if (dataType == AnswerDataType.VIEW) {
      AnswerViewData answerViewData = this.viewData;
      if (answerViewData != null) {
        // Missing sizes are read from the view's measured size. The wrap-content flag then stays
        // set, so later calls re-measure and draw leaves the layout params sized by the view. A
        // gone view gives 0.
        if ((answerViewData.isWrapContent() || answerViewData.getHeight() == 0
            || answerViewData.getWidth() == 0)) {
          answerViewData.setWrapContent(true);
          View view = answerViewData.getView().get();
          answerViewData.setHeight(view != null ? view.getMeasuredHeight() : 0);
          View view2 = answerViewData.getView().get();
          answerViewData.setWidth(view2 != null ? view2.getMeasuredWidth() : 0);
        }
        // For example, a view width of 100 with horizontal padding 5 gives 100 + 10 + 1 = 111.
        spanWidth = (int) (answerViewData.getWidth() + (this.horizontalPadding * 2)) + 1;
        this.height = (int) (answerViewData.getHeight() + (this.verticalPadding * 2));
        // With a max of 80, the 111 from above becomes 80, and the view's width shrinks to 80 - 10
        // = 70 so it fits inside the padding.
        if (this.maxWidthProvider.invoke().intValue() != 0
            && spanWidth >= this.maxWidthProvider.invoke().intValue()) {
          spanWidth = this.maxWidthProvider.invoke().intValue();
          answerViewData.setWidth((int) (spanWidth - this.horizontalPadding * 2));
        }
      }
    }
    if (fm != null) {
      Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
      int textHeight = metrics.bottom - metrics.top;
      if (this.height == 0) {
        this.height = textHeight;
      }
      int ascent;
      int descent;
      // Sets the ascent and descent so that the span box of the given height sits at the top,
      // bottom or centre of the text's line box.
      switch (this.alignment) {
        case TOP: {
          int top = fm.top;
          int padding = (int) this.verticalPadding;
          descent = this.height + top - padding;
          ascent = top - padding;
          break;
        }
        case BOTTOM: {
          int bottom = metrics.bottom;
          int padding = (int) this.verticalPadding;
          descent = padding + bottom;
          ascent = -(this.height - bottom) + padding;
          break;
        }
        // Example: height 40, top -30, bottom 8 → textHeight 38, center 11, halfHeight 20 → ascent
        // -31, descent 9. The box is 40 tall and centred at -11, the middle of the text box.
        default: {
          int halfHeight = this.height / 2;
          int center = textHeight / 2 - metrics.bottom;
          ascent = -(center + halfHeight);
          descent = halfHeight - center;
          break;
        }
      }
      // top/bottom are set equal to ascent/descent so the line grows to hold the whole box.
      fm.ascent = ascent;
      fm.top = ascent;
      fm.bottom = descent;
      fm.descent = descent;
    }
    // NONE ignores earlier width work. Example: padding 4 and a marker measuring 30 give 38.
    if (this.dataType == AnswerDataType.NONE) {
      if (this.showText) {
        String marker = BlankMarkers.INSTANCE.blankFor(this.answerBean.type);
        float markerWidth = (int) paint.measureText(marker, 0, marker.length());
        spanWidth = (int) (this.horizontalPadding * 2 + markerWidth);
      } else {
        spanWidth = this.defaultWidth;
      }
    }
    this.width = spanWidth;
    return this.width;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
      int y, int bottom, Paint paint) {

    // Full height of the line; the DRAWABLE and VIEW branches centre their content within it.
    int lineHeight = bottom - top;
    switch (this.dataType) {
      case STRING:
        canvas.save();
        // Shifting x lets each branch draw from left 0. y is left alone, so baseline and top stay
        // in line coordinates.
        canvas.translate(x + this.horizontalPadding, 0.0f);
        int originalColor = paint.getColor();
        float originalSize = paint.getTextSize();
        if (this.textColor != null) {
          paint.setColor(this.textColor.intValue());
        }
        if (this.textSize != null) {
          paint.setTextSize(this.textSize.floatValue());
        }
        String str = this.text;
        if (str == null) {
          // STRING content needs text set; a null text throws here.
          throw new NullPointerException();
        }
        canvas.drawText(str, 0.0f, y, paint);
        // The paint is shared with the rest of the layout, so its color and size are restored
        // before the underline. The underline therefore uses the original text color.
        paint.setColor(originalColor);
        paint.setTextSize(originalSize);
        if (this.underlined) {
          drawSpanUnderline$default(this, canvas, paint, this.width, y, 0.0f, 16);
        }
        canvas.restore();
        return;
      case DRAWABLE:
        canvas.save();
        canvas.translate(x + this.horizontalPadding, 0.0f);
        Drawable drawable = this.drawable;
        if (drawable != null) {
          // Example: line height 60, intrinsic height 20, top 100 → drawable spans 120..140, and
          // the default underline sits at 146.
          int drawableTop = ((lineHeight - drawable.getIntrinsicHeight()) / 2) + top;
          int drawableBottom = drawableTop + drawable.getIntrinsicHeight();
          drawable.setBounds(0, drawableTop, drawable.getIntrinsicWidth(), drawableBottom);
          drawable.draw(canvas);
          if (this.underlined) {
            drawUnderline(canvas, paint, drawable.getIntrinsicWidth(),
                0.0f, drawableBottom + this.underlineOffset);
          }
        }
        canvas.restore();
        return;
      // Nothing is drawn on the canvas; the external view is moved by its margins and re-laid out
      // in its parent.
      case VIEW:
        int viewTop;
        AnswerViewData answerViewData = this.viewData;
        if (answerViewData != null) {
          switch (this.alignment) {
            case TOP:
              viewTop = (int) (top + this.verticalPadding);
              break;
            case BOTTOM:
              viewTop = (int) ((bottom - this.verticalPadding) - answerViewData.getHeight());
              break;
            default:
              // Example: line height 60, view height 40, top 100 → viewTop 110.
              viewTop = (int) (((lineHeight - answerViewData.getHeight()) / 2.0f) + top);
              break;
          }

          int viewLeft = (int) (x + this.horizontalPadding);
          View view = answerViewData.getView().get();
          if (view != null) {
            View answerView = view;
            int viewWidth = answerViewData.getWidth();
            int viewHeight = answerViewData.getHeight();
            int topMargin = viewTop + answerViewData.getMarginTop();
            ViewGroup.LayoutParams layoutParams = answerView.getLayoutParams();
            if (layoutParams != null) {
              // The view's layout params must be MarginLayoutParams, or this cast throws.
              ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
              AnswerViewData answerViewData2 = this.viewData;
              // 非自适应大小时使用计算出的宽高
              if (answerViewData2 != null ? !answerViewData2.isWrapContent() : true) {
                params.width = viewWidth;
                params.height = viewHeight;
              }
              params.leftMargin = viewLeft;
              params.topMargin = topMargin;
              // Marks the view as placed by this span.
              answerView.setTag(R.id.tag_is_visible, Boolean.valueOf(true));
              answerView.requestLayout();
              return;
            }
            return;
          }
          return;
        }
        return;
      // An underline replaces the marker, so at most one of them is drawn.
      case NONE:
        canvas.save();
        canvas.translate(x + this.horizontalPadding, 0.0f);
        if (this.underlined) {
          drawSpanUnderline$default(this, canvas, paint, this.width, y, 0.0f, 16);
        } else if (this.showText) {
          canvas.drawText(BlankMarkers.INSTANCE.blankFor(this.answerBean.getType()), 0.0f, y, paint);
        }
        canvas.restore();
        return;
      default:
    }
  }

  /**
   * x and lineY are in the canvas's current translated coordinates. Dashed lines go through the
   * reusable dashPath, solid lines through the text paint itself.
   */
  public final void drawUnderline(Canvas canvas, Paint textPaint, int width, float x, float lineY) {
    if (this.underlineType == AnswerUnderlineType.DASHED_LINE) {
      Paint paint = this.underlinePaint;
      if (paint != null) {
        paint.setColor(textPaint.getColor());
      }
      Path path = this.dashPath;
      if (path != null) {
        path.reset();
        path.moveTo(x, lineY);
        path.lineTo(x + width, lineY);
      }
      if (path == null || paint == null) {
        throw new NullPointerException();
      }
      canvas.drawPath(path, paint);
      return;
    }
    canvas.drawLine(x, lineY, x + width, lineY, textPaint);
  }

  public final void drawUnderlineAtBaseline(Canvas canvas, Paint textPaint, int width, int baseLine,
      float offsetY) {
    // The line sits below the baseline by the paint's descent plus offsetY, so it clears
    // descenders.
    drawUnderline(canvas, textPaint, width, 0.0f, baseLine + textPaint.getFontMetricsInt().descent +
        offsetY);
  }

  public static void drawSpanUnderline$default(AnswerSpan answerSpan, Canvas canvas, Paint textPaint,
      int width, int baseLine, float offsetY, int flag) {

    // Bit 16 forces offsetY to 0, whatever value was passed.
    if ((flag & 16) != 0) {
      offsetY = 0.0f;
    }
    answerSpan.drawUnderlineAtBaseline(canvas, textPaint, width, baseLine, offsetY);
  }
}
