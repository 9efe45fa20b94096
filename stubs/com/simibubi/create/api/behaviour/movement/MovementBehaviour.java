// Stand-in for Create's MovementBehaviour.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.world.level.block.Block;

public interface MovementBehaviour {
    /**
     * Only the registry here; Create's interface also declares the hooks its moving actors run.
     */
    SimpleRegistry<Block, MovementBehaviour> REGISTRY = SimpleRegistry.create();
}
