/*
 * Keeps transcoders in registration order and looks them up by source class and requested class
 * while holding the instance lock. A request that the source type already satisfies needs no
 * entry.
 */
package transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final ArrayList<TranscoderEntry> transcoders = new ArrayList<>();

    public synchronized <Z, R> void register(Class<Z> dataClass, Class<R> transcodeClass,
                                             Transcoder transcoder) {
        transcoders.add(new TranscoderEntry(dataClass, transcodeClass, transcoder));
    }

    public synchronized <Z, R> Transcoder get(Class<Z> dataClass, Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(dataClass)) {
            return IdentityTranscoder.get();
        }
        for (TranscoderEntry entry : transcoders) {
            // The first matching entry in registration order wins, so earlier registrations take
            // priority.
            if (entry.handles(dataClass, transcodeClass)) {
                return entry.transcoder;
            }
        }

        throw new IllegalArgumentException("No transcoder registered to transcode from "
                + dataClass + " to " + transcodeClass);
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass,
                                                                  Class<R> resourceClass) {
        ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        // Each matching entry adds resourceClass once more, so two matching entries give a list
        // holding it twice, and no match gives an empty list.
        for (TranscoderEntry entry : transcoders) {
            if (entry.handles(dataClass, resourceClass)) {
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }
}
