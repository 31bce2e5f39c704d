/*
 * Sets up the plugin when the server enables it and hands every listener and command a reference
 * to this plugin, so they all read the same config.yml and nickname data. On enable it writes the
 * default config, makes sure nickname.yml exists, loads it into nicknameconfig, adds an example
 * entry if the Nicknames.Players section is missing, and saves it back. Only after that does it
 * register four event listeners and four command executors. Nickname changes stay in memory until
 * SaveNicknameConfig writes them to nickname.yml.
 */
package fr.melritix.modifysurvival;

import fr.melritix.modifysurvival.commands.PrivateMessageCmd;
import fr.melritix.modifysurvival.commands.ServerSpawnCmd;
import fr.melritix.modifysurvival.commands.SpawnTpCmd;
import fr.melritix.modifysurvival.drops.DropsNocifsMobs;
import fr.melritix.modifysurvival.drops.DropsPassiveMobs;
import fr.melritix.modifysurvival.nicknames.NicknameCmd;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * The path of nickname.yml, set in onEnable; it is used both to load and to save
	 * nicknameconfig.
	 */
	private File nicknamefile;
	private FileConfiguration nicknameconfig;
	
	@Override
    public void onEnable() 
    {
        super.onEnable();
        System.out.println("[ModifySurvival] is now enabled !");
        
        /*
         * PluginManager / ConfigFile / File / etc ..
         */
        
        PluginManager pm = getServer().getPluginManager();
        // This only builds the path inside the plugin folder; the file itself is created further
        // down if it is missing.
        nicknamefile = new File(getDataFolder() + "/" + "nickname.yml");
        saveDefaultConfig();

        /*
         * Files Initialiting :
         */
        
        if(!getDataFolder().exists()) 
        {
            getDataFolder().mkdir();
        }
        
        // The data folder check above has already run, so the parent folder of nickname.yml exists
        // when createNewFile is called.
        if(!nicknamefile.exists()) 
        {
            try 
            {
            	nicknamefile.createNewFile();
            } 
            catch (IOException e2) 
            {
            	// A failure is only printed, and enabling goes on to load the file and register
            	// the listeners and commands.
            	e2.printStackTrace();
            }
        }
        
        nicknameconfig = YamlConfiguration.loadConfiguration(nicknamefile);
        
        // The example entry is added only when the section is missing, so nicknames already stored
        // are never overwritten.
        if(!nicknameconfig.contains("Nicknames.Players")) 
        {
        	nicknameconfig.set("Nicknames.Players.ExamplePlayer", "ExamplePlayer");
        }
        
        SaveNicknameConfig();
        
        /*
         * Register Events
         */
        
        pm.registerEvents(new SpawnOfServer(this), this);
        // SpawnOfServer and this listener both handle PlayerJoinEvent, but each reads separate
        // config keys.
        pm.registerEvents(new CustomJoinQuitMsg(this), this);
        pm.registerEvents(new DropsPassiveMobs(this), this);
        pm.registerEvents(new DropsNocifsMobs(this), this);
        
        /*
         * Register Commands
         */
        
        getCommand("serverspawn").setExecutor(new ServerSpawnCmd(this));
        getCommand("spawntp").setExecutor(new SpawnTpCmd(this));
        getCommand("pm").setExecutor(new PrivateMessageCmd(this));
        getCommand("nick").setExecutor(new NicknameCmd(this));
        
    }
    
	@Override
    public void onDisable() 
    {
        super.onDisable();
        System.out.println("[ModifySurvival] is now disabled !");
    }
    
	public FileConfiguration getNicknameConfig() 
	{
		return this.nicknameconfig;
	}
	
	/**
	 * Errors are printed and not rethrown, so a caller cannot tell whether the write reached the
	 * disk.
	 */
	public void SaveNicknameConfig() 
	{
		try 
		{
			nicknameconfig.save(nicknamefile);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
    
}
