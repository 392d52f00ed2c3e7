/*
 * Entry point that registers custom_100day_boss.toml as the common config backed by Config.SPEC
 * and subscribes itself to the Forge event bus. Only on a client distribution does it also
 * register the settings screen factory.
 */
package cyreto;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Custom_100day_boss.MODID)
public class Custom_100day_boss {
    public static final String MODID = "custom_100day_boss";
    public static final Logger LOGGER = LogManager.getLogger();

    public Custom_100day_boss() {
        // 注册配置文件
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC, "custom_100day_boss.toml");

        // 注册事件监听
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("自定义100天Boss模组已加载");

        // 注册客户端配置界面
        if (FMLLoader.getDist().isClient()) {
            Config.registerConfigGui();
        }
    }
}
