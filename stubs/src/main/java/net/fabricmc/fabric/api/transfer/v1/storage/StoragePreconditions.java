// Stand-in for Fabric API's StoragePreconditions (transfer v1): argument checks of insert/extract.
package net.fabricmc.fabric.api.transfer.v1.storage;

public final class StoragePreconditions {
	private StoragePreconditions() {
	}

	public static void notBlankNotNegative(TransferVariant<?> variant, long amount) {
		if (variant.isBlank()) throw new IllegalArgumentException("Transferred variant may not be blank");
		if (amount < 0) throw new IllegalArgumentException("Transferred amount may not be negative, but was " + amount);
	}
}
