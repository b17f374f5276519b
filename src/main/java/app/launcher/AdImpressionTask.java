/*
 * Records one ad impression on the host on the main thread: it reports the ad to AdTracker, then
 * updates the host's shared per-ad visible counts and first-visible times, starting a new
 * visibility window when no ad is counted yet.
 */
package app.launcher;

public final class AdImpressionTask implements Runnable {
    public final AdHost host;
    public final String adId;
    public final long timestamp;

    public AdImpressionTask(AdHost host, String adId, long timestamp) {
        this.host = host;
        this.adId = adId;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        String ad;
        long timestamp;
        AdHost host;
        host = this.host;
        ad = this.adId;
        timestamp = this.timestamp;
        host.checkMainThread();
        AdTracker.track(ad);
        // An empty map means no ad is counted, so this impression's timestamp becomes the start of
        // the visibility window.
        if (host.visibleCounts.isEmpty()) {
            host.firstVisibleTime = timestamp;
        }
        Integer count = host.visibleCounts.get(ad);
        if (count != null) {
            host.visibleCounts.put(ad, count.intValue() + 1);
        } else if (host.visibleCounts.size() >= 100) {
            host.getContainer().logger.log("Too many ads visible");
        } else {
            host.visibleCounts.put(ad, 1);
            host.visibleTimes.put(ad, timestamp);
        }
    }
}
