// Stand-in for the game (no game server is had): a world read from a small line-based text file (its format is in the
// README), ticking on its own thread. It records and prints every action the plug-in takes, and changes the world only
// where a call itself says what changes; walking, attacking, eating and casting are only recorded.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Interactable;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.client.Static;

public class Game implements Client
{
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    public int tickMillis = 600;
    public GameState gameState = GameState.LOGGED_IN;
    public boolean instanced;
    public Player local = new Player("", new WorldPoint(0, 0, 0));
    public final Map<Skill, int[]> skills = new EnumMap<>(Skill.class);
    public int runEnergy = 100;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public int specEnergy = 100;
    public boolean specEnabled;
    public final List<Item> inventory = new CopyOnWriteArrayList<>();
    public final List<Item> bank = new CopyOnWriteArrayList<>();
    public boolean bankOpen;
    // the NPCs present; every NPC ever, spawned ones included, is numbered in order of appearance
    public final List<NPC> npcs = new CopyOnWriteArrayList<>();
    private final List<NPC> numbered = new CopyOnWriteArrayList<>();
    public final List<TileItem> groundItems = new CopyOnWriteArrayList<>();
    public final List<TileObject> objects = new CopyOnWriteArrayList<>();
    public final List<Player> players = new CopyOnWriteArrayList<>();
    public final Map<Integer, Integer> varbits = new ConcurrentHashMap<>();
    public final Set<Integer> visibleWidgets = ConcurrentHashMap.newKeySet();
    public final Set<Prayer> prayers = ConcurrentHashMap.newKeySet();
    public final List<World> worlds = new ArrayList<>();
    public World world;
    public final Map<String, BankLoadout> loadouts = new HashMap<>();
    public final Map<String, String> config = new HashMap<>();
    private final Map<Integer, List<List<String>>> events = new HashMap<>();
    public final List<String> log = new CopyOnWriteArrayList<>();
    private volatile int tickCount;
    private EventBus eventBus;
    private Thread ticker;

    public static Game get()
    {
        return (Game) Static.getClient();
    }

    public static Game read(Path file) throws IOException
    {
        return parse(Files.readAllLines(file));
    }

