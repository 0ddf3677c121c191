package ms.bd.c;

/** Stand-in for the security SDK's callback handler type. */
public interface a {
}
