// Stand-in for Minecraft's BlockState: air or a solid block.
package net.minecraft.world.level.block.state;

public record BlockState(boolean m_280555_) {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);

    public boolean m_60795_() {
        return !m_280555_;
    }
}
