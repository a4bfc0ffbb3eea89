/**
 * Builds the cell bit masks of a chart from the rule settings in controller.rules, then paints
 * that chart as a vertically scrolled list: three wrapped text headings, each followed by rows of
 * cells, plus blinking up and down arrows and two bottom buttons, each registered as a hotspot.
 * attach must run before drawMenu, because every drawing call goes through the stored canvas. On
 * each call drawMenu clears and refills the masks in controller.chartFlags. It then walks a
 * running y offset down the layout, starting at -scrollY, and hands each visible row to drawRow,
 * which turns a 10-bit mask into lit or unlit cells. scrollY is only read here and zeroed by
 * reset; atEnd is set here and cleared only by reset.
 */
final class MenuPainter {

	/**
	 * Set by attach and used for every image, text, hotspot and timing call; drawMenu and drawRow
	 * need it non-null.
	 */
	private gs60bjc2	canvas;

	/**
	 * Pixels of content scrolled off the top; the first content row sits at screen y 32 - scrollY.
	 */
	public int			scrollY;		// offset scrolling
	/**
	 * Becomes true in drawMenu once the last row fits on screen, which hides the down arrow; only
	 * reset sets it back to false.
	 */
	public boolean		atEnd;

	/**
	 * Stores the canvas and zeroes the scroll state, so a new attach always starts at the top of
	 * the list.
	 */
	public final void	attach(gs60bjc2 game) {
		this.canvas = game;
		reset();
	}

	public final void reset() {
		this.scrollY = 0;
		this.atEnd = false;
	}

