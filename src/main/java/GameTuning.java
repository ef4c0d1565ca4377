// Per-level tables, indexed by Game.level.
public final class GameTuning {
    /**
     * Each table has twelve entries, one per level, so Game.level must stay in 0 to 11 or a lookup
     * throws ArrayIndexOutOfBoundsException. ArrowPool scores a hit on a type 0 enemy as this
     * value times the enemy's y over Enemies.maxY, so deeper enemies pay more.
     */
    public static final int[] zombiePoints =
{5, 10, 10, 15, 15, 20, 20, 25, 30, 35, 40, 45
};
    public static final int[] acidPoints =
{20, 25, 30, 35, 40, 45, 50, 55, 60, 70, 85, 100
};
    /**
     * Same scoring base as zombiePoints, used for type 2 enemies.
     */
    public static final int[] dogPoints =
{10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 70};
    public static final int[] zombieDamages =
{10, 15, 15, 20, 20, 30, 30, 30, 40, 40, 40, 50
};
    public static final int[] dogDamages =
{20, 25, 30, 35, 35, 40, 45, 50, 55, 60, 65, 70
};
    public static final int[] bossDamages =
{10, 15, 15, 20, 20, 30, 30, 30, 40, 40, 40, 50
};
    /**
     * Subtracted from Enemies.bossHealth for each arrow that reaches the boss.
     */
    public static final int[] arrowDamages =
{5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5
};
    public static final int[] acidDamages =
{25, 25, 25, 35, 35, 45, 45, 55, 55, 65, 75, 90};
    /**
     * The boss can only be hit while Enemies.bossProgress equals this level's value exactly.
     */
    public static final int[] zombiesPerLevel =
{35, 45, 55, 70, 90, 110, 130, 150, 170, 190, 210, 250
};
    public static final int[] deathDurations =
{500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500
};
    public static final int[] bossShootDurations =
{1000, 1000, 1000, 1300, 1300, 1300, 1700, 1700, 1700, 2200, 2200, 2200
};
    public static final int[] bossShotsPerPhase =
{10, 10, 10, 10, 12, 12, 12, 12, 12, 15, 15, 15
};
    public static final int[] bossMaxHealths =
{100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 350
};
    /**
     * Arrow rise speed in pixels per second; at 150, an arrow shot 2000 ms ago is 300 pixels above
     * its start.
     */
    public static final int[] arrowSpeeds =
{150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150
};
    public static final int[] bulletSpeeds =
{150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150
};
    public static final int[] kitSpeeds =
{50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50
};
    public static final int[] klintSpeeds =
{200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200, 200
};
    public static final int[] reloadByLevel =
{15, 20, 20, 25, 25, 30, 30, 35, 40, 45, 45, 50
};
    public static final int[] shotCostByLevel =
{30, 35, 35, 40, 40, 45, 45, 50, 50, 60, 65, 70
};
    public static final int[] coinSpeeds =
{50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50
};
    public static final int[] coinRewards =
{20, 20, 20, 40, 40, 40, 80, 80, 80, 100, 100, 100
};
    public static final int[] maxZombiesOnScreen =
{3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6
};
    public static boolean debugEnabled = false;
    public static boolean soundEnabled = true;
}
