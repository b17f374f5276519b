package app.launcher;

import android.content.SharedPreferences;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the type of the icon on the floating action button in the preferences.
 */
public final class FabIconTypeSetter extends Lambda implements Function2 {
	public static final FabIconTypeSetter INSTANCE = new FabIconTypeSetter();


	public FabIconTypeSetter () {
		super(2);
	}


	@Override
	public Object invoke (final Object owner, final Object value) {
		final AnimationOwner animationOwner = (AnimationOwner) owner;
		// Unboxing a null value throws NullPointerException.
		final boolean fab_icon_plus = (Boolean) value;
		// Store to disk.
		final SharedPreferences.Editor preferences = animationOwner.host.getPresenter().preferences.edit();
		// 2 means the plus icon and 1 anything else. apply updates memory at once and writes to
		// disk later.
		preferences.putInt("dralalio.launcher.key.FAB_ICON_TYPE",
										   fab_icon_plus ? 2 : 1);
		preferences.apply();
		return Unit.INSTANCE;
	}

}
