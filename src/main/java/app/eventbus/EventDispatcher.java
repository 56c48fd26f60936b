/*
 * Receives each event that the bus emits and calls every registered handler method whose Subscribe
 * annotation names the event's class. It walks the shared subscribers map, where each key is a
 * registered object and each value is the list of its annotated methods, and invokes each matching
 * method on that object. A failure in one handler is logged only when logging is enabled, and
 * delivery to the remaining handlers goes on.
 */
package app.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import app.log.AppLogger;
import app.log.LogConfig;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Reflection;

public final class EventDispatcher implements Consumer<Object> {

   @Override
   public final void accept(Object event) {
      for (Map.Entry map : (Set<Map.Entry>) EventBus.subscribers.entrySet()) {
         for (Method m : (Iterable<Method>) map.getValue()) {
            // The Kotlin class wrappers are compared, so only an exact class match counts. An
            // event whose class is a subclass of the annotated type is skipped.
            if (Reflection.getOrCreateKotlinClass(m.getAnnotation(Subscribe.class).value()).equals(Reflection.getOrCreateKotlinClass(event.getClass()))) {
               try {
                  if (m.getParameterTypes().length > 1) {
                     // The general catch below catches this and logs it, so the other handlers
                     // still run.
                     throw new Exception("Event method must be with a single param of type " + event.getClass().getCanonicalName());
                  }
                  // The map key is the registered object, so the handler runs on that instance
                  // with the event as its argument.
                  m.invoke(map.getKey(), event);
               } catch (IllegalAccessException e) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.logErrorCause("EventBus", e);
                  }
               } catch (InvocationTargetException e2) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.logErrorCause("EventBus", e2);
                  }
               } catch (Exception e3) {
                  if (LogConfig.LOG_ENABLE) {
                     AppLogger.logErrorCause("EventBus", e3);
                  }
               }
            }
         }
      }
   }
}
