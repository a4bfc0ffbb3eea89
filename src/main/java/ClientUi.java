import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Opens the screens and routes keys to them: the main menu (1), the table (2), the rules (3), the
 * scores (4) and the strategy chart (76). screen holds the list, or null for the table and chart.
 */
final class ClientUi {
   /** Game keys for the window's keys 0 to 13: fire, back, F2, then up, down, left and right. */
   private static final int[] TABLE_KEYS = new int[]{0, 1800, 1700, 1200, 0, 0, 0, 0, 0, 0, 1300, 1400, 1500, 1600};
   private GameCanvas game;
   public ListWidget screen;
   public int currentId;
   public int selection;
   public boolean confirmed;
   public long openedAt;
   public long menuTime;
   public BufferedImage iconSet;
   public BufferedImage arrowsImage;
   public BufferedImage scrollImage;
   private ItemEntry tableTitle = new ItemEntry(null, "", 0, 0, 0, 0);

   ClientUi(GameCanvas canvas) throws IOException {
      this.game = canvas;
      this.arrowsImage = ImageLoader.load("/menu_arrows.png");
      this.scrollImage = ImageLoader.load("/menu_sb.png");
   }

   private String text(int index) {
      return this.game.texts.getText(0, index);
   }

   /**
    * Builds screen id. The round runs (updater) only while the table shows, and the controller
    * routes keys to the chart (mode 2) only while the chart shows.
    */
   public final void open(int id) {
      this.currentId = id;
      this.game.controller.mode = id == 76 ? 2 : 0;
      this.game.updater = id == 2 ? this.game.controller : null;
      ItemListMenu list = null;
      if(id == 1) {
         list = new ItemListMenu(this.game, this, this.text(100), -1, 0, 0);

         for(int mode = 0; mode < 5; ++mode) {
            // Group 1 with data 0 to 4 tells onSelect which mode to start. Texts 101 to 105 double
            // as the table titles (101 + gameMode).
            list.addItem(new ItemEntry(null, this.text(101 + mode), 2, mode, 1, 0));
         }

         list.addItem(new ItemEntry(null, this.text(106), 3, 0, 0, 0));
         list.addItem(new ItemEntry(null, this.text(107), 76, 0, 0, 0));
         list.addItem(new ItemEntry(null, this.text(108), 4, 0, 0, 0));
      }

      if(id == 3) {
         list = new ItemListMenu(this.game, this, this.text(106), 1, 0, 0);

         for(int rule = 0; rule < 5; ++rule) {
            // Group 3 with the rule index as data, so onSelect steps that rule and rewrites this
            // row's text.
            list.addItem(new ItemEntry(null, this.ruleText(rule), 0, rule, 3, 0));
         }
      }

      if(id == 4) {
         list = new ItemListMenu(this.game, this, this.text(108), 1, 0, 0);
         this.game.skills.updateValues();

         for(int index = 0; index < 46; ++index) {
            SkillSlot slot = this.game.skills.entries[index];
            list.addItem(new ItemEntry(null, slot.caption.text() + " " + slot.score.value, 0, index, 4, 0));
         }
      }

      // Any id other than 1, 3 or 4 leaves screen null. draw() then shows the chart for 76 and the
      // table for any other id.
      this.screen = list;
      this.openedAt = this.game.currentTime();
      if(list != null) {
         list.initLayout(1);
      }

      // Clearing the frame time makes the next frame due at once, so the new screen shows without
      // waiting.
      this.game.invalidate();
   }

   /**
    * A negative action quits the program; any other opens that screen.
    */
   public final void perform(int action) {
      if(action < 0) {
         this.game.repaintStopped = true;
         this.game.updateStopped = true;
         System.exit(0);
      }

      this.open(action);
   }

