/*
 * Exercises DataViewModel's header and pack calls against a local content server and reads their
 * results through the LiveData each call fills. Each call takes a request body, an activity and a
 * seed list. The tests observe forever, wait for a second value, and check that the first value is
 * the seed object itself and the second is the parsed reply. The header requests cover frame
 * categories and sticker headers regrouped by access. The pack requests cover access filtering and
 * paging. A 400 reply or a stopped server leaves only the seed.
 */
package com.elrodex.romantic.love.photoframe.mvvm.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.elrodex.romantic.love.photoframe.mvvm.activities.ContentTestSupport;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import contentserver.ContentServer;

/** The content client (view model, repositories, Retrofit) against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: Retrofit picks its platform once per sandbox (see ContentTestSupport).
@Config(instrumentedPackages = "contentserver")
public class DataViewModelTest {
    private ContentServer server;
    private Activity activity;
    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh model and
     * no LiveData value carries over between tests.
     */
    private final DataViewModel model = new DataViewModel();

    @Before
    public void start() throws Exception {
        server = ContentTestSupport.startServer();
        // A bare platform Activity from Robolectric serves as the activity argument that each
        // model call takes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Every value the LiveData holds, the seed first; waits until the reply (a second value) came. */
    private static <T> List<T> values(LiveData<T> data, int expected) throws InterruptedException {
        // LiveData hands its latest value to a new observer right away, so the seed is recorded
        // first and any reply is recorded after it.
        List<T> seen = new ArrayList<>();
        data.observeForever(seen::add);
        // The wait's outcome is ignored here and callers check seen.size() themselves. This lets
        // the failure test assert that only the seed, size 1, was ever seen.
        ContentTestSupport.waitFor(() -> seen.size() >= expected);
        return seen;
    }

    private static <T> List<String> ids(List<T> list, Function<T, String> id) {
        return list.stream().map(id).collect(Collectors.toList());
    }

    @Test
    public void headersOfACategoryComeBackParsedAndStickerHeadersFreeThenRewardedThenPaid() throws Exception {
        List<HeaderResponse> seed = List.of(new HeaderResponse());
        HeaderBody frames = new HeaderBody();
        frames.setCommon("true");
        frames.setTrending("true");
        frames.setApp("1");
        model.callHeaderApi(frames, activity, seed);
        List<List<HeaderResponse>> seen = values(model.getHeaderRepository(), 2);
        assertSame(seed, seen.get(0));
        HeaderResponse single = seen.get(1).get(0);
        assertEquals("144", single.getId());
        assertEquals("Basic Single Frames", single.getName());
        assertEquals("Single Frames", single.getCategType());
        assertEquals(server.baseUrl() + "images/cover_red.png", single.getCover());
        assertEquals(Integer.valueOf(3), single.getPages());

        HeaderBody stickers = new HeaderBody();
        stickers.setDataType("stickers");
        stickers.setApp("1");
        model.callHeaderApi(stickers, activity, seed);
        List<HeaderResponse> served = values(model.getHeaderRepository(), 2).get(1);
        // served as emoji(*), love(1), text(*), premium(0); regrouped free, then rewarded, then paid
        assertEquals(List.of("*", "*", "1", "0"), ids(served, HeaderResponse::getAccess));
        assertEquals(List.of("Emoji", "Text Emoji", "Love Stickers", "Premium Hearts"), ids(served, HeaderResponse::getName));
    }

    @Test
    public void packsComeBackPagedAndFilteredByAccess() throws Exception {
        PacksBody rewarded = new PacksBody();
        rewarded.setCategId(145);
        model.callPacksApi(rewarded, activity, new ArrayList<>());
        // Index 0 of the observed values is the empty seed list and index 1 is the server's reply.
        List<PacksResponse> packs = values(model.getPacksRepository(), 2).get(1);
        // the paid-only pack 1453 is not served to access "1"
        assertEquals(List.of("1451", "1452"), ids(packs, PacksResponse::getId));
        assertEquals("Rewarded", packs.get(0).getTag());
        assertEquals(server.baseUrl() + "images/frame_pink.png", packs.get(0).getPackFile());

        // This request pages with limit 2 and index 1 on access "0". Three packs split two per
        // page leave only the third, pack 1453, on the second page, which fits a zero-based page
        // index and the reported pages count of 2.
        PacksBody paidPage = new PacksBody();
        paidPage.setCategId(145);
        paidPage.setAccess("0");
        paidPage.setLimit(2);
        paidPage.setIndex(1);
        model.callPacksApi(paidPage, activity, new ArrayList<>());
        packs = values(model.getPacksRepository(), 2).get(1);
        assertEquals(List.of("1453"), ids(packs, PacksResponse::getId));
        assertEquals("3", packs.get(0).getPackIndex());
        assertEquals(Integer.valueOf(2), packs.get(0).getPages());
    }

    @Test
    public void aServerErrorOrNoServerLeavesTheOfflineList() throws Exception {
        List<PacksResponse> offline = List.of(new PacksResponse());
        // no category: the server answers 400
        model.callPacksApi(new PacksBody(), activity, offline);
        LiveData<List<PacksResponse>> packs = model.getPacksRepository();
        List<List<PacksResponse>> seen = values(packs, 2);
        // Size 1 means no value was posted after the seed, so the failed reply left the offline
        // list in place.
        assertEquals(1, seen.size());
        assertSame(offline, packs.getValue());

        // Stopping the server mid-test makes the following header call fail to reach it.
        server.stop();
        List<HeaderResponse> bundled = List.of(new HeaderResponse());
        model.callHeaderApi(new HeaderBody(), activity, bundled);
        assertTrue(values(model.getHeaderRepository(), 2).size() == 1);
        assertSame(bundled, model.getHeaderRepository().getValue());
    }
}
