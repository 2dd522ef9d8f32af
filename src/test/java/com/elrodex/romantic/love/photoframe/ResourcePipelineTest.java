/*
 * Checks two things. First, resource ids held as plain integers in the app still name the intended
 * resources. Second, Ads_Adapter inflates its row and passes clicks to the listener it was given.
 * The font ids come from FontNames.viewIds, while the other ids are literals compared with their
 * entry names.
 */
package com.elrodex.romantic.love.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import org.robolectric.RuntimeEnvironment;

import com.elrodex.romantic.love.photoframe.classes.FontNames;
import com.elrodex.romantic.love.photoframe.moreapps_api.AdsDataModelApi;
import com.elrodex.romantic.love.photoframe.moreapps_api.Ads_Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void idsWrittenAsNumbersResolveToTheirResources() {
        // Entry i must be the resource named "font" + (i + 1), so index 0 is "font1", and it must
        // load as a font.
        for (int i = 0; i < FontNames.viewIds.length; i++) {
            assertEquals("font" + (i + 1), context.getResources().getResourceEntryName(FontNames.viewIds[i]));
            assertNotNull(ResourcesCompat.getFont(context, FontNames.viewIds[i]));
        }
        // These literal ids are compared with their entry names, so a change in the generated
        // resource table makes this test fail.
        assertEquals("ad_container", context.getResources().getResourceEntryName(2131361893));
        assertEquals("sticker_ic_close_white_18dp", context.getResources().getResourceEntryName(2131231364));
        assertEquals("ic_rotation", context.getResources().getResourceEntryName(2131231130));
        // For this id, only that it loads as a drawable is checked, not its name.
        assertNotNull(ContextCompat.getDrawable(context, 2131231365));
    }

    @Test
    public void adsAdapterInflatesItsRowAndReportsTheClickedPosition() {
        ArrayList<AdsDataModelApi> apps = new ArrayList<>();
        apps.add(new AdsDataModelApi("one", "", "", "a.b", 1));
        apps.add(new AdsDataModelApi("two", "", "", "c.d", 1));
        List<Integer> clicked = new ArrayList<>();
        // The listener records each position it is given, so the test can compare the full list of
        // clicks.
        Ads_Adapter adapter = new Ads_Adapter(context, apps, (view, position) -> clicked.add(position));

        // The holder is created but never bound or attached to a RecyclerView.
        Ads_Adapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        ImageView icon = holder.itemView.findViewById(R.id.app_icon);
        assertNotNull(icon);
        assertEquals(2, adapter.getItemCount());

        holder.itemView.performClick();
        // The unattached holder reports -1, the value of RecyclerView.NO_POSITION, and the list
        // holds one entry, so one click gave one callback.
        assertEquals(List.of(-1), clicked);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }
}
