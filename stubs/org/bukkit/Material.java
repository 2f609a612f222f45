// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, STONE, DIRT, GRASS_BLOCK, OAK_PLANKS
}
