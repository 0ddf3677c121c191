package e.q.a.a.formatter.android;

import android.os.Bundle;

import app.base.android.helper.AppInfoHelper;

/**
 * Returns a String that describes the contents of a bundle object.
 *
 */
public class BundleFormatter implements TypedFormatter {

    /** Construct a new BundleFormatter. */
    public BundleFormatter() {
    }

    /**
     * Returns a String that describes the contents of a bundle object.
     *
     * @param bundle the bundle to describe
     * @return a String that describes the contents of a bundle object.
     */
    public String formatBundle(Bundle bundle) {
        return AppInfoHelper.describeBundle(bundle);
    }

    @Override
    public String format(Object msg) {
        // Raw TypedFormatter, so this override takes Object; a non-Bundle argument throws
        // ClassCastException rather than FormatException.
        return formatBundle((Bundle)msg);
    }
}
