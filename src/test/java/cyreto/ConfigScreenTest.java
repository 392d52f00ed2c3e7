/*
 * Tests the mod's config screen on the client stub. Each test loads the mod for the client into
 * its own temp game directory and opens the screen the way the Mods list does. It then feeds the
 * screen type, click and render lines by widget index and checks Config.COMMON, the saved TOML
 * file and the printed log.
 */
package cyreto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigScreenTest {
    @TempDir
    Path gameDir;

    // Opens the config screen from the Mods list, as the client does, and feeds it these lines.
    String openAndRun(String... lines) throws Exception {
        // Loads the mod for the client with this test's temp directory as the game directory, so
        // the saved config lands where the first test reads it.
        FMLLoader.load(Dist.CLIENT, gameDir);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Minecraft(new PrintStream(out, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString();
    }

    @Test
    void saveStoresAndWritesTheValuesThenGoesBack() throws Exception {
        // In order: 20 goes into field 1, 3 into field 2 and two ids into field 4 as
        // comma-separated text. A click on widget 0 must turn enabled off, and a click on widget 5
        // must save and return to the Mods screen.
        String log = openAndRun("type 1 20", "type 2 3", "type 4 minecraft:husk, minecraft:spider", "click 0", "click 5");
        assertEquals(20, Config.COMMON.daysInterval.get());
        assertEquals(3, Config.COMMON.bossCount.get());
        assertEquals(List.of("minecraft:husk", "minecraft:spider"), Config.COMMON.bossEntities.get());
        assertFalse(Config.COMMON.isEnabled());
        String toml = Files.readString(gameDir.resolve("config/custom_100day_boss.toml"));
        for (String line : List.of("days_interval = 20", "boss_count = 3", "enabled = false",
                "entities = [\"minecraft:husk\", \"minecraft:spider\"]")) {
            assertTrue(toml.contains(line), line);
        }
        assertTrue(log.endsWith("screen: Mods\n"), log);
    }

    @Test
    void aNonNumericFieldFallsBackToItsDefaultAndKeepsTheOtherEdit() throws Exception {
        String log = openAndRun("type 1 twenty", "type 2 4", "click 5");
        // "twenty" is not a number, so the interval is expected back at its default of 10 while
        // the count of 4 is still saved.
        assertEquals(10, Config.COMMON.daysInterval.get());
        assertEquals(4, Config.COMMON.bossCount.get());
        assertTrue(log.endsWith("screen: Mods\n"), log);
    }

    @Test
    void hoveringTheIntervalFieldShowsItsRange() throws Exception {
        String log = openAndRun("render 100 75");
        assertTrue(log.contains("tooltip \"Days between spawns: 5 to 100 (default 10)\" 100,75"), log);
    }
}
