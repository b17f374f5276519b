/*
 * Carries one location result and passes it to each object it is dispatched to, which is cast to a
 * location callback; the no-op hook does nothing.
 */
package app.launcher;

import com.google.android.gms.location.LocationResult;

public final class LocationDispatch implements CallbackHolder.Dispatcher {
	
	public final LocationResult locationResult;
	
	public LocationDispatch(LocationResult locationResult){
		this.locationResult = locationResult;
	}
	
    @Override
    public final void onNoOp() {
    }
	
	
	@Override
    public final void dispatch(Object o) {
        ((LocationCallbackBase)o).onLocationResult(this.locationResult);
    }
	
}
