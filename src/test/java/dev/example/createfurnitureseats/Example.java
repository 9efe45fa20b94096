package dev.example.createfurnitureseats;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import com.berksire.furniture.core.util.GeneralUtil;
import com.simibubi.create.content.contraptions.*;
import dev.ryanhcode.sable.Sable;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.ModLoader;

/**
 * The host's part: registers seat blocks as the furniture mod would (and two of the game's), then
 * reaches each of the mod's hooks once and prints what it produced.
 */
public class Example {
    public static final Block BENCH = register("furniture:oak_bench", HORIZONTAL_FACING);
    public static final Block DESK_CHAIR = register("furniture:oak_desk_chair", HORIZONTAL_FACING, DOUBLE_BLOCK_HALF);
    public static final Block SOFA = register("furniture:sofa_red", HORIZONTAL_FACING);
    public static final Block POUFFE = register("furniture:pouffe_white");
    /**
     * The door has the desk chair's properties but a Minecraft id; the tests use it to check that
     * only furniture halves are joined.
     */
    public static final Block DOOR = register("minecraft:oak_door", HORIZONTAL_FACING, DOUBLE_BLOCK_HALF);
    public static final Block STONE = register("minecraft:stone");

    public static void main(String[] args) throws Exception {
        ModLoader.load(CreateFurnitureSeatsCompat.class, "create", "furniture", "sable");

        Level level = new Level(false);
        BlockPos bench = new BlockPos(2, 64, 3);
        level.setBlockAndUpdate(bench, BENCH.defaultBlockState());
        // The box (0,60,0)–(15,80,15) contains the bench at (2,64,3), so the click lands on a
        // sub-level seat.
        Sable.HELPER.addSubLevel(level, new BlockPos(0, 60, 0), new BlockPos(15, 80, 15));
        Player player = new Player(level) {
        };
        // The hit is at the centre of the bench's top face.
        BlockHitResult hit = new BlockHitResult(new Vec3(2.5, 65, 3.5), Direction.UP, bench, false);
        System.out.println("Right-click on the bench " + BENCH + ": " + GeneralUtil.useItemOn(level, player, InteractionHand.MAIN_HAND, hit, 0.5));
        Entity seat = player.getVehicle();
        System.out.println("Player rides a seat at " + seat.position() + ", plot position " + player.sable$getPlotPosition());
        seat.tick();
        System.out.println("Seat ticked, removed: " + seat.isRemoved());
        player.stopRiding();
        seat.tick();
        System.out.println("Player got off: plot position " + player.sable$getPlotPosition() + ", seat removed: " + seat.isRemoved());

        BlockPos chair = new BlockPos(20, 64, 0);
        level.setBlockAndUpdate(chair, DESK_CHAIR.defaultBlockState().setValue(DOUBLE_BLOCK_HALF, DoubleBlockHalf.LOWER));
        level.setBlockAndUpdate(chair.above(), DESK_CHAIR.defaultBlockState());
        level.setBlockAndUpdate(chair.relative(Direction.EAST), SOFA.defaultBlockState());
        Contraption contraption = new Contraption() {
        };
        // Assembling eastward from the lower chair half at (20,64,0) takes in the sofa ahead at
        // (21,64,0) and, as the tests expect, the upper half at (20,65,0).
        contraption.searchMovedStructure(level, chair, Direction.EAST);
        System.out.println("Contraption assembled, seats: " + contraption.getSeats());
        Player rider = new Player(level) {
        };
        // Local (1,0,0) is the sofa; indexOf gives its seat index, or -1 if it was not counted as
        // a seat.
        contraption.getSeatMapping().put(rider.getUUID(), contraption.getSeats().indexOf(new BlockPos(1, 0, 0)));
        // With no turn and offset (30,64,0), the sofa's local (1,0,0) maps to (31,64,0).
        StructureTransform transform = new StructureTransform(new BlockPos(30, 64, 0), 0, 0, 0);
        // The blocks are copied first, because riders are seated again only where a free furniture
        // seat stands.
        contraption.getBlocks().forEach((local, state) -> level.setBlockAndUpdate(transform.apply(local), state));
        contraption.addPassengersToWorld(level, transform, List.of(rider));
        BlockPos seatPos = rider.getVehicle().blockPosition();
        System.out.println("Taken apart, the rider sits at " + seatPos + " on " + level.getBlockState(seatPos).getBlock());
    }

    private static Block register(String id, Property<?>... properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.tryParse(id), new Block(properties));
    }
}
