// background loop: runs pending commands and updates every 50 ms
final class UpdateThread implements Runnable {

	private final gs60bjc2	canvas;

	UpdateThread( gs60bjc2 game ) {
		this.canvas = game;
	}

	public final void run() {
		while( !this.canvas.updateStopped ) {
			// hand a pending command to the menu
			if( this.canvas.pendingCommand != 0 ) {
				try {
					this.canvas.menu.handleCommand(this.canvas.pendingCommand);
				} catch( Exception e ) {
				}
				// Cleared even when the command throws, so a failing command is dropped, not
				// retried.
				this.canvas.pendingCommand = 0;
			}
			try {
				if( this.canvas.updater != null ) {
					this.canvas.updater.update();
				}
			} catch( Exception e ) {
			}

			try {
				Thread.sleep( 50 );
			} catch( Exception e ) {
			}
		}
	}

}
