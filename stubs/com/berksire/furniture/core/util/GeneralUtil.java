// Stand-in for the furniture mod's GeneralUtil. Its own seating stays outside this project: it
// answers CONSUME, which GeneralUtilUseItemOnMixin never returns, so a caller sees which ran.
package com.berksire.furniture.core.util;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class GeneralUtil {
    public static ItemInteractionResult useItemOn(Level world, Player player, InteractionHand hand, BlockHitResult hitResult, double yOffset) {
        return ItemInteractionResult.CONSUME;
    }
}
