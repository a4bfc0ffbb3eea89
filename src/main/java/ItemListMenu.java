/*
 * Shows a vertical list of ItemEntry rows under a title header, driven by keys or a pointer.
 * initLayout(1) measures the font, icon and header to fix the row height, the number of visible
 * rows and the first selected and first visible rows, and so must run after the items are added.
 * drawList paints the visible window on each call and works out the text column once.
 * handleCommand and scrollByDrag move selectedIndex and firstVisible, and report choices to the
 * owning ClientUi through perform, onSelect and its selection field. Entries carrying flag 131072
 * are never left selected by the key search.
 */
import java.util.Vector;

final class ItemListMenu extends ListWidget {
   private ClientUi menu;
   public Vector items = new Vector();
   private int actionId;
   private ItemEntry headerItem;
   private int layoutMode;
   public int visibleCount;
   private int itemCount;
   private int startY;
   private int textX;
   private boolean hasMore;
   private int optionFlags;
   public int selectedIndex;
   private int scrollBase;
   public int firstVisible;
   /**
    * Time of the last navigation. The selected entry's text starts scrolling 500 ms after it.
    */
   private long lastInputTime;
   /**
    * Row whose marker drawdList paints in the accent colour, or -1 for none, set by selectByGroup.
    */
   private int markedIndex;
   private int rowHeight;
   /**
    * Row height before the spare space is shared out. Icons and markers are centred against it.
    */
   private int baseRowHeight;
   private int iconHeight;
   private int iconWidth;
   private int textOffset;
   private int contentHeight;
   private int innerX;
   private int headerHeight;
   private boolean dragging;
   private boolean scrollPending;
   public boolean highlighted;

   public ItemListMenu(GameCanvas canvas, ClientUi ui, String title, int action, int layout, int flags) {
      super(canvas);
      this.optionFlags = flags;
      this.menu = ui;
      this.actionId = action;
      this.layoutMode = layout;
      this.markedIndex = 0;
      this.scrollBase = 0;
      this.firstVisible = -1;
      // The header carries the title with option flag 4096 added. drawList draws it again with
      // 16384 added as well.
      this.headerItem = new ItemEntry(null, title, 0, 0, 0, this.optionFlags | 4096);
      this.dragging = false;
      this.scrollPending = false;
   }

   /**
    * Only phase 1 computes the layout. Any phase adds option flag 524288 when actionId is -1.
    */
   public final void initLayout(int phase) {
      long now = this.canvas.currentTime();
      if(phase == 1) {
         this.itemCount = this.items.size();
         this.canvas.drawTitle(this.headerItem, this.headerItem.flags);
         this.headerHeight = this.canvas.drawHeader(false, 51);
         // available is what remains of 264 after the header.
         int available = 264 - this.headerHeight;
         this.rowHeight = this.canvas.font.height + 6;
         this.contentHeight = this.rowHeight - 2;
         int packedSize = this.menu.layoutIcon(this.menu.iconSet, false, 0, 0);
         // the upper half holds the icon width, the lower half the icon height
         this.iconWidth = packedSize >> 16;
         this.iconHeight = (short)packedSize;
         // An icon taller than the row enlarges the row and centres the text. Note that >> binds
         // after the subtraction. For example, with rowHeight 20 and iconHeight 24: textOffset =
         // (4 >> 1) + 1 = 3, rowHeight becomes 26 and contentHeight 24.
         if(this.iconHeight > this.rowHeight - 2) {
            this.textOffset = (this.iconHeight - this.rowHeight >> 1) + 1;
            this.rowHeight = this.iconHeight + 2;
            this.contentHeight = this.iconHeight;
         } else {
            this.textOffset = 0;
         }

         if(this.iconWidth != 0) {
            this.iconWidth += 4;
         }

         // For example, available 200 with rowHeight 26 gives 7 visible rows, and with 10 items
         // hasMore stays true.
         this.visibleCount = available / this.rowHeight;
         this.hasMore = true;
         if(this.visibleCount >= this.itemCount) {
            this.visibleCount = this.itemCount;
            this.hasMore = false;
         }

         // baseRowHeight keeps the unstretched row height. Icons and markers are centred against
         // it.
         this.baseRowHeight = this.rowHeight;
         // Spare height is shared between the rows. For example, 7 rows of 26 use 182 of 200, so
         // each row grows by 18 / 8 = 2 to 28.
         if(this.visibleCount < this.itemCount) {
            int usedHeight = this.visibleCount * this.rowHeight;
            this.rowHeight += (available - usedHeight) / (this.visibleCount + 1);
         }

         // The rows are centred in the available area. For example, 53 + ((200 - 7 * 28) >> 1) =
         // 55, before headerHeight is added.
         this.startY = 53 + (available - this.visibleCount * this.rowHeight >> 1);
         this.startY += this.headerHeight;
         // A negative textX makes drawList recompute the text column.
         this.textX = -1;
         this.selectedIndex = this.scrollBase;

         // skip entries that cannot be selected
         while((((ItemEntry)this.items.elementAt(this.selectedIndex)).flags & 131072) != 0) {
            this.selectedIndex = (this.selectedIndex + 1) % this.itemCount;
         }

         if(this.firstVisible < 0) {
            // The first layout puts the selection in the middle of the window. For example,
            // selected 5 with 7 visible rows gives firstVisible 2. The next loop pulls the window
            // back so it does not pass the end: with 8 items, firstVisible becomes 1.
            this.firstVisible = this.selectedIndex - (this.visibleCount - 1 >> 1);
         }

         while(this.firstVisible + this.visibleCount > this.itemCount) {
            --this.firstVisible;
         }

         if(this.firstVisible < 0) {
            this.firstVisible = 0;
         }

         this.lastInputTime = now;
         this.menu.selection = this.selectedIndex;
      }

      if(this.actionId == -1) {
         this.optionFlags |= 524288;
      }

   }

