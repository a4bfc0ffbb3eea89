/*
 * Checks that the game starts on an 8-row main menu and that the two loop threads carry a
 * dispatched fire key into a round while repainting. It also checks that a press beside the rows
 * does nothing and that a back hotspot returns from screen 3.
 */
import static org.junit.Assert.*;

import java.awt.Canvas;
import org.junit.Test;

public class StartTest {
   @Test
   public void startsOnTheMainMenuAndRunsBothLoops() throws Exception {
      gs60bjc2 game = Play.game();
      assertEquals(1, game.menu.currentId);
      assertEquals(8, ((ItemListMenu)game.menu.screen).items.size());
      final int[] repaints = new int[1];
      // Counting repaint calls shows that the repaint loop ran without drawing to a real window.
      game.view = new Canvas() {
         public void repaint() {
            ++repaints[0];
         }
      };
      game.nextFrameTime = 0L;
      game.dispatchKey(1);
      new Thread(new RepaintThread(game)).start();
      new Thread(new UpdateThread(game)).start();
      // Polls every 20 ms for at most 100 rounds, about two seconds, until screen 2 is open and at
      // least one repaint has occurred.
      for(int wait = 0; wait < 100 && (game.menu.currentId != 2 || repaints[0] == 0); ++wait) {
         Thread.sleep(20L);
      }

      // Both flags are set before the asserts, so a failing assert cannot skip them.
      game.repaintStopped = true;
      game.updateStopped = true;
      assertEquals(2, game.menu.currentId);
      assertEquals(0, game.controller.state.gameMode);
      assertTrue(repaints[0] > 0);
   }

   @Test
   public void listRowsAnswerThePointerAndBackReturnsToTheMenu() throws Exception {
      gs60bjc2 game = Play.game();
      // a press left of the rows activates nothing on release
      Play.tap(game, 10, Play.rowY(game, 5));
      assertEquals(1, game.menu.currentId);
      assertEquals(0, game.pendingCommand);
      Play.tapRow(game, 5);
      assertEquals(3, game.menu.currentId);
      // Drawing a frame lays out the hotspots first, so the tap at (8, 392) reaches the one that
      // leads back to the main menu.
      Play.frame(game);
      Play.tap(game, 8, 392);
      assertEquals(1, game.menu.currentId);
   }
}
