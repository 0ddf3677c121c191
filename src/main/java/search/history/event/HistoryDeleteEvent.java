/*
 * Immutable event carrying the id of a deleted search history entry. Two events are equal exactly
 * when their ids match, and hashCode and toString derive from that id alone.
 */
package search.history.event;

import common.text.Strings;

/**
 * 历史搜索记录中删除事件
 */
public final class HistoryDeleteEvent {

    /**
     * 历史记录在历史列表中的id
     */
    public final long searchId;

    public HistoryDeleteEvent(long searchId) {
        this.searchId = searchId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryDeleteEvent)) {
            return false;
        }
        HistoryDeleteEvent another = (HistoryDeleteEvent) obj;
        return searchId == another.searchId;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits with XOR; for example, id 5 hashes to 5.
        return Long.valueOf(searchId).hashCode();
    }

    @Override
    public String toString() {
        return Strings.newBuilder("HistoryDeleteEvent(searchId=")
                .append(searchId)
                .append(")")
                .toString();
    }
}
