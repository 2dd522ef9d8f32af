package app.promo;

import app.api.LanviTecService;

import mi.y_2;

public final class LanviTecServiceProvider implements gg.a_2 {
    public static LanviTecService provideLanviTecService(y_2 retrofit) {
        // Every call creates a new service instance from the given Retrofit.
        return ue.b_2.c(LanviTecModule.INSTANCE.createLanviTecService(retrofit));
    }
}
