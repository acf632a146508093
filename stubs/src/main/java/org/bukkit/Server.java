// Stand-in for the game server: loads the plugin and reads console lines in place of players.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final CommandSender console = new CommandSender("console");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    public final Map<String, Command> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public Server() throws Exception {
        console.op = true;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((label, command) ->
                commands.put(label, new Command(command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.enable(this, (String) description.get("name"));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.handle(in.nextLine());
        }
    }

    // join NAME, op NAME, or NAME: text
    public void handle(String line) throws Exception {
        String[] parts = line.split(": ", 2);
        CommandSender sender = parts[0].equals("console") ? console : getPlayer(parts[0]);
        if (line.startsWith("join ")) {
            players.putIfAbsent(line.substring(5).toLowerCase(), new Player(line.substring(5)));
        } else if (line.startsWith("op ")) {
            getPlayer(line.substring(3)).op = true;
        } else if (parts[1].startsWith("/")) {
            String[] args = parts[1].substring(1).split(" ");
            Command command = commands.get(args[0]);
            if (!command.executor.onCommand(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length))) {
                sender.sendMessage(new TextComponent(command.usage.replace("<command>", args[0])));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, parts[1]);
            // Handlers run at once in registration order, unlike Bukkit, which orders them by
            // EventHandler priority.
            for (Method method : handlers.keySet()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(handlers.get(method), event);
                }
            }
            if (!event.isCancelled()) {
                for (Player player : players.values()) {
                    // Uncancelled chat goes to every joined player as <name> text, unlike Bukkit,
                    // which uses the event's format and recipient set.
                    player.sendMessage(new TextComponent("<" + sender.getName() + "> " + parts[1]));
                }
            }
        }
    }

    /**
     * Exact name, ignoring case, else null; Bukkit's getPlayer also matches a name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }
}
