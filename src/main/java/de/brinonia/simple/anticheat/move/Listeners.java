/*
 * Checks each move, hit, block placement and food use against the player's User from
 * SimpleCheat.USERS. onMove compares the squared horizontal step and the vertical step with the
 * previous move's values stored on the User. It then raises fail counts, or calls addVL and kicks
 * via SimpleCheat.KickPlayer once getVL reaches getMaxVL. Hit times recorded in OnDamage give
 * onMove a 500 ms grace after being hit. onInteract, onMove and onFoodChange together time eating.
 */
package de.brinonia.simple.anticheat.move;

import de.brinonia.simple.anticheat.SimpleCheat;
import de.brinonia.simple.anticheat.utils.User;
import de.brinonia.simple.anticheat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;

public class Listeners implements Listener {

	public int PreVL = 0;

	@EventHandler
	public void onMove(PlayerMoveEvent e) {

		// dist is the squared horizontal step, so the thresholds below compare against squares:
		// the 0.4 limit means a step of about 0.63 blocks, e.g. 0.5 on both X and Z gives 0.5.
		double distX = e.getTo().getX() - e.getFrom().getX();
		double distZ = e.getTo().getZ() - e.getFrom().getZ();

		double dist = (distX * distX) + (distZ * distZ);
		double distY = e.getTo().getY() - e.getFrom().getY();

		User u = SimpleCheat.USERS.get(e.getPlayer().getUniqueId());

		if (u.getPlayer().hasPermission("simple.bypass"))
			return;
		if (dist > 0.400D) {
			if (!u.getPlayer().isFlying() && !u.getPlayer().getAllowFlight()
					&& System.currentTimeMillis() - u.getLastTimeHit() >= 500) {
				if (!u.getPlayer().hasPotionEffect(PotionEffectType.SPEED)) {
					if (!u.getPlayer().isInsideVehicle()) {
						if (!IsBlockAbove(u.getPlayer().getLocation())) {
							u.addVL("Speed TypeA");
							if (u.getVL() >= u.getMaxVL())
								SimpleCheat.KickPlayer(u.getPlayer());
						}
					}
				}
			}
		}

		// Counts move events in the window opened by packetTimer; the count is checked against 12
		// and 50 near the end.
		u.movepackets++;

		double lastDist = u.lastDist;
		u.lastDist = dist;
		// Last values are swapped into the User first, so each check sees both this move and the
		// one before. The prediction applies gravity and drag, e.g. a last rise of 0.42 gives
		// (0.42 - 0.08) * 0.98 = 0.3332.
		double lastDistY = u.lastDistY;
		u.lastDistY = distY;
		// expected vertical motion after gravity and air drag
		double PredictedDist = (lastDistY - 0.08D) * 0.98F;
		boolean isOnground = IsNearGround(e.getTo());
		boolean lastOnground = u.lastOnGround;
		u.lastOnGround = isOnground;
		boolean lastlastOnGround = u.lastLastOnGround;
		u.lastLastOnGround = lastOnground;
		float friction = 0.91F;

		// Compares this squared step with the last one after 0.91 friction, scaled by 138. With
		// 0.1 both times, (0.1 - 0.091) * 138 = 1.242 reaches 1.1 and counts as a speed fail while
		// airborne.
		double shiftedLastDist = lastDist * friction;
		double equalness = dist - shiftedLastDist;
		double Scaledequalness = equalness * 138D;

		if (u.packetTimer == 0)
			u.packetTimer = System.currentTimeMillis();

		if (!isOnground && !lastOnground && !u.getPlayer().isFlying() && !u.getPlayer().isInsideVehicle()) {
			if (Scaledequalness >= 1.1D) {
				u.addSpeedfailCount();
			} else {
				u.ResetSpeedfailCount();
			}
		}

		if (distY > 0.55D) {
			if (System.currentTimeMillis() - u.getLastTimeHit() >= 500) {
				u.addVL("HighJump");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());
			}
		}

		// hitTicks is zeroed when this player hits another player, so only the first two sprinting
		// moves after a hit are tested. Four in a row with a step change below 0.027 broadcast the
		// value.
		if (u.getPlayer().isSprinting()) {
			u.hitTicks++;
			if (u.hitTicks <= 2) {
				double accel = Math.abs(dist - lastDist);
				if (accel < 0.027D) {
					if (++u.preVL >= 4)
						Bukkit.broadcastMessage(accel + " L");
				} else
					u.preVL = 0;
			}
		}

		// Runs only after three moves off the ground, with open air 2.2 blocks above and no recent
		// hit. A vertical step not within 0.001 of the prediction adds a fly fail, and a match
		// resets it.
		if (!isOnground && !lastOnground) {
			if (!lastlastOnGround) {
				if (Math.abs(PredictedDist) >= 0.005D) {
					if (u.getPlayer().getLocation().clone().add(0, 2.2, 0).getBlock().getType() == Material.AIR) {
						if (System.currentTimeMillis() - u.getLastTimeHit() >= 500) {
							if (!u.getPlayer().isInsideVehicle()) {

								if (!isRoughlyEqual(distY, PredictedDist) && !u.getPlayer().isFlying()) {
									u.addFlyFailcount();
								} else {
									u.resetFlyFailcount();
								}
							}
						}
					}
				}
			}
		}

