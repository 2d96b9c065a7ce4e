/*
 * Stand-in for RxVolley's request queue (see RxVolley): the threads requests run on, and the cache
 * folder it was made with.
 */
package com.kymjs.rxvolley.http;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private RequestQueue(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static RequestQueue newRequestQueue(File cacheDir) {
        return new RequestQueue(cacheDir);
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void add(Runnable request) {
        executor.execute(request);
    }
}
