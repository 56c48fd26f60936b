/*
 * A FIFO of outgoing packets with the same shape as ReceiveQueue. It has no locking of its own, so
 * NetSender synchronizes on the queue object. peek and pop return null when the queue is empty.
 */
package app.net;

import app.messenger.Packet;

import java.util.LinkedList;

public final class SendQueue {
	/**
	 * Must be assigned before use; NetSender sets it to a new LinkedList.
	 */
	public LinkedList items;

	public LinkedList<Packet> getLists() {
		return items;
	}

	public boolean isEmpty() {
		return items.size() <= 0;
	}

	public Packet peek() {
		Packet packet = null;
		if (size() > 0) {
			packet = (Packet) items.peek();
		}
		return packet;
	}

	public Packet pop() {
		Packet packet = null;
		if (size() > 0) {
			packet = (Packet) items.remove();
		}

		return packet;
	}

	public void push(Packet packet) {
		items.add(packet);
	}

	/**
	 * Puts a packet ahead of all others, so sendForcedPacket's packet is the next one the sender
	 * peeks.
	 */
	public void pushFirst(Packet packet) {
		items.addFirst(packet);
	}

	public int size() {
		return items.size();
	}
}
