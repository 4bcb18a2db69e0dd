package gg.normetro.saradomin.tasks;

import java.util.HashMap;

// The loot value table: item name -> coins, for the boss's and the minions' drops.
class DefaultValueTable extends HashMap<String, Integer> {
    /**
     * Fills the table once, on construction. Lookups match names exactly, and HashMap.get gives
     * null for any name that is not listed.
     */
    DefaultValueTable() {
        this.put("Armadyl crossbow", 30000000);
        this.put("Saradomin hilt", 15000000);
        this.put("Saradomin sword", 200000);
        this.put("Saradomin's light", 150000);
        this.put("Godsword shard 1", 1000000);
        this.put("Godsword shard 2", 1000000);
        this.put("Godsword shard 3", 1000000);
        this.put("Magic seed", 100000);
        this.put("Ranarr seed", 40000);
        this.put("Prayer potion(4)", 10000);
        this.put("Saradomin brew(3)", 6000);
        this.put("Super restore(4)", 12000);
        this.put("Adamant platebody", 9000);
        this.put("Rune kiteshield", 32000);
        this.put("Rune dart", 100);
        // Coins count one each, so a stack's worth is its quantity.
        this.put("Coins", 1);
        this.put("Bones", 100);
    }
}
