// Stand-in for Fabric API's SnapshotParticipant (transfer v1): state saved per nesting level, restored on abort.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> {
	/** Index = nesting depth; null where no snapshot is held at that depth. */
	private final List<T> snapshots = new ArrayList<>();

	protected abstract T createSnapshot();

	protected abstract void readSnapshot(T snapshot);

	protected void releaseSnapshot(T snapshot) {
	}

	protected void onFinalCommit() {
	}

	/** Call before changing state: saves it once per open transaction level. */
	public void updateSnapshots(TransactionContext transaction) {
		int depth = transaction.nestingDepth();
		while (snapshots.size() <= depth) snapshots.add(null);
		if (snapshots.get(depth) == null) {
			snapshots.set(depth, Objects.requireNonNull(createSnapshot(), "snapshot"));
			transaction.addCloseCallback(this::onClose);
		}
	}

	private void onClose(TransactionContext transaction, TransactionContext.Result result) {
		int depth = transaction.nestingDepth();
		T snapshot = snapshots.set(depth, null);
		if (result == TransactionContext.Result.ABORTED) {
			readSnapshot(snapshot);
			releaseSnapshot(snapshot);
		} else if (depth > 0) {
			// A committed nested level hands its snapshot to its parent unless the parent has an older one.
			if (snapshots.get(depth - 1) == null) {
				snapshots.set(depth - 1, snapshot);
				transaction.getOpenTransaction(depth - 1).addCloseCallback(this::onClose);
			} else {
				releaseSnapshot(snapshot);
			}
		} else {
			releaseSnapshot(snapshot);
			transaction.addOuterCloseCallback(r -> onFinalCommit());
		}
	}
}
