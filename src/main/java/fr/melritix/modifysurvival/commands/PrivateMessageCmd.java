/*
 * Handles /pm <player> <message...>, which sends a private message from one player to another
 * online player. Before anything is sent it checks, in this order, that the sender is a player,
 * that there are at least two arguments, that the sender has the permission, and that the receiver
 * is online. The words after the name are joined into the message. The sender gets a plain line
 * built from sendLayout, and the receiver gets a chat component built from receiveLayout. Hovering
 * over it shows msgwhenhover, and clicking it starts a reply with "/pm <sender>".
 */
package fr.melritix.modifysurvival.commands;

import fr.melritix.modifysurvival.Main;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PrivateMessageCmd implements CommandExecutor
{

	private Main main;
	
	public PrivateMessageCmd(Main classmain) 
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
		 * If it's a player who uses /pm
		 */
		
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			
			// This check runs before the permission check, so a player without permission still
			// gets pm.wrongusage. For example, "/pm Alex" gives args.length 1.
			if(args.length < 2)
			{
				p.sendMessage(main.getConfig().getString("pm.wrongusage").replace("&", "§"));
				return false;
			}
			
			if(p.hasPermission(main.getConfig().getString("pm.permission")))
			{
				// Returns null when no online player matches the name, and that case is answered
				// with pm.playernotonline.
				Player receiver = Bukkit.getServer().getPlayer(args[0]);
				
				/*
				 * If there is no player with the name
				 */
				
				if(receiver == null) 
				{
					p.sendMessage(main.getConfig().getString("pm.playernotonline").replace("&", "§"));
					return false;
				}
				
				/*
				 * If there is a player with the name but player is not online
				 */
				
				if(!Bukkit.getOnlinePlayers().contains(receiver)) 
				{
					p.sendMessage(main.getConfig().getString("pm.playernotonline").replace("&", "§"));
					return false;
				}
				
				StringBuilder message = new StringBuilder("");
				
				for(String morceau : args) 
				{
					
					// Skips the receiver's name, so "/pm Alex hi there" gives the message "hi
					// there".
					if(morceau == args[0]) 
					{
						continue;
					}
					
					// A space is added only between words, so the message has no leading or
					// trailing space.
					if(message.length() > 0) 
					{
						message.append(" ");
					}
					message.append(morceau);
				}
								
				
				// In the sender's line %player% becomes the receiver's name, while the receiver's
				// line and the hover text name the sender.
				String youmsg = main.getConfig().getString("pm.sendLayout").replace("&", "§").replaceAll("%player%", receiver.getName());
				String receivemsg = main.getConfig().getString("pm.receiveLayout").replace("&", "§").replaceAll("%player%", p.getName());
				String hover = main.getConfig().getString("pm.msgwhenhover").replace("&", "§").replaceAll("%player%", p.getName());
				
				TextComponent msg = new TextComponent(receivemsg+message);
				msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hover).create()));
				// The click puts "/pm <sender>" into the receiver's chat box without sending it,
				// so they only have to type the reply.
				msg.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/pm " + p.getName()));
				
				// Only the receiver gets the hover and click actions; the sender's copy is plain
				// text.
				p.sendMessage(youmsg+message);
				receiver.spigot().sendMessage(msg);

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
		
		// Only the console branch gets here; every player path returns earlier.
		return false;
	}

}
