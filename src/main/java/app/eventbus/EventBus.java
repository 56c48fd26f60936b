package app.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class EventBus {

   public static final EventBus INSTANCE = new EventBus();
   public static final CompositeDisposable subscriptions = new CompositeDisposable();

   /**
    * Serialized subject that carries sent events to the dispatcher.
    */
   public static final Subject<Object> bus;

   /**
    * The subscribers and their annotated methods are stored in this map.
    */
   public static final ConcurrentHashMap subscribers;

   //region Initialising
   static {
      // The subject is serialized, so events sent from different threads reach the dispatcher one
      // at a time.
      bus = PublishSubject.create().toSerialized();
      // The keys are subscriber instances; the values are lists of their Subscribe methods.
      subscribers = new ConcurrentHashMap(0);
      subscriptions.add(bus.subscribe(new EventDispatcher()));
   }
   //endregion

   private EventBus() {
   }

   /**
    * Emits the specified event onto the reactive stream, then, it will be published to all the
    * active subscribers.
    *
    * @param event Any object that will be used as an event.
    */
   public final void send(Object event) {
      CompositeDisposable subs = EventBus.subscriptions;
      // After clear() has dropped the dispatcher, the next send attaches a new one so the event is
      // still delivered.
      if (subs.size() == 0) {
         EventBus.subscriptions.add(bus.subscribe(new EventDispatcher()));
      }

      bus.onNext(event);
   }

   /**
    * Registers a subscriber to receive events
    *
    * @param targetClass the subscriber instance that must register to the bus.
    */
   public final void register(Object targetClass) {
      ConcurrentHashMap handlersMap = subscribers;

      ArrayList<Object> handlerList = new ArrayList<Object>(0);

      // getMethods returns only public methods, inherited ones included. A non-public Subscribe
      // method is never registered.
      Method[] methods = targetClass.getClass().getMethods();

      for (Method method : methods) {
         if (method.isAnnotationPresent(Subscribe.class)) {

            handlerList.add(method);
         }
      }
      // Registering the same instance again replaces its list, so methods are never registered
      // twice.
      Object previous = handlersMap.put(targetClass, handlerList);
   }

   /**
    * Unregisters the subscriber from the event bus.
    *
    * @param targetClass The subscriber class that needs to be unregistered.
    */
   public final void unregister(Object targetClass) {
      subscribers.remove(targetClass);
   }

   /**
    * Clears all the subscriptions.
    */
   public final void clear() {
      // Only the dispatcher subscription is dropped; registered subscribers stay. The next send
      // re-attaches a dispatcher.
      subscriptions.clear();
   }
}
