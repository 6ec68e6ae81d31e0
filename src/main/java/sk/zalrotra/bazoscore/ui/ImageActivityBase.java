package sk.zalrotra.bazoscore.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.adapter.GalleryAdapter;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.PermissionHelper;
import sk.zalrotra.bazoscore.view.BToolbar;

/**
 * Full-screen pager over an article's images (and video) with a toolbar that a tap hides and a
 * menu item that saves the current image through saveImage.
 */
public abstract class ImageActivityBase extends ToolbarActivity implements GalleryAdapter.GalleryListener {

    private ViewPager viewPager;
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initToolbar();

        Intent intent = getIntent();
        adapter = new GalleryAdapter(this, intent.getStringExtra("img_url"),
                intent.getIntExtra("img_count", 0), intent.getStringExtra("video_id"));
        adapter.setListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setupToolbar(BToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.inflateMenu(R.menu.menu_gallery);
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            if (PermissionHelper.requestStoragePermission(this)) {
                saveCurrentImage();
            }
            return true;
        }
        return super.onMenuItemClicked(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11 && PermissionHelper.isGranted(grantResults)) {
            saveCurrentImage();
        }
    }

    private void saveCurrentImage() {
        final String url = adapter.getImageUrl(viewPager.getCurrentItem());
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    saveImage(url);
                    return true;
                } catch (IOException e) {
                    Log2.exception(e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                Toast.makeText(ImageActivityBase.this, saved ? R.string.toast_image_saved : R.string.toast_image_not_saved,
                        Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Saves the image at the given URL; runs off the main thread.
     */
    protected abstract void saveImage(String url) throws IOException;

    @Override
    public void onZoomChanged(boolean scaleFit) {
    }

    @Override
    public void onPhotoTap() {
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
