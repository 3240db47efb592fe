/*
 * Dispatches a view click to MediaPhotoAdapter.PhotoViewHolder.openPhoto,
 * SearchingAdapter.ArticleHolder.launchArticleDetails or ArticleChild.onFbShareClick. Each
 * constructor records a kind and fills item and extra, and onClick casts both fields back
 * according to that kind.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.syleren.nst.adapters.MediaPhotoAdapter;
import com.syleren.nst.adapters.SearchingAdapter;
import com.syleren.nst.fragments.ArticleChild;
import com.syleren.nst.models.ImageResponse;
import com.syleren.nst.models.TopicDetailResponse;

public final class MediaPhotoClickListener implements View.OnClickListener {

  public final int kind;
  public final Object item;
  public final Object extra;

  public MediaPhotoClickListener(ImageResponse imageResponse, Context context) {
    this.kind = 0;
    this.item = imageResponse;
    this.extra = context;
  }

  /**
   * Context comes first here, unlike the kind 0 constructor, but item still receives the response,
   * so case 1 casts item to TopicDetailResponse and extra to Context.
   */
  public MediaPhotoClickListener(Context context, TopicDetailResponse topicDetailResponse) {
    this.kind = 1;
    this.extra = context;
    this.item = topicDetailResponse;
  }

  /**
   * Field roles are swapped here: item holds the fragment and extra the response, the reverse
   * of kind 1, and the default branch casts accordingly.
   */
  public MediaPhotoClickListener(ArticleChild articleChild, TopicDetailResponse topicDetailResponse) {
    this.kind = 2;
    this.item = articleChild;
    this.extra = topicDetailResponse;
  }

  @Override
  public void onClick(View view) {
    // Kind 2 has no case label of its own and is handled by the default branch.
    switch (this.kind) {
      case 0:
        MediaPhotoAdapter.PhotoViewHolder.openPhoto((ImageResponse) this.item, (Context) this.extra, view);
        break;

      case 1:
        SearchingAdapter.ArticleHolder.launchArticleDetails((Context) this.extra, (TopicDetailResponse) this.item, view);
        break;

      default:
        ArticleChild.onFbShareClick((ArticleChild) this.item, (TopicDetailResponse) this.extra, view);
        break;
    }
  }
}