   /**
    * A game mode entry (group 1) starts a round of that mode; a rule entry (group 3) steps its rule.
    */
   public final void onSelect(int index, int data, int group) {
      GameController controller = this.game.controller;
      if(group == 1) {
         controller.state.gameMode = (byte)data;
         controller.resetKeepingFlags();
         controller.updateFrame();
         controller.exitScreen = 1;
         controller.messageBuffer.parse(0, 130 + data);
      }

      if(group == 3) {
         MenuState rules = controller.rules;
         if(data == 0) {
            // Decks step 1, 2, 4, 6, 8 and back to 1, so the default 6 goes to 8. A value off this
            // cycle, such as 3, only climbs by 2.
            rules.decks = rules.decks == 8 ? 1 : rules.decks == 1 ? 2 : rules.decks + 2;
         }

         if(data == 1) {
            rules.hitSoft17 ^= 1;
         }

         if(data == 2) {
            rules.doubleAfterSplit ^= 1;
         }

         if(data == 3) {
            rules.noHoleCard ^= 1;
         }

         if(data == 4) {
            // Cycles 0, 1, 2, 0.
            rules.doubleRule = (rules.doubleRule + 1) % 3;
         }

         ((ItemEntry)((ItemListMenu)this.screen).items.elementAt(index)).text = this.ruleText(data);
      }
   }

   private String ruleText(int rule) {
      MenuState rules = this.game.controller.rules;
      int[] values = new int[]{rules.decks, rules.hitSoft17, rules.doubleAfterSplit, rules.noHoleCard, rules.doubleRule};
      // Rule 0 shows the deck count and rule 4 shows texts 117 to 119. The rest show 115 when set
      // and 116 when clear; six decks gives text 110 + ": 6".
      String value = rule == 0 ? String.valueOf(rules.decks) : rule == 4 ? this.text(117 + rules.doubleRule) : this.text(values[rule] != 0 ? 115 : 116);
      return this.text(110 + rule) + ": " + value;
   }

   /**
    * No list here has icons, so nothing is drawn and the packed size is 0.
    */
   public final int layoutIcon(BufferedImage icons, boolean draw, int y, int row) {
      return 0;
   }

   public final void handleCommand(int key) {
      // The canvas is also the monitor of paintFrame and the pointer handlers, so a key never runs
      // during a frame or a press.
      synchronized(this.game) {
         if(this.screen != null) {
            this.screen.handleCommand(key);
            return;
         }

         GameController controller = this.game.controller;
         if(this.currentId == 76) {
            // Keys 10 and 11 become 1300 and 1400, the codes the table gets for up and down.
            if(key == 10 || key == 11) {
               controller.handleAction(key == 10 ? 1300 : 1400);
            }

            if(key == 1 || key == 2) {
               // Leaving the chart returns to the table only when actionPending is 2, clearing it;
               // otherwise it goes to the main menu.
               if(controller.actionPending == 2) {
                  controller.actionPending = 0;
                  this.open(2);
               } else {
                  this.open(1);
               }
            }

            return;
         }

         // Codes of 1000 and up pass through, so hand hotspots 1011 to 1013 arrive as they are.
         // Chars '0' to '9' become 1000 to 1009 ('5' is 53, giving 1005). Keys 0 to 13 go through
         // TABLE_KEYS, so soft keys 1 and 2 give 1800 and 1700, and anything else gives 0.
         int action = key >= 1000 ? key : key >= 48 && key <= 57 ? key + 952 : key >= 0 && key < 14 ? TABLE_KEYS[key] : 0;
         byte gameMode = controller.state.gameMode;
         DialogBox dialog = controller.dialogBox;
         // A step back holds the lesson on its point, so that the next back reaches the point
         // before it; any other key runs the lesson on.
         if(gameMode == 1) {
            this.game.updater = action == 1700 ? null : controller;
         }

         // In mode 2, back goes straight to the main menu without asking.
         if(action == 1700 && gameMode == 2) {
            this.open(1);
            return;
         }

         // Back asks whether to leave, unless a message or a question is up.
         if(action == 1700 && gameMode != 1 && controller.messageBuffer.status == 0 && dialog.active == 0) {
            dialog.active = 1;
            dialog.choice = 1;
         } else {
            controller.handleAction(action);
         }

         // Once answered, yes (choice 0) goes to the main menu, and either answer clears the
         // dialog.
         if(dialog.done != 0) {
            if(dialog.choice == 0) {
               this.open(1);
            }

            dialog.reset();
         }
      }
   }

   /**
    * Draws the current screen on the back buffer.
    */
   public final void draw() {
      if(this.screen != null) {
         this.screen.drawList();
      } else if(this.currentId == 76) {
         this.game.beginFrame();
         this.game.controller.scroller.drawMenu(this.game.controller, this.game.painter);
      } else {
         this.drawTable();
      }
   }

