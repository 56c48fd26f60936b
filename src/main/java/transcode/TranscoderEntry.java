/*
 * Pairs a data class and an output class with the transcoder that converts between them.
 */
package transcode;

public final class TranscoderEntry {
    public final Class dataClass;
    public final Class transcodeClass;
    public final Transcoder transcoder;

    public TranscoderEntry(Class dataClass, Class transcodeClass, Transcoder transcoder) {
        this.dataClass = dataClass;
        this.transcodeClass = transcodeClass;
        this.transcoder = transcoder;
    }

    /**
     * Example: an entry for Bitmap to byte[] handles a request for Object output, because a byte[]
     * is an Object.
     */
    public boolean handles(Class<?> dataClass, Class<?> transcodeClass) {
        return this.dataClass.isAssignableFrom(dataClass)
                && transcodeClass.isAssignableFrom(this.transcodeClass);
    }
}
