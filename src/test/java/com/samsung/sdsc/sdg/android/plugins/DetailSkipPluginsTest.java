package com.samsung.sdsc.sdg.android.plugins;

import static com.samsung.sdsc.sdg.android.AppHarness.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.samsung.sdsc.sdg.android.AppHarness;
import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.dealerinfo.DealerAddressActivity;
import com.samsung.sdsc.sdg.android.activity.dealerinfo.DealerSearchActivity;
import com.samsung.sdsc.sdg.android.activity.productsearch.ProductSearchActivity;
import com.samsung.sdsc.sdg.android.activity.productsearch.ProductSearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product and dealer screens: no menu entry opens them; their pages' actions open the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class DetailSkipPluginsTest {
    private static final String PAGES = "file:///android_asset/www/sub_pages/";

    @Test
    public void productDetailAndDealerAddressOpenFromTheirSearchPages() throws Exception {
        Activity search = Robolectric.buildActivity(ProductSearchActivity.class,
                new Intent().putExtra("url", PAGES + "product_search.html")).setup().get();
        AppHarness.exec(search, R.id.JqmHybridWebViewSub, "ProductSearchSkip", "productsearchdetail", "[]");
        Activity detail = AppHarness.follow(search);
        assertEquals(ProductSearchDetailActivity.class, detail.getClass());
        assertEquals(PAGES + "product_search_detail.html", page(detail, R.id.JqmHybridWebViewSub));

        Activity dealers = Robolectric.buildActivity(DealerSearchActivity.class,
                new Intent().putExtra("url", PAGES + "dealer_search.html")).setup().get();
        AppHarness.exec(dealers, R.id.cordovaview_sub, "DealerInfoSkip", "dealeraddress", "[]");
        Activity address = AppHarness.follow(dealers);
        assertEquals(DealerAddressActivity.class, address.getClass());
        assertEquals(PAGES + "dealer_address.html", page(address, R.id.cordovaview_sub));
    }
}
