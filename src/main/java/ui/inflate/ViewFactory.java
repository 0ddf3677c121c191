/*
 * Creates views for LayoutInflater by reflection, with a constructor cache. Only the four-argument
 * onCreateView builds views: it resolves the tag, or the class attribute of a "view" tag, to a
 * class name. A name without a dot is tried with each of supportedPrefixes in turn.
 * createViewByName loads the class, caches its (Context, AttributeSet) constructor and builds the
 * view on a themed context wrapper. Any null result is left to the inflater's default handling.
 */
package ui.inflate;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewFactory implements LayoutInflater.Factory2 {

    /**
     * Tried in this order for names without a dot; the first prefix that yields a view wins.
     */
    public final String[] supportedPrefixes = new String[]{"android.widget.", "android.view.", "android.webkit."};
    public final Class<? extends Object>[] constructorParamTypes = new Class[]{Context.class, AttributeSet.class};
    /**
     * Keyed by the name as passed in, not by the prefixed class name, and written only after a
     * constructor was found.
     */
    public final androidx.collection.ArrayMap<String, Constructor<? extends View>> constructorCache = new androidx.collection.ArrayMap<String, Constructor<? extends View>>();

    @Override
    public View onCreateView( String name,  Context context,  AttributeSet attrs) {

        if (name == null) {
            throw new NullPointerException("name");
        } else if (context == null) {
            throw new NullPointerException("context");
        } else if (attrs == null) {
            throw new NullPointerException("attrs");
        }
        // The three-argument variant never creates a view; after the null checks it always defers
        // to the inflater.
        return null ;
    }

    public final View createViewByName(Context context, AttributeSet attrs, String name, String prefix) {
        Constructor<? extends View> constructor = this.constructorCache.getOrDefault(name, null);

        View view = null;
        try {
            if (constructor == null) {

                String fullClassName = prefix != null ? prefix + name : name;
                // Loads the class without running its static initializer and throws if it is not a
                // View subclass.
                Class<? extends View> aClass = Class.forName(fullClassName, false, context.getClassLoader()).asSubclass(View.class);
                // Requires the public (Context, AttributeSet) constructor that inflated views use.
                constructor = aClass.getConstructor(Arrays.copyOf(this.constructorParamTypes, this.constructorParamTypes.length));
                this.constructorCache.put(name, constructor);
            }

            constructor.setAccessible(true);
            MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
            // Applies the application's theme from its ApplicationInfo to the wrapper the new view
            // receives.
            contextWrapper.setTheme(context.getPackageManager().getApplicationInfo(contextWrapper.getPackageName(), 0).theme);
            Object[] args = new Object[]{contextWrapper, attrs};
            view = (View) constructor.newInstance(args);
        } catch (Exception e) {
            // class missing or not constructible: leave it to the default inflater
        }

        return view;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name == null) {
            throw new NullPointerException("name");
        } else if (context == null) {
            throw new NullPointerException("context");
        } else if (attrs == null) {
            throw new NullPointerException("attrs");
        } else {

            String fullClassName;
            if (Intrinsics.areEqual((Object) name, (Object) "view")) {
                // A "view" tag names its class in the class attribute, and the check throws if
                // that attribute is absent.
                fullClassName = attrs.getAttributeValue((String) null, "class");
                Intrinsics.checkExpressionValueIsNotNull(fullClassName, "attrs.getAttributeValue(null, \"class\")");
            } else {
                fullClassName = name;
            }

            // Example: "TextView" has no dot and becomes "android.widget.TextView" on the first
            // try; "com.x.MyView" is loaded as written.
            if (-1 == StringsKt.indexOf((CharSequence) fullClassName, '.', 0, false)) {
                String[] supportedPrefixes = this.supportedPrefixes;
                int prefixCount = supportedPrefixes.length;
                int index = 0;
                while (index < prefixCount) {
                    view = this.createViewByName(context, attrs, fullClassName, supportedPrefixes[index]);

                    if (view != null) {
                        break;
                    }
                    ++index;
                }
            } else {
                view = this.createViewByName(context, attrs, fullClassName, (String) null);
            }

            return view;
        }
    }

}
