/*
 * Runs a timed boss spawn driven by a shared countdown, and registers two chat commands. Each
 * server-side END tick of the level keyed Level.f_46428_ decrements ModScheduler.cooldown and
 * broadcasts a warning and per-second messages. On the countdown's last tick, spawnBoss picks an
 * entity type from the configured list by in-game day and places one or more of them near a random
 * online player. It then advances that level's clock by one day and broadcasts a clickable
 * message. The click runs 100dayboss_tp, which finds the entity by UUID across all levels and
 * moves the clicking player to it, while the 100dayboss command toggles the config flag that gates
 * the countdown and spawning.
 */
package cyreto;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = Custom_100day_boss.MODID)
public class SpawnHandler {
    private static final Logger LOGGER = LogManager.getLogger(Custom_100day_boss.MODID);
    /**
     * Shared source for picking the target player, the search offsets in findSafeSpawnPosition and
     * the small per-entity position jitter.
     */
    private static final Random random = new Random();

    // 添加命令注册
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Each executes lambda returns 1 on success and 0 on failure. The toggle tree is gated by
        // the m_6761_(2) requirement on the source, while the teleport tree below has no
        // requirement, so any player clicking the spawn message can run it.
        event.getDispatcher().register(
                Commands.m_82127_("100dayboss")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("true")
                                .executes(context -> {
                                    // Only the enabled flag changes here; turning it off makes
                                    // onWorldTick reset the countdown, so re-enabling does not
                                    // resume an earlier countdown.
                                    Config.COMMON.setEnabled(true);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237115_("command.100dayboss.enabled"), true
                                    );
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("false")
                                .executes(context -> {
                                    Config.COMMON.setEnabled(false);
                                    context.getSource().m_288197_(
                                            () -> Component.m_237115_("command.100dayboss.disabled"), true
                                    );
                                    return 1;
                                })
                        )
        );
        event.getDispatcher().register(
                Commands.m_82127_("100dayboss_tp")
                        .then(Commands.m_82129_("uuid", StringArgumentType.string())
                                .executes(context -> {
                                    String uuidStr = StringArgumentType.getString(context, "uuid");
                                    CommandSourceStack source = context.getSource();

                                    // A source that is not a ServerPlayer gets no message and the
                                    // command returns 0.
                                    if (source.m_81373_() instanceof ServerPlayer player) {
                                        try {
                                            // UUID.fromString throws IllegalArgumentException on
                                            // malformed text, which the catch below turns into an
                                            // error message.
                                            UUID entityUUID = UUID.fromString(uuidStr);
                                            Entity entity = findEntityByUUID(player.m_20194_(), entityUUID);

                                            // The entity is searched in every level, not only the
                                            // player's, and must also have a type from the
                                            // configured spawn list, so players and unlisted
                                            // entities are rejected.
                                            if (entity == null || !isBossEntity(entity)) {
                                                source.m_81352_(Component.m_237113_("实体不存在或不在同一维度"));
                                                return 0;
                                            }

                                            teleportPlayerToEntity(player, entity);
                                            return 1;

                                        } catch (IllegalArgumentException e) {
                                            source.m_81352_(Component.m_237113_("无效的UUID格式"));
                                            return 0;
                                        }
                                    }
                                    return 0;
                                })
                        )
        );
    }

    /**
     * Returns true only for a non-player entity whose registry key equals one of the configured
     * ids; each id is parsed again on every call, and a type with no registry key yields false.
     */
    private static boolean isBossEntity(Entity entity) {
        if (entity instanceof ServerPlayer) {
            return false;
        }
        ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (typeId == null) {
            return false;
        }
        for (String id : Config.COMMON.getSafeEntities()) {
            if (typeId.equals(ResourceLocation.m_135820_(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the server's levels in iteration order and returns the first match, or null when no
     * level holds the UUID.
     */
    private static Entity findEntityByUUID(MinecraftServer server, UUID uuid) {
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_8791_(uuid);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // 检查配置是否启用
        if (!Config.COMMON.isEnabled()) {
            // Zeroing the shared cooldown while disabled drops any countdown in progress.
            ModScheduler.cooldown = 0;
            return;
        }
        
        // 检查是否是服务器端、END阶段、主世界
        if (event.level == null) {
            return;
        }
        
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || 
            event.level.m_46472_() != Level.f_46428_) {
            return;
        }

        // The cast relies on the m_5776_ check above having excluded the client-side level.
        ServerLevel world = (ServerLevel) event.level;

        // 仅在倒计时大于0时执行
        if (ModScheduler.cooldown <= 0) {
            return; // 如果倒计时已为0或更小，直接返回
        }

        // Post-decrement: countdown keeps the value before this tick's decrement, so a cooldown of
        // 100 is seen here as 100 and leaves 99 behind, and spawning happens on the tick that
        // takes it from 1 to 0.
        int countdown = ModScheduler.cooldown--;

        // 每秒（20 ticks）输出一次，或者在最后10 ticks每tick输出
        boolean isSecondMark = countdown % 20 == 0;
        if (isSecondMark || countdown <= 10) {
            LOGGER.debug("[调试] 倒计时: {}", countdown);
        }

        // 在剩余5秒时发送警告（5秒 = 100 ticks）
        if (countdown == 100) {
            // At 100 this branch wins over the per-second branch below, so the seconds message is
            // only sent at 80, 60, 40 and 20, showing 4, 3, 2 and 1.
            broadcastToAllPlayers(world.m_7654_(),
                    Component.m_237115_("custom_100day_boss.warning"));
        }

        // 倒计时提示：每秒提示一次（每20 ticks代表1秒）
        else if (isSecondMark) {
            // 将tick转换为秒数
            int secondsLeft = countdown / 20;
            // Earlier marks such as 200 (10 seconds) fall outside this range and send nothing.
            if (secondsLeft <= 5 && secondsLeft > 0) {
                broadcastToAllPlayers(world.m_7654_(),
                        Component.m_237110_("custom_100day_boss.countdown", secondsLeft)
                );
            }
        }

        // 倒计时结束生成
        if (countdown == 1) {
            // Reached once per countdown, because the cooldown is 0 afterwards and the guard above
            // returns until something sets it again.
            spawnBoss(world.m_7654_());
        }
    }

    private static void spawnBoss(MinecraftServer server) {
        // Rechecked so a direct call is still a no-op while the feature is off.
        if (!Config.COMMON.isEnabled()) {
            return;
        }
        
        // 获取安全列表
        List<String> entityIds = Config.COMMON.getSafeEntities();
        if (entityIds.isEmpty()) {
            LOGGER.warn("配置中没有指定任何实体，请检查配置文件");
            return;
        }

        // 1. 获取主世界（overworld）的数据
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            LOGGER.error("无法获取主世界信息");
            return;
        }

        // 2. 从主世界获取世界时间
        long currentTime = overworld.m_46468_();

        // 3. 计算当前天数
        long currentDay = currentTime / 24000;

        // 4. 获取生成间隔天数
        long intervalDays = Config.COMMON.getSafeInterval();

        // 5. 计算周期次数
        long periodNumber = currentDay / intervalDays;

        // 6. 计算当前应该生成的实体在列表中的索引
        // 使用取模运算实现循环，并确保索引不小于0
        int totalEntityCount = entityIds.size();
        // Entities rotate by completed interval periods, shifted down by one. Example: time 840000
        // gives day 35; with interval 10 the period is 3, and with three ids (3 - 1) % 3 = 2 picks
        // the third id. Period 0 gives -1 % n, which is -1 when n > 1, so the clamp below maps it
        // to index 0, the same entry as period 1.
        int entityIndex = (int) ((periodNumber - 1) % totalEntityCount);
        if (entityIndex < 0) entityIndex = 0; // 确保索引不会是负数

        String entityId = entityIds.get(entityIndex);

        // 7. 验证实体ID
        ResourceLocation resLoc = ResourceLocation.m_135820_(entityId);
        // A null parse result is logged as a bad id and aborts the spawn.
        if (resLoc == null) {
            LOGGER.error("无效的实体ID格式: " + entityId);
            return;
        }
        
        EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(resLoc);
        if (entityType == null) {
            LOGGER.error("找不到实体注册名: " + entityId);
            return;
        }

        // 8. 获取所有在线玩家
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        // With nobody online nothing spawns and the clock is not advanced, so the same entity is
        // chosen on the next attempt.
        if (players.isEmpty()) {
            LOGGER.warn("没有在线玩家，无法生成实体");
            return;
        }

        // 9. 读取生成数量和发光设置
        int bossCount = Config.COMMON.getSafeBossCount();
        boolean applyGlowing = Config.COMMON.getGlowingEffect();
        
        // 10. 记录生成成功的实体数量
        int successfullySpawned = 0;
        Entity firstSpawnedEntity = null;

        // 11. 随机选择一个在线玩家的位置作为基准点
        ServerPlayer targetPlayer = players.get(random.nextInt(players.size()));
        // Spawning happens in whichever level the chosen player is in, which can differ from the
        // Level.f_46428_ level whose clock drives the selection.
        ServerLevel targetWorld = targetPlayer.m_284548_();
        BlockPos spawnPos = findSafeSpawnPosition(targetWorld, targetPlayer.m_20183_());

        LOGGER.info("将在位置 ({}, {}, {}) 生成 {} 个 {}",
                spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(),
                bossCount, entityId);

        // 12. 在该位置生成多个实体
        for (int i = 0; i < bossCount; i++) {
            // A null from creation is logged and skipped, so successfullySpawned can end below
            // bossCount.
            Entity entity = entityType.m_20615_(targetWorld);
            if (entity != null) {
                // 稍微随机偏移每个实体的位置（避免重叠）
                double xOffset = (random.nextDouble() - 0.5) * 0.5;
                double zOffset = (random.nextDouble() - 0.5) * 0.5;

                entity.m_6034_(
                        spawnPos.m_123341_() + 0.5 + xOffset,
                        spawnPos.m_123342_(),
                        spawnPos.m_123343_() + 0.5 + zOffset
                );

                targetWorld.m_7967_(entity);
                successfullySpawned++;

                // 记录第一个成功生成的实体
                if (firstSpawnedEntity == null) {
                    firstSpawnedEntity = entity;
                }

                // 给实体应用发光效果
                if (applyGlowing && entity instanceof LivingEntity livingEntity) {
                    // A duration of Integer.MAX_VALUE ticks keeps the effect on for any practical
                    // game length; only LivingEntity instances can receive it.
                    livingEntity.m_7292_(
                            new MobEffectInstance(
                                    MobEffects.f_19619_,
                                    Integer.MAX_VALUE,
                                    0,
                                    false,
                                    false
                            )
                    );
                }

                LOGGER.debug("成功生成实体 #{}: {} 在位置: {} {} {}",
                        i + 1, entityId,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            } else {
                LOGGER.error("创建实体失败: {}", entityId);
            }
        }

        // 13. 仅当成功生成至少一个实体时才进行时间推进和发送消息
        if (successfullySpawned > 0 && firstSpawnedEntity != null) {
            // 13.1 将世界时间向后推进24000 ticks（1游戏天）
            long newTime = overworld.m_46468_() + 24000;
            // Advancing the clock by a day shifts the next spawn's day, and so possibly its period
            // and list index; e.g. day 35 becomes 36. It is skipped when nothing spawned, so a
            // failed attempt does not consume a day.
            overworld.m_8615_(newTime);
            LOGGER.info("已将主世界时间推进1天（从 {} 到 {}）",
                    currentDay, newTime / 24000);

            // 13.2 获取实体所在的维度名称
            String dimensionName = getDimensionName(firstSpawnedEntity.m_9236_());

            // 13.3 发送通知
            String actualCoords = String.format("%.1f, %.1f, %.1f",
                    firstSpawnedEntity.m_20185_(), firstSpawnedEntity.m_20186_(), firstSpawnedEntity.m_20189_());
            // The UUID's string form is what UUID.fromString in the tp command parses back.
            String command = "/100dayboss_tp " + firstSpawnedEntity.m_20148_();
            ClickEvent clickEvent = new ClickEvent(ClickEvent.Action.RUN_COMMAND, command);

            MutableComponent clickableText = Component.m_237115_("custom_100day_boss.click_to_teleport")
                    .m_130948_(Style.f_131099_
                            .m_131142_(clickEvent)
                            .m_131144_(new HoverEvent(
                                    HoverEvent.Action.f_130831_,
                                    Component.m_237113_("点击将传送至: " + actualCoords)
                            ))
                    );

            MutableComponent message = Component.m_237110_("custom_100day_boss.spawned",
                    firstSpawnedEntity.m_5446_(),
                    dimensionName,
                    successfullySpawned,
                    clickableText
            );

            // Sends to every player online at this moment, which can include players who joined
            // after the target was picked.
            server.m_6846_().m_11314_().forEach(player ->
                    player.m_213846_(message)
            );

            // entityIndex + 1 is logged so the position reads one-based against the list size.
            LOGGER.info("在维度 {} 生成了 {} 个实体: {} (天数: {}, 周期: {}, 索引: {}/{})",
                    dimensionName, successfullySpawned, entityId,
                    currentDay, periodNumber, entityIndex + 1, totalEntityCount);
        } else {
            LOGGER.error("未能生成任何实体");
        }
    }

    private static void teleportPlayerToEntity(ServerPlayer player, Entity entity) {
        // Returns silently when the entity's level is not a ServerLevel; targetLevel is then the
        // destination, which lets the player move into another dimension.
        if (player == null || entity == null || !(entity.m_9236_() instanceof ServerLevel targetLevel)) return;

        // 跨维度传送到实体所在位置
        player.m_8999_(
                targetLevel,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                player.m_146908_(), player.m_146909_()
        );

        String coords = String.format("%.1f, %.1f, %.1f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        player.m_213846_(Component.m_237110_("teleport.success", coords));
    }

    /**
     * Builds a key like dimension.<namespace>.<path> from the level's id; when the resolved text
     * equals the key itself it is treated as untranslated and the plain id string is returned.
     */
    private static String getDimensionName(Level world) {
        // 获取维度的注册标识符
        ResourceLocation dimId = world.m_46472_().m_135782_();
        
        // 尝试翻译维度名称
        String key = "dimension." + dimId.m_135827_() + "." + dimId.m_135815_();
        Component translated = Component.m_237115_(key);
        
        // 如果翻译键存在，使用翻译后的名称，否则使用资源位置
        if (translated.getString().equals(key)) {
            // 使用资源位置作为后备
            return dimId.toString();
        }
        
        return translated.getString();
    }

    private static BlockPos findSafeSpawnPosition(ServerLevel world, BlockPos center) {
        // Default floor is ten blocks above the level's lowest y; maxY only matters for the
        // f_46429_ clamp below.
        int minY = world.m_141937_() + 10;
        int maxY = world.m_151558_();

        // 根据维度调整Y坐标范围
        if (world.m_46472_() == Level.f_46429_) {
            minY = 32;
            maxY = 120;
        } else if (world.m_46472_() == Level.f_46430_) {
            minY = 50;
        }

        // 尝试寻找安全位置（最多尝试50次）
        for (int i = 0; i < 50; i++) {
            // Each try picks x and z within -100 to +99 blocks of the player's position.
            int x = center.m_123341_() + random.nextInt(200) - 100;
            int z = center.m_123343_() + random.nextInt(200) - 100;

            // 使用世界的heightmap获取可靠的地表高度
            int y = world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

            // 根据维度调整Y坐标
            if (world.m_46472_() == Level.f_46429_) {
                // Only the f_46429_ level clamps the heightmap value into 32 to 120; elsewhere a
                // column whose surface lies below minY simply fails validation.
                if (y < minY) y = minY;
                if (y > maxY) y = maxY;
            }

            BlockPos pos = new BlockPos(x, y, z);
            BlockPos surfacePos = pos.m_7494_(); // 生成点在方块上方

            // 检查位置是否安全
            if (isValidSpawnPosition(world, surfacePos, minY)) {
                return surfacePos;
            }
        }

        // 如果找不到安全位置，使用玩家位置上方3格
        LOGGER.warn("找不到安全生成位置，将在玩家上方3格处生成");
        // The fallback is returned without passing through isValidSpawnPosition.
        return center.m_6630_(3);
    }

    /**
     * All checks must pass. Example: with minY 32, a heightmap top of 40 gives a candidate at y 41
     * that clears the height check and is then tested for fluid, the block above and the block
     * itself.
     */
    private static boolean isValidSpawnPosition(ServerLevel world, BlockPos pos, int minY) {
        // 检查Y坐标是否在有效范围内
        if (pos.m_123342_() < minY) {
            return false;
        }

        if (!world.m_6425_(pos).m_76178_()) {
            return false; // 不能在水/岩浆中生成
        }

        if (!world.m_8055_(pos.m_7494_()).m_60795_()) {
            return false; // 头顶需要空间
        }

        // 生成点本身不能被方块占据
        return !world.m_8055_(pos).m_280555_();
    }

    private static void broadcastToAllPlayers(MinecraftServer server, Component message) {
        // Used for the countdown messages; every online player gets the same component.
        server.m_6846_().m_11314_().forEach(player -> {
            player.m_213846_(message);
        });
    }
}
