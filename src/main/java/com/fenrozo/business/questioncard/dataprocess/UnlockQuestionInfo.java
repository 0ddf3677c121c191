/*
 * Gson-mapped unlock state: a flag read from the JSON key "all" and a list of ids read from the
 * key "sii". @Keep stops shrinking from renaming the fields, which Gson finds by reflection.
 */
package com.fenrozo.business.questioncard.dataprocess;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class UnlockQuestionInfo {
    public boolean all;
    @SerializedName("sii")
    public List<Long> unlockItems;

    public final boolean getAll() {
        return all;
    }

    public final List<Long> getUnlockItems() {
        return unlockItems;
    }

    public final void setAll(boolean all) {
        this.all = all;
    }

    public final void setUnlockItems(List<Long> unlockItems) {
        this.unlockItems = unlockItems;
    }
}
