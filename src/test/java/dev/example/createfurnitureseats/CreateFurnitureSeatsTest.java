package dev.example.createfurnitureseats;

import static dev.example.createfurnitureseats.Example.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.ItemInteractionResult.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.DOUBLE_BLOCK_HALF;
import static org.junit.jupiter.api.Assertions.*;

import com.berksire.furniture.core.util.GeneralUtil;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.*;
import com.simibubi.create.content.contraptions.actors.seat.*;
import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;
import dev.ryanhcode.sable.Sable;
import java.util.List;
import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.ModLoader;
import org.junit.jupiter.api.Test;

class CreateFurnitureSeatsTest {
    /**
     * Sub-levels in the static Sable.HELPER match only this exact Level instance, so boxes added
     * by other tests do not reach this one.
     */
    private final Level level = new Level(false);
    private final BlockPos bench = new BlockPos(2, 64, 3);

    @Test
    void setupGivesRegisteredSeatsCreateBehavioursOnlyWithCreate() throws Exception {
        List<Block> seats = List.of(BENCH, DESK_CHAIR, SOFA, POUFFE);
        // The first load leaves Create out, so BENCH must get no movement behaviour; the second
        // load, with create present, must register both behaviours for every listed seat.
        ModLoader.load(CreateFurnitureSeatsCompat.class, "furniture", "sable");
        assertNull(MovementBehaviour.REGISTRY.get(BENCH));
        ModLoader.load(CreateFurnitureSeatsCompat.class, "create", "furniture", "sable");
        for (Block seat : seats) {
            assertInstanceOf(SeatMovementBehaviour.class, MovementBehaviour.REGISTRY.get(seat));
            assertInstanceOf(SeatInteractionBehaviour.class, MovingInteractionBehaviour.REGISTRY.get(seat));
        }
        // No block is registered under this id, so the defaulted registry returns air, and neither
        // registry may hold a behaviour for it.
        Block absent = BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse("furniture:cherry_bench"));
        assertNull(MovementBehaviour.REGISTRY.get(absent));
        assertNull(MovingInteractionBehaviour.REGISTRY.get(absent));
    }

    @Test
    void furnitureSeatsTakenIntoAContraptionAreItsSeats() {
        // Assembling eastward from x 0 takes in all four blocks, the stone too because only air
        // stops the line, but only the furniture blocks become seats, at local x 0, 1 and 3.
        List<Block> line = List.of(BENCH, POUFFE, STONE, SOFA);
        for (int x = 0; x < 4; x++) {
            level.setBlockAndUpdate(new BlockPos(x, 64, 0), line.get(x).defaultBlockState());
        }
        assertEquals(List.of(local(0, 0), local(1, 0), local(3, 0)), assemble(new BlockPos(0, 64, 0)).getSeats());
    }

    @Test
    void deskChairHalvesAreTakenInTogether() {
        BlockPos chair = new BlockPos(0, 64, 0);
        BlockPos door = new BlockPos(3, 64, 0);
        BlockPos lone = new BlockPos(6, 64, 0);
        for (BlockPos lower : List.of(chair, door, lone)) {
            Block block = lower == door ? DOOR : DESK_CHAIR;
            level.setBlockAndUpdate(lower, block.defaultBlockState().setValue(DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
            level.setBlockAndUpdate(lower.above(), (lower == lone ? STONE : block).defaultBlockState());
        }
        // Local positions are relative to the start block, so the other chair half shows as y +1
        // when starting from the lower half and as y -1 when starting from the upper one.
        assertEquals(List.of(local(0, 0), local(0, 1)), assemble(chair).getSeats());
        assertEquals(List.of(local(0, 0), local(0, -1)), assemble(chair.above()).getSeats());
        // Door halves are not joined, and a lower chair half with stone above takes in only
        // itself.
        assertEquals(Set.of(local(0, 0)), assemble(door).getBlocks().keySet());
        assertEquals(Set.of(local(0, 0)), assemble(lone).getBlocks().keySet());
    }

    @Test
    void ridersAreSeatedAgainOnlyOnFreeFurnitureSeats() {
        // Seats at local x 0..2 are mapped to riders 0..2, and rider 3 has no mapping; with offset
        // (10,64,5) and no turn they land on a sofa, stone and bench at x 10, 11 and 12.
        Contraption contraption = new Contraption() {
        };
        List<Entity> riders = List.of(player(), player(), player(), player());
        List<Block> blocks = List.of(SOFA, STONE, BENCH);
        for (int i = 0; i < 3; i++) {
            contraption.getSeats().add(local(i, 0));
            contraption.getSeatMapping().put(riders.get(i).getUUID(), i);
            level.setBlockAndUpdate(new BlockPos(10 + i, 64, 5), blocks.get(i).defaultBlockState());
        }
        // This fills the bench at x 12 beforehand, so rider 2 finds its seat taken.
        SeatBlock.sitDown(level, new BlockPos(12, 64, 5), player());
        contraption.addPassengersToWorld(level, new StructureTransform(new BlockPos(10, 64, 5), 0, 0, 0), riders);
        assertInstanceOf(SeatEntity.class, riders.get(0).getVehicle());
        assertEquals(new BlockPos(10, 64, 5), riders.get(0).getVehicle().blockPosition());
        // Riders 1 to 3 sit nowhere: stone is no seat, the bench is occupied and rider 3 has no
        // seat.
        assertTrue(riders.subList(1, 4).stream().noneMatch(Entity::isPassenger));
    }

    @Test
    void rightClickOnASubLevelSeatSeatsThePlayerOnABridgeSeat() {
        Player player = seatedOnBench();
        // Block centre in x and z, with y = 64 + 0.5 - 0.06125 = 64.43875; the seat, its plot
        // position and the rider's plot position must all equal it.
        Vec3 logical = new Vec3(2.5, 64 + 0.5 - 0.06125, 3.5);
        Entity seat = player.getVehicle();
        SableBridgeSeatAccess bridge = (SableBridgeSeatAccess) seat;
        assertEquals(List.of(true, logical, logical, logical, logical), List.of(bridge.createfurnitureseats$isBridgeSeat(),
                bridge.createfurnitureseats$getLogicalSeatPos(), seat.position(), seat.sable$getPlotPosition(), player.sable$getPlotPosition()));
        // A second player clicking the occupied bench is passed to the default block interaction
        // instead of being seated.
        assertEquals(PASS_TO_DEFAULT_BLOCK_INTERACTION, click(player(), bench, UP));

        BlockPos sofa = new BlockPos(4, 64, 3);
        level.setBlockAndUpdate(sofa, SOFA.defaultBlockState());
        Player other = player();
        // A side-face click also seats; the sofa gives y = 64 + 0.5 - 0.1875 = 64.3125.
        assertEquals(SUCCESS, click(other, sofa, NORTH));
        assertEquals(new Vec3(4.5, 64 + 0.5 - 0.1875, 3.5), other.getVehicle().position());
    }

    @Test
    void otherClicksAreLeftToTheFurnitureMod() {
        Sable.HELPER.addSubLevel(level, new BlockPos(0, 60, 0), new BlockPos(15, 80, 15));
        BlockPos outside = new BlockPos(20, 64, 3);
        level.setBlockAndUpdate(bench, BENCH.defaultBlockState());
        level.setBlockAndUpdate(outside, BENCH.defaultBlockState());
        Player sneaking = player(), holding = player(), riding = player();
        sneaking.setShiftKeyDown(true);
        holding.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(STONE));
        riding.startRiding(player(), true);
        // Sneaking, holding an item, already riding, or being on a client-side level each leave
        // the click to the furniture mod.
        for (Player player : List.of(sneaking, holding, riding, new Player(new Level(true)) {})) {
            assertEquals(CONSUME, click(player, bench, UP));
        }
        // The bottom face, and a bench at x 20 outside the box spanning x 0..15, are also left
        // alone.
        assertEquals(CONSUME, click(player(), bench, DOWN));
        assertEquals(CONSUME, click(player(), outside, UP));
        // None of these clicks may have spawned an entity.
        assertFalse(level.getAllEntities().iterator().hasNext());
    }

    @Test
    void bridgeSeatStaysWhileRiddenAndClearsThePlotPositionOnGettingOff() {
        Player player = seatedOnBench();
        Entity seat = player.getVehicle();
        // The bench is no SeatBlock, so Create's rule alone would discard the seat; while it is
        // ridden it must stay.
        seat.tick();
        assertFalse(seat.isRemoved());
        // Getting off must clear the rider's plot position, and the next tick then removes the
        // empty seat.
        player.stopRiding();
        assertNull(player.sable$getPlotPosition());
        seat.tick();
        assertTrue(seat.isRemoved());
    }

    /**
     * Puts the bench at (2,64,3) inside the box (0,60,0)–(15,80,15) and seats a new player with a
     * top-face click, which must answer SUCCESS.
     */
    private Player seatedOnBench() {
        Sable.HELPER.addSubLevel(level, new BlockPos(0, 60, 0), new BlockPos(15, 80, 15));
        level.setBlockAndUpdate(bench, BENCH.defaultBlockState());
        Player player = player();
        assertEquals(SUCCESS, click(player, bench, UP));
        return player;
    }

    private ItemInteractionResult click(Player player, BlockPos pos, Direction side) {
        // The hit point is always the block's top centre, whatever face is given; 0.5 is the y
        // offset passed on.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), side, pos, false);
        return GeneralUtil.useItemOn(player.level(), player, InteractionHand.MAIN_HAND, hit, 0.5);
    }

    private Contraption assemble(BlockPos start) {
        Contraption contraption = new Contraption() {
        };
        // The start block becomes the anchor, local (0,0,0).
        contraption.searchMovedStructure(level, start, EAST);
        return contraption;
    }

    private Player player() {
        return new Player(level) {
        };
    }

    private static BlockPos local(int x, int y) {
        return new BlockPos(x, y, 0);
    }
}
