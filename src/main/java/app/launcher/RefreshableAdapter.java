package app.launcher;

/**
 * Contract for an adapter that reports how many items it holds and can be told to refresh them.
 */
public interface RefreshableAdapter {
   int getItemCount();

   void refresh();
}
