/*
 * Extends Create's contraption assembly and disassembly so that furniture seat blocks behave like
 * Create seats. Two injections at the return of moveBlock run after a block has been taken into
 * the contraption. One passes furniture seats to Create's moveSeat. The other pushes the second
 * half of a two-block desk chair onto the frontier, so both halves travel together. When the
 * contraption is placed back, a third injection puts riders back on their mapped seat if that seat
 * landed on a furniture seat block; isCustomSeat and isDeskChair decide membership from the
 * block's registry id.
 */
package dev.example.createfurnitureseats.mixin;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.content.contraptions.actors.seat.SeatBlock;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(Contraption.class)
public abstract class ContraptionMixin {

    @Shadow
    private void moveSeat(Level world, BlockPos pos) {
    }

    @Shadow
    public abstract Map<UUID, Integer> getSeatMapping();

    @Shadow
    public abstract List<BlockPos> getSeats();

    /**
     * CAPTURE_FAILSOFT supplies moveBlock's locals pos and state as the trailing parameters; if
     * the local layout does not match, the injector is skipped with a warning instead of crashing.
     */
    @Inject(
            method = "moveBlock",
            at = @At("RETURN"),
            locals = LocalCapture.CAPTURE_FAILSOFT
    )
    private void createfurnitureseats$moveCustomSeats(Level world, Direction forcedDirection, Queue<BlockPos> frontier, Set<BlockPos> visited, CallbackInfoReturnable<Boolean> cir, BlockPos pos, BlockState state) {
        // A false return means moveBlock did not take this block, so it must not be recorded as a
        // seat.
        if (!cir.getReturnValue()) {
            return;
        }

        if (!createfurnitureseats$isCustomSeat(state.getBlock())) {
            return;
        }

        moveSeat(world, pos);
    }

    @Inject(
            method = "moveBlock",
            at = @At("RETURN"),
            locals = LocalCapture.CAPTURE_FAILSOFT
    )
    private void createfurnitureseats$includeDeskChairPair(Level world, Direction forcedDirection, Queue<BlockPos> frontier, Set<BlockPos> visited, CallbackInfoReturnable<Boolean> cir, BlockPos pos, BlockState state) {
        if (!cir.getReturnValue()) {
            return;
        }
        if (!createfurnitureseats$isDeskChair(state)) {
            return;
        }

        // A LOWER half looks upward for its partner; any other half looks downward.
        BlockPos otherHalfPos = state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER
                ? pos.above()
                : pos.below();
        BlockState otherHalfState = world.getBlockState(otherHalfPos);
        // The partner is queued only if it is the same block and has a half property; a mismatched
        // neighbour leaves this half to move alone.
        if (!otherHalfState.is(state.getBlock()) || !otherHalfState.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            return;
        }
        // Each half's own moveBlock run would try to add the other again, so checking both visited
        // and frontier keeps either half from being queued twice.
        if (visited.contains(otherHalfPos) || frontier.contains(otherHalfPos)) {
            return;
        }

        frontier.add(otherHalfPos);
    }

    @Inject(
            method = "addPassengersToWorld",
            at = @At("RETURN")
    )
    private void createfurnitureseats$restorePassengersToCustomSeats(Level world, StructureTransform transform, List<Entity> seatedEntities, CallbackInfo ci) {
        // Entities with no seat index, or with an index outside getSeats(), are skipped, so a
        // stale mapping cannot throw on the list lookup.
        for (Entity seatedEntity : seatedEntities) {
            Integer seatIndex = getSeatMapping().get(seatedEntity.getUUID());
            if (seatIndex == null || seatIndex < 0 || seatIndex >= getSeats().size()) {
                continue;
            }

            // Seat positions are kept in contraption-local coordinates; transform.apply maps them
            // to the world position where the block was placed.
            BlockPos seatPos = transform.apply(getSeats().get(seatIndex));
            Block block = world.getBlockState(seatPos).getBlock();
            if (!createfurnitureseats$isCustomSeat(block)) {
                continue;
            }
            // An occupied seat is skipped, so two riders never share one seat.
            if (SeatBlock.isSeatOccupied(world, seatPos)) {
                continue;
            }

            SeatBlock.sitDown(world, seatPos, seatedEntity);
        }
    }

    private static boolean createfurnitureseats$isDeskChair(BlockState state) {
        if (!state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            return false;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id != null
                && "furniture".equals(id.getNamespace())
                && id.getPath().endsWith("_desk_chair");
    }

    /**
     * Matches ids in the furniture namespace whose path ends in _desk_chair or _bench, or starts
     * with pouffe_ or sofa_; for example furniture:sofa_red matches and furniture:red_table does
     * not.
     */
    private static boolean createfurnitureseats$isCustomSeat(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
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
