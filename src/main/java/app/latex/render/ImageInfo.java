/*
 * Holds an image's size, margins, font size, scale, source URLs and display mode, with equality by
 * value. The full constructor takes a bit mask that chooses which arguments are replaced by
 * defaults. The no-argument constructor passes a mask with every bit set, so all eleven fields get
 * their defaults. Both the setters and the constructor reject a null URL, a null backup list or a
 * null display through Kotlin's parameter checks, which throw.
 */
package app.latex.render;

import kotlin.jvm.internal.Intrinsics;

import common.text.Strings;

import java.util.ArrayList;
import java.util.List;

public final class ImageInfo {
    /**
     * Defaults are 200 for width and height, -1 for vertical and both margins, 0 for spec and 16
     * for fontSize.
     */
    public int width, height, vertical, marginTop, marginBottom, spec, fontSize;
    public float scale;
    public String imgUrl;
    public List<String> backupImgUrls;
    public ImageDisplay display;

    /**
     * Kotlin's parameter check throws on null, so this setter never stores null.
     */
    public final void setDisplay(ImageDisplay display) {
        if (display == null) {
            Intrinsics.checkParameterIsNotNull(display, "<set-?>");
            throw null;
        }
        this.display = display;
    }

    public final void setImgUrl(String imgUrl) {
        if (imgUrl == null) {
            Intrinsics.checkParameterIsNotNull(imgUrl, "<set-?>");
            throw null;
        }
        this.imgUrl = imgUrl;
    }

    public ImageInfo() {
        // 2047 has all of the bits from 1 through 1024 set, so every argument passed here is
        // overridden and these zeros and nulls are never used.
        this(0, 0, 0, 0, 0, 0, 0, 0.0F, null, null, null, 2047);
    }

    // Each bit set in defaultsMask replaces the matching argument with its default value
    public ImageInfo(int width, int height, int vertical, int marginTop, int marginBottom, int spec, int fontSize, float scale, String imgUrl, List backupImgUrls, ImageDisplay display, int defaultsMask) {
        // Bit values follow the argument order, from 1 for width up to 1024 for display. For
        // example, mask 3 sets width and height to 200 and keeps the other nine arguments as
        // passed.
        if ((defaultsMask & 1) != 0) {
            width = 200;
        }

        if ((defaultsMask & 2) != 0) {
            height = 200;
        }

        if ((defaultsMask & 4) != 0) {
            vertical = -1;
        }

        if ((defaultsMask & 8) != 0) {
            marginTop = -1;
        }

        if ((defaultsMask & 16) != 0) {
            marginBottom = -1;
        }

        if ((defaultsMask & 32) != 0) {
            spec = 0;
        }

        if ((defaultsMask & 64) != 0) {
            fontSize = 16;
        }

        if ((defaultsMask & 128) != 0) {
            scale = 1.0F;
        }

        if ((defaultsMask & 256) != 0) {
            imgUrl = "";
        }

        if ((defaultsMask & 512) != 0) {
            // Each instance built with this default gets its own new list, so instances never
            // share one.
            backupImgUrls = new ArrayList();
        }

        if ((defaultsMask & 1024) != 0) {
            display = ImageDisplay.INLINE;
        }

        // Runs after the defaults are applied, so only a null passed with its default bit cleared
        // reaches these checks and throws.
        if (imgUrl == null) {
            Intrinsics.checkParameterIsNotNull(imgUrl, "imgUrl");
            throw null;
        } else if (backupImgUrls == null) {
            Intrinsics.checkParameterIsNotNull(backupImgUrls, "backupImgUrls");
            throw null;
        } else if (display == null) {
            Intrinsics.checkParameterIsNotNull(display, "display");
            throw null;
        } else {
            this.width = width;
            this.height = height;
            this.vertical = vertical;
            this.marginTop = marginTop;
            this.marginBottom = marginBottom;
            this.spec = spec;
            this.fontSize = fontSize;
            this.scale = scale;
            this.imgUrl = imgUrl;
            this.backupImgUrls = backupImgUrls;
            this.display = display;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ImageInfo) {
                ImageInfo other = (ImageInfo)o;
                // Float.compare counts two NaN scales as equal and 0.0 and -0.0 as different,
                // unlike ==. The URL list is compared through its own equals.
                if (this.width == other.width && this.height == other.height && this.vertical == other.vertical && this.marginTop == other.marginTop && this.marginBottom == other.marginBottom && this.spec == other.spec && this.fontSize == other.fontSize && Float.compare(this.scale, other.scale) == 0 && Intrinsics.areEqual((Object) this.imgUrl, (Object) other.imgUrl) && Intrinsics.areEqual(this.backupImgUrls, other.backupImgUrls) && Intrinsics.areEqual(this.display, other.display)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.width;
        // Combines the fields in the same order as equals, with 31 as the multiplier.
        // floatToIntBits agrees with Float.compare, so equal objects get equal hashes.
        int partial = (((((((result * 31 + this.height) * 31 + this.vertical) * 31 + this.marginTop) * 31 + this.marginBottom) * 31 + this.spec) * 31 + this.fontSize) * 31 + Float.floatToIntBits(this.scale)) * 31;
        Object imgUrlValue = this.imgUrl;
        int withImgUrl = (partial + (imgUrlValue != null ? imgUrlValue.hashCode() : 0)) * 31;
        Object backupsValue = this.backupImgUrls;
        int withBackups = (withImgUrl + (backupsValue != null ? backupsValue.hashCode() : 0)) * 31;
        Object displayValue = this.display;
        return withBackups + (displayValue != null ? displayValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The result lists all eleven fields in declaration order, for example
        // ImageInfo(width=200, height=200, ...).
        StringBuilder builder = Strings.newBuilder("ImageInfo(width=");
        builder.append(this.width);
        builder.append(", height=");
        builder.append(this.height);
        builder.append(", vertical=");
        builder.append(this.vertical);
        builder.append(", marginTop=");
        builder.append(this.marginTop);
        builder.append(", marginBottom=");
        builder.append(this.marginBottom);
        builder.append(", spec=");
        builder.append(this.spec);
        builder.append(", fontSize=");
        builder.append(this.fontSize);
        builder.append(", scale=");
        builder.append(this.scale);
        builder.append(", imgUrl=");
        builder.append(this.imgUrl);
        builder.append(", backupImgUrls=");
        builder.append(this.backupImgUrls);
        builder.append(", display=");
        builder.append(this.display);
        builder.append(")");
        return builder.toString();
    }
}
