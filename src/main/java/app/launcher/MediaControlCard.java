/*
 * Shows one media session as a home-page card and drives that session from it. The constructor
 * reads the controller's metadata and playback state, then registers a session callback and a
 * theme-colors observer. The callback keeps the description, icon and play flag current, and each
 * change calls refreshItem, which finds the card in the at-a-glance page's sorted list and
 * notifies its adapter. bind fills a media row's title, subtitle, play/pause icon and artwork.
 * Clicks play, pause or skip through the transport controls with spring animations, or open the
 * player; theme changes drop the cached placeholder and report the card removed.
 */
package app.launcher;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import dralalio.launcher.R;

import java.util.Collections;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.dynamicanimation.animation.DynamicAnimation;
import kotlinx.coroutines.Job;

public final class MediaControlCard extends CardBase
    implements CardCallbacks,
      Consumer {

  public static final Companion Companion = new Companion(null);
  public final MediaController controller;
  public final MediaController.TransportControls transportControls;
  public final int viewType = 6;
  /**
   * Negative: five times the scaled minimum fling velocity, e.g. 50 gives -250; skipTrack uses it
   * as the start offset of the slide back.
   */
  public final float flingDistance;
  /**
   * Also negative, one hundredth of flingDistance: a velocity of 50 gives -2.5; it offsets the
   * play button's scale springs.
   */
  public final float flingStep;
  public final SpringAnimator playSpring;
  public final SpringAnimator skipSpring;
  /**
   * Latest background artwork load started by bind; the same job is stored on the holder so a
   * later bind can cancel it.
   */
  public Job artworkJob;
  /**
   * True only when the feature flag is on and the notification has a large icon; bind then loads
   * artwork in the background instead of using artwork or the placeholder.
   */
  public boolean hasLargeIcon;
  public boolean animated;
  public Drawable iconDrawable;
  public Drawable artwork;
  /**
   * Boxed so it can be null; only TRUE counts as playing, so null shows the play icon and makes a
   * click call play.
   */
  public Boolean isPlaying;
  public launcher.NotificationItem entry;
  public MediaDescription description;
  public final int index;
  /**
   * Built lazily by getPlaceholderArtwork from the theme colors and cleared when the colors
   * change.
   */
  public Drawable cachedPlaceholder;
  public final MediaController.Callback sessionCallback;
  /** The launcher services, as the card reads them for its page, theme and coroutines. */
  public final LauncherReceiverSetup launcher, scope;

  public MediaControlCard(
      final AppComponents components,
      final MediaSessionTracker.SessionState params) {
    super(components, 6, 0L,
        4);
    // Both fields hold the same components object, cast once.
    this.launcher = this.scope = (LauncherReceiverSetup) components;
    this.controller = params.controller;
    this.index = params.sequence;
    this.transportControls = controller.getTransportControls();
    this.entry = params.provider;
    // Metadata can be null, in which case description stays null and the card shows no title,
    // subtitle or icon bitmap.
    MediaMetadata metadata = controller.getMetadata();
    if (metadata != null) {
      description = metadata.getDescription();
    }

    iconDrawable = createIconDrawable(description);
    ViewConfiguration viewConfiguration = ViewConfiguration.get(components.context);
    this.flingDistance = -(float) viewConfiguration.getScaledMinimumFlingVelocity()
        * 5.0F;
    this.flingStep = -(float) ViewConfiguration.get(components.context)
        .getScaledMinimumFlingVelocity() * 0.05F;
    // Spring settling at scale 1 with damping 0.6 and stiffness 400, shared by the X and Y scale
    // animations of the play button.
    SpringAnimator spring = new SpringAnimator(1.0F);
    spring.setDampingRatio(0.6F);
    spring.setStiffness(400.0F);
    playSpring = spring;
    // Softer spring settling at 0, used for the card's horizontal slide after a skip.
    spring = new SpringAnimator(0.0F);
    spring.setDampingRatio(0.75F);
    spring.setStiffness(200.0F);
    skipSpring = spring;
    this.animated = true;
    // Built before registration below; each metadata change rebuilds the icon and refreshes the
    // row with payload 2.
    this.sessionCallback = new MediaController.Callback() {
      @Override
      public void onMetadataChanged(MediaMetadata metadata) {
        MediaMetadata current = controller.getMetadata();
        description = current != null ? current.getDescription() : null;
        iconDrawable = createIconDrawable(description);
        refreshItem(true);
      }

      @Override
      public void onPlaybackStateChanged(PlaybackState state) {
        if (state != null) {
          updatePlaybackState(state, true);
        }

      }
    };
    // Set before the initial state read so updatePlaybackState compares against true: a paused
    // session flips it to false without a refresh, while a buffering one leaves it true.
    this.isPlaying = true;
    PlaybackState playbackstate = controller.getPlaybackState();
    if (playbackstate != null) {
      updatePlaybackState(playbackstate, false);
    }

    // Registered only after every field is set, since the callbacks call createIconDrawable and
    // refreshItem.
    controller.registerCallback(sessionCallback);
    components.wallpaperTheme.colorsState.observeForever(this);
    this.hasLargeIcon = FeatureFlags.enabled && entry.notification.getLargeIcon() != null;
  }

  /**
   * Locates the card by binary search, so the home page's hsiList must be sorted by its
   * hsiComparator; if it is not found, nothing is notified. True sends a change with payload 2, false reports the item as
   * removed.
   */
  public final void refreshItem(boolean itemWasUpdated) {
    AtAGlancePage page = launcher.profileManager.atAGlancePage;
    int pos = Collections.binarySearch(page.hsiList, this, page.hsiComparator);
    if (pos >= 0) {
      if (itemWasUpdated) {
        page.tileAdapter.notifyItemChanged(pos, 2);
      } else {
        page.tileAdapter.notifyItemRemoved(pos);
      }
    }

  }

  @Override
  public int getSpanCount() {
    return this.viewType;
  }

  @Override
  public int getLayoutType() {
    return 0;
  }

  /**
   * Returns null when there is no description or no icon bitmap, letting bind fall back to other
   * artwork.
   */
  public final BitmapDrawable createIconDrawable(MediaDescription description) {
    if (description != null) {
      Bitmap iconBitmap = description.getIconBitmap();
      if (iconBitmap != null) {
        return new BitmapDrawable(context.getResources(), iconBitmap);
      }
    }

    return null;
  }

  @Override
  public void bind(HomeTileAdapter.TileViewHolder viewHolder) {
    // Only media rows (ImageTileViewHolder) can be bound to this card.
    if (!(viewHolder instanceof ImageTileViewHolder)) {
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    ImageTileViewHolder holder = (ImageTileViewHolder) viewHolder;
    TextView title = holder.title;
    MediaDescription description = this.description;
    title.setText(description != null ? description.getTitle() : null);
    TextView subtitle = holder.subtitle;
    MediaDescription currentDescription = this.description;
    subtitle.setText(currentDescription != null ? currentDescription.getSubtitle() : null);
    // Pause icon while playing, play icon otherwise, including when isPlaying is null.
    Drawable playbackIcon = StringUtils2.areEqual(this.isPlaying, Boolean.TRUE)
        ? holder.pauseIcon : holder.playIcon;
    holder.icon.setImageDrawable(playbackIcon);

    // Artwork priority: the session's icon bitmap, then (without a large icon) the loaded artwork
    // or the themed placeholder, else a background load.
    Drawable iconDrawable = this.iconDrawable;
    if (iconDrawable != null) {
      holder.setArtwork(iconDrawable);
    } else if (!this.hasLargeIcon) {
      Drawable artwork = this.artwork;
      holder.setArtwork(artwork == null ? this.getPlaceholderArtwork() : artwork);
    } else {
      // load the notification's large icon in the background
      Job job = this.artworkJob = CoroutineUtils.launch(this.scope,
          null, 0, new ArtworkLoader(this, holder), 3, null);
      // Cancels the holder's earlier load so it does not keep running for this row once the new
      // job is attached.
      Job previousJob = holder.artworkJob;
      if (previousJob != null) {
        CoroutineUtils.cancelJob(previousJob, null, 1);
      }

      holder.artworkJob = job;
    }
  }

  public final Drawable getPlaceholderArtwork() {
    Drawable cached = this.cachedPlaceholder;
    if (cached != null) {
      return cached;
    }
    Drawable drawable = this.context.getDrawable(R.drawable.ic_music_note_24dp);
    ThemeColors colors = this.launcher.wallpaperTheme.colors;
    // Music note drawn with the theme's background and accent colors; the result stays cached
    // until the colors change.
    return this.cachedPlaceholder = new PlaceholderDrawable(drawable, colors.background, colors.accent, 0.5F);
  }

  @Override
  public boolean onLongClick(HomeTileAdapter.TileViewHolder holder, View target) {
    // A long press opens the preferences dialog and consumes the event.
    PrefsDialogHelper.showDialog$default(new PrefsDialogHelper(this.scope), false, 1);
    return true;
  }

  /**
   * Example: state 2 with isPlaying TRUE sets it to false and, when shouldUpdate is true,
   * refreshes the row; state 3 with TRUE changes nothing.
   */
  public final void updatePlaybackState(PlaybackState state, boolean shouldUpdate) {
    int playbackState = state.getState();
    // 6 is buffering, 3 is playing
    if (playbackState != 6) {
      boolean playing = playbackState == 3;
      Boolean isPlaying = this.isPlaying;
      if (isPlaying == null || !StringUtils2.areEqual(isPlaying, playing)) {
        this.isPlaying = playing;
        if (shouldUpdate) {
          this.refreshItem(true);
        }
      }
    }

  }

  public final void skipTrack(boolean skipForward, View itemView) {
    // the swipe direction is mirrored in right-to-left layouts
    boolean next = skipForward ^ RtlState.isRtl;
    if (next) {
      this.transportControls.skipToNext();
    } else {
      this.transportControls.skipToPrevious();
    }

    PropertyAnimatorWrapper animator = new PropertyAnimatorWrapper(itemView, DynamicAnimation.TRANSLATION_X);
    animator.spring = this.skipSpring;
    // With a velocity of 50 the card starts 250 off for next and -250 for previous, then springs
    // back to 0.
    animator.offset =
        next ? -this.flingDistance : this.flingDistance;
    animator.animateTo(0.0F);
  }

  @Override
  public void onClick(HomeTileAdapter.TileViewHolder holder, View target) {
    switch (target.getId()) {
      case R.id.action_play:
        // Toggles from the cached flag; the icon follows only once the session reports its new
        // state.
        if (StringUtils2.areEqual(this.isPlaying, Boolean.TRUE)) {
          this.transportControls.pause();
        } else {
          this.transportControls.play();
        }

        // Both axes share one spring and offset so the button pulses evenly back to scale 1.
        PropertyAnimatorWrapper scaleX = new PropertyAnimatorWrapper(target, DynamicAnimation.SCALE_X);
        scaleX.spring = this.playSpring;
        scaleX.offset =
            this.flingStep;
        scaleX.animateTo(1.0F);
        PropertyAnimatorWrapper scaleY = new PropertyAnimatorWrapper(target, DynamicAnimation.SCALE_Y);
        scaleY.spring = this.playSpring;
        scaleY.offset =
            this.flingStep;
        scaleY.animateTo(1.0F);
        break;
      case R.id.action_skip_next:
        this.skipTrack(true, holder.itemView);
        break;
      case R.id.action_skip_prev:
        this.skipTrack(false, holder.itemView);
        break;
      default:
        // Any other view opens content: first the notification entry, then the session's activity,
        // then the player's launcher activity.
        if (!this.entry.launchContent(this.scope, target)) {
          Context context = this.context;
          PendingIntent sessionActivity = this.controller.getSessionActivity();
          boolean sent = false;
          if (sessionActivity != null) {
            try {
              // With the flag on, launch options built from the tapped view are passed along.
              if (FeatureFlags.enabled) {
                sessionActivity.send(context, 0, null, null, null, null, ActivityLauncher.INSTANCE.createOptions(target));
              } else {
                sessionActivity.send();
              }
              sent = true;
            } catch (PendingIntent.CanceledException e) {
              // fall back to opening the player app below
            }
          }

          if (!sent) {
            // Fallback: a MAIN/LAUNCHER intent limited to the session's package, shown through a
            // chooser.
            Intent intent = (
                new Intent("android.intent.action.MAIN"))
                .addCategory("android.intent.category.LAUNCHER").
                setPackage(this.controller.getPackageName());
            Bundle options = ActivityLauncher.INSTANCE.createOptions(target);

            try {
              intent = Intent.createChooser(intent, (CharSequence) null);
              ErrorReporter.prepareIntent(intent, true, 0);
              context.startActivity(intent, options);
            } catch (ActivityNotFoundException e) {
              // No activity could handle the intent, so an error toast is shown instead.
              ToastHelper.showToast(context, R.string.error_unknown, context, 0);
            }
          }
        }
    }
  }

  @Override
  public void onRecycled(Object o) {
    ThemeColors theme = (ThemeColors) o;
    // Dropping the cache makes the next getPlaceholderArtwork use the current colors.
    this.cachedPlaceholder = null;
    this.refreshItem(false);
  }

  @Override
  public void onScrolled(int dx, int dy) {
    if (!this.entry.cancelFrom(this.scope, false)) {
      this.launcher.profileManager.adapter.notifyItemChanged(dx, 1);
    }

  }

  @Override
  public int getItemCount() {
    return entry.isUrgent() ? 3 : 0;
  }

  @Override
  public String toString() {
    return "AALuxRyTfOAmfV0HaoVaam6CzuU";
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }


  /** New theme colors (the card observes the theme's colors): the placeholder is built again. */
  @Override
  public void accept(Object colors) {
    onRecycled(colors);
  }
}
