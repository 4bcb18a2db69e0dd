package gg.normetro.saradomin.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.saradomin.SquireSaraConfig;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlching extends Task
{
    private final SquireSaraConfig config;
    private final NpcTracker state;
    private static int[] ints;

    @Override
    public boolean run()
    {
        if (isZero(config.alch() ? 1 : 0))
            return ints[0] != 0;

        if (!state.isLocalPlayerInArea() || state.hasActiveTarget() || state.hasNearbyLivingMinion())
            return ints[0] != 0;

        Item item = Inventory.getFirst(i -> AlchemyItemSelector.alchableItems.contains(i.getName()));
        if (isNull(item))
            return ints[0] != 0;

        SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (isZero(spell.canCast() ? 1 : 0))
            return ints[0] != 0;

        Magic.cast(spell);
        item.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(),
            item.getSlot(), WidgetInfo.INVENTORY.getId());
        return ints[1] != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }
    private static boolean isZero(int n)
    {
        return n == 0;
    }
    static
    {
        initInts();
    }

    private static boolean isNonZero(int n)
    {
        return n != 0;
    }
    // Constant table used throughout the class
    private static void initInts()
    {
        ints = new int[2];
        ints[0] = (0x62 ^ 0x2b) & ~(0xc2 ^ 0x8b);
        ints[1] = " ".length();
    }
    @Inject
    public HighAlching(NpcTracker state, SquireSaraConfig config)
    {
        this.state = state;
        this.config = config;
    }
}
