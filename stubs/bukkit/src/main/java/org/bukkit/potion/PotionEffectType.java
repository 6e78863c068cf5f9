// Stand-in, not Bukkit: the potion effect types that the tests name.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP");

    private final String name;

    private PotionEffectType(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
