package app.model;

/**
 * Matched to Bukkit's effect types by name, so an effect that a server version lacks is never active.
 */
public enum PotionEffectType {
    JUMP,
    LEVITATION
}
