/*
 * Holds one answer box. x, y, width and height are strings read from JSON under those keys, and
 * each has an int pixel counterpart that AnswerSpan2 fills through the setters after conversion.
 * equals, hashCode and toString use only the four strings, so two regions that differ just in
 * their pixel values compare equal.
 */
package app.latex.render2;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Region {

    @SerializedName("height")
    public String height;
    /**
     * Pixel fields stay 0 until a setter runs.
     */
    public int heightPx;

    @SerializedName("width")
    public String width;
    public int widthPx;

    @SerializedName("x")
    public String x;
    public int xPx;

    @SerializedName("y")
    public String y;
    public int yPx;

    public final String getHeight() {
        return this.height;
    }

    public final void setHeightPx(int heightPx) {
        this.heightPx = heightPx;
    }

    public final int getHeightPx() {
        return this.heightPx;
    }

    public final void setWidthPx(int widthPx) {
        this.widthPx = widthPx;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setXPx(int xPx) {
        this.xPx = xPx;
    }

    public final int getWidthPx() {
        return this.widthPx;
    }

    public final void setYPx(int yPx) {
        this.yPx = yPx;
    }

    public final String getX() {
        return this.x;
    }

    public final int getXPx() {
        return this.xPx;
    }

    public final String getY() {
        return this.y;
    }

    public final int getYPx() {
        return this.yPx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Region) {
            Region region = (Region) other;
            if (Intrinsics.areEqual((Object) this.height, (Object) region.height) && Intrinsics.areEqual((Object) this.width, (Object) region.width) && Intrinsics.areEqual((Object) this.x, (Object) region.x) && Intrinsics.areEqual((Object) this.y, (Object) region.y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String height = this.height;
        int yHash = 0;
        // Combines the four string hashes in order with multiplier 31, a null counting as 0:
        // ((h*31 + w)*31 + x)*31 + y. With only y set to "a" the result is 97.
        int heightPart = (height != null ? height.hashCode() : 0) * 31;
        String width = this.width;
        int widthPart = (heightPart + (width != null ? width.hashCode() : 0)) * 31;
        String x = this.x;
        int xPart = (widthPart + (x != null ? x.hashCode() : 0)) * 31;
        String y = this.y;
        if (y != null) {
            yHash = y.hashCode();
        }
        return xPart + yHash;
    }

    @Override
    public String toString() {
        // Prints the four strings only, for example Region(height=null, width=null, x=null,
        // y=null) for an empty instance.
        StringBuilder sb = new StringBuilder("Region(height=").append(this.height).append(", width=").append(this.width).append(", x=").append(this.x).append(", y=");
        sb.append(this.y);
        sb.append(')');
        return sb.toString();
    }
}
