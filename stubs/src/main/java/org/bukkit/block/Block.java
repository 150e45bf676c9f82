// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.block;

import com.destroystokyo.paper.block.BlockSoundGroup;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Declares only a few of Paper's Block methods.
 */
public interface Block {
    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    Location getLocation();

    boolean isEmpty();

    BlockSoundGroup getBlockSoundGroup();
}
