/*
 * Handles leaving a private chat. It removes the sending player's chat entry, so their later
 * messages go to public chat again. It answers in green on success, or in red when the player had
 * no chat.
 */
package io.github.galrezo.privatechat.commands;

import io.github.galrezo.privatechat.ChatListener;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /leavechat command
 */
public class LeaveChatCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders have no UUID to look up; returning true stops Bukkit from printing
        // the usage text.
        if (!(sender instanceof Player)) {
            sender.spigot().sendMessage(new TextComponent("Only players have the skills to leave a group !"));
            return true;
        }
        // The boolean from deleteChat chooses between the success and the not-in-chat reply.
        if (ChatListener.deleteChat(((Player) sender).getUniqueId())) {
            sender.spigot().sendMessage(new ComponentBuilder("Successfully left private chat !").color(ChatColor.DARK_GREEN).bold(true).create());
        } else {
            sender.spigot().sendMessage(new ComponentBuilder("You aren't in a group chat \u00af\\_(\u30c4)_/\u00af").color(ChatColor.RED).create());
        }
        return true;
    }
}
