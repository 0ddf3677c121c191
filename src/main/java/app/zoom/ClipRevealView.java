/*
 * Abstract view that reveals a subclass's drawContent output through an animated clip.
 * createRevealAnimator stores copies of a start rect, an end rect and a corner radius, and returns
 * an unstarted 0-to-1 ValueAnimator. Each update calls applyProgress, which moves both rects
 * toward fullRect and shrinks the radius, then sets the clip shapes and flags that onDraw reads.
 * fullRect is filled in by onSizeChanged, so applyProgress does nothing until the view has been
 * laid out and has a non-empty size.
 */
package app.zoom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import android.animation.RectEvaluator;

public abstract class ClipRevealView extends View {
  /**
   * Interpolated start rect; onDraw clips to it directly, or through clipPath when the corner
   * radius is still above zero.
   */
  public final RectF clipBounds;
  public final Path clipPath;
  /**
   * Interpolated end rect; onDraw applies it as an outer clip only when clipEnabled is set.
   */
  public final RectF endClip;
  public float cornerRadius;
  public Rect startRect;
  public Rect endRect;
  public boolean clipRectEnabled;
  public boolean clipPathEnabled;
  public boolean clipEnabled;
  /**
   * Covers the whole view and is the shared target that both rects animate toward.
   */
  public final Rect fullRect;
  /**
   * RectEvaluator writes its result into the Rect it was built with and returns that Rect, so each
   * of the two rects needs its own evaluator or the second evaluate call would overwrite the first
   * result.
   */
  public final RectEvaluator startEvaluator;
  public final RectEvaluator endEvaluator;

  public ClipRevealView(Context context) {
    super(context);
    this.clipBounds = new RectF();
    this.clipPath = new Path();
    this.endClip = new RectF();
    this.clipRectEnabled = false;
    this.clipPathEnabled = false;
    this.clipEnabled = false;
    this.fullRect = new Rect();
    this.startEvaluator = new RectEvaluator(new Rect());
    this.endEvaluator = new RectEvaluator(new Rect());
  }

  public ClipRevealView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.clipBounds = new RectF();
    this.clipPath = new Path();
    this.endClip = new RectF();
    this.clipRectEnabled = false;
    this.clipPathEnabled = false;
    this.clipEnabled = false;
    this.fullRect = new Rect();
    this.startEvaluator = new RectEvaluator(new Rect());
    this.endEvaluator = new RectEvaluator(new Rect());
  }

  public ClipRevealView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.clipBounds = new RectF();
    this.clipPath = new Path();
    this.endClip = new RectF();
    this.clipRectEnabled = false;
    this.clipPathEnabled = false;
    this.clipEnabled = false;
    this.fullRect = new Rect();
    this.startEvaluator = new RectEvaluator(new Rect());
    this.endEvaluator = new RectEvaluator(new Rect());
  }

  @TargetApi(21)
  public ClipRevealView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.clipBounds = new RectF();
    this.clipPath = new Path();
    this.endClip = new RectF();
    this.clipRectEnabled = false;
    this.clipPathEnabled = false;
    this.clipEnabled = false;
    this.fullRect = new Rect();
    this.startEvaluator = new RectEvaluator(new Rect());
    this.endEvaluator = new RectEvaluator(new Rect());
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.fullRect.set(0, 0, this.getWidth(), this.getHeight());
  }

  public abstract void drawContent(Canvas argCanvas);

  public Animator createRevealAnimator(Rect startRect, Rect endRect, float cornerRadius, final boolean reverse) {
    // Both rects are copied, so later changes to the caller's Rect objects do not change the
    // animation.
    this.startRect = new Rect(startRect);
    this.endRect = new Rect(endRect);
    this.cornerRadius = cornerRadius;
    ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public final void onAnimationUpdate(ValueAnimator animator) {
        Object object = animator.getAnimatedValue();
        float progress = (float)object;
        // With reverse set, progress runs from 1 to 0, so the full view closes back down to the
        // rects.
        if(reverse)
          progress = 1.0f - progress;
        applyProgress(progress);
      }
    });
    return animator;
  }

  public void applyProgress(float progress) {
    if(startRect != null && endRect != null && !fullRect.isEmpty()) {
      // Example: progress 0.5, startRect (0,0,100,100), fullRect (0,0,400,800): right = 100 + (400
      // - 100) * 0.5 = 250 and bottom = 450, giving (0,0,250,450).
      Rect newStart = startEvaluator.evaluate(progress, startRect, fullRect);
      Rect newEnd = endEvaluator.evaluate(progress, endRect, fullRect);
      // Linear fade to zero; for example, radius 20 at progress 0.5 gives 10.
      float newCornerRadius = cornerRadius * (1.0f - progress);
      // Clipping stays on until both rects equal the full view and the radius is zero, which at
      // the latest happens at progress 1.
      if(!newStart.equals(fullRect) || !newEnd.equals(fullRect) || newCornerRadius != 0.0f) {
        this.clipBounds.set(newStart);
        boolean c = true;
        int sdkInt = Build.VERSION.SDK_INT;
        if(newCornerRadius > 0.0f) {
          this.clipPath.rewind();
          this.clipPath.addRoundRect(this.clipBounds, newCornerRadius, newCornerRadius, Path.Direction.CCW);
          this.clipPathEnabled = true;
        }
        else {
          this.clipRectEnabled = true;
        }

        this.endClip.set(newEnd);
        // The outer clip is needed only when the end rect differs from the start rect; when they
        // are equal it would cut away nothing more.
        if(endClip.equals(clipBounds))
          c = false;
        clipEnabled = c;
        invalidate();
      }
      else {
        this.clipRectEnabled = false;
        this.clipPathEnabled = false;
        this.clipEnabled = false;
        invalidate();
      }
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if(this.clipEnabled) {
      canvas.save();
      canvas.clipRect(this.endClip);
      // When both flags are set, the rounded path wins over the plain rect.
      if(this.clipPathEnabled) {
        canvas.save();
        canvas.clipPath(this.clipPath);
        this.drawContent(canvas);
        canvas.restore();
      }
      else if(!this.clipRectEnabled) {
        this.drawContent(canvas);
      }
      else {
        canvas.save();
        canvas.clipRect(this.clipBounds);
        this.drawContent(canvas);
        canvas.restore();
      }
    }
    else {
      if(this.clipPathEnabled) {
        canvas.save();
        canvas.clipPath(this.clipPath);
      }
      else {
        if(!this.clipRectEnabled) {
          this.drawContent(canvas);
          return;
        }

        canvas.save();
        canvas.clipRect(this.clipBounds);
      }

      this.drawContent(canvas);
    }

    // Matches the save made when the end clip, the path or the rect was applied; the branch that
    // saves nothing has already returned.
    canvas.restore();
  }
}
