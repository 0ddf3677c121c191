package app.zoom;

/**
 * Possible scale transition modes
 */
public enum TransitionMode {
    /**
     * From moving with scaling, to moving only, to no transition.
     */
    TransitionAndScale,
    Transition,
    None
}
