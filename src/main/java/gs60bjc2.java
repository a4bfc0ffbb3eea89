/*
 * Builds the game objects in a fixed order, then main places an AWT canvas in an unresizable frame
 * and routes input to the game. Each digit key passes its own key code to dispatchKey, and each
 * window key listed in KEYS passes its paired phone code. Mouse press, drag and release go to the
 * pointer handlers, and painting goes to paintFrame. Two threads, one repainting and one updating,
 * then share the same game object.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * The program. The constructor creates and joins every part; main opens the 240 x 400 window,
 * whose mouse plays the touch screen, and starts the repaint and update loops.
 */
final class gs60bjc2 extends GameCanvas {
   /** Window key codes and the phone keys they send: arrows, Enter and Space, Escape, F2. */
   private static final int[] KEYS = new int[]{KeyEvent.VK_UP, 10, KeyEvent.VK_DOWN, 11, KeyEvent.VK_LEFT, 12, KeyEvent.VK_RIGHT, 13, KeyEvent.VK_ENTER, 1, KeyEvent.VK_SPACE, 1, KeyEvent.VK_ESCAPE, 2, KeyEvent.VK_F2, 3};

   /**
    * Order matters here: the font is given the graphics, the scroller and message buffer attach
    * only after the controller that owns them exists, and the skill table attaches after it is
    * built. The menu opens last with id 1, the main menu that the tests expect at start.
    */
   gs60bjc2() throws IOException {
      this.texts = new TextTable();
      this.font = new GameFont(this.graphics);
      this.painter = new Painter(this);
      this.theme = new Theme();
      this.menu = new ClientUi(this);
      this.hud = new Hud();
      this.markerSprite = new Sprite(12);
      this.controller = new GameController(this);
      this.controller.scroller.attach(this);
      this.controller.messageBuffer.attach(this);
      this.skills = new SkillTable();
      this.skills.attach(this);
      // Masking with 2147483647 clears the sign bit, so the seed is never negative; for example, a
      // cast giving -5 becomes 2147483643.
      this.controller.state.seed = (int)this.currentTime() & 2147483647;
      this.controller.resetState();
      this.menu.open(1);
   }

   public static void main(String[] args) throws IOException {
      final gs60bjc2 game = new gs60bjc2();
      Canvas view = new Canvas() {
         // Overriding update to call paint directly skips the default clearing of the canvas
         // background before each repaint.
         public void update(Graphics g) {
            this.paint(g);
         }

         public void paint(Graphics g) {
            game.paintFrame(g);
         }
      };
      view.setPreferredSize(new Dimension(240, 400));
      view.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            int code = e.getKeyCode();
            // VK_0 to VK_9 are 48 to 57, the phone's digit keys.
            if(code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
               game.dispatchKey(code);
            }

            // KEYS stores pairs, so the loop steps by two and sends the code at index + 1. Space
            // matches at index 10 and sends 1, as Enter does. A key found in neither range sends
            // nothing.
            for(int index = 0; index < KEYS.length; index += 2) {
               if(KEYS[index] == code) {
                  game.dispatchKey(KEYS[index + 1]);
               }
            }
         }
      });
      MouseAdapter mouse = new MouseAdapter() {
         public void mousePressed(MouseEvent e) {
            game.pointerPressed(e.getX(), e.getY());
         }

         public void mouseDragged(MouseEvent e) {
            game.pointerDragged(e.getX(), e.getY());
         }

         public void mouseReleased(MouseEvent e) {
            game.pointerReleased(e.getX(), e.getY());
         }
      };
      view.addMouseListener(mouse);
      view.addMouseMotionListener(mouse);
      Frame frame = new Frame(game.texts.getText(0, 100));
      frame.add(view);
      frame.setResizable(false);
      frame.pack();
      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // Closing the window hands -1 to the menu's perform instead of ending the program
            // here.
            game.menu.perform(-1);
         }
      });
      frame.setVisible(true);
      view.requestFocus();
      // The view is stored before either thread starts, so it is already set when the loops begin.
      game.view = view;
      new Thread(new RepaintThread(game)).start();
      new Thread(new UpdateThread(game)).start();
   }
}
