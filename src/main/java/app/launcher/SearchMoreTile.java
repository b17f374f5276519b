/*
 * Tile that offers to continue the current search in the app market. It binds a title-only row
 * with a fixed label and icon. On click it builds a market search URI from the controller's query
 * text, launches it with animation options taken from the clicked view, and reports failures with
 * toasts.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

public final class SearchMoreTile extends TileItem {
    public final SearchSuggestController searchController;
    public final String label;
    public final IconLayerDrawable icon;

    public SearchMoreTile(LauncherReceiverSetup state, SearchSuggestController searchController) {
        // The 22 passed here matches getViewType.
        super(state, 22, 412316860420L);
        this.searchController = searchController;
        this.label = state.context.getResources().getString(R.string.search_more_apps);
        this.icon = new IconLayerDrawable(state.context, 0, 2);
    }

    /** The holder with a title, a secondary line and an icon. */
    @Override
    public int getViewType() {
        return 22;
    }

    @Override
    public void bind(HomeTileAdapter.TileViewHolder holder) {
        // Only a SecondaryTextViewHolder has the header, secondary text and icon views this tile
        // fills; any other holder is rejected with IllegalArgumentException.
        if (holder instanceof SecondaryTextViewHolder) {
            SecondaryTextViewHolder tvh = (SecondaryTextViewHolder) holder;
            tvh.headerView.setText(this.label);
            tvh.headerView.setVisibility(View.VISIBLE);
            tvh.secondaryText.setVisibility(View.GONE);
            tvh.iconView.setImageDrawable(this.icon);
            return;
        }
        throw new IllegalArgumentException(("Failed requirement for " + holder).toString());
    }

    @Override
    public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
        Context ctx = this.setup.context;
        String uriEncode = Uri.encode(this.searchController.queryText);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ToastHelper.of("market://search?q=")
                .append(uriEncode)
                .toString()));
        ErrorReporter.prepareIntent(intent, false, 1, view);
        Bundle bundle = ActivityLauncher.FadeAnimator.makeOptions(view);
        // Falls back to context-based options when the view yields none.
        if (bundle == null) {
            bundle = ActivityLauncher.FadeAnimator.job(ctx);
        }
        try {
            ctx.startActivity(intent, bundle);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(ctx, R.string.error_app_not_available, ctx, 0);
        } catch (Exception e2) {
            ToastHelper.showErrorToast(ctx, R.string.error_unknown, ctx, 0, e2, null);
        }
    }
}
