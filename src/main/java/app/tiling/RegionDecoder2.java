package app.tiling;

/**
 * Base type of the decoders created by {@link RegionDecoderFactory}.
 */
public abstract class RegionDecoder2 {}
