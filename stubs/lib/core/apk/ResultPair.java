package lib.core.apk;

/**
 * Stand-in for the channel-reader library's pair of results (e.g. a signing block and its offset).
 */
public final class ResultPair<A, B> {
    public final A first;
    public final B second;

    public ResultPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
