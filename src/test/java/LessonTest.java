/*
 * Runs the lesson from main-menu row 1 for 45 updates and checks that the seat recorded history
 * points at ticks 0, 20 and 40. It then checks that back key 2 moves the cursor to the previous
 * point, that reaching 0 empties the event queue, and that a back press at 0 leaves to the main
 * menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LessonTest {
   @Test
   public void historyAndSteppingBack() throws Exception {
      gs60bjc2 game = Play.game();
      Play.tapRow(game, 1);
      GameController controller = game.controller;
      Unit seat = controller.state.units[0];
      for(int tick = 0; tick < 45; ++tick) {
         controller.update();
      }

      assertEquals(3, seat.historyCount);
      assertArrayEquals(new int[]{0, 20, 40}, java.util.Arrays.copyOf(seat.history, 3));
      assertEquals(45, seat.cursor);
      press(game, 2);
      assertEquals(40, seat.cursor);
      assertEquals(-1, seat.cursorTarget);
      press(game, 2);
      assertEquals(20, seat.cursor);
      // The event queued here is dropped when the cursor steps back to 0, and queueFlushed records
      // that the flush happened.
      game.eventQueue.addElement("event");
      press(game, 2);
      assertEquals(0, seat.cursor);
      assertEquals(0, game.eventQueue.size());
      assertTrue(game.queueFlushed);
      // Key 1 advances the cursor by a single tick, so the next back press returns it to 0 again.
      press(game, 1);
      assertEquals(1, seat.cursor);
      press(game, 2);
      assertEquals(0, seat.cursor);
      press(game, 2);
      assertEquals(1, game.menu.currentId);
      assertEquals(-1, controller.pendingCount);
   }

   /** A key and the tick that follows it, as UpdateThread runs them. */
   private static void press(gs60bjc2 game, int key) {
      Play.keys(game, key);
      // If updater is null, only the key is sent and no tick follows.
      if(game.updater != null) {
         game.updater.update();
      }
   }
}
