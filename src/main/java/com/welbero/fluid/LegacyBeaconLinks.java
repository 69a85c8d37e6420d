/*
 * Uses reflection to find the remote objects that share a channel with a non-remote source from
 * the com.tom.storagemod package. links checks the source with beacon and reads its channel, level
 * and isRemote flag. It then asks RemoteConnections for that channel's connectors and turns each
 * connector's dim and x, y, z fields into a looked-up object. It keeps only the objects that pass
 * the same checks and answer getInventoryFrom with a non-null value. Any reflective failure is
 * rethrown as IllegalStateException.
 */
package com.welbero.fluid;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

/** Preserves Tom beacons' channel linking for cross-dimensional remote storage. */
public final class LegacyBeaconLinks {

    /**
     * Only the static methods are used, so there are no instances.
     */
    private LegacyBeaconLinks() {
    }

    /**
     * Returns an empty list for a null, foreign, non-beacon, channel-less, zero-level or remote
     * source, or for an unknown channel; otherwise it returns the accepted linked objects,
     * possibly none.
     */
    public static List<class_2586> links(class_2586 source) {
        // The package-name test runs before beacon, so the reflective calls below only ever see
        // classes from that package.
        if (source == null || !source.getClass().getName().startsWith("com.tom.storagemod.") || !beacon(source)) return List.of();
        try {
            Class<?> type = source.getClass();
            Method channelMethod;
            try {
                // getMethod also finds public inherited methods, and the same Method is reused
                // later on each linked object.
                channelMethod = type.getMethod("getChannel");
            } catch (NoSuchMethodException absent) {
                // Versions without channels have nothing to link
                return List.of();
            }
            UUID channel = (UUID) channelMethod.invoke(source);
            int level = ((Number) type.getMethod("getBeaconLevel").invoke(source)).intValue();
            // Only a non-remote source with a positive level gathers links; a level of 0 returns
            // an empty list at once.
            if (channel == null || level <= 0 || (Boolean) type.getMethod("isRemote").invoke(source)) return List.of();
            Class<?> remotes = Class.forName("com.tom.storagemod.util.RemoteConnections");
            // get is static, so it is invoked with a null receiver and the source's method_10997()
            // value.
            Object manager = remotes.getMethod("get", class_1937.class).invoke(null, source.method_10997());
            Object linked = remotes.getMethod("getChannel", UUID.class).invoke(manager, channel);
            if (linked == null) return List.of();
            Collection<?> connectors = (Collection<?>) linked.getClass().getField("connectors").get(linked);
            List<class_2586> result = new ArrayList<>();
            // The loop runs over a copy, so it does not depend on later changes to the shared
            // connectors collection.
            for (Object connector : new ArrayList<>(connectors)) {
                class_5321<class_1937> dimension = (class_5321<class_1937>) connector.getClass().getField("dim").get(connector);
                class_2338 position = new class_2338(connector.getClass().getField("x").getInt(connector), connector.getClass().getField("y").getInt(connector), connector.getClass().getField("z").getInt(connector));
                class_3218 level_ = source.method_10997().method_8503().method_3847(dimension);
                if (level_ == null) continue;
                // Shifting x and z right by 4 floors them to multiples of sixteen, so x = 37 gives
                // 2 and x = -1 gives -1. A null result skips the connector.
                class_2818 chunk = level_.method_14178().method_21730(position.method_10263() >> 4, position.method_10260() >> 4);
                class_2586 other = chunk == null ? null : chunk.method_8321(position);
                if (other == null || other == source || other.method_11015() || !beacon(other)) continue;
                // The other object must report exactly the source's channel UUID.
                if (!channel.equals(channelMethod.invoke(other))) continue;
                boolean otherRemote = (Boolean) other.getClass().getMethod("isRemote").invoke(other);
                if (!otherRemote) continue;
                // The first public getInventoryFrom whose first parameter accepts the source's
                // method_10997() value and whose second is int is used. If none is found, the
                // error is thrown.
                Method access = Arrays.stream(other.getClass().getMethods()).filter(m -> m.getName().equals("getInventoryFrom") && m.getParameterCount() == 2 && m.getParameterTypes()[0].isInstance(source.method_10997()) && m.getParameterTypes()[1] == int.class).findFirst().orElseThrow(() -> new IllegalStateException("Missing Tom beacon access check"));
                if (access.invoke(other, source.method_10997(), level) != null) result.add(other);
            }
            return result;
        } catch (ReflectiveOperationException error) {
            // This also wraps InvocationTargetException thrown from inside the invoked methods.
            throw new IllegalStateException("Tom's beacon linking contract changed", error);
        }
    }

    /**
     * Returns true only if the first class_2753 property named "facing" points to a position where
     * method_22340 holds and whose state matches class_2246.field_10327. A state without that
     * property returns false.
     */
    private static boolean beacon(class_2586 source) {
        class_2680 state = source.method_11010();
        for (class_2769<?> property : state.method_28501()) {
            if (property instanceof class_2753 facing && property.method_11899().equals("facing")) {
                class_2338 target = source.method_11016().method_10093(state.method_11654(facing));
                return source.method_10997().method_22340(target) && source.method_10997().method_8320(target).method_27852(class_2246.field_10327);
            }
        }
        return false;
    }
}
