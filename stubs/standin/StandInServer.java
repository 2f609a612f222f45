// Minecraft server stand-in: loads the plug-in into a flat world, ticks it and runs its commands.
package standin;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public final World world = Bukkit.start("world");
    public final Player player = new Player("Steve", new Location(world, 0.5, 65, 0.5));
    public final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public StandInServer(File pluginsFolder) throws Exception {
        world.getEntities().addAll(List.of(player, new LivingEntity(new Location(world, 0.5, 65, 3.5)),
                new Entity(new Location(world, 0.5, 65, -6.5))));
        for (int i = 0; i < 6; i++) world.setType(2, 65 + i / 3, i % 3 - 1, Material.OAK_PLANKS); // a wall
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), commands);
        // onLoad is never called before onEnable, unlike Bukkit's plugin loading.
        plugin.onEnable();
    }

    /**
     * Ticks happen only when called, not twenty a second as on a running server.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Bukkit.getScheduler().tick();
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // Sent unchanged; Bukkit also checks permissions first, replaces <command> with the
            // label and skips an empty usage.
            sender.sendMessage(command.getUsage());
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            if (!line.startsWith("tick ")) {
                server.dispatch(server.player, line);
                continue;
            }
            server.tick(Integer.parseInt(line.substring(5).trim()));
            World world = server.world;
            System.out.println("particles " + world.particles + ", blocks broken " + world.broken + ", drops " + world.drops);
            for (Entity e : world.getEntities()) {
                System.out.println(e.getClass().getSimpleName() + " at " + e.getLocation().toVector() + " velocity " + e.getVelocity()
                        + (e instanceof LivingEntity living ? " health " + living.getHealth() : ""));
            }
        }
        server.plugin.onDisable();
    }
}
