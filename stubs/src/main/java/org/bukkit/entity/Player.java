// Stand-in for the Bukkit/Spigot API, which no registry serves here: a connected player, whose
// messages are printed on the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private String displayName, customName, playerListName;
	private boolean op;
	private Location location;

	public Player(String name, Location location) {
		super(EntityType.PLAYER);
		this.name = name;
		this.displayName = name;
		this.playerListName = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/** Made from the name, as an offline-mode server does, so it is the same on every start. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** Plug-in permissions default to op. */
	public boolean hasPermission(String permission) {
		// Ignores the permission, whereas Bukkit checks its declared default and any granted ones.
		return op;
	}

	public Location getLocation() {
		return location;
	}

	/** A location with no world, such as one in a world that is not loaded, is refused. */
	public void teleport(Location to) {
		if(to.getWorld() == null) {
			throw new IllegalArgumentException("The location has no world");
		}
		location = to;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		public void sendMessage(BaseComponent component) {
			HoverEvent hover = component.getHoverEvent();
			ClickEvent click = component.getClickEvent();
			// Hover and click become printed text here rather than chat events.
			Player.this.sendMessage(component.toLegacyText()
					+ (hover == null ? "" : " (hover: " + BaseComponent.toLegacyText(hover.getValue()) + ")")
					+ (click == null ? "" : " (click: " + click.getAction() + " " + click.getValue() + ")"));
		}
	}
}
