// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Transformation {
    private final Vector3f translation;

    /**
     * Keeps only the translation; Bukkit's Transformation also keeps both rotations and the scale.
     */
    public Transformation(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation;
    }

    public Vector3f getTranslation() {
        return translation;
    }
}
