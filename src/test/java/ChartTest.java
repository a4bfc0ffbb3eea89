import static org.junit.Assert.*;

import org.junit.Test;

public class ChartTest {
   /** Opens the rules from the main menu, taps each listed rule row, and goes back. */
   private static void stepRules(gs60bjc2 game, int... rows) {
      // Main menu row 5 opens list 3, where the rules are set.
      Play.tapRow(game, 5);
      for(int row : rows) {
         Play.tapRow(game, row);
      }

      Play.keys(game, 2);
      // Row 6 opens the chart, menu 76.
      Play.tapRow(game, 6);
      // Draws a frame so cell() reads the chart from game.buffer.
      Play.frame(game);
   }

   /** The colour of the '8' cell of the '3 3' row, under the heading line and the column names. */
   private static int cell(gs60bjc2 game) {
      // Reads pixel (146, 93), masked to RGB so it compares with the theme colours whatever their
      // alpha.
      return game.buffer.getRGB(25 + 8 * 15 + 1, 32 + 15 + 15 + 15 + 15 + 1) & 0xFFFFFF;
   }

   @Test
   public void chartFollowsTheRules() throws Exception {
      gs60bjc2 game = Play.game();
      // The on and off colours are read from the top-left pixel of each cell image.
      int on = game.theme.chart.cellOn.getRGB(0, 0) & 0xFFFFFF;
      int off = game.theme.chart.cellOff.getRGB(0, 0) & 0xFFFFFF;
      // From the defaults, two taps on rule row 0 give 1 deck.
      stepRules(game, 0, 0);
      assertEquals(1, game.controller.rules.decks);
      assertEquals(76, game.menu.currentId);
      // With one deck, bit 0x8 of splitPair3 is set, and the cell shows cellOn.
      assertEquals(0x8, game.controller.chartFlags.splitPair3 & 0x8);
      assertEquals(0xE0, game.controller.chartFlags.splitPair4);
      assertEquals(on, cell(game));
      Play.keys(game, 2);
      assertEquals(1, game.menu.currentId);

      // The rules carry over from the first call, so three more taps of row 0 give 6 decks.
      stepRules(game, 0, 0, 0, 2);
      assertEquals(6, game.controller.rules.decks);
      assertEquals(0, game.controller.rules.doubleAfterSplit);
      // With doubling after splits off, the bit clears and the cell turns off.
      assertEquals(0, game.controller.chartFlags.splitPair3 & 0x8);
      assertEquals(off, cell(game));
   }

   @Test
   public void chartScrollsWithinItsContent() throws Exception {
      gs60bjc2 game = Play.game();
      // after a deal practice round, whose keys must not reach the chart
      Play.tapRow(game, 2);
      Play.keys(game, 2);
      Play.tapRow(game, 6);
      // Two downs give 100, so each step scrolls 50.
      Play.keys(game, 11, 11);
      assertEquals(100, game.controller.scroller.scrollY);
      // Three ups stop at 0; the scroll never goes below it.
      Play.keys(game, 10, 10, 10);
      assertEquals(0, game.controller.scroller.scrollY);
      // Capped at 40 steps, so a chart that never reports its end fails instead of looping.
      for(int step = 0; step < 40 && !game.controller.scroller.atEnd; ++step) {
         Play.keys(game, 11);
         Play.frame(game);
      }

      int end = game.controller.scroller.scrollY;
      assertTrue(game.controller.scroller.atEnd);
      // the last rows are in view, so the viewport's last row slot, pipY 272, holds no cell
      int last = game.buffer.getRGB(25 + 8 * 15 + 1, 32 + 272) & 0xFFFFFF;
      assertNotEquals(game.theme.chart.cellOn.getRGB(0, 0) & 0xFFFFFF, last);
      assertNotEquals(game.theme.chart.cellOff.getRGB(0, 0) & 0xFFFFFF, last);
      // A down at the end leaves scrollY unchanged.
      Play.keys(game, 11);
      assertEquals(end, game.controller.scroller.scrollY);
   }
}
