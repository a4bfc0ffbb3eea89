import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * The game object that every part reaches. Every draw call paints on a 240 x 400 back buffer;
 * anchors follow the phone: 1 centres, 8 right-aligns, others left-align, y is the top. A pointer
 * press inside a hotspot of the current frame dispatches its key; otherwise press, drag and
 * release reach the list screen.
 */
class GameCanvas {
   public GameController controller;
   public SkillTable skills;
   public TextTable texts;
   public GameFont font;
   public Painter painter;
   public ClientUi menu;
   public Hud hud;
   public Theme theme;
   public Sprite markerSprite;
   public Vector messages = new Vector();
   public Vector eventQueue = new Vector();
   public boolean messagesChanged;
   public boolean queueFlushed;
   public boolean hasPointer = true;
   public boolean pointerDown;
   public int pointerX;
   public int pointerY;
   public int dragY;
   public volatile int pendingCommand;
   public volatile GameController updater;
   public Component view;
   public boolean paused;
   public volatile boolean repaintStopped;
   public volatile boolean updateStopped;
   public volatile long nextFrameTime;
   public long frameTime;
   public BufferedImage buffer = new BufferedImage(240, 400, BufferedImage.TYPE_INT_RGB);
   protected Graphics2D graphics = this.buffer.createGraphics();
   private Vector hotspots = new Vector();
   private boolean pressOnHotspot;

   public final long currentTime() {
      return System.currentTimeMillis();
   }

   public final void beginFrame() {
      this.graphics.setFont(this.font.face);
      this.graphics.setColor(new Color(0x0B4A2A));
      this.graphics.fillRect(0, 0, 240, 400);
      // Hotspots last one frame. Whatever draws a screen must add its own again, or taps on it are
      // lost.
      this.hotspots.removeAllElements();
   }

   public final void drawTitle(ItemEntry entry, int flags) {
      if((flags & 16384) != 0) {
         this.graphics.setColor(new Color(0x1A2C55));
         this.graphics.fillRect(0, 0, 240, 51);
         this.font.setColors(16777215, 0, 0);
         this.drawText(entry.text, 120, 18, 232, 17);
      }
   }

   public final int drawHeader(boolean draw, int y) {
      if(draw) {
         this.graphics.setColor(new Color(0xD8B040));
         this.graphics.fillRect(0, y, 240, 2);
      }

      return 2;
   }

   public final int textWidth(String s) {
      // Null or empty text has width 0 without asking the font metrics.
      return s == null || s.length() == 0 ? 0 : this.graphics.getFontMetrics(this.font.face).stringWidth(s);
   }

   private int alignX(int width, int x, int anchor) {
      // Bit 1 centres and bit 8 right-aligns: width 100 at x 120 starts at 70 or at 20.
      return (anchor & 1) != 0 ? x - (width >> 1) : (anchor & 8) != 0 ? x - width : x;
   }

   /**
    * Draws s with its top left at (x, y) in the outline colour around the fill colour, clipped to
    * the row from clipX that is clipWidth wide.
    */
   private void paintText(String s, int x, int y, int clipX, int clipWidth) {
      // y is the top of the text, so the baseline is one ascent lower.
      int base = y + this.graphics.getFontMetrics().getAscent();
      // The clip reaches one pixel above and below the line so the outline offsets are not cut.
      this.graphics.setClip(clipX, y - 1, clipWidth, this.font.height + 2);
      this.graphics.setColor(new Color(this.font.outline));
      // Four one-pixel offsets form the outline, and the fill is drawn last, on top of it.
      this.graphics.drawString(s, x - 1, base);
      this.graphics.drawString(s, x + 1, base);
      this.graphics.drawString(s, x, base - 1);
      this.graphics.drawString(s, x, base + 1);
      this.graphics.setColor(new Color(this.font.fill));
      this.graphics.drawString(s, x, base);
      this.graphics.setClip(null);
   }

   public final void drawText(String s, int x, int y, int w, int anchor) {
      // The text is placed by its own width but clipped to w, placed by the same anchor.
      this.paintText(s, this.alignX(this.textWidth(s), x, anchor), y, this.alignX(w, x, anchor), w);
   }

   /**
    * A text wider than w moves left by one pixel every 40 ms from entry.scrollStart and starts
    * again once its end has passed.
    */
   public final void drawScrollingText(ItemEntry entry, int x, int y, int w, int anchor) {
      int width = this.textWidth(entry.text);
      if(width <= w) {
         this.drawText(entry.text, x, y, w, anchor);
         return;
      }

      // Width 300 in w 200 gives a cycle of 300 - 200 + 40 = 140 steps (5.6 s), so 40 more pixels
      // pass after the end before it restarts. The anchor is ignored here, and x is the left edge.
      entry.scrollOffset = (int)((this.currentTime() - entry.scrollStart) / 40L % (long)(width - w + 40));
      this.paintText(entry.text, x - entry.scrollOffset, y, x, w);
   }

   public final void drawMarker(int x, int y, int r, int fill, int color, boolean ring) {
      this.graphics.setColor(new Color(fill));
      this.graphics.fillOval(x - r, y - r, r * 2, r * 2);
      if(ring) {
         this.graphics.setColor(new Color(color));
         this.graphics.drawOval(x - r, y - r, r * 2, r * 2);
      }
   }

