// Stand-in for the server API's command sender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

public class CommandSender {

    public final List<String> messages = new ArrayList<>();
    public boolean op;
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Ignores the permission name and answers with op, unlike Bukkit's per-permission check.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public CommandSender spigot() {
        return this;
    }

    public void sendMessage(BaseComponent... components) {
        String text = BaseComponent.toLegacyText(components);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }
}
