/*
 * Turns a view click into a call to a static handler on either ArticleAdapter.ArticleItemHolder or
 * RecomPageAdapter.ContentViewHolder. The constructor used fixes kind, and onClick casts holder
 * back to the type that constructor stored.
 */
package app.listeners;

import android.view.View;

import com.syleren.nst.adapters.ArticleAdapter;
import com.syleren.nst.adapters.RecomPageAdapter;
import com.syleren.nst.models.TopicDetailResponse;

public final class ArticleClickListener implements View.OnClickListener {

  public final int kind;
  /**
   * Typed as Object so one field can carry either holder; the cast in onClick holds only because
   * kind and holder are set together.
   */
  public final Object holder;
  public final TopicDetailResponse item;

  public ArticleClickListener(TopicDetailResponse topicDetailResponse, ArticleAdapter.ArticleItemHolder articleItemHolder) {
    this.kind = 0;
    this.item = topicDetailResponse;
    this.holder = articleItemHolder;
  }

  public ArticleClickListener(RecomPageAdapter.ContentViewHolder contentViewHolder, TopicDetailResponse topicDetailResponse) {
    this.kind = 1;
    this.holder = contentViewHolder;
    this.item = topicDetailResponse;
  }

  @Override
  public void onClick(View view) {
    switch (this.kind) {
      case 0:
        ArticleAdapter.ArticleItemHolder.onShareClicked(this.item, (ArticleAdapter.ArticleItemHolder) this.holder, view);
        break;

      default:
        RecomPageAdapter.ContentViewHolder.handleItemClick((RecomPageAdapter.ContentViewHolder) this.holder, this.item, view);
        break;
    }
  }
}
