/*
 * Integration tests that start the plugin jar in the stub server through bash, using a fresh
 * config.yml, the player arguments and the lines fed to stdin. Each test checks the printed
 * console output and the config.yml that was saved afterwards.
 */
package de.landafen.flighstaff;

import java.util.Scanner;

public class FlightStaffIT {
	// Runs the README's start on a new config.yml; returns the output and that file.
	static String run(String yml, String player, String input) throws Exception {
		// The yml and input strings sit inside single quotes, so they must not contain one. The
		// player string supplies material, amount, durability, yaw, pitch and then permissions.
		Process p = new ProcessBuilder("bash", "-c", "mkdir -p target/FlightStaff; cd $_; echo '" + yml + "' >config.yml; echo '" + input
				+ "' | java -cp '../dependency/*' ../../stubs/Server.java ../FlightStaff-1.0.jar " + player + "; cat config.yml; rm config.yml").start();
		// The "\A" delimiter reads the whole output as a single token.
		return new Scanner(p.getInputStream()).useDelimiter("\\A").next();
	}

	public void testEnableAndDisable() throws Exception {
		// An empty config.yml is saved back with the default staff settings.
		assert run("", "STICK 1 0 0 0", "").endsWith("enabled!\n[FlightStaff] Disabled!\nstaff:\n  item: 369\n  sound: LEVEL_UP\n  length: 2.0\n  height: 0.5\n");
	}

	public void testFsAndStaffWithoutFsUse() throws Exception {
		String out = run("", "BLAZE_ROD 1 0 0 0", "/fs\nfs\nLEFT_CLICK_AIR\nRIGHT_CLICK_AIR");
		// A split length of 2 means the denial message appears exactly once.
		assert out.contains("Fennwick!\nCommandSender sendMessage You are not a Player!\nCommandSender sendMessage /fs\n")
				&& out.split("permitted to use the Staff!").length == 2;
	}

	public void testStaffAsConfigured() throws Exception {
		String out = run("staff:\n  item: 280\n  sound: CLICK\n  length: 4.0", "STICK 3 5 0 -30 fs.use",
				"RIGHT_CLICK_AIR\nRIGHT_CLICK_BLOCK\nRIGHT_CLICK_AIR\nRIGHT_CLICK_BLOCK");
		// Yaw is 0 and pitch is -30, so z is the length 4.0 times cos 30°, giving 3.4641.
		String use = "\nPlayer setVelocity -0.0,0.5,3.464101615137755\nPlayer playSound CLICK\nPlayer setItemInHand ";
		// The stack of 3 loses one per use and the third use leaves AIR. The fourth click then
		// prints nothing before "[F".
		assert out.contains("enabled!" + use + "STICK:5 x 2" + use + "STICK:5 x 1" + use + "AIR:0 x 1\n[F") && out.endsWith("length: 4.0\n  height: 0.5\n");
	}
}
