/**
 * A list screen as ClientUi drives it.
 */
abstract class ListWidget {
   protected GameCanvas canvas;

   ListWidget(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public abstract void initLayout(int phase);

   public abstract void handleCommand(int key);

   /**
    * Phase 0 is a press, 1 a drag and 2 a release, as GameCanvas passes them.
    */
   public abstract void scrollByDrag(int phase);

   public abstract void drawList();
}
