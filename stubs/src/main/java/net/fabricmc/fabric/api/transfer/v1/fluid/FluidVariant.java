// Stand-in for Fabric API's FluidVariant (transfer v1): a fluid, compared by value; fluids carry no components here.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import com.mojang.serialization.Codec;
import java.util.Objects;
import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.*;

public final class FluidVariant implements TransferVariant<Fluid> {
	/** {"fluid": id}; an unknown id fails to decode. */
	public static final Codec<FluidVariant> CODEC = BuiltInRegistries.FLUID.byNameCodec().fieldOf("fluid")
		.xmap(FluidVariant::of, FluidVariant::getFluid).codec();

	private final Fluid fluid;

	private FluidVariant(Fluid fluid) {
		this.fluid = Objects.requireNonNull(fluid, "fluid");
	}

	public static FluidVariant blank() {
		return of(Fluids.EMPTY);
	}

	public static FluidVariant of(Fluid fluid) {
		return new FluidVariant(fluid);
	}

	@Override
	public boolean isBlank() {
		return fluid == Fluids.EMPTY;
	}

	public Fluid getFluid() {
		return fluid;
	}

	/** No stand-in fluid carries data components, so the patch is always empty. */
	public DataComponentPatch getComponentsPatch() {
		return DataComponentPatch.EMPTY;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FluidVariant other && fluid == other.fluid;
	}

	@Override
	public int hashCode() {
		return fluid.hashCode();
	}

	@Override
	public String toString() {
		return "FluidVariant{" + BuiltInRegistries.FLUID.getKey(fluid) + "}";
	}
}
