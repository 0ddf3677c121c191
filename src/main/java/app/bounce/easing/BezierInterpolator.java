/*
 * Easing curve for the bounce animations: a cubic Bezier from (0,0) to (1,1), shaped by two
 * control points. getInterpolation first solves for the curve parameter t whose x equals the
 * animation fraction, then returns the curve's y at that t.
 */
package app.bounce.easing;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class BezierInterpolator implements Interpolator {
    public PointF controlPoint1;
    public PointF controlPoint2;
    /**
     * Coefficients c, b and a of x(t) = c·t³ + b·t² + a·t and of the matching y polynomial. They
     * are scratch state, rewritten from the control points on every getInterpolation call.
     */
    public PointF cubicCoefficient;
    public PointF linearCoefficient;
    public PointF quadraticCoefficient;

    @Override
    public float getInterpolation(float input) {
        float t2 = input;

        // Newton's method: find t where the curve's x equals the input
        for (int i = 1; i < 14; i++) {
            this.linearCoefficient.x = this.controlPoint1.x * 3.0f;
            this.quadraticCoefficient.x = (this.controlPoint2.x - this.controlPoint1.x) * 3.0f - this.linearCoefficient.x;
            this.cubicCoefficient.x = 1.0f - this.linearCoefficient.x - this.quadraticCoefficient.x;
            float dx = ((this.cubicCoefficient.x * t2 + this.quadraticCoefficient.x) * t2 + this.linearCoefficient.x) * t2 - input;
            if (Math.abs(dx) < 0.001) {
                break;
            }
            // Newton step: subtracts the x error divided by the derivative 3c·t² + 2b·t + a.
            t2 -= dx / ((this.cubicCoefficient.x * 3.0f * t2 + this.quadraticCoefficient.x * 2.0f) * t2 + this.linearCoefficient.x);
        }
        this.linearCoefficient.y = this.controlPoint1.y * 3.0f;
        this.quadraticCoefficient.y = (this.controlPoint2.y - this.controlPoint1.y) * 3.0f - this.linearCoefficient.y;
        this.cubicCoefficient.y = 1.0f - this.linearCoefficient.y - this.quadraticCoefficient.y;
        // For the same curve the y coefficients are a = 0, b = 3 and c = -2, so y(0.5) = -0.25 +
        // 0.75 = 0.5.
        return ((this.cubicCoefficient.y * t2 + this.quadraticCoefficient.y) * t2 + this.linearCoefficient.y) * t2;
    }

    public BezierInterpolator(double controlPoint1x, double controlPoint1y, double controlPoint2x, double controlPoint2y) {
        this.cubicCoefficient = new PointF();
        this.quadraticCoefficient = new PointF();
        this.linearCoefficient = new PointF();
        PointF controlPoint1 = new PointF((float) controlPoint1x, (float) controlPoint1y);
        PointF controlPoint2 = new PointF((float) controlPoint2x, (float) controlPoint2y);

        // Only the x values are range-checked. The y values may lie outside [0, 1], which lets the
        // curve overshoot.
        if (controlPoint1.x < 0.0f || controlPoint1.x > 1.0f) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        } else if (controlPoint2.x < 0.0f || controlPoint2.x > 1.0f) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        } else {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }
    }
}
