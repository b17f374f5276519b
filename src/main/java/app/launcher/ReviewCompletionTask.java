/*
 * A Runnable that passes a pending request and its consent request to the connector's service when
 * run.
 */
package app.launcher;

public final class ReviewCompletionTask implements Runnable {
  public final ServiceConnector owner;
  public final PendingRequest request;
  public final ConsentRequest consent;

  public ReviewCompletionTask(ServiceConnector manager, PendingRequest source, ConsentRequest parent) {
    this.owner = manager;
    this.request = source;
    this.consent = parent;
  }
  @Override

  public final void run() {
      // Initialization comes first, before either handler runs. A null from getData selects
      // handleMissingData; otherwise handleData is called.
      this.owner.service.ensureInitialized();
    if (this.request.getData() == null) {
        this.owner.service.handleMissingData(this.request, this.consent);
    } else {
        this.owner.service.handleData(this.request, this.consent);
    }
  }
}
