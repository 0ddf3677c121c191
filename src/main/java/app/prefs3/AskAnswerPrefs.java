/*
 * Singleton preference store for answer reading on the ask page: a maximum answer view count and
 * the last profile update time. Both live in SpDelegates tied to INSTANCE and keyed by fixed
 * strings. The accessors pass the property reference at index 0 or 1 of $$delegatedProperties.
 */
package app.prefs3;

import app.prefs.PrefsStore;
import app.prefs2.SpDelegate;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

/**
 * 提问页阅读答案相关SP
 */
public final class AskAnswerPrefs extends PrefsStore {
    public static final KProperty[] $$delegatedProperties;
    public static final AskAnswerPrefs INSTANCE;

    public static final SpDelegate maxAnswerViewTimes;
    public static final SpDelegate lastProfileUpdateTime;

    public final void setMaxAnswerViewTimes(int value) {
        maxAnswerViewTimes.setValue(this, $$delegatedProperties[0], value);
    }

    public final void setLastProfileUpdateTime(long value) {
        lastProfileUpdateTime.setValue(this, $$delegatedProperties[1], value);
    }

    public final long getLastProfileUpdateTime() {
        return ((Number) lastProfileUpdateTime.getValue(this, $$delegatedProperties[1])).longValue();
    }

    public final int getMaxAnswerViewTimes() {
        // The stored count comes back as an Object and is narrowed to int through Number; the
        // default given to its delegate is 10.
        return ((Number) maxAnswerViewTimes.getValue(this, $$delegatedProperties[0])).intValue();
    }

    public AskAnswerPrefs() {
        super("ask_answer.prefs");
    }

    static {
        // Index 0 is maxAnswerViewTimes and index 1 is lastProfileUpdateTime, matching the
        // accessors. INSTANCE is created after the array and before the delegates that need it.
        KProperty[] properties = new KProperty[2];
        KClass maxAnswerViewTimesOwner = Reflection.getOrCreateKotlinClass(AskAnswerPrefs.class);
        MutablePropertyReference1Impl maxAnswerViewTimesRef = new MutablePropertyReference1Impl(maxAnswerViewTimesOwner, "maxAnswerViewTimes", "getMaxAnswerViewTimes()I");
        Reflection.mutableProperty1(maxAnswerViewTimesRef);
        properties[0] = maxAnswerViewTimesRef;
        KClass lastProfileUpdateTimeOwner = Reflection.getOrCreateKotlinClass(AskAnswerPrefs.class);
        MutablePropertyReference1Impl lastProfileUpdateTimeRef = new MutablePropertyReference1Impl(lastProfileUpdateTimeOwner, "lastProfileUpdateTime", "getLastProfileUpdateTime()J");
        Reflection.mutableProperty1(lastProfileUpdateTimeRef);
        properties[1] = lastProfileUpdateTimeRef;
        $$delegatedProperties = properties;
        INSTANCE = new AskAnswerPrefs();
        // Defaults are 10 views and 0L for the update time.
        maxAnswerViewTimes = new SpDelegate(INSTANCE, "max_answer_view_times", 10);
        lastProfileUpdateTime = new SpDelegate(INSTANCE, "last_profile_update_time", 0L);
    }
}
