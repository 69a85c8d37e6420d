/*
 * Registers the mod's blocks, block items, block entity types, menus and filter item as static
 * fields, so all of it runs when the class is first loaded. onInitialize then adds the sided fluid
 * lookup for connectors and fills the creative tabs. Each registered object is wrapped in
 * Registered, a holder that returns it through Supplier. Static fields run top to bottom, so the
 * block entity types must stay below the blocks whose get() they call.
 */
package com.welbero;

import com.welbero.block.FluidBlockItem;
import com.welbero.block.FluidCableBlock;
import com.welbero.block.FluidConnectorBlock;
import com.welbero.block.FluidConnectorBlockEntity;
import com.welbero.block.FluidHopperBlock;
import com.welbero.block.FluidHopperBlockEntity;
import com.welbero.fabric.FluidPlatform;
import com.welbero.filter.FluidConfigMenu;
import com.welbero.filter.FluidFilterItem;
import com.welbero.filter.FluidFilterMenu;

import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Siphon implements ModInitializer {
	public static final String ID = "siphon";

	/**
	 * Registers the block, then an item under the same id. Only names matched in the switch get a
	 * FluidBlockItem with a tooltip key. For example, "basic_fluid_cable" falls to default, so it
	 * gets a plain BlockItem.
	 */
	private static <T extends Block> Registered<T> block(final String name, final T block) {
		Registry.register(BuiltInRegistries.BLOCK, id(name), block);
		final var help = switch (name) {
			case "fluid_connector" -> "tooltip.siphon.connector";
			case "fluid_hopper" -> "tooltip.siphon.fluid_hopper";
			default -> null;
		};
		// The item takes its display name from the block's description key.
		final var item = itemProperties(name).useBlockDescriptionPrefix();
		Registry.register(
			BuiltInRegistries.ITEM,
			id(name),
			help == null ? new BlockItem(block, item) : new FluidBlockItem(block, item, help)
		);
		return new Registered<>(block);
	}

	/**
	 * The registry key is set on the properties before the item is constructed, and it must match
	 * the id later passed to Registry.register.
	 */
	private static Item.Properties itemProperties(final String name) {
		return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(name)));
	}

	/**
	 * All three blocks share a strength of 2.5, and each carries its block registry key before
	 * construction.
	 */
	private static BlockBehaviour.Properties properties(final String name) {
		return BlockBehaviour.Properties.of()
			.strength(2.5F)
			.setId(ResourceKey.create(Registries.BLOCK, id(name)));
	}

	public static Identifier id(final String name) {
		return Identifier.fromNamespaceAndPath(ID, name);
	}

	public static final Registered<FluidCableBlock> FLUID_CABLE = block(
		"basic_fluid_cable",
		new FluidCableBlock(properties("basic_fluid_cable"))
	);
	public static final Registered<FluidConnectorBlock> CONNECTOR = block(
		"fluid_connector",
		new FluidConnectorBlock(properties("fluid_connector"))
	);
	public static final Registered<FluidHopperBlock> FLUID_HOPPER = block(
		"fluid_hopper",
		new FluidHopperBlock(properties("fluid_hopper"))
	);
	/**
	 * Built against CONNECTOR.get(), so this field must come after CONNECTOR. The type is valid
	 * only for that block.
	 */
	public static final Registered<BlockEntityType<FluidConnectorBlockEntity>> CONNECTOR_ENTITY = new Registered<>(Registry.register(
		BuiltInRegistries.BLOCK_ENTITY_TYPE,
		id("fluid_connector"),
		FabricBlockEntityTypeBuilder.create(FluidConnectorBlockEntity::new, CONNECTOR.get()).build()
	));
	/**
	 * Depends on FLUID_HOPPER in the same way as the connector type depends on CONNECTOR.
	 */
	public static final Registered<BlockEntityType<FluidHopperBlockEntity>> HOPPER_ENTITY = new Registered<>(Registry.register(
		BuiltInRegistries.BLOCK_ENTITY_TYPE,
		id("fluid_hopper"),
		FabricBlockEntityTypeBuilder.create(FluidHopperBlockEntity::new, FLUID_HOPPER.get()).build()
	));
	public static final Registered<MenuType<FluidFilterMenu>> FLUID_FILTER_MENU = new Registered<>(Registry.register(
		BuiltInRegistries.MENU,
		id("fluid_filter"),
		new MenuType<>(FluidFilterMenu::new, FeatureFlags.DEFAULT_FLAGS)
	));
	public static final Registered<MenuType<FluidConfigMenu>> FLUID_CONFIG_MENU = new Registered<>(Registry.register(
		BuiltInRegistries.MENU,
		id("fluid_config"),
		new MenuType<>(FluidConfigMenu::new, FeatureFlags.DEFAULT_FLAGS)
	));
	public static final Registered<FluidFilterItem> FLUID_FILTER = new Registered<>(Registry.register(
		BuiltInRegistries.ITEM,
		id("fluid_filter"),
		new FluidFilterItem(itemProperties("fluid_filter"))
	));

	@Override
	public void onInitialize() {
		// Fabric asks for fluid storage per side. The side equal to the connector's FACING gets
		// null, and every other side gets the connector's network handler adapted by
		// FluidPlatform.expose.
		FluidStorage.SIDED.registerForBlockEntity(
			(blockEntity, side) -> side == blockEntity.getBlockState().getValue(FluidConnectorBlock.FACING)
				? null
				: FluidPlatform.expose(blockEntity.network()),
			CONNECTOR_ENTITY.get()
		);
		// The mod's own tab lists its items, two entries looked up by id in another namespace, and
		// a lava bucket.
		final var tab = FabricCreativeModeTab
			.builder()
			.title(Component.translatable("itemGroup.siphon"))
			.icon(() -> new ItemStack(CONNECTOR.get()))
			.displayItems((parameters, output) -> {
				output.accept(FLUID_CABLE.get());
				output.accept(CONNECTOR.get());
				output.accept(FLUID_HOPPER.get());
				output.accept(FLUID_FILTER.get());
				output.accept(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(
					"toms_storage",
					"inventory_configurator"
				)));
				output.accept(BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(
					"toms_storage",
					"storage_terminal"
				)));
				output.accept(Items.LAVA_BUCKET);
			})
			.build();
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id(ID), tab);
		// Also appends the three blocks, but not the filter item, to the vanilla functional blocks
		// tab.
		CreativeModeTabEvents
			.modifyOutputEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS)
			.register(entries -> {
				entries.accept(FLUID_CABLE.get());
				entries.accept(CONNECTOR.get());
				entries.accept(FLUID_HOPPER.get());
			});
	}

	/**
	 * Immutable holder whose get() returns the object it was built with.
	 */
	public record Registered<T>(T value) implements Supplier<T> {
		@Override
		public T get() {
			return value;
		}
	}
}
