/*
 * Takes over furniture's GeneralUtil.useItemOn on the server when an empty-handed player clicks a
 * block that lies inside a Sable sublevel, and seats them on a Create SeatEntity instead. Sable is
 * reached only through reflection. The lookup runs once, on the first click that passes the early
 * checks, and its handles are cached in static fields. If the lookup fails, the sublevel test
 * returns false and the original method runs. On a sublevel, the handler spawns a SeatEntity
 * flagged as a bridge seat through SableBridgeSeatAccess, sets the plot position on both seat and
 * rider, and returns SUCCESS.
 */
package dev.example.createfurnitureseats.mixin;

import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.berksire.furniture.core.util.GeneralUtil")
public abstract class GeneralUtilUseItemOnMixin {
    @Unique
    private static final Logger CREATE_FURNITURE_SEATS$LOGGER = LogUtils.getLogger();

    /**
     * The flag is set before the lookup is tried, so a failed lookup is never retried and the
     * three handles stay null from then on.
     */
    @Unique
    private static boolean createfurnitureseats$reflectionInitialized = false;

    @Unique
    private static Field createfurnitureseats$sableHelperField;

    @Unique
    private static Method createfurnitureseats$getContainingPosition;

    @Unique
    private static Method createfurnitureseats$setPlotPosition;

    /**
     * The entity's runtime class is used to find sable$setPlotPosition, and that same handle is
     * later invoked on both the seat and the player.
     */
    @Unique
    private static void createfurnitureseats$initReflection(Object entity) {
        if (createfurnitureseats$reflectionInitialized) return;
        createfurnitureseats$reflectionInitialized = true;
        try {
            Class<?> sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            Class<?> helperClass = Class.forName("dev.ryanhcode.sable.ActiveSableCompanion");

            // Only the static field is resolved here; its value is read on each call in
            // isOnSableSublevel.
            createfurnitureseats$sableHelperField = sableClass.getField("HELPER");
            createfurnitureseats$getContainingPosition = helperClass.getMethod("getContaining", net.minecraft.world.level.Level.class, net.minecraft.core.Position.class);
            createfurnitureseats$setPlotPosition = entity.getClass().getMethod("sable$setPlotPosition", Vec3.class);

            CREATE_FURNITURE_SEATS$LOGGER.warn("[CreateFurnitureSeatsCompat] Sable Create-seat reflection initialized");
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.warn("[CreateFurnitureSeatsCompat] Could not initialize Sable Create-seat reflection", t);
        }
    }

    @Unique
    private static boolean createfurnitureseats$isOnSableSublevel(net.minecraft.world.level.Level world, Vec3 logicalSeatPos) {
        try {
            // Missing handles mean the reflection lookup failed, which is treated the same as a
            // position outside any sublevel.
            if (createfurnitureseats$sableHelperField == null || createfurnitureseats$getContainingPosition == null) return false;
            Object helper = createfurnitureseats$sableHelperField.get(null);
            // Only whether getContaining returns null is used; the returned object itself is
            // discarded.
            Object subLevel = createfurnitureseats$getContainingPosition.invoke(helper, world, logicalSeatPos);
            return subLevel != null;
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error("[CreateFurnitureSeatsCompat] Failed to detect Sable sublevel for {}", logicalSeatPos, t);
            return false;
        }
    }

    @Unique
    private static float createfurnitureseats$getSeatYaw(net.minecraft.world.level.Level world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // NORTH is the fallback for blocks with no horizontal facing, and for a FACING of UP or
        // DOWN.
        Direction facing = Direction.NORTH;

        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        } else if (state.hasProperty(BlockStateProperties.FACING)) {
            Direction candidate = state.getValue(BlockStateProperties.FACING);
            if (candidate.getAxis().isHorizontal()) {
                facing = candidate;
            }
        }

