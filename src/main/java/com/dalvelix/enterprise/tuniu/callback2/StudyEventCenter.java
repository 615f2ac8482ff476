/*
 * Keeps one shared list of IntCallback listeners and passes each posted int event to all of them
 * through onSelect, in the order they registered. Listeners are added through the lazily created
 * singleton and stay in the list for the life of the process.
 */
package com.dalvelix.enterprise.tuniu.callback2;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习事件中心：单词在学习状态之间移动时，通知注册过的界面刷新。
 * 事件：0 单词进行了移动，1、2 对应标签页需要刷新
 */
public class StudyEventCenter {

	private static StudyEventCenter instance;

	private List<IntCallback> callbacks = new ArrayList<IntCallback>();

	public static synchronized StudyEventCenter getInstance() {
		if (instance == null) {
			instance = new StudyEventCenter();
		}
		return instance;
	}

	private StudyEventCenter() {
	}

	public void register(IntCallback callback) {
		// Registering the same callback twice has no effect, so it is called once per event.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	/**
	 * 发布事件
	 */
	public void post(int event) {
		// Iterating over a copy lets a callback register another listener during dispatch without
		// a ConcurrentModificationException; a listener added that way first hears the next event.
		for (IntCallback callback : new ArrayList<IntCallback>(callbacks)) {
			callback.onSelect(event);
		}
	}
}
