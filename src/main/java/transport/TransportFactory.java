package transport;

import com.google.android.datatransport.Transformer;

/**
 * A factory for creating transport instances.
 */
public interface TransportFactory {
    /**
     * Create a transport capable of sending events.
     *
     * @param destination   destination the transport should deliver the event
     *                      to.
     * @param payloadType   the type of the payload
     * @param payloadEncoding The encoding used  while encoding the payload.
     * @param transformer Encoding Transformers to do transformation
     *
     * @param <T>           the type of the payload
     *
     * @return a transport capable of sending an event of this type
     *         to the provided destination.
     */
    <T> Transport getTransport(String destination, Class<T> payloadType, Encoding payloadEncoding, Transformer transformer);

    /**
     * Variant without an explicit payload encoding.
     *
     * @deprecated
     */
    @Deprecated
    <T> Transport getTransport(String destination, Class<T> payloadType, Transformer transformer);
}
