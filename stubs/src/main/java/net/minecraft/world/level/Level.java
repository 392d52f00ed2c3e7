// Stand-in for Minecraft's Level: a flat world, solid below y=64 and air above, with no fluid.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class Level {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");
    public static final int GROUND = 64;

    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    protected long dayTime;

    public Level(ResourceKey<Level> dimension, int minY, int maxY) {
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = maxY;
    }

    private static ResourceKey<Level> key(String path) {
        return new ResourceKey<>(new ResourceLocation("minecraft", path));
    }

    // The stand-in host runs server levels only.
    public boolean m_5776_() {
        return false;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46468_() {
        return dayTime;
    }

    /**
     * Ignores the heightmap type and column and always gives 64, the first air block above the
     * stone, where Minecraft gives each column's own surface height.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return GROUND;
    }

    public int m_141937_() {
        return minY;
    }

    public int m_151558_() {
        return maxY;
    }

    public FluidState m_6425_(BlockPos pos) {
        return FluidState.EMPTY;
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() < GROUND ? BlockState.STONE : BlockState.AIR;
    }
}
