// Stand-in for Create's MovingInteractionBehaviour.
package com.simibubi.create.api.behaviour.interaction;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.world.level.block.Block;

public abstract class MovingInteractionBehaviour {
    /**
     * Only the registry here; Create's class also declares handlers for player clicks and
     * collisions.
     */
    public static final SimpleRegistry<Block, MovingInteractionBehaviour> REGISTRY = SimpleRegistry.create();
}
