// Stand-in for Minecraft's DataSlot (host engine): one synced int.
package net.minecraft.world.inventory;

public abstract class DataSlot {
	private int prevValue;
	private boolean sent;

	public abstract int get();

	public abstract void set(int value);

	public static DataSlot forContainer(ContainerData data, int index) {
		return new DataSlot() {
			@Override
			public int get() { return data.get(index); }

			@Override
			public void set(int value) { data.set(index, value); }
		};
	}

	/** True when the value changed since it was last sent (or was never sent). */
	public boolean checkAndClearUpdateFlag() {
		int value = get();
		boolean changed = !sent || value != prevValue;
		prevValue = value;
		sent = true;
		return changed;
	}
}
