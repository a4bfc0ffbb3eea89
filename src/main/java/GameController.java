/**
 * Holds one PlayerState with the panels, stat bars and overlays around it, and turns key codes
 * into changes to them. resetState resets each held object in place and clears the selection, and
 * resetKeepingFlags does the same while keeping the mode, stage and variant. updateFrame sets the
 * starting selection and then calls state.begin. handleAction reads gameMode and mode to pick what
 * a key drives. update is the per-tick step: it clears the slot-rotation lock that handleAction
 * sets, so at most one rotation happens between two updates.
 */
final class GameController {
   public GameCanvas client;
   public PlayerState state;
   public Counter counter;
   public MagicState magic;
   public StatBar mainStat;
   public StatBar sideStat;
   public StatBar extraStat;
   public StatBar bonusStat;
   public StatBar reserveStat;
   public DialogState dialogue;
   public MenuState leftMenu;
   public MenuState rules;
   public ChatBox chatBox;
   public BankPanel bankPanel;
   public MenuFlags chartFlags;
   public PrayerState specialBar;
   public WeaponState weaponState;
   public TabState tabState;
   public FriendList friendList;
   public MenuPainter scroller;
   public MenuInput menuState;
   public TutorialState tutorial;
   public EmoteState emoteState;
   public QuestState questState;
   public DialogBox dialogBox;
   public MessageBuffer messageBuffer;
   public byte firstFlag;
   public byte secondFlag;
   public byte thirdFlag;
   public byte actionPending;
   public byte fifthFlag;
   public byte sixthFlag;
   public byte seventhFlag;
   public byte eighthFlag;
   public byte ninthFlag;
   public byte tenthFlag;
   public int cycleCount;
   public int frameCounter;
   public int mode;
   public byte selectedSlot;
   public byte activeIndex;
   public byte pendingFlag;
   public int delayTicks;
   public int tickCount;
   public int exitScreen;
   public int pendingCount;
   public byte moveLocked;
   public byte moveDirection;
   public byte moveTarget;
   public byte moveFrom;
   public String label;
   public String nameText;
   public String messageText;
   public String hintText;
   public String statusText;

   /**
    * Every sub-object is created once here. resetState later resets these same objects rather than
    * replacing them, so references to them stay valid across rounds.
    */
   public GameController(GameCanvas canvas) {
      this.state = new PlayerState();
      this.counter = new Counter();
      this.magic = new MagicState();
      this.mainStat = new StatBar();
      this.sideStat = new StatBar();
      this.extraStat = new StatBar();
      this.bonusStat = new StatBar();
      this.reserveStat = new StatBar();
      this.dialogue = new DialogState();
      this.leftMenu = new MenuState();
      this.rules = new MenuState();
      this.chatBox = new ChatBox();
      this.bankPanel = new BankPanel();
      this.chartFlags = new MenuFlags();
      this.specialBar = new PrayerState();
      this.weaponState = new WeaponState();
      this.tabState = new TabState();
      this.friendList = new FriendList();
      this.scroller = new MenuPainter();
      this.menuState = new MenuInput();
      this.tutorial = new TutorialState();
      this.emoteState = new EmoteState();
      this.questState = new QuestState();
      this.dialogBox = new DialogBox();
      this.messageBuffer = new MessageBuffer();
      this.client = canvas;
   }

   /**
    * gameMode, stageIndex and variant are saved before the full reset and written back after it.
    * The round restarts with the same mode and stage whatever state.reset does to them.
    */
   public final void resetKeepingFlags() {
      byte savedMode = this.state.gameMode;
      byte savedStage = this.state.stageIndex;
      byte savedVariant = this.state.variant;
      this.resetState();
      this.state.gameMode = savedMode;
      this.state.stageIndex = savedStage;
      this.state.variant = savedVariant;
   }

