/*
 * Normalises whitespace in rendered LaTeX text without changing its length, then classifies the
 * content and reports it to the wrapper's parse listener. Blank-line runs, leading whitespace and
 * trailing whitespace are each overwritten with spaces of equal count, so span offsets keep
 * pointing at the same characters. The classification then uses the count of visible ASCII
 * characters, the non-answer spans left in the text, and whether any Chinese ideograph appears.
 * The filtered builder is returned whether or not a listener is set.
 */
package app.questioncard.latex;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.bytedance.common.utility.Logger;
import com.fenrozo.business.questioncard.views.LatexRenderViewWrapper;

import app.latex.render2.AnswerSpan;

import kotlin.text.CharsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LatexSpecialFilter extends Lambda<Spannable> implements Function1<Spannable, Spannable> {
    public final LatexRenderViewWrapper wrapper;

    @Override
    public Spannable invoke(Spannable spannable) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spannable);
        // Collapse runs of blank lines into one line break, padding with spaces to keep the length
        Matcher matcher = Pattern.compile("(\n(\\s*\n)+)").matcher(spannableBuilder);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            StringBuilder replacement = new StringBuilder("\n");
            // The loop runs end minus start minus one times, so replacement length equals match
            // length.
            for (int index = start + 1; index < end; index++) {
                replacement.append(" ");
            }
            spannableBuilder.replace(start, end, replacement);
        }

        // Leading whitespace becomes spaces
        int length = spannableBuilder.length();
        int index = 0;
        CharSequence trimmedStart;
        // Finds the first non-whitespace char; if there is none, the trimmed text is empty and the
        // whole builder counts as leading whitespace.
        while (true) {
            if (index >= length) {
                trimmedStart = "";
                break;
            }
            if (!CharsKt.isWhitespace(spannableBuilder.charAt(index))) {
                trimmedStart = spannableBuilder.subSequence(index, spannableBuilder.length());
                break;
            }
            index++;
        }
        if (trimmedStart.length() != spannableBuilder.length()) {
            StringBuilder padding = new StringBuilder("");
            int count = spannableBuilder.length() - trimmedStart.length();
            for (int i = 0; i < count; i++) {
                padding.append(" ");
            }
            // For "\n\tab" the count is 2 and the text becomes "  ab".
            spannableBuilder.replace(0, count, padding);
        }

        // Trailing whitespace becomes spaces
        int last = spannableBuilder.length();
        CharSequence trimmedEnd;
        while (true) {
            // Scans backwards to the last non-whitespace char; last is then bumped so it marks the
            // end of the kept text.
            if (--last < 0) {
                trimmedEnd = "";
                break;
            }
            if (!CharsKt.isWhitespace(spannableBuilder.charAt(last))) {
                last++;
                trimmedEnd = spannableBuilder.subSequence(0, last);
                break;
            }
        }
        if (trimmedEnd.length() != spannableBuilder.length()) {
            StringBuilder padding = new StringBuilder("");
            int count = spannableBuilder.length() - trimmedEnd.length();
            for (int i = 0; i < count; i++) {
                padding.append(" ");
            }
            // Only the tail past the kept text is overwritten, with the same number of spaces.
            spannableBuilder.replace(trimmedEnd.length(), spannableBuilder.length(), padding);
        }

        int printableCharCount = 0;
        for (int i = 0; i < spannableBuilder.length(); i++) {
            char current = spannableBuilder.charAt(i);
            // Counts ASCII from 0x21 to 0x7E, i.e. visible characters excluding the space that
            // padding inserted.
            if ('!' <= current && current <= '~') {
                printableCharCount++;
            }
        }

        Object[] allSpans = spannableBuilder.getSpans(0, spannableBuilder.length(), Object.class);
        List<Object> spans = new ArrayList<>();
        for (Object span : allSpans) {
            // Answer spans alone do not count as content.
            if (!(span instanceof AnswerSpan)) {
                spans.add(span);
            }
        }

        String text = spannableBuilder.toString();
        // Matches the CJK Unified Ideographs range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        boolean notContainChinese = !pattern.matcher(text).find();
        Logger.d("LatexRenderViewWrapper",
                "specialFilter: printableCharCount:" + printableCharCount + " spans.isEmpty:" + spans.isEmpty() + " notContainChinese:" + notContainChinese);
        Function1 parseListener;
        ParseResult result;
        // No visible ASCII, no other spans and no Chinese means EMPTY. Spans without visible ASCII
        // or Chinese mean SUCCESS_NO_PRINTABLE_WORDS. Anything else is SUCCESS_OTHERS.
        if (printableCharCount == 0 && spans.isEmpty() && notContainChinese) {
            parseListener = this.wrapper.parseListener;
            // Without a listener the result is dropped and only the text is returned.
            if (parseListener == null) {
                return spannableBuilder;
            }
            result = ParseResult.EMPTY;
        } else if (printableCharCount == 0 && notContainChinese) {
            parseListener = this.wrapper.parseListener;
            if (parseListener == null) {
                return spannableBuilder;
            }
            result = ParseResult.SUCCESS_NO_PRINTABLE_WORDS;
        } else {
            parseListener = this.wrapper.parseListener;
            if (parseListener == null) {
                return spannableBuilder;
            }
            result = ParseResult.SUCCESS_OTHERS;
        }
        parseListener.invoke(result);
        return spannableBuilder;
    }

    public LatexSpecialFilter(LatexRenderViewWrapper wrapper) {
        super(1);
        this.wrapper = wrapper;
    }
}
