// Stand-in for Create's StructureTransform: turns about the Y axis only, then offsets.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;

public class StructureTransform {
    private final BlockPos offset;
    private final int quarterTurns;

    /**
     * The x and z rotations are ignored, unlike Create's, which also turns about those axes.
     */
    public StructureTransform(BlockPos offset, float xRotation, float yRotation, float zRotation) {
        this.offset = offset;
        this.quarterTurns = Math.floorMod(Math.round(yRotation / 90), 4);
    }

    public BlockPos apply(BlockPos local) {
        int x = local.getX();
        int z = local.getZ();
        for (int i = 0; i < quarterTurns; i++) {
            int turned = -z;
            z = x;
            x = turned;
        }
        return new BlockPos(x + offset.getX(), local.getY() + offset.getY(), z + offset.getZ());
    }
}
