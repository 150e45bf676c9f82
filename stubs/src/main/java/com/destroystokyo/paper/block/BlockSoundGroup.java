// Stand-in for the Paper 1.20.4 API (see README).
package com.destroystokyo.paper.block;

import org.bukkit.Sound;

public interface BlockSoundGroup {
    Sound getStepSound();
}
