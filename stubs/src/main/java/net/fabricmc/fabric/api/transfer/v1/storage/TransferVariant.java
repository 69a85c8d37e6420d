// Stand-in for Fabric API's TransferVariant (transfer v1): an immutable resource, blank or not.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface TransferVariant<O> {
	boolean isBlank();
}
