// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final ItemLike item;

    public ItemStack(ItemLike item) {
        this.item = item;
    }

    /**
     * Minecraft also treats air or a zero count as empty.
     */
    public boolean isEmpty() {
        return item == null;
    }
}
