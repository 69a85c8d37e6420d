// Stand-in for Tom's Simple Storage's Content: its blocks, items, block entity and menu types and data component.
package com.tom.storagemod;

import com.tom.storagemod.block.*;
import com.tom.storagemod.block.entity.*;
import com.tom.storagemod.inventory.filter.SimpleItemFilterComponent;
import com.tom.storagemod.item.*;
import com.tom.storagemod.menu.*;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Content {
	/**
	 * This stub never registers the data component type in Minecraft's component registry, unlike
	 * the mod, so the supplier only hands out a fixed object.
	 */
	private static final DataComponentType<SimpleItemFilterComponent> FILTER_COMPONENT = new DataComponentType<>();
	public static final Supplier<DataComponentType<SimpleItemFilterComponent>> simpleItemFilterComponent = () -> FILTER_COMPONENT;

	public static final InventoryCableBlock inventoryCable = block("inventory_cable", InventoryCableBlock::new);
	public static final InventoryCableConnectorBlock inventoryCableConnector = block("inventory_cable_connector", InventoryCableConnectorBlock::new);
	public static final StorageTerminalBlock storageTerminal = block("storage_terminal", StorageTerminalBlock::new);
	public static final InventoryConfiguratorItem invConfig = Registry.register(BuiltInRegistries.ITEM, id("inventory_configurator"),
			new InventoryConfiguratorItem(itemProperties("inventory_configurator")));

	public static final Supplier<BlockEntityType<InventoryCableConnectorBlockEntity>> connectorBE = blockEntity("inventory_cable_connector",
			new BlockEntityType<>(InventoryCableConnectorBlockEntity::new, Set.of(inventoryCableConnector)));
	public static final Supplier<BlockEntityType<StorageTerminalBlockEntity>> terminalBE = blockEntity("storage_terminal",
			new BlockEntityType<>(StorageTerminalBlockEntity::new, Set.of(storageTerminal)));

	public static final MenuType<ItemFilterMenu> itemFilterMenu = menu("item_filter", new MenuType<>(ItemFilterMenu::new, FeatureFlags.DEFAULT_FLAGS));
	public static final MenuType<InventoryConfiguratorMenu> inventoryConfiguratorMenu = menu("inventory_configurator",
			new MenuType<>(InventoryConfiguratorMenu::new, FeatureFlags.DEFAULT_FLAGS));
	public static final MenuType<StorageTerminalMenu> storageTerminalMenu = menu("storage_terminal", new MenuType<>(StorageTerminalMenu::new, FeatureFlags.DEFAULT_FLAGS));

	private Content() {
	}

	private static Identifier id(String name) {
		return Identifier.fromNamespaceAndPath(StorageMod.MODID, name);
	}

	private static Item.Properties itemProperties(String name) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name)));
	}

	/** Registers the block and its block item under one id. */
	private static <T extends Block> T block(String name, java.util.function.Function<BlockBehaviour.Properties, T> factory) {
		T block = Registry.register(BuiltInRegistries.BLOCK, id(name), factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id(name)))));
		Registry.register(BuiltInRegistries.ITEM, id(name), new BlockItem(block, itemProperties(name).useBlockDescriptionPrefix()));
		return block;
	}

	private static <T extends net.minecraft.world.level.block.entity.BlockEntity> Supplier<BlockEntityType<T>> blockEntity(String name, BlockEntityType<T> type) {
		Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id(name), type);
		return () -> type;
	}

	private static <T extends MenuType<?>> T menu(String name, T type) {
		return Registry.register(BuiltInRegistries.MENU, id(name), type);
	}
}
