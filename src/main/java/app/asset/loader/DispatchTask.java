/*
 * Runnable that delivers one result to a LoaderCallback: type 0 treats target as an
 * AssetFileLoader and uses its listener, and any other type treats target as the callback itself.
 */
package app.asset.loader;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
	
	public final int type;
	public final Object target;
	public final int index;
	public final Object payload;
	
	@Override 
	public final void run() {
		final int type = this.type;
		final Object payload = this.payload;
		final int index = this.index;
		final Object target = this.target;

		switch (type) {
		
			case 0:  ((AssetFileLoader)target).listener.onResult(index, payload);
				break;
				
			default: ((LoaderCallback)target).onResult(index, payload);
				break;
		} 
	}
	
	/**
	 * The parameter order is target, index, payload, type, which differs from the field order.
	 */
	public DispatchTask(Object target, int index, Serializable payload, int type) {
		this.type = type;
		this.target = target;
		this.index = index;
		this.payload = payload;
	}
}