   /**
    * counter and tabState are cleared through their fields, the rest through reset(). selectedSlot
    * and activeIndex of -1 mean nothing is selected. Code that indexes units or actors with them
    * needs updateFrame or a slot key to set them first.
    */
   public final void resetState() {
      this.state.reset();
      this.counter.value = 0;
      this.magic.reset();
      this.mainStat.reset();
      this.sideStat.reset();
      this.extraStat.reset();
      this.bonusStat.reset();
      this.reserveStat.reset();
      this.leftMenu.reset();
      this.bankPanel.reset();
      this.chartFlags.reset();
      this.rules.reset();
      this.specialBar.reset();
      this.weaponState.reset();
      this.tabState.index = 0;
      this.friendList.reset();
      this.scroller.reset();
      this.menuState.reset();
      this.tutorial.reset();
      this.emoteState.reset();
      this.questState.reset();
      this.dialogBox.reset();
      this.messageBuffer.reset();
      this.mode = 0;
      this.selectedSlot = -1;
      this.activeIndex = -1;
      this.moveLocked = 0;
   }

   /**
    * Slot 0 becomes selected with no active actor, and mode 0 always starts at stage 0. begin is
    * called last, so it sees these values.
    */
   public final void updateFrame() {
      this.client.currentTime();
      this.selectedSlot = 0;
      this.activeIndex = -1;
      if(this.state.gameMode == 0) {
         this.state.stageIndex = 0;
      }

      // In modes 4, 1 and 2, unit 0 is marked active and actor index 1 starts active. The gameMode
      // 2 branch of handleAction depends on this, because it indexes actors with activeIndex.
      if(this.state.gameMode == 4 || this.state.gameMode == 1 || this.state.gameMode == 2) {
         this.state.units[0].active = 1;
         this.activeIndex = 1;
      }

      this.state.begin(this.state.stageIndex, this.state.gameMode);
   }

