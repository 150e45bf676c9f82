// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    /**
     * Holds only a few of Bukkit's materials.
     */
    AIR, STONE, WATER, SEAGRASS, TALL_SEAGRASS, FIRE, SLIME_BLOCK, DISPENSER,
    RED_CANDLE, GRAY_CANDLE, ORANGE_CANDLE, BLACK_CANDLE, PAPER, FLINT, LIME_TERRACOTTA, GUNPOWDER,
    FEATHER, STRING, GLASS_BOTTLE, LIME_STAINED_GLASS;

    public BlockData createBlockData() {
        return Bukkit.createBlockData(this);
    }
}
