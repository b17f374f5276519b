/*
 * Holds one link in a chain of work requests: its own request ids, the ids inherited from every
 * ancestor link, and the parent links it waits on. The constructor builds both id lists from the
 * parents and the requests. hasCycle walks the parents recursively, using getPrerequisiteIds, to
 * find a request that ends up depending on itself. enqueue hands the chain to an EnqueueRunnable
 * on the work manager's executor and keeps the resulting operation.
 */
package app.launcher;

import android.text.TextUtils;

import androidx.work.Logger;
import androidx.work.Operation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ContinuationChain extends ContinuationBase {
   public static final String TAG = Logger.tagWithPrefix("WorkContinuationImpl");

   /**
    * Parent ids come first, then this link's own ids, so an ancestor reached through two parents
    * appears twice.
    */
   public final List<String> allIds;
   /**
    * When true, enqueue only logs a warning and returns the stored operation.
    */
   public boolean enqueued;
   public final int existingPolicy;
   public final String name;
   public Operation operation;
   /** The served chain this one was handed over as (EnqueueRunnable), which later chains follow. */
   public androidx.work.WorkContinuation served;
   public final List<ContinuationChain> parents;
   public final List<String> workIds;
   public final WorkManagerImpl workManager;
   public final List<? extends WorkRequest> work;

   public ContinuationChain(WorkManagerImpl workManagerImpl, String name, int existingPolicy, List work, List parents) {
      this.workManager = workManagerImpl;
      this.name = name;
      this.existingPolicy = existingPolicy;
      this.work = work;
      this.parents = parents;
      this.workIds = new ArrayList<>(work.size());
      this.allIds = new ArrayList<>();

      if (parents != null) {
         Iterator parentIterator = parents.iterator();

         while (parentIterator.hasNext()) {
            ContinuationChain chainContinuation =
               (ContinuationChain) parentIterator.next();
            this.allIds.addAll(chainContinuation.allIds);
         }
      }

      for (int index = 0; index < work.size(); index++) {
         String uuidString = ((WorkRequest) work.get(index))
         .getStringId();
         this.workIds.add(uuidString);
         this.allIds.add(uuidString);
      }
   }

   /**
    * Depth-first check in which set holds the ids along the current path; a match between the set
    * and a direct prerequisite of block means a cycle. Block's ids are removed again before
    * returning false, so sibling branches start from the same set; on true they stay. Example: B
    * with parent A, hasCycle(B, {}) makes the set {b}, prerequisites {a}, no match; it recurses
    * into A with {b, a}, which has no parents, removes a, returns false, and B then removes b.
    */
   public static boolean hasCycle(ContinuationChain block, Set<String> set) {
      set.addAll(block.workIds);
      Set<String> prerequisiteIds = getPrerequisiteIds(block);
      Iterator<String> iterator = set.iterator();

      do {
         if (!iterator.hasNext()) {
            break;
         }

         String id = iterator.next();
         if (prerequisiteIds.contains(id)) {
            return true;
         }
      }
      while (true);

      List parents = block.parents;
      if (parents != null && !parents.isEmpty()) {
         Iterator prerequiteIter = parents.iterator();

         do {
            if (!prerequiteIter.hasNext()) {
               break;
            }

            ContinuationChain b
               = (ContinuationChain) prerequiteIter.next();
            if (hasCycle(b, set)) {
               return true;
            }
         }
         while (true);
      }

      set.removeAll(block.workIds);
      return false;
   }

   /**
    * Collects only the direct parents' own workIds, not their ancestors' ids, and is empty when
    * there are no parents.
    */
   public static Set<String> getPrerequisiteIds(ContinuationChain continuation) {
      HashSet<String> ids = new HashSet<>();
      List parents = continuation.parents;
      if (parents != null && !parents.isEmpty()) {
         Iterator iterator = parents.iterator();

         while (iterator.hasNext()) {
            ContinuationChain parent
               = (ContinuationChain) iterator.next();
            ids.addAll(parent.workIds);
         }
      }

      return ids;
   }

   public Operation enqueue() {
      String joinToString;
      // The operation is read from the runnable right after it is submitted, and that value is
      // returned. A later call with enqueued set only logs the ids and returns the stored
      // operation.
      if (!this.enqueued) {
         EnqueueRunnable enqueueRunnable = new EnqueueRunnable(this);
         ((WorkTaskExecutor) this.workManager.job).executor
         .execute(enqueueRunnable);
         this.operation = enqueueRunnable.job;
      } else {
         Logger worker =
            Logger.get();
         String str = TAG;
         joinToString = TextUtils.join(", ", this.workIds);
         worker.warning(
            str,
            String.format("Already enqueued work ids (%s)", joinToString)
         );
      }

      return this.operation;
   }
}
