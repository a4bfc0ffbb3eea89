/*
 * Starts a round from a main-menu row whose number is also the game mode, then drives table play
 * with keys. The tests cover picking a seat with the right arrow, acting on hands while their
 * 45-tick timers run, and mode 4's intro message and how it expires. They also cover the leave
 * question and returning from the chart to the same round.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TableTest {
   /** Starts a round of the mode from the main menu row of that mode. */
   private static gs60bjc2 start(int mode) throws Exception {
      gs60bjc2 game = Play.game();
      Play.tapRow(game, mode);
      assertEquals(2, game.menu.currentId);
      assertEquals(mode, game.controller.state.gameMode);
      return game;
   }

   @Test
   public void pickingASeat() throws Exception {
      gs60bjc2 game = start(0);
      GameController controller = game.controller;
      Play.keys(game, 13);
      assertEquals(1, controller.selectedSlot);
      // A second right press before any update leaves slot 1 selected; after one
      // controller.update() the same key moves the selection on to 2.
      Play.keys(game, 13);
      assertEquals(1, controller.selectedSlot);
      controller.update();
      Play.keys(game, 13);
      assertEquals(2, controller.selectedSlot);
      Play.keys(game, 1);
      assertEquals(2, controller.state.activeUnitIndex());
      // fire before a hand is chosen plays nothing
      Play.keys(game, 1);
      assertEquals(-1, controller.activeIndex);
   }

   @Test
   public void playingAHand() throws Exception {
      gs60bjc2 game = start(0);
      GameController controller = game.controller;
      controller.update();
      // Keys 1 and then 12 make hand 0 the active one.
      Play.keys(game, 1, 12);
      assertEquals(0, controller.activeIndex);
      Play.keys(game, 1);
      Actor hand = controller.state.units[0].actors[0];
      // Fire on the chosen hand starts its action timer at 45.
      assertEquals(45, hand.actionTimer);
      // Codes above 1000 go through handleCommand like any other key; 1012 and then 1011 leave
      // hand 1 active while hand 0's timer still runs.
      Play.keys(game, 1012, 1011);
      assertEquals(1, controller.activeIndex);
      // Forty-five updates bring the timer to 0, after which 1011 makes hand 0 active again.
      for(int tick = 0; tick < 45; ++tick) {
         controller.update();
      }

      assertEquals(0, hand.actionTimer);
      Play.keys(game, 1011);
      assertEquals(0, controller.activeIndex);
   }

   @Test
   public void introMessage() throws Exception {
      gs60bjc2 game = start(4);
      GameController controller = game.controller;
      controller.update();
      assertEquals(1, game.messages.size());
      String text = ((Message)game.messages.elementAt(0)).text;
      // The message text is the part of text (0, 134) that follows its "~:" marker.
      assertTrue(game.texts.getText(0, 134).endsWith("~:" + text));
      Play.keys(game, 12);
      assertEquals(1, controller.activeIndex);
      Play.keys(game, 1, 12);
      assertEquals(2, controller.activeIndex);
      Play.frame(game);
      assertEquals(1, game.messages.size());
      ((Message)game.messages.elementAt(0)).shownAt -= 3000L;
      Play.frame(game);
      assertEquals(0, game.messages.size());
   }

   @Test
   public void leaveQuestion() throws Exception {
      gs60bjc2 game = start(4);
      DialogBox dialog = game.controller.dialogBox;
      // Back during play opens the leave question with choice 1; key 50 then closes it and the
      // round stays on screen 2.
      Play.keys(game, 1, 2);
      assertEquals(1, dialog.active);
      assertEquals(1, dialog.choice);
      Play.keys(game, 50);
      assertEquals(0, dialog.active);
      assertEquals(2, game.menu.currentId);
      Play.keys(game, 2, 10, 1);
      assertEquals(1, game.menu.currentId);
   }

   @Test
   public void chartFromStrategyPlayReturnsToTheRound() throws Exception {
      gs60bjc2 game = start(4);
      // Key 3, sent by F2 in the window, opens the chart, id 76; back then returns to the round,
      // where hand 2's timer is still 45.
      Play.keys(game, 1, 12, 1, 3);
      assertEquals(76, game.menu.currentId);
      Play.keys(game, 2);
      assertEquals(2, game.menu.currentId);
      assertEquals(45, game.controller.state.units[0].actors[2].actionTimer);
   }
}
