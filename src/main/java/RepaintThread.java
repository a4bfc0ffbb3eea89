// repaint loop: repaints once the next frame is due, otherwise sleeps 15 ms
final class RepaintThread implements Runnable {

	private final gs60bjc2	canvas;

	RepaintThread( gs60bjc2 game ) {
		this.canvas = game;
	}

	public final void run() {
		while( !this.canvas.repaintStopped ) {
			final long now = this.canvas.currentTime();
			long tickDelta = this.canvas.nextFrameTime - now;
			// frame due: stamp the time and request a repaint
			if( tickDelta < 1 && !this.canvas.paused && this.canvas.view != null ) {
				synchronized( this.canvas ) {
					this.canvas.frameTime = this.canvas.currentTime();
					// push the next frame time out of reach
					this.canvas.nextFrameTime = now + Long.MAX_VALUE;
					this.canvas.view.repaint();
				}
			} else {
				// Together the two clamps make every sleep exactly 15 ms.
				if( tickDelta > 15 ) {
					tickDelta = 15;
				}
				if( tickDelta < 15 ) {
					tickDelta = 15;
				}
				try {
					Thread.sleep( tickDelta );
				} catch( Exception e ) {
				}
			}
		}
	}

}
