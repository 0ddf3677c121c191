package app.search.history.model;

import com.welsato.h.xtc.proto.PB_Xtc$ImageSearchSnapshot;

/**
 * Data class which describes one search history item.
 *
 * @property searchId the identifier of this item.
 * @property coverImage the cover image of this item.
 * @property createTime the timestamp when item was created.
 * @property selected true if selected, false if not.
 */
public final class SearchHistorySnapshot {
    /**
     * Copies only the id, cover and creation time from the proto. selected starts false and is set
     * only by callers.
     */
    public final long searchId;
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String coverImage;
    public long createTime;
    public boolean selected;
    
    public SearchHistorySnapshot(@org.jetbrains.annotations.NotNull()
    PB_Xtc$ImageSearchSnapshot origin) {
        super();
        this.searchId = origin.searchId;
        this.coverImage = origin.coverImage;
        this.createTime = origin.createTime;
    }
}
