package app.network;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.e0_2;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import mi.x_2;

/**
 * Same shape as HeaderRepository: one shared API instance and one result per call, seeded with the
 * caller's list.
 */
public class PacksRepository {

    private final ContentApi api;
    private static PacksRepository instance;

    public PacksRepository(Context context){
        api = ApiFactory.create(ContentApi.class, "https://backend.example/service/",context);
    }

    /**
     * Not synchronized, and a later context is ignored once the instance exists.
     */
    public static PacksRepository getInstance(Context context){
        if(instance==null){
            instance = new PacksRepository(context);
        }

        return instance;
    }

    public e0_2<List<PacksResponse>> loadPacks(final PacksBody body,final List<PacksResponse> packsResponseList){
        e0_2<List<PacksResponse>> result = new e0_2<>();
        result.o(packsResponseList);

        // Event names are optional. With none, the request still runs but nothing is logged,
        // neither here nor in the response.
        if(body.getEvent()!=null){
            // No separator is added, so the event "home_" logs "home_req" and then "home_rspns".
            EventLogger.logEvent(body.getEvent() + "req");
        }
        api.fetchPacks(body).Q(new mi.d_2<List<PacksResponse>>() {
            @Override
            public void a(mi.b_2<List<PacksResponse>> call, x_2<List<PacksResponse>> response) {
                // On an unsuccessful response, result keeps the seeded list.
                if (response.d()){
                    result.o(response.a());

                    if(body.getEvent()!=null){
                        EventLogger.logEvent(body.getEvent() + "rspns");
                    }
                }
            }

            @Override
            public void b(mi.b_2<List<PacksResponse>> call, Throwable t) {
                Log.d("StickerResponse", "onFailure: "+t.getMessage());
            }
        });
        return result;
    }
}
