// Stand-in for the server API's player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    /**
     * A new random id per object, unlike Bukkit's fixed account id.
     */
    private final UUID uniqueId = UUID.randomUUID();

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getDisplayName() {
        return getName();
    }
}
