/*
 * Records the client tick of the last interaction and of the last food use, and grants eating and
 * idle status only after a 4-tick gap. As a Guice singleton, it has one instance per injector, so
 * every class injected from that injector shares the same two marks.
 */
package gg.normetro.saradomin.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
    private int lastInteractTick;
    private int lastFoodTick;

    public void markInteractionTick() {
        lastInteractTick = currentTick();
    }

    public void markFoodEaten() {
        lastFoodTick = currentTick();
    }

    // True once the food mark is old enough and the interaction mark is either unset this tick or old enough.
    public boolean canEat() {
        final int sinceInteract = currentTick() - lastInteractTick;

        // With an interaction at tick 100, tick 102 gives 2 and blocks eating, while tick 104
        // gives 4 and allows it.
        return isAtLeast(currentTick() - lastFoodTick, CONSTANTS[0]) && (isZero(sinceInteract)
                || isAtLeast(sinceInteract, CONSTANTS[0])) ? CONSTANTS[1] != 0 : CONSTANTS[2] != 0;
    }

    public boolean isIdle() {
        // Measures from the later mark: with food at 100 and an interaction at 98, tick 103 gives
        // 3 and is not idle, while tick 104 is.
        final int idle = isAtLeast(currentTick() - Math.max(lastInteractTick, lastFoodTick), CONSTANTS[0]) ? CONSTANTS[1] : CONSTANTS[2];
        return isNonZero(idle);
    }

    private int currentTick() {
        return Static.getClient().getTickCount();
    }

    static {
        initConstants();
    }

    private static void initConstants() {
        (CONSTANTS = new int[3])[0] = 4;
        TickTimer.CONSTANTS[1] = 1;
        CONSTANTS[2] = 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    /**
     * The field has no initializer, so declaring it after the static block does not reset the
     * values set there.
     */
    private static int[] CONSTANTS;
}
