/*
 * Handles /spawntp, which teleports a player to the spawn stored by /serverspawn. The checks run
 * in this order: sender is a player, the feature is enabled, the player has the permission, a
 * spawn world name is stored, and that world is loaded. Only a missing permission or a console
 * sender gets a message. The disabled, unset and unloaded cases return false without telling the
 * player.
 */
package fr.melritix.modifysurvival.commands;

import fr.melritix.modifysurvival.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnTpCmd implements CommandExecutor
{

	private Main main;
	
	public SpawnTpCmd(Main classmain) 
	{
		this.main = classmain;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		
		/*
		 * Messages
		 */
		
		String error = main.getConfig().getString("spawnoftheserver.errormsg").replace("&", "§");
		
		/*
		 * If it's a player who uses /spawntp
		 */
		
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			
			/*
			 * If the option is not enabled
			 */
			
			if(!main.getConfig().getBoolean("spawnoftheserver.enabled")) 
			{
				// This runs before the permission check, so when the feature is off every player
				// gets false and no message.
				return false;
			}
			
			if(p.hasPermission(main.getConfig().getString("spawnoftheserver.permissiontousespawntpcmd"))) 
			{
				
				/*
				 * If no spawn is defined :
				 */
				
				if(main.getConfig().getString("spawnoftheserver.location.world") == null) 
				{
					return false;
				}
				
				// A world name is known to be present here; coordinates that are missing read as
				// 0.0 from getDouble.
				String worldname = main.getConfig().getString("spawnoftheserver.location.world");
				double x = main.getConfig().getDouble("spawnoftheserver.location.x");
				double y = main.getConfig().getDouble("spawnoftheserver.location.y");
				double z = main.getConfig().getDouble("spawnoftheserver.location.z");
				// Yaw and pitch are saved as floats and read back as doubles, so they are cast
				// back to float for Location.
				float yaw = (float) main.getConfig().getDouble("spawnoftheserver.location.yaw");
				float pitch = (float) main.getConfig().getDouble("spawnoftheserver.location.pitch");
				
				// A world that is no longer loaded can't be teleported to.
				World world = Bukkit.getWorld(worldname);
				if(world == null) 
				{
					return false;
				}
				
				// The result of teleport is not checked; the command returns true once it has been
				// called.
				p.teleport(new Location(world, x, y, z, yaw, pitch));
				
				return true;
			}
			else 
			{
				p.sendMessage(error);
				return false;
			}
		}
		else
		{
			
			/*
			 * If it's console doing the command
			 */
			
			String errorconsole = main.getConfig().getString("consolerror");
		
			sender.sendMessage(errorconsole);
		}
		
		return false;
	}

}
