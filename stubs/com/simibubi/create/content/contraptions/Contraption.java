// Stand-in for Create's Contraption: like a piston, it takes in the start block and the line of
// blocks ahead of it in the forced direction.
package com.simibubi.create.content.contraptions;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Contraption {
    public BlockPos anchor;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<BlockPos> seats = new ArrayList<>();
    private final Map<UUID, Integer> seatMapping = new HashMap<>();

    public boolean searchMovedStructure(Level world, BlockPos pos, Direction forcedDirection) {
        anchor = pos;
        Queue<BlockPos> frontier = new LinkedList<>(List.of(pos));
        Set<BlockPos> visited = new HashSet<>();
        for (int limit = 1000; limit > 0 && moveBlock(world, forcedDirection, frontier, visited); limit--) {
        }
        return frontier.isEmpty();
    }

    protected boolean moveBlock(Level world, Direction forcedDirection, Queue<BlockPos> frontier, Set<BlockPos> visited) {
        BlockPos pos = frontier.poll();
        if (pos == null) {
            return false;
        }
        visited.add(pos);
        BlockState state = world.getBlockState(pos);
        BlockPos ahead = pos.relative(forcedDirection);
        if (!visited.contains(ahead) && !frontier.contains(ahead)
                && !world.getBlockState(ahead).is(BuiltInRegistries.BLOCK.get(BuiltInRegistries.BLOCK.getDefaultKey()))) {
            frontier.add(ahead);
        }
        blocks.put(pos.subtract(anchor), state);
        return true;
    }

    /**
     * This stub's moveBlock never calls this; Create's moveBlock calls moveSeat for each SeatBlock
     * it takes in.
     */
    private void moveSeat(Level world, BlockPos pos) {
        seats.add(pos.subtract(anchor));
    }

    /** For the host: the blocks taken in, by local position. */
    public Map<BlockPos, BlockState> getBlocks() { return blocks; }
    public List<BlockPos> getSeats() { return seats; }
    public Map<UUID, Integer> getSeatMapping() { return seatMapping; }

    /** Create re-seats riders of its own seat blocks here; the stand-in leaves that out. */
    public void addPassengersToWorld(Level world, StructureTransform transform, List<Entity> seatedEntities) {
    }
}
