// Stand-in for Fabric API's SingleSlotStorage (transfer v1): a storage that is its own single view.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.storage.*;

public interface SingleSlotStorage<T> extends Storage<T>, StorageView<T> {
	@Override
	default Iterator<StorageView<T>> iterator() {
		return List.<StorageView<T>>of(this).iterator();
	}
}
