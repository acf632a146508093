/*
 * Redirects chat from players who have an active private chat. The message is filled into the
 * config's "format" template, sent to each receiver who is online and back to the sender,
 * optionally logged, and then the public event is cancelled. Chats live in a static map keyed by
 * the sender's UUID string; the command classes fill it through createChat and empty it through
 * deleteChat. Only the speaker's own entry is consulted, so receivers reply publicly unless they
 * have created a chat of their own.
 */
package io.github.galrezo.privatechat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private PrivateChat plugin;
    /**
     * Maps the sender's UUID string to the receiver names as typed; it is static, so the static
     * command calls and the registered listener instance share it.
     */
    private static ConcurrentHashMap<String, Set<String>> playerChats = new ConcurrentHashMap<>();

    ChatListener(PrivateChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Senders without an entry return early and leave the event untouched, so their message
        // goes to public chat as normal.
        if (!playerChats.containsKey(event.getPlayer().getUniqueId().toString())) {
            return;
        }
        StringBuilder receiverList = new StringBuilder();
        // Formatting using config
        final TextComponent message = new TextComponent(plugin.config.getString("format").
                replace("|player|", event.getPlayer().getDisplayName()).
                replace("|message|", event.getMessage()));
        message.setColor(ChatColor.GRAY);
        Set<String> playerNames = playerChats.get(event.getPlayer().getUniqueId().toString());
        // i counts the names already appended, so the separator goes only before the second and
        // later names, e.g. Alice then Bob gives "Alice, Bob".
        int i = 0;
        for (Player player : getPlayers(playerNames)) {
            player.spigot().sendMessage(message);
            if (i != 0) {
                receiverList.append(", ");
            }
            receiverList.append(player.getName());
            i++;
        }
        // The sender gets their own copy because the event is cancelled below and would not echo
        // it.
        event.getPlayer().spigot().sendMessage(message);
        if (plugin.config.getBoolean("log")) {
            plugin.getLogger().info("From " + event.getPlayer().getName() + " to " + receiverList.toString() + ": " + event.getMessage());
        }
        // Cancel event so others don't receive the message
        event.setCancelled(true);
    }

    /**
     * Resolves names through the server lookup and skips any it cannot find, so the log lists only
     * players who were actually sent the message.
     */
    private Set<Player> getPlayers(Set<String> playerNames) {
        Set<Player> players = new HashSet<>();
        for (String playerName : playerNames) {
            final Player player = plugin.getServer().getPlayer(playerName);
            if (player == null) {
                continue;
            }
            players.add(player);
        }
        return players;
    }

    /**
     * Overwrites any earlier chat for this sender and stores the given set itself.
     */
    public static void createChat(UUID player, Set<String> playerNames) {
        playerChats.put(player.toString(), playerNames);
    }

    public static boolean deleteChat(UUID player) {
        // True only when the sender had a chat to remove.
        return playerChats.remove(player.toString()) != null;
    }

}
