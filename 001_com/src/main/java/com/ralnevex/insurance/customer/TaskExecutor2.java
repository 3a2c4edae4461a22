/*
 * Runs Runnables on one lazily created, shared fixed-size thread pool. getInstance builds it on
 * first use with double-checked locking. The pool has availableProcessors * 2 + 1 threads, an
 * unbounded LinkedBlockingQueue and AbortPolicy, and the constructor prints a message once the
 * pool exists.
 */
package com.ralnevex.insurance.customer;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor2 {

    /**
     * Declared volatile so the unsynchronized first check in getInstance sees a fully constructed
     * object.
     */
    public static volatile TaskExecutor2 instance = null;

    // 코어의 수를 가져온다.
    public static final int defaultPoolSize =
            Runtime.getRuntime().availableProcessors() * 2 + 1;
    public ThreadPoolExecutor executor = null;
    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveTime = 200; // 유휴 쓰레드 유지시간
    public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    //작업 쓰레드  대기 리스트
    public LinkedBlockingQueue<Runnable> workQueue;

    public TaskExecutor2() {
        // Core and maximum sizes are equal, so the pool never grows past the default size. The
        // keep-alive time only affects threads above the core count.
        corePoolSize = maxPoolSize = defaultPoolSize;
        workQueue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, timeUnit, workQueue, Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        System.out.println("\u7ebf\u7a0b\u6c60\u521d\u59cb\u5316\u6210\u529f");
    }

    public static TaskExecutor2 getInstance() {
        // The second check inside the synchronized block stops two threads that both saw null from
        // each creating a pool.
        if (instance == null) {
            synchronized (TaskExecutor2.class) {
                if (instance == null) {
                    instance = new TaskExecutor2();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable r) {
        //execute 실행시 쓰레드풀도 실행
        //시작전에 쓰레드풀 초기화  getInstance() 을 해 주어야한다.
        executor.execute(r);

    }
}
