/*
 * Gives each player a config-defined prefix on their overhead name tag, tab-list name and chat
 * display name, chosen by their primary permission group. On enable it copies the default config
 * and looks up a Vault Permission provider. Only when a provider exists does it register the
 * listeners and a repeating refresh task. Each refresh (on join, the timer, or the rt command,
 * which also reloads the config) leads TagAPI to raise PlayerReceiveNameTagEvent. onNameTag then
 * applies the prefix using the shared static permission field.
 */
package me.TordaRen.tags;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	
	public static Permission permission = null;
	
	@Override
	public void onEnable()
	{
		getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // With no provider the listeners are never registered, so onNameTag cannot run while
        // permission is null.
        if(!setupPermissions()) return;
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Refresh every player's tag every 6000 ticks
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
                // 6000 ticks is about five minutes at 20 ticks per second, and the 0L delay runs
                // the first pass right after enable.
                for (final Player p : Bukkit.getOnlinePlayers()) {
                    TagAPI.refreshPlayer(p);
				}
			}
		}, 0L, 6000L);
	}
	
	private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        // Stays null when no plugin has registered a Permission service.
        permission = rsp == null ? null : rsp.getProvider();
        return (permission != null);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event)
	{
		TagAPI.refreshPlayer(event.getPlayer());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("rt"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage("This command is for players only");
				return true;
			}
			
			Player player = (Player)sender;
			
			// Either the permission node or operator status is enough to pass.
			if(!player.hasPermission("displaytags.reload") && !player.isOp())
			{
				player.sendMessage(ChatColor.RED + "You do not have permission.");
				return true;
			}
			
			player.sendMessage(ChatColor.GREEN + "Refreshed the tags!");
			// The config is reloaded before the refresh loop, so the new prefixes and flags are
			// what onNameTag reads.
			reloadConfig();
			
			for (final Player p : Bukkit.getOnlinePlayers()) {
                TagAPI.refreshPlayer(p);
            }
		}
		// Returns true for every command, so Bukkit never prints a usage message.
		return true;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onNameTag(PlayerReceiveNameTagEvent event) {
		if(getConfig().getConfigurationSection("groups.") != null)
		{
        for (String group : getConfig().getConfigurationSection("groups.").getKeys(false)) {
            // Only the key equal to the player's primary group applies its prefix, and it is
            // looked up again on each iteration.
            if (group.equals(permission.getPrimaryGroup(event.getNamedPlayer()))) {
                String prefix = getConfig().getString("groups." + group);
                if (getConfig().getBoolean("tab-names")) {
                    // Names longer than 14 characters keep only their first 14, so a 16-character
                    // name loses its last two. The prefix is not shortened, and & codes are
                    // converted after joining.
                    if (event.getNamedPlayer().getPlayer().getName().length() <= 14) {
                    	event.getNamedPlayer().setPlayerListName(ChatColor.translateAlternateColorCodes('&', prefix + event.getNamedPlayer().getName()));
                    	}
                    else {
                        event.getNamedPlayer().setPlayerListName(ChatColor.translateAlternateColorCodes('&', prefix + event.getNamedPlayer().getName().substring(0, 14)));
                    }
                }
                if (getConfig().getBoolean("display-names")) {
                    	if (event.getNamedPlayer().getPlayer().getName().length() <= 14) {
                        event.setTag(ChatColor.translateAlternateColorCodes('&',prefix + event.getNamedPlayer().getName()));
                    		}
                    	else {
                        event.setTag(ChatColor.translateAlternateColorCodes('&',prefix + event.getNamedPlayer().getName().substring(0, 14)));
                    		}
                }
                if (getConfig().getBoolean("chat-names")) {
                	// The full name is used here, and the trailing RESET stops the prefix colours
                	// from carrying into the chat text.
                	event.getNamedPlayer().getPlayer().setDisplayName(ChatColor.translateAlternateColorCodes('&',prefix + event.getNamedPlayer().getName() + ChatColor.RESET));
                }
            }
        }
		}
    }
}
