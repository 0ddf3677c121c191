package network.quality;

/**
 * Estimated network quality.
 */
public enum NetworkQuality {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
