/*
 * Builds single-value DataSlots from lambdas. get() makes a slot that always reads from the
 * supplier and ignores set(). set() makes a slot that remembers the last value written and also
 * passes that value to the consumer.
 */
package com.welbero.filter;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.world.inventory.DataSlot;

final class DataSlots {
    static DataSlot get(IntSupplier getter) {
        return new DataSlot() {
            public int get() {
                return getter.getAsInt();
            }

            public void set(int value) {
            }
        };
    }

    static DataSlot set(IntConsumer setter) {
        return new DataSlot() {
            // Starts at 0 until the first set, because get() returns only the stored copy and
            // never asks the consumer.
            private int value;

            public int get() {
                return this.value;
            }

            public void set(int value) {
                this.value = value;
                setter.accept(value);
            }
        };
    }
}
