/*
 * Converts a name, ignoring case, to one of three explosion kinds.
 */
package io.evlalin.utils;

public enum GrenadeExplosionType {
    TIMER, HYBRID, SPEED;

    public static GrenadeExplosionType get(String string) {
        System.out.println(string);
        switch (string.toLowerCase()) {
            case "timer":
                return TIMER;
            case "hybrid":
                return HYBRID;
            case "speed":
                return SPEED;
            // Unknown names fall back to TIMER; a null name throws at toLowerCase.
            default:
                return TIMER;
        }
    }
}
