// Stand-in for Fabric API's Storage (transfer v1): transaction-aware insert/extract over views.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.Iterator;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
	default boolean supportsInsertion() {
		return true;
	}

	long insert(T resource, long maxAmount, TransactionContext transaction);

	long extract(T resource, long maxAmount, TransactionContext transaction);

	@Override
	Iterator<StorageView<T>> iterator();
}