		if (e.getPlayer().isSneaking() && dist > 0.07D && !e.getPlayer().isFlying()) {
			u.addVL("Sneak");
			if (u.getVL() >= u.getMaxVL())
				SimpleCheat.KickPlayer(u.getPlayer());
		}

		if (e.getTo().getPitch() > 90 || e.getTo().getPitch() < (-90)) {
			u.addVL("NoPitchLimit");
			if (u.getVL() >= u.getMaxVL())
				SimpleCheat.KickPlayer(u.getPlayer());
		}

		if (u.getPlayer().isBlocking() && dist > 0.045D) {
			if (u.getPlayer().isOnGround()) {
				u.addVL("NoSlow");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());
			}
		}
		// After a food right-click, each move over 0.045 more than 300 ms into eating raises the
		// count that onFoodChange turns into NoSlow.
		if (u.isFoodStart()) {
			if (dist > 0.045D) {
				if (System.currentTimeMillis() - u.getFoodStart() > 300) {
					u.addInvalidFoodEatableCount();
				}
			}
		}

		// The nofall count grows only when three straight moves found no block below while the
		// client reports being on the ground; every other case resets it.
		if (!isOnground) {
			if (!lastOnground) {
				if (!lastlastOnGround) {
					if (!u.getPlayer().isOnGround()) {
						u.resetnofallfailcount();
					} else {
						u.addNofallfailcount();
					}
				} else {
					u.resetnofallfailcount();
				}
			} else {
				u.resetnofallfailcount();
			}
		} else {
			u.resetnofallfailcount();
		}
		// Near still water or lava, a squared step of 0.02 or more raises the Jesus count and a
		// smaller one resets it.
		if (IsNearWater(u.getPlayer().getLocation())) {
			if (!u.getPlayer().isFlying()) {
				if (dist >= 0.02D) {
					u.addJesusFailCount();
				} else {
					u.JesusFailCount = 0;
				}
			}
		}
		// After 500 ms the window closes and the count restarts, so the limits mean moves per half
		// second.
		if (System.currentTimeMillis() - u.packetTimer >= 500) {
			u.movepackets = 0;
			u.packetTimer = 0L;
		}
		// More than 12 moves in a window puts the player back at the previous position unless
		// flying.
		if (u.movepackets > 12) {
			if (!u.getPlayer().isFlying()) {

				e.setTo(e.getFrom());
			}
		}
		if (u.movepackets > 50) {
			u.getPlayer().kickPlayer("Too many packets (extreme lag?)");
		}
		if (IsInWeb(e.getPlayer().getLocation())) {
			if (dist > 0.045D) {

				u.addVL("NoWeb");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());
			}
		}
	}

	@EventHandler
	public void OnDamage(EntityDamageByEntityEvent e) {
		User u = SimpleCheat.USERS.get(e.getDamager().getUniqueId());
		if (e.getDamager() instanceof Player && u.getPlayer().hasPermission("simple.bypass"))
			return;

		if (e.getDamager() instanceof Player) {
			if (u.getPlayer().getLocation().distance(e.getEntity().getLocation()) >= 3.8D) {
				if (!u.getPlayer().getAllowFlight()) {
					u.addVL("HitReach");
					if (u.getVL() >= u.getMaxVL())
						SimpleCheat.KickPlayer((Player) e.getDamager());
				}
			}
			// Passes only if a block on the attacker's line of sight lies closer to the victim on
			// every axis than the two players are apart.
			if (!isInLineOfSight(e.getEntity(), u.getPlayer().getLocation().distance(e.getEntity().getLocation()), u)) {
				u.addVL("Hitbox");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());
			}
		}
		if (e.getEntity() instanceof Player) {
			User ur = SimpleCheat.USERS.get(e.getEntity().getUniqueId());
			ur.setLastTimeHit(System.currentTimeMillis());
		}
		// Hitting a player zeroes the attacker's hitTicks, opening the two-move window for the
		// sprint check in onMove.
		if (e.getEntity() instanceof Player) {
			if (e.getDamager() instanceof Player) {
				u.hitTicks = 0;

			}
		}

	}

	@EventHandler
	public void OnBlockPlace(BlockPlaceEvent e) {
		User u = SimpleCheat.USERS.get(e.getPlayer().getUniqueId());
		if (u.getPlayer().hasPermission("simple.bypass"))
			return;

		// Scaffold needs air two blocks below and a placement within 150 ms of the last one; the
		// time is stored after every placement.
		if (e.getPlayer().getLocation().add(0, -2, 0).getBlock().getType() == Material.AIR) {
			if (System.currentTimeMillis() - u.getLastTimeBlockPlaced() <= 150) {
				u.addVL("Scaffold");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());

			}
		}
		u.setLastTimeBlockPlaced(System.currentTimeMillis());

	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		User u = SimpleCheat.USERS.get(e.getPlayer().getUniqueId());
		if (u.getPlayer().hasPermission("simple.bypass"))
			return;
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getPlayer().getItemInHand() != null
					&& Utils.FOODS.contains(e.getPlayer().getItemInHand().getType())) {
				u.InvalidFoodEatableCount = 0;
				u.SetFoodStarting();
				u.setFoodStartLocation(u.getPlayer().getLocation());
			}
		}
	}

	@EventHandler
	public void onFoodChange(FoodLevelChangeEvent e) {
		User u = SimpleCheat.USERS.get(e.getEntity().getUniqueId());
		if (u.getPlayer().hasPermission("simple.bypass"))
			return;
		if (e.getEntity().getItemInHand() != null
				&& Utils.FOODS.contains(e.getEntity().getItemInHand().getType())) {
			// Only counts from 3 to 49 trigger. Each trigger makes four addVL calls and clears the
			// eating state, so onMove stops counting.
			if (u.getInvalidFoodEatableCount() > 2 && u.getInvalidFoodEatableCount() < 50) {
				u.addVL("NoSlow");
				u.addVL("NoSlow");
				u.addVL("NoSlow");
				u.addVL("NoSlow");
				if (u.getVL() >= u.getMaxVL())
					SimpleCheat.KickPlayer(u.getPlayer());
				u.InvalidFoodEatableCount = 0;
				u.foodStart = null;
			}
		}
	}

	/**
	 * Samples a 3x3 grid at -0.3, 0 and 0.3, half a block down; anything but air counts as ground.
	 */
	public boolean IsNearGround(Location loc) {
		double expand = 0.3D;
		for (double x = -expand; x <= expand; x += expand) {
			for (double z = -expand; z <= expand; z += expand) {
				if (loc.clone().add(x, -0.501D, z).getBlock().getType() != Material.AIR) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isRoughlyEqual(double d1, double d2) {
		return Math.abs(d1 - d2) < 0.001D;
	}

	public boolean isRoughlyEqual(double d1, double d2, double maxDiff) {
		return Math.abs(d1 - d2) < maxDiff;
	}

	/**
	 * Walks up to 7 blocks from the attacker's eyes along the view direction. Returns true at the
	 * first block within distance of the victim on X, Y and Z separately.
	 */
	private boolean isInLineOfSight(Entity check, double distance, User u) {
		Location entityLocation = check.getLocation();
		BlockIterator iterator = new BlockIterator(u.getPlayer().getEyeLocation(), 0.0D, 7);

		while (iterator.hasNext()) {
			Block current = iterator.next();
			Location currentLocation = current.getLocation();
			if ((getLocationDifference(currentLocation, entityLocation, "X") < distance)
					&& (getLocationDifference(currentLocation, entityLocation, "Y") < distance)
					&& (getLocationDifference(currentLocation, entityLocation, "Z") < distance)) {
				return true;
			}
		}
		return false;
	}

	private double getLocationDifference(Location first, Location second, String axis) {
		double diff = 0;
		switch (axis) {
		case "X":
			diff = first.getX() - second.getX();
			break;
		case "Y":
			diff = first.getY() - second.getY();
			break;
		case "Z":
			diff = first.getZ() - second.getZ();
			break;
		}
		return Math.abs(diff);
	}

	/**
	 * Every sample in the same 3x3 grid must be still water just below or still lava at foot
	 * level; the first that is neither returns false.
	 */
	public boolean IsNearWater(Location loc) {
		double expand = 0.3D;
		boolean isNearWater = false;
		for (double x = -expand; x <= expand; x += expand) {
			for (double z = -expand; z <= expand; z += expand) {
				if (loc.clone().add(x, -0.1D, z).getBlock().getType() == Material.STATIONARY_WATER
						|| loc.clone().add(x, 0D, z).getBlock().getType() == Material.STATIONARY_LAVA) {

					isNearWater = true;
				}

				else {

					return false;
				}
			}
		}
		return isNearWater;
	}

	public boolean IsInWeb(Location loc) {
		double expand = 0.3D;
		for (double x = -expand; x <= expand; x += expand) {
			for (double z = -expand; z <= expand; z += expand) {
				if (loc.clone().add(x, 0.1D, z).getBlock().getType() == Material.WEB) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Looks 2.1 blocks up over a 3x3 grid 0.2 apart. Anything but air counts as a ceiling, which
	 * exempts the move from Speed TypeA.
	 */
	public boolean IsBlockAbove(Location loc) {
		double expand = 0.2D;
		for (double x = -expand; x <= expand; x += expand) {
			for (double z = -expand; z <= expand; z += expand) {
				if (loc.clone().add(x, 2.1D, z).getBlock().getType() != Material.AIR) {
					return true;
				}
			}
		}
		return false;
	}
}
