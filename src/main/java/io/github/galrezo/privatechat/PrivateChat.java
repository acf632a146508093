/*
 * Plugin entry point: on enable it writes the message template and logging defaults to the config,
 * binds both command executors, and registers the chat listener, which reads settings through the
 * public config field.
 */
package io.github.galrezo.privatechat;

import io.github.galrezo.privatechat.commands.LeaveChatCommand;
import io.github.galrezo.privatechat.commands.PrivateCommand;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PrivateChat extends JavaPlugin {

    public FileConfiguration config = getConfig();

    @Override
    public void onEnable() {
        // ChatListener replaces the |player| and |message| placeholders.
        config.addDefault("format", "|player| \u00bb |message|");
        config.addDefault("log", true);
        // Copying defaults makes saveConfig write them into the file for editing.
        config.options().copyDefaults(true);
        saveConfig();

        getCommand("privatechat").setExecutor(new PrivateCommand());
        getCommand("leavechat").setExecutor(new LeaveChatCommand());

        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
    }

}
