/*
 * Adds bridge-seat state to Create's SeatEntity through the SableBridgeSeatAccess accessors, which
 * GeneralUtilUseItemOnMixin sets when it spawns a seat on a Sable sublevel. For flagged seats on
 * the server, the tick hook cancels Create's tick while a rider sits and the block at the seat is
 * a furniture seat. The removePassenger hook clears the departing passenger's plot position by
 * reflection. Unflagged seats keep Create's behaviour.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SeatEntity.class)
public abstract class SeatEntityBridgeMixin implements SableBridgeSeatAccess {
    @Unique
    private static final Logger CREATE_FURNITURE_SEATS$LOGGER = LogUtils.getLogger();

    @Unique
    private boolean createfurnitureseats$bridgeSeat;

    @Unique
    private Vec3 createfurnitureseats$logicalSeatPos;

    /**
     * Looked up from the first departing passenger's class and reused for every later passenger.
     */
    @Unique
    private static Method createfurnitureseats$setPlotPositionMethod;

    @Override
    public void createfurnitureseats$setBridgeSeat(boolean value) {
        this.createfurnitureseats$bridgeSeat = value;
    }

    @Override
    public boolean createfurnitureseats$isBridgeSeat() {
        return this.createfurnitureseats$bridgeSeat;
    }

    @Override
    public void createfurnitureseats$setLogicalSeatPos(Vec3 pos) {
        this.createfurnitureseats$logicalSeatPos = pos;
    }

    @Override
    public Vec3 createfurnitureseats$getLogicalSeatPos() {
        return this.createfurnitureseats$logicalSeatPos;
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void createfurnitureseats$keepBridgeSeatAlive(CallbackInfo ci) {
        SeatEntity self = (SeatEntity) (Object) this;
        // Unflagged seats and all client-side ticks run Create's tick unchanged.
        if (!this.createfurnitureseats$bridgeSeat || self.level().isClientSide) {
            return;
        }

        // Create's tick is skipped only while the seat has a rider and the block at its position
        // is a furniture seat; an empty seat, or one whose block position holds another block,
        // ticks normally.
        if (self.isVehicle() && createfurnitureseats$isCustomSeat(self)) {
            ci.cancel();
        }
    }

    @Inject(method = "removePassenger", at = @At("TAIL"))
    private void createfurnitureseats$clearPassengerPlotPosition(Entity passenger, CallbackInfo ci) {
        // Null passengers and seats not flagged as bridge seats are left untouched.
        if (!this.createfurnitureseats$bridgeSeat || passenger == null) {
            return;
        }

        try {
            if (createfurnitureseats$setPlotPositionMethod == null) {
                createfurnitureseats$setPlotPositionMethod = passenger.getClass().getMethod("sable$setPlotPosition", Vec3.class);
            }
            // Cast passes null as the argument, not as the argument array; null clears the plot position.
            createfurnitureseats$setPlotPositionMethod.invoke(passenger, (Vec3) null);
            CREATE_FURNITURE_SEATS$LOGGER.warn("[CreateFurnitureSeatsCompat] Cleared rider plotPosition after leaving Create-like Sable seat");
        } catch (NoSuchMethodException ignored) {
            // Entity has no Sable plot position method
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error("[CreateFurnitureSeatsCompat] Failed to clear rider plotPosition after leaving Create-like Sable seat", t);
        }
    }

    /**
     * Uses the same id test as ContraptionMixin's isCustomSeat, applied to the block at the seat
     * entity's blockPosition().
     */
    @Unique
    private static boolean createfurnitureseats$isCustomSeat(SeatEntity seat) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(seat.level().getBlockState(seat.blockPosition()).getBlock());
        if (id == null || !"furniture".equals(id.getNamespace())) {
            return false;
        }
        String path = id.getPath();
        return path.endsWith("_desk_chair")
                || path.endsWith("_bench")
                || path.startsWith("pouffe_")
                || path.startsWith("sofa_");
    }
}
