package fr.melritix.modifysurvival;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sets join and quit broadcast text from config.yml, and on join applies a stored nickname before
 * the join text is built.
 */
public class CustomJoinQuitMsg implements Listener 
{

	private Main main;
	
	public CustomJoinQuitMsg(Main classmain) 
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
		 * Get variables for nickname in the config
		 */
		
		boolean enabled = main.getConfig().getBoolean("Nicknames.allowed");
		// With onlinemode the nickname file is keyed by UUID, otherwise by the current player
		// name, so a renamed player keeps the nickname only in UUID mode.
		boolean onlinemode = main.getConfig().getBoolean("Nicknames.onlinemode");
		boolean intablist = main.getConfig().getBoolean("Nicknames.intablist");
		
		/*
		 * If nicknames are enabled in the config.yml :
		 */
		
		if(enabled) 
		{
			
			/*
			 * If nicknames are stored by UUID
			 */
			
			if(onlinemode) 
			{
				
				String uuid = p.getUniqueId().toString();
				
				if(main.getNicknameConfig().contains("Nicknames.Players." + uuid)) 
				{
					String name = main.getNicknameConfig().getString("Nicknames.Players." + uuid);
					// Display name is set before the join text is built so that %player% below
					// shows the nickname.
					p.setDisplayName(name);
					p.setCustomName(name);
					
					/*
					 * If player need to be changed his name also in the tablist
					 */
					
					if(intablist) 
					{
						p.setPlayerListName(name);
					}
				}
			}
			
			/*
			 * If nicknames are stored by player name :
			 */
			else 
			{
				if(main.getNicknameConfig().contains("Nicknames.Players." + p.getName())) 
				{
					String name = main.getNicknameConfig().getString("Nicknames.Players." + p.getName());
					p.setDisplayName(name);
					p.setCustomName(name);
					
					/*
					 * If player need to be changed his name also in the tablist
					 */
					
					if(intablist) 
					{
						p.setPlayerListName(name);
					}
				}
			}
		}
		
		/*
		 * If the option is disabled :
		 */
		
		if(!main.getConfig().getBoolean("CustomMessages.enabled")) 
		{
			// Returning here leaves the server's default join message.
			return;
		}
		
		/*
		 * Broadcasting modified message :
		 */
		
		String name = p.getDisplayName();
		
		// Every '&' becomes a colour-code prefix, including ones meant as plain text.
		String msg = main.getConfig().getString("CustomMessages.JoinMessage").replace("&", "§"); 
		e.setJoinMessage(msg.replace("%player%", name));
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) 
	{
		
		/*
		 * Get when player left the server
		 */
		
		Player p = e.getPlayer();
		
		/*
		 * If option is disabled
		 */
		
		if(!main.getConfig().getBoolean("CustomMessages.enabled")) 
		{
			return;
		}
		
		/*
		 * Broadcast modified message :
		 */
		
		String msg = main.getConfig().getString("CustomMessages.QuitMessage").replace("&", "§");
		// Uses the display name, so a nickname set on join also appears in the quit message.
		e.setQuitMessage(msg.replace("%player%", p.getDisplayName()));
		
	}
	
}
