/*
 * Runnable with two stages: mode 0 creates a single-thread pool and submits a mode 1 copy of
 * itself, so the mode 1 work runs off the calling thread.
 */
package app.asset.loader;

import android.content.Context;

import executors.TaskExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class InitTask implements Runnable {
	
	public final int mode;
	public final Context context;

	@Override 
	public final void run() {
		final int mode = this.mode;
		final Context context = this.context;

		switch (mode) {	

			// With a core size of 0 and a keep-alive of 0, the single worker thread exits as soon
			// as the queue is empty.
			case 0:    new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())
						.execute(new InitTask(context, 1));
            	break;

            default: com.bumptech.glide.e_2.p0(context, new TaskExecutor(5), com.bumptech.glide.e_2.a, false);			
			
		} 
	}
	
	public InitTask(Context context, int mode) {
		this.mode = mode;
		this.context = context;
	}
}
