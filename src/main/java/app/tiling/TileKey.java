package app.tiling;

import androidx.core.util.Pools;

/**
 * Uniquely identifies a tile.
 */
public class TileKey {

    public static final Pools.SynchronizedPool<TileKey> POOL = new Pools.SynchronizedPool<>(100);

    /** The left edge of the tile. */
    public int left;
    /** The top edge of the tile. */
    public int top;
    /** The right edge of the tile. */
    public int right;
    /** The bottom edge of the tile. */
    public int bottom;
    /** The scale of the tile. */
    public int scale;

    /**
     * flag is copied by obtain and copy but ignored by equals and hashCode, so keys differing only
     * in flag are equal.
     */
    public boolean flag = false;


    ///////////////////////////////////////////////////////////////////////////
    // reuse
    ///////////////////////////////////////////////////////////////////////////

    public TileKey(int left, int top, int right, int bottom, int scale, boolean flag) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
        this.flag = flag;
    }

    /**
     * Takes an instance from the pool, or creates a new one if the pool is empty.
     */

    public static TileKey obtain(int left, int top, int right, int bottom, int scale, boolean flag) {
        // When POOL.acquire() yields an instance, every field including flag is overwritten, so no old
        // value survives.
        TileKey result = POOL.acquire();
        if (result == null) {
            result = new TileKey(left, top, right, bottom, scale, flag);
        } else {
            result.left = left;
            result.top = top;
            result.right = right;
            result.bottom = bottom;
            result.scale = scale;
            result.flag = flag;
        }
        return result;
    }

    /**
     * The copy comes from obtain, so it may be an instance returned by POOL.acquire() with its fields
     * overwritten.
     */
    public static TileKey copy(TileKey tileKey) {
        TileKey result = obtain(tileKey.left, tileKey.top, tileKey.right, tileKey.bottom, tileKey.scale, tileKey.flag);
        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    // equal and hash
    ///////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TileKey.class != o.getClass()) {
            return false;
        }

        TileKey tileKey = (TileKey) o;

        if (scale != tileKey.scale) {
            return false;
        }
        if (left != tileKey.left) {
            return false;
        }
        if (top != tileKey.top) {
            return false;
        }
        if (right != tileKey.right) {
            return false;
        }
        return bottom == tileKey.bottom;

    }

    /**
     * Example: left 1, top 2, right 3, bottom 4, scale 1 hashes to 986111. Fields are public and
     * mutable, so changing one while the key sits in a hash map or set breaks lookup.
     */
    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        result = 31 * result + scale;
        return result;
    }


    ///////////////////////////////////////////////////////////////////////////
    // to string
    ///////////////////////////////////////////////////////////////////////////



    @Override
    public String toString() {
        return "Tile{" +
                   "left=" + left +
                   ", top=" + top +
                   ", right=" + right +
                   ", bottom=" + bottom +
                   ", scale=" + scale +
                   '}';
    }


}
