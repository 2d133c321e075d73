/*
 * Tracks requests sent through its own FounderCustomAsyncClient, keyed by BaseTaskInfo, so that a
 * task can be started once, looked up, cancelled or removed. doTask sends the request and records
 * the returned Future, held only weakly, together with the handler; cancelTask and removeTask drop
 * both entries and clear the handler's isRun flag. A Future that has been garbage collected makes
 * its task look absent, so it can be started again. Each manager constructed replaces the static
 * client behind FounderCustomAsyncClient's static methods.
 */
package com.galvovex.poetry.async.manager;

import com.galvovex.poetry.async.core.AsyncResponseHandler;
import com.galvovex.poetry.async.core.FounderCustomAsyncClient;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Future;

/**
 * 
 * @ClassName: AsyncTaskManager
 * @Description:
 */
public class AsyncTaskManager {
	/**
	 * Lookups depend on BaseTaskInfo's equals and hashCode; Hashtable also rejects null keys and
	 * values, hence the null checks before each put.
	 */
	Hashtable<BaseTaskInfo, WeakReference<Future<?>>> taskQueue;
	/**
	 * Keyed by the exact WeakReference object stored in taskQueue; WeakReference does not override
	 * equals, so only that same instance finds the handler.
	 */
	Hashtable<WeakReference<Future<?>>, AsyncResponseHandler> fileHandlerQueue;
	FounderCustomAsyncClient asyncClient;

	public AsyncTaskManager() {
		init();

	}

	/**
	 * 设置线程数
	 * 
	 * @param nThreads
	 */
	public AsyncTaskManager(int nThreads) {
		init(nThreads);
	}

	public void init() {
		initQueue();
		initAsyncClient();

	}

	public void init(int nThreads) {
		initQueue();
		initAsyncClient(nThreads);
	}

	private void initQueue() {

		if (taskQueue != null) {
			taskQueue.clear();
		} else {

			taskQueue = new Hashtable<BaseTaskInfo, WeakReference<Future<?>>>();

		}

		if (fileHandlerQueue != null) {
			fileHandlerQueue.clear();
		} else {
			fileHandlerQueue = new Hashtable<WeakReference<Future<?>>, AsyncResponseHandler>();
		}

	}

	private int TaskInfoCount() {
		return taskQueue.size();
	}

	private boolean addTaskInfo(BaseTaskInfo mBaseTaskInfo, Future<?> future) {

		boolean result = false;

		if (mBaseTaskInfo == null || future == null) {
			return false;
		}

		taskQueue.put(mBaseTaskInfo,
				new WeakReference<Future<?>>(future));
		result = true;

		return result;
	}

	private boolean addTaskInfo(BaseTaskInfo mBaseTaskInfo,
			Future<?> future,
			AsyncResponseHandler response) {
		boolean result = false;

		if (mBaseTaskInfo == null || future == null) {
			return false;
		}
		WeakReference<Future<?>> fut = new WeakReference<Future<?>>(future);
		taskQueue.put(mBaseTaskInfo, fut);
		fileHandlerQueue.put(fut, response);
		result = true;
		return result;
	}

	/**
	 * @方法名：removeTaskInfo
	 * @功能：暂停对象，它的task，handler都移除
	 * 
	 * @参数：@param mTaskInfo
	 * @参数：@return
	 * @返回值：boolean
	 */
	private boolean removeTaskInfo(BaseTaskInfo mTaskInfo) {
		boolean result = false;

		if (mTaskInfo != null) {
			// The reference removed from taskQueue is the key needed for the next removal, which
			// is why the two removals run in this order.
			WeakReference<Future<?>> fu = taskQueue.remove(mTaskInfo);
			if (fu != null) {
				AsyncResponseHandler responsehandler = fileHandlerQueue.remove(fu);
				if (responsehandler != null) {
					responsehandler.setRun(false);
				}
			}

			// Returns true for any non-null task, even one that was not queued.
			result = true;
		}
		return result;
	}

