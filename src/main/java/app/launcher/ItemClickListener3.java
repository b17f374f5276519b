/*
 * Handles a click on a profile tile by launching a coroutine on the IO dispatcher in the dialog's
 * receiverSetup scope, which runs a ClickTask for the tile captured at construction.
 */
package app.launcher;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ItemClickListener3 implements android.view.View.OnClickListener {

    public final ProfileDialog.ProfileTileViewHolder holder;
    public final ProfileDialog.ProfileTile entry;

    public ItemClickListener3(ProfileDialog.ProfileTileViewHolder holder, ProfileDialog.ProfileTile entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        ProfileDialog manager = holder.dialog;
        ProfileDialog.ProfileTile it = entry;

        // The returned job is not kept, so onClick returns at once.
        BuildersKt.launch(manager.receiverSetup, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ClickTask(manager, it, null).run(continuation));
    }
}
