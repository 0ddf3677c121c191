/*
 * Shows an image inline at the fixed size of its SizedBitmapDrawable. The constructor starts a
 * download through the downloader held by RenderConfig. On success the result is painted, scaled,
 * into the drawable's own bitmap. On failure loadFailed is set, and each later draw paints the
 * placeholder centred instead. retrySpan handles clicks: a failed image is downloaded again,
 * otherwise the listener is told. loadFailed is the state shared by the load callback, draw and
 * retryLoad.
 */
package app.latex.render2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.view.View;

import java.util.List;

import app.latex.render.ImageType;
import render.callback.ImageClickListener;
import render.callback.ImageLoadCallback;
import render.callback.Marker;
import text.format.template.config.RenderConfig;

/**
 * 用于显示试题图片的span
 */
public class CustomImageSpan extends ReplacementSpan {

  public final String imageUrl;

  public final List<String> backupUrls;

  public final int width;

  public final int height;

  public final int type;

  public final SizedBitmapDrawable imageDrawable;

  /**
   * Set by the download callback and cleared only by retryLoad; it decides what both draw and a
   * click do.
   */
  public boolean loadFailed;

  /**
   * 图片点击：加载失败时重试，否则回调图片点击
   */
  public final ClickableSpan retrySpan;

  /**
   * 占位图
   */
  public Drawable placeholder;

  public ImageClickListener listener;

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    // The line's ascent and descent are stretched to the image's top and bottom relative to the
    // baseline, so the line is tall enough for the whole image.
    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int offsetYForGiven = getVerticalOffset(fmPaint);
      int bottom = imageDrawable.height + offsetYForGiven;
      fm.ascent = offsetYForGiven;
      fm.top = offsetYForGiven;
      fm.descent = bottom;
      fm.bottom = bottom;
    }
    Log.i("QuestionRender", "CustomImageSpan: getSize " + imageDrawable.width);
    return imageDrawable.width;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // getVerticalOffset is relative to the baseline, so adding y gives the image's top in canvas
    // coordinates.
    int offsetYForGiven = getVerticalOffset(fm) + y;
    imageDrawable.setBounds((int) x, offsetYForGiven, (int) x + imageDrawable.width,
        offsetYForGiven + imageDrawable.height);
    imageDrawable.draw(canvas);
    if (this.placeholder != null && loadFailed) {
      try {
        // The placeholder is shrunk to fit and centred. Example: a 48x48 placeholder in a 200x100
        // image gets bounds at (76, 26).
        int width = Math.min(placeholder.getIntrinsicWidth(), imageDrawable.width);
        int height = Math.min(this.placeholder.getIntrinsicHeight(), imageDrawable.height);
        this.placeholder.setBounds(0, 0, width, height);
        this.placeholder.getBounds().offsetTo((imageDrawable.width - width) / 2,
            (imageDrawable.height - height) / 2);
        Canvas bitmapCanvas = new Canvas(imageDrawable.getBitmap());
        bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Erasing first removes any earlier content before the placeholder is painted; this
        // repeats on every draw while the load has failed.
        imageDrawable.getBitmap().eraseColor(RenderConfig.ConfigHolder.getBackgroundColor());
        this.placeholder.draw(bitmapCanvas);
        imageDrawable.invalidateSelf();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public CustomImageSpan(SizedBitmapDrawable mDrawable, String imageUrl, List<String> backupUrls,
      ImageType imageType, int type) {

    this.imageDrawable = mDrawable;
    this.imageUrl = imageUrl;
    this.backupUrls = backupUrls;
    this.type = type;
    // The download is requested at the drawable's size, so the image is scaled to these fixed
    // dimensions.
    width = this.imageDrawable.width;
    height = this.imageDrawable.height;

    retrySpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        CustomImageSpan span = CustomImageSpan.this;
        if (span.loadFailed) {
          span.retryLoad();
        } else {
          ImageClickListener imageClickListener = span.listener;
          if (imageClickListener != null) {
            imageClickListener.onImageClick(span, span.imageUrl);
          }
        }
      }
    };
    // The download starts at construction, so the drawable must already exist and be sized.
    downloadImage();
  }

  public final int getVerticalOffset(Paint.FontMetricsInt fmInt) {
    int offsetYForGiven;
    // Type 1 puts the image's bottom on the baseline; any other type centres it between ascent and
    // descent. With ascent -30, descent 10 and height 30, centring gives -30 + (40-30)/2 = -25 and
    // type 1 gives -30; then the drawable's baseline is added.
    if (this.type != 1) {
      offsetYForGiven =
          fmInt.ascent + ((fmInt.descent - fmInt.ascent) - imageDrawable.height) / 2;
    } else {
      offsetYForGiven = -this.imageDrawable.height;
    }
    return imageDrawable.baseline + offsetYForGiven;
  }

  public final void retryLoad() {
    Log.i("QuestionRender", "CustomImageSpan: onRetryClick");
    // Does nothing unless the last load failed, so repeated clicks cannot start parallel
    // downloads.
    if (!this.loadFailed) {
      return;
    }
    this.loadFailed = false;
    // Removes the placeholder so the background shows until the new result arrives.
    imageDrawable.clear();
    imageDrawable.invalidateSelf();
    downloadImage();
  }

  public final void downloadImage() {
    Log.i("QuestionRender", "CustomImageSpan: downloadImage start");
    Marker imageDownloader = RenderConfig.ConfigHolder.getImageDownloader();
    // With no downloader configured nothing is requested and loadFailed stays false, so the
    // background stays and clicks go to the listener.
    if (imageDownloader != null) {
      ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onFailure(Throwable e) {
          Log.e("QuestionRender", "CustomImageSpan: downloadImage failed", e);
          loadFailed = true;
          imageDrawable.invalidateSelf();
          if (e != null) {
            e.printStackTrace();
          }
        }

        @Override
        public void onSuccess(Bitmap resource) {
          try {
            Log.i("QuestionRender", "CustomImageSpan: downloadImage success bitmap " + resource);
            if (resource == null) {
              // A null bitmap is thrown here and caught below, so it follows the same failure
              // path.
              throw new NullPointerException();
            }
            // Cleared to fully transparent (0) rather than the background color before the image
            // is drawn.
            imageDrawable.getBitmap().eraseColor(0);
            Canvas canvas = new Canvas(imageDrawable.getBitmap());
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // A null source rect means the whole downloaded bitmap is scaled to fill the
            // drawable's bitmap.
            canvas.drawBitmap(resource, (Rect) null,
                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), (Paint) null);
            imageDrawable.invalidateSelf();
          } catch (Exception e) {
            onFailure(e);
          }
        }
      };
      imageDownloader.download(imageUrl, width, height, backupUrls, callback);
    }
  }
}
