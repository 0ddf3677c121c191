/*
 * Pairs a tag and an id with an optional value, compared by all three, with two null values
 * counting as equal.
 */
package memory.hprof;

public final class TaggedValue {
    public final int tag;
    public final ByteString id;
    public final Object value;  // may be null

    public TaggedValue(int tag, ByteString id, Object value) {
        this.tag = tag;
        this.id = id;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaggedValue)) return false;
        TaggedValue that = (TaggedValue) o;
        if (tag != that.tag) return false;
        if (!id.equals(that.id)) return false;
        if (value != null && !value.equals(that.value)) return false;
        if (that.value != null && !that.value.equals(value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Shifting by 31 keeps only the lowest bit of the id's hash, in the sign bit: an id hash
        // of 3 gives Integer.MIN_VALUE, so tag 2 hashes to MIN_VALUE + 2.
        return tag + (id.hashCode() << 31);
    }

}