   /**
    * Codes 56, 50, 53, 52 and 54 are mapped onto 11, 10, 1, 12 and 13, so they act like those
    * navigation codes.
    */
   public final void handleCommand(int key) {
      long now = this.canvas.currentTime();
      if(key == 56) {
         key = 11;
      }

      if(key == 50) {
         key = 10;
      }

      if(key == 53) {
         key = 1;
      }

      if(key == 52) {
         key = 12;
      }

      if(key == 54) {
         key = 13;
      }

      // The current entry is read before the keys are cleared.
      ItemEntry current = (ItemEntry)this.items.elementAt(this.selectedIndex);
      this.canvas.clearKeys();
      // Keys 2 and 3 confirm through actionId when it is set, and 12 and 13 run the header's left
      // or right action. Keys 1 and 4 activate the current entry only if it is enabled.
      if(key != 1 && key != 4) {
         if(this.actionId != 0 && (key == 2 || key == 3)) {
            this.menu.confirmed = true;
            this.menu.perform(this.actionId);
         } else if(key == 12 && this.headerItem.leftAction != 0) {
            this.menu.perform(this.headerItem.leftAction);
         } else if(key == 13 && this.headerItem.rightAction != 0) {
            this.menu.perform(this.headerItem.rightAction);
         } else if(key == 10 || key == 11) {
            // Moves are taken from the window, not the selection. Up selects the row above
            // firstVisible and scrolls by one, so firstVisible 3 gives selection 2 and window 2.
            // Down selects the row below the last visible one. Each wraps to the other end, and
            // the move repeats while it lands on an entry flagged 131072.
            do {
               if(key == 10) {
                  this.selectedIndex = this.firstVisible;
                  --this.selectedIndex;
                  if(this.selectedIndex < 0) {
                     this.selectedIndex = this.itemCount - 1;
                     this.firstVisible = this.itemCount - this.visibleCount;
                  } else if(this.selectedIndex < this.firstVisible) {
                     --this.firstVisible;
                  }
               } else {
                  this.selectedIndex = this.firstVisible + this.visibleCount - 1;
                  ++this.selectedIndex;
                  if(this.selectedIndex >= this.itemCount) {
                     this.selectedIndex = 0;
                     this.firstVisible = 0;
                  } else if(this.selectedIndex >= this.firstVisible + this.visibleCount) {
                     ++this.firstVisible;
                  }
               }
            } while((((ItemEntry)this.items.elementAt(this.selectedIndex)).flags & 131072) != 0);

            this.lastInputTime = now;
            ItemEntry selected = (ItemEntry)this.items.elementAt(this.selectedIndex);
            // Resetting scrollStart restarts the newly selected entry's scrolling text from its
            // start.
            selected.scrollStart = 0L;
            this.menu.selection = this.selectedIndex;
         }
      } else if(current.enabled) {
         this.menu.onSelect(this.selectedIndex, current.data, current.group);
         if(current.action != 0) {
            this.menu.perform(current.action);
         }
      }

   }

