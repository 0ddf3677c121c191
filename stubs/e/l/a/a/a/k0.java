package e.l.a.a.a;

/** Stand-in for the camera SDK's picture result: the JPEG bytes and their rotation in degrees. */
public final class k0 {
    public final byte[] d;
    public final int a;

    public k0(byte[] data, int rotation) {
        this.d = data;
        this.a = rotation;
    }
}
