/*
 * Draws a placeholder, thumbnails and a tiled region layer through one RegionImageDrawer, all
 * placed on screen by displayMatrix. setImageAspectRatio creates an imageRect 2000 units tall.
 * Layout, rotation and configuration changes then rebuild baseMatrix and displayMatrix from the
 * MatrixState's mini matrix and recompute the min and max scale limits. Image loading runs an
 * ImageLoadTask on a shared six-thread executor, and its result is kept only if imageRect is still
 * the same object. Entry and exit transitions animate the matrix through a MatrixHolder and the
 * clip insets of every drawable, tracked in appearAnimator.
 */
package app.zoom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.FloatArrayEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import e.k.a.animation.MatrixState;
import e.k.a.animation.MotionConfig;
import e.k.a.animation.Transformable;
import app.zoom.mapping.DefaultRectMapper;
import app.zoom.mapping.RectMapper;
import app.zoom.transform.CurvePathFactory;
import app.tiling.ClipDrawableWrapper;
import app.tiling.RectDrawable;
import app.tiling.RegionDecoder;
import app.tiling.RegionDecoder2;
import app.tiling.RegionDecoderFactory;
import app.tiling.TileDrawable;
import common.util.AppInfoHelper;

public abstract class TouchBaseImageView extends ClipRevealView {

