// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(-1, 0, -1, 0), UP(-1, 0, 1, 0), NORTH(2, 0, 0, -1), SOUTH(0, 0, 0, 1), WEST(1, -1, 0, 0), EAST(3, 1, 0, 0);

    private final int data2d;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int data2d, int stepX, int stepY, int stepZ) {
        this.data2d = data2d;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public float toYRot() { return (data2d & 3) * 90; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() { return this != Y; }
    }
}
