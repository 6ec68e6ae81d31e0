/*
 * Opens an image gallery, built on ImageActivityBase, for one article, with the article's details
 * passed as intent extras, and shows price and locality as the toolbar subtitle.
 */
package sk.zalrotra.bazoscore.ui;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import sk.zalrotra.bazoscore.BazosApplication;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.ImageSaver;
import sk.zalrotra.bazoscore.view.BToolbar;

public class GalleryActivity extends ImageActivityBase {

    /**
     * These extra keys must match the keys read back, such as "price" and "locality" in
     * setupToolbar. imgCount travels as an int extra.
     */
    public static void start(Context ctx, String title, String price, String locality, String imgUrl, int imgCount, String videoId) {
        ctx.startActivity(new Intent(ctx, GalleryActivity.class)
                .putExtra("title", title)
                .putExtra("price", price)
                .putExtra("locality", locality)
                .putExtra("img_url", imgUrl)
                .putExtra("img_count", imgCount)
                .putExtra("video_id", videoId));
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        Intent intent = getIntent();
        // joinWithBullets combines the price and locality extras into one subtitle.
        this.toolbar.setSubtitle(AppUtils.joinWithBullets(
                intent.getStringExtra("price"),
                intent.getStringExtra("locality")));
    }

    @Override
    protected void saveImage(String url) throws IOException {
        // Saves through the repository held by the application object, so the application context
        // must be a BazosApplication or the cast throws.
        ImageSaver.saveImage(
                this, ((BazosApplication) getApplicationContext()).getRepository(),
                url, 2);
    }
}
