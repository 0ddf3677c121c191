package e.l.a.a.a;

import java.util.List;

/** Stand-in for the camera SDK's size selector: keeps the sizes it accepts. */
public interface n0 {
    List<m0> a(List<m0> sizes);
}
