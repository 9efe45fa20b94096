// Stand-in for Create's SeatEntity.
package com.simibubi.create.content.contraptions.actors.seat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class SeatEntity extends Entity {
    public SeatEntity(Level world) {
        super(world);
    }

    /** Create's rule: on the server the seat stays only while ridden on a seat block. */
    @Override
    public void tick() {
        if (level().isClientSide) {
            return;
        }
        if (isVehicle() && level().getBlockState(blockPosition()).getBlock() instanceof SeatBlock) {
            return;
        }
        discard();
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
    }
}