	/**
	 * @方法名：getFuture
	 * @功能：根据唯一标示get到Future
	 * @参数：@param mTaskInfo
	 * @参数：@return
	 * @返回值：Future<?>
	 */
	private Future<?> getFuture(BaseTaskInfo mTaskInfo) {
		if (mTaskInfo != null) {
			WeakReference<Future<?>> mFuture = taskQueue.get(mTaskInfo);
			// A cleared reference yields null, the same as a missing entry.
			if (mFuture != null)
				return mFuture.get();
		}
		return null;
	}

	private void initAsyncClient(int nThreads) {
		asyncClient = new FounderCustomAsyncClient(nThreads);
	}

	private void initAsyncClient() {
		// The no-argument constructor therefore gets a pool of one thread.
		initAsyncClient(1);
	}

	/**
	 * @方法名：doTask
	 * @功能：
	 * @参数：@param mTaskInfo
	 * @参数：@param responsehandler
	 * @返回值：boolean
	 */
	@SuppressWarnings({ "rawtypes" })
	public boolean doTask(BaseTaskInfo mTaskInfo,
			AsyncResponseHandler responsehandler) {
		// A task already holding a live Future is not sent again, and doTask returns false.
		if (getFuture(mTaskInfo) != null)
			return false;
		else {
			mTaskInfo.setStatus(BaseTaskInfo.TaskStatus.WAITING);
			// This goes through this manager's own client and its pool.
			Future future = asyncClient.sendRequest(responsehandler, null);
			// The handler is stored with the future, so removing the task can stop it.
			return responsehandler != null ? addTaskInfo(mTaskInfo, future, responsehandler) : addTaskInfo(mTaskInfo, future);
		}

	}

	public boolean removeTask(BaseTaskInfo mTaskInfo) {
		return removeTaskInfo(mTaskInfo);
	}

	public boolean cancelTask(BaseTaskInfo mTaskInfo) {
		return cancelTask(mTaskInfo, false);

	}

	public boolean cancelTask(BaseTaskInfo mTaskInfo,
			boolean mayInterruptIfRunning) {
		boolean result = false;
		if (mTaskInfo != null) {
			Future<?> future = getFuture(mTaskInfo);
			// An untracked or collected task is simply removed and counts as cancelled.
			if (future == null) {
				removeTask(mTaskInfo);
				result = true;
			} else {
				result = future.cancel(mayInterruptIfRunning);

				// If cancel fails, for example because the task already completed, the entry stays
				// in the queue.
				if (result == true) {
					removeTask(mTaskInfo);
				}
			}
		}
		return result;
	}

	/**
	 * @方法名：stopTasks
	 * @功能：取消队列里的所有任务
	 * @返回值：void
	 */
	public void stopTasks() {
		try {
			// Iterate over a copy, since cancelling removes entries from taskQueue
			Set<Entry<BaseTaskInfo, WeakReference<Future<?>>>> set = new HashSet<Entry<BaseTaskInfo, WeakReference<Future<?>>>>(
					taskQueue.entrySet());
			Iterator<Entry<BaseTaskInfo, WeakReference<Future<?>>>> it = set
					.iterator();
			Entry<BaseTaskInfo, WeakReference<Future<?>>> entry = null;
			while (it.hasNext()) {

				entry = it.next();
				BaseTaskInfo task = entry.getKey();
				// Uses mayInterruptIfRunning false, so tasks already running are not interrupted.
				cancelTask(task);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @方法名：getTaskCount
	 * @功能：得到队列里面的数目
	 * @参数：@return
	 * @返回值：int
	 */
	public int getTaskCount() {
		// Counts entries even when their Future has been collected.
		return TaskInfoCount();
	}

	public boolean isTaskExistInQueue(BaseTaskInfo mTaskInfo) {
		Future<?> future = getFuture(mTaskInfo);
		if (future != null) {
			return true;
		}
		return false;
	}

}
