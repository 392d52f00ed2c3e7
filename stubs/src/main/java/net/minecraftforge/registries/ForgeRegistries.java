// Stand-in for Forge's ForgeRegistries: the entity types by id, filled by the stand-in server.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> values = new HashMap<>();

        public void register(ResourceLocation key, V value) {
            values.put(key, value);
        }

        public ResourceLocation getKey(V value) {
            return values.entrySet().stream().filter(entry -> entry.getValue() == value)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }

        public V getValue(ResourceLocation key) {
            // An unknown id gives null here, whereas Forge's entity type registry gives its
            // default, pig.
            return values.get(key);
        }
    }
}
