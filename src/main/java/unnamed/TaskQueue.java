/*
 * A per-worker queue of scheduler tasks. It is a 128-slot ring indexed by ever-growing producer
 * and consumer counters masked with 127, plus one lastScheduledTask slot outside the ring. offer
 * and poll add and take at the ring's ends. stealFrom and pollTimedTask take a victim queue and
 * move one of its blocking tasks (taskMode 1), or its last-scheduled task once that has waited a
 * full scheduler resolution, into this queue's last-scheduled slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {
   /**
    * The updaters find the private volatile fields by name through reflection, so these strings
    * must match the field names.
    */
   public static final AtomicReferenceFieldUpdater LAST_SCHEDULED_TASK_UPDATER = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
   public static final AtomicIntegerFieldUpdater PRODUCER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
   public static final AtomicIntegerFieldUpdater CONSUMER_INDEX_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
   public static final AtomicIntegerFieldUpdater BLOCKING_TASKS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");
   public final AtomicReferenceArray buffer;
   private volatile Object lastScheduledTask;
   private volatile int producerIndex;
   private volatile int consumerIndex;
   private volatile int blockingTasksInBuffer;

   public TaskQueue() {
      // Capacity must stay a power of two for the & 127 indexing; offer rejects tasks once 127 are
      // queued.
      AtomicReferenceArray array = new AtomicReferenceArray<>(128);
      this.buffer = array;
      this.lastScheduledTask = null;
      this.producerIndex = 0;
      this.consumerIndex = 0;
      this.blockingTasksInBuffer = 0;
   }

   // Returns -2 when nothing can be stolen, -1 on success, otherwise the nanoseconds to wait.
   public final long pollTimedTask(TaskQueue victim, boolean blockingOnly) {
      while(true) {
         SchedulerTask task = (SchedulerTask) victim.lastScheduledTask;
         if (task == null) {
            return -2L;
         }

         if (blockingOnly && task.taskContext.taskMode != 1) {
            return -2L;
         }

         long elapsed = System.nanoTime() - task.submissionTime;
         long resolution = SchedulerSettings.resolutionNanos;
         // The task is too young to steal, so the remaining wait is returned. For example, 30,000
         // ns elapsed with a 100,000 ns resolution returns 70,000.
         if (elapsed < resolution) {
            return resolution - elapsed;
         }

         AtomicReferenceFieldUpdater updater = LAST_SCHEDULED_TASK_UPDATER;
         do {
            if (updater.compareAndSet(victim, task, null)) {
               // The stolen task becomes this queue's last-scheduled task, and any task it
               // displaces goes into this queue's ring.
               SchedulerTask previous = (SchedulerTask) LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, task);
               if (previous != null) {
                  this.offer(previous);
               }

               return -1L;
            }
         } while(updater.get(victim) == task);
      }
   }

   public final SchedulerTask offer(SchedulerTask task) {
      if (task.taskContext.taskMode == 1) {
         BLOCKING_TASKS_UPDATER.incrementAndGet(this);
      }

      // At 127 queued tasks the queue is full: the blocking count bump is undone and the task is
      // handed back to the caller; null means the task was stored.
      if (this.producerIndex - this.consumerIndex == 127) {
         if (task.taskContext.taskMode == 1) {
            BLOCKING_TASKS_UPDATER.decrementAndGet(this);
         }

         return task;
      } else {
         int index = this.producerIndex & 127;

         // A consumer may have advanced consumerIndex without yet clearing this slot, so the
         // producer spins until the slot is empty.
         while(this.buffer.get(index) != null) {
            Thread.yield();
         }

         // The slot is filled before producerIndex grows, so a consumer that sees the new index
         // finds the task there.
         this.buffer.lazySet(index, task);
         PRODUCER_INDEX_UPDATER.incrementAndGet(this);
         return null;
      }
   }

   public final int size() {
      Object lastTask = this.lastScheduledTask;
      int producer = this.producerIndex;
      return lastTask != null ? producer - this.consumerIndex + 1 : producer - this.consumerIndex;
   }

   public final SchedulerTask poll() {
      while(true) {
         int consumer = this.consumerIndex;
         if (consumer - this.producerIndex == 0) {
            return null;
         }

         int index = consumer & 127;
         // The CAS claims one index among racing consumers; a slot already emptied by stealFrom
         // yields null, and the loop moves on.
         if (CONSUMER_INDEX_UPDATER.compareAndSet(this, consumer, consumer + 1)) {
            SchedulerTask task = (SchedulerTask) this.buffer.getAndSet(index, null);
            if (task != null) {
               if (task.taskContext.taskMode == 1) {
                  BLOCKING_TASKS_UPDATER.decrementAndGet(this);
               }

               return task;
            }
         }
      }
   }

   public final long stealFrom(TaskQueue victim) {
      int index = victim.consumerIndex;
      int end = victim.producerIndex;
      AtomicReferenceArray victimBuffer = victim.buffer;

      for (; index != end; index++) {
         int slot = index & 127;
         // Scanning stops once the victim's ring holds no blocking tasks; the method then falls
         // back to pollTimedTask, which uses the same return codes.
         if (victim.blockingTasksInBuffer == 0) {
            break;
         }

         SchedulerTask task = (SchedulerTask) victimBuffer.get(slot);
         if (task != null && task.taskContext.taskMode == 1) {
            do {
               if (victimBuffer.compareAndSet(slot, task, null)) {
                  BLOCKING_TASKS_UPDATER.decrementAndGet(victim);
                  SchedulerTask previous = (SchedulerTask) LAST_SCHEDULED_TASK_UPDATER.getAndSet(this, task);
                  if (previous != null) {
                     this.offer(previous);
                  }

                  return -1L;
               }
            } while(victimBuffer.get(slot) == task);
         }
      }

      return this.pollTimedTask(victim, true);
   }
}
