/*
 * Singleton preference store for account state: the last token refresh time, the open id, and
 * whether the data-network reminder was shown. Each value lives in an SpDelegate built with the
 * shared INSTANCE, a key and a default. Each accessor passes its delegate the property reference
 * at a fixed index in $$delegatedProperties. The static block must build that array and INSTANCE
 * before the delegates, since each delegate takes INSTANCE.
 */
package app.prefs3;

import app.prefs.PrefsStore;
import app.prefs2.SpDelegate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

public final class AccountPrefs extends PrefsStore {
    /**
     * Slots 0, 1 and 2 describe lastTokenRefreshTime, openId and hasRemindUsingDataNetwork;
     * accessors index this array directly, so the order must match the static block.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final AccountPrefs INSTANCE;

    public static final SpDelegate lastTokenRefreshTime;
    public static final SpDelegate openId;
    public static final SpDelegate hasRemindUsingDataNetwork;

    public final void setLastTokenRefreshTime(long value) {
        lastTokenRefreshTime.setValue(this, $$delegatedProperties[0], value);
    }

    public final void setOpenId(String value) {
        // A null open id is rejected with an exception before it reaches the delegate.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        openId.setValue(this, $$delegatedProperties[1], value);
    }

    public final void setHasRemindUsingDataNetwork(boolean value) {
        hasRemindUsingDataNetwork.setValue(this, $$delegatedProperties[2], value);
    }

    public final boolean getHasRemindUsingDataNetwork() {
        return (Boolean) hasRemindUsingDataNetwork.getValue(this, $$delegatedProperties[2]);
    }

    public final long getLastTokenRefreshTime() {
        // getValue returns an Object; the cast to Number and longValue() unwrap the long stored
        // under last_token_refresh_time, whose default is 0L.
        return ((Number) lastTokenRefreshTime.getValue(this, $$delegatedProperties[0])).longValue();
    }

    public final String getOpenId() {
        return (String) openId.getValue(this, $$delegatedProperties[1]);
    }

    public AccountPrefs() {
        super("xtc.prefs");
    }

    static {
        KProperty[] properties = new KProperty[3];
        KClass lastTokenRefreshTimeOwner = Reflection.getOrCreateKotlinClass(AccountPrefs.class);
        MutablePropertyReference1Impl lastTokenRefreshTimeRef = new MutablePropertyReference1Impl(lastTokenRefreshTimeOwner, "lastTokenRefreshTime", "getLastTokenRefreshTime()J");
        Reflection.mutableProperty1(lastTokenRefreshTimeRef);
        properties[0] = lastTokenRefreshTimeRef;
        KClass openIdOwner = Reflection.getOrCreateKotlinClass(AccountPrefs.class);
        MutablePropertyReference1Impl openIdRef = new MutablePropertyReference1Impl(openIdOwner, "openId", "getOpenId()Ljava/lang/String;");
        Reflection.mutableProperty1(openIdRef);
        properties[1] = openIdRef;
        KClass hasRemindUsingDataNetworkOwner = Reflection.getOrCreateKotlinClass(AccountPrefs.class);
        MutablePropertyReference1Impl hasRemindUsingDataNetworkRef = new MutablePropertyReference1Impl(hasRemindUsingDataNetworkOwner, "hasRemindUsingDataNetwork", "getHasRemindUsingDataNetwork()Z");
        Reflection.mutableProperty1(hasRemindUsingDataNetworkRef);
        properties[2] = hasRemindUsingDataNetworkRef;
        $$delegatedProperties = properties;
        INSTANCE = new AccountPrefs();
        // Defaults are 0L for the refresh time, an empty string for the open id and false for the
        // reminder flag.
        lastTokenRefreshTime = new SpDelegate(INSTANCE, "last_token_refresh_time", 0L);
        openId = new SpDelegate(INSTANCE, "open_id", "");
        hasRemindUsingDataNetwork = new SpDelegate(INSTANCE, "has_remind_using_data_network", false);
    }
}
