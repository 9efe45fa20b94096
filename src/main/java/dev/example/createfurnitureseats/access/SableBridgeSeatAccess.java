package dev.example.createfurnitureseats.access;

import net.minecraft.world.phys.Vec3;

/**
 * Added to Create's SeatEntity by SeatEntityBridgeMixin: marks a seat spawned for a Sable sublevel
 * and keeps the logical seat position it was spawned for.
 */
public interface SableBridgeSeatAccess {
    /**
     * The createfurnitureseats$ prefix keeps these added members from clashing with SeatEntity's
     * own names.
     */
    void createfurnitureseats$setBridgeSeat(boolean value);

    boolean createfurnitureseats$isBridgeSeat();

    void createfurnitureseats$setLogicalSeatPos(Vec3 pos);

    Vec3 createfurnitureseats$getLogicalSeatPos();
}
