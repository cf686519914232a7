package app.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/*
 *  Thread pool for network work
 */
public class NetExecutor {

  // Executor
  private final ThreadPoolExecutor executor;
  
  /*
   * @param type maximum pool size; Integer.MAX_VALUE gives a cached pool without core threads
   */
  public NetExecutor(final int type) {
    // Cached mode uses no core threads and a SynchronousQueue, so each task goes to an idle thread
    // or a new one. Otherwise exactly type threads serve an unbounded queue. type must be at least
    // 1 or ThreadPoolExecutor throws.
    final boolean cached = type == Integer.MAX_VALUE;
    executor = new ThreadPoolExecutor(
      cached ? 0 : type, type, 60L, java.util.concurrent.TimeUnit.SECONDS,
      cached ? new SynchronousQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(),
      new ThreadFactory() {
        AtomicInteger count = new AtomicInteger();
        @Override
        public java.lang.Thread newThread(java.lang.Runnable runnable) {
          Thread temp = new Thread(runnable, "NetThread" + count.getAndIncrement());
          // Daemon threads never keep the JVM alive on exit.
          temp.setDaemon(true);
          return temp;
        }
      }
    );
    // Only matters in fixed mode, where idle core threads end after 60 seconds; cached mode has no
    // core threads.
    executor.allowCoreThreadTimeOut(!cached);  // Allow core threads to time out
  }

  public void execute(final Runnable task) {
    executor.execute(task);
  }
}