    public static Game parse(List<String> lines)
    {
        Game game = new Game();
        int interacting = -1;
        for (String line : lines)
        {
            List<String> t = new ArrayList<>();
            Matcher m = TOKEN.matcher(line.trim());
            while (!line.trim().startsWith("#") && m.find())
            {
                t.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
            if (t.isEmpty())
            {
                continue;
            }
            switch (t.get(0))
            {
                case "tick" -> game.tickMillis = number(t, 1);
                case "state" -> game.gameState = GameState.valueOf(t.get(1));
                case "instanced" -> game.instanced = true;
                case "player" ->
                {
                    game.local = new Player("", point(t, 1));
                    game.local.setMoving(t.contains("moving"));
                    game.local.setAnimation(option(t, "anim", -1));
                    interacting = option(t, "interacting", -1);
                }
                case "skill" -> game.skills.put(Skill.valueOf(t.get(1)), new int[] {number(t, 2), number(t, t.size() > 3 ? 3 : 2)});
                case "run" ->
                {
                    game.runEnergy = number(t, 1);
                    game.runEnabled = t.contains("on");
                    game.staminaBoosted = t.contains("stamina");
                }
                case "spec" ->
                {
                    game.specEnergy = number(t, 1);
                    game.specEnabled = t.contains("on");
                }
                case "inv" -> game.inventory.add(new Item(number(t, 1), t.get(2), number(t, 3), t.subList(4, t.size())));
                case "bank" -> game.bank.add(new Item(number(t, 1), t.get(2), number(t, 3), List.of()));
                case "npc" -> game.npcs.add(game.npc(t, 1));
                case "ground" -> game.groundItems.add(new TileItem(number(t, 1), t.get(2), number(t, 3), t.contains("stackable"), point(t, 4)));
                case "object" -> game.objects.add(new TileObject(number(t, 1), t.get(2), t.subList(6, t.size()), point(t, 3)));
                case "other" -> game.players.add(new Player(t.get(1), point(t, 2)));
                case "varbit" -> game.varbits.put(number(t, 1), number(t, 2));
                case "widget" -> game.visibleWidgets.add(number(t, 1) << 16 | number(t, 2));
                case "prayer" -> game.prayers.add(Prayer.valueOf(t.get(1)));
                case "world" -> game.worlds.add(new World(number(t, 1), t.contains("members"), t.contains("normal")));
                case "loadout" -> game.loadouts.put(t.get(1), new BankLoadout(t.get(1),
                        new InventorySetup(t.subList(2, t.size()).stream().mapToInt(Integer::parseInt).toArray())));
                case "config" -> game.config.put(t.get(1), t.get(2));
                case "at" -> game.events.computeIfAbsent(number(t, 1), k -> new ArrayList<>()).add(t.subList(2, t.size()));
                default -> throw new IllegalArgumentException("unknown line: " + line);
            }
        }
        game.world = game.worlds.isEmpty() ? null : game.worlds.get(0);
        game.local.setInteracting(interacting < 0 ? null : game.numbered.get(interacting));
        return game;
    }

    private static int number(List<String> t, int index)
    {
        return Integer.parseInt(t.get(index));
    }

    private static int option(List<String> t, String key, int otherwise)
    {
        int at = t.indexOf(key);
        return at < 0 ? otherwise : number(t, at + 1);
    }

    private static WorldPoint point(List<String> t, int from)
    {
        return new WorldPoint(number(t, from), number(t, from + 1), number(t, from + 2));
    }

    // ID NAME X Y PLANE [dead] [anim N]
    private NPC npc(List<String> t, int from)
    {
        NPC npc = new NPC(number(t, from), t.get(from + 1), point(t, from + 2));
        npc.setDead(t.contains("dead"));
        npc.setAnimation(option(t, "anim", -1));
        numbered.add(npc);
        return npc;
    }

    // posts NpcSpawned for each NPC, then ticks every tickMillis on its own thread
    public void start(EventBus bus)
    {
        attach(bus);
        ticker = new Thread(() ->
        {
            try
            {
                while (true)
                {
                    Thread.sleep(tickMillis);
                    tick();
                }
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }, "game-ticks");
        ticker.setDaemon(true);
        ticker.start();
    }

    public void attach(EventBus bus)
    {
        eventBus = bus;
        npcs.forEach(npc -> bus.post(new NpcSpawned(npc)));
    }

    public void stop()
    {
        ticker.interrupt();
    }

    public void awaitTick(int tick) throws InterruptedException
    {
        while (tickCount < tick)
        {
            Thread.sleep(5);
        }
    }

    // one tick: that tick's events are applied and posted, then a GameTick
    public synchronized void tick()
    {
        tickCount++;
        for (List<String> t : events.getOrDefault(tickCount, List.of()))
        {
            eventBus.post(event(t));
        }
        eventBus.post(new GameTick());
    }

    private Object event(List<String> t)
    {
        switch (t.get(0))
        {
            case "spawn":
                NPC npc = npc(t, 1);
                npcs.add(npc);
                return new NpcSpawned(npc);
            case "despawn":
                NPC gone = numbered.get(number(t, 1));
                npcs.remove(gone);
                return new NpcDespawned(gone);
            case "chat":
                return new ChatMessage(t.get(1));
            case "animation":
                Actor actor = t.get(1).equals("player") ? local : numbered.get(number(t, 1));
                actor.setAnimation(number(t, 2));
                return new AnimationChanged(actor);
            default:
                throw new IllegalArgumentException("unknown event: " + t);
        }
    }

    public void record(String action)
    {
        String line = "[tick " + tickCount + "] " + action;
        log.add(line);
        System.out.println(line);
    }

    public int[] level(Skill skill)
    {
        return skills.getOrDefault(skill, new int[] {1, 1});
    }

    public void flip(Prayer prayer)
    {
        boolean on = !prayers.remove(prayer) && prayers.add(prayer);
        record("prayer " + prayer + (on ? " on" : " off"));
    }

    // a null name matches nothing
    public static <T extends Interactable> Predicate<T> named(String... names)
    {
        return e -> e.getName() != null && Arrays.asList(names).contains(e.getName());
    }

    public static <T extends Interactable> Predicate<T> withId(int... ids)
    {
        return e -> Arrays.stream(ids).anyMatch(id -> id == e.getId());
    }

    public static <T extends Locatable> T nearest(List<T> all, Predicate<T> filter)
    {
        return all.stream().filter(filter).min(Comparator.comparingInt(e -> get().local.distanceTo(e))).orElse(null);
    }

    @Override
    public int getTickCount()
    {
        return tickCount;
    }

    // the regions that the 104x104 scene around the player touches
    @Override
    public int[] getMapRegions()
    {
        WorldPoint p = local.getWorldLocation();
        Set<Integer> regions = new TreeSet<>();
        for (int x = (p.getX() - 52) >> 6; x <= (p.getX() + 51) >> 6; x++)
        {
            for (int y = (p.getY() - 52) >> 6; y <= (p.getY() + 51) >> 6; y++)
            {
                regions.add(x << 8 | y);
            }
        }
        return regions.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }

    @Override
    public int getPlane()
    {
        return local.getWorldLocation().getPlane();
    }

    @Override
    public boolean isInInstancedRegion()
    {
        return instanced;
    }

    @Override
    public GameState getGameState()
    {
        return gameState;
    }
}
