// Stand-in for Tom's Simple Storage's Priority: the order in which a network fills and drains its storages.
package com.tom.storagemod.util;

public enum Priority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST;

	public static final Priority[] VALUES = values();
}
