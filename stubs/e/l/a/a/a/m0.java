package e.l.a.a.a;

/** Stand-in for the camera SDK's size: f is the width, e the height, in pixels. */
public final class m0 {
    public final int f;
    public final int e;

    public m0(int width, int height) {
        this.f = width;
        this.e = height;
    }
}
