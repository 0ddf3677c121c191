/*
 * Turns HTML question text into a styled SpannableStringBuilder whose formulas, images and answer
 * blanks are drawn by spans. renderHtml first records the input's CharacterStyle spans by the text
 * they cover, swaps each <tex> block for a numbered empty <tex id> element, and passes the string
 * to HtmlTagHandler's parser with a handler that maps tags to spans. Image tags go through
 * createImageSpan, which picks the common or the latex path; a latex image carrying data-tex can
 * become formula spans through appendFormulaSpans instead. Image and formula sizes are scaled by
 * computeScale against maxWidth and maxHeight, and the ImageSpanFactory is built lazily on first
 * use.
 */
package app.latex.render;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import app.latex.render2.AnswerBean;
import app.latex.render2.AnswerSpan;
import app.latex.render2.AnswerSpan2;
import app.latex.render2.Argb4444BitmapDrawable;
import app.latex.render2.CustomImageSpan;
import app.latex.render2.SizedBitmapDrawable;
import app.latex.render2.TexSpan;
import app.latex.render.decor.CircleDecoration;
import app.latex.render.decor.DashedLine;
import app.latex.render.decor.DottedLine;
import app.latex.render.decor.DoubleLineDecoration;
import app.latex.render.decor.EmphasisDots;
import app.latex.render.decor.LatexTag;
import app.latex.render.decor.RubyDecoration;
import app.latex.render.filter.TagFilter;

import common.text.Strings;

import text.format.template.FormulaNode;
import text.format.template.FormulaParser;
import text.format.template.MultiFormulaNode;
import text.format.template.ParsedFormula;
import text.format.template.RenderSettings;
import text.format.template.config.RenderConfig;
import parse.errors.ErrorListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the size limits, text size, render flags and callbacks that every render call reads;
 * errorListener, dpiMode, textSize and renderFlags are the only fields that are not final.
 */
public final class QuestionSpanRenderer {

