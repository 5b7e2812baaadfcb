package app.ads;

/**
 * Edition identifier of this build.
 */
public abstract class Edition {
    public static final String EDITION;

    static {
        EDITION = "free";
    }
}
