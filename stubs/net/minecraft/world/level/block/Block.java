// Stand-in for Minecraft's Block: its default state holds each property's first value.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final BlockState defaultState;

    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().iterator().next());
        }
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
