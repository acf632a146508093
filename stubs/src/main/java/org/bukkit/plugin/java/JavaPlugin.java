// Stand-in for the server API's plugin base class.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private final FileConfiguration config = new FileConfiguration();
    private Server server;
    private Logger logger;

    public void enable(Server server, String name) throws IOException {
        this.server = server;
        // A plain logger by plugin name, unlike Bukkit's PluginLogger, which prefixes each message
        // with that name.
        logger = Logger.getLogger(name);
        config.load(Path.of("plugins", name, "config.yml"));
        onEnable();
    }

    public void onEnable() {
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        config.save();
    }

    public Command getCommand(String name) {
        return server.commands.get(name);
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }
}