    /**
     * Runs RenderConfig's init and then works on a copy of the input, so the caller's sequence is
     * not edited; the result is a new builder built from the parsed output.
     */
    public final SpannableStringBuilder renderHtml(CharSequence charSequence) {
        RenderConfig.Companion.init();

        SpannableStringBuilder mutableSpannableStr = new SpannableStringBuilder(charSequence);

        CharacterStyle[] spans = mutableSpannableStr.getSpans(0, mutableSpannableStr.length(), CharacterStyle.class);
        // Keyed by the exact text a span covers, so spans over equal text share one list and are
        // later reattached together.
        HashMap<String, ArrayList<CharacterStyle>> spanMap = new HashMap<>();

        int length = spans.length;

        // remember the original character styles by the text they cover
        for (int i = 0; i < length; i++) {
            CharacterStyle characterStyle = spans[i];
            int spanStart = mutableSpannableStr.getSpanStart(characterStyle);
            int spanEnd = mutableSpannableStr.getSpanEnd(characterStyle);
            String subSequence = mutableSpannableStr.subSequence(spanStart, spanEnd).toString();
            Collection<CharacterStyle> collection = spanMap.get(subSequence);
            // An absent or empty entry is replaced by a new list, so an entry that already holds
            // styles keeps them and further spans accumulate.
            if (collection == null || collection.isEmpty()) {
                spanMap.put(subSequence, new ArrayList<>());
            }
            ArrayList<CharacterStyle> arrayList = spanMap.get(subSequence);
            arrayList.add(characterStyle);
        }

        // replace every <tex> block with a numbered placeholder so the HTML parser leaves its content alone
        final HashMap<String, String> texSlots = new HashMap<>();
        // A case-insensitive contains check skips the regex pass when no tex tag appears;
        // texPattern is case-insensitive too, so "<TEX>" is also slotted.
        if (mutableSpannableStr.toString().toLowerCase(Locale.ROOT).contains("<tex")) {
            Matcher matcher = texPattern.matcher(mutableSpannableStr.toString());
            int delta = 0;
            while (matcher.find()) {
                String slotText = matcher.group(1);
                // The matcher runs over a snapshot taken before any replacement, so its offsets
                // drift by delta, the total length change so far. For example, "<tex>a+b</tex>" (14
                // chars) becomes "<tex id=0></tex>" (16 chars), so delta becomes -2 and the next
                // match moves 2 chars right.
                int start = matcher.start() - delta;
                int end = matcher.end() - delta;
                // The id is the slot count before the put below, so ids run 0, 1, 2 and match the
                // texSlots keys. Ids of 10 and above make the slot one char longer, which delta
                // accounts for.
                String slotName = Strings.newBuilder("<tex id=").append(texSlots.size()).append("></tex>").toString();

                // Only &lt; and &gt; are turned back into characters. Other entities reach the
                // formula parser unchanged.
                String slotBackEscaped = slotText.replace("&lt;", "<").replace("&gt;", ">");

                texSlots.put(String.valueOf(texSlots.size()), slotBackEscaped);
                delta += matcher.group().length() - slotName.length();
                // The edit goes to the builder while the matcher keeps reading its own string
                // snapshot, so find() is not disturbed by the shrinking or growing text.
                mutableSpannableStr.replace(start, end, slotName);
            }
        }

        String slotStrippedStr = mutableSpannableStr.toString();

        // This runs after slotting, so newlines that were inside tex blocks are already stored in
        // texSlots and stay intact for the formula parser.
        if (slotStrippedStr.contains("\n")) {
            slotStrippedStr = slotStrippedStr.replace("\n", "<br />");
        }

        Spanned parsed = HtmlTagHandler.FACTORY.parseHtml(slotStrippedStr, new TagHandler() {
            @Override
            public Boolean canHandle(String tag, HashMap<String, String> attributes) {
                return !TagFilter.Companion.isKnownTag(tag, attributes);
            }

            @Override
            public void handleTag(String tag, Editable output, int where, HashMap<String, String> attributes) {
                if (tag.equals(LatexTag.DIV.tag)) {
                    String style = attributes.get("style");
                    if (style == null) {
                        style = "";
                    }
                    // The center check comes first, so a style containing both "center" and
                    // "right" centres the text; "text-align:right" gives ALIGN_OPPOSITE, and no
                    // style at all gives ALIGN_NORMAL.
                    Layout.Alignment alignment = style.contains("center")
                            ? Layout.Alignment.ALIGN_CENTER
                            : style.contains("right")
                            ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                    // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended to output after this point
                    // does not extend the alignment.
                    output.setSpan(new AlignmentSpan.Standard(alignment), where, output.length(), 33);
                    return;
                }
                CharacterStyle characterStyle;
                if (tag.equals(LatexTag.SOUT.tag)) {
                    characterStyle = new StrikethroughSpan();
                } else if (tag.equals(LatexTag.ULINE.tag)) {
                    characterStyle = new UnderlineSpan();
                } else if (tag.equals(LatexTag.IMG.tag)) {
                    // Any ImageSpan already placed in the tag's range is removed first, so only
                    // the span built below draws the image.
                    ImageSpan[] imageSpans = output.getSpans(where, output.length(), ImageSpan.class);
                    for (ImageSpan imageSpan : imageSpans) {
                        output.removeSpan(imageSpan);
                    }
                    // A null result, which comes from a failure or from a latex image that was
                    // already turned into formula spans, ends this branch, as does any span that
                    // is not a CustomImageSpan.
                    ReplacementSpan span = QuestionSpanRenderer.this.createImageSpan(output, attributes);
                    if (!(span instanceof CustomImageSpan)) {
                        return;
                    }
                    // The image span covers only the last character of output; 17 is
                    // SPAN_INCLUSIVE_EXCLUSIVE.
                    output.setSpan(span, output.length() - 1, output.length(), 17);
                    // where is moved to that same last character, so the shared setSpan at the end
                    // puts the retry span exactly over the image.
                    characterStyle = ((CustomImageSpan) span).retrySpan;
                    where = output.length() - 1;
                } else if (tag.equals(LatexTag.TEX.tag)) {
                    // Both lookups throw NullPointerException when the id is missing or has no
                    // slot, for example a literal <tex id=5> in the input when only two blocks
                    // were slotted.
                    String id = attributes.get("id");
                    if (id == null) {
                        throw new NullPointerException();
                    }
                    String tex = texSlots.get(id);
                    if (tex == null) {
                        throw new NullPointerException();
                    }
                    // The formula is parsed with the renderer's text size, listener and flags, and
                    // its spans are appended at the current end of output.
                    ParsedFormula formula = FormulaParser.Companion.parse(tex, QuestionSpanRenderer.this.textSize,
                            QuestionSpanRenderer.this.errorListener, QuestionSpanRenderer.this.renderFlags);
                    QuestionSpanRenderer.this.appendFormulaSpans(output, formula);
                    return;
                } else if (tag.equals(LatexTag.UULINE.tag)) {
                    // This and the other decoration branches cover where up to one before the end,
                    // leaving out the last character of output; 18 is SPAN_INCLUSIVE_INCLUSIVE.
                    output.setSpan(new DoubleLineDecoration(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals(LatexTag.DOTLINE.tag)) {
                    output.setSpan(new DottedLine(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals(LatexTag.DASHLINE.tag)) {
                    output.setSpan(new DashedLine(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals(LatexTag.EmphasisDot.tag)) {
                    output.setSpan(new EmphasisDots(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals(LatexTag.UPOINT.tag)) {
                    output.setSpan(new CircleDecoration(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals(LatexTag.SUP.tag) || tag.equals(LatexTag.SUB.tag)) {
                    // sup and sub both only shrink the text to 70% of textSize in pixels, with no
                    // baseline shift applied here; textSize 40 gives size 28.
                    characterStyle = new AbsoluteSizeSpan((int) (QuestionSpanRenderer.this.textSize * 0.7));
                } else if (tag.equals("ruby")) {
                    output.setSpan(new RubyDecoration(), where, output.length() - 1, 18);
                    return;
                } else if (tag.equals("rt")) {
                    // Ruby annotation text is deleted from output, so only the base text of a ruby
                    // element remains.
                    output.delete(where, output.length());
                    return;
                } else if (tag.equals("li")) {
                    // Bullet spans in the item's range are removed and a middle dot is inserted at
                    // where in their place.
                    BulletSpan[] bulletSpans = output.getSpans(where, output.length(), BulletSpan.class);
                    for (BulletSpan bulletSpan : bulletSpans) {
                        output.removeSpan(bulletSpan);
                    }
                    output.insert(where, "\u00b7");
                    return;
                } else {
                    // Unrecognized tags always get an image placeholder appended, whatever the
                    // custom handler then does.
                    if (!TagFilter.Companion.isKnownTag(tag, attributes)) {
                        QuestionSpanRenderer.this.appendImagePlaceholder(output, attributes);
                    }
                    boolean handled = false;
                    // The custom handler may be null, and a null result counts as not handled.
                    Function4<String, Editable, Integer, HashMap<String, String>, Boolean> handler = QuestionSpanRenderer.this.customTagHandler;
                    if (handler != null) {
                        Boolean result = handler.invoke(tag, output, where, attributes);
                        if (result != null) {
                            handled = result.booleanValue();
                        }
                    }
                    // The built-in answer span is used only when the custom handler did not claim
                    // the tag.
                    if (!handled && tag.equals("answer")) {
                        QuestionSpanRenderer.this.appendAnswerSpan(output, where, attributes);
                    }
                    return;
                }
                // 17 is SPAN_INCLUSIVE_EXCLUSIVE, so the span ends where output ended when the tag
                // closed.
                output.setSpan(characterStyle, where, output.length(), 17);
            }
        });
        // reapply the original character styles to the first occurrence of their text
        SpannableStringBuilder mutableResult = new SpannableStringBuilder(parsed);
        for (Map.Entry<String, ArrayList<CharacterStyle>> entry : spanMap.entrySet()) {
            // The search runs over the parsed text, so a style whose covered text was changed by
            // parsing, such as text that held a tag or a tex block, is dropped.
            int indexOf = mutableResult.toString().indexOf(entry.getKey());
            if (indexOf < 0) {
                continue;
            }
            int end = entry.getKey().length() + indexOf;
            for (CharacterStyle characterStyle : entry.getValue()) {
                mutableResult.setSpan(characterStyle, indexOf, end, 17);
            }
        }

        return mutableResult;
    }

    /**
     * Builds the span for an img tag whose class is not latex: it resolves the type and ImageInfo
     * from the attributes, resolves the url through RenderConfig, and sizes the drawable with
     * computeScale.
     */
    public final ReplacementSpan createCommonImageSpan(HashMap<String, String> attributes) {
        Log.i("QuestionRender", "getCommonImageSpan: " + attributes);
        String imagePath = attributes.get("src");
        if (imagePath == null) {
            imagePath = "";
        }
        // This default ImageInfo is used whenever type resolution or buildImageInfo throws. The error
        // is reported and rendering carries on.
        ImageInfo imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0F, null, null, null, 2047);
        ImageType imageType = ImageType.COMMON;
        try {
            imageType = resolveImageType(attributes);
            imageInfo = getImageParser().buildImageInfo(attributes, maxWidth, imageType, imagePath);
            // On success the path becomes the url that buildImageInfo produced, not the raw src
            // attribute.
            imagePath = imageInfo.imgUrl;
        } catch (Exception e) {
            ErrorListener listener = errorListener;
            if (listener != null) {
                listener.onError(e);
            }
            Log.e("QuestionRender", "getCommonImageSpan", e);
        }
        Log.i("QuestionRender", "getCommonImageSpan: imageType " + imageType);
        Log.i("QuestionRender", "getCommonImageSpan: imageInfo " + imageInfo);
        Log.i("QuestionRender", "getCommonImageSpan: imagePath " + imagePath);
        // The pair's first value is the url handed to the span; the second is the list that
        // appendImagePlaceholder stores as backupImgUrls.
        Pair resolved = RenderConfig.Companion.resolveUrl(imagePath);
        float scale = computeScale(imageInfo.width, imageInfo.height);
        Log.i("QuestionRender", "getCommonImageSpan: scale " + scale);
        int offset = 0;
        int verticalAlignment;
        // When vertical, marginTop and marginBottom are all -1, alignment mode 2 is used with no
        // offset; otherwise mode 1 with a negative offset of the scaled vertical plus bottom
        // margin, e.g. vertical 10, marginBottom 2 and scale 0.5 give offset -6.
        if (imageInfo.vertical == -1 && imageInfo.marginTop == -1 && imageInfo.marginBottom == -1) {
            verticalAlignment = 2;
        } else {
            offset = -(int) ((imageInfo.vertical + imageInfo.marginBottom) * scale);
            verticalAlignment = 1;
        }
        Resources resources = context.getResources();
        SizedBitmapDrawable drawable = new SizedBitmapDrawable(resources, imageInfo.width * scale, imageInfo.height * scale, offset);
        return new CustomImageSpan(drawable, (String) resolved.getFirst(), (List) resolved.getSecond(), imageType, verticalAlignment);
    }

    public final void appendFormulaSpans(Editable editable, ParsedFormula parsedFormula) {
        FormulaNode node = parsedFormula.node;
        ArrayList<ParsedFormula> parts = new ArrayList<>();
        List<FormulaNode> children;
        // a formula made of several parts gets one span per part so it can wrap between them
        if (node instanceof MultiFormulaNode && (children = ((MultiFormulaNode) node).getChildren()).size() > 1) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                // Each part shares the whole formula's settings, and inner edges lose their
                // margins so the parts sit flush: with three parts, the first keeps only its left
                // margin, the middle keeps neither, and the last keeps only its right.
                ParsedFormula part = new ParsedFormula(children.get(i), parsedFormula.settings, false);
                if (i != 0) {
                    part.margins.setLeftMargin(0);
                }
                if (i != children.size() - 1) {
                    part.margins.setRightMargin(0);
                }
                parts.add(part);
            }
        } else {
            parts.add(parsedFormula);
        }
        for (ParsedFormula part : parts) {
            // Each part is scaled by its own size, so one wide part can shrink while narrower
            // siblings stay at full size.
            TexSpan texSpan = new TexSpan(part, computeScale(part.getWidth(), part.getHeight()));
            // An object replacement character is appended as the one-character anchor the span
            // draws over.
            editable.append("\ufffc");
            editable.setSpan(texSpan, editable.length() - 1, editable.length(), 17);
        }
    }

    /**
     * Returns the factor that fits width within maxWidth and, when maxHeight is positive, height
     * within maxHeight; for example width 800, height 300, maxWidth 400 and maxHeight 600 give
     * min(0.5, 1.0) = 0.5, and an image already within both limits gets 1.
     */
    public final float computeScale(int width, int height) {
        if (this.maxHeight <= 0) {
            return ((float) Math.min(width, this.maxWidth)) / ((float) width);
        }
        return Math.min(((float) Math.min(width, this.maxWidth)) / ((float) width), ((float) Math.min(height, this.maxHeight)) / ((float) height));
    }

    /**
     * Only class "latex" takes the latex path; any exception is reported and gives null, which
     * handleTag treats as nothing to attach.
     */
    public final ReplacementSpan createImageSpan(Editable editable, HashMap<String, String> hashMap) {
        ReplacementSpan replacementSpan;
        try {
            replacementSpan = !"latex".equals(hashMap.get("class"))
                    ? createCommonImageSpan(hashMap)
                    : createLatexOrImageSpan(editable, hashMap);
        } catch (Exception e) {
            ErrorListener listener = this.errorListener;
            if (listener != null) {
                listener.onError(e);
            }
            Log.e("QuestionRender", "getImageSpan", e);
            replacementSpan = null;
        }
        return replacementSpan;
    }

    /**
     * Tries to render data-tex as formula spans in place of the image and returns null when it
     * does; it falls back to a latex image span when data-tex is absent, RenderConfig reports
     * rendering disabled, decoding fails, or the parser reports an error.
     */
    public final ReplacementSpan createLatexOrImageSpan(Editable editable, HashMap<String, String> hashMap) {
        Log.i("QuestionRender", "getLatexOrImageSpan");
        String str = hashMap.get("data-tex");
        CustomImageSpan customImageSpan;
        if (str != null) {
            // Breaking out of this block skips straight to the image fallback below.
            renderFormula:
            {
                if (!RenderConfig.Companion.isDisabled()) {
                    String encoded = hashMap.get("data-tex");
                    String decode;
                    try {
                        // URLDecoder also turns '+' into a space, so a literal plus in the formula
                        // must arrive encoded as %2B.
                        decode = URLDecoder.decode(encoded, "utf-8");
                    } catch (Exception e) {
                        ErrorListener listener = this.errorListener;
                        if (listener != null) {
                            listener.onError(e);
                        }
                        break renderFormula;
                    }
                    String content = decode.replace("&lt;", "<").replace("&gt;", ">");
                    // set by the listener when the formula fails to parse
                    BooleanRef failed = new BooleanRef();
                    failed.element = false;
                    ThrowableForwarder texErrorListener = new ThrowableForwarder(this, failed);
                    ParsedFormula parse = FormulaParser.Companion.parse(content, this.textSize, texErrorListener, this.renderFlags);
                    if (!failed.element) {
                        // The exception thrown here is caught in createImageSpan, which reports it
                        // and yields no span.
                        if (editable.length() == 0) {
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        // drop the object character the parser inserted for the image
                        if ('\ufffc' == editable.charAt(editable.length() - 1)) {
                            editable.delete(editable.length() - 1, editable.length());
                        }
                        appendFormulaSpans(editable, parse);
                        // Null tells handleTag that the formula spans are already in place and no
                        // image span should be set.
                        return null;
                    }
                }
            }
            customImageSpan = createLatexImageSpan(hashMap);
        } else {
            customImageSpan = createLatexImageSpan(hashMap);
        }
        return customImageSpan;
    }

    /**
     * Builds a latex image span: the url is resolved first, its dimensions come from
     * buildImageInfo, or from the all-default ImageInfo if that throws, and the drawable is scaled
     * by computeScale.
     */
    public final CustomImageSpan createLatexImageSpan(HashMap<String, String> hashMap) {
        ImageInfo imgPath;
        String str = hashMap.get("src");
        if (str == null) {
            str = "";
        }
        // Unlike createCommonImageSpan, the url is resolved before buildImageInfo, and its resolved
        // form is what buildImageInfo receives.
        Pair pair = RenderConfig.Companion.resolveUrl(str);
        int i2 = 0;
        ImageInfo imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0F, null, null, null, 2047);
        try {
            imgPath = getImageParser().buildImageInfo(hashMap, this.maxWidth, ImageType.LATEX, (String) pair.getFirst());
        } catch (Exception e) {
            imgPath = imageInfo;
            ErrorListener listener = this.errorListener;
            if (listener != null) {
                listener.onError(e);
            }
        }
        float computeScale = computeScale(imgPath.width, imgPath.height);
        // Same offset rule as for common images, but vertical alignment mode 1 is passed even when
        // all three values are -1.
        if (imgPath.vertical != -1 || imgPath.marginTop != -1 || imgPath.marginBottom != -1) {
            i2 = -((int) ((imgPath.vertical + imgPath.marginBottom) * computeScale));
        }
        Resources resources = this.context.getResources();
        return new CustomImageSpan(new Argb4444BitmapDrawable(resources, imgPath.width * computeScale, imgPath.height * computeScale, i2), (String) pair.getFirst(), (List) pair.getSecond(), ImageType.LATEX, 1);
    }

    /**
     * Appends a placeholder image for an unrecognized tag; without a data-img attribute the
     * default ImageInfo is kept and no url is resolved.
     */
    public final void appendImagePlaceholder(Editable editable, HashMap<String, String> hashMap) {
        ImageInfo imageInfo = new ImageInfo(0, 0, 0, 0, 0, 0, 0, 0.0F, null, null, null, 2047);
        String str = hashMap.get("data-img");
        if (str != null) {
            try {
                imageInfo = getImageParser().buildImageInfo(hashMap, this.maxWidth, ImageType.TAG, str);
                // If buildImageInfo throws, str keeps the raw data-img value and that value is
                // what gets resolved below.
                str = imageInfo.imgUrl;
            } catch (Exception e) {
                ErrorListener listener = this.errorListener;
                if (listener != null) {
                    listener.onError(e);
                }
            }
            Pair resolveUrl = RenderConfig.Companion.resolveUrl(str);
            // The resolved url and backup list overwrite whatever buildImageInfo put in the info.
            imageInfo.setImgUrl((String) resolveUrl.getFirst());
            imageInfo.backupImgUrls = (List) resolveUrl.getSecond();
        }

        float computeScale = computeScale(imageInfo.width, imageInfo.height);
        Resources resources = this.context.getResources();
        SizedBitmapDrawable sizedBitmapDrawable = new SizedBitmapDrawable(resources, imageInfo.width * computeScale, imageInfo.height * computeScale, 0);
        String imgUrl = imageInfo.imgUrl;
        List<String> backupImgUrls = imageInfo.backupImgUrls;

        // loads an image url through the image parser
        final class ImageFetcher extends Lambda implements Function1 {
            @Override
            public Object invoke(Object url) {
                ImageSpanFactory imageParser = QuestionSpanRenderer.this.getImageParser();
                return imageParser.parseLength(imageParser.context, imageParser.paint, (String) url);
            }

            ImageFetcher() {
                super(1);
            }
        }

        CustomImageSpan answerSpan = new AnswerSpan2(sizedBitmapDrawable, imgUrl, backupImgUrls, hashMap, new ImageFetcher(), 0, 32);
        int start;
        int end;
        if (imageInfo.display == ImageDisplay.BLOCK) {
            editable.append("\n");
            editable.append("\ufffc");
            editable.append("\n");
            start = editable.length() - 2;
            end = editable.length() - 1;
        } else {
            editable.append("\ufffc");
            start = editable.length() - 1;
            end = editable.length();
        }
        editable.setSpan(answerSpan, start, end, 17);
        // The retry span shares the image span's exact range.
        editable.setSpan(answerSpan.retrySpan, start, end, 17);
    }

    /**
     * The first call builds the ImageSpanFactory with the context, paint and dpiMode as they are
     * at that moment, so later changes to dpiMode do not reach it.
     */
    public final ImageSpanFactory getImageParser() {
        return (ImageSpanFactory) this.imageParser.getValue();
    }

    /**
     * Missing or unparsable attributes fall back to id "0", uid 0 and type 0.
     */
    public final void appendAnswerSpan(Editable editable, int start, HashMap<String, String> hashMap) {
        String id = hashMap.get("id");
        if (id == null) {
            id = "0";
        }
        long uid = 0L;
        try {
            String value = hashMap.get("uid");
            if (value != null) {
                uid = Long.parseLong(value);
            }
        } catch (Exception e) {
            // a malformed uid keeps the default
        }
        int type = 0;
        try {
            String value = hashMap.get("type");
            if (value != null) {
                type = Integer.parseInt(value);
            }
        } catch (Exception e) {
            // a malformed type keeps the default
        }

        // Supplies maxWidth whenever the answer span asks for it rather than fixing it at
        // construction.
        final class MaxWidthProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return QuestionSpanRenderer.this.maxWidth;
            }

            MaxWidthProvider() {
                super(0);
            }
        }

        AnswerSpan answerSpan = new AnswerSpan(new AnswerBean(id, uid, type), this.placeholderHeight, new MaxWidthProvider(), 0.0F, 0.0F, 24);
        // An empty answer tag leaves nothing to cover, so an object character is appended for the
        // span.
        if (start == editable.length()) {
            editable.append("\ufffc");
        }
        int end = editable.length();
        int sdkInt = Build.VERSION.SDK_INT;
        // on API 28 and 29 the span is padded with tabs on both sides
        if (sdkInt == 28 || sdkInt == 29) {
            editable.insert(start, "\t");
            editable.append("\t");
            start++;
            end = editable.length() - 1;
        }
        editable.setSpan(answerSpan, start, end, 17);
    }

    /**
     * A non-empty coordinate_width gives SLICE, a class of snapshot or chip overrides that, and
     * anything else stays COMMON.
     */
    public final ImageType resolveImageType(HashMap<String, String> hashMap) {
        String className = hashMap.get("class");
        ImageType imageType = ImageType.COMMON;
        if (!TextUtils.isEmpty(hashMap.get("coordinate_width"))) {
            imageType = ImageType.SLICE;
        }
        if (className != null) {
            if (className.equals("snapshot")) {
                imageType = ImageType.SNAPSHOT;
            } else if (className.equals("chip")) {
                imageType = ImageType.CHIP;
            }
        }
        return imageType;
    }

    /**
     * The lazy group with (.|\n) spans newlines and ends at the first closing tag; group 1 is the
     * formula text.
     */
    public static final Pattern texPattern = Pattern.compile("(?i)<tex>((.|\\n)*?)</tex>");
    public final Context context;
    /**
     * Used by computeScale, passed to buildImageInfo, and read by answer spans through
     * MaxWidthProvider.
     */
    public final int maxWidth;
    /**
     * Zero or a negative value turns off the height limit in computeScale.
     */
    public final int maxHeight;
    /**
     * The constructor puts an ErrorReporter here when none is given, so it is null only if
     * reassigned later.
     */
    public ErrorListener errorListener;
    /**
     * May be null, in which case no tag is handled by the caller.
     */
    public final Function4<String, Editable, Integer, HashMap<String, String>, Boolean> customTagHandler;
    /**
     * Read only when the lazy image parser is first built.
     */
    public DpiStrategy dpiMode;
    public float textSize;
    public final TextPaint textPaint;
    public final Lazy imageParser;
    /**
     * 60 dp in pixels, e.g. 120 at density 2.
     */
    public final int placeholderHeight;
    /**
     * The flag set passed to every FormulaParser.parse call, fixed in the constructor.
     */
    public int renderFlags;

    public QuestionSpanRenderer(Context context, float textSize, int textStyle, int maxWidth, int maxHeight, ErrorListener errorListener, Function4<? super String, ? super Editable, ? super Integer, ? super HashMap<String, String>, Boolean> customTagHandler) {
        this.context = context;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.errorListener = errorListener;
        this.customTagHandler = (Function4<String, Editable, Integer, HashMap<String, String>, Boolean>) (Function4) customTagHandler;
        this.dpiMode = DpiStrategy.DPI_NEAREST;
        this.textSize = textSize;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.textPaint = new TextPaint(1);

        final class ImageParserInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                QuestionSpanRenderer renderer = QuestionSpanRenderer.this;
                return new ImageSpanFactory(renderer.context, renderer.textPaint, renderer.dpiMode);
            }

            ImageParserInitializer() {
                super(0);
            }
        }

        this.imageParser = LazyKt.lazy(new ImageParserInitializer());
        Resources resources = this.context.getResources();
        this.placeholderHeight = (int) (60 * resources.getDisplayMetrics().density);
        Resources resources2 = this.context.getResources();
        this.textPaint.density = resources2.getDisplayMetrics().density;
        this.textPaint.setTextSize(this.textSize);
        int flags;
        // Legacy mode resets RenderSettings and starts from 1; otherwise the current
        // RenderSettings flags are the base.
        if (RenderConfig.Companion.isLegacy()) {
            RenderSettings.Companion.reset();
            flags = 1;
        } else {
            flags = RenderSettings.Companion.getFlags();
        }
        // textStyle 1 adds bit 2, 2 adds bit 4, and 3 adds both, in RenderSettings as well as
        // locally; with a non-legacy base of 0, textStyle 3 gives 6.
        if (textStyle == 1) {
            RenderSettings.Companion.enableFlag2();
            flags |= 2;
        } else if (textStyle == 2) {
            RenderSettings.Companion.enableFlag4();
            flags |= 4;
        } else if (textStyle == 3) {
            RenderSettings.Companion.enableFlag2();
            flags |= 2;
            RenderSettings.Companion.enableFlag4();
            flags |= 4;
        }
        this.renderFlags = flags;
        if (this.errorListener == null) {
            this.errorListener = new ErrorReporter();
        }
    }
}
