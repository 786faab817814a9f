/*
 * Builds a timer from the solved facelets holding R, a step that is not a move, then U' and F2,
 * and marks it solved. The test then drives play and playBack, each tick advancing the main looper
 * clock by one playback interval, and checks which entry is selected after each tick.
 */
package net.selvoza.android.rightprime.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Duration;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Playback steps from move to move, over the steps that are no moves, and stops at either end.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerPlaybackTest {

	/**
	 * idleFor moves Robolectric's main looper clock forward and runs every callback that falls due
	 * within that time.
	 */
	private static void tick(int millis) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playbackStepsOverCommentsAndStopsAtTheEnds() {
		CubeTimer timer = new CubeTimer("UUUUUUUUURRRRRRRRRFFFFFFFFFDDDDDDDDDLLLLLLLLLBBBBBBBBB", null);
		timer.addMoves(new String[] { "R" });
		// This non-move step sits at index 1, between R at 0 and U' at 2, with F2 at 3.
		timer.addStep(new StepEntry(timer));
		timer.addMoves(new String[] { "U'", "F2" });
		timer.markSolved();
		tick(100);

		timer.play();
		tick(timer.getIntervalMillis());
		assertEquals("R", timer.getSelectedEntry().getMove().getNotation());
		tick(timer.getIntervalMillis());
		assertEquals("U'", timer.getSelectedEntry().getMove().getNotation());
		tick(timer.getIntervalMillis());
		assertEquals("F2", timer.getSelectedEntry().getMove().getNotation());
		// at the last move playback pauses, which clears the selection
		tick(timer.getIntervalMillis());
		assertNull(timer.getSelectedEntry());

		// Backward from F2 at index 3: the first tick selects 2 (U'), the next skips the step at 1
		// and lands on 0 (R), and the one after that clears the selection.
		timer.selectMoveIndex(3);
		timer.playBack();
		tick(timer.getIntervalMillis());
		assertEquals(2, timer.getSelectedEntry().getIndex());
		tick(timer.getIntervalMillis());
		assertEquals(0, timer.getSelectedEntry().getIndex());
		tick(timer.getIntervalMillis());
		assertNull(timer.getSelectedEntry());
	}
}
