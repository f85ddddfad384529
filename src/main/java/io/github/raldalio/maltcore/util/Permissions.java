package io.github.raldalio.maltcore.util;

import net.minecraft.world.entity.player.Player;

/** Who may do what. */
public final class Permissions {
    private Permissions() {}

    /** Operator level needed to change the world outside creative mode. */
    private static final int OPERATOR_LEVEL = 2;

    /** Whether a player may change the world: creative abilities, or an operator. */
    public static boolean canEditWorld(Player player) {
        // Creative passes even without op. In survival, only a player at operator level 2 or above
        // passes.
        return player.getAbilities().instabuild || player.hasPermissions(OPERATOR_LEVEL);
    }
}
