/*
 * Dispatches a view click either to MediaVideoAdapter.BodyItemHolder.handleClickToPlay or to
 * SearchingAdapter.ImageHolder.launchPhotoActivity, depending on the kind the chosen constructor
 * set.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.syleren.nst.adapters.MediaVideoAdapter;
import com.syleren.nst.adapters.SearchingAdapter;
import com.syleren.nst.models.ImageResponse;
import com.syleren.nst.models.VideoResponse;

public final class MediaVideoClickListener implements View.OnClickListener {

  /**
   * Set only by the constructors, to 0 or 1; it decides how onClick reads item and extra.
   */
  public final int kind;
  public final Object item;
  public final Object extra;

  /**
   * Kind is 1 even though this constructor comes first; any kind other than 0 reaches the default
   * branch, which casts item to ImageResponse and extra to Context.
   */
  public MediaVideoClickListener(ImageResponse imageResponse, Context context) {
    this.kind = 1;
    this.item = imageResponse;
    this.extra = context;
  }

  /**
   * Here item is the view holder and extra the video, matching the casts in case 0.
   */
  public MediaVideoClickListener(MediaVideoAdapter.BodyItemHolder bodyItemHolder, VideoResponse videoResponse) {
    this.kind = 0;
    this.item = bodyItemHolder;
    this.extra = videoResponse;
  }

  @Override
  public void onClick(View view) {
    switch (this.kind) {
      case 0:
        MediaVideoAdapter.BodyItemHolder.handleClickToPlay((MediaVideoAdapter.BodyItemHolder) this.item, (VideoResponse) this.extra, view);
        break;

      default:
        SearchingAdapter.ImageHolder.launchPhotoActivity((ImageResponse) this.item, (Context) this.extra, view);
        break;
    }
  }
}