	/**
	 * Rebuilds the masks, then draws top to bottom with pipY as the content offset. Screen y is
	 * pipY + 32, and a block is drawn only while pipY is within -10..271. Each mask uses bits 9..0
	 * for columns 2,3,...,9,T,A, so bit 9 is column '2' and bit 0 is column 'A'.
	 */
	public final void drawMenu(GameController controller, Painter painter) {
		MenuState menuState = controller.rules;
		MenuFlags flags = controller.chartFlags;
		StatBar statBar = controller.mainStat;
		// Masks are cleared first and then only ORed into, so each call reflects the current rules
		// alone; without the clear, bits from earlier rule settings would stay lit.
		flags.clearMasks();
		if( menuState.decks == 1 ) {
			flags.surrenderHard14 |= (1<<1);
		}
		if( menuState.decks == 1 && menuState.hitSoft17 != 0 ) {
			flags.surrenderHard14 |= (1<<0);
		}
		// && binds tighter than ||, so this reads hitSoft17 and (decks > 2 or (decks == 2 and no
		// double after split)); with 2 decks and doubleAfterSplit set, bit 0 (column 'A') stays
		// off.
		if( menuState.hitSoft17 != 0 && (menuState.decks > 2 || menuState.decks == 2 && menuState.doubleAfterSplit == 0) ) {
			flags.surrenderPair8 |= (1<<0);
		}
		// These bits are set whatever the rules: column 'T' on surrenderHard15, and columns 'T'
		// and 'A' on surrenderHard16.
		flags.surrenderHard15 |= (1<<1);
		if( menuState.hitSoft17 != 0 ) {
			flags.surrenderHard15 |= (1<<0);
		}
		if( menuState.decks >= 4 ) {
			flags.surrenderHard16 |= (1<<2);
		}
		flags.surrenderHard16 |= (1<<1);
		flags.surrenderHard16 |= (1<<0);
		if( menuState.hitSoft17 != 0 ) {
			flags.surrenderHard17 |= (1<<0);
		}
		if( menuState.doubleAfterSplit != 0 ) {
			// 1<<9 is the '2' column.
			flags.splitPair2 |= (1<<9);
		}
		if( menuState.doubleAfterSplit != 0 || menuState.decks == 1 ) {
			flags.splitPair2 |= (1<<8);
		}
		if( menuState.doubleAfterSplit != 0 ) {
			// 0x200 and 0x100 are columns '2' and '3', the same bits as 1<<9 and 1<<8 above.
			flags.splitPair3 |= 0x200;
		}
		if( menuState.doubleAfterSplit != 0 ) {
			flags.splitPair3 |= 0x100;
		}
		if( menuState.doubleAfterSplit != 0 && menuState.decks == 1 ) {
			// 0x8 is bit 3, so i = 6 in drawRow, which is column '8'.
			flags.splitPair3 |= 0x8;
		}
		if( menuState.doubleAfterSplit != 0 && menuState.decks == 1 ) {
			// 1<<7 is the '4' column; the next mask, 1<<6, is '5'.
			flags.splitPair4 |= (1<<7);
		}
		if( menuState.doubleAfterSplit != 0 ) {
			flags.splitPair4 |= (1<<6);
		}
		if( menuState.doubleAfterSplit != 0 ) {
			flags.splitPair4 |= 0x20;
		}
		if( menuState.doubleAfterSplit != 0 || menuState.decks <= 2 ) {
			// Here the || lets either rule light column '2', while the next two masks (0x10 is
			// column '7', 0x8 is column '8') need both.
			flags.splitPair6 |= 0x200;
		}
		if( menuState.doubleAfterSplit != 0 && menuState.decks <= 2 ) {
			flags.splitPair6 |= 0x10;
		}
		if( menuState.doubleAfterSplit != 0 && menuState.decks <= 2 ) {
			flags.splitPair7 |= 0x8;
		}
		if( menuState.noHoleCard == 0 ) {
			flags.splitPair8 |= (1<<1);
		}
		if( menuState.noHoleCard == 0 ) {
			flags.splitPair8 |= (1<<0);
		}
		if( menuState.decks == 1 && menuState.doubleAfterSplit != 0 && menuState.hitSoft17 != 0 ) {
			flags.splitPair9 |= 0x1;
		}
		if( menuState.noHoleCard == 0 ) {
			flags.splitPairA |= 0x1;
		}
		if( menuState.doubleRule == 0 && menuState.decks == 1 ) {
			// 1<<7 is column '4'; 0x200 on doubleAce6 is column '2'.
			flags.doubleAce2 |= (1<<7);
			flags.doubleAce6 |= 0x200;
		}
		if( menuState.doubleRule == 0 ) {
			flags.doubleAce2 |= (1<<6);
		}
		if( menuState.doubleRule == 0 ) {
			flags.doubleAce2 |= (1<<5);
			// Multi-bit masks light runs of columns: 0x60 is bits 6 and 5, columns '5' and '6';
			// 0xE0 adds bit 7 for '4'; 0x1E0 is bits 8..5, columns '3' to '6'.
			flags.doubleAce3 |= 0x60;
			flags.doubleAce4 |= 0x60;
			flags.doubleAce5 |= 0xE0;
			flags.doubleAce6 |= 0x1E0;
			flags.doubleAce7 |= 0x1E0;
		}
		// With && above ||, this needs doubleRule 0 and then either 1 deck, or 2 decks with
		// hitSoft17.
		if( menuState.doubleRule == 0 && (menuState.decks == 1 || menuState.decks == 2 && menuState.hitSoft17 != 0) ) {
			flags.doubleAce3 |= (1<<7);
		}
		if( menuState.doubleRule == 0 ) {
			flags.doubleAce4 |= (1<<7);
		}
		if( menuState.doubleRule == 0 && menuState.decks >= 2 && menuState.hitSoft17 != 0 ) {
			flags.doubleAce7 |= 0x200;
		}
		// Parsed as doubleRule 0 and (1 deck, or at least 2 decks with hitSoft17).
		if( menuState.doubleRule == 0 && (menuState.decks == 1 || menuState.decks >= 2 && menuState.hitSoft17 != 0) ) {
			// 1<<5 is column '6'.
			flags.doubleAce8 |= (1<<5);
		}
		if( menuState.doubleRule == 0 && menuState.decks == 1 ) {
			flags.doubleHard8 |= (1<<6);
		}
		if( menuState.doubleRule == 0 && menuState.decks == 1 ) {
			flags.doubleHard8 |= (1<<5);
		}
		// doubleRule values 0 and 1 both light these hard 9 columns; for decks above 2 only bits
		// 8..5 (columns '3' to '6') are set.
		if( (menuState.doubleRule == 1 || menuState.doubleRule == 0) && menuState.decks <= 2 ) {
			flags.doubleHard9 |= 0x200;
		}
		if( menuState.doubleRule == 1 || menuState.doubleRule == 0 ) {
			flags.doubleHard9 |= 0x100;
			flags.doubleHard9 |= 0x80;
			flags.doubleHard9 |= 0x40;
			flags.doubleHard9 |= 0x20;
		}
		// doubleRule 0, 1 or 2 with noHoleCard 0 lights column 'T' on hard 11; column 'A' also
		// needs at most 2 decks or hitSoft17.
		if( (menuState.doubleRule == 1 || menuState.doubleRule == 2 || menuState.doubleRule == 0) && menuState.noHoleCard == 0 ) {
			flags.doubleHard11 |= (1<<1);
		}
		if( (menuState.doubleRule == 1 || menuState.doubleRule == 2 || menuState.doubleRule == 0) && menuState.noHoleCard == 0 && (menuState.decks <= 2 || menuState.hitSoft17 != 0) ) {
			flags.doubleHard11 |= (1<<0);
		}
		// Parsed as (hitSoft17 and 1 deck) or at least 2 decks, so with 2 or more decks column 'A'
		// of hitAce7 is lit whatever hitSoft17 is.
		if( menuState.hitSoft17 != 0 && menuState.decks == 1 || menuState.decks >= 2 ) {
			flags.hitAce7 |= (1<<0);
		}
		// Sets the menu's time stamp 2000 ms before now and asks the canvas to invalidate.
		this.canvas.menu.menuTime = this.canvas.currentTime() - 2000L;
		this.canvas.invalidate();
		// Loads the arrow image once and caches it in canvas.menu; load exceptions are swallowed.
		if( this.canvas.menu.arrowsImage == null ) {
			try {
				this.canvas.menu.arrowsImage = ImageLoader.load("/menu_arrows.png");
			} catch( Exception e ) {
			}
			if( this.canvas.menu.arrowsImage == null ) try {
				// Fallback path: cutting the last four characters of "/menu_arrows.png" gives
				// "/menu_arrows", and ".jpg" is appended.
				this.canvas.menu.arrowsImage = ImageLoader.load("/menu_arrows.png".substring( 0, "/menu_arrows.png".length() - 4 ) + ".jpg");
			} catch( Exception e ) {
			}
		}
		// Each arrow uses a dw-by-dh area, half the image's width and height.
		int dw = this.canvas.menu.arrowsImage.getWidth() >> 1;
		int dh = this.canvas.menu.arrowsImage.getHeight() >> 1;
		// The parity of the current time picks the frame offset, 0 or dh, so the arrows flip
		// between two frames from one repaint to the next.
		long phase = this.canvas.currentTime();
		// The up arrow shows only when some content is scrolled off the top. 240 - dw >> 1 parses
		// as (240 - dw) >> 1, which centres the arrow in 240 pixels: dw 16 gives x 112.
		if( this.scrollY > 0 ) {
			// up arrow, blinking between its two frames
			this.canvas.drawRegion( this.canvas.menu.arrowsImage, 240 - dw >> 1, 32 - dh - 1, dw, dh, 240 - dw >> 1, 32 - dh - 1 - (((phase % 2) == 0) ? 0 : dh) );
			this.canvas.addHotspot( 240 - dw >> 1, 32 - dh - 1, dw, dh, 10, 16 + 8 );
		}
		int pipY = -this.scrollY;
		// Used as the heading height when the heading is off screen and drawTextBox is not called.
		int textHeight = 15;
		if( pipY >= -10 && pipY <= 271 ) {
			statBar.clear();
			statBar.append( this.canvas.texts.getText( 0, 210 ) );
			this.canvas.font.setColors( 0xFAFAFA, 0, 0 );
			// drawTextBox returns the height the wrapped text used, and that height moves every
			// later row down.
			textHeight = this.canvas.drawTextBox( true, statBar.text(), 120, pipY + 32, 196, 400, 0, 0, 15, 0, 17, -1 );
		}
		// Below the first heading are two labels on one line, one centred at x 120 and one at x
		// 25.
		pipY += textHeight;
		if( pipY >= -10 && pipY <= 271 ) {
			this.canvas.font.setColors( 0xFAFAFA, 0, 0 );
			statBar.clear();
			statBar.append( this.canvas.texts.getText( 0, 260 ) );
			this.canvas.drawString( statBar.text(), 120, pipY + 32, 17 );
			statBar.clear();
			statBar.append( this.canvas.texts.getText( 0, 261 ) );
			this.canvas.drawString( statBar.text(), 25, pipY + 32, 20 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			// Type 0 draws the column headings 2 to A; its label characters and mask are ignored.
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '2', '2', flags.splitPair2 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '3', '3', flags.splitPair3 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '4', '4', flags.splitPair4 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '5', '5', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '6', '6', flags.splitPair6 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '7', '7', flags.splitPair7 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '8', '8', flags.splitPair8 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, '9', '9', flags.splitPair9 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, 'T', 'T', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 1, pipY + 32, 'A', 'A', flags.splitPairA );
		}
		pipY += 15;
		// An extra 15 pixels leave a blank line before the next heading.
		pipY += 15;
		textHeight = 15;
		if( pipY >= -10 && pipY <= 271 ) {
			statBar.clear();
			statBar.append( this.canvas.texts.getText( 0, 211 ) );
			this.canvas.font.setColors( 0xFAFAFA, 0, 0 );
			textHeight = this.canvas.drawTextBox( true, statBar.text(), 120, pipY + 32, 196, 400, 0, 0, 15, 0, 17, -1 );
		}
		pipY += textHeight;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '2', flags.doubleAce2 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '3', flags.doubleAce3 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '4', flags.doubleAce4 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '5', flags.doubleAce5 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '6', flags.doubleAce6 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '7', flags.doubleAce7 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, 'A', '8', flags.doubleAce8 );
		}
		pipY += 15;
		// A 4-pixel gap separates the soft group from the hard group, each with its own heading
		// row.
		pipY += 4;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, ' ', '8', flags.doubleHard8 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, ' ', '9', flags.doubleHard9 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			// Two-character labels spell the total across two slots, here '1' at x 25 and '0' at x
			// 40.
			drawRow( controller, painter, 2, pipY + 32, '1', '0', flags.doubleHard10 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 2, pipY + 32, '1', '1', flags.doubleHard11 );
		}
		pipY += 15;
		pipY += 15;
		textHeight = 15;
		if( pipY >= -10 && pipY <= 271 ) {
			statBar.clear();
			statBar.append( this.canvas.texts.getText( 0, 212 ) );
			this.canvas.font.setColors( 0xFAFAFA, 0, 0 );
			textHeight = this.canvas.drawTextBox( true, statBar.text(), 120, pipY + 32, 196, 400, 0, 0, 15, 0, 17, -1 );
		}
		pipY += textHeight;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '2', flags.hitAce2 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '3', flags.hitAce3 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '4', flags.hitAce4 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '5', flags.hitAce5 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '6', flags.hitAce6 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '7', flags.hitAce7 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			// A zero mask draws a full row of unlit cells.
			drawRow( controller, painter, 3, pipY + 32, 'A', '8', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', '9', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', 'T', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, 'A', 'A', flags.hitAceAce );
		}
		pipY += 15;
		pipY += 4;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '2', flags.hitHard2 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '3', flags.hitHard3 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '4', flags.hitHard4 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '5', flags.hitHard5 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '6', flags.hitHard6 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '7', flags.hitHard7 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '8', flags.hitHard8 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, ' ', '9', flags.hitHard9 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '0', flags.hitHard10 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '1', flags.hitHard11 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '2', flags.hitHard12 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '3', flags.hitHard13 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '4', flags.hitHard14 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '5', flags.hitHard15 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '6', flags.hitHard16 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '7', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '8', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '1', '9', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '2', '0', 0x0 );
		}
		pipY += 15;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 3, pipY + 32, '2', '1', 0x0 );
		}
		pipY += 15;
		pipY += 4;
		if( pipY >= -10 && pipY <= 271 ) {
			drawRow( controller, painter, 0, pipY + 32, '0', '0', 0x0 );
		}
		pipY += 15;
		// pipY now holds the content height less scrollY. Scrolling ends once the last row is
		// drawn, that is once its pipY, 15 less than this, is 271 or under.
		if( pipY <= (271 + 15) ) {
			this.atEnd = true;
		}
		// With the layout unchanged, atEnd stays true, so the down arrow stays hidden even if
		// scrollY is later lowered, until reset runs.
		if( !this.atEnd ) {
			// down arrow, blinking between its two frames
			this.canvas.drawRegion( this.canvas.menu.arrowsImage, 240 - dw >> 1, 308 + dh, dw, dh, (240 - dw >> 1) - dw, 308 + dh - (((phase % 2) == 0) ? 0 : dh) );
			this.canvas.addHotspot( 240 - dw >> 1, 308 + dh, dw, dh, 11, 16 + 8 );
		}
		// Same load-once and .jpg fallback as the arrow image, cached in canvas.menu.
		if( this.canvas.menu.scrollImage == null ) {
			try {
				this.canvas.menu.scrollImage = ImageLoader.load("/menu_sb.png");
			} catch( Exception e ) {
			}
			if( this.canvas.menu.scrollImage == null ) try {
				this.canvas.menu.scrollImage = ImageLoader.load("/menu_sb.png".substring( 0, "/menu_sb.png".length() - 4 ) + ".jpg");
			} catch( Exception e ) {
			}
		}
		// The button image holds four equal frames side by side, and buttonWidth is one frame. A
		// 64-pixel image gives 16-pixel buttons at x 0 and x 224.
		int buttonWidth = this.canvas.menu.scrollImage.getWidth() / 4;
		int buttonHeight = this.canvas.menu.scrollImage.getHeight();
		// Both buttons sit at the bottom edge, y 400 - buttonHeight. The left one is at x 0 with
		// its image at x 0; the right one ends at x 240 with its image one more buttonWidth to the
		// left.
		this.canvas.drawRegion( this.canvas.menu.scrollImage, 0, 400 - buttonHeight, buttonWidth, buttonHeight, 0 - buttonWidth * 0, 400 - buttonHeight );
		this.canvas.addHotspot( 0, 400 - buttonHeight, buttonWidth, buttonHeight, 2, 16 + 8 );
		this.canvas.drawRegion( this.canvas.menu.scrollImage, 240 - buttonWidth, 400 - buttonHeight, buttonWidth, buttonHeight, 240 - buttonWidth - buttonWidth * 1, 400 - buttonHeight );
		this.canvas.addHotspot( 240 - buttonWidth, 400 - buttonHeight, buttonWidth, buttonHeight, 1, 16 + 8 );
	
	}

	/**
	 * Draws one chart row at screen y pipY. Type 0 draws column headings; every other type draws a
	 * two-character label and ten cells from the low 10 bits of flags. The row type value beyond
	 * zero is not used here.
	 */
	private void drawRow( GameController controller, Painter painter, int rowType, int pipY, char firstLabel, char secondLabel, int flags ) {
		final gs60bjc2 canvas = this.canvas;

		// Rows whose top would be above the chart area, screen y 32, are skipped. This cuts rows
		// with pipY in -10..-1 that drawMenu still passes.
		if( pipY < 32 ) {
			return;
		}
		StatBar statBar = controller.mainStat;
		int x;

		// column headings
		if( rowType == 0 ) {
			// Heading k sits at x 56 + 15 * k, so 'A', k = 9, is at 191. Each character passes
			// through the shared mainStat buffer, which is cleared before every append.
			statBar.clear();
			statBar.append( '2' );
			painter.drawText( 56, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '3' );
			painter.drawText( 56 + 15, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '4' );
			painter.drawText( 56 + 15 * 2, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '5' );
			painter.drawText( 56 + 15 * 3, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '6' );
			painter.drawText( 56 + 15 * 4, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '7' );
			painter.drawText( 56 + 15 * 5, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '8' );
			painter.drawText( 56 + 15 * 6, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( '9' );
			painter.drawText( 56 + 15 * 7, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( 'T' );
			painter.drawText( 56 + 15 * 8, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( 'A' );
			painter.drawText( 56 + 15 * 9, pipY, 240, 0, 1, statBar.text() );
		}
		if( rowType != 0 ) {

			// row label
			statBar.clear();
			statBar.append( firstLabel );
			painter.drawText( 25, pipY, 240, 0, 1, statBar.text() );
			statBar.clear();
			statBar.append( secondLabel );
			painter.drawText( 40, pipY, 240, 0, 1, statBar.text() );

			// one cell per column; bit 9 is the first column
			for( int i = 0; i <= 9; i++ ) {
				// Cells are 15 pixels apart, starting at x 55 for i = 0, the '2' column, and
				// ending at x 190 for 'A'.
				x = 25 + (i + 2) * 15;
				// The column is tested by shifting flags right by 9 - i. For flags 0x1E0, i = 1
				// shifts by 8 and gives 1, so column '3' is lit; i = 0 shifts by 9 and gives 0, so
				// column '2' is unlit.
				if( ((flags >> 9 - i) & 0x1) != 0 ) {
					canvas.drawImage( canvas.theme.chart.cellOn, x, pipY );

					int w = canvas.theme.chart.cellMark.getWidth(),
							h = canvas.theme.chart.cellMark.getHeight();
					// Centres the mark in the 15-pixel cell, rounding up. A 9-pixel mark gives (15
					// - 9 + 1) / 2 = 3 pixels from the cell's left edge.
					canvas.drawImage( canvas.theme.chart.cellMark, x + (15 - w + 1) / 2, pipY + (15 - h + 1) / 2 );
				} else {
					canvas.drawImage( canvas.theme.chart.cellOff, x, pipY );
				}
			}
		}

	}

}
