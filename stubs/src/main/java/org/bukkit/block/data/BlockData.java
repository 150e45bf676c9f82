// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
