/*
 * Shows a dialog that lists contextual profiles as tiles in a RecyclerView, with a special add
 * tile and a delete button on each ordinary tile. Creating a ProfileDialogParams with the profile
 * list immediately asks DialogManager to show it, and its createRequest builds the ProfileDialog.
 * That dialog inflates the layout, caps the sheet height and attaches a ProfileTileAdapter. The
 * adapter picks a view holder from each tile's view type. The click listeners write to the profile
 * table on the Items.movedToFragmentManager executor and change the adapter's item list; job fades
 * the dialog out and detaches its view.
 */
package app.launcher;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.MaxLinearLayout;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;
import java.util.UUID;

public final class ProfileDialog
        extends BaseDialog<ProfileDialog.ProfileDialogParams> {
    public final int layoutId;
    public final ProfileTileAdapter adapter;
    public final ViewGroup dialogView;
    public final ViewGroup contentView;
    public final RecyclerView recyclerView;

    public ProfileDialog(DialogHost host, ProfileDialogParams params) {
        super(host, params);
        // Assigned before inflateContent runs, so getLayoutId already returns the profile layout
        // if inflation asks for it.
        layoutId = R.layout.profile_dialog;
        adapter = new ProfileTileAdapter(this, params.profiles);
        dialogView = inflateContent();

        ViewGroup group = (ViewGroup) dialogView.findViewById(
                R.id.dialog);

        // Falls back to the root when the layout has no R.id.dialog child; either way the view is
        // cast to MaxLinearLayout next, so it must be one.
        contentView = (group != null) ? group : dialogView;

        recyclerView = (RecyclerView) dialogView.findViewById(
                R.id.recycler_view);

        ((MaxLinearLayout) contentView).setMaxHeight(
                params.setup.padding.getSheetHeight());

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void job() {
        super.job();
        // Fades the whole dialog to transparent over 250 ms; the view is removed from its
        // container only in the end action, so it stays attached while it animates.
        ViewPropertyAnimator duration = dialogView.animate()
                .alpha(0.0f)
                .setDuration(250L);

        ViewAnimations anim = ViewAnimations.FadeAnimator;
        duration.setInterpolator(ViewAnimations.interpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        ProfileDialog dialog = ProfileDialog.this;
                        dialog.getContainer().removeView(dialog.dialogView);

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public static final class ProfileDialogParams extends BaseLauncherViewModel {
        public final LauncherReceiverSetup setup;
        public final boolean dismissible;
        public final List<ProfileTile> profiles;

        public ProfileDialogParams(LauncherReceiverSetup setup,
                                   boolean z, List<? extends ProfileTile> list) {
            this.setup = setup;
            this.dismissible = z;
            this.profiles = (List<ProfileTile>) list;

            // Showing is requested inside the constructor, so creating a params object is enough
            // to bring up the dialog.
            DialogManager.show(setup.context, this, false, 2);
        }

        @Override
        public void onReset() {
            setup.profileManager.reset();

        }

        @Override
        public ActionContext createRequest(DialogHost host) {
            return new ProfileDialog(host, this);
        }
    }


    public static class ProfileTile implements SortedItemAdapter.SortableItem<ProfileTile> {
        public final String label;
        public final ContextualProfileEntity entity;

        public ProfileTile(String label, ContextualProfileEntity entity) {
            this.label = label;
            this.entity = entity;
        }

        /**
         * Two tiles are the same item when both feedType and uuid match; a new profile gets its
         * feedType from the table id after insert, in AddClickListener.
         */
        @Override
        public boolean isSameItem(ProfileTile obj) {
            ProfileTile e = (ProfileTile) obj;
            ContextualProfileEntity entity = this.entity;
            int id = entity.feedType;
            ContextualProfileEntity other = e.entity;
            return id == other.feedType
                    && StringUtils2.equal(entity.uuid, other.uuid);
        }

        /**
         * Sorts newest first: compares lastTriggerTime, breaks a tie with creationTime, then
         * negates the result. Example: trigger times 500 and 300 compare to 1, negated to -1, so
         * the 500 tile comes first.
         */
        @Override
        public int compareTo(ProfileTile obj) {
            ProfileTile e = (ProfileTile) obj;
            ContextualProfileEntity entity = this.entity;
            ContextualProfileEntity other = e.entity;
            long priority = entity.lastTriggerTime;
            long other2 = other.lastTriggerTime;
            int result = (priority < other2) ? -1 : (priority == other2) ? 0 : 1;
            if (result == 0) {
                long creationTime = entity.creationTime;
                long otherCreationTime = other.creationTime;
                result = (creationTime < otherCreationTime) ? -1 : (creationTime == otherCreationTime) ? 0 : 1;
            }
            return -result;
        }

        /**
         * Compares the label and the whole entity, unlike isSameItem, which looks only at the
         * feedType and uuid pair.
         */
        @Override
        public boolean isContentSame(ProfileTile obj) {
            ProfileTile e = (ProfileTile) obj;
            return StringUtils2.equal(label, e.label)
                    && StringUtils2.equal(entity, e.entity);
        }

        /**
         * The view type is a layout resource id, which ProfileTileAdapter.createViewHolder
         * switches on.
         */
        @Override
        public int getViewType() {
            return R.layout.profile_tile_default;
        }
    }

    public static final class ProfileTileAdapter
            extends SortedItemAdapter<ProfileTile,
            SortedItemAdapter.ItemViewHolder<ProfileTile>> {
        public final ProfileDialog dialog;

        public ProfileTileAdapter(ProfileDialog dialog, List<? extends ProfileTile> list) {
            super(ProfileTile.class, list);
            this.dialog = dialog;
        }

        @Override
        public ItemViewHolder<ProfileTile> createViewHolder(View view, int viewType) {
            // A tile whose view type has no case here fails with SwitchCaseException instead of
            // getting a view holder.
            switch (viewType) {
                case R.layout.profile_tile_add:
                    return new AddTileViewHolder(dialog, view);
                case R.layout.profile_tile_default:
                    return new ProfileTileViewHolder(dialog, view);
                default:
                    throw new SwitchCaseException("Invalid layout for profiles dialog");
            }
        }
    }


    public static final class AddTileViewHolder
            extends SortedItemAdapter.ItemViewHolder {
        public final ProfileDialog dialog;

        public AddTileViewHolder(ProfileDialog dialog, View view) {
            super(view);
            this.dialog = dialog;
        }

        @Override
        public void bind(Object param) {
            ProfileTile tile = (ProfileTile) param;
            // The add tile shows no data; binding only wires the click that creates a new profile.
            itemView.setOnClickListener(new AddClickListener(this));
        }
    }
    public static final class ProfileTileViewHolder
            extends SortedItemAdapter.ItemViewHolder {
        public final ProfileDialog dialog;
        public final TextView headerView;
        public final TextView contentView;
        public final ImageView deleteButton;

        public ProfileTileViewHolder(ProfileDialog dialog, View view) {
            super(view);
            this.dialog = dialog;

            headerView = (TextView) view.findViewById(
                    R.id.header_text_view);

            contentView = (TextView) view.findViewById(
                    R.id.content_text_view);

            deleteButton = (ImageView) view.findViewById(
                    R.id.delete_image_view);

        }

        @Override
        public void bind(Object param) {
            ProfileTile tile = (ProfileTile) param;
            itemView.setOnClickListener(new ItemClickListener3(this, tile));
            headerView.setText(tile.label);

            // The creation time in milliseconds is formatted by DateUtils with the given flag set,
            // then inserted into the localized created-at string.
            String createdAt = DateUtils.formatDateTime(itemView.getContext(),
                    tile.entity.creationTime, 131093);

            TextView contentView = this.contentView;
            Resources resources = itemView.getResources();
            Object[] objArr = {createdAt};
            int i4 = 0 ^ 0;
            contentView.setText(resources.getString(R.string.profile_dialog_created_at, objArr));

            // Listeners are recreated on each bind so a recycled holder acts on the tile it
            // currently shows.
            deleteButton.setOnClickListener(new DeleteClickListener(this, tile));

        }
    }

    public static final class AddTile extends ProfileTile {
        /**
         * A single shared instance serves as the add tile wherever one is listed.
         */
        public static final AddTile instance = new AddTile();

        public AddTile() {
            super("add", new ContextualProfileEntity(-1, "", 0, -1L, -1L));
        }

        @Override
        public int getViewType() {
            return R.layout.profile_tile_add;
        }
    }



    /** The profiles are stored in the ContextualProfile table; its writes run off the main thread. */
    static FeedDao profiles(ProfileDialog dialog) {
        // Resolved through the dialog's model on each call, so listeners need to keep only the
        // dialog reference.
        return dialog.model.setup.database.getFeedDao();
    }

    /**
     * The add tile: a new active profile (flag 1, as getActiveContextualProfiles selects them)
     * under a fresh uuid, stored, then listed under the new-profile label with the id the table
     * gave it.
     */
    public static final class AddClickListener implements View.OnClickListener {
        public final AddTileViewHolder holder;

        public AddClickListener(AddTileViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(final View view) {
            // Everything the background task needs is gathered on the click thread first: the
            // dialog, the label string and a new entity whose two timestamps share one clock
            // reading.
            final ProfileDialog dialog = holder.dialog;
            long now = System.currentTimeMillis();
            final ContextualProfileEntity entity = new ContextualProfileEntity(0, UUID.randomUUID().toString(), 1, now, now);
            final String label = view.getResources().getString(R.string.profile_add);
            Items.movedToFragmentManager.execute(new Runnable() {
                @Override
                public void run() {
                    // The id returned by the insert, narrowed from long to int, replaces the 0
                    // given at construction, so the tile's identity matches the stored row.
                    entity.feedType = (int) profiles(dialog).insertContextualProfile(entity);
                    // Posting to the view's queue changes the adapter list on the UI thread, and
                    // only after the insert has finished.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.adapter.getItems().add(new ProfileTile(label, entity));
                        }
                    });
                }
            });
        }
    }

    /** The delete button of a tile: the profile leaves the table and the list. */
    public static final class DeleteClickListener implements View.OnClickListener {
        public final ProfileTileViewHolder holder;
        public final ProfileTile tile;

        public DeleteClickListener(ProfileTileViewHolder holder, ProfileTile tile) {
            this.holder = holder;
            this.tile = tile;
        }

        @Override
        public void onClick(View view) {
            final ProfileDialog dialog = holder.dialog;
            // The uuid is captured now, before the tile leaves the list.
            final String uuid = tile.entity.uuid;
            Items.movedToFragmentManager.execute(new Runnable() {
                @Override
                public void run() {
                    profiles(dialog).deleteContextualProfile(uuid);
                }
            });
            // The tile leaves the list at once on the click thread; the delete task runs
            // separately and is not ordered against this removal.
            dialog.adapter.getItems().remove(tile);
        }
    }
}
