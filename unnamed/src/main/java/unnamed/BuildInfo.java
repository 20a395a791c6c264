package unnamed;

/**
 * Built once when the class loads, from the build number at that moment.
 */
public final class BuildInfo {
    public static final String buildInfo = 
        "Build: " + AppConfig.buildNumber + "\n"  +
        "Copyright 2008 Brightpanel, a division of Acme Holdings, Inc.";   

}
