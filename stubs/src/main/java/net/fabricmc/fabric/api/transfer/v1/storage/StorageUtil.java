// Stand-in for Fabric API's StorageUtil (transfer v1): moving resources between two storages.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.function.Predicate;
import net.fabricmc.fabric.api.transfer.v1.transaction.*;

public final class StorageUtil {
	private StorageUtil() {
	}

	/** Moves up to maxAmount of resources passing the filter, view by view; returns what was moved. */
	public static <T> long move(Storage<T> from, Storage<T> to, Predicate<T> filter, long maxAmount,
			TransactionContext transaction) {
		if (from == null || to == null) return 0;
		if (maxAmount < 0) throw new IllegalArgumentException("Amount may not be negative, but was " + maxAmount);
		long moved = 0;
		try (Transaction iteration = Transaction.openNested(transaction)) {
			for (StorageView<T> view : from) {
				if (view.isResourceBlank() || view.getAmount() <= 0) continue;
				T resource = view.getResource();
				if (!filter.test(resource)) continue;
				long extractable;
				try (Transaction test = iteration.openNested()) {
					extractable = view.extract(resource, maxAmount - moved, test);
				}
				try (Transaction transfer = iteration.openNested()) {
					long accepted = to.insert(resource, extractable, transfer);
					// Commits only when the view gives exactly what the target took.
					if (view.extract(resource, accepted, transfer) == accepted) {
						moved += accepted;
						transfer.commit();
					}
				}
				if (moved == maxAmount) break;
			}
			iteration.commit();
		}
		return moved;
	}
}
