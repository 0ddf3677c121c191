package e.l.a.a.a;

/** Stand-in for the camera SDK's camera error. */
public class q_2 extends RuntimeException {
    public q_2(String message) {
        super(message);
    }
}
