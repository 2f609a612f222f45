/*
 * Plugin entry point. On enable it writes the default config file, creates the manager (which
 * starts the tornado tick task) and binds the tornado command. On disable it clears all tornadoes.
 * The static instance gives other code access to the plugin.
 */
package io.github.melnotor.firstplugin;

import org.bukkit.plugin.java.JavaPlugin;

public class TornadoPlugin extends JavaPlugin {
    private static TornadoPlugin instance;
    private TornadoManager tornadoManager;

    @Override
    public void onEnable() {
        instance = this;
        // This copies the bundled config.yml to the data folder only if it is missing, leaving
        // existing edits intact.
        saveDefaultConfig();
        
        tornadoManager = new TornadoManager(this);
        
        getCommand("tornado").setExecutor(new TornadoCommand(this));
        
        getLogger().info("TornadoPlugin enabled!");
    }

    @Override
    public void onDisable() {
        if (tornadoManager != null) {
            tornadoManager.removeAllTornadoes();
        }
        getLogger().info("TornadoPlugin disabled!");
    }

    public static TornadoPlugin getInstance() {
        return instance;
    }

    public TornadoManager getTornadoManager() {
        return tornadoManager;
    }
}
