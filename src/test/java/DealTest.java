/*
 * Drives the deal practice screen, opened from main-menu row 2, with digit and arrow keys. Each
 * step is checked against the seat's shoe size, the running balance and true count, the reserve
 * card and the first hand's cards. A separate test checks hand totals, where an ace counts as 11
 * unless that would go over 21.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DealTest {
   private static gs60bjc2 start() throws Exception {
      gs60bjc2 game = Play.game();
      Play.tapRow(game, 2);
      return game;
   }

   private static Item hand(gs60bjc2 game) {
      return game.controller.state.units[0].actors[1].slots[0];
   }

   @Test
   public void dealingAndReturningCards() throws Exception {
      gs60bjc2 game = start();
      Unit seat = game.controller.state.units[0];
      Inventory shoe = seat.inventory;
      assertEquals(52, shoe.size);
      Play.keys(game, 50);
      assertEquals(2, seat.reserveItem.codes[0] & 15);
      assertEquals(1, shoe.balance);
      Play.keys(game, 10);
      assertEquals(1, game.hud.settings.targetMode);
      Play.keys(game, 49, 49);
      assertEquals(2, hand(game).count);
      assertEquals(-1, shoe.balance);
      // Zeroing the seed makes the card drawn by key 48 repeatable; here its low four bits are 13.
      game.controller.state.seed = 0;
      Play.keys(game, 48);
      assertEquals(13, hand(game).codes[2] & 15);
      assertEquals(48, shoe.size);
      // The expected value is computed in integer arithmetic: -2 * 52 / 48 is -104 / 48, which
      // truncates to -2.
      assertEquals(-2 * 52 / 48, shoe.trueCount);
      // Key 12 puts one card back: the hand drops from 3 to 2 cards and the shoe grows from 48 to
      // 49.
      Play.keys(game, 12);
      assertEquals(2, hand(game).count);
      assertEquals(49, shoe.size);
      Play.keys(game, 11, 12);
      assertEquals(0, seat.reserveItem.count);
      assertEquals(0, hand(game).count);
      assertEquals(52, shoe.size);
      Play.keys(game, 2);
      assertEquals(1, game.menu.currentId);
   }

   @Test
   public void shoeAndHandLimits() throws Exception {
      gs60bjc2 game = start();
      Inventory shoe = game.controller.state.units[0].inventory;
      // After key 10, five presses of 49 still leave four cards in the hand and the shoe at 48, so
      // the fifth press adds nothing.
      Play.keys(game, 10, 49, 49, 49, 49, 49);
      assertEquals(4, hand(game).count);
      assertEquals(48, shoe.size);
      Play.keys(game, 12, 12, 12, 12, 49, 48);
      assertEquals(21, hand(game).total());
      Play.keys(game, 51);
      assertEquals(2, hand(game).count);
      assertEquals(50, shoe.size);
   }

   @Test
   public void handTotals() {
      // Each row matches the total at the same index. {1, 17} gives 12 because 17 also counts as
      // an ace, 11 + 1. {5, 6, 10, 1} gives 22 because the ace must count as 1.
      int[][] hands = {{1, 6}, {1, 6, 13}, {1, 17}, {12, 11}, {1, 1, 9}, {5, 6, 10, 1}};
      int[] totals = {17, 17, 12, 20, 21, 22};
      for(int index = 0; index < hands.length; ++index) {
         Item item = new Item();
         for(int code : hands[index]) {
            item.push(code);
         }

         assertEquals(totals[index], item.total());
      }
   }
}