   /**
    * Phase 0 selects the row under the pointer, phase 2 activates it through dispatchKey(1), and
    * phase 1 scrolls by dragging. Pointer input is ignored for 200 ms after the menu opens. A
    * point outside the rows, or outside x 22 to 218, clears pointerDown, so a release there
    * activates nothing.
    */
   public final void scrollByDrag(int phase) {
      this.dragging = phase != 2 && this.canvas.pointerDown;
      long now = this.canvas.currentTime();
      if(now - this.menu.openedAt >= 200L) {
         int row = (this.canvas.pointerY - this.startY) / this.rowHeight;
         if(row >= this.visibleCount || this.canvas.pointerY - this.startY < 0 || this.canvas.pointerX < 22 || this.canvas.pointerX > 218) {
            row = -1;
            this.canvas.pointerDown = false;
         }

         if(phase == 0 && row >= 0) {
            this.selectedIndex = row + this.firstVisible;
         }

         if(phase == 2 && this.canvas.pointerDown && row >= 0 && (((ItemEntry)this.items.elementAt(this.selectedIndex)).flags & 131072) == 0) {
            this.canvas.dispatchKey(1);
         }

         if(phase == 1) {
            // A drag of one full row height in either direction scrolls one row. Moving pointerY
            // by rowHeight means the next scroll needs another full row of movement. At an end of
            // the list the selection moves instead of the window.
            int delta = this.canvas.dragY - this.canvas.pointerY;
            if(delta >= this.rowHeight) {
               if(this.firstVisible > 0) {
                  --this.firstVisible;
                  if(this.selectedIndex >= this.firstVisible + this.visibleCount) {
                     --this.selectedIndex;
                  }
               } else if(this.selectedIndex < this.itemCount - 1 && this.selectedIndex < this.firstVisible + this.visibleCount - 1) {
                  ++this.selectedIndex;
               }

               this.canvas.pointerY += this.rowHeight;
               this.dragging = false;
            } else if(delta <= -this.rowHeight) {
               if(this.firstVisible < this.itemCount - this.visibleCount) {
                  ++this.firstVisible;
                  if(this.selectedIndex < this.firstVisible) {
                     ++this.selectedIndex;
                  }
               } else if(this.selectedIndex > 0 && this.selectedIndex > this.firstVisible) {
                  --this.selectedIndex;
               }

               this.canvas.pointerY -= this.rowHeight;
               this.dragging = false;
            }
         }
      }

   }

