// Stand-in for Fabric API's Transaction (transfer v1): a stack of open transactions per thread.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.*;

public final class Transaction implements AutoCloseable, TransactionContext {
	private static final ThreadLocal<List<Transaction>> OPEN = ThreadLocal.withInitial(ArrayList::new);

	/**
	 * Captured when opened, so another thread's calls change the opening thread's stack; Fabric
	 * API throws for use off the opening thread.
	 */
	private final List<Transaction> stack;
	private final int depth;
	private final List<CloseCallback> closeCallbacks = new ArrayList<>();
	private final List<OuterCloseCallback> outerCloseCallbacks = new ArrayList<>();
	private boolean open = true;

	private Transaction(List<Transaction> stack) {
		this.stack = stack;
		this.depth = stack.size();
		stack.add(this);
	}

	public static Transaction openOuter() {
		List<Transaction> stack = OPEN.get();
		if (!stack.isEmpty()) throw new IllegalStateException("An outer transaction is already open on this thread");
		return new Transaction(stack);
	}

	/** Nested in the given transaction, or outer when it is null. */
	public static Transaction openNested(TransactionContext parent) {
		return parent == null ? openOuter() : parent.openNested();
	}

	@Override
	public Transaction openNested() {
		checkInnermost();
		return new Transaction(stack);
	}

	@Override
	public int nestingDepth() {
		return depth;
	}

	@Override
	public Transaction getOpenTransaction(int nestingDepth) {
		return stack.get(nestingDepth);
	}

	@Override
	public void addCloseCallback(CloseCallback closeCallback) {
		if (!open) throw new IllegalStateException("Transaction is closed");
		closeCallbacks.add(closeCallback);
	}

	@Override
	public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) {
		// No open check here, unlike addCloseCallback; Fabric API throws for a closed transaction.
		stack.getFirst().outerCloseCallbacks.add(outerCloseCallback);
	}

	public void commit() {
		end(Result.COMMITTED);
	}

	/** Aborts unless already committed. */
	@Override
	public void close() {
		if (open) end(Result.ABORTED);
	}

	private void checkInnermost() {
		if (!open || stack.getLast() != this) throw new IllegalStateException("Not the innermost open transaction");
	}

	private void end(Result result) {
		checkInnermost();
		try {
			for (int i = closeCallbacks.size() - 1; i >= 0; i--) closeCallbacks.get(i).onClose(this, result);
		} finally {
			open = false;
			stack.removeLast();
		}
		if (depth == 0) {
			for (int i = 0; i < outerCloseCallbacks.size(); i++) outerCloseCallbacks.get(i).afterOuterClose(result);
		}
	}
}
