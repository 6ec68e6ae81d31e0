/*
 * Pages through an ad's photos in a ViewPager, with an optional YouTube video page in front of
 * them. For position 0, instantiateItem builds the video page when videoUrl is non-empty; every
 * other page is a zoomable PhotoView whose image Glide loads from the URL that getImageUrl builds.
 * Each page view is both added to the container and returned as the page key, which is why
 * isViewFromObject compares by identity and destroyItem can remove it directly. Zoom changes and
 * taps are reported through GalleryListener, which has to be set with setListener before the user
 * touches a page, because the callbacks call it directly.
 */
package sk.zalrotra.bazoscore.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazoscore.util.UrlPatterns;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GalleryAdapter extends PagerAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    private final String imageBaseUrl;

    /**
     * Number of photos only; getCount adds one more page when there is a video.
     */
    private final int imageCount;

    private final String videoUrl;

    /**
     * Receives zoom and tap events from every page; it is not passed in the constructor, so it
     * stays null until setListener is called.
     */
    private GalleryListener listener;

    public GalleryAdapter(Context context, String imageBaseUrl, int imageCount, String videoUrl) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageBaseUrl = imageBaseUrl;
        this.imageCount = imageCount;
        this.videoUrl = videoUrl;
    }

    public void setListener(GalleryListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When a video is present it takes the first page
        if(!TextUtils.isEmpty(videoUrl) && position == 0) {
            return createVideoView(container, position);
        }
        return createPhotoView(container, position);
    }

    private View createPhotoView(ViewGroup container, int position) {
        final View photoView = inflater.inflate(R.layout.item_gallery, container, false);
        photoView.setTag(position);
        final ProgressBar progressBar = (ProgressBar) photoView.findViewById(R.id.progressBar);

        final PhotoView imageView = (PhotoView) photoView.findViewById(R.id.imageView);
        // Fires on every zoom or pan change. A scale of exactly 1.0 is the fitted size, so the
        // listener gets true only when the photo is fully zoomed out.
        imageView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                listener.onZoomChanged(imageView.getScale() == 1.0f);
            }
        });

        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap();
            }
        });

        // Both Glide callbacks hide the spinner, so it disappears on success and on failure.
        // Returning false lets Glide set the loaded image, or the error placeholder, on the view
        // itself.
        Glide.with(context).load(getImageUrl(position)).error(R.drawable.placeholder_error_gallery)
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        container.addView(photoView);
        return photoView;
    }

    private View createVideoView(ViewGroup container, int position) {
        final View videoView = inflater.inflate(R.layout.item_video, container, false);
        videoView.setTag(position);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoTap();
            }
        });

        final ImageView logoImageView = (ImageView) videoView.findViewById(R.id.logoImageView);
        // Tapping the logo opens the video's watch URL through IntentHelper, while a tap anywhere
        // else on the page is reported like a photo tap.
        logoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.openUrl(context, AppUtils.getYoutubeWatchUrl(videoUrl));
            }
        });

        final ImageView imageView = (ImageView) videoView.findViewById(R.id.imageView);
        // The video page shows only the YouTube thumbnail image; the video itself is watched
        // outside the pager.
        Glide.with(context).load(AppUtils.getYoutubeThumbnailUrl(videoUrl)).into(imageView);
        container.addView(videoView);
        return videoView;
    }

    /**
     * Photo page numbers passed to replacePage run from 1 to imageCount in both cases. With a
     * video, pager position 0 is the video, so a position is used as-is: with imageCount 3,
     * positions 1, 2 and 3 map to 1, 2 and 3. Without a video, position 0 is the first photo, so 1
     * is added: positions 0, 1 and 2 map to 1, 2 and 3.
     */
    public String getImageUrl(int position) {
        if(!TextUtils.isEmpty(videoUrl)) {
            return UrlPatterns.replacePage(imageBaseUrl, position);
        }
        return UrlPatterns.replacePage(imageBaseUrl, position + 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Example: 4 photos plus a video gives 5 pages; 4 photos and an empty videoUrl give 4.
        return TextUtils.isEmpty(videoUrl) ? imageCount : imageCount + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface GalleryListener {
        void onZoomChanged(boolean scaleFit);
        void onPhotoTap();
    }
}
