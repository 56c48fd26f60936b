package app.eventbus;

public class OneTimeEvent {
   public final Object content;

   public boolean handled;

   public OneTimeEvent(Object content) {
      this.content = content;
   }

   /**
    * Returns the content and prevents its use again.
    */
   public final Object getContentIfNotHandled() {
      // The first call marks the event handled, so every later call returns null. Use peekContent
      // to read it again.
      if (handled) {
         return null;
      } else {
         handled = true;
         return this.content;
      }
   }

   /**
    * Returns the content, even if it's already been handled.
    */
   public final Object peekContent() {
      return content;
   }
}
