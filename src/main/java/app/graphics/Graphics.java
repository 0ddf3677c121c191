package app.graphics;

import app.font.Font;
import app.geometry.Line;
import app.geometry.Rectangle;

/**
 * The drawing surface the math engine paints on; CanvasGraphics draws onto an Android Canvas.
 */
public interface Graphics {
    void drawLine(Line line);

    void drawPath(PathWrapper pathWrapper);

    void drawRect(Rectangle rectangle);

    void fillRect(Rectangle rectangle);

    void restore();

    void save();

    void rotate(double radians);

    void scale(double x, double y);

    double getScale();

    void setColor(ColorValue color);

    void setFont(Font font);

    void setStroke(StrokeStyle strokeStyle);

    void translate(double x, double y);
}
