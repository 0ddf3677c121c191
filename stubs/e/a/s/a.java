package e.a.s;

import android.content.Intent;

/**
 * Stand-in for the outside intent guard that BaseActivity asks before using its intent: a(intent)
 * tells whether the intent's extras can be read; b(intent) gives a copy without the extras that
 * could not be read.
 */
public final class a {
    public static boolean a(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            intent.getExtras();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static Intent b(Intent intent) {
        Intent copy = new Intent(intent);
        copy.replaceExtras((android.os.Bundle) null);
        return copy;
    }
}
