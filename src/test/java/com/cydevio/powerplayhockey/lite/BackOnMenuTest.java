/*
 * Runs the start command in a child JVM on this JVM's classpath, feeds it commands and checks the
 * merged output and exit code. The process must exit with 0 during back, before the following show
 * is printed, and its shutdown hook must list the released tracks in that order.
 */
package com.cydevio.powerplayhockey.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Job 12: back on the main menu releases the menu music and ends the process, through the start command's main. */
public class BackOnMenuTest {
	@Test
	public void backOnMenuEndsTheProcess() throws Exception {
		final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Drobolectric.usePreinstrumentedJars=false", "-cp", System.getProperty("java.class.path"),
				"com.cydevio.powerplayhockey.lite.start.Start").redirectErrorStream(true).start();
		// Closing standard input ends Start's read loop if the process is still alive.
		try (OutputStream in = process.getOutputStream()) {
			in.write("wait 6\nback\nshow\n".getBytes(StandardCharsets.UTF_8));
		}
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(process.waitFor(2, TimeUnit.MINUTES));
		assertEquals(output, 0, process.exitValue());
		assertTrue(output, output.contains("scene: MainMenuScene"));
		assertTrue(output, output.trim().endsWith("> back\nreleased: mfx/studioMusic.wav mfx/zoomout.wav mfx/menumusic.wav"));
	}
}
