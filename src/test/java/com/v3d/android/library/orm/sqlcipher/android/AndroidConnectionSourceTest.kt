package com.v3d.android.library.orm.sqlcipher.android

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ORMLite stores and reads back through the connection source, over a database of the same
 * interface as SQLCipher's (the platform's SQLite here: SQLCipher's native library has no build for
 * the JVM).
 */
@RunWith(RobolectricTestRunner::class)
class AndroidConnectionSourceTest {

    @DatabaseTable(tableName = "measure")
    class Measure {
        @DatabaseField(generatedId = true) var id: Long = 0
        @DatabaseField var name: String? = null
        @DatabaseField var value: Int = 0
        @DatabaseField var level: Double = 0.0
        @DatabaseField var valid: Boolean = false
        @DatabaseField(dataType = com.j256.ormlite.field.DataType.BYTE_ARRAY) var payload: ByteArray? = null
    }

    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
    )

    @Test
    fun storesQueriesUpdatesAndDeletesRowsAndRollsBackFailedTransactions() {
        val source = AndroidConnectionSource(helper)
        TableUtils.createTable(source, Measure::class.java)
        assertTrue(source.getReadWriteConnection("measure").isTableExists("measure"))
        val dao: Dao<Measure, Long> = DaoManager.createDao(source, Measure::class.java)

        val rsrp = Measure().apply { name = "rsrp"; value = -95; level = 0.5; valid = true; payload = byteArrayOf(1, 2) }
        assertEquals(1, dao.create(rsrp))
        assertTrue(rsrp.id > 0)
        dao.create(Measure().apply { name = "rsrq"; value = -10 })

        val read = dao.queryForId(rsrp.id)
        assertEquals("rsrp", read.name)
        assertEquals(-95, read.value)
        assertEquals(0.5, read.level, 0.0)
        assertTrue(read.valid)
        assertArrayEquals(byteArrayOf(1, 2), read.payload)
        assertEquals(listOf("rsrq"), dao.queryBuilder().where().gt("value", -50).query().map { it.name })

        read.value = -90
        assertEquals(1, dao.update(read))
        assertEquals(-90, dao.queryForId(rsrp.id).value)

        try {
            TransactionManager.callInTransaction(source) {
                dao.create(Measure().apply { name = "snr" })
                throw IllegalStateException("failed")
            }
        } catch (expected: java.sql.SQLException) {
        }
        assertEquals(2, dao.countOf())

        assertEquals(1, dao.deleteById(rsrp.id))
        assertEquals(listOf("rsrq"), dao.queryForAll().map { it.name })
        assertFalse(source.getReadWriteConnection("other").isTableExists("other"))
    }
}
