package app.listeners;

import android.content.Context;
import android.view.View;

import com.syleren.nst.adapters.LatestAdapter;
import com.syleren.nst.adapters.PodcastAdapter;
import com.syleren.nst.fragments.ArticleChild;
import com.syleren.nst.models.Podcasts;
import com.syleren.nst.models.TopicDetailResponse;

/**
 * Shared click forwarder. kind is set only by the chosen constructor and tells onClick which types
 * target, item and extra hold.
 */
public final class LatestClickListener implements View.OnClickListener {

  public final int kind;
  public final Object item;
  public final Object target;
  public final Object extra;

  public LatestClickListener(LatestAdapter.LatestHolder latestHolder, TopicDetailResponse topicDetailResponse, Context context) {
    this.kind = 0;
    this.target = latestHolder;
    this.item = topicDetailResponse;
    this.extra = context;
  }

  public LatestClickListener(LatestAdapter.PopularHolder popularHolder, TopicDetailResponse topicDetailResponse, Context context) {
    this.kind = 1;
    this.target = popularHolder;
    this.item = topicDetailResponse;
    this.extra = context;
  }

  /**
   * Only kind 2 keeps an Integer in extra instead of a Context; it is passed on to the podcast
   * handler unchanged.
   */
  public LatestClickListener(PodcastAdapter.PodcastHolder podcastHolder, Podcasts podcasts, Integer num) {
    this.kind = 2;
    this.target = podcastHolder;
    this.item = podcasts;
    this.extra = num;
  }

  /**
   * Argument order differs from the other constructors, but target still ends up holding the
   * fragment, so onClick reads it from there.
   */
  public LatestClickListener(TopicDetailResponse topicDetailResponse, Context context, ArticleChild articleChild) {
    this.kind = 3;
    this.item = topicDetailResponse;
    this.extra = context;
    this.target = articleChild;
  }

  @Override
  public void onClick(View view) {
    // Kinds 0 and 1 differ only in holder type; the default branch covers kind 3 and calls the
    // fragment's share handler.
    switch (this.kind) {
      case 0:
        LatestAdapter.LatestHolder.onArticleClick((LatestAdapter.LatestHolder) this.target, (TopicDetailResponse) this.item, (Context) this.extra, view);
        break;

      case 1:
        LatestAdapter.PopularHolder.onArticleClick((LatestAdapter.PopularHolder) this.target, (TopicDetailResponse) this.item, (Context) this.extra, view);
        break;

      case 2:
        PodcastAdapter.PodcastHolder.handleItemClick((PodcastAdapter.PodcastHolder) this.target, (Podcasts) this.item, (Integer) this.extra, view);
        break;

      default:
        ArticleChild.onShareClick((TopicDetailResponse) this.item, (Context) this.extra, (ArticleChild) this.target, view);
        break;
    }
  }
}
