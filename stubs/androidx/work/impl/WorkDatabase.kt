// Stand-in for WorkManager's Room database (androidx.work.impl.WorkDatabase): the work specs in
// memory, and a transaction that runs its block under the database's lock.
package androidx.work.impl

import unnamed.WorkSpecDao

class WorkDatabase {
    private val dao = WorkSpecDao()

    fun workSpecDao(): WorkSpecDao = dao

    fun runInTransaction(block: Runnable) = synchronized(this) { block.run() }
}
