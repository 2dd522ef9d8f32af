/*
 * Keeps one database instance in a static field, built on first call to the Companion's
 * getDatabase and returned as is after that. Concrete subclasses supply the two DAO getters.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin.db;

import android.content.Context;

import dao.FrameDao;
import dao.ImagesDao;

import v0.s_2;
import v0.t_2;

public abstract class AppDatabase extends t_2 {

    public static final Companion Companion = new Companion();
    private static AppDatabase instance;

    public static final class Companion {
        private Companion() {
        }

        /** Returns the shared database, building it on first use. */
        public final AppDatabase getDatabase(Context context) {
            if (AppDatabase.getInstance() == null) {
                // The file name is APP_DB; the builder is given the abstract class, so its result
                // is cast back to AppDatabase before it is stored.
                AppDatabase.setInstance((AppDatabase) s_2.a(context, AppDatabase.class, "APP_DB").c().e().d());
            }
            AppDatabase appDatabase = AppDatabase.getInstance();
            return appDatabase;
        }
    }

    public static final AppDatabase getInstance() {
        return instance;
    }

    public abstract FrameDao getFrameDao();

    public abstract ImagesDao getImagesDao();

    /**
     * This setter is public, so any caller can replace or clear the instance that getDatabase
     * returns.
     */
    public static final void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }
}
