/*
 * Builds, from a view rect and an image rect, the rect pairs and matrices that place an image at
 * its smallest and largest displays, including a 90-degree-turned fit and fill. configure must run
 * before applyZoom, because applyZoom reads bounds and the mappers. applyZoom rescales two working
 * mappers from two untouched base mappers.
 */
package e.k.a.animation;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.function.Supplier;

import app.common.graphics.util.AppInfoHelper;
import app.zoom.mapper.LeftMapper;
import app.zoom.mapper.RectMapper;
import app.zoom.mapper.SideMapper;
import app.zoom.mapper.TopMapper;
import app.zoom.transform.FitMatrix;
import app.zoom.transform.MatrixRule;
import app.zoom.transform.RotatedFitMatrix;
import app.zoom.transform.rules.IdentityRule;

/**
 * Provides transform matrices that will be used to properly transform the item to the correct
 * state.
 */
public class MatrixState implements Transformable{

    public RectMapper leftMapper;

    public RectMapper topMapper;

    public RectMapper rightMapper;

    public RectMapper bottomMapper;

    public RectMapper rotatedMatrixState;

    public RectMapper fitMatrix;

    public RectMapper rotatedFitMatrix;

    public RectMapper originalMatrixState;

    /**
     * This is a copy of imageRect. applyZoom scales about its centre.
     */
    public RectF bounds;

    /** How the (turned) image rect is placed in a target rect. */
    public Matrix.ScaleToFit mapParams = Matrix.ScaleToFit.CENTER;

    /** The image fitted whole in the view: the smallest display. */
    public Supplier<RectF> miniSource, miniTarget;

    /** The image at the view's width, and at the view's height: the largest displays. */
    public Supplier<RectF> firstMaxSource, firstMaxTarget, secondMaxSource, secondMaxTarget;

    public void configure( RectF viewRect, RectF imageRect) {
        bounds = new RectF(imageRect);
        RectF image = new RectF(imageRect);
        RectF view = new RectF(viewRect);
        // Each supplier captures copies of the inputs and returns a new RectF on every call.
        // Callers may therefore mutate the result, and later changes to the arguments have no
        // effect.
        miniSource = () -> new RectF(image);
        miniTarget = () -> new RectF(view);
        firstMaxSource = () -> new RectF(image);
        // This keeps the image aspect at the full view width. For example, with view 0,0,1000,2000
        // and image 400x200, the bottom is 0 + 1000*200/400 = 500.
        firstMaxTarget = () -> new RectF(view.left, view.top, view.right, view.top + view.width() * image.height() / image.width());
        secondMaxSource = () -> new RectF(image);
        // This keeps the image aspect at the full view height. With the same rects, the right edge
        // is 0 + 2000*400/200 = 4000.
        secondMaxTarget = () -> new RectF(view.left, view.top, view.left + view.height() * image.width() / image.height(), view.bottom);
        leftMapper = new LeftMapper(viewRect, imageRect);
        topMapper = new TopMapper(viewRect, imageRect);
        // Both side mappers get the same arguments. rightMapper stays as the base that applyZoom
        // copies into bottomMapper.
        bottomMapper = new SideMapper(viewRect, imageRect);
        rightMapper = new SideMapper(viewRect, imageRect);
        Matrix fitMatrix = new Matrix();
        fitMatrix.postRotate(90);
        RectF src = new RectF(imageRect);
        fitMatrix.mapRect(src);
        // Rotating swings the rect away from the origin. This shift puts the turned rect's
        // top-left back at (0,0), so it matches fitRect.
        fitMatrix.postTranslate(-src.left, -src.top);
        RectF fitRect = new RectF(0, 0, imageRect.height(), imageRect.width());
        // The smaller ratio makes the turned image fit wholly inside the view. For a 400x200 image
        // turned to 200x400 in a 1000x2000 view, the scale is min(5, 5) = 5.
        float scale = Math.min(viewRect.width() / fitRect.width(), viewRect.height() / fitRect.height());
        float dx = viewRect.centerX() - fitRect.centerX();
        float dy = viewRect.centerY() - fitRect.centerY();
        Matrix fitMatrix2 = new Matrix();
        fitMatrix2.setScale(scale, scale, fitRect.centerX(), fitRect.centerY());
        // Scaling about fitRect's centre and then moving that centre onto the view centre leaves
        // the result centred.
        fitMatrix2.postTranslate(dx, dy);
        fitMatrix.postConcat(fitMatrix2);
        this.fitMatrix = new FitMatrix(fitMatrix);


        Matrix rotatedFitMatrix = new Matrix();
        rotatedFitMatrix.postRotate(90);
        src = new RectF(imageRect);
        rotatedFitMatrix.mapRect(src);
        rotatedFitMatrix.postTranslate(-src.left, -src.top);
        fitRect = new RectF(0, 0, imageRect.height(), imageRect.width());
        scale = Math.min(viewRect.width() / fitRect.width(), viewRect.height() / fitRect.height());
        dx = viewRect.centerX() - fitRect.centerX();
        dy = viewRect.centerY() - fitRect.centerY();
        Matrix fillMatrix = new Matrix();
        // This uses the larger ratio so the turned image covers the view and is cropped on one
        // axis. For a 200x400 turned rect in a 1000x1000 view, min gives 2.5 but max gives 5.
        scale = Math.max(viewRect.width() / fitRect.width(), viewRect.height() / fitRect.height());
        fillMatrix.setScale(scale, scale, fitRect.centerX(), fitRect.centerY());
        fillMatrix.postTranslate(dx, dy);
        rotatedFitMatrix.postConcat(fillMatrix);
        this.rotatedFitMatrix = new RotatedFitMatrix(rotatedFitMatrix);


        this.rotatedMatrixState = AppInfoHelper.createRectMapper(viewRect, imageRect);
        // Both mappers come from the same call. originalMatrixState is kept as the base, and
        // applyZoom overwrites rotatedMatrixState.
        this.originalMatrixState = AppInfoHelper.createRectMapper(viewRect, imageRect);
    }

    /**
     * Applies the given zoom to the state.
     *
     * @param zoom the current zoom
     */
    public void applyZoom(Matrix zoom) {
        // This is the inverse of the zoom's scale as read by AppInfoHelper.getScale; a zoom scale
        // of 2 gives 0.5. Copying from base matrices each time keeps repeated calls from
        // compounding.
        float scale = 1f / AppInfoHelper.getScale(zoom);
        Matrix m2 = new Matrix(rightMapper.getMatrix());
        m2.preScale(scale, scale, bounds.centerX(), bounds.centerY());
        bottomMapper.getMatrix().set(m2);

        Matrix m3 = new Matrix(originalMatrixState.getMatrix());
        m3.preScale(scale, scale, bounds.centerX(), bounds.centerY());
        rotatedMatrixState.getMatrix().set(m3);
    }

    /**
     * Returns all rules.
     *
     * @return all rules
     */
    public MatrixRule[] getRules() {
        // Each call returns a new one-element array holding a new IdentityRule.
        return new MatrixRule[]{
                new IdentityRule()
        };
    }
}
