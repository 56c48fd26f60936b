package app.background;

import java.lang.reflect.Method;

/**
 * One periodic job: a no-argument method on the job service plus its timing state.
 */
public final class BatchModule
{
    /** Method to execute, taking no arguments */
    public Method method;

    public long firstStartTimeMillis;

    /** Last processed time: System.currentTimeMillis() */
    public long lastExecuteTime;

    /** Execute period */
    public long periodExecuteTime;
}
