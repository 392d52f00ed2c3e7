// Stand-in for Minecraft's EntityType: creates entities of one kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    // A new entity in the level, or null where the type is not made this way (players).
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }
}
