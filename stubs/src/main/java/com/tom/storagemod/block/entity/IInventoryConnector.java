// Stand-in for Tom's Simple Storage's IInventoryConnector: a block entity that links storage networks.
package com.tom.storagemod.block.entity;

public interface IInventoryConnector {
}
