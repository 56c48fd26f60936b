package app.media;

/**
 * The media kinds MediaUriUtils sorts a MIME type into before it looks the file up in MediaStore.
 */
public final class BadgeNotifier {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String TEXT = "text";
    public static final String file = "file";
}
