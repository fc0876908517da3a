package com.cydevio.powerplayhockey.lite.start;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and reads commands on standard input, one a line, printing
 * what the screen holds after each: wait S, tap X Y, down X Y, move X Y, up X Y,
 * drag X1 Y1 X2 Y2 S, back, home, return, click NAME, show. It ends at end of input.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(final String[] args) {
		final Result result = JUnitCore.runClasses(Start.class);
		for (final Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		final GameDriver game = new GameDriver();
		// Straight to the process's output: a host such as Maven swaps System.out while it shuts down.
		final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> out.println("released: " + String.join(" ", game.sounds(false)))));
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			final String[] word = line.trim().split("\\s+");
			System.out.println("> " + line.trim());
			switch (word[0]) {
				case "wait": game.waitSeconds(Double.parseDouble(word[1])); break;
				case "tap": game.tap(number(word, 1), number(word, 2)); break;
				case "down": game.down(number(word, 1), number(word, 2)); break;
				case "move": game.move(number(word, 1), number(word, 2)); break;
				case "up": game.up(number(word, 1), number(word, 2)); break;
				case "drag": game.drag(number(word, 1), number(word, 2), number(word, 3), number(word, 4), number(word, 5)); break;
				case "back": game.back(); break;
				case "home": game.home(); break;
				case "return": game.returnToGame(); break;
				case "click": game.click(word[1]); break;
				case "show": case "": break;
				default: System.out.println("unknown command: " + word[0]); continue;
			}
			System.out.print(game.show());
			System.out.flush();
		}
	}

	private static float number(final String[] word, final int index) {
		return Float.parseFloat(word[index]);
	}
}
