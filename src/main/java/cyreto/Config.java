/*
 * Declares the mod's boss-spawn settings as one Forge config spec and exposes them through a
 * shared CommonConfig instance. A static block builds both together, so COMMON and SPEC exist as
 * soon as the class loads. The main mod class registers SPEC as the common config file, while the
 * settings screen and the tick scheduler read and write values through COMMON. Edits reach disk
 * when SPEC.save() is called. Getter helpers add fallbacks for null or empty values, and the two
 * event handlers only log loads and reloads.
 */
package cyreto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = Custom_100day_boss.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    // 初始化日志
    private static final Logger LOGGER = LogManager.getLogger();

    // 配置文件相关
    public static final CommonConfig COMMON;
    public static final ForgeConfigSpec SPEC;

    // 配置项定义和默认值
    static {
        // configure runs the CommonConfig constructor against the builder and returns that
        // instance with the finished spec, so every value handle in COMMON is bound to SPEC.
        Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder()
                .configure(CommonConfig::new);
        COMMON = specPair.getLeft();
        SPEC = specPair.getRight();
    }

    public static class CommonConfig {
        // 配置项
        public final ForgeConfigSpec.ConfigValue<List<String>> bossEntities;
        public final ForgeConfigSpec.IntValue daysInterval;
        public final ForgeConfigSpec.BooleanValue enabled;
        // Boss生成数量
        public final ForgeConfigSpec.IntValue bossCount;
        // 发光效果开关
        public final ForgeConfigSpec.BooleanValue glowingEffect;

        /**
         * These bounds are instance field initializers, which run before the constructor body, so
         * defineInRange below already sees 5..100 and 1..10. The settings screen reuses them for
         * its range checks and tooltips.
         */
        public final int minInterval = 5;
        public final int maxInterval = 100;
        public final int minBossCount = 1;
        public final int maxBossCount = 10;

        public CommonConfig(ForgeConfigSpec.Builder builder) {
            // Every setting below is defined inside the boss_spawn section pushed here, and pop at
            // the end closes it.
            builder.comment("每隔指定天数生成BOSS的配置")
                    .translation("config.custom_100day_boss.title")
                    .push("boss_spawn");

            this.enabled = builder
                    .comment("是否启用Boss生成功能")
                    .translation("config.custom_100day_boss.enabled")
                    .define("enabled", true);

            // 定义实体列表
            this.bossEntities = builder
                    .comment(
                            "实体注册名列表（例如: \"minecraft:zombie\", \"minecraft:creeper\"）。将按照列表顺序轮流生成",
                            "默认值: [minecraft:zombie, minecraft:creeper, minecraft:drowned, minecraft:husk, minecraft:skeleton, minecraft:piglin, minecraft:spider, minecraft:slime, minecraft:ravager, minecraft:wither]"
                    )
                    .translation("config.custom_100day_boss.entities")
                    .define("entities", new ArrayList<>(Arrays.asList(
                            "minecraft:zombie",
                            "minecraft:creeper",
                            "minecraft:drowned",
                            "minecraft:husk",
                            "minecraft:skeleton",
                            "minecraft:piglin",
                            "minecraft:spider",
                            "minecraft:slime",
                            "minecraft:ravager",
                            "minecraft:wither"
                    )));

            // 定义天数间隔
            this.daysInterval = builder
                    .comment("每次Boss生成之间的天数（最小值:5, 最大值:100, 默认值:10）")
                    .translation("config.custom_100day_boss.interval")
                    .defineInRange("days_interval", 10, minInterval, maxInterval);

            // 定义Boss生成数量
            this.bossCount = builder
                    .comment("每次事件生成的Boss数量（最小值:1, 最大值:10, 默认值:1）")
                    .translation("config.custom_100day_boss.count")
                    .defineInRange("boss_count", 1, minBossCount, maxBossCount);

            // 定义发光效果
            this.glowingEffect = builder
                    .comment("是否为生成的Boss添加发光效果")
                    .translation("config.custom_100day_boss.glowing_effect")
                    .define("glowing_effect", true);

            // Closes the boss_spawn section so nothing defined later by this builder nests under
            // it.
            builder.pop();
        }

        // 获取有效的实体类型列表
        public List<String> getSafeEntities() {
            // Returns the stored list itself when it has entries, or a new copy of the default ten
            // when it is null or empty, for example after the list is set to [].
            List<String> entities = bossEntities.get();
            // 如果实体列表为空，使用默认值
            if (entities == null || entities.isEmpty()) {
                return new ArrayList<>(Arrays.asList(
                        "minecraft:zombie",
                        "minecraft:creeper",
                        "minecraft:drowned",
                        "minecraft:husk",
                        "minecraft:skeleton",
                        "minecraft:piglin",
                        "minecraft:spider",
                        "minecraft:slime",
                        "minecraft:ravager",
                        "minecraft:wither"
                ));
            }
            return entities;
        }

        // 获取有效的生成间隔
        public int getSafeInterval() {
            // No clamping here, unlike getSafeBossCount; only null falls back to 10.
            Integer value = daysInterval.get();
            return value != null ? value : 10; // 使用10作为默认安全值
        }

        // 获取有效的生成数量
        public int getSafeBossCount() {
            Integer value = bossCount.get();
            if (value == null) return 1;
            // Clamps into 1..10, for example 0 gives 1 and 15 gives 10.
            if (value < minBossCount) return minBossCount;
            if (value > maxBossCount) return maxBossCount;
            return value;
        }

        // 获取发光效果设置
        public boolean getGlowingEffect() {
            Boolean value = glowingEffect.get();
            return value != null ? value : true;
        }

        // 获取启用状态
        public boolean isEnabled() {
            Boolean value = enabled.get();
            return value != null ? value : true;
        }

        // 设置启用状态
        public void setEnabled(boolean value) {
            enabled.set(value);
            // Saves on every call, whereas the screen's toggle only sets the value and leaves
            // saving to the save button.
            SPEC.save(); // 立即保存
        }
    }

    // 配置文件加载事件
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent.Loading configEvent) {
        // Only logs; callers read values from COMMON on each use, so nothing is recomputed here.
        LOGGER.info("Loaded {} config file", configEvent.getConfig().getFileName());
    }

    // 配置文件重载事件
    @SubscribeEvent
    public static void onReload(final ModConfigEvent.Reloading configEvent) {
        LOGGER.info("{} config just got changed on the file system!", configEvent.getConfig().getFileName());
    }

    // 注册配置界面（仅客户端）
    public static void registerConfigGui() {
        // The factory receives the currently shown screen and passes it as the parent, so saving
        // returns to it.
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, screen) -> {
                    return new BossConfigScreen(screen);
                })
        );
    }
}
