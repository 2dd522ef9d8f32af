package app.network;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import oi.k_2;
import oi.o_2;

/**
 * All three calls post the body as the request payload and send a fixed App-Id header. Frames and
 * stickers share one response type.
 */
public interface ContentApi {

    @o_2("api/getSpecificFrames")
    @k_2("App-Id:YOUR_APP_ID")
    mi.b_2<List<HeaderResponse>> fetchFrames(@oi.a_2 HeaderBody headerBody);

    /**
     * The results come back unsorted; HeaderRepository groups them by access level.
     */
    @o_2("api/getSpecificStickers")
    @k_2("App-Id:YOUR_APP_ID")
    mi.b_2<List<HeaderResponse>> fetchStickers(@oi.a_2 HeaderBody headerBody);



    @o_2("api/getSpecificPack")
    @k_2("App-Id:YOUR_APP_ID")
    mi.b_2<List<PacksResponse>> fetchPacks(@oi.a_2 PacksBody packsBody);
}
