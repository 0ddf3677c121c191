/*
 * Turns the attributes of an image element into an ImageInfo holding pixel sizes for drawing the
 * image among text. The constructor measures the paint once and stores the height of a full-width
 * pair and of "x". parseLength uses both heights to convert em and ex units, and parseDimension
 * converts plain numbers from dp with the context's display metrics. buildImageInfo picks a branch
 * by ImageType. It reads sizes from a style, data-imgstyle, width/height or coordinate attributes,
 * and scales chip images to fit. For snapshots it chooses one entry from data-spec and rewrites
 * the url to name that entry.
 */
package app.latex.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import android.util.TypedValue;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ImageSpanFactory {
    /**
     * Supplies the resources and display metrics used for dp conversion and snapshot sizing.
     */
    public final Context context;
    // Height of a full-width glyph pair drawn with the paint.
    public int glyphHeight;
    // Height of "x" drawn with the paint.
    public int xHeight;
    /**
     * Measured in the constructor; its text size also sets percentage lengths and the chip and
     * snapshot font scales.
     */
    public final Paint paint;
    /**
     * Decides how the SNAPSHOT branch turns a target width into a spec.
     */
    public final DpiStrategy strategy;

    /**
     * Any null argument fails at once. Both heights are measured here, once, and parseLength reads
     * them as stored.
     */
    public ImageSpanFactory(Context context, Paint paint, DpiStrategy snapshotImageSizeStrategy) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "ctx");
            throw null;
        }
        if (paint == null) {
            Intrinsics.checkParameterIsNotNull(paint, "paint");
            throw null;
        }
        if (snapshotImageSizeStrategy == null) {
            Intrinsics.checkParameterIsNotNull(snapshotImageSizeStrategy, "snapshotImageSizeStrategy");
            throw null;
        }
        this.context = context;
        this.paint = paint;
        this.strategy = snapshotImageSizeStrategy;
        Rect rect = new Rect();
        this.paint.getTextBounds("测）", 0, "测）".length(), rect);
        this.glyphHeight = rect.height();
        // Resets the bounds so that the measurement of "x" starts from an empty rect.
        rect.setEmpty();
        this.paint.getTextBounds("x", 0, 1, rect);
        this.xHeight = rect.height();
    }

    /**
     * Returns a new ImageInfo whose url is imgUrl, and whose sizes stay 0 where the attributes
     * give none. Only CHIP and SNAPSHOT read maxWidth. A null attributes map, type or url throws.
     * A width or height attribute that is not a number, such as "auto", throws
     * NumberFormatException from parseLength.
     */
    public final ImageInfo buildImageInfo(HashMap<String, String> attributes, int maxWidth, ImageType imageType, String imgUrl) {
        ImageInfo imageInfo;
        if (attributes == null) {
            Intrinsics.checkParameterIsNotNull(attributes, "attributes");
            throw null;
        }
        if (imageType == null) {
            Intrinsics.checkParameterIsNotNull(imageType, "imageType");
            throw null;
        }
        if (imgUrl == null) {
            Intrinsics.checkParameterIsNotNull(imgUrl, "imgUrl");
            throw null;
        }
        // Only the CHIP branch changes this factor from 1.
        float scale = 1.0f;
        switch (imageType) {
            case COMMON:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                String style = attributes.get("style");
                // An inline style with both dimensions wins over the width/height attributes.
                if (style != null && style.length() > 0 && style.contains("width") && style.contains("height")) {
                    if (style == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Spaces are removed before the split on ';', so "width: 2em" becomes
                    // "width:2em". Rules are matched by substring, checking width, then height,
                    // then vertical-align. A rule such as "max-width:…" therefore counts as width,
                    // and "line-height:…" counts as height. A later match overwrites an earlier
                    // one, and the empty rule after a trailing ';' matches nothing.
                    for (String rule : (List<String>) Arrays.asList(style.replace(" ", "").split(";", -1))) {
                        if (rule.contains("width")) {
                            imageInfo.width = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("height")) {
                            imageInfo.height = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("vertical-align")) {
                            imageInfo.vertical = parseLength(this.context, this.paint, rule);
                        }
                    }
                } else {
                    // Reached when the style lacks either dimension. For example, width="120" is
                    // read as 120 dp and converted to pixels.
                    String widthValue = attributes.get("width");
                    if (widthValue != null) {
                        imageInfo.width = parseLength(this.context, this.paint, widthValue);
                    }
                    String heightValue = attributes.get("height");
                    if (heightValue != null) {
                        imageInfo.height = parseLength(this.context, this.paint, heightValue);
                    }
                }
                return imageInfo;
            case LATEX:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                String latexStyle = attributes.get("style");
                // Unlike COMMON, any non-empty style is read, with no check for both dimensions,
                // and margin rules are read too. No attribute other than style is used.
                if (!(latexStyle == null || latexStyle.length() == 0)) {
                    for (String rule : (List<String>) Arrays.asList(latexStyle.replace(" ", "").split(";", -1))) {
                        if (rule.contains("width")) {
                            imageInfo.width = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("height")) {
                            imageInfo.height = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("vertical-align")) {
                            imageInfo.vertical = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("margin-top")) {
                            imageInfo.marginTop = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("margin-bottom")) {
                            imageInfo.marginBottom = parseLength(this.context, this.paint, rule);
                        }
                    }
                }
                return imageInfo;
            case SLICE:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                // Slices take coordinate_width and coordinate_height as they are, with no fitting
                // to maxWidth.
                String sliceWidth = attributes.get("coordinate_width");
                if (sliceWidth != null) {
                    imageInfo.width = parseLength(this.context, this.paint, sliceWidth);
                }
                String sliceHeight = attributes.get("coordinate_height");
                if (sliceHeight != null) {
                    imageInfo.height = parseLength(this.context, this.paint, sliceHeight);
                }
                return imageInfo;
            case CHIP:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                String chipWidth = attributes.get("coordinate_width");
                if (chipWidth != null) {
                    imageInfo.width = parseLength(this.context, this.paint, chipWidth);
                }
                String chipHeight = attributes.get("coordinate_height");
                if (chipHeight != null) {
                    imageInfo.height = parseLength(this.context, this.paint, chipHeight);
                }
                // Shrink to the available width, then to the paint's text size.
                if (imageInfo.width > maxWidth) {
                    // For example, width 800 with maxWidth 400 gives scale 0.5, so an 800x300 chip
                    // becomes 400x150. The casts below truncate.
                    scale = (float) maxWidth / imageInfo.width;
                }
                imageInfo.width = (int) (imageInfo.width * scale);
                imageInfo.height = (int) (imageInfo.height * scale);
                Context context = this.context;
                Paint paint = this.paint;
                // font_size defaults to "16" and goes through parseLength, so a bare number is
                // converted from dp to pixels.
                String fontSizeValue = attributes.get("font_size");
                if (fontSizeValue == null) {
                    fontSizeValue = "16";
                }
                // The font size shrinks by the same factor as the image.
                int fontSize = (int) (scale * parseLength(context, paint, fontSizeValue));
                // The image shrinks further only when the scaled font size exceeds the paint's
                // text size. For example, font_size 16 at density 2 is 32 px, and scale 0.5 makes
                // it 16. With a text size of 12 the factor is 0.75, so 400x150 becomes 300x112.
                float textSize = (fontSize == 0 || ((float) fontSize) <= this.paint.getTextSize()) ? 1.0f : this.paint.getTextSize() / fontSize;
                imageInfo.width = (int) (imageInfo.width * textSize);
                imageInfo.height = (int) (imageInfo.height * textSize);
                return imageInfo;
            case SNAPSHOT:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                // Entries are comma-separated and read as "<spec>-<width>-<height>". Without
                // data-spec the info carries only its url.
                String dataSpec = attributes.get("data-spec");
                if (!(dataSpec == null || dataSpec.length() == 0)) {
                    Resources resources = this.context.getResources();
                    Intrinsics.checkExpressionValueIsNotNull(resources, "ctx.resources");
                    // The available width, converted to dp.
                    float widthDp = maxWidth / resources.getDisplayMetrics().density;
                    String snapshotFontSize = attributes.get("font_size");
                    if (snapshotFontSize == null) {
                        snapshotFontSize = "16";
                    }
                    // Ratio of the paint's text size to font_size in pixels. For example, text
                    // size 48 with font_size 16 at density 2 (32 px) gives 1.5.
                    float fontScale = this.paint.getTextSize() / parseLength(this.context, this.paint, snapshotFontSize);
                    // For example, maxWidth 1080 at density 2 is 540 dp, and dividing by 1.5 gives
                    // a target of 360.
                    int targetWidth = (int) ((int) widthDp / fontScale);
                    List<String> specs = (List<String>) Arrays.asList(dataSpec.split(",", -1));
                    String matchedSpec;
                    if (this.strategy == DpiStrategy.DPI_HIGHER) {
                        // Pick the narrowest snapshot that is at least as wide as the target.
                        ArrayList candidates = new ArrayList();
                        for (String entry : specs) {
                            // An entry with fewer than two parts, or with a width that is not a
                            // number, is skipped.
                            try {
                                List parts = Arrays.asList(entry.split("-", -1));
                                candidates.add(new SnapShotSpec((String) parts.get(0), Integer.parseInt((String) parts.get(1)), entry));
                            } catch (Exception ignored) {
                            }
                        }
                        // Sorting by ascending width makes the first fit in the loop below the
                        // narrowest one.
                        if (candidates.size() > 1) {
                            CollectionsKt.sortWith(candidates, new WidthComparator());
                        }
                        Iterator it = candidates.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                SnapShotSpec snapShotSpec = (SnapShotSpec) it.next();
                                if (targetWidth <= snapShotSpec.width) {
                                    matchedSpec = snapShotSpec.spec;
                                    break;
                                }
                            } else {
                                // If no candidate is wide enough, or none parsed, the spec stays
                                // empty. The info then keeps only its url.
                                matchedSpec = "";
                                break;
                            }
                        }
                    } else if (targetWidth < 768) {
                        if (targetWidth < 534) {
                            if (targetWidth < 411) {
                                if (targetWidth >= 375) {
                                    matchedSpec = this.strategy == DpiStrategy.DPI_HIGHER ? "411" : "375";
                                } else if (targetWidth >= 320) {
                                    matchedSpec = this.strategy == DpiStrategy.DPI_HIGHER ? "375" : "320";
                                } else {
                                    matchedSpec = this.strategy == DpiStrategy.DPI_HIGHER ? "375" : "320";
                                }
                            } else {
                                matchedSpec = this.strategy == DpiStrategy.DPI_HIGHER ? "534" : "411";
                            }
                        } else {
                            matchedSpec = this.strategy == DpiStrategy.DPI_HIGHER ? "768" : "534";
                        }
                    } else {
                        matchedSpec = "768";
                    }
                    // Uses the first entry whose spec part equals the chosen spec.
                    if (!(matchedSpec.length() == 0)) {
                        for (String entry : specs) {
                            if (entry.split("-", -1)[0].equals(matchedSpec)) {
                                List parts = Arrays.asList(entry.split("-", -1));
                                // The matched entry needs an integer spec, width and height. Fewer
                                // than three parts, or a part that is not a number, throws.
                                imageInfo.spec = Integer.parseInt((String) parts.get(0));
                                Resources widthResources = this.context.getResources();
                                Intrinsics.checkExpressionValueIsNotNull(widthResources, "ctx.resources");
                                // Entry sizes are in dp and are scaled by density and fontScale.
                                // For example, width 375 at density 2 with fontScale 1.5 gives
                                // 1125.
                                imageInfo.width = (int) (widthResources.getDisplayMetrics().density * fontScale * Integer.parseInt((String) parts.get(1)));
                                Resources heightResources = this.context.getResources();
                                Intrinsics.checkExpressionValueIsNotNull(heightResources, "ctx.resources");
                                imageInfo.height = (int) (heightResources.getDisplayMetrics().density * fontScale * Integer.parseInt((String) parts.get(2)));
                                imageInfo.scale = fontScale;
                                // Replace the last "-" separated part of the url with "<spec>.png".
                                List urlParts = Arrays.asList(imgUrl.split("-", -1));
                                String prefix = "";
                                int index = 0;
                                // Every part except the last is joined again with a trailing '-'.
                                // For example, "a-b-375.png" with spec 411 becomes "a-b-411.png".
                                // A url without '-' becomes just "411.png".
                                for (Object part : urlParts) {
                                    int nextIndex = index + 1;
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    if (index != urlParts.size() - 1) {
                                        prefix = prefix + ((String) part) + "-";
                                    }
                                    index = nextIndex;
                                }
                                imageInfo.setImgUrl(new StringBuilder().append(prefix).append(imageInfo.spec).append(".png").toString());
                                return imageInfo;
                            }
                        }
                        // No entry starts with the chosen spec, so the sizes stay 0 and the url is
                        // unchanged.
                        return imageInfo;
                    }
                }
                return imageInfo;
            case TAG:
                imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0f, null, null, null, 2047);
                imageInfo.imgUrl = imgUrl;
                // data-imgstyle is read like a style. A display rule sets BLOCK if it contains
                // "block", and INLINE otherwise.
                String imgStyle = attributes.get("data-imgstyle");
                if (!(imgStyle == null || imgStyle.length() == 0)) {
                    for (String rule : (List<String>) Arrays.asList(imgStyle.replace(" ", "").split(";", -1))) {
                        if (rule.contains("width")) {
                            imageInfo.width = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("height")) {
                            imageInfo.height = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("vertical-align")) {
                            imageInfo.vertical = parseLength(this.context, this.paint, rule);
                        } else if (rule.contains("display")) {
                            imageInfo.setDisplay(rule.contains("block") ? ImageDisplay.BLOCK : ImageDisplay.INLINE);
                        }
                    }
                }
                return imageInfo;
            default:
                // Reached only for an ImageType value with no case above.
                throw new NoWhenBranchMatchedException();
        }
    }

    // Converts a CSS-like length ("2em", "width:3ex", "12px", "50%", plain number) to pixels.
    public final int parseLength(Context context, Paint paint, String value) {
        float result;
        String substring;
        // Units are tested in the order em, %, ex, px. A value containing "em" anywhere therefore
        // takes this branch.
        if (value.contains("em")) {
            // The ratio makes xHeight*ratio equal glyphHeight up to float rounding, so one em is
            // the measured pair's height. For example, with glyphHeight 40, "1.5em" gives 60.
            float ratio = ((float) this.glyphHeight) / ((float) this.xHeight);
            // A bare number with the unit is read directly. Anything else is read between the
            // first ':' and the first unit, as in "width:2em". A negative value without ':', such
            // as "-1em", gives 0.
            if (value.matches("^\\d+(\\.\\d+)?em$")) {
                substring = value.substring(0, value.length() - "em".length());
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                result = Float.parseFloat(substring) * ((float) this.xHeight) * ratio;
            } else {
                int colonIndex = value.indexOf(":");
                int unitIndex = value.indexOf("em");
                if (colonIndex < 0 || unitIndex < 0 || colonIndex >= value.length() || unitIndex >= value.length()) {
                    result = 0.0f;
                } else {
                    substring = value.substring(colonIndex + ":".length(), unitIndex);
                    Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    result = Float.parseFloat(substring) * ((float) this.xHeight) * ratio;
                }
            }
        } else if (value.contains("%")) {
            // Any percentage gives twice the paint's text size, whatever its number.
            result = paint.getTextSize() * 2;
        } else if (value.contains("ex")) {
            float ratio = ((float) this.glyphHeight) / ((float) this.xHeight);
            if (value.matches("^\\d+(\\.\\d+)?ex$")) {
                substring = value.substring(0, value.length() - "ex".length());
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                // One ex counts as 0.8 of half an em. For example, with glyphHeight 40, "2ex"
                // gives 2/2*40*0.8 = 32.
                result = Float.parseFloat(substring) / 2 * ((float) this.xHeight) * ratio * 0.8f;
            } else {
                int colonIndex = value.indexOf(":");
                int unitIndex = value.indexOf("ex");
                if (colonIndex < 0 || unitIndex < 0 || colonIndex >= value.length() || unitIndex >= value.length()) {
                    result = 0.0f;
                } else {
                    substring = value.substring(colonIndex + ":".length(), unitIndex);
                    Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    result = Float.parseFloat(substring) / 2 * ((float) this.xHeight) * ratio * 0.8f;
                }
            }
        } else if (value.contains("px")) {
            if (value.matches("^\\d+(\\.\\d+)?px$")) {
                // For example, "12px" at density 2 gives 24.
                substring = value.substring(0, value.length() - "px".length());
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                // Pixel numbers are taken as dp, the same as bare numbers.
                result = parseDimension(context, substring);
            } else {
                int colonIndex = value.indexOf(":");
                int unitIndex = value.indexOf("px");
                if (colonIndex < 0 || unitIndex < 0 || colonIndex >= value.length() || unitIndex >= value.length()) {
                    result = 0.0f;
                } else {
                    substring = value.substring(colonIndex + ":".length(), unitIndex);
                    Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    result = parseDimension(context, substring);
                }
            }
        } else {
            // With no recognised unit, a bare value must parse as a float, otherwise
            // NumberFormatException is thrown. For a rule, the text after ':' is parsed, and a
            // value that is not a number gives 0.
            int colonIndex = value.indexOf(":");
            if (colonIndex < 0) {
                result = parseDimension(context, value);
            } else {
                try {
                    result = parseDimension(context, value.substring(colonIndex + ":".length()));
                } catch (NumberFormatException e) {
                    result = 0.0f;
                }
            }
        }
        // The float is truncated toward zero, so 60.7 becomes 60.
        return (int) result;
    }

    /**
     * Reads the string as a float in dp and converts it to pixels with the context's display
     * metrics. For example, "16" at density 2 gives 32.0. A string that is not a number throws
     * NumberFormatException.
     */
    public final float parseDimension(Context context, String value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(value), context.getResources().getDisplayMetrics());
    }
}
