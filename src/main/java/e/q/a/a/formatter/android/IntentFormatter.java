package e.q.a.a.formatter.android;

import android.content.Intent;

import app.base.android.helper.AppInfoHelper;

/**
 * Returns a String that describes the contents of an intent object.
 *
 */
public class IntentFormatter implements TypedFormatter<Intent> {
    /** Construct a new IntentFormatter. */
    public IntentFormatter() {
    }

    /**
     * Returns a String that describes the contents of an intent object.
     *
     * @param intent the intent to describe
     * @return a String that describes the contents of an intent object.
     */
    @Override
    public String format(Intent intent) {
        // Null yields the text "null" instead of throwing.
        if (intent == null)
            return "null";

        int defaultLen = 128;
        // 128 is only the starting capacity; the builder grows as needed. The result has the form
        // "Intent { ... }".
        StringBuilder sb = new StringBuilder(defaultLen);
        sb.append("Intent { ");
        AppInfoHelper.appendIntent(intent, sb);
        sb.append(" }");
        return sb.toString();
    }
}