        // toYRot gives 0 for SOUTH, 90 for WEST, 180 for NORTH and 270 for EAST.
        return facing.toYRot();
    }

    @Unique
    private static double createfurnitureseats$getVerticalAdjustment(ResourceLocation id) {
        // Unknown ids and ids outside the furniture namespace get the default drop of 0.1875,
        // which is 3/16 of a block.
        if (id == null || !"furniture".equals(id.getNamespace())) {
            return -0.1875D;
        }
        String path = id.getPath();
        // Benches sit less low than the other seats
        if (path.endsWith("_bench")) {
            return -0.06125D;
        }
        return -0.1875D;
    }

    @Unique
    private static void createfurnitureseats$debugSeatSetup(net.minecraft.world.level.Level world, BlockPos pos, ResourceLocation id, float yaw, double loweredY) {
        CREATE_FURNITURE_SEATS$LOGGER.warn(
                "[CreateFurnitureSeatsCompat] Seat debug block={} state={} yaw={} loweredY={}",
                id,
                world.getBlockState(pos),
                yaw,
                loweredY
        );
    }

    /**
     * Cancels only by setting a return value; every early return that does not set one lets
     * furniture's own useItemOn run.
     */
    @Inject(
            method = "useItemOn(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/BlockHitResult;D)Lnet/minecraft/world/ItemInteractionResult;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void createfurnitureseats$useCreateSeatOnSable(
            net.minecraft.world.level.Level world,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            double yOffset,
            CallbackInfoReturnable<ItemInteractionResult> cir
    ) {
        // Client side, sneaking, already riding, clicking the bottom face and holding an item each
        // fall through to the original method.
        if (world.isClientSide) {
            return;
        }
        if (player.isShiftKeyDown()) {
            return;
        }
        if (player.isPassenger()) {
            return;
        }
        if (hitResult.getDirection() == Direction.DOWN) {
            return;
        }

        ItemStack stack = player.getItemInHand(hand);
        if (!stack.isEmpty()) {
            return;
        }

        BlockPos pos = hitResult.getBlockPos();
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(world.getBlockState(pos).getBlock());
        // The seat height is block Y plus the caller's yOffset plus the per-block adjustment; for
        // example y 64 with yOffset 0.5 gives 64 + 0.5 - 0.06125 = 64.43875 on a bench and 64.3125
        // on a sofa.
        double loweredY = pos.getY() + yOffset + createfurnitureseats$getVerticalAdjustment(blockId);
        Vec3 logicalSeatPos = new Vec3(pos.getX() + 0.5D, loweredY, pos.getZ() + 0.5D);

        float seatYaw = createfurnitureseats$getSeatYaw(world, pos);
        createfurnitureseats$debugSeatSetup(world, pos, blockId, seatYaw, loweredY);

        // This SeatEntity only gives initReflection an entity class to resolve
        // sable$setPlotPosition against; it is never added to the world.
        SeatEntity probe = new SeatEntity(world);
        createfurnitureseats$initReflection(probe);
        if (!createfurnitureseats$isOnSableSublevel(world, logicalSeatPos)) {
            return;
        }

        // An occupied seat still cancels furniture's handler, which returns
        // PASS_TO_DEFAULT_BLOCK_INTERACTION in place of its own result.
        if (SeatBlock.isSeatOccupied(world, pos)) {
            cir.setReturnValue(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            return;
        }

        // The flag and the logical position are set before the entity is added, since
        // SeatEntityBridgeMixin reads the flag on every tick and on passenger removal.
        SeatEntity seat = new SeatEntity(world);
        ((SableBridgeSeatAccess) seat).createfurnitureseats$setBridgeSeat(true);
        ((SableBridgeSeatAccess) seat).createfurnitureseats$setLogicalSeatPos(logicalSeatPos);

        // The seat's entity position and the plot position set below use the same coordinates.
        seat.setPos(pos.getX() + 0.5D, loweredY, pos.getZ() + 0.5D);

        try {
            // A failure to set the seat's plot position is only logged; the seat still spawns.
            if (createfurnitureseats$setPlotPosition != null) {
                createfurnitureseats$setPlotPosition.invoke(seat, logicalSeatPos);
                CREATE_FURNITURE_SEATS$LOGGER.warn(
                        "[CreateFurnitureSeatsCompat] Spawned Create-like seat for Sable at {} using logicalPos={}",
                        pos,
                        logicalSeatPos
                );
            }
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error("[CreateFurnitureSeatsCompat] Failed to set Sable plot position for Create-like seat at {}", pos, t);
        }

        // If the world refuses the entity, the player is not mounted and furniture's handler is
        // still cancelled.
        if (!world.addFreshEntity(seat)) {
            cir.setReturnValue(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            return;
        }

        // Passing true forces the mount even where the usual riding checks would refuse it.
        player.startRiding(seat, true);

        try {
            if (createfurnitureseats$setPlotPosition != null) {
                createfurnitureseats$setPlotPosition.invoke(player, logicalSeatPos);
                CREATE_FURNITURE_SEATS$LOGGER.warn(
                        "[CreateFurnitureSeatsCompat] Assigned rider plotPosition {} for Create-like Sable seat (no-seat-yaw build)",
                        logicalSeatPos
                );
            }
        } catch (Throwable t) {
            CREATE_FURNITURE_SEATS$LOGGER.error("[CreateFurnitureSeatsCompat] Failed to assign rider plotPosition for Create-like Sable seat at {}", pos, t);
        }

        // SUCCESS replaces furniture's own result, so its sitting logic is skipped for this click.
        cir.setReturnValue(ItemInteractionResult.SUCCESS);
    }
}
