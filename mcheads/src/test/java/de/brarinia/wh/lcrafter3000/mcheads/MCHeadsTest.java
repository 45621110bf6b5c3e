package de.brarinia.wh.lcrafter3000.mcheads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.ConsoleServer;

/**
 * Runs MCHeads from its plugin.yml on the console stand-in server, as a server admin does.
 */
class MCHeadsTest {

    private static final String HEAD = " x SKULL_ITEM:3 named \"\u00a7fSteve's Head\" owned by Steve";

    @TempDir
    Path dir;

    private String run(String input) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ConsoleServer(dir.toFile(), new PrintStream(bytes, true, "UTF-8"))
                .run(new BufferedReader(new StringReader(input)), "target/classes");
        return bytes.toString("UTF-8");
    }

    @Test
    void startWritesTheConfigAndInfoAnswers() throws Exception {
        String out = run("mhinfo\n");
        assertEquals("allowHeadOtherOnlyOP: true\n", new String(Files.readAllBytes(dir.resolve("plugins/MCHeads/config.yml"))));
        assertTrue(out.contains("MCHeads version: 1.0\n\u00a7eMCHeads status: \u00a7aactive"), out);
    }

    @Test
    void ownHeadForPlayersOnly() throws Exception {
        String out = run("join Alex\nas Alex head\nhead\n");
        assertTrue(out.contains("[Alex inventory] 1 x SKULL_ITEM:3 named \"\u00a7fAlex's Head\" owned by Alex"), out);
        assertTrue(out.contains("\u00a7cYou can't use this command because you are no player."), out);
    }

    @Test
    void namedHeadsWithAmount() throws Exception {
        String out = run("join Alex\nas Alex head Steve\nas Alex head Steve 3\nas Alex head Steve abc\nas Alex head Steve -2\n");
        assertTrue(out.contains("[Alex inventory] 1" + HEAD + "\n[Alex] \u00a79Given Steve's Head to you"), out);
        assertTrue(out.contains("[Alex inventory] 3" + HEAD), out);
        assertTrue(out.contains("abc is not a valid amount.") && out.contains("-2 is not a valid amount."), out);
        assertEquals(2, out.split("inventory").length - 1, out);
    }

    @Test
    void headsForAnotherPlayer() throws Exception {
        String out = run("join Alex\nop Alex\njoin Bob\nas Alex head Steve 2 Bob\nas Bob head Steve 1 Alex\nas Alex head Steve 1 Dan\n");
        assertTrue(out.contains("[Bob inventory] 2" + HEAD), out);
        assertTrue(out.contains("[Alex] \u00a79Given Steve's Head to Bob\n[Bob] \u00a79Alex gave you Steve's Head"), out);
        assertTrue(out.contains("[Bob] Giving heads to other players is disabled in the config"), out);
        assertTrue(out.contains("[Alex] The player with name Dan is not online."), out);
        assertFalse(out.contains("[Alex inventory]"), out);

        Files.write(dir.resolve("plugins/MCHeads/config.yml"), "allowHeadOtherOnlyOP: false\n".getBytes());
        out = run("join Alex\njoin Bob\nas Bob head Steve 1 Alex\n");
        assertTrue(out.contains("[Alex inventory] 1" + HEAD), out);
    }
}
