/*
 * Forwards a view click to PodcastAdapter.PodcastHolder.openArticleDetails or to
 * SearchingAdapter.VideoHolder.launchVideoPlayer, choosing by the kind its constructor stored.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.syleren.nst.adapters.PodcastAdapter;
import com.syleren.nst.adapters.SearchingAdapter;
import com.syleren.nst.models.Podcasts;

public final class PodcastClickListener implements View.OnClickListener {

  public final int kind;
  public final Object item;
  public final Object extra;

  /**
   * For kind 0 extra holds the podcast holder and item the Podcasts, so case 0 casts extra to the
   * holder type.
   */
  public PodcastClickListener(PodcastAdapter.PodcastHolder podcastHolder, Podcasts podcasts) {
    this.kind = 0;
    this.extra = podcastHolder;
    this.item = podcasts;
  }

  /**
   * The string in item is passed unchanged to launchVideoPlayer.
   */
  public PodcastClickListener(Context context, String str) {
    this.kind = 1;
    this.extra = context;
    this.item = str;
  }

  @Override
  public void onClick(View view) {
    switch (this.kind) {
      case 0:
        PodcastAdapter.PodcastHolder.openArticleDetails((PodcastAdapter.PodcastHolder) this.extra, (Podcasts) this.item, view);
        break;

      default:
        SearchingAdapter.VideoHolder.launchVideoPlayer((Context) this.extra, (String) this.item, view);
        break;
    }
  }
}
