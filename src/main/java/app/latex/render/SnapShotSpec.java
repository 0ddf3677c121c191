/*
 * Holds one parsed snapshot entry: its spec part, its width as an integer, and the whole entry
 * text it came from. The constructor fails if either string is null. Equality and the hash code
 * cover all three fields, so two entries with the same spec and width still differ when their
 * origin text differs.
 */
package app.latex.render;

import kotlin.jvm.internal.Intrinsics;

public final class SnapShotSpec {
    public String spec;
    public int width;
    public String origin;

    public SnapShotSpec(String spec, int width, String origin) {
        if (spec == null) {
            Intrinsics.checkParameterIsNotNull(spec, "spec");
            throw null;
        } else if (origin != null) {
            this.spec = spec;
            this.width = width;
            this.origin = origin;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "origin");
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SnapShotSpec) {
                SnapShotSpec snapShotSpec = (SnapShotSpec) obj;
                if (Intrinsics.areEqual((Object) this.spec, (Object) snapShotSpec.spec) && this.width == snapShotSpec.width && Intrinsics.areEqual((Object) this.origin, (Object) snapShotSpec.origin)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String spec = this.spec;
        // Computes (specHash*31 + width)*31 + originHash, counting a null string as 0. For
        // example, with both strings null and width 5, the result is 155.
        int hashCode = (((spec != null ? spec.hashCode() : 0) * 31) + this.width) * 31;
        String origin = this.origin;
        return hashCode + (origin != null ? origin.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("SnapShotSpec(spec=").append(this.spec).append(", width=").append(this.width).append(", origin=").append(this.origin).append(")").toString();
    }
}
