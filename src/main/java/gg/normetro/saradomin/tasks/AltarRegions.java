/*
 * Keeps a fixed, ordered ring of seventeen waypoints in one map region, plus separate altar,
 * outside and inside points, each waypoint flagged enabled or not. It answers where the local
 * player stands on that ring and which waypoint comes next. Every stored point is turned into a
 * world tile through toNearestLocalWorldPoint, so each position check compares the player's exact
 * tile with the nearest instance copy on the player's plane. The static block must fill the
 * constants before any point is built, because every coordinate, index and flag is read from them.
 */
package gg.normetro.saradomin.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class AltarRegions
{

    private static final RegionPoint insidePoint;
    /**
     * Filled once by initConstants. Slots 0 and 3 hold 0 and 1 and serve throughout as false/true,
     * as the first index and as the step to the next waypoint.
     */
    private static int[] intConstants;
    /**
     * Enabled flag per waypoint, keyed by the same instances that are stored in regionPoints.
     */
    private static final HashMap<RegionPoint, Boolean> pointFlags;
    /**
     * Visiting order of the waypoints; this index order is the ring that getNextRegion and
     * findNextRegion walk.
     */
    private static final List<RegionPoint> regionPoints;
    private static final RegionPoint outsidePoint;
    private static final RegionPoint altarPoint;
    /**
     * Region number shared by every point, read from slot 1 after initConstants has run.
     */
    public static final int regionId;

    static
    {
        intConstants = new int[19];
        // Must come before any read below; until it runs every slot is 0, and all points would get
        // the same coordinates.
        AltarRegions.initConstants();
        regionId = intConstants[1];

        // The three special points share their first argument and their plane/region arguments,
        // and differ only in the second coordinate (24, 17 and 21).
        altarPoint = new RegionPoint(intConstants[4], intConstants[5], intConstants[0], intConstants[1]);
        outsidePoint = new RegionPoint(intConstants[4], intConstants[6], intConstants[0], intConstants[1]);
        insidePoint = new RegionPoint(intConstants[4], intConstants[7], intConstants[0], intConstants[1]);

        pointFlags = new HashMap<RegionPoint, Boolean>();
        regionPoints = new ArrayList<RegionPoint>();

        // Insertion order matters: it is the order the next-region lookups step through, and the
        // first entry is where the walk restarts after the altar.
        addRegion(intConstants[8], intConstants[9], intConstants[3] != 0);
        addRegion(intConstants[8], intConstants[6], intConstants[0] != 0);
        addRegion(intConstants[8], intConstants[10], intConstants[3] != 0);
        addRegion(intConstants[8], intConstants[11], intConstants[0] != 0);
        addRegion(intConstants[8], intConstants[12], intConstants[3] != 0);
        addRegion(intConstants[13], intConstants[12], intConstants[3] != 0);
        addRegion(intConstants[14], intConstants[12], intConstants[0] != 0);
        addRegion(intConstants[15], intConstants[12], intConstants[3] != 0);
        addRegion(intConstants[16], intConstants[12], intConstants[0] != 0);
        addRegion(intConstants[17], intConstants[10], intConstants[3] != 0);
        addRegion(intConstants[18], intConstants[14], intConstants[3] != 0);
        addRegion(intConstants[18], intConstants[5], intConstants[3] != 0);
        addRegion(intConstants[17], intConstants[8], intConstants[0] != 0);
        addRegion(intConstants[16], intConstants[4], intConstants[3] != 0);
        addRegion(intConstants[13], intConstants[8], intConstants[3] != 0);
        addRegion(intConstants[7], intConstants[8], intConstants[0] != 0);
        addRegion(intConstants[5], intConstants[5], intConstants[3] != 0);
    }

    /**
     * Gives false when the point has no copy on the player's plane, because equals(null) is false.
     */
    public boolean isAtInsidePoint()
    {
        return Players.getLocal().getWorldLocation().equals(toNearestLocalWorldPoint(insidePoint));
    }

    private static boolean isNegative(int i)
    {
        return i < 0;
    }

    /**
     * At the altar the walk restarts at the first waypoint. Otherwise it steps one past the
     * waypoint under the player, wrapping from the last one, e.g. index 16 gives (16 + 1) % 17 =
     * 0. Off every waypoint, indexOf gives -1 and null is returned.
     */
    public RegionPoint getNextRegion()
    {
        if (Integer.compare(isAtAltarPoint() ? 1 : 0, 0) != 0)
        {
            return regionPoints.get(intConstants[0]);
        }

        RegionPoint currentRegion = findCurrentRegion();
        final int index = regionPoints.indexOf(currentRegion);

		if (intsEqual(index, intConstants[2]))
        {
            return null;
        }

        return regionPoints.get((index + intConstants[3]) % regionPoints.size());
    }

    /**
     * Returns -1, 0 or 1; a NaN argument yields 1, so a NaN distance is never taken as the
     * nearest.
     */
    private static int compareDoubles(double a, double b)
    {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    /**
     * Appends to the ring and records the flag. A duplicate point would appear twice in the list
     * but keep only its last flag in the map.
     */
    private static void addRegion(int x, int y, boolean enabled)
    {
        RegionPoint pnt = new RegionPoint(x, y, intConstants[0], intConstants[1]);

        regionPoints.add(pnt);
        pointFlags.put(pnt, enabled);
    }

    /**
     * Checks the waypoints in ring order and returns the first whose nearest local tile equals the
     * player's tile, then the altar point, else null. A waypoint with no copy on the player's
     * plane never matches.
     */
    public RegionPoint findCurrentRegion()
    {
        // find the current regionpoint in the collection
        WorldPoint playerLocation = Players.getLocal().getWorldLocation();

        for (RegionPoint pnt : regionPoints)
        {
        	if (isNonZero(playerLocation.equals(toNearestLocalWorldPoint(pnt)) ? 1 : 0))
            {
                return pnt;
            }
        }

        if (Integer.compare(playerLocation.equals(toNearestLocalWorldPoint(altarPoint)) ? 1 : 0, 0) != 0)
        {
            return altarPoint;
        }

        return null;
    }

    public WorldPoint getOutsideWorldPoint()
    {
        return toNearestLocalWorldPoint(outsidePoint);
    }

    public WorldPoint getAltarWorldPoint()
    {
        return toNearestLocalWorldPoint(altarPoint);
    }

    /**
     * The altar always counts as enabled. Off every waypoint, findCurrentRegion gives null, which
     * is not a key in the map, so the result is false.
     */
    public boolean isCurrentRegionEnabled()
    {
        if (isNonZero(isAtAltarPoint() ? 1 : 0))
        {
            return intConstants[3] != 0;
        }

        return pointFlags.getOrDefault(findCurrentRegion(), intConstants[0] != 0);
    }

    private static boolean intsEqual(int i, int i1)
    {
        return i == i1;
    }

    /**
     * Steps the same way as getNextRegion, but from a given point; null or a point not in the list
     * gives -1 and a null result.
     */
    public RegionPoint findNextRegion(RegionPoint current)
    {
        final int index = regionPoints.indexOf(current);

		if (intsEqual(index, intConstants[2]))
        {
            return null;
        }

        // wraps around to the first region after the last one
        return regionPoints.get((index + intConstants[3]) % regionPoints.size());
    }

    /**
     * Picks the waypoint closest to the player and keeps the earlier one on ties, since only a
     * strictly smaller distance replaces it. It then returns the tile of the waypoint after that
     * one, not of the nearest waypoint itself.
     */
    public WorldPoint getNearestRegionWorldPoint()
    {
        RegionPoint player = RegionPoint.fromWorld(Players.getLocal().getWorldLocation());
        RegionPoint nearestPoint = null;
        double nearestDistance = Double.MAX_VALUE;

        for (RegionPoint pnt : regionPoints)
        {
            double distance = pnt.distanceTo(player);

            if (isNegative(compareDoubles(distance, nearestDistance)))
            {
                nearestDistance = distance;
                nearestPoint = pnt;
            }
        }

        return toNearestLocalWorldPoint(findNextRegion(nearestPoint));
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    /**
     * Every position check and getter here goes through this method; a null result makes the is-at
     * checks false.
     */
    public static WorldPoint toNearestLocalWorldPoint(RegionPoint pnt)
    {
        Client client = Static.getClient();

        // The client can return multiple instance locations;
        // keep only those on the current plane and take the one nearest to the player,
        // or null if there is none.

        return WorldPoint.toLocalInstance(client, pnt.toWorld())
                .stream()
                .filter(candidate -> (intsEqual(candidate.getPlane(), client.getPlane()) ? intConstants[3] : intConstants[0]) != 0)
                .min(Comparator.comparingInt(candidate -> candidate.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public boolean isAtOutsidePoint()
    {
        return Players.getLocal().getWorldLocation().equals(toNearestLocalWorldPoint(outsidePoint));
    }

    /**
     * Static, unlike the other position checks, so it can be called without an instance.
     */
    public static boolean isAtAltarPoint()
    {
        return Players.getLocal().getWorldLocation().equals(toNearestLocalWorldPoint(altarPoint));
    }

    /**
     * Slot 0 is 0, so this is the first waypoint, the same one getNextRegion returns at the altar.
     */
    public WorldPoint getFirstRegionWorldPoint()
    {
        return AltarRegions.toNearestLocalWorldPoint(regionPoints.get(intConstants[0]));
    }

    /**
     * Every coordinate, index and flag above is read from these slots, so changing one moves every
     * point or flag that uses it.
     */
    private static void initConstants()
    {
        intConstants[0] = 0;
        intConstants[1] = 11602;
        intConstants[2] = -1;
        intConstants[3] = 1;
        intConstants[4] = 27;
        intConstants[5] = 24;
        intConstants[6] = 17;
        intConstants[7] = 21;
        intConstants[8] = 26;
        intConstants[9] = 18;
        intConstants[10] = 14;
        intConstants[11] = 13;
        intConstants[12] = 10;
        intConstants[13] = 20;
        intConstants[14] = 19;
        intConstants[15] = 16;
        intConstants[16] = 15;
        intConstants[17] = 11;
        intConstants[18] = 9;
    }
}
