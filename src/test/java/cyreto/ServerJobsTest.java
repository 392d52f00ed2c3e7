/*
 * Runs the mod on the dedicated-server stub. Start writes an optional config TOML into a temp game
 * directory, loads the mod and builds a fresh server. Each test then feeds it console lines such
 * as join, tick and player commands, and checks the printed log, the overworld's entities, its
 * time and the config file. Times are read as whole days of 24000 ticks, so tick 120200 runs five
 * days plus 200 ticks. ModScheduler's statics and the output buffer outlive a server, so start
 * resets them, which lets one test start several servers.
 */
package cyreto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerJobsTest {
    @TempDir
    Path gameDir;
    /**
     * Collects everything the server, its players and the console print; the tests search it as
     * one log.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    MinecraftServer server;

    // Loads the mod with this config file (none: the loader writes the defaults) and starts a server.
    void start(String toml) throws Exception {
        // The config folder must exist before the file can be written into it.
        if (toml != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(configFile(), toml);
        }
        // Loading comes before the server is built, because the server's constructor registers the
        // entity types and posts RegisterCommandsEvent at once.
        FMLLoader.load(Dist.DEDICATED_SERVER, gameDir);
        // ModScheduler's state is static and outlives the previous test's server.
        ModScheduler.firstTick = true;
        ModScheduler.cooldown = 0;
        // Clears the previous server's output so each run's checks see only its own log.
        out.reset();
        server = new MinecraftServer(new PrintStream(out, true));
    }

    void run(String... lines) {
        // The console handler prints errors to out instead of throwing, so a failing line shows up
        // only in the log and later lines still run.
        for (String line : lines) server.handle(line);
    }

    Path configFile() {
        return gameDir.resolve("config/custom_100day_boss.toml");
    }

    ServerLevel overworld() {
        // The level that join puts players in.
        return server.m_129880_(Level.f_46428_);
    }

    List<Entity> bosses(String type) {
        // Keeps the entities whose registered type id equals the parsed id, such as every zombie
        // for "minecraft:zombie".
        return overworld().entities.values().stream()
                .filter(entity -> ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).equals(ResourceLocation.m_135820_(type)))
                .toList();
    }

    @Test
    void loadingWritesTheDefaultConfig() throws Exception {
        start(null);
        String toml = Files.readString(configFile());
        for (String line : List.of("[boss_spawn]", "enabled = true", "days_interval = 10", "boss_count = 1",
                "glowing_effect = true", "\"minecraft:zombie\", \"minecraft:creeper\"", "\"minecraft:wither\"]",
                "#每次Boss生成之间的天数")) {
            assertTrue(toml.contains(line), line);
        }
    }

    @Test
    void everyIntervalCountsDownThenSpawnsGlowingBossesInListOrder() throws Exception {
        start("[boss_spawn]\ndays_interval = 5\nboss_count = 2\n");
        // Steve joins with permission level 2; 120200 ticks is five days of 24000 plus 200 ticks.
        run("join Steve 2", "tick 120200");
        String log = out.toString();
        int warning = log.indexOf("[Steve] A boss is coming in 5 seconds!");
        int countdown = log.indexOf("[Steve] Boss arrives in 1...");
        int spawned = log.indexOf("[Steve] 2 x minecraft:zombie appeared in minecraft:overworld! [Click to teleport]");
        // The warning, the last countdown step and the spawn message must appear in that order.
        assertTrue(warning >= 0 && warning < countdown && countdown < spawned, log);

        List<Entity> zombies = bosses("minecraft:zombie");
        assertEquals(2, zombies.size());
        for (Entity zombie : zombies) {
            assertEquals(MobEffects.f_19619_, ((LivingEntity) zombie).effects.get(0).effect());
            assertTrue(Math.abs(zombie.m_20185_()) <= 101 && Math.abs(zombie.m_20189_()) <= 101);
        }
        // The spawn message's click runs the tp command with the first zombie's id.
        assertTrue(log.contains("[click: /100dayboss_tp " + zombies.get(0).m_20148_() + "]"));
        // Whole days of the overworld's time value: 6 is expected after this first spawn.
        assertEquals(6, overworld().m_46468_() / 24000);

        // Ticks up to day 10 plus 200, the next multiple of the five-day interval: 10 * 24000 +
        // 200 = 240200, minus the current time.
        run("tick " + (10 * 24000 + 200 - overworld().m_46468_()));
        // The second spawn takes the next list entry, creeper, again two of them.
        assertEquals(2, bosses("minecraft:creeper").size());
        assertEquals(11, overworld().m_46468_() / 24000);
    }

    @Test
    void onlyAnOpSwitchesSpawningAndTheSwitchIsSaved() throws Exception {
        start("[boss_spawn]\ndays_interval = 5\n");
        // Alex joins with level 0, the default when no level is given. His command's node fails
        // its requirement, so the dispatcher treats it as absent and the console prints the
        // unknown-command error.
        run("join Steve 2", "join Alex", "Alex /100dayboss false");
        assertTrue(out.toString().contains("error: Unknown or incomplete command: 100dayboss false"));
        assertTrue(Config.COMMON.isEnabled());

        // After Steve's switch a full interval passes, and neither a warning nor a boss may
        // appear.
        run("Steve /100dayboss false", "tick 120200");
        assertTrue(out.toString().contains("[Steve] Boss spawning disabled"));
        assertTrue(Files.readString(configFile()).contains("enabled = false"));
        assertTrue(bosses("minecraft:zombie").isEmpty());
        assertFalse(out.toString().contains("A boss is coming"));
    }

    @Test
    void tpTakesThePlayerToTheBossAndRefusesOtherIds() throws Exception {
        start("[boss_spawn]\ndays_interval = 5\n");
        // Steve joins at level 0, so teleporting is expected to need no op level.
        run("join Steve 0", "tick 120200");
        Entity boss = bosses("minecraft:zombie").get(0);
        // Steve is the only player, so he is at index 0.
        ServerPlayer steve = server.m_6846_().m_11314_().get(0);

        run("Steve /100dayboss_tp " + boss.m_20148_());
        assertEquals(List.of(boss.m_20185_(), boss.m_20186_(), boss.m_20189_()),
                List.of(steve.m_20185_(), steve.m_20186_(), steve.m_20189_()));
        assertTrue(out.toString().contains("[Steve] Teleported to "));

        // A word that is not a UUID must give the first error text; Steve's own id, a valid UUID,
        // must give the second.
        run("Steve /100dayboss_tp not-a-uuid", "Steve /100dayboss_tp " + steve.m_20148_());
        assertTrue(out.toString().contains("[Steve] error: 无效的UUID格式"));
        assertTrue(out.toString().contains("[Steve] error: 实体不存在或不在同一维度"));
    }

    @Test
    void anUnregisteredOrMalformedEntityIdSpawnsNothing() throws Exception {
        // The first id is not registered; the second has capitals, which the id parser rejects by
        // returning null.
        for (String id : List.of("minecraft:no_such_mob", "Minecraft:Zombie")) {
            // Each pass starts a fresh server with its own config and an emptied log.
            start("[boss_spawn]\ndays_interval = 5\nentities = [\"" + id + "\"]\n");
            run("join Steve", "tick 120200");
            assertTrue(out.toString().contains("[Steve] Boss arrives in 1..."), id);
            // Only Steve is in the overworld, so no boss was spawned.
            assertEquals(1, overworld().entities.size(), id);
            // The time reads day 5 here, one less than after the spawn in the interval test.
            assertEquals(5, overworld().m_46468_() / 24000, id);
            assertFalse(out.toString().contains("[click:"), id);
        }
    }
}
