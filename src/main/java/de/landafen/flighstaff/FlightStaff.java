/*
 * Launches a player who right-clicks while holding the configured item and has fs.use, then plays
 * the configured sound and takes one item from the held stack. Defaults written on enable are read
 * again at each click. The fs command answers players with a credit line.
 */
package de.landafen.flighstaff;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class FlightStaff extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable(){
		Bukkit.getPluginManager().registerEvents(this, this);
		
		
		// With copyDefaults on, saveConfig writes the defaults added below for any keys the file
		// lacks.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("staff.item", 369);
		getConfig().addDefault("staff.sound", "LEVEL_UP");
		getConfig().addDefault("staff.length", 2.0);
		getConfig().addDefault("staff.height", 0.5);
		saveConfig();
		System.out.println("[FlightStaff] enabled!");
	}
	
	@Override
	public void onDisable(){
		System.out.println("[FlightStaff] Disabled!");
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage("You are not a Player!");
			// Returning false makes Bukkit show the command's usage to the console sender.
			return false;
		}
		
		Player p = (Player) sender;
		
		if (command.getName().equalsIgnoreCase("fs")){
				p.sendMessage("§7[§3FlightStaff§7] §6Plugin by Fennwick!");
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand().getTypeId() == getConfig().getInt("staff.item")){
				if(p.hasPermission("fs.use")){
					// Direction is scaled by length, then Y is replaced by height; looking level
					// along X with 2.0 and 0.5 gives (2, 0.5, 0).
					Vector v = p.getLocation().getDirection().multiply(getConfig().getDouble("staff.length")).setY(getConfig().getDouble("staff.height"));
					p.setVelocity(v);
					
					// Sound.valueOf throws IllegalArgumentException when the configured name is no
					// Sound constant.
					p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("staff.sound")), 1, 1);
					// Each use consumes one staff from the stack in hand
					ItemStack item = p.getItemInHand();
					int amount = item.getAmount() - 1;
					item.setAmount(amount);
					// At zero the hand becomes air instead of an empty stack.
					p.setItemInHand(amount > 0 ? item : new ItemStack(Material.AIR));
				}
				else {
					p.sendMessage("§7[§3FlightStaff§7] §cYou are not permitted to use the Staff!"); 
				}
				
			}
		}
	}

}