   /**
    * In gameMode 2, away from the scroller, keys move coded entries between the inventory, the
    * actor's first slot and the unit's reserve item. Otherwise the keys drive the field, the
    * overlays and, when mode is 2, the scroller.
    */
   public final void handleAction(int key) {
      int kind;
      int value;
      int index;
      // This branch indexes units and actors with selectedSlot and activeIndex. Both must be valid
      // indices here, as updateFrame leaves them for gameMode 2.
      if(this.state.gameMode == 2 && this.mode != 2) {
         Unit unit = this.state.units[this.selectedSlot];
         Inventory inventory = unit.inventory;
         Actor actor = unit.actors[this.activeIndex];
         Item actorItem = actor.slots[0];
         Item reserveItem = unit.reserveItem;
         // Keys 1300 and 1400 both toggle targetMode between 0 and 1. Adding 2 before % 2 keeps
         // the result non-negative: (0 - 1 + 2) % 2 = 1 and (1 + 1 + 2) % 2 = 0.
         if(key == 1300) {
            this.client.hud.settings.targetMode = (short)((this.client.hud.settings.targetMode - 1 + 2) % 2);
         }

         if(key == 1400) {
            this.client.hud.settings.targetMode = (short)((this.client.hud.settings.targetMode + 1 + 2) % 2);
         }

         // In targetMode 1 with a non-empty actor slot, one code goes back to the inventory.
         // Otherwise the reserve item and the whole actor slot are emptied into the inventory and
         // targetMode returns to 0. & -65 clears bit 64, the mark a code carries while held
         // outside the inventory.
         if(key == 1500) {
            if(this.client.hud.settings.targetMode != 0 && actorItem.count != 0) {
               if(actorItem.count > 0) {
                  inventory.add(actorItem.pop() & -65);
               }
            } else {
               if(reserveItem.count > 0) {
                  inventory.add(reserveItem.pop() & -65);
               }

               // The count is read once before popping, so the loop bound does not depend on what
               // pop does to count.
               value = actorItem.count;

               for(index = 0; index < value; ++index) {
                  inventory.add(actorItem.pop() & -65);
               }

               this.client.hud.settings.targetMode = 0;
            }
         }

         // Keys 1000 to 1009 take from the inventory the first code whose low four bits equal key
         // - 1000.
         if(key >= 1000 && key <= 1009) {
            kind = key - 1000;
            if(kind == 0) {
               // kind 0 picks one of the kinds 10 to 13 with the linear congruential generator
               this.state.seed = this.state.seed * 1664525 + 1013904223 & 2147483647;
               // The mask applies to the whole sum, since & binds after + and *, so seed stays
               // below 2^31 and the remainder is never negative. For example, seed >> 8 = 7 gives
               // kind 10 + 3 = 13.
               kind = 10 + (this.state.seed >> 8) % 4;
            }

            inventory.compact();
            short removed = 0;
            if(inventory.size > 0) {
               // The loop stops on the first matching code and leaves it in removed. If nothing
               // matches, index ends at size and removed holds the last code scanned.
               for(index = 0; index < inventory.size && ((removed = inventory.codes[index]) & 15) != kind; ++index) {
                  ;
               }

               if(index != inventory.size) {
                  // Removal swaps in the last code, so the order of the remaining codes is not
                  // kept.
                  --inventory.size;
                  inventory.codes[index] = inventory.codes[inventory.size];
                  // Taking a code of kind 2 to 6 raises balance by one, and kind 1 or 10 to 13
                  // lowers it by one. Any other kind leaves balance unchanged.
                  if(2 == (removed & 15)) {
                     ++inventory.balance;
                  }

                  if(3 == (removed & 15)) {
                     ++inventory.balance;
                  }

                  if(4 == (removed & 15)) {
                     ++inventory.balance;
                  }

                  if(5 == (removed & 15)) {
                     ++inventory.balance;
                  }

                  if(6 == (removed & 15)) {
                     ++inventory.balance;
                  }

                  if(10 == (removed & 15)) {
                     --inventory.balance;
                  }

                  if(11 == (removed & 15)) {
                     --inventory.balance;
                  }

                  if(12 == (removed & 15)) {
                     --inventory.balance;
                  }

                  if(13 == (removed & 15)) {
                     --inventory.balance;
                  }

                  if(1 == (removed & 15)) {
                     --inventory.balance;
                  }

                  inventory.refresh();
               } else {
                  // The failed scan left the last code in removed, and zero here marks that
                  // nothing was taken.
                  removed = 0;
               }
            } else {
               removed = 0;
            }

            // The taken code is marked with bit 64, so a code of 19 becomes 83. In targetMode 0 it
            // replaces the reserve item, and the previous reserve code returns unmarked to the
            // inventory. In targetMode 1 it goes to the actor's first slot while the slot total is
            // below 21, and otherwise back unmarked to the inventory.
            if(removed != 0) {
               value = removed | 64;
               if(this.client.hud.settings.targetMode == 0) {
                  if(reserveItem.count == 0) {
                     reserveItem.push(value);
                     return;
                  }

                  inventory.add(reserveItem.pop() & -65);
                  reserveItem.push(value);
                  return;
               }

               if(actorItem.total() < 21) {
                  actorItem.push(value);
                  return;
               }

               inventory.add(value & -65);
            }
         }

      } else {
         if(this.mode == 0) {
            // Key 1700 in gameMode 1 steps back. A cursor past the last history point jumps back
            // to that point. Otherwise one history entry is popped. With one entry or none left,
            // the screen exitScreen is opened.
            if(this.state.gameMode == 1 && key == 1700) {
               Unit unit = this.state.units[this.selectedSlot];
               if(unit.historyCount > 0) {
                  if(unit.cursor > unit.history[unit.historyCount - 1]) {
                     unit.cursor = unit.history[unit.historyCount - 1];
                     unit.cursorTarget = -1;
                     return;
                  }

                  if(unit.historyCount > 1) {
                     // queueFlushed is set only when at least one queued event is actually
                     // dropped.
                     while(this.client.eventQueue.size() != 0) {
                        this.client.queueFlushed = true;
                        this.client.eventQueue.removeElementAt(0);
                     }

                     --unit.historyCount;
                     // For example, history [20, 40, 60] with count 3 becomes count 2 with
                     // history[2] = -1, and the cursor moves to 40.
                     unit.history[unit.historyCount] = -1;
                     unit.cursor = unit.history[unit.historyCount - 1];
                     unit.cursorTarget = -1;
                     return;
                  }

                  // pendingCount drops by one each time exitScreen is opened from here, whether
                  // one history entry is left or none.
                  --this.pendingCount;

                  while(this.client.eventQueue.size() != 0) {
                     this.client.queueFlushed = true;
                     this.client.eventQueue.removeElementAt(0);
                  }

                  this.client.menu.open(this.exitScreen);
                  return;
               }

               --this.pendingCount;

               while(this.client.eventQueue.size() != 0) {
                  this.client.queueFlushed = true;
                  this.client.eventQueue.removeElementAt(0);
               }

               this.client.menu.open(this.exitScreen);
               return;
            }

            // With no active unit, keys 1500 and 1600 rotate selectedSlot through 0 to 2 with
            // wraparound. moveLocked blocks a second rotation until update clears it. For example,
            // 1500 from slot 0 gives slot 2, with moveFrom 2 and moveTarget (2 + 1) % 3 = 0.
            if(this.state.activeUnitIndex() == -1) {
               if(1500 == key && this.moveLocked == 0) {
                  --this.selectedSlot;
                  if(this.selectedSlot < 0) {
                     this.selectedSlot = 2;
                  }

                  this.moveLocked = 1;
                  this.moveFrom = this.selectedSlot;
                  this.moveTarget = (byte)((this.moveFrom + 1) % 3);
                  this.moveDirection = 0;
               }

               // For example, 1600 from slot 2 gives slot 0, with moveTarget (0 - 1 + 3) % 3 = 2.
               if(1600 == key && this.moveLocked == 0) {
                  ++this.selectedSlot;
                  if(this.selectedSlot >= 3) {
                     this.selectedSlot = 0;
                  }

                  this.moveLocked = 1;
                  this.moveFrom = this.selectedSlot;
                  this.moveTarget = (byte)((this.moveFrom - 1 + 3) % 3);
                  this.moveDirection = 0;
               }

               // Key 1800 closes the overlays, clamps selectedSlot into 0 to 2 and selects that
               // unit. The clamp turns the -1 left by resetState into 0.
               if(1800 == key) {
                  this.menuState.close();
                  this.tutorial.refresh();
                  this.emoteState.close();
                  this.questState.close();
                  this.dialogBox.close();
                  if(this.selectedSlot < 0) {
                     this.selectedSlot = 0;
                  }

                  if(this.selectedSlot > 2) {
                     this.selectedSlot = 2;
                  }

                  this.state.selectUnit(this.selectedSlot);
               }
            } else if(0 == this.state.units[this.selectedSlot].busyTicks && 0 == this.menuState.active && 0 == this.emoteState.active && 0 == this.questState.active && 0 == this.dialogBox.active && 0 == this.messageBuffer.status && this.state.gameMode != 1) {
               int previous = this.activeIndex;
               // Key 1500 tries the next two actors forward with wraparound and takes the first
               // whose three timers are all zero. From actor 2 it tries 0, then 1. From -1 it
               // tries 0, then 1.
               if(1500 == key) {
                  for(value = previous + 1; value <= previous + 2; ++value) {
                     index = value % 3;
                     if(index != this.activeIndex && this.state.units[this.selectedSlot].actors[index].actionTimer == 0 && this.state.units[this.selectedSlot].actors[index].hurtTimer == 0 && this.state.units[this.selectedSlot].actors[index].recoverTimer == 0) {
                        this.activeIndex = (byte)index;
                        this.tutorial.active = 0;
                        break;
                     }
                  }
               }

               if(1600 == key) {
                  // Key 1600 tries the two actors backward. From actor 0 the values -1 and -2
                  // become indices 2 and 1 after adding 3.
                  for(value = previous - 1; value >= previous - 2; --value) {
                     index = (value + 3) % 3;
                     if(index != this.activeIndex && this.state.units[this.selectedSlot].actors[index].actionTimer == 0 && this.state.units[this.selectedSlot].actors[index].hurtTimer == 0 && this.state.units[this.selectedSlot].actors[index].recoverTimer == 0) {
                        this.activeIndex = (byte)index;
                        this.tutorial.active = 0;
                        break;
                     }
                  }
               }

               // Keys 1011 to 1013 pick actor 0 to 2 directly, under the same timer condition.
               if(1011 <= key && 1013 >= key) {
                  value = key - 1011;
                  if(this.state.units[this.selectedSlot].actors[value].actionTimer == 0 && this.state.units[this.selectedSlot].actors[value].hurtTimer == 0 && this.state.units[this.selectedSlot].actors[value].recoverTimer == 0) {
                     this.activeIndex = (byte)value;
                     this.tutorial.active = 0;
                  }
               }

               if(this.activeIndex != previous) {
                  this.tutorial.refresh();
               }

               // Key 1800 starts a 45-tick action on the active actor. update lowers actionTimer
               // by one per call, and while it is non-zero the switching keys cannot pick that
               // actor.
               if(1800 == key && this.activeIndex >= 0) {
                  this.state.units[this.selectedSlot].actors[this.activeIndex].actionTimer = 45;
               }
            }

            // The overlays below are each given the key in turn, so one key can act on several
            // open overlays.
            if(0 != this.menuState.active) {
               this.menuState.handleKey(key);
            }

            if(0 != this.tutorial.active) {
               if(this.tutorial.done == 0) {
                  if(key == 1800) {
                     this.tutorial.done = 1;
                  }

                  if(this.tutorial.done != 0) {
                     this.tutorial.active = 0;
                  }
               }
            }

            if(0 != this.emoteState.active) {
               this.emoteState.handleKey(key);
            }

            if(0 != this.questState.active) {
               this.questState.handleKey(key);
            }

            if(0 != this.dialogBox.active) {
               if(this.dialogBox.done == 0) {
                  // Keys 1001 and 1002 set choice 0 or 1 and close at once. Keys 1300 and 1400
                  // only move the choice, and 1800 closes with the current choice.
                  switch(key) {
                  case 1001:
                     this.dialogBox.choice = 0;
                     this.dialogBox.done = 1;
                     break;
                  case 1002:
                     this.dialogBox.choice = 1;
                     this.dialogBox.done = 1;
                     break;
                  case 1300:
                     if(this.dialogBox.choice != 0) {
                        this.dialogBox.choice = 0;
                     }
                     break;
                  case 1400:
                     if(this.dialogBox.choice == 0) {
                        this.dialogBox.choice = 1;
                     }
                     break;
                  case 1800:
                     this.dialogBox.done = 1;
                     break;
                  default:
                     break;
                  }

                  if(this.dialogBox.done != 0) {
                     this.dialogBox.active = 0;
                  }
               }
            }

            if(0 != this.messageBuffer.status) {
               if(this.messageBuffer.idle == 0) {
                  // The message closes on key 1700 or 1800.
                  if(key == 1700 || key == 1800) {
                     this.messageBuffer.idle = 1;
                  }

                  if(this.messageBuffer.idle != 0) {
                     this.messageBuffer.status = 0;
                  }
               }
            }

            if(key == 1200 && this.state.gameMode == 4) {
               this.actionPending = 2;
               this.client.menu.open(76);
            }
         }

         // Scrolling moves 50 pixels per key. Up clamps at 0 and clears atEnd, and down is ignored
         // while atEnd is true.
         if(this.mode == 2) {
            if(1300 == key) {
               this.scroller.scrollY -= 50;
               this.scroller.atEnd = false;
               if(this.scroller.scrollY < 0) {
                  this.scroller.scrollY = 0;
               }
            }

            if(1400 == key && !this.scroller.atEnd) {
               this.scroller.scrollY += 50;
            }
         }

      }
   }

   /**
    * One 50 ms tick of a running round. The seat turn ends, running action timers count down, the
    * lesson's cursor moves on and keeps every 20th step as a history point while there is room,
    * and the parsed message is queued.
    */
   public final void update() {
      // Clearing the lock here allows the next slot rotation in handleAction.
      this.moveLocked = 0;

      // Every running action timer on the three seats and three actors counts down by one,
      // stopping at zero.
      for(int seat = 0; seat < 3; ++seat) {
         for(int hand = 0; hand < 3; ++hand) {
            Actor actor = this.state.units[seat].actors[hand];
            if(actor.actionTimer > 0) {
               --actor.actionTimer;
            }
         }
      }

      if(this.state.gameMode == 1) {
         Unit unit = this.state.units[this.selectedSlot];
         ++unit.cursor;
         // With a history array of length 3 the points kept are 20, 40 and 60. Key 1700 in
         // handleAction rewinds the cursor to these points.
         if(unit.cursor % 20 == 0 && unit.historyCount < unit.history.length) {
            unit.history[unit.historyCount] = unit.cursor;
            ++unit.historyCount;
         }
      }

      this.messageBuffer.flush();
   }
}