   private String cards(Item item) {
      StringBuffer sb = new StringBuffer();

      for(int index = 0; index < item.count; ++index) {
         // Kinds must be 1 to 13 to index this string; kind 1 prints A and kind 12 prints Q.
         sb.append("A23456789TJQK".charAt((item.codes[index] & 15) - 1)).append(' ');
      }

      return sb.toString();
   }

   /**
    * The table as plain text: seats (selected '>', active '*'), the dealer's card, the hands of the
    * selected seat, the shoe and its counts, the mode's own lines, the tip, the leave question and
    * the head of the message queue.
    */
   private void drawTable() {
      GameCanvas game = this.game;
      GameController controller = game.controller;
      PlayerState state = controller.state;
      Unit unit = state.units[controller.selectedSlot];
      game.beginFrame();
      this.tableTitle.text = this.text(101 + state.gameMode);
      // Flag 16384 is what makes drawTitle paint the 51-pixel title bar.
      game.drawTitle(this.tableTitle, 16384);
      game.drawHeader(true, 51);
      StringBuffer seats = new StringBuffer(this.text(120));

      for(int seat = 0; seat < 3; ++seat) {
         // With seat 2 selected and seat 1 active, the row ends in "   1*  >2   3".
         seats.append(seat == controller.selectedSlot ? "  >" : "   ").append(seat + 1).append(state.units[seat].active != 0 ? "*" : "");
      }

      int y = 60;
      game.drawString(seats.toString(), 8, y, 20);
      y += 18;
      game.drawString(this.text(260) + ": " + this.cards(unit.reserveItem), 8, y, 20);

      for(int hand = 0; hand < 3; ++hand) {
         y += 18;
         Actor actor = unit.actors[hand];
         Item item = actor.slots[0];
         game.drawString((hand == controller.activeIndex ? "> " : "   ") + this.text(261) + " " + (hand + 1) + ": " + this.cards(item) + "(" + item.total() + ")" + (actor.actionTimer > 0 ? "  " + actor.actionTimer : ""), 8, y, 20);
         // Rows are 18 pixels tall. A tap sends 1011 + hand, which handleCommand passes on
         // unchanged.
         game.addHotspot(0, y, 240, 18, 1011 + hand, 0);
      }

      Inventory shoe = unit.inventory;
      y += 26;
      game.drawString(this.text(121) + ": " + shoe.size, 8, y, 20);
      y += 18;
      game.drawString(this.text(122) + ": " + shoe.balance + "    " + this.text(123) + ": " + shoe.trueCount, 8, y, 20);
      if(state.gameMode == 2) {
         y += 18;
         game.drawString(this.text(124) + ": " + this.text(game.hud.settings.targetMode == 0 ? 125 : 261), 8, y, 20);
      }

      if(state.gameMode == 1) {
         y += 18;
         game.drawString(this.text(126) + ": " + unit.historyCount + "    " + this.text(127) + ": " + unit.cursor, 8, y, 20);
      }

      y += 26;
      if(controller.tutorial.active != 0) {
         // drawTextBox returns the height it used, so y moves below the wrapped text.
         y += game.drawTextBox(true, this.text(140 + state.gameMode), 8, y, 224, 400, 0, 0, 16, 0, 20, -1) + 8;
      }

      DialogBox dialog = controller.dialogBox;
      if(dialog.active != 0) {
         y += game.drawTextBox(true, this.text(128), 8, y, 224, 400, 0, 0, 16, 0, 20, -1);
         game.drawString((dialog.choice == 0 ? "> " : "   ") + this.text(115) + (dialog.choice != 0 ? "      > " : "         ") + this.text(116), 8, y, 20);
         y += 26;
      }

      if(game.messages.size() > 0) {
         // Only the head of the queue is shown. An expired head is removed, and the next one shows
         // on a later frame.
         Message message = (Message)game.messages.elementAt(0);
         if(message.expired(game.currentTime())) {
            game.messages.removeElementAt(0);
            game.messagesChanged = true;
         } else {
            game.font.setColors(0xFFE080, 0, 0);
            game.drawTextBox(true, message.text, 8, y, 224, 400, 0, 0, 16, 0, 20, -1);
         }
      }

      game.drawSoftKeys(16777215, 0, -1, 0);
      // Schedules the next frame 50 ms after frameTime.
      game.present(50L, true);
   }
}
