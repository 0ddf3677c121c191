package app.sensor;

/** Stand-in for the security SDK's config builder base (under the name its callers use). */
public final class h0 {
    public abstract static class a<T extends a<T>> {
        public int mode;
        public String channel;
        public String userId;

        /** Sets the collection mode. */
        public T a(int mode) {
            this.mode = mode;
            return self();
        }

        /** Sets the channel. */
        public T b(String channel) {
            this.channel = channel;
            return self();
        }

        /** Sets the signed-in user id (null when none). */
        public T c(String userId) {
            this.userId = userId;
            return self();
        }

        /** Ends the building. */
        public T b() {
            return self();
        }

        @SuppressWarnings("unchecked")
        public T self() {
            return (T) this;
        }
    }
}
