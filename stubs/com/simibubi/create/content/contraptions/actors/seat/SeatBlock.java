// Stand-in for Create's SeatBlock.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class SeatBlock extends Block {
    public static boolean isSeatOccupied(Level world, BlockPos pos) {
        for (Entity entity : world.getAllEntities()) {
            if (entity instanceof SeatEntity && !entity.isRemoved() && entity.blockPosition().equals(pos)) {
                return true;
            }
        }
        return false;
    }

    public static void sitDown(Level world, BlockPos pos, Entity entity) {
        SeatEntity seat = new SeatEntity(world);
        seat.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        world.addFreshEntity(seat);
        entity.startRiding(seat, true);
    }
}
