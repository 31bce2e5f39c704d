/*
 * Runs the nickname command for players. It sets or resets the player's display name, and also the
 * tab-list name when configured. It then stores the nickname in a separate nickname config, keyed
 * by UUID or by player name depending on "Nicknames.onlinemode". The checks run in a fixed order:
 * feature flag, sender type, permission, argument count, then either the "off" reset or a new
 * name.
 */
package fr.melritix.modifysurvival.nicknames;

import fr.melritix.modifysurvival.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NicknameCmd implements CommandExecutor {

	private Main main;
	
	public NicknameCmd(Main classmain) {
		main = classmain;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Replacing & with § lets config text use &-style colour codes. This is done before any
		// check, although only the permission-denied branch sends this message.
		String error = main.getConfig().getString("Nicknames.errormsg").replace("&", "§");
		
		if(!(main.getConfig().getBoolean("Nicknames.allowed"))) {
			// Returning false makes Bukkit show the command's usage text; no other message is sent
			// here.
			return false;
		}
		if(sender instanceof Player) {
			Player p = (Player)sender;
			String perm = main.getConfig().getString("Nicknames.permission");
			if(p.hasPermission(perm)) {
				// Exactly one argument is accepted, so a nickname can never contain a space.
				if(args.length != 1){
					String msg = main.getConfig().getString("Nicknames.wrongusage").replace("&", "§");
					p.sendMessage(msg);
					return false;
				}
				
				// The word "off" is matched case-insensitively, so no player can take "off" in any
				// letter case as a nickname.
				if(args[0].equalsIgnoreCase("off")) {
					p.setDisplayName(p.getName());
					if(main.getConfig().getBoolean("Nicknames.intablist")) {
						p.setPlayerListName(p.getName());
					}
					String message = main.getConfig().getString("Nicknames.reset").replace("&", "§");
					p.sendMessage(message.replaceAll("%name%", p.getName()));
					
					// The storage key is chosen by the same flag as when saving. After the flag is
					// switched, entries stored under the other key are neither found nor removed
					// here.
					if(main.getConfig().getBoolean("Nicknames.onlinemode")) {
						String uuid = p.getUniqueId().toString();
						
						if(main.getNicknameConfig().contains("Nicknames.Players." + uuid)) {
							// Setting the path to null removes the entry. The file is written only
							// when an entry existed.
							main.getNicknameConfig().set("Nicknames.Players." + uuid, null);
							main.SaveNicknameConfig();
						}
					}else {
						if(main.getNicknameConfig().contains("Nicknames.Players." + p.getName())) {
							main.getNicknameConfig().set("Nicknames.Players." + p.getName(), null);
							main.SaveNicknameConfig();
						}
					}
					return true;
				}
				
				
				// The name is applied as typed, without & colour conversion.
				String name = args[0];
				String msg = main.getConfig().getString("Nicknames.nicknamed").replace("&", "§");
				p.sendMessage(msg.replace("%name%", name));
				p.setCustomName(name);
				p.setDisplayName(name);
				
				if(main.getConfig().getBoolean("Nicknames.intablist")) {
					p.setPlayerListName(name);
				}
				
				if(main.getConfig().getBoolean("Nicknames.onlinemode")) {
					String uuid = p.getUniqueId().toString();
					
					// Any earlier nickname under this key is overwritten, and the file is saved at
					// once.
					main.getNicknameConfig().set("Nicknames.Players." + uuid, name);
					main.SaveNicknameConfig();
				}else {
					main.getNicknameConfig().set("Nicknames.Players." + p.getName(), name);
					main.SaveNicknameConfig();
				}
				return true;
				
			}else {
				p.sendMessage(error);
				return false;
			}
		}else {
			// The console message is sent as read, with no & to § conversion.
			String errorconsole = main.getConfig().getString("consolerror");
			sender.sendMessage(errorconsole);
			return false;
		}
	}
}
