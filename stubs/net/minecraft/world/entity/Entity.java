// Stand-in for Minecraft's Entity, with the plot position that Sable adds to every entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean shiftKeyDown;
    private boolean removed;
    private Vec3 plotPosition;

    protected Entity(Level level) {
        this.level = level;
    }

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public Entity getVehicle() { return vehicle; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 position() { return position; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public void tick() { }
    /**
     * Only sets the flag; Minecraft's also takes the entity out of its level.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public void sable$setPlotPosition(Vec3 plotPosition) { this.plotPosition = plotPosition; }
    public Vec3 sable$getPlotPosition() { return plotPosition; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    /**
     * Here force is ignored and nothing is checked, unlike Minecraft, which refuses riding loops
     * and, without force, vehicles that reject this rider.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        Entity old = vehicle;
        if (old != null) {
            vehicle = null;
            old.removePassenger(this);
        }
    }

    protected void removePassenger(Entity passenger) {
        passengers.remove(passenger);
    }
}
