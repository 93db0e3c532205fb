// A stand-in Bukkit 1.8 server with one player, on Bukkit's own classes.
import java.util.*;
import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public class Server {
	static String[] args;
	static PluginManager manager;
	static ItemStack hand;

	public static void main(String[] a) throws Exception {
		args = a;
		hand = new ItemStack(Material.matchMaterial(a[1]), Integer.parseInt(a[2]), Short.valueOf(a[3]));
		Bukkit.setServer(make(org.bukkit.Server.class));
		var commands = new SimpleCommandMap(null);
		manager = new SimplePluginManager(Bukkit.getServer(), commands);
		manager.registerInterface(org.bukkit.plugin.java.JavaPluginLoader.class);
		var plugin = manager.loadPlugin(new java.io.File(a[0]));
		manager.enablePlugin(plugin);
		var player = make(org.bukkit.entity.Player.class);
		var console = make(CommandSender.class);
		for(var in = new Scanner(System.in); in.hasNextLine();){
			var line = in.nextLine();
			if(line.matches("[A-Z_]+")){
				manager.callEvent(new org.bukkit.event.player.PlayerInteractEvent(player,
						org.bukkit.event.block.Action.valueOf(line), hand, null, null));
			} else {
				commands.dispatch(line.startsWith("/") ? player : console, line.replace("/", ""));
			}
		}
		plugin.getPluginLoader().disablePlugin(plugin);
	}

	static <T> T make(Class<T> type) throws Exception {
		return new ByteBuddy().subclass(type).method(m -> m.isAbstract()).intercept(InvocationHandlerAdapter.of((self, m, x) -> {
			switch(m.getName()){
				case "getPluginManager": return manager;
				case "getLogger": return java.util.logging.Logger.getGlobal();
				case "getItemInHand": return hand;
				// Unlike a real player's, this location has a null world and zero coordinates.
				case "getLocation": return new Location(null, 0, 0, 0, Float.valueOf(args[4]), Float.valueOf(args[5]));
				// Unlike Bukkit, which checks op status and attachments, only permissions listed
				// after the first six arguments are granted.
				case "hasPermission": return Arrays.asList(args).indexOf(x[0]) > 5;
				case "setItemInHand":
					hand = (ItemStack) x[0];
					x = new Object[] {hand.getType() + ":" + hand.getDurability() + " x " + hand.getAmount()};
				case "sendMessage": case "setVelocity": case "playSound":
					System.out.println(type.getSimpleName() + " " + m.getName() + " " + x[x.length > 1 ? 1 : 0]);
			}
			return null;
		})).make().load(type.getClassLoader()).getLoaded().getDeclaredConstructor().newInstance();
	}
}
