/*
 * Makes a fixed list of furniture blocks act as Create seats when they are carried on a
 * contraption, by registering Create's seat movement and interaction behaviours for them. The
 * constructor only hooks commonSetup onto the mod event bus. commonSetup queues the registry work
 * with enqueueWork, so it runs after the parallel setup stage. That work walks BLOCK_IDS and skips
 * any id that fails to parse or is absent from the block registry. One movement instance and one
 * interaction instance are shared by every block it registers.
 */
package dev.example.createfurnitureseats;

import com.mojang.logging.LogUtils;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatInteractionBehaviour;
import com.simibubi.create.content.contraptions.actors.seat.SeatMovementBehaviour;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(CreateFurnitureSeatsCompat.MOD_ID)
public final class CreateFurnitureSeatsCompat {
    public static final String MOD_ID = "createfurnitureseats";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The mixins recognise seats by id pattern (_desk_chair or _bench suffix, pouffe_ or sofa_
     * prefix), not by this list, so a new entry outside those patterns gets the behaviours here
     * but is not treated as a custom seat by the mixins.
     */
    private static final String[] BLOCK_IDS = new String[] {
            "furniture:oak_desk_chair",
            "furniture:spruce_desk_chair",
            "furniture:birch_desk_chair",
            "furniture:jungle_desk_chair",
            "furniture:acacia_desk_chair",
            "furniture:dark_oak_desk_chair",
            "furniture:mangrove_desk_chair",
            "furniture:cherry_desk_chair",

            "furniture:oak_bench",
            "furniture:spruce_bench",
            "furniture:birch_bench",
            "furniture:jungle_bench",
            "furniture:acacia_bench",
            "furniture:dark_oak_bench",
            "furniture:mangrove_bench",
            "furniture:cherry_bench",

            "furniture:pouffe_white",
            "furniture:pouffe_light_gray",
            "furniture:pouffe_gray",
            "furniture:pouffe_black",
            "furniture:pouffe_red",
            "furniture:pouffe_orange",
            "furniture:pouffe_yellow",
            "furniture:pouffe_lime",
            "furniture:pouffe_green",
            "furniture:pouffe_cyan",
            "furniture:pouffe_light_blue",
            "furniture:pouffe_blue",
            "furniture:pouffe_purple",
            "furniture:pouffe_magenta",
            "furniture:pouffe_pink",
            "furniture:pouffe_brown",

            "furniture:sofa_white",
            "furniture:sofa_light_gray",
            "furniture:sofa_gray",
            "furniture:sofa_black",
            "furniture:sofa_red",
            "furniture:sofa_orange",
            "furniture:sofa_yellow",
            "furniture:sofa_lime",
            "furniture:sofa_green",
            "furniture:sofa_cyan",
            "furniture:sofa_light_blue",
            "furniture:sofa_blue",
            "furniture:sofa_purple",
            "furniture:sofa_magenta",
            "furniture:sofa_pink",
            "furniture:sofa_brown"
    };

    public CreateFurnitureSeatsCompat(IEventBus modEventBus) {
        LOGGER.warn("[CreateFurnitureSeatsCompat] Mod constructed");
        // Nothing else is registered at construction; all Create work waits for common setup.
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.warn("[CreateFurnitureSeatsCompat] Common setup start");

        // Registry writes go through enqueueWork so they run in the serial work phase, not at the
        // same time as other mods' parallel setup handlers.
        event.enqueueWork(() -> {
            // Without Create there is nothing to register, so the whole pass ends with one error
            // log and no registrations.
            if (!ModList.get().isLoaded("create")) {
                LOGGER.error("[CreateFurnitureSeatsCompat] Create is not loaded");
                return;
            }

            // The behaviour registries map each block to a behaviour object, so a single instance
            // of each can serve all of the blocks.
            SeatMovementBehaviour movementBehaviour = new SeatMovementBehaviour();
            SeatInteractionBehaviour interactionBehaviour = new SeatInteractionBehaviour();

            int registered = 0;
            for (String id : BLOCK_IDS) {
                // tryParse returns null for a malformed id; that case is logged with the same
                // message as an absent block and skipped.
                ResourceLocation rl = ResourceLocation.tryParse(id);
                if (rl == null) {
                    LOGGER.error("[CreateFurnitureSeatsCompat] Missing block {}", id);
                    continue;
                }

                // The block registry is defaulted, so get() on an unknown id would return the
                // default block instead of failing; this check keeps, for example,
                // furniture:oak_bench from mapping to that block when the furniture mod is not
                // installed.
                if (!BuiltInRegistries.BLOCK.containsKey(rl)) {
                    LOGGER.error("[CreateFurnitureSeatsCompat] Missing block {}", id);
                    continue;
                }

                Block block = BuiltInRegistries.BLOCK.get(rl);
                MovementBehaviour.REGISTRY.register(block, movementBehaviour);
                MovingInteractionBehaviour.REGISTRY.register(block, interactionBehaviour);
                LOGGER.warn("[CreateFurnitureSeatsCompat] Registered Create registries for {}", id);
                // Only ids that pass both checks are counted, so with all 48 listed blocks present
                // the final log reports 48.
                registered++;
            }

            LOGGER.warn("[CreateFurnitureSeatsCompat] Total registered blocks: {}", registered);
        });
    }
}