   /**
    * Draws menu_sb frame left in the bottom left corner with hotspot 2 and frame right in the
    * bottom right corner with hotspot 1. A frame of -1 draws nothing.
    */
   public final void drawSoftKeys(int color, int left, int right, int n) {
      BufferedImage image = this.menu.scrollImage;
      // The image holds four frames side by side. Drawing it at -left * w puts that frame under
      // the clip; with w 40, frame 1 draws the image at x -40.
      int w = image.getWidth() / 4;
      int h = image.getHeight();
      if(left >= 0) {
         this.drawRegion(image, 0, 400 - h, w, h, -left * w, 400 - h);
         this.addHotspot(0, 400 - h, w, h, 2, 0);
      }

      if(right >= 0) {
         this.drawRegion(image, 240 - w, 400 - h, w, h, 240 - w - right * w, 400 - h);
         this.addHotspot(240 - w, 400 - h, w, h, 1, 0);
      }
   }

   /**
    * The up arrow goes under top while rows are hidden above, the down arrow above bottom while
    * rows are hidden below; they send keys 10 and 11.
    */
   public final void drawScrollBar(int count, int first, int visible, int cx, int top, int bottom) {
      BufferedImage image = this.menu.arrowsImage;
      // The sheet is a 2 x 2 grid. Here only its top row is used: up at column 0, down at column
      // 1.
      int w = image.getWidth() >> 1;
      int h = image.getHeight() >> 1;
      int x = cx - (w >> 1);
      if(first > 0) {
         this.drawRegion(image, x, top, w, h, x, top);
         this.addHotspot(x, top, w, h, 10, 0);
      }

      // With 46 rows, 10 visible and first 0, only the down arrow shows.
      if(first + visible < count) {
         this.drawRegion(image, x, bottom - h, w, h, x - w, bottom - h);
         this.addHotspot(x, bottom - h, w, h, 11, 0);
      }
   }

   public final void present(long delay, boolean flush) {
      // Draws nothing; it only sets when the next frame is due.
      this.nextFrameTime = this.frameTime + delay;
   }

   public final void invalidate() {
      this.nextFrameTime = 0L;
   }

   public final void drawRegion(BufferedImage image, int x, int y, int w, int h, int imageX, int imageY) {
      // Clips to the target rectangle and draws the whole image offset, so only the wanted region
      // lands.
      this.graphics.setClip(x, y, w, h);
      this.graphics.drawImage(image, imageX, imageY, null);
      this.graphics.setClip(null);
   }

   public final void addHotspot(int x, int y, int w, int h, int key, int flags) {
      // Hotspots are tested in insertion order, so the first one added wins where they overlap.
      this.hotspots.addElement(new int[]{x, y, w, h, key});
   }

   /**
    * Wraps the words of text into lines of at most width, draws them lineHeight apart when draw is
    * set, and returns the height they take.
    */
   public final int drawTextBox(boolean draw, String text, int x, int y, int width, int maxHeight, int a, int b, int lineHeight, int c, int anchor, int d) {
      // Words split on single spaces. A word wider than width is never broken and takes a line of
      // its own. Empty text still draws one empty line and returns lineHeight.
      String[] words = text.split(" ");
      StringBuffer line = new StringBuffer();
      int lines = 0;

      for(int index = 0; index <= words.length; ++index) {
         if(index == words.length || line.length() > 0 && this.textWidth(line + " " + words[index]) > width) {
            if(draw) {
               this.drawString(line.toString(), x, y + lines * lineHeight, anchor);
            }

            ++lines;
            line.setLength(0);
         }

         if(index < words.length) {
            line.append(line.length() > 0 ? " " : "").append(words[index]);
         }
      }

      // Three lines at 16 give 48.
      return lines * lineHeight;
   }

   public final void drawString(String s, int x, int y, int anchor) {
      this.drawText(s, x, y, 240, anchor);
   }

   public final void drawImage(BufferedImage image, int x, int y) {
      this.graphics.drawImage(image, x, y, null);
   }

   public final void dispatchKey(int key) {
      // Only the latest key is kept; one not yet handled is overwritten.
      this.pendingCommand = key;
   }

   public final void clearKeys() {
      this.pendingCommand = 0;
   }

   /**
    * Draws the current screen and shows the buffer on the view.
    */
   public final synchronized void paintFrame(Graphics g) {
      this.menu.draw();
      g.drawImage(this.buffer, 0, 0, null);
   }

   public final synchronized void pointerPressed(int x, int y) {
      this.pressOnHotspot = false;
      for(int index = 0; index < this.hotspots.size(); ++index) {
         int[] spot = (int[])this.hotspots.elementAt(index);
         // Bounds are half-open. A press on a hotspot dispatches its key, and neither it nor its
         // drag and release reach the list.
         if(x >= spot[0] && y >= spot[1] && x < spot[0] + spot[2] && y < spot[1] + spot[3]) {
            this.pressOnHotspot = true;
            this.dispatchKey(spot[4]);
            return;
         }
      }

      this.pointerDown = true;
      this.pointerX = x;
      this.pointerY = y;
      this.dragY = y;
      if(this.menu.screen != null) {
         this.menu.screen.scrollByDrag(0);
      }
   }

   public final synchronized void pointerDragged(int x, int y) {
      this.dragY = y;
      // Phases 1 and 2 reach the list only when the press began off every hotspot.
      if(!this.pressOnHotspot && this.menu.screen != null) {
         this.menu.screen.scrollByDrag(1);
      }
   }

   public final synchronized void pointerReleased(int x, int y) {
      if(!this.pressOnHotspot && this.menu.screen != null) {
         this.menu.screen.scrollByDrag(2);
      }

      this.pointerDown = false;
   }
}
