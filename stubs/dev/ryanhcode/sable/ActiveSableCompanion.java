// Stand-in for Sable's ActiveSableCompanion: sub-levels are boxes of blocks that the host adds.
package dev.ryanhcode.sable;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.world.level.Level;

public class ActiveSableCompanion {
    private final List<SubLevel> subLevels = new ArrayList<>();

    /** The sub-level that holds that position in that level, or null. */
    public Object getContaining(Level level, Position p) {
        for (SubLevel s : subLevels) {
            if (s.level == level && p.x() >= s.min.getX() && p.x() < s.max.getX() + 1 && p.y() >= s.min.getY()
                    && p.y() < s.max.getY() + 1 && p.z() >= s.min.getZ() && p.z() < s.max.getZ() + 1) {
                return s;
            }
        }
        return null;
    }

    /** For the host: a sub-level from block min to block max, both included. */
    public void addSubLevel(Level level, BlockPos min, BlockPos max) {
        subLevels.add(new SubLevel(level, min, max));
    }

    private record SubLevel(Level level, BlockPos min, BlockPos max) {
    }
}
