/*
 * Returns the inventory item with the smallest value in a name-to-number map, or null when nothing
 * matches.
 */
package gg.normetro.saradomin.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class PriorityItemFinder {
    /**
     * Keys are item names and values are the ranks compared by findLowestPriorityItem.
     */
    public final HashMap<String, Integer> priorities = new NameValueMap(this);

    public Item findLowestPriorityItem() {
        // The missing-health test ignores the item, so at full health no item qualifies and the
        // result is null.
        return Inventory.getAll(item -> priorities.containsKey(item.getName()) && isPositive(Combat.getMissingHealth())).stream()
                .min(Comparator.comparingInt(item -> priorities.get(item.getName())))
                .orElse(null);
    }

    public HashMap<String, Integer> getPriorities() {
        return priorities;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
