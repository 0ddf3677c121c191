package e.n.a;

/** Stand-in for an outside marker interface (no members) that FrescoConfigMarker implements. */
public interface f {
}
