/*
 * Identifies a task by its String id alone. Two instances with the same id are equal and share a
 * hash code whatever their status, so a HashSet or HashMap treats them as one task.
 */
package com.galvovex.poetry.async.manager;

/**
 * 
 * @ClassName: BaseTaskInfo
 * @Description:AsyncTaskManager中任务的唯一标识(按id比较)及其状态
 */
public class BaseTaskInfo {

	public enum TaskStatus {
		WAITING
	}

	private final String id;
	private TaskStatus status;

	public BaseTaskInfo(String id) {
		this.id = id;
	}

	public void setStatus(TaskStatus status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		// Status is ignored, so changing it never moves an instance in a hashed collection. A null
		// id would throw NullPointerException here and in hashCode.
		return o instanceof BaseTaskInfo && id.equals(((BaseTaskInfo) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
