package app.eventbus;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;


/**
 * Runs the callback only the first time an OneTimeEvent is seen. Later deliveries of the same event are
 * skipped.
 */
public final class EventObserver implements Observer<OneTimeEvent> {
   public final Function1 onUnhandled;

   public EventObserver(Function1 onEventUnhandledContent) {
      super();
      this.onUnhandled = onEventUnhandledContent;
   }

   @Override
   public void onChanged(OneTimeEvent value) {
      // A null result means the event was already handled or carries null content. In both cases
      // nothing runs.
      Object content = value.getContentIfNotHandled();
      if (content != null) {
         this.onUnhandled.invoke(content);
         return;
      }
   }
}
