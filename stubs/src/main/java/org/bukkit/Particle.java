// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

public enum Particle {
    SWEEP_ATTACK, BLOCK_CRACK, SMOKE_NORMAL, FLAME, BUBBLE_COLUMN_UP, CLOUD
}
