/*
 * Handles /serverspawn, which saves the sender's current position as the server spawn. A player
 * with the permission named by spawnoftheserver.permissiontosetthespawn, and with the feature
 * enabled, has their world name, x, y, z, pitch and yaw written under spawnoftheserver.location in
 * config.yml, which is then saved. SpawnTpCmd and the join listener later read these keys to
 * teleport players. The console gets consolerror instead.
 */
package fr.melritix.modifysurvival.commands;

import fr.melritix.modifysurvival.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ServerSpawnCmd implements CommandExecutor
{

	private Main main;
	
	public ServerSpawnCmd(Main classmain) 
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
		 * If it's a player who uses /serverspawn
		 */
		
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			
			// Permission is checked before the enabled flag, so only permitted players ever see
			// messageifnotenabled.
			if(p.hasPermission(main.getConfig().getString("spawnoftheserver.permissiontosetthespawn")))
			{
				
				/*
				 * If the option isn't enabled
				 */
				
				if(!main.getConfig().getBoolean("spawnoftheserver.enabled")) 
				{
					String errormsg = main.getConfig().getString("spawnoftheserver.messageifnotenabled").replace("&", "§");
					p.sendMessage(errormsg);
					return false;
				}
				
				/*
				 * Getting variables
				 */
				
				String nameofworld = p.getLocation().getWorld().getName();
				// All six values come from the sender's location at the moment the command runs.
				double x = p.getLocation().getX();
				double y = p.getLocation().getY();
				double z = p.getLocation().getZ();
				float pitch = p.getLocation().getPitch();
				float yaw = p.getLocation().getYaw();
				String validationmsg = main.getConfig().getString("spawnoftheserver.messageonchange").replace("&", "§"); 
				
				/*
				 * Saving datas in the config
				 */
				
				main.getConfig().set("spawnoftheserver.location.world", nameofworld);
				main.getConfig().set("spawnoftheserver.location.x", x);
				main.getConfig().set("spawnoftheserver.location.y", y);
				main.getConfig().set("spawnoftheserver.location.z", z);
				// Pitch and yaw are stored as floats; the readers load them with getDouble and
				// cast them back to float.
				main.getConfig().set("spawnoftheserver.location.pitch", pitch);
				main.getConfig().set("spawnoftheserver.location.yaw", yaw);
				// Writes config.yml to disk so the spawn is kept after a restart. The values set
				// above can already be read from memory before this call.
				main.saveConfig();
				
				p.sendMessage(validationmsg);
				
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
