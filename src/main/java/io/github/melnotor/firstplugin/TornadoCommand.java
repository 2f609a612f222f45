/*
 * Handles the spawn, remove and count subcommands by calling the plugin's TornadoManager; a
 * missing or other first argument returns false, which makes the server send the command's usage.
 */
package io.github.melnotor.firstplugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TornadoCommand implements CommandExecutor {
    private final TornadoPlugin plugin;

    public TornadoCommand(TornadoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) return false;

        TornadoManager manager = plugin.getTornadoManager();
        // Only args[0] is read, case-sensitively; extra words are ignored.
        if (args[0].equals("spawn")) {
            if (sender instanceof Player) {
                manager.spawnTornado(((Player) sender).getLocation());
                sender.sendMessage("Tornado spawned.");
            } else {
                sender.sendMessage("Only players can spawn tornadoes.");
            }
        } else if (args[0].equals("remove")) {
            // The count is read before removing, so the message gives how many were removed;
            // swapped, it would report what remains.
            sender.sendMessage("Removed " + manager.getActiveTornadoCount() + " tornadoes.");
            manager.removeAllTornadoes();
        } else if (args[0].equals("count")) {
            sender.sendMessage("Active tornadoes: " + manager.getActiveTornadoCount());
        } else {
            return false;
        }
        return true;
    }
}
