package app.storage;

import java.util.LinkedList;
import java.util.NoSuchElementException;

// 메시지 큐 객체(단순히 입출력만)
public class MessageQueue {
	public final LinkedList items = new LinkedList<>();

	public final Object lock = new Object();

	// 큐에 아이템이 들어오면 넣음
	public void put(Object item) {
		synchronized (lock) {
			items.add(item);
			lock.notify();
		}
	}

	/**
	 * Returns the most recently put item (removeLast), so order is last-in first-out. It waits
	 * only once: if woken while still empty, removeLast throws NoSuchElementException.
	 */
	public Object pop() throws InterruptedException {
		Object item = null;

		synchronized (lock) {
			if (items.isEmpty()) { // 큐가 비어 있으면
				lock.wait(); // thread를 대기 상태로 전환
						// notify()가 실행될 때까지 계속 위에서 대기해서 빠져나오지 못함(멈춤)
			}

			item = items.removeLast();
		}

		if (item == null) {
			throw new NoSuchElementException();
		}

		return item;
	}

	public void clear() {
		synchronized (lock) {
			items.clear();
		}
	}

	public int size() {
		synchronized (lock) {
			return items.size();
		}
	}

	/**
	 * Keeps only the newest index items, e.g. 5 items with index 3 leaves the last 3.
	 */
	public void removebyMax(int index) {
		synchronized (lock) {
			if (items.size() > index) {
				while (items.size() > index) {
					items.removeFirst();
				}
			}
		}
	}

	/**
	 * Wakes one waiting pop without adding an item.
	 */
	public void monitorStart() {
		synchronized (lock) {
			lock.notify();
		}
	}
}
