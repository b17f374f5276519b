package dralalio.launcher.savesystem;

import app.launcher.AppDao;
import app.launcher.AppDatabase;
import app.launcher.EventQueue;
import app.launcher.FeedDao;
import app.launcher.NotificationRepository;
import app.launcher.PurchaseDao;
import app.launcher.RecentTasks;
import launcher.CustomIconDao;
import app.launcher.UsageEventDao;

/**
 * Abstract database with one accessor per DAO; a concrete subclass supplies each implementation.
 */
public abstract class Database extends AppDatabase {
   public abstract UsageEventDao saveDao();

   public abstract RecentTasks slotDao();

   public abstract EventQueue playerDao();

   public abstract AppDao settingsDao();

   public abstract FeedDao cacheDao();

   public abstract NotificationRepository historyDao();

   public abstract CustomIconDao statsDao();

   public abstract PurchaseDao purchaseDao();
}
