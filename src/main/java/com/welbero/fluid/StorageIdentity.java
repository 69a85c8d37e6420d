/*
 * Produces the key that identifies which storage sits at a position, normally the immutable
 * position itself. For a formed dynamic tank, looked up by reflection, the key is a record of its
 * inventory UUID, so every block of one multiblock shares a key. The reflective lookup runs once,
 * when the nested class is first used. Any failure there or during a call yields null, which falls
 * back to the position.
 */
package com.welbero.fluid;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class StorageIdentity {
    public static Object at(Level level, BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(pos);
        // The class name prefix check keeps other block entities from triggering the reflective
        // lookup.
        if (entity != null && entity.getClass().getName().startsWith("mekanism.")) {
            Object shared = MekanismDynamicTank.key(entity);
            if (shared != null) return shared;
        }
        return pos.immutable();
    }

    /**
     * Record equality on the UUID makes keys from different blocks of one tank compare equal.
     */
    private record DynamicTank(UUID inventoryId) {}

    private static final class MekanismDynamicTank {
        private record Access(Class<?> tank, Method data, Method formed, Field id) {}

        private static final Access ACCESS = resolve();

        private static Access resolve() {
            try {
                ClassLoader loader = StorageIdentity.class.getClassLoader();
                // Passing false loads the classes without running their static initializers.
                Class<?> tank = Class.forName("mekanism.common.tile.multiblock.TileEntityDynamicTank", false, loader);
                Class<?> multiblock = Class.forName("mekanism.common.lib.multiblock.IMultiblock", false, loader);
                Class<?> data = Class.forName("mekanism.common.lib.multiblock.MultiblockData", false, loader);
                return new Access(tank, multiblock.getMethod("getMultiblock"),
                        data.getMethod("isFormed"), data.getField("inventoryID"));
            } catch (ReflectiveOperationException | LinkageError ignored) {
                return null;
            }
        }

        private static Object key(BlockEntity entity) {
            if (ACCESS == null || !ACCESS.tank.isInstance(entity)) return null;
            try {
                Object data = ACCESS.data.invoke(entity);
                // Null data, an unformed structure or a non-UUID id all give null, so the caller
                // uses the position instead.
                if (data == null || !Boolean.TRUE.equals(ACCESS.formed.invoke(data))
                        || !(ACCESS.id.get(data) instanceof UUID id)) return null;
                return new DynamicTank(id);
            } catch (ReflectiveOperationException | LinkageError ignored) {
                return null;
            }
        }
    }
}
