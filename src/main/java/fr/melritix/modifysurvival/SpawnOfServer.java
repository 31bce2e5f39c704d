package fr.melritix.modifysurvival;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Teleports joining players to the spawn stored by /serverspawn when both config switches are on.
 */
public class SpawnOfServer implements Listener
{
	
	private Main main;
	
	public SpawnOfServer(Main classmain) 
	{
		this.main = classmain;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) 
	{
		
		/*
		 * Get the player
		 */
		
		Player p = e.getPlayer();
		
		/*
		 * If spawn of the server isn't enabled
		 */
		
		if(!main.getConfig().getBoolean("spawnoftheserver.enabled")) 
		{
			return;
		}
		
		/*
		 * If the server teleports each player on join
		 */
		
		if(main.getConfig().getBoolean("spawnoftheserver.teleportplayeronjoin")) 
		{
			String worldname = main.getConfig().getString("spawnoftheserver.location.world");
			double x = main.getConfig().getDouble("spawnoftheserver.location.x");
			double y = main.getConfig().getDouble("spawnoftheserver.location.y");
			double z = main.getConfig().getDouble("spawnoftheserver.location.z");
			float yaw = (float) main.getConfig().getDouble("spawnoftheserver.location.yaw");
			float pitch = (float) main.getConfig().getDouble("spawnoftheserver.location.pitch");
			
			// If the world name is missing or not loaded, there is no spawn to go to.
			World world = Bukkit.getWorld(worldname);
			if(world == null) 
			{
				return;
			}
			
			p.teleport(new Location(world, x, y, z, yaw, pitch));
			
		}
	}
	
}
