import java.awt.image.BufferedImage;

/**
 * Drives the game as the window does: taps, keys through ClientUi, frames drawn.
 */
final class Play {
   static gs60bjc2 game() throws Exception {
      return new gs60bjc2();
   }

   /** Draws one frame, which also lays out the frame's hotspots. */
   static void frame(gs60bjc2 game) {
      game.paintFrame(new BufferedImage(240, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
   }

   /** Hands a dispatched key to ClientUi, as UpdateThread does. */
   static void send(gs60bjc2 game) {
      int key = game.pendingCommand;
      // Cleared before handling, so the same key is never handled twice.
      game.pendingCommand = 0;
      if(key != 0) {
         game.menu.handleCommand(key);
      }
   }

   /** Presses and releases at (x, y) on a list that has been open for a second. */
   static void tap(gs60bjc2 game, int x, int y) {
      game.menu.openedAt -= 1000L;
      game.pointerPressed(x, y);
      game.pointerReleased(x, y);
      // The release leaves any row command in pendingCommand; send delivers it.
      send(game);
   }

   /** The middle of a row of a list whose rows all fit: they are centred under the title. */
   static int rowY(gs60bjc2 game, int row) {
      int count = ((ItemListMenu)game.menu.screen).items.size();
      int height = game.font.height + 6;
      // The shift binds after the subtraction. For example, with 8 rows and a 14-pixel font the
      // height is 20 and row 0's middle is 55 + 51 + 10 = 116.
      return 55 + (262 - count * height >> 1) + row * height + height / 2;
   }

   static void tapRow(gs60bjc2 game, int row) {
      tap(game, 120, rowY(game, row));
   }

   static void keys(gs60bjc2 game, int... keys) {
      for(int key : keys) {
         // These go straight to handleCommand, bypassing pendingCommand.
         game.menu.handleCommand(key);
      }
   }
}
