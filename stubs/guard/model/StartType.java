package guard.model;

/** Stand-in for the exception guard SDK's start modes. */
public enum StartType {
    REGISTER_EXCEPTION
}
