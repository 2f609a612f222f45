/*
 * Simulates one moving tornado, which the manager advances once per server tick through tick().
 * Each call counts the tornado's age and ends it after the configured duration. Otherwise it moves
 * the position along a randomly changing horizontal heading, draws a two-strand particle funnel,
 * optionally breaks nearby blocks, and pulls, lifts and damages entities in range. All settings
 * are read from the plugin config once, in the constructor, so later config edits only affect
 * tornadoes created afterwards. The Location passed in is stored and moved in place, and
 * getLocation returns that same object.
 */
package io.github.melnotor.firstplugin;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class Tornado {
    private final TornadoPlugin plugin;
    private final Location location;
    private final Vector direction;
    private final Random random = new Random();
    /**
     * Counts calls to tick(). It drives expiry, the spiral's rotation and the once-every-20-ticks
     * damage timing.
     */
    private int ticksLived = 0;
    private boolean dead = false;

    // Config values
    private int maxDuration;
    private double moveSpeed;
    private double dirChangeChance;
    private Particle particleType;
    private int particleCount;
    private double height;
    private double radiusTop;
    private double radiusBottom;
    private double rotationSpeed;
    
    private boolean destructionEnabled;
    private double destructionRadius;
    private double breakChance;
    private boolean dropItems;
    private List<String> whitelist;
    private List<String> blacklist;
    
    private double pullRadius;
    private double pullForce;
    private double liftForce;
    private double damagePerSecond;
    private boolean pickupEntities;

    public Tornado(TornadoPlugin plugin, Location location) {
        this.plugin = plugin;
        this.location = location;
        // X and Z are each drawn from [-0.5, 0.5) with Y fixed at 0, then normalized to a unit
        // horizontal heading, so moveSpeed alone sets the distance per tick.
        this.direction = new Vector(random.nextDouble() - 0.5, 0, random.nextDouble() - 0.5).normalize();
        loadConfig();
    }

    private void loadConfig() {
        FileConfiguration config = plugin.getConfig();
        // Duration is in ticks. The manager's timer runs once per tick, so the default 600 gives
        // about 30 seconds at 20 ticks per second.
        maxDuration = config.getInt("tornado.duration", 600);
        moveSpeed = config.getDouble("tornado.movement.speed", 0.1);
        dirChangeChance = config.getDouble("tornado.movement.direction-change-chance", 0.05);
        
        String particleName = config.getString("tornado.visuals.particle-type", "CLOUD");
        try {
            // valueOf needs the exact enum constant name, so upper-casing lets lower-case config
            // entries match. Unknown names fall back to CLOUD with a warning.
            this.particleType = Particle.valueOf(particleName.toUpperCase());
        } catch (IllegalArgumentException e) {
            this.particleType = Particle.CLOUD;
            plugin.getLogger().warning("Invalid particle type: " + particleName + ". Using CLOUD.");
        }
        
        particleCount = config.getInt("tornado.visuals.particle-count", 10);
        height = config.getDouble("tornado.visuals.height", 15.0);
        radiusTop = config.getDouble("tornado.visuals.radius-top", 8.0);
        radiusBottom = config.getDouble("tornado.visuals.radius-bottom", 1.0);
        rotationSpeed = config.getDouble("tornado.visuals.spiral-rotation-speed", 0.2);

        destructionEnabled = config.getBoolean("tornado.destruction.enabled", true);
        destructionRadius = config.getDouble("tornado.destruction.radius", 3.0);
        breakChance = config.getDouble("tornado.destruction.break-chance", 0.1);
        dropItems = config.getBoolean("tornado.destruction.drop-items", true);
        // When the key is absent this is an empty list, which puts shouldBreak into blacklist
        // mode.
        whitelist = config.getStringList("tornado.destruction.whitelist");
        blacklist = config.getStringList("tornado.destruction.blacklist");

        pullRadius = config.getDouble("tornado.interaction.pull-radius", 10.0);
        pullForce = config.getDouble("tornado.interaction.pull-force", 0.15);
        liftForce = config.getDouble("tornado.interaction.lift-force", 0.4);
        damagePerSecond = config.getDouble("tornado.interaction.damage-per-second", 2.0);
        pickupEntities = config.getBoolean("tornado.interaction.pickup-entities", true);
    }

    public void tick() {
        if (dead) return;
        ticksLived++;

        // Because the test is >=, a duration of 600 means the 600th call removes the tornado
        // without moving it, leaving 599 active ticks.
        if (ticksLived >= maxDuration) {
            remove();
            return;
        }

        move();
        spawnParticles();
        if (destructionEnabled) {
            breakBlocks();
        }
        interactWithEntities();
    }

    private void move() {
        // The heading is re-rolled with this chance on each tick. At 0.05 that happens on average
        // once every 20 ticks.
        if (random.nextDouble() < dirChangeChance) {
            direction.setX(random.nextDouble() - 0.5);
            direction.setZ(random.nextDouble() - 0.5);
            direction.normalize();
        }

        // Cloning keeps direction at unit length. Multiplying it in place would compound the
        // scaling on every tick.
        location.add(direction.clone().multiply(moveSpeed));
        
        World world = location.getWorld();
        if (world != null) {
            // Ground following steps 0.5 per tick toward the band from highestY to highestY+1. For
            // example, going from Y 70 over a surface at 64 takes 10 ticks down to 65.
            int highestY = world.getHighestBlockYAt(location);
            if (location.getY() < highestY) {
                location.setY(location.getY() + 0.5);
            } else if (location.getY() > highestY + 1) {
                location.setY(location.getY() - 0.5);
            }
        }
    }

    private void spawnParticles() {
        World world = location.getWorld();
        if (world == null) return;

        // Rotation grows linearly with age. At 0.2 radians per tick the funnel turns a full circle
        // in about 31 ticks.
        double currentRotation = ticksLived * rotationSpeed;
        
        // The funnel is sampled every half block of height. The default height of 15 gives 30
        // levels with two strands each, which is 60 spawn calls per tick.
        for (double y = 0; y < height; y += 0.5) {
            // The radius is interpolated linearly from radiusBottom at the base toward radiusTop.
            // With the defaults, y 7.5 gives 1 + 7 × 0.5 = 4.5.
            double radius = radiusBottom + (radiusTop - radiusBottom) * (y / height);
            // Adding 0.5 radians per block of height twists the circle into a helix.
            double angle = currentRotation + (y * 0.5);
            
            double x = radius * Math.cos(angle);
            double z = radius * Math.sin(angle);
            
            // Zero offsets and zero speed place every particle of the batch at exactly this point.
            world.spawnParticle(particleType, location.clone().add(x, y, z), particleCount, 0, 0, 0, 0);
            
            // Second strand on the opposite side of the spiral
            double x2 = radius * Math.cos(angle + Math.PI);
            double z2 = radius * Math.sin(angle + Math.PI);
            world.spawnParticle(particleType, location.clone().add(x2, y, z2), particleCount, 0, 0, 0, 0);
        }
    }

    private void breakBlocks() {
        World world = location.getWorld();
        if (world == null) return;

        // Rounding up lets the cube of offsets cover the whole radius. A radius of 3.0 scans
        // offsets -3 to 3, which is 7 × 7 columns.
        int r = (int) Math.ceil(destructionRadius);
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // The cast applies to height before the division, so 15.0 gives layers 0 to 7.
                // Only blocks at or above the tornado's own Y are considered.
                for (int y = 0; y <= (int) height / 2; y++) {
                    // The random roll comes before any other check, so each candidate block is
                    // broken with probability breakChance on each tick.
                    if (random.nextDouble() > breakChance) continue;
                    
                    Location blockLoc = location.clone().add(x, y, z);
                    // Vertical offset counts toward the distance, which makes the region a
                    // half-sphere. Offset (3,0,0) is kept at 3.0, while (3,1,0) is about 3.16 and
                    // skipped.
                    if (blockLoc.distance(location) > destructionRadius) continue;
                    
                    Block block = world.getBlockAt(blockLoc);
                    Material type = block.getType();
                    
                    // AIR and BEDROCK are skipped whatever the whitelist or blacklist say.
                    if (type == Material.AIR || type == Material.BEDROCK) continue;
                    
                    if (shouldBreak(type)) {
                        if (dropItems) {
                            // breakNaturally drops the block's items. setType to AIR removes the
                            // block with no drops.
                            block.breakNaturally();
                        } else {
                            block.setType(Material.AIR);
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty whitelist takes precedence: only listed names break and the blacklist is
     * ignored. Otherwise every type not in the blacklist breaks. Names are matched exactly against
     * the Material enum name, such as "OAK_LOG".
     */
    private boolean shouldBreak(Material type) {
        String typeName = type.name();
        if (!whitelist.isEmpty()) {
            return whitelist.contains(typeName);
        }
        if (blacklist.contains(typeName)) {
            return false;
        }
        return true;
    }

    private void interactWithEntities() {
        World world = location.getWorld();
        if (world == null) return;

        // Every entity in the world is scanned on each tick, players included, and non-living
        // entities are pulled too.
        for (Entity entity : world.getEntities()) {
            double distance = entity.getLocation().distance(location);
            if (distance > pullRadius) continue;

            // Pull force
            Vector pull = location.toVector().subtract(entity.getLocation().toVector());
            pull.setY(0);
            pull.normalize().multiply(pullForce);
            
            // Within the inner half of the pull radius (5 blocks with the default of 10), the
            // zeroed Y is replaced by liftForce.
            if (pickupEntities && distance < pullRadius / 2) {
                pull.setY(liftForce);
            }
            
            // The pull is added to the current velocity, so pushes accumulate across ticks.
            entity.setVelocity(entity.getVelocity().add(pull));

            // Damage
            if (entity instanceof LivingEntity && ticksLived % 20 == 0) {
                ((LivingEntity) entity).damage(damagePerSecond);
            }
        }
    }

    /**
     * This only sets the flag. The manager drops the tornado from its list on its next pass.
     */
    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
    
    public Location getLocation() {
        return location;
    }
}
