// Stand-in for Fabric API's TransactionContext (transfer v1): what participants see of an open transaction.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
	/** Opens a transaction nested in this one, which must be the innermost open one. */
	Transaction openNested();

	/** 0 for the outer transaction, one more for each nesting level. */
	int nestingDepth();

	Transaction getOpenTransaction(int nestingDepth);

	/** Called when this transaction closes, the last added first. */
	void addCloseCallback(CloseCallback closeCallback);

	/** Called once the outer transaction has closed. */
	void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

	interface CloseCallback {
		void onClose(TransactionContext transaction, Result result);
	}

	interface OuterCloseCallback {
		void afterOuterClose(Result result);
	}

	enum Result { ABORTED, COMMITTED }
}
