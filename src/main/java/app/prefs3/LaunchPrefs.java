/*
 * Singleton preference store for launch-time flags, where only the privacy agreement flag has an
 * accessor; that accessor reads through an SpDelegate using index 0 of $$delegatedProperties.
 */
package app.prefs3;

import app.prefs.PrefsStore;
import app.prefs2.SpDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

public final class LaunchPrefs extends PrefsStore {
    public static final KProperty[] $$delegatedProperties;
    public static final LaunchPrefs INSTANCE;

    public static final SpDelegate agreedPrivacy;

    /**
     * Reads the agree_privacy key, whose default is true.
     */
    public final boolean getAgreedPrivacy() {
        return (Boolean) agreedPrivacy.getValue(this, $$delegatedProperties[0]);
    }

    public LaunchPrefs() {
        super("launch.prefs");
    }

    static {
        // Slot 0 must stay the privacy reference, because getAgreedPrivacy reads that index.
        KProperty[] properties = new KProperty[3];
        KClass hasAgreedPrivacyOwner = Reflection.getOrCreateKotlinClass(LaunchPrefs.class);
        MutablePropertyReference1Impl hasAgreedPrivacyRef = new MutablePropertyReference1Impl(hasAgreedPrivacyOwner, "hasAgreedPrivacy", "getHasAgreedPrivacy()Z");
        Reflection.mutableProperty1(hasAgreedPrivacyRef);
        properties[0] = hasAgreedPrivacyRef;
        KClass mainActivityFirstLaunchOwner = Reflection.getOrCreateKotlinClass(LaunchPrefs.class);
        MutablePropertyReference1Impl mainActivityFirstLaunchRef = new MutablePropertyReference1Impl(mainActivityFirstLaunchOwner, "isMainActivityFirstLaunch", "isMainActivityFirstLaunch()Z");
        Reflection.mutableProperty1(mainActivityFirstLaunchRef);
        properties[1] = mainActivityFirstLaunchRef;
        KClass firstLoginOwner = Reflection.getOrCreateKotlinClass(LaunchPrefs.class);
        MutablePropertyReference1Impl firstLoginRef = new MutablePropertyReference1Impl(firstLoginOwner, "isFirstLogin", "isFirstLogin()Z");
        Reflection.mutableProperty1(firstLoginRef);
        properties[2] = firstLoginRef;
        $$delegatedProperties = properties;
        // INSTANCE must exist before the delegates, which each receive it.
        INSTANCE = new LaunchPrefs();
        agreedPrivacy = new SpDelegate(INSTANCE, "agree_privacy", true);
        new SpDelegate(INSTANCE, "is_main_activity_first_launch", true);
        new SpDelegate(INSTANCE, "is_first_login", true);
    }
}
