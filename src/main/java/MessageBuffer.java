// message text buffers
final class MessageBuffer {

	private gs60bjc2				canvas;

	/**
	 * A successful parse sets status, and it is cleared once the message queue drains. pending
	 * stops the same text being queued twice.
	 */
	public byte						status;
	private byte					pending;
	public byte						idle;

	// pool
	public StringBuffer				text, rawText, scratch;

	public final void attach( gs60bjc2 game ) {
		this.canvas = game;
		this.text = new StringBuffer( 1024 );
		this.rawText = new StringBuffer( 1024 );
		this.scratch = new StringBuffer( 1024 );
		reset();
	}

	public final void reset() {
		this.status = 0;
		this.idle = 0;
		this.pending = 0;
	}

	/**
	 * Queues the text as one Message at most once per parse, and only when it holds more than one
	 * character. Once the queue is empty, idle blocks further flushes until reset or clear.
	 */
	public final void flush() {
		if( this.status == 0 ) {
			return;
		}
		if( this.idle != 0 ) {
			return;
		}
		if( text.length() > 1 && this.pending == 0 ) {
			this.canvas.messages.addElement( new Message( canvas, text.toString(), 732805818, false, 0L ) );
			canvas.messagesChanged = true;
			this.pending = 1;
		}
		if( this.canvas.messages.size() == 0 ) {
			this.idle = 1;
			this.pending = 0;
			this.status = 0;
		}
	}

	public final void clear() {
		this.status = 0;
		this.idle = 0;
		this.pending = 0;
		text.setLength( 0 );
		rawText.setLength( 0 );
		scratch.setLength( 0 );
	}

	// loads a text entry and keeps the part after the '~' marker
	public final boolean parse( int s, int textIndex ) {
		// The s argument is overwritten, so only textIndex picks the entry.
		clear();
		this.canvas.texts.appendText( this.rawText, 0, textIndex );
		// "ab~Xhello" gives text "hello" and rawText "ab~", because the character right after '~'
		// is skipped. Without a '~' the text stays empty, rawText stays whole and the method
		// returns false.
		for( s = 0; s < this.rawText.length(); s++ ) {
			if( this.rawText.charAt( s ) == '~' ) {
				break;
			}
		}
		s++;

		for( int i = s + 1; i < this.rawText.length(); i++ ) {
			this.text.append( this.rawText.charAt( i ) );
		}
		this.rawText.setLength( Math.min( s, this.rawText.length() ) );
		if( this.text.length() > 0 ) {

			this.status = 1;
			return true;
		}
		return false;
	}

}
