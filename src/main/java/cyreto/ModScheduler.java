/*
 * Counts in-game days on level ticks and, every configured number of days, starts a countdown by
 * setting cooldown to 100. The state is static and shared across ticks. The first handled tick
 * only records the time and marks the previous day as triggered. Later ticks derive the day from
 * the total time and fire at most once per matching day, and disabling the mod resets cooldown to
 * 0.
 */
package cyreto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = Custom_100day_boss.MODID)
public class ModScheduler {
    private static final Logger LOGGER = LogManager.getLogger(Custom_100day_boss.MODID);
    /**
     * Set to 100 on a trigger and to 0 while the mod is disabled; this class never counts it down.
     */
    public static int cooldown = 0;
    public static int currentOrderIndex = 0; // 当前使用的顺序索引
    private static long lastProcessedTime = -1; // 上次处理时的游戏时间
    /**
     * Prevents firing again on later ticks of the same day, since one day spans 24000 ticks.
     */
    private static long lastTriggeredDay = -1; // 记录上次触发生成的天数
    // 首次运行标记
    public static boolean firstTick = true;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Handles only the END phase of a level that fails the m_5776_ check and whose m_46472_ is
        // Level.f_46428_.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || event.level.m_46472_() != Level.f_46428_) {
            return;
        }

        ServerLevel world = (ServerLevel) event.level;

        // 检查模组是否启用
        if (!Config.COMMON.isEnabled()) {
            cooldown = 0; // 如果禁用，停止倒计时
            return;
        }

        long currentTime = world.m_46468_();
        // 获取间隔天数
        long intervalDays = Config.COMMON.getSafeInterval();

        // 首次运行时初始化lastProcessedTime
        if (firstTick) {
            firstTick = false;
            lastProcessedTime = currentTime;
            // 初始化上次触发天数为当前天数-1（这样当天就可以触发）
            lastTriggeredDay = currentTime / 24000 - 1;
            return;
        }

        // 避免同一游戏刻重复处理和无效间隔
        if (currentTime == lastProcessedTime || intervalDays <= 0) return;
        lastProcessedTime = currentTime;

        // 计算当前天数
        long currentDay = currentTime / 24000;
        // 忽略第一天之前的天数（天数小于等于0不触发）
        if (currentDay <= 0) return;

        // With interval 10, days 10, 20, 30 and so on match; day 0 was excluded above.
        boolean shouldTrigger = currentDay % intervalDays == 0;
        // 额外检查：确保不会在同一天内重复触发
        if (shouldTrigger && currentDay != lastTriggeredDay) {
            lastTriggeredDay = currentDay; // 更新上次触发天数
            cooldown = 100; // 开始倒计时
            Custom_100day_boss.LOGGER.info("触发BOSS生成倒计时! 天数: {}, 顺序索引: {}", currentDay, currentOrderIndex);
        }
    }
}
