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

   // The accessors below are the names callers use; each returns the one DAO of its accessor above.
   public final AppDao appDao() {
      return settingsDao();
   }

   public final AppDao getAppDao() {
      return settingsDao();
   }

   public final RecentTasks shortcutDao() {
      return slotDao();
   }

   public final RecentTasks shortcutInfoDao() {
      return slotDao();
   }

   public final RecentTasks recentTasks() {
      return slotDao();
   }

   public final RecentTasks usageItemDao() {
      return slotDao();
   }

   public final UsageEventDao usageDao() {
      return saveDao();
   }

   public final FeedDao getFeedDao() {
      return cacheDao();
   }

   public final NotificationRepository notificationRepository() {
      return historyDao();
   }

   public final CustomIconDao widgetDao() {
      return statsDao();
   }

   public final PurchaseDao flagsDao() {
      return purchaseDao();
   }

   /** The stored shortcuts under the name the start-up migration reads them by. */
   public final RecentTasks snapshot() {
      return slotDao();
   }

   /** The usage events, keyed by item id: emptied when the first start numbers the apps anew. */
   public final UsageEventDao layoutDao() {
      return saveDao();
   }
}
