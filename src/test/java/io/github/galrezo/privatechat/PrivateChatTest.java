/*
 * Scripts the Server to check the chat plugin end to end: before each test the config file is
 * deleted, a new Server loads the plugin from plugin.yml, and the console joins alice, bob and
 * carol. after() feeds lines to Server.handle and returns the last message a sender holds, so each
 * assertion reads what one player or the console saw.
 */
package io.github.galrezo.privatechat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PrivateChatTest {

    /**
     * Relative to the working directory; it matches the path JavaPlugin.enable loads for a plugin
     * named PrivateChat.
     */
    private static final Path CONFIG = Path.of("plugins/PrivateChat/config.yml");
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Without this, the format the first test writes could carry over into later tests.
        Files.deleteIfExists(CONFIG);
        server = new Server();
        after("console", "join alice", "join bob", "join carol");
    }

    // Runs the console lines, then gives NAME's last message.
    private String after(String name, String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
        CommandSender sender = name.equals("console") ? server.console : server.getPlayer(name);
        // Messages pile up for the whole test, so this may be an older message if the lines sent
        // nothing new; null means none yet.
        return sender.messages.isEmpty() ? null : sender.messages.get(sender.messages.size() - 1);
    }

    @Test
    void startWritesDefaultsAndKeepsAnEditedFormat() throws Exception {
        assertEquals("format: '|player| \u00bb |message|'\nlog: true\n", Files.readString(CONFIG));
        Files.writeString(CONFIG, "format: '|player|: |message|'\n");
        server = new Server();
        // Startup rewrites the file, keeping the edited format and adding back the missing log
        // default.
        assertEquals("format: '|player|: |message|'\nlog: true\n", Files.readString(CONFIG));
        // The new Server starts with no players, so alice joins again.
        assertEquals("\u00a77alice: hi", after("alice", "join alice", "alice: /privatechat bob", "alice: hi"));
    }

    @Test
    void privateChatCommand() throws Exception {
        assertEquals("\u00a7f/privatechat <player> [player...]", after("alice", "alice: /privatechat"));
        // alice is not op, and hasPermission answers by op alone, so naming two players is
        // refused.
        assertEquals("\u00a7c\u00a7lYou do not have permission to create group chats !",
                after("alice", "alice: /privatechat bob carol"));
        // The refused command left alice in public chat, so carol gets the plain broadcast.
        assertEquals("\u00a7f<alice> hi", after("carol", "alice: hi"));
        assertEquals("\u00a72\u00a7lSuccessfully created and joined a private chat !", after("alice", "alice: /privatechat bob"));
        assertEquals("\u00a7fOnly players cheat and create private chats !", after("console", "console: /privatechat bob"));
    }

    @Test
    void leaveChatCommand() throws Exception {
        assertEquals("\u00a7cYou aren't in a group chat \u00af\\_(\u30c4)_/\u00af", after("alice", "alice: /leavechat"));
        assertEquals("\u00a72\u00a7lSuccessfully left private chat !",
                after("alice", "alice: /privatechat bob", "alice: /leavechat"));
        assertEquals("\u00a7f<alice> hi", after("carol", "alice: hi"));
        assertEquals("\u00a7fOnly players have the skills to leave a group !", after("console", "console: /leavechat"));
    }

    @Test
    void chatReachesOnlyTheNamedOnlinePlayers() throws Exception {
        List<String> logged = new ArrayList<>();
        Logger.getLogger("PrivateChat").setFilter(record -> logged.add(record.getMessage()));
        // op lets alice name two players; dave never joined, so he gets no message and no log
        // line.
        after("alice", "op alice", "alice: /privatechat bob dave", "alice: hello");
        assertEquals("\u00a77alice \u00bb hello", after("bob"));
        assertEquals("\u00a77alice \u00bb hello", after("alice"));
        assertEquals(null, after("carol"));
        assertEquals(List.of("From alice to bob: hello"), logged);
    }
}
