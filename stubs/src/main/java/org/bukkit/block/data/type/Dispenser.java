// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface Dispenser extends Directional {
}
