/*
 * Concrete database class: it hands out the two DAO objects lazily and lists the five tables. Its
 * method h builds an open-helper callback that creates, drops and checks those tables. The
 * callback's d stores the db in field a and runs u before notifying each entry of the list field
 * h, while g compares every live table with an expected column map and reports the first mismatch.
 * The DAO fields are volatile and filled under a lock, so every caller shares one object per DAO.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.FrameDao;
import dao.FrameDao_Impl;
import dao.ImagesDao;
import dao.ImagesDao_Impl;

import v0.n_2;
import v0.t_2;
import v0.v_2;

import z0.i_2;
import z0.j_2;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so a thread that reads the field without taking the lock still sees a fully set
     * reference.
     */
    private volatile FrameDao frameDao;
    private volatile ImagesDao imagesDao;

    @Override // com.elrodex.romantic.love.photoframe.newframeapikotlin.db.AppDatabase
    public FrameDao getFrameDao() {
        // Fast path: once the DAO exists, no lock is taken.
        if (this.frameDao != null) {
            return this.frameDao;
        }
        synchronized (this) {
            // Rechecked under the lock because another thread may have set it between the first
            // check and entering synchronized; without this, two FrameDao_Impl objects could be
            // made.
            if (this.frameDao == null) {
                this.frameDao = new FrameDao_Impl(this);
            }
            return this.frameDao;
        }
    }

    @Override // com.elrodex.romantic.love.photoframe.newframeapikotlin.db.AppDatabase
    public ImagesDao getImagesDao() {
        if (this.imagesDao != null) {
            return this.imagesDao;
        }
        synchronized (this) {
            // Same double check as getFrameDao, guarding against a second ImagesDao_Impl.
            if (this.imagesDao == null) {
                this.imagesDao = new ImagesDao_Impl(this);
            }
            return this.imagesDao;
        }
    }

    @Override // v0.t_2
    protected n_2 g() {
        // The five table names passed to n_2 with two empty maps; they match the tables created
        // and checked below.
        return new n_2(this, new HashMap(0), new HashMap(0), new String[]{"FrameHeaderResponse", "FramePackResponse", "MonetizationModel", "ImagesDB", "Image"});
    }

    @Override // v0.t_2
    protected j_2 h(v0.f_2 config) {
        v_2 openHelperCallback = new v_2(config, new v_2.b_2(103) {
            @Override // v0.v_2.b_2
            public void a(i_2 db) {
                // Every CREATE uses IF NOT EXISTS, so running a on a database that already has
                // these tables leaves them and their rows as they are.
                db.A("CREATE TABLE IF NOT EXISTS `FrameHeaderResponse` (`id` INTEGER, `title` TEXT, `event` TEXT, `cover` TEXT, `key` TEXT, `parent` TEXT, `access` TEXT, `actionbar` TEXT, `orientation` TEXT, `tag_title` TEXT, `tag_img` TEXT, `state` TEXT, PRIMARY KEY(`id`))");
                db.A("CREATE TABLE IF NOT EXISTS `FramePackResponse` (`id` INTEGER, `title` TEXT, `event` TEXT, `cat_id` INTEGER, `cover` TEXT, `file` TEXT, `mask1` TEXT, `mask2` TEXT, `variant` TEXT, `orientation` TEXT, `img_picker` TEXT, `editor` TEXT, `tag_title` TEXT, `tag_img` TEXT, `state` TEXT, `maskcount` INTEGER, PRIMARY KEY(`id`))");
                db.A("CREATE TABLE IF NOT EXISTS `MonetizationModel` (`id` INTEGER, `name` TEXT, `title` TEXT, `parent` TEXT, `tag_title` TEXT, PRIMARY KEY(`id`))");
                db.A("CREATE TABLE IF NOT EXISTS `ImagesDB` (`u_id` INTEGER, `originalImagePath` TEXT, `updatedImagePath` TEXT, PRIMARY KEY(`u_id`))");
                db.A("CREATE TABLE IF NOT EXISTS `Image` (`id` INTEGER, `name` TEXT, `path` TEXT, PRIMARY KEY(`id`))");
                // The master table is keyed by id, and the row always uses id 42, so INSERT OR
                // REPLACE overwrites that single row instead of adding one each time a runs.
                db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b21114ba8f574fd464a80619d82de64')");
            }

            @Override // v0.v_2.b_2
            public void b(i_2 db) {
                // Drops all five tables, then calls b on each registered entry in the list field h
                // with the same db.
                db.A("DROP TABLE IF EXISTS `FrameHeaderResponse`");
                db.A("DROP TABLE IF EXISTS `FramePackResponse`");
                db.A("DROP TABLE IF EXISTS `MonetizationModel`");
                db.A("DROP TABLE IF EXISTS `ImagesDB`");
                db.A("DROP TABLE IF EXISTS `Image`");
                // The list field h may be null when no entries were registered; the loop runs only
                // when it is set.
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((t_2.b_2) AppDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override // v0.v_2.b_2
            public void c(i_2 db) {
                // Only forwards to each registered entry's a; nothing is done to the tables here.
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((t_2.b_2) AppDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override // v0.v_2.b_2
            public void d(i_2 db) {
                // Order: db goes into field a first, then u(db) runs, and only then is each
                // entry's c called.
                AppDatabase_Impl.this.a = db;
                AppDatabase_Impl.this.u(db);
                if (AppDatabase_Impl.this.h != null) {
                    int size = AppDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((t_2.b_2) AppDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override // v0.v_2.b_2
            public void e(i_2 db) {
            }

            @Override // v0.v_2.b_2
            public void f(i_2 db) {
                // Delegates the whole step to x0.b_2.a with this db.
                x0.b_2.a(db);
            }

            // Compares each table found in the database with the expected schema.
            @Override // v0.v_2.b_2
            public v_2.c_2 g(i_2 db) {
                // Expected columns for FrameHeaderResponse, twelve in all, keyed by column name.
                // The fourth argument is 1 only for id and 0 for the rest, matching the PRIMARY
                // KEY(`id`) in the CREATE statement.
                HashMap hashMap = new HashMap(12);
                hashMap.put("id", new x0.e_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap.put("title", new x0.e_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("event", new x0.e_2.a_2("event", "TEXT", false, 0, null, 1));
                hashMap.put("cover", new x0.e_2.a_2("cover", "TEXT", false, 0, null, 1));
                hashMap.put("key", new x0.e_2.a_2("key", "TEXT", false, 0, null, 1));
                hashMap.put("parent", new x0.e_2.a_2("parent", "TEXT", false, 0, null, 1));
                hashMap.put("access", new x0.e_2.a_2("access", "TEXT", false, 0, null, 1));
                hashMap.put("actionbar", new x0.e_2.a_2("actionbar", "TEXT", false, 0, null, 1));
                hashMap.put("orientation", new x0.e_2.a_2("orientation", "TEXT", false, 0, null, 1));
                hashMap.put("tag_title", new x0.e_2.a_2("tag_title", "TEXT", false, 0, null, 1));
                hashMap.put("tag_img", new x0.e_2.a_2("tag_img", "TEXT", false, 0, null, 1));
                hashMap.put("state", new x0.e_2.a_2("state", "TEXT", false, 0, null, 1));
                // Both sets stay empty here and for every other table checked below.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                x0.e_2 expected = new x0.e_2("FrameHeaderResponse", hashMap, hashSet, hashSet2);
                // Reads the table as it exists in db. equals decides the match, so a column that
                // differs in name, type or key position fails the check.
                x0.e_2 found = x0.e_2.a(db, "FrameHeaderResponse");
                // Returns at the first mismatch, so later tables are not examined. The message
                // names the model class and prints both the expected and the found descriptions.
                if (!expected.equals(found)) {
                    return new v_2.c_2(false, "FrameHeaderResponse(com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FrameHeaderResponse).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // FramePackResponse expects sixteen columns; cat_id and maskcount are INTEGER like
                // id, and the rest are TEXT.
                HashMap hashMap2 = new HashMap(16);
                hashMap2.put("id", new x0.e_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap2.put("title", new x0.e_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap2.put("event", new x0.e_2.a_2("event", "TEXT", false, 0, null, 1));
                hashMap2.put("cat_id", new x0.e_2.a_2("cat_id", "INTEGER", false, 0, null, 1));
                hashMap2.put("cover", new x0.e_2.a_2("cover", "TEXT", false, 0, null, 1));
                hashMap2.put("file", new x0.e_2.a_2("file", "TEXT", false, 0, null, 1));
                hashMap2.put("mask1", new x0.e_2.a_2("mask1", "TEXT", false, 0, null, 1));
                hashMap2.put("mask2", new x0.e_2.a_2("mask2", "TEXT", false, 0, null, 1));
                hashMap2.put("variant", new x0.e_2.a_2("variant", "TEXT", false, 0, null, 1));
                hashMap2.put("orientation", new x0.e_2.a_2("orientation", "TEXT", false, 0, null, 1));
                hashMap2.put("img_picker", new x0.e_2.a_2("img_picker", "TEXT", false, 0, null, 1));
                hashMap2.put("editor", new x0.e_2.a_2("editor", "TEXT", false, 0, null, 1));
                hashMap2.put("tag_title", new x0.e_2.a_2("tag_title", "TEXT", false, 0, null, 1));
                hashMap2.put("tag_img", new x0.e_2.a_2("tag_img", "TEXT", false, 0, null, 1));
                hashMap2.put("state", new x0.e_2.a_2("state", "TEXT", false, 0, null, 1));
                hashMap2.put("maskcount", new x0.e_2.a_2("maskcount", "INTEGER", false, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                x0.e_2 expected2 = new x0.e_2("FramePackResponse", hashMap2, hashSet3, hashSet4);
                x0.e_2 found2 = x0.e_2.a(db, "FramePackResponse");
                if (!expected2.equals(found2)) {
                    return new v_2.c_2(false, "FramePackResponse(com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FramePackResponse).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                // MonetizationModel expects five columns, with id as the only INTEGER and the only
                // key.
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("id", new x0.e_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap3.put("name", new x0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap3.put("title", new x0.e_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap3.put("parent", new x0.e_2.a_2("parent", "TEXT", false, 0, null, 1));
                hashMap3.put("tag_title", new x0.e_2.a_2("tag_title", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                x0.e_2 expected3 = new x0.e_2("MonetizationModel", hashMap3, hashSet5, hashSet6);
                x0.e_2 found3 = x0.e_2.a(db, "MonetizationModel");
                if (!expected3.equals(found3)) {
                    return new v_2.c_2(false, "MonetizationModel(com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.MonetizationModel).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
                }
                // ImagesDB is keyed by u_id rather than id, so here u_id is the column that gets
                // key position 1.
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("u_id", new x0.e_2.a_2("u_id", "INTEGER", false, 1, null, 1));
                hashMap4.put("originalImagePath", new x0.e_2.a_2("originalImagePath", "TEXT", false, 0, null, 1));
                hashMap4.put("updatedImagePath", new x0.e_2.a_2("updatedImagePath", "TEXT", false, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                x0.e_2 expected4 = new x0.e_2("ImagesDB", hashMap4, hashSet7, hashSet8);
                x0.e_2 found4 = x0.e_2.a(db, "ImagesDB");
                if (!expected4.equals(found4)) {
                    return new v_2.c_2(false, "ImagesDB(com.elrodex.romantic.love.photoframe.newframeapikotlin.db.db_helpers.ImagesDB).\n Expected:\n" + expected4 + "\n Found:\n" + found4);
                }
                // Image expects three columns: the key id plus the TEXT columns name and path.
                HashMap hashMap5 = new HashMap(3);
                hashMap5.put("id", new x0.e_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap5.put("name", new x0.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap5.put("path", new x0.e_2.a_2("path", "TEXT", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                x0.e_2 expected5 = new x0.e_2("Image", hashMap5, hashSet9, hashSet10);
                x0.e_2 found5 = x0.e_2.a(db, "Image");
                if (!expected5.equals(found5)) {
                    return new v_2.c_2(false, "Image(com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.ImageModel).\n Expected:\n" + expected5 + "\n Found:\n" + found5);
                }
                // Reached only after all five tables matched their expected maps.
                return new v_2.c_2(true, null);
            }
        }, "3b21114ba8f574fd464a80619d82de64", "b30fcb551cfde7c1d852cf13ee47a0e3");
        // Builds the helper configuration from config.a and config.b with the callback attached;
        // config.c then creates the j_2 that h returns.
        j_2.b_2 configuration = j_2.b_2.a(config.a).c(config.b).b(openHelperCallback).a();
        return config.c.a(configuration);
    }

    @Override // v0.t_2
    public List<w0.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
        // Supplies an empty list whatever map is passed, so no w0.a_2 entries exist for this
        // database.
        return Arrays.asList(new w0.a_2[0]);
    }

    @Override // v0.t_2
    public Set<Class<Object>> o() {
        // Returns a new empty set on each call.
        return new HashSet();
    }

    @Override // v0.t_2
    protected Map<Class<?>, List<Class<?>>> p() {
        // Maps each DAO interface to the list its implementation class returns from
        // getRequiredConverters.
        HashMap map = new HashMap();
        map.put(FrameDao.class, FrameDao_Impl.getRequiredConverters());
        map.put(ImagesDao.class, ImagesDao_Impl.getRequiredConverters());
        return map;
    }
}
