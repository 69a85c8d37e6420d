package com.welbero.filter;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_3915;

final class DataSlots {
    /**
     * The value always comes from getter, and incoming sets are ignored.
     */
    static class_3915 get(IntSupplier getter) {
        return new class_3915() {
            public int method_17407() {
                return getter.getAsInt();
            }

            public void method_17404(int value) {
            }
        };
    }

    /**
     * Keeps each incoming value and passes it to setter. Reads return the last value set, which
     * starts at 0.
     */
    static class_3915 set(IntConsumer setter) {
        return new class_3915() {
            private int value;

            public int method_17407() {
                return this.value;
            }

            public void method_17404(int value) {
                this.value = value;
                setter.accept(value);
            }
        };
    }
}
