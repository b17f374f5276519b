/*
 * Clears the post's scheduled time before running its work, so while run executes the post already
 * reads as unscheduled.
 */
package app.launcher;

/**
 * What a DelayedPost puts on the main-thread handler: when it fires, the post is no longer
 * scheduled and its run does the work.
 */
public final class PostRunnable implements Runnable {
    public final DelayedPost post;

    /** The host is the post's own (DelayedPost.host); it is not kept twice. */
    public PostRunnable(DelayedPost post, HostContext host) {
        this.post = post;
    }

    @Override
    public void run() {
        post.scheduledAtMillis = 0;
        post.run();
    }
}
