/*
 * Opens the scores screen, id 4, from the main menu with keys 10 and 1. Each of its 46 rows is a
 * caption from the text table followed by a space and a value. The second test shows that a
 * pending score appears in the last row on the first visit and reads 0 on the next.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoresTest {
   private static String row(gs60bjc2 game, int index) {
      return ((ItemEntry)((ItemListMenu)game.menu.screen).items.elementAt(index)).text;
   }

   private static String caption(gs60bjc2 game, int index) {
      // The caption for row n is text (0, n + 25); for example, row 45 reads entry 0.70.
      return game.texts.getText(0, index + 25);
   }

   @Test
   public void scoresAfterATablePlayRound() throws Exception {
      gs60bjc2 game = Play.game();
      // Keys 1, 1, 2 start a round and ask to leave; key 49 answers the question, and the game
      // returns to the main menu, as the next line checks.
      Play.keys(game, 1, 1, 2, 49);
      assertEquals(1, game.menu.currentId);
      Play.keys(game, 10, 1);
      assertEquals(4, game.menu.currentId);
      assertEquals(46, ((ItemListMenu)game.menu.screen).items.size());
      assertEquals(caption(game, 1) + " 9000", row(game, 1));
      assertEquals(caption(game, 31) + " 9000000", row(game, 31));
      for(int index = 41; index <= 44; ++index) {
         assertEquals(caption(game, index) + " 0", row(game, index));
      }

      assertEquals(caption(game, 45) + " 5000", row(game, 45));
   }

   @Test
   public void pendingScoreShowsOnce() throws Exception {
      gs60bjc2 game = Play.game();
      Play.tapRow(game, 3);
      Play.keys(game, 1, 2, 49);
      game.controller.state.pendingScore = 1234;
      Play.keys(game, 10, 1);
      assertEquals(caption(game, 45) + " 1234", row(game, 45));
      // Key 2 leaves the scores screen, and reopening it shows 0, so the pending score was used up
      // by the first display.
      Play.keys(game, 2, 10, 1);
      assertEquals(caption(game, 45) + " 0", row(game, 45));
   }
}
