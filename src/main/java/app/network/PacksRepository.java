/*
 * Fetches packs for a PacksBody and exposes them as LiveData, following the same steps as the
 * header repository. The LiveData is seeded with the caller's list, the request is enqueued, and
 * the value is replaced when a response succeeds. Events are logged only when the body carries an
 * event name.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PacksRepository {

    private final ContentApi api;
    /**
     * Set on the first getInstance call and reused afterwards, whatever Context later callers
     * pass.
     */
    private static PacksRepository instance;

    public PacksRepository(Context context){
        api = ApiFactory.create(ContentApi.class, "https://backend.example/service/",context);
    }

    public static PacksRepository getInstance(Context context){
        if(instance==null){
            instance = new PacksRepository(context);
        }

        return instance;
    }

    public MutableLiveData<List<PacksResponse>> loadPacks(final PacksBody body,final List<PacksResponse> packsResponseList){
        MutableLiveData<List<PacksResponse>> result = new MutableLiveData<>();
        result.setValue(packsResponseList);

        // The suffix is appended with no separator: an event "x" logs "xreq" here and "xrspns" on
        // success.
        if(body.getEvent()!=null){
            EventLogger.logEvent(body.getEvent() + "req");
        }
        api.fetchPacks(body).enqueue(new Callback<List<PacksResponse>>() {
            @Override
            public void onResponse(Call<List<PacksResponse>> call, Response<List<PacksResponse>> response) {
                if (response.isSuccessful()){
                    result.setValue(response.body());

                    if(body.getEvent()!=null){
                        EventLogger.logEvent(body.getEvent() + "rspns");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PacksResponse>> call, Throwable t) {
                // A failure only writes a debug log; the LiveData keeps its seed list.
                Log.d("StickerResponse", "onFailure: "+t.getMessage());
            }
        });
        return result;
    }
}