   public final void drawList() {
      long now = this.canvas.currentTime();
      // During the first 200 ms after opening only the soft keys are drawn. If the clock reads
      // earlier than openedAt, openedAt is reset to now.
      boolean ready = now - this.menu.openedAt >= 200L;
      if(now - this.menu.openedAt < 0L) {
         this.menu.openedAt = now;
      }

      this.canvas.font.setColors(16777215, 0, 0);
      int markerSize = this.layoutMode == 1?this.canvas.markerSprite.width - 2:0;
      this.canvas.beginFrame();
      if(this.textX < 0) {
         this.innerX = 0;
         int widest = 0;

         for(int index = 0; index < this.itemCount; ++index) {
            ItemEntry entry = (ItemEntry)this.items.elementAt(index);
            int width;
            if((width = this.canvas.textWidth(entry.text)) > widest) {
               widest = width;
            }

            if((width = this.canvas.textWidth(entry.subText)) > widest) {
               widest = width;
            }
         }

         // The additions happen before >> 1, so textX = (196 - widest + 8 + markerSize +
         // iconWidth) / 2, which centres the widest text. For example, widest 100 with no marker
         // or icon gives 104 >> 1 = 52.
         this.textX = 196 - widest + 8 + markerSize + this.iconWidth >> 1;
         // Without option 2097152, or when centring would overlap the marker and icon, the text
         // sits flush after them.
         if(this.textX < markerSize + 8 + this.iconWidth || (this.optionFlags & 2097152) == 0) {
            this.textX = markerSize + 8 + this.iconWidth;
         }

         // The 22 added here is subtracted again in textSpace, and it matches the left pointer
         // bound in scrollByDrag.
         this.textX += 22;
      }

      if(ready) {
         this.canvas.drawHeader(true, 51);
         this.canvas.font.setColors(16777215, 0, 0);
         int rowY = this.startY;
         int markerColor = 0;
         int fillColor = 0;
         // Each row's clip width starts at textSpace and is then cut so the text ends by x 216.
         int textSpace = 192 - (this.textX - 22);

         for(int row = this.firstVisible; row < this.firstVisible + this.visibleCount; ++row) {
            int clipWidth = textSpace;
            ItemEntry entry = (ItemEntry)this.items.elementAt(row);
            // A row is highlighted only on a pointer device while pressed and dragging, and only
            // if neither the entry nor the list options carry 131072.
            this.highlighted = true;
            if(!this.canvas.hasPointer || !this.canvas.pointerDown || !this.dragging) {
               this.highlighted = false;
            }

            if((entry.flags & 131072) != 0) {
               this.highlighted = false;
            }

            if((this.optionFlags & 131072) != 0) {
               this.highlighted = false;
            }

            this.menu.layoutIcon(this.menu.iconSet, true, rowY + (this.baseRowHeight - this.iconHeight >> 1), row);
            if(this.textX + clipWidth > 216) {
               clipWidth = 216 - this.textX;
            }

            if(this.selectedIndex == row && this.highlighted) {
               if(this.layoutMode != 0) {
                  if(this.markedIndex == row) {
                     markerColor = 14597689;
                     fillColor = 14597689;
                  } else {
                     // markerColor -1 makes the last argument of drawMarker false.
                     markerColor = -1;
                     fillColor = 16777215;
                  }
               }

               this.canvas.font.setColors(entry.activeShade, entry.activeColor, 0);
               // The selected row's text scrolls once 500 ms pass without input. Its start time is
               // set only on the first such frame.
               if(now - this.lastInputTime > 500L) {
                  if(entry.scrollStart == 0L) {
                     entry.scrollStart = now;
                     entry.scrollOffset = 0;
                  }

                  this.canvas.drawScrollingText(entry, this.textX, rowY + 3 + this.textOffset, clipWidth, 20);
               } else {
                  this.canvas.drawText(entry.text, this.textX, rowY + 3 + this.textOffset, clipWidth, 20);
               }
            } else {
               if(this.markedIndex == row) {
                  markerColor = 14597689;
                  fillColor = 0;
               } else {
                  markerColor = -1;
                  fillColor = 0;
               }

               this.canvas.font.setColors(entry.idleShade, entry.idleColor, 0);
               this.canvas.drawText(entry.text, this.textX, rowY + 3 + this.textOffset, clipWidth, 20);
            }

            if(this.layoutMode == 1) {
               int markerX = this.textX - 4 - (markerSize >> 1) - this.iconWidth;
               int markerY = rowY + (this.baseRowHeight >> 1);
               this.canvas.drawMarker(markerX, markerY, (markerSize >> 1) - 1, fillColor, markerColor, markerColor != -1);
            }

            rowY += this.rowHeight;
         }
      }

      // The left soft key shows 0 only when actionId is set. The right icon comes from the
      // selected entry when positive, and option 16 forces it to 1.
      int leftKey = -1;
      if(this.actionId != 0) {
         leftKey = 0;
      }

      int rightIcon = -1;
      int icon;
      if((icon = ((ItemEntry)this.items.elementAt(this.selectedIndex)).softKeyIcon) > 0) {
         rightIcon = icon;
      }

      if((this.optionFlags & 16) != 0) {
         rightIcon = 1;
      }

      this.canvas.drawSoftKeys(16777215, leftKey, rightIcon, 0);
      if(ready) {
         this.canvas.drawTitle(this.headerItem, this.headerItem.flags | 16384);
         if(this.hasMore) {
            // The scroll bar is drawn only when not every row fits.
            this.canvas.drawScrollBar(this.itemCount, this.firstVisible, this.visibleCount, 120, 52 + this.headerHeight, 266 - this.headerHeight);
         }
      }

      this.canvas.present(50L, true);
   }

   /**
    * activeColor always gets the same fixed value, and color sets only idleColor.
    */
   public final void setItemColors(int index, int unused, int color) {
      ItemEntry entry = (ItemEntry)this.items.elementAt(index);
      entry.activeColor = 16753245;
      entry.idleColor = color;
   }

   /**
    * markedIndex becomes the first entry of the group, or -1 if there is none. drawList colours the
    * marker of that row.
    */
   public final void selectByGroup(int group) {
      for(this.markedIndex = 0; this.markedIndex < this.items.size(); ++this.markedIndex) {
         ItemEntry entry = (ItemEntry)this.items.elementAt(this.markedIndex);
         if(entry.group == group) {
            return;
         }
      }

      this.markedIndex = -1;
   }

   /**
    * Each entry records the screen id current at the moment it is added.
    */
   public final void addItem(ItemEntry entry) {
      this.items.addElement(entry);
      entry.screenId = this.canvas.menu.currentId;
   }

   /**
    * Takes effect at the next initLayout(1), which starts the selection at this index.
    */
   public final void setScrollBase(int base) {
      this.scrollBase = base;
   }

   public final void onResize(int size) {
   }
}
