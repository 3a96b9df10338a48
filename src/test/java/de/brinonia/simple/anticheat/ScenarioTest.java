/*
 * scenarios() cuts scenarios.txt at each "== " into a name and its lines. run() replays those
 * lines on a Server that writes into a buffer, and the check lines search that buffer.
 */
package de.brinonia.simple.anticheat;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs each scenario of scenarios.txt on a new stand-in server. "> text" must stand in what was printed
 * since the last check, "! text" must not; "Nx line" runs a line N times.
 */
@RunWith(Parameterized.class)
public class ScenarioTest {

	@Parameters(name = "{0}")
	public static List<Object[]> scenarios() throws Exception {
		List<Object[]> all = new ArrayList<>();
		for (String s : new String(Files.readAllBytes(Paths.get("src/test/resources/scenarios.txt")), "UTF-8").split("== "))
			if (!s.isEmpty())
				all.add(s.split("\n", 2));
		return all;
	}

	private final String lines;

	public ScenarioTest(String name, String lines) {
		this.lines = lines;
	}

	@Test
	public void run() throws Exception {
		// USERS is static and outlives each server, so it is cleared to keep one scenario's users
		// out of the next.
		SimpleCheat.USERS.clear();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(out, true, "UTF-8"));
		File plugin = new File("target/classes");
		// A scenario with an enable line of its own is enabled only when that line comes.
		if (!lines.contains("enable\n"))
			server.enable(plugin);
		boolean checked = false;
		for (String line : lines.split("\n")) {
			boolean check = line.matches("[>!] .*");
			if (check)
				assertEquals(line + " in:\n" + out, line.startsWith(">"), out.toString("UTF-8").contains(line.substring(2)));
			else if (checked)
				out.reset();
			// Any other line that is not a check runs once, or N times when written with a prefix:
			// "3x eat a" runs "eat a" three times.
			if (line.equals("enable"))
				server.enable(plugin);
			else if (!check)
				for (int i = line.matches("\\d+x .*") ? Integer.parseInt(line.split("x")[0]) : 1; i > 0; i--)
					server.run(line.replaceFirst("^\\d+x ", ""));
			// checked records whether the last line was a check. A run of consecutive check lines
			// therefore all test the same output, and the buffer is cleared only at the next line
			// that is not a check.
			checked = check;
		}
	}
}
