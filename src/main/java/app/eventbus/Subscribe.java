/*
 * Names the event class that a handler method receives, and is kept at runtime for reflection.
 */
package app.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe{
   Class value();
}
