package dralalio.launcher.savesystem;

import app.launcher.AppDao;
import app.launcher.AppDatabase;
import app.launcher.EventQueue;
import app.launcher.FeedDao;
import app.launcher.NotificationRepository;
import app.launcher.PurchaseDaoBase;
import app.launcher.RecentTasks;
import app.launcher.StatsDao;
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

   public abstract StatsDao statsDao();

   public abstract PurchaseDaoBase purchaseDao();
}
