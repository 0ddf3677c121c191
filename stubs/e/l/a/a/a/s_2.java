package e.l.a.a.a;

import java.util.List;

/** Stand-in for the camera SDK's options of an opened camera: the picture sizes it supports. */
public final class s_2 {
    public final List<m0> pictureSizes;

    public s_2(List<m0> pictureSizes) {
        this.pictureSizes = pictureSizes;
    }
}
