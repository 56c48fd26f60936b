/*
 * Executes SendMsgDbInsert jobs one by one, oldest first, on a dedicated background thread. push
 * hands a job to a lock-guarded list and notifies the worker. run blocks in pop until a job
 * exists, then calls doDatabaseControl on it. The static instance and thread come into being on
 * the first getInstance call. stop discards pending jobs, interrupts the worker and waits for it;
 * a later getInstance then starts a new thread over the same queue.
 */
package app.message;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class SendMsgDbInsertQueue implements Runnable {

    public static final int MAX_CONNECTIONS = 5;

    /**
     * All access to items that changes it goes through lock, which also serves as the wait/notify
     * monitor for pop and put.
     */
    public class MessageQueue	
    {
        public final Object lock = new Object();
        public final LinkedList items = new LinkedList();

        /**
         * Queue item을 추가한다.
         */
        public void put(Object item) 
        {
            synchronized(lock) 
            {
                items.add(item);
                // Notifies the waiting worker so pop can return the new item.
                lock.notify();
            }
        }

        /**
         * Queue 처음 item을 삭제 하고 반환한다. 값이 없을 경우 기다린다
         */
        public Object pop() throws InterruptedException 
        {
            synchronized(lock) 
            {
                // 값이 없는 경우 기다린다.
                if(items.isEmpty()) 
                {
                    lock.wait();
                }
                // removeFirst takes the oldest item, so items run first-in, first-out in push
                // order.
                Object object = items.removeFirst();
                // A pushed null turns into NoSuchElementException here; run logs it and carries
                // on.
                if(object == null) 
                {
                    throw new NoSuchElementException();
                }
                return object;
            }
        }

        /**
         * 입력한 index 이전꺼(0 ~ index) 까지 잘라버린다.
         */ 
        public void removebyMax(int startIndex)
        {
            synchronized(lock) 
            {
                // Removes from the front until no more than startIndex items remain; for example,
                // 6 items with startIndex 2 drop the 4 oldest.
                if(items.size() > startIndex)
                {
                    while(items.size() > startIndex) 
                    {
                        items.removeFirst();
                    }
                }
            }
        }

        /**
         * 수 반횐한다
         */
        public int size() 
        {
            return items.size();
        }

        /**
         * LinkedList 비운다 
         */
        public void clear()
        {
            synchronized(lock) 
            {
                if(items != null)
                    items.clear();
            }
        }

        /**
         * LinkedList 대기상태 해제  
         */
        public void monitorStart()
        {
            synchronized(lock) 
            {
                lock.notify();
            }
        }
    }

    public static SendMsgDbInsertQueue instance;
    public static Thread thread = null;
    public final MessageQueue queue;

    /**
     * Singleton, 처음 생성 시 작업 thread를 시작한다.
     */
    public static SendMsgDbInsertQueue getInstance() 
    {
        // Avoids locking once both fields exist, and re-checks them under the class lock so that
        // concurrent callers end up with one instance and one started thread.
        if (instance == null || thread == null) 
        {
            synchronized(SendMsgDbInsertQueue.class) 
            {
                if(instance == null)
                    instance = new SendMsgDbInsertQueue();
                try 
                {
                    if(instance != null && thread == null) 
                    {
                        // Passing the instance as the Runnable ties the thread to this instance's
                        // queue.
                        thread = new Thread(instance);
                        thread.start();
                    }
                }
                catch (Exception ex)
                {
                    if( LogConfig.LOG_ENABLE )
                    	AppLogger.logException(ex);
                }
            }
        }
        return instance;
    }

    public SendMsgDbInsertQueue() 
    {
        this.queue = new MessageQueue();
    }

    /**
     * Queue item을 추가한다.
     */
    public void push(Object o) 
    {
        this.queue.put(o);
    }

    /**
     * infinite while 이다.
     */ 
    @Override
    public void run() 
    {
        try 
        {
        	// The loop exits when the worker is interrupted, whether by stop or by the restored
        	// flag below.
        	while(!Thread.currentThread().isInterrupted())
            {
                if(queue != null) 
                {
                    try 
                    {
                        Object item = queue.pop();

                        if(item  != null) 
                        {
                            ((SendMsgDbInsert) item).doDatabaseControl();
                        }
                    } 
                    catch (InterruptedException ex) 
                    {
                        // Keep the interrupt so the loop ends.
                        Thread.currentThread().interrupt();
                    }
                    catch (Exception ex) 
                    {
                        // A failing send job is logged and skipped; later jobs still run.
                        if( LogConfig.LOG_ENABLE )
                        	AppLogger.logException(ex);
                    }
                }
            }
        } 
        catch (Exception ex) 
        {
            if( LogConfig.LOG_ENABLE )
            	AppLogger.logException(ex);
        }
    }

    /**
     * LinkedList 비우고 스레드 interrupt 한다 
     */ 
    public void stop()
    {
        // LinkedList 비워주고
        if(queue != null)
            queue.clear();
        // 작업 스레드에 interrupt 건다
        if(thread != null)
            thread.interrupt();
        // 작업 thread 종료를 기다린다
        while(thread != null && !Thread.currentThread().isInterrupted())
        {
            // When join is interrupted, the flag is cleared, so the failure is logged and the join
            // retried. An already interrupted caller does not wait at all.
            try 
            {
                thread.join();
                // Resetting the static thread allows getInstance to start a replacement worker.
                thread = null;
                break;
            } 
            catch (InterruptedException ex) 
            {
                if( LogConfig.LOG_ENABLE )
                	AppLogger.logException(ex);
            }
        }
    }

}
