/*
 * Starts a private chat. Each argument names one receiver, and more than one receiver needs the
 * group permission. Only players can create a chat. The set of names goes to
 * ChatListener.createChat, keyed by the sender's UUID, after which the sender's chat messages are
 * redirected to those receivers.
 */
package io.github.galrezo.privatechat.commands;

import io.github.galrezo.privatechat.ChatListener;

import java.util.Arrays;
import java.util.HashSet;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /privatechat command
 */
public class PrivateCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        switch (args.length) {
            case 0:
                // Returning false makes Bukkit show the command's usage message.
                return false;
            case 1:
                // A single receiver is a direct chat and needs no permission.
                break;
            default:
                // More than one receiver makes a group chat
                if (!sender.hasPermission("privatechat.privategroup")) {
                    sender.spigot().sendMessage(new ComponentBuilder("You do not have permission to create group chats !").color(ChatColor.RED).bold(true).create());
                    return true;
                }
                break;
        }
        // This check runs after the permission check, so a non-player sender lacking the
        // permission gets the permission message instead.
        if (!(sender instanceof Player)) {
            sender.spigot().sendMessage(new TextComponent("Only players cheat and create private chats !"));
            return true;
        }
        // The set drops duplicate names.
        // Replaces any chat the sender already had.
        ChatListener.createChat(((Player) sender).getUniqueId(), new HashSet<>(Arrays.asList(args)));
        sender.spigot().sendMessage(new ComponentBuilder("Successfully created and joined a private chat !").color(ChatColor.DARK_GREEN).bold(true).create());
        return true;
    }
}
