// Stand-in for the networking library under network/queue/http (not served by any registry): runs the added requests on worker threads and lists those in flight.
package queue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import network.NetworkRequest;

/**
 * Two worker threads, higher priority first when requests wait; currentRequests holds those in flight.
 */
public final class RequestQueue {
    private static RequestQueue instance;
    public final Set<NetworkRequest> currentRequests = ConcurrentHashMap.newKeySet();
    private final ThreadPoolExecutor workers = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "RequestQueue");
                thread.setDaemon(true);
                return thread;
            });

    private RequestQueue() {
        workers.allowCoreThreadTimeOut(true);
    }

    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void add(final NetworkRequest request) {
        request.active = true;
        currentRequests.add(request);
        workers.execute(new Job(request));
    }

    private final class Job implements Runnable, Comparable<Job> {
        private final NetworkRequest request;

        Job(NetworkRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            try {
                request.execute();
            } finally {
                request.active = false;
                currentRequests.remove(request);
            }
        }

        @Override
        public int compareTo(Job other) {
            return Integer.compare(other.request.priority, request.priority);
        }
    }
}
