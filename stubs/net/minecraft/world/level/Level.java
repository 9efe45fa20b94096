// Stand-in for Minecraft's Level: holds placed blocks and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BuiltInRegistries.BLOCK.get(BuiltInRegistries.BLOCK.getDefaultKey()).defaultBlockState());
    }

    /**
     * Always stores and answers true, unlike Minecraft, which refuses and answers false outside
     * the build height.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean addFreshEntity(Entity entity) { return !entities.contains(entity) && entities.add(entity); }
    public Iterable<Entity> getAllEntities() { return entities; }
}
