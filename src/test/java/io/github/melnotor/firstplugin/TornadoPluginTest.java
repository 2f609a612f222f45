package io.github.melnotor.firstplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class TornadoPluginTest {
    @TempDir
    Path plugins;
    StandInServer server;
    World world;
    Location at;

    // enables the plug-in, spawns a tornado by a STONE and a BEDROCK block, ticks
    private int run(String config, int ticks) throws Exception {
        // The folder and file exist before the server starts, so saveDefaultConfig keeps them; the
        // settings sit under a tornado key.
        Files.writeString(Files.createDirectories(plugins.resolve("TornadoPlugin")).resolve("config.yml"), "tornado: {" + config + "}");
        world = (server = new StandInServer(plugins.toFile())).world;
        // These blocks sit in the air above the y 64 grass, beside the spawn point, for the
        // destruction checks.
        world.setType(1, 65, 0, Material.STONE);
        world.setType(1, 66, 0, Material.BEDROCK);
        // Later checks read movement off this same Location, so they count on it being moved in
        // place.
        TornadoPlugin.getInstance().getTornadoManager().spawnTornado(at = new Location(world, 0.5, 66, 0.5));
        server.tick(ticks);
        return count();
    }

    private int count() {
        return TornadoPlugin.getInstance().getTornadoManager().getActiveTornadoCount();
    }

    @Test
    void enablingSavesTheConfigAndTornadoCommandSpawnsCountsAndRemoves() throws Exception {
        server = new StandInServer(plugins.toFile());
        assertTrue(Files.exists(plugins.resolve("TornadoPlugin/config.yml")));
        server.dispatch(server.player, "tornado spawn");
        server.tick(1);
        assertEquals(0.4, server.player.getVelocity().getY()); // lifted: the tornado is where the player is
        List<String> said = new ArrayList<>();
        // The method reference is a non-player sender; dispatch strips the leading slash, and a
        // bare or unknown subcommand yields the usage.
        for (String line : "tornado spawn,/tornado count,tornado,tornado fly,tornado remove".split(",")) server.dispatch(said::add, line);
        String usage = "/tornado <spawn|remove|count>";
        assertEquals(List.of("Only players can spawn tornadoes.", "Active tornadoes: 1", usage, usage, "Removed 1 tornadoes."), said);
        assertEquals(0, count());
    }

    @Test
    void tornadoMovesDrawsPullsHurtsAndDiesAfterItsDuration() throws Exception {
        run("duration: 40, movement: {direction-change-chance: 0}, destruction: {break-chance: 1},"
                + "visuals: {particle-type: FLAME, particle-count: 3}", 1);
        assertEquals(0.1, Math.hypot(at.getX() - 0.5, at.getZ() - 0.5), 1e-9);
        // 180 is 60 per tick for each unit of particle-count, 3 here; the CLOUD check below
        // expects 39 ticks times 60 at count 1.
        assertEquals(2 * 30 * 3, world.particles.get(Particle.FLAME));
        // Index 0 is the player, so these are the mob at z 3.5 and the plain entity at z -6.5.
        var mob = (LivingEntity) world.getEntities().get(1); // 3 blocks away
        var item = world.getEntities().get(2); // 7 blocks away
        assertEquals("0.4 0.0", mob.getVelocity().getY() + " " + item.getVelocity().getY()); // lifted inside half the radius
        // Opposite z signs mean both are pulled toward the tornado from either side.
        assertTrue(mob.getVelocity().getZ() < 0 && item.getVelocity().getZ() > 0);
        server.tick(19);
        assertEquals("65.0 18.0", at.getY() + " " + mob.getHealth()); // on the ground, hurt once
        // A new server brings a new world, so the particle map holds only this run; 39 ticks stay
        // under the 40-tick duration.
        assertEquals(1, run("duration: 40, visuals: {particle-type: NOPE, particle-count: 1}", 39));
        assertEquals(Map.of(Particle.CLOUD, 39 * 60), world.particles); // an unknown type falls back to CLOUD
        server.tick(1);
        assertEquals(0, count());
    }

    @Test
    void destructionRulesDecideWhatBreaks() throws Exception {
        // Each result lists a wall plank, the stone, the bedrock and the drop count; bedrock
        // survives even when whitelisted, and the six drops are the wall's six planks.
        assertEquals("AIR STONE BEDROCK 6", destroy("whitelist: [OAK_PLANKS, BEDROCK]"));
        assertEquals("OAK_PLANKS AIR BEDROCK 1", destroy("blacklist: [OAK_PLANKS]"));
        assertEquals("AIR AIR BEDROCK 0", destroy("drop-items: false"));
        assertEquals("OAK_PLANKS STONE BEDROCK 0", destroy("enabled: false"));
    }

    private String destroy(String rule) throws Exception {
        // Speed 0 keeps the tornado beside the wall and the placed blocks.
        run("movement: {speed: 0}, destruction: {break-chance: 1, " + rule + "}", 1);
        return world.getType(2, 65, 0) + " " + world.getType(1, 65, 0) + " " + world.getType(1, 66, 0) + " " + world.drops;
    }

    @Test
    void randomSpawningFillsListedWorldsUpToTheMaximumWithinHeightRange() throws Exception {
        String spawning = "spawning: {chance: 1, worlds: [world], enabled: ";
        assertEquals(1, run(spawning + "false}", 5)); // the one that run spawns
        // min-y 65 lies above the flat ground's highest block at y 64.
        assertEquals(1, run(spawning + "true, min-y: 65}", 5));
        assertEquals(3, run(spawning + "true}", 5));
        server.plugin.onDisable();
        assertEquals(0, count());
    }
}