    /**
     * Numbers the workers from 1 so that each executor thread has its own name.
     */
    public final static ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {

            return new Thread(r, new StringBuilder("TouchTileImageViewExecutor #")
                    .append(threadNumber.getAndIncrement())
                    .toString());
        }
    };

    public final static ExecutorService EXECUTOR;

    static {

        // Six core and six maximum threads with an unbounded queue, so extra tasks wait instead of
        // adding threads. allowCoreThreadTimeOut lets idle threads exit after 30 seconds. The pool
        // is shared by every view and is also passed to each TileDrawable.
        ThreadPoolExecutor thread = new ThreadPoolExecutor(6, 6, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);
        thread.allowCoreThreadTimeOut(true);
        EXECUTOR = thread;
    }

    /**
     * Each set copies the nine animated values into the holder and reapplies them, which
     * re-centres the result on the current translation. get returns null, so animators that use
     * this property need explicit start values, which createMatrixAnimator supplies.
     */
    public static final Property<MatrixHolder, float[]> NON_TRANSLATIONS = new Property<MatrixHolder, float[]>(float[].class, "nonTranslations") {
        @Override public void set(MatrixHolder object, float[] value) {

            System.arraycopy(value, 0, object.matrixValues, 0, value.length);
            object.applyMatrix();
        }

        @Override public float[] get(MatrixHolder object) {
            return null;
        }
    };
    /**
     * The PointF is the wanted centre of the mapped image rect, not a raw matrix translation;
     * applyMatrix derives the offset.
     */
    public static final Property<MatrixHolder, PointF> TRANSLATIONS = new Property<MatrixHolder, PointF>(PointF.class, "translations") {
        @Override public void set(MatrixHolder object, PointF value) {
            object.setTranslation(value);
        }

        @Override public PointF get(MatrixHolder object) {
            return null;
        }
    };


    /**
     * Animation target that joins the animated non-translation values with a separately animated
     * centre point and pushes each combined result to the view.
     */
    public static class MatrixHolder {
        public final TouchBaseImageView view;
        public final Matrix matrix = new Matrix();
        public final float[] matrixValues;
        /**
         * Copy of imageRect taken at construction, so imageRect must be set before a matrix
         * animation is built.
         */
        public final RectF baseRect;
        public final RectF transformedRect = new RectF();
        /**
         * Both start at 0, so the constructor's applyMatrix centres the image rect on the view
         * origin until TRANSLATIONS first sets them.
         */
        public float translateX;
        public float translateY;

        public MatrixHolder(TouchBaseImageView view, float[] start) {
            this.view = view;
            this.baseRect = new RectF(view.getBaseOriginDisplayRect());
            this.matrixValues = start.clone();
            applyMatrix();

        }

        /**
         * Loads the values, measures where they put baseRect, then post-translates so that its
         * centre lands on the target. Example: values that centre baseRect at (300, 400) with a
         * target of (540, 960) get a translation of (240, 560). The view receives a copy because
         * this matrix is rewritten on every frame.
         */
        public final void applyMatrix() {
            matrix.setValues(matrixValues);
            matrix.mapRect(transformedRect, baseRect);
            float dx = translateX - transformedRect.centerX();
            float dy = translateY - transformedRect.centerY();
            matrix.postTranslate(dx, dy);
            view.setImageMatrix(new Matrix(matrix));

        }

        public void setTranslation(PointF value) {
            this.translateX = value.x;
            this.translateY = value.y;
            applyMatrix();
        }
    }

    /**
     * Target of the running matrix animation; createMatrixAnimator replaces it and the animator's
     * end listener clears it.
     */
    public MatrixHolder matrixHolder;

    public boolean debugEnabled = false;

    public Rotation imageRotation = Rotation.ROTATE_NORMAL;

    public AnimatorSet appearAnimator;

    public Animator ratioAnimator;

    public Matrix baseMatrix = new Matrix();

    public Matrix displayMatrix = new Matrix();

    /**
     * Holds the placeholder baseDrawable, the sorted thumbnails and at most one regionLayer.
     */
    public final RegionImageDrawer tileManager = new RegionImageDrawer();

    /**
     * Image bounds in image units, null until an aspect ratio is set. Because onTilesDecoded
     * compares it by identity, installing a new rect makes loads already in flight ignore their
     * results.
     */
    public RectF imageRect;

    /**
     * Entry animation waiting for layout. updateBaseRect runs it once the matrices exist, and it
     * clears itself when it runs.
     */
    public Runnable pendingRunnable;

    public float maxScale = 1f;
    public float minScale = 1f;
    public Transformable configuration = new MatrixState();

    public TimeInterpolator interpolator = new FastOutSlowInInterpolator();

    public ProgressCallback callback;

    public boolean multiThreadDecode = false;

    /**
     * A value of 0 or below means no suggestion; positive values are multiplied by the thumbnail
     * factor in updateScaleLimits.
     */
    public float suggestMaxScale = -1f;
    public float suggestMinScale = -1f;
    public RegionDecoderFactory regionDecoderFactory = RegionDecoderFactory.DEFAULT;

    /**
     * Actions queued for the end of an entry animation, run and removed by runPendingActions.
     */
    public final List<Runnable> pendingActions = new ArrayList<>();
    /**
     * Optional area passed to the drawer at draw time; stored as a copy, null when unset.
     */
    public RectF viewVisibleRect = null;
    public Bitmap.Config preferredBitmapConfig = Bitmap.Config.ARGB_8888;

    public TouchBaseImageView(Context context) {
        super(context);
    }

    public TouchBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchBaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addImageDrawable(Drawable drawable) {

        addImageDrawableWithFit(drawable, ThumbnailScale.NONE);
    }

    /**
     * Throws before an aspect ratio is set. The list is re-sorted on each add, and the display
     * matrix is refreshed because updateDisplayMatrix uses the first thumbnail's matrix when there
     * is no region layer.
     */
    public void addImageDrawableWithFit(Drawable drawable, ThumbnailScale scale) {
        if (drawable == null) return;

        if (imageRect == null) {
            throw new IllegalArgumentException("call setImageAspectRatio first");
        }

        checkMainThread();

        Thumbnail thumbnail = new Thumbnail(drawable, this, imageRect, scale);

        tileManager.thumbnails.add(thumbnail);
        Collections.sort(tileManager.thumbnails, new ThumbnailComparator(tileManager));
        updateDisplayMatrix();
        postInvalidateOnAnimation();
    }

    /**
     * Returns the reciprocal of the smallest scale the drawer reports, or -1 when it reports none.
     * Example: scales 0.25 and 0.5 give 1 / 0.25 = 4.
     */
    private float getCurrentMaxPreviewRectToDrawableScaleValue() {
        List<Float> ds = tileManager.getScales();

        if (ds.size() > 0) {
            float unique = ds.get(0);
            for (Float d : ds) {
                if (d < unique) {
                    unique = d;
                }
            }
            return 1 / unique;
        } else {
            return -1f;
        }
    }

    /**
     * The rotation is stored before the readiness checks, so it still applies at the next layout
     * when the view has no size yet. When the view is ready, the point at the centre of the
     * visible part of the image stays at the view centre across the rebuild.
     */
    public void setImageRotateDegrees(Rotation imageRotation) {

        checkMainThread();

        if (this.imageRotation == imageRotation) return;

        this.imageRotation = imageRotation;

        if (getWidth() <= 0 || getHeight() <= 0) return;

        if (imageRect == null) return;

        if (configuration == null) return;

        cancelAnimations();

        float[] mappedCenter = null;

        // Skipped while displayMatrix is identity, its state before any base rect has been
        // computed.
        if (!displayMatrix.isIdentity()) {
            RectF currentDisplayRect = getCurrentDisplayRect();
            float[] center = null;

            // intersect clips currentDisplayRect in place and returns false when the image is
            // fully off screen, leaving center null and skipping the re-centre.
            if (currentDisplayRect.intersect(getViewRect())) {
                center = new float[]{currentDisplayRect.centerX(), currentDisplayRect.centerY()};
            }

            if (center != null) {
                // The inverse turns the screen point into image space, so it can be placed again
                // after the matrices are rebuilt.
                Matrix inverse = new Matrix();
                displayMatrix.invert(inverse);
                inverse.mapPoints(center);
                mappedCenter = center;
            }
        }

        updateBaseRect();
        updateDisplayMatrix();

        // Maps the saved point through the rebuilt matrix and shifts it onto the view centre; the
        // checks below then remove any gaps.
        if (mappedCenter != null) {
            RectF viewRect = getViewRect();
            displayMatrix.mapPoints(mappedCenter);
            displayMatrix.postTranslate(viewRect.centerX() - mappedCenter[0], viewRect.centerY() - mappedCenter[1]);


            // On each axis an image smaller than the view is centred, and a larger one is pulled
            // back so no gap shows at either edge. Example: a view 1080 wide with the image
            // spanning 100 to 2100 gets a shift of -100.
            RectF displayRect = getCurrentDisplayRect();
            if (displayRect.width() <= viewRect.width()) {
                displayMatrix.postTranslate(viewRect.centerX() - displayRect.centerX(), 0);
            } else {
                if (displayRect.left > 0) {
                    displayMatrix.postTranslate(-displayRect.left, 0);
                } else if (displayRect.right < viewRect.right) {
                    displayMatrix.postTranslate(viewRect.right - displayRect.right, 0);
                }
            }

            if (displayRect.height() <= viewRect.height()) {
                displayMatrix.postTranslate(0, viewRect.centerY() - displayRect.centerY());
            } else {
                if (displayRect.top > 0) {
                    displayMatrix.postTranslate(0, -displayRect.top);
                } else if (displayRect.bottom < viewRect.bottom) {
                    displayMatrix.postTranslate(0, viewRect.bottom - displayRect.bottom);
                }
            }
        }

        TouchBaseImageView.this.postInvalidateOnAnimation();


    }

    public Rotation getImageRotateDegrees() {
        return imageRotation;
    }

    public Bitmap.Config getPreferredBitmapConfig() {
        return preferredBitmapConfig;
    }

    /**
     * The layer is released and dropped, so after reattaching only thumbnails and the placeholder
     * draw until a new load completes.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null) {
            regionLayer.release();
            tileManager.regionLayer = null;
        }
    }

    /**
     * Fitted matrix built from the MatrixState's mini source and target rects and the current
     * rotation. configuration must be a MatrixState, or the cast fails.
     */
    public Matrix getMiniMatrix() {
        MatrixState state = (MatrixState) configuration;
        return AppInfoHelper.createMatrix(state.miniSource.get(), state.miniTarget.get(), state.mapParams, getImageRotateDegrees());
    }

    /**
     * Needs a measured view, imageRect and configuration, and silently does nothing otherwise.
     */
    public final void updateDisplayMatrix() {
        if (getWidth() <= 0) return;
        if (getHeight() <= 0) return;
        if (imageRect == null) return;
        if (configuration == null) return;

        RegionLayer regionLayer = tileManager.regionLayer;
        // applyZoom receives the region layer's matrix if there is one, otherwise the first
        // thumbnail's; with neither, it gets a throwaway matrix.
        Matrix matrix = regionLayer != null ? regionLayer.matrix
                : tileManager.thumbnails.size() > 0 ? tileManager.thumbnails.get(0).matrix : new Matrix();

        ((MatrixState) configuration).applyZoom(matrix);
        updateScaleLimits();
    }

    // Base image rect mapped through the mini matrix.
    public RectF getDefaultDisplayRect() {
        RectF rect = new RectF(getBaseOriginDisplayRect());
        Matrix miniMatrix = getMiniMatrix();
        miniMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base rect is rebuilt first because the display matrix and the scale limits depend on
        // the new size.
        updateBaseRect();
        updateDisplayMatrix();
    }

    /**
     * Accepts both the clip wrappers and the drawables inside them, so invalidations from either
     * reach this view.
     */
    @Override public boolean verifyDrawable(Drawable dr) {
        if (super.verifyDrawable(dr)) {
            return true;
        }

        for (int i = 0; i < tileManager.thumbnails.size(); i++) {
            ClipDrawableWrapper thumbnail = tileManager.thumbnails.get(i).drawable;
            if (dr == thumbnail || dr == thumbnail.drawable) {
                return true;
            }
        }

        ClipDrawableWrapper baseDrawable = tileManager.baseDrawable;
        if (baseDrawable != null && (dr == baseDrawable || dr == baseDrawable.drawable)) {
            return true;
        }

        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null && (dr == regionLayer.drawable || dr == regionLayer.drawable.drawable)) {
            return true;
        }

        return false;
    }

    @Override public void drawContent(Canvas canvas) {

        if (this.imageRect == null) {
            return;
        }

        tileManager.draw(canvas, imageRect, getViewRect(), viewVisibleRect, displayMatrix);
    }

    /**
     * Known drawables are drawn by drawContent through displayMatrix, so the whole view is
     * invalidated.
     */
    public void invalidateDrawable(Drawable drawable) {
        if (verifyDrawable(drawable)) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    /**
     * Lets the MatrixState configure itself for the view rect and a copy of imageRect, then sets
     * both matrices to the fitted mini matrix, which discards any current zoom. The pending entry
     * animation runs last because it needs these matrices.
     */
    public final void updateBaseRect() {
        if (getWidth() <= 0) return;
        if (getHeight() <= 0) return;
        if (imageRect == null) return;
        if (configuration == null) return;

        RectF rectF = new RectF(imageRect);
        ((MatrixState) configuration).configure(getViewRect(), rectF);
        Matrix miniMatrix = new Matrix(getMiniMatrix());
        baseMatrix.set(miniMatrix);
        displayMatrix.set(miniMatrix);

        // setImageMatrix keeps the object it receives, so it gets a copy separate from
        // displayMatrix.
        setImageMatrix(new Matrix(displayMatrix));

        updateScaleLimits();

        if (pendingRunnable != null) {
            pendingRunnable.run();
        }
    }

    /**
     * Combines the larger scale of the two max matrices from MatrixState, 80% of the fitted scale,
     * and any suggestions scaled by the thumbnail factor.
     */
    public final void updateScaleLimits() {

        float maxScaleValue = getCurrentMaxPreviewRectToDrawableScaleValue();
        // A suggestion applies only when both it and the factor are positive; otherwise -1 marks
        // it unset. Example: suggestMaxScale 2 with factor 4 gives 8.
        float tempSuggestMaxScale = suggestMaxScale > 0 && maxScaleValue > 0 ? suggestMaxScale * maxScaleValue : -1;
        float tempSuggestMinScale = suggestMinScale > 0 && maxScaleValue > 0 ? suggestMinScale * maxScaleValue : -1;


        MatrixState state = (MatrixState) configuration;
        Rotation rotation = getImageRotateDegrees();
        Matrix matrix1 = AppInfoHelper.createMatrix(state.firstMaxSource.get(), state.firstMaxTarget.get(), state.mapParams, rotation);
        Matrix matrix2 = AppInfoHelper.createMatrix(state.secondMaxSource.get(), state.secondMaxTarget.get(), state.mapParams, rotation);

        Matrix maxScaleMatrix = AppInfoHelper.getScale(matrix1) >= AppInfoHelper.getScale(matrix2) ? matrix1 : matrix2;
        float maxScaleF = AppInfoHelper.getScale(maxScaleMatrix);

        float minScaleF = AppInfoHelper.getScale(getMiniMatrix());
        minScaleF *= 0.8f;

        // Without a minimum suggestion, the fallback is the larger ratio of a fraction of the view
        // to the image size. Example: a 1080 x 1920 view gives 270 and 384, and a 1500 x 2000
        // image gives max(0.18, 0.192) = 0.192.
        if (!(tempSuggestMinScale > 0)) {
            int viewSize, destSize;
            int wid = getWidth(), hei = getHeight();

            if (hei > wid) {
                viewSize = getWidth() / 4;
                destSize = getHeight() / 5;
            } else if (hei < wid) {
                viewSize = getWidth() / 5;
                destSize = getHeight() / 4;
            } else {
                viewSize = getWidth() / 5;
                destSize = getHeight() / 5;
            }

            RectF rectF = getBaseOriginDisplayRect();
            tempSuggestMinScale = Math.max((float) viewSize / rectF.width(), (float) destSize / rectF.height());
        }

        // The smaller of the fallback or suggestion and 80% of the fitted scale wins.
        minScaleF = Math.min(tempSuggestMinScale, minScaleF);

        // With no max suggestion the limit is 1.5 times the max-matrix scale; otherwise it is the
        // larger of the two. Example: a max-matrix scale of 3 with no suggestion gives 4.5.
        float maxScaleF2 = tempSuggestMaxScale > 0 ? Math.max(maxScaleF, tempSuggestMaxScale) : maxScaleF * 1.5f;

        // Keeps maxScale at least minScale, so the range cannot invert.
        maxScaleF2 = Math.max(maxScaleF2, minScaleF);

        this.minScale = minScaleF;
        this.maxScale = maxScaleF2;

    }

    public RectF getBaseDisplayRect() {
        RectF rectF = new RectF(getBaseOriginDisplayRect());
        Matrix baseMatrix = getBaseRectMatrix();
        baseMatrix.mapRect(rectF);
        return rectF;
    }

    public RectF getMiniBaseDisplayRect() {
        RectF rectF = new RectF(getBaseOriginDisplayRect());
        Matrix baseMatrix = getMiniMatrix();
        baseMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Where the image sits on screen now, built from a copy of displayMatrix.
     */
    public RectF getCurrentDisplayRect() {
        RectF rectF = new RectF(getBaseOriginDisplayRect());
        Matrix matrix = getCurrentDisplayMatrix();
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Each setting here and in the three setters below is stored on the drawer and pushed to any
     * existing tile drawable; onTilesDecoded applies the stored values to later layers.
     */
    public void setDebug(boolean enabled) {
        this.debugEnabled = enabled;
        this.tileManager.debug = this.debugEnabled;
        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null) {
            regionLayer.drawable.drawable.setDebugLogging(tileManager.debug);
        }
    }

    public void setUseInBitmap(boolean useInBitmap) {
        int sdkVersion = Build.VERSION.SDK_INT;

        this.tileManager.useInBitmap = useInBitmap;
        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null) {
            regionLayer.drawable.drawable.setInBitmapReuse(tileManager.useInBitmap);
        }
    }

    public void setUseLruCache(boolean useLruCache) {
        this.tileManager.useLruCache = useLruCache;
        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null) {
            regionLayer.drawable.drawable.setVisibleCacheEnabled(tileManager.useLruCache);
        }
    }

    public void setUsePrefetch(boolean prefetch) {
        this.tileManager.usePrefetch = prefetch;
        RegionLayer regionLayer = tileManager.regionLayer;
        if (regionLayer != null) {
            regionLayer.drawable.drawable.setPrefetchEnabled(tileManager.usePrefetch);
        }
    }

    /**
     * Opens a new FileInputStream on every call, since ImageLoadTask needs one stream for EXIF and
     * one per decoder. A missing file yields null, which ends the load.
     */
    public void setImageFile(final File file) {
        setImageFileInternal(new StreamSource() {
            public InputStream openStream() {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void close() {
            }
        });
    }

    public void setImageFile(final FileDescriptor fileDescriptor) {
        setImageFileInternal(new StreamSource() {
            public InputStream openStream() {
                return new FileInputStream(fileDescriptor);
            }

            public void close() {
            }
        });
    }

    public void setImageFile(final StreamSource inputStreamFactory) {
        setImageFileInternal(inputStreamFactory);
    }

    /**
     * Each call opens a new stream through the content resolver; FileNotFoundException becomes
     * null, which ImageLoadTask treats as a failed load.
     */
    public void setImageFile(final Uri uri) {
        setImageFileInternal(new StreamSource() {
            public InputStream openStream() {
                try {
                    return getContext().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void close() {
            }
        });
    }

    public void setImageFile(final String filePath) {
        setImageFile(new File(filePath));
    }

    /**
     * The task keeps the current imageRect object, so a later setImageAspectRatio makes
     * onTilesDecoded ignore this load's result.
     */
    private void setImageFileInternal(final StreamSource inputStreamFactory) {
        EXECUTOR.execute(new ImageLoadTask(this, inputStreamFactory, imageRect));
    }

    /**
     * Width over height, or -1 before an aspect ratio is set.
     */
    public float getImageAspectRatio() {
        if (imageRect == null) return -1;

        return imageRect.width() / imageRect.height();
    }

    public void setPictureRegionDecoderFactory(RegionDecoderFactory factory) {
        regionDecoderFactory = factory;

    }

    public void setPreferredBitmapConfig(Bitmap.Config bitmapConfig) {
        this.preferredBitmapConfig = bitmapConfig;
    }

    public void setImageAspectRatio(float ratio) {
        checkMainThread();
        // Image units are always 2000 tall. Example: ratio 0.75 gives a 1500 x 2000 rect.
        RectF rectF = new RectF(0, 0, 2000 * ratio, 2000);
        setImageRect(rectF);
    }

    /**
     * Drops every drawable and resets both matrices before installing the new rect. The new rect
     * is a fresh object, so loads started for the old one are ignored.
     */
    private void setImageRect(RectF rectF) {
        //clear all
        tileManager.baseDrawable = null;
        tileManager.releaseRegion();
        tileManager.thumbnails.clear();
        this.imageRect = null;
        this.baseMatrix = new Matrix();
        this.displayMatrix = new Matrix();

        // reset all animation
        cancelAnimations();

        this.imageRect = rectF;

        updateBaseRect();

        postInvalidateOnAnimation();
    }

    /**
     * Runs on the view's thread through TilesReadyRunnable; the identity check ignores results for
     * a rect that has been replaced.
     */
    public void onTilesDecoded(RectF decodeRect, List<RegionDecoder> decoders, int orientation) {
        if (imageRect != decodeRect) return;

        // The new layer is built before the old one is released, and then receives the current
        // debug, bitmap reuse, cache and prefetch settings.
        RegionLayer layer = new RegionLayer(new TileDrawable(new ArrayList<RegionDecoder2>(decoders), orientation, preferredBitmapConfig, EXECUTOR), this, imageRect);

        RegionLayer oldLayer = tileManager.regionLayer;
        if (oldLayer != null) {
            oldLayer.release();
            tileManager.regionLayer = null;
        }
        tileManager.regionLayer = layer;
        TileDrawable tileDrawable = tileManager.regionLayer.drawable.drawable;
        tileDrawable.setDebugLogging(tileManager.debug);
        tileDrawable.setInBitmapReuse(tileManager.useInBitmap);
        tileDrawable.setVisibleCacheEnabled(tileManager.useLruCache);
        tileDrawable.setPrefetchEnabled(tileManager.usePrefetch);

        updateDisplayMatrix();
        postInvalidateOnAnimation();
    }

    public void setMultiThreadDecodeEnabled(boolean enabled) {

        this.multiThreadDecode = enabled;
    }

    /**
     * Throws before an aspect ratio is set. The solid colour rect is sized to imageRect and
     * wrapped so the clip animations can inset it like the other drawables.
     */
    public void setPlaceHolderBackgroundColor(int color) {

        if (imageRect == null) {
            throw new IllegalArgumentException("call setImageAspectRatio first");
        }

        checkMainThread();

        RectDrawable drawable = new RectDrawable(color, imageRect);

        ClipDrawableWrapper d = new ClipDrawableWrapper(drawable);
        tileManager.baseDrawable = d;

        postInvalidateOnAnimation();
    }

    public float getMinScaleValue() {
        return minScale;
    }

    public float getMaxScaleValue() {
        return maxScale;
    }

    /**
     * The value is stored before the comparison, so it stays set even when the exception is
     * thrown. It takes effect at the next updateScaleLimits.
     */
    public void setSuggestMaxScaleValue(float suggestMaxScale) {
        this.suggestMaxScale = suggestMaxScale;
        if (suggestMinScale > suggestMaxScale) {
            throw new IllegalArgumentException("SuggestMinScaleValue > SuggestMaxScaleValue, error");
        }
    }

    /**
     * Set the max first: while suggestMaxScale is still -1, any min above -1 throws. Example:
     * setting min 0.5 first fails, but setting max 4 and then min 0.5 succeeds.
     */
    public void setSuggestMinScaleValue(float suggestMinScale) {
        this.suggestMinScale = suggestMinScale;
        if (suggestMinScale > suggestMaxScale) {
            throw new IllegalArgumentException("SuggestMinScaleValue > SuggestMaxScaleValue, error");
        }
    }

    public float getSuggestMaxScaleValue() {
        return suggestMaxScale;
    }

    public float getSuggestMinScaleValue() {
        return suggestMinScale;
    }

    /**
     * Divides by the thumbnail factor, undoing the scaling applied to suggestions. Example:
     * maxScale 8 with factor 4 returns 2; returns -1 when no thumbnail reports a scale.
     */
    public float getCurrentMaxScaleValue() {
        float currentMaxScale = getCurrentMaxPreviewRectToDrawableScaleValue();
        if (currentMaxScale < 0) {
            return -1;
        }
        float result = maxScale / currentMaxScale;
        return result;
    }

    public float getCurrentMinScaleValue() {
        float currentMaxScale = getCurrentMaxPreviewRectToDrawableScaleValue();
        if (currentMaxScale < 0) {
            return -1;
        }
        return minScale / currentMaxScale;
    }

    public Transformable getConfiguration() {
        return configuration;
    }

    /**
     * The matrix code casts configuration to MatrixState, so the new value must be one. Setting
     * the same object again does nothing.
     */
    public void setConfiguration(Transformable configuration) {
        if (configuration == null) {
            throw new NullPointerException("setConfiguration can't be null");

        }
        checkMainThread();
        if (this.configuration == configuration) {
            return;
        }
        this.configuration = configuration;
        updateBaseRect();
        updateDisplayMatrix();
        postInvalidateOnAnimation();
    }

    public List<Drawable> getImageDrawables() {

        checkMainThread();

        return tileManager.getDrawables();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Passes start as both the source and destination rect, with no mask, no scale clip and no
     * motion config.
     */
    public void animateFrom(final Rect start, final Runnable onEnd) {
        animateFromRect(start, null, start, false, 0, 0, DefaultRectMapper.INSTANCE, null, onEnd);
    }

    /**
     * Entry transition. It is stored in pendingRunnable and starts only when imageRect and a
     * non-identity displayMatrix exist, because it animates toward the current displayMatrix.
     * Invalid rects or a null mapper give a 200 ms fade-in instead.
     */
    public void animateFrom(Rect start, int[] maskInsetPixel, Rect end, boolean applyScale, int excludeRadius, float cornerRadius, RectMapper rectMapper, MotionConfig config) {
        boolean startIllgal = start == null || start.isEmpty();
        boolean endIllgal = end == null || end.isEmpty();
        if (!startIllgal && !endIllgal && rectMapper != null) {

            this.pendingRunnable = new Runnable() {
                @Override public void run() {
                    pendingRunnable = null;
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    // Converts screen coordinates to view-local ones; this changes the caller's
                    // Rect objects in place.
                    start.offset(-location[0], -location[1]);
                    end.offset(-location[0], -location[1]);

                    // The cast requires a DefaultRectMapper.
                    Matrix matrix = ((DefaultRectMapper) rectMapper).getMatrix(imageRect, start);

                    // Starts at the matrix for the source rect and ends where the image rests now.
                    Animator matrixAnimator = createMatrixAnimator(new Matrix(matrix), new Matrix(displayMatrix), config);

                    ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animation) {
                            if (callback != null) {
                                float alpha = (float) animation.getAnimatedValue();
                                callback.onProgress(alpha);
                            }
                        }
                    });

                    if (config != null) {
                        backgroundAnimator.setDuration(config.mRotationDuration);
                        backgroundAnimator.setInterpolator(config.rotationInterpolator);
                    }

                    List<Animator> clipAnimators = new ArrayList<>();

                    // Mask insets are left, top, right, bottom in pixels and shrink only the
                    // starting clip. Example: {0, 10, 0, 10} on a rect 100 pixels tall starts the
                    // reveal 80 pixels tall.
                    Rect startRect = new Rect(start);
                    if (maskInsetPixel != null) {
                        if (maskInsetPixel.length != 4) {
                            throw new IllegalArgumentException("maskInsetPixel length must equal 4");
                        }
                        startRect.left += maskInsetPixel[0];
                        startRect.top += maskInsetPixel[1];
                        startRect.right -= maskInsetPixel[2];
                        startRect.bottom -= maskInsetPixel[3];
                    }

                    clipAnimators.add(createRevealAnimator(startRect, end, cornerRadius, false));
                    if (applyScale) {
                        Rect rect = new Rect(start);
                        int scaleExtraSpace = excludeRadius;
                        rect.inset(scaleExtraSpace, scaleExtraSpace);
                        clipAnimators.add(createRectAnimator(matrix, rect, false));
                    }

                    AnimatorSet allAlphaAnimator = new AnimatorSet();
                    allAlphaAnimator.playTogether(clipAnimators);
                    if (config != null) {
                        allAlphaAnimator.setDuration(config.mAlphaDuration);
                        allAlphaAnimator.setInterpolator(config.alphaInterpolator);

                    }
                    appearAnimator = new AnimatorSet();
                    // Clears appearAnimator before running the queued actions, so isAnimationIdle
                    // reports idle inside them.
                    appearAnimator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            appearAnimator = null;
                            runPendingActions();
                        }
                    });
                    appearAnimator.playTogether(matrixAnimator, allAlphaAnimator, backgroundAnimator);
                    appearAnimator.setInterpolator(getInterpolator());

                    // Without a config every child takes the set's 200 ms; with one, the children
                    // keep their own durations.
                    if (config == null) {
                        appearAnimator.setDuration(200);
                    }

                    appearAnimator.start();
                }
            };
        } else {
            this.pendingRunnable = new Runnable() {
                @Override public void run() {
                    pendingRunnable = null;
                    appearAnimator = new AnimatorSet();
                    appearAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            appearAnimator = null;
                            runPendingActions();
                        }
                    });
                    ValueAnimator value = ValueAnimator.ofFloat(0.0f, 1.0f);
                    value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animation) {
                            if (callback != null) {
                                float alpha = (float) animation.getAnimatedValue();
                                callback.onProgress(alpha);
                            }
                            setAlpha((float) animation.getAnimatedValue());
                        }
                    });
                    appearAnimator.playTogether(value);
                    appearAnimator.setInterpolator(getInterpolator());
                    appearAnimator.setDuration(200);
                    appearAnimator.start();
                }
            };
        }
        // Starts at once only if layout has already produced a display matrix; otherwise
        // updateBaseRect starts it later.
        if (imageRect != null && !displayMatrix.isIdentity()) {
            pendingRunnable.run();
        }
    }

    /**
     * Exit transition: moves the image from its current matrix toward the matrix for src, shrinks
     * the clips toward it, and then runs onAnimationEnd.
     */
    public void animateFromRect(Rect src, int[] maskInsetPixel, Rect dst, boolean applyScale, int excludeRadius, float cornerRadius, RectMapper rectMapper, MotionConfig config, Runnable onAnimationEnd) {

        // Returns without calling onAnimationEnd, so an exit requested during a running animation
        // gets no callback.
        if (appearAnimator != null && appearAnimator.isRunning()) {

            return;
        }

        // Before the first layout there is nothing to animate, so the callback runs synchronously.
        if (!isLaidOut()) {
            onAnimationEnd.run();

            return;
        }

        onPrepareAnimation();

        boolean invalidSrc = src == null || src.isEmpty();
        boolean invalidDst = dst == null || dst.isEmpty();

        // Fallback: the view fades to transparent over 200 ms, together with the subclass's
        // transparency animator if it supplies one, and the callback runs when the fade ends.
        if (imageRect == null || invalidSrc || invalidDst || rectMapper == null) {
            Animator backgroundAnimator = getDefaultDisappearFallbackAnimator();
            backgroundAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onAnimationEnd.run();
                }
            });
            appearAnimator = new AnimatorSet();
            appearAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    appearAnimator = null;
                }
            });

            Animator alphaAnimator = getAlphaToFullTransparentAnimator();
            if (alphaAnimator != null) {
                appearAnimator.playTogether(backgroundAnimator, alphaAnimator);
            } else {
                appearAnimator.play(backgroundAnimator);
            }


            appearAnimator.setInterpolator(getInterpolator());
            appearAnimator.setDuration(200);
        } else {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Changes the caller's rects in place to view-local coordinates.
            src.offset(-location[0], -location[1]);
            dst.offset(-location[0], -location[1]);

            Matrix matrix = ((DefaultRectMapper) rectMapper).getMatrix(imageRect, src);
            // Taken before the matrix animator is built, since building it moves the display matrix.
            RectF displayRectBeforeAnimation = getCurrentDisplayRect();
            Animator matrixAnimator = createMatrixAnimator(new Matrix(displayMatrix), new Matrix(matrix), config);

            Rect startRect = new Rect(src);
            if (maskInsetPixel != null) {
                if (maskInsetPixel.length != 4) {
                    throw new IllegalArgumentException("maskInsetPixel length must equal 4");
                }
                startRect.left += maskInsetPixel[0];
                startRect.top += maskInsetPixel[1];
                startRect.right -= maskInsetPixel[2];
                startRect.bottom -= maskInsetPixel[3];
            }
            Animator revealAnimator = createRevealAnimator(startRect, dst, cornerRadius, true);

            Animator rectAnimator;
            if (applyScale) {
                Rect rect = new Rect(src);
                int scaleExtraSpace = excludeRadius;
                rect.inset(scaleExtraSpace, scaleExtraSpace);
                rectAnimator = createRectAnimator(matrix, rect, true);
            } else {
                rectAnimator = null;
            }

            AnimatorSet allAlphaAnimator = new AnimatorSet();
            boolean disappearBoundAnimationExclusive;

            if (rectAnimator != null) {
                RectF rect = displayRectBeforeAnimation;
                // If the image overflows the view at the start, the reveal is moved into the
                // second half so that the scale clip acts first.
                disappearBoundAnimationExclusive = rect.left < 0 || rect.top < 0 || rect.right > getWidth() || rect.bottom > getHeight();
                if (disappearBoundAnimationExclusive) {
                    allAlphaAnimator.playTogether(rectAnimator, revealAnimator);
                } else {
                    allAlphaAnimator.playTogether(revealAnimator, rectAnimator);
                }
            } else {
                allAlphaAnimator.playTogether(revealAnimator);
                disappearBoundAnimationExclusive = false;
            }

            if (config != null) {
                allAlphaAnimator.setDuration(config.mAlphaDuration);
                allAlphaAnimator.setInterpolator(config.alphaInterpolator);
            }

            Animator alphaAnimator = getAlphaToFullTransparentAnimator();
            if (config != null && alphaAnimator != null) {
                alphaAnimator.setDuration(config.mRotationDuration);
                alphaAnimator.setInterpolator(config.rotationInterpolator);
            }

            RegionLayer regionLayer = tileManager.regionLayer;
            if (regionLayer != null) {
                regionLayer.drawable.drawable.disappearing = true;
            }

            appearAnimator = new AnimatorSet();
            if (alphaAnimator != null) {
                appearAnimator.playTogether(matrixAnimator, allAlphaAnimator, alphaAnimator);
            } else {
                appearAnimator.playTogether(matrixAnimator, allAlphaAnimator);
            }

            appearAnimator.setInterpolator(getInterpolator());

            if (config == null) {
                appearAnimator.setDuration(200);
            }

            if (disappearBoundAnimationExclusive) {
                // Example: if the longest of the three durations is 400 ms, the reveal waits 200
                // ms and then runs for 200 ms.
                long duration = Math.max(Math.max(allAlphaAnimator.getDuration(), rectAnimator.getDuration()), appearAnimator.getDuration()) / 2;
                revealAnimator.setStartDelay(duration);
                revealAnimator.setDuration(duration);
            }

            // Clears appearAnimator before the callback, so the callback can start another
            // animation.
            appearAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    appearAnimator = null;
                    onAnimationEnd.run();
                }
            });
        }

        appearAnimator.start();
    }

    /**
     * Keeps the given object itself, so callers pass a matrix they will not change afterwards.
     */
    public void setImageMatrix(Matrix m) {

        displayMatrix = m;

        TouchBaseImageView.this.postInvalidateOnAnimation();
    }

    /**
     * Both getters return copies, so callers can map or change them without affecting the view.
     */
    public Matrix getBaseRectMatrix() {
        return new Matrix(baseMatrix);
    }

    public Matrix getCurrentDisplayMatrix() {
        return new Matrix(displayMatrix);
    }

    public RectF getViewRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * Null before an aspect ratio is set.
     */
    public RectF getBaseOriginDisplayRect() {
        return imageRect != null ? new RectF(imageRect) : null;
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public TimeInterpolator getInterpolator() {
        return this.interpolator;
    }

    public void onPrepareAnimation() {

    }

    public final void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("TouchTileImageView method can only be call on main thread");
        }
    }

    public void logDebug(String message) {
        if (debugEnabled) {
            Log.d("TouchBaseImageView", message);
        }
    }

    /**
     * Runs a snapshot, so actions may queue more actions. Only the snapshot is removed, so
     * anything added during the run waits for the next entry animation.
     */
    public void runPendingActions() {

        List<Runnable> copy = new ArrayList<>(pendingActions);

        for (int i = 0; i < copy.size(); i++) {
            Runnable runnable = copy.get(i);
            runnable.run();
        }

        pendingActions.removeAll(copy);
    }

    /**
     * Splits the transition between two animators on a new MatrixHolder: the nine values
     * interpolate directly, while the image centre follows a path between the start and end
     * centres. Since applyMatrix re-centres after loading the values, scale and rotation change
     * about the moving centre. Creating the holder already pushes the start matrix to the view.
     */
    public Animator createMatrixAnimator(Matrix start, Matrix end, MotionConfig config) {
        float[] startMatrixValues = new float[9];
        start.getValues(startMatrixValues);

        float[] endMatrixValues = new float[9];
        end.getValues(endMatrixValues);

        this.matrixHolder = new MatrixHolder(this, startMatrixValues);
        // FloatArrayEvaluator writes each frame into its own nine-element array, which
        // NON_TRANSLATIONS copies out right away.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofObject(NON_TRANSLATIONS, new FloatArrayEvaluator(new float[9]), startMatrixValues, endMatrixValues);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(matrixHolder, holder1);
        if (config != null) {
            animator1.setDuration(config.mSizeDuration);
            animator1.setInterpolator(config.sizeInterpolator);
        }

        CurvePathFactory motion = config == null ? null : config.pathMotion;
        if (motion == null) {
            // Falls back to a straight path when no config or no path motion is given.
            motion = MotionConfig.LINEAR_PATH;
        }
        RectF baseOriginDisplayRect = new RectF(getBaseOriginDisplayRect());
        RectF startRect = new RectF();

        RectF endRect = new RectF();
        start.mapRect(startRect, baseOriginDisplayRect);
        end.mapRect(endRect, baseOriginDisplayRect);
        Path path = motion.createPath(startRect.centerX(), startRect.centerY(), endRect.centerX(), endRect.centerY());
        // With no TypeConverter, the points along the path reach TRANSLATIONS as PointF values.
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofObject(TRANSLATIONS, null, path);
        Animator animator2 = ObjectAnimator.ofPropertyValuesHolder(matrixHolder, holder2);
        if (config != null) {
            animator2.setDuration(config.mPositionDuration);
            animator2.setInterpolator(config.positionInterpolator);
        }


        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing it marks that no matrix animation is in progress.
                matrixHolder = null;
            }
        });
        return set;
    }

    /**
     * Measures each side's gap between the mapped imageRect and scaleRect as a fraction of the
     * mapped size. It then animates a factor from 1 to 0, or from 0 to 1 when reversed, that
     * scales these fractions into every drawable's insets. Example: a mapped width of 1000 with
     * scaleRect 100 inside the left edge gives leftRatio 0.1, so at factor 0.5 the left inset is
     * 0.05.
     */
    public Animator createRectAnimator(Matrix matrix, Rect scaleRect, boolean reverse) {
        RectF mappedRectF = new RectF(imageRect);
        matrix.mapRect(mappedRectF, mappedRectF);


        float left = scaleRect.left - mappedRectF.left;
        float top = scaleRect.top - mappedRectF.top;
        float right = mappedRectF.right - scaleRect.right;
        float bottom = mappedRectF.bottom - scaleRect.bottom;

        float leftRatio = left / mappedRectF.width();
        float topRatio = top / mappedRectF.height();
        float rightRatio = right / mappedRectF.width();
        float bottomRatio = bottom / mappedRectF.height();

        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // The same factor is also written as each drawable's cornerRadius.
                float cornerRadius = (Float) animation.getAnimatedValue();
                if (reverse) {
                    cornerRadius = 1 - cornerRadius;
                }

                float insetLeftRatio = leftRatio * cornerRadius;
                float insetTopRatio = topRatio * cornerRadius;
                float insetRightRatio = rightRatio * cornerRadius;
                float insetBottomRatio = bottomRatio * cornerRadius;

                RegionImageDrawer drawable = tileManager;

                ClipDrawableWrapper baseDrawable = drawable.baseDrawable;
                if (baseDrawable != null) {
                    baseDrawable.insetLeft = insetLeftRatio;
                    baseDrawable.insetTop = insetTopRatio;
                    baseDrawable.insetRight = insetRightRatio;
                    baseDrawable.insetBottom = insetBottomRatio;
                    baseDrawable.updateClip();

                    baseDrawable.cornerRadius = cornerRadius;
                    baseDrawable.updateClip();
                }

                List<Thumbnail> thumbnails = drawable.thumbnails;
                for (int i = 0; i < thumbnails.size(); i++) {
                    ClipDrawableWrapper thumbnail = thumbnails.get(i).drawable;

                    thumbnail.insetLeft = insetLeftRatio;
                    thumbnail.insetTop = insetTopRatio;
                    thumbnail.insetRight = insetRightRatio;
                    thumbnail.insetBottom = insetBottomRatio;
                    thumbnail.updateClip();
                    thumbnail.cornerRadius = cornerRadius;
                    thumbnail.updateClip();
                }

                RegionLayer regionLayer = drawable.regionLayer;
                if (regionLayer != null) {
                    regionLayer.drawable.insetLeft = insetLeftRatio;
                    regionLayer.drawable.insetTop = insetTopRatio;
                    regionLayer.drawable.insetRight = insetRightRatio;
                    regionLayer.drawable.insetBottom = insetBottomRatio;
                    regionLayer.drawable.updateClip();
                    regionLayer.drawable.cornerRadius = cornerRadius;
                    regionLayer.drawable.updateClip();
                }
            }
        });
        return animator;
    }

    /**
     * The caller sets the duration and the interpolator.
     */
    public ValueAnimator getDefaultDisappearFallbackAnimator() {
        ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(1f, 0);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((float) animation.getAnimatedValue());
            }
        });
        return backgroundAnimator;
    }

    /**
     * end() jumps each animator to its final state and fires its end listeners, so queued actions
     * and exit callbacks can run synchronously here.
     */
    public void cancelAnimations() {
        if (appearAnimator != null) {
            appearAnimator.end();
            appearAnimator = null;
        }

        if (ratioAnimator != null) {
            ratioAnimator.end();
            ratioAnimator = null;
        }
    }

    /**
     * Throws if a tracked animator is set but not running, because the end listeners are expected
     * to clear these fields.
     */
    public boolean isAnimationIdle() {
        if (appearAnimator != null) {
            if (appearAnimator.isRunning()) {
                //ok
            } else {
                throw new IllegalStateException("mAppearOrDisAppearAnimator is not null but not running");
            }
        }

        if (ratioAnimator != null) {
            if (ratioAnimator.isRunning()) {
                //ok
            } else {
                throw new IllegalStateException("mImageRatioSwitchAnimator is not null but not running");
            }
        }

        return appearAnimator == null && ratioAnimator == null;
    }

    public abstract Animator getAlphaToFullTransparentAnimator();

    public abstract Animator getAlphaToOpacityAnimator();


    /**
     * Stores a copy and invalidates only on a change; an equal rect, or null when already null,
     * returns early.
     */
    public void setViewVisibleRect(RectF vRect) {
        checkMainThread();

        if (vRect != null) {
            if (vRect.equals(viewVisibleRect)) return;
            viewVisibleRect = new RectF(vRect);
        } else {
            if (viewVisibleRect == null) return;
            viewVisibleRect = null;
        }
        invalidate();
    }


    /**
     * Returns a copy so callers cannot change the stored rect.
     */
    public RectF getViewVisibleRect() {
        return viewVisibleRect == null ? null : new RectF(viewVisibleRect);
    }
}
