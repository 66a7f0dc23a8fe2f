package weather.sdk;

/**
 * A compile-time constant, so classes that read it get the value inlined when they are compiled.
 */
public final class BuildInfo {

    /**
     * 时间戳
     */
    public static final String VERSION_TIMESTAMP = "20180629144050";
}
