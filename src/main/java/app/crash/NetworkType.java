package app.crash;

/**
 * Network kinds; NptUtils.getNetworkTypeName names them by ordinal.
 */
public enum NetworkType {
    NONE,
    MOBILE,
    MOBILE_2G,
    MOBILE_3G,
    WIFI,
    MOBILE_4G,
    MOBILE_5G
}
